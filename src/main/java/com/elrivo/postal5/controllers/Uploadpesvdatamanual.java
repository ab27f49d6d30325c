/*
 * Shows the locally stored HSEQ/PESV process records and uploads them to a remote MySQL service
 * when the user taps a button. onCreate first makes sure external storage holds a "fivepostal"
 * folder. It then probes the service with validateconntoapi and builds the screen in code: a
 * prompt naming the messenger, an upload button labelled with the record count, and a table of
 * records. Tapping the button calls setHseq, which turns each pending local row into an INSERT
 * statement, sends it through MysqlConnect and deletes the local row once the send succeeds.
 * Location updates are registered in onCreate and released in onDestroy through removeListeners.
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
import android.widget.TabHost.TabSpec;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.config.MysqlConnect;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.message;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.process_hseq;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Uploadpesvdatamanual extends Activity {

	/**
	 * Both flags are set only in onCreate, and the layout is inflated only when both are true;
	 * otherwise the activity stays blank.
	 */
	boolean sdcard=false;
	boolean success=false;
	/**
	 * Shared instance used by getIdmessenger; the other helper getters build their own
	 * MessengerModel.
	 */
	MessengerModel msn = new MessengerModel(Uploadpesvdatamanual.this);
	message message = new message(Uploadpesvdatamanual.this);
	
	
	/**
	 * Set to this in onCreate, so it holds the most recently created instance for code that needs
	 * this activity's context.
	 */
	public static Activity UploadpesvdatamanualController;
	/**
	 * Becomes true only after the storage check passes, and is reset in onDestroy.
	 */
	static boolean activity_is_create = false;
	@Override
	public void onResume() {
	    super.onResume();
	}
	
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Unregisters the location listener so the LocationManager stops delivering fixes to a
	    // destroyed activity.
	    removeListeners();
	    if(activity_is_create){
	    	activity_is_create = false;
	    	
	    }
	}
	
	
	/**
	 * Folder path with a trailing slash; it stays empty when the folder cannot be found or
	 * created.
	 */
	private static String rootpath="";
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {		
 		
		// Portrait is locked before super.onCreate, so the dynamically built views are never
		// rebuilt for landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	/**
    	 * Define the current context of menu route Activity
    	 */
    	UploadpesvdatamanualController = this;
     	
		super.onCreate(savedInstanceState);
		
		// Only prompts for the location settings; this screen continues whether or not the user
		// enables them.
		GPSTracker gps = new GPSTracker(Uploadpesvdatamanual.this);
		 // check if GPS enabled     
        if(!gps.canGetLocation()){
 		 	// can't get location
 		 	// GPS or Network is not enabled
 		 	// Ask user to enable GPS/network in settings
 		 	gps.showSettingsAlert();
 		}
		
		/**
		 * Request the GPS location listener 
		 * 
		 * */
         
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The network provider is preferred and GPS is used only when network is off; if both are
        // off, no listener is registered. Updates arrive at most every 1000 ms or 1 m.
        MyLocationListener = new MyLocationListener();
        // Get updates from the GPS and Network providers
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
        	locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, 
                    MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        	locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, 
                    MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
        }
		
		/* VALIDA SI HAY TARJETA */
		String state = Environment.getExternalStorageState();
		// mkdir creates only the last path level, so this relies on the external storage root
		// existing, which holds when state is MEDIA_MOUNTED.
		if (Environment.MEDIA_MOUNTED.equals(state)){
			this.sdcard = true;		    
		    File folder = new File(Environment.getExternalStorageDirectory()+"/fivepostal");
		    if(folder.exists()){
		    	this.success = true;
		    }else{
		    	this.success = folder.mkdir();		    	
		    }
		    if (this.success){
		    	rootpath = folder.toString() +"/";		    	
		    }
		}
		
		// Every UI step below, including the tab setup, runs only inside this branch.
		if (sdcard && success) {
			
			activity_is_create = true;
			setContentView(R.layout.layout_24);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			
			String dot = getResources().getString(R.string.dot);
			
			LinearLayout DetailProcess = (LinearLayout)findViewById(R.id.detail_process);
			// The probe runs on the calling thread before any content is added; on failure the
			// else branch shows an alert and a red notice instead of the upload controls.
			if(validateconntoapi()){
				//Se valida mensajero
				String name = getNamemessenger();
				
				TextView titleProcess = new TextView(Uploadpesvdatamanual.this);
				titleProcess.setText(String.valueOf("Si desea subir los PESV, HSEQ o COVID han procesado por parte de "+name+", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube los datos de una o mas PESV, HSEQ o COVID"+"\n"));
				titleProcess.setTextAppearance(Uploadpesvdatamanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);
				process_hseq process_hseq = new process_hseq(Uploadpesvdatamanual.this);
				

				process_hseq.open();
				// The count passes a null filter, so it covers every local record. It is final so
				// the click listener can read it, which also means it keeps the value from
				// creation time and is not refreshed after an upload.
				final Integer counted_process_hseq = process_hseq.count(null);
				process_hseq.close();
				
				String Labelcounted_process_hseq = "reporte a guías";
			
			
				
				Button btnsendform = new Button(Uploadpesvdatamanual.this);
				// With 3 stored records the label reads "Subir 3 reporte a guías".
				btnsendform.setText("Subir "+counted_process_hseq+" "+Labelcounted_process_hseq);
				btnsendform.setTextSize(20);
				btnsendform.setTextColor(Color.parseColor("#ffffff"));
				btnsendform.setBackgroundColor(Color.parseColor("#6f82c1"));
				btnsendform.setClickable(true);
				btnsendform.setFocusable(true);
				btnsendform.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				DetailProcess.addView(btnsendform);
				// Each tap re-probes the connection before uploading, because the result from
				// onCreate may no longer hold.
				btnsendform.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						if(validateconntoapi()){
							
							// A zero count shows "No hay datos para transmitir" without touching
							// the database.
							if(counted_process_hseq > 0){
								try{
									
									// Returns messengerid from the first messenger row, or "0"
									// when the table is empty.
									String tmpidmsn = getIdmessenger();
									String tmpcityid = getftcityid();
									
									
									// setHseq catches its own exceptions, so the confirmation
									// below appears even when some rows failed to send.
									setHseq(tmpidmsn);
									showAlertmsn("Se realiza proceso de transmisión");
									
									}catch(Exception e){
										System.out.println("Existio un error enviando form "+e);
										
									}
							}else{
								showAlertmsn("No hay datos para transmitir");
							}
							
						}else{
							showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");				
						}				
					}
				});
				
				
				// The listing and its table are built only when at least one record exists.
				if(counted_process_hseq > 0){
					TextView titleTable = new TextView(Uploadpesvdatamanual.this);
					titleTable.setText(String.valueOf("\n"+"A continuación se listan los PESV, HSEQ, COVID procesados con la cantidad de fotografias que cada una tiene"));
					titleTable.setTextAppearance(Uploadpesvdatamanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
					titleTable.setTextColor(Color.parseColor("#00348c"));		
					DetailProcess.addView(titleTable);	
					
					
					
					TextView list_tag_tv = new TextView(Uploadpesvdatamanual.this);
					list_tag_tv.setText(String.valueOf("\n"+"LISTADO DE REPORTE A GUIAS "+counted_process_hseq));
					list_tag_tv.setTextAppearance(Uploadpesvdatamanual.this, android.R.style.TextAppearance_Small);
					list_tag_tv.setTextColor(Color.parseColor("#00348c"));		
					DetailProcess.addView(list_tag_tv);	
					
					
					
					
					TableLayout tabletag = new TableLayout(Uploadpesvdatamanual.this);
					tabletag.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
					// Shrink and stretch together make the three columns share the screen width.
					tabletag.setShrinkAllColumns(true);
					tabletag.setStretchAllColumns(true);
					
					TableRow rowTitletag = new TableRow(Uploadpesvdatamanual.this);
					rowTitletag.setBackgroundColor(Color.parseColor("#6f82c1"));
					
					TextView titletagtv = new TextView(Uploadpesvdatamanual.this);
					titletagtv.setTextColor(Color.parseColor("#ffffff"));
					titletagtv.setText(String.valueOf("id"));
					
					TextView titlesendertv = new TextView(Uploadpesvdatamanual.this);
					titlesendertv.setTextColor(Color.parseColor("#ffffff"));
					titlesendertv.setText(String.valueOf("Fecha"));
					
					TextView titlereseivertv = new TextView(Uploadpesvdatamanual.this);
					titlereseivertv.setTextColor(Color.parseColor("#ffffff"));
					titlereseivertv.setText(String.valueOf("Observaciones"));
					
					rowTitletag.addView(titletagtv);
					rowTitletag.addView(titlesendertv);
					rowTitletag.addView(titlereseivertv);
					
					tabletag.addView(rowTitletag);
					
				
					
					process_hseq.open();
					// No filter is passed, so the table lists every local record regardless of its
					// localstate.
					Cursor c_process_hseq= process_hseq.fetchAll(new String[] {"id", "created_at", "observation" }, null, null);
				   	if (c_process_hseq.moveToFirst()) {
				   		
				   		 do {
				   			 final String tagid = c_process_hseq.getString(c_process_hseq.getColumnIndex("id"));
				   			String created_at = c_process_hseq.getString(c_process_hseq.getColumnIndex("created_at"));
				   			String observation = c_process_hseq.getString(c_process_hseq.getColumnIndex("observation"));
				   			
				   			Integer counted_image_tag = conted_image_tag(tagid);
				   			
				   			//se parte el string en substring
				   			int observation_len = observation.length();
				   			String observation_def = observation;
				   			
				   			// Observations are cut to 10 characters, so "Sin novedad en ruta" (19
				   			// chars) shows as "Sin noveda". Shorter text is shown whole.
				   			if(observation_len >=10){
				   				observation_def = observation.substring(0,10);
				   			}
				   			
				   			TableRow rowtag = new TableRow(Uploadpesvdatamanual.this);
							rowtag.setPadding(0, 0, 0, 0);
							rowtag.setBackgroundColor(Color.LTGRAY);
							
							TextView tagidtv = new TextView(Uploadpesvdatamanual.this);
							tagidtv.setTextColor(Color.parseColor("#00348c"));
							tagidtv.setTextSize(8);
							tagidtv.setText(String.valueOf(tagid));
							
							
							TextView sender_name_tagtv = new TextView(Uploadpesvdatamanual.this);
							sender_name_tagtv.setTextColor(Color.parseColor("#00348c"));		
							sender_name_tagtv.setTextSize(8);	
							sender_name_tagtv.setText(String.valueOf(created_at));							
							
							TextView reseiver_name_tagtv = new TextView(Uploadpesvdatamanual.this);
							reseiver_name_tagtv.setTextColor(Color.parseColor("#00348c"));
							reseiver_name_tagtv.setTextSize(8);
							reseiver_name_tagtv.setText(String.valueOf(observation_def+""));							
							
							rowtag.addView(tagidtv);
							rowtag.addView(sender_name_tagtv);	  
							rowtag.addView(reseiver_name_tagtv);
							
							
							tabletag.addView(rowtag);  				   			 
				   		 } while (c_process_hseq.moveToNext());
				   	}
				   	// The cursor is closed before the model that produced it.
				   	c_process_hseq.close();
					process_hseq.close();
				   	DetailProcess.addView(tabletag);
					
					TextView space_two_tv = new TextView(Uploadpesvdatamanual.this);
					space_two_tv.setText(String.valueOf("\n"));
					space_two_tv.setTextAppearance(Uploadpesvdatamanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
					space_two_tv.setTextColor(Color.parseColor("#00348c"));		
					DetailProcess.addView(space_two_tv);
				}
			}else{
				showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");				
				TextView titleProcess = new TextView(Uploadpesvdatamanual.this);
				titleProcess.setText(String.valueOf("No hay conexión, intente mas tarde"));
				titleProcess.setTextAppearance(Uploadpesvdatamanual.this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor("#c10015"));
				DetailProcess.addView(titleProcess);
			}				
			
			
			Resources res = getResources(); 
			TabHost tabs=(TabHost)findViewById(android.R.id.tabhost); 
			// setup() is required before addTab when the TabHost is obtained with findViewById.
			tabs.setup();
			
			// Creates a single "Pendientes" tab whose content is the tab1 view that holds the
			// generated list.
			TabSpec spec=tabs.newTabSpec("mitab2"); 
			spec.setContent(R.id.tab1);
			spec.setIndicator("Pendientes ",res.getDrawable(R.drawable.pass_1)); 
			tabs.addTab(spec);
			
		
		}
	}

	/**
	 * Returns the first row's messengerid, or "0" when there is none. The model and the cursor are
	 * closed on both branches.
	 */
	private String getIdmessenger() {
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "messengerid"}, null, null);
		if (c.moveToFirst()) { 
			 tmpmsnid = c.getString(c.getColumnIndex("messengerid")); 
			 // Free resources
			 msn.close(); 
			 c.close();
			 
		}else{
			msn.close(); 
			c.close();
		}
		return tmpmsnid;
	}
	
	
	/**
	 * Same pattern as getIdmessenger, but it reads city_id and falls back to "0".
	 */
	private String getftcityid() {
		MessengerModel msn = new MessengerModel(Uploadpesvdatamanual.this);
		String tmpcityid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "city_id" }, null, null);
		if (c.moveToFirst()) { 
			 tmpcityid = c.getString(c.getColumnIndex("city_id"));
			 
			 // Free resources
			 msn.close(); 
			 c.close(); 
		}else{
			msn.close(); 
			c.close();
		}
		return tmpcityid;
	}
	
	

	/**
	 * Returns the first row's nameuser, or "0" when there is none, so the prompt then shows "0" as
	 * the name.
	 */
	private String getNamemessenger() {
		MessengerModel msn = new MessengerModel(Uploadpesvdatamanual.this);
		String tmpmsnid = "0";
		msn.open(); 
		Cursor c = msn.fetchAll(new String[] { "nameuser"}, null, null);
		if (c.moveToFirst()) { 
			 tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
			 
			 // Free resources
			 msn.close(); 
			 c.close(); 
		}else{
			msn.close(); 
			c.close();
		}
		return tmpmsnid;
	}
	
	/**
	 * Sends every row fetched with the "localstate = 1" filter, one INSERT per row. The model is
	 * opened once for counting, fetching and deleting, and is closed at the end.
	 */
	private void setHseq(String tmpidmsn) {
		
		/**
		 * PROCESS HSEQ
		 */
		
		process_hseq process_hseq = new process_hseq(Uploadpesvdatamanual.this);
		process_hseq.open();
		Integer counted_data_process_hseq = process_hseq.count(null);
		// When the table is empty, fetching is skipped and the model is just closed.
		if(counted_data_process_hseq > 0){
			Cursor c_dataProcessHseq = null;
			// An exception on any row ends the loop, so the rows after it stay local until the
			// next tap. The finally block still closes the cursor.
			try{
					
				c_dataProcessHseq = process_hseq.fetchAll(new String[]{ 
						"id","user_creator","created_at","userid","observation","datetimei","datetimeo","plot","gpslatitude","gpslongitude","gpsaccuracy","gpstime","gpsaltitude","process_hseq_novelty_id", "dependenceid", "plot_form_hseq", "plate", "battery", "account", "process_id"	   		      
					},"localstate = 1", null);
				
				if (c_dataProcessHseq.moveToFirst()) {					
					do {
						
						String hseqid = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("id"));
						String user_creator = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("user_creator"));
						String created_at = c_dataProcessHseq.getString(c_dataProcessHseq.getColumnIndex("created_at"));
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
							
						
						// update_customerStatus and the empty initial string are overwritten or
						// never read within this loop.
						Boolean update_customerStatus = false;
						//SQL INSERTAR DATA
						String sqlProcesstagOne = "";

						//Se hace instert en el server
						sqlProcesstagOne = "INSERT INTO process_hseq (id, user_creator, created_at, userid, observation, datetimei, datetimeo, plot, gpslatitude, gpslongitude, gpsaccuracy, gpstime, gpsaltitude, process_id, process_hseq_novelty_id, dependenceid, plot_form_hseq, plate, battery, account ) "+ 
								"VALUES ("+
								"'"+sqlLiteral(process_id)+"', "+
								""+tmpidmsn+", "+
								"NOW(), "+
								""+userid+", "+
								"'"+sqlLiteral(observation.replace('"', ' ').replace(',', ' ').replace(';', ' '))+"', "+
								"'"+sqlLiteral(datetimei)+"', "+
								"'"+sqlLiteral(datetimeo)+"', "+
								"'"+sqlLiteral(plot)+"', "+
								"'"+sqlLiteral(gpslatitude)+"', "+
								"'"+sqlLiteral(gpslongitude)+"', "+
								"'"+sqlLiteral(gpsaccuracy)+"', "+
								"'"+sqlLiteral(gpstime)+"', "+
								"'"+sqlLiteral(gpsaltitude)+"',  "+
								"'"+sqlLiteral(process_id)+"', "+
								"'"+sqlLiteral(process_hseq_novelty_id)+"', "+
								"'"+sqlLiteral(dependenceid)+"', "+
								"'"+sqlLiteral(plot_form_hseq)+"', "+ 
								"'"+sqlLiteral(plate)+"', "+
								"'"+sqlLiteral(battery)+"', "+
								"'"+sqlLiteral(account)+"' "+
							")";
						// The statement goes through MysqlConnect.compress before sending, just as
						// the probe query does.
						if(MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlProcesstagOne))){
							//Borro registro local
							process_hseq.delete(hseqid);
						}
					      
					} while (c_dataProcessHseq .moveToNext());
				}
				
			}catch(Exception e){
				System.out.println("No se realiza proceso de post data_process_hseq");
			}finally{
				if(c_dataProcessHseq != null){
					c_dataProcessHseq.close();
				}
			}
		}
		process_hseq.close();
	}
	
	
	/**
	 * Doubles backslashes and single quotes so the value stays inside its quoted literal;
	 * O'Brien\x becomes O''Brien\\x. String.valueOf turns null into the text "null".
	 */
	private static String sqlLiteral(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}
	
	
	/**
	 * Counts hseq_image rows whose process_id equals tagid, with tagid placed into the filter
	 * unquoted.
	 */
	private Integer conted_image_tag(String tagid){
		hseq_image image = new hseq_image(Uploadpesvdatamanual.this);
		image.open();
		Integer counted_image = image.count("process_id = "+tagid);
		image.close();
		return counted_image;			
	}	
	
	
	/**
	 * Looks up a postal name by id, and returns an empty string when no row matches.
	 */
	private String postal_name(String id) {
		postal postal = new postal(Uploadpesvdatamanual.this);
		String postal_name = "";
		postal.open();
		Cursor c = postal.fetchAll(new String[] { "name" }, "id = "+id, null);
		if (c.moveToFirst()) { 
			 postal_name = c.getString(c.getColumnIndex("name"));
			 // Free resources
			 postal.close(); 
			 c.close();
		}else{
			postal.close(); 
			c.close();
		}
		return postal_name;
	}
	
	
	/**
	 * Any non-null result from the version query counts as connected. An exception shows its text
	 * in an alert and returns false, so onCreate's failure branch then stacks a second alert on
	 * top.
	 */
	private boolean validateconntoapi() {
		boolean isValidConn = false;
		/* Verifica conexión*/
		try{
			String sqlprocesscodificate = MysqlConnect.compress("SELECT count(*) FROM version WHERE 1 ");
			List<String> row = new ArrayList<String>();
		    row = MysqlConnect.rowsetSql(sqlprocesscodificate);
		    if (row != null) { isValidConn = true; }
		   
		}catch(Exception e){
			System.out.println("Without Connection to WS(FiveLogistics)" +e);
			showAlertmsn(""+e);
		}
		return isValidConn;
	}
	
	
	/**
	 * A simple modal message whose only button, OK, dismisses it.
	 */
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		    }
		});
		ad.setMessage(message);
		ad.show();
	}
	

	//Variables geolocalizacion
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    /**
     * 1000 ms and 1 m are the least time and distance the provider waits between fixes.
     */
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
    protected LocationManager locationManager;
    private LocationListener MyLocationListener;

	/**
	 * Detiene el servicio de geolocalización
	 */	
	public void removeListeners(){
		// The listener is removed before the manager reference is cleared, since removeUpdates
		// needs the manager.
		if(locationManager != null && MyLocationListener != null){
			locationManager.removeUpdates(MyLocationListener);
		}
		
		// Clearing the manager makes a second call a no-op.
		if(locationManager != null){
			locationManager = null;
		}
	}
	
	/**
	 * Listener de latitud y longitud[geolocalización]
	 */
	private class MyLocationListener implements LocationListener{

		/**
		 * Receives fixes from the provider chosen in onCreate; none of these callbacks changes any
		 * field of the activity.
		 */
		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location locFromGps) {
			
			// Called when a new location is found by the GPS location provider.
			if (locFromGps.getAccuracy()<=50  && locFromGps.getAccuracy() > 0) {
			}
		}
		
	      /**
	       * Called when the provider is disabled
	       * @param provider
	       */
		@Override
		public void onProviderDisabled(String provider) {			
		}
		
	      /**
	       * It is triggered when it powers up a new provider
	       * @param provider
	       */		
		@Override
		public void onProviderEnabled(String provider) {
		}
		
	      /**
	       * Called when the provider status changes
	       */			
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	}
    
}
