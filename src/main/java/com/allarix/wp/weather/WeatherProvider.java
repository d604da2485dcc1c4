/*
 * Maps each provider constant to a display URL and a format template for its query URL.
 * getUrlQuery fills the template with the location's lat and lon, and getUrlQueryByCode fills it
 * with loc.geocodeKey.
 */
package com.allarix.wp.weather;

import java.util.Locale;

public enum WeatherProvider {
    Unknown  ("No provider has been determined!", ""),
    AccuWeather ("http://m.accuweather.com", "http://m.accuweather.com/en/us/state-college-pa/16801/current-weather/%s?lang=en-us");
    private String urlDisplay;

    public String getUrlDisplay() {
        return urlDisplay;
    }

    public String getUrlQuery(Loc loc) {
        return getUrlQuery(loc, urlSubmit);
    }
    public String getUrlQueryByCode(Loc loc) {
        return String.format(Locale.US, urlSubmit, loc.geocodeKey);
    }

    private String urlSubmit;

    private WeatherProvider(String urlDisplay, String urlSubmit) {
        this.urlDisplay = urlDisplay;
        this.urlSubmit = urlSubmit;
    }
    /**
     * Locale.US keeps a period as the decimal separator in the coordinates whatever the device
     * locale.
     */
    private static String getUrlQuery(Loc loc, String query) {
        return String.format(Locale.US, query, loc.lat, loc.lon);
    }
}
