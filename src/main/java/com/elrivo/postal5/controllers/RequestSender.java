/*
 * Builds and handles a form for the sender details of one tag, reading and writing local tables
 * through the model helpers. onCreate registers a location listener and needs a writable folder on
 * external storage. Given intent extras and at least one postal row, it fills the fields from an
 * existing tag row (edit mode, update on save) or from the request row (insert on save). On save,
 * the spinners' displayed names are looked up again to recover ids and the required fields are
 * checked. After a confirmation dialog, saveData or editData writes a ContentValues row plus a
 * JSON copy, then the activity finishes. The numeric view ids 1 to 13 and the row order of the
 * city and identification_type tables tie the form building, the position lookups and the click
 * handler together.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.format.DateFormat;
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
import com.elrivo.postal5.models.MessengerModel;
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
 * All form state lives in instance fields: values loaded in onCreate (client_*), values read from
 * the views on save (*take and *_select_*), and the views themselves. saveData and editData read
 * these fields instead of taking parameters, so they hold meaningful data only after the click
 * handler has filled them.
 */
public class RequestSender extends Activity {

    /**
     * Set when external storage reports MEDIA_MOUNTED. Together with success, it decides whether
     * the form is built at all.
     */
    boolean sdcard = false;
    /**
     * True when the fivepostal folder already existed or mkdir created it. When it is false,
     * rootpath keeps its previous value.
     */
    boolean success = false;

    /**
     * Static, so it keeps the last folder path, with a trailing slash, across instances. It stays
     * empty until a folder is available.
     */
    private static String rootpath = "";

    /**
     * Model helpers built with this activity as context when the fields are initialised. Each use
     * below opens the helper right before a query or write and closes it right after.
     */
    postal postal = new postal(this);
    request request = new request(this);
    imageModel conn_image = new imageModel(this);
    city city = new city(this);
    identification_type identification_type = new identification_type(this);
    tag tag = new tag(this);

    /**
     * Time the form was opened, formatted yyyy-MM-dd HH:mm:ss. It is stored as dateTimeI next to
     * dateTimeO, the moment of saving.
     */
    String dateTimeI;

    /**
     * Kept as a field so removeListeners can unregister the listener and then drop the reference.
     */
    protected LocationManager locationManager;

    /**
     * Request id from the intent extra. It selects the request row in create mode and is written
     * as request_id by both saveData and editData.
     */
    String id;
    /**
     * Tag code from the intent. It is matched against tag.tag_id to choose edit or create mode,
     * shown as the form title and tab label, and written as tag_id.
     */
    String data_tag_id = null;
    /**
     * "0" makes every input read-only. Any other value enables them, and "1" also selects the
     * editing tab label.
     */
    String edit;
    /**
     * Arrives from the intent but is replaced by the tag row's local id column when a tag exists.
     * editData passes it to tag.update to select the row.
     */
    String id_tag;
    /**
     * Zero-based indexes into the spinner lists, or null when the stored id is not found. They are
     * computed by get_city_position and get_identification_type_position.
     */
    Integer position_city;
    Integer position_identification_type;
    Integer position_identification_city;
    Integer position_address_city;
    String city_id;
    String city_name;
    String request_id;
    String client_identification;
    String client_identification_type_id;
    String client_identification_city_id;
    String client_first_name;
    String client_first_name_two;
    String client_last_name;
    String client_last_name_two;
    String client_address;
    String client_address_city_id;
    String client_contact;
    String client_mail;
    String client_mobile;
    /**
     * Becomes true only in the branch where a tag row for data_tag_id exists. The confirm dialog
     * then calls editData instead of saveData.
     */
    boolean is_editable = false;
    /**
     * Button caption, switched to "Editar" together with is_editable.
     */
    String name_button = "Guardar";
    /**
     * Passed to requestLocationUpdates as the minimum distance of 1 metre; the next constant is
     * the minimum interval of 1000 milliseconds.
     */
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    /**
     * Same listener object for registration and removal, so removeUpdates matches what was
     * registered.
     */
    private LocationListener MyLocationListener;

    /**
     * Ids and names resolved from the spinner texts on each save click. Because these are fields,
     * a later lookup that finds no row leaves the previous click's value in place.
     */
    String origin_select_id;
    String origin_select_name;
    String identificationtake;
    String identification_type_select_id;
    String identification_type_select_name;
    String identification_city_select_id;
    String identification_city_select_name;
    String first_nametake;
    String first_name_twotake;
    String last_nametake;
    String last_name_twotake;
    String addresstake;
    String sender_address_city_select_id;
    String sender_address_city_select_name;
    String contacttake;
    String mailtake;
    String mobiletake;
    String description;
    String weight;
    String electronic_invoice;
    String additional_service;
    String address_collection;
    String observation_collection;
    String datetime_in;
    String datetime_now;
    String dependence_name;
    String type_vehicle_name;
    String driver_name;
    String files;
    String vehicle_name;
    String type_state_request_name;
    String type_service_name;
    String date_request;
    String datetimerequest;
    String user_name;
    String account;
    String enabled_name;
    String client_name;
    String department_name;
    String department_id;

    /**
     * Input views created in onCreate. The click handler looks them up again by numeric id instead
     * of using these references.
     */
    EditText agree_identification;
    EditText agree_first_name;
    EditText agree_first_name_two;
    EditText agree_last_name;
    EditText agree_last_name_two;
    EditText agree_address;
    EditText agree_contact;
    EditText agree_mail;
    EditText agree_mobile;

    String phone = null;
    String name = null;
    String contact;
    String tag_id;
    /**
     * Each spinner's backing list holds names only, in the order the model's fetchAll returns
     * rows. On save, ids are recovered by querying the table by the selected name.
     */
    Spinner spinnercity;
    ArrayList<String> spinnerArraycity;
    Spinner spinneridentification_type;
    ArrayList<String> spinnerArrayidentification_type;
    Spinner spinneridentification_city;
    ArrayList<String> spinnerArrayidentification_city;
    Spinner spinneraddress_city;
    ArrayList<String> spinnerArrayaddress_city;

    /**
     * Static reference to the running instance, set at the start of onCreate and not cleared in
     * onDestroy.
     */
    public static Activity RequestSender_2;
    /**
     * Static flag shared by all instances. It is set once the storage check passes and the form
     * starts building, and cleared in onDestroy.
     */
    static boolean activity_is_create = false;

