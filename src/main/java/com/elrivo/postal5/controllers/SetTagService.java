package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.client;
import com.elrivo.postal5.models.fivepostalmobile_message;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;
import java.util.ArrayList;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import com.elrivo.postal5.R;
import java.io.File;
import java.util.Date;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;
import android.util.DisplayMetrics;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetTagService extends Activity  {

    String enabled_name;
    /**
     * The *_take strings are set by the save and report click handlers from trimmed EditText text,
     * and saveData, editData and saveMessage read them afterwards. They therefore hold what the
     * latest click in this instance read and stay null until a click sets them; a null here
     * reaches the JSON plot as the text null.
     */
    String observation_take, tag_external_take, items_take, weight_take, number_seal_take, observation_postal_take, sender_address_take, receiver_name_take, receiver_address_take, datetimerequest, datetime_in;
    /**
     * id is the intent's "id" extra, the request id; it is the first part of each photo file name
     * and the process_id of each image row. request_id is not the request id: it holds the tag
     * number (read from the request's tag in edit mode, newly built in create mode) and forms the
     * second part of photo file names and the request_id of image rows.
     */
    String user_id, user_name, request_id, request_request_id, type_service_name, date_request, name,id, phone,dependence_name, contact;
    /**
     * Filled by the click handlers from rows looked up by display name; if several rows share the
     * name, the cursor loop leaves the last row's values. postal_select_id keeps an earlier value
     * when a later lookup matches nothing.
     */
    String postal_select_id, postal_select_name, client_select_id, client_select_name, additional_service;

    /**
     * The form fields get ids 2 to 9 in the order they are added and the report observation gets
     * 21; the click handlers read the text back with findViewById on those numbers rather than
     * through these references, so an id and its lookup must change together.
     */
    EditText agree_receiver_name, agree_receiver_address, agree_sender_address, agree_observation_postal;
    EditText agree_observation, agree_tag_external, agree_items, agree_weight, agree_seal_number;

    /**
     * departmentemitter_select_id comes from the chosen client row and is written to the tag's
     * departmentemmiter_id column and into the JSON plot. id_tag receives the intent id only in
     * edit mode.
     */
    String id_tag, type_vehicle_name, vehicle_name, driver_name, electronic_invoice, datetime_now, type_state_request_name, departmentemitter_select_id;
    /**
     * One path per photo slot, 1 to 30, where "" means the slot was not touched in this instance.
     * A slot's click listener sets its path to rootpath + id + "_" + request_id + "_pN.jpg" just
     * before starting the camera, and setPhoto redraws only slots whose path is set and whose file
     * exists.
     */
    String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8, photoPath9, photoPath10,
           photoPath11, photoPath12, photoPath13, photoPath14, photoPath15, photoPath16, photoPath17, photoPath18, photoPath19, photoPath20;
    String photoPath21, photoPath22, photoPath23, photoPath24, photoPath25, photoPath26, photoPath27, photoPath28, photoPath29, photoPath30;

    /**
     * sdcard turns true when external storage reports MEDIA_MOUNTED, and success when the photo
     * folder already exists or mkdir creates it; onCreate builds the screen only when both are
     * true.
     */
    boolean sdcard = false;
    boolean success = false;

    /**
     * Held per instance, so one activity's destroy does not affect another. onResume
     * refreshes the photos only while it is true, and onDestroy puts it back to false.
     */
    boolean activity_is_create = false;
    /**
     * Static, so once any onCreate has prepared the folder the path stays set for later instances
     * as well. It ends in a slash and photo file names are appended to it directly; it is "" until
     * a folder is ready.
     */
    private static String rootpath = "";
    /**
     * Equal to the request code that the photo click listeners pass to startActivityForResult.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Each model object receives this activity as its context when the instance is constructed.
     * This class opens a model right before a query or write and closes it right after, instead of
     * keeping it open for the activity's lifetime.
     */
    request request = new request(SetTagService.this);
    image_tag conn_image = new image_tag(SetTagService.this);
    MessengerModel msn = new MessengerModel(SetTagService.this);
    tag tag = new tag(SetTagService.this);
    invoice_resolution invoice_resolution = new invoice_resolution(SetTagService.this);
    client client = new client(SetTagService.this);
    postal postal = new postal(SetTagService.this);
    fivepostalmobile_message fivepostalmobile_message = new fivepostalmobile_message(SetTagService.this);

    /**
     * _tag_id is the tag row's id column, the key editData and saveEnd pass to update; in create
     * mode it keeps "". _localstate is compared with "6" before saving or finishing, and its ""
     * default lets both proceed while creating.
     */
    String _client_select_id = "",_sender_first_name = "", _sender_first_name_two = "", _sender_last_name = "", _sender_last_name_two = "" ,_sender_address = "", _sender_address_city_id = "",
           _destiny = "", _receiver_name = "", _receiver_address = "", _tag_keyexternal = "", _tag_type_package = "", _tag_item = "", _tag_weight = "",
           _tag_observation = "",_tag_id = "", _localstate = "";

    /**
     * edit is "1" when an existing tag is edited, and any other value means create. onCreate
     * replaces the "0" default with the intent extra and calls equals on it, so the caller has to
     * supply "edit". _name_button_ becomes the save button's label.
     */
    String _name_button_ = "",edit = "0";

    /**
     * Client display names in the order the unfiltered client query returns them.
     * get_client_position walks the same query and counts rows, so its result indexes this list as
     * long as both see the same rows in the same order. position_client is null when no client id
     * matched.
     */
    ArrayList<String> spinnerArrayclient;
    Integer position_client;
    Spinner spinnerclient;
    ArrayList<String> spinnerArraypostal;
    Integer position_postal;
    Spinner spinnerpostal;

    /**
     * Created in onCreate and set back to null by removeListeners, which onDestroy calls after the
     * listener is removed, so a second removeListeners call does nothing.
     */
    protected LocationManager locationManager;
    private LocationListener MyLocationListener;

    /**
     * Minimum distance in metres and time in milliseconds between location updates; onCreate
     * passes the same numbers as literals to requestLocationUpdates.
     */
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    int currentItem = 0;

    /**
     * account is set to the request id in both modes and is stored in each image row. dateTimeI is
     * the start time stamped in create mode as yyyy-MM-dd HH:mm:ss and sent as dateTimeI in the
     * tag row and JSON; the edit path does not set it, so there it stays null. image_id gets the
     * new tag number in create mode.
     */
    String description,files,image_id,address_collection,observation_collection,account,city_name,dateTimeI,weight;
    String client_mobile,client_contact,client_name, client_address;

    /**
     * Tag number shown as the temporary guide and saved as tag_id: read through the request's
     * subselect in edit mode, built from the resolution counter in create mode, and null when that
     * counter can't be read.
     */
    String data_tag_id = null;

    @Override
    public void onResume() {
        // Called after onCreate and again whenever the activity returns to the foreground, notably
        // when the camera app hands control back, so a slot photographed meanwhile gets resized
        // and shown. The flag keeps this off when onCreate stopped before building the layout,
        // since setPhoto looks up views in it.
        super.onResume();
        if (activity_is_create) {
            setPhoto();
            getNumPictures();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
           // Unregisters the location listener added in onCreate; without this the system would
           // keep delivering fixes to the listener of a destroyed activity.
           removeListeners();
            // The flag is cleared first, so this instance no longer refreshes photos on resume.
            if (activity_is_create) {
                activity_is_create = false;

                // Borra los path de las fotos anteriores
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

/**
 * Screen for creating or editing the tag of one request, adding reports and finishing the service.
 * Everything is built in code inside the tab layout, and GPS fixes are watched while it is open.
 */
    // Form views
    //postal

    //Other
    /**
     * Per instance, and it is set to true once this instance reaches the form. No shown code resets it.
     */


    //request_id
    //Tag id of the request
    //account
    //Datetime
    //id messenger
    /**
     * The "" defaults let the create form fill its fields without null checks. In edit mode they
     * are overwritten from the tag row and may become null.
     */
    //client
    //Seal
    //Tag
    //Items
    //Weight
    //Address
    //Address
    //Receiver name
    //Observacion
    //client
    //postal
    //Edit

    //photos if have

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        //Disabled rotation orientation
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        //Verify gps
        GPSTracker gps = new GPSTracker(SetTagService.this);
        // Only prompts the user to turn location on; the screen is built either way, and the save
        // methods write 0.0 for all five GPS values when no location can be read.
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }
        // The manager and listener are kept in fields so removeListeners can unregister this exact
        // listener when the activity is destroyed.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();
        // The network provider is used when enabled and GPS only as the fallback; with neither
        // enabled no updates are requested. The arguments 1000 and 1 are the minimum milliseconds
        // and metres between updates.
        if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, MyLocationListener);
        }else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, MyLocationListener);
        }
        //verify sdcard
        String status = Environment.getExternalStorageState();
        // Both the mounted state and a usable folder are needed: if either fails, sdcard or
        // success stays false, nothing below sets a content view, and the activity shows no form.
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            sdcard = true;
            File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal_tag");
            if (folder.exists()){
                success = true;
            }else{
                success = folder.mkdir();
            }
            if (success) {
                // The trailing slash lets callers append a file name directly, e.g. rootpath +
                // "123_420007_p1.jpg" names slot 1's photo for request 123 and tag number 420007.
                rootpath = folder.toString() + "/";
            }
        }

        if (sdcard) {
            if (success) {
                activity_is_create = true;
                // Every slot starts with an empty path, so setPhoto ignores slots that were not
                // opened in this instance.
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
                // Without extras nothing below runs and the activity has no layout. The caller
                // must supply "id" and "edit"; edit.equals is called on whatever the bundle
                // returns.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    id = extras.getString("id");
                    edit = extras.getString("edit");
                    String tag_id = null;
                    //If is edit
                    if (edit.equals("1")) {
                        request.open();
                        // sqlLiteral quotes and escapes the id, e.g. 12'3 becomes '12''3'. The
                        // subselect yields the tag_id of the tag row that points to this request;
                        // the loop keeps the last row's value, and tag_id stays null when the
                        // request has no such row.
                        Cursor c = request.fetchAll(new String[] { "id", "(SELECT tag.tag_id FROM tag WHERE tag.request_id = request.id) as tag_id" }, "id = "+sqlLiteral(id), null);
                        if (c.moveToFirst()) {
                            do {
                                // getColumnIndex resolves the alias given in the projection, so
                                // the subselect's result is found under the name tag_id.
                                tag_id = c.getString(c.getColumnIndex("tag_id"));
                            } while(c.moveToNext());
                        }
                        c.close();
                        request.close();
                        _name_button_="Editar";
                        //From Bundle
                        id_tag = extras.getString("id");
                        // In edit mode data_tag_id and request_id both hold the stored tag number,
                        // so photo file names and image rows use the same second part that the
                        // create path gave them.
                        data_tag_id = tag_id;
                        request_id=tag_id;
                        //ACC
                        account = id;
                        //Select tag info
                        tag.open();
                        // Reads every column the form shows from the tag row of this request; with
                        // several matching rows the last one's values remain. A null column
                        // replaces the "" default with null, which the form later checks before
                        // setting text.
                        Cursor c_tag_ = tag.fetchAll(new String[] { "id", "tag_id",
                                "sender", "sender_first_name", "sender_first_name_two",
                                "sender_last_name", "sender_last_name_two",
                                "sender_address", "sender_address_city_id",
                                "destiny", "receiver_name", "receiver_address",
                                "tag_keyexternal", "tag_type_package",
                                "tag_item", "tag_weight", "tag_observation",
                                "localstate" }, "tag.request_id = "+sqlLiteral(id), null);
                        // moveToFirst returns false for an empty cursor, so with no tag row each
                        // field keeps its "" default and the form opens empty.
                        if (c_tag_.moveToFirst()) {
                            do {
                                _tag_id=c_tag_.getString(c_tag_.getColumnIndex("id"));
                                _client_select_id=c_tag_.getString(c_tag_.getColumnIndex("sender"));
                                _sender_first_name=c_tag_.getString(c_tag_.getColumnIndex("sender_first_name"));
                                _sender_first_name_two=c_tag_.getString(c_tag_.getColumnIndex("sender_first_name_two"));
                                _sender_last_name=c_tag_.getString(c_tag_.getColumnIndex("sender_last_name"));
                                _sender_last_name_two=c_tag_.getString(c_tag_.getColumnIndex("sender_last_name_two"));
                                _sender_address=c_tag_.getString(c_tag_.getColumnIndex("sender_address"));
                                _sender_address_city_id=c_tag_.getString(c_tag_.getColumnIndex("sender_address_city_id"));
                                _destiny=c_tag_.getString(c_tag_.getColumnIndex("destiny"));
                                _receiver_name=c_tag_.getString(c_tag_.getColumnIndex("receiver_name"));
                                _receiver_address=c_tag_.getString(c_tag_.getColumnIndex("receiver_address"));
                                _tag_keyexternal=c_tag_.getString(c_tag_.getColumnIndex("tag_keyexternal"));
                                _tag_type_package=c_tag_.getString(c_tag_.getColumnIndex("tag_type_package"));
                                _tag_item=c_tag_.getString(c_tag_.getColumnIndex("tag_item"));
                                _tag_weight=c_tag_.getString(c_tag_.getColumnIndex("tag_weight"));
                                _tag_observation=c_tag_.getString(c_tag_.getColumnIndex("tag_observation"));
                                _localstate=c_tag_.getString(c_tag_.getColumnIndex("localstate"));
                            } while(c_tag_.moveToNext());
                        }
                        c_tag_.close();
                        tag.close();
                        // Converts the stored sender id to its client spinner index, or null when
                        // no client row has that id. get_client_position calls equals on this id
                        // while walking client rows, so the row's sender must be non-null whenever
                        // any client exists.
                        position_client=get_client_position(_client_select_id);
                    } else {
                        //Get accountnumber for create request
                        account = id;
                        String _tag_id_actual = null;
                        try {
                            Integer _number_actual = Integer.valueOf(0);
                            invoice_resolution.open();
                            // Zero resolution rows means no tag number can be built: an alert
                            // appears, _tag_id_actual stays null, and onCreate still inserts the
                            // request row and builds the form with a null tag number.
                            int number_of_invoice_resolution = invoice_resolution.count(null);
                            invoice_resolution.close();

                            // The model is closed right after counting and reopened below to read
                            // the row, so each use has its own open and close pair.
                            if (number_of_invoice_resolution == 0) {
                                showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");
                            } else {
                                //Get data from table invoice_resolution
                                invoice_resolution.open();
                                // Only the first resolution row is read, in whatever order the
                                // query returns.
                                Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[] { "id", "tag_initial", "tag_end", "tag_number_actual" }, null, null);
                                if (c_invoice_resolution.moveToFirst()) {
                                    //Get info
                                    String invoice_resolution_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
                                    String invoice_resolution_tag_initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_initial"));
                                    String invoice_resolution_tag_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_end"));
                                    // The new number is the stored counter plus one. A null or
                                    // non-numeric counter makes parseInt throw
                                    // NumberFormatException, which the catch below turns into an
                                    // alert while the tag number stays null.
                                    _number_actual = Integer.parseInt(c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_number_actual"))) + 1;
                                    String _depe = getDependenceId();
                                    // Pad the dependence id with zeros to four digits
                                    String new_string = new String(new char[4 - _depe.length()]).replace("\0", "0");
                                    // new char[n] is filled with '\0', and replacing that with "0"
                                    // yields n zeros. Example: counter "41" gives 42 and
                                    // dependence id "7" gives padding "000", so the tag number is
                                    // "420007"; the "0" fallback of getDependenceId gives the
                                    // suffix "0000". The dependence id must be at most four
                                    // characters long, since the padding length is 4 minus its
                                    // length.
                                    String _d = _number_actual.toString() + new_string + _depe;
                                    _tag_id_actual = _d;
                                    //Plus 1 tag
                                    plusTag(_number_actual, invoice_resolution_id);
                                }
                                invoice_resolution.close();
                            }
                        } catch (NumberFormatException ex) {
                            // The alert shows the exception text, and the flow continues with a
                            // null tag number just as in the no-resolution case.
                            showAlertmsn("No se crea guia "+ex);
                        }
                        Date d = new Date();
                        CharSequence dateTimePutone  = DateFormat.format("yyyyMMddHHmmss", d.getTime());
                        String dateTimePutine = (String) dateTimePutone;
                        //Data tag id
                        data_tag_id=_tag_id_actual;
                        //Set image id
                        image_id = data_tag_id;
                        //Datetime
                        CharSequence dateTimeput  = DateFormat.format("yyyy-MM-dd HH:mm:ss", d.getTime());
                        // Start time of the create flow, carried into the tag row and JSON plot as
                        // dateTimeI when the form is saved.
                        dateTimeI = dateTimeput.toString();
                        //Messenger
                        user_id= getIdmessenger();
                        //City_id
                        String city_id= getCityIdmessenger();
                        //Tag_id
                        request_id=_tag_id_actual;
                        _name_button_ = "Guardar";

                        // Inserts a request row keyed by the intent id, with fixed state and
                        // service codes stored beside their display names and the messenger's city
                        // in all three city columns. It runs on each create-mode onCreate, also
                        // when no tag number was built.
                        ContentValues valuescreaterequest = new ContentValues();
                        valuescreaterequest.put("id", id);
                        valuescreaterequest.put("type_state_request_id", "20");
                        valuescreaterequest.put("type_state_request_name", "Asignada desde movilidad");
                        valuescreaterequest.put("type_service_id", "42");
                        valuescreaterequest.put("type_service_name", "NACIONAL");
                        valuescreaterequest.put("user_id", user_id);
                        valuescreaterequest.put("datetime_in", dateTimeI);
                        valuescreaterequest.put("local_state", "11");
                        valuescreaterequest.put("client_identification_type_id", "1");
                        // The messenger's city, the same value getftcityid later gives the tag as
                        // its origin.
                        valuescreaterequest.put("city_id", city_id);
                        valuescreaterequest.put("client_identification_city_id", city_id);
                        valuescreaterequest.put("client_address_city_id", city_id);
                        //Request
                        try {
                            request.open();
                            //Create request
                            request.create(valuescreaterequest);
                            request.close();
                        } catch (ActivityNotFoundException ex) {
                            showAlertmsn("No se creo la informacion del remitente "+ex);
                        }
                    }
                    //Verify if is have some images
                    conn_image.open();
                    // The count filters by request id and tag number, but the cursor below filters
                    // only by process_id, so once any image row exists for this tag, every image
                    // row of the request is checked. Rows whose file no longer exists are deleted,
                    // which includes rows added for camera launches that never wrote a file.
                    Integer i = conn_image.count("process_id=" + sqlLiteral(id) + " AND request_id = "+sqlLiteral(request_id));
                    conn_image.close();
                    // When no image row matches both ids the scan is skipped and the table is not
                    // reopened.
                    if (i > 0) {
                        conn_image.open();
                        Cursor c_image = conn_image.fetchAll(new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime", "datetime" }, "process_id = " + sqlLiteral(id), null);
                        if (c_image.moveToFirst()) {
                            do {
                                String image_id = c_image.getString(c_image.getColumnIndex("id"));
                                String image_step = c_image.getString(c_image.getColumnIndex("step"));
                                String image_path = c_image.getString(c_image.getColumnIndex("path"));
                                if (!new File(image_path).exists()) {
                                    //Delete images sqlite and directory
                                    deleteImage(image_id, image_path, image_step);
                                }
                            } while(c_image.moveToNext());
                        }
                        c_image.close();
                        conn_image.close();
                    }

                    // Fresh lists on each onCreate; the client and report spinners are filled from
                    // them below.
                    spinnerArrayclient = new ArrayList<String>();
                    spinnerArraypostal = new ArrayList<String>();
                    // Main (root) layout
                    setContentView(R.layout.layout_25);
                    // Enable back action
                    getActionBar().setDisplayHomeAsUpEnabled(true);
                    // Get string resources
                    getResources().getString(R.string.dotsinglerequest);
                    // Set LinearLayout detail process
                    LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
                    //Add view ID Process Title
                    TextView titleProcess = new TextView(this);
                    titleProcess.setText("Número de solicitud: ");
                    titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    titleProcess.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(titleProcess);
                    //Add view ID Process
                    TextView detailid = new TextView(this);
                    detailid.setText(id);
                    detailid.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    detailid.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailid);
                    //Add view temporary tag title
                    TextView detailstaterequest = new TextView(this);
                    detailstaterequest.setText("Guía temporal: ");
                    detailstaterequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    detailstaterequest.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailstaterequest);
                    //Add view temporary tag id
                    TextView detailservicename = new TextView(this);
                    detailservicename.setText(data_tag_id);
                    detailservicename.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    detailservicename.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(detailservicename);
                    //Add View ruler
                    View ruler3 = new View(this);
                    ruler3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    // A full-width bar two pixels high separates the request header from the form
                    // fields.
                    ruler3.setBackgroundColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(ruler3);
                    //Space
                    TextView spacefind = new TextView(this);
                    spacefind.setText("\n");
                    spacefind.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    spacefind.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(spacefind);
                    //Add view client spinner
                    TextView client_tv = new TextView(this);
                    client_tv.setText("Cliente");
                    client_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    client_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(client_tv);
                    //Prepare data database this module
                    client.open();
                    // No filter or ordering is given, matching the query in get_client_position;
                    // both rely on the same cursor order so a stored sender maps to the right
                    // spinner row.
                    Cursor c_data_client = client.fetchAll(new String[] { "id", "client_department_name" }, null, null);
                    if (c_data_client.moveToFirst()) {
                        do {
                            String client_id = c_data_client.getString(c_data_client.getColumnIndex("id"));
                            String client_name = c_data_client.getString(c_data_client.getColumnIndex("client_department_name"));
                            // Only display names enter the spinner; the save handler recovers the
                            // id later by querying on the chosen name.
                            spinnerArrayclient.add(client_name);

                        } while(c_data_client.moveToNext());
                    }
                    c_data_client.close();
                    client.close();
                    //Set option in spinner
                    spinnerclient = new Spinner(this);
                    ArrayAdapter<String> spinnerArrayAdapterclient = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, spinnerArrayclient);
                    spinnerclient.setAdapter(spinnerArrayAdapterclient);
                    // Small literal ids link views to the handlers' lookups: 1 is this client
                    // spinner, 2 to 9 the text fields in the order added, 20 the report spinner
                    // and 21 the report observation.
                    spinnerclient.setId(1);
                    //Default value
                    if (edit.equals("1")) {
                        if (_client_select_id!=null && position_client!=null) {
                            spinnerclient.setSelection(position_client);
                        }
                    }
                    //Add spinner in view
                    DetailProcess.addView(spinnerclient);
                    //Space
                    TextView space1 = new TextView(this);
                    space1.setText("\n");
                    space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space1.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space1);
                    //Add view sender address
                    TextView sender_address_tv = new TextView(this);
                    sender_address_tv.setText("Dirección de recogida");
                    sender_address_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_address_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_address_tv);
                    // Each text field is single-line, uses its label as hint, and gets any stored
                    // value as its initial text.
                    agree_sender_address = new EditText(this);
                    agree_sender_address.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_sender_address.setId(2);
                    agree_sender_address.setHint("Dirección de recogida");
                    agree_sender_address.setTextColor(Color.parseColor("#00348c"));
                    agree_sender_address.setLines(1);
                    agree_sender_address.setSingleLine(true);
                    // In create mode the "" default leaves the field empty so only the hint shows;
                    // in edit mode a null column is skipped the same way.
                    if (_sender_address!=null) {
                        agree_sender_address.setText(_sender_address);
                    }
                    DetailProcess.addView(agree_sender_address);
                    //Space
                    TextView space2 = new TextView(this);
                    space2.setText("\n");
                    space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space2.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space2);
                    //Add view receiver address
                    TextView receiver_address_tv = new TextView(this);
                    receiver_address_tv.setText("Dirección de destinatario");
                    receiver_address_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    receiver_address_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(receiver_address_tv);
                    agree_receiver_address = new EditText(this);
                    agree_receiver_address.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_receiver_address.setId(3);
                    agree_receiver_address.setHint("Dirección de destinatario");
                    agree_receiver_address.setTextColor(Color.parseColor("#00348c"));
                    agree_receiver_address.setLines(1);
                    agree_receiver_address.setSingleLine(true);
                    if (_receiver_address!=null) {
                        agree_receiver_address.setText(_receiver_address);
                    }
                    DetailProcess.addView(agree_receiver_address);
                    //Space
                    TextView space3 = new TextView(this);
                    space3.setText("\n");
                    space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space3.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space3);
                    //Add view receiver name
                    TextView receiver_name_tv = new TextView(this);
                    receiver_name_tv.setText("Nombre de destinatario");
                    receiver_name_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    receiver_name_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(receiver_name_tv);
                    agree_receiver_name = new EditText(this);
                    agree_receiver_name.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_receiver_name.setId(4);
                    agree_receiver_name.setHint("Nombre de destinatario");
                    agree_receiver_name.setTextColor(Color.parseColor("#00348c"));
                    agree_receiver_name.setLines(1);
                    agree_receiver_name.setSingleLine(true);
                    if (_receiver_name!=null) {
                        agree_receiver_name.setText(_receiver_name);
                    }
                    DetailProcess.addView(agree_receiver_name);
                    //Space
                    TextView space4 = new TextView(this);
                    space4.setText("\n");
                    space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space4.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space4);
                    //Add view seal number
                    TextView seal_number_tv = new TextView(this);
                    seal_number_tv.setText("Numero de precinto");
                    seal_number_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    seal_number_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(seal_number_tv);
                    agree_seal_number = new EditText(this);
                    agree_seal_number.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_seal_number.setId(5);
                    agree_seal_number.setHint("Numero de precinto");
                    agree_seal_number.setTextColor(Color.parseColor("#00348c"));
                    agree_seal_number.setLines(1);
                    agree_seal_number.setSingleLine(true);
                    // The seal field shows tag_keyexternal and the external guide field below
                    // shows tag_type_package; saveData and editData write them back to those same
                    // columns, so each pairing must change in both places together.
                    if (_tag_keyexternal!=null) {
                        agree_seal_number.setText(_tag_keyexternal);
                    }
                    DetailProcess.addView(agree_seal_number);
                    //Space
                    TextView space5 = new TextView(this);
                    space5.setText("\n");
                    space5.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space5.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space5);
                    //Add view tag external
                    TextView tag_external_tv = new TextView(this);
                    tag_external_tv.setText("Guia externa");
                    tag_external_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    tag_external_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(tag_external_tv);
                    agree_tag_external = new EditText(this);
                    agree_tag_external.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_tag_external.setId(6);
                    agree_tag_external.setHint("Guia externa");
                    agree_tag_external.setTextColor(Color.parseColor("#00348c"));
                    agree_tag_external.setLines(1);
                    agree_tag_external.setSingleLine(true);
                    // Filled from tag_type_package, and saving writes this field's text back to
                    // that column.
                    if (_tag_type_package!=null) {
                        agree_tag_external.setText(_tag_type_package);
                    }
                    DetailProcess.addView(agree_tag_external);
                    //Space
                    TextView space6 = new TextView(this);
                    space6.setText("\n");
                    space6.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space6.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space6);
                    //Add view items
                    TextView items_tv = new TextView(this);
                    items_tv.setText("Unidades");
                    items_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    items_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(items_tv);
                    agree_items = new EditText(this);
                    // Units and weight use a numeric keyboard; the text is still read and saved as
                    // a string and is not parsed here.
                    agree_items.setInputType(InputType.TYPE_CLASS_NUMBER);
                    agree_items.setId(7);
                    agree_items.setHint("Unidades");
                    agree_items.setTextColor(Color.parseColor("#00348c"));
                    agree_items.setLines(1);
                    agree_items.setSingleLine(true);
                    if (_tag_item!=null) {
                        agree_items.setText(_tag_item);
                    }
                    DetailProcess.addView(agree_items);
                    //Space
                    TextView space7 = new TextView(this);
                    space7.setText("\n");
                    space7.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space7.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space7);
                    //Add view weight
                    TextView weight_tv = new TextView(this);
                    weight_tv.setText("Peso");
                    weight_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    weight_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(weight_tv);
                    agree_weight = new EditText(this);
                    agree_weight.setInputType(InputType.TYPE_CLASS_NUMBER);
                    agree_weight.setId(8);
                    agree_weight.setHint("Peso");
                    agree_weight.setTextColor(Color.parseColor("#00348c"));
                    agree_weight.setLines(1);
                    agree_weight.setSingleLine(true);
                    if (_tag_weight!=null) {
                        agree_weight.setText(_tag_weight);
                    }
                    DetailProcess.addView(agree_weight);
                    //Space
                    TextView space8 = new TextView(this);
                    space8.setText("\n");
                    space8.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space8.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space8);
                    //Add view observacion
                    TextView observation_tv = new TextView(this);
                    observation_tv.setText("Observaciones");
                    observation_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    observation_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(observation_tv);
                    agree_observation = new EditText(this);
                    agree_observation.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_observation.setId(9);
                    agree_observation.setHint("Observaciones");
                    agree_observation.setTextColor(Color.parseColor("#00348c"));
                    agree_observation.setLines(1);
                    agree_observation.setSingleLine(true);
                    if (_tag_observation!=null) {
                        agree_observation.setText(_tag_observation);
                    }
                    DetailProcess.addView(agree_observation);
                    //Space
                    TextView space9 = new TextView(this);
                    space9.setText("\n");
                    space9.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space9.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space9);
                    // Add button to save
                    Button btn_save = new Button(this);
                    // "Guardar" in create mode and "Editar" in edit mode.
                    btn_save.setText(""+_name_button_+"");
                    btn_save.setTextSize(20);
                    btn_save.setTextColor(Color.parseColor("#ffffff"));
                    btn_save.setBackgroundColor(Color.parseColor("#2E86C1"));
                    btn_save.setClickable(true);
                    btn_save.setFocusable(true);
                    // Buttons span the full width and size their height to their content.
                    btn_save.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    DetailProcess.addView(btn_save);
                    // Save button click
                    btn_save.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            try {
                                Spinner sp_client = (Spinner) findViewById(1);
                                // With an ArrayAdapter the item id equals the position, so
                                // getItemAtPosition on the selected id returns the client name
                                // that is shown.
                                int client_id = (int) sp_client.getSelectedItemId();
                                String datatext_client = (String) sp_client.getItemAtPosition(client_id);
                                client.open();
                                // The client is found by display name, not by id; if two clients
                                // share a name the last row's id and department emitter are kept.
                                Cursor c_client = client.fetchAll(new String[] { "id", "client_department_name", "departmentemitter_id" }, "client_department_name = "+sqlLiteral(datatext_client), null);
                                if (c_client.moveToFirst()) {
                                    do {
                                        // These three fields keep their previous values when no
                                        // client row matches the name, since the loop only assigns
                                        // on a match.
                                        client_select_id = c_client.getString(c_client.getColumnIndex("id"));
                                        client_select_name = c_client.getString(c_client.getColumnIndex("client_department_name"));
                                        departmentemitter_select_id = c_client.getString(c_client.getColumnIndex("departmentemitter_id"));

                                    } while(c_client.moveToNext());
                                }
                                c_client.close();
                                client.close();

                                EditText sender_address_value  = (EditText) findViewById(2);
                                // Text is trimmed before validation and storage, so leading and
                                // trailing spaces do not reach the tag row.
                                sender_address_take = sender_address_value.getText().toString().trim();

                                EditText receiver_address_value  = (EditText) findViewById(3);
                                receiver_address_take = receiver_address_value.getText().toString().trim();

                                EditText receiver_name_value  = (EditText) findViewById(4);
                                receiver_name_take = receiver_name_value.getText().toString().trim();

                                EditText number_seal_value  = (EditText) findViewById(5);
                                number_seal_take = number_seal_value.getText().toString().trim();

                                EditText tag_external_value  = (EditText) findViewById(6);
                                tag_external_take = tag_external_value.getText().toString().trim();

                                EditText items_value  = (EditText) findViewById(7);
                                items_take = items_value.getText().toString().trim();

                                EditText weight_value  = (EditText) findViewById(8);
                                weight_take = weight_value.getText().toString().trim();

                                EditText observation_value  = (EditText) findViewById(9);
                                observation_take = observation_value.getText().toString().trim();

                                // Every field is required: the client must resolve to an id and
                                // each trimmed text must be non-empty, so a field holding only
                                // spaces fails. The observation counts as required here, unlike
                                // the report observation in the other part of the screen.
                                if (client_select_id != null && !client_select_id.isEmpty() && !sender_address_take.isEmpty() && !receiver_address_take.isEmpty() && !receiver_name_take.isEmpty() && !number_seal_take.isEmpty() && !tag_external_take.isEmpty() && !items_take.isEmpty() && !weight_take.isEmpty() && !observation_take.isEmpty()) {

                                    // 1. Instantiate an AlertDialog.Builder with its constructor
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(SetTagService.this);

                                    // 2. Chain together various setter methods to set the dialog characteristics
                                    builder1.setMessage("Realmente desea guardar la información diligenciada\n* Cliente: "+client_select_name+" "+departmentemitter_select_id+"\n* Direccion recogida: "+sender_address_take+"\n* Direccion destinatario: "+receiver_address_take+"\n* Nombre destinatario: "+receiver_name_take+"\n* Precinto: "+number_seal_take+"\n* Guia externa: "+tag_external_take+"\n* Unidades: "+items_take+"\n* Peso: "+weight_take+"\n* Observaciones: "+observation_take);
                                    // The summary lists every value before anything is written;
                                    // being cancelable, the back key dismisses it without saving.
                                    builder1.setCancelable(true);

                                    builder1.setPositiveButton(
                                            "Enviar",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    // "6" is the state saveEnd writes, so a finished tag
                                                    // can't be saved again. When creating, _localstate
                                                    // is "" and the check passes; when editing it comes
                                                    // from the tag row, whose localstate must then be
                                                    // non-null for this equals call.
                                                    if (_localstate.equals("6")) {
                                                        showAlertmsn("El servicio está Finalizado, no se puede realizar este proceso");
                                                    } else {
                                                        // Editing updates the row loaded in onCreate and
                                                        // creating inserts a new tag row; finish() follows
                                                        // either one, whatever its outcome.
                                                        if (edit.equals("1")) {
                                                            editData();
                                                        } else {
                                                            saveData();
                                                        }
                                                        finish();
                                                    }
                                                }
                                            }
                                    );
                                    builder1.setNegativeButton(
                                            "Cancelar",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            }
                                    );

                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                } else {
                                    // Nothing is saved and the fields keep their text, so the user
                                    // can fill the gap and press again.
                                    showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
                                }
                            } catch (ActivityNotFoundException ex) {
                                showAlertmsn("Ocurrio un error al guardar "+ex);
                            }
                        }
                    });

                    // Layout of the report tab
                    LinearLayout DetailSend = (LinearLayout) findViewById(R.id.detail_quest);
                    // The report container fills its parent and stacks its views vertically.
                    DetailSend.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    DetailSend.setOrientation(LinearLayout.VERTICAL);
                    //Space
                    TextView spacethree = new TextView(this);
                    spacethree.setText("\n");
                    spacethree.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    spacethree.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(spacethree);
                    //Add view select action send
                    TextView postal_tv = new TextView(this);
                    postal_tv.setText("Seleccione tipo de reporte");
                    postal_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    postal_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(postal_tv);
                    //Prepare data database this module
                    postal.open();
                    // Only report types flagged isTrack = 1 are listed; their names go into the
                    // spinner in cursor order and the handler maps the chosen name back to an id.
                    Cursor c_data_postal = postal.fetchAll(new String[] { "id", "name", "observation" }, "isTrack = 1", null);
                    if (c_data_postal.moveToFirst()) {
                        do {
                            String postal_id = c_data_postal.getString(c_data_postal.getColumnIndex("id"));
                            String postal_name = c_data_postal.getString(c_data_postal.getColumnIndex("name"));
                            spinnerArraypostal.add(postal_name);
                        } while(c_data_postal.moveToNext());
                    }
                    c_data_postal.close();
                    postal.close();
                    //Set option in spinner
                    spinnerpostal = new Spinner(this);
                    // Same dropdown layout as the client spinner; positions follow the order of
                    // spinnerArraypostal.
                    ArrayAdapter<String> spinnerArrayAdapterpostal = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, spinnerArraypostal);
                    spinnerpostal.setAdapter(spinnerArrayAdapterpostal);
                    spinnerpostal.setId(20);
                    //Add spinner in view
                    DetailSend.addView(spinnerpostal);
                    //Space
                    TextView spacefour = new TextView(this);
                    spacefour.setText("\n");
                    spacefour.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    spacefour.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(spacefour);
                    //Add view observation message
                    TextView observation_postal_tv = new TextView(this);
                    observation_postal_tv.setText("Observaciones de reporte");
                    observation_postal_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    observation_postal_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(observation_postal_tv);
                    agree_observation_postal = new EditText(this);
                    agree_observation_postal.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Read back in the report handler through findViewById(21).
                    agree_observation_postal.setId(21);
                    agree_observation_postal.setHint("Observaciones");
                    agree_observation_postal.setTextColor(Color.parseColor("#00348c"));
                    agree_observation_postal.setLines(1);
                    agree_observation_postal.setSingleLine(true);
                    DetailSend.addView(agree_observation_postal);
                    //Space
                    TextView space15 = new TextView(this);
                    space15.setText("\n");
                    space15.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    space15.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(space15);
                    //Add button to save message
                    Button btnsavemessage = new Button(this);
                    btnsavemessage.setText("Adicionar reporte");
                    btnsavemessage.setTextSize(20);
                    btnsavemessage.setTextColor(Color.parseColor("#ffffff"));
                    btnsavemessage.setBackgroundColor(Color.parseColor("#ffc107"));
                    btnsavemessage.setClickable(true);
                    btnsavemessage.setFocusable(true);
                    btnsavemessage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    DetailSend.addView(btnsavemessage);
                    // Save message button click
                    btnsavemessage.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            try {
                                Spinner sp_postal = (Spinner) findViewById(20);
                                int postal_id = (int) sp_postal.getSelectedItemId();
                                String datatext_postal = (String) sp_postal.getItemAtPosition(postal_id);
                                postal.open();
                                // Lookup by name again; postal_select_id is assigned only on a
                                // match, so it keeps any earlier value when nothing matches.
                                Cursor c_postal = postal.fetchAll(new String[] { "id", "name" }, "name = "+sqlLiteral(datatext_postal), null);
                                if (c_postal.moveToFirst()) {
                                    do {
                                        postal_select_id = c_postal.getString(c_postal.getColumnIndex("id"));
                                        postal_select_name = c_postal.getString(c_postal.getColumnIndex("name"));

                                    } while(c_postal.moveToNext());
                                }
                                c_postal.close();
                                postal.close();

                                EditText observation_postal_value  = (EditText) findViewById(21);
                                // Trimmed like the form fields, and allowed to stay empty.
                                observation_postal_take = observation_postal_value.getText().toString().trim();

                                // Only the report type is required; an empty observation is
                                // accepted and saved as "".
                                if (postal_select_id == null || postal_select_id.isEmpty()) {
                                    showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
                                } else {

                                    // 1. Instantiate an AlertDialog.Builder with its constructor
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(SetTagService.this);

                                    // 2. Chain together various setter methods to set the dialog characteristics
                                    builder1.setMessage("Realmente desea guardar la información diligenciada\n* Tipo de reporte: "+postal_select_name+"\n* Observacion: "+observation_postal_take);
                                    builder1.setCancelable(true);

                                    builder1.setPositiveButton(
                                            "Enviar",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    // Unlike the save and finish buttons, this path does
                                                    // not check _localstate, so a report can be added
                                                    // after the tag reached state "6".
                                                    saveMessage();
                                                    finish();
                                                }
                                            }
                                    );
                                    builder1.setNegativeButton(
                                            "Cancelar",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            }
                                    );

                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();
                                }
                            } catch (ActivityNotFoundException ex) {
                                showAlertmsn("Ocurrio un error al guardar "+ex);
                            }
                        }
                    });
                    //Get number of messages
                    fivepostalmobile_message.open();
                    // No condition is passed to count, so the number shown is not narrowed to this
                    // request or tag.
                    int message_count = fivepostalmobile_message.count(null);
                    fivepostalmobile_message.close();
                    TextView counted_tv = new TextView(this);
                    counted_tv.setText(String.valueOf(message_count));
                    counted_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    counted_tv.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(counted_tv);
                    //New spaces
                    TextView space16 = new TextView(this);
                    space16.setText("\n\n");
                    space16.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    space16.setTextColor(Color.parseColor("#00348c"));
                    DetailSend.addView(space16);
                    //Add button to finish the service
                    Button btnsaveend = new Button(this);
                    btnsaveend.setText("Terminar / finalizar servicio");
                    btnsaveend.setTextSize(20);
                    btnsaveend.setTextColor(Color.parseColor("#ffffff"));
                    btnsaveend.setBackgroundColor(Color.parseColor("#28a745"));
                    btnsaveend.setClickable(true);
                    btnsaveend.setFocusable(true);
                    btnsaveend.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    DetailSend.addView(btnsaveend);
                    // Finish button click
                    btnsaveend.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            try {
                                // 1. Instantiate an AlertDialog.Builder with its constructor
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(SetTagService.this);

                                // 2. Chain together various setter methods to set the dialog characteristics
                                builder1.setMessage("Realmente desea finalizar el servicio");
                                builder1.setCancelable(true);

                                builder1.setPositiveButton(
                                        "Enviar",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                // Same guard as saving: a tag already in state "6"
                                                // can't be finished again, and saveEnd then writes
                                                // "6" to the row whose id is _tag_id.
                                                if (_localstate.equals("6")) {
                                                    showAlertmsn("El servicio está Finalizado, no se puede realizar este proceso");
                                                } else {
                                                    saveEnd();
                                                    finish();
                                                }
                                            }
                                        }
                                );
                                builder1.setNegativeButton(
                                        "Cancelar",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        }
                                );

                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            } catch (ActivityNotFoundException ex) {
                                showAlertmsn("Ocurrio un error al guardar "+ex);
                            }
                        }
                    });
                    // Runs after id and request_id are set above, because each slot's file name
                    // and image queries are built from them, and after setContentView, because it
                    // looks up the photo views.
                    initializeTask();

                    Resources res = getResources();
                    TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                    // setup() must precede addTab for a TabHost found in a layout rather than
                    // owned by a TabActivity. The three tabs are added in order, each with an icon
                    // and an empty label.
                    tabs.setup();
                    TabHost.TabSpec spec = tabs.newTabSpec("mitab1");
                    spec.setContent(R.id.tab1);
                    spec.setIndicator("",res.getDrawable(R.drawable.pass_1));
                    tabs.addTab(spec);

                    spec = tabs.newTabSpec("mitab2");
                    spec.setContent(R.id.tab2);
                    spec.setIndicator("",res.getDrawable(R.drawable.pass_2));
                    tabs.addTab(spec);

                    spec = tabs.newTabSpec("mitab3");
                    spec.setContent(R.id.tab3);
                    spec.setIndicator("",res.getDrawable(R.drawable.pass_3));
                    tabs.addTab(spec);

                }
            }
        }
    }


    /**
     * Wraps the value in single quotes and doubles each single quote inside, e.g. O'Neil becomes
     * 'O''Neil'. String.valueOf turns null into the text null, so a null id is compared with
     * 'null' instead of throwing.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Backslashes are doubled first and quotes escaped second; in the other order the backslash
     * added before a quote would be doubled too. Example: a"b\c becomes a\"b\\c. null stays null,
     * which string concatenation then writes as the text null.
     */
    private static String escapeJson(String value){
    	return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Receives the fixes requested in onCreate until removeListeners unregisters it.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        @SuppressLint("InlinedApi")
        public void onLocationChanged(Location loc) {

            Double geoLongitud;
            Double geoLatitud;
            Float geoAccuracy;
            Long geoTime;
            Double geoAltitude;

            // Only fixes with accuracy above 0 and at most 50 metres are taken; Location reports 0
            // when it has no accuracy, so such fixes are skipped along with coarse ones. Example:
            // 12.5 passes, while 0 and 80 do not.
            if (loc.getAccuracy() <= 50 && loc.getAccuracy() > 0) {
                try {
                    ContentValues values = new ContentValues();
                    geoLatitud = loc.getLatitude();
                    geoLongitud = loc.getLongitude();
                    geoAccuracy = loc.getAccuracy();
                    // The fix time is in milliseconds since the epoch.
                    geoTime = loc.getTime();
                    geoAltitude = loc.getAltitude();
                    values.put("gpslatitude", geoLatitud);
                    values.put("gpslongitude", geoLongitud);
                    values.put("gpsaccuracy", geoAccuracy);
                    values.put("gpstime", geoTime);
                    values.put("gpsaltitude", geoAltitude);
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
     * Inserts a new tag row from the form state collected by the save click, stamped with a GPS
     * reading and the current time, with the full JSON plot stored in plot_sender.
     */
    private void saveData() {
        String tag_id = data_tag_id;

        String is_corporative = "1";

        // The messenger's city, or "0" without a messenger row; it serves as origin, destiny and
        // sender_address_city_id alike.
        String origin = getftcityid();
        String destiny = origin;

        // This local is the intent's request id and shadows the request_id field, which holds the
        // tag number; the tag row and JSON get the request id.
        String request_id = id;

        String invoice = "0";

        // A fresh tracker reads the location at save time, separately from the listener registered
        // in onCreate.
        GPSTracker gps = new GPSTracker(this);
        String plot = null;
        // check if GPS enabled
        double latitude = 0.0;
        double longitude = 0.0;
        double accuracy = 0.0;
        double time = 0.0;
        double altitude = 0.0;

        // If location is unavailable all five GPS values keep 0.0, and the row and JSON carry
        // those zeros.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            accuracy = gps.getAccuracy();
            time = gps.getTime();
            altitude = gps.getAltitude();
        }

        // "HH" is the hour of the day from 00 to 23, so 14:05:09 and 02:05:09
        // stay distinct. dateTimeO and dateTimeTake share this one value.
        String dateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();


        // Hand-built JSON array with one object, where every value, numbers included, is written
        // inside quotes. Free-text fields pass through escapeJson, so a typed 5" box becomes 5\"
        // box; ids, timestamps and GPS numbers are concatenated as they are, and a null field
        // appears as the text null inside quotes.
        plot = "[{\"tag_id\":\"" + data_tag_id + "\",\"request_id\":\"" + request_id + "\",\"origin\":\"" + origin + "\"," +
                "\"client_select_id\":\"" + client_select_id + "\"," +
                "\"departmentemitter_select_id\":\"" + departmentemitter_select_id + "\"," +
                "\"client_select_name\":\"" + escapeJson(client_select_name) + "\"," +
                "\"sender_address_take\":\"" + escapeJson(sender_address_take) + "\"," +
                "\"receiver_address_take\":\"" + escapeJson(receiver_address_take) + "\"," +
                "\"receiver_name_take\":\"" + escapeJson(receiver_name_take) + "\"," +
                "\"number_seal_take\":\"" + escapeJson(number_seal_take) + "\"," +
                "\"tag_external_take\":\"" + escapeJson(tag_external_take) + "\"," +
                "\"items_take\":\"" + escapeJson(items_take) + "\"," +
                "\"weight_take\":\"" + escapeJson(weight_take) + "\"," +
                "\"observation_take\":\"" + escapeJson(observation_take) + "\"," +
                "\"dateTimeI\":\"" + dateTimeI + "\"," +
                "\"dateTimeO\":\"" + dateTime + "\"," +
                "\"gpslatitude\":\"" + latitude + "\"," +
                "\"gpslongitude\":\"" + longitude + "\"," +
                "\"gpsaccuracy\":\"" + accuracy + "\"," +
                "\"gpstime\":\"" + time + "\"," +
                "\"gpsaltitude\":\"" + altitude + "\"," +
                "\"dateTimeTake\":\"" + dateTime + "\"}]";

        // The four sender name columns all take the client's display name, sender_address_city_id
        // and destiny both take origin, and localstate "2" marks a row created here, where
        // editData writes "4" and saveEnd "6".
        ContentValues valuescreatetag = new ContentValues();
        valuescreatetag.put("tag_id", tag_id);
        valuescreatetag.put("request_id", request_id);
        valuescreatetag.put("origin", origin);
        valuescreatetag.put("sender", client_select_id);
        valuescreatetag.put("sender_first_name", client_select_name);
        valuescreatetag.put("sender_first_name_two", client_select_name);
        valuescreatetag.put("sender_last_name", client_select_name);
        valuescreatetag.put("sender_last_name_two", client_select_name);
        valuescreatetag.put("sender_address", sender_address_take);
        valuescreatetag.put("sender_address_city_id", origin);
        valuescreatetag.put("destiny", destiny);
        valuescreatetag.put("receiver_name", receiver_name_take);
        valuescreatetag.put("receiver_address", receiver_address_take);
        valuescreatetag.put("tag_keyexternal", number_seal_take);
        valuescreatetag.put("tag_type_package", tag_external_take);
        valuescreatetag.put("tag_item", items_take);
        valuescreatetag.put("tag_weight", weight_take);
        valuescreatetag.put("tag_observation", observation_take);
        valuescreatetag.put("gpslatitude", latitude);
        valuescreatetag.put("gpslongitude", longitude);
        valuescreatetag.put("gpsaccuracy", accuracy);
        valuescreatetag.put("gpstime", time);
        valuescreatetag.put("gpsaltitude", altitude);
        valuescreatetag.put("dateTimeTake", dateTime);
        valuescreatetag.put("dateTimeI", dateTimeI);
        valuescreatetag.put("dateTimeO", dateTime);
        // plot_sender keeps the whole JSON text in one column beside the same values in their own
        // columns.
        valuescreatetag.put("plot_sender", plot);
        valuescreatetag.put("localstate", "2");
        valuescreatetag.put("is_corporative", is_corporative);

        // Columns this form does not collect get "" or "0", so the inserted row carries a value
        // for each of them.
        valuescreatetag.put("sender_identification", "");
        valuescreatetag.put("sender_type_document_id", "");
        valuescreatetag.put("sender_identification_city_id", "");
        valuescreatetag.put("sender_contact", "");
        valuescreatetag.put("sender_mail", "");
        valuescreatetag.put("sender_mobile", "");

        valuescreatetag.put("receiver_identification", "");
        valuescreatetag.put("receiver_type_document_id", "");
        valuescreatetag.put("receiver_contact", "");
        valuescreatetag.put("receiver_mail", "");
        valuescreatetag.put("receiver_mobile", "");
        valuescreatetag.put("receiver", "");
        valuescreatetag.put("tag_type_product_code", "");
        valuescreatetag.put("tag_length", "0");
        valuescreatetag.put("tag_wide", "0");
        valuescreatetag.put("tag_height", "0");
        valuescreatetag.put("tag_weight_volume", "0");
        valuescreatetag.put("tag_weight_real", "0");
        valuescreatetag.put("tag", "0");

        valuescreatetag.put("value_declared_value", "0");
        valuescreatetag.put("value_load_value", "0");
        valuescreatetag.put("value_value_sure", "0");
        valuescreatetag.put("value_value_others", "0");
        valuescreatetag.put("value_value_total", "0");

        valuescreatetag.put("value_expected_rate", "0");
        valuescreatetag.put("value_discount", "0");
        valuescreatetag.put("value_credit", "0");
        valuescreatetag.put("value_cut", "0");
        valuescreatetag.put("typeservice_tag_id", "0");
        valuescreatetag.put("value", "0");
        valuescreatetag.put("invoice", invoice);
        valuescreatetag.put("departmentemmiter_id", departmentemitter_select_id);


        // Only ActivityNotFoundException is caught; its text then appears in an alert, and the
        // caller still finishes the activity.
        try {
            tag.open();
            tag.create(valuescreatetag);
            tag.close();
        } catch (ActivityNotFoundException e) {
            showAlertmsn("Fivepostal: No se creo la informacion del remitente " + e);
        }
    }


    /**
     * Builds the same values as saveData from the current form state but updates the existing row
     * whose id is _tag_id, loaded in onCreate. localstate becomes "4" and the JSON puts
     * client_select_name before departmentemitter_select_id; dateTimeI is sent as well, although
     * only the create path sets it.
     */
    private void editData() {


        String tag_id = data_tag_id;

        String is_corporative = "1";

        String origin = getftcityid();
        String destiny = origin;

        String request_id = id;

        String invoice = "0";

        GPSTracker gps = new GPSTracker(this);
        String plot = null;
        // check if GPS enabled
        double latitude = 0.0;
        double longitude = 0.0;
        double accuracy = 0.0;
        double time = 0.0;
        double altitude = 0.0;

        // Same fallback as saveData: 0.0 for all five GPS values when location is unavailable.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            accuracy = gps.getAccuracy();
            time = gps.getTime();
            altitude = gps.getAltitude();
        }

        String dateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();


        plot = "[{\"tag_id\":\"" + data_tag_id + "\",\"request_id\":\"" + request_id + "\",\"origin\":\"" + origin + "\"," +
                "\"client_select_id\":\"" + client_select_id + "\"," +
                "\"client_select_name\":\"" + escapeJson(client_select_name) + "\"," +
                "\"departmentemitter_select_id\":\"" + departmentemitter_select_id + "\"," +
                "\"sender_address_take\":\"" + escapeJson(sender_address_take) + "\"," +
                "\"receiver_address_take\":\"" + escapeJson(receiver_address_take) + "\"," +
                "\"receiver_name_take\":\"" + escapeJson(receiver_name_take) + "\"," +
                "\"number_seal_take\":\"" + escapeJson(number_seal_take) + "\"," +
                "\"tag_external_take\":\"" + escapeJson(tag_external_take) + "\"," +
                "\"items_take\":\"" + escapeJson(items_take) + "\"," +
                "\"weight_take\":\"" + escapeJson(weight_take) + "\"," +
                "\"observation_take\":\"" + escapeJson(observation_take) + "\"," +
                "\"dateTimeI\":\"" + dateTimeI + "\"," +
                "\"dateTimeO\":\"" + dateTime + "\"," +
                "\"gpslatitude\":\"" + latitude + "\"," +
                "\"gpslongitude\":\"" + longitude + "\"," +
                "\"gpsaccuracy\":\"" + accuracy + "\"," +
                "\"gpstime\":\"" + time + "\"," +
                "\"gpsaltitude\":\"" + altitude + "\"," +
                "\"dateTimeTake\":\"" + dateTime + "\"}]";

        // The values mirror saveData one to one except localstate, so the update rewrites every
        // column the insert set.
        ContentValues valuescreatetag = new ContentValues();

        // The stored tag number that onCreate read through the request subselect.
        valuescreatetag.put("tag_id", tag_id);
        valuescreatetag.put("request_id", request_id);
        valuescreatetag.put("origin", origin);
        valuescreatetag.put("sender", client_select_id);
        valuescreatetag.put("sender_first_name", client_select_name);
        valuescreatetag.put("sender_first_name_two", client_select_name);
        valuescreatetag.put("sender_last_name", client_select_name);
        valuescreatetag.put("sender_last_name_two", client_select_name);
        valuescreatetag.put("sender_address", sender_address_take);
        valuescreatetag.put("sender_address_city_id", origin);
        valuescreatetag.put("destiny", destiny);
        valuescreatetag.put("receiver_name", receiver_name_take);
        valuescreatetag.put("receiver_address", receiver_address_take);
        valuescreatetag.put("tag_keyexternal", number_seal_take);
        valuescreatetag.put("tag_type_package", tag_external_take);
        valuescreatetag.put("tag_item", items_take);
        valuescreatetag.put("tag_weight", weight_take);
        valuescreatetag.put("tag_observation", observation_take);
        valuescreatetag.put("gpslatitude", latitude);
        valuescreatetag.put("gpslongitude", longitude);
        valuescreatetag.put("gpsaccuracy", accuracy);
        valuescreatetag.put("gpstime", time);
        valuescreatetag.put("gpsaltitude", altitude);
        valuescreatetag.put("dateTimeTake", dateTime);
        valuescreatetag.put("dateTimeI", dateTimeI);
        valuescreatetag.put("dateTimeO", dateTime);
        valuescreatetag.put("plot_sender", plot);
        // "4" separates an edited row from a newly saved one ("2") and a finished one ("6").
        valuescreatetag.put("localstate", "4");
        valuescreatetag.put("is_corporative", is_corporative);


        valuescreatetag.put("sender_identification", "");
        valuescreatetag.put("sender_type_document_id", "");
        valuescreatetag.put("sender_identification_city_id", "");
        valuescreatetag.put("sender_contact", "");
        valuescreatetag.put("sender_mail", "");
        valuescreatetag.put("sender_mobile", "");

        valuescreatetag.put("receiver_identification", "");
        valuescreatetag.put("receiver_type_document_id", "");
        valuescreatetag.put("receiver_contact", "");
        valuescreatetag.put("receiver_mail", "");
        valuescreatetag.put("receiver_mobile", "");
        valuescreatetag.put("receiver", "");
        valuescreatetag.put("tag_type_product_code", "");
        valuescreatetag.put("tag_length", "0");
        valuescreatetag.put("tag_wide", "0");
        valuescreatetag.put("tag_height", "0");
        valuescreatetag.put("tag_weight_volume", "0");
        valuescreatetag.put("tag_weight_real", "0");
        valuescreatetag.put("tag", "0");

        valuescreatetag.put("value_declared_value", "0");
        valuescreatetag.put("value_load_value", "0");
        valuescreatetag.put("value_value_sure", "0");
        valuescreatetag.put("value_value_others", "0");
        valuescreatetag.put("value_value_total", "0");

        valuescreatetag.put("value_expected_rate", "0");
        valuescreatetag.put("value_discount", "0");
        valuescreatetag.put("value_credit", "0");
        valuescreatetag.put("value_cut", "0");
        valuescreatetag.put("typeservice_tag_id", "0");
        valuescreatetag.put("value", "0");
        valuescreatetag.put("invoice", invoice);
        valuescreatetag.put("departmentemmiter_id", departmentemitter_select_id);
        try {
            tag.open();
            // The update key is the tag row's id column, not its tag_id.
            tag.update(valuescreatetag, _tag_id);
            tag.close();
        } catch (ActivityNotFoundException e) {
            showAlertmsn("Fivepostal: No se creo la edita del remitente " + e);
        }

    }

    /**
     * Marks the tag finished by writing localstate "6", which the save and finish guards then
     * refuse, together with tag_id, request_id and is_corporative; no other column is put in the
     * update.
     */
    private void saveEnd() {


        String tag_id = data_tag_id;
        String is_corporative = "1";
        // The intent's request id, not the tag number held in the field of the same name.
        String request_id = id;

        ContentValues valuescreatetag = new ContentValues();
        valuescreatetag.put("tag_id", tag_id);
        valuescreatetag.put("request_id", request_id);
        valuescreatetag.put("localstate", "6");
        valuescreatetag.put("is_corporative", is_corporative);
        try {
            tag.open();
            // The key is _tag_id, which only the edit path loads; when creating it is still "".
            tag.update(valuescreatetag, _tag_id);
            tag.close();
        } catch (ActivityNotFoundException e) {
            showAlertmsn("Fivepostal: No se creo la edita del remitente " + e);
        }

    }


    /**
     * Adds one report message for this request and tag: the chosen report type id, its
     * observation, and a JSON plot carrying the current form fields, the report and a GPS reading.
     */
    private void saveMessage() {

        String plot = null;
        String observation = null;
        String returnpostal_id = null;

        String request_id = id;
        String tag_id = data_tag_id;

        // origin goes only into the JSON plot; the message row gets no origin column here.
        String origin = getftcityid();


        double latitude = 0.0;
        double longitude = 0.0;
        double accuracy = 0.0;
        double time = 0.0;
        double altitude = 0.0;
        // check if GPS enabled
        GPSTracker gps = new GPSTracker(this);
        // The GPS reading is taken at the moment the report is saved.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            accuracy = gps.getAccuracy();
            time = gps.getTime();
            altitude = gps.getAltitude();
        }

        // Same 24-hour format as the save paths, used for both dateTimeO and dateTimeTake.
        String dateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();

        // Both come from the report click handler that runs just before this method.
        returnpostal_id = postal_select_id;
        observation = observation_postal_take;

        // The form fields come from the last save click in this instance; if it never ran they are
        // null and appear as the text null. escapeJson covers the free text here as in saveData.
        plot = "[{\"tag_id\":\"" + data_tag_id + "\",\"request_id\":\"" + request_id + "\",\"origin\":\"" + origin + "\"," +
                "\"client_select_id\":\"" + client_select_id + "\"," +
                "\"client_select_name\":\"" + escapeJson(client_select_name) + "\"," +
                "\"sender_address_take\":\"" + escapeJson(sender_address_take) + "\"," +
                "\"receiver_address_take\":\"" + escapeJson(receiver_address_take) + "\"," +
                "\"receiver_name_take\":\"" + escapeJson(receiver_name_take) + "\"," +
                "\"number_seal_take\":\"" + escapeJson(number_seal_take) + "\"," +
                "\"tag_external_take\":\"" + escapeJson(tag_external_take) + "\"," +
                "\"items_take\":\"" + escapeJson(items_take) + "\"," +
                "\"weight_take\":\"" + escapeJson(weight_take) + "\"," +
                "\"observation_take\":\"" + escapeJson(observation_take) + "\"," +
                "\"postal_select_name\":\"" + escapeJson(postal_select_name) + "\"," +
                "\"postal_select_id\":\"" + postal_select_id + "\"," +
                "\"observation_postal_take\":\"" + escapeJson(observation_postal_take) + "\"," +
                "\"dateTimeI\":\"" + dateTimeI + "\"," +
                "\"dateTimeO\":\"" + dateTime + "\"," +
                "\"gpslatitude\":\"" + latitude + "\"," +
                "\"gpslongitude\":\"" + longitude + "\"," +
                "\"gpsaccuracy\":\"" + accuracy + "\"," +
                "\"gpstime\":\"" + time + "\"," +
                "\"gpsaltitude\":\"" + altitude + "\"," +
                "\"dateTimeTake\":\"" + dateTime + "\"}]";

        // Start save Sqlite
        ContentValues valuescreatetag = new ContentValues();
        valuescreatetag.put("tag_id", tag_id);
        valuescreatetag.put("request_id", request_id);
        valuescreatetag.put("typereturn_id", returnpostal_id);
        valuescreatetag.put("observation", observation);
        // The row itself holds only ids, observation and plot, so every other detail travels
        // inside the JSON.
        valuescreatetag.put("plot", plot);
        try {
            fivepostalmobile_message.open();
            fivepostalmobile_message.create(valuescreatetag);
            fivepostalmobile_message.close();
        } catch (ActivityNotFoundException e) {
            showAlertmsn("No se creo la informacion del remitente " + e);
        }

    }

    /**
     * Matches by id, path and step together, so only the exact row found in onCreate's scan is
     * removed; the photo file is not touched here.
     */
    private void deleteImage(String id, String external_image, String step) {
        conn_image.open();
        conn_image.deleteByCondition("id='" + id + "' AND path='" + external_image + "' AND step = '" + step + "'");
        conn_image.close();
    }


    /**
     * Looks up one postal row's identification column and returns it, or null when no row has that
     * id. It builds its own postal instance rather than using the field, and closes model and
     * cursor in both branches.
     */
    private Integer getpostal_identification(String postal_id) {
        Integer identification = null;
        postal postal = new postal(this);
        postal.open();
        final String qrySql1 = "id = '" + postal_id + "'";
        String[] selected = {"identification"};
        Cursor formsuser_users = postal.fetchAll(selected, qrySql1, null);
        if (formsuser_users.moveToFirst()) {
            identification = formsuser_users.getInt(formsuser_users.getColumnIndex("identification"));
            postal.close();
            formsuser_users.close();
        } else {
            postal.close();
            formsuser_users.close();
        }
        return identification;
    }

    /**
     * Shows a dialog and returns at once; the caller keeps running, so code after a call still
     * executes, e.g. onCreate goes on building the form after the no-resolution alert.
     */
    public void showAlertmsn(String mensaje) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        ad.setMessage(mensaje);
        ad.show();
    }

    public void removeListeners() {
        // The listener is removed only while both references exist; afterwards the manager
        // reference is dropped, so a second call finds it null and does nothing.
        if ((locationManager != null) && (MyLocationListener != null)) {
            locationManager.removeUpdates(MyLocationListener);
        }
        if (locationManager != null) {
            locationManager = null;
        }
    }


    /**
     * Caption for one slot from this request's image rows with that step; with several rows the
     * last one's text is kept, and with none the result is "". It joins the step, account,
     * datetime and the gpstime stored by add_image_to_model.
     */
    private String showInformationPicture(String step) {
        String infoPicture = "";
        conn_image.open();
        final String qrySql1 = "process_id = '" + id + "' AND step = '" + step + "'";
        String[] selected = {"account", "step", "gpstime", "datetime"};
        Cursor c_image = conn_image.fetchAll(selected, qrySql1, null);

        // The loop overwrites infoPicture on each row, so only the last row's caption is returned.
        if (c_image.moveToFirst()) {
            do {
                String image_account = c_image.getString(c_image.getColumnIndex("account"));
                String image_step = c_image.getString(c_image.getColumnIndex("step"));
                String image_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
                String image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));
                infoPicture = "Datos de la imágen tomada " + image_step + "\n" +
                        "Cuenta:" + image_account + " " + image_datetime + " " + image_gpstime;
            } while (c_image.moveToNext());
        }
        c_image.close();
        conn_image.close();
        return infoPicture;
    }

