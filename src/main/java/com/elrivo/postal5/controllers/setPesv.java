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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.form_hseq;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_user;
import com.elrivo.postal5.models.process_hseq;
import com.elrivo.postal5.models.process_hseq_novelty;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * HSEQ (PESV) inspection of one user, the hseq_user row named by the "id" extra (Pesv opens it).
 * Tab 1 shows the user and takes the novelty (process_hseq_novelty) and the observation, tab 2 the
 * form_hseq questions of the user's role and the save button, tab 3 the photos. Each photo is the
 * file fivepostal/hseq_id_idUnique_pN.jpg with one hseq_image row. Saving writes one process_hseq
 * row with localstate=1 and the columns that MysqlConnectionService.setHseq and Uploadpesv*manual
 * send; its id and process_id are idUnique, the process_id of the hseq_image rows.
 */
public class setPesv extends Activity
{
	hseq_user hseq_user = new hseq_user(this);
	process_hseq process_hseq = new process_hseq(this);
	process_hseq_novelty process_hseq_novelty = new process_hseq_novelty(this);
	form_hseq form_hseq = new form_hseq(this);
	hseq_image conn_image = new hseq_image(this);
	MessengerModel msn = new MessengerModel(this);

	private static String rootpath = "";
	private static final int REQUEST_CAMERA = 1;
	/** Photo slots used out of the 30 of layout_25; the others are hidden. */
	private static final int PHOTOS = 5;

	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;

	protected LocationManager locationManager;
	private LocationListener MyLocationListener;

	boolean activity_is_create = false;
	String id, idUnique, user_id, dateTimeI;
	String hseq_user_name, hseq_user_roleid, hseq_user_dependenceid;
	/** photoPath[n] is set when slot n opens the camera and cleared once onResume has taken it. */
	String[] photoPath = new String[PHOTOS + 1];

	Spinner spinnerprocess_hseq_novelty;
	EditText agree_observation;
	/** process_hseq_novelty ids in the order of the spinner. */
	ArrayList<String> novelty_ids = new ArrayList<String>();
	/** The form questions of the user's role: ids, names and their check boxes, index-aligned. */
	ArrayList<String> form_ids = new ArrayList<String>();
	ArrayList<String> form_names = new ArrayList<String>();
	ArrayList<CheckBox> form_checks = new ArrayList<CheckBox>();

	@Override
	public void onResume()
	{
		super.onResume();

		if(activity_is_create){
			setPhoto();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		removeListeners();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Portrait only, so a rotation does not recreate the screen and lose photoPath.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		GPSTracker gps = new GPSTracker(setPesv.this);
		if(!gps.canGetLocation()){
			gps.showSettingsAlert();
		}

		// The updates keep the last known fix fresh for GPSTracker in saveData.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}
		else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}

		boolean success = false;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
			success = folder.exists() || folder.mkdir();
			if (success) {
				rootpath = folder.toString() + "/";
			}
		}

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
		agree_observation.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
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

		Resources res = getResources();
		TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
		tabs.setup();
		TabHost.TabSpec spec = tabs.newTabSpec("mitab1");
		spec.setContent(R.id.tab1);
		spec.setIndicator("", res.getDrawable(R.drawable.pass_1));
		tabs.addTab(spec);
		spec = tabs.newTabSpec("mitab2");
		spec.setContent(R.id.tab2);
		spec.setIndicator("", res.getDrawable(R.drawable.pass_2));
		tabs.addTab(spec);
		spec = tabs.newTabSpec("mitab3");
		spec.setContent(R.id.tab3);
		spec.setIndicator("", res.getDrawable(R.drawable.pass_3));
		tabs.addTab(spec);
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

	private String photoFile(int n)
	{
		return rootpath + "hseq_" + id + "_" + idUnique + "_p" + n + ".jpg";
	}