    /**
     * Only delegates to the superclass. The form is built once in onCreate and is not refreshed on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops location updates before the activity goes away, then clears the static creation flag.
     * removeListeners also nulls locationManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListeners();
        if (activity_is_create) {
            activity_is_create = false;
        }
    }

    /**
     * Builds the whole screen in code, and the order matters. First the location listener is
     * registered and the storage folder checked. Then extras are read and the current values
     * loaded from tag or request. The views come last, because each takes its initial text and
     * selection from those loaded fields.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        // Locks the activity to portrait, so turning the device does not rotate the form built in
        // code.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Published before super.onCreate, so the static reference exists from the very start of
        // creation.
        RequestSender_2 = this;
        super.onCreate(savedInstanceState);

        // GPSTracker is only asked whether location is available; if not, its settings alert is
        // shown. Creation continues either way.
        GPSTracker gps = new GPSTracker(RequestSender.this);
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }

        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // At most one provider is registered: network when enabled, otherwise GPS. With both
        // disabled, no updates are requested.
        if (network_enabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
        } else if (gps_enabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
        }

        // Makes sure a fivepostal folder exists under external storage. Example: with storage
        // mounted and no folder, mkdir runs; if it returns false, success stays false and nothing
        // below is built.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            sdcard = true;
            File folder = new File(Environment.getExternalStorageDirectory()+"/fivepostal");
            if (folder.exists()) {
                success = true;
            } else {
                success = folder.mkdir();
            }
            if (success) {
                // The path is set only when the folder exists, so a failed mkdir keeps the
                // previous static value.
                rootpath = folder.toString()+"/";
            }
        }

        // Without mounted storage and the folder, no content view is set and the activity shows
        // nothing.
        if (sdcard && success) {

            activity_is_create = true;

            // Without extras nothing is built either. edit must be present, because it is compared
            // with equals further down.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                id = extras.getString("id");
                data_tag_id = extras.getString("data_tag_id");
                edit = extras.getString("edit");
                id_tag = extras.getString("id_tag");

                // The layout supplies the detail_process container and the TabHost set up at the
                // end of onCreate.
                setContentView(R.layout.layout_24);

                ActionBar ab = getActionBar();
                ab.setDisplayHomeAsUpEnabled(true);

                getResources().getString(R.string.dotsingle);

                LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);

                dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss", (new Date()).getTime()).toString();

                // A count of zero in postal means no synchronised data. The else branch at the end
                // then shows the sync message instead of the form.
                postal.open();
                Integer counted_postal = postal.count(null);
                postal.close();

                // The four lists are created before the branch, so each exists even when the form
                // is not built.
                spinnerArraycity = new ArrayList<String>();
                spinnerArrayidentification_type = new ArrayList<String>();
                spinnerArrayidentification_city = new ArrayList<String>();
                spinnerArrayaddress_city = new ArrayList<String>();

                if (counted_postal > 0) {

                    // quoted escapes the tag code, so a value containing a single quote still
                    // forms a valid SQL literal.
                    tag.open();
                    Integer counted_tag = tag.count("tag_id = " + quoted(data_tag_id));
                    tag.close();

                    // Applies to every input except the origin spinner, which is disabled in both
                    // modes.
                    boolean set_enabled = false;
                    if (edit.equals("0")) {
                        set_enabled = false;
                    } else {
                        set_enabled = true;
                    }

                    // Edit mode: a tag row already exists for this code, so the values come from
                    // that row.
                    if (counted_tag > 0) {
                        tag.open();

                        // Subqueries resolve names for the stored ids. identification_type_id is
                        // non-null only when the stored type id still exists in
                        // identification_type. A null there leaves the type spinner on its first
                        // entry.
                        Cursor c_tag = tag.fetchAll(
                                new String[]{
                                    "id",
                                    "tag_id",
                                    "request_id",
                                    "localstate",
                                    "origin",
                                    "(SELECT city.name FROM city WHERE city.id = tag.origin) as origin_name",
                                    "sender_identification",
                                    "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
                                    "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
                                    "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
                                    "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
                                    "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
                                    "sender_first_name as client_first_name",
                                    "sender_first_name_two as client_first_name_two",
                                    "sender_last_name as client_last_name",
                                    "sender_last_name_two as client_last_name_two",
                                    "sender_address as client_address",
                                    "(SELECT city.id FROM city WHERE city.id = tag.sender_address_city_id) as client_address_city_id",
                                    "(SELECT city.name FROM city WHERE city.id = tag.sender_address_city_id) as sender_address_city_name",
                                    "sender_contact as client_contact",
                                    "sender_mail as client_mail",
                                    "sender_mobile as client_mobile",
                                    "sender",
                                    "departmentemmiter_id"
                                }, "tag_id = " + quoted(data_tag_id), null);

                        // If the count saw a row but moveToFirst fails, every client field stays
                        // null and the inputs start empty. is_editable is still set below.
                        if (c_tag.moveToFirst()) {

                            // Replaces the intent's id_tag with the tag row's own id, which
                            // editData uses as the update key.
                            id_tag = c_tag.getString(c_tag.getColumnIndex("id"));

                            request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
                            // The origin city comes from the first MessengerModel row in both
                            // branches, not from the tag's origin column.
                            city_id = getftcityid();
                            client_identification = c_tag.getString(c_tag.getColumnIndex("sender_identification"));
                            client_identification_type_id = c_tag.getString(c_tag.getColumnIndex("identification_type_id"));

                            client_identification_city_id = c_tag.getString(c_tag.getColumnIndex("sender_identification_city_id"));

                            client_first_name = c_tag.getString(c_tag.getColumnIndex("client_first_name"));
                            client_first_name_two = c_tag.getString(c_tag.getColumnIndex("client_first_name_two"));
                            client_last_name = c_tag.getString(c_tag.getColumnIndex("client_last_name"));
                            client_last_name_two = c_tag.getString(c_tag.getColumnIndex("client_last_name_two"));
                            client_address = c_tag.getString(c_tag.getColumnIndex("client_address"));
                            client_address_city_id = c_tag.getString(c_tag.getColumnIndex("client_address_city_id"));
                            client_contact = c_tag.getString(c_tag.getColumnIndex("client_contact"));
                            client_mail = c_tag.getString(c_tag.getColumnIndex("client_mail"));
                            client_mobile = c_tag.getString(c_tag.getColumnIndex("client_mobile"));
                            department_id = c_tag.getString(c_tag.getColumnIndex("departmentemmiter_id"));

                            // Positions are resolved against fresh city and identification_type
                            // queries. They match the spinner indexes only because the spinner
                            // lists are filled by the same unfiltered fetchAll calls.
                            position_city = get_city_position(city_id);
                            position_identification_type = get_identification_type_position(client_identification_type_id);
                            position_identification_city = get_city_position(client_identification_city_id);
                            position_address_city = get_city_position(client_address_city_id);

                        }
                        c_tag.close();

                        tag.close();

                        // Set after the cursor is closed, even when it had no row.
                        is_editable = true;
                        name_button = "Editar";

                    } else {
                        // Create mode: with no tag yet, the initial values come from the request
                        // row whose id is the intent's id.
                        request.open();

                        Cursor c = request.fetchAll(
                                new String[]{
                                    "id",
                                    "city_id",
                                    "client_identification",
                                    "client_identification_type_id",
                                    "client_identification_city_id",
                                    "client_first_name",
                                    "client_first_name_two",
                                    "client_last_name",
                                    "client_last_name_two",
                                    "client_address",
                                    "client_address_city_id",
                                    "client_contact",
                                    "client_mail",
                                    "client_mobile",
                                    "department_name",
                                    "department_id",

                                }, "id=" + quoted(id), null);

                        if (c.moveToFirst()) {

                            // Equals id, since the row was selected by id. saveData later re-reads
                            // this request by request_id to get the corporative flag.
                            request_id = c.getString(c.getColumnIndex("id"));
                            city_id = getftcityid();

                            client_identification = c.getString(c.getColumnIndex("client_identification"));
                            client_identification_type_id = c.getString(c.getColumnIndex("client_identification_type_id"));

                            client_identification_city_id = c.getString(c.getColumnIndex("client_identification_city_id"));

                            client_first_name = c.getString(c.getColumnIndex("client_first_name"));
                            client_first_name_two = c.getString(c.getColumnIndex("client_first_name_two"));
                            client_last_name = c.getString(c.getColumnIndex("client_last_name"));
                            client_last_name_two = c.getString(c.getColumnIndex("client_last_name_two"));
                            client_address = c.getString(c.getColumnIndex("client_address"));
                            client_address_city_id = c.getString(c.getColumnIndex("client_address_city_id"));
                            client_contact = c.getString(c.getColumnIndex("client_contact"));
                            client_mail = c.getString(c.getColumnIndex("client_mail"));
                            client_mobile = c.getString(c.getColumnIndex("client_mobile"));

                            // Same position lookups as in edit mode, so both modes preselect
                            // spinners the same way.
                            position_city = get_city_position(city_id);
                            position_identification_type = get_identification_type_position(client_identification_type_id);
                            position_identification_city = get_city_position(client_identification_city_id);
                            position_address_city = get_city_position(client_address_city_id);

                            // The department comes from the request row here. In the tag branch
                            // above, department_id is the tag's stored departmentemmiter_id, which
                            // editData writes back.
                            department_name = c.getString(c.getColumnIndex("department_name"));
                            department_id = c.getString(c.getColumnIndex("department_id"));

                        }
                        c.close();

                        request.close();
                    }

                    // Title shows the tag code. Concatenating with an empty string turns a null
                    // code into the text null.
                    TextView titleProcess = new TextView(this);
                    titleProcess.setText("" + data_tag_id);
                    titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    titleProcess.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(titleProcess);

                    View ruler1 = new View(this);
                    ruler1.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, 2));
                    ruler1.setBackgroundColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(ruler1);

                    TextView sender_city = new TextView(this);
                    sender_city.setText("Ciudad origen");
                    sender_city.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_city.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_city);

                    // Fills the origin spinner list with city names only. The id read in the loop
                    // is not kept, so names alone identify the entries.
                    city.open();
                    Cursor c_data_city = city.fetchAll(
                            new String[]{
                                "id",
                                "name",
                                "state_name",
                            }, null, null);

                    if (c_data_city.moveToFirst()) {
                        do {
                            c_data_city.getString(c_data_city.getColumnIndex("id"));
                            String city_name = c_data_city.getString(c_data_city.getColumnIndex("name"));
                            spinnerArraycity.add(city_name);
                        } while (c_data_city.moveToNext());
                    }
                    c_data_city.close();
                    city.close();

                    // setId(1) is how the click handler finds this spinner again.
                    spinnercity = new Spinner(this);
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArraycity);
                    spinnercity.setAdapter(spinnerArrayAdapter);
                    spinnercity.setId(1);
                    // Origin stays fixed to the city from getftcityid; the user cannot change it.
                    spinnercity.setEnabled(false);
                    // A null position, such as for getftcityid's default "0" when no city has that
                    // id, leaves the first city selected.
                    if (city_id != null && position_city != null) {
                        spinnercity.setSelection(position_city);
                    }
                    DetailProcess.addView(spinnercity);

                    TextView space1 = new TextView(this);
                    space1.setText("\n");
                    space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    space1.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space1);

                    TextView sender_identification = new TextView(this);
                    sender_identification.setText("Identificación");
                    sender_identification.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_identification.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_identification);

                    // Ids 2 to 13 go to the inputs in screen order. The click handler casts each
                    // id to the same view type, Spinner or EditText, so an id must not move to a
                    // different kind of view.
                    agree_identification = new EditText(this);
                    // Identification uses a numeric keyboard, but the value is read and stored as
                    // text.
                    agree_identification.setInputType(InputType.TYPE_CLASS_NUMBER);
                    agree_identification.setId(2);
                    agree_identification.setHint("Identificación");
                    if (client_identification != null) {
                        agree_identification.setText(client_identification);
                    }
                    agree_identification.setTextColor(Color.parseColor("#00348c"));
                    agree_identification.setLines(1);
                    agree_identification.setSingleLine(true);
                    agree_identification.setEnabled(set_enabled);
                    DetailProcess.addView(agree_identification);

                    TextView space2 = new TextView(this);
                    space2.setText("\n");
                    space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    space2.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space2);

                    TextView sender_identification_type = new TextView(this);
                    sender_identification_type.setText("Tipo de documento");
                    sender_identification_type.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_identification_type.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_identification_type);

                    // Types are listed in fetchAll order, the same order
                    // get_identification_type_position counts in.
                    identification_type.open();
                    Cursor c_data_identification_type = identification_type.fetchAll(
                            new String[]{
                                "id",
                                "name",
                            }, null, null);

                    if (c_data_identification_type.moveToFirst()) {
                        do {
                            c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
                            String identification_type_name = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("name"));
                            spinnerArrayidentification_type.add(identification_type_name);
                        } while (c_data_identification_type.moveToNext());
                    }
                    c_data_identification_type.close();
                    identification_type.close();

                    spinneridentification_type = new Spinner(this);
                    ArrayAdapter<String> spinnerArrayAdapteridentification_type = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayidentification_type);
                    spinneridentification_type.setAdapter(spinnerArrayAdapteridentification_type);
                    spinneridentification_type.setId(3);
                    spinneridentification_type.setEnabled(set_enabled);
                    if (client_identification_type_id != null && position_identification_type != null) {
                        spinneridentification_type.setSelection(position_identification_type);
                    }
                    DetailProcess.addView(spinneridentification_type);

                    TextView space3 = new TextView(this);
                    space3.setText("\n");
                    space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    space3.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space3);

                    TextView sender_city_identification = new TextView(this);
                    sender_city_identification.setText("Ciudad expedición");
                    sender_city_identification.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_city_identification.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_city_identification);

                    // The city table is queried again for the identification city. Each city
                    // spinner has its own list, so the three can hold different selections.
                    city.open();
                    Cursor c_data_identification_city = city.fetchAll(
                            new String[]{
                                "id",
                                "name",
                                "state_name",
                            }, null, null);

                    if (c_data_identification_city.moveToFirst()) {
                        do {
                            c_data_identification_city.getString(c_data_identification_city.getColumnIndex("id"));
                            String city_name = c_data_identification_city.getString(c_data_identification_city.getColumnIndex("name"));
                            spinnerArrayidentification_city.add(city_name);
                        } while (c_data_identification_city.moveToNext());
                    }
                    c_data_identification_city.close();
                    city.close();

                    spinneridentification_city = new Spinner(this);
                    ArrayAdapter<String> spinnerArrayAdapteridentification_city = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayidentification_city);
                    spinneridentification_city.setAdapter(spinnerArrayAdapteridentification_city);
                    spinneridentification_city.setId(4);
                    if (client_identification_city_id != null && position_identification_city != null) {
                        spinneridentification_city.setSelection(position_identification_city);
                    }
                    // Enabled state follows the mode, unlike the origin spinner.
                    spinneridentification_city.setEnabled(set_enabled);
                    DetailProcess.addView(spinneridentification_city);

                    TextView space4 = new TextView(this);
                    space4.setText("\n");
                    space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
                    space4.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space4);

                    TextView space6 = new TextView(this);
                    space6.setText("\n");
                    space6.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space6.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space6);

                    TextView sender_client_first_name = new TextView(this);
                    sender_client_first_name.setText("Primer nombre / razón social");
                    sender_client_first_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_client_first_name.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_client_first_name);

                    agree_first_name = new EditText(this);
                    agree_first_name.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_first_name.setId(5);
                    agree_first_name.setHint("Primer nombre / razón social");
                    if (client_first_name != null) {
                        agree_first_name.setText(client_first_name);
                    }
                    agree_first_name.setTextColor(Color.parseColor("#00348c"));
                    agree_first_name.setLines(1);
                    agree_first_name.setSingleLine(true);
                    agree_first_name.setEnabled(set_enabled);
                    DetailProcess.addView(agree_first_name);

                    TextView space7 = new TextView(this);
                    space7.setText("\n");
                    space7.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space7.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space7);

                    TextView sender_client_first_name_two = new TextView(this);
                    sender_client_first_name_two.setText("Segundo nombre");
                    sender_client_first_name_two.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_client_first_name_two.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_client_first_name_two);

                    agree_first_name_two = new EditText(this);
                    agree_first_name_two.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_first_name_two.setId(6);
                    agree_first_name_two.setHint("Segundo nombre");
                    if (client_first_name_two != null) {
                        agree_first_name_two.setText(client_first_name_two);
                    }
                    agree_first_name_two.setTextColor(Color.parseColor("#00348c"));
                    agree_first_name_two.setLines(1);
                    agree_first_name_two.setSingleLine(true);
                    agree_first_name_two.setEnabled(set_enabled);
                    DetailProcess.addView(agree_first_name_two);

                    TextView space8 = new TextView(this);
                    space8.setText("\n");
                    space8.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space8.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space8);

                    TextView sender_client_last_name = new TextView(this);
                    sender_client_last_name.setText("Primer apellido");
                    sender_client_last_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_client_last_name.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_client_last_name);

                    agree_last_name = new EditText(this);
                    agree_last_name.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_last_name.setId(7);
                    agree_last_name.setHint("Primer apellido");
                    if (client_last_name != null) {
                        agree_last_name.setText(client_last_name);
                    }
                    agree_last_name.setTextColor(Color.parseColor("#00348c"));
                    agree_last_name.setLines(1);
                    agree_last_name.setSingleLine(true);
                    agree_last_name.setEnabled(set_enabled);
                    DetailProcess.addView(agree_last_name);

                    TextView space9 = new TextView(this);
                    space9.setText("\n");
                    space9.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space9.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space9);

                    TextView sender_client_last_name_two = new TextView(this);
                    sender_client_last_name_two.setText("Segundo apellido");
                    sender_client_last_name_two.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_client_last_name_two.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_client_last_name_two);

                    agree_last_name_two = new EditText(this);
                    agree_last_name_two.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_last_name_two.setId(8);
                    agree_last_name_two.setHint("Segundo apellido");
                    if (client_last_name_two != null) {
                        agree_last_name_two.setText(client_last_name_two);
                    }
                    agree_last_name_two.setTextColor(Color.parseColor("#00348c"));
                    agree_last_name_two.setLines(1);
                    agree_last_name_two.setSingleLine(true);
                    agree_last_name_two.setEnabled(set_enabled);
                    DetailProcess.addView(agree_last_name_two);

                    TextView space10 = new TextView(this);
                    space10.setText("\n");
                    space10.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space10.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space10);

                    TextView sender_client_address = new TextView(this);
                    sender_client_address.setText("Dirección");
                    sender_client_address.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_client_address.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_client_address);

                    agree_address = new EditText(this);
                    agree_address.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_address.setId(9);
                    agree_address.setHint("Dirección");
                    if (client_address != null) {
                        agree_address.setText(client_address);
                    }
                    agree_address.setTextColor(Color.parseColor("#00348c"));
                    agree_address.setLines(1);
                    agree_address.setSingleLine(true);
                    agree_address.setEnabled(set_enabled);
                    DetailProcess.addView(agree_address);

                    TextView space11 = new TextView(this);
                    space11.setText("\n");
                    space11.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space11.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space11);

                    TextView sender_city_address = new TextView(this);
                    sender_city_address.setText("Ciudad dirección");
                    sender_city_address.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_city_address.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_city_address);

                    // Third copy of the city list, for the address city.
                    city.open();
                    Cursor c_data_address_city = city.fetchAll(
                            new String[]{
                                "id",
                                "name",
                                "state_name",
                            }, null, null);

                    if (c_data_address_city.moveToFirst()) {
                        do {
                            c_data_address_city.getString(c_data_address_city.getColumnIndex("id"));
                            String city_name = c_data_address_city.getString(c_data_address_city.getColumnIndex("name"));
                            spinnerArrayaddress_city.add(city_name);
                        } while (c_data_address_city.moveToNext());
                    }
                    c_data_address_city.close();
                    city.close();

                    spinneraddress_city = new Spinner(this);
                    ArrayAdapter<String> spinnerArrayAdapteraddress_city = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayaddress_city);
                    spinneraddress_city.setAdapter(spinnerArrayAdapteraddress_city);
                    spinneraddress_city.setId(10);
                    if (client_address_city_id != null && position_address_city != null) {
                        spinneraddress_city.setSelection(position_address_city);
                    }
                    spinneraddress_city.setEnabled(set_enabled);
                    DetailProcess.addView(spinneraddress_city);

                    TextView space12 = new TextView(this);
                    space12.setText("\n");
                    space12.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space12.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space12);

                    TextView sender_client_contact = new TextView(this);
                    sender_client_contact.setText("Contacto");
                    sender_client_contact.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_client_contact.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_client_contact);

                    agree_contact = new EditText(this);
                    agree_contact.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_contact.setId(11);
                    agree_contact.setHint("Contacto");
                    if (client_contact != null) {
                        agree_contact.setText(client_contact);
                    }
                    agree_contact.setTextColor(Color.parseColor("#00348c"));
                    agree_contact.setLines(1);
                    agree_contact.setSingleLine(true);
                    agree_contact.setEnabled(set_enabled);
                    DetailProcess.addView(agree_contact);

                    TextView space13 = new TextView(this);
                    space13.setText("\n");
                    space13.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space13.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space13);

                    TextView sender_mail = new TextView(this);
                    sender_mail.setText("Correo electrónico");
                    sender_mail.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_mail.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_mail);

                    agree_mail = new EditText(this);
                    // The email variation changes only the keyboard. On save, the address is
                    // checked only for being non-empty.
                    agree_mail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    agree_mail.setId(12);
                    agree_mail.setHint("Correo electrónico");
                    if (client_mail != null) {
                        agree_mail.setText(client_mail);
                    }
                    agree_mail.setTextColor(Color.parseColor("#00348c"));
                    agree_mail.setLines(1);
                    agree_mail.setSingleLine(true);
                    agree_mail.setEnabled(set_enabled);
                    DetailProcess.addView(agree_mail);

                    TextView space14 = new TextView(this);
                    space14.setText("\n");
                    space14.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space14.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space14);

                    TextView sender_mobile = new TextView(this);
                    sender_mobile.setText("Teléfono");
                    sender_mobile.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                    sender_mobile.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(sender_mobile);

                    agree_mobile = new EditText(this);
                    agree_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
                    agree_mobile.setId(13);
                    agree_mobile.setHint("Teléfono");
                    if (client_mobile != null) {
                        agree_mobile.setText(client_mobile);
                    }
                    agree_mobile.setTextColor(Color.parseColor("#00348c"));
                    agree_mobile.setLines(1);
                    agree_mobile.setSingleLine(true);
                    agree_mobile.setEnabled(set_enabled);
                    DetailProcess.addView(agree_mobile);

                    TextView space15 = new TextView(this);
                    space15.setText("\n");
                    space15.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                    space15.setTextColor(Color.parseColor("#00348c"));
                    DetailProcess.addView(space15);

                    // Caption depends on the mode: Guardar for a new tag, Editar when one exists.
                    Button btn_save = new Button(this);
                    btn_save.setText(name_button);
                    btn_save.setTextSize(20);
                    btn_save.setTextColor(Color.parseColor("#ffffff"));
                    btn_save.setBackgroundColor(Color.parseColor("#28a745"));
                    btn_save.setClickable(true);
                    btn_save.setFocusable(true);
                    btn_save.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    DetailProcess.addView(btn_save);

                    // The handler re-reads every view, turns spinner names back into ids and
                    // validates. It asks for confirmation before any database write.
                    btn_save.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            try {

                                Spinner sp_origin = (Spinner) findViewById(1);
                                // An ArrayAdapter's item id equals its position, so the selected
                                // id can be passed to getItemAtPosition. Example: with the third
                                // city selected, id 2 fetches the name at index 2.
                                int origin_id = (int) sp_origin.getSelectedItemId();
                                String datatext_origin = (String) sp_origin.getItemAtPosition(origin_id);

                                // The id is recovered by matching the name. If several cities
                                // share a name, the loop keeps the id and name of the last row
                                // returned.
                                city.open();
                                Cursor c_origin = city.fetchAll(
                                        new String[]{
                                            "id",
                                            "name",}, "name = " + quoted(datatext_origin), null);

                                if (c_origin.moveToFirst()) {
                                    do {
                                        origin_select_id = c_origin.getString(c_origin.getColumnIndex("id"));
                                        origin_select_name = c_origin.getString(c_origin.getColumnIndex("name"));
                                    } while (c_origin.moveToNext());
                                }

                                c_origin.close();
                                city.close();

                                // Text inputs are trimmed, so a value of only spaces counts as
                                // empty in the check below.
                                EditText identification_value = (EditText) findViewById(2);
                                identificationtake = identification_value.getText().toString().trim();

                                // Same name-to-id lookup for the document type.
                                Spinner sp_identification_type = (Spinner) findViewById(3);
                                int identification_type_id = (int) sp_identification_type.getSelectedItemId();
                                String datatext_identification_type = (String) sp_identification_type.getItemAtPosition(identification_type_id);

                                identification_type.open();
                                Cursor c_identification_type = identification_type.fetchAll(
                                        new String[]{
                                            "id",
                                            "name",}, "name = " + quoted(datatext_identification_type), null);

                                if (c_identification_type.moveToFirst()) {
                                    do {
                                        identification_type_select_id = c_identification_type.getString(c_identification_type.getColumnIndex("id"));
                                        identification_type_select_name = c_identification_type.getString(c_identification_type.getColumnIndex("name"));
                                    } while (c_identification_type.moveToNext());
                                }

                                c_identification_type.close();
                                identification_type.close();

                                // Same lookup for the identification city.
                                Spinner sp_identification_city = (Spinner) findViewById(4);
                                int identification_city_id = (int) sp_identification_city.getSelectedItemId();
                                String datatext_identification_city = (String) sp_identification_city.getItemAtPosition(identification_city_id);

                                city.open();
                                Cursor c_identification_city = city.fetchAll(
                                        new String[]{
                                            "id",
                                            "name",}, "name = " + quoted(datatext_identification_city), null);

                                if (c_identification_city.moveToFirst()) {
                                    do {
                                        identification_city_select_id = c_identification_city.getString(c_identification_city.getColumnIndex("id"));
                                        identification_city_select_name = c_identification_city.getString(c_identification_city.getColumnIndex("name"));
                                    } while (c_identification_city.moveToNext());
                                }

                                c_identification_city.close();
                                city.close();

                                EditText first_name_value = (EditText) findViewById(5);
                                first_nametake = first_name_value.getText().toString().trim();

                                EditText first_name_two_value = (EditText) findViewById(6);
                                first_name_twotake = first_name_two_value.getText().toString().trim();

                                EditText last_name_value = (EditText) findViewById(7);
                                last_nametake = last_name_value.getText().toString().trim();

                                EditText last_name_two_value = (EditText) findViewById(8);
                                last_name_twotake = last_name_two_value.getText().toString().trim();

                                EditText address_value = (EditText) findViewById(9);
                                addresstake = address_value.getText().toString().trim();

                                // Same lookup for the address city.
                                Spinner sp_sender_address_city = (Spinner) findViewById(10);
                                int sender_address_city_id = (int) sp_sender_address_city.getSelectedItemId();
                                String datatext_sender_address_city = (String) sp_sender_address_city.getItemAtPosition(sender_address_city_id);

                                city.open();
                                Cursor c_sender_address_city = city.fetchAll(
                                        new String[]{
                                            "id",
                                            "name",}, "name = " + quoted(datatext_sender_address_city), null);

                                if (c_sender_address_city.moveToFirst()) {
                                    do {
                                        sender_address_city_select_id = c_sender_address_city.getString(c_sender_address_city.getColumnIndex("id"));
                                        sender_address_city_select_name = c_sender_address_city.getString(c_sender_address_city.getColumnIndex("name"));
                                    } while (c_sender_address_city.moveToNext());
                                }

                                c_sender_address_city.close();
                                city.close();

                                EditText contact_value = (EditText) findViewById(11);
                                contacttake = contact_value.getText().toString().trim();

                                EditText mail_value = (EditText) findViewById(12);
                                mailtake = mail_value.getText().toString().trim();

                                EditText mobile_value = (EditText) findViewById(13);
                                mobiletake = mobile_value.getText().toString().trim();

                                // Required fields are origin, identification, type, identification
                                // city, first name, address, address city, contact, mail and
                                // mobile. The second first name and both last names may stay
                                // empty. Example: a company entered only in the first-name field
                                // passes.
                                if (origin_select_id.isEmpty() || identificationtake.isEmpty() || identification_type_select_id.isEmpty() || identification_city_select_id.isEmpty() || first_nametake.isEmpty() || addresstake.isEmpty() || sender_address_city_select_id.isEmpty() || contacttake.isEmpty() || mailtake.isEmpty() || mobiletake.isEmpty()) {

                                    showAlertmsn("Verifique el formulario, parece que falta diligenciar información");

                                } else {

                                    // The confirmation shows every value with its resolved name
                                    // and id before anything is written.
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestSender.this);
                                    builder1.setMessage("Realmente desea guardar la información diligenciada para remitente \n* Origen: " + origin_select_name + " " + origin_select_id + "\n* Identificación: " + identificationtake + "\n* Identificación: " + identification_type_select_name + " " + identification_type_select_id + "\n* Ciudad de expedición: " + identification_city_select_name + " " + identification_city_select_id + "\n* Primer nombre / Razon social: " + first_nametake + "\n* Segundo nombre: " + first_name_twotake + "\n* Primer apellido: " + last_nametake + "\n* Segundo apellido: " + last_name_twotake + "\n* Dirección: " + addresstake + "\n* Ciudad de expedición: " + sender_address_city_select_name + " " + sender_address_city_select_id + "\n* Contacto: " + contacttake + "\n* Mail: " + mailtake + "\n* Teléfono: " + mobiletake);
                                    builder1.setCancelable(true);

                                    // Enviar writes and then finishes the activity. editData
                                    // updates the existing tag row; saveData inserts a new one.
                                    builder1.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.cancel();
                                            
                                            if (is_editable) {
                                                editData();
                                            } else {
                                                saveData();
                                            }

                                            // finish runs right after the write, so the user
                                            // returns to the previous screen in both modes.
                                            finish();

                                        }
                                    });

                                    // Cancelar only closes the dialog. The form keeps its contents
                                    // and can be submitted again.
                                    builder1.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.cancel();
                                        }
                                    });

                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();

                                }

                            } catch (ActivityNotFoundException ex) {
                                showAlertmsn("Ocurrio un error " + ex);
                            }
                        }

                    });

                    getResources();
                    // A TabHost found with findViewById must be set up before tabs are added.
                    TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                    tabs.setup();

                    // Only "0" and "1" give a label. Other values enable editing but leave the
                    // label empty, so the indicator is a space followed by the tag code.
                    String labeltab = "";
                    if (edit.equals("0")) {
                        labeltab = "Información de remitente";
                    } else if (edit.equals("1")) {
                        labeltab = "Editar información de remitente";
                    }

                    TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
                    spec.setContent(R.id.tab1);
                    spec.setIndicator(labeltab + " " + data_tag_id);
                    tabs.addTab(spec);

                } else {

                    // Shown when postal has no rows; the form and tab are not built in that case.
                    showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquierda\ny toque la opción Sincronizar");
                }

            }

        }
    }

    /**
     * Inserts a new tag row for the sender. It reads the *take and *_select_* fields set by the
     * click handler, so it must run only after that handler. It also records GPS readings and the
     * time of saving.
     */
    private void saveData() {

        // Coordinates default to 0 when GPSTracker reports no location, and those zeros are stored
        // as they are.
        GPSTracker gps = new GPSTracker(RequestSender.this);

        double latitude = 0;
        double longitude = 0;
        double accuracy = 0;
        double time = 0;
        double altitude = 0;
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            accuracy = gps.getAccuracy();
            time = gps.getTime();
            altitude = gps.getAltitude();

        }

