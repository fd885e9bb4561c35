/*
 * Stand-in for the app's server, which can't be had here: one small HTTP program that plays both of
 * the app's addresses on one port of 127.0.0.1.
 *   POST /WParent/vwork  method=addParent with name, phone, channel and grade, subject or content
 *                        (form fields, UTF-8): stores the parent and prints it as one line; answers
 *                        {"code":0}, or {"code":N,"message":"..."} when name or phone is missing.
 *   GET /app/<file>      the file of that name from the folder it is given, named in
 *                        Content-Disposition.
 * Start: java stubs/server/com/wt/parent/server/WParentServer.java <port> <folder>
 */
package com.wt.parent.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WParentServer {
	/** Each parent stored, as the fields it was sent with. */
	public final List<Map<String, String>> parents = new CopyOnWriteArrayList<>();

	private final HttpServer mServer;

	public WParentServer(int port, File folder) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/WParent/vwork", exchange -> answer(exchange, addParent(exchange)));
		mServer.createContext("/app/", exchange -> sendFile(exchange, folder));
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private String addParent(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		if (!"POST".equals(exchange.getRequestMethod()) || !"addParent".equals(fields.remove("method"))) {
			return "{\"code\":2,\"message\":\"unknown method\"}";
		}
		if (isEmpty(fields.get("name")) || isEmpty(fields.get("phone"))) {
			return "{\"code\":1,\"message\":\"name and phone are required\"}";
		}
		parents.add(fields);
		System.out.println("parent " + fields);
		return "{\"code\":0}";
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void sendFile(HttpExchange exchange, File folder) throws IOException {
		File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	public static void main(String[] args) throws IOException {
		WParentServer server = new WParentServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("server stand-in on 127.0.0.1:" + server.getPort());
	}
}
