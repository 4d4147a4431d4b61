package com.alsavo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

/**
 * Stand-in for the content server, on a free loopback port: it answers a request's params, offset and count with
 * the JSON data file's items whose fields match every key and value of the params, from the offset, at most count.
 */
public class ContentServerStub {
	private final HttpServer server;
	private final JSONArray items;

	public ContentServerStub(Path dataFile) throws IOException, JSONException {
		items = new JSONArray(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		JSONArray page = new JSONArray();
		int status = 200;
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			JSONArray params = request.optJSONArray("params");
			int skip = request.getInt("offset");
			for (int i = 0; i < items.length() && page.length() < request.getInt("count"); i++) {
				if (matches(items.getJSONObject(i), params) && skip-- <= 0) {
					page.put(items.get(i));
				}
			}
		} catch (JSONException e) {
			status = 400;
		}
		byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static boolean matches(JSONObject item, JSONArray params) throws JSONException {
		for (int i = 0; params != null && i < params.length(); i++) {
			JSONObject param = params.getJSONObject(i);
			for (Iterator<String> keys = param.keys(); keys.hasNext();) {
				String key = keys.next();
				if (!param.get(key).toString().equals(String.valueOf(item.opt(key)))) {
					return false;
				}
			}
		}
		return true;
	}
}
