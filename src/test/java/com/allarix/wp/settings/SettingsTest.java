package com.allarix.wp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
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
import com.allarix.wp.lib.gl.WallpaperHarness;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	WallpaperHarness wp;

	/**
	 * Gives the app the meta-data that play-services-basement's manifest brings to a merged
	 * manifest (src/main/AndroidManifest.xml lacks it): without it the scene's LocManager fails
	 * on the main looper as soon as a test runs that looper.
	 */
	@Before
	public void playServicesVersion() {
		ApplicationInfo info = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		if (info.metaData == null)
			info.metaData = new Bundle();
		info.metaData.putInt("com.google.android.gms.version", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
	}

	@After
	public void tearDown() {
		if (wp != null)
			wp.stop();
	}

	Application app = RuntimeEnvironment.getApplication();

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
				settings.getListView().performItemClick(null, i, items.getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return (Preference) item;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> ret = new ArrayList<T>();
		if (type.isInstance(root))
			ret.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				ret.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return ret;
	}

	static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensFromLauncherAndWidgetAndListsPreferences() {
		SettingsProxy proxy = Robolectric.setupActivity(SettingsProxy.class);
		SettingsActivityPro settings = open(shadowOf(proxy).getNextStartedActivity());
		PreferenceScreen screen = settings.getPreferenceScreen();
		assertNotNull(screen.findPreference("SHARED_PREFS_HEIGHT_HILLS"));
		assertNotNull(screen.findPreference("SHARED_PREFS_COLOR_SKY_1"));
		assertTrue(settings.getListView().getAdapter().getCount() > 100);

		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		int id = shadowOf(widgets).createWidget(SettingsWidgetProvider.class, R.layout.appwidget);
		shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_image).performClick();
		open(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void sliderListCheckboxAndColorChangeTheRunningWallpaper() {
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		MyParams params = (MyParams) wp.scene().mParamsObj;
		SettingsActivityPro settings = open();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

		Dialog slider = ((DialogPreference) tap(settings, "SHARED_PREFS_HEIGHT_HILLS")).getDialog();
		assertEquals("100", ((TextView) slider.findViewById(R.id.slider_max)).getText().toString());
		((SeekBar) slider.findViewById(R.id.slider_bar)).setProgress(80);
		ok(slider);
		assertEquals(80, prefs.getInt("SHARED_PREFS_HEIGHT_HILLS", 0));
		assertEquals(0.8f, params.hillsHeight, 1e-6);

		Preference daySpeed = settings.findPreference("SHARED_PREFS_DAY_SPEED");
		assertFalse(daySpeed.isEnabled());
		Dialog list = ((DialogPreference) tap(settings, "SHARED_PREFS_TIME_TYPE")).getDialog();
		ListView choices = ((AlertDialog) list).getListView();
		choices.performItemClick(null, 2, choices.getItemIdAtPosition(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", prefs.getString("SHARED_PREFS_TIME_TYPE", null));
		assertEquals(MyParams.TIME_TYPE_FAKE, params.timeType);
		assertTrue(daySpeed.isEnabled());

		assertTrue(params.objStars);
		tap(settings, "SHARED_PREFS_OBJ_STARS");
		assertFalse(prefs.getBoolean("SHARED_PREFS_OBJ_STARS", true));
		assertFalse(params.objStars);

		// colour: the bars give the hex field, the hex field moves the bars, the palette picks
		Dialog color = ((DialogPreference) tap(settings, "SHARED_PREFS_COLOR_SKY_1")).getDialog();
		View content = color.getWindow().getDecorView();
		List<SeekBar> bars = views(content, SeekBar.class); // hue, brightness, saturation
		EditText hex = views(content, EditText.class).get(0);
		bars.get(0).setProgress(0);
		bars.get(1).setProgress(0);
		assertEquals("000000", hex.getText().toString());
		hex.setText("ff0000");
		assertEquals(255, bars.get(2).getProgress());
		for (Button b : views(content, Button.class))
			if (b.getText().toString().equals("Standard Colors"))
				b.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView palette = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		int cyan = 0;
		while (!palette.getItemAtPosition(cyan).toString().startsWith("Cyan 500"))
			cyan++;
		palette.performItemClick(null, cyan, cyan);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("00bcd4", hex.getText().toString());
		ok(color);
		assertEquals("#ff00bcd4", prefs.getString("SHARED_PREFS_COLOR_SKY_1", null));
		assertEquals(0xff00bcd4, params.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_SKY_1).intColor);
	}
}
