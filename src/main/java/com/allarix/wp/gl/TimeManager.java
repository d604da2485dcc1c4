/*
 * Turns a time of day, given as a fraction of a day from 0 to 1, into a brightness scaler from 0
 * to 1 for sun, moon, stars or general daylight. Sunrise and sunset fractions come from the
 * defaults, from a latitude and season offset, or from a sunrise and sunset computed for a
 * location. init turns them into four span points A to D, where A to B is the rising ramp and C to
 * D the falling ramp. setTimeOfDayScaler then places each time within those spans and stores the
 * scaler and a day flag.
 */
package com.allarix.wp.gl;

import android.util.Log;

import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.weather.Loc;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeManager {
	private static final String TAG = "TimeManager";
	/**
	 * Latitudes are clamped to plus or minus this value in latCalc before the day-length curve is
	 * applied.
	 */
	public static final double MAX_LAT = 60;
	
	public enum TimeType {
		Normal,
		Sun,
		Moon,
		Stars
	}
	
	/**
	 * Time values are fractions of a day, so one hour is 1/24, about 0.0417.
	 */
	private static final float ONE_HOUR = 1f/24f;
	
	/**
	 * Default sunrise and sunset at 06:00 and 18:00, written as day fractions.
	 */
	private static final float TIME_EVENT_SUNRISE = 0.25f;
	private static final float TIME_EVENT_SUNSET = 0.75f;
	
	/**
	 * Ramp widths: one hour for Normal, and for Sun and Moon without gradual sunrise; two hours
	 * for Stars.
	 */
	private static final float TIME_RANGE_RISE_TIME_SINGLE = ONE_HOUR;
	private static final float TIME_RANGE_RISE_TIME_BOTH = ONE_HOUR * 2f;
	
	private float sunRiseOffset = 0f;
	private float sunSetOffset = 0f;
	
	/**
	 * Last time passed to setTimeOfDayScaler; -1 forces the next call to recompute.
	 */
	float mLastTimeOfDay = -1;
	
	/**
	 * Brightness from 0 to 1 read by models; stays -1 until the first time is placed in the spans.
	 */
	float mScaler = -1f;
	
	public boolean mDaytime = true;
	
	float sunRise = TIME_EVENT_SUNRISE;
	float sunSet = TIME_EVENT_SUNSET;
	/**
	 * Span points in day fractions: the scaler rises from 0 to 1 over A to B and falls from 1 to 0
	 * over C to D.
	 */
	float spanA;
	float spanB;
	float spanC;
	float spanD;
	
	private TimeType mTimeType;
	private boolean mGradualSunrise;
	
	public TimeManager(float timeOfDay, boolean gradualSunrise) {
		mGradualSunrise = gradualSunrise;
		init(TimeType.Normal, timeOfDay);
	}
	
	public TimeManager(TimeType timeType, float timeOfDay, boolean gradualSunrise) {
		mGradualSunrise = gradualSunrise;
		init(timeType, timeOfDay);
	}
	
	
	private void init(TimeType timeType, float timeOfDay) {
		mTimeType = timeType;
		init(timeOfDay);
	}
	
	private void init(float timeOfDay) {
		// With no time type set this returns at once, leaving the spans and scaler unchanged.
		if (mTimeType == null) return;
		
		
		if (!mGradualSunrise) {
			switch (mTimeType) {
				case Sun:
					// Sun fades in over the hour after sunrise and fades out over the hour before
					// sunset.
					spanA = sunRise;
					spanB = sunRise + TIME_RANGE_RISE_TIME_SINGLE;
					spanC = sunSet - TIME_RANGE_RISE_TIME_SINGLE;
					spanD = sunSet;
					break;
				case Moon:
					// Moon mirrors Sun: it rises after sunset and fades before sunrise, so B lies
					// past C and the lit period wraps over midnight.
					spanA = sunSet;
					spanB = sunSet + TIME_RANGE_RISE_TIME_SINGLE;
					spanC = sunRise - TIME_RANGE_RISE_TIME_SINGLE;
					spanD = sunRise;
					break;
				case Stars:
					spanA = sunSet;
					spanB = sunSet + TIME_RANGE_RISE_TIME_BOTH;
					spanC = sunRise - TIME_RANGE_RISE_TIME_BOTH;
					spanD = sunRise;
					break;
				default:
					// Normal daylight ramps over two hours centered on sunrise and sunset; with
					// the defaults A is 0.2083, B 0.2917, C 0.7083 and D 0.7917.
					spanA = sunRise - TIME_RANGE_RISE_TIME_SINGLE;
					spanB = sunRise + TIME_RANGE_RISE_TIME_SINGLE;
					spanC = sunSet - TIME_RANGE_RISE_TIME_SINGLE;
					spanD = sunSet + TIME_RANGE_RISE_TIME_SINGLE;
					break;
				}	
		}
		else {
			// Gradual ramps cover 95% of each half of the lit period, so with the defaults Sun
			// gets 0.5 * 0.5 * 0.95 = 0.2375, giving B 0.4875 and C 0.5125, which nearly meet at
			// midday.
			float percOfTimeDiff = 0.95f;
			switch (mTimeType) {
				case Sun:
					float diffSun = sunSet - sunRise;
					float timeDiffSun = (diffSun * 0.5f) * percOfTimeDiff;
					spanA = sunRise;
					spanB = sunRise + timeDiffSun;
					spanC = sunSet - timeDiffSun;
					spanD = sunSet;
					break;
				case Moon:
					float diffMoon = 1f - (sunSet - sunRise);
					float timeDiffMoon = (diffMoon * 0.5f) * percOfTimeDiff;
					spanA = sunSet;
					spanB = sunSet + timeDiffMoon;
					spanC = sunRise - timeDiffMoon;
					spanD = sunRise;

					// With long nights B can pass 1 or C can drop below 0, so both are clamped
					// just inside the day; the default Moon gives A 0.75, B 0.9875, C 0.0125 and D
					// 0.25.
					if (spanB > 1f) {
						spanB = 0.99f;
					}
					if (spanC < 0f ) {
						spanC = 0.01f;
					}
					break;
				case Stars:
					spanA = sunSet;
					spanB = sunSet + TIME_RANGE_RISE_TIME_BOTH;
					spanC = sunRise - TIME_RANGE_RISE_TIME_BOTH;
					spanD = sunRise;
					break;
				default:
					spanA = sunRise - TIME_RANGE_RISE_TIME_SINGLE;
					spanB = sunRise + TIME_RANGE_RISE_TIME_SINGLE;
					spanC = sunSet - TIME_RANGE_RISE_TIME_SINGLE;
					spanD = sunSet + TIME_RANGE_RISE_TIME_SINGLE;
					break;
				}	
		}
		
		Logger.w(TAG, "init");
		Logger.i(TAG, "  mTimeType " + mTimeType);
		Logger.i(TAG, "  sunRise " + sunRise);
		Logger.i(TAG, "  sunSet " + sunSet);
		

		Logger.i(TAG, "  spanA " + spanA);
		Logger.i(TAG, "  spanB " + spanB);
		Logger.i(TAG, "  spanC " + spanC);
		Logger.i(TAG, "  spanD " + spanD);
		// Resetting the cache makes the new spans apply even when the time itself has not changed.
		mLastTimeOfDay = -1;
		setTimeOfDayScaler(timeOfDay);
	}
	
	public float getTimeOfDayScaler() {
		return mScaler;
	}
	
	public void setTimeOfDayScaler(float timeOfDay) {
		
		// Skips all work when the time is unchanged since the last call.
		if (timeOfDay != mLastTimeOfDay) {
			
			if ((timeOfDay >= spanA) && (timeOfDay < spanB)) {
				// A - B
				float timeSpanPerc = (timeOfDay - spanA) / (spanB - spanA);
				// Non-gradual ramps follow an S-shaped half cosine, 0 at A and 1 at B; gradual
				// ramps use a quarter sine, which climbs quickly and levels off near B.
				if (!mGradualSunrise) {
					mScaler = (float) (-Math.cos(timeSpanPerc*Math.PI) * 0.5 + 0.5);
				}
				else {
					mScaler = (float) Math.sin((timeSpanPerc*Math.PI) * 0.5);
				}
				mDaytime = true;
			}
			else if ((timeOfDay >= spanC) && (timeOfDay <= spanD)) {
				// C - D
				float timeSpanPerc = (timeOfDay - spanC) / (spanD - spanC);
				// Falling mirror of the rising ramp: 1 at C and 0 at D, by half cosine or quarter
				// cosine.
				if (!mGradualSunrise) {
					mScaler = (float) (Math.cos(timeSpanPerc*Math.PI) * 0.5 + 0.5);
				}
				else {
					mScaler = (float) Math.cos((timeSpanPerc*Math.PI) * 0.5);
				}
				mDaytime = false;
			}
			else {
				// Outside the ramps, when B comes before C (Sun, Normal) the gap between them is
				// full brightness. When B comes after C (Moon, Stars) the gap from C to B is dark,
				// and the wrap over midnight is full.
				if (spanB < spanC) {
					if ((timeOfDay >= spanB) && (timeOfDay < spanC)) {
						// Day
						mScaler = 1f;
						mDaytime = true;
					}
					else {
						// Night
						mScaler = 0f;
						mDaytime = false;
					}
				}
				else {
					if ((timeOfDay >= spanC) && (timeOfDay < spanB)) {
						// Night
						mScaler = 0f;
						mDaytime = false;
					}
					else {
						// Day
						mScaler = 1f;
						mDaytime = true;
					}
				}
			}
			
			mLastTimeOfDay = timeOfDay;
		}
	}
	
	public void setHourOffset(float timeOfDay, float sunriseOffsetPerc, boolean useDst) {
		// A positive offset moves sunrise earlier and sunset later by the same fraction, and DST
		// then shifts both one hour later; 0.02 with DST gives sunrise 0.25 - 0.02 + 0.0417 =
		// 0.2717.
		sunRiseOffset = -sunriseOffsetPerc;
		sunSetOffset = sunriseOffsetPerc;
		
		Logger.i(TAG, "  sunRiseOffset " + sunRiseOffset);
		Logger.i(TAG, "  sunSetOffset " + sunSetOffset);
		
		if (useDst) {
			sunRiseOffset += ONE_HOUR;
			sunSetOffset += ONE_HOUR;
			Logger.i(TAG, "  DST sunRiseOffset " + sunRiseOffset);
			Logger.i(TAG, "  DST sunSetOffset " + sunSetOffset);
		}
		sunRise = TIME_EVENT_SUNRISE + sunRiseOffset;
		sunSet = TIME_EVENT_SUNSET + sunSetOffset;
		
		init(timeOfDay);
	}
	
	public void setHourOffset(float timeOfDay, float[] offsets) {
		// Takes absolute sunrise and sunset fractions, in the order returned by getHourOffsets.
		sunRise = offsets[0];
		sunSet = offsets[1];
		
		init(timeOfDay);
	}
	
	public static float getHourOffset(float timeOfYear, float latitude) {
	
		// latScaler is the most the day length departs from 12 hours at this latitude; curve makes
		// sin equal -1 at timeOfYear 0 and 1 at 0.5.
		double latScaler = latCalc(latitude);
		double curve = (timeOfYear * (2d*Math.PI)) - Math.PI/2d;
		double sin = Math.sin(curve);
		
		float hoursChange = (float) (latScaler * sin);
		// The hour change becomes a day fraction and is halved so it can be split between sunrise
		// and sunset; latitude 60 at timeOfYear 0.5 gives 6.504 hours, 0.271, and returns 0.1355.
		float hoursChangePerc = hoursChange / hoursPerDay;
		float hoursChangePercHalf = hoursChangePerc * 0.5f;
		
		Logger.w(TAG, "getHourOffsetPerc");	
		Logger.i(TAG, "  yearTime " + timeOfYear);	
		Logger.i(TAG, "  latitude " + latitude);	
		Logger.i(TAG, "  latScaler " + latScaler);	
		Logger.i(TAG, "  maxDayLen " + (12d + latScaler));	
		Logger.i(TAG, "  minDayLen " + (12d - latScaler));	
		Logger.i(TAG, "  sincalc " + sin);	
		Logger.i(TAG, "  hoursChange " + hoursChange);	
		Logger.i(TAG, "  hoursChangePerc " + hoursChangePerc);	
		Logger.i(TAG, "  hoursChangePercHalf " + hoursChangePercHalf);	
		
		return hoursChangePercHalf;
	}
	
	static public double latCalc(double latitude) {
		
		if (latitude > MAX_LAT) latitude = MAX_LAT;
		if (latitude < -MAX_LAT) latitude = -MAX_LAT;
		boolean isAbove = latitude > 0d;
		latitude = Math.abs(latitude);
		// Quadratic in the absolute latitude, with the sign restored for the southern hemisphere:
		// 60 gives 0.0244*60 + 0.0014*3600 = 6.504 hours, -60 gives -6.504 and 0 gives 0.
		latitude = 0.0244d * latitude + 0.0014d * Math.pow(latitude, 2);
		
		return ((isAbove) ? 1d : -1d) * latitude;
	}
	
	public static float[] getHourOffsets(Loc loc) {
		// These defaults are returned if computing today's times for the location throws.
		float sunRise = TIME_EVENT_SUNRISE;
		float sunSet = TIME_EVENT_SUNSET;
		
		Calendar sunriseCal;
		Calendar sunsetCal;
		
		try {
			Location location = new Location(loc.getLatString(), loc.getLonString());
	   
			// Sunrise and sunset for the current date, in the device's default time zone.
			SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, TimeZone.getDefault());
			Calendar now = Calendar.getInstance();
			sunriseCal = calculator.getOfficialSunriseCalendarForDate(now);
			sunsetCal = calculator.getOfficialSunsetCalendarForDate(now);
			
			sunRise = getTimeOfDay(sunriseCal);
			sunSet = getTimeOfDay(sunsetCal);
			
			Log.i(TAG, "Paperland sunrise " + sunriseCal.getTime());
			Log.i(TAG, "Paperland sunset " + sunsetCal.getTime());
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		Logger.i(TAG, "ABC  sunrise " + sunRise);
		Logger.i(TAG, "ABC  sunset " + sunSet);
		
		return new float [] {sunRise, sunSet};
	}
	
	public static float getTimeOfDay(Calendar cal) {
		// Only hour, minute and second are used, so 06:30:00 gives 23400 / 86400 = 0.2708.
		long secondsSinceMidnight = (cal.get(Calendar.HOUR_OF_DAY) * minutesPerHour * secondsPerMinute) + (cal.get(Calendar.MINUTE) * secondsPerMinute) + cal.get(Calendar.SECOND);
		
		return ((float) secondsSinceMidnight / (float) secondsInADay);
	}
	
	static int hoursPerDay = 24;
	static int minutesPerHour = 60;
	static int secondsPerMinute = 60;
	
	/**
	 * 86400; hoursPerDay also scales getHourOffset.
	 */
	static long secondsInADay = (hoursPerDay * minutesPerHour * secondsPerMinute);

}
