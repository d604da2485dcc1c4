package com.allarix.wp.lib.gl;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engine draws with OpenGL ES 2.0 on its own thread. The thread sets up
 * EGL14 on the engine's surface, calls the renderer's onSurfaceCreated once, onSurfaceChanged on
 * every size change and onDrawFrame about 30 times a second while the wallpaper is visible. The
 * GL10 and EGLConfig arguments of the Renderer are always null.
 */
public abstract class GLWallpaperService extends WallpaperService {

	private static final String TAG = "GLWallpaperService";

	/** Frame pacing of the render thread. */
	private static final long FRAME_MS = 33;

	/** The same three calls as GLSurfaceView.Renderer. */
	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);
		void onSurfaceChanged(GL10 gl, int width, int height);
		void onDrawFrame(GL10 gl);
	}

	/**
	 * Opens the default display and picks an RGB888 ES 2.0 config with the given depth bits for
	 * the given surface type (EGL14.EGL_WINDOW_BIT or EGL_PBUFFER_BIT). Returns null on failure.
	 */
	static android.opengl.EGLConfig chooseConfig(EGLDisplay display, int depthBits, int surfaceType) {
		int[] version = new int[2];
		if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
			Logger.e(TAG, "eglInitialize failed: " + EGL14.eglGetError());
			return null;
		}
		int[] attribs = {
				EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGL14.EGL_SURFACE_TYPE, surfaceType,
				EGL14.EGL_RED_SIZE, 8,
				EGL14.EGL_GREEN_SIZE, 8,
				EGL14.EGL_BLUE_SIZE, 8,
				EGL14.EGL_DEPTH_SIZE, depthBits,
				EGL14.EGL_NONE };
		android.opengl.EGLConfig[] configs = new android.opengl.EGLConfig[1];
		int[] num = new int[1];
		if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, num, 0) || num[0] < 1) {
			Logger.e(TAG, "eglChooseConfig failed: " + EGL14.eglGetError());
			return null;
		}
		return configs[0];
	}

	/** An ES 2.0 context for the config. */
	static EGLContext createContext(EGLDisplay display, android.opengl.EGLConfig config) {
		int[] attribs = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
		return EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, attribs, 0);
	}

	/** Unbinds and destroys the surface and context, then lets go of the display. */
	static void destroy(EGLDisplay display, EGLSurface surface, EGLContext context) {
		if (display == null)
			return;
		EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
		if (surface != null)
			EGL14.eglDestroySurface(display, surface);
		if (context != null)
			EGL14.eglDestroyContext(display, context);
		EGL14.eglTerminate(display);
	}

	/**
	 * An engine that runs a render thread for as long as it has a surface. Subclasses hand it a
	 * renderer with setRenderer before the surface is created.
	 */
	public class GLEngine extends Engine {

		private Renderer mRenderer;
		private int mDepthBits = 16;
		private GLThread mThread;
		private boolean mVisible;

		public void setRenderer(Renderer renderer, int depthBits) {
			mRenderer = renderer;
			mDepthBits = depthBits;
		}

		/** Runs r on the render thread before its next frame; dropped when there is no thread. */
		public void queueEvent(Runnable r) {
			GLThread t = mThread;
			if (t != null)
				t.queueEvent(r);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			mVisible = visible;
			if (mThread != null)
				mThread.setPaused(!visible);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			if (mRenderer == null)
				return;
			mThread = new GLThread(holder, mRenderer, mDepthBits);
			mThread.setPaused(!mVisible);
			mThread.start();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			if (mThread != null)
				mThread.setSize(width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			stopThread();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			stopThread();
			super.onDestroy();
		}

		private void stopThread() {
			if (mThread != null) {
				mThread.requestExitAndWait();
				mThread = null;
			}
		}
	}

	/** Owns the EGL context and window surface; every GL call of the renderer happens here. */
	static class GLThread extends Thread {

		private final SurfaceHolder mHolder;
		private final Renderer mRenderer;
		private final int mDepthBits;
		private final ArrayList<Runnable> mEvents = new ArrayList<Runnable>();

		private int mWidth;
		private int mHeight;
		private boolean mSizeChanged;
		private boolean mPaused;
		private boolean mDone;

		GLThread(SurfaceHolder holder, Renderer renderer, int depthBits) {
			super("GLThread");
			mHolder = holder;
			mRenderer = renderer;
			mDepthBits = depthBits;
		}

		synchronized void setSize(int w, int h) {
			mWidth = w;
			mHeight = h;
			mSizeChanged = true;
			notifyAll();
		}

		synchronized void setPaused(boolean paused) {
			mPaused = paused;
			notifyAll();
		}

		synchronized void queueEvent(Runnable r) {
			mEvents.add(r);
			notifyAll();
		}

		void requestExitAndWait() {
			synchronized (this) {
				mDone = true;
				notifyAll();
			}
			try {
				join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public void run() {
			EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
			EGLContext context = null;
			EGLSurface surface = null;
			try {
				android.opengl.EGLConfig config = chooseConfig(display, mDepthBits, EGL14.EGL_WINDOW_BIT);
				if (config == null)
					return;
				context = createContext(display, config);
				surface = EGL14.eglCreateWindowSurface(display, config, mHolder, new int[] { EGL14.EGL_NONE }, 0);
				if (surface == null || surface == EGL14.EGL_NO_SURFACE
						|| !EGL14.eglMakeCurrent(display, surface, surface, context)) {
					Logger.e(TAG, "EGL surface set-up failed: " + EGL14.eglGetError());
					return;
				}
				mRenderer.onSurfaceCreated(null, null);
				renderLoop(display, surface);
			} catch (InterruptedException e) {
				// exit requested
			} finally {
				destroy(display, surface, context);
			}
		}

		private void renderLoop(EGLDisplay display, EGLSurface surface) throws InterruptedException {
			ArrayList<Runnable> events = new ArrayList<Runnable>();
			while (true) {
				boolean sizeChanged;
				int w, h;
				synchronized (this) {
					while (!mDone && mEvents.isEmpty() && (mPaused || mWidth == 0))
						wait();
					if (mDone)
						return;
					events.addAll(mEvents);
					mEvents.clear();
					sizeChanged = mSizeChanged;
					mSizeChanged = false;
					w = mWidth;
					h = mHeight;
				}
				for (Runnable r : events)
					r.run();
				events.clear();

				if (sizeChanged)
					mRenderer.onSurfaceChanged(null, w, h);
				synchronized (this) {
					if (mPaused || w == 0)
						continue;
				}
				long start = SystemClock.uptimeMillis();
				mRenderer.onDrawFrame(null);
				if (!EGL14.eglSwapBuffers(display, surface))
					Logger.w(TAG, "eglSwapBuffers failed: " + EGL14.eglGetError());
				long left = FRAME_MS - (SystemClock.uptimeMillis() - start);
				if (left > 0)
					Thread.sleep(left);
			}
		}
	}
}
