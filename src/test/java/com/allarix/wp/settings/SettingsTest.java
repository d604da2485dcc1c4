/*
 * Robolectric tests of the settings screen, driven through its preference list. Helpers tap
 * preferences by key, walk view trees and confirm dialogs. Each test then checks the stored
 * SharedPreferences values and, where a WallpaperHarness runs, the live wallpaper's MyParams. A
 * harness started by a test is kept in wp so that tearDown stops it whether the test passes or
 * fails. The tests also cover opening from the launcher proxy and the widget, bird colour
 * frequencies, reset, the info dialogs, the not-current-wallpaper banner, the launcher icon
 * toggles and the location permission request.
 */
package com.allarix.wp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allarix.paperlandpro.R;
import com.allarix.wp.lib.gl.OpenActivity;
import com.allarix.wp.lib.gl.WallpaperHarness;
import com.allarix.wp.service.MyServicePaperlandPro;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	WallpaperHarness wp;

	/**
	 * Stops only a harness that a test actually started; tests without a running wallpaper leave
	 * wp null.
	 */
	@After
	public void tearDown() {
		if (wp != null)
			wp.stop();
	}

	/**
	 * JUnit makes a new instance for each test method, so this field reads the Robolectric
	 * application of the current run.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Checks that the Intent targets SettingsActivityPro before building the activity from it, so
	 * a test that follows a started Intent also proves where it pointed.
	 */
	SettingsActivityPro open(Intent intent) {
		assertEquals(SettingsActivityPro.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SettingsActivityPro.class, intent).setup().get();
	}

	SettingsActivityPro open() {
		return Robolectric.buildActivity(SettingsActivityPro.class).setup().get();
	}

	/** Taps the preference with this key in the settings list. */
	static Preference tap(PreferenceActivity settings, String key) {
		ListAdapter items = settings.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			Object item = items.getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				// The view argument is null; only the position and the row id drive the click.
				settings.getListView().performItemClick(null, i, items.getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return (Preference) item;
			}
		}
		// Reaching here means no preference with this key is in the list.
		throw new AssertionError("no preference " + key);
	}

	/**
	 * Collects root and every descendant that is an instance of type, depth-first with each parent
	 * ahead of its children, so the list order follows the view tree.
	 */
	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> ret = new ArrayList<T>();
		if (type.isInstance(root))
			ret.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				ret.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return ret;
	}

	/**
	 * Presses the positive button and idles the looper so that the dialog's click handling and
	 * saving finish. A dialog that is not an AlertDialog throws ClassCastException.
	 */
	static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensFromLauncherAndWidgetAndListsPreferences() {
		SettingsProxy proxy = Robolectric.setupActivity(SettingsProxy.class);
		// The proxy activity starts the settings screen; the Intent it started goes to open, which
		// checks its target.
		SettingsActivityPro settings = open(shadowOf(proxy).getNextStartedActivity());
		PreferenceScreen screen = settings.getPreferenceScreen();
		assertNotNull(screen.findPreference("SHARED_PREFS_HEIGHT_HILLS"));
		assertNotNull(screen.findPreference("SHARED_PREFS_COLOR_SKY_1"));
		// More than 100 rows confirms that the whole preference hierarchy loaded.
		assertTrue(settings.getListView().getAdapter().getCount() > 100);

		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		// The shadow creates a widget with the provider's layout, so clicking its image sends the
		// provider's Intent through the application.
		int id = shadowOf(widgets).createWidget(SettingsWidgetProvider.class, R.layout.appwidget);
		shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_image).performClick();
		open(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void sliderListCheckboxAndColorChangeTheRunningWallpaper() {
		// Starts a 1080 by 1920 wallpaper and waits for its scene, so the live MyParams can be
		// checked after each preference change.
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		MyParams params = (MyParams) wp.scene().mParamsObj;
		SettingsActivityPro settings = open();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

		Dialog slider = ((DialogPreference) tap(settings, "SHARED_PREFS_HEIGHT_HILLS")).getDialog();
		assertEquals("100", ((TextView) slider.findViewById(R.id.slider_max)).getText().toString());
		((SeekBar) slider.findViewById(R.id.slider_bar)).setProgress(80);
		ok(slider);
		assertEquals(80, prefs.getInt("SHARED_PREFS_HEIGHT_HILLS", 0));
		// The slider stores 80, and the wallpaper reads it as 80 / 100 = 0.8 for the hill height.
		assertEquals(0.8f, params.hillsHeight, 1e-6);

		Preference daySpeed = settings.findPreference("SHARED_PREFS_DAY_SPEED");
		// Day speed starts disabled and becomes enabled once time type is set to choice 2, which
		// maps to TIME_TYPE_FAKE.
		assertFalse(daySpeed.isEnabled());
		Dialog list = ((DialogPreference) tap(settings, "SHARED_PREFS_TIME_TYPE")).getDialog();
		ListView choices = ((AlertDialog) list).getListView();
		// Clicking list position 2 stores the entry value "2" and closes the dialog.
		choices.performItemClick(null, 2, choices.getItemIdAtPosition(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", prefs.getString("SHARED_PREFS_TIME_TYPE", null));
		assertEquals(MyParams.TIME_TYPE_FAKE, params.timeType);
		assertTrue(daySpeed.isEnabled());

		assertTrue(params.objStars);
		// A tap toggles the checkbox, so stars go from on to off in both prefs and params.
		tap(settings, "SHARED_PREFS_OBJ_STARS");
		assertFalse(prefs.getBoolean("SHARED_PREFS_OBJ_STARS", true));
		assertFalse(params.objStars);

		// colour: the bars give the hex field, the hex field moves the bars, the palette picks
		Dialog color = ((DialogPreference) tap(settings, "SHARED_PREFS_COLOR_SKY_1")).getDialog();
		View content = color.getWindow().getDecorView();
		List<SeekBar> bars = views(content, SeekBar.class); // hue, brightness, saturation
		EditText hex = views(content, EditText.class).get(0);
		// Hue and brightness at 0 give black, which the hex field shows as 000000.
		bars.get(0).setProgress(0);
		bars.get(1).setProgress(0);
		assertEquals("000000", hex.getText().toString());
		hex.setText("ff0000");
		// Typing pure red moves the third bar, saturation, to its maximum of 255.
		assertEquals(255, bars.get(2).getProgress());
		for (Button b : views(content, Button.class))
			if (b.getText().toString().equals("Standard Colors"))
				b.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView palette = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		int cyan = 0;
		// Scans palette rows until one starts with Cyan 500. If no row matched, the index would
		// run past the list and the test would fail.
		while (!palette.getItemAtPosition(cyan).toString().startsWith("Cyan 500"))
			cyan++;
		palette.performItemClick(null, cyan, cyan);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("00bcd4", hex.getText().toString());
		ok(color);
		// The stored string puts the alpha byte ff ahead of the six hex digits, while params hold
		// the same colour as an int.
		assertEquals("#ff00bcd4", prefs.getString("SHARED_PREFS_COLOR_SKY_1", null));
		assertEquals(0xff00bcd4, params.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_SKY_1).intColor);
	}

	@Test
	public void birdColorFrequencyDialogStoresFrequencies() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		prefs.edit().putString("SHARED_PREFS_COLOR_BIRD_4", "-#ffffffff").commit(); // colour 4 is off
		SettingsActivityPro settings = open();
		tap(settings, "SHARED_PREFS_SCREEN_BIRD_COLOR_FREQ");
		Dialog freq = ShadowDialog.getLatestDialog();
		View row2 = freq.findViewById(R.id.color_freq_2);
		SeekBar bar2 = (SeekBar) row2.findViewById(R.id.freq_seekbar);
		// Row 2 starts at progress 5 before the test changes it.
		assertEquals(5, bar2.getProgress());
		assertEquals(View.GONE, freq.findViewById(R.id.color_freq_4).getVisibility());
		bar2.setProgress(40);
		ok(freq);
		// After OK, frequencies 1, 3 and 4 keep 50, 5 and 50 and only frequency 2 takes the new
		// 40. The hidden colour 4 still keeps a stored value.
		assertEquals(50, prefs.getInt("SHARED_PREFS_BIRD_COLOR_FREQ_1", 0));
		assertEquals(40, prefs.getInt("SHARED_PREFS_BIRD_COLOR_FREQ_2", 0));
		assertEquals(5, prefs.getInt("SHARED_PREFS_BIRD_COLOR_FREQ_3", 0));
		assertEquals(50, prefs.getInt("SHARED_PREFS_BIRD_COLOR_FREQ_4", 0));
	}

	@Test
	public void resetRestoresDefaultsAndKeepsSavedThemes() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		SettingsActivityPro settings = open();
		// The values are written after the screen opened, so reset must overwrite live changes.
		// CPX123 is a theme-style key that must survive the reset.
		prefs.edit().putInt("SHARED_PREFS_HEIGHT_HILLS", 80).putString("SHARED_PREFS_COLOR_SKY_1", "#ff000000")
				.putBoolean("SHARED_PREFS_OBJ_STARS", false).putString("CPX123", "theme").commit();
		tap(settings, "SHARED_PREFS_RESET_DEFAULTS");
		ok(ShadowDialog.getLatestDialog());
		assertEquals(30, prefs.getInt("SHARED_PREFS_HEIGHT_HILLS", 0));
		assertEquals("#ff7bc3ff", prefs.getString("SHARED_PREFS_COLOR_SKY_1", null));
		assertTrue(prefs.getBoolean("SHARED_PREFS_OBJ_STARS", false));
		assertEquals("theme", prefs.getString("CPX123", null));
		// getBoolean with a default of true returns false here, so reset wrote lockdown as false.
		assertFalse(prefs.getBoolean("lockdown", true));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aboutLicencesTroubleshootingAndWhatsNewShowTheirTexts() {
		open(); // the first opening shows how to begin
		// Opening a second time makes the screen show the What's New dialog, which the next line
		// reads.
		open();
		assertEquals(app.getString(R.string.WhatsNew), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		SettingsActivityPro settings = open();
		tap(settings, "SHARED_PREFS_ABOUT");
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.AboutMessage, "Paper Scenery"), text(about));
		// The negative button on the about dialog opens the licences dialog.
		about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.Licenses), text(ShadowAlertDialog.getLatestAlertDialog()));

		tap(settings, "SHARED_PREFS_TROUBLE");
		assertEquals(app.getString(R.string.TroubleshootingMessage), text(ShadowAlertDialog.getLatestAlertDialog()));
	}

	/**
	 * Reads the message TextView by its id, which the about, licences and troubleshooting dialogs
	 * share.
	 */
	static String text(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.about_message)).getText().toString();
	}

	@Test
	public void bannerShowsWhenAnotherWallpaperIsSetAndOpensOpenActivity() throws Exception {
		WallpaperManager wallpapers = WallpaperManager.getInstance(app);
		// setWallpaperComponent needs this permission, which is granted through the shadow
		// application.
		shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		ComponentName ours = new ComponentName(app, MyServicePaperlandPro.class);
		wallpapers.setWallpaperComponent(ours);
		// With this app's own service set as the wallpaper, the banner stays hidden.
		assertEquals(View.GONE, open().findViewById(R.id.pref_panel).getVisibility());

		// Setting a static bitmap replaces the live component, so the next settings screen shows
		// the banner.
		wallpapers.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		SettingsActivityPro settings = open();
		TextView banner = (TextView) settings.findViewById(R.id.pref_panel);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getText().toString().startsWith("Paper Scenery is not your current wallpaper"));
		banner.performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(OpenActivity.class.getName(), open.getComponent().getClassName());
		OpenActivity activity = Robolectric.buildActivity(OpenActivity.class, open).setup().get();
		// OpenActivity starts the system live-wallpaper picker with this app's service
		// preselected.
		Intent change = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
		assertEquals(ours, change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void launcherIconsTurnTheirProxiesOffAndOn() {
		SettingsActivityPro settings = open();
		PackageManager pm = app.getPackageManager();
		ComponentName settingsProxy = new ComponentName(app, SettingsProxy.class);
		ComponentName randomizeProxy = new ComponentName(app, RandomizeProxy.class);
		// Each tap on an icon preference toggles its proxy component. The second tap on the
		// settings icon enables it again, while the randomize proxy stays off.
		tap(settings, "ICON_PROXY_SETTINGS");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(settingsProxy));
		tap(settings, "ICON_PROXY_RANDOMIZE");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(randomizeProxy));
		tap(settings, "ICON_PROXY_SETTINGS");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(settingsProxy));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(randomizeProxy));
	}

	@Test
	public void locationPermissionIsAskedFromSettings() {
		SettingsActivityPro settings = open();
		tap(settings, "SHARED_PREFS_LOC_PERM");
		assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
		// Replays a granted result for coarse location with request code 100; the settings screen
		// then finishes.
		settings.onRequestPermissionsResult(100, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(settings.isFinishing());
	}
}
