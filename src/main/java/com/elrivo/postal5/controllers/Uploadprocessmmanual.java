/*
 * Lists the locally stored guides that are ready to upload (process rows with localstate = 1),
 * each with its photo count, and uploads them and their photos to a remote database through
 * MysqlConnect when the button is tapped. onCreate builds the screen only when external storage is
 * mounted and the fivepostal folder exists or can be created. It also checks the remote service
 * first and shows an offline notice when that check fails. setProcess drives the upload: for each
 * pending row it sends that row's images through insertImage, then updates the tag and adds a
 * track entry, and deletes the local row only after both writes succeed. The messenger id, city
 * and name come from the first row of the local messenger table.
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
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.processModel;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Uploadprocessmmanual extends Activity {
	
	// The minimum distance to change Updates in meters
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
    // The minimum time between updates in milliseconds
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    
    /**
     * Assigned to the current instance in onCreate, before super.onCreate runs.
     */
    public static Activity UploadprocessmmanualController;
    
    /**
     * Shares its name with the inner class below. It is set in onCreate, and removeListeners needs
     * it to unregister location updates.
     */
    private LocationListener MyLocationListener;
    protected LocationManager locationManager;
    
    /**
     * sdcard and success are set only in onCreate, and both must be true before any layout is
     * inflated.
     */
    boolean sdcard = false;
    boolean success = false;
    /**
     * Static, so its value is shared by all instances. It becomes true once a screen is built and
     * is reset in onDestroy.
     */
    static boolean activity_is_create = false;
    /**
     * Set to the fivepostal folder path with a trailing slash when that folder is available, and
     * left "" otherwise.
     */
    private static String rootpath = "";

    /**
     * Both models are built with this activity as context and are opened and closed around each
     * use.
     */
    MessengerModel msn = new MessengerModel(this);
    processModel process = new processModel(this);
    
    private class MyLocationListener implements LocationListener 
	{
	    /**
	     * Accepts only fixes whose reported accuracy is above 0 and at most 50 metres. getAccuracy
	     * returns 0 when a fix carries no accuracy, so those fixes are excluded too.
	     */
	    @SuppressLint("InlinedApi") 
	    public void onLocationChanged(Location location) 
	    {
	    	// The Accuracy is within the required range
	    	if (location.getAccuracy() <= 50 && location.getAccuracy() > 0)
	    	{

	    	}
	    	// End deal with Location Changed
	    }
	
	    /**
	     * The LocationListener interface requires these callbacks; provider and status changes are
	     * ignored.
	     */
	    public void onProviderDisabled(String s) {}
	
	    public void onProviderEnabled(String s) {}
	
	    public void onStatusChanged(String s, int i, Bundle b) {}
	}
    
	public void onResume() {
		super.onResume();
	}

	/**
	 * Stops location updates and clears the static flag, so the next instance starts from false.
	 */
	public void onDestroy() {
		super.onDestroy();
		// Remove the listeners
		removeListeners();
		if(activity_is_create == true) {
			activity_is_create = false;
		}
	}
	

	@SuppressLint("NewApi")
	public void onCreate(final Bundle savedInstanceState) {

		
		//Lock Orientation in Portrait Mode
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//inicialize Activity
		UploadprocessmmanualController = this;
		// Runs after the orientation lock and the static assignment above.
		super.onCreate(savedInstanceState);
		
		
		//Call GPS Tracker Class
		GPSTracker gps = new GPSTracker(Uploadprocessmmanual.this);
		
		// check if GPS enabled		
		if (!gps.canGetLocation()) {
			 // can't get location
			 // GPS or Network is not enabled
	         // Ask user to enable GPS/network in settings
	         gps.showSettingsAlert();
		}
		
		
		// Get the location manager
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();

		// The network provider is preferred, and GPS is used only when network location is
		// disabled. When neither is enabled, no updates are requested.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
		{
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		} 
		else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
		{
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}

		String state = Environment.getExternalStorageState();
	    // Storage state is checked once here, and again for each image in insertImage.
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        sdcard = true;
	        File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal"); //The folder where the jpeg images will be saved
	        if (folder.exists()){
	            success = true;
	        }else{
	            // mkdir creates only the last folder level and returns false on failure. In that
	            // case success stays false and the screen below is never built.
	            success = folder.mkdir();
	        }
	        if(success){
	            // The trailing slash lets a file name be appended directly.
	            rootpath  = folder.toString() + "/";
	        }
	    }

	    
	    // When storage or the folder is unavailable, no content view is set and the activity stays
	    // empty.
	    if(sdcard && success){
			
			activity_is_create = true;
			setContentView(R.layout.layout_24);        
			getActionBar().setDisplayHomeAsUpEnabled(true);
			
			
			getResources().getString(R.string.dot);
			//Principal container for the process detail
			final LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
			
			if (validateconntoapi() == true) {
				// getNamemessenger returns "0" when the messenger table is empty, and that text
				// then appears in the message.
				final String nameMessenger = getNamemessenger();
				
				TextView titleProcess = new TextView(this);
				titleProcess.setText("Si desea subir las guias que se han procesado por parte de " + nameMessenger+", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube los datos y las imágenes de una o mas guías" + "\n");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);
				
				process.open();
				// This count is read once and captured by the click listener. After an upload, the
				// label and the check on tap still show this creation-time count until the
				// activity is created again.
				final Integer counted_process = process.count("localstate = 1");
				process.close();
				
					// The button is added even when the count is 0; tapping it then shows the "no
					// data" message.
					Button btnsendform = new Button(this);
					btnsendform.setText("Subir " + counted_process + " guías");
					btnsendform.setTextSize(20);
					btnsendform.setTextColor(Color.parseColor("#ffffff"));
					btnsendform.setBackgroundColor(Color.parseColor("#1976d2"));
					btnsendform.setClickable(true);
					btnsendform.setFocusable(true);
					btnsendform.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					DetailProcess.addView(btnsendform);
					
					btnsendform.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Connectivity is checked again on every tap, because the state may
							// have changed since onCreate.
							if (validateconntoapi() == true) {
								if(counted_process > 0) {
									try {
										final String tmpidmsn = getIdmessenger();
										// setProcess wraps any failure in a RuntimeException,
										// which is caught below. Rows uploaded before the failure
										// are already deleted locally, so a retry sends only the
										// rest.
										setProcess(tmpidmsn);
										// setProcess reports no per-row result. This message
										// therefore appears whenever no exception escapes, even if
										// some rows stayed local because an insert returned false.
										showAlertmsn("Se realiza proceso de transmisión");
									}
									catch (Exception e) {
				                        System.out.println("Existio un error enviando form " + e);
				                        showAlertmsn("Error en el proceso de transmisión, intente mas tarde");
				                    }
								}
								else {
									showAlertmsn("No hay planillas para transmitir");
								}
							}
							else {
								showAlertmsn("Sin conexión a servicio, revise su conexión a internet" + "\n" + "intente mas tarde");
							}
						}
					});
					
					// The header and table are built only when there are pending rows, using the
					// same filter as the count above.
					if(counted_process > 0) {
						//Append Text explaintion tab
						TextView titleTable = new TextView(this);
						titleTable.setText("\n" + "A continuación se listan las guías procesadas con la cantidad de fotografias que cada una tiene");
						titleTable.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						titleTable.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titleTable);
						
						// Append Header
						TextView list_tag_tv = new TextView(this);
						list_tag_tv.setText("\n" + "LISTADO DE GUIAS "+counted_process);
						list_tag_tv.setTextAppearance(this, android.R.style.TextAppearance_Small);
						list_tag_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(list_tag_tv);

						// Table of processed tags
						final TableLayout tabletag = new TableLayout(this);
						TableRow rowTitletag = new TableRow(this);
						tabletag.setLayoutParams(new TableLayout.LayoutParams(
								TableLayout.LayoutParams.FILL_PARENT,
								TableLayout.LayoutParams.FILL_PARENT));
						// Shrinking and stretching every column makes the four columns share the
						// screen width.
						tabletag.setShrinkAllColumns(true);
						tabletag.setStretchAllColumns(true);
						rowTitletag.setBackgroundColor(Color.parseColor("#1976d2"));
						
						TextView titletagtv = new TextView(this);
						titletagtv.setTextColor(Color.parseColor("#ffffff"));
						titletagtv.setText( String.valueOf("Guia"));
						//-------------------------
						TextView titlesendertv = new TextView(this);
						titlesendertv.setTextColor(Color.parseColor("#ffffff"));
						titlesendertv.setText( String.valueOf("Remitente"));
						//-------------------------
						TextView titlereseivertv = new TextView(this);
						titlereseivertv.setTextColor(Color.parseColor("#ffffff"));
						titlereseivertv.setText( String.valueOf("Destinatario"));
						//-------------------------
						TextView titleimagetv = new TextView(this);
						titleimagetv.setTextColor(Color.parseColor("#ffffff"));
						titleimagetv.setText( String.valueOf("Fotos"));
						//-------------------------
						rowTitletag.addView(titletagtv);
						rowTitletag.addView(titlesendertv);
						rowTitletag.addView(titlereseivertv);
						rowTitletag.addView(titleimagetv);
						tabletag.addView(rowTitletag);  
						//--------------------------------------
						process.open();  
						// Uses the same localstate = 1 filter as the count, so the table rows
						// match the number in the header.
						Cursor c_process = process.fetchAll(new String[]{
								"id",
								"sender_name",
								"reseiver_name"
						}, "localstate = 1", null);

						if (c_process.moveToFirst()) {
							do {
								//setting data from local
								final String tagid = c_process.getString(c_process.getColumnIndex("id"));
								final String sender_name = c_process.getString(c_process.getColumnIndex("sender_name"));
								final String reseiver_name = c_process.getString(c_process.getColumnIndex("reseiver_name"));
								
								// Opens the image model for each row while the process model stays
								// open, which adds one count query per listed guide.
								final Integer counted_image = conted_image_tag(tagid);
								
								TableRow rowtag = new TableRow(this);
								rowtag.setPadding(0, 0, 0, 0);
								rowtag.setBackgroundColor(Color.LTGRAY);
								
								TextView tagidtv = new TextView(this);
								tagidtv.setTextColor(Color.parseColor("#00348c"));
								tagidtv.setTextSize(8);
								tagidtv.setText( String.valueOf(tagid));
								//-------------------------
								TextView sender_name_tagtv = new TextView(this);
								sender_name_tagtv.setTextColor(Color.parseColor("#00348c"));
								sender_name_tagtv.setTextSize(8);
								sender_name_tagtv.setText( String.valueOf(sender_name));
								//-------------------------
								TextView reseiver_name_tagtv = new TextView(this);
								reseiver_name_tagtv.setTextColor(Color.parseColor("#00348c"));
								reseiver_name_tagtv.setTextSize(8);
								reseiver_name_tagtv.setText( String.valueOf(reseiver_name));
								//-------------------------
								TextView counted_image_tagtv = new TextView(this);
								counted_image_tagtv.setTextColor(Color.parseColor("#00348c"));
								counted_image_tagtv.setTextSize(8);
								counted_image_tagtv.setText( String.valueOf(counted_image));
								//-------------------------
								rowtag.addView(tagidtv);
								rowtag.addView(sender_name_tagtv);
								rowtag.addView(reseiver_name_tagtv);
								rowtag.addView(counted_image_tagtv);
								tabletag.addView(rowtag);  
							}while (c_process.moveToNext());
						}
						// The cursor is closed before its model.
						c_process.close();
						process.close();

							DetailProcess.addView(tabletag);
							//Append break
							TextView space_two_tv = new TextView(this);
							space_two_tv.setText("\n");
							space_two_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
							space_two_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space_two_tv);
					}
					
			}
	         else 
	         {
	        	// Offline path: the alert plus a red notice replace the button and the table.
	        	showAlertmsn("Sin conexión a servicio, revise su conexión a internet" + "\n" + "intente mas tarde");
	        	TextView titleProcess = new TextView(this);
				titleProcess.setText("No hay conexión, intente mas tarde");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor("#c10015"));
				DetailProcess.addView(titleProcess);
			 }
			
			
            Resources res = getResources();
            // The tab host is set up in both branches, so layout_24 must contain the android
            // tabhost and a tab1 view. setup() must run before addTab when the host is found with
            // findViewById.
            TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);

            tabs.setup();

            TabHost.TabSpec spec = tabs.newTabSpec("mitab2");

            spec.setContent(R.id.tab1);
            spec.setIndicator("Pendientes ",res.getDrawable(R.drawable.pass_1));
            tabs.addTab(spec);

            
		}
	}
	
	
	/**
	 * Counts local images whose process_id equals the given id. The id is put into the filter
	 * unquoted, so "57" becomes "process_id = 57".
	 */
	private Integer conted_image_tag(String tagid) {
		
		imageModel image = new imageModel(this);
		image.open();
		final Integer counted_image = image.count("process_id = " + tagid);
		image.close();
		
		return counted_image;
	}
	
	
	/**
	 * Uploads every pending row. Per row: images first, then the tag UPDATE, then the track
	 * INSERT, and only then the local delete. A row whose step fails stays local for a later
	 * attempt.
	 */
	private void setProcess(String tmpidmsn) {
		
		
		// Read before the process model is opened. The "0" fallback is inserted unquoted into
		// track.
		final String cityid = getftcityid();
		//Open Table DataProcess locally
		process.open();
		
		
		//Verify if we have data
		Integer counted_dataProcess = process.count(null);
		// count(null) counts every row, while the fetch below keeps only localstate = 1. A table
		// holding only other states therefore yields an empty cursor and no uploads.
		if(counted_dataProcess > 0) {
			Cursor c_dataProcess = null;

			try {
				
				c_dataProcess = process.fetchAll(new String[]{	
					"id",
					"localstate",
					"gpslatitude",
					"gpslongitude",
					"gpsaccuracy",
					"gpstime",
					"gpsaltitude",
					"dateTimeTake",
					"plot",
					"dateTimeI",
					"dateTimeO",
					"postal_id",
					"countedImages",
					"observationTake",
					"requestid"
				}, "localstate = 1", null);
				
				if (c_dataProcess.moveToFirst()) {

					do {
						
						final String tagid = c_dataProcess.getString(c_dataProcess.getColumnIndex("id"));
						// account takes its value from the id column as well, and is passed to
						// insertImage.
						final String account = c_dataProcess.getString(c_dataProcess.getColumnIndex("id"));
						c_dataProcess.getString(c_dataProcess.getColumnIndex("localstate"));
						final String gpslatitude = c_dataProcess.getString(c_dataProcess.getColumnIndex("gpslatitude"));
						final String gpslongitude = c_dataProcess.getString(c_dataProcess.getColumnIndex("gpslongitude"));
						final String gpsaccuracy = c_dataProcess.getString(c_dataProcess.getColumnIndex("gpsaccuracy"));
						final String gpstime = c_dataProcess.getString(c_dataProcess.getColumnIndex("gpstime"));
						final String gpsaltitude = c_dataProcess.getString(c_dataProcess.getColumnIndex("gpsaltitude"));
						c_dataProcess.getString(c_dataProcess.getColumnIndex("dateTimeTake"));
						final String plot = c_dataProcess.getString(c_dataProcess.getColumnIndex("plot"));
						c_dataProcess.getString(c_dataProcess.getColumnIndex("dateTimeI"));
						c_dataProcess.getString(c_dataProcess.getColumnIndex("dateTimeO"));
						final String postal_id = c_dataProcess.getString(c_dataProcess.getColumnIndex("postal_id"));
						c_dataProcess.getString(c_dataProcess.getColumnIndex("countedImages"));
						final String observationTake = c_dataProcess.getString(c_dataProcess.getColumnIndex("observationTake"));
						final String requestid = c_dataProcess.getString(c_dataProcess.getColumnIndex("requestid"));
						
						String typereturn_id = "0";
						String typestate_id = "";
						
						// Chooses the state from postal_id: "1" gives state 130 with return id
						// "0", and any other value, such as "4", gives state 131 with return id
						// "4". A null postal_id throws here and ends the whole loop through the
						// catch below.
						if (postal_id.equals("1")) {
							typestate_id = "130";
						}
						else {
							typestate_id = "131";
							typereturn_id = postal_id;
						}
						
						// A row is skipped, keeping its local data and leaving the tag untouched,
						// only when an image insert reports failure. Images already sent were
						// deleted, so the next attempt sends only the rest.
						if (!insertImage(tagid, tmpidmsn, requestid, account)) {
							continue;
						}

						//WS UPDATE TAG SCHEME
						String sql_update_data_process = 
								"UPDATE tag " +
								" SET typestateid = '" + typestate_id + "', " +
								"typereturnid = '" + typereturn_id + "', " +
								"presentdate = NOW(), " +
								"presenttime = NOW(), " +
								"sendMobile = '1', " +
								"observationMobile = '" + observationTake.replace('"', ' ').replace(',', ' ').replace(';', ' ').replace('\'', ' ').replace("'", "").replace('\n', ' ').replace('\r', ' ') + "', " +
								"gpslatitude = '" + escapeSql(gpslatitude) + "', " +
								"gpslongitude = '" + escapeSql(gpslongitude) + "', " +
								"gpsaccuracy = '" + escapeSql(gpsaccuracy) + "', " +
								"gpstime = '" + escapeSql(gpstime) + "', " +
								"gpsaltitude = '" + escapeSql(gpsaltitude) + "', " +
								"plot = '" + escapeSql(plot) + "' " +
								"WHERE " +
								"tag.tagid = '" + escapeSql(tagid) + "' " +
								"AND tag.requestid = '" + escapeSql(requestid) + "' "; 
						
						// observationMobile does not go through escapeSql. Instead, its double
						// quotes, commas, semicolons, single quotes and line breaks become spaces,
						// so "ok, it's" becomes "ok  it s". The track insert runs only when this
						// update reports success.
						if (MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_update_data_process))) { 
							
							// The tag id, state ids, messenger id and city id go in unquoted, and
							// the explanation is cleaned the same way as observationMobile.
							String sqlInsertTrackProcess = 
									"INSERT INTO track (" +
									"tagid, " +
									"typestateid, " +
									"typereturnid, " +
									"datetime, " +
									"userid, " +
									"explanation, " +
									"cityid " +
									") VALUES (" +
									tagid + ", " +
									typestate_id + ", " +
									typereturn_id + ", " +
									"NOW(), " +
									tmpidmsn + ", " +
									"'" + observationTake.replace('"', ' ').replace(',', ' ').replace(';', ' ').replace('\'', ' ').replace('\'', ' ').replace('\n', ' ').replace('\r', ' ') + "', " +
									cityid + " " +
									")";
							
							// The local row is deleted only after both remote writes succeed. If
							// the update succeeds but this insert fails, a later attempt repeats
							// the update for the same row.
							if (MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlInsertTrackProcess))) {
								//then we deleted data
								process.delete(tagid);
							}
						}
						
					}while (c_dataProcess.moveToNext());
				}
	
			}
			catch (Exception e) {
		        System.out.println("No se realiza proceso de post data_process");        
				// The model is closed here because the rethrow skips the close at the end of the
				// method. The finally block still closes the cursor.
				process.close();
				throw new RuntimeException(e);
			}
			finally {
				if (c_dataProcess != null) {
					c_dataProcess.close();
				}
			}
		}
		
		// Also reached when the table is empty, so the model opened above is always closed on
		// normal return.
		process.close();
	}
	
	
	/**
	 * String.valueOf turns null into the text "null". Backslashes are doubled and single quotes
	 * are doubled, so O'Brien\x becomes O''Brien\\x.
	 */
	private static String escapeSql(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Sends every local image of one process row and returns false only when an image insert
	 * reports failure. Images are skipped without affecting the result when storage is unmounted,
	 * the file is missing or it does not decode. An empty cursor returns true.
	 */
	private boolean insertImage(String data_process_id, String tmpidmsn, String request_id, String account) {
		
		//Start clear image from localbase
		imageModel conn_image = new imageModel(this);
		conn_image.open();
		boolean allSent = true;
		
		Cursor c = conn_image.fetchAll(new String[]{	
				"id",
				"user_id",
				"process_id",
				"request_id",
				"account",
				"step",
				"path",
				"gpstime",
				"datetime"
		}, "process_id = '" + data_process_id + "'", null);

		if (c.moveToFirst()) {
			do {
				
				//Setting variables requested
				final String image_id = c.getString(c.getColumnIndex("id"));
				final String image_user_id = c.getString(c.getColumnIndex("user_id"));
				final String image_process_id = c.getString(c.getColumnIndex("process_id"));
				final String image_request_id = c.getString(c.getColumnIndex("request_id"));
				c.getString(c.getColumnIndex("account"));
				final String image_step = c.getString(c.getColumnIndex("step"));
				final String image_path = c.getString(c.getColumnIndex("path"));
				final String image_gpstime = c.getString(c.getColumnIndex("gpstime"));
				final String image_datetime = c.getString(c.getColumnIndex("datetime"));
								
				//Start sending images from localbase
				String state = Environment.getExternalStorageState();

				if (Environment.MEDIA_MOUNTED.equals(state)) {

					File tmp_path_p1 = new File(image_path);
					
					// A missing file leaves the local image row in place, and it is retried on the
					// next upload.
					if(tmp_path_p1.exists()){

		                // In a do-while loop, continue jumps to the moveToNext test, so a file
		                // that will not decode just moves on to the next image.
		                Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
		                if (bitmap == null) {
		                	continue;
		                }

		        		//Compress the image to JPEG and encode it as hex for the insert
						final ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// Every image is re-encoded as JPEG at quality 85, whatever its stored
						// format.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
						String sblob1 = HexUtilityes.byte2hex(stream.toByteArray());
						// The "0x" prefix makes a hex literal that is placed unquoted in the
						// VALUES list.
						final String imageParce = "0x" + sblob1; 
						// A null id leaves the server to assign it. The user id is unquoted, and
						// the other local values are quoted as read.
						final String sqlImage = "INSERT INTO imagesMobile (" +
								"id, " +
								"ft_user_creator, " +
								"created_at, " +
								"tagid, " +
								"requestid, " +
								"step, " +
								"path, " +
								"gpstime, " +
								"datetime, " +
								"image " +
								") VALUES(" +
								"null, " +
								image_user_id + ", " +
								"NOW(), " +
								"'" + image_process_id + "', " +
								"'" + image_request_id + "', " +
								"'" + image_step + "', " +
								"'" + image_path + "', " +
								"'" + image_gpstime + "', " +
								"'" + image_datetime + "', " +
								imageParce + " " +
								")";
						
						// On success, both the file on storage and the local image row are
						// removed, so a retry never resends this image.
						if (MysqlConnect.insertImageSql(MysqlConnect.compress(sqlImage)))
						{
							tmp_path_p1.delete();
							conn_image.delete(image_id);
						}
						else {
							allSent = false;
						}
							
					}

				}
				
			}while (c.moveToNext());
		}
		
		c.close();
		conn_image.close();
		//End clear image from localbase
		return allSent;
	}

	
	//Verify conection to API path
	private boolean validateconntoapi() 
	{
		// Returns true only when the version query yields a non-null rowset. Any exception is
		// shown as an alert with its text and leaves the result false.
		boolean result = false;
		try 
		{
			String sqlConn = "SELECT count(*) FROM version WHERE 1 ";
			String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
			Object rsMessenger = MysqlConnect.rowsetSql(sqlprocesscodificate);
			if (rsMessenger != null) 
			{
				result = true;
			} 
			else 
			{
				result = false;
			}
		} 
		catch (Exception e) 
		{
			System.out.println("Without Connection to WS(ParcelHub)" + e);
			showAlertmsn("" + e);
		}
		return result;
	}
	
	
	/**
	 * Shows a dialog bound to this activity with the given message and a single OK button that
	 * only dismisses it.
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
	 * Unregisters the listener and then clears the manager, so a second call does nothing.
	 */
	public void removeListeners() 
	{
		if (locationManager != null && MyLocationListener != null) 
		{
			locationManager.removeUpdates(MyLocationListener);
		}
		if (locationManager != null) 
		{
			locationManager = null;
		}
	}
	
	/**
	 * Returns the messengerid from the first row of the local messenger table, or "0" when the
	 * table is empty. It uses the field model, while the two readers below build their own.
	 */
	private String getIdmessenger() 
	{
     String tmpmsnid = "0";
		
		//Open local msn table
		msn.open();
		Cursor c = msn.fetchAll(new String[]{
                "messengerid"
        }, null, null);
		// Verify is not empty
		if(c.moveToFirst()) {
			final String mess = c.getString(c.getColumnIndex("messengerid"));
    		tmpmsnid = mess;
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
	 * Returns city_id from the first messenger row, or "0" when there are no rows.
	 */
	private String getftcityid() 
	{
		MessengerModel msn = new MessengerModel(Uploadprocessmmanual.this);
        String tmpcityid = "0";
		
		//Open local msn table
		msn.open();
		Cursor c = msn.fetchAll(new String[]{
                "city_id"
        }, null, null);
		// Verify is not empty
		if(c.moveToFirst()) {
			final String mess = c.getString(c.getColumnIndex("city_id"));
			tmpcityid = mess;
			msn.close();
			c.close();
		}
		else 
		{   
			msn.close();
			c.close();
		}
		
		return tmpcityid;
	}
	
	/**
	 * Returns nameuser from the first messenger row. The fallback is "0", which then appears in
	 * the screen text.
	 */
	private String getNamemessenger() 
	{
        MessengerModel msn = new MessengerModel(Uploadprocessmmanual.this);
        String tmpmsnid = "0";
		
		//Open local msn table
		msn.open();
		Cursor c = msn.fetchAll(new String[]{
                "nameuser"
        }, null, null);
		// Verify is not empty
		if(c.moveToFirst()) {
			final String mess = c.getString(c.getColumnIndex("nameuser"));
    		tmpmsnid = mess;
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
