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

// Shows a pickup request and lets the messenger fill in, print and send its shipment.
public class RequestSet extends Activity {
    /**
     * Static and shared by every instance. It is set only when the tag folder on external storage
     * is ready.
     */
    private static String rootpath;
    String id;

    private POSPrinter posPrinter = null;
    private BXLConfigLoader bxlConfigLoader = null;
    private static BixolonPrinter bxlPrinter;

    String request_id, image_id, id_tag, name_corporative, request_request_id;
    String type_state_request_name, type_service_name, user_name, dependence_name, client_name, client_address, client_contact,
        client_mobile, datetime_in, datetime_now, date_request, address_collection, observation_collection, city_name, description,
        enabled_name, type_vehicle_name, weight, datetimerequest, name, contact, files, additional_service, phone,
        electronic_invoice, vehicle_name, driver_name, department_name;
    boolean sdcard = false;
    boolean success = false;
    /**
     * Static: set true once a creation gets past the storage check, and shared by every instance.
     */
    static boolean activity_is_create;
    request request = new request(this);
    image_tag conn_image = new image_tag(this);

    String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8, photoPath9, photoPath10, photoPath11,
        photoPath12, photoPath13, photoPath14, photoPath15, photoPath16, photoPath17, photoPath18, photoPath19, photoPath20, photoPath21,
        photoPath22, photoPath23, photoPath24, photoPath25, photoPath26, photoPath27, photoPath28, photoPath29, photoPath30;

    tag tag = new tag(this);
    invoice_resolution invoice_resolution = new invoice_resolution(this);

    /**
     * data_tag_id is the guide id this screen works on. The step buttons pass it on, and the print
     * and save handlers filter tag rows by it.
     */
    String data_tag_id = null, account, dateTimeI, user_id;
    private LocationListener MyLocationListener;
    protected LocationManager locationManager;

