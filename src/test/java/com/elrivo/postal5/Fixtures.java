package com.elrivo.postal5;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.postal5.config.Model;
import com.elrivo.postal5.controllers.postal5;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.services.MysqlConnectionService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Local rows and view look-ups that the screen tests share.
 */
public final class Fixtures {

	/** The Bluetooth address of the printer that connectPrinter pairs. */
	private static final String PRINTER = "00:11:22:33:44:55";

	private Fixtures() {
	}

	/** The seed messenger (remote user 1, role 99), as ConsultSend stores him at login. */
	public static void loggedIn(Context context) {
		ContentValues v = new ContentValues();
		v.put("messengerid", 1);
		v.put("name", "mensajero");
		v.put("nameuser", "Mensajero Uno");
		v.put("mail", "mensajero@empresa.example");
		v.put("city_state", "Ciudad Uno - Estado Uno");
		v.put("ft_dependence_id", "Sede Principal");
		v.put("roleid", 99);
		v.put("city_id", 1);
		v.put("dependenceid", 1);
		v.put("resolution", "1");
		v.put("counter_id", 0);
		v.put("counter_ids", "0");
		insert(new MessengerModel(context), v);
	}

	public static long insert(Model model, ContentValues values) {
		model.open();
		long id = model.create(values);
		model.close();
		return id;
	}

	public static int count(Model model, String condition) {
		model.open();
		int n = model.count(condition);
		model.close();
		return n;
	}

	/** The first view of that type under root whose text starts with prefix, or null. */
	public static <T extends TextView> T find(View root, Class<T> type, String prefix) {
		if (type.isInstance(root) && ((TextView) root).getText().toString().startsWith(prefix)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T found = find(g.getChildAt(i), type, prefix);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static Button button(View root, String prefix) {
		return find(root, Button.class, prefix);
	}

	public static Button button(Activity activity, String prefix) {
		return button(activity.getWindow().getDecorView(), prefix);
	}

	public static TextView text(Activity activity, String prefix) {
		return find(activity.getWindow().getDecorView(), TextView.class, prefix);
	}

	/** A small real JPEG at path, where a camera would have left it; returns the path. */
	public static String jpeg(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 85, out);
		}
		return file.getAbsolutePath();
	}

	/** Types user and password into postal5's login and taps the button, as a user would. */
	public static postal5 logIn(String user, String password) {
		postal5 activity = Robolectric.buildActivity(postal5.class).setup().get();
		((EditText) activity.findViewById(R.id.user_name)).setText(user);
		((EditText) activity.findViewById(R.id.user_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Creates the activity that from has just started, with its intent. */
	public static Activity next(Activity from) throws Exception {
		return nextController(from).get();
	}

	public static ActivityController<? extends Activity> nextController(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Taps the photo slot, lets the camera write a JPEG where it was asked to, and comes back. */
	public static void photo(ActivityController<?> screen, int slot) throws Exception {
		screen.get().findViewById(slot).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent camera = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		jpeg(new File(output.getPath()));
		screen.pause().resume();
	}

	/** Clicks the button and confirms its dialog. */
	public static void confirm(Activity screen, String button) {
		button(screen, button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Logs in as a user would, then opens Sync (drawer 4), which downloads the catalogs, and gets the rates. */
	public static postal5 logInAndSync(String user, String password) {
		postal5 home = logIn(user, password);
		section(home, 4);
		button(home, "Descargar ").performClick();
		return home;
	}

	/** Opens the drawer's section on the home screen. */
	public static void section(postal5 home, int n) {
		home.onNavigationDrawerItemSelected(n);
		ShadowLooper.idleMainLooper();
	}

	/** The first view of type under root, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}

	/**
	 * Runs the background service, as postal5 starts it, until done holds; then stops it and waits
	 * for the pass under way to end, so that it sends nothing the test saves afterwards.
	 */
	public static void backgroundPass(Callable<Boolean> done) throws Exception {
		ServiceController<MysqlConnectionService> service = Robolectric.buildService(MysqlConnectionService.class).create();
		try {
			waitFor(done);
		} finally {
			service.destroy();
		}
		waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith(MysqlConnectionService.class.getName()))));
	}

	/** Pairs the printer and picks it in the guide's "Conectar impresora" screen. */
	public static void connectPrinter(Activity guide) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
		shadowOf(printer).setName("Impresora 1");
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
		button(guide, "Conectar impresora").performClick();
		Activity connect = next(guide);
		((ListView) connect.findViewById(R.id.list_of_task)).performItemClick(null, 0, 0);
		assertTrue(connect.isFinishing());
	}

	/** What the stand-in printer wrote into dir. */
	public static String printed(File dir) throws IOException {
		return new String(Files.readAllBytes(new File(dir, "printer-" + PRINTER + ".txt").toPath()), StandardCharsets.UTF_8);
	}
}
