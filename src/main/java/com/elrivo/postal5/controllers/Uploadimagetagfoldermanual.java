/*
 * Shows the messenger a screen that counts the guide images left in the fivepostal_tag folder on
 * external storage and uploads them on demand. onCreate registers a location listener and makes
 * sure the folder exists. It then checks the remote service through validateconntoapi and builds
 * an explanatory text, an upload button and a table of the file names that split into exactly
 * three underscore-separated parts. Pressing the button checks the service again, reads the
 * messenger id from the local MessengerModel store and calls insertImage. insertImage re-encodes
 * each matching file as JPEG, sends it inside an INSERT statement and deletes the file once that
 * insert reports success. The static controller reference and the activity_is_create flag are set
 * in onCreate, and onDestroy clears the flag and the location listener.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.config.MysqlConnect;
import com.elrivo.postal5.libs.HexUtilityes;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.processModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class Uploadimagetagfoldermanual extends Activity {
	/**
	 * Points at the most recently created instance; it is assigned in onCreate before
	 * super.onCreate and is not cleared in this class.
	 */
	public static Activity UploadimagetagfoldermanualController = null;
	/**
	 * Set to true only when the layout is actually built, which needs mounted storage and a usable
	 * folder; onDestroy resets it to false.
	 */
	static boolean activity_is_create = false;
	/**
	 * Static, so it keeps the folder path (with a trailing slash) from the last instance that
	 * confirmed or created the folder.
	 */
	private static String rootpath = "";
	private LocationListener MyLocationListener;
	protected LocationManager locationManager;
	/**
	 * Used only by getIdmessenger; the other getters create their own MessengerModel instance.
	 */
	MessengerModel msn = new MessengerModel(this);
	processModel process = new processModel(this);
	/**
	 * sdcard and success must both end up true, otherwise onCreate returns without calling
	 * setContentView and the activity shows no layout.
	 */
	boolean sdcard = false;
	boolean success = false;

	/**
	 * Both values are passed to requestLocationUpdates: an update at most every 1000 ms and at
	 * least 1 metre of movement.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // IN Meters
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // IN Milliseconds

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Quito el listener por que ya no lo necesito
		removeListeners();
		if (activity_is_create) { activity_is_create = false;}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		UploadimagetagfoldermanualController = this;
		super.onCreate(savedInstanceState);

		GPSTracker gps = new GPSTracker(Uploadimagetagfoldermanual.this);
		// check if GPS enabled
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}

		// Obtenemos una referencia al LocationManager
		locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		// Obtenemos el listener de Tracker
		MyLocationListener = new MyLocationListener();
		// Nos registramos para recibir actualizaciones de la posición

		if (locationManager .isProviderEnabled( LocationManager.NETWORK_PROVIDER ) ){
			// The network provider is preferred; GPS is used only when network is disabled, and if
			// neither is enabled no updates are registered at all.
			locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener); // network service   
		}else {
			if (locationManager .isProviderEnabled( LocationManager.GPS_PROVIDER ) ){
				locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener); // gps 
			} 
		}

		/* Validamos la creación del directorio(folder) dónde se encuentran las imágenes. */
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard=true;
			File folder=new File(Environment.getExternalStorageDirectory() + "/fivepostal_tag");
			if(folder.exists()){
				success=true;
			}else{
				// mkdir creates only the last path segment; if it fails, success stays false and
				// the screen is left blank.
				success=folder.mkdir();  
			}
			if(success){
				rootpath= folder.toString()+"/";
			}
		}

		if(sdcard && success){

			// Create activity is true
			activity_is_create = true;
			setContentView(R.layout.layout_24);

			// optional
			getActionBar().setDisplayHomeAsUpEnabled(true);

			String dot = getResources().getString(R.string.dot); 

			final LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);

			// The connection check runs before any view is added, so without a connection only the
			// error text and alert appear and no button is created.
			if(validateconntoapi()){

				// inicio nombre de mensajero
				final String nameMessenger = getNamemessenger();

				TextView titleProcess = new TextView(Uploadimagetagfoldermanual.this);
				titleProcess.setText("Si desea subir las imágenes de GUIAS que se han procesado por parte de "+nameMessenger+", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube las imágenes que se encuentran en el folder "+Environment.getExternalStorageDirectory()+"/fivepostal_tag y no están en base de datos \n"); 
				titleProcess.setTextAppearance(Uploadimagetagfoldermanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);


				Integer counted_images_tag_folder_tag = 0;

				// Listado path tag

				File[] list = new File(Environment.getExternalStorageDirectory()+"/fivepostal_tag").listFiles();

				// A file counts only when its name splits on "_" into exactly three parts, for
				// example "A12_77_3.jpg" gives request "A12", account "77" and step "3"; a name
				// like "A_B_C_D.jpg" gives four parts and is skipped, and the extension itself is
				// not checked.
				for (File f : list) {
					String nameImage = f.getName();
					String pathFolderImage = f.getAbsolutePath();
					String[] arraynameImage = nameImage.split("_");
					if(arraynameImage.length == 3) {

						String request_id = arraynameImage[0]; // Code guide
						String account = arraynameImage[1]; // Account guide
						// split takes a regular expression, so the dot in ".jpg" matches any
						// character.
						String step = arraynameImage[2].split(".jpg")[0]; //Step guide

						counted_images_tag_folder_tag++;

					}
				}

				// A final copy is needed so the click listener can read the count; it is fixed at
				// creation time, while insertImage rescans the folder at click time.
				final Integer count_images =  counted_images_tag_folder_tag;

				Button btnsendform = new Button(Uploadimagetagfoldermanual.this);

				btnsendform.setText("Subir "+counted_images_tag_folder_tag+" imágenes de GUIAS encontradas en folder");
				btnsendform.setTextSize(20);
				btnsendform.setTextColor(Color.parseColor("#ffffff"));
				btnsendform.setBackgroundColor(Color.parseColor("#8E44AD"));
				btnsendform.setClickable(true);
				btnsendform.setFocusable(true);
				btnsendform.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				DetailProcess.addView(btnsendform);

				btnsendform.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (validateconntoapi()) {

							// The guard uses the creation-time count, so files added to the folder
							// after the screen opened are only uploaded if at least one matching
							// file was present when the screen opened.
							if(count_images > 0) {

								try {

									String tmpidmsn = getIdmessenger();

									Integer imagesend = insertImage(tmpidmsn);

									// The reported number is insertImage's count, which also
									// includes files whose insert did not succeed.
									showAlertmsn("Se realiza proceso de transmisión de "+imagesend+" imágene(s)");

								} catch (Exception e) {
									System.out.println("Existio un error enviando form "+e);
									showAlertmsn("Existio un error enviando imágenes "+e);
								}

							}else {

								showAlertmsn("No hay planillas para transmitir");

							}
						}else {
							showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
						}
					}
				});

				if(count_images > 0) {

					// Titulo
					TextView titleTable = new TextView(Uploadimagetagfoldermanual.this);
					titleTable.setText("\nA continuación se listan las imágenes de las guías procesadas almacenadas en folder"); 
					titleTable.setTextAppearance(Uploadimagetagfoldermanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
					titleTable.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(titleTable);

					// Titulo
					TextView list_tag_tv = new TextView(Uploadimagetagfoldermanual.this);
					list_tag_tv.setText("\nLISTADO DE IMAGENES ALMACENADAS "+count_images); 
					list_tag_tv.setTextAppearance(Uploadimagetagfoldermanual.this, android.R.style.TextAppearance_Small);
					list_tag_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(list_tag_tv);


					// Basic tabla setup
					TableLayout tabletag = new TableLayout(this);
					TableRow rowTitletag = new TableRow(this);


					tabletag.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT));
					tabletag.setShrinkAllColumns(true);
					tabletag.setStretchAllColumns(true);

					rowTitletag.setBackgroundColor(Color.parseColor("#8E44AD"));

					TextView titlepathtv = new TextView(Uploadimagetagfoldermanual.this);
					titlepathtv.setTextColor(Color.parseColor("#ffffff"));
					titlepathtv.setText(String.valueOf("Nombre archivo"));

					rowTitletag.addView(titlepathtv);

					tabletag.addView(rowTitletag);

					// Listado path tag

					for (File f : list) {
						String nameImage = f.getName();
						String pathFolderImage = f.getAbsolutePath();
						String[] arraynameImage = nameImage.split("_");
						if(arraynameImage.length == 3) {
							String request_id = arraynameImage[0]; // Code
							String account = arraynameImage[1]; // account
							String step = arraynameImage[2].split(".jpg")[0]; // step
							// Create tag table

							// TEXTVIEW name tag
							TextView tag_id_tv = new TextView(Uploadimagetagfoldermanual.this);
							tag_id_tv.setTextColor(Color.parseColor("#00348c"));
							tag_id_tv.setTextSize(8);
							tag_id_tv.setText(String.valueOf(nameImage));

							TableRow rowtag = new TableRow(this);

							rowtag.setPadding(0, 0, 0, 0);
							rowtag.setBackgroundColor(Color.LTGRAY);

							rowtag.addView(tag_id_tv);

							tabletag.addView(rowtag);
						}
					}
					DetailProcess.addView(tabletag);


					// Separacion
					TextView space_two_tv = new TextView(Uploadimagetagfoldermanual.this);
					space_two_tv.setText("\n");
					space_two_tv.setTextAppearance(Uploadimagetagfoldermanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
					space_two_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space_two_tv);

				}
			}else {
				showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
				TextView titleProcess = new TextView(Uploadimagetagfoldermanual.this);
				titleProcess.setText("No hay conexión, intente mas tarde");
				titleProcess.setTextAppearance(Uploadimagetagfoldermanual.this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor("#c10015"));
				DetailProcess.addView(titleProcess);
			}

			// Tabs
			Resources res = getResources();  // Resource object to get Drawables
			TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
			// setup() must run before addTab because the TabHost is obtained with findViewById
			// rather than through a TabActivity.
			tabs.setup();
	
			// Tab 2
			TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
			spec.setContent(R.id.tab1);
			spec.setIndicator("Pendientes ", res.getDrawable(R.drawable.pass_1));
			tabs.addTab(spec);

		}		
	}

	/**
	 * Rescans the folder and processes every file whose name has three underscore-separated parts.
	 * A file that cannot be decoded is skipped without being counted. Every other matching file is
	 * counted whether or not its insert succeeds, and a file is deleted only after a successful
	 * insert, so failed files stay in the folder for the next press. Returns that count.
	 */
	private Integer insertImage(String tmpidmsn) {

		File file = new File(Environment.getExternalStorageDirectory()+"/fivepostal_tag");
		File[] list = file.listFiles();
		Integer counted_images_folder_tag = 0;
		
		// Listado path en folder
		
		for( File f : list){

			String nameImage = f.getName();
			String pathFolderImage = f.getAbsolutePath();
			String[] arraynameImage = nameImage.split("_");
			if(arraynameImage.length == 3) {
				String request_id = arraynameImage[0];
				String id = arraynameImage[1];
				String s = arraynameImage[2].split(".jpg")[0];

				/* Leemos l informacion de la imagen como bits y procedemos a comprimir  */
				String imagep1 = pathFolderImage;
				File tmp_path_p1 = new File(imagep1);

				if (tmp_path_p1.exists()) {

					// 1.1. Imagen

					// 1.1.1. Imagen convertida en Bitmap
					Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
					// decodeFile returns null for files that are not decodable images; continue
					// skips them before the counter is incremented.
					if (bitmap == null) continue;

					// 1.1.1.1 Obtenemos los bits

					ByteArrayOutputStream stream;
					stream = new ByteArrayOutputStream();
					// The upload carries the bitmap re-encoded at JPEG quality 85, not the
					// original file bytes.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);

					String sblob1 = HexUtilityes.byte2hex(stream.toByteArray());
					Boolean estadoupdateImage = false;

					// The hex text is prefixed with 0x and placed unquoted in the VALUES list, so
					// MySQL reads it as a hex literal for the image column.
					String imageInsert = "0x"+sblob1;

					// 1.1.3 Insertamos la imagen
					String sqlinsertImage = MysqlConnect.compress("INSERT INTO fivepostalmobile_image (id, created_at, _id, user_id, process_id, request_id, account, step, path, gpstime, datetime, scaled, image ) VALUES(" +
							"null, " +
							"NOW(), " +
							"'"+escapeSqlString(id)+"', " +
							""+tmpidmsn+", " +
							"'"+escapeSqlString(request_id)+"', " +
							"'"+escapeSqlString(id)+"', " +
							"'"+escapeSqlString(id)+"', " +
							"0, "  +
							"'"+escapeSqlString(pathFolderImage)+"', " +
							"0, "  +
							"0, "  +
							"0, " +
							""+imageInsert + " " +
							")");

					// Deleting only after a reported success keeps the image on the device
					// whenever the server insert fails.
					if (MysqlConnect.insertImageSql(sqlinsertImage)) { 
						// Borramos
						tmp_path_p1.delete();
					}
				}
				counted_images_folder_tag++;
			}
		}
		return counted_images_folder_tag;
	}

	/**
	 * Backslashes are doubled first so that the backslashes added before quotes are not doubled
	 * again; for example a'b\c becomes a\'b\\c. A null value throws NullPointerException.
	 */
	private static String escapeSqlString(String value) {
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Returns true when the trivial query on the version table yields a non-null rowset. A null
	 * result returns false silently, while an exception shows an alert with its text and also
	 * returns false, so callers that alert on false can show a second dialog.
	 */
	private boolean validateconntoapi(){
		// Validamos si existe conexion
		boolean conntows = false;
		try {
			String sqlConn = "SELECT count(*) FROM version WHERE 1 ";
			String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
			@SuppressWarnings("rawtypes")
			ArrayList arrListProcess = new ArrayList();
			arrListProcess = MysqlConnect.rowsetSql(sqlprocesscodificate);
			if (arrListProcess != null) {
				conntows = true;

			} else {
				conntows = false;
			}
		} catch (Exception e) {
			System.out.println("Without Connection to WS(FiveLogistics)" + e);
			showAlertmsn("" + e);
		}
		return conntows;
	}

	/**
	 * Builds a fresh dialog on every call with a single OK button that only dismisses it; each
	 * call shows a separate dialog.
	 */
	public void showAlertmsn(String message)
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(Uploadimagetagfoldermanual.this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}
 
	/****************** Liberamos Listeners ************************/
	public void removeListeners() {
		if ((locationManager != null) && (MyLocationListener != null)) {
			locationManager.removeUpdates(MyLocationListener);
		}
		if (locationManager != null) {
			locationManager = null;
		}
	}

	/*********************** Localizador **************************/
	private class MyLocationListener implements LocationListener{
		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location location){
			if(location.getAccuracy() <= 50 && location.getAccuracy() > 0){
			}
		}

		@Override
		public void onProviderDisabled(String s){
		}

		@Override
		public void onProviderEnabled(String s){
		}

		@Override
		public void onStatusChanged(String s, int i, Bundle b){
		}
	}

	// GET id messenger
	private String getIdmessenger(){
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String [] {"messengerid"}, null, null);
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
	// GET city messenger
	private String getftcityid(){
		MessengerModel msn = new MessengerModel(this);
		String tmpcityid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String [] {"city_id"}, null, null);
		if (c.moveToFirst()) {
			tmpcityid = c.getString(c.getColumnIndex("city_id"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}
		return tmpcityid;
	}
	// GET Name messenger
	private String getNamemessenger(){
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String [] {"nameuser"}, null, null);
		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}

	/**
	 * Removes rows of the local image table that match all three values; each value is wrapped in
	 * single quotes and joined with AND into the condition passed to deleteByCondition.
	 */
	private void deleteImage(String id, String path, String step){
		imageModel conn_image = new imageModel(this);
		conn_image.open();
		String statement = "id='"+id+"' AND path='"+path+"' AND step = '"+step+"'";
		conn_image.deleteByCondition(statement);
		conn_image.close();
	}

}
