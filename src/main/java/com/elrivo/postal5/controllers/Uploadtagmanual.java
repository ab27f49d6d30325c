/*
 * Lists the locally stored shipping guides that are still pending upload (tag rows with localstate
 * 1) and, on request, sends them and their photos to a remote service reached through
 * MysqlConnect. onCreate registers a location listener, makes sure a folder exists on external
 * storage, checks that the service answers, and then builds an upload button and a summary table
 * from the local tag and image_tag models. Pressing the button checks connectivity again and calls
 * setTag. For each pending guide, setTag first uploads its photos through inserImage and then
 * sends one INSERT built from every column, deleting each local row the remote side accepts. Text
 * values are turned into SQL literals by escapeSql and sqlLiteral, and the messenger's id and name
 * are read from MessengerModel.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.config.MysqlConnect;
import com.elrivo.postal5.libs.HexUtilityes;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.tag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * The whole screen is built once in onCreate and onResume adds nothing, so the counts and table
 * reflect the local database as it was when the activity was created.
 */
public class Uploadtagmanual extends Activity {
	/**
	 * Static handle to the most recently created instance, assigned early in onCreate; onDestroy
	 * does not clear it, so it keeps pointing at the last instance after that instance is
	 * destroyed.
	 */
	public static Activity UploadtagmanualController;
	/**
	 * Static, so it is shared by every instance; set true only once the storage folder is
	 * confirmed in onCreate, and reset to false in onDestroy.
	 */
	static boolean activity_is_create = false;
	private LocationListener MyLocationListener;
	/**
	 * Passed to requestLocationUpdates as milliseconds, so location updates arrive at most about
	 * once per second.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	/**
	 * Passed to requestLocationUpdates as metres, so an update needs the device to move at least 1
	 * metre.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	protected LocationManager locationManager;
	/**
	 * Static and empty until onCreate confirms the folder, after which it holds the external
	 * storage root followed by "/fivepostal/"; a later failed check leaves the earlier value in
	 * place.
	 */
	private static String rootpath = "";
	/**
	 * sdcard records that external storage is mounted and success records that the folder exists
	 * or was created; the screen is only built when both are true.
	 */
	boolean sdcard = false, success = false;
	/**
	 * Shared messenger model used by getIdmessenger; getftcityid and getNamemessenger create their
	 * own instances instead.
	 */
	MessengerModel msn = new MessengerModel(this);
	com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(
			Uploadtagmanual.this);

	public void onResume() {
		super.onResume();
	}

