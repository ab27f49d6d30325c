package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.ListFragment;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.R;
import com.elrivo.postal5.TestServer;
import com.elrivo.postal5.models.request;
import com.elrivo.postal5.models.tag;
import com.elrivo.postal5.models.tag_package;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The guide of a service pickup request (drawer 10: DetailRequest_s -> AddCloseRequest_s ->
 * RequestSet_s and its forms), for the seed's non-corporative request 602 that the background
 * service downloads, priced from the rates that Sync downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePickupRequestTest {

	// Next guide number of the messenger's resolution (tag_number_actual 1) and his dependence 1.
	private static final String GUIDE = "20001";

	private Application app;
	private postal5 home;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		TestServer.startWithSeed();
		home = Fixtures.logInAndSync("mensajero", "clave123");
		Fixtures.backgroundPass(() -> Fixtures.count(new request(app), "local_state='0'") == 2);
		Fixtures.section(home, 10);
	}

	@Test
	public void aGuideWithPackagesIsPricedWithItsOthersAndFinishedWithItsPhotos() throws Exception {
		ActivityController<? extends Activity> guide = draft();

		packed(guide);

		Fixtures.button(guide.get(), "Liquidación de envío").performClick();
		Activity value = Fixtures.next(guide.get());
		assertTrue(((String) ((Spinner) value.findViewById(21)).getSelectedItem()).startsWith("Sede Ciudad Dos"));
		Fixtures.type(value, 2, "20000");
		Fixtures.type(value, 3, "1000");
		Fixtures.button(value, "Calcular valor").performClick();
		// Freight 36500, insurance raised to its minimum 10000, and the 1000 of "Valor otros".
		assertEquals("$ 47500.0", ((EditText) value.findViewById(20)).getText().toString());
		assertEquals(1, Fixtures.count(new tag(app), "tag_id='" + GUIDE + "' AND delivery_dependence_id='2'"));

		Fixtures.photo(guide, R.id.image_photo1);
		Fixtures.photo(guide, R.id.image_photo2);
		Fixtures.confirm(guide.get(), "Terminar y enviar envío");

		assertEquals(1, Fixtures.count(new tag(app), "tag_id='" + GUIDE + "' AND localstate='1' AND countedImages=2"));
		Fixtures.backgroundPass(() -> Fixtures.count(new tag(app), null) == 0);
		assertEquals("Rosa Destino", TestServer.remote("SELECT receiver_name FROM fivepostalmobile_tag WHERE tag_id='" + GUIDE + "'"));
		assertNull(TestServer.remote("SELECT tag_type_package FROM fivepostalmobile_tag WHERE tag_id='" + GUIDE + "'")); // this form has none
		JSONObject plot = new JSONArray(TestServer.remote("SELECT plot_value FROM fivepostalmobile_tag WHERE tag_id='" + GUIDE + "'")).getJSONObject(0);
		assertEquals(0.0, plot.getDouble("gpsaltitude"), 0.0);
	}

	@Test
	public void aGuidePricedAgainKeepsItsDiscountedTotal() throws Exception {
		ActivityController<? extends Activity> guide = draft();
		packed(guide);
		Fixtures.button(guide.get(), "Liquidación de envío").performClick();
		Activity value = Fixtures.next(guide.get());
		Fixtures.type(value, 2, "20000");
		Fixtures.type(value, 3, "1000");
		Fixtures.type(value, 4, "10");
		Fixtures.button(value, "Calcular valor").performClick();
		// Freight 36500 less 10 %, insurance 10000 and the 1000 of "Valor otros".
		assertEquals("$ 43850.0", ((EditText) value.findViewById(20)).getText().toString());

		Fixtures.button(guide.get(), "Liquidación de envío").performClick();
		Activity again = Fixtures.next(guide.get());
		Fixtures.button(again, "Calcular valor").performClick();
		assertEquals("$ 43850.0", ((EditText) again.findViewById(20)).getText().toString());
	}

	@Test
	public void eliminarOnTheRequestDeletesItsDraftGuide() throws Exception {
		draft();

		Activity detail = openRequest(0);
		Fixtures.button(detail, "Eliminar ").performClick();
		Fixtures.confirm(Fixtures.next(detail), "Eliminar");

		assertEquals(0, Fixtures.count(new tag(app), "tag_id='" + GUIDE + "'"));
	}

	@Test
	public void aGuideForARequestWithAReceiverGoesToTheReceiversCity() throws Exception {
		Activity detail = openRequest(1); // 601, whose receiver is in Ciudad Dos; the messenger is in Ciudad Uno
		Fixtures.button(detail, "Crear envío para solicitud").performClick();
		Activity guide = Fixtures.next(detail);
		Fixtures.button(guide, "Datos de remitente").performClick();
		Fixtures.confirm(Fixtures.next(guide), "Guardar");

		assertEquals(1, Fixtures.count(new tag(app), "request_id='601' AND destiny='2'"));
	}

	/** The receiver, the parcel and one 20x20x20 cm package of 3 kg, priced by AddPacking. */
	private void packed(ActivityController<? extends Activity> guide) throws Exception {
		Fixtures.button(guide.get(), "Datos de destinatario").performClick();
		Activity receiver = Fixtures.next(guide.get()); // destination: the first city, Ciudad Dos
		assertEquals("", ((EditText) receiver.findViewById(4)).getText().toString()); // 602 has no receiver
		Fixtures.type(receiver, 3, "1000000009");
		Fixtures.type(receiver, 4, "Rosa Destino");
		Fixtures.type(receiver, 5, "Calle 9 # 9-9");
		Fixtures.type(receiver, 6, "Rosa Destino");
		Fixtures.type(receiver, 7, "rosa@destino.example");
		Fixtures.type(receiver, 8, "3000000009");
		Fixtures.confirm(receiver, "Guardar");

		// Without "Puerta a puerta": the guide is delivered at a branch of its destination city.
		Fixtures.button(guide.get(), "Datos de envío").performClick();
		Activity parcel = Fixtures.next(guide.get());
		Fixtures.type(parcel, 1, "Dos cajas");
		Fixtures.type(parcel, 9, "Ref 1");
		((Spinner) parcel.findViewById(14)).setSelection(2); // a payment term with a quote in its name
		Fixtures.confirm(parcel, "1. Guardar");
		assertEquals(1, Fixtures.count(new tag(app), "tag_id='" + GUIDE + "' AND payment_terms_id='3'"));
		Fixtures.confirm(parcel, "2. Adicionar paquetes");
		Activity packing = Fixtures.next(parcel);
		Fixtures.type(packing, 2, "3");
		Fixtures.type(packing, 3, "20");
		Fixtures.type(packing, 4, "20");
		Fixtures.type(packing, 5, "20");
		Fixtures.type(packing, 6, "1");
		Fixtures.confirm(packing, "Tarificar");
		// 20x20x20 cm / 400 = 20 kg to invoice: 8000 for the first kilo, 19 more at 1500.
		assertEquals(1, Fixtures.count(new tag_package(app), "tag_id='" + GUIDE + "' AND load_value=36500"));
		Fixtures.confirm(parcel, "3. Terminar y calcular totales");
	}

	/** A new guide for the request, with the sender the form takes from it: the draft. */
	private ActivityController<? extends Activity> draft() throws Exception {
		Activity detail = openRequest(0);
		Fixtures.button(detail, "Crear envío para solicitud").performClick();
		ActivityController<? extends Activity> guide = Fixtures.nextController(detail);
		Fixtures.button(guide.get(), "Datos de remitente").performClick();
		Fixtures.confirm(Fixtures.next(guide.get()), "Guardar");
		assertEquals(1, Fixtures.count(new tag(app), "tag_id='" + GUIDE + "' AND request_id='602' AND localstate='0'"));
		return guide;
	}

	/** Taps a row of drawer 10's list, newest first (row 0 is request 602), and opens its screen. */
	private Activity openRequest(int row) throws Exception {
		ListView list = ((ListFragment) home.getFragmentManager().findFragmentById(R.id.container)).getListView();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return Fixtures.next(home);
	}

}
