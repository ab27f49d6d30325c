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

public class RequestSet_s extends Activity {
	
	String request_id;
	String id;
	String user_id;
	String account;
	
	image_tag conn_image = new image_tag(this);
	
	MessengerModel msn = new MessengerModel(this);
	private LocationListener MyLocationListener;
	
	tag tag = new tag(this);
	invoice_resolution invoice_resolution = new invoice_resolution(this);

    /**
     * Returns a flat list of id/scaled pairs, in cursor order, for this process and step. It is
     * empty when nothing matches.
     */
    private List<Integer> countPicture(String step)
	{
	    List<Integer> where = new ArrayList<Integer>();

		conn_image.open();
		// Single quotes are doubled so the values stay inside the SQL literals
		Cursor c_image = conn_image.fetchAll(new String[]{"id","scaled"},"process_id = '"+String.valueOf(id).replace("'", "''")+"' AND step = '"+String.valueOf(step).replace("'", "''")+"'", null);
		if(c_image.moveToFirst()){
			do{
				Integer image_id_save = c_image.getInt(c_image.getColumnIndex("id"));
				Integer image_scaled = c_image.getInt(c_image.getColumnIndex("scaled"));
				where.add(image_id_save);
				where.add(image_scaled);
			}while(c_image.moveToNext());
		}
		c_image.close();
		conn_image.close();

        return where;
	}

