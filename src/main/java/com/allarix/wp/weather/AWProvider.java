package com.allarix.wp.weather;

import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.weather.WeatherService.WeatherError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Fetches the current condition for a {@link Loc} from the AccuWeather URLs of
 * {@link WeatherProvider#AccuWeather}, in two plain-text steps (UTF-8 bodies, trimmed):
 * <ol>
 * <li>Location key, only while {@link Loc#geocodeKey} is unknown:
 *     GET {@code getUrlQuery(loc) + "&lon=" + lon}, i.e. {@code .../current-weather/<lat>?lang=en-us&lon=<lon>}
 *     (the provider's pattern carries only the latitude). Body: the location key, e.g. {@code 335315}
 *     (letters, digits, '_' or '-'). It is kept in {@link Loc#geocodeKey}.</li>
 * <li>Condition: GET {@code getUrlQueryByCode(loc)}, i.e. {@code .../current-weather/<key>?lang=en-us}.
 *     Body: the condition text, a {@link WeatherCondition} name or display name in any case and
 *     spacing, e.g. {@code Partly cloudy}.</li>
 * </ol>
 * HTTP 404 in either step means an unknown location ({@link WeatherError#InvalidLocation}); any other
 * non-200 reply or a network failure gives {@link WeatherError#FetchFailureLocation}; a body that is not a
 * key or a known condition gives {@link WeatherError#ParseFailure}.
 * <p>
 * The system property {@value #HOST_PROPERTY} (e.g. {@code http://127.0.0.1:8080}), when set, replaces
 * the scheme and host of these URLs.
 * <p>
 * Runs on the weather thread. Logs only through Logger.i, so it runs outside Android too.
 */
public class AWProvider {

	private static final String TAG = "AWProvider";

	public static final String HOST_PROPERTY = "weather.host";

	private static final long INTERVAL_SUCCESS_MS = 60 * 60000L;
	private static final long INTERVAL_FAILURE_MS = 15 * 60000L;
	private static final int TIMEOUT_MS = 15000;

	/** Thrown for a reply that is not 200; carries the error it stands for. */
	private static class FetchException extends Exception {
		final WeatherError error;

		FetchException(WeatherError error, String msg) {
			super(msg);
			this.error = error;
		}
	}

	public AWProvider() {
	}

	/** Time until the next fetch in ms, after a successful fetch or a failed one. */
	public static long getNextFetchInterval(boolean success) {
		return success ? INTERVAL_SUCCESS_MS : INTERVAL_FAILURE_MS;
	}

	public WeatherItem getWeatherItem(Loc loc) {
		if (!Loc.isValid(loc)) {
			return failure(WeatherError.InvalidLocation);
		}
		WeatherProvider provider = WeatherProvider.AccuWeather;
		try {
			if (loc.geocodeKey == null) {
				String key = fetch(provider.getUrlQuery(loc) + "&lon=" + loc.lon);
				if (!key.matches("[A-Za-z0-9_-]+")) {
					Logger.i(TAG, "bad location key '" + key + "'");
					return failure(WeatherError.ParseFailure);
				}
				loc.geocodeKey = key;
			}
			String text = fetch(provider.getUrlQueryByCode(loc));
			WeatherCondition condition = parseCondition(text);
			if (condition == null) {
				Logger.i(TAG, "unknown condition '" + text + "'");
				return failure(WeatherError.ParseFailure);
			}
			return new WeatherItem(condition, WeatherError.None,
					System.currentTimeMillis() + getNextFetchInterval(true));
		} catch (FetchException e) {
			Logger.i(TAG, e.getMessage());
			if (e.error == WeatherError.InvalidLocation) {
				// the key may be stale: resolve again next time
				loc.geocodeKey = null;
			}
			return failure(e.error);
		} catch (IOException e) {
			Logger.i(TAG, "fetch failed: " + e);
			return failure(WeatherError.FetchFailureLocation);
		}
	}

	private static WeatherItem failure(WeatherError error) {
		return new WeatherItem(WeatherCondition.PartlyCloudy, error, 0);
	}

	private static WeatherCondition parseCondition(String text) {
		String wanted = squash(text);
		for (WeatherCondition wc : WeatherCondition.values()) {
			if (wanted.equals(squash(wc.name())) || wanted.equals(squash(wc.getDisplayName()))) {
				return wc;
			}
		}
		return null;
	}

	private static String squash(String s) {
		return s.replaceAll("[^A-Za-z]", "").toLowerCase(Locale.US);
	}

	/** The URL with its scheme and host replaced by the {@value #HOST_PROPERTY} property, if set. */
	static String onHost(String url) {
		String host = System.getProperty(HOST_PROPERTY);
		if (host == null || host.isEmpty()) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return host + url.substring(path);
	}

	/** GET; the trimmed body of a 200 reply. */
	private static String fetch(String url) throws IOException, FetchException {
		url = onHost(url);
		Logger.i(TAG, "GET " + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new FetchException(WeatherError.InvalidLocation, "unknown location: " + url);
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new FetchException(WeatherError.FetchFailureLocation, "HTTP " + code + ": " + url);
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8").trim();
			}
		} finally {
			conn.disconnect();
		}
	}
}
