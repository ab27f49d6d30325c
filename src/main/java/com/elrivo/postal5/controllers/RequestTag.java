/*
 * Shows an editable form for one stored tag record and writes the edited values back to the local
 * database. onCreate first needs a mounted external storage folder, then reads the intent extras
 * and refuses to build the form unless postal rows exist and a tag row matches data_tag_id. It
 * loads that row into instance fields and builds every widget in code, giving each input a fixed
 * numeric id. The save handler reads the inputs back by those ids, checks them, derives the
 * volumetric and chargeable weights, and asks for confirmation before saveData updates the row and
 * the activity finishes. Location updates are registered in onCreate and dropped in onDestroy
 * through removeListeners.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.aer_package;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * The screen is locked to portrait, and onCreate stores the live instance in the static
 * RequestTagController field.
 */
public class RequestTag extends Activity
{
  /**
   * Static, so it is shared by every instance of this activity. It is set only after the storage
   * folder is confirmed in onCreate and cleared again in onDestroy.
   */
  static boolean activity_is_create = false;
  /**
   * Assigned to this at the start of onCreate so other code can reach the running instance without
   * a reference being passed to it.
   */
  public static Activity RequestTagController;

  /**
   * Passed to requestLocationUpdates as a minimum time of 1000 ms and a minimum distance of 1
   * metre. In that call the time argument comes before the distance argument.
   */
  private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1, MINIMUM_TIME_BETWEEN_UPDATES = 1000;

  /**
   * The field has the same name as the inner class. Java keeps type names and variable names
   * apart, so `new MyLocationListener()` builds the class while the other uses read this field.
   */
  private LocationListener MyLocationListener;

  /**
   * Set in onCreate and nulled by removeListeners, so any code running after onDestroy finds null
   * here.
   */
  protected LocationManager locationManager;

  /**
   * sdcard is true once external storage reports MEDIA_MOUNTED. success is true once the app
   * folder exists or was just created. The form is built only when both are true.
   */
  boolean sdcard = false;
  boolean success = false;
  /**
   * Static path of the app folder, ending with a slash. It is only assigned when the folder check
   * succeeds, so it keeps its previous value otherwise.
   */
  private static String rootpath = "";

  /**
   * Each model helper is built with this activity as its context. Every query in this class calls
   * open() first and close() afterwards.
   */
  postal postal = new postal(this);
  request request = new request(this);
  imageModel conn_image  = new imageModel(this);
  city city = new city(this);

  identification_type identification_type = new identification_type(this);

  tag tag = new tag(this);
  aer_package aer_package = new aer_package(this);
  /**
   * Loaded from the tag row's tag_type_package column. The save handler overwrites it with the id
   * of the package whose name is selected in the spinner.
   */
  String aer_package_id;
  String aer_package_name;

  /**
   * Both switch to their edit state when the loaded tag row already has tag = '1'. name_button
   * becomes the label of the save button.
   */
  boolean is_editable = false;
  String name_button = "Guardar";

  /**
   * Reacts only to fixes whose reported accuracy is in the range (0, 50] metres.
   */
  private class MyLocationListener implements LocationListener 
  {
    @SuppressLint("InlinedApi") 
    public void onLocationChanged(Location location) 
    {
      // Location.getAccuracy() returns 0.0 when a fix has no accuracy, so the lower bound drops
      // such fixes along with any fix worse than 50 m.
      if (location.getAccuracy() <= 50.0f && location.getAccuracy() > 0.0f) 
      {
        try 
        {
          // Uses the same gps column names that saveData writes to the tag table.
          ContentValues values = new ContentValues();
          values.put("gpslatitude", location.getLatitude());
          values.put("gpslongitude", location.getLongitude());
          values.put("gpsaccuracy", location.getAccuracy());
          values.put("gpstime", location.getTime());
          values.put("gpsaltitude", location.getAltitude());     
        }        
        catch (Exception ex)
        {
        }
      }
    }

    /**
     * The remaining callbacks are empty. They exist only because the LocationListener interface
     * declares them.
     */
    public void onProviderDisabled(String provider) 
    {
    }

    public void onProviderEnabled(String provider) 
    {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) 
    {
    }
  }

  /**
   * id comes from the intent extras. data_tag_id is the key used in every tag query and is also
   * shown as the form title and tab label.
   */
  String id, data_tag_id = null;
  /**
   * Copies of the loaded row's keys, written into the JSON text that saveData builds.
   */
  String d_id, d_tag_id, d_request_id;

  String tag_id;

  /**
   * dateTimeI records when the form was built, in the same yyyy-MM-dd HH:mm:ss layout that
   * saveData uses for the save time.
   */
  String id_tag, dateTimeI;

