package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilia.config.editor.BXLConfigLoader;
import com.elrivo.postal5.R;
import com.elrivo.postal5.libs.BixolonPrinter;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jpos.POSPrinter;

/**
 * Screen for one shipment of a collection request. It shows the request details and links to the
 * sender, receiver, shipment, settlement and delete forms. It also offers printer connection,
 * invoice printing and final submission, and all of it is built in onCreate.
 */
public class TagEdit extends Activity {


    /* Request data */
    String name, contact, phone, dependence_name,
            driver_name, vehicle_name, enabled_name, description, address_collection, city_name, type_service_name,
            type_state_request_name, id, user_name, client_name, datetime_in, datetime_now, datetimerequest,
            date_request, client_address, client_contact, client_mobile, observation_collection,
            type_vehicle_name, additional_service, electronic_invoice, weight, files;

    String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8,
            photoPath9, photoPath10, photoPath11, photoPath12, photoPath13, photoPath14, photoPath15,
            photoPath16, photoPath17, photoPath18, photoPath19, photoPath20, photoPath21, photoPath22,
            photoPath23, photoPath24, photoPath25, photoPath26, photoPath27, photoPath28, photoPath29,
            photoPath30;

    /**
     * Static, so its value is shared by every instance in the process, not reset per screen.
     */
    static boolean activity_is_create = false;
    private static String rootpath = null;
    boolean sdcard = false;
    boolean success = false;

    /* GPS */
    protected LocationManager locationManager;
    private LocationListener MyLocationListener;
    String dateTimeI;

    /* DB */
    request request = new request(this);
    image_tag conn_image = new image_tag(this);
    tag tag = new tag(this);

    /* Request params */
    String id_tag, account, request_id, request_request_id, image_id, user_id;
    /**
     * data_tag_id and image_id are both set from the "tag_id" extra in onCreate.
     */
    String data_tag_id = null;

    private static BixolonPrinter bxlPrinter;
    private POSPrinter posPrinter = null;
    private BXLConfigLoader bxlConfigLoader = null;

    @Override
    @SuppressLint({ "NewApi", "SimpleDateFormat", "DefaultLocale" })
    public void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // bxlPrinter is static, so each new TagEdit replaces the instance shared by all of them.
        // Printing always goes through the one created most recently.
        bxlPrinter = new BixolonPrinter(getApplicationContext());
        posPrinter = new POSPrinter(getApplicationContext());
        bxlConfigLoader = new BXLConfigLoader(getApplicationContext());

        // Any failure opening the printer configuration file, not only a missing file, leads to a
        // new file being created.
        try {
            bxlConfigLoader.openFile();
        } catch (Exception e) {
            bxlConfigLoader.newFile();
        }
        // This only prompts for location settings. Creation continues whether or not the user
        // turns a provider on.
        GPSTracker gps = new GPSTracker(this);
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        MyLocationListener = new MyLocationListener();

