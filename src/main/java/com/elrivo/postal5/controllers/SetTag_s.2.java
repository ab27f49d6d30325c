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
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilia.config.editor.BXLConfigLoader;
import com.elrivo.postal5.R;
import com.elrivo.postal5.libs.BixolonPrinter;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jpos.POSPrinter;

/**
 * Screen for one shipment guide (tag) of a request. It either reopens the guide of a pending
 * request or allocates a new guide number from the billing resolution and creates the request. It
 * then offers the form screens, invoice and box-label printing, and the final save.
 */
public class SetTag_s extends Activity {	
	private POSPrinter posPrinter = null;
	private BXLConfigLoader bxlConfigLoader = null;
	
	String id;
	String id_tag;
	
	String user_id;
	String account;
	String request_id;
	String image_id;
	/**
	 * The guide key that every count, fetch, print and save in this screen looks up by tag_id.
	 */
	String data_tag_id = null;
	String dateTimeI;
	
	String photoPath1;
	String photoPath2;
	String photoPath3;
	String photoPath4;
	String photoPath5;
	String photoPath6;
	String photoPath7;
	String photoPath8;
	String photoPath9;
	String photoPath10;
	String photoPath11;
	String photoPath12;
	String photoPath13;
	String photoPath14;
	String photoPath15;
	String photoPath16;
	String photoPath17;
	String photoPath18;
	String photoPath19;
	String photoPath20;
	String photoPath21;
	String photoPath22;
	String photoPath23;
	String photoPath24;
	String photoPath25;
	String photoPath26;
	String photoPath27;
	String photoPath28;
	String photoPath29;
	String photoPath30;
	
	boolean sdcard = false;
	boolean success = false;
	
	/**
	 * Each model is opened and closed around every use in this class.
	 */
	request request = new request(SetTag_s.this);
	image_tag conn_image = new image_tag(SetTag_s.this);
	tag tag = new tag(SetTag_s.this);
	invoice_resolution invoice_resolution = new invoice_resolution(SetTag_s.this);
	
    /**
     * Static, so one printer object is shared by all instances. It is replaced with a new one on
     * every onCreate.
     */
    private static BixolonPrinter bxlPrinter;
    /**
     * Set to true here only when storage is usable and the screen is built.
     */
    static boolean activity_is_create;
    private static String rootpath;
    private LocationListener MyLocationListener;
    protected LocationManager locationManager;    
	

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This is called before super.onCreate so the activity is created in portrait rather than
		// rotated afterwards.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);		
		
		bxlPrinter = new BixolonPrinter(getApplicationContext());
		posPrinter = new POSPrinter(getApplicationContext());
		bxlConfigLoader = new BXLConfigLoader(getApplicationContext());
		try {
			// openFile throws when no printer configuration can be loaded, and newFile starts an
			// empty one in its place.
			bxlConfigLoader.openFile();
		} catch (Exception e) {
			bxlConfigLoader.newFile();

		}
		
