/*
 * Lets the courier upload locally stored delivery reports, which are rows of the local message
 * table, and their photos to a remote MySQL service through MysqlConnect. onCreate requests
 * location updates and prepares a folder on external storage. Only when storage is mounted and the
 * folder is usable does it render the layout, probe the service with validateconntoapi, and show
 * an upload button above a table of pending reports. Tapping the button probes the service again
 * and calls setMessage, which for each report uploads its images with insertImageMessage, then
 * sends an UPDATE of the tag row and an INSERT into track, and deletes the local report only when
 * both succeed. The courier's id, city and name come from the first MessengerModel row, and postal
 * names come from the local postal table.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.ActionBar;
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
import com.elrivo.postal5.models.message;
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.postal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class Uploadmessagemmanual extends Activity {

	/**
	 * Static reference, set to the current instance at the start of onCreate.
	 */
	public static Activity UploadmessagemmanualController;
	/**
	 * Absolute folder path with a trailing slash, such as "<external storage>/fivepostal/". It is
	 * set only when the folder already exists or mkdir created it, and otherwise keeps its
	 * previous value. It is static, so it is shared by all instances.
	 */
	private static String rootpath = "";
	/**
	 * Set to true only after the storage checks pass and the screen is built, and reset in
	 * onDestroy. It is static, so it reflects the most recent instance.
	 */
	static boolean activity_is_create = false;
	/**
	 * sdcard is true when external storage reports MEDIA_MOUNTED in onCreate. success is true when
	 * the folder exists or was created; both must hold before any UI is built.
	 */
	boolean sdcard = false;
	boolean success = false;
	/**
	 * Local model wrappers bound to this activity; each use must open before reading and close
	 * afterwards. The msn field is used only by getIdmessenger, while getftcityid and
	 * getNamemessenger build their own MessengerModel.
	 */
	MessengerModel msn = new MessengerModel(this);
	message message = new message(this);
	
	//GPS PARAMS
	protected LocationManager locationManager;
    /**
     * Registered with the location manager in onCreate and unregistered in removeListeners.
     */
    private LocationListener MyLocationListener;
    /**
     * Passed to requestLocationUpdates, so an update is delivered no more often than every 1000 ms
     * and only after a move of at least 1 metre.
     */
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
    
	public void onResume(){
		super.onResume();
		
	}
	
	/**
	 * Location updates are unregistered here, so the listener does not stay attached to the system
	 * service after the activity is gone.
	 */
	public void onDestroy(){
		super.onDestroy();
		this.removeListeners();
		if(activity_is_create == true){
			activity_is_create = false;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		// Portrait is locked before super.onCreate runs, and the static handle is published before
		// any UI exists.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		UploadmessagemmanualController = this;
		super.onCreate(savedInstanceState);
		
		 // create class object
        GPSTracker gps = new GPSTracker(this);
 
        // check if GPS enabled
        if(!gps.canGetLocation()){
            // Only prompts for the location settings; the rest of onCreate runs whether or not the
            // user turns location on.
            gps.showSettingsAlert();
        }
		
		//Io Part
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        MyLocationListener = new MyLocationListener();
        
        // The network provider is preferred, and GPS is used only when the network provider is
        // disabled. When neither is enabled, no updates are requested.
        if ( locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ) {
            // Get location from Network Provider
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    MINIMUM_TIME_BETWEEN_UPDATES,
                    MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                    MyLocationListener);
        }
        else if ( locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ) {
            // Get location from GPS Provider
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    MINIMUM_TIME_BETWEEN_UPDATES,
                    MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
                    MyLocationListener);
        }
            
		// Storage is checked before any UI is built, because the whole screen depends on this
		// result.
		String state = Environment.getExternalStorageState();
    	if (Environment.MEDIA_MOUNTED.equals(state)) {
    		sdcard= true;
    		//Create Folder
			File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
		    // Preset to true so that an existing folder counts as usable. The result of mkdir
		    // matters only when the folder must be created; mkdir makes one level and returns
		    // false if it cannot.
		    success = true;
			if (!folder.exists()) {
			    success = folder.mkdir();
			}
			if (success) {
			    rootpath = folder.toString() + "/";
			}
    	}
		
		//Verificamos que exista sdcard montada y el directorio en Posibilidad de Escribir
		if(sdcard == true && success == true){
			
			// Only this branch calls setContentView. If storage is not mounted or the folder
			// cannot be made, the activity has no content view.
			activity_is_create = true;
			
			// layout_24 must contain detail_process and the android tabhost with a tab1 child,
			// because both are looked up below.
			setContentView(R.layout.layout_24);
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			
			this.getResources().getString(R.string.dot);
			
			//****TITULO***
				LinearLayout DetailProcess = (LinearLayout)this.findViewById(R.id.detail_process);
				
			//**** FORMS *****	
				if(validateconntoapi()){
					
					// Name from the first messenger row, or "0" when the table is empty; it
					// appears in the greeting below.
					final String nameMessenger = getNamemessenger();
					
					//**** PRIMER SALUDO
					TextView titleProcess = new TextView(this);
					titleProcess.setText("Si desea subir los reportes a las guias que se han procesado por parte de "+nameMessenger+", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube los datos y las imágenes de una o mas reportes a guías\n");
					titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					titleProcess.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(titleProcess);
					
					//**** BOTON PROCESO AGRUPADO DE DATOS*****
					message.open();
					
					// The count is taken once and captured by the click handler. The button label
					// and the check for more than zero keep this snapshot until the activity is
					// recreated, even after rows are uploaded.
					final Integer counted_message = message.count(null);
					message.close();
					
					Button btnsendform = new Button(this);
					// With 3 pending rows the label reads "Subir 3 reporte a guías".
					btnsendform.setText("Subir "+counted_message+" reporte a guías");
					btnsendform.setTextSize(20);
					btnsendform.setTextColor(Color.parseColor("#ffffff"));
					btnsendform.setBackgroundColor(Color.parseColor("#ffc107"));
					btnsendform.setClickable(true);
					btnsendform.setFocusable(true);
					btnsendform.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					DetailProcess.addView(btnsendform);

	        		// Each tap repeats the whole upload sequence for every report still stored
	        		// locally.
	        		btnsendform.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v){
	    				   
	    				   // The connection is checked again at tap time, since it may have
	    				   // changed since onCreate.
	    				   if(validateconntoapi()){
	    							
	    							// Uses the count taken at creation, not a fresh one;
	    							// setMessage recounts on its own.
	    							if(counted_message > 0){
	    								
	    								try {
	    									
	    									// Both ids default to "0" when the messenger table has
	    									// no row. They are inserted unquoted into the track
	    									// SQL.
	    									final String tmpidmsn = getIdmessenger();
	    									
	    									String cityid = getftcityid();
	    									
	    									// Any exception inside setMessage is rethrown as a
	    									// RuntimeException and lands in the catch below.
	    									setMessage(tmpidmsn, cityid);
	    									
	    									String msn = ("Se realiza proceso de transmisión");
	    									// Shown whenever setMessage returns without throwing.
	    									// Rows whose remote writes returned false stay stored
	    									// locally and are sent again on the next tap.
	    									showAlertmsn(msn);
	    									
	    								}catch (Exception e) {
	    									System.out.println("Existio un error enviando form " + e);
	    									showAlertmsn("No se pudo completar la transmisión, intente mas tarde");
	    								}
	    								
	    							}else{
	    					        	String msn = ("No hay datos para transmitir");
	    								showAlertmsn(msn);
	    					        }							
	    							
	    				   }else{
	    					   	String msn = ("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
								
								showAlertmsn(msn);
	    				   }
	    			   }
	        		});
	        		
	        		// The table and its headings are built only when at least one report is
	        		// pending.
	        		if(counted_message > 0){
	        		
	        			//**** Subtitulo *****
	        			TextView titleTable = new TextView(this);
	        			titleTable.setText("\nA continuación se listan los reportes a las guías procesadas con la cantidad de fotografias que cada una tiene");
	        			titleTable.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
	        			titleTable.setTextColor(Color.parseColor("#00348c"));
	        			DetailProcess.addView(titleTable);
	        			
	        			TextView list_tag_tv = new TextView(this);
	        			list_tag_tv.setText("\nLISTADO DE REPORTE A GUIAS "+counted_message);
	        			list_tag_tv.setTextAppearance(this, android.R.style.TextAppearance_Small);
	        			list_tag_tv.setTextColor(Color.parseColor("#00348c"));
	        			DetailProcess.addView(list_tag_tv);
	        			
	        			//****Table Detail***
	        			TableLayout tabletag = new TableLayout(this);
	        			TableRow rowTitletag = new TableRow(this);
	        			// FILL_PARENT and MATCH_PARENT are the same value. Shrinking and
	        			// stretching every column lets the four columns share the screen width.
	        			tabletag.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.FILL_PARENT));
	        			tabletag.setShrinkAllColumns(true);
				        tabletag.setStretchAllColumns(true);
				        rowTitletag.setBackgroundColor(Color.parseColor("#ffc107"));
	        			
	        			TextView titletagtv = new TextView(this);						
	        			titletagtv.setTextColor(Color.parseColor("#ffffff"));
	        			titletagtv.setText(String.valueOf("Guia"));

	        			TextView titlesendertv = new TextView(this);
	        			titlesendertv.setTextColor(Color.parseColor("#ffffff"));
	        			titlesendertv.setText(String.valueOf("Reporte"));
	        			
	        			TextView titlereseivertv = new TextView(this);
	        			titlereseivertv.setTextColor(Color.parseColor("#ffffff"));
	        			titlereseivertv.setText(String.valueOf("Observaciones"));
	        			
	        			TextView titleimagetv = new TextView(this);
	        			titleimagetv.setTextColor(Color.parseColor("#ffffff"));
	        			titleimagetv.setText(String.valueOf("Fotos"));
	        			
	        			rowTitletag.addView(titletagtv);
	        			rowTitletag.addView(titlesendertv);
	        			rowTitletag.addView(titlereseivertv);
	        			rowTitletag.addView(titleimagetv);
	        			
	        			tabletag.addView(rowTitletag);
	        			
	        			//Consultamos Historicamente Reportes
	        			message.open();
	        			
						// Only the columns shown in the table are read; id is kept so that photos
						// can be counted per report.
						String[] fetchTag = new String[] {"id", "tagid", "postalid", "observation"};
						Cursor c_message = message.fetchAll(fetchTag, null, null);
						if (c_message.moveToFirst()) {
						    do {		
						    	String id = c_message.getString(c_message.getColumnIndex("id"));
						    	String tagid = c_message.getString(c_message.getColumnIndex("tagid"));
						    	String postalid = c_message.getString(c_message.getColumnIndex("postalid"));
						    	String observation = c_message.getString(c_message.getColumnIndex("observation"));						    	
						    	
						    	// The local message id is passed, and conted_image_tag compares it
						    	// with the process_id column of message_image.
						    	Integer counted_image = conted_image_tag(id);
						    	
						    	String postal_name = postal_name(postalid);
						    	String observation_def = "";
						    	
						    	int observation_len = observation.length();
						    	
						    	// Observations longer than 10 characters are cut to their first
						    	// 10. A 25-character text shows characters 0 to 9, and one of 10
						    	// or fewer is shown whole.
						    	if( observation_len >= 10 ){
						    		observation_def = observation.substring(0, 10);
						    	}else{
						    		observation_def = observation;
						    	}				    	
						    	
						    	TableRow rowtag = new TableRow(this);
								rowtag.setPadding(0, 0, 0, 0);
								rowtag.setBackgroundColor (android.graphics.Color.LTGRAY);
								
			        			TextView tagidtv = new TextView(this);						
			        			tagidtv.setTextColor(Color.parseColor("#00348c"));
			        			tagidtv.setTextSize(8);
			        			tagidtv.setText(String.valueOf(tagid));
			        			
			        			TextView sender_name_tagtv = new TextView(this);						
			        			sender_name_tagtv.setTextColor(Color.parseColor("#00348c"));
			        			sender_name_tagtv.setTextSize(8);
			        			sender_name_tagtv.setText(String.valueOf(postal_name));
			        			
			        			TextView reseiver_name_tagtv = new TextView(this);						
			        			reseiver_name_tagtv.setTextColor(Color.parseColor("#00348c"));
			        			reseiver_name_tagtv.setTextSize(8);
			        			reseiver_name_tagtv.setText(String.valueOf(observation_def));

			        			TextView counted_image_tagtv = new TextView(this);						
			        			counted_image_tagtv.setTextColor(Color.parseColor("#00348c"));
			        			counted_image_tagtv.setTextSize(8);
			        			counted_image_tagtv.setText(String.valueOf(counted_image));			        			
			        			
			        			rowtag.addView(tagidtv);
			        			rowtag.addView(sender_name_tagtv);
			        			rowtag.addView(reseiver_name_tagtv);
			        			rowtag.addView(counted_image_tagtv);
			        			
			        			tabletag.addView(rowtag);
			        			
						    } while (c_message.moveToNext());
						}
						//cerramos cursor
						c_message.close();
						// The cursor is closed before the model that produced it.
						message.close();
						//****End Table Detail***
				        DetailProcess.addView(tabletag);
				        
				        TextView space_two_tv = new TextView(this);
						space_two_tv.setText("\n");
						space_two_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space_two_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space_two_tv);
				        
	        		}
	        		
					
				}else{
					// Offline path: an alert is shown plus a red notice in place of the button and
					// table.
					String msn = ("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
					
					showAlertmsn(msn);
					
					//**** PRIMER SALUDO
					TextView titleProcess = new TextView(this);
					titleProcess.setText("No hay conexión, intente mas tarde");
					titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
					titleProcess.setTextColor(Color.parseColor("#c10015"));
					DetailProcess.addView(titleProcess);					
				}				
	        		//TAB HOST
	        		/** Obtenemos el Recurso de TabHost para inicilizar **/
	        		Resources res = this.getResources(); // Resource object to get Drawables
			
	        		// The TabHost is set up in both branches, so the layout must provide it
	        		// whether or not the service answered.
	        		final TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
			
	        		/** Llamada del Metodo para el manejo de Pestanas **/
	        		tabs.setup();

					/** Pestana de Pendientes **/
					TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
					// A single "Pendientes" tab whose content is the tab1 view from the layout.
					spec.setContent(R.id.tab1);
					spec.setIndicator("Pendientes ",res.getDrawable(R.drawable.pass_1));
					tabs.addTab(spec);	    		
    		
		}
		
	}
	
	/**
	 * Walks every local report in cursor order. Its images are uploaded first, then the remote tag
	 * row is updated, then a track row is inserted, and the local report is deleted only when both
	 * of those SQL calls return TRUE. Images uploaded in the first step are removed locally even
	 * when the later tag or track write fails.
	 */
	private void setMessage(final String tmpidmsn, final String cityid){
		
		message.open();
		
		// A fresh count is taken here rather than the snapshot from onCreate, so an empty table
		// skips all remote calls.
		Integer se_cantidad = message.count(null);
		  
		if(se_cantidad > 0){
			Cursor c_dataMessage = null;
			try{
				
				
				// The GPS columns are read as text and sent as quoted strings in the tag update.
				c_dataMessage = message.fetchAll(new String[] {"id", "tagid", "requestid", "postalid", "observation", "gpslatitude", "gpslongitude", "gpsaccuracy", "gpstime", "gpsaltitude"}, null, null);
				if(c_dataMessage.moveToFirst()){
			    	do {
			    		
			    		final String id_msn = c_dataMessage.getString(c_dataMessage.getColumnIndex("id"));
		    			final String tagid_msn = c_dataMessage.getString(c_dataMessage.getColumnIndex("tagid"));
		    			final String requestid_msn = c_dataMessage.getString(c_dataMessage.getColumnIndex("requestid"));
		    			final String postalid_msn = c_dataMessage.getString(c_dataMessage.getColumnIndex("postalid"));
		    			final String observation_msn = c_dataMessage.getString(c_dataMessage.getColumnIndex("observation"));
		    			final String gpslatitude_msn = c_dataMessage.getString(c_dataMessage.getColumnIndex("gpslatitude"));
		    			final String gpslongitude_msn = c_dataMessage.getString(c_dataMessage.getColumnIndex("gpslongitude"));
		    			final String gpsaccuracy_msn = c_dataMessage.getString(c_dataMessage.getColumnIndex("gpsaccuracy"));
		    			final String gpstime_msn = c_dataMessage.getString(c_dataMessage.getColumnIndex("gpstime"));
		    			final String gpsaltitude_msn = c_dataMessage.getString(c_dataMessage.getColumnIndex("gpsaltitude"));
		    			
						// Runs before the tag update and is not gated on its result. A report
						// whose tag update fails keeps only those images that have not yet been
						// uploaded.
						insertImageMessage(tmpidmsn, id_msn, tagid_msn, postalid_msn);
			  			
			  			/** Update Tag **/
			  			Boolean tmp_se_update_data_process = false;
			  			
						// Sets the state to 505, typereturnid to the postal id, both present
						// fields to the server's NOW(), and sendMobile to 1. In the observation,
						// backslash, double quote, comma, semicolon, single quote, LF and CR all
						// become spaces, so "Casa; cerrada" becomes "Casa  cerrada". Every other
						// value goes through sqlText, and the row is matched on both tagid and
						// requestid.
						final String sql_update_data_process = 
							"UPDATE "+"tag  "+"SET "+"typestateid = '505', "+"typereturnid = '"+sqlText(postalid_msn)+"', "+
							"presentdate = NOW(), "+
							"presenttime = NOW(), "+
							"sendMobile = '1', "+"observationMobile = '"+observation_msn.replace('\\', ' ').replace('"', ' ').replace(',', ' ').replace(';', ' ').replace('\'', ' ').replace('\'', ' ').replace('\n', ' ').replace('\r', ' ')+"', "+
							"gpslatitude = '"+sqlText(gpslatitude_msn)+"', "+"gpslongitude = '"+sqlText(gpslongitude_msn)+"', "+"gpsaccuracy = '"+sqlText(gpsaccuracy_msn)+"', "+"gpstime = '"+sqlText(gpstime_msn)+"', "+"gpsaltitude = '"+sqlText(gpsaltitude_msn)+"' "+
							"WHERE "+"tag.tagid = '"+ sqlText(tagid_msn) +"' "+"AND tag.requestid = '"+ sqlText(requestid_msn) +"' ";
						
						// Statements are passed through MysqlConnect.compress before being sent;
						// insertUpdateSql returns a Boolean result.
						final String compressupdtag = MysqlConnect.compress(sql_update_data_process);
						
						tmp_se_update_data_process = MysqlConnect.insertUpdateSql(compressupdtag);
		  			
			  			// tagid, postalid, messenger id, local message id (as formid) and city id
			  			// are concatenated unquoted, so they must be numeric text. For example,
			  			// tagid 120, postal 3, messenger 7, id 4 and city 1 give VALUES (120, 505,
			  			// 3, NOW(), 7, '...', 4, 1 ).
			  			final String sqlInsertTrack = 
								"INSERT INTO track (tagid, typestateid, typereturnid, datetime, userid, explanation, formid, cityid ) VALUES ("+
									tagid_msn+", "+
									"505, "+postalid_msn+", "+
									"NOW(), "+
									tmpidmsn+", "+"'"+
									observation_msn.replace('\\', ' ').replace('"', ' ').replace(',', ' ').replace(';', ' ').replace('\'', ' ').replace('\'', ' ').replace('\n', ' ').replace('\r', ' ')+"', "+
									""+id_msn+", "+cityid+" "+
								")";
						
					    final String compresinserttrack = MysqlConnect.compress(sqlInsertTrack);
					    
					    final Boolean tmp_se_insert_track = MysqlConnect.insertUpdateSql(compresinserttrack);
			  			
			  			// Boolean.TRUE.equals treats a null result as a failure, so the local row
			  			// is kept unless both calls return TRUE.
			  			if(Boolean.TRUE.equals(tmp_se_update_data_process) && Boolean.TRUE.equals(tmp_se_insert_track)){
			  				message.delete(id_msn);
			  			}
			  			
					} while (c_dataMessage.moveToNext());
			    }
				//cerramos cursor
				c_dataMessage.close();	

        	}catch (Exception e){
        		// On any exception, the cursor and model are closed and the error is wrapped in a
        		// RuntimeException. Reports after the failing one are not processed during this
        		// tap.
        		System.out.println("No se realiza proceso de post message "+e.toString());
        		if(c_dataMessage != null){
        			c_dataMessage.close();
        		}
        		message.close();
        		throw new RuntimeException(e);
  	        }			
		}		
		// Reached only on the normal path; the exception path closes before rethrowing, so close
		// is not called twice.
		message.close();
		
	}
	
	/**
	 * Replaces backslashes and single quotes with spaces, so "O'Brien" becomes "O Brien". A null
	 * value is returned as null, and string concatenation then writes the text null inside the
	 * quotes.
	 */
	private static String sqlText(String value){
		return value == null ? null : value.replace('\\', ' ').replace('\'', ' ');
	}
	
	/**
	 * Reads the message_image rows whose process_id matches the local report id. Each photo whose
	 * file exists and decodes is re-encoded as JPEG and embedded in an INSERT sent through
	 * insertImageSql. After a successful insert, the file and its local row are deleted. Rows
	 * whose file is missing or unreadable, or taken while storage is unmounted, or whose upload
	 * fails, remain for the next attempt.
	 */
	private boolean insertImageMessage(String tmpidmsn, String process_id, String tagid, String postalid){
		
		Boolean set_image_post = false;
		
		message_image message_image = new message_image(this);
		
		message_image.open();
		
		final String fetcharr[] = { "id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime", "datetime"};
		// process_id is compared as a quoted string, unlike conted_image_tag, which compares it
		// unquoted.
		final String wherearr = "process_id = '"+process_id+"'";
		
		//Capturamos los messages a Btener para procesar
		Cursor c = message_image.fetchAll(fetcharr, wherearr, null);
		if (c.moveToFirst()) {
		    do {
		    	final String image_id = c.getString(c.getColumnIndex("id"));
		    	final String image_user_id = c.getString(c.getColumnIndex("user_id"));
		    	final String image_process_id = c.getString(c.getColumnIndex("process_id"));
		    	final String image_request_id = c.getString(c.getColumnIndex("request_id"));
		    	final String image_account = c.getString(c.getColumnIndex("account"));
		    	final String image_step = c.getString(c.getColumnIndex("step"));
		    	final String image_path = c.getString(c.getColumnIndex("path"));
		    	final String image_gpstime = c.getString(c.getColumnIndex("gpstime"));
		    	final String image_datetime = c.getString(c.getColumnIndex("datetime"));
		    	
		    	// Storage state is checked for every image, because the card can be unmounted
		    	// partway through the loop.
		    	final String state = Environment.getExternalStorageState();
    	    	if (Environment.MEDIA_MOUNTED.equals(state)) {
    	    		//Busmamos archivo
    	    		final File tmp_path_p1 = new File(image_path);
    	    		if(tmp_path_p1.exists() == true){
    	    			
    	     		    //bitmap data            
    	     		    final Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
    	     		    // Inside a do-while loop, continue jumps to the moveToNext condition, so
    	     		    // an undecodable file skips one row without stalling the loop.
    	     		    if(bitmap == null){
    	     		    	continue;
    	     		    }
    	     		    
    	     		    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
    	     		    // The decoded bitmap is compressed again at quality 85, so the uploaded
    	     		    // bytes differ from the file on disk and EXIF data in the file is not
    	     		    // carried over.
    	     		    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
    	     		    final byte[] byte_arr = stream.toByteArray();
    	     		    
    	                //conversion de bytes a hexadecimales
    	                String sblob1 = HexUtilityes.byte2hex(byte_arr);
    	                
    	                Boolean se_img_1 = false;
    	                
    	            	// The 0x prefix makes MySQL read the hex text as a binary literal for the
    	            	// image column; it is placed unquoted in the VALUES list.
    	            	final String blobpho = "0x"+sblob1;
    	              
    	                final String sqlInsertImgStep = 
    	                		"INSERT INTO message_images "+
    	                		"(id, user_creator, created_at, userid, process_id, postalid, tagid, step, path, gpstime, datetime, image ) "+
    	                		"VALUES"+
    	                		"("+
    	                			"null, "+tmpidmsn+", NOW(), '"+tmpidmsn+"', '"+process_id+"', '"+postalid+"', '"+tagid+"', '"+image_step+"', "+"'"+image_path+"', "+"'"+image_gpstime+"', "+"'"+image_datetime+"', "+blobpho+" "+//image
    	                		")";
    	                
    	     		    final String compresinser = MysqlConnect.compress(sqlInsertImgStep);    	        	    
    	     		    // Image statements go through insertImageSql rather than insertUpdateSql.
    	     		    final Boolean insert = MysqlConnect.insertImageSql(compresinser);
    	     		    
    	     		    if(insert == true){
    	     		    	
    	     		    	//Eliminamos Registro e Imagen del Sistema de Archivos
    	     		    	final File df = tmp_path_p1;
    	     		    	// The file is deleted before the local row. Both happen only after the
    	     		    	// server reports success, so a failed upload keeps both for a retry.
    	     		    	df.delete();
    	     		    	message_image.delete(image_id);
    	     		    }
    	    		}
    	    		
    	    	}   
				
		    } while (c.moveToNext());
		}
		//cerramos cursor
		c.close();
		
		message_image.close();
		
		return set_image_post;
	}
	
	/**
	 * Counts the local photos whose process_id equals the given value. The caller passes the local
	 * message id, and because the clause is unquoted that value must be numeric text.
	 */
	private Integer conted_image_tag(String tagid){
		
		Integer counted_image = 0;
		
		message_image image = new message_image(this);
		
		image.open();
		
		final String wherecoimg  = "process_id = "+tagid;
		
		counted_image = image.count(wherecoimg);
		  
		image.close();
		
		return counted_image; 
	}
	
	/**
	 * Returns the name of the local postal row whose id matches, or an empty string when no row
	 * matches. For example, id "3" builds the clause "id = 3".
	 */
	private String postal_name(String id){
		
		postal postal = new postal(this);
		
		String postal_name = "";
		
		postal.open();
		
		String[] field = new String[] {"name"};
		final String where = "id = "+id;
		
		Cursor cpostal = postal.fetchAll(field, where, null);
	    // Both branches close the model and the cursor, so the model is never left open whichever
	    // way the lookup ends.
	    if (cpostal.moveToFirst()) {
	    	postal_name = cpostal.getString(cpostal.getColumnIndex("name"));
	    	postal.close();
	    	cpostal.close();
	    }else{
	    	postal.close();
	    	cpostal.close();
	    }
		
		return postal_name;
	}
	
	/**
	 * Reachability probe that sends a trivial count query to the version table. It returns true
	 * when rowsetSql returns any non-null object, whatever that object holds. An exception makes
	 * it return false and shows the exception text in an alert.
	 */
	private boolean validateconntoapi(){
		//Logica de Conexión para el acceso a información de Guias
		Boolean success = false;
		
		try{
		   	   final String sqlConn = "SELECT count(*) FROM version WHERE 1 ";
		       final String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
		       final ArrayList<String> list = new ArrayList<String>();
		       final Object tmpA = MysqlConnect.rowsetSql(sqlprocesscodificate);
		       
		       if(tmpA != null){
		    	   success = true;
		       }
		       
        }catch (Exception e){
        	System.out.println("Without Connection to WS(FiveLogistics)"+e);
        	this.showAlertmsn(""+e);
        }
		
		return success;
	}
	
	/**
	 * Shows a dialog with the given text and a single OK button that dismisses it. It is called
	 * from onCreate, the click handler and validateconntoapi.
	 */
	public void showAlertmsn(String message){
		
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
	
	/**
	 * Unregisters the listener and then nulls the manager, so a second call does nothing.
	 */
	public void removeListeners(){
        if ( locationManager != null && MyLocationListener != null ) {
            locationManager.removeUpdates( MyLocationListener );
        }
        if ( locationManager != null ) {
            locationManager = null;
        }
    }
	
    private class MyLocationListener implements LocationListener{
 
        @SuppressLint("InlinedApi")
		@Override
        public void onLocationChanged(Location location){
            // Called when a new location is found by the network location provider.
            if ( location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
            }
        }
 
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }
 
        @Override
        public void onProviderEnabled(String s) {
        }
 
        @Override
        public void onProviderDisabled(String s) {
        }
    }
    
	/**
	 * Returns messengerid from the first row of the messenger table, or "0" when it is empty.
	 * Unlike the two lookups below, it reuses the msn field.
	 */
	private String getIdmessenger(){
		
		String tmpmsnid = "0";
		
		msn.open();
		
			String[] field = new String[] {"messengerid"};
		
			//Consultamos el registro del mensajero
			Cursor c = msn.fetchAll(field, null, null);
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
	 * Returns city_id from the first messenger row, or "0" when there is none. The local
	 * MessengerModel hides the msn field inside this method.
	 */
	private String getftcityid(){
		
		MessengerModel msn = new MessengerModel(this);
		
		String tmpcityid = "0";
		
		msn.open();
		
			String[] field = new String[] {"city_id"};
			//Consultamos el registro del mensajero
			Cursor c = msn.fetchAll(field, null, null);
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
	 * Returns nameuser from the first messenger row. The default "0" is kept when the table is
	 * empty and then appears in the greeting text.
	 */
	private String getNamemessenger(){
		
		MessengerModel msn = new MessengerModel(this);
		
		String tmpmsnid = "0";
		
		msn.open();
		
			String[] field = new String[] {"nameuser"};
		
			//Consultamos el registro del mensajero
			Cursor c = msn.fetchAll(field, null, null);
		    if (c.moveToFirst()) {
		    	tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
		    	msn.close();
		    	c.close();
		    }else{
		    	msn.close();
		    	c.close();
		    }
		
		return tmpmsnid;
	}
	
}
