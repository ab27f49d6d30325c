/*
 * Shows one pickup request from the local database, chosen by the "id" intent extra, together with
 * its open tags, and lets the user close the request only when it has no tags. onCreate does all
 * the work in a fixed order: it checks GPS, registers a location listener, makes sure a folder on
 * external storage exists, and only then builds the screen by adding views one by one to a single
 * LinearLayout. Each database helper is opened just before a query and closed right after it.
 * Closing a request goes through closeRequest and ends both this activity and the one held in
 * AddCloseRequest_s. onDestroy removes the location updates that onCreate registered.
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

public class CloseRequest_s extends Activity {

	/**
	 * Both flags are set in onCreate and both must be true before any layout is set or any data is
	 * read; if either is false the activity stays blank.
	 */
	boolean sdcard = false;
	boolean success = false;

	/**
	 * Because this flag is static, every instance of this activity in the process shares it;
	 * onCreate sets it to true once storage is ready and onDestroy sets it back to false.
	 */
	static boolean activity_is_create = false;
	/**
	 * Stays empty until the storage folder exists, then holds that folder's path ending in a
	 * separator.
	 */
	private static String rootpath = "";

	/**
	 * Assigned at the very start of onCreate, so it refers to the most recently created instance
	 * of this activity.
	 */
	public static Activity CloseRequest_s_2 = null;

	/**
	 * The helpers are built at field initialisation with this as context, before onCreate runs;
	 * each query opens its helper and closes it again right after.
	 */
	postal postal = new postal(this);
	request request = new request(this);
	imageModel conn_image = new imageModel(this);
	city city = new city(this);
	identification_type identification_type = new identification_type(this);
	tag tag = new tag(this);

	// GPS Minimum time in milliseconds between updates
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;

	// GPS Minimum distance in meters between updates
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;

	/**
	 * Set in onCreate and set to null again by removeListeners.
	 */
	protected LocationManager locationManager;

	/**
	 * Holds the one listener instance, so removeListeners can unregister exactly the object that
	 * was registered.
	 */
	private LocationListener MyLocationListener;

	/**
	 * Comes from the "id" intent extra and appears, escaped, in every WHERE clause for the
	 * request, its tags and its images.
	 */
	String id;
	String request_id;

	String type_state_request_name;
	String type_service_name;
	String user_name;
	String dependence_name;
	String client_name;
	String client_address;
	String client_contact;
	String client_mobile;
	String datetime_in;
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
	String vehicle_name;
	String driver_name;

	String image_id;
	String account;
	String user_id;

	String dateTimeI;

	String data_tag_id = null;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Location updates keep arriving until removeUpdates is called, so the listener is removed
		// here when the activity is destroyed.
		removeListeners();
		if (activity_is_create == true) {
			activity_is_create = false;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// Portrait is requested before super.onCreate, which keeps the dynamically built view tree
		// from being rebuilt on rotation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The static reference is set before any check, so it is assigned even when storage or the
		// extras are missing and nothing is shown.
		CloseRequest_s_2 = this;

		super.onCreate(savedInstanceState);

		// GPS TRACKER
		GPSTracker gps = new GPSTracker(this);
		// Se verifica el GPS, si no esta encendido te envia las configuraciones
		if (!gps.canGetLocation()) {
			// GoTo Configuration
			gps.showSettingsAlert();
		}

		// The network provider is preferred. GPS is used only when the network provider is
		// disabled, and if both are disabled no updates are registered at all. Updates arrive at
		// most once every 1000 ms and after at least 1 m of movement.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();

		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		} else {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
			}
		}

		// sdcard
		String state = Environment.getExternalStorageState();
		// Only a mounted external storage counts. In any other state both flags stay false and the
		// rest of onCreate is skipped.
		if ( Environment.MEDIA_MOUNTED.equals(state) ) {
			sdcard = true;

			// The folder sits directly under the external storage root; mkdir creates just this
			// last level and returns false on failure, which leaves success false.
			File rootdir = new File(Environment.getExternalStorageDirectory() + File.separator + "fivepostal");

			if ( rootdir.exists() ) {
				success = true;
			} else {
				success =  rootdir.mkdir();
			}
			if (success) {
				rootpath = rootdir.toString() + File.separator;
			}
		}

		// If either flag is false nothing below runs, so no layout is set and the screen stays
		// empty.
		if ( sdcard && success ) {
			activity_is_create = true;

			Bundle extras = getIntent().getExtras();
			// Without extras the layout is never set and no data is read.
			if (extras != null) {
				id = extras.getString( "id" );
				
				postal.open();
				// The postal count, called with a null condition, is the gate for showing
				// anything: when it is zero the alert at the end is shown in place of the layout.
				Integer counted_postal = postal.count(null);
				postal.close();
				
				if (counted_postal > 0) {
					// The layout must contain the detail_process LinearLayout and a TabHost with
					// android.R.id.tabhost and R.id.tab1, because all three are looked up below.
					setContentView(R.layout.layout_24);

					ActionBar ab = this.getActionBar();
					ab.setDisplayHomeAsUpEnabled( true );

					// This resource string is put into the first heading, "Información de <dots>:
					// ".
					String dots = getResources().getString( R.string.dotsinglerequest );

					LinearLayout DetailProcess = (LinearLayout) findViewById( R.id.detail_process );

					request.open();
					// sqlEscapeString wraps the id in single quotes and doubles any quote inside
					// it, so the value is compared as a string literal. Only the first row of the
					// cursor is read.
					Cursor c = request.fetchAll( new String[] { "id", "type_state_request_name", "type_service_name", "user_name", "dependence_name", "datetime_in", "client_name", "client_address", "client_contact", "client_mobile", "datetime_in", "datetime_now", "date_request", "address_collection", "observation_collection", "city_name", "description", "enabled_name", "type_vehicle_name", "weight", "datetimerequest", "name", "contact", "files", "additional_service", "phone", "electronic_invoice", "vehicle_name", "driver_name", "local_state", "countedImages" }, "id=" + DatabaseUtils.sqlEscapeString( id ), null );
					// When no request row matches, the detail block is skipped, but the warning,
					// the tag list or close button, and the tab are still built.
					if ( c.moveToFirst() ){
						String stateLocal = c.getString( c.getColumnIndex( "local_state" ) );
						if ( stateLocal.equals( "0" ) ) {

						} else if( stateLocal.equals( "2" ) ) {

						}

						// Each column is copied into its field before display; the fields are read
						// only by the views built right after.
						request_id = c.getString( c.getColumnIndex( "id" ) );
						request_id = c.getString( c.getColumnIndex( "id" ) );
						type_state_request_name = c.getString( c.getColumnIndex( "type_state_request_name" ) );
						type_service_name = c.getString( c.getColumnIndex( "type_service_name" ) );
						user_name = c.getString( c.getColumnIndex( "user_name" ) );
						dependence_name = c.getString( c.getColumnIndex( "dependence_name" ) );
						client_name = c.getString( c.getColumnIndex( "client_name" ) );
						client_address = c.getString( c.getColumnIndex( "client_address" ) );
						client_contact = c.getString( c.getColumnIndex( "client_contact" ) );
						client_mobile = c.getString( c.getColumnIndex( "client_mobile" ) );
						datetime_in = c.getString( c.getColumnIndex( "datetime_in" ) );
						datetime_now = c.getString( c.getColumnIndex( "datetime_now" ) );
						date_request = c.getString( c.getColumnIndex( "date_request" ) );
						address_collection = c.getString( c.getColumnIndex( "address_collection" ) );
						observation_collection = c.getString( c.getColumnIndex( "observation_collection" ) );
						city_name = c.getString( c.getColumnIndex( "city_name" ) );
						description = c.getString( c.getColumnIndex( "description" ) );
						enabled_name = c.getString( c.getColumnIndex( "enabled_name" ) );
						type_vehicle_name = c.getString( c.getColumnIndex( "type_vehicle_name" ) );
						weight = c.getString( c.getColumnIndex( "weight" ) );
						datetimerequest = c.getString( c.getColumnIndex( "datetimerequest" ) );
						name = c.getString( c.getColumnIndex( "name" ) );
						contact = c.getString( c.getColumnIndex( "contact" ) );
						files = c.getString( c.getColumnIndex( "files" ) );
						additional_service = c.getString( c.getColumnIndex( "additional_service" ) );
						phone = c.getString( c.getColumnIndex( "phone" ) );
						electronic_invoice = c.getString( c.getColumnIndex( "electronic_invoice" ) );
						vehicle_name = c.getString( c.getColumnIndex( "vehicle_name" ) );
						driver_name = c.getString( c.getColumnIndex( "driver_name" ) );

						// Every line follows the same steps: a new TextView, its text, a text
						// appearance, the blue colour, then addView. The order of the addView
						// calls is the order on screen.
						TextView titleProcess= new TextView(this);
						titleProcess.setText( "Información de " + dots + ": " );
						// setTextAppearance applies the style's own text colour, so setTextColor
						// has to come after it; in the other order the style colour would win.
						titleProcess.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_WindowTitle );
						titleProcess.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(titleProcess);

						TextView detailRequest= new TextView(this);
						detailRequest.setText( "Solicitud: " + request_id );
						detailRequest.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailRequest.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailRequest);

						TextView detailstaterequest= new TextView(this);
						detailstaterequest.setText( "Estado: " + type_state_request_name );
						detailstaterequest.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailstaterequest.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailstaterequest);

						TextView detailservicename= new TextView(this);
						detailservicename.setText( "Servicio: " + type_service_name );
						detailservicename.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailservicename.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailservicename);

						TextView detailusername= new TextView(this);
						detailusername.setText( "Usuario: " + user_name );
						detailusername.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailusername.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailusername);

						TextView detaildependence= new TextView(this);
						detaildependence.setText( "Sucursal: " + dependence_name );
						detaildependence.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detaildependence.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detaildependence);

						TextView detaildatetimein= new TextView(this);
						// The creation date shown here is datetime_in, not datetime_now.
						detaildatetimein.setText( "Fecha creación: " + datetime_in );
						detaildatetimein.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detaildatetimein.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detaildatetimein);

						/** Separador **/
						View rulerone = new View(this);
						// The divider is a plain View that spans the full width and is 2 pixels
						// tall, since LayoutParams sizes are in pixels.
						rulerone.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 2 ) );
						rulerone.setBackgroundColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(rulerone);

						TextView titlecustomer= new TextView(this);
						titlecustomer.setText( "Datos de cliente: " );
						titlecustomer.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_WindowTitle );
						titlecustomer.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(titlecustomer);

						TextView detailclientname= new TextView(this);
						detailclientname.setText( "Nombre: " + client_name );
						detailclientname.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailclientname.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailclientname);

						TextView detailclientaddress= new TextView(this);
						detailclientaddress.setText( "Dirección: " + client_address );
						detailclientaddress.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailclientaddress.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailclientaddress);

						TextView detailclientcontact= new TextView(this);
						detailclientcontact.setText( "Contacto: " + client_contact );
						detailclientcontact.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailclientcontact.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailclientcontact);

						TextView detailclientmobile= new TextView(this);
						detailclientmobile.setText( "Teléfono: " + client_mobile );
						detailclientmobile.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailclientmobile.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailclientmobile);

						/** Separador **/
						View rulertwo = new View(this);
						rulertwo.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 2 ) );
						rulertwo.setBackgroundColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(rulertwo);

						TextView titlerequest= new TextView(this);
						titlerequest.setText( "Datos de recogida: " );
						titlerequest.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_WindowTitle );
						titlerequest.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(titlerequest);

						TextView detaildaterequest= new TextView(this);
						// The pickup date label shows datetimerequest, not date_request.
						detaildaterequest.setText( "Fecha de recolección: " + datetimerequest );
						detaildaterequest.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detaildaterequest.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detaildaterequest);

						TextView detailaddress= new TextView(this);
						detailaddress.setText( "Dirección: " + address_collection );
						detailaddress.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailaddress.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailaddress);

						TextView detailobservationaddress= new TextView(this);
						// The collection observation and the city name are shown without labels,
						// under the address.
						detailobservationaddress.setText( observation_collection );
						detailobservationaddress.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailobservationaddress.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailobservationaddress);

						TextView detailcityname= new TextView(this);
						detailcityname.setText( city_name );
						detailcityname.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailcityname.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailcityname);

						TextView detailobservation= new TextView(this);
						detailobservation.setText( "Observaciones: " + description );
						detailobservation.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailobservation.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailobservation);

						TextView detailtypevehicle= new TextView(this);
						detailtypevehicle.setText( "Tipo de vehículo: " + type_vehicle_name );
						detailtypevehicle.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailtypevehicle.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailtypevehicle);

						TextView detailweight= new TextView(this);
						detailweight.setText( "Peso: " + weight );
						detailweight.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailweight.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailweight);

						TextView detailname= new TextView(this);
						detailname.setText( "Nombre: " + name );
						detailname.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailname.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailname);

						TextView detailcontact= new TextView(this);
						detailcontact.setText( "Contacto: " + contact );
						detailcontact.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailcontact.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailcontact);

						TextView detailphone= new TextView(this);
						detailphone.setText( "Teléfono: " + phone );
						detailphone.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						detailphone.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(detailphone);
					}
					// The cursor is closed before its helper so the helper can close its database
					// cleanly.
					c.close();
					request.close();

					View ruler3 = new View(this);
					ruler3.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 2 ) );
					ruler3.setBackgroundColor( Color.parseColor( "#00348c" ) );
					DetailProcess.addView(ruler3);

					TextView space5= new TextView(this);
					space5.setText( "\n" );
					space5.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Widget_Button );
					space5.setTextColor( Color.parseColor( "#00348c" ) );
					DetailProcess.addView(space5);

					TextView space5_message= new TextView(this);
					// This warning is added whatever the tag count is; it comes before either the
					// tag list or the close button.
					space5_message.setText( "PARA PODER CERRAR ESTA SOLICITUD NO PUEDE TENER GUIAS ASOCIADAS" );
					space5_message.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_WindowTitle );
					space5_message.setTextColor( Color.parseColor( "#ffc107" ) );
					DetailProcess.addView(space5_message);

					TextView space5_1= new TextView(this);
					space5_1.setText( "\n" );
					space5_1.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Widget_Button );
					space5_1.setTextColor( Color.parseColor( "#00348c" ) );
					DetailProcess.addView(space5_1);

					tag.open();
					// Only tags with localstate = 0 are counted here, while the button handler
					// below counts every tag of the request. For example, with two tags, one at
					// localstate 0 and one at 1, this count is 1, so the list is shown and there
					// is no button. With both at localstate 1 this count is 0 and the button
					// appears, but clicking it counts 2 and reports two tags.
					Integer countedtag = tag.count( "request_id = " + DatabaseUtils.sqlEscapeString( id ) + " AND localstate = 0" );
					tag.close();

					if (countedtag > 0) {
						TextView titleProcess= new TextView(this);
						titleProcess.setText( "Guias creadas " + countedtag + ": " );
						titleProcess.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_WindowTitle );
						titleProcess.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(titleProcess);
						
						// Numbering for the list starts at 1 and goes up by one per tag row.
						int counted_tag = 1;

						tag.open();
						// The correlated subqueries turn city and identification-type ids into
						// names within the same query. fullname joins four name parts with spaces,
						// and because SQLite's || yields NULL when any part is NULL, one missing
						// part makes the whole name null.
						Cursor c_tag = tag.fetchAll( new String[] { "id", "tag_id", "request_id", "localstate", "origin", "(SELECT city.name FROM city WHERE city.id = tag.origin) as origin_name", "sender_identification", "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name", "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name", "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname", "sender_address", "(SELECT city.name FROM city WHERE city.id = tag.sender_address_city_id) as sender_address_city_name", "sender_contact", "sender_mail", "sender_mobile", "sender", "destiny", "invoice", "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name" }, "request_id = " + DatabaseUtils.sqlEscapeString( id ) + " AND localstate = 0", null );
						if ( c_tag.moveToFirst() ){
							do{

								// Every column is read, but only the sender name, sender address,
								// origin, tag_id, destination name and invoice are put on screen.
								String tag_id = c_tag.getString( c_tag.getColumnIndex( "id" ) );
								String tag_tag_id = c_tag.getString( c_tag.getColumnIndex( "tag_id" ) );
								String tag_request_id = c_tag.getString( c_tag.getColumnIndex( "request_id" ) );
								String tag_localstate = c_tag.getString( c_tag.getColumnIndex( "localstate" ) );
								String origin_name = c_tag.getString( c_tag.getColumnIndex( "origin_name" ) );
								String sender_identification = c_tag.getString( c_tag.getColumnIndex( "identification_type_name" ) );
								String sender_identification_city_name = c_tag.getString( c_tag.getColumnIndex( "sender_identification_city_name" ) );
								String full_sender_name = c_tag.getString( c_tag.getColumnIndex( "fullname" ) );
								String tag_sender_address = c_tag.getString( c_tag.getColumnIndex( "sender_address" ) );
								String sender_address_city_name = c_tag.getString( c_tag.getColumnIndex( "sender_address_city_name" ) );
								String tag_sender_contact = c_tag.getString( c_tag.getColumnIndex( "sender_contact" ) );
								String tag_sender_mail = c_tag.getString( c_tag.getColumnIndex( "sender_mail" ) );
								String tag_sender_mobile = c_tag.getString( c_tag.getColumnIndex( "sender_mobile" ) );
								String tag_sender = c_tag.getString( c_tag.getColumnIndex( "sender" ) );
								String destiny = c_tag.getString( c_tag.getColumnIndex( "destiny" ) );
								String destiny_name = c_tag.getString( c_tag.getColumnIndex( "destiny_name" ) );
								String invoice = c_tag.getString( c_tag.getColumnIndex( "invoice" ) );

								View ruler5 = new View(this);
								ruler5.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 2 ) );
								ruler5.setBackgroundColor( Color.parseColor( "#00348c" ) );
								DetailProcess.addView(ruler5);

								TextView space8= new TextView(this);
								space8.setText( "\n" );
								space8.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
								space8.setTextColor( Color.parseColor( "#00348c" ) );
								DetailProcess.addView(space8);

								TextView tvname= new TextView(this);
								// Shown as the list number, a dot, then the full sender name, for
								// example "2. " followed by the name.
								tvname.setText( counted_tag + ". " + full_sender_name );
								tvname.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
								tvname.setTextColor( Color.parseColor( "#00348c" ) );
								DetailProcess.addView(tvname);

								TextView tvaddress= new TextView(this);
								tvaddress.setText( tag_sender_address );
								tvaddress.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
								tvaddress.setTextColor( Color.parseColor( "#00348c" ) );
								DetailProcess.addView(tvaddress);

								TextView tvorigin= new TextView(this);
								tvorigin.setText( origin_name );
								tvorigin.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
								tvorigin.setTextColor( Color.parseColor( "#00348c" ) );
								DetailProcess.addView(tvorigin);

								TextView tvtagid= new TextView(this);
								tvtagid.setText( tag_tag_id );
								tvtagid.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
								tvtagid.setTextColor( Color.parseColor( "#00348c" ) );
								DetailProcess.addView(tvtagid);

								TextView tvtagdestiny= new TextView(this);
								tvtagdestiny.setText( destiny_name );
								tvtagdestiny.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
								tvtagdestiny.setTextColor( Color.parseColor( "#00348c" ) );
								DetailProcess.addView(tvtagdestiny);

								TextView tvinvoice= new TextView(this);
								tvinvoice.setText( "Factura: " + invoice );
								tvinvoice.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
								tvinvoice.setTextColor( Color.parseColor( "#00348c" ) );
								DetailProcess.addView(tvinvoice);
								
								// A fresh image helper is created for each tag row.
								image_tag image = new image_tag(this);

								image.open();
								// Images are matched with process_id equal to this request's id
								// and request_id equal to the tag's tag_id column, not the tag
								// row's own id.
								Integer counted_image = image.count( "process_id = " + DatabaseUtils.sqlEscapeString( id ) + " AND request_id = " + DatabaseUtils.sqlEscapeString( tag_tag_id ) );
								image.close();

								// Counting first means the image cursor is opened only when there
								// is at least one matching row.
								if (counted_image > 0) {
									image.open();
									Cursor c_image = image.fetchAll( new String[] { "id", "user_id", "process_id", "request_id", "account", "step", "path", "gpstime", "datetime" }, "process_id = " + DatabaseUtils.sqlEscapeString( id ) + " AND request_id = " + DatabaseUtils.sqlEscapeString( tag_tag_id ), null );
									if ( c_image.moveToFirst() ){
										do{

											String im_id = c_image.getString( c_image.getColumnIndex( "id" ) );
											String im_process_id = c_image.getString( c_image.getColumnIndex( "process_id" ) );
											String im_request_id = c_image.getString( c_image.getColumnIndex( "request_id" ) );
											String im_path = c_image.getString( c_image.getColumnIndex( "path" ) );
											String im_step = c_image.getString( c_image.getColumnIndex( "step" ) );

											// Images whose file no longer exists are removed from the database
											File file = new File(im_path);
											Boolean exists = file.exists();
											if ( ! exists ) {
												// Each missing file leads to its own deleteImage
												// call, so several missing images produce several
												// toasts.
												this.deleteImage( im_id, im_path, im_step );
											}

										} while( c_image.moveToNext() );
									}
									c_image.close();
									image.close();
								}

								TextView space10 = new TextView(this);
								space10.setText( "\n" );
								space10.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
								space10.setTextColor( Color.parseColor( "#00348c" ) );
								DetailProcess.addView(space10);

								View ruler6 = new View(this);
								ruler6.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 2 ) );
								ruler6.setBackgroundColor( Color.parseColor( "#00348c" ) );
								DetailProcess.addView(ruler6);
								
								// The number goes up at the end of each pass, so the next tag gets
								// the next list number.
								counted_tag++;
								
							}while( c_tag.moveToNext() );
						}
						c_tag.close();
						tag.close();

					} else {
						/* Boton para cerrar la solicitud */
						Button btn_close = new Button(this);
						btn_close.setText( "Confirmar cerrar solicitud" );
						btn_close.setTextSize( 20 );
						btn_close.setTextColor( Color.parseColor("#ffffff") );
						btn_close.setBackgroundColor( Color.parseColor("#ffc107") );
						btn_close.setClickable( true );
						btn_close.setFocusable( true );
						btn_close.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
						DetailProcess.addView( btn_close );
						btn_close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									request.open();
									// The request must exist exactly once. With zero or several
									// matching rows the click does nothing and shows no message.
									int countedequest = request.count("id = " + DatabaseUtils.sqlEscapeString( id ));
									request.close();

									if( countedequest == 1 ) {
										
										tag.open();
										// This count ignores localstate, so any tag of the
										// request, open or not, blocks closing.
										int counted_tag = tag.count("request_id = " + DatabaseUtils.sqlEscapeString( id ) );
										tag.close();
										
										if ( counted_tag == 0 ) {
											// On success the activity held in
											// AddCloseRequest_s.AddCloseRequest_s is finished
											// first and then this one, so both screens go away
											// together.
											if( closeRequest( id ) ) {
												AddCloseRequest_s.AddCloseRequest_s.finish();
												finish();
											} else {
												showAlertmsn( "No se pudo cerrar la orden" );
											}

										} else {
											// The message gives the request id and the full tag
											// count, for example "Parece que la orden 7 tiene 2
											// guias".
											showAlertmsn( "Parece que la orden " + id + " tiene " + counted_tag + " guias" );
										}
									}

								} catch( ActivityNotFoundException ex ) {
									showAlertmsn( "Ocurrio un error " + ex );
								}
							}
						});

						TextView space6= new TextView(this);
						space6.setText( "\n" );
						space6.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						space6.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(space6);

						View ruler4 = new View(this);
						ruler4.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 2 ) );
						ruler4.setBackgroundColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(ruler4);

						TextView space7= new TextView(this);
						space7.setText( "\n" );
						space7.setTextAppearance( this, android.R.style.TextAppearance_DeviceDefault_Small );
						space7.setTextColor( Color.parseColor( "#00348c" ) );
						DetailProcess.addView(space7);
					}

					getResources();
					// A TabHost found with findViewById needs setup() before addTab. A single tab
					// is added, showing the tab1 view that holds the detail block.
					TabHost tabs = (TabHost)findViewById( android.R.id.tabhost );
					tabs.setup();
					TabHost.TabSpec spec = tabs.newTabSpec( "mitab2" );
					spec.setContent( R.id.tab1 );
					spec.setIndicator( "Información de solicitud (S)" );
					tabs.addTab(spec);
					
				} else {
					// Shown when the postal count is zero; no layout is set, so the dialog appears
					// over an empty activity.
					showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquierda\ny toque la opción Sincronizar");
				}
			}
		}
	}

	/**
	 * Writes local_state "1" and type_state_request_id "10" through request.update for the given
	 * id. The result is true whenever update returns without an ActivityNotFoundException,
	 * whatever the number of rows changed; that exception shows an alert and gives false.
	 */
	private boolean closeRequest( String id ) {
		boolean result = false;
		try {
			ContentValues valuescreaterequest = new ContentValues();
			valuescreaterequest.put( "local_state", "1" );
			valuescreaterequest.put( "type_state_request_id", "10" );

			request.open();
			request.update( valuescreaterequest, id );
			request.close();

			result = true;
		} catch( ActivityNotFoundException ex ) {
			showAlertmsn( "No se cerro la orden " + ex );
			result = false;
		}
		return result;
	}
	
	/**
	 * Builds and shows a dialog with the message and one OK button that dismisses it. show()
	 * returns at once, so code after a call keeps running.
	 */
	public void showAlertmsn( String message ) {
		AlertDialog.Builder ad = new AlertDialog.Builder( this );
		ad.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage( message );
		ad.show();
	}

	/**
	 * Can be called more than once: after the first call locationManager is null, so both checks
	 * fail and nothing happens.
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
	 * Handles fixes from whichever provider onCreate registered. A fix goes on only if its
	 * accuracy is above 0 and at most 50 m: 35 m passes, while 80 m, and 0 (which Android reports
	 * when a fix has no accuracy), are ignored. Latitude, longitude, accuracy, time and altitude
	 * of an accepted fix are put into a ContentValues inside a try whose exceptions are swallowed.
	 */
	private class MyLocationListener implements LocationListener {

		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
			if( location.getAccuracy() <= 50 && location.getAccuracy() > 0 ) {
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

		/**
		 * LocationListener requires these callbacks. They do nothing here, so turning a provider
		 * off or on neither changes nor re-registers the listener.
		 */
		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}
	
	/**
	 * Returns the zero-based position of the city whose id equals city_id, in the order fetchAll
	 * returns rows, or null when none matches. The scan does not stop at a match, so with
	 * duplicate ids the last one wins. For example, with ids "5", "9", "12" and city_id "9", the
	 * result is 1.
	 */
	private Integer get_city_position( String city_id ) {
		Integer identification = null;
		int counted_data_city = 0;
		
		/* Ciudades */
		city city = new city(this);
		// A local helper named city hides the field of the same name and is opened and closed
		// inside this method.
		city.open();
		Cursor c_data_city = city.fetchAll( new String[] { "id", "name", "state_name" }, null, null ); 
		if ( c_data_city.moveToFirst() ){
			do{
				String id = c_data_city.getString( c_data_city.getColumnIndex( "id" ) );
				if ( city_id.equals( id ) ) {
					identification = counted_data_city;
				}
				counted_data_city++;
			}while( c_data_city.moveToNext() );
		}
		c_data_city.close();
		city.close();
		
		return identification;
	}
	
	/**
	 * Same position lookup as get_city_position, over identification types: a zero-based index in
	 * fetchAll order, the last match on duplicates, and null when nothing matches.
	 */
	private Integer get_identification_type_position( String identification_type_id ) {
		Integer identification = null;
		int counted_data_identification_type = 0;
		
		identification_type identification_type = new identification_type( this );
		identification_type.open();
		Cursor c_data_identification_type = identification_type.fetchAll( new String[] { "id", "name" }, null, null ); 
		if ( c_data_identification_type.moveToFirst() ){
			do{
				String id = c_data_identification_type.getString( c_data_identification_type.getColumnIndex( "id" ) );
				if ( identification_type_id.equals( id ) ) {
					identification = counted_data_identification_type;
				}
				counted_data_identification_type++;
			}while( c_data_identification_type.moveToNext() );
		}
		c_data_identification_type.close();
		identification_type.close();
		
		return identification;
	}
	
	/**
	 * Deletes image rows matching id, path and step together, with each value escaped as a string
	 * literal. The toast is shown after every call, even if no row matched.
	 */
	private void deleteImage( String id, String path, String step ) {
		
		image_tag image = new image_tag( this );
		
		image.open();
		image.deleteByCondition( "id=" + DatabaseUtils.sqlEscapeString( id ) + " AND path=" + DatabaseUtils.sqlEscapeString( path ) + " AND step = " + DatabaseUtils.sqlEscapeString( step ) );
		image.close();
		Toast.makeText( this, "Se elimina imágen en basae de datos que el usuario intento tomar", Toast.LENGTH_LONG ).show();
	}
}
