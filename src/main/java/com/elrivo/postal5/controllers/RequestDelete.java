/*
 * Shows a confirmation screen for deleting one locally stored tag (shipment) row, chosen by the
 * data_tag_id intent extra, and deletes it from the tag table when the user confirms. onCreate
 * first starts location updates and makes sure a fivepostal folder exists on external storage. The
 * screen is built only when storage is ready and intent extras are present. It then needs synced
 * postal records and a tag row with localstate 0; that row's ids are copied into fields that the
 * delete dialog later uses as its delete condition. onDestroy unregisters the location listener.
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
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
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
import com.elrivo.postal5.models.typeservice_tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every model field below is built with this activity as its context, and each one is opened just
 * before a query and closed right after it.
 */
public class RequestDelete extends Activity {
    /**
     * Set to the newest instance in onCreate and never cleared in this class, so it keeps pointing
     * at the activity after it finishes.
     */
    public static Activity RequestDelete_2;
    public void onResume() {
        super.onResume();
    }
    /**
     * Stops location updates first so the listener doesn't outlive the screen, then resets the
     * shared static flag.
     */
    public void onDestroy() {
        super.onDestroy();
        removeListeners();
        if(activity_is_create==true){
            activity_is_create=false;
        }
    }
    /**
     * Static, so it is shared by all instances. It turns true only once storage checks pass in
     * onCreate and turns false again in onDestroy.
     */
    static boolean activity_is_create = false;
    /**
     * Kept as a field so removeListeners can pass the same instance to removeUpdates.
     */
    private LocationListener MyLocationListener;
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate, so the orientation applies from the first
        // layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RequestDelete_2=this;
        super.onCreate(savedInstanceState);
        // GPSTracker is used here only to check whether location is available and to prompt for
        // settings when it is not; the updates below are requested separately.
        GPSTracker gps = new GPSTracker(this);
        if(gps.canGetLocation() == false){
            gps.showSettingsAlert();
        }
        //////////////////////////////////////////////
        // LOCATION
        //////////////////////////////////////////////
        locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();
        // The network provider is preferred; GPS is used only when network is disabled, and when
        // both are off no updates are requested at all.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    MINIMUM_TIME_BETWEEN_UPDATES,
                    MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                    MyLocationListener);
        } else {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MINIMUM_TIME_BETWEEN_UPDATES,
                        MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                        MyLocationListener);
            }
        }

        // Everything visible depends on this check: if storage isn't mounted, or the folder can't
        // be made, setContentView is never called and the activity stays blank.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            sdcard = true;
            // The fivepostal folder sits directly under the external storage root; an existing
            // folder is reused as is.
            File sd = new File(Environment.
                    getExternalStorageDirectory() + "/fivepostal");
            if (sd.exists()) {
                success = true;
            } else {
                // mkdir returns false on failure, and that leaves success false.
                success = sd.mkdir();
            }
            if (success) {
                // rootpath is static and gets a trailing slash, so callers can append file names
                // straight to it.
                rootpath = sd.toString() + "/" ;
            }
        }
        if (sdcard == true && success == true) {
            activity_is_create = true;
            // Without extras nothing is drawn either; id, edit and id_tag are read but only
            // data_tag_id drives the queries below.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                id = extras.getString("id");
                data_tag_id = extras.getString("data_tag_id");
                edit = extras.getString("edit");
                id_tag = extras.getString("id_tag");
                setContentView(R.layout.layout_24);
                getActionBar().setDisplayHomeAsUpEnabled(true);
                getResources().getString(R.string.dotsingle);
                LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
                // The current time is captured once, when the screen opens, in the pattern
                // year-month-day hour:minute:second.
                CharSequence dateTimeIFormat = DateFormat.format("yyyy-MM-dd HH:mm:ss",
                        new java.util.Date().getTime());
                dateTimeI = dateTimeIFormat.toString();
                //////////////////////////////////////////////
                // CHECK IF EXIST TBL POSTAL and has records
                //////////////////////////////////////////////
                postal.open();
                // A null condition counts every postal row. Zero means no data has been synced
                // yet, which leads to the alert at the end of this block.
                Integer counted_postal = postal.count(null);
                postal.close();

                spinnerArraytypeservice_tag = new ArrayList<String>();
                if (counted_postal > 0) {
                    tag.open();
                    // The value is escaped before it goes inside quotes. A value such as A'1
                    // becomes A''1, so it stays one SQL literal. Only rows still at localstate 0
                    // count toward allowing deletion.
                    Integer counted_tag = tag.count("tag_id = '" + escapeSql(data_tag_id) + "' AND localstate = 0" );
                    tag.close();
                    if (counted_tag > 0) {
                        try {
                            tag.open();
                            // Besides the stored columns, the projection asks for names through
                            // correlated subqueries on city, identification_type and
                            // typeservice_tag, and for a fullname built by joining four name parts
                            // with spaces. Only the id, tag_id and request_id columns and the
                            // value columns are read back below.
                            Cursor c_tag = tag.fetchAll(new String[]{"id","tag_id","request_id","localstate","origin"
                                    ,"(SELECT city.name FROM city WHERE city.id = tag.origin) as origin_name"
                                    ,"sender_identification"
                                    ,"(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id"
                                    ,"(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name"
                                    ,"(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id"
                                    ,"(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name"
                                    ,"sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname"
                                    ,"sender_first_name as client_first_name"
                                    ,"sender_first_name_two as client_first_name_two"
                                    ,"sender_last_name as client_last_name"
                                    ,"sender_last_name_two as client_last_name_two"
                                    ,"sender_address as client_address"
                                    ,"(SELECT city.id FROM city WHERE city.id = tag.sender_address_city_id) as client_address_city_id"
                                    ,"(SELECT city.name FROM city WHERE city.id = tag.sender_address_city_id) as sender_address_city_name"
                                    ,"sender_contact as client_contact"
                                    ,"sender_mail as client_mail"
                                    ,"sender_mobile as client_mobile"
                                    ,"sender",
                                    "value_declared_value", "value_load_value", "value_value_sure", "value_value_others", "value_value_total", "value_expected_rate", "value_discount", "value_credit",
                                    "typeservice_tag_id"
                                    ,"(SELECT typeservice_tag.id FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_id"
                                    ,"(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name"
                            }, "tag_id = '" + escapeSql(data_tag_id) + "'", null);
                            // Only the first matching row is read. If several rows share this
                            // tag_id, the delete acts on the first one.
                            if (c_tag.moveToFirst()) {
                                // These three d_ values later form the delete condition, so all
                                // three must match the same row when it is removed.
                                d_id = c_tag.getString(c_tag.getColumnIndex("id"));
                                d_tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
                                d_request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
                                idtag = c_tag.getString(c_tag.getColumnIndex("id"));
                                tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
                                request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
                                c_tag.getString(c_tag.getColumnIndex("localstate"));
                                value_declared_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));
                                value_load_value = c_tag.getString(c_tag.getColumnIndex("value_load_value"));
                                value_value_sure = c_tag.getString(c_tag.getColumnIndex("value_value_sure"));
                                value_value_others = c_tag.getString(c_tag.getColumnIndex("value_value_others"));
                                value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
                                value_expected_rate = c_tag.getString(c_tag.getColumnIndex("value_expected_rate"));
                                value_discount = c_tag.getString(c_tag.getColumnIndex("value_discount"));
                                value_credit = c_tag.getString(c_tag.getColumnIndex("value_credit"));
                                typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));
                                typeservice_tag_name = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"));
                            }
                            // The cursor is closed before the model, and both are closed before
                            // the view is built.
                            c_tag.close();
                            tag.close();
                        } catch (ActivityNotFoundException ex) {
                            showAlertmsn("" + ex);
                        }

                        // The header shows the tag id in the app's blue, with a 2-pixel ruler
                        // below it and a blank line as spacing.
                        TextView titleProcess = new TextView(this);
                        titleProcess.setText("" + data_tag_id);
                        titleProcess.setTextAppearance(RequestDelete.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                        titleProcess.setTextColor(Color.parseColor("#00348c"));
                        DetailProcess.addView(titleProcess);

                        View ruler0 = new View(this);
                        ruler0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                        ruler0.setBackgroundColor(Color.parseColor("#00348c"));
                        DetailProcess.addView(ruler0);

                        TextView space9 = new TextView(this);
                        space9.setText("\n");
                        space9.setTextAppearance(RequestDelete.this, android.R.style.TextAppearance_DeviceDefault_Small);
                        space9.setTextColor(Color.parseColor("#00348c"));
                        DetailProcess.addView(space9);


                        // Although named btn_save, this button only opens the delete confirmation;
                        // it saves nothing.
                        Button btn_save = new Button(this);
                        btn_save.setText("Eliminar");
                        btn_save.setTextSize(20);
                        btn_save.setTextColor(Color.parseColor("#ffffff"));
                        btn_save.setBackgroundColor(Color.parseColor("#dc3545"));
                        btn_save.setClickable(true);
                        btn_save.setFocusable(true);
                        ViewGroup.LayoutParams layoutParamsbtn_save = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        btn_save.setLayoutParams(layoutParamsbtn_save);
                        DetailProcess.addView(btn_save);

                        // The delete does not run on tap. It runs only from the dialog's positive
                        // button, so one accidental tap removes nothing.
                        btn_save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestDelete.this);
                                    builder1.setMessage("Realmente desea eliminar el envío ");
                                    // Being cancelable, a back press or a tap outside closes the
                                    // dialog with no delete, just like Cancelar.
                                    builder1.setCancelable(true);
                                    builder1.setPositiveButton("Eliminar",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // The dialog is dismissed before the database work,
                                                    // so it is already gone when finish() or the error
                                                    // alert follows.
                                                    dialog.cancel();
                                                    tag.open();
                                                    // All three fields are escaped and ANDed, so a row
                                                    // is deleted only when its id, tag_id and request_id
                                                    // all equal the values read in onCreate.
                                                    Boolean delete_tag = tag.deleteByCondition("tag.id = '" + escapeSql(d_id) + "' AND tag.tag_id = '" + escapeSql(d_tag_id) + "' AND tag.request_id = '" + escapeSql(d_request_id) + "'");
                                                    // On success the activity finishes and returns to
                                                    // the caller. On failure it stays open and shows an
                                                    // error, so the user can try again.
                                                    if (delete_tag == true) {
                                                        finish();
                                                    } else {
                                                        showAlertmsn("Ocurrio un error al intentar borrar este registro");
                                                    }
                                                    // The tag model is closed on both paths, after
                                                    // finish() has been requested.
                                                    tag.close();
                                                }
                                            });
                                    builder1.setNegativeButton("Cancelar",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    // The dialog is rebuilt on each tap, so every tap shows a
                                    // fresh dialog.
                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                } catch (ActivityNotFoundException ex) {
                                    showAlertmsn("Ocurrio un error " + ex);
                                }
                            }
                        });

                        getResources();
                        // Looking up a TabHost by id needs setup() before addTab; without it,
                        // adding the tab throws.
                        TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                        tabs.setup();
                        // There is exactly one tab, whose content is the layout view tab1,
                        // labelled with the tag id.
                        TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
                        spec.setContent(R.id.tab1);
                        spec.setIndicator("Datos envío " + data_tag_id);
                        tabs.addTab(spec);
                    } else {
                        // Reached when synced data exists but no tag row with this tag_id has
                        // localstate 0, so no delete button is offered.
                        showAlertmsn("No se puede eliminar este registro\nya que no se ha creado");

                        TextView space144 = new TextView(this);
                        space144.setText("\n\n");
                        space144.setTextAppearance(RequestDelete.this, android.R.style.TextAppearance_DeviceDefault_Small);
                        space144.setTextColor(Color.parseColor("#00348c"));
                        DetailProcess.addView(space144);

                        // The only action offered here is to close the activity and go back.
                        Button btn_return = new Button(this);
                        btn_return.setText("Regresar");
                        btn_return.setTextSize(20);
                        btn_return.setTextColor(Color.parseColor("#ffffff"));
                        btn_return.setBackgroundColor(Color.parseColor("#dc3545"));
                        btn_return.setClickable(true);
                        btn_return.setFocusable(true);
                        ViewGroup.LayoutParams layoutParamsbtn_return = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        btn_return.setLayoutParams(layoutParamsbtn_return);
                        DetailProcess.addView(btn_return);

                        btn_return.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    finish();
                                } catch (ActivityNotFoundException ex){
                                    showAlertmsn("Ocurrio un error " + ex);
                                }
                            }
                        });
                    }
                } else {
                    // Shown when the postal table is empty. It asks the user to run Sincronizar
                    // from the main screen's side menu before deleting anything.
                    showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \n"
                            + "y despliegue el menu de la izquierda\n"
                            + "y toque la opción Sincronizar");
                }
            }
        }
    }
    // Doubles single quotes so a value can sit inside a quoted SQL literal; null stays null
    private static String escapeSql(String value) {
        // A null input comes back as null, which string concatenation at the callers turns into
        // the text null inside the quotes.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }
    /**
     * Shows a plain message dialog with a single OK button that only dismisses it; nothing is
     * chained after it.
     */
    public void showAlertmsn(String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.setMessage(message);
        ad.show();
    }
    /**
     * These two flags are written by the storage check in onCreate, and both must be true before
     * any view is built.
     */
    boolean sdcard = false;
    boolean success = false;
    private static String rootpath = "";
    /**
     * These models are created when the field initializers run, with this activity as their
     * context, before onCreate.
     */
    postal postal = new postal(this);
    request request = new request(this);
    imageModel conn_image = new imageModel(this);
    city city = new city(this);
    identification_type identification_type = new identification_type(this);
    tag tag = new tag(this);
    aer_package aer_package = new aer_package(this);
    typeservice_tag typeservice_tag = new typeservice_tag(this);
    boolean is_editable = false;
    String edit;
    String id;
    String idtag;
    String name_button = "Guardar";
    /**
     * Filled from the intent extra. It is both the lookup key for the tag query and the text shown
     * in the header and the tab label.
     */
    String data_tag_id = null;
    String id_tag;
    String tag_id;
    String request_id;
    String dateTimeI;
    //1
    String value_declared_value;
    /**
     * The value_ strings hold the tag row's stored amounts read in onCreate. The paired EditText
     * and take fields are not assigned anywhere in this class.
     */
    EditText agree_value_declared_value;
    String value_declared_valuetake;
    //2
    String value_load_value;
    EditText agree_value_load_value;
    String value_load_valuetake;
    //3
    String value_value_sure;
    EditText agree_value_value_sure;
    String value_value_suretake;
    //4
    String value_value_others;
    EditText agree_value_value_others;
    String value_value_otherstake;
    //5
    String value_value_total;
    EditText agree_value_value_total;
    String value_value_totaltake;
    //6
    String value_expected_rate;
    EditText agree_value_expected_rate;
    String value_expected_ratetake;
    //7
    String value_discount;
    EditText agree_value_discount;
    String value_discounttake;
    //8
    String value_credit;
    EditText agree_value_credit;
    String value_credittake;
    //9
    String typeservice_tag_id;
    String typeservice_tag_value_add;
    String typeservice_tag_name;
    Spinner spinnertypeservice_tag;
    /**
     * Created empty in onCreate and never filled here.
     */
    ArrayList<String> spinnerArraytypeservice_tag;
    Integer position_typeservice_tag;
    protected LocationManager locationManager;
    /**
     * Together with the one-second minimum below, this passes almost every fix to the listener.
     */
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
    /**
     * Receives fixes from whichever provider onCreate registered; the provider status callbacks do
     * nothing.
     */
    private class MyLocationListener implements LocationListener {
        @SuppressLint("InlinedApi")
        @Override
        public void onLocationChanged(Location location) {
            // Only fixes with a reported accuracy above 0 and up to 50 metres pass. For example,
            // 35 passes, while 0 or 80 are ignored.
            if(location.getAccuracy() <= 50 && location.getAccuracy() > 0){
                try {
                    // The fix's latitude, longitude, accuracy, time and altitude are put into a
                    // ContentValues here. This method does not pass that object on to anything.
                    ContentValues values = new ContentValues();
                    values.put("gpslatitude", location.getLatitude());
                    values.put("gpslongitude", location.getLongitude());
                    values.put("gpsaccuracy", location.getAccuracy());
                    values.put("gpstime", location.getTime());
                    values.put("gpsaltitude", location.getAltitude());
                } catch ( Exception ex) {
                }
            }
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
    /**
     * Unregisters the listener only when both it and the manager exist, so a call after a failed
     * or partial setup does no harm.
     */
    public void removeListeners() {
        if (locationManager != null && MyLocationListener != null) {
            locationManager.removeUpdates(MyLocationListener);
        }
        // Nulling the manager makes any later call a no-op, for example if this is called again
        // after onDestroy.
        if(locationManager != null){
            locationManager = null;
        }
    }

    /**
     * Set only from the first tag row in onCreate. They stay null when no row was read, and the
     * delete condition then compares against the text null.
     */
    String d_request_id;
    String d_tag_id;
    String d_id;
}
