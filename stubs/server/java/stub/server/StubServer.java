package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on this
 * machine that answers the paths the app calls with the envelope it reads
 * ({"result":"100","message":…,"data":…}) and does the work on its own state (Store).
 * Placeholder images are served under /statics/uploads/.
 *
 * Start: see README. Tests start it themselves with start(port).
 */
public class StubServer {

	static final Gson GSON = new GsonBuilder().serializeNulls().create();

	final Store store;
	private final HttpServer http;
	private final Path uploads;

	public StubServer(int port, Path dir) throws IOException {
		this.uploads = Files.createTempDirectory("stub-uploads");
		this.store = new Store(dir.resolve("seed.json"), uploads);
		this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.createContext("/", exchange -> {
			try {
				handle(exchange, dir.resolve("uploads"));
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		});
	}

	/** Starts a stand-in with the seed data of stubs/server on port. */
	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(port, Paths.get(System.getProperty("stub.dir", "stubs/server")));
		server.http.start();
		return server;
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port);
		System.out.println("stand-in server on http://127.0.0.1:" + port);
	}

	private void handle(HttpExchange exchange, Path images) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		if (path.startsWith("/statics/uploads/")) {
			String name = path.substring("/statics/uploads/".length());
			Path file = uploads.resolve(name).normalize();
			if (!file.startsWith(uploads) || !Files.isRegularFile(file)) {
				file = images.resolve(name).normalize();
			}
			if (!file.startsWith(images) && !file.startsWith(uploads) || !Files.isRegularFile(file)) {
				send(exchange, 404, "text/plain", new byte[0]);
			} else {
				send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file));
			}
			return;
		}
		Map<String, String> params = new HashMap<>();
		Map<String, List<byte[]>> files = new HashMap<>();
		String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
		String route = path;
		if (query.startsWith("/")) {
			// "/?/member/cart/yuepaysubmit/": the route stands in the query.
			route = query.split("&")[0];
		} else {
			parseForm(query, params);
			String action = params.get("action");
			route = path.substring(path.lastIndexOf('/') + 1) + (action == null ? "" : "/" + action);
		}
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/statics/uploads/";
		Store.Reply reply;
		synchronized (store) {
			reply = store.call(route, params, files, base);
		}
		Map<String, Object> envelope = new LinkedHashMap<>();
		envelope.put("result", reply.result);
		envelope.put("message", reply.message);
		envelope.put("data", reply.data);
		send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// No kept-alive connections: a client never holds one to a stand-in that was restarted.
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	static void parseForm(String form, Map<String, String> params) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** Fields go to params, file parts (those with a filename) to files under their field name. */
	static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, List<byte[]>> files)
			throws IOException {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<Integer> marks = new ArrayList<>();
		for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
			marks.add(i);
		}
		for (int m = 0; m + 1 < marks.size(); m++) {
			int start = marks.get(m) + delimiter.length + 2;
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0) {
				continue;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			int end = marks.get(m + 1) - 2;
			InputStream part = new java.io.ByteArrayInputStream(body, headerEnd + 4, end - headerEnd - 4);
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			part.transferTo(content);
			String name = attribute(headers, "name");
			if (name == null) {
				continue;
			}
			if (attribute(headers, "filename") != null) {
				files.computeIfAbsent(name, k -> new ArrayList<>()).add(content.toByteArray());
			} else {
				params.put(name, content.toString(StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String headers, String key) {
		int i = headers.indexOf("; " + key + "=\"");
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 4;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
