package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.client;
import com.elrivo.postal5.models.form_hseq;
import com.elrivo.postal5.models.hseq_attribute;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_item;
import com.elrivo.postal5.models.hseq_process;
import com.elrivo.postal5.models.hseq_process_detail;
import com.elrivo.postal5.models.hseq_process_type;
import com.elrivo.postal5.models.hseq_sub_item;
import com.elrivo.postal5.models.hseq_user;
import com.elrivo.postal5.models.process_hseq;
import com.elrivo.postal5.models.process_hseq_novelty;
import com.elrivo.postal5.models.vehicle;
import java.util.ArrayList;
import java.util.List;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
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
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import org.json.JSONArray;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;
import android.util.DisplayMetrics;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.FileOutputStream;

/**
 * Activity that manages a safety inspection form: it sets up its fields and data models,
 * and handles resume and destroy behaviour, including clearing stored photo paths.
 */
@SuppressWarnings("unused")
public class setPesv_v2 extends Activity{

    /**
     * Public request-code constant with value 1; the signature launch below passes the literal 0
     * instead, and the camera launches pass the literal 1.
     */
    public static final int SIGNATURE_ACTIVITY = 1;
    /**
     * Holds 1, the same value the thirty camera launches in initializeTask pass as a literal
     * request code to startActivityForResult.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Slot paths, one per photo slot numbered 1 to 30. A click on slot N sets photoPathN to
     * rootpath + "hseq_" + id + "_" + request_id + "_pN.jpg" before the camera starts, and
     * setPhoto reloads only slots whose path differs from the "" literal and whose file exists.
     * onCreate and onDestroy both reset all thirty to "", so a fresh screen shows no clicked slots
     * until the user taps one.
     */
    String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8, photoPath9, photoPath10,photoPath11, photoPath12, photoPath13, photoPath14, photoPath15, photoPath16, photoPath17, photoPath18, photoPath19, photoPath20, photoPath21, photoPath22, photoPath23, photoPath24, photoPath25, photoPath26, photoPath27, photoPath28, photoPath29, photoPath30;
    /**
     * Storage folder path with a trailing slash, assigned in onCreate only when the folder exists
     * or mkdir succeeds; every photo file name is appended to it. Being static, it keeps its value
     * across instances of this activity within the same process, so a later instance whose folder
     * check fails still sees the earlier path.
     */
    private static String rootpath = "";
    // Plate
    String plate;
    /**
     * Model year text read from the vehicle row and shown in the header; like the other vehicle
     * fields it stays null when no vehicle row matches.
     */
    String model;
    /**
     * Trailer plate read from the vehicle row; it is only displayed, under its own title label.
     */
    String platetrailer;
    // Vehicle
    String vehicle_id, vehicle_configuration_id, vehiclemark_name, vehicleline_name, vehicleconfigurations_name, vehiclebodywork_name, vehiclegroup_name, vehicletrailer_name, vehicleaffiliate_name;
    /**
     * True when external storage reports MEDIA_MOUNTED; a read-only mount does not count. Together
     * with success it gates the whole screen build in onCreate.
     */
    boolean sdcard = false;
    /**
     * True when the photo folder already existed or mkdir created it. If it stays false, rootpath
     * is not set and onCreate builds nothing, so no layout is attached.
     */
    boolean success = false;
    // Companys
    String vehicleinsurancecompany_name;
    // Image name
    String image_id;
    /**
     * Trimmed text of the first free-text field, read by view id 55600055 when send is pressed; it
     * appears in the dialog, the header JSON and the external_primary column.
     */
    String external_primary_take;
    /**
     * Trimmed text of the second free-text field, read by view id 55700055 on send; it is stored
     * as external_secondary and echoed in the confirmation message.
     */
    String external_secondary_take;
    /**
     * Obtained in onCreate from the system location service; removeListeners unregisters the
     * listener from it and then sets it to null during onDestroy.
     */
    protected LocationManager locationManager;
    // Minimum distance Settings
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // meters
    // Minimum time Settings
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000 * 1; // milliseconds

    /**
     * Date-only form of the time onCreate ran, "yyyy-MM-dd", shown under the date title in the
     * header; dateTimeI holds the same instant with seconds.
     */
    String dateProcess;
    // Form State
    List<List<String>> arrayListForm_hseq = new ArrayList<>();
    // json state
    String form_hseq_json;
    // Take state
    String observation_take, observation_tosave;
    /**
     * Messenger id from getIdmessenger: the first messengerid row of the messenger table, or "0"
     * when the table is empty. It is written as user_id or user_creator_id on image, header and
     * detail rows.
     */
    String user_id;
    /**
     * Vehicle-row value shown under the citizen-id title; it is not used outside the header.
     */
    String user_identification;
    /**
     * id first holds the "id" extra (the vehicle id) and onCreate overwrites it with idUnique,
     * which is what every image row, file name and saved row uses afterwards. identification,
     * insurance_expires and policy come from the matched vehicle row and are only displayed.
     */
    String id, name, account, mail, identification, insurance_expires, policy;
    String battery;
    /**
     * Inspection certificate, its expiry and the driver licence, copied from the vehicle row for
     * the header labels only.
     */
    String mechanicaltechno, mechanicaltechnoexpires, driver_license;
    /**
     * r_client_id is resolved on send from the client row whose client_department_name equals the
     * selected spinner text; with several matches the last row read wins. It is stored as
     * client_id.
     */
    String r_client_id, dependence_name, dependenceid;
    /**
     * Id of the process-type row whose name equals the selected spinner text, resolved on send and
     * saved as hseq_process_type_id; with duplicate names the last row read wins.
     */
    String r_hseq_process_type_id;
    String r_hseq_process_type_name;
    /**
     * Client name from the same lookup as r_client_id, shown in the confirmation message and
     * written into the header JSON as "client".
     */
    String r_client_name;
    /**
     * request_id is set to idUnique in onCreate and is the second id segment of every photo file
     * name, so both id segments of a name carry the same value.
     */
    String requestid, request_id;
    /**
     * Only declared; no shown method reads or writes it.
     */
    String process_hseq_novelty_id;
    /**
     * dateTimeI is the "yyyy-MM-dd HH:mm:ss" time onCreate ran, stored as datetimei next to the
     * save time in datetimeo, so the pair brackets how long the form was open. process_id equals
     * idUnique once onCreate finishes.
     */
    String dateTimeI,process_id;
    String id_user;
    /**
     * Human-readable summary built on send, one "item sub-item -> answer" line per sub-item,
     * placed in the confirmation dialog message.
     */
    String showAlertForm;
    /**
     * Text fields for observation and the two external numbers; the send handler reads them back
     * by their fixed view ids rather than through these references.
     */
    EditText agree_observation, agree_enp, agree_ens;
    String roleid;
    String rolename;
    /**
     * Starts null and is not assigned anywhere in the shown code.
     */
    String data_tag_id = null;
    // Spinner
    ArrayList<String> spinnerArraynovelty;
    Spinner spinnernovelty;
    // Queries to search users
    hseq_image conn_image = new hseq_image(this);
    MessengerModel msn = new MessengerModel(this);
    hseq_user hseq_user = new hseq_user(this);
    form_hseq form_hseq = new form_hseq(this);
    process_hseq_novelty process_hseq_novelty = new process_hseq_novelty(this);
    process_hseq process_hseq = new process_hseq(this);
    hseq_item hseq_item= new hseq_item(this);
    hseq_sub_item hseq_sub_item=new hseq_sub_item(this);
    vehicle vehicle=new vehicle(this);
    client client=new client(this);
    hseq_process_type hseq_process_type=new hseq_process_type(this);
    hseq_process hseq_process = new hseq_process(this);
    hseq_process_detail hseq_process_detail=new hseq_process_detail(this);
    hseq_attribute hseq_attribute = new hseq_attribute(this);
    /**
     * Option lists for the client and process-type pickers; only display names go in, so the send
     * handler maps the chosen text back to a row by a name query.
     */
    ArrayList <String> spinnerArray_hseq_process_type;
    Spinner spinnerhseq_process_type;
    ArrayList <String> spinnerArray_client;
    Spinner spinner_client;
    /**
     * One shared list of attribute names, filled once in onCreate and used as the option list for
     * every sub-item spinner's adapter.
     */
    ArrayList <String> spinnerArrayhseq_attribute;
    /**
     * Reassigned for each sub-item while the form is built, so after onCreate it refers to the
     * last sub-item spinner only; answers are found by view id instead.
     */
    Spinner spinnerhseq_attribute;


    /**
     * Listener instance created in onCreate and passed to requestLocationUpdates; removeListeners
     * needs this same reference to unregister it.
     */
    private LocationListener MyLocationListener;
    /**
     * Initialised to 0 and not read by any shown method.
     */
    int currentItem = 0;
    /**
     * Set true by onCreate once storage is usable, gating the photo refresh in onResume and the
     * reset in onDestroy. Static, so one instance's onDestroy clears it for any other instance in
     * the process.
     */
    static boolean activity_is_create = false;

