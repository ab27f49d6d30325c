package com.elrivo.postal5.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.TestServer;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.processModel;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.trackGPS;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The background: the service's timer downloads the messenger's work and uploads what the phone
 * has finished; GpsService records the positions that the next pass uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class MysqlConnectionServiceTest {

	private Application app;
	private ServiceController<MysqlConnectionService> service;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		TestServer.startWithSeed();
		Fixtures.loggedIn(app);
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
	}

	@Test
	public void aPassDownloadsTheAssignedGuidesAndRequestsAndNotifies() throws Exception {
		service = Robolectric.buildService(MysqlConnectionService.class).create();

		Fixtures.waitFor(() -> Fixtures.count(new processModel(app), "localstate='0'") == 3
				&& Fixtures.count(new request(app), "local_state='0'") == 2);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Fixtures.waitFor(() -> shadowOf(notifications).size() > 0);
	}

	@Test
	public void aDeliveredGuideIsUploadedWithItsPhoto() throws Exception {
		File photo = new File(Environment.getExternalStorageDirectory(), "fivepostal/1001_501_p1.jpg");
		Fixtures.jpeg(photo);
		ContentValues image = new ContentValues();
		image.put("user_id", "1");
		image.put("process_id", "1001");
		image.put("request_id", "501");
		image.put("step", 1);
		image.put("path", photo.getAbsolutePath());
		Fixtures.insert(new imageModel(app), image);
		ContentValues p = new ContentValues();
		p.put("id", 1001);
		p.put("requestid", "501");
		p.put("localstate", "1");
		p.put("postal_id", "1");
		p.put("plot", "");
		p.put("observationTake", "Entregado");
		Fixtures.insert(new processModel(app), p);

		service = Robolectric.buildService(MysqlConnectionService.class).create();

		Fixtures.waitFor(() -> "130".equals(TestServer.remote("SELECT typestateid FROM tag WHERE tagid=1001")));
		assertEquals("1", TestServer.remote("SELECT count(*) FROM imagesMobile WHERE tagid='1001' AND length(image)>0"));
		Fixtures.waitFor(() -> Fixtures.count(new processModel(app), "localstate='1'") == 0);
	}

	@Test
	public void positionsRecordedByGpsServiceReachTheServer() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		ServiceController<GpsService> gps = Robolectric.buildService(GpsService.class).create();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(4.6);
		fix.setLongitude(-74.08);
		fix.setAccuracy(12);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).simulateLocation(fix);
		ShadowLooper.idleMainLooper();
		assertEquals(1, Fixtures.count(new trackGPS(app), null));

		service = Robolectric.buildService(MysqlConnectionService.class).create();

		Fixtures.waitFor(() -> "4.6".equals(TestServer.remote("SELECT latitude FROM trackGPS WHERE messenger_id='1'")));
		gps.destroy();
	}
}
