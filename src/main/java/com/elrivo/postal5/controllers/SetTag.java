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

/**
 * Activity that holds one tag's data, up to thirty photo paths, location updates and Bixolon
 * printer state.
 */
public class SetTag extends Activity {

    /**
     * Static, so one printer reference is shared by all instances of this activity and outlives
     * any single one.
     */
    private static BixolonPrinter bxlPrinter = null;

    private POSPrinter posPrinter = null;
    private BXLConfigLoader bxlConfigLoader = null;

    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;

    protected LocationManager locationManager;
    private LocationListener MyLocationListener;

    int currentItem = 0;

    private static final int REQUEST_CAMERA = 1;
    boolean sdcard = false;
    static boolean activity_is_create = false;

    request request=new request(this);
    image_tag conn_image=new image_tag(this);
    MessengerModel msn=new MessengerModel(this);
    tag tag=new tag(this);
    invoice_resolution invoice_resolution=new invoice_resolution(this);

    static{
        // Native library required by the Bixolon printer SDK
        System.loadLibrary("bxl_common");
    }

    String data_tag_id = null;

    String id;
    String files;
    String name;
    String datetime_in;
    String dependence_name;
    String enabled_name;
    boolean success = false;

    /**
     * Static, so its value is shared across instances.
     */
    private static String rootpath="";
    String datetimerequest;
    String datetime_now;
    String id_tag;
    String user_name;
    String user_id;
    String observation_collection;
    String address_collection;
    String date_request;
    String dateTimeI;
    String account;
    String image_id;

    String client_name;
    String description;
    String weight;
    String vehicle_name;
    String additional_service;
    String client_address;
    String contact;

    String type_state_request_name;
    String driver_name;
    String request_id;
    String city_name;
    String request_request_id;
    String type_service_name;
    String type_vehicle_name;

    String client_mobile;
    String client_contact;
    String electronic_invoice;

    /**
     * Thirty fixed photo slots, photoPath1 to photoPath30. onDestroy resets each one to an empty
     * string.
     */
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
    String phone;

    @Override
    public void onResume(){

        super.onResume();
        // setPhoto and getNumPictures run only while activity_is_create is set. The flag is
        // static, so every instance of this activity shares it, and it stays set across recreation
        // until onDestroy clears it.
        if(activity_is_create){
            setPhoto();
            getNumPictures();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, even when activity_is_create is already false.
        removeListeners();
        // The photo paths are reset only when the flag was set, and the flag is cleared first, so
        // a second destroy skips the reset.
        if(activity_is_create) {
            activity_is_create = false;
            photoPath1 ="";
            photoPath2 ="";
            photoPath3 ="";
            photoPath4 ="";
            photoPath5 ="";
            photoPath6 ="";
            photoPath7 ="";
            photoPath8 ="";
            photoPath9 ="";
            photoPath10 ="";
            photoPath11 ="";
            photoPath12 ="";
            photoPath13 ="";
            photoPath14 ="";
            photoPath15 ="";
            photoPath16 ="";
            photoPath17 ="";
            photoPath18 ="";
            photoPath19 ="";
            photoPath20 ="";
            photoPath21 ="";
            photoPath22 ="";
            photoPath23 ="";
            photoPath24 ="";
            photoPath25 ="";
            photoPath26 ="";
            photoPath27 ="";
            photoPath28 ="";
            photoPath29 ="";
            photoPath30 ="";
        }
    }

}
