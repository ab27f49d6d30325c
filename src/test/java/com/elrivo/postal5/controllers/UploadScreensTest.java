package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.os.Environment;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.TestServer;
import com.elrivo.postal5.models.processModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The manual upload screens that DetailTag opens: each sends its pending rows to the central
 * server and removes what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadScreensTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		TestServer.startWithSeed(app);
		Fixtures.loggedIn(app);
	}

	@Test
	public void deliveredGuidesAreSentAndLeaveThePhone() throws Exception {
		ContentValues p = new ContentValues();
		p.put("id", 1001);
		p.put("requestid", "501");
		p.put("localstate", "1");
		p.put("postal_id", "1");
		p.put("observationTake", "Recibido en porteria");
		p.put("plot", "");
		Fixtures.insert(new processModel(app), p);

		Uploadprocessmmanual screen = Robolectric.buildActivity(Uploadprocessmmanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("130", TestServer.remote("SELECT typestateid FROM tag WHERE tagid=1001"));
		assertEquals("Recibido en porteria", TestServer.remote("SELECT explanation FROM track WHERE tagid='1001'"));
		assertEquals(0, Fixtures.count(new processModel(app), null));
	}
}
