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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.form_hseq;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_user;
import com.elrivo.postal5.models.process_hseq;
import com.elrivo.postal5.models.process_hseq_novelty;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HSEQ (PESV) inspection of one user, the hseq_user row named by the "id" extra (Pesv opens it).
 * Tab 1 shows the user and takes the novelty (process_hseq_novelty) and the observation, tab 2 the
 * form_hseq questions of the user's role and the save button, tab 3 the photos. Each photo is the
 * file fivepostal/hseq_id_idUnique_pN.jpg with one hseq_image row. Saving writes one process_hseq
 * row with localstate=1 and the columns that MysqlConnectionService.setHseq and Uploadpesv*manual
 * send; its id and process_id are idUnique, the process_id of the hseq_image rows.
 */
public class setPesv extends PhotoScreen
{
	hseq_user hseq_user = new hseq_user(this);
	process_hseq process_hseq = new process_hseq(this);
	process_hseq_novelty process_hseq_novelty = new process_hseq_novelty(this);
	form_hseq form_hseq = new form_hseq(this);
	hseq_image conn_image = new hseq_image(this);

	String id, idUnique, user_id, dateTimeI;
	String hseq_user_name, hseq_user_roleid, hseq_user_dependenceid;

	Spinner spinnerprocess_hseq_novelty;
	EditText agree_observation;
	/** process_hseq_novelty ids in the order of the spinner. */
	ArrayList<String> novelty_ids = new ArrayList<String>();
	/** The form questions of the user's role: ids, names and their check boxes, index-aligned. */
	ArrayList<String> form_ids = new ArrayList<String>();
	ArrayList<String> form_names = new ArrayList<String>();
	ArrayList<CheckBox> form_checks = new ArrayList<CheckBox>();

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
		// One inspection per opening: its key is the opening time in milliseconds.
		idUnique = Long.toString(System.currentTimeMillis());

		setContentView(R.layout.layout_25);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		activity_is_create = true;

		LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
		hseq_user.open();
		Cursor c = hseq_user.fetchByKey(id);
		if (c.moveToFirst()){
			hseq_user_name = c.getString(c.getColumnIndex("name"));
			hseq_user_roleid = c.getString(c.getColumnIndex("roleid"));
			hseq_user_dependenceid = c.getString(c.getColumnIndex("dependenceid"));
			addText(DetailProcess, "Inspección PESV / HSEQ", android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			addText(DetailProcess, "Nombre: " + hseq_user_name
					+ "\nIdentificación: " + c.getString(c.getColumnIndex("id_user"))
					+ "\nMail: " + c.getString(c.getColumnIndex("mail"))
					+ "\nPerfil: " + c.getString(c.getColumnIndex("rolename")),
					android.R.style.TextAppearance_DeviceDefault_Small);
		}
		c.close();
		hseq_user.close();

		addText(DetailProcess, "Seleccione novedad:", android.R.style.TextAppearance_DeviceDefault_WindowTitle);
		ArrayList<String> spinnerArraynovelty = new ArrayList<String>();
		process_hseq_novelty.open();
		Cursor c_novelty = process_hseq_novelty.fetchAll(new String[] {"id", "name"}, null, null);
		if (c_novelty.moveToFirst()){
			do {
				novelty_ids.add(c_novelty.getString(c_novelty.getColumnIndex("id")));
				spinnerArraynovelty.add(c_novelty.getString(c_novelty.getColumnIndex("name")));
			} while (c_novelty.moveToNext());
		}
		c_novelty.close();
		process_hseq_novelty.close();

		spinnerprocess_hseq_novelty = new Spinner(this);
		spinnerprocess_hseq_novelty.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, spinnerArraynovelty));
		DetailProcess.addView(spinnerprocess_hseq_novelty);

		addText(DetailProcess, "Digite observaciones", android.R.style.TextAppearance_DeviceDefault_WindowTitle);
		agree_observation = new EditText(this);
		agree_observation.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		agree_observation.setHint("Observaciones");
		agree_observation.setSingleLine(true);
		agree_observation.setTextColor(Color.parseColor("#00348c"));
		DetailProcess.addView(agree_observation);

		// The form: one check box per form_hseq question of the user's role.
		LinearLayout DetailSend = (LinearLayout) findViewById(R.id.detail_quest);
		addText(DetailSend, "Formulario", android.R.style.TextAppearance_DeviceDefault_WindowTitle);
		form_hseq.open();
		Cursor c_form = form_hseq.fetchAllOrderby(new String[] {"id", "roleid", "name"}, null, "order_by");
		if (c_form.moveToFirst()){
			do {
				if (hseq_user_roleid != null && hseq_user_roleid.equals(c_form.getString(c_form.getColumnIndex("roleid")))){
					CheckBox check = new CheckBox(this);
					check.setText(c_form.getString(c_form.getColumnIndex("name")));
					check.setTextColor(Color.parseColor("#00348c"));
					DetailSend.addView(check);
					form_ids.add(c_form.getString(c_form.getColumnIndex("id")));
					form_names.add(c_form.getString(c_form.getColumnIndex("name")));
					form_checks.add(check);
				}
			} while (c_form.moveToNext());
		}
		c_form.close();
		form_hseq.close();
		addText(DetailSend, "\n", android.R.style.TextAppearance_DeviceDefault_Medium);

		Button btnSave = new Button(this);
		btnSave.setText("Guardar inspección");
		btnSave.setTextSize(20);
		btnSave.setTextColor(Color.parseColor("#ffffff"));
		btnSave.setBackgroundColor(Color.parseColor("#0088cc"));
		btnSave.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		DetailSend.addView(btnSave);
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (novelty_ids.isEmpty()){
					showAlertmsn("No hay información sincronizada"
							+ "\nPor favor regrese a la actividad principal "
							+ "\ny despliegue el menu de la izquierda"
							+ "\ny toque la opción Sincronizar");
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(setPesv.this);
				builder.setMessage("Realmente desea guardar la inspección de " + hseq_user_name
						+ "\n* Novedad: " + spinnerprocess_hseq_novelty.getSelectedItem()
						+ "\n* Observaciones: " + agree_observation.getText().toString().trim()
						+ "\n* Cantidad de imágenes: " + getNumPictures());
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
	 * Writes the process_hseq row (localstate=1) with the novelty, observation, form answers, times,
	 * plot and GPS fix (0 when there is none).
	 */
	private void saveData()
	{
		double latitude = 0, longitude = 0, accuracy = 0, time = 0, altitude = 0;
		GPSTracker gps = new GPSTracker(setPesv.this);
		if(gps.canGetLocation()){
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
			accuracy = gps.getAccuracy();
			time = gps.getTime();
			altitude = gps.getAltitude();
		}

		String process_hseq_novelty_id = novelty_ids.get(spinnerprocess_hseq_novelty.getSelectedItemPosition());
		// As in finishMessage: apostrophes, commas and semicolons go, double quotes become spaces.
		String observation = agree_observation.getText().toString().trim()
				.replaceAll("[',;]*", "").replace('"', ' ');
		String dateTimeO = now();

		// The answers in the layout setPesv_v2 gives its form: [id, "name **answer **"] pairs.
		List<List<String>> arrayListForm_hseq = new ArrayList<List<String>>();
		for (int i = 0; i < form_ids.size(); i++){
			arrayListForm_hseq.add(Arrays.asList(form_ids.get(i),
					form_names.get(i) + " **" + (form_checks.get(i).isChecked() ? "SI" : "NO") + " **"));
		}
		String form_hseq_json = new JSONArray(arrayListForm_hseq).toString();

		String plot = "{{" +
				"id:\"" + idUnique + "\"," +
				"hseq_user_id:\"" + id + "\"," +
				"name:\"" + hseq_user_name + "\"," +
				"process_hseq_novelty_id:\"" + process_hseq_novelty_id + "\"," +
				"observation:\"" + observation + "\"," +
				"dateTimeI:\"" + dateTimeI + "\"," +
				"dateTimeO:\"" + dateTimeO + "\"," +
				"countedImages:\"" + getNumPictures() + "\"," +
				"latitude:\"" + latitude + "\"," +
				"longitude:\"" + longitude + "\"," +
				"accuracy:\"" + accuracy + "\"," +
				"time:\"" + time + "\"," +
				"altitude:\"" + altitude + "\"" +
				"}}";

		ContentValues values = new ContentValues();
		values.put("id", idUnique);
		values.put("user_creator", user_id);
		values.put("created_at", dateTimeO);
		values.put("userid", id);
		values.put("observation", observation);
		values.put("datetimei", dateTimeI);
		values.put("datetimeo", dateTimeO);
		values.put("plot", plot);
		values.put("gpslatitude", latitude);
		values.put("gpslongitude", longitude);
		values.put("gpsaccuracy", accuracy);
		values.put("gpstime", time);
		values.put("gpsaltitude", altitude);
		values.put("process_hseq_novelty_id", process_hseq_novelty_id);
		values.put("dependenceid", hseq_user_dependenceid);
		values.put("plot_form_hseq", form_hseq_json);
		values.put("plate", "");
		values.put("battery", "");
		values.put("account", id);
		values.put("process_id", idUnique);
		values.put("localstate", "1");

		process_hseq.open();
		process_hseq.create(values);
		process_hseq.close();
	}

	String photoFile(int n)
	{
		return rootpath + "hseq_" + id + "_" + idUnique + "_p" + n + ".jpg";
	}

	/**
	 * Writes the hseq_image row the uploads read. A slot taken again keeps its row, as path is
	 * unique.
	 */
	public void add_image_to_model(String path, String step)
	{
		double gpstime = 0;
		GPSTracker gps = new GPSTracker(setPesv.this);
		if(gps.canGetLocation()){
			gpstime = gps.getTime();
		}

		ContentValues values_image = new ContentValues();
		values_image.put("user_id", user_id);
		values_image.put("process_id", idUnique);
		values_image.put("request_id", idUnique);
		values_image.put("account", id);
		values_image.put("step", step);
		values_image.put("path", path);
		values_image.put("gpstime", gpstime);
		values_image.put("datetime", now());
		values_image.put("idUnique", idUnique);
		values_image.put("scaled", "1");

		conn_image.open();
		conn_image.create(values_image);
		conn_image.close();
	}

}
