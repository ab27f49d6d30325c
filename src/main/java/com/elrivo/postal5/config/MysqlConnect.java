package com.elrivo.postal5.config;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.elrivo.postal5.models.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.DeflaterOutputStream;

/**
 * Sends SQL text to the central server and returns its answer. The text travels zlib-compressed
 * and Base64-encoded, POSTed as op=rowset|update|image&q=<text> to url + "/" + script of the
 * config table (Constants.WEB_SERVICE_URL while that table is empty). The server answers JSON:
 * {"ok":true,"rows":[{label:value or null,...}],"affected":n} or {"ok":false,"error":"..."}.
 * No method throws: a failure gives null or false. No state is shared, so any thread may call.
 */
public class MysqlConnect {

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 30000;

	public static String compress(String sql) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(bytes);
			deflater.write(sql.getBytes("UTF-8"));
			deflater.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Rows as an ArrayList of HashMap<String,String> keyed by column label, SQL NULL as the empty
	 * string, which the callers test as no value; null when the server can't be reached or answers
	 * an error.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T rowsetSql(String x) {
		try {
			JSONObject answer = post("rowset", x);
			if (answer == null)
				return null;
			ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			JSONArray list = answer.optJSONArray("rows");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject row = list.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				Iterator<String> keys = row.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					map.put(key, row.isNull(key) ? "" : row.getString(key));
				}
				rows.add(map);
			}
			return (T) rows;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * True when the statement ran, even if it changed no row.
	 */
	public static boolean insertUpdateSql(String x) {
		return post("update", x) != null;
	}

	public static boolean insertImageSql(String x) {
		return post("image", x) != null;
	}

	/**
	 * The parsed answer when the server ran the statement, else null.
	 */
	private static JSONObject post(String op, String x) {
		HttpURLConnection conn = null;
		try {
			if (x == null)
				return null;
			byte[] body = ("op=" + op + "&q=" + URLEncoder.encode(x, "UTF-8")).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(serverUrl()).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(body.length);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;)
				text.write(buffer, 0, n);
			in.close();
			JSONObject answer = new JSONObject(text.toString("UTF-8"));
			return answer.optBoolean("ok") ? answer : null;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * url + "/" + script of the config table's first row, which ConfigApp saves. No caller passes a
	 * Context, so the application is taken from ActivityThread; that hidden API may fail with an
	 * Error too, hence Throwable.
	 */
	private static String serverUrl() {
		try {
			Context app = (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			if (app != null) {
				config config = new config(app);
				config.open();
				try {
					Cursor c = config.fetchAll(new String[] { "url", "script" }, null, null);
					try {
						if (c.moveToFirst() && c.getString(0) != null && c.getString(1) != null)
							return c.getString(0) + "/" + c.getString(1);
					} finally {
						c.close();
					}
				} finally {
					config.close();
				}
			}
		} catch (Throwable e) {
		}
		return Constants.WEB_SERVICE_URL;
	}
}
