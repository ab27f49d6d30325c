package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import com.elrivo.postal5.models.fivepostalmobile_message;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.tag;
import java.util.Date;

public class  SetTagService extends Activity {

    /**
     * These helpers are built with this activity at field setup, and each use below opens and
     * closes them around a single operation.
     */
    image_tag conn_image = new image_tag(this);
    tag tag = new tag(this);
    postal postal = new postal(this);
    fivepostalmobile_message fivepostalmobile_message = new fivepostalmobile_message(this);

    /**
     * All of these stay null until set, except _tag_id, which starts as "".
     */
    String data_tag_id = null, id, dateTimeI, number_seal_take, observation_take, client_select_id, departmentemitter_select_id, client_select_name, _tag_id = "", postal_select_id, postal_select_name, sender_address_take, receiver_address_take, receiver_name_take, tag_external_take, weight_take, items_take, observation_postal_take;

    protected LocationManager locationManager;
    private LocationListener MyLocationListener;

    /**
     * Location callback that keeps only fixes within 50 metres. The provider status and
     * enable/disable callbacks do nothing.
     */
    private class MyLocationListener implements LocationListener {

        @SuppressLint("InlinedApi")
        public void onLocationChanged(Location location) {
            // Only fixes with an accuracy radius above 0 and at most 50 metres pass; a location
            // with no accuracy reports 0 and is dropped, as is any fix coarser than 50 metres.
            if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
                try {
                    ContentValues valuesimageRum = new ContentValues();
                    valuesimageRum.put("gpslatitude", location.getLatitude());
                    valuesimageRum.put("gpslongitude", location.getLongitude());
                    valuesimageRum.put("gpsaccuracy", location.getAccuracy());
                    valuesimageRum.put("gpstime", location.getTime());
                    valuesimageRum.put("gpsaltitude", location.getAltitude());

                } catch (Exception ignored) {
                }
            }
        }

        public void onStatusChanged(String s, int i, Bundle b) {
        }

        public void onProviderDisabled(String s) {
        }

