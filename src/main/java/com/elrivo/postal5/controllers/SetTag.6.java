package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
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

public class SetTag extends Activity{

	image_tag conn_image = new image_tag(this);
	String id;
	String request_id;
	String user_id;
	String account;
	MessengerModel msn = new MessengerModel(this);
	tag tag = new tag(this);
	invoice_resolution invoice_resolution = new invoice_resolution(this);
	
	/**
	 * Listener object for location changes
	 */
	private LocationListener MyLocationListener;
	
	/**
	 * Wraps the value in single quotes and doubles any embedded quote, so O'Brien becomes
	 * 'O''Brien'. A null value first becomes the text "null" and matches that literal string.
	 */
	private static String sqlLiteral(String value){
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Returns a flat list of pairs in row order, [id, scaled, id, scaled, ...]. It is empty when
	 * the process has no image for this step.
	 */
	private List<Integer> countPicture(String step){
		List<Integer> where = new ArrayList<Integer>();
		
		conn_image.open();
		
		// Cursor image.
		Cursor c_image = 
				conn_image.fetchAll(new String[] {
			"id", "scaled"
			}, "process_id = " + sqlLiteral(id) + " AND step = " + sqlLiteral(step), null);
		
		if (c_image.moveToFirst()) {
		    do {
		        Integer image_id_save = c_image.getInt(c_image.getColumnIndex("id"));
		        Integer image_scaled = c_image.getInt(c_image.getColumnIndex("scaled"));
		        
		    	where.add(image_id_save);
		    	where.add(image_scaled);
		    } while (c_image.moveToNext());
		}
		// End cursor.
		
		c_image.close();
		conn_image.close();
		
		return where;
	}
	
	private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile, String step){
		Boolean b = true;
		
		try{
			// Start cursor.
			List<Integer> countedScaled = countPicture(step);
		
			// Only the first matching row is examined. With no rows, get(1) throws, and the catch
			// below shows the exception and returns false.
			if (countedScaled.get(1) == 0) {
				
				// Mark the image as scaled so it is not scaled again.
				ContentValues values_scaled_image = new ContentValues();
				
				// The row is marked scaled before the file is rewritten. If decoding or writing
				// throws after this, the flag stays set and later calls only display the file.
				values_scaled_image.put("scaled", countedScaled.get(1)+1);
				
				conn_image.open();
				conn_image.update(values_scaled_image, countedScaled.get(0).toString());
				conn_image.close();
				// End work.
				
				String path = tmpfile.getPath();
			
				  // First decode with inJustDecodeBounds=true to check dimensions
				  final BitmapFactory.Options bopt = new BitmapFactory.Options();
				  // With inJustDecodeBounds set, decodeFile reads only the header dimensions into
				  // bopt and allocates no pixels.
				  bopt.inJustDecodeBounds = true;
				  BitmapFactory.decodeFile(path, bopt);
				  
				  // Original photo size
				  float photoW;
				  float photoH;
				  
				  photoW=bopt.outWidth;
				  photoH =bopt.outHeight;
				  double tmpscale;
				  int desiredW;
				  int desiredH;
				  
				  // Determine how much to scale down the image
				  if (photoH > photoW){
					  tmpscale = photoH / 1664.0;
					  desiredH = 1664;
					  desiredW = 1248;
				  }
				  else{
					  tmpscale = photoW / 1664.0;
					  desiredH = 1248;
					  desiredW = 1664;
				  }
				  
				  // Example: a 4160x3120 photo gives 4160/1664 = 2.5, floored to 2, so it decodes
				  // at 2080x1560 before the final resize. Photos under 1664 give 0, which
				  // BitmapFactory treats as 1, and these are then enlarged.
				  tmpscale = Math.floor(tmpscale);
				  int scaleFactor = (int) tmpscale;
				  
				  // Must be cleared, or the second decode would again return only bounds and a
				  // null bitmap.
				  bopt.inJustDecodeBounds = false;
				  bopt.inSampleSize = scaleFactor;
				  
				  // Decode the JPEG file into a Bitmap    
				  Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
				  
				  // Scale to the final size
				  Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
				  // End Scale the image.
				  
				  // Write scaled file on hard drive.
				  FileOutputStream out = new FileOutputStream(path);
				  scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
				  tmpImgview.setImageBitmap(scaled);
				  // End write scaled file.
				  
				  b = true;
				}else {
					Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
					tmpImgview.setImageBitmap(myBitmap);
					b = true;
				}
			
		  }
		  catch (Exception e) {
			  Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			  b = false;
		  }
		
		return b;
	}
	
