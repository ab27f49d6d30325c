package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.Spinner;
import com.elrivo.postal5.models.hseq_attribute;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_item;
import com.elrivo.postal5.models.hseq_process;
import com.elrivo.postal5.models.hseq_process_detail;
import com.elrivo.postal5.models.hseq_sub_item;
import java.util.Date;

public class setPesv_v2 extends Activity
{
String dateTimeI, user_id, id;
String vehicle_id, vehicle_configuration_id;
String r_client_name, r_client_id, r_hseq_process_type_name, r_hseq_process_type_id;
String external_primary_take, external_secondary_take, observation_take, form_hseq_json;
hseq_image conn_image = new hseq_image(this);
hseq_item hseq_item = new hseq_item(this);
hseq_sub_item hseq_sub_item = new hseq_sub_item(this);
hseq_attribute hseq_attribute = new hseq_attribute(this);
hseq_process hseq_process = new hseq_process(this);
hseq_process_detail hseq_process_detail = new hseq_process_detail(this);
	
	

	private void saveData(){
		//Get values
		GPSTracker gps = new GPSTracker(this);
		double gpslatitude = 0.0;
	    double gpslongitude = 0.0;
	    double gpsaccuracy = 0.0;
	    double gpstime = 0.0;
	    double gpsaltitude = 0.0;
		
		// When no location is available, all five GPS values stay 0.0 and are saved that way in
		// both the JSON and the columns.
		if(gps.canGetLocation()){
			gpslatitude = gps.getLatitude();
	        gpslongitude = gps.getLongitude();
	        gpsaccuracy = gps.getAccuracy();
	        gpstime = gps.getTime();
	        gpsaltitude = gps.getAltitude();
		}
		
		Date d = new Date();
		// DateFormat treats "hh" as the hour on a 12-hour clock and adds no AM/PM marker. The same
		// string is stored as created_at and datetimeo.
		CharSequence dateTimeOut = DateFormat.format("yyyy-MM-dd hh:mm:ss", d.getTime());
		String o_datetime = dateTimeOut.toString();
		
		conn_image.open();
		// This counts the images already stored for this process, and the count is saved with the
		// record.
		Integer countedImages = conn_image.count("process_id=" + quote(id));
		conn_image.close();
		
		CharSequence dateTimePutone = DateFormat.format("yyyyMMddhhmmss", d.getTime());
		String str_dateTimePutone = (String)dateTimePutone;
		
		// This builds a one-element JSON array of the header record, with every value, numbers
		// included, written as a string. It is stored in the plot column below.
		String jsonform = "[{\"id\":\"" + id + "\"," +
			    "\"user_creator\":\"" + user_id + "\"," + 
			    "\"created_at\":\"" + o_datetime + "\"," +
			    "\"vehicle_id\":\"" + vehicle_id + "\"," +
			    "\"client\":\"" + r_client_name + "\"," +
			    "\"client_id\":\"" + r_client_id + "\"," +
			    "\"external_primary_take\":\"" + external_primary_take + "\"," +
			    "\"external_secondary_take\":\"" + external_secondary_take + "\"," +
			    "\"r_hseq_process_type_name\":\"" + r_hseq_process_type_name + "\"," +
			    "\"r_hseq_process_type_id\":\"" + r_hseq_process_type_id + "\"," +
			    "\"observation\":\"" + observation_take + "\"," +
			    "\"gpslatitude\":\"" + gpslatitude + "\"," +
			    "\"gpslongitude\":\"" + gpslongitude + "\"," +
			    "\"gpsaccuracy\":\"" + gpsaccuracy + "\"," +
			    "\"gpstime\":\"" + gpstime + "\"," +
			    "\"gpsaltitude:\"" + gpsaltitude + "\"," +
			    "\"plot:\"" + form_hseq_json + "\"," +
			    "\"datetimei\":\"" + dateTimeI + "\"," +
			    "\"datetimeo\":\"" + o_datetime + "\"," +
			    "\"countedImages\":\"" + countedImages + "\"}]";
		
	    ContentValues values = new ContentValues();
	    values.put("id", id);
	    values.put("user_creator_id", user_id);
	    values.put("vehicle_id", vehicle_id);
	    values.put("client_id", r_client_id);
	    values.put("external_primary", external_primary_take);
	    values.put("external_secondary", external_secondary_take);
	    values.put("hseq_process_type_id", r_hseq_process_type_id);
	    values.put("observation", observation_take);
	    values.put("gpslatitude", gpslatitude);
	    values.put("gpslongitude", gpslongitude);
	    values.put("gpsaccuracy", gpsaccuracy);
	    values.put("gpstime", gpstime);
	    values.put("gpsaltitude", gpsaltitude);
	    values.put("plot", jsonform);
	    values.put("datetimei", dateTimeI);
	    values.put("datetimeo", o_datetime);
	    values.put("countedImages", countedImages);
	    
	    // The process row is written before its detail rows, and details are attempted only if
	    // this create does not throw. Any failure is only printed, so saveData always returns
	    // normally.
	    try{
			hseq_process.open();
			hseq_process.create(values);
			hseq_process.close();
			
			insert_hseq_process_detail();
			
			
		}catch (Exception ex){
			System.out.println("FiveSoft: Not created " + ex);
		}
	    
	}//end function saveData
	
	
	
