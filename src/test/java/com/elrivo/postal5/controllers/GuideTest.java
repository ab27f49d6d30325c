package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.R;
import com.elrivo.postal5.TestServer;
import com.elrivo.postal5.models.message;
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.processModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A messenger's own guides: the seed's guides 1001-1003 come down through the background
 * service and the return reasons through Sync; then a guide is found by its number and returned,
 * and a novelty with a photo is reported on a guide and uploaded by hand from DetailTag.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	private Application app;
	private postal5 home;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		TestServer.startWithSeed();
		Fixtures.loggedIn(app);
		Fixtures.backgroundPass(() -> Fixtures.count(new processModel(app), "localstate='0'") == 3);
		home = Robolectric.buildActivity(postal5.class).setup().get();
		Fixtures.section(home, 4);
	}

	@Test
	public void aGuideIsFoundByItsNumberAndReturnedAsDireccionErrada() throws Exception {
		Activity nothing = search("9999");
		assertEquals("No se encuentra la poliza que esta buscando",
				((TextView) nothing.findViewById(R.id.no_items_txt)).getText().toString());
		assertNull(((ListView) nothing.findViewById(R.id.list_of_task)).getAdapter());

		Activity found = search("1002");
		ListView guides = (ListView) found.findViewById(R.id.list_of_task);
		assertEquals(1, guides.getAdapter().getCount());
		guides.performItemClick(guides.getAdapter().getView(0, null, guides), 0, 0);
		ActivityController<?> delivery = Fixtures.nextController(found);
		Spinner outcome = Fixtures.find(delivery.get().getWindow().getDecorView(), Spinner.class);
		// Sync's reasons 2 and 3 after "Entregado", which is postal id 1.
		assertEquals(Arrays.asList("Entregado", "Devuelto: Direccion errada", "Devuelto: Destinatario ausente"), items(outcome));
		outcome.setSelection(1);
		Fixtures.photo(delivery, R.id.image_photo1);
		Fixtures.confirm(delivery.get(), "Guardar");

		assertEquals(1, Fixtures.count(new processModel(app), "id=1002 AND localstate='1' AND postal_id='2'"));
	}

	@Test
	public void aNoveltyWithAPhotoIsReportedAndUploadedFromDetailTag() throws Exception {
		Fixtures.section(home, 6);
		Fixtures.button(home, "Adicionar reporte a guía").performClick();
		Activity guides = Fixtures.next(home);
		ListView list = (ListView) guides.findViewById(R.id.list_tags);
		int row = 0;
		while (!list.getAdapter().getItem(row).toString().contains("Guia: 1003")) {
			row++;
		}
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		ActivityController<?> report = Fixtures.nextController(guides);
		Spinner type = Fixtures.find(report.get().getWindow().getDecorView(), Spinner.class);
		type.setSelection(items(type).indexOf("Destinatario ausente"));
		Fixtures.find(report.get().getWindow().getDecorView(), EditText.class).setText("Porteria cerrada");
		Fixtures.photo(report, R.id.image_photo1);
		Fixtures.confirm(report.get(), "Enviar reporte a");

		Fixtures.section(home, 2);
		Fixtures.button(home, "1 reportes a guías pendientes").performClick();
		Fixtures.button(Fixtures.next(home), "Subir 1 ").performClick();

		assertEquals("505", TestServer.remote("SELECT typestateid FROM tag WHERE tagid=1003"));
		assertEquals("3", TestServer.remote("SELECT typereturnid FROM tag WHERE tagid=1003"));
		assertEquals("Porteria cerrada", TestServer.remote("SELECT explanation FROM track WHERE tagid='1003'"));
		assertEquals("FFD8", TestServer.remote("SELECT HEX(LEFT(image, 2)) FROM message_images WHERE tagid='1003' AND postalid='3'"));
		assertEquals(0, Fixtures.count(new message(app), null) + Fixtures.count(new message_image(app), null));
	}

	/** Types number into the search screen that drawer 1 opens and taps find; returns that screen. */
	private Activity search(String number) throws Exception {
		Fixtures.section(home, 1);
		Activity findtag = Fixtures.next(home);
		((EditText) findtag.findViewById(R.id.tagid)).setText(number);
		findtag.findViewById(R.id.btn_find).performClick();
		return findtag;
	}

	private static List<String> items(AdapterView<?> view) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			items.add(view.getAdapter().getItem(i).toString());
		}
		return items;
	}

}
