package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

/**
 * @class SetTag.java
 * @brief Initialize tab for tag process
 * @fin Initialize the tabs for the taging process
 */
public class SetTag extends Activity {
    protected LocationManager locationManager;
    private LocationListener MyLocationListener;
    String id;
    String id_tag;
    String account;
    String image_id;
    String request_id;
    String user_id;
    String photoPath1;
    String photoPath2;
    String photoPath3;
    String photoPath4;
    String photoPath5;
    String photoPath6;
    String photoPath7;
    String photoPath8;
    String photoPath9;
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
    String photoPath30;
    String dateTimeI;
    private POSPrinter posPrinter = null;
    private BXLConfigLoader bxlConfigLoader = null;
    boolean sdcard = false;
    boolean success = false;
    request request = new request(this);
    image_tag conn_image = new image_tag(this);
    tag tag = new tag(this);
    invoice_resolution invoice_resolution = new invoice_resolution(this);
    String data_tag_id = null;

    /**
     * @class MyLocationListener.java
     * @brief Implement location listener
     * @fin Initialize location listener
     */
    private class MyLocationListener implements LocationListener {
        /**
         * @see android.location.LocationListener#onLocationChanged(android.location.Location)
         */
        @Override
        @SuppressLint("InlinedApi")
        public void onLocationChanged(Location location) {
            if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("gpslatitude", location.getLatitude());
                    values.put("gpslongitude", location.getLongitude());
                    values.put("gpsaccuracy", location.getAccuracy());
                    values.put("gpstime", location.getTime());
                    values.put("gpsaltitude", location.getAltitude());
                } catch (Exception err) {
                }
            }
        }

        /**
         * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
         */
        @Override
        public void onProviderDisabled(String provider) {
        }

        /**
         * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
         */
        @Override
        public void onProviderEnabled(String provider) {
        }

        /**
         * @see android.location.LocationListener#onStatusChanged(java.lang.String,
         * int, android.os.Bundle)
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }

    static boolean activity_is_create;
    private static String rootpath;
    private static BixolonPrinter bxlPrinter;

    /**
     * Create the activity
     * Obtain the variables and construct class
     *
     * @param savedInstanceState
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        //Printer
        bxlPrinter = new BixolonPrinter(getApplicationContext());
        posPrinter = new POSPrinter(getApplicationContext());
        bxlConfigLoader = new BXLConfigLoader(getApplicationContext());
        try {
            bxlConfigLoader.openFile();
        } catch (Exception e) {
            bxlConfigLoader.newFile();
        }
        //GPS
        GPSTracker gps = new GPSTracker(this);
        if (!gps.canGetLocation())
            gps.showSettingsAlert();
        locationManager = (LocationManager) this
                .getSystemService(LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, MyLocationListener);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, MyLocationListener);
        }
        //Check SDCARD
        String SDCARDState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(SDCARDState)) {
            sdcard = true;
            File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal_tag");
            if (folder.exists()) {
                success = true;
            } else {
                success = folder.mkdir();
            }
            if (success)
                rootpath = folder.toString() + "/";
        }
        if (sdcard) {
            if (success) {
                activity_is_create = true;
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
                    Integer _tag_id_actual = 0;
                    String _depe;
                    id = extras.getString("id");
                    String edit = extras.getString("edit");
                    if (edit.equals("1")) {
                        //Application mode update record
                        request.open();
                        Cursor c = request.fetchAll(new String[]{
                                "id", "(SELECT tag.tag_id FROM tag WHERE tag.request_id = request.id) as tag_id"
                        }, "local_state=10 ORDER BY id DESC", null);
                        if (c.moveToFirst()) {
                            do {
                                data_tag_id = c.getString(c.getColumnIndex("tag_id"));
                            } while (c.moveToNext());
                        }
                        c.close();
                        request.close();
                        id_tag = extras.getString("id");
                        request_id = data_tag_id;
                        account = id;
                    } else {
                        account = id;
                        try {
                            _tag_id_actual = 0;
                            invoice_resolution.open();
                            int count_resolution = invoice_resolution.count(null);
                            invoice_resolution.close();
                            if (count_resolution == 0) {
                                showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");
                            } else {
                                invoice_resolution.open();
                                Cursor c_resolution = invoice_resolution.fetchAll(new String[]{
                                        "id", "tag_initial", "tag_end", "tag_number_actual"
                                }, null, null);
                                if (c_resolution.moveToFirst()) {
                                    String resolution_id = c_resolution.getString(c_resolution.getColumnIndex("id"));
                                    String tag_initial = c_resolution.getString(c_resolution.getColumnIndex("tag_initial"));
                                    String tag_end = c_resolution.getString(c_resolution.getColumnIndex("tag_end"));
                                    String tag_number_actual = c_resolution.getString(c_resolution.getColumnIndex("tag_number_actual"));
                                    _tag_id_actual = Integer.parseInt(tag_number_actual) + 1;
                                    _depe = getDependenceId();
                                    // pad the dependence id with zeros up to four digits
                                    String completchar = new String(new char[4 - _depe.length()]).replace("\0", "0");
                                    _depe = _tag_id_actual.toString() + completchar + _depe;
                                    data_tag_id = _depe;
                                    plusTag(_tag_id_actual, resolution_id);
                                }
                                invoice_resolution.close();
                            }
                        } catch (NumberFormatException e) {
                            showAlertmsn("No se crea guia " + e);
                        }
                        //Create new record
                        Date dt = new Date();
                        String dateTimePutone = (String) DateFormat.format("yyyyMMddhhmmss", dt.getTime());
                        image_id = request_id = data_tag_id;
                        dateTimeI = (String) DateFormat.format("yyyy-MM-dd hh:mm:ss", dt.getTime()).toString();
                        user_id = getIdmessenger();
                        String city_id = getCityIdmessenger();
                        ContentValues valuescreaterequest = new ContentValues();
                        valuescreaterequest.put("id", id);
                        //Type state
                        valuescreaterequest.put("type_state_request_id", "20");
                        valuescreaterequest.put("type_state_request_name", "Asignada desde movilidad");
                        //Service type
                        valuescreaterequest.put("type_service_id", "42");
                        valuescreaterequest.put("type_service_name", "NACIONAL");
                        //User and date record creation
                        valuescreaterequest.put("user_id", user_id);
                        valuescreaterequest.put("datetime_in", dateTimeI);
                        //10: record created on the mobile device
                        valuescreaterequest.put("local_state", "10");
                        //Type indentificacion for client
                        valuescreaterequest.put("client_identification_type_id", "1");
                        //Cities
                        valuescreaterequest.put("city_id", city_id);
                        valuescreaterequest.put("client_identification_city_id", city_id);
                        valuescreaterequest.put("client_address_city_id", city_id);
                        //Insert request
                        try {
                            request.open();
                            request.create(valuescreaterequest);
                            request.close();
                        } catch (ActivityNotFoundException e) {
                            showAlertmsn("No se creo la informacion del remitente " + e);
                        }
                    }
                    //Conditions has images
                    conn_image.open();
                    Integer counter_images = conn_image.count("process_id='" + id + "' AND request_id = '" + request_id + "'");
                    conn_image.close();
                    if (counter_images > 0) {
                        conn_image.open();
                        Cursor c_item = conn_image.fetchAll(new String[]{
                                        "id",
                                        "user_id",
                                        "process_id",
                                        "request_id",
                                        "account",
                                        "step",
                                        "path",
                                        "gpstime",
                                        "datetime"
                                },
                                "process_id = '" + id + "'", null);
                        if (c_item.moveToFirst()) {
                            do {
                                //image record; delete it when its file no longer exists
                                String id_cur = c_item.getString(c_item.getColumnIndex("id"));
                                String step_cur = c_item.getString(c_item.getColumnIndex("step"));
                                String path_cur = c_item.getString(c_item.getColumnIndex("path"));
                                File f = new File(path_cur);
                                if (!f.exists())
                                    deleteImage(id_cur, path_cur, step_cur);
                            } while (c_item.moveToNext());
                        }
                        c_item.close();
                        conn_image.close();
                    }
                    setContentView(R.layout.layout_25);
                    //Enable up navigation
                    getActionBar().setDisplayHomeAsUpEnabled(true);
                    Resources res = getResources();
                    //Build details send for detail_process
                    String detail_process = getResources().getString(R.string.dotsinglerequest);
                    //Details process
                    LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
                    TextView detailtitulonoid = new TextView(this);
                    detailtitulonoid.setText("Número de solicitud: ");
                    detailtitulonoid.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    detailtitulonoid.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailtitulonoid);
                    TextView detailid = new TextView(this);
                    detailid.setText(id);
                    detailid.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    detailid.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailid);
                    TextView detailtitulostaterequest = new TextView(this);
                    detailtitulostaterequest.setText("Guía temporal: ");
                    detailtitulostaterequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    detailtitulostaterequest.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailtitulostaterequest);
                    TextView detailstaterequest = new TextView(this);
                    detailstaterequest.setText(data_tag_id);
                    detailstaterequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    detailstaterequest.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailstaterequest);
                    View ruler3 = new View(this);
                    ruler3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    ruler3.setBackgroundColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(ruler3);
                    //Enable spacefinds
                    TextView spacefind = new TextView(this);
                    spacefind.setText("\n");
                    spacefind.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    spacefind.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(spacefind);
                    Button btn_sender = new Button(this);
                    btn_sender.setText("Datos de remitente");
                    btn_sender.setTextSize(20);
                    btn_sender.setTextColor(Color.parseColor("#ffffff"));
                    btn_sender.setBackgroundColor(Color.parseColor("#0dcaf0"));//Color btn
                    btn_sender.setClickable(true);
                    btn_sender.setFocusable(true);
                    btn_sender.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // add button
                    DetailProcess.addView(btn_sender);
                    // show next page
                    btn_sender.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                // pass id to next activity
                                bundle.putString("id", id);
                                bundle.putString("data_tag_id", data_tag_id);
                                bundle.putString("edit", "1");
                                bundle.putString("id_tag", "0");
                                // create intent
                                Intent myIntent = new Intent(v.getContext(),
                                        RequestSender.class);
                                myIntent.putExtras(bundle);
                                // show next page
                                startActivityForResult(myIntent, 0);
                            } catch (ActivityNotFoundException e) {
                                showAlertmsn("Ocurrio un error " + e);
                            }
                        }
                    });
                    //Enable spacefinds
                    TextView space1 = new TextView(this);
                    space1.setText("\n");
                    space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space1.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space1);
                    Button btn_receiver = new Button(this);
                    btn_receiver.setText("Datos de destinatario");
                    btn_receiver.setTextSize(20);
                    btn_receiver.setTextColor(Color.parseColor("#ffffff"));
                    btn_receiver.setBackgroundColor(Color.parseColor("#6c757d"));//Color btn
                    btn_receiver.setClickable(true);
                    btn_receiver.setFocusable(true);
                    btn_receiver.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // add button
                    DetailProcess.addView(btn_receiver);
                    // show next page
                    btn_receiver.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                // pass id to next activity
                                bundle.putString("id", id);
                                bundle.putString("data_tag_id", data_tag_id);
                                bundle.putString("edit", "0");
                                bundle.putString("id_tag", "0");
                                // create intent
                                Intent myIntent = new Intent(v.getContext(),
                                        RequestReceiver.class);
                                myIntent.putExtras(bundle);
                                // show next page
                                startActivityForResult(myIntent, 0);
                            } catch (ActivityNotFoundException e) {
                                showAlertmsn("Ocurrio un error " + e);
                            }
                        }
                    });
                    //Enable spacefinds
                    TextView space2 = new TextView(this);
                    space2.setText("\n");
                    space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space2.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space2);
                    Button btn_tag = new Button(this);
                    btn_tag.setText("Datos de envío");
                    btn_tag.setTextSize(20);
                    btn_tag.setTextColor(Color.parseColor("#ffffff"));
                    btn_tag.setBackgroundColor(Color.parseColor("#007bff"));//Color btn
                    btn_tag.setClickable(true);
                    btn_tag.setFocusable(true);
                    btn_tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // add button
                    DetailProcess.addView(btn_tag);
                    // show next page
                    btn_tag.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                // pass id to next activity
                                bundle.putString("id", id);
                                bundle.putString("data_tag_id", data_tag_id);
                                bundle.putString("edit", "0");
                                bundle.putString("id_tag", "0");
                                // create intent
                                Intent myIntent = new Intent(v.getContext(),
                                        RequestTag.class);
                                myIntent.putExtras(bundle);
                                // show next page
                                startActivityForResult(myIntent, 0);
                            } catch (ActivityNotFoundException e) {
                                showAlertmsn("Ocurrio un error " + e);
                            }
                        }
                    });
                    //Enable spacefinds
                    TextView space3 = new TextView(this);
                    space3.setText("\n");
                    space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space3.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space3);
                    Button btn_value = new Button(this);
                    btn_value.setText("Liquidación de envío");
                    btn_value.setTextSize(20);
                    btn_value.setTextColor(Color.parseColor("#ffffff"));
                    btn_value.setBackgroundColor(Color.parseColor("#28a745"));//Color btn
                    btn_value.setClickable(true);
                    btn_value.setFocusable(true);
                    btn_value.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // add button
                    DetailProcess.addView(btn_value);
                    // show next page
                    btn_value.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                // pass id to next activity
                                bundle.putString("id", id);
                                bundle.putString("data_tag_id", data_tag_id);
                                bundle.putString("edit", "0");
                                bundle.putString("id_tag", "0");
                                // create intent
                                Intent myIntent = new Intent(v.getContext(),
                                        RequestValue.class);
                                myIntent.putExtras(bundle);
                                // show next page
                                startActivityForResult(myIntent, 0);
                            } catch (ActivityNotFoundException e) {
                                showAlertmsn("Ocurrio un error " + e);
                            }
                        }
                    });
                    //Enable spacefinds
                    TextView space4 = new TextView(this);
                    space4.setText("\n");
                    space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space4.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space4);
                    Button btn_delete = new Button(this);
                    btn_delete.setText("Eliminar");
                    btn_delete.setTextSize(20);
                    btn_delete.setTextColor(Color.parseColor("#ffffff"));
                    btn_delete.setBackgroundColor(Color.parseColor("#dc3545"));//Color btn
                    btn_delete.setClickable(true);
                    btn_delete.setFocusable(true);
                    btn_delete.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // add button
                    DetailProcess.addView(btn_delete);
                    // show next page
                    btn_delete.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                // pass id to next activity
                                bundle.putString("id", id);
                                bundle.putString("data_tag_id", data_tag_id);
                                bundle.putString("edit", "0");
                                bundle.putString("id_tag", "0");
                                // create intent
                                Intent myIntent = new Intent(v.getContext(),
                                        RequestDelete.class);
                                myIntent.putExtras(bundle);
                                // show next page
                                startActivityForResult(myIntent, 0);
                            } catch (ActivityNotFoundException e) {
                                showAlertmsn("Ocurrio un error " + e);
                            }
                        }
                    });
                    //Details tag
                    LinearLayout DetailSend = (LinearLayout) findViewById(R.id.detail_quest);
                    DetailSend.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    DetailSend.setOrientation(LinearLayout.VERTICAL);
                    //Enable spacefinds
                    TextView spacethree = new TextView(this);
                    spacethree.setText("\n");
                    spacethree.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    spacethree.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(spacethree);
                    //Button print connect
                    Button btnprintconn = new Button(this);
                    btnprintconn.setText("Conectar impresora ");
                    btnprintconn.setTextSize(20);
                    btnprintconn.setTextColor(Color.parseColor("#ffffff"));
                    btnprintconn.setBackgroundColor(Color.parseColor("#512E5F"));//Color btn
                    btnprintconn.setClickable(true);
                    btnprintconn.setFocusable(true);
                    btnprintconn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    //Bind button
                    DetailSend.addView(btnprintconn);
                    // action
                    btnprintconn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), PrinterConnectActivityTag.class);
                            startActivity(intent);
                        }
                    });
                    //Enable spacefinds
                    TextView space14 = new TextView(this);
                    space14.setText("\n");
                    space14.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    space14.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(space14);
                    //Button print open
                    Button btnprint = new Button(this);
                    btnprint.setText("Imprimir Factura");
                    btnprint.setTextSize(20);
                    btnprint.setTextColor(Color.parseColor("#ffffff"));
                    btnprint.setBackgroundColor(Color.parseColor("#198754"));//Color btn
                    btnprint.setClickable(true);
                    btnprint.setFocusable(true);
                    btnprint.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    //Bind button
                    DetailSend.addView(btnprint);
                    // action
                    btnprint.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            boolean success;
                            Map<String, String> data_tag = new HashMap<String, String>();
                            Map<String, String> data_invoice = new HashMap<String, String>();
                            tag.open();
                            int counter_tag = (int) tag.count("tag_id = '" + data_tag_id + "'");
                            tag.close();
                            if (counter_tag > 0) {
                                tag.open();
                                Cursor c_tag = tag.fetchAll(new String[]{
                                        "id", "tag_id", "request_id", "localstate", "origin",
                                        String.format("(SELECT city.name FROM city WHERE city.id = tag.%s) as city_name", "origin"),
                                        "sender_identification",
                                        String.format("(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.%s) as identification_type_id", "sender_type_document_id"),
                                        String.format("(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.%s) as identification_type_name", "sender_type_document_id"),
                                        String.format("(SELECT city.id FROM city WHERE city.id = tag.%s) as sender_identification_city_id", "sender_identification_city_id"),
                                        String.format("(SELECT city.name FROM city WHERE city.id = tag.%s) as sender_identification_city_name", "sender_identification_city_id"),
                                        "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
                                        "sender_address as client_address",
                                        "sender_contact as client_contact",
                                        "sender_mail as client_mail",
                                        "sender_mobile as client_mobile",
                                        "sender",
                                        String.format("(SELECT city.name FROM city WHERE city.id = tag.%s) as destiny_name", "destiny"),
                                        "receiver_identification",
                                        String.format("(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.%s) as identification_type_id", "receiver_type_document_id"),
                                        String.format("(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.%s) as receiver_identification_type_name", "receiver_type_document_id"),
                                        "receiver_name as receiver_name",
                                        "receiver_address as receiver_address",
                                        "receiver_contact as receiver_contact",
                                        "receiver_mail as receiver_mail",
                                        "receiver_mobile as receiver_mobile",
                                        "receiver",
                                        "tag_observation",
                                        "tag_keyexternal",
                                        String.format("(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.%s) as aer_package_name", "tag_type_package"),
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
                                        String.format("(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.%s) as typeservice_tag_name", "typeservice_tag_id"),
                                        "value",
                                        "invoice"
                                }, "tag_id = '" + data_tag_id + "' AND request_id = '" + id + "'", null);
                                if (c_tag.moveToFirst()) {
                                    //record
                                    String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                                    String reciever_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                                    String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                                    String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                                    String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                                    if (sender_tag != null && reciever_tag != null && tag_tag != null && value_tag != null) {
                                        try {
                                            data_invoice = new HashMap<String, String>();
                                            if(invoice_tag == null){
                                                data_invoice = create_number_invoice(
                                                        c_tag.getString(c_tag.getColumnIndex("id")),
                                                        c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                        c_tag.getString(c_tag.getColumnIndex("request_id"))
                                                );
                                            }else{
                                                data_invoice = get_number_invoice(
                                                        c_tag.getString(c_tag.getColumnIndex("id")),
                                                        c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                        c_tag.getString(c_tag.getColumnIndex("request_id")),
                                                        invoice_tag
                                                );
                                            }
                                            //general
                                            data_tag.put("id", c_tag.getString(c_tag.getColumnIndex("id")));
                                            data_tag.put("tag_id", c_tag.getString(c_tag.getColumnIndex("tag_id")));
                                            data_tag.put("request_id", c_tag.getString(c_tag.getColumnIndex("request_id")));
                                            data_tag.put("origin", c_tag.getString(c_tag.getColumnIndex("origin")));
                                            data_tag.put("city_name", c_tag.getString(c_tag.getColumnIndex("city_name")));
                                            //sender
                                            data_tag.put("sender_identification", c_tag.getString(c_tag.getColumnIndex("sender_identification")));
                                            data_tag.put("identification_type_name", c_tag.getString(c_tag.getColumnIndex("identification_type_name")));
                                            data_tag.put("sender_identification_city_name", c_tag.getString(c_tag.getColumnIndex("sender_identification_city_name")));
                                            data_tag.put("fullname", c_tag.getString(c_tag.getColumnIndex("fullname")));
                                            data_tag.put("client_address", c_tag.getString(c_tag.getColumnIndex("client_address")));
                                            data_tag.put("client_contact", c_tag.getString(c_tag.getColumnIndex("client_contact")));
                                            data_tag.put("client_mail", c_tag.getString(c_tag.getColumnIndex("client_mail")));
                                            data_tag.put("client_mobile", c_tag.getString(c_tag.getColumnIndex("client_mobile")));
                                            //destiny
                                            data_tag.put("destiny_name", c_tag.getString(c_tag.getColumnIndex("destiny_name")));
                                            //receiver
                                            data_tag.put("receiver_identification", c_tag.getString(c_tag.getColumnIndex("receiver_identification")));
                                            data_tag.put("receiver_identification_type_name", c_tag.getString(c_tag.getColumnIndex("receiver_identification_type_name")));
                                            data_tag.put("receiver_name", c_tag.getString(c_tag.getColumnIndex("receiver_name")));
                                            data_tag.put("receiver_address", c_tag.getString(c_tag.getColumnIndex("receiver_address")));
                                            data_tag.put("receiver_contact", c_tag.getString(c_tag.getColumnIndex("receiver_contact")));
                                            data_tag.put("receiver_mail", c_tag.getString(c_tag.getColumnIndex("receiver_mail")));
                                            data_tag.put("receiver_mobile", c_tag.getString(c_tag.getColumnIndex("receiver_mobile")));
                                            //shipment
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
                                            //liquidation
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
                                            //Print invoice
                                            success = bxlPrinter.invoice(data_tag, data_invoice);
                                            if (success) {
                                                Toast.makeText(SetTag.this,
                                                        "Se imprimio factura: " + data_invoice.get("invoice"),
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(SetTag.this,
                                                        "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora",
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception err) {
                                            err.printStackTrace();
                                            showAlertmsn("Parece que no se han diligenciad todos los formularios");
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
                    //Enable spacefinds
                    TextView space141 = new TextView(this);
                    space141.setText("\n");
                    space141.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    space141.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(space141);
                    //Button print box
                    Button btnprintbox= new Button(this);
                    btnprintbox.setText("Imprimir labels para cajas");
                    btnprintbox.setTextSize(20);
                    btnprintbox.setTextColor(Color.parseColor("#ffffff"));
                    btnprintbox.setBackgroundColor(Color.parseColor("#ffc107"));//Color btn
                    btnprintbox.setClickable(true);
                    btnprintbox.setFocusable(true);
                    btnprintbox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    //Bind button
                    DetailSend.addView(btnprintbox);
                    // action
                    btnprintbox.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            boolean success;
                            Map<String, String> data_tag = new HashMap<String, String>();
                            Map<String, String> data_invoice = new HashMap<String, String>();
                            tag.open();
                            int counter_tag = (int) tag.count("tag_id = '" + data_tag_id + "'");
                            tag.close();
                            if (counter_tag > 0) {
                                tag.open();
                                Cursor c_tag = tag.fetchAll(new String[]{
                                        "id",
                                        "tag_id",
                                        "request_id",
                                        "localstate",
                                        "origin",
                                        String.format("(SELECT city.name FROM city WHERE city.id = tag.%s) as city_name", "origin"),
                                        "sender_identification",
                                        String.format("(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.%s) as identification_type_id", "sender_type_document_id"),
                                        String.format("(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.%s) as identification_type_name", "sender_type_document_id"),
                                        String.format("(SELECT city.id FROM city WHERE city.id = tag.%s) as sender_identification_city_id", "sender_identification_city_id"),
                                        String.format("(SELECT city.name FROM city WHERE city.id = tag.%s) as sender_identification_city_name", "sender_identification_city_id"),
                                        "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
                                        "sender_address as client_address",
                                        "sender_contact as client_contact",
                                        "sender_mail as client_mail",
                                        "sender_mobile as client_mobile",
                                        "sender",
                                        String.format("(SELECT city.name FROM city WHERE city.id = tag.%s) as destiny_name", "destiny"),
                                        "receiver_identification",
                                        String.format("(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.%s) as identification_type_id", "receiver_type_document_id"),
                                        String.format("(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.%s) as receiver_identification_type_name", "receiver_type_document_id"),
                                        "receiver_name as receiver_name",
                                        "receiver_address as receiver_address",
                                        "receiver_contact as receiver_contact",
                                        "receiver_mail as receiver_mail",
                                        "receiver_mobile as receiver_mobile",
                                        "receiver",
                                        "tag_observation",
                                        "tag_keyexternal",
                                        String.format("(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.%s) as aer_package_name", "tag_type_package"),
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
                                        String.format("(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.%s) as typeservice_tag_name", "typeservice_tag_id"),
                                        "value",
                                        "invoice",
                                        "typeservice_tag_id"
                                }, "tag_id = '" + data_tag_id + "' AND request_id = '" + id + "'", null);
                                if (c_tag.moveToFirst()) {
                                    //record
                                    String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                                    String reciever_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                                    String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                                    String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                                    String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                                    String typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));
                                    if (sender_tag != null && reciever_tag != null && tag_tag != null && value_tag != null) {
                                        try {
                                            invoice_resolution.open();
                                            int count_resolution = (int) invoice_resolution.count(null);
                                            invoice_resolution.close();
                                            if (count_resolution == 0) {
                                                showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");
                                            } else {
                                                //Obtain number invoice
                                                data_invoice = new HashMap<String, String>();
                                                if (invoice_tag == null) {
                                                    data_invoice = create_number_invoice(
                                                            c_tag.getString(c_tag.getColumnIndex("id")),
                                                            c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                            c_tag.getString(c_tag.getColumnIndex("request_id"))
                                                    );
                                                } else {
                                                    data_invoice = get_number_invoice(
                                                            c_tag.getString(c_tag.getColumnIndex("id")),
                                                            c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                            c_tag.getString(c_tag.getColumnIndex("request_id")),
                                                            invoice_tag
                                                    );
                                                }
                                                //General
                                                data_tag.put("id", c_tag.getString(c_tag.getColumnIndex("id")));
                                                data_tag.put("tag_id", c_tag.getString(c_tag.getColumnIndex("tag_id")));
                                                data_tag.put("request_id", c_tag.getString(c_tag.getColumnIndex("request_id")));
                                                data_tag.put("origin", c_tag.getString(c_tag.getColumnIndex("origin")));
                                                data_tag.put("city_name", c_tag.getString(c_tag.getColumnIndex("city_name")));
                                                //sender
                                                data_tag.put("sender_identification", c_tag.getString(c_tag.getColumnIndex("sender_identification")));
                                                data_tag.put("identification_type_name", c_tag.getString(c_tag.getColumnIndex("identification_type_name")));
                                                data_tag.put("sender_identification_city_name", c_tag.getString(c_tag.getColumnIndex("sender_identification_city_name")));
                                                data_tag.put("fullname", c_tag.getString(c_tag.getColumnIndex("fullname")));
                                                data_tag.put("client_address", c_tag.getString(c_tag.getColumnIndex("client_address")));
                                                data_tag.put("client_contact", c_tag.getString(c_tag.getColumnIndex("client_contact")));
                                                data_tag.put("client_mail", c_tag.getString(c_tag.getColumnIndex("client_mail")));
                                                data_tag.put("client_mobile", c_tag.getString(c_tag.getColumnIndex("client_mobile")));
                                                //destiny
                                                data_tag.put("destiny_name", c_tag.getString(c_tag.getColumnIndex("destiny_name")));
                                                //receiver
                                                data_tag.put("receiver_identification", c_tag.getString(c_tag.getColumnIndex("receiver_identification")));
                                                data_tag.put("receiver_identification_type_name", c_tag.getString(c_tag.getColumnIndex("receiver_identification_type_name")));
                                                data_tag.put("receiver_name", c_tag.getString(c_tag.getColumnIndex("receiver_name")));
                                                data_tag.put("receiver_address", c_tag.getString(c_tag.getColumnIndex("receiver_address")));
                                                data_tag.put("receiver_contact", c_tag.getString(c_tag.getColumnIndex("receiver_contact")));
                                                data_tag.put("receiver_mail", c_tag.getString(c_tag.getColumnIndex("receiver_mail")));
                                                data_tag.put("receiver_mobile", c_tag.getString(c_tag.getColumnIndex("receiver_mobile")));
                                                //shipment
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
                                                //liquidation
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
                                                //Print box labels
                                                success = bxlPrinter.label_box(data_tag, data_invoice);
                                                if (success) {
                                                    Toast.makeText(SetTag.this,
                                                            "Se imprimio factura: " + data_invoice.get("invoice"),
                                                            Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(SetTag.this,
                                                            "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception err) {
                                            err.printStackTrace();
                                            System.out.println("FivePostal: " + err.getCause());
                                            showAlertmsn("Parece que no se han diligenciado todos los formularios o no tiene asignada una resolución de facturación valida"+ err.getMessage());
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
                    //Enable spacefinds
                    TextView space15 = new TextView(this);
                    space15.setText("\n");
                    space15.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    space15.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(space15);
                    //Button save
                    Button btnsave = new Button(this);
                    btnsave.setText("Terminar y enviar envío");
                    btnsave.setTextSize(20);
                    btnsave.setTextColor(Color.parseColor("#ffffff"));
                    btnsave.setBackgroundColor(Color.parseColor("#2E86C1"));//Color btn
                    btnsave.setClickable(true);
                    btnsave.setFocusable(true);
                    btnsave.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    //Bind button
                    DetailSend.addView(btnsave);
                    // action
                    btnsave.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Map<String, String> data_tag = new HashMap<String, String>();
                            tag.open();
                            int counter_tag = (int) tag.count("tag_id = '" + data_tag_id + "'");
                            tag.close();
                            if (counter_tag > 0) {
                                tag.open();
                                Cursor c_tag = tag.fetchAll(new String[]{
                                        "id",
                                        "tag_id",
                                        "request_id",
                                        "localstate",
                                        "origin",
                                        String.format("(SELECT city.name FROM city WHERE city.id = tag.%s) as city_name", "origin"),
                                        "sender_identification",
                                        String.format("(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.%s) as identification_type_id", "sender_type_document_id"),
                                        String.format("(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.%s) as identification_type_name", "sender_type_document_id"),
                                        String.format("(SELECT city.id FROM city WHERE city.id = tag.%s) as sender_identification_city_id", "sender_identification_city_id"),
                                        String.format("(SELECT city.name FROM city WHERE city.id = tag.%s) as sender_identification_city_name", "sender_identification_city_id"),
                                        "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
                                        "sender_address as client_address",
                                        "sender_contact as client_contact",
                                        "sender_mail as client_mail",
                                        "sender_mobile as client_mobile",
                                        "sender",
                                        String.format("(SELECT city.name FROM city WHERE city.id = tag.%s) as destiny_name", "destiny"),
                                        "receiver_identification",
                                        String.format("(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.%s) as identification_type_id", "receiver_type_document_id"),
                                        String.format("(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.%s) as receiver_identification_type_name", "receiver_type_document_id"),
                                        "receiver_name as receiver_name",
                                        "receiver_address as receiver_address",
                                        "receiver_contact as receiver_contact",
                                        "receiver_mail as receiver_mail",
                                        "receiver_mobile as receiver_mobile",
                                        "receiver",
                                        "tag_observation",
                                        "tag_keyexternal",
                                        String.format("(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.%s) as aer_package_name", "tag_type_package"),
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
                                        String.format("(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.%s) as typeservice_tag_name", "typeservice_tag_id"),
                                        "value",
                                        "invoice",
                                        "gpslatitude"
                                }, "tag_id = '" + data_tag_id + "' AND request_id = '" + id + "'", null);
                                if (c_tag.moveToFirst()) {
                                    String _tag_id = c_tag.getString(c_tag.getColumnIndex("id"));
                                    String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                                    String reciever_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                                    String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                                    String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                                    String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                                    String _sender_request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
                                    String _sender_city_name = c_tag.getString(c_tag.getColumnIndex("city_name"));
                                    String _sender_fullname = c_tag.getString(c_tag.getColumnIndex("fullname"));
                                    String _sender_destiny_name = c_tag.getString(c_tag.getColumnIndex("destiny_name"));
                                    String _sender_receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
                                    String _sender_aer_package_name = c_tag.getString(c_tag.getColumnIndex("aer_package_name"));
                                    String _sender_typeservice_tag_name = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"));
                                    String _sender_value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
                                    String _sender_gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));
                                    if (sender_tag != null && reciever_tag != null && tag_tag != null && value_tag != null) {
                                        try {
                                            //An invoice is required before finishing
                                            if(invoice_tag == null){
                                                showAlertmsn("No se puede terminar y enviar la guía, es necesario: \n* Generar factura");
                                            }else{
                                                AlertDialog.Builder builder1 = new AlertDialog.Builder(SetTag.this);
                                                builder1.setMessage(
                                                        "Realmente desea guardar la información diligenciada \n"+
                                                        "* Orden "+ _sender_request_id+"\n"+
                                                        "* Origen: "+ _sender_city_name+"\n"+
                                                        "* Remitente: "+_sender_fullname+"\n"+
                                                        "* Destino: "+_sender_destiny_name+"\n"+
                                                        "* Destinatario: "+_sender_receiver_name+"\n"+
                                                        "* Destinatario: "+_sender_destiny_name+"\n"+
                                                        "* Tipo de paquete: "+_sender_aer_package_name+"\n"+
                                                        "* Tipo de pago: "+_sender_typeservice_tag_name+"\n"+
                                                        "* Total: "+_sender_value_value_total
                                                );
                                                builder1.setCancelable(true);
                                                builder1.setPositiveButton( "Guardar",new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        //Finish process
                                                        saveData("1", _tag_id);
                                                        //Finish
                                                        finish();
                                                    }
                                                });
                                                builder1.setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                                AlertDialog alertd1 = builder1.create();
                                                alertd1.show();
                                            }
                                        } catch (Exception err) {
                                            err.printStackTrace();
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
                    initializeTask();
                    //Tabs
                    TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                    tabs.setup();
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
    }
}
