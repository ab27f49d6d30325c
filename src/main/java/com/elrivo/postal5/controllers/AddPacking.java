/*
 * Screen for adding packages to a shipping tag and pricing each one from locally synced rate rows.
 * onCreate reads request_id, tag_id and a transport conversion factor from the launching intent.
 * It loads the tag's destination, ware type and surcharge flags plus the request's client, then
 * builds a form with package type, weight, three dimensions and quantity. The Tarificar button
 * parses the form and calls rate_specific_v4, which works out a billed weight and asks
 * _validate_zone_invloice_v3 for one matching rate row, then returns a map of fare parts.
 * Confirming the dialog stores that map as a tag_package row, after which list_tag_package redraws
 * the package table and showPackageCount reports the new total. The pricing methods read fields
 * that onCreate fills, so pricing depends on onCreate having run first.
 */
package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.aer_package;
import com.elrivo.postal5.models.rate;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;
import com.elrivo.postal5.models.tag_package;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adicinar paquetes
 */
public class AddPacking extends Activity {
    boolean sdcard = false;
    boolean success = false;

    /**
     * Static, so it is shared by every instance of this activity; onDestroy puts it back to false.
     */
    static boolean activity_is_create = false;
    /**
     * Table models built with this activity as context; callers wrap each query or insert between
     * open() and close().
     */
    rate rate = new rate(this);
    aer_package aer_package = new aer_package(this);
    request request = new request(this);
    tag tag = new tag(this);
    MessengerModel msn = new MessengerModel(this);
    tag_package tag_package = new tag_package(this);

    /**
     * Package type chooser built in onCreate; the click handler finds it again through view id 1
     * rather than through this field.
     */
    Spinner spinneraer_package;
    /**
     * Id and name of the package type matched by name on the last Tarificar click; the id is
     * written into the stored package row.
     */
    String aer_package_id;
    String aer_package_name;
    Integer position_aer_package;
    /**
     * Package type names in database order; this list backs the spinner adapter, so spinner
     * positions index into it.
     */
    ArrayList<String> spinnerArrayaer_package;

    /**
     * Form inputs created in onCreate with view ids 2 to 6; the add dialog clears them after a
     * package is stored.
     */
    EditText agree_weight, agree_length, agree_wide, agree_height, agree_item;

    /**
     * Copied from the request row's is_corporative column; "0" means the request is priced with
     * general rates.
     */
    String is_rate_corporative = "0";
    /**
     * Empty until onCreate copies them from the tag and request rows; client_id stays "" for
     * non-corporate requests, so rate queries then match rows whose client_id is the empty string.
     */
    String client_id = "", destiny_id = "", type_ware_id = "", is_cage = "", is_consigment_note = "", is_last_mile = "";


    /**
     * Both come from intent extras; tag_id keys every tag_package query and insert in this class.
     */
    String tag_id, request_id;
    /**
     * Divisor that turns length times width times height into a volume weight in rate_specific_v4.
     */
    int type_transport_conversion_factor;
    /**
     * dependence_id comes from the messenger table through getDependenceId and narrows every rate
     * query; product_id stays "0" and is passed along to the rate lookup.
     */
    String dependence_id = "", product_id = "0";
    /**
     * Trimmed raw text of the five inputs from the latest Tarificar click, kept before it is
     * parsed.
     */
    String tag_weighttake, tag_lengthtake, tag_widetake, tag_heighttake, tag_itemtake;
    /**
     * The package table now attached to the form, so list_tag_package can swap it in place instead
     * of stacking a second table.
     */
    TableLayout tabletag_shown;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Android calls this method when the activity comes back from being stopped.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Counts the packages stored for this tag and reports the count. The add dialog calls it
     * after each insert.
     */
    private void showPackageCount() {
        tag_package.open();
        int counted_tag_package = tag_package.count("tag_id = " + sqlLiteral(tag_id));
        tag_package.close();
        showAlertmsn("Se adiciona paquete, quedando " + counted_tag_package);
    }

