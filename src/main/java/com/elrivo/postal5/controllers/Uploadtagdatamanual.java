/*
 * Shows the pending shipping-guide rows (local tag rows whose localstate is 1) and uploads them on
 * request to a remote MySQL table through MysqlConnect. onCreate asks for location updates, makes
 * sure the fivepostal folder exists on external storage, and only then builds the screen: a
 * connectivity probe, a count of pending rows, an upload button and a six-column listing. The
 * button handler probes connectivity again, reads the messenger id and calls setTag. setTag sends
 * one INSERT per row and deletes each local row the server accepted. Location resources are
 * registered in onCreate and released by removeListeners from onDestroy, and the static
 * activity_is_create flag follows the screen's lifetime.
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
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that does all its setup in onCreate; the MysqlConnect calls in onCreate and in the
 * button handler are made directly, so they are issued from the main thread that runs those
 * callbacks.
 */
public class Uploadtagdatamanual extends Activity {
	
	
	/**
	 * Set to the current instance at the very start of onCreate and never cleared in this class,
	 * so after several launches it refers to the most recently created instance.
	 */
	public static Activity UploadtagdatamanualController;
	/** Minimum Time for Change of Updates (milliseconds) for GPS track */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;

	/** Minimum Distance Change for Updates (meters) for GPS track */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	
	
	/**
	 * Created in onCreate and registered with at most one provider, network or GPS;
	 * removeListeners unregisters it through locationManager.
	 */
	private LocationListener MyLocationListener;
	 
	/**
	 * Becomes null in removeListeners, which checks it first, so a second call to removeListeners
	 * does nothing.
	 */
	protected LocationManager locationManager;
	/**
	 * Raised in onCreate only when external storage reports MEDIA_MOUNTED; together with success
	 * it decides whether any layout is set.
	 */
	boolean sdcard = false;
	/**
	 * True when the fivepostal folder already existed or mkdir created it; if it stays false the
	 * screen gets no content view at all.
	 */
	boolean success = false;
	/**
	 * Static, so it is shared by all instances; it becomes the folder path plus a trailing slash
	 * only when the folder is ready and otherwise keeps whatever value it already had.
	 */
	private static String rootpath = "";
	/**
	 * Messenger table model used by getIdmessenger; getftcityid and getNamemessenger create their
	 * own MessengerModel instead of sharing this one.
	 */
	MessengerModel msn = new MessengerModel(this);
	com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(this);
	
	
	
	/**
	 * Static flag raised once the upload screen has been built and lowered in onDestroy; being
	 * static, one instance's onDestroy lowers it for any other instance too.
	 */
	static boolean activity_is_create = false;
	@Override
	public void onResume() {
		super.onResume();
	}
	
	 /**
	  * Location updates are released after the platform teardown; the flag is reset only if it was
	  * raised.
	  */
	 @Override
	    public void onDestroy() {
	        super.onDestroy();
	        removeListeners();	        
	        if(activity_is_create){
	        	activity_is_create =false;
	        }
	 }
	 @SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 	// Portrait is requested before super.onCreate, and the static reference is set before
		 	// any view exists.
		 	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        UploadtagdatamanualController=this;
		 	super.onCreate(savedInstanceState);
		 	
		 	// GPSTracker is only used to decide whether the location settings dialog is shown; a
		 	// usable location from it is not read here.
		 	GPSTracker gps = new GPSTracker(this);			
			// check if GPS enabled
	        if (gps.canGetLocation()) {
	        	
	        } else {
	        	
	        	gps.showSettingsAlert();
	        }
	        
