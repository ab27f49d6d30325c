/*
 * Shows and saves the shipping-value form for one tag row. onCreate checks external storage, loads
 * the tag row named by the data_tag_id extra, and builds the payment-type spinner and the amount
 * fields in code. The save button reads the fields back by numeric view ids, looks up the chosen
 * payment type's value_add, works out insurance, total, deductions and net amount, and asks the
 * user to confirm. On confirm, saveData writes the amounts, a GPS fix and timestamps back to the
 * same tag row, plus a JSON copy, and the activity finishes. A location listener is registered in
 * onCreate and removed in onDestroy.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.aer_package;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;
import com.elrivo.postal5.models.typeservice_tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * The form is rebuilt from the database on every creation; savedInstanceState is only handed to
 * the superclass, so typed but unsaved values are not restored.
 */
public class RequestValue extends Activity {
	
	/**
	 * Set to the current instance at the start of onCreate, so it refers to the most recently
	 * created RequestValue.
	 */
	public static Activity RequestValueController;

	/**
	 * Static, so every instance shares it. onCreate sets it to true once the storage folder is
	 * usable, and onDestroy resets it.
	 */
	static boolean activity_is_create = false;
	/**
	 * Together with success, decides whether onCreate builds any UI at all. Both must be true
	 * before the layout is inflated.
	 */
	boolean sdcard = false;
	boolean success = false;
	/**
	 * Holds the storage folder path with a trailing slash once the folder exists or was created.
	 * Otherwise it keeps its previous value.
	 */
	private static String rootpath = "";
	
	private LocationListener MyLocationListener;
	/**
	 * The request thresholds passed to requestLocationUpdates: at least 1 metre and 1000 ms
	 * between updates.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
	protected LocationManager locationManager;
	
	/**
	 * Each model helper is bound to this activity. The code opens a helper before each query or
	 * update and closes it right after.
	 */
	postal postal = new postal(this);
	request request = new request(this);
	imageModel conn_image = new imageModel(this);
	city city = new city(this);
	identification_type identification_type = new identification_type(this);
	tag tag = new tag(this);
	aer_package aer_package = new aer_package(this);
	typeservice_tag typeservice_tag = new typeservice_tag(this);
	
	String id;
	/**
	 * Becomes true when the tag row already has value '1', which saveData writes. The button then
	 * reads "Editar" instead of "Guardar".
	 */
	boolean is_editable = false;
	String name_button = "Guardar";
	/**
	 * The tag_id from the intent extras. It selects the tag row, titles the form and labels the
	 * tab.
	 */
	String data_tag_id = null;
	
	/**
	 * d_id and idtag both receive the row's id column. d_id goes into the JSON copy, and idtag is
	 * the key passed to tag.update.
	 */
	String d_id;
	String d_tag_id;
	String d_request_id;	
	String idtag;
	String tag_id;
	String request_id;
	/**
	 * Stored amounts read from the tag row. They prefill the EditTexts and may be null when the
	 * row has no value yet.
	 */
	String value_declared_value;
	String value_load_value;
	String value_value_sure;
	String value_value_others;
	String value_value_total;
	String value_expected_rate;
	String value_discount;
	String value_credit;
	String typeservice_tag_id;
	String typeservice_tag_name;
	
	EditText agree_value_declared_value;
	EditText agree_value_load_value;
	EditText agree_value_value_sure;
	EditText agree_value_value_others;
	EditText agree_value_discount;
	EditText agree_value_credit;
	EditText agree_value_value_total;
	EditText agree_value_expected_rate;
	
	String edit;
	String id_tag;
	String dateTimeI;
	
	/**
	 * Built in onCreate from every typeservice_tag name and given view id 9. The click handler
	 * reads it back by that id.
	 */
	Spinner spinnertypeservice_tag;
	ArrayList<String> spinnerArraytypeservice_tag;
	/**
	 * Stays null unless the row was already saved. In that case it is the spinner index of the
	 * stored typeservice_tag_id.
	 */
	Integer position_typeservice_tag;
	
