/*
 * Lists the guide reports stored on the device and uploads them to a remote MySQL server. onCreate
 * requests location updates and requires mounted external storage with a "fivepostal" folder. It
 * then checks that the server answers and builds the screen: a prompt naming the messenger, an
 * upload button showing the local report count, and a table of reports. Clicking the button runs
 * setMessage, which sends an UPDATE and an INSERT per report and deletes the local row when both
 * succeed. The shared message model must be opened before and closed after each query.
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
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.postal;

import java.io.File;

public class Uploadmessagedatamanual extends Activity{

	/**
	 * Static reference to the latest instance, assigned in onCreate; onDestroy does not clear it.
	 */
	public static Activity UploadmessagedatamanualController;
	private LocationListener MyLocationListener;
	/**
	 * Passed to requestLocationUpdates as the minimum distance in metres between updates.
	 */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	/**
	 * Minimum time between location updates, in milliseconds (1000 ms is one second).
	 */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	protected LocationManager locationManager;

	/**
	 * Static, so it is shared by all instances; it is set only after the storage check passes and
	 * the layout is built, and onDestroy resets it.
	 */
	static boolean activity_is_create = false;
	/**
	 * Set to the folder path with a trailing slash, such as ".../fivepostal/", only when the
	 * folder exists or was created.
	 */
	private static String rootpath="";

	/**
	 * Both flags must end up true for onCreate to set any content view; otherwise the activity
	 * shows nothing.
	 */
	boolean sdcard = false;
	boolean success = false;

	/**
	 * Both models are built at field initialisation with this activity as context; every use is
	 * bracketed by open() and close().
	 */
	MessengerModel msn = new MessengerModel(this);
	com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(this);
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy(); 
		// Stops the location updates registered in onCreate so the listener is not kept after the
		// activity ends.
		this.removeListeners();
		if(activity_is_create == true)
		{
			activity_is_create = false;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// Orientation is locked and the static reference is set before super.onCreate runs.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		UploadmessagedatamanualController = this;
		super.onCreate(savedInstanceState);
		GPSTracker gps = new GPSTracker(this);
		// Only shows the settings prompt; onCreate carries on whether or not location is
		// available.
		if(!gps.canGetLocation())
		{ 
			gps.showSettingsAlert();
		}
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		MyLocationListener = new MyLocationListener();
		// The network provider is preferred; GPS is used only when network is disabled, and no
		// updates are requested when both are off.
		if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
		{
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,MyLocationListener);
		}
		else if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES,MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,MyLocationListener);
		}
		String state = Environment.getExternalStorageState();
		if ( Environment.MEDIA_MOUNTED.equals(state) ) {
			//Tenemos almacenamiento externo
			sdcard = true;
			File folder = new File(Environment.getExternalStorageDirectory()+"/fivepostal");
			if (folder.exists())
			{
				success = true;
			}
			else
			{
				// mkdir creates only the last directory level and returns false on failure, which
				// leaves success false and skips the whole UI.
				success = folder.mkdir();
			}
			if (success)
			{
				rootpath = folder.toString()+"/";
			}
		}

		if (sdcard == true && success == true)
		{
			activity_is_create = true;
			setContentView(R.layout.layout_24);
			// Add a home button to ActionBar
			getActionBar().setDisplayHomeAsUpEnabled(true);

			getResources().getString(R.string.dot);
			LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);
			// A server round trip; on failure the else branch shows an alert and a red notice
			// instead of the upload controls.
			if (validateconntoapi() == true)
			{
				String nameMessenger = getNamemessenger();
				TextView titleProcess = new TextView(this);
				titleProcess.setText("Si desea subir los reportes a las guias que se han procesado por parte de "+nameMessenger+", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube los datos de una o mas reportes a guías\n");
				titleProcess.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
				titleProcess.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(titleProcess);

				message.open();
				
				// The count is read once here and captured by the click listener, so the label and
				// the greater-than-zero check keep this value until the activity is re-created.
				final Integer counted_message;
				counted_message = message.count(null);
				message.close();

				final Button btnsendform = new Button(this);

				btnsendform.setText("Subir "+counted_message+" reporte a guías");
				btnsendform.setTextSize(20.0f);
				btnsendform.setTextColor(Color.parseColor("#ffffff"));
				btnsendform.setBackgroundColor(Color.parseColor("#28a745"));
				btnsendform.setClickable(true);
				btnsendform.setFocusable(true);
				btnsendform.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				DetailProcess.addView(btnsendform);
				btnsendform.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Connectivity is checked again at click time because the connection may
						// have dropped since the screen was built.
						if(validateconntoapi())
						{
							if(counted_message > 0)
							{
								try
								{
									// Both ids come from the first row of the local messenger
									// table and fall back to "0" when it is empty.
									String tmpidmsn = getIdmessenger();
									String cityid = getftcityid();
									setMessage(tmpidmsn, cityid);
									// Shown whenever setMessage returns; rows whose upload failed
									// are not reported here, they just stay stored locally.
									showAlertmsn("Se realiza proceso de transmisión");

								}
								catch (Exception e)
								{
									System.out.println("Existio un error enviando form "+e);
									showAlertmsn("Existio un error en el proceso de transmisión, intente mas tarde");
								}
							}
							else
							{
								showAlertmsn("No hay datos para transmitir");
							}
						}
						else
						{
							showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
						}

					}
				});

				if (counted_message > 0)
				{
					TextView titleTable = new TextView(this);
					titleTable.setText("\nA continuación se listan los reportes a las guías procesadas con la cantidad de fotografias que cada una tiene");
					titleTable.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
					titleTable.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(titleTable);
					
					TextView list_tag_tv = new TextView(this);
					list_tag_tv.setText("\nLISTADO DE REPORTE A GUIAS "+counted_message);
					list_tag_tv.setTextAppearance(this,android.R.style.TextAppearance_Small);
					list_tag_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(list_tag_tv);

					TableLayout tabletag = new TableLayout(this);
					TableRow rowTitletag = new TableRow(this);

					tabletag.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT));
					tabletag.setShrinkAllColumns(true);
					tabletag.setStretchAllColumns(true);

					rowTitletag.setBackgroundColor(Color.parseColor("#28a745"));

					TextView titletagtv = new TextView(this);
					titletagtv.setTextColor(Color.parseColor("#ffffff"));
					titletagtv.setText(String.valueOf("Guia"));

					TextView titlesendertv = new TextView(this);
					titlesendertv.setTextColor(Color.parseColor("#ffffff"));
					titlesendertv.setText(String.valueOf("Reporte"));

					TextView titlereseivertv = new TextView(this);
					titlereseivertv.setTextColor(Color.parseColor("#ffffff"));
					titlereseivertv.setText(String.valueOf("Observaciones"));

					TextView titleimagetv = new TextView(this);
					titleimagetv.setTextColor(Color.parseColor("#ffffff"));
					titleimagetv.setText(String.valueOf("Fotos"));

					rowTitletag.addView(titletagtv);
					rowTitletag.addView(titlesendertv);
					rowTitletag.addView(titlereseivertv);
					rowTitletag.addView(titleimagetv);

					tabletag.addView(rowTitletag);

					message.open();
					// The local id feeds the photo count and postalid feeds the postal-name lookup
					// for each row.
					Cursor c_message = message.fetchAll(new String[]{"id","tagid","postalid","observation"}, null, null);
					if (c_message.moveToFirst())
					{
						do 
						{
							// Passing values
							String id = c_message.getString(c_message.getColumnIndex("id"));
							String tagid = c_message.getString(c_message.getColumnIndex("tagid"));
							String postalid = c_message.getString(c_message.getColumnIndex("postalid"));
							String observation = c_message.getString(c_message.getColumnIndex("observation"));

							Integer counted_image = conted_image_tag(id);
							String postal_name = postal_name(postalid);

							String observation_def = "";

							int observation_len = observation.length();

							// Observations longer than 10 characters are cut to the first 10, for
							// example "Direccion incorrecta" becomes "Direccion ".
							if(observation_len >= 10)
							{
								observation_def = observation.substring(0, 10);
							}
							else
							{
								observation_def = observation;
							}


							// Each data row fills the four columns in the same order as the header
							// row: guide, postal name, observation and photo count.
							TableRow rowtag = new TableRow(this);
							rowtag.setPadding(0, 0, 0, 0);
							rowtag.setBackgroundColor(Color.LTGRAY); 

							TextView tagidtv = new TextView(this);
							tagidtv.setTextColor(Color.parseColor("#00348c"));
							tagidtv.setTextSize(8.0f);
							tagidtv.setText(String.valueOf(tagid));

							TextView sender_name_tagtv = new TextView(this);
							sender_name_tagtv.setTextColor(Color.parseColor("#00348c"));
							sender_name_tagtv.setTextSize(8.0f);
							sender_name_tagtv.setText(String.valueOf(postal_name));

							TextView reseiver_name_tagtv = new TextView(this);
							reseiver_name_tagtv.setTextColor(Color.parseColor("#00348c"));
							reseiver_name_tagtv.setTextSize(8.0f);
							reseiver_name_tagtv.setText(String.valueOf(observation_def));

							TextView counted_image_tagtv = new TextView(this);
							counted_image_tagtv.setTextColor(Color.parseColor("#00348c"));
							counted_image_tagtv.setTextSize(8.0f);
							counted_image_tagtv.setText(String.valueOf(counted_image));
							
							rowtag.addView(tagidtv);
							rowtag.addView(sender_name_tagtv);
							rowtag.addView(reseiver_name_tagtv);
							rowtag.addView(counted_image_tagtv);
							tabletag.addView(rowtag);
						} while(c_message.moveToNext()); 

					}
					c_message.close();
					message.close();
					DetailProcess.addView(tabletag);

					TextView space_two_tv = new TextView(this);
					space_two_tv.setText("\n");
					space_two_tv.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_Small);
					space_two_tv.setTextColor(Color.parseColor("#00348c"));
					DetailProcess.addView(space_two_tv);

				}
			}
			else
			{
				showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
				TextView titleProcess = new TextView(this);
				titleProcess.setText("No hay conexión, intente mas tarde");
				titleProcess.setTextAppearance(this,android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
				titleProcess.setTextColor(Color.parseColor("#c10015"));
				DetailProcess.addView(titleProcess);
			}
			// The tab is set up in both the connected and the disconnected branch, with a single
			// tab holding tab1.
			Resources res = getResources();
			TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
			tabs.setup();

			TabHost.TabSpec spec=tabs.newTabSpec("mitab2");
			spec.setContent(R.id.tab1);
			spec.setIndicator("Pendientes ", res.getDrawable(R.drawable.pass_1));
			tabs.addTab(spec);
		}
	}
	
	/**
	 * Uploads every local report using the given messenger and city ids, which the caller reads
	 * beforehand.
	 */
	private void setMessage(String tmpidmsn, String cityid)
	{
		message.open();
		Integer countedMessage = message.count(null);
		// An empty table skips the upload, but the model is still closed at the end.
		if(countedMessage >0)
		{
			Cursor c_dataMessage = null;
			try
			{
				c_dataMessage = message.fetchAll(new String[]{"id","tagid","requestid","postalid","observation","gpslatitude","gpslongitude","gpsaccuracy","gpstime","gpsaltitude"}, null, null);
				if(c_dataMessage.moveToFirst())
				{
					do
					{
						String id = c_dataMessage.getString(c_dataMessage.getColumnIndex("id"));
						String tagid = c_dataMessage.getString(c_dataMessage.getColumnIndex("tagid"));
						String requestid = c_dataMessage.getString(c_dataMessage.getColumnIndex("requestid"));
						String postalid = c_dataMessage.getString(c_dataMessage.getColumnIndex("postalid"));
						String observation = c_dataMessage.getString(c_dataMessage.getColumnIndex("observation"));
						String gpslatitude = c_dataMessage.getString(c_dataMessage.getColumnIndex("gpslatitude"));
						String gpslongitude = c_dataMessage.getString(c_dataMessage.getColumnIndex("gpslongitude"));
						String gpsaccuracy = c_dataMessage.getString(c_dataMessage.getColumnIndex("gpsaccuracy"));
						String gpstime = c_dataMessage.getString(c_dataMessage.getColumnIndex("gpstime"));
						String gpsaltitude = c_dataMessage.getString(c_dataMessage.getColumnIndex("gpsaltitude"));

						// The SQL is built by string concatenation. In the observation, double
						// quote, comma, semicolon, apostrophe, backslash, CR and LF are each
						// replaced by a space, so "Casa, cerrada" becomes "Casa  cerrada"; the
						// other fields go in exactly as read from the cursor.
						String sql_update_data_process = "UPDATE tag " 
								+ " SET typestateid = '505', typereturnid = '"+postalid+"', "
								+ "presentdate = NOW(), "
								+ "presenttime = NOW(), "
								+ "sendMobile = '1', "
								+ "observationMobile = '"+observation.replace('"',' ').replace(',',' ').replace(';',' ').replace('\'', ' ').replace('\\', ' ').replace('\n', ' ').replace('\r', ' ')+"', "
								+ "gpslatitude = '"+gpslatitude+"', "
								+ "gpslongitude = '"+gpslongitude+"', "
								+ "gpsaccuracy = '"+gpsaccuracy+"', "
								+ "gpstime = '"+gpstime+"', "
								+ "gpsaltitude = '"+gpsaltitude+"' "
								+ "WHERE "
								+ "tag.tagid = '"+tagid+"' "
								+ "AND tag.requestid = '"+requestid+"' ";

						// The statement passes through MysqlConnect.compress before it is sent,
						// and the boolean result gates the next step.
						boolean updated = MysqlConnect.insertUpdateSql(MysqlConnect.compress(sql_update_data_process));

						// Numeric fields are written unquoted; the local row id goes into formid
						// and the observation is cleaned as above.
						String sqlInsertTrackTag = "INSERT INTO track (tagid, typestateid, typereturnid, datetime, userid, explanation, formid, cityid ) VALUES (" +
								tagid+", "+
								"505, "+
								postalid+", "+
								"NOW(), "+
								tmpidmsn+", '"+
								observation.replace('"',' ').replace(',',' ').replace(';',' ').replace('\'', ' ').replace('\\', ' ').replace('\n', ' ').replace('\r', ' ') +"', "+
								id+", "+cityid+" "+
								")";	

						// Because of short-circuit evaluation, the INSERT is sent only when the
						// UPDATE succeeded. The local row is deleted only when both succeed;
						// otherwise it stays for the next upload.
						if(updated && MysqlConnect.insertUpdateSql(MysqlConnect.compress(sqlInsertTrackTag))){
							message.delete(id);
						}
					}
					while(c_dataMessage.moveToNext());
				}
				c_dataMessage.close();	
			}
			catch (Exception e)
			{
				System.out.println("No se realiza proceso de post message "+e.toString());
				if (c_dataMessage != null)
				{
					c_dataMessage.close();
				}
				message.close();
				throw new RuntimeException(e);
			}

		}
		message.close();
	}

	/**
	 * The caller passes the local message id, so this counts image rows whose process_id equals
	 * that id.
	 */
	private Integer conted_image_tag(String tagid)
	{
		message_image image = new message_image(this);
		image.open();
		Integer counted_image;
		counted_image = image.count("process_id = "+tagid);
		image.close();
		return counted_image;
	}

	/**
	 * Returns the name of the postal row with that id, or "" when no row matches.
	 */
	private String postal_name(String id)
	{
		postal postal = new postal(this);
		String postal_name="";
		postal.open();
		Cursor c = postal.fetchAll(new String[]{"name"}, "id = "+id, null);
		if (c.moveToFirst())
		{
			postal_name = c.getString(c.getColumnIndex("name"));
			postal.close();
			c.close();
		}
		else
		{
			postal.close();
			c.close();
		}
		return postal_name;
	}

	/**
	 * Runs a trivial count query against the version table; a non-null rowset means the server
	 * answered. Any exception shows its text in an alert and yields false.
	 */
	private boolean validateconntoapi()
	{
		boolean conn = false;
		try
		{
			String  sqlprocess, sqlConn;
			sqlConn = "SELECT count(*) FROM version WHERE 1 ";
			sqlprocess= MysqlConnect.compress(sqlConn);
			if(MysqlConnect.rowsetSql(sqlprocess)!=null)
			{
				conn = true;
			}
		}
		catch(Exception e)
		{
			System.out.println("Without Connection to WS(ParcelService)"+e);
			showAlertmsn(""+e);
		}
		return conn;
	}

	/**
	 * Builds a one-button dialog whose OK simply dismisses it.
	 */
	public void showAlertmsn(String message) 
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();    
			}
		});
		ad.setMessage(message);
		ad.show();
	}

	/**
	 * Setting locationManager to null afterwards makes any later call a no-op.
	 */
	public void removeListeners() 
	{
		if (locationManager != null && MyLocationListener != null)
		{
			locationManager.removeUpdates(MyLocationListener);
		}
		if (locationManager !=null)
		{
			locationManager = null;
		}
	}
	
	/**
	 * Receives the updates requested in onCreate; none of its callbacks changes the activity's
	 * state.
	 */
	private class MyLocationListener implements LocationListener {
		@SuppressLint("InlinedApi")
		public void onLocationChanged(Location location) {
			if(location.getAccuracy() <= 50.0f && location.getAccuracy() > 0.0f)
			{
			}
		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

	/**
	 * Uses the shared msn field and returns messengerid from the first row, or "0" when the table
	 * is empty.
	 */
	private String getIdmessenger()
	{
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[]{"messengerid"}, null, null);
		if (c.moveToFirst())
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

	/**
	 * Uses its own MessengerModel instance and returns city_id from the first row, or "0" when
	 * there is none.
	 */
	private String getftcityid()
	{
		MessengerModel msn = new MessengerModel(this);
		String tmpcityid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[]{"city_id"}, null, null);
		if (c.moveToFirst())
		{
			tmpcityid = c.getString(c.getColumnIndex("city_id"));
			msn.close();
			c.close();
		}
		else
		{
			msn.close();
			c.close();
		}
		return tmpcityid;
	}	

	/**
	 * Returns nameuser from the first messenger row for the prompt text, or "0" when there is
	 * none.
	 */
	private String getNamemessenger()
	{
		MessengerModel msn = new MessengerModel(this);
		String tmpmsnid = "0";
		msn.open();
		Cursor c = msn.fetchAll(new String[]{"nameuser"}, null, null);
		if (c.moveToFirst())
		{
			tmpmsnid = c.getString(c.getColumnIndex("nameuser"));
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
}
