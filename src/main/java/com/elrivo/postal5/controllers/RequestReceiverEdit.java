/*
 * Shows a form for entering or editing the receiver of an existing tag and writes the entered
 * values back to that tag's row. onCreate first registers a location listener and requires mounted
 * external storage with a fivepostal folder. It then needs the extras, at least one postal row and
 * a tag row matching data_tag_id before it builds the spinners and text fields in code,
 * preselecting stored values when the tag already has receiver = '1'. The save button's handler
 * finds those views again by the numeric ids 1 to 8 set at build time, maps the chosen names back
 * to ids, checks required fields and, after a confirmation dialog, calls saveData to update the
 * tag. Each query opens its model, runs and closes it again.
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
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Extends the platform Activity directly; form state lives in instance fields that onCreate fills,
 * the save button handler overwrites and saveData reads.
 */
public class RequestReceiverEdit extends Activity {

	/**
	 * Minimum time in milliseconds between location updates, passed to requestLocationUpdates;
	 * 1000 asks for at most about one fix per second.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	/**
	 * Minimum movement in meters before the listener is called again.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	/**
	 * Set in onCreate and set to null by removeListeners, so a second removeListeners call does
	 * nothing.
	 */
	protected LocationManager locationManager;
	/**
	 * Kept in a field so removeListeners can unregister the same instance that onCreate
	 * registered.
	 */
	private LocationListener MyLocationListener;
	
    /**
     * Static, so it is shared by all instances: true once onCreate finds storage ready, false
     * again after onDestroy.
     */
    static boolean activity_is_create = false;
    /**
     * Static reference to the most recently created instance of this screen.
     */
    public static Activity RequestSender;
    /**
     * Static path of the fivepostal folder with a trailing slash; it stays empty when the folder
     * could not be found or created.
     */
    private static String rootpath = "";
    /**
     * sdcard and success together gate the whole form: both must be true for onCreate to set a
     * layout at all.
     */
    boolean sdcard = false;
    boolean success = false;
    
	/**
	 * Model objects built at field initialisation with this activity as context; each is opened
	 * just before a query and closed right after it.
	 */
	postal postal = new postal(this);
	request request = new request(this);
	imageModel conn_image = new imageModel(this);
	city city = new city(this);
	identification_type identification_type = new identification_type(this);
	tag tag = new tag(this);
	
	/**
	 * Of these, the extras id, edit and id_tag are read in onCreate, and request_id, city_id,
	 * identification_type_id, identification_type_name and receiver are filled from the tag row.
	 */
	String id, id_tag, edit, tag_id, request_id, city_id, city_name, identification_type_id, driver_name, type_vehicle_name, address_collection, weight, observation_collection, 
	type_service_name, dependence_name, enabled_name, user_name, date_request, type_state_request_name, phone, d_request_id, d_tag_id, 
	d_id, description, datetimerequest, client_name, receiver, vehicle_name, datetime_now, files, account, electronic_invoice, 
	additional_service, contact, identification_city_select_id, identification_city_select_name, 
	identification_type_select_id, identification_type_select_name, identification_type_name, client_contact, origin_select_id, origin_select_name, client_identification_city_id,
	client_identification_type_id,	client_identification, client_first_name,	client_last_name, client_first_name_two, client_last_name_two, client_address_city_id, 
	client_address, client_mobile, client_mail=null;
	
	/**
	 * Values chosen or typed in the form, filled by the save button handler; they are fields so
	 * the dialog callback and saveData still see them after the handler returns.
	 */
	String destiny_select_id, destiny_select_name, identificationtake, nametake, addresstake, contacttake, mailtake, mobiletake,
	first_nametake, last_nametake, first_name_twotake, last_name_twotake;
	
	String datetime_in = null;
	
	/**
	 * Each spinner is paired with the list of display names its adapter shows, so an index into
	 * the list is a spinner position.
	 */
	Spinner spinnercity;
	ArrayList<String> spinnerArraycity;
	Spinner spinneridentification_city;
	ArrayList<String> spinnerArrayidentification_city;
	Spinner spinneridentification_type;
	ArrayList<String> spinnerArrayidentification_type;
	Spinner spinneraddress_city;
	ArrayList<String> spinnerArrayaddress_city;
	
	String dateTimeI, sender_address_city_select_id, sender_address_city_select_name;

	EditText agree_identification, agree_address, agree_mail, agree_mobile, agree_first_name, agree_last_name, agree_first_name_two, agree_last_name_two, agree_contact;
	
	/**
	 * Spinner positions of the stored city and document type; they stay null unless the tag
	 * already has a receiver, and then setSelection is skipped.
	 */
	Integer position_city, position_identification_city, position_identification_type, position_address_city;

