/*
 * Shows, for one tag, a form with the sender's data, and stores it in the tag table. The form is
 * filled from the tag's existing row if one exists; otherwise it is filled from the request row
 * named in the intent. onCreate checks location and external storage, builds every widget in code
 * with fixed view ids 1 to 13, and wires a save button. The button's handler reads those widgets
 * back by id, turns spinner names back into ids through name lookups, checks the required fields,
 * and asks for confirmation. On confirm, saveData inserts a new tag row or editData updates the
 * loaded one, each with a JSON copy of the sender data and the current GPS values. The activity
 * then finishes. Receiver fields and the department read in onCreate are kept in instance fields
 * for saveData to write.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.rate;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen state lives in instance fields. These hold the values loaded in onCreate, the text and
 * ids read back by the click handler, and the receiver data; saveData and editData run after the
 * confirmation dialog and read all of them.
 */
public class RequestSender_s extends Activity {
	/**
	 * Set to this instance in onCreate, so it points to the most recently created screen; nothing
	 * in this class clears it.
	 */
	public static Activity RequestSender;
	/**
	 * Passed to requestLocationUpdates as the minimum time in milliseconds and the minimum
	 * distance in meters: about one update per second, and only after a move of at least one
	 * meter.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
														
	/**
	 * Registered in onCreate and unregistered through removeListeners in onDestroy; both go
	 * through the same manager reference.
	 */
	private LocationListener MyLocationListener;
	protected LocationManager locationManager;
	
	/**
	 * Static, so it is shared by every instance. It becomes true only after the storage check
	 * passes in onCreate, and onDestroy resets it to false.
	 */
	static boolean activity_is_create = false;
	/**
	 * Path of the fivepostal folder with a trailing slash. It is set only when that folder exists
	 * or is created; otherwise it keeps its previous value, which starts empty.
	 */
	private static String rootpath = "";
	/**
	 * Both flags must end up true for onCreate to set a content view and build the form.
	 */
	boolean sdcard = false;
	boolean success = false;

	/**
	 * Data helpers bound to this activity. Every use in this class wraps its calls between open()
	 * and close() on the same helper.
	 */
	postal postal = new postal(this);
	request request = new request(this);
	imageModel conn_image = new imageModel(this);
	city city = new city(this);
	identification_type identification_type = new identification_type(this);
	tag tag = new tag(this);
	rate rate = new rate(this);

	/**
	 * The four city and document spinners. Only the city spinner for the origin is always
	 * disabled; the other three follow the edit flag.
	 */
	Spinner spinnercity, spinneridentification_type, spinneridentification_city, spinneraddress_city;
 	EditText agree_identification, agree_first_name, agree_first_name_two, agree_last_name, agree_last_name_two, agree_address, agree_contact,agree_mail, agree_mobile;

	/**
	 * True when a tag row already exists for the tag code. It makes the confirm button call
	 * editData instead of saveData, and it sets the button label to "Editar".
	 */
	boolean is_editable = false;
	String name_button = "Guardar";
	
	/**
	 * Tag code from the intent. It is the lookup key in the tag table, the tab and form title, and
	 * the tag_id written by both save paths.
	 */
	String data_tag_id = null;
	String destiny_select_id, dateTimeI;
	/**
	 * Either "0" or "1". It becomes "1" only when the request row holds receiver data, and
	 * saveData stores it in the receiver column.
	 */
	String have_a_receiver = "0";
	
	/**
	 * Request id from the intent. It selects the request row in onCreate and is written as
	 * request_id by both save paths.
	 */
	String id;
	/**
	 * Request id as read from the loaded tag or request row. saveData uses it to look up the
	 * corporative flag.
	 */
	String request_id;
	
	/**
	 * Display names for each spinner, in the city or document-type fetch order. That order is what
	 * the position helpers count against.
	 */
	ArrayList<String> spinnerArraycity,spinnerArrayidentification_type,spinnerArrayidentification_city,spinnerArrayaddress_city;
	
	/**
	 * Zero-based spinner positions for the loaded ids. Each is null when its id was not found, and
	 * then no preselection is applied.
	 */
	Integer position_city,position_identification_type,position_identification_city,position_address_city;
	/**
	 * The save handler fills these id and name pairs by looking up the name shown in each spinner.
	 */
	String origin_select_id,origin_select_name;
	String identification_type_select_id,identification_type_select_name;
	String identification_city_select_id,identification_city_select_name;
	String sender_address_city_select_id, sender_address_city_select_name;
	
	String urbanzone_third_name,urbanzone_third_id;
	String tag_id, city_id, client_name;
	
	String client_mobile,client_mail,client_contact,client_address_city_id,client_address;
	String client_last_name_two, client_last_name, client_first_name_two, client_first_name, client_identification_city_id;
	String client_identification_type_id, client_identification;
	
	String department_name,department_id;

	/**
	 * Collection coordinates from the request row. They are read only when the request has a
	 * receiver.
	 */
	String collect_lat, collect_lng;
	
	String receiver_identification, receiver_identification_dv, receiver_identification_type_id, receiver_identification_city_id, receiver_first_name, receiver_first_name_two, receiver_last_name;
	String receiver_last_name_two, receiver_mobile, receiver_mail, receiver_contact, receiver_address,  receiver_cp;
	String receiver_address_city_id, receiver_address_city_name, receiver_identification_city_name, receiver_identification_type_name;
	String receiver_name_full;
	
	/**
	 * Edit mode from the intent. "0" opens the fields read-only and any other value makes them
	 * editable; "0" and "1" also choose the tab label.
	 */
	String edit;
	/**
	 * Starts as the intent extra. It is overwritten with the primary key of the tag row when one
	 * is loaded, and editData updates the row with this key.
	 */
	String id_tag;
	
	String additional_service,files;
	String datetimerequest;
	/**
	 * Trimmed text of each edit field, taken by the save handler. Text made only of whitespace
	 * therefore becomes empty and fails the required-field check.
	 */
	String identificationtake,first_nametake,first_name_twotake,last_nametake,last_name_twotake,addresstake,contacttake,mailtake,mobiletake;
	String user_name;
	
