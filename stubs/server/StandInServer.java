// Stand-in for the app's backend (not to be had): an HTTP server on 127.0.0.1 that keeps what the app sends in memory and answers from it.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class StandInServer implements HttpHandler {

	/** One path's handling. Returns a map (sent as JSON), a String (sent as text: see gzip), an Upload (sent as the file) or null (404). */
	interface Route {
		Object handle(Request request) throws IOException;
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	final Store store = new Store();

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		route("/rest/houseReadily", new Houses(store));
		route("/rest/customer", new Customers(store));
		route("/rest/houseFollow", new Follows(store));
		route("/rest/project", new Projects(store));
		route("/rest/baseGroup", new Groups(store));
		route("/rest/memberGroup", new Members(store));
		route("/rest/auditMemberGroup", new Applications(store));
		route("/rest/messageGroup", new Messages(store));
		route("/rest/user", new Users(store));
		route("/rest/usercheck", new UserChecks(store));
		route("/rest/cityArea", new Areas());
		route("/rest/task", new Tasks(store));
		route("/rest/money", new Orders(store));
		route("/rest/house", new Transfers(store));
		route("/mobile.action", new MobileActions(store));
		// Umeng's online parameters, as the MobclickAgent stand-in fetches them: {key: value, ...}
		route("/onlineConfig", request -> {
			Map<String, Object> params = new LinkedHashMap<String, Object>();
			for (Map<String, Object> row : store.onlineParams.rows.values()) {
				params.put(String.valueOf(row.get("key")), row.get("value"));
			}
			return params;
		});
		Uploads uploads = new Uploads(this);
		route("/FileUploadServlet", uploads);
		route(Uploads.FILES, uploads);
	}

	/** Port 0 takes any free port. */
	public static StandInServer start(int port) {
		try {
			StandInServer server = new StandInServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
	}

	/** A path ending in "/" takes the paths under it; another takes only itself (HttpServer contexts match any prefix: see handle). */
	void route(String path, Route route) {
		routes.put(path, route);
		http.createContext(path, this);
	}

	// Runs on the server's one dispatcher thread, so the store is only ever touched by one request at a
	// time; a reader on another thread (the tests) takes the store's lock, as each request does here.
	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Request request = new Request(exchange);
			String context = exchange.getHttpContext().getPath();
			Object reply;
			synchronized (store) {
				// usercheck names its account itself: the userId sent along may be an earlier user's
				if (request.userId() != null && !request.userId().isEmpty() && !context.equals("/rest/usercheck")) {
					store.user(request);
				}
				reply = context.endsWith("/") || context.equals(request.path) ? routes.get(context).handle(request) : null;
			}
			byte[] body = new byte[0];
			String type = "text/plain";
			if (reply instanceof String) {
				body = ((String) reply).getBytes("UTF-8");
			} else if (reply instanceof Upload) {
				Upload file = (Upload) reply;
				body = file.bytes;
				type = URLConnection.guessContentTypeFromName(file.name);
				type = type != null ? type : file.contentType;
			} else if (reply != null) {
				body = GSON.toJson(reply).getBytes("UTF-8");
				type = "application/json; charset=utf-8";
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
		} finally {
			exchange.close();
		}
	}

	/** A reply the app reads through http.ZipUtil.gunzip: its JSON gzipped, then Base64. */
	static String gzip(Object reply) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(bytes);
		out.write(GSON.toJson(reply).getBytes("UTF-8"));
		out.close();
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	/** An uploaded file. */
	static class Upload {
		final String name;
		final String contentType;
		final byte[] bytes;

		Upload(String name, String contentType, byte[] bytes) {
			this.name = name;
			this.contentType = contentType != null ? contentType : "application/octet-stream";
			this.bytes = bytes;
		}
	}

	/** A request's parameters (query string, then form or multipart text fields) and uploaded files. */
	static class Request {
		final String path;
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, Upload> files = new HashMap<String, Upload>();

		Request(HttpExchange exchange) throws IOException {
			path = exchange.getRequestURI().getPath();
			decodeForm(exchange.getRequestURI().getRawQuery());
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			String boundary = match(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")),
					"multipart/form-data.*boundary=\"?([^\";]+)");
			if (boundary != null) {
				decodeMultipart(body.toByteArray(), boundary);
			} else {
				decodeForm(body.toString("UTF-8"));
			}
		}

		String get(String key) {
			return params.get(key);
		}

		String userId() {
			return params.get("userId");
		}

		private void decodeForm(String text) throws UnsupportedEncodingException {
			if (text == null || text.isEmpty()) {
				return;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}

		// Parts are separated by CRLF "--" boundary; the body's first boundary has no CRLF, so one is put in front.
		private void decodeMultipart(byte[] body, String boundary) throws IOException {
			byte[] data = new byte[body.length + 2];
			data[0] = '\r';
			data[1] = '\n';
			System.arraycopy(body, 0, data, 2, body.length);
			byte[] delimiter = ("\r\n--" + boundary).getBytes("ISO-8859-1");
			byte[] headEnd = "\r\n\r\n".getBytes("ISO-8859-1");
			int at = indexOf(data, delimiter, 0);
			while (at >= 0) {
				int start = at + delimiter.length + 2;
				int next = indexOf(data, delimiter, start);
				int contentStart = indexOf(data, headEnd, start) + headEnd.length;
				if (next < 0 || contentStart < headEnd.length) {
					break;
				}
				String head = new String(data, start, contentStart - start, "UTF-8");
				byte[] content = Arrays.copyOfRange(data, contentStart, next);
				String name = match(head, "[; ]name=\"([^\"]*)\"");
				String fileName = match(head, "filename=\"([^\"]*)\"");
				if (fileName == null) {
					params.put(name, new String(content, "UTF-8"));
				} else {
					files.put(name, new Upload(fileName, match(head, "(?i)content-type: *([^\r\n]+)"), content));
				}
				at = next;
			}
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

		private static String match(String text, String regex) {
			Matcher m = Pattern.compile(regex).matcher(text);
			return m.find() ? m.group(1) : null;
		}
	}
}
