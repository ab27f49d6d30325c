package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.processModel;

import java.util.ArrayList;

/**
 * Delivery screen of one guide, the process row named by the "id" extra (Detail and Findtag open
 * it). Tab 1 shows the guide, tab 2 takes the outcome (delivered, or returned with a reason from
 * the postal table), the observation and the save button, tab 3 the photos. Each photo is the file
 * fivepostal/id_requestid_pN.jpg with one image row. Saving marks the process row localstate=1
 * with the columns the uploads send: postal_id ("1" delivered, else the return reason id),
 * observationTake, dateTimeI/dateTimeO/dateTimeTake, plot, countedImages and the gps columns.
 */
public class finishState extends PhotoScreen
{
	processModel connprocess = new processModel(this);
	imageModel conn_image = new imageModel(this);
	postal postal = new postal(this);

	String id, requestid, user_id, dateTimeI;

	Spinner spinnerpostal;
	EditText agree_observation;
	/** postal ids in the order of the spinner; "1" is delivered. */
	ArrayList<String> postal_ids = new ArrayList<String>();

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Portrait only, so a rotation does not recreate the screen and lose photoPath.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		boolean success = openPhotoFolder();

		Bundle extras = getIntent().getExtras();
		if (!success || extras == null){
			return;
		}
		id = extras.getString("id");
		user_id = getIdmessenger();
		dateTimeI = now();

		setContentView(R.layout.layout_25);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		activity_is_create = true;

		String dots = getResources().getString(R.string.dotsingle);
		LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
		String postal_id = null, observationTake = null;

