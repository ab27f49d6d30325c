package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What finishState and setPesv share: the first PHOTOS photo slots of layout_25, each taken with
 * the camera into the file photoFile(n) under the fivepostal folder and recorded by
 * add_image_to_model, the location updates that keep GPSTracker's fix fresh, and small helpers.
 */
public abstract class PhotoScreen extends Activity
{
	MessengerModel msn = new MessengerModel(this);

	static String rootpath = "";
	static final int REQUEST_CAMERA = 1;
	/** Photo slots used out of the 30 of layout_25; the others are hidden. */
	static final int PHOTOS = 5;

	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;

	protected LocationManager locationManager;
	private LocationListener MyLocationListener;

	boolean activity_is_create = false;
	/** photoPath[n] is set when slot n opens the camera and cleared once onResume has taken it. */
	String[] photoPath = new String[PHOTOS + 1];

	/** The file of photo slot n. */
	abstract String photoFile(int n);

	/** Records the photo of a slot in the screen's image table. */
	public abstract void add_image_to_model(String path, String step);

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

	/**
	 * Asks for location if it is off, starts the location updates and finds the fivepostal folder;
	 * false when there is no storage to keep the photos in.
	 */
	boolean openPhotoFolder()
	{
		GPSTracker gps = new GPSTracker(this);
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
		return success;
	}

	/**
	 * The three tabs of layout_25: the details, the form and the photos.
	 */
	void setUpTabs()
	{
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
	 * Shows the photos already in the folder, hides the slots past PHOTOS and wires each slot to the
	 * camera, which writes the full image straight to the slot's file.
	 */
	void initializeTask()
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
	void setPhoto()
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

	void showPhoto(ImageView photo, File imgFile)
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
	boolean scaleFile(File imgFile)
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
	 * Counts the slot files present in the folder.
	 */
	int getNumPictures()
	{
		int numPictures = 0;
		for (int n = 1; n <= PHOTOS; n++){
			if (new File(photoFile(n)).exists()){
				numPictures++;
			}
		}
		return numPictures;
	}

	void addText(LinearLayout parent, String text, int appearance)
	{
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextAppearance(this, appearance);
		tv.setTextColor(Color.parseColor("#00348c"));
		parent.addView(tv);
	}

	static String now()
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
	String getIdmessenger()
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
