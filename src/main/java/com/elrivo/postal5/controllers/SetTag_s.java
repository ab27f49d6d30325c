/*
 * Drives one shipment-guide screen. onCreate takes one of two paths. With the extra "edit" = "1"
 * it reuses the guide number already tied to the request. Otherwise it advances the counter on the
 * first invoice_resolution row, appends the messenger's dependence id padded to four digits, and
 * inserts a new request row. The resulting number is held in both request_id and data_tag_id, and
 * together with id it names up to thirty photo files and keys every tag lookup. Buttons pass id
 * and data_tag_id to other screens, send the stored tag row to the Bixolon printer, or mark that
 * row saved. Photo slots start the camera and record an image row at once, and onResume later
 * rescales and shows the files. Everything past the storage checks runs only when external storage
 * is mounted, the folder is available and the intent carries extras.
 */
package com.elrivo.postal5.controllers;
import android.app.Activity;
import android.location.LocationListener;
import android.location.LocationManager;

import com.fenvilia.config.editor.BXLConfigLoader;
import com.elrivo.postal5.libs.BixolonPrinter;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import jpos.POSPrinter;
import android.annotation.SuppressLint;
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
import com.elrivo.postal5.R;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import com.elrivo.postal5.models.postal;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.util.DisplayMetrics;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings(value = { "all" })
public class SetTag_s extends Activity {

    // Same value as the literal 1 that each photo slot passes to startActivityForResult when it
    // opens the camera chooser.
    private static final int REQUEST_CAMERA = 1;
    // Static, so every instance and the static getPrinterInstance share one printer wrapper. Each
    // onCreate replaces it with a new one built on the application context rather than on this
    // activity.
    private static BixolonPrinter bxlPrinter = null;

    // Static flag, set in onCreate only once storage and the photo folder are ready, and cleared
    // in onDestroy. onResume reads it to decide whether the photo views were inflated and can be
    // refreshed. Being static, it is shared by all instances of this screen.
    static boolean activity_is_create = false;
    // Folder path with a trailing slash, set once the fivepostal_tag folder exists. Photo file
    // names are built by appending id, request_id and a slot suffix to it. It stays "" if the
    // folder could not be made.
    private static String rootpath = "";

    static {
        // Loads the native library once, when the class is first initialized, so it is in place
        // before onCreate constructs the printer and POS objects.
        System.loadLibrary("bxl_common");
    }

	// Listener registered for location updates in onCreate and handed to removeUpdates in
	// removeListeners. The field has the same name as the inner class it holds.
	private LocationListener MyLocationListener;

    String city_name,contact,enabled_name,vehicle_name,driver_name,weight,electronic_invoice,request_id, dependence_name, type_vehicle_name,type_state_request_name, additional_service, type_service_name, date_request, datetimerequest, user_name, user_id, client_name,client_mobile, client_contact,client_address,address_collection, observation_collection;
    // Paths for the thirty photo slots. onCreate and onDestroy reset each one to the literal "",
    // and a slot's click handler stores a newly built path. setPhoto treats any value other than
    // that literal as a slot touched since the screen opened.
    String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8, photoPath9, photoPath10, photoPath11, photoPath12, photoPath13, photoPath14, photoPath15, photoPath16, photoPath17, photoPath18, photoPath19, photoPath20, photoPath21, photoPath22, photoPath23, photoPath24, photoPath25, photoPath26, photoPath27, photoPath28, photoPath29, photoPath30, description, files;
    // id is the request id from the intent extras. It serves as process_id for image rows and as
    // request_id when tag rows are fetched. request_id holds the guide number, the same value as
    // data_tag_id. account is a copy of id that is stored on each image row.
    String id_tag, id, phone, name, image_id, request_request_id, datetime_in, datetime_now,dateTimeI,account;
    private POSPrinter posPrinter = null;
    private BXLConfigLoader bxlConfigLoader = null;
    // sdcard records that external storage is mounted, and success that the photo folder exists or
    // was just made. Both must be true before any of the screen is built.
    boolean sdcard = false, success = false;
    int currentItem = 0;
    // Model objects bound to this activity. Each use below opens the model, runs one query or
    // write and closes it again, so no connection is left open between calls.
    request request = new request(this);
    image_tag conn_image = new image_tag(this);
    MessengerModel msn = new MessengerModel(this);
    tag tag = new tag(this);
    // In onCreate a local Integer with the same name shadows this field, which is why that code
    // reaches the model through this.invoice_resolution.
    invoice_resolution invoice_resolution = new invoice_resolution(this);

    // Guide number shown in the header, passed to every child screen and used as tag_id in the
    // print and save queries. It stays null until onCreate resolves or creates it.
    String data_tag_id = null;

