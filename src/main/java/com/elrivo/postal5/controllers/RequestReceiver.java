/*
 * Builds, at run time, a form for entering or editing the receiver data of one tag row in the
 * local database, and writes what is entered back into that row. onCreate first needs mounted
 * external storage, intent extras and at least one postal row and one matching tag row. It then
 * loads the tag, fills two spinners from the city and identification_type tables, and adds six
 * text fields, prefilled when the tag already has a receiver. The save button reads those views by
 * their numeric ids into fields, checks them and asks for confirmation. saveData then uses those
 * fields, so it only runs after that click handler. A location listener is registered in onCreate
 * and removed in onDestroy through removeListeners.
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
import android.content.res.Resources;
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

public class RequestReceiver extends Activity
{
	
	/**
	 * Passed to requestLocationUpdates as the minimum distance in meters (1) and the minimum time
	 * in milliseconds (1000) between updates.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; 
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	/**
	 * Created in onCreate and registered with one provider, then unregistered in removeListeners.
	 */
	private LocationListener MyLocationListener;
	protected LocationManager locationManager;

	String user_name;
	String driver_name;
	String vehicle_name;
	String dependence_name;
	String enabled_name;

	/**
	 * Static handle to the most recently created instance, set at the very start of onCreate.
	 */
	public static Activity RequestReceiverController;
	/**
	 * Static, so it is shared by every instance; it becomes true only after the storage checks
	 * pass and is reset in onDestroy.
	 */
	static boolean activity_is_create = false;
	
	/**
	 * Static; it stays empty unless the external folder exists or was created, and then ends with
	 * a slash.
	 */
	private static String rootpath = "" ;
	/**
	 * Both flags gate the whole form: the layout is only set when the media is mounted and the
	 * folder exists or was made.
	 */
	boolean sdcard = false;
	boolean success = false;
	
	String id;
	String d_id;
	String d_tag_id;
	String d_request_id;
	String idtag;
	String request_id;
	String tag_id;

    String type_service_name;
    String type_vehicle_name;
    String type_state_request_name;

	
	postal postal = new postal(this);
	request request = new request(this);
	imageModel conn_image = new imageModel(this);
	city city = new city(this);
	identification_type identification_type = new identification_type(this);
	tag tag = new tag(this);

	String client_name;
	String address_collection;
	String client_contact;
	String client_mail;
	String client_mobile;
	String client_address;

	String client_identification;
	String client_last_name;
	String client_last_name_two;
	String client_first_name;
	String client_first_name_two;
	String observation_collection;
	String additional_service;
	String electronic_invoice;
	String account;
	String description;
	String weight;
	String phone;
	String date_request;
	String contact;
	String id_tag;
	String name;

	String receiver_mobile;
	String receiver_contact;
	String receiver_mail;

	String files;
	String receiver;

	String datetimerequest;
	String city_id;
	String city_name;
	String identification_type_id;
	String receiver_name;
	String receiver_address;
	String receiver_identification;
	String destiny_select_id;
	String destiny_select_name;
	String identification_type_select_id;
	String identification_type_select_name;

	String datetime_now;
	
	String sender_address_city_select_id;
	String sender_address_city_select_name;
	
	String client_identification_type_id;
	String client_identification_city_id;
	String client_address_city_id;

    String origin_select_id;
    String origin_select_name;
    String identification_city_select_id;
    String identification_city_select_name;

    /**
     * Spinner indexes found by the position helpers; they stay null for a tag without a stored
     * receiver.
     */
    Integer position_city;
    Integer position_identification_type;

    Integer position_identification_city;
    Integer position_address_city;

    String identification_type_name;
	
	ArrayList<String> spinnerArraycity = null;
	Spinner spinnercity;
	
	ArrayList<String> spinnerArrayidentification_type = null;
	Spinner spinneridentification_type;
	
	ArrayList<String> spinnerArrayidentification_city = null;
	Spinner spinneridentification_city;

	ArrayList<String> spinnerArrayaddress_city = null;
	Spinner spinneraddress_city;

	EditText agree_identification;
	EditText agree_first_name;
	EditText agree_first_name_two;
	EditText agree_last_name;
	EditText agree_last_name_two;
	EditText agree_address;
	EditText agree_contact;
	EditText agree_mail;
	EditText agree_mobile;

	/**
	 * Filled by the save button's click handler from the text fields; saveData reads them, so they
	 * hold data only after a click.
	 */
	String identificationtake;
	String first_nametake;
	String first_name_twotake;
	String last_nametake;
	String last_name_twotake;
	String addresstake;
	String contacttake;
	String mailtake;
	String mobiletake;
	String nametake;
	
	/**
	 * Switched to true and "Editar" when the tag already has receiver = '1'; otherwise the button
	 * keeps the "Guardar" label.
	 */
	boolean is_editable = false;
	String name_button = "Guardar";

	/**
	 * Tag code from the intent extras; every tag query filters on it through sqlLiteral.
	 */
	String data_tag_id = null;
	String edit;
	
	/**
	 * Set once when the form is built and written unchanged by saveData, while dateTimeO is taken
	 * at save time.
	 */
	String dateTimeI;
	String datetime_in;
	
	@Override
	public void onResume()
	{
        super.onResume();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops location updates when the activity goes away, so the listener does not outlive it.
		removeListeners();
		if(activity_is_create)
		{
			activity_is_create = false;
		}
	}
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Locks the screen to portrait before the form is built, so rotation does not recreate the
		// activity and rebuild the form.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		RequestReceiverController = this;
		super.onCreate(savedInstanceState);
        
		// When canGetLocation is false, the tracker is asked to show its settings alert, and the
		// form is still built.
		GPSTracker gps = new GPSTracker(this);
		
		if(!gps.canGetLocation())
		{
			gps.showSettingsAlert();
		}
		
		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		// The network provider is preferred; GPS is only registered when the network provider is
		// off, and never both.
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
		{
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,MyLocationListener);
		}
		else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}
		
		// Only the mounted state counts; any other state leaves sdcard false and the form is never
		// built.
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			sdcard = true;
			// We can read and write the media
			File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
			if (folder.exists())
			{
				success = true;
			}
			else
			{
				// mkdir creates just the last folder level and returns false on failure, which
				// leaves rootpath empty and skips the form.
				success = folder.mkdir();
			}
			if (success)
			{
				rootpath = folder.toString()+"/";
			}
		}
		
		if(this.sdcard && this.success)
		{
			activity_is_create = true;
			
			Bundle extras = getIntent().getExtras();
			// Without extras the layout is never set, so the activity shows nothing.
			if(extras != null)
			{
				id = extras.getString("id");
				data_tag_id = extras.getString("data_tag_id");
				edit = extras.getString("edit");
				id_tag = extras.getString("id_tag");
				

		    	// Recall layout view
				setContentView(R.layout.layout_24);
				getActionBar().setDisplayHomeAsUpEnabled(true);
				
				String dotsingle = getResources().getString(R.string.dotsingle);
				
	    		// Layout options
				LinearLayout DetailProcess= (LinearLayout)findViewById(R.id.detail_process);
				// FIN layout options
				
				final String datetimeF = "yyyy-MM-dd HH:mm:ss";
				// dateTimeI records when the form was opened and is saved unchanged. The "HH"
				// pattern gives a 24-hour hour, so 15:05:06 stays "15:05:06".
				dateTimeI = DateFormat.format(datetimeF, new Date().getTime()).toString();
				// Validate base data
				postal.open();
				// A count of zero postal rows means nothing has been synced, and only the message
				// in the final else branch is shown.
				final Integer counted_postal = postal.count(null);
				postal.close();

				spinnerArraycity = new ArrayList<String>();
				spinnerArrayidentification_type = new ArrayList<String>();
				
		    	if(counted_postal > 0)
		    	{
							tag.open();
							// The tag code is quoted by sqlLiteral; a null code becomes the
							// literal 'null' and so matches no usual row.
							final Integer counted_tag = tag.count("tag_id = "+sqlLiteral(data_tag_id));
							tag.close();

							if(counted_tag > 0)
							{
								tag.open();
								// verifica si el servicio ya tiene destinatario
								final Integer counted_tag_receiver = tag.count("tag_id = "+sqlLiteral(data_tag_id)+" AND receiver = '1'");
								tag.close();
								if(counted_tag_receiver > 0)
								{
									is_editable = true;
									name_button= "Editar";
								}
								
								// El campo receiver relaciona que se le puede editar el destinatario
								tag.open();
								// The subqueries resolve the destiny city name and the
								// identification type id and name from their own tables; a
								// reference with no matching row gives null.
								Cursor c_tag = tag.fetchAll(new String[] { "id"
										, "tag_id", "request_id"
										, "localstate", "destiny", "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name"
										, "receiver_identification", "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id"
										, "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_name"
										, "receiver_name as receiver_name", "receiver_address as receiver_address", "receiver_contact as receiver_contact", "receiver_mail as receiver_mail", "receiver_mobile as receiver_mobile", "receiver as receiver"}
										, "tag_id = "+sqlLiteral(data_tag_id), null);
								// Only the first matching row is read; when no row matches, every
								// receiver field stays null and the form opens empty.
								if (c_tag.moveToFirst())
								{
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

									// Buscar la posicion de la ciudad
									if(counted_tag_receiver>0)
									{
										this.position_city = this.get_city_position(city_id);
										this.position_identification_type = this.get_identification_type_position(identification_type_id);
									}
								}
								c_tag.close();
								tag.close();
								

								TextView titleProcess = new TextView(this);
								// Concatenating with an empty string prints "null" when the extra
								// was missing.
								titleProcess.setText(""+data_tag_id);
								titleProcess.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					    		titleProcess.setTextColor(Color.parseColor("#00348c"));
					    		DetailProcess.addView(titleProcess);
					    		// start ruler
								final View ruler1 = new View(this);
								ruler1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
								ruler1.setBackgroundColor(Color.parseColor("#00348c"));
								DetailProcess.addView(ruler1);
								// end ruler

								// start city options
								TextView sender_city = new TextView(this);
								sender_city.setText("Ciudad destino");
								sender_city.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
								sender_city.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(sender_city);
								
								city.open();
								// Cities are added in the order the cursor returns them, and
								// get_city_position walks the same query to turn a city id into
								// this index.
								Cursor c_data_city = city.fetchAll(new String[] { "id", "name", "state_name"}, null, null);
								if (c_data_city.moveToFirst())
								{
									do
									{
										String id = c_data_city.getString(c_data_city.getColumnIndex("id"));
										String city_name = c_data_city.getString(c_data_city.getColumnIndex("name"));
										spinnerArraycity.add(city_name);
									}while (c_data_city.moveToNext());
								}
								c_data_city.close();
								city.close();
					    		
						    	spinnercity = new Spinner(this); 
								ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, spinnerArraycity);
								spinnercity.setAdapter(spinnerArrayAdapter);
					    		// Ids 1 to 8 are set by hand on the two spinners and six text
					    		// fields, and the click handler finds the views by these same
					    		// numbers, so both places must change together.
					    		spinnercity.setId(1);
					    		// With city_id "20" and cities ordered 10, 20, 30, position_city
					    		// is 1, so the second entry is preselected.
					    		if(city_id!=null && this.position_city!=null)
					    		{
					    			spinnercity.setSelection(this.position_city);
					    		}
								DetailProcess.addView(spinnercity);
								// end city
								
								// element espacio
								TextView space1 = new TextView(this);
								space1.setText("\n");
								space1.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_Medium);
								space1.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space1);
								// end space
								
								// start identification type
								TextView sender_identification_type = new TextView(this);
								sender_identification_type.setText("Tipo de documento");
								sender_identification_type.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
								sender_identification_type.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(sender_identification_type);
								
								identification_type.open();
								// Types are listed in cursor order, which
								// get_identification_type_position relies on to map a stored type
								// id to a position.
								Cursor c_data_identification_type = identification_type.fetchAll(new String[] { "id", "name"}, null, null);
								if (c_data_identification_type.moveToFirst())
								{
									do
									{
										String id = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
										String identification_type_name = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("name"));
										spinnerArrayidentification_type.add(identification_type_name);
									}while (c_data_identification_type.moveToNext());
								}
								c_data_identification_type.close();
								identification_type.close();
					    		
						    	spinneridentification_type = new Spinner(this); 
								ArrayAdapter<String> spinnerArrayAdapteridentification_type = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, spinnerArrayidentification_type);
								spinneridentification_type.setAdapter(spinnerArrayAdapteridentification_type);
								spinneridentification_type.setId(2);
					    		if(identification_type_id!=null && this.position_identification_type!=null)
					    		{
					    			spinneridentification_type.setSelection(this.position_identification_type);
					    		}
								DetailProcess.addView(spinneridentification_type);
								// end identification type
								
								// element espacio
								TextView space2 = new TextView(this);
								space2.setText("\n");
								space2.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_Medium);
								space2.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space2);
								// end space
								
								// start identification 
								TextView sender_identification = new TextView(this);
								sender_identification.setText("Identificación");
								sender_identification.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					    		sender_identification.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(sender_identification);
					    		
								agree_identification = new EditText(this);
					    		// A number input type brings up a numeric keyboard, so the
					    		// identification is typed as digits.
					    		agree_identification.setInputType(InputType.TYPE_CLASS_NUMBER);
					    		agree_identification.setId(3);
								agree_identification.setHint("Identificación");
								if(receiver_identification != null)
								{
									agree_identification.setText(receiver_identification);
								}
								agree_identification.setTextColor(Color.parseColor("#00348c"));
								agree_identification.setLines(1);
								agree_identification.setSingleLine(true);
								DetailProcess.addView(agree_identification);
								// end identification
								
								// element espacio
								TextView space3 = new TextView(this);
								space3.setText("\n");
								space3.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_Medium);
								space3.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space3);
								// end space 
								
								// start name
								TextView sender_client_first_name = new TextView(this);
								sender_client_first_name.setText("Nombre / razón social");
								sender_client_first_name.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
								sender_client_first_name.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(sender_client_first_name);

								agree_first_name = new EditText(this); 
								agree_first_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
								agree_first_name.setId(4);
								agree_first_name.setHint("Nombre / razón social");
								if(receiver_name != null)
								{
									agree_first_name.setText(receiver_name);
								}
								agree_first_name.setTextColor(Color.parseColor("#00348c"));
								agree_first_name.setLines(1);
								agree_first_name.setSingleLine(true);
								DetailProcess.addView(agree_first_name);
								// end name 
								
								// element espacio
								TextView space4 = new TextView(this);
								space4.setText("\n");
								space4.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_Medium);
								space4.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space4);
								// end space 
								
								/*********** address ***********/
					    		// start address
								TextView sender_client_address = new TextView(this);
								sender_client_address.setText("Dirección");
								sender_client_address.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
								sender_client_address.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(sender_client_address);
								
								agree_address = new EditText(this); 
								agree_address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
								agree_address.setId(5);
								agree_address.setHint("Dirección");
								if(receiver_address != null)
								{
									agree_address.setText(receiver_address);
								}
								agree_address.setTextColor(Color.parseColor("#00348c"));
								agree_address.setLines(1);
								agree_address.setSingleLine(true);
								DetailProcess.addView(agree_address);
								// end address

								// element espacio
								TextView space6 = new TextView(this);
								space6.setText("\n");
								space6.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_Small);
								space6.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space6);
								// end space 
								
					    		//contact
								TextView sender_client_contact = new TextView(this);
								sender_client_contact.setText("Contacto");
								sender_client_contact.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
								sender_client_contact.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(sender_client_contact);
								
								agree_contact = new EditText(this); 
								agree_contact.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
								agree_contact.setId(6);
								agree_contact.setHint("Contacto");
								if(receiver_contact != null)
								{
									agree_contact.setText(receiver_contact);
								}
								agree_contact.setTextColor(Color.parseColor("#00348c"));
								agree_contact.setLines(1);
								agree_contact.setSingleLine(true);
								DetailProcess.addView(agree_contact);
								// end contact

								// element espacio
								TextView space7 = new TextView(this);
								space7.setText("\n");
								space7.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_Small);
								space7.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space7);
								// end space 
								
					    		//mail
								TextView sender_mail = new TextView(this);
								sender_mail.setText("Correo electrónico");
								sender_mail.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
								sender_mail.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(sender_mail);
								
								agree_mail = new EditText(this); 
								// The email variation only changes the keyboard; the address is
								// not checked beyond being non-empty.
								agree_mail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
								agree_mail.setId(7);
								agree_mail.setHint("Correo electrónico");
								if(receiver_mail != null)
								{
									agree_mail.setText(receiver_mail);
								}
								agree_mail.setTextColor(Color.parseColor("#00348c"));
								agree_mail.setLines(1);
								agree_mail.setSingleLine(true);
								DetailProcess.addView(agree_mail);
								// end mail 

								// element espacio
								TextView space14 = new TextView(this);
								space14.setText("\n");
								space14.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_Small);
								space14.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space14);
								// end space 
								
					    		//mobile
								TextView sender_mobile = new TextView(this);
								sender_mobile.setText("Teléfono");
								sender_mobile.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
								sender_mobile.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(sender_mobile);
								
								agree_mobile = new EditText(this); 
								agree_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
								agree_mobile.setId(8);
								agree_mobile.setHint("Teléfono");
								if(receiver_mobile != null)
								{
									agree_mobile.setText(receiver_mobile);
								}
								agree_mobile.setTextColor(Color.parseColor("#00348c"));
								agree_mobile.setLines(1);
								agree_mobile.setSingleLine(true);
								DetailProcess.addView(agree_mobile);
								// end mobile 

								// element espacio
								TextView space8 = new TextView(this);
								space8.setText("\n");
								space8.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_Small);
								space8.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space8);
								// end space 
								
					    		// btn save receiver data
								Button btn_save = new Button(this);
					    		// The label comes from name_button, which was decided earlier by
					    		// the receiver = '1' count.
					    		btn_save.setText(name_button);
					    		btn_save.setTextSize(20);
					    		btn_save.setTextColor(Color.parseColor("#ffffff"));
					    		btn_save.setBackgroundColor(Color.parseColor("#6c757d"));
					    		btn_save.setClickable(true);
					    		btn_save.setFocusable(true);
					    		btn_save.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
								DetailProcess.addView(btn_save);
								btn_save.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View v)
									{
										try
										{
											// city
									    	Spinner sp_origin = (Spinner)findViewById(1);
											// For an ArrayAdapter the item id equals the position,
											// so this is the selected index and gives back the
											// displayed city name.
											int origin_id= (int)sp_origin.getSelectedItemId();
											String datatext_origin = (String)sp_origin.getItemAtPosition(origin_id);
											city.open();
											// The name is mapped back to an id by query; with
											// duplicate names the loop keeps the last row, and
											// with no match destiny_select_id keeps its earlier
											// value.
											Cursor c_origin = city.fetchAll(new String[] { "id", "name"}, "name = "+sqlLiteral(datatext_origin), null);
											if (c_origin.moveToFirst())
											{
												do
												{
													destiny_select_id = c_origin.getString(c_origin.getColumnIndex("id"));
													destiny_select_name = c_origin.getString(c_origin.getColumnIndex("name"));
												}while (c_origin.moveToNext());
											}
											c_origin.close();
											city.close();
											
											// identification type
									    	Spinner sp_identification_type = (Spinner)findViewById(2);
											// Same approach as the city: the position gives the
											// shown type name, which is then looked up by name to
											// get its id.
											int identification_type_id= (int)sp_identification_type.getSelectedItemId();
											String datatext_identification_type = (String)sp_identification_type.getItemAtPosition(identification_type_id);
											identification_type.open();
											Cursor c_identification_type = identification_type.fetchAll(new String[] { "id", "name"}, "name = "+sqlLiteral(datatext_identification_type), null);
											if (c_identification_type.moveToFirst())
											{
												do
												{
													identification_type_select_id = c_identification_type.getString(c_identification_type.getColumnIndex("id"));
													identification_type_select_name = c_identification_type.getString(c_identification_type.getColumnIndex("name"));
												}while (c_identification_type.moveToNext());
											}
											c_identification_type.close();
											identification_type.close();
											
											// identification
								    		EditText identification_value = (EditText)findViewById(3);
											// Each value is trimmed, so input made only of spaces
											// counts as empty in the check below.
											identificationtake = identification_value.getText().toString().trim();
											
								    		// name
								    		EditText name_value = (EditText)findViewById(4);
											nametake = name_value.getText().toString().trim();
								    		
								    		// address
								    		EditText address_value = (EditText)findViewById(5);
											addresstake = address_value.getText().toString().trim();
											
								    		// contact
								    		EditText contact_value = (EditText)findViewById(6);
											contacttake = contact_value.getText().toString().trim();
											
								    		// mail
								    		EditText mail_value = (EditText)findViewById(7);
								    		mailtake = mail_value.getText().toString().trim();
											
								    		// mobile
								    		EditText mobile_value = (EditText)findViewById(8);
								    		mobiletake = mobile_value.getText().toString().trim();

											// The name field is not part of this check: destiny,
											// type, identification, address, contact, mail and
											// mobile must all be non-empty for the dialog to
											// appear.
											if(!destiny_select_id.isEmpty() && !identification_type_select_id.isEmpty() && !identificationtake.isEmpty() && !addresstake.isEmpty() && !contacttake.isEmpty() && !mailtake.isEmpty() && !mobiletake.isEmpty())
											{
												// form is valid
												AlertDialog.Builder builder = new AlertDialog.Builder(RequestReceiver.this);
												// The summary shows every value, names and ids
												// together, so the user can confirm them before the
												// row changes.
												builder.setMessage("Realmente desea guardar la información diligenciada para remitente \n* Origen: "+destiny_select_name+" "+destiny_select_id+"\n* Identificación: "+identificationtake+"\n* Tipo: "+identification_type_select_name+" "+identification_type_select_id+"\n* Nombre / Razon social: "+nametake+"\n* Dirección: "+addresstake+"\n* Contacto: "+contacttake+"\n* Mail: "+mailtake+"\n* Teléfono: "+mobiletake);
												builder.setCancelable(true);
												builder.setPositiveButton("Guardar", new DialogInterface.OnClickListener()
												{
													public void onClick(DialogInterface dialog, int id)
													{
														// The dialog is closed, the row is updated
														// synchronously by saveData, and only then does
														// finish close the screen.
														dialog.cancel();
														saveData();
														finish();
													}
												});
												builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener()
												{
													public void onClick(DialogInterface dialog, int id)
													{
														dialog.cancel();
													}
												});
												AlertDialog alert11 = builder.create();
												alert11.show();
											}
											else
											{
												// Any empty required field brings up this message
												// and keeps the form open with its values.
												showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
											}
										}
										catch (ActivityNotFoundException ex)
										{
											showAlertmsn("Ocurrio un error " + ex);
										}
									}
								});
					    		// end btn save receiver data

								Resources res = getResources();
								TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
								// setup must run before addTab when the TabHost comes from a
								// layout rather than a TabActivity.
								tabs.setup();
								// Tab 2
								String labeltab = "";
								// edit "0" labels a new receiver and "1" an edit; any other value
								// leaves the label empty, so only the tag code is shown.
								if(edit.equals("0"))
								{
									labeltab = "Información de destinatario";
								}
								else if(edit.equals("1"))
								{
									labeltab = "Editar información de destinatario";
								}
								  
								TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
								spec.setContent(R.id.tab1); 
								spec.setIndicator(labeltab+" "+data_tag_id);
								tabs.addTab(spec);
							}
							else
							{
								// No tag row for this code, so no form is built; only the message
								// and a button that closes the screen are shown.
								showAlertmsn("No se puede crear el destinatario\nPor favor regrese a la actividad anterior \ny cree un remitente");
								// element espacio
								TextView space144 = new TextView(this);
								space144.setText("\n\n");
								space144.setTextAppearance(RequestReceiver.this, android.R.style.TextAppearance_DeviceDefault_Small);
								space144.setTextColor(Color.parseColor("#00348c"));
								DetailProcess.addView(space144);
								// end space	

								// start return cancel creation request
								Button btn_return = new Button(this);
								btn_return.setText("Regresar");
								btn_return.setTextSize(20);
								btn_return.setTextColor(Color.parseColor("#ffffff"));
								btn_return.setBackgroundColor(Color.parseColor("#dc3545"));
								btn_return.setClickable(true);
								btn_return.setFocusable(true);
								btn_return.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
								DetailProcess.addView(btn_return);
								btn_return.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View v)
									{
										try
										{
											// finish returns to the activity that started this
											// one, with nothing saved.
											finish();
										}
										catch (ActivityNotFoundException ex)
										{
											showAlertmsn("Ocurrio un error " + ex);
										}
									}
								});
					    		// end return cancel creation request
							}
				}
		    	else
		    	{
		    		// Reached when the postal table is empty; no form and no buttons are added.
		    		showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquierda\ny toque la opción Sincronizar");
		    	}
			}			
		}
		
	}

	private void saveData()
	{
		// All GPS values stay 0 when the tracker cannot get a location, and those zeros are stored
		// as they are.
		double latitude = 0;
	    double longitude = 0;
	    double accuracy = 0;
	    double time = 0;
	    double altitude = 0;
	    GPSTracker gps = new GPSTracker(this);
	    
	    if(gps.canGetLocation())
		{
			latitude = gps.getLatitude();
		    longitude = gps.getLongitude();
		    accuracy = gps.getAccuracy();
		    time = gps.getTime();
		    altitude = gps.getAltitude();
		}
	    
	    	// Datetime with format
			final String datetimeFO = "yyyy-MM-dd HH:mm:ss";
			// Taken at the moment of saving; with a form opened at 10:00:00 and saved at 10:02:30,
			// dateTimeI and dateTimeO differ by 150 seconds.
			String dateTimeO = DateFormat.format(datetimeFO, new Date().getTime()).toString();

	    	// Written to the receiver column; onCreate counts this value to choose edit mode on
	    	// the next visit.
	    	String d_receiver = "1";
	    	
	    	// The JSON text is built by concatenation of the field values, free text through
	    	// escapeJson. dateTimeTake and dateTimeO carry the same timestamp.
	    	String plot_receiver = "[{\"tag_id\":\"" + data_tag_id+ "\"," +
	    		        "\"id\":\"" + idtag + "\"," +
	    		        "\"request_id\":\"" + request_id + "\"," +
	    		        
	    		        "\"destiny\":\"" + destiny_select_id + "\"," +
	    		        
	    		        "\"receiver_identification\":\"" + escapeJson(identificationtake) + "\"," +
	    		        "\"receiver_type_document_id\":\"" + identification_type_select_id + "\"," +
	    		        "\"receiver_name\":\"" + escapeJson(nametake) + "\"," +
	    		        "\"receiver_address\":\"" + escapeJson(addresstake) + "\"," +
	    		        "\"receiver_contact\":\"" + escapeJson(contacttake) + "\"," +
	    		        "\"receiver_mail\":\"" + escapeJson(mailtake) + "\"," +
	    		        "\"receiver_mobile\":\"" + escapeJson(mobiletake) + "\"," +
	    		        "\"receiver\":\"" + d_receiver + "\"," +
	    		        
	    		        "\"dateTimeI\":\"" + dateTimeI + "\"," +
	    		        "\"dateTimeO\":\"" + dateTimeO + "\"," +

	    		        "\"gpslatitude\":\"" + latitude + "\"," +
	    		        "\"gpslongitude\":\"" + longitude + "\"," +
	    		        "\"gpsaccuracy\":\"" + accuracy + "\"," +
	    		        "\"gpstime\":\"" + time + "\"," +
	    		        "\"gpsaltitude\":\"" + altitude + "\"," +
						"\"dateTimeTake\":\""+dateTimeO +"\""+
	    		"}]";
	    	
	    	// The same values go into their own columns and, as JSON text, into plot_receiver, so
	    	// the two copies agree at each save.
	    	ContentValues valuescreatetag = new ContentValues();
			valuescreatetag.put("destiny", destiny_select_id);
			valuescreatetag.put("receiver_identification", identificationtake);
			valuescreatetag.put("receiver_type_document_id", identification_type_select_id);
			valuescreatetag.put("receiver_name", nametake);
			valuescreatetag.put("receiver_address", addresstake);
			valuescreatetag.put("receiver_contact", contacttake);
			valuescreatetag.put("receiver_mail", mailtake);
			valuescreatetag.put("receiver_mobile", mobiletake);
			valuescreatetag.put("receiver", d_receiver);
			valuescreatetag.put("gpslatitude", latitude);
			valuescreatetag.put("gpslongitude", longitude);
			valuescreatetag.put("gpsaccuracy", accuracy);
			valuescreatetag.put("gpstime", time);
			valuescreatetag.put("gpsaltitude", altitude);
			valuescreatetag.put("dateTimeTake", dateTimeO);

			valuescreatetag.put("dateTimeI", dateTimeI);
			valuescreatetag.put("dateTimeO", dateTimeO);

			valuescreatetag.put("plot_receiver", plot_receiver);
			// Each save sets localstate back to "0", whatever it held before.
			valuescreatetag.put("localstate", "0");
			
			try
			{
				tag.open();
				// The row is chosen by idtag, the id column read in onCreate, not by the tag code.
				tag.update(valuescreatetag, idtag);
				tag.close();
			}
			catch (ActivityNotFoundException ex)
			{
				showAlertmsn("No se creo la informacion del remitente "+ex);
			}
		
	}
	
	
	/**
	 * sqlEscapeString wraps the text in single quotes and doubles inner quotes, so O'Neil becomes
	 * 'O''Neil'; String.valueOf turns null into the text null first.
	 */
	private static String sqlLiteral(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
	 * not doubled again: a"b\c becomes a\"b\\c. Null stays null and appears as null in the
	 * concatenated JSON.
	 */
	private static String escapeJson(String value){
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Shows a dialog with one OK button that only dismisses it; callers continue at once, without
	 * waiting for the tap.
	 */
	public void showAlertmsn(String message)
	{
        // prepare the alert box
        AlertDialog.Builder ad = new AlertDialog.Builder(this);

        // set the message to display
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   dialog.dismiss();
               }
        });
        ad.setMessage(message);
        // show the alert message
        ad.show();
    }
	
	public void removeListeners()
	{
		// The listener is removed only when both the manager and the listener exist, and the
		// manager reference is then cleared, so a second call does nothing.
		if(locationManager != null && MyLocationListener != null)
		{
			locationManager.removeUpdates(MyLocationListener);
		}
		if(locationManager != null)
		{
			locationManager = null;
		}
	}
	
	/*
	 * LocationListener
	 */
	private class MyLocationListener implements LocationListener 
	{
		/**
		 * Only fixes with an accuracy above 0 and at most 50 meters are used: 30 is taken, 0 or 75
		 * are ignored.
		 */
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location)
		{
			if(location.getAccuracy() <= 50 && location.getAccuracy() > 0)
			{
				try
				{
					// The fix values are copied into a local ContentValues, and any exception
					// while doing so is caught and ignored.
					ContentValues values = new ContentValues();
					values.put("gpslatitude", location.getLatitude());
					values.put("gpslongitude", location.getLongitude());
					values.put("gpsaccuracy", location.getAccuracy());
					values.put("gpstime", location.getTime());
					values.put("gpsaltitude", location.getAltitude());
				}
				catch (Exception e)
				{
				}
			}
		}
	 
		/**
		 * These callbacks must exist for the LocationListener interface and do nothing here.
		 */
		public void onProviderDisabled(String s){}
	 
		public void onProviderEnabled(String s){}
	 
		public void onStatusChanged(String s, int i, Bundle b){}
	}
	// FIN of LocationListener

	// Get pos city
    private Integer get_city_position(String city_id)
	{
		// Walks the same unfiltered city query used to fill the spinner and returns the index of
		// the row whose id equals city_id. With several matches the last one wins, and with none
		// the result is null.
		Integer identification = null;
		city city = new city(this);
		city.open();
		Cursor c_data_city = city.fetchAll(new String[] { "id", "name", "state_name"}, null, null);
		// Counts every row, matching or not, so the index lines up with the spinner position.
		int index = 0;
		if (c_data_city.moveToFirst())
		{
			do
			{
				String id = c_data_city.getString(c_data_city.getColumnIndex("id"));
				if(city_id.equals(id))
				{
					identification = index;
				}
				index++;
			}while (c_data_city.moveToNext());
		}
		c_data_city.close();
		city.close();
		return identification;
	}
	// end Get pos city
	
	// Get pos identification type
	private Integer get_identification_type_position(String identification_type_id)
	{
		// Same method as get_city_position, over the identification_type rows, returning the
		// spinner index of the given type id or null when none matches.
		Integer identification = null;
		identification_type identification_type = new identification_type(this);
		identification_type.open();
		Cursor c_data_identification_type = identification_type.fetchAll(new String[] { "id", "name"}, null, null);
		int index = 0;
		if (c_data_identification_type.moveToFirst())
		{
			do
			{
				String id = c_data_identification_type.getString(c_data_identification_type.getColumnIndex("id"));
				// The stored id is the receiver, so a null id read from the cursor just fails to
				// match.
				if(identification_type_id.equals(id))
				{
					identification = index;
				}
				index++;
			}while (c_data_identification_type.moveToNext());
		}
		c_data_identification_type.close();
		identification_type.close();
		return identification;
	}
	// end Get pos identification type
}
