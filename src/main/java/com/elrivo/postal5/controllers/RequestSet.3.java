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

public class RequestSet extends Activity {
	
	private LocationListener MyLocationListener;
	protected LocationManager locationManager;
	String id, request_id;
	
	/**
	 * These are built with the activity during construction, before onCreate runs, and each use
	 * opens and closes them.
	 */
	image_tag conn_image = new image_tag(this);	
	tag tag = new tag(this);
	
	private class MyLocationListener implements LocationListener {

		@SuppressLint("InlinedApi") public void onLocationChanged(Location location) {
	    	// Only fixes with an accuracy of 50 m or better are taken into account
	    	if (location.getAccuracy() <= 50.0f && location.getAccuracy() > 0.0f) {
	    		try {
	    			ContentValues valuescreatetag = new ContentValues();

	    			valuescreatetag.put("gpslatitude", location.getLatitude());
	    			valuescreatetag.put("gpslongitude", location.getLongitude());
	    			valuescreatetag.put("gpsaccuracy", location.getAccuracy());
	    			valuescreatetag.put("gpstime", location.getTime());
	    			valuescreatetag.put("gpsaltitude", location.getAltitude());
				} catch (Exception e) { }
	    	}
	    }

	    public void onStatusChanged(String s, int i, Bundle b) {}

	    public void onProviderDisabled(String s) {}

	    public void onProviderEnabled(String s) {}

	}
	
	private void saveData(String localstate, String id){
		try {			
			ContentValues valuescreatetag = new ContentValues();
			//INICIO PARA SAVETAG
			//INICIO PARA CONTAR LAS IMAGENES DEL ESPECIFICO TAG POR ID
			conn_image.open();
			// The image count is limited to this process id and to the current request_id field,
			// which must be set before saving.
			int countedImage = conn_image.count("process_id='"+id+"' AND request_id = '"+request_id+"'");
			conn_image.close();
			//FIN
			valuescreatetag.put("localstate", localstate);
			valuescreatetag.put("countedImages", countedImage);
			tag.open();
			tag.update(valuescreatetag, id);
			tag.close();
		}catch(ActivityNotFoundException ex){
			showAlertmsn("No se creo la informacion de guía"+ex);
		}
	}
	
	private void deleteImage(String id, String path, String step){
		conn_image.open();
		conn_image.deleteByCondition("id='"+id+"' AND path='"+path+"' AND step = '"+step+"'");
		conn_image.close();
	}
	
	private Integer getpostal_identification(String postal_id){
		Integer identification = null;	
		postal conn_postal = new postal(this);
        conn_postal.open();	
        Cursor c = conn_postal.fetchAll(new String[] {"identification"}, "id = '"+postal_id+"'", null);
        // Only the first matching row is read; identification stays null when the postal id has no
        // row.
        if(c.moveToFirst()){
        	identification = c.getInt(c.getColumnIndex("identification"));
            conn_postal.close();
            c.close();
        }else{
            conn_postal.close();
            c.close();
        }
        return identification;
	}
	
	public void showAlertmsn(String message) {		
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}
	public void removeListeners(){
        // Updates are removed only when both the manager and the listener exist; the manager is
        // then cleared, so a second call does nothing.
        if(locationManager!=null&&MyLocationListener!=null){
             locationManager.removeUpdates(MyLocationListener);
        }
        if(locationManager!=null){
             locationManager = null;
        }
    }
	
	private String showInformationPicture(String step){
		String infoPicture = "";
		String image_step, image_account;
		conn_image.open();
		Cursor c_image = conn_image.fetchAll(new String[] {"account", "step", "gpstime", "datetime"}, "process_id = '"+id+"' AND step = '" + step + "'", null);
			if(c_image.moveToFirst()){
				do{
					image_account = c_image.getString(c_image.getColumnIndex("account"));
					image_step = c_image.getString(c_image.getColumnIndex("step"));
					String image_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
					String image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));
					// Each row overwrites infoPicture, so only the last matching image is
					// described, and an empty string is returned when no image matches the step.
					infoPicture = "Datos de la imágen tomada "+image_step+"\nCuenta:"+image_account+" "+image_datetime+" "+image_gpstime;	
				}while(c_image.moveToNext());
			}
		c_image.close();
		conn_image.close();
		return infoPicture;
	}
}
