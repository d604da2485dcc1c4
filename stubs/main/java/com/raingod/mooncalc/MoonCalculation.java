// Stand-in for the com.raingod.mooncalc library (outside code, not served).
package com.raingod.mooncalc;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Moon phase by date: the moon's age in a mean synodic month counted from a known new moon,
 * split into 8 phases centred on New, First Quarter, Full and Last Quarter.
 */
public class MoonCalculation {

	private static final double SYNODIC_MONTH_DAYS = 29.530588853;
	/** New moon of 2000-01-06 18:14 UTC, in ms. */
	private static final long KNOWN_NEW_MOON_MS = 947182440000L;

	/**
	 * @param month 0-based, as Calendar.MONTH
	 * @return 0..7: New, WaxingCrescent, FirstQuarter, WaxingGibbous, Full, WaningGibbous,
	 *         LastQuarter, WaningCrescent
	 */
	public int moonPhase(int year, int month, int day) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.clear();
		cal.set(year, month, day, 12, 0, 0);
		double days = (cal.getTimeInMillis() - KNOWN_NEW_MOON_MS) / 86400000.0;
		double age = ((days % SYNODIC_MONTH_DAYS) + SYNODIC_MONTH_DAYS) % SYNODIC_MONTH_DAYS;
		return (int) Math.floor(age / SYNODIC_MONTH_DAYS * 8 + 0.5) % 8;
	}
}