			// The network provider is preferred; GPS is registered only when network is disabled,
			// and with both disabled no updates are requested. Updates arrive no more often than
			// every 1000 ms and only after at least 1 m of movement.
			locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			MyLocationListener = new MyLocationListener();
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER )){
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,
						MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
			}else {
				if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,
							MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
				}
			}
			
			/* SD card checking */
			String state = android.os.Environment.getExternalStorageState();
			// Any state other than MEDIA_MOUNTED leaves sdcard and success false, which skips the
			// whole setup block below, so the activity ends up with no content view.
			if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			   sdcard = true;
			   //We can read and write the media
			   File folder = new File(Environment.getExternalStorageDirectory() + "/"+"fivepostal");
				  // mkdir creates only the last path segment and returns false when it cannot,
				  // which leaves success false and rootpath untouched.
				  if (folder.exists()) {
					 success = true;
				  } else {
					 success = folder.mkdir();
				  }
				  if (success) {
					  // For example, with external storage at /storage/emulated/0 this sets
					  // rootpath to /storage/emulated/0/fivepostal/ with the trailing slash.
					  rootpath = folder.toString() +"/";	 
				  }
			} 
		 	
			
			// Every view below, including the tab host, is built only inside this branch.
			if(sdcard == true && success == true){

				activity_is_create = true;
				setContentView(R.layout.layout_24);
				getActionBar().setDisplayHomeAsUpEnabled(true);
				Resources res = null;
				TabHost tabs;
				String barra = getResources().getString(R.string.dot);
				
				// Container that receives every view created below, which appear top to bottom in
				// the order they are added.
				LinearLayout DetailProcess =  (LinearLayout) this.findViewById(R.id.detail_process); 
				
				
				// One round trip to the remote service chooses between the upload screen and the
				// offline message; a null result set or an exception counts as no connection.
				if(this.validateconntoapi()){ //inicia si hay conexion al webservice
					
					// Name from the first messenger row, or the text 0 when that table is empty,
					// inserted into the prompt text.
					final String nameMessenger = this.getNamemessenger(); 
					 						
						TextView titleProcess = new TextView(this);
						titleProcess.setText("Si desea subirlos datos de las GUIAS que se han procesado por parte de "+nameMessenger+", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube los datos de una o mas GUIAS"+"\n");
						titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						titleProcess.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titleProcess);
						
						// The model is opened just to count pending rows and closed at once; the
						// listing below opens it again.
						tag tag = new tag(this);
						tag.open(); 
						 // Final so the click listener can capture it; this count is taken once
						 // when the screen is built and is not refreshed after an upload.
						 final Integer counted_tag = tag.count("localstate = '1'");
						tag.close();
						
						
						
						Button btnsendform = new Button(this);
						// With three pending rows the label reads "Subir datos de 3 GUIAS".
						btnsendform.setText("Subir datos de "+counted_tag+" GUIAS");
						btnsendform.setTextSize(20);
						btnsendform.setTextColor(Color.parseColor("#ffffff"));
						btnsendform.setBackgroundColor(Color.parseColor("#6C3483"));
						btnsendform.setClickable(true);
						btnsendform.setFocusable(true);												
						btnsendform.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						DetailProcess.addView(btnsendform);    
			            
						btnsendform.setOnClickListener(new View.OnClickListener() { 
						    public void onClick(View v) {
						    	// Connectivity is probed again at click time, because it may have
						    	// changed since onCreate; if the probe throws, validateconntoapi
						    	// has already shown its own alert before this one.
						    	if(validateconntoapi()){	
						    					    	
						    		// This tests the count from screen creation, so a zero here
						    		// refuses the upload even if rows were added later, while
						    		// setTag counts again on its own and sends every row pending
						    		// at that moment.
						    		if(counted_tag>0){
							    		try {
							    			//codigo de envio
							    			String tmpidmsn = getIdmessenger();
							    			setTag(tmpidmsn); 
							    			// Shown whenever setTag returns, even if the server
							    			// refused some inserts, because a refused insert only
							    			// leaves the row pending and does not throw.
							    			showAlertmsn("Se realiza proceso de transmisión");
							    		} catch (Exception e) {
							    			System.out.println("Existio un error enviando form "+e);	
							    			showAlertmsn("Existio un error enviando form "+e);
							    		}
						    		}else{
						    			showAlertmsn("No hay datos para transmitir");
						    		}
	
						    	}else{
						    		showAlertmsn("Sin conexión a servicio, revise su conexión a internet"+"\n"+"intente mas tarde");	
						        } 
						    }
						});
						
						
						// The listing is built only when rows were pending at screen creation;
						// otherwise the screen ends with the button.
						if(counted_tag>0){						
							
							TextView titleTable = new TextView(this);
							titleTable.setText("\n"+"A continuación se listan las GUIAS procesados");
							titleTable.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
							titleTable.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(titleTable);

							TextView list_tag_tv = new TextView(this);
							list_tag_tv.setText("\nLISTADO DE GUIAS "+counted_tag);
							list_tag_tv.setTextAppearance(this, android.R.style.TextAppearance_Small);
							list_tag_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(list_tag_tv);
					
							// Shrinking and stretching all columns makes the six columns share the
							// screen width instead of overflowing it.
							TableLayout tabletag = new TableLayout(this);
							TableRow rowTitletag = new TableRow(this);
							tabletag.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT));
							tabletag.setShrinkAllColumns(true);
							tabletag.setStretchAllColumns(true);
							rowTitletag.setBackgroundColor(Color.parseColor("#6C3483"));
							
							// The six header cells line up with the six cells of each data row:
							// invoice, request_id, origin city, sender full name, destination city
							// and receiver name, in that order.
							TextView titletagtv = new TextView(this);
							titletagtv.setTextColor(Color.parseColor("#ffffff"));
							titletagtv.setText(String.valueOf("id"));
							TextView titlesendertv = new TextView(this);
							titlesendertv.setTextColor(Color.parseColor("#ffffff"));
							titlesendertv.setText(String.valueOf("Orden"));
							TextView titlereseivertv = new TextView(this);
							titlereseivertv.setTextColor(Color.parseColor("#ffffff"));
							titlereseivertv.setText(String.valueOf("Origen"));
							TextView titlesendernamtv = new TextView(this);
							titlesendernamtv.setTextColor(Color.parseColor("#ffffff"));
							titlesendernamtv.setText(String.valueOf("Rem"));
							TextView titledestinytv = new TextView(this);
							titledestinytv.setTextColor(Color.parseColor("#ffffff"));
							titledestinytv.setText(String.valueOf("Dest"));
							TextView titlereceivertv = new TextView(this);
							titlereceivertv.setTextColor(Color.parseColor("#ffffff"));
							titlereceivertv.setText(String.valueOf("Dest"));
							
							
					        rowTitletag.addView(titletagtv);
					        rowTitletag.addView(titlesendertv);
					        rowTitletag.addView(titlereseivertv);
					        rowTitletag.addView(titlesendernamtv);
					        rowTitletag.addView(titledestinytv);
					        rowTitletag.addView(titlereceivertv);
					        tabletag.addView(rowTitletag);
							
					        // Reopened because the counting step above closed the model.
					        tag.open();
					        
							// The subqueries turn the origin and destiny ids into city names. In
							// SQLite a subquery with no matching city yields NULL, and || yields
							// NULL when any of the four sender name parts is NULL.
							Cursor c_tag = tag.fetchAll(new String[]{
							        "id",
							        "tag_id",
							        "request_id",
							        "(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name",
							        "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
							        "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",
							        "receiver_name as receiver_name",
							        "invoice as invoice"									
									}, "localstate = '1'", null);
							
							String id;
							String tag_id;
							String request_id;
							String city_name;
							String fullname;
							String destiny_name;
							String receiver_name;
							String invoice;


							// moveToFirst returns false on an empty result, which skips the loop
							// and leaves only the header row in the table.
							if (c_tag.moveToFirst()) {
								do {
									id = c_tag.getString(c_tag.getColumnIndex("id")); 
									tag_id= c_tag.getString(c_tag.getColumnIndex("tag_id")); 
									request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));																
									city_name = c_tag.getString(c_tag.getColumnIndex("city_name")); 
									fullname = c_tag.getString(c_tag.getColumnIndex("fullname"));  
									destiny_name = c_tag.getString(c_tag.getColumnIndex("destiny_name"));  
									receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));  
									invoice = c_tag.getString(c_tag.getColumnIndex("invoice")); 
									

									// The length calls below expect city_name, fullname,
									// destiny_name and receiver_name to be non-null, which needs a
									// matching city for both ids and all four sender name parts
									// present.
									int observation_len = city_name.length();
									String observation_def =  city_name;
									
								    // Each of the four text cells keeps at most 10 characters: a
								    // 14-character value keeps its first 10, and a value of
								    // exactly 10 comes back whole from substring(0,10).
								    if(observation_len >= 10){
								      observation_def = city_name.substring(0,10);
								    }
								    
								    int fullname_len = fullname.length();
									String fullname_def =  fullname;
									
								    if(fullname_len >= 10){
								      fullname_def = fullname.substring(0,10);
								    }
								    
								    int destiny_name_len = destiny_name.length();
									String destiny_name_def =  destiny_name;
									
								    if(destiny_name_len >= 10){
								      destiny_name_def = destiny_name.substring(0,10);
								    }
								    
								    int receiver_name_len = receiver_name.length();
									String receiver_name_def =  receiver_name;
									
								    if(receiver_name_len >= 10){
								      receiver_name_def = receiver_name.substring(0,10);
								    }
								    	
								    		    
							        // One row per pending record; the light grey background sets
							        // data rows apart from the purple header row.
							        TableRow rowtag = new TableRow(this);
							        rowtag.setPadding(0, 0, 0, 0);
							        rowtag.setBackgroundColor(Color.LTGRAY);
							        
							        
									TextView tagidtv= new TextView(this);
									tagidtv.setTextColor(Color.parseColor("#00348c"));
									// The small text size of 8 applies to every data cell, so
									// truncated values fit in six narrow columns.
									tagidtv.setTextSize(8);
									tagidtv.setText(String.valueOf(invoice));
									TextView sender_name_tagtv = new TextView(this);
									sender_name_tagtv.setTextColor(Color.parseColor("#00348c"));
									sender_name_tagtv.setTextSize(8);
									sender_name_tagtv.setText(String.valueOf(request_id));
									TextView reseiver_name_tagtv = new TextView(this);
									reseiver_name_tagtv.setTextColor(Color.parseColor("#00348c"));
									reseiver_name_tagtv.setTextSize(8);
									reseiver_name_tagtv.setText(String.valueOf(observation_def));
									TextView fullname_tagtv = new TextView(this);
									fullname_tagtv.setTextColor(Color.parseColor("#00348c"));
									fullname_tagtv.setTextSize(8);
									fullname_tagtv.setText(String.valueOf(fullname_def));
									TextView destiny_tagtv = new TextView(this);
									destiny_tagtv.setTextColor(Color.parseColor("#00348c"));
									destiny_tagtv.setTextSize(8);
									destiny_tagtv.setText(String.valueOf(destiny_name_def));
									TextView receiver_nametv = new TextView(this);
									receiver_nametv.setTextColor(Color.parseColor("#00348c"));
									receiver_nametv.setTextSize(8);
									receiver_nametv.setText(String.valueOf(receiver_name_def));
									
						            
									rowtag.addView(tagidtv);
							        rowtag.addView(sender_name_tagtv);
							        rowtag.addView(reseiver_name_tagtv);
							        rowtag.addView(fullname_tagtv);
							        rowtag.addView(destiny_tagtv);
							        rowtag.addView(receiver_nametv);
							        tabletag.addView(rowtag);
								} while (c_tag.moveToNext());
							}
							// The cursor is closed before the model that produced it.
							c_tag.close();
							tag.close();
							// The table is added after both caption views, so it appears below
							// them and above the spacer.
							DetailProcess.addView(tabletag);	
							
							TextView space_two_tv = new TextView(this);
							space_two_tv.setText("\n");
							space_two_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
							space_two_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space_two_tv);
							
							
						}
							
						
					
				} else {
					// The alert and the red text are both shown when the probe fails; if the probe
					// failed by exception, its own alert is already open, so two dialogs stack.
					this.showAlertmsn("Sin conexión a servicio, revise su conexión a internet"+"\n"+"intente mas tarde");
					
					TextView titleProcess = new TextView(this);
					titleProcess.setText("No hay conexión, intente mas tarde");
					titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
					titleProcess.setTextColor(Color.parseColor("#c10015"));
					DetailProcess.addView(titleProcess);
				}
							
			 
				
				
				
				// inicio de tabs			
				res = this.getResources();
				tabs = (TabHost) this.findViewById(android.R.id.tabhost);
				// setup must run before addTab because the TabHost is found with findViewById
				// rather than supplied by a TabActivity.
				tabs.setup();
		
				// A single tab whose content is the existing tab1 view from the layout, so the tab
				// strip only adds a label and icon above it.
				TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
				spec.setContent(R.id.tab1);
				spec.setIndicator("Pendientes ",res.getDrawable(R.drawable.pass_1));
				tabs.addTab(spec);
	
			}
	 }
	 
	 
	 
	 
	/**
	 * Uploads every local row with localstate 1, one INSERT per row, and deletes a row locally
	 * only after MysqlConnect.insertUpdateSql reports success, so refused rows stay pending for
	 * the next click. The model stays open for the whole loop and is closed on both the normal and
	 * the exception path.
	 */
	private void setTag(String user_creator){
		
		tag tag = new tag(this);
        tag.open();        
        // Counted again here, independent of the count shown on screen, so an empty table sends
        // nothing and only closes the model.
        Integer count = tag.count("localstate = '1'");
		
		if(count>0){
			Cursor c_tag = null;
			 try {
			        
					// This projection must name every column read with getColumnIndex below; a
					// missing name makes getColumnIndex return -1, and getString(-1) then throws
					// into the catch block.
					c_tag = tag.fetchAll(new String[]{
							"id",
							"tag_id",
							"request_id",
							"origin",
							"sender_identification",
							"sender_type_document_id",
							"sender_identification_city_id",
							"sender_first_name",
							"sender_first_name_two",
							"sender_last_name",
							"sender_last_name_two",							
							"sender_address",
							"sender_address_city_id",
							"sender_contact",
							"sender_mail",
							"sender_mobile",
							"sender",
							"destiny",
							"receiver_identification",
							"receiver_type_document_id",
							"receiver_name",
							"receiver_address",
							"receiver_contact",
							"receiver_mail",
							"receiver_mobile",
							"receiver",
							"tag_observation",
							"tag_keyexternal",
							"tag_type_package",
							"tag_type_product_code",
							"tag_weight",
							"tag_item",
							"tag_length",
							"tag_wide",
							"tag_height",
							"tag_weight_volume",
							"tag_weight_real",
							"tag",
							"value_declared_value",
							"value_load_value",
							"value_value_sure",
							"value_value_others",
							"value_value_total",
							"value_expected_rate",
							"value_discount",
							"value_credit",
							"value_cut",
							"typeservice_tag_id",
							"value",
							"invoice",
							"localstate",
							"gpslatitude",
							"gpslongitude",
							"gpsaccuracy",
							"gpstime",
							"gpsaltitude",
							"dateTimeTake",
							"dateTimeI",
							"dateTimeO",
							"countedImages",
							"plot_sender",
							"plot_receiver",
							"plot_tag",
							"plot_value",
							"is_corporative",
							"departmentemmiter_id",
							"type_ware_id",
							"type_transport_id",
							"is_cage",
							"is_consigment_note",
							"percent_discount_max",
							"tag_weight_invoice",
							"conversion_factor",
							"value_declared_min",
							"danger_value",
							"animal_value",
							"cage_value",
							"consigment_note_value",
							"percent_discount",
							"value_kilo",
							"value_additional_kilo",
							"total_fees",
							"value_by_box",
							"total_insurance",
							"total",
							"send_value_others",
							"value_discount_max"
							}, "localstate = 1", null);
							
							String id;
							String tag_id; 
							String request_id; 
							String origin; 
							String sender_identification; 
							String sender_type_document_id; 
							String sender_identification_city_id; 
							String sender_first_name; 
							String sender_first_name_two; 
							String sender_last_name; 
							String sender_last_name_two; 
							String sender_address; 
							String sender_address_city_id; 
							String sender_contact; 
							String sender_mail; 
							String sender_mobile; 
							String sender; 
							String destiny; 
							String receiver_identification; 
							String receiver_type_document_id; 
							String receiver_name; 
							String receiver_address; 
							String receiver_contact; 
							String receiver_mail; 
							String receiver_mobile; 
							String receiver; 
							String tag_observation; 
							String tag_keyexternal; 
							String tag_type_package; 
							String tag_type_product_code; 
							String tag_weight; 
							String tag_item; 
							String tag_length; 
							String tag_wide; 
							String tag_height; 
							String tag_weight_volume; 
							String tag_weight_real; 
							String _tag; 
							String value_declared_value; 
							String value_load_value; 
							String value_value_sure; 
							String value_value_others; 
							String value_value_total; 
							String value_expected_rate; 
							String value_discount; 
							String value_credit; 
							String value_cut; 
							String typeservice_tag_id; 
							String value; 
							String invoice;  
							String localstate;  
							String gpslatitude; 
							String gpslongitude; 
							String gpsaccuracy; 
							String gpstime;
							String gpsaltitude;
							String dateTimeTake;
							String dateTimeI; 
							String dateTimeO; 
							String countedImages; 
							String plot_sender; 
							String plot_receiver; 
							String plot_tag; 
							String plot_value; 
							String is_corporative; 
							String departmentemmiter_id; 
							String type_ware_id; 
							String type_transport_id; 
							String is_cage; 
							String is_consigment_note; 
							String percent_discount_max; 
							String tag_weight_invoice; 
							String conversion_factor; 
							String value_declared_min; 
							String danger_value; 
							String animal_value; 
							String cage_value; 
							String consigment_note_value; 
							String percent_discount; 
							String value_kilo; 
							String value_additional_kilo; 
							String total_fees; 
							String value_by_box; 
							String total_insurance; 
							String total;  
							String send_value_others;   
							String value_discount_max;    
							Boolean success = false;
							
							// All values are read as strings whatever their stored type, and each
							// goes through sqlLiteral below.
							if (c_tag.moveToFirst()) {
								do {
									id = c_tag.getString(c_tag.getColumnIndex("id")); 		
									tag_id= c_tag.getString(c_tag.getColumnIndex("tag_id")); 		
									request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
									origin= c_tag.getString(c_tag.getColumnIndex("origin")); 	
									sender_identification= c_tag.getString(c_tag.getColumnIndex("sender_identification")); 	
									sender_type_document_id= c_tag.getString(c_tag.getColumnIndex("sender_type_document_id")); 	
									sender_identification_city_id= c_tag.getString(c_tag.getColumnIndex("sender_identification_city_id")); 	
									sender_first_name = c_tag.getString(c_tag.getColumnIndex("sender_first_name"));
									sender_first_name_two = c_tag.getString(c_tag.getColumnIndex("sender_first_name_two"));
									sender_last_name = c_tag.getString(c_tag.getColumnIndex("sender_last_name"));
									sender_last_name_two = c_tag.getString(c_tag.getColumnIndex("sender_last_name_two"));
									sender_address = c_tag.getString(c_tag.getColumnIndex("sender_address"));
									sender_address_city_id= c_tag.getString(c_tag.getColumnIndex("sender_address_city_id")); 	
									sender_contact = c_tag.getString(c_tag.getColumnIndex("sender_contact"));
									sender_mail = c_tag.getString(c_tag.getColumnIndex("sender_mail"));
									sender_mobile = c_tag.getString(c_tag.getColumnIndex("sender_mobile"));
									sender= c_tag.getString(c_tag.getColumnIndex("sender")); 	
									destiny= c_tag.getString(c_tag.getColumnIndex("destiny")); 	
									receiver_identification= c_tag.getString(c_tag.getColumnIndex("receiver_identification")); 		
									receiver_type_document_id= c_tag.getString(c_tag.getColumnIndex("receiver_type_document_id")); 	
									receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
									receiver_address = c_tag.getString(c_tag.getColumnIndex("receiver_address"));
									receiver_contact = c_tag.getString(c_tag.getColumnIndex("receiver_contact"));
									receiver_mail = c_tag.getString(c_tag.getColumnIndex("receiver_mail"));
									receiver_mobile = c_tag.getString(c_tag.getColumnIndex("receiver_mobile"));
									receiver= c_tag.getString(c_tag.getColumnIndex("receiver")); 
									tag_observation= c_tag.getString(c_tag.getColumnIndex("tag_observation")); 	
									tag_keyexternal= c_tag.getString(c_tag.getColumnIndex("tag_keyexternal")); 	
									tag_type_package= c_tag.getString(c_tag.getColumnIndex("tag_type_package")); 	
									tag_type_product_code= c_tag.getString(c_tag.getColumnIndex("tag_type_product_code")); 	
									tag_weight = c_tag.getString(c_tag.getColumnIndex("tag_weight"));
									tag_item = c_tag.getString(c_tag.getColumnIndex("tag_item"));
									tag_length = c_tag.getString(c_tag.getColumnIndex("tag_length"));
									tag_wide = c_tag.getString(c_tag.getColumnIndex("tag_wide"));
									tag_height = c_tag.getString(c_tag.getColumnIndex("tag_height"));
									tag_weight_volume = c_tag.getString(c_tag.getColumnIndex("tag_weight_volume"));
									tag_weight_real= c_tag.getString(c_tag.getColumnIndex("tag_weight_real")); 	
									// Named _tag so it does not clash with the local model
									// variable called tag.
									_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
									value_declared_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));
									value_load_value = c_tag.getString(c_tag.getColumnIndex("value_load_value"));
									value_value_sure = c_tag.getString(c_tag.getColumnIndex("value_value_sure"));
									value_value_others = c_tag.getString(c_tag.getColumnIndex("value_value_others"));
									value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
									value_expected_rate= c_tag.getString(c_tag.getColumnIndex("value_expected_rate")); 	
									value_discount = c_tag.getString(c_tag.getColumnIndex("value_discount"));
									value_credit = c_tag.getString(c_tag.getColumnIndex("value_credit"));
									value_cut= c_tag.getString(c_tag.getColumnIndex("value_cut")); 		
									typeservice_tag_id= c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id")); 	
									value = c_tag.getString(c_tag.getColumnIndex("value"));
									invoice = c_tag.getString(c_tag.getColumnIndex("invoice"));
									localstate = c_tag.getString(c_tag.getColumnIndex("localstate"));
									gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));
									gpslongitude= c_tag.getString(c_tag.getColumnIndex("gpslongitude")); 	
									gpsaccuracy = c_tag.getString(c_tag.getColumnIndex("gpsaccuracy"));
									gpstime = c_tag.getString(c_tag.getColumnIndex("gpstime"));
									gpsaltitude = c_tag.getString(c_tag.getColumnIndex("gpsaltitude"));
									dateTimeTake= c_tag.getString(c_tag.getColumnIndex("dateTimeTake")); 	
									dateTimeI= c_tag.getString(c_tag.getColumnIndex("dateTimeI")); 		
									dateTimeO = c_tag.getString(c_tag.getColumnIndex("dateTimeO"));
									countedImages = c_tag.getString(c_tag.getColumnIndex("countedImages"));
									plot_sender= c_tag.getString(c_tag.getColumnIndex("plot_sender")); 	
									plot_receiver= c_tag.getString(c_tag.getColumnIndex("plot_receiver")); 		
									plot_tag= c_tag.getString(c_tag.getColumnIndex("plot_tag")); 		
									plot_value = c_tag.getString(c_tag.getColumnIndex("plot_value"));
									is_corporative = c_tag.getString(c_tag.getColumnIndex("is_corporative"));
									departmentemmiter_id = c_tag.getString(c_tag.getColumnIndex("departmentemmiter_id"));
									type_ware_id= c_tag.getString(c_tag.getColumnIndex("type_ware_id")); 
									type_transport_id= c_tag.getString(c_tag.getColumnIndex("type_transport_id")); 
									is_cage = c_tag.getString(c_tag.getColumnIndex("is_cage"));
									is_consigment_note = c_tag.getString(c_tag.getColumnIndex("is_consigment_note"));
									percent_discount_max= c_tag.getString(c_tag.getColumnIndex("percent_discount_max")); 		
									tag_weight_invoice= c_tag.getString(c_tag.getColumnIndex("tag_weight_invoice")); 		
									conversion_factor= c_tag.getString(c_tag.getColumnIndex("conversion_factor")); 	
									value_declared_min = c_tag.getString(c_tag.getColumnIndex("value_declared_min"));
									danger_value = c_tag.getString(c_tag.getColumnIndex("danger_value"));
									animal_value= c_tag.getString(c_tag.getColumnIndex("animal_value")); 	
									cage_value= c_tag.getString(c_tag.getColumnIndex("cage_value")); 	
									consigment_note_value= c_tag.getString(c_tag.getColumnIndex("consigment_note_value")); 	
									percent_discount = c_tag.getString(c_tag.getColumnIndex("percent_discount"));
									value_kilo = c_tag.getString(c_tag.getColumnIndex("value_kilo"));
									value_additional_kilo = c_tag.getString(c_tag.getColumnIndex("value_additional_kilo"));
									total_fees= c_tag.getString(c_tag.getColumnIndex("total_fees")); 		
									value_by_box= c_tag.getString(c_tag.getColumnIndex("value_by_box")); 		
									total_insurance = c_tag.getString(c_tag.getColumnIndex("total_insurance"));
									total = c_tag.getString(c_tag.getColumnIndex("total"));
									send_value_others= c_tag.getString(c_tag.getColumnIndex("send_value_others")); 	
									value_discount_max= c_tag.getString(c_tag.getColumnIndex("value_discount_max")); 	
									success = false;
									
									// The INSERT column list and VALUES list must stay in the same
									// order. The first two values are the server's NOW() for
									// created_at and user_creator, then the local id goes into
									// _id. sqlLiteral turns a null local value into an unquoted
									// NULL and any other value into a quoted string, and the
									// finished statement goes through MysqlConnect.compress before
									// it is sent.
									String sql  = MysqlConnect.compress("INSERT INTO "
										       	   + "fivepostalmobile_tag "
											       + "(created_at, "
											       + "user_creator, "
											       + "_id, "
											       + "tag_id, "
											       + "request_id, "
											       + "origin, "
											       + "sender_identification, "
											       + "sender_type_document_id, "
											       + "sender_identification_city_id, "
											       + "sender_first_name, "
											       + "sender_first_name_two, "
											       + "sender_last_name, "
											       + "sender_last_name_two, "
											       + "sender_address, "
											       + "sender_address_city_id, "
											       + "sender_contact, "
											       + "sender_mail, "
											       + "sender_mobile, "
											       + "sender, "
											       + "destiny, "
											       + "receiver_identification, "
											       + "receiver_type_document_id, "
											       + "receiver_name, "
											       + "receiver_address, "
											       + "receiver_contact, "
											       + "receiver_mail, "
											       + "receiver_mobile, "
											       + "receiver, "
											       + "tag_observation, "
											       + "tag_keyexternal, "
											       + "tag_type_package, "
											       + "tag_type_product_code, "
											       + "tag_weight, "
											       + "tag_item, "
											       + "tag_length, "
											       + "tag_wide, "
											       + "tag_height, "
											       + "tag_weight_volume, "
											       + "tag_weight_real, "
											       + "tag, "
											       + "value_declared_value, "
											       + "value_load_value, "
											       + "value_value_sure, "
											       + "value_value_others, "
											       + "value_value_total, "
											       + "value_expected_rate, "
											       + "value_discount, "
											       + "value_credit, "
											       + "value_cut, "
											       + "typeservice_tag_id, "
											       + "value, "
											       + "invoice, "
											       + "localstate, "
											       + "gpslatitude, "
											       + "gpslongitude, "
											       + "gpsaccuracy, "
											       + "gpstime, "
											       + "gpsaltitude, "
											       + "dateTimeTake, "
											       + "dateTimeI, "
											       + "dateTimeO, "
											       + "countedImages, "
											       + "plot_sender, "
											       + "plot_receiver, "
											       + "plot_tag, "
											       + "plot_value, "
											       + "is_corporative, "
											       + "departmentemmiter_id, "
											       + "type_ware_id, "
											       + "type_transport_id, "
											       + "is_cage, "
											       + "is_consigment_note, "
											       + "percent_discount_max, "
											       + "tag_weight_invoice, "
											       + "conversion_factor, "
											       + "value_declared_min, "
											       + "danger_value, "
											       + "animal_value, "
											       + "cage_value, "
											       + "consigment_note_value, "
											       + "percent_discount, "
											       + "value_kilo, "
											       + "value_additional_kilo, "
											       + "total_fees, "
											       + "value_by_box, "
											       + "total_insurance, "
											       + "total, "
											       + "send_value_others, "
											       + "value_discount_max "
								
											       + ") VALUES (NOW(), "
											       + sqlLiteral(user_creator)+", "
											       + sqlLiteral(id)+", "
											       + sqlLiteral(tag_id)+", "
											       + sqlLiteral(request_id)+", "
											       + sqlLiteral(origin)+", "
											       + sqlLiteral(sender_identification)+", "
											       + sqlLiteral(sender_type_document_id)+", "
											       + sqlLiteral(sender_identification_city_id)+", "
											       + sqlLiteral(sender_first_name)+", "
											       + sqlLiteral(sender_first_name_two)+", "
											       + sqlLiteral(sender_last_name)+", "
											       + sqlLiteral(sender_last_name_two)+", "
											       + sqlLiteral(sender_address)+", "
											       + sqlLiteral(sender_address_city_id)+", "
											       + sqlLiteral(sender_contact)+", "
											       + sqlLiteral(sender_mail)+", "
											       + sqlLiteral(sender_mobile)+", "
											       + sqlLiteral(sender)+", "
											       + sqlLiteral(destiny)+", "
											       + sqlLiteral(receiver_identification)+", "
											       + sqlLiteral(receiver_type_document_id)+", "
											       + sqlLiteral(receiver_name)+", "
											       + sqlLiteral(receiver_address)+", "
											       + sqlLiteral(receiver_contact)+", "
											       + sqlLiteral(receiver_mail)+", "
											       + sqlLiteral(receiver_mobile)+", "
											       + sqlLiteral(receiver)+", "
											       + sqlLiteral(tag_observation)+", "
											       + sqlLiteral(tag_keyexternal)+", "
											       + sqlLiteral(tag_type_package)+", "
											       + sqlLiteral(tag_type_product_code)+", "
											       + sqlLiteral(tag_weight)+", "
											       + sqlLiteral(tag_item)+", "
											       + sqlLiteral(tag_length)+", "
											       + sqlLiteral(tag_wide)+", "
											       + sqlLiteral(tag_height)+", "
											       + sqlLiteral(tag_weight_volume)+", "
											       + sqlLiteral(tag_weight_real)+", "
											       + sqlLiteral(_tag)+", "
											       + sqlLiteral(value_declared_value)+", "
											       + sqlLiteral(value_load_value)+", "
											       + sqlLiteral(value_value_sure)+", "
											       + sqlLiteral(value_value_others)+", "
											       + sqlLiteral(value_value_total)+", "
											       + sqlLiteral(value_expected_rate)+", "
											       + sqlLiteral(value_discount)+", "
											       + sqlLiteral(value_credit)+", "
											       + sqlLiteral(value_cut)+", "
											       + sqlLiteral(typeservice_tag_id)+", "
											       + sqlLiteral(value)+", "
											       + sqlLiteral(invoice)+", "
											       + sqlLiteral(localstate)+", "
											       + sqlLiteral(gpslatitude)+", "
											       + sqlLiteral(gpslongitude)+", "
											       + sqlLiteral(gpsaccuracy)+", "
											       + sqlLiteral(gpstime)+", "
											       + sqlLiteral(gpsaltitude)+", "
											       + sqlLiteral(dateTimeTake)+", "
											       + sqlLiteral(dateTimeI)+", "
											       + sqlLiteral(dateTimeO)+", "
											       + sqlLiteral(countedImages)+", "
											       + sqlLiteral(plot_sender)+", "
											       + sqlLiteral(plot_receiver)+", "
											       + sqlLiteral(plot_tag)+", "
											       + sqlLiteral(plot_value)+", "
											       + sqlLiteral(is_corporative)+", "
											       + sqlLiteral(departmentemmiter_id)+", "
											       + sqlLiteral(type_ware_id)+", "
											       + sqlLiteral(type_transport_id)+", "
											       + sqlLiteral(is_cage)+", "
											       + sqlLiteral(is_consigment_note)+", "
											       + sqlLiteral(percent_discount_max)+", "
											       + sqlLiteral(tag_weight_invoice)+", "
											       + sqlLiteral(conversion_factor)+", "
											       + sqlLiteral(value_declared_min)+", "
											       + sqlLiteral(danger_value)+", "
											       + sqlLiteral(animal_value)+", "
											       + sqlLiteral(cage_value)+", "
											       + sqlLiteral(consigment_note_value)+", "
											       + sqlLiteral(percent_discount)+", "
											       + sqlLiteral(value_kilo)+", "
											       + sqlLiteral(value_additional_kilo)+", "
											       + sqlLiteral(total_fees)+", "
											       + sqlLiteral(value_by_box)+", "
											       + sqlLiteral(total_insurance)+", "
											       + sqlLiteral(total)+", "
											       + sqlLiteral(send_value_others)+", "
											       + sqlLiteral(value_discount_max)+" "
											       + ")");
									// Deleting only after a successful insert means a failed
									// insert leaves the row for a later upload; if the delete does
									// not remove the row, the next upload sends it again.
									if(MysqlConnect.insertUpdateSql(sql)){
										tag.delete(id); 
									}
									
								} while (c_tag.moveToNext());
							}  
							c_tag.close();
					
				}catch(Exception e){
					// Rows inserted and deleted before the failure stay uploaded, and the rest
					// remain pending with localstate 1.
					System.out.println("No se realiza proceso de post tag "+e);
					if(c_tag != null){
						c_tag.close();
					}
					tag.close();
					// Rethrown unchecked so the click handler's catch can show the error; the
					// model and cursor are already closed at this point.
					throw new RuntimeException(e);
				}  	
			}
			// Reached on the normal path and when nothing was pending; the exception path has
			// already closed the model and left by rethrowing.
			tag.close();
		
		
	}
	
	
	// escapa comillas y barras invertidas para valores entre comillas simples en SQL; null se mantiene
	private static String escapeSql(String value){
		if(value == null){
			return null;
		}
		// For example, O'Brien becomes O''Brien and a\b becomes a\\b; with MySQL's default
		// escaping, a doubled quote or backslash inside single quotes is read as one literal
		// character.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	// NULL de SQL para un valor null; si no, el valor escapado entre comillas simples
	private static String sqlLiteral(String value){
		// For example, null gives NULL with no quotes, and O'Brien gives 'O''Brien' including the
		// outer quotes, ready to be placed in the VALUES list.
		return value == null ? "NULL" : "'"+escapeSql(value)+"'";
	}
	
	
	
	/**
	 * Returns false only when the probe query returns a null result set or throws; an empty but
	 * non-null result still counts as connected.
	 */
	private boolean validateconntoapi(){
		
		boolean response = true;
		try{ 
            String sqlConn = "SELECT count(*) FROM version WHERE 1 ";
            
            	String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
	            ArrayList<HashMap<String, Object>> tempResults = new ArrayList<HashMap<String, Object>>();
	            
            	tempResults = MysqlConnect.rowsetSql(sqlprocesscodificate);
            	if (tempResults == null){ //sin respuesta del servicio
            		response = false;
            	}	
            	
        }catch (Exception e) { 
        	System.out.println("Without Connection to WS(ParcelHub)"+e);
        	// The raw exception text is shown to the user here, before the caller shows its own
        	// no-connection message.
        	this.showAlertmsn(""+e);
        	response = false;
        }
		
		return response;
		
	}
	
	
	
	/**
	 * Each call builds and shows a new dialog whose only button dismisses it, so repeated calls
	 * stack dialogs.
	 */
	public void showAlertmsn(String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
            	dialog.dismiss();
            	return;
            }
        }); 
        ad.setMessage(message);
        ad.show();
    }
	
	
	/**
	 * Receives updates from whichever provider onCreate registered; only onLocationChanged
	 * inspects its argument.
	 */
	private class MyLocationListener implements LocationListener {
         
        @SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
             
                        
            // getAccuracy is in metres, and this condition accepts fixes with an accuracy above 0
            // and at most 50 m; the branch stores nothing, so updates change no state in this
            // activity.
            if(location.getAccuracy()<=50 && location.getAccuracy()> 0){
            	
            }
        }
 
        public void onStatusChanged(String provider, int status, Bundle extras) {
             
        }
 
        public void onProviderEnabled(String provider) {
             
        }
 
        public void onProviderDisabled(String provider) {
             
        }
         
    }
    /**
     * Called from onDestroy; it unregisters the listener only when both references are set, then
     * drops the manager reference so that a repeated call does nothing.
     */
    public void removeListeners() {
        if(locationManager != null && MyLocationListener!= null) {
            locationManager.removeUpdates(MyLocationListener);
        }
        if(locationManager != null) {
            locationManager = null;
        }
    }
    
    
    /**
     * Returns messengerid from the first row the unordered query yields, or the text 0 when the
     * messenger table is empty; the shared msn model and the cursor are closed on both branches.
     */
    private String getIdmessenger(){
		msn.open();
		String tmpmsnid = "0";
		Cursor c = msn.fetchAll(new String[]{
				"messengerid"
				}, null, null);
		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
			msn.close();		
			c.close();
		} else {
			msn.close();		
			c.close();
		}
		
	
		return tmpmsnid;
		
	}
    
    /**
     * Same pattern for city_id, with a local MessengerModel that shadows the field; returns the
     * text 0 when no row exists.
     */
    private String getftcityid(){
    	MessengerModel msn = new MessengerModel(this);
		msn.open();
		String tmpcityid = "0";
		Cursor c = msn.fetchAll(new String[]{
				"city_id"
				}, null, null);
		if (c.moveToFirst()) {
			tmpcityid = c.getString(c.getColumnIndex("city_id"));
			msn.close();		
			c.close();
		} else {
			msn.close();		
			c.close();
		}
		
	
		return tmpcityid;
		
	}
    
    
    /**
     * Same pattern for nameuser, again with its own MessengerModel; the default is the text 0,
     * which the prompt then shows in place of a name.
     */
    private String getNamemessenger(){
    	MessengerModel msn = new MessengerModel(this);
		msn.open();
		String tmpmsnid = "0";
		Cursor c = msn.fetchAll(new String[]{
				"nameuser"
				}, null, null);
		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
			msn.close();		
			c.close();
		} else {
			msn.close();		
			c.close();
		}
		
	
		return tmpmsnid;
		
	}

}
