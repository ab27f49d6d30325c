/*
 * Lists the guide images stored on the device and, when the user taps a button, uploads each one
 * to a remote MySQL table. onCreate runs these steps in order: it registers for location updates,
 * makes sure the external storage folder fivepostal exists, checks the remote service, and then
 * builds the screen. The screen holds an explanation, an upload button and a table of the local
 * image rows. insertImage walks every image_tag row, re-encodes the file as JPEG, sends it as a
 * hex literal inside an INSERT, and removes the file and the local row only after the insert
 * succeeds. The static controller reference and activity_is_create are shared across instances,
 * and onDestroy resets them.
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
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.image_tag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class Uploadtagimagemanual extends Activity{
	
	/**
	 * Passed to requestLocationUpdates: updates come no more often than every 1000 ms and only
	 * after a move of at least 1 metre.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	/**
	 * Static handle to the running instance, assigned in onCreate before super.onCreate.
	 */
	public static Activity UploadtagimagemanualController;
	
    /**
     * Both flags must be true for onCreate to build any content; success is true if the folder
     * already existed or mkdir created it.
     */
    boolean sdcard=false;
    boolean success = false;
    /**
     * Static, so it is shared by every instance; it is set true once the screen is built and reset
     * in onDestroy.
     */
    static boolean activity_is_create = false;
    /**
     * Keeps its previous value if a later onCreate cannot create the folder, because it is static
     * and only assigned on success.
     */
    private static String rootpath="";
    protected LocationManager locationManager;
    private LocationListener MyLocationListener;
    /**
     * Built with the activity during field initialisation, before onCreate runs; only
     * getIdmessenger uses this instance, while the other lookups create their own.
     */
    MessengerModel msn = new MessengerModel(this);
    com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(this);
	
    @Override
    public void onResume(){
        super.onResume();
    }
	
    @Override
    public void onDestroy() {
        super.onDestroy(); 
        // Stops the location updates that onCreate registered, so the listener does not outlive
        // the activity.
        this.removeListeners();
        // Cleared only if it still points to this instance, so an older instance being destroyed
        // cannot wipe the reference a newer one set.
        if (UploadtagimagemanualController == this) { UploadtagimagemanualController = null; }
        if(activity_is_create==true){
	        	activity_is_create=false;
        }
    }
    
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle icicle) {
    	// Portrait is requested before super.onCreate, so the layout below is always built for
    	// portrait.
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Uploadtagimagemanual.UploadtagimagemanualController = this;
        super.onCreate(icicle);
        GPSTracker gps;
		gps = new GPSTracker(this);   
        // GPSTracker only drives the settings prompt here; the location updates come from the
        // LocationManager below.
        if(gps.canGetLocation()){         
        }else{
        	gps.showSettingsAlert();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	    MyLocationListener = new MyLocationListener();
	    // The network provider is preferred, and GPS is used only when network is disabled; with
	    // both disabled no listener is registered.
	    if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {  locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
	        MINIMUM_TIME_BETWEEN_UPDATES,MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,MyLocationListener);  
	    }else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
	    	   MINIMUM_TIME_BETWEEN_UPDATES,MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,MyLocationListener);
	    }	    
	    String state = Environment.getExternalStorageState();       
	    if ( Environment.MEDIA_MOUNTED.equals(state) ) {
			sdcard=true;                
			// mkdir creates only this last directory, which works because the external storage
			// root already exists when the state is MEDIA_MOUNTED.
			File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
			if (folder.exists()) {
				success = true;
			} else {
				success = folder.mkdir();
			}                   
			if (success) {
				rootpath=folder.toString()+"/";
			}        
	    }
	    // When storage is not mounted or the folder cannot be made, no content view or tabs are
	    // set up and the activity stays blank.
	    if ( sdcard ==true && success ==true) {
	    	activity_is_create=true;
	        setContentView(R.layout.layout_24);getActionBar().setDisplayHomeAsUpEnabled(true);
	        getResources().getString(R.string.dot);
	        LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);


	        // A remote query decides between the upload screen and the no-connection message.
	        if(this.validateconntoapi()){
	        // Falls back to "0" when the local messenger table has no rows, so the text then shows
	        // 0 as the name.
	        String nameMessenger = getNamemessenger();

            //Informacion de proceso actual
            TextView titleProcess = new TextView(this);  
            String textTitleProcess="";    
            textTitleProcess="Si desea subir las imágenes de las GUIAS"+
		    		 ("que se han procesado por parte de "+nameMessenger+", por favor toque")+
		    		 (" el siguiente botón, es importante que tenga en cuenta que este botón")+
					 (" sube las imágenes de una o mas GUIAS que se encuentran en base de datos\n");
				titleProcess.setText(textTitleProcess); 
				titleProcess.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
				titleProcess.setTextColor(Color.parseColor("#00348c")); 
				DetailProcess.addView(titleProcess);
				
				image_tag image = new image_tag(this);
				image.open();
				// Counted once when the screen is built and captured as final by the click
				// listener. After a successful upload of, say, 3 images, the label still reads 3
				// and a second tap still passes the greater-than-zero check; insertImage then
				// finds no rows.
				final Integer counted_image = image.count(null);
				image.close();
				
				Button btnsendform = new Button (this);
				btnsendform.setText("Subir "+counted_image+" imágenes de GUIAS");
		        btnsendform.setTextSize(20);
		        btnsendform.setTextColor(Color.parseColor("#ffffff"));
		        btnsendform.setBackgroundColor(Color.parseColor("#8E44AD"));
		        btnsendform.setClickable(true);
		        btnsendform.setFocusable(true);
		        btnsendform.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		        DetailProcess.addView(btnsendform);
		        
		        btnsendform.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	// Connectivity is checked again at tap time, because the result from
		            	// screen creation may be stale.
		            	if(validateconntoapi()){
		            		if(counted_image>0 ){
			            		try{
			            			// The messenger id becomes the user_id of every uploaded row,
			            			// replacing each image's own user_id.
			            			final String tmpidmsn = getIdmessenger();
			            			insertImage(tmpidmsn);
			            			// Shown whenever insertImage returns without throwing, even if
			            			// some or all images were skipped or rejected by the server.
			            			showAlertmsn("Se realiza proceso de transmisión");
			            		}catch (Exception e) {
			    					System.out.println("Existio un error enviando form "+e);
			    					showAlertmsn("Existio un error enviando form");
			    				}
		            		}else{
		            			showAlertmsn("No hay datos para transmitir");
		            		}
		            	}else{
		            		showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
		            	}
		            }
		        });
		        
		        // The listing is built only when there were rows at creation time.
		        if (counted_image>0){
			        TextView titleTable = new TextView(this);  
			        titleTable.setText("\nA continuación se listan las imágenes de las GUIAS procesadas"); 
			        titleTable.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
			        titleTable.setTextColor(Color.parseColor("#00348c"));         
			        DetailProcess.addView(titleTable);
			        
	            	TextView list_tag_tv = new TextView(this);  
	            	list_tag_tv.setText("\nLISTADO "+ counted_image +" imágenes");
	            	list_tag_tv.setTextAppearance(this,android.R.style.TextAppearance_Small);
	            	list_tag_tv.setTextColor(Color.parseColor("#00348c")); 
	            	DetailProcess.addView(list_tag_tv);
	                TableLayout tabletag = new TableLayout(this);
	                TableRow rowTitletag= new TableRow(this);
	                tabletag.setLayoutParams(new TableLayout.LayoutParams (TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.FILL_PARENT));
	                // Shrinking and stretching all columns makes the two columns share the full
	                // table width.
	                tabletag.setShrinkAllColumns(true);
	                tabletag.setStretchAllColumns(true);
	                rowTitletag.setBackgroundColor(Color.parseColor("#8E44AD"));
	                
	                TextView titletagtv = new TextView(this);
	                titletagtv.setTextColor(Color.parseColor("#ffffff"));     
	                titletagtv.setText(String.valueOf("Orden"));
	
	               
	                TextView titlesendertv = new TextView(this);
	                titlesendertv.setTextColor(Color.parseColor("#ffffff"));               
	                titlesendertv.setText(String.valueOf("id"));
	
	                
	                rowTitletag.addView(titletagtv);
	                rowTitletag.addView(titlesendertv);      
	                 
	                tabletag.addView(rowTitletag); 
	                // Reopened because the store was closed right after the count.
	                image.open();
	                // Of the fetched columns, only id, path, process_id and request_id affect the
	                // display.
	                Cursor c_image = image.fetchAll(new String[] {"id","process_id","account","path","step","request_id"}, null, null);
	                if (c_image.moveToFirst()){     
	                    do{
	                    	
	                        String   id = c_image.getString(c_image.getColumnIndex("id"));
	                        
	                        String   process_id = c_image.getString(c_image.getColumnIndex("process_id"));
	                        c_image.getString(c_image.getColumnIndex("account"));
	                        String   path = c_image.getString(c_image.getColumnIndex("path"));
	                        String   step = c_image.getString(c_image.getColumnIndex("step"));
	                        String   request_id = c_image.getString(c_image.getColumnIndex("request_id"));
	                        
	                        TableRow rowtag = new TableRow(this);
	                        rowtag.setPadding(0, 0, 0, 0);
	                        rowtag.setBackgroundColor(Color.LTGRAY);
	                        
	   
	                        File file_image = new File(path);
	                        
	                        // A row whose file is gone is deleted from the local store, but its
	                        // table row is still added during this pass; it disappears from the
	                        // count the next time the screen is built.
	                        if(file_image.exists() == false)
	                        {
	                        	image.delete(id);
	                        }
	                        
	                        TextView  sender_name_tagtv= new TextView(this);
		                    sender_name_tagtv.setTextColor(Color.parseColor("#00348c"));
		                    sender_name_tagtv.setTextSize(8);
		                    sender_name_tagtv.setText(String.valueOf(process_id));
		                        
		                        
		                    TextView  reseiver_name_tagtv= new TextView(this);
		                    reseiver_name_tagtv.setTextColor(Color.parseColor("#00348c"));
		                    reseiver_name_tagtv.setTextSize(8);
		                    reseiver_name_tagtv.setText(String.valueOf(request_id));
	                        
	                        rowtag.addView(sender_name_tagtv);
	                        rowtag.addView(reseiver_name_tagtv);
	
	                        tabletag.addView(rowtag);
	                    }while(c_image.moveToNext());
	                    
	                }       
	                // The cursor is closed before its store.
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
	        	// Without a connection, the user gets both an alert and a red message, and no
	        	// upload button is built.
	        	showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
	        	//No hay conexion
            	TextView titleProcess = new TextView(this);  
		    	titleProcess.setText("No hay conexión, intente mas tarde"); 
				titleProcess.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor("#c10015"));         
				DetailProcess.addView(titleProcess); 
            }	        
	        // The tab host is set up in both connection branches, with a single tab whose content
	        // is R.id.tab1.
	        final Resources res = getResources();
	        final TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
	        tabs.setup();
	        TabHost.TabSpec spec=tabs.newTabSpec("mitab2");
	        spec.setContent(R.id.tab1);
	        spec.setIndicator("Pendientes ",res.getDrawable(R.drawable.pass_1));
	        tabs.addTab(spec);
	                 
	    }
    }
    
    /**
     * For each local row, uploads only if storage is mounted and the file exists. On a successful
     * insert it deletes the file and the row; on failure both stay so a later tap retries them.
     * Any exception propagates to the click handler.
     */
    private boolean insertImage (String tmpidmsn){
				image_tag image = new image_tag(this);
			
			    image.open();
				Cursor c = image.fetchAll(new String[] {"id","user_id","process_id","request_id","account","step","path","gpstime","datetime","scaled"}, null, null);
				if (c.moveToFirst()){	
					do{
                    	
                        String   image_id = c.getString(c.getColumnIndex("id"));
                        c.getString(c.getColumnIndex("user_id"));
                        String   image_process_id = c.getString(c.getColumnIndex("process_id"));
                        String   image_request_id = c.getString(c.getColumnIndex("request_id"));
                        String   image_account = c.getString(c.getColumnIndex("account"));
                        String   image_step = c.getString(c.getColumnIndex("step"));
                        String   image_path = c.getString(c.getColumnIndex("path"));
                        String   image_gpstime = c.getString(c.getColumnIndex("gpstime"));
                        String   image_datetime = c.getString(c.getColumnIndex("datetime"));
                        String   image_scaled = c.getString(c.getColumnIndex("scaled"));
	                    
	                    String state = Environment.getExternalStorageState();
	                    if ( Environment.MEDIA_MOUNTED.equals(state) ) {
	                    	File tmp_path_p1 =new File(image_path); 
                			if(tmp_path_p1.exists()){
	                			Bitmap bitmap = BitmapFactory.decodeFile( tmp_path_p1.getAbsolutePath());
	                			// In a do-while, continue jumps to the moveToNext condition, so a
	                			// file that cannot be decoded is skipped and its row is kept.
	                			if(bitmap == null){ continue; }
	                			ByteArrayOutputStream stream = new ByteArrayOutputStream();
	                			// Re-encoding at quality 85 means the uploaded bytes differ from
	                			// the file on disk, whatever format the file had.
	                			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
	                			String sblob1 = HexUtilityes.byte2hex(stream.toByteArray());
	                			
	                			// The 0x prefix turns the hex string into a MySQL hexadecimal
	                			// literal, which is why this value is left unquoted while every
	                			// other value is quoted.
	                			String imageInsert = "0x"+sblob1;
	                			// created_at is set by the server with NOW(), and the local row id
	                			// is stored in the _id column.
	                			String strToInsert ="INSERT INTO fivepostalmobile_image (" +
		                			    	"id, created_at, _id, user_id, process_id, request_id, account, step, path, gpstime, datetime, scaled, image" +
		                			    	" ) VALUES(" +
			                			    	"null, " +
			                			    	"NOW(), " +
			                			    	"'"+escapeMysql(image_id)+"', " +
			                			    	"'"+escapeMysql(tmpidmsn)+"', " +
			                			    	"'"+escapeMysql(image_process_id)+"', " +
			                			    	"'"+escapeMysql(image_request_id)+"', " +
			                			    	"'"+escapeMysql(image_account)+"', " +
			                			    	"'"+escapeMysql(image_step)+"', " +
			                			    	"'"+escapeMysql(image_path)+"', " +
			                			    	"'"+escapeMysql(image_gpstime)+"', " +
			                			    	"'"+escapeMysql(image_datetime)+"', " +
			                			    	"'"+escapeMysql(image_scaled)+"', " +
			                			    	imageInsert+" "+
		                			    	")";
	                			// The query goes through the same MysqlConnect.compress step used
	                			// for the connectivity query before it is sent.
	                			if(MysqlConnect.insertImageSql(MysqlConnect.compress(strToInsert)))
                    			{
		                			tmp_path_p1.delete();
		                			image.delete(image_id);
                    			}
                			}
	                    }// End Validate External State
					}while(c.moveToNext());
				}
				c.close();

				image.close();
                    
        return false;
    }
    
    /**
     * Backslashes are doubled before quotes are escaped. In the reverse order, the backslash added
     * before a quote would be doubled as well. Example: it's becomes it\'s and a\b becomes a\\b. A
     * null value returns the text null, which the caller then wraps in quotes.
     */
    private static String escapeMysql(String value){
    	if (value == null) {
    		return "null";
    	}
    	return value.replace("\\", "\\\\").replace("'", "\\'");
    }
    
    /**
     * Doubles single quotes for SQLite literals, so it's becomes it''s; null gives the text null.
     */
    private static String escapeSqlite(String value){
    	if (value == null) {
    		return "null";
    	}
    	return value.replace("'", "''");
    }
    
    /**
     * Any non-null row set counts as connected, even an empty one. An exception shows its text in
     * an alert and returns false.
     */
    private boolean validateconntoapi(){
    	boolean flag_response = false;
    	try{
    		
        	String sqlConn="SELECT count(*) FROM version WHERE 1 "; 
    		String sqlprocesscodificate = MysqlConnect.compress(sqlConn);  		
         	ArrayList<String> getrowsconn=new ArrayList<String>();   	
        	getrowsconn = MysqlConnect.rowsetSql(sqlprocesscodificate);
        	if(getrowsconn !=null){
        		//Connect to ws online
        		flag_response = true;
        	}        	
    	} catch (Exception e) {
    		System.out.println("Without Connection to WS(AcmeCargo)"+e);
            showAlertmsn(""+e);
        }
    	return flag_response; 					
    }
    
    /**
     * Builds a dialog with one OK button that only dismisses it; it can be called from onCreate
     * and from the click handler.
     */
    public void showAlertmsn(String message)
    {
    AlertDialog.Builder ad=new AlertDialog.Builder(this);
    ad.setPositiveButton("OK",new DialogInterface.OnClickListener(){
    public void onClick(DialogInterface dialog, int arg1){
              dialog.dismiss();
              }
        });
    ad.setMessage(message);
    ad.show();
    }
    
    public void removeListeners() {
    	// Both references are checked because onDestroy can run even if onCreate returned before
    	// creating the listener.
    	if (locationManager != null && MyLocationListener != null) {
    		locationManager.removeUpdates(MyLocationListener);        	
    	}
    	if (locationManager != null) {
    		// Nulling the manager makes a second call do nothing.
    		locationManager = null;
    	}                
    }
    
    /**
     * Registered in onCreate and unregistered in removeListeners; none of its callbacks changes
     * any state of the activity.
     */
    private class MyLocationListener implements LocationListener {
		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location location) {
			   if (location.getAccuracy() <= 50 && location.getAccuracy() > 0.0) {           
               }
		}
		@Override
		public void onProviderDisabled(String s)
		{
			
		}
		@Override
        public void onProviderEnabled(String s) {
        	
        }
		@Override
        public void onStatusChanged(String s, int i, Bundle b) {
        	
        }              
    }
				
	/**
	 * Returns messengerid from the first row of the messenger table, or "0" when the table is
	 * empty; the store is closed on both branches.
	 */
	private String getIdmessenger(){
		String tmpmsnid="0";
		//begin->validate messengerid in database
		msn.open(); 
		Cursor c = msn.fetchAll(new String[] {"messengerid"}, null, null);
		if (c.moveToFirst()){
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
			msn.close(); 
			c.close();
		}else{
			msn.close(); 
			c.close();
		}
		//end->validate messengerid in database
		return tmpmsnid;
	}
	/**
	 * Same first-row lookup for city_id with a local MessengerModel that shadows the field; it
	 * defaults to "0".
	 */
	private String getftcityid(){
		MessengerModel msn = new MessengerModel(this); 
		String tmpcityid="0";
		//begin->validate city_id in database
		msn.open(); 
		Cursor c = msn.fetchAll(new String[] {"city_id"}, null, null);
		if (c.moveToFirst()){
			tmpcityid = c.getString(c.getColumnIndex("city_id"));
			msn.close(); 
			c.close();
		}else{
			msn.close(); 
			c.close();
		}
		//end->validate city_id in database
		return tmpcityid;
	}
	
	/**
	 * Reads nameuser from the first messenger row, returning "0" when there is none.
	 */
	private String getNamemessenger(){
		MessengerModel msn = new MessengerModel(this); 
		String tmpmsnid="0";
		//begin->validate nameuser in database
		msn.open(); 
		Cursor c = msn.fetchAll(new String[] {"nameuser"}, null, null);
		if (c.moveToFirst()){
			tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
			msn.close(); 
			c.close();
		}else{
			msn.close(); 
			c.close();
		}
		//end->validate nameuser in database
		return tmpmsnid;
	}
	
    /**
     * Removes hseq_image rows matching all three values at once, each escaped by doubling its
     * single quotes.
     */
    private void deleteImage(String id,String path,String step)
    {
    	hseq_image  conn_image = new  hseq_image(this);
  	  	conn_image.open();
  	  	conn_image.deleteByCondition("id='"+escapeSqlite(id)+"' AND path='"+escapeSqlite(path)+"' AND step = '"+escapeSqlite(step)+"'");
  	  	conn_image.close();
    }
}