		//GPS tracker
	    GPSTracker gps = new GPSTracker(SetTag_s.this);
		// The settings prompt does not block. Location setup continues either way.
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}
	    locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
	    MyLocationListener = new MyLocationListener();
	    // Only one provider is registered, with network preferred over GPS, updating every 1000 ms
	    // or 1 m of movement. With neither provider enabled, no updates arrive.
	    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
	        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, (float)1, MyLocationListener);
	    }else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
		    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, MyLocationListener);
	    }				
		
		String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
        	sdcard = true;
    		File folder = new File(
    				Environment.getExternalStorageDirectory()+"/fivepostal_tag");
            
            if (folder.exists()) {
            	success = true;
            } else {
            	success = folder.mkdir();
            }
            
            if (success) {
            	// rootpath always ends with "/", so callers can append a file name directly.
            	rootpath = folder.toString() + "/";
            }
        }    	
    	
    	// Everything else, including setContentView, runs only when external storage is mounted
    	// and the folder exists or can be created. Otherwise the activity shows no layout.
    	if(sdcard == true && success == true){
            activity_is_create = true;
            // All thirty paths start empty on every usable creation. They stay null when storage
            // is unavailable.
            this.photoPath1 = "";
            this.photoPath2 = "";
            this.photoPath3 = "";
            this.photoPath4 = "";
            this.photoPath5 = "";
            this.photoPath6 = "";
            this.photoPath7 = "";
            this.photoPath8 = "";
            this.photoPath9 = "";
            this.photoPath10 = "";
            this.photoPath11 = "";
            this.photoPath12 = "";
            this.photoPath13 = "";
            this.photoPath14 = "";
            this.photoPath15 = "";
            this.photoPath16 = "";
            this.photoPath17 = "";
            this.photoPath18 = "";
            this.photoPath19 = "";
            this.photoPath20 = "";
            this.photoPath21 = "";
            this.photoPath22 = "";
            this.photoPath23 = "";
            this.photoPath24 = "";
            this.photoPath25 = "";
            this.photoPath26 = "";
            this.photoPath27 = "";
            this.photoPath28 = "";
            this.photoPath29 = "";
            this.photoPath30 = "";        	
        	
    		Bundle extras = getIntent().getExtras();    		
    		if(extras !=null){
    			// This local hides the request_id field until it is copied into this.request_id
    			// below.
    			String request_id = null;
    			id = extras.getString("id");
    			String flag = extras.getString("edit");
    			// The "edit" extra must be present; a missing extra makes flag null and equals
    			// throws. "1" reopens an existing guide, and any other value allocates a new guide
    			// number.
    			if(flag.equals("1")){    				
    				request.open();
    				// The loop keeps overwriting request_id. With the rows ordered by id
    				// descending, the value left at the end is the tag_id of the lowest-id request
    				// in local_state 10, or null if there are none.
    				Cursor c = request.fetchAll(
    						new String[] {
    								"id",
    								"(SELECT tag.tag_id FROM tag WHERE tag.request_id = request.id) as tag_id" },
    						"local_state=10 ORDER BY id DESC", null);
    				if (c.moveToFirst()) {
    					do {		
    						request_id = c.getString(c.getColumnIndex("tag_id"));				                	
    					} while (c.moveToNext());
    				}
    				c.close();
    				request.close();
    				
    				// id_tag is taken from the same "id" extra as id.
    				id_tag = extras.getString("id");
    				
    				data_tag_id = request_id;
    				
    				this.request_id = request_id;
    				// In both branches, account is the request id from the extras.
    				account = id;
    			}else{
    				
    				account = id;
    				
    				String data_tag = null;	   
    				String _depe = null;
    				try {
    					/*RESOLUTION CONNECTION*/
						Integer _invoice_resolution = 0;
						invoice_resolution.open();
						// This local Integer has the same name as the model field; the model is
						// reached through this.invoice_resolution from here on.
						Integer invoice_resolution = this.invoice_resolution.count(null);
						this.invoice_resolution.close();
						// With no resolution, only an alert is shown. The flow still continues and
						// creates the request below with a null guide number.
						if(invoice_resolution == 0){
							showAlertmsn("No existe una resolución de facturación asociada al usuario, por favor comuniquese con el administrador para realizar este proceso");
						}else{							
							this.invoice_resolution.open();
	                    	Cursor c_invoice_resolution = this.invoice_resolution.fetchAll(
	                    			new String[]{	                    					
		                    				"id",
		                    				"tag_initial",
		                    				"tag_end",
		                    				"tag_number_actual"
	                    			},
	                    			null ,
	                    			null);
	                    	// Only the first resolution row is used. If there are none, data_tag
	                    	// stays null.
	                    	if (c_invoice_resolution.moveToFirst()) {
	                    		String _invoice_resolution_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
	                    		String _tag_initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_initial"));
	                    		String _tag_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_end"));
	                    		String _tag_number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_number_actual"));
	                    		
	                    		// tag_number_actual must hold a decimal integer; "1234" gives 1235
	                    		// after the increment. Non-numeric or null text throws
	                    		// NumberFormatException, which the catch turns into an alert and
	                    		// leaves data_tag null.
	                    		Integer tag_number_actual = Integer.parseInt(_tag_number_actual);
	                    		tag_number_actual = tag_number_actual + 1;
	                    		
	                    		_depe = getDependenceId();
		                    	// getDependenceId must return at most four characters; a longer
		                    	// value makes the array size negative and throws
		                    	// NegativeArraySizeException, which the NumberFormatException
		                    	// catch below does not handle.
		                    	char[] zeros = new char[4-_depe.length()];
		                    	// The new char array is filled with '\0', and each one is replaced
		                    	// with '0' to left-pad the dependence id to four digits, so "7"
		                    	// becomes "0007".
		                    	_depe = new String(zeros).replace("\0", "0") + _depe;
		                    	
		                    	// The guide number is the next resolution number followed by the
		                    	// padded dependence id, so number 1235 and dependence "0007" give
		                    	// "12350007".
		                    	data_tag = tag_number_actual.toString() + _depe;
	                    		
	    		                _invoice_resolution = tag_number_actual;			                    	
	                    		
	                    		// This local id exists only inside this block and hides the field,
	                    		// so plusTag gets the resolution row id, not the request id.
	                    		String id = _invoice_resolution_id;
	                    		
	                    		// The resolution's counter is advanced right away, before the
	                    		// guide is saved, so a number is used up even if the guide is
	                    		// never finished.
	                    		plusTag(_invoice_resolution, id);
	                    		
								// Proceso de sumarle uno a la factura termina										
		                    }	                   	                	
	                    	
	    					this.invoice_resolution.close();						
						}
					} catch (NumberFormatException e) {
						// Any parse failure in the resolution block ends here. data_tag stays
						// null, and the request below is still created.
						this.showAlertmsn("No se crea guia " + e);
					}					
    				
					/* ACTUAL COD DE ENVIO */
					
	                 Date d = new Date();
	                  CharSequence dateTimePutone = DateFormat.format("yyyyMMddhhmmss", d.getTime());
	                  CharSequence s1 = dateTimePutone;	                  
	                  data_tag_id = data_tag;	                  			                  
	                  image_id = data_tag;	                  
	                  // "hh" is the 12-hour hour with no AM/PM marker, so 15:04:05 is stored as
	                  // "03:04:05".
	                  dateTimeI =  DateFormat.format("yyyy-MM-dd hh:mm:ss", d.getTime()).toString(); // FORMATO DE FECHA CREADO 
	                  
	                  /* DATA USER ID */
	                  user_id = getIdmessenger();
	                  String city_id = getCityIdmessenger();
	                  // GET IDREQUEST
	                  this.request_id = data_tag;
	                  
	                  // Create request	                  
	                  ContentValues valuescreaterequest = new ContentValues();
	                  // This id is the field read from the "id" extra, because the resolution id
	                  // declared above is out of scope here.
	                  valuescreaterequest.put("id", id);
	                  valuescreaterequest.put("type_state_request_id", "20");
	                  valuescreaterequest.put("type_state_request_name", "Asignada desde movilidad");
	                  valuescreaterequest.put("type_service_id", "42");
	                  valuescreaterequest.put("type_service_name", "NACIONAL");
	                  valuescreaterequest.put("user_id", user_id);	                  
	                  valuescreaterequest.put("datetime_in", dateTimeI);
	                  // local_state 10 is the same state the edit branch filters on when it
	                  // reopens a guide.
	                  valuescreaterequest.put("local_state","10");
	                  valuescreaterequest.put("client_identification_type_id","1");
	                  valuescreaterequest.put("city_id",city_id);
	                  valuescreaterequest.put("client_identification_city_id",city_id);
	                  valuescreaterequest.put("client_address_city_id",city_id);
	                  valuescreaterequest.put("is_corporative","0");
	                  try {
		                  request.open();
		                  request.create(valuescreaterequest);
		                  request.close();		                  		                  	                  	                  
					} catch (ActivityNotFoundException e) {
						showAlertmsn("No se creo la informacion del remitente " + e);
					}	                  	                  	                  	                                    
    			}
    			
                /* * DELETE IMAGE DISK NOT FOUND */
                conn_image.open();
                // The count filters on both process_id and request_id. The fetch below filters on
                // process_id only, so once any image matches, every image row of the process is
                // checked.
                Integer count_image_request = conn_image.count("process_id=" + sqlValue(id) + " AND request_id = " + sqlValue(this.request_id));                  
                conn_image.close();    
                
                if(count_image_request > 0){	                 	
                	conn_image.open();			
                    Cursor c_image = conn_image.fetchAll(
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
         	                        },
         	                "process_id = " + sqlValue(id) ,
         	                null);	                
                     
         	        if (c_image.moveToFirst())
         	        {
         	        	do {	                		
         	        		String _id = c_image.getString(c_image.getColumnIndex("id"));	        	        		
         	        		String _step = c_image.getString(c_image.getColumnIndex("step"));
         	        		String _path = c_image.getString(c_image.getColumnIndex("path"));
         	        		
                 	        File imgFile  = new File(_path);
                 	        // Only rows whose file is gone from disk are removed. Images that
                 	        // still exist are kept.
                 	        if(!imgFile.exists()){            		
                 	        	deleteImage(_id, _path, _step);
                 	        }	                        	        		
         	        	} while (c_image.moveToNext());
         	        }
         	        c_image.close();
         	        conn_image.close();
                	
                }	    				

            // The layout must be set before findViewById below, or every lookup returns null.
            setContentView(R.layout.layout_25);
            getActionBar().setDisplayHomeAsUpEnabled(true);

            @SuppressWarnings("unused")
			String dotpin = getResources().getString(
                    R.string.dotsinglerequest);

            LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
            TextView titleProcess = new TextView(this);
            titleProcess.setText("Número de solicitud: (s) ");
            titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            titleProcess.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(titleProcess);

            TextView detailid = new TextView(this);
            detailid.setText(id);
            detailid.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            detailid.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(detailid);
            
            TextView detailstaterequest = new TextView(this);
            detailstaterequest.setText("Guía temporal: ");
            detailstaterequest.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
            detailstaterequest.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(detailstaterequest);
            
            TextView detailservicename = new TextView(this);
            // data_tag_id is null when no guide number could be built, and the label then shows
            // nothing.
            detailservicename.setText(data_tag_id);
            detailservicename.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            detailservicename.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(detailservicename);
            
            View ruler3 = new View(this);
            ruler3.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 2));
            ruler3.setBackgroundColor(Color.parseColor("#00348c"));
            DetailProcess.addView(ruler3);
            
            TextView spacefind = new TextView(this);
            spacefind.setText("\n");
            spacefind.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            spacefind.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(spacefind);            
            
            Button btn_sender = new Button(this);
            btn_sender.setText("Datos de remitente");
            btn_sender.setTextSize(20);
            btn_sender.setTextColor(Color.parseColor("#ffffff"));
            btn_sender.setBackgroundColor(Color.parseColor("#0dcaf0"));
            btn_sender.setClickable(true);
            btn_sender.setFocusable(true);            
            btn_sender.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            DetailProcess.addView(btn_sender);
            // Only the sender form is opened with edit "1". The other forms get "0", and every
            // form gets id_tag "0" and request code 0.
            btn_sender.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {                    	
                        Bundle bundle = new Bundle();   
                        bundle.putString("id", id);
                        bundle.putString("data_tag_id", data_tag_id);
                        bundle.putString("edit", "1");
                        bundle.putString("id_tag", "0");                                              
                        
                        Intent myIntent = new Intent(
                                v.getContext(),
                                RequestSender_s.class);
                        myIntent.putExtras(bundle);
                        startActivityForResult(myIntent, 0);                        		
                        
                    } catch (android.content.ActivityNotFoundException ex) {
                        showAlertmsn("Ocurrio un error " + ex);
                    }	                    	                   	                   	                	
                }
            });
            
            TextView space1 = new TextView(this);
            space1.setText("\n");
            space1.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            space1.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space1);            
            
            Button btn_receiver = new Button(this);
            btn_receiver.setText("Datos de destinatario");
            btn_receiver.setTextSize(20);
            btn_receiver.setTextColor(Color.parseColor("#ffffff"));
            btn_receiver.setBackgroundColor(Color.parseColor("#6c757d"));
            btn_receiver.setClickable(true);
            btn_receiver.setFocusable(true);
            btn_receiver.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            DetailProcess.addView(btn_receiver);
            btn_receiver.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {                    	
                        Bundle bundle = new Bundle();       
                        bundle.putString("id", id);                            
                        bundle.putString("data_tag_id", data_tag_id);
                        bundle.putString("edit", "0");
                        bundle.putString("id_tag", "0");

                        Intent myIntent = new Intent(v.getContext(),RequestReceiver_s.class);
                        myIntent.putExtras(bundle);
                        startActivityForResult(myIntent, 0);                        		                        
                        
                    } catch (android.content.ActivityNotFoundException ex) {
                        showAlertmsn("Ocurrio un error " + ex);
                    }	                    	                	                	                						                   	                   	                	
                	
                }
            });
            
            TextView space2 = new TextView(this);
            space2.setText("\n");
            space2.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            space2.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space2);  
            
            Button btn_tag = new Button(this);
            btn_tag.setText("Datos de envío");
            btn_tag.setTextSize(20);
            btn_tag.setTextColor(Color.parseColor("#ffffff"));
            btn_tag.setBackgroundColor(Color.parseColor("#007bff"));
            btn_tag.setClickable(true);
            btn_tag.setFocusable(true);
            btn_tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            DetailProcess.addView(btn_tag);
            btn_tag.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {                    	
                        Bundle bundle = new Bundle();       
                        bundle.putString("id", id);                            
                        bundle.putString("data_tag_id", data_tag_id);
                        bundle.putString("edit", "0");
                        bundle.putString("id_tag", "0");

                        Intent myIntent = new Intent(v.getContext(),RequestTag_s.class);
                        myIntent.putExtras(bundle);
                        startActivityForResult(myIntent, 0);                        		                    	                   	               	
                        
                    } catch (android.content.ActivityNotFoundException ex) {
                        showAlertmsn("Ocurrio un error " + ex);
                    }		                	                	                	                						                   	                   	                	
                	
                }
            }); 
            
            TextView space3 = new TextView(this);
            space3.setText("\n");
            space3.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            space3.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space3);              
            
            Button btn_value = new Button(this);
            btn_value.setText("Liquidación de envío");
            btn_value.setTextSize(20);
            btn_value.setTextColor(Color.parseColor("#ffffff"));
            btn_value.setBackgroundColor(Color.parseColor("#28a745"));
            btn_value.setClickable(true);
            btn_value.setFocusable(true);
            btn_value.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            DetailProcess.addView(btn_value);
            btn_value.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {                    	
                        Bundle bundle = new Bundle();       
                        bundle.putString("id", id);                            
                        bundle.putString("data_tag_id", data_tag_id);
                        bundle.putString("edit", "0");
                        bundle.putString("id_tag", "0");
                        
                        Intent myIntent = new Intent(v.getContext(), RequestValue_s.class);                       
                        myIntent.putExtras(bundle);
                        startActivityForResult(myIntent, 0);                        		                    	                   	                   	                					
                        
                    } catch (android.content.ActivityNotFoundException ex) {
                        showAlertmsn("Ocurrio un error " + ex);
                    }	               	                												                   	                   	                	
                	
                }
            });   
            
            TextView space4 = new TextView(this);
            space4.setText("\n");
            space4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
            space4.setTextColor(Color.parseColor("#00348c"));
            DetailProcess.addView(space4);   
            
            Button btn_delete = new Button(this);
            btn_delete.setText("Eliminar");
            btn_delete.setTextSize(20);
            btn_delete.setTextColor(Color.parseColor("#ffffff"));
            btn_delete.setBackgroundColor(Color.parseColor("#dc3545"));
            btn_delete.setClickable(true);
            btn_delete.setFocusable(true);
            btn_delete.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            DetailProcess.addView(btn_delete);
            btn_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {                    	
                        Bundle bundle = new Bundle();       
                        bundle.putString("id", id);                            
                        bundle.putString("data_tag_id", data_tag_id);
                        bundle.putString("edit", "0");
                        bundle.putString("id_tag", "0");                        
                        
                        Intent myIntent = new Intent(v.getContext(), RequestDelete.class);                        
                        myIntent.putExtras(bundle);
                        startActivityForResult(myIntent, 0);                        		                    											                   	                   	                	
                        
                    } catch (android.content.ActivityNotFoundException ex) {
                        showAlertmsn("Ocurrio un error " + ex);
                    }		                	                	                	                						                   	                   	                	
                	
                }
            });             
            
			//Prepare to print
			LinearLayout DetailSend = (LinearLayout) findViewById(R.id.detail_quest);
			DetailSend.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			DetailSend.setOrientation(LinearLayout.VERTICAL);
			
			TextView spacethree = new TextView(this);
			spacethree.setText("\n");
			spacethree.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_Medium);
			spacethree.setTextColor(Color.parseColor("#00348c"));
			DetailSend.addView(spacethree);	
			
			Button btnprintconn = new Button(this);				
			btnprintconn.setText("Conectar impresora (s)");
			btnprintconn.setTextSize(20);
			btnprintconn.setTextColor(Color.parseColor("#ffffff"));
			btnprintconn.setBackgroundColor(Color.parseColor("#512E5F"));
			btnprintconn.setClickable(true);
			btnprintconn.setFocusable(true);
			btnprintconn.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailSend.addView(btnprintconn);
			btnprintconn.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
			      Intent intent = new Intent(getApplicationContext(), PrinterConnectActivityTagU.class);
			      startActivity(intent);	
			  }
			});
			
			TextView space14 = new TextView(this);
			space14.setText("\n");
			space14.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_Medium);
			space14.setTextColor(Color.parseColor("#00348c"));
			DetailSend.addView(space14);	
            
			Button btnprint = new Button(this);				
			btnprint.setText("Imprimir Factura");
			btnprint.setTextSize(20);
			btnprint.setTextColor(Color.parseColor("#ffffff"));
			btnprint.setBackgroundColor(Color.parseColor("#198754"));
			btnprint.setClickable(true);
			btnprint.setFocusable(true);
			btnprint.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailSend.addView(btnprint);
			btnprint.setOnClickListener(new View.OnClickListener() {
			  @SuppressWarnings("resource")
			public void onClick(View v) {           	            	              	            	
		    	    tag.open();			                    			            
		    	    // The existence check uses tag_id alone, while the fetch below also requires
		    	    // request_id to equal id. If they disagree, the cursor is empty and nothing is
		    	    // shown to the user.
		    	    int counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
		    	    tag.close();			                    

			            if(counter_tag > 0){
				          Cursor c_tag;				          
			              Map<String,String> data_tag = new HashMap<String, String>();
			              
			              tag.open();
			              c_tag = tag.fetchAll(
			                new String[] {
			                        "id",
			                        "tag_id",
			                        "request_id",
			                        "localstate",
			                        "origin",
			                        "(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name",
			                        "sender_identification",
			                        "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
			                        "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
			                        "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
			                        "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
			                        "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
			                        "sender_address as client_address",
			                        "sender_contact as client_contact",
			                        "sender_mail as client_mail",
			                        "sender_mobile as client_mobile",
			                        "sender",
			                        // destinity
			                        "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",			                        			                        
			                        "receiver_identification",
			                        "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
			                        "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as receiver_identification_type_name",
			                        "receiver_name as receiver_name",	                        				                        				                        
			                        "receiver_address as receiver_address",
			                        "receiver_contact as receiver_contact",
			                        "receiver_mail as receiver_mail",
			                        "receiver_mobile as receiver_mobile",			                        
			                        "receiver",
			                        		                        
									"tag_observation",
									"tag_keyexternal",
									"(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name",
									"tag_type_product_code",
									"tag_weight",
									"tag_item",
									"tag_length",
									"tag_wide",
									"tag_height",
									"tag_weight_volume",
									"tag_weight_real",
									"tag",
									"value_declared_value",
									"value_load_value",
									"value_value_sure",
									"value_value_others",
									"value_value_total",
									"value_expected_rate",
									"value_discount",
									"value_credit",
									"value_cut",
									"(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name",									
			                        "value",
			                        "invoice",
									"typeservice_tag_id",
									"percent_discount_max",
									"danger_value",
									"animal_value",
									"cage_value",									
									"consigment_note_value",
									"value_by_box",
									"value_discount_max",
									"percent_discount_max",
							},
			                "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(id), null);
			              if (c_tag.moveToFirst()) {	  
			            	  	
				            	String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
				            	String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
				            	String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
				            	String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
				            	String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));				            	
				            		        
         			            // These four columns are null until their forms are saved, and
         			            // printing is refused while any of them is missing. invoice is
         			            // read but not checked.
         			            if(sender_tag == null || receiver_tag == null || tag_tag == null || value_tag == null){
         			            	showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
         			            }else{
         			                	try{
         			                	data_tag.put("id", c_tag.getString(c_tag.getColumnIndex("id")));
         			                	data_tag.put("tag_id", c_tag.getString(c_tag.getColumnIndex("tag_id")));
         			                	data_tag.put("request_id", c_tag.getString(c_tag.getColumnIndex("request_id"))); 
         			                	data_tag.put("origin", c_tag.getString(c_tag.getColumnIndex("origin"))); 
         			                	data_tag.put("city_name", c_tag.getString(c_tag.getColumnIndex("city_name"))); 
         			                	data_tag.put("sender_identification", c_tag.getString(c_tag.getColumnIndex("sender_identification"))); 
         			                	data_tag.put("identification_type_name", c_tag.getString(c_tag.getColumnIndex("identification_type_name"))); 
         			                	data_tag.put("sender_identification_city_name", c_tag.getString(c_tag.getColumnIndex("sender_identification_city_name"))); 
         			                	data_tag.put("fullname", c_tag.getString(c_tag.getColumnIndex("fullname")));
         			                	data_tag.put("client_address", c_tag.getString(c_tag.getColumnIndex("client_address"))); 
         			                	data_tag.put("client_contact", c_tag.getString(c_tag.getColumnIndex("client_contact"))); 
         			                	data_tag.put("client_mail", c_tag.getString(c_tag.getColumnIndex("client_mail"))); 
         			                	data_tag.put("client_mobile", c_tag.getString(c_tag.getColumnIndex("client_mobile")));
         			                	data_tag.put("destiny_name", c_tag.getString(c_tag.getColumnIndex("destiny_name"))); 
         			                	data_tag.put("receiver_identification", c_tag.getString(c_tag.getColumnIndex("receiver_identification")));
         			                	data_tag.put("receiver_identification_type_name", c_tag.getString(c_tag.getColumnIndex("receiver_identification_type_name"))); 
         			                	data_tag.put("receiver_name", c_tag.getString(c_tag.getColumnIndex("receiver_name"))); 
         			                	data_tag.put("receiver_address", c_tag.getString(c_tag.getColumnIndex("receiver_address"))); 
         			                	data_tag.put("receiver_contact", c_tag.getString(c_tag.getColumnIndex("receiver_contact"))); 
         			                	data_tag.put("receiver_mail", c_tag.getString(c_tag.getColumnIndex("receiver_mail")));
         			                	data_tag.put("receiver_mobile", c_tag.getString(c_tag.getColumnIndex("receiver_mobile"))); 
         			                	data_tag.put("tag_observation", c_tag.getString(c_tag.getColumnIndex("tag_observation"))); 
         			                	data_tag.put("tag_keyexternal", c_tag.getString(c_tag.getColumnIndex("tag_keyexternal")));
         			                	data_tag.put("aer_package_name", c_tag.getString(c_tag.getColumnIndex("aer_package_name"))); 
         			                	data_tag.put("tag_type_product_code", c_tag.getString(c_tag.getColumnIndex("tag_type_product_code"))); 
         			                	data_tag.put("tag_weight", c_tag.getString(c_tag.getColumnIndex("tag_weight")));
         			                	data_tag.put("tag_item", c_tag.getString(c_tag.getColumnIndex("tag_item"))); 
         			                	data_tag.put("tag_length", c_tag.getString(c_tag.getColumnIndex("tag_length"))); 
         			                	data_tag.put("tag_wide", c_tag.getString(c_tag.getColumnIndex("tag_wide")));
         			                	data_tag.put("tag_height", c_tag.getString(c_tag.getColumnIndex("tag_height"))); 
         			                	data_tag.put("tag_weight_volume", c_tag.getString(c_tag.getColumnIndex("tag_weight_volume"))); 
         			                	data_tag.put("tag_weight_real", c_tag.getString(c_tag.getColumnIndex("tag_weight_real")));
         			                	data_tag.put("value_declared_value", c_tag.getString(c_tag.getColumnIndex("value_declared_value"))); 
         			                	data_tag.put("value_load_value", c_tag.getString(c_tag.getColumnIndex("value_load_value"))); 
         			                	data_tag.put("value_value_sure", c_tag.getString(c_tag.getColumnIndex("value_value_sure")));
         			                	data_tag.put("value_value_others", c_tag.getString(c_tag.getColumnIndex("value_value_others"))); 
         			                	data_tag.put("value_value_total", c_tag.getString(c_tag.getColumnIndex("value_value_total"))); 
         			                	data_tag.put("value_expected_rate", c_tag.getString(c_tag.getColumnIndex("value_expected_rate")));
         			                	data_tag.put("value_discount", c_tag.getString(c_tag.getColumnIndex("value_discount"))); 
         			                	data_tag.put("value_credit", c_tag.getString(c_tag.getColumnIndex("value_credit"))); 
         			                	data_tag.put("value_cut", c_tag.getString(c_tag.getColumnIndex("value_cut")));
         			                	data_tag.put("typeservice_tag_name", c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"))); 
         			                	data_tag.put("invoice", c_tag.getString(c_tag.getColumnIndex("invoice")));
         			                	data_tag.put("percent_discount_max", c_tag.getString(c_tag.getColumnIndex("percent_discount_max"))); 
         			                	
         			                	data_tag.put("danger_value", c_tag.getString(c_tag.getColumnIndex("danger_value")));
         			                	data_tag.put("animal_value", c_tag.getString(c_tag.getColumnIndex("animal_value"))); 
         			                	data_tag.put("cage_value", c_tag.getString(c_tag.getColumnIndex("cage_value")));
         			                	data_tag.put("consigment_note_value", c_tag.getString(c_tag.getColumnIndex("consigment_note_value"))); 
         			                	data_tag.put("value_by_box", c_tag.getString(c_tag.getColumnIndex("value_by_box"))); 
         			                	data_tag.put("value_discount_max", c_tag.getString(c_tag.getColumnIndex("value_discount_max")));
         			                	data_tag.put("percent_discount_max", c_tag.getString(c_tag.getColumnIndex("percent_discount_max"))); 
         			                	
         			                	// A declared value of "0" means the fee has not been
         			                	// worked out, so printing is blocked. A null value makes
         			                	// equals throw, and the catch reports it as unfilled
         			                	// forms.
         			                	if(c_tag.getString(c_tag.getColumnIndex("value_declared_value")).equals("0")){
         			                		showAlertmsn("Verifique liquidación del envío");
         			                	}else{
         			                	
	         			                	// A false result is reported as an unconnected
	         			                	// printer. A null Boolean would throw on unboxing and
	         			                	// reach the catch.
	         			                	Boolean data_print = bxlPrinter.tag(data_tag);
	         			                	  if(data_print == true){
	         			                		  Toast toast = Toast.makeText(SetTag_s.this, "Se imprimio guia", Toast.LENGTH_SHORT);
	         			                		  toast.show();	         			                		  
	         			                		  
	         			                	  }else{
	         			                		  Toast toast = Toast.makeText(SetTag_s.this, "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora",
	         			                		  Toast.LENGTH_LONG);
	         			                		  toast.show();	         			                		  
	         			                	  }		         			                	  
         			                	}	         			                		
									} catch (Exception e) {
										e.printStackTrace();
								        showAlertmsn("Parece que no se han diligenciad todos los formularios");
									}	 
         			            }	     				            	         			            	         			            	         			            	 			            	 			            
			              }
			              c_tag.close();
			              tag.close();
			            }else{
			            	showAlertmsn("No se ha creado la guía, por favor diligencie los siguiente formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liqidación ");
			            }		              		              
  		            
			  	}
			});			
			
			TextView space141 = new TextView(this);
			space141.setText("\n");
			space141.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_Medium);
			space141.setTextColor(Color.parseColor("#00348c"));
			DetailSend.addView(space141);	
           
	        Button btnprintbox = new Button(this);				
	        btnprintbox.setText("Imprimir labels para cajas");
	        btnprintbox.setTextSize(20);
	        btnprintbox.setTextColor(Color.parseColor("#ffffff"));
	        btnprintbox.setBackgroundColor(Color.parseColor("#ffc107"));
	        btnprintbox.setClickable(true);
	        btnprintbox.setFocusable(true);
	        btnprintbox.setLayoutParams(new ViewGroup.LayoutParams(
	        ViewGroup.LayoutParams.MATCH_PARENT,
	        ViewGroup.LayoutParams.WRAP_CONTENT));
	        DetailSend.addView(btnprintbox);
	        btnprintbox.setOnClickListener(new View.OnClickListener() {
	            @SuppressWarnings("resource")
				public void onClick(View v) {         	            	              	            	
	                	     tag.open();			                    			            
	     		             int counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
	     		             tag.close();			                    
	
	     		             if(counter_tag > 0){
	     			          Cursor c_tag;				          
	     		              Map<String,String> data_tag = new HashMap<String, String>();
	     		              
	     		              tag.open();
	     		              c_tag = tag.fetchAll(
	     		                new String[] {
	     		                        "id",
	     		                        "tag_id",
	     		                        "request_id",
	     		                        "localstate",
	     		                        "origin",
	     		                        "(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name",
	     		                        "sender_identification",
	     		                        "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
	     		                        "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
	     		                        "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
	     		                        "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
	     		                        "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
	     		                        "sender_address as client_address",
	     		                        "sender_contact as client_contact",
	     		                        "sender_mail as client_mail",
	     		                        "sender_mobile as client_mobile",
	     		                        "sender",
	     		                        // destinity
	     		                        "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",			                        			                        
	     		                        "receiver_identification",
	     		                        "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
	     		                        "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as receiver_identification_type_name",
	     		                        "receiver_name as receiver_name",	                        				                        				                        
	     		                        "receiver_address as receiver_address",
	     		                        "receiver_contact as receiver_contact",
	     		                        "receiver_mail as receiver_mail",
	     		                        "receiver_mobile as receiver_mobile",			                        
	     		                        "receiver",
	     		                        		                        
										"tag_observation",
										"tag_keyexternal",
										"(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name",
										"tag_type_product_code",
										"tag_weight",
										"tag_item",
										"tag_length",
										"tag_wide",
										"tag_height",
										"tag_weight_volume",
										"tag_weight_real",
										"tag",
										"value_declared_value",
										"value_load_value",
										"value_value_sure",
										"value_value_others",
										"value_value_total",
										"value_expected_rate",
										"value_discount",
										"value_credit",
										"value_cut",
										"(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name",									
	     		                        "value",
	     		                        "invoice",
   										"typeservice_tag_id",
										
	     				    	},		              
	     		                "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(id), null);
	     		              if (c_tag.moveToFirst()) {	  
	     		            	  	
	     			            	String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
	     			            	String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
	     			            	String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
	     			            	String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
	     			            	String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));				            	
										String typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));
	     			            		        
	      			            if(sender_tag == null || receiver_tag == null || tag_tag == null || value_tag == null){
	      			            	showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
	      			            }else{
	      			                	try{
	      			                	data_tag.put("id", c_tag.getString(c_tag.getColumnIndex("id")));
	      			                	data_tag.put("tag_id", c_tag.getString(c_tag.getColumnIndex("tag_id")));
	      			                	data_tag.put("request_id", c_tag.getString(c_tag.getColumnIndex("request_id"))); 
	      			                	data_tag.put("origin", c_tag.getString(c_tag.getColumnIndex("origin"))); 
	      			                	data_tag.put("city_name", c_tag.getString(c_tag.getColumnIndex("city_name"))); 
	      			                	data_tag.put("sender_identification", c_tag.getString(c_tag.getColumnIndex("sender_identification"))); 
	      			                	data_tag.put("identification_type_name", c_tag.getString(c_tag.getColumnIndex("identification_type_name"))); 
	      			                	data_tag.put("sender_identification_city_name", c_tag.getString(c_tag.getColumnIndex("sender_identification_city_name"))); 
	      			                	data_tag.put("fullname", c_tag.getString(c_tag.getColumnIndex("fullname")));
	      			                	data_tag.put("client_address", c_tag.getString(c_tag.getColumnIndex("client_address"))); 
	      			                	data_tag.put("client_contact", c_tag.getString(c_tag.getColumnIndex("client_contact"))); 
	      			                	data_tag.put("client_mail", c_tag.getString(c_tag.getColumnIndex("client_mail"))); 
	      			                	data_tag.put("client_mobile", c_tag.getString(c_tag.getColumnIndex("client_mobile")));
	      			                	data_tag.put("destiny_name", c_tag.getString(c_tag.getColumnIndex("destiny_name"))); 
	      			                	data_tag.put("receiver_identification", c_tag.getString(c_tag.getColumnIndex("receiver_identification")));
	      			                	data_tag.put("receiver_identification_type_name", c_tag.getString(c_tag.getColumnIndex("receiver_identification_type_name"))); 
	      			                	data_tag.put("receiver_name", c_tag.getString(c_tag.getColumnIndex("receiver_name"))); 
	      			                	data_tag.put("receiver_address", c_tag.getString(c_tag.getColumnIndex("receiver_address"))); 
	      			                	data_tag.put("receiver_contact", c_tag.getString(c_tag.getColumnIndex("receiver_contact"))); 
	      			                	data_tag.put("receiver_mail", c_tag.getString(c_tag.getColumnIndex("receiver_mail")));
	      			                	data_tag.put("receiver_mobile", c_tag.getString(c_tag.getColumnIndex("receiver_mobile"))); 
	      			                	data_tag.put("tag_observation", c_tag.getString(c_tag.getColumnIndex("tag_observation"))); 
	      			                	data_tag.put("tag_keyexternal", c_tag.getString(c_tag.getColumnIndex("tag_keyexternal")));
	      			                	data_tag.put("aer_package_name", c_tag.getString(c_tag.getColumnIndex("aer_package_name"))); 
	      			                	data_tag.put("tag_type_product_code", c_tag.getString(c_tag.getColumnIndex("tag_type_product_code"))); 
	      			                	data_tag.put("tag_weight", c_tag.getString(c_tag.getColumnIndex("tag_weight")));
	      			                	data_tag.put("tag_item", c_tag.getString(c_tag.getColumnIndex("tag_item"))); 
	      			                	data_tag.put("tag_length", c_tag.getString(c_tag.getColumnIndex("tag_length"))); 
	      			                	data_tag.put("tag_wide", c_tag.getString(c_tag.getColumnIndex("tag_wide")));
	      			                	data_tag.put("tag_height", c_tag.getString(c_tag.getColumnIndex("tag_height"))); 
	      			                	data_tag.put("tag_weight_volume", c_tag.getString(c_tag.getColumnIndex("tag_weight_volume"))); 
	      			                	data_tag.put("tag_weight_real", c_tag.getString(c_tag.getColumnIndex("tag_weight_real")));
	      			                	data_tag.put("value_declared_value", c_tag.getString(c_tag.getColumnIndex("value_declared_value"))); 
	      			                	data_tag.put("value_load_value", c_tag.getString(c_tag.getColumnIndex("value_load_value"))); 
	      			                	data_tag.put("value_value_sure", c_tag.getString(c_tag.getColumnIndex("value_value_sure")));
	      			                	data_tag.put("value_value_others", c_tag.getString(c_tag.getColumnIndex("value_value_others"))); 
	      			                	data_tag.put("value_value_total", c_tag.getString(c_tag.getColumnIndex("value_value_total"))); 
	      			                	data_tag.put("value_expected_rate", c_tag.getString(c_tag.getColumnIndex("value_expected_rate")));
	      			                	data_tag.put("value_discount", c_tag.getString(c_tag.getColumnIndex("value_discount"))); 
	      			                	data_tag.put("value_credit", c_tag.getString(c_tag.getColumnIndex("value_credit"))); 
	      			                	data_tag.put("value_cut", c_tag.getString(c_tag.getColumnIndex("value_cut")));
	      			                	data_tag.put("typeservice_tag_name", c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"))); 
	      			                	data_tag.put("invoice", c_tag.getString(c_tag.getColumnIndex("invoice")));
										
	      			                	// Box labels skip the declared-value check and the
	      			                	// discount and extra-charge columns used by the invoice
	      			                	// print.
	      			                	Boolean data_print_box = bxlPrinter.label_box_tag(data_tag);

	      			                	if(data_print_box == true){                		 
	      			                		Toast toast = Toast.makeText(SetTag_s.this, "Se imprimio labels", Toast.LENGTH_SHORT);
	      			                		toast.show();	         			                		  
	
	      			                	}else{
	      			                		Toast toast = Toast.makeText(SetTag_s.this, "Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora",
	      			                				Toast.LENGTH_LONG);
	      			                		toast.show();	         			                		  
	      			                	}		         			                	  
	
										} catch (Exception e) {
											// The cause and message are added to the alert,
											// because here failures can also come from the billing
											// resolution.
											e.printStackTrace();
									        System.out.println("FivePostal: " + e.getCause());
									        showAlertmsn("Parece que no se han diligenciado todos los formularios o no tiene asignada una resolución de facturación valida" + e.getMessage());
										}	 
	      			            }	     				            	         			            	         			            	         			            	 			            	 			            
	     		              }
	     		              c_tag.close();
	     		              tag.close();
	     		            }else{
	     		            	showAlertmsn("No se ha creado la guía, por favor diligencie los siguiente formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liqidación ");
	     		            }		              		              	            		            	            	            	            		            	          	              
		            }
		        });							
		
		
			TextView space15 = new TextView(this);
			space15.setText("\n");
			space15.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_Medium);
			space15.setTextColor(Color.parseColor("#00348c"));
			DetailSend.addView(space15);			    		
		
            Button btnsave = new Button(this);
            btnsave.setText("Terminar y enviar envío");
            btnsave.setTextSize(20);
            btnsave.setTextColor(Color.parseColor("#ffffff"));
            btnsave.setBackgroundColor(Color.parseColor("#2E86C1"));
            btnsave.setClickable(true);
            btnsave.setFocusable(true);
            btnsave.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            DetailSend.addView(btnsave);
            btnsave.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {                	
                	    tag.open();			                    
			            // The same tag_id-only check as the print buttons; the row must also
			            // belong to this request to reach the dialog.
			            int counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
			            tag.close();			                    
			            
			            if(counter_tag > 0){			            
			              Cursor c_tag;				          
			              Map<String,String> data_tag = new HashMap<String, String>();
			              
			              tag.open();
			              c_tag = tag.fetchAll(
			                new String[] {
			                        "id",
			                        "tag_id",
			                        "request_id",
			                        "localstate",
			                        "origin",
			                        "(SELECT city.name FROM city WHERE city.id = tag.origin) as city_name",
			                        "sender_identification",
			                        "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_id",
			                        "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.sender_type_document_id) as identification_type_name",
			                        "(SELECT city.id FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_id",
			                        "(SELECT city.name FROM city WHERE city.id = tag.sender_identification_city_id) as sender_identification_city_name",
			                        "sender_first_name || ' ' || sender_first_name_two || ' ' || sender_last_name  || ' ' || sender_last_name_two as fullname",
			                        "sender_address as client_address",
			                        "sender_contact as client_contact",
			                        "sender_mail as client_mail",
			                        "sender_mobile as client_mobile",
			                        "sender",
			                        // destinity
			                        "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name",			                        			                        
			                        "receiver_identification",
			                        "(SELECT identification_type.id FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as identification_type_id",
			                        "(SELECT identification_type.name FROM identification_type WHERE identification_type.id = tag.receiver_type_document_id) as receiver_identification_type_name",
			                        "receiver_name as receiver_name",	                        				                        				                        
			                        "receiver_address as receiver_address",
			                        "receiver_contact as receiver_contact",
			                        "receiver_mail as receiver_mail",
			                        "receiver_mobile as receiver_mobile",			                        
			                        "receiver",
			                        		                        
									"tag_observation",
									"tag_keyexternal",
									"(SELECT aer_package.name FROM aer_package WHERE aer_package.id = tag.tag_type_package) as aer_package_name",
									"tag_type_product_code",
									"tag_weight",
									"tag_item",
									"tag_length",
									"tag_wide",
									"tag_height",
									"tag_weight_volume",
									"tag_weight_real",
									"tag",
									"value_declared_value",
									"value_load_value",
									"value_value_sure",
									"value_value_others",
									"value_value_total",
									"value_expected_rate",
									"value_discount",
									"value_credit",
									"value_cut",
									"(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name",									
			                        "value",
			                        "invoice",
			                        "gpslatitude"
			                },		              
			                "tag_id = " + sqlValue(data_tag_id) + " AND request_id = " + sqlValue(id), null);
			              if (c_tag.moveToFirst()) {	  
			            	  	
				            	// This is the row's own id column, not tag_id, and it is what
				            	// saveData receives.
				            	String _tag_id = c_tag.getString(c_tag.getColumnIndex("id"));
				            	String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
				            	String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
				            	String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
				            	String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
				            	String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
				            	
				            	String _sender_request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
				            	String _sender_city_name = c_tag.getString(c_tag.getColumnIndex("city_name"));
			                	String _sender_fullname = c_tag.getString(c_tag.getColumnIndex("fullname"));	                	
			                	String _sender_destiny_name = c_tag.getString(c_tag.getColumnIndex("destiny_name"));
			                	String _sender_receiver_name = c_tag.getString(c_tag.getColumnIndex("receiver_name"));
			                	
			                	String _sender_aer_package_name = c_tag.getString(c_tag.getColumnIndex("aer_package_name"));
			                	String _sender_typeservice_tag_name = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"));
			                	String _sender_value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));	
			                	
			                	String _gpslatitude = c_tag.getString(c_tag.getColumnIndex("gpslatitude"));
				            	
         			            if(sender_tag == null || receiver_tag == null || tag_tag == null || value_tag == null){
         			            	showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
         			            }else{
         			                // The dialog only captures strings from the cursor, so closing
         			                // the cursor below is fine after show returns.
         			                try{         			                	
	     	                    		AlertDialog.Builder builder1 = new AlertDialog.Builder(SetTag_s.this);
	     	                            builder1.setMessage(			
	     			                            	
	     			                            "Realmente desea guardar la información diligenciada " + 
	     			                            "\n* Orden " + _sender_request_id +
	     	                                	"\n* Origen: " + _sender_city_name +
	     	                                	"\n* Remitente: " + _sender_fullname +
	     	                                	"\n* Destino: " + _sender_destiny_name +
	     	                                	"\n* Destinatario: " + _sender_receiver_name +
	     	                                	"\n* Destinatario: " + _sender_destiny_name +
	     	                                	"\n* Tipo de paquete: " + _sender_aer_package_name +
	     	                                	"\n* Tipo de pago: " + _sender_typeservice_tag_name +	     	                                	
	     	                                	"\n* Total: " + _sender_value_value_total
	     			                    );
	     	
	     	                            // Back or an outside tap closes the dialog without saving.
	     	                            builder1.setCancelable(true);
	     	
	     	                            builder1.setPositiveButton("Guardar",
	     	                                	new DialogInterface.OnClickListener() {
	     	                                    public void onClick(
	     	                                            DialogInterface dialog, int id) {	                                    	
	     	                                            // The dialog is closed first; then the data is saved
	     	                                            // and the activity is finished unconditionally once
	     	                                            // saveData returns.
	     	                                            dialog.cancel();	
	     	                                            
	     	                                            saveData("1", _tag_id);	     				                                
	     				                                
	     				                                finish();					                                		
	     	                                    }
	     	                                });
	     	                            builder1.setNegativeButton("Cancelar",
	     	                                	new DialogInterface.OnClickListener() {
	     	                                    public void onClick(
	     	                                            DialogInterface dialog, int id) {
	     	                                        dialog.cancel();
	     	                                    }
	     	                                });
	     	
	     	                            AlertDialog alert11 = builder1.create();
	     	                            alert11.show();							 		           
         			                	
									} catch (Exception e) {
										e.printStackTrace();
								        showAlertmsn("Parece que no se han diligenciad todos los formularios");
									}	 
         			            }
			              }
			              c_tag.close();
			              tag.close();
		              
			            }else{
			            	showAlertmsn("No se ha creado la guía, por favor diligencie los siguientes formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liquidación ");
			            }		              
                }
            });              
                
                initializeTask();                

            Resources res = getResources();
                // When a TabHost comes from findViewById instead of a TabActivity, setup() must
                // run before any addTab call.
                TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                tabs.setup();

                TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
                spec.setContent(R.id.tab1);
                spec.setIndicator("", res.getDrawable(R.drawable.pass_1));
                tabs.addTab(spec);

                spec = tabs.newTabSpec("mitab2");
                spec.setContent(R.id.tab2);
                spec.setIndicator("", res.getDrawable(R.drawable.pass_2));
                tabs.addTab(spec);

                spec = tabs.newTabSpec("mitab3");
                spec.setContent(R.id.tab3);
                spec.setIndicator("", res.getDrawable(R.drawable.pass_3));
                tabs.addTab(spec);
    		}
    	}
	}	
    
    /**
     * Quotes the value for direct use in a SQL string with DatabaseUtils.sqlEscapeString, which
     * wraps it in single quotes and doubles inner quotes, so O'Brien becomes 'O''Brien'. A null
     * becomes the quoted text 'null', not SQL NULL, so a null id matches only a row whose column
     * holds the text null.
     */
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    
    /**
     * Receives location fixes from whichever provider onCreate registered. The disable, enable and
     * status callbacks are left empty.
     */
    private class MyLocationListener implements LocationListener {
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location loc) {
			// Fixes are kept only when the reported accuracy is more than 0 and at most 50 metres.
			// A value of 0 means no accuracy is known, so those fixes are skipped too.
			if(loc.getAccuracy() <= 50 && loc.getAccuracy() > 0){ //50 meters of accuracy to receive the coordinates
					try {
						ContentValues dp = new ContentValues();					
						dp.put("gpslatitude", loc.getLatitude());
						dp.put("gpslongitude", loc.getLongitude());
						dp.put("gpsaccuracy", loc.getAccuracy());
						dp.put("gpstime", loc.getTime());
						dp.put("gpsaltitude", loc.getAltitude());
					    
					} catch (Exception e) {
					}				
					
			}
		}
		
		public void onProviderDisabled(String provider) {
			
		}
	
		public void onProviderEnabled(String provider) {
			
		}
	
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		  
		}
	} 	
    
}
