package com.elrivo.postal5;

import android.content.ContentValues;
import android.content.Context;

import com.elrivo.postal5.models.config;

import java.sql.Connection;
import java.sql.ResultSet;

import stubs.server.CentralServer;

/**
 * Starts the stand-in central server once per test JVM on a free 127.0.0.1 port, brings its
 * database back to the seed, and points the app's config table at it as ConfigApp would.
 */
public final class TestServer {

	private static CentralServer server;

	private TestServer() {
	}

	public static void startWithSeed(Context context) throws Exception {
		CentralServer.resetDatabase();
		if (server == null) {
			server = new CentralServer(0);
			server.start();
		}
		config conf = new config(context);
		conf.open();
		conf.truncate();
		ContentValues values = new ContentValues();
		values.put("url", "http://127.0.0.1:" + server.getPort());
		values.put("script", "dajbog.php");
		conf.create(values);
		conf.close();
	}

	/** The first column of the first row the stand-in's database gives for sql, or null. */
	public static String remote(String sql) throws Exception {
		try (Connection c = CentralServer.connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
