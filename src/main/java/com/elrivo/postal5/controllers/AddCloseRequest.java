/*
 * Shows one locally stored pickup request, chosen by the "id" intent extra, as a column of views
 * built in code inside a single tab, and offers buttons that open other screens to create, edit or
 * delete shipments and to close the request. onCreate does all the work in order. It starts
 * location updates, requires external storage with a "fivepostal" folder, and requires at least
 * one synchronized postal row. It then reads the request row, lists its tags whose localstate is
 * 0, and drops image records whose files no longer exist. onDestroy calls removeListeners to undo
 * the location registration, and the private helpers map ids to list positions and delete single
 * image rows.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
 * Screen for one request; every view below the layout root is created in onCreate, so nothing is
 * rebuilt when a child screen returns.
 */
public class AddCloseRequest extends Activity { 

			
	    /**
	     * Static handle to the latest instance, assigned in onCreate before super.onCreate;
	     * onDestroy does not reset it.
	     */
	    public static Activity AddCloseRequest; 
	    /**
	     * Created in onCreate and registered with at most one provider; removeListeners
	     * unregisters it.
	     */
	    private LocationListener	MyLocationListener;
		/**
		 * Passed to requestLocationUpdates together with the 1000 ms interval, so a new fix is
		 * delivered at most about once per second and only after the device has moved at least one
		 * meter.
		 */
		private static final long	MINIMUM_DISTANCE_CHANGE_FOR_UPDATES	= 1; // in
																				// Meters
		private static final long	MINIMUM_TIME_BETWEEN_UPDATES	= 1000; // in
																			// Milliseconds
		protected LocationManager		locationManager;
		
		/**
		 * Static, so it is shared by every instance of this screen; it becomes true once the
		 * storage check passes, and onDestroy resets it.
		 */
		static  boolean activity_is_create   = false;
		/**
		 * Static; it holds the folder path ending in "/" only after the folder was found or
		 * created, and otherwise stays empty.
		 */
		private static String		rootpath	="";
		/**
		 * True only when the external storage state equals MEDIA_MOUNTED.
		 */
		boolean						sdcard	= false;
	    /**
	     * True when the fivepostal folder already existed or mkdir created it; the screen is built
	     * only when both this and sdcard are true.
	     */
	    boolean success  =false;
	    /**
	     * Filled column by column from the single request row fetched in onCreate and then
	     * concatenated into the detail labels.
	     */
	    String id,request_id,type_state_request_name,type_service_name,user_name,dependence_name,client_name,client_address,client_contact,
	    client_mobile,datetime_in,datetime_now,date_request,address_collection,observation_collection,city_name,description,enabled_name,weight,datetimerequest,
	    contact,files,additional_service,phone,electronic_invoice,vehicle_name,driver_name,dateTimeI,type_vehicle_name,image_id,name_corporative,name,department_name;

		/**
		 * Data-access helpers bound to this activity; onCreate opens each one just before a query
		 * and closes it right after.
		 */
		postal postal	= new postal(this);
		request request	= new request(this);
		imageModel conn_image	= new imageModel(this);
		city city	= new city(this);
		identification_type identification_type	= new identification_type(this);	
		tag tag	= new tag(this);	
		
		String user_id,account,data_tag_id = null;
		
		@Override
	    public void onResume() {
	        super.onResume();
	    }
		
