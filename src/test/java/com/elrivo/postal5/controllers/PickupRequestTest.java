package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListFragment;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Spinner;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.R;
import com.elrivo.postal5.TestServer;
import com.elrivo.postal5.libs.BixolonPrinter;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A pickup request's guide (drawer 7: DetailRequest -> AddCloseRequest -> RequestSet and its
 * forms) as the seed messenger makes it: printed, finished with photos, uploaded by the
 * background service, and the request closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupRequestTest {

	@Rule
	public TemporaryFolder out = new TemporaryFolder();

	private Application app;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.setProperty("postal5.printer.out", out.getRoot().getPath());
		app = RuntimeEnvironment.getApplication();
		TestServer.startWithSeed();
	}

	@After
	public void tearDown() {
		new BixolonPrinter(app).disconnect();
		System.clearProperty("postal5.printer.out");
	}

	@Test
	public void aGuideForARequestIsPrintedFinishedWithItsPhotosUploadedAndTheRequestClosed() throws Exception {
		postal5 home = Fixtures.logInAndSync("mensajero", "clave123");
		Fixtures.backgroundPass(() -> Fixtures.count(new request(app), "local_state='0'") == 2);

		// A draft guide (the resolution's next number 2, dependence 0001) is deleted from the request.
		Activity draft = createGuide(home).get();
		Fixtures.confirm(form(draft, "Datos de remitente"), "Guardar");
		draft.finish();
		Fixtures.confirm(form(openRequest(home), "Eliminar "), "Eliminar");
		assertEquals(0, Fixtures.count(new tag(app), "tag_id='20001'"));

		// The guide itself, 30001: the sender comes from the request, the rest is typed.
		ActivityController<? extends Activity> screen = createGuide(home);
		Activity guide = screen.get();
		Fixtures.confirm(form(guide, "Datos de remitente"), "Guardar");
		// Edited, the sender keeps the request's department (1).
		Fixtures.confirm(form(guide, "Datos de remitente"), "Editar");
		assertEquals(1, Fixtures.count(new tag(app), "tag_id='30001' AND departmentemmiter_id='1'"));
		Activity receiver = form(guide, "Datos de destinatario");
		choose(receiver, 1, "Ciudad Dos");
		Fixtures.type(receiver, 3, "1000000003");
		Fixtures.type(receiver, 4, "Marta Destino");
		Fixtures.type(receiver, 5, "Avenida 8 # 9-10");
		Fixtures.type(receiver, 6, "Marta Destino");
		Fixtures.type(receiver, 7, "destino1@empresa.example");
		Fixtures.type(receiver, 8, "3000000003");
		Fixtures.confirm(receiver, "Guardar");
		Activity parcel = form(guide, "Datos de envío");
		Fixtures.type(parcel, 1, "Dos cajas de papeleria");
		Fixtures.type(parcel, 3, "P-1");
		Fixtures.type(parcel, 4, "3");
		Fixtures.type(parcel, 5, "2");
		Fixtures.type(parcel, 6, "30.5");
		Fixtures.type(parcel, 7, "20");
		Fixtures.type(parcel, 8, "10");
		// The length field takes a decimal point, but the form counts whole centimetres.
		Fixtures.button(parcel, "Guardar").performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Parece que ingreso un caracter"));
		Fixtures.type(parcel, 6, "30");
		Fixtures.confirm(parcel, "Guardar");
		Activity charges = form(guide, "Liquidación de envío");
		choose(charges, 9, "Paquete");
		Fixtures.type(charges, 1, "100000");
		Fixtures.type(charges, 2, "20000");
		Fixtures.type(charges, 4, "0");
		Fixtures.type(charges, 6, "0");
		Fixtures.type(charges, 8, "0");
		Fixtures.confirm(charges, "Guardar");

		Fixtures.connectPrinter(guide);
		Fixtures.button(guide, "Imprimir Factura").performClick();
		String printed = Fixtures.printed(out.getRoot());
		assertTrue(printed, printed.contains("Factura No. MEN2\n") && printed.contains("Guia No. 30001\n"));
		assertTrue(printed, printed.contains("Remitente\nCliente Corporativo"));
		assertTrue(printed, printed.contains("Destino: Ciudad Dos"));
		// Freight 20000, insurance 1% of 100000, the service's 2000.
		assertTrue(printed, printed.contains("Total: 23000\n"));

		Fixtures.photo(screen, R.id.image_photo1);
		Fixtures.photo(screen, R.id.image_photo2);
		Fixtures.confirm(guide, "Terminar y enviar envío");
		assertEquals(1, Fixtures.count(new tag(app), "tag_id='30001' AND localstate='1' AND countedImages=2"));

		Fixtures.backgroundPass(() -> Fixtures.count(new tag(app), null) == 0);
		assertEquals("2", TestServer.remote("SELECT countedImages FROM fivepostalmobile_tag WHERE tag_id='30001'"));
		assertEquals("2", TestServer.remote("SELECT count(*) FROM fivepostalmobile_image WHERE request_id='30001'"));
		JSONObject plot = new JSONArray(TestServer.remote("SELECT plot_tag FROM fivepostalmobile_tag WHERE tag_id='30001'")).getJSONObject(0);
		assertEquals(0.0, plot.getDouble("gpsaltitude"), 0.0);

		Activity close = form(openRequest(home), "Cerrar solicitud");
		Fixtures.button(close, "Confirmar cerrar solicitud").performClick();
		assertTrue(close.isFinishing());
		Fixtures.backgroundPass(() -> Fixtures.count(new request(app), "id='601'") == 0);
		assertEquals("10", TestServer.remote("SELECT typestaterequestid FROM request WHERE requestid=601"));
	}

	/** Drawer 7's request 601 (the list shows the highest id first). */
	private Activity openRequest(postal5 home) throws Exception {
		Fixtures.section(home, 7);
		ListView list = ((ListFragment) home.getFragmentManager().findFragmentById(R.id.container)).getListView();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Activity request = Fixtures.next(home);
		assertNotNull(Fixtures.text(request, "Solicitud: 601"));
		return request;
	}

	private ActivityController<? extends Activity> createGuide(postal5 home) throws Exception {
		Activity request = openRequest(home);
		Fixtures.button(request, "Crear envío para solicitud").performClick();
		return Fixtures.nextController(request);
	}

	/** The screen that the button opens. */
	private static Activity form(Activity from, String button) throws Exception {
		Fixtures.button(from, button).performClick();
		return Fixtures.next(from);
	}

	private static void choose(Activity form, int field, String item) {
		Spinner spinner = (Spinner) form.findViewById(field);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().startsWith(item)) {
				spinner.setSelection(i);
				return;
			}
		}
		throw new AssertionError(item + " is not offered");
	}

}
