/*
 * Activity that lists locally recorded delivery-guide images and uploads them to a remote
 * MySQL-backed service. onCreate requests location updates, makes sure a "fivepostal" folder
 * exists on external storage, and probes the service with validateconntoapi before building the
 * screen. The screen has an explanatory text, an upload button labelled with the imageModel row
 * count, and a table of stored records. Records whose file no longer exists are deleted while the
 * table is built. Tapping the button runs insertImage, which sends each existing image as an
 * INSERT statement through MysqlConnect and, on success, removes both the file and its local
 * record; onDestroy releases the location listener.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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

public class Uploadimagedatammanual extends Activity {

	/**
	 * Set to the running instance at the start of onCreate, so other classes can reach it
	 * statically.
	 */
	public static Activity UploadimagedatammanualController; 
	/**
	 * Set true only when storage is ready and the layout has been built; onDestroy resets it.
	 */
	static boolean activity_is_create = false;
	// GPS
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; 
	/**
	 * Milliseconds, so updates are requested at most once per second.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; 
	private LocationListener MyLocationListener;
	protected LocationManager locationManager;
	
	// save elements in sd card
	boolean sdcard = false;
	/**
	 * True when the folder already existed or mkdir created it; together with sdcard it gates the
	 * whole screen.
	 */
	boolean success = false; 
	/**
	 * Stays "" unless the folder is ready, then holds the folder path with a trailing "/".
	 */
	private static String rootpath = "";
	
	/**
	 * Used only by getIdmessenger; getNamemessenger and getftcityid each create their own local
	 * MessengerModel.
	 */
	MessengerModel msn = new MessengerModel(this); 
	processModel process = new processModel(this);
	

	@Override
	public void onResume() {
		super.onResume();

	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops location updates so the listener is not left registered after the activity is
		// gone.
		removeListeners();
		if(activity_is_create == true){
			activity_is_create = false;
		}
	}
	