		/**
		 * Removing the listener here stops the location manager from calling back into an activity
		 * that has finished.
		 */
		@Override
	    public void onDestroy() {
	        super.onDestroy();
	        removeListeners();
	        if (activity_is_create){
	        	activity_is_create = false;
	        }
	        
	    }
		
	    
		/**
		 * Builds the whole screen in one pass. If storage is unavailable, no extras arrive, or no
		 * postal rows exist, it stops early and leaves either an empty activity or an alert.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onCreate(Bundle savedInstanceState) {
			
			// Portrait is locked before super.onCreate, so the activity is not recreated by a
			// rotation while the views are being built.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// The static handle is set before anything else uses it, and the view constructors
			// below receive it as their context.
			AddCloseRequest = this;
			super.onCreate(savedInstanceState);

			
				
	//--------------- GPS ------------------------------------------	
			GPSTracker gps = new GPSTracker(AddCloseRequest.this);
	        
			
	        // check if GPS enabled		
	        if(!gps.canGetLocation()){	     
	            // Only prompts the user; the rest of onCreate still runs whether or not location
	            // is available.
	            gps.showSettingsAlert();
	        }	    
			
			// The system location service is used directly, separately from the GPSTracker check
			// above.
			locationManager = (LocationManager) 
					this.getSystemService(Context.LOCATION_SERVICE);
			// A fresh listener is created each time onCreate runs, so each instance unregisters
			// only its own listener.
			MyLocationListener = new MyLocationListener();       
			
			// The network provider is preferred and GPS is used only when network is disabled;
			// when both are disabled nothing is registered and onLocationChanged never runs.
			if (locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER,
						MINIMUM_TIME_BETWEEN_UPDATES,
						MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
			else if (locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER,
						MINIMUM_TIME_BETWEEN_UPDATES,
						MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);				

			}   
		
			
		// --------------------------- end GPS ------------------------------------------- 	
			
			
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// Sí tenemos SD
				sdcard	= true;

				// The folder sits directly under the external storage root; mkdir creates only
				// this last segment and returns false if it cannot.
				File folder	= new File(Environment
						.getExternalStorageDirectory() + "/fivepostal");
				// An existing folder counts as success without calling mkdir again.
				if (!folder.exists()) {
					success	= folder.mkdir();
				} else {
					success	= true;
				}
				if (success) {
					rootpath	= folder.toString() + "/"; 
				}
			}
			
			// Everything that builds the screen is nested inside this check, so without mounted
			// storage and the folder the activity has no content view.
			if (sdcard&&success){					
			activity_is_create = true;		
			
			// With no extras the method ends here and the activity shows nothing.
			Bundle extras = getIntent().getExtras(); 
	        if(extras !=null)
	        {
				// This request id filters the request row, its tags and their images, and it is
				// passed on to every child screen.
				id = extras.getString("id");

		    	
		    	postal.open();    	
		    	// The count runs with a null condition; a result of zero leads to the "no
		    	// synchronized information" alert at the end instead of the detail view.
		    	Integer counted_postal =postal.count(null);
		    	postal.close();
		    	
				if (counted_postal >0) {					
							
				// The layout must provide detail_process, the framework tabhost and tab1, because
				// the code below looks them up by these ids.
				setContentView(R.layout.layout_24);
				getActionBar().setDisplayHomeAsUpEnabled(true);
				// Resource text inserted into the section title.
				String dots  = getResources().getString(R.string.dotsinglerequest);
				LinearLayout DetailProcess	= (LinearLayout) findViewById(R.id.detail_process);
				request.open();
				// The id is wrapped by sqlEscapeString into a quoted SQL literal, so quote
				// characters in the extra stay inside the literal. For example, 12 becomes '12' in
				// the condition id='12'.
				final Cursor c	= request.fetchAll(
						new String[] { 
								"id",
								"type_state_request_name",
								"type_service_name",
								"user_name",
								"dependence_name",
								"datetime_in",
								"client_name",
								"client_address",
								"client_contact",
								"client_mobile",
								"datetime_in",
								"datetime_now",
								"date_request",
								"address_collection",
								"observation_collection",								
								"city_name",
								"description",
								"enabled_name",
								"type_vehicle_name",
								"weight",
								"datetimerequest",
								"name",
								"contact",
								"files",
								"additional_service",
								"phone",
								"electronic_invoice",
								"vehicle_name",
								"driver_name",
								"local_state",
								"countedImages",
								"is_corporative",
								"department_name"
								},
						"id="+DatabaseUtils.sqlEscapeString(id), null	);
				// Only the first matching row is read. If no row matches, this whole section is
				// skipped, but the buttons and the tag list below are still added.
				if (c.moveToFirst()) {
					final	String	stateLocal	= c.getString(
							c.getColumnIndex("local_state"));
					if (stateLocal.equals("0")){

					}else{
						if(stateLocal.equals("2")){						
																				
						}				
					}						 	
					
					// The default label is kept unless is_corporative is exactly "1"; for example,
					// "0" or "2" still show the natural-person label.
					name_corporative	= "Persona natural";
					final	String	dataIsCorporative	= c.getString(
							c.getColumnIndex("is_corporative"));
					
					
					if (dataIsCorporative.equals("1")){
						name_corporative	= "Cliente corporativo";																			
					}
					
					// The request's own id as stored in the row, shown in the "Solicitud" line.
					request_id	= c.getString(
							c.getColumnIndex("id"));
	    
					request_id	= c.getString(
							c.getColumnIndex("id"));    
					type_state_request_name	= c.getString(
							c.getColumnIndex("type_state_request_name"));
					type_service_name	= c.getString(
							c.getColumnIndex("type_service_name"));
					user_name	= c.getString(
							c.getColumnIndex("user_name"));
					dependence_name	= c.getString(
							c.getColumnIndex("dependence_name"));
					client_name	= c.getString(
							c.getColumnIndex("client_name"));
					client_address	= c.getString(
							c.getColumnIndex("client_address"));
					client_contact	= c.getString(
							c.getColumnIndex("client_contact"));
					client_mobile	= c.getString(
							c.getColumnIndex("client_mobile"));
					datetime_in	= c.getString(
							c.getColumnIndex("datetime_in"));
					datetime_now	= c.getString(
							c.getColumnIndex("datetime_now"));						
					date_request	= c.getString(
							c.getColumnIndex("date_request"));
					address_collection	= c.getString(
							c.getColumnIndex("address_collection"));
					observation_collection	= c.getString(
							c.getColumnIndex("observation_collection"));
					city_name	= c.getString(
							c.getColumnIndex("city_name"));
					description	= c.getString(
							c.getColumnIndex("description"));
					enabled_name	= c.getString(
							c.getColumnIndex("enabled_name"));	
					type_vehicle_name	= c.getString(
							c.getColumnIndex("type_vehicle_name"));	
					weight	= c.getString(
							c.getColumnIndex("weight"));	
					datetimerequest	= c.getString(
							c.getColumnIndex("datetimerequest"));	
					name	= c.getString(
							c.getColumnIndex("name"));	
					contact	= c.getString(
							c.getColumnIndex("contact"));
					files	= c.getString(
							c.getColumnIndex("files"));																		
					additional_service	= c.getString(
							c.getColumnIndex("additional_service"));	
					phone	= c.getString(
							c.getColumnIndex("phone"));	
					electronic_invoice	= c.getString(
							c.getColumnIndex("electronic_invoice"));	
					vehicle_name	= c.getString(
							c.getColumnIndex("vehicle_name"));	
					driver_name	= c.getString(
							c.getColumnIndex("driver_name"));	
					department_name	= c.getString(
							c.getColumnIndex("department_name"));

					
					// The labels below are added to detail_process in a fixed order, and that
					// order is their top-to-bottom display order.
					TextView titleProcess	= new TextView(AddCloseRequest.this);				
					titleProcess.setText("Información de "+dots+": ");
					titleProcess.setTextAppearance(AddCloseRequest.this,
							android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					// Every text view on this screen uses this same color, applied after
					// setTextAppearance so the color from the style does not win.
					titleProcess.setTextColor(Color.parseColor("#00348c"));							
					DetailProcess.addView(titleProcess);								
		
					
					TextView detail_client_type	= new TextView(AddCloseRequest.this);
					detail_client_type.setText(name_corporative);   	
					detail_client_type.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);
					detail_client_type.setTextColor(Color.parseColor("#00348c"));	
					DetailProcess.addView(detail_client_type);		
					
					
					
					TextView	detailRequest		= new TextView(AddCloseRequest.this);
					// Java string concatenation turns a null column into the text "null", so a
					// missing value shows, for example, "Solicitud: null".
					detailRequest.setText("Solicitud: "+request_id);    	
					detailRequest.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailRequest.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailRequest);
					
					
					TextView	detailstaterequest	= new TextView(AddCloseRequest.this);
					detailstaterequest.setText("Estado: "+type_state_request_name);    	
					detailstaterequest.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailstaterequest.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailstaterequest);
					
					TextView detailservicename		= new TextView(AddCloseRequest.this);
					detailservicename.setText("Servicio: "+type_service_name);    	
					detailservicename.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailservicename.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailservicename);													
					
					TextView detailusername		= new TextView(AddCloseRequest.this);
					detailusername.setText("Usuario: "+user_name);    	
					detailusername.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailusername.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailusername);	
					
					TextView detaildependence		= new TextView(AddCloseRequest.this);
					detaildependence.setText("Sucursal: "+dependence_name);    	
					detaildependence.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detaildependence.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detaildependence);

					TextView detaildatetimein		= new TextView(AddCloseRequest.this);
					detaildatetimein.setText("Fecha creación: "+datetime_in);    	
					detaildatetimein.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detaildatetimein.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detaildatetimein);																								
					
					// A full-width view 2 pixels high with a filled background serves as a
					// horizontal separator between sections.
					View	rulerone	= new View(AddCloseRequest.this);

					rulerone.setLayoutParams(new	LinearLayout.LayoutParams(
					                LinearLayout.LayoutParams.MATCH_PARENT, 2));
					rulerone.setBackgroundColor(Color.parseColor("#00348c"));
					DetailProcess.addView(rulerone);	
					

					// Starts the customer section, using the larger title style like the first
					// heading.
					TextView	titlecustomer		= new TextView(AddCloseRequest.this);
					titlecustomer.setText("Datos de cliente: ");    	
					titlecustomer.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_WindowTitle);	
					titlecustomer.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(titlecustomer);
					
					
					TextView	detailclientname		= new TextView(AddCloseRequest.this);
					// Client and department names are joined by one space; an empty department
					// leaves a trailing space.
					detailclientname.setText("Nombre: "+client_name+" "+department_name);    	
					detailclientname.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailclientname.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailclientname);			

		
					TextView detailclientaddress		= new TextView(AddCloseRequest.this);
					detailclientaddress.setText("Dirección: "+client_address);    	
					detailclientaddress.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailclientaddress.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailclientaddress);	
		
					TextView detailclientcontact		= new TextView(AddCloseRequest.this);
					detailclientcontact.setText("Contacto: "+client_contact);    	
					detailclientcontact.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailclientcontact.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailclientcontact);
		
					TextView detailclientmobile		= new TextView(AddCloseRequest.this);					
					detailclientmobile.setText("Teléfono: "+client_mobile);    	
					detailclientmobile.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailclientmobile.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailclientmobile);
						
					
		            View	rulertwo	= new View(AddCloseRequest.this);

					rulertwo.setLayoutParams(new	LinearLayout.LayoutParams(
					                LinearLayout.LayoutParams.MATCH_PARENT, 2));
					rulertwo.setBackgroundColor(Color.parseColor("#00348c"));
					DetailProcess.addView(rulertwo);		
					
					
					
					// Starts the pickup section, which draws on the collection columns of the same
					// row.
					TextView	titlerequest		= new TextView(AddCloseRequest.this);
					titlerequest.setText("Datos de recogida: ");    	
					titlerequest.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_WindowTitle);	
					titlerequest.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(titlerequest);					
					
		
					TextView detaildaterequest		= new TextView(AddCloseRequest.this);
					detaildaterequest.setText("Fecha de recolección: "+datetimerequest);    	
					detaildaterequest.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detaildaterequest.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detaildaterequest);
		
		
					
					TextView detailaddress		= new TextView(AddCloseRequest.this);
					detailaddress.setText("Dirección: "+address_collection);    	
					detailaddress.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailaddress.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailaddress);
	
					
					TextView detailobservationaddress		= new TextView(AddCloseRequest.this);
					// Observation and city are shown without a label prefix, unlike the
					// surrounding lines.
					detailobservationaddress.setText(observation_collection);    	
					detailobservationaddress.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailobservationaddress.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailobservationaddress);
							
					TextView detailcityname		= new TextView(AddCloseRequest.this);
					detailcityname.setText(city_name);    	
					detailcityname.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailcityname.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailcityname);
					
					
					TextView detailobservation		= new TextView(AddCloseRequest.this);
					detailobservation.setText("Observaciones: "+description);    	
					detailobservation.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailobservation.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailobservation);

					TextView detailtypevehicle		= new TextView(AddCloseRequest.this);
					detailtypevehicle.setText("Tipo de vehículo: "+type_vehicle_name);    	
					detailtypevehicle.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailtypevehicle.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailtypevehicle);
										
					TextView detailweight		= new TextView(AddCloseRequest.this);
					detailweight.setText("Peso: "+weight);    	
					detailweight.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailweight.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailweight);					
					
					
					
					TextView detailname		= new TextView(AddCloseRequest.this);
					detailname.setText("Nombre: "+name);    	
					detailname.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailname.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailname);
					
					
					TextView detailcontact		= new TextView(AddCloseRequest.this);
					detailcontact.setText("Contacto: "+contact);    	
					detailcontact.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailcontact.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailcontact);					
									
					
					TextView detailphone		= new TextView(AddCloseRequest.this);
					detailphone.setText("Teléfono: "+phone);    	
					detailphone.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);	
					detailphone.setTextColor(Color.parseColor("#00348c"));    
					DetailProcess.addView(detailphone);										
								
					
				}
				// The request cursor and database are closed before the action buttons are built,
				// because nothing below reads from them.
				c.close();			
				request.close();
				
				// This separator and the spacer below are added even when no request row matched.
				View	ruler3	= new View(AddCloseRequest.this);

				ruler3.setLayoutParams(new	LinearLayout.LayoutParams(
				                LinearLayout.LayoutParams.MATCH_PARENT, 2));
				ruler3.setBackgroundColor(Color.parseColor("#00348c"));
				DetailProcess.addView(ruler3);
				
				TextView space4	= new TextView(AddCloseRequest.this);		
				space4.setText("\n");    	
				space4.setTextAppearance(AddCloseRequest.this, 
						android.R.style.TextAppearance_DeviceDefault_Small);
				space4.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(space4);
				
				// Opens RequestSet in create mode: edit "0" and no tag_id, only the request id.
				Button btn_crate = new Button(AddCloseRequest.this);
				btn_crate.setText("Crear envío para solicitud");
				btn_crate.setTextSize(20);
				btn_crate.setTextColor(Color.parseColor("#ffffff"));
				btn_crate.setBackgroundColor(Color.parseColor("#28a745"));
				btn_crate.setClickable(true);
				btn_crate.setFocusable(true);				
				btn_crate.setLayoutParams(new	ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT, 
		                ViewGroup.LayoutParams.WRAP_CONTENT));
				DetailProcess.addView(btn_crate);
				
				// The listener reads the id field when clicked, so the value it sends is the one
				// stored during onCreate.
				btn_crate.setOnClickListener(new View.OnClickListener() {	        	 
	   			 public void onClick(View v)
	   			 { 
	   				 try{
		    			Bundle bundle = new Bundle();
		    			bundle.putString("id", id);
		    			bundle.putString("edit", "0");
		    			Intent myIntent = new Intent(v.getContext(), RequestSet.class);
		    			myIntent.putExtras(bundle); 
		    			// The request code 0 is the same for every child screen here, and this
		    			// class does not override onActivityResult.
		    			startActivityForResult(myIntent, 0);
	           	}catch(ActivityNotFoundException anfe){
	           		// The alert shows the exception's toString after the fixed prefix.
	           		showAlertmsn("Ocurrio un error "+anfe);
	           	}	   		 					
	   				 
	   	        }       	       	             
	   		 }); 
				
				TextView space5	= new TextView(AddCloseRequest.this);		
				space5.setText("\n");    	
				space5.setTextAppearance(AddCloseRequest.this, 
					    android.R.style.TextAppearance_DeviceDefault_Widget_Button);
				space5.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(space5);
				
				// Closing the request is handed to CloseRequest, which receives only the request
				// id.
				Button btn_close = new Button(AddCloseRequest.this);
				btn_close.setText("Cerrar solicitud");
				btn_close.setTextSize(20);
				btn_close.setTextColor(Color.parseColor("#ffffff"));
				btn_close.setBackgroundColor(Color.parseColor("#dc3545"));
				btn_close.setClickable(true);
				btn_close.setFocusable(true);				
				btn_close.setLayoutParams(new	ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT, 
		                ViewGroup.LayoutParams.WRAP_CONTENT));
				DetailProcess.addView(btn_close);
				
				btn_close.setOnClickListener(new View.OnClickListener() {	        	 
	   			 public void onClick(View v)
	   			 { 
	   				 try{

		    			Bundle bundle = new Bundle();
		    			bundle.putString("id", id);
		    			Intent myIntent = new Intent(v.getContext(), CloseRequest.class);
		    			myIntent.putExtras(bundle); 
		    			startActivityForResult(myIntent, 0);
	           	}catch(ActivityNotFoundException anfe){
	           		showAlertmsn("Ocurrio un error "+anfe);
	           	}	   		 					
	   				 
	   	        }       	       	             
	   		 });			                   
	            
				TextView space6	= new TextView(AddCloseRequest.this);		
				space6.setText("\n");    	
				space6.setTextAppearance(AddCloseRequest.this, 
						android.R.style.TextAppearance_DeviceDefault_Small);
				space6.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(space6);
				
				View	ruler4	= new View(AddCloseRequest.this);

				ruler4.setLayoutParams(new	LinearLayout.LayoutParams(
				                LinearLayout.LayoutParams.MATCH_PARENT, 2));
				ruler4.setBackgroundColor(Color.parseColor("#00348c"));
				DetailProcess.addView(ruler4);
				
				TextView space7	= new TextView(AddCloseRequest.this);		
				space7.setText("\n");    	
				space7.setTextAppearance(AddCloseRequest.this, 
						android.R.style.TextAppearance_DeviceDefault_Small);
				space7.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(space7);
				
				
				tag.open();    	
				// Counts tags of this request whose localstate is 0; the same condition is used
				// again for the fetch below, so the header count matches the rows listed unless
				// the table changes in between.
				Integer counted_tag =tag.count("request_id = "+DatabaseUtils.sqlEscapeString(id)+" AND localstate = 0");
				tag.close();
				
				// With no matching tags, neither the header nor any tag block is added and the
				// code goes straight to the tab setup.
				if (counted_tag > 0) {			
					TextView titleProcess	= new TextView(AddCloseRequest.this);				
					titleProcess.setText("Guias creadas "+counted_tag+": ");
					titleProcess.setTextAppearance(AddCloseRequest.this,
							android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					titleProcess.setTextColor(Color.parseColor("#00348c"));							
					DetailProcess.addView(titleProcess);						
				// Display number for each tag block, starting at 1 and increased at the end of
				// each loop pass.
				int	i	= 1;	
				tag.open();
				// Correlated subqueries turn city and identification-type ids into names. In
				// SQLite, || with a NULL operand gives NULL, so if any of the four name parts is
				// NULL the whole fullname is NULL.
				final Cursor c_tag	= tag.fetchAll(
						new String[] { 
								"id",
								"tag_id",
								"request_id",
								"localstate",
								"origin",
								"(SELECT city.name FROM city WHERE city.id = tag.origin) as origin_name",
								"sender_identification",
								"(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
								"(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
								"sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
								"sender_address",
								"(SELECT city.name FROM city WHERE city.id = tag.sender_address_city_id) as sender_address_city_name",
								"sender_contact",
								"sender_mail",
								"sender_mobile",
								"sender",
								"destiny",
								"invoice",
								"(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name"

								},
						"request_id = "+DatabaseUtils.sqlEscapeString(id)+" AND localstate = 0", null	);
				// One block of views and buttons is built per tag row, in cursor order.
				if (c_tag.moveToFirst()) {
					do {					 	
					
	    
					// tag_id holds the local row id and is shown on the button labels, while
					// tag_tag_id holds the tag_id column and is used for the image lookup and the
					// edit and delete screens.
					final	String	tag_id	= c_tag.getString(
							c_tag.getColumnIndex("id"));
					final	String	tag_tag_id	= c_tag.getString(
							c_tag.getColumnIndex("tag_id"));
					final	String	tag_request_id	= c_tag.getString(
							c_tag.getColumnIndex("request_id"));
					final	String	tag_localstate	= c_tag.getString(
							c_tag.getColumnIndex("localstate"));
					final	String	tag_origin_name	= c_tag.getString(
							c_tag.getColumnIndex("origin_name"));	
					final	String	tag_identification_type_name	= c_tag.getString(
							c_tag.getColumnIndex("identification_type_name"));	
					final	String	tag_sender_identification_city_name	= c_tag.getString(
							c_tag.getColumnIndex("sender_identification_city_name"));	
					final	String	tag_fullname		= c_tag.getString(
							c_tag.getColumnIndex("fullname"));
					final	String	tag_sender_address	= c_tag.getString(
							c_tag.getColumnIndex("sender_address"));
					final	String	tag_address_city_name	= c_tag.getString(
							c_tag.getColumnIndex("sender_address_city_name"));
					final	String	tag_sender_contact	= c_tag.getString(
							c_tag.getColumnIndex("sender_contact"));
					final	String	tag_sender_mail	= c_tag.getString(
							c_tag.getColumnIndex("sender_mail"));																																			
					final	String	tag_sender_mobile	= c_tag.getString(
							c_tag.getColumnIndex("sender_mobile"));
					final	String	tag_sender	= c_tag.getString(
							c_tag.getColumnIndex("sender"));
					final	String	tag_destiny	= c_tag.getString(
							c_tag.getColumnIndex("destiny"));
					final	String	tag_destiny_name	= c_tag.getString(
							c_tag.getColumnIndex("destiny_name"));
					final	String	tag_invoice	= c_tag.getString(
							c_tag.getColumnIndex("invoice"));
					
					View	ruler5	= new View(AddCloseRequest.this);

					ruler5.setLayoutParams(new	LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 2));
					ruler5.setBackgroundColor(Color.parseColor("#00348c"));
					DetailProcess.addView(ruler5);
					
					TextView	space8	= new TextView(AddCloseRequest.this);	    	
					space8.setText("\n");	    	
					space8.setTextAppearance(AddCloseRequest.this, 
							 android.R.style.TextAppearance_DeviceDefault_Small);
					space8.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space8);					
					
					
					TextView	tvname	= new TextView(AddCloseRequest.this);

					
					// For example, the second row with fullname "Ana B C D" shows as "2. Ana B C
					// D".
					tvname.setText(i+". "+tag_fullname);    	
					tvname.setTextAppearance(AddCloseRequest.this, 
								android.R.style.TextAppearance_DeviceDefault_Small);
					tvname.setTextColor(Color.parseColor("#00348c"));	
					DetailProcess.addView(tvname);
					
					
					TextView	tvaddress	= new TextView(AddCloseRequest.this);
					tvaddress.setText(tag_sender_address);    	
					tvaddress.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);
					tvaddress.setTextColor(Color.parseColor("#00348c"));	
					DetailProcess.addView(tvaddress);
					
					TextView	tvorigin	= new TextView(AddCloseRequest.this);
					tvorigin.setText(tag_origin_name);    	
					tvorigin.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);
					tvorigin.setTextColor(Color.parseColor("#00348c"));	
					DetailProcess.addView(tvorigin);
								
					TextView	tvtagid	= new TextView(AddCloseRequest.this);
					tvtagid.setText(tag_tag_id);    	
					tvtagid.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);
					tvtagid.setTextColor(Color.parseColor("#00348c"));	
					DetailProcess.addView(tvtagid);
					
					TextView	tvtagdestiny	= new TextView(AddCloseRequest.this);
					tvtagdestiny.setText(tag_destiny_name);    	
					tvtagdestiny.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);
					tvtagdestiny.setTextColor(Color.parseColor("#00348c"));	
					DetailProcess.addView(tvtagdestiny);
					
					TextView	tvinvoice	= new TextView(AddCloseRequest.this);
					tvinvoice.setText("Factura: "+tag_invoice);    	
					tvinvoice.setTextAppearance(AddCloseRequest.this, 
							android.R.style.TextAppearance_DeviceDefault_Small);
					tvinvoice.setTextColor(Color.parseColor("#00348c"));	
					DetailProcess.addView(tvinvoice);
					
		 	    					// Images belong to a tag when process_id equals the request id
		 	    					// and the image's request_id column equals this tag's tag_id
		 	    					// value.
		 	    					image_tag image = new image_tag(this);
		 	    					image.open();    	
		 	    					Integer counted_image =image.count("process_id = "+DatabaseUtils.sqlEscapeString(id)+" AND request_id = "+DatabaseUtils.sqlEscapeString(tag_tag_id));		 	    						    							    			
		 	    					image.close();
		 	    					
		 	    					// When there are no image rows, the cleanup is skipped and the
		 	    					// count shown stays 0.
		 	    					if (counted_image > 0) {
		 	    						image.open();
		 	    						Cursor c_image	= image.fetchAll(
		 	    								new String[] { 
		 	    										"id",
		 	    										"user_id",
		 	    										"process_id",
		 	    										"request_id",
		 	    										"account",
		 	    										"step",
		 	    										"path",
		 	    										"gpstime",
		 	    										"datetime"

		 	    										},"process_id = "+DatabaseUtils.sqlEscapeString(id)+" AND request_id = "+DatabaseUtils.sqlEscapeString(tag_tag_id), null);
		 	    					
		 	    					if (c_image.moveToFirst()) {
		 	    						do {					 	
		 	    							
		 	    				    
		 	    						final	String	im_image_id	= c_image.getString(
		 	    								c_image.getColumnIndex("id"));
		 	    						final	String	im_process_id	= c_image.getString(
		 	    								c_image.getColumnIndex("process_id"));
		 	    						final	String	im_request_id	= c_image.getString(
		 	    								c_image.getColumnIndex("request_id"));
		 	    						final	String	im_path	= c_image.getString(
		 	    								c_image.getColumnIndex("path"));
		 	    						final	String	im_step	= c_image.getString(
		 	    								c_image.getColumnIndex("step"));
		 	    						
		 	    						// drop records whose image file is missing on disk
		 	    						if (!new File(im_path).exists()) {		 	    							
		 	    							deleteImage(im_image_id,im_path,im_step);
		 	    							// Each removed row lowers the displayed count. For
		 	    							// example, 3 image rows with one missing file delete
		 	    							// that row and show 2.
		 	    							counted_image--;
		 	    						}
		 	    						
		 	    					}while(c_image.moveToNext());
		 	    				}
		 	    				
		 	    				// The image cursor is closed inside this branch because it exists
		 	    				// only when rows were counted.
		 	    				c_image.close();		 	    			
		 	    				image.close();
		 	    				
		 	    			}
							
							
							// The count shown is taken after the cleanup above, so it reflects
							// only the rows that are left.
							TextView	tvcountimage	= new TextView(AddCloseRequest.this);
							tvcountimage.setText("Cantidad de imágenes: "+counted_image);    	
							tvcountimage.setTextAppearance(AddCloseRequest.this, 
									android.R.style.TextAppearance_DeviceDefault_Small);
							tvcountimage.setTextColor(Color.parseColor("#00348c"));	
							DetailProcess.addView(tvcountimage);			 	    			
		 	    			

								
								
		 	    					
		 	    					// The button label shows the local row id, but the click sends
		 	    					// the tag_id column value to RequestSet.
		 	    					Button btn_edit_tag = new Button(AddCloseRequest.this);	    						
		 	    					btn_edit_tag.setText("Editar "+tag_id);
		 	    					btn_edit_tag.setTextSize(20);
		 	    					btn_edit_tag.setTextColor(Color.parseColor("#ffffff"));
		 	    					btn_edit_tag.setBackgroundColor(Color.parseColor("#ffc107"));
		 	    					btn_edit_tag.setClickable(true);
		 	    					btn_edit_tag.setFocusable(true);
		 	    					btn_edit_tag.setLayoutParams(new	ViewGroup.LayoutParams(
		 	    			                ViewGroup.LayoutParams.MATCH_PARENT, 
		 	    			                ViewGroup.LayoutParams.WRAP_CONTENT));
		 	    					DetailProcess.addView(btn_edit_tag);
		 	    					
		 	    					 
		 	    					// The anonymous listener captures the final local tag_tag_id
		 	    					// of this loop pass, so each button edits its own tag.
		 	    					btn_edit_tag.setOnClickListener(new View.OnClickListener() {	        	 
		 	    	    				 public void onClick(View v)
		 	    	    				 { 
		 	    	    					 try{
		 	    	    		            	
		 	    	    		    			Bundle bundle = new Bundle();
		 	    	    		    			bundle.putString("id", id);
		 	    	    		    			// edit "1" together with tag_id switches RequestSet
		 	    	    		    			// from creating a shipment to editing this tag.
		 	    	    		    			bundle.putString("edit", "1");
		 	    	    		    			bundle.putString("tag_id", tag_tag_id);
		 	    	    		    			Intent myIntent = new Intent(v.getContext(), RequestSet.class);
		 	    	    		    			myIntent.putExtras(bundle); 
		 	    	    		    			startActivityForResult(myIntent, 0);
		 	    	    	           	}catch(ActivityNotFoundException anfe){
		 	    	    	           		showAlertmsn("Ocurrio un error "+anfe);
		 	    	    	           	}	   		 					
		 	    	    					 
		 	    	    		        }       	       	             
		 	    	    			 });       					

		 	    					TextView	space9	= new TextView(AddCloseRequest.this);	    	
									space9.setText("\n");	    
									space9.setTextAppearance(AddCloseRequest.this, 
											android.R.style.TextAppearance_DeviceDefault_Small);
									space9.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(space9);	
			 	    					
			 	    					Button btn_delete = new Button(AddCloseRequest.this);	    
			 	    					btn_delete.setText("Eliminar "+tag_id);
			 	    					btn_delete.setTextSize(20);
			 	    					btn_delete.setTextColor(Color.parseColor("#ffffff"));
			 	    					btn_delete.setBackgroundColor(Color.parseColor("#dc3545"));
			 	    					btn_delete.setClickable(true);
			 	    					btn_delete.setFocusable(true);
			 	    					btn_delete.setLayoutParams(new	ViewGroup.LayoutParams(
			 	    			                ViewGroup.LayoutParams.MATCH_PARENT, 
			 	    			                ViewGroup.LayoutParams.WRAP_CONTENT));
			 	    					DetailProcess.addView(btn_delete);
			 	    					
			 	    					 
			 	    					// Deletion is offered per tag, but the click checks the
			 	    					// invoice first.
			 	    					btn_delete.setOnClickListener(new View.OnClickListener() {	        	 
			 	    	    				 public void onClick(View v)
			 	    	    				 { 
			 	    	    					 try{
			 	    	    		            // Only a tag whose invoice column is NULL may be
			 	    	    		            // deleted; any non-null invoice value shows the
			 	    	    		            // refusal message with that invoice number instead.
			 	    	    		            if (tag_invoice == null) {
			 	    	    		            	
			 	    	    		            	
			 	    	    		    			// RequestDelete receives the request id, the tag_id
			 	    	    		    			// column value as data_tag_id, and fixed "0" values
			 	    	    		    			// for edit and id_tag.
			 	    	    		    			Bundle bundle = new Bundle();
			 	    	    		    			bundle.putString("id", id);
			 	    	    		    			bundle.putString("data_tag_id", tag_tag_id);
			 	    	    		    			bundle.putString("edit", "0");
			 	    	    		    			bundle.putString("id_tag", "0");
			 	    	    		    			Intent myIntent = new Intent(v.getContext(), RequestDelete.class);
			 	    	    		    			myIntent.putExtras(bundle); 
			 	    	    		    			startActivityForResult(myIntent, 0);
			 	    	    		    		    
			 	    	    		            }else{
			 	    	    		            		showAlertmsn("Este envío ya esta facturado, con el número de factura No. "+tag_invoice+", no puede realizar el proceso de eliminación");
			 	    	    		    		    
			 	    	    		            }
			 	    	    	           	}catch(ActivityNotFoundException anfe){
			 	    	    	           		showAlertmsn("Ocurrio un error "+anfe);
			 	    	    	           	}	   		 					
			 	    	    					 
			 	    	    		        }       	       	             
			 	    	    			 });      					 	    					
  
			 	    					TextView	space10	= new TextView(AddCloseRequest.this);	    	
			 								space10.setText("\n");	    
			 								space10.setTextAppearance(AddCloseRequest.this, 
			 										android.R.style.TextAppearance_DeviceDefault_Small);
			 								space10.setTextColor(Color.parseColor("#00348c"));
			 								DetailProcess.addView(space10);															
					
					View	ruler6	= new View(AddCloseRequest.this);

					ruler6.setLayoutParams(new	LinearLayout.LayoutParams(
			                    LinearLayout.LayoutParams.MATCH_PARENT, 2));
					ruler6.setBackgroundColor(Color.parseColor("#00348c"));
					DetailProcess.addView(ruler6);					
					// The counter advances only after the whole block for this tag has been added,
					// so the numbers in the labels run 1, 2, 3 and so on.
					i++;
					} while(c_tag.moveToNext());
				}
				// Closed after the loop so the cursor remains valid while every row is read.
				c_tag.close();				
				tag.close();
			}
				
				getResources();
		        // A TabHost found with findViewById must have setup() called before addTab, or
		        // adding the tab fails.
		        TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
		        tabs.setup();
		         
		        // A single tab is added, and its content is the tab1 view that holds
		        // detail_process.
		        TabHost.TabSpec spec=tabs.newTabSpec("mitab2");
		        spec.setContent(R.id.tab1);
		        spec.setIndicator("Información de solicitud");
		        tabs.addTab(spec);		         
		        


				}else {	       						
						// Reached when the postal count is zero; the message tells the user to run
						// synchronization from the main screen's side menu.
						showAlertmsn("No hay informaión sincronizada"+
											  "\nPor favor regrese a la actividad principal "+
											  "\ny despliegue el menu de la izquierda"+
											  "\ny toque la opción Sincronizar");
				}				
				}
	        }
			
		}
		
		/**
		 * Shows a dialog with one OK button that only dismisses it; show() returns immediately, so
		 * callers keep running after the dialog appears.
		 */
		public void showAlertmsn(String message){       
			AlertDialog.Builder ad = new AlertDialog.Builder(AddCloseRequest.this);
			ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {   
	           public void onClick(DialogInterface dialog, int which) {
	               dialog.dismiss();
	           }           
	        });
			ad.setMessage(message);
			ad.show();      
		}  
		
	    
	    /**
	     * Unregisters the listener and then drops the manager reference; a second call finds the
	     * manager null and does nothing.
	     */
	    public void removeListeners() {
	        if (locationManager != null && MyLocationListener != null){
	            locationManager.removeUpdates(MyLocationListener);
	        }

	        if (locationManager != null){
	            locationManager	= null;
	        }

	    }
	    
	    
			/**
			 * Receives fixes from whichever provider onCreate registered.
			 */
			private class MyLocationListener implements LocationListener {
		    @SuppressLint("InlinedApi") 
				public void onLocationChanged(Location location) {	
					 
					  // Only accept fixes with an accuracy of 50 meters or better.
				    if (location.getAccuracy() <= 50
							&& location.getAccuracy() > 0) {
						try {


	            // Coordinates, accuracy, altitude and the fix time in UTC milliseconds are copied
	            // into values keyed by gps column names; the values stay local to this try block.
	            ContentValues values	= new ContentValues();
	            values.put("gpslatitude",
	                    location.getLatitude());
	            values.put("gpslongitude",
	                    location.getLongitude());
	            values.put("gpsaccuracy",
	                    location.getAccuracy());
	            values.put("gpstime",
	                    location.getTime());
	            values.put("gpsaltitude",
	                    location.getAltitude());
	           


						} catch (Exception e) {						

						}
				    		    
				    }	
					
				}
				/**
				 * Provider state changes are ignored, so a provider that is switched on or off
				 * later does not change the registration made in onCreate.
				 */
				public void onProviderDisabled(String provider) {
				}
				public void onProviderEnabled(String provider) {
				}
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}
			}
	    
	
			/**
			 * Walks every city row in cursor order and returns the zero-based position of the last
			 * row whose id equals city_id, or null when none does. For example, ids "5", "7", "9"
			 * with city_id "7" give 1. city_id must be non-null because equals is called on it.
			 */
			private Integer get_city_position(String city_id ){
	        	Integer identification = null;
	        	// A local helper shadows the city field and is opened and closed here, independent
	        	// of the field.
	        	city city = new city(this);  
	        	city.open();
	            final	Cursor c_data_city	= city.fetchAll(
	                    new String[] { "id", "name","state_name" },
	                    null, null );
	            int i = 0;
	            if (c_data_city.moveToFirst()) {
	                do {                	
	                	final	String	id	= c_data_city.getString(
	                            c_data_city.getColumnIndex("id"));
	                	
	                	// The loop keeps going after a match, so with duplicate ids the later
	                	// position overwrites the earlier one.
	                	if (city_id.equals(id)) {
	                		identification = i;
	    				}     
	                	i++;
	                } while (c_data_city.moveToNext());
	            } 
	            c_data_city.close(); 
	            city.close(); 
	            return identification;  
	        }
	        
	        /**
	         * Same walk as get_city_position over identification types: it returns the zero-based
	         * position of the last matching id, or null, and identification_type_id must be
	         * non-null.
	         */
	        private Integer get_identification_type_position(String identification_type_id ){
	        	Integer identification = null;
	        	identification_type identification_type = new identification_type(this);  
	        	identification_type.open();
	            final	Cursor c_data_identification_type	= identification_type.fetchAll(
	                    new String[] { "id", "name" },
	                    null, null );
	            int i = 0;
	            if (c_data_identification_type.moveToFirst()) {
	                do {                	
	                	final	String	id	= c_data_identification_type.getString(
	                            c_data_identification_type.getColumnIndex("id"));
	                	
	                	if (identification_type_id.equals(id)) {
	    					identification = i;
	    				}     
	                	i++;
	                } while (c_data_identification_type.moveToNext());
	            } 
	            c_data_identification_type.close(); 
	            identification_type.close(); 
	            return identification;  
	        }
	        
	        /**
	         * Deletes image rows matching all three values, each escaped as an SQL literal, then
	         * shows a long toast to the user. Only the database row is removed here; the caller
	         * uses this when the file is already missing.
	         */
	        private void deleteImage(final	String	id,final	String	path,
	        		final	String	step){

    			image_tag image = new image_tag(this);
    			image.open();
    			// Requiring id, path and step together limits the delete to the exact record read
    			// by the caller.
    			image.deleteByCondition("id="+DatabaseUtils.sqlEscapeString(id)+" AND path="+
    			DatabaseUtils.sqlEscapeString(path)+" AND step = "+DatabaseUtils.sqlEscapeString(step));			
    			image.close();				    		
    			Toast.makeText(this,	"Se elimina imágen en basae "
    					+ "de datos que el usuario intento "
    					+ "tomar", Toast.LENGTH_LONG).show();
    		    
	        }	    

}
