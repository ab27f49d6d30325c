package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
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
import com.elrivo.postal5.models.client;
import com.elrivo.postal5.models.hseq_attribute;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_item;
import com.elrivo.postal5.models.hseq_process_type;
import com.elrivo.postal5.models.hseq_sub_item;
import com.elrivo.postal5.models.vehicle;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

@SuppressWarnings("unused")
public class setPesv_v2 extends Activity {

	static boolean activity_is_create = false;

	private static String rootpath = "";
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

	private LocationListener MyLocationListener;

	protected LocationManager locationManager;
	boolean sdcard = false;
	boolean success = false;

	hseq_image conn_image = new hseq_image(this);
	hseq_item hseq_item = new hseq_item(this);
	hseq_sub_item hseq_sub_item = new hseq_sub_item(this);
	hseq_attribute hseq_attribute = new hseq_attribute(this);
	vehicle vehicle = new vehicle(this);
	client client = new client(this);
	hseq_process_type hseq_process_type = new hseq_process_type(this);
	String id, idUnique, vehicle_id, process_id, dateTimeI, dateProcess,
			request_id, account, image_id, user_id,
			vehicleconfigurations_name, plate, model, platetrailer,
			vehiclegroup_name, vehicleaffiliate_name,
			external_primary_take,
			external_secondary_take, observation_take;
	
	String vehicle_configuration_id;

	String name;

	String dependence_name, vehiclemark_name, vehicleline_name,
			vehiclebodywork_name, identification, policy,
			vehicleinsurancecompany_name, insurance_expires, mechanicaltechno,
			mechanicaltechnoexpires, driver_license, user_identification,
			showAlertForm;

	String r_client_id, r_client_name, r_hseq_process_type_id,
			r_hseq_process_type_name, form_hseq_json;

	Spinner spinnerhseq_attribute, spinner_client, spinnerhseq_process_type;
	EditText agree_enp, agree_ens, agree_observation;

	ArrayList<String> spinnerArrayhseq_attribute;
	ArrayList<String> spinnerArray_client;
	ArrayList<String> spinnerArray_hseq_process_type;

