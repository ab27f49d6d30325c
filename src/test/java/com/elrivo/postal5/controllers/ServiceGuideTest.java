package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.ListFragment;
import android.database.Cursor;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.R;
import com.elrivo.postal5.TestServer;
import com.elrivo.postal5.config.Model;
import com.elrivo.postal5.models.fivepostalmobile_message;
import com.elrivo.postal5.models.tag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The service guide of drawer 9 (AddTagService, SetTagService) as the seed's role-8 user: created
 * with Sync's client and a photo, given a novelty and ended, each step sent by the background
 * service.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceGuideTest {

	private Application app;
	private postal5 home;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		TestServer.startWithSeed();
		home = Fixtures.logInAndSync("supervisor", "clave123");
	}

	@Test
	public void aServiceGuideIsSavedReportedAndEnded() throws Exception {
		Fixtures.section(home, 9);
		Fixtures.button(home, "Crear solicitud").performClick();
		ActivityController<? extends Activity> form = Fixtures.nextController(home);
		Activity guide = form.get();
		String request = form.getIntent().getStringExtra("id");
		Fixtures.type(guide, 2, "Calle 1 # 2-3");
		Fixtures.type(guide, 3, "Avenida 8 # 9-10");
		Fixtures.type(guide, 4, "Marta Destino");
		Fixtures.type(guide, 5, "P-77");
		Fixtures.type(guide, 6, "EXT-9");
		Fixtures.type(guide, 7, "2");
		Fixtures.type(guide, 8, "15");
		Fixtures.type(guide, 9, "Fragil");
		Fixtures.photo(form, R.id.image_photo1);
		Fixtures.confirm(guide, "Guardar");

		// Sync's client and the next number of the supervisor's resolution (5001, dependence 1).
		assertEquals("1|Cliente Corporativo - Despachos|Marta Destino|2|15|2",
				local(new tag(app), "tag_id='50010001' AND request_id='" + request + "'",
						"sender", "sender_first_name", "receiver_name", "tag_item", "tag_weight", "localstate"));
		Fixtures.backgroundPass(() -> "3".equals(local(new tag(app), "tag_id='50010001'", "localstate")));
		assertEquals("2|1|Marta Destino|Calle 1 # 2-3|P-77|EXT-9|2", TestServer.remote(
				"SELECT concat_ws('|', user_creator, sender, receiver_name, sender_address, tag_keyexternal, tag_type_package,"
						+ " localstate) FROM fivepostalmobile_tag WHERE tag_id='50010001' AND request_id='" + request + "'"));
		assertEquals("1", TestServer.remote("SELECT count(*) FROM fivepostalmobile_image WHERE process_id='" + request
				+ "' AND request_id='50010001' AND step='1' AND length(image)>0"));
		assertEquals("5001", TestServer.remote("SELECT tag_number_actual FROM invoice_resolution WHERE id=2"));

		Activity edit = fromList();
		assertEquals("Marta Destino", ((EditText) edit.findViewById(4)).getText().toString());
		((EditText) edit.findViewById(21)).setText("Cliente no estaba");
		Fixtures.confirm(edit, "Adicionar reporte");
		assertEquals("50010001|2|Cliente no estaba",
				local(new fivepostalmobile_message(app), "request_id='" + request + "'", "tag_id", "typereturn_id", "observation"));
		Fixtures.backgroundPass(() -> Fixtures.count(new fivepostalmobile_message(app), null) == 0);
		assertEquals("2|2|Cliente no estaba", TestServer.remote("SELECT concat_ws('|', user_creator, typereturn_id, observation)"
				+ " FROM fivepostalmobile_message WHERE tag_id='50010001' AND request_id='" + request + "'"));

		Fixtures.confirm(fromList(), "Terminar / finalizar servicio");
		assertEquals("6", local(new tag(app), "tag_id='50010001'", "localstate"));
		Fixtures.backgroundPass(() -> Fixtures.count(new tag(app), null) == 0);
		assertEquals("1", TestServer.remote("SELECT count(*) FROM fivepostalmobile_tag"));
	}

	/** Opens drawer 9 again and its first row: the guide's screen in edit mode. */
	private Activity fromList() throws Exception {
		Fixtures.section(home, 9);
		ListView list = ((ListFragment) home.getFragmentManager().findFragmentById(R.id.container)).getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return Fixtures.next(home);
	}

	/** The fields of the first local row that meets condition, joined by '|', or null. */
	private static String local(Model table, String condition, String... fields) {
		table.open();
		try (Cursor c = table.fetchAll(fields, condition, null)) {
			if (!c.moveToFirst()) {
				return null;
			}
			StringBuilder row = new StringBuilder(c.getString(0));
			for (int i = 1; i < c.getColumnCount(); i++) {
				row.append('|').append(c.getString(i));
			}
			return row.toString();
		} finally {
			table.close();
		}
	}

}
