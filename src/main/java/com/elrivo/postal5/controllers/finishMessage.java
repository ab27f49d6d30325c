/*
 * Runs the screen for one report on a process record: it reads the record named by the intent's
 * "id" extra, shows its sender and receiver details, and lets the user pick a report type, type an
 * observation and photograph up to thirty slots. The camera app writes each photo into the
 * fivepostal folder on external storage under a name built from the record id, the request_id
 * timestamp and the slot number, and each slot tap also writes an image row keyed by idUnique and
 * the step. initializeTask, and setPhoto after each return to the screen, load those files through
 * scaleBitmap, which shrinks a photo once, rewrites the file and flags its row as scaled. The save
 * button needs an image row for this session and at least one slot file on disk; saveData then
 * writes one message row with the chosen type, the cleaned observation and a GPSTracker fix.
 * rootpath and activity_is_create are set in onCreate only when the folder is ready, and the photo
 * methods build their paths from that state.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.processModel;
import com.elrivo.postal5.models.tag_ext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds all state for one report in instance fields: onCreate fills them from the intent and the
 * database, the click handlers fill the photo paths and the values to save, and the private
 * helpers read them back.
 */
public class finishMessage extends Activity
{
	/**
	 * Database helpers for the tables this screen uses, each built with the activity as context
	 * when the instance is created; every use below opens a helper, runs one query or write, and
	 * closes it again.
	 */
	tag_ext tag_ext = new tag_ext(this);
	MessengerModel msn = new MessengerModel(this);
	com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(this);
	postal postal = new postal(this);
	processModel connprocess = new processModel(this);
	message_image message_image = new message_image(this);

	/**
	 * Folder path with a trailing slash, shared by all instances because it is static; it stays ""
	 * until onCreate finds or creates the fivepostal folder, and every photo file name in
	 * initializeTask and the tap handlers is appended to it.
	 */
	private static String rootpath = "";
	/**
	 * Request code passed with every camera chooser launch, the same for all thirty slots, so the
	 * code alone does not tell which slot a capture came from.
	 */
	private static final int REQUEST_CAMERA = 1;
	public static final int SIGNATURE_ACTIVITY = 1;

	// Theses constants specify the minimum frequency and minimum distance to
	// register for notifications.
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;

	protected LocationManager locationManager;
	private LocationListener MyLocationListener;
	/**
	 * Static, so it is shared by all instances: onCreate sets it only when external storage is
	 * mounted and the folder is ready, onResume reloads photos only while it is true, and
	 * onDestroy clears it.
	 */
	static boolean activity_is_create = false;
	String dateTimeI;
	/**
	 * Timestamp in yyyyMMddHHmmss form taken when onCreate runs; it is the process_id of this
	 * session's image rows, part of every photo file name through request_id, and the id of the
	 * message row saveData writes, so each opening of the screen starts a new session.
	 */
	String idUnique;
	String form_msg_json, showAlertForm;
	Spinner spinnernovelty, spinnerpostal;
	/**
	 * Values read from the process row, mostly for display; postal_id picks the first spinner
	 * selection and observationTake prefills the observation field.
	 */
	String process_id, process_msg_novelty_id, dependenceid, roleid, rolename,
			postal_id;
	String user_id, reseiver_mail, reseiver_address, reseiver_phone,
			reseiver_mobile;
	String reseiver_contact, reseiver_name, sender_mail, sender_address,
			sender_phone, sender_mobile, sender_contact, sender_name,
			typestateid;
	String battery, typestatename, tagid_external, cityname, city, tagid;
	String account, id_user, id, name, plate, requestid, mail;
	String image_id, request_id;
	/**
	 * Report type id and cleaned observation captured by the save button and held until the
	 * confirmation dialog calls saveData.
	 */
	String postal_id_tosave, observation_tosave;
	String observation, observationTake, data_tag_id=null;

	boolean sdcard = false, success = false;

	/**
	 * One camera target path per slot: "" until that slot is tapped, then the full file path the
	 * camera was told to write; setPhoto reloads only slots whose path has been set.
	 */
	String photoPath1, photoPath10, photoPath11, photoPath12,
			photoPath13, photoPath14, photoPath15, photoPath16, photoPath17,
			photoPath18, photoPath19, photoPath2, photoPath20, photoPath21,
			photoPath22, photoPath23, photoPath24, photoPath25, photoPath26,
			photoPath27, photoPath28, photoPath29, photoPath3, photoPath30,
			photoPath4, photoPath5, photoPath6, photoPath7, photoPath8,
			photoPath9;

	int currentItem = 0;
	/**
	 * One-based position of the stored postal_id in the spinner list, filled while the list is
	 * built and turned into a zero-based selection afterwards.
	 */
	int postal_id_int;

	EditText agree_observation;
	ArrayList<String> spinnerArraypostal;
	ArrayList<String> spinnerArraynovelty;

