/*
 * Shows one process record read from the local process table and lets the user photograph it in
 * thirty numbered slots, each saved as a JPEG under a fivepostal folder on external storage.
 * onCreate prepares the folder, reads the process id and related ids from the launching intent,
 * fills a detail panel and three tabs, and calls initializeTask, which loads existing photos and
 * wires each slot to a camera chooser. Tapping a slot records its target path in a photoPath field
 * and writes an image row through imageModel. onResume then reloads every recorded slot via
 * setPhoto, which shrinks large files in place. Location updates run from onCreate until onDestroy
 * removes them.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.processModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its state in instance fields, except the created flag, the two question lists and
 * rootpath, which are static and so shared by every instance of this activity in the process.
 */
public class finishThree extends Activity {

	/**
	 * Process id taken from the intent extras. It is the first part of every photo file name and
	 * the process_id of every image row written here.
	 */
	String id;
	/**
	 * Filled from the launching intent's extra of the same name in onCreate.
	 */
	String gn_result_id;
	String gn_effective_id;
	String gn_effective_true_id;
	/**
	 * Set equal to data_process_id in onCreate and used as the last part of each photo file name.
	 */
	String image_id;
	/**
	 * Taken from the dateTimeI extra in onCreate.
	 */
	String dateTimeI;
	/**
	 * Also from the extras. It goes into each image row and into the delete condition that removes
	 * an earlier row for the same photo.
	 */
	String data_process_id;
	
	EditText contact;
	EditText edt_question_1;
	EditText mobile;
	ProgressDialog pdialog;
	
	DatePickerDialog datePickerDialog;
	
	/**
	 * Static, so it is shared by every instance in the process. onCreate sets it only once the
	 * photo folder exists, onResume reloads photos only while it is set, and onDestroy clears it.
	 */
	static boolean activity_is_create = false;
	/**
	 * Request code passed with every capture launched from a photo slot, whichever slot it is.
	 */
	private static final int REQUEST_CAMERA = 1;
	static private ArrayList<String> keysq = new ArrayList<String>();
	static private ArrayList<String> dataq = new ArrayList<String>();
	
	/**
	 * Set in onCreate when external storage reports MEDIA_MOUNTED.
	 */
	boolean sdcard = false;
	/**
	 * True when the fivepostal folder already existed or mkdir created it. Together with sdcard it
	 * gates the whole screen setup in onCreate.
	 */
	boolean success = false;
	/**
	 * Folder path with a trailing slash, set in onCreate. It stays empty when the folder is not
	 * available, and being static it keeps the last value set by any instance.
	 */
	private static String rootpath  = "";
	/**
	 * Each photoPathN holds the full path of slot N's file from the moment that slot is tapped.
	 * The empty string set in onCreate and onDestroy marks a slot not tapped since, and setPhoto
	 * skips it.
	 */
	String photoPath1;
	String photoPath2;
	String photoPath3;
	String photoPath4;
	String photoPath5;
	String photoPath6;
	String photoPath7;
	String photoPath8;
	String photoPath9;
	String photoPath10;
	String photoPath11;
	String photoPath12;
	String photoPath13;
	String photoPath14;
	String photoPath15;
	String photoPath16;
	String photoPath17;
	String photoPath18;
	String photoPath19;
	String photoPath20;
	String photoPath21;
	String photoPath22;
	String photoPath23;
	String photoPath24;
	String photoPath25;
	String photoPath26;
	String photoPath27;
	String photoPath28;
	String photoPath29;
	String photoPath30;
	
    // define image and messengers model
    imageModel conn_image = new imageModel(this);
    /**
     * Read only by getIdmessenger, which takes the first messengerid it returns.
     */
    MessengerModel msn = new MessengerModel(this);
    /**
     * Reads the process row in onCreate and updates its localstate in saveDataClose. Each use
     * opens and closes it around the call.
     */
    processModel connprocess  = new processModel(this);
    
    /**
     * Written as type_id in each image row and matched when an earlier row for the same path is
     * deleted.
     */
    String type_id = "5";
	
	Spinner spq;
	Spinner spinnerpostal;
	Spinner spinnereffective;
	Spinner spinnereffectivefalse;
	ArrayList<String> question_id_array;
	
	ArrayList<String> spinnerArraygn_result;
	ArrayList<String> spinnerArraygn_effective;
	ArrayList<String> spinnerArraygn_effective_false;
	
	String latitudeString;
	String longitudeString;
	float latitude;
	float longitude;
	/**
	 * Nulled by removeListeners, so after onDestroy it must not be used again.
	 */
	protected LocationManager locationManager;
	/**
	 * Registered with one provider in onCreate and unregistered in removeListeners.
	 */
	private LocationListener MyLocationListener;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters

	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds

	String type_question_id = "3";
	
	/**
	 * Set from the id column of the matched process row. It stays null when no row matches.
	 */
	String process_id;
	String saveDataQuestion = "";
	
	EditText phone;
	EditText counter;
	EditText attend;
	EditText agree_observation;
	
	/**
	 * name, address and account are filled from the matched process row and shown in the detail
	 * text.
	 */
	String name;
	String address;
	String poll_question_53_txt;
	String account;
	
	List<List<String>> questionList = new ArrayList<List<String>>();
	
	/**
	 * Runs after onCreate and again each time the activity comes back to the foreground, including
	 * after a capture activity closes, so setPhoto can pick up a newly written file. When the flag
	 * is false, storage was unavailable in onCreate and the image views were never set up.
	 */
	@Override
    public void onResume(){
        super.onResume();
        
        if(this.activity_is_create == true){
        	// Reloads only slots with a recorded path. getNumPictures then counts the slot files
        	// present on disk.
        	setPhoto();
        	getNumPictures();
        }
    }
    
    /**
     * Stops location updates and resets the shared flag and all thirty paths, so a later instance
     * starts with no recorded slots.
     */
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	// removeListeners nulls locationManager, so it belongs here at the end of the lifecycle
    	// and not in a step that can run again.
    	removeListeners();
    	
