/*
 * Shows one stored shipment tag together with its parent request, and drives everything done to
 * that tag from one screen: opening the forms for sender, receiver, shipment and charge data,
 * deleting it, numbering and printing its invoice, marking it finished, and taking up to thirty
 * photos. onCreate reads the intent extras, removes image rows whose files are gone, builds the
 * detail panels and buttons in code, then calls initializeTask to wire the photo slots. Photos are
 * JPEG files under an external-storage folder, named after the request and tag ids, each with a
 * row written through the image_tag model; setPhoto, run from onResume once the static
 * activity_is_create flag is set, rescales and redisplays them. Invoice numbers come from the
 * first invoice_resolution row, and create_number_invoice advances that counter and writes the
 * number to the tag before the Bixolon printer is called. The model objects are opened just before
 * each query or write and closed once it is done.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.util.DisplayMetrics;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * All per-screen state lives in instance fields. The extras read in onCreate (id, id_tag,
 * request_id, data_tag_id) are the keys that every later query, photo file name and child-form
 * bundle uses, so they have to be set before initializeTask or any click handler runs. The printer
 * wrapper, the root folder path and the activity_is_create flag are static, so all instances in
 * the process share them, and a new instance overwrites what an older one left there.
 */
public class TagEdit extends Activity {


    static {
        // This runs once, when the class is first initialized and before any instance exists. The
        // native library has to be packaged with the app. If it is not, class initialization fails
        // with UnsatisfiedLinkError and the activity cannot start at all.
        System.loadLibrary("bxl_common");
    }

    private POSPrinter posPrinter    = null;
    /**
     * Set up in onCreate with the application context. It opens the printer configuration file,
     * and it creates a new file when opening one throws.
     */
    private BXLConfigLoader bxlConfigLoader = null;
    /**
     * This is static so that getPrinterInstance can hand it to other classes. Each onCreate
     * replaces it with a new wrapper, so it always holds the printer of the most recently created
     * instance. It is null until the first onCreate runs.
     */
    private static BixolonPrinter bxlPrinter = null;

    /**
     * These are filled from the request row that onCreate fetches and are shown in the detail
     * panel. id, which comes from the "request_id" extra, also serves as the process id for image
     * rows, the request_id filter for tag lookups and the first part of each photo file name, and
     * account copies it. All of them stay null when the extras bundle is absent or no request row
     * matches.
     */
    String phone, id,contact,account, dateTimeI, weight, observation_collection, date_request, address_collection,user_id,user_name,datetime_now,request_id,name,driver_name,type_vehicle_name,datetimerequest;
    String type_state_request_name, dependence_name, vehicle_name, client_name, city_name, client_contact, client_mobile, image_id, electronic_invoice, additional_service, datetime_in,request_request_id,files,description,enabled_name,client_address;
    /**
     * Row id of the tag, taken from the "id" extra. The tag lookups behind the delete, print and
     * finish buttons filter on it together with id. saveData uses it as the row to update, and
     * every child form receives it.
     */
    String id_tag;
    String type_service_name;
    /**
     * Both are set in onCreate. sdcard is true when external storage reports MEDIA_MOUNTED.
     * success is true when the fivepostal_tag folder already exists or mkdir has just created it.
     * The screen is built only when both are true.
     */
    boolean sdcard = false;
    boolean success = false;
    /**
     * Shared across instances because it is static. onCreate sets it only after storage is ready,
     * and onDestroy clears it. onResume redraws photos only while it is true, which keeps setPhoto
     * away from image views that exist only once the layout has been inflated.
     */
    static boolean activity_is_create = false;
    /**
     * One path per photo slot. A slot's path is set to that slot's file when its image view is
     * tapped, and it is reset to the empty string in onCreate and in onDestroy. setPhoto refreshes
     * only the slots whose path no longer holds that empty literal, so on resume only the slots
     * tapped during this instance are rescaled and resized.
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
     * Folder path ending in a slash, set in onCreate once the fivepostal_tag folder exists. Slot
     * file names are appended to it directly, for example rootpath followed by "57_812_p3.jpg".
     * Because it is static, a later instance whose storage check fails keeps the value an earlier
     * instance set.
     */
    private  static String rootpath = "";


    int currentItem = 0;
    //objetos
    request request = new  request(this);
    /**
     * Model wrappers built with this activity as their context. The methods in this class open a
     * wrapper, run a single query or write, and close it, so no connection is held between user
     * actions.
     */
    image_tag conn_image = new  image_tag(this);
    MessengerModel msn = new MessengerModel(this);
    tag tag = new tag(this);
    invoice_resolution invoice_resolution = new invoice_resolution(this);
    /**
     * Tag id taken from the "tag_id" extra. Each child form receives it as "data_tag_id", and
     * onCreate copies it into image_id.
     */
    String data_tag_id = null;

    //VAR FOR GPS
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    /**
     * These two constants hold the same values as the literals passed to requestLocationUpdates in
     * onCreate: 1000 milliseconds between updates and a minimum movement of 1 metre.
     */
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
    /**
     * Kept as a field so that removeListeners can unregister the listener and then clear it to
     * null.
     */
    protected LocationManager locationManager;
    private LocationListener MyLocationListener;

    /**
     * Same value as the request code 1 passed along with each camera chooser in initializeTask.
     */
    private static final int REQUEST_CAMERA = 1;

    @Override
    public void onResume() {
        // Photos are redrawn only after onCreate has built the layout. Returning from the camera
        // app lands here, so setPhoto picks up a file the camera has just written for a tapped
        // slot. getNumPictures then counts the slot files on disk for the current id pair.
        super.onResume();
        if (activity_is_create) {
            setPhoto();
            getNumPictures();
        }
    }
    //ON CLOSE APPLICATION
    @Override
    public void onDestroy() {
        // Location updates are removed first, so the listener receives no more fixes once the
        // activity is gone. The static flag and all thirty paths are then reset, so the next
        // instance starts with no slots waiting to be refreshed.
        super.onDestroy();
        removeListeners();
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


    /* Request data */


    /* GPS */

    /* DB */

    /* Request params */

    @Override
    @SuppressLint({ "NewApi", "SimpleDateFormat", "DefaultLocale" })
    public void onCreate(Bundle savedInstanceState) {

        // Portrait is locked before super.onCreate. With the orientation fixed, rotating the
        // device does not recreate the activity, which would otherwise run the whole setup below
        // again, including the image cleanup and the view construction.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // Every creation replaces the static printer wrapper with a new one. It is built on the
        // application context, so the wrapper holds no reference to this activity.
        bxlPrinter = new BixolonPrinter(getApplicationContext());
        posPrinter = new POSPrinter();
        bxlConfigLoader = new BXLConfigLoader(getApplicationContext());

        // openFile throws when no printer configuration file can be opened. newFile then creates a
        // new one, so later printer setup in other screens has a file to work with.
        try {
            bxlConfigLoader.openFile();
        } catch (Exception e) {
            bxlConfigLoader.newFile();
        }
        // The user is only prompted to enable location here. The screen is built whether or not
        // location is available, and add_image_to_model stores a gpstime of 0 for photos taken
        // while GPSTracker reports no location.
        GPSTracker gps = new GPSTracker(this);
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        MyLocationListener = new MyLocationListener();

        // The network provider is preferred and GPS is the fallback. When both providers are off,
        // no updates are requested, and the call to removeUpdates in removeListeners then has
        // nothing to remove.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, MyLocationListener);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, MyLocationListener);
        }

        // The photo folder sits directly under the external storage root. mkdir creates that
        // single directory level and returns false when it cannot, which leaves success false and
        // stops the screen setup below.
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
        // When storage is unavailable or the folder cannot be made, nothing below runs. No layout
        // is set, no extras are read, and activity_is_create is not set here, so the screen stays
        // empty and onResume skips the redraw.
        if (sdcard && success) {
            activity_is_create = true;

            // Every slot starts out empty, so setPhoto skips it until its image view is tapped
            // during this instance.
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
            // Without extras the layout is never inflated and the screen stays blank, because all
            // of the view setup below sits inside this check.
            if (extras != null) {
                // The extra names cross over. "tag_id" fills both data_tag_id and request_id, and
                // "request_id" fills id and account. Photo file names, image rows, tag lookups and
                // child-form bundles all read these fields, so changing this mapping changes every
                // key used further down.
                id_tag = extras.getString("id");
                data_tag_id = extras.getString("tag_id");
                request_id = extras.getString("tag_id");
                id = extras.getString("request_id");
                account = id;

                // dateTimeI stamps when the screen was opened, using the same yyyy-MM-dd HH:mm:ss
                // pattern that add_image_to_model uses for each photo's datetime column. image_id
                // takes the tag id from the extras.
                Date d = new Date();
                String s = "yyyy-MM-dd HH:mm:ss";
                image_id = data_tag_id;
                // Android's DateFormat reads "HH" as the 24-hour clock, so 14:05:09 and 02:05:09
                // on the same day stay distinct.
                dateTimeI = DateFormat.format(s, d.getTime()).toString();
                // Messenger id from the first messenger row, or "0" when that table is empty. It
                // is written as user_id on every image row this screen creates.
                user_id = getIdmessenger();

                // The rows are counted first, so no cursor is opened when the process has no
                // images. The loop below then removes each row whose recorded path no longer
                // exists on disk, so captions and scaling flags only come from rows that still
                // point at a file.
                conn_image.open();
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
                            // Inside this loop the local image_id hides the field of the same
                            // name. The field keeps the tag id set above.
                            String image_id = c_image.getString(c_image.getColumnIndex("id"));
                            String image_step = c_image.getString(c_image.getColumnIndex("step"));
                            String image_path = c_image.getString(c_image.getColumnIndex("path"));
                            File file = new File(image_path);
                            boolean isExiste = file.exists();
                            if (!isExiste) {
                                // A row is removed only when its file is gone. deleteImage matches
                                // on id, path and step together, so exactly that row goes and any
                                // other row of the same process stays.
                                deleteImage(image_id, image_path, image_step);
                            }
                        } while (c_image.moveToNext());
                    }
                    c_image.close();
                    conn_image.close();
                }
                // The layout is inflated only at this point, after the image cleanup. Every
                // findViewById below relies on layout_25 providing detail_process, detail_quest,
                // the tab host and tab ids, and the thirty image_photo and detail_txt_image_photo
                // views.
                setContentView(R.layout.layout_25);

