package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.elrivo.postal5.models.client;
import com.elrivo.postal5.models.fivepostalmobile_message;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen for creating or editing the tag of one request, adding reports and finishing the service.
 * Everything is built in code inside the tab layout, and GPS fixes are watched while it is open.
 */
public class SetTagService extends Activity {

    // Form views
    Spinner spinnerclient;
    EditText agree_sender_address;
    EditText agree_receiver_address;
    EditText agree_receiver_name;
    EditText agree_seal_number;
    EditText agree_tag_external;
    EditText agree_items;
    EditText agree_weight;
    EditText agree_observation;
    //postal
    Spinner spinnerpostal;
    EditText agree_observation_postal;

    //Other
    protected LocationManager locationManager;
    /**
     * Static, so it is shared by every instance. It is only assigned when the folder check
     * succeeds, so after a later failure it keeps the path from an earlier run.
     */
    private static String rootpath = "";
    private LocationListener MyLocationListener;
    boolean sdcard = false;
    boolean success = false;
    /**
     * Static, and it is set to true once any instance reaches the form. No shown code resets it.
     */
    static boolean activity_is_create = false;

    /**
     * Each table helper is bound to this activity and is opened and closed around every use in
     * this class.
     */
    request request = new request(this);
    image_tag conn_image = new image_tag(this);
    tag tag = new tag(this);
    invoice_resolution invoice_resolution = new invoice_resolution(this);
    client client = new client(this);
    postal postal = new postal(this);
    fivepostalmobile_message fivepostalmobile_message = new fivepostalmobile_message(this);

    //request_id
    String id;
    //Tag id of the request
    String request_id;
    String id_tag;
    String image_id;
    //account
    String account;
    //Datetime
    String dateTimeI;
    //id messenger
    String user_id;
    /**
     * The "" defaults let the create form fill its fields without null checks. In edit mode they
     * are overwritten from the tag row and may become null.
     */
    String data_tag_id = null;
    String _client_select_id="";
    String _sender_first_name="";
    String _sender_first_name_two="";
    String _sender_last_name="";
    String _sender_last_name_two="";
    String _sender_address="";
    String _sender_address_city_id="";
    String _destiny="";
    String _receiver_name="";
    String _receiver_address="";
    String _tag_keyexternal="";
    String _tag_type_package="";
    String _tag_item="";
    String _tag_weight="";
    String _tag_observation="";
    String _tag_id="";
    String _localstate="";
    String _name_button_="";
    //client
    String client_select_id;
    String client_select_name;
    String departmentemitter_select_id;
    Integer position_client;
    ArrayList<String> spinnerArrayclient;
    //Seal
    String number_seal_take;
    //Tag
    String tag_external_take;
    //Items
    String items_take;
    //Weight
    String weight_take;
    //Address
    String sender_address_take;
    //Address
    String receiver_address_take;
    //Receiver name
    String receiver_name_take;
    //Observacion
    String observation_take;
    //client
    String client_name;
    //postal
    String postal_select_id;
    String postal_select_name;
    String observation_postal_take;
    ArrayList<String> spinnerArraypostal;
    //Edit
    String edit="0";

