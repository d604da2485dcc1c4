package com.allarix.wp.lib.gl;

import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.allarix.wp.gl.Scene;
import com.allarix.wp.service.MyServicePaperlandPro;
import com.allarix.wp.shader.SpriteBatch;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;


/**
 * Starts the wallpaper the way Android does: the service, its engine, a surface of the given size
 * and visibility. Everything that looks at the scene runs on the render thread between frames.
 */
public class WallpaperHarness {

	public final MyServicePaperlandPro service;
	public final WallpaperService.Engine engine;

	public WallpaperHarness(int width, int height) {
		startClock();
		service = Robolectric.setupService(MyServicePaperlandPro.class);
		engine = service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	public JokoRenderer renderer() {
		try {
			Field f = engine.getClass().getDeclaredField("mRenderer");
			f.setAccessible(true);
			return (JokoRenderer) f.get(engine);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public Scene scene() {
		return (Scene) renderer().scene;
	}

	private SceneBase base() {
		return scene();
	}

	/** Runs call on the render thread before its next frame and gives its result. */
	public <T> T onGl(Callable<T> call) {
		CompletableFuture<T> result = new CompletableFuture<T>();
		((GLWallpaperService.GLEngine) engine).queueEvent(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the scene is built and has drawn a few frames. */
	public WallpaperHarness awaitScene() {
		long end = System.currentTimeMillis() + 30000;
		while (!onGl(() -> base().initialized && base().mBatchList.size() > 0)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the scene was never built");
			sleep(50);
		}
		sleep(200);
		return this;
	}

	public List<Model> models() {
		return onGl(() -> new ArrayList<Model>(base().models));
	}

	public List<SpriteBatch> batches() {
		return onGl(() -> new ArrayList<SpriteBatch>(base().mBatchList));
	}

	public <T extends Model> List<T> models(Class<T> type) {
		List<T> ret = new ArrayList<T>();
		for (Model m : models())
			if (type.isInstance(m))
				ret.add(type.cast(m));
		return ret;
	}

	public void stop() {
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onDestroy();
		clock.interrupt();
	}

	/** Lets the main thread run what other threads post to it until cond holds, for at most 30 s. */
	public static void awaitMain(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 30000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("never: " + what);
			ShadowLooper.idleMainLooper();
			sleep(20);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits (up to 30 s) until cond, checked on the render thread between frames, holds. */
	public void await(String what, Callable<Boolean> cond) {
		long end = System.currentTimeMillis() + 30000;
		while (!onGl(cond)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("never: " + what);
			sleep(50);
		}
	}

	/** The scene's models themselves; only on the render thread (inside onGl). */
	public List<Model> sceneModels() {
		return base().models;
	}

	/** The scene's batches in draw order; only on the render thread (inside onGl). */
	public List<SpriteBatch> sceneBatches() {
		return base().mBatchList;
	}

	private Thread clock;

	/**
	 * Robolectric's clock (SystemClock, and System.currentTimeMillis inside android.*, e.g.
	 * Time.setToNow) stands still; this sets it to the real time, unless a test set a date first,
	 * and keeps it running.
	 */
	private void startClock() {
		android.text.format.Time set = new android.text.format.Time();
		set.setToNow();
		if (set.year < 2000)
			android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		clock = new Thread(() -> {
			long last = System.nanoTime();
			while (!Thread.currentThread().isInterrupted()) {
				long now = System.nanoTime();
				org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofNanos(now - last));
				last = now;
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "clock");
		clock.setDaemon(true);
		clock.start();
	}

	/** The scene's randomize fade: 1 shows the scene, 0 is faded out. */
	public float fadeAmount() {
		return onGl(() -> {
			Field f = SceneBase.class.getDeclaredField("mFadeAmount");
			f.setAccessible(true);
			return f.getFloat(base());
		});
	}
}