    	// The paths are reset only while the shared flag is set, whichever instance set it.
    	if(this.activity_is_create == true){
    		this.activity_is_create = false;
    		this.photoPath1 = "";
    		this.photoPath2 = "";
    		this.photoPath3 = "";
    		this.photoPath4 = "";
    		this.photoPath5 = "";
    		
    		this.photoPath6 = "";
    		this.photoPath7 = "";
    		this.photoPath8 = "";
    		this.photoPath9 = "";
    		this.photoPath10 = "";
    		
    		this.photoPath11 = "";
    		this.photoPath12 = "";
    		this.photoPath13 = "";
    		this.photoPath14 = "";
    		this.photoPath15 = "";
    		
    		this.photoPath16 = "";
    		this.photoPath17 = "";
    		this.photoPath18 = "";
    		this.photoPath19 = "";
    		this.photoPath20 = "";
    		
    		this.photoPath21 = "";
    		this.photoPath22 = "";
    		this.photoPath23 = "";
    		this.photoPath24 = "";
    		this.photoPath25 = "";
    		
    		this.photoPath26 = "";
    		this.photoPath27 = "";
    		this.photoPath28 = "";
    		this.photoPath29 = "";
    		this.photoPath30 = "";
    	}
    }
	
	/**
	 * Sets up the screen in a fixed order: location first, then the storage folder, then, only if
	 * the folder exists and the intent carries extras, the layout, the process details, the photo
	 * slots and the tabs.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("unused")
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
		// Locked to portrait, so the screen width that setImageviewDimensions reads later is the
		// portrait width.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
    	super.onCreate(savedInstanceState);
    	
    	// show alert validate gps working... onload activity
 		GPSTracker gps = new GPSTracker(this);			
 		// When GPSTracker reports no way to get a location, its settings prompt is shown. Setup
 		// continues either way.
 		if(!gps.canGetLocation())
 		{
 			// After this prompt, MyLocationListener is registered with the network provider if it
 			// is enabled, otherwise with GPS. With both disabled, no updates are requested.
 			gps.showSettingsAlert();
 		}

         // get locationmanager system service
 		locationManager = (LocationManager)
 				this.getSystemService(Context.LOCATION_SERVICE);

         // location listener definition
 		MyLocationListener = new MyLocationListener();

         // activity attachment for location updates
 		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
        	// via network
             locationManager.requestLocationUpdates(
                     LocationManager.NETWORK_PROVIDER,
                     MINIMUM_TIME_BETWEEN_UPDATES,
                     MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                     MyLocationListener
             );
        }else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
        	// via gps
             locationManager.requestLocationUpdates(
                     LocationManager.GPS_PROVIDER,
                     MINIMUM_TIME_BETWEEN_UPDATES,
                     MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                     MyLocationListener
             );
        }
 		
 		// The folder is created one level below the external storage root, and mkdir creates only
 		// that last level.
 		String state = Environment.getExternalStorageState(); 
    	if(Environment.MEDIA_MOUNTED.equals(state)) { 
    		sdcard = true;
			File file = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
    		// Make it, if it doesn't exist
			
    		if (file.exists()){
    			success = true;
    		}else{
    			 // mkdir returns false on failure, which leaves rootpath empty and skips the whole
    			 // screen setup below.
    			 success = file.mkdir();
    		}
    		
    		if (success) {
    			// Example: a storage root of /mnt/sd gives rootpath /mnt/sd/fivepostal/, to which
    			// initializeTask appends each file name.
    			rootpath = file.toString() + "/";
    		}
    	}
    		
    	// Everything below needs the folder. When it is absent the flag stays false, no layout is
    	// set and onResume does nothing.
    	if(sdcard == true && success == true){
			this.activity_is_create = true;
			// Each slot starts with no recorded path, which setPhoto reads as nothing to reload.
			this.photoPath1 = "";
    		this.photoPath2 = "";
    		this.photoPath3 = "";
    		this.photoPath4 = "";
    		this.photoPath5 = "";
    		
    		this.photoPath6 = "";
    		this.photoPath7 = "";
    		this.photoPath8 = "";
    		this.photoPath9 = "";
    		this.photoPath10 = "";
    		
    		this.photoPath11 = "";
    		this.photoPath12 = "";
    		this.photoPath13 = "";
    		this.photoPath14 = "";
    		this.photoPath15 = "";
    		
    		this.photoPath16 = "";
    		this.photoPath17 = "";
    		this.photoPath18 = "";
    		this.photoPath19 = "";
    		this.photoPath20 = "";
    		
    		this.photoPath21 = "";
    		this.photoPath22 = "";
    		this.photoPath23 = "";
    		this.photoPath24 = "";
    		this.photoPath25 = "";
    		
    		this.photoPath26 = "";
    		this.photoPath27 = "";
    		this.photoPath28 = "";
    		this.photoPath29 = "";
    		this.photoPath30 = "";
    		
		    // Without extras the layout is never inflated, so the views used below and in
		    // initializeTask exist only on this path.
		    Bundle extras = this.getIntent().getExtras();
			if (extras != null) {
				this.id = extras.getString("id");
				this.gn_result_id = extras.getString("gn_result_id");
				this.data_process_id = extras.getString("data_process_id");
				this.gn_effective_id = extras.getString("gn_effective_id");
				this.dateTimeI = extras.getString("dateTimeI");
				// Photo files are named from id and this value. For example, id 12 and
				// data_process_id 7 give 12_p1_7.jpg for the first slot.
				this.image_id = this.data_process_id;
				
				// Must come before every findViewById call here and in initializeTask, which would
				// otherwise return null.
				setContentView(R.layout.layout_25);
				this.getActionBar().setDisplayHomeAsUpEnabled(true);
			    
				// show data about process to detail
				LinearLayout DetailProcess = (LinearLayout)this.findViewById(R.id.detail_process);
				// The heading and the detail text are added in code to the detail_process
				// container from the layout.
				TextView titleProcess = new TextView(this);
				titleProcess.setText("Información de operacion:");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_Large);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);

				// The model is opened just for this query and closed right after the cursor.
				connprocess.open();
				// Only rows still at localstate 0 match, so once saveDataClose sets this id to 1
				// the detail block is no longer shown for it. The id goes through escapeSql, so a
				// quote in it is doubled rather than ending the literal.
				Cursor c=connprocess.fetchAll(new String[] {"id", "account", "division", "previous_reading5", "creationDateRange", "name", "address", "oper_plateNumber", "oper_stiker", "previous_reading4", "previous_reading3","id_meter","purpose_id"},"localstate=0 AND id='"+escapeSql(this.id)+"'","orderid");
				String id_process="";
				// With no matching row, process_id, account, name and address stay null and only
				// the heading is shown.
				if(c.moveToFirst()){ 
					 id_process=c.getString(c.getColumnIndex("id"));
					 this.process_id = id_process;
					 this.account = c.getString(c.getColumnIndex("account"));

					 this.name = c.getString(c.getColumnIndex("name"));
					 this.address = c.getString(c.getColumnIndex("address"));

					 TextView detailProcess = new TextView(this);
					 // Each label is paired with a fixed column as listed. For example, the
					 // oper_plateNumber value follows the Teléfono label. A null column prints as
					 // the text null.
					 detailProcess.setText("\n"+
							 "R_cod_division: "+c.getString(c.getColumnIndex("division"))+"\n"+
							 "Póliza: "+this.account+"\n"+
							 "Codigo_operacion: "+c.getString(c.getColumnIndex("previous_reading5"))+"\n"+
							 "F_prevista: "+c.getString(c.getColumnIndex("creationDateRange"))+"\n"+
							 "Nombre: "+this.name+"\n"+
							 "Dirección: "+this.address+"\n"+
							 "Teléfono: "+c.getString(c.getColumnIndex("oper_plateNumber"))+"\n"+
							 "Observación: "+c.getString(c.getColumnIndex("oper_stiker"))+"\n"+
							 "Malla: "+c.getString(c.getColumnIndex("previous_reading4"))+"\n"+
							 "Sector: "+c.getString(c.getColumnIndex("previous_reading3"))+"\n"+
							 "Numero de medidor: "+c.getString(c.getColumnIndex("id_meter"))+"\n"+
							 "Uso: "+c.getString(c.getColumnIndex("purpose_id")));
					 detailProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
					 detailProcess.setTextColor(Color.parseColor("#00348c"));
					 DetailProcess.addView(detailProcess);
				}
				// Closed whether or not a row matched.
				c.close();
				connprocess.close();

				// A blank large line separates the details from the rest of the layout below them.
				TextView space = new TextView(this);
				space.setText("\n");
				space.setTextAppearance(this, android.R.style.TextAppearance_Large);
				space.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(space);
				
				// Runs once the layout, id and image_id are in place, after the detail views and
				// before the tabs are built.
				this.initializeTask();
				
				Resources res = getResources(); // Recurso a partir del cual se obtendrán los elementos
				
				// setup is required before adding tabs to a TabHost found with findViewById.
				TabHost tabs   = (TabHost)findViewById(android.R.id.tabhost);       
		        tabs.setup();
		        
		        // Each tab shows a layout section by id with an icon and no text. The tag strings
		        // only identify the tabs.
		        TabHost.TabSpec spec = tabs.newTabSpec("mitab1");
		        spec.setContent(R.id.tab1);
		        spec.setIndicator("", res.getDrawable(R.drawable.pass_1));                        
		        tabs.addTab(spec);

		        spec = tabs.newTabSpec("mitab2");
		        spec.setContent(R.id.tab2);
		        spec.setIndicator("", res.getDrawable(R.drawable.pass_2));
		        tabs.addTab(spec);

                // Third tab. Tabs are shown in the order they are added.
                spec = tabs.newTabSpec("mitab3");
                spec.setContent(R.id.tab3);
                spec.setIndicator("", res.getDrawable(R.drawable.pass_3));
                tabs.addTab(spec);
			}
	    }
	}
	
	private void saveData(){
	}
	
	/**
	 * Marks this process as done locally by setting localstate to 1 for this.id. That takes it out
	 * of the localstate=0 query used in onCreate.
	 */
	private void saveDataClose(){
		ContentValues values = new ContentValues();
		
		values.put("localstate", "1");
		this.connprocess.open();
		this.connprocess.update(values, this.id);
		this.connprocess.close();
	}
	
	/**
	 * Shows msg in a dialog with a single OK button that only dismisses it. show returns at once,
	 * so the caller does not wait for the user.
	 */
	public void showAlertmsn(String msg){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {        
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	dialog.dismiss();
	        }
	    });
	    ad.setMessage(msg);
	    ad.show();
	}
	
	/**
	 * Receives updates from whichever provider onCreate registered it with.
	 */
	private class MyLocationListener implements LocationListener{

		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location loc) {
			// Keeps only fixes whose reported accuracy is above 0 and at most 50 metres. Location
			// reports 0 when it has no accuracy, so those are dropped too. A fix with accuracy 30
			// passes, one with 80 does not.
			if(loc.getAccuracy() <= 50 && loc.getAccuracy() > 0){
				try {
					ContentValues values = new ContentValues();
				    values.put("gpslatitude", loc.getLatitude());
				    values.put("gpslongitude", loc.getLongitude());
				    values.put("gpsaccuracy", loc.getAccuracy());
				    values.put("gpstime", loc.getTime());
				    values.put("gpsaltitude",  loc.getAltitude());
				} catch (Exception e) { 
		        }
			}
		}

		/**
		 * Provider changes are ignored, so the registration made in onCreate is not switched to
		 * the other provider.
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
    
    /**
     * A second call does nothing, because the first one nulls locationManager. It is called from
     * onDestroy.
     */
    public void removeListeners() {
        if (locationManager != null && MyLocationListener != null){
            locationManager.removeUpdates(MyLocationListener);
        }
        if (locationManager != null){
            locationManager = null;
        }
    }
	
	/**
	 * Builds the thirty photo slots in three passes over the same views. First it shows an
	 * existing file or a placeholder, then it stretches views holding a photo to the screen width,
	 * then it attaches the capture handlers. It needs the layout set and id, image_id and rootpath
	 * filled, since each slot's file is rootpath + id + _pN_ + image_id + .jpg.
	 */
	private void initializeTask(){
		// havepN records whether slot N's file existed at setup. Only those views are resized in
		// the second pass.
		boolean havep1 = false;
		boolean havep2 = false;
		boolean havep3 = false;
		boolean havep4 = false;
		boolean havep5 = false;
		
		boolean havep6 = false;
		boolean havep7 = false;
		boolean havep8 = false;
		boolean havep9 = false;
		boolean havep10 = false;
		
		boolean havep11 = false;
		boolean havep12 = false;
		boolean havep13 = false;
		boolean havep14 = false;
		boolean havep15 = false;
		
		boolean havep16 = false;
		boolean havep17 = false;
		boolean havep18 = false;
		boolean havep19 = false;
		boolean havep20 = false;
		
		boolean havep21 = false;
		boolean havep22 = false;
		boolean havep23 = false;
		boolean havep24 = false;
		boolean havep25 = false;
		
		boolean havep26 = false;
		boolean havep27 = false;
		boolean havep28 = false;
		boolean havep29 = false;
		boolean havep30 = false;
		
		// Slot N always uses the view image_photoN, and setPhoto looks up the same ids.
		ImageView tmpphoto1 = (ImageView)this.findViewById(R.id.image_photo1);
		ImageView tmpphoto2 = (ImageView)this.findViewById(R.id.image_photo2);
		ImageView tmpphoto3 = (ImageView)this.findViewById(R.id.image_photo3);
		ImageView tmpphoto4 = (ImageView)this.findViewById(R.id.image_photo4);
		ImageView tmpphoto5 = (ImageView)this.findViewById(R.id.image_photo5);
		
		ImageView tmpphoto6 = (ImageView)this.findViewById(R.id.image_photo6);
		ImageView tmpphoto7 = (ImageView)this.findViewById(R.id.image_photo7);
		ImageView tmpphoto8 = (ImageView)this.findViewById(R.id.image_photo8);
		ImageView tmpphoto9 = (ImageView)this.findViewById(R.id.image_photo9);
		ImageView tmpphoto10 = (ImageView)this.findViewById(R.id.image_photo10);
		
		ImageView tmpphoto11 = (ImageView)this.findViewById(R.id.image_photo11);
		ImageView tmpphoto12 = (ImageView)this.findViewById(R.id.image_photo12);
		ImageView tmpphoto13 = (ImageView)this.findViewById(R.id.image_photo13);
		ImageView tmpphoto14 = (ImageView)this.findViewById(R.id.image_photo14);
		ImageView tmpphoto15 = (ImageView)this.findViewById(R.id.image_photo15);
		
		ImageView tmpphoto16 = (ImageView)this.findViewById(R.id.image_photo16);
		ImageView tmpphoto17 = (ImageView)this.findViewById(R.id.image_photo17);
		ImageView tmpphoto18 = (ImageView)this.findViewById(R.id.image_photo18);
		ImageView tmpphoto19 = (ImageView)this.findViewById(R.id.image_photo19);
		ImageView tmpphoto20 = (ImageView)this.findViewById(R.id.image_photo20);
		
		ImageView tmpphoto21 = (ImageView)this.findViewById(R.id.image_photo21);
		ImageView tmpphoto22 = (ImageView)this.findViewById(R.id.image_photo22);
		ImageView tmpphoto23 = (ImageView)this.findViewById(R.id.image_photo23);
		ImageView tmpphoto24 = (ImageView)this.findViewById(R.id.image_photo24);
		ImageView tmpphoto25 = (ImageView)this.findViewById(R.id.image_photo25);
		
		ImageView tmpphoto26 = (ImageView)this.findViewById(R.id.image_photo26);
		ImageView tmpphoto27 = (ImageView)this.findViewById(R.id.image_photo27);
		ImageView tmpphoto28 = (ImageView)this.findViewById(R.id.image_photo28);
		ImageView tmpphoto29 = (ImageView)this.findViewById(R.id.image_photo29);
		ImageView tmpphoto30 = (ImageView)this.findViewById(R.id.image_photo30);
		
		// Example: rootpath /mnt/sd/fivepostal/, id 12 and image_id 7 give
		// /mnt/sd/fivepostal/12_p1_7.jpg. The underscore after the slot number keeps 12_p1_7 apart
		// from 12_p10_7.
		File tmp_path_p1 = new File(rootpath+id+"_p1_"+this.image_id+".jpg");
		if (tmp_path_p1.exists()){
			havep1 = true;
			// scaleBitmap may rewrite the file smaller before showing it. havep1 is set from the
			// file's existence alone, whatever scaleBitmap returns.
			this.scaleBitmap(tmpphoto1, tmp_path_p1);
		}else{
			// An absent file gets the placeholder at a fixed 128 by 128 pixels, centred inside
			// without cropping.
			tmpphoto1.setImageResource(R.drawable.picture);
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto1.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p2 = new File(rootpath+id+"_p2_"+this.image_id+".jpg");
		if (tmp_path_p2.exists()){
			havep2 = true;
			this.scaleBitmap(tmpphoto2, tmp_path_p2);
		}else{
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto2.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p3 = new File(rootpath+id+"_p3_"+this.image_id+".jpg");
		if (tmp_path_p3.exists()){
			havep3 = true;
			this.scaleBitmap(tmpphoto3, tmp_path_p3);
		}else{
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto3.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p4 = new File(rootpath+id+"_p4_"+this.image_id+".jpg");
		if (tmp_path_p4.exists()){
			havep4 = true;
			this.scaleBitmap(tmpphoto4, tmp_path_p4);
		}else{
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto4.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p5 = new File(rootpath+id+"_p5_"+this.image_id+".jpg");
		if (tmp_path_p5.exists()){
			havep5 = true;
			this.scaleBitmap(tmpphoto5, tmp_path_p5);
		}else{
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto5.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		// Slots 6 to 10 repeat the first slot's rule. With the same example ids, slot 6 reads
		// 12_p6_7.jpg.
		File tmp_path_p6 = new File(rootpath+id+"_p6_"+this.image_id+".jpg");
		if (tmp_path_p6.exists()){
			havep6 = true;
			this.scaleBitmap(tmpphoto6, tmp_path_p6);
		}else{
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto6.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p7 = new File(rootpath+id+"_p7_"+this.image_id+".jpg");
		if (tmp_path_p7.exists()){
			havep7 = true;
			this.scaleBitmap(tmpphoto7, tmp_path_p7);
		}else{
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto7.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p8 = new File(rootpath+id+"_p8_"+this.image_id+".jpg");
		if (tmp_path_p8.exists()){
			havep8 = true;
			this.scaleBitmap(tmpphoto8, tmp_path_p8);
		}else{
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto8.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p9 = new File(rootpath+id+"_p9_"+this.image_id+".jpg");
		if (tmp_path_p9.exists()){
			havep9 = true;
			this.scaleBitmap(tmpphoto9, tmp_path_p9);
		}else{
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto9.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p10 = new File(rootpath+id+"_p10_"+this.image_id+".jpg");
		if (tmp_path_p10.exists()){
			havep10 = true;
			this.scaleBitmap(tmpphoto10, tmp_path_p10);
		}else{
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto10.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		// From slot 10 onwards the numbers have two digits, for example 12_p11_7.jpg. These names
		// never match a one-digit slot, because _p1_ needs the underscore right after the 1.
		File tmp_path_p11 = new File(rootpath+id+"_p11_"+this.image_id+".jpg");
		if (tmp_path_p11.exists()){
			havep11 = true;
			this.scaleBitmap(tmpphoto11, tmp_path_p11);
		}else{
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto11.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p12 = new File(rootpath+id+"_p12_"+this.image_id+".jpg");
		if (tmp_path_p12.exists()){
			havep12 = true;
			this.scaleBitmap(tmpphoto12, tmp_path_p12);
		}else{
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto12.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p13 = new File(rootpath+id+"_p13_"+this.image_id+".jpg");
		if (tmp_path_p13.exists()){
			havep13 = true;
			this.scaleBitmap(tmpphoto13, tmp_path_p13);
		}else{
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto13.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p14 = new File(rootpath+id+"_p14_"+this.image_id+".jpg");
		if (tmp_path_p14.exists()){
			havep14 = true;
			this.scaleBitmap(tmpphoto14, tmp_path_p14);
		}else{
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto14.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p15 = new File(rootpath+id+"_p15_"+this.image_id+".jpg");
		if (tmp_path_p15.exists()){
			havep15 = true;
			this.scaleBitmap(tmpphoto15, tmp_path_p15);
		}else{
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto15.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		// Slots 16 to 20 follow the same rule. Each exists check is a separate disk lookup, so
		// this pass does thirty lookups however many photos there are.
		File tmp_path_p16 = new File(rootpath+id+"_p16_"+this.image_id+".jpg");
		if (tmp_path_p16.exists()){
			havep16 = true;
			this.scaleBitmap(tmpphoto16, tmp_path_p16);
		}else{
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto16.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p17 = new File(rootpath+id+"_p17_"+this.image_id+".jpg");
		if (tmp_path_p17.exists()){
			havep17 = true;
			this.scaleBitmap(tmpphoto17, tmp_path_p17);
		}else{
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto17.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p18 = new File(rootpath+id+"_p18_"+this.image_id+".jpg");
		if (tmp_path_p18.exists()){
			havep18 = true;
			this.scaleBitmap(tmpphoto18, tmp_path_p18);
		}else{
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto18.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p19 = new File(rootpath+id+"_p19_"+this.image_id+".jpg");
		if (tmp_path_p19.exists()){
			havep19 = true;
			this.scaleBitmap(tmpphoto19, tmp_path_p19);
		}else{
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto19.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p20 = new File(rootpath+id+"_p20_"+this.image_id+".jpg");
		if (tmp_path_p20.exists()){
			havep20 = true;
			this.scaleBitmap(tmpphoto20, tmp_path_p20);
		}else{
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto20.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		// Slots 21 to 25. A slot with a file keeps the bitmap set by scaleBitmap. A slot without
		// one shows the placeholder until a capture writes its file and onResume reloads it.
		File tmp_path_p21 = new File(rootpath+id+"_p21_"+this.image_id+".jpg");
		if (tmp_path_p21.exists()){
			havep21 = true;
			this.scaleBitmap(tmpphoto21, tmp_path_p21);
		}else{
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto21.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p22 = new File(rootpath+id+"_p22_"+this.image_id+".jpg");
		if (tmp_path_p22.exists()){
			havep22 = true;
			this.scaleBitmap(tmpphoto22, tmp_path_p22);
		}else{
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto22.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p23 = new File(rootpath+id+"_p23_"+this.image_id+".jpg");
		if (tmp_path_p23.exists()){
			havep23 = true;
			this.scaleBitmap(tmpphoto23, tmp_path_p23);
		}else{
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto23.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p24 = new File(rootpath+id+"_p24_"+this.image_id+".jpg");
		if (tmp_path_p24.exists()){
			havep24 = true;
			this.scaleBitmap(tmpphoto24, tmp_path_p24);
		}else{
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto24.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p25 = new File(rootpath+id+"_p25_"+this.image_id+".jpg");
		if (tmp_path_p25.exists()){
			havep25 = true;
			this.scaleBitmap(tmpphoto25, tmp_path_p25);
		}else{
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto25.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		// Slot 30 is the last one. The layout must define image_photo1 through image_photo30, or
		// findViewById returns null and the first call on that view throws.
		File tmp_path_p26 = new File(rootpath+id+"_p26_"+this.image_id+".jpg");
		if (tmp_path_p26.exists()){
			havep26 = true;
			this.scaleBitmap(tmpphoto26, tmp_path_p26);
		}else{
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto26.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p27 = new File(rootpath+id+"_p27_"+this.image_id+".jpg");
		if (tmp_path_p27.exists()){
			havep27 = true;
			this.scaleBitmap(tmpphoto27, tmp_path_p27);
		}else{
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto27.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p28 = new File(rootpath+id+"_p28_"+this.image_id+".jpg");
		if (tmp_path_p28.exists()){
			havep28 = true;
			this.scaleBitmap(tmpphoto28, tmp_path_p28);
		}else{
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto28.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p29 = new File(rootpath+id+"_p29_"+this.image_id+".jpg");
		if (tmp_path_p29.exists()){
			havep29 = true;
			this.scaleBitmap(tmpphoto29, tmp_path_p29);
		}else{
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto29.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p30 = new File(rootpath+id+"_p30_"+this.image_id+".jpg");
		if (tmp_path_p30.exists()){
			havep30 = true;
			this.scaleBitmap(tmpphoto30, tmp_path_p30);
		}else{
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto30.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		// Second pass. Resizing runs only after every slot has its image, and only where a file
		// existed, so placeholders keep 128 by 128.
		if(havep1 == true){
        	setImageviewDimensions(tmpphoto1);
        }
		if(havep2 == true){
        	setImageviewDimensions(tmpphoto2);
        }
		if(havep3 == true){
        	setImageviewDimensions(tmpphoto3);
        }
		if(havep4 == true){
        	setImageviewDimensions(tmpphoto4);
        }
		if(havep5 == true){
        	setImageviewDimensions(tmpphoto5);
        }
		
		if(havep6 == true){
        	setImageviewDimensions(tmpphoto6);
        }
		if(havep7 == true){
        	setImageviewDimensions(tmpphoto7);
        }
		if(havep8 == true){
        	setImageviewDimensions(tmpphoto8);
        }
		if(havep9 == true){
        	setImageviewDimensions(tmpphoto9);
        }
		if(havep10 == true){
        	setImageviewDimensions(tmpphoto10);
        }
		
		// Views for slots 11 to 20 get the same full-width treatment. On a 720-pixel-wide screen,
		// a view holding a 1664x1248 photo becomes 720x540.
		if(havep11 == true){
        	setImageviewDimensions(tmpphoto11);
        }
		if(havep12 == true){
        	setImageviewDimensions(tmpphoto12);
        }
		if(havep13 == true){
        	setImageviewDimensions(tmpphoto13);
        }
		if(havep14 == true){
        	setImageviewDimensions(tmpphoto14);
        }
		if(havep15 == true){
        	setImageviewDimensions(tmpphoto15);
        }
		
		if(havep16 == true){
        	setImageviewDimensions(tmpphoto16);
        }
		if(havep17 == true){
        	setImageviewDimensions(tmpphoto17);
        }
		if(havep18 == true){
        	setImageviewDimensions(tmpphoto18);
        }
		if(havep19 == true){
        	setImageviewDimensions(tmpphoto19);
        }
		if(havep20 == true){
        	setImageviewDimensions(tmpphoto20);
        }
		
		if(havep21 == true){
        	setImageviewDimensions(tmpphoto21);
        }
		if(havep22 == true){
        	setImageviewDimensions(tmpphoto22);
        }
		if(havep23 == true){
        	setImageviewDimensions(tmpphoto23);
        }
		if(havep24 == true){
        	setImageviewDimensions(tmpphoto24);
        }
		if(havep25 == true){
        	setImageviewDimensions(tmpphoto25);
        }
		
		if(havep26 == true){
        	setImageviewDimensions(tmpphoto26);
        }
		if(havep27 == true){
        	setImageviewDimensions(tmpphoto27);
        }
		if(havep28 == true){
        	setImageviewDimensions(tmpphoto28);
        }
		if(havep29 == true){
        	setImageviewDimensions(tmpphoto29);
        }
		if(havep30 == true){
        	setImageviewDimensions(tmpphoto30);
        }
		
		// Third pass. Each handler fixes its slot's path before launching the capture, so setPhoto
		// in onResume knows which file to reload when the user comes back.
		tmpphoto1.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// Recomputed at tap time from the current id, image_id and rootpath. The same path
		    	// is used for the capture target and for the image row.
		    	photoPath1 = rootpath+id+"_p1_"+image_id+".jpg";
		    	try{
		    		// EXTRA_OUTPUT asks the camera app to write the full picture to this file
		    		// instead of returning a thumbnail.
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath1)));
		    		// startActivityForResult returns at once. The next line runs before any photo
		    		// is taken, so the row exists even if the capture is cancelled.
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					// add_image_to_model removes an earlier row for the same path first, so
					// tapping the slot again leaves one row.
					add_image_to_model(photoPath1);
					
		    	}catch(Exception e){
		    		// Any exception from building or launching the intent, or from the database
		    		// calls, shows a generic toast. If it happens before add_image_to_model, no
		    		// row is written, but photoPath1 is already set.
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto2.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath2 = rootpath+id+"_p2_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath2)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath2);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto3.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath3 = rootpath+id+"_p3_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath3)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath3);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto4.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath4 = rootpath+id+"_p4_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath4)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath4);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto5.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath5 = rootpath+id+"_p5_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath5)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath5);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		
		// Slots 6 to 10 use the same handler body; only the slot number in the path and the field
		// it fills differ. All share REQUEST_CAMERA, so a result code alone does not tell which
		// slot was taken.
		tmpphoto6.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath6 = rootpath+id+"_p6_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath6)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath6);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto7.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath7 = rootpath+id+"_p7_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath7)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath7);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto8.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath8 = rootpath+id+"_p8_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath8)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath8);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto9.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath9 = rootpath+id+"_p9_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath9)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath9);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto10.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath10 = rootpath+id+"_p10_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath10)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath10);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		
		// For the example ids, slot 11's path is 12_p11_7.jpg. Every tap on a slot targets that
		// same file, so a new capture replaces the old one under the same name.
		tmpphoto11.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath11 = rootpath+id+"_p11_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath11)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath11);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto12.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath12 = rootpath+id+"_p12_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath12)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath12);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto13.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath13 = rootpath+id+"_p13_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath13)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath13);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto14.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath14 = rootpath+id+"_p14_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath14)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath14);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto15.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath15 = rootpath+id+"_p15_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath15)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath15);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		
		// If rootpath were empty the path would be relative, such as 12_p16_7.jpg. These handlers
		// are attached only after onCreate confirmed the folder, so rootpath is set by then.
		tmpphoto16.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath16 = rootpath+id+"_p16_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath16)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath16);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto17.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath17 = rootpath+id+"_p17_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath17)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath17);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto18.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath18 = rootpath+id+"_p18_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath18)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath18);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto19.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath19 = rootpath+id+"_p19_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath19)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath19);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto20.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath20 = rootpath+id+"_p20_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath20)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath20);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		
		// photoPath21 is set before the try block, so even a failed launch leaves it recorded.
		// setPhoto then looks for the file on resume and skips it if absent.
		tmpphoto21.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath21 = rootpath+id+"_p21_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath21)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath21);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto22.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath22 = rootpath+id+"_p22_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath22)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath22);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto23.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath23 = rootpath+id+"_p23_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath23)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath23);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto24.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath24 = rootpath+id+"_p24_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath24)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath24);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto25.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath25 = rootpath+id+"_p25_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath25)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath25);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		
		// The last five handlers close the set. Each anonymous class reads id, image_id and
		// rootpath when clicked, so values changed after initializeTask would be picked up.
		tmpphoto26.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath26 = rootpath+id+"_p26_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath26)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath26);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto27.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath27 = rootpath+id+"_p27_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath27)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath27);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto28.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath28 = rootpath+id+"_p28_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath28)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath28);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto29.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath29 = rootpath+id+"_p29_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath29)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath29);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		tmpphoto30.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	photoPath30 = rootpath+id+"_p30_"+image_id+".jpg";
		    	try{
		    		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
		    		        Uri.fromFile(new File(photoPath30)));
		    		startActivityForResult(Intent.createChooser(takePictureIntent, "Capture Image"),REQUEST_CAMERA);
					add_image_to_model(photoPath30);
					
		    	}catch(Exception e){
		    		Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
		    	}
		    }
		});
		
	}
	
	/**
	 * Rescales an oversized photo in place on disk and shows the photo in the given view.
	 * Returns false only when an exception was caught.
	 */
	private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile){
		Boolean b = true;
		try{
			Bitmap scaled;
			
			// Files of 525288 bytes or less are left exactly as they are on disk and are shown
			// as they are.
			if(tmpfile.length() > 525288){
				String imgp = tmpfile.getPath();
				// The first decode reads only the header into bopt, giving outWidth and outHeight
				// without allocating pixels.
				BitmapFactory.Options bopt = new BitmapFactory.Options();
				bopt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imgp, bopt);
				
				int scaleFactor;
				double tmpscale = 1;
				// The target long side is 1664 pixels. The branch below keeps desiredW at 1664
				// only in landscape and always recomputes desiredH.
				int desiredW = 1664;
				int desiredH = 1248;
				float photoW = bopt.outWidth;
				float photoH = bopt.outHeight;
				// The long side always drives the sample factor. In portrait the height is divided
				// by 1664 before the target is turned to portrait, so both orientations compare
				// the long side with 1664.
				if(photoH > photoW){
					// Portrait example: 3000x4000 gives tmpscale 4000/1664 ≈ 2.40 and desiredW
					// round(3000*1664/4000) = 1248, so the target is 1248x1664.
					tmpscale = photoH / (double) desiredW;
					desiredW = Math.round(photoW * 1664 / photoH);
					desiredH = 1664;
				}else{
					// Landscape or square example: 4000x3000 gives tmpscale ≈ 2.40 and desiredH
					// round(3000*1664/4000) = 1248, so the target is 1664x1248.
					tmpscale = photoW / (double) desiredW;
					desiredH = Math.round(photoH * 1664 / photoW);
				}
				// The floor of 2.40 is 2. A long side under 1664 gives 0, which the decoder treats
				// like 1. The decoder also rounds a factor of 3 down to 2, since it only uses
				// powers of two.
				scaleFactor = (int)Math.floor(tmpscale);
				bopt.inJustDecodeBounds = false;
				bopt.inSampleSize = scaleFactor;
				// The second decode returns the subsampled pixels. For 4000x3000 with factor 2,
				// that is 2000x1500.
				Bitmap bit = BitmapFactory.decodeFile(imgp, bopt);
				
				// The long side comes out at 1664 and the short side keeps the source aspect ratio.
				// A 2000x1500 decode shrinks evenly to 1664x1248. A source smaller than the target
				// is scaled up.
				scaled = Bitmap.createScaledBitmap(bit, desiredW, desiredH, true);
				// The stream overwrites the same file, so the smaller JPEG replaces the camera's
				// original. A file still over 525288 bytes at 1664 on its long side is decoded
				// again with factor 1 on a later call and rewritten at the same size.
				FileOutputStream out = new FileOutputStream(imgp);	  
				try {
					// JPEG at quality 85. The finally block closes the stream even if compress
					// throws, and the exception then reaches the catch below.
					scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
				} finally {
					out.close();
				}
				// The view shows the scaled bitmap, the same pixels that were just written.
				tmpImgview.setImageBitmap(scaled);
			} else {
				// Small files are decoded at full size without subsampling. A file that cannot be
				// decoded yields null, and the view keeps what it had.
				Bitmap smallBitmap = BitmapFactory.decodeFile(tmpfile.getPath());
				if (smallBitmap != null) {
					tmpImgview.setImageBitmap(smallBitmap);
				}
			}
		}catch(Exception e) {
            // An error from decoding, scaling or writing shows the exception text and returns
            // false. setPhoto then adds its own message.
            Toast.makeText(getApplicationContext(),
                    e.toString(), Toast.LENGTH_LONG).show();
            b = false;
        }
		return b;
	}

	/**
	 * Sizes the view to the full screen width and a height that keeps the drawable's aspect ratio,
	 * then crops to fill. The view must hold a drawable with a nonzero intrinsic width, or the
	 * calls below throw.
	 */
	private void setImageviewDimensions(ImageView tmpimgv){
		DisplayMetrics metrics = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int newWidth = metrics.widthPixels;
		int oldHeight = tmpimgv.getDrawable().getIntrinsicHeight();
		int oldWidth = tmpimgv.getDrawable().getIntrinsicWidth();
		// Integer multiplication and division happen before Math.floor, so any remainder is
		// already dropped. For 720 wide and a 1664x1248 drawable the height is 898560/1664 = 540.
		// With 1080 and 1331 it is 1437480/1664 = 863.
		int newHeight = (int) Math.floor((newWidth * oldHeight) / oldWidth);
		tmpimgv.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
		// CENTER_CROP fills the new bounds. Since they match the drawable's aspect ratio, at most
		// the truncated pixel row is cut.
		tmpimgv.setScaleType(ScaleType.CENTER_CROP);
	}

	/**
	 * Counts how many of the thirty slot files for this id and image_id exist, from 0 to 30, and
	 * returns 0 when storage is not mounted. It builds the folder path itself instead of reading
	 * rootpath, which gives the same directory.
	 */
	private int getNumPictures(){
		int totp = 0;
		
		String state = Environment.getExternalStorageState();
    	
    	if (Environment.MEDIA_MOUNTED.equals(state)){
    		String rpath = Environment.getExternalStorageDirectory() + "/fivepostal/";
    		// The local variable numbers run one behind the slot numbers: pictureFile checks slot
    		// 1, pictureFile1 checks slot 2, up to pictureFile29 for slot 30.
    		File pictureFile = new File(rpath+id+"_p1_"+this.image_id+".jpg");
            if (pictureFile.exists()){
            	totp++;
            }
            File pictureFile1 = new File(rpath+id+"_p2_"+this.image_id+".jpg");
            if (pictureFile1.exists()){
            	totp++;
            }
            File pictureFile2 = new File(rpath+id+"_p3_"+this.image_id+".jpg");
            if (pictureFile2.exists()){
            	totp++;
            }
            File pictureFile3 = new File(rpath+id+"_p4_"+this.image_id+".jpg");
            if (pictureFile3.exists()){
            	totp++;
            }
            File pictureFile4 = new File(rpath+id+"_p5_"+this.image_id+".jpg");
            if (pictureFile4.exists()){
            	totp++;
            }
            
            // Each present file adds one. If only slots 1, 2 and 7 have files, the total is 3.
            File pictureFile5 = new File(rpath+id+"_p6_"+this.image_id+".jpg");
            if (pictureFile5.exists()){
            	totp++;
            }
            File pictureFile6 = new File(rpath+id+"_p7_"+this.image_id+".jpg");
            if (pictureFile6.exists()){
            	totp++;
            }
            File pictureFile7 = new File(rpath+id+"_p8_"+this.image_id+".jpg");
            if (pictureFile7.exists()){
            	totp++;
            }
            File pictureFile8 = new File(rpath+id+"_p9_"+this.image_id+".jpg");
            if (pictureFile8.exists()){
            	totp++;
            }
            File pictureFile9 = new File(rpath+id+"_p10_"+this.image_id+".jpg");
            if (pictureFile9.exists()){
            	totp++;
            }
            
            File pictureFile10 = new File(rpath+id+"_p11_"+this.image_id+".jpg");
            if (pictureFile10.exists()){
            	totp++;
            }
            File pictureFile11 = new File(rpath+id+"_p12_"+this.image_id+".jpg");
            if (pictureFile11.exists()){
            	totp++;
            }
            File pictureFile12 = new File(rpath+id+"_p13_"+this.image_id+".jpg");
            if (pictureFile12.exists()){
            	totp++;
            }
            File pictureFile13 = new File(rpath+id+"_p14_"+this.image_id+".jpg");
            if (pictureFile13.exists()){
            	totp++;
            }
            File pictureFile14 = new File(rpath+id+"_p15_"+this.image_id+".jpg");
            if (pictureFile14.exists()){
            	totp++;
            }
            
            File pictureFile15 = new File(rpath+id+"_p16_"+this.image_id+".jpg");
            if (pictureFile15.exists()){
            	totp++;
            }
            File pictureFile16 = new File(rpath+id+"_p17_"+this.image_id+".jpg");
            if (pictureFile16.exists()){
            	totp++;
            }
            File pictureFile17 = new File(rpath+id+"_p18_"+this.image_id+".jpg");
            if (pictureFile17.exists()){
            	totp++;
            }
            File pictureFile18 = new File(rpath+id+"_p19_"+this.image_id+".jpg");
            if (pictureFile18.exists()){
            	totp++;
            }
            File pictureFile19 = new File(rpath+id+"_p20_"+this.image_id+".jpg");
            if (pictureFile19.exists()){
            	totp++;
            }
            
            File pictureFile20 = new File(rpath+id+"_p21_"+this.image_id+".jpg");
            if (pictureFile20.exists()){
            	totp++;
            }
            File pictureFile21 = new File(rpath+id+"_p22_"+this.image_id+".jpg");
            if (pictureFile21.exists()){
            	totp++;
            }
            File pictureFile22 = new File(rpath+id+"_p23_"+this.image_id+".jpg");
            if (pictureFile22.exists()){
            	totp++;
            }
            File pictureFile23 = new File(rpath+id+"_p24_"+this.image_id+".jpg");
            if (pictureFile23.exists()){
            	totp++;
            }
            File pictureFile24 = new File(rpath+id+"_p25_"+this.image_id+".jpg");
            if (pictureFile24.exists()){
            	totp++;
            }
            
            File pictureFile25 = new File(rpath+id+"_p26_"+this.image_id+".jpg");
            if (pictureFile25.exists()){
            	totp++;
            }
            File pictureFile26 = new File(rpath+id+"_p27_"+this.image_id+".jpg");
            if (pictureFile26.exists()){
            	totp++;
            }
            File pictureFile27 = new File(rpath+id+"_p28_"+this.image_id+".jpg");
            if (pictureFile27.exists()){
            	totp++;
            }
            File pictureFile28 = new File(rpath+id+"_p29_"+this.image_id+".jpg");
            if (pictureFile28.exists()){
            	totp++;
            }
            File pictureFile29 = new File(rpath+id+"_p30_"+this.image_id+".jpg");
            if (pictureFile29.exists()){
            	totp++;
            }
    	}
    	
    	// Only existence is checked, so a zero-length or undecodable file still counts.
    	return totp;
	}
	
	/**
	 * Reloads each slot whose path was recorded by a tap and whose file now exists. It scales the
	 * file into the slot's view and then stretches the view to screen width. It runs on every
	 * onResume, so files already scaled are decoded again.
	 */
	private void setPhoto(){
		// != compares references. The "" literal assigned in onCreate and onDestroy is the same
		// interned object as this one, while a path built by concatenation in a click handler is a
		// different object, so the test picks out tapped slots.
		if(photoPath1 != ""){
        	File imgFile = new  File(photoPath1);
        	// The file is absent when the capture was cancelled or nothing was written. The slot
        	// is then left as it is.
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo1);
        		// On success the view is resized. On failure the earlier image stays at its old
        		// size, and this message follows the toast scaleBitmap already showed.
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath2 != ""){
        	File imgFile = new  File(photoPath2);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo2);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath3 != ""){
        	File imgFile = new  File(photoPath3);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo3);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath4 != ""){
        	File imgFile = new  File(photoPath4);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo4);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath5 != ""){
        	File imgFile = new  File(photoPath5);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo5);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        
        // Slots 6 to 10 follow the same three steps, each with its own view id image_photoN.
        if(photoPath6 != ""){
        	File imgFile = new  File(photoPath6);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo6);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath7 != ""){
        	File imgFile = new  File(photoPath7);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo7);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath8 != ""){
        	File imgFile = new  File(photoPath8);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo8);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath9 != ""){
        	File imgFile = new  File(photoPath9);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo9);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath10 != ""){
        	File imgFile = new  File(photoPath10);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo10);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        
        // Each slot is handled on its own. The order only affects the order of toasts when several
        // slots fail.
        if(photoPath11 != ""){
        	File imgFile = new  File(photoPath11);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo11);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath12 != ""){
        	File imgFile = new  File(photoPath12);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo12);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath13 != ""){
        	File imgFile = new  File(photoPath13);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo13);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath14 != ""){
        	File imgFile = new  File(photoPath14);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo14);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath15 != ""){
        	File imgFile = new  File(photoPath15);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo15);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        
        // The error text is the same for every slot, so a toast alone does not tell which slot
        // failed.
        if(photoPath16 != ""){
        	File imgFile = new  File(photoPath16);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo16);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath17 != ""){
        	File imgFile = new  File(photoPath17);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo17);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath18 != ""){
        	File imgFile = new  File(photoPath18);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo18);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath19 != ""){
        	File imgFile = new  File(photoPath19);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo19);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath20 != ""){
        	File imgFile = new  File(photoPath20);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo20);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        
        // A path recorded for slot 21 always names slot 21's own file, because its handler built
        // it with _p21_.
        if(photoPath21 != ""){
        	File imgFile = new  File(photoPath21);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo21);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath22 != ""){
        	File imgFile = new  File(photoPath22);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo22);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath23 != ""){
        	File imgFile = new  File(photoPath23);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo23);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath24 != ""){
        	File imgFile = new  File(photoPath24);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo24);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath25 != ""){
        	File imgFile = new  File(photoPath25);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo25);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        
        // Slot 30 is the last one checked here, matching the thirty views wired in initializeTask.
        if(photoPath26 != ""){
        	File imgFile = new  File(photoPath26);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo26);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath27 != ""){
        	File imgFile = new  File(photoPath27);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo27);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath28 != ""){
        	File imgFile = new  File(photoPath28);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo28);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath29 != ""){
        	File imgFile = new  File(photoPath29);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo29);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
        if(photoPath30 != ""){
        	File imgFile = new  File(photoPath30);
        	if(imgFile.exists()){
        		ImageView tmpimg = (ImageView)this.findViewById(R.id.image_photo30);
        		if(this.scaleBitmap(tmpimg, imgFile)){
        			this.setImageviewDimensions(tmpimg);
        		}else{
        			Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
        		}
			}
        }
	}
	
	// doubles single quotes so a value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// A value such as a'b becomes a''b. null is returned as null and, when concatenated into a
		// condition, appears as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Replaces the image row for this exact photo. It deletes any row matching process, path, type
	 * and data process, then inserts a fresh one, opening and closing conn_image around each step.
	 */
	public void add_image_to_model(String path) {
		this.conn_image.open();
		// All four values go through escapeSql, so a quote in a path or id cannot end its literal.
		this.conn_image.deleteByCondition("process_id='"+escapeSql(this.id)+"' AND path='"+escapeSql(path)+"' AND type_id='"+escapeSql(this.type_id)+"' AND data_process_id = '"+escapeSql(this.data_process_id)+"'");
		this.conn_image.close();
		//save image data on database
		ContentValues values_image = new ContentValues();
		// process_id and request_id both get this.id.
		values_image.put("process_id", this.id);
		values_image.put("data_process_id", this.data_process_id);
		values_image.put("path", path);
		values_image.put("type_id", this.type_id);
		values_image.put("request_id", this.id);

		this.conn_image.open();
		// Because of the delete above, tapping the same slot twice leaves one row with that path,
		// not two.
		this.conn_image.create(values_image);
		this.conn_image.close();
	}
	
	/**
	 * Returns, as text, the number of image rows whose process_id equals id; three rows give "3".
	 * The id is placed in the condition unquoted, so it must be numeric text.
	 */
	public String take_image_by_process(String id){
		this.conn_image.open();
		Integer counted = this.conn_image.count("process_id = "+id);
		this.conn_image.close();
		return counted.toString();
	}
	
	public void take_request_id(String id) {
		
	}
	
	/**
	 * Returns the messengerid of the first row the messenger model returns, or "0" when there are
	 * none. No filter or order is passed, so with several rows the first one the query yields
	 * wins.
	 */
	private String getIdmessenger() {
		String tmpmsnid = "0";
		this.msn.open();
       	Cursor c=msn.fetchAll(new String[] {"messengerid"}, null, null);
       	// Both branches close the model and the cursor before returning.
       	if (c.moveToFirst()) {
       		tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
       		this.msn.close();
           	c.close();
        } else {
        	this.msn.close();
           	c.close();
        }
       	return tmpmsnid;
	}
	
}