        public void onProviderEnabled(String s) {
        }
    }

    /**
     * Inserts a new corporate tag row holding the captured fields, the current GPS reading and a
     * JSON copy of them in plot_sender.
     */
    private void saveData() {
        String tag_id = data_tag_id;

        String is_corporative = "1";

        String origin = getftcityid();
        // Origin and destiny are both the city from getftcityid, and the same value also goes into
        // sender_address_city_id.
        String destiny = origin;

        String request_id = id;

        String invoice = "0";

        // A fresh GPSTracker is made on every save, so each record holds the reading at the moment
        // of saving, not the one taken when the screen opened.
        GPSTracker gps = new GPSTracker(this);
        String plot = null;
        // check if GPS enabled
        double latitude = 0.0;
        double longitude = 0.0;
        double accuracy = 0.0;
        double time = 0.0;
        double altitude = 0.0;

        // With no fix, all five readings stay 0.0. The stored row and the plot then carry 0.0, not
        // an absent value.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            accuracy = gps.getAccuracy();
            time = gps.getTime();
            altitude = gps.getAltitude();
        }

        // "hh" is the hour on a 12-hour clock and the pattern has no AM/PM field, so 14:05:09 and
        // 02:05:09 both come out as "02:05:09". dateTimeO and dateTimeTake share this one value.
        String dateTime = DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date().getTime()).toString();


        // Every value goes in between quotes, so numbers arrive as JSON strings, e.g. a latitude
        // of 4.61 becomes "4.61". A null field becomes the text "null" through string
        // concatenation, and a missing fix gives "0.0".
        plot = "[{\"tag_id\":\"" + data_tag_id + "\",\"request_id\":\"" + request_id + "\",\"origin\":\"" + origin + "\"," +
                "\"client_select_id\":\"" + client_select_id + "\"," +
                "\"departmentemitter_select_id\":\"" + departmentemitter_select_id + "\"," +
                "\"client_select_name\":\"" + client_select_name + "\"," +
                "\"sender_address_take\":\"" + sender_address_take + "\"," +
                "\"receiver_address_take\":\"" + receiver_address_take + "\"," +
                "\"receiver_name_take\":\"" + receiver_name_take + "\"," +
                "\"number_seal_take\":\"" + number_seal_take + "\"," +
                "\"tag_external_take\":\"" + tag_external_take + "\"," +
                "\"items_take\":\"" + items_take + "\"," +
                "\"weight_take\":\"" + weight_take + "\"," +
                "\"observation_take\":\"" + observation_take + "\"," +
                "\"dateTimeI\":\"" + dateTimeI + "\"," +
                "\"dateTimeO\":\"" + dateTime + "\"," +
                "\"gpslatitude\":\"" + latitude + "\"," +
                "\"gpslongitude\":\"" + longitude + "\"," +
                "\"gpsaccuracy\":\"" + accuracy + "\"," +
                "\"gpstime\":\"" + time + "\"," +
                "\"gpsaltitude\":\"" + altitude + "\"," +
                "\"dateTimeTake\":\"" + dateTime + "\"}]";

        ContentValues valuescreatetag = new ContentValues();
        valuescreatetag.put("tag_id", tag_id);
        valuescreatetag.put("request_id", request_id);
        valuescreatetag.put("origin", origin);
        // All four sender name columns get the same client name, because the screen collects a
        // single name for a corporate client.
        valuescreatetag.put("sender", client_select_id);
        valuescreatetag.put("sender_first_name", client_select_name);
        valuescreatetag.put("sender_first_name_two", client_select_name);
        valuescreatetag.put("sender_last_name", client_select_name);
        valuescreatetag.put("sender_last_name_two", client_select_name);
        valuescreatetag.put("sender_address", sender_address_take);
        valuescreatetag.put("sender_address_city_id", origin);
        valuescreatetag.put("destiny", destiny);
        valuescreatetag.put("receiver_name", receiver_name_take);
        valuescreatetag.put("receiver_address", receiver_address_take);
        valuescreatetag.put("tag_keyexternal", number_seal_take);
        valuescreatetag.put("tag_type_package", tag_external_take);
        valuescreatetag.put("tag_item", items_take);
        valuescreatetag.put("tag_weight", weight_take);
        valuescreatetag.put("tag_observation", observation_take);
        valuescreatetag.put("gpslatitude", latitude);
        valuescreatetag.put("gpslongitude", longitude);
        valuescreatetag.put("gpsaccuracy", accuracy);
        valuescreatetag.put("gpstime", time);
        valuescreatetag.put("gpsaltitude", altitude);
        valuescreatetag.put("dateTimeTake", dateTime);
        valuescreatetag.put("dateTimeI", dateTimeI);
        valuescreatetag.put("dateTimeO", dateTime);
        valuescreatetag.put("plot_sender", plot);
        // localstate is "2" when a tag is created here, "4" after editData and "6" after saveEnd.
        // Other code that reads these rows may depend on these exact strings.
        valuescreatetag.put("localstate", "2");
        valuescreatetag.put("is_corporative", is_corporative);

        // Columns this screen does not collect are written as empty text or "0" instead of being
        // left out of the row.
        valuescreatetag.put("sender_identification", "");
        valuescreatetag.put("sender_type_document_id", "");
        valuescreatetag.put("sender_identification_city_id", "");
        valuescreatetag.put("sender_contact", "");
        valuescreatetag.put("sender_mail", "");
        valuescreatetag.put("sender_mobile", "");

        valuescreatetag.put("receiver_identification", "");
        valuescreatetag.put("receiver_type_document_id", "");
        valuescreatetag.put("receiver_contact", "");
        valuescreatetag.put("receiver_mail", "");
        valuescreatetag.put("receiver_mobile", "");
        valuescreatetag.put("receiver", "");
        valuescreatetag.put("tag_type_product_code", "");
        valuescreatetag.put("tag_length", "0");
        valuescreatetag.put("tag_wide", "0");
        valuescreatetag.put("tag_height", "0");
        valuescreatetag.put("tag_weight_volume", "0");
        valuescreatetag.put("tag_weight_real", "0");
        valuescreatetag.put("tag", "0");

        valuescreatetag.put("value_declared_value", "0");
        valuescreatetag.put("value_load_value", "0");
        valuescreatetag.put("value_value_sure", "0");
        valuescreatetag.put("value_value_others", "0");
        valuescreatetag.put("value_value_total", "0");

        valuescreatetag.put("value_expected_rate", "0");
        valuescreatetag.put("value_discount", "0");
        valuescreatetag.put("value_credit", "0");
        valuescreatetag.put("value_cut", "0");
        valuescreatetag.put("typeservice_tag_id", "0");
        valuescreatetag.put("value", "0");
        valuescreatetag.put("invoice", invoice);
        valuescreatetag.put("departmentemmiter_id", departmentemitter_select_id);


        // Only ActivityNotFoundException is caught. Any other exception from open, create or close
        // goes up to the caller, and close is skipped if create throws.
        try {
            tag.open();
            tag.create(valuescreatetag);
            tag.close();
        } catch (ActivityNotFoundException e) {
            showAlertmsn("Fivepostal: No se creo la informacion del remitente " + e);
        }
    }


    /**
     * Builds the same columns as saveData with a new dateTimeO and GPS reading, then updates the
     * existing row instead of inserting one.
     */
    private void editData() {


        String tag_id = data_tag_id;

        String is_corporative = "1";

        String origin = getftcityid();
        String destiny = origin;

        String request_id = id;

        String invoice = "0";

        GPSTracker gps = new GPSTracker(this);
        String plot = null;
        // check if GPS enabled
        double latitude = 0.0;
        double longitude = 0.0;
        double accuracy = 0.0;
        double time = 0.0;
        double altitude = 0.0;

        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            accuracy = gps.getAccuracy();
            time = gps.getTime();
            altitude = gps.getAltitude();
        }

        String dateTime = DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date().getTime()).toString();


        plot = "[{\"tag_id\":\"" + data_tag_id + "\",\"request_id\":\"" + request_id + "\",\"origin\":\"" + origin + "\"," +
                "\"client_select_id\":\"" + client_select_id + "\"," +
                "\"client_select_name\":\"" + client_select_name + "\"," +
                "\"departmentemitter_select_id\":\"" + departmentemitter_select_id + "\"," +
                "\"sender_address_take\":\"" + sender_address_take + "\"," +
                "\"receiver_address_take\":\"" + receiver_address_take + "\"," +
                "\"receiver_name_take\":\"" + receiver_name_take + "\"," +
                "\"number_seal_take\":\"" + number_seal_take + "\"," +
                "\"tag_external_take\":\"" + tag_external_take + "\"," +
                "\"items_take\":\"" + items_take + "\"," +
                "\"weight_take\":\"" + weight_take + "\"," +
                "\"observation_take\":\"" + observation_take + "\"," +
                "\"dateTimeI\":\"" + dateTimeI + "\"," +
                "\"dateTimeO\":\"" + dateTime + "\"," +
                "\"gpslatitude\":\"" + latitude + "\"," +
                "\"gpslongitude\":\"" + longitude + "\"," +
                "\"gpsaccuracy\":\"" + accuracy + "\"," +
                "\"gpstime\":\"" + time + "\"," +
                "\"gpsaltitude\":\"" + altitude + "\"," +
                "\"dateTimeTake\":\"" + dateTime + "\"}]";

        ContentValues valuescreatetag = new ContentValues();

        valuescreatetag.put("tag_id", tag_id);
        valuescreatetag.put("request_id", request_id);
        valuescreatetag.put("origin", origin);
        valuescreatetag.put("sender", client_select_id);
        valuescreatetag.put("sender_first_name", client_select_name);
        valuescreatetag.put("sender_first_name_two", client_select_name);
        valuescreatetag.put("sender_last_name", client_select_name);
        valuescreatetag.put("sender_last_name_two", client_select_name);
        valuescreatetag.put("sender_address", sender_address_take);
        valuescreatetag.put("sender_address_city_id", origin);
        valuescreatetag.put("destiny", destiny);
        valuescreatetag.put("receiver_name", receiver_name_take);
        valuescreatetag.put("receiver_address", receiver_address_take);
        valuescreatetag.put("tag_keyexternal", number_seal_take);
        valuescreatetag.put("tag_type_package", tag_external_take);
        valuescreatetag.put("tag_item", items_take);
        valuescreatetag.put("tag_weight", weight_take);
        valuescreatetag.put("tag_observation", observation_take);
        valuescreatetag.put("gpslatitude", latitude);
        valuescreatetag.put("gpslongitude", longitude);
        valuescreatetag.put("gpsaccuracy", accuracy);
        valuescreatetag.put("gpstime", time);
        valuescreatetag.put("gpsaltitude", altitude);
        valuescreatetag.put("dateTimeTake", dateTime);
        valuescreatetag.put("dateTimeI", dateTimeI);
        valuescreatetag.put("dateTimeO", dateTime);
        valuescreatetag.put("plot_sender", plot);
        valuescreatetag.put("localstate", "4");
        valuescreatetag.put("is_corporative", is_corporative);


        valuescreatetag.put("sender_identification", "");
        valuescreatetag.put("sender_type_document_id", "");
        valuescreatetag.put("sender_identification_city_id", "");
        valuescreatetag.put("sender_contact", "");
        valuescreatetag.put("sender_mail", "");
        valuescreatetag.put("sender_mobile", "");

        valuescreatetag.put("receiver_identification", "");
        valuescreatetag.put("receiver_type_document_id", "");
        valuescreatetag.put("receiver_contact", "");
        valuescreatetag.put("receiver_mail", "");
        valuescreatetag.put("receiver_mobile", "");
        valuescreatetag.put("receiver", "");
        valuescreatetag.put("tag_type_product_code", "");
        valuescreatetag.put("tag_length", "0");
        valuescreatetag.put("tag_wide", "0");
        valuescreatetag.put("tag_height", "0");
        valuescreatetag.put("tag_weight_volume", "0");
        valuescreatetag.put("tag_weight_real", "0");
        valuescreatetag.put("tag", "0");

        valuescreatetag.put("value_declared_value", "0");
        valuescreatetag.put("value_load_value", "0");
        valuescreatetag.put("value_value_sure", "0");
        valuescreatetag.put("value_value_others", "0");
        valuescreatetag.put("value_value_total", "0");

        valuescreatetag.put("value_expected_rate", "0");
        valuescreatetag.put("value_discount", "0");
        valuescreatetag.put("value_credit", "0");
        valuescreatetag.put("value_cut", "0");
        valuescreatetag.put("typeservice_tag_id", "0");
        valuescreatetag.put("value", "0");
        valuescreatetag.put("invoice", invoice);
        valuescreatetag.put("departmentemmiter_id", departmentemitter_select_id);
        try {
            tag.open();
            // The row to change is picked by _tag_id, while data_tag_id is what is written into
            // the tag_id column. The two need not be equal, and _tag_id starts out as "".
            tag.update(valuescreatetag, _tag_id);
            tag.close();
        } catch (ActivityNotFoundException e) {
            showAlertmsn("Fivepostal: No se creo la edita del remitente " + e);
        }

    }

    private void saveEnd() {


        String tag_id = data_tag_id;
        String is_corporative = "1";
        String request_id = id;

        // Only these four columns are passed, so saveEnd moves the row to localstate "6" and
        // leaves the data from saveData or editData as it is.
        ContentValues valuescreatetag = new ContentValues();
        valuescreatetag.put("tag_id", tag_id);
        valuescreatetag.put("request_id", request_id);
        valuescreatetag.put("localstate", "6");
        valuescreatetag.put("is_corporative", is_corporative);
        try {
            tag.open();
            tag.update(valuescreatetag, _tag_id);
            tag.close();
        } catch (ActivityNotFoundException e) {
            showAlertmsn("Fivepostal: No se creo la edita del remitente " + e);
        }

    }


    /**
     * Stores a message row that links the tag and request to the chosen postal return, with a JSON
     * copy of everything captured.
     */
    private void saveMessage() {

        String plot = null;
        String observation = null;
        String returnpostal_id = null;

        String request_id = id;
        String tag_id = data_tag_id;

        String origin = getftcityid();


        double latitude = 0.0;
        double longitude = 0.0;
        double accuracy = 0.0;
        double time = 0.0;
        double altitude = 0.0;
        // check if GPS enabled
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            accuracy = gps.getAccuracy();
            time = gps.getTime();
            altitude = gps.getAltitude();
        }

        String dateTime = DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date().getTime()).toString();

        returnpostal_id = postal_select_id;
        observation = observation_postal_take;

        // This plot adds the postal selection and its observation but, unlike the tag plots, has
        // no departmentemitter_select_id.
        plot = "[{\"tag_id\":\"" + data_tag_id + "\",\"request_id\":\"" + request_id + "\",\"origin\":\"" + origin + "\"," +
                "\"client_select_id\":\"" + client_select_id + "\"," +
                "\"client_select_name\":\"" + client_select_name + "\"," +
                "\"sender_address_take\":\"" + sender_address_take + "\"," +
                "\"receiver_address_take\":\"" + receiver_address_take + "\"," +
                "\"receiver_name_take\":\"" + receiver_name_take + "\"," +
                "\"number_seal_take\":\"" + number_seal_take + "\"," +
                "\"tag_external_take\":\"" + tag_external_take + "\"," +
                "\"items_take\":\"" + items_take + "\"," +
                "\"weight_take\":\"" + weight_take + "\"," +
                "\"observation_take\":\"" + observation_take + "\"," +
                "\"postal_select_name\":\"" + postal_select_name + "\"," +
                "\"postal_select_id\":\"" + postal_select_id + "\"," +
                "\"observation_postal_take\":\"" + observation_postal_take + "\"," +
                "\"dateTimeI\":\"" + dateTimeI + "\"," +
                "\"dateTimeO\":\"" + dateTime + "\"," +
                "\"gpslatitude\":\"" + latitude + "\"," +
                "\"gpslongitude\":\"" + longitude + "\"," +
                "\"gpsaccuracy\":\"" + accuracy + "\"," +
                "\"gpstime\":\"" + time + "\"," +
                "\"gpsaltitude\":\"" + altitude + "\"," +
                "\"dateTimeTake\":\"" + dateTime + "\"}]";

        // Start save Sqlite
        ContentValues valuescreatetag = new ContentValues();
        valuescreatetag.put("tag_id", tag_id);
        valuescreatetag.put("request_id", request_id);
        // The selected postal id is what goes into typereturn_id.
        valuescreatetag.put("typereturn_id", returnpostal_id);
        valuescreatetag.put("observation", observation);
        valuescreatetag.put("plot", plot);
        try {
            fivepostalmobile_message.open();
            fivepostalmobile_message.create(valuescreatetag);
            fivepostalmobile_message.close();
        } catch (ActivityNotFoundException e) {
            showAlertmsn("No se creo la informacion del remitente " + e);
        }

    }

    private void deleteImage(String id, String external_image, String step) {
        conn_image.open();
        // A row is deleted only when id, path and step all match. The values are put into the
        // condition as they are.
        conn_image.deleteByCondition("id='" + id + "' AND path='" + external_image + "' AND step = '" + step + "'");
        conn_image.close();
    }


    /**
     * Returns null when no postal row has this id. A NULL identification column comes back as 0
     * from getInt. The cursor and the connection are closed on both branches.
     */
    private Integer getpostal_identification(String postal_id) {
        Integer identification = null;
        // This local postal hides the field of the same name, so the lookup opens and closes its
        // own connection.
        postal postal = new postal(this);
        postal.open();
        final String qrySql1 = "id = '" + postal_id + "'";
        String[] selected = {"identification"};
        Cursor formsuser_users = postal.fetchAll(selected, qrySql1, null);
        if (formsuser_users.moveToFirst()) {
            identification = formsuser_users.getInt(formsuser_users.getColumnIndex("identification"));
            postal.close();
            formsuser_users.close();
        } else {
            postal.close();
            formsuser_users.close();
        }
        return identification;
    }

    /**
     * Shows a message with a single OK button that only closes the dialog. It needs a live
     * activity to show.
     */
    public void showAlertmsn(String mensaje) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        ad.setMessage(mensaje);
        ad.show();
    }

    /**
     * MyLocationListener here is the field, which shares its name with the inner class. If that
     * field is null, no updates are removed, but locationManager is still cleared.
     */
    public void removeListeners() {
        if ((locationManager != null) && (MyLocationListener != null)) {
            locationManager.removeUpdates(MyLocationListener);
        }
        if (locationManager != null) {
            locationManager = null;
        }
    }


    /**
     * Each row overwrites infoPicture, so only the last matching image is described. If there is
     * no image for this process and step, the result is "".
     */
    private String showInformationPicture(String step) {
        String infoPicture = "";
        conn_image.open();
        // Images are matched on process_id against this activity's id, not on the tag id.
        final String qrySql1 = "process_id = '" + id + "' AND step = '" + step + "'";
        String[] selected = {"account", "step", "gpstime", "datetime"};
        Cursor c_image = conn_image.fetchAll(selected, qrySql1, null);

        if (c_image.moveToFirst()) {
            do {
                String image_account = c_image.getString(c_image.getColumnIndex("account"));
                String image_step = c_image.getString(c_image.getColumnIndex("step"));
                String image_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
                String image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));
                infoPicture = "Datos de la imágen tomada " + image_step + "\n" +
                        "Cuenta:" + image_account + " " + image_datetime + " " + image_gpstime;
            } while (c_image.moveToNext());
        }
        c_image.close();
        conn_image.close();
        return infoPicture;
    }
}