    @Override
    public void onResume() {
        super.onResume();


        // onResume runs after onCreate and again each time the camera or a child screen returns.
        // The flag guard keeps it away from photo views that were never inflated because storage
        // or extras were missing.
        if (SetTag_s.activity_is_create) {

            // setPhoto rescales and shows any file the camera wrote for a slot that was clicked
            // since the screen opened.
            setPhoto();
            getNumPictures();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are unregistered first and the manager reference is dropped, even when
        // the flag below is already false.
        removeListeners();
        // Clearing the static flag stops a later onResume from refreshing photos until an onCreate
        // raises it again. The slot paths return to the literal "", which setPhoto reads as an
        // empty slot.
        if (SetTag_s.activity_is_create) {
            SetTag_s.activity_is_create = false;

            photoPath1 = "";
            photoPath2 = "";
            photoPath3 = "";
            photoPath4 = "";
            photoPath5 = "";
            photoPath6 = "";
            photoPath7 = "";
            photoPath8 = "";
            photoPath9 = "";
            photoPath10 = "";
            photoPath11 = "";
            photoPath12 = "";
            photoPath13 = "";
            photoPath14 = "";
            photoPath15 = "";
            photoPath16 = "";
            photoPath17 = "";
            photoPath18 = "";
            photoPath19 = "";
            photoPath20 = "";
            photoPath21 = "";
            photoPath22 = "";
            photoPath23 = "";
            photoPath24 = "";
            photoPath25 = "";
            photoPath26 = "";
            photoPath27 = "";
            photoPath28 = "";
            photoPath29 = "";
            photoPath30 = "";

        }
    }

    // A distance of 1 meter and a time of 1000 ms. onCreate passes these same figures to
    // requestLocationUpdates as literals.
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    // Assigned in onCreate and set back to null by removeListeners.
    protected LocationManager locationManager;

	
	
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Locking the screen to portrait keeps a rotation from recreating the activity. A
		// recreation reruns onCreate, and in the non-edit path that would draw and store another
		// guide number.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);		
		
		// A new printer wrapper replaces the static one on every onCreate. It is the object the
		// print buttons call and the one getPrinterInstance returns.
		bxlPrinter = new BixolonPrinter(getApplicationContext());
		posPrinter = new POSPrinter();
		bxlConfigLoader = new BXLConfigLoader(getApplicationContext());
		// If the printer configuration file cannot be opened, any exception leads to a new file
		// being created instead, and the screen keeps loading.
		try {
			bxlConfigLoader.openFile();
		} catch (Exception e) {
			bxlConfigLoader.newFile();

		}
		
		//GPS tracker
	    GPSTracker gps = new GPSTracker(SetTag_s.this);
		// When the tracker reports no usable location, the user gets a settings prompt, but the
		// screen carries on loading.
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}
	    locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
	    MyLocationListener = new MyLocationListener();
	    // The network provider is preferred. GPS is used only when the network provider is off.
	    // With both off no updates are requested, so onLocationChanged is never called.
	    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
	        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, (float)1, MyLocationListener);
	    }else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
		    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, MyLocationListener);
	    }				
		
		// The whole screen depends on external storage. If it is not mounted, sdcard stays false,
		// nothing below is built and no layout is set.
		String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
        	sdcard = true;
    		File folder = new File(
    				Environment.getExternalStorageDirectory()+"/fivepostal_tag");
            
            // A folder that already exists counts as success. Otherwise mkdir has to create it,
            // and mkdir creates only the last element of the path.
            if (folder.exists()) {
            	success = true;
            } else {
            	success = folder.mkdir();
            }
            
            if (success) {
            	rootpath = folder.toString() + "/";
            }
        }    	
    	
    	// From here on the flag is raised and every slot path is reset, so setPhoto ignores all
    	// slots until one of them is clicked.
    	if(sdcard == true && success == true){
            activity_is_create = true;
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
        	
    		// Nothing is built without extras. Callers must send "id" and "edit", because flag is
    		// compared with no null check and a missing "edit" throws.
    		Bundle extras = getIntent().getExtras();    		
    		if(extras !=null){
    			String request_id = null;
    			id = extras.getString("id");
    			String flag = extras.getString("edit");
    			// "1" opens an existing guide. Any other value creates a new request with a newly
    			// numbered guide.
    			if(flag.equals("1")){    				
    				request.open();
    				// request_id becomes the tag_id of the tapped request, or null if it has none.
    				Cursor c = request.fetchAll(
    						new String[] {
    								"id",
    								"(SELECT tag.tag_id FROM tag WHERE tag.request_id = request.id) as tag_id" },
    						"id=" + quote(id), null);
    				// The loop keeps the value from the last row it reads. Because the filter is
    				// on the request id, normally only one row matches.
    				if (c.moveToFirst()) {
    					do {		
    						request_id = c.getString(c.getColumnIndex("tag_id"));				                	
    					} while (c.moveToNext());
    				}
    				c.close();
    				request.close();
    				
    				// In edit mode id_tag, data_tag_id and this.request_id all come from the
    				// existing record, so the image cleanup and the photo file names below use the
    				// guide number already stored.
    				id_tag = extras.getString("id");
    				
    				data_tag_id = request_id;
    				
    				this.request_id = request_id;
    				account = id;
    			}else{
    				
    				// account mirrors id in both branches and is stored on every image row this
    				// screen creates.
    				account = id;
    				
    				String data_tag = null;	   
    				String _depe = null;
    				try {
    					/*RESOLUTION CONNECTION*/
						Integer _invoice_resolution = 0;
						invoice_resolution.open();
						// Counting with a null filter gives the number of resolution rows stored
						// on the device.
						Integer invoice_resolution = this.invoice_resolution.count(null);
						this.invoice_resolution.close();
						// With no resolution, the user is shown an alert and data_tag stays null.
						// The request row below is still inserted, and the guide number it leaves
						// behind is null.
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
	                    	try {
	                    	// Only the first resolution row drives the numbering. Its id is needed
	                    	// later to write the counter back.
	                    	if (c_invoice_resolution.moveToFirst()) {
	                    		String _invoice_resolution_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
	                    		String _tag_initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_initial"));
	                    		String _tag_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_end"));
	                    		String _tag_number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("tag_number_actual"));
	                    		
	                    		// The stored counter must parse as an integer. A non-numeric value
	                    		// throws NumberFormatException, and the catch below turns it into
	                    		// an alert. For example, "41" becomes 42.
	                    		Integer tag_number_actual = Integer.parseInt(_tag_number_actual);
	                    		tag_number_actual = tag_number_actual + 1;
	                    		
	                    		_depe = getDependenceId();
		                    	// Left-pads the dependence id to four characters. A char array of
		                    	// 4 minus the length holds NUL characters, which are turned into a
		                    	// string with each NUL replaced by "0". For example, "7" becomes
		                    	// "0007" and "0" becomes "0000". An id longer than four characters
		                    	// gives a negative array size, which throws
		                    	// NegativeArraySizeException, and the catch here does not take
		                    	// that type.
		                    	char[] zeros = new char[4-_depe.length()];
		                    	_depe = new String(zeros).replace("\0", "0") + _depe;
		                    	
		                    	// The guide number is the incremented counter followed by the
		                    	// padded dependence id. For example, counter 42 and "0007" give
		                    	// "420007".
		                    	data_tag = tag_number_actual.toString() + _depe;
	                    		
	    		                _invoice_resolution = tag_number_actual;			                    	
	                    		
	                    		// This local id shadows the field for the rest of the block.
	                    		// plusTag therefore receives the resolution row's id, while the
	                    		// request insert further down, outside the block, still uses the
	                    		// field id from the extras.
	                    		String id = _invoice_resolution_id;
	                    		
	                    		// The incremented counter is written back before the request row
	                    		// exists, so the number is consumed even if a later step fails.
	                    		plusTag(_invoice_resolution, id);
	                    		
								// Proceso de sumarle uno a la factura termina										
		                    }	                   	                	
	                    	
	    					// On the success path the model is closed here. When parsing fails,
	    					// the catch closes it instead. The finally closes the cursor in both
	    					// cases.
	    					this.invoice_resolution.close();						
							} finally {
								c_invoice_resolution.close();
							}
						}
					} catch (NumberFormatException e) {
						// Only NumberFormatException is caught here. The model is closed, an alert
						// shows the exception, and onCreate carries on with a null guide number.
						this.invoice_resolution.close();
						this.showAlertmsn("No se crea guia " + e);
					}					
    				
					/* ACTUAL COD DE ENVIO */
					
	                 Date d = new Date();
	                  CharSequence dateTimePutone = DateFormat.format("yyyyMMddHHmmss", d.getTime());
	                  CharSequence s1 = dateTimePutone;	                  
	                  // The guide number is copied into data_tag_id, image_id and request_id, so
	                  // one value keys the tag queries, the photo file names and the image rows.
	                  data_tag_id = data_tag;	                  			                  
	                  image_id = data_tag;	                  
	                  // "HH" is the 24-hour hour, so 15:04:05 is stored as
	                  // "15:04:05".
	                  dateTimeI =  DateFormat.format("yyyy-MM-dd HH:mm:ss", d.getTime()).toString(); // FORMATO DE FECHA CREADO 
	                  
	                  /* DATA USER ID */
	                  user_id = getIdmessenger();
	                  // Both user_id and city_id come from the first messenger row, or are "0"
	                  // when that table is empty.
	                  String city_id = getCityIdmessenger();
	                  // GET IDREQUEST
	                  this.request_id = data_tag;
	                  
	                  // Create request	                  
	                  ContentValues valuescreaterequest = new ContentValues();
	                  // The field id from the extras becomes the new request's primary key. Each
	                  // fixed state id and service id is stored next to its display name.
	                  valuescreaterequest.put("id", id);
	                  valuescreaterequest.put("type_state_request_id", "20");
	                  valuescreaterequest.put("type_state_request_name", "Asignada desde movilidad");
	                  valuescreaterequest.put("type_service_id", "42");
	                  valuescreaterequest.put("type_service_name", "NACIONAL");
	                  valuescreaterequest.put("user_id", user_id);	                  
	                  valuescreaterequest.put("datetime_in", dateTimeI);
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
                // Both values go through sqlValue. A null request_id is therefore compared as the
                // text 'null' rather than SQL NULL, and quotes inside id are escaped.
                Integer count_image_request = conn_image.count("process_id=" + sqlValue(id) + " AND request_id = " + sqlValue(this.request_id));                  
                conn_image.close();    
                
                // Cleanup runs only when this request has image rows. The fetch below, however,
                // takes every row for the process id, whatever its request_id.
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
         	        		
                 	        // Each row whose file no longer exists on disk is removed through
                 	        // deleteImage, which matches id, path and step together.
                 	        File imgFile  = new File(_path);
                 	        if(!imgFile.exists()){            		
                 	        	deleteImage(_id, _path, _step);
                 	        }	                        	        		
         	        	} while (c_image.moveToNext());
         	        }
         	        c_image.close();
         	        conn_image.close();
                	
                }	    				

            // The layout is inflated only at this point, so every findViewById below depends on
            // reaching this line.
            setContentView(R.layout.layout_25);
            getActionBar().setDisplayHomeAsUpEnabled(true);

            @SuppressWarnings("unused")
			String dotpin = getResources().getString(
                    R.string.dotsinglerequest);

            // The header block shows the request id and the guide number, then a rule, then the
            // navigation buttons in order.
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
            // Shows the guide number. In new mode it is null when no resolution existed, and a
            // null value shows as empty text.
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
            
            // Each navigation button passes id and data_tag_id in a bundle. Only the sender screen
            // gets edit "1", and every screen gets id_tag "0".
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
                        // The child is started for a result with code 0. When it closes, onResume
                        // runs again and refreshes any new photos.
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

                        // The receiver form gets the same bundle as the sender form, except that
                        // edit is "0".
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

                        // The shipment data form receives the guide number through data_tag_id,
                        // just like the other forms.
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
                        
                        // The rating form, which fills the value columns that the print and save
                        // buttons check.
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
                        
                        // The delete screen gets the same id and guide number as the forms.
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
			// The print section fills its parent and stacks the printer button, the two print
			// buttons and the save button vertically.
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
			      // Opens the printer connection screen with a plain startActivity. The print
			      // buttons below call the shared bxlPrinter and report a connection problem when
			      // its call returns false.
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
		    	    // Existence is checked by tag_id alone. The fetch below also requires
		    	    // request_id to equal this screen's id, and if nothing matches that, no
		    	    // message is shown.
		    	    int counter_tag = tag.count("tag_id = " + sqlValue(data_tag_id));
		    	    tag.close();			                    

			            if(counter_tag > 0){
				          Cursor c_tag;				          
			              Map<String,String> data_tag = new HashMap<String, String>();
			              
			              tag.open();
			              // The projection resolves names through scalar subqueries on city,
			              // identification_type, aer_package and typeservice_tag. It builds the
			              // sender's full name by joining four name columns with spaces, and in
			              // SQLite any NULL part makes the whole fullname NULL.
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
			              // Only the first matching row is used.
			              if (c_tag.moveToFirst()) {	  
			            	  	
				            	String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
				            	String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
				            	String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
				            	String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
				            	String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));				            	
				            		        
         			            // Printing needs the sender, receiver, tag and value columns all
         			            // non-null. The alert lists the forms still to fill in.
         			            if(sender_tag == null || receiver_tag == null || tag_tag == null || value_tag == null){
         			            	showAlertmsn("Parece que hace falta diligenciar información: \n* Datos de destinatario\n* Datos de envío \n* Liquidación de envío");
         			            }else{
         			                	try{
         			                	// Each column is copied under its alias. A subquery that
         			                	// matched nothing stores null under its key.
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
         			                	
         			                	// A declared value of "0" blocks printing. A null declared
         			                	// value throws inside equals, reaches the catch below and
         			                	// shows the generic unfinished-forms alert.
         			                	if(c_tag.getString(c_tag.getColumnIndex("value_declared_value")).equals("0")){
         			                		showAlertmsn("Verifique liquidación del envío");
         			                	}else{
         			                	
	         			                	// tag returns a Boolean. true shows a short toast and
	         			                	// false shows a long one asking to connect the
	         			                	// printer. A null result would throw while unboxing
	         			                	// and reach the catch.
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
			              // The cursor and model are closed whether or not a row matched the
			              // fetch.
			              c_tag.close();
			              tag.close();
			            }else{
			            	// Shown when no tag row carries this guide number yet, and that
			            	// includes a null guide number, which is compared as 'null'.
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
	     		             // Same existence check as the invoice print button, again keyed on
	     		             // tag_id only.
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
	     		              // The box label path uses the same completeness rule as the invoice
	     		              // print, but it has no declared-value test.
	     		              if (c_tag.moveToFirst()) {	  
	     		            	  	
	     			            	String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
	     			            	String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
	     			            	String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
	     			            	String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
	     			            	String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));				            	
										// typeservice_tag_id is read from the row, but the map
										// sent to label_box_tag stops at invoice and leaves out
										// the extra value columns copied for the invoice.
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
										
	      			                	// label_box_tag returns a Boolean that is checked the same
	      			                	// way as the invoice print.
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
											e.printStackTrace();
									        // Besides the stack trace, this catch prints the
									        // exception's cause and appends its message to the
									        // alert text.
									        System.out.println("FivePostal: " + e.getCause());
									        showAlertmsn("Parece que no se han diligenciado todos los formularios o no tiene asignada una resolución de facturación valida" + e.getMessage());
										}	 
	      			            }	     				            	         			            	         			            	         			            	 			            	 			            
	     		              }
	     		              // The cursor and model are closed after either outcome of the row
	     		              // check.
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
			            // Saving needs the same existing tag row and the same four non-null
			            // columns, and then asks for confirmation.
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
			              // Values for the confirmation text are read while the cursor is still
			              // open.
			              if (c_tag.moveToFirst()) {	  
			            	  	
				            	// _tag_id is the tag row's primary id, not the guide number.
				            	// saveData updates the row by this id.
				            	String _tag_id = c_tag.getString(c_tag.getColumnIndex("id"));
				            	String sender_tag = c_tag.getString(c_tag.getColumnIndex("sender"));
				            	String receiver_tag = c_tag.getString(c_tag.getColumnIndex("receiver"));
				            	String tag_tag = c_tag.getString(c_tag.getColumnIndex("tag"));
				            	String value_tag = c_tag.getString(c_tag.getColumnIndex("value"));
				            	String invoice_tag = c_tag.getString(c_tag.getColumnIndex("invoice"));
				            	
				            	// These strings feed the confirmation summary of order, origin,
				            	// sender, destination, receiver, package type, payment type and
				            	// total.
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
         			                try{         			                	
	     	                    		// The dialog uses strings already copied out of the
	     	                    		// cursor, so closing the cursor below before the user
	     	                    		// answers does not affect it.
	     	                    		AlertDialog.Builder builder1 = new AlertDialog.Builder(SetTag_s.this);
	     	                            builder1.setMessage(			
	     			                            	
	     			                            "Realmente desea guardar la información diligenciada " + 
	     			                            "\n* Orden " + _sender_request_id +
	     	                                	"\n* Origen: " + _sender_city_name +
	     	                                	"\n* Remitente: " + _sender_fullname +
	     	                                	"\n* Destino: " + _sender_destiny_name +
	     	                                	"\n* Destinatario: " + _sender_receiver_name +
	     	                                	"\n* Tipo de paquete: " + _sender_aer_package_name +
	     	                                	"\n* Tipo de pago: " + _sender_typeservice_tag_name +	     	                                	
	     	                                	"\n* Total: " + _sender_value_value_total
	     			                    );
	     	
	     	                            // A cancelable dialog can be dismissed with back or an
	     	                            // outside tap, and that saves nothing.
	     	                            builder1.setCancelable(true);
	     	
	     	                            builder1.setPositiveButton("Guardar",
	     	                                	new DialogInterface.OnClickListener() {
	     	                                    // The listener's int id parameter shadows the field.
	     	                                    // saveData is given _tag_id, so the shadowing has no
	     	                                    // effect on it.
	     	                                    public void onClick(
	     	                                            DialogInterface dialog, int id) {	                                    	
	     	                                            dialog.cancel();	
	     	                                            
	     	                                            // saveData runs before finish, so the tag row gets
	     	                                            // local state "1" and the current image count before
	     	                                            // the screen closes.
	     	                                            saveData("1", _tag_id);	     				                                
	     				                                
	     				                                finish();					                                		
	     	                                    }
	     	                                });
	     	                            // Cancelling only closes the dialog, and the screen stays
	     	                            // open.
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
			              // The cursor and model close right after the dialog is shown, before the
			              // user answers.
			              c_tag.close();
			              tag.close();
		              
			            }else{
			            	showAlertmsn("No se ha creado la guía, por favor diligencie los siguientes formularios: \n* Remitente \n* Destinatario \n* Envío \n* Liquidación ");
			            }		              
                }
            });              
                
                // The photo slots are wired after the buttons and before the tabs are set up.
                initializeTask();                

            Resources res = getResources();
                // A TabHost found by id needs setup before any tab is added. The three tabs show
                // icons only and map to the views tab1, tab2 and tab3.
                TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
                tabs.setup();

                TabHost.TabSpec spec = tabs.newTabSpec("mitab1");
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
    
    // Wraps the value in single quotes and doubles any embedded quote using sqlEscapeString. For
    // example, a'b becomes 'a''b'. String.valueOf turns null into the text "null", so a null comes
    // out as 'null'.
    private static String sqlValue(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    
    // Location callback that onCreate registers with either the network or the GPS provider.
    private class MyLocationListener implements LocationListener {
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location loc) {
			// Accepts only fixes whose reported accuracy is above 0 and at most 50 meters.
			// Location reports 0 when it knows no accuracy, so such fixes are skipped too. The
			// accepted reading is packed into ContentValues inside a try whose catch ignores any
			// failure.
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
		
		/**
		 * Changes in provider state are ignored, and the registered updates stay as they are.
		 */
		public void onProviderDisabled(String provider) {
			
		}
	
		public void onProviderEnabled(String provider) {
			
		}
	
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		  
		}
	} 	

	// picture tag settings

	// customlocation.....

	private void saveData(String localstate, String id) {
		// Counts the image rows for this process and guide, then writes localstate and
		// countedImages onto the tag row with the given primary id. The parameter id shadows the
		// field, which is why the count uses this.id. For example, three image rows give
		// countedImages 3.
		try {
			int countedImage;
			ContentValues valuescreatetag = new ContentValues();
			// count() image
			conn_image.open();
			countedImage = conn_image.count("process_id=" + quote(this.id) + " AND request_id = " + quote(request_id));
			conn_image.close();
			valuescreatetag.put("localstate", localstate);
			valuescreatetag.put("countedImages", Integer.valueOf(countedImage));
			tag.open();
			tag.update(valuescreatetag, id);
			tag.close();

		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion de guía" + ex);
		}
	}

	// Deletes the image rows that match id, path and step together, each value escaped with quote.
	// The model is opened and closed around this one call.
	private void deleteImage(String id, String path, String step) {
		conn_image.open();
		conn_image.deleteByCondition("id=" + quote(id) + " AND path=" + quote(path) + " AND step = " + quote(step));
		conn_image.close();
	}

	// Performs the same escaping as sqlValue, and the two are used interchangeably in this class.
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	// get postal identification
	private Integer getpostal_identification(String postal_id) {
		// Returns the identification of the postal row with this id as an Integer, or null when no
		// row matches. A new postal model is used here, and both branches close the connection and
		// the cursor.
		postal postal = new postal(this);
		// open connection db
		postal.open();
		Integer identification = null;
		Cursor c = postal.fetchAll(new String[] { "identification" }, "id = " + quote(postal_id), null);
		if (c.moveToFirst()) {
			identification = c.getInt(c.getColumnIndex("identification"));
			// close connection and cursor
			postal.close();
			c.close();
		} else {
			postal.close();
			c.close();
		}
		return identification;
	}

	// show alertdialog...
	public void showAlertmsn(String message) {
		// Builds and shows a one-button dialog. show does not block, so code after a call keeps
		// running; for example, onCreate still inserts the request after the no-resolution alert.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}

	// remove listeners.....
	public void removeListeners() {
		// Updates are removed only when both the manager and the listener exist. The manager
		// reference is then dropped, so a second call does nothing.
		if (this.locationManager != null && this.MyLocationListener != null) {
			this.locationManager.removeUpdates(this.MyLocationListener);
		}
		if (this.locationManager != null) {
			this.locationManager = null;
		}
	}
	// end remove listeners...

	private String showInformationPicture(String step) {
		// Builds a caption from the image rows for this process and step. When several rows match,
		// the last one read wins. With none, the result is "". The first line names the step, and
		// the second line gives account, datetime and gpstime.
		String infoPicture = "";
		this.conn_image.open();
		Cursor c_image = this.conn_image.fetchAll(new String[] { "account",
				"step", "gpstime", "datetime" }, "process_id = " + quote(id) + " AND step = " + quote(step), null);
		if (c_image.moveToFirst()) {
			do {
				String 	image_account = c_image.getString(c_image.getColumnIndex("account")),
						image_step = c_image.getString(c_image.getColumnIndex("step")),
						image_datetime = c_image.getString(c_image.getColumnIndex("datetime")),
						image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));

				infoPicture = "Datos de la imágen tomada " + image_step + "\n" + "Cuenta:"+ image_account+" "+image_datetime + " "
						+ image_gpstime;
			} while (c_image.moveToNext());
		}
		c_image.close();
		this.conn_image.close();
		return infoPicture;
	}