    /**
     * Runs after onCreate and again after returning from the camera, chooser or signature screen,
     * which is when newly written photo files appear on disk.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Once the activity has been created, refresh the photos and the picture count.
        if (activity_is_create) {
            // setPhoto reloads only slots clicked in this run, scaling a file at most once through
            // the image row's scaled flag.
            setPhoto();
            // Counts slot files on disk for this form; the returned number is discarded here.
            getNumPictures();
        }
    }

    /**
     * Tears down in a set order: location updates are removed first so the listener is no longer
     * called, then, only if onCreate built the screen, the static flag and the thirty slot paths
     * are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called before the flag check, so location updates are removed even when onCreate built
        // nothing.
        removeListeners();
        if (activity_is_create) {
            // Clearing the static flag first means a later instance starts with the flag false
            // until its own storage check passes.
            activity_is_create = false;
            photoPath1="";
            photoPath2="";
            photoPath3="";
            photoPath4="";
            photoPath5="";
            photoPath6="";
            photoPath7="";
            photoPath8="";
            photoPath9="";
            photoPath10="";
            photoPath11="";
            photoPath12="";
            photoPath13="";
            photoPath14="";
            photoPath15="";
            photoPath16="";
            photoPath17="";
            photoPath18="";
            photoPath19="";
            photoPath20="";
            photoPath21="";
            photoPath22="";
            photoPath23="";
            photoPath24="";
            photoPath25="";
            photoPath26="";
            photoPath27="";
            photoPath28="";
            photoPath29="";
            photoPath30="";
        }
    }

	/**
	 * Builds the entire screen. Nothing is laid out unless external storage is mounted, the photo
	 * folder is ready and the intent has extras. The order matters: ids must exist before image
	 * rows are purged and before initializeTask builds file names, and the vehicle row must be
	 * read before the checklist query, which filters on its vehicle_configuration_id.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Locks portrait before the super call. A rotation-driven recreation would rerun this
		// method and derive a new idUnique from the clock, leaving photos filed under the old id
		// unmatched.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);

		// GPSTracker is consulted only to show its settings prompt when it reports it cannot get a
		// location; the screen is built either way, and saveData asks a fresh GPSTracker for
		// coordinates later.
		GPSTracker gps = new GPSTracker(this);
		// si no hay gps disponible lanzar mensaje de informacion no hay gps
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}
		// The listener must be created before requestLocationUpdates, and is kept in a field so
		// removeListeners can unregister the same instance.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();

		// The network provider is preferred; GPS is used only when the network provider is
		// disabled, and when both are off no updates are requested at all. The arguments 1000 and
		// 1 are the minimum milliseconds and metres between updates.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 1,
					MyLocationListener);
		} else if (locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 1000, 1, MyLocationListener);
		}

		// aca codigo para probar si se tiene tarjeta de memoria o sd
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY and other states leave sdcard false
		// and skip the screen build.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/fivepostal");
			// An existing folder counts as success without calling mkdir. mkdir creates only the
			// last path element and returns false on failure, which leaves rootpath unset.
			if (folder.exists()) {
				success = true;
			} else {
				success = folder.mkdir();
			}
			if (success) {
				// Trailing slash added here so file names like "hseq_..._p1.jpg" can be appended
				// directly.
				rootpath = folder.toString() + "/";
			}
		}

		// Both checks must pass; otherwise the method returns with no content view, and the static
		// flag is not set here.
		if (sdcard && success) {
			// Set before any view exists, so onResume after this call will run setPhoto and
			// getNumPictures.
			activity_is_create = true;

			// Slot paths start empty so setPhoto loads nothing until a slot is clicked in this
			// run.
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

			// Without extras no layout is set and nothing else below runs, although the static
			// flag is already true.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// The layout must be set before findViewById calls for detail_process,
				// detail_quest, the tab host and the thirty image views.
				setContentView(R.layout.layout_25);
				getActionBar().setDisplayHomeAsUpEnabled(true);

				// Both start as the extra "id": vehicle_id keeps it for the vehicle lookup, while
				// id is replaced by idUnique further down.
				id = extras.getString("id");
				vehicle_id = extras.getString("id");

				Long id_post;
				// An id longer than two characters is integer-divided by 55555; shorter ones are
				// used as they are. Example: "1234567" gives 1234567 / 55555 = 22 after
				// truncation, and "42" stays 42. The extra must be numeric, or parseLong throws.
				if (id.length() > 2) {
					id_post = Long.parseLong(id) / 55555;
				} else {
					id_post = Long.parseLong(id);
				}

				@SuppressWarnings("unused")
				Date d = new Date();

				// Formats the current time with the pattern "ydhms" into s1, which nothing below
				// reads.
				CharSequence dateTimePutone = DateFormat.format("ydhms",
						d.getTime());

				@SuppressWarnings("unused")
				String s1 = (String) dateTimePutone;

				// process_id and image_id take the original extra before id is replaced, so
				// image_id keeps the vehicle id and the header label later shows both values.
				process_id = id;

				image_id = process_id;

				// datos para la relacion
				dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss",
						d.getTime()).toString();
				dateProcess = DateFormat.format("yyyy-MM-dd", d.getTime())
						.toString();

				// Read once here; a messenger change after this point does not reach the saved
				// rows.
				user_id = getIdmessenger();

				// idUnique is the current epoch milliseconds followed by id_post, concatenated as
				// text. Example: if currentTimeMillis returned 1000 and id_post were 22, idUnique
				// would be "100022". Photo files then read hseq_100022_100022_pN.jpg, because id
				// and request_id hold the same value.
				Timestamp timestamp = new Timestamp(System
						.currentTimeMillis());
				String idts = new StringBuilder().append(timestamp.getTime())
						.toString();
				idUnique = new StringBuilder().append(idts).append(id_post)
						.toString();

				// From here on id, process_id and request_id all hold idUnique, and every query,
				// file name and saved row below uses it.
				id = idUnique;
				process_id = idUnique;
				request_id = idUnique;

				// para borar imagenes que no exista el archivo
				conn_image.open();
				Integer countedImages = conn_image.count("process_id='" + id
						+ "'");
				conn_image.close();

				// Only when rows exist does it walk them and drop those whose file is missing on
				// disk, so send's count of at least four rows is not met by rows with no photo
				// behind them.
				if (countedImages > 0) {
					conn_image.open();
					Cursor c_image = conn_image.fetchAll(new String[] { "id",
							"user_id", "process_id", "request_id", "account",
							"step", "path", "gpstime", "datetime" },
							"process_id = '" + id + "'", null);
					if (c_image.moveToFirst()) {
						do {
							// Local image_id shadows the field of the same name inside this loop;
							// the field keeps the vehicle id.
							String image_id = c_image.getString(c_image
									.getColumnIndex("id"));
							String image_step = c_image.getString(c_image
									.getColumnIndex("step"));
							String image_path = c_image.getString(c_image
									.getColumnIndex("path"));

							File f_img = new File(image_path);

							// deleteImage removes the row only when id, path and step all match
							// the values read here.
							if (!f_img.exists()) {
								deleteImage(image_id, image_path, image_step);
							}

						} while (c_image.moveToNext());
					}
					// Cursor closed before the model, then the model; both are reopened by later
					// queries.
					c_image.close();
					conn_image.close();
				}

				String colon = getResources().getString(R.string.dotsingle);

				// Vertical container that receives the header labels, pickers, text fields and
				// checklist in the order they are added.
				LinearLayout detail_ride = (LinearLayout) findViewById(R.id.detail_process);

				vehicle.open();
				// Only the first row matching vehicle_id is read. When no row matches, no header
				// is drawn and every vehicle field stays null, including vehicle_configuration_id,
				// so the checklist query below matches the text null.
				Cursor c = vehicle.fetchAll(new String[] { "id",
						"dependence_name", "vehiclemark_name",
						"vehicleline_name", "vehiclegroup_name",
						"vehiclebodywork_name", "vehicleaffiliate_name",
						"vehicleconfigurations_name",
						"vehicle_configuration_id", "model", "plate",
						"platetrailer", "identification", "policy",
						"vehicleinsurancecompany_name", "insurance_expires",
						"mechanicaltechno", "mechanicaltechnoexpires",
						"user_identification", "driver_license" },
						"id='" + vehicle_id + "'", null);
				if (c.moveToFirst()) {
					c.getString(c.getColumnIndex("id"));

					dependence_name = c
							.getString(c.getColumnIndex("dependence_name"));
					vehiclemark_name = c
							.getString(c.getColumnIndex("vehiclemark_name"));
					vehicleline_name = c
							.getString(c.getColumnIndex("vehicleline_name"));
					vehiclegroup_name = c
							.getString(c.getColumnIndex("vehiclegroup_name"));
					vehiclebodywork_name = c
							.getString(c.getColumnIndex("vehiclebodywork_name"));
					vehicleaffiliate_name = c
							.getString(c.getColumnIndex("vehicleaffiliate_name"));
					vehicleconfigurations_name = c
							.getString(c.getColumnIndex("vehicleconfigurations_name"));

					// Configuration id drives which checklist items are shown here and which are
					// walked again by the send handler and insert_hseq_process_detail.
					vehicle_configuration_id = c.getString(c
							.getColumnIndex("vehicle_configuration_id"));
					plate = c.getString(c
							.getColumnIndex("plate"));
					model = c.getString(c
							.getColumnIndex("model"));
					platetrailer = c.getString(c
							.getColumnIndex("platetrailer"));
					identification = c.getString(c
							.getColumnIndex("identification"));
					policy = c
							.getString(c.getColumnIndex("policy"));
					vehicleinsurancecompany_name = c
							.getString(c.getColumnIndex("vehicleinsurancecompany_name"));
					insurance_expires = c.getString(c
							.getColumnIndex("insurance_expires"));
					mechanicaltechno = c.getString(c
							.getColumnIndex("mechanicaltechno"));
					mechanicaltechnoexpires = c
							.getString(c.getColumnIndex("mechanicaltechnoexpires"));

					driver_license = c.getString(c
							.getColumnIndex("driver_license"));
					user_identification = c
							.getString(c.getColumnIndex("user_identification"));

					TextView labe_detail = new TextView(this);
					// Shows idUnique and, after the dash, image_id, which still holds the original
					// vehicle id from the intent.
					labe_detail.setText("INFORMACION VEHICULO: " + id
							+ " - " + image_id);
					labe_detail
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_detail.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_detail);

					// Each header field is a pair: a title label in WindowTitle style and a value
					// label in Small style indented with two tabs, both in the same blue.
					TextView labe_detail_dependence = new TextView(this);
					labe_detail_dependence.setText("Sucursal - ciudad: ");
					labe_detail_dependence
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_detail_dependence.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_dependence);

					TextView labe_detail_dependence_r = new TextView(this);
					// A null dependence_name is shown as the text null, since string concatenation
					// converts it.
					labe_detail_dependence_r.setText("\t\t"
							+ dependence_name);
					labe_detail_dependence_r.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_Small);
					labe_detail_dependence_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_dependence_r);

					TextView labe_date = new TextView(this);
					labe_date.setText("Fecha: ");
					labe_date
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_date.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_date);

					TextView labe_date_r = new TextView(this);
					// Shows dateProcess, the date part of the moment onCreate ran, not a stored
					// vehicle date.
					labe_date_r.setText("\t\t" + dateProcess);
					labe_date_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_date_r.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_date_r);

					TextView labe_detail_plate = new TextView(this);
					labe_detail_plate.setText("Placa: ");
					labe_detail_plate
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_detail_plate.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_plate);

					TextView labe_detail_plate_r = new TextView(this);
					labe_detail_plate_r.setText("\t\t" + plate);
					labe_detail_plate_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_detail_plate_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_plate_r);

					TextView labe_detail_configuration = new TextView(this);
					labe_detail_configuration.setText("Tipo de vehículo: ");
					labe_detail_configuration
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_detail_configuration.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_configuration);

					TextView labe_detail_configuration_r = new TextView(
							this);
					labe_detail_configuration_r.setText("\t\t"
							+ vehicleconfigurations_name);
					labe_detail_configuration_r.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_Small);
					labe_detail_configuration_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_configuration_r);

					TextView labe_model = new TextView(this);
					labe_model.setText("Modelo: ");
					labe_model
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_model.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_model);

					TextView labe_model_r = new TextView(this);
					labe_model_r.setText("\t\t" + model);
					labe_model_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_model_r.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_model_r);

					TextView labe_platetrailer = new TextView(this);
					labe_platetrailer.setText("Trailer: ");
					labe_platetrailer
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_platetrailer.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_platetrailer);

					TextView labe_platetrailer_r = new TextView(this);
					labe_platetrailer_r.setText("\t\t" + platetrailer);
					labe_platetrailer_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_platetrailer_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_platetrailer_r);

					TextView labe_mark_line = new TextView(this);
					labe_mark_line.setText("Marca / Línea: ");
					labe_mark_line
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_mark_line
							.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_mark_line);

					TextView labe_mark_line_r = new TextView(this);
					// Mark and line share one value label, separated by " / ".
					labe_mark_line_r.setText("\t\t" + vehiclemark_name
							+ " / " + vehicleline_name);
					labe_mark_line_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_mark_line_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_mark_line_r);

					TextView labe_identification = new TextView(this);
					labe_identification.setText("Licencia de tránsito: ");
					labe_identification
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_identification.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_identification);

					TextView labe_identification_r = new TextView(this);
					labe_identification_r.setText("\t\t" + identification);
					labe_identification_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_identification_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_identification_r);

					TextView labe_soat = new TextView(this);
					labe_soat.setText("SOAT: ");
					labe_soat
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_soat.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_soat);

					TextView labe_soat_r = new TextView(this);
					// Policy number, insurer and expiry go on one line separated by a tab and
					// three spaces.
					labe_soat_r.setText("\t\t" + policy + "\t   "
							+ vehicleinsurancecompany_name + "\t   "
							+ insurance_expires);
					labe_soat_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_soat_r.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_soat_r);

					TextView labe_mt = new TextView(this);
					labe_mt.setText("Tecno mecánica: ");
					labe_mt.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_mt.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_mt);

					TextView labe_mt_r = new TextView(this);
					// Certificate number and its expiry are separated by two tabs.
					labe_mt_r.setText("\t\t" + mechanicaltechno + "\t\t"
							+ mechanicaltechnoexpires);
					labe_mt_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_mt_r.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_mt_r);

					TextView labe_license = new TextView(this);
					labe_license.setText("Licencia de conducción: ");
					labe_license
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_license
							.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_license);

					TextView labe_license_r = new TextView(this);
					labe_license_r.setText("\t\t" + driver_license);
					labe_license_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_license_r
							.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_license_r);

					TextView labe_identification_user = new TextView(this);
					labe_identification_user.setText("Cédula de ciudadania: ");
					labe_identification_user
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_identification_user.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_identification_user);

					TextView labe_identification_user_r = new TextView(
							this);
					labe_identification_user_r.setText("\t\t"
							+ user_identification);
					labe_identification_user_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_identification_user_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_identification_user_r);

					// A 4-pixel full-width rule closes the vehicle header; the checklist below
					// uses 2-pixel rules between items.
					View line_ruler = new View(this);
					line_ruler.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 4));
					line_ruler.setBackgroundColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(line_ruler);
				}
				// Cursor and model are closed whether or not a vehicle row was found.
				c.close();
				vehicle.close();

				// hseq_item stays open until the item cursor below is closed
				hseq_item.open();
				// count(null) counts item rows for every configuration. With zero rows, none of
				// the pickers, checklist or buttons are built and a message tells the user to
				// sync; the photo tabs are still set up afterwards.
				Integer hseq_quest = hseq_item.count(null);

				if (hseq_quest > 0) {

					// The three option lists are created only in this branch; the send handler and
					// insert_hseq_process_detail, which read them indirectly through the spinners,
					// exist only when this branch ran.
					spinnerArrayhseq_attribute = new ArrayList<String>();
					spinnerArray_client = new ArrayList<String>();
					spinnerArray_hseq_process_type = new ArrayList<String>();

					/* Agregar sedes */

