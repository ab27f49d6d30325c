package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ContentValues;
import android.os.Environment;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.R;
import com.elrivo.postal5.libs.BixolonPrinter;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.tag;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Printing from the walk-in guide screens (SetTag, SetTag_s) on a paired Bluetooth printer picked
 * in their "Conectar impresora" screen; the stand-in printer writes each job to a file.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

	// Next guide number of the resolution (tag_number_actual 100) and the messenger's dependence 1.
	private static final String GUIDE = "1010001";

	@Rule
	public TemporaryFolder out = new TemporaryFolder();

	private Application app;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.setProperty("postal5.printer.out", out.getRoot().getPath());
		app = RuntimeEnvironment.getApplication();
		Fixtures.loggedIn(app);
		ContentValues r = new ContentValues();
		r.put("id", 1);
		r.put("resolution_number", "18760000001");
		r.put("prefix", "FE");
		r.put("initial", "1");
		r.put("end", "1000");
		r.put("number_actual", "120");
		r.put("tag_number_actual", 100);
		Fixtures.insert(new invoice_resolution(app), r);
	}

	@After
	public void tearDown() {
		new BixolonPrinter(app).disconnect();
		System.clearProperty("postal5.printer.out");
	}

	@Test
	public void invoiceOfAGuidePrintsItsNumberAndTotals() throws Exception {
		Activity guide = createGuide(new AddTagSingle());
		fillForms(guide);
		Fixtures.connectPrinter(guide);

		Fixtures.button(guide, "Imprimir Factura").performClick();

		String printed = Fixtures.printed(out.getRoot());
		assertTrue(printed, printed.contains("Factura No. FE121\n"));
		assertTrue(printed, printed.contains("Guia No. " + GUIDE + "\n"));
		assertTrue(printed, printed.contains("Flete: 20000\n"));
		assertTrue(printed, printed.contains("Total: 23500\n"));
	}

	@Test
	public void guideAndOneLabelPerBoxFromTheCorporateScreen() throws Exception {
		Activity guide = createGuide(new AddTagSingle_s());
		fillForms(guide);
		Fixtures.connectPrinter(guide);

		Fixtures.button(guide, "Imprimir Factura").performClick();
		Fixtures.button(guide, "Imprimir labels para cajas").performClick();

		String[] jobs = Fixtures.printed(out.getRoot()).split("\\[CUT\\]\n");
		assertEquals(3, jobs.length);
		assertTrue(jobs[0], jobs[0].contains("Total: 23500\n"));
		assertFalse(jobs[0], jobs[0].contains("Factura"));
		assertTrue(jobs[1], jobs[1].contains("Guia No. " + GUIDE + "\n") && jobs[1].contains("Caja 1 de 2\n"));
		assertTrue(jobs[2], jobs[2].contains("Guia No. " + GUIDE + "\n") && jobs[2].contains("Caja 2 de 2\n"));
	}

	@Test
	public void withoutPrinterTheScreenAsksToConnectOneAndPrintsNothing() throws Exception {
		Activity guide = createGuide(new AddTagSingle());
		fillForms(guide);

		Fixtures.button(guide, "Imprimir Factura").performClick();

		assertEquals("Parece que no se ha conectado la impresora, por favor ingrese a la funcionalida de Conectar impresora",
				ShadowToast.getTextOfLatestToast());
		assertEquals(0, out.getRoot().list().length);
	}

	/** The guide screen that the list's "Crear envío" button opens. */
	private Activity createGuide(Fragment list) throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		home.getFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
		Fixtures.button(home, "Crear envío").performClick();
		return Fixtures.next(home);
	}

	/** The tag row as the sender, receiver, shipment and settlement forms leave it. */
	private void fillForms(Activity guide) {
		ContentValues t = new ContentValues();
		t.put("tag_id", GUIDE);
		t.put("request_id", guide.getIntent().getStringExtra("id"));
		t.put("sender_first_name", "Ana");
		t.put("sender", "1");
		t.put("receiver_name", "Luis Perez");
		t.put("receiver", "1");
		t.put("tag_item", "2");
		t.put("tag", "1");
		t.put("value_declared_value", "100000");
		t.put("value_load_value", "20000");
		t.put("value_value_total", "23500");
		t.put("value", "1");
		t.put("localstate", "0");
		Fixtures.insert(new tag(app), t);
	}

}