    //photos if have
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
     * Reads the request id and mode from the intent, loads or creates the data, and builds the
     * three tabs. A create-mode run takes the next tag number and inserts a request row.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        //Disabled rotation orientation
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The portrait lock comes before super.onCreate so that rotating the device never
        // recreates the activity. A recreation would rerun this method and, in create mode, take
        // another tag number and insert another request row.
        super.onCreate(savedInstanceState);
        //Verify gps
        GPSTracker gps = new GPSTracker(SetTagService.this);
        // The settings alert does not stop creation. The form is still built without a location
        // source.
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();
        if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            // The network provider is preferred and GPS is used only when network is off. Updates
            // are at most every 1000 ms and after a move of 1 m. With both off, no updates are
            // requested.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, MyLocationListener);
        }else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, MyLocationListener);
        }
        //verify sdcard
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            sdcard = true;
            File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal_tag");
            if (folder.exists()){
                success = true;
            }else{
                success = folder.mkdir();
            }
            if (success) {
                rootpath = folder.toString() + "/";
            }
        }

        // The whole form is built only when external storage is mounted and the fivepostal_tag
        // folder exists or could be created. Otherwise the activity stays without content.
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
                // Without extras, no layout is set and no field is filled.
                if (extras != null) {
                    id = extras.getString("id");
                    // The caller must pass "edit" whenever it passes extras. A missing value is
                    // null, and the equals call below throws.
                    edit = extras.getString("edit");
                    String tag_id = null;
                    //If is edit
                    if (edit.equals("1")) {
                        request.open();
                        // The subquery gives the tag_id of the tag row linked to this request.
                        // When several rows come back, the loop keeps the last value, and with no
                        // rows tag_id stays null.
                        Cursor c = request.fetchAll(new String[] { "id", "(SELECT tag.tag_id FROM tag WHERE tag.request_id = request.id) as tag_id" }, "id = "+sqlLiteral(id), null);
                        if (c.moveToFirst()) {
                            do {
                                tag_id = c.getString(c.getColumnIndex("tag_id"));
                            } while(c.moveToNext());
                        }
                        c.close();
                        request.close();
                        _name_button_="Editar";
                        //From Bundle
                        id_tag = extras.getString("id");
                        // In edit mode data_tag_id and request_id both hold the tag's tag_id,
                        // while id_tag and account both hold the request id from the bundle.
                        data_tag_id = tag_id;
                        request_id=tag_id;
                        //ACC
                        account = id;
                        //Select tag info
                        tag.open();
                        // Every listed column is copied, and the last matching row wins. With no
                        // tag row the fields keep their "" defaults.
                        Cursor c_tag_ = tag.fetchAll(new String[] { "id", "tag_id",
                                "sender", "sender_first_name", "sender_first_name_two",
                                "sender_last_name", "sender_last_name_two",
                                "sender_address", "sender_address_city_id",
                                "destiny", "receiver_name", "receiver_address",
                                "tag_keyexternal", "tag_type_package",
                                "tag_item", "tag_weight", "tag_observation",
                                "localstate" }, "tag.request_id = "+sqlLiteral(id), null);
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
                        // The spinner position is taken from the sender column. It is set only in
                        // edit mode and is used only there.
                        position_client=get_client_position(_client_select_id);
                    } else {
                        //Get accountnumber for create request
                        account = id;
                        String _tag_id_actual = null;
                        try {
                            // Starts at zero so that the value is defined if no resolution row is
                            // read.
                            Integer _number_actual = Integer.valueOf(0);
                            invoice_resolution.open();
                            int number_of_invoice_resolution = invoice_resolution.count(null);
                            invoice_resolution.close();

                            // With no invoice resolution rows, _tag_id_actual stays null. The
                            // request row below is still created, and data_tag_id and request_id
                            // are both null.
                            if (number_of_invoice_resolution == 0) {
                                showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");
                            } else {
                                //Get data from table invoice_resolution
                                invoice_resolution.open();
                                // Only the first invoice_resolution row is read. The others are
                                // ignored.
                                Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[] { "id", "tag_initial", "tag_end", "tag_number_actual" }, null, null);
                                if (c_invoice_resolution.moveToFirst()) {
                                    //Get info
                                    String invoice_resolution_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
                                    String invoice_resolution_tag_initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_initial"));
                                    String invoice_resolution_tag_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_end"));
                                    // The next tag number is the stored tag_number_actual plus
                                    // one. A non-numeric or null stored value throws
                                    // NumberFormatException, which the catch at the end of this
                                    // block shows as an alert.
                                    _number_actual = Integer.parseInt(c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_number_actual"))) + 1;
                                    String _depe = getDependenceId();
                                    // Pad the dependence id with zeros to four digits
                                    String new_string = new String(new char[4 - _depe.length()]).replace("\0", "0");
                                    String _d = _number_actual.toString() + new_string + _depe;
                                    _tag_id_actual = _d;
                                    //Plus 1 tag
                                    plusTag(_number_actual, invoice_resolution_id);
                                }
                                invoice_resolution.close();
                            }
                        } catch (NumberFormatException ex) {
                            showAlertmsn("No se crea guia "+ex);
                        }
                        Date d = new Date();
                        CharSequence dateTimePutone  = DateFormat.format("yyyyMMddhhmmss", d.getTime());
                        String dateTimePutine = (String) dateTimePutone;
                        //Data tag id
                        data_tag_id=_tag_id_actual;
                        //Set image id
                        image_id = data_tag_id;
                        //Datetime
                        CharSequence dateTimeput  = DateFormat.format("yyyy-MM-dd hh:mm:ss", d.getTime());
                        dateTimeI = dateTimeput.toString();
                        //Messenger
                        user_id= getIdmessenger();
                        //City_id
                        String city_id= getCityIdmessenger();
                        //Tag_id
                        request_id=_tag_id_actual;
                        _name_button_ = "Guardar";

                        // The new request row uses the bundle id as its key, with a fixed state,
                        // service type, local state and identification type. All three city
                        // columns get the messenger's city.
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
                    // The count is limited to this process and request, but the scan below reads
                    // every image row of the process id, whatever its request.
                    Integer i = conn_image.count("process_id=" + sqlLiteral(id) + " AND request_id = "+sqlLiteral(request_id));
                    conn_image.close();
                    if (i > 0) {
                        conn_image.open();
                        Cursor c_image = conn_image.fetchAll(new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime", "datetime" }, "process_id = " + sqlLiteral(id), null);
                        if (c_image.moveToFirst()) {
                            do {
                                String image_id = c_image.getString(c_image.getColumnIndex("id"));
                                String image_step = c_image.getString(c_image.getColumnIndex("step"));
                                String image_path = c_image.getString(c_image.getColumnIndex("path"));
                                // An image row whose file no longer exists on storage is passed to
                                // deleteImage with its id, path and step.
                                if (!new File(image_path).exists()) {
                                    //Delete images sqlite and directory
                                    deleteImage(image_id, image_path, image_step);
                                }
                            } while(c_image.moveToNext());
                        }
                        c_image.close();
                        conn_image.close();
                    }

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
                    // Only the department name goes into the spinner. The id read here is dropped,
                    // and the save handler maps the name back to a row.
                    Cursor c_data_client = client.fetchAll(new String[] { "id", "client_department_name" }, null, null);
                    if (c_data_client.moveToFirst()) {
                        do {
                            String client_id = c_data_client.getString(c_data_client.getColumnIndex("id"));
                            String client_name = c_data_client.getString(c_data_client.getColumnIndex("client_department_name"));
                            spinnerArrayclient.add(client_name);

                        } while(c_data_client.moveToNext());
                    }
                    c_data_client.close();
                    client.close();
                    //Set option in spinner
                    spinnerclient = new Spinner(this);
                    ArrayAdapter<String> spinnerArrayAdapterclient = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, spinnerArrayclient);
                    spinnerclient.setAdapter(spinnerArrayAdapterclient);
                    // The save handler reads the form back through findViewById with ids 1 to 9,
                    // and the report handler uses 20 and 21. These numbers must stay unique in
                    // this layout and match those lookups.
                    spinnerclient.setId(1);
                    //Default value
                    if (edit.equals("1")) {
                        // _client_select_id is "" in create mode, so the edit check above is what
                        // keeps the unset position_client from being used.
                        if (_client_select_id!=null) {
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
                    agree_sender_address = new EditText(this);
                    agree_sender_address.setInputType(InputType.TYPE_CLASS_TEXT);
                    agree_sender_address.setId(2);
                    agree_sender_address.setHint("Dirección de recogida");
                    agree_sender_address.setTextColor(Color.parseColor("#00348c"));
                    agree_sender_address.setLines(1);
                    agree_sender_address.setSingleLine(true);
                    // Cursor values can be null in edit mode, so each prefill is guarded. In
                    // create mode every field gets "".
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
                    // The "Guia externa" field is filled from tag_type_package, and the seal
                    // number field from tag_keyexternal.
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
                    // The label is "Editar" or "Guardar", depending on the mode chosen above.
                    btn_save.setText(""+_name_button_+"");
                    btn_save.setTextSize(20);
                    btn_save.setTextColor(Color.parseColor("#ffffff"));
                    btn_save.setBackgroundColor(Color.parseColor("#2E86C1"));
                    btn_save.setClickable(true);
                    btn_save.setFocusable(true);
                    btn_save.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    DetailProcess.addView(btn_save);
                    // Save button click
                    btn_save.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            try {
                                Spinner sp_client = (Spinner) findViewById(1);
                                // With an ArrayAdapter the item id equals the position, so this id
                                // is used as a position. With an empty spinner or no selection it
                                // is negative, getItemAtPosition returns null, and the query below
                                // searches for the text 'null'.
                                int client_id = (int) sp_client.getSelectedItemId();
                                String datatext_client = (String) sp_client.getItemAtPosition(client_id);
                                client.open();
                                // The spinner holds only names, so the client is found again by
                                // client_department_name. When several rows share a name, the loop
                                // keeps the last one. When nothing matches, client_select_id keeps
                                // its value from an earlier click and starts out null.
                                Cursor c_client = client.fetchAll(new String[] { "id", "client_department_name", "departmentemitter_id" }, "client_department_name = "+sqlLiteral(datatext_client), null);
                                if (c_client.moveToFirst()) {
                                    do {
                                        client_select_id = c_client.getString(c_client.getColumnIndex("id"));
                                        client_select_name = c_client.getString(c_client.getColumnIndex("client_department_name"));
                                        departmentemitter_select_id = c_client.getString(c_client.getColumnIndex("departmentemitter_id"));

                                    } while(c_client.moveToNext());
                                }
                                c_client.close();
                                client.close();

                                EditText sender_address_value  = (EditText) findViewById(2);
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

                                // All nine values are required, including observation. Text fields
                                // are trimmed first, so input made only of spaces counts as empty.
                                if (!client_select_id.isEmpty() && !sender_address_take.isEmpty() && !receiver_address_take.isEmpty() && !receiver_name_take.isEmpty() && !number_seal_take.isEmpty() && !tag_external_take.isEmpty() && !items_take.isEmpty() && !weight_take.isEmpty() && !observation_take.isEmpty()) {

                                    // 1. Instantiate an AlertDialog.Builder with its constructor
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(SetTagService.this);

                                    // 2. Chain together various setter methods to set the dialog characteristics
                                    builder1.setMessage("Realmente desea guardar la información diligenciada\n* Cliente: "+client_select_name+" "+departmentemitter_select_id+"\n* Direccion recogida: "+sender_address_take+"\n* Direccion destinatario: "+receiver_address_take+"\n* Nombre destinatario: "+receiver_name_take+"\n* Precinto: "+number_seal_take+"\n* Guia externa: "+tag_external_take+"\n* Unidades: "+items_take+"\n* Peso: "+weight_take+"\n* Observaciones: "+observation_take);
                                    // Cancelable, so a tap outside or the back key closes the
                                    // dialog without saving.
                                    builder1.setCancelable(true);

                                    builder1.setPositiveButton(
                                            "Enviar",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // The confirmation dialog is closed before the save
                                                    // runs, so any alert from the save is not stacked
                                                    // over it.
                                                    dialog.cancel();
                                                    // Local state "6" blocks saving. In create mode
                                                    // _localstate is "", so the check always passes. In
                                                    // edit mode it holds the tag row's localstate.
                                                    if (_localstate.equals("6")) {
                                                        showAlertmsn("El servicio está Finalizado, no se puede realizar este proceso");
                                                    } else {
                                                        if (edit.equals("1")) {
                                                            editData();
                                                        } else {
                                                            saveData();
                                                        }
                                                        // finish runs right after the save call, whether
                                                        // editData or saveData stored anything.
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
                                    showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
                                }
                            } catch (ActivityNotFoundException ex) {
                                showAlertmsn("Ocurrio un error al guardar "+ex);
                            }
                        }
                    });

                    // Layout of the report tab
                    LinearLayout DetailSend = (LinearLayout) findViewById(R.id.detail_quest);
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
                    // Only report types with isTrack = 1 are offered.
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
                                // The report type is found again by name, like the client. On
                                // duplicate names the last row wins, and without a match
                                // postal_select_id keeps its earlier value and starts null.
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
                                observation_postal_take = observation_postal_value.getText().toString().trim();

                                // Only the report type is checked. An empty observation is
                                // accepted.
                                if (postal_select_id.isEmpty()) {
                                    showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
                                } else {

                                    // 1. Instantiate an AlertDialog.Builder with its constructor
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(SetTagService.this);

                                    // 2. Chain together various setter methods to set the dialog characteristics
                                    builder1.setMessage("Realmente desea guardar la información diligenciada\n* Tipo de reporte: "+postal_select_name+"\n* Observacion: "+observation_postal_take);
                                    // As above, backing out of the dialog leaves the report
                                    // unsaved.
                                    builder1.setCancelable(true);

                                    builder1.setPositiveButton(
                                            "Enviar",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    // finish closes the screen after one report, so each
                                                    // report needs the screen opened again.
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
                    // A null selection counts every stored message, not only the ones for this
                    // request.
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
                                                // The same state "6" check as the save button.
                                                // Finishing is refused for a service already marked
                                                // finished.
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
                    initializeTask();

                    Resources res = getResources();
                    // setup must be called before addTab because this is a plain Activity and not
                    // a TabActivity. Tabs are added in order tab1, tab2, tab3.
                    TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                    tabs.setup();
                    TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
                    spec.setContent(R.id.tab1);
                    spec.setIndicator("",res.getDrawable(R.drawable.pass_1));
                    tabs.addTab(spec);

                    // This spec reuses the tag "mitab2", so a lookup by that tag finds the first
                    // tab.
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
     * Quotes a value for direct use in a selection string. sqlEscapeString wraps it in single
     * quotes and doubles any inner quote, so O'Hara becomes 'O''Hara'. String.valueOf turns a null
     * into the text "null", so a null value matches the literal 'null', not SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Receives location fixes for the provider chosen in onCreate. Only the fix callback has a
     * body.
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

            // getAccuracy returns 0 when the fix has no accuracy, so both unknown accuracy and
            // fixes coarser than 50 m are skipped.
            if (loc.getAccuracy() <= 50 && loc.getAccuracy() > 0) {
                try {
                    ContentValues values = new ContentValues();
                    geoLatitud = loc.getLatitude();
                    geoLongitud = loc.getLongitude();
                    geoAccuracy = loc.getAccuracy();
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




}
