/*
 * Starts the wallpaper through WallpaperHarness and lets it run for real time. It then builds a
 * text report inside the lambda given to wp.onGl, prints the string it returns and stops the
 * harness. The report covers the time of day, model counts by class, how many batches hold models,
 * and the stored weather set against the rain drops shown.
 */
package com.allarix.wp;

import com.allarix.wp.gl.RainDrop;
import com.allarix.wp.gl.Scene;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.WallpaperHarness;
import com.allarix.wp.shader.SpriteBatch;
import com.allarix.wp.weather.WeatherCondition;
import com.allarix.wp.weather.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

/**
 * Starts the wallpaper as Android does (service, engine, 1080 x 1920 surface, visible), lets it
 * draw for -Dwallpaper.seconds (default 5) and prints what the scene holds and drew. Not a test
 * of the suite (its name does not end in Test):
 * mvn -B -q test -Dtest=StartWallpaper -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {

	@Test
	public void run() {
		WallpaperHarness wp = new WallpaperHarness(1080, 1920).awaitScene();
		WallpaperHarness.sleep(1000L * Integer.getInteger("wallpaper.seconds", 5));
		String report = wp.onGl(() -> {
			Scene s = wp.scene();
			StringBuilder b = new StringBuilder("\n== Wallpaper (MyServicePaperlandPro) after its frames ==\n");
			double tod = s.getTimeOfDay();
			// getTimeOfDay is a fraction of a day. For example, 0.5625 gives 0.5625 * 24 = 13.5,
			// cast to 13, and 0.5625 * 1440 = 810, with 810 % 60 = 30, so it prints "13:30".
			b.append(String.format("time of day: %.4f (%02d:%02d)%n", tod, (int) (tod * 24), (int) (tod * 1440) % 60));
			Map<String, Integer> counts = new TreeMap<String, Integer>();
			int drops = 0, dropsShown = 0;
			for (Model m : wp.sceneModels()) {
				// Counts models per simple class name. The TreeMap prints the names in sorted
				// order.
				counts.merge(m.getClass().getSimpleName(), 1, Integer::sum);
				if (m instanceof RainDrop) {
					drops++;
					dropsShown += m.getManualShown() ? 1 : 0;
				}
			}
			b.append("models: ").append(wp.sceneModels().size()).append(' ').append(counts).append('\n');
			int drawn = 0;
			int n = 0;
			for (SpriteBatch batch : wp.sceneBatches()) {
				n++;
				// SpriteBatch.draw returns at once on an empty modelList, so this counts batches
				// that reach their program. It does not count the models shown.
				drawn += batch.modelList.isEmpty() ? 0 : 1;
			}
			b.append("batches drawn each frame: ").append(drawn).append(" of ").append(n).append('\n');
			// The condition is read from the weather prefs and not from the scene, so the line
			// sets the stored weather beside what the drops actually show.
			WeatherCondition c = WeatherService.getWeatherFromPrefs(
					WeatherService.getWeatherPrefs(RuntimeEnvironment.getApplication())).condition;
			b.append("weather: ").append(c.getDisplayName()).append(", rain drops shown ").append(dropsShown)
					.append(" of ").append(drops).append(", ").append(c.snow ? "snow" : "rain")
					.append(", precipitating ").append(s.mWeatherManager.isPrecip()).append('\n');
			return b.toString();
		});
		System.out.println(report);
		wp.stop();
	}
}
