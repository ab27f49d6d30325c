/*
 * Shows a confirmation screen for deleting one locally stored shipment tag row, then deletes it.
 * onCreate starts location updates (network provider first, otherwise GPS), then requires mounted
 * external storage with a "fivepostal" folder before reading the intent extras. It then checks
 * that synced postal rows exist and that a tag row with the given tag_id and localstate 0 exists.
 * If so, it loads that row's keys into fields and adds a title, a ruler and a delete button to the
 * detail_process layout. The button's confirmation dialog deletes by id, tag_id and request_id and
 * closes the activity; otherwise a message and a return button are shown.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.aer_package;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;
import com.elrivo.postal5.models.typeservice_tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * The static RequestDelete field holds the most recently created instance. The model helpers are
 * created with this activity as their context, and each query is wrapped in its own open() and
 * close() pair.
 */
public class RequestDelete_s extends Activity {

	/**
	 * Passed to requestLocationUpdates as the minimum distance in metres between updates.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	/**
	 * Passed to requestLocationUpdates as the minimum time in milliseconds between updates, so at
	 * most one update per second.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	protected LocationManager locationManager;
	private LocationListener MyLocationListener;


	ArrayList<String> spinnerArraytypeservice_tag;
	public static Activity RequestDelete;
	/**
	 * Set only when the storage folder exists or was just created; it then ends with a slash.
	 */
	private static String rootpath = "";
	/**
	 * The layout is built only when sdcard and success are both true.
	 */
	boolean sdcard = false;
	boolean success = false;
	// models
	postal postal  = new postal(this);
	request request  = new request(this);
	imageModel conn_image = new imageModel(this);
	city city = new city(this);
	identification_type identification_type = new identification_type(this);
	tag tag = new tag(this);
	aer_package aer_package = new aer_package(this);
	typeservice_tag typeservice_tag = new typeservice_tag(this);

	// view
	String id, edit,id_tag;
	boolean is_editable = false;
	String name_button = "Guardar";
	String data_tag_id = null;
	String dateTimeI;
	/**
	 * Static, so it is shared by every instance: onCreate sets it once storage is ready and
	 * onDestroy clears it.
	 */
	static boolean activity_is_create = false;


	Integer position_typeservice_tag;
	@Override
	public void onResume() {
		super.onResume(); //Always call the superclass method first
	}

	/**
	 * Stops location delivery when the activity is destroyed, because the listener is an inner
	 * class that refers to this activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		removeListeners();
		if (activity_is_create)
			activity_is_create = false;
	}

    // vars

	String idtag;
	String tag_id, request_id;
	EditText agree_value_declared_value, agree_value_load_value,
			agree_value_value_sure, agree_value_value_others,
			agree_value_value_total, agree_value_expected_rate,
			agree_value_discount, agree_value_credit;
	String  value_declared_value, value_load_value,
			value_value_sure, value_value_others,
			value_value_total, value_expected_rate,
			value_discount, value_credit;


	/**
	 * The key triple used by the delete condition. These fields stay null when no tag row is
	 * found, and quote then turns each into the literal 'null'.
	 */
	String d_id, d_request_id,d_tag_id;
	String  value_declared_valuetake, value_load_valuetake,
			value_value_suretake, value_value_otherstake,
			value_value_totaltake, value_expected_ratetake,
			value_discounttake, value_credittake,typeservice_tag_id,
			typeservice_tag_name, typeservice_tag_value_add;
	Spinner spinnertypeservice_tag;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The orientation is locked before super.onCreate runs.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		RequestDelete = this;
		super.onCreate(savedInstanceState);

		
		GPSTracker gps;
		gps = new GPSTracker(RequestDelete_s.this);
		 // If the tracker reports that no location can be obtained, it shows its settings prompt;
		 // the screen is still built either way.
		 if(!gps.canGetLocation())
	        {
			 gps.showSettingsAlert();
	        }

