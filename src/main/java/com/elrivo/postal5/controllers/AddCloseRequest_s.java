/*
 * Shows one pickup request from the local database and the shipments already created for it,
 * building the whole screen in code inside a single-tab TabHost. onCreate does all the work in a
 * fixed order: it locks portrait orientation, creates the model helpers, starts location
 * listening, checks that the external "fivepostal" folder exists or can be made, and only then
 * reads the "id" extra and renders the screen. The request's fields are copied into instance
 * fields and shown as text rows. Each active shipment gets edit and delete buttons, and the screen
 * also has buttons to create a shipment or close the request; these buttons open RequestSet_s,
 * RequestDelete_s or CloseRequest_s with the request id in a Bundle. Every id is put into SQL
 * conditions through sqlLiteral, and onDestroy unregisters the location listener and clears the
 * static creation flag.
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
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import java.io.File;

/**
 * A single Activity holds the rendering, the click handlers, the location listener and the small
 * lookup helpers, so all state lives in instance fields that onCreate sets once.
 */
public class AddCloseRequest_s extends Activity{

		
	/**
	 * Static reference to the most recently created instance, assigned in onCreate even before
	 * super.onCreate runs; other code can reach this screen through it.
	 */
	public static Activity AddCloseRequest_s;
	/**
	 * Passed to requestLocationUpdates as the minimum distance, which the platform reads in
	 * meters, so a move of 1 meter is enough to deliver a new fix.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;

	 /**
	  * Minimum interval between location updates, in milliseconds as requestLocationUpdates
	  * expects: at most about one fix per second.
	  */
	 private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	    
	/**
	 * True once external storage reports MEDIA_MOUNTED; reset to false at the start of every
	 * onCreate.
	 */
	boolean sdcard;
	/**
	 * True when the fivepostal folder already existed or mkdir created it; the screen is only
	 * built when both this and sdcard are true.
	 */
	boolean success;
	 
	/**
	 * Static, so it is shared by all instances; set true only after storage checks pass and reset
	 * in onDestroy.
	 */
	static boolean activity_is_create = false;
	
	/**
	 * Model helpers are created in onCreate with this Activity as context and opened and closed
	 * around each query, never left open between steps.
	 */
	postal postal;
	
	request request;
	
	 /**
	  * Request id taken from the "id" intent extra; it feeds every query on this screen and every
	  * Bundle passed to the next screens.
	  */
	 String id;
	 
	 /**
	  * Fields from here on hold the request row's columns, filled from the cursor in onCreate;
	  * they stay null when no row matches the id.
	  */
	 String request_id;		    
	 String type_state_request_name;		    
	 String type_service_name;		    
	 String user_name;		    
	 String dependence_name;		    
	 String datetime_in;		    
	 String client_name;		    
	 String client_address;		    
	 String client_contact;		    
	 String client_mobile;		    		    
	 String datetime_now;		    
	 String date_request;		    
	 String address_collection;		    
	 String observation_collection;		    
	 String city_name;		    
	 String description;		    
	 String enabled_name;		    
	 String type_vehicle_name;		    
	 String weight;		    
	 String datetimerequest;		    
	 String name;		    
	 String contact;		    
	 String files;		    
	 String additional_service;		    
	 String phone;		    
	 String electronic_invoice;		    
		    
	 
	 /**
	  * Image model created in onCreate; the image cleanup below builds its own image_tag instances
	  * rather than using this one.
	  */
	 imageModel conn_image;
	 String image_id;
	 String dateTimeI;
	 String driver_name;
	 String vehicle_name;
	 String user_id;
	 String account;
	 /**
	  * Label computed from the is_corporative column, defaulting to the natural-person text.
	  */
	 String name_corporative;
	 String department_name;
	
	city city;
	
	identification_type identification_type;
	
	 /**
	  * Static, so it keeps its last value across instances; set to the folder path with a trailing
	  * slash only when the folder check succeeds.
	  */
	 private static String rootpath = "";
	
	 
	 tag tag;
	 String data_tag_id = null;
	
	 /**
	  * Held so removeListeners can unregister MyLocationListener; set to null after removal.
	  */
	 protected LocationManager locationManager;
		private LocationListener MyLocationListener;
		
	/**
	 * No work beyond the superclass; the screen is built once in onCreate and not refreshed on
	 * resume.
	 */
	@Override
	public void onResume() { 
	 super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		removeListeners();

      // Only a true flag is reset, so an instance whose storage checks failed leaves the value as
      // it found it.
      if (activity_is_create) {
          activity_is_create = false;
      }
	 }

