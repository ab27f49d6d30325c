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

/**
 * The models below are built with this activity as their context when the activity object is
 * constructed.
 */
public class RequestSet extends Activity {

    /*
	 * #################COMPONENTES ANDROID ################
	 */
	image_tag conn_image = new image_tag(this);
	private LocationListener MyLocationListener;
	MessengerModel msn = new MessengerModel(this);
    tag tag = new tag(this);
    invoice_resolution invoice_resolution = new invoice_resolution(this);

    /*
	 * ##################VARIABLES######################
	 */
	String id;
	/**
	 * These values are copied into every image row; they must be set before add_image_to_model
	 * runs.
	 */
	String request_id;
	String user_id;
	String account;

	/**
	 * ##################FUNCIONES################## function countPicture
	 * realiza la consulta a la base de datos de las fotos que existen
	 * dependiendo del ID del proceso y la fase a tratar como parametro;
	 * devuelve pares id, scaled. params: step - Integer en String
	 */
	private List<Integer> countPicture(String step) {
		// Flat list of pairs in cursor order: [id0, scaled0, id1, scaled1, ...]. It is empty when
		// no image matches this process and step.
		List<Integer> where = new ArrayList<Integer>();

		conn_image.open();
		// Scopes the query to this activity's process id (the id field) and to the given step.
		String condition = "process_id = '" + this.id + "' AND step = '" + step
				+ "'";
		Cursor c_image = conn_image.fetchAll(new String[] { "id", "scaled" },
				condition, null);
		if (c_image.moveToFirst()) {
			do {
				Integer image_id_save = c_image.getInt(c_image
						.getColumnIndex("id"));
				Integer image_scaled = c_image.getInt(c_image
						.getColumnIndex("scaled"));

				where.add(image_id_save);
				where.add(image_scaled);
			} while (c_image.moveToNext());
		}
		c_image.close();
		conn_image.close();
		return where;
	}

	/**
	 * ##################FUNCIONES################## function scaleBitmap
	 * realiza el escalado de la imagen capturada por el dispositivo params:
	 * tmpImgview - Contenedor de la imagen tmpfile - File fase del proceso -
	 * Integer en String
	 */

