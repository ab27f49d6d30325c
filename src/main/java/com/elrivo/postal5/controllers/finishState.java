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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.processModel;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Delivery screen of one guide, the process row named by the "id" extra (Detail and Findtag open
 * it). Tab 1 shows the guide, tab 2 takes the outcome (delivered, or returned with a reason from
 * the postal table), the observation and the save button, tab 3 the photos. Each photo is the file
 * fivepostal/id_requestid_pN.jpg with one image row. Saving marks the process row localstate=1
 * with the columns the uploads send: postal_id ("1" delivered, else the return reason id),
 * observationTake, dateTimeI/dateTimeO/dateTimeTake, plot, countedImages and the gps columns.
 */
public class finishState extends Activity
{
	processModel connprocess = new processModel(this);
	imageModel conn_image = new imageModel(this);
	postal postal = new postal(this);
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
	String id, requestid, user_id, dateTimeI;
	/** photoPath[n] is set when slot n opens the camera and cleared once onResume has taken it. */
	String[] photoPath = new String[PHOTOS + 1];

	Spinner spinnerpostal;
	EditText agree_observation;
	/** postal ids in the order of the spinner; "1" is delivered. */
	ArrayList<String> postal_ids = new ArrayList<String>();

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

		GPSTracker gps = new GPSTracker(finishState.this);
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

		// Photos go to the fivepostal folder, as in the sibling screens.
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
		agree_observation.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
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

	private String photoFile(int n)
	{
		return rootpath + id + "_" + requestid + "_p" + n + ".jpg";
	}

	/**
	 * Shows the photos already in the folder, hides the slots past PHOTOS and wires each slot to the
	 * camera, which writes the full image straight to the slot's file.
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
	 * image table and shown.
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
