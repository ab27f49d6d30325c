package com.elrivo.postal5.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.trackGPS;

/**
 * Records the device's position into the local trackGPS table, which MysqlConnectionService
 * uploads. Fixes less accurate than 50 m are dropped, and nothing is written without a messenger.
 */
public class GpsService extends Service implements LocationListener {

	private LocationManager locationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, this);
			} else {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
			}
		} catch (SecurityException e) {
		}
	}

	@Override
	public void onDestroy() {
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location.getAccuracy() > 50) {
			return;
		}
		MessengerModel messenger = new MessengerModel(this);
		messenger.open();
		Cursor c = messenger.fetchAll(new String[] { "messengerid" }, null, null);
		if (c.moveToFirst()) {
			ContentValues values = new ContentValues();
			values.put("messenger_id", c.getString(0));
			values.put("latitude", String.valueOf(location.getLatitude()));
			values.put("longitude", String.valueOf(location.getLongitude()));
			values.put("accuracy", String.valueOf(location.getAccuracy()));
			values.put("time", String.valueOf(location.getTime()));
			values.put("altitude", String.valueOf(location.getAltitude()));
			values.put("speed", String.valueOf(location.getSpeed()));
			trackGPS track = new trackGPS(this);
			track.open();
			track.create(values);
			track.close();
		}
		c.close();
		messenger.close();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
