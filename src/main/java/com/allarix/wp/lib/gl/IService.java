package com.allarix.wp.lib.gl;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper service. Each engine makes a standard renderer (generateRenderer with true)
 * when its surface is created and releases it when the surface goes; the render thread draws it,
 * and offsets, touches, commands (taps arrive as WallpaperManager.COMMAND_TAP) and visibility are
 * passed on to it on that thread.
 */
public abstract class IService extends GLWallpaperService {

	private static final String TAG = "IService";

	private final int mDepthBits;

	public IService(int depthBits) {
		mDepthBits = depthBits;
	}

	/** standardRender is true for the wallpaper itself, false for off-screen renders. */
	public abstract JokoRenderer generateRenderer(Context context, boolean standardRender);

	@Override
	public Engine onCreateEngine() {
		return new JokoEngine();
	}

	class JokoEngine extends GLEngine {

		private JokoRenderer mRenderer;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			Logger.i(TAG, "onSurfaceCreated");
			mRenderer = generateRenderer(IService.this, true);
			setRenderer(mRenderer, mDepthBits);
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			releaseRenderer();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			releaseRenderer();
		}

		private void releaseRenderer() {
			if (mRenderer != null) {
				mRenderer.onSurfaceDestroyed();
				mRenderer = null;
				setRenderer(null, mDepthBits);
			}
		}

		@Override
		public void onVisibilityChanged(final boolean visible) {
			super.onVisibilityChanged(visible);
			final JokoRenderer r = mRenderer;
			if (r != null)
				queueEvent(new Runnable() {
					public void run() {
						r.onVisibilityChanged(visible);
					}
				});
		}

		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep,
				final float yOffsetStep, final int xPixelOffset, final int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			final JokoRenderer r = mRenderer;
			if (r != null)
				queueEvent(new Runnable() {
					public void run() {
						r.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
					}
				});
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			final JokoRenderer r = mRenderer;
			if (r == null)
				return;
			// the event is recycled once this returns, so the render thread gets a copy
			final MotionEvent copy = MotionEvent.obtain(event);
			queueEvent(new Runnable() {
				public void run() {
					r.onTouchEvent(copy);
					copy.recycle();
				}
			});
		}

		@Override
		public Bundle onCommand(final String action, final int x, final int y, final int z,
				Bundle extras, boolean resultRequested) {
			final JokoRenderer r = mRenderer;
			if (r != null)
				queueEvent(new Runnable() {
					public void run() {
						r.onCommand(action, x, y, z);
					}
				});
			return super.onCommand(action, x, y, z, extras, resultRequested);
		}
	}
}
