package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilia.config.editor.BXLConfigLoader;
import com.elrivo.postal5.R;
import com.elrivo.postal5.libs.BixolonPrinter;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jpos.POSPrinter;

public class RequestSet_s extends Activity {

  static boolean activity_is_create;
  private POSPrinter posPrinter = null;
  private static BixolonPrinter bxlPrinter;

  private BXLConfigLoader bxlConfigLoader = null;
  boolean sdcard = false;
  boolean success = false;
  private static String rootpath;
  protected LocationManager locationManager;
  private LocationListener MyLocationListener;
  request request = new request(this);
  image_tag conn_image = new image_tag(this);
  tag tag = new tag(this);
  invoice_resolution invoice_resolution = new invoice_resolution(this);
  String data_tag_id = null;

  String account;
  String additional_service;
  String address_collection;
  String city_name;
  String client_address;
  String client_contact;
  String client_mobile;
  String client_name;
  String contact;
  String dateTimeI;
  String date_request;
  String datetime_in;
  String datetime_now;
  String datetimerequest;
  String department_name;
  String dependence_name;
  String description;
  String driver_name;
  String electronic_invoice;
  String enabled_name;
  String files;
  String id;
  String id_tag;
  String image_id;
  String name;
  String name_corporative;
  String observation_collection;
  String phone;
  String photoPath1;
  String photoPath10;
  String photoPath11;
  String photoPath12;
  String photoPath13;
  String photoPath14;
  String photoPath15;
  String photoPath16;
  String photoPath17;
  String photoPath18;
  String photoPath19;
  String photoPath2;
  String photoPath20;
  String photoPath21;
  String photoPath22;
  String photoPath23;
  String photoPath24;
  String photoPath25;
  String photoPath26;
  String photoPath27;
  String photoPath28;
  String photoPath29;
  String photoPath3;
  String photoPath30;
  String photoPath4;
  String photoPath5;
  String photoPath6;
  String photoPath7;
  String photoPath8;
  String photoPath9;
  String receiver_identification;
  String request_id;
  String request_request_id;
  String type_service_name;
  String type_state_request_name;
  String type_vehicle_name;
  String user_id;
  String user_name;
  String vehicle_name;
  String weight;

