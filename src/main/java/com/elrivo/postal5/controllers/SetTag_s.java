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
 * Activity holding one request's data, up to thirty photo paths, and the printer and location
 * handles.
 */
public class SetTag_s extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static BixolonPrinter bxlPrinter = null;

    /**
     * Static, so it is shared by every instance: onResume refreshes photos only while it is set,
     * and onDestroy clears it.
     */
    static boolean activity_is_create = false;
    private static String rootpath = "";

    static {
        // Runs once per process, when the class first loads; if the library cannot load, the class
        // fails to initialize.
        System.loadLibrary("bxl_common");
    }

	private LocationListener MyLocationListener;

    String city_name,contact,enabled_name,vehicle_name,driver_name,weight,electronic_invoice,request_id, dependence_name, type_vehicle_name,type_state_request_name, additional_service, type_service_name, date_request, datetimerequest, user_name, user_id, client_name,client_mobile, client_contact,client_address,address_collection, observation_collection;
    String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8, photoPath9, photoPath10, photoPath11, photoPath12, photoPath13, photoPath14, photoPath15, photoPath16, photoPath17, photoPath18, photoPath19, photoPath20, photoPath21, photoPath22, photoPath23, photoPath24, photoPath25, photoPath26, photoPath27, photoPath28, photoPath29, photoPath30, description, files;
    String id_tag, id, phone, name, image_id, request_request_id, datetime_in, datetime_now,dateTimeI,account;
    private POSPrinter posPrinter = null;
    private BXLConfigLoader bxlConfigLoader = null;
    boolean sdcard = false, success = false;
    int currentItem = 0;
    /**
     * Built during field initialization, before onCreate runs, each holding this activity.
     */
    request request = new request(this);
    image_tag conn_image = new image_tag(this);
    MessengerModel msn = new MessengerModel(this);
    tag tag = new tag(this);
    invoice_resolution invoice_resolution = new invoice_resolution(this);

    String data_tag_id = null;

    @Override
    public void onResume() {
        super.onResume();


        if (SetTag_s.activity_is_create) {

            setPhoto();
            getNumPictures();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListeners();
        // A static flag, so an instance destroyed after the flag was already cleared keeps its
        // photo paths.
        if (SetTag_s.activity_is_create) {
            SetTag_s.activity_is_create = false;

            // Paths become empty strings, not null.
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

    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    /**
     * In milliseconds, so 1000 is one second.
     */
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    protected LocationManager locationManager;

}
