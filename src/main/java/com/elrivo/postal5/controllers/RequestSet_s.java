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

public class RequestSet_s extends Activity {

	private static final int REQUEST_CAMERA = 1;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	String photoPath1; String photoPath2; String photoPath3; String photoPath4;
	String photoPath5; String photoPath6; String photoPath7; String photoPath8;
	String photoPath9; String photoPath10; String photoPath11; String photoPath12;
	String photoPath13; String photoPath14; String photoPath15; String photoPath16;
	String photoPath17; String photoPath18; String photoPath19; String photoPath20;
	String photoPath21; String photoPath22; String photoPath23; String photoPath24;
	String photoPath25; String photoPath26; String photoPath27; String photoPath28;
	String photoPath29; String photoPath30;
	
	private POSPrinter posPrinter = null;
	private BXLConfigLoader bxlConfigLoader = null;
	private static BixolonPrinter bxlPrinter;
	
	boolean sdcard = false;
	boolean success = false;
	int currentItem = 0;
	
	protected LocationManager locationManager;
	String files; String enabled_name; 
	String observation_collection;
	String contact; String address_collection; 
	String request_id; String phone;
	String datetime_in; String weight; String id_tag;
	String description; String user_name; String department_name;
	String type_service_name; String receiver_identification;
	String dateTimeI; 
	String data_tag_id = null;
	String id;
	
	String name_corporative; String datetimerequest; String additional_service;
	String vehicle_name; String type_vehicle_name;
	String city_name; String dependence_name; String electronic_invoice; 
	String image_id;
	String driver_name;
	String client_mobile; String user_id;
	
	String client_address; String date_request; String request_request_id;
	String type_state_request_name;
	String name;
	String client_name;
	String client_contact; String account;
	
	static String rootpath;
	
	/**
	 * Field initializers run before the activity's context is attached, so these objects should
	 * only keep the reference at this point.
	 */
	request request = new request(RequestSet_s.this);
	static boolean activity_is_create;
	String datetime_now;
	image_tag conn_image = new image_tag(RequestSet_s.this);
	MessengerModel msn = new MessengerModel(RequestSet_s.this);
	tag tag = new tag(RequestSet_s.this);
	invoice_resolution invoice_resolution = new invoice_resolution(RequestSet_s.this);
	
	private LocationListener MyLocationListener;

	// The native library of the Bixolon printer SDK has to be loaded before use
	static {
		// This runs once, when the class loads; if the library is missing, the class fails to
		// initialise.
		System.loadLibrary("bxl_common");
		bxlPrinter = null;
		activity_is_create = false;
		rootpath = "";
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is static, so it outlives this instance and is shared by every instance in the
		// process; photos are refreshed on resume only while it is set.
		if (activity_is_create) {
			setPhoto();
			getNumPictures();
		} 
	}

	public void onDestroy() {
		super.onDestroy();
		// Listeners are removed on every destroy, whether or not the flag was set.
		removeListeners();
		if (activity_is_create) {
			// Clearing the flag here means a later instance will not refresh photos on resume
			// until the flag is set again.
			activity_is_create = false;
			// After a destroy, the paths hold empty strings rather than null.
			photoPath1 = ""; photoPath2 = ""; photoPath3 = "";
			photoPath4 = ""; photoPath5 = ""; photoPath6 = "";
			photoPath7 = ""; photoPath8 = ""; photoPath9 = "";
			photoPath10 = ""; photoPath11 = ""; photoPath12 = "";
			photoPath13 = ""; photoPath14 = ""; photoPath15 = "";
			photoPath16 = ""; photoPath17 = ""; photoPath18 = "";
			photoPath19 = ""; photoPath20 = ""; photoPath21 = "";
			photoPath22 = ""; photoPath23 = ""; photoPath24 = "";
			photoPath25 = ""; photoPath26 = ""; photoPath27 = "";
			photoPath28 = ""; photoPath29 = ""; photoPath30 = "";
		}
	}
}