        // Save time. It is used for dateTimeO and dateTimeTake, so both always hold the same
        // value.
        String dateTimeO = DateFormat.format("yyyy-MM-dd HH:mm:ss", (new Date()).getTime()).toString();

        // Default sender "1", replaced only for corporative requests.
        String sender = "1";

        request.open();
        Cursor c_request = request.fetchAll(
                new String[]{
                    "id",
                    "client_id",
                    "is_corporative",
                }, "id=" + quoted(request_id), null);

        // Stays "0" when the request row is missing. A null column value is kept as null and
        // written that way.
        String is_rate_corporative = "0";
        if (c_request.moveToFirst()) {
            is_rate_corporative = c_request.getString(c_request.getColumnIndex("is_corporative"));
            String _client_id = c_request.getString(c_request.getColumnIndex("client_id"));

            // Example: is_corporative "1" with client_id "42" sets sender to "42". Null, "0" or
            // any other value keeps "1". The result goes into both the sender and client_id
            // columns.
            if (is_rate_corporative == null) {
                sender = "1";
            } else if (is_rate_corporative.equals("1")) {
                sender = _client_id;
            } else {
                sender = "1";
            }
        }
        c_request.close();
        request.close();

        // plot_sender holds a one-element JSON array. Free-text fields pass through escapeJson,
        // while ids, times and numbers are inserted unescaped. A null anywhere becomes the text
        // null inside quotes, and GPS doubles print in Java's default form, such as 0.0.
        String plot = "[{\"tag_id\":\"" + data_tag_id + "\"," + "\"request_id\":\"" + id + "\"," + "\"origin\":\"" + origin_select_id + "\"," + "\"sender_identification\":\"" + escapeJson(identificationtake) + "\"," + "\"sender_type_document_id\":\"" + identification_type_select_id + "\"," + "\"sender_identification_city_id\":\"" + identification_city_select_id + "\"," + "\"sender_first_name\":\"" + escapeJson(first_nametake) + "\"," + "\"sender_first_name_two\":\"" + escapeJson(first_name_twotake) + "\"," + "\"sender_last_name\":\"" + escapeJson(last_nametake) + "\"," + "\"sender_last_name_two\":\"" + escapeJson(last_name_twotake) + "\"," + "\"sender_address\":\"" + escapeJson(addresstake) + "\"," + "\"sender_address_city_id\":\"" + sender_address_city_select_id + "\"," + "\"sender_contact\":\"" + escapeJson(contacttake) + "\"," + "\"sender_mail\":\"" + escapeJson(mailtake) + "\"," + "\"sender_mobile\":\"" + escapeJson(mobiletake) + "\"," + "\"sender\":\"" + sender + "\"," + "\"is_corporative\":\"" + is_rate_corporative + "\"," + "\"client_id\":\"" + sender + "\"," + "\"dateTimeI\":\"" + dateTimeI + "\"," + "\"dateTimeO\":\"" + dateTimeO + "\"," + "\"gpslatitude\":\"" + latitude + "\"," + "\"gpslongitude\":\"" + longitude + "\"," + "\"gpsaccuracy\":\"" + accuracy + "\"," + "\"gpstime\":\"" + time + "\"," + "\"gpsaltitude\":\"" + altitude + "\"," + "\"dateTimeTake\":\"" + dateTimeO + "\"}]";

