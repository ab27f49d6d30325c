package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.elrivo.postal5.R;

import java.util.Timer;

/**
 * The Class PointLocation *.
 */
public class PointLocation extends Activity{

	/** The minimum time between updates. */
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 500;	// in milliseconds
	
	/** The minimum distance change for updates. */
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 10;	// in Meters
	
	/** The activitywarning. */
	TextView activitywarning;
	
	/** The coordinate, altitude and accuracy views. */
	TextView lat,lon,alt,acu;
	
	/** The status of activity_, will be true only when the activity is created. */
	static boolean activity_is_create=false;
	
	/** The id. */
    String id = ""; 
	
	/** The pdialog. */
	ProgressDialog pdialog;
	/** The location manager. **/
	protected LocationManager locationManager;
	/** The location listener */
	private LocationListener MyLocationListener;
	Timer t = new Timer();
	int counttime = 0;
	/**
	 * Set by MyLocationListener once a fix with accuracy between 0 and 100 m arrives.
	 * WaitingFirstPoint polls it to end its wait.
	 */
	volatile boolean firstlocation = false;
	       
	public void onResume(){
		super.onResume();
	}
	
	public void onDestroy(){
		super.onDestroy();
		t.cancel();
		removeListeners();
		if(pdialog != null){
			pdialog.dismiss();
			pdialog = null;
		}
	    if(activity_is_create){
	       activity_is_create = false;
	    }
	}
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Bundle extras = getIntent().getExtras();
	    // Without extras, no updates are requested, no layout is set and the wait never starts.
	    if(extras != null) {
	    	 locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			 MyLocationListener =  new MyLocationListener();
			 // The network provider is preferred. GPS is used here only when the network provider
			 // is disabled.
			 if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				 locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 
			 			MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, 
			 			MyLocationListener);
			 else	
				 if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
					 locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 
							 MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, 
							 MyLocationListener);
			 // GPS is requested again whenever it is enabled. The screen, dialog and wait start
			 // only in that case, so with network alone the listener runs but nothing is shown.
			 boolean gpsenabled = false;
			 if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
	    			MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES,
	    			MyLocationListener);
	    		gpsenabled = true;
			 }
			if(gpsenabled){
				System.out.println("HI enabled");
				setContentView(R.layout.point_location);
				
				lat = (TextView) findViewById(R.id.txtlatitude);
	    		lon = (TextView) findViewById(R.id.txtlongitude);
				// getString returns null if the extras have no "id" key.
				id = extras.getString("id");
				if(pdialog == null){
		    		pdialog = new ProgressDialog(this);
		    	}
		    	pdialog.setTitle("Buscando Mejor Dato");
		    	pdialog.show();
		    	// Once non-cancelable, the dialog closes only through onPostExecute.
		    	pdialog.setCancelable(false);
		    	WaitingFirstPoint asyncTaskVar = new WaitingFirstPoint();
		    	asyncTaskVar.execute();
			}
	    }
	}
	
	private void saveTask()
	{
	}
	
	/**
	 * Show Alert msn
	 *
	 * @param msn the msn
	 */
	public void showAlertmsn(String msn){
	AlertDialog ad = new AlertDialog.Builder(this).create();  
	ad.setCancelable(false); // This blocks the 'BACK' button  
	ad.setMessage(msn);
	ad.setButton("OK", new DialogInterface.OnClickListener() {  
		    @Override  
		    public void onClick(DialogInterface dialog, int which) {  
		        dialog.dismiss();                      
		        // OK also finishes this activity.
		        finish();
		    }  
		});  
	ad.show();
	}
	
	/** Location Listener class**/
	private class MyLocationListener implements LocationListener{

		@Override
		public void onLocationChanged(android.location.Location location) {
			System.out.println(location + "HIsaddasdads" + id);
				// Only fixes with accuracy in (0, 100] metres count. getAccuracy returns 0 when a
				// fix has no accuracy, so such fixes are excluded.
				if(location.getAccuracy() <= 100 && location.getAccuracy() > 0){
					firstlocation = true;
					ContentValues values = new ContentValues();
					values.put("gpslatitude", String.valueOf(location.getLatitude()));
		            values.put("gpslongitude", String.valueOf(location.getLongitude()));
		            System.out.println(location.getLatitude() + " " + location.getLongitude());
				}
		}

		@Override
		public void onProviderDisabled(String provider) {}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
		
	}
	
	/** The Constant TWO_MINUTES. */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    /**
     * Determines whether one Location reading is better than the current Location fix.
     * @param location  The new Location that you want to evaluate.
     * @param currentBestLocation  The current Location fix, to which you want to compare the new one
     * @return The condition.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        // With no current best, any new fix is accepted.
        if (currentBestLocation == null) return true;

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // TWO_MINUTES is 120000 ms. A delta of 150000 ms is significantly newer, and -150000 ms is
        // significantly older.
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved
        if (isSignificantlyNewer) return true;
        else if (isSignificantlyOlder) return false;

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // A fix more than 200 m less accurate is accepted only if it wins on time alone.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) return true;
        else if (isNewer && !isLessAccurate) return true;
        else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) return true;
        // Reaching here means the fix is within two minutes of the current one and none of the
        // three accept rules matched.
        return false;
    }

    /**
     * Checks whether two providers are the same
     */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same; a null and a non-null do not.
        if (provider1 == null) return provider2 == null;
        return provider1.equals(provider2);
    }
	
	/**
	 * Stop watching gps, with remove the listeners and destroy recurses instances 
	 */
	public void removeListeners(){
		// Setting locationManager to null makes a second call a no-op.
		if(locationManager != null && MyLocationListener != null)
			locationManager.removeUpdates(MyLocationListener); 
		if(locationManager !=null)
			locationManager = null;
	}
	
	/**
	 * The Class WaitingFirstPoint, waits for the first accurate location update
	 */
	private class WaitingFirstPoint extends AsyncTask<Void, Void, Boolean>{
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
	        if (pdialog != null) {
	            pdialog.show();
	        }
	    }

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Boolean result) {
	        super.onPostExecute(result);
	        // false means all polls ran out without an accurate fix. The alert then points the
	        // user to a developer-options setting.
	        if(result == false && pdialog != null)
	        	showAlertmsn("1. Configuracion"+"-> Opciones de Desarrollador"+" ->" +
	        			"UbicacionesFalsas(Activado)");
				
	        // Listeners are removed only when pdialog exists. onCreate always creates it before
	        // starting this task.
	        if (pdialog != null) {
	            pdialog.dismiss();
	            removeListeners();
	        }
	    }
		
		/** Constants for max iteration and wait time */
		static final int DIVIDE = 500,TIME = 125;
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			// The wait is at most 500 × 125 ms = 62.5 s, and the loop exits early as soon as
			// firstlocation is true.
			for(int i = 0; i < DIVIDE; i++){
				try{
					if(firstlocation){
						return true;
					}
					// An interrupt only cuts the current sleep short, and the loop goes on to its
					// next iteration.
					Thread.sleep(TIME);	
				}catch(InterruptedException e){
					
				}
			}
			return false;
		}
		
	}
}