	private Boolean scaleBitmap(ImageView   tmpImgview,File tmpfile, String step)
	{
	    try
		{
			List<Integer> countedScaled = countPicture(step);
			
			// Only the first image row is used: index 0 is its id and index 1 its scaled flag.
			// With no matching row, get(1) throws, and the catch below shows the error and returns
			// false.
			if(countedScaled.get(1) == 0)
			{
				ContentValues valuesScaledImage = new ContentValues();
				valuesScaledImage.put("scaled", (countedScaled.get(1)+1));
		
				conn_image.open();
				conn_image.update(valuesScaledImage, countedScaled.get(0).toString());
				conn_image.close();						
			
				/* Todo esto es para escalar la imagen que está en el file y replicarla en el imageview */
				String path = tmpfile.getPath();
			
				// Obtengo las dimensiones de la imagen
				BitmapFactory.Options bopt = new BitmapFactory.Options();
				// Decodes only the width and height, without allocating pixels, so the sample size
				// can be chosen before the full decode.
				bopt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, bopt);
		
				// Determino que es mas grande; el ancho o el alto.
				float photoW = bopt.outWidth;
				float photoH = bopt.outHeight;
				
				double tmpscale;
				int desiredW;
				int desiredH;
					
				// The longer side becomes 1664 and the shorter 1248. Output is always 4:3 in the
				// photo's orientation.
				if(photoH > photoW)
				{
					tmpscale = photoH / 1664.0;
					desiredH = 1664;
					desiredW = 1248;
				}
				else
				{
					tmpscale = photoW / 1664.0;
					desiredH = 1248;
					desiredW = 1664;
				}
				
				// Se calcula el factor y se escala
				tmpscale = Math.floor(tmpscale);
				// The floor keeps the subsampled image at least as large as the target. For a
				// 4000x3000 photo: 4000/1664 ≈ 2.40, which floors to 2, so it decodes at 2000x1500
				// and is then scaled down to 1664x1248. Photos under 1664 give 0, which
				// BitmapFactory treats as 1.
				int scaleFactor = (int)tmpscale;
				bopt.inJustDecodeBounds = false;
				bopt.inSampleSize = (int)scaleFactor;
				Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
				bmap = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
				// Overwrites the original file at the same path with a quality-85 JPEG.
				FileOutputStream out = new FileOutputStream(path);			
				bmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
				tmpImgview.setImageBitmap(bmap);

				return true;
			}
			else
			{
				Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
				tmpImgview.setImageBitmap(myBitmap);
				return true;
			}			
		}
	    catch (Exception ex)
	    {
	    	Toast.makeText(getApplicationContext(),ex.toString(),Toast.LENGTH_LONG).show();
	    	return false;
	    }
	}
	
	
	public void add_image_to_model (String path, String step) {

		// gpstime stays 0.0 when no location is available.
		GPSTracker gps = new GPSTracker(this);
		double gpstime = 0.0;
	    
        if(gps.canGetLocation())
        {
        	gpstime = gps.getTime();
        }
		
        String dateTimePicture = DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date().getTime()).toString();
		
    	// Any earlier row for the same process and path is removed first, so adding the same file
    	// again replaces its record instead of duplicating it.
    	conn_image.open();
		// Single quotes are doubled so the values stay inside the SQL literals
		conn_image.deleteByCondition("process_id='"+ String.valueOf(id).replace("'", "''")+"' AND path='"+String.valueOf(path).replace("'", "''")+"'");
		conn_image.close();

    	ContentValues values_image = new ContentValues();
    	values_image.put("user_id", user_id);
    	values_image.put("process_id", id);
    	values_image.put("request_id", request_id);
    	values_image.put("account",account);
    	values_image.put("step", step);
    	values_image.put("path", path);
    	values_image.put("gpstime", gpstime);
  	    values_image.put("datetime", dateTimePicture);
  	    
    	conn_image.open();
    	conn_image.create(values_image);
		conn_image.close();    	
	}
	
	/**
	 * Returns the number of image rows for the process as text.
	 */
	public String take_image_by_process(String id){
		conn_image.open();
		Integer counted = conn_image.count("process_id = "+ id);
		conn_image.close();
		return (counted.toString());
	}
	
	public void take_request_id(String id){  

	}
	
	/**
	 * Returns the messengerid of the first messenger row, or "0" when the table is empty.
	 */
	private String getIdmessenger()
	{
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[]{"messengerid"}, null, null);
		if(c.moveToFirst())
		{
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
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

    	
	private static BixolonPrinter bxlPrinter;
	
	public static BixolonPrinter getPrinterInstance()
	{
		return bxlPrinter;
	}

	
	private class MyLocationListener implements LocationListener	
	{
        @Override
        @SuppressLint("InlinedApi")
        public void onLocationChanged(Location loc) {
        	// Only fixes with a reported accuracy above 0 and at most 50 m are taken. Location
        	// reports 0 when it has no accuracy estimate.
        	if(loc.getAccuracy() <= 50.0F && loc.getAccuracy() > 0.0F )
        	{
        		try
        		{
        			ContentValues values = new ContentValues();
        			values.put("gpslatitude", loc.getLatitude());
        			values.put("gpslongitude", loc.getLongitude());
        			values.put("gpsaccuracy", loc.getAccuracy());
        			values.put("gpstime", loc.getTime());
        			values.put("gpsaltitude", loc.getAltitude());
        		}
        		catch (Exception ex)
        		{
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

	/**
	 * Takes the next number from the first invoice resolution row. If number_actual is 120 and end
	 * is 500, the invoice is 121, written back to both the resolution and the tag. Once
	 * number_actual reaches end, nothing is written and the invoice is "0".
	 */
	private Map<String,String> create_number_invoice(String id, String tag_id, String request_id)
	{
		String ir_id = null, resolution_number = null, resolution_date_ini = null, resolution_date_end = null, economic_activity = null, end = null, number_actual = null, regimen = null, prefix = null;
		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled", "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id", "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"},null, null); 
    	if(c_invoice_resolution.moveToFirst()){
    		ir_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
    		resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
    		resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
    		resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
    		economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
    		prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
    		end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
    		number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
    		regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
    	}
    	c_invoice_resolution.close();
		invoice_resolution.close();
		
		// With no resolution row, number_actual and end stay null and parseInt throws
		// NumberFormatException.
		int nmore = 0;
		if(Integer.parseInt(number_actual)<Integer.parseInt(end))
		{
			// The id argument is the tag id here; ir_id is the resolution row.
			nmore = sumindex(Integer.parseInt(number_actual)+1, ir_id, id);
		}
		
		// Resolution text printed with the invoice, built from the same row as the prefix.
		String data_resolution_invoice = "Resolución No. "+resolution_number+" Fecha del "+resolution_date_ini+" al "+resolution_date_end+" Actividad económica: "+economic_activity+" Régimen: "+regimen;
		Map<String, String> data_invoice_resolution = new HashMap<String, String>();
		data_invoice_resolution.put("invoice", nmore+"");
		data_invoice_resolution.put("prefix", prefix);
		data_invoice_resolution.put("name_invoice", "Factura No. ");
		data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
		return data_invoice_resolution;
	}
	
	/**
	 * Builds the same resolution header as create_number_invoice but keeps the given invoice
	 * number and never advances the counter.
	 */
	private Map<String,String> get_number_invoice(String id, String tag_id, String request_id, String invoice)
	{
		String resolution_number = null, resolution_date_ini = null, resolution_date_end = null, economic_activity = null, regimen = null, prefix = null;
		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled", "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id", "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"},null, null); 
    	if(c_invoice_resolution.moveToFirst()){
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
    		resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
    		resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
    		resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
    		economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
    		prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
    		regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
    	}
    	c_invoice_resolution.close();
		invoice_resolution.close();
		
		String data_resolution_invoice = "Resolución No. "+resolution_number+" Fecha del "+resolution_date_ini+" al "+resolution_date_end+" Actividad económica: "+economic_activity+" Régimen: "+regimen;
		Map<String, String> data_invoice_resolution = new HashMap<String, String>();
		data_invoice_resolution.put("invoice", invoice);
		data_invoice_resolution.put("prefix", prefix);
		data_invoice_resolution.put("name_invoice", "Factura No. ");
		data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
		return data_invoice_resolution;
	}
	
	/**
	 * For corporate clients, the tag's invoice is reset to 0 and the guide number (tag_id) is
	 * shown in place of an invoice number, with the "* " prefix.
	 */
	private Map<String,String> get_number_invoice_corporative_client(String id, String tag_id, String request_id, String invoice)
	{
		String data_resolution_invoice = null;
		invoice_resolution.open();
		Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[]{"id", "resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen", "enabled", "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id", "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"},null, null); 
    	if(c_invoice_resolution.moveToFirst()){
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
    		c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
    	}
    	c_invoice_resolution.close();
		invoice_resolution.close();
		
		ContentValues values = new ContentValues();						
		values.put("invoice", 0);
		tag.open();
		tag.update(values, id);
		tag.close();
		
		data_resolution_invoice = "Guia: "+tag_id+" Orden: "+request_id+" *"+invoice;

		Map<String, String> data_invoice_resolution = new HashMap<String, String>();
		data_invoice_resolution.put("invoice", tag_id);
		data_invoice_resolution.put("prefix", "* ");
		data_invoice_resolution.put("name_invoice", "Guia No. ");
		data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
		return data_invoice_resolution;
	}
		
	/**
	 * Stores number as the resolution's number_actual, then tags id_tag with it. Returns number,
	 * or -1 when an ActivityNotFoundException is caught.
	 */
	private int sumindex(int number, String id, String id_tag){
		ContentValues values = new ContentValues();						
        values.put("number_actual", number); 
        try {
    		// The counter is written before the tag, so the number is already consumed if the tag
    		// update throws.
    		invoice_resolution.open();
    		invoice_resolution.update(values, id);
    		invoice_resolution.close();
    		addinvoicetag(number,id_tag);
        }
    	catch(ActivityNotFoundException ex)
		{
			this.showAlertmsn("No se creo la informacion del remitente "+ex);
			number = -1;
		}
        return number;
	}
	
	/**
	 * Sets the tag's invoice column to number. Returns false only when an
	 * ActivityNotFoundException is caught.
	 */
	private boolean addinvoicetag(int number, String id){
		ContentValues values = new ContentValues();						
        values.put("invoice", number); 
        try {
        	tag.open();
    		tag.update(values, id);
    		tag.close();
    		System.out.println("Id de tag: "+id);
    		return true;
        }
    	catch(ActivityNotFoundException ex)
		{
			this.showAlertmsn("No se creo la informacion de la factura "+ex);
			return false;
		}
	}
	
	/**
	 * Returns the dependenceid of the first messenger row, or "0" when none exists. Uses its own
	 * MessengerModel, not the msn field.
	 */
	private String getDependenceId()
	{
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[]{"dependenceid"}, null, null);
		if(c.moveToFirst())
		{
			tmpmsnid = c.getString(c.getColumnIndex("dependenceid"));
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
	
	/**
	 * Records _tag_id_actual as tag_number_actual on the resolution row with this id.
	 */
	private void plusTag (int _tag_id_actual, String id)
	{
		ContentValues values_plus_tag = new ContentValues();
		values_plus_tag.put("tag_number_actual", _tag_id_actual);
		invoice_resolution.open();
		invoice_resolution.update(values_plus_tag, id);
		invoice_resolution.close();
	}
}