	/**
	 * Receiver values read from the tag row; a null value leaves its text field empty. idtag holds
	 * the row's id column and is the key saveData updates.
	 */
	String idtag, name, receiver_identification, receiver_name,
	receiver_address, receiver_contact, receiver_mail, receiver_mobile;
	
	boolean is_editable = false;
	/**
	 * Caption of the save button: "Guardar" by default, "Editar" when the tag already has receiver
	 * = '1'.
	 */
	String name_button = "Guardar";
	/**
	 * Tag number taken from the extras; every tag query, the title, the tab label and the JSON
	 * payload use it.
	 */
	String data_tag_id = null;

	
	@Override
	public void onResume() {
	    super.onResume();
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Stops location callbacks once the activity is being destroyed, then clears the shared
	    // creation flag.
	    removeListeners();
		if (activity_is_create) {
			activity_is_create = false;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Stored before super.onCreate, so the static field points at this instance even when
		// later setup stops early.
		RequestSender = RequestReceiverEdit.this;
		super.onCreate(savedInstanceState);
		
		GPSTracker gps;
        gps = new GPSTracker(RequestReceiverEdit.this);
        // When the tracker reports no location, its settings alert is shown; onCreate carries on
        // either way.
        if(!gps.canGetLocation()){
           gps.showSettingsAlert();
        }
        
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
	    // The network provider is preferred; GPS is used only when network is off, and with both
	    // off no listener is registered.
	    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
		    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,
		            MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
		            MyLocationListener
		    );
	    } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
		    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,
		            MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
		            MyLocationListener
		    );
	    }

		/**
		 * Verificamos la extranal y creamos directorios si no existe
		 * */
	    
        String state = Environment.getExternalStorageState();
        // External storage must be mounted; otherwise sdcard stays false and the screen stays
        // empty because no layout is ever set.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            sdcard = true;
            File folder = new File(
                    Environment.getExternalStorageDirectory() +
                    "/fivepostal");

            // An existing folder counts as success; otherwise mkdir creates it, and a false return
            // leaves success false and the form unbuilt.
            if (folder.exists()) {
               success = true;
             } else {
               success = folder.mkdir();
             }

	     	if (success) {
	     		rootpath = folder.toString() + "/";
			}
        }
    
		if (sdcard && success) {

            activity_is_create = true;
            
			Bundle extras = getIntent().getExtras();
			// Without extras the layout is never set, so the screen shows nothing.
			if (extras != null) {
				id = extras.getString("id");
				data_tag_id = extras.getString("data_tag_id");
				edit = extras.getString("edit");
				id_tag = extras.getString("id_tag");    						 
	            
				setContentView(R.layout.layout_24);
				ActionBar actionBar = getActionBar();
	    		actionBar.setDisplayHomeAsUpEnabled(true);
	    		@SuppressWarnings("unused")
				String dotsingle = getResources().getString(R.string.dotsingle);


	    		/**
				 * Referenciando los elementos del layout
				 * */
				LinearLayout DetailProcess;
		        // Every generated view is appended to this container, so the on-screen order is
		        // the order of the addView calls below.
		        DetailProcess     = (LinearLayout) findViewById(R.id.detail_process);
		        // dateTimeI records when the form was opened, and saveData() stores it next to the
		        // save time. "HH" is the 24-hour field, so 14:05:30 is written as "14:05:30".
		        dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();

		        postal.open();
	    		// postal.count(null) counts every postal row; zero means nothing has been
	    		// synchronised, and only an alert is shown.
	    		Integer counted_postal = postal.count(null);
	    		postal.close();

				spinnerArraycity = new ArrayList<String>();
				spinnerArrayidentification_type = new ArrayList<String>();
	    		if (counted_postal > 0) {

	    			tag.open();
	    			// The tag must already exist. quoted turns the extra into an SQL literal, so a
	    			// tag number of 12 gives the condition tag_id = '12'.
	    			Integer counted_tag = tag.count("tag_id = " + quoted(data_tag_id));
	    			tag.close();
	    						    			
	    			if (counted_tag > 0) {
	    				
	    				tag.open();
	    				// A tag that already holds receiver = '1' switches the form to edit mode:
	    				// stored values are preselected and the button reads Editar.
	    				Integer counted_tag_receiver = tag.count("tag_id = " + quoted(data_tag_id) + " AND receiver = '1'");
	    				tag.close();

	    				if (counted_tag_receiver > 0) {
	    					is_editable = true;
		    				name_button = "Editar";
	    				}

	    				tag.open();
	    				// Reads the tag's stored receiver fields in one query; the subselects
	    				// resolve destiny to a city name and receiver_type_document_id to the
	    				// document type id and name.
	    				Cursor c_tag = tag.fetchAll(new String[] { "id", "tag_id", "request_id", "localstate",
	    						"destiny",
	    						"(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",

	    						"receiver_identification",
								"(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
								"(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_name",

	    						"receiver_name as receiver_name",
								"receiver_address as receiver_address","receiver_contact as receiver_contact","receiver_mail as receiver_mail",
								"receiver_mobile as receiver_mobile", "receiver as receiver"},
	    		    		"tag_id = " + quoted(data_tag_id), null);
	    				// If several rows share the tag number, only the first one is read.
	    				if (c_tag.moveToFirst()) {
	    					    	idtag = c_tag.getString(c_tag.getColumnIndex("id"));
		    						request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
	    					    	city_id = c_tag.getString(c_tag.getColumnIndex("destiny"));

	    					    	receiver_identification = c_tag.getString(c_tag.getColumnIndex("receiver_identification"));
	    					    	identification_type_id = c_tag.getString(c_tag.getColumnIndex("identification_type_id"));
	    					    	identification_type_name = c_tag.getString(c_tag.getColumnIndex("identification_type_name"));

	    					    	receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
	    					    	receiver_address = c_tag.getString(c_tag.getColumnIndex("receiver_address"));
	    					    	receiver_contact = c_tag.getString(c_tag.getColumnIndex("receiver_contact"));
	    					    	receiver_mail = c_tag.getString(c_tag.getColumnIndex("receiver_mail"));
	    					    	receiver_mobile = c_tag.getString(c_tag.getColumnIndex("receiver_mobile"));
	    					    	receiver = c_tag.getString(c_tag.getColumnIndex("receiver"));

	    					    	// Positions are looked up only in edit mode; for a new
	    					    	// receiver both spinners stay on their first entry.
	    					    	if (counted_tag_receiver > 0) {
	    					    		position_city = get_city_position(city_id);
	    					    		position_identification_type = get_identification_type_position(identification_type_id);
	    					    	}
	    					}
	    				c_tag.close();
	    				tag.close();
	    				
	    				/**
	    				 * Componente etiqueta numero
	    				 * */
			    	    TextView titleProcess = new TextView(this);
			    	    // The string concatenation shows a null extra as the text null instead of
			    	    // throwing.
			    	    titleProcess.setText("" + data_tag_id);
			    	    titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			    	    titleProcess.setTextColor(Color.parseColor("#00348c"));
			    	    DetailProcess.addView(titleProcess);
			    	    
			    	    View ruler1 = new View(this);
			    	    ruler1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
			    	    ruler1.setBackgroundColor(Color.parseColor("#00348c"));
			    	    DetailProcess.addView(ruler1);

	    				/**
	    				 * Componente nombre selector destino
	    				 * */    	    
			    	    TextView sender_city = new TextView(this);
			    	    sender_city.setText("Ciudad destino");
			    	    sender_city.setTextAppearance(this,
			    	    		android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				    	sender_city.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(sender_city);    

				    	/**
				    	 * Lista de datos de ciudad
				    	 * */
				    	city.open();
				    	// Cities are listed in the order fetchAll returns them; get_city_position
				    	// repeats this same query, so the index it finds matches this list.
				    	Cursor c_data_city = city.fetchAll(new String[] { "id", "name", "state_name" }, null, null);
					    if (c_data_city.moveToFirst()) {
					        do {
					        	String id = c_data_city.getString(c_data_city.getColumnIndex("id"));
								String city_name = c_data_city.getString(c_data_city.getColumnIndex("name"));
				    	
					        	// Only names go into the list, which is why the save handler has
					        	// to map the chosen name back to an id.
					        	spinnerArraycity.add(city_name);
					        } while (c_data_city.moveToNext());
					    }
					    c_data_city.close();
					    city.close();			    	
				    	spinnercity = new Spinner(this);
				    	ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				    			RequestReceiverEdit.this, android.R.layout.simple_spinner_dropdown_item, spinnerArraycity);
				    	spinnercity.setAdapter(spinnerArrayAdapter);
				    	// Ids 1 and 2 for the spinners and 3 to 8 for the text fields are how the
				    	// save handler finds these views again; changing one means changing the
				    	// matching findViewById call.
				    	spinnercity.setId(1);
				    	// Preselection is applied only when the tag row supplied a city id that the list holds.
				    	if (city_id!=null && position_city!=null) {
				    		spinnercity.setSelection(position_city);
				    	}
				    	DetailProcess.addView(spinnercity);

			    	    TextView space1 = new TextView(this);
			    	    space1.setText("\n");
			    	    space1.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_Medium);
			    	    space1.setTextColor(Color.parseColor("#00348c"));
			    	    DetailProcess.addView(space1);
			    	    
	    				/**
	    				 * Componente nombre selector tipo documento
	    				 * */    	    
			    	    TextView sender_identification_type = new TextView(this);
			    	    sender_identification_type.setText("Tipo de documento");
			    	    sender_identification_type.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				    	sender_identification_type.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(sender_identification_type);
				    	
				    	/**
				    	 * Lista de datos de tipo documento
				    	 * */
				    	identification_type.open();
				    	// Same pattern as the city list: names only, in query order, matched by
				    	// get_identification_type_position.
				    	Cursor c_data_identification_type = identification_type.fetchAll(new String[] { "id", "name" }, null, null);
					    if (c_data_identification_type.moveToFirst()) {
					        do {
					        	String id = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
								String identification_type_name = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("name"));
				    	
					        	spinnerArrayidentification_type.add(identification_type_name);
					        } while (c_data_identification_type.moveToNext());
					    }
					    c_data_identification_type.close();
					    identification_type.close();			    	
					    spinneridentification_type = new Spinner(this);
				    	ArrayAdapter<String> spinnerArrayAdapteridentification_type = new ArrayAdapter<String>(
				    			RequestReceiverEdit.this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayidentification_type);
				    	spinneridentification_type.setAdapter(spinnerArrayAdapteridentification_type);
				    	spinneridentification_type.setId(2);
				    	// Preselection is applied only when the tag row supplied a document type that the list holds.
				    	if (identification_type_id!=null && position_identification_type!=null) {
				    		spinneridentification_type.setSelection(position_identification_type);
				    	}
				    	DetailProcess.addView(spinneridentification_type);

			    	    TextView space2 = new TextView(this);
			    	    space2.setText("\n");
			    	    space2.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_Medium);
			    	    space2.setTextColor(Color.parseColor("#00348c"));
			    	    DetailProcess.addView(space2);

			    	    /**
			    		 * Componente Identificación
			    		 * */
			    	    TextView sender_identification = new TextView(this);
			    	    sender_identification.setText("Identificación");
			    	    sender_identification.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			    	    sender_identification.setTextColor(Color.parseColor("#00348c"));
			    	    DetailProcess.addView(sender_identification);
			    	    
			    	    agree_identification = new EditText(this);
			    	    // Number-only keyboard; the value is still read and stored as text.
			    	    agree_identification.setInputType(InputType.TYPE_CLASS_NUMBER);
			    	    agree_identification.setId(3);
			    	    agree_identification.setHint("Identificación");
			    	    if (receiver_identification!=null) {
			    	    	agree_identification.setText(receiver_identification);
			    	    }
			    	    agree_identification.setTextColor(Color.parseColor("#00348c"));
			    	    agree_identification.setLines(1);
			    	    agree_identification.setSingleLine(true);
			    	    DetailProcess.addView(agree_identification);
			    	    
			    	    TextView space3 = new TextView(this);
			    	    space3.setText("\n");
			    	    space3.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_Medium);
			    	    space3.setTextColor(Color.parseColor("#00348c"));
			    	    DetailProcess.addView(space3);
			    	    
		    	    	/**
						 * Componente nombres
						 * */
				    	TextView sender_client_first_name = new TextView(this);
				    	sender_client_first_name.setText("Nombre / razón social");
				    	sender_client_first_name.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				    	sender_client_first_name.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(sender_client_first_name);
				    	
				    	agree_first_name = new EditText(this);
				    	// Text keyboard that capitalises the first letter of each sentence.
				    	agree_first_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
				    	agree_first_name.setId(4);
				    	agree_first_name.setHint("Nombre / razón social");
				    	if (receiver_name!=null) {
				    		agree_first_name.setText(receiver_name);
				    	}
				    	agree_first_name.setTextColor(Color.parseColor("#00348c"));
				    	agree_first_name.setLines(1);
				    	agree_first_name.setSingleLine(true);
				    	DetailProcess.addView(agree_first_name);
				    	
				    	TextView space4 = new TextView(this);
				    	space4.setText("\n");
				    	space4.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_Medium);
				    	space4.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(space4);
				    	
				    	/**
						 * Componente direccion
						 * */
				    	TextView sender_client_address = new TextView(this);
				    	sender_client_address.setText("Dirección");
				    	sender_client_address.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				    	sender_client_address.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(sender_client_address);
				    	
				    	agree_address = new EditText(this);
				    	agree_address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
				    	agree_address.setId(5);
				    	agree_address.setHint("Dirección");
				    	if (receiver_address!=null) {
				    		agree_address.setText(receiver_address);
				    	}
				    	agree_address.setTextColor(Color.parseColor("#00348c"));
				    	agree_address.setLines(1);
				    	agree_address.setSingleLine(true);
				    	DetailProcess.addView(agree_address);

				    	TextView space6 = new TextView(this);
				    	space6.setText("\n");
				    	space6.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_Small);
				    	space6.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(space6);
				    	
				    	/**
						 * Componente contacto
						 * */
				    	TextView sender_client_contact = new TextView(this);
				    	sender_client_contact.setText("Contacto");
				    	sender_client_contact.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				    	sender_client_contact.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(sender_client_contact);
				    	
				    	agree_contact = new EditText(RequestReceiverEdit.this);
				    	agree_contact.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
				    	agree_contact.setId(6);
				    	agree_contact.setHint("Contacto");
				    	if (receiver_contact!=null) {
				    		agree_contact.setText(receiver_contact);
				    	}
				    	agree_contact.setTextColor(Color.parseColor("#00348c"));
				    	agree_contact.setLines(1);
				    	agree_contact.setSingleLine(true);
				    	DetailProcess.addView(agree_contact);

				    	TextView space7 = new TextView(this);
				    	space7.setText("\n");
				    	space7.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_Small);
				    	space7.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(space7);

				    	/**
						 * Componente correo
						 * */
				    	TextView sender_mail = new TextView(this);
				    	sender_mail.setText("Correo electrónico");
				    	sender_mail.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				    	sender_mail.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(sender_mail);
				    	
				    	agree_mail = new EditText(RequestReceiverEdit.this);
				    	// The email variation only changes the keyboard; the save handler checks
				    	// the address for being non-empty, not for its format.
				    	agree_mail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				    	agree_mail.setId(7);
				    	agree_mail.setHint("Correo electrónico");
				    	if (receiver_mail!=null) {
				    		agree_mail.setText(receiver_mail);
				    	}
				    	agree_mail.setTextColor(Color.parseColor("#00348c"));
				    	agree_mail.setLines(1);
				    	agree_mail.setSingleLine(true);
				    	DetailProcess.addView(agree_mail);
				    	
				    	TextView space14 = new TextView(this);
				    	space14.setText("\n");
				    	space14.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_Small);
				    	space14.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(space14);
				    	
				    	/**
						 * Componente telefono
						 * */
				    	TextView sender_mobile = new TextView(this);
				    	sender_mobile.setText("Teléfono");
				    	sender_mobile.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
				    	sender_mobile.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(sender_mobile);
				    	
				    	agree_mobile = new EditText(RequestReceiverEdit.this);
				    	agree_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
				    	agree_mobile.setId(8);
				    	agree_mobile.setHint("Teléfono");
				    	if (receiver_mobile!=null) {
				    		agree_mobile.setText(receiver_mobile);
				    	}
				    	agree_mobile.setTextColor(Color.parseColor("#00348c"));
				    	agree_mobile.setLines(1);
				    	agree_mobile.setSingleLine(true);
				    	DetailProcess.addView(agree_mobile);
				    	
				    	TextView space8 = new TextView(this);
				    	space8.setText("\n");
				    	space8.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_Small);
				    	space8.setTextColor(Color.parseColor("#00348c"));
				    	DetailProcess.addView(space8);
				    	
				    	/**
				    	 * Boton Guardar informacion
				    	 * */
				        Button btn_save = new Button(this);
				        // Shows Guardar or Editar depending on whether the tag already had a
				        // receiver.
				        btn_save.setText(name_button);
				        btn_save.setTextSize(20);
				        btn_save.setTextColor(Color.parseColor("#ffffff"));
					    btn_save.setBackgroundColor(Color.parseColor("#6c757d"));
				        btn_save.setClickable(true);
				        btn_save.setFocusable(true);
				        btn_save.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				        DetailProcess.addView(btn_save);
				        
				        btn_save.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								/**
								 * try catch que guarda el boton
								 * */
								try {
									
									// With an ArrayAdapter the item id equals the position, so
									// origin_id is the selected index: choosing the third city
									// gives 2, and getItemAtPosition(2) returns its name.
									Spinner sp_origin = (Spinner) findViewById(1);
									int origin_id = (int) sp_origin.getSelectedItemId();
									String datatext_origin = (String) sp_origin.getItemAtPosition(origin_id);
	    				    	
									city.open();
									// The name is looked up again in the city table; if several
									// rows share that name, the loop leaves the id of the last
									// one.
									Cursor c_origin = city.fetchAll(new String[]{ "id", "name" },
											"name = " + quoted(datatext_origin), null);
									if (c_origin.moveToFirst()){
										do {
											destiny_select_id = c_origin.getString(c_origin.getColumnIndex("id"));
			    					    	destiny_select_name = c_origin.getString(c_origin.getColumnIndex("name"));
										} while (c_origin.moveToNext());
									}
									c_origin.close();
									city.close();
									
									Spinner sp_identification_type = (Spinner) findViewById(2);
									int identification_type_id = (int) sp_identification_type.getSelectedItemId();
									// Same name-to-id round trip as for the city, through the
									// document type table.
									String datatext_identification_type = (String) sp_identification_type.getItemAtPosition(identification_type_id);
	    				    	
									identification_type.open();
									Cursor c_identification_type = identification_type.fetchAll(new String[]{ "id", "name" },
											"name = " + quoted(datatext_identification_type), null);
									if (c_identification_type.moveToFirst()){
										do {
											identification_type_select_id = c_identification_type.getString(c_identification_type.getColumnIndex("id"));
			    					    	identification_type_select_name = c_identification_type.getString(c_identification_type.getColumnIndex("name"));
										} while (c_identification_type.moveToNext());
									}
									c_identification_type.close();
									identification_type.close();
	    				    		
									EditText insert_value = null;
									
				    				// Each field is read by its build-time id and trimmed, so a
				    				// field holding only spaces counts as empty.
				    				insert_value = (EditText) findViewById(3);
				    				identificationtake = insert_value.getText().toString().trim();
				    				
				    				insert_value = (EditText) findViewById(4);
				    				nametake = insert_value.getText().toString().trim();

				    				insert_value = (EditText) findViewById(5);
				    				addresstake = insert_value.getText().toString().trim();

				    				insert_value = (EditText) findViewById(6);
				    				contacttake = insert_value.getText().toString().trim();

				    				insert_value = (EditText) findViewById(7);
				    				mailtake = insert_value.getText().toString().trim();

				    				insert_value = (EditText) findViewById(8);
				    				mobiletake = insert_value.getText().toString().trim();
				    				
									// Checks both looked-up ids and the identification, address,
									// contact, mail and mobile texts; any empty one shows the
									// alert and nothing is saved.
									if (destiny_select_id.isEmpty() || identification_type_select_id.isEmpty() || 
											identificationtake.isEmpty() || addresstake.isEmpty() || contacttake.isEmpty() ||
											mailtake.isEmpty() || mobiletake.isEmpty()) {

										showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
				    					
									} else {
				    					
				    					AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestReceiverEdit.this);
				    					// The confirmation lists the chosen and typed values, so
				    					// the user sees them before the tag row changes.
				    					builder1.setMessage(
				    							"Realmente desea guardar la información diligenciada para remitente " + 
				    							"\n" + "* Origen: " + destiny_select_name + " " + destiny_select_id +
				    							"\n" + "* Identificación: " + identificationtake +
				    									"\n" + "* Tipo: " + identification_type_select_name + " " + identification_type_select_id +
				    											"\n" + "* Nombre / Razon social: " + nametake + 
				    											"\n" + "* Dirección: " + addresstake + 
				    											"\n" + "* Contacto: " + contacttake + 
				    											"\n" + "* Mail: " + mailtake +
				    											"\n" + "* Teléfono: " + mobiletake
				    							);
				    					builder1.setCancelable(true);
				    					builder1.setPositiveButton("Guardar",
				    							new DialogInterface.OnClickListener() {
				    								@Override
				    								public void onClick(DialogInterface dialog, int id) {
				    									dialog.cancel();
				    									// saveData runs before finish, so the update is
				    									// written while the activity is still alive;
				    									// Cancelar only closes the dialog and keeps the
				    									// form.
				    									saveData();
				    									finish();
				    								}
				    							});
				    					builder1.setNegativeButton("Cancelar",
				    							new DialogInterface.OnClickListener() {
				    								@Override
				    								public void onClick(DialogInterface dialog, int id) {
				    									dialog.cancel();
				    								}
				    							});
				    					AlertDialog alert11 = builder1.create();
				    					alert11.show();
									}
				    				
								} catch (android.content.ActivityNotFoundException ex) {
									showAlertmsn("Ocurrio un error " + ex);
								}
					        }
				        });
				        
				    	/**
						 * Componentes del tab
						 * */
						getResources();
						// The tab host comes from layout_24; setup must run before addTab.
						TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
	
						tabs.setup();
						
						String labeltab="";
						// edit "0" labels the tab for a new receiver and "1" for editing; with tag
						// 123 and edit "1" the indicator reads Editar información de destinatario
						// 123, while any other value leaves just a space and the number.
						if (edit.equals("0")) {
							labeltab = "Información de destinatario";
						} else if (edit.equals("1")) {
							labeltab = "Editar información de destinatario";
						}
	
						TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
	
						spec.setContent(R.id.tab1);
						spec.setIndicator(labeltab + " " + data_tag_id);
						tabs.addTab(spec);
	    			} else {
	    				// Reached when the tag row does not exist yet; only an alert and a return
	    				// button are built.
	    				showAlertmsn("No se puede crear el destinatario" +
	    						"\n" + "Por favor regrese a la actividad anterior " +
	    						"\n" + "y cree un remitente");
	    				
		    			TextView space144 = new TextView(this);
		    			space144.setText("\n\n");
		    			space144.setTextAppearance(
			    	    		RequestReceiverEdit.this, android.R.style.TextAppearance_DeviceDefault_Small);
		    			space144.setTextColor(Color.parseColor("#00348c"));
		    			DetailProcess.addView(space144);
				    	
				        Button btn_return = new Button(this);
				        btn_return.setText("Regresar");
				        btn_return.setTextSize(20);
				        btn_return.setTextColor(Color.parseColor("#ffffff"));
				        btn_return.setBackgroundColor(Color.parseColor("#dc3545"));
				        btn_return.setClickable(true);
				        btn_return.setFocusable(true);
				        btn_return.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				        DetailProcess.addView(btn_return);
				        
				        btn_return.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								/**
								 * try catch que cierra la actividad
								 * */
								try {
				    				// Closes this screen and returns to the previous one.
				    				finish();									
								} catch (android.content.ActivityNotFoundException ex) {
									showAlertmsn("Ocurrio un error " + ex);
								}
					        }
				        });
	    			}
	    		} else {
	    			// Reached when no postal rows exist; only this alert is shown.
	    			showAlertmsn("No hay informaión sincronizada" + 
				   			 "\n" + "Por favor regrese a la actividad principal " +
				   			 "\n" + "y despliegue el menu de la izquierda" +
				   			 "\n" + "y toque la opción Sincronizar");
	    		}
	    	}
	    }
	}

	/**
	 * Este metodo se usa para almacenar la informacion del destinatario
	 * */
	private void saveData() {
		
	    // GPS values start at 0 and stay 0 when the tracker has no location, so a save without a
	    // fix writes 0.0 for each reading.
	    double latitude = 0;
	    double longitude = 0;
	    double accuracy = 0;
	    double time = 0;
	    double altitude = 0;
		GPSTracker gps;
        gps = new GPSTracker(RequestReceiverEdit.this);
        if(gps.canGetLocation()){

             latitude = gps.getLatitude();
             longitude = gps.getLongitude();
             accuracy = gps.getAccuracy();
             time = gps.getTime();
             altitude = gps.getAltitude();

        }
	    
		// Same pattern as dateTimeI. A save at 14:10:00 is stored as "14:10:00".
		CharSequence formatDate = "yyyy-MM-dd HH:mm:ss";
		String dateTimeO = DateFormat.format(formatDate, new Date().getTime()).toString();

		// localstate is written as "0" on every save.
		String localstate = "0";

		/**
		 * Valores tag
		 * */
		String receiver = "1";
		// The payload is a one-element JSON array built by string concatenation. Every value,
		// including the numeric GPS readings, is written as a quoted string; free text goes
		// through escapeJson.
		String add_data_receiver = "[{"+
				"\"tag_id\":\""+data_tag_id+"\","+
				"\"id\":\""+idtag+"\","+
				"\"request_id\":\""+request_id+"\","+

				"\"destiny\":\""+destiny_select_id+"\","+

				"\"receiver_identification\":\""+escapeJson(identificationtake)+"\","+
				"\"receiver_type_document_id\":\""+identification_type_select_id+"\","+

				"\"receiver_name\":\""+escapeJson(nametake)+"\","+
				"\"receiver_address\":\""+escapeJson(addresstake)+"\","+

				"\"receiver_contact\":\""+escapeJson(contacttake)+"\","+				
				"\"receiver_mail\":\""+escapeJson(mailtake)+"\","+
				"\"receiver_mobile\":\""+escapeJson(mobiletake)+"\","+
				
				"\"receiver\":\""+receiver+"\","+
				
				"\"dateTimeI\":\""+dateTimeI+"\","+
				"\"dateTimeO\":\""+dateTimeO+"\","+
				
				"\"gpslatitude\":\""+latitude+"\","+
				"\"gpslongitude\":\""+longitude+"\","+
				"\"gpsaccuracy\":\""+accuracy+"\","+
				"\"gpstime\":\""+time+"\","+
				"\"gpsaltitude\":\"" + altitude+"\","+

				"\"dateTimeTake\":\""+dateTimeO+"\""+
				"}]";

		/**
		 * Almacenamos los datos en la base de datos
		 * */
		ContentValues valuescreatetag = new ContentValues();
    	// Row values mirror the JSON fields, but the GPS readings go in as doubles here while the
    	// JSON holds them as strings, so a latitude of 0 becomes "0.0" in the JSON.
    	valuescreatetag.put("destiny", destiny_select_id);
    	valuescreatetag.put("receiver_identification", identificationtake);
    	valuescreatetag.put("receiver_type_document_id", identification_type_select_id);
    	valuescreatetag.put("receiver_name", nametake);
    	valuescreatetag.put("receiver_address", addresstake);
    	valuescreatetag.put("receiver_contact", contacttake);
    	valuescreatetag.put("receiver_mail", mailtake);
    	valuescreatetag.put("receiver_mobile", mobiletake);
    	// receiver "1" is what the count in onCreate looks for, so the next opening of this form
    	// for the same tag starts in edit mode.
    	valuescreatetag.put("receiver", receiver);
    	
    	valuescreatetag.put("gpslatitude", latitude);
    	valuescreatetag.put("gpslongitude", longitude);
    	valuescreatetag.put("gpsaccuracy", accuracy);
    	valuescreatetag.put("gpstime", time);
    	valuescreatetag.put("gpsaltitude", altitude);
    	
    	valuescreatetag.put("dateTimeTake", dateTimeO);
    	
		// dateTimeI is the open time set in onCreate and dateTimeO the save time, so together they
		// bound how long the form was open.
		valuescreatetag.put("dateTimeI", dateTimeI);
		valuescreatetag.put("dateTimeO", dateTimeO);

    	// The JSON copy of the saved values goes into the plot_sender column.
    	valuescreatetag.put("plot_sender", add_data_receiver);
    	valuescreatetag.put("localstate", localstate);
    	
        /*
         * Actualiza el tag con los datos del destinatario
         * */
        try {
        	tag.open();
        	// The row is chosen by idtag, the id column read in onCreate, not by the tag number.
        	tag.update(valuescreatetag, idtag);
    	    tag.close();
        } catch (android.content.ActivityNotFoundException ex){
    		showAlertmsn("No se creo la informacion del remitente " + ex);
        }
	}
	
	/**
	 * Este metodo es para mostrar mensajes genericos
	 * */
	public void showAlertmsn(String msn_push) {
		// show returns at once, so code after a call keeps running while the alert is on screen;
		// OK only dismisses it.
		AlertDialog.Builder ad = new AlertDialog.Builder(RequestReceiverEdit.this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage(msn_push);
		ad.show();
	}

	public void removeListeners() {
	    // Unregisters the listener only when both objects exist, then drops the manager so
	    // repeated calls are harmless no-ops.
	    if (locationManager != null && MyLocationListener != null) {
	    	locationManager.removeUpdates(MyLocationListener);
	    }
	    if (locationManager != null) {
	    	locationManager = null;
	    }
	}

	/**
	 * Registered in onCreate and removed by removeListeners; the provider callbacks have empty
	 * bodies.
	 */
	private class MyLocationListener implements LocationListener {
		@Override
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
			// Accepts only fixes with an accuracy above 0 and up to 50 meters: 30 passes, while 0,
			// which Location reports when no accuracy is known, and 80 are rejected.
			if ((location.getAccuracy() <= 50) && (location.getAccuracy() > 0.0f)) {
				try {
					ContentValues values = new ContentValues();
					values.put("gpslatitude", location.getLatitude());
					values.put("gpslongitude", location.getLongitude());
					values.put("gpsaccuracy", location.getAccuracy());
					values.put("gpstime", location.getTime());
					values.put("gpsaltitude", location.getAltitude());
				} catch (Exception e) {
				}
			}
		}
		@Override
		public void onProviderDisabled(String provider) { }

		@Override
		public void onProviderEnabled(String provider) { }

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }
	}

	private static String escapeJson(String value){
		// Backslashes are doubled before quotes are escaped; the other order would double the
		// backslash added for each quote. The text a"b\ becomes a\"b\\. A null input returns null,
		// which the concatenation in saveData writes as the text null.
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static String quoted(String value) {
		// String.valueOf turns null into the text null first; sqlEscapeString then wraps the value
		// in single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Finds the spinner index of a city id by walking the same query used to fill the city
	 * spinner, counting rows with i; it opens its own city model instance.
	 */
	private Integer get_city_position(String city_id) {
		Integer identification = null;
		city city = new city(RequestReceiverEdit.this);
		city.open();
		
		int i = 0;
    	Cursor c_data_city = city.fetchAll(new String[] { "id", "name", "state_name" }, null, null);
	    if (c_data_city.moveToFirst()) {
	        do {
	        	String id = c_data_city.getString(c_data_city.getColumnIndex("id"));
	        	// Does not stop at the first match, so with duplicate ids the last position wins;
	        	// with no match the result stays null and no preselection happens.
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
	 * Finds the spinner index of a document type id by walking the same query used to fill that
	 * spinner, with its own model instance.
	 */
	private Integer get_identification_type_position(String identification_type_id) {
		Integer identification = null;
		identification_type identification_type = new identification_type(RequestReceiverEdit.this);
		identification_type.open();
		
		int i = 0;
    	Cursor c_data_identification_type = identification_type.fetchAll(new String[] { "id", "name" }, null, null);
	    if (c_data_identification_type.moveToFirst()) {
	        do {
	        	String id = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
	        	// As with cities, the last matching row wins and no match leaves null.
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
}