    /**
     * Resets the creation flag when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // The flag is cleared only when it was set, so destroying an instance that never set it
        // leaves it false.
        super.onDestroy();
        if (activity_is_create == true)
            activity_is_create = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate so the screen opens in portrait instead
        // of rotating after creation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        //<GPS>
        GPSTracker gps = new GPSTracker(AddPacking.this);
        // Check if GPS enabled
        if (!gps.canGetLocation()) {
            // Can't get location.
            // GPS or network is not enabled.
            // Ask user to enable GPS/network in settings.
            gps.showSettingsAlert();
        }
        //</GPS>

        //Layout up
        Bundle extras = getIntent().getExtras();
        // Without extras no layout is set and no field is filled, so the activity shows nothing of
        // its own.
        if (extras != null) {
            request_id = extras.getString("request_id");
            tag_id = extras.getString("tag_id");
            // The factor travels as a string extra; a missing or non-numeric value throws
            // NumberFormatException here, and onCreate does not catch it.
            type_transport_conversion_factor = Integer.parseInt(extras.getString("type_transport_conversion_factor"));
            rate.open();
            // A null filter counts every rate row; zero rows means no rates have been synced, and
            // only the sync alert is shown.
            int countedRate = rate.count(null);
            rate.close();

            //Arrays spinners
            spinnerArrayaer_package = new ArrayList<String>();

            //Initialize the UI
            if(countedRate > 0){
                // layout_26 supplies the detail_process container and the TabHost that is set up
                // at the end of onCreate.
                setContentView(R.layout.layout_26);
                getActionBar().setDisplayHomeAsUpEnabled(true);
                final LinearLayout DetailProcess = (LinearLayout)findViewById(R.id.detail_process);

                //Listado de paquetes
                this.list_tag_package(DetailProcess);
                // Must be set before any pricing, because every rate query filters on
                // dependence_id.
                dependence_id = this.getDependenceId();

                tag.open();
                // The two subqueries resolve tag.destiny through the city table, so destiny_id is
                // null when the destiny has no matching city.
                Cursor c_tag = tag.fetchAll(new String[]{"id", "tag_id", "request_id", "(SELECT city.name FROM city WHERE city.id = tag.destiny) as destiny_name","(SELECT city.id FROM city WHERE city.id = tag.destiny) as destiny_id",
                                "type_ware_id", "is_cage", "is_consigment_note", "is_last_mile"},
                        "tag_id = " + sqlLiteral(tag_id),
                        null);

                // Only the first matching tag row is read; with no row the destination, ware type
                // and flags keep their empty-string defaults and the request is not read.
                if (c_tag.moveToFirst()) {
                    String _id = c_tag.getString(c_tag.getColumnIndex("id"));
                    String _tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
                    String _request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
                    destiny_id = c_tag.getString(c_tag.getColumnIndex("destiny_id"));
                    type_ware_id = c_tag.getString(c_tag.getColumnIndex("type_ware_id"));
                    is_cage = c_tag.getString(c_tag.getColumnIndex("is_cage"));
                    is_consigment_note = c_tag.getString(c_tag.getColumnIndex("is_consigment_note"));
                    is_last_mile = c_tag.getString(c_tag.getColumnIndex("is_last_mile"));
                    //Traer cliente y conocer a tarifaEspecial
                    request.open();
                    // request_id is quoted with sqlLiteral, so an id containing a quote still
                    // forms one SQL literal.
                    Cursor c_request = request.fetchAll(new String[]{"id", "client_id", "is_corporative"}, "id=" + sqlLiteral(request_id), null);
                    if (c_request.moveToFirst()) {
                        is_rate_corporative = c_request.getString(c_request.getColumnIndex("is_corporative"));
                        String _client_id = c_request.getString(c_request.getColumnIndex("client_id"));

                        // Non-corporate requests clear client_id so rate lookups use general rows;
                        // corporate requests use the client's own rows. For example,
                        // is_corporative "1" with client "57" sets client_id to "57".
                        if(is_rate_corporative.equals("0")){
                            client_id = "";
                        }else{
                            client_id = _client_id;
                        }
                    }
                    c_request.close();
                    request.close();
                }
                // The tag model is closed only after the nested request lookup, since both were
                // opened inside the same block.
                tag.close();

                // Blank line spacer between form sections; the later spacer TextViews repeat this
                // pattern.
                TextView space_info = new TextView(AddPacking.this);
                space_info.setText("\n");
                space_info.setTextAppearance(AddPacking.this, android.R.style.TextAppearance_DeviceDefault_Medium);
                space_info.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space_info);

                //Tipo de paquetes
                TextView aer_package_tv = new TextView(AddPacking.this);
                aer_package_tv.setText("Tipo de paquete");
                aer_package_tv.setTextAppearance(AddPacking.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                aer_package_tv.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(aer_package_tv);

                aer_package.open();
                Cursor c_data_aer_package = aer_package.fetchAll(new String[]{"id", "name"}, null, null);
                // Only names feed the spinner; ids are not kept here, so the click handler looks
                // the id up again by name.
                if (c_data_aer_package.moveToFirst()) {
                    do {
                        String id = c_data_aer_package.getString(c_data_aer_package.getColumnIndex("id"));
                        String aer_package_name = c_data_aer_package.getString(c_data_aer_package.getColumnIndex("name"));
                        spinnerArrayaer_package.add(aer_package_name);
                    } while (c_data_aer_package.moveToNext());
                }
                c_data_aer_package.close();
                aer_package.close();

                //Spinner aer_package
                spinneraer_package = new Spinner(AddPacking.this);
                ArrayAdapter<String> spinnerArrayAdapteraer_package = new ArrayAdapter<String>(AddPacking.this, android.R.layout.simple_spinner_dropdown_item, spinnerArrayaer_package);
                spinneraer_package.setAdapter(spinnerArrayAdapteraer_package);
                // Fixed ids 1 to 6 let the click handler find the views with findViewById; they
                // must stay unique within layout_26 or the wrong view is returned.
                spinneraer_package.setId(1);
                DetailProcess.addView(spinneraer_package);

                TextView space_info2 = new TextView(AddPacking.this);
                space_info2.setText("\n");
                space_info2.setTextAppearance(AddPacking.this, android.R.style.TextAppearance_DeviceDefault_Medium);
                space_info2.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space_info2);

                TextView weight_tv = new TextView(AddPacking.this);
                weight_tv.setText("Peso");
                weight_tv.setTextAppearance(AddPacking.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                weight_tv.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(weight_tv);

                //Weight
                agree_weight = new EditText(AddPacking.this);
                // Plain number input accepts digits only, matching the Integer.parseInt in the
                // click handler.
                agree_weight.setInputType(InputType.TYPE_CLASS_NUMBER);
                agree_weight.setId(2);
                agree_weight.setHint("Peso");
                agree_weight.setTextColor(Color.parseColor("#00348c"));
                agree_weight.setLines(1);
                agree_weight.setSingleLine(true);
                DetailProcess.addView(agree_weight);

                TextView space_info3 = new TextView(AddPacking.this);
                space_info3.setText("\n");
                space_info3.setTextAppearance(AddPacking.this, android.R.style.TextAppearance_DeviceDefault_Small);
                space_info3.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space_info3);

                TextView length_tv = new TextView(this);
                length_tv.setText("Largo (Cm)");
                length_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                length_tv.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(length_tv);

                //Length
                agree_length = new EditText(this);
                agree_length.setInputType(InputType.TYPE_CLASS_NUMBER);
                agree_length.setId(3);
                agree_length.setHint("Largo (Cm)");
                agree_length.setTextColor(Color.parseColor("#00348c"));
                agree_length.setLines(1);
                agree_length.setSingleLine(true);
                DetailProcess.addView(agree_length);

                TextView space_info4 = new TextView(this);
                space_info4.setText("\n");
                space_info4.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                space_info4.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space_info4);

                TextView wide_tv = new TextView(this);
                wide_tv.setText("Ancho (Cm)");
                wide_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                wide_tv.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(wide_tv);

                //Wide
                agree_wide = new EditText(this);
                agree_wide.setInputType(InputType.TYPE_CLASS_NUMBER);
                agree_wide.setId(4);
                agree_wide.setHint("Ancho (Cm)");
                agree_wide.setTextColor(Color.parseColor("#00348c"));
                agree_wide.setLines(1);
                agree_wide.setSingleLine(true);
                DetailProcess.addView(agree_wide);

                TextView space_info5 = new TextView(this);
                space_info5.setText("\n");
                space_info5.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                space_info5.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space_info5);

                TextView height_tv = new TextView(this);
                height_tv.setText("Alto (Cm)");
                height_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                height_tv.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(height_tv);

                //Height
                agree_height = new EditText(this);
                // This field allows a decimal point, but the click handler uses Integer.parseInt,
                // so a value like 12.5 ends in the "caracter extraño" alert.
                agree_height.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                agree_height.setId(5);
                agree_height.setHint("Alto (Cm)");
                agree_height.setTextColor(Color.parseColor("#00348c"));
                agree_height.setLines(1);
                agree_height.setSingleLine(true);
                DetailProcess.addView(agree_height);

                TextView space_info6 = new TextView(this);
                space_info6.setText("\n");
                space_info6.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                space_info6.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space_info6);

                TextView item_tv = new TextView(this);
                item_tv.setText("Cantidad");
                item_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
                item_tv.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(item_tv);

                //Items
                agree_item = new EditText(this);
                agree_item.setInputType(InputType.TYPE_CLASS_NUMBER);
                agree_item.setId(6);
                agree_item.setHint("Cantidad");
                agree_item.setTextColor(Color.parseColor("#00348c"));
                agree_item.setLines(1);
                agree_item.setSingleLine(true);
                DetailProcess.addView(agree_item);

                TextView space_info7 = new TextView(this);
                space_info7.setText("\n");
                space_info7.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                space_info7.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space_info7);

                Button btn_rate_calculate = new Button(this);
                btn_rate_calculate.setText("Tarificar");
                btn_rate_calculate.setTextSize(12);
                btn_rate_calculate.setTextColor(Color.parseColor("#ffffff"));
                btn_rate_calculate.setBackgroundColor(Color.parseColor("#20c997"));
                btn_rate_calculate.setClickable(true);
                btn_rate_calculate.setFocusable(true);
                btn_rate_calculate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                DetailProcess.addView(btn_rate_calculate);
                // Parses the form, prices the package and offers a dialog that stores it; nothing
                // is written to the database until that dialog is confirmed.
                btn_rate_calculate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Spinner sp_aer_type_package = (Spinner) findViewById(1);
                        // For an ArrayAdapter the item id equals the position, so the id is used
                        // here as a position into the name list.
                        int aer_sp_package_id = (int) sp_aer_type_package.getSelectedItemId();
                        String datatext_aer_package = (String) sp_aer_type_package.getItemAtPosition(aer_sp_package_id);

                        aer_package.open();
                        // Finds the package type by its displayed name; if several rows share a
                        // name the loop leaves the last one's id and name.
                        Cursor c_aer_package = aer_package.fetchAll(new String[]{"id", "name"}, "name = " + sqlLiteral(datatext_aer_package), null);
                        if (c_aer_package.moveToFirst()) {
                            do {
                                aer_package_id = c_aer_package.getString(c_aer_package.getColumnIndex("id"));
                                aer_package_name = c_aer_package.getString(c_aer_package.getColumnIndex("name"));

                            } while (c_aer_package.moveToNext());
                        }
                        c_aer_package.close();
                        aer_package.close();

                        // Views are read back through their numeric ids instead of through the
                        // EditText fields.
                        EditText weigh_value = (EditText) findViewById(2);
                        tag_weighttake = weigh_value.getText().toString().trim();

                        EditText length_value = (EditText) findViewById(3);
                        tag_lengthtake = length_value.getText().toString().trim();

                        EditText wide_value = (EditText) findViewById(4);
                        tag_widetake = wide_value.getText().toString().trim();

                        EditText height_value = (EditText) findViewById(5);
                        tag_heighttake = height_value.getText().toString().trim();

                        EditText item_value = (EditText) findViewById(6);
                        tag_itemtake = item_value.getText().toString().trim();

                        // Any empty field, even after trimming, skips pricing and shows the
                        // reminder that all fields are required.
                        if (!tag_weighttake.isEmpty() && !tag_lengthtake.isEmpty() && !tag_widetake.isEmpty() && !tag_heighttake.isEmpty() && !tag_itemtake.isEmpty()) {
                            try {
                                int tag_weight = Integer.parseInt(tag_weighttake);
                                int tag_length = Integer.parseInt(tag_lengthtake);
                                int tag_wide = Integer.parseInt(tag_widetake);
                                int tag_height = Integer.parseInt(tag_heighttake);
                                int tag_item = Integer.parseInt(tag_itemtake);
                                // Pricing also uses destiny_id, dependence_id, client_id,
                                // type_ware_id and the flags that onCreate stored, not just the
                                // form values.
                                final Map<String, Float> obj_data_rate = rate_specific_v4(tag_weight, tag_length, tag_wide, tag_height, destiny_id, dependence_id, product_id, client_id, tag_item);

                                // An empty map means no rate matched or the ware type was missing;
                                // rate_specific_v4 has already shown its own alert in those cases.
                                if(obj_data_rate.size() > 0) {

                                    // Keys must match what rate_specific_v4 puts, including the
                                    // spelling "weigth_to_invoice"; a missing key gives null,
                                    // which then goes to the dialog and the row.
                                    final Float _weight = obj_data_rate.get("real_weight");
                                    final Float _length = obj_data_rate.get("tag_length");
                                    final Float _width = obj_data_rate.get("tag_wide");
                                    final Float _height = obj_data_rate.get("tag_height");
                                    final Float _item = obj_data_rate.get("items");
                                    final Float _volume = obj_data_rate.get("volume");
                                    final Float _weight_to_invoice = obj_data_rate.get("weigth_to_invoice");
                                    Float _value_k = obj_data_rate.get("value_kilo");
                                    Float _value_k_add = obj_data_rate.get("value_additional_kilo");
                                    Float _load_value = obj_data_rate.get("total_fees");

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder((AddPacking.this));
                                    // "Flete total" shows total_fees, which is the freight times
                                    // the item count, not the "total" entry that also adds
                                    // insurance or box and surcharges.
                                    builder1.setMessage("Se tarifica paquete \n * Volumen calculado: " + _volume + "\n * Peso facturado: " + _weight_to_invoice + "\n * Valor kilo: " + _value_k + "\n * Valor kilo adicional: " + _value_k_add + "\n * Flete total: " + _load_value);
                                    builder1.setCancelable(true);
                                    builder1.setPositiveButton(
                                            "Adicionar paquete ",
                                            new DialogInterface.OnClickListener() {
                                                // Stores exactly the values priced for this dialog;
                                                // edits made to the form after pricing are not read.
                                                public void onClick(DialogInterface dialog, int ido) {
                                                    ContentValues values_create_tag_package = new ContentValues();
                                                    values_create_tag_package.put("tag_id", tag_id);
                                                    values_create_tag_package.put("request_id", request_id);
                                                    values_create_tag_package.put("aer_package_id", aer_package_id);
                                                    // The package row gets the integer inputs converted
                                                    // to floats, plus the computed volume weight, billed
                                                    // weight, discounted kilo prices and freight.
                                                    values_create_tag_package.put("weight", _weight);
                                                    values_create_tag_package.put("length", _length);
                                                    values_create_tag_package.put("width", _width);
                                                    values_create_tag_package.put("height", _height);
                                                    values_create_tag_package.put("item", _item);
                                                    values_create_tag_package.put("volume", _volume);
                                                    values_create_tag_package.put("weight_to_invoice", _weight_to_invoice);
                                                    values_create_tag_package.put("value_k", _value_k);
                                                    values_create_tag_package.put("value_k_add", _value_k_add);
                                                    values_create_tag_package.put("load_value", _load_value);

                                                    try {
                                                        tag_package.open();
                                                        tag_package.create(values_create_tag_package);
                                                        tag_package.close();
                                                    } catch (android.content.ActivityNotFoundException ex) {
                                                        showAlertmsn("No se creo la informacion del paquete, ¡intente de nuevo! " + ex);
                                                    }
                                                    // Clearing the inputs after storing keeps the next
                                                    // package from reusing the previous measures by
                                                    // mistake.
                                                    agree_weight.setText("");
                                                    agree_length.setText("");
                                                    agree_wide.setText("");
                                                    agree_height.setText("");
                                                    agree_item.setText("");

                                                    //Listado de paquetes
                                                    list_tag_package(DetailProcess);
                                                    // list_tag_package puts a fresh table in place of
                                                    // the previous one in DetailProcess.
                                                    // The updated package count is then shown.
                                                    showPackageCount();
                                                    // Runs after the table refresh and the count alert,
                                                    // so the count alert stays on screen once this
                                                    // dialog closes.
                                                    dialog.cancel();
                                                }
                                            });

                                    // Cancelling drops the priced values; nothing is stored and
                                    // the inputs keep their text for another try.
                                    builder1.setNegativeButton(
                                            "Cancelar",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });

                                    AlertDialog alert11 = builder1.create();
                                    alert11.show();

                                }else{
                                    showAlertmsn("No se tarifica, intente de nuevo");
                                }

                            } catch (NumberFormatException ex) {
                                showAlertmsn("Parece que ingreso un caracter extraño, intente de nuevo" + ex);
                            }
                        } else {
                            showAlertmsn("Recuerde, es necesario diligenciar todos los campos");
                        }
                    }
                });

                TextView space_info8 = new TextView(this);
                space_info8.setText("\n");
                space_info8.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                space_info8.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space_info8);

                Button btn_cancel = new Button(this);
                btn_cancel.setText("Cancelar / Salir");
                btn_cancel.setTextSize(12);
                btn_cancel.setTextColor(Color.parseColor("#ffffff"));
                btn_cancel.setBackgroundColor(Color.parseColor("#e36159"));
                btn_cancel.setClickable(true);
                btn_cancel.setFocusable(true);
                btn_cancel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                DetailProcess.addView(btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the screen; packages already confirmed stay stored, and unpriced
                        // input is discarded.
                        finish();
                    }
                });

                TextView space_info9 = new TextView(this);
                space_info9.setText("\n");
                space_info9.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                space_info9.setTextColor(Color.parseColor("#00348c"));
                DetailProcess.addView(space_info9);


                /** Defining Tab Layout */
                this.getResources();
                // The tab host and the tab1 and tab2 contents come from layout_26; tabs can only
                // be added after setup().
                TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);

                /** setup() must be called before add other tabes*/
                tabs.setup();
                TabHost.TabSpec spec = tabs.newTabSpec("mitab1");

                spec.setContent(R.id.tab1);

                spec.setIndicator("Detalle");
                tabs.addTab(spec);

                spec = tabs.newTabSpec("mitab2");
                spec.setContent(R.id.tab2);

                spec.setIndicator("Guardar");
                tabs.addTab(spec);
            }else{
                // Shown instead of the form when no rate rows exist, because pricing could not
                // find any rate.
                showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquerda\ny toque la opción Sincronizar");
            }

        }
    }

    /**
     * Builds a new table with a header row and one row per package stored for the current tag_id,
     * then puts it in DetailProcess in place of the table shown before, or appends it when there
     * is none. Values are shown exactly as the stored text.
     */
    public void list_tag_package(final LinearLayout DetailProcess) {
        //Lista de paquetes
        int size_table_font = 15;

        TableLayout tabletag = new TableLayout(AddPacking.this);
        TableRow rowTitletag = new TableRow(AddPacking.this);

        tabletag.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Shrinking and stretching every column makes the six columns share the full width instead
        // of overflowing.
        tabletag.setShrinkAllColumns(true);
        tabletag.setStretchAllColumns(true);
        rowTitletag.setBackgroundColor(Color.parseColor("#e36159"));

        TextView title_weight_tv = new TextView(AddPacking.this);
        title_weight_tv.setTextColor(Color.parseColor("#ffffff"));
        title_weight_tv.setTextSize(size_table_font);
        title_weight_tv.setText(String.valueOf("Peso"));

        TextView title_volume_tv = new TextView(AddPacking.this);
        title_volume_tv.setTextColor(Color.parseColor("#ffffff"));
        title_volume_tv.setTextSize(size_table_font);
        title_volume_tv.setText(String.valueOf("Volumen"));

        TextView title_weight_invoice_tv = new TextView(AddPacking.this);
        title_weight_invoice_tv.setTextColor(Color.parseColor("#ffffff"));
        title_weight_invoice_tv.setTextSize(size_table_font);
        title_weight_invoice_tv.setText(String.valueOf("Peso tarificado"));

        TextView title_laa_invoice_tv = new TextView(AddPacking.this);
        title_laa_invoice_tv.setTextColor(Color.parseColor("#ffffff"));
        title_laa_invoice_tv.setTextSize(size_table_font);
        title_laa_invoice_tv.setText(String.valueOf("Medidas"));

        TextView title_item_tv = new TextView(AddPacking.this);
        title_item_tv.setTextColor(Color.parseColor("#ffffff"));
        title_item_tv.setTextSize(size_table_font);
        title_item_tv.setText(String.valueOf("Unidades"));

        TextView title_value_load_tv = new TextView(AddPacking.this);
        title_value_load_tv.setTextColor(Color.parseColor("#ffffff"));
        title_value_load_tv.setTextSize(size_table_font);
        title_value_load_tv.setText(String.valueOf("Flete"));

        rowTitletag.addView(title_weight_tv);
        rowTitletag.addView(title_volume_tv);
        rowTitletag.addView(title_weight_invoice_tv);
        rowTitletag.addView(title_laa_invoice_tv);
        rowTitletag.addView(title_item_tv);
        rowTitletag.addView(title_value_load_tv);

        // The header goes in first so it stays as row zero above every package row.
        tabletag.addView(rowTitletag);
        // If an earlier table is still in the container, the new one takes its index. For example,
        // a table at index 0 is removed and the new one is inserted at 0, so it keeps its place
        // above the form.
        if (tabletag_shown != null && tabletag_shown.getParent() == DetailProcess) {
            int index_table = DetailProcess.indexOfChild(tabletag_shown);
            DetailProcess.removeViewAt(index_table);
            DetailProcess.addView(tabletag, index_table);
        } else {
            DetailProcess.addView(tabletag);
        }
        // Remembered so the next call can find and replace this table.
        tabletag_shown = tabletag;

        tag_package.open();
        // Reads every stored package of the tag in the order the database returns them; each
        // becomes one gray row.
        Cursor c_data_tag_package = tag_package.fetchAll(new String[]{"id", "tag_id", "request_id", "weight", "length", "width", "height", "item", "volume", "weight_to_invoice", "value_k", "value_k_add", "load_value"},
                "tag_id = " + sqlLiteral(tag_id),
                null);
        if (c_data_tag_package.moveToFirst()) {
            do {
                String _id = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("id"));
                String _tag_id = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("tag_id"));
                String _request_id = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("request_id"));
                String _weight = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("weight"));
                String _length = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("length"));
                String _width = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("width"));
                String _height = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("height"));
                String _item = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("item"));
                String _volume = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("volume"));
                String _weight_to_invoice = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("weight_to_invoice"));
                String _value_k = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("value_k"));
                String _value_k_add = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("value_k_add"));
                String _load_value = c_data_tag_package.getString(c_data_tag_package.getColumnIndex("load_value"));

                TableRow row_3 = new TableRow(AddPacking.this);
                row_3.setPadding(0, 0, 0, 0);
                row_3.setBackgroundColor(Color.LTGRAY);

                TextView name_weight_1 = new TextView(AddPacking.this);
                name_weight_1.setTextColor(Color.parseColor("#00348c"));
                name_weight_1.setTextSize(size_table_font);
                name_weight_1.setText(_weight);

                TextView name_volume_1 = new TextView(AddPacking.this);
                name_volume_1.setTextColor(Color.parseColor("#00348c"));
                name_volume_1.setTextSize(size_table_font);
                name_volume_1.setText(_volume);

                TextView name__weight_to_invoice_1 = new TextView(AddPacking.this);
                name__weight_to_invoice_1.setTextColor(Color.parseColor("#00348c"));
                name__weight_to_invoice_1.setTextSize(size_table_font);
                name__weight_to_invoice_1.setText(_weight_to_invoice);

                TextView name__laa_1 = new TextView(AddPacking.this);
                name__laa_1.setTextColor(Color.parseColor("#00348c"));
                name__laa_1.setTextSize(size_table_font);
                // Dimensions are joined as text, so stored values 40, 30 and 20 show as
                // "40*30*20".
                name__laa_1.setText(_length + "*" + _width + "*" + _height);

                TextView name__item_1 = new TextView(AddPacking.this);
                name__item_1.setTextColor(Color.parseColor("#00348c"));
                name__item_1.setTextSize(size_table_font);
                name__item_1.setText(_item);

                TextView name__load_1 = new TextView(AddPacking.this);
                name__load_1.setTextColor(Color.parseColor("#00348c"));
                name__load_1.setTextSize(size_table_font);
                // The freight is shown with a "$" prefix and no further formatting of the stored
                // text.
                name__load_1.setText("$" + _load_value);

                row_3.addView(name_weight_1);
                row_3.addView(name_volume_1);
                row_3.addView(name__weight_to_invoice_1);
                row_3.addView(name__laa_1);
                row_3.addView(name__item_1);
                row_3.addView(name__load_1);

                tabletag.addView(row_3);

            } while (c_data_tag_package.moveToNext());
        }
        c_data_tag_package.close();
        tag_package.close();
    }

    /**
     * Computes a package fare: the volume weight from the dimensions, the billed weight as the
     * larger of volume weight and real weight, then freight, box or insurance, and surcharges from
     * the chosen rate row. It returns an empty map, after an alert, when no rate row is found or
     * the tag has no ware type.
     */
    public Map<String, Float> rate_specific_v4(int tag_weight, int tag_length, int tag_wide, int tag_height, String destiny_id, String dependence_id, String product_id, String client_id, int items) {
        //CALCULATE THE ITEM CLEAN PRICE
        int _t = tag_length * tag_wide * tag_height;
        // Example: 40 * 30 * 20 = 24000 cm³ with a factor of 5000 gives 4.8. Because the product
        // uses int arithmetic, dimensions whose product passes 2147483647 wrap around. A factor of
        // 0 makes the quotient infinite, and intValue then yields Integer.MAX_VALUE.
        float total_weight_volume = (float) _t / (float) type_transport_conversion_factor;
        // Rounds up to whole kilos, so 4.8 becomes 5 and 5.0 stays 5.
        Float round = (float) Math.ceil((double) total_weight_volume);
        int _total_weight_volume = round.intValue();

        int weigth_to_invoice;
        // The larger weight is billed: a real weight of 3 against a volume weight of 5 bills 5,
        // while a real weight of 7 bills 7.
        if (_total_weight_volume > tag_weight) {
            weigth_to_invoice = _total_weight_volume;
        } else {
            weigth_to_invoice = tag_weight;
        }
        // Stays empty on every failure path, which the caller takes as "not priced".
        Map<String, Float> rate_total = new HashMap<String, Float>();

        //TARIFAC ESPECIFICA
        final ArrayList<Map> data_zoneinvoice = _validate_zone_invloice_v3(destiny_id, dependence_id, weigth_to_invoice, product_id, client_id, tag_weight);

        // null means no rate row matched the city, dependence and client; an empty list means the
        // row picked by id was not found.
        if (data_zoneinvoice != null && data_zoneinvoice.size() > 0) {
            // Only the first row is used; the id lookups return the rows having that id.
            final Map _data_zoneinvoice = data_zoneinvoice.get(0);

            int rate_id = 0;
            //id
            try {
                // A non-numeric id throws NumberFormatException, which this catch does not handle,
                // so it reaches the click handler's "caracter extraño" alert.
                rate_id = Integer.parseInt((String) _data_zoneinvoice.get("id"));
            } catch (android.content.ActivityNotFoundException ex) {
                showAlertmsn("El valor para id " + _data_zoneinvoice.get("id") + " " + ex);
            }

            // Each rate field below is parsed the same way: a null or malformed value throws a
            // RuntimeException, which shows an alert naming the field and leaves the value at 0
            // for the fare.
            float insurance = 0;
            try {
                insurance = Float.parseFloat((String) _data_zoneinvoice.get("insurance"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para valor para porcentaje de seguro es " + _data_zoneinvoice.get("insurance") + " " + ex);
            }

            float valuekilo = 0;
            try {
                valuekilo = Float.parseFloat((String) _data_zoneinvoice.get("valuekilo"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para valor kilo es " + _data_zoneinvoice.get("valuekilo") + " " + ex);
            }

            float valueadditionalkilo = 0;
            try {
                valueadditionalkilo = Float.parseFloat((String) _data_zoneinvoice.get("valueadditionalkilo"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para valor kilo es " + _data_zoneinvoice.get("valueadditionalkilo") + " " + ex);
            }

            float value_box_initial = 0;
            try {
                value_box_initial = Float.parseFloat((String) _data_zoneinvoice.get("value_box_initial"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para valor caja inicial es " + _data_zoneinvoice.get("value_box_initial") + " " + ex);
            }

            float value_cut = 0;
            try {
                value_cut = Float.parseFloat((String) _data_zoneinvoice.get("value_cut"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para valor corte es " + _data_zoneinvoice.get("value_cut") + " " + ex);
            }

            //kilo_to_kilo
            try {
                Integer.parseInt((String) _data_zoneinvoice.get("kilo_to_kilo"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para valor kilo corrido es " + _data_zoneinvoice.get("kilo_to_kilo") + " " + ex);
            }

            float value_dg = 0;
            try {
                value_dg = Float.parseFloat((String) _data_zoneinvoice.get("value_dg"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para valor mercancia peligrosa es " + _data_zoneinvoice.get("value_dg") + " " + ex);
            }

            //aer_zone_invoice_values_city_id
            try {
                Integer.parseInt((String) _data_zoneinvoice.get("aer_zone_invoice_values_city_id"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para id es " + _data_zoneinvoice.get("aer_zone_invoice_values_city_id") + " " + ex);
            }

            float value_box = 0;
            try {
                value_box = Float.parseFloat((String) _data_zoneinvoice.get("value_box"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para valor caja es " + _data_zoneinvoice.get("value_box") + " " + ex);
            }

            try {
                Integer.parseInt((String) _data_zoneinvoice.get("aer_zone_invoice_values_id"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para id es " + _data_zoneinvoice.get("aer_zone_invoice_values_id") + " " + ex);
            }

            float value_pp = 0;
            try {
                value_pp = Float.parseFloat((String) _data_zoneinvoice.get("value_pp"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para puerta a puerta es " + _data_zoneinvoice.get("value_pp") + " " + ex);
            }

            try {
                Float.parseFloat((String) _data_zoneinvoice.get("percent_discount_max"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para descuento maximo es " + _data_zoneinvoice.get("percent_discount_max") + " " + ex);
            }

            try {
                Float.parseFloat((String) _data_zoneinvoice.get("valuedocument"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para documento es " + _data_zoneinvoice.get("valuedocument") + " " + ex);
            }

            try {
                Integer.parseInt((String) _data_zoneinvoice.get("city_id"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para id de ciudad es " + _data_zoneinvoice.get("city_id") + " " + ex);
            }

            try {
                Integer.parseInt((String) _data_zoneinvoice.get("startkilo"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para kilo inicial es " + _data_zoneinvoice.get("startkilo") + " " + ex);
            }

            float value_declared_min = 0;
            try {
                value_declared_min = Float.parseFloat((String) _data_zoneinvoice.get("value_declared_min"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para declarado mínimo es " + _data_zoneinvoice.get("value_declared_min") + " " + ex);
            }

            float value_cage = 0;
            try {
                value_cage = Float.parseFloat((String) _data_zoneinvoice.get("value_cage"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para guacal es " + _data_zoneinvoice.get("value_cage") + " " + ex);
            }

            float value_animal = 0;
            try {
                value_animal = Float.parseFloat((String) _data_zoneinvoice.get("value_animal"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para animal vivo es " + _data_zoneinvoice.get("value_animal") + " " + ex);
            }

            float percent_discount = 0;
            try {
                percent_discount = Float.parseFloat((String) _data_zoneinvoice.get("percent_discount"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para porcentaje de descuento es " + _data_zoneinvoice.get("percent_discount") + " " + ex);
            }

            try {
                Integer.parseInt((String) _data_zoneinvoice.get("endkilo"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para kilo fin es " + _data_zoneinvoice.get("endkilo") + " " + ex);
            }

            float consigment_note = 0;
            try {
                consigment_note = Float.parseFloat((String) _data_zoneinvoice.get("consigment_note"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para cartaporte es " + _data_zoneinvoice.get("consigment_note") + " " + ex);
            }

            int initial_kilo = 0;
            try {
                initial_kilo = Integer.parseInt((String) _data_zoneinvoice.get("initial_kilo"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para kilo inicial es " + _data_zoneinvoice.get("initial_kilo") + " " + ex);
            }

            float minimum_freight_rate = 0;
            try {
                minimum_freight_rate = Float.parseFloat((String) _data_zoneinvoice.get("minimum_freight_rate"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para minimo flete es " + _data_zoneinvoice.get("minimum_freight_rate") + " " + ex);
            }

            float minimum_total_declared_value = 0;
            try {
                minimum_total_declared_value = Float.parseFloat((String) _data_zoneinvoice.get("minimum_total_declared_value"));
            } catch (RuntimeException ex) {
                showAlertmsn("El valor para minimo flete es " + _data_zoneinvoice.get("minimum_total_declared_value") + " " + ex);
            }

            // A null ware type stops the calculation with an alert and leaves the map empty; an
            // empty-string ware type passes and adds no ware surcharge.
            if (type_ware_id == null) {
                showAlertmsn("FivePostal es necesario seleccionar un tipo de mercancía, retorne a la actividad anterior y seleccione y guarde la información");
            } else {
                float danger_value = 0;
                float animal_value = 0;
                float cage_value = 0;
                float consigment_note_value = 0;
                float pp_value = 0;

                // Ware type "2" adds the dangerous goods charge and "3" adds the live animal
                // charge; any other code adds neither, and the two never apply together.
                if (type_ware_id.equals("2")) {
                    danger_value = value_dg;
                } else if (type_ware_id.equals("3")) {
                    animal_value = value_animal;
                }

                // Each flag adds its charge only when the tag stores the literal "1"; calling
                // equals on the literal also handles a null flag.
                if ("1".equals(is_cage)) {
                    cage_value = value_cage;
                }

                if ("1".equals(is_consigment_note)) {
                    consigment_note_value = consigment_note;
                }

                if ("1".equals(is_last_mile)) {
                    pp_value = value_pp;
                }

                // The discount is a percentage taken from both kilo prices. For example, 10000 at
                // a 10 percent discount becomes 9000, and 2000 becomes 1800.
                float value_kilo = valuekilo - ((valuekilo * percent_discount) / 100);
                float value_additional_kilo = valueadditionalkilo - ((valueadditionalkilo * percent_discount) / 100);
                // The first initial_kilo kilos are covered by value_kilo, and each kilo beyond
                // them costs value_additional_kilo. A billed weight below initial_kilo makes this
                // negative and lowers the fare before the minimum check.
                int remaining_weight = weigth_to_invoice - initial_kilo;
                float total_fees = (remaining_weight * value_additional_kilo) + value_kilo;
                // Example: with 5 billed and initial_kilo 1, the fee is 4 * 1800 + 9000 = 16200.
                // If minimum_freight_rate is 20000, the fee becomes 20000.
                if (total_fees <= minimum_freight_rate) {
                    total_fees = minimum_freight_rate;
                }

                float _value_box = 0;
                // A single item pays the initial box value; with more items each one pays
                // value_box, so 3 items at 300 cost 900.
                if (items == 1) {
                    _value_box = value_box_initial;
                } else {
                    _value_box = items * value_box;
                }

                // Insurance is a percentage of the rate's minimum declared value, not of a value
                // from the form. For example, 100000 at 1 percent is 1000, raised to
                // minimum_total_declared_value when that is larger.
                float send_declared_value = value_declared_min;
                float total_insurance = (send_declared_value * insurance) / 100;
                if (total_insurance <= minimum_total_declared_value) {
                    total_insurance = minimum_total_declared_value;
                }

                // Only the larger of the box charge and the insurance is charged. For example, a
                // box of 600 against insurance of 1000 charges 1000.
                float _insurance_additional_value = _value_box;
                if(total_insurance > _value_box){
                    _insurance_additional_value = total_insurance;
                }
                //remember multiple fare by items
                total_fees = total_fees * items;
                // The per-item freight multiplied by the item count, plus the box or insurance,
                // the surcharges and value_cut, with each of those added once. For example, 16200
                // * 2 = 32400, plus 1000 insurance, plus value_cut.
                float total = total_fees + _insurance_additional_value + danger_value + value_cut + animal_value + cage_value + consigment_note_value + pp_value;
                // The click handler reads real_weight, volume, weigth_to_invoice, tag_length,
                // tag_wide, tag_height, items, value_kilo, value_additional_kilo and total_fees
                // from these entries.
                rate_total.put("id", (float) rate_id);
                rate_total.put("real_weight", Float.valueOf(tag_weight));
                rate_total.put("volume", Float.valueOf(_total_weight_volume));
                rate_total.put("weigth_to_invoice", Float.valueOf(weigth_to_invoice));
                rate_total.put("tag_length", Float.valueOf(tag_length));
                rate_total.put("tag_wide", Float.valueOf(tag_wide));
                rate_total.put("tag_height", Float.valueOf(tag_height));
                rate_total.put("danger_value", danger_value);
                rate_total.put("animal_value", animal_value);
                rate_total.put("cage_value", cage_value);
                rate_total.put("consigment_note_value", consigment_note_value);
                rate_total.put("value_cut", value_cut);
                rate_total.put("percent_discount", percent_discount);
                rate_total.put("cage_value", cage_value);
                rate_total.put("value_kilo", value_kilo);
                rate_total.put("value_additional_kilo", value_additional_kilo);
                rate_total.put("total_fees", total_fees);
                rate_total.put("_value_box", _value_box);
                rate_total.put("total_insurance", total_insurance);
                rate_total.put("total", (float) total);
                rate_total.put("pp_value", pp_value);
                rate_total.put("items", (float) items);
                rate_total.put("width", (float) items);
            }
        }else{
            // The caller then also shows "No se tarifica", so the user sees two alerts in a row.
            showAlertmsn("No existe tarifa para los datos ingresados");
        }
        return rate_total;
    }

    /**
     * Picks the rate row for the billed weight among the rows for this city, dependence and
     * client. It chooses the row whose startkilo to endkilo range covers the weight, or the last
     * row returned when no range covers it, and it returns null when there are no rows.
     */
    public ArrayList<Map> _validate_zone_invloice_v3(String destiny_id, String dependence_id, int weigth_to_invoice, String product_id, String client_id, int tag_weight) {
        rate.open();

        // destiny_id is concatenated without quoting, while dependence_id and client_id go through
        // sqlLiteral; the same filter is used by _get_aer_zone_invoice_values_city.
        int counted_rate = rate.count("city_id = " + destiny_id + " AND dependence_id = " + sqlLiteral(dependence_id) + " AND client_id = " + sqlLiteral(client_id));
        rate.close();

        ArrayList<Map> data_rate = null;
        try {
            // With no rows the method returns null, which rate_specific_v4 reports as having no
            // rate.
            if (counted_rate > 0) {
                ArrayList<Map> rate_cursor = this._get_aer_zone_invoice_values_city(destiny_id, dependence_id, weigth_to_invoice, client_id);
                Map<String, Integer> rates = new HashMap<String, Integer>();
                Map<String, Integer> rates_last = new HashMap<String, Integer>();
                Integer _rate_def;
                int index = 0;
                // The loop runs over the fetched rows, and counted_rate comes from the same
                // filter, so index counted_rate - 1 marks the last row returned.
                for (int i = 0; i < rate_cursor.size(); i++) {
                    Map data_rate_specific = rate_cursor.get(i);
                    // A non-numeric id, startkilo or endkilo throws NumberFormatException, which
                    // the catch below does not handle, so it reaches the click handler's alert.
                    Integer rate_id = Integer.parseInt((String) data_rate_specific.get("id"));
                    Integer aer_zone_invoice_values_id = Integer.parseInt((String) data_rate_specific.get("aer_zone_invoice_values_id"));
                    Integer aer_zone_invoice_values_city_id = Integer.parseInt((String) data_rate_specific.get("aer_zone_invoice_values_city_id"));
                    Integer start_kilo = Integer.parseInt((String) data_rate_specific.get("startkilo"));
                    Integer end_kilo = Integer.parseInt((String) data_rate_specific.get("endkilo"));
                    // Both range ends are inclusive. With ranges 1-10 and 11-30, a weight of 10
                    // picks the first range and 11 picks the second. When several ranges cover the
                    // weight, the later row overwrites the earlier one.
                    if (weigth_to_invoice >= start_kilo && weigth_to_invoice <= end_kilo) {
                        rates.put("id", rate_id);
                    }

                    if (index == (counted_rate - 1)) {
                        rates_last.put("id", rate_id);
                    }
                    index++;
                }

                int id_def;
                // Both maps hold the single key "id", so the size is 1 when a range matched and 0
                // when none did.
                if (rates.size() == 1) {
                    id_def = rates.get("id");
                    data_rate = this._get_rate(id_def);
                } else if (rates.size() == 0) {
                    _rate_def = rates_last.get("id");
                    data_rate = this._get_rate_k_t_k_id(_rate_def);
                }
            }
        } catch (android.content.ActivityNotFoundException ex) {
            showAlertmsn("" + ex);
        }
        // Returns null when no rows matched the filter or neither branch above ran.
        return data_rate;
    }

    /**
     * Loads every rate row for the city, dependence and client, each as a map from column name to
     * its text value. The weight argument does not narrow the query, because the caller matches
     * the kilo ranges itself.
     */
    private ArrayList<Map> _get_aer_zone_invoice_values_city(String city_id, String dependence_id, int tag_weight_real, String client_id) {
        float f = (float) tag_weight_real;
        //<SQLITE>
        rate.open();
        ArrayList<Map> array_rate = new ArrayList<Map>();
        Map<String, String> rate_specific = new HashMap<String, String>();
        // The query needs the same filter text as the count in _validate_zone_invloice_v3, or the
        // last-row index there would point at a different row.
        Cursor c = rate.fetchAll(new String[]{"id", "aer_zone_invoice_values_id", "aer_zone_invoice_values_city_id","dependence_id", "client_id", "city_id", "valuedocument", "valuekilo", "insurance", "startkilo", "endkilo",
                                                "value_declared_min", "initial_kilo", "value_dg" , "value_cut", "value_animal", "percent_discount", "kilo_to_kilo",
                                                "value_box", "percent_discount_max", "value_box_initial", "consigment_note", "value_cage", "value_pp", "valueadditionalkilo", "minimum_freight_rate", "minimum_total_declared_value"},
                "city_id = " + city_id + " AND dependence_id = " + sqlLiteral(dependence_id) + " AND client_id = " + sqlLiteral(client_id),
                null);
        if (c.moveToFirst()) {
            do {
                String id = c.getString(c.getColumnIndex("id"));
                String aer_zone_invoice_values_id = c.getString(c.getColumnIndex("aer_zone_invoice_values_id"));
                String aer_zone_invoice_values_city_id = c.getString(c.getColumnIndex("aer_zone_invoice_values_city_id"));
                String _dependence_id = c.getString(c.getColumnIndex("dependence_id"));
                String _city_id = c.getString(c.getColumnIndex("city_id"));
                String valuedocument = c.getString(c.getColumnIndex("valuedocument"));
                String valuekilo = c.getString(c.getColumnIndex("valuekilo"));
                String insurance = c.getString(c.getColumnIndex("insurance"));
                String startkilo = c.getString(c.getColumnIndex("startkilo"));
                String endkilo = c.getString(c.getColumnIndex("endkilo"));

                String value_declared_min = c.getString(c.getColumnIndex("value_declared_min"));
                String initial_kilo = c.getString(c.getColumnIndex("initial_kilo"));
                String value_dg = c.getString(c.getColumnIndex("value_dg"));
                String value_cut = c.getString(c.getColumnIndex("value_cut"));
                String value_animal = c.getString(c.getColumnIndex("value_animal"));
                String percent_discount = c.getString(c.getColumnIndex("percent_discount"));
                String kilo_to_kilo = c.getString(c.getColumnIndex("kilo_to_kilo"));
                String value_box = c.getString(c.getColumnIndex("value_box"));
                String percent_discount_max = c.getString(c.getColumnIndex("percent_discount_max"));
                String value_box_initial = c.getString(c.getColumnIndex("value_box_initial"));
                String consigment_note = c.getString(c.getColumnIndex("consigment_note"));
                String value_cage = c.getString(c.getColumnIndex("value_cage"));
                String value_pp = c.getString(c.getColumnIndex("value_pp"));
                String valueadditionalkilo = c.getString(c.getColumnIndex("valueadditionalkilo"));
                String minimum_freight_rate = c.getString(c.getColumnIndex("minimum_freight_rate"));
                String minimum_total_declared_value = c.getString(c.getColumnIndex("minimum_total_declared_value"));

                // A non-numeric startkilo or endkilo throws NumberFormatException here, before any
                // map is returned.
                Integer kilo_i = Integer.parseInt(startkilo);
                Integer kilo_e = Integer.parseInt(endkilo);

                // A fresh map for each row keeps the list entries separate; reusing one map would
                // leave every entry holding the last row's values.
                rate_specific = new HashMap<String, String>();
                rate_specific.put("id", id);
                rate_specific.put("aer_zone_invoice_values_id", aer_zone_invoice_values_id);
                rate_specific.put("aer_zone_invoice_values_city_id", aer_zone_invoice_values_city_id);
                rate_specific.put("dependence_id", _dependence_id);
                rate_specific.put("city_id", _city_id);
                rate_specific.put("valuedocument", valuedocument);
                rate_specific.put("valuekilo", valuekilo);
                rate_specific.put("insurance", insurance);
                rate_specific.put("startkilo", startkilo);
                rate_specific.put("endkilo", endkilo);
                rate_specific.put("value_declared_min", value_declared_min);
                rate_specific.put("initial_kilo", initial_kilo);
                rate_specific.put("value_dg", value_dg);
                rate_specific.put("value_cut", value_cut);
                rate_specific.put("value_animal", value_animal);
                rate_specific.put("percent_discount", percent_discount);
                rate_specific.put("kilo_to_kilo", kilo_to_kilo);
                rate_specific.put("value_box", value_box);
                rate_specific.put("percent_discount_max" , percent_discount_max);
                rate_specific.put("value_box_initial" , value_box_initial);
                rate_specific.put("consigment_note", consigment_note);
                rate_specific.put("value_cage", value_cage);
                rate_specific.put("value_pp", value_pp);
                rate_specific.put("valueadditionalkilo", valueadditionalkilo);
                rate_specific.put("minimum_freight_rate", minimum_freight_rate);
                rate_specific.put("minimum_total_declared_value", minimum_total_declared_value);
                array_rate.add(rate_specific);
            } while (c.moveToNext());
        }
        c.close();
        rate.close();
        //</SQLITE>
        return array_rate;
    }

    /**
     * Fetches the rate row or rows having the given id as column-name to text maps; it is used for
     * the fallback row when no kilo range matched.
     */
    private ArrayList<Map> _get_rate_k_t_k_id(int id){
        //<SQLITE>
        rate.open();
        ArrayList<Map> array_rate = new ArrayList<Map>();
        Map<String, String> rate_specific = new HashMap<String, String>();
        Cursor c = rate.fetchAll(new String[]{"id", "aer_zone_invoice_values_id", "aer_zone_invoice_values_city_id","dependence_id", "client_id", "city_id", "valuedocument", "valuekilo", "insurance", "startkilo", "endkilo",
                        "value_declared_min", "initial_kilo", "value_dg" , "value_cut", "value_animal", "percent_discount", "kilo_to_kilo",
                        "value_box", "percent_discount_max", "value_box_initial", "consigment_note", "value_cage", "value_pp", "valueadditionalkilo", "minimum_freight_rate", "minimum_total_declared_value"},
                "id = " + id,
                null);
        // An unknown id gives an empty list, which rate_specific_v4 reports as having no rate.
        if (c.moveToFirst()) {
            do {
                String _id = c.getString(c.getColumnIndex("id"));
                String aer_zone_invoice_values_id = c.getString(c.getColumnIndex("aer_zone_invoice_values_id"));
                String aer_zone_invoice_values_city_id = c.getString(c.getColumnIndex("aer_zone_invoice_values_city_id"));
                String _dependence_id = c.getString(c.getColumnIndex("dependence_id"));
                String _city_id = c.getString(c.getColumnIndex("city_id"));
                String valuedocument = c.getString(c.getColumnIndex("valuedocument"));
                String valuekilo = c.getString(c.getColumnIndex("valuekilo"));
                String insurance = c.getString(c.getColumnIndex("insurance"));
                String startkilo = c.getString(c.getColumnIndex("startkilo"));
                String endkilo = c.getString(c.getColumnIndex("endkilo"));

                String value_declared_min = c.getString(c.getColumnIndex("value_declared_min"));
                String initial_kilo = c.getString(c.getColumnIndex("initial_kilo"));
                String value_dg = c.getString(c.getColumnIndex("value_dg"));
                String value_cut = c.getString(c.getColumnIndex("value_cut"));
                String value_animal = c.getString(c.getColumnIndex("value_animal"));
                String percent_discount = c.getString(c.getColumnIndex("percent_discount"));
                String kilo_to_kilo = c.getString(c.getColumnIndex("kilo_to_kilo"));
                String value_box = c.getString(c.getColumnIndex("value_box"));
                String percent_discount_max = c.getString(c.getColumnIndex("percent_discount_max"));
                String value_box_initial = c.getString(c.getColumnIndex("value_box_initial"));
                String consigment_note = c.getString(c.getColumnIndex("consigment_note"));
                String value_cage = c.getString(c.getColumnIndex("value_cage"));
                String value_pp = c.getString(c.getColumnIndex("value_pp"));
                String valueadditionalkilo = c.getString(c.getColumnIndex("valueadditionalkilo"));
                String minimum_freight_rate = c.getString(c.getColumnIndex("minimum_freight_rate"));
                String minimum_total_declared_value = c.getString(c.getColumnIndex("minimum_total_declared_value"));

                // As in the city query, a malformed startkilo or endkilo throws
                // NumberFormatException, which leaves the loop early.
                Integer kilo_i = Integer.parseInt(startkilo);
                Integer kilo_e = Integer.parseInt(endkilo);

                rate_specific = new HashMap<String, String>();
                rate_specific.put("id", _id);
                rate_specific.put("aer_zone_invoice_values_id", aer_zone_invoice_values_id);
                rate_specific.put("aer_zone_invoice_values_city_id", aer_zone_invoice_values_city_id);
                rate_specific.put("dependence_id", _dependence_id);
                rate_specific.put("city_id", _city_id);
                rate_specific.put("valuedocument", valuedocument);
                rate_specific.put("valuekilo", valuekilo);
                rate_specific.put("insurance", insurance);
                rate_specific.put("startkilo", startkilo);
                rate_specific.put("endkilo", endkilo);
                rate_specific.put("value_declared_min", value_declared_min);
                rate_specific.put("initial_kilo", initial_kilo);
                rate_specific.put("value_dg", value_dg);
                rate_specific.put("value_cut", value_cut);
                rate_specific.put("value_animal", value_animal);
                rate_specific.put("percent_discount", percent_discount);
                rate_specific.put("kilo_to_kilo", kilo_to_kilo);
                rate_specific.put("value_box", value_box);
                rate_specific.put("percent_discount_max" , percent_discount_max);
                rate_specific.put("value_box_initial" , value_box_initial);
                rate_specific.put("consigment_note", consigment_note);
                rate_specific.put("value_cage", value_cage);
                rate_specific.put("value_pp", value_pp);
                rate_specific.put("valueadditionalkilo", valueadditionalkilo);
                rate_specific.put("minimum_freight_rate", minimum_freight_rate);
                rate_specific.put("minimum_total_declared_value", minimum_total_declared_value);
                array_rate.add(rate_specific);
            } while (c.moveToNext());
        }
        c.close();
        rate.close();
        //</SQLITE>
        return array_rate;
    }

    /**
     * Fetches the rate row or rows having the given id, in the same map form; it is used when
     * exactly one kilo range matched.
     */
    private ArrayList<Map> _get_rate(int id){
        //<SQLITE>
        rate.open();
        ArrayList<Map> array_rate = new ArrayList<Map>();
        Map<String, String> rate_specific = new HashMap<String, String>();
        Cursor c = rate.fetchAll(new String[]{"id", "aer_zone_invoice_values_id", "aer_zone_invoice_values_city_id","dependence_id", "client_id", "city_id", "valuedocument", "valuekilo", "insurance", "startkilo", "endkilo",
                        "value_declared_min", "initial_kilo", "value_dg" , "value_cut", "value_animal", "percent_discount", "kilo_to_kilo",
                        "value_box", "percent_discount_max", "value_box_initial", "consigment_note", "value_cage", "value_pp", "valueadditionalkilo", "minimum_freight_rate", "minimum_total_declared_value"},
                "id = " + id,
                null);
        if (c.moveToFirst()) {
            do {
                String _id = c.getString(c.getColumnIndex("id"));
                String aer_zone_invoice_values_id = c.getString(c.getColumnIndex("aer_zone_invoice_values_id"));
                String aer_zone_invoice_values_city_id = c.getString(c.getColumnIndex("aer_zone_invoice_values_city_id"));
                String _dependence_id = c.getString(c.getColumnIndex("dependence_id"));
                String _city_id = c.getString(c.getColumnIndex("city_id"));
                String valuedocument = c.getString(c.getColumnIndex("valuedocument"));
                String valuekilo = c.getString(c.getColumnIndex("valuekilo"));
                String insurance = c.getString(c.getColumnIndex("insurance"));
                String startkilo = c.getString(c.getColumnIndex("startkilo"));
                String endkilo = c.getString(c.getColumnIndex("endkilo"));

                String value_declared_min = c.getString(c.getColumnIndex("value_declared_min"));
                String initial_kilo = c.getString(c.getColumnIndex("initial_kilo"));
                String value_dg = c.getString(c.getColumnIndex("value_dg"));
                String value_cut = c.getString(c.getColumnIndex("value_cut"));
                String value_animal = c.getString(c.getColumnIndex("value_animal"));
                String percent_discount = c.getString(c.getColumnIndex("percent_discount"));
                String kilo_to_kilo = c.getString(c.getColumnIndex("kilo_to_kilo"));
                String value_box = c.getString(c.getColumnIndex("value_box"));
                String percent_discount_max = c.getString(c.getColumnIndex("percent_discount_max"));
                String value_box_initial = c.getString(c.getColumnIndex("value_box_initial"));
                String consigment_note = c.getString(c.getColumnIndex("consigment_note"));
                String value_cage = c.getString(c.getColumnIndex("value_cage"));
                String value_pp = c.getString(c.getColumnIndex("value_pp"));
                String valueadditionalkilo = c.getString(c.getColumnIndex("valueadditionalkilo"));
                String minimum_freight_rate = c.getString(c.getColumnIndex("minimum_freight_rate"));
                String minimum_total_declared_value = c.getString(c.getColumnIndex("minimum_total_declared_value"));

                // A malformed startkilo or endkilo throws NumberFormatException before the list is
                // returned.
                Integer kilo_i = Integer.parseInt(startkilo);
                Integer kilo_e = Integer.parseInt(endkilo);

                rate_specific = new HashMap<String, String>();
                rate_specific.put("id", _id);
                rate_specific.put("aer_zone_invoice_values_id", aer_zone_invoice_values_id);
                rate_specific.put("aer_zone_invoice_values_city_id", aer_zone_invoice_values_city_id);
                rate_specific.put("dependence_id", _dependence_id);
                rate_specific.put("city_id", _city_id);
                rate_specific.put("valuedocument", valuedocument);
                rate_specific.put("valuekilo", valuekilo);
                rate_specific.put("insurance", insurance);
                rate_specific.put("startkilo", startkilo);
                rate_specific.put("endkilo", endkilo);
                rate_specific.put("value_declared_min", value_declared_min);
                rate_specific.put("initial_kilo", initial_kilo);
                rate_specific.put("value_dg", value_dg);
                rate_specific.put("value_cut", value_cut);
                rate_specific.put("value_animal", value_animal);
                rate_specific.put("percent_discount", percent_discount);
                rate_specific.put("kilo_to_kilo", kilo_to_kilo);
                rate_specific.put("value_box", value_box);
                rate_specific.put("percent_discount_max" , percent_discount_max);
                rate_specific.put("value_box_initial" , value_box_initial);
                rate_specific.put("consigment_note", consigment_note);
                rate_specific.put("value_cage", value_cage);
                rate_specific.put("value_pp", value_pp);
                rate_specific.put("valueadditionalkilo", valueadditionalkilo);
                rate_specific.put("minimum_freight_rate", minimum_freight_rate);
                rate_specific.put("minimum_total_declared_value", minimum_total_declared_value);
                array_rate.add(rate_specific);
            } while (c.moveToNext());
        }
        c.close();
        rate.close();
        //</SQLITE>
        return array_rate;
    }

    /**
     * Returns the dependenceid of the first messenger row, or "0" when the table has no rows; this
     * value narrows every rate query.
     */
    private String getDependenceId() {
        MessengerModel msn = new MessengerModel(AddPacking.this);
        String dependenceid = "0";
        msn.open();
        Cursor c = msn.fetchAll(new String[]{"dependenceid"},
                null,
                null);
        if (c.moveToFirst()) {
            dependenceid = c.getString(c.getColumnIndex("dependenceid"));
            // Both branches close the model and the cursor, so neither stays open whichever way
            // the lookup goes.
            msn.close();
            c.close();
        } else {
            msn.close();
            c.close();
        }
        return dependenceid;
    }

    /**
     * Turns a value into a single-quoted SQL literal and doubles any embedded quote, so "O'Neil"
     * becomes 'O''Neil'. A null becomes the text 'null' because of String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Shows a modal message with one OK button; each call opens its own dialog, so back-to-back
     * calls stack on screen.
     */
    public void showAlertmsn(String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad.setMessage(message);
        ad.show();
    }
}
