/*
 * Shows one process record with up to thirty photo slots, lets the user take a photo for any slot
 * with a camera app, and keeps an image table in step with the photo files on external storage.
 * onCreate prepares the storage folder, deletes image rows whose files are gone, fills the header
 * from the process table and calls initializeTask, which loads existing photos and installs one
 * click handler per slot. A click stores the target path in a photoPath field and inserts an image
 * row; when the activity resumes, setPhoto reads those fields and hands each existing file to
 * scaleBitmap, which shrinks it once and displays it. Photo files follow the pattern
 * <folder>/<id>_<request_id>_p<slot>.jpg, so id and request_id must be set before initializeTask
 * runs or any slot is clicked.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Portrait-only activity whose instance fields carry the current process between onCreate, the
 * click handlers, onResume and the database helpers. The three model objects use those fields as
 * query filters and as column values.
 */
public class finishStateNot extends Activity{
	EditText agree_observation,
			 agree_form_hseq;
	String request_id,
		   product_name;
	 
	/**
	 * Static, so one value is shared by every instance of this class. It turns true only when
	 * onCreate found or made the photo folder, and onResume checks it before touching views.
	 * onDestroy of any instance sets it back to false.
	 */
	static boolean activity_is_create=false;
	/**
	 * Values of the current record. id, psy_state_id, psy_state_identification and dateTimeI come
	 * from the intent extras; account, name, address, request_id, stateLocal, dateofsuspension and
	 * product_name are read from the process row in onCreate. Image rows are filed under id as
	 * their process_id, and id also starts every photo file name.
	 */
	String account,
		   name,
		   address,
		   id,
		   psy_state_id,
		   psy_state_identification,
		   stateLocal,
		   dateTimeI,
		   user_id,
		   dateofsuspension,
		   process_id,
		   process_observation,
		   image_id,
		   showAlertForm,
		   reading_actual;
	/**
	 * sdcard records that external storage reported MEDIA_MOUNTED; success records that the
	 * fivepostal folder already existed or mkdir created it. onCreate builds the screen only when
	 * both are true.
	 */
	boolean sdcard=false, success=false;
	int currentItem = 0;
	/**
	 * Passed to requestLocationUpdates in onCreate: updates at most once per 1000 ms, and only
	 * after the device has moved at least 1 metre.
	 */
	private  static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
	private  static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
	/**
	 * Request code given to startActivityForResult by each of the thirty slot click handlers.
	 */
	private static final int REQUEST_CAMERA = 1;
	
	/**
	 * Set in onCreate from the location service and set back to null by removeListeners, which is
	 * why removeListeners tests it before use.
	 */
	protected LocationManager locationManager;
	private LocationListener MyLocationListener;
	
	/**
	 * Database helpers created together with the activity. Every method here that uses one opens
	 * it right before its query and closes it right after, so no connection is held between calls.
	 * conn_image is used by the pruning loop, deleteImage, showInformationPicture, countPicture,
	 * scaleBitmap, add_image_to_model and take_image_by_process.
	 */
	processModel connprocess = new processModel(this);
	imageModel conn_image = new imageModel(this);
	MessengerModel msn = new MessengerModel(this);
	
	/**
	 * One target path per photo slot, numbered 1 to 30 like the views image_photo1 to
	 * image_photo30. onCreate and onDestroy set them all to the empty literal; a slot's click
	 * handler sets its own path, and setPhoto, run from onResume, reloads only the slots whose
	 * path a click has set.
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
	
	ArrayList<String> spinnerArraypsy_state;
    ArrayList<String> spinnerArraypsy_state_not;
    Spinner spinnerpsy_state;
    Spinner spinnerpsy_state_not;
    String type_id="31";
	/**
	 * Runs after onCreate and again each time the camera app hands control back. When storage was
	 * unavailable, onCreate set neither the layout nor the photoPath fields, and setPhoto needs
	 * both, so the static flag gates the refresh. getNumPictures then recounts the photo files on
	 * disk.
	 */
	@Override
	public void onResume(){
		super.onResume();
		if(activity_is_create){
			setPhoto();
			getNumPictures();
		}
	}	
	
	/**
	 * Unregisters the location listener first, so no location update reaches a destroyed activity.
	 * Then, if a run of onCreate had set up the screen, it clears the static flag and empties the
	 * thirty paths.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		removeListeners();
		if( activity_is_create ){
			activity_is_create = false;
			this.photoPath1="";
			this.photoPath2="";
			this.photoPath3="";
			this.photoPath4="";
			this.photoPath5="";
			this.photoPath6="";
			this.photoPath7="";
			this.photoPath8="";
			this.photoPath9="";
			this.photoPath10="";
			this.photoPath11="";
			this.photoPath12="";
			this.photoPath13="";
			this.photoPath14="";
			this.photoPath15="";
			this.photoPath16="";
			this.photoPath17="";
			this.photoPath18="";
			this.photoPath19="";
			this.photoPath20="";
			this.photoPath21="";
			this.photoPath22="";
			this.photoPath23="";
			this.photoPath24="";
			this.photoPath25="";
			this.photoPath26="";
			this.photoPath27="";
			this.photoPath28="";
			this.photoPath29="";
			this.photoPath30="";
		}
	}
	
	/**
	 * Builds the screen only after external storage is mounted and the photo folder is ready;
	 * otherwise the activity keeps no content view and no intent data is read. The order inside
	 * matters: the timestamped process_id and the messenger id are set first, stale image rows are
	 * deleted before the image count is shown, and request_id must be read from the process row
	 * before initializeTask builds file names from it.
	 */
	@SuppressLint("NewApi") 
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Fixed before super.onCreate, so turning the device does not cause the configuration
		// change that would recreate the activity and lose the photoPath fields while a camera app
		// is open.
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		super.onCreate(savedInstanceState);
		
        // When GPSTracker reports it cannot get a location, its settings alert is shown; setup
        // continues either way.
        final GPSTracker gps = new GPSTracker(this);
        
