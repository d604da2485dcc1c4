/*
 * End-to-end live weather checks. setUp starts a local WeatherServerStub whose answers are set per
 * latitude and longitude. Each test then sets a location, starts a WallpaperHarness and polls with
 * await until the scene's models, the weather sign or the LiveWeatherInfo rows reflect the server.
 * The fields context, server and wp are shared by the helpers. tearDown stops the wallpaper first,
 * if one was started, and then the server.
 */
package com.allarix.wp.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.WallpaperHarness;
import com.allarix.paperlandlib.R;
import com.allarix.wp.settings.LiveWeatherInfo;
import com.allarix.wp.settings.WeatherPrompt;
import com.allarix.wp.stubs.WeatherServerStub;
import com.allarix.wp.weather.Loc;
import com.allarix.wp.weather.WeatherService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Live weather (issue 5): the location and the weather server's answer reach the running wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class LiveWeatherTest {

	/**
	 * This is the custom location used by most tests. 40.79 is looked for in the error text, and
	 * "40.7900, -77.8600" is its four-decimal display form.
	 */
	static final double LAT = 40.79, LON = -77.86;

	Context context;
	WeatherServerStub server;
	WallpaperHarness wp;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = new WeatherServerStub();
		server.start();
	}

	@After
	public void tearDown() {
		// wp stays null when a test fails before starting the harness.
		if (wp != null)
			wp.stop();
		server.stop();
	}

	void customLocation(double lat, double lon) {
		// commit writes synchronously, so the prefs are in place before the next step polls the
		// scene.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("SHARED_PREFS_CUSTOM_LOCATION", true)
				.putString("SHARED_PREFS_CUSTOM_LOCATION_LAT", Double.toString(lat))
				.putString("SHARED_PREFS_CUSTOM_LOCATION_LON", Double.toString(lon))
				.commit();
	}

	/** Polls until the condition holds, for at most 15 s; the clock moves 100 ms a poll. */
	static void await(String what, BooleanSupplier cond) {
		// The deadline is in real time. Each poll also idles the main looper and moves the shadow
		// clock 100 ms, so scheduled work comes due. The 50 ms sleep gives the other threads real
		// time to run.
		long end = System.currentTimeMillis() + 15000;
		while (!cond.getAsBoolean()) {
			ShadowLooper.idleMainLooper();
			ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			if (System.currentTimeMillis() > end)
				throw new AssertionError("never: " + what);
			WallpaperHarness.sleep(50);
		}
	}

	/** The server now answers condition; the wallpaper is asked to fetch again. */
	void weatherBecomes(String condition) {
		server.setCondition(LAT, LON, condition);
		// Idling the main looper runs whatever requestRefresh posted there.
		WeatherService.requestRefresh(context);
		ShadowLooper.idleMainLooper();
	}

	int shown(Class<? extends Model> type) {
		// Weather hides models by clearing their manual-shown flag, not by removing them, so this
		// counts flags and not list size.
		int n = 0;
		for (Model m : wp.models(type))
			if (m.getManualShown())
				n++;
		return n;
	}

	boolean snowing() {
		// A drop is snowing when its texture is the second entry of its fbs. The check is
		// vacuously true with no drops, which is why most callers also check a shown count.
		for (RainDrop r : wp.models(RainDrop.class))
			if (r.mTexture != r.fbs[1])
				return false;
		return true;
	}

	/** Each drop has the proportions of its sprite. */
	boolean dropsShaped(SpriteSheet.Sprite sprite) {
		// The drop's sy/sx must match the sprite's height/width within 1e-4, which shows the
		// sprite change also resized the drops.
		for (RainDrop r : wp.models(RainDrop.class))
			if (Math.abs(r.sy / r.sx - (float) sprite.height / sprite.width) > 1e-4)
				return false;
		return true;
	}

	float skyBrightness() {
		// This is the brightest channel of the first Sky's day colour. Dreary weather is expected
		// to lower it.
		float[] c = wp.models(Sky.class).get(0).mColorDay;
		return Math.max(c[0], Math.max(c[1], c[2]));
	}

	@Test
	public void serverConditionChangesTheScene() {
		server.setCondition(LAT, LON, "Thunderstorm");
		customLocation(LAT, LON);
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		int drops = wp.models(RainDrop.class).size();
		int clouds = wp.models(Cloud.class).size();

		// Thunderstorm has rainPerc 1 and cloudPerc 1, so every drop and every cloud must be
		// shown.
		await("storm: all rain, all clouds", () -> shown(RainDrop.class) == drops && shown(Cloud.class) == clouds);
		assertFalse(snowing());
		float dreary = skyBrightness();
		Lightning bolt = wp.models(Lightning.class).get(0);
		await("lightning", bolt::getManualShown);

		weatherBecomes("Snow");
		// Snow has rainPerc .6, and the cast truncates. For example, 50 drops gives 30 shown.
		await("snow", () -> snowing() && shown(RainDrop.class) == (int) (drops * .6));
		assertTrue(dropsShaped(SpriteSheet.Sprite.snowflake));
		// Snow has no thunderstorm flag, so the same bolt must hide.
		await("no lightning", () -> !bolt.getManualShown());

		weatherBecomes("Clear");
		await("clear", () -> shown(RainDrop.class) == 0 && shown(Cloud.class) == 0);
		// Clear has drearyPerc 0, against 1 for Thunderstorm, so the sky must end up brighter than
		// the stormy reading.
		assertTrue(skyBrightness() > dreary);
	}

	boolean signsShowError(boolean error) {
		List<WeatherSign> signs = wp.models(WeatherSign.class);
		for (WeatherSign sign : signs)
			if (sign.mTexture != sign.fbs[error ? 1 : 0])
				return false;
		// An empty sign list gives false, so a scene without signs never passes.
		return !signs.isEmpty();
	}

	/** LiveWeatherInfo as opened now: each row's title with its summary. */
	static Map<String, String> infoRows(LiveWeatherInfo info) {
		Map<String, String> rows = new LinkedHashMap<String, String>();
		ListAdapter list = info.getListView().getAdapter();
		for (int i = 0; i < list.getCount(); i++) {
			Map<?, ?> item = (Map<?, ?>) list.getItem(i);
			rows.put((String) item.get("title"), (String) item.get("summary"));
		}
		return rows;
	}

	static String infoError() {
		return infoRows(Robolectric.setupActivity(LiveWeatherInfo.class)).get("Fetch error");
	}

	@Test
	public void failedFetchOrNoLocationShowsOnTheSignAndInInfo() {
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		// With no location set, the location stays at the invalid (0,0), so the fetch reports an
		// invalid location.
		await("error sign without a location", () -> signsShowError(true));
		assertTrue(infoError(), infoError().contains("Invalid location"));

		server.setFailing(true);
		customLocation(LAT, LON);
		// The request count guard makes sure a fetch reached the failing stub before the info row
		// is trusted.
		await("failed fetch", () -> server.getRequestCount() > 0 && infoError() != null
				&& infoError().contains("Network failure"));
		assertTrue(infoError(), infoError().contains("40.79"));
		assertTrue(signsShowError(true));

		server.setFailing(false);
		weatherBecomes("Clear");
		await("sign back to the forecast face", () -> signsShowError(false));
	}

	/** Taps the first weather sign as the launcher does; gives the activity it started. */
	Intent tapSign() {
		WeatherSign sign = wp.models(WeatherSign.class).get(0);
		Scene scene = wp.scene();
		// This maps scene coordinates to canvas pixels. x is centred, so mCurX 0 gives 0.5 * 1080
		// = 540. y is flipped because scene y grows upward.
		int x = wp.onGl(() -> (int) ((sign.mCurX / scene.mWidth + .5f) * scene.mCanvasWidth));
		int y = wp.onGl(() -> (int) ((.5f - sign.y / scene.mHeight) * scene.mCanvasHeight));
		wp.engine.onCommand(WallpaperManager.COMMAND_TAP, x, y, 0, null, false);
		Intent[] started = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is kept in an array that the lambda
		// can assign.
		await("an activity from the tap", () -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		return started[0];
	}

	/** Opens WeatherPrompt and presses the button. */
	static void prompt(int button) {
		Robolectric.setupActivity(WeatherPrompt.class);
		// The prompt's buttons live in the dialog that WeatherPrompt shows.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void signTapOpensPromptUntilAChoiceThenInfo() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		// A first tap, made before any decision, opens the prompt. After wp_keep the flag is set,
		// live weather stays on, and the next tap opens LiveWeatherInfo.
		assertEquals(WeatherPrompt.class.getName(), tapSign().getComponent().getClassName());
		prompt(R.id.wp_keep);
		assertTrue(prefs.getBoolean(WeatherPrompt.PREF_WEATHER_DECISION_MADE, false));
		assertTrue(prefs.getBoolean("SHARED_PREFS_LIVE_WEATHER", true));
		assertEquals(LiveWeatherInfo.class.getName(), tapSign().getComponent().getClassName());

		prompt(R.id.wp_disable_sign);
		await("the signs gone", () -> wp.models(WeatherSign.class).isEmpty());
		// Disabling only the sign removes the WeatherSign models but leaves live weather on.
		assertTrue(prefs.getBoolean("SHARED_PREFS_LIVE_WEATHER", true));

		prompt(R.id.wp_disable_lw);
		// The default passed here is true, so false proves the pref was written false.
		assertFalse(prefs.getBoolean("SHARED_PREFS_LIVE_WEATHER", true));
	}

	@Test
	public void infoListsTheFetchAndItsRefreshReachesTheWallpaper() {
		server.setCondition(LAT, LON, "Rain");
		customLocation(LAT, LON);
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		await("rain", () -> shown(RainDrop.class) > 0);

		ActivityController<LiveWeatherInfo> info = Robolectric.buildActivity(LiveWeatherInfo.class).setup();
		Map<String, String> rows = infoRows(info.get());
		assertEquals("40.7900, -77.8600", rows.get("Location"));
		assertNotEquals("Never!", rows.get("Last fetch time"));
		assertNotEquals("Unknown", rows.get("Next fetch time"));
		// The row title carries the current condition, and its summary gives the expiry.
		assertTrue(rows.get("Currently: Rain"), rows.get("Currently: Rain").startsWith("Until "));

		server.setCondition(LAT, LON, "Snow");
		ListView list = info.get().getListView();
		// Position 4 is the row whose click finishes the activity and starts a fetch, which here
		// brings the newly set snow.
		list.performItemClick(list, 4, 4);
		ShadowLooper.idleMainLooper();
		assertTrue(info.get().isFinishing());
		await("snow", this::snowing);
	}

	boolean sunTimesFor(double lat, double lon) {
		// The expected times come from the same getHourOffsets call, so exact float equality is
		// meant. The fields are read inside onGl.
		float[] expected = TimeManager.getHourOffsets(new Loc(lat, lon));
		TimeManager tm = wp.scene().mTimeManager;
		return wp.onGl(() -> tm.sunRise == expected[0] && tm.sunSet == expected[1]);
	}

	@Test
	public void androidOrCustomLocationReachesWeatherAndSunTimes() {
		double lat = 64.14, lon = -21.94;
		// The permission and the enabled network provider let the wallpaper take the simulated
		// fix. The stub answers Snow there and Rain at the custom location.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Shadows.shadowOf(lm).setLocationEnabled(true);
		Shadows.shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		server.setCondition(lat, lon, "Snow");
		server.setCondition(LAT, LON, "Rain");
		wp = new WallpaperHarness(1080, 1920).awaitScene();

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		Shadows.shadowOf(lm).simulateLocation(fix);
		await("snow where the phone is", () -> snowing() && shown(RainDrop.class) > 0);
		assertTrue(sunTimesFor(lat, lon));

		// The custom location must then replace the phone's fix for both the weather and the sun
		// times.
		customLocation(LAT, LON);
		await("rain at the custom location", () -> !snowing() && shown(RainDrop.class) > 0);
		assertTrue(sunTimesFor(LAT, LON));
	}
}