@SuppressLint("NewApi")
@Override	
public void onCreate(Bundle savedInstanceState) {
	// Orientation is fixed before super.onCreate so the activity is not recreated by a rotation.
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	UploadimagedatammanualController = this;
	super.onCreate(savedInstanceState);

	GPSTracker gps = new GPSTracker(Uploadimagedatammanual.this);
	// Only shows the settings prompt; creation continues whether or not location is available.
	if(gps.canGetLocation() == false) { gps.showSettingsAlert(); }
			
	locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
	MyLocationListener = new MyLocationListener();

	// The network provider is preferred, and GPS is used only if network is disabled; with neither
	// enabled no updates are requested.
	if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
	} else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
	}
	
	// Save elements in sd card
	// Setting the path of destination	
	String state = Environment.getExternalStorageState();
	if (Environment.MEDIA_MOUNTED.equals(state)) {
		sdcard =true;
		File folder = new File(Environment.getExternalStorageDirectory()+ "/fivepostal");
		 if (folder.exists()) {
			 success = true;
		 } else{
			 // mkdir creates only the last directory, which works because the external storage
			 // root already exists.
			 success = folder.mkdir();
		 }
		 if (success) { 
			 rootpath = folder.toString()+"/";}
		 }
	// END Save elements in sd card
	
	if (sdcard == true && success == true) {
		activity_is_create = true;
		setContentView(R.layout.layout_24);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The returned string is discarded.
		getResources().getString(R.string.dot);
		
		LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
		
		// Runs the remote probe query synchronously here, so screen creation waits for the network
		// round trip.
		if(validateconntoapi()  == true){
			
			String nameMessenger = getNamemessenger();
			TextView titleProcess = new TextView(this);
			titleProcess.setText("Si desea subir las imágenes de las guias que se han procesado por parte de "+nameMessenger+", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube las imágenes que se encuentran guardadas en BD y que existen en el folder "+Environment.getExternalStorageDirectory()+"/fivepostal \n");
			titleProcess.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
			titleProcess.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(titleProcess);
			
			
			//Imagenes registradas
			imageModel image = new imageModel(this);
			image.open();
			// Counted once at creation; the click listener captures this value, so the button
			// label and its "> 0" check do not change after an upload.
			final Integer counted_image = image.count(null);
			image.close();
			
			//button
			final Button btnsendform = new Button(this);
			btnsendform.setText("Subir "+counted_image+" guías");
			btnsendform.setTextSize(20);
			btnsendform.setTextColor(Color.parseColor("#ffffff"));
			btnsendform.setBackgroundColor(Color.parseColor("#e83e8c"));
			btnsendform.setClickable(true);
			btnsendform.setFocusable(true);
			btnsendform.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendform); 
			
			btnsendform.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Connectivity is checked again at click time, because it may have changed
					// since the screen was built.
					if (validateconntoapi() == true) {
							if (counted_image > 0) {
								try {
									String tmpidmsn = getIdmessenger();
									insertImage(tmpidmsn);
									// Shown whenever insertImage returns without throwing; images
									// that failed or were skipped are not reported separately.
									showAlertmsn("Se realiza proceso de transmisión");
								} catch (Exception e) {
									// Errors are only printed, and no alert is shown for them.
									System.out.println("Existio un error enviando form "+e );
								}
							} else {
								showAlertmsn("No hay planillas para transmitir");
							}
						}
						else{
							showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
						}
					
		      	 } 
			});
			
			
			if (counted_image > 0) {
				TextView titleTable = new TextView(this);
				titleTable.setText("\nA continuación se listan las imágenes de las guías procesadas relacionadas en BD");
				titleTable.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
				titleTable.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleTable);
			
				TextView list_tag_tv = new TextView(this);
				list_tag_tv.setText("\nLISTADO DE IMAGENES GUARDADAS "+counted_image);
				list_tag_tv.setTextAppearance(this,android.R.style.TextAppearance_Small);
				list_tag_tv.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(list_tag_tv);
				
				TableLayout tabletag = new TableLayout(this);
				TableRow rowTitletag = new TableRow(this); 
				tabletag.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT));
				tabletag.setShrinkAllColumns(true);
				tabletag.setStretchAllColumns(true);
				rowTitletag.setBackgroundColor(Color.parseColor("#e83e8c"));
				 	
				TextView titleidtv = new TextView(this);
				titleidtv.setTextColor(Color.parseColor("#ffffff"));
				titleidtv.setText(String.valueOf("Id"));
				TextView titletagtv = new TextView(this);
				titletagtv.setTextColor(Color.parseColor("#ffffff"));
				titletagtv.setText(String.valueOf("Guia"));
				TextView titlepathtv = new TextView(this);
				titlepathtv.setTextColor(Color.parseColor("#ffffff"));
				titlepathtv.setText(String.valueOf("path"));
				TextView titlefiletv = new TextView(this); 
				titlefiletv.setTextColor(Color.parseColor("#ffffff"));
				titlefiletv.setText(String.valueOf("file"));
				
				rowTitletag.addView(titleidtv);
				rowTitletag.addView(titletagtv);
				rowTitletag.addView(titlepathtv);
				rowTitletag.addView(titlefiletv);
				tabletag.addView(rowTitletag);
				
				
				//CONSULT DB ITEM 
				image.open();
				
				String columns_processed[] = new String[]{"id","process_id","step","path"};
				
				Cursor c_image = image.fetchAll(columns_processed,null,null);
				
				// On an empty cursor moveToFirst is false, so only the header row is added.
				if(c_image.moveToFirst()){				  
			      do
			      {
			      String id        = c_image.getString(c_image.getColumnIndex("id"));
			      String tagid = c_image.getString(c_image.getColumnIndex("process_id")); 
			      String step = c_image.getString(c_image.getColumnIndex("step")); 
			      String path = c_image.getString(c_image.getColumnIndex("path"));
			      
			      File file_image = new File(path);
			      String existfile = "";
			        // A missing file causes its record to be deleted while this cursor is still
			        // open; the row is still displayed, marked "**NO**".
			        if(file_image.exists())
			        	existfile = "SI";
			        else{
				      // the file is missing: drop its record
				      deleteImage(id,path,step);
				       existfile = "**NO**";
			        }
			     
			      // Cells follow the header order Id, Guia, path, file; step is read but only used
			      // for the delete.
			      TableRow rowtag = new TableRow(this);
			      rowtag.setPadding(0,0,0,0);
			      rowtag.setBackgroundColor(Color.LTGRAY);
			      
			      TextView idtv = new TextView(this);
			      idtv.setTextColor(Color.parseColor("#00348c"));
			      idtv.setTextSize(8);
			      idtv.setText(String.valueOf(id));
			      
			      TextView tag_id_tv = new TextView(this);
			      tag_id_tv.setTextColor(Color.parseColor("#00348c"));
			      tag_id_tv.setTextSize(8);
			      tag_id_tv.setText(String.valueOf(tagid));
			      
			      TextView pathtv = new TextView(this);
			      pathtv.setTextColor(Color.parseColor("#00348c"));
			      pathtv.setTextSize(8);
			      pathtv.setText(String.valueOf(path));
			      
			      TextView existfiletv = new TextView(this);
			      existfiletv.setTextColor(Color.parseColor("#00348c"));
			      existfiletv.setTextSize(8);
			      existfiletv.setText(String.valueOf(existfile));
			     
			      rowtag.addView(idtv);
			      rowtag.addView(tag_id_tv);
			      rowtag.addView(pathtv);
			      rowtag.addView(existfiletv);
			      
			      tabletag.addView(rowtag);
			      } while (c_image.moveToNext());
			  }
			  
			  // The cursor is closed before its model, and only after the loop has finished
			  // reading it.
			  c_image.close();
			  image.close();
			
			
			DetailProcess.addView(tabletag);
			
			TextView space_two_tv = new TextView(this);
			space_two_tv.setText("\n");
			space_two_tv.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
			space_two_tv.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(space_two_tv);
		}
			
		}else{
			// This branch runs when the first validateconntoapi check fails; the alert and a red
			// notice replace the upload controls.
			showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
			
			TextView titleProcess = new TextView(this);
			titleProcess.setText("No hay conexión, intente mas tarde");
			titleProcess.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
			titleProcess.setTextColor(Color.parseColor("#c10015"));
			DetailProcess.addView(titleProcess);
		}
		
		
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
        // setup() is required before adding tabs to a TabHost found by id outside a TabActivity.
        tabs.setup();
		        
        //TAB PENDIENTES 
		TabHost.TabSpec spec = tabs.newTabSpec("mitab2");  
		// The tab content is the layout's tab1 view, which holds the content added above.
		spec.setContent(R.id.tab1);
		spec.setIndicator("Pendientes ",res.getDrawable(R.drawable.pass_1)); 
		tabs.addTab(spec);
		}
		
	}

