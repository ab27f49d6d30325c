/*
 * Shows the guides stored locally with localstate 1 and lets the messenger push them to a remote
 * MySQL service. onCreate makes sure the external "fivepostal" folder exists and checks that the
 * service answers through validateconntoapi. It then counts the pending rows in processModel and
 * builds an upload button and a table of those rows. A click runs setProcess, which sends an
 * UPDATE on tag and an INSERT into track for each pending row, and deletes the local row only when
 * both succeed. Location updates are requested in onCreate and removed in onDestroy through
 * removeListeners.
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
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.processModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Uploadprocessdatammanual extends Activity {
	/**
	 * Assigned in onCreate, so it refers to the most recently created instance; onDestroy does not
	 * clear it.
	 */
	public static Activity UploadprocessdatammanualController;
	/**
	 * Set true only after the storage check passes and the layout is built; onDestroy resets it to
	 * false.
	 */
	static boolean activity_is_create = false;
	/**
	 * sdcard is true when external storage is mounted, and success is true when the folder exists
	 * or was created; both must hold before any content view is set.
	 */
	boolean sdcard = false;
	boolean success = false;
	/**
	 * Set to the folder path with a trailing slash, for example ".../fivepostal/", only when the
	 * folder is usable.
	 */
	private static String rootpath = "";	
	protected LocationManager locationManager;
	private LocationListener MyLocationListener;
	/**
	 * Passed with MINIMUM_TIME_BETWEEN_UPDATES to requestLocationUpdates, so updates arrive at
	 * most every 1000 ms and after at least 1 meter of movement.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in
																		// Meters
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in
																	// Milliseconds

	MessengerModel msn = new MessengerModel(this);
	/**
	 * Shared by onCreate and setProcess; every count, fetchAll or delete call is bracketed by
	 * open() and close().
	 */
	processModel process = new processModel(this);

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the location updates registered in onCreate so the listener does not outlive the
		// activity.
		removeListeners();
		if (activity_is_create) {
			activity_is_create = false;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// Portrait is requested before super.onCreate, so the layout is built only in that
		// orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		UploadprocessdatammanualController = this;
		super.onCreate(savedInstanceState);
		
		GPSTracker gps = new GPSTracker(Uploadprocessdatammanual.this);

		if (gps.canGetLocation()) {

		} else {
			// Called only when GPSTracker reports that no location can be obtained.
			gps.showSettingsAlert();
		}
		
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		// The network provider is preferred and GPS is used only when the network provider is
		// disabled; when neither is enabled, no updates are requested and removeListeners has
		// nothing to remove.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}
		else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
		}
		
		
		String state = Environment.getExternalStorageState();
		// mkdir creates only this single folder level under the external storage root; if it
		// fails, success stays false and the screen gets no layout.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			sdcard = true;
			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/" + "fivepostal");
			if (folder.exists()) {
				success = true;
			} else {
				success = folder.mkdir();
			}
			if (success) {
				rootpath = folder.toString() + "/";
			}
		}

		// When storage is unavailable this block is skipped entirely, so no content view, button
		// or tab is created.
		if (sdcard && success) {
			activity_is_create = true;
			setContentView(R.layout.layout_24);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			Resources res = getResources(); 
			
			getResources().getString(R.string.dot);
			
			final LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
			
			
			// The upload UI is built only when the service answers; otherwise an alert and a red
			// "no connection" message are shown instead.
			if (validateconntoapi()) {
				final String nameMessenger = getNamemessenger();
				TextView titleProcess = new TextView(this);
				titleProcess.setText("Si desea subir los datos de las guias que se han procesado por parte de " + nameMessenger
						+ ", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube únicamente los datos de una o mas guías\n");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				
				DetailProcess.addView(titleProcess);
				
				
				process.open();
				// Counted once while the screen is built, for example 3 pending rows gives the
				// label "Subir 3 guías"; the click handler reuses this same value.
				final Integer counted_process = process.count("localstate = 1");
				process.close();
				
				Button btnsendform;
				btnsendform = new Button(this);
				btnsendform.setText("Subir "+counted_process+" guías");
				btnsendform.setTextSize(20);
				btnsendform.setTextColor(Color.parseColor("#ffffff"));
				btnsendform.setBackgroundColor(Color.parseColor("#6610f2"));
				btnsendform.setClickable(true);
				btnsendform.setFocusable(true);
				btnsendform.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				DetailProcess.addView(btnsendform);
				btnsendform.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Connectivity is checked again at click time, because it may have changed
						// since the screen was built.
						if (validateconntoapi()) {
							if (counted_process > 0) {
								// setProcess wraps any failure in a RuntimeException, which is
								// caught here to show the failure alert; rows that simply fail
								// their SQL call do not throw, so the success alert still appears
								// for them.
								try {
									final String tmpidmsn = getIdmessenger();
									setProcess(tmpidmsn);
									showAlertmsn("Se realiza proceso de transmisión");
								} catch (Exception e) {
									System.out.println("Existio un error enviando form "+e);
									showAlertmsn("No se completó la transmisión, intente mas tarde");
								}
								
							}else {
								showAlertmsn("No hay planillas para transmitir");
							}
						} else {
							showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
						}
					}
				});
				// The heading and table are added only when there are pending rows; with zero rows
				// only the text and button appear.
				if (counted_process > 0) {
					TextView titleTable = new TextView(this);
					titleTable.setText("\nA continuación se listan las guías procesadas");
					titleTable.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					titleTable.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(titleTable);
					TextView list_tag_tv = new TextView(this);
					list_tag_tv.setText("\nLISTADO DE DATOS GUIAS "+counted_process);
					list_tag_tv.setTextAppearance(this, android.R.style.TextAppearance_Small);
					list_tag_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(list_tag_tv);
					TableLayout tabletag = new TableLayout(this);
					TableRow rowTitletag = new TableRow(this);
					
					
					tabletag.setLayoutParams(new TableLayout.LayoutParams(
							TableLayout.LayoutParams.MATCH_PARENT,
							TableLayout.LayoutParams.MATCH_PARENT));
					tabletag.setShrinkAllColumns(true);
					tabletag.setStretchAllColumns(true);
					
					rowTitletag.setBackgroundColor(Color.parseColor("#6610f2"));
					TextView titletagtv = new TextView(this);
					titletagtv.setTextColor(Color.parseColor("#ffffff"));
					titletagtv.setText(String.valueOf("Guia"));
					TextView titlesendertv = new TextView(this);
					titlesendertv.setTextColor(Color.parseColor("#ffffff"));
					titlesendertv.setText(String.valueOf("Remitente"));
					TextView titlereseivertv = new TextView(this);
					titlereseivertv.setTextColor(Color.parseColor("#ffffff"));
					titlereseivertv.setText(String.valueOf("Destinatario"));
					rowTitletag.addView(titletagtv);
					rowTitletag.addView(titlesendertv);
					rowTitletag.addView(titlereseivertv);
					tabletag.addView(rowTitletag);
					
					process.open();
					// Uses the same "localstate = 1" filter as the count, and each row becomes a
					// TableRow holding id, sender and receiver in 8-size text under the purple
					// header row.
					Cursor c_process = process.fetchAll(new String[] { "id", "sender_name", "reseiver_name" }, "localstate = 1", null);
						if (c_process.moveToFirst()) {
							do {
								String tagid = c_process.getString(c_process.getColumnIndex("id"));
								String sender_name = c_process.getString(c_process.getColumnIndex("sender_name"));
								String reseiver_name = c_process.getString(c_process.getColumnIndex("reseiver_name"));
								TableRow rowtag = new TableRow(this);
								rowtag.setPadding(0, 0, 0, 0);
								rowtag.setBackgroundColor(Color.LTGRAY);
								TextView tagidtv = new TextView(this);
								tagidtv.setTextColor(Color.parseColor("#00348c"));
								tagidtv.setTextSize(8);
								tagidtv.setText(String.valueOf(tagid));
								TextView  sender_name_tagtv = new TextView(this);
								sender_name_tagtv.setTextColor(Color.parseColor("#00348c"));
								sender_name_tagtv.setTextSize(8);
								sender_name_tagtv.setText(String.valueOf(sender_name));
								TextView  reseiver_name_tagtv = new TextView(this);
								reseiver_name_tagtv.setTextColor(Color.parseColor("#00348c"));
								reseiver_name_tagtv.setTextSize(8);
								reseiver_name_tagtv.setText(String.valueOf(reseiver_name));
								rowtag.addView(tagidtv);
								rowtag.addView(  sender_name_tagtv);
								rowtag.addView(reseiver_name_tagtv);
								tabletag.addView(rowtag);
							} while (c_process.moveToNext());
							
						}
						// The cursor and the model are closed only after every row has been read
						// into the table.
						c_process.close();
						process.close();
						
					DetailProcess.addView(tabletag);
					TextView space_two_tv = new TextView(this);
					space_two_tv.setText("\n");
					space_two_tv.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
					space_two_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space_two_tv);
				}
			} else {
				showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
				TextView titleProcess = new TextView(this);
				titleProcess.setText("No hay conexión, intente mas tarde");
				titleProcess.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor("#c10015"));
				DetailProcess.addView(titleProcess);
			}
			
			// A single tab wraps R.id.tab1, which holds the views added above.
			TabHost tabs = (TabHost) findViewById(android.R.id.tabhost); // TabHost
			tabs.setup();
			TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
			spec.setContent(R.id.tab1);
			spec.setIndicator("Pendientes ",
			res.getDrawable(R.drawable.pass_1));
			tabs.addTab(spec);
		}
	}

	/**
	 * Sends every pending row to the remote database, then deletes it locally; tmpidmsn becomes
	 * the userid of each track row.
	 */
	private void setProcess(String tmpidmsn) {
		// Read before process.open(), so the messenger model is opened and closed before the
		// process model is used.
		String cityid = getftcityid();
		
		process.open();
		// The count covers all rows, while the fetch below keeps only localstate 1 rows; if rows
		// exist but none are pending, the cursor is empty and nothing is sent.
		Integer counted_dataProcess = process.count(null);
		if (counted_dataProcess > 0) {
			Cursor c_dataProcess = null;
			try {
				c_dataProcess = process.fetchAll(new String[] { "id",
								"localstate", "gpslatitude", "gpslongitude",
								"gpsaccuracy", "gpstime", "gpsaltitude",
								"dateTimeTake", "plot", "dateTimeI",
								"dateTimeO", "postal_id", "countedImages",
								"observationTake","requestid" }, "localstate = 1",null);
						if (c_dataProcess.moveToFirst()) {
							do {

								// tagid and id both come from the id column; tagid identifies the
								// remote tag row and the local row to delete.
								String tagid = c_dataProcess.getString(c_dataProcess
										.getColumnIndex("id"));
								String id = c_dataProcess.getString(c_dataProcess
										.getColumnIndex("id"));
								String localstate = c_dataProcess.getString(c_dataProcess
										.getColumnIndex("localstate"));
								String gpslatitude = c_dataProcess
										.getString(c_dataProcess
												.getColumnIndex("gpslatitude"));
								String gpslongitude = c_dataProcess
										.getString(c_dataProcess
												.getColumnIndex("gpslongitude"));
								String gpsaccuracy = c_dataProcess
										.getString(c_dataProcess
												.getColumnIndex("gpsaccuracy"));
								String gpstime = c_dataProcess.getString(c_dataProcess
										.getColumnIndex("gpstime"));
								String gpsaltitude = c_dataProcess
										.getString(c_dataProcess
												.getColumnIndex("gpsaltitude"));
								String dateTimeTake = c_dataProcess
										.getString(c_dataProcess
												.getColumnIndex("dateTimeTake"));
								String plot = c_dataProcess.getString(c_dataProcess
										.getColumnIndex("plot"));
								String dateTimeI = c_dataProcess
										.getString(c_dataProcess
												.getColumnIndex("dateTimeI"));
								String dateTimeO = c_dataProcess
										.getString(c_dataProcess
												.getColumnIndex("dateTimeO"));
								String postal_id = c_dataProcess.getString(c_dataProcess
										.getColumnIndex("postal_id"));
								String countedImages = c_dataProcess
										.getString(c_dataProcess
												.getColumnIndex("countedImages"));
								String observationTake = c_dataProcess
										.getString(c_dataProcess
												.getColumnIndex("observationTake"));
								String requestid = c_dataProcess
										.getString(c_dataProcess
												.getColumnIndex("requestid"));
								
								String typestate_id = "0";
								String typereturn_id = "0";
								
								// A postal_id of "1" gives state 130 with return id "0"; any other
								// value, for example "4", gives state 131 with return id "4".
								if (postal_id.equals("1")) {
									typestate_id = "130";
								} else {
									typestate_id = "131";
									typereturn_id = postal_id;
								}
								
								Boolean validatretunedmobile = false;
								Boolean validatfirmdmobile = false;
								Boolean validatphotodmobile = false;
								
								// In the observation text, quotes, commas, semicolons and line
								// breaks are replaced by spaces, so "Casa, cerrada" becomes "Casa
								// cerrada". presentdate and presenttime take the server's NOW().
								// The row is matched by both tagid and requestid.
								String sql_update_data_process = "UPDATE tag "
										+" SET " 
										+"typestateid = '"+ typestate_id +"', "
										+"typereturnid = '"+ typereturn_id +"', "
										+"presentdate = NOW(), presenttime = NOW(), "
										+"sendMobile = '1', "
										+"observationMobile = '" + observationTake.replace('"',' ').replace(',',' ')
										.replace(';',' ').replace('\'',' ').replace("'", "")
										.replace('\n',' ').replace('\r',' ')+"', "
										+"gpslatitude = '" + gpslatitude + "', "
										+"gpslongitude = '" + gpslongitude + "', "
										+"gpsaccuracy = '" + gpsaccuracy + "', "
										+"gpstime = '" + gpstime + "', "
										+"gpsaltitude = '" + gpsaltitude + "', "
										+"plot = '" + plot + "' "
										+"WHERE "
										+"tag.tagid = '"+ tagid +"' "
										+"AND tag.requestid = '"+ requestid +"' "
										;
								// Each statement goes through MysqlConnect.compress before
								// sending, and the track insert runs only when the tag update
								// reports success.
								if (MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_update_data_process))) {
									
									// tagid, the type ids, tmpidmsn and cityid go into the
									// statement unquoted, while explanation is quoted and cleaned
									// the same way as observationMobile.
									String sqlInsertTrackProcess = "INSERT INTO track (" +
											"tagid, typestateid, typereturnid, datetime, userid, " +
											"explanation, cityid " +
											") " +
											"VALUES (" +
											tagid+", "+
											typestate_id+", "+
											typereturn_id+", "+
											"NOW(), "+
											tmpidmsn+", "+
											"'"+observationTake.replace('"',' ').replace(',',' ')
											.replace(';',' ').replace('\'',' ').replace('\'',' ')
											.replace('\n',' ').replace('\r',' ')+"', "+
											cityid+" " +
											")";
									
									if (MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlInsertTrackProcess))) {
									
										// The local row is removed only when both remote
										// statements succeed, so any row that fails stays at
										// localstate 1 and is sent again on the next upload.
										process.delete(tagid);
									}
								}
								
							} while (c_dataProcess.moveToNext());
						}
						c_dataProcess.close();
			} catch (Exception e) {
				System.out.println("No se realiza proceso de post data_process");
				if (c_dataProcess != null) {
					c_dataProcess.close();
				}
				process.close();
				throw new RuntimeException(e);
			}
		}
		// This close is reached only on the normal path, because the exception path closes the
		// model itself and then throws.
		process.close();
	}
	
	/**
	 * Sends a count query on the version table and treats any non-null result set as a live
	 * connection. On an exception it shows the exception text in an alert and returns false.
	 */
	private boolean validateconntoapi() {
		boolean lstvalidateconn = false;
		String sqlConn = "";
		try {
			sqlConn = "SELECT count(*) FROM version WHERE 1 ";
			String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
			List<String> listaVersion = new ArrayList<String>();

			if (MysqlConnect.rowsetSql(sqlprocesscodificate) != null) {
				lstvalidateconn = true;
			} else {
				lstvalidateconn = false;
			}
		} catch (Exception e) {
			System.out.println("Without Connection to WS(FiveLogistics)" + e);
			showAlertmsn(e + "");
		}
		return lstvalidateconn;
	}
	
	/**
	 * Shows a dialog whose only OK button dismisses it, and returns immediately without waiting
	 * for the user.
	 */
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);

		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});

		ad.setMessage(message);
		ad.show();
	}
	
	
	/**
	 * The listener is unregistered before the manager reference is dropped; both are null-checked,
	 * so a second call does nothing.
	 */
	public void removeListeners(){
		if (locationManager != null && MyLocationListener != null) {
            locationManager.removeUpdates(MyLocationListener);
            }
        if (locationManager != null) {
            locationManager = null;
            }
	}
	
	private class MyLocationListener implements LocationListener
	{
	@Override
	@SuppressLint("InlinedApi")
	public void onLocationChanged(final Location loc)
	{
		if(loc.getAccuracy()<=50 && loc.getAccuracy()>0){

		}
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
	}
	
	/**
	 * Reads messengerid from the first messenger row, or returns "0" when the table is empty.
	 */
	private String getIdmessenger(){
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "messengerid"}, null, null);
		if (c.moveToFirst()) {
		tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
		msn.close();
		c.close();
		}else {
		msn.close();
		c.close();
		}
		return tmpmsnid;
	}
	
	/**
	 * Reads city_id from the first messenger row, or returns "0" when the table is empty;
	 * setProcess writes it into each track row.
	 */
	private String getftcityid(){
		MessengerModel msn = new MessengerModel(this);
		String tmpcityid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "city_id"}, null, null);
		if (c.moveToFirst()) {
		tmpcityid = c.getString(c.getColumnIndex("city_id"));
		msn.close();
		c.close();
		}else {
		msn.close();
		c.close();
		}
		return tmpcityid;
	}
	
	/**
	 * Reads nameuser from the first messenger row; with no row, the screen text shows "0" as the
	 * name.
	 */
	private String getNamemessenger(){
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "nameuser"}, null, null);
		if (c.moveToFirst()) {
		tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
		msn.close();
		c.close();
		}else {
		msn.close();
		c.close();
		}
		return tmpmsnid;
	}

}
