package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.R;
import com.elrivo.postal5.TestServer;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.processModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher activity: the login while nobody is logged in, the drawer's sections and the
 * logout menu item.
 */
@RunWith(RobolectricTestRunner.class)
public class postal5Test {

	private Application app;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		TestServer.startWithSeed();
	}

	private Fragment shown(postal5 activity) {
		ShadowLooper.idleMainLooper();
		return activity.getFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void startShowsTheLoginWhileNobodyIsLoggedIn() {
		postal5 activity = Robolectric.buildActivity(postal5.class).setup().get();
		assertTrue(shown(activity) instanceof ConsultSend);
		assertNotNull(activity.findViewById(R.id.btn_login));
		activity.onNavigationDrawerItemSelected(3);
		assertTrue(shown(activity) instanceof ConsultSend);
	}

	@Test
	public void aLoggedInUserReachesEverySection() {
		Fixtures.loggedIn(app);
		postal5 activity = Robolectric.buildActivity(postal5.class).setup().get();
		Class<?>[] sections = { ConsultSendLogin.class, Find.class, DetailTag.class, Detail.class, Sync.class,
				Pesv.class, message.class, DetailRequest.class, AddTagSingle.class, AddTagService.class,
				DetailRequest_s.class, AddTagSingle_s.class, Pesv_find_v2.class };
		for (int i = 0; i < sections.length; i++) {
			activity.onNavigationDrawerItemSelected(i);
			assertEquals("section " + i, sections[i], shown(activity).getClass());
		}
		// The two search sections open their search screens.
		List<String> opened = new ArrayList<>();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			opened.add(next.getComponent().getClassName());
		}
		assertTrue(opened.contains(Findtag.class.getName()));
		assertTrue(opened.contains(FindPlate.class.getName()));
	}

	@Test
	public void logoutIsRefusedWhileAGuideWaitsToBeSent() {
		Fixtures.loggedIn(app);
		ContentValues p = new ContentValues();
		p.put("id", 1001);
		p.put("localstate", "1");
		Fixtures.insert(new processModel(app), p);
		postal5 activity = Robolectric.buildActivity(postal5.class).setup().get();

		shadowOf(activity).clickMenuItem(R.id.close_session);

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().contains("Envíos pendientes: 1"));
		assertEquals(1, Fixtures.count(new MessengerModel(app), null));
	}

	@Test
	public void logoutClearsTheSessionAndShowsTheLoginAgain() {
		Fixtures.loggedIn(app);
		postal5 activity = Robolectric.buildActivity(postal5.class).setup().get();

		shadowOf(activity).clickMenuItem(R.id.close_session);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(0, Fixtures.count(new MessengerModel(app), null));
		assertEquals(postal5.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theMenuOpensTheContactAndTheInvoiceResolution() {
		Fixtures.loggedIn(app);
		ContentValues r = new ContentValues();
		r.put("id", 1);
		r.put("resolution_number", "18760000000001");
		Fixtures.insert(new invoice_resolution(app), r);
		postal5 activity = Robolectric.buildActivity(postal5.class).setup().get();
		shadowOf(app).clearNextStartedActivities();

		shadowOf(activity).clickMenuItem(R.id.contact);
		Intent contact = shadowOf(app).getNextStartedActivity();
		assertEquals(Contact.class.getName(), contact.getComponent().getClassName());
		Robolectric.buildActivity(Contact.class, contact).setup();
		shadowOf(activity).clickMenuItem(R.id.seeadddata);
		Intent resolution = shadowOf(app).getNextStartedActivity();
		DataAdd screen = Robolectric.buildActivity(DataAdd.class, resolution).setup().get();
		assertNotNull(Fixtures.text(screen, "Resolución: 18760000000001"));
	}
}
