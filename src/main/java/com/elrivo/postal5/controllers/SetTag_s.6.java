package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.Toast;
import com.elrivo.postal5.libs.BixolonPrinter;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetTag_s extends Activity {
	
	
	String user_id;
	String account;
	String id;
	String request_id;
	private LocationListener MyLocationListener;
	/**
	 * Instances
	 */
	image_tag conn_image = new image_tag(this);
	MessengerModel msn = new MessengerModel(this);
	tag tag = new tag(this);
	invoice_resolution invoice_resolution = new invoice_resolution(this);
	/**
	 * Static, so one printer reference is shared by all instances of this activity.
	 */
	private static BixolonPrinter bxlPrinter;
	
	/**
	 * Method count pictures taked to process id.
	 * @return.
	 */
	private List<Integer> countPicture( String step ){
		// Flat list holding the id and then the scaled flag for each matching row, in cursor
		// order; empty when no row matches.
		List<Integer> where = new ArrayList<Integer>();
		conn_image.open();
		Cursor c_image = conn_image.fetchAll(new String[]{"id", "scaled"}, "process_id = '"+this.id+"' AND step = '"+step+"'", null);
		/** Validation picture records on db */
		if (c_image.moveToFirst()){
			do{
				Integer image_id_save 	= c_image.getInt(c_image.getColumnIndex("id"));
				Integer image_scaled 	= c_image.getInt(c_image.getColumnIndex("scaled"));
				where.add(image_id_save);
				where.add(image_scaled);
			}while (c_image.moveToNext());			
		}
		c_image.close();
		conn_image.close();
		return where;
	}
	
	
	/**
	 * Method scale bitmap picture image taked with the camera.
	 * @return boolean.
	 */
	private Boolean scaleBitmap( ImageView tmpImgview, File tmpfile, String step ){
		
		Boolean b = false;
		try {

			List<Integer> countedScaled = countPicture( step );
			// Only the first image row for this process and step is checked. With no row, get(1)
			// throws, the catch shows the message and false is returned.
			if(countedScaled.get(1) == 0){
				
				ContentValues valuesScaledImage = new ContentValues();
				// The scaled flag is written before the file is rewritten, so later calls for this
				// step only load and display the stored file.
				valuesScaledImage.put("scaled", countedScaled.get(1) + 1);
				conn_image.open();
				conn_image.update(valuesScaledImage, countedScaled.get(0).toString());
				conn_image.close();
				
				String path =  tmpfile.getPath();
				BitmapFactory.Options bopt = new BitmapFactory.Options();
				// This pass reads only the dimensions and allocates no pixel memory.
				bopt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, bopt);
				float photoW = bopt.outWidth;
				float photoH = bopt.outHeight;
				int desiredW = 0;
				int desiredH = 0;
				int scaleFactor = 0;
				double tmpscale = 0;
				
				/**
				* Find the correct scale value.
				*/
				if(photoH > photoW){
					 tmpscale = photoH / 1664.0;
					 desiredW = 1248;
					 desiredH = 1664;
				}else{
					 tmpscale = photoW / 1664.0;
					 desiredW = 1664;
					 desiredH = 1248;
				}	
				// Flooring keeps the sample size at or below the real ratio, so the decoded bitmap
				// is never smaller than the target. A 4000-pixel long side gives 2.40, floored to
				// 2; 3264 gives 1.96, floored to 1. Below 1664 the result is 0, which
				// BitmapFactory treats as 1.
				tmpscale = Math.floor(tmpscale);
				scaleFactor = (int) tmpscale;
				bopt.inJustDecodeBounds = false;
				bopt.inSampleSize = scaleFactor;			
					
				Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
				// The target is always 1248 by 1664 or 1664 by 1248, whatever the source ratio;
				// square photos take the landscape branch.
				Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);

				// Overwrites the original photo in place with the JPEG at quality 85.
				FileOutputStream out = new FileOutputStream(path);
				scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
				out.close();

				tmpImgview.setImageBitmap( scaled );
				
				b = true;

			}else{
                Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
                tmpImgview.setImageBitmap(myBitmap);
                b = true;
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
		return b;
	}
	
	
	/**
	 * Method add picture information to Db.
     * @param  path
     * @param  step
     */
	public void add_image_to_model (String path, String step ){

		GPSTracker gps = new GPSTracker(this);
		
		double gpstime = 0;
		
		// gpstime stays 0 when no location is available.
		if(gps.canGetLocation()){
		
			gpstime = gps.getTime();		

		}		
		/**
		 * This string created date and hour to put on DB.
		 */
		String dateTimePicture = DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date().getTime()).toString();

		conn_image.open();
		// Removing any row with the same process and path first keeps one record per picture when
		// a photo is retaken.
		conn_image.deleteByCondition( "process_id='"+this.id+"' AND path='"+path+"'" );
		conn_image.close();
		ContentValues values_image = new ContentValues();
		values_image.put("user_id", user_id);
		values_image.put("process_id", id);
		values_image.put("request_id", request_id);
		values_image.put("account", account);
		values_image.put("step", step);
		values_image.put("path", path);
		values_image.put("gpstime", gpstime);
		values_image.put("datetime", dateTimePicture);
		

		conn_image.open();
		conn_image.create(values_image);
		conn_image.close();
		
	}
	

    /**
     * Method count pictures taked to process id.
     * @param  id Process id.
     * @return.
     */
	public String take_image_by_process ( String id ){
		
		/**
		 * count Process Picture.
		 */
		conn_image.open();
		Integer counted = conn_image.count("process_id = "+id);
		conn_image.close();

		return counted.toString();
		
	}
	
	public void take_request_id (String id){

	}

	/**
	 * Reads the first messenger row only and returns "0" when the table is empty; the city and
	 * dependence lookups follow the same rule.
	 */
	private String getIdmessenger(){

		String tmpmsnid = "0";

		msn.open();
		Cursor c = msn.fetchAll(new String[]{"messengerid"}, null, null);
		if (c.moveToFirst()){
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
			msn.close();
			c.close();
		}else {
			msn.close();
			c.close();
		}

		return tmpmsnid;
	}

	private String getCityIdmessenger(){

		String tmpmsnid = "0";

		msn.open();
		Cursor c = msn.fetchAll(new String[]{"city_id"}, null, null);
		if (c.moveToFirst()){
			tmpmsnid = c.getString(c.getColumnIndex("city_id"));
			msn.close();
			c.close();
		}else {
			msn.close();
			c.close();
		}

		return tmpmsnid;
	}
	
	
	public static BixolonPrinter getPrinterInstance() {
		return bxlPrinter;
	}
	
	/**
	 * Method insert data for invoice. 
	 */
	@SuppressWarnings("unused")
	private Map<String, String>create_number_invoice( String id, String tag_id, String request_id){
		
		Map<String, String> data_invoice_resolution;
		data_invoice_resolution = new HashMap<String, String>();
	
		String ir_id = null;
		String resolution_number = null;
		String resolution_date_ini = null;
		String resolution_date_end = null;
		String economic_activity = null;
		String prefix = null;
		String initial = null;
		String end = null;
		String number_actual = null;
		String regimen = null;
		
		
		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled",
									  "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
							          "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"}, null, null);
		
		if(c_invoice_resolution.moveToFirst()){
			
			ir_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
			resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
			resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
			resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
			economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
			prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
			initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
			end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
			number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
			regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));	
	
		}		
		c_invoice_resolution.close();	
		invoice_resolution.close();
		int nmore = 0;
		// Requires an invoice_resolution row whose number_actual and end parse as integers, and
		// only the first row is used. With number_actual 100 and end 500 the next invoice is 101;
		// once number_actual reaches end, nothing is reserved and "0" is returned.
		if(Integer.parseInt(number_actual) < Integer.parseInt(end))
		{			
			// Passes the resolution id as the row to update and this method's id as the tag id.
			nmore = sumindex(Integer.parseInt(number_actual)+1,ir_id,id);				
		}
		
      	 String data_resolution_invoice = "Resolución No. " + resolution_number + " " +
	  								      "Fecha del " + resolution_date_ini + " al " + resolution_date_end + " " +
	  								      "Actividad económica: " + economic_activity + " " +
	  								      "Régimen: " + regimen;
      	 
      	 
      	 data_invoice_resolution.put("invoice", Integer.toString(nmore));
      	 data_invoice_resolution.put("prefix", prefix);
      	 data_invoice_resolution.put("name_invoice", "Factura No. ");
      	 data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);

		return data_invoice_resolution;
			
	}

	/**
	 * Builds the same printable resolution text as create_number_invoice but reuses the given
	 * invoice number and changes no counters.
	 */
	private Map<String, String>get_number_invoice( String id, String tag_id, String request_id, String invoice){

		Map<String, String> data_invoice_resolution;
		data_invoice_resolution = new HashMap<String, String>();

		String ir_id = null;
		String resolution_number = null;
		String resolution_date_ini = null;
		String resolution_date_end = null;
		String economic_activity = null;
		String prefix = null;
		String initial = null;
		String end = null;
		String number_actual = null;
		String regimen = null;


		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled",
				"(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
				"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"}, null, null);

		if(c_invoice_resolution.moveToFirst()){
			ir_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
			resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
			resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
			resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
			economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
			prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
			initial = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
			end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
			number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
			regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
		}
		c_invoice_resolution.close();
		invoice_resolution.close();
		String data_resolution_invoice = "Resolución No. " + resolution_number + " " +
				"Fecha del " + resolution_date_ini + " al " + resolution_date_end + " " +
				"Actividad económica: " + economic_activity + " " +
				"Régimen: " + regimen;

		data_invoice_resolution.put("invoice", invoice);
		data_invoice_resolution.put("prefix", prefix);
		data_invoice_resolution.put("name_invoice", "Factura No. ");
		data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);

		return data_invoice_resolution;

	}


	
	private class MyLocationListener implements LocationListener{
			      
		@SuppressLint("InlinedApi")
		@Override
       
		public void onLocationChanged(Location location){

			// Keeps only fixes reported within 50 metres; an accuracy of 0 means Android has no
			// estimate, so it is rejected too.
			if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
				try {
					ContentValues values = new ContentValues();
					values.put("gpslatitude", location.getLatitude());
					values.put("gpslongitude", location.getLongitude());
					values.put("gpsaccuracy", location.getAccuracy());
					values.put("gpstime", location.getTime());
					values.put("gpsaltitude", location.getAltitude());

				} catch (Exception ex) {
				}
			}
		}
    
		@Override
		public void onProviderDisabled(String provider){}
    
		@Override
		public void  onProviderEnabled(String provider){}
   
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras){}
										 
	}

	/**
	 * Stores number as the resolution's current counter, then writes it to the tag. Returns
	 * number, or -1 when the update throws ActivityNotFoundException.
	 */
	private int sumindex(int number, String id,String id_tag){
		 
		ContentValues values = new ContentValues();			
		values.put("number_actual",number);
				
		try {
				
			invoice_resolution.open();
			invoice_resolution.update(values, id);
			invoice_resolution.close();			
			addinvoicetag(number, id_tag);

		} catch (ActivityNotFoundException ex) {

			 showAlertmsn("No se creo la informacion del remitente "+ex);
			 number = -1;
		}	

		return number;	
	}

	private boolean addinvoicetag(int number, String id){

		boolean res = false;
		ContentValues values = new ContentValues();
		values.put("invoice",number);

		try {

			tag.open();
			tag.update(values, id);
			tag.close();
			System.out.println("Id de tag: "+id);

			res = true;

		} catch (ActivityNotFoundException ex) {

			showAlertmsn("No se creo la informacion de la factura "+ex);

		}

		return res;
	}
	
	
    private String getDependenceId(){

		MessengerModel msn = new MessengerModel(this);
        String tmpmsnid = "0";
        
        msn.open();
        Cursor c = msn.fetchAll(new String[]{"dependenceid"}, null, null);
        if (c.moveToFirst()){
            tmpmsnid = c.getString(c.getColumnIndex("dependenceid"));
            msn.close();
            c.close();
        }else {
            msn.close();
            c.close();
        }
	
		return tmpmsnid;
	}
	
	/**
	 * Plus this invoice tag;
	 */
	private void plusTag(int _tag_id_actual, String id ){
		
			// Stores the value exactly as given; this method does not increment it.
			ContentValues values_plus_tag = new ContentValues();
			values_plus_tag.put("tag_number_actual", _tag_id_actual );
			
			invoice_resolution.open();
			invoice_resolution.update(values_plus_tag, id);
			invoice_resolution.close();
			
	}
	
}