	/**
	 * Runs after onCreate and again each time the camera app returns to this screen, which is how
	 * newly written photo files get shown.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		// Skipped when onCreate left the flag false for lack of storage, because rootpath and the
		// slot views are only set up on the full path.
		if(activity_is_create){
			setPhoto();
			getNumPictures();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// If the activity is performing configuration changes,
		// it will re-create itself when the device has properly
		// been rotated
		// therefor if you are completely finished with the activity
		// then you should clean up any resources or it will leak
		// you must also call removeUpdates() on the LocationManager or it will
		// keep using your GPS
		// even though your activity has been killed
		removeListeners();

		// The flag is static, so clearing it here also affects any other live instance of this
		// activity; the path fields are cleared with it.
		if(activity_is_create){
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

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Portrait is fixed before super.onCreate, so turning the device does not rebuild the
		// screen and discard the fields filled during setup.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		// GPSTracker is only probed here; when no location source is on it shows its settings
		// prompt and setup carries on regardless.
		GPSTracker gps = new GPSTracker(finishMessage.this);
		// check if GPS enabled
		if(!gps.canGetLocation()){
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
		}

		// initialize the location manager
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();

		// The network provider wins when both are enabled, and only one provider is registered;
		// with neither enabled nothing is registered, and removeListeners still calls
		// removeUpdates with the listener.
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,
					MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}
		else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
					MyLocationListener);
		}

		// create folder
		String state = Environment.getExternalStorageState();

		// Storage gate: the folder is looked up under the external storage root and created if
		// missing; rootpath is assigned only when the folder exists or mkdir succeeds.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
			String tmpfolder = "fivepostal";
			File folder = new File(Environment.getExternalStorageDirectory() + "/"+ tmpfolder);

			if (folder.exists()) {
				success = true;
			} else {
				// mkdir creates only the last path element and returns false on failure, which
				// leaves rootpath unchanged and sends onCreate to the early return below.
				success = folder.mkdir();
			}

			if (success) {
				rootpath = folder.toString() + "/";
			}
		} else {
			sdcard = false;
		}

		// Both a mounted card and the folder are required; otherwise onCreate returns before any
		// layout is set, leaving an empty screen and not setting activity_is_create.
		if (sdcard && success){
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
		}
		else{
			return;
		}

		String dots;
		Bundle extras = getIntent().getExtras();
		// Without extras nothing below runs, so no layout, record or photo handlers appear, though
		// the location listener stays registered until onDestroy.
		if (extras != null)
		{
			// id is the process record key; it selects the process row, the external tag rows and
			// the message's tagid, and is the first variable part of every photo file name.
			id = extras.getString("id");
			String datetimetake;
			int countedImages;
			String datetime_s_1;

			Date d = new Date();
			// Use DateFormat.format to format the time in a particular way.
			CharSequence dateTimePutone = DateFormat.format("yyyyMMddHHmmss", d.getTime());
			// The date and the 24-hour time, padded and without separators. Example: on
			// 2024-05-03 at 15:07:05 it yields "20240503150705".
			datetime_s_1 = (String) dateTimePutone;
			datetimetake = datetime_s_1;

			// process_id and image_id are copies of the record key; image rows are written with
			// idUnique in their process_id column instead.
			process_id = id;
			image_id = process_id;
			// "HH" is the 24-hour clock, so 15:07:05 is written 15:07:05.
			dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss", d.getTime())
					.toString();
			// Messenger id from the first messenger row, or "0" when that table is empty; it is
			// stored as user_id on each image row.
			user_id = getIdmessenger();
			idUnique = datetimetake;
			// request_id equals idUnique, so photo file names and image rows carry the same
			// timestamp.
			request_id = idUnique;

			message_image.open();
			// idUnique holds only the fourteen digits of the date pattern, so wrapping it in
			// quotes by hand gives a valid literal.
			countedImages = message_image.count("process_id='" + idUnique + "'");
			message_image.close();

			// Rows whose file is no longer on disk are deleted, so afterwards this session's image
			// rows list only photos that still exist.
			if (countedImages > 0){
				String image_id, image_step, image_path;

				message_image.open();
				Cursor c_image = message_image.fetchAll(new String[] {
						"id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime", "datetime"
				}, "process_id = " + DatabaseUtils.sqlEscapeString(idUnique), null);

				if (c_image.moveToFirst()){
					do{
						image_id = c_image.getString(c_image.getColumnIndex("id"));
						image_step = c_image.getString(c_image.getColumnIndex("step"));
						image_path = c_image.getString(c_image.getColumnIndex("path"));

						File imgFile = new File(image_path);
						if(!imgFile.exists()){
							// deleteImage matches id, path and step together, so only this one row
							// is removed.
							deleteImage(image_id, image_path, image_step);
						}
					} while (c_image.moveToNext());
				}
				c_image.close();
				message_image.close();

			}

			// The layout is set only here, after the storage and extras checks, so every
			// findViewById below and in initializeTask depends on reaching this point.
			setContentView(R.layout.layout_25);
			getActionBar().setDisplayHomeAsUpEnabled(true);

			tag_ext.open();
			// Counts external tag rows for this record; the key comes from the intent and is
			// escaped with sqlEscapeString.
			Integer countedTagExt = tag_ext.count("tagid=" + DatabaseUtils.sqlEscapeString(id));
			tag_ext.close();

			// dots is a string resource used as the noun in several labels and button texts below.
			dots = getResources().getString(R.string.dotsingle);
			LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
			connprocess.open();
			// Only the first matching row is displayed; if none matches, the detail block is
			// skipped but the spinner, buttons and photo slots are still built, with the record
			// fields left null.
			Cursor c = connprocess.fetchAll(new String[] {
					"id", "typestateid", "typestatename", "requestid", "city",
					"cityname", "sender_name", "sender_contact",
					"sender_address", "sender_phone", "sender_mobile",
					"sender_mail", "reseiver_name", "reseiver_contact",
					"reseiver_address", "reseiver_phone", "reseiver_mobile",
					"reseiver_mail", "tagid_external", "observation",
					"localstate", "postal_id", "observationTake", "countedImages"
			}, "id=" + DatabaseUtils.sqlEscapeString(id), null);

			if (c.moveToFirst()){
				String stateLocal, stateLocalName = null;

				stateLocal = c.getString(c.getColumnIndex("localstate"));

				// localstate "0" shows as pending and "2" as saved; any other value leaves
				// stateLocalName null, which the label prints as "Estado: null".
				if (stateLocal.equals("0")) {
					stateLocalName = "Pendiente";
				} else if (stateLocal.equals("2")) {
					stateLocalName = "Guardada";
				}

				// tagid and account both come from the id column, so the title, the confirmation
				// text and each image row's account show the record key.
				tagid = c.getString(c.getColumnIndex("id"));
				account = c.getString(c.getColumnIndex("id"));
				typestateid = c.getString(c.getColumnIndex("typestateid"));
				typestatename = c.getString(c.getColumnIndex("typestatename"));
				requestid = c.getString(c.getColumnIndex("requestid"));
				city = c.getString(c.getColumnIndex("city"));
				cityname = c.getString(c.getColumnIndex("cityname"));
				sender_name = c.getString(c.getColumnIndex("sender_name"));
				sender_contact = c.getString(c.getColumnIndex("sender_contact"));
				sender_address = c.getString(c.getColumnIndex("sender_address"));
				sender_contact = c.getString(c.getColumnIndex("sender_contact"));
				sender_address = c.getString(c.getColumnIndex("sender_address"));
				sender_phone = c.getString(c.getColumnIndex("sender_phone"));
				sender_mobile = c.getString(c.getColumnIndex("sender_mobile"));
				sender_mail = c.getString(c.getColumnIndex("sender_mail"));
				reseiver_name = c.getString(c.getColumnIndex("reseiver_name"));
				reseiver_contact = c.getString(c.getColumnIndex("reseiver_contact"));
				reseiver_address = c.getString(c.getColumnIndex("reseiver_address"));
				reseiver_phone = c.getString(c.getColumnIndex("reseiver_phone"));
				reseiver_mobile = c.getString(c.getColumnIndex("reseiver_mobile"));
				reseiver_mail = c.getString(c.getColumnIndex("reseiver_mail"));
				tagid_external = c.getString(c.getColumnIndex("tagid_external"));
				observation = c.getString(c.getColumnIndex("observation"));
				postal_id = c.getString(c.getColumnIndex("postal_id"));
				observationTake = c.getString(c.getColumnIndex("observationTake"));
				// Add your text
				final TextView titleProcess;
				titleProcess = new TextView(this);
				// Title reads "Reporte a <dots>: <id>" in the window-title style.
				titleProcess.setText("Reporte a " + dots + ": " + tagid);
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);

				final TextView detailCountedImages;
				detailCountedImages = new TextView(this);
				// countedImages was taken before rows with missing files were deleted, so it can
				// be higher than the rows that remain.
				detailCountedImages.setText("Imágenes: " + countedImages);
				detailCountedImages.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
				detailCountedImages.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(detailCountedImages);

				final TextView detailCountedNumbers;
				detailCountedNumbers = new TextView(this);
				// Number of external tag rows counted above for this record.
				detailCountedNumbers.setText("Cantidad de guias ext: " + countedTagExt);
				detailCountedNumbers.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
				detailCountedNumbers.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(detailCountedNumbers);

				final TextView detailState;
				detailState = new TextView(this);
				detailState.setText("Estado: " + stateLocalName);
				detailState.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
				detailState.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(detailState);

				// Add a Ruler
				final View ruler = new View(this);
				// A ruler is a view two pixels high filling the width, used as a divider between
				// blocks.
				ruler.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 2));
				ruler.setBackgroundColor(Color.parseColor("#00348c"));
				DetailProcess.addView(ruler);

				final TextView detailSender;
				detailSender = new TextView(this);
				detailSender.setText("Remitente");
				detailSender.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				detailSender.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(detailSender);

				final TextView detailOrigin;
				detailOrigin = new TextView(this);
				// The origin label uses the city field while the destination below uses cityname.
				detailOrigin.setText("Origen: " + city);
				detailOrigin.setTextAppearance(this,
						android.R.style.TextAppearance_DeviceDefault_Small);
				detailOrigin.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(detailOrigin);

				final TextView detailSenderName;
				detailSenderName = new TextView(this);
				detailSenderName.setText("Remitente: " + sender_name);
				detailSenderName.setTextAppearance(this,
						android.R.style.TextAppearance_DeviceDefault_Small);
				detailSenderName.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(detailSenderName);

				final TextView detailSenderAddress;
				detailSenderAddress = new TextView(this);
				detailSenderAddress.setText("Dirección: " + sender_address);
				detailSenderAddress.setTextAppearance(this,
						android.R.style.TextAppearance_DeviceDefault_Small);
				detailSenderAddress.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(detailSenderAddress);

				// Add a Ruler
				final View ruler1 = new View(this);
				ruler1.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 2));
				ruler1.setBackgroundColor(Color.parseColor("#00348c"));
				DetailProcess.addView(ruler1);

				final TextView detailReseiver;
				detailReseiver = new TextView(this);
				detailReseiver.setText("Destinatario");
				detailReseiver.setTextAppearance(this,
						android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				detailReseiver.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(detailReseiver);

				final TextView detailDestiny;
				detailDestiny = new TextView(this);
				detailDestiny.setText("Destino: " + cityname);
				detailDestiny.setTextAppearance(
						this,
						android.R.style.TextAppearance_DeviceDefault_Small);
				detailDestiny.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(detailDestiny);

				final TextView detailReseiverName;
				detailReseiverName = new TextView(this);
				detailReseiverName.setText("Destinatario: " + reseiver_name);
				detailReseiverName.setTextAppearance(
						this,
						android.R.style.TextAppearance_DeviceDefault_Small);
				detailReseiverName.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(detailReseiverName);

				// Add a Ruler
				final View rulerdet = new View(this);
				rulerdet.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 2));
				rulerdet.setBackgroundColor(Color.parseColor("#00348c"));
				DetailProcess.addView(rulerdet);
			}
			// The cursor is closed before its helper, and both close whether or not a row was
			// found.
			c.close();
			connprocess.close();

			// Add a space
			final TextView space;
			space = new TextView(this);
			space.setText("\n");
			space.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
			space.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(space);

			// Add button dinamically
			final Button btn_shownumbers;
			btn_shownumbers = new Button(this);
			btn_shownumbers.setText("Ver "+dots+" externas ");
			btn_shownumbers.setTextSize(20);
			btn_shownumbers.setTextColor(Color.parseColor("#ffffff"));
			btn_shownumbers.setBackgroundColor(Color.parseColor("#00348c"));
			btn_shownumbers.setClickable(true);
			btn_shownumbers.setFocusable(true);
			btn_shownumbers.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, // width
					LayoutParams.WRAP_CONTENT)); // height
			DetailProcess.addView(btn_shownumbers);

			// Opens the shownumbers screen for the same record key, passed as "id", with request
			// code 0.
			btn_shownumbers.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle;

					bundle = new Bundle();
					bundle.putString("id", id); // id del mensaje a mostrar
					Intent myIntent = new Intent(v.getContext(), shownumbers.class);
					myIntent.putExtras(bundle);
					startActivityForResult(myIntent, 0);
				}
			});

			// Add a space
			final TextView spacebtn;
			spacebtn = new TextView(this);
			spacebtn.setText("\n");
			spacebtn.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
			spacebtn.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(spacebtn);

			// Add a Ruler
			final View rulerbtn = new View(this);
			rulerbtn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 2));
			rulerbtn.setBackgroundColor(Color.parseColor("#00348c"));
			DetailProcess.addView(rulerbtn);

			// Add a space
			final TextView spaceone;
			spaceone = new TextView(this);
			spaceone.setText("\n");
			spaceone.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
			spaceone.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(spaceone);

			postal.open();
			// Only rows flagged isTrack = 1 are offered as report types; with none, the user is
			// told to sync and no spinner, observation field or save button is built.
			Integer counted_postal = postal.count("isTrack = 1");
			postal.close();

			spinnerArraypostal = new ArrayList<String>();

			if (counted_postal > 0)
			{
				String postal_name;

				// Add Text dinamically
				final TextView result;
				result = new TextView(this);
				result.setText("Seleccione tipo de reporte a "+dots+":");
				result.setTextAppearance(
						this,
						android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				result.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(result);

				postal.open();
				Cursor c_data_postal = postal.fetchAll(new String[] {
						"id", "name", "observation"
				}, "isTrack = 1", null);

				if (c_data_postal.moveToFirst()){
					do
					{
						// Matches the stored postal_id while the list grows: size()+1 is the
						// one-based position the row is about to take, so a match on the third row
						// sets postal_id_int to 3 and the selection below to index 2.
						if (postal_id != null && postal_id.equals(c_data_postal.getString(c_data_postal
								.getColumnIndex("id"))))
							postal_id_int = spinnerArraypostal.size() + 1;
						postal_name = c_data_postal.getString(c_data_postal
								.getColumnIndex("name"));

						// The spinner holds names only; the save handler maps the chosen name back
						// to its id with a second query.
						spinnerArraypostal.add(postal_name);
					} while (c_data_postal.moveToNext());
				}
				c_data_postal.close();
				postal.close();

				spinnerpostal = new Spinner(this);
				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_dropdown_item,
						spinnerArraypostal);

				spinnerpostal.setAdapter(spinnerArrayAdapter);
				// The numeric ids 1 and 2 let the save handler find the spinner and the
				// observation field with findViewById; another view with either id in the same
				// tree could be returned instead.
				spinnerpostal.setId(1);

				if (postal_id != null)
					spinnerpostal.setSelection(postal_id_int - 1);

				DetailProcess.addView(spinnerpostal);

				// Add a space
				final TextView spacetwo;
				spacetwo = new TextView(this);
				spacetwo.setText("\n");
				spacetwo.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
				spacetwo.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(spacetwo);

				// Add Text dinamically
				final TextView titleobs;
				titleobs = new TextView(this);
				titleobs.setText("Digite observaciones " );
				titleobs.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				titleobs.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleobs);

				// Observation field
				agree_observation = new EditText(this);
				// Single-line text with sentence capitalisation; the save handler trims it and
				// strips quotes, commas and semicolons before use.
				agree_observation.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
				agree_observation.setId(2);
				agree_observation.setHint("Observaciones");

				// A previously stored observation is put back into the field so it can be edited.
				if (observationTake != null)
					agree_observation.setText(observationTake);

				agree_observation.setTextColor(Color.parseColor("#00348c"));
				agree_observation.setLines(1);
				agree_observation.setSingleLine(true);
				DetailProcess.addView(agree_observation);

				// The save button goes into the separate detail_quest container, stretched to fill
				// its parent and laid out vertically.
				LinearLayout DetailSend= (LinearLayout) findViewById(R.id.detail_quest);
				DetailSend.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				DetailSend.setOrientation(LinearLayout.VERTICAL);

				// Add a space
				final TextView spacethree;
				spacethree = new TextView(this);
				spacethree.setText("\n");
				spacethree.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
				spacethree.setTextColor(Color.parseColor("#00348c"));
				DetailSend.addView(spacethree);

				// Save button
				final Button btnSave;
				btnSave = new Button(this);
				btnSave.setText("Enviar reporte a "+dots);
				btnSave.setTextSize(20);
				btnSave.setTextColor(Color.parseColor("#ffffff"));
				btnSave.setBackgroundColor(Color.parseColor("#0088cc"));
				btnSave.setClickable(true);
				btnSave.setFocusable(true);
				btnSave.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, // width
						LayoutParams.WRAP_CONTENT)); // height
				DetailSend.addView(btnSave);

				// Add a space
				final TextView spaceten;
				spaceten = new TextView(this);
				spaceten.setText("\n");
				spaceten.setTextAppearance(this, android.R.style.TextAppearance_Large);
				spaceten.setTextColor(Color.parseColor("#00348c"));
				DetailSend.addView(spaceten);

				// save the report on click
				btnSave.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						int sp_postal;
						String dataText_postal, postal_id = null, postal_name = null;

						// Reads the selection back by id 1; for an ArrayAdapter the item id equals
						// the position, so the cast value indexes the same list.
						Spinner sp = (Spinner) findViewById(1);
						sp_postal = (int) sp.getSelectedItemId();
						dataText_postal = (String) sp.getItemAtPosition(sp_postal);

						postal.open();
						// Looks the type up by its display name; if several rows share the name
						// the last one read wins, and if none match, postal_id and postal_name
						// stay null.
						Cursor c = postal.fetchAll(new String[] {
								"id", "name", "observation", "identification"
						}, "name = " + DatabaseUtils.sqlEscapeString(dataText_postal), null);
						if (c.moveToFirst()){
							do {
								postal_id = c.getString(c.getColumnIndex("id"));
								postal_name = c.getString(c.getColumnIndex("name"));
							} while (c.moveToNext());
						}
						c.close();
						postal.close();

						EditText observation_value =(EditText) findViewById(2);
						// This local observationTake shadows the field of the same name, so the
						// prefilled value read from the process row is not changed here.
						String observationTake = observation_value.getText().toString().trim();

						// ESC removes every apostrophe, comma and semicolon, then each double
						// quote becomes a space, so the text Caja "rota", ok; becomes Caja  rota
						// ok.
						String ESC = "[',;]*";
						String Extra = "\"";
						observationTake = observationTake.replaceAll(ESC, "");
						observationTake = observationTake.replace(Extra.charAt(0), ' ');

						message_image.open();
						// Counts this session's image rows again at click time, after any taps
						// made since onCreate.
						Integer counted = message_image.count("process_id='" + idUnique + "'");
						message_image.close();

						// verifica el contador para saber si tomo imagenes
						if (counted > 0 && getNumPictures() > 0){
							// Stored in fields because saveData runs later, from the dialog's
							// positive button.
							postal_id_tosave = postal_id;
							observation_tosave = observationTake;

							AlertDialog.Builder builder1 = new AlertDialog.Builder(
									finishMessage.this);
							// The confirmation shows the record key, the chosen type name, the
							// cleaned observation and the row count.
							builder1.setMessage("Realmente desea guardar la información diligenciada para guia "+tagid
									+" \n* Tipo de novedad/mensaje "+dots+" " + postal_name
									+ "\n* Observaciones: " + observationTake
									+ " \n* Cantidad de imágenes: " + counted);
							builder1.setCancelable(true);
							builder1.setPositiveButton("Enviar",
									new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int id)
								{
									dialog.cancel();
									// saveData reads the stored fields, and finish closes the
									// screen right after the message row is written; Cancelar only
									// closes the dialog.
									saveData();
									finish();
								}
							});
							builder1.setNegativeButton("Cancelar",
									new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog,
										int id)
								{
									dialog.cancel();
								}
							});

							AlertDialog alert11 = builder1.create();
							alert11.show();

						} else {
							// tomar las imagenes!!!
							showAlertmsn("Se requiere que se tome por lo menos una foto");
						}
					}
				});


			} else {
				// Shown instead of the report form when no trackable report type has been synced.
				showAlertmsn("No hay informaión sincronizada"
						+ "\nPor favor regrese a la actividad principal "
						+ "\ny despliegue el menu de la izquierda"
						+ "\ny toque la opción Sincronizar");
			}

			// Photo slots are wired in both branches, so pictures can be taken even when no report
			// type exists.
			initializeTask();

			// tabs options
			Resources res = getResources();
			// setup has to run before addTab for a TabHost found by id; the three tabs show icons
			// only, with empty labels, over the tab1 to tab3 content.
			TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
			tabs.setup();
			TabHost.TabSpec spec;
			spec = tabs.newTabSpec("mitab1");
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

	/**
	 * Writes one message row for this session. The location fields default to 0 when GPSTracker
	 * cannot get a location, and postalid and observation come from the values the save button
	 * stored.
	 */
	private void saveData(){
		ContentValues values;
		double latitude = 0, longitude = 0, accuracy = 0, time = 0, altitude = 0;

		GPSTracker gps = new GPSTracker(finishMessage.this);
		// check if GPS enabled
		if(gps.canGetLocation()){
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
			accuracy = gps.getAccuracy();
			time = gps.getTime();
			altitude = gps.getAltitude();
		}

		values = new ContentValues();
		// The row id is idUnique, while tagid is the record key from the intent and requestid the
		// value read from the process row.
		values.put("id", idUnique);
		values.put("tagid", id);
		values.put("requestid", requestid);
		values.put("postalid", postal_id_tosave);
		values.put("observation", observation_tosave);
		values.put("gpslatitude", latitude);
		values.put("gpslongitude", longitude);
		values.put("gpsaccuracy", accuracy);
		values.put("gpstime", time);
		values.put("gpsaltitude", altitude);

		message.open();
		message.create(values);
		message.close();
	}