		connprocess.open();
		Cursor c = connprocess.fetchByKey(id);
		if (c.moveToFirst()){
			requestid = c.getString(c.getColumnIndex("requestid"));
			postal_id = c.getString(c.getColumnIndex("postal_id"));
			observationTake = c.getString(c.getColumnIndex("observationTake"));
			String localstate = c.getString(c.getColumnIndex("localstate"));

			addText(DetailProcess, "Entrega de " + dots + ": " + id,
					android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			addText(DetailProcess, "Estado: " + c.getString(c.getColumnIndex("typestatename"))
					+ ("2".equals(localstate) ? " (Guardada)" : " (Pendiente)")
					+ "\nGuía externa: " + c.getString(c.getColumnIndex("tagid_external"))
					+ "\nObservación: " + c.getString(c.getColumnIndex("observation")),
					android.R.style.TextAppearance_DeviceDefault_Small);
			addText(DetailProcess, "Remitente", android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			addText(DetailProcess, "Origen: " + c.getString(c.getColumnIndex("city"))
					+ "\nRemitente: " + c.getString(c.getColumnIndex("sender_name"))
					+ "\nDirección: " + c.getString(c.getColumnIndex("sender_address"))
					+ "\nTeléfono: " + c.getString(c.getColumnIndex("sender_phone")),
					android.R.style.TextAppearance_DeviceDefault_Small);
			addText(DetailProcess, "Destinatario", android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			addText(DetailProcess, "Destino: " + c.getString(c.getColumnIndex("cityname"))
					+ "\nDestinatario: " + c.getString(c.getColumnIndex("reseiver_name"))
					+ "\nContacto: " + c.getString(c.getColumnIndex("reseiver_contact"))
					+ "\nDirección: " + c.getString(c.getColumnIndex("reseiver_address"))
					+ "\nTeléfono: " + c.getString(c.getColumnIndex("reseiver_phone"))
					+ " " + c.getString(c.getColumnIndex("reseiver_mobile")),
					android.R.style.TextAppearance_DeviceDefault_Small);
		}
		c.close();
		connprocess.close();

		// Outcome: delivered first, then every postal row but id 1 as a return reason.
		LinearLayout DetailSend = (LinearLayout) findViewById(R.id.detail_quest);
		addText(DetailSend, "Resultado de la " + dots + ":", android.R.style.TextAppearance_DeviceDefault_WindowTitle);
		ArrayList<String> spinnerArraypostal = new ArrayList<String>();
		postal_ids.add("1");
		spinnerArraypostal.add("Entregado");
		postal.open();
		Cursor c_postal = postal.fetchAll(new String[] {"id", "name"}, "id <> 1", null);
		if (c_postal.moveToFirst()){
			do {
				postal_ids.add(c_postal.getString(c_postal.getColumnIndex("id")));
				spinnerArraypostal.add("Devuelto: " + c_postal.getString(c_postal.getColumnIndex("name")));
			} while (c_postal.moveToNext());
		}
		c_postal.close();
		postal.close();

		spinnerpostal = new Spinner(this);
		spinnerpostal.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, spinnerArraypostal));
		if (postal_id != null && postal_ids.contains(postal_id)){
			spinnerpostal.setSelection(postal_ids.indexOf(postal_id));
		}
		DetailSend.addView(spinnerpostal);

		addText(DetailSend, "Digite observaciones", android.R.style.TextAppearance_DeviceDefault_WindowTitle);
		agree_observation = new EditText(this);
		agree_observation.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		agree_observation.setHint("Observaciones");
		agree_observation.setSingleLine(true);
		agree_observation.setTextColor(Color.parseColor("#00348c"));
		if (observationTake != null){
			agree_observation.setText(observationTake);
		}
		DetailSend.addView(agree_observation);
		addText(DetailSend, "\n", android.R.style.TextAppearance_DeviceDefault_Medium);

		Button btnSave = new Button(this);
		btnSave.setText("Guardar " + dots);
		btnSave.setTextSize(20);
		btnSave.setTextColor(Color.parseColor("#ffffff"));
		btnSave.setBackgroundColor(Color.parseColor("#0088cc"));
		btnSave.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		DetailSend.addView(btnSave);
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				int counted = getNumPictures();
				if (counted == 0){
					showAlertmsn("Se requiere que se tome por lo menos una foto");
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(finishState.this);
				builder.setMessage("Realmente desea guardar la " + getResources().getString(R.string.dotsingle) + " " + id
						+ "\n* Resultado: " + spinnerpostal.getSelectedItem()
						+ "\n* Observaciones: " + agree_observation.getText().toString().trim()
						+ "\n* Cantidad de imágenes: " + counted);
				builder.setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
						saveData();
						finish();
					}
				});
				builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});
				builder.create().show();
			}
		});

		initializeTask();

		setUpTabs();
	}

	/**
	 * Marks the process row localstate=1 with the outcome, observation, times, plot, photo count
	 * and GPS fix (0 when there is none).
	 */
	private void saveData()
	{
		double latitude = 0, longitude = 0, accuracy = 0, time = 0, altitude = 0;
		GPSTracker gps = new GPSTracker(finishState.this);
		if(gps.canGetLocation()){
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
			accuracy = gps.getAccuracy();
			time = gps.getTime();
			altitude = gps.getAltitude();
		}

		String postal_id = postal_ids.get(spinnerpostal.getSelectedItemPosition());
		// As in finishMessage: apostrophes, commas and semicolons go, double quotes become spaces.
		String observationTake = agree_observation.getText().toString().trim()
				.replaceAll("[',;]*", "").replace('"', ' ');
		String dateTimeO = now();
		int countedImages = getNumPictures();

		String plot = "{{" +
				"id:\"" + id + "\"," +
				"requestid:\"" + requestid + "\"," +
				"postal_id:\"" + postal_id + "\"," +
				"observationTake:\"" + observationTake + "\"," +
				"dateTimeI:\"" + dateTimeI + "\"," +
				"dateTimeO:\"" + dateTimeO + "\"," +
				"countedImages:\"" + countedImages + "\"," +
				"latitude:\"" + latitude + "\"," +
				"longitude:\"" + longitude + "\"," +
				"accuracy:\"" + accuracy + "\"," +
				"time:\"" + time + "\"," +
				"altitude:\"" + altitude + "\"" +
				"}}";

		ContentValues values = new ContentValues();
		values.put("localstate", "1");
		values.put("postal_id", postal_id);
		values.put("observationTake", observationTake);
		values.put("dateTimeI", dateTimeI);
		values.put("dateTimeO", dateTimeO);
		values.put("dateTimeTake", dateTimeO);
		values.put("plot", plot);
		values.put("countedImages", Integer.toString(countedImages));
		values.put("gpslatitude", latitude);
		values.put("gpslongitude", longitude);
		values.put("gpsaccuracy", accuracy);
		values.put("gpstime", time);
		values.put("gpsaltitude", altitude);

		connprocess.open();
		connprocess.update(values, id);
		connprocess.close();
	}

	String photoFile(int n)
	{
		return rootpath + id + "_" + requestid + "_p" + n + ".jpg";
	}

	/**
	 * Writes the image row the uploads read. A slot taken again keeps its row, as path is unique.
	 */
	public void add_image_to_model(String path, String step)
	{
		double gpstime = 0;
		GPSTracker gps = new GPSTracker(finishState.this);
		if(gps.canGetLocation()){
			gpstime = gps.getTime();
		}

		ContentValues values_image = new ContentValues();
		values_image.put("user_id", user_id);
		values_image.put("process_id", id);
		values_image.put("request_id", requestid);
		values_image.put("account", id);
		values_image.put("step", step);
		values_image.put("path", path);
		values_image.put("gpstime", gpstime);
		values_image.put("datetime", now());
		values_image.put("scaled", "1");

		conn_image.open();
		conn_image.create(values_image);
		conn_image.close();
	}

}