/*
 * initializeTask fills the thirty photo slots: each slot shows its captured
 * picture with a caption, or a placeholder when no file exists, and then gives
 * each slot a click listener that starts the camera.
 */


    private void initializeTask() {
        // havepN records which slots have a file; their view sizes are set in a second pass after
        // every slot has been loaded.
        boolean havep1 = false;
        boolean havep2 = false;
        boolean havep3 = false;
        boolean havep4 = false;
        boolean havep5 = false;
        boolean havep6 = false;
        boolean havep7 = false;
        boolean havep8 = false;
        boolean havep9 = false;
        boolean havep10 = false;
        boolean havep11 = false;
        boolean havep12 = false;
        boolean havep13 = false;
        boolean havep14 = false;
        boolean havep15 = false;
        boolean havep16 = false;
        boolean havep17 = false;
        boolean havep18 = false;
        boolean havep19 = false;
        boolean havep20 = false;
        boolean havep21 = false;
        boolean havep22 = false;
        boolean havep23 = false;
        boolean havep24 = false;
        boolean havep25 = false;
        boolean havep26 = false;
        boolean havep27 = false;
        boolean havep28 = false;
        boolean havep29 = false;
        boolean havep30 = false;

        // All thirty views must exist in the layout, since the results are used without null
        // checks.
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

        // Example: id "123" and request_id "420007" give rootpath + "123_420007_p1.jpg", the same
        // name the slot 1 click listener writes to and getNumPictures counts.
        File tmp_path_p1 = new File(rootpath + id + "_" + request_id + "_p1.jpg");
        if (tmp_path_p1.exists()) {
            String infoPicture = showInformationPicture("1");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo1);
            // The caption container fills its parent and stacks its text vertically.
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep1 = true;
            // scaleBitmap resizes the file on its first display and otherwise just shows it; its
            // result is ignored here, and the slot still counts as having a photo.
            scaleBitmap(tmpphoto1, tmp_path_p1, "1");
        } else {
            // Without a file the slot shows the placeholder at 128x128, scaled down only if larger
            // than the view, and stays tappable to take a photo.
            tmpphoto1.setImageResource(R.drawable.picture);
            tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // Slots 2 to 30 repeat slot 1's steps, each with its own N in the file name, caption step,
        // text container and image view.
        File tmp_path_p2 = new File(rootpath + id + "_" + request_id + "_p2.jpg");
        if (tmp_path_p2.exists()) {
            String infoPicture = showInformationPicture("2");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo2);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep2 = true;
            scaleBitmap(tmpphoto2, tmp_path_p2, "2");
        } else {
            tmpphoto2.setImageResource(R.drawable.picture);
            tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p3 = new File(rootpath + id + "_" + request_id + "_p3.jpg");
        if (tmp_path_p3.exists()) {
            String infoPicture = showInformationPicture("3");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo3);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep3 = true;
            scaleBitmap(tmpphoto3, tmp_path_p3, "3");
        } else {
            tmpphoto3.setImageResource(R.drawable.picture);
            tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p4 = new File(rootpath + id + "_" + request_id + "_p4.jpg");
        if (tmp_path_p4.exists()) {
            String infoPicture = showInformationPicture("4");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo4);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep4 = true;
            scaleBitmap(tmpphoto4, tmp_path_p4, "4");
        } else {
            tmpphoto4.setImageResource(R.drawable.picture);
            tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p5 = new File(rootpath + id + "_" + request_id + "_p5.jpg");
        if (tmp_path_p5.exists()) {
            String infoPicture = showInformationPicture("5");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo5);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep5 = true;
            scaleBitmap(tmpphoto5, tmp_path_p5, "5");
        } else {
            tmpphoto5.setImageResource(R.drawable.picture);
            tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p6 = new File(rootpath + id + "_" + request_id + "_p6.jpg");
        if (tmp_path_p6.exists()) {
            String infoPicture = showInformationPicture("6");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo6);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep6 = true;
            scaleBitmap(tmpphoto6, tmp_path_p6, "6");
        } else {
            tmpphoto6.setImageResource(R.drawable.picture);
            tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p7 = new File(rootpath + id + "_" + request_id + "_p7.jpg");
        if (tmp_path_p7.exists()) {
            String infoPicture = showInformationPicture("7");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo7);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep7 = true;
            scaleBitmap(tmpphoto7, tmp_path_p7, "7");
        } else {
            tmpphoto7.setImageResource(R.drawable.picture);
            tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p8 = new File(rootpath + id + "_" + request_id + "_p8.jpg");
        if (tmp_path_p8.exists()) {
            String infoPicture = showInformationPicture("8");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo8);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep8 = true;
            scaleBitmap(tmpphoto8, tmp_path_p8, "8");
        } else {
            tmpphoto8.setImageResource(R.drawable.picture);
            tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p9 = new File(rootpath + id + "_" + request_id + "_p9.jpg");
        if (tmp_path_p9.exists()) {
            String infoPicture = showInformationPicture("9");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo9);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep9 = true;
            scaleBitmap(tmpphoto9, tmp_path_p9, "9");
        } else {
            tmpphoto9.setImageResource(R.drawable.picture);
            tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p10 = new File(rootpath + id + "_" + request_id + "_p10.jpg");
        if (tmp_path_p10.exists()) {
            String infoPicture = showInformationPicture("10");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo10);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep10 = true;
            scaleBitmap(tmpphoto10, tmp_path_p10, "10");
        } else {
            tmpphoto10.setImageResource(R.drawable.picture);
            tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p11 = new File(rootpath + id + "_" + request_id + "_p11.jpg");
        if (tmp_path_p11.exists()) {
            String infoPicture = showInformationPicture("11");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo11);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep11 = true;
            scaleBitmap(tmpphoto11, tmp_path_p11, "11");
        } else {
            tmpphoto11.setImageResource(R.drawable.picture);
            tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p12 = new File(rootpath + id + "_" + request_id + "_p12.jpg");
        if (tmp_path_p12.exists()) {
            String infoPicture = showInformationPicture("12");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo12);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep12 = true;
            scaleBitmap(tmpphoto12, tmp_path_p12, "12");
        } else {
            tmpphoto12.setImageResource(R.drawable.picture);
            tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p13 = new File(rootpath + id + "_" + request_id + "_p13.jpg");
        if (tmp_path_p13.exists()) {
            String infoPicture = showInformationPicture("13");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo13);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep13 = true;
            scaleBitmap(tmpphoto13, tmp_path_p13, "13");
        } else {
            tmpphoto13.setImageResource(R.drawable.picture);
            tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p14 = new File(rootpath + id + "_" + request_id + "_p14.jpg");
        if (tmp_path_p14.exists()) {
            String infoPicture = showInformationPicture("14");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo14);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep14 = true;
            scaleBitmap(tmpphoto14, tmp_path_p14, "14");
        } else {
            tmpphoto14.setImageResource(R.drawable.picture);
            tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p15 = new File(rootpath + id + "_" + request_id + "_p15.jpg");
        if (tmp_path_p15.exists()) {
            String infoPicture = showInformationPicture("15");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo15);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep15 = true;
            scaleBitmap(tmpphoto15, tmp_path_p15, "15");
        } else {
            tmpphoto15.setImageResource(R.drawable.picture);
            tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p16 = new File(rootpath + id + "_" + request_id + "_p16.jpg");
        if (tmp_path_p16.exists()) {
            String infoPicture = showInformationPicture("16");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo16);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep16 = true;
            scaleBitmap(tmpphoto16, tmp_path_p16, "16");
        } else {
            tmpphoto16.setImageResource(R.drawable.picture);
            tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p17 = new File(rootpath + id + "_" + request_id + "_p17.jpg");
        if (tmp_path_p17.exists()) {
            String infoPicture = showInformationPicture("17");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo17);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep17 = true;
            scaleBitmap(tmpphoto17, tmp_path_p17, "17");
        } else {
            tmpphoto17.setImageResource(R.drawable.picture);
            tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p18 = new File(rootpath + id + "_" + request_id + "_p18.jpg");
        if (tmp_path_p18.exists()) {
            String infoPicture = showInformationPicture("18");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo18);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep18 = true;
            scaleBitmap(tmpphoto18, tmp_path_p18, "18");
        } else {
            tmpphoto18.setImageResource(R.drawable.picture);
            tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p19 = new File(rootpath + id + "_" + request_id + "_p19.jpg");
        if (tmp_path_p19.exists()) {
            String infoPicture = showInformationPicture("19");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo19);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep19 = true;
            scaleBitmap(tmpphoto19, tmp_path_p19, "19");
        } else {
            tmpphoto19.setImageResource(R.drawable.picture);
            tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p20 = new File(rootpath + id + "_" + request_id + "_p20.jpg");
        if (tmp_path_p20.exists()) {
            String infoPicture = showInformationPicture("20");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo20);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep20 = true;
            scaleBitmap(tmpphoto20, tmp_path_p20, "20");
        } else {
            tmpphoto20.setImageResource(R.drawable.picture);
            tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p21 = new File(rootpath + id + "_" + request_id + "_p21.jpg");
        if (tmp_path_p21.exists()) {
            String infoPicture = showInformationPicture("21");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo21);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep21 = true;
            scaleBitmap(tmpphoto21, tmp_path_p21, "21");
        } else {
            tmpphoto21.setImageResource(R.drawable.picture);
            tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p22 = new File(rootpath + id + "_" + request_id + "_p22.jpg");
        if (tmp_path_p22.exists()) {
            String infoPicture = showInformationPicture("22");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo22);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep22 = true;
            scaleBitmap(tmpphoto22, tmp_path_p22, "22");
        } else {
            tmpphoto22.setImageResource(R.drawable.picture);
            tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p23 = new File(rootpath + id + "_" + request_id + "_p23.jpg");
        if (tmp_path_p23.exists()) {
            String infoPicture = showInformationPicture("23");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo23);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep23 = true;
            scaleBitmap(tmpphoto23, tmp_path_p23, "23");
        } else {
            tmpphoto23.setImageResource(R.drawable.picture);
            tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p24 = new File(rootpath + id + "_" + request_id + "_p24.jpg");
        if (tmp_path_p24.exists()) {
            String infoPicture = showInformationPicture("24");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo24);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep24 = true;
            scaleBitmap(tmpphoto24, tmp_path_p24, "24");
        } else {
            tmpphoto24.setImageResource(R.drawable.picture);
            tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p25 = new File(rootpath + id + "_" + request_id + "_p25.jpg");
        if (tmp_path_p25.exists()) {
            String infoPicture = showInformationPicture("25");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo25);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep25 = true;
            scaleBitmap(tmpphoto25, tmp_path_p25, "25");
        } else {
            tmpphoto25.setImageResource(R.drawable.picture);
            tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p26 = new File(rootpath + id + "_" + request_id + "_p26.jpg");
        if (tmp_path_p26.exists()) {
            String infoPicture = showInformationPicture("26");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo26);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep26 = true;
            scaleBitmap(tmpphoto26, tmp_path_p26, "26");
        } else {
            tmpphoto26.setImageResource(R.drawable.picture);
            tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p27 = new File(rootpath + id + "_" + request_id + "_p27.jpg");
        if (tmp_path_p27.exists()) {
            String infoPicture = showInformationPicture("27");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo27);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep27 = true;
            scaleBitmap(tmpphoto27, tmp_path_p27, "27");
        } else {
            tmpphoto27.setImageResource(R.drawable.picture);
            tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p28 = new File(rootpath + id + "_" + request_id + "_p28.jpg");
        if (tmp_path_p28.exists()) {
            String infoPicture = showInformationPicture("28");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo28);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep28 = true;
            scaleBitmap(tmpphoto28, tmp_path_p28, "28");
        } else {
            tmpphoto28.setImageResource(R.drawable.picture);
            tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p29 = new File(rootpath + id + "_" + request_id + "_p29.jpg");
        if (tmp_path_p29.exists()) {
            String infoPicture = showInformationPicture("29");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo29);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep29 = true;
            scaleBitmap(tmpphoto29, tmp_path_p29, "29");
        } else {
            tmpphoto29.setImageResource(R.drawable.picture);
            tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        File tmp_path_p30 = new File(rootpath + id + "_" + request_id + "_p30.jpg");
        if (tmp_path_p30.exists()) {
            String infoPicture = showInformationPicture("30");
            LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo30);
            LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
            TextView detailPicture = new TextView(this);
            detailPicture.setText(infoPicture);
            detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
            detailPicture.setTextColor(Color.parseColor("#00348c"));
            LyDetailPicture.addView(detailPicture);
            havep30 = true;
            scaleBitmap(tmpphoto30, tmp_path_p30, "30");
        } else {
            tmpphoto30.setImageResource(R.drawable.picture);
            tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
            tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }


        // Sizing runs only for slots with a real photo, after all thirty were loaded; placeholders
        // keep their 128x128 parameters.
        if (havep1) setImageviewDimensions(tmpphoto1);
        if (havep2) setImageviewDimensions(tmpphoto2);
        if (havep3) setImageviewDimensions(tmpphoto3);
        if (havep4) setImageviewDimensions(tmpphoto4);
        if (havep5) setImageviewDimensions(tmpphoto5);
        if (havep6) setImageviewDimensions(tmpphoto6);
        if (havep7) setImageviewDimensions(tmpphoto7);
        if (havep8) setImageviewDimensions(tmpphoto8);
        if (havep9) setImageviewDimensions(tmpphoto9);
        if (havep10) setImageviewDimensions(tmpphoto10);
        if (havep11) setImageviewDimensions(tmpphoto11);
        if (havep12) setImageviewDimensions(tmpphoto12);
        if (havep13) setImageviewDimensions(tmpphoto13);
        if (havep14) setImageviewDimensions(tmpphoto14);
        if (havep15) setImageviewDimensions(tmpphoto15);
        if (havep16) setImageviewDimensions(tmpphoto16);
        if (havep17) setImageviewDimensions(tmpphoto17);
        if (havep18) setImageviewDimensions(tmpphoto18);
        if (havep19) setImageviewDimensions(tmpphoto19);
        if (havep20) setImageviewDimensions(tmpphoto20);
        if (havep21) setImageviewDimensions(tmpphoto21);
        if (havep22) setImageviewDimensions(tmpphoto22);
        if (havep23) setImageviewDimensions(tmpphoto23);
        if (havep24) setImageviewDimensions(tmpphoto24);
        if (havep25) setImageviewDimensions(tmpphoto25);
        if (havep26) setImageviewDimensions(tmpphoto26);
        if (havep27) setImageviewDimensions(tmpphoto27);
        if (havep28) setImageviewDimensions(tmpphoto28);
        if (havep29) setImageviewDimensions(tmpphoto29);
        if (havep30) setImageviewDimensions(tmpphoto30);

        // Sets the slot's path, then asks a camera app through a chooser to write the picture to
        // that file via EXTRA_OUTPUT. add_image_to_model runs right after startActivityForResult
        // returns, before the camera finishes, so a row exists even if no picture is taken;
        // onCreate's scan later deletes rows whose file is missing.
        tmpphoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is stored before the camera starts so that setPhoto, called from
                // onResume, knows which slot to redraw.
                photoPath1 = rootpath + id + "_" + request_id + "_p1.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath1)));
                    // Request code 1 is REQUEST_CAMERA's value; the new picture is shown by
                    // onResume's setPhoto when this activity comes back.
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    // Step "1" ties the row to this slot; showInformationPicture and countPicture
                    // query by step.
                    add_image_to_model(photoPath1, "1");
                }catch (Exception e){
                    // Any exception while building or starting the intent, or in
                    // add_image_to_model, is reduced to a generic toast.
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Slot 2 and each following listener repeat slot 1's flow with their own N.
        tmpphoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath2 = rootpath + id + "_" + request_id + "_p2.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath2)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath2, "2");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath3 = rootpath + id + "_" + request_id + "_p3.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath3)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath3, "3");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath4 = rootpath + id + "_" + request_id + "_p4.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath4)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath4, "4");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath5 = rootpath + id + "_" + request_id + "_p5.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath5)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath5, "5");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath6 = rootpath + id + "_" + request_id + "_p6.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath6)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath6, "6");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath7 = rootpath + id + "_" + request_id + "_p7.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath7)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath7, "7");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath8 = rootpath + id + "_" + request_id + "_p8.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath8)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath8, "8");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath9 = rootpath + id + "_" + request_id + "_p9.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath9)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath9, "9");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath10 = rootpath + id + "_" + request_id + "_p10.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath10)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath10, "10");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath11 = rootpath + id + "_" + request_id + "_p11.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath11)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath11, "11");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath12 = rootpath + id + "_" + request_id + "_p12.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath12)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath12, "12");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath13 = rootpath + id + "_" + request_id + "_p13.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath13)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath13, "13");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath14 = rootpath + id + "_" + request_id + "_p14.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath14)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath14, "14");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath15 = rootpath + id + "_" + request_id + "_p15.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath15)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath15, "15");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath16 = rootpath + id + "_" + request_id + "_p16.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath16)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath16, "16");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath17 = rootpath + id + "_" + request_id + "_p17.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath17)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath17, "17");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath18 = rootpath + id + "_" + request_id + "_p18.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath18)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath18, "18");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath19 = rootpath + id + "_" + request_id + "_p19.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath19)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath19, "19");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath20 = rootpath + id + "_" + request_id + "_p20.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath20)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath20, "20");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath21 = rootpath + id + "_" + request_id + "_p21.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath21)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath21, "21");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath22 = rootpath + id + "_" + request_id + "_p22.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath22)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath22, "22");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath23 = rootpath + id + "_" + request_id + "_p23.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath23)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath23, "23");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath24 = rootpath + id + "_" + request_id + "_p24.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath24)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath24, "24");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath25 = rootpath + id + "_" + request_id + "_p25.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath25)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath25, "25");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath26 = rootpath + id + "_" + request_id + "_p26.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath26)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath26, "26");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath27 = rootpath + id + "_" + request_id + "_p27.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath27)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath27, "27");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath28 = rootpath + id + "_" + request_id + "_p28.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath28)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath28, "28");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath29 = rootpath + id + "_" + request_id + "_p29.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath29)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath29, "29");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

        tmpphoto30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath30 = rootpath + id + "_" + request_id + "_p30.jpg";
                try {
                    Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath30)));
                    startActivityForResult(Intent.createChooser(photoCaptureIntent, "Capture Image"), 1);
                    add_image_to_model(photoPath30, "30");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }
        });

    }


	// ajusta el imageview al ancho de la pantalla conservando la proporción de la imagen
    private void setImageviewDimensions(ImageView tmpimgv){
	    // Without a drawable there is nothing to measure, so the view keeps its current
	    // parameters.
	    if (tmpimgv.getDrawable() == null) return;
	    DisplayMetrics metrics = new DisplayMetrics();
	    // The default display's width in pixels becomes the view width.
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);

	    int width = metrics.widthPixels;
	    int height = tmpimgv.getDrawable().getIntrinsicHeight();         // original height of the image
	    int widthoriginal = tmpimgv.getDrawable().getIntrinsicWidth();    // original width of the image
	    // The view spans the screen width and keeps the image's aspect ratio. Example: a 1664x1248
	    // drawable on a 1080-pixel-wide screen gives 1248*1080/1664 = 810, so the view is
	    // 1080x810; the int division already truncates before Math.floor.
	    height = (int) Math.floor(height*width/widthoriginal);
	    
	    tmpimgv.setLayoutParams(new LinearLayout.LayoutParams(width,height));
	    // CENTER_CROP fills the view, and since the view has the image's ratio, nothing is cut
	    // beyond rounding.
	    tmpimgv.setScaleType( ImageView.ScaleType.CENTER_CROP );
    }

	// cuenta las fotos existentes de este servicio en el almacenamiento externo
	private int getNumPictures(){
		// Counts how many of the 30 slot files exist, from 0 to 30; with storage not mounted the
		// count is 0. It builds the folder path from the storage directory itself instead of
		// rootpath, naming the same folder.
		int nResult=0;
	    String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			String rpath = Environment.getExternalStorageDirectory()+"/fivepostal_tag/";
		    // Same name pattern as initializeTask and the click listeners, so a change to the
		    // pattern must be made in all three.
		    File pictureFile1 = new File(rpath + id+"_"+request_id+"_p1.jpg");
			if ((pictureFile1.exists())) nResult++;
		    File pictureFile2 = new File(rpath + id+"_"+request_id+"_p2.jpg");
			if ((pictureFile2.exists())) nResult++;
		    File pictureFile3 = new File(rpath + id+"_"+request_id+"_p3.jpg");
			if ((pictureFile3.exists())) nResult++;
		    File pictureFile4 = new File(rpath + id+"_"+request_id+"_p4.jpg");
			if ((pictureFile4.exists())) nResult++;
		    File pictureFile5 = new File(rpath + id+"_"+request_id+"_p5.jpg");
			if ((pictureFile5.exists())) nResult++;
		    File pictureFile6 = new File(rpath + id+"_"+request_id+"_p6.jpg");
			if ((pictureFile6.exists())) nResult++;
		    File pictureFile7 = new File(rpath + id+"_"+request_id+"_p7.jpg");
			if ((pictureFile7.exists())) nResult++;
		    File pictureFile8 = new File(rpath + id+"_"+request_id+"_p8.jpg");
			if ((pictureFile8.exists())) nResult++;
		    File pictureFile9 = new File(rpath + id+"_"+request_id+"_p9.jpg");
			if ((pictureFile9.exists())) nResult++;
		    File pictureFile10 = new File(rpath + id+"_"+request_id+"_p10.jpg");
			if ((pictureFile10.exists())) nResult++;
		    File pictureFile11 = new File(rpath + id+"_"+request_id+"_p11.jpg");
			if ((pictureFile11.exists())) nResult++;
		    File pictureFile12 = new File(rpath + id+"_"+request_id+"_p12.jpg");
			if ((pictureFile12.exists())) nResult++;
		    File pictureFile13 = new File(rpath + id+"_"+request_id+"_p13.jpg");
			if ((pictureFile13.exists())) nResult++;
		    File pictureFile14 = new File(rpath + id+"_"+request_id+"_p14.jpg");
			if ((pictureFile14.exists())) nResult++;
		    File pictureFile15 = new File(rpath + id+"_"+request_id+"_p15.jpg");
			if ((pictureFile15.exists())) nResult++;
		    File pictureFile16 = new File(rpath + id+"_"+request_id+"_p16.jpg");
			if ((pictureFile16.exists())) nResult++;
		    File pictureFile17 = new File(rpath + id+"_"+request_id+"_p17.jpg");
			if ((pictureFile17.exists())) nResult++;
		    File pictureFile18 = new File(rpath + id+"_"+request_id+"_p18.jpg");
			if ((pictureFile18.exists())) nResult++;
		    File pictureFile19 = new File(rpath + id+"_"+request_id+"_p19.jpg");
			if ((pictureFile19.exists())) nResult++;
		    File pictureFile20 = new File(rpath + id+"_"+request_id+"_p20.jpg");
			if ((pictureFile20.exists())) nResult++;
		    File pictureFile21 = new File(rpath + id+"_"+request_id+"_p21.jpg");
			if ((pictureFile21.exists())) nResult++;
		    File pictureFile22 = new File(rpath + id+"_"+request_id+"_p22.jpg");
			if ((pictureFile22.exists())) nResult++;
		    File pictureFile23 = new File(rpath + id+"_"+request_id+"_p23.jpg");
			if ((pictureFile23.exists())) nResult++;
		    File pictureFile24 = new File(rpath + id+"_"+request_id+"_p24.jpg");
			if ((pictureFile24.exists())) nResult++;
		    File pictureFile25 = new File(rpath + id+"_"+request_id+"_p25.jpg");
			if ((pictureFile25.exists())) nResult++;
		    File pictureFile26 = new File(rpath + id+"_"+request_id+"_p26.jpg");
			if ((pictureFile26.exists())) nResult++;
		    File pictureFile27 = new File(rpath + id+"_"+request_id+"_p27.jpg");
			if ((pictureFile27.exists())) nResult++;
		    File pictureFile28 = new File(rpath + id+"_"+request_id+"_p28.jpg");
			if ((pictureFile28.exists())) nResult++;
		    File pictureFile29 = new File(rpath + id+"_"+request_id+"_p29.jpg");
			if ((pictureFile29.exists())) nResult++;
		    File pictureFile30 = new File(rpath + id+"_"+request_id+"_p30.jpg");
			if ((pictureFile30.exists())) nResult++;
		}
		// Number of slot files present, between 0 and 30.
		return nResult;
	}
	
	//muestra cada foto existente en su imageview
	private void setPhoto() {
		// Only slots whose path was set by a click in this instance and whose file now exists are
		// redrawn; returning from the camera without a file leaves the slot as it was.
		if (photoPath1 != ""){
		   	File imgFile = new File(photoPath1);
		   	if (imgFile.exists()) {
		        // The view is looked up again here rather than kept from initializeTask.
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
		        //si el escalado de la imagen fue correcto asignamos las dimensiones al imageview
		        if (scaleBitmap(tmpimg, imgFile, "1")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		// Slots 2 to 30 follow slot 1, each with its own path, view and step.
		if (photoPath2 != ""){
		   	File imgFile = new File(photoPath2);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
		        if (scaleBitmap(tmpimg, imgFile, "2")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath3 != ""){
		   	File imgFile = new File(photoPath3);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
		        if (scaleBitmap(tmpimg, imgFile, "3")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath4 != ""){
		   	File imgFile = new File(photoPath4);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
		        if (scaleBitmap(tmpimg, imgFile, "4")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath5 != ""){
		   	File imgFile = new File(photoPath5);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
		        if (scaleBitmap(tmpimg, imgFile, "5")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath6 != ""){
		   	File imgFile = new File(photoPath6);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
		        if (scaleBitmap(tmpimg, imgFile, "6")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath7 != ""){
		   	File imgFile = new File(photoPath7);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
		        if (scaleBitmap(tmpimg, imgFile, "7")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath8 != ""){
		   	File imgFile = new File(photoPath8);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
		        if (scaleBitmap(tmpimg, imgFile, "8")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath9 != ""){
		   	File imgFile = new File(photoPath9);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
		        if (scaleBitmap(tmpimg, imgFile, "9")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath10 != ""){
		   	File imgFile = new File(photoPath10);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
		        if (scaleBitmap(tmpimg, imgFile, "10")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath11 != ""){
		   	File imgFile = new File(photoPath11);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
		        if (scaleBitmap(tmpimg, imgFile, "11")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath12 != ""){
		   	File imgFile = new File(photoPath12);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
		        if (scaleBitmap(tmpimg, imgFile, "12")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath13 != ""){
		   	File imgFile = new File(photoPath13);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
		        if (scaleBitmap(tmpimg, imgFile, "13")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath14 != ""){
		   	File imgFile = new File(photoPath14);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
		        if (scaleBitmap(tmpimg, imgFile, "14")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath15 != ""){
		   	File imgFile = new File(photoPath15);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
		        if (scaleBitmap(tmpimg, imgFile, "15")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath16 != ""){
		   	File imgFile = new File(photoPath16);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
		        if (scaleBitmap(tmpimg, imgFile, "16")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath17 != ""){
		   	File imgFile = new File(photoPath17);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
		        if (scaleBitmap(tmpimg, imgFile, "17")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath18 != ""){
		   	File imgFile = new File(photoPath18);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
		        if (scaleBitmap(tmpimg, imgFile, "18")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath19 != ""){
		   	File imgFile = new File(photoPath19);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
		        if (scaleBitmap(tmpimg, imgFile, "19")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath20 != ""){
		   	File imgFile = new File(photoPath20);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
		        if (scaleBitmap(tmpimg, imgFile, "20")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath21 != ""){
		   	File imgFile = new File(photoPath21);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
		        if (scaleBitmap(tmpimg, imgFile, "21")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath22 != ""){
		   	File imgFile = new File(photoPath22);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
		        if (scaleBitmap(tmpimg, imgFile, "22")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath23 != ""){
		   	File imgFile = new File(photoPath23);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
		        if (scaleBitmap(tmpimg, imgFile, "23")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath24 != ""){
		   	File imgFile = new File(photoPath24);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
		        if (scaleBitmap(tmpimg, imgFile, "24")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath25 != ""){
		   	File imgFile = new File(photoPath25);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
		        if (scaleBitmap(tmpimg, imgFile, "25")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath26 != ""){
		   	File imgFile = new File(photoPath26);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
		        if (scaleBitmap(tmpimg, imgFile, "26")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath27 != ""){
		   	File imgFile = new File(photoPath27);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
		        if (scaleBitmap(tmpimg, imgFile, "27")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath28 != ""){
		   	File imgFile = new File(photoPath28);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
		        if (scaleBitmap(tmpimg, imgFile, "28")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath29 != ""){
		   	File imgFile = new File(photoPath29);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
		        if (scaleBitmap(tmpimg, imgFile, "29")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath30 != ""){
		   	File imgFile = new File(photoPath30);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
		        if (scaleBitmap(tmpimg, imgFile, "30")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
	}

/**
 * Activity holding helpers for tag images, messenger data and invoice numbering; id, account,
 * user_id and request_id must be set before the image methods run, since they go into every image
 * query and row.
 */
    //////IMAGEN SOBRE REMITENTE
    // Devuelve pares [id, scaled] por cada imagen del paso indicado
    private List<Integer> countPicture(String step){
        // Flat list: each row adds its id then its scaled value, so index 0 is the first row's id
        // and index 1 that row's scaled value. With no matching row the list is empty.
        List<Integer> where=new ArrayList<Integer>();
        conn_image.open();
        Cursor c_image=conn_image.fetchAll(new String[]{"id","scaled"}, "process_id = '"+id+"' AND step = '"+step+"'", null);
        if(c_image.moveToFirst()){
            do{
                Integer image_id_save=c_image.getInt(c_image.getColumnIndex("id"));
                // Both columns are read as numbers and appended in turn, so ids and flags
                // alternate in the list.
                Integer image_scaled=c_image.getInt(c_image.getColumnIndex("scaled"));
                where.add(image_id_save);
                where.add(image_scaled);
            }while(c_image.moveToNext());
        }
        c_image.close();
        conn_image.close();
        return where;
    }
    // Escala y guarda la imagen la primera vez; si ya fue escalada solo la muestra
    private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile,String step){
        // Returns true once the view has a bitmap. Any exception, including get(1) on an empty
        // list when the slot has no image row, shows its text in a toast and yields false.
        Boolean b=false;
        try{
            List<Integer> countedScaled=countPicture(step);
            // scaled 0 means the file has not been resized; the row is set to 1 first, then the
            // file is decoded, resized and overwritten in place, so later calls for this slot only
            // decode and show it. Only the first row's flag is read and updated.
            if(countedScaled.get(1)==0){
                ContentValues valuesScaledImage=new ContentValues();
                valuesScaledImage.put("scaled",countedScaled.get(1)+1);
                conn_image.open();
                // The update key is the first row's id as text.
                conn_image.update(valuesScaledImage,countedScaled.get(0).toString());
                conn_image.close();

                String path=tmpfile.getPath();
                BitmapFactory.Options bopt = new BitmapFactory.Options();
                // This first decode reads only the width and height into bopt and allocates no
                // pixels.
                bopt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bopt);
                float photoW=bopt.outWidth;
                // Kept as floats so the ratio math below keeps fractions until Math.round.
                float photoH=bopt.outHeight;
                int desiredW=1664;
                int desiredH=1248;
                double tmpscale=0;

                // The longer side picks the orientation and gets 1664; the shorter keeps the
                // photo's aspect ratio. A square photo counts as landscape.
                if(photoH>photoW){
                    tmpscale=photoH/1664.0;
                    desiredW=Math.round(photoW*1664/photoH);
                    desiredH=1664;
                }else{
                    tmpscale=photoW/1664.0;
                    desiredH=Math.round(photoH*1664/photoW);
                }
                // Example: a 4000x3000 photo gives tmpscale 2.40, floored to 2, and desiredH
                // round(3000*1664/4000) = 1248, so the file ends up 1664x1248. A 1000x800 photo
                // gives 0.6, floored to 0, and is enlarged to 1664x1331.
                tmpscale=Math.floor(tmpscale);
                int scaleFactor = (int)tmpscale;

                bopt.inJustDecodeBounds = false;
                // inSampleSize decodes each side at about 1/scaleFactor to save memory before the
                // exact resize; values below 1 act as 1, and the decoder may round it down to a
                // power of two.
                bopt.inSampleSize=scaleFactor;
                // The second decode loads the pixels at the reduced size.
                Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
                // The long side comes out at 1664 and the short side keeps the source aspect ratio.
                Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
                FileOutputStream out = new FileOutputStream(path);
                try {
                    // JPEG at quality 85 replaces the original at the same path; finally closes
                    // the stream even when compress throws.
                    scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                } finally {
                    out.close();
                }
                // The view shows the same pixels that were just written to the file.
                tmpImgview.setImageBitmap(scaled);
                b=true;
            }else {
                // Already resized: the file is decoded at full size and shown without touching the
                // file or the row.
                Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
                tmpImgview.setImageBitmap(myBitmap);
                b=true;
            }
        }catch (Exception ex){
            // ex.toString() gives the exception class and message, so the toast names what failed.
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
            b=false;
        }
        return b;
    }

    /**
     * Records one image row for a slot: user, request id, tag number, account, step, path, the GPS
     * fix time (0 without location) and the current time.
     */
    public void add_image_to_model(String path,String step){
        GPSTracker gps=new GPSTracker(SetTagService.this);
        double gpstime=0;
        // When canGetLocation is false, gpstime stays 0.
        if(gps.canGetLocation()){
            gpstime=gps.getTime();
        }
        String dateTimePicture = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();
        conn_image.open();
        // Removes earlier rows for this request and path first, so retaking a slot replaces its
        // row instead of adding another.
        conn_image.deleteByCondition("process_id='"+id+"' AND path='"+path+"'");
        conn_image.close();

        ContentValues values_image=new ContentValues();
        values_image.put("user_id",user_id);
        values_image.put("process_id",id);
        values_image.put("request_id",request_id);
        values_image.put("account",account);
        values_image.put("step",step);
        values_image.put("path",path);
        values_image.put("gpstime",gpstime);
        values_image.put("datetime",dateTimePicture);
        conn_image.open();
        // The insert follows the delete, so this method leaves at most one row for a given request
        // and path.
        conn_image.create(values_image);
        conn_image.close();
    }
    /**
     * The parameter shadows the id field and goes into the condition without quotes; the count is
     * returned as text, e.g. "3".
     */
    public String take_image_by_process(String id){
        conn_image.open();
        Integer counted=conn_image.count("process_id = "+id);
        conn_image.close();
        return counted.toString();
    }
    public void take_request_id(String id){

    }

    //////OBTENER DATOS A PARTIR DE TABLA THIS.ID mensajero
    private String getIdmessenger(){
        // First messenger row's messengerid, or "0" when the table is empty; model and cursor are
        // closed on both branches.
        msn.open();
        String tmpmsnid="0";
        Cursor c = msn.fetchAll(new String[] {"messengerid"},null, null);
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
     * Same lookup as getIdmessenger but for city_id; onCreate stores it in the three city columns
     * of the new request row.
     */
    private String getCityIdmessenger(){
        msn.open();
        String tmpmsnid="0";
        Cursor c = msn.fetchAll(new String[] {"city_id"},null, null);
        if (c.moveToFirst()) {
            tmpmsnid = c.getString(c.getColumnIndex("city_id"));
            msn.close();
            c.close();
        }else{
            msn.close();
            c.close();
        }
        return tmpmsnid;
    }
    //////OBTENER DATOS A PARTIR DE TABLA THIS.ID mensajero

    //////CREAR NUMERO RESOLUCION Y FACTURA
    private Map<String, String>  create_number_invoice(final String id, final String tag_id, final String request_id){
        // Reads the first resolution row and, while its number_actual is below end, advances it by
        // one through sumindex, which also stamps the invoice number on a tag row. Returns
        // invoice, prefix, a fixed "Factura No. " label and a resolution text; invoice is "0" once
        // the range is used up and "-1" when sumindex fails.
        String ir_id = null;
        String resolution_number = null;
        String resolution_date_ini = null;
        String resolution_date_end = null;
        String economic_activity = null;
        String end = null;
        String number_actual = null;
        String regimen = null;
        String prefix=null;

        // Only the first row of this query is read below.
        invoice_resolution.open();
        Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[] {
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
                },null,null);
        // With no resolution row every field stays null.
        if(c_invoice_resolution.moveToFirst()){
            ir_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
            resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
            resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
            resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
            economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
            prefix=c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
            end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
            number_actual= c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
            regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
        }
        c_invoice_resolution.close();
        invoice_resolution.close();
        int nmore=0;
        // Example: number_actual 99 and end 100 write 100 and return "100"; at 100 the test fails
        // and "0" is returned. With no resolution row number_actual stays null and parseInt throws
        // NumberFormatException to the caller.
        if(Integer.parseInt(number_actual)< Integer.parseInt(end)){
            // The id argument goes to sumindex as the key of the tag row to stamp.
            nmore=sumindex(Integer.parseInt(number_actual)+1,ir_id,id);
        }
        // One-line description built from the row; a missing column shows as null in the text.
        String data_resolution_invoice = "Resolución No. "+resolution_number+" Fecha del "+resolution_date_ini+" al "+resolution_date_end+" Actividad económica: "+economic_activity+" Régimen: "+regimen;
        Map<String, String> data_invoice_resolution = new HashMap<String, String>();
        // nmore is 0 when no number was taken and -1 when sumindex failed.
        data_invoice_resolution.put("invoice",nmore+"");
        data_invoice_resolution.put("prefix",prefix);
        data_invoice_resolution.put("name_invoice","Factura No. ");
        data_invoice_resolution.put("data_resolution_invoice",data_resolution_invoice);
        return data_invoice_resolution;
    }

    /**
     * Builds the same map as create_number_invoice for an invoice number that already exists: it
     * reads the resolution text and prefix, leaves the counter alone and echoes the given invoice.
     */
    private Map<String, String> get_number_invoice(final String id, final String tag_id, final String request_id, final String invoice){
        String resolution_number = null;
        String resolution_date_ini = null;
        String resolution_date_end = null;
        String economic_activity = null;
        String regimen = null;
        String prefix=null;
        invoice_resolution.open();
        Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[] {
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
        },null,null);
        if(c_invoice_resolution.moveToFirst()){
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
            resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
            resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
            resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
            economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
            prefix=c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
            regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
        }
        c_invoice_resolution.close();
        invoice_resolution.close();
        String data_resolution_invoice = "Resolución No. "+resolution_number+" Fecha del "+resolution_date_ini+" al "+resolution_date_end+" Actividad económica: "+economic_activity+" Régimen: "+regimen;
        Map<String, String> data_invoice_resolution = new HashMap<String, String>();
        data_invoice_resolution.put("invoice",invoice);
        data_invoice_resolution.put("prefix",prefix);
        data_invoice_resolution.put("name_invoice","Factura No. ");
        data_invoice_resolution.put("data_resolution_invoice",data_resolution_invoice);
        return data_invoice_resolution;
    }

    /**
     * Writes number as number_actual of resolution row id, then stamps it on tag row id_tag.
     * Returns number, or -1 when ActivityNotFoundException is caught; a failure inside
     * addinvoicetag does not change the result.
     */
    private int sumindex(int number,String id, String id_tag){
        ContentValues values=new ContentValues();
        values.put("number_actual", number);
        try{
            invoice_resolution.open();
            invoice_resolution.update(values,id);
            invoice_resolution.close();
            // The tag row is stamped only after the counter update call returned.
            addinvoicetag(number,id_tag);
        }catch(ActivityNotFoundException ex){
            showAlertmsn("No se creo la informacion del remitente "+ex);
            // -1 tells the caller that the counter was not advanced.
            number=-1;
        }
        return number;
    }
    /**
     * Writes the invoice number on the tag row with that id; returns true after the update call
     * returns and false when ActivityNotFoundException is caught, in which case an alert shows.
     */
    private boolean addinvoicetag(int number,String id){
        ContentValues values=new ContentValues();
        values.put("invoice", number);
        boolean lastid=false;
        try{
            tag.open();
            tag.update(values,id);
            tag.close();
            System.out.println("Id de tag: "+id);
            lastid=true;
        }catch(ActivityNotFoundException ex){
            showAlertmsn("No se creo la informacion de la factura "+ex);
        }
        return lastid;
    }
    //////CREAR NUMERO RESOLUCION Y FACTURA

    /////Obtener Datos de la ciudad que esta al cargo del mensajero
    private String getftcityid(){
        // Same query as getCityIdmessenger but on a fresh MessengerModel: the first messenger
        // row's city_id, or "0". The save methods use it as origin and destiny.
        MessengerModel msn = new MessengerModel(this);
        msn.open();
        String tmpcityid="0";
        Cursor c = msn.fetchAll(new String[] {"city_id"},null, null);
        if (c.moveToFirst()) {
            tmpcityid = c.getString(c.getColumnIndex("city_id"));
            msn.close();
            c.close();
        }else{
            msn.close();
            c.close();
        }
        return tmpcityid;
    }
    //////OBTENER POSICION DEL VECTOR CON BASE AL ID
    private Integer get_client_position(String client_id){
        // Counts rows until the id matches and returns that index; the loop goes on after a match,
        // so with duplicate ids the last index wins. Example: rows with ids 5 and 9 and client_id
        // "9" give 1; no match gives null.
        Integer identification=null;
        client client1=new client(this);
        client1.open();
        int i=0;
        // Same unfiltered query as the spinner fill in onCreate, so the count matches spinner
        // positions.
        Cursor c_data_client=client1.fetchAll(new String[] {"id","client_department_name"}, null, null);
        if(c_data_client.moveToFirst()){
            do{
                String id = c_data_client.getString(c_data_client.getColumnIndex("id"));
                if(client_id.equals(id))identification=i;
                i++;
            }while(c_data_client.moveToNext());
        }
        c_data_client.close();
        client1.close();
        return identification;
    }

    ///OBTENER DATOS DEL MENSAJERO
    private String getDependenceId(){
        // First messenger row's dependenceid, or "0" when the table is empty; onCreate pads it to
        // four characters as the tag number suffix.
        MessengerModel msn = new MessengerModel(this);
        msn.open();
        String tmpmsnid="0";
        Cursor c = msn.fetchAll(new String[] {"dependenceid"},null, null);
        if (c.moveToFirst()) {
            tmpmsnid = c.getString(c.getColumnIndex("dependenceid"));
            msn.close();
            c.close();
        }else{
            msn.close();
            c.close();
        }
        return tmpmsnid;
    }
    //////GUARDAR EL NUMERO ACTUAL DE TAG EN LA RESOLUCION DE FACTURA
    private void plusTag(int _tag_id_actual, String id){
        // Stores the counter onCreate just used, so tag_number_actual holds the number of the tag
        // just built and the next create adds one to it.
        ContentValues values_plus_tag = new ContentValues();
        values_plus_tag.put("tag_number_actual", _tag_id_actual);
        invoice_resolution.open();
        invoice_resolution.update(values_plus_tag,id);
        invoice_resolution.close();
    }

}
