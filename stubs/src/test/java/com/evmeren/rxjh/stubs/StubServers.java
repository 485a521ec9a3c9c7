// Stand-in for the game's config/update/assert server (port 18080) and the share library's server
// (port 80, reached as share.example and report.example through stubs/hosts). Serves files from
// stubs/data and records every request it gets.
package com.evmeren.rxjh.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServers {
	public static final int CONFIG_PORT = 18080;
	public static final int SHARE_PORT = 80;
	/** Each request as "METHOD path?query body". */
	public static final List<String> requests = new CopyOnWriteArrayList<>();
	/** Answers that replace a data file for a path; null bodies answer 404. */
	private static final Map<String, String> overrides = new ConcurrentHashMap<>();
	private static HttpServer config, share;
	private static File dataDir;

	public static synchronized void start() throws IOException {
		if (config != null) return;
		dataDir = new File(System.getProperty("stubs.dir", "stubs"), "data");
		config = HttpServer.create(new InetSocketAddress("127.0.0.1", CONFIG_PORT), 16);
		config.createContext("/", StubServers::handle);
		config.start();
		share = HttpServer.create(new InetSocketAddress("127.0.0.1", SHARE_PORT), 16);
		share.createContext("/", StubServers::handle);
		share.start();
	}

	/** A test's own call: path (without query) answers body, or 404 when body is null. */
	public static void override(String path, String body) {
		overrides.put(path, body == null ? "\0" : body);
	}

	public static void reset() {
		overrides.clear();
		requests.clear();
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			in.transferTo(body);
		}
		requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body);
		byte[] answer = null;
		String o = overrides.get(path);
		if (o != null) {
			answer = "\0".equals(o) ? null : o.getBytes("UTF-8");
		} else if (path.equals("/assertserver/submit") || path.equals("/sdkwcshare/isShared")) {
			answer = "ok".getBytes("UTF-8");
		} else if (path.equals("/sdkwcshare/index")) {
			answer = Files.readAllBytes(new File(dataDir, "share/task.json").toPath());
		} else {
			File f = new File(dataDir, path);
			if (f.isFile() && f.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
				answer = Files.readAllBytes(f.toPath());
			}
		}
		if (answer == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(200, answer.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(answer);
			}
		}
		ex.close();
	}
}
