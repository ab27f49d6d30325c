/*
 * Completes the header of one existing shipment tag row. It reads the row chosen by the
 * data_tag_id extra, builds a form in code with three lookup spinners, three checkboxes and two
 * text fields, and writes the choices plus package totals back to that same row. The numbered
 * buttons share state through the activity's fields: Save turns spinner names back into ids and
 * sums the tag_package rows before calling saveData. Add packages resolves the transport
 * conversion factor and starts AddPacking, and Finish repeats Save but first requires at least one
 * package and closes the screen afterwards. Listeners find widgets again by fixed numeric view ids
 * assigned in onCreate, and location updates registered in onCreate are removed in onDestroy.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.aer_package;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.payment_terms;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;
import com.elrivo.postal5.models.tag_package;
import com.elrivo.postal5.models.type_transport;
import com.elrivo.postal5.models.type_ware;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Record values, form widgets and running totals are kept as instance fields because the click
 * listeners created in onCreate read and overwrite them later, and saveData builds its output only
 * from these fields.
 */
@SuppressWarnings("deprecation")
public class RequestTag_s extends Activity {
	
	/**
	 * Set to this instance at the start of every onCreate; nothing in this class resets it.
	 */
	public static Activity RequestTag_sController;
	/**
	 * Static, so it is shared by all instances; set true only when the working folder is ready and
	 * onCreate goes on to read the extras, and set back to false in onDestroy.
	 */
	static boolean activity_is_create = false;
	
	//cnstantes para estado de gps
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	/**
	 * Minimum movement in meters, passed with the 1000 ms interval above to requestLocationUpdates
	 * in onCreate.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	/**
	 * Obtained in onCreate and set to null by removeListeners once its updates have been removed.
	 */
	protected LocationManager locationManager;
	
	/**
	 * The one listener instance registered in onCreate; removeListeners needs this same reference
	 * to unregister it.
	 */
	private LocationListener MyLocationListener;
	/**
	 * sdcard records that external storage is mounted and success that the working folder exists
	 * or was created; the form is built only when both are true.
	 */
	boolean sdcard = false;
	boolean success = false;
	/**
	 * Working folder path ending in a slash, assigned only when the folder is ready; being static,
	 * it keeps its value across instances.
	 */
	private static String rootpath = "";
	/**
	 * Request id from the extras; shown in the Add packages dialog and passed to AddPacking as
	 * request_id.
	 */
	String id;
	/**
	 * Primary key of the loaded tag row; saveData updates the row by this value, not by
	 * data_tag_id.
	 */
	String idtag;
	String aer_package_id;
	String aer_package_name;
	Spinner spinneraer_package;
	Spinner spinnerpayment_terms;
	Spinner spinnertype_ware;
	Spinner spinnertype_transport;
	/**
	 * Display names for each spinner in the order the lookup query returns them; the adapters show
	 * these lists directly, so an index here is a spinner position.
	 */
	ArrayList<String> spinnerArrayaer_package;
	ArrayList<String> spinnerArraypayment_terms;
	ArrayList<String> spinnerArraytype_ware;
	ArrayList<String> spinnerArraytype_transport;
	/**
	 * Spinner index of the stored lookup id, computed only for a row saved before; null leaves
	 * that spinner on its first entry.
	 */
	Integer position_aer_package;
	Integer position_payment_terms;
	Integer position_type_ware;
	Integer position_type_transport;

	/**
	 * Model objects are opened before and closed after each query in this class; the position
	 * helpers create their own instances instead of using these.
	 */
	postal postal = new postal(this);
	request request = new request(this);
	imageModel conn_image = new imageModel(this);
	city city = new city(this);
	identification_type identification_type = new identification_type(this);
	tag tag = new tag(this);
	aer_package aer_package = new aer_package(this);
	type_ware type_ware = new type_ware(this);
	type_transport type_transport = new type_transport(this);
	payment_terms payment_terms = new payment_terms(this);
	tag_package tag_package = new tag_package(this);
	
	boolean is_editable = false;
	/**
	 * Label of the first button; becomes the edit label when the loaded row already has tag = '1'.
	 */
	String name_button = "1. Guardar";
	
	String id_tag;
	String request_id;
	/**
	 * tag_id column of the loaded row; the package count and the package sums are filtered by it.
	 */
	String tag_id;
	/**
	 * Tag key from the extras, used to find the row, as the screen title and tab label, and passed
	 * to AddPacking; quoted() turns a missing extra into the literal 'null'.
	 */
	String data_tag_id = null;
	String tag_observation;
	String tag_keyexternal;
	String tag_type_product_code;
	String tag_weight;
	String tag_item;
	String tag_length;
	String tag_wide;
	String tag_height;
	int tag_weight_volume;
	String tag_weight_real;
	/**
	 * The lookup ids and names start as the stored values and are overwritten on each button click
	 * by the row whose name matches the spinner selection.
	 */
	String payment_terms_id;
	String payment_terms_name;
	String type_ware_id;
	String type_ware_name;
	String type_transport_id;
	String type_transport_name;
	/**
	 * Stored flags read from the row; a value of "1" checks the matching box when the form is
	 * built.
	 */
	String is_cage_selected;
	String is_consigment_note_selected;
	String is_last_mile_selected;
	
	/**
	 * Trimmed texts taken from the two fields on each Save or Finish click; saveData writes these,
	 * not the values loaded from the row.
	 */
	String observationtake;
	String tag_keyexternaltake;
	int tag_weight_realtake;
	String tag_widetake;
	String tag_lengthtake;
	String tag_heighttake;
	String tag_itemtake;
	String tag_weighttake;
	String type_product_codetake;
	String tag_weight_volumetake;
	/**
	 * Flags are the strings "0" or "1" written by saveData; the matching _name strings appear only
	 * in the confirmation message.
	 */
	String is_cage;
	String is_cage_name;
	String is_consigment_note;
	String is_consigment_note_name;
	String is_last_mile;
	String is_last_mile_name;
	/**
	 * Copies of the row's id, tag_id and request_id that saveData writes into the JSON text.
	 */
	String d_id;
	String d_tag_id;
	String d_request_id;
	
	/**
	 * Capture start time, formatted once in onCreate, so the dateTimeI saved later marks when the
	 * screen opened rather than when it was saved.
	 */
	String dateTimeI;
	EditText agree_tag_keyexternal;
	EditText agree_type_product_code;
	EditText agree_weight;
	EditText agree_wide;
	EditText agree_length;
	EditText agree_height;
	EditText agree_item;
	EditText agree_weight_real;
	EditText agree_weight_volume;
	EditText agree_observation;
	/**
	 * conversion_factor of the transport type chosen at the last button click; sent to AddPacking
	 * and stored on the row by saveData.
	 */
	String type_transport_conversion_factor;
	String edit;

	
	/**
	 * Package totals as text, starting at "0" and replaced by the SUM query on Save or Finish;
	 * saveData copies them into both the row and the JSON text.
	 */
	String total_weight = "0";
	String total_length = "0";
	String total_width  = "0";
	String total_height = "0";
	String total_item = "0";
	String total_volume = "0";
	String total_weight_to_invoice = "0";
	String total_load_value = "0";

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Location updates are stopped here so the listener does not stay registered with the system
	 * service after the screen is destroyed.
	 */
	public void onDestroy() {
		super.onDestroy();
		removeListeners();
		if(activity_is_create==true){
			activity_is_create=false;
		}
	}
	
