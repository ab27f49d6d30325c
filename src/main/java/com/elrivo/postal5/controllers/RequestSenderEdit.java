/*
 * Shows a form for editing the sender details of one stored tag row, prefilled from the database,
 * and writes the edited values back to that row. onCreate first asks for location updates and
 * checks that the external storage folder exists or can be created. Only then does it read the
 * intent extras, load the tag row selected by id_tag, and build every label, field and spinner in
 * code inside the detail_process layout. The Editar button's handler finds those widgets again by
 * the numeric ids 1 to 13, maps each chosen name back to an id, checks the required fields and
 * asks for confirmation. On confirmation editData takes a GPS fix and updates the same row with
 * the values, a JSON copy of them and a localstate of 0, after which the activity finishes.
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
import android.net.Uri;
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

public class RequestSenderEdit extends Activity{
	
	/**
	 * Static handle to the running instance, assigned at the start of onCreate. onDestroy does not
	 * clear it, so it keeps pointing at the last instance created.
	 */
	public static Activity RequestSender = null;
	
	/**
	 * Set in onCreate: sdcard when external storage is mounted, success when the fivepostal folder
	 * already exists or mkdir created it. Both must be true before any layout is set or the form
	 * is built.
	 */
	boolean sdcard = false;
	boolean success = false;
	/**
	 * Static, so one flag is shared by every instance: it is true from a successful storage check
	 * in onCreate until onDestroy resets it.
	 */
	static boolean activity_is_create = false;
	/**
	 * Static path of the fivepostal folder with a trailing slash, assigned only when that folder
	 * is usable, and otherwise left as the empty string.
	 */
	private static String rootpath = "";
	
	/**
	 * The tag, postal, city and identification_type helpers are each opened right before and
	 * closed right after every query or update made through them below.
	 */
	postal postal = new postal(RequestSenderEdit.this);
	request request = new request(RequestSenderEdit.this);
	imageModel conn_image = new imageModel(RequestSenderEdit.this);
	city city = new city(RequestSenderEdit.this);
	identification_type identification_type = new identification_type(RequestSenderEdit.this);
	tag tag = new tag(RequestSenderEdit.this);
	
	/**
	 * Both come from the intent extras: id is written as request_id by editData, and data_tag_id
	 * is written as tag_id and shown as the title.
	 */
	String id,data_tag_id = null;
	/**
	 * id_tag is the id of the tag row that is read to prefill the form and is later updated by
	 * editData.
	 */
	String id_tag, edit;
	
	/**
	 * Names shown by the four spinners, in the order their queries return rows; a spinner position
	 * is an index into these lists.
	 */
	ArrayList<String> spinnerArraycity;
	ArrayList<String> spinnerArrayidentification_type;
	ArrayList<String> spinnerArrayidentification_city;
	ArrayList<String> spinnerArrayaddress_city;
	
	Spinner spinnercity;
	Spinner spinneridentification_type;
	Spinner spinneridentification_city;
	Spinner spinneraddress_city;
	
	/**
	 * Input fields built in onCreate; the click handler reads them back through their view ids
	 * rather than through these fields.
	 */
	EditText agree_identification,agree_first_name, agree_first_name_two, agree_last_name, agree_last_name_two, agree_address, agree_contact, agree_mail, agree_mobile;
	
	/**
	 * The *_select_id and *_select_name values are resolved from the spinner choices when Editar
	 * is pressed, and editData writes the ids. dateTimeI holds the time the form was opened.
	 */
	String origin_select_id, origin_select_name, identification_type_select_id, identification_type_select_name, identification_city_select_id, identification_city_select_name, sender_address_city_select_id, sender_address_city_select_name, dateTimeI;
	String type_service_name, type_vehicle_name, type_state_request_name, additional_service, dependence_name, vehicle_name, enabled_name;
	String datetimerequest, datetime_in;
	String tag_id;
	String request_id;
	
	String driver_name, user_name;
	String datetime_now, phone, city_id, city_name;
	String account, name, contact;
	String electronic_invoice, contacttake, date_request;
	/**
	 * Trimmed text of each input, captured by the click handler and written by editData.
	 */
	String identificationtake,first_nametake,first_name_twotake,last_nametake,last_name_twotake,addresstake,mailtake,mobiletake, address_collection, weight, observation_collection;
	
	/**
	 * Sender values read from the stored tag row to prefill the inputs; they stay null when no row
	 * matches id_tag.
	 */
	String client_first_name ,client_first_name_two, client_last_name,   client_last_name_two, 
			 client_identification,
			 client_mail,
			 client_mobile, 
			 client_contact, 
			 client_address;
	
	String client_name;
	/**
	 * Ids read from the tag row for the document type, the issuing city and the address city.
	 */
	String client_identification_type_id, client_identification_city_id, client_address_city_id;
	/**
	 * Spinner indexes for the stored ids. Each is null when its id is null or missing from its
	 * table, and a null leaves that spinner on its first entry.
	 */
	Integer position_city, position_identification_type, position_identification_city, position_address_city;
	String description;
	
	String files;
	
	@Override public void onResume() { super.onResume(); }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the location updates requested in onCreate before the static flag is cleared.
		removeListeners();
		if(activity_is_create == true){
			activity_is_create = false;
		}
	}//END DESTROY METHOD
	
	/**
	 * Everything after the storage check depends on it. With no mounted storage, no usable folder
	 * or no extras, no content view is set and the screen stays empty.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Establecer vista en modo portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		RequestSender = this; //Referencia a activity para cerrar activity
		super.onCreate(savedInstanceState);
		// This GPSTracker only decides whether to offer the location settings prompt; editData
		// creates its own instance for the fix it stores.
		GPSTracker gps = new GPSTracker(RequestSenderEdit.this); 
		if(!gps.canGetLocation()){gps.showSettingsAlert();}
		locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		// The field and the inner class share the name MyLocationListener. Java keeps variable and
		// type names apart, so new MyLocationListener() builds an instance of the inner class.
		MyLocationListener = new MyLocationListener();
		// Updates come from the network provider when it is enabled and from GPS only when it is
		// not, at most once per 1000 ms and after a move of 1 metre. With neither provider enabled
		// nothing is requested, and removeListeners still runs in onDestroy.
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			{locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		     } else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		     {locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);}
		String state= Environment.getExternalStorageState();
		 if(Environment.MEDIA_MOUNTED.equals(state)){		
				sdcard=true;				
				// The folder sits directly under the external storage root; mkdir creates only
				// this one level.
				File folderSD=new File(Environment.getExternalStorageDirectory()+"/fivepostal");				
				if(folderSD.exists()){success = true;}
				else{success=folderSD.mkdir();}
				// The trailing slash lets a file name be appended directly to rootpath.
				if(success){ rootpath=folderSD.toString()+"/";}			
		 }//END IF EXTERNALSTORAGESTATE MEDIA MOUNTED
		//*->VALIDAR LA DISPONIBILIDAD DE SDCARD
		if(sdcard == true && success== true ){
			activity_is_create = true;
			// Without extras nothing below runs and no layout is set.
			Bundle extras = getIntent().getExtras();
			if(extras !=null)
			{
				id = extras.getString("id");	
				data_tag_id = extras.getString("data_tag_id");
				edit = extras.getString("edit"); 
				id_tag = extras.getString("id_tag");
				// layout_24 must supply both detail_process and the TabHost that is set up at the
				// end of this block.
				setContentView(R.layout.layout_24);
				getActionBar().setDisplayHomeAsUpEnabled(true);
				getResources().getString(R.string.dotsingle);
				LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);  //*1->Crear layout linearlayout que contendrá dinamicamente los elementos XML
				
				tag.open();
				// quoted escapes data_tag_id and wraps it in single quotes so it can sit inside
				// the where clause.
				tag.count("tag_id = " + quoted(data_tag_id));
				tag.close();
				
				// This local shadows the datetime_now field. Only its text is kept, as dateTimeI,
				// and editData later sends it as the opening time.
				CharSequence datetime_now = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date().getTime());
				dateTimeI = datetime_now.toString();
				postal.open();
				// The form is built only when the postal table has at least one row; otherwise the
				// alert at the end of this block asks the user to synchronise first.
				Integer counted_postal = postal.count(null);
				postal.close();
				
				//Remitente
				spinnerArraycity = new ArrayList<String>();
				// The four lists are created fresh on each onCreate, so reopening the screen never
				// duplicates spinner entries.
				spinnerArrayidentification_type = new ArrayList<String>();
				spinnerArrayidentification_city = new ArrayList<String>();
				spinnerArrayaddress_city = new ArrayList<String>();
						
				if(counted_postal>0){
					//Seleccionar datos diligenciados a partir del id del tag
					tag.open();
					// The subqueries turn stored foreign ids into names, and they also re-read
					// each id through the table it points to. An id whose city or document type
					// row is missing therefore comes back null. Origin is read raw, without such a
					// subquery.
					Cursor c_tag = tag.fetchAll(new String[]{	
							"id",
							"tag_id", "request_id",  "localstate",
							"origin", "(SELECT city.name FROM city WHERE city.id = tag.origin) as origin_name",
							"sender_identification",
							"(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",  "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name", "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id", "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
							"sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname","sender_first_name as client_first_name", "sender_first_name_two as client_first_name_two", "sender_last_name as client_last_name",   "sender_last_name_two as client_last_name_two",
							"sender_address as client_address", "(SELECT city.id FROM city WHERE city.id = tag.sender_address_city_id) as client_address_city_id",							"(SELECT city.name FROM city WHERE city.id = tag.sender_address_city_id) as sender_address_city_name",
							"sender_contact as client_contact", "sender_mail as client_mail", "sender_mobile as client_mobile",
							"sender"}, "id = " + quoted(id_tag), null);
					// Only the first matching row is used. If no row matches id_tag, every client
					// field stays null, the inputs start empty and the spinners start on their
					// first entry.
					if (c_tag.moveToFirst()){
							request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
							city_id = c_tag.getString(c_tag.getColumnIndex("origin"));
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
							
							// Positions are computed here and applied after the spinners are
							// filled. For example, if the city query returns ids 5, 7 and 9 in
							// that order and the stored origin is 7, position_city is 1.
							position_city = get_city_position(city_id);
							position_identification_type = get_identification_type_position(client_identification_type_id);
							position_identification_city = get_city_position(client_identification_city_id);
							position_address_city = get_city_position(client_address_city_id);
					}
					// The cursor is closed before its helper, and the same order is used for every
					// query below.
					c_tag.close(); 
					tag.close();
					
					//---título
					TextView titleProcess = new TextView(this);
					// The title shows the tag code passed in the extras, not a value read from the
					// row.
					titleProcess.setText( ""+data_tag_id );
					titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					titleProcess.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(titleProcess);
					//-----------
					//L1
					View ruler1 = new View(this);
					// A full-width separator two pixels high under the title.
					ruler1.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 2));
					ruler1.setBackgroundColor(Color.parseColor("#00348c"));
					DetailProcess.addView(ruler1);	//-----Adicionar linea separador azul		
					//-----------
					//Remitente
					TextView sender_city = new TextView(this);
					sender_city.setText( "Ciudad origen" );
					sender_city.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_city.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_city);
					
					city.open();
					// The columns match those in get_city_position and there is no filter or
					// ordering, so index i here and position i there refer to the same city only
					// while both queries return rows in the same order.
					Cursor c_data_city = city.fetchAll(new String[] { "id", "name", "state_name" }, null, null);
					 if (c_data_city.moveToFirst()){
						 do{
							// The id is read but only names go into the spinner; the click handler
							// later looks the id up again by name.
							String city_id = c_data_city.getString(c_data_city.getColumnIndex("id"));
							String city_name = c_data_city.getString(c_data_city.getColumnIndex("name"));
							spinnerArraycity.add(city_name);
							} while (c_data_city.moveToNext()); }
					 c_data_city.close(); 
					 city.close();
					 
					 spinnercity = new Spinner(this);
					 
					 // ArrayAdapter returns each item's position as its id, and the click handler
					 // relies on that.
					 ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArraycity);
					 spinnercity.setAdapter(spinnerArrayAdapter);
					 // The ids 1 to 13 set in code are the only link between these widgets and the
					 // click handler's findViewById calls. They must stay unique in this layout
					 // and match those lookups.
					 spinnercity.setId(1);
					 // city_id here is the field read from the tag row, not the loop variable
					 // above. An id missing from the city table has no position and, like a null
					 // id, leaves the spinner on its first city.
					 if(city_id!=null && position_city!=null){ spinnercity.setSelection(position_city); }
					 DetailProcess.addView(spinnercity);
					 
					 //---ESPACIO
					TextView space1 = new TextView(this);
					space1.setText( "\n" );
					space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
					space1.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space1);
					
					 //---IDENTIFICACION
					 TextView sender_identification = new TextView(this);
					sender_identification.setText( "Identificación" );
					sender_identification.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_identification.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_identification);
					
					agree_identification = new EditText(this);
					// Numeric keyboard only, yet the value is still stored and sent as text.
					agree_identification.setInputType(InputType.TYPE_CLASS_NUMBER);
					agree_identification.setId(2);
					agree_identification.setHint("Identificación");
					if(client_identification!=null) {  agree_identification.setText( client_identification );  }
					agree_identification.setTextColor(Color.parseColor("#00348c"));
					agree_identification.setLines(1);
					agree_identification.setSingleLine(true);
					DetailProcess.addView(agree_identification);	//-----Adicionar al body
					
					//---ESPACIO
					TextView space2 = new TextView(this);
					space2.setText( "\n" );
					space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
					space2.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space2);
					//---
					
					//---Tipo de identificación
					 TextView sender_identification_type = new TextView(this);
					sender_identification_type.setText( "Tipo de documento" );
					sender_identification_type.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_identification_type.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_identification_type);
					
					identification_type.open();
					Cursor c_data_identification_type = identification_type.fetchAll(new String[] { "id", "name" }, null, null);
					 if (c_data_identification_type.moveToFirst()){
						 do{
							String identification_type_id = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
							String identification_type_name = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("name"));
							spinnerArrayidentification_type.add(identification_type_name);
							} while (c_data_identification_type.moveToNext()); }
					 c_data_identification_type.close(); 
					 identification_type.close();
					 
					spinneridentification_type = new Spinner(this);	 
					 ArrayAdapter<String> spinnerArrayAdapteridentification_type = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayidentification_type);
					 spinneridentification_type.setAdapter(spinnerArrayAdapteridentification_type);
					 spinneridentification_type.setId(3);
					 // As with the origin spinner, a missing or unknown stored type leaves the
					 // first document type selected.
					 if(client_identification_type_id!=null && position_identification_type!=null) {  spinneridentification_type.setSelection(position_identification_type);  }
					 DetailProcess.addView(spinneridentification_type);
						
					//---ESPACIO
					TextView space3 = new TextView(this);
					space3.setText( "\n" );
					space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
					space3.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space3);
					//---
					 
					//---Ciudad expedición
					TextView sender_city_identification = new TextView(this);
					sender_city_identification.setText( "Ciudad expedición" );
					sender_city_identification.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_city_identification.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_city_identification);
					
					city.open();
					// A second full city query fills a separate list for the issuing city, under
					// the same ordering assumption as the origin spinner.
					Cursor c_data_identification_city= city.fetchAll(new String[] { "id", "name", "state_name" }, null, null);
					 if (c_data_identification_city.moveToFirst()){
						 do{
							String city_id = c_data_identification_city.getString(c_data_identification_city.getColumnIndex("id"));
							String city_name = c_data_identification_city.getString(c_data_identification_city.getColumnIndex("name"));
							spinnerArrayidentification_city.add(city_name);
							} while (c_data_identification_city.moveToNext()); }
					 c_data_identification_city.close(); 
					 city.close();
					 
					 spinneridentification_city = new Spinner(this);
					 ArrayAdapter<String> spinnerArrayAdapteridentification_city = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayidentification_city);
					 spinneridentification_city.setAdapter(spinnerArrayAdapteridentification_city);
					 spinneridentification_city.setId(4);
					 // The issuing city is restored only when both the stored id and its position
					 // are known.
					 if(client_identification_city_id!=null && position_identification_city!=null) {  spinneridentification_city.setSelection(position_identification_city);  }
					 DetailProcess.addView(spinneridentification_city);
					 
					//---ESPACIO
					TextView space4 = new TextView(this);
					space4.setText( "\n" );
					space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
					space4.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space4);
					//---
					
					Button btn_dian = new Button(this);
					btn_dian.setText( "DIAN" );
					btn_dian.setTextSize(20);
					btn_dian.setTextColor(Color.parseColor("#ffffff"));
					btn_dian.setBackgroundColor(Color.parseColor("#28a745"));
					btn_dian.setClickable(true);
					btn_dian.setFocusable(true);
					btn_dian.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					DetailProcess.addView(btn_dian);
					
					//---ESPACIO
					TextView space5 = new TextView(this);
					space5.setText( "\n" );
					space5.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space5.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space5);
					//---
					
					Button btn_procuraduria = new Button(this);
					btn_procuraduria.setText( "PROCURADURIA" );
					btn_procuraduria.setTextSize(20);
					btn_procuraduria.setTextColor(Color.parseColor("#ffffff"));
					btn_procuraduria.setBackgroundColor(Color.parseColor("#007bff"));
					btn_procuraduria.setClickable(true);
					btn_procuraduria.setFocusable(true);
					btn_procuraduria.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					DetailProcess.addView(btn_procuraduria);
					
					//---ESPACIO
					TextView space6 = new TextView(this);
					space6.setText( "\n" );
					space6.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space6.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space6);
					//---
					
					//---PRIMER NOMBRE
					TextView sender_client_first_name = new TextView(this);
					sender_client_first_name.setText( "Primer nombre / razón social" );
					sender_client_first_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_client_first_name.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_client_first_name);
					
					agree_first_name = new EditText(this);
					// The first letter of each sentence is capitalised as the user types.
					agree_first_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_first_name.setId(5);
					agree_first_name.setHint("Primer nombre / razón social");
					if(client_first_name!=null) {  agree_first_name.setText( client_first_name );  }
					agree_first_name.setTextColor(Color.parseColor("#00348c"));
					agree_first_name.setLines(1);
					agree_first_name.setSingleLine(true);
					DetailProcess.addView(agree_first_name);	//-----Adicionar al body
					
					//---ESPACIO
					TextView space7 = new TextView(this);
					space7.setText( "\n" );
					space7.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space7.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space7);
					//---
					
					//---SEGUNDO NOMBRE
					TextView sender_client_first_name_two = new TextView(this);
					sender_client_first_name_two.setText( "Segundo nombre" );
					sender_client_first_name_two.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_client_first_name_two.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_client_first_name_two);
					
					agree_first_name_two = new EditText(this);
					agree_first_name_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_first_name_two.setId(6);
					agree_first_name_two.setHint("Segundo nombre");
					if(client_first_name_two!=null) {  agree_first_name_two.setText( client_first_name_two );  }
					agree_first_name_two.setTextColor(Color.parseColor("#00348c"));
					agree_first_name_two.setLines(1);
					agree_first_name_two.setSingleLine(true);
					DetailProcess.addView(agree_first_name_two);	//-----Adicionar al body
					
					//---ESPACIO
					TextView space8 = new TextView(this);
					space8.setText( "\n" );
					space8.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space8.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space8);
					//---
					
					//---PRIMER APELLIDO
					TextView sender_client_last_name = new TextView(this);
					sender_client_last_name.setText( "Primer apellido" );
					sender_client_last_name.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_client_last_name.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_client_last_name);
					
					agree_last_name = new EditText(this);
					agree_last_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_last_name.setId(7);
					agree_last_name.setHint("Primer apellido");
					if(client_last_name!=null) {  agree_last_name.setText( client_last_name );  }
					agree_last_name.setTextColor(Color.parseColor("#00348c"));
					agree_last_name.setLines(1);
					agree_last_name.setSingleLine(true);
					DetailProcess.addView(agree_last_name);	//-----Adicionar al body
					
					//---ESPACIO
					TextView space9 = new TextView(this);
					space9.setText( "\n" );
					space9.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space9.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space9);
					//---
					
					//---SEGUNDO APELLIDO
					TextView sender_client_last_name_two = new TextView(this);
					sender_client_last_name_two.setText( "Segundo apellido" );
					sender_client_last_name_two.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_client_last_name_two.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_client_last_name_two);
					
					agree_last_name_two = new EditText(this);
					agree_last_name_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_last_name_two.setId(8);
					agree_last_name_two.setHint("Segundo apellido");
					if(client_last_name_two!=null) {  agree_last_name_two.setText( client_last_name_two );  }
					agree_last_name_two.setTextColor(Color.parseColor("#00348c"));
					agree_last_name_two.setLines(1);
					agree_last_name_two.setSingleLine(true);
					DetailProcess.addView(agree_last_name_two);	//-----Adicionar al body
					
					//---ESPACIO
					TextView space10 = new TextView(this);
					space10.setText( "\n" );
					space10.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space10.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space10);
					//---
					
					//---DIRECCION
					TextView sender_client_address = new TextView(this);
					sender_client_address.setText( "Dirección" );
					sender_client_address.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_client_address.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_client_address);
					
					agree_address = new EditText(this);
					agree_address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_address.setId(9);
					agree_address.setHint("Dirección");
					if(client_address!=null) {  agree_address.setText( client_address );  }
					agree_address.setTextColor(Color.parseColor("#00348c"));
					agree_address.setLines(1);
					agree_address.setSingleLine(true);
					DetailProcess.addView(agree_address);	//-----Adicionar al body
					
					//---ESPACIO
					TextView space11 = new TextView(this);
					space11.setText( "\n" );
					space11.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space11.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space11);
					//---
					
					//---Ciudad ubicación
					TextView sender_city_address = new TextView(this);
					sender_city_address.setText( "Ciudad dirección" );
					sender_city_address.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_city_address.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_city_address);
					
					city.open();
					Cursor c_data_address_city= city.fetchAll(new String[] { "id", "name", "state_name" }, null, null);
					 if (c_data_address_city.moveToFirst()){
						 do{
							String city_id = c_data_address_city.getString(c_data_address_city.getColumnIndex("id"));
							String city_name = c_data_address_city.getString(c_data_address_city.getColumnIndex("name"));
							spinnerArrayaddress_city.add(city_name);
							} while (c_data_address_city.moveToNext()); }
					 c_data_address_city.close(); 
					 city.close();
					 
					 spinneraddress_city = new Spinner(this);
					 ArrayAdapter<String> spinnerArrayAdapteraddress_city = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayaddress_city);
					 spinneraddress_city.setAdapter(spinnerArrayAdapteraddress_city);
					 spinneraddress_city.setId(10);
					 // The address city is preselected from the stored row under the same null
					 // rules as the other spinners.
					 if(client_address_city_id!=null && position_address_city!=null) {  spinneraddress_city.setSelection(position_address_city);  }
					 DetailProcess.addView(spinneraddress_city);
					 
					//---ESPACIO
					TextView space12 = new TextView(this);
					space12.setText( "\n" );
					space12.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space12.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space12);
					//---
					
					//---CONTACTO
					TextView sender_client_contact = new TextView(this);
					sender_client_contact.setText( "Contacto" );
					sender_client_contact.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_client_contact.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_client_contact);
					
					agree_contact = new EditText(this);
					agree_contact.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_contact.setId(11);
					agree_contact.setHint("Contacto");
					if(client_contact!=null) {  agree_contact.setText( client_contact );  }
					agree_contact.setTextColor(Color.parseColor("#00348c"));
					agree_contact.setLines(1);
					agree_contact.setSingleLine(true);
					DetailProcess.addView(agree_contact);	//-----Adicionar al body
					
					//---ESPACIO
					TextView space13 = new TextView(this);
					space13.setText( "\n" );
					space13.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space13.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space13);
					//---
					
					//---Correo electrónico
					TextView sender_mail = new TextView(this);
					sender_mail.setText( "Correo electrónico" );
					sender_mail.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_mail.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_mail);
					
					agree_mail = new EditText(this);
					// Email keyboard variation; the format of the address is not checked beyond
					// being non-empty.
					agree_mail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS); 
					agree_mail.setId(12);
					agree_mail.setHint("Correo electrónico");
					if(client_mail!=null) {  agree_mail.setText( client_mail );  }
					agree_mail.setTextColor(Color.parseColor("#00348c"));
					agree_mail.setLines(1);
					agree_mail.setSingleLine(true);
					DetailProcess.addView(agree_mail);	//-----Adicionar al body
					
					//---ESPACIO
					TextView space14 = new TextView(this);
					space14.setText( "\n" );
					space14.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space14.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space14);
					//---
					
					//---TELEFONO
					TextView sender_mobile = new TextView(this);
					sender_mobile.setText( "Teléfono" );
					sender_mobile.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					sender_mobile.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(sender_mobile);
					
					agree_mobile = new EditText(this);
					// Phone keypad; any text it produces is accepted.
					agree_mobile.setInputType(InputType.TYPE_CLASS_PHONE); 
					agree_mobile.setId(13);
					agree_mobile.setHint("Teléfono");
					if(client_mobile!=null) {  agree_mobile.setText( client_mobile );  }
					agree_mobile.setTextColor(Color.parseColor("#00348c"));
					agree_mobile.setLines(1);
					agree_mobile.setSingleLine(true);
					DetailProcess.addView(agree_mobile);	//-----Adicionar al body
					
					//---ESPACIO
					TextView space15 = new TextView(this);
					space15.setText( "\n" );
					space15.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space15.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space15);
					//---
					
					Button btn_edit = new Button(this);
					btn_edit.setText( "Editar" );
					btn_edit.setTextSize(20);
					btn_edit.setTextColor(Color.parseColor("#ffffff"));
					btn_edit.setBackgroundColor(Color.parseColor("#00348c"));
					btn_edit.setClickable(true);
					btn_edit.setFocusable(true);
					btn_edit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					DetailProcess.addView(btn_edit);
				
					btn_edit.setOnClickListener(new View.OnClickListener() { 
					public void onClick(View v) { 
					try{
						
						Spinner sp_origin = (Spinner) findViewById(1);
						// For an ArrayAdapter the selected item id equals the selected position,
						// so it can be passed straight to getItemAtPosition.
						int origin_id = (int) sp_origin.getSelectedItemId();
						String  datatext_origin = (String) sp_origin.getItemAtPosition(origin_id);
						
						city.open();
						// The chosen name is mapped back to an id. With duplicate names the last
						// matching row wins, and with no match origin_select_id keeps the value it
						// had before this click.
						Cursor c_origin = city.fetchAll(new String[] { "id", "name" }, "name = " + quoted(datatext_origin), null);
						 if (c_origin.moveToFirst()){
							 do{
								origin_select_id = c_origin.getString(c_origin.getColumnIndex("id"));
								origin_select_name = c_origin.getString(c_origin.getColumnIndex("name"));
								} while (c_origin.moveToNext()); }
						 c_origin.close();
						 city.close();
						
						EditText identification_value = (EditText) findViewById(2);
						// Trimmed, so input made only of spaces counts as empty in the check
						// below.
						identificationtake = identification_value.getText().toString().trim();
						
						Spinner sp_identification_type = (Spinner) findViewById(3);
						int identification_type_id = (int) sp_identification_type.getSelectedItemId();
						String  datatext_identification_type = (String) sp_identification_type.getItemAtPosition(identification_type_id);
						
						identification_type.open();
						// The document type name is resolved back to an id in the same way as the
						// origin city, with the same last-match rule.
						Cursor c_identification_type= identification_type.fetchAll(new String[] { "id", "name" }, "name = " + quoted(datatext_identification_type), null);
						 if (c_identification_type.moveToFirst()){
							 do{
								 identification_type_select_id = c_identification_type.getString(c_identification_type.getColumnIndex("id"));
								 identification_type_select_name = c_identification_type.getString(c_identification_type.getColumnIndex("name"));
								} while (c_identification_type.moveToNext()); }
						 c_identification_type.close();
						 identification_type.close();
						
						Spinner sp_identification_city = (Spinner) findViewById(4);
						int identification_city_id = (int) sp_identification_city.getSelectedItemId();
						String  datatext_identification_city = (String) sp_identification_city.getItemAtPosition(identification_city_id);
						
						city.open();
						// The issuing city name is resolved back to its id the same way.
						Cursor c_identification_city= city.fetchAll(new String[] { "id", "name" }, "name = " + quoted(datatext_identification_city), null);
						 if (c_identification_city.moveToFirst()){
							 do{
								 identification_city_select_id = c_identification_city.getString(c_identification_city.getColumnIndex("id"));
								 identification_city_select_name = c_identification_city.getString(c_identification_city.getColumnIndex("name"));
								} while (c_identification_city.moveToNext()); }
						 c_identification_city.close();
						 city.close();
						
						// Each text field is found again by the id set on it in onCreate.
						EditText first_name_value = (EditText) findViewById(5);
						first_nametake = first_name_value.getText().toString().trim();
						
						EditText first_name_two_value = (EditText) findViewById(6);
						first_name_twotake = first_name_two_value.getText().toString().trim();
						
						EditText last_name_value = (EditText) findViewById(7);
						last_nametake = last_name_value.getText().toString().trim();
						
						EditText last_name_two_value = (EditText) findViewById(8);
						last_name_twotake = last_name_two_value.getText().toString().trim();
						
						EditText address_value = (EditText) findViewById(9);
						addresstake = address_value.getText().toString().trim();
						
						Spinner sp_sender_address_city = (Spinner) findViewById(10);
						int sender_address_city_id = (int) sp_sender_address_city.getSelectedItemId();
						String  datatext_sender_address_city = (String) sp_sender_address_city.getItemAtPosition(sender_address_city_id);
						
						city.open();
						// The address city is resolved by name in the same way as the other two
						// city spinners.
						Cursor c_sender_address_city= city.fetchAll(new String[] { "id", "name" }, "name = " + quoted(datatext_sender_address_city), null);
						 if (c_sender_address_city.moveToFirst()){
							 do{
								 sender_address_city_select_id = c_sender_address_city.getString(c_sender_address_city.getColumnIndex("id"));
								 sender_address_city_select_name = c_sender_address_city.getString(c_sender_address_city.getColumnIndex("name"));
								} while (c_sender_address_city.moveToNext()); }
						 c_sender_address_city.close();
						 city.close();
						
						EditText contact_value = (EditText) findViewById(11);
						contacttake = contact_value.getText().toString().trim();
						
						EditText mail_value = (EditText) findViewById(12);
						mailtake = mail_value.getText().toString().trim();
						
						EditText mobile_value = (EditText) findViewById(13);
						mobiletake = mobile_value.getText().toString().trim();
						
						//Validar campos
						 if(!origin_select_id.isEmpty() &&
								 !identificationtake.isEmpty() &&
								 !identification_type_select_id.isEmpty() &&
								 !identification_city_select_id.isEmpty() &&
								 !first_nametake.isEmpty() &&
								 !addresstake.isEmpty() &&
								 !sender_address_city_select_id.isEmpty() &&
								 !contacttake.isEmpty() &&
								 !mailtake.isEmpty() &&
								 !mobiletake.isEmpty() ){
							 
							//---------->OPCION 1<----------
							AlertDialog.Builder builder = new AlertDialog.Builder(RequestSenderEdit.this);
							  // Reached only when all ten required values are non-empty. The
							  // second name and both surnames may be blank. The message lists
							  // every resolved name and id for the user to check before saving.
							  builder.setMessage("Realmente desea editar la información diligenciada para remitente " +
							  							"\n* Origen: " + origin_select_name + " " + origin_select_id  +
							  							"\n* Identificación: " +  identificationtake + 
							  							"\n* Identificación: " +  identification_type_select_name  + " " + identification_type_select_id  + 
							  							"\n* Ciudad de expedición: " +  identification_city_select_name  + " " + identification_city_select_id  + 
							  							"\n* Primer nombre / Razon social: " +  first_nametake + 
							  							"\n* Segundo nombre: " +  first_name_twotake + 
							  							"\n* Primer apellido: " +  last_nametake + 
							  							"\n* Segundo apellido: " +  last_name_twotake + 
							  							"\n* Dirección: " +  addresstake + 
							  							"\n* Ciudad de expedición: " +  sender_address_city_select_name  + " " + sender_address_city_select_id +
							  							"\n* Contacto: " + contacttake + 
							  							"\n* Mail: " + mailtake + 
							  							"\n* Teléfono: " + mobiletake );
							  builder.setCancelable(true);
							  // Enviar saves and closes: editData runs before finish, so the row
							  // is updated before the activity goes away.
							  builder.setPositiveButton("Enviar",new DialogInterface.OnClickListener() {
									 @Override public void onClick(DialogInterface dialog, int id) { 
										
										
									 	//------->OPCION 2 (AL Finalizar)<-----
										dialog.cancel();
											editData();
											finish();
									 	
									 }
							  });
							   // Cancelar only closes the dialog and leaves the form as typed, so
							   // the user can correct it and press Editar again.
							   builder.setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
								 @Override public void onClick(DialogInterface dialog, int id) {
								  dialog.cancel();
								 }
							});
							  
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
							//---------------->FIN OPCION 1<------------
						}else{
							// Shown when any required value is empty; nothing is saved and the
							// form stays open.
							showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
						}
						
					}catch(ActivityNotFoundException ex){
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
						startActivity(intent);
					}
					
					} });
					getResources(); 
					// The TabHost is found by id rather than hosted by a TabActivity, so setup
					// must run before addTab. The single tab shows tab1 under a label that
					// includes data_tag_id.
					TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
					tabs.setup();
					TabHost.TabSpec spec=tabs.newTabSpec("mitab2");
					spec.setContent(R.id.tab1);
					spec.setIndicator("Editar información de remitente " + data_tag_id);
					tabs.addTab(spec);
				
					//---------------->FIN DETALLE DE PROCEDIMIENTO<---------------

				} else { showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquierda\ny toque la opción Sincronizar");  }
			 }
		}//*->VALIDAR LA DISPONIBILIDAD DE SDCARD
	}//* END CREATE 
	
	// =================================================================
	// LOCALITATION METHODS 
	// =================================================================
	 protected LocationManager locationManager;
	 private LocationListener MyLocationListener;
	 /**
	  * Minimum movement, in metres, before another update is delivered.
	  */
	 private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
	 /**
	  * Minimum interval between updates, in milliseconds.
	  */
	 private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
	 
	 /**
	  * Receives the updates requested in onCreate; only onLocationChanged has a body.
	  */
	 private class MyLocationListener implements LocationListener
		{		
			@SuppressLint("InlinedApi")
			public void onLocationChanged(Location loc)
			{
			 // Only fixes with a reported accuracy above 0 and at most 50 metres pass. An accuracy
			 // of 0 means the location carries no accuracy.
			 if(loc.getAccuracy() <= 50 && loc.getAccuracy() > 0){
				 try {
					 	ContentValues values = new ContentValues();
					 	values.put("gpslatitude", (Double) loc.getLatitude());
					 	values.put("gpslongitude", (Double) loc.getLongitude());
					 	values.put("gpsaccuracy", (Float) loc.getAccuracy());
					 	values.put("gpstime", (Long) loc.getTime());
					 	values.put("gpsaltitude", (Double) loc.getAltitude());
					 }catch(Exception e) {}
			 }
			}
			/**
			 * Provider and status changes are ignored.
			 */
			public void onProviderDisabled(String provider) {}
			public void onProviderEnabled(String provider) {}
			public void onStatusChanged(String provider, int status, Bundle extras) {}
		}
	 
	 /**
	  * Removes the listener only when both it and the manager exist, then drops the manager so a
	  * second call does nothing.
	  */
	 public void removeListeners(){
		 if(locationManager != null && MyLocationListener != null){
		 locationManager.removeUpdates(MyLocationListener);
		 }
		 
		 if(locationManager != null){ locationManager = null; }
		 
	 }
	 
	 /**
	  * Expects the click handler to have filled the *_select_id and *take fields. It writes them
	  * to the row id_tag, together with a JSON copy in plot_sender and localstate 0.
	  */
	 private void editData(){
		 	//localatity
			double gpslatitude = 0;
			// These stay 0 when GPSTracker reports no location, so a row saved without a fix
			// carries zeros rather than nulls.
			double gpslongitude = 0;
			double gpsaccuracy = 0;
			double gpstime = 0;
			double gpsaltitude = 0;
			
		 GPSTracker gps = new GPSTracker(RequestSenderEdit.this);  
		    if(gps.canGetLocation()){
		    	gpslatitude = gps.getLatitude();
		    	gpslongitude = gps.getLongitude();
		    	gpsaccuracy = gps.getAccuracy();
		    	gpstime = gps.getTime();
		    	gpsaltitude = gps.getAltitude();
		    }
		    
			// The save time, written as dateTimeO and again as dateTimeTake, while dateTimeI keeps
			// the opening time.
			CharSequence dateTimeO = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date().getTime());
			// sender is stored as the text 1 both in the JSON and in its own column.
			String sender = "1";
			 // Hand-built JSON array with one object whose values are all strings. Free text goes
			 // through escapeJson, while ids, dates and numbers are inserted as they are. For
			 // example, an address typed as Cra "7" appears as Cra \"7\" inside its quotes, and a
			 // missing fix prints as 0.0.
			 String plot = 
					   "[{" 
					   + "\"tag_id\":\""+data_tag_id+"\"," //1
					   + "\"request_id\":\""+id+"\","  //2
					   + "\"origin\":\""+origin_select_id+"\"," //3
					   + "\"sender_identification\":\""+escapeJson(identificationtake)+"\"," //4
					   + "\"sender_type_document_id\":\""+identification_type_select_id+"\"," //5
					   + "\"sender_identification_city_id\":\""+identification_city_select_id+"\"," //6 
					   + "\"sender_first_name\":\""+escapeJson(first_nametake)+"\","  //7
					   + "\"sender_first_name_two\":\""+escapeJson(first_name_twotake)+"\"," //8
					   + "\"sender_last_name\":\""+escapeJson(last_nametake)+"\"," //9
					   + "\"sender_last_name_two\":\""+escapeJson(last_name_twotake)+"\"," //10 
					   + "\"sender_address\":\""+escapeJson(addresstake)+"\","  //11
					   + "\"sender_address_city_id\":\""+sender_address_city_select_id+"\"," //12
					   + "\"sender_contact\":\""+escapeJson(contacttake)+"\"," //13
					   + "\"sender_mail\":\""+escapeJson(mailtake)+"\"," //14 
					   + "\"sender_mobile\":\""+escapeJson(mobiletake)+"\","  //15
					   + "\"sender\":\""+sender+"\"," //16
						//datetimes
					   + "\"dateTimeI\":\""+dateTimeI+"\"," //17
					   + "\"dateTimeO\":\""+dateTimeO.toString()+"\","  //18
						//localatity
					   + "\"gpslatitude\":\""+gpslatitude+"\"," //19
					   + "\"gpslongitude\":\""+gpslongitude+"\"," //20 
					   + "\"gpsaccuracy\":\""+gpsaccuracy+"\","  //21
					   + "\"gpstime\":\""+gpstime+"\"," //22
					   + "\"gpsaltitude\":\""+gpsaltitude+"\"," //23
					   + "\"dateTimeTake\":\""+dateTimeO.toString()+"\"" //24
					   + "}]";
					   
					   
				// The same values as the JSON, as columns for the update.
				ContentValues valuescreatetag = new ContentValues();
				valuescreatetag.put("tag_id", data_tag_id);
				// request_id receives id from the extras, not the request_id read from the row in
				// onCreate.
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
				valuescreatetag.put("gpslatitude", gpslatitude);
				valuescreatetag.put("gpslongitude", gpslongitude);
				valuescreatetag.put("gpsaccuracy", gpsaccuracy);
				valuescreatetag.put("gpstime", gpstime);
				valuescreatetag.put("gpsaltitude", gpsaltitude);
				valuescreatetag.put("dateTimeTake", dateTimeO.toString());
				
				valuescreatetag.put("dateTimeI", dateTimeI);
				valuescreatetag.put("dateTimeO", dateTimeO.toString());
				// The JSON built above is stored with the row in plot_sender.
				valuescreatetag.put("plot_sender", plot);
				// Every edit sets localstate back to 0.
				valuescreatetag.put("localstate", "0");
				
				try{
					tag.open();
					// Updates the row whose id is id_tag, the same row that was read to prefill
					// the form.
					tag.update(valuescreatetag, id_tag);
					tag.close();
				}catch(android.content.ActivityNotFoundException ex){
					// The alert appends the exception's text to the message.
					showAlertmsn("No se creo la informacion del remitente " + ex);
				}
			
	 }
	 
	 // Literal SQL entre comillas con escape de caracteres
	 private static String quoted(String value){
		 // String.valueOf turns null into the text null, so a null value becomes the quoted
		 // literal 'null' rather than SQL NULL. sqlEscapeString wraps the value in single quotes
		 // and doubles any quote inside, so O'Neil becomes 'O''Neil'.
		 return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	 }
	 
	 /**
	  * Backslashes are doubled before quotes are escaped; in the reverse order the backslash added
	  * before each quote would itself be doubled. For example, a\b"c becomes a\\b\"c. A null input
	  * is returned as null and prints as null when concatenated.
	  */
	 private static String escapeJson(String value){
	 	return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	 }
	 
	 public void showAlertmsn(String message){
			// The dialog does not block: the caller continues at once, and OK only dismisses it.
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setPositiveButton("OK", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					dialog.dismiss();
				}
			});
			
			ad.setMessage(message);
			ad.show();
	 }
	 
	 // Posición de la ciudad dentro del listado de ciudades del spinner
	 private Integer get_city_position(String city_id_start){
		 // Stays null when city_id_start is null or is not among the city ids.
		 Integer identification = null;	
			// A separate city helper is used, so the activity's own helper is not opened or closed
			// by this lookup.
			city city = new city(RequestSenderEdit.this);
			city.open();
			int i = 0;
			// The query must match the one that fills the city spinners so that the counter i
			// equals the spinner index.
			Cursor c_data_city = city.fetchAll(new String[] { "id", "name", "state_name" }, null, null);
			 if (c_data_city.moveToFirst()){
				 do{
					String city_id = c_data_city.getString(c_data_city.getColumnIndex("id"));
					// There is no break: every row is read, and a later equal id would overwrite
					// the index.
					if (city_id_start != null && city_id_start.equals(city_id)) { identification = i; }
					i++;
					} while (c_data_city.moveToNext()); }
			 c_data_city.close(); 
			 city.close();
			 return identification;
	 }
	 
	 // Posición del tipo de documento dentro del listado del spinner
	 private Integer get_identification_type_position(String identification_type_id_start){
		 Integer identification = null;
		 
		 // A separate identification_type helper, used the same way as in get_city_position.
		 identification_type identification_type = new identification_type(RequestSenderEdit.this);
		 identification_type.open();
		 int i = 0;
		 // The columns and unfiltered query match the ones that fill the document type spinner,
		 // which keeps the index aligned with the spinner position.
		 Cursor c_data_identification_type = identification_type.fetchAll(new String[] { "id", "name" }, null, null);
		 if (c_data_identification_type.moveToFirst()){
			 do {
				 String identification_type_id = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
				 // The last equal id wins; with no match or a null input the result stays null and
				 // the spinner keeps its first entry.
				 if(identification_type_id_start != null && identification_type_id_start.equals(identification_type_id)){
					 identification = i;
				 }
				 i++;
			 }while (c_data_identification_type.moveToNext());
		 }
		 c_data_identification_type.close();
		 identification_type.close();
		 return identification;
	 }
}