// Uploads every stored image that still exists on the sd card, then deletes the file and its record
private boolean insertImage(String tmpidmsn){
 
	 // Uses its own imageModel connection, which the finally block closes.
	 imageModel conn_image = new imageModel(this);	
	 conn_image.open();
	 String columns[]=new String[]{"id","user_id","process_id","request_id","account","step","path","gpstime","datetime"};
	
	 // Null selection arguments fetch every stored image record.
	 Cursor c=conn_image.fetchAll(columns,null,null);
	 try {
			
		if(c.moveToFirst()){				  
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
				       // Storage is checked again for each record; if it is not mounted, the
				       // record is skipped and kept for a later upload.
				       if(Environment.MEDIA_MOUNTED.equals(state)){
					       File tmp_path_p1 = new File(image_path); 
					       if(tmp_path_p1.exists()){
					    	   
					    	   Bitmap bitmap=BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
					    	   // decodeFile returns null for unreadable images; in a do-while
					    	   // loop, continue jumps to moveToNext, so the record is skipped but
					    	   // not deleted.
					    	   if (bitmap == null) continue;
						        	ByteArrayOutputStream stream=new ByteArrayOutputStream();
						        	// Each image is re-encoded as JPEG at quality 85, whatever its
						        	// original format.
						        	bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
						        	String  sblob1 = HexUtilityes.byte2hex(stream.toByteArray());
					                
					                Boolean issd = false;
					                // hex literal for the image column
					                String imageInsert = "0x"+sblob1;
					         		// Same result as mysqlLiteral: a null user id becomes an
					         		// unquoted SQL null, and any other value becomes an escaped,
					         		// quoted string.
					         		String userIdLiteral = image_user_id == null ? "null" : "'" + escapeMysqlString(image_user_id) + "'";
					         		// The id column is sent as null and created_at uses the
					         		// server's NOW(); all text columns go through mysqlLiteral.
					         		String sql_images2 = "INSERT INTO imagesMobile (id, ft_user_creator, created_at, tagid, requestid, step, path, gpstime, datetime, image ) VALUES(null, "
					         				+ userIdLiteral +", "+ "NOW(), "+ mysqlLiteral(image_process_id) + ", " + mysqlLiteral(image_request_id) + ", " + mysqlLiteral(image_step) +", "+ mysqlLiteral(image_path) + ", "+ mysqlLiteral(image_gpstime)+", "+ mysqlLiteral(image_datetime)+", "+ imageInsert + " " + ")";
					         		
					         		// The statement is passed through MysqlConnect.compress before
					         		// it is sent. When the insert fails, the file and record stay
					         		// for a later attempt. When it succeeds, the file is deleted
					         		// first and then the local row.
					         		Boolean compress = MysqlConnect.insertImageSql(MysqlConnect.compress(sql_images2));
					         		 if(compress == false){
					         			issd = true;
					         		 }else{
					         			 tmp_path_p1.delete();
					         			 conn_image.delete(image_id);
					         		 }
						}
					}
				} while (c.moveToNext());
		}
	 } finally {
		// Runs even if an exception escapes the loop, so the cursor and connection are released on
		// failure as well.
		c.close();
        conn_image.close();
	 }
        
		// Every path returns false, and the caller ignores the result.
		return false;
 }