	/**
	 * Location updates are unregistered here so the listener stops receiving callbacks once the
	 * activity is gone.
	 */
	public void onDestroy() {
		super.onDestroy();

		removeListeners();
		// Only clears the static flag when it was set, which only happens when onCreate found
		// usable storage.
		if (activity_is_create) {
			activity_is_create = false;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Locks the screen to portrait before the view is built, so rotating the device does not
		// change the layout.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Uploadtagmanual.UploadtagmanualController = this;
		super.onCreate(savedInstanceState);
		// GPSTracker only prompts the user with its settings alert when it reports that it cannot
		// get a location; creation goes on either way.
		GPSTracker gps = new GPSTracker(Uploadtagmanual.this);

		// check if GPS enabled
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();

		// The network provider is preferred, and GPS is only used when the network provider is
		// disabled; if neither is enabled, no listener is registered, and removeListeners still
		// runs harmlessly.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER,
					MINIMUM_TIME_BETWEEN_UPDATES,
					MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		} else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager
					.requestLocationUpdates(LocationManager.GPS_PROVIDER,
							MINIMUM_TIME_BETWEEN_UPDATES,
							MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
							MyLocationListener);
		}
		// External storage must be mounted for the folder check; when it is not, sdcard and
		// success stay false and the screen below is never built.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			String tmpfolder = "fivepostal";
			this.sdcard = true;
			String path_cUploadtagmaual = Environment
					.getExternalStorageDirectory() + "/" + tmpfolder;
			File dir_cUploadtagmaual = new File(path_cUploadtagmaual);
			// An existing folder counts as success; otherwise mkdir creates only the last level
			// directly under the storage root, and its result becomes the success flag.
			if (dir_cUploadtagmaual.exists()) {
				this.success = true;
			} else {
				this.success = dir_cUploadtagmaual.mkdir();
			}
			if (this.success) {
				rootpath = dir_cUploadtagmaual.toString() + "/";
			}
		}
		// Without usable storage, setContentView is never called, so the activity has no content
		// view.
		if (this.sdcard && this.success) {
			Uploadtagmanual.activity_is_create = true;
			setContentView(R.layout.layout_24);
			android.app.ActionBar actionbar = getActionBar();
			actionbar.setDisplayHomeAsUpEnabled(true);
			Resources res = getResources();
			String point = res.getString(R.string.dot);
			LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
			// validateconntoapi makes a round trip to the remote service; on failure it may
			// already have shown an alert with the exception text before the message below is
			// shown.
			if (this.validateconntoapi()) {
				String nameMessenger = getNamemessenger();
				TextView titleProcess = new TextView(Uploadtagmanual.this);
				titleProcess
						.setText("Si desea subir las GUIAS que se han procesado por parte de "
								+ nameMessenger
								+ ", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube los datos e imágenes de una o mas GUIAS\n");
				titleProcess.setTextAppearance(Uploadtagmanual.this,
						android.R.style.TextAppearance_DeviceDefault_Small);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);
				// The tag model is opened only long enough to count pending rows, then closed; it
				// is reopened at the table step.
				final tag tag = new tag(Uploadtagmanual.this);
				tag.open();
				// counted_tag is final and captured by the click listener, so the button label and
				// the guard in onClick use this snapshot from creation time, while setTag counts
				// again itself.
				final Integer counted_tag = tag.count("localstate = '1'");
				tag.close();
				// CREACION DE BOTON ENVIAR FORM
				Button btnsendform = new Button(Uploadtagmanual.this);
				// With 3 pending guides the label reads "Subir 3 GUIAS".
				btnsendform.setText("Subir " + counted_tag + " GUIAS");
				btnsendform.setTextSize(20);
				btnsendform.setTextColor(Color.parseColor("#ffffff"));
				btnsendform.setBackgroundColor(Color.parseColor("#633974"));
				btnsendform.setClickable(true);
				btnsendform.setFocusable(true);
				ViewGroup.LayoutParams pLayout = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				btnsendform.setLayoutParams(pLayout);
				DetailProcess.addView(btnsendform);
				btnsendform.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Connectivity is checked again on every press, because it may have
						// changed since onCreate.
						if (Uploadtagmanual.this.validateconntoapi()) {
							// The snapshot stays above zero after an upload, so a second press
							// still calls setTag; setTag then recounts and does nothing if no rows
							// are left.
							if (counted_tag > 0) {
								// ENVIO DE FORMS, FOTOS MULTIFORMS
								try {
									// getIdmessenger returns "0" when no messenger row exists; the
									// returned value is stored as user_creator on each uploaded
									// guide and as user_id on each image.
									String tmpidmsn = getIdmessenger();
									Uploadtagmanual.this.setTag(tmpidmsn);
									// This success message is shown whenever setTag returns
									// without throwing, even if some rows were not accepted and
									// stay pending.
									Uploadtagmanual.this
											.showAlertmsn("Se realiza proceso de transmisión");
								} catch (Exception e) {
									System.out
											.println("Existio un error enviando form "
													+ e);
									Uploadtagmanual.this
											.showAlertmsn("No se realiza proceso de transmisión");
								}
							} else {
								Uploadtagmanual.this
										.showAlertmsn("No hay datos para transmitir");
							}
						} else {
							Uploadtagmanual.this
									.showAlertmsn("Sin conexión a servicio, revise su conexión a internet"
											+ "\n" + "intente mas tarde");
						}
					}
				});
				// The explanatory text and the table are only added when there are pending guides.
				if (counted_tag > 0) {
					TextView titleTable = new TextView(Uploadtagmanual.this);
					titleTable
							.setText("\nA continuación se listan las GUIAS procesados con la cantidad de fotografias que cada una tiene");
					titleTable
							.setTextAppearance(Uploadtagmanual.this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					titleTable.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(titleTable);
					TextView list_tag_tv = new TextView(Uploadtagmanual.this);
					list_tag_tv.setText("\nLISTADO DE GUIAS " + counted_tag);
					list_tag_tv.setTextAppearance(Uploadtagmanual.this,
							android.R.style.TextAppearance_Small);
					list_tag_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(list_tag_tv);
					TableLayout tabletag;
					TableRow rowtag;
					tabletag = new TableLayout(Uploadtagmanual.this);
					TableRow rowTitletag = new TableRow(Uploadtagmanual.this);
					TableLayout.LayoutParams layouttabletag = new TableLayout.LayoutParams(
							TableLayout.LayoutParams.MATCH_PARENT,
							TableLayout.LayoutParams.MATCH_PARENT);
					tabletag.setLayoutParams(layouttabletag);
					// Shrinking and stretching all columns makes the seven columns share the
					// screen width.
					tabletag.setShrinkAllColumns(true);
					tabletag.setStretchAllColumns(true);
					rowTitletag.setBackgroundColor(Color.parseColor("#633974"));
					TextView titletagtv = new TextView(Uploadtagmanual.this);
					titletagtv.setTextColor(Color.parseColor("#ffffff"));
					titletagtv.setText(String.valueOf("id"));
					TextView titlesendertv = new TextView(Uploadtagmanual.this);
					titlesendertv.setTextColor(Color.parseColor("#ffffff"));
					titlesendertv.setText(String.valueOf("Orden"));
					TextView titlereseivertv = new TextView(
							Uploadtagmanual.this);
					titlereseivertv.setTextColor(Color.parseColor("#ffffff"));
					titlereseivertv.setText(String.valueOf("Origen"));
					TextView titlesendernamtv = new TextView(
							Uploadtagmanual.this);
					titlesendernamtv.setTextColor(Color.parseColor("#ffffff"));
					titlesendernamtv.setText(String.valueOf("Rem"));
					TextView titledestinytv = new TextView(Uploadtagmanual.this);
					titledestinytv.setTextColor(Color.parseColor("#ffffff"));
					titledestinytv.setText(String.valueOf("Dest"));
					TextView titlereceivertv = new TextView(
							Uploadtagmanual.this);
					titlereceivertv.setTextColor(Color.parseColor("#ffffff"));
					titlereceivertv.setText(String.valueOf("Dest"));
					TextView titleimagetv = new TextView(Uploadtagmanual.this);
					titleimagetv.setTextColor(Color.parseColor("#ffffff"));
					titleimagetv.setText(String.valueOf("Fotos"));

					// The header order must match the order in which cells are added to each data
					// row below: invoice, request_id, origin city, sender full name, destiny city,
					// receiver name and photo count.
					rowTitletag.addView(titletagtv);
					rowTitletag.addView(titlesendertv);
					rowTitletag.addView(titlereseivertv);
					rowTitletag.addView(titlesendernamtv);
					rowTitletag.addView(titledestinytv);
					rowTitletag.addView(titlereceivertv);
					rowTitletag.addView(titleimagetv);
					tabletag.addView(rowTitletag);
					tag.open();
					// The projection resolves the origin and destiny ids to city names through
					// subqueries and joins the four sender name parts with spaces; under SQLite's
					// || rules, any NULL part makes the whole fullname NULL.
					Cursor c_tag = tag.fetchAll(new String[] { "id",
							"tag_id", "request_id","(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name","sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname","(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name","receiver_name as receiver_name","invoice as invoice" },
							"localstate = '1'", null);
					// moveToFirst returns false on an empty result, so the do/while body runs only
					// when at least one row exists.
					if (c_tag.moveToFirst()) {
						do {
							String id = c_tag
									.getString(c_tag.getColumnIndex("id"));
							String tagid = c_tag.getString(c_tag
									.getColumnIndex("tag_id"));
							String request_id = c_tag
									.getString(c_tag
											.getColumnIndex("request_id"));
							String city_name = c_tag
									.getString(c_tag.getColumnIndex("city_name"));
							String fullname = c_tag
									.getString(c_tag.getColumnIndex("fullname"));
							String destiny_name = c_tag.getString(c_tag
									.getColumnIndex("destiny_name"));
							String receiver_name = c_tag.getString(c_tag
									.getColumnIndex("receiver_name"));
							String invoice = c_tag.getString(c_tag
									.getColumnIndex("invoice"));
							// Opens its own image_tag instance per row to count that guide's
							// photos, matching on request_id and tag_id.
							Integer counted_image = Uploadtagmanual.this
									.conted_image_tag(request_id, tagid);
							// Each text cell is cut to its first 10 characters to keep the table
							// compact; for example, a 12-letter city name shows only its first 10
							// letters, while a 6-letter name is shown whole.
							int observation_len = city_name.length();
							String observation_def;
							if (observation_len >= 10) {
								observation_def = city_name.substring(0, 10);
							} else {
								observation_def = city_name;
							}
							// A NULL fullname (see the projection) is replaced by an empty string
							// so that the length check below does not fail.
							if (fullname == null) {
								fullname = "";
							}
							int fullname_len = fullname.length();
							String fullname_def;
							if (fullname_len >= 10) {
								fullname_def = fullname.substring(0, 10);
							} else {
								fullname_def = fullname;
							}
							int destiny_name_len = destiny_name.length();
							String destiny_name_def;
							if (destiny_name_len >= 10) {
								destiny_name_def = destiny_name.substring(0, 10);
							} else {
								destiny_name_def = destiny_name;
							}
							int receiver_name_len = receiver_name.length();
							String receiver_name_def;
							if (receiver_name_len >= 10) {
								receiver_name_def = receiver_name.substring(0, 10);
							} else {
								receiver_name_def = receiver_name;
							}
							// Data rows use a light grey background and 8sp text, unlike the
							// purple header row.
							rowtag = new TableRow(Uploadtagmanual.this);
							rowtag.setPadding(0, 0, 0, 0);
							rowtag.setBackgroundColor(Color.LTGRAY);
							TextView tagidtv = new TextView(Uploadtagmanual.this);
							tagidtv.setTextColor(Color.parseColor("#00348c"));
							tagidtv.setTextSize(8);
							tagidtv.setText(String.valueOf(invoice));
							TextView sender_name_tagtv = new TextView(
									Uploadtagmanual.this);
							sender_name_tagtv.setTextColor(Color
									.parseColor("#00348c"));
							sender_name_tagtv.setTextSize(8);
							sender_name_tagtv.setText(String
									.valueOf(request_id));
							TextView reseiver_name_tagtv = new TextView(
									Uploadtagmanual.this);
							reseiver_name_tagtv.setTextColor(Color
									.parseColor("#00348c"));
							reseiver_name_tagtv.setTextSize(8);
							reseiver_name_tagtv.setText(String
									.valueOf(observation_def));
							TextView fullname_tagtv = new TextView(
									Uploadtagmanual.this);
							fullname_tagtv.setTextColor(Color.parseColor("#00348c"));
							fullname_tagtv.setTextSize(8);
							fullname_tagtv.setText(String.valueOf(fullname_def));
							TextView destiny_tagtv = new TextView(
									Uploadtagmanual.this);
							destiny_tagtv.setTextColor(Color.parseColor("#00348c"));
							destiny_tagtv.setTextSize(8);
							destiny_tagtv.setText(String.valueOf(destiny_name_def));
							TextView receiver_nametv = new TextView(
									Uploadtagmanual.this);
							receiver_nametv.setTextColor(Color
									.parseColor("#00348c"));
							receiver_nametv.setTextSize(8);
							receiver_nametv.setText(String
									.valueOf(receiver_name_def));
							TextView counted_image_tagtv = new TextView(
									Uploadtagmanual.this);
							counted_image_tagtv.setTextColor(Color
									.parseColor("#00348c"));
							counted_image_tagtv.setTextSize(8);
							counted_image_tagtv.setText(String
									.valueOf(counted_image));
							rowtag.addView(tagidtv);
							rowtag.addView(sender_name_tagtv);
							rowtag.addView(reseiver_name_tagtv);
							rowtag.addView(fullname_tagtv);
							rowtag.addView(destiny_tagtv);
							rowtag.addView(receiver_nametv);
							rowtag.addView(counted_image_tagtv);
							tabletag.addView(rowtag);
						} while (c_tag.moveToNext());
					}
					// The cursor and the model are closed only after every row has been turned
					// into a table row.
					c_tag.close();
					tag.close();
					DetailProcess.addView(tabletag);
					TextView space_two_tv = new TextView(Uploadtagmanual.this);
					space_two_tv.setText("\n");
					space_two_tv
							.setTextAppearance(Uploadtagmanual.this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					space_two_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space_two_tv);
				}
			} else {
				Uploadtagmanual.this
						.showAlertmsn("Sin conexión a servicio, revise su conexión a internet"
								+ "\n" + "intente mas tarde");
				TextView titleProcess = new TextView(Uploadtagmanual.this);
				titleProcess.setText("No hay conexión, intente mas tarde");
				titleProcess.setTextAppearance(Uploadtagmanual.this,
						android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor("#c10015"));
				DetailProcess.addView(titleProcess);
			}
			Resources res1 = getResources();
			// setup() must be called on a TabHost found by id before tabs are added; the single
			// tab shows the R.id.tab1 content.
			TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
			tabs.setup();
			// Tab
			TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
			spec.setContent(R.id.tab1);
			spec.setIndicator("Pendientes ",
					res1.getDrawable(R.drawable.pass_1));
			tabs.addTab(spec);
		}
	}

	// Escapes a value for use inside a quoted SQL string literal
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled and single quotes are doubled, so it's becomes it''s and a\b
		// becomes a\\b; a null input is returned as null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	// SQL NULL for a null value, else the value escaped inside single quotes.
	private static String sqlLiteral(String value) {
		// For example, null becomes the unquoted keyword NULL and it's becomes 'it''s'.
		return value == null ? "NULL" : "'" + escapeSql(value) + "'";
	}

	/**
	 * Uploads every pending guide with its photos and removes the local copies the remote side
	 * accepts; rows that are rejected keep localstate 1 and are retried on the next call. The
	 * messenger id is stored with each guide.
	 */
	private void setTag(String user_creator) {
		final tag tag = new tag(Uploadtagmanual.this);
		tag.open();
		// Counts again here instead of trusting the UI snapshot, so a call with nothing pending
		// only opens and closes the model.
		Integer counted_tag = tag.count("localstate = '1'");
		if (counted_tag > 0) {
			Cursor c_tag = null;
			try {
				// The columns are read back by name through getColumnIndex, so their order in this
				// projection does not matter; only rows with localstate 1 are fetched.
				c_tag = tag.fetchAll(new String[] { "id",
						"tag_id", "request_id", "origin",
						"sender_identification", "sender_type_document_id",
						"sender_identification_city_id", "sender_first_name",
						"sender_first_name_two", "sender_last_name",
						"sender_last_name_two", "sender_address",
						"sender_address_city_id", "sender_contact",
						"sender_mail", "sender_mobile", "sender", "destiny",
						"receiver_identification", "receiver_type_document_id",
						"receiver_name", "receiver_address", "receiver_contact",
						"receiver_mail", "receiver_mobile", "receiver",
						"tag_observation", "tag_keyexternal",
						"tag_type_package", "tag_type_product_code",
						"tag_weight", "tag_item", "tag_length", "tag_wide",
						"tag_height", "tag_weight_volume", "tag_weight_real",
						"tag", "value_declared_value", "value_load_value",
						"value_value_sure", "value_value_others",
						"value_value_total", "value_expected_rate",
						"value_discount", "value_credit", "value_cut",
						"typeservice_tag_id", "value", "invoice", "localstate",
						"gpslatitude", "gpslongitude", "gpsaccuracy",
						"gpstime", "gpsaltitude", "dateTimeTake", "dateTimeI",
						"dateTimeO", "countedImages", "plot_sender",
						"plot_receiver", "plot_tag", "plot_value",
						"is_corporative", "departmentemmiter_id",
						"type_ware_id", "type_transport_id", "is_cage",
						"is_consigment_note", "percent_discount_max",
						"tag_weight_invoice", "conversion_factor",
						"value_declared_min", "danger_value", "animal_value",
						"cage_value", "consigment_note_value",
						"percent_discount", "value_kilo",
						"value_additional_kilo", "total_fees", "value_by_box",
						"total_insurance", "total", "send_value_others",
						"value_discount_max" },
						"localstate = 1", null);
				if (c_tag.moveToFirst()) {
					do {
						String id = c_tag.getString(c_tag
								.getColumnIndex("id"));
						String tag_id = c_tag.getString(c_tag
								.getColumnIndex("tag_id"));
						String request_id = c_tag.getString(c_tag
								.getColumnIndex("request_id"));
						String origin = c_tag.getString(c_tag
								.getColumnIndex("origin"));
						String sender_identification = c_tag.getString(c_tag
								.getColumnIndex("sender_identification"));
						String sender_type_document_id = c_tag.getString(c_tag
								.getColumnIndex("sender_type_document_id"));
						String sender_identification_city_id = c_tag
								.getString(c_tag
										.getColumnIndex("sender_identification_city_id"));
						String sender_first_name = c_tag.getString(c_tag
								.getColumnIndex("sender_first_name"));
						String sender_first_name_two = c_tag.getString(c_tag
								.getColumnIndex("sender_first_name_two"));
						String sender_last_name = c_tag.getString(c_tag
								.getColumnIndex("sender_last_name"));
						String sender_last_name_two = c_tag.getString(c_tag
								.getColumnIndex("sender_last_name_two"));
						String sender_address = c_tag.getString(c_tag
								.getColumnIndex("sender_address"));
						String sender_address_city_id = c_tag
								.getString(c_tag
										.getColumnIndex("sender_address_city_id"));
						String sender_contact = c_tag.getString(c_tag
								.getColumnIndex("sender_contact"));
						String sender_mail = c_tag.getString(c_tag
								.getColumnIndex("sender_mail"));
						String sender_mobile = c_tag.getString(c_tag
								.getColumnIndex("sender_mobile"));
						String sender = c_tag.getString(c_tag
								.getColumnIndex("sender"));
						String destiny = c_tag.getString(c_tag
								.getColumnIndex("destiny"));
						String receiver_identification = c_tag.getString(c_tag
								.getColumnIndex("receiver_identification"));
						String receiver_type_document_id = c_tag
								.getString(c_tag
										.getColumnIndex("receiver_type_document_id"));
						String receiver_name = c_tag.getString(c_tag
								.getColumnIndex("receiver_name"));
						String receiver_address = c_tag.getString(c_tag
								.getColumnIndex("receiver_address"));
						String receiver_contact = c_tag.getString(c_tag
								.getColumnIndex("receiver_contact"));
						String receiver_mail = c_tag.getString(c_tag
								.getColumnIndex("receiver_mail"));
						String receiver_mobile = c_tag.getString(c_tag
								.getColumnIndex("receiver_mobile"));
						String receiver = c_tag.getString(c_tag
								.getColumnIndex("receiver"));
						String tag_observation = c_tag.getString(c_tag
								.getColumnIndex("tag_observation"));
						String tag_keyexternal = c_tag.getString(c_tag
								.getColumnIndex("tag_keyexternal"));
						String tag_type_package = c_tag.getString(c_tag
								.getColumnIndex("tag_type_package"));
						String tag_type_product_code = c_tag.getString(c_tag
								.getColumnIndex("tag_type_product_code"));
						String tag_weight = c_tag.getString(c_tag
								.getColumnIndex("tag_weight"));
						String tag_item = c_tag.getString(c_tag
								.getColumnIndex("tag_item"));
						String tag_length = c_tag.getString(c_tag
								.getColumnIndex("tag_length"));
						String tag_wide = c_tag.getString(c_tag
								.getColumnIndex("tag_wide"));
						String tag_height = c_tag.getString(c_tag
								.getColumnIndex("tag_height"));
						String tag_weight_volume = c_tag.getString(c_tag
								.getColumnIndex("tag_weight_volume"));
						String tag_weight_real = c_tag.getString(c_tag
								.getColumnIndex("tag_weight_real"));
						String _tag = c_tag.getString(c_tag
								.getColumnIndex("tag"));
						String value_declared_value = c_tag.getString(c_tag
								.getColumnIndex("value_declared_value"));
						String value_load_value = c_tag.getString(c_tag
								.getColumnIndex("value_load_value"));
						String value_value_sure = c_tag.getString(c_tag
								.getColumnIndex("value_value_sure"));
						String value_value_others = c_tag.getString(c_tag
								.getColumnIndex("value_value_others"));
						String value_value_total = c_tag.getString(c_tag
								.getColumnIndex("value_value_total"));
						String value_expected_rate = c_tag.getString(c_tag
								.getColumnIndex("value_expected_rate"));
						String value_discount = c_tag.getString(c_tag
								.getColumnIndex("value_discount"));
						String value_credit = c_tag.getString(c_tag
								.getColumnIndex("value_credit"));
						String value_cut = c_tag.getString(c_tag
								.getColumnIndex("value_cut"));
						String typeservice_tag_id = c_tag.getString(c_tag
								.getColumnIndex("typeservice_tag_id"));
						String value = c_tag.getString(c_tag
								.getColumnIndex("value"));
						String invoice = c_tag.getString(c_tag
								.getColumnIndex("invoice"));
						String localstate = c_tag.getString(c_tag
								.getColumnIndex("localstate"));
						String gpslatitude = c_tag.getString(c_tag
								.getColumnIndex("gpslatitude"));
						String gpslongitude = c_tag.getString(c_tag
								.getColumnIndex("gpslongitude"));
						String gpsaccuracy = c_tag.getString(c_tag
								.getColumnIndex("gpsaccuracy"));
						String gpstime = c_tag.getString(c_tag
								.getColumnIndex("gpstime"));
						String gpsaltitude = c_tag.getString(c_tag
								.getColumnIndex("gpsaltitude"));
						String dateTimeTake = c_tag.getString(c_tag
								.getColumnIndex("dateTimeTake"));
						String dateTimeI = c_tag.getString(c_tag
								.getColumnIndex("dateTimeI"));
						String dateTimeO = c_tag.getString(c_tag
								.getColumnIndex("dateTimeO"));
						String countedImages = c_tag.getString(c_tag
								.getColumnIndex("countedImages"));
						String plot_sender = c_tag.getString(c_tag
								.getColumnIndex("plot_sender"));
						String plot_receiver = c_tag.getString(c_tag
								.getColumnIndex("plot_receiver"));
						String plot_tag = c_tag.getString(c_tag
								.getColumnIndex("plot_tag"));
						String plot_value = c_tag.getString(c_tag
								.getColumnIndex("plot_value"));
						String is_corporative = c_tag.getString(c_tag
								.getColumnIndex("is_corporative"));
						String departmentemmiter_id = c_tag.getString(c_tag
								.getColumnIndex("departmentemmiter_id"));
						String type_ware_id = c_tag.getString(c_tag
								.getColumnIndex("type_ware_id"));
						String type_transport_id = c_tag.getString(c_tag
								.getColumnIndex("type_transport_id"));
						String is_cage = c_tag.getString(c_tag
								.getColumnIndex("is_cage"));
						String is_consigment_note = c_tag.getString(c_tag
								.getColumnIndex("is_consigment_note"));
						String percent_discount_max = c_tag.getString(c_tag
								.getColumnIndex("percent_discount_max"));
						String tag_weight_invoice = c_tag.getString(c_tag
								.getColumnIndex("tag_weight_invoice"));
						String conversion_factor = c_tag.getString(c_tag
								.getColumnIndex("conversion_factor"));
						String value_declared_min = c_tag.getString(c_tag
								.getColumnIndex("value_declared_min"));
						String danger_value = c_tag.getString(c_tag
								.getColumnIndex("danger_value"));
						String animal_value = c_tag.getString(c_tag
								.getColumnIndex("animal_value"));
						String cage_value = c_tag.getString(c_tag
								.getColumnIndex("cage_value"));
						String consigment_note_value = c_tag.getString(c_tag
								.getColumnIndex("consigment_note_value"));
						String percent_discount = c_tag.getString(c_tag
								.getColumnIndex("percent_discount"));
						String value_kilo = c_tag.getString(c_tag
								.getColumnIndex("value_kilo"));
						String value_additional_kilo = c_tag.getString(c_tag
								.getColumnIndex("value_additional_kilo"));
						String total_fees = c_tag.getString(c_tag
								.getColumnIndex("total_fees"));
						String value_by_box = c_tag.getString(c_tag
								.getColumnIndex("value_by_box"));
						String total_insurance = c_tag.getString(c_tag
								.getColumnIndex("total_insurance"));
						String total = c_tag.getString(c_tag
								.getColumnIndex("total"));
						String send_value_others = c_tag.getString(c_tag
								.getColumnIndex("send_value_others"));
						String value_discount_max = c_tag.getString(c_tag
								.getColumnIndex("value_discount_max"));
						// state_sql_insert stays false unless the remote insert reports success,
						// and only then is the local row deleted.
						Boolean state_sql_insert = false;
						// Photos are uploaded before the guide row; each photo's file and row are
						// deleted as soon as that photo is accepted, whatever happens to the guide
						// insert that follows.
						this.inserImage(tag_id, request_id, user_creator);
						// The column list and the VALUES list must stay in the same one-to-one
						// order; created_at comes from the server's NOW(), _id receives the local
						// id, and every other value goes through sqlLiteral, so nulls become SQL
						// NULL and numbers are sent as quoted text.
						String SQL = "INSERT INTO fivepostalmobile_tag ("
								+ "created_at, "
								+ "user_creator, "
								+ "_id, "
								+ "tag_id, "
								+ "request_id, "
								+ "origin, "
								+ "sender_identification, "
								+ "sender_type_document_id, "
								+ "sender_identification_city_id, "
								+ "sender_first_name, "
								+ "sender_first_name_two, "
								+ "sender_last_name, "
								+ "sender_last_name_two, "
								+ "sender_address, "
								+ "sender_address_city_id, "
								+ "sender_contact, "
								+ "sender_mail, "
								+ "sender_mobile, "
								+ "sender, "
								+ "destiny, "
								+ "receiver_identification, "
								+ "receiver_type_document_id, "
								+ "receiver_name, "
								+ "receiver_address, "
								+ "receiver_contact, "
								+ "receiver_mail, "
								+ "receiver_mobile, "
								+ "receiver, "
								+ "tag_observation, "
								+ "tag_keyexternal, "
								+ "tag_type_package, "
								+ "tag_type_product_code, "
								+ "tag_weight, "
								+ "tag_item, "
								+ "tag_length, "
								+ "tag_wide, "
								+ "tag_height, "
								+ "tag_weight_volume, "
								+ "tag_weight_real, "
								+ "tag, "
								+ "value_declared_value, "
								+ "value_load_value, "
								+ "value_value_sure, "
								+ "value_value_others, "
								+ "value_value_total, "
								+ "value_expected_rate, "
								+ "value_discount, "
								+ "value_credit, "
								+ "value_cut, "
								+ "typeservice_tag_id, "
								+ "value, "
								+ "invoice, "
								+ "localstate, "
								+ "gpslatitude, "
								+ "gpslongitude, "
								+ "gpsaccuracy, "
								+ "gpstime, "
								+ "gpsaltitude, "
								+ "dateTimeTake, "
								+ "dateTimeI, "
								+ "dateTimeO, "
								+ "countedImages, "
								+ "plot_sender, "
								+ "plot_receiver, "
								+ "plot_tag, "
								+ "plot_value, "
								+ "is_corporative, "
								+ "departmentemmiter_id, "
								+ "type_ware_id, "
								+ "type_transport_id, "
								+ "is_cage, "
								+ "is_consigment_note, "
								+ "percent_discount_max, "
								+ "tag_weight_invoice, "
								+ "conversion_factor, "
								+ "value_declared_min, "
								+ "danger_value, "
								+ "animal_value, "
								+ "cage_value, "
								+ "consigment_note_value, "
								+ "percent_discount, "
								+ "value_kilo, "
								+ "value_additional_kilo, "
								+ "total_fees, "
								+ "value_by_box, "
								+ "total_insurance, "
								+ "total, "
								+ "send_value_others, "
								+ "value_discount_max "
								+ ") VALUES ("
								+ "NOW(), "
								+ sqlLiteral(user_creator)
								+ ", "
								+ sqlLiteral(id)
								+ ", "
								+ sqlLiteral(tag_id)
								+ ", "
								+ sqlLiteral(request_id)
								+ ", "
								+ sqlLiteral(origin)
								+ ", "
								+ sqlLiteral(sender_identification)
								+ ", "
								+ sqlLiteral(sender_type_document_id)
								+ ", "
								+ sqlLiteral(sender_identification_city_id)
								+ ", "
								+ sqlLiteral(sender_first_name)
								+ ", "
								+ sqlLiteral(sender_first_name_two)
								+ ", "
								+ sqlLiteral(sender_last_name)
								+ ", "
								+ sqlLiteral(sender_last_name_two)
								+ ", "
								+ sqlLiteral(sender_address)
								+ ", "
								+ sqlLiteral(sender_address_city_id)
								+ ", "
								+ sqlLiteral(sender_contact)
								+ ", "
								+ sqlLiteral(sender_mail)
								+ ", "
								+ sqlLiteral(sender_mobile)
								+ ", "
								+ sqlLiteral(sender)
								+ ", "
								+ sqlLiteral(destiny)
								+ ", "
								+ sqlLiteral(receiver_identification)
								+ ", "
								+ sqlLiteral(receiver_type_document_id)
								+ ", "
								+ sqlLiteral(receiver_name)
								+ ", "
								+ sqlLiteral(receiver_address)
								+ ", "
								+ sqlLiteral(receiver_contact)
								+ ", "
								+ sqlLiteral(receiver_mail)
								+ ", "
								+ sqlLiteral(receiver_mobile)
								+ ", "
								+ sqlLiteral(receiver)
								+ ", "
								+ sqlLiteral(tag_observation)
								+ ", "
								+ sqlLiteral(tag_keyexternal)
								+ ", "
								+ sqlLiteral(tag_type_package)
								+ ", "
								+ sqlLiteral(tag_type_product_code)
								+ ", "
								+ sqlLiteral(tag_weight)
								+ ", "
								+ sqlLiteral(tag_item)
								+ ", "
								+ sqlLiteral(tag_length)
								+ ", "
								+ sqlLiteral(tag_wide)
								+ ", "
								+ sqlLiteral(tag_height)
								+ ", "
								+ sqlLiteral(tag_weight_volume)
								+ ", "
								+ sqlLiteral(tag_weight_real)
								+ ", "
								+ sqlLiteral(_tag)
								+ ", "
								+ sqlLiteral(value_declared_value)
								+ ", "
								+ sqlLiteral(value_load_value)
								+ ", "
								+ sqlLiteral(value_value_sure)
								+ ", "
								+ sqlLiteral(value_value_others)
								+ ", "
								+ sqlLiteral(value_value_total)
								+ ", "
								+ sqlLiteral(value_expected_rate)
								+ ", "
								+ sqlLiteral(value_discount)
								+ ", "
								+ sqlLiteral(value_credit)
								+ ", "
								+ sqlLiteral(value_cut)
								+ ", "
								+ sqlLiteral(typeservice_tag_id)
								+ ", "
								+ sqlLiteral(value)
								+ ", "
								+ sqlLiteral(invoice)
								+ ", "
								+ sqlLiteral(localstate)
								+ ", "
								+ sqlLiteral(gpslatitude)
								+ ", "
								+ sqlLiteral(gpslongitude)
								+ ", "
								+ sqlLiteral(gpsaccuracy)
								+ ", "
								+ sqlLiteral(gpstime)
								+ ", "
								+ sqlLiteral(gpsaltitude)
								+ ", "
								+ sqlLiteral(dateTimeTake)
								+ ", "
								+ sqlLiteral(dateTimeI)
								+ ", "
								+ sqlLiteral(dateTimeO)
								+ ", "
								+ sqlLiteral(countedImages)
								+ ", "
								+ sqlLiteral(plot_sender)
								+ ", "
								+ sqlLiteral(plot_receiver)
								+ ", "
								+ sqlLiteral(plot_tag)
								+ ", "
								+ sqlLiteral(plot_value)
								+ ", "
								+ sqlLiteral(is_corporative)
								+ ", "
								+ sqlLiteral(departmentemmiter_id)
								+ ", "
								+ sqlLiteral(type_ware_id)
								+ ", "
								+ sqlLiteral(type_transport_id)
								+ ", "
								+ sqlLiteral(is_cage)
								+ ", "
								+ sqlLiteral(is_consigment_note)
								+ ", "
								+ sqlLiteral(percent_discount_max)
								+ ", "
								+ sqlLiteral(tag_weight_invoice)
								+ ", "
								+ sqlLiteral(conversion_factor)
								+ ", "
								+ sqlLiteral(value_declared_min)
								+ ", "
								+ sqlLiteral(danger_value)
								+ ", "
								+ sqlLiteral(animal_value)
								+ ", "
								+ sqlLiteral(cage_value)
								+ ", "
								+ sqlLiteral(consigment_note_value)
								+ ", "
								+ sqlLiteral(percent_discount)
								+ ", "
								+ sqlLiteral(value_kilo)
								+ ", "
								+ sqlLiteral(value_additional_kilo)
								+ ", "
								+ sqlLiteral(total_fees)
								+ ", "
								+ sqlLiteral(value_by_box)
								+ ", "
								+ sqlLiteral(total_insurance)
								+ ", "
								+ sqlLiteral(total)
								+ ", "
								+ sqlLiteral(send_value_others)
								+ ", "
								+ sqlLiteral(value_discount_max) +" "
								+ ")";
						// The statement is passed through MysqlConnect.compress before being sent,
						// and insertUpdateSql returns the flag that decides whether the local row
						// is deleted.
						String sqlprocesscodificate = MysqlConnect.compress(SQL);
						state_sql_insert = MysqlConnect
								.insertUpdateSql(sqlprocesscodificate);
						// Only accepted guides are deleted locally; a rejected guide keeps
						// localstate 1 and is sent again on the next press.
						if (state_sql_insert) {
							tag.delete(id);
						}
					} while (c_tag.moveToNext());
				}
			} catch (Exception e) {
				// On any failure, the model is closed here and the error is rethrown wrapped,
				// while finally closes the cursor; the close after the if block is then skipped,
				// and rows processed before the failure keep their outcome.
				System.out.println("No se realiza proceso de post tag " + e);
				tag.close();
				throw new RuntimeException(e);
			} finally {
				if (c_tag != null) {
					c_tag.close();
				}
			}
		}
		// Closes the model on the normal path, including when there was nothing to upload.
		tag.close();
	}

	/**
	 * Uploads the photos for one guide and deletes the local file and row of each photo that is
	 * accepted; photos that are missing, unreadable or rejected stay for a later attempt.
	 * process_id carries the guide's tag_id and request_id carries its request_id.
	 */
	private void inserImage(String process_id, String request_id, String tmpidmsn) {
		image_tag image = new image_tag(Uploadtagmanual.this);
		image.open();
		// The image request_id column is matched with the guide's tag_id and the image process_id
		// column with the guide's request_id, the same pairing conted_image_tag uses, so the
		// uploaded photos are the ones counted in the table.
		Cursor c = image
				.fetchAll(
						new String[] { "id", "user_id", "process_id",
								"request_id", "account", "step", "path",
								"gpstime", "datetime", "scaled" },
						"request_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(process_id))
								+ " AND process_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(request_id)),
						null);
		if (c.moveToFirst()) {
			do {
				String image_id = c.getString(c.getColumnIndex("id"));
				String user_id = c.getString(c.getColumnIndex("user_id"));
				String image_process_id = c.getString(c
						.getColumnIndex("process_id"));
				String image_request_id = c.getString(c
						.getColumnIndex("request_id"));
				String image_account = c.getString(c
						.getColumnIndex("account"));
				String image_step = c.getString(c.getColumnIndex("step"));
				String image_path = c.getString(c.getColumnIndex("path"));
				String image_gpstime = c.getString(c
						.getColumnIndex("gpstime"));
				String image_datetime = c.getString(c
						.getColumnIndex("datetime"));
				String image_scaled = c.getString(c
						.getColumnIndex("scaled"));
				// The storage state is checked again for every photo, so photos are simply skipped
				// while storage is unmounted.
				String state = Environment.getExternalStorageState();
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					File tmp_path_p1 = new File(image_path);
					// A row whose file no longer exists is skipped and left in the local table.
					if (tmp_path_p1.exists()) {
						Bitmap bitmap = BitmapFactory
								.decodeFile(tmp_path_p1.getAbsolutePath());
						// continue inside a do/while jumps to the moveToNext condition, so a file
						// that cannot be decoded is skipped without deleting its row.
						if (bitmap == null) continue;
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// Every photo is re-encoded as JPEG at quality 85, whatever its original
						// format, before being turned into text by HexUtilityes.byte2hex.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
						String sblob1 = HexUtilityes.byte2hex(stream.toByteArray());
						Boolean state_sql_insert = false;
						// Image bytes are sent as a hexadecimal literal
						String imageInsert = "0x" + sblob1;
						// id is sent as null so the server assigns it; _id carries the local image
						// id, and user_id receives the messenger id passed in rather than the
						// user_id stored locally. Text values are quoted with escapeSql, while the
						// image bytes follow unquoted as a 0x literal.
						String SQL = "INSERT INTO fivepostalmobile_image (id, created_at, _id, user_id, process_id, request_id, account, step, path, gpstime, datetime, scaled, image ) VALUES("
								+ "null, "
								+ "NOW(), "
								+ "'"
								+ escapeSql(image_id)
								+ "', "
								+ "'"
								+ escapeSql(tmpidmsn)
								+ "', "
								+ "'"
								+ escapeSql(image_process_id)
								+ "', "
								+ "'"
								+ escapeSql(image_request_id)
								+ "', "
								+ "'"
								+ escapeSql(image_account)
								+ "', "
								+ "'"
								+ escapeSql(image_step)
								+ "', "
								+ "'"
								+ escapeSql(image_path)
								+ "', "
								+ "'"
								+ escapeSql(image_gpstime)
								+ "', "
								+ "'"
								+ escapeSql(image_datetime)
								+ "', "
								+ "'"
								+ escapeSql(image_scaled)
								+ "', "
								+ imageInsert
								+ " "
								+ ")";
						String sqlprocesscodificate = MysqlConnect.compress(SQL);
						state_sql_insert = MysqlConnect
								.insertImageSql(sqlprocesscodificate);
						// The file is deleted before its row; if the insert is not accepted, both
						// stay, so the photo is sent again on the next upload.
						if (state_sql_insert) {
							tmp_path_p1.delete();
							image.delete(image_id);
						}
					}
				}
			} while (c.moveToNext());
		}
		c.close();
		image.close();
	}

	/**
	 * Returns how many photos are stored locally for one guide, used for the Fotos column; it
	 * opens and closes its own image_tag instance per call.
	 */
	private Integer conted_image_tag(String request_id, String tag_id) {
		image_tag image = new image_tag(Uploadtagmanual.this);
		image.open();
		// The guide's request_id is matched with the process_id column and its tag_id with the
		// request_id column, matching inserImage's filter; sqlEscapeString wraps each value in
		// single quotes.
		Integer counted_image = image.count("process_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(request_id))
				+ " AND request_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(tag_id)));
		image.close();
		return counted_image;
	}

	/**
	 * Probes the remote service with a count query on the version table; the result content is
	 * ignored and only a non-null result counts as connected. Any exception is printed, shown to
	 * the user as raw text in an alert, and turned into false.
	 */
	private boolean validateconntoapi() {
		boolean response = false;
		try {
			String sqlConn = "SELECT count(*) FROM version" + " WHERE 1 ";
			String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
			ArrayList<String[]> data_conn = new ArrayList<String[]>();
			data_conn = MysqlConnect.rowsetSql(sqlprocesscodificate);
			if (data_conn != null) {
				response = true;
			}
		} catch (Exception e) {
			System.out.println("Without Connection to WS" + "(FiveLogistics)"
					+ e);
			Uploadtagmanual.this.showAlertmsn("" + e);
			response = false;
		}
		return response;
	}

	/**
	 * Shows message in a dialog whose single OK button dismisses it; every outcome of the screen
	 * and of the upload is reported this way.
	 */
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}

				});
		ad.setMessage(message);
		ad.show();
	}

	/**
	 * Unregisters the listener and drops the manager reference; because the manager is then null,
	 * calling this again does nothing.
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
	 * Registered in onCreate with the network or GPS provider and unregistered by removeListeners;
	 * none of its callbacks store data or update the screen.
	 */
	private class MyLocationListener implements LocationListener {

		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
			Location loc = location;
			// Reads the accuracy of each reported fix; the branch below checks for an accuracy
			// above 0 and up to 50.
			float accuracy = loc.getAccuracy();
			if (accuracy <= 50 && accuracy > 0) {	
			}
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	}

	/**
	 * Returns messengerid from the first messenger row, or "0" when the table is empty; the model
	 * and cursor are closed on both branches.
	 */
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

	/**
	 * Same pattern as getIdmessenger for city_id, but with its own MessengerModel instance; "0" is
	 * returned when there is no messenger row.
	 */
	private String getftcityid() {
		MessengerModel msn = new MessengerModel(this);
		String tmpcityid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "city_id" }, null, null);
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
	 * Returns nameuser from the first messenger row for the intro text; when no row exists, the
	 * text shows "0" in place of the name.
	 */
	private String getNamemessenger() {
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "nameuser" }, null, null);
		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}

}
