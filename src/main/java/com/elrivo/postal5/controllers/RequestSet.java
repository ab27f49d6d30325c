/*
 * Builds the screen for one pickup request. It gives the request a guide (tag) number, lets the
 * user take up to thirty photos, prints an invoice or box labels, and then marks the guide as
 * saved. onCreate reads the intent extras. It either takes the guide number from the extras or
 * derives a new one from the first invoice_resolution row, then draws the request details, the
 * buttons that open RequestSender, RequestReceiver, RequestTag, RequestValue and RequestDelete,
 * and three tabs. The camera writes photos into a shared folder under names built from id and
 * request_id, and image_tag rows record each capture; initializeTask, onResume and
 * onActivityResult keep files and rows in step. The print buttons read the guide's tag row, choose
 * an invoice number through create_number_invoice, get_number_invoice or
 * get_number_invoice_corporative_client, and hand both maps to the static bxlPrinter.
 */
package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.location.LocationListener;
import android.location.LocationManager;

import com.fenvilia.config.editor.BXLConfigLoader;
import com.elrivo.postal5.libs.BixolonPrinter;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import jpos.POSPrinter;
import android.annotation.SuppressLint;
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
import com.elrivo.postal5.R;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import com.elrivo.postal5.models.postal;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.util.DisplayMetrics;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance drives one request screen. Its string fields are filled once in onCreate and then
 * read by the click listeners and photo helpers. Changing id or request_id after layout would
 * change which files and image rows later taps touch. The static members bxlPrinter,
 * activity_is_create and rootpath are shared by every RequestSet instance in the process, not kept
 * per screen.
 */
public class RequestSet extends Activity  {

    /**
     * id comes from the intent extra id. It is the request row key and the process_id of every
     * image_tag row written here. request_id is the guide number for a new guide, or the tag_id
     * extra when editing, and together with id it names every photo file. Most of the other fields
     * are copied from the request row only to build the detail labels.
     */
    String contact, name, phone, date_request, description,
        weight, files, additional_service, address_collection,
        observation_collection, datetimerequest,
        type_service_name, type_vehicle_name, client_name, client_contact, client_address,
        request_request_id,  client_mobile,  dependence_name, department_name, city_name,
        image_id, name_corporative, datetime_in, driver_name, datetime_now, user_name,
        type_state_request_name, dateTimeI, electronic_invoice ,  user_id ,  enabled_name,id_tag,
        vehicle_name,account,request_id,id;

    /**
     * Camera output path per photo slot, kept so setPhoto can reload that image when the activity
     * resumes after a capture. onCreate and onDestroy reset each one to the empty string. A slot's
     * click listener sets it to rootpath, id, an underscore, request_id and the suffix _pN.jpg.
     */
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



    /**
     * sdcard records that external storage was mounted. success records that the photo folder
     * already existed or was created. onCreate builds the screen only when both are true.
     */
    boolean sdcard = false,  success = false;


    /**
     * Kept so removeListeners can unregister the listener. removeListeners sets it to null
     * afterwards, so a second call finds nothing to remove.
     */
    protected LocationManager locationManager;


    int currentItem=0;

    /**
     * The listener registered for location updates in onCreate. The field shares its name with the
     * inner class, and Java tells the two apart by context: a type in new expressions, a variable
     * elsewhere.
     */
    private LocationListener MyLocationListener;

    /**
     * Table helpers bound to this activity. The code opens a helper right before a query or write
     * and closes it right after, rather than holding one connection for the activity's lifetime.
     */
    request request= new request(this);
    image_tag conn_image = new image_tag(this);
    MessengerModel msn = new MessengerModel(this) ;
    tag tag =  new tag(this) ;
    invoice_resolution  invoice_resolution = new invoice_resolution(this) ;

    /**
     * Guide number this screen works on. It is the tag_id extra when editing and the newly
     * composed number otherwise, and null when no number could be composed. It is passed to every
     * child screen and selects the tag row in the print and save handlers.
     */
    String data_tag_id=null;

    /**
     * Request code for camera captures. The photo click listeners pass the literal 1, which must
     * stay equal to this value for the cleanup in onActivityResult to run.
     */
    private static final int REQUEST_CAMERA = 1;

    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // Distance in meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // Time in milliseconds
    /**
     * Static, so it is shared by all instances. It is set true once onCreate has the photo folder
     * ready and reset in onDestroy. onResume reads it to decide whether the photo views are there
     * to refresh.
     */
    static boolean activity_is_create = false;
    /**
     * Static folder path ending in a slash, set only when the folder exists or was created. Photo
     * paths append id, an underscore, request_id and the slot suffix, for example rootpath
     * followed by 12_420007_p3.jpg for id 12, guide 420007 and slot 3.
     */
    private static String rootpath = "";


    /////////Métodos de la impresora/////////////////////
    private static BixolonPrinter bxlPrinter = null;
    private POSPrinter posPrinter = null;
    private BXLConfigLoader bxlConfigLoader = null;
    static {
        // Runs once when the class is first loaded, before any instance exists. If the native
        // library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and the class
        // fails to initialize. bxlPrinter starts as null, so getPrinterInstance returns null until
        // some instance has run onCreate.
        System.loadLibrary("bxl_common");
        bxlPrinter = null;
    }
    ///////////////////// fin de printer ////////////////////////

    @Override
    public void onResume(){
        // onResume also runs right after onCreate, and again whenever the camera chooser or a
        // child screen returns.
        super.onResume();

        // Skipped when onCreate stopped before building the layout. Otherwise setPhoto reloads
        // only the slots whose path a camera tap set since onCreate, and getNumPictures recounts
        // the slot files on disk.
        if(activity_is_create){
            setPhoto();
            getNumPictures();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture that did not complete leaves an image row whose file was never written.
        // Those rows are removed so the saved count only includes photos on disk.
        if (requestCode == REQUEST_CAMERA && resultCode != RESULT_OK) {
            // Rows are collected first and deleted only after the cursor and the connection are
            // closed, because deleteImage opens and closes conn_image on its own.
            List<String[]> missing = new ArrayList<String[]>();
            conn_image.open();
            // The filter is process_id only. Rows for every step and every request_id saved under
            // this screen's id are checked, not just the slot that was tapped.
            Cursor c_image = conn_image.fetchAll(new String[]{"id", "step", "path"},
                "process_id = " + sqlValue(id), null);
            if (c_image.moveToFirst()) {
                do {
                    String image_path = c_image.getString(c_image.getColumnIndex("path"));
                    // A row counts as missing when File.exists is false for its stored path. An
                    // example is a capture cancelled after add_image_to_model had already inserted
                    // the row.
                    if (!new File(image_path).exists()) {
                        missing.add(new String[]{c_image.getString(c_image.getColumnIndex("id")),
                            image_path, c_image.getString(c_image.getColumnIndex("step"))});
                    }
                } while (c_image.moveToNext());
            }
            c_image.close();
            conn_image.close();
            for (String[] row : missing) {
                // deleteImage matches id, path and step together, and all three come from the same
                // collected row, so only that row goes.
                deleteImage(row[0], row[1], row[2]);
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Location updates are unregistered first, so the listener stops receiving callbacks once
        // the activity is gone.
        removeListeners();

           // Only an instance that sees the flag true clears it and the slot paths. Because the
           // flag is static, destroying any RequestSet clears it for every instance in the
           // process.
           if(activity_is_create) {
            activity_is_create = false;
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

        }
    }

// Shows a pickup request and lets the messenger fill in, print and send its shipment.



    private class MyLocationListener implements LocationListener {
        @Override
        @SuppressLint("InlinedApi")
        public void onLocationChanged(Location location) {

            // getAccuracy returns 0 when a fix carries no accuracy, so the lower bound drops those
            // fixes. The upper bound keeps fixes whose accuracy radius is at most 50 meters.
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
        // Requested before super.onCreate, so the activity is locked to portrait from its first
        // layout pass.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // bxlPrinter is static, so each creation replaces the single instance shared by every
        // RequestSet. The printer and its config loader receive the application context rather than
        // the activity.
        bxlPrinter = new BixolonPrinter(getApplicationContext());
        posPrinter = new POSPrinter();
        bxlConfigLoader = new BXLConfigLoader(getApplicationContext());

        // Any exception from openFile falls back to newFile. A first run without a saved
        // configuration still ends with a configuration file to work with.
        try {
            bxlConfigLoader.openFile();
        } catch (Exception e) {
            bxlConfigLoader.newFile();
        }

        // The tracker is only asked whether a location can be obtained. If it cannot, the settings
        // prompt is shown and onCreate carries on either way.
        GPSTracker gps = new GPSTracker(RequestSet.this);

        if(!gps.canGetLocation()){
            gps.showSettingsAlert();
        }

        // The network provider is preferred. GPS is registered only when the network provider is
        // off, and nothing is registered when both are off. Updates use a minimum interval of 1000
        // ms and a minimum distance of 1 meter.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                1000, 1, MyLocationListener);
        } else {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1000, 1, MyLocationListener);
            }
        }

        // External storage must be mounted, and the fivepostal_tag folder must exist or be
        // created. File.mkdir creates only the last path level, so it returns false when a parent
        // directory is absent.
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
                rootpath = folder.toString() + "/";
            }
        }

