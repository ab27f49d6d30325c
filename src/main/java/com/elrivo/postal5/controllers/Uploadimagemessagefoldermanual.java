/*
 * Lists JPEG files in the fivepostal folder on external storage whose names split by underscore
 * into four parts starting with "msg", and uploads them as binary rows to a remote MySQL table
 * through MysqlConnect. onCreate locks portrait, starts location updates, checks the folder,
 * probes the service with validateconntoapi, then builds the intro text, upload button and file
 * table inside detail_process. The button handler re-probes the service, reads the messenger id
 * from the local MessengerModel and calls insertImage, which deletes each file whose insert
 * succeeds. The location listener registered in onCreate is removed in onDestroy through
 * removeListeners.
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

public class Uploadimagemessagefoldermanual extends Activity {

	/**
	 * Registered in onCreate with whichever provider is enabled and unregistered in
	 * removeListeners.
	 */
	private LocationListener MyLocationListener;
		
	/**
	 * Assigned the folder path plus a trailing slash only when the folder exists or was just
	 * created.
	 */
	private static String rootpath = "";
	/**
	 * Passed to requestLocationUpdates as the minimum distance in metres;
	 * MINIMUM_TIME_BETWEEN_UPDATES is the minimum interval in milliseconds.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // 1 meter
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // 1 second
    protected LocationManager locationManager;
    
    /**
     * Static handle to the most recently created instance, reassigned on every onCreate.
     */
    public static Activity UploadimagemessagefoldermanualController;
    
	/**
	 * Set true only once storage is ready and the layout is shown; cleared again in onDestroy.
	 */
	static boolean activity_is_create = false;
	/**
	 * The layout is built only when both sdcard (storage mounted) and success (folder exists or
	 * mkdir worked) are true.
	 */
	boolean sdcard=false;
	boolean success=false;
	
	/**
	 * Local messenger store read by getIdmessenger; the other getters build their own instance.
	 */
	MessengerModel msn = new MessengerModel(this);
	processModel process=new processModel(this);
	
	@Override public void onResume() {
	    super.onResume();
		
	}
	
	/**
	 * Stops location updates so the listener does not outlive the screen.
	 */
	@Override
	public void onDestroy(){
	    super.onDestroy();
	    removeListeners();
		if (activity_is_create) {
			 activity_is_create = false;
		}
	}

	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Orientation is fixed before super.onCreate so the activity starts in portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		UploadimagemessagefoldermanualController = this;
		super.onCreate(savedInstanceState);
		//para verificar si el gps esta prendio 
		GPSTracker gps = new GPSTracker(this);
	     // check if GPS enabled     
	    if(!gps.canGetLocation()){
	    	// Only offers the settings alert; setup continues whether or not the user enables
	    	// location.
	    	gps.showSettingsAlert();
	    }
	    //termina configuracion de gps
	    
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();
  
        // Network location is preferred; GPS is used only when network is disabled, and with
        // neither enabled no updates are requested.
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
		
	         //confirguracion primaria de folders
		String state = Environment.getExternalStorageState();

		// Without mounted storage sdcard stays false and the screen never sets a content view.
		// mkdir creates only the last folder level.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			sdcard = true;
			
			File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");

			if (folder.exists()) {
			  success = true;
			} else {
			  success = folder.mkdir();
			}
			if(success){
				rootpath = folder.toString() + "/";
			}
		}
		
		//previo a comenzar termina de verificar SD     
		if(sdcard == true && success == true) {
			// Everything below runs only when storage checks passed.
			activity_is_create = true;
			setContentView(R.layout.layout_24);
			 getActionBar().setDisplayHomeAsUpEnabled(true);
			 
			 getResources().getString(R.string.dot);
			 
			 LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
			 
			 // This is a blocking round trip to the remote database; on failure the screen shows
			 // an alert and a red notice instead of the upload controls.
			 if(validateconntoapi()){
				 
				 String nameMessenger = getNamemessenger();
				 
				
					
					TextView titleProcess = new TextView(this);
					titleProcess.setText("Si desea subir las imágenes de los reportes de las guias que se han procesado por parte de " + nameMessenger + ", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube las imágenes que se encuentran en el folder " + Environment.getExternalStorageDirectory() + "/fivepostal y no están en base de datos \n");
					titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					titleProcess.setTextColor(Color.parseColor( "#00348c" ));
					DetailProcess.addView(titleProcess);
					// First scan: counts files that qualify for upload, using the same filter as
					// the table and insertImage.
					Integer counted_images_message_folder_tag = 0;

				    File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal" );
					File[] listofiles = folder.listFiles();
					for(File file_image : listofiles){
						String name_file = file_image.getName();
						String pathFileImage = file_image.getAbsolutePath();
						// Example: "msg_123_45_2.jpg" splits into msg, 123, 45 and "2.jpg", giving
						// tag 123, process 45 and step 2. A name with an extra underscore yields
						// five parts and is ignored. split takes a regular expression, so the dot
						// in ".jpg" matches any character.
						String arraynameImage[] = name_file.split("_");
				        if(arraynameImage.length  == 4){
				        	String type_process = arraynameImage[0]; //tipo del proceso
				        	String tag_id = arraynameImage[1];
				        	String process_id = arraynameImage[2];
				        	String step = arraynameImage[3].split(".jpg")[0];
				        	
				        	if(type_process.equals("msg")){
			        			counted_images_message_folder_tag = counted_images_message_folder_tag + 1;
				        	}
				        }
					}
					 
					 // Final copy so the click listener can read it; it reflects the folder at
					 // creation time, while insertImage rescans at click time, so the number sent
					 // can differ from the button label.
					 final Integer count_images = counted_images_message_folder_tag;
					 Button btnsendform=new Button(this);
 					 	
 					 btnsendform.setText("Subir " + counted_images_message_folder_tag + " imágenes de las guías encontradas en folder");
 					 btnsendform.setTextSize(20);
 					 btnsendform.setTextColor(Color.parseColor("#ffffff"));
					 btnsendform.setBackgroundColor(Color.parseColor("#6c757d"));
  					 btnsendform.setClickable(true);
  					 btnsendform.setFocusable(true);
  					 btnsendform.setLayoutParams(new ViewGroup.LayoutParams(
  							ViewGroup.LayoutParams.FILL_PARENT,
  							ViewGroup.LayoutParams.WRAP_CONTENT
  							)
  					 );
 					 DetailProcess.addView(btnsendform);
					 
 					 // The connection is checked again on click because it may have dropped since
 					 // the screen was built.
 					 btnsendform.setOnClickListener(new View.OnClickListener() {
						   @Override
						   public void onClick(View v) {
								  
								  if(validateconntoapi()){
									  // A zero count from creation time blocks upload even if
									  // matching files were added later.
									  if(count_images > 0){
									  		try {
			                    		
									  		 String tmpidmsn = getIdmessenger();
									         // Returns the number of successful inserts, which is
									         // what the confirmation reports.
									         Integer imagesend = insertImage(tmpidmsn);
									         showAlertmsn("Se realiza proceso de transmisión de " + imagesend + " imágene(s)");
									  		}
									  		catch (Exception e)
									  		{
									  			System.out.println("Existio un error enviando form " + e);
									  			showAlertmsn("Existio un error enviando form " + e);
									  		}
									  }else{
										  showAlertmsn("No hay planillas para transmitir");
									  }
								  }else{
								  		showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
					  		  }
							  
						   }
					 });
 					 
 					// The table and its headings appear only when at least one matching file was
 					// found.
 					if(count_images > 0){
 					
		                TextView titleTable = new TextView(this);
		                titleTable.setText("\nA continuación se listan las imágenes de las guías procesadas almacenadas en folder");
		                titleTable.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
		                titleTable.setTextColor(Color.parseColor( "#00348c" ));
		                
		                DetailProcess.addView(titleTable);
		                
		                TextView list_tag_tv=new TextView(this);
		                list_tag_tv.setText("\nLISTADO DE IMAGENES ALMACENADAS " + count_images);
		                list_tag_tv.setTextAppearance(this, android.R.style.TextAppearance_Small);
		                list_tag_tv.setTextColor(Color.parseColor( "#00348c" ));
		                DetailProcess.addView(list_tag_tv);
					    
		 				TableLayout tabletag = new TableLayout(this);
		 				TableRow rowTitletag = new TableRow(this);
    				    
		 				tabletag.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.FILL_PARENT));
		 				tabletag.setShrinkAllColumns(true);
		 				tabletag.setStretchAllColumns(true);
		 				rowTitletag.setBackgroundColor(Color.parseColor( "#6c757d" ));                
     				   
		                TextView titletagtv=new TextView(this);
     				    
		                titletagtv.setTextColor(Color.parseColor( "#ffffff" ));
		                titletagtv.setText(String.valueOf("Guia"));
 					    
 					    TextView titlepathtv=new TextView(this);
         				titlepathtv.setTextColor(Color.parseColor( "#ffffff" ));
         				titlepathtv.setText(String.valueOf("Nombre archivo"));
     				    
     				  
     				    rowTitletag.addView(titletagtv);
 					    rowTitletag.addView(titlepathtv);
 					    
	 				    tabletag.addView(rowTitletag);
		 						
 						// Reuses the array from the first scan with the same filter, so the row
 						// count equals count_images.
 						for(File file_image : listofiles){
								String name_file = file_image.getName();
								String pathFileImage = file_image.getAbsolutePath();
								String arraynameImage[] = name_file.split("_");
						        if(arraynameImage.length  == 4){
						        	String type_process = arraynameImage[0]; //tipo del proceso
						        	String tag_id = arraynameImage[1];
						        	String process_id = arraynameImage[2];
						        	String step = arraynameImage[3].split(".jpg")[0];
						        	
						        	if(type_process.equals("msg")){
						        		TextView idtv=new TextView(this);
								        idtv.setTextColor(Color.parseColor( "#00348c" ));
								        idtv.setTextSize(8);
										idtv.setText(String.valueOf(tag_id));
										
										TextView tag_id_tv=new TextView(this);
										tag_id_tv.setTextColor(Color.parseColor( "#00348c" ));
										tag_id_tv.setTextSize(8);
										tag_id_tv.setText(String.valueOf(name_file));
					
										TableRow rowtag=new TableRow(this);
							    		rowtag.setPadding(0,0,0,0);
										rowtag.setBackgroundColor(Color.LTGRAY);
										
							    		rowtag.addView(idtv);
							    		rowtag.addView(tag_id_tv);
							    		
							    		tabletag.addView(rowtag);
						        	}
						        }				
						}
		                // The table is attached only after all rows are added.
		                DetailProcess.addView(tabletag);			               
 						 
		                //espacio
		                TextView space_two_tv=new TextView(this);
		                space_two_tv.setText("\n");
		                space_two_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
		                space_two_tv.setTextColor(Color.parseColor( "#00348c" ));
		                DetailProcess.addView(space_two_tv);
 					}
			 }else{
				 showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
				 TextView titleProcess = new TextView(this);
				titleProcess.setText("No hay conexión, intente mas tarde");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor( "#c10015" ));
				DetailProcess.addView(titleProcess);
			 }
			
			// Tab setup runs on both the connected and offline paths.
			Resources res = getResources();
			TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
			tabs.setup();

			TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
			spec.setContent(R.id.tab1);
			spec.setIndicator("Pendientes ",res.getDrawable(R.drawable.pass_1));
			tabs.addTab(spec);
		}
	}


	/**
	 * Rescans the folder, and for each matching file decodes it, re-encodes it as JPEG at quality
	 * 85, hex-encodes the bytes and inserts one row. A file is deleted only after its insert
	 * reports success, so failed files stay for the next attempt. Returns the count of inserted
	 * files.
	 */
	private Integer insertImage(String tmpidmsn){
         File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal" );
		 File[] listofiles = folder.listFiles();
		 Integer counted_images_folder_tag = 0;
		 for(File file_image : listofiles){
			 String name_file = file_image.getName();
			 String pathFolderImage   = file_image.getAbsolutePath();
			 String arraynameImage[] = name_file.split("_");
			 if(arraynameImage.length  == 4){
	        	String type_process = arraynameImage[0]; //tipo de proceso
	        	String tag_id = arraynameImage[1];
	        	String process_id = arraynameImage[2];
	        	String step = arraynameImage[3].split(".jpg")[0];
		        	
	        	if(type_process.equals("msg")){
			        	File tmp_path_p1 = new File(pathFolderImage);
			             if(tmp_path_p1.exists()){
							 						 
							 Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
							 // decodeFile returns null for files that are not readable images;
							 // these are skipped and stay in the folder.
							 if (bitmap == null) continue;

							     ByteArrayOutputStream stream = new ByteArrayOutputStream();
							     bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
								 String sblob1 = HexUtilityes.byte2hex(stream.toByteArray());
							     
							     // A 0x-prefixed hex literal is left unquoted in the statement, so
							     // MySQL reads it as binary data for the image column.
							     String imageInsert = new StringBuilder("0x").append(sblob1).toString();
							     // The messenger id fills both user_creator and userid, and
							     // process_id fills both process_id and postalid; every text value
							     // goes through escapeSql before being quoted.
							     if (MysqlConnect.insertImageSql(MysqlConnect.compress("INSERT INTO message_images (id, user_creator, created_at, userid, process_id, postalid, tagid, step, path, image " +
							     		") VALUES(" + "null"  +", '" + escapeSql(tmpidmsn) + "', NOW(), '" + escapeSql(tmpidmsn) + "', '" + escapeSql(process_id) + "', '" + escapeSql(process_id) + "', '" + escapeSql(tag_id) + "', '" + escapeSql(step) + "', '" + escapeSql(pathFolderImage) + "', " + imageInsert + " "
									+ ")")))
							     {
							    	 // Removing the file after a successful insert keeps a later
							    	 // click from uploading the same image twice.
							    	 tmp_path_p1.delete();
							    	 counted_images_folder_tag = counted_images_folder_tag + 1;
							     }
			             }
			       	}
			}
		}
		return counted_images_folder_tag;
	}
	
	//escapa barras y comillas para literales de texto en MySQL
	private static String escapeSql(String value){
		// Backslashes are doubled before quotes are escaped; the other order would double the
		// backslash just added before each quote. Example: a'b\ becomes a\'b\\.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	//task on internet
	private boolean validateconntoapi(){
		// True only when the probe query returns a rowset; any exception shows its text in an
		// alert and leaves false.
		boolean send_to_api = false;

		 try{
			 String sqlConn = "SELECT count(*) FROM version WHERE 1 ";     
			 String sqlprocesscodificate=MysqlConnect.compress(sqlConn);
			 if(MysqlConnect.rowsetSql(sqlprocesscodificate) != null){
				 send_to_api = true;
			 }
		 }catch(Exception e){
			 System.out.println("Without Connection to WS(FiveLogistics)" + e);
			 showAlertmsn("" + e);
		 }
		 
		return send_to_api;
	}
	/**
	 * Shows an OK-only dialog whose button just dismisses it.
	 */
	public void showAlertmsn(String message) {
		
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK",new DialogInterface.OnClickListener(){
	        @Override
	        public void onClick(DialogInterface dialog, int which) 
	        {
	            dialog.dismiss();
	        }
    	}
    	);
		ad.setMessage(message);
		ad.show();
	}
	
	/**
	 * Unregisters the listener and drops the manager reference, so a second call does nothing.
	 */
	public void removeListeners() {
    	if ((locationManager != null) && (MyLocationListener != null)) {        	
    		locationManager.removeUpdates(MyLocationListener);
    	}
    	if (locationManager != null) {
    		locationManager = null;        	
    	}
	}
	
    /**
     * Receives the fixes requested in onCreate; the provider callbacks are empty.
     */
    private class MyLocationListener implements LocationListener {
    	@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
	        if((location.getAccuracy() <= 50) && (location.getAccuracy() > 0)){
	        	
		    }
    	}
    	public void onProviderDisabled(String provider) { }
    	public void onProviderEnabled(String provider) { }
    	public void onStatusChanged(String provider, int status, Bundle extras) {}
	}
	
	/**
	 * Reads messengerid from the first row of the local messenger table, or returns "0" when the
	 * table is empty. The model and cursor are closed on both branches.
	 */
	private String getIdmessenger(){
				
		 String tmpmsnid = "0";		
		 msn.open();
		 Cursor c = msn.fetchAll(new String[] {
				 "messengerid"}, null, null);
         if (c.moveToFirst()) {
        	 tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
         	 msn.close();
         	 c.close();
         }else{
         	 msn.close();
         	 c.close();
         }
        return tmpmsnid;
	}
	
	/**
	 * Same pattern as getIdmessenger for city_id, using a fresh model instance; "0" when no row
	 * exists.
	 */
	private String getftcityid(){
		 MessengerModel msn = new MessengerModel(this);
		 String tmpcityid = "0";
		 msn.open();
		 Cursor c = msn.fetchAll(new String[] {"city_id"}, null, null);
         if (c.moveToFirst()) {
        	 tmpcityid = c.getString(c.getColumnIndex("city_id"));
         	 msn.close();
         	 c.close();
         }else{
         	msn.close();
         	c.close();
         }
         return tmpcityid;
	}
	
	/**
	 * Returns nameuser from the first row for the intro text, or "0" when the table is empty.
	 */
	private String getNamemessenger(){
		MessengerModel msn = new MessengerModel(this);
		 String tmpmsnid = "0";
		 msn.open();
		 Cursor c = msn.fetchAll(new String[] {"nameuser"}, null, null);
        if (c.moveToFirst()) {
       	 	tmpmsnid =c.getString(c.getColumnIndex("nameuser"));
        	 msn.close();
        	 c.close();
        }else{
        	 msn.close();
        	 c.close();
        }
       return tmpmsnid;
	}
   
    /**
     * Deletes local image rows matching all three of id, path and step, opening and closing the
     * image model around the single call.
     */
    private void deleteImage(String id, String path, String step){
    	imageModel conn_image= new imageModel(this);
		conn_image.open();
		conn_image.deleteByCondition("id='"  + id + "' AND path='" + path + "' AND step = '" + step + "'");
		conn_image.close();
    }
    
}