        if(!gps.canGetLocation()){
        	gps.showSettingsAlert();
        }
        
        
		// At most one provider is registered: the network provider when it is enabled, else GPS
		// when that is enabled, else none, in which case MyLocationListener never receives an
		// update.
		locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE); 
		MyLocationListener = new MyLocationListener();
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		} else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);	
		}
		// The folder is <external storage>/fivepostal. If it already exists, success is true
		// without calling mkdir; otherwise success is mkdir's result, and when that is false
		// rootpath keeps whatever value it had before.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			this.sdcard=true;
			File folder = new File(Environment.getExternalStorageDirectory()+"/fivepostal");
			if (folder.exists()) {
				this.success=true;
			} else {
				this.success = folder.mkdir();
			}
			if (this.success){
				// rootpath gets a trailing slash so file names can be appended directly, as in
				// rootpath + "7_33_p1.jpg" for id 7, request_id 33 and slot 1.
				rootpath = folder.toString()+"/";
			}
		}
		if(this.sdcard && this.success){
			activity_is_create=true;
			// All thirty paths start as the empty literal, which setPhoto treats as a slot with no
			// capture started since onCreate.
			this.photoPath1="";
			this.photoPath2="";
			this.photoPath3="";
			this.photoPath4="";
			this.photoPath5="";
			this.photoPath6="";
			this.photoPath7="";
			this.photoPath8="";
			this.photoPath9="";
			this.photoPath10="";
			this.photoPath11="";
			this.photoPath12="";
			this.photoPath13="";
			this.photoPath14="";
			this.photoPath15="";
			this.photoPath16="";
			this.photoPath17="";
			this.photoPath18="";
			this.photoPath19="";
			this.photoPath20="";
			this.photoPath21="";
			this.photoPath22="";
			this.photoPath23="";
			this.photoPath24="";
			this.photoPath25="";
			this.photoPath26="";
			this.photoPath27="";
			this.photoPath28="";
			this.photoPath29="";
			this.photoPath30="";
			
			Bundle extras = getIntent().getExtras();
			// Without extras the method ends here and no layout is set, even though the flag above
			// is already true.
			if(extras!=null){
				id = extras.getString("id");
				psy_state_id = extras.getString("psy_state_id");
				psy_state_identification = extras.getString("psy_state_identification");
				dateTimeI = extras.getString("dateTimeI");
				// user_id is not an extra: it is the first messengerid in the messenger table, or
				// "0" when that table has no rows.
				user_id = this.getIdmessenger();
				// The suffix is 14 digits, yyyyMMddHHmmss, with the hour on the 24-hour clock. For
				// example, id "7" gives "7" followed by those 14 digits. process_id is replaced by
				// the process row's id further down; image_id keeps this timestamped value.
				CharSequence dateTimePutone = DateFormat.format("yyyyMMddHHmmss", new java.util.Date().getTime());
				String datetimetakeonse = dateTimePutone.toString();
				process_id = id + datetimetakeonse;
				this.image_id = process_id;
				
				// Counts the image rows filed under this process; the count is lowered below for
				// each row whose file has disappeared, so the header's image figure counts only
				// rows with a file. Example: 5 rows with 2 files deleted outside the app shows 3.
				conn_image.open();
				Integer countedImages=conn_image.count("process_id="+DatabaseUtils.sqlEscapeString(id));
				conn_image.close();
				
				if(countedImages>0){
					conn_image.open();
					// Each row whose path no longer exists on disk is deleted through deleteImage,
					// matched on its id, path and step together.
					Cursor c_image = conn_image.fetchAll(new String[] {"id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime", "datetime"}, "process_id = "+DatabaseUtils.sqlEscapeString(id), null);
					if (c_image.moveToFirst()) {
					    do {
					    	String image_id = c_image.getString(c_image.getColumnIndex("id"));
					    	String image_step = c_image.getString(c_image.getColumnIndex("step"));
					    	String image_path = c_image.getString(c_image.getColumnIndex("path"));
					    	File file = new File(image_path);
					    	if(!file.exists()){
					    		deleteImage(image_id, image_path, image_step);
					    		countedImages--;
					    	}
					    } while (c_image.moveToNext());
					}
					c_image.close();
					conn_image.close();
				}	
				
				
				// The layout is set only here, after pruning; the header views, the tabs and all
				// the photo slots below are looked up in it.
				setContentView(R.layout.layout_25);
				
				this.getActionBar().setDisplayHomeAsUpEnabled(true);
				String dots = getResources().getString(R.string.dotsingle);
				// The header is built in code: a title line, then a detail block for the process
				// row when one matches, then a blank line, all appended to detail_process in that
				// order.
				LinearLayout DetailProcess = (LinearLayout)findViewById(R.id.detail_process);
				TextView titleProcess = new TextView(this);
				titleProcess.setText("Información de "+dots+":");
				titleProcess.setTextAppearance(this,
  					    android.R.style.TextAppearance_Large);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);
				connprocess.open();
				// Selects the process row by id, ordered by orderid; only the first row feeds the
				// header and the fields below.
				Cursor c = connprocess.fetchAll(new String[] {
						"id",
						"account",
						"name",
						"address",
						"observation",
						"localstate",
						"plot",
						"request_id",
						"dateofsuspension",
						"product_name"
						},"id=" + DatabaseUtils.sqlEscapeString(id), "orderid");  
				// moveToFirst is false when no process row has this id; account, request_id and
				// the other fields then stay null and the header shows only the title.
				if (c.moveToFirst()) {
						account = c.getString(c.getColumnIndex("account"));
						name = c.getString(c.getColumnIndex("name"));
						address = c.getString(c.getColumnIndex("address"));
						request_id = c.getString(c.getColumnIndex("request_id"));
						stateLocal = c.getString(c.getColumnIndex("localstate"));
						dateofsuspension = c.getString(c.getColumnIndex("dateofsuspension"));
						product_name = c.getString(c.getColumnIndex("product_name"));
						String stateLocalName = null;
						
						// stateLocal "0" shows Pendiente and "2" shows Guardada; any other value
						// leaves stateLocalName null, which string concatenation prints as "null".
						// A null localstate column would throw on equals.
						if(stateLocal.equals("0")){
							stateLocalName = "Pendiente";
						}
						else if(stateLocal.equals("2")){
							stateLocalName = "Guardada";
						}
						
						TextView detailProcess = new TextView(this);
						// One value per line after a leading newline: account, name, address,
						// suspension date, service, the pruned image count and the state name.
						detailProcess.setText("\nPóliza: "+account+"\nNombre: "+name+"\nDirección: "+address+"\nFecha hora: "+dateofsuspension+"\nServicio: "+product_name+"\nImágenes: "+countedImages+"\nEstado actual: "+stateLocalName);
						detailProcess.setTextAppearance(this,
	  					    android.R.style.TextAppearance_DeviceDefault_Medium);
						detailProcess.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailProcess);
				}
				c.close();
				connprocess.close();			
					
				
				// A second query on the same id reads the row's own id into process_id, replacing
				// the timestamped value built above, and its observation into process_observation.
				// If several rows matched, the last row's values remain.
				processModel process = new processModel(this);
				process.open();
				Cursor c_data = process.fetchAll(new String[] {
						"id",
						"previous_reading6",
						"previous_reading5",
						"observation"
						},"id = " + DatabaseUtils.sqlEscapeString(id), null);
				if (c_data.moveToFirst()) {
				    do {
				    	process_id=c_data.getString(c_data.getColumnIndex("id"));
				    	c_data.getString(c_data.getColumnIndex("previous_reading6"));
				    	c_data.getString(c_data.getColumnIndex("previous_reading5"));
				    	process_observation = c_data.getString(c_data.getColumnIndex("observation"));
				    } while (c_data.moveToNext());
				}	
				
				c_data.close();
				process.close();
				// A blank line in the large text style separates the header from the tabs.
				TextView space = new TextView(this);
				space.setText("\n");
				space.setTextAppearance(this,android.R.style.TextAppearance_Large);
				space.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(space);
				
				// Runs after request_id is known from the process row, because every slot's file
				// name and click handler uses it; if no row matched, request_id is null and the
				// file names contain the text "null".
				initializeTask();
				Resources res = getResources();
				
				
				// setup must be called before adding tabs to a TabHost found with findViewById
				// rather than hosted by a TabActivity. Three tabs follow, each with an empty label
				// and a drawable icon, showing the layout sections tab1, tab2 and tab3.
				TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
		        tabs.setup();
		        
		        TabHost.TabSpec spec=tabs.newTabSpec("mitab1");
		        spec.setContent(R.id.tab1);
		        spec.setIndicator("", res.getDrawable(R.drawable.pass_1));
		        tabs.addTab(spec);
		        
		        spec=tabs.newTabSpec("mitab2");
		        spec.setContent(R.id.tab2);
		        spec.setIndicator("", res.getDrawable(R.drawable.pass_2));
		        tabs.addTab(spec);
		        
		        spec=tabs.newTabSpec("mitab3");
		        spec.setContent(R.id.tab3);
		        spec.setIndicator("", res.getDrawable(R.drawable.pass_3));
		        tabs.addTab(spec);
						
			}
		}		
	}
	
	/**
	 * Deletes an image row only when id, path and step all match, so a row with the same id but
	 * another file is kept. The parameter id is the image row's own id; it hides the process id
	 * field inside this method.
	 */
	private void deleteImage(String id, String path, String step){
		conn_image.open();
		conn_image.deleteByCondition("id="+DatabaseUtils.sqlEscapeString(id)+" AND path="+DatabaseUtils.sqlEscapeString(path)+" AND step = "+DatabaseUtils.sqlEscapeString(step));
		conn_image.close();
	}
	
	private void saveData(){
		
	}
	
	private void saveSendData(){
		
	}
	
	
	
	private Integer getpsy_state_identification(String psy_state_id) {
		return null;
	}
	
	private Integer getpsy_state_not_identification(String psy_state_id) {
		return null;
	}
	
	/**
	 * Shows a modal message with a single OK button whose only action is to dismiss the dialog.
	 */
	public void showAlertmsn(String message){
    	 AlertDialog.Builder ad =  new AlertDialog.Builder(finishStateNot.this);
			 	
				    ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
				});
			ad.setMessage(message);
			ad.show();
    }
	
	/**
	 * Unregisters MyLocationListener, then drops the manager reference, so a later call finds
	 * locationManager null and does nothing.
	 */
	public void removeListeners() {		
		if(locationManager != null && MyLocationListener !=null){
			locationManager.removeUpdates(MyLocationListener);
		}
		
		if(locationManager!=null){
			locationManager = null;
		}
	}
	
	/**
	 * Receives location updates from whichever provider onCreate registered, at the rate set by
	 * the two constants above.
	 */
	private class MyLocationListener implements LocationListener {
		@SuppressLint("InlinedApi") 
		public void onLocationChanged(Location location){
			ContentValues values;
			// Accepts an update only when its accuracy radius is above 0 and at most 50 metres;
			// Location.getAccuracy returns 0.0 when a reading has no accuracy, so such readings
			// are rejected too. Example: 12.5 passes, while 80 and 0 do not.
			if ( location.getAccuracy() <= 50.00f && location.getAccuracy() > 0.00f) {
				try{
					values = new ContentValues();
					values.put("gpslatitude", location.getLatitude());
					values.put("gpslongitude", location.getLongitude());
					values.put("gpsaccuracy", location.getAccuracy());
					values.put("gpstime", location.getTime());
					values.put("gpsaltitude", location.getAltitude());
				} catch (Exception e){
					
				}		
				
			}
		}

		/**
		 * Provider changes are ignored; the provider is chosen once in onCreate.
		 */
		public void onProviderDisabled(String s){}
		public void onProviderEnabled(String provider){}
		public void onStatusChanged(String provider, int status, Bundle extras){}	
	}
	
	/**
	 * Builds the caption for one slot from the image rows of this process with the given step.
	 * When several rows match, each overwrites the text, so the last row returned wins; with no
	 * row the caption is empty.
	 */
	private String showInformationPicture(String step){
		String infoPicture ="";
		conn_image.open();
		Cursor c_image = conn_image.fetchAll(new String[] {"account", "step", "gpstime", "datetime"}, "process_id = "+DatabaseUtils.sqlEscapeString(id)+" AND step = "+DatabaseUtils.sqlEscapeString(step), null);
		if (c_image.moveToFirst()) {
		    do {
		    	String image_account	= c_image.getString(c_image.getColumnIndex("account"));
		    	String image_step 		= c_image.getString(c_image.getColumnIndex("step"));
		    	String image_datetime	= c_image.getString(c_image.getColumnIndex("datetime"));
		    	String image_gpstime	= c_image.getString(c_image.getColumnIndex("gpstime"));
		    	// Caption shape: the step on the first line, then "Cuenta:" followed by account,
		    	// capture date-time and GPS time, separated by spaces.
		    	infoPicture= "Datos de la imágen tomada "+image_step+"\nCuenta:"+image_account+" "+image_datetime+" "+image_gpstime;
		    } while (c_image.moveToNext());
		}
		c_image.close();
		conn_image.close();
		return infoPicture;
	}
	
	/**
	 * Sets up all thirty photo slots in three passes. First, for each slot whose file exists, it
	 * adds a caption and calls scaleBitmap, else it shows a placeholder; second, it stretches the
	 * slots whose bitmap was set; third, it installs one click handler per slot that starts a
	 * camera app. Files are looked up under rootpath, so onCreate must have set it.
	 */
	private void initializeTask(){
		/* Some variables to control the picture is loaded*/
		boolean	havep1=false,
				havep2=false,
				havep3=false,
				havep4=false,
				havep5=false,
				havep6=false,
				havep7=false,
				havep8=false,
				havep9=false,
				havep10=false,
				havep11=false,
				havep12=false,
				havep13=false,
				havep14=false,
				havep15=false,
				havep16=false,
				havep17=false,
				havep18=false,
				havep19=false,
				havep20=false,
				havep21=false,
				havep22=false,
				havep23=false,
				havep24=false,
				havep25=false,
				havep26=false,
				havep27=false,
				havep28=false,
				havep29=false,
				havep30=false;
		 
		/* There are the definitions of Imageviews */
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
    	
    	// Slot N uses the file <rootpath><id>_<request_id>_pN.jpg, the caption layout
    	// detail_txt_image_photoN, the view image_photoN and the step string "N"; these four must
    	// stay aligned whenever a slot is added or renumbered.
    	File tmp_path_p1=new File(rootpath+this.id+"_"+this.request_id+"_p1.jpg");
		// An existing file means a photo was taken earlier; its caption comes from the image rows
		// for step 1, and scaleBitmap may shrink the file the first time it is shown.
		if(tmp_path_p1.exists()){
			String infoPicture = this.showInformationPicture("1");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo1);
			// The caption container is widened to fill its parent and stacked vertically before
			// the caption is added, so the caption sits in its own full-width area next to the
			// photo.
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			// havep1 records whether a bitmap was set; scaleBitmap returns false when decoding
			// fails or anything throws, and the slot then keeps its layout size in the sizing
			// pass.
			havep1 = this.scaleBitmap( tmpphoto1, tmp_path_p1, "1" );
		}
		else{
			// Without a file the slot shows the placeholder drawable at a fixed 128 by 128,
			// centred without cropping; tapping it still starts a capture.
			tmpphoto1.setImageResource(R.drawable.picture); 
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		// Slot 2 repeats slot 1 with every 1 replaced by 2; the remaining slots up to 30 follow
		// the same pattern.
		File tmp_path_p2=new File(rootpath+this.id+"_"+this.request_id+"_p2.jpg");
		if(tmp_path_p2.exists()){
			String infoPicture = this.showInformationPicture("2");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep2 = this.scaleBitmap( tmpphoto2, tmp_path_p2, "2" );
		}
		else{
			tmpphoto2.setImageResource(R.drawable.picture); 
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p3=new File(rootpath+this.id+"_"+this.request_id+"_p3.jpg");
		if(tmp_path_p3.exists()){
			String infoPicture = this.showInformationPicture("3");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep3 = this.scaleBitmap( tmpphoto3, tmp_path_p3, "3" );
		}
		else{
			tmpphoto3.setImageResource(R.drawable.picture); 
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p4=new File(rootpath+this.id+"_"+this.request_id+"_p4.jpg");
		if(tmp_path_p4.exists()){
			String infoPicture = this.showInformationPicture("4");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep4 = this.scaleBitmap( tmpphoto4, tmp_path_p4, "4" );
		}
		else{
			tmpphoto4.setImageResource(R.drawable.picture); 
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p5=new File(rootpath+this.id+"_"+this.request_id+"_p5.jpg");
		if(tmp_path_p5.exists()){
			String infoPicture = this.showInformationPicture("5");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep5 = this.scaleBitmap( tmpphoto5, tmp_path_p5, "5" );
		}
		else{
			tmpphoto5.setImageResource(R.drawable.picture); 
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p6=new File(rootpath+this.id+"_"+this.request_id+"_p6.jpg");
		if(tmp_path_p6.exists()){
			String infoPicture = this.showInformationPicture("6");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep6 = this.scaleBitmap( tmpphoto6, tmp_path_p6, "6" );
		}
		else{
			tmpphoto6.setImageResource(R.drawable.picture); 
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p7=new File(rootpath+this.id+"_"+this.request_id+"_p7.jpg");
		if(tmp_path_p7.exists()){
			String infoPicture = this.showInformationPicture("7");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep7 = this.scaleBitmap( tmpphoto7, tmp_path_p7, "7" );
		}
		else{
			tmpphoto7.setImageResource(R.drawable.picture); 
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p8=new File(rootpath+this.id+"_"+this.request_id+"_p8.jpg");
		if(tmp_path_p8.exists()){
			String infoPicture = this.showInformationPicture("8");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep8 = this.scaleBitmap( tmpphoto8, tmp_path_p8, "8" );
		}
		else{
			tmpphoto8.setImageResource(R.drawable.picture); 
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p9=new File(rootpath+this.id+"_"+this.request_id+"_p9.jpg");
		if(tmp_path_p9.exists()){
			String infoPicture = this.showInformationPicture("9");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep9 = this.scaleBitmap( tmpphoto9, tmp_path_p9, "9" );
		}
		else{
			tmpphoto9.setImageResource(R.drawable.picture); 
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		// Slot file names are not zero-padded: slot 10 is _p10.jpg and slot 1 is _p1.jpg, and the
		// ".jpg" suffix keeps the two names distinct.
		File tmp_path_p10=new File(rootpath+this.id+"_"+this.request_id+"_p10.jpg");
		if(tmp_path_p10.exists()){
			String infoPicture = this.showInformationPicture("10");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep10 = this.scaleBitmap( tmpphoto10, tmp_path_p10, "10" );
		}
		else{
			tmpphoto10.setImageResource(R.drawable.picture); 
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		
		File tmp_path_p11=new File(rootpath+this.id+"_"+this.request_id+"_p11.jpg");
		if(tmp_path_p11.exists()){
			String infoPicture = this.showInformationPicture("11");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep11 = this.scaleBitmap( tmpphoto11, tmp_path_p11, "11" );
		}
		else{
			tmpphoto11.setImageResource(R.drawable.picture); 
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p12=new File(rootpath+this.id+"_"+this.request_id+"_p12.jpg");
		if(tmp_path_p12.exists()){
			String infoPicture = this.showInformationPicture("12");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep12 = this.scaleBitmap( tmpphoto12, tmp_path_p12, "12" );
		}
		else{
			tmpphoto12.setImageResource(R.drawable.picture); 
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p13=new File(rootpath+this.id+"_"+this.request_id+"_p13.jpg");
		if(tmp_path_p13.exists()){
			String infoPicture = this.showInformationPicture("13");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep13 = this.scaleBitmap( tmpphoto13, tmp_path_p13, "13" );
		}
		else{
			tmpphoto13.setImageResource(R.drawable.picture); 
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p14=new File(rootpath+this.id+"_"+this.request_id+"_p14.jpg");
		if(tmp_path_p14.exists()){
			String infoPicture = this.showInformationPicture("14");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep14 = this.scaleBitmap( tmpphoto14, tmp_path_p14, "14" );
		}
		else{
			tmpphoto14.setImageResource(R.drawable.picture); 
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p15=new File(rootpath+this.id+"_"+this.request_id+"_p15.jpg");
		if(tmp_path_p15.exists()){
			String infoPicture = this.showInformationPicture("15");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep15 = this.scaleBitmap( tmpphoto15, tmp_path_p15, "15" );
		}
		else{
			tmpphoto15.setImageResource(R.drawable.picture); 
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p16=new File(rootpath+this.id+"_"+this.request_id+"_p16.jpg");
		if(tmp_path_p16.exists()){
			String infoPicture = this.showInformationPicture("16");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep16 = this.scaleBitmap( tmpphoto16, tmp_path_p16, "16" );
		}
		else{
			tmpphoto16.setImageResource(R.drawable.picture); 
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p17=new File(rootpath+this.id+"_"+this.request_id+"_p17.jpg");
		if(tmp_path_p17.exists()){
			String infoPicture = this.showInformationPicture("17");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep17 = this.scaleBitmap( tmpphoto17, tmp_path_p17, "17" );
		}
		else{
			tmpphoto17.setImageResource(R.drawable.picture); 
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p18=new File(rootpath+this.id+"_"+this.request_id+"_p18.jpg");
		if(tmp_path_p18.exists()){
			String infoPicture = this.showInformationPicture("18");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep18 = this.scaleBitmap( tmpphoto18, tmp_path_p18, "18" );
		}
		else{
			tmpphoto18.setImageResource(R.drawable.picture); 
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p19=new File(rootpath+this.id+"_"+this.request_id+"_p19.jpg");
		if(tmp_path_p19.exists()){
			String infoPicture = this.showInformationPicture("19");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep19 = this.scaleBitmap( tmpphoto19, tmp_path_p19, "19" );
		}
		else{
			tmpphoto19.setImageResource(R.drawable.picture); 
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p20=new File(rootpath+this.id+"_"+this.request_id+"_p20.jpg");
		if(tmp_path_p20.exists()){
			String infoPicture = this.showInformationPicture("20");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep20 = this.scaleBitmap( tmpphoto20, tmp_path_p20, "20" );
		}
		else{
			tmpphoto20.setImageResource(R.drawable.picture); 
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p21=new File(rootpath+this.id+"_"+this.request_id+"_p21.jpg");
		if(tmp_path_p21.exists()){
			String infoPicture = this.showInformationPicture("21");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep21 = this.scaleBitmap( tmpphoto21, tmp_path_p21, "21" );
		}
		else{
			tmpphoto21.setImageResource(R.drawable.picture); 
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p22=new File(rootpath+this.id+"_"+this.request_id+"_p22.jpg");
		if(tmp_path_p22.exists()){
			String infoPicture = this.showInformationPicture("22");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep22 = this.scaleBitmap( tmpphoto22, tmp_path_p22, "22" );
		}
		else{
			tmpphoto22.setImageResource(R.drawable.picture); 
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p23=new File(rootpath+this.id+"_"+this.request_id+"_p23.jpg");
		if(tmp_path_p23.exists()){
			String infoPicture = this.showInformationPicture("23");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep23 = this.scaleBitmap( tmpphoto23, tmp_path_p23, "23" );
		}
		else{
			tmpphoto23.setImageResource(R.drawable.picture); 
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p24=new File(rootpath+this.id+"_"+this.request_id+"_p24.jpg");
		if(tmp_path_p24.exists()){
			String infoPicture = this.showInformationPicture("24");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep24 = this.scaleBitmap( tmpphoto24, tmp_path_p24, "24" );
		}
		else{
			tmpphoto24.setImageResource(R.drawable.picture); 
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p25=new File(rootpath+this.id+"_"+this.request_id+"_p25.jpg");
		if(tmp_path_p25.exists()){
			String infoPicture = this.showInformationPicture("25");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep25 = this.scaleBitmap( tmpphoto25, tmp_path_p25, "25" );
		}
		else{
			tmpphoto25.setImageResource(R.drawable.picture); 
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p26=new File(rootpath+this.id+"_"+this.request_id+"_p26.jpg");
		if(tmp_path_p26.exists()){
			String infoPicture = this.showInformationPicture("26");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep26 = this.scaleBitmap( tmpphoto26, tmp_path_p26, "26" );
		}
		else{
			tmpphoto26.setImageResource(R.drawable.picture); 
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p27=new File(rootpath+this.id+"_"+this.request_id+"_p27.jpg");
		if(tmp_path_p27.exists()){
			String infoPicture = this.showInformationPicture("27");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep27 = this.scaleBitmap( tmpphoto27, tmp_path_p27, "27" );
		}
		else{
			tmpphoto27.setImageResource(R.drawable.picture); 
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p28=new File(rootpath+this.id+"_"+this.request_id+"_p28.jpg");
		if(tmp_path_p28.exists()){
			String infoPicture = this.showInformationPicture("28");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep28 = this.scaleBitmap( tmpphoto28, tmp_path_p28, "28" );
		}
		else{
			tmpphoto28.setImageResource(R.drawable.picture); 
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p29=new File(rootpath+this.id+"_"+this.request_id+"_p29.jpg");
		if(tmp_path_p29.exists()){
			String infoPicture = this.showInformationPicture("29");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep29 = this.scaleBitmap( tmpphoto29, tmp_path_p29, "29" );
		}
		else{
			tmpphoto29.setImageResource(R.drawable.picture); 
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		// Slot 30 is the last; image_photo30 and detail_txt_image_photo30 must exist in layout_25,
		// or findViewById returns null and the calls below throw.
		File tmp_path_p30=new File(rootpath+this.id+"_"+this.request_id+"_p30.jpg");
		if(tmp_path_p30.exists()){
			String infoPicture = this.showInformationPicture("30");
			LinearLayout LyDetailPicture = (LinearLayout)findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep30 = this.scaleBitmap( tmpphoto30, tmp_path_p30, "30" );
		}
		else{
			tmpphoto30.setImageResource(R.drawable.picture); 
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		// Sizing waits until every slot has its bitmap. Only slots whose file existed and whose
		// bitmap was set are stretched to screen width; placeholders keep 128 by 128.
		if ( havep1 ) {
			this.setImageviewDimensions(tmpphoto1);	
		}
		
		if ( havep2 ) {
			this.setImageviewDimensions(tmpphoto2);
		}
		
		if ( havep3 ) {
			this.setImageviewDimensions(tmpphoto3);
		}
		
		if ( havep4 ) {
			this.setImageviewDimensions(tmpphoto4);
		}
		
		if ( havep5 ) {
			this.setImageviewDimensions(tmpphoto5);
		}
		
		if ( havep6 ) {
			this.setImageviewDimensions(tmpphoto6);
		}
		
		if ( havep7 ) {
			this.setImageviewDimensions(tmpphoto7);
		}
		
		if ( havep8 ) {
			this.setImageviewDimensions(tmpphoto8);
		}
		
		if ( havep9 ) {
			this.setImageviewDimensions(tmpphoto9);
		}	
		
		if ( havep10 ) {
			this.setImageviewDimensions(tmpphoto10);
		}
		
		if ( havep11 ) {
			this.setImageviewDimensions(tmpphoto11);	
		}
		
		if ( havep12 ) {
			this.setImageviewDimensions(tmpphoto12);
		}
		
		if ( havep13 ) {
			this.setImageviewDimensions(tmpphoto13);
		}
		
		if ( havep14 ) {
			this.setImageviewDimensions(tmpphoto14);
		}
		
		if ( havep15 ) {
			this.setImageviewDimensions(tmpphoto15);
		}
		
		if ( havep16 ) {
			this.setImageviewDimensions(tmpphoto16);
		}
		
		if ( havep17 ) {
			this.setImageviewDimensions(tmpphoto17);	
		}
		
		if ( havep18 ) {
			this.setImageviewDimensions(tmpphoto18);
		}
		
		if ( havep19 ) {
			this.setImageviewDimensions(tmpphoto19);
		}
		
		if ( havep20 ) {
			this.setImageviewDimensions(tmpphoto20);
		}
		
		if ( havep21 ) {
			this.setImageviewDimensions(tmpphoto21);
		}
		
		if ( havep22 ) {
			this.setImageviewDimensions(tmpphoto22);
		}
		
		if ( havep23 ) {
			this.setImageviewDimensions(tmpphoto23);
		}
		
		if ( havep24 ) {
			this.setImageviewDimensions(tmpphoto24);
		}
		
		if ( havep25 ) {
			this.setImageviewDimensions(tmpphoto25);
		}	
		
		if ( havep26 ) {
			this.setImageviewDimensions(tmpphoto26);
		}
		
		if ( havep27 ) {
			this.setImageviewDimensions(tmpphoto27);	
		}
		
		if ( havep28 ) {
			this.setImageviewDimensions(tmpphoto28);
		}
		
		if ( havep29 ) {
			this.setImageviewDimensions(tmpphoto29);
		}
		
		if ( havep30 ) {
			this.setImageviewDimensions(tmpphoto30);	
		}
		
		// The handlers read id and request_id through the enclosing instance when clicked, not
		// when installed, so they use the values current at tap time.
		tmpphoto1.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			// Storing the path in the field is what tells setPhoto, when the activity resumes,
      			// to reload this slot.
      			photoPath1 = rootpath+id+"_"+request_id+"_p1.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				// EXTRA_OUTPUT asks the camera app to write the full-size photo straight to
      				// this file, replacing any earlier photo for the slot.
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath1)));
      				// The chooser lets the user pick among camera apps. startActivityForResult
      				// returns at once, so the next line runs before any photo exists.
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				// The image row is written immediately. If the user cancels, the row stays
      				// without a file and the next onCreate deletes it while pruning; a repeated
      				// tap replaces the row for the same path through add_image_to_model's
      				// delete-then-insert.
      				add_image_to_model(photoPath1, "1");
      				
      			}catch (Exception e){
      				// Any exception while building or launching the intent, or while writing the
      				// row, shows a generic Error toast and leaves photoPath1 set.
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto2.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath2 = rootpath+id+"_"+request_id+"_p2.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath2)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath2, "2");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto3.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath3 = rootpath+id+"_"+request_id+"_p3.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath3)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath3, "3");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto4.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath4 = rootpath+id+"_"+request_id+"_p4.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath4)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath4, "4");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto5.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath5 = rootpath+id+"_"+request_id+"_p5.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath5)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath5, "5");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto6.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath6 = rootpath+id+"_"+request_id+"_p6.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath6)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath6, "6");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto7.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath7 = rootpath+id+"_"+request_id+"_p7.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath7)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath7, "7");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto8.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath8 = rootpath+id+"_"+request_id+"_p8.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath8)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath8, "8");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto9.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath9 = rootpath+id+"_"+request_id+"_p9.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath9)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath9, "9");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto10.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath10 = rootpath+id+"_"+request_id+"_p10.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath10)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath10, "10");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});	
		
		tmpphoto11.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath11 = rootpath+id+"_"+request_id+"_p11.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath11)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath11, "11");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto12.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath12 = rootpath+id+"_"+request_id+"_p12.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath12)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath12, "12");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto13.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath13 = rootpath+id+"_"+request_id+"_p13.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath13)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath13, "13");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto14.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath14 = rootpath+id+"_"+request_id+"_p14.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath14)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath14, "14");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto15.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath15 = rootpath+id+"_"+request_id+"_p15.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath15)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath15, "15");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto16.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath16 = rootpath+id+"_"+request_id+"_p16.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath16)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath16, "16");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});	
		
		tmpphoto17.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath17 = rootpath+id+"_"+request_id+"_p17.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath17)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath17, "17");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto18.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath18 = rootpath+id+"_"+request_id+"_p18.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath18)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath18, "18");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto19.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath19 = rootpath+id+"_"+request_id+"_p19.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath19)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath19, "19");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});	
		
		tmpphoto20.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath20 = rootpath+id+"_"+request_id+"_p20.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath20)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath20, "20");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto21.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath21 = rootpath+id+"_"+request_id+"_p21.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath21)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath21, "21");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto22.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath22 = rootpath+id+"_"+request_id+"_p22.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath22)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath22, "22");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto23.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath23 = rootpath+id+"_"+request_id+"_p23.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath23)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath23, "23");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});	
		
		tmpphoto24.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath24 = rootpath+id+"_"+request_id+"_p24.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath24)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath24, "24");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto25.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath25 = rootpath+id+"_"+request_id+"_p25.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath25)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath25, "25");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto26.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath26 = rootpath+id+"_"+request_id+"_p26.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath26)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath26, "26");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto27.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath27 = rootpath+id+"_"+request_id+"_p27.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath27)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath27, "27");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});	
		
		tmpphoto28.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath28 = rootpath+id+"_"+request_id+"_p28.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath28)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath28, "28");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});
		
		tmpphoto29.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath29 = rootpath+id+"_"+request_id+"_p29.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath29)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath29, "29");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});	
		
		// The last of the thirty handlers, one per ImageView, each differing only in its path
		// field, file suffix and step.
		tmpphoto30.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {
      			photoPath30 = rootpath+id+"_"+request_id+"_p30.jpg";
      			try {
      				Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath30)));
      				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
      				add_image_to_model(photoPath30, "30");
      			}catch (Exception e){
      				Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
      			}	
      		}
      	});	
	}
	
	/**
	 * Folder path with a trailing slash, set in onCreate once the folder is ready. Static, so
	 * every instance shares it and it keeps the last value any instance set.
	 */
	private static String rootpath="";
	/**
	 * Stretches a view to the full screen width and sets a height that keeps the drawable's aspect
	 * ratio. It needs a drawable already set, which is why callers run it only after scaleBitmap
	 * returned true.
	 */
	private void setImageviewDimensions(ImageView tmpimgv){
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int newWidth = metrics.widthPixels;
		int oldHeight = tmpimgv.getDrawable().getIntrinsicHeight();
		int oldWidth = tmpimgv.getDrawable().getIntrinsicWidth();
		// Integer arithmetic: the product is divided with truncation before floor runs. Example: a
		// 720-pixel-wide screen and a drawable whose intrinsic size is 1248 by 1664 (width by
		// height) give 1664 * 720 / 1248 = 960, so the view becomes 720 by 960. An intrinsic width
		// of 0 would throw ArithmeticException.
		int newHeight = (int)Math.floor(((oldHeight * newWidth)/oldWidth));
		
		tmpimgv.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
		// CENTER_CROP fills the new bounds; since they match the drawable's ratio, at most a
		// rounding sliver is cropped.
		tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP); 		
	}

	
	/**
	 * Counts how many of the thirty slot files exist for the current id and request_id, giving 0
	 * to 30. It builds the folder path itself from external storage instead of using rootpath, and
	 * returns 0 at once when storage is not mounted.
	 */
	private int getNumPictures(){
		int i = 0;
		String rpath="";
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			rpath = Environment.getExternalStorageDirectory()+"/fivepostal/";
		}
		else {
			return i;
		}
		
		
		
					
		// Each check is independent, so gaps are counted correctly: files for slots 1, 4 and 30
		// give 3.
		File pictureFile1=new File(rpath+this.id+"_"+this.request_id+"_p1.jpg");
		if(pictureFile1.exists()){
			i++;
		}
	
		File pictureFile2=new File(rpath+this.id+"_"+this.request_id+"_p2.jpg");
		if(pictureFile2.exists()) {
			i++;	
		}
		
		File pictureFile3=new File(rpath+this.id+"_"+this.request_id+"_p3.jpg");
		if(pictureFile3.exists()) {
			i++;	
		}
		
		File pictureFile4=new File(rpath+this.id+"_"+this.request_id+"_p4.jpg");
		if(pictureFile4.exists()) {
			i++;	
		}
		
		File pictureFile5=new File(rpath+this.id+"_"+this.request_id+"_p5.jpg");
		if(pictureFile5.exists()) {
			i++;	
		}
		
		File pictureFile6=new File(rpath+this.id+"_"+this.request_id+"_p6.jpg");
		if(pictureFile6.exists()) {
			i++;	
		}
		
		File pictureFile7=new File(rpath+this.id+"_"+this.request_id+"_p7.jpg");
		if(pictureFile7.exists()) {
			i++;	
		}
		
		File pictureFile8=new File(rpath+this.id+"_"+this.request_id+"_p8.jpg");
		if(pictureFile8.exists()) {
			i++;	
		}
		
		File pictureFile9=new File(rpath+this.id+"_"+this.request_id+"_p9.jpg");
		if(pictureFile9.exists()) {
			i++;	
		}
		
		File pictureFile10=new File(rpath+this.id+"_"+this.request_id+"_p10.jpg");
		if(pictureFile10.exists()) {
			i++;	
		}
		
		File pictureFile11=new File(rpath+this.id+"_"+this.request_id+"_p11.jpg");
		if(pictureFile11.exists()) {
			i++;	
		}
		
		File pictureFile12=new File(rpath+this.id+"_"+this.request_id+"_p12.jpg");
		if(pictureFile12.exists()) {
			i++;	
		}
		
		File pictureFile13=new File(rpath+this.id+"_"+this.request_id+"_p13.jpg");
		if(pictureFile13.exists()) {
			i++;	
		}

		File pictureFile14=new File(rpath+this.id+"_"+this.request_id+"_p14.jpg");
		if(pictureFile14.exists()) {
			i++;	
		}
		
		File pictureFile15=new File(rpath+this.id+"_"+this.request_id+"_p15.jpg");
		if(pictureFile15.exists()) {
			i++;	
		}

		File pictureFile16=new File(rpath+this.id+"_"+this.request_id+"_p16.jpg");
		if(pictureFile16.exists()) {
			i++;	
		}
		
		File pictureFile17=new File(rpath+this.id+"_"+this.request_id+"_p17.jpg");
		if(pictureFile17.exists()) {
			i++;	
		}
		
		File pictureFile18=new File(rpath+this.id+"_"+this.request_id+"_p18.jpg");
		if(pictureFile18.exists()) {
			i++;	
		}
		
		File pictureFile19=new File(rpath+this.id+"_"+this.request_id+"_p19.jpg");
		if(pictureFile19.exists()) {
			i++;	
		}
		
		File pictureFile20=new File(rpath+this.id+"_"+this.request_id+"_p20.jpg");
		if(pictureFile20.exists()) {
			i++;	
		}
		
		File pictureFile21=new File(rpath+this.id+"_"+this.request_id+"_p21.jpg");
		if(pictureFile21.exists()) {
			i++;	
		}
		
		File pictureFile22=new File(rpath+this.id+"_"+this.request_id+"_p22.jpg");
		if(pictureFile22.exists()) {
			i++;	
		}

		File pictureFile23=new File(rpath+this.id+"_"+this.request_id+"_p23.jpg");
		if(pictureFile23.exists()) {
			i++;	
		}
		
		File pictureFile24=new File(rpath+this.id+"_"+this.request_id+"_p24.jpg");
		if(pictureFile24.exists()) {
			i++;	
		}
		
		File pictureFile25=new File(rpath+this.id+"_"+this.request_id+"_p25.jpg");
		if(pictureFile25.exists()) {
			i++;	
		}
		
		File pictureFile26=new File(rpath+this.id+"_"+this.request_id+"_p26.jpg");
		if(pictureFile26.exists()) {
			i++;	
		}
		
		File pictureFile27=new File(rpath+this.id+"_"+this.request_id+"_p27.jpg");
		if(pictureFile27.exists()) {
			i++;	
		}
		
		File pictureFile28=new File(rpath+this.id+"_"+this.request_id+"_p28.jpg");
		if(pictureFile28.exists()) {
			i++;	
		}
		
		File pictureFile29=new File(rpath+this.id+"_"+this.request_id+"_p29.jpg");
		if(pictureFile29.exists()) {
			i++;	
		}
		
		File pictureFile30=new File(rpath+this.id+"_"+this.request_id+"_p30.jpg");
		if(pictureFile30.exists()) {
			i++;	
		}
		return i; 
	}
	
	/**
	 * Refreshes slots photographed since onCreate. For each slot whose photoPath a click has set
	 * and whose file now exists, it calls scaleBitmap and then stretches the view, or shows a
	 * toast when scaleBitmap returned false. A cancelled capture leaves no file and the slot is
	 * skipped; a slot set earlier in the session is reloaded on every resume.
	 */
	private void setPhoto(){
		
		if(this.photoPath1!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath1);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo1);
               	// scaleBitmap both rewrites the file, on the first pass for this step's row, and
               	// sets the bitmap, so the view has a drawable by the time setImageviewDimensions
               	// reads its size.
               	if (this.scaleBitmap( tmpimg, imgFile, "1" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		// The toast text is the same for all thirty slots, so it does not say which
               		// slot failed; scaleBitmap's own toast, if it threw, carries the exception
               		// text.
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath2!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath2);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo2);
               	if (this.scaleBitmap( tmpimg, imgFile, "2" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}	
		}
		
		if(this.photoPath3!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath3);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo3);
               	if (this.scaleBitmap( tmpimg, imgFile, "3" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath4!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath4);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo4);
               	if (this.scaleBitmap( tmpimg, imgFile, "4" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath5!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath5);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo5);
               	if (this.scaleBitmap( tmpimg, imgFile, "5" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath6!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath6);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo6);
               	if (this.scaleBitmap( tmpimg, imgFile, "6" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath7!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath7);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo7);
               	if (this.scaleBitmap( tmpimg, imgFile, "7" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath8!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath8);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo8);
               	if (this.scaleBitmap( tmpimg, imgFile, "8" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath9!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath9);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo9);
               	if (this.scaleBitmap( tmpimg, imgFile, "9" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath10!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath10);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo10);
               	if (this.scaleBitmap( tmpimg, imgFile, "10" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath11!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath11);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo11);
               	if (this.scaleBitmap( tmpimg, imgFile, "11" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath12!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath12);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo12);
               	if (this.scaleBitmap( tmpimg, imgFile, "12" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath13!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath13);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo13);
               	if (this.scaleBitmap( tmpimg, imgFile, "13" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath14!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath14);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo14);
               	if (this.scaleBitmap( tmpimg, imgFile, "14" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath15!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath15);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo15);
               	if (this.scaleBitmap( tmpimg, imgFile, "15" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath16!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath16);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo16);
               	if (this.scaleBitmap( tmpimg, imgFile, "16" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath17!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath17);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo17);
               	if (this.scaleBitmap( tmpimg, imgFile, "17" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath18!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath18);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo18);
               	if (this.scaleBitmap( tmpimg, imgFile, "18" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath19!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath19);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo19);
               	if (this.scaleBitmap( tmpimg, imgFile, "19" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath20!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath20);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo20);
               	if (this.scaleBitmap( tmpimg, imgFile, "20" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath21!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath21);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo21);
               	if (this.scaleBitmap( tmpimg, imgFile, "21" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath22!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath22);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo22);
               	if (this.scaleBitmap( tmpimg, imgFile, "22" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}	
		}
		
		if(this.photoPath23!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath23);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo23);
               	if (this.scaleBitmap( tmpimg, imgFile, "23" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}	
		}
		
		if(this.photoPath24!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath24);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo24);
               	if (this.scaleBitmap( tmpimg, imgFile, "24" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}	
		}
		
		if(this.photoPath25!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath25);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo25);
               	if (this.scaleBitmap( tmpimg, imgFile, "25" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}	
		}
		
		if(this.photoPath26!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath26);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo26);
               	if (this.scaleBitmap( tmpimg, imgFile, "26" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath27!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath27);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo27);
               	if (this.scaleBitmap( tmpimg, imgFile, "27" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath28!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath28);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo28);
               	if (this.scaleBitmap( tmpimg, imgFile, "28" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		if(this.photoPath29!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath29);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo29);
               	if (this.scaleBitmap( tmpimg, imgFile, "29" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
		
		// The thirty blocks differ only in path field, view id and step string.
		if(this.photoPath30!=""){
			ImageView tmpimg;
			File imgFile = new  File(this.photoPath30);
			if(imgFile.exists()){
				tmpimg = (ImageView)this.findViewById(R.id.image_photo30);
               	if (this.scaleBitmap( tmpimg, imgFile, "30" )){
               		this.setImageviewDimensions(tmpimg);
               	}else{
               		Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
  				}
			}
		}
	}
	
	/**
	 * Returns the image rows for this process and step as a flat list of id, scaled pairs: two
	 * rows give [id1, scaled1, id2, scaled2]. Both columns are read as ints. An empty list means
	 * no row exists for the step.
	 */
	private List<Integer> countPicture( String step ){
		List<Integer> where = new ArrayList<Integer>();
		this.conn_image.open();
    	Cursor c_image = this.conn_image.fetchAll(new String[] {"id", "scaled"}, "process_id = "+DatabaseUtils.sqlEscapeString(id)+" AND step = "+DatabaseUtils.sqlEscapeString(step), null);
	  	if (c_image.moveToFirst()) {
	  	    do {
	  	    	Integer image_id_save	  = c_image.getInt(c_image.getColumnIndex("id"));
	  	    	Integer image_scaled	  = c_image.getInt(c_image.getColumnIndex("scaled"));
	  	    	
	  	    	where.add( image_id_save );
	  	    	where.add( image_scaled );
	  	    } while (c_image.moveToNext());
	  	}
	  	c_image.close();
	  	this.conn_image.close();
	  	
	  	return where;
	}
	
	
	/**
	 * Shows the photo of one step in the given view. The first time a step's image row has scaled
	 * = 0, it also shrinks the file on disk in place to a JPEG whose longer side is 1664 pixels,
	 * keeping the photo's aspect ratio.
	 * Returns true once a bitmap has been set. Returns false when the file cannot be decoded, or
	 * when anything threw, after showing the exception text in a toast.
	 */
	private Boolean scaleBitmap( ImageView tmpImgview, File tmpfile, String step ){
		List<Integer> countedScaled ;
		Boolean b = false;
		try {
			
			// Only the first pair is used: index 0 is the row id, index 1 its scaled value. With
			// no row for the step, get(1) throws IndexOutOfBoundsException, which the catch below
			// turns into a toast and a false result.
			countedScaled = this.countPicture( step );  
	  	    // scaled 0 means the file has not been shrunk yet; any other value takes the plain
	  	    // display branch.
	  	    if(countedScaled.get( 1 ) == 0 ){
	  	    	ContentValues valuesScaledImage	=	new ContentValues();
	  	    	// The row is marked scaled (0 + 1 = 1) before the file is decoded or rewritten, so
	  	    	// if a later step throws, the row still reads 1 and later calls only display the
	  	    	// file as it is.
	  	    	valuesScaledImage.put("scaled",		   countedScaled.get( 1 )+1);
	  	    	this.conn_image.open();
	  	    	// The row is matched by its id, passed as text.
	  	    	this.conn_image.update(valuesScaledImage, countedScaled.get( 0 ).toString());
	  	    	this.conn_image.close();
	  	    	
	  	    	
	  	    	
	  	    	String path = tmpfile.getPath();
	  	    	Bitmap bmap;
	  	 
	  	    	BitmapFactory.Options bopt = new BitmapFactory.Options();
	  	    	// A bounds-only decode fills outWidth and outHeight without allocating pixels,
	  	    	// giving the photo's size before the real decode.
	  	    	bopt.inJustDecodeBounds = true;
	  	    	BitmapFactory.decodeFile(path, bopt);
	  	    	
	  	    	float photoW = bopt.outWidth;
	  	    	float photoH = bopt.outHeight;
	  	    	
	  	    	int desiredW = 0;
	  	    	int desiredH = 0;
	  	    	double tmpscale = 0.00;
	  	    	
	  	    	// The longer side picks the orientation and targets 1664 pixels; the shorter side
	  	    	// keeps the photo's aspect ratio, so a 4:3 photo gives 1248 by 1664 or 1664 by
	  	    	// 1248, and a photo of another shape is not distorted.
	  	    	if(photoH > photoW ){
	  	    		tmpscale = photoH / (double)1664;
	  	    		desiredH = 1664;
	  	    		desiredW = Math.round(photoW * 1664 / photoH);
	  	    	}else{
	  	    		tmpscale = photoW / (double)1664 ;
	  	    		desiredH = Math.round(photoH * 1664 / photoW);
	  	    		desiredW = 1664;
	  	    	}
	  	    		  	    	
	  	    	
	  	    	// The sample size is the whole-number part of the longer side over 1664. Example:
	  	    	// a 4000 by 3000 photo gives 4000 / 1664 = 2.40, floored to 2, so it decodes at
	  	    	// 2000 by 1500. A photo under 1664 on its longer side floors to 0, which
	  	    	// BitmapFactory treats like 1; the decoder rounds other values down to a power of
	  	    	// two, so 3 acts as 2.
	  	    	tmpscale = Math.floor(tmpscale);
	  	    	int scaleFactor = (int)tmpscale;
	  	    	
	  	    	bopt.inJustDecodeBounds = false;
	  	    	bopt.inSampleSize = scaleFactor;
	  	    	 
	  	    	// inJustDecodeBounds must be false again by now, or decodeFile returns null
	  	    	// instead of pixels.
	  	    	bmap = BitmapFactory.decodeFile(path, bopt);
	  	    	
	  	    	// The sampled bitmap is resized to the exact target with filtering; a 2000 by 1500
	  	    	// decode becomes 1664 by 1248. Smaller photos are enlarged to the same target.
	  	    	Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
	  	    	
	  	    	// The stream opens on the original path, so the camera's file is replaced and the
	  	    	// file on disk is the shrunk one from now on.
	  	    	FileOutputStream out = new FileOutputStream(path);

	  	    	// Written as JPEG at quality 85.
	  	    	scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
	  	    	out.close();
	  	    	// The view gets the resized bitmap already in memory, so the rewritten file is not
	  	    	// read back.
	  	    	tmpImgview.setImageBitmap(scaled);
	  	    	b = true;
	  	    }else{
	  	    	// Already shrunk: the file is decoded at full size and shown. decodeFile returns
	  	    	// null for a file it cannot decode, which sets no image and makes the method
	  	    	// return false.
	  	    	Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
	  	        tmpImgview.setImageBitmap(myBitmap);
	  	        b = myBitmap != null;
	  	    }
		}catch (Exception e){
			// Any exception, including no row for the step or a failed write, is shown as its text
			// and the method returns false.
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			b = false;
		}
		
		return b	;
					
	}	
	
	/**
	 * Records one capture in the image table with the GPS time when GPSTracker can get a location
	 * and the current local date-time. It first deletes any row for this process with the same
	 * path, so each slot file has at most one row and retakes do not pile up.
	 */
	public void add_image_to_model(String path, String step){
		GPSTracker gps = new GPSTracker(this);
		// 0.00 stays as the stored gpstime when no location is available.
		double gpstime = 0.00;
		if(gps.canGetLocation()){
			gpstime = gps.getTime();
		}

		// HH is the hour of day on the 24-hour clock (00-23).
		String dateTimePicture = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date().getTime()).toString();
    	
		this.conn_image.open();
		// Rows are matched on process and path, not step; since each step has its own path, the
		// effect is one row per slot.
		this.conn_image.deleteByCondition("process_id="+DatabaseUtils.sqlEscapeString(this.id)+" AND path="+DatabaseUtils.sqlEscapeString(path));
		this.conn_image.close();
		
		// The new row copies the current user, request and account, plus the step and path that
		// showInformationPicture, countPicture and scaleBitmap later query. No scaled value is put
		// here.
		ContentValues values_image	=	new ContentValues();
		values_image.put("user_id",			   this.user_id);
		// process_id is the intent id, not the process_id field, matching the filter used by the
		// pruning, caption and count queries.
		values_image.put("process_id",		   this.id);
		values_image.put("request_id",		   this.request_id);
    	values_image.put("account",            this.account);
    	values_image.put("step",               step);
    	values_image.put("path",	           path);
    	values_image.put("gpstime",		  	   gpstime);
    	values_image.put("datetime",		   dateTimePicture);
    	
    	this.conn_image.open();
		this.conn_image.create(values_image);
		this.conn_image.close();
	}
	
	/**
	 * Counts the image rows filed under the given process id and returns the number as decimal
	 * text, for example "3" for three rows; it reads the parameter, not the id field.
	 */
	public String take_image_by_process(String id){
		this.conn_image.open();
		Integer counted = this.conn_image.count("process_id = " + DatabaseUtils.sqlEscapeString(id));
    	this.conn_image.close();
    
    	return counted.toString();
	}
	
	public void take_request_id(String id){
    	
	}
	
	/**
	 * Returns the messengerid of the first row the messenger table returns, or "0" when it has no
	 * rows. Both branches close the model and the cursor before returning.
	 */
	private String getIdmessenger(){
		String tmpmsnid="0";
		this.msn.open();
		Cursor c = this.msn.fetchAll(new String[] {
		         	"messengerid" 
		 	 		}, null, null);
		 	
		 	if (c.moveToFirst()) {
		         tmpmsnid 	= 	c.getString(c.getColumnIndex("messengerid"));
		         this.msn.close();
		         c.close();
		    }
		 	else{
		 		this.msn.close();
		 		c.close();	
		 	}
		return tmpmsnid;
	 }	
}