	List<List<String>> arrayListForm_hseq = new ArrayList<List<String>>();

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);

		GPSTracker gps = new GPSTracker(this);
		// si no hay gps disponible lanzar mensaje de informacion no hay gps
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();

		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 1,
					MyLocationListener);
		} else if (locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 1000, 1, MyLocationListener);
		}

		// aca codigo para probar si se tiene tarjeta de memoria o sd
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/fivepostal");
			if (folder.exists()) {
				success = true;
			} else {
				success = folder.mkdir();
			}
			if (success) {
				rootpath = folder.toString() + "/";
			}
		}

		if (sdcard && success) {
			activity_is_create = true;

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

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				setContentView(R.layout.layout_25);
				getActionBar().setDisplayHomeAsUpEnabled(true);

				id = extras.getString("id");
				vehicle_id = extras.getString("id");

				Long id_post;
				if (id.length() > 2) {
					id_post = Long.parseLong(id) / 55555;
				} else {
					id_post = Long.parseLong(id);
				}

				@SuppressWarnings("unused")
				Date d = new Date();

				CharSequence dateTimePutone = DateFormat.format("ydhms",
						d.getTime());

				@SuppressWarnings("unused")
				String s1 = (String) dateTimePutone;

				process_id = id;

				image_id = process_id;

				// datos para la relacion
				dateTimeI = DateFormat.format("yyyy-MM-dd hh:mm:ss",
						d.getTime()).toString();
				dateProcess = DateFormat.format("yyyy-MM-dd", d.getTime())
						.toString();

				user_id = getIdmessenger();

				Timestamp timestamp = new Timestamp(System
						.currentTimeMillis());
				String idts = new StringBuilder().append(timestamp.getTime())
						.toString();
				idUnique = new StringBuilder().append(idts).append(id_post)
						.toString();

				id = idUnique;
				process_id = idUnique;
				request_id = idUnique;

				// para borar imagenes que no exista el archivo
				conn_image.open();
				Integer countedImages = conn_image.count("process_id='" + id
						+ "'");
				conn_image.close();

				if (countedImages > 0) {
					conn_image.open();
					Cursor c_image = conn_image.fetchAll(new String[] { "id",
							"user_id", "process_id", "request_id", "account",
							"step", "path", "gpstime", "datetime" },
							"process_id = '" + id + "'", null);
					if (c_image.moveToFirst()) {
						do {
							String image_id = c_image.getString(c_image
									.getColumnIndex("id"));
							String image_step = c_image.getString(c_image
									.getColumnIndex("step"));
							String image_path = c_image.getString(c_image
									.getColumnIndex("path"));

							File f_img = new File(image_path);

							if (!f_img.exists()) {
								deleteImage(image_id, image_path, image_step);
							}

						} while (c_image.moveToNext());
					}
					c_image.close();
					conn_image.close();
				}

				String colon = getResources().getString(R.string.dotsingle);

				LinearLayout detail_ride = (LinearLayout) findViewById(R.id.detail_process);

				vehicle.open();
				Cursor c = vehicle.fetchAll(new String[] { "id",
						"dependence_name", "vehiclemark_name",
						"vehicleline_name", "vehiclegroup_name",
						"vehiclebodywork_name", "vehicleaffiliate_name",
						"vehicleconfigurations_name",
						"vehicle_configuration_id", "model", "plate",
						"platetrailer", "identification", "policy",
						"vehicleinsurancecompany_name", "insurance_expires",
						"mechanicaltechno", "mechanicaltechnoexpires",
						"user_identification", "driver_license" },
						"id='" + vehicle_id + "'", null);
				if (c.moveToFirst()) {
					c.getString(c.getColumnIndex("id"));

					dependence_name = c
							.getString(c.getColumnIndex("dependence_name"));
					vehiclemark_name = c
							.getString(c.getColumnIndex("vehiclemark_name"));
					vehicleline_name = c
							.getString(c.getColumnIndex("vehicleline_name"));
					vehiclegroup_name = c
							.getString(c.getColumnIndex("vehiclegroup_name"));
					vehiclebodywork_name = c
							.getString(c.getColumnIndex("vehiclebodywork_name"));
					vehicleaffiliate_name = c
							.getString(c.getColumnIndex("vehicleaffiliate_name"));
					vehicleconfigurations_name = c
							.getString(c.getColumnIndex("vehicleconfigurations_name"));

					vehicle_configuration_id = c.getString(c
							.getColumnIndex("vehicle_configuration_id"));
					plate = c.getString(c
							.getColumnIndex("plate"));
					model = c.getString(c
							.getColumnIndex("model"));
					platetrailer = c.getString(c
							.getColumnIndex("platetrailer"));
					identification = c.getString(c
							.getColumnIndex("identification"));
					policy = c
							.getString(c.getColumnIndex("policy"));
					vehicleinsurancecompany_name = c
							.getString(c.getColumnIndex("vehicleinsurancecompany_name"));
					insurance_expires = c.getString(c
							.getColumnIndex("insurance_expires"));
					mechanicaltechno = c.getString(c
							.getColumnIndex("mechanicaltechno"));
					mechanicaltechnoexpires = c
							.getString(c.getColumnIndex("mechanicaltechnoexpires"));

					driver_license = c.getString(c
							.getColumnIndex("driver_license"));
					user_identification = c
							.getString(c.getColumnIndex("user_identification"));

					TextView labe_detail = new TextView(this);
					labe_detail.setText("INFORMACION VEHICULO: " + id
							+ " - " + image_id);
					labe_detail
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_detail.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_detail);

					TextView labe_detail_dependence = new TextView(this);
					labe_detail_dependence.setText("Sucursal - ciudad: ");
					labe_detail_dependence
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_detail_dependence.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_dependence);

					TextView labe_detail_dependence_r = new TextView(this);
					labe_detail_dependence_r.setText("\t\t"
							+ dependence_name);
					labe_detail_dependence_r.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_Small);
					labe_detail_dependence_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_dependence_r);

					TextView labe_date = new TextView(this);
					labe_date.setText("Fecha: ");
					labe_date
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_date.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_date);

					TextView labe_date_r = new TextView(this);
					labe_date_r.setText("\t\t" + dateProcess);
					labe_date_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_date_r.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_date_r);

					TextView labe_detail_plate = new TextView(this);
					labe_detail_plate.setText("Placa: ");
					labe_detail_plate
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_detail_plate.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_plate);

					TextView labe_detail_plate_r = new TextView(this);
					labe_detail_plate_r.setText("\t\t" + plate);
					labe_detail_plate_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_detail_plate_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_plate_r);

					TextView labe_detail_configuration = new TextView(this);
					labe_detail_configuration.setText("Tipo de vehículo: ");
					labe_detail_configuration
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_detail_configuration.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_configuration);

					TextView labe_detail_configuration_r = new TextView(
							this);
					labe_detail_configuration_r.setText("\t\t"
							+ vehicleconfigurations_name);
					labe_detail_configuration_r.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_Small);
					labe_detail_configuration_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_detail_configuration_r);

					TextView labe_model = new TextView(this);
					labe_model.setText("Modelo: ");
					labe_model
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_model.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_model);

					TextView labe_model_r = new TextView(this);
					labe_model_r.setText("\t\t" + model);
					labe_model_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_model_r.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_model_r);

					TextView labe_platetrailer = new TextView(this);
					labe_platetrailer.setText("Trailer: ");
					labe_platetrailer
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_platetrailer.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_platetrailer);

					TextView labe_platetrailer_r = new TextView(this);
					labe_platetrailer_r.setText("\t\t" + platetrailer);
					labe_platetrailer_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_platetrailer_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_platetrailer_r);

					TextView labe_mark_line = new TextView(this);
					labe_mark_line.setText("Marca / Línea: ");
					labe_mark_line
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_mark_line
							.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_mark_line);

					TextView labe_mark_line_r = new TextView(this);
					labe_mark_line_r.setText("\t\t" + vehiclemark_name
							+ " / " + vehicleline_name);
					labe_mark_line_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_mark_line_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_mark_line_r);

					TextView labe_identification = new TextView(this);
					labe_identification.setText("Licencia de tránsito: ");
					labe_identification
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_identification.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_identification);

					TextView labe_identification_r = new TextView(this);
					labe_identification_r.setText("\t\t" + identification);
					labe_identification_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_identification_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_identification_r);

					TextView labe_soat = new TextView(this);
					labe_soat.setText("SOAT: ");
					labe_soat
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_soat.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_soat);

					TextView labe_soat_r = new TextView(this);
					labe_soat_r.setText("\t\t" + policy + "\t   "
							+ vehicleinsurancecompany_name + "\t   "
							+ insurance_expires);
					labe_soat_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_soat_r.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_soat_r);

					TextView labe_mt = new TextView(this);
					labe_mt.setText("Tecno mecánica: ");
					labe_mt.setTextAppearance(this,
							android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_mt.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_mt);

					TextView labe_mt_r = new TextView(this);
					labe_mt_r.setText("\t\t" + mechanicaltechno + "\t\t"
							+ mechanicaltechnoexpires);
					labe_mt_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_mt_r.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_mt_r);

					TextView labe_license = new TextView(this);
					labe_license.setText("Licencia de conducción: ");
					labe_license
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_license
							.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_license);

					TextView labe_license_r = new TextView(this);
					labe_license_r.setText("\t\t" + driver_license);
					labe_license_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_license_r
							.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(labe_license_r);

					TextView labe_identification_user = new TextView(this);
					labe_identification_user.setText("Cédula de ciudadania: ");
					labe_identification_user
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					labe_identification_user.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_identification_user);

					TextView labe_identification_user_r = new TextView(
							this);
					labe_identification_user_r.setText("\t\t"
							+ user_identification);
					labe_identification_user_r
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					labe_identification_user_r.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(labe_identification_user_r);

					View line_ruler = new View(this);
					line_ruler.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 4));
					line_ruler.setBackgroundColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(line_ruler);
				}
				c.close();
				vehicle.close();

				// hseq_item stays open until the item cursor below is closed
				hseq_item.open();
				Integer hseq_quest = hseq_item.count(null);

				if (hseq_quest > 0) {

					spinnerArrayhseq_attribute = new ArrayList<String>();
					spinnerArray_client = new ArrayList<String>();
					spinnerArray_hseq_process_type = new ArrayList<String>();

					/* Agregar sedes */

					client.open();
					Cursor c_data_client = client.fetchAllOrderby(new String[] {
							"id", "client_department_name" }, null,
							"id ASC");
					if (c_data_client.moveToFirst()) {
						do {
							String hseq_client_id = c_data_client
									.getString(c_data_client
											.getColumnIndex("id"));
							String hseq_client_name = c_data_client
									.getString(c_data_client
											.getColumnIndex("client_department_name"));
							spinnerArray_client.add(hseq_client_name);
						} while (c_data_client.moveToNext());
					}
					c_data_client.close();
					client.close();
					
					/* Agregar sedes */
					/* Agregar hseq_process_types */

					hseq_process_type.open();
					Cursor c_data_hseq_process_type = hseq_process_type
							.fetchAllOrderby(new String[] { "id", "name" },
									null, "id ASC");
					if (c_data_hseq_process_type.moveToFirst()) {
						do {
							String hseq_process_type_id = c_data_hseq_process_type
									.getString(c_data_hseq_process_type
											.getColumnIndex("id"));
							String hseq_process_type_name = c_data_hseq_process_type
									.getString(c_data_hseq_process_type
											.getColumnIndex("name"));
							spinnerArray_hseq_process_type
									.add(hseq_process_type_name);
						} while (c_data_hseq_process_type.moveToNext());
					}
					c_data_hseq_process_type.close();
					hseq_process_type.close();

					/* Agregar hseq_process_types */

					TextView labe_space_1 = new TextView(this);
					labe_space_1.setText("\n");
					detail_ride.addView(labe_space_1);

					TextView title_spinner_client = new TextView(this);
					title_spinner_client.setText("SELECCIONE CLIENTE");
					title_spinner_client
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					title_spinner_client.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(title_spinner_client);

					spinner_client = new Spinner(this);
					@SuppressWarnings("unchecked")
					ArrayAdapter<String> spinnerArrayAdapter_client = new ArrayAdapter<String>(
							this, android.R.layout.simple_spinner_dropdown_item,
							spinnerArray_client);
					spinner_client.setAdapter(spinnerArrayAdapter_client);
					spinner_client.setId(55500055);

					detail_ride.addView(spinner_client);

					TextView labe_space_2 = new TextView(this);
					labe_space_2.setText("\n");
					detail_ride.addView(labe_space_2);

					TextView textView1_enp = new TextView(this);
					textView1_enp.setText("Orden de cargue ");
					textView1_enp
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					textView1_enp.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(textView1_enp);

					agree_enp = new EditText(this);
					agree_enp.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_enp.setId(55600055);
					agree_enp.setHint("External number primary");
					agree_enp.setTextColor(Color.parseColor("#00348c"));
					agree_enp.setLines(1);
					agree_enp.setSingleLine(true);
					detail_ride.addView(agree_enp);

					TextView labe_space_1_enp = new TextView(this);
					labe_space_1_enp.setText("\n");
					detail_ride.addView(labe_space_1_enp);

					TextView textView1_ens = new TextView(this);
					textView1_ens.setText("Contenedor ");
					textView1_ens
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					textView1_ens.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(textView1_ens);

					agree_ens = new EditText(this);
					agree_ens.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_ens.setId(55700055);
					agree_ens.setHint("External number secondary");
					agree_ens.setTextColor(Color.parseColor("#00348c"));
					agree_ens.setLines(1);
					agree_ens.setSingleLine(true);
					detail_ride.addView(agree_ens);

					TextView labe_space_1_ens = new TextView(this);
					labe_space_1_ens.setText("\n");
					detail_ride.addView(labe_space_1_ens);

					TextView title_spinner_hseq_process_type = new TextView(
							this);
					title_spinner_hseq_process_type
							.setText("SELECCIONE TIPO DE DESPACHO");
					title_spinner_hseq_process_type
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					title_spinner_hseq_process_type.setTextColor(Color
							.parseColor("#00348c"));
					detail_ride.addView(title_spinner_hseq_process_type);

					spinnerhseq_process_type = new Spinner(this);
					@SuppressWarnings("unchecked")
					ArrayAdapter<String> spinnerArrayAdapter_hseq_process_type = new ArrayAdapter<String>(
							this, android.R.layout.simple_spinner_dropdown_item,
							spinnerArray_hseq_process_type);
					spinnerhseq_process_type
							.setAdapter(spinnerArrayAdapter_hseq_process_type);
					spinnerhseq_process_type.setId(55800055);

					detail_ride.addView(spinnerhseq_process_type);

					TextView labe_space_3 = new TextView(this);
					labe_space_3.setText("\n");
					detail_ride.addView(labe_space_3);

					View line_ruler_1 = new View(this);
					line_ruler_1.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 4));
					line_ruler_1.setBackgroundColor(Color.parseColor("#00348c"));
					detail_ride.addView(line_ruler_1);

					/* Agregar atributos */
					hseq_attribute.open();
					Cursor c_data_hseq_attribute = hseq_attribute
							.fetchAllOrderby(new String[] { "id", "name",
									"observation" }, null, "id ASC");
					if (c_data_hseq_attribute.moveToFirst()) {
						do {
							String hseq_attribute_id = c_data_hseq_attribute
									.getString(c_data_hseq_attribute
											.getColumnIndex("id"));
							String hseq_attribute_name = c_data_hseq_attribute
									.getString(c_data_hseq_attribute
											.getColumnIndex("name"));
							spinnerArrayhseq_attribute.add(hseq_attribute_name);
						} while (c_data_hseq_attribute.moveToNext());
					}
					c_data_hseq_attribute.close();
					hseq_attribute.close();
					/* Agregar atributos */

					// Consultar todas las preguntas de la configuracion del vehiculo
					Cursor c_hseq_item = hseq_item.fetchAll(
							new String[] { "id", "vehicle_configuration_id",
									"vehicle_configuration_name", "name",
									"observation" },
							"vehicle_configuration_id = '"
									+ vehicle_configuration_id + "'", null);
					if (c_hseq_item.moveToFirst()) {
						do {
							String hseq_item_id = c_hseq_item.getString(c_hseq_item
									.getColumnIndex("id"));
							@SuppressWarnings("unused")
							String vehicle_configuration_id = c_hseq_item
									.getString(c_hseq_item
											.getColumnIndex("vehicle_configuration_id"));
							@SuppressWarnings("unused")
							String vehicle_configuration_name = c_hseq_item
									.getString(c_hseq_item
											.getColumnIndex("vehicle_configuration_name"));
							String name = c_hseq_item.getString(c_hseq_item
									.getColumnIndex("name"));
							String observation = c_hseq_item.getString(c_hseq_item
									.getColumnIndex("observation"));

							TextView TextViewBrig3 = new TextView(this);
							TextViewBrig3.setText("\n");
							detail_ride.addView(TextViewBrig3);

							TextView textView0_hseq_item = new TextView(this);
							textView0_hseq_item.setText(name);
							textView0_hseq_item
									.setTextAppearance(
											this,
											android.R.style.TextAppearance_DeviceDefault_Large);
							textView0_hseq_item.setTextColor(Color
									.parseColor("#00348c"));
							detail_ride.addView(textView0_hseq_item);

							TextView textView0_hseq_observation_item = new TextView(this);
							textView0_hseq_observation_item.setText(observation);
							textView0_hseq_observation_item
									.setTextAppearance(
											this,
											android.R.style.TextAppearance_DeviceDefault_WindowTitle);
							textView0_hseq_observation_item.setTextColor(Color
									.parseColor("#00348c"));
							detail_ride.addView(textView0_hseq_observation_item);

							TextView TextViewBrig4 = new TextView(this);
							TextViewBrig4.setText("\n");
							detail_ride.addView(TextViewBrig4);

							hseq_sub_item.open();
							Cursor c_hseq_sub_item = hseq_sub_item.fetchAll(
									new String[] { "id", "name",
											"observation" },
									"hseq_item_id = '" + hseq_item_id + "'",
									null);
							if (c_hseq_sub_item.moveToFirst()) {
								do {
									String sub_tem_id = c_hseq_sub_item
											.getString(c_hseq_sub_item
													.getColumnIndex("id"));
									String sub_tem_name = c_hseq_sub_item
											.getString(c_hseq_sub_item
													.getColumnIndex("name"));

									int _sub_tem_id = Integer
											.parseInt(sub_tem_id);

									TextView textView_hseq_sub_item = new TextView(
											this);
									textView_hseq_sub_item.setText(sub_tem_name);
									textView_hseq_sub_item
											.setTextAppearance(
													this,
													android.R.style.TextAppearance_DeviceDefault_Small);
									textView_hseq_sub_item.setTextColor(Color
											.parseColor("#00348c"));
									detail_ride.addView(textView_hseq_sub_item);

									spinnerhseq_attribute = new Spinner(this);

									@SuppressWarnings("unchecked")
									ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
											this,
											android.R.layout.simple_spinner_dropdown_item,
											spinnerArrayhseq_attribute);
									spinnerhseq_attribute
											.setAdapter(spinnerArrayAdapter);

									// the sub item id is the spinner's view id, read back on send
									spinnerhseq_attribute.setId(_sub_tem_id);

									detail_ride.addView(spinnerhseq_attribute);

								} while (c_hseq_sub_item.moveToNext());
							}
							c_hseq_sub_item.close();
							hseq_sub_item.close();

							TextView labe_space_4 = new TextView(this);
							labe_space_4.setText("\n");
							detail_ride.addView(labe_space_4);

							View line_ruler_hseq = new View(this);
							line_ruler_hseq
									.setLayoutParams(new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT, 2));
							line_ruler_hseq.setBackgroundColor(Color
									.parseColor("#00348c"));
							detail_ride.addView(line_ruler_hseq);

						} while (c_hseq_item.moveToNext());
					}
					c_hseq_item.close();
					hseq_item.close();

					TextView labe_space_5 = new TextView(this);
					labe_space_5.setText("\n");
					detail_ride.addView(labe_space_5);

					TextView title_observation = new TextView(this);
					title_observation.setText("Observación ");
					title_observation
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_WindowTitle);
					title_observation.setTextColor(Color.parseColor("#00348c"));
					detail_ride.addView(title_observation);

					agree_observation = new EditText(this);
					agree_observation
							.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
					agree_observation.setId(55900055);
					agree_observation.setHint("Observation");
					agree_observation.setTextColor(Color.parseColor("#00348c"));
					agree_observation.setLines(1);
					agree_observation.setSingleLine(true);
					detail_ride.addView(agree_observation);

					TextView labe_space_6 = new TextView(this);
					labe_space_6.setText("\n");
					detail_ride.addView(labe_space_6);

					LinearLayout detail_quest = (LinearLayout) findViewById(R.id.detail_quest);
					detail_quest.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
					detail_quest.setOrientation(LinearLayout.VERTICAL);

					TextView labe_three = new TextView(this);
					labe_three.setText("\n");
					labe_three
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Medium);
					labe_three.setTextColor(Color.parseColor("#00348c"));
					detail_quest.addView(labe_three);

					Button b = new Button(this);
					b.setText("Enviar HSEQ ");
					b.setTextSize(20);
					b.setTextColor(Color.parseColor("#ffffff"));
					b.setBackgroundColor(Color.parseColor("#0088cc"));
					b.setClickable(true);
					b.setFocusable(true);
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					b.setLayoutParams(lp);
					detail_quest.addView(b);
					b.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							conn_image.open();
							Integer countedImages = conn_image
									.count("process_id='" + id + "'");
							conn_image.close();

							if (countedImages >= 4) {

								/* extraccion de data para r_client */

								Spinner sp_r_client = (Spinner) findViewById(55500055);
								int sp__r_client = (int) sp_r_client
										.getSelectedItemId();
								String data_text_selected_r_client = (String) sp_r_client
										.getItemAtPosition(sp__r_client);

								client.open();
								Cursor c_client = client.fetchAll(
										new String[] { "id", "client_name" },
										"client_name = '"
												+ String.valueOf(data_text_selected_r_client)
														.replace("'", "''")
												+ "'", null);
								if (c_client.moveToFirst()) {
									do {
										r_client_id = c_client.getString(c_client
												.getColumnIndex("id"));
										r_client_name = c_client
												.getString(c_client
														.getColumnIndex("client_name"));
									} while (c_client.moveToNext());
								}
								c_client.close();
								client.close();

								/* extraccion de data para r_client */

								EditText data_value_primary = (EditText) findViewById(55600055);
								external_primary_take = data_value_primary
										.getText().toString().trim();

								EditText data_value_secondary = (EditText) findViewById(55700055);
								external_secondary_take = data_value_secondary
										.getText().toString().trim();

								/* extraccion de data para r_hseq_process_type */

								Spinner sp_r_hseq_process_type = (Spinner) findViewById(55800055);
								int sp__r_hseq_process_type = (int) sp_r_hseq_process_type
										.getSelectedItemId();
								String data_text_selected_r_hseq_process_type = (String) sp_r_hseq_process_type
										.getItemAtPosition(sp__r_hseq_process_type);

								hseq_process_type.open();
								Cursor c_hseq_process_type = hseq_process_type
										.fetchAll(
												new String[] { "id", "name" },
												"name = '"
														+ String.valueOf(data_text_selected_r_hseq_process_type)
																.replace("'", "''")
														+ "'", null);
								if (c_hseq_process_type.moveToFirst()) {
									do {
										r_hseq_process_type_id = c_hseq_process_type
												.getString(c_hseq_process_type
														.getColumnIndex("id"));
										r_hseq_process_type_name = c_hseq_process_type
												.getString(c_hseq_process_type
														.getColumnIndex("name"));
									} while (c_hseq_process_type.moveToNext());
								}
								c_hseq_process_type.close();
								hseq_process_type.close();

								/* extraccion de data para r_hseq_process_type */

								/* Proceso para extraer todas las preguntas */

								hseq_item.open();
								Cursor c_hseq_item = hseq_item.fetchAll(
										new String[] { "id",
												"vehicle_configuration_id",
												"vehicle_configuration_name",
												"name", "observation" },
										"vehicle_configuration_id = '"
												+ vehicle_configuration_id + "'",
										null);
								if (c_hseq_item.moveToFirst()) {

									showAlertForm = "";
									arrayListForm_hseq.clear();

									do {
										String hseq_item_id = c_hseq_item
												.getString(c_hseq_item
														.getColumnIndex("id"));
										String hseq_item_name = c_hseq_item
												.getString(c_hseq_item
														.getColumnIndex("name"));

										hseq_sub_item.open();
										Cursor c_hseq_sub_item = hseq_sub_item
												.fetchAll(
														new String[] { "id",
																"name",
																"observation" },
														"hseq_item_id = '"
																+ hseq_item_id
																+ "'", null);
										if (c_hseq_sub_item.moveToFirst()) {
											do {
												String sub_tem_id = c_hseq_sub_item
														.getString(c_hseq_sub_item
																.getColumnIndex("id"));
												String sub_tem_name = c_hseq_sub_item
														.getString(c_hseq_sub_item
																.getColumnIndex("name"));

												/*
												 * Extraer el valor de la
												 * respuesta
												 */

												int _sub_tem_id = Integer
														.parseInt(sub_tem_id);
												Spinner sp_sub_item = (Spinner) findViewById(_sub_tem_id);
												int sp__e_sub_item = (int) sp_sub_item
														.getSelectedItemId();
												String data_text_selected_sub_item = (String) sp_sub_item
														.getItemAtPosition(sp__e_sub_item);

												arrayListForm_hseq
														.add(Arrays
																.asList(sub_tem_id,
																		sub_tem_name
																				+ " **"
																				+ data_text_selected_sub_item
																				+ " || "
																				+ sp__e_sub_item
																				+ " **"));

												showAlertForm = showAlertForm
														.concat(hseq_item_name
																+ " "
																+ sub_tem_name
																+ " -> "
																+ data_text_selected_sub_item
																+ "\n");

											} while (c_hseq_sub_item
													.moveToNext());
										}
										c_hseq_sub_item.close();
										hseq_sub_item.close();
									} while (c_hseq_item.moveToNext());
								}
								c_hseq_item.close();
								hseq_item.close();

								/* Proceso para extraer todas las preguntas */

								/*
								 * extraccion de data para Observacion de la
								 * transaccion
								 */

								EditText data_value_observation = (EditText) findViewById(55900055);
								observation_take = data_value_observation
										.getText().toString().trim();

								/*
								 * extraccion de data para Observacion de la
								 * transaccion
								 */

								JSONArray jsArray = new JSONArray(
										arrayListForm_hseq);

								form_hseq_json = jsArray.toString();

								System.out.println("FivePostal: "
										+ form_hseq_json);

								AlertDialog.Builder builder = new AlertDialog.Builder(
										setPesv_v2.this);
								builder.setMessage(

								"Realmente desea guardar la información diligenciada para proceso de P.E.S.V. \nCliente: "
										+ r_client_name
										+ "\nOrden: "
										+ external_primary_take
										+ "\nContenedor: "
										+ external_secondary_take
										+ "\nTipo despacho: "
										+ r_hseq_process_type_name
										+ "\n"
										+ showAlertForm
										+ "\nObservaciones: "
										+ observation_take
										+ "\n* Cantidad de imágenes: "
										+ countedImages);
								builder.setCancelable(true);

								builder.setPositiveButton("Enviar",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();

												saveData();
												finish();

											}
										});
								builder.setNegativeButton("Cancelar",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();

							} else {
								showAlertmsn("Se requiere que se tome por lo menos 4 fotos");
							}
						}
					});

					TextView labe_four = new TextView(this);
					labe_four.setText("\n");
					labe_four
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Medium);
					labe_four.setTextColor(Color.parseColor("#00348c"));
					detail_quest.addView(labe_four);

					Button btn_sign = new Button(this);
					btn_sign.setText("Firma ");
					btn_sign.setTextSize(20);
					btn_sign.setTextColor(Color.parseColor("#ffffff"));
					btn_sign.setBackgroundColor(Color.parseColor("#08af43"));
					btn_sign.setClickable(true);
					btn_sign.setFocusable(true);
					ViewGroup.LayoutParams lp_sign = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					btn_sign.setLayoutParams(lp_sign);
					detail_quest.addView(btn_sign);
					btn_sign.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Bundle bundle = new Bundle();
							bundle.putString("id", id);
							bundle.putString("user_id", user_id);
							bundle.putString("process_id", process_id);
							bundle.putString("request_id", request_id);
							bundle.putString("account", account);
							bundle.putString("idUnique", idUnique);

							Intent myIntent = new Intent(setPesv_v2.this,
									CaptureSignature.class);
							myIntent.putExtras(bundle);
							startActivityForResult(myIntent, 0);
						}
					});
					TextView labe_five = new TextView(this);
					labe_five.setText("\n");
					labe_five
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Medium);
					labe_five.setTextColor(Color.parseColor("#00348c"));
					detail_quest.addView(labe_five);

					TextView title_politics = new TextView(this);
					title_politics
							.setText("Mediante la firma del presente documento, el propietario o conductor de vehiculo descrito asume plena responsabilidad, de lo declarado en este formulario. La empresa de buena fe acepta que los datos informados son veraces y conciden con la realidad y condiciones del vehiculo que prestara el servicio");
					title_politics
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small_Inverse);
					title_politics.setTextColor(Color.parseColor("#00348c"));
					detail_quest.addView(title_politics);

				} else {
					showAlertmsn("No hay informaión sincronizada\nPor favor regrese a la actividad principal \ny despliegue el menu de la izquierda\ny toque la opción Sincronizar");
				}

				initializeTask();

				Resources res = getResources();
				TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
				tabHost.setup();

				TabHost.TabSpec spec1 = tabHost.newTabSpec("mitab2");
				spec1.setContent(R.id.tab1);
				spec1.setIndicator("", res.getDrawable(R.drawable.pass_1));
				tabHost.addTab(spec1);

				spec1 = tabHost.newTabSpec("mitab2");
				spec1.setContent(R.id.tab2);
				spec1.setIndicator("", res.getDrawable(R.drawable.pass_2));
				tabHost.addTab(spec1);

				spec1 = tabHost.newTabSpec("mitab3");
				spec1.setContent(R.id.tab3);
				spec1.setIndicator("", res.getDrawable(R.drawable.pass_3));
				tabHost.addTab(spec1);

			}
		}

	}

	/* class mylocationlistener */
	@SuppressWarnings("deprecation")
	private class MyLocationListener implements LocationListener {

		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location location) {

			if (location.getAccuracy() <= 50F) {
				if (location.getAccuracy() > 0F) {
					try {

						ContentValues values = new ContentValues();
						values.put("gpslatitude",
								Double.valueOf(location.getLatitude()));
						values.put("gpslongitude",
								Double.valueOf(location.getLongitude()));
						values.put("gpsaccuracy",
								Float.valueOf(location.getAccuracy()));
						values.put("gpstime", Long.valueOf(location.getTime()));
						values.put("gpsaltitude",
								Double.valueOf(location.getAltitude()));
					} catch (Exception e) {
					}

				}
			}
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}
}
