/*
 * Builds a screen that lists the PESV operations stored on the device and uploads them, with their
 * images and detail rows, to a remote MySQL service through MysqlConnect. onCreate checks
 * location, requests location updates, requires mounted external storage with a fivepostal folder,
 * and then probes the service. Only when the probe succeeds does it show an upload button and a
 * table of pending operations with their photo and attribute counts. Tapping the button runs
 * setProcess, which for each local hseq_process row sends its images first, then the process row,
 * then its details, and deletes the local process only when all of them succeed. Every remote
 * statement is built as SQL text, with values passed through sqlEscape, and compressed before it
 * is sent.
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
import com.elrivo.postal5.models.hseq_process;
import com.elrivo.postal5.models.hseq_process_detail;
import com.elrivo.postal5.models.image_tag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local tables are opened and closed around each use, and each helper opens its own model
 * instance, so no database handle stays open between method calls.
 */
public class Uploadhseqmanual  extends Activity{

	/**
	 * Set to the newest instance at the start of onCreate and not cleared in onDestroy.
	 */
	public static Activity UploadhseqmanualController;
	/**
	 * Becomes true only after onCreate passes the storage checks and builds the layout, and
	 * onDestroy sets it back to false; being static, its value is shared by every instance.
	 */
	static boolean activity_is_create = false;
	/**
	 * True when external storage reports MEDIA_MOUNTED; onCreate needs both this and success to be
	 * true before it builds the screen.
	 */
	boolean sdcard = false;
	/**
	 * True when the fivepostal folder already existed or mkdir created it.
	 */
	boolean success = false;
	/**
	 * Constructed with the activity as its context while the instance is created; getIdmessenger
	 * opens and closes it on each call.
	 */
	MessengerModel msn = new MessengerModel(this);
	com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(this);
	/**
	 * Folder path plus a trailing slash; it stays empty until onCreate finds or creates the
	 * folder, and because it is static, later instances see the last value.
	 */
	private static String rootpath ="";
	private LocationListener MyLocationListener;
	protected LocationManager locationManager;

