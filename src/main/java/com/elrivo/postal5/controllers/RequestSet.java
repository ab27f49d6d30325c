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

public class RequestSet extends Activity  {

    String contact, name, phone, date_request, description,
        weight, files, additional_service, address_collection,
        observation_collection, datetimerequest,
        type_service_name, type_vehicle_name, client_name, client_contact, client_address,
        request_request_id,  client_mobile,  dependence_name, department_name, city_name,
        image_id, name_corporative, datetime_in, driver_name, datetime_now, user_name,
        type_state_request_name, dateTimeI, electronic_invoice ,  user_id ,  enabled_name,id_tag,
        vehicle_name,account,request_id,id;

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



    boolean sdcard = false,  success = false;


    protected LocationManager locationManager;


    int currentItem=0;

    private LocationListener MyLocationListener;

    /**
     * These models are built during instance construction, before onCreate or any other lifecycle
     * callback runs.
     */
    request request= new request(this);
    image_tag conn_image = new image_tag(this);
    MessengerModel msn = new MessengerModel(this) ;
    tag tag =  new tag(this) ;
    invoice_resolution  invoice_resolution = new invoice_resolution(this) ;

    String data_tag_id=null;

    private static final int REQUEST_CAMERA = 1;

    /**
     * Location update thresholds: 1 meter of movement and 1000 ms between updates.
     */
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // Distance in meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // Time in milliseconds
    /**
     * This flag is static, so every instance of this activity shares it. Destroying any instance
     * clears it for all of them.
     */
    static boolean activity_is_create = false;
    private static String rootpath = "";


    /////////Métodos de la impresora/////////////////////
    private static BixolonPrinter bxlPrinter = null;
    private POSPrinter posPrinter = null;
    private BXLConfigLoader bxlConfigLoader = null;
    static {
        // Runs once, when the class is first loaded. If the native library cannot be found,
        // loading throws and the activity class fails to initialize.
        System.loadLibrary("bxl_common");
        bxlPrinter = null;
    }
    ///////////////////// fin de printer ////////////////////////

    @Override
    public void onResume(){
        super.onResume();

        // Photos are refreshed only once the flag is set; a resume before that skips both calls.
        if(activity_is_create){
            setPhoto();
            getNumPictures();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        removeListeners();

           // The reset runs only while the flag is set. A second onDestroy finds it false and
           // leaves the paths untouched.
           if(activity_is_create) {
            activity_is_create = false;
            // Every slot is cleared to an empty string rather than null, so later reads get "" for
            // each path.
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
