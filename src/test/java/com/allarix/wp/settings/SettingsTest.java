package com.allarix.wp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceScreen;

import com.allarix.paperlandpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	Application app = RuntimeEnvironment.getApplication();

	SettingsActivityPro open(Intent intent) {
		assertEquals(SettingsActivityPro.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SettingsActivityPro.class, intent).setup().get();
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
}
