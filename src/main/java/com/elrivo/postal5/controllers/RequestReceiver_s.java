/*
 * Shows a form for entering or editing the receiver details of one tag row, chosen by the
 * "data_tag_id" intent extra, and writes them back to that row. onCreate first needs mounted
 * external storage with a "fivepostal" directory, then checks that postal data exists and that the
 * tag exists before it builds the form in code. The form has two spinners and six text fields,
 * prefilled from the tag row when it already carries receiver = '1'. The save button reads the
 * fields back by fixed view ids 1 to 8, checks that they are filled and asks for confirmation.
 * saveData then takes a GPS reading and updates the tag row, and location updates registered in
 * onCreate are removed in onDestroy.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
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

public class RequestReceiver_s extends Activity {  
	
	/**
	 * Static handle to the most recently created instance; onCreate sets it, and nothing shown
	 * here clears it.
	 */
	public static Activity RequestReceiver_sController;
	
	/**
	 * Static, so every instance shares it; it becomes the external "fivepostal" directory path
	 * with a trailing slash, and stays empty when storage is not mounted or the directory cannot
	 * be made.
	 */
	private static String rootpath = "";
	/**
	 * True when the external storage state is MEDIA_MOUNTED; together with success it decides
	 * whether onCreate builds anything at all.
	 */
	boolean sdcard = false;
	/**
	 * True when the "fivepostal" directory already existed or mkdir created it.
	 */
	boolean success = false;
	
	/**
	 * Static flag set once the storage checks pass and reset in onDestroy.
	 */
	static boolean activity_is_create = false;
	
	/**
	 * Model helpers bound to this activity; each query below is wrapped in open() and close() on
	 * the helper it uses.
	 */
	postal postal = new postal(this);
	request request = new request(this);
	imageModel conn_image = new imageModel(this);
	city city = new city(this);
	identification_type identification_type = new identification_type(this);
	tag tag = new tag(this);	
	
	/**
	 * Switched to true, and name_button to "Editar", when the tag already has receiver = '1';
	 * name_button becomes the save button's label.
	 */
	boolean is_editable = false;
	String name_button = "Guardar";
	
	String id = null;
	String request_id = null;
	/**
	 * Tag id taken from the intent; it filters every tag query and also appears in the title, the
	 * tab indicator and the saved JSON.
	 */
	String data_tag_id = null;
	String tag_id = null;
	String datetimerequest= null;
	String user_name= null;
	String driver_name= null;
	String vehicle_name= null;
	String dependence_name= null;
	String identification_type_id= null;
	String identification_type_name= null;
	String name= null;
	String contact= null;
	String client_address= null;
	String client_contact= null;
	String client_mobile= null;
	String client_mail= null;
	String client_address_city_id= null;
	String receiver= null;
	String receiver_identification= null;
	String receiver_name= null;
	String receiver_address= null;
	String receiver_contact= null;
	String receiver_mobile= null;
	String receiver_mail= null;
	String city_id= null;
	String city_name= null;
	String files= null;
	String phone= null;
	String address_collection= null;
	String observation_collection= null;
	String client_identification= null;
	String client_first_name= null;
	String client_last_name= null;
	String client_first_name_two= null;
	String client_last_name_two= null;
	String client_name= null;
	String date_request= null;
	/**
	 * Filled during a save click by looking up the city whose name matches the spinner text;
	 * saveData writes it as "destiny".
	 */
	String destiny_select_id= null;
	String destiny_select_name= null;	
	String type_service_name= null;
	String type_vehicle_name= null;
	String type_state_request_name= null;
	String weight= null;
	String account= null;
	String electronic_invoice= null;
	String additional_service= null;
	String description= null;
	String enabled_name= null;
	String origin_select_id= null;
	String origin_select_name= null;
	
	String datetime_in= null;
	String datetime_now= null;
	
	/**
	 * The "*take" fields hold the trimmed text read from the form at save time, and saveData
	 * stores exactly these values.
	 */
	String identificationtake= null;
	String nametake= null;
	String first_nametake= null;
	String last_nametake= null;
	String first_name_twotake= null;
	String last_name_twotake= null;
	String addresstake= null;
	String sender_address_city_select_id= null;
	String sender_address_city_select_name= null;
	String identification_city_select_id= null;
	String identification_city_select_name= null;
	/**
	 * Id and name of the identification type matched by name at save time; the id is stored as
	 * receiver_type_document_id.
	 */
	String identification_type_select_id= null;
	String identification_type_select_name= null;
	String contacttake= null;
	String mailtake= null;
	String mobiletake= null;
	
	String client_identification_city_id= null;
	String client_identification_type_id= null;
	
	/**
	 * Intent extra; "0" and "1" each choose a tab label, and any other value leaves only the tag
	 * id in the indicator.
	 */
	String edit= null;
	/**
	 * Primary key "id" of the tag row being edited; saveData updates the row with this key.
	 */
	String idtag= null;
	String id_tag= null;
	String d_request_id= null;
	String d_id= null;
	String d_tag_id= null;
	/**
	 * Time the form was opened, in "yyyy-MM-dd HH:mm:ss"; saved as dateTimeI next to the save time
	 * dateTimeO.
	 */
	String dateTimeI= null;
	
	/**
	 * Text fields created in onCreate with view ids 3 to 8, in the order identification, name,
	 * address, contact, mail, mobile.
	 */
	EditText agree_identification;
	EditText agree_first_name;
	EditText agree_first_name_two;
	EditText agree_last_name;
	EditText agree_last_name_two;
	EditText agree_address;
	EditText agree_contact;
	EditText agree_mail;
	EditText agree_mobile;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Unregisters the location listener before the activity goes away, so no updates reach a
	 * destroyed instance.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		removeListeners(); // remove listeners GPS
		if(activity_is_create==true){
			/*
			 * Close activity
			 */
			activity_is_create = false;
		}
	}
	
	/**
	 * Checks storage, then postal data, then the tag, and builds either the editable form or an
	 * alert; each failed check skips the rest.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		
		/**
		 * SET PORTRAIT
		 */
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		
		// Set before super.onCreate, so the static handle points at this instance even while it is
		// still being created.
		RequestReceiver_sController  = this;
		super.onCreate(savedInstanceState);
		
		/**
		 * gps enable
		 */

		GPSTracker gps = new GPSTracker(RequestReceiver_s.this);
		// Only prompts the user to enable location; onCreate goes on whether or not a location is
		// available.
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}
		/**
		 * gps location minValue
		 */

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);	
		MyLocationListener = new MyLocationListener();
		// Prefers the network provider and falls back to GPS; when neither is enabled no listener
		// is registered, and removeListeners then has nothing to remove.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			// Requests updates no more often than every 1000 ms and only after a movement of at
			// least 1 metre.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		} else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}
		
		String linked = Environment.getExternalStorageState();
	    // Any state other than mounted leaves sdcard false, so no layout is set and the form is
	    // never shown.
	    if(linked.equals(Environment.MEDIA_MOUNTED)){
		        sdcard = true;
		    	File image_store = new File(Environment.getExternalStorageDirectory()+"/fivepostal");
		    	if (image_store.exists()) {
		    		success = true;
				}else{
					// mkdir creates only the last path segment and returns false on failure, which
					// keeps success false and skips the rest of onCreate.
					success = image_store.mkdir();
				}
		    	if(success){
		    		// Written through this, but the field is static, so the path is shared by all
		    		// instances.
		    		this.rootpath = image_store.toString()+"/";
		    	}
	    }
	    
	    if(sdcard && success){
	    	// Marks the activity as created only after storage is confirmed usable.
	    	activity_is_create = true;
			
			/**
			 * GET INTENT EXTRAS
			 */
			Bundle extras = getIntent().getExtras();
			// Without extras no content view is set, so nothing below runs.
			if(extras != null){
				
				id = extras.getString("id");
				data_tag_id = extras.getString("data_tag_id");
				edit = extras.getString("edit");
				id_tag = extras.getString("id_tag");
				
						
				// The layout has to provide the detail_process LinearLayout, a TabHost with
				// android.R.id.tabhost and a tab1 content view, because the code below looks these
				// up.
				setContentView(R.layout.layout_24);
			    getActionBar().setDisplayHomeAsUpEnabled(true);
			    getResources().getString(R.string.dotsingle);
				LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
				
				
				/** 
				 * Loadnow
				 */
				dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();
				
				
				/** 
				 * Load data postal
				 */
				this.postal.open();
				// Called with no filter; zero rows leads to the "no synchronized information"
				// alert instead of the form.
				Integer counted_postal = this.postal.count(null);
				this.postal.close();
				
				// Created before the branches so that the spinner loops below append to empty
				// lists.
				spinnerArraycity = new ArrayList<String>();
				spinnerArrayidentification_type = new ArrayList<String>();
				
				if(counted_postal>0){
					this.tag.open();
					// The tag id is put into a quoted SQL literal, so escapeSql doubles its
					// quotes; for example A'1 becomes A''1.
					Integer counted_tag = this.tag.count("tag_id = '"+escapeSql(data_tag_id)+"'");
					this.tag.close();
					
					if(counted_tag>0){
						
						this.tag.open();
						// receiver = '1' is the marker saveData writes, so a tag saved earlier
						// opens in edit mode.
						Integer counted_tag_receiver = this.tag.count("tag_id = '"+escapeSql(data_tag_id)+"' AND receiver = '1'");
						this.tag.close();
						
						if(counted_tag_receiver>0){
							is_editable=true;
							name_button = "Editar";
						}						
						
						this.tag.open();
						// The subselects turn the destiny and receiver_type_document_id keys into
						// the city name and the identification type id and name, and the aliases
						// match the getColumnIndex names read below.
						Cursor c_tag = this.tag.fetchAll(new String[] {
								"id",
								"tag_id",
								"request_id",
								"localstate",
								"destiny",
								"(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",
								"receiver_identification",
								"(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
								"(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_name",
								"receiver_name as receiver_name",
								"receiver_address as receiver_address",
								"receiver_contact as receiver_contact",
								"receiver_mail as receiver_mail",
								"receiver_mobile as receiver_mobile",
								"receiver as receiver"
								},
								"tag_id = '"+escapeSql(data_tag_id)+"'",
								null);						
					
						// Only the first row with this tag_id is read; with no row, every receiver
						// field stays null and the inputs start empty.
						if(c_tag.moveToFirst())
						{
							idtag = c_tag.getString(c_tag.getColumnIndex("id"));
							request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
							this.city_id = c_tag.getString(c_tag.getColumnIndex("destiny"));
							this.receiver_identification = c_tag.getString(c_tag.getColumnIndex("receiver_identification"));
							this.identification_type_id = c_tag.getString(c_tag.getColumnIndex("identification_type_id"));
							this.identification_type_name = c_tag.getString(c_tag.getColumnIndex("identification_type_name"));
							this.receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
							this.receiver_address = c_tag.getString(c_tag.getColumnIndex("receiver_address"));
							this.receiver_contact = c_tag.getString(c_tag.getColumnIndex("receiver_contact"));
							this.receiver_mail = c_tag.getString(c_tag.getColumnIndex("receiver_mail"));
							this.receiver_mobile = c_tag.getString(c_tag.getColumnIndex("receiver_mobile"));
							receiver = c_tag.getString(c_tag.getColumnIndex("receiver"));
							
							// Spinner positions are looked up only in edit mode; otherwise both
							// positions stay null and each spinner shows its first entry.
							if(counted_tag_receiver>0){
								position_city = get_city_position(city_id);
								position_identification_type = get_identification_type_position(identification_type_id);
							}
						}
						c_tag.close();
						this.tag.close();
						
						// Title line showing the tag id above a 2-pixel rule in the same colour.
						TextView titleProcess = new TextView(this);
						titleProcess.setText(""+data_tag_id);
						titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);				
						titleProcess.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titleProcess);
						
						View ruler1 = new View(this);
						ruler1.setLayoutParams(new LinearLayout.LayoutParams(
							      LinearLayout.LayoutParams.MATCH_PARENT,
							      2));
						ruler1.setBackgroundColor(Color.parseColor("#00348c"));
						DetailProcess.addView(ruler1);
						
						TextView sender_city = new TextView(this);
						sender_city.setText("Ciudad destino");
						sender_city.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						sender_city.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(sender_city);
						
						/**
						 * Destination city
						 * Cities
						 */
						this.city.open();
						// The order of the rows returned here sets the spinner positions, and
						// get_city_position runs the same query, so a looked-up index lines up
						// with this list while both queries return rows in the same order.
						Cursor c_data_city = this.city.fetchAll(new String[] {"id", "name", "state_name"}, null, null);
						if (c_data_city.moveToFirst())
						{
							do {
								c_data_city.getString(c_data_city.getColumnIndex("id"));
								String st = c_data_city.getString(c_data_city.getColumnIndex("name"));
								// Only names go into the list, so the save handler has to map the
								// chosen name back to an id with a second query.
								this.spinnerArraycity.add(st);
							} while (c_data_city.moveToNext());
						}
						c_data_city.close();
						this.city.close();
						
						spinnercity = new Spinner(this);
						 ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
								   android.R.layout.simple_spinner_dropdown_item, spinnerArraycity);
						 spinnercity.setAdapter(spinnerArrayAdapter);
						 // The save handler finds this spinner with findViewById(1), so this id
						 // and the lookup have to change together.
						 spinnercity.setId(1);
						 // Selects the stored city only when a matching position was found; a null
						 // position leaves the first city selected.
						 if(city_id != null && position_city != null){
							 spinnercity.setSelection(position_city);
						 }
						 DetailProcess.addView(spinnercity);	
						 
						 
						/**
						 * SPACE
						 */
						 TextView space1 = new TextView(this);
						 space1.setText("\n");
						 space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);				
						 space1.setTextColor(Color.parseColor("#00348c"));
						 DetailProcess.addView(space1);
						 
						 
						/**
						 * Identification Type
						 */
						TextView sender_identification_type = new TextView(this);
						sender_identification_type.setText("Tipo de documento");
						sender_identification_type.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						sender_identification_type.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(sender_identification_type);
						 this.identification_type.open();
						 // Built the same way as the city list, and
						 // get_identification_type_position repeats this query to find the stored
						 // type's index.
						 Cursor c_data_identification_type = this.identification_type.fetchAll(new String[] {"id", "name"}, null, null);
						 if (c_data_identification_type.moveToFirst())
						 {
							 do {
								 c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
								 String st = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("name"));
								 this.spinnerArrayidentification_type.add(st);
							 } while (c_data_identification_type.moveToNext());
						 }
						  c_data_identification_type.close();
						  this.identification_type.close();
						  spinneridentification_type = new Spinner(this);
						  ArrayAdapter<String> spinnerArrayAdapteridentification_type = new ArrayAdapter<String>(this,
								   android.R.layout.simple_spinner_dropdown_item, spinnerArrayidentification_type);
						  spinneridentification_type.setAdapter(spinnerArrayAdapteridentification_type);
						  // Id 2 is what the save handler passes to findViewById for the
						  // identification type.
						  spinneridentification_type.setId(2);
						  // A null position, from create mode or from a type id no longer in the
						  // table, leaves the first type selected.
						  if(identification_type_id != null && position_identification_type != null){
								 spinneridentification_type.setSelection(position_identification_type);
							 }
						  DetailProcess.addView(spinneridentification_type);
						 	
							 
							/**
							 * SPACE
							 */
							 TextView space2 = new TextView(this);
							 space2.setText("\n");
							 space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);				
							 space2.setTextColor(Color.parseColor("#00348c"));
							 DetailProcess.addView(space2);
							 	
						
							/**
							 * Identification
							 */
							TextView sender_identification = new TextView(this);
							sender_identification.setText("Identificación");
							sender_identification.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							sender_identification.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(sender_identification);
							agree_identification = new EditText(this);
							// The numeric input type brings up a digit keyboard for the
							// identification number.
							agree_identification.setInputType(InputType.TYPE_CLASS_NUMBER);
							agree_identification.setId(3);
							agree_identification.setHint("Identificación");
							// Prefilled with the stored value when the tag row had one, and in
							// create mode too, since the tag row is read before the mode is
							// checked.
							if(receiver_identification != null){
								agree_identification.setText(receiver_identification);
							}
							agree_identification.setTextColor(Color.parseColor("#00348c"));
							agree_identification.setLines(1);
							agree_identification.setSingleLine(true);
							DetailProcess.addView(agree_identification);
							
							/**
							 * SPACE
							 */
							 TextView space3 = new TextView(this);
							 space3.setText("\n");
							 space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);				
							 space3.setTextColor(Color.parseColor("#00348c"));
							 DetailProcess.addView(space3);
					
							 /**
							 * name
							 */
							TextView sender_client_first_name = new TextView(this);
							sender_client_first_name.setText("Nombre / razón social");
							sender_client_first_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							sender_client_first_name.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(sender_client_first_name);
							 agree_first_name = new EditText(this);
							 // Text input that capitalises the first letter of each sentence.
							 agree_first_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
							 agree_first_name.setId(4);
							 agree_first_name.setHint("Nombre / razón social");
							 if(receiver_name != null){
								 agree_first_name.setText(receiver_name);
							 }
							 agree_first_name.setTextColor(Color.parseColor("#00348c"));
							 agree_first_name.setLines(1);
							 agree_first_name.setSingleLine(true);
							 DetailProcess.addView(agree_first_name);
								
							/**
							 * SPACE
							 */
							 TextView space4 = new TextView(this);
							 space4.setText("\n");
							 space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);				
							 space4.setTextColor(Color.parseColor("#00348c"));
							 DetailProcess.addView(space4);
								 
							/**
							 * address
							 */
							TextView sender_client_address = new TextView(this);
							sender_client_address.setText("Dirección");
							sender_client_address.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							sender_client_address.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(sender_client_address);
							 agree_address = new EditText(this);
							 agree_address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
							 agree_address.setId(5);
							 agree_address.setHint("Dirección");
							 if(receiver_address != null){
								 agree_address.setText(receiver_address);
							 }
							 agree_address.setTextColor(Color.parseColor("#00348c"));
							 agree_address.setLines(1);
							 agree_address.setSingleLine(true);
							 DetailProcess.addView(agree_address);		
							 
							
							/**
							 * SPACE
							 */
							 TextView space6 = new TextView(this);
							 space6.setText("\n");
							 space6.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);				
							 space6.setTextColor(Color.parseColor("#00348c"));
							 DetailProcess.addView(space6);	
							 
					
							 /**
							 * contact
							 */
							TextView sender_client_contact = new TextView(this);
							sender_client_contact.setText("Contacto");
							sender_client_contact.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							sender_client_contact.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(sender_client_contact);
							 agree_contact = new EditText(this);
							 agree_contact.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
							 agree_contact.setId(6);
							 agree_contact.setHint("Contacto");
							 if(receiver_contact != null){
								 agree_contact.setText(receiver_contact);
							 }
							 agree_contact.setTextColor(Color.parseColor("#00348c"));
							 agree_contact.setLines(1);
							 agree_contact.setSingleLine(true);
							 DetailProcess.addView(agree_contact);
							 
							/**
							 * SPACE
							 */
							 TextView space7 = new TextView(this);
							 space7.setText("\n");
							 space7.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);				
							 space7.setTextColor(Color.parseColor("#00348c"));
							 DetailProcess.addView(space7);		
							 
					
							 /**
							 * mail
							 */
							TextView sender_mail = new TextView(this);
							sender_mail.setText("Correo electrónico");
							sender_mail.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							sender_mail.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(sender_mail);
							 agree_mail = new EditText(this);
							 // The email variation brings up a keyboard laid out for addresses.
							 agree_mail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
							 agree_mail.setId(7);
							 agree_mail.setHint("Correo electrónico");
							 if(receiver_mail != null){
								 agree_mail.setText(receiver_mail);
							 }
							 agree_mail.setTextColor(Color.parseColor("#00348c"));
							 agree_mail.setLines(1);
							 agree_mail.setSingleLine(true);
							 DetailProcess.addView(agree_mail);	
							 
							/**
							 * SPACE
							 */
							 TextView space14 = new TextView(this);
							 space14.setText("\n");
							 space14.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);				
							 space14.setTextColor(Color.parseColor("#00348c"));
							 DetailProcess.addView(space14);	
							 							 
					
							 /**
							 * mobile
							 */
							TextView sender_mobile = new TextView(this);
							sender_mobile.setText("Teléfono");
							sender_mobile.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							sender_mobile.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(sender_mobile);
							 agree_mobile = new EditText(this);
							 // Numeric input for the phone number; view id 8 is read back as
							 // mobiletake.
							 agree_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
							 agree_mobile.setId(8);
							 agree_mobile.setHint("Teléfono");
							 if(receiver_mobile != null){
								 agree_mobile.setText(receiver_mobile);
							 }
							 agree_mobile.setTextColor(Color.parseColor("#00348c"));
							 agree_mobile.setLines(1);
							 agree_mobile.setSingleLine(true);
							 DetailProcess.addView(agree_mobile);	
							 							 
								
							/**
							 * SPACE
							 */
							 TextView space8 = new TextView(this);
							 space8.setText("\n");
							 space8.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);				
							 space8.setTextColor(Color.parseColor("#00348c"));
							 DetailProcess.addView(space8);								 
							 
							 
							/**
							 * BUTTON SAVE
							 */
							Button btn_save = new Button(this);
							// Shows "Guardar" for a new receiver and "Editar" when the tag already
							// has receiver data.
							btn_save.setText(name_button);
							btn_save.setTextSize(20);
							btn_save.setTextColor(Color.parseColor("#ffffff"));
							btn_save.setBackgroundColor(Color.parseColor("#6c757d"));
							btn_save.setClickable(true);
							btn_save.setFocusable(true);
							btn_save.setLayoutParams
							    (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							DetailProcess.addView(btn_save);
						
							// Reads every input, maps the spinner names back to ids, checks that
							// the fields are filled, and asks for confirmation before anything is
							// written.
							btn_save.setOnClickListener(new View.OnClickListener() { 
								@Override
								public void onClick(View v) {
									try {
										
										/**
										 * Get city
										 */
										Spinner sp_origin = (Spinner) findViewById(1);
										// ArrayAdapter gives each item its position as its id, so
										// the selected id also works as the index; for example,
										// the third city gives id 2, and getItemAtPosition(2)
										// returns its name.
										int origin_id = (int) sp_origin.getSelectedItemId();
										String datatext_origin = (String)sp_origin.getItemAtPosition(origin_id);
										 
										 city.open();
										 // Matches the city by name; if two rows share a name the
										 // loop keeps the last id, and when nothing matches, the
										 // field keeps whatever an earlier click put in it.
										 Cursor c_origin = city.fetchAll(
												new String[] {"id", "name"}, 
												"name = '"+escapeSql(datatext_origin)+"'", 
												null
												);
										 if (c_origin.moveToFirst())
										 {
											 do {
												 destiny_select_id = c_origin.getString(c_origin.getColumnIndex("id"));
												 destiny_select_name = c_origin.getString(c_origin.getColumnIndex("name"));
											 } while (c_origin.moveToNext());
										 }
										  c_origin.close();
										  city.close();
										
										  
										/**
										 * Get identification_type
										 */
										Spinner sp_identification_type = (Spinner) findViewById(2);
										// This local shadows the identification_type_id field and
										// serves only as the spinner index.
										int identification_type_id = (int)sp_identification_type.getSelectedItemId();
										String datatext_identification_type = (String) sp_identification_type.getItemAtPosition(identification_type_id);
										 
										 identification_type.open();
										 Cursor c_identification_type = identification_type.fetchAll(
												new String[] {"id", "name"}, 
												"name = '"+escapeSql(datatext_identification_type)+"'", 
												null
												);
										 if (c_identification_type.moveToFirst())
										 {
											 do {
												 identification_type_select_id = c_identification_type.getString(c_identification_type.getColumnIndex("id"));
												 identification_type_select_name = c_identification_type.getString(c_identification_type.getColumnIndex("name"));
											 } while (c_identification_type.moveToNext());
										 }
										  c_identification_type.close();
										  identification_type.close();
										  
										/**
										 * Identification
										 */
										 EditText identification_value = (EditText) findViewById(3);
										 // Trimmed, so input made only of spaces counts as empty
										 // in the check below.
										 identificationtake = identification_value.getText().toString().trim();
											
										 
										/**
										 * name
										 */
										 EditText name_value = (EditText) findViewById(4);
										 nametake = name_value.getText().toString().trim();  
										 
											/**
											 * address
											 */
										 EditText address_value = (EditText) findViewById(5);
										 addresstake = address_value.getText().toString().trim();
											 
												/**
												 * contact
												 */
										 EditText contact_value = (EditText) findViewById(6);
										 contacttake = contact_value.getText().toString().trim();
											
												/**
												 * mail
												 */
										 EditText mail_value = (EditText) findViewById(7);
										 mailtake = mail_value.getText().toString().trim();
										 
												/**
												 * mobile
												 */
										 EditText mobile_value = (EditText) findViewById(8);
										 mobiletake = mobile_value.getText().toString().trim();
										 	
										 
										// Every value listed here has to be non-empty before the
										// confirmation dialog is shown; otherwise an alert asks
										// the user to complete the form.
										if( !destiny_select_id.isEmpty() &&
							        			!identification_type_select_id.isEmpty() &&
							        			!identificationtake.isEmpty() &&
							        			!addresstake.isEmpty() &&
							        			!contacttake.isEmpty() &&  
							        			!mailtake.isEmpty() && 
							        			!mobiletake.isEmpty() 
									        	){
										
											/**
											 * VALIDATE FORM
											 * save or confirm
											 */
											
											AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestReceiver_s.this);
											// The dialog lists the values about to be stored, and
											// nothing is written until the positive button is
											// pressed.
											builder1.setMessage("Realmente desea guardar la información diligenciada para remitente \n* Origen: "+destiny_select_name+" "+destiny_select_id+"\n* Identificación: "+identificationtake+"\n* Tipo: "+identification_type_select_name+" "+identification_type_select_id+"\n* Nombre / Razon social: "+nametake+"\n* Dirección: "+addresstake+"\n* Contacto: "+contacttake+"\n* Mail: "+mailtake+"\n* Teléfono: "+mobiletake);
											builder1.setCancelable(true);
											 
											builder1.setPositiveButton("Guardar", 
											    new DialogInterface.OnClickListener() {
											    @Override
											    public void onClick(DialogInterface dialog, int id) {
											    	// The dialog closes first; then the row is updated
											    	// and the activity finishes, so the user goes back
											    	// to the previous screen.
											    	dialog.cancel();
											    	
											    	/**
											    	 * DATA SAVE 
											    	 */
											    	
											    	saveData();
													finish();
											    }
											});
											// Cancelling only closes the dialog and keeps the form
											// and its input as they are.
											builder1.setNegativeButton("Cancelar",
											    new DialogInterface.OnClickListener() {
											    @Override
											    public void onClick(DialogInterface dialog, int id) {
											    	dialog.cancel();
											    }
											});
											AlertDialog alert11 = builder1.create();
											alert11.show();
											
										
										}else{									 		
											showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
										}
									} catch (ActivityNotFoundException e) {
										showAlertmsn("Ocurrio un error "+ e);
									}
								}
							});
											 		 	
						String labeltab = "";
						getResources(); 
						// A TabHost outside a TabActivity must have setup() called before addTab,
						// or adding the tab fails.
						TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
						tabs.setup();

							// "0" labels the tab for entering receiver information and "1" for
							// editing it.
							if(edit.equals("0")){
							 labeltab = "Información de destinatario (S)";				 
							}else if(edit.equals("1")){						 
							 labeltab = "Editar información de destinatario (S)";					 
							}					
						TabHost.TabSpec spec=tabs.newTabSpec("mitab2");					
						spec.setContent(R.id.tab1);
						// The indicator joins the label and the tag id with a space.
						spec.setIndicator(labeltab+" "+data_tag_id);
						tabs.addTab(spec);

					} else {
						// Reached when the tag id matches no row; only an alert and a return
						// button are shown.
						showAlertmsn("No se puede crear el destinatario\nPor favor regrese a la actividad anterior \ny cree un remitente");
						
						TextView space144 = new TextView(this);
						space144.setText("\n\n");
						space144.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);				
						space144.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space144);
						
						Button btn_return = new Button(this);
						btn_return.setText("Regresar");
						btn_return.setTextSize(20);
						btn_return.setTextColor(Color.parseColor("#ffffff"));
						btn_return.setBackgroundColor(Color.parseColor("#dc3545"));
						btn_return.setClickable(true);
						btn_return.setFocusable(true);
						btn_return.setLayoutParams
						    (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						DetailProcess.addView(btn_return);
					
						
						btn_return.setOnClickListener(new View.OnClickListener() { 
							@Override
							public void onClick(View v) {
								try {
									// Returning just closes this activity.
									finish();
								} catch (ActivityNotFoundException e) {
									showAlertmsn("Ocurrio un error "+ e);
								}
								
							}
						});
					}
				}
				else {
					// Reached when the postal table is empty; the user is told to synchronize from
					// the main screen.
					showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquierda\ny toque la opción Sincronizar");
				}
			}
		}
	}
	
	/**
	 * Takes a location reading, builds a JSON-style summary and updates the tag row found by idtag
	 * with the receiver data, the timestamps and the location.
	 */
	private void saveData(){
		/**
    	 * 
    	 * GET location
    	 */
    	GPSTracker gps1 = new GPSTracker(RequestReceiver_s.this);
    		
    	// All five location values default to 0.0 and are stored that way when no location can be
    	// obtained.
    	double gpslatitude = 0.0;
    	double gpslongitude = 0.0;
    	double gpsaccuracy = 0.0;
    	double gpstime = 0.0;
    	double gpsaltitude = 0.0;
    	
    	if (gps1.canGetLocation()) {
    		gpslatitude = gps1.getLatitude();
    		gpslongitude = gps1.getLongitude();
    		gpsaccuracy = gps1.getAccuracy();
    		gpstime = gps1.getTime();
    		gpsaltitude = gps1.getAltitude();	
		}
    	
 
    	
    	 /** 
		 * Load nowend
		 */
		String dateTimeO = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();
		
		// The marker that switches this tag into edit mode the next time it is opened.
		String receiver = "1";

		// Only the typed text goes through escapeJson; the ids, times and numbers go in as they
		// are, each inside quotes, so a 0.0 latitude appears as "0.0", and a null field appears as
		// "null".
		String plot = "[{\"tag_id\":\""+data_tag_id+"\"," +
						"\"id\":\""+idtag+"\"," +
						"\"request_id\":\""+request_id+"\"," +
						"\"destiny\":\""+destiny_select_id+"\"," +
						"\"receiver_identification\":\""+escapeJson(identificationtake)+"\"," +
						"\"receiver_type_document_id\":\""+identification_type_select_id+"\"," +
						"\"receiver_name\":\""+escapeJson(nametake)+"\"," +
						"\"receiver_address\":\""+escapeJson(addresstake)+"\"," +
						"\"receiver_contact\":\""+escapeJson(contacttake)+"\"," +
						"\"receiver_mail\":\""+escapeJson(mailtake)+"\"," +
						"\"receiver_mobile\":\""+escapeJson(mobiletake)+"\"," +
						"\"receiver\":\""+receiver+"\"," +
						"\"dateTimeI\":\""+dateTimeI+"\"," +
						"\"dateTimeO\":\""+dateTimeO+"\"," +
						"\"gpslatitude\":\""+gpslatitude+"\"," +
						"\"gpslongitude\":\""+gpslongitude+"\"," +
						"\"gpsaccuracy\":\""+gpsaccuracy+"\"," +
						"\"gpstime\":\""+gpstime+"\"," +
						"\"gpsaltitude\":\""+gpsaltitude+"\"," +
						"\"dateTimeTake\":\""+dateTimeO+"\"}]";
		
		/**
    	 * Update
    	 */
		ContentValues valuescreatetag = new ContentValues();
		// Keys are tag column names, and destiny and receiver_type_document_id take the ids
		// resolved from the spinners.
		valuescreatetag.put("destiny", destiny_select_id);
		valuescreatetag.put("receiver_identification", identificationtake);
		valuescreatetag.put("receiver_type_document_id", identification_type_select_id);
		valuescreatetag.put("receiver_name", nametake);
		valuescreatetag.put("receiver_address", addresstake);
		valuescreatetag.put("receiver_contact", contacttake);
		valuescreatetag.put("receiver_mail", mailtake);
		valuescreatetag.put("receiver_mobile", mobiletake);
		
		valuescreatetag.put("receiver", receiver);
		valuescreatetag.put("gpslatitude", gpslatitude);
		valuescreatetag.put("gpslongitude", gpslongitude);
		valuescreatetag.put("gpsaccuracy", gpsaccuracy);
		valuescreatetag.put("gpstime", gpstime);
		valuescreatetag.put("gpsaltitude", gpsaltitude);
		// dateTimeTake and dateTimeO hold the same save-time stamp.
		valuescreatetag.put("dateTimeTake", dateTimeO);
		
		
		valuescreatetag.put("dateTimeI", dateTimeI);
		valuescreatetag.put("dateTimeO", dateTimeO);
		// The JSON summary is stored in the row next to the separate columns.
		valuescreatetag.put("plot_receiver", plot);	
		
		// localstate and every value and price column are set to "0" on every save, editing
		// included.
		valuescreatetag.put("localstate", "0");
		valuescreatetag.put("value_declared_value", "0");
		valuescreatetag.put("value_load_value", "0");
		valuescreatetag.put("value_value_sure", "0");
		valuescreatetag.put("value_value_others", "0");
		valuescreatetag.put("value_value_total", "0");
		valuescreatetag.put("value_discount", "0");
		valuescreatetag.put("value_credit", "0");
		valuescreatetag.put("value_cut", "0");
		valuescreatetag.put("typeservice_tag_id", "0");
		valuescreatetag.put("value_declared_min", "0");
		valuescreatetag.put("danger_value", "0");
		valuescreatetag.put("animal_value", "0");
		valuescreatetag.put("cage_value", "0");
		valuescreatetag.put("consigment_note_value", "0");
		valuescreatetag.put("percent_discount", "0");
		valuescreatetag.put("value_kilo", "0");
		valuescreatetag.put("value_additional_kilo", "0");
		valuescreatetag.put("total_fees", "0");
		valuescreatetag.put("value_by_box", "0");
		valuescreatetag.put("total_insurance", "0");
		valuescreatetag.put("total", "0");
		valuescreatetag.put("send_value_others", "0");
		valuescreatetag.put("value_discount_max", "0");
		valuescreatetag.put("percent_discount_max", "0");
		valuescreatetag.put("value", "0");
		
		
		try {
			this.tag.open();
			// Only this tag row changes; the update is keyed by idtag, the id read in onCreate.
			this.tag.update(valuescreatetag, idtag);	
			this.tag.close();

		} catch (ActivityNotFoundException e) {
			// The message is shown only when the update throws ActivityNotFoundException.
			showAlertmsn("No se creo la informacion del remitente "+ e);
		}     
    }
	
    /**
     * Shows a message in a dialog with a single OK button that closes it.
     */
    public void showAlertmsn(String message){
    	AlertDialog.Builder ad=new AlertDialog.Builder(RequestReceiver_s.this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	    	dialog.dismiss();
	    }});
		ad.setMessage(message);
		ad.show();
    }
    
	/**
	 * Listener for GPS
	 */
	private LocationListener MyLocationListener;	
	/**
	 * Distance in metres and time in milliseconds, passed to requestLocationUpdates in onCreate.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	protected LocationManager locationManager;
	/**
	 * Receives location updates from whichever provider onCreate registered.
	 */
	private class MyLocationListener implements LocationListener {
		@Override
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location loc) {
			// Keeps only fixes with a reported accuracy above 0 and at most 50 metres; Android
			// reports 0 when a fix has no accuracy.
			if (loc.getAccuracy() <= 50 && loc.getAccuracy()>0 ) {
				try {
					
					ContentValues values = new ContentValues();
					values.put("gpslatitude", loc.getLatitude()); //latitude
					values.put("gpslongitude", loc.getLongitude()); //longitude
					values.put("gpsaccuracy", loc.getAccuracy()); //accuracy
					values.put("gpstime", loc.getTime()); //time now
					values.put("gpsaltitude", loc.getAltitude()); //altitude
					
				} catch (Exception e) {
				}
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

	
	/**
	 * Remove GPS listeners
	 */
	public void removeListeners() {
		// Stops the updates, then nulls the manager so a second call does nothing.
		if (locationManager != null && MyLocationListener != null) {
			locationManager.removeUpdates(MyLocationListener);
		}
		if (locationManager != null) {
			locationManager = null;
		}
	}
	
	//city
    Spinner spinnercity;
    
    ArrayList<String> spinnerArraycity;
    Integer position_city;
    /**
     * Runs the same query as the city spinner and returns the zero-based index of the row whose id
     * equals city_id, or null when none does; for ids 5, 9, 12 and city_id "9", it returns 1.
     */
    private Integer get_city_position(String city_id){
		Integer i = 0;
		Integer identification = null;
		// Uses its own helper instance, so the shared city field is not opened twice.
		city city = new city(RequestReceiver_s.this);
		city.open();
		Cursor c_data_city = city.fetchAll(new String[] {"id", "name", "state_name"}, null, null);
		if (c_data_city.moveToFirst())
		{
			do {
				String it = c_data_city.getString(c_data_city.getColumnIndex("id"));
				// No break, so if an id occurred twice the later index would win.
				if(city_id.equals(it)){
					identification = i;
				}
				i++;
			} while (c_data_city.moveToNext());
		}
		c_data_city.close();
		city.close();
		return identification;
    }
    
	//identification_type
    Spinner spinneridentification_type;
    
    Integer position_identification_type;
    /**
     * Same walk over identification_type as the spinner builder; it returns the index of the
     * matching id, or null when there is none.
     */
    private Integer get_identification_type_position(String identification_type_id){
		Integer i = 0;
		Integer identification = null;
		identification_type identification_type = new identification_type(RequestReceiver_s.this);
		identification_type.open();
		Cursor c_data_identification_type = identification_type.fetchAll(new String[] {"id", "name"}, null, null);
		if (c_data_identification_type.moveToFirst())
		{
			do {
				String it = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
				if(identification_type_id.equals(it)){
					identification = i;
				}
				i++;
			} while (c_data_identification_type.moveToNext());
		}
		c_data_identification_type.close();
		identification_type.close();
		return identification;
    }
    
    ArrayList<String> spinnerArrayidentification_type;
    
	//address city
    Spinner spinneraddress_city;
    ArrayList<String> spinnerArrayaddress_city;
    Integer position_address_city;
    
	//identification city
    Spinner spinneridentification_city;
    ArrayList<String> spinnerArrayidentification_city;
    Integer position_identification_city;
    
    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value){
    	// Doubles each single quote so the value can sit inside a quoted SQL literal, so "it's"
    	// becomes "it''s", and null comes back unchanged.
    	return value == null ? null : value.replace("'", "''");
    }
    
    // Escapes backslashes and double quotes for use inside a JSON string
    private static String escapeJson(String value){
    	// Backslashes are doubled before quotes are escaped so that the backslashes added for
    	// quotes are not doubled again; a"b\ becomes a\"b\\.
    	return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
