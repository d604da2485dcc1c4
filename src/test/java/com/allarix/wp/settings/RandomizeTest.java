/*
 * Checks the randomize features end to end: the randomize screen, double tap, the switch interval,
 * chosen themes, the home-screen widgets and the Shuffle launcher entry. A theme apply is detected
 * by PREF_LAST_EDIT_TIME appearing in the default preferences. Tests remove that key before the
 * step they check, so a new apply shows again. Work that the wallpaper's threads post back to the
 * main thread only runs while await idles the main looper.
 */
package com.allarix.wp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.allarix.wp.lib.gl.IRandomizeActivity;
import com.allarix.wp.lib.gl.R;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.lib.gl.WallpaperHarness;
import com.allarix.wp.service.MyServicePaperlandPro;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RandomizeTest {

	WallpaperHarness wp;

	@After
	public void tearDown() {
		if (wp != null)
			wp.stop();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** A theme was applied: every apply stamps its time. */
	static boolean randomized() {
		return prefs().contains(ThemeManagerBase.PREF_LAST_EDIT_TIME);
	}

	/** Lets the main thread run what the wallpaper's threads post to it, until done holds. */
	static void await(BooleanSupplier done) {
		WallpaperHarness.awaitMain("randomize", done);
	}

	/** Sets this wallpaper as the current one and starts it. */
	WallpaperHarness startWallpaper() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// setWallpaperComponent needs this permission. Once set, the randomize code finds this
		// wallpaper as the current one.
		shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, MyServicePaperlandPro.class));
		return new WallpaperHarness(1080, 1920).awaitScene();
	}

	@Test
	public void randomizeNowFadesTheRunningWallpaperToAnotherTheme() throws Exception {
		wp = startWallpaper();
		String before = prefs().getAll().toString();
		RandomizeActivity activity = Robolectric.setupActivity(RandomizeActivity.class);
		// The activity closes right after the tap, while the theme change goes on in the running
		// wallpaper.
		activity.findViewById(R.id.alpha_random_button).performClick();
		assertTrue(activity.isFinishing());

		// The fade goes down first, then the theme is applied, then the fade returns to 1. The
		// awaits follow that order.
		await(() -> wp.fadeAmount() < 0.5f);
		await(RandomizeTest::randomized);
		// The whole preference map is compared as text, so any changed key counts as a different
		// theme.
		assertTrue(!before.equals(prefs().getAll().toString()));
		await(() -> wp.fadeAmount() == 1f);
	}

	@Test
	public void doubleTapAndIntervalRandomizeTheWallpaper() throws Exception {
		wp = startWallpaper();
		RandomizeActivity activity = Robolectric.setupActivity(RandomizeActivity.class);
		activity.findViewById(R.id.random_double_tap_cb).performClick();
		// Two taps at the same point make the double tap that the checkbox just turned on.
		wp.engine.onCommand(WallpaperManager.COMMAND_TAP, 300, 500, 0, null, false);
		wp.engine.onCommand(WallpaperManager.COMMAND_TAP, 300, 500, 0, null, false);
		await(() -> randomized() && wp.fadeAmount() == 1f);

		// Clears the stamp so the interval step below must set it again itself.
		prefs().edit().remove(ThemeManagerBase.PREF_LAST_EDIT_TIME).commit();
		activity.findViewById(R.id.random_switch_interval_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // every 15 minutes
		long interval = 15 * 60 * 1000L;
		Application app = RuntimeEnvironment.getApplication();
		// The next refresh must be about 15 minutes ahead. The minute of slack covers time spent
		// before the check.
		await(() -> IRandomizeActivity.getNextRefreshTime(app) > System.currentTimeMillis() + interval - 60000);
		assertTrue(!randomized());
		// Moving the scene's deadline back by one interval makes it due on the next frame.
		wp.onGl(() -> wp.scene().mNextRefreshTime -= interval); // the interval passes
		await(RandomizeTest::randomized);
	}

	@Test
	public void chosenThemesAreTheOnlyOnesRandomizePicks() {
		RandomizeActivity randomize = Robolectric.setupActivity(RandomizeActivity.class);
		randomize.findViewById(R.id.choose_themes_button).performClick();
		Intent intent = shadowOf(randomize).getNextStartedActivity();
		ActivityController<ThemeManager> controller = Robolectric.buildActivity(ThemeManager.class, intent).setup();
		ThemeManager manager = controller.get();
		// Deselects every theme, so only the two clicked below remain chosen.
		shadowOf(manager).clickMenuItem(ThemeManagerBase.ID_SELECT_NONE);
		// Runs the posts still pending on the main thread, so the grid has its children before
		// they are clicked.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) manager.findViewById(R.id.list);
		Set<String> chosen = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			grid.getChildAt(i).performClick();
			chosen.add(((Theme) grid.getItemAtPosition(i)).title);
		}
		// Closes the theme screen the way leaving it would, before randomize reads the choice.
		controller.pause().stop().destroy();

		int applied = 0;
		for (int i = 0; i < 6; i++) {
			// Cleared each round, so a non-null title means that this round applied a theme. A
			// round may apply none.
			Util.setRecentThemeTitle(null);
			Robolectric.setupActivity(RandomizeActivity.class).findViewById(R.id.alpha_random_button).performClick();
			if (Util.getRecentThemeTitle() != null) {
				assertTrue(Util.getRecentThemeTitle(), chosen.contains(Util.getRecentThemeTitle()));
				applied++;
			}
		}
		assertTrue(applied > 0);
	}

	/**
	 * Puts the provider's widget on the home screen as Android does: the widget's label is its
	 * receiver's label from the manifest, which picks its layout (seen by its icon). Gives the class
	 * of the activity a tap on it starts.
	 */
	static String tapWidget(AppWidgetProvider provider, int id, int icon) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(app, provider.getClass());
		info.label = app.getPackageManager().getReceiverInfo(info.provider, 0).loadLabel(app.getPackageManager()).toString();
		// addBoundWidget makes the id known to the manager. onUpdate then builds that widget's
		// views.
		shadowOf(manager).addBoundWidget(id, info);
		provider.onUpdate(app, manager, new int[] { id });
		ImageView image = (ImageView) shadowOf(manager).getViewFor(id).findViewById(R.id.widget_image);
		assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
		image.performClick();
		// Gives the newest activity started and takes it off the shadow's queue, so each call sees
		// only its own tap.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void widgetsAndShuffle() throws Exception {
		assertEquals(SettingsActivityPro.class.getName(), tapWidget(new SettingsWidgetProvider(), 1, R.drawable.widget_icon_settings));
		assertEquals(RandomizeActivity.class.getName(), tapWidget(new RandomWidgetProvider(), 2, R.drawable.random_widget_icon));
		Robolectric.setupActivity(RandomizeActivity.class).findViewById(R.id.alpha_random_button).performClick();
		assertTrue(randomized());

		prefs().edit().remove(ThemeManagerBase.PREF_LAST_EDIT_TIME).commit();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		boolean listed = false;
		for (ResolveInfo ri : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0))
			listed |= ri.activityInfo.name.equals(Shuffle.class.getName());
		assertTrue(listed);
		// Creating Shuffle is enough to apply a theme, and the activity finishes straight away
		// without a screen.
		Shuffle shuffle = Robolectric.buildActivity(Shuffle.class).create().get();
		assertTrue(shuffle.isFinishing());
		assertTrue(randomized());
	}
}