	/**
	 * Locks portrait, starts location updates and prepares the working folder, then builds the
	 * form only when storage is ready and extras exist. The form further needs synced postal data
	 * and an existing tag row for data_tag_id; each missing condition falls back to a message.
	 */
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {

		// With the orientation fixed, a rotation does not recreate the activity and rerun this
		// method, which would rebuild the whole form in code.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		RequestTag_sController = this;
		super.onCreate(savedInstanceState);
		//validate gps
		GPSTracker gps = new GPSTracker(this);
		// Only a warning: if GPSTracker reports no location source its settings alert is shown,
		// and creation continues.
		if(!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}
		//locations elements
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		// The network provider is preferred and GPS is used only when network is off; with neither
		// enabled no listener is registered.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,
					MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		} else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,
					MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}
		//working folder on external storage
		String state = Environment.getExternalStorageState();
		// The folder is created only when external storage is mounted; if it is not mounted or
		// mkdir fails, both flags stay false and all of the remaining setup is skipped.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/fivepostal");
			if (folder.exists()) {
				success = true;
			} else {
				success = folder.mkdir();
			}
			if (success) {
				rootpath = folder.toString() + "/";
			}
		}

		if (sdcard == true && success == true) {
			activity_is_create = true;
			Bundle extras = getIntent().getExtras();
			// Without extras nothing further is built, since id and data_tag_id drive every query
			// and label below.
			if (extras != null) {
				id = extras.getString("id");
				data_tag_id = extras.getString("data_tag_id");
				edit = extras.getString("edit");
				id_tag = extras.getString("id_tag");
				
				setContentView(R.layout.layout_24);
				getActionBar().setDisplayHomeAsUpEnabled(true);
				getResources().getString(R.string.dotsingle);
				// Every widget below is appended to this container, so the order of the addView
				// calls is the order on screen.
				LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
				
				//start time of the capture
				dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();

				//count data for the select postal
				postal.open();
				// Passing null counts every postal row, and a count above zero is taken as the
				// sign that data has been synced; zero leads to the sync message at the end of
				// this method.
				Integer counted_postal = postal.count(null);
				postal.close();
				// The lists are created before the branches so they exist even when a check fails
				// and no spinner is built.
				spinnerArrayaer_package = new ArrayList<String>();
				spinnerArraytype_ware = new ArrayList<String>();
				spinnerArraytype_transport = new ArrayList<String>();
				spinnerArraypayment_terms = new ArrayList<String>();
				
				if (counted_postal>0) {
					tag.open();
					// The key goes through quoted so a quote inside data_tag_id stays part of the
					// literal; a count of zero means there is no row to complete and the return
					// button is shown instead.
					Integer counted_tag = tag.count("tag_id = "+quoted(data_tag_id));
					tag.close();
					if (counted_tag>0) {
						
						tag.open();
						// Rows already saved here carry tag = '1', which saveData writes; such
						// rows switch the button label to edit and have their spinner positions
						// restored below.
						Integer counted_tag_tag = tag.count("tag_id = "+quoted(data_tag_id)+" AND tag = '1'");
						tag.close();
						
						try {
							
							if (counted_tag_tag>0) {
								is_editable = true;
								name_button = "1. Editar";
							}
							
							tag.open();
							// The projection renames tag_type_package and adds correlated
							// subqueries so each lookup name arrives in the same row; a lookup id
							// with no matching row gives a null name.
							Cursor c_tag = tag.fetchAll(new String[] {"id","tag_id","request_id","localstate","tag_observation","tag_keyexternal","tag_type_package as aer_package_id",
									"(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name","tag_type_product_code","tag_weight",
									"tag_item","tag_length","tag_wide","tag_height","tag_weight_volume","tag_weight_real","tag","type_ware_id",
									"(SELECT type_ware.name FROM type_ware WHERE type_ware.id = tag.type_ware_id) as type_ware_name","type_transport_id",
									"(SELECT type_transport.name FROM type_transport WHERE type_transport.id = tag.type_transport_id) as type_transport_name",
									"is_cage","is_consigment_note","payment_terms_id","(SELECT payment_terms.name FROM payment_terms WHERE payment_terms.id = tag.payment_terms_id) as payment_terms_name","is_last_mile" }, "tag_id = " + quoted(data_tag_id), null);
	
							// Only the first matching row is read; d_id and idtag both take the id
							// column, one for the JSON text and one as the update key.
							if (c_tag.moveToFirst()) {
								d_id = c_tag.getString(
										c_tag.getColumnIndex("id"));
								d_tag_id = c_tag.getString(
										c_tag.getColumnIndex("tag_id"));
								d_request_id = c_tag.getString(
										c_tag.getColumnIndex("request_id"));
								idtag = c_tag.getString(
										c_tag.getColumnIndex("id"));
								tag_id = c_tag.getString(
										c_tag.getColumnIndex("tag_id"));
								request_id = c_tag.getString(
										c_tag.getColumnIndex("request_id"));
								tag_observation = c_tag.getString(
										c_tag.getColumnIndex("tag_observation"));
								tag_keyexternal = c_tag.getString(c_tag.getColumnIndex("tag_keyexternal"));
								aer_package_id = c_tag.getString(c_tag.getColumnIndex("aer_package_id"));
								aer_package_name = c_tag.getString(c_tag.getColumnIndex("aer_package_name"));
								
								aer_package_name = c_tag.getString(c_tag.getColumnIndex("aer_package_name"));
								
								tag_type_product_code = c_tag.getString(c_tag.getColumnIndex("tag_type_product_code"));
								tag_weight = c_tag.getString(c_tag.getColumnIndex("tag_weight"));
								tag_item = c_tag.getString(c_tag.getColumnIndex("tag_item"));
								
								tag_length = c_tag.getString(c_tag.getColumnIndex("tag_length"));
								tag_wide = c_tag.getString(c_tag.getColumnIndex("tag_wide"));
								tag_height = c_tag.getString(c_tag.getColumnIndex("tag_height"));
								// Read as an int, while the other numeric columns are kept as
								// strings.
								tag_weight_volume = c_tag.getInt(c_tag.getColumnIndex("tag_weight_volume"));
								tag_weight_real = c_tag.getString(c_tag.getColumnIndex("tag_weight_real"));
								
								type_ware_id = c_tag.getString(c_tag.getColumnIndex("type_ware_id"));
								type_ware_name = c_tag.getString(c_tag.getColumnIndex("type_ware_name"));
								
								type_transport_id = c_tag.getString(c_tag.getColumnIndex("type_transport_id"));
								type_transport_name = c_tag.getString(c_tag.getColumnIndex("type_transport_name"));
								
								payment_terms_id = c_tag.getString(c_tag.getColumnIndex("payment_terms_id"));
								payment_terms_name = c_tag.getString(c_tag.getColumnIndex("payment_terms_name"));
								
								// Positions are computed only for a row saved before; a new row
								// leaves them null so each spinner opens on its first entry.
								if (counted_tag_tag>0) {
									position_type_ware = get_type_ware_position(type_ware_id);
									position_type_transport = get_type_transport_position(type_transport_id);
									position_payment_terms = get_payment_terms_position(payment_terms_id);
								}
								
								is_cage_selected = c_tag.getString(c_tag.getColumnIndex("is_cage"));
								is_consigment_note_selected = c_tag.getString(c_tag.getColumnIndex("is_consigment_note"));
								is_last_mile_selected = c_tag.getString(c_tag.getColumnIndex("is_last_mile"));
							}
	
							c_tag.close();
							tag.close();
						
							
						} catch (android.content.ActivityNotFoundException ex) {
							showAlertmsn("" + ex);
						}
						
						// Title line showing the tag key, followed by a rule 2 pixels high.
						TextView titleProcess = new TextView(this);
						titleProcess.setText(""+data_tag_id);
						titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						titleProcess.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titleProcess);
						
						View ruler1 = new View(this);
						ruler1.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 2));
						ruler1.setBackgroundColor(Color.parseColor("#00348c"));
						DetailProcess.addView(ruler1);
						
						//space
						TextView space013 = new TextView(this);
						space013.setText("\n");
						space013.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space013.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space013);
						
						TextView payment_terms_tv = new TextView(this);
						payment_terms_tv.setText("Forma de pago");
						payment_terms_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						payment_terms_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(payment_terms_tv);
						//spinner payment_terms
						payment_terms.open();
						// Names are appended in query order; the Save and Finish handlers recover
						// the id later by matching the selected name against the same table.
						Cursor c_data_payment_terms = payment_terms.fetchAll(new String[] { "id","name" }, null, null);
						if (c_data_payment_terms.moveToFirst()) {
							do {
								c_data_payment_terms.getString(c_data_payment_terms.getColumnIndex("id"));
								String payment_terms_name = c_data_payment_terms.getString(c_data_payment_terms.getColumnIndex("name"));
								spinnerArraypayment_terms.add(payment_terms_name);
							} while (c_data_payment_terms.moveToNext());
						}
						c_data_payment_terms.close();
						payment_terms.close();
						
						spinnerpayment_terms = new Spinner(this);
						ArrayAdapter<String> spinnerArrayAdapterpayment_terms = new ArrayAdapter<String>(this, 
						android.R.layout.simple_spinner_dropdown_item, spinnerArraypayment_terms);
						spinnerpayment_terms.setAdapter(spinnerArrayAdapterpayment_terms);
						// Fixed view id 14 is how the Save and Finish listeners find this spinner;
						// ids 10, 11 and 14 must stay distinct from the EditText ids 1 and 9 and
						// the checkbox ids 12, 13 and 15.
						spinnerpayment_terms.setId(14);
						
						// The selection is restored only when the record has a payment terms id in the list.
						// The position is an index into the list filled just above.
						if (payment_terms_id != null && position_payment_terms != null) {
							spinnerpayment_terms.setSelection(position_payment_terms);
						}
						
						DetailProcess.addView(spinnerpayment_terms);
	
						//space 13
						TextView space13 = new TextView(this);
						space13.setText("\n");
						space13.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space13.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space13);
						
						TextView type_ware_tv = new TextView(this);
						type_ware_tv.setText("Tipo de mercancia");
						type_ware_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						type_ware_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(type_ware_tv);
						
						type_ware.open();
						Cursor c_data_type_ware = type_ware.fetchAll(new String[] { "id","name" }, null, null);
						if (c_data_type_ware.moveToFirst()) {
							do {
								c_data_type_ware.getString(c_data_type_ware.getColumnIndex("id"));
								String type_ware_name = c_data_type_ware.getString(c_data_type_ware.getColumnIndex("name"));
								spinnerArraytype_ware.add(type_ware_name);
							} while (c_data_type_ware.moveToNext());
						}
						c_data_type_ware.close();
						type_ware.close();
						
						spinnertype_ware = new Spinner(this);
						ArrayAdapter<String> spinnerArrayAdaptertype_ware = new ArrayAdapter<String>(this, 
						android.R.layout.simple_spinner_dropdown_item, spinnerArraytype_ware);
						spinnertype_ware.setAdapter(spinnerArrayAdaptertype_ware);
						spinnertype_ware.setId(10);
						
						// The restored index is valid only because get_type_ware_position runs the
						// same id-and-name query in the same order as the list filled above.
						if (type_ware_id != null && position_type_ware != null) {
							spinnertype_ware.setSelection(position_type_ware);
						}
						
						DetailProcess.addView(spinnertype_ware);
	
						//space 12
						TextView space12 = new TextView(this);
						space12.setText("\n");
						space12.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space12.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space12);
						
						TextView type_transport_tv = new TextView(this);
						type_transport_tv.setText("Tipo de transporte");
						type_transport_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						type_transport_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(type_transport_tv);
						
						//spinner type_transport
						type_transport.open();
						Cursor c_data_type_transport = type_transport.fetchAll(new String[] { "id","name" }, null, null);
						if (c_data_type_transport.moveToFirst()) {
							do {
								c_data_type_transport.getString(c_data_type_transport.getColumnIndex("id"));
								String type_transport_name = c_data_type_transport.getString(c_data_type_transport.getColumnIndex("name"));
								spinnerArraytype_transport.add(type_transport_name);
							} while (c_data_type_transport.moveToNext());
						}
						c_data_type_transport.close();
						type_transport.close();
						
						spinnertype_transport = new Spinner(this);
						ArrayAdapter<String> spinnerArrayAdaptertype_transport = new ArrayAdapter<String>(this, 
						android.R.layout.simple_spinner_dropdown_item, spinnerArraytype_transport);
						spinnertype_transport.setAdapter(spinnerArrayAdaptertype_transport);
						spinnertype_transport.setId(11);
						
						if (type_transport_id != null && position_type_transport != null) {
							spinnertype_transport.setSelection(position_type_transport);
						}
						
						DetailProcess.addView(spinnertype_transport);

						//space 11
						TextView space11 = new TextView(this);
						space11.setText("\n");
						space11.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space11.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space11);

						final CheckBox cbgc = new CheckBox(this);
						cbgc.setText("Guacal");
						cbgc.setId(12);
						// Only a stored value of exactly "1" checks the box; any other value
						// leaves it unchecked.
						if (is_cage_selected.equals("1")) {
							cbgc.setChecked(true);
						}
						cbgc.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
						DetailProcess.addView(cbgc);
						
						//space 15 is_consigment_note_selected
						TextView space15 = new TextView(this);
						space15.setText("\n");
						space15.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space15.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space15);
						
						final CheckBox cbcp = new CheckBox(this);
						cbcp.setText("Cartaporte");
						cbcp.setId(13);
						if (is_consigment_note_selected.equals("1")) {
							cbcp.setChecked(true);
						}
						cbcp.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
						DetailProcess.addView(cbcp);
						
						//space 14 is_last_mile_selected
						TextView space014 = new TextView(this);
						space014.setText("\n");
						space014.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space014.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space014);
						
						final CheckBox cbpp = new CheckBox(this);
						cbpp.setText("Puerta a puerta");
						cbpp.setId(15);
						if (is_last_mile_selected.equals("1")) {
							cbpp.setChecked(true);
						}
						cbpp.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
						DetailProcess.addView(cbpp);
						
						
						
						//space 14
						TextView space14 = new TextView(this);
						space14.setText("\n");
						space14.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space14.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space14);
						
						TextView tag_observation_tv = new TextView(this);
						tag_observation_tv.setText("Dice contener sin verificar");
						tag_observation_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						tag_observation_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(tag_observation_tv);
						
						agree_observation = new EditText(this);
						agree_observation.setInputType(InputType.TYPE_CLASS_TEXT);
						// important.. dinamic id
						agree_observation.setId(1); 
						agree_observation.setHint("Dice contener sin verificar");
						// Prefills the stored text; a null column leaves the field empty with only
						// the hint showing.
						if (tag_observation != null) {
							agree_observation.setText(tag_observation);
						}						
						agree_observation.setTextColor(Color.parseColor("#00348c"));
						agree_observation.setLines(1);
						agree_observation.setSingleLine(true);
						DetailProcess.addView(agree_observation);

						// space
						TextView space1 = new TextView(this);
						space1.setText("\n");
						space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space1.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space1);
						
						TextView tag_keyexternal_tv = new TextView(this);
						tag_keyexternal_tv.setText("Datos adicionales");
						tag_keyexternal_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						tag_keyexternal_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(tag_keyexternal_tv);
						
						agree_tag_keyexternal = new EditText(this);
						agree_tag_keyexternal.setInputType(InputType.TYPE_CLASS_TEXT);
						// important.. dinamic id
						agree_tag_keyexternal.setId(9); 
						agree_tag_keyexternal.setHint("Datos adicionales");
						if (tag_keyexternal != null) {
							agree_tag_keyexternal.setText(tag_keyexternal);
						}
						agree_tag_keyexternal.setTextColor(Color.parseColor("#00348c"));
						agree_tag_keyexternal.setLines(1);
						agree_tag_keyexternal.setSingleLine(true);
						DetailProcess.addView(agree_tag_keyexternal);

						// space
						TextView space10 = new TextView(this);
						space10.setText("\n");
						space10.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Medium);
						space10.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space10);
						
						//text btn
						TextView space_text_btn = new TextView(this);
						space_text_btn.setText("Para adicionar paquetes al envío es necesario primero ''Guardar / Editar'' la información ya diligenciada, por favor de click en el siguiente botón");
						space_text_btn.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space_text_btn.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space_text_btn);
						
						// Its label comes from name_button, so a row saved before shows the edit
						// wording; the click handler is attached further down, after the Add
						// packages button.
						Button btn_save = new Button(this);
						btn_save.setText(name_button);
						btn_save.setTextSize(20);
						btn_save.setTextColor(Color.parseColor("#ffffff"));
						btn_save.setBackgroundColor(Color.parseColor("#007bff"));
						btn_save.setClickable(true);
						btn_save.setFocusable(true);
						btn_save.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						DetailProcess.addView(btn_save);
						
						// space
						TextView space102 = new TextView(this);
						space102.setText("\n");
						space102.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Medium);
						space102.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space102);
						
						
						
						//text btn packing
						TextView space_text_btn_packing = new TextView(this);
						space_text_btn_packing.setText("Si ya diligenció y guardo la información anterior, puede continuar creando los paquetes, ingresando en el siguiente botón ''Adicionar paquetes''");
						space_text_btn_packing.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space_text_btn_packing.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space_text_btn_packing);
	
						Button btn_add_packing = new Button(this);
						btn_add_packing.setText("2. Adicionar paquetes");
						btn_add_packing.setTextSize(20);
						btn_add_packing.setTextColor(Color.parseColor("#ffffff"));
						btn_add_packing.setBackgroundColor(Color.parseColor("#0092ff"));
						btn_add_packing.setClickable(true);
						btn_add_packing.setFocusable(true);
						btn_add_packing.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						DetailProcess.addView(btn_add_packing);
						// Step 2 resolves the selected transport type before asking, because
						// AddPacking receives its conversion factor and the spinner holds only
						// names.
						btn_add_packing.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
								//id transport type
								Spinner sp_type_transport = (Spinner) findViewById(11);
								// With an ArrayAdapter the selected item id equals the selected
								// position, so these two calls read the visible name, which is
								// then matched in the table to get the id and conversion factor.
								int sp_transport_id = (int) sp_type_transport.getSelectedItemId();
								String datatext_type_transport = (String) sp_type_transport.getItemAtPosition(sp_transport_id);
								type_transport.open();
								Cursor c_type_transport = type_transport.fetchAll(new String[] { "id", "name","conversion_factor" }, "name = "+quoted(datatext_type_transport), null);
								// If several rows share the name the loop keeps the last one; if
								// none match, the fields keep their earlier values.
								if (c_type_transport.moveToFirst()) {
									do {
										type_transport_id = c_type_transport.getString(
												c_type_transport.getColumnIndex("id"));
										type_transport_name = c_type_transport.getString(
												c_type_transport.getColumnIndex("name"));
										type_transport_conversion_factor = c_type_transport.getString(
												c_type_transport.getColumnIndex("conversion_factor"));
										
									} while (c_type_transport.moveToNext());
								}
								c_type_transport.close();
								type_transport.close();
								
								AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestTag_s.this);
								builder1.setMessage("Adicionar paquetes para el envío No. "+data_tag_id +" de la recogida No. "+id);
								builder1.setCancelable(true);
								builder1.setPositiveButton("Adicionar paquetes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int ido) {
												dialog.cancel();
												Bundle bundle = new Bundle();
												// Here id is the activity's request id field,
												// because this callback names its parameter ido; in
												// the Cancel callback below the parameter id hides
												// the field.
												bundle.putString("request_id", id);
												bundle.putString("tag_id", data_tag_id);
												bundle.putString("type_transport_conversion_factor", type_transport_conversion_factor);
												Intent myIntent = new Intent(RequestTag_s.this, AddPacking.class);
												myIntent.putExtras(bundle);
												// Started with request code 0; the totals read later
												// by Save and Finish come from tag_package rows with
												// this tag_id.
												startActivityForResult(myIntent, 0);
											}});
								builder1.setNegativeButton("Cancelar",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {
												dialog.cancel();
											}});
								AlertDialog alert11 = builder1.create();
								alert11.show();
							}
						});
						
						// space
						TextView space101 = new TextView(this);
						space101.setText("\n");
						space101.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Medium);
						space101.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space101);
						
						//Save button
						btn_save.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Step 1 reads every control again, since the user may have
								// changed them after the form was built, then validates, sums the
								// packages and asks for confirmation before saveData runs.
								try {
									//validate payment terms
									Spinner sp_payment_terms = (Spinner) findViewById(14);
									// Same position to name to id lookup as in the Add packages
									// handler, repeated for payment terms, ware and transport.
									int sp_payment_terms_id = (int) sp_payment_terms.getSelectedItemId();
									String datatext_payment_terms = (String) sp_payment_terms.getItemAtPosition(sp_payment_terms_id);
									payment_terms.open();
									Cursor c_payment_terms = payment_terms.fetchAll(new String[] { "id", "name" }, "name = "+quoted(datatext_payment_terms), null);
									if (c_payment_terms.moveToFirst()) {
										do {
											payment_terms_id = c_payment_terms.getString(
													c_payment_terms.getColumnIndex("id"));
											payment_terms_name = c_payment_terms.getString(
													c_payment_terms.getColumnIndex("name"));
											
										} while (c_payment_terms.moveToNext());
									}
									c_payment_terms.close();
									payment_terms.close();
									
									//validate type ware 
									Spinner sp_type_ware = (Spinner) findViewById(10);
									int sp_ware_id = (int) sp_type_ware.getSelectedItemId();
									String datatext_type_ware = (String) sp_type_ware.getItemAtPosition(sp_ware_id);
									type_ware.open();
									Cursor c_type_ware = type_ware.fetchAll(new String[] { "id", "name" }, "name = "+quoted(datatext_type_ware), null);
									if (c_type_ware.moveToFirst()) {
										do {
											type_ware_id = c_type_ware.getString(
													c_type_ware.getColumnIndex("id"));
											type_ware_name = c_type_ware.getString(
													c_type_ware.getColumnIndex("name"));
											
										} while (c_type_ware.moveToNext());
									}
									c_type_ware.close();
									type_ware.close();
									
									//id transport type
									Spinner sp_type_transport = (Spinner) findViewById(11);
									int sp_transport_id = (int) sp_type_transport.getSelectedItemId();
									String datatext_type_transport = (String) sp_type_transport.getItemAtPosition(sp_transport_id);
									type_transport.open();
									Cursor c_type_transport = type_transport.fetchAll(new String[] { "id", "name","conversion_factor" }, "name = "+quoted(datatext_type_transport), null);
									if (c_type_transport.moveToFirst()) {
										do {
											type_transport_id = c_type_transport.getString(
													c_type_transport.getColumnIndex("id"));
											type_transport_name = c_type_transport.getString(
													c_type_transport.getColumnIndex("name"));
											type_transport_conversion_factor = c_type_transport.getString(
													c_type_transport.getColumnIndex("conversion_factor"));
										} while (c_type_transport.moveToNext());
									}
									c_type_transport.close();
									type_transport.close();
									
									//checks
									//is_cage chekbox
									is_cage = "0";
									// Flags are reset to "0" on every click and set to "1" only
									// for checked boxes, so unchecking a box is saved as well.
									is_cage_name = "Sin guacal";
									if (cbgc.isChecked()) {
										is_cage = "1";
										is_cage_name = "Lleva guacal "+ is_cage;
									}
									//is_consigment_note
									is_consigment_note = "0";
									is_consigment_note_name = "No tiene cartporte";
									if (cbcp.isChecked()) {
										is_consigment_note = "1";
										is_consigment_note_name = "Si Tiene cartporte "+ is_consigment_note;
									}
									//is_last_mile
									is_last_mile = "0";
									is_last_mile_name = "No se raaliza entrega puerta a puerta";
									if (cbpp.isChecked()) {
										is_last_mile = "1";
										is_last_mile_name = "Si realiza entrega puerta a puerta "+ is_last_mile;
									}
									
									
									// Views 1 and 9 are the description and additional-data
									// fields; trimming makes text of only spaces count as empty.
									EditText observation_value = (EditText) findViewById(1);
									observationtake = observation_value.getText().toString().trim();
	
									EditText tag_keyexternal_value = (EditText) findViewById(9);
									tag_keyexternaltake = tag_keyexternal_value.getText().toString().trim();
	
									// All three lookup ids and both trimmed texts must be
									// non-empty; otherwise only the form warning is shown and
									// nothing is saved.
									if (!payment_terms_id.isEmpty() 
											&& !type_ware_id.isEmpty() 
											&& !type_transport_id.isEmpty() 
											&& !observationtake.isEmpty() 
											&& !tag_keyexternaltake.isEmpty()) {
										
										//totals of the packages
										tag_package.open();
										// An aggregate query without GROUP BY yields exactly one
										// row, so the loop runs once; with no package rows every
										// SUM is NULL, and the totals become null instead of "0".
										Cursor c_data_tag_package = tag_package.fetchAll(new String[] { "SUM(weight) as total_weight", "SUM(length) as total_length", "SUM(width) as total_width", "SUM(height) as total_height", "SUM(item) as total_item", "SUM(volume) as total_volume", "SUM(weight_to_invoice) as total_weight_to_invoice", "SUM(load_value) as total_load_value" }, "tag_id = "+quoted(tag_id), null);
										if (c_data_tag_package.moveToFirst()) {
											do {
												total_weight = c_data_tag_package.getString(
														c_data_tag_package.getColumnIndex("total_weight"));
												total_length = c_data_tag_package.getString(
														c_data_tag_package.getColumnIndex("total_length"));
												total_width = c_data_tag_package.getString(
														c_data_tag_package.getColumnIndex("total_width"));
												total_height = c_data_tag_package.getString(
														c_data_tag_package.getColumnIndex("total_height"));
												total_item = c_data_tag_package.getString(
														c_data_tag_package.getColumnIndex("total_item"));
												total_volume = c_data_tag_package.getString(
														c_data_tag_package.getColumnIndex("total_volume"));
												total_weight_to_invoice = c_data_tag_package.getString(
														c_data_tag_package.getColumnIndex("total_weight_to_invoice"));
												total_load_value = c_data_tag_package.getString(
														c_data_tag_package.getColumnIndex("total_load_value"));
											} while (c_data_tag_package.moveToNext());
										}
										c_data_tag_package.close();
										tag_package.close();
										
										//messages
										AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestTag_s.this);
										// Lists each value that saveData will write, so the user
										// sees the names resolved from the spinners.
										builder1.setMessage("Realmente desea guardar la información diligenciada para envío \n* Forma de pago "+payment_terms_name+"\n* Tipo de mercancía "+type_ware_name+"\n* Tipo de transporte "+type_transport_name+"\n* "+observationtake+"\n* "+tag_keyexternaltake+"\n* "+is_cage_name+"\n* "+is_consigment_note_name+"\n* "+is_last_mile_name);
										builder1.setCancelable(true);
										builder1.setPositiveButton("Guardar",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog, int id) {
														dialog.cancel();
														// Saving happens only on confirm, and the screen
														// stays open so packages can still be added
														// afterwards.
														saveData();
													}});
										builder1.setNegativeButton("Cancelar",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog, int id) {
														dialog.cancel();
													}});
										builder1.create().show();

									} else {
										showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
									}
	
								} catch (android.content.ActivityNotFoundException ex) {
									showAlertmsn("Ocurrio un error " + ex);
								}
							}
						});
						
						TextView space_text_end_calculate = new TextView(this);
						space_text_end_calculate.setText("Al terminar de diligenciar y adicionar paquetes, es necesario termiar y calcular los datos de los paquetes");
						space_text_end_calculate.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space_text_end_calculate.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space_text_end_calculate);
						
						Button btn_end_calculate = new Button(this);
						btn_end_calculate.setText("3. Terminar y calcular totales");
						btn_end_calculate.setTextSize(20);
						btn_end_calculate.setTextColor(Color.parseColor("#ffffff"));
						btn_end_calculate.setBackgroundColor(Color.parseColor("#0092ff"));
						btn_end_calculate.setClickable(true);
						btn_end_calculate.setFocusable(true);
						btn_end_calculate.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						DetailProcess.addView(btn_end_calculate);
	
						// Step 3 repeats the Save handler's reading and validation, then also
						// requires at least one package row for this tag before saving and
						// closing.
						btn_end_calculate.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									//validate payment terms
									Spinner sp_payment_terms = (Spinner) findViewById(14);
									int sp_payment_terms_id = (int) sp_payment_terms.getSelectedItemId();
									String datatext_payment_terms = (String) sp_payment_terms.getItemAtPosition(sp_payment_terms_id);
									payment_terms.open();
									Cursor c_payment_terms = payment_terms.fetchAll(new String[] { "id", "name" }, "name = "+quoted(datatext_payment_terms), null);
									if (c_payment_terms.moveToFirst()) {
										do {
											payment_terms_id = c_payment_terms.getString(
													c_payment_terms.getColumnIndex("id"));
											payment_terms_name = c_payment_terms.getString(
													c_payment_terms.getColumnIndex("name"));
											
										} while (c_payment_terms.moveToNext());
									}
									c_payment_terms.close();
									payment_terms.close();
									
									//validate type ware 
									Spinner sp_type_ware = (Spinner) findViewById(10);
									int sp_ware_id = (int) sp_type_ware.getSelectedItemId();
									String datatext_type_ware = (String) sp_type_ware.getItemAtPosition(sp_ware_id);
									type_ware.open();
									Cursor c_type_ware = type_ware.fetchAll(new String[] { "id", "name" }, "name = "+quoted(datatext_type_ware), null);
									if (c_type_ware.moveToFirst()) {
										do {
											type_ware_id = c_type_ware.getString(
													c_type_ware.getColumnIndex("id"));
											type_ware_name = c_type_ware.getString(
													c_type_ware.getColumnIndex("name"));
											
										} while (c_type_ware.moveToNext());
									}
									c_type_ware.close();
									type_ware.close();
									
									//id transport type
									Spinner sp_type_transport = (Spinner) findViewById(11);
									int sp_transport_id = (int) sp_type_transport.getSelectedItemId();
									String datatext_type_transport = (String) sp_type_transport.getItemAtPosition(sp_transport_id);
									type_transport.open();
									Cursor c_type_transport = type_transport.fetchAll(new String[] { "id", "name","conversion_factor" }, "name = "+quoted(datatext_type_transport), null);
									if (c_type_transport.moveToFirst()) {
										do {
											type_transport_id = c_type_transport.getString(
													c_type_transport.getColumnIndex("id"));
											type_transport_name = c_type_transport.getString(
													c_type_transport.getColumnIndex("name"));
											type_transport_conversion_factor = c_type_transport.getString(
													c_type_transport.getColumnIndex("conversion_factor"));
										} while (c_type_transport.moveToNext());
									}
									c_type_transport.close();
									type_transport.close();
									
									//checks
									//is_cage chekbox
									is_cage = "0";
									is_cage_name = "Sin guacal";
									if (cbgc.isChecked()) {
										is_cage = "1";
										is_cage_name = "Lleva guacal "+ is_cage;
									}
									//is_consigment_note
									is_consigment_note = "0";
									is_consigment_note_name = "No tiene cartporte";
									if (cbcp.isChecked()) {
										is_consigment_note = "1";
										is_consigment_note_name = "Si Tiene cartporte "+ is_consigment_note;
									}
									//is_last_mile
									is_last_mile = "0";
									is_last_mile_name = "No se raaliza entrega puerta a puerta";
									if (cbpp.isChecked()) {
										is_last_mile = "1";
										is_last_mile_name = "Si realiza entrega puerta a puerta "+ is_last_mile;
									}
									
									
									EditText observation_value = (EditText) findViewById(1);
									observationtake = observation_value.getText().toString().trim();
	
									EditText tag_keyexternal_value = (EditText) findViewById(9);
									tag_keyexternaltake = tag_keyexternal_value.getText().toString().trim();
	
									if (!payment_terms_id.isEmpty() 
											&& !type_ware_id.isEmpty() 
											&& !type_transport_id.isEmpty() 
											&& !observationtake.isEmpty() 
											&& !tag_keyexternaltake.isEmpty()) {
									
										tag_package.open();
										// tag_package stays open through both the count and the
										// sum and is closed after either branch; the cursor is
										// closed first.
										int counted_tag_package = tag_package.count("tag_id = "+quoted(tag_id));
										if (counted_tag_package>0) {
											
											//get total of package
											Cursor c_data_tag_package = tag_package.fetchAll(new String[] { "SUM(weight) as total_weight", "SUM(length) as total_length", "SUM(width) as total_width", "SUM(height) as total_height", "SUM(item) as total_item", "SUM(volume) as total_volume", "SUM(weight_to_invoice) as total_weight_to_invoice", "SUM(load_value) as total_load_value" }, "tag_id = "+quoted(tag_id), null);
											if (c_data_tag_package.moveToFirst()) {
												do {
													total_weight = c_data_tag_package.getString(
															c_data_tag_package.getColumnIndex("total_weight"));
													total_length = c_data_tag_package.getString(
															c_data_tag_package.getColumnIndex("total_length"));
													total_width = c_data_tag_package.getString(
															c_data_tag_package.getColumnIndex("total_width"));
													total_height = c_data_tag_package.getString(
															c_data_tag_package.getColumnIndex("total_height"));
													total_item = c_data_tag_package.getString(
															c_data_tag_package.getColumnIndex("total_item"));
													total_volume = c_data_tag_package.getString(
															c_data_tag_package.getColumnIndex("total_volume"));
													total_weight_to_invoice = c_data_tag_package.getString(
															c_data_tag_package.getColumnIndex("total_weight_to_invoice"));
													total_load_value = c_data_tag_package.getString(
															c_data_tag_package.getColumnIndex("total_load_value"));
												} while (c_data_tag_package.moveToNext());
											}
											c_data_tag_package.close();
											
											//messages
											AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestTag_s.this);
											// Summary built from the package count and the freshly
											// summed totals; Cancel leaves the row unchanged.
											builder1.setMessage("Información de los paquetes \n * Cantidad de paquetes: "+counted_tag_package+"\n * Total de pesos reales: "+total_weight+"\n * Total de volúmen: "+total_volume+"\n * Total de peso facturado: "+total_weight_to_invoice+"\n * Total de unidades: "+total_item+"\n * Total de fletes: $"+total_load_value);
											builder1.setCancelable(true);
											builder1.setPositiveButton("Guardar ",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog, int ido) {
															// saveData writes the row with the totals just
															// summed, then finish closes the screen.
															saveData();
															finish();
															dialog.cancel();
														}});
											builder1.setNegativeButton("Cancelar",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog, int id) {
															dialog.cancel();
														}});
											builder1.create().show();
									
										} else {
											// With no package rows nothing is saved, and the user
											// is pointed to the Add packages button.
											showAlertmsn("No se encuentran paquetes asociados, por favor ingrese al botón ''2. Adicionar paquetes'' e ingrese por lo menos un paquete");
										}
										
										tag_package.close();
	
									} else {
										showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
									}
	
								} catch (NumberFormatException ex) {
									showAlertmsn("Ocurrio un error " + ex);
								}
							}
						});
	
						getResources();
						// The TabHost must be set up before a tab is added; the single tab shows
						// the R.id.tab1 content, labeled with the tag key.
						TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
						tabs.setup();
						
						TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
						spec.setContent(R.id.tab1);
						spec.setIndicator("Datos envío " + data_tag_id + " (S)");
						tabs.addTab(spec);
						
						
					} else {
						// Reached when no tag row has data_tag_id: the form is not built, only
						// this message and a button that closes the screen.
						showAlertmsn("No se puede crear el destinatario\nPor favor regrese a la actividad anterior \ny cree un remitente");
						
						// space
						TextView space144 = new TextView(this);
						space144.setText("\n\n");
						space144.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Small);
						space144.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space144);
						
						Button btn_return = new Button(this);
						btn_return.setText("Regresar");
						btn_return.setTextSize(20);
						btn_return.setTextColor(Color.parseColor("#ffffff"));
						btn_return.setBackgroundColor(Color.parseColor("#dc3545"));
						btn_return.setClickable(true);
						btn_return.setFocusable(true);
						btn_return.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						DetailProcess.addView(btn_return);

						btn_return.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									finish();
								} catch (android.content.ActivityNotFoundException ex) {
									showAlertmsn("Ocurrio un error " + ex);
								}
							}
						});
						
					}
				} else {
					// The layout has already been set, so without synced postal rows the screen
					// shows just this message over an empty container.
					showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquierda\ny toque la opción Sincronizar");
				}
			}
		}
	}

	
	/**
	 * Writes the current form state to the row with key idtag: a fresh GPS reading, the end time,
	 * a JSON text of the same values in plot_tag, the totals and flags, tag = '1', localstate =
	 * '0', and zero for each pricing column. It reads only fields, so Save or Finish must have
	 * refreshed ids, texts, flags and totals first.
	 */
	private void saveData(){
		//update tag
		//gps 
		GPSTracker gps = new GPSTracker(this);
		// check if GPS enabled
		double latitude = 0;
		double longitude = 0;
		double accuracy = 0;
		double time = 0;
		double altitude = 0;
		// Without a location from GPSTracker, every coordinate value stays 0 and is stored as
		// such, so saving does not wait for a fix.
		if (gps.canGetLocation()) {
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
			accuracy = gps.getAccuracy();
			time = gps.getTime();
			altitude = gps.getAltitude();
		}
		//Get Time part
		String dateTimeO = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();
		// The same "1" is written to the tag column below, and onCreate counts it to switch into
		// edit mode.
		String tag_sv = "1";
		// One-element JSON array built by concatenation, every value as a JSON string. Only the
		// two free-text fields pass through escapeJson; ids, totals and dates go in as they are.
		// Doubles use Java's default conversion, so a zero coordinate appears as "0.0", and a null
		// field becomes the text null inside quotes.
		String plot =
				"[{\"tag_id\":\""+d_tag_id+"\","+
						"\"id\":\""+d_id+"\","+
						"\"request_id\":\""+d_request_id+"\","+
						"\"payment_terms_id\":\""+payment_terms_id+"\","+
						"\"type_ware_id\":\""+type_ware_id+"\","+
						"\"type_transport_id\":\""+type_transport_id+"\","+
						"\"tag_observation\":\""+escapeJson(observationtake)+"\","+
						"\"tag_keyexternal\":\""+escapeJson(tag_keyexternaltake)+"\","+
						"\"tag_weight\":\""+total_weight+"\","+
						"\"tag_item\":\""+total_item+"\","+
						"\"tag_length\":\""+total_length+"\","+
						"\"tag_wide\":\""+total_width+"\","+
						"\"tag_height\":\""+total_height+"\","+
						"\"tag_weight_volume\":\""+total_volume+"\","+
						"\"tag_weight_real\":\""+total_weight_to_invoice+"\","+
						"\"tag\":\""+tag_sv+"\","+
						"\"is_cage\":\""+is_cage+"\","+
						"\"is_consigment_note\":\""+is_consigment_note+"\","+
						"\"is_last_mile\":\""+is_last_mile+"\","+
						"\"dateTimeI\":\""+dateTimeI+"\","+
						"\"dateTimeO\":\""+dateTimeO+"\","+
						"\"gpslatitude\":\""+latitude+"\","+
						"\"gpslongitude\":\""+longitude+"\","+
						"\"gpsaccuracy\":\""+accuracy+"\","+
						"\"gpstime\":\""+time+"\","+
						"\"gpsaltitude\":\""+altitude+"\","+
						"\"dateTimeTake\":\""+dateTimeO+"\"}]";

				//Update values for the data 
				ContentValues valuescreatetag = new ContentValues();
				// tag_weight_volume receives the summed package volume and tag_weight_real the
				// summed weight to invoice, the same mapping as the JSON keys above.
				valuescreatetag.put("tag_observation", observationtake);
				valuescreatetag.put("tag_keyexternal", tag_keyexternaltake);
				valuescreatetag.put("tag_weight", total_weight);
				valuescreatetag.put("tag_item", total_item);
				valuescreatetag.put("tag_length", total_length);
				valuescreatetag.put("tag_wide", total_width);
				valuescreatetag.put("tag_height", total_height);
				valuescreatetag.put("tag_weight_volume", total_volume);
				valuescreatetag.put("tag_weight_real", total_weight_to_invoice);
				// Conversion factor of the transport type chosen at the last Save or Finish click.
				valuescreatetag.put("conversion_factor", type_transport_conversion_factor);
				// tag = "1" marks the row as saved by this screen, and localstate "0" is written
				// with it on every save.
				valuescreatetag.put("tag", "1");
				valuescreatetag.put("gpslatitude", latitude);
				valuescreatetag.put("gpslongitude", longitude);
				valuescreatetag.put("gpsaccuracy", accuracy);
				valuescreatetag.put("gpstime", time);
				valuescreatetag.put("gpsaltitude", altitude);
				valuescreatetag.put("dateTimeTake",dateTimeO);
				valuescreatetag.put("dateTimeI", dateTimeI);
				valuescreatetag.put("dateTimeO", dateTimeO);
				valuescreatetag.put("plot_tag", plot);
				valuescreatetag.put("localstate", "0");
				valuescreatetag.put("type_ware_id", type_ware_id);
				valuescreatetag.put("type_transport_id", type_transport_id);
				valuescreatetag.put("is_cage", is_cage);
				valuescreatetag.put("is_consigment_note", is_consigment_note);
				valuescreatetag.put("payment_terms_id", payment_terms_id);
				valuescreatetag.put("is_last_mile", is_last_mile);
				
				// Each pricing column is reset to "0" on every save except value_load_value, which
				// receives the summed load value of the packages.
				valuescreatetag.put("value_declared_value", "0");
				valuescreatetag.put("value_load_value", total_load_value);
				valuescreatetag.put("value_value_sure", "0");
				valuescreatetag.put("value_value_others", "0");
				valuescreatetag.put("value_value_total", "0");
				valuescreatetag.put("value_discount", "0");
				valuescreatetag.put("value_credit", "0");
				valuescreatetag.put("value_cut", "0");
				valuescreatetag.put("typeservice_tag_id", "0");
				valuescreatetag.put("value_declared_min", "0");
				valuescreatetag.put("danger_value", "0");
				valuescreatetag.put("animal_value", "0");
				valuescreatetag.put("cage_value", "0");
				valuescreatetag.put("consigment_note_value", "0");
				
				valuescreatetag.put("percent_discount", "0");
				valuescreatetag.put("value_kilo", "0");
				valuescreatetag.put("value_additional_kilo", "0");
				valuescreatetag.put("total_fees", "0");
				valuescreatetag.put("value_by_box", "0");
				valuescreatetag.put("total_insurance", "0");
				valuescreatetag.put("total", "0");
				valuescreatetag.put("send_value_others", "0");
				valuescreatetag.put("value_discount_max", "0");
				valuescreatetag.put("percent_discount_max", "0");
				valuescreatetag.put("value", "0");
				
				try {
					//update tag
					tag.open();
					// Updates by the row's primary key read in onCreate; the model is closed again
					// right after.
					tag.update(valuescreatetag, idtag);
					tag.close();
				} catch (android.content.ActivityNotFoundException ex) {
					showAlertmsn("No se creo la informacion del remitente "+ex);
				}
	}
	
	/**
	 * Turns any value into a single-quoted SQL literal with inner quotes doubled, so ab'c becomes
	 * 'ab''c'. String.valueOf maps null to the text null, so a missing key searches for 'null'
	 * instead of throwing.
	 */
	private static String quoted(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Backslashes are doubled before quotes are escaped; in the other order the backslash added
	 * before each quote would itself be doubled. Example: x\y"z becomes x\\y\"z. Null is returned
	 * as null.
	 */
	private static String escapeJson(String value){
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	//show simple msg
	public void showAlertmsn(String msj) {
		// Shows a message with one OK button; show does not block, so code after the call keeps
		// running while the dialog is open.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			}
		});
		ad.setMessage(msj);
		ad.show();
	}

	/**
	 * Unregisters the listener only when both references exist, then drops the manager reference,
	 * so a second call does nothing.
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
	 * Receives the updates requested in onCreate from whichever provider was enabled.
	 */
	private class MyLocationListener implements LocationListener {

		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location location) {
			// Only fixes with an accuracy radius above 0 and at most 50 meters pass;
			// Location.getAccuracy returns 0 when no accuracy is known, so such fixes are left out
			// too.
			if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {

				try {
					// Update values for the data 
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
		 * The provider callbacks are required by the LocationListener interface and are left empty
		 * here.
		 */
		@Override
		public void onProviderDisabled(String arg0) {

		}

		@Override
		public void onProviderEnabled(String provider) {

			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}

	}
	
	private Integer get_aer_package_position(String aer_package_id) {
		Integer identification = null;
		aer_package aer_package = new aer_package(this);
		aer_package.open();
		int i = 0;
		Cursor c_data_aer_package = aer_package.fetchAll(new String[] {"id","name"}, null, null);
		if (c_data_aer_package.moveToFirst()) {
			do {
				String id = c_data_aer_package.getString(c_data_aer_package.getColumnIndex("id"));
				if(aer_package_id.equals(id)){
					identification = i;
				}
				i++;
			} while (c_data_aer_package.moveToNext());
		}
		c_data_aer_package.close();
		aer_package.close();
		return identification;
	}
	
	/**
	 * Returns the zero-based index of type_ware_id among all type_ware rows, read with the same
	 * query and order as the spinner list, or null when no row has that id. The scan does not stop
	 * at a match, so with duplicate ids the last index wins. Example: ids 3, 7, 9 and an argument
	 * of 7 give 1.
	 */
	private Integer get_type_ware_position(String type_ware_id) {
		Integer identification = null;
		type_ware type_ware = new type_ware(this);
		type_ware.open();
		int i = 0;
		Cursor c_data_type_ware = type_ware.fetchAll(new String[] {"id","name"}, null, null);
		if (c_data_type_ware.moveToFirst()) {
			do {
				String id = c_data_type_ware.getString(c_data_type_ware.getColumnIndex("id"));
				if(type_ware_id.equals(id)){
					identification = i;
				}
				i++;
			} while (c_data_type_ware.moveToNext());
		}
		c_data_type_ware.close();
		type_ware.close();
		return identification;
	}
	
	/**
	 * Same scan over payment_terms: index of the matching id in spinner order, last match winning,
	 * null when absent.
	 */
	private Integer get_payment_terms_position(String payment_terms_id) {
		Integer identification = null;
		payment_terms payment_terms = new payment_terms(this);
		payment_terms.open();
		int i = 0;
		Cursor c_data_payment_terms = payment_terms.fetchAll(new String[] {"id","name"}, null, null);
		if (c_data_payment_terms.moveToFirst()) {
			do {
				String id = c_data_payment_terms.getString(c_data_payment_terms.getColumnIndex("id"));
				if(payment_terms_id.equals(id)){
					identification = i;
				}
				i++;
			} while (c_data_payment_terms.moveToNext());
		}
		c_data_payment_terms.close();
		payment_terms.close();
		return identification;
	}
	
	/**
	 * Same scan over type_transport; an empty table or an unknown id returns null, which leaves
	 * the transport spinner on its first entry.
	 */
	private Integer get_type_transport_position(String type_transport_id) {
		Integer identification = null;
		type_transport type_transport = new type_transport(this);
		type_transport.open();
		int i = 0;
		Cursor c_data_type_transport = type_transport.fetchAll(new String[] {"id","name"}, null, null);
		if (c_data_type_transport.moveToFirst()) {
			do {
				String id = c_data_type_transport.getString(c_data_type_transport.getColumnIndex("id"));
				if(type_transport_id.equals(id)){
					identification = i;
				}
				i++;
			} while (c_data_type_transport.moveToNext());
		}
		c_data_type_transport.close();
		type_transport.close();
		return identification;
	}

}
