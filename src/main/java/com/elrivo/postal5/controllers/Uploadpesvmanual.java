/*
 * Lists the locally stored PESV, HSEQ and COVID process records and uploads them, with their
 * photos, to a remote MySQL service when the user taps a button. onCreate starts location updates
 * and requires mounted external storage with a fivepostal folder. It then probes the service with
 * validateconntoapi, and only after that builds the header, upload button and summary table from
 * the local process_hseq and hseq_image tables. A tap probes again and calls setHseq, which sends
 * each pending record's images through insertImageHseq before the record itself. Each local row or
 * image file is deleted only after its own insert reports success, and every statement is built as
 * text, escaped with sqlString and passed through MysqlConnect.compress before sending.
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
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.process_hseq;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class Uploadpesvmanual extends Activity {


	/**
	 * Registered in onCreate and handed to removeUpdates by removeListeners, so the same instance
	 * must be kept here for unregistering to work.
	 */
	private LocationListener MyLocationListener;
	/**
	 * Registration thresholds: updates arrive at most once every 1000 ms and only after at least 1
	 * metre of movement.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
	protected LocationManager locationManager; //Trabajamos con el componente

	/**
	 * Assigned at the very start of onCreate so code outside this class can reach the running
	 * instance.
	 */
	public static Activity UploadpesvmanualController; //HOLD LE ACTIVITY TO BREAK BY OTHER METHOD
	/**
	 * Becomes true only once the layout has been built in onCreate, and is reset to false in
	 * onDestroy.
	 */
	static boolean activity_is_create = false; // To check if kill or not current activity

	/**
	 * Static, so it is shared by all instances; onCreate sets it to the fivepostal folder path
	 * with a trailing slash, e.g. "<external storage>/fivepostal/", and it stays empty when
	 * storage is unmounted or the folder cannot be created.
	 */
	private static String rootpath = "";
	/**
	 * sdcard and success together gate the whole screen build in onCreate.
	 */
	boolean sdcard = false;
	boolean success = false;

	/**
	 * Shared by getIdmessenger, while getftcityid and getNamemessenger each create their own
	 * MessengerModel.
	 */
	MessengerModel msn = new MessengerModel(this);
	com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(this);


	public void onResume() {
	    super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops location updates so the listener does not keep receiving fixes after the activity
		// is gone.
		removeListeners();
		if(activity_is_create) {
			activity_is_create = false;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		UploadpesvmanualController = this;

		super.onCreate(savedInstanceState);

		// If GPSTracker reports that no location can be obtained, it shows its settings prompt;
		// onCreate carries on either way.
		GPSTracker gps = new GPSTracker(this);
    	if(!gps.canGetLocation()) {
    		gps.showSettingsAlert();
    	}

		// Verificar disponibilidad de GPS o Internet
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		MyLocationListener = new MyLocationListener();
		// The network provider takes precedence, and GPS is registered only when network is
		// disabled, so at most one provider is ever registered here.
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
			} else {
				if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
				}
			}
		}
		//STATES
		String state = Environment.getExternalStorageState();
		// The screen below is built only when storage is mounted and the folder exists or mkdir
		// succeeds; otherwise no content view is set, yet the location updates registered above
		// stay active until onDestroy.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
		    File folder = new File(	Environment.getExternalStorageDirectory() + "/fivepostal");
		    if (!folder.exists()) {
		        success = folder.mkdir();
		    } else { success = true; }
		    if (success) {
		   		rootpath = folder.toString() + "/";
		    }
		}
		if(sdcard && success) {
			activity_is_create = true;
			setContentView(R.layout.layout_24);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getResources().getString(R.string.dot);

			LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
			// The probe runs during onCreate; when it fails, only the offline message in the else
			// branch is added, and the tab host is still set up afterwards.
			boolean testconection = validateconntoapi();
			if(testconection) {
				String tmpnamemansn = getNamemessenger();
				final TextView titleProcess = new TextView(Uploadpesvmanual.this);
				titleProcess.setText("Si desea subir los PESV, HSEQ o COVID han procesado por parte de "+tmpnamemansn+", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube los datos e imágenes de una o mas PESV, HSEQ o COVID\n");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);


				Button btnsendform = new Button(this);
				//Create Process LinearLayout
				process_hseq process_hseq = new process_hseq(this);
				process_hseq.open();
				// Counts every local row with no filter, and is final so the click listener reuses
				// it; both the button label and the tap check therefore reflect the count at
				// creation, not after an upload.
				final Integer counted_process_hseq = process_hseq.count(null);
				process_hseq.close();

				btnsendform.setText("Subir " +counted_process_hseq+" PESV, HSEQ o COVID");
				btnsendform.setTextSize(20);
				btnsendform.setTextColor(Color.parseColor("#ffffff"));
				btnsendform.setBackgroundColor(Color.parseColor("#ffc107"));
				btnsendform.setClickable(true);
				btnsendform.setFocusable(true);
				btnsendform.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				DetailProcess.addView(btnsendform);

				btnsendform.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Probed again on each tap because connectivity may have changed since the
						// screen was built.
						boolean testconection = validateconntoapi();
						if(testconection) {
							if(counted_process_hseq > 0) {
								try {
									String tmpidmsn =  getIdmessenger();
									String tmpcityid = getftcityid();
									// setHseq runs synchronously and reports nothing back, so the
									// confirmation below appears even when individual inserts
									// failed.
									setHseq(tmpidmsn);
									showAlertmsn("Se realiza proceso de transmisión");
								} catch (Exception e) { System.out.println("Existio un error enviando form "+e); }
							} else {
								showAlertmsn("No hay datos para transmitir"); //Cuando no puede enviar nada
							}
						} else {
							showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde"); //Cuando no puede enviar nada
						}
					}
				});

				// The summary table is built only when at least one local row exists.
				if(counted_process_hseq > 0) {
					final TextView titleTable = new TextView(Uploadpesvmanual.this);
					titleTable.setText("\nA continuación se listan los PESV, HSEQ, COVID procesados con la cantidad de fotografias que cada una tiene");
					titleTable.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					titleTable.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(titleTable);


					TextView list_tag_tv = new TextView(this);
					list_tag_tv.setText("\nLISTADO DE REPORTE A GUIAS "+counted_process_hseq);
					list_tag_tv.setTextAppearance(this, android.R.style.TextAppearance_Small);
					list_tag_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(list_tag_tv);

					//Create Tab LinearLayout
					TableLayout tabletag = new TableLayout(this);
					//CREATE TITLE OF TABLE
					TableRow rowTitletag = new TableRow(this);
					tabletag.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT));
					// Shrinking and stretching every column makes the four columns share the full
					// table width.
					tabletag.setShrinkAllColumns(true);
					tabletag.setStretchAllColumns(true);
					rowTitletag.setBackgroundColor(Color.parseColor("#ffc107"));
					TextView titletagtv = new TextView(this);
					titletagtv.setTextColor(Color.parseColor("#ffffff"));
					titletagtv.setText(String.valueOf("id"));
					TextView titlesendertv = new TextView(this);
					titlesendertv.setTextColor(Color.parseColor("#ffffff"));
					titlesendertv.setText(String.valueOf("Fecha"));
					TextView titlereseivertv = new TextView(this);
					titlereseivertv.setTextColor(Color.parseColor("#ffffff"));
					titlereseivertv.setText(String.valueOf("Observaciones"));
					TextView titleimagetv = new TextView(this);
					titleimagetv.setTextColor(Color.parseColor("#ffffff"));
					titleimagetv.setText(String.valueOf("Fotos"));
					rowTitletag.addView(titletagtv);
					rowTitletag.addView(titlesendertv);
					rowTitletag.addView(titlereseivertv);
					rowTitletag.addView(titleimagetv);
					tabletag.addView(rowTitletag);
					//FINISH TABLE
					process_hseq.open();//No tocar
					// No selection is passed, so every local row is listed, including rows that
					// setHseq would not send because their localstate is not 1.
					Cursor c_process_hseq = process_hseq.fetchAll(new String[] {"id", "created_at", "observation" }, null, null);
					if (c_process_hseq.moveToFirst()) {
						do {
							String id = c_process_hseq.getString(c_process_hseq.getColumnIndex("id"));
							String created_at = c_process_hseq.getString(c_process_hseq.getColumnIndex("created_at"));
							String observation = c_process_hseq.getString(c_process_hseq.getColumnIndex("observation"));
							// Images are counted by the local row id, which is the same value
							// insertImageHseq uses to look them up.
							Integer counted_image = conted_image_tag(id); // Counter image por id de guia
							int observation_len = observation.length();
							// Observations of 10 or more characters are cut to their first 10,
							// e.g. "Vehiculo revisado" (17 characters) is shown as "Vehiculo r".
							if(observation_len >= 10 ) observation = observation.substring(0, 10);
							TableRow rowtag = new TableRow(this);
							rowtag.setPadding(0, 0, 0, 0);
							rowtag.setBackgroundColor(Color.LTGRAY);
							// id of tag
							TextView tagidtv = new TextView(this);
							tagidtv.setTextColor(Color.parseColor("#00348c"));
							tagidtv.setTextSize(8);
							tagidtv.setText(String.valueOf(id));
							// creation date
							TextView sender_name_tagtv = new TextView(this);
							sender_name_tagtv.setTextColor(Color.parseColor("#00348c"));
							sender_name_tagtv.setTextSize(8);
							sender_name_tagtv.setText(String.valueOf(created_at));
							// shortened observation
							TextView reseiver_name_tagtv = new TextView(this);
							reseiver_name_tagtv.setTextColor(Color.parseColor("#00348c"));
							reseiver_name_tagtv.setTextSize(8);
							reseiver_name_tagtv.setText(String.valueOf(observation));
							// image counted for tag
							TextView counted_image_tagtv = new TextView(this);
							counted_image_tagtv.setTextColor(Color.parseColor("#00348c"));
							counted_image_tagtv.setTextSize(8);
							counted_image_tagtv.setText(String.valueOf(counted_image));
							rowtag.addView(tagidtv);
							rowtag.addView(sender_name_tagtv);
							rowtag.addView(reseiver_name_tagtv);
							rowtag.addView(counted_image_tagtv);
							tabletag.addView(rowtag);
						} while (c_process_hseq.moveToNext());
					}
					// The cursor is closed before the helper that produced it.
					c_process_hseq.close();
					process_hseq.close();//No tocar
					DetailProcess.addView(tabletag);

					//Espacio entre inicio de form y final de form
					final TextView space_two_tv = new TextView(Uploadpesvmanual.this);
					space_two_tv.setText("\n");
					space_two_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space_two_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space_two_tv);
				}
			} else {
				// Offline path: an alert is shown and a red notice replaces the button and the
				// table.
				showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde"); //Cuando no puede enviar nada
				final TextView titleProcess = new TextView(Uploadpesvmanual.this);
				titleProcess.setText("No hay conexión, intente mas tarde");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor("#c10015"));
				DetailProcess.addView(titleProcess);
			}
			Resources res = getResources(); // Resource object to get Drawables
			TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);  // The activity TabHost
	        // setup() must run before addTab when the TabHost is obtained through findViewById
	        // rather than a TabActivity.
	        tabs.setup();
	        TabHost.TabSpec spec;  // Resusable TabSpec for each tab

	        // The host holds a single tab whose content is the R.id.tab1 view.
	        spec = tabs.newTabSpec("mitab2");
	        spec.setContent(R.id.tab1);
	        spec.setIndicator("Pendientes ",
	                          res.getDrawable(R.drawable.pass_1));
	        tabs.addTab(spec);

		}
	}
	/**
	* save process form data in mysql
	* 
	*/
	private void setHseq(String tmpidmsn) {

		 process_hseq process_hseq = new process_hseq(this);
		 process_hseq.open();
		 // This gate counts all rows, but the fetch below keeps only rows with localstate = 1, so
		 // a nonzero count can still send nothing.
		 final Integer counted_process_hseq = process_hseq.count(null); //Validate the quantity of data to process
		 if(counted_process_hseq > 0) {
			 try {
				 Cursor c_dataProcessHseq = process_hseq.fetchAll(new String[] { "id", "user_creator", "created_at",
						 "userid", "observation", "datetimei", "datetimeo", "plot", "gpslatitude", "gpslongitude",
						 "gpsaccuracy", "gpstime", "gpsaltitude", "process_hseq_novelty_id", "dependenceid",
						 "plot_form_hseq", "plate", "battery", "account", "process_id" }, "localstate = 1", null);
				// Rows are sent one at a time, and each row is deleted locally as soon as its own
				// insert succeeds.
				if (c_dataProcessHseq.moveToFirst()) {
					do {
						String id = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("id"));
						String user_creator = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("user_creator"));
						String createdat = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("created_at"));
						String userid = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("userid"));
						String observation = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("observation"));
						String datetimei = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("datetimei"));
						String datetimeo = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("datetimeo"));
						String plot = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("plot"));
						String gpslatitude = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("gpslatitude"));
						String gpslongitude = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("gpslongitude"));
						String gpsaccuracy = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("gpsaccuracy"));
						String gpstime = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("gpstime"));
						String gpsaltitude = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("gpsaltitude"));
						String process_hseq_novelty_id = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("process_hseq_novelty_id"));
						String dependenceid = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("dependenceid"));
						String plot_form_hseq = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("plot_form_hseq"));
						String plate = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("plate"));
						String battery = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("battery"));
						String account = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("account"));
						String process_id = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("process_id"));

						// Images go first and are deleted on their own success whatever happens to
						// the record insert; the local id fills the parameter named process_id,
						// and the row's process_id fills the one named id.
						insertImageHseq(tmpidmsn, id, userid, process_id); // Process to send images related to data tags
						Boolean action = false;

						// The id column receives the row's process_id; user_creator and userid go
						// in unquoted, and created_at is the server's NOW().
						String transactionpostalsql = "INSERT INTO process_hseq (id, user_creator, created_at, userid, observation, datetimei, datetimeo, plot, gpslatitude, gpslongitude, gpsaccuracy, gpstime, gpsaltitude, process_id, process_hseq_novelty_id, dependenceid, plot_form_hseq, plate, battery, account ) "+
								"VALUES ('"+sqlString(process_id)+"', "+tmpidmsn+", "+
								"NOW(), "+
								""+userid+", "+
								"'"+sqlString(observation.replace('"',' ').replace(',',' ').replace(';',' '))+"', "+
								"'"+sqlString(datetimei)+"', "+
								"'"+sqlString(datetimeo)+"', "+
								"'"+sqlString(plot)+"', "+
								"'"+sqlString(gpslatitude)+"', "+
								"'"+sqlString(gpslongitude)+"', "+
								"'"+sqlString(gpsaccuracy)+"', "+
								"'"+sqlString(gpstime)+"', "+
								"'"+sqlString(gpsaltitude)+"',  "+
								"'"+sqlString(process_id)+"', "+
								"'"+sqlString(process_hseq_novelty_id)+"', "+
								"'"+sqlString(dependenceid)+"', "+
								"'"+sqlString(plot_form_hseq)+"', "+
								"'"+sqlString(plate)+"', "+
								"'"+sqlString(battery)+"', "+
								"'"+sqlString(account)+"' "+
								")";

						String processcodificate = MysqlConnect.compress(transactionpostalsql);
						if (MysqlConnect.insertUpdateSql(processcodificate)) {
							// A row whose insert fails stays in the local table and is sent again
							// on the next tap.
							process_hseq.delete(id);
						}
					} while (c_dataProcessHseq.moveToNext());
					c_dataProcessHseq.close();
				}
			 } catch(Exception e) {
				 // Any exception ends the loop, and the rows not yet reached stay local for a
				 // later attempt.
				 System.out.println("No se realiza proceso de post data_process_hseq");
			 }
		 }
		process_hseq.close();
	}
	/**
	 * Call upload process to data images hseq related to localhost
	 * 
	 */
	private boolean insertImageHseq(String tmpidmsn, String process_id, String userid, String id) {
		// The selection quotes the value, which setHseq passes as the local record id.
		hseq_image hseq_image = new hseq_image(this);
		hseq_image.open();
		Cursor c = hseq_image.fetchAll(new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime", "datetime" }, "process_id = '" + process_id + "'",
					null);
		if (c.moveToFirst()) {
			do {

				String image_id = c.getString(c.getColumnIndex("id"));
				String image_user_id = c.getString(c.getColumnIndex("user_id"));
				String image_process_id = c.getString(c.getColumnIndex("process_id"));
				String image_request_id = c.getString(c.getColumnIndex("request_id"));
				String image_account = c.getString(c.getColumnIndex("account"));
				String image_step = c.getString(c.getColumnIndex("step"));
				String image_path = c.getString(c.getColumnIndex("path"));
				String image_gpstime = c.getString(c.getColumnIndex("gpstime"));
				String image_datetime = c.getString(c.getColumnIndex("datetime"));
				String state = Environment.getExternalStorageState();
				// Storage is checked for each image; when it is unmounted or the file is missing,
				// the image row is left untouched for a later upload.
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					File tmp_path_p1 = new File(image_path);
					if(tmp_path_p1.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
						// Inside a do-while, continue jumps to the moveToNext condition, so an
						// unreadable file is skipped but its row and file are kept.
						if (bitmap == null) continue;
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// Every image is re-encoded as JPEG at quality 85, whatever its original
						// format.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
						String sblob1 = HexUtilityes.byte2hex(stream.toByteArray());
						Boolean action = false;

						// The hex digits with a 0x prefix form a MySQL hex literal, left unquoted
						// in the statement so the server reads it as binary data.
						String imageInsert = "0x" + sblob1;
						// id is sent as null, and process_hseq_id receives the parameter named id,
						// which is the record's process_id.
						String sqlprocesscodificate = MysqlConnect.compress("INSERT INTO process_hseq_images (id, user_creator, created_at, userid, process_id, process_hseq_id, step, path, gpstime, datetime, image ) " +
								"VALUES(" +
								"null, " +
								""+tmpidmsn+", " +
								"NOW(), " +
								"'"+sqlString(userid)+"', "+
								"'"+sqlString(process_id)+"', "+
								"'"+sqlString(id)+"', "+
								"'"+sqlString(image_step)+"', "+
								"'"+sqlString(image_path)+"', "+
								"'"+sqlString(image_gpstime)+"', "+
								"'"+sqlString(image_datetime)+"', "+
								imageInsert+" " +
								")");
						// On success the file is removed first and then its local row; on failure
						// both remain.
						if(MysqlConnect.insertImageSql(sqlprocesscodificate)) {
							/*
							 * ELIMINAR IMAGEN
							 */
							tmp_path_p1.delete();
							hseq_image.delete(image_id);
						}
					}
				}
			} while (c.moveToNext());
			c.close();
 
		}
		hseq_image.close();
		// Returns false on every path, and setHseq ignores the result.
		return false;
	}

	/**
	 * Escape a value for use inside a quoted MySQL string literal
	 * @param value
	 * @return String
	 */
	private static String sqlString(String value) {
		// Doubles backslashes and single quotes for a single-quoted MySQL literal, e.g. O'Neil\
		// becomes O''Neil\\; a null value becomes the text "null" through String.valueOf.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Count of image related to id of tag	
	 * @param tagid
	 * @return Integer
	 */
	private Integer conted_image_tag(String tagid) {
		hseq_image image = new hseq_image(this);
		image.open();
		// The id is placed in the selection unquoted.
		Integer counted_image = image.count("process_id = "+tagid); //Validate image to gui related
		image.close();
		return counted_image;
	}
	/**
	 * Get a name of postal by id
	 * @param id
	 * @return String
	 */
	private String postal_name(String id) {

		postal postal = new postal(this);
		postal.open();
		String postal_name = "";
		// Yields an empty string when no postal row matches; both branches close the helper and
		// the cursor.
		Cursor c = postal.fetchAll(new String[] { "name" }, "id = "+id, null);
		if (c.moveToFirst()) {
			postal_name = c.getString(c.getColumnIndex("name"));
			postal.close();
			c.close();
		} else {
			postal.close();
			c.close();
		}
		return postal_name;
	}
	/**
	 * Validate Connection the Api device
	 * @return boolean
	 */
	private boolean validateconntoapi() {
		try {
			// Any non-null rowset counts as a working connection; the count itself is never read.
			String sqlConn = "SELECT count(*) FROM version WHERE 1 ";
			String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
			ArrayList<String> array = new ArrayList<>();
			if(MysqlConnect.rowsetSql(sqlprocesscodificate) == null) return false; else return true;
		} catch(Exception e) {
			System.out.println("Without Connection to WS(FiveLogistics)"+ e);
			// The exception text is shown to the user, and when this happens in onCreate the
			// offline alert follows it.
			showAlertmsn(""+e);
		}
		return false;
	}
	/**
	 * A one-button dialog that OK dismisses; show() returns at once, so the caller does not wait
	 * for the user.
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
    /**
     * Class to realice coordinates
     */
	private class MyLocationListener implements LocationListener {
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
			// Only fixes whose reported accuracy is above 0 and at most 50 metres pass this check.
			if(location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
				
			}
		}
		@Override
		public void onProviderDisabled(String provider) {
			// Cuando es desactivado el ubicador automaticamente deja de escanear
		}
		@Override
		public void onProviderEnabled(String provider) {
			
		}
 
		@Override
		public void onStatusChanged(String provider, int status, Bundle bundle) {
			
		}
		
	}
    /**
     * Unregisters the listener and then drops the manager reference, so any later call does
     * nothing; onDestroy calls it.
     */
    public void removeListeners(){
        if(locationManager != null && MyLocationListener != null)
            locationManager.removeUpdates(MyLocationListener);
         if(locationManager != null)
             locationManager = null;
    }
    /**
     * Returns the first row's messengerid, or "0" when the table is empty; setHseq inserts this
     * value unquoted as user_creator.
     */
    private String getIdmessenger() {
        String tmpmsnid = "0";
        msn.open();
        Cursor c_msn = msn.fetchAll(new String[] {"messengerid"},null, null);
        if (c_msn.moveToFirst()) {
        	tmpmsnid = c_msn.getString(c_msn.getColumnIndex("messengerid"));
        	msn.close();
        	c_msn.close();
        } else {
        	msn.close();
        	c_msn.close();
        }
        return tmpmsnid;
    }
    /**
     * Same pattern for city_id, again defaulting to "0" when no messenger row exists.
     */
    private String getftcityid() {
        MessengerModel msn = new MessengerModel(this);
        String tmpcityid = "0";
        msn.open();
        Cursor c_msn = msn.fetchAll(new String[] {"city_id"},null, null);
        if (c_msn.moveToFirst()) {
        	tmpcityid = c_msn.getString(c_msn.getColumnIndex("city_id"));
        	msn.close();
        	c_msn.close();
        } else {
        	msn.close();
        	c_msn.close();
        }
        return tmpcityid;
    }
    /**
     * Supplies the name shown in the header text, which reads "0" when the messenger table is
     * empty.
     */
    private String getNamemessenger() {
        MessengerModel msn = new MessengerModel(this);
        String tmpmsnid = "0";
        msn.open();
        Cursor c_msn = msn.fetchAll(new String[] {"nameuser"}, null, null);
        if (c_msn.moveToFirst()) {
        	tmpmsnid = c_msn.getString(c_msn.getColumnIndex("nameuser"));
        	msn.close();
        	c_msn.close();
        } else {
        	msn.close();
        	c_msn.close();
        }
        return tmpmsnid;
    }

}