	/**
	 * Trimmed field texts and computed amounts captured when the save button is pressed. saveData
	 * reuses them after the user confirms.
	 */
	String value_declared_valuetake;
	String value_load_valuetake;
	String value_value_suretake;
	String value_value_otherstake;
	String value_value_totaltake;
	String value_expected_ratetake;
	String value_discounttake;
	String value_credittake;
	/**
	 * The value_add column of the chosen payment type. It is shown as "Corte", added into the
	 * total and stored as value_cut.
	 */
	String typeservice_tag_value_add;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribes the location listener before the static flag is reset.
		removeListeners();
		if (activity_is_create == true) {
			activity_is_create = false;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Locks the screen to portrait before the layout is built.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		RequestValueController = this;
		
		super.onCreate(savedInstanceState);
		
		// When the helper reports that no location is available, it is asked to show its settings
		// alert. The form is still built either way.
		GPSTracker gps = new GPSTracker(RequestValueController);
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}
		
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		// Network location is preferred. GPS is used only when the network provider is off, and no
		// updates are requested when both are off.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		} else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}

		// The rest of onCreate runs only on mounted external storage with a usable folder.
		// Otherwise no content view is set and the screen stays empty.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)){
			
			sdcard = true;
			
			File folder = new File( Environment.getExternalStorageDirectory() + "/fivepostal" );
			
			// An existing folder counts as success; otherwise success is whatever mkdir returns.
			if (folder.exists()) {
				success = true;
			} else {
				success = folder.mkdir();
			}
			
