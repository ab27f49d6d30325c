package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.R;
import com.elrivo.postal5.TestServer;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.identification_type;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.rate;
import com.elrivo.postal5.models.typeservice_tag;
import com.elrivo.postal5.models.vehicle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Connection;

import stubs.server.CentralServer;

/**
 * The login that postal5 shows while nobody is logged in, and the Sync section's download of the
 * catalogs, both against the stand-in central server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultSendTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		TestServer.startWithSeed();
	}

	@Test
	public void aWrongPasswordIsRefused() {
		Fixtures.logIn("mensajero", "otra");
		assertEquals("El usuario no esta registrado",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim());
		assertEquals(0, Fixtures.count(new MessengerModel(app), null));
	}

	@Test
	public void theRightPasswordStoresTheMessengerAndShowsHisHome() {
		postal5 activity = Fixtures.logIn("mensajero", "clave123");

		MessengerModel messenger = new MessengerModel(app);
		messenger.open();
		Cursor c = messenger.fetchAll(new String[] { "messengerid", "roleid", "nameuser" }, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("1", c.getString(0));
		assertEquals("99", c.getString(1));
		assertEquals("Mensajero Uno", c.getString(2));
		c.close();
		messenger.close();
		assertEquals(1, Fixtures.count(new invoice_resolution(app), null));
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ConsultSendLogin);
	}

	@Test
	public void aDriversLoginStoresEachOfHisVehicles() throws Exception {
		try (Connection c = CentralServer.connect()) {
			c.createStatement().executeUpdate("INSERT INTO role (roleid, name) VALUES (111, 'Conductor')");
			c.createStatement().executeUpdate("UPDATE user SET roleid = 111 WHERE userid = 2");
		}
		Fixtures.logIn("supervisor", "clave123");

		assertEquals(2, Fixtures.count(new vehicle(app), null)); // ABC123 and XYZ789
	}

	@Test
	public void syncDownloadsTheCatalogsAndItsButtonTheRates() {
		Fixtures.loggedIn(app);
		postal5 activity = Robolectric.buildActivity(postal5.class).setup().get();
		activity.onNavigationDrawerItemSelected(4);
		ShadowLooper.idleMainLooper();

		assertEquals(2, Fixtures.count(new identification_type(app), null));
		assertEquals(2, Fixtures.count(new typeservice_tag(app), null));
		Fixtures.button(activity, "Descargar ").performClick();
		assertTrue(Fixtures.count(new rate(app), null) > 0);
	}
}
