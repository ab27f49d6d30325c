package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.R;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_user;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.processModel;
import com.elrivo.postal5.models.process_hseq;
import com.elrivo.postal5.models.process_hseq_novelty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screens that close a job on the phone: delivering a guide (finishState, from
 * Detail) and the HSEQ checklist of a user (setPesv, from Pesv).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private Application app;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		Fixtures.loggedIn(app);
	}

	@Test
	public void aGuideDeliveredFromDetailIsLeftToUploadWithItsPhoto() throws Exception {
		guide();
		ActivityController<?> delivery = fromList(3);
		Fixtures.photo(delivery, R.id.image_photo1);
		Fixtures.confirm(delivery.get(), "Guardar");

		// The uploads dereference observationTake and send plot and requestid.
		assertEquals(1, Fixtures.count(new processModel(app), "id=1001 AND localstate='1' AND postal_id='1'"
				+ " AND observationTake IS NOT NULL AND plot IS NOT NULL AND requestid IS NOT NULL"));
		assertEquals(1, Fixtures.count(new imageModel(app), "process_id='1001'"));
	}

	@Test
	public void anHseqChecklistSavedFromPesvIsLeftToUploadWithItsPhoto() throws Exception {
		ContentValues user = new ContentValues();
		user.put("id", 7);
		user.put("name", "Conductor Uno");
		Fixtures.insert(new hseq_user(app), user);
		ContentValues novelty = new ContentValues();
		novelty.put("id", 1);
		novelty.put("name", "Sin novedad");
		Fixtures.insert(new process_hseq_novelty(app), novelty);
		ActivityController<?> checklist = fromList(5);
		Fixtures.photo(checklist, R.id.image_photo1);
		Fixtures.confirm(checklist.get(), "Guardar inspección");

		assertEquals(1, Fixtures.count(new process_hseq(app), "account='7' AND localstate='1'"));
		assertEquals(1, Fixtures.count(new hseq_image(app), "account='7' AND process_id IN (SELECT process_id FROM process_hseq)"));
	}

	/** The guide 1001 of request 501, assigned and not yet delivered. */
	private void guide() {
		ContentValues p = new ContentValues();
		p.put("id", 1001);
		p.put("requestid", "501");
		p.put("localstate", "0");
		Fixtures.insert(new processModel(app), p);
	}

	/** Opens the drawer's section and its list's first row, whose screen is returned. */
	private ActivityController<?> fromList(int section) throws Exception {
		postal5 home = Robolectric.buildActivity(postal5.class).setup().get();
		home.onNavigationDrawerItemSelected(section);
		ShadowLooper.idleMainLooper();
		ListView list = ((ListFragment) home.getFragmentManager().findFragmentById(R.id.container)).getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
	}
}