// Validate conection to ws
private boolean validateconntoapi(){
	boolean apiconn = false;
	try {
		  // Only the reachability of the service matters here; any non-null rowset counts as a
		  // working connection.
		  String sqlConn = "SELECT count(*) FROM version WHERE 1 ";
		  String sqlprocesscodificate = MysqlConnect.compress(sqlConn);     
		  
		  if(MysqlConnect.rowsetSql(sqlprocesscodificate) != null){
			  apiconn = true;
		  }else{
			  apiconn = false;
		  }
	 
	 
	 }catch (Exception e) {
		 // On an exception the message is also shown in an alert, and the method returns false.
		 System.out.println("Without Connection to WS(FiveLogistics)"+e);
		 showAlertmsn(""+e);
		 } 
	 return apiconn; 
} // END Validate conection to ws


// Add Alert on click button send form
public void showAlertmsn(String message) {		
	final AlertDialog.Builder ad = new AlertDialog.Builder(this);
	ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			 // The OK button only closes the dialog and takes no other action.
			 dialog.dismiss();
		}
	});		
	ad.setMessage(message);
   	ad.show();
} // End Add Alert on click button send form

	
public void removeListeners(){
	
	// Unregisters only if both objects exist; the manager is then cleared, so a second call does
	// nothing.
	if (locationManager != null && MyLocationListener != null) {
		locationManager.removeUpdates(MyLocationListener);
	}

	if (locationManager != null) {
		locationManager = null;
	}
	

}

/**
 * Needed to register for location updates; its callbacks store nothing and do not change the
 * activity's state.
 */
private class MyLocationListener implements LocationListener {
	@Override
	@SuppressLint("InlinedApi")
	public void onLocationChanged(Location location) {
		if (location.getAccuracy() <= 50
				&& location.getAccuracy() > 0) {
		}
	}
	@Override
	public void onProviderDisabled(String provider) {
	}
	@Override
	public void onProviderEnabled(String provider) {
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}

// get  id messenger
private String getIdmessenger(){
	 // "0" is returned when the messenger table has no rows.
	 String tmpmsnid= "0";
	 msn.open();
	 String columns[]=new String[]{"messengerid"};
	 Cursor c=msn.fetchAll(columns,null,null);
		// Only the first row is read; the model and the cursor are closed on both branches.
		if(c.moveToFirst()){
			tmpmsnid =  c.getString(c.getColumnIndex("messengerid"));
			msn.close();
	    	c.close();
		}else{
			msn.close();
			c.close();
		}
	   return tmpmsnid;
}
/**
 * Same pattern as getIdmessenger for city_id; the local msn hides the field of the same name.
 */
private String getftcityid(){
	MessengerModel msn = new MessengerModel(this);
	 String tmpcityid= "0";
	 msn.open();
	 String columns[]=new String[]{"city_id"};
	 Cursor c=msn.fetchAll(columns,null,null);
		if(c.moveToFirst()){
			tmpcityid =  c.getString(c.getColumnIndex("city_id"));
			msn.close();
	    	c.close();
		}else{
			msn.close();
			c.close();
		}
	   return tmpcityid;
}

/**
 * Returns nameuser from the first messenger row, or "0" when there are no rows; the result appears
 * in the introductory text.
 */
private String getNamemessenger(){
	MessengerModel msn = new MessengerModel(this);
	 String tmpmsnid= "0";
	 msn.open();
	 String columns[]=new String[]{"nameuser"};
	 Cursor c=msn.fetchAll(columns,null,null);
		if(c.moveToFirst()){
			tmpmsnid =  c.getString(c.getColumnIndex("nameuser")); 
			msn.close();
	    	c.close();
		}else{
			msn.close();
			c.close();
		}
	   return tmpmsnid;
}

/**
 * The record must match id, path and step together; each value has its quotes doubled, so a path
 * a'b becomes 'a''b'.
 */
private void deleteImage(String id,String path,String step ){
	 
	 imageModel conn_image = new imageModel(this);	
	 conn_image.open();
	 conn_image.deleteByCondition("id='"+escapeQuotes(id)+"' AND path='"+escapeQuotes(path)+"' AND step = '"+escapeQuotes(step)+"'");
     conn_image.close();
        
}

private static String escapeQuotes(String value) {
	// A null input stays null, so when it is concatenated into a condition it appears as the text
	// null inside quotes.
	return value == null ? null : value.replace("'", "''");
}

private static String escapeMysqlString(String value) {
	// Backslashes are doubled and single quotes are doubled, so O'Brien\ becomes O''Brien\\.
	return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
}

private static String mysqlLiteral(String value) {
	// A null value gives an unquoted SQL null; x'y gives 'x''y'.
	return value == null ? "null" : "'" + escapeMysqlString(value) + "'";
}

}
