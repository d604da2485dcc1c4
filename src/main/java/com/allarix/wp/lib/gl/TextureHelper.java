/*
 * Loads drawables into GL textures. Bitmaps are decoded at their stored size (no density
 * scaling) and sampled linearly without mipmaps, since neighbouring sprites on a sheet would bleed
 * into each other's smaller levels. A texture that cannot be made is logged and gives 0.
 */
package com.allarix.wp.lib.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TextureHelper {

	private static final String TAG = "TextureHelper";

	/**
	 * Premultiplied-alpha texture, for sheets blended with GL_ONE. repeat tiles it (GL_REPEAT,
	 * which GLES 2 only allows on power-of-two sizes), otherwise edges are clamped.
	 */
	public static int loadTexture(Context context, int resId, boolean repeat) {
		return load(context, resId, repeat, true);
	}

	/**
	 * Straight-alpha texture, for the sheet blended with GL_SRC_ALPHA: the pixels are decoded and
	 * uploaded without premultiplying.
	 */
	public static int loadTexture2(Context context, int resId, boolean repeat) {
		return load(context, resId, repeat, false);
	}

	public static void deleteTexture(int handle) {
		GLES20.glDeleteTextures(1, new int[] { handle }, 0);
	}

	private static int load(Context context, int resId, boolean repeat, boolean premultiplied) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPremultiplied = premultiplied;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		if (bitmap == null) {
			Logger.e(TAG, "Could not decode texture " + resId);
			return 0;
		}

		int[] handle = new int[1];
		GLES20.glGenTextures(1, handle, 0);
		if (handle[0] == 0) {
			Logger.e(TAG, "Could not create texture for " + resId);
			bitmap.recycle();
			return 0;
		}

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle[0]);
		int wrap = repeat ? GLES20.GL_REPEAT : GLES20.GL_CLAMP_TO_EDGE;
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);

		if (premultiplied) {
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		} else {
			// An unpremultiplied ARGB_8888 bitmap copies out as straight RGBA bytes.
			ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getRowBytes() * bitmap.getHeight());
			bitmap.copyPixelsToBuffer(pixels);
			((Buffer) pixels).position(0);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap.getWidth(), bitmap.getHeight(), 0,
					GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		}
		bitmap.recycle();
		return handle[0];
	}
}
