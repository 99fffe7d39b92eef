/*
 * Stand-in for the app's server, which can't be had here: plain JDK HTTP on loopback.
 * Run: java stubs/Server.java PORT (from the project's root; data and files come from stubs/).
 * - GET /shaklee/productInterface.do?getChangeAllByTime&ptime=T&stime=T&vtime=T&atime=T answers the
 *   data document: each list of stubs/data/NAME.txt (lines "addTime<TAB>record") with the records
 *   added after its time (ptime product, stime specialProduct, vtime video, atime activity).
 * - GET /app/PATH and /shaklee/PATH serve stubs/files/PATH; "Range: bytes=N-M" gets 206 with those bytes.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class Server {
	static final Path ROOT = Path.of(System.getProperty("stubs.dir", "stubs"));
	static final String[][] LISTS = {{"product", "ptime"}, {"specialProduct", "stime"}, {"video", "vtime"}, {"activity", "atime"}};

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", Server::handle);
		server.start();
		System.out.println("stub server on " + server.getAddress());
	}

	static void handle(HttpExchange ex) throws java.io.IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			if (path.endsWith("/productInterface.do")) {
				send(ex, 200, changes(ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
				return;
			}
			Path file = ROOT.resolve("files").resolve(path.replaceFirst("^/(app|shaklee)/", "")).normalize();
			if (!file.startsWith(ROOT.resolve("files")) || !Files.isRegularFile(file)) {
				send(ex, 404, new byte[0], "text/plain");
				return;
			}
			byte[] body = Files.readAllBytes(file);
			String range = ex.getRequestHeaders().getFirst("Range");
			if (range == null || !range.startsWith("bytes=")) {
				send(ex, 200, body, "application/octet-stream");
				return;
			}
			String[] nm = range.substring(6).split("-", -1);
			int from = Integer.parseInt(nm[0].trim());
			int to = nm[1].isBlank() ? body.length - 1 : Math.min(Integer.parseInt(nm[1].trim()), body.length - 1);
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
			send(ex, 206, java.util.Arrays.copyOfRange(body, from, Math.max(from, to + 1)), "application/octet-stream");
		}
	}

	/** The data document with, for each list, the records whose addTime is later than its time. */
	static String changes(String query) throws java.io.IOException {
		Map<String, String> times = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			times.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		StringBuilder doc = new StringBuilder("{");
		for (String[] list : LISTS) {
			String since = times.getOrDefault(list[1], "");
			StringBuilder items = new StringBuilder();
			for (String line : Files.readAllLines(ROOT.resolve("data").resolve(list[0] + ".txt"))) {
				String[] tr = line.split("\t", 2);
				if (tr.length == 2 && tr[0].compareTo(since) > 0) {
					items.append(items.length() > 0 ? "," : "").append(tr[1]);
				}
			}
			doc.append(doc.length() > 1 ? "," : "").append('"').append(list[0]).append("\":[").append(items).append(']');
		}
		return doc.append('}').toString();
	}

	static void send(HttpExchange ex, int status, byte[] body, String type) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