	/**
	 * Passed as the minDistance argument of requestLocationUpdates, together with the time value
	 * below, so fixes are requested at most once a second and after at least a one-metre move.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
	
	@Override
	public void onResume(){
		super.onResume();
	}
	

	@Override
	public void onDestroy(){
		// Location updates are stopped after super.onDestroy, so the listener stops receiving
		// fixes once the activity ends.
		super.onDestroy();
		removeListeners();
		if(activity_is_create){
			activity_is_create=false;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

	    //Forzar portrait
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The static reference is set before super.onCreate, so it is available from the very
		// start of creation.
		UploadhseqmanualController = this;
		super.onCreate(savedInstanceState);
		// Verify GPS is enabled
		GPSTracker gps = new GPSTracker(Uploadhseqmanual.this);
		// When the GPS helper reports that it cannot get a location, its settings alert is shown,
		// but setup continues either way.
		if(!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}
		
		//Request location updates
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		// The network provider is preferred and GPS is used only when network is off; if neither
		// is enabled, no updates are requested at all.
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}

		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // We can read and write the media
			sdcard=true;
			// mkdir creates only the last path segment; if that fails, success stays false and
			// rootpath stays unset.
			File folder = new File(Environment.getExternalStorageDirectory() +
	                "/fivepostal");

	       	if (folder.exists()) {
	       		success = true; 
	       	} else{
	       		success = folder.mkdir();
	       	}
			if(success){
		    	rootpath =  folder.toString()+"/";
		    } 


		} else {
		    sdcard=false;
		}


		    // Without mounted storage or the folder, onCreate returns before setContentView, so
		    // the activity shows no layout and activity_is_create stays false.
		    if((!sdcard)||(!success)){
				return;
				
			}else{
				
				activity_is_create = true;
				setContentView(R.layout.layout_24);
				getActionBar().setDisplayHomeAsUpEnabled(true);

				getResources().getString(R.string.dot);
				// Every view generated below is appended to this container in the order it is
				// created.
				LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);


				// The service is probed once here, and the result decides between the upload
				// interface and the offline message.
				if(validateconntoapi()){
						// When no messenger row exists this returns the text "0", and that is what
						// the sentence below then shows as the name.
						String nameMessenger = getNamemessenger();
						
						TextView titleProcess = new TextView(Uploadhseqmanual.this);
						titleProcess.setText("Si desea subir las OPERACIONES PESV que se han procesado por parte de "+nameMessenger +", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube los datos e imágenes de una o mas OPERACIONES  PESV\n");
						titleProcess.setTextAppearance(Uploadhseqmanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
						titleProcess.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titleProcess);


						// Declared final so the click listener and the table code can both use it;
						// it is opened and closed around each use rather than kept open.
						final hseq_process hseq_process = new hseq_process(Uploadhseqmanual.this);
						hseq_process.open();
						// The count is taken once here, so the button label and the check in
						// onClick keep this value, and after an upload they still show the old
						// number until the activity is created again.
						final Integer counted_hseq_process = hseq_process.count(null);
						hseq_process.close();

						// Set Button
						Button btnsendform = new Button(this);
					    btnsendform.setText("Subir "+ counted_hseq_process+" OPERACIONES PESV");

				        btnsendform.setTextSize(20);
				        btnsendform.setTextColor(Color.parseColor("#ffffff"));
				        btnsendform.setBackgroundColor(Color.parseColor("#e36159"));

					    btnsendform.setClickable(true);
					    btnsendform.setFocusable(true);
					    btnsendform.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					    DetailProcess.addView(btnsendform);				    
					    
					    btnsendform.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								//Push form
				            	
								// Validate connection
								if(validateconntoapi()){
				            		if(counted_hseq_process > 0){
				            			try{
				            				String tmpidmsn = getIdmessenger();
				            				// setProcess runs synchronously inside the click
				            				// handler and catches its own errors, so this dialog
				            				// appears after every row has been attempted, whether
				            				// or not the uploads succeeded.
				            				setProcess(tmpidmsn);
					            			showAlertmsn("Se realiza proceso de transmisión");	
				            			}catch (Exception e) {
											// Only exceptions that escape getIdmessenger or
											// setProcess reach this point, and they are printed to
											// standard output without any dialog.
											System.out.println("Existio un error enviando form "+ e);										
										}

				            		}else{
				            			showAlertmsn("No hay datos para transmitir");
				            		}
				            	}else{
									showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
								}				            	
				            }
				        });
					    			
						
						// Show processed operations
						if(counted_hseq_process > 0){
							
							
							TextView titleTable = new TextView(Uploadhseqmanual.this);
							titleTable.setText("\nA continuación se listan las OPERACIONES PESV procesados con la cantidad de fotografias que cada una tiene");
							titleTable.setTextAppearance(Uploadhseqmanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
							titleTable.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(titleTable);
							
							TextView list_tag_tv = new TextView(Uploadhseqmanual.this);
							list_tag_tv.setText("\nLISTADO DE OPERACIONES OPERACIONES PESV "+ counted_hseq_process);
							list_tag_tv.setTextAppearance(Uploadhseqmanual.this, android.R.style.TextAppearance_Small);
							list_tag_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(list_tag_tv);
							
							// Shrinking and stretching all columns makes the seven columns share
							// the screen width.
							final TableLayout tabletag = new TableLayout(this);
							tabletag.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
							
							tabletag.setShrinkAllColumns(true);
							tabletag.setStretchAllColumns(true);
							TableRow rowTitletag = new TableRow(this);
							rowTitletag.setBackgroundColor(Color.parseColor("#e36159"));
							
	
							TextView title_id_tv = new TextView(this);
							title_id_tv.setTextColor(Color.parseColor("#ffffff"));
							title_id_tv.setText(String.valueOf("Id"));
	
							TextView title_vehicle_tv = new TextView(this);
							title_vehicle_tv.setTextColor(Color.parseColor("#ffffff"));
							title_vehicle_tv.setText(String.valueOf("Vehiculo"));
	
							TextView title_client_tv = new TextView(this);
							title_client_tv.setTextColor(Color.parseColor("#ffffff"));
							title_client_tv.setText(String.valueOf("Cliente"));
	
							TextView title_primary_tv = new TextView(this);
							title_primary_tv.setTextColor(Color.parseColor("#ffffff"));
							title_primary_tv.setText(String.valueOf("ODC"));
							
							TextView title_type_tv = new TextView(this);
							title_type_tv.setTextColor(Color.parseColor("#ffffff"));
							title_type_tv.setText(String.valueOf("Tipo"));
							
							TextView titleimagetv = new TextView(this);
							titleimagetv.setTextColor(Color.parseColor("#ffffff"));
							titleimagetv.setText(String.valueOf("Fotos"));
							
							
							TextView titleattributetv = new TextView(this);
							titleattributetv.setTextColor(Color.parseColor("#ffffff"));
							titleattributetv.setText(String.valueOf("Atributos"));
	
							// The header order must match the order in which cells are added to
							// each data row below.
							rowTitletag.addView(title_id_tv);
							rowTitletag.addView(title_vehicle_tv);
							rowTitletag.addView(title_client_tv);
							rowTitletag.addView(title_primary_tv);
							rowTitletag.addView(title_type_tv);
							rowTitletag.addView(titleimagetv);
							rowTitletag.addView(titleattributetv);
	
				
							tabletag.addView(rowTitletag);
							
							// Opened again because it was closed right after the count above.
							hseq_process.open();
								
								
							// Correlated subqueries turn the vehicle, client and type ids into
							// names and count the images and detail rows of each process; when no
							// related row exists, the name is null and String.valueOf shows it as
							// the text null.
							String[] columnstag = new String[] { 
									"id as id", 
									"(SELECT vehicle.plate FROM vehicle WHERE vehicle.id = hseq_process.vehicle_id) as plate", 
									"(SELECT client.client_name FROM client WHERE client.id = hseq_process.client_id) as client_name", 
									"external_primary as external_primary",
									"(SELECT hseq_process_type.name FROM hseq_process_type WHERE hseq_process_type.id = hseq_process.hseq_process_type_id) as hseq_process_type_name",
									"(SELECT count(*) FROM hseq_image WHERE hseq_image.process_id = hseq_process.id) as counted", 
									"(SELECT count(*) FROM hseq_process_detail WHERE hseq_process_detail.hseq_process_id = hseq_process.id) as counted_attributes" 
									};			
								
							Cursor c_hseq_process= hseq_process.fetchAll(columnstag, null, null);
							
													
					        // moveToFirst is false on an empty result, so the loop body is skipped
					        // and only the header row is shown.
					        if (c_hseq_process.moveToFirst()) {
					            do {
					            	
					            	final String id = c_hseq_process.getString(c_hseq_process.getColumnIndex("id"));
					            	final String plate = c_hseq_process.getString(c_hseq_process.getColumnIndex("plate"));
				            		final String client_name = c_hseq_process.getString(c_hseq_process.getColumnIndex("client_name"));
				            		final String external_primary = c_hseq_process.getString(c_hseq_process.getColumnIndex("external_primary"));				            		
					            	final String hseq_process_type_name = c_hseq_process.getString(c_hseq_process.getColumnIndex("hseq_process_type_name"));
					            	final String counted = c_hseq_process.getString(c_hseq_process.getColumnIndex("counted"));
					            	final String counted_attributes = c_hseq_process.getString(c_hseq_process.getColumnIndex("counted_attributes"));
					            	
	
					            	TableRow rowtag= new TableRow(this);
					            	rowtag.setPadding(0, 0, 0, 0);
					            	rowtag.setBackgroundColor(Color.LTGRAY);
					            	
					            	TextView id_tv = new TextView(this);
				            		id_tv.setTextColor(Color.parseColor("#00348c"));
					            	id_tv.setTextSize(8);
				            		id_tv.setText(String.valueOf(id));
						 
				            		TextView plate_tv = new TextView(this);
				            		plate_tv.setTextColor(Color.parseColor("#00348c"));
				            		plate_tv.setTextSize(8);
				            		plate_tv.setText(String.valueOf(plate));
						 
				            		TextView client_name_tv = new TextView(this);
				            		client_name_tv.setTextColor(Color.parseColor("#00348c"));
				            		client_name_tv.setTextSize(8);
				            		client_name_tv.setText(String.valueOf(client_name));
						 
				            		TextView key_primary_tv = new TextView(this);
				            		key_primary_tv.setTextColor(Color.parseColor("#00348c"));
				            		key_primary_tv.setTextSize(8);
				            		key_primary_tv.setText(String.valueOf(external_primary));
						            
				            		TextView type_tv = new TextView(this);
				            		type_tv.setTextColor(Color.parseColor("#00348c"));
				            		type_tv.setTextSize(8);
				            		type_tv.setText(String.valueOf(hseq_process_type_name));
				            		
				            		
				            		TextView counted_tv = new TextView(this);
				            		counted_tv.setTextColor(Color.parseColor("#00348c"));
				            		counted_tv.setTextSize(8);
				            		counted_tv.setText(String.valueOf(counted));


				            		TextView counted_attribute_tv = new TextView(this);
				            		counted_attribute_tv.setTextColor(Color.parseColor("#00348c"));
				            		counted_attribute_tv.setTextSize(8);
				            		counted_attribute_tv.setText(String.valueOf(counted_attributes));
						 
						            rowtag.addView(id_tv);
						            rowtag.addView(plate_tv);
						            rowtag.addView(client_name_tv);
						            rowtag.addView(key_primary_tv);
						            rowtag.addView(type_tv);
						            rowtag.addView(counted_tv);
						            rowtag.addView(counted_attribute_tv);
						            
						            tabletag.addView(rowtag);
	
					            } while (c_hseq_process.moveToNext());
					        }
					        c_hseq_process.close();
							hseq_process.close();
							
							
							DetailProcess.addView(tabletag);
							
							TextView space_two_tv = new TextView(Uploadhseqmanual.this);
							space_two_tv.setText("\n");
							space_two_tv.setTextAppearance(Uploadhseqmanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
							space_two_tv.setTextColor(Color.parseColor("#00348c"));		    				    			 
							DetailProcess.addView(space_two_tv);
														
						}

				}else{
					// The offline case shows both a dialog and red inline text, and the tab setup
					// below still runs.
					showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
					TextView titleProcess = new TextView(Uploadhseqmanual.this);
					titleProcess.setText("No hay conexión, intente mas tarde");
					titleProcess.setTextAppearance(Uploadhseqmanual.this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
					titleProcess.setTextColor(Color.parseColor("#c10015"));
					DetailProcess.addView(titleProcess);

				}

		          
				// TabHost.setup() must be called before addTab when the host is found with
				// findViewById; the single tab uses the R.id.tab1 content.
				Resources res = getResources();
				TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
		        tabs.setup();
		 
		        TabHost.TabSpec spec=tabs.newTabSpec("mitab2");
		        spec.setContent(R.id.tab1);
		        spec.setIndicator("Pendientes ",res.getDrawable(R.drawable.pass_1));
		        tabs.addTab(spec);	
					

			}

		
	}
	
	/**
	 * Uploads every local hseq_process row, with user_creator as the creator id of the INSERT. For
	 * each row, the images are sent before the process row and regardless of its outcome, then the
	 * process INSERT runs, and the details follow only if that INSERT succeeds. A row with any
	 * failure stays on the device and is tried again on the next tap. An exception ends the loop
	 * for the remaining rows, and the model is closed afterwards either way.
	 */
	private void setProcess(String user_creator) {

		hseq_process hseq_process = new hseq_process(Uploadhseqmanual.this);
		hseq_process.open();
		
		// Checked first so that an empty table skips the query entirely.
		if(hseq_process.count(null) > 0 ){
			try{
				String[] columnstag = new String[] { "id", "user_creator_id", "vehicle_id", "client_id", "external_primary","external_secondary", "hseq_process_type_id", "observation", "gpslatitude", "gpslongitude" ,"gpsaccuracy", "gpstime",  "gpsaltitude" , "plot", "dateTimeI", "dateTimeO", "countedImages" };			
				Cursor c_hseq_process = hseq_process.fetchAll(columnstag, null, null);
										
		        if (c_hseq_process.moveToFirst()) {
		            do {
		            	final String id = c_hseq_process.getString(c_hseq_process.getColumnIndex("id"));
		            	final String user_creator_id = c_hseq_process.getString(c_hseq_process.getColumnIndex("user_creator_id"));
		            	final String vehicle_id = c_hseq_process.getString(c_hseq_process.getColumnIndex("vehicle_id"));
		            	final String client_id = c_hseq_process.getString(c_hseq_process.getColumnIndex("client_id"));
			            final String external_primary = c_hseq_process.getString(c_hseq_process.getColumnIndex("external_primary"));
			            final String external_secondary = c_hseq_process.getString(c_hseq_process.getColumnIndex("external_secondary"));
			            final String hseq_process_type_id = c_hseq_process.getString(c_hseq_process.getColumnIndex("hseq_process_type_id"));
			            // Strips every -, +, ' and / character, so a-b/c'd becomes abcd; a null
			            // observation throws here, and the catch below then stops the remaining
			            // rows.
			            final String observation = (c_hseq_process.getString(c_hseq_process.getColumnIndex("observation"))).replaceAll("[-+'/]*","");
		            	final String gpslatitude = c_hseq_process.getString(c_hseq_process.getColumnIndex("gpslatitude"));
			            final String gpslongitude = c_hseq_process.getString(c_hseq_process.getColumnIndex("gpslongitude"));
			            final String gpsaccuracy = c_hseq_process.getString(c_hseq_process.getColumnIndex("gpsaccuracy"));
			            final String gpstime = c_hseq_process.getString(c_hseq_process.getColumnIndex("gpstime"));
			            final String gpsaltitude = c_hseq_process.getString(c_hseq_process.getColumnIndex("gpsaltitude"));
			            final String plot = c_hseq_process.getString(c_hseq_process.getColumnIndex("plot"));
			            final String dateTimeI = c_hseq_process.getString(c_hseq_process.getColumnIndex("dateTimeI"));
			            final String dateTimeO = c_hseq_process.getString(c_hseq_process.getColumnIndex("dateTimeO"));
			            final String countedImages = c_hseq_process.getString(c_hseq_process.getColumnIndex("countedImages"));

			            //Send form to MySQL
			            Boolean getPass = false;

				    	//Insert images of the process
				    	Boolean imagesSent = this.insertImageHseq(user_creator, id);

						// The observation is cleaned again: double quotes, commas, semicolons,
						// apostrophes, newlines and carriage returns become spaces, the regex
						// removes - + ' /, and then sqlEscape runs, so a,b;c\nd becomes "a b c d".
						// The local id is sent as the id, so the server row keeps the same key,
						// and created_at comes from the server's NOW().
						String sql_insert_hseq_process = "INSERT INTO hseq_process (id, user_creator_id, created_at, vehicle_id, client_id, external_primary, external_secondary, hseq_process_type_id, observation, gpslatitude, gpslongitude, gpsaccuracy, gpstime, gpsaltitude, plot, datetimei, datetimeo, countedImages ) "
				            			+ "VALUES ('"+sqlEscape(id)+"', '" +sqlEscape(user_creator) + "', NOW(), '" +sqlEscape(vehicle_id) + "', '" +sqlEscape(client_id)+ "', '" +sqlEscape(external_primary)+ "', '" +sqlEscape(external_secondary)+ "', '" +sqlEscape(hseq_process_type_id)+ "', '" + sqlEscape(observation.replace('"', ' ').replace(',', ' ').replace(';', ' ').replace('\'', ' ').replace('\'', ' ').replace('\n', ' ').replace('\r', ' ').replaceAll("[-+'/]*",""))+ "', '"+sqlEscape(gpslatitude)+ "', '" +sqlEscape(gpslongitude)+ "', '" +sqlEscape(gpsaccuracy)+ "', '" +sqlEscape(gpstime)+ "', '" +sqlEscape(gpsaltitude)+  "', '" +sqlEscape(plot)+ "', '" +sqlEscape(dateTimeI)+ "', '" + sqlEscape(dateTimeO)+ "', '" + sqlEscape(countedImages)+ "' " + ")";
						    // compress encodes the statement before insertUpdateSql sends it; a
						    // false result leaves the local row in place for the next upload.
						    Boolean hseqprocessState = MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_insert_hseq_process));

						    // Details are sent only after the server has accepted the process row.
						    if(hseqprocessState){
						    	//Proceed to insert Hseq Process Detail
						    	Boolean detailsSent = this.setHseqProcessDetail(id);
						    	
						    	//Delete Process once its details and images are all sent; else it is sent again
						    	if(detailsSent && imagesSent){
						    		// The row is deleted only when every detail and every image
						    		// that could be read was accepted; otherwise it stays and is
						    		// uploaded again.
						    		hseq_process.delete(id);
						    	}
		
						    }
									      	
		            	
		            } while (c_hseq_process.moveToNext());
		        }
					c_hseq_process.close();
		        
			}catch(Exception e){
				//Get exception
				System.out.println("No se realiza proceso de post hseq_process "+e);
			}


		}

		//Close DB
		hseq_process.close();

        
		
	}
	

	
	/**
	 * Sends each local detail row of process id and deletes each one locally as soon as the server
	 * accepts it, so a retry sends only the rows that failed. Returns true when all rows were
	 * accepted or there were none; a single failure makes it false, but the loop still continues
	 * with the rest.
	 */
	private boolean setHseqProcessDetail(String id){
		boolean sent = true;
		//Get detail records of the process
		hseq_process_detail hseq_process_detail = new hseq_process_detail(this);

		//Open connection
		hseq_process_detail.open();			
			
		String[] columnstag = new String[] { "id", "user_creator_id", "hseq_process_id", "vehicle_id", "hseq_item_id","hseq_sub_item_id", "hseq_attribute_id" };			
		// Detail rows are matched on hseq_process_id compared as a quoted string.
		Cursor c = hseq_process_detail.fetchAll(columnstag, "hseq_process_id = '"+ id +"'", null);
										
        if (c.moveToFirst()) {
            do {
            	String _id = c.getString(c.getColumnIndex("id"));
            	String user_creator_id = c.getString(c.getColumnIndex("user_creator_id"));
            	String hseq_process_id = c.getString(c.getColumnIndex("hseq_process_id"));
            	String vehicle_id = c.getString(c.getColumnIndex("vehicle_id"));
            	String hseq_item_id = c.getString(c.getColumnIndex("hseq_item_id"));
            	String hseq_sub_item_id = c.getString(c.getColumnIndex("hseq_sub_item_id"));
            	String hseq_attribute_id = c.getString(c.getColumnIndex("hseq_attribute_id"));
            	Boolean getPass = false;
            	// The local detail id is not sent, so the server assigns its own; the creator
            	// comes from the detail row itself, not from the uploader id used for the process
            	// row.
            	String sql_insert_hseq_process_detail = "INSERT INTO hseq_process_detail (user_creator_id, created_at, hseq_process_id, vehicle_id, hseq_item_id, hseq_sub_item_id, hseq_attribute_id ) "
		            			+ "VALUES ('"+sqlEscape(user_creator_id)+"', NOW(), '"+sqlEscape(hseq_process_id)+"', '"+sqlEscape(vehicle_id)+"', '"+sqlEscape(hseq_item_id)+"', '"+sqlEscape(hseq_sub_item_id)+"', '"+sqlEscape(hseq_attribute_id)+"' )";
								Boolean hseq_process_detailState = MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_insert_hseq_process_detail));

				if(hseq_process_detailState){
					hseq_process_detail.delete(_id);
				}else{
					sent = false;
				}


            } while (c.moveToNext());
        }
			c.close();
	
		hseq_process_detail.close();	

		return sent;


	}
	
	/**
	 * For each local image row of process_id, reads the file, re-encodes it as a JPEG at quality
	 * 85 and sends it hex-encoded in a single INSERT; on success, the file and the local row are
	 * both deleted. Rows whose storage is unmounted, whose file is missing or whose file
	 * BitmapFactory cannot decode are skipped without changing the result, so they do not block
	 * deletion of the process; only a rejected INSERT makes it return false. tmpidmsn fills the
	 * user_creator column.
	 */
	private boolean insertImageHseq(String tmpidmsn, String process_id){

		//Create Connection
		hseq_image hseq_image = new hseq_image(this);

		//Open connection
		hseq_image.open();
		boolean sent = true;
			
		String[] columnsdet = new String[] { "id", "user_id", "process_id", "request_id", "account","step", "path", "gpstime",  "datetime" };			
		Cursor c = hseq_image.fetchAll(columnsdet, "process_id = '"+ process_id +"'", null);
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

            	// The storage state is checked again for each row, because the card can be removed
            	// during a long upload.
            	String state = Environment.getExternalStorageState();

		        if (Environment.MEDIA_MOUNTED.equals(state)) {
		        	
		            File tmp_path_p1 = new File(image_path);
		            
		        	if(tmp_path_p1.exists()){
		    			    				
				    	//Read the image file and encode it as hex
				        Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
				        // Inside a do-while, continue jumps to moveToNext, so an undecodable file
				        // is skipped and both its row and its file are kept.
				        if (bitmap == null) continue;
				        ByteArrayOutputStream stream = new ByteArrayOutputStream();
			            // Because of the re-compression, the bytes sent are a new JPEG at quality
			            // 85, not the original file.
			            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
			            final String sblob1 =  HexUtilityes.byte2hex(stream.toByteArray());
				        
				    	Boolean image = false;


						// The string goes into the statement unquoted after 0x, which MySQL reads
						// as a hexadecimal literal; the process_id argument fills both process_id
						// and process_hseq_id, and the null id lets the server assign one.
						String imageInsert = "0x"+sblob1;
					    //Insert into remote DB
						String sqlInsertImage = "INSERT INTO process_hseq_images (id, user_creator, created_at, userid, process_id, process_hseq_id, step, path, gpstime, datetime, image ) "
				    			+ "VALUES(null, '"+sqlEscape(tmpidmsn)+"', NOW(), '"+sqlEscape(image_user_id)+"', '"+sqlEscape(process_id)+"', '"+sqlEscape(process_id)+"', '"+sqlEscape(image_step)+"', '"+sqlEscape(image_path)+"', '"+sqlEscape(image_gpstime)+"', '"+sqlEscape(image_datetime)+"', "+imageInsert+" "+")";

				    	//Push image
				    	final String sqlprocessImageEncode = MysqlConnect.compress(sqlInsertImage);		
						// Images are sent through insertImageSql rather than insertUpdateSql.
						final Boolean imageState = MysqlConnect.insertImageSql(sqlprocessImageEncode);
						if(imageState){
			                // The file and the local row are removed only after the server has
			                // accepted the image.
			                tmp_path_p1.delete();
			                hseq_image.delete(image_id);				                
						}else{
							sent = false;
						}


					}

		        }


            
        } while (c.moveToNext());
        
    }
	c.close();
	
	hseq_image.close();
			return sent;
	}

	/**
	 * Doubles backslashes first, then doubles single quotes, then turns a NUL character into \0,
	 * so O'Neil\x becomes O''Neil\\x. Backslashes must be handled first, or the ones added for NUL
	 * would be doubled as well. String.valueOf turns a null column into the four-letter text null.
	 */
	private static String sqlEscape(String value){
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''").replace("\0", "\\0");
	}

	/**
	 * Counts image_tag rows whose process_id column equals request_id and whose request_id column
	 * equals tag_id, opening and closing the model around the count.
	 */
	private Integer conted_image_tag(String request_id, String tag_id){
		//Create Connection
		image_tag image = new image_tag(this);
		//Open connection
		image.open();
		//Count images
		Integer counted_image = image.count("process_id = '"+request_id+"' AND request_id = '"+tag_id+"'");
		//Close connection
		image.close();

		return counted_image;

	}
	
	/**
	 * Probes the service with a trivial count query on the version table; any non-null rowset
	 * counts as connected, whatever it contains. On an exception it shows the exception text in a
	 * dialog and returns false, so the callers in onCreate and onClick may stack their own dialog
	 * on top of it.
	 */
	private boolean validateconntoapi(){
		boolean thisConnException = false;
		try{
			 String sqlConn = "SELECT count(*) FROM version WHERE 1 ";
			 String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
			 ArrayList<HashMap<String, String>> registrosprocessData = new ArrayList<HashMap<String, String>>();
			 
			 registrosprocessData = MysqlConnect.rowsetSql(sqlprocesscodificate);
			
			
					
				if (registrosprocessData != null ) {
					 thisConnException = true;
				}else{
					thisConnException = false;
				}
			
			
		}catch (Exception e ){
			System.out.println("Without Connection to WS(FiveLogistics)" + e);
			showAlertmsn(""+ e);	
				return false;
		}
		return thisConnException;
	}
	
	// Alert Dialog 
	public void showAlertmsn(String message){
		// Builds a dialog whose only OK button just dismisses it; the dialog is shown at once and
		// no reference is kept, so repeated calls stack several dialogs.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);		
		ad.setPositiveButton("OK" , new android.content.DialogInterface.OnClickListener(){
			public void onClick(DialogInterface alertdialog, int i ) {
				alertdialog.dismiss();		
			}
		});		
		ad.setMessage(message);
		ad.show();		
	}
	
	/**
	 * Unregisters the listener only when both the manager and the listener exist, then drops the
	 * manager reference, so a second call does nothing.
	 */
	public void removeListeners() {
        if (locationManager != null && MyLocationListener != null) {
            locationManager.removeUpdates(MyLocationListener);
        }
        if(locationManager != null){
        	locationManager = null;
        }
    }
	
	/**
	 * Registered in onCreate for network or GPS fixes and removed by removeListeners.
	 */
	private class MyLocationListener implements LocationListener {
        public void onLocationChanged(Location location) {
            
			if (location.getAccuracy() <= 50 && location.getAccuracy() > 0 ) {

            }
        }

        public void onStatusChanged(String s, int i, Bundle b) {
        }

        public void onProviderDisabled(String s) {
        }

        public void onProviderEnabled(String s) {
        }
    }


	/**
	 * Returns the messengerid of the first row read through the shared msn field, or the text "0"
	 * when the table has no rows.
	 */
	private String getIdmessenger(){
		
		    //Message messenger service 
	    	String tmpmsnid = "0";
	    	//Get database 
	    	msn.open();
	    	
	    	String[] columnscount = new String[] { "messengerid" };
	    	Cursor c = msn.fetchAll(columnscount, null, null);
	    	
	    	if (c.moveToFirst()) {
	    		tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
	    		//Close Connection and Cursor
	    		msn.close();
	    		c.close();
	    	}else{
	    		msn.close();
	    		c.close();
	    	}
	    	return tmpmsnid;
			
		
	}
	
	/**
	 * Does the same lookup as getIdmessenger for city_id, but through a fresh local MessengerModel
	 * that shadows the field, and returns "0" when no row exists.
	 */
	private String getftcityid(){
		
	    //Message messenger service 
    	MessengerModel msn = new MessengerModel(this);
    	String tmpcityid = "0";
    	//Get database 
    	msn.open();
    	
    	String[] columnscount = new String[] { "city_id" };
    	Cursor c = msn.fetchAll(columnscount, null, null);
    	
    	if (c.moveToFirst()) {
    		tmpcityid = c.getString(c.getColumnIndex("city_id"));
    		//Close Connection and Cursor
    		msn.close();
    		c.close();
    	}else{
    		msn.close();
    		c.close();
    	}
    	return tmpcityid;
		
	
}

	/**
	 * Reads nameuser from the first messenger row through its own MessengerModel; when there is no
	 * row, the fallback is the text "0" rather than an empty name.
	 */
	private String getNamemessenger(){
		
	    //Message messenger service 
    	MessengerModel msn = new MessengerModel(this);
    	String tmpmsnid = "0";
    	//Get database 
    	msn.open();
    	
    	String[] columnscount = new String[] { "nameuser" };
    	Cursor c = msn.fetchAll(columnscount, null, null);
    	
    	if (c.moveToFirst()) {
    		tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
    		//Close Connection and Cursor
    		msn.close();
    		c.close();
    	}else{
    		msn.close();
    		c.close();
    	}
    	return tmpmsnid;
		
	
}



}
