/*
 * Shows up to thirty camera photo slots for one record and, on request, saves that record with a
 * GPS fix and timestamps to the local database. onCreate sets up the slots only when external
 * storage is mounted, a fivepostal folder exists or can be made, and the launching intent carries
 * extras. It builds process_id and image_id from the "id" extra plus the current time, and every
 * slot's JPEG file name is derived from those two values and the slot number. Tapping a slot
 * starts a camera chooser that writes to that file and records a row in imageModel;
 * onActivityResult removes the row if nothing was captured, and onResume then redraws the slots
 * whose path field was set. The ids, rootpath and photoPath fields are shared by all of these
 * methods, so onCreate has to set them before any handler runs. Location updates are requested in
 * onCreate and removed in onDestroy.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.processModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Per-slot state is kept in thirty parallel fields and thirty copies of each block, numbered 1 to
 * 30. A change to one slot's file naming, sizing or click handling has to be repeated in every
 * copy, and in initializeTask, getNumPictures and setPhoto alike, or the slots will disagree about
 * which file belongs to them.
 */
public class finishOne extends Activity
{
     
	/**
	 * Set true in onCreate only when both storage checks pass, and false in onDestroy. onResume
	 * uses it to decide whether there are slot views to refresh. Because it is static, its value
	 * is shared by every instance of this activity in the process rather than kept per instance.
	 */
	static boolean activity_is_create = false;
	/**
	 * True only when getExternalStorageState reports MEDIA_MOUNTED. Together with success, it
	 * gates all of the slot and tab setup in onCreate.
	 */
	boolean sdcard = false;
	/**
	 * True when the fivepostal folder already exists or mkdir created it. If mkdir fails it stays
	 * false, no layout is set, and the activity shows nothing.
	 */
	boolean success = false;
	/**
	 * Folder path with a trailing slash, so a file name can be appended directly. It is static, so
	 * it keeps the value written by an earlier instance if a later onCreate cannot create the
	 * folder.
	 */
	private static String rootpath = "";
	/**
	 * Request code passed by every slot's camera launch. onActivityResult only considers deleting
	 * an image row when this code comes back.
	 */
	private static final int REQUEST_CAMERA = 1;
	
	
	/**
	 * The "id" extra from the launching intent. It is the first part of every photo file name, is
	 * stored as hseq_user_id in image and process rows, and is the prefix of process_id.
	 */
	String id;
	/**
	 * The "id" extra followed by the 14 digits of the yyyyMMddHHmmss time taken in onCreate. It
	 * keys the image rows, is the id of the saved process row, and is the third part of every
	 * photo file name through image_id.
	 */
	String process_id;
	
	String showAlertForm;
   
	EditText agree_observation, agree_form_hseq;
	Spinner spinnerprocess_hseq_novelty; 
	ArrayList<String> spinnerArrayprocess_hseq_novelty;
    
    /**
     * Each photoPath field stays "" until its slot is tapped, and then holds that slot's full file
     * path. setPhoto redraws a slot only once its field no longer holds the "" literal assigned in
     * onCreate and onDestroy.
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
    
    int currentItem = 0;
    /**
     * Path of the most recent capture request. add_image_to_model sets it and onActivityResult
     * clears it, so onActivityResult knows which pre-recorded image row to remove when a capture
     * produced no file.
     */
    private String lastCameraPath;
  
    /**
     * Opened and closed around each individual call rather than held open, so every use in this
     * class follows the open, act, close pattern.
     */
    imageModel conn_image = new imageModel(this);
    /**
     * Read only by getIdmessenger, which opens and closes it around a single query.
     */
    MessengerModel msn = new MessengerModel(this);
	/**
	 * Set equal to process_id in onCreate. Because it carries the creation time, a new instance of
	 * the activity builds different file names and does not pick up photos taken under an earlier
	 * instance.
	 */
	String image_id;
	/**
	 * Entry time as yyyy-MM-dd HH:mm:ss text, taken from the same Date as process_id so the two
	 * agree to the second. saveData pairs it with the exit time dateTimeO.
	 */
	String dateTimeI;
	/**
	 * The hseq_user_* fields are not assigned in this class. saveData copies whatever they hold
	 * into both the plot text and the saved row.
	 */
	String hseq_user_id;
	String hseq_user_name;
	String hseq_user_identification;
	String hseq_user_observation;
	String form_hseq_json;
	/**
	 * Obtained in onCreate and set to null by removeListeners, which checks for null so that it
	 * can run more than once.
	 */
	protected LocationManager locationManager;
	/**
	 * One meter of movement, passed as the minimum distance between location updates.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	/**
	 * 1000 milliseconds, passed as the minimum time between location updates.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	/**
	 * Holds the one listener instance that is registered. removeUpdates needs this same object to
	 * unregister it, so it must not be replaced while updates are active.
	 */
	private LocationListener MyLocationListener;
	
	String hseq_user_department_id;
	
	String hseq_user_ft_role_id;
	String hseq_user_ft_role_name;
		
	String type_id ="31";	
  
