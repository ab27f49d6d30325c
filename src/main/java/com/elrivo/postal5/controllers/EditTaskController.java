/*
 * Shows one process record, picked by the "id" extra, and listens for location fixes while the
 * screen is open. onCreate locks portrait and registers a location listener on the network
 * provider, or else on GPS. It sets the layout only after a fivepostal folder exists on mounted
 * external storage. It then deletes image rows for this process whose files are gone, builds a
 * header from the process row, and adds one tab. A static reference to the live instance and the
 * activity_is_create flag are set during onCreate and reset in onDestroy, which also stops
 * location updates.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.processModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditTaskController extends Activity  {
	
	EditText agree_observation,edt_question_1,reading;
	
	protected LocationManager locationManager;
	
	private LocationListener MyLocationListener;	
	
	boolean sdcard = false;
	boolean success = false;
	
	float latitude;
	float longitude; 
	
	/**
	 * Static, so it is shared by every instance: true from a successful onCreate until onDestroy.
	 */
	static boolean activity_is_create = false;
	private static final int REQUEST_CAMERA = 1;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // 1 meter
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // 1 second
	
	imageModel conn_image = new imageModel(EditTaskController.this);
	
	MessengerModel msn = new MessengerModel(this);
	
	String id,name,account,address,dateofsuspension,product_name;
	String dateTimeI;
	private static ArrayList<String> keysq = new ArrayList<String>();
	private static ArrayList<String> dataq = new ArrayList<String>(); 
	
	ArrayList<String> question_id_array;
	
	String latitudeString;
	String longitudeString;
	String image_id;
	processModel connprocess = new processModel(this);
		
	DatePickerDialog datePickerDialog;	
	
	ProgressDialog pdialog;	
		
	String process_id;
	
	String type_id = "5";
	
	String saveDataQuestion = "";
	
	/**
	 * Static and set only when the folder is available, for example external directory +
	 * "/fivepostal/"; if storage is later missing, it keeps its earlier value.
	 */
	private static String rootpath = "";
	
	String type_question_id = "3";
	
	String data_process_id = null;
	String poll_question_53_txt;
	/**
	 * Points at the running instance so it can be reached from outside; cleared in onDestroy.
	 */
	public static Activity EditTaskController;
	ArrayList<String> spinnerArraypsy_state;
	Spinner spinnerpsy_state,spq;
	
	List<List<String>> questionList = new ArrayList<List<String>>();
	
	@Override
	public void onResume(){
		super.onResume();	
	}
	
	/**
	 * Runs removeListeners before clearing the statics, so no location callback stays registered
	 * for a finished activity.
	 */
	public void onDestroy(){
		super.onDestroy();
		removeListeners();
		// Cleared only when it still points to this instance, so a newer instance created before
		// this one is destroyed keeps its reference.
		if (EditTaskController == this) EditTaskController = null;
		if (activity_is_create == true) activity_is_create = false;			
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		
		// Orientation is locked before super.onCreate, so the first layout is already portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		EditTaskController = this;

		super.onCreate(savedInstanceState);		
		// GPSTracker is used only for this availability check and the settings prompt; fixes come
		// from locationManager below.
		GPSTracker gps = new GPSTracker(this);
				 
		// Check if GPS enabled		
		  if(!gps.canGetLocation()) { 	  
			  // Ask user to enable GPS/network in settings
			  gps.showSettingsAlert();
		  }
	    
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        MyLocationListener = new MyLocationListener();
        
        // Network is preferred, and GPS is used only when network is disabled; with both off, no
        // listener is registered.
        if (locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
        }else if (locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
        }
	    
		//Create folder in sdcard
		String state = Environment.getExternalStorageState();
	    // Everything below, including setContentView, runs only when storage is mounted and the
	    // folder exists or was created.
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	    	// SDCARD
	    	sdcard = true;
	    	File folder = new File(Environment.getExternalStorageDirectory()+"/fivepostal");
			if(folder.exists())
			{
			    success = true;
			}
			else
			{
				// mkdir creates just the last directory and returns false on failure, which leaves
				// success false.
				success = folder.mkdir();
			}
			if(success)
			{
				rootpath = folder.toString()+"/";
			}
	    }
	    
		if(sdcard == true && success == true) {
		
		activity_is_create = true;

		Bundle extras = getIntent().getExtras();
		// Without extras the activity has no layout or data set here.
		if (extras != null) {
			////////////Get ID//////////
			id = extras.getString("id");
			  Date d = new Date();
			  // 14 digits, with HH on a 24-hour clock.
			  CharSequence dateTimePutone  = DateFormat.format("yyyyMMddHHmmss", d.getTime()); 
			  String datetimetakeonse = (String)dateTimePutone;
			
			// The id followed by the 14-digit timestamp, so id "42" gives a 16-character key that
			// differs for each second.
			data_process_id = id+datetimetakeonse;
			image_id = data_process_id;
			  
			// Uses the same Date as the key above, so both timestamps name the same instant.
			dateTimeI  = DateFormat.format("yyyy-MM-dd HH:mm:ss", d.getTime()).toString(); 
			
			//BORRAR REGISTROS DE IMAGEN, SI NO EXISTE LA FOTO
			conn_image.open();
			// The count runs first so the cursor below is opened only when image rows exist;
			// sqlLiteral quotes the id.
			Integer count_image = conn_image.count("process_id=" + sqlLiteral(id));
			conn_image.close();
			
			if(count_image > 0){
				////////////Get Image//////////
		        // Open connection to sqlite			
				conn_image.open();
		
				Cursor c_image = conn_image.fetchAll(new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime", "datetime" }, "process_id = "+ sqlLiteral(id), null);
				if (c_image.moveToFirst()) {
					do {
						// This local shadows the image_id field; deleteImage gets the row's own
						// id, not the generated key.
						String image_id = c_image.getString(c_image.getColumnIndex("id"));
						String image_step = c_image.getString(c_image.getColumnIndex("step"));
						String image_path = c_image.getString(c_image.getColumnIndex("path"));
					
					// A row whose path no longer points to a file is removed by id, path and step
					// together.
					boolean exists = (new File(image_path)).exists();
					if (!exists) {
					    deleteImage(image_id, image_path,image_step);
					}						
					} while (c_image.moveToNext());
					
				}
				c_image.close();
				
				conn_image.close();
			}
			
			setContentView(R.layout.layout_24);
			
			//Set Back Button
			ActionBar actionBar1 = getActionBar();
			actionBar1.setDisplayHomeAsUpEnabled(true);
			
			String dots = getResources().getString(R.string.dotsingle);
			//Set Header Process Info
			LinearLayout DetailProcess = (LinearLayout)findViewById(R.id.detail_process);
 
		    TextView titleProcess = new TextView(this);
		    titleProcess.setText("Información de " + dots + ":");

		    titleProcess.setTextAppearance(this, android.R.style.TextAppearance_Large);
		    titleProcess.setTextColor(Color.parseColor("#00348c"));
		    DetailProcess.addView(titleProcess);
			
			// Open connection to sqlite			
			connprocess.open();

			// Reads the process row for the same quoted id; only the first matching row is shown.
			Cursor c = connprocess.fetchAll(new String[] { "id", "account", "name", "address", "observation", "localstate", "plot", "reading_actual", "dateofsuspension", "product_name" }, "id=" + sqlLiteral(id), null);			
			if (c.moveToFirst()) {
					// "0" shows "Pendiente" and "2" shows "Guardada"; any other value leaves
					// stateLocalName null, which the concatenation below prints as "null".
					String stateLocal = c.getString(c.getColumnIndex("localstate"));
					String stateLocalName = null;
					if (stateLocal.equals("0")) {
						stateLocalName = "Pendiente";
					} else if (stateLocal.equals("2")) {
						stateLocalName = "Guardada";
					}

					
					process_id = c.getString(c.getColumnIndex("id"));
					account = c.getString(c.getColumnIndex("account"));
					name = c.getString(c.getColumnIndex("name"));
					address = c.getString(c.getColumnIndex("address"));
					
					dateofsuspension = c.getString(c.getColumnIndex("dateofsuspension"));
					product_name = c.getString(c.getColumnIndex("product_name"));
					
					TextView detailProcess = new TextView(this);
				    detailProcess.setText("\nPóliza: "+account+" [" + id + "] \nNombre: "+ name +"\nDirección: " + address + "\nFecha hora: " + dateofsuspension+ "\nServicio: " + product_name + "\nEstado actual: " + stateLocalName);
				    
				    detailProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
				    detailProcess.setTextColor(Color.parseColor("#00348c"));
				    DetailProcess.addView(detailProcess);					
			}				
			c.close();
			connprocess.close();
			
			
			// A second processModel instance is opened for this query and closed right after.
			processModel process = new processModel(this);
			process.open();

			// Keep the previous_reading6 value of the last matching row
			String process_psy_state_id = null;
			// Each row overwrites the variable, so after the loop it holds the last row's value,
			// or null when no row matched.
			Cursor c_data = process.fetchAll(new String[] { "psy_state_id", "previous_reading6" }, "id = "+ sqlLiteral(id), null);
			if (c_data.moveToFirst()) {
				do {
					process_psy_state_id = c_data.getString(c_data.getColumnIndex("previous_reading6")); 
				} while (c_data.moveToNext());
			}
			c_data.close();
			process.close();
			
			getpsy_state_identification(
					process_psy_state_id);
			
			
			// Blank line that separates the header from the tabs.
			TextView space = new TextView(this);
		    space.setText("\n");
		    space.setTextAppearance(this, android.R.style.TextAppearance_Large);
		    space.setTextColor(Color.parseColor("#00348c"));
		    DetailProcess.addView(space);				
			
			Resources res = getResources(); // Resource object to get Drawables
			// A TabHost found by id must have setup() called before addTab.
			TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
			tabs.setup();
			TabHost.TabSpec spec;

			// One tab, with an empty label and the pass_1 icon, showing the tab1 view.
			spec = tabs.newTabSpec("mitab2");
			spec.setContent(R.id.tab1);
			spec.setIndicator("", res.getDrawable(R.drawable.pass_1));
			tabs.addTab(spec);
		}
		}
	}	
	
	/**
	 * All three values are quoted, so only a row matching id, path and step together is deleted.
	 */
	private void deleteImage(String id, String path, String step){
		// Open connection to sqlite			
		conn_image.open();
		conn_image.deleteByCondition("id=" + sqlLiteral(id) + " AND path=" + sqlLiteral(path) + " AND step = " + sqlLiteral(step));
		conn_image.close();		
	}	
	
	/**
	 * Wraps the text in single quotes and doubles embedded ones, so O'Neil becomes 'O''Neil';
	 * String.valueOf turns a null into the quoted text 'null', not SQL NULL.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	private Integer getpsy_state_identification(String id){	
		return null;
	}
	
	/**
	 * Unlike the dialogs in the list fragments, this one keeps the default cancel behaviour, so
	 * Back also closes it.
	 */
	public void showAlertmsn(String msn) {
		AlertDialog.Builder ad = new AlertDialog.Builder(EditTaskController.this);
		 ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int sumthin) 
		  {
		   dialog.dismiss();
		  }
		  });
		  ad.setMessage(msn);
		  ad.show();
	}
	
	/**
	 * Safe to call more than once: after the first call locationManager is null and both checks
	 * fail.
	 */
	public void removeListeners() {    
		
	    // Stop location updates and drop the location manager
	    if(locationManager!=null && MyLocationListener!=null) {      
	        locationManager.removeUpdates(MyLocationListener);  
	    }
	    if(locationManager!=null) {    
	        locationManager=null;
	    }
	} 	
	
	private class MyLocationListener implements LocationListener 
	{

		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) 
		{
		    // Accepts only fixes with an accuracy above 0 and at most 50 metres: 12.5 passes,
		    // while 75 and 0 (no accuracy) are ignored.
		    if(location.getAccuracy() <= 50.0f && location.getAccuracy() > 0.0f ) {
		        // Any exception while filling the values is caught and dropped.
		        try {
		        	
		        	ContentValues values = new ContentValues();
		        	values.put("gpslatitude", location.getLatitude());
		        	values.put("gpslongitude", location.getLongitude());
		        	values.put("gpsaccuracy", location.getAccuracy());
		        	values.put("gpstime", location.getTime());
		        	values.put("gpsaltitude", location.getAltitude());		  
		        }catch(Exception ex){
		         }

		     }
		}

		@Override
		public void onProviderDisabled(String provider) {}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider,int status,Bundle extras) {	}
	}	
}
