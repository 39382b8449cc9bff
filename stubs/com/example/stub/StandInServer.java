/*
 * Stand-in for the app's web service (WebService/ServiceServer.ashx?action=NAME and /uploadfiles/),
 * which can't be had here. It runs in-process on a free port of 127.0.0.1 and points the app at
 * itself through the system property "win.server", which VemsHttpClient reads.
 */
package com.example.stub;

import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {

	private static String base;

	/** Starts the server once for this JVM; returns its address, as "win.server" holds it. */
	public static synchronized String start() throws IOException {
		if (System.getProperty("win.server") != null) {
			return System.getProperty("win.server");
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/WebService/ServiceServer.ashx", StandInServer::service);
		server.createContext("/uploadfiles/", StandInServer::file);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.setProperty("win.server", base);
		return base;
	}

	private static void service(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		if ("POST".equals(exchange.getRequestMethod())) {
			parse(new String(read(exchange.getRequestBody()), "UTF-8"), params);
		}
		String reply;
		try {
			String cipher = params.containsKey("json") ? params.get("json") : params.get("Json");
			JSONObject request = cipher == null ? new JSONObject()
					: new JSONObject(DESCoder.decrypt(cipher, VemsHttpClient.key));
			reply = answer(params.get("action"), request).toString();
			reply = DESCoder.encrypt(reply, VemsHttpClient.key);
		} catch (Exception e) {
			throw new IOException(e);
		}
		send(exchange, 200, reply.getBytes("UTF-8"), "text/plain; charset=utf-8");
	}

	static JSONObject answer(String action, JSONObject request) throws Exception {
		return envelope(0, "未知操作：" + action, new JSONArray());
	}

	static JSONObject envelope(int code, String message, Object body) throws Exception {
		JSONObject header = new JSONObject();
		header.put("responseCode", code);
		header.put("responseMessage", message);
		JSONObject reply = new JSONObject();
		reply.put("header", header);
		reply.put("body", body);
		return reply;
	}

	private static void file(HttpExchange exchange) throws IOException {
		File file = new File("stubs/uploadfiles", exchange.getRequestURI().getPath().substring("/uploadfiles/".length()));
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()), "image/png");
		} else {
			send(exchange, 404, new byte[0], "text/plain");
		}
	}

	private static void parse(String query, Map<String, String> params) throws IOException {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} else if (!pair.isEmpty() && !params.containsKey("action")) {
				params.put("action", pair);
			}
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
