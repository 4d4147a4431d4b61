package com.alsavo.stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;

/** Stand-in for the content server on a loopback port: serves the data file's items matching the params. */
public class ContentServerStub {
	private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

	public ContentServerStub(Path dataFile) throws Exception {
		JSONArray items = new JSONArray(Files.readString(dataFile));
		server.createContext("/", exchange -> {
			JSONArray page = new JSONArray();
			try {
				JSONObject request = new JSONObject(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
				JSONArray params = request.optJSONArray("params");
				for (int i = 0, skip = request.getInt("offset"); i < items.length() && page.length() < request.getInt("count"); i++) {
					boolean match = true;
					for (int p = 0; params != null && p < params.length(); p++) {
						match &= params.getJSONObject(p).getString("value").equals(items.getJSONObject(i).optString(params.getJSONObject(p).getString("key")));
					}
					if (match && skip-- <= 0) {
						page.put(items.get(i));
					}
				}
			} catch (Exception e) {
				throw new IOException(e);
			}
			byte[] body = page.toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
