package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.client;
import com.elrivo.postal5.models.form_hseq;
import com.elrivo.postal5.models.hseq_attribute;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_item;
import com.elrivo.postal5.models.hseq_process;
import com.elrivo.postal5.models.hseq_process_detail;
import com.elrivo.postal5.models.hseq_process_type;
import com.elrivo.postal5.models.hseq_sub_item;
import com.elrivo.postal5.models.hseq_user;
import com.elrivo.postal5.models.process_hseq;
import com.elrivo.postal5.models.process_hseq_novelty;
import com.elrivo.postal5.models.vehicle;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that manages a safety inspection form: it sets up its fields and data models,
 * and handles resume and destroy behaviour, including clearing stored photo paths.
 */
public class setPesv_v2 extends Activity{

    public static final int SIGNATURE_ACTIVITY = 1;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Thirty separate slots, one per photo. onDestroy resets each one by name, so any new slot
     * must also be cleared there.
     */
    String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8, photoPath9, photoPath10,photoPath11, photoPath12, photoPath13, photoPath14, photoPath15, photoPath16, photoPath17, photoPath18, photoPath19, photoPath20, photoPath21, photoPath22, photoPath23, photoPath24, photoPath25, photoPath26, photoPath27, photoPath28, photoPath29, photoPath30;
    private static String rootpath = "";
    // Plate
    String plate;
    String model;
    String platetrailer;
    // Vehicle
    String vehicle_id, vehicle_configuration_id, vehiclemark_name, vehicleline_name, vehicleconfigurations_name, vehiclebodywork_name, vehiclegroup_name, vehicletrailer_name, vehicleaffiliate_name;
    boolean sdcard = false;
    boolean success = false;
    // Companys
    String vehicleinsurancecompany_name;
    // Image name
    String image_id;
    String external_primary_take;
    String external_secondary_take;
    protected LocationManager locationManager;
    // Minimum distance Settings
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // meters
    // Minimum time Settings
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000 * 1; // milliseconds

    String dateProcess;
    // Form State
    List<List<String>> arrayListForm_hseq = new ArrayList<>();
    // json state
    String form_hseq_json;
    // Take state
    String observation_take, observation_tosave;
    String user_id;
    String user_identification;
    String id, name, account, mail, identification, insurance_expires, policy;
    String battery;
    String mechanicaltechno, mechanicaltechnoexpires, driver_license;
    String r_client_id, dependence_name, dependenceid;
    String r_hseq_process_type_id;
    String r_hseq_process_type_name;
    String r_client_name;
    String requestid, request_id;
    String process_hseq_novelty_id;
    String dateTimeI,process_id;
    String id_user;
    String showAlertForm;
    EditText agree_observation, agree_enp, agree_ens;
    String roleid;
    String rolename;
    String data_tag_id = null;
    // Spinner
    ArrayList<String> spinnerArraynovelty;
    Spinner spinnernovelty;
    // Queries to search users
    hseq_image conn_image = new hseq_image(this);
    MessengerModel msn = new MessengerModel(this);
    hseq_user hseq_user = new hseq_user(this);
    form_hseq form_hseq = new form_hseq(this);
    process_hseq_novelty process_hseq_novelty = new process_hseq_novelty(this);
    process_hseq process_hseq = new process_hseq(this);
    hseq_item hseq_item= new hseq_item(this);
    hseq_sub_item hseq_sub_item=new hseq_sub_item(this);
    vehicle vehicle=new vehicle(this);
    client client=new client(this);
    hseq_process_type hseq_process_type=new hseq_process_type(this);
    hseq_process hseq_process = new hseq_process(this);
    hseq_process_detail hseq_process_detail=new hseq_process_detail(this);
    hseq_attribute hseq_attribute = new hseq_attribute(this);
    ArrayList <String> spinnerArray_hseq_process_type;
    Spinner spinnerhseq_process_type;
    ArrayList <String> spinnerArray_client;
    Spinner spinner_client;
    ArrayList <String> spinnerArrayhseq_attribute;
    Spinner spinnerhseq_attribute;


    private LocationListener MyLocationListener;
    int currentItem = 0;
    /**
     * Static, so one flag is shared by every instance of this activity. It stays true from
     * creation until some instance is destroyed, and onResume and onDestroy act only while it is
     * set.
     */
    static boolean activity_is_create = false;

    @Override
    public void onResume() {
        super.onResume();
        // Once the activity has been created, refresh the photos and the picture count.
        if (activity_is_create) {
            setPhoto();
            getNumPictures();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not the flag was set.
        removeListeners();
        if (activity_is_create) {
            // Cleared first, so a later instance's onResume skips setPhoto and getNumPictures
            // until creation sets the flag again.
            activity_is_create = false;
            // Paths are reset to the empty string rather than null, so anything reading them after
            // destroy sees "".
            photoPath1="";
            photoPath2="";
            photoPath3="";
            photoPath4="";
            photoPath5="";
            photoPath6="";
            photoPath7="";
            photoPath8="";
            photoPath9="";
            photoPath10="";
            photoPath11="";
            photoPath12="";
            photoPath13="";
            photoPath14="";
            photoPath15="";
            photoPath16="";
            photoPath17="";
            photoPath18="";
            photoPath19="";
            photoPath20="";
            photoPath21="";
            photoPath22="";
            photoPath23="";
            photoPath24="";
            photoPath25="";
            photoPath26="";
            photoPath27="";
            photoPath28="";
            photoPath29="";
            photoPath30="";
        }
    }

}
