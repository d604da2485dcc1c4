package com.allarix.wp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.allarix.paperlandpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

	ActivityController<ThemeManager> controller;

	/**
	 * The library is kept in a static, which outlives Robolectric's per-test application. The
	 * scene's location client wants the Play services version that the merged manifest carries.
	 */
	@Before
	public void freshLibrary() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putInt("com.google.android.gms.version", 12451000);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = meta;
		ThemeLibrary old = JokoApplication.getThemeLibrary();
		if (old != null)
			old.shutdown();
		Field f = JokoApplication.class.getDeclaredField("themeLibrary");
		f.setAccessible(true);
		f.set(null, null);
		RuntimeEnvironment.getApplication().onCreate();
	}

	@After
	public void tearDown() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	ThemeManager open() {
		controller = Robolectric.buildActivity(ThemeManager.class).setup();
		idle();
		return controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static GridView grid(ThemeManager tm) {
		return (GridView) tm.findViewById(R.id.list);
	}

	static List<String> titles(ThemeManager tm) {
		List<String> ret = new ArrayList<String>();
		for (Theme t : tm.items)
			ret.add(t.title);
		return ret;
	}

	/** The shown thumbnail of a cell, or null while it still shows the placeholder. */
	static Bitmap thumbnail(View cell) {
		Drawable d = ((ImageView) cell.findViewById(R.id.image)).getDrawable();
		if (!(d instanceof TransitionDrawable))
			return null;
		return ((BitmapDrawable) ((TransitionDrawable) d).getDrawable(1)).getBitmap();
	}

	@Test
	public void listsDefaultAndOwnThemesWithThumbnails() throws Exception {
		JokoApplication.getThemeLibrary().saveTheme("CPX1", "My Hills",
				PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), false);
		ThemeManager tm = open();

		List<String> titles = titles(tm);
		assertEquals("Current", titles.get(0));
		assertTrue(titles.contains("My Hills"));
		assertTrue(titles.contains("Tundra"));
		assertTrue(titles.contains("Beach"));
		assertFalse(titles.contains("Default")); // retired default theme

		GridView grid = grid(tm);
		assertTrue(grid.getChildCount() > 2);
		// Under Robolectric SystemClock.sleep does not wait, so the loader gives up on cells that
		// were not laid out yet when it looked; draw the cells again, as scrolling back would.
		grid.invalidateViews();
		idle();
		long end = System.currentTimeMillis() + 60000;
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			ImageView image = (ImageView) cell.findViewById(R.id.image);
			while (thumbnail(cell) == null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				idle();
			}
			Bitmap b = thumbnail(cell);
			assertEquals(image.getWidth(), b.getWidth());
			assertEquals(image.getHeight(), b.getHeight());
		}
	}
}