	/**
	 * Removes one image row; all three values are escaped, so a path containing a quote still
	 * matches.
	 */
	private void deleteImage(String id, String path, String step)
	{
		message_image.open();
		message_image.deleteByCondition("id=" + DatabaseUtils.sqlEscapeString(id)
				+ " AND path=" + DatabaseUtils.sqlEscapeString(path)
				+ " AND step = " + DatabaseUtils.sqlEscapeString(step));
		message_image.close();
	}

	/**
	 * Shows a one-button alert; OK only dismisses it and the screen stays as it was.
	 */
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}

	// location increase exactitud
	private class MyLocationListener implements LocationListener{

		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location location){
			// Only fixes with a reported accuracy above 0 and at most 50 metres pass; Location
			// reports 0 when it has no accuracy, so those are excluded as well.
			if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
				try{
					ContentValues values = new ContentValues();
					values.put("gpslatitude", location.getLatitude());
					values.put("gpslongitude", location.getLongitude());
					values.put("gpsaccuracy", location.getAccuracy());
					values.put("gpstime", location.getTime());
					values.put("gpsaltitude", location.getAltitude());
				} catch(Exception e){

				}
			}
		}

		@Override
		public void onProviderDisabled(String provider){
		}

		@Override
		public void onProviderEnabled(String provider){
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras){
		}
	}

	/**
	 * Unregisters the listener and drops the manager reference; a second call finds
	 * locationManager null and does nothing.
	 */
	public void removeListeners(){
		if( locationManager != null && MyLocationListener != null){
			locationManager.removeUpdates(MyLocationListener);
		}
		if( locationManager != null){
			locationManager = null;
		}
	}

	/**
	 * Builds the caption for one slot from its image rows; with several rows the last one read
	 * wins, and with none it returns an empty string. idUnique and step are quoted into the
	 * condition by hand, and the callers pass only "1" to "30".
	 */
	private String showInformationPicture(String step){
		String image_account, image_step, image_datetime, image_gpstime, infoPicture = "";

		message_image.open();
		Cursor c_image = message_image.fetchAll(new String[] {
				"account", "step", "gpstime", "datetime"
		}, "process_id = '" + idUnique + "' AND step = '" + step + "'", null);

		if (c_image.moveToFirst()){
			do {
				image_account = c_image.getString(c_image.getColumnIndex("account"));
				image_step = c_image.getString(c_image.getColumnIndex("step"));
				image_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
				image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));

				// Caption format: "Datos de la imágen tomada <step>", then on a new line the
				// account, the capture datetime and the GPS time.
				infoPicture = "Datos de la imágen tomada "+image_step+"\nCuenta:"+image_account+" "+image_datetime+" "+image_gpstime;
			} while (c_image.moveToNext());
		}
		c_image.close();
		message_image.close();

		return infoPicture;
	}

	/**
	 * Sets up all thirty photo slots in three passes: each slot first shows its saved photo with a
	 * caption or a 128 by 128 placeholder, then slots with a photo are resized to the screen
	 * width, and last every slot gets a tap handler that launches the camera. The resize pass
	 * comes after all decoding because setImageviewDimensions reads the drawable that scaleBitmap
	 * sets.
	 */
	private void initializeTask(){
		// One flag per slot, set only when that slot's file exists, so only real photos are
		// resized in the second pass.
		boolean havep1 = false, havep2 = false, havep3 = false, havep4 = false, havep5 = false,
				havep6 = false, havep7 = false, havep8 = false, havep9 = false, havep10 = false,
				havep11 = false, havep12 = false, havep13 = false, havep14 = false, havep15 = false,
				havep16 = false, havep17 = false, havep18 = false, havep19 = false, havep20 = false,
				havep21 = false, havep22 = false, havep23 = false, havep24 = false, havep25 = false,
				havep26 = false, havep27 = false, havep28 = false, havep29 = false, havep30 = false;

		// assigning fields by their ID.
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

		// File name pattern shared with getNumPictures and the tap handlers: rootpath plus
		// msg_<id>_<request_id>_p1.jpg. Since request_id comes from the clock in onCreate, only
		// files written for this opening of the screen match.
		File tmp_path_p1 = new File( rootpath + "msg_" + id + "_"+ request_id + "_p1.jpg");
		if (tmp_path_p1.exists()){
			// The caption is looked up by step "1", the same step slot 1's tap handler records.
			String infoPicture = showInformationPicture("1");

			// detail_txt_image_photo1 receives the caption; it is stretched to fill its parent and
			// set vertical before the text view is added.
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// The flag is set whether or not scaleBitmap succeeds, so the resize pass handles this
			// slot either way.
			havep1 = true;
			scaleBitmap(tmpphoto1, tmp_path_p1, "1");
		} else {
			// Placeholder: the picture drawable at a fixed 128 by 128 pixels, centred inside the
			// view without cropping.
			tmpphoto1.setImageResource(R.drawable.picture);
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto1.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 2 repeats slot 1 with suffix _p2, caption step "2" into detail_txt_image_photo2,
		// and the photo or placeholder on image_photo2.
		File tmp_path_p2 = new File( rootpath + "msg_" + id + "_" + request_id + "_p2.jpg");
		if (tmp_path_p2.exists()){
			String infoPicture = showInformationPicture("2");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep2 = true;
			scaleBitmap(tmpphoto2, tmp_path_p2, "2");
		} else {
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto2.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 3 looks for the _p3 file; its caption query and scaleBitmap both use step "3",
		// matching what tmpphoto3's tap handler records.
		File tmp_path_p3 = new File( rootpath + "msg_" + id + "_" + request_id + "_p3.jpg");
		if (tmp_path_p3.exists()){
			String infoPicture = showInformationPicture("3");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep3 = true;
			scaleBitmap(tmpphoto3, tmp_path_p3, "3");
		} else {
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto3.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 4: when the _p4 file is present, havep4 makes the resize pass widen image_photo4
		// once every slot has been decoded.
		File tmp_path_p4 = new File( rootpath + "msg_" + id + "_" + request_id + "_p4.jpg");
		if (tmp_path_p4.exists()){
			String infoPicture = showInformationPicture("4");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep4 = true;
			scaleBitmap(tmpphoto4, tmp_path_p4, "4");
		} else {
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto4.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 5: a missing _p5 file gives the placeholder, and detail_txt_image_photo5 keeps
		// whatever the layout defines.
		File tmp_path_p5 = new File( rootpath + "msg_" + id + "_" + request_id + "_p5.jpg");
		if (tmp_path_p5.exists()){
			String infoPicture = showInformationPicture("5");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep5 = true;
			scaleBitmap(tmpphoto5, tmp_path_p5, "5");
		} else {
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto5.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 6 uses _p6, step "6", detail_txt_image_photo6 and image_photo6; only the file's
		// existence is checked before scaleBitmap runs.
		File tmp_path_p6 = new File( rootpath + "msg_" + id + "_" + request_id + "_p6.jpg");
		if (tmp_path_p6.exists()){
			String infoPicture = showInformationPicture("6");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep6 = true;
			scaleBitmap(tmpphoto6, tmp_path_p6, "6");
		} else {
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto6.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 7: scaleBitmap needs an image row for this session with step "7"; a file without
		// such a row ends in the "Not scaled" toast.
		File tmp_path_p7 = new File( rootpath + "msg_" + id + "_" + request_id + "_p7.jpg");
		if (tmp_path_p7.exists()){
			String infoPicture = showInformationPicture("7");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep7 = true;
			scaleBitmap(tmpphoto7, tmp_path_p7, "7");
		} else {
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto7.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 8 checks the _p8 file and, when present, adds its caption and hands tmpphoto8 to
		// scaleBitmap with step "8".
		File tmp_path_p8 = new File( rootpath + "msg_" + id + "_" + request_id + "_p8.jpg");
		if (tmp_path_p8.exists()){
			String infoPicture = showInformationPicture("8");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep8 = true;
			scaleBitmap(tmpphoto8, tmp_path_p8, "8");
		} else {
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto8.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 9 follows the same steps with _p9, step "9" and the photo9 views.
		File tmp_path_p9 = new File( rootpath + "msg_" + id + "_" + request_id + "_p9.jpg");
		if (tmp_path_p9.exists()){
			String infoPicture = showInformationPicture("9");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep9 = true;
			scaleBitmap(tmpphoto9, tmp_path_p9, "9");
		} else {
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto9.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 10: the two-digit step "10" is quoted as text in the caption and scaled-flag
		// queries, matching the string the tap handler stores.
		File tmp_path_p10 = new File( rootpath + "msg_" + id + "_" + request_id + "_p10.jpg");
		if (tmp_path_p10.exists()){
			String infoPicture = showInformationPicture("10");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep10 = true;
			scaleBitmap(tmpphoto10, tmp_path_p10, "10");
		} else {
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto10.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 11 uses _p11.jpg and step "11"; the suffix and the step must stay in step with the
		// slot's tap handler and with getNumPictures.
		File tmp_path_p11 = new File( rootpath + "msg_" + id + "_" + request_id + "_p11.jpg");
		if (tmp_path_p11.exists()){
			String infoPicture = showInformationPicture("11");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep11 = true;
			scaleBitmap(tmpphoto11, tmp_path_p11, "11");
		} else {
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto11.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 12 shows its photo on image_photo12 with the caption in detail_txt_image_photo12,
		// or the placeholder when _p12 is missing.
		File tmp_path_p12 = new File( rootpath + "msg_" + id + "_" + request_id + "_p12.jpg");
		if (tmp_path_p12.exists()){
			String infoPicture = showInformationPicture("12");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep12 = true;
			scaleBitmap(tmpphoto12, tmp_path_p12, "12");
		} else {
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto12.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 13: the caption text view is added afresh each time this block runs, once per
		// onCreate.
		File tmp_path_p13 = new File( rootpath + "msg_" + id + "_" + request_id + "_p13.jpg");
		if (tmp_path_p13.exists()){
			String infoPicture = showInformationPicture("13");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep13 = true;
			scaleBitmap(tmpphoto13, tmp_path_p13, "13");
		} else {
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto13.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 14 repeats the pattern with _p14 and step "14".
		File tmp_path_p14 = new File( rootpath + "msg_" + id + "_" + request_id + "_p14.jpg");
		if (tmp_path_p14.exists()){
			String infoPicture = showInformationPicture("14");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep14 = true;
			scaleBitmap(tmpphoto14, tmp_path_p14, "14");
		} else {
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto14.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 15: havep15 is set before scaleBitmap, so even a failed scale leaves the slot in
		// the resize pass.
		File tmp_path_p15 = new File( rootpath + "msg_" + id + "_" + request_id + "_p15.jpg");
		if (tmp_path_p15.exists()){
			String infoPicture = showInformationPicture("15");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep15 = true;
			scaleBitmap(tmpphoto15, tmp_path_p15, "15");
		} else {
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto15.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 16 uses _p16, step "16" and the photo16 views.
		File tmp_path_p16 = new File( rootpath + "msg_" + id + "_" + request_id + "_p16.jpg");
		if (tmp_path_p16.exists()){
			String infoPicture = showInformationPicture("16");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep16 = true;
			scaleBitmap(tmpphoto16, tmp_path_p16, "16");
		} else {
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto16.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 17: a captured _p17 file is loaded through scaleBitmap, which shrinks it on disk
		// the first time its row is still unscaled.
		File tmp_path_p17 = new File( rootpath + "msg_" + id + "_" + request_id + "_p17.jpg");
		if (tmp_path_p17.exists()){
			String infoPicture = showInformationPicture("17");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep17 = true;
			scaleBitmap(tmpphoto17, tmp_path_p17, "17");
		} else {
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto17.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 18 repeats the pattern with _p18 and step "18".
		File tmp_path_p18 = new File( rootpath + "msg_" + id + "_" + request_id + "_p18.jpg");
		if (tmp_path_p18.exists()){
			String infoPicture = showInformationPicture("18");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep18 = true;
			scaleBitmap(tmpphoto18, tmp_path_p18, "18");
		} else {
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto18.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 19: without the _p19 file the view keeps the 128 by 128 placeholder and is skipped
		// by the resize pass.
		File tmp_path_p19 = new File( rootpath + "msg_" + id + "_" + request_id + "_p19.jpg");
		if (tmp_path_p19.exists()){
			String infoPicture = showInformationPicture("19");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep19 = true;
			scaleBitmap(tmpphoto19, tmp_path_p19, "19");
		} else {
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto19.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 20 uses _p20, step "20", detail_txt_image_photo20 and image_photo20.
		File tmp_path_p20 = new File( rootpath + "msg_" + id + "_" + request_id + "_p20.jpg");
		if (tmp_path_p20.exists()){
			String infoPicture = showInformationPicture("20");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep20 = true;
			scaleBitmap(tmpphoto20, tmp_path_p20, "20");
		} else {
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto20.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 21 repeats the pattern with _p21 and step "21".
		File tmp_path_p21 = new File( rootpath + "msg_" + id + "_" + request_id + "_p21.jpg");
		if (tmp_path_p21.exists()){
			String infoPicture = showInformationPicture("21");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep21 = true;
			scaleBitmap(tmpphoto21, tmp_path_p21, "21");
		} else {
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto21.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 22: the caption comes from the last image row with step "22" for this session, or
		// is empty when none exists.
		File tmp_path_p22 = new File( rootpath + "msg_" + id + "_" + request_id + "_p22.jpg");
		if (tmp_path_p22.exists()){
			String infoPicture = showInformationPicture("22");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep22 = true;
			scaleBitmap(tmpphoto22, tmp_path_p22, "22");
		} else {
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto22.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 23 uses _p23, step "23" and the photo23 views.
		File tmp_path_p23 = new File( rootpath + "msg_" + id + "_" + request_id + "_p23.jpg");
		if (tmp_path_p23.exists()){
			String infoPicture = showInformationPicture("23");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep23 = true;
			scaleBitmap(tmpphoto23, tmp_path_p23, "23");
		} else {
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto23.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 24 repeats the pattern with _p24 and step "24".
		File tmp_path_p24 = new File( rootpath + "msg_" + id + "_" + request_id + "_p24.jpg");
		if (tmp_path_p24.exists()){
			String infoPicture = showInformationPicture("24");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep24 = true;
			scaleBitmap(tmpphoto24, tmp_path_p24, "24");
		} else {
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto24.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 25: the file must sit in rootpath, the folder onCreate confirmed, under the _p25
		// name.
		File tmp_path_p25 = new File( rootpath + "msg_" + id + "_" + request_id + "_p25.jpg");
		if (tmp_path_p25.exists()){
			String infoPicture = showInformationPicture("25");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep25 = true;
			scaleBitmap(tmpphoto25, tmp_path_p25, "25");
		} else {
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto25.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 26 uses _p26, step "26" and the photo26 views.
		File tmp_path_p26 = new File( rootpath + "msg_" + id + "_" + request_id + "_p26.jpg");
		if (tmp_path_p26.exists()){
			String infoPicture = showInformationPicture("26");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep26 = true;
			scaleBitmap(tmpphoto26, tmp_path_p26, "26");
		} else {
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto26.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 27 repeats the pattern with _p27 and step "27".
		File tmp_path_p27 = new File( rootpath + "msg_" + id + "_" + request_id + "_p27.jpg");
		if (tmp_path_p27.exists()){
			String infoPicture = showInformationPicture("27");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep27 = true;
			scaleBitmap(tmpphoto27, tmp_path_p27, "27");
		} else {
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto27.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 28: a present _p28 file gets its caption, its bitmap and, in the later pass, the
		// screen-width size.
		File tmp_path_p28 = new File( rootpath + "msg_" + id + "_" + request_id + "_p28.jpg");
		if (tmp_path_p28.exists()){
			String infoPicture = showInformationPicture("28");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep28 = true;
			scaleBitmap(tmpphoto28, tmp_path_p28, "28");
		} else {
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto28.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 29 uses _p29, step "29" and the photo29 views.
		File tmp_path_p29 = new File( rootpath + "msg_" + id + "_" + request_id + "_p29.jpg");
		if (tmp_path_p29.exists()){
			String infoPicture = showInformationPicture("29");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep29 = true;
			scaleBitmap(tmpphoto29, tmp_path_p29, "29");
		} else {
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto29.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Slot 30 is the last slot and uses _p30 with step "30"; getNumPictures and setPhoto also
		// stop at 30.
		File tmp_path_p30 = new File( rootpath + "msg_" + id + "_" + request_id + "_p30.jpg");
		if (tmp_path_p30.exists()){
			String infoPicture = showInformationPicture("30");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture;
			detailPicture = new TextView(this);
			detailPicture.setText(""+infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			havep30 = true;
			scaleBitmap(tmpphoto30, tmp_path_p30, "30");
		} else {
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto30.setScaleType(ScaleType.CENTER_INSIDE);
		}

		// Second pass: only views that received a photo are resized, since the placeholder keeps
		// its fixed 128 by 128 size.
		if (havep1) {setImageviewDimensions(tmpphoto1);}
		if (havep2) {setImageviewDimensions(tmpphoto2);}
		if (havep3) {setImageviewDimensions(tmpphoto3);}
		if (havep4) {setImageviewDimensions(tmpphoto4);}
		if (havep5) {setImageviewDimensions(tmpphoto5);}
		if (havep6) {setImageviewDimensions(tmpphoto6);}
		if (havep7) {setImageviewDimensions(tmpphoto7);}
		if (havep8) {setImageviewDimensions(tmpphoto8);}
		if (havep9) {setImageviewDimensions(tmpphoto9);}
		if (havep10) {setImageviewDimensions(tmpphoto10);}
		if (havep11) {setImageviewDimensions(tmpphoto11);}
		if (havep12) {setImageviewDimensions(tmpphoto12);}
		if (havep13) {setImageviewDimensions(tmpphoto13);}
		if (havep14) {setImageviewDimensions(tmpphoto14);}
		if (havep15) {setImageviewDimensions(tmpphoto15);}
		if (havep16) {setImageviewDimensions(tmpphoto16);}
		if (havep17) {setImageviewDimensions(tmpphoto17);}
		if (havep18) {setImageviewDimensions(tmpphoto18);}
		if (havep19) {setImageviewDimensions(tmpphoto19);}
		if (havep20) {setImageviewDimensions(tmpphoto20);}
		if (havep21) {setImageviewDimensions(tmpphoto21);}
		if (havep22) {setImageviewDimensions(tmpphoto22);}
		if (havep23) {setImageviewDimensions(tmpphoto23);}
		if (havep24) {setImageviewDimensions(tmpphoto24);}
		if (havep25) {setImageviewDimensions(tmpphoto25);}
		if (havep26) {setImageviewDimensions(tmpphoto26);}
		if (havep27) {setImageviewDimensions(tmpphoto27);}
		if (havep28) {setImageviewDimensions(tmpphoto28);}
		if (havep29) {setImageviewDimensions(tmpphoto29);}
		if (havep30) {setImageviewDimensions(tmpphoto30);}

		// Tapping slot 1 sets photoPath1, opens a chooser for any camera app with EXTRA_OUTPUT
		// pointing at that file, and records the image row at once; startActivityForResult returns
		// immediately, so the row is written whether or not a picture is then taken.
		tmpphoto1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view){
				photoPath1 = rootpath + "msg_" + id + "_" + request_id + "_p1.jpg";
				try{
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera app writes the JPEG to this file, and onResume later finds it
					// through photoPath1.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath1)));
					startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA);
					// add_image_to_model first deletes this session's row with the same path, so
					// retaking slot 1 keeps a single row.
					add_image_to_model(photoPath1, "1");
				} catch (Exception e) {
					// Any exception from building or launching the intent only produces a generic
					// toast.
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 2's tap stores photoPath2 for onResume, launches the camera at the _p2 file, and
		// records the row with step "2".
		tmpphoto2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				photoPath2 = rootpath + "msg_" + id + "_" + request_id + "_p2.jpg";
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath2)));
					startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath2, "2");
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 3's tap follows the same order; a retake writes the same _p3 file name again.
		tmpphoto3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				photoPath3 = rootpath + "msg_" + id +  "_" + request_id + "_p3.jpg";
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath3)));
					startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath3, "3");
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 4's tap: if the camera is cancelled, photoPath4 stays set but setPhoto finds no
		// file and skips the slot.
		tmpphoto4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				photoPath4 = rootpath + "msg_" + id + "_" + request_id + "_p4.jpg";
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath4)));
					startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath4, "4");
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 5's tap launches the camera at the _p5 file and records step "5".
		tmpphoto5.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath5 = rootpath + "msg_" + id + "_" + request_id + "_p5.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath5)));
					startActivityForResult(Intent.createChooser(intent, "Capture Image"),
							REQUEST_CAMERA);
					add_image_to_model(photoPath5, "5");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 6's tap: its row is written before the capture ends, which also counts toward the
		// save button's row check.
		tmpphoto6.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath6 = rootpath + "msg_" + id + "_" + request_id + "_p6.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath6)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath6, "6");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 7's tap stores photoPath7, launches the camera and records step "7".
		tmpphoto7.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath7 = rootpath + "msg_" + id + "_" + request_id + "_p7.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath7)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath7, "7");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 8's tap launches the camera at the _p8 file and records step "8".
		tmpphoto8.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath8 = rootpath + "msg_" + id + "_" + request_id + "_p8.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath8)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath8, "8");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 9's tap: the path is rebuilt from rootpath, id and request_id, the same parts
		// initializeTask used.
		tmpphoto9.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath9 = rootpath + "msg_" + id + "_" + request_id + "_p9.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath9)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath9, "9");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 10's tap launches the camera at the _p10 file and records step "10".
		tmpphoto10.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath10 = rootpath + "msg_" + id + "_" + request_id + "_p10.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath10)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath10, "10");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 11's tap stores photoPath11 so setPhoto can find the new file after the camera
		// returns.
		tmpphoto11.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath11 = rootpath + "msg_" + id + "_" + request_id + "_p11.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath11)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath11, "11");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 12's tap launches the camera at the _p12 file and records step "12".
		tmpphoto12.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath12 = rootpath + "msg_" + id + "_" + request_id + "_p12.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath12)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath12, "12");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 13's tap shares REQUEST_CAMERA with every other slot.
		tmpphoto13.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath13 = rootpath + "msg_" + id + "_" + request_id + "_p13.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath13)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath13, "13");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 14's tap launches the camera at the _p14 file and records step "14".
		tmpphoto14.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath14 = rootpath + "msg_" + id + "_" + request_id + "_p14.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath14)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath14, "14");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 15's tap: the chooser title is "Capture Image" and the target file is the _p15 one.
		tmpphoto15.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath15 = rootpath + "msg_" + id + "_" + request_id + "_p15.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath15)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath15, "15");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 16's tap launches the camera at the _p16 file and records step "16".
		tmpphoto16.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath16 = rootpath + "msg_" + id + "_" + request_id + "_p16.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath16)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath16, "16");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 17's tap stores photoPath17, launches the camera and records step "17".
		tmpphoto17.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath17 = rootpath + "msg_" + id + "_" + request_id + "_p17.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath17)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath17, "17");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 18's tap launches the camera at the _p18 file and records step "18".
		tmpphoto18.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath18 = rootpath + "msg_" + id + "_" + request_id + "_p18.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath18)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath18, "18");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 19's tap: a second tap replaces the earlier row for the same path and reuses the
		// same file name.
		tmpphoto19.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath19 = rootpath + "msg_" + id + "_" + request_id + "_p19.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath19)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath19, "19");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 20's tap launches the camera at the _p20 file and records step "20".
		tmpphoto20.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath20 = rootpath + "msg_" + id + "_" + request_id + "_p20.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath20)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath20, "20");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 21's tap stores photoPath21, launches the camera and records step "21".
		tmpphoto21.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath21 = rootpath + "msg_" + id + "_" + request_id + "_p21.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath21)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath21, "21");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 22's tap launches the camera at the _p22 file and records step "22".
		tmpphoto22.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath22 = rootpath + "msg_" + id + "_" + request_id + "_p22.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath22)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath22, "22");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 23's tap: an error while launching leaves photoPath23 set but shows only the toast.
		tmpphoto23.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath23 = rootpath + "msg_" + id + "_" + request_id + "_p23.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath23)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath23, "23");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 24's tap launches the camera at the _p24 file and records step "24".
		tmpphoto24.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath24 = rootpath + "msg_" + id + "_" + request_id + "_p24.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath24)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath24, "24");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 25's tap stores photoPath25, launches the camera and records step "25".
		tmpphoto25.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath25 = rootpath + "msg_" + id + "_" + request_id + "_p25.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath25)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath25, "25");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 26's tap launches the camera at the _p26 file and records step "26".
		tmpphoto26.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath26 = rootpath + "msg_" + id + "_" + request_id + "_p26.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath26)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath26, "26");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 27's tap stores photoPath27, launches the camera and records step "27".
		tmpphoto27.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath27 = rootpath + "msg_" + id + "_" + request_id + "_p27.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath27)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath27, "27");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 28's tap launches the camera at the _p28 file and records step "28".
		tmpphoto28.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath28 = rootpath + "msg_" + id + "_" + request_id + "_p28.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath28)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath28, "28");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 29's tap stores photoPath29, launches the camera and records step "29".
		tmpphoto29.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath29 = rootpath + "msg_" + id + "_" + request_id + "_p29.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath29)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath29, "29");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Slot 30's tap launches the camera at the _p30 file and records step "30", the last step
		// the other methods look for.
		tmpphoto30.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				photoPath30 = rootpath + "msg_" + id + "_" + request_id + "_p30.jpg";
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(photoPath30)));
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), REQUEST_CAMERA);
					add_image_to_model(photoPath30, "30");
				} 
				catch (Exception e)
				{
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Resizes a view to the full screen width and a height that keeps the drawable's aspect ratio,
	 * then crops to fill. Example: a drawable with intrinsic size 1664 by 1248 on a
	 * 1080-pixel-wide screen gives 1248*1080/1664 = 810, so the view becomes 1080 by 810.
	 */
	private void setImageviewDimensions(ImageView tmpimgv)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int newWidth = metrics.widthPixels;

		// Reads the drawable the view holds right now, so it has to run after scaleBitmap has set
		// the bitmap.
		int oldHeight = tmpimgv.getDrawable().getIntrinsicHeight();
		int oldWidth = tmpimgv.getDrawable().getIntrinsicWidth();

		// The product and the division are int arithmetic, so the value is already truncated
		// before Math.floor; an intrinsic width of 0 makes the division throw ArithmeticException.
		int newHeight = (int) Math.floor((oldHeight * newWidth) / oldWidth);

		tmpimgv.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
		tmpimgv.setScaleType(ScaleType.CENTER_CROP);
	}

	/**
	 * Counts how many of the thirty slot files exist, giving 0 to 30. It builds the folder path
	 * from the external storage root instead of reading rootpath, so both have to point at the
	 * same fivepostal folder; with storage not mounted it returns 0.
	 */
	private int getNumPictures()
	{
		int numPictures = 0;
		String state = Environment.getExternalStorageState();
		String rpath;

		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			rpath = Environment.getExternalStorageDirectory() + "/fivepostal/";
			// Same name pattern as initializeTask, so a file counts only when id and request_id
			// match this session.
			File pictureFile1 = new File(rpath + "msg_" + id + "_" + request_id + "_p1.jpg");
			if (pictureFile1.exists())
			{
				numPictures++;
			}

			File pictureFile2 = new File(rpath + "msg_" + id + "_" + request_id + "_p2.jpg");
			if (pictureFile2.exists())
			{
				numPictures++;
			}

			File pictureFile3 = new File(rpath + "msg_" + id + "_" + request_id + "_p3.jpg");
			if (pictureFile3.exists())
			{
				numPictures++;
			}

			File pictureFile4 = new File(rpath + "msg_" + id + "_" + request_id + "_p4.jpg");
			if (pictureFile4.exists())
			{
				numPictures++;
			}

			File pictureFile5 = new File(rpath + "msg_" + id + "_" + request_id + "_p5.jpg");
			if (pictureFile5.exists())
			{
				numPictures++;
			}

			File pictureFile6 = new File(rpath + "msg_" + id + "_" + request_id + "_p6.jpg");
			if (pictureFile6.exists())
			{
				numPictures++;
			}

			File pictureFile7 = new File(rpath + "msg_" + id + "_" + request_id + "_p7.jpg");
			if (pictureFile7.exists())
			{
				numPictures++;
			}

			File pictureFile8 = new File(rpath + "msg_" + id + "_" + request_id + "_p8.jpg");
			if (pictureFile8.exists())
			{
				numPictures++;
			}

			File pictureFile9 = new File(rpath + "msg_" + id + "_" + request_id + "_p9.jpg");
			if (pictureFile9.exists())
			{
				numPictures++;
			}

			// Slots 10 to 30 use two-digit suffixes, e.g. _p10.jpg, with no zero padding on the
			// lower slots.
			File pictureFile10 = new File(rpath + "msg_" + id + "_" + request_id + "_p10.jpg");
			if (pictureFile10.exists())
			{
				numPictures++;
			}

			File pictureFile11 = new File(rpath + "msg_" + id + "_" + request_id + "_p11.jpg");
			if (pictureFile11.exists())
			{
				numPictures++;
			}

			File pictureFile12 = new File(rpath + "msg_" + id + "_" + request_id + "_p12.jpg");
			if (pictureFile12.exists())
			{
				numPictures++;
			}

			File pictureFile13 = new File(rpath + "msg_" + id + "_" + request_id + "_p13.jpg");
			if (pictureFile13.exists())
			{
				numPictures++;
			}

			File pictureFile14 = new File(rpath + "msg_" + id + "_" + request_id + "_p14.jpg");
			if (pictureFile14.exists())
			{
				numPictures++;
			}

			File pictureFile15 = new File(rpath + "msg_" + id + "_" + request_id + "_p15.jpg");
			if (pictureFile15.exists())
			{
				numPictures++;
			}

			File pictureFile16 = new File(rpath + "msg_" + id + "_" + request_id + "_p16.jpg");
			if (pictureFile16.exists())
			{
				numPictures++;
			}

			File pictureFile17 = new File(rpath + "msg_" + id + "_" + request_id + "_p17.jpg");
			if (pictureFile17.exists())
			{
				numPictures++;
			}

			File pictureFile18 = new File(rpath + "msg_" + id + "_" + request_id + "_p18.jpg");
			if (pictureFile18.exists())
			{
				numPictures++;
			}

			File pictureFile19 = new File(rpath + "msg_" + id + "_" + request_id + "_p19.jpg");
			if (pictureFile19.exists())
			{
				numPictures++;
			}

			File pictureFile20 = new File(rpath + "msg_" + id + "_" + request_id + "_p20.jpg");
			if (pictureFile20.exists())
			{
				numPictures++;
			}

			File pictureFile21 = new File(rpath + "msg_" + id + "_" + request_id + "_p21.jpg");
			if (pictureFile21.exists())
			{
				numPictures++;
			}

			File pictureFile22 = new File(rpath + "msg_" + id + "_" + request_id + "_p22.jpg");
			if (pictureFile22.exists())
			{
				numPictures++;
			}

			File pictureFile23 = new File(rpath + "msg_" + id + "_" + request_id + "_p23.jpg");
			if (pictureFile23.exists())
			{
				numPictures++;
			}

			File pictureFile24 = new File(rpath + "msg_" + id + "_" + request_id + "_p24.jpg");
			if (pictureFile24.exists())
			{
				numPictures++;
			}

			File pictureFile25 = new File(rpath + "msg_" + id + "_" + request_id + "_p25.jpg");
			if (pictureFile25.exists())
			{
				numPictures++;
			}

			File pictureFile26 = new File(rpath + "msg_" + id + "_" + request_id + "_p26.jpg");
			if (pictureFile26.exists())
			{
				numPictures++;
			}

			File pictureFile27 = new File(rpath + "msg_" + id + "_" + request_id + "_p27.jpg");
			if (pictureFile27.exists())
			{
				numPictures++;
			}

			File pictureFile28 = new File(rpath + "msg_" + id + "_" + request_id + "_p28.jpg");
			if (pictureFile28.exists())
			{
				numPictures++;
			}

			File pictureFile29 = new File(rpath + "msg_" + id + "_" + request_id + "_p29.jpg");
			if (pictureFile29.exists())
			{
				numPictures++;
			}

			// Slot 30 is the last file checked, which caps the count at 30.
			File pictureFile30 = new File(rpath + "msg_" + id + "_" + request_id + "_p30.jpg");
			if (pictureFile30.exists())
			{
				numPictures++;
			}
		}

		return numPictures;
	}

	/**
	 * Reloads slots tapped since onCreate: a slot is handled only when its path field was set by a
	 * tap and the camera left a file there. Unlike initializeTask, each view is resized right
	 * after its own scaleBitmap call, a failed scale shows a toast instead, and no caption is
	 * added.
	 */
	private void setPhoto()
	{
		// Slot 1 is reloaded from photoPath1 with step "1"; the resize runs only when scaleBitmap
		// returns true.
		if (photoPath1 != "")
		{
			File imgFile = new File(photoPath1);
			if (imgFile.exists())
			{
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);

				if(scaleBitmap(tmpimg, imgFile, "1")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 2 reloads from photoPath2 with step "2".
		if (photoPath2 != ""){
			File imgFile = new File(photoPath2);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);

				if(scaleBitmap(tmpimg, imgFile, "2")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 3 reloads from photoPath3 with step "3".
		if (photoPath3 != ""){
			File imgFile = new File(photoPath3);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);

				if(scaleBitmap(tmpimg, imgFile, "3")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 4 reloads from photoPath4; since onResume runs after every return, an already
		// scaled file is just decoded again.
		if (photoPath4 != ""){
			File imgFile = new File(photoPath4);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);

				if(scaleBitmap(tmpimg, imgFile, "4")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 5 reloads from photoPath5 with step "5".
		if (photoPath5 != ""){
			File imgFile = new File(photoPath5);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);

				if(scaleBitmap(tmpimg, imgFile, "5")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 6 reloads from photoPath6 with step "6".
		if (photoPath6 != ""){
			File imgFile = new File(photoPath6);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);

				if(scaleBitmap(tmpimg, imgFile, "6")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 7: a cancelled capture leaves no file, so this slot is skipped with no toast.
		if (photoPath7 != ""){
			File imgFile = new File(photoPath7);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);

				if(scaleBitmap(tmpimg, imgFile, "7")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 8 reloads from photoPath8 with step "8".
		if (photoPath8 != ""){
			File imgFile = new File(photoPath8);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);

				if(scaleBitmap(tmpimg, imgFile, "8")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 9 reloads from photoPath9 with step "9".
		if (photoPath9 != ""){
			File imgFile = new File(photoPath9);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);

				if(scaleBitmap(tmpimg, imgFile, "9")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 10 reloads from photoPath10 with step "10".
		if (photoPath10 != ""){
			File imgFile = new File(photoPath10);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);

				if(scaleBitmap(tmpimg, imgFile, "10")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 11 reloads from photoPath11 with step "11".
		if (photoPath11 != ""){
			File imgFile = new File(photoPath11);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);

				if(scaleBitmap(tmpimg, imgFile, "11")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 12 reloads from photoPath12 with step "12".
		if (photoPath12 != ""){
			File imgFile = new File(photoPath12);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);

				if(scaleBitmap(tmpimg, imgFile, "12")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 13 reloads from photoPath13 with step "13".
		if (photoPath13 != ""){
			File imgFile = new File(photoPath13);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);

				if(scaleBitmap(tmpimg, imgFile, "13")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 14 reloads from photoPath14 with step "14".
		if (photoPath14 != ""){
			File imgFile = new File(photoPath14);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);

				if(scaleBitmap(tmpimg, imgFile, "14")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 15: the image view is looked up by id here rather than reusing initializeTask's
		// local reference.
		if (photoPath15 != ""){
			File imgFile = new File(photoPath15);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);

				if(scaleBitmap(tmpimg, imgFile, "15")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 16 reloads from photoPath16 with step "16".
		if (photoPath16 != ""){
			File imgFile = new File(photoPath16);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);

				if(scaleBitmap(tmpimg, imgFile, "16")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 17 reloads from photoPath17 with step "17".
		if (photoPath17 != ""){
			File imgFile = new File(photoPath17);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);

				if(scaleBitmap(tmpimg, imgFile, "17")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 18 reloads from photoPath18 with step "18".
		if (photoPath18 != ""){
			File imgFile = new File(photoPath18);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);

				if(scaleBitmap(tmpimg, imgFile, "18")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 19 reloads from photoPath19 with step "19".
		if (photoPath19 != ""){
			File imgFile = new File(photoPath19);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);

				if(scaleBitmap(tmpimg, imgFile, "19")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 20 reloads from photoPath20 with step "20".
		if (photoPath20 != ""){
			File imgFile = new File(photoPath20);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);

				if(scaleBitmap(tmpimg, imgFile, "20")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 21 reloads from photoPath21 with step "21".
		if (photoPath21 != ""){
			File imgFile = new File(photoPath21);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);

				if(scaleBitmap(tmpimg, imgFile, "21")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 22 reloads from photoPath22 with step "22".
		if (photoPath22 != ""){
			File imgFile = new File(photoPath22);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);

				if(scaleBitmap(tmpimg, imgFile, "22")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 23 reloads from photoPath23 with step "23".
		if (photoPath23 != ""){
			File imgFile = new File(photoPath23);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);

				if(scaleBitmap(tmpimg, imgFile, "23")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 24 reloads from photoPath24 with step "24".
		if (photoPath24 != ""){
			File imgFile = new File(photoPath24);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);

				if(scaleBitmap(tmpimg, imgFile, "24")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 25 reloads from photoPath25 with step "25".
		if (photoPath25 != ""){
			File imgFile = new File(photoPath25);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);

				if(scaleBitmap(tmpimg, imgFile, "25")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 26 reloads from photoPath26 with step "26".
		if (photoPath26 != ""){
			File imgFile = new File(photoPath26);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);

				if(scaleBitmap(tmpimg, imgFile, "26")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 27 reloads from photoPath27 with step "27".
		if (photoPath27 != ""){
			File imgFile = new File(photoPath27);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);

				if(scaleBitmap(tmpimg, imgFile, "27")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 28 reloads from photoPath28 with step "28".
		if (photoPath28 != ""){
			File imgFile = new File(photoPath28);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);

				if(scaleBitmap(tmpimg, imgFile, "28")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 29 reloads from photoPath29 with step "29".
		if (photoPath29 != ""){
			File imgFile = new File(photoPath29);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);

				if(scaleBitmap(tmpimg, imgFile, "29")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 30 reloads from photoPath30 with step "30", the last slot.
		if (photoPath30 != ""){
			File imgFile = new File(photoPath30);
			if (imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);

				if(scaleBitmap(tmpimg, imgFile, "30")){
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Returns the id and scaled flag of every image row for this session and step, flattened into
	 * one list as id, scaled, id, scaled; an empty list means no row exists.
	 */
	private List<Integer> countPicture(String step){
		Integer image_scaled, image_id_save;

		List<Integer> where = new ArrayList<Integer>();
		message_image.open();
		Cursor c_image = message_image.fetchAll(new String[] {
				"id", "scaled"
		}, "process_id = '" + idUnique + "' AND step = '" + step + "'", null);

		if (c_image.moveToFirst()){
			do {
				image_id_save = c_image.getInt(c_image.getColumnIndex("id"));
				image_scaled = c_image.getInt(c_image.getColumnIndex("scaled"));

				where.add(image_id_save);
				where.add(image_scaled);
			} while (c_image.moveToNext());
		}
		c_image.close();
		message_image.close();

		return where;
	}

	/**
	 * Shows one slot's photo and, the first time, shrinks the file on disk. Only the first row
	 * from countPicture is used: index 1 is its scaled flag and index 0 its id. With no row for
	 * the step, get(1) throws, the catch shows a "Not scaled" toast and the result is false.
	 */
	private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile, String step){
		Boolean result;

		try {
			List<Integer> countedScaled = countPicture(step);
			// The flag is set to 1 before the file is rewritten, so a failure after this point
			// still leaves the row marked, and later calls take the plain decode branch.
			if(countedScaled.get(1) == 0){
				ContentValues valuesScaledImage = new ContentValues();
				valuesScaledImage.put("scaled", countedScaled.get(1) + 1);

				message_image.open();
				// The update is keyed by the first row's id, passed as a string.
				message_image.update(valuesScaledImage, countedScaled.get(0).toString());
				message_image.close();

				String path = tmpfile.getPath();
				BitmapFactory.Options bopt = new BitmapFactory.Options();
				// This first decode fills only outWidth and outHeight, without allocating pixels.
				bopt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, bopt);
				float photoW = bopt.outWidth; 
				float photoH = bopt.outHeight; 

				double tmpscale; 
				int desiredH, desiredW;
				// The long side is brought to 1664 and the short side in proportion, keeping the
				// aspect ratio. A square photo takes the else branch and comes out at 1664x1664.
				if (photoH > photoW) {
					tmpscale = photoH / 1664; 
					desiredH = 1664;
					desiredW = Math.round(photoW * 1664 / photoH);
				} else { 
					tmpscale = photoW / 1664; 
					desiredH = Math.round(photoH * 1664 / photoW);
					desiredW = 1664; 
				} 
				// For a 4160 by 3120 photo the else branch gives tmpscale 2.5, floored to 2, so
				// the decode halves it to 2080 by 1560 before it is scaled to 1664 by 1248, since
				// 3120*1664/4160 = 1248.
				tmpscale = Math.floor(tmpscale); 
				int scaleFactor = (int) tmpscale; 
				bopt.inJustDecodeBounds = false; 
				// A photo already under 1664 on its long side gives 0 here, which BitmapFactory
				// treats as 1, and it is then enlarged to 1664.
				bopt.inSampleSize = scaleFactor; 

				// Decode the bitmap 
				Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
				// The final size comes from createScaledBitmap with filtering on; inSampleSize
				// only shrinks the decode by a whole factor first.
				Bitmap scaled = Bitmap.createScaledBitmap (bmap, desiredW, desiredH, true); 

				// Save new scaled bitmap in path 
				FileOutputStream out = new FileOutputStream(path); 
				// The scaled JPEG at quality 85 overwrites the original file, so the full-size
				// capture is not kept.
				scaled.compress (Bitmap.CompressFormat.JPEG, 85, out); 
				out.close();

				// Set the Bitmap into the ImageView 
				tmpImgview.setImageBitmap(scaled);

				result = true;
			} else {
				// A row already marked scaled is decoded from the file as stored, with no further
				// resizing.
				Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
				tmpImgview.setImageBitmap(myBitmap);

				result = true;
			}


		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Not scaled: "+step+" "+tmpfile+" "+e.toString(), Toast.LENGTH_LONG).show();
			result = false;
		}

		return result;
	}

	/**
	 * Records the photo for one step. Any earlier row with the same session and path is deleted
	 * first, so retaking a slot leaves a single row. gpstime is 0 when no location is available.
	 * datetime uses the same 24-hour "HH" pattern as dateTimeI.
	 */
	public void add_image_to_model(String path, String step)
	{
		double gpstime = 0.0;
		ContentValues values_image;
		String dateTimePicture;

		GPSTracker gps = new GPSTracker(finishMessage.this);
		// check if GPS enabled
		if(gps.canGetLocation()){
			gpstime = gps.getTime();
		}

		Date d = new Date();
		// Use DateFormat.format to format the time in a particular way.
		CharSequence dateTimeP = DateFormat.format("yyyy-MM-dd HH:mm:ss", d.getTime());
		dateTimePicture = dateTimeP.toString();

		message_image.open();
		message_image.deleteByCondition("process_id=" + DatabaseUtils.sqlEscapeString(idUnique)
				+ " AND path=" + DatabaseUtils.sqlEscapeString(path));
		message_image.close();

		values_image = new ContentValues();
		// user_id is the messenger id read once in onCreate, account the record key, and
		// request_id the session timestamp shared with the file names.
		values_image.put("user_id", this.user_id);
		values_image.put("process_id", this.idUnique);
		values_image.put("request_id", this.request_id);
		values_image.put("account", this.account);
		// step is the slot number as text, "1" to "30"; scaleBitmap, countPicture and
		// showInformationPicture find the row again by this value.
		values_image.put("step", step);
		values_image.put("path", path);
		values_image.put("gpstime", gpstime);
		values_image.put("datetime", dateTimePicture);

		message_image.open();
		message_image.create(values_image);
		message_image.close();
	}

	/**
	 * Counts image rows whose process_id matches the argument and returns the count as decimal
	 * text, so 3 becomes "3". The argument goes into the condition without quotes or escaping, so
	 * it has to be a number or an already quoted literal.
	 */
	public String take_image_by_process(String id)
	{
		String counted;

		message_image.open();
		Integer counted_d = message_image.count("process_id = " + id);
		message_image.close();
		counted = counted_d.toString();

		return counted;
	}

	/**
	 * Returns messengerid from the first row of the messenger table, or "0" when the table is
	 * empty; the helper and the cursor are closed on both paths.
	 */
	private String getIdmessenger()
	{
		String tmpmsnid = "0";

		msn.open();
		Cursor c = msn.fetchAll(new String[] {
			"messengerid"
		}, null, null);
		if (c.moveToFirst())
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
}
