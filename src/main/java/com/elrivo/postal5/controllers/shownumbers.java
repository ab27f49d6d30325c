package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.processModel;
import com.elrivo.postal5.models.tag_ext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class shownumbers extends Activity {
	/**
	 * Updates are delivered no more often than every 1000 ms and only after a move of at least 1
	 * meter.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in
																		// Meters
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in
																	// Milliseconds
	protected LocationManager locationManager;
	private LocationListener MyLocationListener;
	float latitude, longitude;
	String latitudeString, longitudeString;
	// Static activity, for if this activity is opened, and onResume called
	public static Activity shownumbersController;
	// Static identifiers for camera and SD enable
	private static final int REQUEST_CAMERA = 1;
	boolean sdcard = false, success = false;
	// Start model link
	processModel connprocess = new processModel(this);
	imageModel conn_image = new imageModel(this);
	tag_ext tag_ext = new tag_ext(this);
	// End model link
	// Document path for take and save image on SD
	private static String rootpath = "";
	// Vars for DatePicker
	DatePickerDialog datePickerDialog;
	String dateTimeI, data_tag_id = null, saveDataQuestion = "", data_process_id = null;
	// EditText for cedes year, month, hour and variables for save
	EditText edt_question_1, reading;
	EditText agree_day, agree_month, agree_year, agree_hour, agree_observation;
	// Array for vars from query
	private static ArrayList<String> keysq = new ArrayList<String>();
	private static ArrayList<String> dataq = new ArrayList<String>();
	List<List<String>> questionList = new ArrayList<List<String>>();
	// ProgressDialog for web service call
	ProgressDialog pdialog;
	// Spinners for stated packages
	Spinner spinnerpsy_state, spinnerpsy_rescheduled_state_not,
			spinnerpsy_rescheduled, spq;
	// Vars for spinner arrays
	ArrayList<String> spinnerArraypsy_state, spinnerArraypsy_rescheduled,
			spinnerArraypsy_rescheduled_state_not, question_id_array;
	// vars to get data from feed web service
	String poll_question_53_txt, account, city, sender_name, sender_contact,
			sender_address, reseiver_name, reseiver_contact,
			reseiver_address;
	String sender_phone, sender_mobile, sender_mail, reseiver_phone,
			reseiver_mobile, reseiver_mail;
	String tagid_external, tagid, typestateid, typestatename, request_id,
			requestid, observation, postal_id, observationTake, cityname;
	// integer to get data from postal_id
	int postal_id_int;
	// Final vars to post web services.
	String user_id, id, postal_id_tosave, observation_tosave, image_id;

	@Override
	public void onResume() {
		super.onResume();
	}

	// remove listeners on besides on stop (application is not on background)
	public void onDestroy() {
		super.onDestroy();
		// Updates are removed on destroy rather than on stop, so location keeps arriving while the
		// activity is in the background.
		removeListeners();
		if (activity_is_create)
			activity_is_create = false;
		if (shownumbersController == this)
			shownumbersController = null;
	}

	/**
	 * Static, so the flag is shared by every instance of this activity. It is set only once
	 * storage is ready and is cleared again in onDestroy.
	 */
	static boolean activity_is_create = false;

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// Locking to portrait avoids the recreation on rotation that would run this whole onCreate
		// again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Sets the activity, for if this activity is opened, and onResume
		// called
		shownumbersController = this;
		super.onCreate(savedInstanceState);
		GPSTracker gps = new GPSTracker(this);

		// Check if GPS enabled
		if (!gps.canGetLocation()) {
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
		}
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		// The network provider is preferred, and GPS is used only when network is disabled. If
		// neither is enabled, no updates are requested and the listener is never called.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER,
					MINIMUM_TIME_BETWEEN_UPDATES,
					MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		// Otherwise fall back to GPS provider updates
		else if (locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER))
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,
					MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);

		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			sdcard = true;

		}

		// Validate or create a folder for images

		if (sdcard == true) {
			// mkdir creates only the last level, so the storage root itself must already exist.
			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/fivepostal");

			// If not exists
			if (!folder.exists()) {
				success = folder.mkdir();
			} else {
				success = true;
			}
			// rootpath is static and is changed only on success, so a failure leaves any earlier
			// value in place.
			if (success == true) {
				// URL will point to documents path
				rootpath = folder.toString() + "/";
			}

		}

		// The layout and all detail views are built only when external storage is mounted and the
		// image folder exists or was created.
		if (sdcard == true) {
			if (success == true) {
				
				activity_is_create = true;

				Bundle extras = getIntent().getExtras();

				// Without extras no layout is set and no id is read.
				if (extras != null) {
					id = extras.getString("id");

					// Remove image records whose file no longer exists
					conn_image.open();
					Integer countedImages = conn_image.count("process_id="
							+ sqlQuote(id));
					conn_image.close();

					// The cleanup pass only runs when this process has image rows.
					if (countedImages > 0) {
						conn_image.open();
						Cursor c_image = conn_image.fetchAll(new String[] {
								"id", "user_id", "process_id", "request_id",
								"account", "step", "path", "gpstime",
								"datetime" }, "process_id = " + sqlQuote(id),
								null);

						// moveToFirst returns false on an empty cursor, so the loop body is
						// skipped.
						if (c_image.moveToFirst()) {
							do {
								String image_id = c_image.getString(c_image
										.getColumnIndex("id"));
								String image_step = c_image.getString(c_image
										.getColumnIndex("step"));
								String image_path = c_image.getString(c_image
										.getColumnIndex("path"));

								// File to upload on image path
								File file = new File(image_path);
								boolean exists = file.exists();
								// validate if exists
								if (exists) {
								} else {
									// delete if the image no exists
									deleteImage(image_id, image_path, image_step);
								}
							} while (c_image.moveToNext());
						}
						c_image.close();
						conn_image.close();
					}

					setContentView(R.layout.layout_24);
					getActionBar().setDisplayHomeAsUpEnabled(true);
					String dots = getResources().getString(R.string.dotsingle);
					LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
					// Count the external numbers of this tag
					tag_ext.open();
					// This count is used both for the label text and to decide whether the numbers
					// are listed at all.
					Integer countedTagExt = tag_ext.count("tagid="
							+ sqlQuote(id));
					tag_ext.close();

					// Live variable for process detail
					connprocess.open();
					Cursor c = connprocess
							.fetchAll(
									new String[] { "id", "typestateid",
											"typestatename", "requestid",
											"city", "cityname",
											"sender_name", "sender_contact",
											"sender_address", "sender_phone",
											"sender_mobile", "sender_mail",
											"reseiver_name",
											"reseiver_contact",
											"reseiver_address",
											"reseiver_phone", "reseiver_mobile",
											"reseiver_mail",
											"tagid_external", "observation",
											"localstate", "postal_id",
											"observationTake", "countedImages" },
									"id=" + sqlQuote(id), null);
					// If no process row matches the id, the header views are skipped, but the
					// numbers label below is still added.
					if (c.moveToFirst()) {
						String stateLocal = c.getString(c
								.getColumnIndex("localstate"));
						if (stateLocal.equals("0")) {

						} else if (stateLocal.equals("2")) {

						}

						// primary key
						tagid = c.getString(c.getColumnIndex("id"));
						// string acount = tagid
						account = c.getString(c.getColumnIndex("id"));
						// show packet state id
						typestateid = c.getString(c
								.getColumnIndex("typestateid"));
						// show packet state name
						typestatename = c.getString(c
								.getColumnIndex("typestatename"));
						// request id
						requestid = c.getString(c.getColumnIndex("requestid"));
						request_id = c.getString(c
								.getColumnIndex("requestid"));
						// city column on postal to show origin city
						city = c.getString(c.getColumnIndex("city"));
						// City destination column on postal to show destiny
						// city
						cityname = c.getString(c.getColumnIndex("cityname"));
						// send name from PQR packet catch in PQR postal lists
						sender_name = c.getString(c
								.getColumnIndex("sender_name"));
						// send contact PQR package capture in PQR postal lists
						sender_contact = c.getString(c
								.getColumnIndex("sender_contact"));
						// send address PQR package capture in PQR postal lists
						sender_address = c.getString(c
								.getColumnIndex("sender_address"));
						sender_contact = c.getString(c
								.getColumnIndex("sender_contact"));
						sender_address = c.getString(c
								.getColumnIndex("sender_address"));
						sender_phone = c.getString(c
								.getColumnIndex("sender_phone"));
						sender_mobile = c.getString(c
								.getColumnIndex("sender_mobile"));
						sender_mail = c.getString(c
								.getColumnIndex("sender_mail"));
						// reseiver_name = destinatario
						reseiver_name = c.getString(c
								.getColumnIndex("reseiver_name"));
						reseiver_contact = c.getString(c
								.getColumnIndex("reseiver_contact"));
						reseiver_address = c.getString(c
								.getColumnIndex("reseiver_address"));
						reseiver_phone = c.getString(c
								.getColumnIndex("reseiver_phone"));
						reseiver_mobile = c.getString(c
								.getColumnIndex("reseiver_mobile"));
						reseiver_mail = c.getString(c
								.getColumnIndex("reseiver_mail"));

						// obtener la variable directamente de la tabla
						tagid_external = c.getString(c
								.getColumnIndex("tagid_external"));
						// observacion/sender field on PQR postal lists
						observation = c.getString(c
								.getColumnIndex("observation"));
						postal_id = c.getString(c
								.getColumnIndex("postal_id"));
						observationTake = c.getString(c
								.getColumnIndex("observationTake"));
						// Integer.parseInt throws on null or non-numeric text, and either case
						// leaves postal_id_int at 0.
						try {
							postal_id_int = Integer.parseInt(postal_id);
						} catch (Exception e) {
							postal_id_int = 0;
						}

						
						// tagid
						TextView titleProcess = new TextView(this);
						titleProcess.setText("Información de "+dots+": " + tagid);
						titleProcess.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Medium);
						titleProcess.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titleProcess);
				
						// observation
						TextView detailObservation = new TextView(this);
						detailObservation.setText("Observaciones: " + observation);
						detailObservation.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Small);
						detailObservation.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailObservation);

						// counted external numbers
						TextView detailCountedNumbers = new TextView(this);
						detailCountedNumbers.setText("Cantidad de guias ext: "
								+ countedTagExt);
						detailCountedNumbers.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Small);
						detailCountedNumbers.setTextColor(Color
								.parseColor("#00348c"));
						DetailProcess.addView(detailCountedNumbers);
						
						// Create custom ruler
						View ruler = new View(this);
						ruler.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 2));
						ruler.setBackgroundColor(Color.parseColor("#00348c"));
						DetailProcess.addView(ruler);

						// tagid Sender Title
						TextView detailSender = new TextView(this);
						detailSender.setText("Remitente");
						detailSender.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Medium);
						detailSender.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailSender);

						// city origin
						TextView detailOrigin = new TextView(this);
						detailOrigin.setText("Origen: " + city);
						detailOrigin.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Small);
						detailOrigin.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailOrigin);

						// send name
						TextView detailSenderName = new TextView(this);
						detailSenderName.setText("Remitente: " + sender_name);
						detailSenderName
								.setTextAppearance(this,
										android.R.style.TextAppearance_DeviceDefault_Small);
						detailSenderName
								.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailSenderName);

						// Create custom ruler
						View ruler1 = new View(this);
						ruler1.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 2));
						ruler1.setBackgroundColor(Color.parseColor("#00348c"));
						DetailProcess.addView(ruler1);

						// tagid reseiver title
						TextView detailReseiver = new TextView(this);
						detailReseiver.setText("Destinatario");
						detailReseiver
								.setTextAppearance(this,
										android.R.style.TextAppearance_DeviceDefault_Medium);
						detailReseiver
								.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailReseiver);

						// city destiny
						TextView detailDestiny = new TextView(this);
						detailDestiny.setText("Destino: " + cityname);
						detailDestiny.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Small);
						detailDestiny.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailDestiny);

						// receiver name
						TextView detailReseiverName = new TextView(this);
						detailReseiverName.setText("Destinatario: "
								+ reseiver_name);
						detailReseiverName
								.setTextAppearance(this,
										android.R.style.TextAppearance_DeviceDefault_Small);
						detailReseiverName.setTextColor(Color
								.parseColor("#00348c"));
						DetailProcess.addView(detailReseiverName);

						// Create custom ruler
						View ruler2 = new View(this);
						ruler2.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 2));
						ruler2.setBackgroundColor(Color.parseColor("#00348c"));
						DetailProcess.addView(ruler2);


					}
					c.close();
					connprocess.close();

					// The list starts with a newline so it begins on the line below the label. For
					// example, numbers A1 and B2 give "\n1. A1\n2. B2\n".
					String datanumbers = "\n";
					int index = 1;
					
					tag_ext.open();
					// List the external numbers entered for this tag
					if (countedTagExt>0) {
						try {
							Cursor c_tag_ext = tag_ext.fetchAll(
									new String[] { "id", "tagid", "number" },
									"tagid=" + sqlQuote(id), null);

							if (c_tag_ext.moveToFirst()) {
								do {
									String tag_ext_id = c_tag_ext.getString(c_tag_ext
											.getColumnIndex("id"));
									String tag_ext_tagid = c_tag_ext.getString(c_tag_ext
											.getColumnIndex("tagid"));
									String tag_ext_number = c_tag_ext.getString(c_tag_ext
											.getColumnIndex("number"));
									
									datanumbers = datanumbers+index+". "+tag_ext_number+"\n";
									
									index++;

								} while (c_tag_ext.moveToNext());
								c_tag_ext.close();
							}

						} catch (Exception ex) {
							System.out
									.println("No se realiza proceso de post data_process");

						}
					}
					tag_ext.close();
					
					// external numbers
					TextView detailNumbers = new TextView(this);
					detailNumbers.setText("Numeros: "+datanumbers);
					detailNumbers.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_Small);
					detailNumbers.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(detailNumbers);

					getResources();
					TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
					// setup() must be called before addTab when the TabHost is taken from the
					// layout with findViewById.
					tabs.setup();
					TabHost.TabSpec spec;
					// Tab - external numbering
					spec = tabs.newTabSpec("mitab2");
					// The tab shows the existing layout view tab1 rather than a new view.
					spec.setContent(R.id.tab1);
					spec.setIndicator("Numeración externa");
					tabs.addTab(spec);
				}

				

			}
		}

	}

	/**
	 * Opens and closes its own connection to the image model for this single delete.
	 */
	private void deleteImage(String image_id_event, String path, String step1) {
		// Open image model
		conn_image.open();
		conn_image.deleteByCondition("id=" + sqlQuote(image_id_event) + " "
				+ "AND path=" + sqlQuote(path)
				+ " AND step = " + sqlQuote(step1));
		conn_image.close();
	}

	// Quotes a value as an SQL string literal for selection clauses
	private static String sqlQuote(String value) {
		// sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so
		// O'Neil becomes 'O''Neil'. String.valueOf turns a null id into the four-letter text null,
		// which is then quoted like any other value.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	// Function show alert messages
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});
		// the message to post on user
		ad.setMessage(message);
		ad.show();
	}

	public void removeListeners() {
		if (locationManager != null && MyLocationListener != null)
			locationManager.removeUpdates(MyLocationListener);
		// After this call locationManager is null, so a second call to removeListeners does
		// nothing.
		if (locationManager != null)
			locationManager = null;
	}

	// GPS updates on change location
	private class MyLocationListener implements LocationListener {

		public void onLocationChanged(Location loc) {
			// Limits for set accuracy location on meters
			if (loc.getAccuracy() <= 50) {

				if (loc.getAccuracy() > 0) {
					try {
						// Collect location values
						ContentValues values = new ContentValues();
						values.put("gpslatitude", loc.getLatitude());
						values.put("gpslongitude", loc.getLongitude());
						values.put("gpsaccuracy", loc.getAccuracy());
						values.put("gpstime", loc.getTime());
						values.put("gpsaltitude", loc.getAltitude());

					} catch (Exception ex) {
					}
				}
			}
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onProviderDisabled(String provider) {

		}
	}

}