					client.open();
					// Clients are listed in id order, but only client_department_name reaches the
					// spinner; the id read here is dropped, and send looks the row up again by the
					// chosen name.
					Cursor c_data_client = client.fetchAllOrderby(new String[] {
							"id", "client_department_name" }, null,
							"id ASC");
					if (c_data_client.moveToFirst()) {
						do {
							String hseq_client_id = c_data_client
									.getString(c_data_client
											.getColumnIndex("id"));
							String hseq_client_name = c_data_client
									.getString(c_data_client
											.getColumnIndex("client_department_name"));
							spinnerArray_client.add(hseq_client_name);
						} while (c_data_client.moveToNext());
					}
					c_data_client.close();
					client.close();
					
					/* Agregar sedes */
					/* Agregar hseq_process_types */

					hseq_process_type.open();
					// Same pattern for process types: names in id order, ids discarded, resolved
					// again by name on send.
					Cursor c_data_hseq_process_type = hseq_process_type
							.fetchAllOrderby(new String[] { "id", "name" },
									null, "id ASC");
					if (c_data_hseq_process_type.moveToFirst()) {
						do {
							String hseq_process_type_id = c_data_hseq_process_type
									.getString(c_data_hseq_process_type
											.getColumnIndex("id"));
							String hseq_process_type_name = c_data_hseq_process_type
									.getString(c_data_hseq_process_type
											.getColumnIndex("name"));
							spinnerArray_hseq_process_type
									.add(hseq_process_type_name);
						} while (c_data_hseq_process_type.moveToNext());
					}
					c_data_hseq_process_type.close();
					hseq_process_type.close();

					/* Agregar hseq_process_types */

					TextView labe_space_1 = new TextView(this);
					// Blank TextViews holding "\n" are used throughout as vertical spacers.
					labe_space_1.setText("\n");
					detail_ride.addView(labe_space_1);

					TextView title_spinner_client = new TextView(this);
					title_spinner_client.setText("SELECCIONE CLIENTE");
					title_spinner_client
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					title_spinner_client.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(title_spinner_client);

					// Fixed view id 55500055 lets the send handler find this spinner with
					// findViewById. The two text fields, the process-type spinner and the
					// observation field get 55600055, 55700055, 55800055 and 55900055 for the same
					// purpose.
					spinner_client = new Spinner(this);
					@SuppressWarnings("unchecked")
					ArrayAdapter<String> spinnerArrayAdapter_client = new ArrayAdapter<String>(
							this, android.R.layout.simple_spinner_dropdown_item,
							spinnerArray_client);
					spinner_client.setAdapter(spinnerArrayAdapter_client);
					spinner_client.setId(55500055);

					detail_ride.addView(spinner_client);

					TextView labe_space_2 = new TextView(this);
					labe_space_2.setText("\n");
					detail_ride.addView(labe_space_2);

					TextView textView1_enp = new TextView(this);
					textView1_enp.setText("Orden de cargue ");
					textView1_enp
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					textView1_enp.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(textView1_enp);

					// Single-line text field with sentence capitalisation; its content is trimmed
					// when read on send.
					agree_enp = new EditText(this);
					agree_enp.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_enp.setId(55600055);
					agree_enp.setHint("External number primary");
					agree_enp.setTextColor(Color.parseColor("#00348c"));
					agree_enp.setLines(1);
					agree_enp.setSingleLine(true);
					detail_ride.addView(agree_enp);

					TextView labe_space_1_enp = new TextView(this);
					labe_space_1_enp.setText("\n");
					detail_ride.addView(labe_space_1_enp);

					TextView textView1_ens = new TextView(this);
					textView1_ens.setText("Contenedor ");
					textView1_ens
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					textView1_ens.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(textView1_ens);

					agree_ens = new EditText(this);
					agree_ens.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_ens.setId(55700055);
					agree_ens.setHint("External number secondary");
					agree_ens.setTextColor(Color.parseColor("#00348c"));
					agree_ens.setLines(1);
					agree_ens.setSingleLine(true);
					detail_ride.addView(agree_ens);

					TextView labe_space_1_ens = new TextView(this);
					labe_space_1_ens.setText("\n");
					detail_ride.addView(labe_space_1_ens);

					TextView title_spinner_hseq_process_type = new TextView(
							this);
					title_spinner_hseq_process_type
							.setText("SELECCIONE TIPO DE DESPACHO");
					title_spinner_hseq_process_type
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					title_spinner_hseq_process_type.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(title_spinner_hseq_process_type);

					// Process-type picker, found again on send by id 55800055; its selected text
					// is matched against the name column.
					spinnerhseq_process_type = new Spinner(this);
					@SuppressWarnings("unchecked")
					ArrayAdapter<String> spinnerArrayAdapter_hseq_process_type = new ArrayAdapter<String>(
							this, android.R.layout.simple_spinner_dropdown_item,
							spinnerArray_hseq_process_type);
					spinnerhseq_process_type
							.setAdapter(spinnerArrayAdapter_hseq_process_type);
					spinnerhseq_process_type.setId(55800055);

					detail_ride.addView(spinnerhseq_process_type);

					TextView labe_space_3 = new TextView(this);
					labe_space_3.setText("\n");
					detail_ride.addView(labe_space_3);

