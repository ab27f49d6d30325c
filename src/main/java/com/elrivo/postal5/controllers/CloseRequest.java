/*
 * Shows the details of one pickup request, chosen by the "id" intent extra, and lets the user
 * close it only when no pending guides (tag rows with localstate 0) are attached to it. onCreate
 * does all the work, one stage after another. It registers a location listener, requires mounted
 * external storage with a fivepostal folder, requires at least one synced postal row, then reads
 * the request row and builds its text views by hand inside the detail_process layout. Pending tags
 * are listed with their sender and destination, and image_tag rows whose files have vanished are
 * deleted on the way; with no pending tags a confirm button appears instead, and clicking it
 * rechecks the database, calls closeRequest and finishes both this activity and the one held in
 * AddCloseRequest's static field. Each model helper is opened just before a query and closed right
 * after it, and every value placed in a SQL condition goes through sqlValue.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
 * Activity whose whole screen is assembled in onCreate; the later lifecycle methods only tear down
 * the location listener and reset the static creation flag.
 */
public class CloseRequest extends Activity
{
	/**
	 * Static handle to the latest instance, assigned at the start of onCreate and readable from
	 * any class; it keeps pointing at this activity after it is destroyed, until another onCreate
	 * replaces it.
	 */
	public static Activity CloseRequest_2;
    /**
     * Registered in onCreate with one provider and removed in removeListeners; removeUpdates needs
     * this same instance to unregister it.
     */
    private LocationListener MyLocationListener;
    /**
     * Thresholds passed to requestLocationUpdates: a fix is delivered no more often than every
     * 1000 ms and only after at least 1 metre of movement.
     */
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;       
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	/**
	 * Static, so it is shared by every instance: set true once onCreate passes the storage check
	 * and reset to false in onDestroy.
	 */
	static boolean activity_is_create = false;
    /**
     * Becomes the external storage directory plus "/fivepostal/", with a trailing slash so file
     * names can be appended directly; it stays empty if storage is unmounted or the folder cannot
     * be created.
     */
    private static String rootpath = "";
	protected LocationManager locationManager;
	/**
	 * sdcard records that external storage is mounted, and success that the folder exists or was
	 * just created; onCreate only builds the screen when both are true.
	 */
	boolean sdcard = false;
	boolean success = false;
	/**
	 * Model helpers take this activity as their context at construction; each one is opened right
	 * before a query and closed right after, never held open for the activity's lifetime.
	 */
	postal postal = new postal(this);
	request request = new request(this);
	imageModel conn_image = new imageModel(this);
	city city = new city(this);
	identification_type identification_type = new identification_type(this);
	tag tag = new tag(this);
	String data_tag_id = null;
	 String request_id, user_id, dateTimeI, account, image_id;
	 /**
	  * Values copied from the request cursor in onCreate and then shown in text views; id holds
	  * the intent extra, keys every query on this screen and is captured by the close button's
	  * listener.
	  */
	 String files, dependence_name, type_service_name, type_state_request_name, client_name, client_address, client_contact, client_mobile, date_request, address_collection, observation_collection, city_name, description, enabled_name, type_vehicle_name, weight, datetimerequest,datetime_now, datetime_in, name, contact, phone, user_name, electronic_invoice, vehicle_name, driver_name, additional_service, id;
	 
