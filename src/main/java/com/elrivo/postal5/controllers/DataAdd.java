/*
 * Builds a read-only screen that shows the invoicing resolution stored in the local database,
 * while also listening for location updates. onCreate locks portrait orientation, asks GPSTracker
 * whether a location can be obtained, and registers a listener on the network provider, or on GPS
 * if network is off. It then makes sure a "fivepostal" folder exists on external storage. Only
 * when storage is mounted and the folder exists or was just created does it inflate the layout and
 * append one TextView per field of the first invoice_resolution row. onDestroy unregisters the
 * listener through removeListeners and clears the static activity_is_create flag.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.invoice_resolution;

import java.io.File;

public class DataAdd extends Activity {
	
    /**
     * Static handle to the most recently created instance; it is assigned in onCreate before
     * super.onCreate runs.
     */
    public static Activity DataAdd;
    
    // Define the minimum distance to change Updates in meters
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
    // Define the miniumum time betweem Location Updates in milliseconds
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    
    protected LocationManager locationManager;
    private LocationListener MyLocationListener;
    /**
     * Static, so it is shared by every instance of this activity. It becomes true only when the
     * storage check passes and the layout is shown, and onDestroy sets it back to false.
     */
    static boolean activity_is_create = false;
	
    @Override
    public void onResume(){
		super.onResume();
    }
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Runs after the superclass teardown so that no further location callbacks reach this
		// activity once it is gone.
		removeListeners();
		
		if(activity_is_create==true)
		{activity_is_create = false;}
		
	}
	
	//Variables	
	 private static String rootpath = "";
	 
	 /**
	  * Both flags must be true before the screen content is built. sdcard means the external media
	  * is mounted; success means the folder already existed or mkdir returned true.
	  */
	 boolean sdcard = false;
	 boolean success = false;
	 
	 /**
	  * Filled from the first resolution row. They stay null when the table is empty, and Java
	  * string concatenation then prints them as "null" in the labels.
	  */
	 String id, resolution_number, resolution_date_ini, resolution_date_end, economic_activity, prefix, initial, end, number_actual, regimen, enabled, user_id, user_name, tag_initial, tag_end, tag_number_actual;
	 
	 /**
	  * Built at field initialisation, before onCreate runs. It is opened and closed again inside
	  * onCreate around the single query.
	  */
	 invoice_resolution invoice_resolution = new invoice_resolution(this);

	 boolean is_editable = false;
	 String name_button = "Guardar";

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// The orientation is requested before super.onCreate, so the activity starts out in
    	// portrait.
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DataAdd = this;
    	
		super.onCreate(savedInstanceState);
    	
    	// If canGetLocation reports false, only the settings alert is shown; creation continues
    	// either way.
    	GPSTracker gps = new GPSTracker(this);
       
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        }
        
        // Get the location manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Define the listener that responds to location updates
		MyLocationListener = new MyLocationListener();
		// Register the listener with the Location Manager to receive location updates
	
		if ( locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) ) {
			
			locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener );
			
			} else if ( locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
				
				locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener );
				}
    	
		 /**CREATE ROOT FOLDER**/
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
        	sdcard = true;
            // The folder sits directly under the external storage root.
            File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
            if(folder.exists()){
            	success = true;
            }else{
            	// mkdir creates only this last directory. If it returns false, success stays false
            	// and setContentView is never called, so the activity shows no layout.
            	success = folder.mkdir();
            }
            if(success){ rootpath = folder.toString()+"/"; }
        }
       		 /**END CREATE ROOT FOLDER**/
    	
    	if(sdcard != false && success != false)
    	{

        /**ACTIVITY IS START**/
            activity_is_create =true;
            setContentView(R.layout.layout_24); 
            
            // Shows the up arrow in the action bar.
            getActionBar().setDisplayHomeAsUpEnabled(true);
    	
            LinearLayout DetailProcess = (LinearLayout)findViewById(R.id.detail_process);
        
            /* Consulta para obtener la resolucion de facturacion */
            invoice_resolution.open();
            // The query has no selection, so every row is returned but only the first is read. The
            // two correlated subqueries look up the messenger whose messengerid equals user_id;
            // when none matches, both user_id and user_name come back null.
            Cursor c_invoice_resolution = invoice_resolution.fetchAll( new String[] {"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled", "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id", "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name", "tag_initial", "tag_end", "tag_number_actual"}, null, null);
			// moveToFirst returns false on an empty cursor, which leaves every field null.
			if (c_invoice_resolution.moveToFirst()){

				id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
				resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
				resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
				resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
				economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
				initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
				end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
				number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
				regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
				enabled = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("enabled"));
				user_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("user_id"));
				user_name = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("user_name"));
				tag_initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_initial"));
				tag_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_end"));
				tag_number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_number_actual"));
				
			}
			// The values have already been copied into Strings, so the cursor and the database can
			// be closed before the views are built.
			c_invoice_resolution.close();
			invoice_resolution.close();
			
			
			// Each label is appended to detail_process in turn, so the order of these blocks is
			// the order shown on screen. All use the same appearance and text colour.
			TextView titleProcess = new TextView(this);
	    	titleProcess.setText("Resolución de facturación");
	    	titleProcess.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titleProcess.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titleProcess);
	    	
	    	// A newline-only TextView that acts as vertical space between the title and the
	    	// fields.
	    	TextView space1 = new TextView(this);
	    	space1.setText("\n");
	    	space1.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_Small);
	    	space1.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(space1);

			TextView titleid = new TextView(this);
	    	titleid.setText("identificación: " + id);
	    	titleid.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titleid.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titleid);
	    	
			TextView titleresolutionnumber = new TextView(this);
	    	titleresolutionnumber.setText("Resolución: " + resolution_number);
	    	titleresolutionnumber.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titleresolutionnumber.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titleresolutionnumber);
	    	
			TextView titledateini = new TextView(this);
	    	titledateini.setText("Fecha inicio: " + resolution_date_ini);
	    	titledateini.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titledateini.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titledateini);
	    	
			TextView titledateend = new TextView(this);
	    	titledateend.setText("Fecha fin: " + resolution_date_end);
	    	titledateend.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titledateend.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titledateend);
	    	
			TextView titleconomic_activity = new TextView(this);
	    	titleconomic_activity.setText("Actividad económica: " + economic_activity);
	    	titleconomic_activity.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titleconomic_activity.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titleconomic_activity);
	    	
			TextView titleinitial = new TextView(this);
	    	titleinitial.setText("Num inicio: " + initial);
	    	titleinitial.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titleinitial.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titleinitial);
	    	
			TextView titleend = new TextView(this);
	    	titleend.setText("Num fin: " + end);
	    	titleend.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titleend.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titleend);
	    	
			TextView titlenumber_actual = new TextView(this);
	    	titlenumber_actual.setText("Num actual: " + number_actual);
	    	titlenumber_actual.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titlenumber_actual.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titlenumber_actual);
	    	
			TextView titleregimen = new TextView(this);
	    	titleregimen.setText("Régimen: " + regimen);
	    	titleregimen.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titleregimen.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titleregimen);

			// Shows the name taken from the messenger subquery, not the raw user_id value.
			TextView titleuser_name = new TextView(this);
	    	titleuser_name.setText("Usuario: " + user_name);
	    	titleuser_name.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	titleuser_name.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(titleuser_name);

	    	
			TextView title_tag_initial = new TextView(this);
	    	title_tag_initial.setText("Guia inicial: " + tag_initial);
	    	title_tag_initial.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	title_tag_initial.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(title_tag_initial);
	    	
			TextView title_tag_end = new TextView(this);
	    	title_tag_end.setText("Guia fin: " + tag_end);
	    	title_tag_end.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	title_tag_end.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(title_tag_end);
	    	
			TextView title_tag_number_actual = new TextView(this);
	    	title_tag_number_actual.setText("Guia actual: " + tag_number_actual);
	    	title_tag_number_actual.setTextAppearance(this,
	    	android.R.style.TextAppearance_DeviceDefault_WindowTitle);
	    	title_tag_number_actual.setTextColor(Color.parseColor("#00348c"));
	    	DetailProcess.addView(title_tag_number_actual);
    	}
    	
    }
	
	/**
	 * Shows a dialog whose only button, OK, simply closes it.
	 */
	public void showAlertmsn(String message) //Alerta mensaje
	{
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
	
	// Handles when we destroy the activity
  	public void removeListeners() {
  	// Remove the location manager if it exists
  	if ( locationManager != null && MyLocationListener != null ) {
  	   // removeUpdates is called only when both the manager and the listener are present.
  	   locationManager.removeUpdates( MyLocationListener );
  	   }
  	if ( locationManager != null ) {
  	   // Clearing the manager means a second call skips both branches and does nothing.
  	   locationManager = null;
  	   }
  	 }
	
	
	/**
	 * Receives fixes from whichever provider onCreate registered.
	 */
	private class MyLocationListener implements LocationListener {

		// Do this each time we find the location
		@Override
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
			
			
			// Accepts only fixes with an accuracy strictly above 0 and at most 50 meters. For
			// example, 12.5 passes, while 80 fails and 0.0 fails; Android reports 0.0 when no
			// accuracy is known.
			if(location.getAccuracy() <= 50 && location.getAccuracy() > 0){
				try {
						// Copies the fix into ContentValues under the gps* keys; any exception
						// raised while doing so is caught and ignored.
						ContentValues initialValues = new ContentValues();				
				  		initialValues.put("gpslatitude", location.getLatitude());			
						initialValues.put("gpslongitude", location.getLongitude());
						initialValues.put("gpsaccuracy", location.getAccuracy());
						initialValues.put("gpstime", location.getTime());
						initialValues.put("gpsaltitude", location.getAltitude());
				
				} catch (Exception e) {
				}
			}
		}

		// Run when the provider is disabled
		@Override
		public void onProviderDisabled(String s) {}

		// Run when the provider is enabled
		@Override
		public void onProviderEnabled(String provider) {}

		// Run when the status of the provider changes
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	}

}