					View line_ruler_1 = new View(this);
					// 4-pixel rule between the header fields and the checklist.
					line_ruler_1.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 4));
					line_ruler_1.setBackgroundColor(Color.parseColor("#00348c"));
					detail_ride.addView(line_ruler_1);

					/* Agregar atributos */
					hseq_attribute.open();
					// Attribute names are loaded once, in id order, into the shared option list;
					// get_hseq_attribute_id later maps a chosen name back to its id, so the first
					// row of a duplicated name is the one saved.
					Cursor c_data_hseq_attribute = hseq_attribute
							.fetchAllOrderby(new String[] { "id", "name",
									"observation" }, null, "id ASC");
					if (c_data_hseq_attribute.moveToFirst()) {
						do {
							String hseq_attribute_id = c_data_hseq_attribute
									.getString(c_data_hseq_attribute
											.getColumnIndex("id"));
							String hseq_attribute_name = c_data_hseq_attribute
									.getString(c_data_hseq_attribute
											.getColumnIndex("name"));
							spinnerArrayhseq_attribute.add(hseq_attribute_name);
						} while (c_data_hseq_attribute.moveToNext());
					}
					c_data_hseq_attribute.close();
					hseq_attribute.close();
					/* Agregar atributos */

					// Consultar todas las preguntas de la configuracion del vehiculo
					Cursor c_hseq_item = hseq_item.fetchAll(
							new String[] { "id", "vehicle_configuration_id",
									"vehicle_configuration_name", "name",
									"observation" },
							"vehicle_configuration_id = '"
									+ vehicle_configuration_id + "'", null);
					if (c_hseq_item.moveToFirst()) {
						do {
							String hseq_item_id = c_hseq_item.getString(c_hseq_item
									.getColumnIndex("id"));
							// These locals shadow the vehicle_configuration_id field and a
							// name-like field inside the loop; the field used by the query above
							// is unaffected.
							@SuppressWarnings("unused")
							String vehicle_configuration_id = c_hseq_item
									.getString(c_hseq_item
											.getColumnIndex("vehicle_configuration_id"));
							@SuppressWarnings("unused")
							String vehicle_configuration_name = c_hseq_item
									.getString(c_hseq_item
											.getColumnIndex("vehicle_configuration_name"));
							String name = c_hseq_item.getString(c_hseq_item
									.getColumnIndex("name"));
							String observation = c_hseq_item.getString(c_hseq_item
									.getColumnIndex("observation"));

							// Per item: spacer, item name in Large style, its observation in
							// WindowTitle style, spacer, then one label-and-spinner pair per
							// sub-item.
							TextView TextViewBrig3 = new TextView(this);
							TextViewBrig3.setText("\n");
							detail_ride.addView(TextViewBrig3);

							TextView textView0_hseq_item = new TextView(this);
							textView0_hseq_item.setText(name);
							textView0_hseq_item
									.setTextAppearance(
											this,
											android.R.style.TextAppearance_DeviceDefault_Large);
							textView0_hseq_item.setTextColor(Color
									.parseColor("#00348c"));
							detail_ride.addView(textView0_hseq_item);

							TextView textView0_hseq_observation_item = new TextView(this);
							textView0_hseq_observation_item.setText(observation);
							textView0_hseq_observation_item
									.setTextAppearance(
											this,
											android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							textView0_hseq_observation_item.setTextColor(Color
									.parseColor("#00348c"));
							detail_ride.addView(textView0_hseq_observation_item);

							TextView TextViewBrig4 = new TextView(this);
							TextViewBrig4.setText("\n");
							detail_ride.addView(TextViewBrig4);

							// The sub-item model is opened and closed once per item, inside the
							// item loop, while hseq_item stays open.
							hseq_sub_item.open();
							Cursor c_hseq_sub_item = hseq_sub_item.fetchAll(
									new String[] { "id", "name",
											"observation" },
									"hseq_item_id = '" + hseq_item_id + "'",
									null);
							if (c_hseq_sub_item.moveToFirst()) {
								do {
									String sub_tem_id = c_hseq_sub_item
											.getString(c_hseq_sub_item
													.getColumnIndex("id"));
									String sub_tem_name = c_hseq_sub_item
											.getString(c_hseq_sub_item
													.getColumnIndex("name"));

									// Sub-item ids must parse as int; a non-numeric id throws
									// NumberFormatException here and stops onCreate.
									int _sub_tem_id = Integer
											.parseInt(sub_tem_id);

									TextView textView_hseq_sub_item = new TextView(
											this);
									textView_hseq_sub_item.setText(sub_tem_name);
									textView_hseq_sub_item
											.setTextAppearance(
													this,
													android.R.style.TextAppearance_DeviceDefault_Small);
									textView_hseq_sub_item.setTextColor(Color
											.parseColor("#00348c"));
									detail_ride.addView(textView_hseq_sub_item);

									// A new spinner per sub-item; all of them share
									// spinnerArrayhseq_attribute as their options, so every
									// sub-item offers the same answer choices.
									spinnerhseq_attribute = new Spinner(this);

									@SuppressWarnings("unchecked")
									ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
											this,
											android.R.layout.simple_spinner_dropdown_item,
											spinnerArrayhseq_attribute);
									// Every adapter wraps the same list object, so a change to
									// that list would appear in every sub-item spinner at once.
									spinnerhseq_attribute
											.setAdapter(spinnerArrayAdapter);

									// the sub item id is the spinner's view id, read back on send
									spinnerhseq_attribute.setId(_sub_tem_id);

									detail_ride.addView(spinnerhseq_attribute);

								} while (c_hseq_sub_item.moveToNext());
							}
							c_hseq_sub_item.close();
							hseq_sub_item.close();

							TextView labe_space_4 = new TextView(this);
							labe_space_4.setText("\n");
							detail_ride.addView(labe_space_4);

							View line_ruler_hseq = new View(this);
							// A thinner 2-pixel rule separates one item's block from the next.
							line_ruler_hseq
									.setLayoutParams(new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT, 2));
							line_ruler_hseq.setBackgroundColor(Color
									.parseColor("#00348c"));
							detail_ride.addView(line_ruler_hseq);

						} while (c_hseq_item.moveToNext());
					}
					// hseq_item, opened before the count, is closed only here, after all nested
					// sub-item queries finish.
					c_hseq_item.close();
					hseq_item.close();

					TextView labe_space_5 = new TextView(this);
					labe_space_5.setText("\n");
					detail_ride.addView(labe_space_5);

					TextView title_observation = new TextView(this);
					title_observation.setText("Observación ");
					title_observation
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					title_observation.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(title_observation);

					// Observation field, read back by id 55900055 on send; its text is the one
					// value passed through escapeJson in saveData.
					agree_observation = new EditText(this);
					agree_observation
							.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_observation.setId(55900055);
					agree_observation.setHint("Observation");
					agree_observation.setTextColor(Color.parseColor("#00348c"));
					agree_observation.setLines(1);
					agree_observation.setSingleLine(true);
					detail_ride.addView(agree_observation);

					TextView labe_space_6 = new TextView(this);
					labe_space_6.setText("\n");
					detail_ride.addView(labe_space_6);

					// Second container, holding the send button, the signature button and the
					// closing statement; it is stretched to fill its parent and stacked
					// vertically.
					LinearLayout detail_quest = (LinearLayout) findViewById(R.id.detail_quest);
					detail_quest.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
					detail_quest.setOrientation(LinearLayout.VERTICAL);

					TextView labe_three = new TextView(this);
					labe_three.setText("\n");
					labe_three
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Medium);
					labe_three.setTextColor(Color.parseColor("#00348c"));
					detail_quest.addView(labe_three);

					// Send button: blue background, white 20sp text and full width; its handler
					// guards the save behind a photo count and a dialog.
					Button b = new Button(this);
					b.setText("Enviar HSEQ ");
					b.setTextSize(20);
					b.setTextColor(Color.parseColor("#ffffff"));
					b.setBackgroundColor(Color.parseColor("#0088cc"));
					b.setClickable(true);
					b.setFocusable(true);
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					b.setLayoutParams(lp);
					detail_quest.addView(b);
					// The send flow runs in a fixed order: count image rows, resolve client and
					// process type from the picker texts, read the two text fields, walk every
					// sub-item answer, read the observation, build the form JSON, then ask for
					// confirmation. Nothing is written until the dialog's positive button is
					// pressed.
					b.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The count is of image rows for this form id, not of files on disk;
							// rows are written when a slot's camera is launched.
							conn_image.open();
							Integer countedImages = conn_image
									.count("process_id='" + id + "'");
							conn_image.close();

							// At least four rows are required. Example: three rows show the
							// four-photo message and stop; four or more go on to build the form.
							if (countedImages >= 4) {

								/* extraccion de data para r_client */

								Spinner sp_r_client = (Spinner) findViewById(55500055);
								// For an ArrayAdapter the selected item id equals the selected
								// position, so it serves as the index for getItemAtPosition.
								int sp__r_client = (int) sp_r_client
										.getSelectedItemId();
								String data_text_selected_r_client = (String) sp_r_client
										.getItemAtPosition(sp__r_client);

								client.open();
								// Single quotes in the chosen name are doubled so the text stays
								// inside the SQL literal. When several clients share the
								// department name, the loop leaves the last row's id and name in
								// the fields.
								Cursor c_client = client.fetchAll(
										new String[] { "id", "client_name" },
										"client_department_name = '"
												+ String.valueOf(data_text_selected_r_client)
														.replace("'", "''")
												+ "'", null);
								if (c_client.moveToFirst()) {
									do {
										r_client_id = c_client.getString(c_client
												.getColumnIndex("id"));
										r_client_name = c_client
												.getString(c_client
														.getColumnIndex("client_name"));
									} while (c_client.moveToNext());
								}
								c_client.close();
								client.close();

								/* extraccion de data para r_client */

								EditText data_value_primary = (EditText) findViewById(55600055);
								// Both external numbers are trimmed; an empty field is stored as
								// an empty string.
								external_primary_take = data_value_primary
										.getText().toString().trim();

								EditText data_value_secondary = (EditText) findViewById(55700055);
								external_secondary_take = data_value_secondary
										.getText().toString().trim();

								/* extraccion de data para r_hseq_process_type */

								Spinner sp_r_hseq_process_type = (Spinner) findViewById(55800055);
								int sp__r_hseq_process_type = (int) sp_r_hseq_process_type
										.getSelectedItemId();
								String data_text_selected_r_hseq_process_type = (String) sp_r_hseq_process_type
										.getItemAtPosition(sp__r_hseq_process_type);

								hseq_process_type.open();
								// Looks up the process-type row by its displayed name with quotes
								// doubled; with duplicate names the last row read is kept.
								Cursor c_hseq_process_type = hseq_process_type
										.fetchAll(
												new String[] { "id", "name" },
												"name = '"
														+ String.valueOf(data_text_selected_r_hseq_process_type)
																.replace("'", "''")
														+ "'", null);
								if (c_hseq_process_type.moveToFirst()) {
									do {
										r_hseq_process_type_id = c_hseq_process_type
												.getString(c_hseq_process_type
														.getColumnIndex("id"));
										r_hseq_process_type_name = c_hseq_process_type
												.getString(c_hseq_process_type
														.getColumnIndex("name"));
									} while (c_hseq_process_type.moveToNext());
								}
								c_hseq_process_type.close();
								hseq_process_type.close();

								/* extraccion de data para r_hseq_process_type */

								/* Proceso para extraer todas las preguntas */

								hseq_item.open();
								// Items are re-queried with the same filter the form was built
								// with, so the answers are gathered in the same item and sub-item
								// order as shown on screen.
								Cursor c_hseq_item = hseq_item.fetchAll(
										new String[] { "id",
												"vehicle_configuration_id",
												"vehicle_configuration_name",
												"name", "observation" },
										"vehicle_configuration_id = '"
												+ vehicle_configuration_id + "'",
										null);
								if (c_hseq_item.moveToFirst()) {

									// Both accumulators are reset only when at least one item
									// exists, so pressing send again after cancelling the dialog
									// does not append a second copy of every answer.
									showAlertForm = "";
									arrayListForm_hseq.clear();

									do {
										String hseq_item_id = c_hseq_item
												.getString(c_hseq_item
														.getColumnIndex("id"));
										String hseq_item_name = c_hseq_item
												.getString(c_hseq_item
														.getColumnIndex("name"));

										hseq_sub_item.open();
										Cursor c_hseq_sub_item = hseq_sub_item
												.fetchAll(
														new String[] { "id",
																"name",
																"observation" },
														"hseq_item_id = '"
																+ hseq_item_id
																+ "'", null);
										if (c_hseq_sub_item.moveToFirst()) {
											do {
												String sub_tem_id = c_hseq_sub_item
														.getString(c_hseq_sub_item
																.getColumnIndex("id"));
												String sub_tem_name = c_hseq_sub_item
														.getString(c_hseq_sub_item
																.getColumnIndex("name"));

												/*
												 * Extraer el valor de la
												 * respuesta
												 */

												int _sub_tem_id = Integer
														.parseInt(sub_tem_id);
												// Finds the spinner whose view id equals this
												// sub-item id, the link set when the form was built.
												Spinner sp_sub_item = (Spinner) findViewById(_sub_tem_id);
												int sp__e_sub_item = (int) sp_sub_item
														.getSelectedItemId();
												String data_text_selected_sub_item = (String) sp_sub_item
														.getItemAtPosition(sp__e_sub_item);

												// Each entry is a two-element list of the sub-item
												// id and "name **answer || position **". Example:
												// sub-item "12" named "Brakes", answered with the
												// first option "Good", adds ["12", "Brakes **Good ||
												// 0 **"].
												arrayListForm_hseq
														.add(Arrays
																.asList(sub_tem_id,
																		sub_tem_name
																				+ " **"
																				+ data_text_selected_sub_item
																				+ " || "
																				+ sp__e_sub_item
																				+ " **"));

												// Adds one dialog line per sub-item in the form
												// "item sub-item -> answer", ending in a newline.
												showAlertForm = showAlertForm
														.concat(hseq_item_name
																+ " "
																+ sub_tem_name
																+ " -> "
																+ data_text_selected_sub_item
																+ "\n");

											} while (c_hseq_sub_item
													.moveToNext());
										}
										c_hseq_sub_item.close();
										hseq_sub_item.close();
									} while (c_hseq_item.moveToNext());
								}
								c_hseq_item.close();
								hseq_item.close();

								/* Proceso para extraer todas las preguntas */

								/*
								 * extraccion de data para Observacion de la
								 * transaccion
								 */

								EditText data_value_observation = (EditText) findViewById(55900055);
								// Observation is trimmed here and later passes through escapeJson
								// when placed in the header JSON.
								observation_take = data_value_observation
										.getText().toString().trim();

								/*
								 * extraccion de data para Observacion de la
								 * transaccion
								 */

								JSONArray jsArray = new JSONArray(
										arrayListForm_hseq);

								form_hseq_json = jsArray.toString();

								// Prints the form JSON to standard output, which Android routes to
								// the log.
								System.out.println("FivePostal: "
										+ form_hseq_json);

								AlertDialog.Builder builder = new AlertDialog.Builder(
										setPesv_v2.this);
								// The message echoes the client, both external numbers, the
								// process type, every answer line, the observation and the image
								// row count taken at the start of this handler.
								builder.setMessage(

								"Realmente desea guardar la información diligenciada para proceso de P.E.S.V. \nCliente: "
										+ r_client_name
										+ "\nOrden: "
										+ external_primary_take
										+ "\nContenedor: "
										+ external_secondary_take
										+ "\nTipo despacho: "
										+ r_hseq_process_type_name
										+ "\n"
										+ showAlertForm
										+ "\nObservaciones: "
										+ observation_take
										+ "\n* Cantidad de imágenes: "
										+ countedImages);
								builder.setCancelable(true);

								// Positive button: dismiss, save, then finish. saveData catches
								// its own insert exceptions and prints them, so finish runs even
								// after a failed insert.
								builder.setPositiveButton("Enviar",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();

												saveData();
												finish();

											}
										});
								// Negative button only dismisses; the collected values stay in the
								// fields and are rebuilt on the next press.
								builder.setNegativeButton("Cancelar",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();

							} else {
								// Shown when fewer than four image rows exist for this form id.
								showAlertmsn("Se requiere que se tome por lo menos 4 fotos");
							}
						}
					});

					TextView labe_four = new TextView(this);
					labe_four.setText("\n");
					labe_four
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Medium);
					labe_four.setTextColor(Color.parseColor("#00348c"));
					detail_quest.addView(labe_four);

					Button btn_sign = new Button(this);
					btn_sign.setText("Firma ");
					btn_sign.setTextSize(20);
					btn_sign.setTextColor(Color.parseColor("#ffffff"));
					btn_sign.setBackgroundColor(Color.parseColor("#08af43"));
					btn_sign.setClickable(true);
					btn_sign.setFocusable(true);
					ViewGroup.LayoutParams lp_sign = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					btn_sign.setLayoutParams(lp_sign);
					detail_quest.addView(btn_sign);
					// Opens the signature screen with request code 0. id, process_id, request_id
					// and idUnique all carry the same value at this point; account is passed as it
					// stands.
					btn_sign.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							bundle.putString("user_id", user_id);
							bundle.putString("process_id", process_id);
							bundle.putString("request_id", request_id);
							bundle.putString("account", account);
							bundle.putString("idUnique", idUnique);

							Intent myIntent = new Intent(setPesv_v2.this,
									CaptureSignature.class);
							myIntent.putExtras(bundle);
							startActivityForResult(myIntent, 0);
						}
					});
					TextView labe_five = new TextView(this);
					labe_five.setText("\n");
					labe_five
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Medium);
					labe_five.setTextColor(Color.parseColor("#00348c"));
					detail_quest.addView(labe_five);

					// Fixed declaration text shown under the buttons in the inverse Small style.
					TextView title_politics = new TextView(this);
					title_politics
							.setText("Mediante la firma del presente documento, el propietario o conductor de vehiculo descrito asume plena responsabilidad, de lo declarado en este formulario. La empresa de buena fe acepta que los datos informados son veraces y conciden con la realidad y condiciones del vehiculo que prestara el servicio");
					title_politics
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small_Inverse);
					title_politics.setTextColor(Color.parseColor("#00348c"));
					detail_quest.addView(title_politics);

				} else {
					// Shown when the item table is empty; the user is sent to sync from the main
					// screen.
					showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquierda\ny toque la opción Sincronizar");
				}

				// Runs in both branches and needs rootpath, id and request_id already set, since
				// it builds the thirty photo file names from them.
				initializeTask();

				Resources res = getResources();
				// TabHost.setup must run before addTab when the host is found by findViewById
				// rather than hosted by a TabActivity.
				TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
				tabHost.setup();

				// Three tabs backed by layout children tab1 to tab3, each with an icon and an
				// empty label; the spec variable is reused for each.
				TabHost.TabSpec spec1 = tabHost.newTabSpec("mitab1");
				spec1.setContent(R.id.tab1);
				spec1.setIndicator("", res.getDrawable(R.drawable.pass_1));
				tabHost.addTab(spec1);

				spec1 = tabHost.newTabSpec("mitab2");
				spec1.setContent(R.id.tab2);
				spec1.setIndicator("", res.getDrawable(R.drawable.pass_2));
				tabHost.addTab(spec1);

				spec1 = tabHost.newTabSpec("mitab3");
				spec1.setContent(R.id.tab3);
				spec1.setIndicator("", res.getDrawable(R.drawable.pass_3));
				tabHost.addTab(spec1);

			}
		}

	}

	/* class mylocationlistener */
	@SuppressWarnings("deprecation")
	private class MyLocationListener implements LocationListener {

		/**
		 * Accepts a reading only when its reported accuracy lies in (0, 50] metres. Example: 35
		 * passes, while 0 and 60 are skipped. The values are put into a local ContentValues inside
		 * a try whose catch is empty.
		 */
		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location location) {

			if (location.getAccuracy() <= 50F) {
				if (location.getAccuracy() > 0F) {
					try {

						ContentValues values = new ContentValues();
						values.put("gpslatitude",
								Double.valueOf(location.getLatitude()));
						values.put("gpslongitude",
								Double.valueOf(location.getLongitude()));
						values.put("gpsaccuracy",
								Float.valueOf(location.getAccuracy()));
						values.put("gpstime", Long.valueOf(location.getTime()));
						values.put("gpsaltitude",
								Double.valueOf(location.getAltitude()));
					} catch (Exception e) {
					}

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
	 * Writes this form's header row to hseq_process, then one detail row per sub-item through
	 * insert_hseq_process_detail. Coordinates come from a fresh GPSTracker and stay 0.0 when it
	 * cannot locate. A failure in either step is caught and printed, and the detail step is
	 * skipped if the header insert throws.
	 */
	private void saveData(){
		//Get values
		GPSTracker gps = new GPSTracker(this);
		// Defaults used when no location is available; they are stored as 0.0 in both the JSON and
		// the columns.
		double gpslatitude = 0.0;
	    double gpslongitude = 0.0;
	    double gpsaccuracy = 0.0;
	    double gpstime = 0.0;
	    double gpsaltitude = 0.0;
		
		if(gps.canGetLocation()){
			gpslatitude = gps.getLatitude();
	        gpslongitude = gps.getLongitude();
	        gpsaccuracy = gps.getAccuracy();
	        gpstime = gps.getTime();
	        gpsaltitude = gps.getAltitude();
		}
		
		Date d = new Date();
		// "HH" is the hour on the 24-hour clock. The same string is stored as created_at and
		// datetimeo.
		CharSequence dateTimeOut = DateFormat.format("yyyy-MM-dd HH:mm:ss", d.getTime());
		// Save time, written both as created_at in the JSON and as the datetimeo column.
		String o_datetime = dateTimeOut.toString();
		
		conn_image.open();
		// Image rows are counted again at save time, so the stored count can differ from the one
		// shown in the dialog if rows changed in between.
		Integer countedImages = conn_image.count("process_id=" + quote(id));
		conn_image.close();
		
		// A compact "yyyyMMddHHmmss" stamp is formatted into str_dateTimePutone, which the code
		// below does not read.
		CharSequence dateTimePutone = DateFormat.format("yyyyMMddHHmmss", d.getTime());
		String str_dateTimePutone = (String)dateTimePutone;
		
		// This builds a one-element JSON array of the header record, with every value but the form's
		// answers (an array under plot), numbers included, written as a string. It is stored in the
		// plot column below.
		String jsonform = "[{\"id\":\"" + id + "\"," +
			    "\"user_creator\":\"" + user_id + "\"," + 
			    "\"created_at\":\"" + o_datetime + "\"," +
			    "\"vehicle_id\":\"" + vehicle_id + "\"," +
			    "\"client\":\"" + r_client_name + "\"," +
			    "\"client_id\":\"" + r_client_id + "\"," +
			    "\"external_primary_take\":\"" + external_primary_take + "\"," +
			    "\"external_secondary_take\":\"" + external_secondary_take + "\"," +
			    "\"r_hseq_process_type_name\":\"" + r_hseq_process_type_name + "\"," +
			    "\"r_hseq_process_type_id\":\"" + r_hseq_process_type_id + "\"," +
			    "\"observation\":\"" + escapeJson(observation_take) + "\"," +
			    "\"gpslatitude\":\"" + gpslatitude + "\"," +
			    "\"gpslongitude\":\"" + gpslongitude + "\"," +
			    "\"gpsaccuracy\":\"" + gpsaccuracy + "\"," +
			    "\"gpstime\":\"" + gpstime + "\"," +
			    "\"gpsaltitude\":\"" + gpsaltitude + "\"," +
			    "\"plot\":" + form_hseq_json + "," +
			    "\"datetimei\":\"" + dateTimeI + "\"," +
			    "\"datetimeo\":\"" + o_datetime + "\"," +
			    "\"countedImages\":\"" + countedImages + "\"}]";
		
	    // Column values mirror the JSON, except that plot receives the whole header JSON,
	    // including the nested answers, rather than only the answers.
	    ContentValues values = new ContentValues();
	    values.put("id", id);
	    values.put("user_creator_id", user_id);
	    values.put("vehicle_id", vehicle_id);
	    values.put("client_id", r_client_id);
	    values.put("external_primary", external_primary_take);
	    values.put("external_secondary", external_secondary_take);
	    values.put("hseq_process_type_id", r_hseq_process_type_id);
	    values.put("observation", observation_take);
	    values.put("gpslatitude", gpslatitude);
	    values.put("gpslongitude", gpslongitude);
	    values.put("gpsaccuracy", gpsaccuracy);
	    values.put("gpstime", gpstime);
	    values.put("gpsaltitude", gpsaltitude);
	    values.put("plot", jsonform);
	    values.put("datetimei", dateTimeI);
	    values.put("datetimeo", o_datetime);
	    values.put("countedImages", countedImages);
	    
	    try{
			// The header row is opened, written and closed before the detail rows, which reference
			// it through hseq_process_id = id.
			hseq_process.open();
			hseq_process.create(values);
			hseq_process.close();
			
			insert_hseq_process_detail();
			
			
		}catch (Exception ex){
			System.out.println("FiveSoft: Not created " + ex);
		}
	    
	}//end function saveData
	
	
	
	/**
	 * Walks the items of the vehicle configuration and their sub-items in the same order as the
	 * form builder. For each sub-item it reads the chosen text from the spinner whose view id is
	 * the sub-item id, maps the text to an attribute id and inserts one detail row keyed by the
	 * form id.
	 */
	private void insert_hseq_process_detail(){
		String hseq_attribute_id;
		String hseq_item_id, sub_item_id;
		
		int selectedItemId;
		String data_text_selected_sub_item;
		
		hseq_item.open();
	    // Uses quote, which adds its own surrounding quotes, so no quotes appear in the condition
	    // text.
	    Cursor c_hseq_item = hseq_item.fetchAll(new String[] {"id", "name" }, "vehicle_configuration_id = " + quote(vehicle_configuration_id), null);
	    if (c_hseq_item.moveToFirst()){
	      do {
	    	  hseq_item_id = c_hseq_item.getString(c_hseq_item.getColumnIndex("id"));
	    	  c_hseq_item.getString(c_hseq_item.getColumnIndex("name"));
	    	  
	    	  hseq_sub_item.open();
	    	  Cursor c_hseq_sub_item = hseq_sub_item.fetchAll(new String[] {"id", "name" }, "hseq_item_id = " + quote(hseq_item_id), null);
	    	  if (c_hseq_sub_item.moveToFirst()){
	    		  do{
		    		  sub_item_id = c_hseq_sub_item.getString(c_hseq_sub_item.getColumnIndex("id"));
		    		  c_hseq_sub_item.getString(c_hseq_sub_item.getColumnIndex("name"));
		    		  
		    		  // each sub item's spinner uses the sub item id as its view id
		    		  Spinner sp_sub_item = null;
				      int int_sub_tem_id = Integer.parseInt( sub_item_id );
				      sp_sub_item = (Spinner)findViewById(int_sub_tem_id);
				      // The selected id equals the selected position for an ArrayAdapter, so it
				      // indexes getItemAtPosition.
				      selectedItemId = (int) sp_sub_item.getSelectedItemId();
				      data_text_selected_sub_item = (String) sp_sub_item.getItemAtPosition(selectedItemId);
				      // Becomes "0" when no attribute row carries that name.
				      hseq_attribute_id = get_hseq_attribute_id(data_text_selected_sub_item);
				      
					    ContentValues hse_values = new ContentValues();
					    hse_values.put("user_creator_id", user_id);
					    hse_values.put("hseq_process_id", id);
					    hse_values.put("vehicle_id", vehicle_id);
					    hse_values.put("hseq_item_id", hseq_item_id);
					    hse_values.put("hseq_sub_item_id", sub_item_id);
					    hse_values.put("hseq_attribute_id", hseq_attribute_id);
					    
					    // Each detail insert has its own try, so one failed insert is printed and
					    // the loop moves on to the next sub-item.
					    try{
							hseq_process_detail.open();
							hseq_process_detail.create(hse_values);
							hseq_process_detail.close();
						}catch (Exception ex){
							System.out.println("FiveSoft: Not created " + ex);
						}
				      
		    	  }while (c_hseq_sub_item.moveToNext());
	    	  }//end if
	    	  // The sub-item model is closed once per item, after its cursor; the item model
	    	  // closes after the outer loop.
	    	  c_hseq_sub_item.close();
	    	  hseq_sub_item.close();
	    	}while (c_hseq_item.moveToNext());
	    }//end if
	    c_hseq_item.close();
	    hseq_item.close();
	}//end function insert_hseq_process_detail
	
	
	
	/**
	 * Returns the id of the first attribute row with the given name, or "0" when none matches.
	 * Example: rows (3, "Good") and (5, "Good") give "3". Both branches close the cursor and the
	 * model before returning.
	 */
	private String get_hseq_attribute_id( String hseq_attribute_name ){
		String hseq_attribute_id;
		hseq_attribute_id = "0";
		
		hseq_attribute.open();
	    Cursor c_data_hseq_attribute = hseq_attribute.fetchAll(new String[] {"id", "name" }, "name = " + quote(hseq_attribute_name), null);
	    if (c_data_hseq_attribute.moveToFirst()){
	    	hseq_attribute_id = c_data_hseq_attribute.getString(c_data_hseq_attribute.getColumnIndex("id"));
	    	c_data_hseq_attribute.close();
	    	hseq_attribute.close();
	    }else{
	    	c_data_hseq_attribute.close();
	    	hseq_attribute.close();
	    }
		return hseq_attribute_id;
	}/*END FUNCTION*/
	
	
	
	/**
	 * Deletes the image row only when id, path and step all match, each escaped and quoted by
	 * quote.
	 */
	private void deleteImage(String id_img, String path, String step){
		conn_image.open();
		conn_image.deleteByCondition(
	    		  "id=" + quote(id_img) +
	    		  " AND path=" + quote(path) +
	    		  " AND step = " + quote(step));
	    	conn_image.close();	
	}
	
	/**
	 * sqlEscapeString wraps the value in single quotes and doubles the inner ones, so callers must
	 * not add quotes of their own. Example: O'Neil becomes 'O''Neil'; null becomes the text 'null'
	 * through String.valueOf.
	 */
	private static String quote(String value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Backslashes are escaped before quotes; in the reverse order, the backslash added in front of
	 * each quote would itself be doubled. Example: a"b\c becomes a\"b\\c. Only these two
	 * characters are handled, and null comes back as null.
	 */
	private static String escapeJson(String value){
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	
	
	/**
	 * Simple message dialog with one OK button that dismisses it; used for the photo-count and
	 * no-data messages.
	 */
	public void showAlertmsn(String msg){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
    	ad.setPositiveButton("OK", new DialogInterface.OnClickListener()
    	{
    	      @Override
    	      public void onClick(DialogInterface dialog, int which) {
    	          dialog.dismiss( );
    	      }
    	});
    	ad.setMessage( msg );
    	ad.show();
	}
	
	
	
	/**
	 * Updates are removed before the manager reference is dropped, since removeUpdates needs the
	 * manager and the same listener instance that was registered.
	 */
	public void removeListeners() 
	{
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
	 * Builds the caption for one slot from image rows with this form id and the given step. When
	 * several rows match, the last one read wins; when none match it returns "". Example: step
	 * "2", account A, datetime D and gpstime G give "Datos de la imágen tomada 2\nCuenta:A D G".
	 */
	private String showInformationPicture(String step){
		String informationPicture;
	    informationPicture = "";
	    
		conn_image.open();
		Cursor c_image = conn_image.fetchAll(new String[] {"account", "step", "gpstime", "datetime" }, "process_id = " + quote(id) + " AND step = " + quote(step), null);
	    if (c_image.moveToFirst()) {
	    	do {
	    		String ph_account = c_image.getString(c_image.getColumnIndex("account"));
	    		String ph_step = c_image.getString(c_image.getColumnIndex("step"));
	    		String ph_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
	    		String ph_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));	    		
	    		informationPicture = "Datos de la imágen tomada " + ph_step + "\n" + 
	    				"Cuenta:" + ph_account + " " + 
	    				ph_datetime + " " + 
	    				ph_gpstime;
	    	} while (c_image.moveToNext());
	    }
	    c_image.close();
	    conn_image.close();
	    return informationPicture;
	}//end function showInformationPicture




	/**
	 * Sets up the thirty photo slots, numbered 1 to 30, each tied to the ImageView image_photoN
	 * and the file rootpath + "hseq_" + id + "_" + request_id + "_pN.jpg". A slot whose file
	 * exists gets a caption and a bitmap from scaleBitmap, and any other slot gets a 128×128
	 * placeholder. Slots with a file are then widened to the screen, and every slot gets a click
	 * handler that launches the camera to write its file.
	 */
	private void initializeTask() {

		// Flags marking which slots found a file, so resizing can run after all thirty bitmaps are
		// assigned.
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

		// Example path with rootpath "/s/" and idUnique "100022": "/s/hseq_100022_100022_p1.jpg".
		// The same name is rebuilt by the click handler, getNumPictures and the purge check.
		File tmp_path_p1 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p1.jpg");

		if (tmp_path_p1.exists()) {

			// The step is the slot number as text; it selects the image row whose account,
			// datetime and gpstime form the caption.
			String infoPicture = showInformationPicture("1");

			// The caption goes into a per-slot container, detail_txt_image_photo1, resized to fill
			// its parent before the TextView is added.
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep1 = true;
			// scaleBitmap downsizes and rewrites the file only when its first matching image row
			// is still unscaled; otherwise it just loads the file into the view.
			scaleBitmap(tmpphoto1, tmp_path_p1, "1");
		} else {
			// Placeholder drawable at a fixed 128×128 with CENTER_INSIDE, so it is not stretched
			// while the slot is empty.
			tmpphoto1.setImageResource(R.drawable.picture);
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 2 repeats slot 1 with suffix p2, step "2" and the views image_photo2 and
		// detail_txt_image_photo2; slots 3 to 30 follow the same pattern with their own numbers.
		File tmp_path_p2 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p2.jpg");

		if (tmp_path_p2.exists()) {

			String infoPicture = showInformationPicture("2");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep2 = true;
			scaleBitmap(tmpphoto2, tmp_path_p2, "2");
		} else {
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p3 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p3.jpg");

		if (tmp_path_p3.exists()) {

			String infoPicture = showInformationPicture("3");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep3 = true;
			scaleBitmap(tmpphoto3, tmp_path_p3, "3");
		} else {
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p4 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p4.jpg");

		if (tmp_path_p4.exists()) {

			String infoPicture = showInformationPicture("4");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep4 = true;
			scaleBitmap(tmpphoto4, tmp_path_p4, "4");
		} else {
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p5 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p5.jpg");

		if (tmp_path_p5.exists()) {

			String infoPicture = showInformationPicture("5");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep5 = true;
			scaleBitmap(tmpphoto5, tmp_path_p5, "5");
		} else {
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p6 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p6.jpg");

		if (tmp_path_p6.exists()) {

			String infoPicture = showInformationPicture("6");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep6 = true;
			scaleBitmap(tmpphoto6, tmp_path_p6, "6");
		} else {
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p7 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p7.jpg");

		if (tmp_path_p7.exists()) {

			String infoPicture = showInformationPicture("7");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep7 = true;
			scaleBitmap(tmpphoto7, tmp_path_p7, "7");
		} else {
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p8 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p8.jpg");

		if (tmp_path_p8.exists()) {

			String infoPicture = showInformationPicture("8");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep8 = true;
			scaleBitmap(tmpphoto8, tmp_path_p8, "8");
		} else {
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p9 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p9.jpg");

		if (tmp_path_p9.exists()) {

			String infoPicture = showInformationPicture("9");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep9 = true;
			scaleBitmap(tmpphoto9, tmp_path_p9, "9");
		} else {
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p10 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p10.jpg");

		if (tmp_path_p10.exists()) {

			String infoPicture = showInformationPicture("10");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep10 = true;
			scaleBitmap(tmpphoto10, tmp_path_p10, "10");
		} else {
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p11 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p11.jpg");

		if (tmp_path_p11.exists()) {

			String infoPicture = showInformationPicture("11");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep11 = true;
			scaleBitmap(tmpphoto11, tmp_path_p11, "11");
		} else {
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p12 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p12.jpg");

		if (tmp_path_p12.exists()) {

			String infoPicture = showInformationPicture("12");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep12 = true;
			scaleBitmap(tmpphoto12, tmp_path_p12, "12");
		} else {
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p13 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p13.jpg");

		if (tmp_path_p13.exists()) {

			String infoPicture = showInformationPicture("13");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep13 = true;
			scaleBitmap(tmpphoto13, tmp_path_p13, "13");
		} else {
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p14 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p14.jpg");

		if (tmp_path_p14.exists()) {

			String infoPicture = showInformationPicture("14");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep14 = true;
			scaleBitmap(tmpphoto14, tmp_path_p14, "14");
		} else {
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p15 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p15.jpg");

		if (tmp_path_p15.exists()) {

			String infoPicture = showInformationPicture("15");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep15 = true;
			scaleBitmap(tmpphoto15, tmp_path_p15, "15");
		} else {
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p16 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p16.jpg");

		if (tmp_path_p16.exists()) {

			String infoPicture = showInformationPicture("16");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep16 = true;
			scaleBitmap(tmpphoto16, tmp_path_p16, "16");
		} else {
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p17 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p17.jpg");

		if (tmp_path_p17.exists()) {

			String infoPicture = showInformationPicture("17");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep17 = true;
			scaleBitmap(tmpphoto17, tmp_path_p17, "17");
		} else {
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p18 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p18.jpg");

		if (tmp_path_p18.exists()) {

			String infoPicture = showInformationPicture("18");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep18 = true;
			scaleBitmap(tmpphoto18, tmp_path_p18, "18");
		} else {
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p19 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p19.jpg");

		if (tmp_path_p19.exists()) {

			String infoPicture = showInformationPicture("19");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep19 = true;
			scaleBitmap(tmpphoto19, tmp_path_p19, "19");
		} else {
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p20 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p20.jpg");

		if (tmp_path_p20.exists()) {

			String infoPicture = showInformationPicture("20");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep20 = true;
			scaleBitmap(tmpphoto20, tmp_path_p20, "20");
		} else {
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p21 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p21.jpg");

		if (tmp_path_p21.exists()) {

			String infoPicture = showInformationPicture("21");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep21 = true;
			scaleBitmap(tmpphoto21, tmp_path_p21, "21");
		} else {
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p22 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p22.jpg");

		if (tmp_path_p22.exists()) {

			String infoPicture = showInformationPicture("22");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep22 = true;
			scaleBitmap(tmpphoto22, tmp_path_p22, "22");
		} else {
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p23 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p23.jpg");

		if (tmp_path_p23.exists()) {

			String infoPicture = showInformationPicture("23");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep23 = true;
			scaleBitmap(tmpphoto23, tmp_path_p23, "23");
		} else {
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p24 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p24.jpg");

		if (tmp_path_p24.exists()) {

			String infoPicture = showInformationPicture("24");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep24 = true;
			scaleBitmap(tmpphoto24, tmp_path_p24, "24");
		} else {
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p25 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p25.jpg");

		if (tmp_path_p25.exists()) {

			String infoPicture = showInformationPicture("25");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep25 = true;
			scaleBitmap(tmpphoto25, tmp_path_p25, "25");
		} else {
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p26 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p26.jpg");

		if (tmp_path_p26.exists()) {

			String infoPicture = showInformationPicture("26");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep26 = true;
			scaleBitmap(tmpphoto26, tmp_path_p26, "26");
		} else {
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p27 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p27.jpg");

		if (tmp_path_p27.exists()) {

			String infoPicture = showInformationPicture("27");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep27 = true;
			scaleBitmap(tmpphoto27, tmp_path_p27, "27");
		} else {
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p28 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p28.jpg");

		if (tmp_path_p28.exists()) {

			String infoPicture = showInformationPicture("28");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep28 = true;
			scaleBitmap(tmpphoto28, tmp_path_p28, "28");
		} else {
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p29 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p29.jpg");

		if (tmp_path_p29.exists()) {

			String infoPicture = showInformationPicture("29");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep29 = true;
			scaleBitmap(tmpphoto29, tmp_path_p29, "29");
		} else {
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 30 is the last slot. A maintainer adding a slot must add the file check here, the
		// resize call, the click handler, a photoPath field, a setPhoto block and a getNumPictures
		// check, all with matching numbers.
		File tmp_path_p30 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p30.jpg");

		if (tmp_path_p30.exists()) {

			String infoPicture = showInformationPicture("30");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep30 = true;
			scaleBitmap(tmpphoto30, tmp_path_p30, "30");
		} else {
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Resizing runs only after the bitmaps are set, because setImageviewDimensions reads the
		// view's current drawable to keep its aspect ratio.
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

		// Fixes the slot's path before launching the camera so that setPhoto can find the file
		// when the activity resumes. startActivityForResult returns at once, so add_image_to_model
		// records the image row when the camera is launched, before any photo is taken.
		tmpphoto1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath1 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p1.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath1);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					// The chooser wraps the capture intent; request code 1 matches REQUEST_CAMERA,
					// and EXTRA_OUTPUT asks the camera to write straight to the slot's file.
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					// Replaces any existing row for this path, so retaking a slot's photo leaves
					// one row for it.
					add_image_to_model(photoPath1, "1");

				} catch (Exception e) {
					// A launch failure shows a short "Error" toast; the slot path stays set, and
					// setPhoto skips it while no file exists.
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath2 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p2.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath2);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath2, "2");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath3 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p3.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath3);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath3, "3");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath4 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p4.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath4);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath4, "4");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath5 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p5.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath5);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath5, "5");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath6 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p6.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath6);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath6, "6");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath7 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p7.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath7);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath7, "7");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath8 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p8.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath8);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath8, "8");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath9 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p9.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath9);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath9, "9");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath10 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p10.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath10);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath10, "10");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath11 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p11.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath11);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath11, "11");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath12 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p12.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath12);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath12, "12");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto13.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath13 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p13.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath13);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath13, "13");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto14.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath14 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p14.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath14);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath14, "14");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath15 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p15.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath15);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath15, "15");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto16.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath16 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p16.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath16);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath16, "16");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto17.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath17 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p17.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath17);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath17, "17");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto18.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath18 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p18.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath18);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath18, "18");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto19.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath19 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p19.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath19);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath19, "19");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto20.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath20 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p20.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath20);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath20, "20");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto21.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath21 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p21.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath21);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath21, "21");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto22.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath22 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p22.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath22);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath22, "22");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto23.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath23 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p23.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath23);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath23, "23");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto24.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath24 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p24.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath24);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath24, "24");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto25.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath25 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p25.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath25);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath25, "25");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto26.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath26 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p26.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath26);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath26, "26");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto27.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath27 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p27.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath27);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath27, "27");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto28.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath28 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p28.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath28);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath28, "28");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		tmpphoto29.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath29 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p29.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath29);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath29, "29");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 30 follows the same order: path first, then camera launch, then the image row for
		// step "30".
		tmpphoto30.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath30 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p30.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath30);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath30, "30");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
	}


   /**
    * Widens the view to the screen width in pixels and sets a height that keeps the drawable's
    * aspect ratio. Example: a 1080-pixel screen and a 1248×1664 drawable give 1664 * 1080 / 1248 =
    * 1440. The view must already hold a drawable with a non-zero intrinsic width.
    */
   private void setImageviewDimensions( ImageView tmpimgv)
   {
          //get the screen size
          DisplayMetrics metrics = new DisplayMetrics();
          this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
          int newWidth = metrics.widthPixels;

          int oldHeight = tmpimgv.getDrawable().getIntrinsicHeight();
          int oldWidth = tmpimgv.getDrawable().getIntrinsicWidth();
          // The product and division are integer arithmetic, so the value is already truncated
          // before floor runs.
          int newHeight = (int)java.lang.Math.floor(oldHeight *newWidth / oldWidth);

          LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(newWidth, newHeight);

          tmpimgv.setLayoutParams(parms);
          // CENTER_CROP fills the new bounds; with the aspect ratio matched, little or nothing is
          // cropped.
          tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP);

   }

   /**
    * Counts how many of the thirty slot files exist for this form, or returns 0 when storage is
    * not mounted. Example: only p1, p2 and p5 present gives 3.
    */
   private int getNumPictures()
   {
        int pics = 0;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state))
        {
              // We can read and write the media
              String rpath = Environment.getExternalStorageDirectory() + "/fivepostal/";

              File f = new File (rpath + "hseq_" + id + "_" + request_id + "_p1.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p2.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p3.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p4.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p5.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p6.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p7.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p8.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p9.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p10.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p11.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p12.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p13.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p14.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p15.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p16.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p17.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p18.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p19.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p20.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p21.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p22.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p23.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p24.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p25.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p26.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p27.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p28.jpg");
              if (f.exists())
              {
                   pics++;
              }

              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p29.jpg");
              if (f.exists())
              {
                   pics++;
              }

              // Slot 30 is the last check; the count can reach at most 30.
              f = new File (rpath + "hseq_" + id + "_" + request_id + "_p30.jpg");
              if (f.exists())
              {
                   pics++;
              }

        }

        return pics;
   }


    /**
     * Set once in onCreate, then copied into id, process_id and request_id, passed to the
     * signature screen and stored in the idUnique column of each image row.
     */
    String idUnique;

    /**
     * For each slot clicked in this run whose file now exists, it reloads the image through
     * scaleBitmap and widens the view; a false result shows an error toast. Slots not clicked in
     * this run keep what initializeTask gave them.
     */
    private void setPhoto() {

        // The check compares against the "" literal assigned in onCreate, onDestroy and field
        // resets; a slot passes only after its click handler has set a path.
        if (photoPath1 != "") {
            File imgFile = new File(photoPath1);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
                // Widening happens only after a successful load, since it reads the drawable that
                // scaleBitmap has just set.
                if (scaleBitmap(tmpimg, imgFile, "1")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath2 != "") {
            File imgFile = new File(photoPath2);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
                if (scaleBitmap(tmpimg, imgFile, "2")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath3 != "") {
            File imgFile = new File(photoPath3);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
                if (scaleBitmap(tmpimg, imgFile, "3")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath4 != "") {
            File imgFile = new File(photoPath4);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
                if (scaleBitmap(tmpimg, imgFile, "4")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath5 != "") {
            File imgFile = new File(photoPath5);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
                if (scaleBitmap(tmpimg, imgFile, "5")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath6 != "") {
            File imgFile = new File(photoPath6);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
                if (scaleBitmap(tmpimg, imgFile, "6")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath7 != "") {
            File imgFile = new File(photoPath7);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
                if (scaleBitmap(tmpimg, imgFile, "7")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath8 != "") {
            File imgFile = new File(photoPath8);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
                if (scaleBitmap(tmpimg, imgFile, "8")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath9 != "") {
            File imgFile = new File(photoPath9);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
                if (scaleBitmap(tmpimg, imgFile, "9")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath10 != "") {
            File imgFile = new File(photoPath10);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
                if (scaleBitmap(tmpimg, imgFile, "10")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath11 != "") {
            File imgFile = new File(photoPath11);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
                if (scaleBitmap(tmpimg, imgFile, "11")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath12 != "") {
            File imgFile = new File(photoPath12);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
                if (scaleBitmap(tmpimg, imgFile, "12")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath13 != "") {
            File imgFile = new File(photoPath13);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
                if (scaleBitmap(tmpimg, imgFile, "13")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath14 != "") {
            File imgFile = new File(photoPath14);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
                if (scaleBitmap(tmpimg, imgFile, "14")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath15 != "") {
            File imgFile = new File(photoPath15);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
                if (scaleBitmap(tmpimg, imgFile, "15")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath16 != "") {
            File imgFile = new File(photoPath16);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
                if (scaleBitmap(tmpimg, imgFile, "16")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath17 != "") {
            File imgFile = new File(photoPath17);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
                if (scaleBitmap(tmpimg, imgFile, "17")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath18 != "") {
            File imgFile = new File(photoPath18);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
                if (scaleBitmap(tmpimg, imgFile, "18")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath19 != "") {
            File imgFile = new File(photoPath19);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
                if (scaleBitmap(tmpimg, imgFile, "19")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath20 != "") {
            File imgFile = new File(photoPath20);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
                if (scaleBitmap(tmpimg, imgFile, "20")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath21 != "") {
            File imgFile = new File(photoPath21);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
                if (scaleBitmap(tmpimg, imgFile, "21")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath22 != "") {
            File imgFile = new File(photoPath22);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
                if (scaleBitmap(tmpimg, imgFile, "22")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath23 != "") {
            File imgFile = new File(photoPath23);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
                if (scaleBitmap(tmpimg, imgFile, "23")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath24 != "") {
            File imgFile = new File(photoPath24);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
                if (scaleBitmap(tmpimg, imgFile, "24")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath25 != "") {
            File imgFile = new File(photoPath25);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
                if (scaleBitmap(tmpimg, imgFile, "25")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath26 != "") {
            File imgFile = new File(photoPath26);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
                if (scaleBitmap(tmpimg, imgFile, "26")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath27 != "") {
            File imgFile = new File(photoPath27);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
                if (scaleBitmap(tmpimg, imgFile, "27")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath28 != "") {
            File imgFile = new File(photoPath28);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
                if (scaleBitmap(tmpimg, imgFile, "28")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath29 != "") {
            File imgFile = new File(photoPath29);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
                if (scaleBitmap(tmpimg, imgFile, "29")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }


        // Slot 30 is handled like the others, with step "30" and the view image_photo30.
        if (photoPath30 != "") {
            File imgFile = new File(photoPath30);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
                if (scaleBitmap(tmpimg, imgFile, "30")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    // Returns id and scaled flag of each stored image for the step, in pairs
    private List<Integer> countPicture(String step) {
        // Example: rows (7, 0) and (9, 1) give [7, 0, 9, 1], and no rows give an empty list;
        // scaleBitmap reads only the first pair.
        List<Integer> where = new ArrayList<Integer>();
        Integer image_id_save = 0;
        Integer image_scaled = 0;
        conn_image.open();
        // Filters on process_id, which equals id after onCreate; both values go through sqlEscape
        // inside hand-written quotes.
        Cursor c_image = conn_image.fetchAll(new String[]{"id", "scaled"},
                "process_id = '" + sqlEscape(process_id) + "' AND step = '" + sqlEscape(step) + "'", null
        );
        if (c_image.moveToFirst()) {
            do {
                image_id_save = c_image.getInt(c_image.getColumnIndex("id"));
                image_scaled = c_image.getInt(c_image.getColumnIndex("scaled"));
                where.add(image_id_save);
                where.add(image_scaled);

            } while (c_image.moveToNext());
        }
        c_image.close();
        conn_image.close();
        return where;
    }

    // Doubles single quotes so the value stays inside a quoted SQL literal
    private static String sqlEscape(String value) {
        // Unlike quote, it adds no surrounding quotes and keeps null as null, so callers supply
        // the quotes in the condition text.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Uses the first image row for this step as a once-only guard. When its scaled flag is 0 it
     * marks the row, decodes the file at a reduced sample size, resizes it so the long side is
     * 1664 pixels, overwrites the file as JPEG quality 85 and shows the result. Otherwise it
     * decodes and shows the file unchanged. Any exception, including an empty row list, shows a
     * toast and returns false.
     */
    private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile, String step) {
        Boolean b = false;
        try {
            List<Integer> countedScaled = countPicture(step);
            // get(1) is the first row's scaled flag and get(0) its id; with no row for this step
            // the get throws and the catch below handles it.
            if (countedScaled.get(1) == 0) {
                ContentValues valuesScaledImage = new ContentValues();
                // The flag is marked before the file is rewritten, so if decoding fails afterwards
                // the row is still marked and later calls take the plain-decode branch.
                valuesScaledImage.put("scaled", countedScaled.get(1) + 1);
                conn_image.open();
                conn_image.update(valuesScaledImage, countedScaled.get(0).toString());
                conn_image.close();

                String path = tmpfile.getPath();
                BitmapFactory.Options bopt = new BitmapFactory.Options();
                // The bounds-only decode fills outWidth and outHeight without allocating pixels,
                // so the full image size is known before choosing a sample size.
                bopt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bopt);

                float photoW = bopt.outWidth;
                float photoH = bopt.outHeight;

                double tmpscale;
                int scaleFactor;
                int desiredH;
                int desiredW;
                // The longer side is aimed at 1664 and the shorter keeps the photo's aspect ratio.
                // A square photo takes the landscape branch.
                if (photoH > photoW) {
                    tmpscale = (photoH / 1664.0);
                    desiredH = 1664;
                    desiredW = Math.round(photoW * 1664 / photoH);
                } else {
                    tmpscale = (photoW / 1664.0);
                    desiredH = Math.round(photoH * 1664 / photoW);
                    desiredW = 1664;
                }
                // Flooring gives a whole-number sample size. Example: a 3120×4160 portrait gives
                // 4160 / 1664 = 2.5, so 2; it decodes at 1560×2080 and is scaled to 1248×1664. A
                // photo whose long side is under 1664 gives 0, which BitmapFactory treats as 1.
                tmpscale = Math.floor(tmpscale);
                scaleFactor = (int) (tmpscale);

                bopt.inJustDecodeBounds = false;
                bopt.inSampleSize = scaleFactor;

                Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
                // The long side comes out at 1664 and the short side keeps the source aspect ratio.
                Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
                // Overwrites the original file in place with the scaled JPEG; finally closes the
                // stream even if compress throws.
                FileOutputStream out = new FileOutputStream(path);
                try {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                } finally {
                    out.close();
                }

                // Shows the scaled bitmap; the full-size decode is not reused once the scaled copy
                // exists.
                tmpImgview.setImageBitmap(scaled);
                b = true;
            }
            else {
                // Already-scaled files are decoded at full size with no sampling, since the
                // earlier rewrite already bounded them to 1664 on the long side.
                Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
                tmpImgview.setImageBitmap(myBitmap);
                b = true;
            }
        }
        catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Not scaled: " + step + " " + tmpfile + " " + e.toString(), Toast.LENGTH_LONG).show();
            b = false;
        }
        return b;
    }

    /**
     * Records one image row for a slot. It first deletes rows with the same process_id and path,
     * so retaking a slot's photo leaves a single row, then inserts user, ids, account, step, path,
     * gpstime, time and idUnique. gpstime stays 0 when GPSTracker cannot get a location.
     */
    public void add_image_to_model(String path, String step) {
        //Consultar por gps
        double gpstime = 0;
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            gpstime = gps.getTime();
        }
        // Capture time as "yyyy-MM-dd HH:mm:ss"; showInformationPicture later puts it into the
        // slot caption.
        String dateTimePicture = DateFormat.format("yyyy-MM-dd HH:mm:ss", (new Date()).getTime()).toString();
        conn_image.open();
        // Matches on process_id and path but not step; the path already contains the slot number,
        // so it identifies the slot.
        conn_image.deleteByCondition("process_id='" + sqlEscape(process_id) + "' AND path='" + sqlEscape(path) + "'");
        conn_image.close();

        ContentValues values_image = new ContentValues();
        values_image.put("user_id", user_id);
        values_image.put("process_id", process_id);
        values_image.put("request_id", request_id);
        values_image.put("account", account);
        values_image.put("step", step);
        values_image.put("path", path);
        values_image.put("gpstime", gpstime);
        values_image.put("datetime", dateTimePicture);
        values_image.put("idUnique", idUnique);

        conn_image.open();
        conn_image.create(values_image);
        conn_image.close();

    }

    /**
     * Returns the number of image rows whose process_id equals the argument, as text. The argument
     * is placed in the condition as it stands, without quotes, so it is compared as a literal
     * value. Example: three rows for "100022" return "3".
     */
    public String take_image_by_process(String id) {
        conn_image.open();
        Integer counted = conn_image.count("process_id = " + id);
        conn_image.close();
        return counted.toString();
    }

    /**
     * Returns the messengerid of the first messenger row, or "0" when the table has none. Both
     * branches close the model and the cursor before returning the same variable.
     */
    private String getIdmessenger() {
        String tmpmsnid = "0";
        msn.open();
        Cursor c = msn.fetchAll(new String[]{"messengerid"}, null, null);
        if (c.moveToFirst()) {
            tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
            msn.close();
            c.close();
            return tmpmsnid;
        } else {
            msn.close();
            c.close();
            return tmpmsnid;
        }
    }

}