        // Without mounted storage or the folder, onCreate ends here. No layout is set,
        // activity_is_create is not set by this instance, and the screen stays empty.
        if (sdcard && success) {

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

            // The extras decide everything below. With no extras the activity shows no content.
            Bundle extras = getIntent().getExtras();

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

                // An edit value of 1 reopens an existing guide. Its number comes from the tag_id
                // extra and becomes both data_tag_id and request_id, so photos are looked up under
                // the guide's own number. No invoice_resolution row is read or written in this
                // branch.
                if (edit.equals("1")) {
                    id_tag = extras.getString("id");
                    data_tag_id = extras.getString("tag_id");
                    account = id;
                    request_id = extras.getString("tag_id");
                } else {

                    // Any other edit value composes a new guide number. It is one more than
                    // tag_number_actual of the first invoice_resolution row, followed by the
                    // messenger's dependence id zero-padded.
                    account = id;

                    try {

                        _number_actual = 0;
                        invoice_resolution.open();
                        // A null condition counts every row. Zero rows means no resolution is
                        // assigned: the alert is shown and the guide number stays null.
                        int invoice_resolution_counted = invoice_resolution.count(null);
                        invoice_resolution.close();

                        if (invoice_resolution_counted == 0) {

                            showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");

                        } else {

                            invoice_resolution.open();
                            // Only the first row returned is used. If several resolutions exist,
                            // the cursor's order decides which one numbers the guide.
                            Cursor c_invoice_resolution =
                                invoice_resolution.fetchAll(new String[]{"id", "tag_initial",
                                    "tag_end", "tag_number_actual"}, null, null);

                            try {
                            if (c_invoice_resolution.moveToFirst()) {

                                invoice_resolution_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
                                String tag_initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_initial"));
                                String tag_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_end"));
                                String tag_number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_number_actual"));

                                // A null or non-numeric tag_number_actual throws
                                // NumberFormatException here, and the outer catch turns it into an
                                // alert. The finally block still closes the cursor and the helper.
                                _number_actual = Integer.parseInt(tag_number_actual);
                                _number_actual = _number_actual + 1;

                                depe = getDependenceId();
                                _depe = depe;

                                number_actual = _number_actual.toString();
                                // Pad the dependence id with zeros to four digits after the number
                                repeated = new String(new char[4 - _depe.length()]).replace("\0", "0");
                                // Example: tag_number_actual 41 becomes 42 and dependence id 7
                                // gets three zeros, giving 420007. A four-character dependence id
                                // such as 1234 gets none, giving 421234.
                                _tag_id_actual = number_actual + repeated + _depe;
                                // The incremented counter is written back at once, so the next new
                                // guide uses 43 even if this one is never saved.
                                plusTag(_number_actual, invoice_resolution_id);

                            }
                            } finally {
                            c_invoice_resolution.close();
                            invoice_resolution.close();
                            }

                        }
                    } catch (NumberFormatException ex) {

                        // The alert appends the exception text. The code below still runs, with a
                        // null guide number.
                        showAlertmsn("No se crea guia " + ex);

                    }

                    // One Date serves both formats below, so they describe the same instant.
                    Date d = new Date();
                    // HH is the 24-hour field (00 to 23), so no AM/PM marker is needed.
                    CharSequence dateTimePutone = DateFormat.format("yyyyMMddHHmmss", d.getTime());
                    String dateTimeString = (String) dateTimePutone;

                    // When no resolution exists or parsing failed, _tag_id_actual is null.
                    // data_tag_id, image_id and request_id are then all null, and photo file names
                    // contain the text null.
                    data_tag_id = _tag_id_actual;
                    image_id = _tag_id_actual;
                    dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss", d.getTime()).toString();

                    // Messenger id stored with each new image row. Only this branch sets user_id.
                    user_id = getIdmessenger();
                    request_id = _tag_id_actual;

                }
                // The count uses both process_id and request_id, each quoted by sqlValue. A null
                // request_id becomes the quoted text null.
                conn_image.open();
                int countedImages = conn_image.count("process_id=" + sqlValue(id) + " AND request_id = " + sqlValue(request_id));
                conn_image.close();

                // The cleanup below runs only when at least one row matches both keys, but it then
                // checks every row for this process_id.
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
                            // Rows whose file no longer exists are deleted, so later captions and
                            // counts refer only to photos that are on disk.
                            if (!f.exists()) {
                                deleteImage(image_id, image_path, image_step);
                            }

                        } while (c_image.moveToNext());
                    }
                    c_image.close();
                    conn_image.close();
                }

                // The layout is set only after the extras and the guide number are resolved. Every
                // findViewById below depends on this order.
                setContentView(R.layout.layout_25);
                getActionBar().setDisplayHomeAsUpEnabled(true);
                // String resource inserted into the section title.
                String dots = this.getResources().getString(R.string.dotsinglerequest);

                // First container of the layout. Views are added to it in the order they appear on
                // screen.
                LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
                // The lookup uses the intent's id only. If no request row matches, the detail
                // block is skipped, but the buttons below are still added.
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

                    // Client type label: Cliente corporativo when is_corporative is 1, Persona
                    // natural for any other value.
                    name_corporative = "Persona natural";

                    if (c.getString(c.getColumnIndex("is_corporative")).equals("1")) {

                        name_corporative = "Cliente corporativo";

                    }

                    // Every value is read with getString, so numeric columns arrive as text and
                    // NULL columns as null. The labels print null as the text null.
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

                    // Shows the guide number resolved above, not a column of the request row.
                    TextView detailid = new TextView(this);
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
                    // Client name and department name are joined with a single space.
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
                    // Shows the image_tag count taken earlier by process_id and request_id, the
                    // local variable of the same name.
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

                // Map button. setCompoundDrawablesWithIntrinsicBounds draws its icon on the left.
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
                                                               // Uri.encode escapes the joined address and city,
                                                               // for example a space becomes %20, so the whole text
                                                               // travels as one query parameter.
                                                               String url = "https://waze.com/ul?q=" + Uri.encode(address_collection + " " + city_name);
                                                               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                               startActivity(intent);
                                                           } catch (ActivityNotFoundException anfe) {
                                                               // Reached when no installed app handles the first
                                                               // link. The second intent opens the app's store page
                                                               // instead.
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
                btn_sender.setOnClickListener(new View.OnClickListener() {
                                                  public void onClick(View v) {

                                                      try {
                                                          Bundle bundle = new Bundle();
                                                          // Every child screen gets the same four extras: this
                                                          // request's id, the current guide number, edit 0 and
                                                          // id_tag 0.
                                                          bundle.putString("id", id);
                                                          bundle.putString("data_tag_id", data_tag_id);
                                                          bundle.putString("edit", "0");
                                                          bundle.putString("id_tag", "0");

                                                          Intent myIntent = new Intent(v.getContext(), RequestSender.class);
                                                          myIntent.putExtras(bundle);
                                                          // Request code 0 is not REQUEST_CAMERA, so when a
                                                          // child screen returns, onActivityResult only calls
                                                          // the superclass. The detail labels are not rebuilt;
                                                          // onResume refreshes photos only.
                                                          startActivityForResult(myIntent, 0);
                                                      } catch (ActivityNotFoundException ex) {

                                                          // Caught when the target activity cannot be found.
                                                          // The exception text is shown in the alert.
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

                                                            // Same extras and request code as the sender button.
                                                            // Only the target screen differs.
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

                                                       // Opens RequestTag with the same guide number, so
                                                       // every form screen works on the same data_tag_id.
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

                                                         // RequestValue receives the same four extras as the
                                                         // other form buttons.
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

                                                          // Deletion is left to RequestDelete. This screen is
                                                          // not finished here and keeps its state when that
                                                          // screen returns.
                                                          Intent myIntent = new Intent(v.getContext(), RequestDelete.class);
                                                          myIntent.putExtras(bundle);
                                                          startActivityForResult(myIntent, 0);
                                                      } catch (ActivityNotFoundException ex) {

                                                          showAlertmsn("Ocurrio un error " + ex);

                                                      }
                                                  }
                                              }
                );

                // Second container, filled with the printer connection, print and save controls.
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
                                                        // The printer connection screen is started from this
                                                        // activity and no result is awaited.
                                                        // Whether a printer is connected only shows up when
                                                        // a print call returns.
                                                        Intent intent = new Intent(RequestSet.this, PrinterConnectActivityRequest.class);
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

                                                    // A count by tag_id alone chooses between the
                                                    // guide-missing alert and the full lookup.
                                                    tag.open();
                                                    int counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
                                                    tag.close();

                                                    if (counter_tag > 0) {

                                                        Map<String, String> data_tag = new HashMap<String, String>();

                                                        tag.open();
                                                        // Sub-selects resolve city, identification type,
                                                        // package and service names in one query. The
                                                        // fullname expression uses the SQLite || operator,
                                                        // which yields NULL when any of the four name parts
                                                        // is NULL.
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

                                                        // The row must also match request_request_id. When
                                                        // it does not, nothing is printed and no alert is
                                                        // shown.
                                                        if (c_tag.moveToFirst()) {
                                                            String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                                                            String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                                                            String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                                                            String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                                                            String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                                                            String typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));

                                                            // sender, receiver, tag and value must all be
                                                            // non-null before any invoice number is issued.
                                                            if (sender_tag != null && receiver_tag != null && tag_tag != null && value_tag != null) {
                                                                try {
                                                                    Map<String, String> data_invoice;

                                                                    // The resolution count is checked again at print
                                                                    // time. With no resolution row, no invoice map is
                                                                    // built and nothing is printed.
                                                                    invoice_resolution.open();
                                                                    int invoice_resolution_counted = invoice_resolution.count(null);
                                                                    invoice_resolution.close();

                                                                    if (invoice_resolution_counted == 0) {

                                                                        showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");

                                                                    } else {

                                                                        // typeservice_tag_id 3 takes the guide path: the
                                                                        // tag's invoice becomes 0 and the guide number is
                                                                        // printed instead of an invoice number. A null
                                                                        // typeservice_tag_id throws here and lands in the
                                                                        // catch below.
                                                                        if (typeservice_tag_id.equals("3")) {
                                                                            data_invoice = get_number_invoice_corporative_client(
                                                                                c_tag.getString(c_tag.getColumnIndex("id")),
                                                                                c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                                                c_tag.getString(c_tag.getColumnIndex("request_id")),
                                                                                invoice_tag);
                                                                        } else {
                                                                            // No invoice yet, so a new number is drawn from the
                                                                            // resolution and written to the tag. Later prints of
                                                                            // the same guide take the else branch and reuse that
                                                                            // number.
                                                                            if (invoice_tag == null) {
                                                                                data_invoice = create_number_invoice(
                                                                                    c_tag.getString(c_tag.getColumnIndex("id")),
                                                                                    c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                                                    c_tag.getString(c_tag.getColumnIndex("request_id")));
                                                                            } else {
                                                                                // Reuse: the number already stored on the tag is
                                                                                // printed with the current resolution header, and no
                                                                                // counter changes.
                                                                                data_invoice = get_number_invoice(
                                                                                    c_tag.getString(c_tag.getColumnIndex("id")),
                                                                                    c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                                                    c_tag.getString(c_tag.getColumnIndex("request_id")),
                                                                                    invoice_tag);
                                                                            }
                                                                        }


                                                                        // data_tag carries the guide's printable fields to
                                                                        // the printer. Its keys match the column aliases of
                                                                        // the query above.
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
                                                                        // Read from the cursor that was fetched before the
                                                                        // invoice branch ran, so on a first print it still
                                                                        // holds the old value. The number just issued
                                                                        // travels in data_invoice.
                                                                        data_tag.put("invoice", c_tag.getString(c_tag.getColumnIndex("invoice")));

                                                                        // A false result shows the connect-printer toast.
                                                                        // The invoice number issued above is already stored
                                                                        // on the tag by then, so a retry reuses it instead
                                                                        // of drawing a new one.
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
                                                                    // Any exception in numbering or printing is reported
                                                                    // with its message appended. This includes a
                                                                    // NumberFormatException from an empty resolution
                                                                    // table or a non-numeric counter.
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
                                                       // The label button repeats the invoice button's
                                                       // checks and invoice branch. Only the extra package
                                                       // id column and the printer call differ.
                                                       int counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
                                                       tag.close();

                                                       if (counter_tag > 0) {

                                                           Map<String, String> data_tag = new HashMap<String, String>();

                                                           tag.open();
                                                           // Same query as the invoice button plus
                                                           // aer_package_id, which label_box receives next to
                                                           // the package name.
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

                                                                           // Printing labels first also issues the invoice
                                                                           // number, because this path calls the same numbering
                                                                           // methods.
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
                                                                           // The only key added beyond the invoice button's
                                                                           // map.
                                                                           data_tag.put("aer_package_id", c_tag.getString(c_tag.getColumnIndex("aer_package_id")));

                                                                           // label_box receives the same two maps. The toast
                                                                           // texts are shared with the invoice button.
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

                                                   tag.open();
                                                   // Saving needs the guide to exist under data_tag_id.
                                                   // Otherwise the alert lists the four forms.
                                                   int counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
                                                   tag.close();

                                                   if (counter_tag > 0) {

                                                       Map<String, String> data_invoice = new HashMap<String, String>();

                                                       tag.open();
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
                                                           // _tag_id is the tag row's primary id, which
                                                           // saveData passes to tag.update. data_tag_id is the
                                                           // guide number used in the queries.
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
                                                           // Read together with the other columns of this row.
                                                           String gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));

                                                           // The same four columns the print buttons check must
                                                           // be non-null before the confirmation is offered.
                                                           if (sender_tag != null && receiver_tag != null && tag_tag != null && value_tag != null) {
                                                               try {

                                                                   // invoice is set by create_number_invoice through
                                                                   // addinvoicetag, or to 0 by the corporative path.
                                                                   // One of the print buttons must therefore have
                                                                   // issued a number before saving is allowed.
                                                                   if (invoice_tag == null) {
                                                                       showAlertmsn("No se puede terminar y enviar la guía, es necesario: \n* Generar factura");
                                                                   } else {

                                                                       AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestSet.this);
                                                                       // The confirmation lists order, origin, sender,
                                                                       // destination, receiver, package type, payment type
                                                                       // and total, all read from the same row.
                                                                       builder1.setMessage("Realmente desea guardar la información diligenciada \n* Orden "
                                                                           + _sender_request_id + "\n* Origen: " + _sender_city_name + "\n* Remitente: " + _sender_fullname + "\n* Destino: " + _sender_destiny_name + "\n* Destinatario: " + _sender_receiver_name + "\n* Tipo de paquete: " + _sender_aer_package_name + "\n* Tipo de pago: " + _sender_typeservice_tag_name + "\n* Total: " + _sender_value_value_total);
                                                                       builder1.setCancelable(true);
                                                                       builder1.setPositiveButton(
                                                                           "Guardar",
                                                                           new DialogInterface.OnClickListener() {
                                                                               public void onClick(DialogInterface dialog, int id) {
                                                                                   dialog.cancel();
                                                                                   // Writes localstate 1 with the current photo count,
                                                                                   // then closes the activity. No network call happens
                                                                                   // here.
                                                                                   saveData("1", _tag_id);
                                                                                   finish();
                                                                               }
                                                                           });
                                                                       builder1.setNegativeButton(
                                                                           "Cancelar",
                                                                           new DialogInterface.OnClickListener() {
                                                                               public void onClick(DialogInterface dialog, int id) {
                                                                                   // Cancel only closes the dialog. Nothing is written.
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
                                                       // The cursor and helper are closed after the dialog
                                                       // is shown. The dialog's listener only uses the
                                                       // strings already copied out.
                                                       c_tag.close();
                                                       tag.close();
                                                   } else {
                                                       showAlertmsn("No se ha creado la guía, por favor diligencie los siguientes formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liquidación ");
                                                   }
                                               }
                                           }
                );

                // Photo views are wired only after setContentView and use the id and request_id
                // set above. This call must stay after the guide number is resolved.
                initializeTask();

                Resources res = getResources();
                // The layout must contain a TabHost with id android.R.id.tabhost. setup() is
                // required before addTab when the host is found by id rather than hosted by a
                // TabActivity.
                TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                tabs.setup();

                TabHost.TabSpec spec = tabs.newTabSpec("mitab1");
                spec.setContent(R.id.tab1);
                // Tabs show only an icon. Their content is the layout sections tab1 to tab3.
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
     * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote inside,
     * so a'b becomes 'a''b'. String.valueOf turns null into the text null, so a null value matches
     * the literal 'null'.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

	
	/**
	 * Marks the tag row given by id with a local state and the number of image rows for this
	 * screen. Called from the save confirmation with state 1.
	 */
	private void saveData(String localstate, String id){
		try {			
			ContentValues valuescreatetag = new ContentValues();
			//INICIO PARA SAVETAG
			//INICIO PARA CONTAR LAS IMAGENES DEL ESPECIFICO TAG POR ID
			conn_image.open();
			// The image count is limited to the screen's id and request_id fields, under which
			// add_image_to_model stores the photos; the parameter id is the tag row to update.
			int countedImage = conn_image.count("process_id='"+this.id+"' AND request_id = '"+request_id+"'");
			conn_image.close();
			//FIN
			valuescreatetag.put("localstate", localstate);
			// Stored on the tag next to localstate, so the saved guide carries how many photos
			// were recorded.
			valuescreatetag.put("countedImages", countedImage);
			tag.open();
			tag.update(valuescreatetag, id);
			tag.close();
		}catch(ActivityNotFoundException ex){
			showAlertmsn("No se creo la informacion de guía"+ex);
		}
	}
	
	/**
	 * Deletes image_tag rows that match id, path and step together. A row is removed only when all
	 * three agree.
	 */
	private void deleteImage(String id, String path, String step){
		conn_image.open();
		conn_image.deleteByCondition("id='"+id+"' AND path='"+path+"' AND step = '"+step+"'");
		conn_image.close();
	}
	
	/**
	 * Returns the identification of the postal row with this id, or null when no row matches. Both
	 * branches close the helper and the cursor.
	 */
	private Integer getpostal_identification(String postal_id){
		Integer identification = null;	
		postal conn_postal = new postal(this);
        conn_postal.open();	
        Cursor c = conn_postal.fetchAll(new String[] {"identification"}, "id = '"+postal_id+"'", null);
        if(c.moveToFirst()){
        	identification = c.getInt(c.getColumnIndex("identification"));
            conn_postal.close();
            c.close();
        }else{
            conn_postal.close();
            c.close();
        }
        return identification;
	}
	
	/**
	 * Shows a modal dialog whose single OK button only dismisses it. Every caller here runs on the
	 * UI thread, from onCreate, a click handler or a method those call.
	 */
	public void showAlertmsn(String message) {		
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}
	/**
	 * Can run more than once. After the first call locationManager is null, so both checks fail.
	 */
	public void removeListeners(){
        if(locationManager!=null&&MyLocationListener!=null){
             locationManager.removeUpdates(MyLocationListener);
        }
        if(locationManager!=null){
             locationManager = null;
        }
    }
	
	/**
	 * Builds a caption for one slot from image_tag rows matching this screen's id and the step.
	 * Each loop pass overwrites the text, so the last row wins, and no match returns an empty
	 * string.
	 */
	private String showInformationPicture(String step){
		String infoPicture = "";
		String image_step, image_account;
		conn_image.open();
		Cursor c_image = conn_image.fetchAll(new String[] {"account", "step", "gpstime", "datetime"}, "process_id = '"+id+"' AND step = '" + step + "'", null);
			if(c_image.moveToFirst()){
				do{
					image_account = c_image.getString(c_image.getColumnIndex("account"));
					image_step = c_image.getString(c_image.getColumnIndex("step"));
					String image_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
					String image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));
					infoPicture = "Datos de la imágen tomada "+image_step+"\nCuenta:"+image_account+" "+image_datetime+" "+image_gpstime;	
				}while(c_image.moveToNext());
			}
		c_image.close();
		conn_image.close();
		return infoPicture;
	}




    /**
     * Fills all thirty slots. A slot with an existing file gets a caption and a scaled image; a
     * slot without one gets the placeholder. Then the shown images are widened to the screen width
     * and a capture listener is set on each slot.
     */
    private void initializeTask () {
        // Whether a slot ended up with a decoded image. Only those slots are resized to the screen
        // width afterwards.
        boolean havep1=false, havep2=false, havep3=false, havep4=false, havep5=false,
            havep6=false, havep7=false, havep8=false, havep9=false, havep10=false,
            havep11=false, havep12=false, havep13=false, havep14=false, havep15=false,
            havep16=false, havep17=false, havep18=false, havep19=false, havep20=false,
            havep21=false, havep22=false, havep23=false, havep24=false, havep25=false,
            havep26=false, havep27=false, havep28=false, havep29=false, havep30=false;

        // All thirty ImageViews must exist in layout_25. findViewById returns null for a missing
        // id, and the first use of that view would throw.
        ImageView tmpphoto1 = (ImageView) findViewById(R.id.image_photo1),  tmpphoto2 = (ImageView) findViewById(R.id.image_photo2),
                tmpphoto3 = (ImageView) findViewById(R.id.image_photo3),  tmpphoto4 = (ImageView) findViewById(R.id.image_photo4),
                tmpphoto5 = (ImageView) findViewById(R.id.image_photo5),  tmpphoto6 = (ImageView) findViewById(R.id.image_photo6),
                tmpphoto7 = (ImageView) findViewById(R.id.image_photo7),  tmpphoto8 = (ImageView) findViewById(R.id.image_photo8),
                tmpphoto9 = (ImageView) findViewById(R.id.image_photo9),  tmpphoto10 = (ImageView) findViewById(R.id.image_photo10),
                tmpphoto11 = (ImageView) findViewById(R.id.image_photo11),  tmpphoto12 = (ImageView) findViewById(R.id.image_photo12),
                tmpphoto13 = (ImageView) findViewById(R.id.image_photo13),  tmpphoto14 = (ImageView) findViewById(R.id.image_photo14),
                tmpphoto15 = (ImageView) findViewById(R.id.image_photo15),  tmpphoto16 = (ImageView) findViewById(R.id.image_photo16),
                tmpphoto17 = (ImageView) findViewById(R.id.image_photo17),  tmpphoto18 = (ImageView) findViewById(R.id.image_photo18),
                tmpphoto19 = (ImageView) findViewById(R.id.image_photo19),  tmpphoto20 = (ImageView) findViewById(R.id.image_photo20),
                tmpphoto21 = (ImageView) findViewById(R.id.image_photo21),  tmpphoto22 = (ImageView) findViewById(R.id.image_photo22),
                tmpphoto23 = (ImageView) findViewById(R.id.image_photo23),  tmpphoto24 = (ImageView) findViewById(R.id.image_photo24),
                tmpphoto25 = (ImageView) findViewById(R.id.image_photo25),  tmpphoto26 = (ImageView) findViewById(R.id.image_photo26),
                tmpphoto27 = (ImageView) findViewById(R.id.image_photo27),  tmpphoto28 = (ImageView) findViewById(R.id.image_photo28),
                tmpphoto29 = (ImageView) findViewById(R.id.image_photo29),  tmpphoto30 = (ImageView) findViewById(R.id.image_photo30);


            // Example: id 12 and request_id 420007 give rootpath followed by 12_420007_p1.jpg.
            File tmp_path_p1=new File(rootpath+id+"_"+request_id+"_p1.jpg");
            if(tmp_path_p1.exists()){
                // Caption rows are matched by process_id and the step text 1, not by request_id.
                String infoPicture = showInformationPicture("1");
                LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
                LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
                TextView detailPicture = new TextView(this);
                detailPicture.setText(infoPicture);
                detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
                detailPicture.setTextColor(Color.parseColor("#00348c"));
                // The caption TextView is appended to this slot's container each time the method
                // runs.
                LyDetailPicture.addView(detailPicture);
                havep1=true;
                // havep1 ends up as scaleBitmap's result. A false result leaves the view out of
                // the resize pass below.
                havep1 = scaleBitmap(tmpphoto1,tmp_path_p1,"1");
            }
            else{
                // Placeholder shown at 128 by 128 pixels and centered inside the view without
                // being enlarged.
                tmpphoto1.setImageResource(R.drawable.picture);
                tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
                tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

        //Picture 2
        File tmp_path_p2=new File(rootpath+id+"_"+request_id+"_p2.jpg");
        // Slot 2 repeats slot 1 with the _p2 suffix, step 2 and its own views, and the same holds
        // for each later slot up to 30.
        if(tmp_path_p2.exists()){
            String infoPicture = showInformationPicture("2");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep2=true;
            havep2 = scaleBitmap(tmpphoto2,tmp_path_p2,"2");
        }
        else{
            tmpphoto2.setImageResource(R.drawable.picture);
            tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 3
        File tmp_path_p3=new File(rootpath+id+"_"+request_id+"_p3.jpg");
        if(tmp_path_p3.exists()){
            String infoPicture = showInformationPicture("3");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep3=true;
            havep3 = scaleBitmap(tmpphoto3,tmp_path_p3,"3");
        }
        else{
            tmpphoto3.setImageResource(R.drawable.picture);
            tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 4
        File tmp_path_p4=new File(rootpath+id+"_"+request_id+"_p4.jpg");
        if(tmp_path_p4.exists()){
            String infoPicture = showInformationPicture("4");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep4=true;
            havep4 = scaleBitmap(tmpphoto4,tmp_path_p4,"4");
        }
        else{
            tmpphoto4.setImageResource(R.drawable.picture);
            tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 5
        File tmp_path_p5=new File(rootpath+id+"_"+request_id+"_p5.jpg");
        if(tmp_path_p5.exists()){
            String infoPicture = showInformationPicture("5");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep5=true;
            havep5 = scaleBitmap(tmpphoto5,tmp_path_p5,"5");
        }
        else{
            tmpphoto5.setImageResource(R.drawable.picture);
            tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 6
        File tmp_path_p6=new File(rootpath+id+"_"+request_id+"_p6.jpg");
        if(tmp_path_p6.exists()){
            String infoPicture = showInformationPicture("6");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep6=true;
            havep6 = scaleBitmap(tmpphoto6,tmp_path_p6,"6");
        }
        else{
            tmpphoto6.setImageResource(R.drawable.picture);
            tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 7
        File tmp_path_p7=new File(rootpath+id+"_"+request_id+"_p7.jpg");
        if(tmp_path_p7.exists()){
            String infoPicture = showInformationPicture("7");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep7=true;
            havep7 = scaleBitmap(tmpphoto7,tmp_path_p7,"7");
        }
        else{
            tmpphoto7.setImageResource(R.drawable.picture);
            tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 8
        File tmp_path_p8=new File(rootpath+id+"_"+request_id+"_p8.jpg");
        if(tmp_path_p8.exists()){
            String infoPicture = showInformationPicture("8");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep8=true;
            havep8 = scaleBitmap(tmpphoto8,tmp_path_p8,"8");
        }
        else{
            tmpphoto8.setImageResource(R.drawable.picture);
            tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 9
        File tmp_path_p9=new File(rootpath+id+"_"+request_id+"_p9.jpg");
        if(tmp_path_p9.exists()){
            String infoPicture = showInformationPicture("9");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep9=true;
            havep9 = scaleBitmap(tmpphoto9,tmp_path_p9,"9");
        }
        else{
            tmpphoto9.setImageResource(R.drawable.picture);
            tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 10
        File tmp_path_p10=new File(rootpath+id+"_"+request_id+"_p10.jpg");
        // Two-digit slots follow the same rule. The .jpg that follows the number keeps _p1.jpg and
        // _p10.jpg distinct.
        if(tmp_path_p10.exists()){
            // The step is passed as text, so step 10 matches rows stored with step 10, not step 1.
            String infoPicture = showInformationPicture("10");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep10=true;
            havep10 = scaleBitmap(tmpphoto10,tmp_path_p10,"10");
        }
        else{
            tmpphoto10.setImageResource(R.drawable.picture);
            tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 11
        File tmp_path_p11=new File(rootpath+id+"_"+request_id+"_p11.jpg");
        if(tmp_path_p11.exists()){
            String infoPicture = showInformationPicture("11");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep11=true;
            havep11 = scaleBitmap(tmpphoto11,tmp_path_p11,"11");
        }
        else{
            tmpphoto11.setImageResource(R.drawable.picture);
            tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 12
        File tmp_path_p12=new File(rootpath+id+"_"+request_id+"_p12.jpg");
        if(tmp_path_p12.exists()){
            String infoPicture = showInformationPicture("12");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep12=true;
            havep12 = scaleBitmap(tmpphoto12,tmp_path_p12,"12");
        }
        else{
            tmpphoto12.setImageResource(R.drawable.picture);
            tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 13
        File tmp_path_p13=new File(rootpath+id+"_"+request_id+"_p13.jpg");
        if(tmp_path_p13.exists()){
            String infoPicture = showInformationPicture("13");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep13=true;
            havep13 = scaleBitmap(tmpphoto13,tmp_path_p13,"13");
        }
        else{
            tmpphoto13.setImageResource(R.drawable.picture);
            tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 14
        File tmp_path_p14=new File(rootpath+id+"_"+request_id+"_p14.jpg");
        if(tmp_path_p14.exists()){
            String infoPicture = showInformationPicture("14");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep14=true;
            havep14 = scaleBitmap(tmpphoto14,tmp_path_p14,"14");
        }
        else{
            tmpphoto14.setImageResource(R.drawable.picture);
            tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 15
        File tmp_path_p15=new File(rootpath+id+"_"+request_id+"_p15.jpg");
        if(tmp_path_p15.exists()){
            String infoPicture = showInformationPicture("15");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep15=true;
            havep15 = scaleBitmap(tmpphoto15,tmp_path_p15,"15");
        }
        else{
            tmpphoto15.setImageResource(R.drawable.picture);
            tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 16
        File tmp_path_p16=new File(rootpath+id+"_"+request_id+"_p16.jpg");
        if(tmp_path_p16.exists()){
            String infoPicture = showInformationPicture("16");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep16=true;
            havep16 = scaleBitmap(tmpphoto16,tmp_path_p16,"16");
        }
        else{
            tmpphoto16.setImageResource(R.drawable.picture);
            tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 17
        File tmp_path_p17=new File(rootpath+id+"_"+request_id+"_p17.jpg");
        if(tmp_path_p17.exists()){
            String infoPicture = showInformationPicture("17");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep17=true;
            havep17 = scaleBitmap(tmpphoto17,tmp_path_p17,"17");
        }
        else{
            tmpphoto17.setImageResource(R.drawable.picture);
            tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 18
        File tmp_path_p18=new File(rootpath+id+"_"+request_id+"_p18.jpg");
        if(tmp_path_p18.exists()){
            String infoPicture = showInformationPicture("18");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep18=true;
            havep18 = scaleBitmap(tmpphoto18,tmp_path_p18,"18");
        }
        else{
            tmpphoto18.setImageResource(R.drawable.picture);
            tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 19
        File tmp_path_p19=new File(rootpath+id+"_"+request_id+"_p19.jpg");
        if(tmp_path_p19.exists()){
            String infoPicture = showInformationPicture("19");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep19=true;
            havep19 = scaleBitmap(tmpphoto19,tmp_path_p19,"19");
        }
        else{
            tmpphoto19.setImageResource(R.drawable.picture);
            tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 20
        File tmp_path_p20=new File(rootpath+id+"_"+request_id+"_p20.jpg");
        if(tmp_path_p20.exists()){
            String infoPicture = showInformationPicture("20");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep20=true;
            havep20 = scaleBitmap(tmpphoto20,tmp_path_p20,"20");
        }
        else{
            tmpphoto20.setImageResource(R.drawable.picture);
            tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }


        //Picture 21
        File tmp_path_p21=new File(rootpath+id+"_"+request_id+"_p21.jpg");
        if(tmp_path_p21.exists()){
            String infoPicture = showInformationPicture("21");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep21=true;
            havep21 = scaleBitmap(tmpphoto21,tmp_path_p21,"21");
        }
        else{
            tmpphoto21.setImageResource(R.drawable.picture);
            tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 22
        File tmp_path_p22=new File(rootpath+id+"_"+request_id+"_p22.jpg");
        if(tmp_path_p22.exists()){
            String infoPicture = showInformationPicture("22");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep22=true;
            havep22 = scaleBitmap(tmpphoto22,tmp_path_p22,"22");
        }
        else{
            tmpphoto22.setImageResource(R.drawable.picture);
            tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 23
        File tmp_path_p23=new File(rootpath+id+"_"+request_id+"_p23.jpg");
        if(tmp_path_p23.exists()){
            String infoPicture = showInformationPicture("23");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep23=true;
            havep23 = scaleBitmap(tmpphoto23,tmp_path_p23,"23");
        }
        else{
            tmpphoto23.setImageResource(R.drawable.picture);
            tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 24
        File tmp_path_p24=new File(rootpath+id+"_"+request_id+"_p24.jpg");
        if(tmp_path_p24.exists()){
            String infoPicture = showInformationPicture("24");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep24=true;
            havep24 = scaleBitmap(tmpphoto24,tmp_path_p24,"24");
        }
        else{
            tmpphoto24.setImageResource(R.drawable.picture);
            tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 25
        File tmp_path_p25=new File(rootpath+id+"_"+request_id+"_p25.jpg");
        if(tmp_path_p25.exists()){
            String infoPicture = showInformationPicture("25");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep25=true;
            havep25 = scaleBitmap(tmpphoto25,tmp_path_p25,"25");
        }
        else{
            tmpphoto25.setImageResource(R.drawable.picture);
            tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 26
        File tmp_path_p26=new File(rootpath+id+"_"+request_id+"_p26.jpg");
        if(tmp_path_p26.exists()){
            String infoPicture = showInformationPicture("26");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep26=true;
            havep26 = scaleBitmap(tmpphoto26,tmp_path_p26,"26");
        }
        else{
            tmpphoto26.setImageResource(R.drawable.picture);
            tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 27
        File tmp_path_p27=new File(rootpath+id+"_"+request_id+"_p27.jpg");
        if(tmp_path_p27.exists()){
            String infoPicture = showInformationPicture("27");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep27=true;
            havep27 = scaleBitmap(tmpphoto27,tmp_path_p27,"27");
        }
        else{
            tmpphoto27.setImageResource(R.drawable.picture);
            tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 28
        File tmp_path_p28=new File(rootpath+id+"_"+request_id+"_p28.jpg");
        if(tmp_path_p28.exists()){
            String infoPicture = showInformationPicture("28");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep28=true;
            havep28 = scaleBitmap(tmpphoto28,tmp_path_p28,"28");
        }
        else{
            tmpphoto28.setImageResource(R.drawable.picture);
            tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 29
        File tmp_path_p29=new File(rootpath+id+"_"+request_id+"_p29.jpg");
        if(tmp_path_p29.exists()){
            String infoPicture = showInformationPicture("29");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep29=true;
            havep29 = scaleBitmap(tmpphoto29,tmp_path_p29,"29");
        }
        else{
            tmpphoto29.setImageResource(R.drawable.picture);
            tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        //Picture 30
        File tmp_path_p30=new File(rootpath+id+"_"+request_id+"_p30.jpg");
        // Last slot. The layout must define both image_photo30 and detail_txt_image_photo30.
        if(tmp_path_p30.exists()){
            String infoPicture = showInformationPicture("30");
            LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep30=true;
            havep30 = scaleBitmap(tmpphoto30,tmp_path_p30,"30");
        }
        else{
            tmpphoto30.setImageResource(R.drawable.picture);
            tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // Resizing waits until every slot has been handled, and only slots with a decoded bitmap
        // are resized. Placeholders keep their 128-pixel size.
        if (havep1) {
            setImageviewDimensions(tmpphoto1);
        }
        if (havep2) {
            setImageviewDimensions(tmpphoto2);
        }

        if (havep3) {
            setImageviewDimensions(tmpphoto3);
        }

        if (havep4) {
            setImageviewDimensions(tmpphoto4);
        }

        if (havep5) {
            setImageviewDimensions(tmpphoto5);
        }

        if (havep6) {
            setImageviewDimensions(tmpphoto6);
        }

        if (havep7) {
            setImageviewDimensions(tmpphoto7);
        }

        if (havep8) {
            setImageviewDimensions(tmpphoto8);
        }

        if (havep9) {
            setImageviewDimensions(tmpphoto9);
        }

        if (havep10) {
            setImageviewDimensions(tmpphoto10);
        }

        if (havep11) {
            setImageviewDimensions(tmpphoto11);
        }

        if (havep12) {
            setImageviewDimensions(tmpphoto12);
        }

        if (havep13) {
            setImageviewDimensions(tmpphoto13);
        }

        if (havep14) {
            setImageviewDimensions(tmpphoto14);
        }

        if (havep15) {
            setImageviewDimensions(tmpphoto15);
        }

        if (havep16) {
            setImageviewDimensions(tmpphoto16);
        }

        if (havep17) {
            setImageviewDimensions(tmpphoto17);
        }

        if (havep18) {
            setImageviewDimensions(tmpphoto18);
        }

        if (havep19) {
            setImageviewDimensions(tmpphoto19);
        }

        if (havep20) {
            setImageviewDimensions(tmpphoto20);
        }

        if (havep21) {
            setImageviewDimensions(tmpphoto21);
        }

        if (havep22) {
            setImageviewDimensions(tmpphoto22);
        }

        if (havep23) {
            setImageviewDimensions(tmpphoto23);
        }

        if (havep24) {
            setImageviewDimensions(tmpphoto24);
        }

        if (havep25) {
            setImageviewDimensions(tmpphoto25);
        }

        if (havep26) {
            setImageviewDimensions(tmpphoto26);
        }

        if (havep27) {
            setImageviewDimensions(tmpphoto27);
        }

        if (havep28) {
            setImageviewDimensions(tmpphoto28);
        }

        if (havep29) {
            setImageviewDimensions(tmpphoto29);
        }

        if (havep30) {
            setImageviewDimensions(tmpphoto30);
        }


        // Listener for slot 1. It fixes the output path, opens the camera chooser and records the
        // image row before the picture exists.
        tmpphoto1.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // The path is rebuilt from the current id and request_id on each tap and kept in
                // photoPath1 so setPhoto can reload it.
                photoPath1=rootpath+id+"_"+request_id+"_p1.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT asks the camera app to write the full-size picture to this file
                    // instead of returning a thumbnail.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath1)));
                    // Wrapped in a chooser so the user picks the camera app. Request code 1 equals
                    // REQUEST_CAMERA, which onActivityResult checks.
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    // startActivityForResult returns at once, so this row is written before the
                    // picture is taken. A cancelled capture leaves the row pointing at an absent
                    // file, and onActivityResult removes such rows.
                    add_image_to_model(photoPath1,"1");


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 2
        tmpphoto2.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath2=rootpath+id+"_"+request_id+"_p2.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath2)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    // The step string passed here is what showInformationPicture, countPicture and
                    // scaleBitmap later query for this slot.
                    add_image_to_model(photoPath2,"2");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 3
        tmpphoto3.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath3=rootpath+id+"_"+request_id+"_p3.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath3)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath3,"3");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 4
        tmpphoto4.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath4=rootpath+id+"_"+request_id+"_p4.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath4)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath4, "4");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 5
        tmpphoto5.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath5=rootpath+id+"_"+request_id+"_p5.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath5)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath5,"5");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 6
        tmpphoto6.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath6=rootpath+id+"_"+request_id+"_p6.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath6)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath6,"6");


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 7
        tmpphoto7.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath7=rootpath+id+"_"+request_id+"_p7.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath7)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath7,"7");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 8
        tmpphoto8.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath8=rootpath+id+"_"+request_id+"_p8.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath8)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath8,"8");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 9
        tmpphoto9.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath9=rootpath+id+"_"+request_id+"_p9.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath9)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath9,"9");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 10
        tmpphoto10.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath10=rootpath+id+"_"+request_id+"_p10.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath10)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath10,"10");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 11
        tmpphoto11.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath11=rootpath+id+"_"+request_id+"_p11.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath11)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath11, "11");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 12
        tmpphoto12.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath12=rootpath+id+"_"+request_id+"_p12.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath12)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath12,"12");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 13
        tmpphoto13.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath13=rootpath+id+"_"+request_id+"_p13.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath13)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath13,"13");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 14
        tmpphoto14.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath14=rootpath+id+"_"+request_id+"_p14.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath14)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath14,"14");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        tmpphoto15.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath15=rootpath+id+"_"+request_id+"_p15.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath15)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath15,"15");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 16
        tmpphoto16.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath16=rootpath+id+"_"+request_id+"_p16.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath16)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath16,"16");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 17
        tmpphoto17.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath17=rootpath+id+"_"+request_id+"_p17.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath17)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath17,"17");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 18
        tmpphoto18.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath18=rootpath+id+"_"+request_id+"_p18.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath18)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath18,"18");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 19
        tmpphoto19.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath19=rootpath+id+"_"+request_id+"_p19.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath19)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath19,"19");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 20
        tmpphoto20.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath20=rootpath+id+"_"+request_id+"_p20.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath20)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath20,"20");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 21
        tmpphoto21.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath21=rootpath+id+"_"+request_id+"_p21.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath21)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath21,"21");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 22
        tmpphoto22.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath22=rootpath+id+"_"+request_id+"_p22.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath22)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath22,"22");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 23
        tmpphoto23.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath23=rootpath+id+"_"+request_id+"_p23.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath23)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath23,"23");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 24
        tmpphoto24.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath24=rootpath+id+"_"+request_id+"_p24.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath24)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath24,"24");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 25
        tmpphoto25.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath25=rootpath+id+"_"+request_id+"_p25.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath25)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath25,"25");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 26
        tmpphoto26.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath26=rootpath+id+"_"+request_id+"_p26.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath26)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath26,"26");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 27
        tmpphoto27.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath27=rootpath+id+"_"+request_id+"_p27.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath27)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath27,"27");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 28
        tmpphoto28.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath28=rootpath+id+"_"+request_id+"_p28.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath28)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath28,"28");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 29
        tmpphoto29.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                photoPath29=rootpath+id+"_"+request_id+"_p29.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath29)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath29,"29");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });

        //Picture 30
        tmpphoto30.setOnClickListener(new View.OnClickListener() { //ImageView, called for picture OnClick event is here
            public void onClick(View v) {
                // Slot 30 builds its path like slot 1, so retaking any slot overwrites the same
                // file.
                photoPath30=rootpath+id+"_"+request_id+"_p30.jpg";
                try {

                    Intent cameraIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(photoPath30)));
                    startActivityForResult(Intent.createChooser(cameraIntent,
                            "Capture Image"), 1);

                    add_image_to_model(photoPath30,"30");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Error", Toast.LENGTH_LONG).show();

                }

            }
        });
    }

	
	/**
	 * Sizes the view to the full screen width, keeping the drawable's aspect ratio. It reads
	 * getDrawable, so a bitmap must already be set on the view.
	 */
	private void setImageviewDimensions(ImageView tmpimgv) {
	    // Get the screen width and the dimensions of the bitmap
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int screenWidth = metrics.widthPixels;
	    int bmpImgHeight = tmpimgv.getDrawable().getIntrinsicHeight();
	    int bmpImgWidth = tmpimgv.getDrawable().getIntrinsicWidth();
	    // Determine the proper height
	    int nh = (int) Math.floor(bmpImgHeight * screenWidth / bmpImgWidth);
	    tmpimgv.setLayoutParams( new LinearLayout.LayoutParams(screenWidth,nh) );
	    // CENTER_CROP fills the box. Since the box already has the image's ratio, little or
	    // nothing is cut.
	    tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	
	
	/**
	 * Counts how many of the thirty slot files exist for this id and request_id, from 0 to 30.
	 * Returns 0 when storage is not mounted.
	 */
	private int getNumPictures(){
		int numPicturas=0;
		String state = Environment.getExternalStorageState();
		 if (Environment.MEDIA_MOUNTED.equals(state)) {			 
			    // Built from the storage root instead of rootpath, but it names the same folder
			    // that onCreate prepares.
			    String rpath=Environment.getExternalStorageDirectory()+ "/fivepostal_tag/";
			    File f = new File(rpath+id+"_"+request_id+"_p1.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p2.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p3.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p4.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p5.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p6.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p7.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p8.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p9.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p10.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p11.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p12.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p13.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p14.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p15.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p16.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p17.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p18.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p19.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p20.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p21.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p22.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p23.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p24.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p25.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p26.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p27.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p28.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p29.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p30.jpg");
				if(f.exists()){numPicturas++;}
		 }
		return numPicturas;
	}
	
	/**
	 * Reloads every slot whose path was set by a camera tap since onCreate. For each existing file
	 * it scales and shows the image, then resizes the view. A slot whose file is absent, as after
	 * a cancelled capture, is left as it was.
	 */
	private void setPhoto() {
 	   if(photoPath1!=""){
 		   File imgFile = new File(photoPath1);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo1);
				// scaleBitmap shrinks and rewrites the file only when the slot's first image row
				// still has scaled 0. Later resumes just decode it.
				if(scaleBitmap(tmpimg, imgFile,"1")){
					setImageviewDimensions(tmpimg);
				}
				else{
					// A false result shows this toast and leaves the view's size unchanged.
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   // Each slot is handled on its own, so a failure in one slot does not stop the others.
 	   if(photoPath2!=""){
 		   File imgFile = new File(photoPath2);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo2);
				if(scaleBitmap(tmpimg, imgFile,"2")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath3!=""){
 		   File imgFile = new File(photoPath3);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo3);
				if(scaleBitmap(tmpimg, imgFile,"3")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath4!=""){
 		   File imgFile = new File(photoPath4);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo4);
				if(scaleBitmap(tmpimg, imgFile,"4")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath5!=""){
 		   File imgFile = new File(photoPath5);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo5);
				if(scaleBitmap(tmpimg, imgFile,"5")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath6!=""){
 		   File imgFile = new File(photoPath6);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo6);
				if(scaleBitmap(tmpimg, imgFile,"6")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath7!=""){
 		   File imgFile = new File(photoPath7);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo7);
				if(scaleBitmap(tmpimg, imgFile,"7")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath8!=""){
 		   File imgFile = new File(photoPath8);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo8);
				if(scaleBitmap(tmpimg, imgFile,"8")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath9!=""){
 		   File imgFile = new File(photoPath9);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo9);
				if(scaleBitmap(tmpimg, imgFile,"9")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath10!=""){
 		   File imgFile = new File(photoPath10);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo10);
				if(scaleBitmap(tmpimg, imgFile,"10")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath11!=""){
 		   File imgFile = new File(photoPath11);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo11);
				if(scaleBitmap(tmpimg, imgFile,"11")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath12!=""){
 		   File imgFile = new File(photoPath12);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo12);
				if(scaleBitmap(tmpimg, imgFile,"12")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath13!=""){
 		   File imgFile = new File(photoPath13);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo13);
				if(scaleBitmap(tmpimg, imgFile,"13")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath14!=""){
 		   File imgFile = new File(photoPath14);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo14);
				if(scaleBitmap(tmpimg, imgFile,"14")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath15!=""){
 		   File imgFile = new File(photoPath15);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo15);
				if(scaleBitmap(tmpimg, imgFile,"15")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath16!=""){
 		   File imgFile = new File(photoPath16);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo16);
				if(scaleBitmap(tmpimg, imgFile,"16")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath17!=""){
 		   File imgFile = new File(photoPath17);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo17);
				if(scaleBitmap(tmpimg, imgFile,"17")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath18!=""){
 		   File imgFile = new File(photoPath18);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo18);
				if(scaleBitmap(tmpimg, imgFile,"18")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath19!=""){
 		   File imgFile = new File(photoPath19);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo19);
				if(scaleBitmap(tmpimg, imgFile,"19")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath20!=""){
 		   File imgFile = new File(photoPath20);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo20);
				if(scaleBitmap(tmpimg, imgFile,"20")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath21!=""){
 		   File imgFile = new File(photoPath21);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo21);
				if(scaleBitmap(tmpimg, imgFile,"21")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath22!=""){
 		   File imgFile = new File(photoPath22);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo22);
				if(scaleBitmap(tmpimg, imgFile,"22")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath23!=""){
 		   File imgFile = new File(photoPath23);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo23);
				if(scaleBitmap(tmpimg, imgFile,"23")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath24!=""){
 		   File imgFile = new File(photoPath24);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo24);
				if(scaleBitmap(tmpimg, imgFile,"24")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath25!=""){
 		   File imgFile = new File(photoPath25);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo25);
				if(scaleBitmap(tmpimg, imgFile,"25")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath26!=""){
 		   File imgFile = new File(photoPath26);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo26);
				if(scaleBitmap(tmpimg, imgFile,"26")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath27!=""){
 		   File imgFile = new File(photoPath27);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo27);
				if(scaleBitmap(tmpimg, imgFile,"27")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath28!=""){
 		   File imgFile = new File(photoPath28);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo28);
				if(scaleBitmap(tmpimg, imgFile,"28")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath29!=""){
 		   File imgFile = new File(photoPath29);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo29);
				if(scaleBitmap(tmpimg, imgFile,"29")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath30!=""){
 		   File imgFile = new File(photoPath30);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo30);
				if(scaleBitmap(tmpimg, imgFile,"30")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
    }

    /*
	 * #################COMPONENTES ANDROID ################
	 */

    /*
	 * ##################VARIABLES######################
	 */

	/**
	 * ##################FUNCIONES################## function countPicture
	 * realiza la consulta a la base de datos de las fotos que existen
	 * dependiendo del ID del proceso y la fase a tratar como parametro;
	 * devuelve pares id, scaled. params: step - Integer en String
	 */
	private List<Integer> countPicture(String step) {
		// Returns a flat list of id and scaled pairs for rows matching this screen's id and the
		// step, for example [id1, scaled1, id2, scaled2]. No match gives an empty list. Callers
		// read indexes 0 and 1, which is the first row only.
		List<Integer> where = new ArrayList<Integer>();

		conn_image.open();
		String condition = "process_id = '" + this.id + "' AND step = '" + step
				+ "'";
		Cursor c_image = conn_image.fetchAll(new String[] { "id", "scaled" },
				condition, null);
		if (c_image.moveToFirst()) {
			do {
				Integer image_id_save = c_image.getInt(c_image
						.getColumnIndex("id"));
				Integer image_scaled = c_image.getInt(c_image
						.getColumnIndex("scaled"));

				where.add(image_id_save);
				where.add(image_scaled);
			} while (c_image.moveToNext());
		}
		c_image.close();
		conn_image.close();
		return where;
	}

	/**
	 * ##################FUNCIONES################## function scaleBitmap
	 * realiza el escalado de la imagen capturada por el dispositivo params:
	 * tmpImgview - Contenedor de la imagen tmpfile - File fase del proceso -
	 * Integer en String
	 */

	@SuppressWarnings("deprecation")
	private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile, String step) {
		// Uses the scaled flag of the first matching image row to decide whether the file still
		// needs shrinking.
		Boolean result;
		try {

			List<Integer> countedScaled = countPicture(step);
			// A step with no image row gives an empty list, so get(1) throws
			// IndexOutOfBoundsException, which the catch below turns into a toast and false.
			if (countedScaled.get(1) == 0) {
				// The flag is set to 1 before decoding. If decoding or writing then fails, the
				// file is never shrunk later and is decoded as it is.
				ContentValues valuesScaledImage = new ContentValues();
				valuesScaledImage.put("scaled", countedScaled.get(1) + 1);
				conn_image.open();
				conn_image.update(valuesScaledImage,
						countedScaled.get(0).toString());
				conn_image.close();

				String path = tmpfile.getPath();
				BitmapFactory.Options bopt = new BitmapFactory.Options();
				// Bounds-only decode: fills outWidth and outHeight without allocating pixels.
				bopt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, bopt);

				double tmpscale;
				int desiredH, desiredW;
				float photoW = bopt.outWidth, photoH = bopt.outHeight;

				// tamaño máximo segun la orientacion de la foto, conservando la proporción
				if (photoH > photoW) {
					// Portrait example: a 3000 by 4000 photo gives tmpscale 4000 / 1664, about
					// 2.40, desiredH 1664 and desiredW round(3000 * 1664 / 4000) = 1248.
					tmpscale = photoH / 1664.0;
					desiredH = (int) Math.min(1664, photoH);
					desiredW = Math.round(photoW * desiredH / photoH);
				} else {
					// Landscape or square photos apply the same rule to the width, so 4000 by 3000
					// becomes 1664 by 1248.
					tmpscale = photoW / 1664.0;
					desiredW = (int) Math.min(1664, photoW);
					desiredH = Math.round(photoH * desiredW / photoW);
				}

				// Floored to a whole sample size, so 2.40 becomes 2 and the decoder reads about
				// 1500 by 2000 pixels before the exact resize. A photo under 1664 on its long side
				// gives 0, which BitmapFactory treats like 1.
				tmpscale = Math.floor(tmpscale);
				int scaleFactor = (int) tmpscale;

				bopt.inJustDecodeBounds = false;
				bopt.inSampleSize = scaleFactor;

				Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
				// Resized with filtering to the exact target. Small photos keep their size,
				// because the target never exceeds the original.
				Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW,
						desiredH, true);
				// The original file is overwritten with JPEG quality 85, so the full-size capture
				// is replaced.
				FileOutputStream out = new FileOutputStream(path);
				try {
					scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
				} finally {
					// Closed in finally, so the file handle is released even if compress throws.
					out.close();
				}
				tmpImgview.setImageBitmap(scaled);
				result = true;
			} else {
				// Already scaled, so the file is decoded as it is. A null bitmap, from a missing
				// or unreadable file, makes the result false.
				Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile
						.getAbsolutePath());
				tmpImgview.setImageBitmap(myBitmap);
				result = myBitmap != null;
			}
		} catch (Exception e) {
			// Every failure, including the empty-list case, shows the exception text in a toast
			// and returns false.
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	/**
	 * ##################FUNCIONES################## function
	 * add_image_to_model almacena la informacion sobre la imagen tomada por el
	 * usuario, borrando antes el registro previo de la misma ruta en el
	 * proceso. params: path - Ruta de la imagen, step - Integer en String
	 */

	public void add_image_to_model(String path, String step) {
		
		// Records a photo slot in image_tag. gpstime stays 0 when the tracker cannot get a
		// location.
		GPSTracker gps = new GPSTracker(this);
		double gpstime = 0;
		if (gps.canGetLocation()) {
			gpstime = gps.getTime();
		}
		// A 24-hour timestamp of when the row is written, which is when the camera is opened, not
		// when the picture is saved.
		String dateTimePicture = DateFormat.format("yyyy-MM-dd HH:mm:ss",
				new Date().getTime()).toString();
		
		conn_image.open();
		// Deleting earlier rows for the same process and path first means a slot photographed
		// again keeps a single row.
		conn_image.deleteByCondition("process_id='" + id + "' AND path='" + path + "'");
		conn_image.close();
		
		
		ContentValues values_image = new ContentValues();
		// user_id is set only on the new-guide path of onCreate. process_id and request_id are the
		// keys the other image queries filter on.
		values_image.put("user_id", user_id);
		values_image.put("process_id", id);
		values_image.put("request_id", request_id);
		values_image.put("account", account);
		values_image.put("step", step);
		values_image.put("path", path);
		values_image.put("gpstime", gpstime); 
		values_image.put("datetime", dateTimePicture);
		conn_image.open();
		conn_image.create(values_image);
		conn_image.close();
		
	}

	/**
	 * Returns the number of image rows for the given process id, as text. The id is inserted
	 * without quotes, so it has to be a numeric literal for the condition to match.
	 */
	public String take_image_by_process(String id) {
		conn_image.open();
		Integer counted = conn_image.count("process_id = " + id);
		conn_image.close();
		return counted.toString();
	}

	public void take_request_id(String id) {
	}

	/**
	 * Returns messengerid from the first messenger row, or 0 when the table is empty.
	 */
	@SuppressWarnings("deprecation")
	private String getIdmessenger() {
		String tmpmsnid = "0";

		msn.open();
		Cursor c = msn.fetchAll(new String[] { "messengerid" }, null, null);

		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
			msn.close();
			c.close();

		} else {
			msn.close();
			c.close();

		}
		return tmpmsnid;
	}

	// ###################################################################################
	// ADICION DE FACTURA #########################

	/**
	 * getPrinterInstance() Obtiene el objeto que controla la impresora
	 */

	public static BixolonPrinter getPrinterInstance() {
		// Static accessor for the printer created by the most recent onCreate of any instance. It
		// is null before the first onCreate.
		return bxlPrinter;
	}

	/*
	 * @Method create_number_invoice Genera los datos de la factura para realizar
	 * la posterior impresión de la misma.
	 * 
	 * @Params $id = id de la guía a la que se asigna la factura $tag_id = id de
	 * la guía $request_id = id del request
	 */
	private Map<String, String> create_number_invoice(String id, String tag_id,
			String request_id) {

		// Reads the first resolution row and, when its counter is below end, issues the next
		// invoice number for the tag row whose primary id is id.
		String ir_id = null, resolution_number = null, resolution_date_ini = null, resolution_date_end = null, economic_activity = null, end = null, number_actual = null, regimen = null, prefix = null;
		Cursor c_invoice_resolution;
		invoice_resolution.open();
		c_invoice_resolution = invoice_resolution
				.fetchAll(
						new String[] {
								"id",
								"resolution_number",
								"resolution_date_ini",
								"resolution_date_end",
								"economic_activity",
								"prefix",
								"initial",
								"end",
								"number_actual",
								"regimen",
								"enabled",
								"(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
								"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name" },
						null, null);
		if (c_invoice_resolution.moveToFirst()) {
			ir_id = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("id"));
			resolution_number = c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("resolution_number"));
			resolution_date_ini = c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("resolution_date_ini"));
			resolution_date_end = c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("resolution_date_end"));
			economic_activity = c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("economic_activity"));
			prefix = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("prefix"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("initial"));
			end = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("end"));
			number_actual = c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("number_actual"));
			regimen = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("regimen"));
		}
		c_invoice_resolution.close();
		invoice_resolution.close();

		int nmore = 0;
		// Example: number_actual 150 and end 500 issue 151. When number_actual has reached end,
		// nothing is written and invoice 0 is sent to the printer. A null or non-numeric counter
		// throws NumberFormatException to the caller.
		if (Integer.parseInt(number_actual) < Integer.parseInt(end)) {
			// sumindex stores 151 as the resolution's number_actual and on the tag, then returns
			// it, or -1 if its catch ran.
			nmore = sumindex(Integer.parseInt(number_actual) + 1, ir_id, id);
		}

		// Header line printed with the invoice, built from the resolution row. Values absent from
		// an empty result print as null.
		String data_resolution_invoice = "Resoluci\u00f3n No. "
				+ resolution_number
				+ " Fecha del "
				+ resolution_date_ini
				+ " al "
				+ resolution_date_end
				+ " Actividad econ\u00f3mica: "
				+ economic_activity
				+ " R\u00e9gimen: "
				+ regimen;

		Map<String, String> data_invoice_resolution = new HashMap<String, String>();

		// invoice is the issued number as text. prefix comes from the resolution row.
		data_invoice_resolution.put("invoice", nmore + "");
		data_invoice_resolution.put("prefix", prefix);
		data_invoice_resolution.put("name_invoice", "Factura No. ");
		data_invoice_resolution.put("data_resolution_invoice",
				data_resolution_invoice);
		return data_invoice_resolution;
	}
	
	
	/**
	 * Builds the same header as create_number_invoice but keeps the invoice already stored on the
	 * tag and writes nothing.
	 */
	private Map<String, String> get_number_invoice(String id, String tag_id, String request_id, String invoice) {

		String  resolution_number = null, resolution_date_ini = null, resolution_date_end = null, economic_activity = null, regimen = null, prefix = null;
		Cursor c_invoice_resolution;
		invoice_resolution.open();
		c_invoice_resolution = invoice_resolution.fetchAll(new String[] {
				"id",
				"resolution_number",
				"resolution_date_ini",
				"resolution_date_end",
				"economic_activity",
				"prefix",
				"initial",
				"end",
				"number_actual",
				"regimen",
				"enabled",
				"(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
				"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name" },
				null, null);
		if (c_invoice_resolution.moveToFirst()) {
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("id"));
			resolution_number = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_number"));
			resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_date_ini"));
			resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_date_end"));
			economic_activity = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("economic_activity"));
			prefix = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("prefix"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("initial"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("end"));
			c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("number_actual"));
			regimen = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("regimen"));
		}
		c_invoice_resolution.close();
		invoice_resolution.close();

		String data_resolution_invoice = "Resoluci\u00f3n No. "
				+ resolution_number
				+ " Fecha del "
				+ resolution_date_ini
				+ " al "
				+ resolution_date_end
				+ " Actividad econ\u00f3mica: "
				+ economic_activity
				+ " R\u00e9gimen: "
				+ regimen;

		Map<String, String> data_invoice_resolution = new HashMap<String, String>();

		// The stored number is passed through unchanged, so a reprint shows the same invoice.
		data_invoice_resolution.put("invoice", invoice);
		data_invoice_resolution.put("prefix", prefix); 
		data_invoice_resolution.put("name_invoice", "Factura No. ");
		data_invoice_resolution.put("data_resolution_invoice",
				data_resolution_invoice);
		return data_invoice_resolution;
	}

	/*
	 * @Method get_number_invoice_corporative_client Genera los datos de la guía
	 * para cliente corporativo para su posterior impresión y deja la factura
	 * de la guía en 0.
	 * 
	 * @Params $id = id de la guía a actualizar $tag_id = id de la guía
	 * $request_id = id del request
	 */
	private Map<String, String> get_number_invoice_corporative_client(
			String id, String tag_id, String request_id, String invoice) {

		// Corporative guides print the guide number in place of an invoice number and set the
		// tag's invoice to 0.
		Cursor c_invoice_resolution;
		invoice_resolution.open();
		c_invoice_resolution = invoice_resolution
				.fetchAll(
						new String[] {
								"id",
								"resolution_number",
								"resolution_date_ini",
								"resolution_date_end",
								"economic_activity",
								"prefix",
								"initial",
								"end",
								"number_actual",
								"regimen",
								"enabled",
								"(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
								"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name" },
						null, null);
		if (c_invoice_resolution.moveToFirst()) {
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("id"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_number"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_date_ini"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_date_end"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("economic_activity"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("prefix"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("initial"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("end"));
			c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("number_actual"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("regimen"));
		}
		c_invoice_resolution.close();
		invoice_resolution.close();

		// invoice 0 is non-null, which lets the save button accept a corporative guide once it has
		// been printed.
		ContentValues values = new ContentValues();
		values.put("invoice", 0);
		tag.open();
		tag.update(values, id);
		tag.close();

		// Example: tag_id 420007, request_id 88 and invoice 0 give Guia: 420007 Orden: 88 *0.
		String data_resolution_invoice = "Guia: " + tag_id + " Orden: "
				+ request_id + " *" + invoice;

		Map<String, String> data_invoice_resolution = new HashMap<String, String>();

		// The printer receives the guide number under the invoice key, with prefix * and the title
		// Guia No.
		data_invoice_resolution.put("invoice", tag_id);
		data_invoice_resolution.put("prefix", "* ");
		data_invoice_resolution.put("name_invoice", "Guia No. ");
		data_invoice_resolution.put("data_resolution_invoice",
				data_resolution_invoice);
		return data_invoice_resolution;
	}

	/**
	 * Actualiza el número actual de la resolución y lo asigna a la guía.
	 * 
	 * @param number
	 *            - nuevo número actual
	 * @param id
	 *            - id de la resolución
	 * @param id_tag
	 *            - id de la guía
	 * @return el número asignado, o -1 si falla
	 */
	@SuppressWarnings("deprecation")
	private int sumindex(int number, String id, String id_tag) {
		// Writes number as the resolution's new counter, then records it on the tag. Both writes
		// happen before anything is printed.
		ContentValues values = new ContentValues();
		values.put("number_actual", number);
		try {
			invoice_resolution.open();
			invoice_resolution.update(values, id);
			invoice_resolution.close();
			addinvoicetag(number, id_tag);
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion del remitente " + ex);
			number = -1;
		}
		return number;
	}

	/**
	 * Asigna el número de factura a la guía.
	 * 
	 * @return boolean
	 * 
	 */
	@SuppressWarnings("deprecation")
	private boolean addinvoicetag(int number, String id) {
		// Stores the invoice number on the tag row whose primary id is id. It returns false only
		// from the catch branch.
		ContentValues values = new ContentValues();
		values.put("invoice", number);
		try {
			tag.open();
			tag.update(values, id);
			tag.close();
			System.out.println("Id de tag: " + id);
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion de la factura " + ex);
			return false;
		}
		return true;
	}

	/*
	 * Obtiene el id de la dependencia del mensajero
	 * 
	 * @params Ninguno
	 */
	@SuppressWarnings("deprecation")
	private String getDependenceId() {
		// Uses a new local MessengerModel rather than the msn field. Returns dependenceid of the
		// first row, or 0 when there is none, which onCreate pads to the guide suffix 0000.
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid = "0";

		msn.open();
		Cursor c = msn.fetchAll(new String[] { "dependenceid" }, null, null);

		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("dependenceid"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}

	/**
	 * Writes the guide counter of resolution row id. onCreate calls it right after composing a new
	 * guide number.
	 */
	private void plusTag(int _tag_id_actual, String id) { 
		ContentValues values_plus_tag = new ContentValues();
		values_plus_tag.put("tag_number_actual", _tag_id_actual);
		invoice_resolution.open();
		invoice_resolution.update(values_plus_tag, id);
		invoice_resolution.close();
	}

}
