package com.allarix.wp.weather;

/** One weather result: the condition, the fetch error (None on success) and when it expires (ms). */
public class WeatherItem {

	public WeatherCondition condition;
	public WeatherService.WeatherError error;
	public long expires;

	public WeatherItem(WeatherCondition condition, WeatherService.WeatherError error, long expires) {
		this.condition = condition;
		this.error = error;
		this.expires = expires;
	}

	@Override
	public String toString() {
		return condition + " " + error + " expires " + expires;
	}
}
