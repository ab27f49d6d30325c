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
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.tag;

public class SetTag extends Activity {

	private LocationListener MyLocationListener;
	protected LocationManager locationManager;
	String id;
	String request_id;
	image_tag conn_image = new image_tag(this);
	tag tag = new tag(this);

	// receives location updates and collects accurate fixes
	private class MyLocationListener implements LocationListener {
		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location location) {
			// Only fixes with a reported accuracy above 0 and at most 50 metres are used; a fix
			// without an accuracy estimate reports 0 and is skipped.
			if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
				try {
					// collect location values
					ContentValues valuesice = new ContentValues();
					valuesice.put("gpslatitude", location.getLatitude());
					valuesice.put("gpslongitude", location.getLongitude());
					valuesice.put("gpsaccuracy", location.getAccuracy());
					valuesice.put("gpstime", location.getTime());
					valuesice.put("gpsaltitude", location.getAltitude());
				} catch (Exception e) {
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

	private void saveData(String localstate, String id) {
		try {
			// update tag state and image count
			ContentValues valuescreatetag = new ContentValues();
			conn_image.open();
			// Counts only images matching both this process and the current request_id, so
			// request_id must be set before saving.
			int countedImage = conn_image.count("process_id='" + id + "' AND request_id = '" + request_id + "'");
			conn_image.close();
			valuescreatetag.put("localstate", localstate);
			valuescreatetag.put("countedImages", countedImage);
			tag.open();
			// The count is taken before this update, so countedImages stores the number of images
			// present at save time.
			tag.update(valuescreatetag, id);
			tag.close();
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion de guía" + ex);
		}
	}

	private void deleteImage(String id, String path, String step) {
		// delete info about image
		conn_image.open();
		// Removes only rows matching id, path and step together.
		conn_image.deleteByCondition("id='" + id + "' AND path='" + path + "' AND step = '" + step + "'");
		conn_image.close();
	}

	private Integer getpostal_identification(String postal_id) {
		Integer identification = null;
		// abrir la base de datos
		postal postal = new postal(this);
		postal.open();
		// obtener identificación
		Cursor c = postal.fetchAll(new String[] { "identification" }, "id = '" + postal_id + "'", null);
		// Reads only the first matching row and returns null when none matches; database and
		// cursor are closed on both paths.
		if (c.moveToFirst()) {
			identification = c.getInt(c.getColumnIndex("identification"));
			postal.close();
			c.close();
		} else {
			postal.close();
			c.close();
			return identification;
		}
		return identification;
	}

	// show a alert dialog
	public void showAlertmsn(String msn) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage(msn);
		ad.show();
	}

	// stop location updates
	public void removeListeners() {
		// Clean up the location manager.
		if (locationManager != null && MyLocationListener != null) {
			locationManager.removeUpdates(MyLocationListener);
		}
		// Clearing the manager makes later calls skip removeUpdates.
		if (locationManager != null) {
			locationManager = null;
		}
	}

	// show information about the picture
	private String showInformationPicture(String step) {
		String infoPicture = "";
		conn_image.open();
		Cursor c_image = conn_image.fetchAll(new String[] { "account", "step", "gpstime", "datetime" },
				"process_id = '" + id + "' AND step = '" + step + "'", null);
		if (c_image.moveToFirst()) {
			// Each row overwrites infoPicture, so only the last matching image is described; with
			// no match the result is empty.
			do {
				String image_account = c_image.getString(c_image.getColumnIndex("account"));
				String image_step = c_image.getString(c_image.getColumnIndex("step"));
				String image_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
				String image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));
				infoPicture = "Datos de la imágen tomada " + image_step + "\nCuenta:" + image_account + " "
						+ image_datetime + " " + image_gpstime;
			} while (c_image.moveToNext());
		}
		c_image.close();
		conn_image.close();
		return infoPicture;
	}
}