        // Column values mirror the JSON keys, plus plot_sender and localstate.
        ContentValues valuescreatetag = new ContentValues();
        valuescreatetag.put("tag_id", data_tag_id);
        valuescreatetag.put("request_id", id);
        valuescreatetag.put("origin", origin_select_id);
        valuescreatetag.put("sender_identification", identificationtake);
        valuescreatetag.put("sender_type_document_id", identification_type_select_id);
        valuescreatetag.put("sender_identification_city_id", identification_city_select_id);
        valuescreatetag.put("sender_first_name", first_nametake);
        valuescreatetag.put("sender_first_name_two", first_name_twotake);
        valuescreatetag.put("sender_last_name", last_nametake);
        valuescreatetag.put("sender_last_name_two", last_name_twotake);
        valuescreatetag.put("sender_address", addresstake);
        valuescreatetag.put("sender_address_city_id", sender_address_city_select_id);
        valuescreatetag.put("sender_contact", contacttake);
        valuescreatetag.put("sender_mail", mailtake);
        valuescreatetag.put("sender_mobile", mobiletake);
        valuescreatetag.put("sender", sender);

        // Stored as doubles, including the zeros used when no location was available.
        valuescreatetag.put("gpslatitude", latitude);
        valuescreatetag.put("gpslongitude", longitude);
        valuescreatetag.put("gpsaccuracy", accuracy);
        valuescreatetag.put("gpstime", time);
        valuescreatetag.put("gpsaltitude", altitude);
        valuescreatetag.put("dateTimeTake", dateTimeO);