    /**
     * Receives the updates registered in onCreate. Only onLocationChanged does any work.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        @SuppressLint("InlinedApi")
        public void onLocationChanged(Location location) {

            // Only fixes with a reported accuracy of at most 50 metres are accepted. getAccuracy
            // returns 0 for a fix that has no accuracy, so the > 0 test skips those instead of
            // treating them as exact.
            if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("gpslatitude", location.getLatitude());
                    values.put("gpslongitude", location.getLongitude());
                    values.put("gpsaccuracy", location.getAccuracy());
                    values.put("gpstime", location.getTime());
                    values.put("gpsaltitude", location.getAltitude());
                } catch (Exception error) {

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

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is fixed before super.onCreate. This matters because each pass through
        // onCreate with an edit value other than "1" takes a fresh guide number, so any extra
        // recreation of the activity would take one more.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // bxlPrinter is static, so each creation replaces the single instance shared by every
        // RequestSet. All three printer objects receive the application context rather than the
        // activity.
        bxlPrinter = new BixolonPrinter(getApplicationContext());
        posPrinter = new POSPrinter(getApplicationContext());
        bxlConfigLoader = new BXLConfigLoader(getApplicationContext());

        // A missing or unreadable printer configuration is replaced by a new one, so the screen
        // still opens.
        try {
            bxlConfigLoader.openFile();
        } catch (Exception e) {
            bxlConfigLoader.newFile();
        }

        GPSTracker gps = new GPSTracker(RequestSet.this);

        // When no location source is available, the settings prompt is shown but setup continues
        // at once without waiting for the user's choice.
        if(!gps.canGetLocation()){
            gps.showSettingsAlert();
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();

        // Only one provider is registered: network when it is enabled, otherwise GPS, otherwise
        // none. Updates arrive at most once every 1000 ms and only after a move of at least 1
        // metre.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                1000, 1, MyLocationListener);
        } else {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1000, 1, MyLocationListener);
            }
        }

        // Everything from here on, including setContentView, is built only when external storage
        // is mounted and the fivepostal_tag folder exists or can be created. Otherwise the
        // activity stays without a layout.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            sdcard = true;
            File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal_tag");
            if (folder.exists()) {
                success = true;
            } else {
                success = folder.mkdir();
            }
            if (success) {
                // rootpath is static and is set only here. When the folder cannot be created, it
                // keeps whatever an earlier creation stored, or null.
                rootpath = folder.toString() + "/";
            }
        }

        if (sdcard && success) {

            activity_is_create = true;

            // All thirty photo paths start empty on every creation, so no path carries over from a
            // previous guide.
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

            // Without extras none of the setup below runs, and the activity shows no layout.
            if (extras != null) {
                id = extras.getString("id");
                String edit = extras.getString("edit");

                String _tag_id_actual = null;
                Integer _number_actual = 0;
                String invoice_resolution_id = "";

                String depe = null;
                String _depe = null;
                String number_actual = null;
                String repeated = null;

                // The edit extra must be present, because a missing value makes equals throw
                // before any layout is set. With "1" an existing guide is reopened. The id extra
                // also becomes id_tag, tag_id becomes both data_tag_id and request_id, and no
                // guide number is read or advanced.
                if (edit.equals("1")) {
                    id_tag = extras.getString("id");
                    data_tag_id = extras.getString("tag_id");
                    account = id;
                    request_id = extras.getString("tag_id");
                } else {

                    // Any edit value other than "1" builds a new guide id from the next number of
                    // the invoice resolution. Every creation of the activity on this path takes
                    // another number.
                    account = id;

                    try {

                        _number_actual = 0;
                        invoice_resolution.open();
                        int invoice_resolution_counted = invoice_resolution.count(null);
                        invoice_resolution.close();

                        // With no resolution rows the user is only warned and no guide id is
                        // built. data_tag_id, image_id and request_id then stay null, and every
                        // later query on them compares against the text 'null' through sqlValue.
                        if (invoice_resolution_counted == 0) {

                            showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");

                        } else {

                            // Only the first row of this cursor is read, and any further
                            // resolution rows have no effect on the guide id.
                            invoice_resolution.open();
                            Cursor c_invoice_resolution =
                                invoice_resolution.fetchAll(new String[]{"id", "tag_initial",
                                    "tag_end", "tag_number_actual"}, null, null);

                            if (c_invoice_resolution.moveToFirst()) {

                                invoice_resolution_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
                                String tag_initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_initial"));
                                String tag_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_end"));
                                String tag_number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_number_actual"));

                                // tag_number_actual holds the last number used, and the new guide
                                // takes the next one. A NULL or non-numeric value makes parseInt
                                // throw NumberFormatException. The handler below shows an alert
                                // and leaves the guide id null.
                                _number_actual = Integer.parseInt(tag_number_actual);
                                _number_actual = _number_actual + 1;

                                depe = getDependenceId();
                                _depe = depe;

                                number_actual = _number_actual.toString();
                                // Pad the dependence id with zeros to four digits after the number
                                repeated = new String(new char[4 - _depe.length()]).replace("\0", "0");
                                // Worked example: a stored tag_number_actual of 1234 gives
                                // _number_actual 1235. A dependence id of "7" gives repeated
                                // "000", so the guide id is "1235" + "000" + "7" = "12350007".
                                // Only the dependence part is padded, so the id grows by one digit
                                // whenever the number does. getDependenceId must return at most
                                // four characters, because a longer value makes the array size
                                // negative and throws.
                                _tag_id_actual = number_actual + repeated + _depe;
                                // Called only when a resolution row was found. It receives the
                                // same incremented number used in the guide id above, together
                                // with that row's id.
                                plusTag(_number_actual, invoice_resolution_id);

                            }
                            invoice_resolution.close();

                        }
                    } catch (NumberFormatException ex) {

                        showAlertmsn("No se crea guia " + ex);

                    }

                    Date d = new Date();
                    // hh is the 12-hour field (01 to 12), and neither pattern here adds an AM/PM
                    // marker.
                    CharSequence dateTimePutone = DateFormat.format("yyyyMMddhhmmss", d.getTime());
                    String dateTimeString = (String) dateTimePutone;

                    data_tag_id = _tag_id_actual;
                    image_id = _tag_id_actual;
                    dateTimeI = DateFormat.format("yyyy-MM-dd hh:mm:ss", d.getTime()).toString();

                    // user_id, dateTimeI and image_id are set only when a new guide is created. In
                    // edit mode they keep their field defaults.
                    user_id = getIdmessenger();
                    request_id = _tag_id_actual;

                }
                // This count filters on both process_id and request_id, and it is the figure shown
                // later under Imágenes. Each model is opened right before its query and closed
                // right after, so no connection stays open while another screen runs.
                conn_image.open();
                int countedImages = conn_image.count("process_id=" + sqlValue(id) + " AND request_id = " + sqlValue(request_id));
                conn_image.close();

                // The cleanup pass fetches by process_id alone, so it covers every image of this
                // process whatever its request_id. The Imágenes count above is taken before any
                // row is removed here.
                if (countedImages > 0) {
                    conn_image.open();
                    Cursor c_image = conn_image.fetchAll(new String[]{
                        "id", "user_id", "process_id",
                        "request_id", "account", "step",
                        "path", "gpstime", "datetime"
                    }, "process_id = " + sqlValue(id), null);

                    if (c_image.moveToFirst()) {
                        do {
                            String image_id = c_image.getString(c_image.getColumnIndex("id"));
                            String image_step = c_image.getString(c_image.getColumnIndex("step"));
                            String image_path = c_image.getString(c_image.getColumnIndex("path"));
                            File f = new File(image_path);
                            // A row whose file is gone from disk is passed to deleteImage with its
                            // id, path and step. Rows whose file still exists are left as they
                            // are.
                            if (!f.exists()) {
                                deleteImage(image_id, image_path, image_step);
                            }

                        } while (c_image.moveToNext());
                    }
                    c_image.close();
                    conn_image.close();
                }

                // The layout is set only after the guide id is known and the image cleanup is
                // done. All views below are added to containers from this layout.
                setContentView(R.layout.layout_25);
                getActionBar().setDisplayHomeAsUpEnabled(true);
                String dots = this.getResources().getString(R.string.dotsinglerequest);

                LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
                // The request row is looked up by the id extra. When none matches, the detail
                // labels are skipped and request_request_id stays null. The buttons are still
                // added, and their tag queries then compare request_id with 'null'.
                request.open();
                Cursor c = request.fetchAll(new String[]{
                    "id", "type_state_request_name", "type_service_name", "user_name",
                    "dependence_name", "datetime_in", "client_name", "client_address",
                    "client_contact", "client_mobile", "datetime_in", "datetime_now", "date_request", "address_collection",
                    "observation_collection", "city_name", "description", "enabled_name",
                    "type_vehicle_name", "weight", "datetimerequest",
                    "name", "contact", "files", "additional_service", "phone", "electronic_invoice",
                    "vehicle_name", "driver_name", "local_state", "countedImages", "is_corporative", "department_name"
                }, "id=" + sqlValue(id), null);
                if (c.moveToFirst()) {

                    String stateLocal = c.getString(c.getColumnIndex("local_state"));

                    if (stateLocal.equals("0") || !stateLocal.equals("2")) {

                    }

                    // An is_corporative value of "1" marks a corporate client. Any other value
                    // keeps the natural person label.
                    name_corporative = "Persona natural";

                    if (c.getString(c.getColumnIndex("is_corporative")).equals("1")) {

                        name_corporative = "Cliente corporativo";

                    }

                    // request_request_id comes from the request row, not from the extras. The
                    // print, label and save handlers filter tag rows on it together with
                    // data_tag_id.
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

                    TextView titleProcess = new TextView(this);
                    titleProcess.setText("Información de " + dots + ": ");
                    titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    titleProcess.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(titleProcess);

                    TextView detailid = new TextView(this);
                    // The first line under the title is the guide id. It is either the one just
                    // built or the tag_id passed in for editing.
                    detailid.setText(data_tag_id);
                    detailid.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    detailid.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailid);

                    TextView detail_client_type = new TextView(this);
                    detail_client_type.setText(name_corporative);
                    detail_client_type.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    detail_client_type.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detail_client_type);

                    TextView detailRequest = new TextView(this);
                    detailRequest.setText("Solicitud: " + request_request_id);
                    detailRequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    detailRequest.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailRequest);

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
                    detailclientname.setText("Nombre: " + client_name + " " + department_name);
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
                    detailimage.setText("Imágenes: " + countedImages);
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

                TextView spacefind = new TextView(this);
                spacefind.setText("\n");
                spacefind.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                spacefind.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(spacefind);

                Button btn_findaddress = new Button(this);
                btn_findaddress.setText("Mapa ");
                btn_findaddress.setTextSize(20);
                btn_findaddress.setTextColor(Color.parseColor("#ffffff"));
                btn_findaddress.setBackgroundColor(Color.parseColor("#ffc107"));
                btn_findaddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.send, 0, 0, 0);
                btn_findaddress.setClickable(true);
                btn_findaddress.setFocusable(true);
                btn_findaddress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                DetailProcess.addView(btn_findaddress);

                btn_findaddress.setOnClickListener(new View.OnClickListener() {
                                                       public void onClick(View v) {
                                                           try {
                                                               // Address and city are joined with a space into the
                                                               // search text. If no app handles the link, the store
                                                               // page for the Waze app is opened instead.
                                                               String url = "https://waze.com/ul?q=" + address_collection + " " + city_name;
                                                               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                               startActivity(intent);
                                                           } catch (ActivityNotFoundException anfe) {
                                                               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.waze"));
                                                               startActivity(intent);
                                                           }
                                                       }
                                                   }
                );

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

                Button btn_sender = new Button(this);
                btn_sender.setText("Datos de remitente");
                btn_sender.setTextSize(20);
                btn_sender.setTextColor(Color.parseColor("#ffffff"));
                btn_sender.setBackgroundColor(Color.parseColor("#0dcaf0"));
                btn_sender.setClickable(true);
                btn_sender.setFocusable(true);
                btn_sender.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                DetailProcess.addView(btn_sender);
                // Each step button passes the same bundle: the request id, the current guide id,
                // and edit and id_tag fixed at "0". This is the same whether the screen was opened
                // for a new guide or for editing, and the request code is 0 for all of them.
                btn_sender.setOnClickListener(new View.OnClickListener() {
                                                  public void onClick(View v) {

                                                      try {
                                                          Bundle bundle = new Bundle();
                                                          bundle.putString("id", id);
                                                          bundle.putString("data_tag_id", data_tag_id);
                                                          bundle.putString("edit", "0");
                                                          bundle.putString("id_tag", "0");

                                                          Intent myIntent = new Intent(v.getContext(), RequestSender.class);
                                                          myIntent.putExtras(bundle);
                                                          startActivityForResult(myIntent, 0);
                                                      } catch (ActivityNotFoundException ex) {

                                                          showAlertmsn("Ocurrio un error " + ex);

                                                      }
                                                  }
                                              }
                );

                TextView space1 = new TextView(this);
                space1.setText("\n");
                space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                space1.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space1);

                Button btn_receiver = new Button(this);
                btn_receiver.setText("Datos de destinatario");
                btn_receiver.setTextSize(20);
                btn_receiver.setTextColor(Color.parseColor("#ffffff"));
                btn_receiver.setBackgroundColor(Color.parseColor("#6c757d"));
                btn_receiver.setClickable(true);
                btn_receiver.setFocusable(true);
                btn_receiver.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                DetailProcess.addView(btn_receiver);
                btn_receiver.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {

                                                        try {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("id", id);
                                                            bundle.putString("data_tag_id", data_tag_id);
                                                            bundle.putString("edit", "0");
                                                            bundle.putString("id_tag", "0");

                                                            Intent myIntent = new Intent(v.getContext(), RequestReceiver.class);
                                                            myIntent.putExtras(bundle);
                                                            startActivityForResult(myIntent, 0);
                                                        } catch (ActivityNotFoundException ex) {

                                                            showAlertmsn("Ocurrio un error " + ex);

                                                        }
                                                    }
                                                }
                );

                TextView space2 = new TextView(this);
                space2.setText("\n");
                space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                space2.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space2);

                Button btn_tag = new Button(this);
                btn_tag.setText("Datos de envío");
                btn_tag.setTextSize(20);
                btn_tag.setTextColor(Color.parseColor("#ffffff"));
                btn_tag.setBackgroundColor(Color.parseColor("#007bff"));
                btn_tag.setClickable(true);
                btn_tag.setFocusable(true);
                btn_tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                DetailProcess.addView(btn_tag);

                btn_tag.setOnClickListener(new View.OnClickListener() {
                                               public void onClick(View v) {

                                                   try {
                                                       Bundle bundle = new Bundle();
                                                       bundle.putString("id", id);
                                                       bundle.putString("data_tag_id", data_tag_id);
                                                       bundle.putString("edit", "0");
                                                       bundle.putString("id_tag", "0");

                                                       Intent myIntent = new Intent(v.getContext(), RequestTag.class);
                                                       myIntent.putExtras(bundle);
                                                       startActivityForResult(myIntent, 0);
                                                   } catch (ActivityNotFoundException ex) {

                                                       showAlertmsn("Ocurrio un error " + ex);

                                                   }
                                               }
                                           }
                );

                TextView space3 = new TextView(this);
                space3.setText("\n");
                space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                space3.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space3);

                Button btn_value = new Button(this);
                btn_value.setText("Liquidación de envío");
                btn_value.setTextSize(20);
                btn_value.setTextColor(Color.parseColor("#ffffff"));
                btn_value.setBackgroundColor(Color.parseColor("#28a745"));
                btn_value.setClickable(true);
                btn_value.setFocusable(true);
                btn_value.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                DetailProcess.addView(btn_value);

                btn_value.setOnClickListener(new View.OnClickListener() {
                                                 public void onClick(View v) {

                                                     try {
                                                         Bundle bundle = new Bundle();
                                                         bundle.putString("id", id);
                                                         bundle.putString("data_tag_id", data_tag_id);
                                                         bundle.putString("edit", "0");
                                                         bundle.putString("id_tag", "0");

                                                         Intent myIntent = new Intent(v.getContext(), RequestValue.class);
                                                         myIntent.putExtras(bundle);
                                                         startActivityForResult(myIntent, 0);
                                                     } catch (ActivityNotFoundException ex) {

                                                         showAlertmsn("Ocurrio un error " + ex);

                                                     }
                                                 }
                                             }
                );

                TextView space4 = new TextView(this);
                space4.setText("\n");
                space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                space4.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space4);

                Button btn_delete = new Button(this);
                btn_delete.setText("Eliminar");
                btn_delete.setTextSize(20);
                btn_delete.setTextColor(Color.parseColor("#ffffff"));
                btn_delete.setBackgroundColor(Color.parseColor("#dc3545"));
                btn_delete.setClickable(true);
                btn_delete.setFocusable(true);
                btn_delete.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                DetailProcess.addView(btn_delete);

                btn_delete.setOnClickListener(new View.OnClickListener() {
                                                  public void onClick(View v) {

                                                      try {
                                                          Bundle bundle = new Bundle();
                                                          bundle.putString("id", id);
                                                          bundle.putString("data_tag_id", data_tag_id);
                                                          bundle.putString("edit", "0");
                                                          bundle.putString("id_tag", "0");

                                                          // The delete screen receives exactly the same bundle
                                                          // as the form steps.
                                                          Intent myIntent = new Intent(v.getContext(), RequestDelete.class);
                                                          myIntent.putExtras(bundle);
                                                          startActivityForResult(myIntent, 0);
                                                      } catch (ActivityNotFoundException ex) {

                                                          showAlertmsn("Ocurrio un error " + ex);

                                                      }
                                                  }
                                              }
                );

                LinearLayout DetailSend = (LinearLayout) findViewById(R.id.detail_quest);
                DetailSend.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                DetailSend.setOrientation(LinearLayout.VERTICAL);
                TextView spacethree = new TextView(this);
                spacethree.setText("\n");
                spacethree.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                spacethree.setTextColor(Color.parseColor("#00348c"));
                DetailSend.addView(spacethree);

                Button btnprintconn = new Button(this);
                btnprintconn.setText("Conectar impresora ");
                btnprintconn.setTextSize(20);
                btnprintconn.setTextColor(Color.parseColor("#ffffff"));
                btnprintconn.setBackgroundColor(Color.parseColor("#512E5F"));
                btnprintconn.setClickable(true);
                btnprintconn.setFocusable(true);
                btnprintconn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                DetailSend.addView(btnprintconn);

                btnprintconn.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        // The printer connection screen is started with the
                                                        // application context and no result is awaited.
                                                        // Whether a printer is connected only shows up when
                                                        // a print call returns.
                                                        Intent intent = new Intent(getApplicationContext(), PrinterConnectActivityRequest.class);
                                                        startActivity(intent);
                                                    }
                                                }
                );

                TextView space14 = new TextView(this);
                space14.setText("\n");
                space14.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                space14.setTextColor(Color.parseColor("#00348c"));
                DetailSend.addView(space14);

                Button btnprint = new Button(this);
                btnprint.setText("Imprimir Factura");
                btnprint.setTextSize(20);
                btnprint.setTextColor(Color.parseColor("#ffffff"));
                btnprint.setBackgroundColor(Color.parseColor("#198754"));
                btnprint.setClickable(true);
                btnprint.setFocusable(true);
                btnprint.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                DetailSend.addView(btnprint);

                btnprint.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {

                                                    // The count matches on tag_id alone, but the fetch
                                                    // below also requires request_id to equal
                                                    // request_request_id. When only the first matches,
                                                    // the cursor is empty and nothing is printed and no
                                                    // message is shown.
                                                    tag.open();
                                                    int counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
                                                    tag.close();

                                                    if (counter_tag > 0) {

                                                        Map<String, String> data_tag = new HashMap<String, String>();

                                                        tag.open();
                                                        // The subselects resolve city, identification type,
                                                        // package and service names so the printout can show
                                                        // names instead of ids. fullname joins four sender
                                                        // name parts with ||. In SQLite a NULL in any part
                                                        // makes the whole fullname NULL.
                                                        Cursor c_tag = tag.fetchAll(new String[]{
                                                            "id", "tag_id", "request_id", "localstate",
                                                            "origin", "(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name",
                                                            "sender_identification",
                                                            "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
                                                            "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
                                                            "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
                                                            "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
                                                            "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
                                                            "sender_address as client_address", "sender_contact as client_contact", "sender_mail as client_mail", "sender_mobile as client_mobile", "sender",
                                                            "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",
                                                            "receiver_identification",
                                                            "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
                                                            "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as receiver_identification_type_name",
                                                            "receiver_name as receiver_name", "receiver_address as receiver_address", "receiver_contact as receiver_contact", "receiver_mail as receiver_mail", "receiver_mobile as receiver_mobile", "receiver", "tag_observation",
                                                            "tag_keyexternal", "(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name", "tag_type_product_code", "tag_weight",
                                                            "tag_item", "tag_length", "tag_wide", "tag_height", "tag_weight_volume", "tag_weight_real", "tag",
                                                            "value_declared_value", "value_load_value", "value_value_sure", "value_value_others", "value_value_total", "value_expected_rate", "value_discount", "value_credit", "value_cut", "(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name", "value", "invoice",
                                                            "typeservice_tag_id"
                                                        }, "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(request_request_id), null);

                                                        if (c_tag.moveToFirst()) {
                                                            String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                                                            String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                                                            String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                                                            String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                                                            String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                                                            String typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));

                                                            // All four form sections (sender, receiver, tag and
                                                            // value) must be stored before printing. A NULL in
                                                            // any of them stops here with the list of forms
                                                            // still to fill in.
                                                            if (sender_tag != null && receiver_tag != null && tag_tag != null && value_tag != null) {
                                                                try {
                                                                    Map<String, String> data_invoice;

                                                                    // The resolution count is checked again at print
                                                                    // time. With none, no invoice number is fetched or
                                                                    // created and nothing is printed.
                                                                    invoice_resolution.open();
                                                                    int invoice_resolution_counted = invoice_resolution.count(null);
                                                                    invoice_resolution.close();

                                                                    if (invoice_resolution_counted == 0) {

                                                                        showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");

                                                                    } else {

                                                                        // A service type of "3" always takes the corporate
                                                                        // client path, whether or not an invoice is already
                                                                        // stored. A NULL typeservice_tag_id makes equals
                                                                        // throw, and the catch below turns that into the
                                                                        // generic forms alert.
                                                                        if (typeservice_tag_id.equals("3")) {
                                                                            data_invoice = get_number_invoice_corporative_client(
                                                                                c_tag.getString(c_tag.getColumnIndex("id")),
                                                                                c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                                                c_tag.getString(c_tag.getColumnIndex("request_id")),
                                                                                invoice_tag);
                                                                        } else {
                                                                            // For other service types, create_number_invoice
                                                                            // runs only while the tag has no stored invoice.
                                                                            // Once one is stored, get_number_invoice is called
                                                                            // with it on every later print.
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
                                                                        }


                                                                        // data_tag is rebuilt on every click. Its keys are
                                                                        // the column aliases of the query above, so renaming
                                                                        // an alias there needs the same change here. The
                                                                        // invoice entry is the value read before the branch
                                                                        // above ran, so on a first print it is null and the
                                                                        // new number is only in data_invoice.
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

                                                                        // A false return is reported as the printer not
                                                                        // being connected. The invoice branch above has
                                                                        // already run by then, whatever the print result.
                                                                        if (bxlPrinter.invoice(data_tag, data_invoice)) {

                                                                            Toast.makeText(RequestSet.this,
                                                                                "Se imprimio factura: " + data_invoice.get("invoice"), Toast.LENGTH_SHORT
                                                                            ).show();

                                                                        } else {
                                                                            Toast.makeText(RequestSet.this,
                                                                                "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora", Toast.LENGTH_LONG
                                                                            ).show();
                                                                        }
                                                                    }
                                                                } catch (Exception ex) {
                                                                    // Any exception in the invoice or print steps ends
                                                                    // here, including a NULL service type or a failure
                                                                    // inside the invoice helpers. The exception message
                                                                    // is appended to the alert text.
                                                                    ex.printStackTrace();
                                                                    System.out.println("FivePostal: " + ex.getCause());
                                                                    showAlertmsn("Parece que no se han diligenciado todos los formularios o no tiene asignada una resolución de facturación valida" + ex.getMessage());
                                                                }
                                                            } else {
                                                                showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
                                                            }
                                                        }
                                                        // The cursor and the tag connection are closed
                                                        // whether or not a matching row was found.
                                                        c_tag.close();
                                                        tag.close();
                                                    } else {
                                                        showAlertmsn("No se ha creado la guía, por favor diligencie los siguiente formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liqidación ");
                                                    }
                                                }
                                            }
                );

                TextView space141 = new TextView(this);
                space141.setText("\n");
                space141.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                space141.setTextColor(Color.parseColor("#00348c"));
                DetailSend.addView(space141);

                Button btnprintbox = new Button(this);
                btnprintbox.setText("Imprimir labels para cajas");
                btnprintbox.setTextSize(20);
                btnprintbox.setTextColor(Color.parseColor("#ffffff"));
                btnprintbox.setBackgroundColor(Color.parseColor("#ffc107"));
                btnprintbox.setClickable(true);
                btnprintbox.setFocusable(true);
                btnprintbox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                DetailSend.addView(btnprintbox);

                btnprintbox.setOnClickListener(new View.OnClickListener() {
                                                   public void onClick(View v) {

                                                       tag.open();
                                                       int counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
                                                       tag.close();

                                                       if (counter_tag > 0) {

                                                           Map<String, String> data_tag = new HashMap<String, String>();

                                                           tag.open();
                                                           // This is the same query as the invoice print, plus
                                                           // aer_package_id, which label_box receives in
                                                           // data_tag.
                                                           Cursor c_tag = tag.fetchAll(new String[]{
                                                               "id", "tag_id", "request_id", "localstate",
                                                               "origin", "(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name",
                                                               "sender_identification",
                                                               "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
                                                               "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
                                                               "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
                                                               "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
                                                               "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
                                                               "sender_address as client_address", "sender_contact as client_contact", "sender_mail as client_mail", "sender_mobile as client_mobile", "sender",
                                                               "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",
                                                               "receiver_identification",
                                                               "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
                                                               "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as receiver_identification_type_name",
                                                               "receiver_name as receiver_name", "receiver_address as receiver_address", "receiver_contact as receiver_contact", "receiver_mail as receiver_mail", "receiver_mobile as receiver_mobile", "receiver", "tag_observation",
                                                               "tag_keyexternal", "(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name", "tag_type_product_code", "tag_weight",
                                                               "tag_item", "tag_length", "tag_wide", "tag_height", "tag_weight_volume", "tag_weight_real", "tag",
                                                               "value_declared_value", "value_load_value", "value_value_sure", "value_value_others", "value_value_total", "value_expected_rate", "value_discount", "value_credit", "value_cut", "(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name", "value", "invoice",
                                                               "typeservice_tag_id",
                                                               "(SELECT aer_package.id FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_id"
                                                           }, "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(request_request_id), null);

                                                           if (c_tag.moveToFirst()) {
                                                               String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                                                               String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                                                               String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                                                               String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                                                               String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                                                               String typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));

                                                               if (sender_tag != null && receiver_tag != null && tag_tag != null && value_tag != null) {
                                                                   try {
                                                                       Map<String, String> data_invoice;

                                                                       invoice_resolution.open();
                                                                       int invoice_resolution_counted = invoice_resolution.count(null);
                                                                       invoice_resolution.close();

                                                                       if (invoice_resolution_counted == 0) {

                                                                           showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");

                                                                       } else {

                                                                           // Label printing runs the same invoice branch as the
                                                                           // invoice button. Pressing this button first on a
                                                                           // tag with no invoice therefore goes through
                                                                           // create_number_invoice too.
                                                                           if (typeservice_tag_id.equals("3")) {
                                                                               data_invoice = get_number_invoice_corporative_client(c_tag.getString(c_tag.getColumnIndex("id")), c_tag.getString(c_tag.getColumnIndex("tag_id")), c_tag.getString(c_tag.getColumnIndex("request_id")), invoice_tag);
                                                                           } else {

                                                                               if (invoice_tag == null) {
                                                                                   data_invoice = create_number_invoice(c_tag.getString(c_tag.getColumnIndex("id")), c_tag.getString(c_tag.getColumnIndex("tag_id")), c_tag.getString(c_tag.getColumnIndex("request_id")));
                                                                               } else {
                                                                                   data_invoice = get_number_invoice(c_tag.getString(c_tag.getColumnIndex("id")), c_tag.getString(c_tag.getColumnIndex("tag_id")), c_tag.getString(c_tag.getColumnIndex("request_id")), invoice_tag);
                                                                               }
                                                                           }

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

                                                                           // A successful label print shows the same invoice
                                                                           // message as the invoice button.
                                                                           if (bxlPrinter.label_box(data_tag, data_invoice)) {

                                                                               Toast.makeText(RequestSet.this,
                                                                                   "Se imprimio factura: " + data_invoice.get("invoice"), Toast.LENGTH_SHORT
                                                                               ).show();

                                                                           } else {

                                                                               Toast.makeText(RequestSet.this,
                                                                                   "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora", Toast.LENGTH_LONG
                                                                               ).show();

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
                                               }
                );

                TextView space15 = new TextView(this);
                space15.setText("\n");
                space15.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                space15.setTextColor(Color.parseColor("#00348c"));
                DetailSend.addView(space15);

                Button btnsave = new Button(this);
                btnsave.setText("Terminar y enviar envío");
                btnsave.setTextSize(20);
                btnsave.setTextColor(Color.parseColor("#ffffff"));
                btnsave.setBackgroundColor(Color.parseColor("#2E86C1"));
                btnsave.setClickable(true);
                btnsave.setFocusable(true);
                btnsave.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                DetailSend.addView(btnsave);

                btnsave.setOnClickListener(new View.OnClickListener() {
                                               public void onClick(View v) {

                                                   // Saving needs the same tag row and all four stored
                                                   // sections as printing does, checked in the same two
                                                   // steps.
                                                   tag.open();
                                                   int counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
                                                   tag.close();

                                                   if (counter_tag > 0) {

                                                       Map<String, String> data_invoice = new HashMap<String, String>();

                                                       tag.open();
                                                       // Unlike the print queries, this one reads
                                                       // gpslatitude and does not select
                                                       // typeservice_tag_id.
                                                       Cursor c_tag = tag.fetchAll(new String[]{
                                                           "id", "tag_id", "request_id", "localstate",
                                                           "origin", "(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name",
                                                           "sender_identification",
                                                           "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
                                                           "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
                                                           "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
                                                           "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
                                                           "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
                                                           "sender_address as client_address", "sender_contact as client_contact", "sender_mail as client_mail", "sender_mobile as client_mobile", "sender",
                                                           "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",
                                                           "receiver_identification",
                                                           "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
                                                           "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as receiver_identification_type_name",
                                                           "receiver_name as receiver_name", "receiver_address as receiver_address", "receiver_contact as receiver_contact", "receiver_mail as receiver_mail", "receiver_mobile as receiver_mobile", "receiver", "tag_observation",
                                                           "tag_keyexternal", "(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name", "tag_type_product_code", "tag_weight",
                                                           "tag_item", "tag_length", "tag_wide", "tag_height", "tag_weight_volume", "tag_weight_real", "tag",
                                                           "value_declared_value", "value_load_value", "value_value_sure", "value_value_others", "value_value_total", "value_expected_rate", "value_discount", "value_credit", "value_cut", "(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name", "value", "invoice",
                                                           "gpslatitude"
                                                       }, "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(request_request_id), null);

                                                       if (c_tag.moveToFirst()) {
                                                           String _tag_id = c_tag.getString(c_tag.getColumnIndex("id"));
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
                                                           String _sender_typeservice_tag_name = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"));
                                                           String _sender_value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
                                                           String gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));

                                                           if (sender_tag != null && receiver_tag != null && tag_tag != null && value_tag != null) {
                                                               try {

                                                                   // Saving requires an invoice already stored on the
                                                                   // tag. On this screen only the two print buttons
                                                                   // lead to invoice creation, and saving never creates
                                                                   // one itself.
                                                                   if (invoice_tag == null) {
                                                                       showAlertmsn("No se puede terminar y enviar la guía, es necesario: \n* Generar factura");
                                                                   } else {

                                                                       // Nothing is saved until the user confirms here. The
                                                                       // summary shows the order, origin, sender,
                                                                       // destination, package type, payment type and total
                                                                       // read from the tag row.
                                                                       AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestSet.this);
                                                                       builder1.setMessage("Realmente desea guardar la información diligenciada \n* Orden "
                                                                           + _sender_request_id + "\n* Origen: " + _sender_city_name + "\n* Remitente: " + _sender_fullname + "\n* Destino: " + _sender_destiny_name + "\n* Destinatario: " + _sender_receiver_name + "\n* Destinatario: " + _sender_destiny_name + "\n* Tipo de paquete: " + _sender_aer_package_name + "\n* Tipo de pago: " + _sender_typeservice_tag_name + "\n* Total: " + _sender_value_value_total);
                                                                       // Because the dialog is cancelable, back or an
                                                                       // outside tap dismisses it just like Cancelar, and
                                                                       // nothing is saved.
                                                                       builder1.setCancelable(true);
                                                                       builder1.setPositiveButton(
                                                                           "Guardar",
                                                                           new DialogInterface.OnClickListener() {
                                                                               // Inside this listener, id is the dialog's button
                                                                               // code and shadows the activity's id field.
                                                                               public void onClick(DialogInterface dialog, int id) {
                                                                                   // The dialog is dismissed before saving so it is not
                                                                                   // left attached to an activity that finishes on the
                                                                                   // next line.
                                                                                   dialog.cancel();
                                                                                   // saveData receives "1" and the tag row's own id
                                                                                   // column, not its tag_id. finish follows
                                                                                   // unconditionally, so the screen closes right after
                                                                                   // saveData returns.
                                                                                   saveData("1", _tag_id);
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

                                                                       AlertDialog alert11 = builder1.create();
                                                                       alert11.show();
                                                                   }
                                                               } catch (Exception ex) {
                                                                   ex.printStackTrace();
                                                                   showAlertmsn("Parece que no se han diligenciad todos los formularios");
                                                               }
                                                           } else {
                                                               showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
                                                           }
                                                       }
                                                       // These are closed whether or not a matching row was
                                                       // found, and the confirmation dialog does not need
                                                       // the cursor after it is built.
                                                       c_tag.close();
                                                       tag.close();
                                                   } else {
                                                       showAlertmsn("No se ha creado la guía, por favor diligencie los siguientes formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liquidación ");
                                                   }
                                               }
                                           }
                );

                initializeTask();

                Resources res = getResources();
                // setup must be called before addTab when the TabHost is found with findViewById
                // rather than through a TabActivity.
                TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                tabs.setup();

                // Three tabs are added, each with an icon and an empty label, and their contents
                // are the tab1 to tab3 views of the layout.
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
     * Quotes a value for direct use in a WHERE string. sqlEscapeString wraps it in single quotes
     * and doubles any quote inside, so O'Neil becomes 'O''Neil' and cannot end the literal early.
     * String.valueOf runs first and turns null into the four letters null, so a null argument
     * becomes 'null'. That matches only rows whose column holds that text, never rows where the
     * column is SQL NULL.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
