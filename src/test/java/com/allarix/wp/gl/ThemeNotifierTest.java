/*
 * Starts the wallpaper with the clock set to chosen dates and checks what the theme check does
 * when a date falls in a theme's range, for each value of SHARED_PREFS_THEME_NOTIFY. startOn and
 * moveTo move the clock and let frames run on it. Each test then reads the posted notifications
 * through the shadow manager, or the preferences that an applied theme writes.
 */
package com.allarix.wp.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.allarix.wp.lib.gl.WallpaperHarness;
import com.allarix.wp.settings.ThemeSwitchPrompt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.GregorianCalendar;

/**
 * The scene reads "now" from System.currentTimeMillis in SceneBase; instrumenting that class sends
 * the call to Robolectric's clock, which the tests set to the date they need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.allarix.wp.lib.gl.SceneBase")
public class ThemeNotifierTest {

	static final long MINUTE = 60 * 1000;
	/**
	 * GregorianCalendar counts months from zero and reads the fields in the default time zone. The
	 * result is in milliseconds, like the clock it is fed to.
	 */
	static final long HALLOWEEN_RANGE = new GregorianCalendar(2026, 9, 20, 12, 0).getTimeInMillis();

	WallpaperHarness wp;
	Context c = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
	NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Records the notifications posted to nm, so size() counts what the check posted since the
	 * last cancelAll.
	 */
	ShadowNotificationManager notes = shadowOf(nm);

	@After
	public void tearDown() {
		if (wp != null)
			wp.stop();
	}

	/** Starts the wallpaper on the given date, then lets the first check come due 15 minutes on. */
	void startOn(long date) {
		// Set before the harness starts, so its clock thread keeps this date instead of jumping to
		// the real time.
		SystemClock.setCurrentTimeMillis(date);
		wp = new WallpaperHarness(400, 400).awaitScene();
		// 16 minutes, not 15, leaves a minute of margin past the first due check.
		moveTo(date + 16 * MINUTE);
	}

	/** Sets the clock and waits for a frame to run on it. */
	void moveTo(long date) {
		SystemClock.setCurrentTimeMillis(date);
		// A queued call runs before the next frame, so the second call returns only after at least
		// one whole frame has drawn with the new clock.
		wp.onGl(() -> null);
		wp.onGl(() -> null);
	}

	@Test
	public void notifiesInsideARangeOnlyWhenNotifyIsOn() {
		startOn(HALLOWEEN_RANGE);
		assertEquals(1, notes.size());
		Notification n = notes.getAllNotifications().get(0);
		assertEquals("Paperland Theme: Halloween", shadowOf(n).getContentTitle());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ThemeSwitchPrompt.class.getName(), open.getComponent().getClassName());
		assertEquals("Halloween_2026", open.getStringExtra(ThemeNotifier.THEME_SUGGESTION_NAME));

		nm.cancelAll();
		prefs.edit().putString("SHARED_PREFS_THEME_NOTIFY", "2").commit();
		// Nine hours later is past the next due check, so the check runs again and sees the new
		// setting.
		moveTo(HALLOWEEN_RANGE + 9 * 60 * MINUTE);
		assertEquals(0, notes.size());

		prefs.edit().putString("SHARED_PREFS_THEME_NOTIFY", "0").commit();
		moveTo(new GregorianCalendar(2027, 0, 10).getTimeInMillis());
		assertEquals(0, notes.size());
	}

	@Test
	public void appliesTheThemeByItselfWithoutNotifying() {
		// Set before the start so the first check already sees it. The theme's pumpkin switch
		// turning on shows that the theme was applied.
		prefs.edit().putString("SHARED_PREFS_THEME_NOTIFY", "1").commit();
		startOn(HALLOWEEN_RANGE);
		assertEquals(0, notes.size());
		assertTrue(prefs.getBoolean("SHARED_PREFS_HW_OBJ_PUMPKINS", false));
	}
}