	/**
	 * Records a photo for the current process and step. Any earlier row with the same process and
	 * path is replaced, not duplicated.
	 */
	public void add_image_to_model(String path, String step){
		// Stays 0.0 when no location is available.
		double gpstime = 0.0;
		
		// Start get time.
		GPSTracker gps = new GPSTracker(SetTag.this);
		  if(gps.canGetLocation()){ // gps enabled
			  gpstime = gps.getTime();
	      }
		// End get time.
		
		// Start datetime picture.
		String dateTimePicture = DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date().getTime()).toString();
		// End datetime picture.
		
		// Start image model.
		conn_image.open();
		conn_image.deleteByCondition("process_id=" + sqlLiteral(id) + " AND path=" + sqlLiteral(path));
		conn_image.close();
        
    	// Image register.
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
		// End image model.
	}
	
	/**
	 * Counts every image row for the given process across all steps. The parameter shadows the id
	 * field.
	 */
	public String take_image_by_process(String id){
		Integer pendingImages;
		conn_image.open();
		pendingImages = conn_image.count("process_id = " + sqlLiteral(id));
		conn_image.close();
		
		return pendingImages.toString();
	}
	
	public void take_request_id(String id){
	}
	
	
	/*get id de la tabla mensajero*/
	private String getIdmessenger()
	{
		//default
		String tmpmsnid = "0";
		
		msn.open();
				
			Cursor c = msn.fetchAll(new String[] {"messengerid" }, null, null);
			if (c.moveToFirst()) {
				tmpmsnid=c.getString(c.getColumnIndex("messengerid"));
				msn.close();
				c.close();	
			}
			else
			{
				msn.close();
				c.close();
			}			
		
		return tmpmsnid;
	}
	
	private String getCityIdmessenger()
	{
		//default
		String tmpmsnid = "0";
		
		msn.open();
				
			Cursor c = msn.fetchAll(new String[] {"city_id" }, null, null);
			if (c.moveToFirst()) {
				tmpmsnid=c.getString(c.getColumnIndex("city_id"));
				msn.close();
				c.close();	
			}
			else
			{
				msn.close();
				c.close();
			}
		
		return tmpmsnid;
	}
	
	/*get id de la tabla dependencia*/
	private String getDependenceId()
	{
		// A separate local model is used here; the msn field is not touched.
		MessengerModel msn = new MessengerModel(this);
		 
		//default
		String tmpmsnid = "0";
		
		msn.open();
				
			Cursor c = msn.fetchAll(new String[] {"dependenceid" }, null, null);
			if (c.moveToFirst()) {
				tmpmsnid=c.getString(c.getColumnIndex("dependenceid"));
				msn.close();
				c.close();	
			}
			else
			{
				msn.close();
				c.close();
			}
		
		return tmpmsnid;
	}
	
	//-----------------Impressora--------------
	
	//POS printer object
	private static BixolonPrinter bxlPrinter;
	
	public static BixolonPrinter getPrinterInstance(){
		return bxlPrinter;
	}
	
	/**
	 * Only the first invoice_resolution row is used, so the loop body runs once. If the table is
	 * empty, number_actual and end stay null and parseInt throws NumberFormatException.
	 */
	private Map<String, String> create_number_invoice(final String id, final String tag_id, final String request_id){
		String data_resolution_invoice;
		
		String ir_id = null;
		String resolution_number = null;
		String resolution_date_ini = null;
		String resolution_date_end = null;
		String economic_activity = null;
		String end = null;
		String number_actual = null;
		String regimen = null;
		String prefix = null;
		
		// Start cursor.
		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(
						new String[]{
								"id", 
								"resolution_number",
								"resolution_date_ini", 
								"resolution_date_end", 
								"economic_activity",
								"prefix", 
								"initial", 
								"end", 
								"number_actual",
								"regimen",								 
								"enabled",
								"(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
								"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"
						}, 
				// Condicional
				null,null);
				// End condicional
				
				// Columns search into the database.
				if (c_invoice_resolution.moveToFirst()) {
				    do {
				    	ir_id  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
				    	resolution_number  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
				    	resolution_date_ini  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
				    	resolution_date_end  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
				    	
				    	economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
				    	prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
				    	
				    	c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
				    	
				    	end  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
				    	number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
				    	regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
				    	
				    	break;
				    } while (c_invoice_resolution.moveToNext());
				}
				// End.	
				
				c_invoice_resolution.close();
				invoice_resolution.close();
				// End cursor.
				
				int nmore = 0;
				// Start add_plus_one_to_invoice.
				if (Integer.parseInt(number_actual) < Integer.parseInt(end)) {
					// The tag row written is the one keyed by this method's id argument.
					nmore = sumindex(Integer.parseInt(number_actual) + 1, ir_id, id);
				}
				// End.				
				
				// Start info resolution.
				data_resolution_invoice = 
						"Resolución No. "+ resolution_number +" Fecha del " + resolution_date_ini
						+" al " + resolution_date_end +" Actividad económica: " + economic_activity
						+" Régimen: " + regimen;
				// End.
				
				Map<String, String> data_invoice_resolution = new HashMap<String, String>();
				data_invoice_resolution.put("invoice", nmore + "");
				data_invoice_resolution.put("prefix", prefix);
				data_invoice_resolution.put("name_invoice", "Factura No. ");
				
				data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
				
				return data_invoice_resolution;
	}
	
	// Get number invoice.
	private Map<String, String> get_number_invoice(final String id, final String tag_id, final String request_id, final String invoice){
			String data_resolution_invoice;
			String resolution_number = null;
			String resolution_date_ini = null;
			String resolution_date_end = null;
			String economic_activity = null;
			String regimen = null;
			String prefix = null;
		
			// Start cursor.
			invoice_resolution.open();
			Cursor c_invoice_resolution = invoice_resolution.fetchAll(
				new String[]{
						"id", 
						"resolution_number",
						"resolution_date_ini", 
						"resolution_date_end", 
						"economic_activity",
						"prefix", 
						"initial", 
						"end", 
						"number_actual",
						"regimen",								 
						"enabled",
						"(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
						"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"
				}, 
			// Condicional
			null,null);
			// End condicional
		
			// Columns search into the database.
			if (c_invoice_resolution.moveToFirst()) {
			    do {
			    	c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
			    	resolution_number  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
			    	resolution_date_ini  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
			    	resolution_date_end  = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
			    	
			    	economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
			    	prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
			    	
			    	c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
			    	
			    	c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
			    	c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
			    	regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
			    	
			    	break;
			    } while (c_invoice_resolution.moveToNext());
			}
			// End.	
			
			c_invoice_resolution.close();
			invoice_resolution.close();
			// End cursor.
			
			// Start info resolution.
			data_resolution_invoice = 
					"Resolución No. "+ resolution_number +" Fecha del " + resolution_date_ini
					+" al " + resolution_date_end +" Actividad económica: " + economic_activity
					+" Régimen: " + regimen;
			// End.
			
			Map<String, String> data_invoice_resolution = new HashMap<String, String>();
			data_invoice_resolution.put("invoice", invoice);
			data_invoice_resolution.put("prefix", prefix);
			data_invoice_resolution.put("name_invoice", "Factura No. ");
			
			data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
			
			return data_invoice_resolution;
	}
	// End.
	
	private int sumindex(int number, String id, String id_tag)
	{
		int result = 0;
		ContentValues values = new ContentValues();
		
		values.put("number_actual", number);
		try {
			invoice_resolution.open();
			invoice_resolution.update(values, id);
			invoice_resolution.close();
			
			result = number;
			addinvoicetag(result, id_tag);
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion del remitente " + ex);
			result = -1;
		}
		
		return result;
	}
	
	/**
	 * Returns true once the tag row identified by id has been updated.
	 */
	private boolean addinvoicetag(int value, String id)
	{
		boolean result = false;
		ContentValues values = new ContentValues();
		
		values.put("invoice", value);

		try {
			tag.open();
			tag.update(values, id);
			tag.close();
			System.out.println("Id de tag: " + id);
			result = true;
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion de la factura " + ex);
		}
		
		return result;
	}
	
	/**
	 * Writes tag_number_actual on the given resolution row. The invoice counter number_actual is
	 * left alone.
	 */
	private void plusTag(int _tag_id_actual, String _invoice_resolution_id){
		ContentValues values_plus_tag = new ContentValues();
		
		values_plus_tag.put("tag_number_actual", _tag_id_actual);
		
		invoice_resolution.open();
		invoice_resolution.update(values_plus_tag, _invoice_resolution_id);
		invoice_resolution.close();
	}
	
	private class MyLocationListener implements LocationListener{
		
		@Override
        @SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
			
			// getAccuracy() is 0.0 when a fix has no accuracy estimate. Such fixes, and fixes
			// worse than 50 meters, are skipped.
			if(location.getAccuracy() <= 50.0f && location.getAccuracy() > 0.0f)
			{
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
		public void onProviderDisabled(String s) {}

		@Override
		public void onProviderEnabled(String s) {}

		@Override
		public void onStatusChanged(String s, int i, Bundle bundle) {}
	}
}
