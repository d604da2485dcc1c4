package com.allarix.wp.weather;

import java.util.Locale;

/**
 * A location in degrees. (0,0) stands for "unknown". The AccuWeather location key, once
 * resolved by {@link AWProvider}, rides along in geocodeKey and in the pref string.
 */
public class Loc {

	private static final double EARTH_RADIUS_KM = 6371.0;

	public double lat;
	public double lon;
	public String geocodeKey;

	public Loc(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	/** Reads {@link #toPrefString()}; null or unreadable text gives the invalid (0,0). */
	public Loc(String pref) {
		if (pref == null) {
			return;
		}
		String[] parts = pref.split(",");
		try {
			double la = Double.parseDouble(parts[0]);
			double lo = Double.parseDouble(parts[1]);
			lat = la;
			lon = lo;
			if (parts.length > 2 && !parts[2].isEmpty()) {
				geocodeKey = parts[2];
			}
		} catch (RuntimeException e) {
			// stays invalid
		}
	}

	public static boolean isValid(Loc loc) {
		return loc != null && loc.isValid();
	}

	public boolean isValid() {
		return lat != 0 || lon != 0;
	}

	/** Great-circle distance in kilometres. */
	public double distFrom(Loc other) {
		double dLat = Math.toRadians(other.lat - lat);
		double dLon = Math.toRadians(other.lon - lon);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(other.lat))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public String toDisplayString() {
		return String.format(Locale.US, "%.4f, %.4f", lat, lon);
	}

	/** "lat,lon" or "lat,lon,geocodeKey". */
	public String toPrefString() {
		return getLatString() + "," + getLonString() + (geocodeKey != null ? "," + geocodeKey : "");
	}

	public double getLat() {
		return lat;
	}

	public String getLatString() {
		return Double.toString(lat);
	}

	public String getLonString() {
		return Double.toString(lon);
	}

	/** Detailed forecast page for a browser: the daily forecast once the location key is known. */
	public String getForecastUrl() {
		if (geocodeKey == null) {
			return WeatherProvider.AccuWeather.getUrlDisplay();
		}
		return WeatherProvider.AccuWeather.getUrlQueryByCode(this)
				.replace("/current-weather/", "/daily-weather-forecast/");
	}

	@Override
	public String toString() {
		return toPrefString();
	}
}