	@SuppressLint("NewApi")
	@Override
		public void onCreate(Bundle savedInstanceState) {              
			// Orientation is fixed before super.onCreate so the screen is never laid out in
			// landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Published before any other setup, so the static reference points at this instance
			// even if later steps return early.
			AddCloseRequest_s = this; 
	        super.onCreate(savedInstanceState);
	        
	        // Both storage flags are reset here so a recreated Activity does not inherit results
	        // from an earlier check.
	        sdcard = false;
			success = false;
			
			// Each model gets this Activity as its context; none are opened yet, queries open them
			// as needed.
			postal = new postal(this);
			request = new request(this);
			conn_image = new imageModel(this);
			city = new city(this);
			identification_type = new identification_type(this);
			tag = new tag(this);
			
		        // If the tracker reports that location cannot be obtained, it is asked to show its
		        // settings alert; onCreate still continues either way.
		        GPSTracker gps = new GPSTracker(this);
	        // Check if GPS enabled
	        if (!gps.canGetLocation()) {
	            // Can't get location.
	            // GPS or network is not enabled.
	            // Ask user to enable GPS/network in settings.
	            gps.showSettingsAlert();
	        	
	        }
	             // Listen for location updates
	        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
	        // The listener is created even if no provider ends up enabled, so removeListeners
	        // always has an object to unregister.
	        MyLocationListener = new MyLocationListener();
	            
	        // The network provider is preferred; GPS is used only when network is disabled, and
	        // with neither enabled no updates are requested.
	        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

		        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
		                MINIMUM_TIME_BETWEEN_UPDATES,
		                MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
		                MyLocationListener);

	        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

		        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
		                MINIMUM_TIME_BETWEEN_UPDATES,
		                MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
		                MyLocationListener);
	        }
	        
	    	// Storage state is read once; anything other than MEDIA_MOUNTED leaves sdcard false
	    	// and skips the whole screen.
	    	String state = Environment.getExternalStorageState();		     
	    	if (Environment.MEDIA_MOUNTED.equals(state)) {
	     		sdcard = true;
	     		// Folder sits directly under the external storage root, e.g. "<root>/fivepostal".
	     		File folder = new File(Environment.getExternalStorageDirectory()+"/fivepostal");
	     		if (folder.exists()) {
	     			success = true;
	     		} else {
	     			// mkdir returns false if the folder cannot be created, which leaves success
	     			// false and stops rendering.
	     			success = folder.mkdir();
	     		}
	     		if (success) {
	     			// The trailing slash lets callers append a file name directly, e.g. rootpath +
	     			// "x.jpg".
	     			rootpath = folder.toString() + "/";
	     		} 
	     	}   

	        // When storage is unavailable nothing below runs and no layout is ever set.
	        if (sdcard && success) {
	        	
	        	activity_is_create = true;	           	
					
				// Without extras the id is never read and the screen stays empty.
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					
					id = extras.getString("id");
						
					// The postal model is opened only for this count and closed at once; its count
					// decides between rendering and the sync alert.
					postal.open();
					Integer counted_postal = postal.count(null);
					postal.close();
						if (counted_postal > 0) {
							// The layout must provide detail_process, android.R.id.tabhost and
							// R.id.tab1, since all three are looked up below.
							setContentView(R.layout.layout_24);
							
							
							getActionBar().setDisplayHomeAsUpEnabled(true);
							
							// This string resource is inserted into the section title below.
							String dots = getResources().getString(R.string.dotsinglerequest);
							
							// Every row, ruler, spacer and button below is appended to this
							// container in order, so the order of addView calls is the order on
							// screen.
							LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process); 
							
								request.open();
								// Only rows whose id equals the escaped extra match; for id "12"
								// the condition is id='12', and a null id gives id=NULL, which
								// matches no row in SQL.
								Cursor c = request.fetchAll(new String[] {"id","type_state_request_name","type_service_name","user_name","dependence_name","datetime_in","client_name","client_address",
										"client_contact","client_mobile","datetime_in","datetime_now","date_request","address_collection","observation_collection",
										"city_name","description","enabled_name","type_vehicle_name","weight","datetimerequest","name","contact","files","additional_service",
										"phone","electronic_invoice","vehicle_name","driver_name","local_state","countedImages","is_corporative","department_name"}, "id="+sqlLiteral(id), null);
								// Only the first matching row is read; with no match the detail
								// rows are skipped, but the buttons and shipment list below are
								// still added.
								if (c.moveToFirst()) {
									String localstate = c.getString(c.getColumnIndex("local_state"));
									if (localstate.equals("0")) {
									} else if (localstate.equals("2")) {
									}
									
									// Only an is_corporative value of exactly "1" switches the
									// label to the corporate one; any other value keeps the
									// default.
									name_corporative = "Persona natural";
									String is_corporative = c.getString(c.getColumnIndex("is_corporative"));
									if (is_corporative.equals("1")) {
										name_corporative = "Cliente corporativo";
									}

							        // Each column is looked up by name, so the projection above
							        // must keep these exact column names.
							        request_id = c.getString(c.getColumnIndex("id"));		            
							        request_id = c.getString(c.getColumnIndex("id"));		            
							        type_state_request_name = c.getString(c.getColumnIndex("type_state_request_name"));		            
							        type_service_name = c.getString(c.getColumnIndex("type_service_name"));		            
							        user_name = c.getString(c.getColumnIndex("user_name"));		            
							        dependence_name = c.getString(c.getColumnIndex("dependence_name"));		            
							        client_name = c.getString(c.getColumnIndex("client_name"));		            
							        client_address = c.getString(c.getColumnIndex("client_address"));		            
							        client_contact = c.getString(c.getColumnIndex("client_contact"));		            
							        client_mobile = c.getString(c.getColumnIndex("client_mobile"));		            		            
							        datetime_in = c.getString(c.getColumnIndex("datetime_in"));		            
							        datetime_now = c.getString(c.getColumnIndex("datetime_now"));		            
							        date_request = c.getString(c.getColumnIndex("date_request"));		            
							        address_collection = c.getString(c.getColumnIndex("address_collection"));		            
							        observation_collection = c.getString(c.getColumnIndex("observation_collection"));		            
							        city_name = c.getString(c.getColumnIndex("city_name"));		            
							        description = c.getString(c.getColumnIndex("description"));		            
							        enabled_name = c.getString(c.getColumnIndex("enabled_name"));		            
							        type_vehicle_name = c.getString(c.getColumnIndex("type_vehicle_name"));		            
							        weight = c.getString(c.getColumnIndex("weight"));		            
							        datetimerequest = c.getString(c.getColumnIndex("datetimerequest"));		            
							        name = c.getString(c.getColumnIndex("name"));		            
							        contact = c.getString(c.getColumnIndex("contact"));		            
							        files = c.getString(c.getColumnIndex("files"));		            
							        additional_service = c.getString(c.getColumnIndex("additional_service"));		            
							        phone = c.getString(c.getColumnIndex("phone"));		            
							        electronic_invoice = c.getString(c.getColumnIndex("electronic_invoice"));		            		            	            
							       
							        vehicle_name = c.getString(c.getColumnIndex("vehicle_name"));		            
							        driver_name = c.getString(c.getColumnIndex("driver_name"));
							        
							        department_name = c.getString(c.getColumnIndex("department_name"));
									
									// All detail rows share one pattern: a new TextView, a label
									// plus value, a device-default text style and the same blue
									// color, appended in display order.
									TextView title_process = new TextView(this);
					 				title_process.setText("Información de "+dots+": ");
					 				title_process.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					 				title_process.setTextColor(Color.parseColor("#00348c"));
					 				DetailProcess.addView(title_process);
					 				
					
					 				TextView detail_request = new TextView(this);
					 				detail_request.setText(name_corporative);
					 				detail_request.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					 				detail_request.setTextColor(Color.parseColor("#00348c"));
					 				DetailProcess.addView(detail_request);
					
					 				TextView detail_client_type = new TextView(this);
					 				detail_client_type.setText("Solicitud: "+request_id);
					 				detail_client_type.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					 				detail_client_type.setTextColor(Color.parseColor("#00348c"));
					 				DetailProcess.addView(detail_client_type);
					 				
					 				TextView detailstate_request = new TextView(this);
					 				detailstate_request.setText("Estado: "+type_state_request_name);
					 				detailstate_request.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					 				detailstate_request.setTextColor(Color.parseColor("#00348c"));
					 				DetailProcess.addView(detailstate_request);
					 				
					 				TextView detail_service_name = new TextView(this);
					 				detail_service_name.setText("Servicio: "+type_service_name);
					 				detail_service_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					 				detail_service_name.setTextColor(Color.parseColor("#00348c"));
					 				DetailProcess.addView(detail_service_name);
					 				
					 				
					 				TextView detail_user_name = new TextView(this);
					 				detail_user_name.setText("Usuario: "+user_name);
					 				detail_user_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					 				detail_user_name.setTextColor(Color.parseColor("#00348c"));
					 				DetailProcess.addView(detail_user_name);
					 				
					 				TextView detail_dependence_name = new TextView(this);
					 				detail_dependence_name.setText("Sucursal: "+dependence_name);
					 				detail_dependence_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					 				detail_dependence_name.setTextColor(Color.parseColor("#00348c"));
					 				DetailProcess.addView(detail_dependence_name);
					 				
					 				TextView detail_datetime_in = new TextView(this);
					 				detail_datetime_in.setText("Fecha creación: "+datetime_in);
					 				detail_datetime_in.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					 				detail_datetime_in.setTextColor(Color.parseColor("#00348c"));
					 				DetailProcess.addView(detail_datetime_in);
					 				
					 				// A 2-pixel, full-width colored View acts as a divider between
					 				// sections.
					 				View ruler_one = new View(this);
					 				ruler_one.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
					 				ruler_one.setBackgroundColor(Color.parseColor("#00348c"));
									DetailProcess.addView(ruler_one);
									
					
									TextView title_customer = new TextView(this);
									title_customer.setText("Datos de cliente: ");
									title_customer.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									title_customer.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(title_customer);
									
									TextView detail_client_name = new TextView(this);
									// Client name and department are joined with a space; a null
									// field appears as the text "null" through string
									// concatenation.
									detail_client_name.setText("Nombre: "+client_name+" "+department_name);
									detail_client_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_client_name.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_client_name);
									
									TextView detail_client_address = new TextView(this);
									detail_client_address.setText("Dirección: "+client_address);
									detail_client_address.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_client_address.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_client_address);
									
									TextView detail_client_contact = new TextView(this);
									detail_client_contact.setText("Contacto: "+client_contact);
									detail_client_contact.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_client_contact.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_client_contact);
									
									TextView detail_client_mobile = new TextView(this);
									detail_client_mobile.setText("Teléfono: "+client_mobile);
									detail_client_mobile.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_client_mobile.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_client_mobile);
									
									View ruler_two = new View(this);
					 				ruler_two.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
					 				ruler_two.setBackgroundColor(Color.parseColor("#00348c"));
									DetailProcess.addView(ruler_two);
									
									TextView title_request = new TextView(this);
									title_request.setText("Datos de recogida: ");
									title_request.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									title_request.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(title_request);
									
									TextView detail_client_requestdate = new TextView(this);
									detail_client_requestdate.setText("Fecha de recolección: "+datetimerequest);
									detail_client_requestdate.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_client_requestdate.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_client_requestdate);
									
									TextView detail_client_address_collection = new TextView(this);
									detail_client_address_collection.setText("Dirección: "+address_collection);
									detail_client_address_collection.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_client_address_collection.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_client_address_collection);
									
									TextView detail_observation_collection = new TextView(this);
									// Observation and city are shown without a label, as the raw
									// column values.
									detail_observation_collection.setText(observation_collection);
									detail_observation_collection.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_observation_collection.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_observation_collection);
									
									TextView detail_city_name = new TextView(this);
									detail_city_name.setText(city_name);
									detail_city_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_city_name.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_city_name);
										
									TextView detail_observation = new TextView(this);
									detail_observation.setText("Observaciones: "+description);
									detail_observation.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_observation.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_observation);
										
									TextView detail_type_vehicle_name = new TextView(this);
									detail_type_vehicle_name.setText("Tipo de vehículo: "+type_vehicle_name);
									detail_type_vehicle_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_type_vehicle_name.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_type_vehicle_name);
										
									TextView detail_weight = new TextView(this);
									detail_weight.setText("Peso: "+weight);
									detail_weight.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_weight.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_weight);
										
									TextView detail_name = new TextView(this);
									detail_name.setText("Nombre: "+name);
									detail_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_name.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_name);
										
									TextView detail_contact = new TextView(this);
									detail_contact.setText("Contacto: "+contact);
									detail_contact.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_contact.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_contact);
										
									TextView detail_phone = new TextView(this);
									detail_phone.setText("Teléfono: "+phone);
									detail_phone.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
									detail_phone.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(detail_phone);										
									
								}
								
								
								
								// The cursor and model are closed once the row is read; the values
								// needed later are already copied into fields.
								c.close();
								request.close();
								
								View ruler_3 = new View(this);
				 				ruler_3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
				 				ruler_3.setBackgroundColor(Color.parseColor("#00348c"));
								DetailProcess.addView(ruler_3);
								
								// A TextView holding only a newline is used as vertical spacing.
								TextView space_4 = new TextView(this);
								space_4.setText("\n");
								space_4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
								space_4.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space_4);
								
								// This button starts the shipment-creation screen for the whole
								// request, not for any existing shipment.
								Button btn_crate = new Button(this);
								btn_crate.setText("Crear envío para solicitud");
								btn_crate.setTextSize(20);
								btn_crate.setTextColor(Color.parseColor("#ffffff"));
								btn_crate.setBackgroundColor(Color.parseColor("#28a745"));
								btn_crate.setClickable(true);
								btn_crate.setFocusable(true);
								ViewGroup.LayoutParams lp_btn_crate = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								btn_crate.setLayoutParams(lp_btn_crate);
								DetailProcess.addView(btn_crate);

								// Passes the request id with edit "0", which marks a new shipment
								// as opposed to the edit button's "1"; request code 0 is used for
								// every screen launched here.
								btn_crate.setOnClickListener(new View.OnClickListener() { 
									public void onClick(View v) {
										try
									    {
		 
											Bundle bundle = new Bundle();
											bundle.putString("id", id);
											bundle.putString("edit", "0");
											
									       Intent myIntent = new Intent(v.getContext(), 
									    		   RequestSet_s.class);
									       myIntent.putExtras(bundle);
									       startActivityForResult(myIntent, 0);
									      
									    }
									    catch (android.content.ActivityNotFoundException ex)
									    {
									      showAlertmsn("Ocurrio un error "+ex);
									    }
									}
								});
								
								TextView space_5 = new TextView(this);
								space_5.setText("\n");
								space_5.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Widget_Button);
								space_5.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space_5);
								

								// This button opens the close screen, passing only the request id
								// with no edit flag.
								Button btn_close = new Button(this);
								btn_close.setText("Cerrar solicitud");
								btn_close.setTextSize(20);
								btn_close.setTextColor(Color.parseColor("#ffffff"));
								btn_close.setBackgroundColor(Color.parseColor("#dc3545"));
								btn_close.setClickable(true);
								btn_close.setFocusable(true);
								ViewGroup.LayoutParams lp_btn_close = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								btn_close.setLayoutParams(lp_btn_close);
								DetailProcess.addView(btn_close);

								btn_close.setOnClickListener(new View.OnClickListener() { 
									public void onClick(View v) {
										try
									    {
		 
											Bundle bundle = new Bundle();
											bundle.putString("id", id);
											
									       Intent myIntent = new Intent(v.getContext(), 
									    		   CloseRequest_s.class);
									       myIntent.putExtras(bundle);
									       startActivityForResult(myIntent, 0);
									      
									    }
									    catch (android.content.ActivityNotFoundException ex)
									    {
									      showAlertmsn("Ocurrio un error "+ex);
									    }
									}
								});
								
								TextView space_6 = new TextView(this);
								space_6.setText("\n");
								space_6.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
								space_6.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space_6);
								
								View ruler_4 = new View(this);
		 						ruler_4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
		 						ruler_4.setBackgroundColor(Color.parseColor("#00348c"));
		 						DetailProcess.addView(ruler_4);
		
								TextView space_7 = new TextView(this);
								space_7.setText("\n");
								space_7.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
								space_7.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space_7);
								
								// Counts only shipments linked to this request with localstate 0;
								// the same condition is used for the list query below, so the
								// heading count and listed rows agree.
								tag.open();
								Integer countedtag = tag.count("request_id = "+sqlLiteral(id)+" AND localstate = 0");
								tag.close();
								// When no shipment matches, the heading and list are skipped and
								// only the tab is set up.
								if (countedtag > 0) {
									
									TextView title_process_2 = new TextView(this);
									title_process_2.setText("Guias creadas "+countedtag+": ");
									title_process_2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									title_process_2.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(title_process_2);
									
									
									
									// Display number for each shipment, starting at 1 and
									// incremented once per listed row.
									int i = 1;
									
									tag.open();
									// Correlated subqueries turn the city and identification-type
									// ids into names (NULL when no match), and SQLite's || gives a
									// NULL full name if any of the four name parts is NULL.
									Cursor c_tag = tag.fetchAll(new String[] {"id","tag_id","request_id","localstate","origin","(SELECT city.name FROM city WHERE city.id = tag.origin) as origin_name"
												,"sender_identification","(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
												"(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
												"sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
												"sender_address","(SELECT city.name FROM city WHERE city.id = tag.sender_address_city_id) as sender_address_city_name",
												"sender_contact","sender_mail","sender_mobile","sender","destiny","invoice","(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name"}, "request_id = "+sqlLiteral(id)+" AND localstate = 0", null);
										if (c_tag.moveToFirst()) {
											do {
												
												String tag_id = c_tag.getString(c_tag.getColumnIndex("id")); 
												// Declared final so each click handler created in
												// this iteration captures this row's tag_id; every
												// button acts on its own shipment.
												final String tag_tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id")); 
												String request_id = c_tag.getString(c_tag.getColumnIndex("request_id")); 
												String localstate = c_tag.getString(c_tag.getColumnIndex("localstate")); 
												String origin_name = c_tag.getString(c_tag.getColumnIndex("origin_name")); 
												String sender_type_document_id = c_tag.getString(c_tag.getColumnIndex("identification_type_name")); 
												String sender_identification_city_id = c_tag.getString(c_tag.getColumnIndex("sender_identification_city_name")); 
												String fullname = c_tag.getString(c_tag.getColumnIndex("fullname")); 
												String sender_address = c_tag.getString(c_tag.getColumnIndex("sender_address")); 
												String sender_address_city_id = c_tag.getString(c_tag.getColumnIndex("sender_address_city_name")); 
												String sender_contact = c_tag.getString(c_tag.getColumnIndex("sender_contact")); 
												String sender_mail = c_tag.getString(c_tag.getColumnIndex("sender_mail")); 
												String sender_mobile = c_tag.getString(c_tag.getColumnIndex("sender_mobile")); 
												String sender = c_tag.getString(c_tag.getColumnIndex("sender")); 
												String destiny = c_tag.getString(c_tag.getColumnIndex("destiny")); 
												String destiny_name = c_tag.getString(c_tag.getColumnIndex("destiny_name")); 
												
												// Final so the delete handler can test it; a null
												// invoice means the shipment may be deleted.
												final String invoice = c_tag.getString(c_tag.getColumnIndex("invoice")); 
												
												
												View ruler_5 = new View(this);
									    		ruler_5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
									    		ruler_5.setBackgroundColor(Color.parseColor("#00348c"));
									    		DetailProcess.addView(ruler_5);
									    		

												TextView space_8 = new TextView(this);
												space_8.setText("\n");
												space_8.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
												space_8.setTextColor(Color.parseColor("#00348c"));
												DetailProcess.addView(space_8);
									    		
									    		
												
												TextView tv_name = new TextView(this);
												// The running counter prefixes the name, e.g. the
												// second shipment shows "2. " followed by the full
												// name.
												tv_name.setText(i+". "+fullname);
												tv_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
												tv_name.setTextColor(Color.parseColor("#00348c"));
												DetailProcess.addView(tv_name);
												
												
												
												TextView tv_address = new TextView(this);
												tv_address.setText(sender_address);
												tv_address.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
												tv_address.setTextColor(Color.parseColor("#00348c"));
												DetailProcess.addView(tv_address);
												
												TextView tv_origin = new TextView(this);
												tv_origin.setText(origin_name);
												tv_origin.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
												tv_origin.setTextColor(Color.parseColor("#00348c"));
												DetailProcess.addView(tv_origin);
												
												TextView tv_tagid = new TextView(this);
												tv_tagid.setText(tag_tag_id);
												tv_tagid.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
												tv_tagid.setTextColor(Color.parseColor("#00348c"));
												DetailProcess.addView(tv_tagid);
												
												TextView tv_tagdestiny = new TextView(this);
												tv_tagdestiny.setText(destiny_name);
												tv_tagdestiny.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
												tv_tagdestiny.setTextColor(Color.parseColor("#00348c"));
												DetailProcess.addView(tv_tagdestiny);
												
												TextView tv_invoice = new TextView(this);
												tv_invoice.setText("Factura: "+invoice);
												tv_invoice.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
												tv_invoice.setTextColor(Color.parseColor("#00348c"));
												DetailProcess.addView(tv_invoice);
												
												
												
												
												
												// Images are matched by process_id equal to the
												// request id and request_id equal to this shipment's
												// tag_id.
												image_tag image = new image_tag(this);
							    		    	image.open();
							    		    	// The count is taken before the cleanup, so the
							    		    	// number shown below still includes records removed
							    		    	// in this pass; e.g. 3 records with 1 missing file
							    		    	// shows 3 and one toast.
							    		    	Integer counted_image = image.count("process_id = "+sqlLiteral(id)+" AND request_id = "+sqlLiteral(tag_tag_id));
							    		    	image.close();
							    		    	
							    		    	// The image table is only scanned when at least one
							    		    	// record exists for this shipment.
							    		    	if (counted_image > 0) {
							    		    		image.open();		    		    		    
							    		    		Cursor c_image = image.fetchAll(new String[] {"id","user_id","process_id","request_id","account","step","path","gpstime","datetime"}, "process_id = "+sqlLiteral(id)+" AND request_id = "+sqlLiteral(tag_tag_id), null);
						    		    			if (c_image.moveToFirst()) {
						    		    				do {
						    		    					// Remove image records whose file no longer exists
						    		    					String image_image_id = c_image.getString(c_image.getColumnIndex("id"));		         	   		      	      
									 	             	   	String image_process_id = c_image.getString(c_image.getColumnIndex("process_id"));		       	   		      	      
									 	             	   	String image_request_id = c_image.getString(c_image.getColumnIndex("request_id"));		       	   		      	      
									 	             	   	final String image_path = c_image.getString(c_image.getColumnIndex("path"));		         	   		      	      
									 	             	   	String image_step = c_image.getString(c_image.getColumnIndex("step"));
									 	             	   	
									 	             	   	// A record is removed only when no file exists at
									 	             	   	// its stored path; records with existing files are
									 	             	   	// left untouched.
									 	             	   	File f = new File(image_path);
									 	             		    if (!f.exists()) {     
									 	             		    	// Each deletion uses the record's id, path and step
									 	             		    	// together, and shows its own toast.
									 	             		    	deleteImage(image_image_id, image_path, image_step);
									 	             		    } 
									 	            		  
								    		    				} while (c_image.moveToNext());
								    		    			}
							    		    			// Cursor and model are closed per shipment, since a
							    		    			// new image_tag is made for each row.
							    		    			c_image.close();
							    		    		image.close();
							    		    	}
												
												TextView tv_countimage = new TextView(this);
												tv_countimage.setText("Cantidad de imágenes: "+counted_image);
												tv_countimage.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
												tv_countimage.setTextColor(Color.parseColor("#00348c"));
												DetailProcess.addView(tv_countimage);
												
												Button btn_edit_tag = new Button(this);
												// The label uses the row id, while the Bundle
												// carries the shipment's tag_id.
												btn_edit_tag.setText("Editar "+tag_id);
												btn_edit_tag.setTextSize(20);
												btn_edit_tag.setTextColor(Color.parseColor("#ffffff"));
												btn_edit_tag.setBackgroundColor(Color.parseColor("#ffc107"));
												btn_edit_tag.setClickable(true);
												btn_edit_tag.setFocusable(true);
												ViewGroup.LayoutParams lp_btn_edit_tag = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
												btn_edit_tag.setLayoutParams(lp_btn_edit_tag);
												DetailProcess.addView(btn_edit_tag);

												// Sends edit "1" plus the shipment's tag_id so the
												// next screen opens this existing shipment rather
												// than a new one.
												btn_edit_tag.setOnClickListener(new View.OnClickListener() { 
													public void onClick(View v) {
														try
													    {
			 
															Bundle bundle = new Bundle();
															bundle.putString("id", id);
															bundle.putString("edit", "1");
															bundle.putString("tag_id", tag_tag_id);
													       Intent myIntent = new Intent(v.getContext(), 
													    		   RequestSet_s.class);
													       myIntent.putExtras(bundle);
													       startActivityForResult(myIntent, 0);
													      
													    }
													    catch (android.content.ActivityNotFoundException ex)
													    {
													      showAlertmsn("Ocurrio un error "+ex);
													    }
													}
												});
												
												TextView space_9 = new TextView(this);
												space_9.setText("\n");
												space_9.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
												space_9.setTextColor(Color.parseColor("#00348c"));
												DetailProcess.addView(space_9);
												
												Button btn_delete = new Button(this);
												btn_delete.setText("Eliminar "+tag_id);
												btn_delete.setTextSize(20);
												btn_delete.setTextColor(Color.parseColor("#ffffff"));
												btn_delete.setBackgroundColor(Color.parseColor("#dc3545"));
												btn_delete.setClickable(true);
												btn_delete.setFocusable(true);
												ViewGroup.LayoutParams lp_btn_delete = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
												btn_delete.setLayoutParams(lp_btn_delete);
												DetailProcess.addView(btn_delete);
												

												// Deletion is only launched when the shipment has no
												// invoice; otherwise the alert quotes the invoice
												// number and nothing is started.
												btn_delete.setOnClickListener(new View.OnClickListener() { 
													public void onClick(View v) {
														try
													    {
			 												if (invoice == null) {
			 													Bundle bundle = new Bundle();
																bundle.putString("id", id);
																// The shipment is passed under "data_tag_id", with
																// "edit" and "id_tag" both set to "0".
																bundle.putString("data_tag_id", tag_tag_id);
																bundle.putString("edit", "0");
																bundle.putString("id_tag", "0");
														       Intent myIntent = new Intent(v.getContext(), 
														    		   RequestDelete_s.class);
														       myIntent.putExtras(bundle);
														       startActivityForResult(myIntent, 0);
			 												} else {
			 													showAlertmsn("Este envío ya esta facturado, con el número de factura No. "+invoice+", no puede realizar el proceso de eliminación");
			 												}
													       
													      
													    }
													    catch (android.content.ActivityNotFoundException ex)
													    {
													      showAlertmsn("Ocurrio un error "+ex);
													    }
													}
												});
												
												TextView space_10 = new TextView(this);
												space_10.setText("\n");
												space_10.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
												space_10.setTextColor(Color.parseColor("#00348c"));
												DetailProcess.addView(space_10);
												
												View ruler_6 = new View(this);
									    		ruler_6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
									    		ruler_6.setBackgroundColor(Color.parseColor("#00348c"));
									    		DetailProcess.addView(ruler_6);
												
												
												// Advanced at the end of the loop body so numbering
												// stays 1-based and consecutive.
												i++;
												
							    		    	} while (c_tag.moveToNext());
							    		    } 
									    // Closed only after the loop, because the do-while reads
									    // every row from this one cursor.
									    c_tag.close();
									    
										 tag.close();
										 
								}
								getResources(); 
							 	// A TabHost found through findViewById must have setup called
							 	// before tabs are added.
							 	TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);        
							 	tabs.setup();
							    
							    // The screen has exactly one tab, whose content is the R.id.tab1
							    // view from the layout.
							    TabHost.TabSpec spec=tabs.newTabSpec("mitab2");
							    spec.setContent(R.id.tab1);
							    spec.setIndicator("Información de solicitud (S)");
							    
							    tabs.addTab(spec);	    
							    
						} else {
							// Shown when the postal count is zero; no layout is set in this
							// branch, so the dialog is all the user sees.
							showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquierda\ny toque la opción Sincronizar");
						}
						
	        	 } 
	        }
	    } 

	/**
	 * Shows a modal message with one OK button that only dismisses; used for errors and for the
	 * blocked-delete notice.
	 */
	public void showAlertmsn(String msn) {
    	AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}});
		ad.setMessage(msn);
		ad.show();
	}
	
	/**
	 * Unregisters the listener and clears the manager; a second call does nothing, because
	 * locationManager is null by then.
	 */
	public void removeListeners() {
    	// Remove the listener you previously added
    	if (locationManager != null && MyLocationListener != null) {
    		locationManager.removeUpdates(MyLocationListener);
    	}
    	if (locationManager != null) {
    		locationManager = null;
    	}
    	
	}

	
	 /**
	  * Receives fixes from whichever provider onCreate registered; only onLocationChanged does
	  * anything.
	  */
	 private class MyLocationListener implements LocationListener 
	 {
	   @SuppressLint("InlinedApi")
	   public void onLocationChanged(Location location) 
	   { 
	     // Accepts only fixes whose accuracy is above 0 and at most 50 meters: 30.5 passes, while
	     // 0 (no accuracy) and 75 are rejected.
	     if(location.getAccuracy()<=50.0f && location.getAccuracy()>0)
	     {	    	 
		     try {
	    	 	// Collects latitude, longitude, accuracy, fix time and altitude under gps-prefixed
	    	 	// keys; any exception while building them is ignored.
	    	 	ContentValues values = new ContentValues();
				values.put("gpslatitude",location.getLatitude());
				values.put("gpslongitude",location.getLongitude());
				values.put("gpsaccuracy",location.getAccuracy());
				values.put("gpstime",location.getTime());
				values.put("gpsaltitude", location.getAltitude());
		     } catch (Exception e) {
		     }
			} 
		}
	   public void onProviderDisabled(String provider)
	   {
	   }
	   public void onProviderEnabled(String provider)
	   {
	   }
	   public void onStatusChanged(String provider, int status, Bundle extras) 
	   {}
	 }
	 
	 /**
	  * Returns the 0-based position of the city with this id in fetchAll's row order, or null when
	  * none matches; with duplicate ids the last match wins, and city_id must be non-null since
	  * equals is called on it.
	  */
	 private Integer get_city_position(String city_id) {
		 Integer id_city_p = null;
		 
		 city p_city = new city(this);
		 p_city.open();
		 // Counts every row, not only matches, so the result is the row index, e.g. a match in the
		 // third row gives 2.
		 int j = 0;
		 Cursor c_data_city = p_city.fetchAll(new String[] {"id","name","state_name"}, null, null);
	 		if (c_data_city.moveToFirst()) {
	 			do {
	 					String id = c_data_city.getString(c_data_city.getColumnIndex("id")); 
	 					
	 					if (city_id.equals(id)) {
	 						id_city_p = j;
	 					}
	 					j++;
	 		    } while (c_data_city.moveToNext());
	 		} 
	 	c_data_city.close();
	 	
	 	p_city.close();
		
		return id_city_p;
		
	}
	 
	 /**
	  * Same scan as get_city_position over identification types: returns the 0-based row index of
	  * the id, the last one for duplicates, or null if absent.
	  */
	 private Integer get_identification_type_position(String identification_type_id) {
		 Integer id_identification_type_p = null;
		 
		 identification_type p_identification_type = new identification_type(this);
		 p_identification_type.open();
		 int j = 0;
		 Cursor c_data_identification_type = p_identification_type.fetchAll(new String[] {"id","name"}, null, null);
	 		if (c_data_identification_type.moveToFirst()) {
	 			do {
	 					String id = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id")); 
	 					
	 					if (identification_type_id.equals(id)) {
	 						id_identification_type_p = j;
	 					}
	 					j++;
	 		    } while (c_data_identification_type.moveToNext());
	 		} 
	 	c_data_identification_type.close();
	 	
	 	p_identification_type.close();
		
		return id_identification_type_p;
		
	}
	
	/**
	 * Removes only the record whose id, path and step all match, then tells the user through a
	 * long toast.
	 */
	private void deleteImage(String id, String path, String step) {
		
		image_tag image = new image_tag(this);
		image.open();
		image.deleteByCondition("id="+sqlLiteral(id)+" AND path="+sqlLiteral(path)+" AND step = "+sqlLiteral(step));
		image.close();
		
		Toast.makeText(this, "Se elimina imágen en basae de datos que el usuario intento tomar", Toast.LENGTH_LONG).show();
	}

	/**
	 * Turns a value into a SQL literal for concatenated conditions: null becomes NULL, and other
	 * text is quoted with inner single quotes doubled, so O'Neil becomes 'O''Neil'.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}
	 
	
	
}
