package com.elrivo.postal5.controllers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.elrivo.postal5.Fixtures;
import com.elrivo.postal5.R;
import com.elrivo.postal5.TestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The supervisor's vehicle road-safety checklist: drawer 12 finds the plate, setPesv_v2 takes the
 * answers, photos and signature (CaptureSignature), and Uploadhseqmanual sends it to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleChecklistTest {

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestServer.startWithSeed();
	}

	@Test
	public void aChecklistForABC123IsSavedWithPhotosAndSignatureAndUploaded() throws Exception {
		postal5 home = Fixtures.logInAndSync("supervisor", "clave123");
		Fixtures.section(home, 12);
		Activity search = Fixtures.next(home);
		((EditText) search.findViewById(R.id.plate)).setText("ABC");
		search.findViewById(R.id.btn_find).performClick();
		ListView plates = (ListView) search.findViewById(R.id.list_of_task);
		plates.performItemClick(plates.getAdapter().getView(0, null, plates), 0, 0);
		ActivityController<? extends Activity> checklist = Fixtures.nextController(search);
		((Spinner) checklist.get().findViewById(1)).setSelection(1); // sub item 1 "Presion": "Malo"
		Fixtures.photo(checklist, R.id.image_photo1);
		Fixtures.photo(checklist, R.id.image_photo2);
		Fixtures.photo(checklist, R.id.image_photo3);
		Fixtures.button(checklist.get(), "Firma").performClick();
		Activity signature = Fixtures.next(checklist.get());
		stroke(Fixtures.find(signature.getWindow().getDecorView(), CaptureSignature.SignatureView.class));
		Fixtures.button(signature, "Guardar").performClick();
		Fixtures.confirm(checklist.get(), "Enviar HSEQ");
		Fixtures.section(home, 2);
		Fixtures.button(home, "1 PESV realizados").performClick();
		Fixtures.button(Fixtures.next(home), "Subir 1 ").performClick();

		String id = TestServer.remote("SELECT id FROM hseq_process WHERE vehicle_id='1'");
		assertEquals("1", TestServer.remote("SELECT client_id FROM hseq_process WHERE id='" + id + "'"));
		assertEquals("4", TestServer.remote("SELECT countedImages FROM hseq_process WHERE id='" + id + "'"));
		assertEquals("1,2,3,sign", TestServer.remote("SELECT GROUP_CONCAT(step ORDER BY step) FROM process_hseq_images"
				+ " WHERE process_hseq_id='" + id + "' AND HEX(LEFT(image, 2))='FFD8'"));
		assertEquals("2", TestServer.remote("SELECT hseq_attribute_id FROM hseq_process_detail"
				+ " WHERE hseq_process_id='" + id + "' AND hseq_sub_item_id='1'"));
		JSONObject plot = new JSONArray(TestServer.remote("SELECT plot FROM hseq_process WHERE id='" + id + "'")).getJSONObject(0);
		assertEquals(0.0, plot.getDouble("gpsaltitude"), 0.0);
		assertEquals("1", plot.getJSONArray("plot").getJSONArray(0).getString(0)); // sub item 1's answer
	}

	/** A finger's stroke across the view. */
	private static void stroke(View pad) {
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 40, 0));
	}

}