	String account, address_collection, city_name, contact, date_request, datetime_in, datetime_now, dependence_name;
	String description, driver_name, electronic_invoice, enabled_name, name, observation_collection, phone;
	String type_service_name, type_state_request_name, type_vehicle_name, vehicle_name, weight;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Location updates are removed before the manager reference is dropped. The static flag is
	 * then cleared so that the next instance starts with it false.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		removeListeners();
		if(activity_is_create){
			activity_is_create = false;
		}
	}
	
	/**
	 * Builds the whole screen. The steps run in order: location setup, storage check, reading the
	 * extras, a check that synced data exists, and loading sender data from a tag or request row.
	 * Then the widgets are built, the save handler is wired, and the tab is created. Each step
	 * after the storage check runs only when the previous conditions hold; otherwise the activity
	 * stays without a content view.
	 */
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The static reference is assigned before super.onCreate, so it is already set while the
		// rest of creation runs.
		RequestSender = this;
		super.onCreate(savedInstanceState);
		// When no location source is usable, GPSTracker's settings prompt is shown. Creation
		// continues either way.
		GPSTracker gps = new GPSTracker(this);
        if(!gps.canGetLocation()){
            gps.showSettingsAlert();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		
		// The network provider is preferred. GPS is used only when the network provider is off,
		// and with neither enabled no updates are requested at all.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		} else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}
		
		// The form needs mounted external storage and a usable fivepostal folder. Without them no
		// layout is set and the activity shows nothing.
		final String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
			// mkdir creates only this last folder level and returns false on failure. A false
			// result leaves success false, and the form is skipped.
			File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
			if (!folder.exists()){
				success = folder.mkdir();
			} else {
				success = true;
			}
			if (success) {
				String pathDbSD = folder.toString();
				rootpath = pathDbSD + "/";
			}
		}
		if (sdcard && success){
            activity_is_create = true;
            // The four extras are read as strings. edit must be present, because it is compared
            // with "0" further down without a null check.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                id = extras.getString("id");
                data_tag_id = extras.getString("data_tag_id");
                edit = extras.getString("edit");
                id_tag = extras.getString("id_tag");
                
                // The layout must contain both the detail_process container, which receives every
                // widget built below, and the tab host set up at the end.
                setContentView(R.layout.layout_24);
                getActionBar().setDisplayHomeAsUpEnabled(true);
                
                getResources().getString(R.string.dotsingle);
				LinearLayout DetailProcess = (LinearLayout)findViewById(R.id.detail_process);
				
				// Time the form opened, as yyyy-MM-dd HH:mm:ss in local time. Both save paths send
				// it as dateTimeI, next to the save time as dateTimeO, so the pair brackets the
				// time spent on the form.
				dateTimeI = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date().getTime()).toString();
				
				postal.open();
		        // count is called with a null filter for both postal and rate. Each helper is
		        // closed right after its count.
		        Integer counted_postal = postal.count(null);
		        postal.close();

		        rate.open();
		        int counted_rate = rate.count(null);
		        rate.close();
		        
		        
				spinnerArraycity = new ArrayList<String>();
				spinnerArrayidentification_type = new ArrayList<String>();
				spinnerArrayidentification_city = new ArrayList<String>();
                spinnerArrayaddress_city = new ArrayList<String>();
                
		        // The warning replaces the form only when both tables are empty. If either one has
		        // rows, the form is built.
		        if(counted_postal <=0 && counted_rate<=0){
					String msn_info = "No hay informaión sincronizada\n"
		                    + "Por favor regrese a la actividad principal \n"
		                    + "y despliegue el menu de la izquierda\n"
		                    + "y toque la opción Sincronizar, no olvide sincronizar las tarifas";
					showAlertmsn(msn_info);
				}else{

			        tag.open();
			        // The tag code is quoted by sqlLiteral before it goes into the filter; a null
			        // code is compared as the text 'null'.
			        Integer counted_tag = tag.count("tag_id = "+sqlLiteral(data_tag_id));
			        tag.close();
			        
			        boolean set_enabled;
			        
			        // Any value other than "0" enables the editable widgets. The origin spinner
			        // ignores this flag.
			        if(edit.equals("0")){
			        	set_enabled = false;
			        }else{
			        	set_enabled = true;
			        }
			        
			        
			        // An existing tag row takes priority over the request: its sender data fills
			        // the form and later saves become updates of that row.
			        if(counted_tag > 0){
			        		
			        	tag.open();
				        	// Subselects resolve city and document-type ids through their own
				        	// tables. An id with no matching row therefore comes back null, and
				        	// its spinner keeps its first item.
				        	Cursor c_tag = tag.fetchAll(new String[]{
				        			"id",
				        			"tag_id",
				        			"request_id",
				        			"localstate",
				        			"origin",
				        			"(SELECT city.name FROM city WHERE city.id = tag.origin) as origin_name",
				        			
				        			"sender_identification", 
				        			"(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
				        			"(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
				        			"(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
				        			"(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
				        			"sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
				        			"sender_first_name as client_first_name", 
				        			"sender_first_name_two as client_first_name_two", 
				        			"sender_last_name as client_last_name",  
				        			"sender_last_name_two as client_last_name_two",
				        			"sender_address as client_address", 
				        			"(SELECT city.id FROM city WHERE city.id = tag.sender_address_city_id) as client_address_city_id", 
				        			"(SELECT city.name FROM city WHERE city.id = tag.sender_address_city_id) as sender_address_city_name", 
				        			"sender_contact as client_contact",  
				        			"sender_mail as client_mail", 
				        			"sender_mobile as client_mobile",
				         
				        			"sender"
				         
				        			}, "tag_id = "+sqlLiteral(data_tag_id), null);
				        	if (c_tag.moveToFirst()) {
				        		
				        		// The tag row's primary key replaces the id_tag extra, so editData
				        		// later updates exactly the row loaded here.
				        		id_tag = c_tag.getString(c_tag.getColumnIndex("id"));
				        		request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
				        		// The origin city comes from the messenger table through
				        		// getftcityid, not from the tag's own origin column.
				        		city_id = getftcityid();
				        		client_identification = c_tag.getString(c_tag.getColumnIndex("sender_identification")); 
				        		client_identification_type_id = c_tag.getString(c_tag.getColumnIndex("identification_type_id"));
				        		client_identification_city_id = c_tag.getString(c_tag.getColumnIndex("sender_identification_city_id"));
				        		client_first_name = c_tag.getString(c_tag.getColumnIndex("client_first_name"));
				        		client_first_name_two = c_tag.getString(c_tag.getColumnIndex("client_first_name_two"));
				        		client_last_name = c_tag.getString(c_tag.getColumnIndex("client_last_name"));
				        		client_last_name_two = c_tag.getString(c_tag.getColumnIndex("client_last_name_two"));
				        		client_address = c_tag.getString(c_tag.getColumnIndex("client_address"));
				        		client_address_city_id = c_tag.getString(c_tag.getColumnIndex("client_address_city_id"));
				        		client_contact = c_tag.getString(c_tag.getColumnIndex("client_contact"));
				        		client_mail = c_tag.getString(c_tag.getColumnIndex("client_mail"));
				        		client_mobile = c_tag.getString(c_tag.getColumnIndex("client_mobile"));
				        		
				        		// Each position is the index of the id in the same unfiltered
				        		// fetch that fills the matching spinner below, so the index can be
				        		// used directly with setSelection.
				        		position_city = get_city_position(city_id);
				        		position_identification_type = get_identification_type_position(client_identification_type_id);
				        		position_identification_city = get_city_position(client_identification_city_id);
	    		        		position_address_city = get_city_position(client_address_city_id);
				        		
				        	}
				        	c_tag.close();
				        tag.close();
			        			
			        			// Marking the form editable here is what routes the confirm button
			        			// to editData and relabels it "Editar".
			        			is_editable=true;
			        			name_button="Editar";
			        	
			        }else{
				        // No tag row exists yet: sender, receiver, department and collection data
				        // are read from the request with the intent's id.
				        request.open();
				        Cursor c = request.fetchAll(new String[]{
				        		"id",						
				        		"city_id",
				        		"client_identification", 
				        		"client_identification_type_id",
				        		"client_identification_city_id",
				        		"client_first_name", 
				        		"client_first_name_two", 
				        		"client_last_name",  
				        		"client_last_name_two",
				        		"client_address", 
				        		"client_address_city_id", 
				        		"client_contact",  
				        		"client_mail", 
				        		"client_mobile",
				        		"department_name",
				        		"department_id",
				        		
				        		"receiver_identification",
				        		"receiver_identification_type_id",
				        		"receiver_identification_type_name",
				        		"receiver_identification_city_id",
				        		"receiver_identification_city_name",
				        		"receiver_identification_dv",
				        		"receiver_first_name",
				        		"receiver_first_name_two",
				        		"receiver_last_name",
				        		"receiver_last_name_two",
				        		"receiver_address",
				        		"receiver_cp",
				        		"receiver_address_city_id",
				        		"receiver_address_city_name",
				        		"receiver_contact",
				        		"receiver_mail",
				        		"receiver_mobile",
				        		"receiver_name_full" ,
				        		
				        		"collect_lat" ,
				        		"collect_lng" ,
				        		

				        		"urbanzone_third_id",
				        		"urbanzone_third_name",

				        		}, "id="+sqlLiteral(id), null);
			        	// When no request matches, every loaded field stays null. The form then
			        	// opens with empty fields and the first item of each spinner.
			        	if (c.moveToFirst()) {
			        			
			        			request_id = c.getString(c.getColumnIndex("id"));
			        			
			        			city_id = getftcityid();

			        			client_identification = c.getString(c.getColumnIndex("client_identification")); 
			        			client_identification_type_id = c.getString(c.getColumnIndex("client_identification_type_id"));
			        			client_identification_city_id = c.getString(c.getColumnIndex("client_identification_city_id"));
			        			client_first_name = c.getString(c.getColumnIndex("client_first_name"));
			        			client_first_name_two = c.getString(c.getColumnIndex("client_first_name_two"));
			        			client_last_name = c.getString(c.getColumnIndex("client_last_name"));
			        			client_last_name_two = c.getString(c.getColumnIndex("client_last_name_two"));
			        			client_address = c.getString(c.getColumnIndex("client_address"));
			        			client_address_city_id = c.getString(c.getColumnIndex("client_address_city_id"));
			        			client_contact = c.getString(c.getColumnIndex("client_contact"));
			        			client_mail = c.getString(c.getColumnIndex("client_mail"));
			        			client_mobile = c.getString(c.getColumnIndex("client_mobile"));
			        			
			        			position_city = get_city_position(city_id);
			        			position_identification_type = get_identification_type_position(client_identification_type_id);
			        			position_identification_city = get_city_position(client_identification_city_id);
		    		        	position_address_city = get_city_position(client_address_city_id);

			        			// The department is read only on this path. saveData writes it as
			        			// departmentemmiter_id, while editData writes it only when it is
			        			// non-null.
			        			department_name = c.getString(c.getColumnIndex("department_name"));
			        			department_id = c.getString(c.getColumnIndex("department_id"));
		        			
		    			    	String _receiver_identification = c.getString(c.getColumnIndex("receiver_identification"));
		    			    	String _receiver_first_name = c.getString(c.getColumnIndex("receiver_first_name"));
		    			    	c.getString(c.getColumnIndex("receiver_address")); 
		    			    	
			            		// Receiver data is copied only when both the identification and
			            		// the first name are non-null, non-empty and not the text "NULL". Only
			            		// then is the tag marked as having a receiver and given a destiny.
			            		if (_receiver_identification != null && _receiver_first_name != null && !_receiver_identification.equals("NULL") && !_receiver_identification.isEmpty() && !_receiver_first_name.equals("NULL") && !_receiver_first_name.isEmpty()) {
			            			receiver_identification = c.getString(c.getColumnIndex("receiver_identification"));
			            			receiver_identification_type_id = c.getString(c.getColumnIndex("receiver_identification_type_id"));
		    			        	receiver_identification_type_name = c.getString(c.getColumnIndex("receiver_identification_type_name"));
			            			receiver_identification_city_id = c.getString(c.getColumnIndex("receiver_identification_city_id"));
				        			receiver_identification_city_name = c.getString(c.getColumnIndex("receiver_identification_city_name"));
			            			receiver_identification_dv = c.getString(c.getColumnIndex("receiver_identification_dv"));
			            			receiver_first_name = c.getString(c.getColumnIndex("receiver_first_name"));
			            			receiver_first_name_two = c.getString(c.getColumnIndex("receiver_first_name_two"));
			            			receiver_last_name = c.getString(c.getColumnIndex("receiver_last_name"));
			            			receiver_last_name_two = c.getString(c.getColumnIndex("receiver_last_name_two"));
						            receiver_address = c.getString(c.getColumnIndex("receiver_address"));          				
			            			receiver_cp = c.getString(c.getColumnIndex("receiver_cp"));
				                	receiver_address_city_id = c.getString(c.getColumnIndex("receiver_address_city_id"));
				                	receiver_address_city_name = c.getString(c.getColumnIndex("receiver_address_city_name"));
				                	receiver_contact = c.getString(c.getColumnIndex("receiver_contact"));
				                	receiver_mail = c.getString(c.getColumnIndex("receiver_mail"));
				                	receiver_mobile = c.getString(c.getColumnIndex("receiver_mobile"));
				                	receiver_name_full = c.getString(c.getColumnIndex("receiver_name_full"));
				                	
				                	collect_lat = c.getString(c.getColumnIndex("collect_lat"));
				                	collect_lng = c.getString(c.getColumnIndex("collect_lng"));
				                	
				                	urbanzone_third_id = c.getString(c.getColumnIndex("urbanzone_third_id"));
				                	urbanzone_third_name = c.getString(c.getColumnIndex("urbanzone_third_name"));
				                	// The destiny is the receiver's address city.
				                	// It stays null when the request has no receiver.
				                	destiny_select_id = receiver_address_city_id;
				                	
									have_a_receiver = "1";
		
			        			}
			        	}
			        	c.close();
			        request.close();
			        }
			        
			        // Full width and 2 pixels high; used for the colored ruler under the title.
			        LinearLayout.LayoutParams sepLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2);

					android.widget.TextView titleProcess = new android.widget.TextView(this);
					// The title is the tag code. Concatenating it with an empty string shows
					// "null" when the code is missing.
					titleProcess.setText("" + data_tag_id);
					titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					titleProcess.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(titleProcess);
 
					android.view.View ruler1 = new android.view.View(this);
					ruler1.setLayoutParams(sepLayoutParams);
					ruler1.setBackgroundColor(Color.parseColor("#00348c"));
					DetailProcess.addView(ruler1);
					
					
					/** LLENA COMBOBOX**/

					 android.widget.TextView sender_city = new android.widget.TextView(this);
					 sender_city.setText("Ciudad origen");
					 sender_city.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					 sender_city.setTextColor(Color.parseColor("#00348c"));
					 DetailProcess.addView(sender_city);
					 
					 // Only city names go into the list; the ids stay in the table. The save
					 // handler recovers an id later by looking up the selected name.
					 city.open();
					    Cursor c_data_city = city.fetchAll(new String[]{
					    		"id",
					    		"name",
					    		"state_name"
					    		}
					    , null, null);
					    if (c_data_city.moveToFirst()){
					    	do {
					    		c_data_city.getString(c_data_city.getColumnIndex("id"));
					    		String city_name = c_data_city.getString(c_data_city.getColumnIndex("name"));
					    		spinnerArraycity.add(city_name);
					    	} while (c_data_city.moveToNext());
					    }
					     c_data_city.close();
					    city.close();
					    
					    	// Always disabled, even in edit mode. It therefore shows the city from
					    	// getftcityid, or the first city when that id is not in the list.
					    	spinnercity = new Spinner(this);
						    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
						    (this, android.R.layout.simple_spinner_dropdown_item, spinnerArraycity);
						    spinnercity.setAdapter(spinnerArrayAdapter); 
						    // Each widget gets a fixed view id from 1 to 13, and the save handler
						    // finds the widget by that same number. An id changed here must also
						    // be changed there.
						    spinnercity.setId(1);
						    spinnercity.setEnabled(false);
						    

							// The loaded position is applied only when the loaded id was found in
							// the city list. Otherwise the spinner shows its first item.
							if(position_city !=null){
								spinnercity.setSelection(position_city);
							}
						    
						    DetailProcess.addView(spinnercity);  						    
						    
					/**LLENA EDITTEXT**/
						    
									android.widget.TextView space1 = new android.widget.TextView(this);
									space1.setText("\n");
									space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
									space1.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(space1);
					
								    android.widget.TextView sender_identification = new android.widget.TextView(this);
								    sender_identification.setText("Identificación");
								    sender_identification.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
								    sender_identification.setTextColor(Color.parseColor("#00348c"));
									DetailProcess.addView(sender_identification);
									
									
										agree_identification = new EditText(this);
										// Numeric input only, so the identification is typed as
										// digits.
										agree_identification.setInputType(InputType.TYPE_CLASS_NUMBER);
										agree_identification.setId(2);
									    agree_identification.setHint("Identificación");
									    // Loaded values are placed as text; when a value is null
									    // the hint shows instead.
									    if(client_identification !=null){
									    	agree_identification.setText(client_identification);
									    }
									    agree_identification.setTextColor(Color.parseColor("#00348c"));
									    agree_identification.setLines(1);
									    agree_identification.setSingleLine(true);
									    
									    agree_identification.setEnabled(set_enabled);
									    DetailProcess.addView(agree_identification);
									    
										android.widget.TextView space2 = new android.widget.TextView(this);
										space2.setText("\n");
										space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
										space2.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space2);
					
									    android.widget.TextView sender_identification_type = new android.widget.TextView(this);
									    sender_identification_type.setText("Tipo de documento");
									    sender_identification_type.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_identification_type.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_identification_type);
										
										
											 // The document-type names are filled in the same
											 // fetch order that get_identification_type_position
											 // counts, which keeps the loaded position aligned
											 // with this list.
											 identification_type.open();
											    Cursor c_data_identification_type = identification_type.fetchAll(new String[]{
											    		"id",
											    		"name"
											    		}
											    , null, null);
											    if (c_data_identification_type.moveToFirst()){
											    	do {
											    		c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
											    		String identification_type_name = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("name"));
											    		spinnerArrayidentification_type.add(identification_type_name);
											    	} while (c_data_identification_type.moveToNext());
											    }
											    c_data_identification_type.close();
											    identification_type.close();
											    
													 spinneridentification_type = new Spinner(this);
												    ArrayAdapter<String> spinnerArrayAdapteridentification_type = new ArrayAdapter<String>(
												    this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayidentification_type);
												    spinneridentification_type.setAdapter(spinnerArrayAdapteridentification_type); 
												    spinneridentification_type.setId(3);
												    spinneridentification_type.setEnabled(set_enabled);

													// The loaded document type is preselected only when
													// the record supplied one that the list holds.
													if(client_identification_type_id !=null && position_identification_type !=null){
														spinneridentification_type.setSelection(position_identification_type);
													}

												    DetailProcess.addView(spinneridentification_type);
									    
										android.widget.TextView space3 = new android.widget.TextView(this);
										space3.setText("\n");
										space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
										space3.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space3);
					
									    android.widget.TextView sender_city_identification = new android.widget.TextView(this);
									    sender_city_identification.setText("Ciudad expedición");
									    sender_city_identification.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_city_identification.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_city_identification);
										
										
											 // This runs the same unfiltered city query again, so
											 // this list and the issuing-city position line up
											 // entry for entry.
											 city.open();
											    Cursor c_data_identification_city = city.fetchAll(new String[]{
											    		"id",
											    		"name",
											    		"state_name"
											    		}
											    , null, null);
											    if (c_data_identification_city.moveToFirst()){
											    	do {
											    		c_data_identification_city.getString(c_data_identification_city.getColumnIndex("id"));
											    		String city_name = c_data_identification_city.getString(c_data_identification_city.getColumnIndex("name"));
											    		spinnerArrayidentification_city.add(city_name);
											    	} while (c_data_identification_city.moveToNext());
											    }
											     c_data_identification_city.close();
											    city.close();
											    
													 spinneridentification_city = new Spinner(this);
												    ArrayAdapter<String> spinnerArrayAdapteridentification_city = new ArrayAdapter<String>(
												    this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayidentification_city);
												    spinneridentification_city.setAdapter(spinnerArrayAdapteridentification_city); 
												    spinneridentification_city.setId(4);
												    
												    // The loaded issuing city is preselected only when
												    // the record supplied one that the list holds.
												    if(client_identification_city_id !=null && position_identification_city !=null){
												    	spinneridentification_city.setSelection(position_identification_city);
												    }
												    
												    spinneridentification_city.setEnabled(set_enabled);

												    DetailProcess.addView(spinneridentification_city);
									    
										android.widget.TextView space4 = new android.widget.TextView(this);
										space4.setText("\n");
										space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
										space4.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space4);
					
								    	android.widget.TextView space6 = new android.widget.TextView(this);
										space6.setText("\n");
										space6.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
										space6.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space6);
					
								    	android.widget.TextView sender_client_first_name = new android.widget.TextView(this);
									    sender_client_first_name.setText("Primer nombre / razón social");
									    sender_client_first_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_client_first_name.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_client_first_name);
										
											// First name is required by the save check. The second
											// name and both last names, built next, may be left
											// empty.
											agree_first_name = new EditText(this);
											agree_first_name.setInputType(InputType.TYPE_CLASS_TEXT);
											agree_first_name.setId(5);
										    agree_first_name.setHint("Primer nombre / razón social");
										    
										    if(client_first_name !=null){
										    	agree_first_name.setText(client_first_name);
										    }
										    
										    agree_first_name.setTextColor(Color.parseColor("#00348c"));
										    agree_first_name.setLines(1);
										    agree_first_name.setSingleLine(true);
										    agree_first_name.setEnabled(set_enabled);
									    DetailProcess.addView(agree_first_name);
									    
									    
									    android.widget.TextView space7 = new android.widget.TextView(this);
										space7.setText("\n");
										space7.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
										space7.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space7);

								    	android.widget.TextView sender_client_first_name_two = new android.widget.TextView(this);
									    sender_client_first_name_two.setText("Segundo nombre");
									    sender_client_first_name_two.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_client_first_name_two.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_client_first_name_two);
										
											agree_first_name_two = new EditText(this);
											agree_first_name_two.setInputType(InputType.TYPE_CLASS_TEXT);
											agree_first_name_two.setId(6);
										    agree_first_name_two.setHint("Segundo nombre");
									    
										    if(client_first_name_two !=null){
										    	agree_first_name_two.setText(client_first_name_two);
										    }
										    
										    agree_first_name_two.setTextColor(Color.parseColor("#00348c"));
										    agree_first_name_two.setLines(1);
										    agree_first_name_two.setSingleLine(true);
										    agree_first_name_two.setEnabled(set_enabled);
									    DetailProcess.addView(agree_first_name_two);
									    
									    
									    android.widget.TextView space8 = new android.widget.TextView(this);
										space8.setText("\n");
										space8.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
										space8.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space8);

										android.widget.TextView sender_client_last_name = new android.widget.TextView(this);
									    sender_client_last_name.setText("Primer apellido");
									    sender_client_last_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_client_last_name.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_client_last_name);
										
											agree_last_name = new EditText(this);
											agree_last_name.setInputType(InputType.TYPE_CLASS_TEXT);
											agree_last_name.setId(7);
										    agree_last_name.setHint("Primer apellido");
									    
										    if(client_last_name !=null){
										    	agree_last_name.setText(client_last_name);
										    }
										    
										    agree_last_name.setTextColor(Color.parseColor("#00348c"));
										    agree_last_name.setLines(1);
										    agree_last_name.setSingleLine(true);
										    agree_last_name.setEnabled(set_enabled);
									    DetailProcess.addView(agree_last_name);
									    
									    
									    android.widget.TextView space9 = new android.widget.TextView(this);
										space9.setText("\n");
										space9.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
										space9.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space9);

										android.widget.TextView sender_client_last_name_two = new android.widget.TextView(this);
									    sender_client_last_name_two.setText("Segundo apellido");
									    sender_client_last_name_two.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_client_last_name_two.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_client_last_name_two);
										
											agree_last_name_two = new EditText(this);
											agree_last_name_two.setInputType(InputType.TYPE_CLASS_TEXT);
											agree_last_name_two.setId(8);
										    agree_last_name_two.setHint("Segundo apellido");
									    
										    if(client_last_name_two !=null){
										    	agree_last_name_two.setText(client_last_name_two);
										    }
										    
										    agree_last_name_two.setTextColor(Color.parseColor("#00348c"));
										    agree_last_name_two.setLines(1);
										    agree_last_name_two.setSingleLine(true);
										    agree_last_name_two.setEnabled(set_enabled);
									    DetailProcess.addView(agree_last_name_two);
					
									    android.widget.TextView space10 = new android.widget.TextView(this);
										space10.setText("\n");
										space10.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
										space10.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space10);

										android.widget.TextView sender_client_address = new android.widget.TextView(this);
									    sender_client_address.setText("Dirección");
									    sender_client_address.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_client_address.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_client_address);
										
											agree_address = new EditText(this);
											agree_address.setInputType(InputType.TYPE_CLASS_TEXT);
											agree_address.setId(9);
											agree_address.setHint("Dirección");
											
										    if(client_address !=null){
										    	agree_address.setText(client_address);
										    }
										    
										    agree_address.setTextColor(Color.parseColor("#00348c"));
										    agree_address.setLines(1);
										    agree_address.setSingleLine(true);
										    agree_address.setEnabled(set_enabled);
									    DetailProcess.addView(agree_address);
									    
									    android.widget.TextView space11 = new android.widget.TextView(this);
										space11.setText("\n");
										space11.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
										space11.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space11);

									    android.widget.TextView sender_city_address = new android.widget.TextView(this);
									    sender_city_address.setText("Ciudad dirección");
									    sender_city_address.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_city_address.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_city_address);
										
											 // Third copy of the city list, for the address city.
											 // It is preselected from client_address_city_id.
											 city.open();
											    Cursor c_data_address_city = city.fetchAll(new String[]{
											    		"id",
											    		"name",
											    		"state_name"
											    		}
											    , null, null);
											    if (c_data_address_city.moveToFirst()){
											    	do {
											    		c_data_address_city.getString(c_data_address_city.getColumnIndex("id"));
											    		String city_name = c_data_address_city.getString(c_data_address_city.getColumnIndex("name"));
											    		spinnerArrayaddress_city.add(city_name);
											    	} while (c_data_address_city.moveToNext());
											    }
											     c_data_address_city.close();
											    city.close();
											    
													 spinneraddress_city = new Spinner(this);
												    ArrayAdapter<String> spinnerArrayAdapteraddress_city = new ArrayAdapter<String>(
												    this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayaddress_city);
												    spinneraddress_city.setAdapter(spinnerArrayAdapteraddress_city); 
												    spinneraddress_city.setId(10);
												    // The loaded address city is preselected only when
												    // the record supplied one that the list holds.
												    if(client_address_city_id !=null && position_address_city !=null){
												    	spinneraddress_city.setSelection(position_address_city);
												    }
												    spinneraddress_city.setEnabled(set_enabled);
													    
												    DetailProcess.addView(spinneraddress_city);
										
										android.widget.TextView space12 = new android.widget.TextView(this);
										space12.setText("\n");
										space12.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
										space12.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space12);
					
								    	android.widget.TextView sender_client_contact = new android.widget.TextView(this);
									    sender_client_contact.setText("Contacto");
									    sender_client_contact.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_client_contact.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_client_contact);
										
											agree_contact = new EditText(this);
											agree_contact.setInputType(InputType.TYPE_CLASS_TEXT);
											agree_contact.setId(11);
										    agree_contact.setHint("Contacto");
									    
										    if(client_contact !=null){
										    	agree_contact.setText(client_contact);
										    }
										    
										    agree_contact.setTextColor(Color.parseColor("#00348c"));
										    agree_contact.setLines(1);
										    agree_contact.setSingleLine(true);
										    agree_contact.setEnabled(set_enabled);
									    DetailProcess.addView(agree_contact);
									    
				 
									    android.widget.TextView space13 = new android.widget.TextView(this);
										space13.setText("\n");
										space13.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
										
										space13.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space13);

										android.widget.TextView sender_mail = new android.widget.TextView(this);
									    sender_mail.setText("Correo electrónico");
									    sender_mail.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_mail.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_mail);
										
											agree_mail = new EditText(this);
											// Text input with the email variation, which asks the
											// keyboard for an email layout. The save check only
											// tests that the field is not empty.
											agree_mail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
											agree_mail.setId(12);
										    agree_mail.setHint("Correo electrónico");
									    
										    if(client_mail!=null){
										    	agree_mail.setText(client_mail);
										    }
										    
										   
										    agree_mail.setTextColor(Color.parseColor("#00348c"));
										    agree_mail.setLines(1);
										    agree_mail.setSingleLine(true);
										    agree_mail.setEnabled(set_enabled);
									    DetailProcess.addView(agree_mail);
					
									    android.widget.TextView space14 = new android.widget.TextView(this);
										space14.setText("\n");
										space14.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
										space14.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space14);

										android.widget.TextView sender_mobile = new android.widget.TextView(this);
									    sender_mobile.setText("Teléfono");
									    sender_mobile.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
									    sender_mobile.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(sender_mobile);
										
											agree_mobile = new EditText(this);
											// Numeric input, so the phone is typed as digits.
											agree_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
											agree_mobile.setId(13);
											agree_mobile.setHint("Teléfono");
									    
											if(client_mobile !=null){
										    	agree_mobile.setText(client_mobile);
										    }
											
											
										    agree_mobile.setTextColor(Color.parseColor("#00348c"));
										    agree_mobile.setLines(1);
										    agree_mobile.setSingleLine(true);
										    agree_mobile.setEnabled(set_enabled);
									    DetailProcess.addView(agree_mobile);
									    
									    
									    android.widget.TextView space15 = new android.widget.TextView(this);
										space15.setText("\n");
										space15.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
										space15.setTextColor(Color.parseColor("#00348c"));
										DetailProcess.addView(space15);
										
	                                    Button btn_save = new Button(this);
	                                    // Shows "Guardar" for a new tag, or "Editar" once an
	                                    // existing tag row was loaded.
	                                    btn_save.setText(name_button);
	                                    btn_save.setTextSize(20);
	                                    btn_save.setTextColor(Color.parseColor("#ffffff"));
	                                    btn_save.setBackgroundColor(Color.parseColor("#28a745"));
	                                    btn_save.setClickable(true);
	                                    btn_save.setFocusable(true);
	                                    
	                                    
	                                    ViewGroup.LayoutParams stepLayoutParams = new ViewGroup.LayoutParams(
	                                            ViewGroup.LayoutParams.MATCH_PARENT,
	                                            ViewGroup.LayoutParams.WRAP_CONTENT);
	                                    btn_save.setLayoutParams(stepLayoutParams);
	                                    DetailProcess.addView(btn_save);  
					
					// Reads every widget back by its view id, resolves the three spinners' names
					// to ids, checks the required fields, and then shows a summary for
					// confirmation. Nothing is written until the user confirms.
					btn_save.setOnClickListener
					(
						new View.OnClickListener() 
						{
							public void onClick(View v)
							{
								try{

									
									// _ORIGINS
									
				        			  Spinner sp_origin = (Spinner)findViewById(1);
				        			  Integer origin_id = (int)sp_origin.getSelectedItemId();
										
								      String datatext_origin = (String)sp_origin.getItemAtPosition(origin_id);
				
								      // The selected name is looked up in the city table. If
								      // several cities share the name, the loop keeps the id of
								      // the last one; if none matches, the id from an earlier
								      // attempt stays.
								      city.open();
								      Cursor c_origin = city.fetchAll(new String[]{
								    		  "id",
								    		  "name"
								    		  }, "name = "+sqlLiteral(datatext_origin), null);
				
								         if (c_origin.moveToFirst())
								         {
								            do {
								                origin_select_id = c_origin.getString(c_origin.getColumnIndex("id"));
								                origin_select_name = c_origin.getString(c_origin.getColumnIndex("name"));
								            } while (c_origin.moveToNext());
								         }
								         c_origin.close();
								         
								       city.close();
								       
								       
								    // _IDENTIFICATION
								       
								       EditText identification_value = (EditText)findViewById(2);
						               identificationtake = identification_value.getText().toString().trim();
								       
						               Spinner sp_identification_type = (Spinner)findViewById(3);
			        			  		Integer identification_type_id = (int)sp_identification_type.getSelectedItemId();
										
								      // Document types are resolved the same way as cities:
								      // position, then name, then a lookup by name in which the
								      // last matching row wins.
								      String datatext_identification_type = (String)sp_identification_type.getItemAtPosition(identification_type_id);
				
								      identification_type.open();
								      Cursor c_identification_type = identification_type.fetchAll(new String[]{
								    		  "id",
								    		  "name"
								    		  }, "name = "+sqlLiteral(datatext_identification_type), null);
				
								         if (c_identification_type.moveToFirst())
								         {
								            do {
								                identification_type_select_id = c_identification_type.getString(c_identification_type.getColumnIndex("id"));
								                identification_type_select_name = c_identification_type.getString(c_identification_type.getColumnIndex("name"));
								            } while (c_identification_type.moveToNext());
								         }
								         c_identification_type.close();
								         
								       identification_type.close();

								       
								    // _IDENTIFICATION CITY

								       Spinner sp_identification_city = (Spinner)findViewById(4);
			        			  		// Resolves the issuing city through the same name lookup.
			        			  		// The result goes into the separate identification_city
			        			  		// fields, so the origin result is not overwritten.
			        			  		Integer identification_city_id = (int)sp_identification_city.getSelectedItemId();
										
								      String datatext_identification_city = (String)sp_identification_city.getItemAtPosition(identification_city_id);
				
								      city.open();
								      Cursor c_identification_city = city.fetchAll(new String[]{
								    		  "id",
								    		  "name"
								    		  }, "name = "+sqlLiteral(datatext_identification_city), null);
				
								         if (c_identification_city.moveToFirst())
								         {
								            do {
								                identification_city_select_id = c_identification_city.getString(c_identification_city.getColumnIndex("id"));
								                identification_city_select_name = c_identification_city.getString(c_identification_city.getColumnIndex("name"));
								            } while (c_identification_city.moveToNext());
								         }
								         c_identification_city.close();
								         
								       city.close();
								       

								    // _FIRST NAME
								       EditText first_name_value = (EditText)findViewById(5);
							           first_nametake = first_name_value.getText().toString().trim();
							           
							        // _FIRST NAME TWO  
							           EditText first_name_two_value = (EditText)findViewById(6);
							           first_name_twotake = first_name_two_value.getText().toString().trim();
							           
							        // _LAST NAME   
							           EditText last_name_value = (EditText)findViewById(7);
							           last_nametake = last_name_value.getText().toString().trim();
							           
							        // _LAST NAME TWO 
							           EditText last_name_two_value = (EditText)findViewById(8);
							           last_name_twotake = last_name_two_value.getText().toString().trim();
							           
							        // _ADDRESS 
							           EditText address_value = (EditText)findViewById(9);
							           addresstake = address_value.getText().toString().trim();
							           
							        // _CITY SENDER ADDRESS
							           Spinner sp_sender_address_city = (Spinner)findViewById(10);
			        			  		// The address city uses its own spinner, id 10, and fields
			        			  		// of its own. The three city lookups run one after
			        			  		// another, each opening and closing the city helper.
			        			  		Integer sender_address_city_id = (int)sp_sender_address_city.getSelectedItemId();
										
								      String datatext_sender_address_city = (String)sp_sender_address_city.getItemAtPosition(sender_address_city_id);
				
								      city.open();
								      Cursor c_sender_address_city = city.fetchAll(new String[]{
								    		  "id",
								    		  "name"
								    		  }, "name = "+sqlLiteral(datatext_sender_address_city), null);
				
								         if (c_sender_address_city.moveToFirst())
								         {
								            do {
								                sender_address_city_select_id = c_sender_address_city.getString(c_sender_address_city.getColumnIndex("id"));
								                sender_address_city_select_name = c_sender_address_city.getString(c_sender_address_city.getColumnIndex("name"));
								            } while (c_sender_address_city.moveToNext());
								         }
								         c_sender_address_city.close();
								       
								         city.close();
							        	
								       //_CONTACTO
								         EditText contact_value = (EditText)findViewById(11);
								         contacttake = contact_value.getText().toString().trim();
								       
								         //_EMAIL
								         EditText mail_value = (EditText)findViewById(12);
								         mailtake = mail_value.getText().toString().trim();
								       
								         //_TELEFONO
								         EditText mobile_value = (EditText)findViewById(13);
								         mobiletake = mobile_value.getText().toString().trim();
								        
								         String msn_info = "";
										  // Required fields are the origin, identification,
										  // document type, issuing city, first name, address,
										  // address city, contact, mail and phone. The resolved
										  // ids must be non-null here, because isEmpty is called
										  // on them.
										  if(!origin_select_id.isEmpty() && 
												  !identificationtake.isEmpty() &&
												  !identification_type_select_id.isEmpty() &&
												  !identification_city_select_id.isEmpty() &&
												  !first_nametake.isEmpty() &&
												  !addresstake.isEmpty() &&
												  !sender_address_city_select_id.isEmpty() &&
												  !contacttake.isEmpty() &&
												  !mailtake.isEmpty() &&
												  !mobiletake.isEmpty()
												  ){
							        	
											  // The summary echoes each name with its resolved id,
											  // so the user can spot a name that was looked up to
											  // an unexpected row.
											  AlertDialog.Builder builder1 = new AlertDialog.Builder(RequestSender_s.this);
								              builder1.setMessage("Realmente desea guardar la información diligenciada para remitente \n"+
								            		  "* Origen: "+origin_select_name+" "+origin_select_id+"\n"+
								            		  "* Identificación: "+identificationtake+"\n"+
								            		  "* Identificación: "+identification_type_select_name+" "+identification_type_select_id+"\n"+
								            		  "* Ciudad de expedición: "+identification_city_select_name+" "+identification_city_select_id+"\n"+
								            		  "* Primer nombre / Razon social: "+first_nametake+"\n"+
								            		  "* Segundo nombre: "+first_name_twotake+"\n"+
								            		  "* Primer apellido: "+last_nametake+"\n"+
								            		  "* Segundo apellido: "+last_name_twotake+"\n"+
								            		  "* Dirección: "+addresstake+"\n"+
								            		  "* Ciudad de expedición: "+sender_address_city_select_name+" "+sender_address_city_select_id+"\n"+
								            		  "* Contacto: "+contacttake+"\n"+
								            		  "* Mail: "+mailtake+"\n"+
								            		  "* Teléfono: "+mobiletake
						            		 );
								              builder1.setCancelable(true);
							                   // On confirm, the write runs first. finish() then
							                   // closes the screen in both edit and create mode.
							                   builder1.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
							                	   public void onClick(DialogInterface dialog, int id) {
							                		   dialog.cancel();
							                		   
										               if(is_editable){
										            	   editData();
										               }else{
										            	   saveData();
										               }
										               
										               finish();
										               
							                	   }
							                   });
							                   // Cancel only closes the dialog. The form keeps its
							                   // input and can be saved again.
							                   builder1.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
							                        public void onClick(DialogInterface dialog, int id) {
							                        dialog.cancel();
							                        }
							                   });
								                    
								              AlertDialog alert11 = builder1.create();
								              alert11.show();
								         }else{
								        	 msn_info = "Verifique el formulario, parece que falta diligenciar información";
				        					
				        					 showAlertmsn(msn_info);
								        }
				
								   }
								
								catch (ActivityNotFoundException ex)
								{
									String msn_info = "Ocurrio un error "+ex;
				        					 
				        					 showAlertmsn(msn_info);
								}
							}
						}
						);

                                    
					            getResources();
					            
					            
					            // The single tab shows R.id.tab1. Its label depends on edit: "0"
					            // and "1" each give a fixed text, and any other value leaves only
					            // a space and the tag code.
					            TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
					     	    tabs.setup();
					     	   String labeltab = "";
					     	    
					     	   if(edit.equals("0")){
					     		  labeltab = "Información de remitente (S)";
					     	   }else if(edit.equals("1")){
					     		  labeltab = "Editar información de remitente (S)";
					     	   }
					    	     
					    TabHost.TabSpec spec=tabs.newTabSpec("mitab2");
					    spec.setContent(R.id.tab1);
					    spec.setIndicator(labeltab+" "+data_tag_id);
					    tabs.addTab(spec);
					      
				}
            }
		}
	}
	
	
	/**
	 * Inserts a new tag row from the values taken by the save handler and the receiver fields
	 * loaded in onCreate. It must run after the handler has filled the take and select fields; it
	 * adds the GPS position and the save time.
	 */
	private void saveData(){
		GPSTracker gps = new GPSTracker(this);
		
		// All five GPS values stay 0 when GPSTracker cannot provide a location, so the stored row
		// and the JSON then carry zeros.
		double latitude = 0;
		double longitude = 0;
		double accuracy = 0;
		double time = 0;
		double altitude = 0;
		
        if(gps.canGetLocation()){
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            accuracy = gps.getAccuracy();
            time = gps.getTime();
            altitude = gps.getAltitude();
        }
        
        // Save time, in the same format as dateTimeI. It is used as dateTimeO and as dateTimeTake.
        String dateTimeO = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date().getTime()).toString();

        
		String sender = "1";
		String is_rate_corporative;
		String _client_id;
		
		 request.open();
		 // The corporative flag is read from the request found by request_id. If no row matches,
		 // sender keeps its default of "1".
		 Cursor c_request = request.fetchAll(new String[]{
						"id",										
						"client_id",
						"is_corporative",
						
				}, "id="+sqlLiteral(request_id), null);
			
			if (c_request.moveToFirst()) {
				
				is_rate_corporative = c_request.getString(c_request.getColumnIndex("is_corporative"));
				_client_id = c_request.getString(c_request.getColumnIndex("client_id"));
				 
				 // For example, is_corporative "1" with client_id "48" makes sender "48", and any
				 // other flag gives "1". A row whose flag is null would stop here, because equals
				 // is called on it.
				 if(is_rate_corporative.equals("1")){
					 sender = _client_id;
				 }else{
					sender = "1";
				 }
			}
			c_request.close();
		 request.close();
		
		
		
		// JSON array with a single object, built by string concatenation. Free text goes through
		// escapeJson; ids, dates and GPS doubles are inserted unchanged inside quotes. A latitude
		// of 4.6 therefore appears as "4.6", and a null id appears as the string "null".
		String plot = 	"["+
			    			"{"+
			    				"\"tag_id\":"+"\""+data_tag_id+"\"," +
				    			"\"request_id\":"+"\""+id+"\","+
				    			
				    			"\"origin\":" +"\""+origin_select_id+"\","+
				    			"\"sender_identification\":" +"\""+escapeJson(identificationtake)+"\","+
				    			"\"sender_type_document_id\":" +"\""+identification_type_select_id+"\","+
				    			"\"sender_identification_city_id\":"+"\""+identification_city_select_id+"\","+
				    			"\"sender_first_name\":"+"\""+escapeJson(first_nametake)+"\","+
				    			"\"sender_first_name_two\":"+"\""+escapeJson(first_name_twotake)+"\","+
				    			"\"sender_last_name\":"+"\""+escapeJson(last_nametake)+"\","+
				    			"\"sender_last_name_two\":"+"\""+escapeJson(last_name_twotake)+"\","+
				    			"\"sender_address\":" +"\""+escapeJson(addresstake)+"\","+
				    			"\"sender_address_city_id\":" +"\""+sender_address_city_select_id+"\","+
				    			"\"sender_contact\":" +"\""+escapeJson(contacttake)+"\","+
				    			"\"sender_mail\":"+"\""+escapeJson(mailtake)+"\","+
				    			"\"sender_mobile\":"+"\""+escapeJson(mobiletake)+"\","+
				    			"\"sender\":"+"\""+sender+"\","+
				    			
				    			"\"dateTimeI\":"+"\""+dateTimeI+"\","+
				    			"\"dateTimeO\":"+"\""+dateTimeO+"\","+
				    			
			    				"\"gpslatitude\":"+"\""+latitude+"\"," +
				    			"\"gpslongitude\":"+"\""+longitude+"\","+
				    			"\"gpsaccuracy\":"+"\""+accuracy+"\","+
				    			"\"gpstime\":"+"\""+time+"\","+
				    			"\"gpsaltitude\":"+"\""+altitude+"\","+
				    			
				    			"\"dateTimeTake\":"+"\""+dateTimeO+"\""+
              					"}"+
		                    "]";
		
		// Column values for the new row. They mirror the JSON fields, and the JSON itself is
		// stored in plot_sender.
		ContentValues valuescreatetag = new ContentValues();
		valuescreatetag.put("tag_id", data_tag_id);
		valuescreatetag.put("request_id", id);
		
		valuescreatetag.put("origin", origin_select_id);
		valuescreatetag.put("sender_identification", identificationtake);
		valuescreatetag.put("sender_type_document_id", identification_type_select_id);
		valuescreatetag.put("sender_identification_city_id", identification_city_select_id);
		valuescreatetag.put("sender_first_name", first_nametake);
		valuescreatetag.put("sender_first_name_two", first_name_twotake);
		valuescreatetag.put("sender_last_name", last_nametake);
		valuescreatetag.put("sender_last_name_two", last_name_twotake);
		valuescreatetag.put("sender_address", addresstake);
		valuescreatetag.put("sender_address_city_id", sender_address_city_select_id);
		valuescreatetag.put("sender_contact", contacttake);
		valuescreatetag.put("sender_mail", mailtake);
		valuescreatetag.put("sender_mobile", mobiletake);
		valuescreatetag.put("sender", sender);
		// The GPS values go into the row as doubles, while the JSON carries them as quoted text.
		valuescreatetag.put("gpslatitude", latitude);
		valuescreatetag.put("gpslongitude", longitude);
		valuescreatetag.put("gpsaccuracy", accuracy);
		valuescreatetag.put("gpstime", time);
		valuescreatetag.put("gpsaltitude", altitude);
		valuescreatetag.put("dateTimeTake", dateTimeO);
		valuescreatetag.put("dateTimeI", dateTimeI);
		valuescreatetag.put("dateTimeO", dateTimeO);
		valuescreatetag.put("plot_sender", plot);
		
		// A new row starts with localstate "0" and with its cage, consignment-note and last-mile
		// flags at "0".
		valuescreatetag.put("localstate", "0");
		valuescreatetag.put("is_cage", "0");
		valuescreatetag.put("is_consigment_note", "0");
		valuescreatetag.put("departmentemmiter_id", department_id);
		valuescreatetag.put("is_last_mile", "0");

		
		// The receiver's name is assembled from its four parts. When no receiver was loaded, no
		// name is stored: it is left empty.
		String full_name = receiver_first_name == null ? "" : receiver_first_name+" "+orEmpty(receiver_first_name_two)+" "+orEmpty(receiver_last_name)+" "+orEmpty(receiver_last_name_two);
		
		
		// These receiver values are null when the request had no receiver, since the guard in
		// onCreate then leaves them unset.
		valuescreatetag.put("receiver_identification", receiver_identification);
		valuescreatetag.put("receiver_type_document_id", receiver_identification_type_id);
		valuescreatetag.put("receiver_name", full_name);
		valuescreatetag.put("receiver_address", receiver_address);
		valuescreatetag.put("receiver_contact", receiver_contact);
		valuescreatetag.put("receiver_mail", receiver_mail);
		valuescreatetag.put("receiver_mobile", receiver_mobile);
		valuescreatetag.put("receiver", have_a_receiver);
		
		// Null unless a receiver was loaded, as explained where it is assigned.
		valuescreatetag.put("destiny", destiny_select_id);
		
		//Otros
		valuescreatetag.put("value_declared_value", "0");
		valuescreatetag.put("value_load_value", "0");
		valuescreatetag.put("value_value_sure", "0");
		valuescreatetag.put("value_value_others", "0");
		valuescreatetag.put("value_value_total", "0");
        valuescreatetag.put("value_discount", "0");
        valuescreatetag.put("value_credit", "0");
        valuescreatetag.put("value_cut", "0");
        valuescreatetag.put("typeservice_tag_id", "0");
        valuescreatetag.put("tag_weight_volume", "0");
        valuescreatetag.put("tag_weight_real", "0");
        valuescreatetag.put("tag_weight_invoice", "0");
        valuescreatetag.put("conversion_factor", "0");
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
        
  
		// The helper is opened for this insert only and closed right after it.
		try {
			tag.open();
			tag.create(valuescreatetag);
			tag.close();
		}catch (ActivityNotFoundException ex)
		{
			String msn_info = "No se creo la informacion del remitente "+ex;
			showAlertmsn(msn_info);
		}
	}
	
	
	/**
	 * Updates the tag row whose key is id_tag with the values taken by the save handler. It builds
	 * the same JSON and GPS values as saveData, with these differences: sender is fixed at "1",
	 * the department is written only when non-null, and no receiver, destiny, weight or conversion
	 * columns are included.
	 */
	private void editData(){
		GPSTracker gps = new GPSTracker(this);
		
		double latitude = 0;
		double longitude = 0;
		double accuracy = 0;
		double time = 0;
		double altitude = 0;
		
        if(gps.canGetLocation()){
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            accuracy = gps.getAccuracy();
            time = gps.getTime();
            altitude = gps.getAltitude();
        }
        
        String dateTimeO = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date().getTime()).toString();

        
		// No request lookup is made here, so the sender stays "1" even for a corporative request.
		String sender = "1";
		
		// Built the same way as in saveData; the sender in it is always "1".
		String plot = 	"["+
			    			"{"+
			    				"\"tag_id\":"+"\""+data_tag_id+"\"," +
				    			"\"request_id\":"+"\""+id+"\","+
				    			
				    			"\"origin\":" +"\""+origin_select_id+"\","+
				    			"\"sender_identification\":" +"\""+escapeJson(identificationtake)+"\","+
				    			"\"sender_type_document_id\":" +"\""+identification_type_select_id+"\","+
				    			"\"sender_identification_city_id\":"+"\""+identification_city_select_id+"\","+
				    			"\"sender_first_name\":"+"\""+escapeJson(first_nametake)+"\","+
				    			"\"sender_first_name_two\":"+"\""+escapeJson(first_name_twotake)+"\","+
				    			"\"sender_last_name\":"+"\""+escapeJson(last_nametake)+"\","+
				    			"\"sender_last_name_two\":"+"\""+escapeJson(last_name_twotake)+"\","+
				    			"\"sender_address\":" +"\""+escapeJson(addresstake)+"\","+
				    			"\"sender_address_city_id\":" +"\""+sender_address_city_select_id+"\","+
				    			"\"sender_contact\":" +"\""+escapeJson(contacttake)+"\","+
				    			"\"sender_mail\":"+"\""+escapeJson(mailtake)+"\","+
				    			"\"sender_mobile\":"+"\""+escapeJson(mobiletake)+"\","+
				    			"\"sender\":"+"\""+sender+"\","+
				    			
				    			"\"dateTimeI\":"+"\""+dateTimeI+"\","+
				    			"\"dateTimeO\":"+"\""+dateTimeO+"\","+
				    			
			    				"\"gpslatitude\":"+"\""+latitude+"\"," +
				    			"\"gpslongitude\":"+"\""+longitude+"\","+
				    			"\"gpsaccuracy\":"+"\""+accuracy+"\","+
				    			"\"gpstime\":"+"\""+time+"\","+
				    			"\"gpsaltitude\":"+"\""+altitude+"\","+
				    			
				    			"\"dateTimeTake\":"+"\""+dateTimeO+"\""+
              					"}"+
		                    "]";
		
		ContentValues valuescreatetag = new ContentValues();
		valuescreatetag.put("tag_id", data_tag_id);
		valuescreatetag.put("request_id", id);
		valuescreatetag.put("origin", origin_select_id);
		valuescreatetag.put("sender_identification", identificationtake);
		valuescreatetag.put("sender_type_document_id", identification_type_select_id);
		valuescreatetag.put("sender_identification_city_id", identification_city_select_id);
		valuescreatetag.put("sender_first_name", first_nametake);
		valuescreatetag.put("sender_first_name_two", first_name_twotake);
		valuescreatetag.put("sender_last_name", last_nametake);
		valuescreatetag.put("sender_last_name_two", last_name_twotake);
		valuescreatetag.put("sender_address", addresstake);
		valuescreatetag.put("sender_address_city_id", sender_address_city_select_id);
		valuescreatetag.put("sender_contact", contacttake);
		valuescreatetag.put("sender_mail", mailtake);
		valuescreatetag.put("sender_mobile", mobiletake);
		valuescreatetag.put("sender", sender);

		valuescreatetag.put("gpslatitude", latitude);
		valuescreatetag.put("gpslongitude", longitude);
		valuescreatetag.put("gpsaccuracy", accuracy);
		valuescreatetag.put("gpstime", time);
		valuescreatetag.put("gpsaltitude", altitude);
		valuescreatetag.put("dateTimeTake", dateTimeO);
		valuescreatetag.put("dateTimeI", dateTimeI);
		valuescreatetag.put("dateTimeO", dateTimeO);
		valuescreatetag.put("plot_sender", plot);
		
		// Saving an edit sets localstate and the cage, consignment-note and last-mile flags back
		// to "0".
		valuescreatetag.put("localstate", "0");
		valuescreatetag.put("is_cage", "0");
		valuescreatetag.put("is_consigment_note", "0");
		valuescreatetag.put("is_last_mile", "0");

		// department_id is loaded only on the request path of onCreate. After a tag row was loaded
		// it is null and the column is left out of the update.
		if(department_id != null){
			valuescreatetag.put("departmentemmiter_id", department_id);
		}
		
		//Otros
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
			tag.open();
			// The row is selected by id_tag, the primary key taken from the tag row in onCreate.
			tag.update(valuescreatetag, id_tag);
			tag.close();
		}catch (ActivityNotFoundException ex)
		{
			String msn_info = "No se creo la informacion del remitente "+ex;
			showAlertmsn(msn_info);
		}
	}
	
	

    /**
     * Shows the message in a dialog whose only button, OK, closes it. It does not block, so code
     * after the call keeps running.
     */
    public void showAlertmsn(String message_text) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                    }
            });
            ad.setMessage(message_text);
            ad.show();
    }
    
    /**
     * Unregisters the listener first, while the manager reference is still set, and then drops
     * that reference. A second call does nothing.
     */
    public void removeListeners(){
        if (locationManager != null && MyLocationListener != null)
        {
                locationManager.removeUpdates(MyLocationListener);
        }
        
        if(locationManager != null){
                locationManager = null;
        }       
    }
    
    
    /**
     * Receives the updates requested in onCreate for as long as the activity has not been
     * destroyed.
     */
    private class MyLocationListener implements LocationListener {

    	@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
    		 // Only fixes with a reported accuracy above 0 and at most 50 meters pass. getAccuracy
    		 // returns 0 when a fix has no accuracy, so such fixes are dropped as well.
    		 if (location.getAccuracy() <= 50 && location.getAccuracy() > 0 ){
    			  try
    		        {
    		        	ContentValues values = new ContentValues();
    		        	
	        		        values.put("gpslatitude", location.getLatitude());
	        		        values.put("gpslongitude", location.getLongitude());
	        		        values.put("gpsaccuracy", location.getAccuracy());
	        				values.put("gpstime", location.getTime());
	                        values.put("gpsaltitude", location.getAltitude());
	                        
                     }catch (Exception locationex) {
                    }
    		 }
    	}
    	
    	/**
    	 * Changes in provider state are not handled. Updates keep going to the provider chosen in
    	 * onCreate.
    	 */
    	public void onProviderDisabled(String provider) {
    	}
    	public void onProviderEnabled(String provider) {
    	}
    	public void onStatusChanged(String provider, int status, Bundle extras) {}
    }
    
    
    /**
     * Returns the zero-based row index of the city with this id, in the city table's unfiltered
     * fetch order, or null when no row has that id. That order matches the city spinners, which
     * are filled from the same query. For example, with ids "5", "9", "12" fetched in that order,
     * "9" gives 1. A null city_id gives null. If ids repeat, the last match wins.
     */
    private Integer get_city_position(String city_id){
        Cursor c_data_city;

		Integer identification = null;
    	
	        // A local helper is opened and closed here, so the city field is not touched.
	        city city = new city(this);
	        city.open();
		     c_data_city = city.fetchAll(new String[]{
		    		"id",
		    		"name",
		    		"state_name"
		    		}
		            , null, null);
		    
		    // i counts every row, not only the matches, so it equals the zero-based position of
		    // the current row.
		    int i = 0;
		    if (c_data_city.moveToFirst()){
		    	do {
		    		String id = c_data_city.getString(c_data_city.getColumnIndex("id"));
		    		if(city_id != null && city_id.equals(id)){
		    			identification = i;
		    		}
                    i++;
				   } while (c_data_city.moveToNext());
				}
			  c_data_city.close();
			 city.close();
		return identification;
	    };
	    
	    /**
	     * Returns the zero-based position of the document type with this id, counted in the
	     * unfiltered id and name fetch that also fills the type spinner, or null when no row
	     * matches. The argument must be non-null, because equals is called on it. For example, ids
	     * "1", "3", "7" with "7" give 2; if ids repeat, the last match wins.
	     */
	    private Integer get_identification_type_position(String identification_type_id){
	        Cursor c_data_identification_type;

			Integer identification = null;
	    	
	        	identification_type identification_type = new identification_type(this);
		        identification_type.open();
			     c_data_identification_type = identification_type.fetchAll(new String[]{
			    		"id",
			    		"name"
			    		}
			            , null, null);
			    
			    int i = 0;
			    if (c_data_identification_type.moveToFirst()){
			    	do {
			    		String id = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
			    		if(identification_type_id.equals(id)){
			    			identification = i;
			    		}
                        i++;
					   } while (c_data_identification_type.moveToNext());
					}
				    c_data_identification_type.close();
				 identification_type.close();
			return identification;
		    };
		    
		    
		    /**
		     * Returns city_id from the first row of the messenger table, or "0" when that table
		     * has no rows. The origin city comes from this value, not from the tag or request row.
		     */
		    private String getftcityid() {

				 MessengerModel msn = new MessengerModel(this);
						String tmpcityid = "0";

						msn.open();
							Cursor c = msn.fetchAll(new String[]{
							 "city_id"
							 }, null, null);
							// The cursor and the helper are closed on both branches. Only the
							// first row is read, even when the table holds several.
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
		     * Quotes the value as an SQL string literal and doubles any inner single quotes. For
		     * example, O'Neil becomes 'O''Neil', and null becomes the literal 'null' through
		     * String.valueOf.
		     */
		    private static String sqlLiteral(String value) {
		    	return DatabaseUtils.sqlEscapeString(String.valueOf(value));
		    }

		    /**
		     * Backslashes are doubled first and quotes escaped second, so the backslash added in
		     * front of a quote is not doubled again. For example, a"b\c becomes a\"b\\c. Null
		     * stays null, and the concatenation then prints it as null.
		     */
		    private static String escapeJson(String value){
		    	return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
		    }

		    /**
		     * Used when the receiver's full name is assembled in saveData, so a missing part adds
		     * nothing but its space.
		     */
		    private static String orEmpty(String value) {
		    	return value == null ? "" : value;
		    }
}
