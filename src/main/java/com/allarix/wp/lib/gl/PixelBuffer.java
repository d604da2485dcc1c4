package com.allarix.wp.lib.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * An off-screen ES 2.0 surface (an EGL pbuffer with its own context) for screenshots and theme
 * thumbnails. All calls must come from one thread: the context is made current on it.
 */
public class PixelBuffer {

	private static final String TAG = "PixelBuffer";

	public int mWidth;
	public int mHeight;

	private EGLDisplay mDisplay;
	private EGLContext mContext;
	private EGLSurface mSurface;
	private GLWallpaperService.Renderer mRenderer;

	public PixelBuffer(int width, int height, int depthBits) {
		mWidth = width;
		mHeight = height;
		mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		android.opengl.EGLConfig config = GLWallpaperService.chooseConfig(mDisplay, depthBits, EGL14.EGL_PBUFFER_BIT);
		if (config == null)
			return;
		mContext = GLWallpaperService.createContext(mDisplay, config);
		int[] attribs = { EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE };
		mSurface = EGL14.eglCreatePbufferSurface(mDisplay, config, attribs, 0);
		makeCurrent();
	}

	private void makeCurrent() {
		if (!EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext))
			Logger.e(TAG, "eglMakeCurrent failed: " + EGL14.eglGetError());
	}

	/** Sets up the renderer on this surface: onSurfaceCreated, then onSurfaceChanged at full size. */
	public void setRenderer(GLWallpaperService.Renderer renderer) {
		mRenderer = renderer;
		makeCurrent();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, mWidth, mHeight);
	}

	/**
	 * Draws one frame and reads it back, top row first. With saveJpeg the result is made opaque,
	 * as JPEG has no alpha.
	 */
	public Bitmap getBitmap(boolean saveJpeg) {
		makeCurrent();
		mRenderer.onDrawFrame(null);

		IntBuffer buf = ByteBuffer.allocateDirect(mWidth * mHeight * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
		GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);

		// GL gives RGBA bytes from the bottom row up; Bitmap wants ARGB ints from the top row down
		boolean little = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
		int alpha = saveJpeg ? 0xff000000 : 0;
		int[] pixels = new int[mWidth * mHeight];
		for (int y = 0; y < mHeight; y++) {
			int src = (mHeight - 1 - y) * mWidth;
			int dst = y * mWidth;
			for (int x = 0; x < mWidth; x++) {
				int p = buf.get(src + x);
				if (little) // ABGR
					p = (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
				else // RGBA
					p = (p >>> 8) | (p << 24);
				pixels[dst + x] = p | alpha;
			}
		}
		// mutable: the screenshot activity draws its QR code onto it
		Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
		if (saveJpeg)
			bitmap.setHasAlpha(false);
		return bitmap;
	}

	/** Releases the surface, the context and the display. */
	public void close() {
		GLWallpaperService.destroy(mDisplay, mSurface, mContext);
		mDisplay = null;
		mSurface = null;
		mContext = null;
	}
}