	@SuppressWarnings("deprecation")
	private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile, String step) {
		Boolean result;
		try {

			List<Integer> countedScaled = countPicture(step);
			// Only the first stored row is checked: index 0 is its id and index 1 is its scaled
			// flag. With no rows for this step, get(1) throws, and the catch below returns false.
			if (countedScaled.get(1) == 0) {
				// The flag is written before any decoding, so later calls take the display-only
				// branch. It stays at 1 even if a step below throws.
				ContentValues valuesScaledImage = new ContentValues();
				valuesScaledImage.put("scaled", countedScaled.get(1) + 1);
				conn_image.open();
				conn_image.update(valuesScaledImage,
						countedScaled.get(0).toString());
				conn_image.close();

				String path = tmpfile.getPath();
				BitmapFactory.Options bopt = new BitmapFactory.Options();
				// Bounds-only pass: this fills outWidth/outHeight without allocating pixels. It
				// must be switched back to false before the real decode, or no bitmap is returned.
				bopt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, bopt);

				double tmpscale;
				int desiredH, desiredW;
				float photoW = bopt.outWidth, photoH = bopt.outHeight;

				// tamaño fijo segun la orientacion de la foto
				if (photoH > photoW) {
					tmpscale = photoH / 1664.0;
					desiredH = 1664;
					desiredW = 1248;
				} else {
					tmpscale = photoW / 1664.0;
					desiredH = 1248;
					desiredW = 1664;
				}

				// Flooring keeps inSampleSize at or below the true ratio, so the decode is never
				// smaller than the target. For example, a 4160x3120 photo gives 4160/1664 = 2.5,
				// floored to 2. It decodes at 2080x1560 and is then resized to 1664x1248. A photo
				// narrower than 1664 gives 0, which BitmapFactory treats as 1. Non-powers of two
				// are rounded down, so 3 acts as 2.
				tmpscale = Math.floor(tmpscale);
				int scaleFactor = (int) tmpscale;

				bopt.inJustDecodeBounds = false;
				bopt.inSampleSize = scaleFactor;

				Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
				Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW,
						desiredH, true);
				// Overwrites the captured file in place at JPEG quality 85, so the original
				// resolution is not kept on disk.
				FileOutputStream out = new FileOutputStream(path);
				scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
				tmpImgview.setImageBitmap(scaled);
				result = true;
			} else {
				Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile
						.getAbsolutePath());
				tmpImgview.setImageBitmap(myBitmap);
				result = true;
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	/**
	 * ##################FUNCIONES################## function
	 * add_image_to_model almacena la informacion sobre la imagen tomada por el
	 * usuario, borrando antes el registro previo de la misma ruta en el
	 * proceso. params: path - Ruta de la imagen, step - Integer en String
	 */

	public void add_image_to_model(String path, String step) {
		
		GPSTracker gps = new GPSTracker(this);
		// Stays 0 when no location is available, so a gpstime of 0 means no fix at capture.
		double gpstime = 0;
		if (gps.canGetLocation()) {
			gpstime = gps.getTime();
		}
		String dateTimePicture = DateFormat.format("yyyy-MM-dd hh:mm:ss",
				new Date().getTime()).toString();
		
		conn_image.open();
		// The earlier row for the same process and path is removed first, so retaking a photo
		// leaves one row per path.
		conn_image.deleteByCondition("process_id='" + id + "' AND path='" + path + "'");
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
	 * Returns the number of stored images for the process as text, for example "3".
	 */
	public String take_image_by_process(String id) {
		conn_image.open();
		Integer counted = conn_image.count("process_id = " + id);
		conn_image.close();
		return counted.toString();
	}

	public void take_request_id(String id) {
	}

	@SuppressWarnings("deprecation")
	private String getIdmessenger() {
		// Returned unchanged when the messenger table is empty. Only the first row is used.
		String tmpmsnid = "0";

		msn.open();
		Cursor c = msn.fetchAll(new String[] { "messengerid" }, null, null);

		// The cursor and model are closed on both branches before returning.
		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
			msn.close();
			c.close();

		} else {
			msn.close();
			c.close();

		}
		return tmpmsnid;
	}

	// ###################################################################################
	// ADICION DE FACTURA #########################

	/**
	 * getPrinterInstance() Obtiene el objeto que controla la impresora
	 */
	private static BixolonPrinter bxlPrinter;

	/**
	 * The printer is held in a static field, so every instance of this activity sees the same
	 * object.
	 */
	public static BixolonPrinter getPrinterInstance() {
		return bxlPrinter;
	}

	/*
	 * @Method create_number_invoice Genera los datos de la factura para realizar
	 * la posterior impresión de la misma.
	 * 
	 * @Params $id = id de la guía a la que se asigna la factura $tag_id = id de
	 * la guía $request_id = id del request
	 */
	private Map<String, String> create_number_invoice(String id, String tag_id,
			String request_id) {

		String ir_id = null, resolution_number = null, resolution_date_ini = null, resolution_date_end = null, economic_activity = null, end = null, number_actual = null, regimen = null, prefix = null;
		Cursor c_invoice_resolution;
		invoice_resolution.open();
		c_invoice_resolution = invoice_resolution
				.fetchAll(
						new String[] {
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
								"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name" },
						null, null);
		// Only the first resolution row is read. With no row, number_actual stays null and
		// parseInt below throws NumberFormatException.
		if (c_invoice_resolution.moveToFirst()) {
			ir_id = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("id"));
			resolution_number = c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("resolution_number"));
			resolution_date_ini = c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("resolution_date_ini"));
			resolution_date_end = c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("resolution_date_end"));
			economic_activity = c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("economic_activity"));
			prefix = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("prefix"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("initial"));
			end = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("end"));
			number_actual = c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("number_actual"));
			regimen = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("regimen"));
		}
		c_invoice_resolution.close();
		invoice_resolution.close();

		int nmore = 0;
		// A new number is taken only while number_actual is below end. For example, actual 120
		// with end 500 yields 121, written to both the resolution and the tag. At actual 500 the
		// invoice stays 0 and nothing is updated.
		if (Integer.parseInt(number_actual) < Integer.parseInt(end)) {
			nmore = sumindex(Integer.parseInt(number_actual) + 1, ir_id, id);
		}

		String data_resolution_invoice = "Resoluci\u00f3n No. "
				+ resolution_number
				+ " Fecha del "
				+ resolution_date_ini
				+ " al "
				+ resolution_date_end
				+ " Actividad econ\u00f3mica: "
				+ economic_activity
				+ " R\u00e9gimen: "
				+ regimen;

		Map<String, String> data_invoice_resolution = new HashMap<String, String>();

		data_invoice_resolution.put("invoice", nmore + "");
		data_invoice_resolution.put("prefix", prefix);
		data_invoice_resolution.put("name_invoice", "Factura No. ");
		data_invoice_resolution.put("data_resolution_invoice",
				data_resolution_invoice);
		return data_invoice_resolution;
	}
	
	
	/**
	 * Builds the same resolution header as create_number_invoice, but reuses the given invoice
	 * number. It never advances number_actual or writes to the tag.
	 */
	private Map<String, String> get_number_invoice(String id, String tag_id, String request_id, String invoice) {

		String  resolution_number = null, resolution_date_ini = null, resolution_date_end = null, economic_activity = null, regimen = null, prefix = null;
		Cursor c_invoice_resolution;
		invoice_resolution.open();
		c_invoice_resolution = invoice_resolution.fetchAll(new String[] {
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
				"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name" },
				null, null);
		if (c_invoice_resolution.moveToFirst()) {
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("id"));
			resolution_number = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_number"));
			resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_date_ini"));
			resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_date_end"));
			economic_activity = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("economic_activity"));
			prefix = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("prefix"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("initial"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("end"));
			c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("number_actual"));
			regimen = c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("regimen"));
		}
		c_invoice_resolution.close();
		invoice_resolution.close();

		String data_resolution_invoice = "Resoluci\u00f3n No. "
				+ resolution_number
				+ " Fecha del "
				+ resolution_date_ini
				+ " al "
				+ resolution_date_end
				+ " Actividad econ\u00f3mica: "
				+ economic_activity
				+ " R\u00e9gimen: "
				+ regimen;

		Map<String, String> data_invoice_resolution = new HashMap<String, String>();

		data_invoice_resolution.put("invoice", invoice);
		data_invoice_resolution.put("prefix", prefix); 
		data_invoice_resolution.put("name_invoice", "Factura No. ");
		data_invoice_resolution.put("data_resolution_invoice",
				data_resolution_invoice);
		return data_invoice_resolution;
	}

	/*
	 * @Method get_number_invoice_corporative_client Genera los datos de la guía
	 * para cliente corporativo para su posterior impresión y deja la factura
	 * de la guía en 0.
	 * 
	 * @Params $id = id de la guía a actualizar $tag_id = id de la guía
	 * $request_id = id del request
	 */
	private Map<String, String> get_number_invoice_corporative_client(
			String id, String tag_id, String request_id, String invoice) {

		Cursor c_invoice_resolution;
		invoice_resolution.open();
		c_invoice_resolution = invoice_resolution
				.fetchAll(
						new String[] {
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
								"(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name" },
						null, null);
		if (c_invoice_resolution.moveToFirst()) {
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("id"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_number"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_date_ini"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("resolution_date_end"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("economic_activity"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("prefix"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("initial"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("end"));
			c_invoice_resolution
					.getString(c_invoice_resolution
							.getColumnIndex("number_actual"));
			c_invoice_resolution.getString(c_invoice_resolution
					.getColumnIndex("regimen"));
		}
		c_invoice_resolution.close();
		invoice_resolution.close();

		// The tag's invoice is reset to 0 before printing. The printed number is the tag id, with
		// "* " as prefix.
		ContentValues values = new ContentValues();
		values.put("invoice", 0);
		tag.open();
		tag.update(values, id);
		tag.close();

		// For example, tag 55, request 9 and invoice 3 give "Guia: 55 Orden: 9 *3".
		String data_resolution_invoice = "Guia: " + tag_id + " Orden: "
				+ request_id + " *" + invoice;

		Map<String, String> data_invoice_resolution = new HashMap<String, String>();

		data_invoice_resolution.put("invoice", tag_id);
		data_invoice_resolution.put("prefix", "* ");
		data_invoice_resolution.put("name_invoice", "Guia No. ");
		data_invoice_resolution.put("data_resolution_invoice",
				data_resolution_invoice);
		return data_invoice_resolution;
	}

	/**
	 * Actualiza el número actual de la resolución y lo asigna a la guía.
	 * 
	 * @param number
	 *            - nuevo número actual
	 * @param id
	 *            - id de la resolución
	 * @param id_tag
	 *            - id de la guía
	 * @return el número asignado, o -1 si falla
	 */
	@SuppressWarnings("deprecation")
	private int sumindex(int number, String id, String id_tag) {
		ContentValues values = new ContentValues();
		values.put("number_actual", number);
		try {
			// The resolution counter is written before the tag, so the tag always receives a
			// number already recorded as used. Only ActivityNotFoundException is caught here; any
			// other exception propagates to the caller.
			invoice_resolution.open();
			invoice_resolution.update(values, id);
			invoice_resolution.close();
			addinvoicetag(number, id_tag);
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion del remitente " + ex);
			number = -1;
		}
		return number;
	}

	/**
	 * Asigna el número de factura a la guía.
	 * 
	 * @return boolean
	 * 
	 */
	@SuppressWarnings("deprecation")
	private boolean addinvoicetag(int number, String id) {
		ContentValues values = new ContentValues();
		values.put("invoice", number);
		try {
			tag.open();
			tag.update(values, id);
			tag.close();
			System.out.println("Id de tag: " + id);
		} catch (ActivityNotFoundException ex) {
			showAlertmsn("No se creo la informacion de la factura " + ex);
			return false;
		}
		return true;
	}

	/*
	 * Obtiene el id de la dependencia del mensajero
	 * 
	 * @params Ninguno
	 */
	@SuppressWarnings("deprecation")
	private String getDependenceId() {
		// A separate model instance from the msn field, opened and closed within this call.
		MessengerModel msn = new MessengerModel(this);
		// "0" is returned when no messenger row exists.
		String tmpmsnid = "0";

		msn.open();
		Cursor c = msn.fetchAll(new String[] { "dependenceid" }, null, null);

		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("dependenceid"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}

	/**
	 * Stores the given value as tag_number_actual as is. Any increment is up to the caller.
	 */
	private void plusTag(int _tag_id_actual, String id) { 
		ContentValues values_plus_tag = new ContentValues();
		values_plus_tag.put("tag_number_actual", _tag_id_actual);
		invoice_resolution.open();
		invoice_resolution.update(values_plus_tag, id);
		invoice_resolution.close();
	}

	private class MyLocationListener implements LocationListener {

		@Override
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location loc) {
			// solo precision entre 0 y 50 metros
			if (loc.getAccuracy() <= 50f && loc.getAccuracy() > 0f) {
				try {
					ContentValues values = new ContentValues();
					values.put("gpslatitude", loc.getLatitude());
					values.put("gpslongitude", loc.getLongitude());
					values.put("gpsaccuracy", loc.getAccuracy());
					values.put("gpstime", loc.getTime());
					values.put("gpsaltitude", loc.getAltitude());
				} catch (Exception e) {

				}
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			// No necesario
		}

		@Override
		public void onProviderEnabled(String provider) {
			// No necesario
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	}
}
