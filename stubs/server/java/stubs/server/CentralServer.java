/*
 * Stand-in for the company's central server: its PHP endpoint dajbog.php, which receives the SQL
 * text the app's MysqlConnect sends and runs it on the company's MySQL-dialect database. This one
 * runs the SQL on a local MariaDB (stubs/server/mariadb.sh, schema.sql, seed.sql) through JDBC.
 *
 * Wire format, as MysqlConnect sends it: an HTTP POST to any path (e.g. /dajbog.php or
 * /service/dajbog.php), form-encoded op=<rowset|update|image>&q=<Base64 of the zlib-deflated
 * UTF-8 SQL>. One statement per call, run verbatim. The answer is JSON:
 * {"ok":true,"rows":[{"label":"value" or null,...}],"affected":n} or {"ok":false,"error":"..."}.
 *
 * Database: jdbc:mariadb://127.0.0.1:3306/postal5, user postal5, password postal5; the system
 * properties postal5.db.url, postal5.db.user and postal5.db.password override them.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;

public class CentralServer {

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Binds 127.0.0.1 on the given port (0 = a free port, see getPort()); start() begins serving.
	 */
	public CentralServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/**
	 * Starts the server on the port of args[0] (default 0). With "--reset" as an argument it first
	 * recreates the database from stubs/server/schema.sql and seed.sql.
	 */
	public static void main(String[] args) throws Exception {
		int port = 0;
		for (String arg : args) {
			if (arg.equals("--reset"))
				resetDatabase();
			else
				port = Integer.parseInt(arg);
		}
		CentralServer central = new CentralServer(port);
		central.start();
		System.out.println("CentralServer: http://127.0.0.1:" + central.getPort() + "/dajbog.php");
	}

	public static Connection connect() throws Exception {
		Connection conn = DriverManager.getConnection(
				System.getProperty("postal5.db.url", "jdbc:mariadb://127.0.0.1:3306/postal5"),
				System.getProperty("postal5.db.user", "postal5"),
				System.getProperty("postal5.db.password", "postal5"));
		Statement st = conn.createStatement();
		st.execute("SET SESSION sql_mode=''");
		st.close();
		return conn;
	}

	/**
	 * Recreates every table from stubs/server/schema.sql and fills it from seed.sql, both under
	 * the folder of the system property postal5.stubs.server (default stubs/server, relative to
	 * the working directory, i.e. the repo root).
	 */
	public static void resetDatabase() throws Exception {
		resetDatabase(new File(System.getProperty("postal5.stubs.server", "stubs/server")));
	}

	public static void resetDatabase(File dir) throws Exception {
		Connection conn = connect();
		try {
			Statement st = conn.createStatement();
			for (String name : new String[] { "schema.sql", "seed.sql" }) {
				String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
				for (String sql : splitStatements(text))
					st.execute(sql);
			}
			st.close();
		} finally {
			conn.close();
		}
	}

	/**
	 * Splits a script on the semicolons outside quotes, dropping "--" comment lines.
	 */
	static List<String> splitStatements(String text) {
		List<String> statements = new ArrayList<String>();
		StringBuilder current = new StringBuilder();
		char quote = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (quote == 0 && c == '-' && text.startsWith("--", i)) {
				int end = text.indexOf('\n', i);
				i = end < 0 ? text.length() : end;
				current.append('\n');
				continue;
			}
			if (quote == 0 && c == ';') {
				if (current.toString().trim().length() > 0)
					statements.add(current.toString().trim());
				current.setLength(0);
				continue;
			}
			current.append(c);
			if (quote != 0 && c == '\\' && i + 1 < text.length()) {
				current.append(text.charAt(++i));
			} else if (quote == 0 && (c == '\'' || c == '"' || c == '`')) {
				quote = c;
			} else if (c == quote) {
				quote = 0;
			}
		}
		if (current.toString().trim().length() > 0)
			statements.add(current.toString().trim());
		return statements;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			String q = form.get("q");
			if (q == null)
				throw new IllegalArgumentException("no q parameter");
			answer = run(decode(q));
		} catch (Exception e) {
			answer = "{\"ok\":false,\"error\":" + json(String.valueOf(e.getMessage())) + "}";
			System.err.println("CentralServer: " + e);
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * Base64, then zlib inflate, then UTF-8: the SQL text as the app wrote it.
	 */
	static String decode(String q) throws IOException {
		byte[] deflated = Base64.getMimeDecoder().decode(q);
		return new String(readAll(new InflaterInputStream(new ByteArrayInputStream(deflated))),
				StandardCharsets.UTF_8);
	}

	/**
	 * Runs one statement verbatim and answers the JSON of its rows (labels, text values, NULL as
	 * null) or of its update count.
	 */
	static String run(String sql) throws Exception {
		Connection conn = connect();
		try {
			Statement st = conn.createStatement();
			StringBuilder rows = new StringBuilder("[");
			int affected = 0;
			if (st.execute(sql)) {
				ResultSet rs = st.getResultSet();
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					for (int i = 1; i <= meta.getColumnCount(); i++)
						row.put(meta.getColumnLabel(i), rs.getString(i));
					if (rows.length() > 1)
						rows.append(',');
					rows.append('{');
					boolean first = true;
					for (Map.Entry<String, String> e : row.entrySet()) {
						if (!first)
							rows.append(',');
						first = false;
						rows.append(json(e.getKey())).append(':')
								.append(e.getValue() == null ? "null" : json(e.getValue()));
					}
					rows.append('}');
				}
				rs.close();
			} else {
				affected = st.getUpdateCount();
			}
			st.close();
			return "{\"ok\":true,\"rows\":" + rows.append(']') + ",\"affected\":" + affected + "}";
		} finally {
			conn.close();
		}
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[65536];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	private static String json(String s) {
		StringBuilder out = new StringBuilder("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				out.append('\\').append(c);
			else if (c < 0x20 || c == 0x2028 || c == 0x2029)
				out.append(String.format("\\u%04x", (int) c));
			else
				out.append(c);
		}
		return out.append('"').toString();
	}
}
