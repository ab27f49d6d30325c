/*
 * An Activity screen that uploads locally stored process-detail records to a remote database. When
 * external storage is mounted and a working folder exists or can be created, it probes the remote
 * service, then shows the record count, an upload button and a table of the records with their ids
 * resolved to names. The button re-probes the service, reads the messenger id from the local
 * messenger table and calls setProcess. setProcess turns each local row into an INSERT statement,
 * sends it compressed through MysqlConnect and deletes the local row when the send reports
 * success. Location updates are registered in onCreate and removed in onDestroy through
 * removeListeners, and the static fields are shared by every instance.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_process_detail;
import com.elrivo.postal5.models.image_tag;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Uploadhseqattributesmanual extends Activity {
	/**
	 * Static, so the value outlives a single instance. onCreate sets it to the folder path plus a
	 * trailing slash when the folder exists or mkdir succeeds, and otherwise leaves it unchanged.
	 */
	private static String rootpath = "";
	/**
	 * Set true once onCreate has built the layout and reset in onDestroy. Because it is static, it
	 * reflects the last instance that was created or destroyed rather than any particular one.
	 */
	static boolean activity_is_create = false;
	/**
	 * Static handle to the most recently created instance, assigned before super.onCreate so code
	 * elsewhere can reach this screen.
	 */
	public static Activity UploadhseqmanualController;
	/**
	 * sdcard and success must both be true for onCreate to build any layout; if either stays
	 * false, the activity shows no content.
	 */
	boolean sdcard = false;
	boolean success = false;
	/**
	 * Built with this during construction; getIdmessenger uses this field, while getftcityid and
	 * getNamemessenger each create their own model instance.
	 */
	MessengerModel msn = new MessengerModel(this);
	com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(this);
	
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; //mtrs para saber actualizar cambios de ubicación
	/**
	 * Minimum interval in milliseconds passed to requestLocationUpdates, so updates arrive at most
	 * about once per second.
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	protected LocationManager locationManager;
	private LocationListener MyLocationListener;
	
	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops location delivery so the listener does not keep receiving fixes after the screen
		// is gone.
		removeListeners();
		if (activity_is_create == true) {
			activity_is_create = false;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// Locking to portrait before super.onCreate means rotating the device does not recreate
		// the activity, which would repeat the network probe and rebuild the table.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		UploadhseqmanualController = this;
		super.onCreate(savedInstanceState);
		// If the tracker reports that no location source is available, its settings alert is
		// shown, but the rest of onCreate runs either way.
		GPSTracker gps = new GPSTracker(Uploadhseqattributesmanual.this);
		if(!gps.canGetLocation()){
			gps.showSettingsAlert();
		}
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		// The network provider is preferred and GPS is used only when the network provider is
		// disabled. If neither is enabled, nothing is registered, although the listener object has
		// still been created.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 
					MINIMUM_TIME_BETWEEN_UPDATES,
					MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 
					MINIMUM_TIME_BETWEEN_UPDATES,
					MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}
		// When the state is anything other than MEDIA_MOUNTED, sdcard stays false and no layout is
		// built.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
			File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");
			if (folder.exists()) {
				success = true;
			} else {
				 // mkdir creates only the last path level and returns false on failure, which
				 // leaves success false.
				 success = folder.mkdir();
			}
			if (success) {
				rootpath = folder.toString() + "/";
			} 
		} 
		if (sdcard== true && success == true) {
			activity_is_create = true;
			setContentView(R.layout.layout_24);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			this.getResources().getString(R.string.dot);
			LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
			// The result of the probe decides which of two contents goes into DetailProcess: the
			// upload button and table, or a red no-connection message.
			if(this.validateconntoapi()){
				// Returns "0" when the messenger table is empty, so the sentence then shows "0" in
				// place of a name.
				String nameMessenger= this.getNamemessenger();
				TextView titleProcess = new TextView(this);
				
				titleProcess.setText("Si desea subir las ATRIBUTOS PESV que se han procesado por parte de "+nameMessenger+", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube los datos e imágenes de una o mas OPERACIONES  PESV\n");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small );
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);
				
				hseq_process_detail hseq_process_detail = new hseq_process_detail (this);
				hseq_process_detail.open();
				// Counted once with a null filter and kept final so the click listener can read
				// it. The button label and the listener's greater-than-zero check keep this value
				// after uploads delete rows, until the activity is created again.
				final Integer counted_hseq_process_detail = hseq_process_detail.count(null);
				hseq_process_detail.close();

				final Button btnsendform = new Button(this);
				btnsendform.setText("Subir "+counted_hseq_process_detail + " ATRIBUTOS PESV");
				btnsendform.setTextSize(20);
				btnsendform.setTextColor(Color.parseColor("#ffffff"));
				btnsendform.setBackgroundColor(Color.parseColor("#e36159"));
				btnsendform.setClickable(true);
				btnsendform.setFocusable(true);
				btnsendform.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				DetailProcess.addView(btnsendform);
				btnsendform.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The connection is probed again at click time because it may have dropped
						// since onCreate.
						if (Uploadhseqattributesmanual.this.validateconntoapi()) {
							if (counted_hseq_process_detail > 0) {
								try {
									// Read fresh at each click; the value is "0" if the messenger
									// table has no rows.
									String tmpidmsn = getIdmessenger();
									setProcess(tmpidmsn);
									// The confirmation appears whenever setProcess returns without
									// throwing. Rows whose remote insert returned false stay in
									// the local table and are not reported separately.
									Uploadhseqattributesmanual.this
											.showAlertmsn("Se realiza proceso de transmisión");
								} catch (Exception e) {
									// setProcess wraps any failure that happens while reading or
									// sending in a RuntimeException; it is caught here, printed,
									// and its text is shown to the user.
									System.out
											.println("Existio un error enviando form "+e);
									Uploadhseqattributesmanual.this
											.showAlertmsn("Existio un error enviando form "+e);
								}
							} else {
								Uploadhseqattributesmanual.this
										.showAlertmsn("No hay datos para transmitir");
							}
						} else {
							Uploadhseqattributesmanual.this
									.showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
						}
					}
				});				
				// The listing is built only when the earlier count is positive; otherwise the
				// screen holds just the title and the button.
				if(counted_hseq_process_detail > 0){
					// Listado de atributos PESV procesados
					TextView titleTable = new TextView(this);
					titleTable.setText("\nA continuación se listan los ATRIBUTOS PESV procesados");
					titleTable.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small );
					titleTable.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(titleTable);
					
					TextView list_tag_tv = new TextView(this);
					list_tag_tv.setText("\nLISTADO DE ATRIBUTOS PESV " + counted_hseq_process_detail);				
					list_tag_tv.setTextAppearance(this, android.R.style.TextAppearance_Small);
					list_tag_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(list_tag_tv);
					
					TableLayout tabletag = new TableLayout(this);
					TableRow rowTitletag = new TableRow(this);
					tabletag.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					tabletag.setShrinkAllColumns(true);
					tabletag.setStretchAllColumns(true);
					rowTitletag.setBackgroundColor(Color.parseColor("#e36159"));

					TextView title_id_tv = new TextView(this);
					title_id_tv.setTextColor(Color.parseColor("#ffffff"));
					title_id_tv.setText(String.valueOf("Id"));

					TextView title_vehicle_tv = new TextView(this);
					title_vehicle_tv.setTextColor(Color.parseColor("#ffffff"));
					String vehicle_tv = "Vehiculo";
					title_vehicle_tv.setText(String.valueOf(vehicle_tv));

					TextView title_item_tv = new TextView(this);
					title_item_tv.setTextColor(Color.parseColor("#ffffff"));
					String item_tv = "Item";
					title_item_tv.setText(String.valueOf(item_tv));

					TextView title_sub_item_tv = new TextView(this);
					title_sub_item_tv.setTextColor(Color.parseColor("#ffffff"));
					String sub_item_tv = "Sub item";
					title_sub_item_tv.setText(String.valueOf(sub_item_tv));
					
					TextView title_att_tv = new TextView(this);
					title_att_tv.setTextColor(Color.parseColor("#ffffff"));
					String att_tv = "Atributo";
					title_att_tv.setText(String.valueOf(att_tv));					

					rowTitletag.addView(title_id_tv);
					rowTitletag.addView(title_vehicle_tv);
					rowTitletag.addView(title_item_tv);
					rowTitletag.addView(title_sub_item_tv);
					rowTitletag.addView(title_att_tv);

					tabletag.addView(rowTitletag);
					
					hseq_process_detail.open();
					// Each name column is a subquery keyed by the row's foreign id. If a lookup
					// yields no value, getString returns null and the String.valueOf calls below
					// render it as the text "null".
					Cursor c_hseq_attribute = hseq_process_detail.fetchAll(new String[] {
							"id as id",
							"(SELECT vehicle.plate FROM vehicle WHERE vehicle.id = hseq_process_detail.vehicle_id) as plate",
							"(SELECT hseq_item.name FROM hseq_item WHERE hseq_item.id = hseq_process_detail.hseq_item_id) as item_name",
							"(SELECT hseq_sub_item.name FROM hseq_sub_item WHERE hseq_sub_item.id = hseq_process_detail.hseq_sub_item_id) as sub_item_name",
							"(SELECT hseq_attribute.name FROM hseq_attribute WHERE hseq_attribute.id = hseq_process_detail.hseq_attribute_id) as hseq_attribute_name",
							}, null, null);
					// moveToFirst returns false for an empty cursor, so the loop is skipped and
					// the table keeps only its header row.
					if (c_hseq_attribute.moveToFirst()) {
						do {
							String id = c_hseq_attribute.getString(c_hseq_attribute.getColumnIndex("id"));
							String plate = c_hseq_attribute.getString(c_hseq_attribute.getColumnIndex("plate"));
							String item_name = c_hseq_attribute.getString(c_hseq_attribute.getColumnIndex("item_name"));
							String sub_item_name = c_hseq_attribute.getString(c_hseq_attribute.getColumnIndex("sub_item_name"));
							String hseq_attribute_name = c_hseq_attribute.getString(c_hseq_attribute.getColumnIndex("hseq_attribute_name"));
							// Cells are added in the header's order, so client_name_tv holds the
							// item name, key_primary_tv the sub item name and type_tv the
							// attribute name.
							TableRow rowtag = new TableRow(this);
							rowtag.setPadding(0, 0, 0, 0);
							rowtag.setBackgroundColor(Color.LTGRAY);

							TextView id_tv = new TextView(this);
							id_tv.setTextColor(Color.parseColor("#00348c"));
							id_tv.setTextSize(8);
							id_tv.setText(String.valueOf(id));

							TextView plate_tv = new TextView(this);
							plate_tv.setTextColor(Color.parseColor("#00348c"));
							plate_tv.setTextSize(8);
							plate_tv.setText(String.valueOf(plate));

							TextView client_name_tv = new TextView(this);
							client_name_tv.setTextColor(Color.parseColor("#00348c"));
							client_name_tv.setTextSize(8);
							client_name_tv.setText(String
									.valueOf(item_name));

							TextView key_primary_tv = new TextView(this);
							key_primary_tv.setTextColor(Color.parseColor("#00348c"));
							key_primary_tv.setTextSize(8);
							key_primary_tv.setText(String
									.valueOf(sub_item_name));

							TextView type_tv = new TextView(this);
							type_tv.setTextColor(Color.parseColor("#00348c"));
							type_tv.setTextSize(8);
							type_tv.setText(String.valueOf(hseq_attribute_name));

							rowtag.addView(id_tv);
							rowtag.addView(plate_tv);
							rowtag.addView(client_name_tv);
							rowtag.addView(key_primary_tv);
							rowtag.addView(type_tv);
							tabletag.addView(rowtag);

						} while (c_hseq_attribute.moveToNext());
					}
					// The cursor and model are closed before the table is attached; the table
					// needs no database access once its rows are built.
					c_hseq_attribute.close();
					hseq_process_detail.close();
					
					DetailProcess.addView(tabletag);
					
					TextView space_two_tv = new TextView(this);
					space_two_tv.setText("\n");
					space_two_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small );
					space_two_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space_two_tv);
				}
			}else{				
				// In this branch no button is created, so nothing can be uploaded from this
				// instance; the alert and the red text both explain the missing connection.
				showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
				TextView titleProcess = new TextView(this);
				titleProcess.setText("No hay conexión, intente mas tarde");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor("#c10015"));
				DetailProcess.addView(titleProcess);
			}
			Resources res = getResources(); 

			TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
			// setup() must be called before addTab when the TabHost comes from findViewById rather
			// than from a TabActivity. The single tab shows the R.id.tab1 content from the layout.
			tabs.setup();
			
			TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
			spec.setContent(R.id.tab1);
			spec.setIndicator("Pendientes ",res.getDrawable(R.drawable.pass_1));
			tabs.addTab(spec);			
		}
	}



	/**
	 * Sends every local row in turn and deletes each one whose insert succeeds. An exception stops
	 * the loop at that row: rows already sent have been deleted and the remaining rows stay for
	 * the next attempt. The failure is held until after close() and then rethrown, so the caller
	 * sees the error with the model already closed.
	 */
	private void setProcess(String user_creator) {
		hseq_process_detail hseq_process_detail = new hseq_process_detail (this);
		hseq_process_detail.open();
		Integer counted = hseq_process_detail.count(null);
		System.out.println("FivePostal: "+counted);
		RuntimeException failure = null;
		if(counted > 0){
			Cursor c = null;
			try {
				hseq_process_detail.open();
				c = hseq_process_detail.fetchAll(new String[] {
						"id",
						"user_creator_id",
						"hseq_process_id",
						"vehicle_id",
						"hseq_item_id",
						"hseq_sub_item_id",
						"hseq_attribute_id"
						}, null, null);
				if (c.moveToFirst()) {
					do {
						String _id = c.getString(c.getColumnIndex("id"));
						String user_creator_id = c.getString(c.getColumnIndex("user_creator_id"));
						String hseq_process_id = c.getString(c.getColumnIndex("hseq_process_id"));
						String vehicle_id = c.getString(c.getColumnIndex("vehicle_id"));
						String hseq_item_id = c.getString(c.getColumnIndex("hseq_item_id"));
						String hseq_sub_item_id = c.getString(c.getColumnIndex("hseq_sub_item_id"));
						String hseq_attribute_id = c.getString(c.getColumnIndex("hseq_attribute_id"));

						// Every id is sent as a quoted string value, and created_at comes from the
						// server's NOW() rather than the device clock.
						String sql_insert_hseq_process_detail = 
								"INSERT INTO hseq_process_detail ("
								+ "user_creator_id, "
								+ "created_at, "
								+ "hseq_process_id, "
								+ "vehicle_id, "
								+ "hseq_item_id, "
								+ "hseq_sub_item_id, "
								+ "hseq_attribute_id "
								+ ") VALUES ("
								+ "'"+user_creator_id+"', "
								+ "NOW(), "
								+ "'"+hseq_process_id+"', "
								+ "'"+vehicle_id+"', "
								+ "'"+hseq_item_id+"', "
								+ "'"+hseq_sub_item_id+"', "
								+ "'"+hseq_attribute_id+"' "
								+ ")";
												
						// Example: with three rows where the second insert returns false, rows one
						// and three are deleted and row two stays for a later click, while the
						// button still shows the count taken in onCreate.
						if(MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_insert_hseq_process_detail))){
							/**
							 * Delete detail process
							 */
							hseq_process_detail.delete(_id);
						}

					} while (c.moveToNext());
					c.close();
				} 
			} catch (Exception e) {
				System.out.println("No se realiza proceso de post hseq_process "+e);
				failure = new RuntimeException(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		hseq_process_detail.close();
		// Rethrowing after close means the catch in the click listener receives the original cause
		// wrapped in a RuntimeException.
		if (failure != null) {
			throw failure;
		}
	}

	/**
	 * Works the same way as setProcess but only for rows whose hseq_process_id equals id. It has
	 * no catch, so a send failure propagates to the caller.
	 */
	private void setHseqProcessDetail(String id) {
		hseq_process_detail hseq_process_detail = new hseq_process_detail (this);
		hseq_process_detail.open();
		Cursor c = hseq_process_detail.fetchAll(new String[] {
				"id",
				"user_creator_id",
				"hseq_process_id",
				"vehicle_id",
				"hseq_item_id",
				"hseq_sub_item_id",
				"hseq_attribute_id"
				}, "hseq_process_id = '"+id+"'", null);
		if (c.moveToFirst()) {
			do {
				String _id = c.getString(c.getColumnIndex("id"));
				String user_creator_id = c.getString(c.getColumnIndex("user_creator_id"));
				String hseq_process_id = c.getString(c.getColumnIndex("hseq_process_id"));
				String vehicle_id = c.getString(c.getColumnIndex("vehicle_id"));
				String hseq_item_id = c.getString(c.getColumnIndex("hseq_item_id"));
				String hseq_sub_item_id = c.getString(c.getColumnIndex("hseq_sub_item_id"));
				String hseq_attribute_id = c.getString(c.getColumnIndex("hseq_attribute_id"));

				String sql_insert_hseq_process_detail = 
						"INSERT INTO hseq_process_detail ("
						+ "user_creator_id, "
						+ "created_at, "
						+ "hseq_process_id, "
						+ "vehicle_id, "
						+ "hseq_item_id, "
						+ "hseq_sub_item_id, "
						+ "hseq_attribute_id "
						+ ") VALUES ("
						+ "'"+user_creator_id+"', "
						+ "NOW(), "
						+ "'"+hseq_process_id+"', "
						+ "'"+vehicle_id+"', "
						+ "'"+hseq_item_id+"', "
						+ "'"+hseq_sub_item_id+"', "
						+ "'"+hseq_attribute_id+"' "
						+ ")";
				if(MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_insert_hseq_process_detail))){
					/**
					 * Delete detail process
					 */
					hseq_process_detail.delete(_id);
				}
			} while (c.moveToNext());
			c.close();
		}
		
		hseq_process_detail.close();
		
	}
	
	
	/**
	 * For each image row of the given process, when storage is mounted writable and the file
	 * exists, the image is decoded, re-encoded as JPEG and embedded as a hex literal in an INSERT.
	 * When the insert succeeds, both the file and the local row are deleted. Rows whose file is
	 * missing are skipped and kept.
	 */
	private boolean insertImageHseq(String tmpidmsn, String process_id) {
		boolean state_all = false;
		hseq_image hseq_image = new hseq_image(this);
		hseq_image.open();
		Cursor c = hseq_image.fetchAll(new String[] {
				"id",
				"user_id",
				"process_id",
				"request_id",
				"account",
				"step",
				"path",
				"gpstime",
				"datetime"
				}, "process_id = '"+process_id+"'", null);
		if (c.moveToFirst()) {
			do {
				String image_id = c.getString(c.getColumnIndex("id"));
				String image_user_id = c.getString(c.getColumnIndex("user_id"));
				String image_process_id = c.getString(c.getColumnIndex("process_id"));
				String image_request_id = c.getString(c.getColumnIndex("request_id"));
				String image_account = c.getString(c.getColumnIndex("account"));
				String image_step = c.getString(c.getColumnIndex("step"));
				String image_path = c.getString(c.getColumnIndex("path"));
				String image_gpstime = c.getString(c.getColumnIndex("gpstime"));
				String image_datetime = c.getString(c.getColumnIndex("datetime"));
				
				boolean sdAvailable = false;
				boolean sdWriteable = false;
				//check if external storage is available			
				String state = Environment.getExternalStorageState();
				// A read-only mount sets sdWriteable false, so its images are skipped even though
				// they could be read.
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					// We can read and write the media
					sdAvailable = true;
					sdWriteable = true;
				} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
					// We can only read the media
					sdAvailable = true;
					sdWriteable = false;
				} else {
					// Something else is wrong. It may be one of many other
					// states, but all we need to know is we can neither read
					// nor write
					sdAvailable = false;
					sdWriteable = false;
				}
	
				if (sdAvailable == true && sdWriteable == true) {
					File tmp_path_p1 = new File(image_path);
					if (tmp_path_p1.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1
								.getAbsolutePath());
	
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// Quality 85 re-encodes the picture, so the server receives the
						// recompressed JPEG bytes rather than the original file's bytes.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
	
						byte[] byte_array = stream.toByteArray();
	
						// The hex string is placed after a 0x prefix in the VALUES list, which
						// MySQL reads as a binary literal for the image column.
						String sblob1 = HexUtilityes.byte2hex(byte_array);
						/**
						 * process_hseq_images
						 */
						String sql_insert_hseq_image = 
								"INSERT INTO process_hseq_images ("
								+ "id, "
								+ "user_creator, "
								+ "created_at, "
								+ "userid, "
								+ "process_id, "
								+ "process_hseq_id, "
								+ "step, "
								+ "path, "
								+ "gpstime, "
								+ "datetime, "
								+ "image "
								+ ") VALUES("
								+ "null, "
								+ tmpidmsn+", "
								+"NOW(), "
								+ "'"+image_user_id+"', "
								+ "'"+process_id+"', "
								+ "'"+process_id+"', "
								+ "'"+image_step+"', "
								+ "'"+image_path+"', "
								+ "'"+image_gpstime+"', "
								+ "'"+image_datetime+"', "
								+ "0x"+sblob1+" "
								+ ")";							
						
						if(MysqlConnect.insertImageSql(MysqlConnect.compress(sql_insert_hseq_image))){
							tmp_path_p1.delete();
							hseq_image.delete(image_id);
						}
					}
				}
				
			} while (c.moveToNext());
			c.close();
		}
		hseq_image.close();
		return state_all;
	}
	private Integer conted_image_tag(String request_id, String tag_id){
		image_tag image = new image_tag(this);
		image.open();
		// The first argument is matched against the process_id column and the second against
		// request_id.
		Integer counted_image = image.count("process_id = '"+request_id+"' AND request_id = '"+tag_id+"'");
		image.close();		
		return counted_image;
		 
	}

	/** Checks that the remote service answers a query **/
	private boolean validateconntoapi(){
		// Starts false, so a thrown exception also results in false, after an alert with the
		// exception text.
		boolean stateCon = false;
		try {
			String sqlConn ="SELECT count(*) FROM version WHERE 1 ";
			String sqlprocesscodificate  = MysqlConnect.compress(sqlConn);
			// Any non-null rowset counts as connected; the count value itself is not inspected.
			if(MysqlConnect.rowsetSql(sqlprocesscodificate) != null){
				stateCon= true;							
			}else{
				stateCon= false;
			}
		} catch (Exception e) {
			System.out.println("Without Connection to WS(Parcelia)"+e);
			// When called from onCreate, this alert appears before the no-connection alert, so two
			// dialogs stack.
			showAlertmsn(""+e);
		}
		return stateCon;
	}
	public void showAlertmsn(String message)
	{
		// The single OK button only dismisses the dialog; nothing else happens when the user
		// confirms.
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK",new DialogInterface.OnClickListener () {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		ad.setMessage(message);
		ad.show();
	}
	/*GPS*/
	public void removeListeners() {
		// Unregistering before clearing the reference is required, because removeUpdates needs the
		// manager. After the reference is nulled, later calls do nothing.
		if (locationManager != null
				&& MyLocationListener != null) {
			locationManager.removeUpdates(MyLocationListener);
		}
		if (locationManager != null) {
			locationManager = null;
		}
	}
	private class MyLocationListener implements LocationListener {
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
			// Accuracy is in metres, so the condition accepts fixes with an accuracy above 0 and
			// at most 50.
			if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
				
			}
		}
		public void onStatusChanged(String s, int i, Bundle b) {
		}
		public void onProviderDisabled(String s) {
		}
		public void onProviderEnabled(String s) {
		}
	}
	/**
	 * Returns messengerid from the first row of the messenger table, or "0" when the table is
	 * empty. The model and the cursor are closed in both branches.
	 */
	private String getIdmessenger(){
		String tmpmsnid= "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] {"messengerid" }, null, null);
		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
			msn.close();
			c.close();
		}else{
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}
	
	/**
	 * Same pattern as getIdmessenger, but it reads city_id and uses a local model that shadows the
	 * msn field.
	 */
	private String getftcityid(){
		MessengerModel msn = new MessengerModel(this);
		String tmpcityid= "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] {"city_id" }, null, null);
		if (c.moveToFirst()) {
			tmpcityid = c.getString(c.getColumnIndex("city_id"));
			msn.close();
			c.close();
			}else{
			msn.close();
			c.close();
		}
		return tmpcityid;
		
	}
	/**
	 * Reads nameuser from the first messenger row; the variable tmpmsnid holds the name here, not
	 * an id.
	 */
	private String getNamemessenger(){
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid= "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] {"nameuser" }, null, null);
		if (c.moveToFirst()) {
			tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
			msn.close();
			c.close();
		}else{
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}

}