			if (success) {
				rootpath = folder.toString()+"/";
			}
		}

		if (sdcard) {
			if (success) {
				
				activity_is_create = true;
				
				Bundle extras = getIntent().getExtras();
				// Without extras no layout is inflated, so every field below relies on the caller
				// passing id, data_tag_id, edit and id_tag.
				if (extras != null) {
					
					id = extras.getString("id");
					
					data_tag_id = extras.getString("data_tag_id");
					
					edit = extras.getString("edit");
					
					id_tag = extras.getString("id_tag");
				
					setContentView(R.layout.layout_24);
					getActionBar().setDisplayHomeAsUpEnabled(true);
					
					getResources().getString(R.string.dotsingle);
					
					LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);

					// Time the form was opened. saveData stores it as dateTimeI next to the save
					// time dateTimeO.
					dateTimeI = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();
					
					postal.open();
					// A postal count of zero is taken to mean that no data has been synchronized,
					// and the sync hint is shown instead of the form.
					Integer counted_postal = postal.count(null);
					postal.close();
					
					spinnerArraytypeservice_tag =  new ArrayList<String>();
					
					if (counted_postal > 0) {

						tag.open();
						// sqlLiteral quotes data_tag_id. A null extra becomes the text 'null',
						// which matches no row, so the "create a sender first" branch runs.
						Integer counted_tag = tag.count("tag_id = "+sqlLiteral(data_tag_id));
						tag.close();
						
						if (counted_tag > 0) {

							tag.open();
							// Counts the matching rows that were already saved (value = '1'). That
							// count decides the edit mode and whether the spinner is preselected.
							Integer counted_tag_tag = tag.count("tag_id = "+sqlLiteral(data_tag_id)+" AND "+"value = '1'");
							tag.close();
							
							try {
								
								if (counted_tag_tag > 0) {
									is_editable = true;
									name_button = "Editar";
								}
								
								tag.open();
								// Selects the amounts and the payment type of the row. The
								// subqueries pull the id and name of the linked typeservice_tag
								// entry.
								Cursor c_tag = tag.fetchAll(new String[]{"id", "tag_id", "request_id", "localstate", "value_declared_value", "value_load_value", "value_value_sure", "value_value_others", "value_value_total", "value_expected_rate", "value_discount", "value_credit", "typeservice_tag_id", "(SELECT typeservice_tag.id FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_id", "(SELECT typeservice_tag.name FROM typeservice_tag WHERE typeservice_tag.id = tag.typeservice_tag_id) as typeservice_tag_name"}, "tag_id = "+sqlLiteral(data_tag_id), null);
								// Only the first matching row is read. If there are none, all
								// loaded values stay null and the fields show only their hints.
								if (c_tag.moveToFirst()) {
									
									d_id = c_tag.getString(c_tag.getColumnIndex("id"));
									d_tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
									d_request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
									idtag = c_tag.getString(c_tag.getColumnIndex("id"));
									tag_id = c_tag.getString(c_tag.getColumnIndex("tag_id"));
									request_id = c_tag.getString(c_tag.getColumnIndex("request_id"));
									value_declared_value = c_tag.getString(c_tag.getColumnIndex("value_declared_value"));
									value_load_value = c_tag.getString(c_tag.getColumnIndex("value_load_value"));
									value_value_sure = c_tag.getString(c_tag.getColumnIndex("value_value_sure"));
									value_value_others = c_tag.getString(c_tag.getColumnIndex("value_value_others"));
									value_value_total = c_tag.getString(c_tag.getColumnIndex("value_value_total"));
									value_expected_rate = c_tag.getString(c_tag.getColumnIndex("value_expected_rate"));
									value_discount = c_tag.getString(c_tag.getColumnIndex("value_discount"));
									value_credit = c_tag.getString(c_tag.getColumnIndex("value_credit"));
									typeservice_tag_id = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_id"));
									typeservice_tag_name = c_tag.getString(c_tag.getColumnIndex("typeservice_tag_name"));							
									
									if (counted_tag_tag > 0) {
										// Done only for saved rows, so a new row leaves the
										// spinner on its first entry.
										position_typeservice_tag = get_typeservice_tag_position(typeservice_tag_id);
									}
								}
								// Closes the cursor before the helper, and both before the next
								// helper is opened for the spinner data.
								c_tag.close();
								tag.close();
							
							} catch(android.content.ActivityNotFoundException ex) {
								showAlertmsn(""+ex);
							}
							
							TextView TitleProcess = new TextView(this);
							TitleProcess.setText(""+data_tag_id);
							TitleProcess.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							TitleProcess.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(TitleProcess);
							
							View ruler0 = new View(this);
							ruler0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
							ruler0.setBackgroundColor(Color.parseColor("#00348c"));
							DetailProcess.addView(ruler0);
														
							TextView typeservice_tag_tv = new TextView(this);
							typeservice_tag_tv.setText("Tipo de pago");
							typeservice_tag_tv.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							typeservice_tag_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(typeservice_tag_tv);
							
							typeservice_tag.open();
							// Fills the spinner with every payment-type name in query order. The
							// click handler later maps the chosen name back to its row with a name
							// lookup.
							Cursor c_data_typeservice_tag = typeservice_tag.fetchAll(new String[]{"id","name"}, null, null);
							if (c_data_typeservice_tag.moveToFirst()) {
								do {
									c_data_typeservice_tag.getString(c_data_typeservice_tag.getColumnIndex("id"));
									String typeservice_tag_name = c_data_typeservice_tag.getString(c_data_typeservice_tag.getColumnIndex("name"));
									spinnerArraytypeservice_tag.add(typeservice_tag_name);
								} while (c_data_typeservice_tag.moveToNext());	
							}
							c_data_typeservice_tag.close();
							typeservice_tag.close();
							
							spinnertypeservice_tag = new Spinner(this);
							final ArrayAdapter<String> spinnerArrayAdaptertypeservice_tag = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArraytypeservice_tag);
							
							spinnertypeservice_tag.setAdapter(spinnerArrayAdaptertypeservice_tag);
							// The numeric ids 1 to 9 set on these views are the only link to the
							// click handler, which finds them with findViewById. An id changed
							// here must also change there.
							spinnertypeservice_tag.setId(9);	
							
							// Applies the saved position computed above. For a new row the
							// condition fails and the adapter's default first item stays selected.
							if (typeservice_tag_id != null && position_typeservice_tag != null) {
								spinnertypeservice_tag.setSelection(position_typeservice_tag);
							}
							
							DetailProcess.addView(spinnertypeservice_tag);				
							
							TextView space0 = new TextView(this);
							space0.setText("\n");
							space0.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_Medium);
							space0.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space0);
							
							TextView declared_value_tv = new TextView(this);
							declared_value_tv.setText("Valor declarado");
							declared_value_tv.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							declared_value_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(declared_value_tv);						
							
							agree_value_declared_value = new EditText(this);
							agree_value_declared_value.setInputType(InputType.TYPE_CLASS_NUMBER);
							// Id 1 is the declared value, read back as value_declared_valuetake.
							// The numeric input type limits the keyboard to digits.
							agree_value_declared_value.setId(1);
							agree_value_declared_value.setHint("Valor declarado");
							if (value_declared_value != null) {
								agree_value_declared_value.setText(value_declared_value);
							}
							agree_value_declared_value.setTextColor(Color.parseColor("#00348c"));
							agree_value_declared_value.setLines(1);
							agree_value_declared_value.setSingleLine(true);
							DetailProcess.addView(agree_value_declared_value);						
							
							TextView space1 = new TextView(this);
							space1.setText("\n");
							space1.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_Medium);
							space1.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space1);
							
							TextView value_load_value_tv = new TextView(this);
							value_load_value_tv.setText("Valor flete");
							value_load_value_tv.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							value_load_value_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(value_load_value_tv);						
							
							agree_value_load_value = new EditText(this);
							agree_value_load_value.setInputType(InputType.TYPE_CLASS_NUMBER);
							// Id 2 is the freight value.
							agree_value_load_value.setId(2);
							agree_value_load_value.setHint("Valor flete");
							if (value_load_value != null) {
								agree_value_load_value.setText(value_load_value);
							}
							agree_value_load_value.setTextColor(Color.parseColor("#00348c"));
							agree_value_load_value.setLines(1);
							agree_value_load_value.setSingleLine(true);
							DetailProcess.addView(agree_value_load_value);						
							
							TextView space2 = new TextView(this);
							space2.setText("\n");
							space2.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_Medium);
							space2.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space2);
							
							TextView value_value_others_tv = new TextView(this);
							value_value_others_tv.setText("Valor otros");
							value_value_others_tv.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							value_value_others_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(value_value_others_tv);						
							
							agree_value_value_others = new EditText(this);
							agree_value_value_others.setInputType(InputType.TYPE_CLASS_NUMBER);
							// Id 4 is "others", added into the total.
							agree_value_value_others.setId(4);
							agree_value_value_others.setHint("Valor otros");
							if (value_value_others != null) {
								agree_value_value_others.setText(value_value_others);
							}
							agree_value_value_others.setTextColor(Color.parseColor("#00348c"));
							agree_value_value_others.setLines(1);
							agree_value_value_others.setSingleLine(true);
							DetailProcess.addView(agree_value_value_others);						
							
							TextView space3 = new TextView(this);
							space3.setText("\n");
							space3.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_Medium);
							space3.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space3);
							
							TextView value_discount_tv = new TextView(this);
							value_discount_tv.setText("Valor descuento");
							value_discount_tv.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							value_discount_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(value_discount_tv);						
							
							agree_value_discount = new EditText(this);
							agree_value_discount.setInputType(InputType.TYPE_CLASS_NUMBER);
							// Id 6 is the discount, subtracted in the net amount.
							agree_value_discount.setId(6);
							agree_value_discount.setHint("Valor descuento");
							if (value_discount != null) {
								agree_value_discount.setText(value_discount);
							}
							agree_value_discount.setTextColor(Color.parseColor("#00348c"));
							agree_value_discount.setLines(1);
							agree_value_discount.setSingleLine(true);
							DetailProcess.addView(agree_value_discount);						
								
							TextView space4 = new TextView(this);
							space4.setText("\n");
							space4.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_Medium);
							space4.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space4);
							
							TextView value_credit_tv = new TextView(this);
							value_credit_tv.setText("Valor abono");
							value_credit_tv.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							value_credit_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(value_credit_tv);						
							
							agree_value_credit = new EditText(this);
							agree_value_credit.setInputType(InputType.TYPE_CLASS_NUMBER);
							// Id 8 is the credit (abono), also subtracted in the net amount.
							agree_value_credit.setId(8);
							agree_value_credit.setHint("Valor abono");
							if (value_credit != null) {
								agree_value_credit.setText(value_credit);
							}
							agree_value_credit.setTextColor(Color.parseColor("#00348c"));
							agree_value_credit.setLines(1);
							agree_value_credit.setSingleLine(true);
							DetailProcess.addView(agree_value_credit);						
							
							TextView space5 = new TextView(this);
							space5.setText("\n");
							space5.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_Medium);
							space5.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space5);
							
							TextView value_value_sure_tv = new TextView(this);
							value_value_sure_tv.setText("Valor seguro");
							value_value_sure_tv.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							value_value_sure_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(value_value_sure_tv);						
							
							agree_value_value_sure = new EditText(this);
							agree_value_value_sure.setInputType(InputType.TYPE_CLASS_NUMBER);
							// Id 3 is insurance. The field is disabled because the click handler
							// computes it from the declared value instead of reading it.
							agree_value_value_sure.setId(3);
							agree_value_value_sure.setHint("Valor seguro");
							agree_value_value_sure.setEnabled(false);
							agree_value_value_sure.setText(value_value_sure);
							agree_value_value_sure.setTextColor(Color.parseColor("#00348c"));
							agree_value_value_sure.setLines(1);
							agree_value_value_sure.setSingleLine(true);
							DetailProcess.addView(agree_value_value_sure);						
							
							TextView space6 = new TextView(this);
							space6.setText("\n");
							space6.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_Medium);
							space6.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space6);
							
							TextView value_value_total_tv = new TextView(this);
							value_value_total_tv.setText("Valor total");
							value_value_total_tv.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							value_value_total_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(value_value_total_tv);						
							
							agree_value_value_total = new EditText(this);
							agree_value_value_total.setInputType(InputType.TYPE_CLASS_NUMBER);
							// Id 7 is the total. It is disabled and shows only the stored value;
							// the saved total is recomputed on click.
							agree_value_value_total.setId(7);
							agree_value_value_total.setEnabled(false);
							agree_value_value_total.setHint("Valor total");
							agree_value_value_total.setText(value_value_total);
							agree_value_value_total.setTextColor(Color.parseColor("#00348c"));
							agree_value_value_total.setLines(1);
							agree_value_value_total.setSingleLine(true);
							DetailProcess.addView(agree_value_value_total);						
							
							TextView space7 = new TextView(this);
							space7.setText("\n");
							space7.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_Medium);
							space7.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space7);
							
							TextView value_expected_rate_tv = new TextView(this);
							value_expected_rate_tv.setText("Valor tarifa esperada");
							value_expected_rate_tv.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							value_expected_rate_tv.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(value_expected_rate_tv);						
							
							agree_value_expected_rate = new EditText(this);
							agree_value_expected_rate.setInputType(InputType.TYPE_CLASS_NUMBER);
							// Id 5 is the expected rate. It is disabled and prefilled from the
							// row.
							agree_value_expected_rate.setId(5);
							agree_value_expected_rate.setEnabled(false);
							agree_value_expected_rate.setHint("Valor tarifa esperada");
							agree_value_expected_rate.setText(value_expected_rate);
							agree_value_expected_rate.setTextColor(Color.parseColor("#00348c"));
							agree_value_expected_rate.setLines(1);
							agree_value_expected_rate.setSingleLine(true);
							DetailProcess.addView(agree_value_expected_rate);						
							
							TextView space9 = new TextView(this);
							space9.setText("\n");
							space9.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_Small);
							space9.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space9);
							
							Button btn_save = new Button(this);
							// The label is "Guardar" for a new row or "Editar" when is_editable
							// was set above.
							btn_save.setText(name_button);
							btn_save.setTextSize(20);
							btn_save.setTextColor(Color.parseColor("#ffffff"));
							btn_save.setBackgroundColor(Color.parseColor("#28a745"));
							btn_save.setClickable(true);
							btn_save.setFocusable(true);
							btn_save.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));			
							DetailProcess.addView(btn_save);
											
							btn_save.setOnClickListener(new Button.OnClickListener() {
								public void onClick(View v) {
									try {							
										// Fields are read by id rather than through the member
										// EditTexts, and each text is trimmed so that blanks count
										// as empty.
										EditText value_declared_value_value = (EditText) findViewById(1);
										value_declared_valuetake = value_declared_value_value.getText().toString().trim();							
							
										EditText value_load_value_value = (EditText) findViewById(2);
										value_load_valuetake = value_load_value_value.getText().toString().trim();							
										
										EditText value_value_others_value = (EditText) findViewById(4);
										value_value_otherstake = value_value_others_value.getText().toString().trim();							
										
										EditText value_expected_rate_value = (EditText) findViewById(5);
										value_expected_ratetake = value_expected_rate_value.getText().toString().trim();							
										
										EditText value_discount_value = (EditText) findViewById(6);
										value_discounttake = value_discount_value.getText().toString().trim();							
										
										EditText value_credit_value = (EditText) findViewById(8);
										value_credittake = value_credit_value.getText().toString().trim();							
										
										// Declared, freight, others, discount and credit must all
										// be non-empty; insurance, total and expected rate are not
										// checked. Text that is still not a valid int makes
										// parseInt throw NumberFormatException, which shows the
										// same form warning.
										if (!value_declared_valuetake.isEmpty() && !value_load_valuetake.isEmpty() && !value_value_otherstake.isEmpty() && !value_discounttake.isEmpty() && !value_credittake.isEmpty()) {
											
											double percent = 1d; // Define the percent
											// Insurance is 1% of the declared value, rounded to
											// the nearest int. For example, 12345 gives 123.45,
											// which rounds to 123.
											double valuesecure = Integer.parseInt(value_declared_valuetake)*percent/100d;
											int d = (int)Math.round(valuesecure);										
											value_value_suretake = String.valueOf(d);
											
											Spinner sp_typeservice_tag = (Spinner)findViewById(9);		
											// For an ArrayAdapter the item id equals the position,
											// so this fetches the selected payment-type name.
											int sp_typeservice_tag_id = (int)sp_typeservice_tag.getSelectedItemId();
											String datatext_typeservice_tag = (String)sp_typeservice_tag.getItemAtPosition(sp_typeservice_tag_id);
											
											typeservice_tag.open();
											// Looks the payment type up by its name. If several
											// rows share the name, the last one's id, name and
											// value_add win.
											Cursor c_typeservice_tag = typeservice_tag.fetchAll(new String[]{"id", "name", "value_add"}, "name = "+sqlLiteral(datatext_typeservice_tag), null);
											if (c_typeservice_tag.moveToFirst()) {
												do {						
													typeservice_tag_id = c_typeservice_tag.getString(c_typeservice_tag.getColumnIndex("id"));
													typeservice_tag_name = c_typeservice_tag.getString(c_typeservice_tag.getColumnIndex("name"));
													typeservice_tag_value_add = c_typeservice_tag.getString(c_typeservice_tag.getColumnIndex("value_add"));
												} while (c_typeservice_tag.moveToNext());
											}
											c_typeservice_tag.close();
											typeservice_tag.close();
											
											// total = freight + insurance + others + value_add.
											// With 8000, 123, 500 and 1000 it is 9623. If no
											// payment type matched, value_add is still null,
											// parseInt throws NumberFormatException, and the form
											// warning is shown.
											int total = Integer.parseInt(value_load_valuetake)+d+Integer.parseInt(value_value_otherstake)+Integer.parseInt(typeservice_tag_value_add);
											value_value_totaltake = String.valueOf(total);
											
											// Deductions are discount plus credit; for example 200
											// + 1000 gives 1200.
											int total_discount = Integer.parseInt(value_discounttake)+Integer.parseInt(value_credittake);
											
											// The net amount shown in the dialog, for example 9623
											// - 1200 = 8423. Only the gross total is stored by
											// saveData.
											int total_tag = total - total_discount;

											AlertDialog.Builder builder = new AlertDialog.Builder(RequestValue.this);
											// Lists every component so the user can check the sums
											// before anything is written. Nothing is saved if the
											// dialog is cancelled.
											builder.setMessage(
												"Realmente desea guardar la información diligenciada para valores de envío "
												+"\n* Tipo de pago: "+typeservice_tag_name
												+"\n* Valor declarado: $"+value_declared_valuetake
												+"\n  -----------------------"
												+"\n* Flete:  $"+value_load_valuetake
												+"\n* Seguro: $"+value_value_suretake
												+"\n* Corte:  $"+typeservice_tag_value_add
												+"\n* Otros:  $"+value_value_otherstake
												+"\n  _________________"
												+"\n* Total: $"+total
												+"\n  -----------------------"
												+"\n* descuento:  $"+value_discounttake
												+"\n* Abono:  $"+value_credittake
												+"\n  _________________"
												+"\n* Total(-):  $"+total_discount
												+"\n  _________________"
												+"\n* Total envío:  $"+total_tag
												+"\n  _________________"
											).setCancelable(true).setPositiveButton("Guardar",
													new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();										
												// Saves before finishing, so the row is updated
												// before the screen closes.
												saveData();
												finish();
											}
											})
											.setNegativeButton("Cancelar",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													dialog.cancel();
												} 
											});
											AlertDialog alert11 = builder.create();
											alert11.show();											
										} else {
											showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
										}
										
									} catch(android.content.ActivityNotFoundException ex){
										showAlertmsn("Ocurrio un error "+ex);
									} catch(NumberFormatException ex){
										showAlertmsn("Verifique el formulario, parece que falta diligenciar información");
									}
								}
							});
							
							// create the TabHost that will contain the tabs
							getResources();
							// The TabHost comes from the layout rather than a TabActivity, so
							// setup() must run before any tab is added. The single tab wraps
							// R.id.tab1.
							TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
							tabs.setup();

							TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
							spec.setContent(R.id.tab1);
							spec.setIndicator("Datos envío "+data_tag_id);
							tabs.addTab(spec);				
						
						} else {
							// showAlertmsn does not block, so the return button below is still
							// added while the alert is visible.
							showAlertmsn("No se puede crear el destinatario"
									+"\nPor favor regrese a la actividad anterior "
									+"\ny cree un remitente");
							
							TextView space144 = new TextView(this);
							space144.setText("\n\n");
							space144.setTextAppearance(RequestValue.this, android.R.style.TextAppearance_DeviceDefault_Small);
							space144.setTextColor(Color.parseColor("#00348c"));
							DetailProcess.addView(space144);
							
							Button btn_return = new Button(this);
							btn_return.setText("Regresar");
							btn_return.setTextSize(20);
							btn_return.setTextColor(Color.parseColor("#ffffff"));
							btn_return.setBackgroundColor(Color.parseColor("#dc3545"));
							btn_return.setClickable(true);
							btn_return.setFocusable(true);
							btn_return.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));			
							DetailProcess.addView(btn_return);
							
							btn_return.setOnClickListener(new Button.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										finish();
									} catch(android.content.ActivityNotFoundException ex){
										showAlertmsn("Ocurrio un error "+ex);
									}
								}
							});
						}						
					} else {
						// No layout content is added in this branch. The user only sees the alert
						// over the empty inflated layout.
						showAlertmsn("No hay informaión sincronizada"
								+"\nPor favor regrese a la actividad principal "
								+"\ny despliegue el menu de la izquierda"
								+"\ny toque la opción Sincronizar");
					}
				}
			}
		}
	}

	/**
	 * Called only from the confirm dialog, after the click handler has filled the take fields and
	 * the payment-type values.
	 */
	private void saveData() {
		GPSTracker gps = new GPSTracker(RequestValue.this);
		
		// The GPS values stay 0.0 when the helper reports that no location is available.
		double gpslatitude = 0.0;
		double gpslongitude = 0.0;
		double gpsaccuracy = 0.0;
		double gpstime2 = 0.0;
		double gpsaltitude = 0.0;
		
		if (gps.canGetLocation()) {
			gpslatitude = gps.getLatitude();
			gpslongitude = gps.getLongitude();
			gpsaccuracy = gps.getAccuracy();
			gpstime2 = gps.getTime();
			gpsaltitude = gps.getAltitude();
		}
		
		String dateTimeO = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();
		
		// Marks the row as saved. The count in onCreate checks for this value to switch the form
		// into edit mode.
		String value = "1";
		
		// A one-element JSON array built by string concatenation from the same values that are
		// stored as columns, kept in plot_value.
		String plot = 
			"[{\"tag_id\":\""+d_tag_id+"\","
			+"\"id\":\""+d_id+"\","
			+"\"request_id\":\""+d_request_id+"\","						
			+"\"value_declared_value\":\""+value_declared_valuetake+"\","
			+"\"value_load_value\":\""+value_load_valuetake+"\","		
			+"\"value_value_sure\":\""+value_value_suretake+"\","		
			+"\"value_value_others\":\""+value_value_otherstake+"\","		
			+"\"value_value_total\":\""+value_value_totaltake+"\","		
			+"\"value_discount\":\""+value_discounttake+"\","		
			+"\"value_credit\":\""+value_credittake+"\","		
			+"\"value_cut\":\""+typeservice_tag_value_add+"\","		
			+"\"typeservice_tag_id\":\""+typeservice_tag_id+"\","							
			+"\"value\":\""+value+"\","	
			+"\"dateTimeI\":\""+dateTimeI+"\","			
			+"\"dateTimeO\":\""+dateTimeO+"\","	
			+"\"gpslatitude\":\""+gpslatitude+"\","	
			+"\"gpslongitude\":\""+gpslongitude+"\","	
			+"\"gpsaccuracy\":\""+gpsaccuracy+"\","	
			+"\"gpstime\":\""+gpstime2+"\","	
			+"\"gpsaltitude\":\""+gpsaltitude+"\","						
			+"\"dateTimeTake\":\""+dateTimeO+"\"}]";
		
		// value_expected_rate is not written, so the stored expected rate is left as loaded.
		// localstate is reset to "0".
		ContentValues valuescreatetag = new ContentValues();
		valuescreatetag.put("value_declared_value",value_declared_valuetake);
		valuescreatetag.put("value_load_value",value_load_valuetake);
		valuescreatetag.put("value_value_sure",value_value_suretake);
		valuescreatetag.put("value_value_others",value_value_otherstake);
		valuescreatetag.put("value_value_total",value_value_totaltake);
		valuescreatetag.put("value_discount",value_discounttake);
		valuescreatetag.put("value_credit",value_credittake);
		valuescreatetag.put("value_cut",typeservice_tag_value_add);
		valuescreatetag.put("typeservice_tag_id",typeservice_tag_id);
		valuescreatetag.put("value",value);
		valuescreatetag.put("gpslatitude",gpslatitude);
		valuescreatetag.put("gpslongitude",gpslongitude);
		valuescreatetag.put("gpsaccuracy",gpsaccuracy);
		valuescreatetag.put("gpstime", gpstime2);
		valuescreatetag.put("gpsaltitude", gpsaltitude);
		valuescreatetag.put("dateTimeTake", dateTimeO);
		valuescreatetag.put("dateTimeI", dateTimeI);
		valuescreatetag.put("dateTimeO", dateTimeO);
		valuescreatetag.put("plot_value", plot);
		valuescreatetag.put("localstate", "0");
		
		try {
			tag.open();
			// Updates the row whose id was read in onCreate; a null idtag comes from a row that
			// was not found.
			tag.update(valuescreatetag, idtag);
			tag.close();
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion del remitente "+ex);
		}
		
	}
	
	/**
	 * Non-modal helper: show() returns at once and the OK button only dismisses. Callers continue
	 * running after it.
	 */
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad;
		ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}
	
	/**
	 * Safe to call repeatedly: after the first call the manager is null and both checks skip.
	 */
	public void removeListeners() {
		if (locationManager!= null && MyLocationListener!= null) {
			locationManager.removeUpdates(MyLocationListener);
		}

		if (locationManager!= null) {
			locationManager = null;
		}
	}
	
	/**
	 * Receives network or GPS updates requested in onCreate. Only onLocationChanged has a body;
	 * the status and provider callbacks do nothing.
	 */
	private class MyLocationListener implements LocationListener {

		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
			// Accepts only fixes with a reported accuracy greater than 0 and at most 50 metres.
			// Any exception while copying the fix is swallowed.
			if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
				try{
					ContentValues values = new ContentValues();
					values.put("gpslatitude", location.getLatitude());
					values.put("gpslongitude", location.getLongitude());
					values.put("gpsaccuracy", location.getAccuracy());
					values.put("gpstime", location.getTime());
					values.put("gpsaltitude", location.getAltitude());
					
				}catch (Exception ex) {
					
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
	 * Wraps the text in single quotes and doubles any quotes inside it, using SQLite quoting.
	 * String.valueOf turns null into the four-letter text null before quoting.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Walks the same unfiltered id/name query that fills the spinner, counting rows. The index it
	 * returns lines up with the spinner entry when both queries return rows in the same order.
	 */
	private Integer get_typeservice_tag_position(String typeservice_tag_id) {
		Integer identification = null;
		typeservice_tag typeservice_tag = new typeservice_tag(this);
		typeservice_tag.open();
		Integer i = 0;
		Cursor c_data_typeservice_tag = typeservice_tag.fetchAll(new String[]{"id","name"}, null, null);
		if (c_data_typeservice_tag.moveToFirst()) {
			do {
				String id = c_data_typeservice_tag.getString(c_data_typeservice_tag.getColumnIndex("id"));
				// A later match overwrites an earlier one, so a duplicated id yields the last
				// index.
				if (typeservice_tag_id.equals(id)) {
					identification = i;
				}
				i++;
			} while (c_data_typeservice_tag.moveToNext());
		}
		c_data_typeservice_tag.close();
		typeservice_tag.close();
		
		// Null when no row has the given id. The caller then leaves the spinner selection
		// unchanged.
		return identification;
	}
}