  String request_id;
  String tag_observation;
  String tag_keyexternal;
  String tag_type_product_code;
  String tag_weight;
  String tag_item;
  String tag_length;
  String tag_wide;
  String tag_height;
  /**
   * Read from the row as an int and recomputed on save. The form shows its label only when the
   * value is above zero.
   */
  int tag_weight_volume;
  String tag_weight_volumetake;
  String tag_weight_real;
  /**
   * Holds whichever is larger, the entered weight or the volumetric weight, as worked out in the
   * save handler.
   */
  int tag_weight_realtake;

  String edit;

  /**
   * Adds nothing beyond the superclass behaviour.
   */
  @Override 
  public void onResume() 
  {
    super.onResume();
  }

  /**
   * Stops location delivery through removeListeners, then clears the shared creation flag so the
   * next instance starts from false.
   */
  @Override 
  public void onDestroy()
  {
    super.onDestroy();
    removeListeners();

    if(activity_is_create) 
    {
      activity_is_create = false;
    }
  }

  /**
   * The agree_* widgets are created in onCreate. The matching *take strings hold their trimmed
   * text, captured when the save button is pressed and later written by saveData.
   */
  EditText agree_observation;
  String observationtake;
  EditText agree_tag_keyexternal;
  String tag_keyexternaltake;
  Spinner spinneraer_package;
  ArrayList<String> spinnerArrayaer_package;
  EditText agree_type_product_code;
  String type_product_codetake;
  EditText agree_weight;
  String tag_weighttake;
  EditText agree_item;
  String tag_itemtake;
  EditText agree_length;
  String tag_lengthtake;
  EditText agree_wide;
  String tag_widetake;
  EditText agree_height;
  String tag_heighttake;
  EditText agree_weight_volume;
  EditText agree_weight_real;

  /**
   * Index into the spinner list for the stored package. It stays null unless the row has tag = '1'
   * and its package id is found, and while null no spinner selection is applied.
   */
  Integer position_aer_package;

  /**
   * Builds the whole screen. It sets orientation and location first, checks storage, then branches
   * on the postal and tag counts into the editable form, a return-button screen, or an alert
   * alone.
   */
  @SuppressLint("NewApi")
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    // Called before super.onCreate so the activity starts out in portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    RequestTagController = this;
    super.onCreate(savedInstanceState);
    // When location cannot be obtained, the helper shows its settings alert. The rest of onCreate
    // still runs whether or not location is available.
    GPSTracker gps = new GPSTracker(RequestTag.this);
    if (!gps.canGetLocation())
    {
      gps.showSettingsAlert();
    }

    locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
    MyLocationListener = new MyLocationListener();
    // The network provider is preferred and GPS is used only when network is disabled. When both
    // are off, no listener is registered.
    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
    {
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
    } 
    else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
    {
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
    }

