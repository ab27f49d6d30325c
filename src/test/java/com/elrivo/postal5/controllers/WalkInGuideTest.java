package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.ListFragment;
import android.content.ContentValues;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.R;
import com.elrivo.postal5.TestServer;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Walk-in guides: drawer 8 (SetTag) and drawer 11 (SetTag_s) create them, their forms fill them and
 * their lists reopen them. The messenger logs in and Sync downloads the catalogs and rates.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkInGuideTest {

	private Application app;
	private postal5 home;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		TestServer.startWithSeed();
		home = Fixtures.logInAndSync("mensajero", "clave123");
	}

	@Test
	public void aWalkInGuideIsFilledInItsFormsAndSavedWithItsPhotos() throws Exception {
		ActivityController<?> guide = create(8, "Crear envío");
		String request = guide.get().getIntent().getStringExtra("id");
		sender(guide.get(), "Ana");
		form(guide.get(), "Datos de destinatario", 3, "1000000003", 4, "Marta Destino", 5, "Avenida 8 # 9-10",
				6, "Marta", 7, "destino@correo.example", 8, "3000000003");
		form(guide.get(), "Datos de envío", 1, "Libros", 3, "P-1", 4, "3", 5, "1", 6, "30", 7, "20", 8, "10");
		Fixtures.button(guide.get(), "Liquidación de envío").performClick();
		Activity charges = Fixtures.next(guide.get());
		((Spinner) charges.findViewById(9)).setSelection(1); // "Paquete", 2000 added
		type(charges, 1, "100000", 2, "20000", 4, "500", 6, "0", 8, "0");
		Fixtures.confirm(charges, "Guardar");
		// Freight 20000 + insurance 1% of 100000 + others 500 + the payment type's 2000.
		assertEquals(1, Fixtures.count(new tag(app), "request_id='" + request + "' AND value_value_total='23500'"));

		Fixtures.photo(guide, R.id.image_photo1);
		Fixtures.photo(guide, R.id.image_photo2);
		Fixtures.button(guide.get(), "Imprimir Factura").performClick(); // numbers the invoice, no printer
		Fixtures.confirm(guide.get(), "Terminar y enviar");

		assertEquals(1, Fixtures.count(new tag(app), "request_id='" + request + "' AND localstate='1' AND countedImages='2'"));
	}

	@Test
	public void theWalkInServiceGuidesSenderFormOpensAndSaves() throws Exception {
		ActivityController<?> guide = create(11, "Crear envío (s)");
		sender(guide.get(), "Ana");

		String request = guide.get().getIntent().getStringExtra("id");
		assertEquals(1, Fixtures.count(new tag(app), "request_id='" + request + "' AND sender_first_name='Ana'"));
	}

	@Test
	public void tappingAWalkInGuideInEitherListOpensThatGuide() throws Exception {
		guide("20240501080000", "20001", "Ana");
		guide("20240501090000", "30001", "Beto");
		for (int section : new int[] {8, 11}) {
			Fixtures.section(home, section);
			ListView list = ((ListFragment) home.getFragmentManager().findFragmentById(R.id.container)).getListView();
			for (int i = 0; i < list.getCount(); i++) {
				if (((String) list.getItemAtPosition(i)).contains("Solicitud: 20240501090000\n")) {
					list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				}
			}
			Activity guide = Fixtures.next(home);
			assertNotNull("section " + section, Fixtures.text(guide, "30001"));
			Fixtures.button(guide, "Datos de remitente").performClick();
			Activity sender = Fixtures.next(guide);
			assertEquals("section " + section, "Beto", ((EditText) sender.findViewById(5)).getText().toString());
		}
	}

	/** Opens the drawer's section and taps its create button; returns the new guide's screen. */
	private ActivityController<?> create(int section, String button) throws Exception {
		Fixtures.section(home, section);
		Fixtures.button(home, button).performClick();
		return Fixtures.nextController(home);
	}

	/** Fills the sender form that the guide's "Datos de remitente" opens, and saves it. */
	private static void sender(Activity guide, String name) throws Exception {
		form(guide, "Datos de remitente", 2, "1000000002", 5, name, 9, "Calle 5 # 6-7", 11, name,
				12, "remitente@correo.example", 13, "3000000002");
	}

	/** Opens the guide's form, types each text into the field of the id before it, and saves. */
	private static void form(Activity guide, String button, Object... fields) throws Exception {
		Fixtures.button(guide, button).performClick();
		Activity form = Fixtures.next(guide);
		type(form, fields);
		Fixtures.confirm(form, "Guardar");
	}

	private static void type(Activity form, Object... fields) {
		for (int i = 0; i < fields.length; i += 2) {
			Fixtures.type(form, (Integer) fields[i], (String) fields[i + 1]);
		}
	}

	/** A walk-in request with its guide, as SetTag and its sender form leave them. */
	private void guide(String requestId, String tagId, String senderName) {
		ContentValues r = new ContentValues();
		r.put("id", requestId);
		r.put("type_state_request_name", "Asignada desde movilidad");
		r.put("local_state", "10");
		Fixtures.insert(new request(app), r);
		ContentValues t = new ContentValues();
		t.put("tag_id", tagId);
		t.put("request_id", requestId);
		t.put("origin", "1");
		t.put("sender_type_document_id", "1");
		t.put("sender_identification_city_id", "1");
		t.put("sender_first_name", senderName);
		t.put("sender_address_city_id", "1");
		t.put("sender", "1");
		t.put("localstate", "0");
		Fixtures.insert(new tag(app), t);
	}
}