        valuescreatetag.put("dateTimeI", dateTimeI);
        valuescreatetag.put("dateTimeO", dateTimeO);

        valuescreatetag.put("plot_sender", plot);

        // localstate is written as "0" here and again on every edit.
        valuescreatetag.put("localstate", "0");

        valuescreatetag.put("is_corporative", is_rate_corporative);
        valuescreatetag.put("client_id", sender);
        // In create mode this is the department_id read from the request row.
        valuescreatetag.put("departmentemmiter_id", department_id);

        // The helper is opened and closed around the single insert.
        try {
            tag.open();
            tag.create(valuescreatetag);
            tag.close();
        } catch (ActivityNotFoundException ex) {
            showAlertmsn("No se creo la informacion del remitente " + ex);
        }
    }

    /**
     * Writes the same record as saveData, but through tag.update keyed by id_tag, the local id of
     * the existing row. sender is fixed at "1", and neither is_corporative nor client_id is put in
     * the values.
     */
    private void editData() {

        GPSTracker gps = new GPSTracker(RequestSender.this);

        double latitude = 0;
        double longitude = 0;
        double accuracy = 0;
        double time = 0;
        double altitude = 0;
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            accuracy = gps.getAccuracy();
            time = gps.getTime();
            altitude = gps.getAltitude();

        }

        String dateTimeO = DateFormat.format("yyyy-MM-dd HH:mm:ss", (new Date()).getTime()).toString();

        // The request's corporative flag is not consulted here, so both the plot and the sender
        // column get "1".
        String sender = "1";

        // Same JSON layout as in saveData, minus the is_corporative and client_id keys.
        String plot = "[{\"tag_id\":\"" + data_tag_id + "\"," + "\"request_id\":\"" + id + "\"," + "\"origin\":\"" + origin_select_id + "\"," + "\"sender_identification\":\"" + escapeJson(identificationtake) + "\"," + "\"sender_type_document_id\":\"" + identification_type_select_id + "\"," + "\"sender_identification_city_id\":\"" + identification_city_select_id + "\"," + "\"sender_first_name\":\"" + escapeJson(first_nametake) + "\"," + "\"sender_first_name_two\":\"" + escapeJson(first_name_twotake) + "\"," + "\"sender_last_name\":\"" + escapeJson(last_nametake) + "\"," + "\"sender_last_name_two\":\"" + escapeJson(last_name_twotake) + "\"," + "\"sender_address\":\"" + escapeJson(addresstake) + "\"," + "\"sender_address_city_id\":\"" + sender_address_city_select_id + "\"," + "\"sender_contact\":\"" + escapeJson(contacttake) + "\"," + "\"sender_mail\":\"" + escapeJson(mailtake) + "\"," + "\"sender_mobile\":\"" + escapeJson(mobiletake) + "\"," + "\"sender\":\"" + sender + "\"," + "\"dateTimeI\":\"" + dateTimeI + "\"," + "\"dateTimeO\":\"" + dateTimeO + "\"," + "\"gpslatitude\":\"" + latitude + "\"," + "\"gpslongitude\":\"" + longitude + "\"," + "\"gpsaccuracy\":\"" + accuracy + "\"," + "\"gpstime\":\"" + time + "\"," + "\"gpsaltitude\":\"" + altitude + "\"," + "\"dateTimeTake\":\"" + dateTimeO + "\"}]";

        ContentValues valuescreatetag = new ContentValues();
        valuescreatetag.put("tag_id", data_tag_id);
        valuescreatetag.put("request_id", id);
        valuescreatetag.put("origin", origin_select_id);
        valuescreatetag.put("sender_identification", identificationtake);
        valuescreatetag.put("sender_type_document_id", identification_type_select_id);
        valuescreatetag.put("sender_identification_city_id", identification_city_select_id);
        valuescreatetag.put("sender_first_name", first_nametake);
        valuescreatetag.put("sender_first_name_two", first_name_twotake);
        valuescreatetag.put("sender_last_name", last_nametake);
        valuescreatetag.put("sender_last_name_two", last_name_twotake);
        valuescreatetag.put("sender_address", addresstake);
        valuescreatetag.put("sender_address_city_id", sender_address_city_select_id);
        valuescreatetag.put("sender_contact", contacttake);
        valuescreatetag.put("sender_mail", mailtake);
        valuescreatetag.put("sender_mobile", mobiletake);
        valuescreatetag.put("sender", sender);

        valuescreatetag.put("gpslatitude", latitude);
        valuescreatetag.put("gpslongitude", longitude);
        valuescreatetag.put("gpsaccuracy", accuracy);
        valuescreatetag.put("gpstime", time);
        valuescreatetag.put("gpsaltitude", altitude);
        valuescreatetag.put("dateTimeTake", dateTimeO);

        valuescreatetag.put("dateTimeI", dateTimeI);
        valuescreatetag.put("dateTimeO", dateTimeO);

        valuescreatetag.put("plot_sender", plot);

        valuescreatetag.put("localstate", "0");
        
        valuescreatetag.put("departmentemmiter_id", department_id);

        try {
            tag.open();
            // id_tag selects the row; onCreate set it to the tag's id column in edit mode.
            tag.update(valuescreatetag, id_tag);
            tag.close();
        } catch (ActivityNotFoundException ex) {
            showAlertmsn("No se creo la informacion del remitente " + ex);
        }
    }

    /**
     * Produces a single-quoted SQL literal with inner quotes doubled, so O'Neil becomes 'O''Neil'.
     * String.valueOf turns null into the four letters null, so a null value matches the text null
     * rather than SQL NULL.
     */
    private static String quoted(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Backslashes are doubled first, then each double quote gets a backslash; the reverse order
     * would double the backslashes just added. Example: a"b\c becomes a\"b\\c. Null passes through
     * unchanged, and only these two characters are changed.
     */
    private static String escapeJson(String value){
    	return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * OK-only dialog used for validation errors, caught exceptions and the no-data message. It
     * does not block the code that called it.
     */
    public void showAlertmsn(String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(RequestSender.this);
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.setMessage(message);
        ad.show();

    }

    /**
     * Unregisters the listener created in onCreate and drops the LocationManager reference. A
     * second call does nothing, because locationManager is then null.
     */
    public void removeListeners() {

        if (locationManager != null) {

            if (MyLocationListener != null) {
                locationManager.removeUpdates(MyLocationListener);
            }
        }

        if (locationManager != null) {
            locationManager = null;
        }
    }

    /**
     * Returns the zero-based index of city_id in the unfiltered city list, or null when city_id is
     * null or absent. Example: with ids returned as 5, 9, 12, city_id "9" gives 1. The scan runs
     * to the end, so a repeated id yields its last index.
     */
    private Integer get_city_position(String city_id) {

        Integer identification = null;
        // A local helper is used instead of the field, so this lookup does not disturb the field
        // helper's open or close state.
        city city = new city(this);

        int i = 0;
        city.open();
        Cursor c_data_city = city.fetchAll(
                new String[]{
                    "id",
                    "name",
                    "state_name",
                }, null, null
        );

        if (c_data_city.moveToFirst()) {
            do {

                String id = c_data_city.getString(c_data_city.getColumnIndex("id"));

                // Compares as strings, so "09" does not match id "9".
                if (city_id != null && city_id.equals(id)) {
                    identification = i;
                }

                i++;
            } while (c_data_city.moveToNext());
        }
        c_data_city.close();
        city.close();

        return identification;
    }

    /**
     * Same index search over identification_type, in the same order as the type spinner list.
     */
    private Integer get_identification_type_position(String identification_type_id) {

        Integer identification = null;
        identification_type identification_type = new identification_type(this);

        int i = 0;
        identification_type.open();
        Cursor c_data_identification_type = identification_type.fetchAll(
                new String[]{
                    "id",
                    "name",
                }, null, null
        );

        if (c_data_identification_type.moveToFirst()) {
            do {

                String id = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));

                if (identification_type_id != null && identification_type_id.equals(id)) {
                    identification = i;
                }

                i++;
            } while (c_data_identification_type.moveToNext());
        }
        c_data_identification_type.close();
        identification_type.close();

        return identification;
    }

    /**
     * Returns city_id from the first MessengerModel row, or "0" when the table has no rows. The
     * result can still be null if that column is null.
     */
    private String getftcityid() {

        MessengerModel msn = new MessengerModel(this);

        String tmpcityid = "0";

        msn.open();
        Cursor c = msn.fetchAll(new String[]{"city_id"}, null, null);

        // The helper and cursor are closed in both branches before returning.
        if (c.moveToFirst()) {
            tmpcityid = c.getString(c.getColumnIndex("city_id"));

            msn.close();
            c.close();
        } else {
            msn.close();
            c.close();
        }

        return tmpcityid;
    }

    /**
     * Receives updates from the single provider chosen in onCreate.
     */
    private class MyLocationListener implements LocationListener {

        @SuppressLint("InlinedApi")
        public void onLocationChanged(Location location) {

            // Only fixes with an accuracy above 0 and at most 50 metres pass. For example, 30
            // passes, while 0 (no accuracy reported) and 75 are skipped.
            if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {

                try {
                    ContentValues values = new ContentValues();

                    values.put("gpslatitude", location.getLatitude());
                    values.put("gpslongitude", location.getLongitude());
                    values.put("gpsaccuracy", location.getAccuracy());
                    values.put("gpstime", location.getTime());
                    values.put("gpsaltitude", location.getAltitude());

                } catch (Exception e) {
                }
            }
        }

        /**
         * Empty, so a provider turning on or off does not change the registration made in
         * onCreate.
         */
        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

}
