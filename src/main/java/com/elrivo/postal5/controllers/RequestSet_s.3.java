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

public class RequestSet_s extends Activity {
	private LocationListener MyLocationListener;
	protected LocationManager locationManager;
	String request_id;
	String id;
	image_tag conn_image = new image_tag(this);
	tag tag = new tag(this);
	
	/*Clase para obtener las coordenadas del GPS */
	private class MyLocationListener implements LocationListener
	 {
		 @SuppressLint("InlinedApi")
		@Override
		 public void onLocationChanged(Location loc)
		 {
			 // Only fixes reporting an accuracy above 0 and up to 50 metres are used; an accuracy
			 // of 0 means none was reported.
			 if(loc.getAccuracy() <= 50 && loc.getAccuracy() > 0){
				 try{
					 ContentValues values = new ContentValues();
					 values.put("gpslatitude", loc.getLatitude());
					 values.put("gpslongitude", loc.getLongitude());
					 values.put("gpsaccuracy", loc.getAccuracy());
					 values.put("gpstime", loc.getTime());
					 values.put("gpsaltitude", loc.getAltitude());
				 }catch(Exception ex){
					 
				 }
			 }
		 } //Fin onLocationChanged
		 @Override
		 public void onProviderDisabled(String provider){}
		 @Override
		 public void onProviderEnabled(String provider){}
		 @Override
		 public void onStatusChanged(String provider, int status, Bundle extras){}
	  }//Fin MyLocationListener
	
	/*Método para actualizar los datos de la guía */
	private void saveData(String localstate,String id){
		try{
			ContentValues valuescreatetag=new ContentValues();
			conn_image.open();
			// The image count is read and its connection closed before the tag row is opened, so
			// the update stores the current number of images for this process and request.
			int countedImage = conn_image.count("process_id='"+ id +"' AND request_id = '"+request_id+"'");
			conn_image.close();
			valuescreatetag.put("localstate", localstate);
			valuescreatetag.put("countedImages", countedImage);
			tag.open();
			tag.update(valuescreatetag,id);
			tag.close();
		}catch(ActivityNotFoundException ex){
			showAlertmsn("No se creo la informacion de guía"+ex );
		}
	}//Fin saveData
	
	/* Método para eliminar la imagen*/
	private void deleteImage(String id, String path, String step){
		conn_image.open();
		// Only images matching id, path and step together are deleted.
		conn_image.deleteByCondition("id='" + id + "' AND path='" + path + "' AND step = '"+step+"'");
		conn_image.close();
	}
	
	/* Método para obtener la identificación del postal*/
	private Integer getpostal_identification(String postal_id){
		Integer identification = null;
		postal postal = new postal(RequestSet_s.this);
		postal.open();
		Cursor c = postal.fetchAll(new String[]{"identification"}, "id = '"+postal_id+"'", null);
		// identification stays null when no postal row has this id; the connection and cursor are
		// closed on both branches.
		if(c.moveToFirst()){
			identification = c.getInt(c.getColumnIndex("identification"));
			postal.close();
			c.close();
		}
		else{
			postal.close();
			c.close();
		}
		return identification;
	}
	/*Mensaje de alerta */
	public void showAlertmsn(String message){
		AlertDialog.Builder ad=new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}//fin onClick
		});//fin mensaje setPositiveButton
		ad.setMessage(message);
		ad.show();
	}//Fin showAlertmsn

	/*Remover el GPS*/
	public void removeListeners(){
		// Updates are removed only when both the manager and the listener exist; clearing the
		// manager afterwards makes a second call do nothing.
		if(locationManager != null){
			if(MyLocationListener != null)
				locationManager.removeUpdates(MyLocationListener);
			}
		if(locationManager != null)
			locationManager = null;
	}
	
	/*Información de la imagen*/
	private String showInformationPicture(String step){
		String infoPicture = "";
		conn_image.open();
		Cursor c_image = conn_image.fetchAll(new String[]{"account","step","gpstime","datetime"}, "process_id = '"+id+"' AND step = '"+step+"'", null);
		if(c_image.moveToFirst()){
			do{
				String image_account = c_image.getString(c_image.getColumnIndex("account"));
				String image_step = c_image.getString(c_image.getColumnIndex("step"));
				String image_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
				String image_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));
				// Each row overwrites the text, so only the last matching image is described, and
				// an empty string is returned when no image matches the step.
				infoPicture = "Datos de la imágen tomada "+image_step+"\nCuenta:"+image_account+" "+image_datetime+" "+image_gpstime;
			}while(c_image.moveToNext());
		}
		c_image.close();
		conn_image.close();
		return infoPicture;
	}
	
}