  /**
   * Order matters here. Location updates are started first, then the photo folder is checked, and
   * only then, if storage is usable and the intent has extras, are the ids set, the layout
   * inflated, the slots wired and the three tabs added. Without extras, activity_is_create is
   * still set true but no content view is set.
   */
  @Override
  @SuppressLint("NewApi")
  public void onCreate(Bundle savedInstanceState) {
	   // Set orientation to portrait
	   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	   super.onCreate(savedInstanceState);
	  
	   // This tracker is used only to check whether a location can be obtained. When
	   // canGetLocation is false, showSettingsAlert is called and onCreate carries on either way;
	   // saveData makes its own tracker for the actual fix.
	   GPSTracker gps = new GPSTracker(finishOne.this);
	   if(!gps.canGetLocation()){
    		gps.showSettingsAlert();
       }
	   
	   locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
       MyLocationListener = new MyLocationListener();       
       // Only one provider is registered: the network provider when it is enabled, otherwise GPS.
       // With neither enabled, no updates are requested and the listener never fires.
       if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
           locationManager.requestLocationUpdates(
                   LocationManager.NETWORK_PROVIDER,
                   MINIMUM_TIME_BETWEEN_UPDATES,
                   MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                   MyLocationListener);
       } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
    	   locationManager.requestLocationUpdates(
                   LocationManager.GPS_PROVIDER,
                   MINIMUM_TIME_BETWEEN_UPDATES,
                   MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                   MyLocationListener);
       }
       
	   // The folder is fivepostal directly under the external storage root. getNumPictures
	   // rebuilds the same path on its own instead of reading rootpath.
	   String state = Environment.getExternalStorageState();	   
	   if (Environment.MEDIA_MOUNTED.equals(state)){
			sdcard = true;
			File extpath = Environment.getExternalStorageDirectory();
			File folder = new File(extpath+"/fivepostal");   				
			// mkdir creates only the last path level and returns false on failure. In that case
			// success stays false, rootpath is left unchanged, and none of the slot setup runs.
			if(folder.exists()) success = true; 
			else success = folder.mkdir();				
			if(success){
			   rootpath = folder.toString()+"/";	
			}
	   }     	 
	   
	   // All thirty paths are reset before the layout is built, so the first onResume after
	   // creation finds no slot to redraw and initializeTask alone decides what each slot shows.
	   if(sdcard && success ) {
		   activity_is_create = true;
		   photoPath1 = "";
		   photoPath2 = "";
		   photoPath3 = "";
		   photoPath4 = "";
		   photoPath5 = "";
		   photoPath6 = "";
		   photoPath7 = "";
		   photoPath8 = "";
		   photoPath9 = "";
		   photoPath10 = "";
		   photoPath11 = "";
		   photoPath12 = "";
		   photoPath13 = "";
		   photoPath14 = "";
		   photoPath15 = "";
		   photoPath16 = "";
		   photoPath17 = "";
		   photoPath18 = "";
		   photoPath19 = "";
		   photoPath20 = "";
		   photoPath21 = "";
		   photoPath22 = "";
		   photoPath23 = "";
		   photoPath24 = "";
		   photoPath25 = "";
		   photoPath26 = "";
		   photoPath27 = "";
		   photoPath28 = "";
		   photoPath29 = "";
		   photoPath30 = "";
		   
		   Bundle extras = getIntent().getExtras();
		   // Without extras there is no id to name files by, so the layout, the slots and the tabs
		   // are all skipped.
		   if(extras != null) {
			   id = extras.getString("id"); 
			   Date d = new Date();					
				// HH is the 24-hour hour (00–23), so a morning and an evening time with the same
				// clock figures give different 14-digit text.
				CharSequence dateTimePutone = DateFormat.format("yyyyMMddHHmmss",  d.getTime());
				String datetimetakeonse = (String) dateTimePutone;
				// Example: an "id" extra of "42" gives a process_id of "42" followed by the 14
				// timestamp digits, and slot 3's file becomes rootpath + "42_p3_" + that
				// process_id + ".jpg".
				process_id = id+datetimetakeonse;
				image_id = process_id;
				// The same instant d formatted for display, with separators, rather than the
				// compact form used inside the ids.
				CharSequence s = DateFormat.format("yyyy-MM-dd HH:mm:ss",  d.getTime());			
				dateTimeI = s.toString();
				// The layout must be set before initializeTask, which looks up the thirty slot
				// ImageViews by id and would get null for every one of them without it.
				setContentView(R.layout.layout_25);
				initializeTask();
				
			   Resources res = getResources();
	   		   TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
	   		   // A TabHost found with findViewById must have setup called before addTab, otherwise
	   		   // adding a tab fails.
	   		   tabs.setup();
	       
	   		//TAB 1
	   		   TabHost.TabSpec spec = tabs.newTabSpec("mitab1");
	   		   // Each tab's content is a view that already exists in layout_25. Its indicator has
	   		   // an empty label and shows only the drawable.
	   		   spec.setContent(R.id.tab1);
	   		   spec.setIndicator("", res.getDrawable(R.drawable.pass_1));
	   		   tabs.addTab(spec);		   
	           
	   		//TAB 2
	   		   spec = tabs.newTabSpec("mitab2");
	  		   spec.setContent(R.id.tab2);
	  		   spec.setIndicator("", res.getDrawable(R.drawable.pass_2));
	  		   tabs.addTab(spec);
	  		   
	
	           //TAB 3
	  		   spec = tabs.newTabSpec("mitab3");
	  		   spec.setContent(R.id.tab3);
	  		   spec.setIndicator("", res.getDrawable(R.drawable.pass_3));
	  		   // Tabs are shown in the order they are added, so the tab holding tab1 is the one
	  		   // selected when the screen opens.
	  		   tabs.addTab(spec);
		   }
		}	   
	   
  }
 
  
 
  /**
   * After a camera return, Android delivers onActivityResult before onResume, so by the time this
   * runs the tapped slot's path is set and any row for a cancelled capture has already been
   * removed.
   */
  @Override
  public void onResume(){
	  super.onResume();	  
	  if(activity_is_create){
		  // setPhoto redraws only the slots whose path field was set in this instance. Slots whose
		  // files already existed at creation were drawn by initializeTask.
		  setPhoto();	   
		  getNumPictures();
	  }
  }	 
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The row is removed only when all of these hold: the result is not RESULT_OK, a capture
      // path is pending, and no file exists at that path. If the camera wrote the file despite a
      // cancel result, the row is kept.
      if (requestCode == REQUEST_CAMERA && resultCode != RESULT_OK && lastCameraPath != null
              && !new File(lastCameraPath).exists()) {
          conn_image.open();
          // sqlEscapeString wraps each value in single quotes and doubles any quote inside it, so
          // a path containing an apostrophe still forms a valid condition, for example
          // path='/x/it''s.jpg'.
          conn_image.deleteByCondition("process_id="+DatabaseUtils.sqlEscapeString(process_id)+" AND path="+DatabaseUtils.sqlEscapeString(lastCameraPath));
          conn_image.close();
      }
      // Cleared after every result, whatever the request code, so a later result cannot act on an
      // earlier capture's path.
      lastCameraPath = null;
  }

  @Override
  public void onDestroy() {
      // Location updates were requested whether or not storage was usable, so removeListeners runs
      // before the flag test.
      super.onDestroy();
      removeListeners();
      if(activity_is_create){
    	  // Resets the static flag. Because it is shared, this also affects any other live
    	  // instance of this activity.
    	  activity_is_create = false;
    	  photoPath1 = "";
   		  photoPath2 = "";
   	      photoPath3 = "";
   	   	  photoPath4 = "";
   		  photoPath5 = "";
   		  photoPath6 = "";
   		  photoPath7 = "";
   		  photoPath8 = "";
   		  photoPath9 = "";
   		  photoPath10 = "";
   		  photoPath11 = "";
   		  photoPath12 = "";
   		  photoPath13 = "";
   		  photoPath14 = "";
   		  photoPath15 = "";
   		  photoPath16 = "";
   		  photoPath17 = "";
   		  photoPath18 = "";
   		  photoPath19 = "";
   		  photoPath20 = "";
   		  photoPath21 = "";
   		  photoPath22 = "";
   		  photoPath23 = "";
   		  photoPath24 = "";
   		  photoPath25 = "";
   		  photoPath26 = "";
   		  photoPath27 = "";
   		  photoPath28 = "";
   		  photoPath29 = "";
   		  photoPath30 = "";
      }
     
  }
  
  /**
   * Receives updates from whichever single provider onCreate registered. The three status
   * callbacks are empty because nothing here reacts to provider changes.
   */
  private class MyLocationListener implements LocationListener {
	  
      @SuppressLint("InlinedApi")
	  public void onLocationChanged(Location location) {    	  
          // Accepts a fix only when its accuracy is above 0 and at most 50 meters. Location
          // reports 0 when it has no accuracy, so a fix at 12.5 passes while fixes at 0 or 80 are
          // skipped.
          if (
                  location.getAccuracy() <=50
                          &&
                          location.getAccuracy() >0
                  ) {                	  
              // Any exception while copying the fix is caught and ignored, so a bad update never
              // stops later ones.
              try{	            	     
  		       	
  			       	// The accepted fix's latitude, longitude, accuracy, time and altitude go into
  			       	// a ContentValues local to this call.
  			       	ContentValues values = new ContentValues();
  			       	values.put("gpslatitude", location.getLatitude());
  			       	values.put("gpslongitude", location.getLongitude());
  					values.put("gpsaccuracy", location.getAccuracy());
  					values.put("gpstime", location.getTime());
  					values.put("gpsaltitude", location.getAltitude());
  					
  			}catch(Exception e){	    			
  			}             
          }
          
      }

      /**
       * These empty bodies satisfy the LocationListener interface. Provider enable, disable and
       * status events are not acted on.
       */
      public void onStatusChanged(String provider, int status, Bundle extras) {
      }

      public void onProviderEnabled(String provider) {
      }

      public void onProviderDisabled(String provider) {
      }
  }  
  
  /**
   * Builds one process row from the record's ids, the entry time, the current time, the
   * observation text and a fresh GPS reading, and inserts it through processModel. Views are found
   * by the literal ids 2 and 11, so each view with that id must be of the cast type or the cast
   * throws.
   */
  private void saveData(){
	  
	    Spinner sp = (Spinner) findViewById(2);  
	    // The selected item id is used as a position. That lines up only for adapters whose item
	    // ids equal their positions, as ArrayAdapter's do.
	    int poll_question_sp =(int) sp.getSelectedItemId();
	    String  itemAtPosition = (String) sp.getItemAtPosition(poll_question_sp);	    
	    
	    //TAKE DATA novelty
	    String process_hseq_novelty_id =  null;
	    //TAKE DATA GPS
	    double latitude, longitude, altitude, accuracy, time;
        // Every GPS value defaults to 0. A row with all zero coordinates therefore means
        // GPSTracker reported that it could not get a location.
        latitude = longitude = accuracy = time = altitude = 0;
       
	    
	    // A new tracker is made for this save, so the fix comes from GPSTracker and not from the
	    // listener registered in onCreate.
	    GPSTracker gps = new GPSTracker(finishOne.this);
	    if(gps.canGetLocation()){
       		latitude = gps.getLatitude();
       		longitude = gps.getLongitude();
             
       		accuracy = gps.getAccuracy();
       		time = gps.getTime();
       		altitude = gps.getAltitude();
       }

        Date date= new Date();
		// Exit time, written with the same 24-hour pattern as dateTimeI.
		CharSequence s = DateFormat.format("yyyy-MM-dd HH:mm:ss",  date.getTime());
		// The exit time. It uses the same pattern as dateTimeI, so the two strings sort and
		// compare as plain text.
		String dateTimeO = s.toString();	
		
		EditText observation_value = (EditText) findViewById(11);
		// Leading and trailing spaces are removed, so an observation of only spaces is saved as an
		// empty string.
		String observationTake = observation_value.getText().toString().trim();
	    
    	// plot is built by plain concatenation, with each value placed between double quotes
    	// exactly as it is. Doubles print in Java's default form, so a latitude of 4.6 becomes
    	// latitude:"4.6", and a quote typed into the observation goes into the text unchanged.
    	String plot = "{{"+
    			"dateTimeI:\""+dateTimeI+"\","+
    			"dateTimeO:\""+dateTimeO+"\","+
    			"observationTake:\""+observationTake+"\","+
    			"latitude:\""+latitude+"\","+
    			"longitude:\""+longitude+"\","+
    			"accuracy:\""+accuracy+"\","+
    			"time:\""+time+"\","+
    			"hseq_user_id:\""+hseq_user_id+"\","+
    			"id:\""+process_id+"\","+
    			"name:\""+hseq_user_name+"\","+
    			"identification:\""+hseq_user_identification+"\","+
    			"process_hseq_novelty_id:\""+process_hseq_novelty_id+"\","+
    			"form_hseq_json:\""+form_hseq_json+"\","+
    			"department_id:\""+hseq_user_department_id+"\","+
    			"altitude=\""+altitude+"\""+    			
    	"}}";    	
    	
		// The id column gets process_id, while hseq_user_id gets the "id" extra rather than the
		// hseq_user_id field. This matches how add_image_to_model fills the image rows, so process
		// rows and image rows can be joined on these values.
		ContentValues values = new ContentValues();
		values.put("id", process_id);	
		values.put("hseq_user_id", id);
		values.put("name", hseq_user_name);	
		values.put("identification", hseq_user_identification);
		values.put("observation", observationTake);
		values.put("gpslatitude", latitude);
		values.put("gpslongitude" ,longitude);	
		values.put("gpsaccuracy", accuracy);
		values.put("gpstime", time);
		values.put("gpsaltitude", altitude);
		values.put("localstate", "1");
		values.put("dateTimeI", dateTimeI);
		values.put("dateTimeO", dateTimeO);
		values.put("plot", plot);		
		values.put("process_hseq_novelty_id", process_hseq_novelty_id);
		values.put("plot_form_hseq", form_hseq_json);

		values.put("department_id", hseq_user_department_id);
		
		// A fresh processModel is opened for this one insert and closed straight afterwards.
		processModel conn = new processModel(this);
		conn.open();
		conn.create(values);
		conn.close();	
  } 
  
  /**
   * Shows a one-button dialog with the given message. The OK button only dismisses it.
   */
  public void showAlertmsn(String message){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
	    ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {	 
	       public void onClick(DialogInterface dialog, int arg1) {	    	   
	            dialog.dismiss();	            	
	       }
	    });	    
	    ad.setMessage(message);		
	    ad.show();			   
  } 
  
  /**
   * Unregisters the listener and then drops the manager reference. Both null checks make a second
   * call, or a call after a failed setup, do nothing.
   */
  public void removeListeners()
  {
      if (locationManager != null && MyLocationListener != null)
          locationManager.removeUpdates(MyLocationListener);
      if (locationManager != null)
        locationManager=null;
  } 
  
  /**
   * Prepares all thirty slots in three passes: each slot shows its existing photo or a
   * placeholder, then the slots that have a photo are resized to the screen width, and then every
   * slot gets its capture handler. It relies on setContentView having been called and on id,
   * image_id and rootpath being set.
   */
  private void initializeTask(){  
	  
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
	  
	  // Each image_photo id must exist in layout_25; a missing one makes its lookup return null
	  // and the first call on it throws.
	  ImageView tmpphoto1=  (ImageView) findViewById(R.id.image_photo1);
	  ImageView tmpphoto2=  (ImageView) findViewById(R.id.image_photo2);
	  ImageView tmpphoto3=  (ImageView) findViewById(R.id.image_photo3);
	  ImageView tmpphoto4=  (ImageView) findViewById(R.id.image_photo4);
	  ImageView tmpphoto5=  (ImageView) findViewById(R.id.image_photo5);
	  ImageView tmpphoto6=  (ImageView) findViewById(R.id.image_photo6);
	  ImageView tmpphoto7=  (ImageView) findViewById(R.id.image_photo7);
	  ImageView tmpphoto8=  (ImageView) findViewById(R.id.image_photo8);
	  ImageView tmpphoto9=  (ImageView) findViewById(R.id.image_photo9);
	  ImageView tmpphoto10=  (ImageView) findViewById(R.id.image_photo10);
	  ImageView tmpphoto11=  (ImageView) findViewById(R.id.image_photo11);
	  ImageView tmpphoto12=  (ImageView) findViewById(R.id.image_photo12);
	  ImageView tmpphoto13=  (ImageView) findViewById(R.id.image_photo13);
	  ImageView tmpphoto14=  (ImageView) findViewById(R.id.image_photo14);
	  ImageView tmpphoto15=  (ImageView) findViewById(R.id.image_photo15);
	  ImageView tmpphoto16=  (ImageView) findViewById(R.id.image_photo16);
	  ImageView tmpphoto17=  (ImageView) findViewById(R.id.image_photo17);
	  ImageView tmpphoto18=  (ImageView) findViewById(R.id.image_photo18);
	  ImageView tmpphoto19=  (ImageView) findViewById(R.id.image_photo19);
	  ImageView tmpphoto20=  (ImageView) findViewById(R.id.image_photo20);
	  ImageView tmpphoto21=  (ImageView) findViewById(R.id.image_photo21);
	  ImageView tmpphoto22=  (ImageView) findViewById(R.id.image_photo22);
	  ImageView tmpphoto23=  (ImageView) findViewById(R.id.image_photo23);
	  ImageView tmpphoto24=  (ImageView) findViewById(R.id.image_photo24);
	  ImageView tmpphoto25=  (ImageView) findViewById(R.id.image_photo25);
	  ImageView tmpphoto26=  (ImageView) findViewById(R.id.image_photo26);
	  ImageView tmpphoto27=  (ImageView) findViewById(R.id.image_photo27);
	  ImageView tmpphoto28=  (ImageView) findViewById(R.id.image_photo28);
	  ImageView tmpphoto29=  (ImageView) findViewById(R.id.image_photo29);
	  ImageView tmpphoto30=  (ImageView) findViewById(R.id.image_photo30);
	  
	  
	  
	//P1
	  	File tmp_path_p1 = new File(rootpath+id+"_p1_"+image_id+".jpg");
		// Example: with rootpath "/sd/fivepostal/", id "42" and image_id "42" followed by the
		// timestamp digits, slot 1 checks "/sd/fivepostal/42_p1_" + image_id + ".jpg".
		if (tmp_path_p1.exists()) { 
			havep1 = true;			
			// scaleBitmap decodes the file into the view; only a file above its size threshold is
			// also downscaled and rewritten.
			scaleBitmap(tmpphoto1, tmp_path_p1);
		}else {
			// With no file, the slot shows the placeholder drawable in a 128 by 128 pixel box,
			// centered without cropping. The box is in pixels, so it looks smaller on denser
			// screens.
			tmpphoto1.setImageResource(R.drawable.picture);
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto1.setScaleType(ScaleType.CENTER_INSIDE);
		}
	  
	//P2
	  	File tmp_path_p2 = new File(rootpath+id+"_p2_"+image_id+".jpg");
		// Slots 2 to 30 repeat slot 1's block with their own number in the file name and view id.
		if (tmp_path_p2.exists()) { 
			havep2 = true;			
			scaleBitmap(tmpphoto2, tmp_path_p2);
		}else {
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto2.setScaleType(ScaleType.CENTER_INSIDE);
		}
	  //P3
	  	File tmp_path_p3 = new File(rootpath+id+"_p3_"+image_id+".jpg");
		if (tmp_path_p3.exists()) { 
			havep3 = true;			
			scaleBitmap(tmpphoto3, tmp_path_p3);
		}else {
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto3.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
	  //P4
	  	File tmp_path_p4 = new File(rootpath+id+"_p4_"+image_id+".jpg");
		if (tmp_path_p4.exists()) { 
			havep4 = true;			
			scaleBitmap(tmpphoto4, tmp_path_p4);
		}else {
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto4.setScaleType(ScaleType.CENTER_INSIDE);
		}	
	  
	 
	//P5
		File tmp_path_p5 = new File(rootpath+id+"_p5_"+image_id+".jpg");
		if (tmp_path_p5.exists()) { 
			havep5 = true;			
			scaleBitmap(tmpphoto5, tmp_path_p5);
		}else {
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto5.setScaleType(ScaleType.CENTER_INSIDE);
		}	  
   
	//P6
		File tmp_path_p6 = new File(rootpath+id+"_p6_"+image_id+".jpg");
		if (tmp_path_p6.exists()) { 
			havep6 = true;			
			scaleBitmap(tmpphoto6, tmp_path_p6);
		}else {
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto6.setScaleType(ScaleType.CENTER_INSIDE);
		}
	  
	//P7
		File tmp_path_p7 = new File(rootpath+id+"_p7_"+image_id+".jpg");
		if (tmp_path_p7.exists()) { 
			havep7 = true;			
			scaleBitmap(tmpphoto7, tmp_path_p7);
		}else {
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto7.setScaleType(ScaleType.CENTER_INSIDE);
		}
	
    //P8
		File tmp_path_p8 = new File(rootpath+id+"_p8_"+image_id+".jpg");
		if (tmp_path_p8.exists()) { 
			havep8 = true;			
			scaleBitmap(tmpphoto8, tmp_path_p8);
		}else {
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto8.setScaleType(ScaleType.CENTER_INSIDE);
		}
    
	 //P9
		File tmp_path_p9 = new File(rootpath+id+"_p9_"+image_id+".jpg");
		if (tmp_path_p9.exists()) { 
			havep9 = true;			
			scaleBitmap(tmpphoto9, tmp_path_p9);
		}else {
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto9.setScaleType(ScaleType.CENTER_INSIDE);
		}
	  
	 
    //P10
		File tmp_path_p10 = new File(rootpath+id+"_p10_"+image_id+".jpg");
		if (tmp_path_p10.exists()) { 
			havep10 = true;			
			scaleBitmap(tmpphoto10, tmp_path_p10);
		}else {
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto10.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P11
		File tmp_path_p11 = new File(rootpath+id+"_p11_"+image_id+".jpg");
		if (tmp_path_p11.exists()) { 
			havep11 = true;			
			scaleBitmap(tmpphoto11, tmp_path_p11);
		}else {
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto11.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P12
		File tmp_path_p12 = new File(rootpath+id+"_p12_"+image_id+".jpg");
		if (tmp_path_p12.exists()) { 
			havep12 = true;			
			scaleBitmap(tmpphoto12, tmp_path_p12);
		}else {
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto12.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P13
		File tmp_path_p13 = new File(rootpath+id+"_p13_"+image_id+".jpg");
		if (tmp_path_p13.exists()) { 
			havep13 = true;			
			scaleBitmap(tmpphoto13, tmp_path_p13);
		}else {
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto13.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P14
		File tmp_path_p14 = new File(rootpath+id+"_p14_"+image_id+".jpg");
		if (tmp_path_p14.exists()) { 
			havep14 = true;			
			scaleBitmap(tmpphoto14, tmp_path_p14);
		}else {
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto14.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P15
		File tmp_path_p15 = new File(rootpath+id+"_p15_"+image_id+".jpg");
		if (tmp_path_p15.exists()) { 
			havep15 = true;			
			scaleBitmap(tmpphoto15, tmp_path_p15);
		}else {
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto15.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P16
		File tmp_path_p16 = new File(rootpath+id+"_p16_"+image_id+".jpg");
		if (tmp_path_p16.exists()) { 
			havep16 = true;			
			scaleBitmap(tmpphoto16, tmp_path_p16);
		}else {
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto16.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P17
		File tmp_path_p17 = new File(rootpath+id+"_p17_"+image_id+".jpg");
		if (tmp_path_p17.exists()) { 
			havep17 = true;			
			scaleBitmap(tmpphoto17, tmp_path_p17);
		}else {
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto17.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P18
		File tmp_path_p18 = new File(rootpath+id+"_p18_"+image_id+".jpg");
		if (tmp_path_p18.exists()) { 
			havep18 = true;			
			scaleBitmap(tmpphoto18, tmp_path_p18);
		}else {
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto18.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P19
		File tmp_path_p19 = new File(rootpath+id+"_p19_"+image_id+".jpg");
		if (tmp_path_p19.exists()) { 
			havep19 = true;			
			scaleBitmap(tmpphoto19, tmp_path_p19);
		}else {
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto19.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P20
		File tmp_path_p20 = new File(rootpath+id+"_p20_"+image_id+".jpg");
		if (tmp_path_p20.exists()) { 
			havep20 = true;			
			scaleBitmap(tmpphoto20, tmp_path_p20);
		}else {
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto20.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P21
		File tmp_path_p21 = new File(rootpath+id+"_p21_"+image_id+".jpg");
		if (tmp_path_p21.exists()) { 
			havep21 = true;			
			scaleBitmap(tmpphoto21, tmp_path_p21);
		}else {
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto21.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P22
		File tmp_path_p22 = new File(rootpath+id+"_p22_"+image_id+".jpg");
		if (tmp_path_p22.exists()) { 
			havep22 = true;			
			scaleBitmap(tmpphoto22, tmp_path_p22);
		}else {
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto22.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P23
		File tmp_path_p23 = new File(rootpath+id+"_p23_"+image_id+".jpg");
		if (tmp_path_p23.exists()) { 
			havep23 = true;			
			scaleBitmap(tmpphoto23, tmp_path_p23);
		}else {
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto23.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P24
		File tmp_path_p24 = new File(rootpath+id+"_p24_"+image_id+".jpg");
		if (tmp_path_p24.exists()) { 
			havep24 = true;			
			scaleBitmap(tmpphoto24, tmp_path_p24);
		}else {
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto24.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P25
		File tmp_path_p25 = new File(rootpath+id+"_p25_"+image_id+".jpg");
		if (tmp_path_p25.exists()) { 
			havep25 = true;			
			scaleBitmap(tmpphoto25, tmp_path_p25);
		}else {
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto25.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P26
		File tmp_path_p26 = new File(rootpath+id+"_p26_"+image_id+".jpg");
		if (tmp_path_p26.exists()) { 
			havep26 = true;			
			scaleBitmap(tmpphoto26, tmp_path_p26);
		}else {
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto26.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P27
		File tmp_path_p27 = new File(rootpath+id+"_p27_"+image_id+".jpg");
		if (tmp_path_p27.exists()) { 
			havep27 = true;			
			scaleBitmap(tmpphoto27, tmp_path_p27);
		}else {
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto27.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P28
		File tmp_path_p28 = new File(rootpath+id+"_p28_"+image_id+".jpg");
		if (tmp_path_p28.exists()) { 
			havep28 = true;			
			scaleBitmap(tmpphoto28, tmp_path_p28);
		}else {
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto28.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P29
		File tmp_path_p29 = new File(rootpath+id+"_p29_"+image_id+".jpg");
		if (tmp_path_p29.exists()) { 
			havep29 = true;			
			scaleBitmap(tmpphoto29, tmp_path_p29);
		}else {
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto29.setScaleType(ScaleType.CENTER_INSIDE);
		}
    //P30
		File tmp_path_p30 = new File(rootpath+id+"_p30_"+image_id+".jpg");
		if (tmp_path_p30.exists()) { 
			havep30 = true;			
			scaleBitmap(tmpphoto30, tmp_path_p30);
		}else {
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128,128));
			tmpphoto30.setScaleType(ScaleType.CENTER_INSIDE);
		}		
        // This runs after every slot has its drawable, because setImageviewDimensions reads the
        // drawable's intrinsic size to compute the height.
        if(havep1){
        	setImageviewDimensions(tmpphoto1);
    	}
        if(havep2){
        	setImageviewDimensions(tmpphoto2);
    	}
        if(havep3){
        	setImageviewDimensions(tmpphoto3);
    	}
        if(havep4){
        	setImageviewDimensions(tmpphoto4);
    	}
        if(havep5){
        	setImageviewDimensions(tmpphoto5);
    	}
        if(havep6){
        	setImageviewDimensions(tmpphoto6);
    	}
        if(havep7){
        	setImageviewDimensions(tmpphoto7);
    	}
        if(havep8){
        	setImageviewDimensions(tmpphoto8);
    	}
        if(havep9){
        	setImageviewDimensions(tmpphoto9);
    	}
        if(havep10){
        	setImageviewDimensions(tmpphoto10);
    	}
        if(havep11){
        	setImageviewDimensions(tmpphoto11);
    	}
        if(havep12){
        	setImageviewDimensions(tmpphoto12);
    	}
        if(havep13){
        	setImageviewDimensions(tmpphoto13);
    	}
        if(havep14){
        	setImageviewDimensions(tmpphoto14);
    	}
        if(havep15){
        	setImageviewDimensions(tmpphoto15);
    	}
        if(havep16){
        	setImageviewDimensions(tmpphoto16);
    	}
        if(havep17){
        	setImageviewDimensions(tmpphoto17);
    	}
        if(havep18){
        	setImageviewDimensions(tmpphoto18);
    	}
        if(havep19){
        	setImageviewDimensions(tmpphoto19);
    	}
        if(havep20){
        	setImageviewDimensions(tmpphoto20);
    	}
        if(havep21){
        	setImageviewDimensions(tmpphoto21);
    	}
        if(havep22){
        	setImageviewDimensions(tmpphoto22);
    	}
        if(havep23){
        	setImageviewDimensions(tmpphoto23);
    	}
        if(havep24){
        	setImageviewDimensions(tmpphoto24);
    	}
        if(havep25){
        	setImageviewDimensions(tmpphoto25);
    	}
        if(havep26){
        	setImageviewDimensions(tmpphoto26);
    	}
        if(havep27){
        	setImageviewDimensions(tmpphoto27);
    	}
        if(havep28){
        	setImageviewDimensions(tmpphoto28);
    	}
        if(havep29){
        	setImageviewDimensions(tmpphoto29);
    	}
        if(havep30){
        	setImageviewDimensions(tmpphoto30);
    	}
        
        tmpphoto1.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {   
    		        	   	// Each tap rebuilds the same file name for its slot, so a retake
    		        	   	// overwrites that slot's file, and add_image_to_model replaces the
    		        	   	// slot's row instead of adding a second one.
    		        	   	photoPath1 = rootpath+id+"_p1_"+image_id+".jpg";
    		     			try { 
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						// EXTRA_OUTPUT tells the camera app where to write the full image.
    						// With it set, the photo is read back from that file and not from the
    						// result intent.
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath1)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						// startActivityForResult returns at once, so the image row is recorded
    						// before the camera has written anything. onActivityResult removes the
    						// row again if the capture is cancelled and no file was written.
    						add_image_to_model(photoPath1);
    		     			} catch (Exception e) {
    		     				// If building or launching the intent throws, only the toast is
    		     				// shown. add_image_to_model is not reached, so no row is recorded,
    		     				// but photoPath1 has already been set.
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	

    	// Slots 2 to 29 repeat slot 1's handler, differing only in their own photoPath field and
    	// slot number.
    	tmpphoto2.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		     			photoPath2 = rootpath+id+"_p2_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath2)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath2);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto3.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath3 = rootpath+id+"_p3_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath3)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath3);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto4.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath4 = rootpath+id+"_p4_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath4)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath4);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto5.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath5 = rootpath+id+"_p5_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath5)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath5);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto6.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath6 = rootpath+id+"_p6_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath6)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath6);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto7.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath7 = rootpath+id+"_p7_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath7)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath7);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto8.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath8 = rootpath+id+"_p8_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath8)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath8);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto9.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath9 = rootpath+id+"_p9_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath9)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath9);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);


    	tmpphoto10.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath10 = rootpath+id+"_p10_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath10)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath10);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto11.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath11 = rootpath+id+"_p11_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath11)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath11);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto12.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath12 = rootpath+id+"_p12_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath12)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath12);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto13.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath13 = rootpath+id+"_p13_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath13)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath13);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto14.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath14 = rootpath+id+"_p14_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath14)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath14);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto15.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath15 = rootpath+id+"_p15_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath15)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath15);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto16.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath16 = rootpath+id+"_p16_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath16)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath16);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto17.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath17 = rootpath+id+"_p17_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath17)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath17);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto18.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath18 = rootpath+id+"_p18_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath18)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath18);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto19.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath19 = rootpath+id+"_p19_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath19)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath19);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto20.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath20 = rootpath+id+"_p20_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath20)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath20);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto21.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath21 = rootpath+id+"_p21_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath21)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath21);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto22.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath22 = rootpath+id+"_p22_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath22)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath22);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto23.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath23 = rootpath+id+"_p23_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath23)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath23);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto24.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath24 = rootpath+id+"_p24_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath24)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath24);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto25.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath25 = rootpath+id+"_p25_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath25)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath25);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto26.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath26 = rootpath+id+"_p26_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath26)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath26);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto27.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath27 = rootpath+id+"_p27_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath27)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath27);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto28.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath28 = rootpath+id+"_p28_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath28)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath28);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	tmpphoto29.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath29 = rootpath+id+"_p29_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath29)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath29);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
    	
    	// The last slot. Its file uses _p30_, the highest slot number that getNumPictures counts
    	// and setPhoto redraws.
    	tmpphoto30.setOnClickListener(
    		    new View.OnClickListener() {
    		        public void onClick(View v) {
    		        	photoPath30 = rootpath+id+"_p30_"+image_id+".jpg";
    		     			try {
    						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath30)));
    						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA); 
    						add_image_to_model(photoPath30);
    		     			} catch (Exception e) {
    		     				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
    		     			}
    		        }
    		    }
    	);
        
  }   
  
   
   
   /**
    * Downscales a large photo on disk to a 1664-pixel long side, rewrites it as JPEG at quality
    * 85, and shows it in the given view. It returns false only when an exception was caught; a
    * toast with the exception text has then already been shown.
    */
   private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile){
	   // b stays true unless the catch below runs, so an undecodable small file still returns true
	   // with the view left as it was.
	   boolean b = true;
	   try {			
			// Only large files are downscaled and rewritten
			if(tmpfile.length() > 525288 ) {
				
				String path = tmpfile.getPath();			
				int ANCHO=1664;
				int ALTO=1248;
				
				// Obtenemos las medidas de la imagen
				BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth
				// and outHeight without allocating pixels, which keeps this size probe cheap.
				bmpFactoryOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, bmpFactoryOptions);
				float photoW = bmpFactoryOptions.outWidth;
				float photoH = bmpFactoryOptions.outHeight;
				
				double scale;
				// The long side is 1664 and the short side keeps the photo's aspect ratio; the
				// landscape branch below swaps them.
				int scaleFactor,scaleW=ALTO,scaleH=ANCHO;
				// Verificamos si la foto es vertical u horizontal
				if (photoH > photoW){
					// Portrait case. A 3000 by 4000 photo gets scale 2.40 and scaleW of
					// 3000*1664/4000 = 1248, while scaleH stays 1664.
					scale = (photoH / (double) ANCHO);
					scaleW=Math.round(photoW * ANCHO / photoH);
				}
				else{
					scale = (photoW / (double) ANCHO);
					// Landscape or square case. Width is the long side, so scaleW is 1664 and the
					// height follows the aspect ratio.
					scaleW=ANCHO;
					scaleH=Math.round(photoH * ANCHO / photoW);
				}	
				// Se calcula la escala
				scaleFactor = (int) Math.floor(scale);
				bmpFactoryOptions.inJustDecodeBounds = false;
				// The decoder rounds inSampleSize down to a power of two. A 6000 by 4000 photo
				// gets scale 3.61 and factor 3, is decoded with 2 to 3000 by 2000, and is then
				// scaled to 1664 by 1109.
				bmpFactoryOptions.inSampleSize = scaleFactor;
				
				// Obtenemos el mapabit reescalado
				Bitmap scaledBitmap = BitmapFactory.decodeFile(path, bmpFactoryOptions);
				// A 16:9 photo of 4000x2250 gets scale 2.40, inSampleSize 2, decodes to 2000x1125
				// and is then scaled to 1664x936.
				Bitmap scaled = Bitmap.createScaledBitmap(scaledBitmap, scaleW, scaleH, true);
				
				// The resized JPEG overwrites the original file at the same path, so the full-size
				// image is no longer kept.
				FileOutputStream out = new FileOutputStream(path);
				// The finally block closes the stream even if compress throws. That exception then
				// reaches the outer catch, which makes the method return false.
				try {
					scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
				} finally {
					out.close();
				}
				tmpImgview.setImageBitmap(scaled);
			} else {
				// decodeFile returns null for a file it cannot decode. The view then keeps
				// whatever drawable it already had, such as the placeholder.
				Bitmap smallBitmap = BitmapFactory.decodeFile(tmpfile.getPath());
				if (smallBitmap != null) {
					tmpImgview.setImageBitmap(smallBitmap);
				}
			}
			
		} catch (Exception e) {
			// Any exception, for example a missing file during the rewrite, is reported by a toast
			// with its text. setPhoto then shows a second toast of its own.
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			b = false;
		} 
	   
	   return b;
   }
  
  
  /**
   * Sizes the view to the full screen width in pixels and to a height that keeps the drawable's
   * aspect ratio, then crops to fill. A drawable must already be set, or getDrawable returns null
   * and the call throws.
   */
  private void setImageviewDimensions(ImageView tmpimgv){
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int newwidth =   metrics.widthPixels;	     
	    int oldHeight = tmpimgv.getDrawable().getIntrinsicHeight();
	    int oldWith = tmpimgv.getDrawable().getIntrinsicWidth();	 
	    // The product and the division are integer arithmetic, so the result is truncated before
	    // floor runs. A 1664 by 1248 drawable on a 1080-pixel-wide screen gives 1248*1080/1664 =
	    // 810.
	    int newheight = (int) Math.floor((oldHeight*newwidth)/oldWith);
	    tmpimgv.setLayoutParams(new LinearLayout.LayoutParams(newwidth,newheight));
	    tmpimgv.setScaleType(ScaleType.CENTER_CROP);	   
  } 
  
   /**
    * Counts the slot files that exist for this record, from 0 to 30. It returns 0 when storage is
    * not mounted, because it checks the folder path directly instead of relying on rootpath.
    */
   private int getNumPictures() {
     int i = 0;
	   String state = Environment.getExternalStorageState();
	   if (Environment.MEDIA_MOUNTED.equals(state)) {   		 
	   		String rpath = Environment.getExternalStorageDirectory()+"/fivepostal/";
	   		
	   		//P1
		   	File pictureP1 = new File(rpath+id+"_p1_"+image_id+".jpg");
		       if (pictureP1.exists()) {
		   		i++; 
		    	}
		   	
		   	//P2
		   	File pictureP2 = new File(rpath+id+"_p2_"+image_id+".jpg");
		       if (pictureP2.exists()) {
		   		i++; 
		    	}
		   	
		       //P3
		   	File pictureP3 = new File(rpath+id+"_p3_"+image_id+".jpg");
		       if (pictureP3.exists()) {
		   		i++; 
		    	}
		   	
		   	//P4
		   	File pictureP4 = new File(rpath+id+"_p4_"+image_id+".jpg");
		       if (pictureP4.exists()) {
		   		i++; 
		    	}
		   	
		   	//P5
		   	File pictureP5 = new File(rpath+id+"_p5_"+image_id+".jpg");
		       if (pictureP5.exists()) {
		   		i++; 
		    	}
		   	
		   	//P6
		   	File pictureP6 = new File(rpath+id+"_p6_"+image_id+".jpg");
		       if (pictureP6.exists()) {
		   		i++; 
		    	}
		   	
		   	//P7
		   	File pictureP7 = new File(rpath+id+"_p7_"+image_id+".jpg");
		       if (pictureP7.exists()) {
		   		i++; 
		    	}
		   	
		   	//P8
		   	File pictureP8 = new File(rpath+id+"_p8_"+image_id+".jpg");
		       if (pictureP8.exists()) {
		   		i++; 
		    	}
		   	
		   	//P9
		   	File pictureP9 = new File(rpath+id+"_p9_"+image_id+".jpg");
		       if (pictureP9.exists()) {
		   		i++; 
		    	}
		   	
		   //P10
		   	File pictureP10 = new File(rpath+id+"_p10_"+image_id+".jpg");
		       if (pictureP10.exists()) {
		   		i++; 
		    	}
		   	
		   //P11
		   	File pictureP11 = new File(rpath+id+"_p11_"+image_id+".jpg");
		       if (pictureP11.exists()) {
		   		i++; 
		    	}
		   	
		   //P12
		   	File pictureP12 = new File(rpath+id+"_p12_"+image_id+".jpg");
		       if (pictureP12.exists()) {
		   		i++; 
		    	}
		   	
		   //P13
		   	File pictureP13 = new File(rpath+id+"_p13_"+image_id+".jpg");
		       if (pictureP13.exists()) {
		   		i++; 
		    	}
		   	
		   //P14
		   	File pictureP14 = new File(rpath+id+"_p14_"+image_id+".jpg");
		       if (pictureP14.exists()) {
		   		i++; 
		    	}
		   	
		   //P15
		   	File pictureP15 = new File(rpath+id+"_p15_"+image_id+".jpg");
		       if (pictureP15.exists()) {
		   		i++; 
		    	}
		   	
		   //P16
		   	File pictureP16 = new File(rpath+id+"_p16_"+image_id+".jpg");
		       if (pictureP16.exists()) {
		   		i++; 
		    	}
		   	
		   //P17
		   	File pictureP17 = new File(rpath+id+"_p17_"+image_id+".jpg");
		       if (pictureP17.exists()) {
		   		i++; 
		    	}
		   	
		   //P18
		   	File pictureP18 = new File(rpath+id+"_p18_"+image_id+".jpg");
		       if (pictureP18.exists()) {
		   		i++; 
		    	}
		   	
		   //P19
		   	File pictureP19 = new File(rpath+id+"_p19_"+image_id+".jpg");
		       if (pictureP19.exists()) {
		   		i++; 
		    	}
		   	
		   //P20
		   	File pictureP20 = new File(rpath+id+"_p20_"+image_id+".jpg");
		       if (pictureP20.exists()) {
		   		i++; 
		    	}
		   	
		   //P21
		   	File pictureP21 = new File(rpath+id+"_p21_"+image_id+".jpg");
		       if (pictureP21.exists()) {
		   		i++; 
		    	}
		   	
		   //P22
		   	File pictureP22 = new File(rpath+id+"_p22_"+image_id+".jpg");
		       if (pictureP22.exists()) {
		   		i++; 
		    	}
		   	
		   //P23
		   	File pictureP23 = new File(rpath+id+"_p23_"+image_id+".jpg");
		       if (pictureP23.exists()) {
		   		i++; 
		    	}
		   	
		   //P24
		   	File pictureP24 = new File(rpath+id+"_p24_"+image_id+".jpg");
		       if (pictureP24.exists()) {
		   		i++; 
		    	}
		   	
		   //P25
		   	File pictureP25 = new File(rpath+id+"_p25_"+image_id+".jpg");
		       if (pictureP25.exists()) {
		   		i++; 
		    	}
		   	
		   //P26
		   	File pictureP26 = new File(rpath+id+"_p26_"+image_id+".jpg");
		       if (pictureP26.exists()) {
		   		i++; 
		    	}
		   	
		   //P27
		   	File pictureP27 = new File(rpath+id+"_p27_"+image_id+".jpg");
		       if (pictureP27.exists()) {
		   		i++; 
		    	}
		   	
		   //P28
		   	File pictureP28 = new File(rpath+id+"_p28_"+image_id+".jpg");
		       if (pictureP28.exists()) {
		   		i++; 
		    	}
		   	
		   //P29
		   	File pictureP29 = new File(rpath+id+"_p29_"+image_id+".jpg");
		       if (pictureP29.exists()) {
		   		i++; 
		    	}
		   	
		   //P30
		   	File pictureP30 = new File(rpath+id+"_p30_"+image_id+".jpg");
		       if (pictureP30.exists()) {
		   		i++; 
		    	}
	    }
  	
	   return i;
  }   
  	
  private void setPhoto(){
  	    
	  	// A slot is redrawn only when it was tapped in this instance and its file exists. A tap
	  	// whose capture was cancelled leaves the path set but no file, so that slot is skipped.
	  	if(photoPath1 != "") {
	  		File imgFile = new File(photoPath1);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
	  			
	  			// The view is resized only after a successful scale, because
	  			// setImageviewDimensions needs the new bitmap's intrinsic size.
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				// This toast comes after scaleBitmap's own toast with the exception text, so
	  				// one failure shows two messages.
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	// Slots 2 to 30 repeat slot 1's check with their own path field and view id.
	  	if(photoPath2 != "") {
	  		File imgFile = new File(photoPath2);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath3 != "") {
	  		File imgFile = new File(photoPath3);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath4 != "") {
	  		File imgFile = new File(photoPath4);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath5 != "") {
	  		File imgFile = new File(photoPath5);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath6 != "") {
	  		File imgFile = new File(photoPath6);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath7 != "") {
	  		File imgFile = new File(photoPath7);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath8 != "") {
	  		File imgFile = new File(photoPath8);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath9 != "") {
	  		File imgFile = new File(photoPath9);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath10 != "") {
	  		File imgFile = new File(photoPath10);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath11 != "") {
	  		File imgFile = new File(photoPath11);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath12 != "") {
	  		File imgFile = new File(photoPath12);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath13 != "") {
	  		File imgFile = new File(photoPath13);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath14 != "") {
	  		File imgFile = new File(photoPath14);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath15 != "") {
	  		File imgFile = new File(photoPath15);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath16 != "") {
	  		File imgFile = new File(photoPath16);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath17 != "") {
	  		File imgFile = new File(photoPath17);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath18 != "") {
	  		File imgFile = new File(photoPath18);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath19 != "") {
	  		File imgFile = new File(photoPath19);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath20 != "") {
	  		File imgFile = new File(photoPath20);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath21 != "") {
	  		File imgFile = new File(photoPath21);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath22 != "") {
	  		File imgFile = new File(photoPath22);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath23 != "") {
	  		File imgFile = new File(photoPath23);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath24 != "") {
	  		File imgFile = new File(photoPath24);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath25 != "") {
	  		File imgFile = new File(photoPath25);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath26 != "") {
	  		File imgFile = new File(photoPath26);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath27 != "") {
	  		File imgFile = new File(photoPath27);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath28 != "") {
	  		File imgFile = new File(photoPath28);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	if(photoPath29 != "") {
	  		File imgFile = new File(photoPath29);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
	  	
	  	// The last slot, using photoPath30 and image_photo30. It follows the same exists, scale,
	  	// then resize order as the others.
	  	if(photoPath30 != "") {
	  		File imgFile = new File(photoPath30);
	  		if(imgFile.exists()){	   			
	  			ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
	  			
	  			if(scaleBitmap(tmpimg, imgFile)){
	  				setImageviewDimensions(tmpimg);
	  			}else{
	  				Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
	  			}	  	    			
	  	    }
		}
  }

   /**
    * Records one image row for this record and path. lastCameraPath is set first so that
    * onActivityResult can undo this insert when the capture produces no file.
    */
   public void add_image_to_model(String path){
	   lastCameraPath = path;
		
	   conn_image.open();
	   // Any existing row for the same process_id and path is deleted before the insert, so
	   // repeated taps on one slot leave at most one row from this method. An example condition is
	   // process_id='42…' AND path='/sd/fivepostal/42_p1_….jpg'.
	   conn_image.deleteByCondition("process_id="+DatabaseUtils.sqlEscapeString(process_id)+" AND path="+DatabaseUtils.sqlEscapeString(path));
	   conn_image.close();
	   
       ContentValues values_image = new ContentValues();
		
	   // The image row stores the "id" extra, process_id and the full file path; the path is what
	   // the delete conditions match on.
	   values_image.put("hseq_user_id", id);
	   values_image.put("process_id", process_id);
	   values_image.put("path", path);
		
	   conn_image.open();
	   conn_image.create(values_image);
	   conn_image.close();
   }
   
   /**
    * The parameter id shadows the field of the same name, so the count is for the argument. It
    * returns the number of image rows with that process_id as decimal text, for example "3", or
    * "0" when there are none.
    */
   public String take_image_by_process(String id)
	{
		conn_image.open();
		Integer counted = conn_image.count("process_id = "+DatabaseUtils.sqlEscapeString(id));
		conn_image.close();	
		return	counted.toString();			
	}
	public void take_request_id(String id)
	{
	}
	
	/**
	 * Returns the messengerid of the first row that fetchAll yields, or "0" when there are no
	 * rows. Both branches close the model and the cursor before returning.
	 */
	private String getIdmessenger(){
		String tmpmsnid = "0";
		msn.open();															
		Cursor c = msn.fetchAll(new String[] {"messengerid"}, null, null);
		if (c.moveToFirst()){
			// getColumnIndex finds the column by name in the requested projection, which here
			// holds only messengerid.
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
			msn.close();
			c.close();	
		}else{
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}	
  
}