        // The network provider is preferred, and GPS is used only when network location is off.
        // With both off, no updates are requested. The request asks for a 1000 ms minimum interval
        // and a 1 m minimum distance.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, MyLocationListener);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, MyLocationListener);
        }

        // The screen is built only when external storage is mounted and the "fivepostal_tag"
        // folder exists or can be created. rootpath then ends with a slash so file names can be
        // appended directly.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            sdcard = true;
            File folder = new File(Environment.getExternalStorageDirectory() + "/" + "fivepostal_tag");
            if (folder.exists()) {
                success = true;
            } else {
                success = folder.mkdir();
            }
            if (success) {
                rootpath = folder.toString() + "/";
            }
        }
        // activity_is_create is static. Once true, it stays true for later instances in the same
        // process, even when their own storage check fails.
        if (sdcard && success) {
            activity_is_create = true;

            // All thirty photo paths are reset to empty strings, not null, on every creation.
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

            /* Get parameters */
            Bundle extras = getIntent().getExtras();
            // Without extras, nothing below runs, setContentView included.
            if (extras != null) {
                // The extras are remapped. "tag_id" fills both data_tag_id and request_id, while
                // "request_id" fills id and account. So the field named request_id holds the tag
                // extra, and every filter written on id uses the request extra.
                id_tag = extras.getString("id");
                data_tag_id = extras.getString("tag_id");
                request_id = extras.getString("tag_id");
                id = extras.getString("request_id");
                account = id;

                Date d = new Date();
                String s = "yyyy-MM-dd hh:mm:ss";
                image_id = data_tag_id;
                // Android's DateFormat reads "hh" as the 12-hour clock, and the pattern has no
                // AM/PM marker. So 14:05:09 and 02:05:09 on the same day both give "... 02:05:09".
                dateTimeI = DateFormat.format(s, d.getTime()).toString();
                user_id = getIdmessenger();

                conn_image.open();
                // The count comes first so the image table is queried row by row only when this
                // request has image rows. Rows whose file no longer exists on disk are then
                // removed one at a time.
                Integer countedImages = conn_image.count("process_id=" + sqlLiteral(id));
                conn_image.close();
                if (countedImages > 0) {
                    conn_image.open();
                    Cursor c_image = conn_image.fetchAll(
                            new String[] {
                                    "id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime",
                                    "datetime" },
                            "process_id = " + sqlLiteral(id), null);
                    if (c_image.moveToFirst()) {
                        do {
                            // This local image_id hides the field image_id set above, which keeps
                            // holding the "tag_id" extra.
                            String image_id = c_image.getString(c_image.getColumnIndex("id"));
                            String image_step = c_image.getString(c_image.getColumnIndex("step"));
                            String image_path = c_image.getString(c_image.getColumnIndex("path"));
                            File file = new File(image_path);
                            boolean isExiste = file.exists();
                            if (!isExiste) {
                                deleteImage(image_id, image_path, image_step);
                            }
                        } while (c_image.moveToNext());
                    }
                    c_image.close();
                    conn_image.close();
                }
                // The layout is set only on this path, so the views looked up below exist only
                // after both the storage and the extras checks passed.
                setContentView(R.layout.layout_25);

                // Show the Up button in the action bar.
                getActionBar().setDisplayHomeAsUpEnabled(true);

                String dots = this.getResources().getString(R.string.dotsinglerequest);
                LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
                request.open();
                Cursor c = request.fetchAll(new String[] {
                        "id", "type_state_request_name", "type_service_name", "user_name", "dependence_name",
                        "datetime_in", "client_name", "client_address", "client_contact", "client_mobile",
                        "datetime_in", "datetime_now", "date_request", "address_collection",
                        "observation_collection", "city_name", "description", "enabled_name",
                        "type_vehicle_name", "weight", "datetimerequest", "name", "contact", "files",
                        "additional_service", "phone", "electronic_invoice", "vehicle_name", "driver_name",
                        "local_state", "countedImages"
                }, "id=" + sqlLiteral(id), null);
                // The detail lines come from the request row whose id matches. If there is none,
                // those fields stay null, and only the buttons below are added.
                if (c.moveToFirst()) {
                    String stateLocal = c.getString(c.getColumnIndex("local_state"));
                    if (stateLocal.equals("0") || !stateLocal.equals("2")) {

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

                    TextView titleProcess = new TextView(TagEdit.this);
                    titleProcess.setText("Información de " + dots + ": ");
                    titleProcess.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    titleProcess.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(titleProcess);

                    TextView detailRequest = new TextView(TagEdit.this);
                    detailRequest.setText("Solicitud: " + request_request_id);
                    detailRequest.setTextAppearance(TagEdit.this, android.R.style.TextAppearance_DeviceDefault_Small);
                    detailRequest.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailRequest);

                    TextView detailstaterequest = new TextView(TagEdit.this);
                    detailstaterequest.setText("Estado: " + type_state_request_name);
                    detailstaterequest.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailstaterequest.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailstaterequest);

                    TextView detailservicename = new TextView(TagEdit.this);
                    detailservicename.setText("Servicio: " + type_service_name);
                    detailservicename.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailservicename.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailservicename);

                    TextView detailusername = new TextView(TagEdit.this);
                    detailusername.setText("Usuario: " + user_name);
                    detailusername.setTextAppearance(TagEdit.this, android.R.style.TextAppearance_DeviceDefault_Small);
                    detailusername.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailusername);

                    TextView detaildependence = new TextView(TagEdit.this);
                    detaildependence.setText("Sucursal: " + dependence_name);
                    detaildependence.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detaildependence.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detaildependence);

                    TextView detaildatetimein = new TextView(TagEdit.this);
                    detaildatetimein.setText("Fecha creación: " + datetime_in);
                    detaildatetimein.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detaildatetimein.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detaildatetimein);

                    View rulerone = new View(TagEdit.this);
                    rulerone.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
                    rulerone.setBackgroundColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(rulerone);

                    TextView titlecustomer = new TextView(TagEdit.this);
                    titlecustomer.setText("Datos de cliente: ");
                    titlecustomer.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    titlecustomer.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(titlecustomer);

                    TextView detailclientname = new TextView(TagEdit.this);
                    detailclientname.setText("Nombre: " + client_name);
                    detailclientname.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailclientname.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailclientname);

                    TextView detailclientaddress = new TextView(TagEdit.this);
                    detailclientaddress.setText("Dirección: " + client_address);
                    detailclientaddress.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailclientaddress.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailclientaddress);

                    TextView detailclientcontact = new TextView(TagEdit.this);
                    detailclientcontact.setText("Contacto: " + client_contact);
                    detailclientcontact.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailclientcontact.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailclientcontact);

                    TextView detailclientmobile = new TextView(TagEdit.this);
                    detailclientmobile.setText("Teléfono: " + client_mobile);
                    detailclientmobile.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailclientmobile.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailclientmobile);

                    View rulertwo = new View(TagEdit.this);
                    rulertwo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
                    rulertwo.setBackgroundColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(rulertwo);

                    TextView titlerequest = new TextView(TagEdit.this);
                    titlerequest.setText("Datos de recogida: ");
                    titlerequest.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    titlerequest.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(titlerequest);

                    TextView detaildaterequest = new TextView(TagEdit.this);
                    detaildaterequest.setText("Fecha de recolección: " + datetimerequest);
                    detaildaterequest.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detaildaterequest.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detaildaterequest);

                    TextView detailaddress = new TextView(TagEdit.this);
                    detailaddress.setText("Dirección: " + address_collection);
                    detailaddress.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailaddress.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailaddress);

                    TextView detailobservationaddress = new TextView(TagEdit.this);
                    detailobservationaddress.setText(observation_collection);
                    detailobservationaddress.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailobservationaddress.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailobservationaddress);

                    TextView detailcityname = new TextView(TagEdit.this);
                    detailcityname.setText(city_name);
                    detailcityname.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailcityname.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailcityname);

                    TextView detailobservation = new TextView(TagEdit.this);
                    detailobservation.setText("Observaciones: " + description);
                    detailobservation.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailobservation.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailobservation);

                    TextView detailtypevehicle = new TextView(TagEdit.this);
                    detailtypevehicle.setText("Tipo de vehículo: " + type_vehicle_name);
                    detailtypevehicle.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailtypevehicle.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailtypevehicle);

                    TextView detailweight = new TextView(TagEdit.this);
                    detailweight.setText("Peso: " + weight);
                    detailweight.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailweight.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailweight);

                    TextView detailname = new TextView(TagEdit.this);
                    detailname.setText("Nombre: " + name);
                    detailname.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailname.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailname);

                    TextView detailcontact = new TextView(TagEdit.this);
                    detailcontact.setText("Contacto: " + contact);
                    detailcontact.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailcontact.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailcontact);

                    TextView detailphone = new TextView(TagEdit.this);
                    detailphone.setText("Teléfono: " + phone);
                    detailphone.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_Small);
                    detailphone.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailphone);

                }
                c.close();
                request.close();

                View ruler3 = new View(TagEdit.this);
                ruler3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
                ruler3.setBackgroundColor(Color.parseColor("#00348c"));
                DetailProcess.addView(ruler3);

                TextView spacefind = new TextView(TagEdit.this);
                spacefind.setText("\n");
                spacefind.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Small);
                spacefind.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(spacefind);

                Button btn_findaddress = new Button(TagEdit.this);
                btn_findaddress.setText("Mapa ");
                btn_findaddress.setTextSize(20);
                btn_findaddress.setTextColor(Color.parseColor("#ffffff"));
                btn_findaddress.setBackgroundColor(Color.parseColor("#ffc107"));
                btn_findaddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.send, 0, 0, 0);
                btn_findaddress.setClickable(true);
                btn_findaddress.setFocusable(true);
                LayoutParams params16 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btn_findaddress.setLayoutParams(params16);
                DetailProcess.addView(btn_findaddress);
                btn_findaddress.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // Address and city are joined with one space and placed in the query
                            // as they are. For "Calle 1" and "Bogotá" the query text is "Calle 1
                            // Bogotá". If no app can open the link, the store page for com.waze is
                            // opened instead.
                            String url = "https://waze.com/ul?q=" + address_collection + " " + city_name;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + "com.waze"));
                            startActivity(intent);
                        }
                    }
                });

                TextView space = new TextView(TagEdit.this);
                space.setText("\n");
                space.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Small);
                space.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space);

                View ruler4 = new View(TagEdit.this);
                ruler4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
                ruler4.setBackgroundColor(Color.parseColor("#00348c"));
                DetailProcess.addView(ruler4);

                TextView spaceone = new TextView(TagEdit.this);
                spaceone.setText("\n");
                spaceone.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Medium);
                spaceone.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(spaceone);

                final Button btn_sender = new Button(TagEdit.this);
                btn_sender.setText("Datos de remitente");
                btn_sender.setTextSize(20);
                btn_sender.setTextColor(Color.parseColor("#ffffff"));
                btn_sender.setBackgroundColor(Color.parseColor("#0dcaf0"));
                btn_sender.setClickable(true);
                btn_sender.setFocusable(true);
                LayoutParams params17 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btn_sender.setLayoutParams(params17);
                DetailProcess.addView(btn_sender);

                // Each form button sends the same four extras. "id" carries request_id (the
                // "tag_id" extra), and "edit" is always "1". Every form starts with request code
                // 0.
                btn_sender.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", request_id);
                            bundle.putString("data_tag_id", data_tag_id);
                            bundle.putString("edit", "1");
                            bundle.putString("id_tag", id_tag);
                            Intent myIntent = new Intent(v.getContext(), RequestSenderEdit.class);
                            myIntent.putExtras(bundle);
                            startActivityForResult(myIntent, 0);
                        } catch (ActivityNotFoundException ex) {
                            showAlertmsn("Ocurrio un error " + ex);
                        }
                    }
                });

                TextView space1 = new TextView(TagEdit.this);
                space1.setText("\n");
                space1.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Small);
                space1.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space1);

                final Button btn_receiver = new Button(TagEdit.this);
                btn_receiver.setText("Datos de destinatario");
                btn_receiver.setTextSize(20);
                btn_receiver.setTextColor(Color.parseColor("#ffffff"));
                btn_receiver.setBackgroundColor(Color.parseColor("#6c757d"));
                btn_receiver.setClickable(true);
                btn_receiver.setFocusable(true);
                LayoutParams params18 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btn_receiver.setLayoutParams(params18);
                DetailProcess.addView(btn_receiver);

                btn_receiver.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", request_id);
                            bundle.putString("data_tag_id", data_tag_id);
                            bundle.putString("edit", "1");
                            bundle.putString("id_tag", id_tag);
                            Intent myIntent = new Intent(v.getContext(), RequestReceiver.class);
                            myIntent.putExtras(bundle);
                            startActivityForResult(myIntent, 0);
                        } catch (ActivityNotFoundException ex) {
                            showAlertmsn("Ocurrio un error " + ex);
                        }
                    }
                });

                TextView space2 = new TextView(TagEdit.this);
                space2.setText("\n");
                space2.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Small);
                space2.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space2);

                final Button btn_tag = new Button(TagEdit.this);
                btn_tag.setText("Datos de envío");
                btn_tag.setTextSize(20);
                btn_tag.setTextColor(Color.parseColor("#ffffff"));
                btn_tag.setBackgroundColor(Color.parseColor("#007bff"));
                btn_tag.setClickable(true);
                btn_tag.setFocusable(true);
                LayoutParams params19 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btn_tag.setLayoutParams(params19);
                DetailProcess.addView(btn_tag);

                btn_tag.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", request_id);
                            bundle.putString("data_tag_id", data_tag_id);
                            bundle.putString("edit", "1");
                            bundle.putString("id_tag", id_tag);
                            Intent myIntent = new Intent(v.getContext(), RequestTag.class);
                            myIntent.putExtras(bundle);
                            startActivityForResult(myIntent, 0);
                        } catch (ActivityNotFoundException ex) {
                            showAlertmsn("Ocurrio un error " + ex);
                        }
                    }
                });

                TextView space3 = new TextView(TagEdit.this);
                space3.setText("\n");
                space3.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Small);
                space3.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space3);

                final Button btn_value = new Button(TagEdit.this);
                btn_value.setText("Liquidación de envío");
                btn_value.setTextSize(20);
                btn_value.setTextColor(Color.parseColor("#ffffff"));
                btn_value.setBackgroundColor(Color.parseColor("#28a745"));
                btn_value.setClickable(true);
                btn_value.setFocusable(true);
                LayoutParams params110 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btn_value.setLayoutParams(params110);
                DetailProcess.addView(btn_value);

                btn_value.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", request_id);
                            bundle.putString("data_tag_id", data_tag_id);
                            bundle.putString("edit", "1");
                            bundle.putString("id_tag", id_tag);
                            Intent myIntent = new Intent(v.getContext(), RequestValue.class);
                            myIntent.putExtras(bundle);
                            startActivityForResult(myIntent, 0);
                        } catch (ActivityNotFoundException ex) {
                            showAlertmsn("Ocurrio un error " + ex);
                        }
                    }
                });

                TextView space4 = new TextView(TagEdit.this);
                space4.setText("\n");
                space4.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Small);
                space4.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space4);

                final Button btn_delete = new Button(TagEdit.this);
                btn_delete.setText("Eliminar");
                btn_delete.setTextSize(20);
                btn_delete.setTextColor(Color.parseColor("#ffffff"));
                btn_delete.setBackgroundColor(Color.parseColor("#dc3545"));
                btn_delete.setClickable(true);
                btn_delete.setFocusable(true);
                LayoutParams params19_delete = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btn_delete.setLayoutParams(params19_delete);
                DetailProcess.addView(btn_delete);

                btn_delete.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        String invoice_tag = null;
                        tag.open();
                        Cursor c_tag = tag.fetchAll(
                                new String[] {
                                        "invoice" },
                                "id = " + sqlLiteral(id_tag) + " AND request_id = " + sqlLiteral(id), null);

                        // Only the first matching row is read; id plus request id is expected to
                        // pick out one tag.
                        if (c_tag.moveToFirst()) {
                            invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                        }
                        c_tag.close();
                        tag.close();
                        // Deletion proceeds only while the tag row has no invoice, and a stored
                        // invoice number is shown instead. If no row matches, invoice_tag stays
                        // null and the delete form still opens.
                        if (invoice_tag == null) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", request_id);
                                bundle.putString("data_tag_id", data_tag_id);
                                bundle.putString("edit", "1");
                                bundle.putString("id_tag", id_tag);
                                Intent myIntent = new Intent(v.getContext(), RequestDelete.class);
                                myIntent.putExtras(bundle);
                                startActivityForResult(myIntent, 0);
                            } catch (ActivityNotFoundException ex) {
                                showAlertmsn("Ocurrio un error " + ex);
                            }
                        } else {
                            showAlertmsn("Este envío ya esta facturado, con el número de factura No. "+invoice_tag+", no puede realizar el proceso de eliminación");
                        }
                    }
                });

                LinearLayout DetailSend = (LinearLayout) findViewById(R.id.detail_quest);
                DetailSend.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                DetailSend.setOrientation(LinearLayout.VERTICAL);

                TextView spacethree = new TextView(TagEdit.this);
                spacethree.setText("\n");
                spacethree.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Medium);
                spacethree.setTextColor(Color.parseColor("#00348c"));
                DetailSend.addView(spacethree);

                final Button btnprintconn = new Button(TagEdit.this);
                btnprintconn.setText("Conectar impresora ");
                btnprintconn.setTextSize(20);
                btnprintconn.setTextColor(Color.parseColor("#ffffff"));
                btnprintconn.setBackgroundColor(Color.parseColor("#512E5F"));
                btnprintconn.setClickable(true);
                btnprintconn.setFocusable(true);
                LayoutParams params122 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btnprintconn.setLayoutParams(params122);
                DetailSend.addView(btnprintconn);

                btnprintconn.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), PrinterConnectActivity.class);
                        startActivity(intent);
                    }
                });

                TextView space14 = new TextView(TagEdit.this);
                space14.setText("\n");
                space14.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Medium);
                space14.setTextColor(Color.parseColor("#00348c"));
                DetailSend.addView(space14);

                final Button btnprint = new Button(TagEdit.this);
                btnprint.setText("Imprimir Factura");
                btnprint.setTextSize(20);
                btnprint.setTextColor(Color.parseColor("#ffffff"));
                btnprint.setBackgroundColor(Color.parseColor("#198754"));
                btnprint.setClickable(true);
                btnprint.setFocusable(true);
                LayoutParams params12 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btnprint.setLayoutParams(params12);
                DetailSend.addView(btnprint);

                btnprint.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    public void onClick(View v) {
                        Map<String, String> data_tag = new HashMap<>();
                        Map<String, String> data_invoice;

                        tag.open();
                        // This lookup filters on request_id, which holds the "tag_id" extra. The
                        // delete and save lookups filter on id instead, which holds the
                        // "request_id" extra. All three use id_tag for the row id. In SQLite, ||
                        // with a NULL operand yields NULL, so fullname is null whenever any of the
                        // four name parts is missing. The scalar subqueries likewise yield NULL
                        // when no matching city, identification type, package or service type row
                        // exists.
                        Cursor c_tag = tag.fetchAll(
                                new String[] {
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
                                        "invoice" },
                                "id = " + sqlLiteral(id_tag) + " AND request_id = " + sqlLiteral(request_id),
                                null);
                        if (c_tag.moveToFirst()) {
                            String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                            String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                            String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                            String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                            String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                            // Printing needs all four section markers (sender, receiver, tag and
                            // value) to be set. If any one is null, the user gets the list of
                            // forms to complete, and no invoice number is created or fetched.
                            if (sender_tag == null || receiver_tag == null || tag_tag == null || value_tag == null) {
                                showAlertmsn(
                                        "Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
                            } else {
                                try {

                                    // create_number_invoice is called only while the row has no
                                    // stored invoice. Once one exists, get_number_invoice receives
                                    // that stored number, so later prints go through it.
                                    if (invoice_tag == null) {
                                        data_invoice = create_number_invoice(
                                                c_tag.getString(c_tag.getColumnIndex("id")),
                                                c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                c_tag.getString(c_tag.getColumnIndex("request_id")));
                                    } else {
                                        data_invoice = get_number_invoice(
                                                c_tag.getString(c_tag.getColumnIndex("id")),
                                                c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                c_tag.getString(c_tag.getColumnIndex("request_id")),
                                                invoice_tag);
                                    }

                                    data_tag.put("id", c_tag.getString(c_tag.getColumnIndex("id")));
                                    data_tag.put("tag_id", c_tag.getString(c_tag.getColumnIndex("tag_id")));
                                    data_tag.put("request_id", c_tag.getString(c_tag.getColumnIndex("request_id")));
                                    data_tag.put("origin", c_tag.getString(c_tag.getColumnIndex("origin")));
                                    data_tag.put("city_name", c_tag.getString(c_tag.getColumnIndex("city_name")));
                                    data_tag.put("sender_identification",
                                            c_tag.getString(c_tag.getColumnIndex("sender_identification")));
                                    data_tag.put("identification_type_name",
                                            c_tag.getString(c_tag.getColumnIndex("identification_type_name")));
                                    data_tag.put("sender_identification_city_name", c_tag
                                            .getString(
                                                    c_tag.getColumnIndex("sender_identification_city_name")));
                                    data_tag.put("fullname", c_tag.getString(c_tag.getColumnIndex("fullname")));
                                    data_tag.put("client_address",
                                            c_tag.getString(c_tag.getColumnIndex("client_address")));
                                    data_tag.put("client_contact",
                                            c_tag.getString(c_tag.getColumnIndex("client_contact")));
                                    data_tag.put("client_mail",
                                            c_tag.getString(c_tag.getColumnIndex("client_mail")));
                                    data_tag.put("client_mobile",
                                            c_tag.getString(c_tag.getColumnIndex("client_mobile")));
                                    data_tag.put("destiny_name",
                                            c_tag.getString(c_tag.getColumnIndex("destiny_name")));
                                    data_tag.put("receiver_identification",
                                            c_tag.getString(c_tag.getColumnIndex("receiver_identification")));
                                    data_tag.put("receiver_identification_type_name", c_tag
                                            .getString(c_tag
                                                    .getColumnIndex("receiver_identification_type_name")));
                                    data_tag.put("receiver_name",
                                            c_tag.getString(c_tag.getColumnIndex("receiver_name")));
                                    data_tag.put("receiver_address",
                                            c_tag.getString(c_tag.getColumnIndex("receiver_address")));
                                    data_tag.put("receiver_contact",
                                            c_tag.getString(c_tag.getColumnIndex("receiver_contact")));
                                    data_tag.put("receiver_mail",
                                            c_tag.getString(c_tag.getColumnIndex("receiver_mail")));
                                    data_tag.put("receiver_mobile",
                                            c_tag.getString(c_tag.getColumnIndex("receiver_mobile")));
                                    data_tag.put("tag_observation",
                                            c_tag.getString(c_tag.getColumnIndex("tag_observation")));
                                    data_tag.put("tag_keyexternal",
                                            c_tag.getString(c_tag.getColumnIndex("tag_keyexternal")));
                                    data_tag.put("aer_package_name",
                                            c_tag.getString(c_tag.getColumnIndex("aer_package_name")));
                                    data_tag.put("tag_type_product_code",
                                            c_tag.getString(c_tag.getColumnIndex("tag_type_product_code")));
                                    data_tag.put("tag_weight",
                                            c_tag.getString(c_tag.getColumnIndex("tag_weight")));
                                    data_tag.put("tag_item",
                                            c_tag.getString(c_tag.getColumnIndex("tag_item")));
                                    data_tag.put("tag_length",
                                            c_tag.getString(c_tag.getColumnIndex("tag_length")));
                                    data_tag.put("tag_wide",
                                            c_tag.getString(c_tag.getColumnIndex("tag_wide")));
                                    data_tag.put("tag_height",
                                            c_tag.getString(c_tag.getColumnIndex("tag_height")));
                                    data_tag.put("tag_weight_volume",
                                            c_tag.getString(c_tag.getColumnIndex("tag_weight_volume")));
                                    data_tag.put("tag_weight_real",
                                            c_tag.getString(c_tag.getColumnIndex("tag_weight_real")));
                                    data_tag.put("value_declared_value",
                                            c_tag.getString(c_tag.getColumnIndex("value_declared_value")));
                                    data_tag.put("value_load_value",
                                            c_tag.getString(c_tag.getColumnIndex("value_load_value")));
                                    data_tag.put("value_value_sure",
                                            c_tag.getString(c_tag.getColumnIndex("value_value_sure")));
                                    data_tag.put("value_value_others",
                                            c_tag.getString(c_tag.getColumnIndex("value_value_others")));
                                    data_tag.put("value_value_total",
                                            c_tag.getString(c_tag.getColumnIndex("value_value_total")));
                                    data_tag.put("value_expected_rate",
                                            c_tag.getString(c_tag.getColumnIndex("value_expected_rate")));
                                    data_tag.put("value_discount",
                                            c_tag.getString(c_tag.getColumnIndex("value_discount")));
                                    data_tag.put("value_credit",
                                            c_tag.getString(c_tag.getColumnIndex("value_credit")));
                                    data_tag.put("value_cut",
                                            c_tag.getString(c_tag.getColumnIndex("value_cut")));
                                    data_tag.put("typeservice_tag_name",
                                            c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name")));
                                    data_tag.put("invoice",
                                            c_tag.getString(c_tag.getColumnIndex("invoice")));

                                    // A false result is reported as an unconnected printer. The
                                    // connection itself is made separately, through the "Conectar
                                    // impresora" screen.
                                    if (bxlPrinter.invoice(data_tag, data_invoice)) {
                                        Toast.makeText(TagEdit.this, "Se imprimio factura: " + data_invoice.get("invoice"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(TagEdit.this, "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ex) {
                                    // Any exception while getting the invoice data, reading
                                    // columns or printing lands here with the generic "forms not
                                    // filled" message.
                                    ex.printStackTrace();
                                    showAlertmsn("Parece que no se han diligenciado todos los formularios");
                                }
                            }
                        }
                        // Placed after the try so that the missing-data branch, the success path
                        // and the caught-exception path all release the cursor and the connection.
                        c_tag.close();
                        tag.close();
                    }
                });

                TextView space15 = new TextView(TagEdit.this);
                space15.setText("\n");
                space15.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Medium);
                space15.setTextColor(Color.parseColor("#00348c"));
                DetailSend.addView(space15);

                final Button btnsave = new Button(TagEdit.this);
                btnsave.setText("Terminar y enviar envío");
                btnsave.setTextSize(20);
                btnsave.setTextColor(Color.parseColor("#ffffff"));
                btnsave.setBackgroundColor(Color.parseColor("#2E86C1"));
                btnsave.setClickable(true);
                btnsave.setFocusable(true);
                LayoutParams params15 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                btnsave.setLayoutParams(params15);
                DetailSend.addView(btnsave);

                btnsave.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    public void onClick(View v) {
                        Map<String, String> data_tag = new HashMap<>();

                        tag.open();
                        Cursor c_tag = tag.fetchAll(
                                new String[] {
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
                                        "gpslatitude" },
                                "id = " + sqlLiteral(id_tag) + " AND request_id = " + sqlLiteral(id),
                                null);
                        if (c_tag.moveToFirst()) {
                            String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                            String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                            String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                            String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                            String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                            String _sender_request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
                            String _sender_city_name = c_tag.getString(c_tag.getColumnIndex("city_name"));
                            String _sender_fullname = c_tag.getString(c_tag.getColumnIndex("fullname"));
                            String _sender_destiny_name = c_tag.getString(c_tag.getColumnIndex("destiny_name"));
                            String _sender_receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
                            String _sender_aer_package_name = c_tag.getString(c_tag.getColumnIndex("aer_package_name"));
                            String _sender_typeservice_tag_name = c_tag
                                    .getString(c_tag.getColumnIndex("typeservice_tag_name"));
                            String _sender_value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));

                            String _sender_gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));

                            // Same completeness rule as the print button: sender, receiver, tag
                            // and value must all be set before the invoice check.
                            if (sender_tag == null || receiver_tag == null || tag_tag == null || value_tag == null) {
                                showAlertmsn(
                                        "Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
                            } else {
                                try {

                                    // A shipment with no stored invoice number cannot be finished
                                    // from this screen; only a row that already has one reaches
                                    // the confirmation dialog.
                                    if (invoice_tag == null) {

                                        showAlertmsn("No se puede terminar y enviar la guía, es necesario: \n* Generar factura");
                                    } else {
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(TagEdit.this);
                                        // Values read as null appear as the text "null" in this
                                        // message, since string concatenation turns null into
                                        // "null".
                                        builder1.setMessage(
                                                "Realmente desea guardar la información diligenciada " +
                                                        "\n" + "* Orden " + _sender_request_id +
                                                        "\n" + "* Origen: " + _sender_city_name +
                                                        "\n" + "* Remitente: " + _sender_fullname +
                                                        "\n" + "* Destino: " + _sender_destiny_name +
                                                        "\n" + "* Destinatario: " + _sender_receiver_name +
                                                        "\n" + "* Destinatario: " + _sender_destiny_name +
                                                        "\n" + "* Tipo de paquete: " + _sender_aer_package_name +
                                                        "\n" + "* Tipo de pago: " + _sender_typeservice_tag_name +
                                                        "\n" + "* Total: " + _sender_value_value_total
                                        );

                                        builder1.setCancelable(true);
                                        builder1.setPositiveButton("Guardar",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        // Writes localstate "1" to the tag row, then closes
                                                        // this screen. The dialog's int parameter id hides
                                                        // the field id here, but saveData uses id_tag.
                                                        saveData("1");
                                                        finish();

                                                    }
                                                });
                                        builder1.setNegativeButton("Cancelar",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        AlertDialog alert11 = builder1.create();
                                        alert11.show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    showAlertmsn("Parece que no se han diligenciad todos los formularios");
                                }
                            }
                        }
                        c_tag.close();
                        tag.close();
                    }
                });

                initializeTask();

                /** Tabs */
                Resources res = getResources();
                // Because the TabHost comes from findViewById rather than a TabActivity, setup()
                // must run before any addTab call. The tabs are added in step order 1 to 3, each
                // tied to its own content view.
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

    /**
     * Receives the updates requested in onCreate. The field holding it shares this class's name.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        @SuppressLint({ "InlinedApi", "SimpleDateFormat" })
        public void onLocationChanged(Location location) {
            // Only fixes with an accuracy above 0 and up to 50 meters are taken. A reported
            // accuracy of 0 means the fix carries no accuracy estimate, so it is skipped as well.
            if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
                try {
                    ContentValues valuesgps = new ContentValues();
                    valuesgps.put("gpslatitude", location.getLatitude());
                    valuesgps.put("gpslongitude", location.getLongitude());
                    valuesgps.put("gpsaccuracy", location.getAccuracy());
                    valuesgps.put("gpstime", location.getTime());
                    valuesgps.put("gpsaltitude", location.getAltitude());
                } catch (Exception ex) {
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
     * Sets only the localstate column of the tag row whose id is id_tag.
     */
    private void saveData(String localstate) {
        try {
            ContentValues valuescreatetag = new ContentValues();
            // Only ActivityNotFoundException is caught, so any other exception from open, update
            // or close reaches the caller.
            valuescreatetag.put("localstate", localstate);
            tag.open();
            tag.update(valuescreatetag, id_tag);
            tag.close();
        } catch (ActivityNotFoundException ex) {
            showAlertmsn("No se creo la informacion de guía" + ex);
        }
    }

    /**
     * Removes only the row where id, path and step all match together, so a row whose path or step
     * differs from what was read is kept. The image file itself is not touched.
     */
    private void deleteImage(String id, String path, String step) {
        conn_image.open();
        conn_image.deleteByCondition("id=" + sqlLiteral(id) + " AND path=" + sqlLiteral(path) + " AND step = " + sqlLiteral(step));
        conn_image.close();
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it, so O'Brien becomes
     * 'O''Brien' and cannot end the literal early. A null value first becomes the text "null", so
     * it matches only a stored string "null", never an SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Shows the message in a dialog whose single OK button only dismisses it. Nothing else happens
     * on close.
     */
    public void showAlertmsn(String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.setMessage(message);
        ad.show();
    }

    /**
     * Stops the location updates and drops the manager reference. A second call finds
     * locationManager null and does nothing.
     */
    public void removeListeners() {
        if (locationManager != null && MyLocationListener != null) {
            locationManager.removeUpdates(MyLocationListener);
        }
        if (locationManager != null) {
            locationManager = null;
        }
    }

    /**
     * Builds text for this request's images at the given step. With several matching rows, only
     * the last row's text is returned. With none, the result is the empty string.
     */
    @SuppressLint("DefaultLocale")
    private String showInformationPicture(String step) {
        String image_account, image_step, image_gpstime, image_datetime;
        String infoPicture = "";
        conn_image.open();
        Cursor c_image = conn_image.fetchAll(
                new String[] {
                        "account", "step", "gpstime", "datetime" },
                "process_id = " + sqlLiteral(id) + " AND step = " + sqlLiteral(step), null);
        if (c_image.moveToFirst()) {
            do {
                image_account = c_image.getString(c_image.getColumnIndex("account"));
                image_step = c_image.getString(c_image.getColumnIndex("step"));
                image_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
                image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));
                infoPicture = "Datos de la imágen tomada " + image_step + "\n" + "Cuenta:" + image_account + " " + image_datetime + " " + image_gpstime;
            } while (c_image.moveToNext());
        }
        c_image.close();
        conn_image.close();
        return infoPicture;
    }
}
