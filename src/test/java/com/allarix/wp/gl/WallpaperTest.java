/*
 * Drives the whole wallpaper through WallpaperHarness and checks the built scene: its default
 * models, rebuilds after preference changes, time of day, sun and moon, seasonal themes, taps,
 * scrolling and random weather. Each test writes preferences, either before the harness starts or
 * while the scene runs. It then reads the scene on the render thread through onGl or await, which
 * poll until the scene has picked up the change. Helpers such as modelsOf read the live model
 * list, so they are only called inside those render-thread callbacks.
 */
package com.allarix.wp.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allarix.wp.lib.gl.GLWallpaperService;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.WallpaperHarness;
import com.allarix.wp.settings.DefaultTheme;
import com.allarix.wp.settings.MyPrefEnums;
import com.allarix.wp.settings.ThemeManagerBase;
import com.allarix.wp.weather.WeatherCondition;
import com.allarix.wp.weather.WeatherService;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.raingod.mooncalc.MoonCalculation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	WallpaperHarness wp;
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@After
	public void tearDown() {
		if (wp != null)
			wp.stop();
	}

	@Test
	public void defaultSceneIsBuiltAndDrawnEachFrame() {
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		// models(Class) matches subclasses too, so any model that is a Car counts here.
		assertFalse(wp.models(Hills.class).isEmpty());
		assertFalse(wp.models(Sky.class).isEmpty());
		assertFalse(wp.models(Car.class).isEmpty());
		assertTrue(wp.batches().size() > 3);
	}

	@Test
	public void changedSettingRebuildsTheRunningScene() throws InterruptedException {
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		assertFalse(wp.models(Car.class).isEmpty());
		// a change that needs no rebuild, before the next frame, keeps the rebuild waiting
		CountDownLatch held = new CountDownLatch(1), go = new CountDownLatch(1);
		((GLWallpaperService.GLEngine) wp.engine).queueEvent(() -> {
			// Once the render thread is blocked inside this event, both preference writes below
			// land before its next frame.
			held.countDown();
			try {
				go.await();
			} catch (InterruptedException e) {
			}
		});
		// Waits until the render thread is really parked, so no frame can run between the two
		// writes.
		held.await();
		prefs.edit().putBoolean("SHARED_PREFS_OBJ_CARS", false).commit();
		prefs.edit().putInt("SHARED_PREFS_BIRD_COLOR_FREQ_1", 10).commit();
		go.countDown();
		// The scene has no Car left only if the cars change still rebuilt the scene after the
		// later bird-colour change.
		wp.await("cars removed", () -> wp.sceneModels().stream().noneMatch(m -> m instanceof Car));
		assertFalse(wp.models(Hills.class).isEmpty());
	}

	@Test
	public void timeOfDayFollowsTimeType() {
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		Calendar now = Calendar.getInstance();
		// The wall clock as a fraction of a day. For example, 18:00:00 gives 64800 / 86400 = 0.75.
		// The 0.001 tolerance is about 86 seconds.
		double clock = (now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)) / 86400.0;
		assertEquals(clock, wp.onGl(() -> wp.scene().getTimeOfDay()), 0.001);

		// With time type "1", the time of day 25 shows up as 0.25 in the scene.
		prefs.edit().putString("SHARED_PREFS_TIME_TYPE", "1").putInt("SHARED_PREFS_TIME_OF_DAY", 25).commit();
		wp.await("fixed time", () -> wp.scene().getTimeOfDay() == 0.25f);

		prefs.edit().putString("SHARED_PREFS_TIME_TYPE", "2").putInt("SHARED_PREFS_DAY_SPEED", 100).commit();
		double start = wp.onGl(() -> wp.scene().getTimeOfDay());
		// With time type "2" and day speed 100, time must move more than 0.05 of a day past the
		// reading taken just after the change.
		wp.await("fast days", () -> wp.scene().getTimeOfDay() > start + 0.05);
	}

	@Test
	public void sunAndMoonFollowLocationAndDate() {
		// Written before the harness starts, so the first scene is built with a
		// southern-hemisphere location and live weather off.
		prefs.edit().putBoolean("SHARED_PREFS_LIVE_WEATHER", false).putBoolean("SHARED_PREFS_MOON_PHASES", true)
				.putBoolean("SHARED_PREFS_CUSTOM_LOCATION", true)
				.putString("SHARED_PREFS_CUSTOM_LOCATION_LAT", "-33.87")
				.putString("SHARED_PREFS_CUSTOM_LOCATION_LON", "151.21").commit();
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		Calendar now = Calendar.getInstance();
		assertEquals(new MoonCalculation().moonPhase(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)),
				(int) wp.onGl(() -> wp.scene().mMoon.mPhaseIndex));
		checkSun("-33.87", "151.21");
		// The moon's sx is negative at this southern latitude and turns positive at the northern
		// one below.
		assertTrue(wp.onGl(() -> wp.scene().mMoon.sx < 0));

		prefs.edit().putString("SHARED_PREFS_CUSTOM_LOCATION_LAT", "60.17")
				.putString("SHARED_PREFS_CUSTOM_LOCATION_LON", "24.94").commit();
		wp.await("moon upright north", () -> wp.scene().mMoon.sx > 0);
		checkSun("60.17", "24.94");

		// a fixed time of 03:07 UTC is sunrise on the equator at 45 E, night by the default sun times
		TimeZone zone = TimeZone.getDefault();
		// Sets UTC so that the fixed time and checkSun's expected sun times are both read in UTC.
		// The finally block restores the zone for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			// 0.13 of a day is 3.12 hours, which is about 03:07.
			prefs.edit().putString("SHARED_PREFS_TIME_TYPE", "1").putInt("SHARED_PREFS_TIME_OF_DAY", 13).commit();
			wp.await("fixed time", () -> wp.scene().getTimeOfDay() == 0.13f);
			prefs.edit().putString("SHARED_PREFS_CUSTOM_LOCATION_LAT", "0").putString("SHARED_PREFS_CUSTOM_LOCATION_LON", "45").commit();
			checkSun("0", "45");
			float scaler = wp.onGl(() -> wp.scene().mTimeManager.getTimeOfDayScaler());
			// A scaler strictly between 0 and 1 puts the scene partway through sunrise.
			assertTrue("sunrise scaler " + scaler, scaler > 0 && scaler < 1);
		} finally {
			TimeZone.setDefault(zone);
		}

		// 04:48 is night by the default sun times, sunrise once the day is an hour longer at each end
		TimeManager season = new TimeManager(0.2f, false);
		// 1f / 24 is one hour as a fraction of a day.
		season.setHourOffset(0.2f, 1f / 24, false);
		assertTrue(season.getTimeOfDayScaler() > 0);
	}

	private void checkSun(String lat, String lon) {
		// Uses the default time zone at the time of the call, so inside the UTC block the expected
		// times are in UTC.
		SunriseSunsetCalculator calc = new SunriseSunsetCalculator(new Location(lat, lon), TimeZone.getDefault());
		Calendar now = Calendar.getInstance();
		float rise = TimeManager.getTimeOfDay(calc.getOfficialSunriseCalendarForDate(now));
		float set = TimeManager.getTimeOfDay(calc.getOfficialSunsetCalendarForDate(now));
		// Polls because the scene picks up a new location on a later frame. 0.002 of a day is
		// about three minutes.
		wp.await("sunrise " + rise + " sunset " + set, () -> {
			TimeManager tm = wp.scene().mTimeManager;
			return Math.abs(tm.sunRise - rise) < 0.002 && Math.abs(tm.sunSet - set) < 0.002;
		});
	}

	@Test
	public void themesBringTheirSeasonalObjects() {
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		Object[][] themes = {
				{ DefaultTheme.CHRISTMAS, Santa.class }, { DefaultTheme.AUTUMN2, Turkey.class },
				{ DefaultTheme.EASTER, Bunny.class }, { DefaultTheme.ST_PATRICKS_DAY2, Lep.class },
				{ DefaultTheme.VALENTINE_S_DAY, Cupid.class }, { DefaultTheme.NEW_YEARS_EVE, Firework.class } };
		for (Object[] t : themes) {
			// Each theme's object must be absent before that theme is applied. So no earlier theme
			// in the list, and not the default scene, may have brought it.
			assertTrue(t[0] + " before", wp.onGl(() -> count(t[1]) == 0));
			ThemeManagerBase.applyTheme(RuntimeEnvironment.getApplication(), (DefaultTheme) t[0], null,
					MyPrefEnums.PrefEnum.values());
			wp.await(t[0] + " brings " + t[1], () -> count(t[1]) > 0);
		}
	}

	@Test
	public void tapsMakeObjectsActAndOffsetsScroll() {
		// Random gifts are off, so a shown Gift can only come from the tap.
		prefs.edit().putBoolean("SHARED_PREFS_OBJ_SANTA", true).putBoolean("SHARED_PREFS_OBJ_SANTA_RANDOM_GIFTS", false)
				.putBoolean("SHARED_PREFS_OBJ_TURKEY", true).commit();
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		assertEquals(0, wp.onGl(() -> shown(Gift.class)).intValue());
		tap(Santa.class);
		wp.await("Santa tosses a gift", () -> shown(Gift.class) > 0);
		tap(Turkey.class);
		wp.await("the turkey jumps", () -> modelsOf(Turkey.class).get(0).mSpeedY != 0);

		// Turning Santa off and Cupid on must change the running scene without a restart.
		prefs.edit().putBoolean("SHARED_PREFS_OBJ_SANTA", false).putBoolean("SHARED_PREFS_OBJ_CUPID", true).commit();
		wp.await("Cupid", () -> count(Cupid.class) > 0);
		tap(Cupid.class);
		wp.await("Cupid tosses a gift", () -> shown(CupidGift.class) > 0);

		// offset 0 (leftmost home screen) moves the hills right by size * maxOffset * parallax
		wp.engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
		wp.await("scrolled", () -> {
			Hills h = wp.sceneModels().stream().filter(m -> m instanceof Hills).map(m -> (Hills) m).findFirst().get();
			// The tolerance of half a unit absorbs rounding in the scroll position.
			return Math.abs(h.mCurX - Model.getNewX(h.x, 100, h.layer, 0.5f, 0.1f) - 20) < 0.5;
		});
	}

	@Test
	public void randomWeatherSetsCloudsRainAndLightning() {
		// With live weather off and random weather on, the condition comes from the stored weather
		// preferences read just below.
		prefs.edit().putBoolean("SHARED_PREFS_LIVE_WEATHER", false).putBoolean("SHARED_PREFS_RANDOM_WEATHER", true).commit();
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		WeatherCondition c = WeatherService.getWeatherFromPrefs(WeatherService.getWeatherPrefs(RuntimeEnvironment.getApplication())).condition;
		assertEquals(1, wp.models(Lightning.class).size());
		wp.await("weather " + c, () -> {
			List<RainDrop> rain = modelsOf(RainDrop.class);
			List<Cloud> moving = new ArrayList<Cloud>();
			List<Cloud> overcast = new ArrayList<Cloud>();
			for (Cloud cl : modelsOf(Cloud.class))
				(cl.layer == Model.Layer.Back ? overcast : moving).add(cl);
			int drops = 0, clouds = 0, overcastShown = 0;
			for (RainDrop r : rain) {
				// Counts only the drops that are shown. For example, 40 drops at rainPerc 0.25
				// must show exactly (int) 10.0 = 10.
				drops += r.getManualShown() ? 1 : 0;
				// Snow draws at full alpha and rain at 0.6. Any other value means the scene has
				// not taken the condition yet, so the poll tries again.
				if (r.maxAlpha != (c.snow ? 1f : 0.6f))
					return false;
			}
			for (Cloud cl : moving)
				clouds += target(cl) ? 1 : 0;
			for (Cloud cl : overcast)
				overcastShown += target(cl) ? 1 : 0;
			return drops == (int) (rain.size() * c.rainPerc) && clouds == (int) (moving.size() * c.cloudPerc)
					&& overcastShown == (c.cloudPerc == 1 ? overcast.size() : 0);
		});
		if (c.thunderstorm)
			wp.await("lightning", () -> modelsOf(Lightning.class).get(0).getManualShown());
		else
			assertFalse(wp.onGl(() -> modelsOf(Lightning.class).get(0).getManualShown()));
	}

	private static boolean target(Cloud c) {
		// A fading cloud is judged by where it is heading, because its shown flag changes only
		// when the fade ends.
		return c.doFade ? c.mTargetShow : c.getManualShown();
	}

	/** Taps the middle of the first model of the class, in surface pixels. */
	private void tap(Class<?> type) {
		int[] px = wp.onGl(() -> {
			Scene s = wp.scene();
			Model m = (Model) modelsOf(type).get(0);
			// Model x is centred on 0 in scene units, while screen y grows downward, so y is
			// flipped. For example, x 0 lands mid-width, and y at a quarter of the height lands a
			// quarter of the way down.
			return new int[] { (int) ((m.mCurX / s.mWidth + 0.5f) * s.mCanvasWidth),
					(int) ((0.5f - m.y / s.mHeight) * s.mCanvasHeight) };
		});
		wp.engine.onCommand(WallpaperManager.COMMAND_TAP, px[0], px[1], 0, null, false);
	}

	/** Models whose class is exactly type (Lep and Bunny are Turkeys too); render thread only. */
	@SuppressWarnings("unchecked")
	private <T> List<T> modelsOf(Class<T> type) {
		List<T> ret = new ArrayList<T>();
		// Reads the live list, so this must run inside onGl or await.
		for (Model m : wp.sceneModels())
			if (m.getClass() == type)
				ret.add((T) m);
		return ret;
	}

	private int count(Object type) {
		// Takes Object because the theme table stores classes as Object.
		return modelsOf((Class<?>) type).size();
	}

	private int shown(Class<? extends Model> type) {
		int n = 0;
		for (Model m : modelsOf(type))
			n += m.getManualShown() ? 1 : 0;
		return n;
	}
}