                // Show the Up button in the action bar.
                getActionBar().setDisplayHomeAsUpEnabled(true);

                // dots is a string resource placed inside the title of the first section.
                String dots = this.getResources().getString(R.string.dotsinglerequest);
                LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
                request.open();
                // Only the first matching row is used. When no row matches, the detail text is
                // skipped, but the map, form, print and finish buttons, the photo slots and the
                // tabs below are still built, and the request fields stay null.
                Cursor c = request.fetchAll(new String[] {
                        "id", "type_state_request_name", "type_service_name", "user_name", "dependence_name",
                        "datetime_in", "client_name", "client_address", "client_contact", "client_mobile",
                        "datetime_in", "datetime_now", "date_request", "address_collection",
                        "observation_collection", "city_name", "description", "enabled_name",
                        "type_vehicle_name", "weight", "datetimerequest", "name", "contact", "files",
                        "additional_service", "phone", "electronic_invoice", "vehicle_name", "driver_name",
                        "local_state", "countedImages"
                }, "id=" + sqlLiteral(id), null);
                if (c.moveToFirst()) {
                    String stateLocal = c.getString(c.getColumnIndex("local_state"));
                    if (stateLocal.equals("0") || !stateLocal.equals("2")) {

                    }
                    // Each column is copied into a field rather than read from the cursor later,
                    // because the click handlers below, the map link among them, run after this
                    // cursor has been closed.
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

                    // Every line in the panel is a TextView created in code with dark blue text
                    // and added to detail_process in display order. Section titles use the
                    // window-title style and the detail lines the small style.
                    TextView titleProcess = new TextView(TagEdit.this);
                    titleProcess.setText("Información de " + dots + ": ");
                    titleProcess.setTextAppearance(TagEdit.this,
                            android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    titleProcess.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(titleProcess);

                    TextView detailRequest = new TextView(TagEdit.this);
                    // String concatenation turns a null column into the text null, so a request
                    // without that value shows "Solicitud: null". The same holds for every
                    // labelled line below.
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

                    // Two-pixel, full-width views in the same dark blue work as rules between the
                    // sections.
                    View rulerone = new View(TagEdit.this);
                    rulerone.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
                    rulerone.setBackgroundColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(rulerone);

                    // Customer section, filled from the request's client columns rather than from
                    // the tag's sender data.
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

                    // Collection section: scheduled date, address, observation, city, description,
                    // vehicle type, weight and contact details.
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
                    // The observation and city lines carry no label. The Waze link below joins
                    // address_collection and city_name, the same two fields shown here.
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
                // The cursor and the model are closed whether or not a row was found.
                c.close();
                request.close();

                // The rest of the panel is built whether or not the request row existed.
                View ruler3 = new View(TagEdit.this);
                ruler3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
                ruler3.setBackgroundColor(Color.parseColor("#00348c"));
                DetailProcess.addView(ruler3);

                // Blank lines are TextViews holding a single newline. The medium style used in
                // some of them gives a taller gap than the small style.
                TextView spacefind = new TextView(TagEdit.this);
                spacefind.setText("\n");
                spacefind.setTextAppearance(TagEdit.this,
                        android.R.style.TextAppearance_DeviceDefault_Small);
                spacefind.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(spacefind);

                // Map button. It opens a Waze search for the collection address and city taken
                // from the request row.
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
                            // The query is the collection address and the city joined by one
                            // space. Any field that is null becomes the text null in the link.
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

                // The sender, receiver, shipment, charge and delete buttons all send the same
                // bundle: "id" carries request_id, which holds the tag_id extra, along with
                // data_tag_id, id_tag and "edit" set to "1". Only the target activity and the
                // colour differ between them.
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
                            // Request code 0 is shared by every child form started from this
                            // panel.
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

                // Receiver form, opened with the same four extras as the sender form.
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

                // Shipment data form. Its result fills the tag column that the print and finish
                // checks test as tag.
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

                // Charge form. Its result fills the value column that the print and finish checks
                // test as value.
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

                // Delete button. Before opening the delete form it checks whether the tag already
                // carries an invoice number.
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
                        // The invoice column decides whether deletion is allowed. A null value,
                        // which includes the case where no tag row matches both id_tag and id,
                        // opens the delete form. Any stored number blocks deletion and shows that
                        // number in the alert.
                        String invoice_tag = null;
                        tag.open();
                        Cursor c_tag = tag.fetchAll(
                                new String[] {
                                        "invoice" },
                                "id = " + sqlLiteral(id_tag) + " AND request_id = " + sqlLiteral(id), null);

                        if (c_tag.moveToFirst()) {
                            invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                        }
                        c_tag.close();
                        tag.close();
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

                // The second panel, detail_quest, holds the printer, print and finish buttons. It
                // is forced to fill its parent and to stack its children vertically.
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
                        // Opens the printer connection screen. The print button below points the
                        // user here whenever bxlPrinter.invoice returns false.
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
                        // data_tag collects the tag columns for the printer. data_invoice is
                        // filled below by create_number_invoice or get_number_invoice.
                        Map<String, String> data_tag = new HashMap<>();
                        Map<String, String> data_invoice;

                        // The tag model is opened here and closed at the end of this handler,
                        // after the cursor.
                        tag.open();
                        // This lookup, like the delete and save lookups, filters on id, which
                        // holds the "request_id" extra. All three use id_tag for the row id. In SQLite, ||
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
                                "id = " + sqlLiteral(id_tag) + " AND request_id = " + sqlLiteral(id),
                                null);
                        // When no tag row matches, nothing is shown, and the cursor and model are
                        // still closed at the end.
                        if (c_tag.moveToFirst()) {
                            String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                            String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                            String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                            String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                            String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                            // All four section markers have to be non-null before a number is
                            // taken. This keeps an incomplete tag from drawing a number off the
                            // resolution counter.
                            if (sender_tag == null || receiver_tag == null || tag_tag == null || value_tag == null) {
                                showAlertmsn(
                                        "Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
                            } else {
                                try {

                                    // A tag without an invoice gets the next number right away.
                                    // create_number_invoice advances the resolution counter and
                                    // writes the number to the tag row before anything is printed.
                                    // If the print then fails, the tag stays invoiced, and the
                                    // next tap takes the get_number_invoice branch and prints that
                                    // same number again.
                                    if (invoice_tag == null) {
                                        data_invoice = create_number_invoice(
                                                c_tag.getString(c_tag.getColumnIndex("id")),
                                                c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                c_tag.getString(c_tag.getColumnIndex("request_id")));
                                    } else {
                                        // An existing number is reused as stored, and the
                                        // resolution text is read again from the current first
                                        // resolution row.
                                        data_invoice = get_number_invoice(
                                                c_tag.getString(c_tag.getColumnIndex("id")),
                                                c_tag.getString(c_tag.getColumnIndex("tag_id")),
                                                c_tag.getString(c_tag.getColumnIndex("request_id")),
                                                invoice_tag);
                                    }

                                    // The map keys match the column aliases in the projection, so
                                    // the printer code reads fullname and the client_ and
                                    // receiver_ entries under those names. A null column goes into
                                    // the map as a null value.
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

                                    // A true result shows the printed number taken from
                                    // data_invoice, for example "Se imprimio factura: 121". A
                                    // false result sends the user to the printer connection
                                    // screen.
                                    if (bxlPrinter.invoice(data_tag, data_invoice)) {
                                        Toast.makeText(TagEdit.this, "Se imprimio factura: " + data_invoice.get("invoice"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(TagEdit.this, "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ex) {
                                    // Any exception during numbering or printing ends up here and
                                    // shows one generic message. This includes the
                                    // NumberFormatException from Integer.parseInt when no
                                    // resolution row exists. The stack trace goes to standard
                                    // error.
                                    ex.printStackTrace();
                                    showAlertmsn("Parece que no se han diligenciado todos los formularios");
                                }
                            }
                        }
                        // These are closed only after the handler has read every value, including
                        // the ids passed to create_number_invoice.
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

                // Finish button. It marks the tag as done, but only after the print button has
                // given the tag an invoice number.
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
                        // The lookup below uses the same projection and filter as the print
                        // lookup, with gpslatitude added.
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
                        // The confirmation text is built from these locals while the cursor is
                        // still open, before it is closed at the end of the handler.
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

                            // This is the same completeness check the print button uses. Finishing
                            // also needs an invoice number, so the print button has to have run
                            // create_number_invoice for this tag first.
                            if (sender_tag == null || receiver_tag == null || tag_tag == null || value_tag == null) {
                                showAlertmsn(
                                        "Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
                            } else {
                                try {

                                    if (invoice_tag == null) {

                                        showAlertmsn("No se puede terminar y enviar la guía, es necesario: \n* Generar factura");
                                    } else {
                                        // The dialog lists the order, origin, sender, destination,
                                        // receiver, package type, payment type and total, so the
                                        // user can check them before saving. A null value shows as
                                        // the word null.
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(TagEdit.this);
                                        builder1.setMessage(
                                                "Realmente desea guardar la información diligenciada " +
                                                        "\n" + "* Orden " + _sender_request_id +
                                                        "\n" + "* Origen: " + _sender_city_name +
                                                        "\n" + "* Remitente: " + _sender_fullname +
                                                        "\n" + "* Destino: " + _sender_destiny_name +
                                                        "\n" + "* Destinatario: " + _sender_receiver_name +
                                                        "\n" + "* Tipo de paquete: " + _sender_aer_package_name +
                                                        "\n" + "* Tipo de pago: " + _sender_typeservice_tag_name +
                                                        "\n" + "* Total: " + _sender_value_value_total
                                        );

                                        // Being cancelable, the dialog also closes with back,
                                        // which, like Cancelar, leaves the tag unchanged.
                                        builder1.setCancelable(true);
                                        builder1.setPositiveButton("Guardar",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Guardar sets localstate to "1" through saveData
                                                        // and then closes this screen. finish runs whether
                                                        // or not saveData raised its alert.
                                                        dialog.cancel();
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

                // Photo slots are wired only once the layout exists and id, request_id and
                // rootpath are set, because their file names and image rows are built from those
                // fields.
                initializeTask();

                /** Tabs */
                Resources res = getResources();
                // setup has to run before addTab when the TabHost is looked up by id rather than
                // hosted by a TabActivity. Three tabs, mitab1 to mitab3, show tab1 to tab3 with
                // icon-only indicators in that order.
                TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                tabs.setup();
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

    /**
     * Receives location fixes from whichever provider onCreate registered it with.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        @SuppressLint({ "InlinedApi", "SimpleDateFormat" })
        public void onLocationChanged(Location location) {
            // Only fixes with an accuracy above 0 and at most 50 metres get through.
            // Location.getAccuracy returns 0 when a fix carries no accuracy, so such fixes are
            // rejected as well. For example, 35.0 passes, while 0.0 and 80.0 do not.
            if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
                try {
                    // Latitude, longitude, accuracy, fix time in milliseconds and altitude are
                    // gathered under gps-prefixed keys.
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

        /**
         * The provider callbacks are empty, so losing the registered provider does not switch the
         * listener over to the other one.
         */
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
     * Writes only the localstate column of the tag row whose id is id_tag. The finish dialog calls
     * it with "1".
     */
    private void saveData(String localstate) {
        try {
            ContentValues valuescreatetag = new ContentValues();
            valuescreatetag.put("localstate", localstate);
            tag.open();
            tag.update(valuescreatetag, id_tag);
            tag.close();
        } catch (ActivityNotFoundException ex) {
            showAlertmsn("No se creo la informacion de guía" + ex);
        }
    }

    /**
     * Deletes the image rows that match all three values, each quoted through sqlLiteral. The id
     * parameter hides the field id.
     */
    private void deleteImage(String id, String path, String step) {
        conn_image.open();
        conn_image.deleteByCondition("id=" + sqlLiteral(id) + " AND path=" + sqlLiteral(path) + " AND step = " + sqlLiteral(step));
        conn_image.close();
    }

    /**
     * Quotes a value as an SQL string literal for the where clauses built in this class.
     * String.valueOf turns null into the text null first, so a null id becomes 'null' and matches
     * only rows that store that text. An embedded quote is doubled, so O'Brien becomes 'O''Brien'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Shows a message in a dialog whose single OK button just dismisses it. The builder is tied to
     * this activity, so the activity needs a window when this is called.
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
     * Called from onDestroy. Clearing locationManager to null turns any second call into a no-op.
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
     * Builds the caption shown under a photo from the image rows for the current process and the
     * given step. When several rows match, the loop keeps the text of the last one, and with no
     * row the caption is empty. Step "3" with account "57" gives "Datos de la imágen tomada 3",
     * then a line with "Cuenta:57" followed by the stored datetime and gpstime.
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

	
	/**
	 * Wires the thirty photo slots. For each slot it looks for the file rootpath + id + "_" +
	 * request_id + "_pN.jpg". A file that exists gets a caption from showInformationPicture, a
	 * bitmap through scaleBitmap and, once every slot is loaded, full-width sizing. A slot with no
	 * file gets a 128x128 placeholder. It then gives every slot a click handler that starts the
	 * camera. It depends on setContentView and on the id fields set in onCreate.
	 */
	private void initializeTask() {
		// One flag per slot, set when that slot's file was found, so that sizing can run in a
		// second pass after every bitmap has been set.
		boolean havep1 = false,havep2 = false,havep3 = false,havep4 = false;
		boolean havep5 = false,havep6 = false,havep7 = false,havep8 = false;
		boolean havep9 = false,havep10 = false,havep11 = false,havep12 = false;
		boolean havep13 = false,havep14 = false,havep15 = false,havep16 = false;
		boolean havep17 = false,havep18 = false,havep19 = false,havep20 = false;
		boolean havep21 = false,havep22 = false,havep23 = false,havep24 = false;
		boolean havep25 = false,havep26 = false,havep27 = false,havep28 = false;
		boolean havep29 = false,havep30 = false;
		// The views are looked up by the fixed ids image_photo1 to image_photo30, and the calls
		// below use them without a null check.
		ImageView tmpphoto1 = (ImageView) findViewById(R.id.image_photo1);
		ImageView tmpphoto2 = (ImageView) findViewById(R.id.image_photo2);
		ImageView tmpphoto3 = (ImageView) findViewById(R.id.image_photo3);
		ImageView tmpphoto4 = (ImageView) findViewById(R.id.image_photo4);
		ImageView tmpphoto5 = (ImageView) findViewById(R.id.image_photo5);
		ImageView tmpphoto6 = (ImageView) findViewById(R.id.image_photo6);
		ImageView tmpphoto7 = (ImageView) findViewById(R.id.image_photo7);
		ImageView tmpphoto8 = (ImageView) findViewById(R.id.image_photo8);
		ImageView tmpphoto9 = (ImageView) findViewById(R.id.image_photo9);
		ImageView tmpphoto10 = (ImageView) findViewById(R.id.image_photo10);
		ImageView tmpphoto11 = (ImageView) findViewById(R.id.image_photo11);
		ImageView tmpphoto12 = (ImageView) findViewById(R.id.image_photo12);
		ImageView tmpphoto13 = (ImageView) findViewById(R.id.image_photo13);
		ImageView tmpphoto14 = (ImageView) findViewById(R.id.image_photo14);
		ImageView tmpphoto15 = (ImageView) findViewById(R.id.image_photo15);
		ImageView tmpphoto16 = (ImageView) findViewById(R.id.image_photo16);
		ImageView tmpphoto17 = (ImageView) findViewById(R.id.image_photo17);
		ImageView tmpphoto18 = (ImageView) findViewById(R.id.image_photo18);
		ImageView tmpphoto19 = (ImageView) findViewById(R.id.image_photo19);
		ImageView tmpphoto20 = (ImageView) findViewById(R.id.image_photo20);
		ImageView tmpphoto21 = (ImageView) findViewById(R.id.image_photo21);
		ImageView tmpphoto22 = (ImageView) findViewById(R.id.image_photo22);
		ImageView tmpphoto23 = (ImageView) findViewById(R.id.image_photo23);
		ImageView tmpphoto24 = (ImageView) findViewById(R.id.image_photo24);
		ImageView tmpphoto25 = (ImageView) findViewById(R.id.image_photo25);
		ImageView tmpphoto26 = (ImageView) findViewById(R.id.image_photo26);
		ImageView tmpphoto27 = (ImageView) findViewById(R.id.image_photo27);
		ImageView tmpphoto28 = (ImageView) findViewById(R.id.image_photo28);
		ImageView tmpphoto29 = (ImageView) findViewById(R.id.image_photo29);
		ImageView tmpphoto30 = (ImageView) findViewById(R.id.image_photo30);
		
		// For example, a rootpath ending in "fivepostal_tag/", an id of "57" and a request_id of
		// "812" give "57_812_p1.jpg". The click handler, getNumPictures and the path stored by
		// add_image_to_model all build the same name, so the pattern has to match in every one of
		// those places.
		File tmp_path_p1 = new File(rootpath+id+"_"+request_id+"_p1.jpg");
		if(tmp_path_p1.exists()){
			// The caption is looked up with the step "1", the slot number as text, against image
			// rows whose process_id is id.
			String infoPicture =showInformationPicture("1");
			// The caption container is made to fill its parent and to stack vertically, and the
			// caption is appended to it as a new large TextView.
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep1 = true;
			// scaleBitmap resizes the file the first time this slot's image row is seen, when its
			// scaled flag is 0. After that it only decodes the file into the view.
			scaleBitmap(tmpphoto1,tmp_path_p1,"1");
		}else{
			// Placeholder: the bundled picture drawable in a fixed 128x128 box, centred and scaled
			// down only when it is larger than the box.
			tmpphoto1.setImageResource(R.drawable.picture);
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto1.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		// Slots 2 to 30 repeat slot 1, each with its own view, caption container, flag, step and
		// file suffix. A change to how a slot is handled has to be copied to all thirty blocks, to
		// their click handlers, and to setPhoto and getNumPictures.
		File tmp_path_p2 = new File(rootpath+id+"_"+request_id+"_p2.jpg");
		if(tmp_path_p2.exists()){
			String infoPicture =showInformationPicture("2");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep2 = true;
			scaleBitmap(tmpphoto2,tmp_path_p2,"2");
		}else{
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto2.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p3 = new File(rootpath+id+"_"+request_id+"_p3.jpg");
		if(tmp_path_p3.exists()){
			String infoPicture =showInformationPicture("3");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep3 = true;
			scaleBitmap(tmpphoto3,tmp_path_p3,"3");
		}else{
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto3.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p4 = new File(rootpath+id+"_"+request_id+"_p4.jpg");
		if(tmp_path_p4.exists()){
			String infoPicture =showInformationPicture("4");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep4 = true;
			scaleBitmap(tmpphoto4,tmp_path_p4,"4");
		}else{
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto4.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p5 = new File(rootpath+id+"_"+request_id+"_p5.jpg");
		if(tmp_path_p5.exists()){
			String infoPicture =showInformationPicture("5");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep5 = true;
			scaleBitmap(tmpphoto5,tmp_path_p5,"5");
		}else{
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto5.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p6 = new File(rootpath+id+"_"+request_id+"_p6.jpg");
		if(tmp_path_p6.exists()){
			String infoPicture =showInformationPicture("6");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep6 = true;
			scaleBitmap(tmpphoto6,tmp_path_p6,"6");
		}else{
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto6.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p7 = new File(rootpath+id+"_"+request_id+"_p7.jpg");
		if(tmp_path_p7.exists()){
			String infoPicture =showInformationPicture("7");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep7 = true;
			scaleBitmap(tmpphoto7,tmp_path_p7,"7");
		}else{
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto7.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p8 = new File(rootpath+id+"_"+request_id+"_p8.jpg");
		if(tmp_path_p8.exists()){
			String infoPicture =showInformationPicture("8");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep8 = true;
			scaleBitmap(tmpphoto8,tmp_path_p8,"8");
		}else{
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto8.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p9 = new File(rootpath+id+"_"+request_id+"_p9.jpg");
		if(tmp_path_p9.exists()){
			String infoPicture =showInformationPicture("9");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep9 = true;
			scaleBitmap(tmpphoto9,tmp_path_p9,"9");
		}else{
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto9.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		// From slot 10 on, the step has two characters. The where clauses compare quoted text, so
		// step '10' never matches the rows of step '1'.
		File tmp_path_p10 = new File(rootpath+id+"_"+request_id+"_p10.jpg");
		if(tmp_path_p10.exists()){
			String infoPicture =showInformationPicture("10");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep10 = true;
			scaleBitmap(tmpphoto10,tmp_path_p10,"10");
		}else{
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto10.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p11 = new File(rootpath+id+"_"+request_id+"_p11.jpg");
		if(tmp_path_p11.exists()){
			String infoPicture =showInformationPicture("11");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep11 = true;
			scaleBitmap(tmpphoto11,tmp_path_p11,"11");
		}else{
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto11.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p12 = new File(rootpath+id+"_"+request_id+"_p12.jpg");
		if(tmp_path_p12.exists()){
			String infoPicture =showInformationPicture("12");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep12 = true;
			scaleBitmap(tmpphoto12,tmp_path_p12,"12");
		}else{
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto12.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p13 = new File(rootpath+id+"_"+request_id+"_p13.jpg");
		if(tmp_path_p13.exists()){
			String infoPicture =showInformationPicture("13");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep13 = true;
			scaleBitmap(tmpphoto13,tmp_path_p13,"13");
		}else{
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto13.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p14 = new File(rootpath+id+"_"+request_id+"_p14.jpg");
		if(tmp_path_p14.exists()){
			String infoPicture =showInformationPicture("14");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep14 = true;
			scaleBitmap(tmpphoto14,tmp_path_p14,"14");
		}else{
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto14.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p15 = new File(rootpath+id+"_"+request_id+"_p15.jpg");
		if(tmp_path_p15.exists()){
			String infoPicture =showInformationPicture("15");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep15 = true;
			scaleBitmap(tmpphoto15,tmp_path_p15,"15");
		}else{
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto15.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p16 = new File(rootpath+id+"_"+request_id+"_p16.jpg");
		if(tmp_path_p16.exists()){
			String infoPicture =showInformationPicture("16");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep16 = true;
			scaleBitmap(tmpphoto16,tmp_path_p16,"16");
		}else{
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto16.setScaleType(ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p17 = new File(rootpath+id+"_"+request_id+"_p17.jpg");
		if(tmp_path_p17.exists()){
			String infoPicture =showInformationPicture("17");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep17 = true;
			scaleBitmap(tmpphoto17,tmp_path_p17,"17");
		}else{
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto17.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p18 = new File(rootpath+id+"_"+request_id+"_p18.jpg");
		if(tmp_path_p18.exists()){
			String infoPicture =showInformationPicture("18");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep18 = true;
			scaleBitmap(tmpphoto18,tmp_path_p18,"18");
		}else{
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto18.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p19 = new File(rootpath+id+"_"+request_id+"_p19.jpg");
		if(tmp_path_p19.exists()){
			String infoPicture =showInformationPicture("19");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep19 = true;
			scaleBitmap(tmpphoto19,tmp_path_p19,"19");
		}else{
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto19.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p20 = new File(rootpath+id+"_"+request_id+"_p20.jpg");
		if(tmp_path_p20.exists()){
			String infoPicture =showInformationPicture("20");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep20 = true;
			scaleBitmap(tmpphoto20,tmp_path_p20,"20");
		}else{
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto20.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p21 = new File(rootpath+id+"_"+request_id+"_p21.jpg");
		if(tmp_path_p21.exists()){
			String infoPicture =showInformationPicture("21");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep21 = true;
			scaleBitmap(tmpphoto21,tmp_path_p21,"21");
		}else{
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto21.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p22 = new File(rootpath+id+"_"+request_id+"_p22.jpg");
		if(tmp_path_p22.exists()){
			String infoPicture =showInformationPicture("22");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep22 = true;
			scaleBitmap(tmpphoto22,tmp_path_p22,"22");
		}else{
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto22.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p23 = new File(rootpath+id+"_"+request_id+"_p23.jpg");
		if(tmp_path_p23.exists()){
			String infoPicture =showInformationPicture("23");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep23 = true;
			scaleBitmap(tmpphoto23,tmp_path_p23,"23");
		}else{
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto23.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p24 = new File(rootpath+id+"_"+request_id+"_p24.jpg");
		if(tmp_path_p24.exists()){
			String infoPicture =showInformationPicture("24");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep24 = true;
			scaleBitmap(tmpphoto24,tmp_path_p24,"24");
		}else{
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto24.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p25 = new File(rootpath+id+"_"+request_id+"_p25.jpg");
		if(tmp_path_p25.exists()){
			String infoPicture =showInformationPicture("25");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep25 = true;
			scaleBitmap(tmpphoto25,tmp_path_p25,"25");
		}else{
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto25.setScaleType(ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p26 = new File(rootpath+id+"_"+request_id+"_p26.jpg");
		if(tmp_path_p26.exists()){
			String infoPicture =showInformationPicture("26");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep26 = true;
			scaleBitmap(tmpphoto26,tmp_path_p26,"26");
		}else{
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto26.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p27 = new File(rootpath+id+"_"+request_id+"_p27.jpg");
		if(tmp_path_p27.exists()){
			String infoPicture =showInformationPicture("27");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep27 = true;
			scaleBitmap(tmpphoto27,tmp_path_p27,"27");
		}else{
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto27.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p28 = new File(rootpath+id+"_"+request_id+"_p28.jpg");
		if(tmp_path_p28.exists()){
			String infoPicture =showInformationPicture("28");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep28 = true;
			scaleBitmap(tmpphoto28,tmp_path_p28,"28");
		}else{
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto28.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p29 = new File(rootpath+id+"_"+request_id+"_p29.jpg");
		if(tmp_path_p29.exists()){
			String infoPicture =showInformationPicture("29");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep29 = true;
			scaleBitmap(tmpphoto29,tmp_path_p29,"29");
		}else{
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto29.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		// Slot 30 is the last one. A thirty-first photo would need a new path field, its view and
		// caption ids in the layout, a block here, in setPhoto and in getNumPictures, and resets
		// in onCreate and onDestroy.
		File tmp_path_p30 = new File(rootpath+id+"_"+request_id+"_p30.jpg");
		if(tmp_path_p30.exists()){
			String infoPicture =showInformationPicture("30");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep30 = true;
			scaleBitmap(tmpphoto30,tmp_path_p30,"30");
		}else{
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto30.setScaleType(ScaleType.CENTER_INSIDE);
		}
		// Sizing runs only after every bitmap is set, because setImageviewDimensions reads the
		// size of the drawable already in the view. Slots without a file keep their 128x128
		// placeholder.
		if(havep1){setImageviewDimensions(tmpphoto1);}
		if(havep2){setImageviewDimensions(tmpphoto2);}
		if(havep3){setImageviewDimensions(tmpphoto3);}
		if(havep4){setImageviewDimensions(tmpphoto4);}
		if(havep5){setImageviewDimensions(tmpphoto5);}
		if(havep6){setImageviewDimensions(tmpphoto6);}
		if(havep7){setImageviewDimensions(tmpphoto7);}
		if(havep8){setImageviewDimensions(tmpphoto8);}
		if(havep9){setImageviewDimensions(tmpphoto9);}
		if(havep10){setImageviewDimensions(tmpphoto10);}
		if(havep11){setImageviewDimensions(tmpphoto11);}
		if(havep12){setImageviewDimensions(tmpphoto12);}
		if(havep13){setImageviewDimensions(tmpphoto13);}
		if(havep14){setImageviewDimensions(tmpphoto14);}
		if(havep15){setImageviewDimensions(tmpphoto15);}
		if(havep16){setImageviewDimensions(tmpphoto16);}
		if(havep17){setImageviewDimensions(tmpphoto17);}
		if(havep18){setImageviewDimensions(tmpphoto18);}
		if(havep19){setImageviewDimensions(tmpphoto19);}
		if(havep20){setImageviewDimensions(tmpphoto20);}
		if(havep21){setImageviewDimensions(tmpphoto21);}
		if(havep22){setImageviewDimensions(tmpphoto22);}
		if(havep23){setImageviewDimensions(tmpphoto23);}
		if(havep24){setImageviewDimensions(tmpphoto24);}
		if(havep25){setImageviewDimensions(tmpphoto25);}
		if(havep26){setImageviewDimensions(tmpphoto26);}
		if(havep27){setImageviewDimensions(tmpphoto27);}
		if(havep28){setImageviewDimensions(tmpphoto28);}
		if(havep29){setImageviewDimensions(tmpphoto29);}
		if(havep30){setImageviewDimensions(tmpphoto30);}
		
		// Tapping slot 1 points photoPath1 at its file, starts a camera chooser that writes to
		// that file through EXTRA_OUTPUT with request code 1, and records an image row straight
		// away. The row is written when the camera is launched, before the photo exists, and
		// onResume later scales the file once it is there.
		tmpphoto1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				photoPath1 = rootpath+id+"_"+request_id+"_p1.jpg";
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath1)));
					// createChooser wraps the capture intent so that the user can pick a camera
					// app. The photo is picked up afterwards in onResume by setPhoto, which reads
					// photoPath1.
					startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
		    		// add_image_to_model first deletes any row with the same process and path, so
		    		// retaking slot 1 replaces its row instead of adding a second one.
		    		add_image_to_model(photoPath1,"1");
				} catch (Exception e) {
					// Any exception while building or launching the intent lands here before
					// add_image_to_model runs, so that tap writes no image row. photoPath1 has
					// already been set, however.
					Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
				}
			}
		});
		// The handlers for slots 2 to 30 follow slot 1, each changing only its own path field,
		// file suffix and step.
		tmpphoto2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				photoPath2 = rootpath+id+"_"+request_id+"_p2.jpg";
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath2)));
					startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath2,"2");
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
				}
			}
		});
		tmpphoto3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				photoPath3 = rootpath+id+"_"+request_id+"_p3.jpg";
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath3)));
					startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath3,"3");
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
				}
			}
		});
		tmpphoto4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath4 = rootpath+id+"_"+request_id+"_p4.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath4)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath4,"4");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto5.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath5 = rootpath+id+"_"+request_id+"_p5.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath5)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath5,"5");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto6.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath6 = rootpath+id+"_"+request_id+"_p6.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath6)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath6,"6");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto7.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath7 = rootpath+id+"_"+request_id+"_p7.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath7)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath7,"7");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto8.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath8 = rootpath+id+"_"+request_id+"_p8.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath8)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath8,"8");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto9.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath9 = rootpath+id+"_"+request_id+"_p9.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath9)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath9,"9");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto10.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath10 = rootpath+id+"_"+request_id+"_p10.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath10)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							// The step is stored as the text "10", and that is the value
							// showInformationPicture and countPicture look for later.
							add_image_to_model(photoPath10,"10");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto11.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath11 = rootpath+id+"_"+request_id+"_p11.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath11)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath11,"11");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto12.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath12 = rootpath+id+"_"+request_id+"_p12.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath12)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath12,"12");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto13.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath13 = rootpath+id+"_"+request_id+"_p13.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath13)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath13,"13");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto14.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath14 = rootpath+id+"_"+request_id+"_p14.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath14)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath14,"14");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto15.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath15 = rootpath+id+"_"+request_id+"_p15.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath15)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath15,"15");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto16.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath16 = rootpath+id+"_"+request_id+"_p16.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath16)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath16,"16");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto17.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath17 = rootpath+id+"_"+request_id+"_p17.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath17)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath17,"17");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto18.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath18 = rootpath+id+"_"+request_id+"_p18.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath18)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath18,"18");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto19.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath19 = rootpath+id+"_"+request_id+"_p19.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath19)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath19,"19");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto20.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath20 = rootpath+id+"_"+request_id+"_p20.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath20)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath20,"20");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto21.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath21 = rootpath+id+"_"+request_id+"_p21.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath21)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath21,"21");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto22.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath22 = rootpath+id+"_"+request_id+"_p22.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath22)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath22,"22");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto23.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath23 = rootpath+id+"_"+request_id+"_p23.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath23)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath23,"23");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto24.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath24 = rootpath+id+"_"+request_id+"_p24.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath24)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath24,"24");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto25.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath25 = rootpath+id+"_"+request_id+"_p25.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath25)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath25,"25");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto26.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath26 = rootpath+id+"_"+request_id+"_p26.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath26)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath26,"26");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto27.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath27 = rootpath+id+"_"+request_id+"_p27.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath27)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath27,"27");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto28.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath28 = rootpath+id+"_"+request_id+"_p28.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath28)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath28,"28");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto29.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath29 = rootpath+id+"_"+request_id+"_p29.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath29)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath29,"29");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto30.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath30 = rootpath+id+"_"+request_id+"_p30.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath30)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							// The last handler. Its step "30" and suffix "_p30" have to match the
							// names used in setPhoto and getNumPictures.
							add_image_to_model(photoPath30,"30");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
	}

	/**
	 * Stretches an image view to the screen width and sets a height that keeps the drawable's
	 * aspect ratio. For example, a drawable 1664 wide and 1248 high on a screen 1080 pixels wide
	 * gets 1248*1080/1664 = 810 pixels. The view has to hold a drawable already, and CENTER_CROP
	 * absorbs any rounding remainder.
	 */
	private void setImageviewDimensions(ImageView tmpimgv){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// getMetrics reports the default display's width in pixels for the current orientation,
		// which is portrait because onCreate locks it.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;

		int oldHeight = tmpimgv.getDrawable().getIntrinsicHeight();
		int oldWidth = tmpimgv.getDrawable().getIntrinsicWidth();

		// The product and the division are done in int before Math.floor runs, so the floor acts
		// on a value that is already truncated. The result is the same as flooring the exact
		// ratio.
		int height = (int) Math.floor(oldHeight * width / oldWidth);

		tmpimgv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP);

	}


	/**
	 * Counts how many of the thirty slot files exist for the current id and request_id, and
	 * returns 0 when storage is not mounted. It rebuilds the folder path from the storage root
	 * instead of reading rootpath, and both name the same fivepostal_tag folder.
	 */
	private int getNumPictures(){
		File  pictureFile;
		int cantidad_fotos = 0;
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)){

			String rpath =Environment.getExternalStorageDirectory() + "/fivepostal_tag/";
			pictureFile = new File(rpath + id + "_"+request_id+"_p1.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p2.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p3.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p4.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p5.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p6.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p7.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p8.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p9.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p10.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p11.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p12.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p13.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p14.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p15.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p16.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p17.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p18.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p19.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p20.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p21.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p22.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p23.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p24.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p25.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p26.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p27.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p28.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p29.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p30.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }

		}

		// The result ranges from 0 to 30, one for each slot file found.
		return cantidad_fotos;
	}

	/**
	 * Called from onResume. For each slot whose path was set by a tap in this instance and whose
	 * file now exists, it scales the file into the slot's view and then resizes the view. When
	 * scaleBitmap returns false, a long error toast appears and the view keeps its previous size.
	 */
	private void setPhoto(){
		File imgFile;
		Boolean result= false;
		ImageView tmpimg;
		// The != test compares references against the "" literal assigned in onCreate and
		// onDestroy. A path built by concatenation in a click handler is a different object, so
		// the slots that were tapped pass the test.
		if(photoPath1 != ""){
			imgFile = new  File(photoPath1);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo1);
				// The slot number is passed as the step, so scaleBitmap reads and updates this
				// slot's image row.
				result = scaleBitmap(tmpimg, imgFile, "1");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath2 != ""){
			imgFile = new  File(photoPath2);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo2);
				result = scaleBitmap(tmpimg, imgFile, "2");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath3 != ""){
			imgFile = new  File(photoPath3);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo3);
				result = scaleBitmap(tmpimg, imgFile, "3");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath4!= ""){
			imgFile = new  File(photoPath4);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo4);
				result = scaleBitmap(tmpimg, imgFile, "4");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath5 != ""){
			imgFile = new  File(photoPath5);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo5);
				result = scaleBitmap(tmpimg, imgFile, "5");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath6 != ""){
			imgFile = new  File(photoPath6);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo6);
				result = scaleBitmap(tmpimg, imgFile, "6");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath7 != ""){
			imgFile = new  File(photoPath7);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo7);
				result = scaleBitmap(tmpimg, imgFile, "7");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath8 != ""){
			imgFile = new  File(photoPath8);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo8);
				result = scaleBitmap(tmpimg, imgFile, "8");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath9 != ""){
			imgFile = new  File(photoPath9);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo9);
				result = scaleBitmap(tmpimg, imgFile, "9");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath10 != ""){
			imgFile = new  File(photoPath10);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo10);
				result = scaleBitmap(tmpimg, imgFile, "10");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath11 != ""){
			imgFile = new  File(photoPath11);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo11);
				result = scaleBitmap(tmpimg, imgFile, "11");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath12 != ""){
			imgFile = new  File(photoPath12);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo12);
				result = scaleBitmap(tmpimg, imgFile, "12");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath13 != ""){
			imgFile = new  File(photoPath13);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo13);
				result = scaleBitmap(tmpimg, imgFile, "13");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath14 != ""){
			imgFile = new  File(photoPath14);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo14);
				result = scaleBitmap(tmpimg, imgFile, "14");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath15 != ""){
			imgFile = new  File(photoPath15);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo15);
				result = scaleBitmap(tmpimg, imgFile, "15");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath16 != ""){
			imgFile = new  File(photoPath16);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo16);
				result = scaleBitmap(tmpimg, imgFile, "16");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath17 != ""){
			imgFile = new  File(photoPath17);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo17);
				result = scaleBitmap(tmpimg, imgFile, "17");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath18 != ""){
			imgFile = new  File(photoPath18);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo18);
				result = scaleBitmap(tmpimg, imgFile, "18");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath19 != ""){
			imgFile = new  File(photoPath19);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo19);
				result = scaleBitmap(tmpimg, imgFile, "19");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath20 != ""){
			imgFile = new  File(photoPath20);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo20);
				result = scaleBitmap(tmpimg, imgFile, "20");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath21 != ""){
			imgFile = new  File(photoPath21);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo21);
				result = scaleBitmap(tmpimg, imgFile, "21");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath22 != ""){
			imgFile = new  File(photoPath22);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo22);
				result = scaleBitmap(tmpimg, imgFile, "22");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath23 != ""){
			imgFile = new  File(photoPath23);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo23);
				result = scaleBitmap(tmpimg, imgFile, "23");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath24 != ""){
			imgFile = new  File(photoPath24);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo24);
				result = scaleBitmap(tmpimg, imgFile, "24");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath25 != ""){
			imgFile = new  File(photoPath25);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo25);
				result = scaleBitmap(tmpimg, imgFile, "25");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath26 != ""){
			imgFile = new  File(photoPath26);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo26);
				result = scaleBitmap(tmpimg, imgFile, "26");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath27 != ""){
			imgFile = new  File(photoPath27);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo27);
				result = scaleBitmap(tmpimg, imgFile, "27");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath28 != ""){
			imgFile = new  File(photoPath28);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo28);
				result = scaleBitmap(tmpimg, imgFile, "28");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath29 != ""){
			imgFile = new  File(photoPath29);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo29);
				result = scaleBitmap(tmpimg, imgFile, "29");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// The last slot, matching the image_photo30 view and step "30".
		if(photoPath30 != ""){
			imgFile = new  File(photoPath30);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo30);
				result = scaleBitmap(tmpimg, imgFile, "30");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

    //Resoluciones

    private List<Integer> countPicture(String step){
        // Returns the image rows for the current process and the given step as one flat list of
        // pairs: id, scaled, id, scaled and so on. scaleBitmap reads only the first pair. With no
        // matching row the list is empty, and get(1) in scaleBitmap then throws, which scaleBitmap
        // catches and turns into false.
        List<Integer> where= new ArrayList<Integer>();
        conn_image.open();
        String[] fields_image={"id","scaled"};
        // The values are quoted the same way sqlLiteral quotes them, only written out inline.
        String wehere="process_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(id))+" AND step = "+DatabaseUtils.sqlEscapeString(String.valueOf(step));
        Cursor c_image=  conn_image.fetchAll(fields_image,wehere,null);
        if(c_image.moveToFirst()){
            do{
                // getInt reads both columns as integers, so the ids here are numeric, and
                // scaleBitmap turns the first one back into text for the update call.
                Integer image_id_save= c_image.getInt(c_image.getColumnIndex("id"));
                Integer image_scaled= c_image.getInt(c_image.getColumnIndex("scaled"));
                where.add(image_id_save);
                where.add(image_scaled);
            }while(c_image.moveToNext());
        }
        c_image.close();
        conn_image.close();
    return where;
    }
    /**
     * Resizes a slot's photo in place the first time it is shown, then displays it. It returns
     * false when anything throws, after showing the exception text in a long toast, and true
     * otherwise.
     */
    private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile,String step){
        Boolean b=true;
        try {
            List<Integer> countedScaled= countPicture(step);
            // The scaled flag of the first matching row picks the branch, where 0 means the file
            // has not been resized yet. The flag is set to 1 before the file is decoded, so if
            // decoding or writing throws, later calls go to the else branch and decode the file as
            // it is.
            if(countedScaled.get(1).intValue()==0){
                ContentValues valuesScaledImage = new ContentValues();
                valuesScaledImage.put("scaled",countedScaled.get(1)+1);
                conn_image.open();
                // update receives the image row id as text, taken from the first pair that
                // countPicture returned.
                conn_image.update(valuesScaledImage, countedScaled.get(0).toString());
                conn_image.close();
                String path=tmpfile.getPath();
                BitmapFactory.Options bopt = new BitmapFactory.Options();
                // A bounds-only decode reads the pixel size into outWidth and outHeight without
                // allocating the bitmap.
                bopt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bopt);
                float   photoW = bopt.outWidth, photoH = bopt.outHeight;
                // The target is 1664x1248 for a landscape photo, and the two values are swapped
                // for a portrait one.
                int     desiredW = 1664, desiredH = 1248; // Horizontal settle default image
                double 	tmpscale= 0.0;
                if( photoH > photoW ) { // Vertical image
                    // The swap is done with arithmetic: 1664+1248 = 2912, then desiredH =
                    // 2912-1248 = 1664 and desiredW = 2912-1664 = 1248. The target height becomes
                    // 1664 and the width follows the photo's ratio, so 3120x4160 gives a factor of
                    // 2 and a width of round(3120*1664/4160) = 1248.
                    desiredW += desiredH; desiredH = desiredW - desiredH; desiredW -= desiredH;
                    tmpscale= Math.floor(photoH /desiredH);
                    desiredW = Math.round(photoW * desiredH / photoH);
                }
                else { // Horizontal settle image
                    // A square photo also takes this branch. The factor is the whole number of
                    // times the target width fits into the photo width, so 4000/1664 floors to 2,
                    // and a photo narrower than 1664 gives 0.
                    tmpscale= Math.floor(photoW/desiredW);
                    desiredH = Math.round(photoH * desiredW / photoW);
                }
                int scaleFactor = (int)tmpscale;
                bopt.inJustDecodeBounds = false;
                // BitmapFactory treats an inSampleSize below 1 as 1, so a factor of 0 decodes at
                // full size. The decoder rounds other values down to a power of two, so a factor
                // of 3 decodes at half size.
                bopt.inSampleSize = scaleFactor;
                Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
                // The short side keeps the photo's ratio. For example, 4160x3120 decoded at factor
                // 2 gives 2080x1560, then 1664x1248.
                Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
                // The scaled JPEG, at quality 85, overwrites the original at the same path. Later
                // decodes read the smaller image, and the camera's full-size file is not kept.
                FileOutputStream out = new FileOutputStream(path);
                scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                out.close();
                // The view shows the scaled bitmap, and the callers then size the view from its
                // intrinsic dimensions.
                tmpImgview.setImageBitmap(scaled);
            }
            else{
                // A file that was already scaled is decoded at its stored size, which after a
                // completed first pass is 1664 pixels on the long side.
                Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
                tmpImgview.setImageBitmap(myBitmap);
            }


        }catch (Exception e){
            // Any exception sets false, including the IndexOutOfBoundsException raised when no
            // image row exists for the step, and the toast shows the exception's text.
            b=false;
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
        }
        return b;
    }

    /**
     * Records a photo for the current process. It removes any row with the same process id and
     * path, then inserts a new row holding the messenger id, the process and request ids, the
     * account, the step, the path, the GPS fix time and the current local time. The click handlers
     * call it right after launching the camera.
     */
    public void add_image_to_model(String path, String step){
        GPSTracker gps = new GPSTracker(this);
        // gpstime stays 0 when GPSTracker reports that no location is available, and otherwise
        // holds the tracker's time as a double.
        double gpstime = 0;
        if (gps.canGetLocation()){
            gpstime = gps.getTime();
        }
        // Uses the same yyyy-MM-dd HH:mm:ss pattern as dateTimeI.
        String dateTimePicture=DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();


        //Se borra la imagen si ya existe
        conn_image.open();
        // Rows are deleted by path, not by step. A slot always reuses the same file name, so
        // retaking it leaves one row per slot and process.
        String where_delete="process_id="+DatabaseUtils.sqlEscapeString(String.valueOf(id))+" AND path="+DatabaseUtils.sqlEscapeString(String.valueOf(path));
        conn_image.deleteByCondition(where_delete);
        conn_image.close();
        //Se inserta la nueva imagen
        ContentValues values_image = new ContentValues();
        // user_id comes from getIdmessenger in onCreate, and account equals id, so process_id and
        // account hold the same value.
        values_image.put("user_id",user_id);
        values_image.put("process_id",id);
        values_image.put("request_id",request_id);
        values_image.put("account",account);
        values_image.put("step",step);
        values_image.put("path",path);
        values_image.put("gpstime", gpstime);
        values_image.put("datetime",dateTimePicture);
        conn_image.open();
        conn_image.create(values_image);
        conn_image.close();
    }
    /**
     * Counts the image rows for the given process id and returns the count as text, for example
     * "4". The parameter hides the field id.
     */
    public String take_image_by_process(String id){
        conn_image.open();
        Integer counted= conn_image.count("process_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(id)));
        conn_image.close();
        return  counted.toString();
    }

    /**
     * Returns the messengerid of the first messenger row, or "0" when there is none. Both branches
     * close the model and the cursor before returning.
     */
    private String getIdmessenger() {
        String tmpmsnid = "0";
        msn.open();
        String[] fields_msn=new String[] { "messengerid"};
        Cursor c = msn.fetchAll(fields_msn, null, null);
        if (c.moveToFirst()) {
            tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
            msn.close();
            c.close();
        }else{
            msn.close();
            c.close();
        }
        return tmpmsnid;
    }

    /**
     * Static accessor so that other screens can reach the printer wrapper made by the most recent
     * onCreate. It returns null before any instance has been created.
     */
    public static BixolonPrinter getPrinterInstance() {
        return bxlPrinter;
    }
    /**
     * Reserves the next invoice number. It reads the first invoice_resolution row, and when
     * number_actual is below end, writes number_actual + 1 back to the resolution and to the tag
     * row with this id. It returns that number with the prefix and the resolution text for the
     * printer. For example, number_actual 120 with end 500 gives 121.
     */
    private Map<String, String> create_number_invoice(String id ,String tag_id,String request_id){

        String ir_id = null;
        String resolution_number = null;
        String resolution_date_ini = null;
        String resolution_date_end = null;
        String economic_activity = null;
        String end = null;
        String number_actual = null;
        String regimen = null;
        String prefix = null;
        invoice_resolution.open();
        String[] fields_invoice_resolution= new String[] { "id","resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen","enabled",
                "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
                "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name" };
        // There is no where clause, so the resolution used is whichever row the model returns
        // first.
        Cursor c_invoice_resolution = invoice_resolution.fetchAll(fields_invoice_resolution, null, null);



        if(c_invoice_resolution.moveToFirst()){
            ir_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
            resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
            resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
            resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
            economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
            prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
            end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
            number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
            regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
        }
        c_invoice_resolution.close();
        invoice_resolution.close();

        // nmore stays 0 once the counter has reached end, for example number_actual 500 with end
        // 500. The invoice is then returned as "0", and neither the resolution nor the tag is
        // updated. Integer.parseInt throws NumberFormatException when no resolution row exists or
        // when a value is not a plain integer, and the print handler catches it.
        int nmore = 0;
        if (Integer.parseInt(number_actual) < Integer.parseInt(end)) {
            // sumindex receives the resolution id and this method's id parameter, which is the tag
            // row id from the print lookup and not the field id.
            nmore = sumindex(Integer.parseInt(number_actual) + 1,ir_id,id);
        }

        String name_invoice = "Factura No. ";
        // Footer text for the printed invoice. Any null resolution field appears in it as the word
        // null.
        String data_resolution_invoice = "Resolución No. " + resolution_number + " Fecha del "  + resolution_date_ini + " al " + resolution_date_end + " Actividad económica: " + economic_activity + " Régimen: " + regimen ;

        Map<String, String> data_invoice_resolution = new HashMap<String, String>();
        // The number is stored as text, so 121 becomes "121", and the print handler's toast reads
        // it back under the "invoice" key.
        data_invoice_resolution.put("invoice", nmore+"");
        data_invoice_resolution.put("prefix", prefix);
        data_invoice_resolution.put("name_invoice", name_invoice);
        data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
        return data_invoice_resolution;
    }
    /**
     * Builds the same printer fields for a tag that already has a number and returns that number
     * unchanged. The resolution text is read from the current first invoice_resolution row. The
     * counter is not touched, so reprinting never uses up a number.
     */
    private Map<String, String> get_number_invoice(String id , String tag_id, String request_id, String invoice){
        String resolution_number = null;
        String resolution_date_ini = null;
        String resolution_date_end = null;
        String economic_activity = null;
        String regimen = null;
        String prefix = null;
        invoice_resolution.open();
        String[] fields_invoice_resolution= new String[] { "id","resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen","enabled",
                "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
                "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name" };
        Cursor c_invoice_resolution = invoice_resolution.fetchAll(fields_invoice_resolution, null, null);

        if(c_invoice_resolution.moveToFirst()){
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
            resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
            resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
            resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
            economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
            prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
            regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
        }
        c_invoice_resolution.close();
        invoice_resolution.close();

        String name_invoice = "Factura No. ";
        String data_resolution_invoice = "Resolución No. " + resolution_number + " Fecha del "  + resolution_date_ini + " al " + resolution_date_end + " Actividad económica: " + economic_activity + " Régimen: " + regimen ;

        Map<String, String> data_invoice_resolution = new HashMap<String, String>();
        data_invoice_resolution.put("invoice", invoice);
        data_invoice_resolution.put("prefix", prefix);
        data_invoice_resolution.put("name_invoice", name_invoice);
        data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
        return data_invoice_resolution;
    }

    /**
     * Stores number as the resolution's number_actual, then writes it to the tag row id_tag
     * through addinvoicetag, and returns it. An ActivityNotFoundException from either step makes
     * it return -1 after an alert. Here id is the resolution id and id_tag the tag row id, and
     * both hide the fields of the same name.
     */
    private int sumindex(int number, String id, String id_tag){
        ContentValues values = new ContentValues();
        values.put("number_actual", number);
        try {
            invoice_resolution.open();
            // The resolution is updated before the tag, so the counter moves on even when the tag
            // write that follows raises an alert.
            invoice_resolution.update(values, id);
            invoice_resolution.close();
            addinvoicetag(number, id_tag);
        }
        catch (ActivityNotFoundException ex) {
            number = -1;
            showAlertmsn("No se creo la informacion del remitente "+ex);
        }
        return number;
    }

    /**
     * Writes the invoice number to the tag row with this id and returns true once the update call
     * has returned. The id parameter hides the field id.
     */
    private boolean addinvoicetag(int number, String id){
        boolean confirmation=false;
        ContentValues values = new ContentValues();
        values.put("invoice", number);
        try {
            tag.open();
            tag.update(values, id);
            tag.close();
            confirmation = true;
            // Prints the tag id to standard output.
            System.out.println("Id de tag: "+id);
        }
        catch (ActivityNotFoundException ex) {
            showAlertmsn("No se creo la informacion de la factura "+ex);
        }
        return confirmation;
    }

}