/*
 * Loads up to thirty photo slots: each slot either shows its saved picture
 * with a caption or a placeholder, and each slot gets a click handler that
 * starts the camera and records the chosen path.
 */
	
	private void initializeTask() {
	
		// havepN records which slots found a file, so the sizing pass can run after every slot has
		// its bitmap.
		boolean havep1 = false;
		boolean havep2 = false;
		boolean havep3 = false;
		boolean havep4 = false;
		boolean havep5 = false;
		boolean havep6 = false;
		boolean havep7 = false;
		boolean havep8 = false;
		boolean havep9 = false;
		boolean havep10 = false;
		
		boolean havep11 = false;
		boolean havep12 = false;
		boolean havep13 = false;
		boolean havep14 = false;
		boolean havep15 = false;
		boolean havep16 = false;
		boolean havep17 = false;
		boolean havep18 = false;
		boolean havep19 = false;
		boolean havep20 = false;
		
		boolean havep21 = false;
		boolean havep22 = false;
		boolean havep23 = false;
		boolean havep24 = false;
		boolean havep25 = false;
		boolean havep26 = false;
		boolean havep27 = false;
		boolean havep28 = false;
		boolean havep29 = false;
		boolean havep30 = false;
		// Each slot's ImageView is looked up once. The ids image_photo1 to image_photo30 must
		// exist in layout_25, or the calls below throw on a null view.
		ImageView tmpphoto1 = (ImageView) findViewById(R.id.image_photo1);
    	ImageView tmpphoto2 = (ImageView) findViewById(R.id.image_photo2);
    	ImageView tmpphoto3 = (ImageView) findViewById(R.id.image_photo3);
    	ImageView tmpphoto4 = (ImageView) findViewById(R.id.image_photo4);
    	ImageView tmpphoto5 = (ImageView) findViewById(R.id.image_photo5);
    	ImageView tmpphoto6 = (ImageView) findViewById(R.id.image_photo6);
    	ImageView tmpphoto7 = (ImageView) findViewById(R.id.image_photo7);
    	ImageView tmpphoto8 = (ImageView) findViewById(R.id.image_photo8);
    	ImageView tmpphoto9 = (ImageView) findViewById(R.id.image_photo9);
    	ImageView tmpphoto10 = (ImageView) findViewById(R.id.image_photo10);
    	
    	ImageView tmpphoto11 = (ImageView) findViewById(R.id.image_photo11);
    	ImageView tmpphoto12 = (ImageView) findViewById(R.id.image_photo12);
    	ImageView tmpphoto13 = (ImageView) findViewById(R.id.image_photo13);
    	ImageView tmpphoto14 = (ImageView) findViewById(R.id.image_photo14);
    	ImageView tmpphoto15 = (ImageView) findViewById(R.id.image_photo15);
    	ImageView tmpphoto16 = (ImageView) findViewById(R.id.image_photo16);
    	ImageView tmpphoto17 = (ImageView) findViewById(R.id.image_photo17);
    	ImageView tmpphoto18 = (ImageView) findViewById(R.id.image_photo18);
    	ImageView tmpphoto19 = (ImageView) findViewById(R.id.image_photo19);
    	ImageView tmpphoto20 = (ImageView) findViewById(R.id.image_photo20);
    	
    	ImageView tmpphoto21 = (ImageView) findViewById(R.id.image_photo21);
    	ImageView tmpphoto22 = (ImageView) findViewById(R.id.image_photo22);
    	ImageView tmpphoto23 = (ImageView) findViewById(R.id.image_photo23);
    	ImageView tmpphoto24 = (ImageView) findViewById(R.id.image_photo24);
    	ImageView tmpphoto25 = (ImageView) findViewById(R.id.image_photo25);
    	ImageView tmpphoto26 = (ImageView) findViewById(R.id.image_photo26);
    	ImageView tmpphoto27 = (ImageView) findViewById(R.id.image_photo27);
    	ImageView tmpphoto28 = (ImageView) findViewById(R.id.image_photo28);
    	ImageView tmpphoto29 = (ImageView) findViewById(R.id.image_photo29);
    	ImageView tmpphoto30 = (ImageView) findViewById(R.id.image_photo30);
    	
    	
    	// Slot 1's file name joins id, request_id and the slot suffix. For example, id 15 with
    	// guide 420007 gives rootpath + "15_420007_p1.jpg", and a null request_id gives
    	// "15_null_p1.jpg".
    	File tmp_path_p1 = new File(rootpath+id+"_"+request_id+"_p1.jpg");
		if (tmp_path_p1.exists() == true){
			String infoPicture;
			// The caption is read from the image rows for step "1" before the bitmap is loaded.
			infoPicture = showInformationPicture("1");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			// The caption container is stretched and stacked vertically, and then it receives a
			// single TextView.
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			// Marking the slot here lets the sizing pass below stretch it to screen width once
			// scaleBitmap has set its bitmap.
			havep1 = true;// isi false pada awalnya
					// scaleBitmap rescales and rewrites the file only while this step's first row
					// is still unscaled. After that it just decodes the stored file.
					scaleBitmap(tmpphoto1,tmp_path_p1,"1");
		}else{
			// Without a file, the slot shows the placeholder drawable in a fixed 128 by 128 box,
			// centered inside without cropping.
			tmpphoto1.setImageResource(R.drawable.picture);
			tmpphoto1.setLayoutParams(new LayoutParams(128, 128));
			tmpphoto1.setScaleType(ScaleType.CENTER_INSIDE);
		}
    	
    
    	
    	// Slot 2 repeats slot 1's steps with the suffix _p2 and step "2". The step string must
    	// match the one the slot's click handler records, or the caption and the scaled flag are
    	// looked up for the wrong row.
    	File tmp_path_p2 = new File(rootpath+id+"_"+request_id+"_p2.jpg");
		if (tmp_path_p2.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("2");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep2 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto2,tmp_path_p2,"2");
}else{
tmpphoto2.setImageResource(R.drawable.picture);
tmpphoto2.setLayoutParams(new LayoutParams(128, 128));
tmpphoto2.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 3's file name ends in _p3.jpg and its caption reads step "3". It uses the id and
    	// request_id that onCreate left in the fields.
    	File tmp_path_p3 = new File(rootpath+id+"_"+request_id+"_p3.jpg");
		if (tmp_path_p3.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("3");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep3 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto3,tmp_path_p3,"3");
}else{
tmpphoto3.setImageResource(R.drawable.picture);
tmpphoto3.setLayoutParams(new LayoutParams(128, 128));
tmpphoto3.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 4 checks existence on disk only. A file left by an earlier visit with the same id
    	// and guide number is shown even if its image row is gone, and in that case the caption is
    	// empty.
    	File tmp_path_p4 = new File(rootpath+id+"_"+request_id+"_p4.jpg");
		if (tmp_path_p4.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("4");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep4 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto4,tmp_path_p4,"4");
}else{
tmpphoto4.setImageResource(R.drawable.picture);
tmpphoto4.setLayoutParams(new LayoutParams(128, 128));
tmpphoto4.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 5: when no image row exists for the step, countPicture returns an empty list.
    	// scaleBitmap then throws reading index 1, shows the exception as a toast and returns
    	// false.
    	File tmp_path_p5 = new File(rootpath+id+"_"+request_id+"_p5.jpg");
		if (tmp_path_p5.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("5");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep5 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto5,tmp_path_p5,"5");
}else{
tmpphoto5.setImageResource(R.drawable.picture);
tmpphoto5.setLayoutParams(new LayoutParams(128, 128));
tmpphoto5.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 6: the countPicture lookup has no request_id filter. Rows for this id and step from
    	// any guide are returned, and only the first one decides the scaled flag.
    	File tmp_path_p6 = new File(rootpath+id+"_"+request_id+"_p6.jpg");
		if (tmp_path_p6.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("6");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep6 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto6,tmp_path_p6,"6");
}else{
tmpphoto6.setImageResource(R.drawable.picture);
tmpphoto6.setLayoutParams(new LayoutParams(128, 128));
tmpphoto6.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 7: LayoutParams here is LinearLayout.LayoutParams through the import, and
    	// FILL_PARENT is the older name for MATCH_PARENT.
    	File tmp_path_p7 = new File(rootpath+id+"_"+request_id+"_p7.jpg");
		if (tmp_path_p7.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("7");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep7 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto7,tmp_path_p7,"7");
}else{
tmpphoto7.setImageResource(R.drawable.picture);
tmpphoto7.setLayoutParams(new LayoutParams(128, 128));
tmpphoto7.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 8 uses the same caption style and blue color as every other slot, so changing the
    	// style means editing all thirty blocks.
    	File tmp_path_p8 = new File(rootpath+id+"_"+request_id+"_p8.jpg");
		if (tmp_path_p8.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("8");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep8 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto8,tmp_path_p8,"8");
}else{
tmpphoto8.setImageResource(R.drawable.picture);
tmpphoto8.setLayoutParams(new LayoutParams(128, 128));
tmpphoto8.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 9: the placeholder branch also resets the layout params to 128 by 128, which
    	// overrides whatever size the layout file declares for this view.
    	File tmp_path_p9 = new File(rootpath+id+"_"+request_id+"_p9.jpg");
		if (tmp_path_p9.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("9");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep9 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto9,tmp_path_p9,"9");
}else{
tmpphoto9.setImageResource(R.drawable.picture);
tmpphoto9.setLayoutParams(new LayoutParams(128, 128));
tmpphoto9.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 10: the step passed is the string "10". The queries escape it with quote, so it is
    	// matched as the text '10'.
    	File tmp_path_p10 = new File(rootpath+id+"_"+request_id+"_p10.jpg");
		if (tmp_path_p10.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("10");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep10 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto10,tmp_path_p10,"10");
}else{
tmpphoto10.setImageResource(R.drawable.picture);
tmpphoto10.setLayoutParams(new LayoutParams(128, 128));
tmpphoto10.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 11 starts the second group of ten. The groups differ only in the numeric suffix and
    	// the view ids.
    	File tmp_path_p11 = new File(rootpath+id+"_"+request_id+"_p11.jpg");
		if (tmp_path_p11.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("11");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep11 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto11,tmp_path_p11,"11");
}else{
tmpphoto11.setImageResource(R.drawable.picture);
tmpphoto11.setLayoutParams(new LayoutParams(128, 128));
tmpphoto11.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 12: scaleBitmap runs before the sizing pass, so when setImageviewDimensions runs,
    	// the view's drawable is the decoded bitmap whose intrinsic size sets the height.
    	File tmp_path_p12 = new File(rootpath+id+"_"+request_id+"_p12.jpg");
		if (tmp_path_p12.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("12");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep12 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto12,tmp_path_p12,"12");
}else{
tmpphoto12.setImageResource(R.drawable.picture);
tmpphoto12.setLayoutParams(new LayoutParams(128, 128));
tmpphoto12.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 13: a camera file that has not been scaled yet is rescaled on its first display
    	// here, and the original is overwritten at JPEG quality 85.
    	File tmp_path_p13 = new File(rootpath+id+"_"+request_id+"_p13.jpg");
		if (tmp_path_p13.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("13");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep13 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto13,tmp_path_p13,"13");
}else{
tmpphoto13.setImageResource(R.drawable.picture);
tmpphoto13.setLayoutParams(new LayoutParams(128, 128));
tmpphoto13.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 14: with id 15 and guide 420007 the name checked is "15_420007_p14.jpg". Its click
    	// handler and getNumPictures produce the same name.
    	File tmp_path_p14 = new File(rootpath+id+"_"+request_id+"_p14.jpg");
		if (tmp_path_p14.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("14");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep14 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto14,tmp_path_p14,"14");
}else{
tmpphoto14.setImageResource(R.drawable.picture);
tmpphoto14.setLayoutParams(new LayoutParams(128, 128));
tmpphoto14.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 15: the caption, the flag and the scaling call all key on the text "15". Changing
    	// the suffix in one place without the others separates the file from its row.
    	File tmp_path_p15 = new File(rootpath+id+"_"+request_id+"_p15.jpg");
		if (tmp_path_p15.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("15");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep15 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto15,tmp_path_p15,"15");
}else{
tmpphoto15.setImageResource(R.drawable.picture);
tmpphoto15.setLayoutParams(new LayoutParams(128, 128));
tmpphoto15.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 16: showInformationPicture opens and closes the image model for this single lookup,
    	// so thirty present photos mean thirty separate caption queries.
    	File tmp_path_p16 = new File(rootpath+id+"_"+request_id+"_p16.jpg");
		if (tmp_path_p16.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("16");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep16 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto16,tmp_path_p16,"16");
}else{
tmpphoto16.setImageResource(R.drawable.picture);
tmpphoto16.setLayoutParams(new LayoutParams(128, 128));
tmpphoto16.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 17: the caption ends with the gpstime value stored when the slot was clicked.
    	// add_image_to_model stores 0 there when no location was available.
    	File tmp_path_p17 = new File(rootpath+id+"_"+request_id+"_p17.jpg");
		if (tmp_path_p17.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("17");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep17 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto17,tmp_path_p17,"17");
}else{
tmpphoto17.setImageResource(R.drawable.picture);
tmpphoto17.setLayoutParams(new LayoutParams(128, 128));
tmpphoto17.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 18: a file that is present always gets a caption view, even when its text is empty
    	// because no image row matched.
    	File tmp_path_p18 = new File(rootpath+id+"_"+request_id+"_p18.jpg");
		if (tmp_path_p18.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("18");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep18 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto18,tmp_path_p18,"18");
}else{
tmpphoto18.setImageResource(R.drawable.picture);
tmpphoto18.setLayoutParams(new LayoutParams(128, 128));
tmpphoto18.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 19: the result of scaleBitmap is not read here, unlike in setPhoto. The sizing pass
    	// still runs for the slot, and it returns early if the view has no drawable.
    	File tmp_path_p19 = new File(rootpath+id+"_"+request_id+"_p19.jpg");
		if (tmp_path_p19.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("19");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep19 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto19,tmp_path_p19,"19");
}else{
tmpphoto19.setImageResource(R.drawable.picture);
tmpphoto19.setLayoutParams(new LayoutParams(128, 128));
tmpphoto19.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 20 closes the second group. The rows for steps 1 to 30 all share this.id as
    	// process_id.
    	File tmp_path_p20 = new File(rootpath+id+"_"+request_id+"_p20.jpg");
		if (tmp_path_p20.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("20");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep20 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto20,tmp_path_p20,"20");
}else{
tmpphoto20.setImageResource(R.drawable.picture);
tmpphoto20.setLayoutParams(new LayoutParams(128, 128));
tmpphoto20.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 21 begins the last group of ten, which has the same shape as the first two.
    	File tmp_path_p21 = new File(rootpath+id+"_"+request_id+"_p21.jpg");
		if (tmp_path_p21.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("21");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep21 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto21,tmp_path_p21,"21");
}else{
tmpphoto21.setImageResource(R.drawable.picture);
tmpphoto21.setLayoutParams(new LayoutParams(128, 128));
tmpphoto21.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 22: the file test uses request_id, which holds the guide number in both onCreate
    	// branches, so photo names follow the guide as well as the request.
    	File tmp_path_p22 = new File(rootpath+id+"_"+request_id+"_p22.jpg");
		if (tmp_path_p22.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("22");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep22 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto22,tmp_path_p22,"22");
}else{
tmpphoto22.setImageResource(R.drawable.picture);
tmpphoto22.setLayoutParams(new LayoutParams(128, 128));
tmpphoto22.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 23: if decoding fails in scaleBitmap, the exception text appears as a toast, and
    	// the caption added just above stays on screen.
    	File tmp_path_p23 = new File(rootpath+id+"_"+request_id+"_p23.jpg");
		if (tmp_path_p23.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("23");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep23 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto23,tmp_path_p23,"23");
}else{
tmpphoto23.setImageResource(R.drawable.picture);
tmpphoto23.setLayoutParams(new LayoutParams(128, 128));
tmpphoto23.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 24: rescaling writes to the same path it reads, so after the first display the file
    	// on disk is exactly 1664 pixels on its long side.
    	File tmp_path_p24 = new File(rootpath+id+"_"+request_id+"_p24.jpg");
		if (tmp_path_p24.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("24");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep24 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto24,tmp_path_p24,"24");
}else{
tmpphoto24.setImageResource(R.drawable.picture);
tmpphoto24.setLayoutParams(new LayoutParams(128, 128));
tmpphoto24.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 25: with id 15 and guide 420007, the file checked is 15_420007_p25.jpg under
    	// rootpath.
    	File tmp_path_p25 = new File(rootpath+id+"_"+request_id+"_p25.jpg");
		if (tmp_path_p25.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("25");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep25 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto25,tmp_path_p25,"25");
}else{
tmpphoto25.setImageResource(R.drawable.picture);
tmpphoto25.setLayoutParams(new LayoutParams(128, 128));
tmpphoto25.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 26: the caption container follows the same numbering, detail_txt_image_photo26.
    	File tmp_path_p26 = new File(rootpath+id+"_"+request_id+"_p26.jpg");
		if (tmp_path_p26.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("26");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep26 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto26,tmp_path_p26,"26");
}else{
tmpphoto26.setImageResource(R.drawable.picture);
tmpphoto26.setLayoutParams(new LayoutParams(128, 128));
tmpphoto26.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 27: each photo that is present is decoded into memory here, so large files on many
    	// slots add up on one screen.
    	File tmp_path_p27 = new File(rootpath+id+"_"+request_id+"_p27.jpg");
		if (tmp_path_p27.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("27");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep27 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto27,tmp_path_p27,"27");
}else{
tmpphoto27.setImageResource(R.drawable.picture);
tmpphoto27.setLayoutParams(new LayoutParams(128, 128));
tmpphoto27.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 28 keeps the placeholder until a file exists and either the screen is created again
    	// or setPhoto loads the file on resume.
    	File tmp_path_p28 = new File(rootpath+id+"_"+request_id+"_p28.jpg");
		if (tmp_path_p28.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("28");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep28 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto28,tmp_path_p28,"28");
}else{
tmpphoto28.setImageResource(R.drawable.picture);
tmpphoto28.setLayoutParams(new LayoutParams(128, 128));
tmpphoto28.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 29: the flag set here is read only by the sizing pass at the end of this method.
    	File tmp_path_p29 = new File(rootpath+id+"_"+request_id+"_p29.jpg");
		if (tmp_path_p29.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("29");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep29 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto29,tmp_path_p29,"29");
}else{
tmpphoto29.setImageResource(R.drawable.picture);
tmpphoto29.setLayoutParams(new LayoutParams(128, 128));
tmpphoto29.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 30 is the last slot. The sizing pass and the click handlers below run after every
    	// slot has its image or its placeholder.
    	File tmp_path_p30 = new File(rootpath+id+"_"+request_id+"_p30.jpg");
		if (tmp_path_p30.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("30");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep30 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto30,tmp_path_p30,"30");
}else{
tmpphoto30.setImageResource(R.drawable.picture);
tmpphoto30.setLayoutParams(new LayoutParams(128, 128));
tmpphoto30.setScaleType(ScaleType.CENTER_INSIDE);
}
    		// Sizing runs in a separate pass once all thirty slots are filled. Only slots that
    		// found a file are stretched to screen width, and placeholders keep their 128 by 128
    		// box.
    		if (havep1 == true){
						setImageviewDimensions(tmpphoto1);
    		}
    		if (havep2 == true){
						setImageviewDimensions(tmpphoto2);
    		}
    		if (havep3 == true){
						setImageviewDimensions(tmpphoto3);
    		}
    		if (havep4 == true){
						setImageviewDimensions(tmpphoto4);
    		}
    		if (havep5 == true){
						setImageviewDimensions(tmpphoto5);
    		}
    		if (havep6 == true){
						setImageviewDimensions(tmpphoto6);
    		}
    		if (havep7 == true){
						setImageviewDimensions(tmpphoto7);
    		}
    		if (havep8 == true){
						setImageviewDimensions(tmpphoto8);
    		}
    		if (havep9 == true){
						setImageviewDimensions(tmpphoto9);
    		}
    		if (havep10 == true){
						setImageviewDimensions(tmpphoto10);
    		}
    		
    		if (havep11 == true){
						setImageviewDimensions(tmpphoto11);
    		}
    		if (havep12 == true){
						setImageviewDimensions(tmpphoto12);
    		}
    		if (havep13 == true){
						setImageviewDimensions(tmpphoto13);
    		}
    		if (havep14 == true){
						setImageviewDimensions(tmpphoto14);
    		}
    		if (havep15 == true){
						setImageviewDimensions(tmpphoto15);
    		}
    		if (havep16 == true){
						setImageviewDimensions(tmpphoto16);
    		}
    		if (havep17 == true){
						setImageviewDimensions(tmpphoto17);
    		}
    		if (havep18 == true){
						setImageviewDimensions(tmpphoto18);
    		}
    		if (havep19 == true){
						setImageviewDimensions(tmpphoto19);
    		}
    		if (havep20 == true){
						setImageviewDimensions(tmpphoto20);
    		}
    		
    		if (havep21 == true){
						setImageviewDimensions(tmpphoto21);
    		}
    		if (havep22 == true){
						setImageviewDimensions(tmpphoto22);
    		}
    		if (havep23 == true){
						setImageviewDimensions(tmpphoto23);
    		}
    		if (havep24 == true){
						setImageviewDimensions(tmpphoto24);
    		}
    		if (havep25 == true){
						setImageviewDimensions(tmpphoto25);
    		}
    		if (havep26 == true){
						setImageviewDimensions(tmpphoto26);
    		}
    		if (havep27 == true){
						setImageviewDimensions(tmpphoto27);
    		}
    		if (havep28 == true){
						setImageviewDimensions(tmpphoto28);
    		}
    		if (havep29 == true){
						setImageviewDimensions(tmpphoto29);
    		}
    		if (havep30 == true){
						setImageviewDimensions(tmpphoto30);
			}
    		
			
    		
    		// Clicking slot 1 stores its path and starts the camera through a chooser, with that
    		// file as EXTRA_OUTPUT. It records an image row straight away, so the row exists
    		// before any photo is taken, and the file appears only if the camera app writes it.
    		tmpphoto1.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						// The path is rebuilt from the current id and request_id on each click, so
						// it names the file that initializeTask checked for this slot.
						photoPath1 = rootpath+id+"_"+request_id+"_p1.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							// Uri.fromFile gives a file URI. With EXTRA_OUTPUT the camera app is
							// asked to write the full-size JPEG to that location.
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath1)));
							// Request code 1 equals REQUEST_CAMERA. The chooser lets the user pick
							// which camera app handles the capture.
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							// add_image_to_model runs straight after the launch, not after the
							// result. startActivityForResult returns at once, so the row for step
							// "1" is written while the camera is still open.
							add_image_to_model(photoPath1,"1");
						}
						catch(Exception e){
							// Any failure in the launch or in writing the row shows a generic long
							// toast. photoPath1 keeps the new path either way.
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		tmpphoto2.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						// Slot 2: with id 15 and guide 420007, this is rootpath +
						// "15_420007_p2.jpg". A retake points the camera at the same file name.
						photoPath2 = rootpath+id+"_"+request_id+"_p2.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath2)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							// Recording step "2" again for the same path first deletes the earlier
							// row with this process id and path, so one row per slot remains.
							add_image_to_model(photoPath2,"2");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 3 handler: the suffix _p3 and the step "3" passed to add_image_to_model must
    		// agree, since scaleBitmap later finds the row by its step.
    		tmpphoto3.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath3 = rootpath+id+"_"+request_id+"_p3.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath3)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath3,"3");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 4: clicking a slot that already has a photo replaces its row with a new one, so
    		// the row's scaled value becomes whatever a newly inserted row receives.
    		tmpphoto4.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath4 = rootpath+id+"_"+request_id+"_p4.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath4)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath4,"4");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 5: the chooser title is the fixed text Capture Image, the same as in every
    		// other slot.
    		tmpphoto5.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath5 = rootpath+id+"_"+request_id+"_p5.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath5)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath5,"5");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 6: if the user backs out of the camera, the row added here stays while no file
    		// exists. The cleanup in the next onCreate removes such rows.
    		tmpphoto6.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath6 = rootpath+id+"_"+request_id+"_p6.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath6)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath6,"6");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 7: the row's gpstime comes from a new GPSTracker that add_image_to_model
    		// creates at click time.
    		tmpphoto7.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath7 = rootpath+id+"_"+request_id+"_p7.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath7)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath7,"7");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 8: setPhoto checks photoPath8 on resume. Without this assignment, the new file
    		// would appear only the next time the screen is created.
    		tmpphoto8.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath8 = rootpath+id+"_"+request_id+"_p8.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath8)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath8,"8");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 9: all thirty slots share request code 1. The slot just used is known from
    		// which photoPath field now holds a new path.
    		tmpphoto9.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath9 = rootpath+id+"_"+request_id+"_p9.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath9)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath9,"9");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 10: step "10" is stored as text and matches the caption and scaling lookups for
    		// this slot.
    		tmpphoto10.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath10 = rootpath+id+"_"+request_id+"_p10.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath10)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath10,"10");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		
    		// Slot 11 opens the second group of handlers. Each is identical except for its suffix
    		// and its step.
    		tmpphoto11.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath11 = rootpath+id+"_"+request_id+"_p11.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath11)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath11,"11");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		tmpphoto12.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath12 = rootpath+id+"_"+request_id+"_p12.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath12)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath12,"12");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 13: with id 15 and guide 420007, the camera is asked to write
    		// 15_420007_p13.jpg.
    		tmpphoto13.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath13 = rootpath+id+"_"+request_id+"_p13.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath13)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath13,"13");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		tmpphoto14.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath14 = rootpath+id+"_"+request_id+"_p14.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath14)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath14,"14");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 15: the image row records account, which is a copy of id, and the click time in
    		// yyyy-MM-dd HH:mm:ss form.
    		tmpphoto15.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath15 = rootpath+id+"_"+request_id+"_p15.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath15)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath15,"15");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		tmpphoto16.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath16 = rootpath+id+"_"+request_id+"_p16.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath16)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath16,"16");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 17: the handler reads id and request_id at click time, so it uses whatever
    		// values the fields hold at that moment.
    		tmpphoto17.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath17 = rootpath+id+"_"+request_id+"_p17.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath17)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath17,"17");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		tmpphoto18.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath18 = rootpath+id+"_"+request_id+"_p18.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath18)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath18,"18");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 19: a null request_id puts the text null into the path. The same name is built
    		// everywhere in this class, so the slot's file and row still line up.
    		tmpphoto19.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath19 = rootpath+id+"_"+request_id+"_p19.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath19)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath19,"19");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		tmpphoto20.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath20 = rootpath+id+"_"+request_id+"_p20.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath20)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath20,"20");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		
    		// Slot 21 opens the last group of handlers.
    		tmpphoto21.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath21 = rootpath+id+"_"+request_id+"_p21.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath21)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath21,"21");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		tmpphoto22.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath22 = rootpath+id+"_"+request_id+"_p22.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath22)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath22,"22");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 23: if the launch throws, add_image_to_model is skipped because it comes later
    		// in the same try, so no row is written.
    		tmpphoto23.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath23 = rootpath+id+"_"+request_id+"_p23.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath23)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath23,"23");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		tmpphoto24.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath24 = rootpath+id+"_"+request_id+"_p24.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath24)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath24,"24");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 25: the camera is pointed at the same file name as any earlier photo for this
    		// slot.
    		tmpphoto25.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath25 = rootpath+id+"_"+request_id+"_p25.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath25)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath25,"25");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		tmpphoto26.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath26 = rootpath+id+"_"+request_id+"_p26.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath26)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath26,"26");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 27: with id 15 and guide 420007, the path ends in 15_420007_p27.jpg.
    		tmpphoto27.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath27 = rootpath+id+"_"+request_id+"_p27.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath27)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath27,"27");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		tmpphoto28.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath28 = rootpath+id+"_"+request_id+"_p28.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath28)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath28,"28");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 29: the path is assigned before the try, so photoPath29 is set even if the
    		// launch fails, and setPhoto looks for the file on resume.
    		tmpphoto29.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath29 = rootpath+id+"_"+request_id+"_p29.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath29)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath29,"29");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 30 is the last handler. Like the rest, it writes the row straight away and
    		// leaves the scaling to setPhoto on resume.
    		tmpphoto30.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath30 = rootpath+id+"_"+request_id+"_p30.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath30)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath30,"30");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		
		}

	
	// Stretches a view to the full screen width and gives it the height that keeps its drawable's
	// aspect ratio.
	private void setImageviewDimensions(ImageView tmpimgv){

		    DisplayMetrics metrics = new DisplayMetrics();
		    
		    // Screen metrics come from the default display, so the target width is the screen
		    // width in pixels, not the width of the parent layout.
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);    
		    
		    
		    int newWidth = metrics.widthPixels;

		    //Obtengo las medidas de la foto escalada 
		    int newHeight;
		    // A view with no drawable is left unchanged. Placeholder and failed slots may reach
		    // this point.
		    if (tmpimgv.getDrawable() == null) {
		    	return;
		    }
		    // The height is oldHeight times the screen width, divided by oldWidth in integer
		    // arithmetic, so Math.floor has nothing left to round. For example, a 1664 by 1248
		    // drawable on a 1080-pixel-wide screen gives 1248*1080/1664 = 810. A zero intrinsic
		    // width would divide by zero.
		    int oldHeight=tmpimgv.getDrawable().getIntrinsicHeight();
		    int oldWidth=tmpimgv.getDrawable().getIntrinsicWidth();



		    //Para no perder las proporciones debo calcular el nuevoAlto.
		   newHeight=(int) Math.floor((((oldHeight)*newWidth)/oldWidth));




		    //Redimensiono el tamaño del imageview para poder centrarlo en la pantalla. 
		    LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(newWidth,newHeight);
		    // The new LinearLayout params replace the 128 by 128 box or any size the layout gave
		    // the view.
		    tmpimgv.setLayoutParams(params);

		    // CENTER_CROP fills the resized view. Because the view now has the image's own ratio,
		    // little or nothing is cropped.
		    tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		    
		    
	}
	
	// Counts how many of the thirty slot files exist by checking each name under the storage
	// folder, and returns 0 when storage is not mounted. For example, files for slots 1, 2 and 7
	// give 3.
	private int getNumPictures(){
		int tmpInt=0;
		//Check the availability of the external storage
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// The folder path is rebuilt here rather than taken from rootpath. Both end in
				// fivepostal_tag/, so the names match those initializeTask checks.
				String rpath = Environment.getExternalStorageDirectory() + "/fivepostal_tag/";

				////////////////////////////////////////////////////////////////////////////////////////////////////////////
				//Si la foto existe incremento el contador de fotos.
				File pictureFile1 = new File(rpath + id + "_" + request_id + "_p1.jpg");
				// Each existing file adds one, so the count ignores gaps between slot numbers.
				if (pictureFile1.exists()) {tmpInt++;}
				File pictureFile2 = new File(rpath + id + "_" + request_id + "_p2.jpg");
				if (pictureFile2.exists()) {tmpInt++;}
				File pictureFile3 = new File(rpath + id + "_" + request_id + "_p3.jpg");
				if (pictureFile3.exists()) {tmpInt++;}
				File pictureFile4 = new File(rpath + id + "_" + request_id + "_p4.jpg");
				if (pictureFile4.exists()) {tmpInt++;}
				File pictureFile5 = new File(rpath + id + "_" + request_id + "_p5.jpg");
				if (pictureFile5.exists()) {tmpInt++;}
				File pictureFile6 = new File(rpath + id + "_" + request_id + "_p6.jpg");
				if (pictureFile6.exists()) {tmpInt++;}
				File pictureFile7 = new File(rpath + id + "_" + request_id + "_p7.jpg");
				if (pictureFile7.exists()) {tmpInt++;}
				File pictureFile8 = new File(rpath + id + "_" + request_id + "_p8.jpg");
				if (pictureFile8.exists()) {tmpInt++;}
				File pictureFile9 = new File(rpath + id + "_" + request_id + "_p9.jpg");
				if (pictureFile9.exists()) {tmpInt++;}
				File pictureFile10 = new File(rpath + id + "_" + request_id + "_p10.jpg");
				if (pictureFile10.exists()) {tmpInt++;}
                File pictureFile11 = new File(rpath + id + "_" + request_id + "_p11.jpg");
                if (pictureFile11.exists()) {tmpInt++;}
                File pictureFile12 = new File(rpath + id + "_" + request_id + "_p12.jpg");
                if (pictureFile12.exists()) {tmpInt++;}
                File pictureFile13 = new File(rpath + id + "_" + request_id + "_p13.jpg");
                if (pictureFile13.exists()) {tmpInt++;}
                File pictureFile14 = new File(rpath + id + "_" + request_id + "_p14.jpg");
                if (pictureFile14.exists()) {tmpInt++;}
                File pictureFile15 = new File(rpath + id + "_" + request_id + "_p15.jpg");
                if (pictureFile15.exists()) {tmpInt++;}
                File pictureFile16 = new File(rpath + id + "_" + request_id + "_p16.jpg");
                if (pictureFile16.exists()) {tmpInt++;}
                File pictureFile17 = new File(rpath + id + "_" + request_id + "_p17.jpg");
                if (pictureFile17.exists()) {tmpInt++;}
                File pictureFile18 = new File(rpath + id + "_" + request_id + "_p18.jpg");
                if (pictureFile18.exists()) {tmpInt++;}
                File pictureFile19 = new File(rpath + id + "_" + request_id + "_p19.jpg");
                if (pictureFile19.exists()) {tmpInt++;}
                File pictureFile20 = new File(rpath + id + "_" + request_id + "_p20.jpg");
                if (pictureFile20.exists()) {tmpInt++;}
                File pictureFile21 = new File(rpath + id + "_" + request_id + "_p21.jpg");
                if (pictureFile21.exists()) {tmpInt++;}
                File pictureFile22 = new File(rpath + id + "_" + request_id + "_p22.jpg");
                if (pictureFile22.exists()) {tmpInt++;}
                File pictureFile23 = new File(rpath + id + "_" + request_id + "_p23.jpg");
                if (pictureFile23.exists()) {tmpInt++;}
                File pictureFile24 = new File(rpath + id + "_" + request_id + "_p24.jpg");
                if (pictureFile24.exists()) {tmpInt++;}
                File pictureFile25 = new File(rpath + id + "_" + request_id + "_p25.jpg");
                if (pictureFile25.exists()) {tmpInt++;}
                File pictureFile26 = new File(rpath + id + "_" + request_id + "_p26.jpg");
                if (pictureFile26.exists()) {tmpInt++;}
                File pictureFile27 = new File(rpath + id + "_" + request_id + "_p27.jpg");
                if (pictureFile27.exists()) {tmpInt++;}
                File pictureFile28 = new File(rpath + id + "_" + request_id + "_p28.jpg");
                if (pictureFile28.exists()) {tmpInt++;}
                File pictureFile29 = new File(rpath + id + "_" + request_id + "_p29.jpg");
                if (pictureFile29.exists()) {tmpInt++;}
                File pictureFile30 = new File(rpath + id + "_" + request_id + "_p30.jpg");
                // Slot 30 is the last name checked. Files with other suffixes in the folder are
                // not counted.
                if (pictureFile30.exists()) {tmpInt++;}
				///////////////////////////////////////////////////////////////////////////////////////////////////////////
				//Devuelvo el valor del contador.
	            return tmpInt;
			}
		return tmpInt;
	
	}	
	
	private void setPhoto() {
	/*Asigna cada foto existente a su ImageView y ajusta sus dimensiones.
	 */

	 Boolean scaled;
	
	 // photoPath1 != "" compares references, not text. The "" literal assigned in onCreate and
	 // onDestroy is one interned instance, so the test stays false until the click handler stores
	 // a newly built path. If the camera never wrote the file, the exists check fails and the slot
	 // is skipped without a message.
	 if (photoPath1 != "") { 
		
			File imgFile = new File(photoPath1);
			
			if(imgFile.exists()){
				
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
				// scaleBitmap returns true once it has set a bitmap. Only then is the view
				// stretched to screen width; otherwise a toast reports the failure.
				scaled= scaleBitmap(tmpimg, imgFile,"1");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					// This toast comes in addition to the one scaleBitmap shows with the exception
					// text.
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
	 }
	 // Slot 2 on resume runs the same test as slot 1, and a missing file is skipped silently.
	 if (photoPath2 != "") { 
			File imgFile = new File(photoPath2);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
				scaled= scaleBitmap(tmpimg, imgFile,"2");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath3 != "") { 
			File imgFile = new File(photoPath3);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
				scaled= scaleBitmap(tmpimg, imgFile,"3");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 // Slot 4: a file that was rescaled earlier is only decoded here, because scaleBitmap finds
	 // that its row's scaled value is no longer 0.
	 if (photoPath4 != "") { 
			File imgFile = new File(photoPath4);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
				scaled= scaleBitmap(tmpimg, imgFile,"4");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath5 != "") { 
			File imgFile = new File(photoPath5);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
				scaled= scaleBitmap(tmpimg, imgFile,"5");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 // Slot 6: these checks run on every resume, so coming back from a child form also reloads the
	 // bitmaps of slots clicked since launch.
	 if (photoPath6 != "") { 
			File imgFile = new File(photoPath6);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
				scaled= scaleBitmap(tmpimg, imgFile,"6");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath7 != "") { 
			File imgFile = new File(photoPath7);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
				scaled= scaleBitmap(tmpimg, imgFile,"7");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 // Slot 8: the failure toast has the same text for every slot. scaleBitmap's own toast carries
	 // the exception.
	 if (photoPath8 != "") { 
			File imgFile = new File(photoPath8);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
				scaled= scaleBitmap(tmpimg, imgFile,"8");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath9 != "") { 
			File imgFile = new File(photoPath9);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
				scaled= scaleBitmap(tmpimg, imgFile,"9");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 // Slot 10 closes the first group of resume checks.
	 if (photoPath10 != "") { 
			File imgFile = new File(photoPath10);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
				scaled= scaleBitmap(tmpimg, imgFile,"10");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
    // From slot 11 on, the same block repeats with the view id and the step matching the slot
    // number.
    if (photoPath11 != "") {
        File imgFile = new File(photoPath11);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
            scaled= scaleBitmap(tmpimg, imgFile,"11");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath12 != "") {
        File imgFile = new File(photoPath12);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
            scaled= scaleBitmap(tmpimg, imgFile,"12");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath13 != "") {
        File imgFile = new File(photoPath13);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
            scaled= scaleBitmap(tmpimg, imgFile,"13");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    // Slot 14: the view is found again by id here instead of being kept from initializeTask.
    if (photoPath14 != "") {
        File imgFile = new File(photoPath14);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
            scaled= scaleBitmap(tmpimg, imgFile,"14");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath15 != "") {
        File imgFile = new File(photoPath15);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
            scaled= scaleBitmap(tmpimg, imgFile,"15");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath16 != "") {
        File imgFile = new File(photoPath16);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
            scaled= scaleBitmap(tmpimg, imgFile,"16");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    // Slot 17: a retaken photo gets a new row, so it is rescaled here if that row's scaled value
    // is still 0.
    if (photoPath17 != "") {
        File imgFile = new File(photoPath17);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
            scaled= scaleBitmap(tmpimg, imgFile,"17");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath18 != "") {
        File imgFile = new File(photoPath18);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
            scaled= scaleBitmap(tmpimg, imgFile,"18");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath19 != "") {
        File imgFile = new File(photoPath19);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
            scaled= scaleBitmap(tmpimg, imgFile,"19");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    // Slot 20 closes the second group of resume checks.
    if (photoPath20 != "") {
        File imgFile = new File(photoPath20);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
            scaled= scaleBitmap(tmpimg, imgFile,"20");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath21 != "") {
        File imgFile = new File(photoPath21);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
            scaled= scaleBitmap(tmpimg, imgFile,"21");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath22 != "") {
        File imgFile = new File(photoPath22);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
            scaled= scaleBitmap(tmpimg, imgFile,"22");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    // Slot 23: as in every block, the path is checked against the "" literal before any disk
    // access is made.
    if (photoPath23 != "") {
        File imgFile = new File(photoPath23);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
            scaled= scaleBitmap(tmpimg, imgFile,"23");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath24 != "") {
        File imgFile = new File(photoPath24);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
            scaled= scaleBitmap(tmpimg, imgFile,"24");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath25 != "") {
        File imgFile = new File(photoPath25);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
            scaled= scaleBitmap(tmpimg, imgFile,"25");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    // Slot 26: a file that exists but cannot be decoded ends in scaleBitmap's catch, and then this
    // block shows its own toast as well.
    if (photoPath26 != "") {
        File imgFile = new File(photoPath26);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
            scaled= scaleBitmap(tmpimg, imgFile,"26");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath27 != "") {
        File imgFile = new File(photoPath27);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
            scaled= scaleBitmap(tmpimg, imgFile,"27");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath28 != "") {
        File imgFile = new File(photoPath28);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
            scaled= scaleBitmap(tmpimg, imgFile,"28");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath29 != "") {
        File imgFile = new File(photoPath29);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
            scaled= scaleBitmap(tmpimg, imgFile,"29");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    // Slot 30 is the last check. Slots not clicked since launch keep the image that initializeTask
    // set.
    if (photoPath30 != "") {
        File imgFile = new File(photoPath30);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
            scaled= scaleBitmap(tmpimg, imgFile,"30");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }

	 
}

	/**
	 * Instances
	 */
	
	/**
	 * Method count pictures taked to process id.
	 * @return.
	 */
	private List<Integer> countPicture( String step ){
		// Returns a flat list that alternates each matching row's id and scaled value; for
		// example, two rows give [7, 0, 9, 1]. Callers read indexes 0 and 1, which belong to the
		// first row. Rows are matched on this.id and step only.
		List<Integer> where = new ArrayList<Integer>();
		conn_image.open();
		// The process id and step are embedded directly between single quotes, rather than passed
		// through quote().
		Cursor c_image = conn_image.fetchAll(new String[]{"id", "scaled"}, "process_id = '"+this.id+"' AND step = '"+step+"'", null);
		/** Validation picture records on db */
		if (c_image.moveToFirst()){
			do{
				Integer image_id_save 	= c_image.getInt(c_image.getColumnIndex("id"));
				Integer image_scaled 	= c_image.getInt(c_image.getColumnIndex("scaled"));
				where.add(image_id_save);
				where.add(image_scaled);
			}while (c_image.moveToNext());			
		}
		// The cursor and model are closed before the list is returned. The caller gets plain
		// Integers, not cursor data.
		c_image.close();
		conn_image.close();
		return where;
	}
	
	
	/**
	 * Method scale bitmap picture image taked with the camera.
	 * @return boolean.
	 */
	private Boolean scaleBitmap( ImageView tmpImgview, File tmpfile, String step ){
		
		// Returns false on any exception and shows the exception text as a toast. That includes an
		// empty list from countPicture, where get(1) throws.
		Boolean b = false;
		try {

			List<Integer> countedScaled = countPicture( step );
			// A scaled value of 0 means this step's first row has not been rescaled yet. The flag
			// is set to 1 before the file is touched, so if decoding fails afterwards the flag
			// stays set, and later calls only decode the file as it stands.
			if(countedScaled.get(1) == 0){
				
				ContentValues valuesScaledImage = new ContentValues();
				valuesScaledImage.put("scaled", countedScaled.get(1) + 1);
				conn_image.open();
				// The update targets the first matching row's id, taken from index 0 of the list.
				conn_image.update(valuesScaledImage, countedScaled.get(0).toString());
				conn_image.close();
				
				String path =  tmpfile.getPath();
				BitmapFactory.Options bopt = new BitmapFactory.Options();
				// A bounds-only decode reads the width and height without allocating any pixels.
				bopt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, bopt);
				float photoW = bopt.outWidth;
				float photoH = bopt.outHeight;
				int desiredW = 0;
				int desiredH = 0;
				int scaleFactor = 0;
				double tmpscale = 0;
				
				/**
				* Find the correct scale value.
				*/
				if(photoH > photoW){
					 // Worked portrait example, 3120 by 4160: tmpscale is 4160/1664 = 2.5, which
					 // is floored to 2 for inSampleSize, and desiredW = round(3120*1664/4160) =
					 // 1248.
					 tmpscale = photoH / 1664.0;
					 desiredW = Math.round(photoW * 1664 / photoH);
					 desiredH = 1664;
				}else{
					 // Landscape 4160 by 3120 gives the mirror result: inSampleSize 2, width 1664
					 // and height 1248. A photo narrower than 1664 gets a tmpscale below 1, which
					 // floors to 0. BitmapFactory treats an inSampleSize of 0 like 1, so the image
					 // is decoded at full size and then enlarged.
					 tmpscale = photoW / 1664.0;
					 desiredW = 1664;
					 desiredH = Math.round(photoH * 1664 / photoW);
				}	
				tmpscale = Math.floor(tmpscale);
				scaleFactor = (int) tmpscale;
				bopt.inJustDecodeBounds = false;
				bopt.inSampleSize = scaleFactor;			
					
				// For a factor of 2 this subsampled decode gives about half size, 2080 by 1560 in
				// the landscape example, before the exact resize.
				Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
				// The long side comes out at 1664 and the short side keeps the source ratio;
				// square photos take the landscape branch.
				Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);

				// The rescaled JPEG at quality 85 replaces the camera's file in place. The scaled
				// flag set above is what keeps the file from being rescaled again.
				FileOutputStream out = new FileOutputStream(path);
				scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
				out.close();

				// The view receives the scaled bitmap directly, without reading the file back.
				tmpImgview.setImageBitmap( scaled );
				
				b = true;

			}else{
                // An already scaled file is decoded as it is, with no subsampling.
                Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
                tmpImgview.setImageBitmap(myBitmap);
                b = true;
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		return b;
	}
	
	
	/**
	 * Method add picture information to Db.
     * @param  path
     * @param  step
     */
	public void add_image_to_model (String path, String step ){

		// gpstime is 0 when the tracker reports no location; otherwise it is the tracker's time
		// value, stored as a double.
		GPSTracker gps = new GPSTracker(this);
		
		double gpstime = 0;
		
		if(gps.canGetLocation()){
		
			gpstime = gps.getTime();		

		}		
		/**
		 * This string created date and hour to put on DB.
		 */
		String dateTimePicture = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();

		conn_image.open();
		// Deleting by process id and path before inserting leaves a single row per slot for this
		// process, so retakes do not pile up. The values sit directly between single quotes.
		conn_image.deleteByCondition( "process_id='"+this.id+"' AND path='"+path+"'" );
		conn_image.close();
		ContentValues values_image = new ContentValues();
		// user_id is assigned in the non-edit branch of onCreate. The edit branch leaves it
		// unassigned.
		values_image.put("user_id", user_id);
		values_image.put("process_id", id);
		// request_id here is the guide number, the same value that appears in the file name.
		values_image.put("request_id", request_id);
		values_image.put("account", account);
		values_image.put("step", step);
		values_image.put("path", path);
		values_image.put("gpstime", gpstime);
		values_image.put("datetime", dateTimePicture);
		

		conn_image.open();
		// The new row does not set scaled, so that value comes from the table's own definition.
		conn_image.create(values_image);
		conn_image.close();
		
	}
	

    /**
     * Method count pictures taked to process id.
     * @param  id Process id.
     * @return.
     */
	public String take_image_by_process ( String id ){
		
		/**
		 * count Process Picture.
		 */
		conn_image.open();
		// Counts the rows whose process_id equals id. id is placed unquoted into the condition, so
		// it must be a numeric literal for the SQL to compare values. The count is returned as
		// text, for example "4".
		Integer counted = conn_image.count("process_id = "+id);
		conn_image.close();

		return counted.toString();
		
	}
	
	public void take_request_id (String id){

	}

	private String getIdmessenger(){

		// Returns the messengerid of the first messenger row, or "0" when the table is empty. A
		// NULL column value comes back as null.
		String tmpmsnid = "0";

		msn.open();
		Cursor c = msn.fetchAll(new String[]{"messengerid"}, null, null);
		if (c.moveToFirst()){
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
			msn.close();
			c.close();
		}else {
			msn.close();
			c.close();
		}

		return tmpmsnid;
	}

	private String getCityIdmessenger(){

		// Same lookup as getIdmessenger but for city_id, which onCreate writes into three city
		// columns of the new request.
		String tmpmsnid = "0";

		msn.open();
		Cursor c = msn.fetchAll(new String[]{"city_id"}, null, null);
		if (c.moveToFirst()){
			tmpmsnid = c.getString(c.getColumnIndex("city_id"));
			msn.close();
			c.close();
		}else {
			msn.close();
			c.close();
		}

		return tmpmsnid;
	}
	
	
	public static BixolonPrinter getPrinterInstance() {
		// Gives other classes the printer built by the most recent onCreate. It is null before any
		// instance has been created.
		return bxlPrinter;
	}
	
	/**
	 * Method insert data for invoice. 
	 */
	@SuppressWarnings("unused")
	private Map<String, String>create_number_invoice( String id, String tag_id, String request_id){
		
		// Reads the first invoice_resolution row. While its counter is still below end, it
		// advances number_actual by one through sumindex. It returns the invoice number, the
		// prefix, a fixed label and the resolution text.
		Map<String, String> data_invoice_resolution;
		data_invoice_resolution = new HashMap<String, String>();
	
		String ir_id = null;
		String resolution_number = null;
		String resolution_date_ini = null;
		String resolution_date_end = null;
		String economic_activity = null;
		String prefix = null;
		String initial = null;
		String end = null;
		String number_actual = null;
		String regimen = null;
		
		
		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled",
									  "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
							          "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"}, null, null);
		
		if(c_invoice_resolution.moveToFirst()){
			
			ir_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
			resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
			resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
			resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
			economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
			prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
			initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
			end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
			number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
			regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));	
	
		}		
		c_invoice_resolution.close();	
		invoice_resolution.close();
		int nmore = 0;
		// Both counters must parse as integers. With no resolution row, number_actual stays null
		// and parseInt throws NumberFormatException. For example, number_actual 99 and end 100
		// give invoice "100"; at 100 the branch is skipped and the invoice is "0".
		if(Integer.parseInt(number_actual) < Integer.parseInt(end))
		{			
			// sumindex also writes the new number onto the tag whose id is this method's id
			// argument.
			nmore = sumindex(Integer.parseInt(number_actual)+1,ir_id,id);				
		}
		
      	 // Any resolution field that is null appears as the text null in the joined description.
      	 String data_resolution_invoice = "Resolución No. " + resolution_number + " " +
	  								      "Fecha del " + resolution_date_ini + " al " + resolution_date_end + " " +
	  								      "Actividad económica: " + economic_activity + " " +
	  								      "Régimen: " + regimen;
      	 
      	 
      	 data_invoice_resolution.put("invoice", Integer.toString(nmore));
      	 data_invoice_resolution.put("prefix", prefix);
      	 data_invoice_resolution.put("name_invoice", "Factura No. ");
      	 data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);

		return data_invoice_resolution;
			
	}

	private Map<String, String>get_number_invoice( String id, String tag_id, String request_id, String invoice){

		// Same resolution lookup as create_number_invoice, but it keeps the invoice number it is
		// given and changes no counters.
		Map<String, String> data_invoice_resolution;
		data_invoice_resolution = new HashMap<String, String>();

		String ir_id = null;
		String resolution_number = null;
		String resolution_date_ini = null;
		String resolution_date_end = null;
		String economic_activity = null;
		String prefix = null;
		String initial = null;
		String end = null;
		String number_actual = null;
		String regimen = null;


		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled",
				"(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
				"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"}, null, null);

		if(c_invoice_resolution.moveToFirst()){
			ir_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
			resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
			resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
			resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
			economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
			prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
			initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
			end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
			number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
			regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
		}
		c_invoice_resolution.close();
		invoice_resolution.close();
		String data_resolution_invoice = "Resolución No. " + resolution_number + " " +
				"Fecha del " + resolution_date_ini + " al " + resolution_date_end + " " +
				"Actividad económica: " + economic_activity + " " +
				"Régimen: " + regimen;

		// The invoice is passed through unchanged, and only the resolution details come from the
		// database.
		data_invoice_resolution.put("invoice", invoice);
		data_invoice_resolution.put("prefix", prefix);
		data_invoice_resolution.put("name_invoice", "Factura No. ");
		data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);

		return data_invoice_resolution;

	}

	private int sumindex(int number, String id,String id_tag){
		 
		// Stores number as the resolution's number_actual, then writes it onto the tag. Returns
		// number, or -1 when ActivityNotFoundException is caught.
		ContentValues values = new ContentValues();			
		values.put("number_actual",number);
				
		try {
				
			invoice_resolution.open();
			invoice_resolution.update(values, id);
			invoice_resolution.close();			
			// The tag is updated only after the resolution counter has been saved.
			addinvoicetag(number, id_tag);

		} catch (ActivityNotFoundException ex) {

			 showAlertmsn("No se creo la informacion del remitente "+ex);
			 number = -1;
		}	

		return number;	
	}

	private boolean addinvoicetag(int number, String id){

		// Sets invoice on the tag row with primary id id. Returns true once the update call
		// completes, and false only when ActivityNotFoundException is caught. The tag id is
		// printed to standard output.
		boolean res = false;
		ContentValues values = new ContentValues();
		values.put("invoice",number);

		try {

			tag.open();
			tag.update(values, id);
			tag.close();
			System.out.println("Id de tag: "+id);

			res = true;

		} catch (ActivityNotFoundException ex) {

			showAlertmsn("No se creo la informacion de la factura "+ex);

		}

		return res;
	}
	
	
    private String getDependenceId(){

		// Uses its own MessengerModel rather than the field msn. Returns the first row's
		// dependenceid, or "0", which onCreate pads to "0000".
		MessengerModel msn = new MessengerModel(this);
        String tmpmsnid = "0";
        
        msn.open();
        Cursor c = msn.fetchAll(new String[]{"dependenceid"}, null, null);
        if (c.moveToFirst()){
            tmpmsnid = c.getString(c.getColumnIndex("dependenceid"));
            msn.close();
            c.close();
        }else {
            msn.close();
            c.close();
        }
	
		return tmpmsnid;
	}
	
	/**
	 * Plus this invoice tag;
	 */
	private void plusTag(int _tag_id_actual, String id ){
		
			// Stores the value exactly as given. onCreate passes the counter after adding one, so
			// 41 on disk becomes 42.
			ContentValues values_plus_tag = new ContentValues();
			values_plus_tag.put("tag_number_actual", _tag_id_actual );
			
			invoice_resolution.open();
			// The update targets the resolution row whose id onCreate read from the first row of
			// the table.
			invoice_resolution.update(values_plus_tag, id);
			invoice_resolution.close();
			
	}

}
