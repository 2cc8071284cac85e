package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A stand-in replacement for the app's server, for this project's start and tests (the real one
 * can't be had). JDK com.sun.net.httpserver only, on 127.0.0.1 and a free port.
 *
 * Use: {@code ApiEndpoints.baseUrl = StubServer.start();} start() is idempotent and returns the
 * base URL in the form of ApiEndpoints.baseUrl ("http://127.0.0.1:PORT/", paths appended).
 *
 * Requests: parameters come from the query string and from url-encoded or multipart POST bodies.
 * Every answer is JSON with the "status" the app checks (200 = success; 901 = no data, 404 etc.
 * as the app's MyToast table names them). Paths are matched without leading slashes and with
 * "//" collapsed. GET /img/NAME and /download/NAME serve the files in data/img and data/download.
 *
 * Data: read from the file system, stubs/server/data/ relative to the working directory (the
 * project root during mvn and the start); the system property "stubserver.data" may name another
 * folder. What requests store (devices, accounts, trips, schemes...) is kept in memory for the run.
 *
 * Endpoints are registered per area by the *Endpoints classes (one file an area); add more there
 * with {@code routes.put("path", handler)}.
 */
public final class StubServer {

	/** One endpoint: computes the answer (a Map/List/JsonElement tree, "status" included). */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** The parameters of one request; files hold multipart file parts. */
	public static final class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		Request(String method, String path) {
			this.method = method;
			this.path = path;
		}

		public String get(String key) {
			return params.get(key);
		}

		public String get(String key, String def) {
			String v = params.get(key);
			return v == null || v.length() == 0 ? def : v;
		}

		public boolean flag(String key) {
			return "true".equalsIgnoreCase(params.get(key)) || "1".equals(params.get(key));
		}

		public double num(String key, double def) {
			try {
				return Double.parseDouble(params.get(key));
			} catch (Exception e) {
				return def;
			}
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	private static String baseUrl;
	private static HttpServer httpServer;

	private StubServer() {
	}

	/** Starts the server once (daemon threads) and returns its base URL, e.g. "http://127.0.0.1:40123/". */
	public static synchronized String start() {
		if (baseUrl != null) {
			return baseUrl;
		}
		try {
			CommonEndpoints.register(routes);
			WeatherEndpoints.register(routes);
			UserEndpoints.register(routes);
			ServiceEndpoints.register(routes);
			TravelEndpoints.register(routes);
			InsuranceEndpoints.register(routes);
			httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			httpServer.createContext("/", new Router());
			httpServer.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "stub-server");
					t.setDaemon(true);
					return t;
				}
			}));
			// The server's dispatcher thread takes the daemon flag of the thread that starts it.
			Thread starter = new Thread(new Runnable() {
				public void run() {
					httpServer.start();
				}
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
			baseUrl = "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
			System.out.println("[stub-server] listening on " + baseUrl + " data " + dataDir().getAbsolutePath());
			return baseUrl;
		} catch (Exception e) {
			throw new IllegalStateException("stub server did not start", e);
		}
	}

	/** The base URL once started, else null. */
	public static synchronized String baseUrl() {
		return baseUrl;
	}

	// ---- data files ----

	static File dataDir() {
		String dir = System.getProperty("stubserver.data");
		return new File(dir != null ? dir : "stubs/server/data");
	}

	private static final Map<String, JsonElement> dataCache = new ConcurrentHashMap<String, JsonElement>();

	/** A JSON data file from data/, read once. */
	static JsonElement data(String name) {
		JsonElement e = dataCache.get(name);
		if (e == null) {
			try {
				e = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir(), name).toPath()),
						StandardCharsets.UTF_8));
			} catch (IOException ex) {
				throw new IllegalStateException("stub server data file missing: " + name, ex);
			}
			dataCache.put(name, e);
		}
		return e;
	}

	// ---- answer helpers ----

	/** An ordered map from key/value pairs: map("status", 200, "k", v). */
	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** map() with "status" 200 first. */
	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("status", 200);
		m.putAll(map(kv));
		return m;
	}

	static Map<String, Object> status(int status) {
		return map("status", status);
	}

	// ---- HTTP ----

	static final class Router implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			while (path.startsWith("/")) {
				path = path.substring(1);
			}
			byte[] body;
			String type = "application/json; charset=UTF-8";
			int code = 200;
			try {
				if (path.startsWith("img/") || path.startsWith("download/")) {
					String folder = path.substring(0, path.indexOf('/'));
					File f = new File(new File(dataDir(), folder), new File(path.substring(folder.length() + 1)).getName());
					if (f.isFile()) {
						body = Files.readAllBytes(f.toPath());
						type = folder.equals("img") ? "image/png" : "application/octet-stream";
					} else {
						code = 404;
						body = new byte[0];
					}
				} else {
					Request req = parse(ex, path);
					Handler h = routes.get(path);
					Object answer;
					if (h == null) {
						code = 404;
						answer = status(404);
					} else {
						answer = h.handle(req);
					}
					if (answer instanceof String) {
						type = "text/html; charset=UTF-8";
						body = ((String) answer).getBytes(StandardCharsets.UTF_8);
					} else {
						body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				code = 500;
				body = GSON.toJson(status(500)).getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	static Request parse(HttpExchange ex, String path) throws IOException {
		Request req = new Request(ex.getRequestMethod(), path);
		decodeForm(ex.getRequestURI().getRawQuery(), req.params);
		byte[] raw = readAll(ex.getRequestBody());
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (raw.length > 0) {
			if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
				parseMultipart(raw, ct, req);
			} else {
				decodeForm(new String(raw, StandardCharsets.ISO_8859_1), req.params);
			}
		}
		return req;
	}

	static void decodeForm(String s, Map<String, String> into) {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}

	/** Text parts go to params (UTF-8), parts with a filename to files. */
	static void parseMultipart(byte[] raw, String contentType, Request req) {
		String boundary = null;
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.startsWith("boundary=")) {
				boundary = p.substring(9).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		String all = new String(raw, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		int pos = all.indexOf(delim);
		while (pos >= 0) {
			int start = pos + delim.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int next = all.indexOf(delim, start);
			if (next < 0) {
				break;
			}
			String part = all.substring(start, next);
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd >= 0) {
				String head = part.substring(0, headEnd);
				String content = part.substring(headEnd + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				String name = attr(head, "name");
				String file = attr(head, "filename");
				if (name != null) {
					byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
					if (file != null) {
						req.files.put(name, bytes);
					} else {
						req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
					}
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + key.length() + 3;
		int e = head.indexOf('"', s);
		return e < 0 ? null : head.substring(s, e);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static JsonObject obj(JsonElement e) {
		return e == null || !e.isJsonObject() ? new JsonObject() : e.getAsJsonObject();
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}
}
