/*
 * Runs one shipment screen. On create it checks external storage and reuses or allocates a tag
 * number from the invoice resolution table. It then deletes image rows whose files are gone and
 * builds the request details, buttons for the sender, receiver, shipment, settlement and delete
 * forms, print and save actions, three tabs and thirty photo slots. The fields id, request_id and
 * data_tag_id set in onCreate feed every click handler, SQL filter and photo file name, so
 * onCreate must finish before any of them runs. A capture handler writes an image row and starts
 * the camera, and onResume then reloads and shrinks the new file through setPhoto and scaleBitmap.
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
import android.app.ActionBar;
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
 * Screen state lives in instance fields that onCreate fills and the anonymous click listeners read
 * later. The printer object, the creation flag and the photo folder path are static, so every
 * instance of this class shares them, and whichever instance ran onCreate last decides their
 * values.
 */
public class RequestSet_s extends Activity {

	/**
	 * Camera request code; the capture handlers pass the literal 1, which equals this value.
	 */
	private static final int REQUEST_CAMERA = 1;
	/**
	 * These two constants hold the same values as the literals 1 metre and 1000 milliseconds that
	 * onCreate passes to requestLocationUpdates.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	/**
	 * One target file path per photo slot. onCreate and onDestroy set all thirty to the empty
	 * string, and a slot's click handler assigns its own path just before starting the camera.
	 * setPhoto in onResume reloads a slot only after that assignment.
	 */
	String photoPath1; String photoPath2; String photoPath3; String photoPath4;
	String photoPath5; String photoPath6; String photoPath7; String photoPath8;
	String photoPath9; String photoPath10; String photoPath11; String photoPath12;
	String photoPath13; String photoPath14; String photoPath15; String photoPath16;
	String photoPath17; String photoPath18; String photoPath19; String photoPath20;
	String photoPath21; String photoPath22; String photoPath23; String photoPath24;
	String photoPath25; String photoPath26; String photoPath27; String photoPath28;
	String photoPath29; String photoPath30;
	
	private POSPrinter posPrinter = null;
	/**
	 * Opened in onCreate; when opening throws, a new config file is created instead.
	 */
	private BXLConfigLoader bxlConfigLoader = null;
	/**
	 * Static so getPrinterInstance can hand out the same object the print buttons use. Each
	 * onCreate replaces it with a new instance built on the application context, so the latest
	 * screen's printer is the one everyone sees.
	 */
	private static BixolonPrinter bxlPrinter;
	
	/**
	 * Becomes true only when onCreate sees external storage reported as MEDIA_MOUNTED.
	 */
	boolean sdcard = false;
	/**
	 * True once the photo folder already exists or mkdir created it; onCreate needs both this and
	 * sdcard before it builds anything.
	 */
	boolean success = false;
	int currentItem = 0;
	
	/**
	 * Kept as a field so removeListeners can unregister the listener; it is set to null
	 * afterwards.
	 */
	protected LocationManager locationManager;
	String files; String enabled_name; 
	String observation_collection;
	String contact; String address_collection; 
	String request_id; String phone;
	String datetime_in; String weight; String id_tag;
	String description; String user_name; String department_name;
	String type_service_name; String receiver_identification;
	String dateTimeI; 
	/**
	 * Tag number this screen works on. Every tag query filters on it, the form buttons pass it on,
	 * and it stays null when allocation found no resolution row or failed to parse the counter.
	 */
	String data_tag_id = null;
	/**
	 * Process id from the extras. It is the process_id of image rows, the key of the request row
	 * loaded in onCreate and the first part of every photo file name.
	 */
	String id;
	
	String name_corporative; String datetimerequest; String additional_service;
	String vehicle_name; String type_vehicle_name;
	String city_name; String dependence_name; String electronic_invoice; 
	String image_id;
	String driver_name;
	String client_mobile; String user_id;
	
	/**
	 * request_request_id holds the id column of the loaded request row; the print and save
	 * handlers pair it with data_tag_id to pick the tag row.
	 */
	String client_address; String date_request; String request_request_id;
	String type_state_request_name;
	String name;
	String client_name;
	String client_contact; String account;
	
	/**
	 * Photo folder path with a trailing slash. It stays empty until onCreate confirms or creates
	 * the folder, and every slot file name is built on it.
	 */
	static String rootpath;
	
	/**
	 * Data access objects bound to this activity. The code here opens one before use and closes it
	 * afterwards, so a new call site needs the same bracketing.
	 */
	request request = new request(RequestSet_s.this);
	/**
	 * Static, so it survives between instances. It is set true in onCreate once storage is ready
	 * and cleared in onDestroy, and onResume and onDestroy only touch the photo slots when it is
	 * true.
	 */
	static boolean activity_is_create;
	String datetime_now;
	image_tag conn_image = new image_tag(RequestSet_s.this);
	MessengerModel msn = new MessengerModel(RequestSet_s.this);
	tag tag = new tag(RequestSet_s.this);
	invoice_resolution invoice_resolution = new invoice_resolution(RequestSet_s.this);
	
	/**
	 * Registered in onCreate with at most one provider and removed again in removeListeners.
	 */
	private LocationListener MyLocationListener;

	// The native library of the Bixolon printer SDK has to be loaded before use
	static {
		System.loadLibrary("bxl_common");
		// These static fields are reset once, when the class is first loaded; each instance then
		// overwrites them in onCreate.
		bxlPrinter = null;
		activity_is_create = false;
		rootpath = "";
	}

	/**
	 * Runs right after onCreate and again whenever the camera or one of the form screens returns.
	 * On a return from the camera this is where the new photo file is shrunk and shown, through
	 * setPhoto.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Skipped when storage setup never succeeded, because then the slot views and paths were
		// not prepared.
		if (activity_is_create) {
			setPhoto();
			getNumPictures();
		} 
	}

	/**
	 * Stops location updates first, then clears the shared creation flag and every slot path, so a
	 * later instance starts with no pending photo.
	 */
	public void onDestroy() {
		super.onDestroy();
		removeListeners();
		if (activity_is_create) {
			activity_is_create = false;
			photoPath1 = ""; photoPath2 = ""; photoPath3 = "";
			photoPath4 = ""; photoPath5 = ""; photoPath6 = "";
			photoPath7 = ""; photoPath8 = ""; photoPath9 = "";
			photoPath10 = ""; photoPath11 = ""; photoPath12 = "";
			photoPath13 = ""; photoPath14 = ""; photoPath15 = "";
			photoPath16 = ""; photoPath17 = ""; photoPath18 = "";
			photoPath19 = ""; photoPath20 = ""; photoPath21 = "";
			photoPath22 = ""; photoPath23 = ""; photoPath24 = "";
			photoPath25 = ""; photoPath26 = ""; photoPath27 = "";
			photoPath28 = ""; photoPath29 = ""; photoPath30 = "";
		}
	}

