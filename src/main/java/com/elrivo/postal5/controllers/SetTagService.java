package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.client;
import com.elrivo.postal5.models.fivepostalmobile_message;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;
import java.util.ArrayList;

public class SetTagService extends Activity  {

    String enabled_name;
    String observation_take, tag_external_take, items_take, weight_take, number_seal_take, observation_postal_take, sender_address_take, receiver_name_take, receiver_address_take, datetimerequest, datetime_in;
    String user_id, user_name, request_id, request_request_id, type_service_name, date_request, name,id, phone,dependence_name, contact;
    String postal_select_id, postal_select_name, client_select_id, client_select_name, additional_service;

    EditText agree_receiver_name, agree_receiver_address, agree_sender_address, agree_observation_postal;
    EditText agree_observation, agree_tag_external, agree_items, agree_weight, agree_seal_number;

    String id_tag, type_vehicle_name, vehicle_name, driver_name, electronic_invoice, datetime_now, type_state_request_name, departmentemitter_select_id;
    /**
     * These start as null, but onDestroy sets them to "". Any check on a path must treat both null
     * and empty as "no photo".
     */
    String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8, photoPath9, photoPath10,
           photoPath11, photoPath12, photoPath13, photoPath14, photoPath15, photoPath16, photoPath17, photoPath18, photoPath19, photoPath20;
    String photoPath21, photoPath22, photoPath23, photoPath24, photoPath25, photoPath26, photoPath27, photoPath28, photoPath29, photoPath30;

    boolean sdcard = false;
    boolean success = false;

    /**
     * Static, so the flag is shared by every instance and outlives a single activity. onResume
     * refreshes the photos only while it is true, and onDestroy puts it back to false.
     */
    static boolean activity_is_create = false;
    private static String rootpath = "";
    private static final int REQUEST_CAMERA = 1;

    request request = new request(SetTagService.this);
    image_tag conn_image = new image_tag(SetTagService.this);
    MessengerModel msn = new MessengerModel(SetTagService.this);
    tag tag = new tag(SetTagService.this);
    invoice_resolution invoice_resolution = new invoice_resolution(SetTagService.this);
    client client = new client(SetTagService.this);
    postal postal = new postal(SetTagService.this);
    fivepostalmobile_message fivepostalmobile_message = new fivepostalmobile_message(SetTagService.this);

    /**
     * These start as "" rather than null, so reading one before it is assigned gives an empty
     * string.
     */
    String _client_select_id = "",_sender_first_name = "", _sender_first_name_two = "", _sender_last_name = "", _sender_last_name_two = "" ,_sender_address = "", _sender_address_city_id = "",
           _destiny = "", _receiver_name = "", _receiver_address = "", _tag_keyexternal = "", _tag_type_package = "", _tag_item = "", _tag_weight = "",
           _tag_observation = "",_tag_id = "", _localstate = "";

    String _name_button_ = "",edit = "0";

    ArrayList<String> spinnerArrayclient;
    Integer position_client;
    Spinner spinnerclient;
    ArrayList<String> spinnerArraypostal;
    Integer position_postal;
    Spinner spinnerpostal;

    protected LocationManager locationManager;
    private LocationListener MyLocationListener;

    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    int currentItem = 0;

    String description,files,image_id,address_collection,observation_collection,account,city_name,dateTimeI,weight;
    String client_mobile,client_contact,client_name, client_address;

    /**
     * Unlike the fields above, this starts as null, not "".
     */
    String data_tag_id = null;

    @Override
    public void onResume() {
        super.onResume();
        // Photo refresh is skipped until the flag is set, so a resume that comes before then does
        // not touch the photo paths.
        if (activity_is_create) {
            setPhoto();
            getNumPictures();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
           // Listeners are removed on every destroy, whether or not the flag was set.
           removeListeners();
            // The flag is cleared first, so a later instance will not refresh photos on resume
            // until it sets the flag again.
            if (activity_is_create) {
                activity_is_create = false;

                // Borra los path de las fotos anteriores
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