    /**
     * Only defers to the framework; nothing is reloaded on resume, so database changes made
     * elsewhere appear only after a new onCreate.
     */
    @Override
    public void onResume()
    {
    	super.onResume();
    }
    @Override
    public void onDestroy()
    {
    	// Location updates are stopped once the framework teardown has run, and the shared flag is
    	// cleared so it does not stay true after this instance is gone.
    	super.onDestroy();
		removeListeners();
 		if(activity_is_create)
		{
 			activity_is_create = false;
		}
    }
	/**
	 * Builds the whole screen in one pass. Each stage runs only if the one before it succeeded,
	 * and the layout is set only after the storage check, the id extra and the postal count all
	 * pass; otherwise the activity has no content view.
	 */
	@SuppressLint("NewApi") @Override public void onCreate(Bundle savedInstanceState)
	{
		// Locking to portrait means a rotation never restarts the activity, so the views built by
		// hand below are not rebuilt.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		CloseRequest_2 = this;
		super.onCreate(savedInstanceState);	
		
        //VALIDACION GPS
		GPSTracker gps = new GPSTracker(this);
	    // When no provider can supply a location, the settings prompt is shown, but setup carries
	    // on either way.
	    if(!gps.canGetLocation())
	    {
	    	gps.showSettingsAlert();
	    } 
	    locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
	    MyLocationListener = new MyLocationListener();
		// The network provider is preferred over GPS. Only one provider is ever registered, and if
		// neither is enabled no updates are requested at all.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
		{
		    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, (android.location.LocationListener) MyLocationListener);
		} 
		else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
		{
		    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, (android.location.LocationListener) MyLocationListener);
		}
        String state = Environment.getExternalStorageState();
        // Only mounted storage leads to the folder lookup; mkdir creates a single level and
        // returns false on failure, which leaves success false and skips the rest of onCreate.
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
        	sdcard = true;
        	File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
        	if(folder.exists()){
        		success = true;
            } else {
            	success = folder.mkdir();
            }
			if(success){
			    rootpath = folder.toString()+"/";
			}
		}
		if(sdcard == true && success == true)
		{
			activity_is_create = true;
			// Without extras nothing else happens and the activity stays empty.
			final Bundle extras = getIntent().getExtras();
			if(extras !=null)
			{
				// If the extra is absent, id is null, and sqlValue then turns it into the quoted
				// text 'null' in every query.
				id = extras.getString("id");
		     	postal.open();
				// count(null) counts all postal rows; zero means nothing has been synced, which
				// leads to the alert at the end instead of the request details.
				Integer counted_postal = postal.count(null);
				postal.close();
				if(counted_postal > 0)
				{
					setContentView(R.layout.layout_24);
					ActionBar actionBar = getActionBar();
			        actionBar.setDisplayHomeAsUpEnabled(true);
			        // The dots string fills the first section title, "Información de <dots>: ".
			        String dots = getResources().getString(R.string.dotsinglerequest);
					final LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
					request.open();
					// Fetches the request row for id; sqlValue quotes the value, so for id 42 the
					// condition is id='42'.
					Cursor c = request.fetchAll(new String[] { "id", "type_state_request_name", "type_service_name", "user_name", "dependence_name", "datetime_in", "client_name", "client_address", "client_contact", "client_mobile", "datetime_in", "datetime_now", "date_request", "address_collection", "observation_collection", "city_name", "description", "enabled_name", "type_vehicle_name", "weight", "datetimerequest", "name", "contact", "files", "additional_service", "phone", "electronic_invoice", "vehicle_name", "driver_name", "local_state", "countedImages"}, "id="+sqlValue(id), null);
					// If no row matches, no detail field is read or shown, and only the closing
					// section below is added.
					if(c.moveToFirst())
					{
						String stateLocal = c.getString(c.getColumnIndex("local_state"));
						//STATE 0
						if(stateLocal.equals("0")){
							
						}else{
							//STATE 2
							if(stateLocal.equals("2")){
								
							}	
						}
						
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
						
						// Every detail line follows the same pattern: set the text, pick a
						// window-title or small appearance, apply the fixed #00348c colour, then
						// append to DetailProcess, so the order of the addView calls is the order
						// on screen.
						TextView titleProcess = new TextView(this);
						titleProcess.setText("Información de "+dots+": "); 
						titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle); 
						titleProcess.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titleProcess);

						TextView detailRequest = new TextView(this);
						detailRequest.setText("Solicitud: "+request_id); 
						detailRequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailRequest.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailRequest);
						
						TextView detailstaterequest = new TextView(this);
						detailstaterequest.setText("Estado: "+type_state_request_name); 
						detailstaterequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailstaterequest.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailstaterequest);
						
						TextView detailservicename = new TextView(this);
						detailservicename.setText("Servicio: "+type_service_name); 
						detailservicename.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailservicename.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailservicename);
						
						TextView detailusername = new TextView(this);
						detailusername.setText("Usuario: "+user_name); 
						detailusername.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailusername.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailusername);
						
						TextView detaildependence = new TextView(this);
						detaildependence.setText("Sucursal: "+dependence_name); 
						detaildependence.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detaildependence.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detaildependence);
						
						TextView detaildatetimein = new TextView(this);
						detaildatetimein.setText("Fecha creación: "+datetime_in); 
						detaildatetimein.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detaildatetimein.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detaildatetimein);
						
						// A full-width View 2 pixels high, filled with the same colour, serves as
						// the separator between sections.
						View rulerone = new View(this);
						rulerone.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
						rulerone.setBackgroundColor(Color.parseColor("#00348c"));
						DetailProcess.addView(rulerone);
						
						TextView titlecustomer = new TextView(this);
						titlecustomer.setText("Datos de cliente: "); 
						titlecustomer.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle); 
						titlecustomer.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titlecustomer);

						TextView detailclientname = new TextView(this);
						detailclientname.setText("Nombre: "+client_name); 
						detailclientname.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailclientname.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailclientname);
						
						TextView detailclientaddress = new TextView(this);
						detailclientaddress.setText("Dirección: "+client_address); 
						detailclientaddress.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailclientaddress.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailclientaddress);
						
						TextView detailclientcontact = new TextView(this);
						detailclientcontact.setText("Contacto: "+client_contact); 
						detailclientcontact.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailclientcontact.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailclientcontact);
						
						TextView detailclientmobile = new TextView(this);
						detailclientmobile.setText("Teléfono: "+client_mobile); 
						detailclientmobile.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailclientmobile.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailclientmobile);
						
						View rulertwo = new View(this);
						rulertwo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
						rulertwo.setBackgroundColor(Color.parseColor("#00348c"));
						DetailProcess.addView(rulertwo);
						
						TextView titlerequest = new TextView(this);
						titlerequest.setText("Datos de recogida: "); 
						titlerequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle); 
						titlerequest.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titlerequest);

						TextView detaildaterequest = new TextView(this);
						// This label shows the datetimerequest column, not date_request.
						detaildaterequest.setText("Fecha de recolección: "+datetimerequest); 
						detaildaterequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detaildaterequest.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detaildaterequest);
						
						TextView detailaddress = new TextView(this);
						detailaddress.setText("Dirección: "+address_collection); 
						detailaddress.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailaddress.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailaddress);
						
						TextView detailobservationaddress = new TextView(this);
						// Observation and city name are added without a label, directly under the
						// pickup address.
						detailobservationaddress.setText(observation_collection); 
						detailobservationaddress.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailobservationaddress.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailobservationaddress);
						
						TextView detailcityname = new TextView(this);
						detailcityname.setText(city_name); 
						detailcityname.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailcityname.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailcityname);
						
						TextView detailobservation = new TextView(this);
						detailobservation.setText("Observaciones: "+description); 
						detailobservation.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailobservation.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailobservation);
						
						TextView detailtypevehicle = new TextView(this);
						detailtypevehicle.setText("Tipo de vehículo: "+type_vehicle_name); 
						detailtypevehicle.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailtypevehicle.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailtypevehicle);
						
						TextView detailweight = new TextView(this);
						detailweight.setText("Peso: "+weight); 
						detailweight.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailweight.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailweight);
						
						TextView detailname = new TextView(this);
						detailname.setText("Nombre: "+name); 
						detailname.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailname.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailname);
						
						TextView detailcontact = new TextView(this);
						detailcontact.setText("Contacto: "+contact); 
						detailcontact.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailcontact.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailcontact);
						
						TextView detailphone = new TextView(this);
						detailphone.setText("Teléfono: "+phone); 
						detailphone.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						detailphone.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(detailphone);
						
					}
					// The request cursor and helper are closed before the tag helper opens its own
					// queries.
					c.close();
					request.close();
					//CLOSE REQUEST
					View ruler3 = new View(this);ruler3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));ruler3.setBackgroundColor(Color.parseColor("#00348c"));DetailProcess.addView(ruler3);
					TextView space5 = new TextView(this);space5.setText("\n");space5.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Widget_Button);space5.setTextColor(Color.parseColor("#00348c"));DetailProcess.addView(space5);
					
					// Warning line in #ffc107 stating that a request with guides attached cannot
					// be closed.
					TextView space5_message = new TextView(this);space5_message.setText("PARA PODER CERRAR ESTA SOLICITUD NO PUEDE TENER GUIAS ASOCIADAS");space5_message.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);space5_message.setTextColor(Color.parseColor("#ffc107"));DetailProcess.addView(space5_message);
					
					TextView space5_1 = new TextView(this);space5_1.setText("\n");space5_1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Widget_Button);space5_1.setTextColor(Color.parseColor("#00348c"));DetailProcess.addView(space5_1);
					//TAGS
					tag.open();
					// Counts only pending tags for this request, those with localstate = 0; this
					// count alone decides between listing the tags and showing the close button.
					Integer countedtag = tag.count("request_id = "+sqlValue(id)+" AND localstate = 0");
					tag.close();
					if(countedtag>0)
					{
						TextView titleProcess = new TextView(this);
						titleProcess.setText("Guias creadas "+countedtag+": "); 
						titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle); 
						titleProcess.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titleProcess);
						// Numbers the listed tags from 1, giving lines such as "1. " followed by
						// the sender's full name.
						int index = 1;
						//LISTING TAGS
						tag.open();
						// Correlated subqueries turn the origin, destination, document type and
						// city ids into names, and the sender's four name parts are joined with
						// spaces into fullname. In SQLite, || yields NULL when any operand is
						// NULL, so one missing name part leaves fullname null.
						Cursor c_tag = tag.fetchAll(new String[] { "id", "tag_id", "request_id", "localstate", "origin", "(SELECT city.name FROM city WHERE city.id = tag.origin) as origin_name", "sender_identification", "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name", "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name", "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname", "sender_address", "(SELECT city.name FROM city WHERE city.id = tag.sender_address_city_id) as sender_address_city_name", "sender_contact", "sender_mail", "sender_mobile", "sender", "destiny", "invoice", "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name" }, "request_id = "+sqlValue(id)+" AND localstate = 0", null);
						if(c_tag.moveToFirst())
						{
							do
							{
									final String tag_id = c_tag.getString(c_tag.getColumnIndex("id"));
									final String tag_tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
									final String tag_request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
									final String tag_localstate = c_tag.getString(c_tag.getColumnIndex("localstate"));
									final String origin_name = c_tag.getString(c_tag.getColumnIndex("origin_name"));
									final String identification_type_name = c_tag.getString(c_tag.getColumnIndex("identification_type_name"));
									final String sender_identification_city_name = c_tag.getString(c_tag.getColumnIndex("sender_identification_city_name"));
									final String fullname = c_tag.getString(c_tag.getColumnIndex("fullname"));
									final String sender_address = c_tag.getString(c_tag.getColumnIndex("sender_address"));
									final String sender_address_city_name = c_tag.getString(c_tag.getColumnIndex("sender_address_city_name"));
									final String sender_contact = c_tag.getString(c_tag.getColumnIndex("sender_contact"));
									final String sender_mail = c_tag.getString(c_tag.getColumnIndex("sender_mail"));
									final String sender_mobile = c_tag.getString(c_tag.getColumnIndex("sender_mobile"));
									final String tag_sender = c_tag.getString(c_tag.getColumnIndex("sender"));
									final String tag_destiny = c_tag.getString(c_tag.getColumnIndex("destiny"));
									final String destiny_name = c_tag.getString(c_tag.getColumnIndex("destiny_name"));
									final String invoice = c_tag.getString(c_tag.getColumnIndex("invoice"));
									View ruler5 = new View(this);
									ruler5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
									ruler5.setBackgroundColor(Color.parseColor("#00348c"));
									DetailProcess.addView(ruler5);

									TextView space8 = new TextView(this);
									space8.setText("\n"); 
									space8.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
									space8.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(space8);
									//LINE
									TextView tvname = new TextView(this);
									tvname.setText(index+". "+fullname); 
									tvname.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
									tvname.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(tvname);
									
									TextView tvaddress = new TextView(this);
									tvaddress.setText(sender_address); 
									tvaddress.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
									tvaddress.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(tvaddress);
									
									TextView tvorigin = new TextView(this);
									tvorigin.setText(origin_name); 
									tvorigin.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
									tvorigin.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(tvorigin);
									
									TextView tvtagid = new TextView(this);
									tvtagid.setText(tag_tag_id); 
									tvtagid.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
									tvtagid.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(tvtagid);
									
									TextView tvtagdestiny = new TextView(this);
									tvtagdestiny.setText(destiny_name); 
									tvtagdestiny.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
									tvtagdestiny.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(tvtagdestiny);
									
									TextView tvinvoice = new TextView(this);
									tvinvoice.setText("Factura: "+invoice); 
									tvinvoice.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
									tvinvoice.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(tvinvoice);
									
									//IMAGES
									image_tag image = new image_tag(this);
									image.open();
									// Counting first means the fetch and cursor walk run only when
									// matching image rows exist.
									Integer counted_image = image.count("process_id = "+sqlValue(id)+" AND request_id = "+sqlValue(tag_tag_id));
									image.close();
									if(counted_image>0)
									{
										image.open();
										Cursor c_image = image.fetchAll(new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime", "datetime" }, "process_id = "+sqlValue(id)+" AND request_id = "+sqlValue(tag_tag_id), null);
										if(c_image.moveToFirst())
										{
											do
											{
												final String im_image_id = c_image.getString(c_image.getColumnIndex("id"));
												final String im_process_id = c_image.getString(c_image.getColumnIndex("process_id"));
												final String im_request_id = c_image.getString(c_image.getColumnIndex("request_id"));
												final String im_path_request_id = c_image.getString(c_image.getColumnIndex("path"));
												final String im_step = c_image.getString(c_image.getColumnIndex("step"));
												File imgFile = new  File(im_path_request_id);
												// drop database entries whose image file is missing
												if(!imgFile.exists())
												{
													// deleteImage also shows a long toast for each
													// removed row, so several missing files produce
													// several toasts in a row.
													deleteImage(im_image_id, im_path_request_id, im_step);
												}
											}
											while(c_image.moveToNext());
										}
										c_image.close();
										image.close();
									}
									
									TextView space10 = new TextView(this);
									space10.setText("\n"); 
									space10.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
									space10.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(space10);

									View ruler6 = new View(this);
									ruler6.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
									ruler6.setBackgroundColor(Color.parseColor("#00348c"));
									DetailProcess.addView(ruler6);
								
								// Incremented once per tag row, after that tag's views and image
								// check are done.
								index++;
							}
							while(c_tag.moveToNext());
						}
						c_tag.close();
						tag.close();
					}
					else
					{
						// Reached only when the request has no pending tags; this button is the
						// only way to close the request from this screen.
						Button btn_close = new Button(this);
						btn_close.setText("Confirmar cerrar solicitud");
						btn_close.setTextSize(20);
						btn_close.setTextColor(Color.parseColor("#ffffff"));
						btn_close.setBackgroundColor(Color.parseColor("#ffc107"));
						btn_close.setClickable(true);
						btn_close.setFocusable(true);
						btn_close.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						DetailProcess.addView(btn_close);
						// The click rechecks the database rather than trusting the state used to
						// build the screen: the request must exist exactly once and have no tags
						// at all.
						btn_close.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View view) 
							{
								try
								{
									request.open();
									int countedequest = request.count("id = "+sqlValue(id));
									request.close();
									// When the request row is missing or duplicated, the click
									// does nothing and shows no message.
									if(countedequest==1)
									{
										tag.open();
										// Unlike the pending count above, this count has no
										// localstate filter, so tags in any local state block the
										// close and show the message with their number.
										int counted_tag = tag.count("request_id = "+sqlValue(id));
										tag.close();
										if(counted_tag==0)
										{
											if(closeRequest(id)){
												// On success the activity held in AddCloseRequest's
												// static field is finished first, then this one,
												// closing both screens.
												AddCloseRequest.AddCloseRequest.finish();
												CloseRequest.this.finish();
											}else{
												showAlertmsn("No se pudo cerrar la orden");	
											}
										}
										else
										{
											showAlertmsn("Parece que la orden "+id+" tiene "+counted_tag+" guias");
										}
									}
								}
								catch(ActivityNotFoundException exception)
								{
									// Only ActivityNotFoundException is caught here; any other
									// exception from the database helpers propagates out of
									// onClick.
									showAlertmsn("Ocurrio un error "+exception);
								}
							}
						});
						TextView space6 = new TextView(this);
						space6.setText("\n"); 
						space6.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						space6.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space6);

						View ruler4 = new View(this);
						ruler4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
						ruler4.setBackgroundColor(Color.parseColor("#00348c"));
						DetailProcess.addView(ruler4);
						
						TextView space7 = new TextView(this);
						space7.setText("\n"); 
						space7.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small); 
						space7.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space7);
					}				
					//END CLOSE REQUEST
					android.content.res.Resources res = getResources();
					// Because the TabHost comes from findViewById rather than a TabActivity,
					// setup() must run before addTab; a single tab is added, whose content is the
					// tab1 view holding everything built above.
					TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
			        tabs.setup();
			        TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
			        spec.setContent(R.id.tab1);
			        spec.setIndicator("Información de solicitud");
			        tabs.addTab(spec);
				}
				else
				{
					// Shown when no postal rows exist, telling the user to return to the main
					// screen and run Sincronizar from the left menu.
					showAlertmsn("No hay informaión sincronizada\n"+"Por favor regrese a la actividad principal \ny despliegue el menu de la izquierda\ny toque la opción Sincronizar");
				}
			}
		}
	}
	/**
	 * Updates the request row for id, setting local_state to "1" and type_state_request_id to
	 * "10". It returns true once update returns, because update's result is not inspected; false
	 * means an ActivityNotFoundException was caught and already shown in an alert.
	 */
	private boolean closeRequest(String id)
	{
		boolean x = false;
		try
		{
			ContentValues valuescreaterequest = new ContentValues();
			valuescreaterequest.put("local_state","1");
			valuescreaterequest.put("type_state_request_id","10");
			request.open();
			request.update(valuescreaterequest, id);
			request.close();
			x = true;
		}
		catch(ActivityNotFoundException exception)
		{
			showAlertmsn("No se cerro la orden "+exception);
		}
		return x;
	}
	/**
	 * Shows the message in a dialog with one OK button that only dismisses it; the activity is
	 * never finished, so the screen stays as built.
	 */
	public void showAlertmsn(String message)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
		});
		ad.setMessage(message);
		ad.show();
	}
	/**
	 * Unregisters the listener and then drops the manager reference; because locationManager ends
	 * up null, a second call skips both blocks.
	 */
	public void removeListeners()
	{
		if(locationManager!=null && MyLocationListener!=null)
		{
			locationManager.removeUpdates(MyLocationListener);
		}
		if(locationManager!=null)
		{
			locationManager = null;
		}
	}
	/**
	 * Returns the zero-based position of the city whose id equals the argument, in the order
	 * fetchAll returns rows, or null when none matches; if several rows match, the last one wins.
	 * With ids "5","7","9" and argument "7" it returns 1. The argument must be non-null, since
	 * equals is called on it.
	 */
	private Integer get_city_position(String city_name)
	{
		Integer identification = null;
		int i = 0;
		// A local helper shadows the city field, so this method opens and closes its own instance.
		city city = new city(this);
		city.open();
		Cursor c_data_city = city.fetchAll(new String[]{"id", "name", "state_name"}, null, null);
		if(c_data_city.moveToFirst())
		{
			do 
			{
				String id = c_data_city.getString(c_data_city.getColumnIndex("id"));
				if(city_name.equals(id))
				{
					identification = i;
				}
				i++;
			}
			while(c_data_city.moveToNext());
		}
		c_data_city.close();
		city.close();
		return identification;
	}
	
	/**
	 * Same scan as get_city_position over identification types: the last matching id's zero-based
	 * position, or null; the argument must be non-null.
	 */
	private Integer get_identification_type_position(String identification_name)
	{
		Integer identification = null;
		int i = 0;
		identification_type identification_type = new identification_type(this);
		identification_type.open();
		Cursor c_data_identification_type = identification_type.fetchAll(new String[]{"id", "name"}, null, null);
		if(c_data_identification_type.moveToFirst())
		{
			do 
			{
				String id = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
				if(identification_name.equals(id))
				{
					identification = i;
				}
				i++;
			}
			while(c_data_identification_type.moveToNext());
		}
		c_data_identification_type.close();
		identification_type.close();
		return identification;
	}
	/**
	 * Receives fixes from whichever provider onCreate registered; only a fix with a usable
	 * accuracy is copied into a ContentValues of latitude, longitude, accuracy, time and altitude.
	 */
	private class MyLocationListener implements LocationListener
	{
		@SuppressLint("InlinedApi")
		@Override public void onLocationChanged(Location location)
		{
			// Accuracy is in metres and must lie in (0, 50]: 12.5 passes, while 0 (no accuracy
			// reported) and 80 are ignored.
			if(location.getAccuracy()<=50&&location.getAccuracy()>0)
			{
 				// Any exception raised while the values are built is swallowed, so a bad fix never
 				// reaches the activity.
 				try
				{
					ContentValues values = new ContentValues();
					values.put("gpslatitude", location.getLatitude());
					values.put("gpslongitude", location.getLongitude());
					values.put("gpsaccuracy", location.getAccuracy());
					values.put("gpstime", location.getTime());
					values.put("gpsaltitude", location.getAltitude());
				}
				catch(Exception exception)
				{
					//NONE
				}
			}
		}
		/**
		 * Provider and status callbacks are no-ops, so a provider switched on after onCreate is
		 * never registered.
		 */
		@Override public void onProviderDisabled(String provider)
		{
			//NONE
		}
		@Override public void onProviderEnabled(String provider)
		{
			//NONE
		}
		@Override public void onStatusChanged(String provider, int status, Bundle extras)
		{
			//NONE
		}
	}
	/**
	 * Deletes the image_tag row that matches all three of id, path and step, each quoted by
	 * sqlValue, then shows a long toast telling the user the image entry was removed from the
	 * database.
	 */
	private void deleteImage(String image_id, String path, String step)
	{
 		image_tag image = new image_tag(this);
		image.open();
		image.deleteByCondition("id="+sqlValue(image_id)+" AND path="+sqlValue(path)+" AND step = "+sqlValue(step));
		image.close();
	 	Toast.makeText(this, "Se elimina imágen en basae de datos que el usuario intento tomar", Toast.LENGTH_LONG).show();
	}
	/**
	 * Turns any value into a quoted SQL string literal: DatabaseUtils.sqlEscapeString wraps it in
	 * single quotes and doubles inner quotes, so O'Brien becomes 'O''Brien'. String.valueOf turns
	 * a null argument into the text null, giving 'null', which matches only that literal text, not
	 * SQL NULL.
	 */
	private static String sqlValue(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
