/*
 * Robolectric test of the prompt opened from a theme notification. notificationIntent runs the
 * wallpaper at a fixed instant, moves Robolectric's clock 16 minutes on and lets the GL thread run
 * twice. It then takes the Intent saved in the first posted notification. The test opens the
 * prompt three times with that Intent. It checks the preview, the spinner's stored choice,
 * switching on the positive button, and the reminder dialog's yes and no answers through the
 * notifier's ignore flag.
 */
package com.allarix.wp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.Spinner;

import com.allarix.paperlandpro.R;
import com.allarix.wp.lib.gl.WallpaperHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.GregorianCalendar;

/** The wallpaper's clock (System.currentTimeMillis in SceneBase) follows Robolectric's: see ThemeNotifierTest. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.allarix.wp.lib.gl.SceneBase")
public class ThemeSwitchPromptTest {

	Context c = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
	/**
	 * notifier is the preferences file that holds the per-theme IGNORE flags checked below.
	 */
	SharedPreferences notifier = c.getSharedPreferences("THEME_NOTIFIER_20", Context.MODE_PRIVATE);

	/** The Intent of the notification the running wallpaper posts on a day before Halloween. */
	Intent notificationIntent() {
		long date = new GregorianCalendar(2026, 9, 20, 12, 0).getTimeInMillis();
		SystemClock.setCurrentTimeMillis(date);
		WallpaperHarness wp = new WallpaperHarness(400, 400).awaitScene();
		// The clock moves 16 minutes past the start; the two no-op GL tasks let the scene run
		// under the later time before the harness stops.
		SystemClock.setCurrentTimeMillis(date + 16 * 60 * 1000);
		wp.onGl(() -> null);
		wp.onGl(() -> null);
		wp.stop();
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// The shadow of the notification's PendingIntent gives back the Intent it wraps.
		return shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
	}

	/**
	 * Presses a button on the newest dialog, idles, and returns whichever dialog is newest
	 * afterwards, which is the follow-up dialog if one opened.
	 */
	AlertDialog click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void previewsTheThemeThenSwitchesOrOffersAReminder() {
		Intent intent = notificationIntent();

		ThemeSwitchPrompt prompt = Robolectric.buildActivity(ThemeSwitchPrompt.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ImageView preview = dialog.findViewById(R.id.theme_switch_image);
		WallpaperHarness.awaitMain("preview", () -> preview.getDrawable() != null);
		// A preview width of 400 matches the 400 by 400 wallpaper.
		assertEquals(400, preview.getDrawable().getIntrinsicWidth());
		// Showing the prompt already sets the ignore flag for this theme.
		assertTrue(notifier.getBoolean("IGNORE_Halloween_2026", false));

		Spinner choice = dialog.findViewById(R.id.theme_switch_spinner);
		// Selecting spinner entry 2 stores the string "2" for theme notifications.
		choice.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", prefs.getString("SHARED_PREFS_THEME_NOTIFY", null));

		assertFalse(prefs.getBoolean("SHARED_PREFS_HW_OBJ_PUMPKINS", false));
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(prefs.getBoolean("SHARED_PREFS_HW_OBJ_PUMPKINS", false));
		assertTrue(prompt.isFinishing());

		prompt = Robolectric.buildActivity(ThemeSwitchPrompt.class, intent).setup().get();
		// Declining the switch opens the reminder question.
		AlertDialog reminder = click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Would you like a reminder about this theme later?", shadowOf(reminder).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		// Accepting a reminder clears the ignore flag, so the theme can be offered again.
		assertFalse(notifier.getBoolean("IGNORE_Halloween_2026", true));
		assertTrue(prompt.isFinishing());

		prompt = Robolectric.buildActivity(ThemeSwitchPrompt.class, intent).setup().get();
		click(AlertDialog.BUTTON_NEGATIVE);
		click(AlertDialog.BUTTON_NEGATIVE);
		// Refusing both the switch and the reminder sets the flag again.
		assertTrue(notifier.getBoolean("IGNORE_Halloween_2026", false));
		assertTrue(prompt.isFinishing());
	}
}