  @SuppressLint("NewApi")
  @Override
  public void onCreate(Bundle savedInstanceState) {

    // The orientation is fixed before super.onCreate, so the window is never created in another
    // orientation first.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.onCreate(savedInstanceState);

    // The printer instance is static, so it is shared across instances of this activity and
    // replaced each time one is created.
    RequestSet_s.bxlPrinter = new BixolonPrinter(getApplicationContext());
    posPrinter = new POSPrinter(getApplicationContext());
    bxlConfigLoader = new BXLConfigLoader(this.getApplicationContext());

    // If the printer configuration file cannot be opened for any reason, a new one is created in
    // its place.
    try {
      bxlConfigLoader.openFile();
    } catch (Exception e) {
      bxlConfigLoader.newFile();
    }


    GPSTracker gps = new GPSTracker(this);
    if (!gps.canGetLocation()) {
      gps.showSettingsAlert();
    }
    // Get the location manager
    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    MyLocationListener = new MyLocationListener();
    // The network provider is preferred, and GPS is used only when the network provider is off.
    // Updates arrive at most every 1000 ms and after at least 1 metre of movement. If both
    // providers are off, no listener is registered.
    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
              1000, 1, MyLocationListener);
    } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
              1000, 1, MyLocationListener);

    }

    // Photos live under a fixed folder on external storage, and rootpath keeps its path with a
    // trailing slash for building file names.
    final String state = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      sdcard = true;
      File folder = new File(Environment.getExternalStorageDirectory()
              + "/fivepostal_tag");
      if (folder.exists())
        success = true;
      else
        success = folder.mkdir();
      if (success)
        rootpath = folder.toString() + "/";
    }

    // Everything below, including setContentView, runs only when external storage is mounted and
    // the folder exists or was created. Otherwise the activity has no layout. The same is true
    // when the intent carries no extras.
    if (sdcard && success) {
      // This is static, so it records across instances that a fully initialised instance of this
      // screen exists.
      activity_is_create = true;

      // All thirty photo slots start empty on each creation, so no path from an earlier instance
      // is carried over.
      photoPath1 = "";
      photoPath2 = "";
      photoPath3 = "";
      photoPath4 = "";
      photoPath5 = "";
      photoPath6 = "";
      photoPath7 = "";
      photoPath8 = "";
      photoPath9 = "";
      photoPath10 = "";

      photoPath11 = "";
      photoPath12 = "";
      photoPath13 = "";
      photoPath14 = "";
      photoPath15 = "";
      photoPath16 = "";
      photoPath17 = "";
      photoPath18 = "";
      photoPath19 = "";
      photoPath20 = "";

      photoPath21 = "";
      photoPath22 = "";
      photoPath23 = "";
      photoPath24 = "";
      photoPath25 = "";
      photoPath26 = "";
      photoPath27 = "";
      photoPath28 = "";
      photoPath29 = "";
      photoPath30 = "";

      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        id = extras.getString("id");
        String edit = extras.getString("edit");
        // The "edit" extra is required: a missing one makes this call throw. "1" reopens an
        // existing tag and takes its ids from the extras. Any other value allocates a fresh tag
        // number from the invoice resolution.
        if (edit.equals("1")) {
          id_tag = extras.getString("id");
          data_tag_id = extras.getString("tag_id");
          // In edit mode the request id used for the image lookup is the tag id, not the request
          // id.
          request_id = extras.getString("tag_id");
          account = id;
        } else {
          account = id;
          String _tag_id_actual = null;
          try {

            Integer _number_actual = 0;
            invoice_resolution.open();
            int invoice_resolution_counted = invoice_resolution.count(null);
            invoice_resolution.close();

            // With no resolution row, no tag number can be built. _tag_id_actual stays null, and
            // so do data_tag_id, image_id and request_id. Every later query then compares against
            // the quoted text 'null' produced by sqlValue.
            if (invoice_resolution_counted == 0) {
              showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");

            } else {

              invoice_resolution.open();
              Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{
                      "id",
                      "tag_initial",
                      "tag_end",
                      "tag_number_actual"
              }, null, null);
              if (c_invoice_resolution.moveToFirst()) {
                String invoice_resolution_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
                String tag_initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_initial"));
                String tag_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_end"));
                // The stored counter is the last number used, so the new tag takes the next one. A
                // null or non-numeric tag_number_actual throws NumberFormatException; that
                // exception is caught below and reported, and _tag_id_actual stays null.
                _number_actual = Integer.parseInt(c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_number_actual"))) + 1;
                String _depe = getDependenceId();
                // Pad the dependence id with zeros to four digits
                String repeated = new String(new char[4 - _depe.length()]).replace("\0", "0");
                // The new tag id is the next resolution number followed by the padded dependence
                // id. For example, tag_number_actual "124" gives 125, and dependence "7" gives
                // "0007", so the id is "1250007".
                String _d = _number_actual.toString() + repeated + _depe;
                _tag_id_actual = _d;
                // The number passed here is the one just embedded in _tag_id_actual, so the id
                // shown on screen and the number handed to plusTag always agree.
                plusTag(_number_actual, invoice_resolution_id);
              }
              invoice_resolution.close();
            }
          } catch (NumberFormatException ex) {
            showAlertmsn("No se crea guia " + ex);
          }

          // One Date instance feeds both timestamps, so they always describe the same moment.
          final Date d = new Date();
          CharSequence dateTimePutone = DateFormat
                  .format("yyyyMMddhhmmss", d.getTime());
          String dateTimeText = (String) dateTimePutone;
          data_tag_id = _tag_id_actual;
          image_id = _tag_id_actual;
          dateTimeI = DateFormat.format("yyyy-MM-dd hh:mm:ss", d.getTime())
                  .toString();

          user_id = getIdmessenger();
          request_id = _tag_id_actual;

        }

        conn_image.open();
        // This count is also shown later in the "Imágenes" line of the detail view.
        Integer countedImages = conn_image.count("process_id=" + sqlValue(id) + " AND request_id = " + sqlValue(request_id));
        conn_image.close();

        // Image rows are opened only when this process and request have at least one image. Any
        // row whose file no longer exists on disk is passed to deleteImage.
        if (countedImages > 0) {
          conn_image.open();
          Cursor c_image = conn_image.fetchAll(new String[]{
                  "id", "user_id", "process_id", "request_id",
                  "account", "step", "path",
                  "gpstime", "datetime"
          }, "process_id = " + sqlValue(id), null);

          if (c_image.moveToFirst()) {

            do {
              String image_id = c_image.getString(c_image.getColumnIndex("id"));
              String image_step = c_image.getString(c_image.getColumnIndex("step"));
              String image_path = c_image.getString(c_image.getColumnIndex("path"));
              File imgFile = new File(image_path);
              if (!imgFile.exists()) {
                deleteImage(image_id, image_path, image_step);
              }

            } while (c_image.moveToNext());

          }
          c_image.close();
          conn_image.close();
        }

        // The layout is set only after the tag id is settled and stale image rows are removed,
        // because the detail header shows data_tag_id.
        setContentView(R.layout.layout_25);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        String dots = getResources().getString(R.string.dotsinglerequest);

        LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);

        request.open();
        Cursor c = request.fetchAll(new String[]{
                "id",
                "type_state_request_name",
                "type_service_name",
                "user_name",
                "dependence_name",
                "datetime_in",
                "client_name",
                "client_address",
                "client_contact",
                "client_mobile",
                "datetime_in",
                "datetime_now",
                "date_request",
                "address_collection",
                "observation_collection",
                "city_name",
                "description",
                "enabled_name",
                "type_vehicle_name",
                "weight",
                "datetimerequest",
                "name",
                "contact",
                "files",
                "additional_service",
                "phone",
                "electronic_invoice",
                "vehicle_name",
                "driver_name",
                "local_state",
                "countedImages",
                "is_corporative",
                "department_name",
                "receiver_identification",
        }, "id=" + sqlValue(id), null);
        if (c.moveToFirst()) {
          String stateLocal = c.getString(c.getColumnIndex("local_state"));
          // Rows missing local_state or is_corporative throw at these equals calls, so both
          // columns must be non-null.
          if (stateLocal.equals("0")) {

          } else if (!stateLocal.equals("2")) {

          }
          // Any value of is_corporative other than "1" is shown as a natural person.
          name_corporative = "Persona natural";
          if (c.getString(c.getColumnIndex("is_corporative")).equals("1")) {
            name_corporative = "Cliente corporativo";
          }
          request_request_id = c.getString(c.getColumnIndex("id"));
          type_state_request_name = c.getString(c.getColumnIndex("type_state_request_name"));
          type_service_name = c.getString(c.getColumnIndex("type_service_name"));
          user_name = c.getString(c.getColumnIndex("user_name"));
          dependence_name = c.getString(c.getColumnIndex("dependence_name"));
          client_name = c.getString(c.getColumnIndex("client_name"));
          client_address = c.getString(c.getColumnIndex("client_address"));
          client_contact = c.getString(c.getColumnIndex("client_contact"));
          client_mobile = c.getString(c.getColumnIndex("client_mobile"));
          datetime_in = c.getString(c.getColumnIndex("datetime_in"));
          datetime_now = c.getString(c.getColumnIndex("datetime_now"));
          date_request = c.getString(c.getColumnIndex("date_request"));
          address_collection = c.getString(c.getColumnIndex("address_collection"));
          observation_collection = c.getString(c.getColumnIndex("observation_collection"));
          city_name = c.getString(c.getColumnIndex("city_name"));
          description = c.getString(c.getColumnIndex("description"));
          enabled_name = c.getString(c.getColumnIndex("enabled_name"));
          type_vehicle_name = c.getString(c.getColumnIndex("type_vehicle_name"));
          weight = c.getString(c.getColumnIndex("weight"));
          datetimerequest = c.getString(c.getColumnIndex("datetimerequest"));
          name = c.getString(c.getColumnIndex("name"));
          contact = c.getString(c.getColumnIndex("contact"));
          files = c.getString(c.getColumnIndex("files"));
          additional_service = c.getString(c.getColumnIndex("additional_service"));
          phone = c.getString(c.getColumnIndex("phone"));
          electronic_invoice = c.getString(c.getColumnIndex("electronic_invoice"));
          vehicle_name = c.getString(c.getColumnIndex("vehicle_name"));
          driver_name = c.getString(c.getColumnIndex("driver_name"));
          department_name = c.getString(c.getColumnIndex("department_name"));
          receiver_identification = c.getString(c.getColumnIndex("receiver_identification"));

          TextView titleProcess = new TextView(this);
          titleProcess.setText("Información de " + dots + ": (S)");
          titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
          titleProcess.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(titleProcess);
          TextView detailid = new TextView(this);
          // In new-tag mode this is the generated number. It is empty when no resolution exists.
          detailid.setText(data_tag_id);
          detailid.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailid.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailid);
          TextView detailRequest = new TextView(this);
          detailRequest.setText(name_corporative);
          detailRequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailRequest.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailRequest);
          TextView detail_client_type = new TextView(this);
          detail_client_type.setText("Solicitud: " + request_request_id);
          detail_client_type.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detail_client_type.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detail_client_type);
          TextView detailstaterequest = new TextView(this);
          detailstaterequest.setText("Estado: " + type_state_request_name);
          detailstaterequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailstaterequest.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailstaterequest);
          TextView detailservicename = new TextView(this);
          detailservicename.setText("Servicio: " + type_service_name);
          detailservicename.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailservicename.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailservicename);
          TextView detailusername = new TextView(this);
          detailusername.setText("Usuario: " + user_name);
          detailusername.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailusername.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailusername);
          TextView detaildependence = new TextView(this);
          detaildependence.setText("Sucursal: " + dependence_name);
          detaildependence.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detaildependence.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detaildependence);
          TextView detaildatetimein = new TextView(this);
          detaildatetimein.setText("Fecha creación: " + datetime_in);
          detaildatetimein.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detaildatetimein.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detaildatetimein);
          View rulerone = new View(this);
          rulerone.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
          rulerone.setBackgroundColor(Color.parseColor("#00348c"));
          DetailProcess.addView(rulerone);

          TextView titlecustomer = new TextView(this);
          titlecustomer.setText("Datos de cliente: ");
          titlecustomer.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
          titlecustomer.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(titlecustomer);
          TextView detailclientname = new TextView(this);
          detailclientname.setText("Nombre: " + client_name+" "+department_name);
          detailclientname.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailclientname.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailclientname);
          TextView detailclientaddress = new TextView(this);
          detailclientaddress.setText("Dirección: " + client_address);
          detailclientaddress.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailclientaddress.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailclientaddress);
          TextView detailclientcontact = new TextView(this);
          detailclientcontact.setText("Contacto: " + client_contact);
          detailclientcontact.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailclientcontact.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailclientcontact);
          TextView detailclientmobile = new TextView(this);
          detailclientmobile.setText("Teléfono: " + client_mobile);
          detailclientmobile.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailclientmobile.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailclientmobile);
          View rulertwo = new View(this);
          rulertwo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
          rulertwo.setBackgroundColor(Color.parseColor("#00348c"));
          DetailProcess.addView(rulertwo);
          TextView titlerequest = new TextView(this);
          titlerequest.setText("Datos de recogida: ");
          titlerequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
          titlerequest.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(titlerequest);
          TextView detaildaterequest = new TextView(this);
          detaildaterequest.setText("Fecha de recolección: " + datetimerequest);
          detaildaterequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detaildaterequest.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detaildaterequest);
          TextView detailaddress = new TextView(this);
          detailaddress.setText("Dirección: " + address_collection);
          detailaddress.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailaddress.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailaddress);
          TextView detailobservationaddress = new TextView(this);
          detailobservationaddress.setText(observation_collection);
          detailobservationaddress.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailobservationaddress.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailobservationaddress);
          TextView detailcityname = new TextView(this);
          detailcityname.setText(city_name);
          detailcityname.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailcityname.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailcityname);
          TextView detailobservation = new TextView(this);
          detailobservation.setText("Observaciones: " + description);
          detailobservation.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailobservation.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailobservation);
          TextView detailtypevehicle = new TextView(this);
          detailtypevehicle.setText("Tipo de vehículo: " + type_vehicle_name);
          detailtypevehicle.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailtypevehicle.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailtypevehicle);
          TextView detailweight = new TextView(this);
          detailweight.setText("Peso: " + weight);
          detailweight.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailweight.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailweight);
          TextView detailname = new TextView(this);
          detailname.setText("Nombre: " + name);
          detailname.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailname.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailname);
          TextView detailcontact = new TextView(this);
          detailcontact.setText("Contacto: " + contact);
          detailcontact.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailcontact.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailcontact);
          TextView detailphone = new TextView(this);
          detailphone.setText("Teléfono: " + phone);
          detailphone.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailphone.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailphone);
          TextView detailimage = new TextView(this);
          detailimage.setText("Imágenes: " +countedImages+" - "+ receiver_identification);
          detailimage.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailimage.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailimage);


        }
        c.close();
        request.close();

        View ruler3 = new View(this);
        ruler3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        ruler3.setBackgroundColor(Color.parseColor("#00348c"));
        DetailProcess.addView(ruler3);


        final TextView spacefind = new TextView(this);
        spacefind.setText("\n");
        spacefind.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        spacefind.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(spacefind);

        final Button btn_findaddress = new Button(this);
        btn_findaddress.setText("Mapa ");
        btn_findaddress.setTextSize(20);
        btn_findaddress.setTextColor(Color.parseColor("#ffffff"));
        btn_findaddress.setBackgroundColor(Color.parseColor("#ffc107"));
        btn_findaddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.send, 0, 0, 0);
        btn_findaddress.setClickable(true);
        btn_findaddress.setFocusable(true);
        btn_findaddress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_findaddress);
        btn_findaddress.setOnClickListener(new View.OnClickListener() {

          public void onClick(View view) {


            try {
              // The address and city go into the query exactly as stored, without URL encoding.
              String url = "https://waze.com/ul?q=" + address_collection + " " + city_name;
              Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              startActivity(i);
            } catch (ActivityNotFoundException ex) {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
              startActivity(intent);
            }

          }

        });


        TextView space = new TextView(this);
        space.setText("\n");
        space.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        space.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(space);

        View ruler4 = new View(this);
        ruler4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        ruler4.setBackgroundColor(Color.parseColor("#00348c"));
        DetailProcess.addView(ruler4);

        TextView spaceone = new TextView(this);
        spaceone.setText("\n");
        spaceone.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        spaceone.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(spaceone);

        final Button btn_sender = new Button(this);
        btn_sender.setText("Datos de remitente");
        btn_sender.setTextSize(20);
        btn_sender.setTextColor(Color.parseColor("#ffffff"));
        btn_sender.setBackgroundColor(Color.parseColor("#0dcaf0"));
        btn_sender.setClickable(true);
        btn_sender.setFocusable(true);
        btn_sender.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_sender);
        btn_sender.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            try {

              // Every form screen receives the same four extras: edit "0" and id_tag "0" are
              // always fixed, and only id and data_tag_id vary.
              Bundle bundle = new Bundle();

              bundle.putString("id", id);
              bundle.putString("data_tag_id", data_tag_id);
              bundle.putString("edit", "0");
              bundle.putString("id_tag", "0");

              // The sender form is started for a result with request code 0, like the other forms
              // on this screen.
              Intent myIntent = new Intent(v.getContext(), RequestSender_s.class);
              myIntent.putExtras(bundle);
              startActivityForResult(myIntent, 0);

            } catch (ActivityNotFoundException ex) {

              showAlertmsn("Ocurrio un error " + ex);
            }
          }
        });

        TextView space1 = new TextView(this);
        space1.setText("\n");
        space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        space1.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(space1);

        final Button btn_receiver = new Button(this);
        btn_receiver.setText("Datos de destinatario");
        btn_receiver.setTextSize(20);
        btn_receiver.setTextColor(Color.parseColor("#ffffff"));
        btn_receiver.setBackgroundColor(Color.parseColor("#6c757d"));
        btn_receiver.setClickable(true);
        btn_receiver.setFocusable(true);
        btn_receiver.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_receiver);
        btn_receiver.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            try {

              Bundle bundle = new Bundle();

              bundle.putString("id", id);
              bundle.putString("data_tag_id", data_tag_id);
              bundle.putString("edit", "0");
              bundle.putString("id_tag", "0");

              Intent myIntent = new Intent(v.getContext(), RequestReceiver_s.class);
              myIntent.putExtras(bundle);
              startActivityForResult(myIntent, 0);

            } catch (ActivityNotFoundException ex) {
              showAlertmsn("Ocurrio un error " + ex);
            }
          }
        });

        TextView space2 = new TextView(this);
        space2.setText("\n");
        space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        space2.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(space2);

        final Button btn_tag = new Button(this);
        btn_tag.setText("Datos de envío");
        btn_tag.setTextSize(20);
        btn_tag.setTextColor(Color.parseColor("#ffffff"));
        btn_tag.setBackgroundColor(Color.parseColor("#007bff"));
        btn_tag.setClickable(true);
        btn_tag.setFocusable(true);
        btn_tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_tag);
        btn_tag.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            try {

              Bundle bundle = new Bundle();

              bundle.putString("id", id);
              bundle.putString("data_tag_id", data_tag_id);
              bundle.putString("edit", "0");
              bundle.putString("id_tag", "0");

              Intent myIntent = new Intent(v.getContext(), RequestTag_s.class);
              myIntent.putExtras(bundle);
              startActivityForResult(myIntent, 0);

            } catch (ActivityNotFoundException ex) {

              showAlertmsn("Ocurrio un error " + ex);
            }
          }
        });

        TextView space3 = new TextView(this);
        space3.setText("\n");
        space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        space3.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(space3);

        final Button btn_value = new Button(this);
        btn_value.setText("Liquidación de envío");
        btn_value.setTextSize(20);
        btn_value.setTextColor(Color.parseColor("#ffffff"));
        btn_value.setBackgroundColor(Color.parseColor("#28a745"));
        btn_value.setClickable(true);
        btn_value.setFocusable(true);
        btn_value.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_value);
        btn_value.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            try {

              Bundle bundle = new Bundle();

              bundle.putString("id", id);
              bundle.putString("data_tag_id", data_tag_id);
              bundle.putString("edit", "0");
              bundle.putString("id_tag", "0");

              Intent myIntent = new Intent(v.getContext(), RequestValue_s.class);
              myIntent.putExtras(bundle);
              startActivityForResult(myIntent, 0);

            } catch (ActivityNotFoundException ex) {

              showAlertmsn("Ocurrio un error " + ex);
            }
          }
        });

        TextView space4 = new TextView(this);
        space4.setText("\n");
        space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        space4.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(space4);

        final Button btn_delete = new Button(this);
        btn_delete.setText("Eliminar");
        btn_delete.setTextSize(20);
        btn_delete.setTextColor(Color.parseColor("#ffffff"));
        btn_delete.setBackgroundColor(Color.parseColor("#dc3545"));
        btn_delete.setClickable(true);
        btn_delete.setFocusable(true);
        btn_delete.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            try {

              Bundle bundle = new Bundle();

              bundle.putString("id", id);
              bundle.putString("data_tag_id", data_tag_id);
              bundle.putString("edit", "0");
              bundle.putString("id_tag", "0");

              Intent myIntent = new Intent(v.getContext(), RequestDelete_s.class);
              myIntent.putExtras(bundle);
              startActivityForResult(myIntent, 0);

            } catch (ActivityNotFoundException ex) {

              showAlertmsn("Ocurrio un error " + ex);
            }
          }
        });




        LinearLayout.LayoutParams paramsSend = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The second tab holds the printing and closing actions, and it fills its parent in both
        // directions.
        LinearLayout DetailSend = (LinearLayout) findViewById(R.id.detail_quest);
        DetailSend.setLayoutParams(paramsSend);
        DetailSend.setOrientation(LinearLayout.VERTICAL);

        TextView space14 = new TextView(this);
        space14.setText("\n");
        space14.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        space14.setTextColor(Color.parseColor("#00348c"));
        DetailSend.addView(space14);
        TextView space15 = new TextView(this);
        space15.setText("\n");
        space15.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        space15.setTextColor(Color.parseColor("#00348c"));
        DetailSend.addView(space15);
        final Button btnprintconn = new Button(this);
        btnprintconn.setText("Conectar impresora ");
        btnprintconn.setTextSize(20);
        btnprintconn.setTextColor(Color.parseColor("#ffffff"));
        btnprintconn.setBackgroundColor(Color.parseColor("#512E5F"));
        btnprintconn.setClickable(true);
        btnprintconn.setFocusable(true);
        btnprintconn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailSend.addView(btnprintconn);
        btnprintconn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            // The printer connection screen is started with the application context and without
            // waiting for a result.
            Intent myIntent = new Intent(getApplicationContext(), PrinterConnectActivityRequest_s.class);
            startActivity(myIntent);

          }
        });
        TextView space17 = new TextView(this);
        space17.setText("\n");
        space17.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        space17.setTextColor(Color.parseColor("#00348c"));
        DetailSend.addView(space17);

        final Button btnprint = new Button(this);
        btnprint.setText("Imprimir Factura");
        btnprint.setTextSize(20);
        btnprint.setTextColor(Color.parseColor("#ffffff"));
        btnprint.setBackgroundColor(Color.parseColor("#198754"));
        btnprint.setClickable(true);
        btnprint.setFocusable(true);
        btnprint.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailSend.addView(btnprint);
        TextView space16 = new TextView(this);
        space16.setText("\n");
        space16.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        space16.setTextColor(Color.parseColor("#00348c"));
        DetailSend.addView(space16);
        btnprint.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            int counter_tag = 0;
            tag.open();
            counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
            tag.close();

            // The count matches tag_id alone, but the fetch below also filters by request_id. A
            // tag row from another request passes this check yet yields an empty cursor.
            if (counter_tag > 0) {

              Map<String, String> data_tag = new HashMap<String, String>();

              tag.open();
              Cursor c_tag = tag.fetchAll(new String[]{
                      "id",
                      "tag_id",
                      "request_id",
                      "localstate",
                      "origin",
                      "(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name",
                      "sender_identification",
                      "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
                      "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
                      "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
                      "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
                      "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
                      "sender_address as client_address",
                      "sender_contact as client_contact",
                      "sender_mail as client_mail",
                      "sender_mobile as client_mobile",
                      "sender",
                      "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",
                      "receiver_identification",
                      "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
                      "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as receiver_identification_type_name",
                      "receiver_name as receiver_name",
                      "receiver_address as receiver_address",
                      "receiver_contact as receiver_contact",
                      "receiver_mail as receiver_mail",
                      "receiver_mobile as receiver_mobile",
                      "receiver",
                      "tag_observation",
                      "tag_keyexternal",
                      "(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name",
                      "tag_type_product_code",
                      "tag_weight",
                      "tag_item",
                      "tag_length",
                      "tag_wide",
                      "tag_height",
                      "tag_weight_volume",
                      "tag_weight_real",
                      "tag",
                      "value_declared_value",
                      "value_load_value",
                      "value_value_sure",
                      "value_value_others",
                      "value_value_total",
                      "value_expected_rate",
                      "value_discount",
                      "value_credit",
                      "value_cut",
                      "(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name",
                      "value",
                      "invoice",
                      "typeservice_tag_id",
                      "percent_discount_max",
                      "danger_value",
                      "animal_value",
                      "cage_value",
                      "consigment_note_value",
                      "value_by_box",
                      "value_discount_max",
                      "percent_discount_max",
              }, "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(request_request_id), null);
              if (c_tag.moveToFirst()) {

                String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                String type_service_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));

                // Sender, receiver, shipment and settlement must all be filled in (non-null)
                // before printing. The invoice and service type are read but not required here.
                if (
                        sender_tag != null
                                &&
                                receiver_tag != null
                                &&
                                tag_tag != null
                                &&
                                value_tag != null

                ) {

                  try {

                    data_tag.put("id", c_tag.getString(c_tag.getColumnIndex("id")));
                    data_tag.put("tag_id", c_tag.getString(c_tag.getColumnIndex("tag_id")));
                    data_tag.put("request_id", c_tag.getString(c_tag.getColumnIndex("request_id")));
                    data_tag.put("origin", c_tag.getString(c_tag.getColumnIndex("origin")));
                    data_tag.put("city_name", c_tag.getString(c_tag.getColumnIndex("city_name")));
                    data_tag.put("sender_identification", c_tag.getString(c_tag.getColumnIndex("sender_identification")));
                    data_tag.put("identification_type_name", c_tag.getString(c_tag.getColumnIndex("identification_type_name")));
                    data_tag.put("sender_identification_city_name", c_tag.getString(c_tag.getColumnIndex("sender_identification_city_name")));
                    data_tag.put("fullname", c_tag.getString(c_tag.getColumnIndex("fullname")));
                    data_tag.put("client_address", c_tag.getString(c_tag.getColumnIndex("client_address")));
                    data_tag.put("client_contact", c_tag.getString(c_tag.getColumnIndex("client_contact")));
                    data_tag.put("client_mail", c_tag.getString(c_tag.getColumnIndex("client_mail")));
                    data_tag.put("client_mobile", c_tag.getString(c_tag.getColumnIndex("client_mobile")));
                    data_tag.put("destiny_name", c_tag.getString(c_tag.getColumnIndex("destiny_name")));
                    data_tag.put("receiver_identification", c_tag.getString(c_tag.getColumnIndex("receiver_identification")));
                    data_tag.put("receiver_identification_type_name", c_tag.getString(c_tag.getColumnIndex("receiver_identification_type_name")));
                    data_tag.put("receiver_name", c_tag.getString(c_tag.getColumnIndex("receiver_name")));
                    data_tag.put("receiver_address", c_tag.getString(c_tag.getColumnIndex("receiver_address")));
                    data_tag.put("receiver_contact", c_tag.getString(c_tag.getColumnIndex("receiver_contact")));
                    data_tag.put("receiver_mail", c_tag.getString(c_tag.getColumnIndex("receiver_mail")));
                    data_tag.put("receiver_mobile", c_tag.getString(c_tag.getColumnIndex("receiver_mobile")));
                    data_tag.put("tag_observation", c_tag.getString(c_tag.getColumnIndex("tag_observation")));
                    data_tag.put("tag_keyexternal", c_tag.getString(c_tag.getColumnIndex("tag_keyexternal")));
                    data_tag.put("aer_package_name", c_tag.getString(c_tag.getColumnIndex("aer_package_name")));
                    data_tag.put("tag_type_product_code", c_tag.getString(c_tag.getColumnIndex("tag_type_product_code")));
                    data_tag.put("tag_weight", c_tag.getString(c_tag.getColumnIndex("tag_weight")));
                    data_tag.put("tag_item", c_tag.getString(c_tag.getColumnIndex("tag_item")));
                    data_tag.put("tag_length", c_tag.getString(c_tag.getColumnIndex("tag_length")));
                    data_tag.put("tag_wide", c_tag.getString(c_tag.getColumnIndex("tag_wide")));
                    data_tag.put("tag_height", c_tag.getString(c_tag.getColumnIndex("tag_height")));
                    data_tag.put("tag_weight_volume", c_tag.getString(c_tag.getColumnIndex("tag_weight_volume")));
                    data_tag.put("tag_weight_real", c_tag.getString(c_tag.getColumnIndex("tag_weight_real")));
                    data_tag.put("value_declared_value", c_tag.getString(c_tag.getColumnIndex("value_declared_value")));
                    data_tag.put("value_load_value", c_tag.getString(c_tag.getColumnIndex("value_load_value")));
                    data_tag.put("value_value_sure", c_tag.getString(c_tag.getColumnIndex("value_value_sure")));
                    data_tag.put("value_value_others", c_tag.getString(c_tag.getColumnIndex("value_value_others")));
                    data_tag.put("value_value_total", c_tag.getString(c_tag.getColumnIndex("value_value_total")));
                    data_tag.put("value_expected_rate", c_tag.getString(c_tag.getColumnIndex("value_expected_rate")));
                    data_tag.put("value_discount", c_tag.getString(c_tag.getColumnIndex("value_discount")));
                    data_tag.put("value_credit", c_tag.getString(c_tag.getColumnIndex("value_credit")));
                    data_tag.put("value_cut", c_tag.getString(c_tag.getColumnIndex("value_cut")));
                    data_tag.put("typeservice_tag_name", c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name")));
                    data_tag.put("invoice", c_tag.getString(c_tag.getColumnIndex("invoice")));
                    data_tag.put("percent_discount_max", c_tag.getString(c_tag.getColumnIndex("percent_discount_max")));
                    data_tag.put("danger_value", c_tag.getString(c_tag.getColumnIndex("danger_value")));
                    data_tag.put("animal_value", c_tag.getString(c_tag.getColumnIndex("animal_value")));
                    data_tag.put("cage_value", c_tag.getString(c_tag.getColumnIndex("cage_value")));
                    data_tag.put("consigment_note_value", c_tag.getString(c_tag.getColumnIndex("consigment_note_value")));
                    data_tag.put("value_by_box", c_tag.getString(c_tag.getColumnIndex("value_by_box")));
                    data_tag.put("value_discount_max", c_tag.getString(c_tag.getColumnIndex("value_discount_max")));
                    data_tag.put("percent_discount_max", c_tag.getString(c_tag.getColumnIndex("percent_discount_max")));

                    String load_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));

                    // A declared value of "0" means the settlement form has not been completed, so
                    // printing is refused. A null value throws inside the try and ends in the
                    // generic alert below.
                    if (load_value.equals("0")) {

                      showAlertmsn("Verifique liquidación del envío");

                    } else {

                      // The printer returns false when it cannot print, and the message below
                      // assumes the cause is an unconnected printer. Its connection is set up from
                      // the "Conectar impresora" screen.
                      if (bxlPrinter.tag(data_tag)) {

                        Toast.makeText(RequestSet_s.this, "Se imprimio Guia ", Toast.LENGTH_SHORT).show();
                      } else {

                        Toast.makeText(RequestSet_s.this, "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora", Toast.LENGTH_LONG).show();

                      }


                    }


                  } catch (Exception ex) {
                    // Any failure while building the print data or printing is logged and shown to
                    // the user with the exception message appended.
                    ex.printStackTrace();
                    System.out.println("Five: " +ex.getCause()+" "+ex);
                    showAlertmsn("Parece que no se han diligenciado todos los formularios o no tiene asignada una resolución de facturación valida" + ex.getMessage());
                  }

                } else {

                  showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");

                }

              }
              c_tag.close();
              tag.close();


            } else {

              // No tag row exists yet for this tag id, so none of the forms has been saved.
              showAlertmsn("No se ha creado la guía, por favor diligencie los siguiente formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liqidación ");

            }

          }
        });

        final Button btnprintbox = new Button(this);
        btnprintbox.setText("Imprimir labels para cajas");
        btnprintbox.setTextSize(20);
        btnprintbox.setTextColor(Color.parseColor("#ffffff"));
        btnprintbox.setBackgroundColor(Color.parseColor("#ffc107"));
        btnprintbox.setClickable(true);
        btnprintbox.setFocusable(true);
        btnprintbox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailSend.addView(btnprintbox);
        btnprintbox.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            int counter_tag = 0;
            tag.open();
            counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
            tag.close();

            if (counter_tag > 0) {

              Map<String, String> data_tag = new HashMap<String, String>();

              tag.open();
              Cursor c_tag = tag.fetchAll(new String[]{
                      "id",
                      "tag_id",
                      "request_id",
                      "localstate",
                      "origin",
                      "(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name",
                      "sender_identification",
                      "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
                      "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
                      "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
                      "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
                      "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
                      "sender_address as client_address",
                      "sender_contact as client_contact",
                      "sender_mail as client_mail",
                      "sender_mobile as client_mobile",
                      "sender",
                      "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",
                      "receiver_identification",
                      "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
                      "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as receiver_identification_type_name",
                      "receiver_name as receiver_name",
                      "receiver_address as receiver_address",
                      "receiver_contact as receiver_contact",
                      "receiver_mail as receiver_mail",
                      "receiver_mobile as receiver_mobile",
                      "receiver",
                      "tag_observation",
                      "tag_keyexternal",
                      "(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name",
                      "tag_type_product_code",
                      "tag_weight",
                      "tag_item",
                      "tag_length",
                      "tag_wide",
                      "tag_height",
                      "tag_weight_volume",
                      "tag_weight_real",
                      "tag",
                      "value_declared_value",
                      "value_load_value",
                      "value_value_sure",
                      "value_value_others",
                      "value_value_total",
                      "value_expected_rate",
                      "value_discount",
                      "value_credit",
                      "value_cut",
                      "(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name",
                      "value",
                      "invoice",
                      "typeservice_tag_id",
                      "(SELECT aer_package.id FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_id",
              }, "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(request_request_id), null);
              if (c_tag.moveToFirst()) {

                String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                String type_service_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));

                // The same four parts are required for box labels as for the invoice.
                if (
                        sender_tag != null
                                &&
                                receiver_tag != null
                                &&
                                tag_tag != null
                                &&
                                value_tag != null

                ) {

                  try {


                    data_tag.put("id", c_tag.getString(c_tag.getColumnIndex("id")));
                    data_tag.put("tag_id", c_tag.getString(c_tag.getColumnIndex("tag_id")));
                    data_tag.put("request_id", c_tag.getString(c_tag.getColumnIndex("request_id")));
                    data_tag.put("origin", c_tag.getString(c_tag.getColumnIndex("origin")));
                    data_tag.put("city_name", c_tag.getString(c_tag.getColumnIndex("city_name")));
                    data_tag.put("sender_identification", c_tag.getString(c_tag.getColumnIndex("sender_identification")));
                    data_tag.put("identification_type_name", c_tag.getString(c_tag.getColumnIndex("identification_type_name")));
                    data_tag.put("sender_identification_city_name", c_tag.getString(c_tag.getColumnIndex("sender_identification_city_name")));
                    data_tag.put("fullname", c_tag.getString(c_tag.getColumnIndex("fullname")));
                    data_tag.put("client_address", c_tag.getString(c_tag.getColumnIndex("client_address")));
                    data_tag.put("client_contact", c_tag.getString(c_tag.getColumnIndex("client_contact")));
                    data_tag.put("client_mail", c_tag.getString(c_tag.getColumnIndex("client_mail")));
                    data_tag.put("client_mobile", c_tag.getString(c_tag.getColumnIndex("client_mobile")));
                    data_tag.put("destiny_name", c_tag.getString(c_tag.getColumnIndex("destiny_name")));
                    data_tag.put("receiver_identification", c_tag.getString(c_tag.getColumnIndex("receiver_identification")));
                    data_tag.put("receiver_identification_type_name", c_tag.getString(c_tag.getColumnIndex("receiver_identification_type_name")));
                    data_tag.put("receiver_name", c_tag.getString(c_tag.getColumnIndex("receiver_name")));
                    data_tag.put("receiver_address", c_tag.getString(c_tag.getColumnIndex("receiver_address")));
                    data_tag.put("receiver_contact", c_tag.getString(c_tag.getColumnIndex("receiver_contact")));
                    data_tag.put("receiver_mail", c_tag.getString(c_tag.getColumnIndex("receiver_mail")));
                    data_tag.put("receiver_mobile", c_tag.getString(c_tag.getColumnIndex("receiver_mobile")));
                    data_tag.put("tag_observation", c_tag.getString(c_tag.getColumnIndex("tag_observation")));
                    data_tag.put("tag_keyexternal", c_tag.getString(c_tag.getColumnIndex("tag_keyexternal")));
                    data_tag.put("aer_package_name", c_tag.getString(c_tag.getColumnIndex("aer_package_name")));
                    data_tag.put("tag_type_product_code", c_tag.getString(c_tag.getColumnIndex("tag_type_product_code")));
                    data_tag.put("tag_weight", c_tag.getString(c_tag.getColumnIndex("tag_weight")));
                    data_tag.put("tag_item", c_tag.getString(c_tag.getColumnIndex("tag_item")));
                    data_tag.put("tag_length", c_tag.getString(c_tag.getColumnIndex("tag_length")));
                    data_tag.put("tag_wide", c_tag.getString(c_tag.getColumnIndex("tag_wide")));
                    data_tag.put("tag_height", c_tag.getString(c_tag.getColumnIndex("tag_height")));
                    data_tag.put("tag_weight_volume", c_tag.getString(c_tag.getColumnIndex("tag_weight_volume")));
                    data_tag.put("tag_weight_real", c_tag.getString(c_tag.getColumnIndex("tag_weight_real")));
                    data_tag.put("value_declared_value", c_tag.getString(c_tag.getColumnIndex("value_declared_value")));
                    data_tag.put("value_load_value", c_tag.getString(c_tag.getColumnIndex("value_load_value")));
                    data_tag.put("value_value_sure", c_tag.getString(c_tag.getColumnIndex("value_value_sure")));
                    data_tag.put("value_value_others", c_tag.getString(c_tag.getColumnIndex("value_value_others")));
                    data_tag.put("value_value_total", c_tag.getString(c_tag.getColumnIndex("value_value_total")));
                    data_tag.put("value_expected_rate", c_tag.getString(c_tag.getColumnIndex("value_expected_rate")));
                    data_tag.put("value_discount", c_tag.getString(c_tag.getColumnIndex("value_discount")));
                    data_tag.put("value_credit", c_tag.getString(c_tag.getColumnIndex("value_credit")));
                    data_tag.put("value_cut", c_tag.getString(c_tag.getColumnIndex("value_cut")));
                    data_tag.put("typeservice_tag_name", c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name")));
                    data_tag.put("invoice", c_tag.getString(c_tag.getColumnIndex("invoice")));
                    data_tag.put("aer_package_id", c_tag.getString(c_tag.getColumnIndex("aer_package_id")));

                    String load_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));

                    // Box labels are refused until the declared value is other than "0". A null
                    // value is reported through the catch below.
                    if (load_value.equals("0")) {

                      showAlertmsn("Verifique liquidación del envío");

                    } else {

                      // The data for box labels also carries aer_package_id, which the invoice
                      // print does not include.
                      if (bxlPrinter.label_box_tag(data_tag)) {

                        Toast.makeText(RequestSet_s.this, "Se imprimio labels", Toast.LENGTH_SHORT).show();

                      } else {

                        Toast.makeText(RequestSet_s.this, "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora", Toast.LENGTH_LONG).show();

                      }

                    }

                  } catch (Exception ex) {

                    ex.printStackTrace();
                    System.out.println("FivePostal: " + ex.getCause());
                    showAlertmsn("Parece que no se han diligenciado todos los formularios o no tiene asignada una resolución de facturación valida" + ex.getMessage());
                  }

                } else {

                  showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");

                }

              }
              c_tag.close();
              tag.close();


            } else {

              showAlertmsn("No se ha creado la guía, por favor diligencie los siguiente formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liqidación ");

            }

          }
        });



        TextView space155 = new TextView(this);
        space155.setText("\n");
        space155.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        space155.setTextColor(Color.parseColor("#00348c"));
        DetailSend.addView(space155);
        final Button btnsave = new Button(this);
        btnsave.setText("Terminar y enviar envío");
        btnsave.setTextSize(20);
        btnsave.setTextColor(Color.parseColor("#ffffff"));
        btnsave.setBackgroundColor(Color.parseColor("#2E86C1"));
        btnsave.setClickable(true);
        btnsave.setFocusable(true);
        btnsave.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailSend.addView(btnsave);
        btnsave.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {


            int counter_tag = 0;

            tag.open();
            // Saving needs an existing tag row, exactly as printing does.
            counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
            tag.close();
            if (counter_tag > 0) {

              Map<String, String> data_tag = new HashMap<String, String>();

              tag.open();
              Cursor c_tag = tag.fetchAll(new String[]{
                      "id",
                      "tag_id",
                      "request_id",
                      "localstate",
                      "origin",
                      "(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name",
                      "sender_identification",
                      "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
                      "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
                      "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
                      "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
                      "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
                      "sender_address as client_address",
                      "sender_contact as client_contact",
                      "sender_mail as client_mail",
                      "sender_mobile as client_mobile",
                      "sender",
                      "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",
                      "receiver_identification",
                      "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
                      "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as receiver_identification_type_name",
                      "receiver_name as receiver_name",
                      "receiver_address as receiver_address",
                      "receiver_contact as receiver_contact",
                      "receiver_mail as receiver_mail",
                      "receiver_mobile as receiver_mobile",
                      "receiver",
                      "tag_observation",
                      "tag_keyexternal",
                      "(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name",
                      "tag_type_product_code",
                      "tag_weight",
                      "tag_item",
                      "tag_length",
                      "tag_wide",
                      "tag_height",
                      "tag_weight_volume",
                      "tag_weight_real",
                      "tag",
                      "value_declared_value",
                      "value_load_value",
                      "value_value_sure",
                      "value_value_others",
                      "value_value_total",
                      "value_expected_rate",
                      "value_discount",
                      "value_credit",
                      "value_cut",
                      "(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name",
                      "value",
                      "invoice",
                      "gpslatitude"
              }, "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(request_request_id), null);
              // The count above matches on tag_id alone, but this query also requires request_id.
              // If no row matches both, the click shows nothing.
              if (c_tag.moveToFirst()) {

                // This is the row's "id" column, not its tag_id. It is the value saveData
                // receives.
                String tag_id = c_tag.getString(c_tag.getColumnIndex("id"));
                String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                String sender_request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
                String sender_city_name = c_tag.getString(c_tag.getColumnIndex("city_name"));
                String sender_fullname = c_tag.getString(c_tag.getColumnIndex("fullname"));
                String sender_destiny_name = c_tag.getString(c_tag.getColumnIndex("destiny_name"));
                String sender_receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
                String sender_aer_package_name = c_tag.getString(c_tag.getColumnIndex("aer_package_name"));
                String sender_typeservice_tag_name = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"));
                String sender_value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
                String sender_gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));
                String load_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));

                // Unlike the print handlers, this checks for a declared value of "0" before the
                // null checks. It also runs outside the try, so load_value must not be null here.
                if (load_value.equals("0")) {

                  showAlertmsn("Verifique liquidación del envío");

                } else if (
                        sender_tag != null
                                &&
                                receiver_tag != null
                                &&
                                tag_tag != null
                                &&
                                value_tag != null

                ) {

                  try {

                    android.app.AlertDialog.Builder builder1;
                    builder1 = new AlertDialog.Builder(RequestSet_s.this);
                    // The summary lets the user confirm the order, origin, sender, destination,
                    // receiver, package type, payment type and total before anything is saved.
                    builder1.setMessage("Realmente desea guardar la información diligenciada \n* Orden "
                            + sender_request_id
                            + "\n* Origen: "
                            + sender_city_name
                            + "\n* Remitente: "
                            + sender_fullname
                            + "\n* Destino: "
                            + sender_destiny_name
                            + "\n* Destinatario: "
                            + sender_receiver_name
                            + "\n* Destinatario: "
                            + sender_destiny_name
                            + "\n* Tipo de paquete: "
                            + sender_aer_package_name
                            + "\n* Tipo de pago: "
                            + sender_typeservice_tag_name
                            + "\n* Total: "
                            + sender_value_value_total

                    );
                    builder1.setCancelable(true);
                    builder1.setPositiveButton(
                            "Guardar",
                            new DialogInterface.OnClickListener() {
                              // The dialog's "id" parameter hides the activity field of the same
                              // name. saveData gets the captured row id, and the activity closes
                              // right after saving.
                              public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                saveData("1", tag_id);
                                finish();

                              }
                            });

                    builder1.setNegativeButton(
                            "Cancelar",
                            new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                              }
                            });

                    android.app.AlertDialog alert11 = builder1.create();
                    alert11.show();


                  } catch (Exception e) {
                    e.printStackTrace();
                    showAlertmsn("Parece que no se han diligenciad todos los formularios");

                  }

                } else {

                  showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");

                }

              }
              c_tag.close();
              tag.close();


            } else {

              showAlertmsn("No se ha creado la guía, por favor diligencie los siguientes formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liquidación ");

            }

          }
        });


        // initializeTask runs only after every view and listener on this screen is in place.
        initializeTask();

        Resources res = getResources();
        TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);

        // setup() must be called before any tab is added, because this TabHost is found by id and
        // not hosted by a TabActivity.
        tabs.setup();

        // The tabs appear in the order they are added: details first, then actions, then the third
        // tab.
        TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
        spec.setContent(R.id.tab1);
        spec.setIndicator("", res.getDrawable(R.drawable.pass_1));
        tabs.addTab(spec);

        spec = tabs.newTabSpec("mitab2");
        spec.setContent(R.id.tab2);
        spec.setIndicator("", res.getDrawable(R.drawable.pass_2));
        tabs.addTab(spec);

        spec = tabs.newTabSpec("mitab3");
        spec.setContent(R.id.tab3);
        spec.setIndicator("", res.getDrawable(R.drawable.pass_3));
        tabs.addTab(spec);

      }
    }

  }

  /**
   * Escapes and single-quotes a value so it can be placed inside a WHERE clause. String.valueOf
   * turns a null into the four-letter text "null", so a null id matches a stored 'null' string and
   * never SQL NULL.
   */
  private static String sqlValue(String value) {
    return DatabaseUtils.sqlEscapeString(String.valueOf(value));
  }

  /**
   * Receives location updates for the provider chosen in onCreate. Only the location callback does
   * any work.
   */
  private class MyLocationListener implements LocationListener {

    @Override
    @SuppressLint("InlinedApi")
    public void onLocationChanged(Location locationChanged) {
      // Only fixes with an accuracy radius above 0 and at most 50 metres are taken. A reported
      // accuracy of 0 means the fix carries no accuracy estimate, so those fixes are excluded.
      if (locationChanged.getAccuracy() <= 50 && locationChanged.getAccuracy() > 0) {
        try {
          ContentValues values = new ContentValues();
          values.put("gpslatitude", locationChanged.getLatitude());
          values.put("gpslongitude", locationChanged.getLongitude());
          values.put("gpsaccuracy", locationChanged.getAccuracy());
          values.put("gpstime", locationChanged.getTime());
          values.put("gpsaltitude", locationChanged.getAltitude());

        } catch (Exception ex) { }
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

}
