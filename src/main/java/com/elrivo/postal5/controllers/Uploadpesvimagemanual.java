/*
 * Lists the inspection images stored on the device and uploads them on demand to a remote MySQL
 * service. onCreate requests location updates and makes sure an app folder exists on external
 * storage. If storage is ready and a probe query to the service succeeds, it builds a message, an
 * upload button and a table from the hseq_image store, deleting records whose image files are
 * missing. The button re-probes the service and calls insertImageHseq, which deletes each file and
 * record only after its insert succeeds. Messenger id and name come from the first MessengerModel
 * row, and onDestroy stops the location updates.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.elrivo.postal5.models.message;
import com.elrivo.postal5.models.postal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Uploadpesvimagemanual extends Activity {

	/**
	 * Holds the listener instance registered in onCreate and removed in removeListeners; the field
	 * shares its name with the inner class.
	 */
	private LocationListener MyLocationListener;
    protected LocationManager locationManager;
    /**
     * Together with the distance below, updates are delivered at most every 1000 ms and only after
     * a move of at least 1 meter.
     */
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in
																		// Meters
	boolean sdcard = false;
	boolean success = false;
	/**
	 * Static, so it is shared by every instance; set to the folder path plus a trailing slash only
	 * when the folder exists or was created, otherwise it keeps its previous value.
	 */
	private static String rootpath = "";
	/**
	 * Set once the layout is built and reset in onDestroy.
	 */
	static boolean activity_is_create = false;
	/**
	 * Static reference to the most recently created instance, assigned at the start of onCreate.
	 */
	public static Activity UploadpesvimagemanualController;

	/**
	 * Created at field initialisation with this activity as context; only getIdmessenger uses it,
	 * while the other getters build their own model.
	 */
	MessengerModel msn = new MessengerModel(this);

	/**
	 * Supplies the callbacks requestLocationUpdates needs; the fix accuracy test accepts values
	 * above 0 and up to 50 meters.
	 */
	private class MyLocationListener implements LocationListener {

		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
			if(((location.getAccuracy() <= 50) && (location.getAccuracy() > 0))){
			}

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	}

	message message = new message(this);

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Removing the listener here keeps the location manager from calling back into a destroyed
	 * activity.
	 */
	public void onDestroy() {
		super.onDestroy();

		removeListeners();
		if (activity_is_create)
			activity_is_create = false;

	}

	/**
	 * Orientation is locked and the static reference assigned before super.onCreate runs.
	 */
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		UploadpesvimagemanualController = Uploadpesvimagemanual.this;
		super.onCreate(savedInstanceState);
		// When canGetLocation is false the user is shown the settings alert; the rest of onCreate
		// still runs either way.
		GPSTracker gps = new GPSTracker(this);

		// Check if GPS enabled
		if (gps.canGetLocation()) {
		} else {
			// Can't get location.
			// GPS or network is not enabled.
			// Ask user to enable GPS/network in settings.
			gps.showSettingsAlert();
		}
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();

        // The network provider is preferred and GPS is used only when network is disabled; with
        // both disabled no updates are requested.
        if (locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MINIMUM_TIME_BETWEEN_UPDATES,
                            MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationManager
                            .requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    MINIMUM_TIME_BETWEEN_UPDATES,
                                    MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
        }		String state = Environment.getExternalStorageState();
		/* First of all, we need to state that we are expecting an SD Card */
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// Storage counts as available only when its state is exactly MEDIA_MOUNTED.
			sdcard = true;
			/* Check if our APP folder exists and if it doesn't we create it */
			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/fivepostal");
			// mkdir creates only the last directory; if it fails, success stays false and no
			// layout is set.
			if(!folder.exists()){
				success = folder.mkdir();
		    } else {
		    	success = true;
		    }
			if(success)
				rootpath = folder.toString() + "/";
		}

		// When storage or the folder is unavailable, setContentView is skipped entirely.
		if (sdcard && success) {
			activity_is_create = true;
			setContentView(R.layout.layout_24);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			final String dot = getResources().getString(R.string.dot);

			//get the layout
			final LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);

			// The probe query decides between the upload screen and the red no-connection message;
			// a failed probe may also show its own exception alert first.
			if(validateconntoapi()){

				//getting form of message
				final String nameMessenger = getNamemessenger();
				final TextView titleProcess = new TextView(this);

				titleProcess.setText("Si desea subir los PESV, HSEQ o COVID han procesado por parte de "+nameMessenger+", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube las imágenes de una o mas PESV, HSEQ o COVID\n");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);

				//end form of message

				//Contar las imágenes registradas en la BD
				hseq_image hseq_image = new hseq_image(this);
				hseq_image.open();
				// A null condition is passed; this number only labels the button until the listing
				// below replaces it with the rows actually shown.
				final Integer counted_hseq_image = hseq_image.count(null);
				hseq_image.close();

				final Button btnsendform = new Button(this);

				btnsendform.setText("Subir "+ counted_hseq_image +" imágenes de PESV, HSEQ o COVID");
				btnsendform.setTextSize(20);
				btnsendform.setTextColor(Color.parseColor("#ffffff"));
				btnsendform.setBackgroundColor(Color.parseColor("#343a40"));
				btnsendform.setClickable(true);
				btnsendform.setFocusable(true); 
				btnsendform.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				DetailProcess.addView(btnsendform);

				btnsendform.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(final View v) { 
						//Code to send data
						if (validateconntoapi()) {

							// The check uses the count taken in onCreate, before missing files
							// were pruned, so rows added later are not seen until the activity is
							// recreated.
							if(counted_hseq_image>0){

								try{

									String tmpidmsn = getIdmessenger();
									String cityid = getftcityid();

									// False means at least one image failed to decode or insert;
									// an exception thrown during the upload goes to the catch and
									// shows a different alert.
									if(insertImageHseq(tmpidmsn, cityid))
										showAlertmsn("Se realiza proceso de transmisión");
									else
										showAlertmsn("Algunas imágenes no se pudieron transmitir, intente mas tarde");

								} catch (Exception e) {
									System.out.println("Existio un error enviando form " + e);
									showAlertmsn("Error en la transmisión de imágenes, intente mas tarde");
								}

							} else {
								showAlertmsn("No hay datos para transmitir");
							}

						} else {

							showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");

						}


					}
				});

				// The table is built only when the store reported rows.
				if(counted_hseq_image>0){

					final TextView titleTable = new TextView(this);

					titleTable.setText("\nA continuación se listan las imágenes de los PESV, HSEQ, COVID procesados con la cantidad de fotografias que cada una tiene");
					titleTable.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					titleTable.setTextColor(Color.parseColor("#00348c"));

					DetailProcess.addView(titleTable);

					final TextView list_tag_tv = new TextView(this);

					// Provisional label; it is overwritten after the loop with the number of rows
					// that still had a file.
					list_tag_tv.setText("\nLISTADO " + counted_hseq_image);
					list_tag_tv.setTextAppearance(this, android.R.style.TextAppearance_Small);
					list_tag_tv.setTextColor(Color.parseColor("#00348c"));

					DetailProcess.addView(list_tag_tv);

					// ready form table to details
					// creates a table layout in code
					final TableLayout tabletag = new TableLayout(this);

					// creates a new row in code, used as the header
					final TableRow rowTitletag = new TableRow(this);

					// sets all the flags on the table to stretch and shrink as
					// needed
					tabletag.setLayoutParams(new TableLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					// Shrinking and stretching all columns makes the two columns share the table
					// width.
					tabletag.setShrinkAllColumns(true);
					tabletag.setStretchAllColumns(true);
					// creates a new dark gray background for the table row in code
					rowTitletag.setBackgroundColor(Color.parseColor("#343a40"));

					// creates a new cell in code, which has the appearance of a
					// label as the first column header
					final TextView titletagtv = new TextView(this);
					titletagtv.setTextColor(Color.parseColor("#ffffff"));
					// Header cells; the body rows put account under the first and idUnique under
					// the second.
					titletagtv.setText(String.valueOf("guia"));

					// creates a new cell in code, which has the appearance of a
					// label as the second column header
					final TextView titlesendertv = new TextView(this);
					titlesendertv.setTextColor(Color.parseColor("#ffffff"));
					titlesendertv.setText(String.valueOf("path"));

					// Adding the table cells created in code inside the top table
					// row created in code
					rowTitletag.addView(titletagtv);
					rowTitletag.addView(titlesendertv);

					// adding the top row created in code to the table layout
					tabletag.addView(rowTitletag);

					//table summary content
					// retrieves all the stored images
					hseq_image.open();
					// Of these columns, only id, path, step, account and idUnique affect the
					// table.
					String[] strings = new String[] { "id", "process_id",
							"account", "path", "step", "request_id", "idUnique" };

					Cursor c_hseq_image = hseq_image.fetchAll(strings, null,
							null);
					int listed = 0;

					// On an empty cursor moveToFirst is false, so listed stays 0 and the labels
					// show 0.
					if (c_hseq_image.moveToFirst()) {
						do {
							final String id = c_hseq_image.getString(c_hseq_image.getColumnIndex("id"));
							final String form_id = c_hseq_image.getString(c_hseq_image.getColumnIndex("process_id"));
							final String account = c_hseq_image.getString(c_hseq_image.getColumnIndex("account"));
							final String path = c_hseq_image.getString(c_hseq_image.getColumnIndex("path"));
							final String step = c_hseq_image.getString(c_hseq_image.getColumnIndex("step"));
							final String request_id = c_hseq_image.getString(c_hseq_image.getColumnIndex("request_id"));
							final String idUnique = c_hseq_image.getString(c_hseq_image.getColumnIndex("idUnique"));

							// creates a new row in code, used for the image data
							final TableRow rowtag = new TableRow(this);

							rowtag.setPadding(0, 0, 0, 0);
							rowtag.setBackgroundColor(Color.LTGRAY);

							File file_image = new File(path);

							// drop the record when its image file is gone
							if(!file_image.exists()) {
								// deleteImage removes the record matching id, path and step;
								// continue in a do-while jumps to the moveToNext test, so the loop
								// goes on. Example: 3 rows with one missing file leaves listed at
								// 2.
								deleteImage(id, path, step); 

								continue;
							}
							// creates the cells of the row
							final TextView sender_name_tagtv = new TextView(this);
							sender_name_tagtv.setTextColor(Color.parseColor("#00348c"));
							sender_name_tagtv.setTextSize(8);
							sender_name_tagtv.setText(String.valueOf(account));
							final TextView reseiver_name_tagtv = new TextView(this);
							reseiver_name_tagtv.setTextColor(Color.parseColor("#00348c"));
							reseiver_name_tagtv.setTextSize(8);

							reseiver_name_tagtv.setText(String.valueOf(idUnique));

							// Adding the table cells created in code inside the
							// table row created in code
							rowtag.addView(sender_name_tagtv);
							rowtag.addView(reseiver_name_tagtv);
							tabletag.addView(rowtag);
							listed++;

						} while (c_hseq_image.moveToNext());


					} // end if for process table
					// Example: counted 3 with one pruned row yields "LISTADO 2" and "Subir 2".
					list_tag_tv.setText("\nLISTADO " + listed);
					btnsendform.setText("Subir "+ listed +" imágenes de PESV, HSEQ o COVID");
					// The cursor is closed before the store it came from.
					c_hseq_image.close();

					hseq_image.close();
					//add tabletag to layout
					DetailProcess.addView(tabletag);

					final TextView space_two_tv = new TextView(this);

					space_two_tv.setText("\n");
					space_two_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space_two_tv.setTextColor(Color.parseColor("#00348c"));

					DetailProcess.addView(space_two_tv);

				}

			} else {
				// without connection
				showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");

				final TextView titleProcess = new TextView(this);
				titleProcess.setText("No hay conexión, intente mas tarde");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor("#c10015"));
				DetailProcess.addView(titleProcess);

			} // end else without connection

			// tab
			Resources res = getResources(); // Resource object to get Drawables
			TabHost tabs = (TabHost) findViewById(android.R.id.tabhost); // The
																			// activity
																			// TabHost
			tabs.setup();

		  TabHost.TabSpec spec; // Reusable TabSpec for each tab

		  // Create a TabSpec for each tab and add it to the TabHost
		  spec = tabs.newTabSpec("mitab2");

		  // tab pendientes
		  spec.setContent(R.id.tab1);
		  spec.setIndicator("Pendientes ",
							res.getDrawable(R.drawable.pass_1));
		  tabs.addTab(spec);

		  // end tab sheet

		} 

	}
	/**
	 * For each stored record whose file exists on mounted storage, decodes the image, re-encodes
	 * it as JPEG at quality 85, turns the bytes into a 0x hex literal inside an INSERT, and sends
	 * it compressed through MysqlConnect. On success the file and record are deleted; on failure
	 * both stay for a later try and the result becomes false. Records with a missing file or
	 * unmounted storage are skipped without changing the result. An empty store returns true, and
	 * exceptions reach the caller after the finally block closes the cursor and store.
	 */
	private boolean insertImageHseq(String tmpidmsn, String cityid){
		hseq_image hseq_image = new hseq_image(this);        
		hseq_image.open();
		
		String[] fields = new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime", "datetime", "idUnique" };
		
		Cursor c = hseq_image.fetchAll(fields, null,
				null);
		boolean allSent = true;

		try {
		if (c.moveToFirst()) {
			do {
				final String image_id =  c.getString(c.getColumnIndex("id"));
				final String image_user_id = c.getString(c.getColumnIndex("user_id"));
				final String image_process_id = c.getString(c.getColumnIndex("process_id"));
				final String image_request_id = c.getString(c.getColumnIndex("request_id"));
				final String image_account = c.getString(c.getColumnIndex("account"));
				final String image_step = c.getString(c.getColumnIndex("step"));
				final String image_path = c.getString(c.getColumnIndex("path"));
				final String image_gpstime = c.getString(c.getColumnIndex("gpstime"));
				final String image_datetime = c.getString(c.getColumnIndex("datetime"));
				final String idUnique = c.getString(c.getColumnIndex("idUnique"));

				// Storage state is read again for every record, so unmounting mid-loop skips the
				// remaining records.
				final String state = Environment.getExternalStorageState();
				Bitmap bitmap;
				File tmp_path_p1;
				if (Environment.MEDIA_MOUNTED.equals(state)) {

					tmp_path_p1 = new File(image_path);
					if(tmp_path_p1.exists()){
						bitmap = (BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath()));	  
						if(bitmap == null){
							// An undecodable file marks the run as incomplete; continue moves to
							// the next row and leaves that record and file in place.
							allSent = false;
							continue;
						}
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// Quality 85 re-encodes every image, so the size sent can differ from the
						// stored file.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);

						// image sent as a hex literal inside the SQL statement
						String sblob1 =(HexUtilityes.byte2hex(stream.toByteArray()));	  

						Boolean tempPhotoSynced1 = false;
						String imageInsert = "0x" + sblob1;

						// The messenger id fills both user_creator and userid, and created_at
						// takes the server time from NOW().
						if(MysqlConnect.insertImageSql(MysqlConnect.compress("INSERT INTO process_hseq_images (id, user_creator, created_at, userid, process_id, process_hseq_id, step, path, gpstime, datetime, image ) VALUES(null, "+tmpidmsn+", NOW(), '"+tmpidmsn+"', '"+image_process_id+"', '"+idUnique+"', '"+image_step+"', '"+image_path+"', '"+image_gpstime+"', '"+image_datetime+"', "+imageInsert+" )"))){

							tempPhotoSynced1 = true;

							if(tempPhotoSynced1){
								// File and record are removed only after the insert reports
								// success, so a failed send can be retried.
								tmp_path_p1.delete();
								hseq_image.delete(image_id);
							}
						} else {
							allSent = false;
						}

					}

				}


			}while(c.moveToNext());

		}
		} finally {
			// Runs even when an exception escapes the loop, so the cursor and store are always
			// closed.
			c.close();
			hseq_image.close();
		}
		return allSent;

	}

	/**
	 * Counts records whose process_id equals tagid; the value is placed into the condition
	 * unquoted.
	 */
	private Integer conted_image_tag(final String tagid){

		hseq_image image = new hseq_image(this);				
		image.open();
		Integer counted_image = image.count("process_id = "+tagid);
		image.close();
		return counted_image;
	}
	/**
	 * Returns the name of the postal row with the given id, or an empty string when none matches;
	 * the store and cursor are closed on both branches.
	 */
	private String postal_name(String id){

		postal postal = new postal(this);
		String postal_name = "";
		postal.open();

		String strings[] = new String[] { "name" };
		String where = "id = " + id;

		Cursor c = postal.fetchAll(strings, where, null);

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
	 * Sends a compressed count query on the version table and reports true only when rowsetSql
	 * returns a non-null result. A null result gives false silently, while an exception shows its
	 * text in an alert and also returns false.
	 */
	private boolean validateconntoapi(){
		boolean tmpresq =false;

		try{

			String sqlConn = "SELECT count(*) FROM version WHERE 1 ";

			String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
			List<List<String>> tmpversion = new ArrayList<List<String>>();
			tmpversion = MysqlConnect.rowsetSql(sqlprocesscodificate);

			if(tmpversion!=null){
				//Existe la conexión
				tmpresq = true;
			}		
		}catch(Exception e){
			//Sin conexión a servicio serializado
			System.out.println("Without Connection to WS(FiveLogistics)"+e);
			showAlertmsn(""+e);
		}

		return tmpresq;

	}

	/**
	 * Shows a dialog with the message and a single OK button that dismisses it.
	 */
	public void showAlertmsn(String message){
		AlertDialog ad = new AlertDialog.Builder(this)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {   
				dialog.dismiss();
			}
		})
		.setMessage(message)
		.create();
		ad.show();
	}

	/**
	 * Both null checks let the method be called more than once; clearing locationManager makes
	 * later calls do nothing.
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
	 * Get the current messenger id
	 **/
	private String getIdmessenger(){

		// Returned unchanged when the messenger table has no rows.
		String tmpmsnid = "0";

		msn.open();

		String strings[] = new String[] { "messengerid" };
		String where = null;

		Cursor c = msn.fetchAll(strings, where, null);

		// Only the first row is read, even when the table holds several messengers.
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
	 * Get the current city id
	 **/
	private String getftcityid(){
		// Builds its own model rather than using the msn field, and closes it on both branches.
		MessengerModel msn = new MessengerModel(this);

		String tmpcityid = "0";

		msn.open();

		String strings[] = new String[] { "city_id" };
		String where = null;

		Cursor c = msn.fetchAll(strings, where, null);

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
	 * Get the current messenger name
	 **/
	private String getNamemessenger(){
		MessengerModel msn = new MessengerModel(this);
		// The name defaults to "0" when no messenger row exists, and that text then appears in the
		// heading built in onCreate.
		String tmpmsnid = "0";

		msn.open();

		String strings[] = new String[] { "nameuser" };
		String where = null;

		Cursor c = msn.fetchAll(strings, where, null);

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

	/**
	 * Deletes only the records that match all three values, each quoted inside the condition
	 * string.
	 */
	private void deleteImage(String id, String path, String step){

		hseq_image conn_image = new hseq_image(this);        
		conn_image.open();
		String where = "id='"+id+"' AND path='"+path+"' AND step = '"+step+"'";

		conn_image.deleteByCondition(where);

		conn_image.close();

	}

}
