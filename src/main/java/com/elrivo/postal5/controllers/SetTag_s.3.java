package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.postal;
import com.elrivo.postal5.models.tag;

@SuppressWarnings(value = { "all" })
public class SetTag_s extends Activity {
	// picture tag settings
	image_tag conn_image = new image_tag(this);
	tag tag = new tag(this);

	// customlocation.....
	protected LocationManager locationManager;
	private LocationListener MyLocationListener;
	String id, request_id;

	private void saveData(String localstate, String id) {
		try {
			int countedImage;
			ContentValues valuescreatetag = new ContentValues();
			// count() image
			conn_image.open();
			// Only images with both this process_id and the current request_id are counted. The
			// count is then stored on the tag row next to its localstate.
			countedImage = conn_image.count("process_id=" + quote(id) + " AND request_id = " + quote(request_id));
			conn_image.close();
			valuescreatetag.put("localstate", localstate);
			valuescreatetag.put("countedImages", Integer.valueOf(countedImage));
			tag.open();
			tag.update(valuescreatetag, id);
			tag.close();

		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion de guía" + ex);
		}
	}

	private void deleteImage(String id, String path, String step) {
		conn_image.open();
		// All three of id, path and step must match for a row to be deleted.
		conn_image.deleteByCondition("id=" + quote(id) + " AND path=" + quote(path) + " AND step = " + quote(step));
		conn_image.close();
	}

	// sqlEscapeString wraps the value in single quotes and doubles any embedded quote.
	// String.valueOf turns a null id into the text "null", so it matches that literal value rather
	// than SQL NULL.
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	// get postal identification
	private Integer getpostal_identification(String postal_id) {
		postal postal = new postal(this);
		// open connection db
		postal.open();
		Integer identification = null;
		Cursor c = postal.fetchAll(new String[] { "identification" }, "id = " + quote(postal_id), null);
		if (c.moveToFirst()) {
			identification = c.getInt(c.getColumnIndex("identification"));
			// close connection and cursor
			postal.close();
			c.close();
		} else {
			postal.close();
			c.close();
		}
		return identification;
	}

	// show alertdialog...
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}

	// gpstracking event .....
	@SuppressWarnings("unused")
	private class MyLocationListener implements LocationListener {
		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location location) {
			// Accuracy is in metres. Only fixes within 50 m are accepted, and 0 is rejected
			// because Android reports 0 when a fix has no accuracy.
			if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) { // fixed
																				// and set
																				// quality...
				try {
					ContentValues values = new ContentValues();
					values.put("gpslatitude", Double.valueOf(location.getLatitude()));
					values.put("gpslongitude", Double.valueOf(location.getLongitude()));
					values.put("gpsaccuracy", Float.valueOf(location.getAccuracy()));
					values.put("gpstime", Long.valueOf(location.getTime()));
					values.put("gpsaltitude", Double.valueOf(location.getAltitude()));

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

	// remove listeners.....
	public void removeListeners() {
		if (this.locationManager != null && this.MyLocationListener != null) {
			this.locationManager.removeUpdates(this.MyLocationListener);
		}
		// Setting the manager to null after unregistering makes a second call do nothing.
		if (this.locationManager != null) {
			this.locationManager = null;
		}
	}
	// end remove listeners...

	private String showInformationPicture(String step) {
		String infoPicture = "";
		this.conn_image.open();
		Cursor c_image = this.conn_image.fetchAll(new String[] { "account",
				"step", "gpstime", "datetime" }, "process_id = " + quote(id) + " AND step = " + quote(step), null);
		// Each row replaces the text, so only the last matching picture is described. With no
		// match, the result is an empty string.
		if (c_image.moveToFirst()) {
			do {
				String 	image_account = c_image.getString(c_image.getColumnIndex("account")),
						image_step = c_image.getString(c_image.getColumnIndex("step")),
						image_datetime = c_image.getString(c_image.getColumnIndex("datetime")),
						image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));

				infoPicture = "Datos de la imágen tomada " + image_step + "\n" + "Cuenta:"+ image_account+" "+image_datetime + " "
						+ image_gpstime;
			} while (c_image.moveToNext());
		}
		c_image.close();
		this.conn_image.close();
		return infoPicture;
	}
}
