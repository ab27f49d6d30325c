package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.os.Environment;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.TestServer;
import com.elrivo.postal5.models.city;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_process;
import com.elrivo.postal5.models.hseq_process_detail;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.message;
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.processModel;
import com.elrivo.postal5.models.process_hseq;
import com.elrivo.postal5.models.tag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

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
		TestServer.startWithSeed();
		Fixtures.loggedIn(app);
	}

	// Guides delivered or returned: UPDATE tag, INSERT track, photos to imagesMobile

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

	@Test
	public void returnedGuideDataIsSentWithItsReason() throws Exception {
		ContentValues p = new ContentValues();
		p.put("id", 1002);
		p.put("requestid", "501");
		p.put("localstate", "1");
		p.put("postal_id", "2");
		p.put("observationTake", "Nadie en casa");
		Fixtures.insert(new processModel(app), p);

		Uploadprocessdatammanual screen = Robolectric.buildActivity(Uploadprocessdatammanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("131", TestServer.remote("SELECT typestateid FROM tag WHERE tagid=1002"));
		assertEquals("2", TestServer.remote("SELECT typereturnid FROM track WHERE tagid='1002'"));
		assertEquals(0, Fixtures.count(new processModel(app), null));
	}

	@Test
	public void storedGuidePhotosAreSent() throws Exception {
		String path = jpeg("fivepostal", "1001_501_1.jpg");
		Fixtures.insert(new imageModel(app), image("1001", "501", path));

		Uploadimagedatammanual screen = Robolectric.buildActivity(Uploadimagedatammanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("FFD8", TestServer.remote("SELECT HEX(LEFT(image, 2)) FROM imagesMobile WHERE tagid='1001'"));
		assertEquals(0, Fixtures.count(new imageModel(app), null));
		assertFalse(new File(path).exists());
	}

	@Test
	public void guidePhotosLeftInTheFolderAreSent() throws Exception {
		String path = jpeg("fivepostal", "1001_501_1.jpg");

		Uploadimagefoldermanual screen = Robolectric.buildActivity(Uploadimagefoldermanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("501", TestServer.remote("SELECT requestid FROM imagesMobile WHERE tagid='1001'"));
		assertFalse(new File(path).exists());
	}

	// Reports on guides: UPDATE tag to 505, INSERT track, photos to message_images

	@Test
	public void reportsAreSentWithTheirPhotos() throws Exception {
		Fixtures.insert(new message(app), report("1003"));
		Fixtures.insert(new message_image(app), image("1", "1", jpeg("fivepostal", "msg_1003_1_1.jpg")));

		Uploadmessagemmanual screen = Robolectric.buildActivity(Uploadmessagemmanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("505", TestServer.remote("SELECT typestateid FROM tag WHERE tagid=1003"));
		assertEquals("1", TestServer.remote("SELECT count(*) FROM message_images WHERE tagid='1003'"));
		assertEquals(0, Fixtures.count(new message(app), null) + Fixtures.count(new message_image(app), null));
	}

	@Test
	public void reportDataIsSent() throws Exception {
		Fixtures.insert(new message(app), report("1002"));

		Uploadmessagedatamanual screen = Robolectric.buildActivity(Uploadmessagedatamanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("505", TestServer.remote("SELECT typestateid FROM tag WHERE tagid=1002"));
		assertEquals("1", TestServer.remote("SELECT formid FROM track WHERE tagid='1002'"));
		assertEquals(0, Fixtures.count(new message(app), null));
	}

	@Test
	public void storedReportPhotosAreSent() throws Exception {
		ContentValues i = image("1", "1", jpeg("fivepostal", "msg_1002_1_1.jpg"));
		i.put("account", "1002");
		Fixtures.insert(new message_image(app), i);

		Uploadmessageimagemanual screen = Robolectric.buildActivity(Uploadmessageimagemanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("1", TestServer.remote("SELECT process_id FROM message_images WHERE tagid='1002'"));
		assertEquals(0, Fixtures.count(new message_image(app), null));
	}

	@Test
	public void reportPhotosLeftInTheFolderAreSent() throws Exception {
		String path = jpeg("fivepostal", "msg_1002_1_1.jpg");

		Uploadimagemessagefoldermanual screen = Robolectric.buildActivity(Uploadimagemessagefoldermanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("1", TestServer.remote("SELECT process_id FROM message_images WHERE tagid='1002'"));
		assertFalse(new File(path).exists());
	}

	// PESV, HSEQ or COVID inspections: process_hseq, photos to process_hseq_images

	@Test
	public void inspectionsAreSentWithTheirPhotos() throws Exception {
		Fixtures.insert(new process_hseq(app), inspection());
		Fixtures.insert(new hseq_image(app), image("5", null, jpeg("fivepostal", "hseq_1_5_1.jpg")));

		Uploadpesvmanual screen = Robolectric.buildActivity(Uploadpesvmanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("Sin novedad", TestServer.remote("SELECT observation FROM process_hseq WHERE id='520240503101010'"));
		assertEquals("5", TestServer.remote("SELECT process_id FROM process_hseq_images WHERE process_hseq_id='520240503101010'"));
		assertEquals(0, Fixtures.count(new process_hseq(app), null) + Fixtures.count(new hseq_image(app), null));
	}

	@Test
	public void inspectionDataIsSent() throws Exception {
		Fixtures.insert(new process_hseq(app), inspection());

		Uploadpesvdatamanual screen = Robolectric.buildActivity(Uploadpesvdatamanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("1", TestServer.remote("SELECT userid FROM process_hseq WHERE id='520240503101010'"));
		assertEquals(0, Fixtures.count(new process_hseq(app), null));
	}

	@Test
	public void storedInspectionPhotosAreSent() throws Exception {
		ContentValues i = image("5", null, jpeg("fivepostal", "hseq_1_5_1.jpg"));
		i.put("idUnique", "520240503101010");
		Fixtures.insert(new hseq_image(app), i);

		Uploadpesvimagemanual screen = Robolectric.buildActivity(Uploadpesvimagemanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("5", TestServer.remote("SELECT process_id FROM process_hseq_images WHERE process_hseq_id='520240503101010'"));
		assertEquals(0, Fixtures.count(new hseq_image(app), null));
	}

	@Test
	public void inspectionPhotosLeftInTheFolderAreSent() throws Exception {
		String path = jpeg("fivepostal", "sign_1_5_1.jpg");

		Uploadimagepesvfoldermanual screen = Robolectric.buildActivity(Uploadimagepesvfoldermanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("1", TestServer.remote("SELECT step FROM process_hseq_images WHERE process_id='5'"));
		assertFalse(new File(path).exists());
	}

	// Guides created on the phone: fivepostalmobile_tag, photos to fivepostalmobile_image

	@Test
	public void createdGuidesAreSentWithTheirPhotos() throws Exception {
		storeCreatedGuide();
		Fixtures.insert(new image_tag(app), image("601", "MEN-2", jpeg("fivepostal_tag", "601_1_1.jpg")));

		Uploadtagmanual screen = Robolectric.buildActivity(Uploadtagmanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("Marta Destino", TestServer.remote("SELECT receiver_name FROM fivepostalmobile_tag WHERE tag_id='MEN-2'"));
		assertNull(TestServer.remote("SELECT tag_observation FROM fivepostalmobile_tag WHERE tag_id='MEN-2'")); // never typed
		assertEquals("601", TestServer.remote("SELECT process_id FROM fivepostalmobile_image WHERE request_id='MEN-2'"));
		assertEquals(0, Fixtures.count(new tag(app), null) + Fixtures.count(new image_tag(app), null));
	}

	@Test
	public void createdGuideDataIsSent() throws Exception {
		storeCreatedGuide();

		Uploadtagdatamanual screen = Robolectric.buildActivity(Uploadtagdatamanual.class).setup().get();
		Fixtures.button(screen, "Subir datos de 1 ").performClick();

		assertEquals("601", TestServer.remote("SELECT request_id FROM fivepostalmobile_tag WHERE tag_id='MEN-2'"));
		assertNull(TestServer.remote("SELECT tag_observation FROM fivepostalmobile_tag WHERE tag_id='MEN-2'")); // never typed
		assertEquals(0, Fixtures.count(new tag(app), null));
	}

	@Test
	public void storedCreatedGuidePhotosAreSent() throws Exception {
		Fixtures.insert(new image_tag(app), image("601", "MEN-2", jpeg("fivepostal_tag", "601_1_1.jpg")));

		Uploadtagimagemanual screen = Robolectric.buildActivity(Uploadtagimagemanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("601", TestServer.remote("SELECT process_id FROM fivepostalmobile_image WHERE request_id='MEN-2'"));
		assertEquals(0, Fixtures.count(new image_tag(app), null));
	}

	@Test
	public void createdGuidePhotosLeftInTheFolderAreSent() throws Exception {
		String path = jpeg("fivepostal_tag", "601_9001_1.jpg");

		Uploadimagetagfoldermanual screen = Robolectric.buildActivity(Uploadimagetagfoldermanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("9001", TestServer.remote("SELECT _id FROM fivepostalmobile_image WHERE process_id='601'"));
		assertFalse(new File(path).exists());
	}

	// Vehicle PESV operations: hseq_process and its attributes in hseq_process_detail

	@Test
	public void vehicleOperationsAreSentWithTheirAttributes() throws Exception {
		ContentValues h = new ContentValues();
		h.put("id", 1714700000001L);
		h.put("user_creator_id", 1);
		h.put("vehicle_id", 1);
		h.put("hseq_process_type_id", 1);
		h.put("observation", "Salida de sede");
		Fixtures.insert(new hseq_process(app), h);
		Fixtures.insert(new hseq_process_detail(app), attribute());

		Uploadhseqmanual screen = Robolectric.buildActivity(Uploadhseqmanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("Salida de sede", TestServer.remote("SELECT observation FROM hseq_process WHERE id='1714700000001'"));
		assertEquals("2", TestServer.remote("SELECT hseq_attribute_id FROM hseq_process_detail WHERE hseq_process_id='1714700000001'"));
		assertEquals(0, Fixtures.count(new hseq_process(app), null) + Fixtures.count(new hseq_process_detail(app), null));
	}

	@Test
	public void vehicleAttributesAreSent() throws Exception {
		Fixtures.insert(new hseq_process_detail(app), attribute());

		Uploadhseqattributesmanual screen = Robolectric.buildActivity(Uploadhseqattributesmanual.class).setup().get();
		Fixtures.button(screen, "Subir 1 ").performClick();

		assertEquals("2", TestServer.remote("SELECT hseq_attribute_id FROM hseq_process_detail WHERE hseq_process_id='1714700000001'"));
		assertEquals(0, Fixtures.count(new hseq_process_detail(app), null));
	}

	/** A small real JPEG under external storage, where the camera screens leave theirs. */
	private static String jpeg(String folder, String name) throws Exception {
		return Fixtures.jpeg(new File(Environment.getExternalStorageDirectory() + "/" + folder, name));
	}

	/** A row of any of the local photo tables (image, message_image, hseq_image, image_tag). */
	private static ContentValues image(String processId, String requestId, String path) {
		ContentValues i = new ContentValues();
		i.put("user_id", "1");
		i.put("process_id", processId);
		i.put("request_id", requestId);
		i.put("step", 1);
		i.put("path", path);
		return i;
	}

	/** Report 1, with reason (postal) 1, on a seed guide of request 501. */
	private static ContentValues report(String tagid) {
		ContentValues m = new ContentValues();
		m.put("id", 1);
		m.put("tagid", tagid);
		m.put("requestid", "501");
		m.put("postalid", "1");
		m.put("observation", "Direccion no existe");
		return m;
	}

	/** A finished inspection: local id 5, its server id being that id and a timestamp. */
	private static ContentValues inspection() {
		ContentValues h = new ContentValues();
		h.put("id", 5);
		h.put("process_id", "520240503101010");
		h.put("userid", "1");
		h.put("localstate", "1");
		h.put("observation", "Sin novedad");
		return h;
	}

	/** Attribute 2 of sub item 1 on vehicle operation 1714700000001. */
	private static ContentValues attribute() {
		ContentValues d = new ContentValues();
		d.put("user_creator_id", 1);
		d.put("hseq_process_id", 1714700000001L);
		d.put("vehicle_id", 1);
		d.put("hseq_item_id", 1);
		d.put("hseq_sub_item_id", 1);
		d.put("hseq_attribute_id", 2);
		return d;
	}

	/** A finished guide MEN-2 of pickup 601, from and to the local city 1, which is stored too. */
	private void storeCreatedGuide() {
		ContentValues c = new ContentValues();
		c.put("id", 1);
		c.put("name", "Ciudad Uno");
		Fixtures.insert(new city(app), c);
		ContentValues t = new ContentValues();
		t.put("tag_id", "MEN-2");
		t.put("request_id", "601");
		t.put("localstate", "1");
		t.put("origin", "1");
		t.put("destiny", "1");
		t.put("sender_first_name", "Luis");
		t.put("sender_first_name_two", "");
		t.put("sender_last_name", "Remitente");
		t.put("sender_last_name_two", "");
		t.put("receiver_name", "Marta Destino");
		t.put("invoice", "MEN-2");
		Fixtures.insert(new tag(app), t);
	}
}