	/**
	 * This writes one detail row per sub item of every item for vehicle_configuration_id, using
	 * the attribute chosen in that sub item's spinner. With no items or sub items, nothing is
	 * written.
	 */
	private void insert_hseq_process_detail(){
		String hseq_attribute_id;
		String hseq_item_id, sub_item_id;
		
		int selectedItemId;
		String data_text_selected_sub_item;
		
		hseq_item.open();
	    Cursor c_hseq_item = hseq_item.fetchAll(new String[] {"id", "name" }, "vehicle_configuration_id = " + quote(vehicle_configuration_id), null);
	    if (c_hseq_item.moveToFirst()){
	      do {
	    	  hseq_item_id = c_hseq_item.getString(c_hseq_item.getColumnIndex("id"));
	    	  c_hseq_item.getString(c_hseq_item.getColumnIndex("name"));
	    	  
	    	  hseq_sub_item.open();
	    	  Cursor c_hseq_sub_item = hseq_sub_item.fetchAll(new String[] {"id", "name" }, "hseq_item_id = " + quote(hseq_item_id), null);
	    	  if (c_hseq_sub_item.moveToFirst()){
	    		  do{
		    		  sub_item_id = c_hseq_sub_item.getString(c_hseq_sub_item.getColumnIndex("id"));
		    		  c_hseq_sub_item.getString(c_hseq_sub_item.getColumnIndex("name"));
		    		  
		    		  // each sub item's spinner uses the sub item id as its view id
		    		  Spinner sp_sub_item = null;
				      // A non-numeric sub item id, or a sub item with no matching view, throws
				      // here outside the per-row try. That ends the loop and is caught in
				      // saveData, so the remaining rows are not written.
				      int int_sub_tem_id = Integer.parseInt( sub_item_id );
				      sp_sub_item = (Spinner)findViewById(int_sub_tem_id);
				      selectedItemId = (int) sp_sub_item.getSelectedItemId();
				      // The selected item is cast to String, so the spinner's adapter must hold
				      // strings.
				      data_text_selected_sub_item = (String) sp_sub_item.getItemAtPosition(selectedItemId);
				      // The attribute is matched by its display text, not by id.
				      hseq_attribute_id = get_hseq_attribute_id(data_text_selected_sub_item);
				      
					    ContentValues hse_values = new ContentValues();
					    hse_values.put("user_creator_id", user_id);
					    hse_values.put("hseq_process_id", id);
					    hse_values.put("vehicle_id", vehicle_id);
					    hse_values.put("hseq_item_id", hseq_item_id);
					    hse_values.put("hseq_sub_item_id", sub_item_id);
					    hse_values.put("hseq_attribute_id", hseq_attribute_id);
					    
					    // A failed detail insert is only logged, and the loop goes on to the next
					    // sub item.
					    try{
							hseq_process_detail.open();
							hseq_process_detail.create(hse_values);
							hseq_process_detail.close();
						}catch (Exception ex){
							System.out.println("FiveSoft: Not created " + ex);
						}
				      
		    	  }while (c_hseq_sub_item.moveToNext());
	    	  }//end if
	    	  c_hseq_sub_item.close();
	    	  hseq_sub_item.close();
	    	}while (c_hseq_item.moveToNext());
	    }//end if
	    c_hseq_item.close();
	    hseq_item.close();
	}//end function insert_hseq_process_detail
	
	
	
