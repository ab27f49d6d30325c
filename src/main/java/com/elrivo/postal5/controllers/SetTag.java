/*
 * Runs one shipment guide: onCreate either finds the guide number of an existing request or
 * reserves the next one from the first invoice resolution and inserts a request row, then builds
 * buttons for the sender, receiver, shipment, settlement and delete forms, plus print and finish
 * actions. Printing assigns an invoice number on first use and hands column maps to the static
 * Bixolon printer. Thirty photo slots are captured through the camera, recorded in the image table
 * and rescaled once. The fields id and request_id key the image and tag queries and every photo
 * file name, so onCreate must set them before initializeTask or any click handler runs.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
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
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.util.DisplayMetrics;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SetTag extends Activity {

    /**
     * Static, so every SetTag instance and any caller of getPrinterInstance share one printer
     * object; each onCreate replaces it with a new one built on the application context, and the
     * print buttons call invoice and label_box on whichever instance is current when they are
     * clicked.
     */
    private static BixolonPrinter bxlPrinter = null;

    private POSPrinter posPrinter = null;
    /**
     * Opened from its existing file in onCreate, or given a new file when opening throws.
     */
    private BXLConfigLoader bxlConfigLoader = null;

    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;

    /**
     * Assigned in onCreate and set back to null by removeListeners, so it is only non-null between
     * creation and destruction.
     */
    protected LocationManager locationManager;
    /**
     * The field has the same name as the inner class; in new MyLocationListener() Java resolves
     * the name as the type, everywhere else as this field, which removeListeners passes to
     * removeUpdates.
     */
    private LocationListener MyLocationListener;

    int currentItem = 0;

    private static final int REQUEST_CAMERA = 1;
    /**
     * True only when external storage reports MEDIA_MOUNTED; together with success it decides
     * whether onCreate builds the screen at all.
     */
    boolean sdcard = false;
    /**
     * Static, so the value is shared by all instances in the process; onCreate sets it once the
     * storage folder is usable, onDestroy clears it, and onResume refreshes photos only while it
     * is true.
     */
    static boolean activity_is_create = false;

    /**
     * Each model helper is built with this activity when the object is constructed; every use
     * below brackets its query or write with open and close on the same helper.
     */
    request request=new request(this);
    image_tag conn_image=new image_tag(this);
    MessengerModel msn=new MessengerModel(this);
    tag tag=new tag(this);
    invoice_resolution invoice_resolution=new invoice_resolution(this);

    static{
        // Native library required by the Bixolon printer SDK
        System.loadLibrary("bxl_common");
    }

    /**
     * Guide number of the current request: looked up from the tag table in edit mode or built from
     * the resolution counter in new mode. It is shown on screen, passed to every form as
     * data_tag_id and used as the tag_id filter by the print and finish handlers; it stays null
     * when no number could be found or built.
     */
    String data_tag_id = null;

    /**
     * Request id taken from the launching Intent; it is the key of the request row, the process_id
     * of image records, the request_id filter of the tag queries and the first part of every photo
     * file name.
     */
    String id;
    String files;
    String name;
    String datetime_in;
    String dependence_name;
    String enabled_name;
    /**
     * True when the storage folder already existed or was created; onCreate builds the screen only
     * when this and sdcard are both true.
     */
    boolean success = false;

    /**
     * Static folder prefix for photo files, ending in a slash once onCreate finds or creates the
     * folder under the external storage root. It stays empty until then, and being static it keeps
     * its value across instances.
     */
    private static String rootpath="";
    String datetimerequest;
    String datetime_now;
    String id_tag;
    String user_name;
    /**
     * Messenger id read by getIdmessenger on the new-record path of onCreate and copied into each
     * image record; the edit path leaves it unassigned.
     */
    String user_id;
    String observation_collection;
    String address_collection;
    String date_request;
    String dateTimeI;
    /**
     * Copied from id on both onCreate paths and stored as the account column of image records.
     */
    String account;
    String image_id;

    String client_name;
    String description;
    String weight;
    String vehicle_name;
    String additional_service;
    String client_address;
    String contact;

    String type_state_request_name;
    String driver_name;
    /**
     * Second part of every photo file name and a filter of the image queries; onCreate sets it to
     * data_tag_id, so a null guide number becomes the text null inside file names through string
     * concatenation.
     */
    String request_id;
    String city_name;
    String request_request_id;
    String type_service_name;
    String type_vehicle_name;

    String client_mobile;
    String client_contact;
    String electronic_invoice;

    /**
     * Camera target of the last tap per slot. onCreate and onDestroy set these to the empty
     * literal, a slot's click handler replaces it with the full file path, and setPhoto skips
     * slots still holding the literal.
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
    String phone;

    @Override
    public void onResume(){

        // Android calls onResume right after onCreate and again each time a launched activity,
        // such as the camera or one of the forms, returns to this screen.
        super.onResume();
        // Refresh only when onCreate reached its setup branch; before that rootpath, id and the
        // photo views may not be ready.
        if(activity_is_create){
            // Rescales and shows any photo whose slot was tapped since the paths were last reset,
            // picking up files the camera wrote while this screen was paused.
            setPhoto();
            getNumPictures();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped before the manager reference is dropped; removeListeners
        // nulls it afterwards.
        removeListeners();
        // The flag is static, so clearing it here also stops onResume refreshes in any other
        // instance until an onCreate sets it again.
        if(activity_is_create) {
            activity_is_create = false;
            // All thirty paths go back to the empty literal that setPhoto treats as not yet
            // tapped.
            photoPath1 ="";
            photoPath2 ="";
            photoPath3 ="";
            photoPath4 ="";
            photoPath5 ="";
            photoPath6 ="";
            photoPath7 ="";
            photoPath8 ="";
            photoPath9 ="";
            photoPath10 ="";
            photoPath11 ="";
            photoPath12 ="";
            photoPath13 ="";
            photoPath14 ="";
            photoPath15 ="";
            photoPath16 ="";
            photoPath17 ="";
            photoPath18 ="";
            photoPath19 ="";
            photoPath20 ="";
            photoPath21 ="";
            photoPath22 ="";
            photoPath23 ="";
            photoPath24 ="";
            photoPath25 ="";
            photoPath26 ="";
            photoPath27 ="";
            photoPath28 ="";
            photoPath29 ="";
            photoPath30 ="";
        }
    }

/**
 * @class SetTag.java
 * @brief Initialize tab for tag process
 * @fin Initialize the tabs for the taging process
 */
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
            // Only fixes whose reported accuracy is above 0 and at most 50 metres pass; a fix
            // reporting 0 accuracy is rejected as well.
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
        // Requesting portrait before super.onCreate applies the orientation before the window is
        // created.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        //Printer
        bxlPrinter = new BixolonPrinter(getApplicationContext());
        posPrinter = new POSPrinter();
        bxlConfigLoader = new BXLConfigLoader(getApplicationContext());
        // Any exception from opening the existing printer configuration file falls back to
        // creating a new one, so a missing or unreadable file does not stop the screen.
        try {
            bxlConfigLoader.openFile();
        } catch (Exception e) {
            bxlConfigLoader.newFile();
        }
        //GPS
        GPSTracker gps = new GPSTracker(this);
        // When no location source is available the user is offered the settings dialog, but
        // creation continues either way.
        if (!gps.canGetLocation())
            gps.showSettingsAlert();
        // The system location manager feeds MyLocationListener; it is released in removeListeners
        // from onDestroy.
        locationManager = (LocationManager) this
                .getSystemService(LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();
        // The network provider is preferred; GPS is used only when the network provider is off,
        // and with both off no listener is registered. Updates are requested every 1000 ms or 1 m
        // of movement.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, MyLocationListener);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, MyLocationListener);
        }
        //Check SDCARD
        String SDCARDState = Environment.getExternalStorageState();
        // Everything after this depends on mounted external storage; when it is not mounted
        // neither flag is set and no layout is ever loaded.
        if (Environment.MEDIA_MOUNTED.equals(SDCARDState)) {
            sdcard = true;
            // Photos of all requests share this one folder and are told apart only by the id and
            // request_id prefix of their file names.
            File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal_tag");
            if (folder.exists()) {
                success = true;
            } else {
                // mkdir creates only the last path element and returns false on failure, which
                // leaves success false and the screen without content.
                success = folder.mkdir();
            }
            // The trailing slash lets callers append a bare file name such as 5_420015_p1.jpg.
            if (success)
                rootpath = folder.toString() + "/";
        }
        // Both checks must pass; with storage missing or the folder not creatable the activity
        // stays open without content.
        if (sdcard) {
            if (success) {
                // Set before the layout is built so the onResume that Android calls right after
                // onCreate runs setPhoto; at that point every path is the empty literal and
                // nothing is redrawn.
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
                // A launch without extras skips all setup, leaving the screen without a layout.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    Integer _tag_id_actual = 0;
                    String _depe;
                    // This extra becomes the request key and the photo-name prefix for the rest of
                    // the screen's life.
                    id = extras.getString("id");
                    String edit = extras.getString("edit");
                    // The caller must supply edit; the value 1 opens an existing request, any
                    // other value creates a new request row with a freshly reserved guide number.
                    if (edit.equals("1")) {
                        //Application mode update record
                        request.open();
                        // The correlated subquery returns, for each request row whose id matches,
                        // one tag_id of the tag rows pointing at it, or null when none exists.
                        Cursor c = request.fetchAll(new String[]{
                                "id", "(SELECT tag.tag_id FROM tag WHERE tag.request_id = request.id) as tag_id"
                        }, "id=" + sqlLiteral(id), null);
                        if (c.moveToFirst()) {
                            // Each row overwrites data_tag_id, so the last row read wins; with no
                            // matching request the field keeps its earlier null.
                            do {
                                data_tag_id = c.getString(c.getColumnIndex("tag_id"));
                            } while (c.moveToNext());
                        }
                        c.close();
                        request.close();
                        id_tag = extras.getString("id");
                        // In edit mode request_id takes the guide number, so photo names follow
                        // the same id_guide_pN.jpg pattern as for a new request.
                        request_id = data_tag_id;
                        account = id;
                    } else {
                        // New-request path: reserve a guide number, then insert the request row.
                        account = id;
                        try {
                            _tag_id_actual = 0;
                            invoice_resolution.open();
                            // A count of zero means no resolution is configured; the user is told,
                            // data_tag_id stays null, and the request row is still inserted below.
                            int count_resolution = invoice_resolution.count(null);
                            invoice_resolution.close();
                            if (count_resolution == 0) {
                                showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");
                            } else {
                                invoice_resolution.open();
                                // No filter is passed, so all resolution rows are returned and
                                // only the first one is used.
                                Cursor c_resolution = invoice_resolution.fetchAll(new String[]{
                                        "id", "tag_initial", "tag_end", "tag_number_actual"
                                }, null, null);
                                // An empty cursor leaves data_tag_id null, as in the zero-count
                                // case.
                                if (c_resolution.moveToFirst()) {
                                    String resolution_id = c_resolution.getString(c_resolution.getColumnIndex("id"));
                                    String tag_initial = c_resolution.getString(c_resolution.getColumnIndex("tag_initial"));
                                    String tag_end = c_resolution.getString(c_resolution.getColumnIndex("tag_end"));
                                    String tag_number_actual = c_resolution.getString(c_resolution.getColumnIndex("tag_number_actual"));
                                    // The next guide number is one past the stored counter; a null
                                    // or non-numeric tag_number_actual throws
                                    // NumberFormatException, handled below. Example: a stored 41
                                    // gives 42.
                                    _tag_id_actual = Integer.parseInt(tag_number_actual) + 1;
                                    // Dependence id of the first messenger row, or 0 when the
                                    // messenger table is empty.
                                    _depe = getDependenceId();
                                    // pad the dependence id with zeros up to four digits
                                    String completchar = new String(new char[4 - _depe.length()]).replace("\0", "0");
                                    // Guide number is the counter followed by the zero-padded
                                    // dependence id. Example: counter 42 and dependence 15 give 42
                                    // + 00 + 15 = 420015; dependence 0 gives 420000.
                                    _depe = _tag_id_actual.toString() + completchar + _depe;
                                    data_tag_id = _depe;
                                    // The counter is written back right away, so every opening of
                                    // the screen in new mode consumes a number even when the guide
                                    // is never finished.
                                    plusTag(_tag_id_actual, resolution_id);
                                }
                                c_resolution.close();
                                invoice_resolution.close();
                            }
                        } catch (NumberFormatException e) {
                            // After a parse failure the message is shown and data_tag_id stays
                            // null; the request row is still created below.
                            showAlertmsn("No se crea guia " + e);
                        }
                        //Create new record
                        Date dt = new Date();
                        String dateTimePutone = (String) DateFormat.format("yyyyMMddHHmmss", dt.getTime());
                        // The guide number doubles as request_id for photo names and image
                        // records; image_id receives it too.
                        image_id = request_id = data_tag_id;
                        // Creation time in yyyy-MM-dd HH:mm:ss, the same format used for image
                        // records.
                        dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss", dt.getTime()).toString();
                        // Both messenger lookups read the first messenger row and fall back to 0
                        // when the table is empty.
                        user_id = getIdmessenger();
                        String city_id = getCityIdmessenger();
                        ContentValues valuescreaterequest = new ContentValues();
                        // The new request row takes the id passed by the caller as its key rather
                        // than one generated here.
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
                        // The messenger's city fills the request city and both client city fields.
                        valuescreaterequest.put("client_identification_city_id", city_id);
                        valuescreaterequest.put("client_address_city_id", city_id);
                        //Insert request
                        try {
                            // The insert runs after plusTag, so a failed insert still leaves the
                            // resolution counter advanced.
                            request.open();
                            request.create(valuescreaterequest);
                            request.close();
                        } catch (ActivityNotFoundException e) {
                            showAlertmsn("No se creo la informacion del remitente " + e);
                        }
                    }
                    //Conditions has images
                    conn_image.open();
                    // Counts image records of this request saved under the current guide number;
                    // zero skips the cleanup pass.
                    Integer counter_images = conn_image.count("process_id='" + id + "' AND request_id = '" + request_id + "'");
                    conn_image.close();
                    if (counter_images > 0) {
                        conn_image.open();
                        // The cleanup query filters on process_id only, so image records of this
                        // request saved under any request_id have their files checked.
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
                                // A record whose file is gone, for example after the camera was
                                // opened but no picture was saved, is removed so the slots and
                                // counts reflect only existing files.
                                if (!f.exists())
                                    deleteImage(id_cur, path_cur, step_cur);
                            } while (c_item.moveToNext());
                        }
                        c_item.close();
                        conn_image.close();
                    }
                    // The layout is loaded only now, after the request data exists; every view
                    // looked up below comes from layout_25.
                    setContentView(R.layout.layout_25);
                    //Enable up navigation
                    getActionBar().setDisplayHomeAsUpEnabled(true);
                    // Kept for the tab indicator drawables set at the end of onCreate.
                    Resources res = getResources();
                    //Build details send for detail_process
                    String detail_process = getResources().getString(R.string.dotsinglerequest);
                    //Details process
                    LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
                    TextView detailtitulonoid = new TextView(this);
                    // Header and value pairs: request number first, then the guide number labelled
                    // as temporary.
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
                    // Shows the guide number; a null data_tag_id leaves the value line empty.
                    detailstaterequest.setText(data_tag_id);
                    detailstaterequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    detailstaterequest.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailstaterequest);
                    View ruler3 = new View(this);
                    // Two-pixel, full-width divider below the header block.
                    ruler3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    ruler3.setBackgroundColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(ruler3);
                    //Enable spacefinds
                    TextView spacefind = new TextView(this);
                    // Newline-only text views act as vertical spacers between the buttons.
                    spacefind.setText("\n");
                    spacefind.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    spacefind.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(spacefind);
                    // Each form button follows one pattern: a full-width coloured button, then a
                    // click handler that passes id, data_tag_id, edit and id_tag to its target
                    // activity.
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
                        // The handler reads the fields id and data_tag_id at click time, so it
                        // sends whatever values onCreate left in them.
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                // pass id to next activity
                                bundle.putString("id", id);
                                bundle.putString("data_tag_id", data_tag_id);
                                // Only the sender form is opened with edit 1; the other four forms
                                // receive 0.
                                bundle.putString("edit", "1");
                                // id_tag is sent as 0 by every form button on this screen.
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
                        // Receiver form, with the same extras as the sender form except edit 0.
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
                        // Shipment form launch; request code 0 is shared by all five forms.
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
                        // Settlement form launch, same extras as the receiver form.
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
                        // Opens the delete screen; nothing is removed here, the extras only
                        // identify the request and guide to the target activity.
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
                    // The container is stretched to fill its parent and stacks the printing and
                    // finishing buttons vertically.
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
                    // Opens the printer connection screen with startActivity, so no result comes
                    // back to this screen.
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
                        // Print flow: check the guide exists, check all sections are filled, get
                        // or create the invoice number, flatten the row into a map and send it to
                        // the printer.
                        public void onClick(View v) {
                            boolean success;
                            Map<String, String> data_tag = new HashMap<String, String>();
                            Map<String, String> data_invoice = new HashMap<String, String>();
                            tag.open();
                            // The existence check filters on tag_id only, while the fetch below
                            // also requires request_id to equal id; when they disagree the cursor
                            // is empty and nothing is printed or shown.
                            int counter_tag = (int) tag.count("tag_id = '" + data_tag_id + "'");
                            tag.close();
                            if (counter_tag > 0) {
                                tag.open();
                                // Scalar subqueries turn stored codes into display names for
                                // cities, document types, package and service type. In SQLite ||
                                // with NULL yields NULL, so fullname is NULL when any of its four
                                // name parts is NULL.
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
                                    // The sender, receiver, tag and value columns act as
                                    // completion markers of the four forms; any of them null
                                    // blocks printing.
                                    if (sender_tag != null && reciever_tag != null && tag_tag != null && value_tag != null) {
                                        try {
                                            data_invoice = new HashMap<String, String>();
                                            // First print of this guide: create_number_invoice
                                            // advances the resolution counter and writes the
                                            // number into this tag row. Later prints reuse the
                                            // stored number through get_number_invoice.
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
                                            // These keys are what bxlPrinter.invoice receives;
                                            // renaming one changes what the printer code finds
                                            // under that name.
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
                                            // This is the invoice column as read before a number
                                            // was assigned, so on a first print it is null here
                                            // and the fresh number is only in data_invoice.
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
                                            // Any exception, including a parse failure inside
                                            // create_number_invoice, ends in the generic
                                            // incomplete-forms message.
                                            err.printStackTrace();
                                            showAlertmsn("Parece que no se han diligenciad todos los formularios");
                                        }
                                    } else {
                                        // The tag row exists but one of the four completion
                                        // markers is still null.
                                        showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
                                    }
                                }
                                // Cursor and helper are closed on every path that opened them,
                                // including the incomplete-data branch.
                                c_tag.close();
                                tag.close();

                            } else {
                                // No tag row with this guide number exists yet.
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
                        // Box-label flow: same lookup and completeness checks as the invoice
                        // button, plus a resolution check before any number is assigned.
                        public void onClick(View v) {
                            boolean success;
                            Map<String, String> data_tag = new HashMap<String, String>();
                            Map<String, String> data_invoice = new HashMap<String, String>();
                            tag.open();
                            // Same tag_id-only existence check as the invoice button, with the
                            // same stricter fetch below.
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
                                            // Unlike the invoice button, this one stops when the
                                            // resolution table is empty, before any invoice number
                                            // is touched.
                                            int count_resolution = (int) invoice_resolution.count(null);
                                            invoice_resolution.close();
                                            if (count_resolution == 0) {
                                                showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");
                                            } else {
                                                //Obtain number invoice
                                                data_invoice = new HashMap<String, String>();
                                                if (invoice_tag == null) {
                                                    // Printing box labels also assigns the invoice
                                                    // number when none exists yet, so whichever print
                                                    // button is pressed first advances the counter.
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
                                            // Logs the exception cause to standard output before
                                            // the alert, which also appends the exception message.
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
                        // Finish flow: requires the tag row, the four completion markers and an
                        // assigned invoice, then asks for confirmation before saving.
                        public void onClick(View v) {
                            Map<String, String> data_tag = new HashMap<String, String>();
                            tag.open();
                            // Same tag_id-only existence check as the print buttons.
                            int counter_tag = (int) tag.count("tag_id = '" + data_tag_id + "'");
                            tag.close();
                            if (counter_tag > 0) {
                                tag.open();
                                // Same column list as the print buttons plus gpslatitude; several
                                // columns are read only to build the confirmation text.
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
                                    // Key of the tag row, captured here because saveData updates
                                    // the row by this key rather than by guide number.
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
                                                // Finishing needs an invoice, so one of the print
                                                // buttons must have run for this guide first.
                                                showAlertmsn("No se puede terminar y enviar la guía, es necesario: \n* Generar factura");
                                            }else{
                                                // The confirmation lists request, origin, sender,
                                                // destination, receiver, package type, payment type
                                                // and total so the user can check them before
                                                // saving.
                                                AlertDialog.Builder builder1 = new AlertDialog.Builder(SetTag.this);
                                                builder1.setMessage(
                                                        "Realmente desea guardar la información diligenciada \n"+
                                                        "* Orden "+ _sender_request_id+"\n"+
                                                        "* Origen: "+ _sender_city_name+"\n"+
                                                        "* Remitente: "+_sender_fullname+"\n"+
                                                        "* Destino: "+_sender_destiny_name+"\n"+
                                                        "* Destinatario: "+_sender_receiver_name+"\n"+
                                                        "* Tipo de paquete: "+_sender_aer_package_name+"\n"+
                                                        "* Tipo de pago: "+_sender_typeservice_tag_name+"\n"+
                                                        "* Total: "+_sender_value_value_total
                                                );
                                                // Cancelable lets back or an outside tap close the
                                                // dialog without saving, the same as the Cancelar
                                                // button.
                                                builder1.setCancelable(true);
                                                // Inside this callback the int parameter named id
                                                // shadows the field id; the save call uses the
                                                // captured _tag_id instead of either.
                                                builder1.setPositiveButton( "Guardar",new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Save then finish: saveData marks the tag row with
                                                        // local state 1 and the current photo count, and
                                                        // finish closes the screen.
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
                                                // show returns at once and the cursor is closed
                                                // below while the dialog is still open, which works
                                                // because the callbacks only use Strings already
                                                // copied out of it.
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
                    // The photo slots need rootpath, id and request_id, all of which are set by
                    // this point.
                    initializeTask();
                    //Tabs
                    TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                    // setup must run before tabs are added when the TabHost is found in a layout
                    // rather than provided by a TabActivity.
                    tabs.setup();
                    // Three tabs in order tab1, tab2, tab3, each with an empty label and an image
                    // indicator.
                    TabHost.TabSpec spec = tabs.newTabSpec("mitab1");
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

	/**
	 * Records the finishing state: counts this request's image records and writes localstate and
	 * countedImages to the tag row whose key is id. The parameter id shadows the field, so the
	 * request id is reached as this.id.
	 */
	private void saveData(String localstate, String id) {
		try {
			// update tag state and image count
			ContentValues valuescreatetag = new ContentValues();
			conn_image.open();
			// The count uses the same process_id and request_id pair as the onCreate cleanup
			// check, so it counts records saved under the current guide number.
			int countedImage = conn_image.count("process_id='" + this.id + "' AND request_id = '" + request_id + "'");
			conn_image.close();
			valuescreatetag.put("localstate", localstate);
			valuescreatetag.put("countedImages", countedImage);
			tag.open();
			// Updates by the tag row key passed from the finish dialog.
			tag.update(valuescreatetag, id);
			tag.close();
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion de guía" + ex);
		}
	}

	/**
	 * Removes the image record matching all three of id, path and step; onCreate calls it for
	 * records whose file is missing.
	 */
	private void deleteImage(String id, String path, String step) {
		// delete info about image
		conn_image.open();
		conn_image.deleteByCondition("id='" + id + "' AND path='" + path + "' AND step = '" + step + "'");
		conn_image.close();
	}

	/**
	 * Returns the identification of the postal row with the given id as an Integer, or null when
	 * no row matches; a row whose identification is NULL yields 0, since Cursor.getInt returns 0
	 * for NULL in SQLite.
	 */
	private Integer getpostal_identification(String postal_id) {
		Integer identification = null;
		// abrir la base de datos
		postal postal = new postal(this);
		postal.open();
		// obtener identificación
		Cursor c = postal.fetchAll(new String[] { "identification" }, "id = '" + postal_id + "'", null);
		if (c.moveToFirst()) {
			identification = c.getInt(c.getColumnIndex("identification"));
			postal.close();
			c.close();
		} else {
			postal.close();
			c.close();
			return identification;
		}
		return identification;
	}

	// show a alert dialog
	public void showAlertmsn(String msn) {
		// Modal message with one OK button that dismisses it; every error and warning on this
		// screen goes through it.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage(msn);
		ad.show();
	}

	// stop location updates
	public void removeListeners() {
		// Clean up the location manager.
		if (locationManager != null && MyLocationListener != null) {
			// Stops further onLocationChanged calls; skipped when onCreate never assigned the
			// manager.
			locationManager.removeUpdates(MyLocationListener);
		}
		if (locationManager != null) {
			// Clearing the reference makes a second call do nothing.
			locationManager = null;
		}
	}

	// show information about the picture
	private String showInformationPicture(String step) {
		// Returns an empty string when the step has no record.
		String infoPicture = "";
		conn_image.open();
		// Filters on process_id and step only, so it can match a record saved under another
		// request_id of the same request.
		Cursor c_image = conn_image.fetchAll(new String[] { "account", "step", "gpstime", "datetime" },
				"process_id = '" + id + "' AND step = '" + step + "'", null);
		if (c_image.moveToFirst()) {
			do {
				String image_account = c_image.getString(c_image.getColumnIndex("account"));
				String image_step = c_image.getString(c_image.getColumnIndex("step"));
				String image_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
				String image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));
				// Each row overwrites the text, so the last matching record is described with its
				// step, account, capture time and GPS time.
				infoPicture = "Datos de la imágen tomada " + image_step + "\nCuenta:" + image_account + " "
						+ image_datetime + " " + image_gpstime;
			} while (c_image.moveToNext());
		}
		c_image.close();
		conn_image.close();
		return infoPicture;
	}

	
	/**
	 * photoPath1 to photoPath30 are null until their slot is tapped. After that each holds the
	 * file the camera was told to write, and it is reassigned on every tap.
	 */
	// end paths
	

	private void initializeTask() {
		/* ************************************************************************************
		 *   Set the file path for each picture (photo). It will be modified later if the 
		 *   user wants to take another one.
		 *   
		 *   If some picture was saved before, it is shown together with
		 *   some information about the picture...
		 * ************************************************************************************
		 */
		
		boolean havep1 = false;
		// One flag per slot records whether its file existed at startup; the flags drive the
		// resizing pass after all slots are filled.
		boolean havep2 = false;
		boolean havep3 = false;
		boolean havep4 = false;
		boolean havep5 = false;
		boolean havep6 = false;
		boolean havep7 = false;
		boolean havep8 = false;
		boolean havep9 = false;
		boolean havep10= false;
		boolean havep11 = false;
		boolean havep12 = false;
		boolean havep13 = false;
		boolean havep14 = false;
		boolean havep15 = false;
		boolean havep16 = false;
		boolean havep17 = false;
		boolean havep18 = false;
		boolean havep19 = false;
		boolean havep20= false;
		boolean havep21 = false;
		boolean havep22 = false;
		boolean havep23 = false;
		boolean havep24 = false;
		boolean havep25 = false;
		boolean havep26 = false;
		boolean havep27 = false;
		boolean havep28 = false;
		boolean havep29 = false;
		boolean havep30= false;

		// Views image_photo1 to image_photo30 must exist in layout_25; findViewById returns null
		// otherwise and the first call on that view throws.
		final ImageView tmpphoto1 = (ImageView) findViewById(R.id.image_photo1);
		final ImageView tmpphoto2 = (ImageView) findViewById(R.id.image_photo2);
		final ImageView tmpphoto3 = (ImageView) findViewById(R.id.image_photo3);
		final ImageView tmpphoto4 = (ImageView) findViewById(R.id.image_photo4);
		final ImageView tmpphoto5 = (ImageView) findViewById(R.id.image_photo5);
		final ImageView tmpphoto6 = (ImageView) findViewById(R.id.image_photo6);
		final ImageView tmpphoto7 = (ImageView) findViewById(R.id.image_photo7);
		final ImageView tmpphoto8 = (ImageView) findViewById(R.id.image_photo8);
		final ImageView tmpphoto9 = (ImageView) findViewById(R.id.image_photo9);
		final ImageView tmpphoto10 = (ImageView) findViewById(R.id.image_photo10);
		final ImageView tmpphoto11 = (ImageView) findViewById(R.id.image_photo11);
		final ImageView tmpphoto12 = (ImageView) findViewById(R.id.image_photo12);
		final ImageView tmpphoto13 = (ImageView) findViewById(R.id.image_photo13);
		final ImageView tmpphoto14 = (ImageView) findViewById(R.id.image_photo14);
		final ImageView tmpphoto15 = (ImageView) findViewById(R.id.image_photo15);
		final ImageView tmpphoto16 = (ImageView) findViewById(R.id.image_photo16);
		final ImageView tmpphoto17 = (ImageView) findViewById(R.id.image_photo17);
		final ImageView tmpphoto18 = (ImageView) findViewById(R.id.image_photo18);
		final ImageView tmpphoto19 = (ImageView) findViewById(R.id.image_photo19);
		final ImageView tmpphoto20 = (ImageView) findViewById(R.id.image_photo20);
		final ImageView tmpphoto21 = (ImageView) findViewById(R.id.image_photo21);
		final ImageView tmpphoto22 = (ImageView) findViewById(R.id.image_photo22);
		final ImageView tmpphoto23 = (ImageView) findViewById(R.id.image_photo23);
		final ImageView tmpphoto24 = (ImageView) findViewById(R.id.image_photo24);
		final ImageView tmpphoto25 = (ImageView) findViewById(R.id.image_photo25);
		final ImageView tmpphoto26 = (ImageView) findViewById(R.id.image_photo26);
		final ImageView tmpphoto27 = (ImageView) findViewById(R.id.image_photo27);
		final ImageView tmpphoto28 = (ImageView) findViewById(R.id.image_photo28);
		final ImageView tmpphoto29 = (ImageView) findViewById(R.id.image_photo29);
		final ImageView tmpphoto30 = (ImageView) findViewById(R.id.image_photo30);

		// Slot 1 file name is rootpath, id, underscore, request_id and _p1.jpg; for id 5 and guide
		// 420015 that is 5_420015_p1.jpg inside the photo folder.
		File tmp_path_p1 = new File(rootpath + id + "_"+ request_id +"_p1.jpg");

		// An existing file means a picture was taken for this slot earlier.
		if (tmp_path_p1.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("1");

			// Each slot has a matching detail_txt_image_photoN container that receives the
			// description text.
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep1 = true;
			// scaleBitmap loads the picture into the view, rescaling and rewriting the file only
			// while the step's record still has its scaled flag at 0.
			scaleBitmap(tmpphoto1, tmp_path_p1, "1");

		} else {
			// Without a file the slot shows the placeholder drawable at 128 by 128 pixels, which
			// is also the tap target that starts the camera.
			tmpphoto1.setImageResource(R.drawable.picture);
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 2 repeats slot 1 with 5_420015_p2.jpg for the example ids, step 2 and the photo2
		// views.
		File tmp_path_p2 = new File(rootpath + id + "_"+ request_id +"_p2.jpg");

		if (tmp_path_p2.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("2");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep2 = true;
			scaleBitmap(tmpphoto2, tmp_path_p2, "2");

		} else {
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 3: file ending _p3.jpg, description from step 3 records into
		// detail_txt_image_photo3, picture into image_photo3.
		File tmp_path_p3 = new File(rootpath + id + "_"+ request_id +"_p3.jpg");

		if (tmp_path_p3.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("3");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep3 = true;
			scaleBitmap(tmpphoto3, tmp_path_p3, "3");

		} else {
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 4: file ending _p4.jpg, step 4, views image_photo4 and detail_txt_image_photo4.
		File tmp_path_p4 = new File(rootpath + id + "_"+ request_id +"_p4.jpg");

		if (tmp_path_p4.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("4");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep4 = true;
			scaleBitmap(tmpphoto4, tmp_path_p4, "4");

		} else {
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 5: file ending _p5.jpg, step 5, views image_photo5 and detail_txt_image_photo5.
		File tmp_path_p5 = new File(rootpath + id + "_"+ request_id +"_p5.jpg");

		if (tmp_path_p5.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("5");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep5 = true;
			scaleBitmap(tmpphoto5, tmp_path_p5, "5");

		} else {
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 6: file ending _p6.jpg, step 6, views image_photo6 and detail_txt_image_photo6.
		File tmp_path_p6 = new File(rootpath + id + "_"+ request_id +"_p6.jpg");

		if (tmp_path_p6.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("6");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep6 = true;
			scaleBitmap(tmpphoto6, tmp_path_p6, "6");

		} else {
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 7: file ending _p7.jpg, step 7, views image_photo7 and detail_txt_image_photo7.
		File tmp_path_p7 = new File(rootpath + id + "_"+ request_id +"_p7.jpg");

		if (tmp_path_p7.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("7");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep7 = true;
			scaleBitmap(tmpphoto7, tmp_path_p7, "7");

		} else {
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 8: file ending _p8.jpg, step 8, views image_photo8 and detail_txt_image_photo8.
		File tmp_path_p8 = new File(rootpath + id + "_"+ request_id +"_p8.jpg");

		if (tmp_path_p8.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("8");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep8 = true;
			scaleBitmap(tmpphoto8, tmp_path_p8, "8");

		} else {
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 9: file ending _p9.jpg, step 9, views image_photo9 and detail_txt_image_photo9.
		File tmp_path_p9 = new File(rootpath + id + "_"+ request_id +"_p9.jpg");

		if (tmp_path_p9.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("9");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep9 = true;
			scaleBitmap(tmpphoto9, tmp_path_p9, "9");

		} else {
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 10: file ending _p10.jpg; steps are compared as whole strings, so step 10 records
		// never match slot 1's step 1 query.
		File tmp_path_p10 = new File(rootpath + id + "_"+ request_id +"_p10.jpg");

		if (tmp_path_p10.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("10");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep10 = true;
			scaleBitmap(tmpphoto10, tmp_path_p10, "10");

		} else {
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 11: file ending _p11.jpg, step 11, views image_photo11 and
		// detail_txt_image_photo11.
		File tmp_path_p11 = new File(rootpath + id + "_"+ request_id +"_p11.jpg");

		if (tmp_path_p11.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("11");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep11 = true;
			scaleBitmap(tmpphoto11, tmp_path_p11, "11");

		} else {
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 12: file ending _p12.jpg, step 12, views image_photo12 and
		// detail_txt_image_photo12.
		File tmp_path_p12 = new File(rootpath + id + "_"+ request_id +"_p12.jpg");

		if (tmp_path_p12.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("12");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep12 = true;
			scaleBitmap(tmpphoto12, tmp_path_p12, "12");

		} else {
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 13: file ending _p13.jpg, step 13, views image_photo13 and
		// detail_txt_image_photo13.
		File tmp_path_p13 = new File(rootpath + id + "_"+ request_id +"_p13.jpg");

		if (tmp_path_p13.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("13");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep13 = true;
			scaleBitmap(tmpphoto13, tmp_path_p13, "13");

		} else {
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 14: file ending _p14.jpg, step 14, views image_photo14 and
		// detail_txt_image_photo14.
		File tmp_path_p14 = new File(rootpath + id + "_"+ request_id +"_p14.jpg");

		if (tmp_path_p14.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("14");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep14 = true;
			scaleBitmap(tmpphoto14, tmp_path_p14, "14");

		} else {
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 15: file ending _p15.jpg, step 15, views image_photo15 and
		// detail_txt_image_photo15.
		File tmp_path_p15 = new File(rootpath + id + "_"+ request_id +"_p15.jpg");

		if (tmp_path_p15.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("15");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep15 = true;
			scaleBitmap(tmpphoto15, tmp_path_p15, "15");

		} else {
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 16: file ending _p16.jpg, step 16, views image_photo16 and
		// detail_txt_image_photo16.
		File tmp_path_p16 = new File(rootpath + id + "_"+ request_id +"_p16.jpg");

		if (tmp_path_p16.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("16");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep16 = true;
			scaleBitmap(tmpphoto16, tmp_path_p16, "16");

		} else {
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 17: file ending _p17.jpg, step 17, views image_photo17 and
		// detail_txt_image_photo17.
		File tmp_path_p17 = new File(rootpath + id + "_"+ request_id +"_p17.jpg");

		if (tmp_path_p17.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("17");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep17 = true;
			scaleBitmap(tmpphoto17, tmp_path_p17, "17");

		} else {
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 18: file ending _p18.jpg, step 18, views image_photo18 and
		// detail_txt_image_photo18.
		File tmp_path_p18 = new File(rootpath + id + "_"+ request_id +"_p18.jpg");

		if (tmp_path_p18.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("18");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep18 = true;
			scaleBitmap(tmpphoto18, tmp_path_p18, "18");

		} else {
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 19: file ending _p19.jpg, step 19, views image_photo19 and
		// detail_txt_image_photo19.
		File tmp_path_p19 = new File(rootpath + id + "_"+ request_id +"_p19.jpg");

		if (tmp_path_p19.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("19");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep19 = true;
			scaleBitmap(tmpphoto19, tmp_path_p19, "19");

		} else {
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 20: file ending _p20.jpg, step 20, views image_photo20 and
		// detail_txt_image_photo20.
		File tmp_path_p20 = new File(rootpath + id + "_"+ request_id +"_p20.jpg");

		if (tmp_path_p20.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("20");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep20 = true;
			scaleBitmap(tmpphoto20, tmp_path_p20, "20");

		} else {
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 21: file ending _p21.jpg, step 21, views image_photo21 and
		// detail_txt_image_photo21.
		File tmp_path_p21 = new File(rootpath + id + "_"+ request_id +"_p21.jpg");

		if (tmp_path_p21.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("21");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep21 = true;
			scaleBitmap(tmpphoto21, tmp_path_p21, "21");

		} else {
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 22: file ending _p22.jpg, step 22, views image_photo22 and
		// detail_txt_image_photo22.
		File tmp_path_p22 = new File(rootpath + id + "_"+ request_id +"_p22.jpg");

		if (tmp_path_p22.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("22");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep22 = true;
			scaleBitmap(tmpphoto22, tmp_path_p22, "22");

		} else {
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 23: file ending _p23.jpg, step 23, views image_photo23 and
		// detail_txt_image_photo23.
		File tmp_path_p23 = new File(rootpath + id + "_"+ request_id +"_p23.jpg");

		if (tmp_path_p23.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("23");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep23 = true;
			scaleBitmap(tmpphoto23, tmp_path_p23, "23");

		} else {
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 24: file ending _p24.jpg, step 24, views image_photo24 and
		// detail_txt_image_photo24.
		File tmp_path_p24 = new File(rootpath + id + "_"+ request_id +"_p24.jpg");

		if (tmp_path_p24.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("24");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep24 = true;
			scaleBitmap(tmpphoto24, tmp_path_p24, "24");

		} else {
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 25: file ending _p25.jpg, step 25, views image_photo25 and
		// detail_txt_image_photo25.
		File tmp_path_p25 = new File(rootpath + id + "_"+ request_id +"_p25.jpg");

		if (tmp_path_p25.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("25");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep25 = true;
			scaleBitmap(tmpphoto25, tmp_path_p25, "25");

		} else {
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 26: file ending _p26.jpg, step 26, views image_photo26 and
		// detail_txt_image_photo26.
		File tmp_path_p26 = new File(rootpath + id + "_"+ request_id +"_p26.jpg");

		if (tmp_path_p26.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("26");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep26 = true;
			scaleBitmap(tmpphoto26, tmp_path_p26, "26");

		} else {
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 27: file ending _p27.jpg, step 27, views image_photo27 and
		// detail_txt_image_photo27.
		File tmp_path_p27 = new File(rootpath + id + "_"+ request_id +"_p27.jpg");

		if (tmp_path_p27.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("27");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep27 = true;
			scaleBitmap(tmpphoto27, tmp_path_p27, "27");

		} else {
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 28: file ending _p28.jpg, step 28, views image_photo28 and
		// detail_txt_image_photo28.
		File tmp_path_p28 = new File(rootpath + id + "_"+ request_id +"_p28.jpg");

		if (tmp_path_p28.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("28");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep28 = true;
			scaleBitmap(tmpphoto28, tmp_path_p28, "28");

		} else {
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 29: file ending _p29.jpg, step 29, views image_photo29 and
		// detail_txt_image_photo29.
		File tmp_path_p29 = new File(rootpath + id + "_"+ request_id +"_p29.jpg");

		if (tmp_path_p29.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("29");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep29 = true;
			scaleBitmap(tmpphoto29, tmp_path_p29, "29");

		} else {
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 30, the last: file ending _p30.jpg, step 30, views image_photo30 and
		// detail_txt_image_photo30.
		File tmp_path_p30 = new File(rootpath + id + "_"+ request_id +"_p30.jpg");

		if (tmp_path_p30.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("30");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep30 = true;
			scaleBitmap(tmpphoto30, tmp_path_p30, "30");

		} else {
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		
		
		// Adjust the dimensions of the image views that show a saved picture
		if (havep1){
			// Resizing runs after every slot is filled, so each view already holds the bitmap
			// whose intrinsic size setImageviewDimensions reads; placeholder slots keep their
			// fixed 128-pixel size.
			setImageviewDimensions(tmpphoto1);
		}
		if (havep2){
			setImageviewDimensions(tmpphoto2);
		}
		if (havep3){
			setImageviewDimensions(tmpphoto3);
		}
		if (havep4){
			setImageviewDimensions(tmpphoto4);
		}
		if (havep5){
			setImageviewDimensions(tmpphoto5);
		}
		if (havep6){
			setImageviewDimensions(tmpphoto6);
		}
		if (havep7){
			setImageviewDimensions(tmpphoto7);
		}
		if (havep8){
			setImageviewDimensions(tmpphoto8);
		}
		if (havep9){
			setImageviewDimensions(tmpphoto9);
		}
		if (havep10){
			setImageviewDimensions(tmpphoto10);
		}
		if (havep11){
			setImageviewDimensions(tmpphoto11);
		}
		if (havep12){
			setImageviewDimensions(tmpphoto12);
		}
		if (havep13){
			setImageviewDimensions(tmpphoto13);
		}
		if (havep14){
			setImageviewDimensions(tmpphoto14);
		}
		if (havep15){
			setImageviewDimensions(tmpphoto15);
		}
		if (havep16){
			setImageviewDimensions(tmpphoto16);
		}
		if (havep17){
			setImageviewDimensions(tmpphoto17);
		}
		if (havep18){
			setImageviewDimensions(tmpphoto18);
		}
		if (havep19){
			setImageviewDimensions(tmpphoto19);
		}
		if (havep20){
			setImageviewDimensions(tmpphoto20);
		}
		if (havep21){
			setImageviewDimensions(tmpphoto21);
		}
		if (havep22){
			setImageviewDimensions(tmpphoto22);
		}
		if (havep23){
			setImageviewDimensions(tmpphoto23);
		}
		if (havep24){
			setImageviewDimensions(tmpphoto24);
		}
		if (havep25){
			setImageviewDimensions(tmpphoto25);
		}
		if (havep26){
			setImageviewDimensions(tmpphoto26);
		}
		if (havep27){
			setImageviewDimensions(tmpphoto27);
		}
		if (havep28){
			setImageviewDimensions(tmpphoto28);
		}
		if (havep29){
			setImageviewDimensions(tmpphoto29);
		}
		if (havep30){
			setImageviewDimensions(tmpphoto30);
		}
		
		
		/***************************************************************************************
		 * 
		 * CAMERA FUNCTIONS HERE
		 * 
		 * 
		 */
		
		// ****** photo1 *****************************************
		tmpphoto1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The camera target is rebuilt on every tap from the current rootpath, id and
				// request_id, so retaking a slot overwrites the same file.
				photoPath1 = rootpath + id + "_"+ request_id +"_p1.jpg";
				try {

					// ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT asks the camera app to write the
					// full-size picture to the given file rather than return a thumbnail.
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath1);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					// The chooser lets the user pick a camera app; request code 1 equals
					// REQUEST_CAMERA.
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					// The image record is written right after the camera is launched, not when it
					// returns, so it exists even if no picture is saved; onCreate later deletes
					// records whose file is missing, and onResume shows the file once it appears.
					add_image_to_model(photoPath1, "1");

				} catch (Exception e) {
					// Any failure to start the camera or write the record ends in a generic toast.
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo1 *****************************************

		// ****** photo2 *****************************************
		tmpphoto2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 2 tap aims the camera at the _p2.jpg file and replaces the step 2 record
				// for that path.
				photoPath2 = rootpath + id + "_"+ request_id +"_p2.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath2);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath2, "2");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo2 *****************************************
		
		
		// ****** photo3 *****************************************
		tmpphoto3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 3 tap: target _p3.jpg, record step 3.
				photoPath3 = rootpath + id + "_"+ request_id +"_p3.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath3);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath3, "3");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo3 *****************************************
		
        // ****** photo4 *****************************************
		tmpphoto4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 4 tap: target _p4.jpg, record step 4.
				photoPath4 = rootpath + id + "_"+ request_id +"_p4.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath4);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath4, "4");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo4 *****************************************

		// ****** photo5 *****************************************
		tmpphoto5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 5 tap: target _p5.jpg, record step 5.
				photoPath5 = rootpath + id + "_"+ request_id +"_p5.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath5);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath5, "5");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo5 *****************************************
		
		// ****** photo6 *****************************************
		tmpphoto6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 6 tap: target _p6.jpg, record step 6.
				photoPath6 = rootpath + id + "_"+ request_id +"_p6.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath6);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath6, "6");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo6 *****************************************
		
		// ****** photo7 *****************************************
		tmpphoto7.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 7 tap: target _p7.jpg, record step 7.
				photoPath7 = rootpath + id + "_"+ request_id +"_p7.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath7);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath7, "7");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo7 *****************************************
		
        // ****** photo8 *****************************************
		tmpphoto8.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 8 tap: target _p8.jpg, record step 8.
				photoPath8 = rootpath + id + "_"+ request_id +"_p8.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath8);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath8, "8");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo8 *****************************************
		
		// ****** photo9 *****************************************
		tmpphoto9.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 9 tap: target _p9.jpg, record step 9.
				photoPath9 = rootpath + id + "_"+ request_id +"_p9.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath9);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath9, "9");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo9 *****************************************
		
		// ****** photo10 *****************************************
		tmpphoto10.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 10 tap: target _p10.jpg, record step 10.
				photoPath10 = rootpath + id + "_"+ request_id +"_p10.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath10);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath10, "10");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo10 *****************************************
		
        // ****** photo11 *****************************************
		tmpphoto11.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 11 tap: target _p11.jpg, record step 11.
				photoPath11 = rootpath + id + "_"+ request_id +"_p11.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath11);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath11, "11");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo11 *****************************************
		
		// ****** photo12 *****************************************
		tmpphoto12.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 12 tap: target _p12.jpg, record step 12.
				photoPath12 = rootpath + id + "_"+ request_id +"_p12.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath12);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath12, "12");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo12 *****************************************
        
        // ****** photo13 *****************************************
		tmpphoto13.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 13 tap: target _p13.jpg, record step 13.
				photoPath13 = rootpath + id + "_"+ request_id +"_p13.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath13);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath13, "13");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo13 *****************************************
		
        // ****** photo14 *****************************************
		tmpphoto14.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 14 tap: target _p14.jpg, record step 14.
				photoPath14 = rootpath + id + "_"+ request_id +"_p14.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath14);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath14, "14");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo14 *****************************************
		
        // ****** photo15 *****************************************
		tmpphoto15.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 15 tap: target _p15.jpg, record step 15.
				photoPath15 = rootpath + id + "_"+ request_id +"_p15.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath15);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath15, "15");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo15 *****************************************

		
		// ****** photo16 *****************************************
		tmpphoto16.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 16 tap: target _p16.jpg, record step 16.
				photoPath16 = rootpath + id + "_"+ request_id +"_p16.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath16);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath16, "16");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo16 *****************************************
		
        // ****** photo17 *****************************************
		tmpphoto17.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 17 tap: target _p17.jpg, record step 17.
				photoPath17 = rootpath + id + "_"+ request_id +"_p17.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath17);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath17, "17");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo17 *****************************************
		
		// ****** photo18 *****************************************
		tmpphoto18.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 18 tap: target _p18.jpg, record step 18.
				photoPath18 = rootpath + id + "_"+ request_id +"_p18.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath18);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath18, "18");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo18 *****************************************
        
        // ****** photo19 *****************************************
		tmpphoto19.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 19 tap: target _p19.jpg, record step 19.
				photoPath19 = rootpath + id + "_"+ request_id +"_p19.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath19);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath19, "19");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo19 *****************************************
		
		// ****** photo20 *****************************************
		tmpphoto20.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 20 tap: target _p20.jpg, record step 20.
				photoPath20 = rootpath + id + "_"+ request_id +"_p20.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath20);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath20, "20");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo20 *****************************************
        
        // ****** photo21 *****************************************
		tmpphoto21.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 21 tap: target _p21.jpg, record step 21.
				photoPath21 = rootpath + id + "_"+ request_id +"_p21.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath21);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath21, "21");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo21 *****************************************
		
		// ****** photo22 *****************************************
		tmpphoto22.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 22 tap: target _p22.jpg, record step 22.
				photoPath22 = rootpath + id + "_"+ request_id +"_p22.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath22);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath22, "22");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo22 *****************************************
        
        // ****** photo23 *****************************************
		tmpphoto23.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 23 tap: target _p23.jpg, record step 23.
				photoPath23 = rootpath + id + "_"+ request_id +"_p23.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath23);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath23, "23");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo23 *****************************************
		
        // ****** photo24 *****************************************
		tmpphoto24.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 24 tap: target _p24.jpg, record step 24.
				photoPath24 = rootpath + id + "_"+ request_id +"_p24.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath24);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath24, "24");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo24 *****************************************
		
		// ****** photo25 *****************************************
		tmpphoto25.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 25 tap: target _p25.jpg, record step 25.
				photoPath25 = rootpath + id + "_"+ request_id +"_p25.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath25);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath25, "25");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo25 *****************************************
        
        // ****** photo26 *****************************************
		tmpphoto26.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 26 tap: target _p26.jpg, record step 26.
				photoPath26 = rootpath + id + "_"+ request_id +"_p26.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath26);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath26, "26");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo26 *****************************************
		
		// ****** photo27 *****************************************
		tmpphoto27.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 27 tap: target _p27.jpg, record step 27.
				photoPath27 = rootpath + id + "_"+ request_id +"_p27.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath27);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath27, "27");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo27 *****************************************
        
		// ****** photo28 *****************************************
		tmpphoto28.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 28 tap: target _p28.jpg, record step 28.
				photoPath28 = rootpath + id + "_"+ request_id +"_p28.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath28);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath28, "28");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo28 *****************************************
		
		// ****** photo29 *****************************************
		tmpphoto29.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 29 tap: target _p29.jpg, record step 29.
				photoPath29 = rootpath + id + "_"+ request_id +"_p29.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath29);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath29, "29");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo29 *****************************************
        
		// ****** photo30 *****************************************
		tmpphoto30.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Slot 30 tap: target _p30.jpg, record step 30.
				photoPath30 = rootpath + id + "_"+ request_id +"_p30.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath30);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath30, "30");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo30 *****************************************
		
	}

/*
 * Preview photos of the tag.
 * 
 * The photos are stored in an external folder and then displayed in an imageview.
 * The method getNumPictures counts how many of the photos are stored.
 * The location of each picture is held in the photoPath fields; if it exists it will show in
 * the view.
 * 
 */
	/**
	 * Together with request_id, this forms the prefix of every photo file name, so both must be
	 * set before getNumPictures runs.
	 */
	// id de la request

	private void setImageviewDimensions(ImageView imageView) {

		// Get device dimensions
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// The screen width in pixels becomes the view width.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int deviceWidth = displaymetrics.widthPixels;

		// Get image dimensions
		int imageHeight = imageView.getDrawable().getIntrinsicHeight();
		// getDrawable must be non-null, so this is only called after a bitmap has been set on the
		// view.
		int imageWidth = imageView.getDrawable().getIntrinsicWidth();

		// Scale height to the screen width (integer arithmetic)
		int scaledHeight = (int) Math.floor(imageHeight * deviceWidth / imageWidth);

		// Height keeps the picture's aspect ratio at full screen width: intrinsic height times
		// device width over intrinsic width, in integer arithmetic, so Math.floor has nothing left
		// to round. Example: a 1248 by 1664 bitmap on a 1080-pixel screen gives 1664 × 1080 / 1248
		// = 1440.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				deviceWidth, scaledHeight);
		imageView.setLayoutParams(layoutParams);
		// CENTER_CROP fills the computed box; with the ratio preserved, only integer truncation is
		// cropped away.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

	}

	/**
	 * Counts how many of the thirty slot files of this request exist, from 0 to 30; returns 0 when
	 * external storage is not mounted.
	 */
	private int getNumPictures() {
		int strPhotoNum = 0;
		File pictureFile;
		String state = Environment.getExternalStorageState();

		/* Get the number of pictures that are stored */
		if (Environment.MEDIA_MOUNTED.equals(state)) {

			// Builds the folder path itself instead of using rootpath; both name the same folder
			// once onCreate has succeeded.
			String sd = Environment.getExternalStorageDirectory() + "/fivepostal_tag/" ;

			// Each slot adds one when its file exists; for example files for slots 1, 2 and 7 give
			// 3.
			pictureFile = new File(sd + id + "_" + request_id + "_p1" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p2" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p3" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p4" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p5" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p6" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p7" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p8" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p9" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			// Full file names are checked, so _p10.jpg and _p1.jpg are counted separately.
			pictureFile = new File(sd + id + "_" + request_id + "_p10" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p11" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p12" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p13" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p14" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p15" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p16" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p17" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p18" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p19" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p20" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p21" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p22" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p23" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p24" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p25" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p26" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p27" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p28" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p29" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			// Slot 30 is the last; slots beyond it are never counted.
			pictureFile = new File(sd + id + "_" + request_id + "_p30" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}

		}

		return strPhotoNum;
	}

	/**
	 * Runs from onResume: for each slot tapped since the last reset whose file now exists, loads
	 * the picture and resizes the view, with a toast when loading fails.
	 */
	private void setPhoto() {

		// != compares references, not contents: the untouched value is the interned empty literal
		// assigned in onCreate, so it is skipped, while a path built in a click handler is a
		// separate object and passes.
		if (photoPath1 != "") {

			// The file exists only if the camera actually saved a picture; a cancelled capture
			// leaves the slot as it was.
			File imgFile = new File(photoPath1);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
				// Resize only after a successful load, because setImageviewDimensions needs the
				// drawable that scaleBitmap sets.
				if (scaleBitmap(tmpimg, imgFile,"1")) {
					setImageviewDimensions(tmpimg);
				} else {
					// Error 1 marks a scaling failure; scaleBitmap has already shown its own toast
					// with the exception text.
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		// Slot 2 refresh: photoPath2 from its tap handler, view image_photo2, scale flag looked up
		// under step 2.
		if (photoPath2 != "") {

			File imgFile = new File(photoPath2);
			if (imgFile.exists()) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
				if (scaleBitmap(tmpimg, imgFile,"2")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		// Slot 3 refresh: photoPath3, image_photo3, step 3.
		if (photoPath3 != "") {

			File imgFile = new File(photoPath3);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
				if (scaleBitmap(tmpimg, imgFile,"3")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		// Slot 4 refresh: photoPath4, image_photo4, step 4.
		if (photoPath4 != "") {

			File imgFile = new File(photoPath4);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
				if (scaleBitmap(tmpimg, imgFile,"4")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		// Slot 5 refresh: photoPath5, image_photo5, step 5.
		if (photoPath5 != "") {

			File imgFile = new File(photoPath5);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
				if (scaleBitmap(tmpimg, imgFile,"5")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		// Slot 6 refresh: photoPath6, image_photo6, step 6.
		if (photoPath6 != "") {

			File imgFile = new File(photoPath6);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
				if (scaleBitmap(tmpimg, imgFile,"6")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		// Slot 7 refresh: photoPath7, image_photo7, step 7.
		if (photoPath7 != "") {

			File imgFile = new File(photoPath7);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
				if (scaleBitmap(tmpimg, imgFile,"7")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		// Slot 8 refresh: photoPath8, image_photo8, step 8.
		if (photoPath8 != "") {

			File imgFile = new File(photoPath8);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
				if (scaleBitmap(tmpimg, imgFile,"8")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		// Slot 9 refresh: photoPath9, image_photo9, step 9.
		if (photoPath9 != "") {

			File imgFile = new File(photoPath9);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
				if (scaleBitmap(tmpimg, imgFile,"9")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		// Slot 10 refresh: photoPath10, image_photo10, step 10.
		if (photoPath10 != "") {

			File imgFile = new File(photoPath10);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
				if (scaleBitmap(tmpimg, imgFile,"10")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 11 refresh: photoPath11, image_photo11, step 11.
		if (photoPath11 != "") {

			File imgFile = new File(photoPath11);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
				if (scaleBitmap(tmpimg, imgFile,"11")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 12 refresh: photoPath12, image_photo12, step 12.
		if (photoPath12 != "") {

			File imgFile = new File(photoPath12);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
				if (scaleBitmap(tmpimg, imgFile,"12")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 13 refresh: photoPath13, image_photo13, step 13.
		if (photoPath13 != "") {

			File imgFile = new File(photoPath13);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
				if (scaleBitmap(tmpimg, imgFile,"13")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 14 refresh: photoPath14, image_photo14, step 14.
		if (photoPath14 != "") {

			File imgFile = new File(photoPath14);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
				if (scaleBitmap(tmpimg, imgFile,"14")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 15 refresh: photoPath15, image_photo15, step 15.
		if (photoPath15 != "") {

			File imgFile = new File(photoPath15);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
				if (scaleBitmap(tmpimg, imgFile,"15")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 16 refresh: photoPath16, image_photo16, step 16.
		if (photoPath16 != "") {

			File imgFile = new File(photoPath16);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
				if (scaleBitmap(tmpimg, imgFile,"16")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 17 refresh: photoPath17, image_photo17, step 17.
		if (photoPath17 != "") {

			File imgFile = new File(photoPath17);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
				if (scaleBitmap(tmpimg, imgFile,"17")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 18 refresh: photoPath18, image_photo18, step 18.
		if (photoPath18 != "") {

			File imgFile = new File(photoPath18);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
				if (scaleBitmap(tmpimg, imgFile,"18")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 19 refresh: photoPath19, image_photo19, step 19.
		if (photoPath19 != "") {

			File imgFile = new File(photoPath19);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
				if (scaleBitmap(tmpimg, imgFile,"19")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 20 refresh: photoPath20, image_photo20, step 20.
		if (photoPath20 != "") {

			File imgFile = new File(photoPath20);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
				if (scaleBitmap(tmpimg, imgFile,"20")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 21 refresh: photoPath21, image_photo21, step 21.
		if (photoPath21 != "") {

			File imgFile = new File(photoPath21);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
				if (scaleBitmap(tmpimg, imgFile,"21")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 22 refresh: photoPath22, image_photo22, step 22.
		if (photoPath22 != "") {

			File imgFile = new File(photoPath22);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
				if (scaleBitmap(tmpimg, imgFile,"22")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 23 refresh: photoPath23, image_photo23, step 23.
		if (photoPath23 != "") {

			File imgFile = new File(photoPath23);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
				if (scaleBitmap(tmpimg, imgFile,"23")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 24 refresh: photoPath24, image_photo24, step 24.
		if (photoPath24 != "") {

			File imgFile = new File(photoPath24);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
				if (scaleBitmap(tmpimg, imgFile,"24")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 25 refresh: photoPath25, image_photo25, step 25.
		if (photoPath25 != "") {

			File imgFile = new File(photoPath25);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
				if (scaleBitmap(tmpimg, imgFile,"25")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 26 refresh: photoPath26, image_photo26, step 26.
		if (photoPath26 != "") {

			File imgFile = new File(photoPath26);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
				if (scaleBitmap(tmpimg, imgFile,"26")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 27 refresh: photoPath27, image_photo27, step 27.
		if (photoPath27 != "") {

			File imgFile = new File(photoPath27);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
				if (scaleBitmap(tmpimg, imgFile,"27")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 28 refresh: photoPath28, image_photo28, step 28.
		if (photoPath28 != "") {

			File imgFile = new File(photoPath28);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
				if (scaleBitmap(tmpimg, imgFile,"28")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 29 refresh: photoPath29, image_photo29, step 29.
		if (photoPath29 != "") {

			File imgFile = new File(photoPath29);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
				if (scaleBitmap(tmpimg, imgFile,"29")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		// Slot 30 refresh: photoPath30, image_photo30, step 30.
		if (photoPath30 != "") {

			File imgFile = new File(photoPath30);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
				if (scaleBitmap(tmpimg, imgFile,"30")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
	}

	/**
	 * Listener object for location changes
	 */
	
	private static String sqlLiteral(String value){
		// sqlEscapeString wraps the text in single quotes and doubles any quote inside, so a'b
		// becomes 'a''b'; String.valueOf turns null into the text null, which is then quoted as
		// 'null'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Returns the image records of this request for one step as a flat list of id and scaled
	 * pairs, so indexes 0 and 1 belong to the first record, 2 and 3 to the next.
	 */
	private List<Integer> countPicture(String step){
		List<Integer> where = new ArrayList<Integer>();
		
		conn_image.open();
		
		// Cursor image.
		Cursor c_image = 
				conn_image.fetchAll(new String[] {
			"id", "scaled"
			}, "process_id = " + sqlLiteral(id) + " AND step = " + sqlLiteral(step), null);
		
		if (c_image.moveToFirst()) {
		    do {
		        Integer image_id_save = c_image.getInt(c_image.getColumnIndex("id"));
		        // getInt returns 0 for a NULL column, so a record whose flag was never set reads
		        // as scaled 0.
		        Integer image_scaled = c_image.getInt(c_image.getColumnIndex("scaled"));
		        
		    	where.add(image_id_save);
		    	where.add(image_scaled);
		    } while (c_image.moveToNext());
		}
		// End cursor.
		
		c_image.close();
		conn_image.close();
		
		return where;
	}
	
	/**
	 * Loads a slot picture into the view. While the step's first image record has scaled 0, the
	 * file is downsampled, resized to 1664 pixels on its long side, rewritten as JPEG and the flag
	 * set to 1; afterwards the file is only decoded and shown. Returns false after any exception,
	 * true otherwise.
	 */
	private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile, String step){
		Boolean b = true;
		
		try{
			// Start cursor.
			List<Integer> countedScaled = countPicture(step);
		
			// With no record for the step the list is empty and get(1) throws
			// IndexOutOfBoundsException, which the catch turns into a toast and false.
			if (countedScaled.get(1) == 0) {
				
				// Mark the image as scaled so it is not scaled again.
				ContentValues values_scaled_image = new ContentValues();
				
				// The flag is written before the file is rewritten, so if the rewrite fails the
				// next call treats the file as already scaled and shows it unchanged.
				values_scaled_image.put("scaled", countedScaled.get(1)+1);
				
				conn_image.open();
				// Updates the record by the id at index 0, the first record of the step.
				conn_image.update(values_scaled_image, countedScaled.get(0).toString());
				conn_image.close();
				// End work.
				
				String path = tmpfile.getPath();
			
				  // First decode with inJustDecodeBounds=true to check dimensions
				  final BitmapFactory.Options bopt = new BitmapFactory.Options();
				  // A bounds-only decode fills outWidth and outHeight without allocating pixels.
				  bopt.inJustDecodeBounds = true;
				  BitmapFactory.decodeFile(path, bopt);
				  
				  // Original photo size
				  float photoW;
				  float photoH;
				  
				  photoW=bopt.outWidth;
				  photoH =bopt.outHeight;
				  double tmpscale;
				  int desiredW;
				  int desiredH;
				  
				  // Determine how much to scale down the image
				  if (photoH > photoW){
					  // Portrait: height sets the scale. Example: 3120 wide by 4160 high gives
					  // 4160 / 1664 = 2.5, height 1664 and width round(3120 × 1664 / 4160) = 1248.
					  tmpscale = photoH / 1664.0;
					  desiredH = 1664;
					  desiredW = Math.round(photoW * 1664 / photoH);
				  }
				  else{
					  // Landscape and square: width sets the scale. Example: 1200 by 900 gives
					  // 0.72, width 1664 and height round(900 × 1664 / 1200) = 1248, so small
					  // photos are enlarged.
					  tmpscale = photoW / 1664.0;
					  desiredH = Math.round(photoH * 1664 / photoW);
					  desiredW = 1664;
				  }
				  
				  // The sample size is the whole part of the ratio: 2.5 becomes 2 and 0.72 becomes
				  // 0, and BitmapFactory treats any inSampleSize of 1 or less as 1.
				  tmpscale = Math.floor(tmpscale);
				  int scaleFactor = (int) tmpscale;
				  
				  // Switches back to a real decode that keeps every scaleFactor-th pixel; for the
				  // 4160-high example that yields a 1560 by 2080 bitmap before the exact resize.
				  bopt.inJustDecodeBounds = false;
				  // The decoder rounds a sample size that is not a power of two down to one, so a
				  // ratio of 3 decodes at half size.
				  bopt.inSampleSize = scaleFactor;
				  
				  // Decode the JPEG file into a Bitmap    
				  Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
				  
				  // Scale to the final size
				  Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
				  // End Scale the image.
				  
				  // Write scaled file on hard drive.
				  FileOutputStream out = new FileOutputStream(path);
				  // The stream was opened on the original path, so the camera file is replaced in
				  // place by the resized JPEG.
				  try {
					  // JPEG quality 85 on the 0 to 100 scale.
					  scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
					  out.flush();
				  } finally {
					  // Closing in finally releases the file even when compress throws.
					  out.close();
				  }
				  // The view gets the in-memory scaled bitmap instead of re-reading the file.
				  tmpImgview.setImageBitmap(scaled);
				  // End write scaled file.
				  
				  b = true;
				}else {
					// Already scaled: the stored file is decoded as it is.
					Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
					tmpImgview.setImageBitmap(myBitmap);
					b = true;
				}
			
		  }
		  catch (Exception e) {
			  // The exception text is shown to the user; callers add their own message on false.
			  Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			  b = false;
		  }
		
		return b;
	}
	
	/**
	 * Replaces the image record for this request and file path with a fresh one carrying step,
	 * account, capture time and GPS time; the slot click handlers call it right after launching
	 * the camera.
	 */
	public void add_image_to_model(String path, String step){
		// Stays 0.0 when the tracker cannot locate.
		double gpstime = 0.0;
		
		// Start get time.
		GPSTracker gps = new GPSTracker(SetTag.this);
		  if(gps.canGetLocation()){ // gps enabled
			  gpstime = gps.getTime();
	      }
		// End get time.
		
		// Start datetime picture.
		String dateTimePicture = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();
		// End datetime picture.
		
		// Start image model.
		conn_image.open();
		// Deleting by process_id and path first means retaking a slot keeps one record per file
		// instead of piling up duplicates.
		conn_image.deleteByCondition("process_id=" + sqlLiteral(id) + " AND path=" + sqlLiteral(path));
		conn_image.close();
        
    	// Image register.
    	ContentValues values_image = new ContentValues();
    	
		values_image.put("user_id", user_id);
		values_image.put("process_id", id);
		// request_id is the guide number here, matching the filter used by the onCreate count and
		// by saveData.
		values_image.put("request_id", request_id);
		values_image.put("account", account);
		values_image.put("step", step);
		
		values_image.put("path", path);
		values_image.put("gpstime", gpstime);
		values_image.put("datetime", dateTimePicture);
		
		conn_image.open();
		conn_image.create(values_image);
		conn_image.close();
		// End image model.
	}
	
	/**
	 * Number of image records stored for the given request id, as text, counting all request_ids
	 * and steps under it.
	 */
	public String take_image_by_process(String id){
		Integer pendingImages;
		conn_image.open();
		pendingImages = conn_image.count("process_id = " + sqlLiteral(id));
		conn_image.close();
		
		return pendingImages.toString();
	}
	
	public void take_request_id(String id){
	}
	
	
	/*get id de la tabla mensajero*/
	private String getIdmessenger()
	{
		//default
		String tmpmsnid = "0";
		
		// Only the first messenger row is read; with no row the default 0 is returned.
		msn.open();
				
			Cursor c = msn.fetchAll(new String[] {"messengerid" }, null, null);
			if (c.moveToFirst()) {
				tmpmsnid=c.getString(c.getColumnIndex("messengerid"));
				// Both branches close the helper and the cursor; only the assignment differs.
				msn.close();
				c.close();	
			}
			else
			{
				msn.close();
				c.close();
			}			
		
		return tmpmsnid;
	}
	
	private String getCityIdmessenger()
	{
		//default
		String tmpmsnid = "0";
		
		// Same first-row lookup as getIdmessenger, reading city_id, with 0 as the default.
		msn.open();
				
			Cursor c = msn.fetchAll(new String[] {"city_id" }, null, null);
			if (c.moveToFirst()) {
				tmpmsnid=c.getString(c.getColumnIndex("city_id"));
				msn.close();
				c.close();	
			}
			else
			{
				msn.close();
				c.close();
			}
		
		return tmpmsnid;
	}
	
	/*get id de la tabla dependencia*/
	private String getDependenceId()
	{
		// A local MessengerModel shadows the field msn, so this lookup uses its own helper
		// instance.
		MessengerModel msn = new MessengerModel(this);
		 
		//default
		String tmpmsnid = "0";
		
		msn.open();
				
			// The first row's dependenceid, or 0; onCreate pads it to four characters after the
			// counter.
			Cursor c = msn.fetchAll(new String[] {"dependenceid" }, null, null);
			if (c.moveToFirst()) {
				tmpmsnid=c.getString(c.getColumnIndex("dependenceid"));
				msn.close();
				c.close();	
			}
			else
			{
				msn.close();
				c.close();
			}
		
		return tmpmsnid;
	}
	
	//-----------------Impressora--------------
	
	//POS printer object
	
	public static BixolonPrinter getPrinterInstance(){
		// Returns the printer created by the most recent onCreate, or null before any SetTag has
		// been created.
		return bxlPrinter;
	}
	
	/**
	 * Assigns the next invoice number from the first resolution row and returns the print data:
	 * invoice number, prefix, the label Factura No. and one line of resolution text. The id
	 * argument is the tag row key where the new number is stored.
	 */
	private Map<String, String> create_number_invoice(final String id, final String tag_id, final String request_id){
		String data_resolution_invoice;
		
		String ir_id = null;
		String resolution_number = null;
		String resolution_date_ini = null;
		String resolution_date_end = null;
		String economic_activity = null;
		String end = null;
		String number_actual = null;
		String regimen = null;
		String prefix = null;
		
		// Start cursor.
		invoice_resolution.open();
		// All resolution rows are fetched without a filter; the loop breaks after the first, so
		// only that row counts.
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(
						new String[]{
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
								"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"
						}, 
				// Condicional
				null,null);
				// End condicional
				
				// Columns search into the database.
				if (c_invoice_resolution.moveToFirst()) {
				    do {
				    	// ir_id is the resolution row key that sumindex updates.
				    	ir_id  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
				    	resolution_number  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
				    	resolution_date_ini  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
				    	resolution_date_end  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
				    	
				    	economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
				    	prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
				    	
				    	c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
				    	
				    	end  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
				    	// number_actual holds the last invoice number issued and end the highest
				    	// one allowed.
				    	number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
				    	regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
				    	
				    	break;
				    } while (c_invoice_resolution.moveToNext());
				}
				// End.	
				
				c_invoice_resolution.close();
				invoice_resolution.close();
				// End cursor.
				
				int nmore = 0;
				// Start add_plus_one_to_invoice.
				if (Integer.parseInt(number_actual) < Integer.parseInt(end)) {
					// A number is issued only below the limit: stored 120 with end 500 writes 121
					// to the resolution and the tag row and returns 121; at 500 of 500 nothing is
					// written and nmore stays 0, so invoice is 0. A null or non-numeric value
					// throws NumberFormatException to the caller.
					nmore = sumindex(Integer.parseInt(number_actual) + 1, ir_id, id);
				}
				// End.				
				
				// Start info resolution.
				data_resolution_invoice = 
						"Resolución No. "+ resolution_number +" Fecha del " + resolution_date_ini
						+" al " + resolution_date_end +" Actividad económica: " + economic_activity
						+" Régimen: " + regimen;
				// End.
				
				Map<String, String> data_invoice_resolution = new HashMap<String, String>();
				// The number goes into the map as text, including a -1 from sumindex or the 0 at
				// the limit.
				data_invoice_resolution.put("invoice", nmore + "");
				data_invoice_resolution.put("prefix", prefix);
				data_invoice_resolution.put("name_invoice", "Factura No. ");
				
				// Resolution number, validity dates, economic activity and regime joined into one
				// text line.
				data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
				
				return data_invoice_resolution;
	}
	
	// Get number invoice.
	private Map<String, String> get_number_invoice(final String id, final String tag_id, final String request_id, final String invoice){
			// Same resolution lookup and text as create_number_invoice, but nothing is written:
			// the invoice number already stored on the tag row is returned unchanged.
			String data_resolution_invoice;
			String resolution_number = null;
			String resolution_date_ini = null;
			String resolution_date_end = null;
			String economic_activity = null;
			String regimen = null;
			String prefix = null;
		
			// Start cursor.
			invoice_resolution.open();
			Cursor c_invoice_resolution = invoice_resolution.fetchAll(
				new String[]{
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
						"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"
				}, 
			// Condicional
			null,null);
			// End condicional
		
			// Columns search into the database.
			if (c_invoice_resolution.moveToFirst()) {
			    do {
			    	c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
			    	resolution_number  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
			    	resolution_date_ini  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
			    	resolution_date_end  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
			    	
			    	economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
			    	prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
			    	
			    	c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
			    	
			    	c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
			    	c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
			    	regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
			    	
			    	break;
			    } while (c_invoice_resolution.moveToNext());
			}
			// End.	
			
			c_invoice_resolution.close();
			invoice_resolution.close();
			// End cursor.
			
			// Start info resolution.
			data_resolution_invoice = 
					"Resolución No. "+ resolution_number +" Fecha del " + resolution_date_ini
					+" al " + resolution_date_end +" Actividad económica: " + economic_activity
					+" Régimen: " + regimen;
			// End.
			
			Map<String, String> data_invoice_resolution = new HashMap<String, String>();
			// The stored number passes through exactly as given.
			data_invoice_resolution.put("invoice", invoice);
			data_invoice_resolution.put("prefix", prefix);
			data_invoice_resolution.put("name_invoice", "Factura No. ");
			
			data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
			
			return data_invoice_resolution;
	}
	// End.
	
	private int sumindex(int number, String id, String id_tag)
	{
		// Stores number as the resolution's number_actual, then copies it into the tag row;
		// returns number, or -1 when the catch runs.
		int result = 0;
		ContentValues values = new ContentValues();
		
		values.put("number_actual", number);
		try {
			invoice_resolution.open();
			// The counter is updated before the tag row, so the number is consumed even if the tag
			// write fails.
			invoice_resolution.update(values, id);
			invoice_resolution.close();
			
			result = number;
			// id_tag is the tag row key, not the guide number.
			addinvoicetag(result, id_tag);
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion del remitente " + ex);
			result = -1;
		}
		
		return result;
	}
	
	/**
	 * Writes the invoice number into the tag row with key id and returns true once the update call
	 * completes.
	 */
	private boolean addinvoicetag(int value, String id)
	{
		boolean result = false;
		ContentValues values = new ContentValues();
		
		values.put("invoice", value);

		try {
			tag.open();
			tag.update(values, id);
			tag.close();
			// Logs the tag key to standard output.
			System.out.println("Id de tag: " + id);
			result = true;
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion de la factura " + ex);
		}
		
		return result;
	}
	
	/**
	 * Persists the guide counter on the resolution row with the given key, so the next new request
	 * starts from this value plus one.
	 */
	private void plusTag(int _tag_id_actual, String _invoice_resolution_id){
		ContentValues values_plus_tag = new ContentValues();
		
		values_plus_tag.put("tag_number_actual", _tag_id_actual);
		
		invoice_resolution.open();
		invoice_resolution.update(values_plus_tag, _invoice_resolution_id);
		invoice_resolution.close();
	}

}
