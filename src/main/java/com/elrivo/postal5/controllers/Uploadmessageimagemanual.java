/*
 * Shows the messenger's locally stored report images for guides and uploads them to a remote MySQL
 * service, deleting each local copy once its upload succeeds. onCreate checks external storage and
 * the remote connection, then builds the screen at runtime: an explanatory text, an upload button
 * labelled with the local image count, and a table of the stored rows. The button runs
 * insertImageMessage, which reads the message_image rows, JPEG-encodes each file and sends one
 * INSERT per image through MysqlConnect. The messenger's id and name come from the first row of
 * the local MessengerModel table. onCreate also registers a location listener, which onDestroy
 * removes.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.postal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Uploadmessageimagemanual extends Activity {

	/**
	 * Registered with one location provider in onCreate and unregistered in removeListeners.
	 */
	private LocationListener MyLocationListener;
	protected LocationManager locationManager;
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	boolean sdcard = false;
	boolean success = false;
	/**
	 * Static handle to the most recently created instance, set at the start of onCreate.
	 */
	public static Activity UploadmessageimagemanualController;
	/**
	 * Set only when storage is ready and the layout has been built; onDestroy clears it.
	 */
	static boolean activity_is_create = false;
	/**
	 * Becomes the fivepostal folder path with a trailing slash once that folder exists or is
	 * created; otherwise it keeps its previous value.
	 */
	private static String rootpath = "";
	MessengerModel msn = new MessengerModel(this);
	message_image message_image = new message_image(this);

	public void onResume() {
		super.onResume();
	}

	/**
	 * Stops location updates before the activity goes away, so the listener stops receiving
	 * callbacks for a destroyed screen.
	 */
	public void onDestroy() {
		super.onDestroy();
		removeListeners();
		if (activity_is_create) {
			activity_is_create = false;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Portrait orientation is requested before super.onCreate.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		UploadmessageimagemanualController = this;
		super.onCreate(savedInstanceState);
		final GPSTracker gps = new GPSTracker(this);
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		}
		locationManager = (LocationManager) this
				.getSystemService(LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		// The network provider is preferred. GPS is registered only when the network provider is
		// disabled, so at most one provider feeds the listener, at 1000 ms and 1 m minimums.
		if (locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER,
					MINIMUM_TIME_BETWEEN_UPDATES,
					MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);

		} else {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER,
						MINIMUM_TIME_BETWEEN_UPDATES,
						MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
			}
		}

		String state = Environment.getExternalStorageState();
		// Both flags must end up true for the screen to be built. If storage is not mounted, or
		// the folder is missing and mkdir fails, no content view is set and the rest of onCreate
		// is skipped.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
			// Get app Directory
			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/fivepostal");
			if (folder.exists()) {
				success = true;
			} else {
				success = folder.mkdir();
			}
			if (success) {
				rootpath = folder.toString() + "/";
			}
		}
		if (!(sdcard && success)) {
		} else {
			activity_is_create = true;
			setContentView(R.layout.layout_24);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			final String dot = getResources().getString(R.string.dot);
			LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
			// ---------------------------------------------------
			// list process to send
			if (validateconntoapi()) {
				final String nameMessenger = getNamemessenger();
				TextView titleProcess = new TextView(this);
				titleProcess
						.setText("Si desea subir las imágenes de reportes de guias que se han procesado por parte de "
								+ nameMessenger + ", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube las imágenes de uno o mas reportes a guías\n");
				titleProcess.setTextAppearance(this,
						android.R.style.TextAppearance_DeviceDefault_Small);
				titleProcess.setTextColor(android.graphics.Color
						.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);

				message_image.open();
				// Counted once while the screen is built. The button label and the click handler's
				// "> 0" check both use this fixed value, not a fresh count.
				final Integer counted_message_image = message_image.count(null);
				message_image.close();
				Button btnsendform = new Button(this);
				btnsendform.setText("Subir "+counted_message_image +" imagenes de reporte a guías");
				btnsendform.setTextSize(20);
				btnsendform.setTextColor(android.graphics.Color.parseColor("#ffffff"));
				btnsendform.setBackgroundColor(android.graphics.Color.parseColor("#20c997"));
				btnsendform.setClickable(true);
				btnsendform.setFocusable(true);
				btnsendform.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				DetailProcess.addView(btnsendform);
				btnsendform.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The connection is checked again on each tap, because it may have dropped
						// since the screen was built.
						if (validateconntoapi()) {
							if (counted_message_image > 0) {
								try {
									String tmpidmsn = getIdmessenger();
									String cityid = getftcityid();
									// Returns true only when no attempted image failed, so a
									// partial upload shows the "not all images" alert. Any
									// exception thrown along the way is shown in an alert instead.
									if (insertImageMessage(tmpidmsn, cityid)) {
										showAlertmsn("Se realiza proceso de transmisión");
									} else {
										showAlertmsn("No se pudieron transmitir todas las imágenes, intente mas tarde");
									}
								} catch (Exception e) {
									System.out.println("Existio un error enviando form "+e);
									showAlertmsn("Existio un error enviando form "+e);
								}
							} else {
								showAlertmsn("No hay datos para transmitir");
							}

						} else {
							showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
						}
					}
				});
				if (counted_message_image > 0) {
					// ---------------------------------------------------
					// title line table
					TextView titleTable = new TextView(this);
					titleTable
							.setText("\nA continuación se listan las imágenes de los reportes de las guías procesadas relacionadas en BD");
					titleTable
							.setTextAppearance(
									this,
									android.R.style.TextAppearance_DeviceDefault_Small);
					titleTable.setTextColor(android.graphics.Color
							.parseColor("#00348c"));
					DetailProcess.addView(titleTable);
					// populate data
					TextView list_tag_tv = new TextView(this);
					list_tag_tv.setText("\nLISTADO DE IMAGENES GUARDADAS "+counted_message_image);
					list_tag_tv.setTextAppearance(this,android.R.style.TextAppearance_Small);
					list_tag_tv.setTextColor(android.graphics.Color.parseColor("#00348c"));
					DetailProcess.addView(list_tag_tv);
					
					TableLayout tabletag = new TableLayout(this);
					TableRow rowTitletag = new TableRow(this);
					
					//Parameters layout
					int Width = ViewGroup.LayoutParams.MATCH_PARENT;
					tabletag.setLayoutParams(new TableLayout.LayoutParams(
							Width, ViewGroup.LayoutParams.MATCH_PARENT));
					tabletag.setShrinkAllColumns(true);
					tabletag.setStretchAllColumns(true);
					rowTitletag.setBackgroundColor(android.graphics.Color.parseColor("#20c997"));
					TextView titleidtv = new TextView(this);
					titleidtv.setTextColor(android.graphics.Color.parseColor("#ffffff"));
					titleidtv.setText(String.valueOf("Id"));
					
					TextView titletagtv = new TextView(this);
					titletagtv.setTextColor(android.graphics.Color.parseColor("#ffffff"));
					titletagtv.setText(String.valueOf("Guia"));
				
					TextView titlepathtv = new TextView(this);
					titlepathtv.setTextColor(android.graphics.Color.parseColor("#ffffff"));
					titlepathtv.setText(String.valueOf("path"));

					TextView titlefiletv = new TextView(this);
					titlefiletv.setTextColor(android.graphics.Color.parseColor("#ffffff"));
					titlefiletv.setText(String.valueOf("file"));
					
					rowTitletag.addView(titleidtv);
					rowTitletag.addView(titletagtv);
					rowTitletag.addView(titlepathtv);
					rowTitletag.addView(titlefiletv);
					tabletag.addView(rowTitletag);
					
					message_image.open();
					Cursor c_image = message_image.fetchAll(new String[] {"id","process_id","step","path","request_id","account"}, null,null);
					if (c_image.moveToFirst()) {
				  	    do {				    	    	    	
				    	    String id  = c_image.getString(c_image.getColumnIndex("id"));
				    	    String process_id  = c_image.getString(c_image.getColumnIndex("process_id"));
				    	    String step = c_image.getString(c_image.getColumnIndex("step"));	
				    	    String path = c_image.getString(c_image.getColumnIndex("path"));
				    	    String request_id = c_image.getString(c_image.getColumnIndex("request_id"));
				    	    String account = c_image.getString(c_image.getColumnIndex("account"));
				    	    
				    	    
				    	    // A row whose file no longer exists is still listed in this pass,
				    	    // marked **NO**. deleteImage removes that row from the database while
				    	    // this cursor is still open, so it is gone the next time the screen is
				    	    // built.
				    	    File file_image = new File(path);
				    	    String existfile;
				    	    if(file_image.exists()){
				    	    	existfile = "SI";
				    	    }else{
				    	    	existfile = "**NO**";
				    	    	deleteImage(id, path, step);
				    	    }
				    	    
				    	   TableRow rowtag = new TableRow(this);
				    	                  
				    	   rowtag.setPadding(0, 0, 0, 0);				    	  
				           rowtag.setBackgroundColor(Color.LTGRAY);            
				           
				         
				    	   TextView idtv = new TextView(this);
				    	   idtv.setTextColor(android.graphics.Color.parseColor("#00348c"));
				    	   idtv.setTextSize(8);
				    	   idtv.setText(String.valueOf(id));

				    	   TextView tag_id_tv = new TextView(this);
				    	   tag_id_tv.setTextColor(android.graphics.Color.parseColor("#00348c"));
				    	   tag_id_tv.setTextSize(8);
				    	   tag_id_tv.setText(String.valueOf(account));

				    				    	   
				    	   TextView pathtv = new TextView(this);
				    	   pathtv.setTextColor(android.graphics.Color.parseColor("#00348c"));
				    	   pathtv.setTextSize(8);
				    	   pathtv.setText(String.valueOf(path));
				    	   
				    	   TextView existfiletv = new TextView(this);
				    	   existfiletv.setTextColor(android.graphics.Color.parseColor("#00348c"));
				    	   existfiletv.setTextSize(8);
				    	   existfiletv.setText(String.valueOf(existfile));
				    	   
				    	   rowtag.addView(idtv);
				    	   rowtag.addView(tag_id_tv);
				    	   rowtag.addView(pathtv);
				    	   rowtag.addView(existfiletv);
				    	   tabletag.addView(rowtag);



				  	    } while (c_image.moveToNext());
				     }			
					c_image.close();
					message_image.close();
					DetailProcess.addView(tabletag);
					
					
					
					TextView space_two_tv = new TextView(this);
					space_two_tv.setText("\n");
					space_two_tv.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
					space_two_tv.setTextColor(android.graphics.Color.parseColor("#00348c"));
					DetailProcess.addView(space_two_tv);
				}				
			} else {
				showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
				TextView titleProcess = new TextView(this);
				titleProcess.setText("No hay conexión, intente mas tarde");
				titleProcess
						.setTextAppearance(
								this,
								android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(android.graphics.Color
						.parseColor("#c10015"));
				DetailProcess.addView(titleProcess);
			}// end of validate connection

			// The tab host is set up in both branches, so the single "Pendientes" tab holds either
			// the upload controls or the no-connection message.
			Resources res = getResources();
			TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);

			tabs.setup();

			TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
			spec.setContent(R.id.tab1);
			spec.setIndicator("Pendientes ",
					res.getDrawable(R.drawable.pass_1));
			tabs.addTab(spec);

			// ---------------------------------------------------

		}// end of create directory
	}// end of on create

		
	
	/**
	 * Reads every message_image row and uploads each image whose file exists while external
	 * storage is mounted. Rows failing either check are skipped without changing the result and
	 * remain stored. A file that BitmapFactory cannot decode sets the result to false and moves to
	 * the next row. Each successful insert deletes both the file and its row; a failed insert
	 * keeps both so a later run can retry. Example: with three rows where one fails to decode, one
	 * inserts and one is rejected, the method returns false and only the second row is removed.
	 */
	private boolean insertImageMessage(String tmpidmsn, String cityid) {	
		message_image message_image = new message_image(this);
		boolean allSent = true;
		message_image.open();
		Cursor c = message_image.fetchAll(new String[] {"id","user_id","process_id","request_id","account", "step","path",
					"gpstime","datetime"}, null,null);
			if (c.moveToFirst()) {
				do {				    	    	    	
		    	    String image_id  = c.getString(c.getColumnIndex("id"));
		    	    String image_user_id = c.getString(c.getColumnIndex("user_id"));
		    	    String image_process_id  = c.getString(c.getColumnIndex("process_id"));
		    	    String image_request_id  = c.getString(c.getColumnIndex("request_id"));
		    	    String image_account = c.getString(c.getColumnIndex("account"));		    	    
		    	    String image_step = c.getString(c.getColumnIndex("step"));		    	    
		    	    String image_path = c.getString(c.getColumnIndex("path"));
		    	    String image_gpstime = c.getString(c.getColumnIndex("gpstime"));		    	    
		    	    String image_datetime = c.getString(c.getColumnIndex("datetime"));
		    	    		    	    
		    	    String state = Environment.getExternalStorageState();
		            if (Environment.MEDIA_MOUNTED.equals(state)) {
		    			File tmp_path_p1 = new File(image_path);
		    			if (tmp_path_p1.exists()) {
		    					Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1
		    							.getAbsolutePath());			
		    					if (bitmap == null) {
		    						allSent = false;
		    						continue;
		    					}
		    					ByteArrayOutputStream stream = new ByteArrayOutputStream();
		    					// Each image is re-encoded as JPEG at quality 85 before transfer,
		    					// whatever format the stored file had.
		    					bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
		    					byte[] bytes = stream.toByteArray();
		    				        		     		     
		      					String sblob1 = HexUtilityes.byte2hex(bytes);
		    			        String compressx1Hex = sblob1;
		    			        Boolean atf = false;
		    			        // The result of HexUtilityes.byte2hex, prefixed with 0x, is placed
		    			        // unquoted in the image column, unlike the text values around it.
		    			        String imageInsert = "0x" + compressx1Hex;

		    	    			String sqlConn = "";	
		    					// The messenger id fills both user_creator and userid. created_at
		    					// comes from the server's NOW(), not from the device.
		    					sqlConn ="INSERT INTO message_images (id, user_creator, created_at, userid, process_id, postalid, tagid, step, path, gpstime, datetime, image ) " +
		    					"VALUES(null, "+ quoteMysql(tmpidmsn) +", "+"NOW(), "+ quoteMysql(tmpidmsn) + ", " +
		    					quoteMysql(image_process_id) +", "+ quoteMysql(image_request_id) +", "+ quoteMysql(image_account) +", "+
		    					 quoteMysql(image_step) +", "+ quoteMysql(image_path) +", "+ quoteMysql(image_gpstime) +", "+ quoteMysql(image_datetime) +", "+
		    					imageInsert +" "+ ")";

		    					// The statement is passed through MysqlConnect.compress before
		    					// insertImageSql, the same step validateconntoapi uses before its
		    					// query.
		    					String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
		    					
		    					atf = MysqlConnect.insertImageSql(sqlprocesscodificate);
		    					allSent = allSent && atf;
		    					
		    					if(atf){
		    						tmp_path_p1.delete();
		    						message_image.delete(image_id);
		    					}	
			    		}	
		    		}
		    	    
				} while (c.moveToNext());
		}
		c.close();
		message_image.close();
		
		return allSent;
	}

	/**
	 * Wraps a value in single quotes for a MySQL string literal. Backslashes are escaped first, so
	 * the backslashes added by later replacements are not doubled. Example: it's becomes 'it\'s'.
	 * A null value becomes the quoted text 'null', not SQL NULL.
	 */
	private static String quoteMysql(String value) {
		String s = String.valueOf(value);
		return "'" + s.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\0", "\\0").replace("\n", "\\n")
				.replace("\r", "\\r").replace("\u001a", "\\Z") + "'";
	}
	
	/**
	 * Counts stored images whose process_id equals tagid, with the value inserted into the
	 * condition as given.
	 */
	private Integer conted_image_tag(String tagid) {
		message_image image = new message_image(this);
		image.open();
		Integer counted_image;
		counted_image = image.count("process_id = "+ tagid);
		image.close();	
		return counted_image;	
	}	
	
	
	@SuppressWarnings("deprecation")
	private String postal_name(String id) {
		postal postal = new postal(this);
		String postal_name = "";
		postal.open();
		Cursor c = postal.fetchAll(new String[] { "name"}, "id = " + id, null);
		if (c.moveToFirst()) {
		    postal_name = c.getString(c.getColumnIndex("name"));	   			   
			postal.close();
			c.close();
		} else {
			postal.close();
			c.close();
		}
		return postal_name;
	}	
	
	/**
	 * Treats any non-null result from a trivial count query on the version table as a working
	 * connection. An exception shows its text in an alert and leaves the result false.
	 */
	private boolean validateconntoapi() {
		boolean connected = false;
		try {
			String sqlConn = "";
			sqlConn = "SELECT count(*) FROM version WHERE 1 ";
			String sqlprocesscodificate = MysqlConnect.compress(sqlConn);

			List<String[]> keyprofileList = new ArrayList<String[]>();
			keyprofileList = MysqlConnect.rowsetSql(sqlprocesscodificate);
			if (keyprofileList != null) {
				connected = true;
			}

		} catch (Exception e) {
			System.out.println("Without Connection to WS(AcmeCargo)" + e);
			showAlertmsn("" + e);
		}
		return connected;
	}

	/**
	 * Shows a dialog with a single OK button that only dismisses it. The dialog is tied to this
	 * activity.
	 */
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}

	/**
	 * Setting locationManager to null makes a second call do nothing.
	 */
	public void removeListeners() {
		if (locationManager != null && MyLocationListener != null) {
			locationManager.removeUpdates(MyLocationListener);
		}
		if (locationManager != null)
			locationManager = null;
	}

	/**
	 * Callbacks for the provider chosen in onCreate. None of them change the activity's fields.
	 */
	private class MyLocationListener implements LocationListener {
		@SuppressLint("InlinedApi")
		@Override
		public void onLocationChanged(Location location) {
			if (location.getAccuracy() <= 50
					&& location.getAccuracy() > 0) {

			}
		}

		@Override
		public void onProviderDisabled(String s) {
		}

		@Override
		public void onProviderEnabled(String sstr) {

		}

		@Override
		public void onStatusChanged(String s, int i, Bundle b) {
		}
	}

	/**
	 * Returns messengerid from the first messenger row, or "0" when the table is empty. This is
	 * the only one of the three lookups that reuses the msn field rather than a new model.
	 */
	private String getIdmessenger() {
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "messengerid" }, null, null);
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

	/**
	 * Same first-row lookup for city_id, defaulting to "0".
	 */
	private String getftcityid() {
		MessengerModel msn = new MessengerModel(this);
		String tmpcityid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "city_id" }, null, null);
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

	/**
	 * Same first-row lookup for nameuser. It also defaults to "0", so an empty table puts "0" into
	 * the screen's explanatory text.
	 */
	private String getNamemessenger() {
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "nameuser" }, null, null);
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
	 * Deletes only the rows where id, path and step all match. Each value is escaped with
	 * DatabaseUtils.sqlEscapeString, and a null value becomes the quoted text 'null'.
	 */
	private void deleteImage(String id,String path,String step) {
		
		message_image conn_image = new message_image(this);
		conn_image.open();
		conn_image.deleteByCondition("id="+DatabaseUtils.sqlEscapeString(String.valueOf(id))
				+" AND path="+DatabaseUtils.sqlEscapeString(String.valueOf(path))
				+" AND step = "+DatabaseUtils.sqlEscapeString(String.valueOf(step)));
		conn_image.close();

	}


}// end of class
