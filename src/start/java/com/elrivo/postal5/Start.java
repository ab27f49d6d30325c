package com.elrivo.postal5;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.postal5.controllers.postal5;
import com.elrivo.postal5.models.config;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.CentralServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches postal5 in its host, Robolectric, as Android would. It brings up the stand-in
 * central server over the MariaDB that stubs/server/mariadb.sh started, points the app at it (the
 * config table that ConfigApp writes), creates the launcher activity, creates the services it asks
 * for and lets their timers run, then prints what the screen shows and writes target/postal5.png.
 * With a user and a password as arguments it types them into the login form and taps the button,
 * as a user would, and opens the app again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	public static void main(String[] args) throws Exception {
		// The test runs in Robolectric's own class loader: hand the login over as properties.
		if (args.length == 2) {
			System.setProperty("postal5.login.user", args[0]);
			System.setProperty("postal5.login.password", args[1]);
		}
		CentralServer.resetDatabase();
		CentralServer server = new CentralServer(0);
		server.start();
		System.setProperty("postal5.server.port", String.valueOf(server.getPort()));
		Result result = new JUnitCore().run(Start.class);
		server.stop();
		if (!result.wasSuccessful()) {
			result.getFailures().forEach(f -> System.err.println(f.getTrace()));
			System.exit(1);
		}
		System.exit(0);
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		config conf = new config(app);
		conf.open();
		ContentValues values = new ContentValues();
		values.put("url", "http://127.0.0.1:" + System.getProperty("postal5.server.port"));
		values.put("script", "dajbog.php");
		conf.create(values);
		conf.close();

		ActivityController<postal5> controller = Robolectric.buildActivity(postal5.class).setup();
		Map<Class<?>, Service> services = new LinkedHashMap<>();
		startServices(app, services);
		if (System.getProperty("postal5.login.user") != null) {
			Activity activity = controller.get();
			((EditText) activity.findViewById(R.id.user_name)).setText(System.getProperty("postal5.login.user"));
			((EditText) activity.findViewById(R.id.user_password)).setText(System.getProperty("postal5.login.password"));
			activity.findViewById(R.id.btn_login).performClick();
			ShadowLooper.idleMainLooper();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			if (alert != null) {
				System.out.println("== login: " + shadowOf(alert).getMessage());
			}
			controller.pause().stop().destroy();
			controller = Robolectric.buildActivity(postal5.class).setup();
			startServices(app, services);
		}
		// Let the services' timers run, then let the screen catch up.
		Thread.sleep(5000);
		ShadowLooper.idleMainLooper();

		Activity activity = controller.get();
		View root = activity.getWindow().getDecorView();
		System.out.println("== postal5: " + activity.getTitle());
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/postal5.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + png.getAbsolutePath());
		for (Service service : services.values()) {
			service.onDestroy();
		}
	}

	/**
	 * The host's part: creates each service the app asked for with startService; a service that
	 * runs already gets the start command again.
	 */
	private static void startServices(Application app, Map<Class<?>, Service> services) throws Exception {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Service.class);
			Service service = services.get(cls);
			if (service == null) {
				service = Robolectric.buildService(cls, intent).create().get();
				services.put(cls, service);
				System.out.println("== started service " + cls.getSimpleName());
			}
			service.onStartCommand(intent, 0, 0);
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				System.out.println(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
