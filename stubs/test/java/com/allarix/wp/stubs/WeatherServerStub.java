// Stand-in for the weather server: answers AWProvider's two requests (see AWProvider's javadoc).
package com.allarix.wp.stubs;

import com.allarix.wp.weather.AWProvider;
import com.allarix.wp.weather.Loc;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small HTTP server on 127.0.0.1 holding a condition text per location. A location request
 * ({@code .../current-weather/<lat>?...&lon=<lon>}) answers the key of a held location within 1 km,
 * a condition request ({@code .../current-weather/<key>}) its condition text; anything unknown gets
 * 404, and {@link #setFailing(boolean)} makes every reply a 500. {@link #start()} points
 * AWProvider here through its host property; {@link #stop()} clears it.
 */
public class WeatherServerStub {

	private final HttpServer server;
	private final Map<String, Loc> locs = new LinkedHashMap<>();
	private final Map<String, String> conditions = new LinkedHashMap<>();
	private int nextKey = 1001;
	private volatile boolean failing;
	private volatile int requestCount;

	public WeatherServerStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
	}

	/** Starts the server and sets AWProvider's host property to it; returns that base URL. */
	public String start() {
		server.start();
		String url = getUrl();
		System.setProperty(AWProvider.HOST_PROPERTY, url);
		return url;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty(AWProvider.HOST_PROPERTY);
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Holds a condition text (e.g. "Rain") for the location; returns its location key. */
	public synchronized String setCondition(double lat, double lon, String condition) {
		Loc loc = new Loc(lat, lon);
		String key = findKey(loc);
		if (key == null) {
			key = Integer.toString(nextKey++);
			locs.put(key, loc);
		}
		conditions.put(key, condition);
		return key;
	}

	public String setCondition(Loc loc, String condition) {
		return setCondition(loc.lat, loc.lon, condition);
	}

	/** While true, every request gets HTTP 500. */
	public void setFailing(boolean failing) {
		this.failing = failing;
	}

	public int getRequestCount() {
		return requestCount;
	}

	private String findKey(Loc loc) {
		for (Map.Entry<String, Loc> e : locs.entrySet()) {
			if (e.getValue().distFrom(loc) < 1.0) {
				return e.getKey();
			}
		}
		return null;
	}

	private synchronized String answer(String path, String query) {
		String last = path.substring(path.lastIndexOf('/') + 1);
		if (!last.contains(".")) {
			return conditions.get(last);
		}
		String lon = null;
		for (String param : (query == null ? "" : query).split("&")) {
			if (param.startsWith("lon=")) {
				lon = param.substring(4);
			}
		}
		try {
			return findKey(new Loc(Double.parseDouble(last), Double.parseDouble(lon)));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		requestCount++;
		String body = failing ? null : answer(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery());
		int code = failing ? 500 : (body == null ? 404 : 200);
		byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