	        // Este Servicio sirve para obtener la localizacion por wifi o por gps
	        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
	        MyLocationListener = new MyLocationListener();
	        // The network provider is preferred. If neither provider is enabled, no updates are
	        // requested, and removeListeners still runs harmlessly.
	        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
	        	locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER,  MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
	        }else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
	        	locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
	        }
	        
		// get images path
		String state = Environment.getExternalStorageState();
		// Without mounted storage, sdcard stays false and no content view is set.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
			File folder = new File(Environment.getExternalStorageDirectory()
					+  "/fivepostal");
			if (folder.exists()) {
				success = true;
			} else {
				// mkdir creates only the last path element; if it fails, success is false and the
				// rest of onCreate is skipped.
				success = folder.mkdir();
			}
			if (success) {
				rootpath = folder.toString() + "/";
			}
		}

		// validate
		if (sdcard && success) {
			activity_is_create = true;
			Bundle extras;
			extras = getIntent().getExtras();

			// Without extras nothing is shown. Of the extras read, only data_tag_id feeds the
			// queries and the labels here.
			if (extras != null) {
				id = extras.getString("id");
				data_tag_id = extras.getString("data_tag_id");
				edit = extras.getString("edit");
				id_tag = extras.getString("id_tag");

				setContentView(R.layout.layout_24);
				getActionBar().setDisplayHomeAsUpEnabled(true);

				getResources().getString(
						R.string.dotsingle);
				LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);

				//get date
				dateTimeI =	DateFormat.format(
						"yyyy-MM-dd HH:mm:ss",
						new Date().getTime()).toString();


				//valid postal sync
				Integer counted_postal = null;
				postal.open();
				// A null condition counts every postal row; zero means no sync has happened yet.
				counted_postal = postal.count(null);
				postal.close();
				spinnerArraytypeservice_tag = new ArrayList<String>();
 
				if (counted_postal > 0) {
					// valid exists tag creted!
					Integer counted_tag = null;
					tag.open();
					// data_tag_id goes through quote, so a quote character inside it cannot end
					// the SQL literal.
					counted_tag = tag.count("tag_id = " + quote(data_tag_id)
							+ " AND localstate = 0");
					tag.close();
					if (counted_tag > 0) {

						try {

							tag.open();
							Cursor c_tag = null;
							// The projection pulls many joined names through subselects, but only
							// the ids, the value_* columns and the type-service columns are copied
							// into fields below.
							c_tag = tag
									.fetchAll(
											new String[] {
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
													"value_declared_value",
													"value_load_value",
													"value_value_sure",
													"value_value_others",
													"value_value_total",
													"value_expected_rate",
													"value_discount",
													"value_credit",
													"typeservice_tag_id",
													"(SELECT typeservice_tag.id FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_id",
													"(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name"

											}, "tag_id = " + quote(data_tag_id),
											null);
							// If no row matches, every field keeps its previous value, which is
							// null on first creation.
							if (c_tag.moveToFirst()) {
						

								d_id = c_tag.getString(c_tag.getColumnIndex("id"));
								d_tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
								d_request_id =  c_tag.getString(c_tag.getColumnIndex("request_id"));
								// idtag, tag_id and request_id duplicate the d_* keys; only the
								// d_* copies are used by the delete.
								idtag = c_tag.getString(c_tag.getColumnIndex("id"));
								tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
								request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
								
								
								// valores
								c_tag.getString(c_tag.getColumnIndex("localstate"));
								value_declared_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));
								value_load_value = c_tag.getString(c_tag.getColumnIndex("value_load_value"));
								value_value_sure =  c_tag.getString(c_tag.getColumnIndex("value_value_sure"));
								value_value_others = c_tag.getString(c_tag.getColumnIndex("value_value_others"));
								value_value_total =  c_tag.getString(c_tag.getColumnIndex("value_value_total"));
								value_expected_rate = c_tag.getString(c_tag.getColumnIndex("value_expected_rate"));
								value_discount =  c_tag.getString(c_tag.getColumnIndex("value_discount"));
								value_credit = c_tag.getString(c_tag.getColumnIndex("value_credit"));
								// type servi tag
								typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));
								typeservice_tag_name = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"));

							}

							// The cursor is closed before the helper. Only
							// ActivityNotFoundException is caught here, so other exceptions
							// propagate out of onCreate.
							c_tag.close();
							tag.close();
						} catch (ActivityNotFoundException ex) {
							showAlertmsn("" + ex);
						}

						TextView titleProcess = new TextView(this);
						// The prefix turns a null tag id into the text "null" rather than
						// throwing.
						titleProcess.setText("" + data_tag_id);
						titleProcess.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						titleProcess
								.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titleProcess);

						final View ruler0 = new View(this);
						ruler0.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 2));
						ruler0.setBackgroundColor(Color
								.parseColor("#00348c"));
						DetailProcess.addView(ruler0);

						TextView space9 = new TextView(this);
						space9.setText("\n");
						space9.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Small);
						space9.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space9);

						// Button
						Button btn_save = new Button(this);
						btn_save.setText("Eliminar");
						btn_save.setTextSize(20);
						btn_save.setTextColor(Color.parseColor("#ffffff"));
						btn_save.setBackgroundColor(Color
								.parseColor("#dc3545"));
						btn_save.setClickable(true);
						btn_save.setFocusable(true);
						btn_save.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						DetailProcess.addView(btn_save);
						btn_save.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								try {
						// The dialog is built fresh on each click, so repeated taps show separate
						// dialogs.
						AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestDelete_s.this);
	                        builder1.setMessage("Realmente desea eliminar el envío ");
	                        builder1.setCancelable(true);
	                        builder1.setPositiveButton(	"Eliminar",
	                                new DialogInterface.OnClickListener() {
	                                    public void onClick(DialogInterface dialog,
	                                            int id) {
	                                        // The dialog is cancelled before the delete runs, so
	                                        // any error alert below appears on its own.
	                                        dialog.cancel();
	                                        
	       								tag.open();
	       								// Every one of the three keys must match, so a row with
	       								// the same tag_id but a different id or request_id is
	       								// kept.
	       								Boolean exists_file = tag.deleteByCondition("tag.id = " + quote(d_id) + " AND tag.tag_id = " + quote(d_tag_id) + " AND tag.request_id = " + quote(d_request_id));

	       								if (exists_file) {
	       									  // finish() only schedules the close; execution
	       									  // continues, so the tag.close() below still runs on
	       									  // success.
	       									  finish();
	       								}else{
	       									showAlertmsn("Ocurrio un error al intentar borrar este registro");
	       
	       								}
	       								// Runs on both branches, so the helper is closed whether
	       								// or not the delete succeeded.
	       								tag.close();
	                                    }
	                                });
	                        builder1.setNegativeButton("Cancelar",
	                                new DialogInterface.OnClickListener() {
	                                    public void onClick(DialogInterface dialog,
	                                            int id) {
	                                        dialog.cancel();
	                                    }
	                                });
	                        AlertDialog alert11 = builder1.create();
	                        alert11.show();
			    
								} catch (ActivityNotFoundException ex) {
									showAlertmsn("Ocurrio un error " + ex);
								}

							}

						});

						getResources();
						TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
						// A TabHost found with findViewById must call setup() before addTab, or
						// adding the tab fails.
						tabs.setup();

						TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
						spec.setContent(R.id.tab1);
						// The tab label carries the tag id followed by a fixed suffix.
						spec.setIndicator("Datos envío " + data_tag_id + " (S)");
						tabs.addTab(spec);

					} else {

						// Reached when no tag row with localstate 0 has this tag_id; only an alert
						// and a return button are shown.
						showAlertmsn("No se puede eliminar este registro\nya que no se ha creado");
						
						// space
						TextView space144 = new TextView(this);
						space144.setText("\n\n");
						space144.setTextAppearance(this,
								android.R.style.TextAppearance_DeviceDefault_Small);
						space144.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space144);

						// return button
						Button btn_return = new Button(this);
						btn_return.setText("Regresar");
						btn_return.setTextSize(20);
						btn_return.setTextColor(Color.parseColor("#ffffff"));
						btn_return.setBackgroundColor(Color
								.parseColor("#dc3545"));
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
									// Closes this screen and returns to the previous activity on
									// the back stack.
									finish();

								} catch (ActivityNotFoundException ex) {
									showAlertmsn("Ocurrio un error " + ex);
								}

							}

						});

					}

				} else {
					// Reached when the postal table is empty; the message tells the user to run
					// Sincronizar from the main screen's side menu.
					showAlertmsn("No hay informaión sincronizada\n"
							+ "Por favor regrese a la actividad principal \n"
							+ "y despliegue el menu de la izquierda\n"
							+ "y toque la opción Sincronizar");

				}

			}// end extra
		}// end sd
	}

	// functions
	private static String quote(String value) {
		// sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
		// O'Neil becomes 'O''Neil'; a null passes through String.valueOf and becomes 'null'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Shows a modal message whose single OK button only dismisses it; the caller keeps running
	 * while it is shown.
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

	// Remover Listeners
	public void removeListeners() {

		// removeUpdates needs both references; nulling locationManager afterwards makes a second
		// call a no-op.
		if (locationManager != null && MyLocationListener != null)
			locationManager.removeUpdates(MyLocationListener);

		if (locationManager != null)
			locationManager = null;
	}

	// class location
	private class MyLocationListener implements LocationListener {

		/**
		 * Receives fixes from whichever provider onCreate registered.
		 */
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {

			// Keeps only fixes with a known accuracy of at most 50 metres: for example 30 passes,
			// while 0 (no accuracy known) and 75 are rejected.
			if ((location.getAccuracy() <= 50f)&& (location.getAccuracy() > 0f)) {
				try {

					// Gathers latitude, longitude, accuracy, fix time and altitude under gps*
					// keys.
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
		 * Provider and status callbacks are required by the LocationListener interface and do
		 * nothing here.
		 */
		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}
}