    // Nothing that depends on the app folder runs unless external storage reports MEDIA_MOUNTED.
    String state = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(state)) 
    {
      sdcard = true;
      // mkdir creates only the last directory level, so success depends on the external storage
      // root already existing.
      File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
      if (folder.exists()) 
      {
        success = true;             
      }
      else 
      {
        success = folder.mkdir();  
      }
      if (success) 
      {
        rootpath = folder.toString() + "/";
      }
    }

    // setContentView is called only inside this block. Without mounted storage and the folder, or
    // without intent extras, the activity stays without a layout.
    if(sdcard && success) 
    {
      activity_is_create = true;
      Bundle extras = getIntent().getExtras();
      if(extras != null) 
      {
        id = extras.getString("id");
        data_tag_id = extras.getString("data_tag_id");
        edit = extras.getString("edit");
        id_tag = extras.getString("id_tag");
        setContentView(R.layout.layout_24);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        getResources().getString(R.string.dotsingle);

        LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);

        // Captures the time the form was opened, formatted with a 24-hour hour field.
        Date dateTime = new java.util.Date();
        CharSequence formatdate = "yyyy-MM-dd HH:mm:ss";
        CharSequence dateTimeC =  android.text.format.DateFormat.format(formatdate, dateTime.getTime());
        String dateTimeI1 = dateTimeC.toString();
        dateTimeI = dateTimeI1;

        // A null selection counts every postal row. Zero rows sends the user to the "sync first"
        // alert at the end of onCreate.
        postal.open();
        Integer counted_postal = postal.count(null);  
        postal.close();

        spinnerArrayaer_package = new ArrayList<String>();

        if(counted_postal > 0) 
        {
          tag.open();
          // Counts tag rows for the id passed in. sqlEscape doubles any quote, so an id such as
          // a'b is queried as 'a''b'.
          Integer counted_tag = tag.count("tag_id = '" + sqlEscape(data_tag_id) + "'");  
          tag.close();

          if (counted_tag > 0) 
          {
            tag.open();
            // Narrows the count to rows already marked tag = '1'. saveData writes that mark, so a
            // tag saved once reopens with the Editar label and its package preselected.
            Integer counted_tag_tag = tag.count("tag_id = '" + sqlEscape(data_tag_id) + "' AND tag = '1'");  
            tag.close();
            try
            {
              if (counted_tag_tag > 0) 
              { 
                is_editable = true;
                name_button = "Editar";
              }

              tag.open();
              // Besides the plain columns, the query aliases tag_type_package as aer_package_id
              // and gets the package name with a correlated subquery on aer_package.
              Cursor c_tag = tag.fetchAll(
                new String[] 
                { 
                  "id", "tag_id", "request_id", "localstate", 
                  "tag_observation", "tag_keyexternal", 
                  "tag_type_package as aer_package_id", "(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name", 
                  "tag_type_product_code", "tag_weight", "tag_item", 
                  "tag_length", "tag_wide", "tag_height", 
                  "tag_weight_volume", "tag_weight_real",
                  "tag"
                }, 
                "tag_id = '" + sqlEscape(data_tag_id) + "'", null
              );
                
              // Only the first matching row is read. When no row is returned, the fields keep
              // their defaults and the widgets below stay empty.
              if (c_tag.moveToFirst()) 
              {
                d_id = c_tag.getString(c_tag.getColumnIndex("id"));
                d_tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
                d_request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));

                // idtag is the row key that saveData later passes to tag.update.
                idtag = c_tag.getString(c_tag.getColumnIndex("id"));
                tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
                request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));

                tag_observation = c_tag.getString(c_tag.getColumnIndex("tag_observation"));
                tag_keyexternal = c_tag.getString(c_tag.getColumnIndex("tag_keyexternal"));
                aer_package_id = c_tag.getString(c_tag.getColumnIndex("aer_package_id"));
                aer_package_name = c_tag.getString(c_tag.getColumnIndex("aer_package_name"));
                aer_package_name = c_tag.getString(c_tag.getColumnIndex("aer_package_name"));
                tag_type_product_code = c_tag.getString(c_tag.getColumnIndex("tag_type_product_code"));
                tag_weight = c_tag.getString(c_tag.getColumnIndex("tag_weight"));

                tag_item = c_tag.getString(c_tag.getColumnIndex("tag_item"));
                tag_length = c_tag.getString(c_tag.getColumnIndex("tag_length"));
                tag_wide = c_tag.getString(c_tag.getColumnIndex("tag_wide"));
                tag_height = c_tag.getString(c_tag.getColumnIndex("tag_height"));
                tag_weight_volume = c_tag.getInt(c_tag.getColumnIndex("tag_weight_volume"));
                tag_weight_real = c_tag.getString(c_tag.getColumnIndex("tag_weight_real"));

                // The spinner position is looked up only for rows already saved with tag = '1'.
                if (counted_tag_tag > 0)
                {
                  position_aer_package = get_aer_package_position(aer_package_id);
                }
              }
              c_tag.close();
              tag.close();
            }
            catch (ActivityNotFoundException ex)
            {
              showAlertmsn(""+ex);
            }

            // The title, observation field and every later view are appended in order to the
            // detail_process LinearLayout, so the order of addView calls is the order on screen.
            TextView titleProcess = new TextView(this); 
            titleProcess.setText("" + data_tag_id);
            titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            titleProcess.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(titleProcess);

            View ruler1 = new View(this);
            ruler1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
            ruler1.setBackgroundColor(Color.parseColor("#00348c"));
            DetailProcess.addView(ruler1);

            TextView tag_observation_tv = new TextView(this); 
            tag_observation_tv.setText("Dice contener sin verificar");
            tag_observation_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            tag_observation_tv.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(tag_observation_tv);

            // The save handler finds widgets through findViewById by these numeric ids: 1
            // observation, 9 additional data, 2 package spinner, 3 product code, 4 weight, 5
            // quantity, 6 length, 7 height, 8 width. Changing an id here means changing its lookup
            // there too.
            agree_observation = new EditText(this);
            agree_observation.setInputType(InputType.TYPE_CLASS_TEXT);
            agree_observation.setId(1);
            agree_observation.setHint("Dice contener sin verificar");

            // Text is prefilled only when the column value is present; otherwise only the hint
            // shows.
            if (tag_observation != null)
            {
              agree_observation.setText(tag_observation);
            }
            agree_observation.setTextColor(Color.parseColor("#00348c"));
            agree_observation.setLines(1);
            agree_observation.setSingleLine(true);
            DetailProcess.addView(agree_observation);

            TextView space1 = new TextView(this); 
            space1.setText("\n");
            space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
            space1.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space1);

            TextView tag_keyexternal_tv = new TextView(this); 
            tag_keyexternal_tv.setText("Datos adicionales");
            tag_keyexternal_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            tag_keyexternal_tv.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(tag_keyexternal_tv);

            agree_tag_keyexternal = new EditText(this);
            agree_tag_keyexternal.setInputType(InputType.TYPE_CLASS_TEXT);
            agree_tag_keyexternal.setId(9);
            agree_tag_keyexternal.setHint("Datos adicionales");

            if (tag_keyexternal != null)
            {
              agree_tag_keyexternal.setText(tag_keyexternal);
            }
            agree_tag_keyexternal.setTextColor(Color.parseColor("#00348c"));
            agree_tag_keyexternal.setLines(1);
            agree_tag_keyexternal.setSingleLine(true);
            DetailProcess.addView(agree_tag_keyexternal);

            TextView space10 = new TextView(this); 
            space10.setText("\n");
            space10.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
            space10.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space10);

            TextView aer_package_tv = new TextView(this); 
            aer_package_tv.setText("Tipo de paquete");
            aer_package_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            aer_package_tv.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(aer_package_tv);

            // The spinner list is every aer_package name in the cursor's row order.
            // get_aer_package_position counts over the same unfiltered query, which is what makes
            // its index match a spinner position.
            aer_package.open();
            Cursor c_data_aer_package = aer_package.fetchAll(new String[] {"id", "name"}, null, null);
            if (c_data_aer_package.moveToFirst()) 
            {
              do 
              {
                String aer_package_name = c_data_aer_package.getString(c_data_aer_package.getColumnIndex("name"));
                spinnerArrayaer_package.add(aer_package_name);
              } 
              while (c_data_aer_package.moveToNext());
            }
            c_data_aer_package.close();
            aer_package.close();

            spinneraer_package = new Spinner(this);
            ArrayAdapter<String> spinnerArrayAdapteraer_package = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayaer_package);
            spinneraer_package.setAdapter(spinnerArrayAdapteraer_package);
            spinneraer_package.setId(2);

            // A selection is applied only when there is both a stored package id and a resolved
            // position; otherwise the spinner opens on its first entry.
            if(aer_package_id != null && position_aer_package != null)
            {
              spinneraer_package.setSelection(position_aer_package);
            }

            DetailProcess.addView(spinneraer_package);

            TextView space2 = new TextView(this); 
            space2.setText("\n");
            space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
            space2.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space2);

            TextView type_product_code = new TextView(this); 
            type_product_code.setText("C\u00f3digo de producto");
            type_product_code.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            type_product_code.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(type_product_code);

            agree_type_product_code = new EditText(this);
            agree_type_product_code.setInputType(InputType.TYPE_CLASS_TEXT);
            agree_type_product_code.setId(3);
            agree_type_product_code.setHint("C\u00f3digo de producto");

            if (agree_type_product_code != null)
            {
              agree_type_product_code.setText(tag_type_product_code);
            }
            agree_type_product_code.setTextColor(Color.parseColor("#00348c"));
            agree_type_product_code.setLines(1);
            agree_type_product_code.setSingleLine(true);
            DetailProcess.addView(agree_type_product_code);

            TextView space3 = new TextView(this); 
            space3.setText("\n");
            space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
            space3.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space3);

            TextView weight = new TextView(this); 
            weight.setText("Peso");
            weight.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            weight.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(weight);

            agree_weight = new EditText(this);
            // Weight and quantity accept integers only, while length, height and width allow
            // decimals. A decimal such as 12.5 makes Integer.parseInt in the save handler throw
            // NumberFormatException, which is caught there and shown as an alert.
            agree_weight.setInputType(InputType.TYPE_CLASS_NUMBER);
            agree_weight.setId(4);
            agree_weight.setHint("Peso");

            if (tag_weight != null)
            {
              agree_weight.setText(tag_weight);
            }
            agree_weight.setTextColor(Color.parseColor("#00348c"));
            agree_weight.setLines(1);
            agree_weight.setSingleLine(true);
            DetailProcess.addView(agree_weight);

            TextView space4 = new TextView(this); 
            space4.setText("\n");
            space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
            space4.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space4);

            TextView item = new TextView(this); 
            item.setText("Cantidad");
            item.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            item.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(item);

            agree_item = new EditText(this);
            agree_item.setInputType(InputType.TYPE_CLASS_NUMBER);
            agree_item.setId(5);
            agree_item.setHint("Cantidad");

            if (tag_item != null)
            {
              agree_item.setText(tag_item);
            }
            agree_item.setTextColor(Color.parseColor("#00348c"));
            agree_item.setLines(1);
            agree_item.setSingleLine(true);
            DetailProcess.addView(agree_item);

            TextView space5 = new TextView(this); 
            space5.setText("\n");
            space5.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            space5.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space5);

            TextView length = new TextView(this); 
            length.setText("Largo (Cm)");
            length.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            length.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(length);

            agree_length = new EditText(this);
            agree_length.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            agree_length.setId(6);
            agree_length.setHint("Largo (Cm)");

            if (tag_length != null)
            {
              agree_length.setText(tag_length);
            }
            agree_length.setTextColor(Color.parseColor("#00348c"));
            agree_length.setLines(1);
            agree_length.setSingleLine(true);
            DetailProcess.addView(agree_length);

            TextView space6 = new TextView(this); 
            space6.setText("\n");
            space6.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            space6.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space6);

            TextView height = new TextView(this); 
            height.setText("Alto (Cm)");
            height.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            height.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(height);

            agree_height = new EditText(this);
            agree_height.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            agree_height.setId(7);
            agree_height.setHint("Alto (Cm)");

            if (tag_height != null)
            {
              agree_height.setText(tag_height);
            }
            agree_height.setTextColor(Color.parseColor("#00348c"));
            agree_height.setLines(1);
            agree_height.setSingleLine(true);
            DetailProcess.addView(agree_height);

            TextView space7 = new TextView(this); 
            space7.setText("\n");
            space7.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            space7.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space7);

            TextView wide = new TextView(this); 
            wide.setText("Ancho (Cm)");
            wide.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            wide.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(wide);

            agree_wide = new EditText(this);
            agree_wide.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            agree_wide.setId(8);
            agree_wide.setHint("Ancho (Cm)");

            if (tag_wide != null)
            {
              agree_wide.setText(tag_wide);
            }
            agree_wide.setTextColor(Color.parseColor("#00348c"));
            agree_wide.setLines(1);
            agree_wide.setSingleLine(true);
            DetailProcess.addView(agree_wide);

            TextView space8 = new TextView(this); 
            space8.setText("\n");
            space8.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            space8.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space8);

            // Read-only results from the stored row. The volumetric line appears only for a value
            // above zero, the chargeable-weight line only when the column is not null.
            if (tag_weight_volume > 0)
            {
              TextView weight_volume_tv = new TextView(this); 
              weight_volume_tv.setText("\nPeso volum\u00e9trico: " + tag_weight_volume);
              weight_volume_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
              weight_volume_tv.setTextColor(Color.parseColor("#00348c"));
              DetailProcess.addView(weight_volume_tv);
            }

            if (tag_weight_real != null)
            {
              TextView weight_real_tv = new TextView(this); 
              weight_real_tv.setText("\nPeso cobrar: " + tag_weight_real);
              weight_real_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
              weight_real_tv.setTextColor(Color.parseColor("#00348c"));
              DetailProcess.addView(weight_real_tv);
            }

            TextView space9 = new TextView(this); 
            space9.setText("\n");
            space9.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            space9.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space9);

            // The label is "Guardar" for a new tag or "Editar" for one already saved, taken from
            // name_button.
            Button btn_save = new Button(this);
            btn_save.setText("" + name_button);
            btn_save.setTextSize(20f);
            btn_save.setTextColor(Color.parseColor("#ffffff"));
            btn_save.setBackgroundColor(Color.parseColor("#007bff"));
            btn_save.setClickable(true);
            btn_save.setFocusable(true);
            btn_save.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            DetailProcess.addView(btn_save);
            // Reads all inputs, validates them, computes the weights, and then waits for the user
            // in the confirmation dialog. Nothing is written until the positive button there is
            // pressed.
            btn_save.setOnClickListener(new View.OnClickListener() 
            {
              public void onClick(View v) 
              {
                try
                {
                  EditText observation_value = (EditText) findViewById(1);
                  observationtake = observation_value.getText().toString().trim();

                  EditText tag_keyexternal_value = (EditText) findViewById(9);
                  tag_keyexternaltake = tag_keyexternal_value.getText().toString().trim();

                  Spinner sp_aer_type_package = (Spinner) findViewById(2);
                  // ArrayAdapter reports an item's id as its position, so the selected id also
                  // serves as the index for getItemAtPosition.
                  int aer_sp_package_id = (int) sp_aer_type_package.getSelectedItemId();
                  String datatext_aer_package = (String) sp_aer_type_package.getItemAtPosition(aer_sp_package_id);

                  aer_package.open();
                  // Converts the chosen name back to a package id. If several rows share that
                  // name, the last one wins. If none matches, aer_package_id keeps the value
                  // loaded from the tag row.
                  Cursor c_aer_package = aer_package.fetchAll( new String[] {"id", "name"}, "name = '" + sqlEscape(datatext_aer_package) + "'", null );
                  if (c_aer_package.moveToFirst()) 
                  {
                    do 
                    {
                      aer_package_id = c_aer_package.getString(c_aer_package.getColumnIndex("id"));
                      aer_package_name = c_aer_package.getString(c_aer_package.getColumnIndex("name"));
                    }
                    while(c_aer_package.moveToNext());
                  }           
                  c_aer_package.close();
                  aer_package.close();                  

                  EditText type_product_code_value = (EditText) findViewById(3);
                  type_product_codetake = type_product_code_value.getText().toString().trim();

                  EditText tag_weight_value = (EditText) findViewById(4);
                  tag_weighttake = tag_weight_value.getText().toString().trim();

                  EditText tag_item_value = (EditText) findViewById(5);
                  tag_itemtake = tag_item_value.getText().toString().trim();

                  EditText tag_length_value = (EditText) findViewById(6);
                  tag_lengthtake = tag_length_value.getText().toString().trim();

                  EditText tag_wide_value = (EditText) findViewById(8);
                  tag_widetake = tag_wide_value.getText().toString().trim();

                  EditText tag_height_value = (EditText) findViewById(7);
                  tag_heighttake = tag_height_value.getText().toString().trim();

                  // Every field except the additional-data field must be non-empty after trimming,
                  // so that field may be saved blank.
                  if(
                    observationtake.isEmpty() || aer_package_id.isEmpty() ||
                    type_product_codetake.isEmpty() || tag_weighttake.isEmpty() ||
                    tag_itemtake.isEmpty() || tag_lengthtake.isEmpty() ||
                    tag_widetake.isEmpty() || tag_heighttake.isEmpty()
                  )
                  {
                    showAlertmsn("Verifique el formulario, parece que falta diligenciar informaci\u00f3n");
                  }
                  else
                  {
                    // volumetric weight: length x width x height (cm) / 6000
                    tag_weight_volume = ( Integer.parseInt(tag_lengthtake) * Integer.parseInt(tag_widetake) * Integer.parseInt(tag_heighttake)  ) / 6000;
                    // Integer division truncates the result: 40 x 30 x 20 = 24000 / 6000 = 4, and
                    // 25 x 25 x 25 = 15625 / 6000 = 2. With a weight of 3 the chargeable weight is
                    // then 4, and on a tie the volumetric value is kept. The product is int
                    // arithmetic, so dimensions whose product passes Integer.MAX_VALUE wrap
                    // around.
                    if (Integer.parseInt(tag_weighttake) > tag_weight_volume)
                    {
                      tag_weight_realtake = Integer.parseInt(tag_weighttake);
                    }
                    else
                    {
                      tag_weight_realtake = tag_weight_volume;
                    }

                    // The message repeats every value and both computed weights so the user can
                    // check them before anything is stored.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestTag.this);
                    builder1.setMessage(
                      "Realmente desea guardar la informaci\u00f3n diligenciada para env\u00edo " + 
                      "\n* " + observationtake +
                      "\n* " + tag_keyexternaltake +
                      "\n* Tipo de paquete: " +  aer_package_name + " " + aer_package_id + 
                      "\n* C\u00f3digo de producto: " +  type_product_codetake +
                      "\n* Peso: " +  tag_weighttake +
                      "\n* Cantidad: " +  tag_itemtake +
                      "\n* Largo: " +  tag_lengthtake +
                      "\n* Alto: " +  tag_heighttake +
                      "\n* Ancho: " +  tag_widetake +
                      "\n* Peso volum\u00e9trico: " +  tag_weight_volume +
                      "\n* Peso real: " +  tag_weight_realtake 
                    );
                    builder1.setCancelable(true);
                    builder1.setPositiveButton(
                      "Guardar",
                      new DialogInterface.OnClickListener() {
                        // saveData runs and the activity closes through finish(). An update that
                        // fails inside saveData still ends in finish().
                        public void onClick(DialogInterface dialog, int id) {
                          dialog.cancel();
                          saveData();
                          finish();
                        }
                      });

                    builder1.setNegativeButton(
                      "Cancelar",
                      new DialogInterface.OnClickListener() {
                        // Cancelling only closes the dialog. The form and the computed field
                        // values stay as they are for another attempt.
                        public void onClick(DialogInterface dialog, int id) {
                          dialog.cancel();
                        }
                      });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                  }
                }
                catch (ActivityNotFoundException ex)
                {
                  showAlertmsn("Ocurrio un error " + ex);
                }
                catch (NumberFormatException ex)
                {
                  showAlertmsn("Parece que ingreso un caracter extra\u00f1o, intente de nuevo" + ex);
                }
              }//end on click view
            });
            //end save

            getResources();

            // The tab host comes from the layout and must be set up before tabs are added. It gets
            // a single tab whose content is R.id.tab1 and whose label ends with the tag id.
            TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
            tabs.setup();

            TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
            spec.setContent(R.id.tab1);
            spec.setIndicator("Datos env\u00edo " + data_tag_id);
            tabs.addTab(spec);
          }
          else 
          {
            // No tag row matches the id. The user gets an alert and a button whose only action is
            // finish().
            showAlertmsn("No se puede crear el destinatario" + "\n" + "Por favor regrese a la actividad anterior "  + "\n" + "y cree un remitente");

            TextView space144 = new TextView(this); 
            space144.setText("\n\n");
            space144.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            space144.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space144);

            Button btn_return = new Button(this);
            btn_return.setText("Regresar");
            btn_return.setTextSize(20f);
            btn_return.setTextColor(Color.parseColor("#ffffff"));
            btn_return.setBackgroundColor(Color.parseColor("#dc3545"));
            btn_return.setClickable(true);
            btn_return.setFocusable(true);
            btn_return.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            DetailProcess.addView(btn_return);
            btn_return.setOnClickListener(new View.OnClickListener() 
            {
              public void onClick(View v) 
              {
                try
                {
                  finish();
                }
                catch (ActivityNotFoundException ex)
                {
                  showAlertmsn("Ocurrio un error " + ex);
                }
              }//end on click view
            });//end return
          }
        }
        else 
        {
          // No postal rows are stored. Only the alert is shown and no form is built.
          showAlertmsn("No hay informai\u00f3n sincronizada" + "\n" + "Por favor regrese a la actividad principal " + "\n" + "y despliegue el menu de la izquierda" + "\n" + "y toque la opci\u00f3n Sincronizar");

        }
      }//end if extras
    }//end if sdcard
  }//end create

  // Doubles single quotes so a value can be placed inside a quoted SQL literal
  private static String sqlEscape(String value)
  {
    // A null value passes through unchanged, and string concatenation in the callers then writes
    // it into the query as the text null.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Backslashes are escaped before quotes. Doing quotes first would double the backslash added in
   * front of each quote, so a"b comes out as a\"b and a\b as a\\b.
   */
  private static String escapeJson(String value){
  	return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
  }

  /**
   * Scans every aer_package row in the same unfiltered order that fills the spinner. It returns
   * the index of the last row whose id equals the argument, or null when none does. It opens its
   * own helper instance rather than sharing the field.
   */
  private Integer get_aer_package_position(String aer_package_id)
  {
    Integer position = null;
    aer_package aer_package = new aer_package(this);
    aer_package.open();
    Cursor c_data_aer_package = aer_package.fetchAll(new String[] {"id", "name"}, null, null);

    int i = 0;
    if (c_data_aer_package.moveToFirst()) 
    {
      do 
      {
        String id = c_data_aer_package.getString(c_data_aer_package.getColumnIndex("id"));
        if(aer_package_id.equals(id))
        {
          position = i;
        }
        i++;
      } 
      while (c_data_aer_package.moveToNext());
    }

    c_data_aer_package.close();
    aer_package.close();

    return position;
  }


  /**
   * Set from the tag row's id column in onCreate and used by saveData as the row key.
   */
  String idtag;

  /**
   * Stamps the edited values with location and save time, stores a JSON copy of them in plot_tag,
   * and updates the tag row keyed by idtag.
   */
  private void saveData()
  {
    // Every location value defaults to 0 when the tracker cannot supply a location, so a row saved
    // without a fix holds zeros.
    GPSTracker gps = new GPSTracker(RequestTag.this);

    double latitude = 0; 
    double longitude = 0; 
    double accuracy = 0; 
    double time = 0; 
    double altitude = 0;

    if (gps.canGetLocation())
    {
      latitude = gps.getLatitude(); 
      longitude = gps.getLongitude(); 
      accuracy = gps.getAccuracy(); 
      time = gps.getTime(); 
      altitude = gps.getAltitude();
    }

    // dateTimeO marks the moment of saving; dateTimeI was captured when the form was built. "HH"
    // formats the hour as 00-23.
    Date dateTime = new java.util.Date();
    CharSequence formatdate = "yyyy-MM-dd HH:mm:ss";
    CharSequence dateTimeC =  android.text.format.DateFormat.format(formatdate, dateTime.getTime());
    String dateTimeO = dateTimeC.toString();

    // Writing "1" marks the tag as saved. onCreate checks for this mark to show the Editar label
    // on the next visit.
    String tag_sv = "1";

    // A one-element JSON array with every value written as a string. Only the three free-text
    // fields pass through escapeJson. dateTimeTake and dateTimeO both carry the save time.
    String plot = "[" + 
    "{" +
      "\"tag_id\":\"" + d_tag_id + "\"," +
      "\"id\":\"" + d_id + "\"," +
      "\"request_id\":\"" + d_request_id + "\"," +
      "\"tag_observation\":\"" + escapeJson(observationtake) + "\"," +
      "\"tag_keyexternal\":\"" + escapeJson(tag_keyexternaltake) + "\"," +
      "\"tag_type_package\":\"" + aer_package_id + "\"," +
      "\"tag_type_product_code\":\"" + escapeJson(type_product_codetake) + "\"," +
      "\"tag_weight\":\"" + tag_weighttake + "\"," +
      "\"tag_item\":\"" + tag_itemtake + "\"," +
      "\"tag_length\":\"" + tag_lengthtake + "\"," +
      "\"tag_wide\":\"" + tag_widetake + "\"," +
      "\"tag_height\":\"" + tag_heighttake + "\"," +
      "\"tag_weight_volume\":\"" + tag_weight_volume + "\"," +
      "\"tag_weight_real\":\"" + tag_weight_realtake + "\"," +
      "\"tag\":\"" + tag_sv + "\"," +
      "\"dateTimeI\":\"" + dateTimeI + "\"," +
      "\"dateTimeO\":\"" + dateTimeO + "\"," +
      "\"gpslatitude\":\"" + latitude + "\"," +
      "\"gpslongitude\":\"" + longitude + "\"," +
      "\"gpsaccuracy\":\"" + accuracy + "\"," +
      "\"gpstime\":\"" + time + "\"," +
      "\"gpsaltitude\":\"" + altitude + "\"," +
      "\"dateTimeTake\":\"" + dateTimeO + "\"" +
    "}" + 
    "]";

    // The same values go into table columns, plus the JSON text in plot_tag. localstate is reset
    // to "0" each time the row is saved.
    ContentValues valuescreatetag = new ContentValues();
    valuescreatetag.put( "tag_observation", observationtake );
    valuescreatetag.put( "tag_keyexternal", tag_keyexternaltake );
    valuescreatetag.put( "tag_type_package", aer_package_id);
    valuescreatetag.put( "tag_type_product_code", type_product_codetake );
    valuescreatetag.put( "tag_weight", tag_weighttake );
    valuescreatetag.put( "tag_item", tag_itemtake );
    valuescreatetag.put( "tag_length", tag_lengthtake );
    valuescreatetag.put( "tag_wide", tag_widetake );
    valuescreatetag.put( "tag_height", tag_heighttake );
    valuescreatetag.put( "tag_weight_volume", tag_weight_volume );
    valuescreatetag.put( "tag_weight_real", tag_weight_realtake );
    valuescreatetag.put( "tag", "1" );
    valuescreatetag.put( "gpslatitude", latitude );
    valuescreatetag.put( "gpslongitude", longitude );
    valuescreatetag.put( "gpsaccuracy", accuracy );
    valuescreatetag.put( "gpstime", time );
    valuescreatetag.put( "gpsaltitude", altitude );
    valuescreatetag.put( "dateTimeTake", dateTimeO );
    valuescreatetag.put( "dateTimeI", dateTimeI );
    valuescreatetag.put( "dateTimeO", dateTimeO );
    valuescreatetag.put( "plot_tag", plot );
    valuescreatetag.put( "localstate", "0" );
    try
    {
      tag.open();
      // Only the row whose key equals idtag, read in onCreate, is changed.
      tag.update(valuescreatetag,idtag);
      tag.close();
    }
    catch (ActivityNotFoundException ex)
    {
      showAlertmsn("No se creo la informacion del remitente " + ex);
    }
  }

  /**
   * Shows the message in a dialog whose only button, OK, dismisses it.
   */
  public void showAlertmsn(String message) 
  {
    AlertDialog.Builder ad = new AlertDialog.Builder(this);
    ad.setPositiveButton(
      "OK", 
      new DialogInterface.OnClickListener() 
      {
        public void onClick(DialogInterface dialog, int which) 
        {
          dialog.dismiss();
        }
      }
    );
    ad.setMessage(message);
    ad.show();
  }

  /**
   * The null checks let this run even when onCreate never set up location. Setting locationManager
   * to null afterwards makes a second call do nothing.
   */
  public void removeListeners()
  {
    if (locationManager != null && MyLocationListener != null)
    {
      locationManager.removeUpdates(MyLocationListener);
    }
    if (locationManager != null)
    {
      locationManager = null;
    }
  }

}
