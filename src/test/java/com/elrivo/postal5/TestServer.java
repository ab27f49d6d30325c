package com.elrivo.postal5;

import android.widget.EditText;

import com.elrivo.postal5.controllers.ConfigApp;

import java.sql.Connection;
import java.sql.ResultSet;

import org.robolectric.Robolectric;

import stubs.server.CentralServer;

/**
 * Starts the stand-in central server once per test JVM on a free 127.0.0.1 port, brings its
 * database back to the seed, and points the app at it through ConfigApp.
 */
public final class TestServer {

	private static CentralServer server;

	private TestServer() {
	}

	public static void startWithSeed() throws Exception {
		CentralServer.resetDatabase();
		if (server == null) {
			server = new CentralServer(0);
			server.start();
		}
		// As a user would: the server's address typed into ConfigApp and saved.
		ConfigApp screen = Robolectric.buildActivity(ConfigApp.class).setup().get();
		((EditText) screen.findViewById(1)).setText("http://127.0.0.1:" + server.getPort());
		Fixtures.button(screen, "Guardar configuración").performClick();
	}

	/** The first column of the first row the stand-in's database gives for sql, or null. */
	public static String remote(String sql) throws Exception {
		try (Connection c = CentralServer.connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
