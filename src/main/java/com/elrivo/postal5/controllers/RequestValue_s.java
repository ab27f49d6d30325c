/*
 * Prices one stored shipment tag on an Android screen and saves the result back to that tag's
 * database row. onCreate checks external storage and reads the tag named by the data_tag_id extra
 * together with its request. It then builds the form in code and gives each field a fixed numeric
 * view id, which the button handler uses to find the field again. Pressing the calculate button
 * reads the payment type, the optional delivery branch and three typed amounts, asks
 * calculate_rate_specific_v4 for the charges from the general or per-client attribute and discount
 * tables, shows them, and has saveData write them along with a GPS reading. Instance fields carry
 * state through this chain, so onCreate must load the tag before the handler runs, and the handler
 * must set the typed values and the all_ results before the calculation and the save read them. A
 * second pricing path, over the rate table with volumetric weight and per-kilo prices, lives in
 * the helpers from _validate_zone_invoice_v2 onward.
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
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.aer_package;
import com.elrivo.postal5.models.aer_zone_invoice_attributes;
import com.elrivo.postal5.models.aer_zone_invoice_attributes_discount_weight;
import com.elrivo.postal5.models.aer_zone_invoice_client_attributes;
import com.elrivo.postal5.models.aer_zone_invoice_values_attributes_discount_item;
import com.elrivo.postal5.models.aer_zone_invoice_values_discount_client_range;
import com.elrivo.postal5.models.aer_zone_invoice_values_discount_client_range_item;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.dependence;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.rate;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;
import com.elrivo.postal5.models.type_transport;
import com.elrivo.postal5.models.typeservice_tag;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestValue_s extends Activity {
	

	/**
	 * Process-wide flag, static so every instance shares it: onCreate raises it once external
	 * storage and its folder are ready, and onDestroy lowers it again.
	 */
	static boolean activity_is_create= false;
	/**
	 * Spinner index of the tag's stored payment type. It stays null unless the tag is already
	 * valued and its id is found among the payment-type rows.
	 */
	Integer position_typeservice_tag;
	Integer position_dependence;
	/**
	 * Static handle to the most recently created instance, assigned in onCreate before
	 * super.onCreate runs.
	 */
	public static Activity RequestValue_sController;
	

	/**
	 * sdcard records that external storage is mounted, and success that the "fivepostal" folder
	 * exists or was just made; onCreate builds the screen only when both are true.
	 */
	boolean sdcard = false;
	boolean success = false;
	/**
	 * Set to the folder path plus a trailing slash once the folder is ready. Because it is static,
	 * it otherwise keeps whatever an earlier instance stored.
	 */
	private static String rootpath = "";
	

	
	
	/**
	 * Database helpers, each bound to this activity as its context. Every use below opens one,
	 * runs a single query or update, and closes it again.
	 */
	postal postal = new postal(this);	
	request request = new request(this);	
	imageModel conn_image = new imageModel(this);
	city city = new city(this);
	identification_type identification_type = new identification_type(this);
	tag tag = new tag(this);	
	aer_package aer_package = new aer_package(this);	
	typeservice_tag typeservice_tag = new typeservice_tag(this);
	rate rate = new rate(this);
	type_transport type_transport = new type_transport(this);	
	aer_zone_invoice_client_attributes aer_zone_invoice_client_attributes = new aer_zone_invoice_client_attributes(this);
	aer_zone_invoice_attributes aer_zone_invoice_attributes = new aer_zone_invoice_attributes(this);
	dependence dependence = new dependence(this);
	aer_zone_invoice_values_discount_client_range aer_zone_invoice_values_discount_client_range = new aer_zone_invoice_values_discount_client_range(this);
	aer_zone_invoice_values_discount_client_range_item aer_zone_invoice_values_discount_client_range_item = new aer_zone_invoice_values_discount_client_range_item(this);
	aer_zone_invoice_attributes_discount_weight aer_zone_invoice_attributes_discount_weight = new aer_zone_invoice_attributes_discount_weight(this);	
	aer_zone_invoice_values_attributes_discount_item aer_zone_invoice_values_attributes_discount_item = new aer_zone_invoice_values_attributes_discount_item(this);
	
	/**
	 * is_editable and name_button switch to true and "Editar" when the tag row already has value
	 * '1', which is the mark saveData writes.
	 */
	boolean is_editable = false;
	String name_button = "Guardar";
	/**
	 * Row id, tag id and request id of the loaded tag row, copied into the plot string by
	 * saveData. data_tag_id is the tag id passed in the intent and filters every tag query.
	 */
	String d_request_id, d_id, d_tag_id, data_tag_id = null;

	/**
	 * Copied from the request's is_corporative column. "1" swaps the general attribute and
	 * discount tables for the client's own tables, which are filtered by client_id.
	 */
	String is_rate_corporative = "0";
	ArrayList<String> spinnerArraytypeservice_tag, spinnerArraydependence;	
	Spinner spinnertypeservice_tag, spinnerdependence;
	
	
	
	/**
	 * id, edit and id_tag come from the intent extras. idtag is the tag row id that saveData
	 * passes to tag.update, and dateTimeI is the time the screen opened.
	 */
	String id, edit, id_tag, idtag, tag_id, request_id, typeservice_tag_id, dateTimeI;
	/**
	 * Shipment data read from the tag row in onCreate. The calculation compares type_ware_id,
	 * is_cage, is_consigment_note and is_last_mile as text flags, and parses tag_item and
	 * tag_weight_real as numbers.
	 */
	String destiny, type_transport_id, tag_length, tag_wide, tag_height, tag_weight_real, type_ware_id, is_cage, is_consigment_note, tag_item, is_last_mile;
	/**
	 * Empty unless the request is corporative; in that case it holds the request's client id and
	 * filters the client attribute and range tables.
	 */
	String client_id = "";
	
	String typeservice_tag_name;
	String typeservice_tag_value_add;
	
	/**
	 * "1" by default, and set to "2" when the tag is not last-mile, which is also the case where
	 * the delivery-branch spinner is built.
	 */
	String delivery_type = "1";
	/**
	 * Id and name of the branch picked in the spinner, looked up by name on each button press. The
	 * id stays null when no branch spinner exists and is then saved as NULL.
	 */
	String delivery_dependence_id,delivery_dependence_name;
	
	/**
	 * Working values of calculate_rate_specific_v4, kept as fields. send_declared_value and the
	 * insurance, box, discount and total values are recomputed on every press.
	 */
	float send_declared_value = 0;
	/**
	 * danger_value, animal_value, cage_value, consigment_note_value and pp_value are only ever
	 * set, never reset, so they start at 0 on a new screen. Their conditions come from tag fields
	 * loaded once, so repeated presses set them the same way.
	 */
	float danger_value = 0;
	float animal_value = 0;
	float cage_value = 0;
	float consigment_note_value = 0;
	float pp_value = 0;
	float items = 0;
	float _value_box = 0;
	float total_insurance = 0;
	float _insurance_additional_value = 0;
	float _send_valueothers = 0;
	float _percent_discount_max = 0;
	float total_discount_by_fees = 0;    
	float total = 0;
    
	
	String destiny_name;
 
	//datos para interface
	EditText agree_value_value_total;
	/**
	 * Form fields created in onCreate. Only the declared value, other value and percent fields
	 * stay enabled; the rest are read-only outputs written after a calculation succeeds.
	 */
	EditText agree_value_credit;
	EditText agree_value_discount;
	EditText agree_value_expected_rate;
	EditText agree_value_value_sure;
	EditText agree_value_value_others;
	EditText agree_value_declared_value;
	EditText agree_value_load_value;
	EditText agree_weight_invoice;
	EditText agree_item_invoice;
	EditText agree_item_value_fees;
	EditText agree_total_insurance;
	EditText agree_value_cut;
	EditText agree_danger_value;
	EditText agree_animal_value;
	EditText agree_cage_value;
	EditText agree_consigment_note_value;
	EditText agree_value_box;
	EditText agree_pp_value;
	EditText agree_value_percent_discount_max;
	EditText agree_discount_weight_value;
	EditText agree_discount_items_value;
	EditText agree_percent_discount;
	EditText agree_percent_discount_max;
	EditText agree_total_discount_by_fees;
	EditText agree_total;
	
	// tomado datos de vista
	String value_declared_valuetake;	
	/**
	 * Typed text read by the button handler: the other value and the discount percent. Both must
	 * be non-empty before calculate_rate_specific_v4 parses them, and saveData stores them exactly
	 * as typed.
	 */
	String value_value_otherstake;
	String value_value_percent_discount_max;
	
	String value_credit;
	String value_credittake;
	String value_weight_invoice;
	String value_item_invoice;
	String value_fees_save;
	String total_insurance_save;
	String value_cut_save;
	String danger_value_save;
	String animal_value_save;
	String cage_value_save;
	String consigment_note_value_save;
	String value_box_save;
	String pp_value_save;
	String percent_discount_max;
	String percent_discount_max_save;
	String value_discount;
	String value_percent_discount;
	String value_load_value;
	String value_load_valuetake;
	String value_declared_value;
	String value_expected_rate;
	String value_expected_ratetake;
	String value_discounttake;
	String value_value_sure;
	String value_value_suretake;
	String value_value_others;
	String value_value_total;
	String value_value_totaltake;
	String discount_items_save, discount_weight_save, total_save, total_discount_by_fees_save;

	
	// valores resultado del calculo
	float all_value_declared_min;
	/**
	 * Results copied out of the calculation map by the button handler and then read by saveData.
	 * They hold the last successful calculation until the next one overwrites them.
	 */
	float all_danger_value;
	float all_animal_value;
	float all_cage_value;
	float all_consigment_note_value;
	float all_value_cut;
	float all_percent_discount_max;
	float all_total_fees;
	float all_value_box;
	float all_total_insurance;
	float all_total_discount_by_fees;
	float all_pp_value;
	float all_total;
	float all_discount_items;
	float all_discount_weight;
	
	//GPS
	protected LocationManager locationManager;
	/**
	 * Location updates are requested at most once a second, and only for moves of at least one
	 * metre.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	  private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;  // in Meters
	  private LocationListener MyLocationListener;
	  
	  @Override
	  public void onResume() {
	    super.onResume();
	  }
	
	  @Override
	  public void onDestroy() {
	    super.onDestroy();
	    removeListeners();
		  if(activity_is_create == true){
			  activity_is_create = false;
		  }
	  }
	  
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Locking portrait keeps a device rotation from recreating the activity, which would rerun
		// all the loading and view building below.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		RequestValue_sController = this;
		super.onCreate(savedInstanceState);
		
		// A missing location source only brings up the settings dialog. The screen is built
		// anyway, and saveData then stores zero coordinates unless a source becomes available.
		GPSTracker gps = new GPSTracker(RequestValue_s.this);
        if(!gps.canGetLocation()){
        	gps.showSettingsAlert();
        }
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		
		// The network provider wins when it is enabled. GPS is used only otherwise, and with both
		// off no updates are requested at all.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER,  MINIMUM_TIME_BETWEEN_UPDATES,
					MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}
		else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER,  MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
					MyLocationListener);
		}
		
		
		String state = Environment.getExternalStorageState();
		// The screen loads only when external storage is mounted. The folder is created once and
		// reused on later openings.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
			File folder = new File(Environment.getExternalStorageDirectory()+ "/fivepostal");
			if (folder.exists()) {
				success = true;
			} else {
				// mkdir creates only the last path element and returns false on failure, which
				// leaves success false and the screen empty.
				success = folder.mkdir();
			}
			if(success){
				rootpath = folder.toString()+"/";
			}
		}
		
		// With no storage or no folder, no content view is ever set, so the activity shows an
		// empty window.
		if(sdcard){
			if(success){
				activity_is_create = true;
				// Every step below, including setContentView, sits inside this extras check, so an
				// intent without extras also gives an empty window.
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					id = extras.getString("id");
					data_tag_id = extras.getString("data_tag_id");
					edit = extras.getString("edit");
					id_tag = extras.getString("id_tag");
				
				setContentView(R.layout.layout_24);
				getActionBar().setDisplayHomeAsUpEnabled(true);
				
				getResources().getString(R.string.dotsingle);


				
				LinearLayout DetailProcess = ((LinearLayout)findViewById(R.id.detail_process));
				
				//Tomo la hora
				dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date().getTime()).toString();

				
				postal.open();
				// A null selection counts every row. Zero rows means there is no synchronised
				// data, and only the message at the end of this block is shown.
				Integer counted_postal = postal.count(null);
				postal.close();
				
				spinnerArraytypeservice_tag = new  ArrayList<String>();
				spinnerArraydependence  = new  ArrayList<String>();
				
				if(counted_postal > 0){
					
					tag.open();
					// sqlLiteral quotes the id, so a tag id containing quotes still forms a single
					// SQL literal.
					Integer counted_tag = tag.count("tag_id = "+sqlLiteral(data_tag_id));
					tag.close();
					
					if(counted_tag > 0){
						
						tag.open();
						// Counts the same tag restricted to value '1', the value saveData writes.
						// A positive count means the tag was priced before, and its payment type
						// is then restored on the spinner.
						Integer counted_tag_tag = tag.count("tag_id = "+sqlLiteral(data_tag_id)+" AND value = '1'");
						tag.close();
						
						try{
							
							if(counted_tag_tag > 0){
								is_editable = true;
								name_button = "Editar";
							}
							
							
							tag.open();
							// The subqueries fill in the payment-type name and the destination
							// city name from their own tables within the same row. Each is aliased
							// so getColumnIndex finds it under that name.
							Cursor c_tag = tag.fetchAll(
									new String[] {
											"id",
											"tag_id", 
											"request_id",
											"localstate",
											"value_declared_value",
											"value_load_value",
											"value_value_sure",
											"value_value_others",
											"value_value_total",
											"value_expected_rate",
											"value_discount",
											"value_credit",
											"typeservice_tag_id", 
											"(SELECT typeservice_tag.id FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_id",
											"(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name",
											"percent_discount_max",
											"type_transport_id",
											"tag_length",
											"tag_wide",
											"tag_height",
											"tag_weight_real",
											"type_ware_id",
											"is_cage", 
											"is_consigment_note",
											"destiny", 
											"tag_item", 
											"(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",
											"percent_discount_max",
											"is_last_mile"
											
									},
									"tag_id = "+sqlLiteral(data_tag_id), 
									null);
							// Only the first matching row is read. With no row, every field stays
							// null.
							if (c_tag.moveToFirst()) {
								
								d_id = c_tag.getString(c_tag.getColumnIndex("id"));
								d_tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
								d_request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
								
								
								idtag = c_tag.getString(c_tag.getColumnIndex("id"));
								tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
								request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
								
								request.open();
								// The request decides whether corporative pricing applies. When
								// its row is missing, is_rate_corporative keeps "0" and client_id
								// stays "".
								Cursor c_request = request.fetchAll(
									new String[]{"id", "client_id", "is_corporative"},
									"id="+sqlLiteral(request_id), null
								);
								
								if(c_request.moveToFirst()){
									is_rate_corporative = c_request.getString(c_request.getColumnIndex("is_corporative"));
									String _client_id = c_request.getString(c_request.getColumnIndex("client_id"));
									// A non-corporative request clears client_id, so the client
									// tables are never filtered by a client id in that case.
									if(is_rate_corporative.equals("0")){
										client_id = "";
									}else{
										client_id = _client_id;
									}
								}
								c_request.close();
								request.close();
								
																
								value_declared_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));
								value_load_value = c_tag.getString(c_tag.getColumnIndex("value_load_value"));
								value_value_sure = c_tag.getString(c_tag.getColumnIndex("value_value_sure"));
								value_value_others = c_tag.getString(c_tag.getColumnIndex("value_value_others"));
								value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
								value_expected_rate = c_tag.getString(c_tag.getColumnIndex("value_expected_rate"));
								value_discount = c_tag.getString(c_tag.getColumnIndex("value_discount"));
								value_credit = c_tag.getString(c_tag.getColumnIndex("value_credit"));
								typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));
								typeservice_tag_name = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"));
								
								// The payment type is restored only for a valued tag. A new tag
								// leaves the spinner at its first entry.
								if(counted_tag_tag > 0){
									position_typeservice_tag =  get_typeservice_tag_position(typeservice_tag_id);
								}
								
								
								percent_discount_max = c_tag.getString(c_tag.getColumnIndex("percent_discount_max"));								
								type_transport_id = c_tag.getString(c_tag.getColumnIndex("type_transport_id"));								
								tag_length = c_tag.getString(c_tag.getColumnIndex("tag_length"));								
								tag_wide = c_tag.getString(c_tag.getColumnIndex("tag_wide"));								
								tag_height = c_tag.getString(c_tag.getColumnIndex("tag_height"));								
								tag_weight_real = c_tag.getString(c_tag.getColumnIndex("tag_weight_real"));								
								type_ware_id = c_tag.getString(c_tag.getColumnIndex("type_ware_id"));								
								is_cage = c_tag.getString(c_tag.getColumnIndex("is_cage"));								
								is_consigment_note = c_tag.getString(c_tag.getColumnIndex("is_consigment_note"));								
								// destiny is a city id. It filters the delivery branches below,
								// and the subquery above turns it into destiny_name.
								destiny = c_tag.getString(c_tag.getColumnIndex("destiny"));
								tag_item = c_tag.getString(c_tag.getColumnIndex("tag_item"));
								destiny_name = c_tag.getString(c_tag.getColumnIndex("destiny_name"));
								is_last_mile = c_tag.getString(c_tag.getColumnIndex("is_last_mile"));
							}
							c_tag.close();
							tag.close();
							
						}catch(ActivityNotFoundException ex){
							showAlertmsn(""+ex);
						}
						
						// Heading showing the tag id, drawn above a two-pixel rule.
						TextView titleProcess = new TextView(this);
						titleProcess.setText(""+data_tag_id);
						titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						titleProcess.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(titleProcess);
						
						View ruler0 = new View(this);
						ruler0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
						ruler0.setBackgroundColor(Color.parseColor("#00348c"));
						DetailProcess.addView(ruler0);
						
						
						
						// A tag that is not last-mile gets a branch picker and delivery_type "2".
						// The button handler finds that picker by id 21 and skips the branch
						// lookup when it is absent.
						if(is_last_mile.equals("0")){
							delivery_type = "2";
							
							TextView space00 = new TextView(this);
							space00.setText("\n");
							space00.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
							space00.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space00);

							TextView delivery_dependence_tv = new TextView(this);
							delivery_dependence_tv.setText("Sucursal de entrega");
							delivery_dependence_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							delivery_dependence_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(delivery_dependence_tv);
							
							dependence.open();

							// Branches of the destination city. Only their names go into the
							// spinner, so the handler maps a choice back to a row by its name.
							Cursor c_data_dependence = dependence.fetchAll(
								new String[]{"id", "name", "address"},
								"city_id = "+sqlLiteral(destiny),
								null
							);
							
							if(c_data_dependence.moveToFirst()){
								do{
									String _id = c_data_dependence.getString(c_data_dependence.getColumnIndex("id"));
									String name = c_data_dependence.getString(c_data_dependence.getColumnIndex("name"));
									String address = c_data_dependence.getString(c_data_dependence.getColumnIndex("address"));
									
									spinnerArraydependence.add(name);
								}while(c_data_dependence.moveToNext());
							}
							
							c_data_dependence.close();
							dependence.close();
							
							spinnerdependence = new Spinner(this);
							
							ArrayAdapter<String> spinnerArrayAdapterdependence = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArraydependence);
							spinnerdependence.setAdapter(spinnerArrayAdapterdependence);

							// Fixed id that the button handler passes to findViewById. The other
							// views here use ids 1 to 20, so this one must stay distinct from
							// them.
							spinnerdependence.setId(21);
							
							DetailProcess.addView(spinnerdependence);
							
							TextView space01 = new TextView(this);
							space01.setText("\n");
							space01.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
							space01.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space01);
						}
						
						
						TextView typeservice_tag_tv = new TextView(this);
						typeservice_tag_tv.setText("Tipo de pago");
						typeservice_tag_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						typeservice_tag_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(typeservice_tag_tv);
						
						typeservice_tag.open();

						// All payment types, in the order the query returns them.
						// get_typeservice_tag_position runs the same unfiltered query and counts
						// rows in that order, so its index matches this spinner's position.
						Cursor c_data_typeservice_tag = typeservice_tag.fetchAll(
							new String[]{"id", "name"},
							null,
							null
						);
						
						if(c_data_typeservice_tag.moveToFirst()){
							do{
								String _id = c_data_typeservice_tag.getString(c_data_typeservice_tag.getColumnIndex("id"));
								String name = c_data_typeservice_tag.getString(c_data_typeservice_tag.getColumnIndex("name"));
								
								spinnerArraytypeservice_tag.add(name);
							}while(c_data_typeservice_tag.moveToNext());
						}
						
						c_data_typeservice_tag.close();
						typeservice_tag.close();
						
						spinnertypeservice_tag = new Spinner(this);
						
						ArrayAdapter<String> spinnerArrayAdaptertypeservice_tag = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArraytypeservice_tag);
						spinnertypeservice_tag.setAdapter(spinnerArrayAdaptertypeservice_tag);

						// Id 1 is how the button handler finds this spinner again.
						spinnertypeservice_tag.setId(1);
						
						// Applied only when the restore found the stored id; otherwise the spinner
						// shows the first payment type.
						if(typeservice_tag_id != null && position_typeservice_tag != null){
							spinnertypeservice_tag.setSelection(position_typeservice_tag);
						}	
						
						
						DetailProcess.addView(spinnertypeservice_tag);
						
						TextView space0 = new TextView(this);
						space0.setText("\n");
						space0.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space0.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space0);
						
						TextView declared_value_tv = new TextView(this);
						declared_value_tv.setText("Valor declarado");
						declared_value_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						declared_value_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(declared_value_tv);
						
						// Id 2, the declared value. TYPE_CLASS_NUMBER gives digit-only entry, and
						// the field is prefilled with the stored declared value when there is one.
						agree_value_declared_value = new EditText(this);
						agree_value_declared_value.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_value_declared_value.setId(2);
						agree_value_declared_value.setHint("Valor declarado");
						
						
						if(value_declared_value != null){
							agree_value_declared_value.setText(value_declared_value);
						}
						agree_value_declared_value.setTextColor(Color.parseColor("#00348c"));
						agree_value_declared_value.setLines(1);
						agree_value_declared_value.setSingleLine(true);
						
						DetailProcess.addView(agree_value_declared_value);
						
						TextView space1 = new TextView(this);
						space1.setText("\n");
						space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space1.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space1);
						
						
						TextView value_value_others_tv = new TextView(this);
						value_value_others_tv.setText("Valor otros");
						value_value_others_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						value_value_others_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(value_value_others_tv);
						
						// Id 3, the other value, prefilled with the stored value from the tag row.
						agree_value_value_others = new EditText(this);
						agree_value_value_others.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_value_value_others.setId(3);
						agree_value_value_others.setHint("Valor otros");
						
						if(value_value_others != null){
							agree_value_value_others.setText(value_value_others);
						}
						
						agree_value_value_others.setTextColor(Color.parseColor("#00348c"));
						agree_value_value_others.setLines(1);
						agree_value_value_others.setSingleLine(true);
						
						DetailProcess.addView(agree_value_value_others);
						
						
						TextView space31 = new TextView(this);
						space31.setText("\n");
						space31.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Medium);
						space31.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space31);
						
						TextView value_percent_discount = new TextView(this);
						value_percent_discount.setText("Porcentaje de descuento por envío");
						value_percent_discount.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						value_percent_discount.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(value_percent_discount);
						
						
						// Id 4, the typed discount percent. calculate_rate_specific_v4 refuses a
						// figure above the attribute maximum.
						agree_percent_discount = new EditText(this);
						agree_percent_discount.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_percent_discount.setId(4);
						agree_percent_discount.setHint("Porcentaje de descuento por envío");
						
						if(percent_discount_max != null){
							agree_percent_discount.setText(percent_discount_max);
						}
						
						agree_percent_discount.setTextColor(Color.parseColor("#00348c"));
						agree_percent_discount.setLines(1);
						agree_percent_discount.setSingleLine(true);
						
						DetailProcess.addView(agree_percent_discount);

						
						TextView space9 = new TextView(this);
						space9.setText("\n");
						space9.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space9.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space9);
					
						
						TextView value_weight_invoice = new TextView(this);
						value_weight_invoice.setText("Peso a facturar");
						value_weight_invoice.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						value_weight_invoice.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(value_weight_invoice);
						
						// Id 5, read-only. It shows the real weight stored on the tag and is never
						// read back.
						agree_weight_invoice = new EditText(this);
						agree_weight_invoice.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_weight_invoice.setId(5);
						agree_weight_invoice.setHint("Peso a facturar");
						
						if(tag_weight_real != null){
							agree_weight_invoice.setText(tag_weight_real);
						}
						agree_weight_invoice.setEnabled(false);
						
						agree_weight_invoice.setTextColor(Color.parseColor("#00348c"));
						agree_weight_invoice.setLines(1);
						agree_weight_invoice.setSingleLine(true);
						
						DetailProcess.addView(agree_weight_invoice);
					
						TextView space10 = new TextView(this);
						space10.setText("\n");
						space10.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space10.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space10);
					
						
						TextView value_item = new TextView(this);
						value_item.setText("Unidades");
						value_item.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						value_item.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(value_item);
						
						
						// Id 6, the read-only item count taken from the tag.
						agree_item_invoice = new EditText(this);
						agree_item_invoice.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_item_invoice.setId(6);
						agree_item_invoice.setHint("Unidades");
						
						if(tag_item != null){
							agree_item_invoice.setText(tag_item);
						}
						
						agree_item_invoice.setEnabled(false);
						
						agree_item_invoice.setTextColor(Color.parseColor("#00348c"));
						agree_item_invoice.setLines(1);
						agree_item_invoice.setSingleLine(true);
						
						DetailProcess.addView(agree_item_invoice);
					
						TextView space11 = new TextView(this);
						space11.setText("\n");
						space11.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space11.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space11);
					
						TextView value_fees_tv = new TextView(this);
						value_fees_tv.setText("Valor flete");
						value_fees_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						value_fees_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(value_fees_tv);
						
						
						// Output fields from here on use ids 7 to 20 and are disabled. They are
						// filled only after a calculation that yields positive fees.
						agree_item_value_fees = new EditText(this);
						agree_item_value_fees.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_item_value_fees.setId(7);
						agree_item_value_fees.setHint("Valor Flete");
						
						agree_item_value_fees.setEnabled(false);
						
						agree_item_value_fees.setTextColor(Color.parseColor("#00348c"));
						agree_item_value_fees.setLines(1);
						agree_item_value_fees.setSingleLine(true);
						
						DetailProcess.addView(agree_item_value_fees);
					
						TextView space12 = new TextView(this);
						space12.setText("\n");
						space12.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space12.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space12);
					

						TextView total_insurance_tv = new TextView(this);
						total_insurance_tv.setText("Valor seguro");
						total_insurance_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						total_insurance_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(total_insurance_tv);
						
						
						agree_total_insurance = new EditText(this);
						agree_total_insurance.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_total_insurance.setId(8);
						agree_total_insurance.setHint("Valor seguro");
						
						
						agree_total_insurance.setEnabled(false);
						
						agree_total_insurance.setTextColor(Color.parseColor("#00348c"));
						agree_total_insurance.setLines(1);
						agree_total_insurance.setSingleLine(true);
						
						DetailProcess.addView(agree_total_insurance);
					
						TextView space13 = new TextView(this);
						space13.setText("\n");
						space13.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space13.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space13);
					

						TextView danger_value_tv = new TextView(this);
						danger_value_tv.setText("Valor mercancía peligrosa");
						danger_value_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						danger_value_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(danger_value_tv);
						
						
						agree_danger_value = new EditText(this);
						agree_danger_value.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_danger_value.setId(9);
						agree_danger_value.setHint("Valor mercancía peligrosa");
												
						agree_danger_value.setEnabled(false);
						
						agree_danger_value.setTextColor(Color.parseColor("#00348c"));
						agree_danger_value.setLines(1);
						agree_danger_value.setSingleLine(true);
						
						DetailProcess.addView(agree_danger_value);
					
						TextView space14 = new TextView(this);
						space14.setText("\n");
						space14.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space14.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space14);
					

						TextView animal_value_tv = new TextView(this);
						animal_value_tv.setText("Valor animal vivo");
						animal_value_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						animal_value_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(animal_value_tv);
						
						
						agree_animal_value = new EditText(this);
						agree_animal_value.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_animal_value.setId(10);
						agree_animal_value.setHint("Valor animal vivo");
												
						agree_animal_value.setEnabled(false);
						
						agree_animal_value.setTextColor(Color.parseColor("#00348c"));
						agree_animal_value.setLines(1);
						agree_animal_value.setSingleLine(true);
						
						DetailProcess.addView(agree_animal_value);
					
						TextView space15 = new TextView(this);
						space15.setText("\n");
						space15.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space15.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space15);
					

						TextView cage_value_tv = new TextView(this);
						cage_value_tv.setText("Valor huacal");
						cage_value_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						cage_value_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(cage_value_tv);
						
						
						agree_cage_value = new EditText(this);
						agree_cage_value.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_cage_value.setId(11);
						agree_cage_value.setHint("Valor hucal");
												
						agree_cage_value.setEnabled(false);
						
						agree_cage_value.setTextColor(Color.parseColor("#00348c"));
						agree_cage_value.setLines(1);
						agree_cage_value.setSingleLine(true);
						
						DetailProcess.addView(agree_cage_value);
					
						TextView space16 = new TextView(this);
						space16.setText("\n");
						space16.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space16.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space16);
					

						TextView consigment_note_value_tv = new TextView(this);
						consigment_note_value_tv.setText("Valor carta porte");
						consigment_note_value_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						consigment_note_value_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(consigment_note_value_tv);
						
						
						agree_consigment_note_value = new EditText(this);
						agree_consigment_note_value.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_consigment_note_value.setId(12);
						agree_consigment_note_value.setHint("Valor carta porte");
						
						
						agree_consigment_note_value.setEnabled(false);
						
						agree_consigment_note_value.setTextColor(Color.parseColor("#00348c"));
						agree_consigment_note_value.setLines(1);
						agree_consigment_note_value.setSingleLine(true);
						
						DetailProcess.addView(agree_consigment_note_value);
					
						TextView space17 = new TextView(this);
						space17.setText("\n");
						space17.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space17.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space17);
					

						TextView value_cut_value_tv = new TextView(this);
						value_cut_value_tv.setText("Valor servcio");
						value_cut_value_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						value_cut_value_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(value_cut_value_tv);
						
						
						agree_value_cut = new EditText(this);
						agree_value_cut.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_value_cut.setId(13);
						agree_value_cut.setHint("Valor servicio");
												
						agree_value_cut.setEnabled(false);
						
						agree_value_cut.setTextColor(Color.parseColor("#00348c"));
						agree_value_cut.setLines(1);
						agree_value_cut.setSingleLine(true);
						
						DetailProcess.addView(agree_value_cut);
											
						TextView space18 = new TextView(this);
						space18.setText("\n");
						space18.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space18.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space18);
					

						TextView value_box_tv = new TextView(this);
						value_box_tv.setText("Valor unidades");
						value_box_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						value_box_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(value_box_tv);
						
						
						agree_value_box = new EditText(this);
						agree_value_box.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_value_box.setId(14);
						agree_value_box.setHint("Valor unidades");
						
						
						agree_value_box.setEnabled(false);
						
						agree_value_box.setTextColor(Color.parseColor("#00348c"));
						agree_value_box.setLines(1);
						agree_value_box.setSingleLine(true);
						
						DetailProcess.addView(agree_value_box);
					
						TextView space19 = new TextView(this);
						space19.setText("\n");
						space19.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space19.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space19);
					

						TextView value_pp_tv = new TextView(this);
						value_pp_tv.setText("Valor puerta a puerta");
						value_pp_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						value_pp_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(value_pp_tv);
						
						
						
						agree_pp_value = new EditText(this);
						agree_pp_value.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_pp_value.setId(15);
						agree_pp_value.setHint("Valor puerta a puerta");
												
						agree_pp_value.setEnabled(false);
						
						agree_pp_value.setTextColor(Color.parseColor("#00348c"));
						agree_pp_value.setLines(1);
						agree_pp_value.setSingleLine(true);
						
						DetailProcess.addView(agree_pp_value);
					
						TextView space20 = new TextView(this);
						space20.setText("\n");
						space20.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space20.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space20);
					

						
						
					
						TextView discount_items_tv = new TextView(this);
						discount_items_tv.setText("Descuento por unidades");
						discount_items_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						discount_items_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(discount_items_tv);
						
												
						agree_discount_items_value = new EditText(this);
						agree_discount_items_value.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_discount_items_value.setId(16);
						agree_discount_items_value.setHint("Descuento por unidades");
						
						
						agree_discount_items_value.setEnabled(false);
						
						agree_discount_items_value.setTextColor(Color.parseColor("#00348c"));
						agree_discount_items_value.setLines(1);
						agree_discount_items_value.setSingleLine(true);
						
						DetailProcess.addView(agree_discount_items_value);
					
						TextView space21 = new TextView(this);
						space21.setText("\n");
						space21.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space21.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space21);
					
						TextView discount_weight_tv = new TextView(this);
						discount_weight_tv.setText("Descuento rango de pesos");
						discount_weight_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						discount_weight_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(discount_weight_tv);
						

												
						agree_discount_weight_value = new EditText(this);
						agree_discount_weight_value.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_discount_weight_value.setId(17);
						agree_discount_weight_value.setHint("Descuento rango de pesos");
						
						
						agree_discount_weight_value.setEnabled(false);
						
						agree_discount_weight_value.setTextColor(Color.parseColor("#00348c"));
						agree_discount_weight_value.setLines(1);
						agree_discount_weight_value.setSingleLine(true);
						
						DetailProcess.addView(agree_discount_weight_value);
					
						TextView space22 = new TextView(this);
						space22.setText("\n");
						space22.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space22.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space22);
					
						TextView percent_discount_max_tv = new TextView(this);
						percent_discount_max_tv.setText("Descuento total");
						percent_discount_max_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						percent_discount_max_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(percent_discount_max_tv);
						
												
						agree_percent_discount_max = new EditText(this);
						agree_percent_discount_max.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_percent_discount_max.setId(18);
						agree_percent_discount_max.setHint("Descuento total");
						
						
						agree_percent_discount_max.setEnabled(false);
						
						agree_percent_discount_max.setTextColor(Color.parseColor("#00348c"));
						agree_percent_discount_max.setLines(1);
						agree_percent_discount_max.setSingleLine(true);
						
						DetailProcess.addView(agree_percent_discount_max);
					
						TextView space23 = new TextView(this);
						space23.setText("\n");
						space23.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space23.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space23);
					
						TextView total_discount_by_fees_tv = new TextView(this);
						total_discount_by_fees_tv.setText("Descuneto envío");
						total_discount_by_fees_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						total_discount_by_fees_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(total_discount_by_fees_tv);
						
												
						agree_total_discount_by_fees = new EditText(this);
						agree_total_discount_by_fees.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_total_discount_by_fees.setId(19);
						agree_total_discount_by_fees.setHint("Descuento total");
						
						
						agree_total_discount_by_fees.setEnabled(false);
						
						agree_total_discount_by_fees.setTextColor(Color.parseColor("#00348c"));
						agree_total_discount_by_fees.setLines(1);
						agree_total_discount_by_fees.setSingleLine(true);
						
						DetailProcess.addView(agree_total_discount_by_fees);
					
						TextView space24 = new TextView(this);
						space24.setText("\n");
						space24.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space24.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space24);
					
						
						TextView total_tv = new TextView(this);
						total_tv.setText("Total envío");
						total_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
						total_tv.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(total_tv);
						
												
						agree_total = new EditText(this);
						agree_total.setInputType(InputType.TYPE_CLASS_NUMBER);
						agree_total.setId(20);
						agree_total.setHint("Total envío");
						
						agree_total.setEnabled(false);
						
						agree_total.setTextColor(Color.parseColor("#00348c"));
						agree_total.setLines(1);
						agree_total.setSingleLine(true);
						
						DetailProcess.addView(agree_total);
						
						TextView space111 = new TextView(this);
						space111.setText("\n");
						space111.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
						space111.setTextColor(Color.parseColor("#00348c"));
						DetailProcess.addView(space111);
						
						// The calculate button exists only when the tag has a real weight, because
						// the discount range lookups parse that weight. Without it, an alert asks
						// the user to edit the shipment data instead.
						if(tag_weight_real != null){
							Button btn_calculate_value = new Button(this);
							btn_calculate_value.setText("Calcular valor");
							btn_calculate_value.setTextSize(20);
							btn_calculate_value.setTextColor(Color.parseColor("#ffffff"));
							btn_calculate_value.setBackgroundColor(Color.parseColor("#28a745"));
							btn_calculate_value.setClickable(true);
							btn_calculate_value.setFocusable(true);
							btn_calculate_value.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							
							DetailProcess.addView(btn_calculate_value);
							
							btn_calculate_value.setOnClickListener(new View.OnClickListener(){
								
								@Override
								public void onClick(View v){

									try{
										
										// Views are found by the fixed ids set above rather than
										// through the fields.
										Spinner sp_typeservice_tag = (Spinner) findViewById(1);
										
										// For an ArrayAdapter the item id equals the position, so
										// the id doubles as the index passed to getItemAtPosition.
										int sp_typeservice_tag_id = (int) sp_typeservice_tag.getSelectedItemId();
										String datatext_typeservice_tag = (String) sp_typeservice_tag.getItemAtPosition(sp_typeservice_tag_id);
										
										// The chosen name is mapped back to its row. If several
										// rows share the name, the last one read wins. This sets
										// the typeservice_tag_id that saveData writes.
										typeservice_tag.open();
										Cursor c_typeservice_tag = typeservice_tag.fetchAll(
												new String[]{"id", "name", "value_add"},
												"name = "+sqlLiteral(datatext_typeservice_tag),
												null
											);
										
										if(c_typeservice_tag.moveToFirst()){
											do{
												typeservice_tag_id = c_typeservice_tag.getString(c_typeservice_tag.getColumnIndex("id"));
												typeservice_tag_name = c_typeservice_tag.getString(c_typeservice_tag.getColumnIndex("name"));
												typeservice_tag_value_add = c_typeservice_tag.getString(c_typeservice_tag.getColumnIndex("value_add"));
												
											}while(c_typeservice_tag.moveToNext());
										}
										c_typeservice_tag.close();
										typeservice_tag.close();
										
										// These three texts feed the emptiness check below. The
										// calculation rereads the declared value itself, but takes
										// the other value and the percent from the fields set
										// here.
										EditText value_declared_value_value = (EditText) findViewById(2);
										value_declared_valuetake = value_declared_value_value.getText().toString().trim();
										
										EditText value_value_others_value = (EditText) findViewById(3);
										value_value_otherstake = value_value_others_value.getText().toString().trim();
										
										EditText value_percent_discount_max = (EditText) findViewById(4);
										value_value_percent_discount_max = value_percent_discount_max.getText().toString().trim();
										
										// the delivery branch spinner only exists when is_last_mile is "0"
										Spinner sp_dependence = (Spinner) findViewById(21);
										// findViewById returns null when no picker was built,
										// which leaves delivery_dependence_id at its earlier
										// value.
										if(sp_dependence != null){
											int sp_dependence_id = (int) sp_dependence.getSelectedItemId();
											String datatext_dependence = (String) sp_dependence.getSelectedItem();
											
											System.out.println("FivePostal: datatext_dependence " + datatext_dependence);
											
											dependence.open();
											// The name is matched across all branches, not only
											// those of the destination city, and the last matching
											// row sets both the id and the name.
											Cursor c_dependence = dependence.fetchAll(
													new String[]{"id", "name"},
													"name = "+sqlLiteral(datatext_dependence),
													null
											);
											
											if(c_dependence.moveToFirst()){
												do{
													delivery_dependence_id = c_dependence.getString(c_dependence.getColumnIndex("id"));
													delivery_dependence_name = c_dependence.getString(c_dependence.getColumnIndex("name"));
												}while(c_dependence.moveToNext());
											}
											c_dependence.close();
											dependence.close();
										}
										
										
										// All three typed values are required. An empty percent is
										// refused here rather than treated as 0.
										if(!value_declared_valuetake.isEmpty() && !value_value_otherstake.isEmpty() && !value_value_percent_discount_max.isEmpty()){
											Map<String, Float> data_rate_calculate = calculate_rate_specific_v4();
											// An empty map means the calculation stopped after
											// showing its own alert, for a percent over the
											// maximum or for missing attributes, so nothing is
											// shown or saved.
											if(data_rate_calculate.size()>0){
												System.out.println("FivePostal"+data_rate_calculate);
												
												Float _send_declared_value_show = data_rate_calculate.get("send_declared_value");
												
												// Each get is unboxed into a float, so every key
												// read here must be put by the calculation. The keys
												// "_value_box" and "_percent_discount_max" keep the
												// underscore used there.
												all_total_fees = data_rate_calculate.get("total_fees");
												all_total_insurance = data_rate_calculate.get("total_insurance");  
												all_danger_value = data_rate_calculate.get("danger_value");
												all_animal_value = data_rate_calculate.get("animal_value");
												all_cage_value = data_rate_calculate.get("cage_value");
												all_consigment_note_value = data_rate_calculate.get("consigment_note_value");
												all_value_cut = data_rate_calculate.get("value_cut");
												all_value_box = data_rate_calculate.get("_value_box");
												all_pp_value = data_rate_calculate.get("pp_value");
												all_discount_items = data_rate_calculate.get("discount_items");
												all_discount_weight = data_rate_calculate.get("discount_weight");
												all_percent_discount_max = data_rate_calculate.get("_percent_discount_max");
												all_total_discount_by_fees = data_rate_calculate.get("total_discount_by_fees");
												all_total = data_rate_calculate.get("total");  
												all_value_declared_min = data_rate_calculate.get("value_declared_min");
												
												// Zero fees block display and saving and show a
												// message instead. This happens when the tag's
												// stored fees are 0, or when the combined discount
												// reaches 100%.
												if(all_total_fees > 0){
													
													
													// Writes back the declared value actually used,
													// which may be the raised minimum. With 0 typed and
													// a minimum of 5000, the field then reads 5000.0,
													// and the next press starts from that.
													agree_value_declared_value.setText(""+_send_declared_value_show);
													agree_item_value_fees.setText("$" + all_total_fees);
													agree_total_insurance.setText("$" + all_total_insurance);
													agree_danger_value.setText("$" + all_danger_value);
													agree_animal_value.setText("$" + all_animal_value);
													agree_cage_value.setText("$" + all_cage_value);
													agree_consigment_note_value.setText("$" + all_consigment_note_value);
													agree_value_cut.setText("$" +  all_value_cut);
													agree_value_box.setText("$" + all_value_box);
													agree_pp_value.setText("$" + all_pp_value);
													agree_discount_items_value.setText("% " + all_discount_items);
													agree_discount_weight_value.setText("% " + all_discount_weight);
													agree_percent_discount_max.setText("% " + all_percent_discount_max);
													agree_total_discount_by_fees.setText("$ " + all_total_discount_by_fees);
													agree_total.setText("$ " + all_total);
													
													System.out.println("FivePostal: delivery_dependence_name " + delivery_dependence_name);
													
													// A save only follows a calculation with positive
													// fees, so saveData always reads all_ values from
													// this press.
													saveData();
													
												}else{
													showAlertmsn("Compruebe los datos ingresados, parece que no se logró tarificar");
												}
											}
										}else{
											showAlertmsn("Verifique los datos ingresados \n Recuerde que los datos requeridos son:\n * Valor declarado\n * Valor otros\n * Porcentaje de descuento (valor defecto 0)");
										}
										
									}catch(ActivityNotFoundException ex){
										showAlertmsn("Ocurrio un error " +  ex);
									}	
								}
							});

							
						}else{
							// Without a weight no button is added, so the form cannot be priced
							// from this screen.
							showAlertmsn("Por favor verifique el peso, cierre esta actividad y edite la información en BOTÓN datos de envio (color azul)");
						}
			

						getResources();

						// TABS SPANIOL
			  				
						
						TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
						// setup must run before addTab when the TabHost comes from a layout rather
						// than from a TabActivity.
						tabs.setup();
			
						TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
						spec.setContent(R.id.tab1);
						// The tab label carries the tag id, and the tab's content is the layout
						// view tab1.
						spec.setIndicator("Liquidación envío " + data_tag_id + " (S)");
						tabs.addTab(spec);
						
					}else{
						// Reached when no tag row has this tag id. The only action left is a
						// return button that finishes the activity.
						showAlertmsn("No se puede crear el destinatario" + "\nPor favor regrese a la actividad anterior \ny cree un remitente");
						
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
						btn_return.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						
						DetailProcess.addView(btn_return);
						
						btn_return.setOnClickListener(new View.OnClickListener(){
							
							@Override
							public void onClick(View v){

								try{
									finish();
								}catch(ActivityNotFoundException ex){
									showAlertmsn("Ocurrio un error " +  ex);
								}	
							}
						});
						
					}
					
				}else{
					// Shown when the postal table has no rows.
					showAlertmsn("No hay informaión sincronizada" + "\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquierda" + "\ny toque la opción Sincronizar");
				}
				
				}
			
			}
			
			
		}
	}
	
	/**
	 * Persists the last calculation into the tag row loaded in onCreate. It writes a GPS fix, two
	 * timestamps, the all_ results, the typed values and a text copy of them in plot_value, and
	 * marks the row as valued. It must follow a successful calculation, since it reads the all_
	 * fields and the typed strings that the handler and calculate_rate_specific_v4 set.
	 */
	private void saveData(){
		GPSTracker gps = new GPSTracker(this);
		double latitude = 0;
        double longitude = 0;
        double accuracy = 0;
        double time = 0;
        double altitude = 0;
        
        // Without a location source, all five GPS values stay 0 and are still saved.
        if(gps.canGetLocation()){
        	latitude = gps.getLatitude();
        	longitude = gps.getLongitude();
        	accuracy = gps.getAccuracy();
        	time = gps.getTime();
        	altitude = gps.getAltitude();
        }
        
        // "1" marks the tag as valued; onCreate's second count looks for it when the screen is
        // opened again.
        String value = "1";
        // Save time, used for both dateTimeO and dateTimeTake.
        String dateTimeO = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date().getTime()).toString();
        
        // A one-element JSON array built by concatenation. Every value is quoted as text, floats
        // appear in Float.toString form such as 9000.0, and a null field appears as the word null.
        String plot_value_data =  "[{\"tag_id\":\""+d_tag_id+"\","
		+ "\"id\":\""+d_id+"\","
		+ "\"request_id\":\""+d_request_id+"\","
		+ "\"value_declared_min\":\""+all_value_declared_min+"\","
		+ "\"danger_value\":\""+all_danger_value+"\","
		+ "\"animal_value\":\""+all_animal_value+"\","
		+ "\"cage_value\":\""+all_cage_value+"\","
		+ "\"consigment_note_value\":\""+all_consigment_note_value+"\","
		+ "\"value_cut\":\""+all_value_cut+"\","
		+ "\"percent_discount\":\""+all_percent_discount_max+"\","
		+ "\"total_fees\":\""+all_total_fees+"\","
		+ "\"value_by_box\":\""+all_value_box+"\","
		+ "\"total_insurance\":\""+all_total_insurance+"\","
		+ "\"total\":\""+all_total+"\","
		+ "\"send_valueothers\":\""+value_value_otherstake+"\","
		+ "\"value_discount_max\":\""+all_total_discount_by_fees+"\","
		
		+ "\"value_declared_min\":\""+all_value_declared_min+"\","
		+ "\"danger_value\":\""+all_danger_value+"\","
		+ "\"animal_value\":\""+all_animal_value+"\","
		+ "\"cage_value\":\""+all_cage_value+"\","
		+ "\"consigment_note_value\":\""+all_consigment_note_value+"\","
		+ "\"percent_discount\":\""+all_percent_discount_max+"\","
		+ "\"total_fees\":\""+all_total_fees+"\","
		+ "\"value_by_box\":\""+all_value_box+"\","
		+ "\"total_insurance\":\""+all_total_insurance+"\","
		+ "\"total\":\""+all_total+"\","
		+ "\"send_value_others\":\""+value_value_otherstake+"\","
		+ "\"value_discount_max\":\""+all_total_discount_by_fees+"\","
		+ "\"value_declared_value\":\""+value_declared_valuetake+"\","
		+ "\"value_load_value\":\""+all_total_fees+"\","
		+ "\"value_value_sure\":\""+all_total_insurance+"\","
		+ "\"value_value_others\":\""+value_value_otherstake+"\","
		+ "\"value_value_total\":\""+all_total+"\","
		+ "\"value_discount\":\""+all_total_discount_by_fees+"\","
		+ "\"percent_discount_max\":\""+value_value_percent_discount_max+"\","
		+ "\"value_credit\":\""+value_credittake+"\","
		+ "\"value_cut\":\""+all_value_cut+"\","
		+ "\"typeservice_tag_id\":\""+typeservice_tag_id+"\","
		+ "\"is_corporative\":\""+is_rate_corporative+"\","
		+ "\"client_id\":\""+client_id+"\","
		
		+ "\"value\":\""+value+"\","
		+ "\"dateTimeI\":\""+dateTimeI+"\","
		+ "\"dateTimeO\":\""+dateTimeO+"\","
		
		+ "\"gpslatitude\":\""+latitude+"\","
		+ "\"gpslongitude\":\""+longitude+"\","
		+ "\"gpsaccuracy\":\""+accuracy+"\","
		+ "\"gpstime\":\""+time+"\","
		+ "\"gpsaltitude\":\""+altitude+"\","
		+ "\"dateTimeTake\":\""+dateTimeO+"\"}]";
		
		ContentValues valuescreatetag = new ContentValues();
			
		valuescreatetag.put("value_declared_value", value_declared_valuetake);
		// Keeps the fees text read in onCreate, which is the undiscounted base. total_fees, and
		// value_load_value inside the plot string, get the discounted figure instead.
		valuescreatetag.put("value_load_value", value_load_value);
		// Float results go in through ContentValues as numbers, while the typed values are put as
		// the strings read from the form.
		valuescreatetag.put("value_value_sure", all_total_insurance);
		valuescreatetag.put("value_value_others", value_value_otherstake);
		valuescreatetag.put("value_value_total", all_total);
		valuescreatetag.put("value_discount", all_total_discount_by_fees);
		valuescreatetag.put("value_cut", all_value_cut);
		
		valuescreatetag.put("typeservice_tag_id", typeservice_tag_id);
		valuescreatetag.put("value_declared_min", all_value_declared_min);
		valuescreatetag.put("danger_value", all_danger_value);
		valuescreatetag.put("animal_value", all_animal_value);
		valuescreatetag.put("cage_value", all_cage_value);
		valuescreatetag.put("consigment_note_value", all_consigment_note_value);
		valuescreatetag.put("percent_discount", all_percent_discount_max);
		valuescreatetag.put("total_fees", all_total_fees);
		valuescreatetag.put("value_by_box", all_value_box);
		valuescreatetag.put("total_insurance", all_total_insurance);
		valuescreatetag.put("total", all_total);
		valuescreatetag.put("send_value_others", value_value_otherstake);
		valuescreatetag.put("value_discount_max", all_total_discount_by_fees);
		
		// This column receives the typed percentage, not the combined one. onCreate loads this
		// column back into field 4, so a reopened screen shows the typed figure there. The plot
		// string carries the same typed text under the same key.
		valuescreatetag.put("percent_discount_max", value_value_percent_discount_max);
        
        valuescreatetag.put("value", value);
        valuescreatetag.put("gpslatitude", latitude);
        valuescreatetag.put("gpslongitude", longitude);
        valuescreatetag.put("gpsaccuracy", accuracy);
        valuescreatetag.put("gpstime", time);
        valuescreatetag.put("gpsaltitude", altitude);
        
        valuescreatetag.put("dateTimeTake", dateTimeO);
        valuescreatetag.put("dateTimeI", dateTimeI);
        valuescreatetag.put("dateTimeO", dateTimeO);
        valuescreatetag.put("plot_value", plot_value_data);
        valuescreatetag.put("is_corporative", is_rate_corporative);
        valuescreatetag.put("client_id", client_id);
        // Null when there was no branch picker; ContentValues then stores NULL in this column.
        valuescreatetag.put("delivery_dependence_id", delivery_dependence_id);
        
        // localstate is reset to "0" on every save, after all the priced values are in place.
        valuescreatetag.put("localstate", "0");

        		
        try{
			tag.open();
			// The update is keyed by the row id idtag, not by the tag id used in the queries.
			tag.update(valuescreatetag, idtag);
			tag.close();
		}catch(ActivityNotFoundException ex){
			showAlertmsn("No se creo la informacion del remitente " + ex);
		}
		
	}
	
	/**
	 * Computes the shipment charges from the form, the tag fields loaded in onCreate and the first
	 * row of the general or client attributes, and returns them by name. An empty map means it
	 * stopped after an alert. The button handler must set value_value_otherstake and
	 * value_value_percent_discount_max first, and the method updates the working fields as it
	 * goes.
	 */
	private Map<String, Float> calculate_rate_specific_v4(){
		
		Map<String, Float> return_data = new HashMap<String, Float>();
		
		EditText value_declared_value_value = (EditText) findViewById(2);
		value_declared_valuetake = value_declared_value_value.getText().toString().trim();
		
		// An empty declared value counts as 0 and the field is set to "0"; the minimum below then
		// replaces it.
		if(value_declared_valuetake.isEmpty()){
			value_declared_valuetake = "0";
			agree_value_declared_value.setText(value_declared_valuetake);
			send_declared_value = 0;
		}else{
			send_declared_value = Float.parseFloat(value_declared_valuetake);
		}
		
		// An empty other value counts as 0, and its field is set to show "0".
		if(value_value_otherstake.isEmpty()){
			_send_valueothers = 0;
			agree_value_value_others.setText("0");
		}else{
			_send_valueothers = Float.parseFloat(value_value_otherstake);
		}
	
		
		// The general attributes are always read first, and a corporative request then replaces
		// them with the client's rows.
		ArrayList<Map> data_attributes_general = get_aer_zone_invoice_attributes();
		
		if(is_rate_corporative.equals("1")){
			
			data_attributes_general = get_aer_zone_invoice_client_attributes(client_id);
			
			// For a client without rows, this alert is followed by the general one below, and the
			// result is an empty map.
			if(data_attributes_general.size() == 0){
				showAlertmsn("Es necesario que el cliente tenga configurado los atributos generales");
			}
		}
		

		if(data_attributes_general.size() > 0){
			
			// Only the first attribute row is used, whatever its id.
			Map _data_attributes_general = data_attributes_general.get(0);
			
			float value_declared_min = 0;
			try{
				// Each value comes from the Float map filled by the attribute readers and is
				// unboxed to float.
				value_declared_min = (float) _data_attributes_general.get("value_declared_min");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor declarado minimo "+_data_attributes_general.get("value_declared_min")+" (atributo general)"+ex);
			}
			
			float value_dg = 0;
			try{
				value_dg = (float) _data_attributes_general.get("value_dg");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor DG "+_data_attributes_general.get("value_dg")+" (atributo general)"+ex);
			}
			
			float value_animal = 0;
			try{
				value_animal = (float) _data_attributes_general.get("value_animal");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor animal "+_data_attributes_general.get("value_animal")+" (atributo general)"+ex);
			}
			
			float value_cage = 0;
			try{
				value_cage = (float) _data_attributes_general.get("value_cage");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor huacal "+_data_attributes_general.get("value_cage")+" (atributo general)"+ex);
			}
			
			float consigment_note = 0;
			try{
				consigment_note = (float) _data_attributes_general.get("consigment_note");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor carta porte "+_data_attributes_general.get("consigment_note")+" (atributo general)"+ex);
			}

			float value_cut = 0;
			try{
				value_cut = (float) _data_attributes_general.get("value_cut");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor de corte "+_data_attributes_general.get("value_cut")+" (atributo general)"+ex);
			}
			
			
			float value_box_initial = 0;
			try{
				value_box_initial = (float) _data_attributes_general.get("value_box_initial");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor primera caja "+_data_attributes_general.get("value_box_initial")+" (atributo general)"+ex);
			}
			
			
			float insurance = 0;
			try{
				insurance = (float) _data_attributes_general.get("insurance");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor de porcentaje de seguro "+_data_attributes_general.get("insurance")+" (atributo general)"+ex);
			}
			
	
			
			float value_box = 0;
			try{
				value_box = (float) _data_attributes_general.get("value_box");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor por caja "+_data_attributes_general.get("value_box")+" (atributo general)"+ex);
			}
			
			
			float value_pp = 0;
			try{
				value_pp = (float) _data_attributes_general.get("value_pp");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor puerta a puerta "+_data_attributes_general.get("value_pp")+" (atributo general)"+ex);
			}
			
			
			float percent_discount_max = 0;
			try{
				percent_discount_max = (float) _data_attributes_general.get("percent_discount_max");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor porcentaje de descuento máximo "+_data_attributes_general.get("percent_discount_max")+" (atributo general)"+ex);
			}
		
			
			float minimum_total_declared_value = 0;
			try{
				minimum_total_declared_value = (float) _data_attributes_general.get("minimum_total_declared_value");
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor de mínimo de total declarado "+_data_attributes_general.get("minimum_total_declared_value")+" (atributo general)"+ex);
			}
		
			
			// Parsed again so it can be compared with the minimum. send_declared_value already
			// holds the same number, and the minimum may replace it.
			float _value_declared_valuetake = 0;
			try{
				_value_declared_valuetake = Float.parseFloat(value_declared_valuetake);
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor declarado "+value_declared_valuetake+ex);
			}
					
			
			float total_fees = 0;
			try{
				// value_load_value is read from the tag row once, in onCreate, so repeated presses
				// of the button on one screen all start from the same fees. saveData writes the
				// undiscounted fees back into that column, which is what the next opening of the
				// screen reads.
				total_fees = Float.parseFloat(value_load_value);
			}catch(NumberFormatException ex){
				showAlertmsn("verificar el valor declarado "+value_load_value+ex);
			}
			
			
			// The handler has already checked that this text is non-empty.
			Float percent_discount_max_input = Float.parseFloat(value_value_percent_discount_max);
			
			// Only a typed percent strictly above the attribute maximum is refused. With a maximum
			// of 10, 10 passes, while 11 gives the alert and an empty result.
			if(percent_discount_max_input > percent_discount_max){
				
				showAlertmsn("El valor de descueto "+percent_discount_max_input+" para el envío es mayor al permitido "+percent_discount_max);
				
			}else{
			
				Map<String, Float> data_discount_weight = new HashMap<String, Float>();
				Map<String, Float> data_discount_items = new HashMap<String, Float>();
				
				// Corporative requests look up ranges in the client tables by client_id; all
				// others use the general tables.
				if(is_rate_corporative.equals("1")){
					
					data_discount_weight = _validate_discount_general_weight_range_client();
					data_discount_items = _validate_discount_general_item_range_client();
					
				}else{
					data_discount_weight = _validate_discount_general_weight_range();
					data_discount_items = _validate_discount_general_item_range();
				}
				
				
				// A weight or item count that falls outside every range adds no discount.
				float discount_weight = 0;
				if(data_discount_weight.size()>0){
					discount_weight = data_discount_weight.get("discount");
				}
				
				float discount_items = 0;
				if(data_discount_items.size()>0){
					discount_items = data_discount_items.get("discount");
				}
				
				
				// The declared value is raised to the minimum when typed as 0 or below it. With a
				// minimum of 5000, 3000 becomes 5000 and 8000 stays 8000.
				if(_value_declared_valuetake == 0 || _value_declared_valuetake < value_declared_min){
					send_declared_value = value_declared_min;
				}
				
				// Type "2" adds the dangerous-goods surcharge and type "3" the live-animal one;
				// any other type adds neither.
				if(type_ware_id.equals("2")){
					danger_value = value_dg;
				}
				
				if(type_ware_id.equals("3")){
					animal_value = value_animal;
				}
				

				// The cage and consignment-note charges apply only when their flags are "1".
				if(is_cage.equals("1")){
					cage_value = value_cage;
				}
				
				
				if(is_consigment_note.equals("1")){
					consigment_note_value = consigment_note;
				}
				
				// The door-to-door charge applies only to last-mile tags, which are the ones
				// without a branch picker.
				if(is_last_mile.equals("1")){
					pp_value = value_pp;
				}
				
				// A non-numeric item count throws here.
				items = Float.parseFloat(tag_item);
				
				_value_box = 0;
				
				// One item is charged the first-box value; more items are all charged the per-box
				// value. So 3 items at 500 give 1500, not the first-box value plus 2 × 500.
				if (items == 1){
					_value_box = value_box_initial;
				}else{
					_value_box = items * value_box;
				}				
				 
				// Insurance is a percent of the declared value, floored at the minimum total.
				// 200000 at 1% gives 2000, which stays 2000 against a minimum of 1500, while
				// 100000 gives 1000 and is raised to 1500.
				total_insurance = (send_declared_value * insurance) / 100;
				
				if(total_insurance <= minimum_total_declared_value){
					total_insurance = minimum_total_declared_value;
				}
				
				
				// Only the larger of insurance and box value is charged, and the box value when
				// the two are equal. Insurance of 2000 and boxes of 1500 charge 2000.
				_insurance_additional_value = _value_box;
				
				if(total_insurance > _value_box){
					_insurance_additional_value = total_insurance;
				}
				
				//input
				_percent_discount_max = percent_discount_max_input + discount_weight + discount_items;
						
				// The typed percent plus both range discounts comes off the fees, though only the
				// typed part was checked against the maximum. Fees of 10000 with 5 typed, 3 by
				// weight and 2 by items give a 10% discount of 1000 and fees of 9000.
				total_discount_by_fees = (_percent_discount_max * total_fees) / 100;
				
				total_fees = total_fees - ((_percent_discount_max * total_fees) / 100);
				
				System.out.println("FivePostal"+percent_discount_max_input+" "+discount_weight+" "+discount_items);
				System.out.println("FivePostal"+_percent_discount_max);
				
				// Adds the charged insurance or box value, the discounted fees, the service value,
				// the surcharges and the typed other value. With the example above and no
				// surcharges, service or other value, the total is 2000 + 9000 = 11000.
				total = _insurance_additional_value + total_fees + danger_value + value_cut + animal_value + cage_value + consigment_note_value + _send_valueothers + pp_value;
				
				// Every key the button handler reads is put here. "percent_discount_max" holds the
				// attribute maximum, not the combined percent, which goes under
				// "_percent_discount_max".
				return_data.put("minimum_total_declared_value", minimum_total_declared_value);
				return_data.put("danger_value", danger_value);
				return_data.put("animal_value", animal_value);
				return_data.put("cage_value", cage_value);
				return_data.put("consigment_note_value", consigment_note_value);
				return_data.put("value_cut", value_cut);
				return_data.put("_percent_discount_max", _percent_discount_max);
				return_data.put("total_fees", total_fees);
				return_data.put("_value_box", _value_box);
				return_data.put("total_insurance", total_insurance);
				return_data.put("total", total);
				return_data.put("percent_discount_max", percent_discount_max);
				return_data.put("pp_value", pp_value);
				return_data.put("discount_weight", discount_weight);
				return_data.put("discount_items", discount_items);
				return_data.put("send_declared_value", send_declared_value);
				return_data.put("total_discount_by_fees", total_discount_by_fees);
				return_data.put("value_declared_min", value_declared_min);
					
			}

		}else{
			showAlertmsn("Es necesario que tenga configurado los atributos generales");
		}
		
		return return_data;
	}
	
	
	/**
	 * Finds the client's weight-range discount for the tag's real weight. Both bounds are
	 * inclusive and the last matching row wins, so with rows 0–10 at 2 and 10–20 at 3, a weight of
	 * 10 gets 3. No match gives an empty map.
	 */
	private Map<String, Float> _validate_discount_general_weight_range_client(){
		aer_zone_invoice_values_discount_client_range.open();
		
		float _tag_weight_real = Float.parseFloat(tag_weight_real);
		
		Map<String, Float> discount_data = new HashMap<String, Float>();
		
		Cursor c = aer_zone_invoice_values_discount_client_range.fetchAll(
				new String[]{	"id", "client_id", "kilo_init", "kilo_end", "discount"},
				"client_id = "+sqlLiteral(client_id),
				null
		);
		
		if(c.moveToFirst()){
			do{
				
				Float _id = c.getFloat(c.getColumnIndex("id"));
				Float kilo_init = c.getFloat(c.getColumnIndex("kilo_init"));
				Float kilo_end = c.getFloat(c.getColumnIndex("kilo_end"));
				Float discount = c.getFloat(c.getColumnIndex("discount"));
				
				if(_tag_weight_real >= kilo_init && _tag_weight_real <= kilo_end){
					
					discount_data.put("discount", discount);
				}
				
			}while(c.moveToNext());
		}
		
		c.close();
		aer_zone_invoice_values_discount_client_range.close();
		return discount_data;
	}
	

	
	/**
	 * The same range search over the client's item-count ranges, using the tag's item count.
	 */
	private Map<String, Float> _validate_discount_general_item_range_client(){
		aer_zone_invoice_values_discount_client_range_item.open();
		
		float _tag_item= Float.parseFloat(tag_item);
		
		Map<String, Float> discount_data = new HashMap<String, Float>();
		
		Cursor c = aer_zone_invoice_values_discount_client_range_item.fetchAll(
				new String[]{	"id", "client_id", "item_init", "item_end", "discount"},
				"client_id = "+sqlLiteral(client_id),
				null
		);
		
		if(c.moveToFirst()){
			do{
				
				Float _id = c.getFloat(c.getColumnIndex("id"));
				Float item_init = c.getFloat(c.getColumnIndex("item_init"));
				Float item_end = c.getFloat(c.getColumnIndex("item_end"));
				Float discount = c.getFloat(c.getColumnIndex("discount"));
				
				if(_tag_item >= item_init && _tag_item <= item_end){
					
					discount_data.put("discount", discount);
				}
				
			}while(c.moveToNext());
		}
		
		c.close();
		aer_zone_invoice_values_discount_client_range_item.close();
		
		return discount_data;
	}
	
	/**
	 * General weight ranges, not filtered by client, with the same inclusive bounds and last-match
	 * rule.
	 */
	private Map<String, Float> _validate_discount_general_weight_range(){
		aer_zone_invoice_attributes_discount_weight.open();
		
		float _tag_weight_real = Float.parseFloat(tag_weight_real);
		
		Map<String, Float> discount_data = new HashMap<String, Float>();
		
		Cursor c = aer_zone_invoice_attributes_discount_weight.fetchAll(
				new String[]{	"id", "kilo_init", "kilo_end", "discount"},
				null,
				null
		);
		
		if(c.moveToFirst()){
			do{
				
				Float _id = c.getFloat(c.getColumnIndex("id"));
				Float kilo_init = c.getFloat(c.getColumnIndex("kilo_init"));
				Float kilo_end = c.getFloat(c.getColumnIndex("kilo_end"));
				Float discount = c.getFloat(c.getColumnIndex("discount"));
				
				if(_tag_weight_real >= kilo_init && _tag_weight_real <= kilo_end){
					
					discount_data.put("discount", discount);
				}
				
			}while(c.moveToNext());
		}
		
		c.close();
		aer_zone_invoice_attributes_discount_weight.close();
		return discount_data;
	}
	
	/**
	 * General item-count ranges, following the same rules as the weight search.
	 */
	private Map<String, Float> _validate_discount_general_item_range(){
		aer_zone_invoice_values_attributes_discount_item.open();
		
		float _tag_item= Float.parseFloat(tag_item);
		
		Map<String, Float> discount_data = new HashMap<String, Float>();
		
		Cursor c = aer_zone_invoice_values_attributes_discount_item.fetchAll(
				new String[]{	"id", "item_init", "item_end", "discount"},
				null,
				null
		);
		
		if(c.moveToFirst()){
			do{
				
				Float _id = c.getFloat(c.getColumnIndex("id"));
				Float item_init = c.getFloat(c.getColumnIndex("item_init"));
				Float item_end = c.getFloat(c.getColumnIndex("item_end"));
				Float discount = c.getFloat(c.getColumnIndex("discount"));
				
				if(_tag_item >= item_init && _tag_item <= item_end){
					
					discount_data.put("discount", discount);
				}
				
			}while(c.moveToNext());
		}
		
		c.close();
		aer_zone_invoice_values_attributes_discount_item.close();
		
		return discount_data;
	}
	
	
	/**
	 * Reads every general attribute row into a list of Float maps keyed by column name; the
	 * calculation uses only the first map.
	 */
	private ArrayList<Map> get_aer_zone_invoice_attributes(){
		aer_zone_invoice_attributes.open();
		
		ArrayList<Map> array_rate= new ArrayList<Map>();
		
		Cursor c = aer_zone_invoice_attributes.fetchAll(
			new String[]{"id", "insurance", "value_declared_min", "value_dg", "value_cut", "value_animal", "value_box_initial", "value_box", "consigment_note", "value_cage", "value_pp", "percent_discount_max", "minimum_total_declared_value"},
			null,
			null
		);

		if(c.moveToFirst()){
			do{
			
				Float _id = c.getFloat(c.getColumnIndex("id"));
				Float _insurance = c.getFloat(c.getColumnIndex("insurance"));
				Float _value_declared_min = c.getFloat(c.getColumnIndex("value_declared_min"));
				Float _value_dg = c.getFloat(c.getColumnIndex("value_dg"));
				Float _value_cut = c.getFloat(c.getColumnIndex("value_cut"));
				Float _value_animal = c.getFloat(c.getColumnIndex("value_animal"));
				Float _value_box_initial = c.getFloat(c.getColumnIndex("value_box_initial"));
				Float _value_box = c.getFloat(c.getColumnIndex("value_box"));
				Float _consigment_note = c.getFloat(c.getColumnIndex("consigment_note"));
				Float _value_cage = c.getFloat(c.getColumnIndex("value_cage"));
				Float _value_pp = c.getFloat(c.getColumnIndex("value_pp"));
				Float _percent_discount_max = c.getFloat(c.getColumnIndex("percent_discount_max"));
				Float _minimum_total_declared_value = c.getFloat(c.getColumnIndex("minimum_total_declared_value"));				
				
				Map<String, Float> azia= new HashMap<String, Float>();
				azia.put("id", _id);
				azia.put("insurance", _insurance);
				azia.put("value_declared_min", _value_declared_min);
				azia.put("value_dg", _value_dg);
				azia.put("value_cut", _value_cut);
				azia.put("value_animal", _value_animal);
				azia.put("value_box_initial", _value_box_initial);
				azia.put("value_box", _value_box);
				azia.put("consigment_note", _consigment_note);
				azia.put("value_cage", _value_cage);
				azia.put("value_pp", _value_pp);
				azia.put("percent_discount_max", _percent_discount_max);
				azia.put("minimum_total_declared_value", _minimum_total_declared_value);
				
				array_rate.add(azia);
			}while(c.moveToNext());
		}
		
		c.close();
		aer_zone_invoice_attributes.close();
		
		return array_rate;
	}

	/**
	 * Same as the general reader but limited to rows of the given client. An empty list makes the
	 * calculation show an alert and return nothing.
	 */
	private ArrayList<Map> get_aer_zone_invoice_client_attributes(String client_id){
		aer_zone_invoice_client_attributes.open();
		
		ArrayList<Map> array_rate= new ArrayList<Map>();
		
		Cursor c = aer_zone_invoice_client_attributes.fetchAll(
			new String[]{"id", "insurance", "value_declared_min", "value_dg", "value_cut", "value_animal", "value_box_initial", "value_box", "consigment_note", "value_cage", "value_pp", "percent_discount_max", "minimum_total_declared_value"},
			"client_id = "+sqlLiteral(client_id),
			null
		);

		if(c.moveToFirst()){
			do{
			
				Float _id = c.getFloat(c.getColumnIndex("id"));
				Float _insurance = c.getFloat(c.getColumnIndex("insurance"));
				Float _value_declared_min = c.getFloat(c.getColumnIndex("value_declared_min"));
				Float _value_dg = c.getFloat(c.getColumnIndex("value_dg"));
				Float _value_cut = c.getFloat(c.getColumnIndex("value_cut"));
				Float _value_animal = c.getFloat(c.getColumnIndex("value_animal"));
				Float _value_box_initial = c.getFloat(c.getColumnIndex("value_box_initial"));
				Float _value_box = c.getFloat(c.getColumnIndex("value_box"));
				Float _consigment_note = c.getFloat(c.getColumnIndex("consigment_note"));
				Float _value_cage = c.getFloat(c.getColumnIndex("value_cage"));
				Float _value_pp = c.getFloat(c.getColumnIndex("value_pp"));
				Float _percent_discount_max = c.getFloat(c.getColumnIndex("percent_discount_max"));
				Float _minimum_total_declared_value = c.getFloat(c.getColumnIndex("minimum_total_declared_value"));				
				
				Map<String, Float> azia= new HashMap<String, Float>();
				azia.put("id", _id);
				azia.put("insurance", _insurance);
				azia.put("value_declared_min", _value_declared_min);
				azia.put("value_dg", _value_dg);
				azia.put("value_cut", _value_cut);
				azia.put("value_animal", _value_animal);
				azia.put("value_box_initial", _value_box_initial);
				azia.put("value_box", _value_box);
				azia.put("consigment_note", _consigment_note);
				azia.put("value_cage", _value_cage);
				azia.put("value_pp", _value_pp);
				azia.put("percent_discount_max", _percent_discount_max);
				azia.put("minimum_total_declared_value", _minimum_total_declared_value);
				
				array_rate.add(azia);
			}while(c.moveToNext());
		}
		
		c.close();
		aer_zone_invoice_client_attributes.close();
		
		return array_rate;
	}

		
	
	// Show Alert Dialog
	public void showAlertmsn(String message){   
		// The dialog is shown without blocking, so code after a call keeps running and several
		// alerts can stack on screen.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}	
	
	/**
	 * Every query value passes through here. String.valueOf turns null into the text "null", and
	 * sqlEscapeString wraps the value in single quotes and doubles any quote inside it.
	 */
	private static String sqlLiteral(String value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * A second call finds locationManager already null and does nothing.
	 */
	public void removeListeners() {
	    if (locationManager != null && MyLocationListener != null) {
	    	locationManager.removeUpdates(MyLocationListener);
	    }
	    if (locationManager != null) {
	    	locationManager = null;
	    }
	} 
	
	/**
	 * Returns the spinner index of the payment-type row whose id matches, counting rows in query
	 * order, or null when none matches. The id must not be null, because equals is called on it.
	 */
	private Integer get_typeservice_tag_position(String typeservice_tag_id){
		
		Integer identification = null;
		typeservice_tag typeservice_tag = new typeservice_tag(this);
		typeservice_tag.open();
		
		int i = 0;	
		Cursor c_data_typeservice_tag = typeservice_tag.fetchAll(
			new String[]{"id", "name"},
			null,
			null
		);
		
		if(c_data_typeservice_tag.moveToFirst()){
			do{
				String id = c_data_typeservice_tag.getString(c_data_typeservice_tag.getColumnIndex("id"));				
				if(typeservice_tag_id.equals(id)){
					identification = i;
				}
				i++;
			}while(c_data_typeservice_tag.moveToNext());
		}
		
		c_data_typeservice_tag.close();
		typeservice_tag.close();
		
		return identification;
	}
	
	/**
	 * Returns the dependenceid of the first row of the messenger table, or "0" when the table is
	 * empty.
	 */
	private String getDependenceId(){
		MessengerModel msn = new MessengerModel(this);
		String dependenceid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[]{"dependenceid"}, null, null);
		if (c.moveToFirst()) {
			dependenceid = c.getString(c.getColumnIndex("dependenceid"));
			msn.close();
			c.close();
		}else{
			msn.close();
			c.close();
		}
		return dependenceid;
	}
	
	/**
	 * Picks a rate row for a city, branch and client by weight. The last row whose start and end
	 * kilo contain the weight is loaded with _get_rate, and when that yields nothing, the last row
	 * read is loaded with _get_rate_k_t_k_id instead. Returns null when no rate row matches the
	 * three filters.
	 */
	private ArrayList<Map> _validate_zone_invoice_v2(
			String city_id, 
			String dependence_id, 
			String aer_rate_selected_id, 
			float tag_weight_real,
			String client_id
			){
		
		rate.open();
		// The count also identifies the last row, which the loop below finds by comparing its
		// index with count minus one.
		int countedrate = rate.count("city_id = "+city_id+" AND dependence_id = "+sqlLiteral(dependence_id)+" AND client_id = "+sqlLiteral(client_id));
		rate.close();
		
		ArrayList<Map> data_rate = null;
		
		if(countedrate > 0){
			try{
				
				Cursor rate_cursor = _get_aer_zone_invoice_values_city(city_id, 
						dependence_id, 
						aer_rate_selected_id, 
						tag_weight_real,
						client_id
						);
				
				if(rate_cursor.moveToFirst()){
					
					float weight = tag_weight_real; 
					
					Map<String, String> rates = new HashMap<String, String>();
					Map<String, String> rates_last = new HashMap<String, String>();
					
					int index = 0;
					do{
							
							// obetenemos datos existentes    
							String aer_zone_invoice_values_id = rate_cursor.getString(rate_cursor.getColumnIndex("aer_zone_invoice_values_id"));
							String startkilo = rate_cursor.getString(rate_cursor.getColumnIndex("startkilo"));
							String endkilo = rate_cursor.getString(rate_cursor.getColumnIndex("endkilo"));		
							
							
							// The kilo bounds must be integer text; a decimal or empty value
							// throws NumberFormatException here.
							int start_kilo = Integer.parseInt(startkilo);
							int end_kilo = Integer.parseInt(endkilo);
							
							// Bounds are inclusive, so a weight of 10 fits both 0–10 and 10–20,
							// and the later row read wins.
							if(weight >= start_kilo && weight <= end_kilo){
								rates.put("id", aer_zone_invoice_values_id);
							}
																	
							if(index == countedrate - 1){
								rates_last.put("id", aer_zone_invoice_values_id);
							}
							
							index++;
						
					}while(rate_cursor.moveToNext());
					
					// obtenemos las tarifas
					
					int id_def = 0;
					
					// The map only ever holds the key "id", so a size of 1 means some range
					// matched; otherwise id_def stays 0.
					if(rates.size() == 1){
						Integer _rate_id = Integer.parseInt(rates.get("id"));
						id_def = _rate_id;
					}
					
					// _get_rate filters on aer_zone_invoice_values_city_id with this id.
					data_rate = _get_rate(id_def);
					
					// Falls back to the last row's id, loaded with kilo-to-kilo pricing.
					if(data_rate.size() == 0){
						Integer _rate_def = Integer.parseInt(rates_last.get("id"));
						
						data_rate = _get_rate_k_t_k_id(_rate_def);
					}
				}
				
				rate_cursor.close();
				
			}catch(ActivityNotFoundException ex){
				showAlertmsn(""+ex);
			}
		}
		
		return data_rate;
	}
	

	/**
	 * Queries the rate rows for the city, branch and client and returns the cursor, which the
	 * caller moves through and closes.
	 */
	private Cursor _get_aer_zone_invoice_values_city(
			String city_id, 
			String dependence_id, 
			String aer_rate_selected_id,
			Float tag_weight_real,
			String client_id
		){
	
		float weight = tag_weight_real;
	
		rate.open();
		
		ArrayList<Map> array_rate= new ArrayList<Map>();
		Map<String, String> rates= new HashMap<String, String>();
		
		
		Cursor c;
		
		c = rate.fetchAll(
				new String[]{
						"id",
						"aer_zone_invoice_values_id", 
						"aer_zone_invoice_name", 
						"dependence_name", 
						"dependence_id", 
						"client_name", 
						"client_id", 
						"city_name", 
						"city_id", 
						"valuedocument", 
						"valuekilo", 
						"insurance", 
						"startkilo", 
						"endkilo",
						"value_declared_min",
						"initial_kilo",
						"value_dg",
						"value_cut",
						"value_animal",
						"storage_value",
						"storage_initial_hour",
						"storage_additional_hour",
						"percent_discount",
						"age",
						"age_end",
						"conversion_factor",
						"kilo_to_kilo",
						"value_box",
						"percent_discount_max",
						"value_box_initial",
						"consigment_note",
						"name",
						"value_cage"
				},
				"city_id = "+city_id+" AND dependence_id = "+sqlLiteral(dependence_id)+" AND client_id = "+sqlLiteral(client_id),
				null
		);
		
		
		if(c.moveToFirst()){
			
			do{
				String id = c.getString(c.getColumnIndex("id"));
				String aer_zone_invoice_values_id = c.getString(c.getColumnIndex("aer_zone_invoice_values_id"));
				String aer_zone_invoice_name = c.getString(c.getColumnIndex("aer_zone_invoice_name"));
				String dependence_name = c.getString(c.getColumnIndex("dependence_name"));
				String _dependence_id = c.getString(c.getColumnIndex("dependence_id"));
				String client_name = c.getString(c.getColumnIndex("client_name"));
				String _city_id = c.getString(c.getColumnIndex("city_id"));
				String valuedocument = c.getString(c.getColumnIndex("valuedocument"));
				String valuekilo = c.getString(c.getColumnIndex("valuekilo"));
				String insurance = c.getString(c.getColumnIndex("insurance"));
				String startkilo = c.getString(c.getColumnIndex("startkilo"));
				String endkilo = c.getString(c.getColumnIndex("endkilo"));
				String value_declared_min = c.getString(c.getColumnIndex("value_declared_min"));
				String initial_kilo = c.getString(c.getColumnIndex("initial_kilo"));
				String value_dg = c.getString(c.getColumnIndex("value_dg"));
				String value_cut = c.getString(c.getColumnIndex("value_cut"));
				String value_animal = c.getString(c.getColumnIndex("value_animal"));
				String storage_value = c.getString(c.getColumnIndex("storage_value"));
				String storage_initial_hour = c.getString(c.getColumnIndex("storage_initial_hour"));
				String storage_additional_hour = c.getString(c.getColumnIndex("storage_additional_hour"));
				String percent_discount = c.getString(c.getColumnIndex("percent_discount"));
				String age = c.getString(c.getColumnIndex("age"));
				String age_end = c.getString(c.getColumnIndex("age_end"));
				String conversion_factor = c.getString(c.getColumnIndex("conversion_factor"));
				String kilo_to_kilo = c.getString(c.getColumnIndex("kilo_to_kilo"));
				String value_box = c.getString(c.getColumnIndex("value_box"));
				String percent_discount_max = c.getString(c.getColumnIndex("percent_discount_max"));
				String value_box_initial = c.getString(c.getColumnIndex("value_box_initial"));
				String consigment_note = c.getString(c.getColumnIndex("consigment_note"));
				String name = c.getString(c.getColumnIndex("name"));
				String value_cage = c.getString(c.getColumnIndex("value_cage"));
				
				// The same integer precondition on the kilo bounds as in the caller.
				int start_kilo = Integer.parseInt(startkilo);
				int end_kilo = Integer.parseInt(endkilo);
				
				rates.put("id", id);
				rates.put("aer_zone_invoice_values_id", aer_zone_invoice_values_id);
				rates.put("aer_zone_invoice_name", aer_zone_invoice_name);
				rates.put("dependence_name", dependence_name);
				rates.put("dependence_id", _dependence_id);
				rates.put("client_name", client_name);
				rates.put("city_id", _city_id);
				rates.put("valuedocument", valuedocument);
				rates.put("valuekilo", valuekilo);
				rates.put("insurance", insurance);
				rates.put("startkilo", startkilo);
				rates.put("endkilo", endkilo);
				rates.put("value_declared_min", value_declared_min);
				rates.put("initial_kilo", initial_kilo);
				rates.put("value_dg", value_dg);
				rates.put("value_cut", value_cut);
				rates.put("value_animal", value_animal);
				rates.put("storage_value", storage_value);
				rates.put("storage_initial_hour", storage_initial_hour);
				rates.put("storage_additional_hour", storage_additional_hour);
				rates.put("percent_discount", percent_discount);
				rates.put("age", age);
				rates.put("age_end", age_end);
				rates.put("conversion_factor", conversion_factor);
				rates.put("kilo_to_kilo", kilo_to_kilo);
				rates.put("value_box", value_box);
				rates.put("percent_discount_max", percent_discount_max);
				rates.put("value_box_initial", value_box_initial);
				rates.put("consigment_note", consigment_note);
				rates.put("name", name);
				rates.put("value_cage", value_cage);
		
				array_rate.add(rates);
				
			}while(c.moveToNext());
		}
		
		rate.close();
		
		return c;

	}
	
	/**
	 * Loads the rate rows for one id but prices every kilo at kilo_to_kilo: valuekilo and
	 * valueadditionalkilo both get it, and initial_kilo becomes "1". In _set_rate_by_tag's
	 * formula, 12 kg at 2000 then gives 11 × 2000 + 2000 = 24000.
	 */
	private ArrayList<Map> _get_rate_k_t_k_id(int id){
		rate.open();
		
		ArrayList<Map> array_rate= new ArrayList<Map>();
		
		Map<String, String> rates= new HashMap<String, String>();
		
		Cursor c = rate.fetchAll(
			new String[]{
					"id",
					"aer_zone_invoice_values_id", 
					"aer_zone_invoice_name", 
					"dependence_name", 
					"dependence_id", 
					"client_name", 
					"client_id", 
					"city_name", 
					"city_id", 
					"valuedocument", 
					"valuekilo", 
					"valueadditionalkilo", 
					"insurance", 
					"startkilo", 
					"endkilo",
					"value_declared_min",
					"initial_kilo",
					"value_dg",
					"value_cut",
					"value_animal",
					"storage_value",
					"storage_initial_hour",
					"storage_additional_hour",
					"percent_discount",
					"age",
					"age_end",
					"conversion_factor",
					"kilo_to_kilo",
					"value_box",
					"percent_discount_max",
					"value_box_initial",
					"consigment_note",
					"name",
					"value_cage"
			},
			"aer_zone_invoice_values_city_id = "+id, 
			null
		);
		
		if(c.moveToFirst()){
			do{
				String _id = c.getString(c.getColumnIndex("id"));
				String aer_zone_invoice_values_id = c.getString(c.getColumnIndex("aer_zone_invoice_values_id"));
				String aer_zone_invoice_name = c.getString(c.getColumnIndex("aer_zone_invoice_name"));
				String dependence_name = c.getString(c.getColumnIndex("dependence_name"));
				String _dependence_id = c.getString(c.getColumnIndex("dependence_id"));
				String client_name = c.getString(c.getColumnIndex("client_name"));
				String _city_id = c.getString(c.getColumnIndex("city_id"));
				String valuedocument = c.getString(c.getColumnIndex("valuedocument"));
				String valuekilo = c.getString(c.getColumnIndex("valuekilo"));
				String valueadditionalkilo = c.getString(c.getColumnIndex("valueadditionalkilo"));
				String insurance = c.getString(c.getColumnIndex("insurance"));
				String startkilo = c.getString(c.getColumnIndex("startkilo"));
				String endkilo = c.getString(c.getColumnIndex("endkilo"));
				String value_declared_min = c.getString(c.getColumnIndex("value_declared_min"));
				String initial_kilo = c.getString(c.getColumnIndex("initial_kilo"));
				String value_dg = c.getString(c.getColumnIndex("value_dg"));
				String value_cut = c.getString(c.getColumnIndex("value_cut"));
				String value_animal = c.getString(c.getColumnIndex("value_animal"));
				String storage_value = c.getString(c.getColumnIndex("storage_value"));
				String storage_initial_hour = c.getString(c.getColumnIndex("storage_initial_hour"));
				String storage_additional_hour = c.getString(c.getColumnIndex("storage_additional_hour"));
				String percent_discount = c.getString(c.getColumnIndex("percent_discount"));
				String age = c.getString(c.getColumnIndex("age"));
				String age_end = c.getString(c.getColumnIndex("age_end"));
				String conversion_factor = c.getString(c.getColumnIndex("conversion_factor"));
				String kilo_to_kilo = c.getString(c.getColumnIndex("kilo_to_kilo"));
				String value_box = c.getString(c.getColumnIndex("value_box"));
				String percent_discount_max = c.getString(c.getColumnIndex("percent_discount_max"));
				String value_box_initial = c.getString(c.getColumnIndex("value_box_initial"));
				String consigment_note = c.getString(c.getColumnIndex("consigment_note"));
				String name = c.getString(c.getColumnIndex("name"));
				String value_cage = c.getString(c.getColumnIndex("value_cage"));
				
				int start_kilo = Integer.parseInt(startkilo);
				int end_kilo = Integer.parseInt(endkilo);
				
				rates.put("id", _id);
				rates.put("aer_zone_invoice_values_id", aer_zone_invoice_values_id);
				rates.put("aer_zone_invoice_name", aer_zone_invoice_name);
				rates.put("dependence_name", dependence_name);
				rates.put("dependence_id", _dependence_id);
				rates.put("client_name", client_name);
				rates.put("city_id", _city_id);
				rates.put("valuedocument", valuedocument);
				rates.put("valuekilo", kilo_to_kilo);
				rates.put("valueadditionalkilo", kilo_to_kilo);
				rates.put("insurance", insurance);
				rates.put("startkilo", startkilo);
				rates.put("endkilo", endkilo);
				rates.put("value_declared_min", value_declared_min);
				rates.put("initial_kilo", "1");
				rates.put("value_dg", value_dg);
				rates.put("value_cut", value_cut);
				rates.put("value_animal", value_animal);
				rates.put("storage_value", storage_value);
				rates.put("storage_initial_hour", storage_initial_hour);
				rates.put("storage_additional_hour", storage_additional_hour);
				rates.put("percent_discount", percent_discount);
				rates.put("age", age);
				rates.put("age_end", age_end);
				rates.put("conversion_factor", conversion_factor);
				rates.put("kilo_to_kilo", kilo_to_kilo);
				rates.put("value_box", value_box);
				rates.put("percent_discount_max", percent_discount_max);
				rates.put("value_box_initial", value_box_initial);
				rates.put("consigment_note", consigment_note);
				rates.put("name", name);
				rates.put("value_cage", value_cage);
				
				array_rate.add(rates);
			}while(c.moveToNext());
		}
		
		c.close();
		rate.close();
		
		return array_rate;
	}
	
	/**
	 * Loads the rate rows for one id with their own first-kilo and additional-kilo prices, each
	 * column kept as text in a map keyed by its name.
	 */
	private ArrayList<Map> _get_rate(int id){
		rate.open();
		
		ArrayList<Map> array_rate= new ArrayList<Map>();
	
		
		Map<String, String> rates= new HashMap<String, String>();
		
		Cursor c = rate.fetchAll(
			new String[]{
					"id",
					"aer_zone_invoice_values_id", 
					"aer_zone_invoice_name", 
					"dependence_name", 
					"dependence_id", 
					"client_name", 
					"client_id", 
					"city_name", 
					"city_id", 
					"valuedocument", 
					"valuekilo", 
					"valueadditionalkilo", 
					"insurance", 
					"startkilo", 
					"endkilo",
					"value_declared_min",
					"initial_kilo",
					"value_dg",
					"value_cut",
					"value_animal",
					"storage_value",
					"storage_initial_hour",
					"storage_additional_hour",
					"percent_discount",
					"age",
					"age_end",
					"conversion_factor",
					"kilo_to_kilo",
					"value_box",
					"percent_discount_max",
					"value_box_initial",
					"consigment_note",
					"name",
					"value_cage"
			},
			"aer_zone_invoice_values_city_id = "+id, 
			null
		);
		
		
		
		if(c.moveToFirst()){
			do{
				String _id = c.getString(c.getColumnIndex("id"));
				String aer_zone_invoice_values_id = c.getString(c.getColumnIndex("aer_zone_invoice_values_id"));
				String aer_zone_invoice_name = c.getString(c.getColumnIndex("aer_zone_invoice_name"));
				String dependence_name = c.getString(c.getColumnIndex("dependence_name"));
				String _dependence_id = c.getString(c.getColumnIndex("dependence_id"));
				String client_name = c.getString(c.getColumnIndex("client_name"));
				String _city_id = c.getString(c.getColumnIndex("city_id"));
				String valuedocument = c.getString(c.getColumnIndex("valuedocument"));
				String valuekilo = c.getString(c.getColumnIndex("valuekilo"));
				String valueadditionalkilo = c.getString(c.getColumnIndex("valueadditionalkilo"));
				String insurance = c.getString(c.getColumnIndex("insurance"));
				String startkilo = c.getString(c.getColumnIndex("startkilo"));
				String endkilo = c.getString(c.getColumnIndex("endkilo"));
				String value_declared_min = c.getString(c.getColumnIndex("value_declared_min"));
				String initial_kilo = c.getString(c.getColumnIndex("initial_kilo"));
				String value_dg = c.getString(c.getColumnIndex("value_dg"));
				String value_cut = c.getString(c.getColumnIndex("value_cut"));
				String value_animal = c.getString(c.getColumnIndex("value_animal"));
				String storage_value = c.getString(c.getColumnIndex("storage_value"));
				String storage_initial_hour = c.getString(c.getColumnIndex("storage_initial_hour"));
				String storage_additional_hour = c.getString(c.getColumnIndex("storage_additional_hour"));
				String percent_discount = c.getString(c.getColumnIndex("percent_discount"));
				String age = c.getString(c.getColumnIndex("age"));
				String age_end = c.getString(c.getColumnIndex("age_end"));
				String conversion_factor = c.getString(c.getColumnIndex("conversion_factor"));
				String kilo_to_kilo = c.getString(c.getColumnIndex("kilo_to_kilo"));
				String value_box = c.getString(c.getColumnIndex("value_box"));
				String percent_discount_max = c.getString(c.getColumnIndex("percent_discount_max"));
				String value_box_initial = c.getString(c.getColumnIndex("value_box_initial"));
				String consigment_note = c.getString(c.getColumnIndex("consigment_note"));
				String name = c.getString(c.getColumnIndex("name"));
				String value_cage = c.getString(c.getColumnIndex("value_cage"));
				
				int start_kilo = Integer.parseInt(startkilo);
				int end_kilo = Integer.parseInt(endkilo);
				
				
				rates.put("id", _id);
				rates.put("aer_zone_invoice_values_id", aer_zone_invoice_values_id);
				rates.put("aer_zone_invoice_name", aer_zone_invoice_name);
				rates.put("dependence_name", dependence_name);
				rates.put("dependence_id", _dependence_id);
				rates.put("client_name", client_name);
				rates.put("city_id", _city_id);
				rates.put("valuedocument", valuedocument);
				rates.put("valuekilo", valuekilo);
				rates.put("valueadditionalkilo", valueadditionalkilo);
				rates.put("insurance", insurance);
				rates.put("startkilo", startkilo);
				rates.put("endkilo", endkilo);
				rates.put("value_declared_min", value_declared_min);
				rates.put("initial_kilo", initial_kilo);
				rates.put("value_dg", value_dg);
				rates.put("value_cut", value_cut);
				rates.put("value_animal", value_animal);
				rates.put("storage_value", storage_value);
				rates.put("storage_initial_hour", storage_initial_hour);
				rates.put("storage_additional_hour", storage_additional_hour);
				rates.put("percent_discount", percent_discount);
				rates.put("age", age);
				rates.put("age_end", age_end);
				rates.put("conversion_factor", conversion_factor);
				rates.put("kilo_to_kilo", kilo_to_kilo);
				rates.put("value_box", value_box);
				rates.put("percent_discount_max", percent_discount_max);
				rates.put("value_box_initial", value_box_initial);
				rates.put("consigment_note", consigment_note);
				rates.put("name", name);
				rates.put("value_cage", value_cage);
				
				array_rate.add(rates);
			}while(c.moveToNext());
		}
		
		c.close();
		rate.close();
		
		return array_rate;
	}

	/**
	 * Prices a shipment from the first rate map. It checks the typed percent, computes the
	 * billable weight from the dimensions and the transport conversion factor, and builds fees,
	 * box value, insurance and total. Exceptions inside the final pricing step show one alert and
	 * leave the map empty.
	 */
	private Map<String, Float> _set_rate_by_tag(ArrayList<Map> data_rate){

		
		float value_declared_min = 0;
		int value_dg = 0;
		int value_animal = 0;
		int value_cage = 0;
		int consigment_note = 0;
		float cut_value = 0;		
		float percent_discount = 0;
		float valuekilo = 0;
		int valueadditionalkilo = 0;
		float insurance = 0;
		float initial_kilo = 0;
		int value_box = 0;
		int value_box_initial = 0;
		int value_cut = 0;
		
		float percent_discount_max_save = 0;
		
		
		// valor declarado minimo
		try{
			// Integer.parseInt needs whole-number text; every value here comes from the first map
			// only.
			value_declared_min = Integer.parseInt((String) data_rate.get(0).get("value_declared_min"));
		}catch(ActivityNotFoundException ex){			   
			showAlertmsn("El valor para valor declarado minino es "+data_rate.get(0).get("value_declared_min")+" "+ex);
		}
		// Valor mercancia Peligrosa
		try{
			value_dg = Integer.parseInt((String) data_rate.get(0).get("value_dg"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor mercancia peligrosa es "+data_rate.get(0).get("value_dg")+" "+ex);
		}
		// Valor transporte animales
		try{
			value_animal = Integer.parseInt((String) data_rate.get(0).get("value_animal"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor transporte animales es "+data_rate.get(0).get("value_animal")+" "+ex);
		}
		// Valor guacal
		try{
			value_cage = Integer.parseInt((String) data_rate.get(0).get("value_cage"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor para guacal es "+data_rate.get(0).get("value_cage")+" "+ex);
		}
		// carta porte
		try{
			consigment_note = Integer.parseInt((String) data_rate.get(0).get("consigment_note"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor para carta porte es "+data_rate.get(0).get("consigment_note")+" "+ex);
		}
		
		
		// Valor Corte
		try{
			cut_value = Integer.parseInt((String) data_rate.get(0).get("value_cut"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor para corte es "+data_rate.get(0).get("value_cut")+" "+ex);
		}
		
		// Porcentaje de descuento
		try{
			// Only percent_discount, valuekilo and percent_discount_max are parsed as floats; the
			// other values must be whole numbers.
			percent_discount = Float.parseFloat((String) data_rate.get(0).get("percent_discount"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor para porcentaje de descuento es "+data_rate.get(0).get("percent_discount")+" "+ex);
		}
		
		// Valor kilo
		try{
			valuekilo = Float.parseFloat((String) data_rate.get(0).get("valuekilo"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor kilo es "+data_rate.get(0).get("valuekilo")+" "+ex);
		}					
		
		// Valor kilo adicional
		try{
			valueadditionalkilo = Integer.parseInt((String) data_rate.get(0).get("valueadditionalkilo"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para kilo adicional es "+data_rate.get(0).get("valueadditionalkilo")+" "+ex);
		}
		
		// insurance 
		try{
			insurance = Integer.parseInt((String) data_rate.get(0).get("insurance"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor para porcentaje de seguro es "+data_rate.get(0).get("insurance")+" "+ex);
		}
		
		// kilo inicial o primer kilo
		try{
			initial_kilo = Integer.parseInt((String) data_rate.get(0).get("initial_kilo"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para kilo inicial o primer kilo es "+data_rate.get(0).get("initial_kilo")+" "+ex);
		}					
		
		// Valor de una Caja
		try{
			value_box = Integer.parseInt((String) data_rate.get(0).get("value_box"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor caja es "+data_rate.get(0).get("value_box")+" "+ex);
		}
		
		
		// Valor de la primera Caja
		try{
			value_box_initial = Integer.parseInt((String) data_rate.get(0).get("value_box_initial"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor caja inicial es "+data_rate.get(0).get("value_box_initial")+" "+ex);
		}
		
		
		// Valor servicio de corte
		try{
			value_cut = Integer.parseInt((String) data_rate.get(0).get("value_cut"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor corte es "+data_rate.get(0).get("value_cut")+" "+ex);
		}
		
		// Porcentaje maximo de descuento
		try{
			percent_discount_max_save = Float.parseFloat((String) data_rate.get(0).get("percent_discount_max"));
		}catch(ActivityNotFoundException ex){
			showAlertmsn("El valor para valor porcentaje maxino de descuento "+data_rate.get(0).get("percent_discount_max")+" "+ex);
		}
		
		// Debug line to standard output, listing the parsed values and the typed percent.
		System.out.println(
			"Five: "+
			value_declared_min+" 1. "+
			value_dg+" 2. "+
			value_animal+" "+
			"3."+value_cage+" 4."+
			consigment_note+" 5."+
			cut_value+" 6."+
			percent_discount+" "+
			"7."+valuekilo+" 8."+
			valueadditionalkilo+" 9. "+
			insurance+" 10. "+
			initial_kilo+" "+
			"11. "+value_box+" 12."+
			value_box_initial+" 13. "+
			value_cut+" 14. "+
			percent_discount_max_save+" 15. "+
			value_value_percent_discount_max
		);
		
		Map<String, Float> total_obj = new HashMap<String, Float>();
		
		try{
			float _value_value_percent_discount_max = Float.parseFloat(value_value_percent_discount_max);
			
			// Both sides are cut to int before comparing, so a maximum of 10.9 counts as 10: typed
			// 10 passes and 11 is refused.
			if((int) _value_value_percent_discount_max > (int) percent_discount_max_save){
				showAlertmsn("No se puede aplicar este descuento, tiene que ser menor a "+percent_discount_max_save);
			}else{
				float danger_value = 0;
				float animal_value = 0;
				float cage_value = 0;
				float consigment_note_value = 0;
		
				
				if(type_ware_id.equals("2")){
					danger_value = value_dg;
				}
				
				if(type_ware_id.equals("3")){
					animal_value = value_animal;
				}
				

				if(is_cage.equals("1")){
					cage_value = value_cage;
				}
				
				
				if(is_consigment_note.equals("1")){
					consigment_note_value = consigment_note;
				}
				
				
				
				// A missing transport row gives "0", which leads to the alert below rather than to
				// a division by zero.
				float conversion_factor = Float.parseFloat(get_type_transport_conversion_factor(type_transport_id));
				
				if(conversion_factor > 0){
					
					float _tag_length = Float.parseFloat(tag_length);
					float _tag_wide = Float.parseFloat(tag_wide);
					float _tag_height = Float.parseFloat(tag_height);
					
					// All three dimensions must be positive, or the dimension alert is shown and
					// nothing is priced.
					if(!(_tag_length <= 0) && !(_tag_wide <= 0) && !(_tag_height <= 0) &&  !tag_length.equals("") && !tag_wide.equals("") && !tag_height.equals("")){
						
						// Calculo el peso volumen
						float total_weight_volumen = Math.round((_tag_length * _tag_wide * _tag_height) / conversion_factor );
					
						float weight_to_invoice;
						
						// The billable weight is the larger of the volumetric and real weights. 50
						// × 40 × 30 / 5000 rounds to 12, so a 10 kg parcel is billed as 12.
						if(total_weight_volumen > Float.parseFloat(tag_weight_real)){
							weight_to_invoice = total_weight_volumen;
						}else{
							weight_to_invoice = Float.parseFloat(tag_weight_real);
						}
						// The rate's own discount comes off the kilo prices first, rounded up.
						// 8000 at 10% becomes 7200, and an additional kilo of 3000 becomes 2700.
						float value_kilo = (float) Math.ceil(valuekilo - ((valuekilo * percent_discount)/100));
						float value_additional_kilo = (float)  Math.ceil(valueadditionalkilo - ((valueadditionalkilo * percent_discount)/100));
											
						// Kilos beyond the initial one, cut to int. 12 - 1 gives 11, so the fees
						// are 11 × 2700 + 7200 = 36900 before the typed discount.
						int remaining_weight = (int) (weight_to_invoice - initial_kilo);
						
						float total_fees_first = (remaining_weight * value_additional_kilo) + value_kilo;
						
						
						// input
						value_kilo = (float) Math.ceil(value_kilo - ((value_kilo * _value_value_percent_discount_max) / 100));				
						// The typed percent then comes off the already reduced prices, again
						// rounded up. At 5%, 7200 becomes 6840 and 2700 becomes 2565, so the fees
						// are 11 × 2565 + 6840 = 35055.
						value_additional_kilo = (float)  Math.ceil(value_additional_kilo - ((value_additional_kilo * _value_value_percent_discount_max)/100));
						remaining_weight = (int) (weight_to_invoice - initial_kilo);
						float total_fees = (remaining_weight * value_additional_kilo) + value_kilo;
						



						
						// The item count must be whole-number text here, unlike the float parse in
						// calculate_rate_specific_v4.
						int items = Integer.parseInt(tag_item);
						
						float _value_box = 0;
						
						if (items == 1){
							_value_box = value_box_initial;
						}else{
							_value_box = items * value_box;
						}
						
						// No minimum insurance applies on this path, and the larger of insurance
						// and box value is charged as before.
						float total_insurance = (Float.parseFloat(value_declared_valuetake) * insurance) / 100;
						float _insurance_additional_value = _value_box;
						
						if(total_insurance > _value_box){
							_insurance_additional_value = total_insurance;
						}
						
						float send_valueothers = Float.parseFloat(value_value_otherstake);
						
						// Unlike calculate_rate_specific_v4, this total adds no door-to-door
						// value.
						float total = total_fees + _insurance_additional_value + danger_value + value_cut + animal_value + cage_value + consigment_note_value + send_valueothers;
						float real_weight = Float.parseFloat(tag_weight_real);
						
						// The amount the typed percent saved: 36900 - 35055 = 1845 in the example
						// above.
						float __d = total_fees_first - total_fees;
						
						total_obj.put("real_weight", real_weight);
						total_obj.put("volume", total_weight_volumen);
						total_obj.put("weight_real", weight_to_invoice);
						total_obj.put("send_length", _tag_length);
						total_obj.put("send_wide", _tag_wide);
						total_obj.put("send_height", _tag_height);
						total_obj.put("conversion_factor", conversion_factor);
						total_obj.put("value_declared_min", value_declared_min);
						total_obj.put("danger_value", danger_value);
						total_obj.put("animal_value", animal_value);
						total_obj.put("cage_value", cage_value);
						total_obj.put("consigment_note_value", consigment_note_value);
						total_obj.put("value_cut", cut_value);
						total_obj.put("percent_discount", percent_discount);
						total_obj.put("value_kilo", value_kilo);
						total_obj.put("value_additional_kilo", value_additional_kilo);
						total_obj.put("total_fees", total_fees);
						total_obj.put("value_by_box", _value_box);
						total_obj.put("total_insurance", total_insurance);
						total_obj.put("total", total);
						total_obj.put("send_valueothers", send_valueothers);
						total_obj.put("value_discount_max", __d);

					}else{
						showAlertmsn("Por favor verifique los datos de Largo, ancho y alto " + _tag_length + " " + _tag_wide + " " + _tag_height);
					}
					
				}else{
					showAlertmsn("El factor de conversion es "+conversion_factor+", es necesario verificar para continuar");
				}
				
			}
		}catch(Exception e){
			 // Any exception from the pricing step is shown as its text in an alert.
			 showAlertmsn(""+e);
		}

		return total_obj;
		
	}
	
	/**
	 * Returns the conversion factor text for a transport type, or "0" when no row has that id.
	 */
	private String get_type_transport_conversion_factor(String id){
		type_transport type_transport = new type_transport(this);
		String conversion_factor = "0";
		type_transport.open();
		
		Cursor c = type_transport.fetchAll(
				new String[]{"conversion_factor"},
				"id = "+sqlLiteral(id),
				null
			);
		if (c.moveToFirst()) {
			conversion_factor= c.getString(c.getColumnIndex("conversion_factor"));
			type_transport.close();
			c.close();
		}else{
			type_transport.close();
			c.close();
		}
		return conversion_factor;
	}
	
	// gps
	private class MyLocationListener implements LocationListener {

    	@SuppressLint("InlinedApi")
        public void onLocationChanged(Location location) {
        	// Only fixes with a reported accuracy above 0 and up to 50 metres are handled; their
        	// position, accuracy, time and altitude are gathered into a ContentValues.
        	if(location.getAccuracy() <= 50 && location.getAccuracy() > 0){
        		try{
        			ContentValues values = new ContentValues();
        			values.put("gpslatitude",location.getLatitude());
        			values.put("gpslongitude",location.getLongitude());
        			values.put("gpsaccuracy", location.getAccuracy());
        			values.put("gpstime", location.getTime());
            		values.put("gpsaltitude",location.getAltitude());
        		}catch(Exception e){
        		}
        	}
        }

        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        public void onProviderEnabled(String s) {
        }

        public void onProviderDisabled(String s) {
        }

    }
		

}