	/**
	 * Hides the slots past PHOTOS and wires each slot to the camera, which writes the full image
	 * straight to the slot's file.
	 */
	private void initializeTask()
	{
		for (int n = 1; n <= 30; n++){
			ImageView photo = (ImageView) findViewById(getResources().getIdentifier("image_photo" + n, "id", getPackageName()));
			if (n > PHOTOS){
				photo.setVisibility(View.GONE);
				continue;
			}
			showPhoto(photo, new File(photoFile(n)));
			final int slot = n;
			photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view)
				{
					photoPath[slot] = photoFile(slot);
					try {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath[slot])));
						startActivityForResult(Intent.createChooser(intent, "Capture Image"), REQUEST_CAMERA);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	/**
	 * Runs from onResume: each slot whose camera wrote its file is scaled down, recorded in the
	 * hseq_image table and shown.
	 */
	private void setPhoto()
	{
		for (int n = 1; n <= PHOTOS; n++){
			if (photoPath[n] == null){
				continue;
			}
			File imgFile = new File(photoPath[n]);
			if (imgFile.exists()){
				if (scaleFile(imgFile)){
					add_image_to_model(photoPath[n], Integer.toString(n));
				} else {
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
				showPhoto((ImageView) findViewById(getResources().getIdentifier("image_photo" + n, "id", getPackageName())), imgFile);
			}
			photoPath[n] = null;
		}
	}

	private void showPhoto(ImageView photo, File imgFile)
	{
		Bitmap bmap = null;
		if (imgFile.exists()){
			BitmapFactory.Options bopt = new BitmapFactory.Options();
			bopt.inSampleSize = 4;
			bmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bopt);
		}
		if (bmap != null){
			photo.setImageBitmap(bmap);
			photo.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			photo.setAdjustViewBounds(true);
		} else {
			photo.setImageResource(R.drawable.picture);
			photo.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
		}
	}

	/**
	 * Brings the photo's long side down to 1664 pixels, as the sibling screens do, and saves it in
	 * place as JPEG 85. A smaller photo is left as it is.
	 */
	private boolean scaleFile(File imgFile)
	{
		try {
			String path = imgFile.getPath();
			BitmapFactory.Options bopt = new BitmapFactory.Options();
			bopt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, bopt);
			int longSide = Math.max(bopt.outWidth, bopt.outHeight);
			if (longSide <= 1664){
				return longSide > 0;
			}
			bopt.inJustDecodeBounds = false;
			bopt.inSampleSize = longSide / 1664;
			Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
			float scale = 1664f / Math.max(bmap.getWidth(), bmap.getHeight());
			Bitmap scaled = Bitmap.createScaledBitmap(bmap, Math.round(bmap.getWidth() * scale),
					Math.round(bmap.getHeight() * scale), true);
			FileOutputStream out = new FileOutputStream(path);
			scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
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

	/**
	 * Counts the slot files present in the folder.
	 */
	private int getNumPictures()
	{
		int numPictures = 0;
		for (int n = 1; n <= PHOTOS; n++){
			if (new File(photoFile(n)).exists()){
				numPictures++;
			}
		}
		return numPictures;
	}

	private void addText(LinearLayout parent, String text, int appearance)
	{
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextAppearance(this, appearance);
		tv.setTextColor(Color.parseColor("#00348c"));
		parent.addView(tv);
	}

	private static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public void showAlertmsn(String message)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}

	private class MyLocationListener implements LocationListener
	{
		@Override
		public void onLocationChanged(Location location){
		}

		@Override
		public void onProviderDisabled(String provider){
		}

		@Override
		public void onProviderEnabled(String provider){
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras){
		}
	}

	public void removeListeners()
	{
		if (locationManager != null && MyLocationListener != null){
			locationManager.removeUpdates(MyLocationListener);
		}
		locationManager = null;
	}

	/**
	 * Returns the first messengerid stored, or "0" when the table is empty.
	 */
	private String getIdmessenger()
	{
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] {"messengerid"}, null, null);
		if (c.moveToFirst()){
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
		}
		c.close();
		msn.close();
		return tmpmsnid;
	}
}
