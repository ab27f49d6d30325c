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

public class TagEdit extends Activity {


    static {
        // Runs once when the class loads, before any instance exists. If the native library cannot
        // be found, class loading fails and the activity cannot start.
        System.loadLibrary("bxl_common");
    }

    private POSPrinter posPrinter    = null;
    private BXLConfigLoader bxlConfigLoader = null;
    /**
     * Static, so every instance of this activity shares one printer reference.
     */
    private static BixolonPrinter bxlPrinter = null;

    String phone, id,contact,account, dateTimeI, weight, observation_collection, date_request, address_collection,user_id,user_name,datetime_now,request_id,name,driver_name,type_vehicle_name,datetimerequest;
    String type_state_request_name, dependence_name, vehicle_name, client_name, city_name, client_contact, client_mobile, image_id, electronic_invoice, additional_service, datetime_in,request_request_id,files,description,enabled_name,client_address;
    String id_tag;
    String type_service_name;
    boolean sdcard = false;
    boolean success = false;
    /**
     * Static, so the flag is shared across instances and survives this activity being recreated in
     * the same process.
     */
    static boolean activity_is_create = false;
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

    private  static String rootpath = "";


    int currentItem = 0;
    //objetos
    request request = new  request(this);
    image_tag conn_image = new  image_tag(this);
    MessengerModel msn = new MessengerModel(this);
    tag tag = new tag(this);
    invoice_resolution invoice_resolution = new invoice_resolution(this);
    String data_tag_id = null;

    //VAR FOR GPS
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
    protected LocationManager locationManager;
    private LocationListener MyLocationListener;

    private static final int REQUEST_CAMERA = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Photo refresh runs only while the shared flag is set, so a resume before that skips it.
        if (activity_is_create) {
            setPhoto();
            getNumPictures();
        }
    }
    //ON CLOSE APPLICATION
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed on every destroy, whether or not the flag was set.
        removeListeners();
        if(activity_is_create) {
            // Reset so the next instance starts with the flag false; the paths below are cleared
            // to empty strings, not null.
            activity_is_create = false;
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


}