	/**
	 * This returns the id of the first attribute whose name matches, or "0" when none matches.
	 */
	private String get_hseq_attribute_id( String hseq_attribute_name ){
		String hseq_attribute_id;
		hseq_attribute_id = "0";
		
		hseq_attribute.open();
	    Cursor c_data_hseq_attribute = hseq_attribute.fetchAll(new String[] {"id", "name" }, "name = " + quote(hseq_attribute_name), null);
	    if (c_data_hseq_attribute.moveToFirst()){
	    	hseq_attribute_id = c_data_hseq_attribute.getString(c_data_hseq_attribute.getColumnIndex("id"));
	    	c_data_hseq_attribute.close();
	    	hseq_attribute.close();
	    }else{
	    	c_data_hseq_attribute.close();
	    	hseq_attribute.close();
	    }
		return hseq_attribute_id;
	}/*END FUNCTION*/
	
	
	
	/**
	 * A row is removed only when id, path and step all match.
	 */
	private void deleteImage(String id_img, String path, String step){
		conn_image.open();
		conn_image.deleteByCondition(
	    		  "id=" + quote(id_img) +
	    		  " AND path=" + quote(path) +
	    		  " AND step = " + quote(step));
	    	conn_image.close();	
	}
	
	/**
	 * String.valueOf turns null into the text "null", so a null value matches the literal 'null'.
	 * The result is a quoted SQL literal with inner quotes doubled, e.g. O'Brien becomes
	 * 'O''Brien'.
	 */
	private static String quote(String value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	
	
	public void showAlertmsn(String msg){
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
    	ad.setPositiveButton("OK", new DialogInterface.OnClickListener()
    	{
    	      @Override
    	      public void onClick(DialogInterface dialog, int which) {
    	          dialog.dismiss( );
    	      }
    	});
    	ad.setMessage( msg );
    	ad.show();
	}
	
	
	
	/**
	 * This stops updates and then drops the manager, so a second call does nothing.
	 */
	public void removeListeners() 
	{
		if (locationManager != null) {
			if (MyLocationListener != null) { 
		       locationManager.removeUpdates(MyLocationListener);
		    }
		}        
	    
		if (locationManager != null) {
			locationManager = null;
		}
	}

	protected LocationManager locationManager;
	private LocationListener MyLocationListener;
	
	@SuppressLint("InlinedApi")
	private class MyLocationListener implements LocationListener {
	     @Override
	     public void onLocationChanged ( Location loc ) {
	    	 // Only fixes with an accuracy above 0 and at most 50 metres get past these two
	    	 // checks.
	    	 if ( loc.getAccuracy() <= 50.0f ){
		    	 if ( loc.getAccuracy() > 0.0f ){
		    		 try{
		           	    ContentValues cv = new ContentValues();
		           	    cv.put("gpslatitude", loc.getLatitude());
		    			cv.put("gpslongitude", loc.getLongitude());
		    			cv.put("gpsaccuracy", loc.getAccuracy());
		    			cv.put("gpstime", loc.getTime());
		    			cv.put("gpsaltitude", loc.getAltitude() );
		    		} catch (Exception e) {
		    		    
		    		}
		    	 }
	    	 }
	     }
	     @Override
	     public void onProviderDisabled(String provider) { }
	     @Override
	     public void onProviderEnabled(String provider) { }
	     @Override
	     public void onStatusChanged(String provider, int status, Bundle extras) { }
	}
	
	
	
	/**
	 * This returns the text for the last matching image row, since each row overwrites the
	 * previous one, or "" when there is none.
	 */
	private String showInformationPicture(String step){
		String informationPicture;
	    informationPicture = "";
	    
		conn_image.open();
		Cursor c_image = conn_image.fetchAll(new String[] {"account", "step", "gpstime", "datetime" }, "process_id = " + quote(id) + " AND step = " + quote(step), null);
	    if (c_image.moveToFirst()) {
	    	do {
	    		String ph_account = c_image.getString(c_image.getColumnIndex("account"));
	    		String ph_step = c_image.getString(c_image.getColumnIndex("step"));
	    		String ph_datetime = c_image.getString(c_image.getColumnIndex("datetime"));
	    		String ph_gpstime = c_image.getString(c_image.getColumnIndex("gpstime"));	    		
	    		informationPicture = "Datos de la imágen tomada " + ph_step + "\n" + 
	    				"Cuenta:" + ph_account + " " + 
	    				ph_datetime + " " + 
	    				ph_gpstime;
	    	} while (c_image.moveToNext());
	    }
	    c_image.close();
	    conn_image.close();
	    return informationPicture;
	}//end function showInformationPicture

}//end main class setPesv_v2