  /**
   * Order matters in onCreate. Orientation is fixed, then the printer objects and location
   * listener are created. Only after storage is confirmed are the paths reset, the tag number
   * chosen, stale image rows removed and the layout inflated, because the click handlers and
   * initializeTask read the fields set along the way.
   */
  @SuppressLint("NewApi")
  @Override
  public void onCreate(Bundle savedInstanceState) {

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.onCreate(savedInstanceState);

    // A new printer instance replaces the static one on every create, built on the application
    // context rather than on this activity.
    RequestSet_s.bxlPrinter = new BixolonPrinter(getApplicationContext());
    posPrinter = new POSPrinter();
    bxlConfigLoader = new BXLConfigLoader(this.getApplicationContext());

    // A config file that cannot be opened is replaced by a new one, so printer setup continues
    // with a fresh file.
    try {
      bxlConfigLoader.openFile();
    } catch (Exception e) {
      bxlConfigLoader.newFile();
    }


    // GPSTracker is used here only to show the settings prompt when location is unavailable;
    // add_image_to_model creates its own instance for the photo time.
    GPSTracker gps = new GPSTracker(this);
    if (!gps.canGetLocation()) {
      gps.showSettingsAlert();
    }
    // Get the location manager
    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    MyLocationListener = new MyLocationListener();
    // The network provider is preferred, and GPS is used only when network location is off. With
    // both off no listener is registered. Updates arrive at most every 1000 ms and after at least
    // 1 metre of movement.
    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
              1000, 1, MyLocationListener);
    } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
              1000, 1, MyLocationListener);

    }

    // Photos live in one fixed folder on external storage, and mkdir creates only that last level.
    final String state = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      sdcard = true;
      File folder = new File(Environment.getExternalStorageDirectory()
              + "/fivepostal_tag");
      if (folder.exists())
        success = true;
      else
        success = folder.mkdir();
      // rootpath changes only on success; after a failed mkdir it keeps whatever value the static
      // field already had.
      if (success)
        rootpath = folder.toString() + "/";
    }

    // Without mounted storage or the folder, nothing below runs: no layout is set, no tag number
    // is chosen and activity_is_create keeps its previous value.
    if (sdcard && success) {
      activity_is_create = true;

      // Every slot starts empty, so setPhoto ignores it until its capture handler assigns a path.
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

      // All remaining setup, including setContentView, sits inside this null check, so started
      // without extras the screen stays blank.
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        // The caller must also pass an edit extra. With "1" the tag number passed as tag_id is
        // reused; any other value allocates a new one from the invoice resolution counter.
        id = extras.getString("id");
        String edit = extras.getString("edit");
        if (edit.equals("1")) {
          // In edit mode id_tag holds the process id, and data_tag_id and request_id both hold the
          // passed tag id. user_id is not set on this path, so image rows captured here store no
          // user.
          id_tag = extras.getString("id");
          data_tag_id = extras.getString("tag_id");
          request_id = extras.getString("tag_id");
          account = id;
        } else {
          account = id;
          String _tag_id_actual = null;
          try {

            // Allocation reads the first invoice resolution row, adds one to its tag counter,
            // builds the tag number and writes the new counter back through plusTag. Each non-edit
            // open of this screen therefore uses up one number, even if the user leaves without
            // saving.
            Integer _number_actual = 0;
            invoice_resolution.open();
            // count(null) counts every row of the resolution table.
            int invoice_resolution_counted = invoice_resolution.count(null);
            invoice_resolution.close();

            // With no resolution row the user is only warned. _tag_id_actual stays null, so
            // data_tag_id, image_id and request_id become null below, and the SQL filters later
            // compare against the text null.
            if (invoice_resolution_counted == 0) {
              showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");

            } else {

              invoice_resolution.open();
              Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{
                      "id",
                      "tag_initial",
                      "tag_end",
                      "tag_number_actual"
              }, null, null);
              // Only the first row is used, even if the table holds several resolutions.
              if (c_invoice_resolution.moveToFirst()) {
                String invoice_resolution_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
                String tag_initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_initial"));
                String tag_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_end"));
                // A null or non-numeric tag_number_actual throws NumberFormatException, caught
                // below, which leaves the tag number null as well.
                _number_actual = Integer.parseInt(c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_number_actual"))) + 1;
                String _depe = getDependenceId();
                // Pad the dependence id with zeros to four digits
                String repeated = new String(new char[4 - _depe.length()]).replace("\0", "0");
                // Counter first, then the padded dependence. A stored counter of 41 becomes 42
                // here, and with dependence "7" the tag number is "42" + "000" + "7" = "420007".
                // The counter part has no fixed width, so tag numbers grow longer as the counter
                // does.
                String _d = _number_actual.toString() + repeated + _depe;
                _tag_id_actual = _d;
                // Writes 42 back as the resolution's tag_number_actual before the connection
                // closes, so the next open of the screen starts from it.
                plusTag(_number_actual, invoice_resolution_id);
              }
              invoice_resolution.close();
            }
          } catch (NumberFormatException ex) {
            // The alert shows the exception text, and setup then continues with a null tag number.
            showAlertmsn("No se crea guia " + ex);
          }

          // dateTimeText holds the compact yyyyMMddHHmmss form, while dateTimeI keeps the form
          // with separators.
          final Date d = new Date();
          CharSequence dateTimePutone = DateFormat
                  .format("yyyyMMddHHmmss", d.getTime());
          String dateTimeText = (String) dateTimePutone;
          data_tag_id = _tag_id_actual;
          image_id = _tag_id_actual;
          dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss", d.getTime())
                  .toString();

          // user_id is the first messenger row's messengerid, or "0" when that table is empty;
          // add_image_to_model stores it on every image row.
          user_id = getIdmessenger();
          // In this mode request_id is the new tag number, not the request row id. Photo file
          // names and image rows use it as their second key, so a photo stays tied to one tag
          // number.
          request_id = _tag_id_actual;

        }

        // Counts image rows for this process and tag number; the cleanup below runs only when that
        // count is above zero.
        conn_image.open();
        Integer countedImages = conn_image.count("process_id=" + sqlValue(id) + " AND request_id = " + sqlValue(request_id));
        conn_image.close();

        if (countedImages > 0) {
          conn_image.open();
          // The cleanup reads every image row of this process, whatever its request_id, and
          // deletes each row whose file no longer exists. This drops rows written when a capture
          // was started but no photo was saved.
          Cursor c_image = conn_image.fetchAll(new String[]{
                  "id", "user_id", "process_id", "request_id",
                  "account", "step", "path",
                  "gpstime", "datetime"
          }, "process_id = " + sqlValue(id), null);

          if (c_image.moveToFirst()) {

            do {
              String image_id = c_image.getString(c_image.getColumnIndex("id"));
              String image_step = c_image.getString(c_image.getColumnIndex("step"));
              String image_path = c_image.getString(c_image.getColumnIndex("path"));
              File imgFile = new File(image_path);
              if (!imgFile.exists()) {
                // deleteImage matches id, path and step together, so only this one row is removed.
                deleteImage(image_id, image_path, image_step);
              }

            } while (c_image.moveToNext());

          }
          c_image.close();
          conn_image.close();
        }

        // The layout must be set before any findViewById below. detail_process receives the
        // generated request details and form buttons; detail_quest, used further down, receives
        // the print and save buttons.
        setContentView(R.layout.layout_25);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        String dots = getResources().getString(R.string.dotsinglerequest);

        LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);

        // Loads the request row whose id equals the process id. The display fields are filled only
        // if that row exists; otherwise the detail area shows just the closing rule and the
        // buttons.
        request.open();
        Cursor c = request.fetchAll(new String[]{
                "id",
                "type_state_request_name",
                "type_service_name",
                "user_name",
                "dependence_name",
                "datetime_in",
                "client_name",
                "client_address",
                "client_contact",
                "client_mobile",
                "datetime_in",
                "datetime_now",
                "date_request",
                "address_collection",
                "observation_collection",
                "city_name",
                "description",
                "enabled_name",
                "type_vehicle_name",
                "weight",
                "datetimerequest",
                "name",
                "contact",
                "files",
                "additional_service",
                "phone",
                "electronic_invoice",
                "vehicle_name",
                "driver_name",
                "local_state",
                "countedImages",
                "is_corporative",
                "department_name",
                "receiver_identification",
        }, "id=" + sqlValue(id), null);
        if (c.moveToFirst()) {
          String stateLocal = c.getString(c.getColumnIndex("local_state"));
          if (stateLocal.equals("0")) {

          } else if (!stateLocal.equals("2")) {

          }
          // Defaults to the natural-person label; only an is_corporative value of exactly "1"
          // switches it to the corporate one.
          name_corporative = "Persona natural";
          if (c.getString(c.getColumnIndex("is_corporative")).equals("1")) {
            name_corporative = "Cliente corporativo";
          }
          // From here every column is copied into a field of the same name, where the detail views
          // and the map button read them.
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
          receiver_identification = c.getString(c.getColumnIndex("receiver_identification"));

          // Each detail line is a new TextView appended to detail_process in display order, so
          // moving these blocks moves the lines on screen.
          TextView titleProcess = new TextView(this);
          titleProcess.setText("Información de " + dots + ": (S)");
          titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
          titleProcess.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(titleProcess);
          TextView detailid = new TextView(this);
          // Shows the tag number chosen above; when allocation failed it is null and the line
          // shows no text.
          detailid.setText(data_tag_id);
          detailid.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailid.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailid);
          TextView detailRequest = new TextView(this);
          detailRequest.setText(name_corporative);
          detailRequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailRequest.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailRequest);
          TextView detail_client_type = new TextView(this);
          // Shows the request row's own id, which differs from the tag number in the line above.
          detail_client_type.setText("Solicitud: " + request_request_id);
          detail_client_type.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detail_client_type.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detail_client_type);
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
          // Two-pixel, full-width rules separate the request, client and pickup sections.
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
          // The name line appends the department name after a space.
          detailclientname.setText("Nombre: " + client_name+" "+department_name);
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
          // countedImages is the count taken before the cleanup, so rows the cleanup deleted are
          // still included here.
          detailimage.setText("Imágenes: " +countedImages+" - "+ receiver_identification);
          detailimage.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
          detailimage.setTextColor(Color.parseColor("#00348c"));
          DetailProcess.addView(detailimage);


        }
        // The cursor and connection are closed even when no request row matched.
        c.close();
        request.close();

        View ruler3 = new View(this);
        ruler3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        ruler3.setBackgroundColor(Color.parseColor("#00348c"));
        DetailProcess.addView(ruler3);


        final TextView spacefind = new TextView(this);
        spacefind.setText("\n");
        spacefind.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        spacefind.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(spacefind);

        // The buttons that follow are added after the details, in the order they appear on screen.
        final Button btn_findaddress = new Button(this);
        btn_findaddress.setText("Mapa ");
        btn_findaddress.setTextSize(20);
        btn_findaddress.setTextColor(Color.parseColor("#ffffff"));
        btn_findaddress.setBackgroundColor(Color.parseColor("#ffc107"));
        btn_findaddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.send, 0, 0, 0);
        btn_findaddress.setClickable(true);
        btn_findaddress.setFocusable(true);
        btn_findaddress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_findaddress);
        btn_findaddress.setOnClickListener(new View.OnClickListener() {

          public void onClick(View view) {


            try {
              // Joins the pickup address and city with a space after the q parameter and opens it
              // with ACTION_VIEW.
              String url = "https://waze.com/ul?q=" + address_collection + " " + city_name;
              Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              startActivity(i);
            } catch (ActivityNotFoundException ex) {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
              startActivity(intent);
            }

          }

        });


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

        final Button btn_sender = new Button(this);
        btn_sender.setText("Datos de remitente");
        btn_sender.setTextSize(20);
        btn_sender.setTextColor(Color.parseColor("#ffffff"));
        btn_sender.setBackgroundColor(Color.parseColor("#0dcaf0"));
        btn_sender.setClickable(true);
        btn_sender.setFocusable(true);
        btn_sender.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_sender);
        btn_sender.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            try {

              // All four form buttons pass the same bundle: the process id, the tag number, and
              // edit and id_tag both set to "0".
              Bundle bundle = new Bundle();

              bundle.putString("id", id);
              bundle.putString("data_tag_id", data_tag_id);
              bundle.putString("edit", "0");
              bundle.putString("id_tag", "0");

              Intent myIntent = new Intent(v.getContext(), RequestSender_s.class);
              myIntent.putExtras(bundle);
              // Started with request code 0. When the form closes, onResume runs again and reloads
              // any photo slot that has a path set.
              startActivityForResult(myIntent, 0);

            } catch (ActivityNotFoundException ex) {

              showAlertmsn("Ocurrio un error " + ex);
            }
          }
        });

        TextView space1 = new TextView(this);
        space1.setText("\n");
        space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        space1.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(space1);

        final Button btn_receiver = new Button(this);
        btn_receiver.setText("Datos de destinatario");
        btn_receiver.setTextSize(20);
        btn_receiver.setTextColor(Color.parseColor("#ffffff"));
        btn_receiver.setBackgroundColor(Color.parseColor("#6c757d"));
        btn_receiver.setClickable(true);
        btn_receiver.setFocusable(true);
        btn_receiver.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_receiver);
        btn_receiver.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            try {

              Bundle bundle = new Bundle();

              bundle.putString("id", id);
              bundle.putString("data_tag_id", data_tag_id);
              bundle.putString("edit", "0");
              bundle.putString("id_tag", "0");

              // The receiver form gets the same tag number, so whatever it saves can be found by
              // the tag queries in the print and save handlers.
              Intent myIntent = new Intent(v.getContext(), RequestReceiver_s.class);
              myIntent.putExtras(bundle);
              startActivityForResult(myIntent, 0);

            } catch (ActivityNotFoundException ex) {
              showAlertmsn("Ocurrio un error " + ex);
            }
          }
        });

        TextView space2 = new TextView(this);
        space2.setText("\n");
        space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        space2.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(space2);

        final Button btn_tag = new Button(this);
        btn_tag.setText("Datos de envío");
        btn_tag.setTextSize(20);
        btn_tag.setTextColor(Color.parseColor("#ffffff"));
        btn_tag.setBackgroundColor(Color.parseColor("#007bff"));
        btn_tag.setClickable(true);
        btn_tag.setFocusable(true);
        btn_tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_tag);
        btn_tag.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            try {

              Bundle bundle = new Bundle();

              bundle.putString("id", id);
              bundle.putString("data_tag_id", data_tag_id);
              bundle.putString("edit", "0");
              bundle.putString("id_tag", "0");

              // The shipment form gets the same identifiers as the other forms.
              Intent myIntent = new Intent(v.getContext(), RequestTag_s.class);
              myIntent.putExtras(bundle);
              startActivityForResult(myIntent, 0);

            } catch (ActivityNotFoundException ex) {

              showAlertmsn("Ocurrio un error " + ex);
            }
          }
        });

        TextView space3 = new TextView(this);
        space3.setText("\n");
        space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        space3.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(space3);

        final Button btn_value = new Button(this);
        btn_value.setText("Liquidación de envío");
        btn_value.setTextSize(20);
        btn_value.setTextColor(Color.parseColor("#ffffff"));
        btn_value.setBackgroundColor(Color.parseColor("#28a745"));
        btn_value.setClickable(true);
        btn_value.setFocusable(true);
        btn_value.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_value);
        btn_value.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            try {

              Bundle bundle = new Bundle();

              bundle.putString("id", id);
              bundle.putString("data_tag_id", data_tag_id);
              bundle.putString("edit", "0");
              bundle.putString("id_tag", "0");

              // The settlement form gets the same identifiers. Print and save both stop with a
              // "verify settlement" alert while the tag row's value_declared_value is "0".
              Intent myIntent = new Intent(v.getContext(), RequestValue_s.class);
              myIntent.putExtras(bundle);
              startActivityForResult(myIntent, 0);

            } catch (ActivityNotFoundException ex) {

              showAlertmsn("Ocurrio un error " + ex);
            }
          }
        });

        TextView space4 = new TextView(this);
        space4.setText("\n");
        space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        space4.setTextColor(Color.parseColor("#00348c"));
        DetailProcess.addView(space4);

        final Button btn_delete = new Button(this);
        btn_delete.setText("Eliminar");
        btn_delete.setTextSize(20);
        btn_delete.setTextColor(Color.parseColor("#ffffff"));
        btn_delete.setBackgroundColor(Color.parseColor("#dc3545"));
        btn_delete.setClickable(true);
        btn_delete.setFocusable(true);
        btn_delete.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailProcess.addView(btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            try {

              Bundle bundle = new Bundle();

              bundle.putString("id", id);
              bundle.putString("data_tag_id", data_tag_id);
              bundle.putString("edit", "0");
              bundle.putString("id_tag", "0");

              // The delete form gets the same identifiers as the other forms.
              Intent myIntent = new Intent(v.getContext(), RequestDelete_s.class);
              myIntent.putExtras(bundle);
              startActivityForResult(myIntent, 0);

            } catch (ActivityNotFoundException ex) {

              showAlertmsn("Ocurrio un error " + ex);
            }
          }
        });




        // The second container, detail_quest, holds the printer connection, invoice print, box
        // label and save buttons in that order.
        LinearLayout.LayoutParams paramsSend = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout DetailSend = (LinearLayout) findViewById(R.id.detail_quest);
        DetailSend.setLayoutParams(paramsSend);
        DetailSend.setOrientation(LinearLayout.VERTICAL);

        TextView space14 = new TextView(this);
        space14.setText("\n");
        space14.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        space14.setTextColor(Color.parseColor("#00348c"));
        DetailSend.addView(space14);
        TextView space15 = new TextView(this);
        space15.setText("\n");
        space15.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        space15.setTextColor(Color.parseColor("#00348c"));
        DetailSend.addView(space15);
        final Button btnprintconn = new Button(this);
        btnprintconn.setText("Conectar impresora ");
        btnprintconn.setTextSize(20);
        btnprintconn.setTextColor(Color.parseColor("#ffffff"));
        btnprintconn.setBackgroundColor(Color.parseColor("#512E5F"));
        btnprintconn.setClickable(true);
        btnprintconn.setFocusable(true);
        btnprintconn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailSend.addView(btnprintconn);
        btnprintconn.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            // Opens the printer connection screen from the application context; no result is
            // awaited.
            Intent myIntent = new Intent(getApplicationContext(), PrinterConnectActivityRequest_s.class);
            startActivity(myIntent);

          }
        });
        TextView space17 = new TextView(this);
        space17.setText("\n");
        space17.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        space17.setTextColor(Color.parseColor("#00348c"));
        DetailSend.addView(space17);

        final Button btnprint = new Button(this);
        btnprint.setText("Imprimir Factura");
        btnprint.setTextSize(20);
        btnprint.setTextColor(Color.parseColor("#ffffff"));
        btnprint.setBackgroundColor(Color.parseColor("#198754"));
        btnprint.setClickable(true);
        btnprint.setFocusable(true);
        btnprint.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailSend.addView(btnprint);
        TextView space16 = new TextView(this);
        space16.setText("\n");
        space16.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        space16.setTextColor(Color.parseColor("#00348c"));
        DetailSend.addView(space16);
        btnprint.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            // First checks that any tag row carries this tag number, then loads the row that also
            // matches the request row id. If only the first check passes, the cursor is empty and
            // nothing is shown.
            int counter_tag = 0;
            tag.open();
            counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
            tag.close();

            if (counter_tag > 0) {

              Map<String, String> data_tag = new HashMap<String, String>();

              tag.open();
              // Subqueries resolve city, document type, package and payment type names from ids on
              // the tag row. The sender's four name parts are joined with spaces, and in SQLite a
              // NULL part makes the whole fullname NULL.
              Cursor c_tag = tag.fetchAll(new String[]{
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
                      "typeservice_tag_id",
                      "percent_discount_max",
                      "danger_value",
                      "animal_value",
                      "cage_value",
                      "consigment_note_value",
                      "value_by_box",
                      "value_discount_max",
                      "percent_discount_max",
              }, "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(request_request_id), null);
              // Only the first matching row is printed.
              if (c_tag.moveToFirst()) {

                String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                String type_service_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));

                // The sender, receiver, tag and value columns must all be non-null before anything
                // is printed; otherwise an alert lists the forms still to fill.
                if (
                        sender_tag != null
                                &&
                                receiver_tag != null
                                &&
                                tag_tag != null
                                &&
                                value_tag != null

                ) {

                  // Each column is copied under its alias into the map the printer code reads. A
                  // null column is stored as a null value, not skipped.
                  try {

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
                    data_tag.put("percent_discount_max", c_tag.getString(c_tag.getColumnIndex("percent_discount_max")));
                    data_tag.put("danger_value", c_tag.getString(c_tag.getColumnIndex("danger_value")));
                    data_tag.put("animal_value", c_tag.getString(c_tag.getColumnIndex("animal_value")));
                    data_tag.put("cage_value", c_tag.getString(c_tag.getColumnIndex("cage_value")));
                    data_tag.put("consigment_note_value", c_tag.getString(c_tag.getColumnIndex("consigment_note_value")));
                    data_tag.put("value_by_box", c_tag.getString(c_tag.getColumnIndex("value_by_box")));
                    data_tag.put("value_discount_max", c_tag.getString(c_tag.getColumnIndex("value_discount_max")));
                    data_tag.put("percent_discount_max", c_tag.getString(c_tag.getColumnIndex("percent_discount_max")));

                    // A null declared value makes equals throw. The catch below turns that into
                    // the generic alert with the exception message appended.
                    String load_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));

                    if (load_value.equals("0")) {

                      showAlertmsn("Verifique liquidación del envío");

                    } else {

                      // A false result from tag is reported to the user as a printer that is not
                      // connected.
                      if (bxlPrinter.tag(data_tag)) {

                        Toast.makeText(RequestSet_s.this, "Se imprimio Guia ", Toast.LENGTH_SHORT).show();
                      } else {

                        Toast.makeText(RequestSet_s.this, "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora", Toast.LENGTH_LONG).show();

                      }


                    }


                  } catch (Exception ex) {
                    // Any exception from building the map or printing is logged and shown with its
                    // message.
                    ex.printStackTrace();
                    System.out.println("Five: " +ex.getCause()+" "+ex);
                    showAlertmsn("Parece que no se han diligenciado todos los formularios o no tiene asignada una resolución de facturación valida" + ex.getMessage());
                  }

                } else {

                  showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");

                }

              }
              // The cursor and connection are closed on every branch, including when no row
              // matched.
              c_tag.close();
              tag.close();


            } else {

              showAlertmsn("No se ha creado la guía, por favor diligencie los siguiente formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liqidación ");

            }

          }
        });

        final Button btnprintbox = new Button(this);
        btnprintbox.setText("Imprimir labels para cajas");
        btnprintbox.setTextSize(20);
        btnprintbox.setTextColor(Color.parseColor("#ffffff"));
        btnprintbox.setBackgroundColor(Color.parseColor("#ffc107"));
        btnprintbox.setClickable(true);
        btnprintbox.setFocusable(true);
        btnprintbox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailSend.addView(btnprintbox);
        btnprintbox.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {

            // Same lookups and checks as the invoice print. The map also carries aer_package_id,
            // and the print call is label_box_tag.
            int counter_tag = 0;
            tag.open();
            counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
            tag.close();

            if (counter_tag > 0) {

              Map<String, String> data_tag = new HashMap<String, String>();

              tag.open();
              Cursor c_tag = tag.fetchAll(new String[]{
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
                      "typeservice_tag_id",
                      "(SELECT aer_package.id FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_id",
              }, "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(request_request_id), null);
              // Only the first matching row is used.
              if (c_tag.moveToFirst()) {

                String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                String type_service_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));

                if (
                        sender_tag != null
                                &&
                                receiver_tag != null
                                &&
                                tag_tag != null
                                &&
                                value_tag != null

                ) {

                  try {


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
                    // aer_package_id is resolved through the same package subquery that gives the
                    // package name.
                    data_tag.put("aer_package_id", c_tag.getString(c_tag.getColumnIndex("aer_package_id")));

                    String load_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));

                    // A null declared value throws here as well and ends in the generic alert.
                    if (load_value.equals("0")) {

                      showAlertmsn("Verifique liquidación del envío");

                    } else {

                      // A false result from label_box_tag is reported as a printer that is not
                      // connected.
                      if (bxlPrinter.label_box_tag(data_tag)) {

                        Toast.makeText(RequestSet_s.this, "Se imprimio labels", Toast.LENGTH_SHORT).show();

                      } else {

                        Toast.makeText(RequestSet_s.this, "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora", Toast.LENGTH_LONG).show();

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
        });



        TextView space155 = new TextView(this);
        space155.setText("\n");
        space155.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
        space155.setTextColor(Color.parseColor("#00348c"));
        DetailSend.addView(space155);
        final Button btnsave = new Button(this);
        btnsave.setText("Terminar y enviar envío");
        btnsave.setTextSize(20);
        btnsave.setTextColor(Color.parseColor("#ffffff"));
        btnsave.setBackgroundColor(Color.parseColor("#2E86C1"));
        btnsave.setClickable(true);
        btnsave.setFocusable(true);
        btnsave.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        DetailSend.addView(btnsave);
        btnsave.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {


            // The save handler runs the same tag lookups, and its projection adds gpslatitude and
            // the fields shown in the confirmation summary.
            int counter_tag = 0;

            tag.open();
            counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
            tag.close();
            if (counter_tag > 0) {

              Map<String, String> data_tag = new HashMap<String, String>();

              tag.open();
              Cursor c_tag = tag.fetchAll(new String[]{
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
                      "gpslatitude"
              }, "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(request_request_id), null);
              if (c_tag.moveToFirst()) {

                // tag_id here is the tag row's id column, which saveData uses as the update key,
                // not the tag number.
                String tag_id = c_tag.getString(c_tag.getColumnIndex("id"));
                String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
                String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
                String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
                String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
                String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
                String sender_request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
                String sender_city_name = c_tag.getString(c_tag.getColumnIndex("city_name"));
                String sender_fullname = c_tag.getString(c_tag.getColumnIndex("fullname"));
                String sender_destiny_name = c_tag.getString(c_tag.getColumnIndex("destiny_name"));
                String sender_receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
                String sender_aer_package_name = c_tag.getString(c_tag.getColumnIndex("aer_package_name"));
                String sender_typeservice_tag_name = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"));
                String sender_value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
                String sender_gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));
                String load_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));

                // Unlike the print handlers, this checks for a declared value of "0" before the
                // null checks. It also runs outside the try, so a null load_value is treated like "0".
                if (load_value == null || load_value.equals("0")) {

                  showAlertmsn("Verifique liquidación del envío");

                } else if (
                        sender_tag != null
                                &&
                                receiver_tag != null
                                &&
                                tag_tag != null
                                &&
                                value_tag != null

                ) {

                  try {

                    android.app.AlertDialog.Builder builder1;
                    builder1 = new AlertDialog.Builder(RequestSet_s.this);
                    // The summary lists order, origin, sender, destination, receiver, package
                    // type, payment type and total; a subquery that finds no match shows as null.
                    builder1.setMessage("Realmente desea guardar la información diligenciada \n* Orden "
                            + sender_request_id
                            + "\n* Origen: "
                            + sender_city_name
                            + "\n* Remitente: "
                            + sender_fullname
                            + "\n* Destino: "
                            + sender_destiny_name
                            + "\n* Destinatario: "
                            + sender_receiver_name
                            + "\n* Tipo de paquete: "
                            + sender_aer_package_name
                            + "\n* Tipo de pago: "
                            + sender_typeservice_tag_name
                            + "\n* Total: "
                            + sender_value_value_total

                    );
                    // The dialog can be cancelled, so back or a tap outside dismisses it without
                    // saving.
                    builder1.setCancelable(true);
                    builder1.setPositiveButton(
                            "Guardar",
                            new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Writes local state "1" and the current image count to the tag
                                // row, then closes this screen. finish runs even after saveData
                                // showed its own error alert.
                                saveData("1", tag_id);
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

                    android.app.AlertDialog alert11 = builder1.create();
                    alert11.show();


                  } catch (Exception e) {
                    e.printStackTrace();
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


        // initializeTask needs the layout inflated above and the id and request_id fields set,
        // because it looks up the slot views and builds file names from those fields.
        initializeTask();

        Resources res = getResources();
        TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);

        // setup must run before tabs are added when the TabHost is found by id rather than hosted
        // by a TabActivity.
        tabs.setup();

        TabHost.TabSpec spec = tabs.newTabSpec("mitab1");
        spec.setContent(R.id.tab1);
        // Each tab shows only an icon, with an empty label.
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
   * sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so a'b
   * becomes 'a''b'. String.valueOf turns a null argument into the text null, so a missing id
   * matches the literal 'null'.
   */
  private static String sqlValue(String value) {
    return DatabaseUtils.sqlEscapeString(String.valueOf(value));
  }

  /**
   * Location callbacks registered by onCreate and removed by removeListeners.
   */
  private class MyLocationListener implements LocationListener {

    @Override
    @SuppressLint("InlinedApi")
    public void onLocationChanged(Location locationChanged) {
      // Accepts only fixes whose accuracy is above 0 and at most 50 metres. getAccuracy returns 0
      // for a fix without accuracy, so those are rejected too.
      if (locationChanged.getAccuracy() <= 50 && locationChanged.getAccuracy() > 0) {
        try {
          ContentValues values = new ContentValues();
          values.put("gpslatitude", locationChanged.getLatitude());
          values.put("gpslongitude", locationChanged.getLongitude());
          values.put("gpsaccuracy", locationChanged.getAccuracy());
          values.put("gpstime", locationChanged.getTime());
          values.put("gpsaltitude", locationChanged.getAltitude());

        } catch (Exception ex) { }
      }
    }

    /**
     * Provider changes need no handling here; onCreate chose the provider once.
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

	/*Método para actualizar los datos de la guía */
	private void saveData(String localstate,String id){
		// Counts this process's image rows for the current tag number, then writes localstate and
		// that count to the tag row with the given id. The parameter id hides the field, hence
		// this.id for the process id.
		try{
			ContentValues valuescreatetag=new ContentValues();
			conn_image.open();
			int countedImage = conn_image.count("process_id='"+ this.id +"' AND request_id = '"+request_id+"'");
			conn_image.close();
			valuescreatetag.put("localstate", localstate);
			valuescreatetag.put("countedImages", countedImage);
			tag.open();
			tag.update(valuescreatetag,id);
			tag.close();
		}catch(ActivityNotFoundException ex){
			showAlertmsn("No se creo la informacion de guía"+ex );
		}
	}//Fin saveData
	
	/* Método para eliminar la imagen*/
	private void deleteImage(String id, String path, String step){
		// Deletes by id, path and step together, with each value quoted as given.
		conn_image.open();
		conn_image.deleteByCondition("id='" + id + "' AND path='" + path + "' AND step = '"+step+"'");
		conn_image.close();
	}
	
	/* Método para obtener la identificación del postal*/
	private Integer getpostal_identification(String postal_id){
		// Returns the identification of the postal row with the given id as an int, or null when
		// no row matches. The cursor and connection are closed on both paths.
		Integer identification = null;
		postal postal = new postal(RequestSet_s.this);
		postal.open();
		Cursor c = postal.fetchAll(new String[]{"identification"}, "id = '"+postal_id+"'", null);
		if(c.moveToFirst()){
			identification = c.getInt(c.getColumnIndex("identification"));
			postal.close();
			c.close();
		}
		else{
			postal.close();
			c.close();
		}
		return identification;
	}
	/*Mensaje de alerta */
	public void showAlertmsn(String message){
		// Builds and shows the dialog at once, with a single OK button that dismisses it. It must
		// be called on the UI thread, as every caller here is.
		AlertDialog.Builder ad=new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}//fin onClick
		});//fin mensaje setPositiveButton
		ad.setMessage(message);
		ad.show();
	}//Fin showAlertmsn

	/*Remover el GPS*/
	public void removeListeners(){
		// Unregisters the listener, then drops the manager, so a second call finds it null and
		// does nothing.
		if(locationManager != null){
			if(MyLocationListener != null)
				locationManager.removeUpdates(MyLocationListener);
			}
		if(locationManager != null)
			locationManager = null;
	}
	
	/*Información de la imagen*/
	private String showInformationPicture(String step){
		// Returns an empty string when no image row matches this process and step.
		String infoPicture = "";
		conn_image.open();
		// Filters on process and step only, so a row from another tag number of the same process
		// can supply the text.
		Cursor c_image = conn_image.fetchAll(new String[]{"account","step","gpstime","datetime"}, "process_id = '"+id+"' AND step = '"+step+"'", null);
		if(c_image.moveToFirst()){
			// Each pass overwrites infoPicture, so with several matching rows only the last row's
			// account, date and GPS time are shown.
			do{
				String image_account = c_image.getString(c_image.getColumnIndex("account"));
				String image_step = c_image.getString(c_image.getColumnIndex("step"));
				String image_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
				String image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));
				infoPicture = "Datos de la imágen tomada "+image_step+"\nCuenta:"+image_account+" "+image_datetime+" "+image_gpstime;
			}while(c_image.moveToNext());
		}
		c_image.close();
		conn_image.close();
		return infoPicture;
	}


	
	// Sets up the thirty photo slots: info text or a placeholder per slot, sizes, and capture handlers.
	private void initializeTask() {
		// One flag per slot records whether its file was found, so the second pass below resizes
		// only those views.
		boolean havep1 = false, havep2 = false, havep3 = false, havep4 = false, havep5 = false, havep6 = false, 
		havep7 = false, havep8 = false, havep9 = false, havep10 = false,
		havep11 = false, havep12 = false, havep13 = false, havep14 = false, havep15 = false,
		havep16 = false, havep17 = false, havep18 = false, havep19 = false, havep20 = false,
		havep21 = false, havep22 = false, havep23 = false, havep24 = false, havep25 = false,
		havep26 = false, havep27 = false, havep28 = false, havep29 = false, havep30 = false;
	
		// The thirty views must exist in the inflated layout; a missing id returns null, and the
		// first call on it throws.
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

		// Slot files are named rootpath + process id + "_" + tag number + "_pN.jpg"; process "15"
		// with tag "420007" gives 15_420007_p1.jpg in the photo folder.
		File tmp_path_p1=new File(rootpath+id+"_"+request_id+"_p1"+".jpg");
		if(tmp_path_p1.exists() == true){
			// The info text comes from image rows with step "1" for this process.
			String infoPicture = showInformationPicture("1");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			// setOrientation(1) is LinearLayout.VERTICAL.
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			// The flag is set before scaleBitmap runs and whatever its result.
			havep1 = true;
			// scaleBitmap draws the file into the view. It resizes and overwrites the file only
			// while the first matching image row's scaled flag is 0.
			scaleBitmap(tmpphoto1,tmp_path_p1,"1");
		}
		else{
			// With no file, a 128 by 128 placeholder icon marks the slot for the user to tap.
			tmpphoto1.setImageResource(R.drawable.picture);
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 2, with process 15 and tag 420007, checks 15_420007_p2.jpg. If it exists, step "2"
		// rows fill detail_txt_image_photo2 and the photo goes into image_photo2; otherwise
		// image_photo2 gets the placeholder.
		File tmp_path_p2=new File(rootpath+id+"_"+request_id+"_p2.jpg");
		if(tmp_path_p2.exists() == true){
			String infoPicture = showInformationPicture("2");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep2 = true;
			scaleBitmap(tmpphoto2,tmp_path_p2,"2");
		}
		else{
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 3 checks the _p3.jpg file. Its info and scaled flag come from rows with step "3",
		// and the views are detail_txt_image_photo3 and image_photo3.
		File tmp_path_p3=new File(rootpath+id+"_"+request_id+"_p3.jpg");
		if(tmp_path_p3.exists() == true){
			String infoPicture = showInformationPicture("3");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep3 = true;
			scaleBitmap(tmpphoto3,tmp_path_p3,"3");
		}
		else{
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 4 uses the _p4.jpg file, step "4", and the views detail_txt_image_photo4 and
		// image_photo4.
		File tmp_path_p4=new File(rootpath+id+"_"+request_id+"_p4.jpg");
		if(tmp_path_p4.exists() == true){
			String infoPicture = showInformationPicture("4");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep4 = true;
			scaleBitmap(tmpphoto4,tmp_path_p4,"4");
		}
		else{
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 5: file _p5.jpg and step "5". If the file was deleted, the slot falls back to the
		// placeholder even if an image row remains.
		File tmp_path_p5=new File(rootpath+id+"_"+request_id+"_p5.jpg");
		if(tmp_path_p5.exists() == true){
			String infoPicture = showInformationPicture("5");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep5 = true;
			scaleBitmap(tmpphoto5,tmp_path_p5,"5");
		}
		else{
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 6 uses file _p6.jpg and step "6"; the info layout must be a LinearLayout, since the
		// lookup is cast to one.
		File tmp_path_p6=new File(rootpath+id+"_"+request_id+"_p6.jpg");
		if(tmp_path_p6.exists() == true){
			String infoPicture = showInformationPicture("6");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep6 = true;
			scaleBitmap(tmpphoto6,tmp_path_p6,"6");
		}
		else{
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 7: file _p7.jpg, step "7", views detail_txt_image_photo7 and image_photo7.
		File tmp_path_p7=new File(rootpath+id+"_"+request_id+"_p7.jpg");
		if(tmp_path_p7.exists() == true){
			String infoPicture = showInformationPicture("7");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep7 = true;
			scaleBitmap(tmpphoto7,tmp_path_p7,"7");
		}
		else{
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 8: file _p8.jpg and step "8". A file with no image row makes scaleBitmap fail with
		// a toast, while havep8 still becomes true.
		File tmp_path_p8=new File(rootpath+id+"_"+request_id+"_p8.jpg");
		if(tmp_path_p8.exists() == true){
			String infoPicture = showInformationPicture("8");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep8 = true;
			scaleBitmap(tmpphoto8,tmp_path_p8,"8");
		}
		else{
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 9 uses file _p9.jpg, step "9", and the views detail_txt_image_photo9 and
		// image_photo9.
		File tmp_path_p9=new File(rootpath+id+"_"+request_id+"_p9.jpg");
		if(tmp_path_p9.exists() == true){
			String infoPicture = showInformationPicture("9");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep9 = true;
			scaleBitmap(tmpphoto9,tmp_path_p9,"9");
		}
		else{
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 10: the two-digit step "10" is passed as text, matching the step stored by the slot
		// 10 capture handler.
		File tmp_path_p10=new File(rootpath+id+"_"+request_id+"_p10.jpg");
		if(tmp_path_p10.exists() == true){
			String infoPicture = showInformationPicture("10");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep10 = true;
			scaleBitmap(tmpphoto10,tmp_path_p10,"10");
		}
		else{
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 11: file _p11.jpg, step "11", views detail_txt_image_photo11 and image_photo11.
		File tmp_path_p11=new File(rootpath+id+"_"+request_id+"_p11.jpg");
		if(tmp_path_p11.exists() == true){
			String infoPicture = showInformationPicture("11");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep11 = true;
			scaleBitmap(tmpphoto11,tmp_path_p11,"11");
		}
		else{
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 12 uses file _p12.jpg and step "12".
		File tmp_path_p12=new File(rootpath+id+"_"+request_id+"_p12.jpg");
		if(tmp_path_p12.exists() == true){
			String infoPicture = showInformationPicture("12");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep12 = true;
			scaleBitmap(tmpphoto12,tmp_path_p12,"12");
		}
		else{
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 13: file _p13.jpg and step "13". A missing file gives the 128 by 128 placeholder
		// with CENTER_INSIDE scaling.
		File tmp_path_p13=new File(rootpath+id+"_"+request_id+"_p13.jpg");
		if(tmp_path_p13.exists() == true){
			String infoPicture = showInformationPicture("13");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep13 = true;
			scaleBitmap(tmpphoto13,tmp_path_p13,"13");
		}
		else{
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 14 uses file _p14.jpg, step "14", and the views detail_txt_image_photo14 and
		// image_photo14.
		File tmp_path_p14=new File(rootpath+id+"_"+request_id+"_p14.jpg");
		if(tmp_path_p14.exists() == true){
			String infoPicture = showInformationPicture("14");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep14 = true;
			scaleBitmap(tmpphoto14,tmp_path_p14,"14");
		}
		else{
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 15: file _p15.jpg and step "15".
		File tmp_path_p15=new File(rootpath+id+"_"+request_id+"_p15.jpg");
		if(tmp_path_p15.exists() == true){
			String infoPicture = showInformationPicture("15");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep15 = true;
			scaleBitmap(tmpphoto15,tmp_path_p15,"15");
		}
		else{
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 16 uses file _p16.jpg and step "16"; its info text is appended to the layout each
		// time this method runs.
		File tmp_path_p16=new File(rootpath+id+"_"+request_id+"_p16.jpg");
		if(tmp_path_p16.exists() == true){
			String infoPicture = showInformationPicture("16");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep16 = true;
			scaleBitmap(tmpphoto16,tmp_path_p16,"16");
		}
		else{
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 17: file _p17.jpg, step "17", views detail_txt_image_photo17 and image_photo17.
		File tmp_path_p17=new File(rootpath+id+"_"+request_id+"_p17.jpg");
		if(tmp_path_p17.exists() == true){
			String infoPicture = showInformationPicture("17");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep17 = true;
			scaleBitmap(tmpphoto17,tmp_path_p17,"17");
		}
		else{
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 18 uses file _p18.jpg and step "18".
		File tmp_path_p18=new File(rootpath+id+"_"+request_id+"_p18.jpg");
		if(tmp_path_p18.exists() == true){
			String infoPicture = showInformationPicture("18");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep18 = true;
			scaleBitmap(tmpphoto18,tmp_path_p18,"18");
		}
		else{
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 19: file _p19.jpg and step "19".
		File tmp_path_p19=new File(rootpath+id+"_"+request_id+"_p19.jpg");
		if(tmp_path_p19.exists() == true){
			String infoPicture = showInformationPicture("19");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep19 = true;
			scaleBitmap(tmpphoto19,tmp_path_p19,"19");
		}
		else{
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 20 uses file _p20.jpg, step "20", and the views detail_txt_image_photo20 and
		// image_photo20.
		File tmp_path_p20=new File(rootpath+id+"_"+request_id+"_p20.jpg");
		if(tmp_path_p20.exists() == true){
			String infoPicture = showInformationPicture("20");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep20 = true;
			scaleBitmap(tmpphoto20,tmp_path_p20,"20");
		}
		else{
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 21: file _p21.jpg and step "21".
		File tmp_path_p21=new File(rootpath+id+"_"+request_id+"_p21.jpg");
		if(tmp_path_p21.exists() == true){
			String infoPicture = showInformationPicture("21");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep21 = true;
			scaleBitmap(tmpphoto21,tmp_path_p21,"21");
		}
		else{
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 22 uses file _p22.jpg and step "22".
		File tmp_path_p22=new File(rootpath+id+"_"+request_id+"_p22.jpg");
		if(tmp_path_p22.exists() == true){
			String infoPicture = showInformationPicture("22");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep22 = true;
			scaleBitmap(tmpphoto22,tmp_path_p22,"22");
		}
		else{
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 23: file _p23.jpg, step "23", views detail_txt_image_photo23 and image_photo23.
		File tmp_path_p23=new File(rootpath+id+"_"+request_id+"_p23.jpg");
		if(tmp_path_p23.exists() == true){
			String infoPicture = showInformationPicture("23");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep23 = true;
			scaleBitmap(tmpphoto23,tmp_path_p23,"23");
		}
		else{
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 24 uses file _p24.jpg and step "24".
		File tmp_path_p24=new File(rootpath+id+"_"+request_id+"_p24.jpg");
		if(tmp_path_p24.exists() == true){
			String infoPicture = showInformationPicture("24");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep24 = true;
			scaleBitmap(tmpphoto24,tmp_path_p24,"24");
		}
		else{
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 25: file _p25.jpg and step "25".
		File tmp_path_p25=new File(rootpath+id+"_"+request_id+"_p25.jpg");
		if(tmp_path_p25.exists() == true){
			String infoPicture = showInformationPicture("25");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep25 = true;
			scaleBitmap(tmpphoto25,tmp_path_p25,"25");
		}
		else{
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 26 uses file _p26.jpg, step "26", and the views detail_txt_image_photo26 and
		// image_photo26.
		File tmp_path_p26=new File(rootpath+id+"_"+request_id+"_p26.jpg");
		if(tmp_path_p26.exists() == true){
			String infoPicture = showInformationPicture("26");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep26 = true;			
			scaleBitmap(tmpphoto26,tmp_path_p26,"26");
		}
		else{
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 27: file _p27.jpg and step "27".
		File tmp_path_p27=new File(rootpath+id+"_"+request_id+"_p27.jpg");
		if(tmp_path_p27.exists() == true){
			String infoPicture = showInformationPicture("27");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep27 = true;
			scaleBitmap(tmpphoto27,tmp_path_p27,"27");
		}
		else{
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 28 uses file _p28.jpg and step "28".
		File tmp_path_p28=new File(rootpath+id+"_"+request_id+"_p28.jpg");
		if(tmp_path_p28.exists() == true){
			String infoPicture = showInformationPicture("28");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep28 = true;
			scaleBitmap(tmpphoto28,tmp_path_p28,"28");
		}
		else{
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 29: file _p29.jpg, step "29", views detail_txt_image_photo29 and image_photo29.
		File tmp_path_p29=new File(rootpath+id+"_"+request_id+"_p29.jpg");
		if(tmp_path_p29.exists() == true){
			String infoPicture = showInformationPicture("29");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep29 = true;
			scaleBitmap(tmpphoto29,tmp_path_p29,"29");
		}
		else{
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 30, the last one, uses file _p30.jpg and step "30"; getNumPictures and setPhoto
		// also stop at 30.
		File tmp_path_p30=new File(rootpath+id+"_"+request_id+"_p30.jpg");
		if(tmp_path_p30.exists() == true){
			String infoPicture = showInformationPicture("30");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep30 = true;
			scaleBitmap(tmpphoto30,tmp_path_p30,"30");
		}
		else{
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Sizing runs only after every slot is filled, and only for slots whose file existed;
		// placeholders keep their 128 by 128 size.
		if(havep1 == true){
			setImageviewDimensions(tmpphoto1);
		}
		if(havep2 == true){
			setImageviewDimensions(tmpphoto2);
		}
		if(havep3 == true){
			setImageviewDimensions(tmpphoto3);
		}
		if(havep4 == true){
			setImageviewDimensions(tmpphoto4);
		}
		if(havep5 == true){
			setImageviewDimensions(tmpphoto5);
		}
		if(havep6 == true){
			setImageviewDimensions(tmpphoto6);
		}
		if(havep7 == true){
			setImageviewDimensions(tmpphoto7);
		}
		if(havep8 == true){
			setImageviewDimensions(tmpphoto8);
		}
		if(havep9 == true){
			setImageviewDimensions(tmpphoto9);
		}
		if(havep10 == true){
			setImageviewDimensions(tmpphoto10);
		}
		if(havep11 == true){
			setImageviewDimensions(tmpphoto11);
		}
		if(havep12 == true){
			setImageviewDimensions(tmpphoto12);
		}
		if(havep13 == true){
			setImageviewDimensions(tmpphoto13);
		}
		if(havep14 == true){
			setImageviewDimensions(tmpphoto14);
		}
		if(havep15 == true){
			setImageviewDimensions(tmpphoto15);
		}
		if(havep16 == true){
			setImageviewDimensions(tmpphoto16);
		}
		if(havep17 == true){
			setImageviewDimensions(tmpphoto17);
		}
		if(havep18 == true){
			setImageviewDimensions(tmpphoto18);
		}
		if(havep19 == true){
			setImageviewDimensions(tmpphoto19);
		}
		if(havep20 == true){
			setImageviewDimensions(tmpphoto20);
		}
		if(havep21 == true){
			setImageviewDimensions(tmpphoto21);
		}
		if(havep22 == true){
			setImageviewDimensions(tmpphoto22);
		}
		if(havep23 == true){
			setImageviewDimensions(tmpphoto23);
		}
		if(havep24 == true){
			setImageviewDimensions(tmpphoto24);
		}
		if(havep25 == true){
			setImageviewDimensions(tmpphoto25);
		}
		if(havep26 == true){
			setImageviewDimensions(tmpphoto26);
		}
		if(havep27 == true){
			setImageviewDimensions(tmpphoto27);
		}
		if(havep28 == true){
			setImageviewDimensions(tmpphoto28);
		}
		if(havep29 == true){
			setImageviewDimensions(tmpphoto29);
		}
		if(havep30 == true){
			setImageviewDimensions(tmpphoto30);
		}
		
		
		// Each slot's tap handler aims the camera at that slot's file and records an image row for
		// it.
		tmpphoto1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The path is stored in photoPath1 before the camera starts, so setPhoto in
				// onResume can find the file when the camera returns.
				photoPath1=rootpath+id+"_"+request_id+"_p1"+".jpg";
				try
				{
					// The camera writes its full-size JPEG to the EXTRA_OUTPUT file URI, and the
					// chooser lets the user pick which camera app handles it.
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath1)));
					// Request code 1 is used for every slot, so the slot is identified by which
					// photoPath field is set, not by the code.
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					// The image row is written right after the camera is started, before any photo
					// exists. add_image_to_model first deletes a row with the same path, so a
					// retake replaces the old row, and the cleanup in onCreate removes the row if
					// no file ever appears.
					add_image_to_model(photoPath1,"1");
				} 
				catch (Exception e) 
				{
					// Any exception from building or starting the intent shows a generic toast,
					// and in that case no image row is written.
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 2's tap targets 15_420007_p2.jpg for process 15 and tag 420007, and records
				// step "2".
				photoPath2=rootpath+id+"_"+request_id+"_p2"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath2)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath2,"2");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 3 stores its path in photoPath3 and records step "3", the step
				// initializeTask reads for this slot.
				photoPath3=rootpath+id+"_"+request_id+"_p3"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath3)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath3,"3");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 4 targets _p4.jpg and records step "4".
				photoPath4=rootpath+id+"_"+request_id+"_p4"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath4)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath4,"4");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 5 targets _p5.jpg and records step "5"; retaking it replaces the row with
				// the same path.
				photoPath5=rootpath+id+"_"+request_id+"_p5"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath5)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath5,"5");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 6 targets _p6.jpg and records step "6".
				photoPath6=rootpath+id+"_"+request_id+"_p6"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath6)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath6,"6");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 7 targets _p7.jpg and records step "7"; setPhoto then looks for this file
				// when the activity resumes.
				photoPath7=rootpath+id+"_"+request_id+"_p7"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath7)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath7,"7");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 8 targets _p8.jpg and records step "8".
				photoPath8=rootpath+id+"_"+request_id+"_p8"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath8)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath8,"8");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 9 targets _p9.jpg and records step "9".
				photoPath9=rootpath+id+"_"+request_id+"_p9"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath9)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath9,"9");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 10 targets _p10.jpg and records step "10", which scaleBitmap later uses to
				// find this slot's scaled flag.
				photoPath10=rootpath+id+"_"+request_id+"_p10"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath10)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath10,"10");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 11 targets _p11.jpg and records step "11".
				photoPath11=rootpath+id+"_"+request_id+"_p11"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath11)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath11,"11");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 12 targets _p12.jpg and records step "12".
				photoPath12=rootpath+id+"_"+request_id+"_p12"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath12)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath12,"12");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 13 targets _p13.jpg and records step "13".
				photoPath13=rootpath+id+"_"+request_id+"_p13"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath13)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath13,"13");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 14 targets _p14.jpg and records step "14".
				photoPath14=rootpath+id+"_"+request_id+"_p14"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath14)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath14,"14");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 15 targets _p15.jpg and records step "15"; the file name uses the rootpath
				// in effect when tapped.
				photoPath15=rootpath+id+"_"+request_id+"_p15"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath15)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath15,"15");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 16 targets _p16.jpg and records step "16".
				photoPath16=rootpath+id+"_"+request_id+"_p16"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath16)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath16,"16");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 17 targets _p17.jpg and records step "17".
				photoPath17=rootpath+id+"_"+request_id+"_p17"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath17)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath17,"17");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 18 targets _p18.jpg and records step "18".
				photoPath18=rootpath+id+"_"+request_id+"_p18"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath18)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath18,"18");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 19 targets _p19.jpg and records step "19".
				photoPath19=rootpath+id+"_"+request_id+"_p19"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath19)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath19,"19");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 20 targets _p20.jpg and records step "20".
				photoPath20=rootpath+id+"_"+request_id+"_p20"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath20)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath20,"20");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 21 targets _p21.jpg and records step "21".
				photoPath21=rootpath+id+"_"+request_id+"_p21"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath21)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath21,"21");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 22 targets _p22.jpg and records step "22".
				photoPath22=rootpath+id+"_"+request_id+"_p22"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath22)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath22,"22");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 23 targets _p23.jpg and records step "23".
				photoPath23=rootpath+id+"_"+request_id+"_p23"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath23)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath23,"23");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto24.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 24 targets _p24.jpg and records step "24".
				photoPath24=rootpath+id+"_"+request_id+"_p24"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath24)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath24,"24");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto25.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 25 targets _p25.jpg and records step "25".
				photoPath25=rootpath+id+"_"+request_id+"_p25"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath25)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath25,"25");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto26.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 26 targets _p26.jpg and records step "26".
				photoPath26=rootpath+id+"_"+request_id+"_p26"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath26)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath26,"26");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto27.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 27 targets _p27.jpg and records step "27".
				photoPath27=rootpath+id+"_"+request_id+"_p27"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath27)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath27,"27");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto28.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 28 targets _p28.jpg and records step "28".
				photoPath28=rootpath+id+"_"+request_id+"_p28"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath28)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath28,"28");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto29.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 29 targets _p29.jpg and records step "29".
				photoPath29=rootpath+id+"_"+request_id+"_p29"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath29)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath29,"29");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		tmpphoto30.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Slot 30 targets _p30.jpg and records step "30".
				photoPath30=rootpath+id+"_"+request_id+"_p30"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath30)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath30,"30");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	
	/**********    ORGANIZAR LAS IMÁGENES    **********/
    private void setImageviewDimensions(ImageView tmpimgv){
        // Sizes the view to the full screen width, with the height in proportion to the drawable
        // it already holds. The view must hold a drawable, or getDrawable returns null.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int newWidth = metrics.widthPixels;
        int oldHeight = tmpimgv.getDrawable().getIntrinsicHeight();
        int oldWidth = tmpimgv.getDrawable().getIntrinsicWidth();
        // The product is divided as integers before floor is applied. A 1664 by 1248 drawable on a
        // 1080-pixel screen gives 1248 * 1080 / 1664 = 810.
        int newHeight = (int)Math.floor(oldHeight*newWidth/oldWidth);
        tmpimgv.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
        // CENTER_CROP fills the sized view, trimming any remainder left by the integer division.
        tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    
    /**
     * Counts how many of the thirty slot files exist for the current process and tag number, from
     * 0 to 30, and returns 0 when storage is not mounted.
     */
    private int getNumPictures(){
    	int numPic = 0;
    	String state = Environment.getExternalStorageState();
    	if (Environment.MEDIA_MOUNTED.equals(state)) { // Ya tenemos el acceso a SDCARD 
    		// The folder path is rebuilt from the storage directory instead of rootpath; it names
    		// the same folder that onCreate creates.
    		String rpath = Environment.getExternalStorageDirectory() + "/fivepostal_tag/";
    		File photoFile = new File(rpath + id + "_" + request_id + "_p1.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p2.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p3.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p4.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p5.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p6.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p7.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p8.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p9.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p10.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p11.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p12.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p13.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p14.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p15.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p16.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p17.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p18.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p19.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p20.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p21.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p22.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p23.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p24.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p25.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p26.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p27.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p28.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p29.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p30.jpg");
      		if(photoFile.exists()){ numPic++; }
    	}
    	return numPic;
    }
    
    /**
     * Walks slots 1 to 30. For each slot whose path was set by its capture handler and whose file
     * exists, it scales the file into the matching view and sizes the view, or shows an error
     * toast when scaling fails.
     */
    private void setPhoto(){
    	// A cancelled capture leaves the path set but writes no file, so the exists check below
    	// skips that slot.
    	if (photoPath1 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath1);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
    	        // This is usually a fresh capture, so the new row's flag sends scaleBitmap down
    	        // the resize path.
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "1");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		// The same error text is shown for every slot, so the toast does not say which
    	    		// slot failed.
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 2 reloads into image_photo2, looking up step "2".
    	if (photoPath2 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath2);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "2");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 3 reloads into image_photo3, looking up step "3".
    	if (photoPath3 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath3);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "3");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 4 reloads into image_photo4, looking up step "4".
    	if (photoPath4 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath4);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "4");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 5 reloads into image_photo5, looking up step "5".
    	if (photoPath5 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath5);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "5");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 6 reloads into image_photo6, looking up step "6".
    	if (photoPath6 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath6);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "6");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 7 reloads into image_photo7, looking up step "7".
    	if (photoPath7 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath7);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "7");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 8 reloads into image_photo8, looking up step "8".
    	if (photoPath8 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath8);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "8");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 9 reloads into image_photo9, looking up step "9".
    	if (photoPath9 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath9);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "9");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 10 reloads into image_photo10, looking up step "10".
    	if (photoPath10 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath10);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "10");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 11 reloads into image_photo11, looking up step "11".
    	if (photoPath11 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath11);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "11");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 12 reloads into image_photo12, looking up step "12".
    	if (photoPath12 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath12);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "12");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 13 reloads into image_photo13, looking up step "13".
    	if (photoPath13 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath13);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "13");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 14 reloads into image_photo14, looking up step "14".
    	if (photoPath14 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath14);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "14");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 15 reloads into image_photo15, looking up step "15".
    	if (photoPath15 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath15);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "15");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 16 reloads into image_photo16, looking up step "16".
    	if (photoPath16 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath16);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "16");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 17 reloads into image_photo17, looking up step "17".
    	if (photoPath17 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath17);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "17");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 18 reloads into image_photo18, looking up step "18".
    	if (photoPath18 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath18);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "18");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 19 reloads into image_photo19, looking up step "19".
    	if (photoPath19 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath19);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "19");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 20 reloads into image_photo20, looking up step "20".
    	if (photoPath20 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath20);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "20");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 21 reloads into image_photo21, looking up step "21".
    	if (photoPath21 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath21);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "21");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 22 reloads into image_photo22, looking up step "22".
    	if (photoPath22 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath22);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "22");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 23 reloads into image_photo23, looking up step "23".
    	if (photoPath23 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath23);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "23");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 24 reloads into image_photo24, looking up step "24".
    	if (photoPath24 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath24);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "24");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 25 reloads into image_photo25, looking up step "25".
    	if (photoPath25 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath25);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "25");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 26 reloads into image_photo26, looking up step "26".
    	if (photoPath26 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath26);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "26");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 27 reloads into image_photo27, looking up step "27".
    	if (photoPath27 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath27);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "27");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 28 reloads into image_photo28, looking up step "28".
    	if (photoPath28 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath28);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "28");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 29 reloads into image_photo29, looking up step "29".
    	if (photoPath29 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath29);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "29");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 30 reloads into image_photo30, looking up step "30".
    	if (photoPath30 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath30);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "30");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    }

    private List<Integer> countPicture(String step)
	{
	    // Holds the matching image rows flattened as id, scaled, id, scaled; two rows could give
	    // [12, 1, 15, 0]. The list is empty when no row matches, and scaleBitmap reads only the
	    // first pair.
	    List<Integer> where = new ArrayList<Integer>();

		conn_image.open();
		// Single quotes are doubled so the values stay inside the SQL literals
		Cursor c_image = conn_image.fetchAll(new String[]{"id","scaled"},"process_id = '"+String.valueOf(id).replace("'", "''")+"' AND step = '"+String.valueOf(step).replace("'", "''")+"'", null);
		if(c_image.moveToFirst()){
			do{
				Integer image_id_save = c_image.getInt(c_image.getColumnIndex("id"));
				Integer image_scaled = c_image.getInt(c_image.getColumnIndex("scaled"));
				where.add(image_id_save);
				where.add(image_scaled);
			}while(c_image.moveToNext());
		}
		c_image.close();
		conn_image.close();

        return where;
	}

	/**
	 * Returns true once the view shows the photo and false after any exception, which it also
	 * shows as a toast.
	 */
	private Boolean scaleBitmap(ImageView   tmpImgview,File tmpfile, String step)
	{
	    try
		{
			// Only the first row's id and scaled flag are used. With no row, get(1) throws
			// IndexOutOfBoundsException, which the catch turns into a toast and false.
			List<Integer> countedScaled = countPicture(step);
			
			// A flag of 0 marks a file still as the camera wrote it: the row is flagged, then the
			// file is resized and overwritten. Any other value means the file is just decoded and
			// shown.
			if(countedScaled.get(1) == 0)
			{
				ContentValues valuesScaledImage = new ContentValues();
				// Stores 0 + 1 = 1 before the resize, so a resize that fails afterwards still
				// leaves the row marked and it is never retried.
				valuesScaledImage.put("scaled", (countedScaled.get(1)+1));
		
				conn_image.open();
				// update receives the first row's id as text to pick the row.
				conn_image.update(valuesScaledImage, countedScaled.get(0).toString());
				conn_image.close();						
			
				/* Todo esto es para escalar la imagen que está en el file y replicarla en el imageview */
				String path = tmpfile.getPath();
			
				// Obtengo las dimensiones de la imagen
				BitmapFactory.Options bopt = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without allocating pixels.
				bopt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, bopt);
		
				// Determino que es mas grande; el ancho o el alto.
				float photoW = bopt.outWidth;
				float photoH = bopt.outHeight;
				
				double tmpscale;
				int desiredW;
				int desiredH;
					
				// The longer side becomes 1664 and the shorter keeps the photo's aspect ratio.
				if(photoH > photoW)
				{
					// Portrait case: a 3000 by 4000 photo gives 4000 / 1664 ≈ 2.40, height 1664
					// and width round(3000 * 1664 / 4000) = 1248.
					tmpscale = photoH / 1664.0;
					desiredH = 1664;
					desiredW = Math.round(photoW * 1664 / photoH);
				}
				else
				{
					// Landscape or square case: a 4000 by 3000 photo gives 2.40, width 1664 and
					// height round(3000 * 1664 / 4000) = 1248.
					tmpscale = photoW / 1664.0;
					desiredH = Math.round(photoH * 1664 / photoW);
					desiredW = 1664;
				}
				
				// Se calcula el factor y se escala
				tmpscale = Math.floor(tmpscale);
				int scaleFactor = (int)tmpscale;
				bopt.inJustDecodeBounds = false;
				// BitmapFactory rounds a sample size down to a power of two, so a factor of 3
				// decodes at half size, which only leaves a larger intermediate image.
				bopt.inSampleSize = (int)scaleFactor;
				Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
				// The exact resize, with filtering, to the target size such as 1664 by 1248.
				bmap = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
				// The resized JPEG at quality 85 overwrites the original file, so the full-size
				// capture is gone after this point.
				FileOutputStream out = new FileOutputStream(path);			
				bmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
				out.flush();
				out.close();
				// The view shows the resized bitmap already in memory, without reading the file
				// back.
				tmpImgview.setImageBitmap(bmap);

				return true;
			}
			else
			{
				// Already-flagged files are decoded at their stored size; after a resize here that
				// is 1664 pixels on the long side.
				Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
				tmpImgview.setImageBitmap(myBitmap);
				return true;
			}			
		}
	    catch (Exception ex)
	    {
	    	// The toast shows the raw exception text.
	    	Toast.makeText(getApplicationContext(),ex.toString(),Toast.LENGTH_LONG).show();
	    	return false;
	    }
	}
	
	
	/**
	 * Replaces any row with the same process and path, then inserts one with the current user,
	 * process id, tag number, account, step, path, GPS time and local time.
	 */
	public void add_image_to_model (String path, String step) {

		GPSTracker gps = new GPSTracker(this);
		// GPS time stays 0.0 when no location is available.
		double gpstime = 0.0;
	    
        if(gps.canGetLocation())
        {
        	gpstime = gps.getTime();
        }
		
        // Local time as text with second resolution, the same format onCreate uses for dateTimeI.
        String dateTimePicture = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();
		
    	conn_image.open();
		// Single quotes are doubled so the values stay inside the SQL literals
		conn_image.deleteByCondition("process_id='"+ String.valueOf(id).replace("'", "''")+"' AND path='"+String.valueOf(path).replace("'", "''")+"'");
		conn_image.close();

    	// The row links the photo to both the process id and the tag number, which is how the
    	// onCreate count, saveData and the file names find it again.
    	ContentValues values_image = new ContentValues();
    	values_image.put("user_id", user_id);
    	values_image.put("process_id", id);
    	values_image.put("request_id", request_id);
    	values_image.put("account",account);
    	values_image.put("step", step);
    	values_image.put("path", path);
    	values_image.put("gpstime", gpstime);
  	    values_image.put("datetime", dateTimePicture);
  	    
    	conn_image.open();
    	conn_image.create(values_image);
		conn_image.close();    	
	}
	
	/**
	 * Counts the image rows of the given process and returns the count as text.
	 */
	public String take_image_by_process(String id){
		conn_image.open();
		// The id is inserted unquoted, so it must be a plain number for the condition to parse.
		Integer counted = conn_image.count("process_id = "+ id);
		conn_image.close();
		return (counted.toString());
	}
	
	public void take_request_id(String id){  

	}
	
	/**
	 * Returns the first messenger row's messengerid, or "0" when the table is empty; the cursor
	 * and connection are closed on both paths.
	 */
	private String getIdmessenger()
	{
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[]{"messengerid"}, null, null);
		if(c.moveToFirst())
		{
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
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

    	
	/**
	 * Gives code outside this activity the static printer created by the latest onCreate, or null
	 * before any onCreate has run.
	 */
	public static BixolonPrinter getPrinterInstance()
	{
		return bxlPrinter;
	}

	/**
	 * Reads the first invoice resolution row, moves its invoice counter on by one when it is below
	 * the end of the range, and returns the invoice number, prefix, heading and resolution text as
	 * a map.
	 */
	private Map<String,String> create_number_invoice(String id, String tag_id, String request_id)
	{
		String ir_id = null, resolution_number = null, resolution_date_ini = null, resolution_date_end = null, economic_activity = null, end = null, number_actual = null, regimen = null, prefix = null;
		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled", "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id", "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"},null, null); 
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
		
		int nmore = 0;
		// Both counters must parse; with no resolution row they stay null and parseInt throws
		// NumberFormatException to the caller. With number_actual 120 and end 500, 121 is written
		// to the resolution and tag rows and "121" is returned; at 500 of 500 nothing is written
		// and the invoice is "0".
		if(Integer.parseInt(number_actual)<Integer.parseInt(end))
		{
			nmore = sumindex(Integer.parseInt(number_actual)+1, ir_id, id);
		}
		
		// One line of resolution number, validity dates, economic activity and regime for the
		// printed document.
		String data_resolution_invoice = "Resolución No. "+resolution_number+" Fecha del "+resolution_date_ini+" al "+resolution_date_end+" Actividad económica: "+economic_activity+" Régimen: "+regimen;
		Map<String, String> data_invoice_resolution = new HashMap<String, String>();
		data_invoice_resolution.put("invoice", nmore+"");
		data_invoice_resolution.put("prefix", prefix);
		data_invoice_resolution.put("name_invoice", "Factura No. ");
		data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
		return data_invoice_resolution;
	}
	
	/**
	 * Builds the same resolution text as create_number_invoice, but leaves the counter alone and
	 * returns the invoice number it was given.
	 */
	private Map<String,String> get_number_invoice(String id, String tag_id, String request_id, String invoice)
	{
		String resolution_number = null, resolution_date_ini = null, resolution_date_end = null, economic_activity = null, regimen = null, prefix = null;
		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled", "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id", "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"},null, null); 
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
		
		String data_resolution_invoice = "Resolución No. "+resolution_number+" Fecha del "+resolution_date_ini+" al "+resolution_date_end+" Actividad económica: "+economic_activity+" Régimen: "+regimen;
		Map<String, String> data_invoice_resolution = new HashMap<String, String>();
		data_invoice_resolution.put("invoice", invoice);
		data_invoice_resolution.put("prefix", prefix);
		data_invoice_resolution.put("name_invoice", "Factura No. ");
		data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
		return data_invoice_resolution;
	}
	
	/**
	 * Clears the tag row's invoice column to 0 and returns a map that uses the tag number in place
	 * of an invoice number, under the heading "Guia No. " and the prefix "* ".
	 */
	private Map<String,String> get_number_invoice_corporative_client(String id, String tag_id, String request_id, String invoice)
	{
		String data_resolution_invoice = null;
		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled", "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id", "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"},null, null); 
    	if(c_invoice_resolution.moveToFirst()){
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
    	}
    	c_invoice_resolution.close();
		invoice_resolution.close();
		
		// update picks the tag row by the given id.
		ContentValues values = new ContentValues();						
		values.put("invoice", 0);
		tag.open();
		tag.update(values, id);
		tag.close();
		
		// Tag 420007, order 15 and invoice "121" give "Guia: 420007 Orden: 15 *121".
		data_resolution_invoice = "Guia: "+tag_id+" Orden: "+request_id+" *"+invoice;

		Map<String, String> data_invoice_resolution = new HashMap<String, String>();
		data_invoice_resolution.put("invoice", tag_id);
		data_invoice_resolution.put("prefix", "* ");
		data_invoice_resolution.put("name_invoice", "Guia No. ");
		data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
		return data_invoice_resolution;
	}
		
	/**
	 * Writes number as the resolution's number_actual, then as the tag row's invoice, and returns
	 * number.
	 */
	private int sumindex(int number, String id, String id_tag){
		ContentValues values = new ContentValues();						
        values.put("number_actual", number); 
        try {
    		invoice_resolution.open();
    		invoice_resolution.update(values, id);
    		invoice_resolution.close();
    		addinvoicetag(number,id_tag);
        }
    	catch(ActivityNotFoundException ex)
		{
			this.showAlertmsn("No se creo la informacion del remitente "+ex);
			// -1 tells the caller that the write failed partway through.
			number = -1;
		}
        return number;
	}
	
	/**
	 * Writes number into the invoice column of the tag row with the given id and returns true, or
	 * shows an alert and returns false on ActivityNotFoundException.
	 */
	private boolean addinvoicetag(int number, String id){
		ContentValues values = new ContentValues();						
        values.put("invoice", number); 
        try {
        	tag.open();
    		tag.update(values, id);
    		tag.close();
    		System.out.println("Id de tag: "+id);
    		return true;
        }
    	catch(ActivityNotFoundException ex)
		{
			this.showAlertmsn("No se creo la informacion de la factura "+ex);
			return false;
		}
	}
	
	/**
	 * Returns the first messenger row's dependenceid, or "0" when the table is empty. onCreate
	 * pads this value to four characters, so it must not be longer.
	 */
	private String getDependenceId()
	{
		// A local MessengerModel is used here; the msn field is not touched.
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[]{"dependenceid"}, null, null);
		if(c.moveToFirst())
		{
			tmpmsnid = c.getString(c.getColumnIndex("dependenceid"));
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
	
	/**
	 * Stores the tag counter just used by onCreate on the resolution row with the given id, so the
	 * next allocation continues from it.
	 */
	private void plusTag (int _tag_id_actual, String id)
	{
		ContentValues values_plus_tag = new ContentValues();
		values_plus_tag.put("tag_number_actual", _tag_id_actual);
		invoice_resolution.open();
		invoice_resolution.update(values_plus_tag, id);
		invoice_resolution.close();
	}

}
