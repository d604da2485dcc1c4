/*
 * Static helpers shared across the wallpaper: GL matrix rotation and texture upload, raw-resource
 * text reading, package and live-wallpaper checks, preference readers that fall back to their
 * default when a read throws, interpolation and random helpers, and window and dialog setup for
 * settings screens. Two scratch matrices are shared by every caller of rotateM, which is why that
 * method is synchronized. The antialiasing flag and the recent theme title are process-wide static
 * state; an import screen clears the title after a theme is applied.
 */
package com.allarix.wp.lib.gl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Debug;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class Util {
	public static final String TAG = "Util";

	public static final String PROFILE_PREFIX = "CPX";
	public static final int SETTINGS_START_ID_FINISH_AFTER_ME = 101;

	/**
	 * Scratch buffers reused by rotateM so that no arrays are allocated per call.
	 */
	private static float rhs[] = new float[16];
	private static float lhs[] = new float[16];

	private static boolean coverageAA = false;

	private static String RECENT_THEME_TITLE = "";

	/**
	 * Computes m = m × R(a, x, y, z) in place. The current matrix is copied into lhs first because
	 * Matrix.multiplyMM gives undefined results when its output overlaps an input. Holding the
	 * lock keeps concurrent callers from overwriting the shared scratch arrays mid-calculation.
	 */
	public static synchronized void rotateM(float[] m, int mOffset, float a, float x, float y, float z) {
		for (int i = 0; i < 16; i++) {
			lhs[i] = m[i + mOffset];
		}

		Matrix.setIdentityM(rhs, 0);
		Matrix.setRotateM(rhs, 0, a, x, y, z);
		Matrix.multiplyMM(m, mOffset, lhs, 0, rhs, 0);
	}

	/**
	 * True only when the running package name equals the ProPackageName resource.
	 */
	public static boolean isPro(Context context) {
		String isPro = context.getResources().getString(R.string.ProPackageName);
		String currentPackageName = getPackageName(context);
		return (currentPackageName.equals(isPro));
	}

	/**
	 * Each line read is followed by '\n', so lines "a" and "b" produce "a\nb\n" even when the file
	 * has no final newline. An IOException during reading returns null, and the reader is closed
	 * in every case.
	 */
	public static String readTextFileFromRawResource(final Context context, final int resourceId) {
		final InputStream inputStream = context.getResources().openRawResource(resourceId);
		final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

		String nextLine;
		final StringBuilder body = new StringBuilder();

		try {
			while ((nextLine = bufferedReader.readLine()) != null) {
				body.append(nextLine);
				body.append('\n');
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
			}
		}

		return body.toString();
	}

	/**
	 * Must be called on a thread with a current GL context. It throws if glGenTextures returns
	 * handle 0.
	 */
	public static int loadTexture(final Context context, final int resourceId) {
		final int[] textureHandle = new int[1];

		GLES20.glGenTextures(1, textureHandle, 0);

		if (textureHandle[0] != 0) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Turning off density scaling keeps the decoded bitmap at its file's pixel size.
			options.inScaled = false;

			final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

			// Nearest filtering with no mipmaps, so texels are sampled unblended.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

			// GL keeps its own copy after texImage2D, so the bitmap's pixels can be freed right
			// away.
			bitmap.recycle();
		}

		if (textureHandle[0] == 0) {
			throw new RuntimeException("Error loading texture.");
		}

		return textureHandle[0];
	}

	public static void setCoverageAA(boolean coverageAA) {
		Util.coverageAA = coverageAA;
	}

	public static boolean getCoverageAA() {
		return coverageAA;
	}

	/**
	 * The storage directory comes from a string resource and is not checked on disk.
	 */
	public static String getStorageDir(Context context) {
		Resources resources = context.getResources();
		return resources.getString(R.string.PicDir);
	}

	// ICON PACK

	public static boolean isIconPackageInstalled(Context context) {
		return false;
	}


	// PRO VERSION STUFF
	public static void showPro(final Activity context) {
		Resources resources = context.getResources();
		final String msg = resources.getString(R.string.ShowProMessage);
		final String titlePro = resources.getString(R.string.titlePro);
		final String message = String.format(msg, titlePro);

		final String proPackageName = resources.getString(R.string.ProPackageName);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titlePro);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.setPositiveButton("View in Market", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent safariIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=" + proPackageName));
				context.startActivity(safariIntent);
			}
		});

		AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Matches the current live wallpaper's component, flattened as "package/service", against this
	 * app's resources. getWallpaperInfo is null when a static image is set, which yields false.
	 */
	public static boolean isWallpaperSet(Context context) {
		String ServiceName = context.getString(R.string.ServiceName);
		String PackageName = context.getString(R.string.PackageName);
		String name = PackageName + "/" + ServiceName;

		WallpaperManager manager = WallpaperManager.getInstance(context);

		WallpaperInfo info = manager.getWallpaperInfo();
		boolean ret = false;
		if (info != null) {
			ret = info.getComponent().flattenToString().equals(name);
		}
		return ret;
	}

	/**
	 * NameNotFoundException leaves info null, so a missing package reports false.
	 */
	public static boolean isPackageInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (info != null);
	}

	/**
	 * Returns -1 if the package lookup throws.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			String packageName = context.getApplicationInfo().packageName;
			versionCode = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	public static String getPackageName(Context context) {
		String packageName = "";
		try {
			packageName = context.getApplicationInfo().packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return packageName;
	}

	/**
	 * Not clamped: lerp(2, 6, 0.25) = 3, x = 0 gives a, x = 1 gives b, and x outside 0..1
	 * extrapolates.
	 */
	public static double lerp(double a, double b, double x) {
		return a + x * (b - a);
	}

	public static float lerp(float a, float b, float x) {
		return a + x * (b - a);
	}

	/**
	 * Two-segment ramp: time 0 to 0.5 maps 0 to min, and time 0.5 to 1 maps min to 1. For example,
	 * with min = 0.2, time 0.25 gives lerp(0, 0.2, 0.5) = 0.1, and time 0.75 gives lerp(0.2, 1,
	 * 0.5) = 0.6.
	 */
	public static float lerpSpecial(float min, float time) {
		float start, end, t;
		if (time == 0.5) return min;
		start = (time < 0.5f) ? 0.0f : min;
		end = (time < 0.5f) ? min : 1.0f;
		t = (time < 0.5f) ? time : time - 0.5f;

		return lerp(start, end, t * 2.0f);
	}

	public static String getRecentThemeTitle() {
		return RECENT_THEME_TITLE;
	}

	public static void setRecentThemeTitle(String title) {
		RECENT_THEME_TITLE = title;
	}

	public static void clearRecentThemeTitle() {
		RECENT_THEME_TITLE = "";
	}

	/**
	 * Any exception from the read, for example a key stored with another type, returns def.
	 */
	public static int getInt(SharedPreferences prefs, String key, int def) {
		int ret = def;
		try {
			ret = prefs.getInt(key, def);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * The enum entry supplies both the key and the default.
	 */
	public static int getInt(SharedPreferences prefs, JokoEnum.IJokoPref def) {
		int defValue = def.getDefInt();
		int ret = defValue;
		try {
			String name = def.getName();
			ret = prefs.getInt(name, defValue);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * The value is stored as text and parsed here. A NumberFormatException from Integer.parseInt
	 * is not caught and reaches the caller.
	 */
	public static int getIntFromString(SharedPreferences prefs, JokoEnum.IJokoPref def) {
		String ret = def.getDefString();
		try {
			ret = prefs.getString(def.getName(), ret);
		} catch (Exception e) {

		}

		return Integer.parseInt(ret);
	}

	/**
	 * A failed read falls back to def, which must itself be numeric text, or parseInt throws.
	 */
	public static int getIntFromString(SharedPreferences prefs, String key, String def) {
		String val;
		try {
			val = prefs.getString(key, def);
		} catch (Exception e) {
			val = def;
		}
		return Integer.parseInt(val);
	}

	public static String getString(SharedPreferences prefs, String key, String def) {
		String ret = def;
		try {
			ret = prefs.getString(key, def);
		} catch (Exception e) {
		}
		return ret;
	}

	public static String getString(SharedPreferences prefs, JokoEnum.IJokoPref def) {
		String defValue = def.getDefString();
		String ret = defValue;
		try {
			String name = def.getName();
			ret = prefs.getString(name, defValue);
		} catch (Exception e) {
		}
		return ret;
	}

	public static boolean getBool(SharedPreferences prefs, JokoEnum.IJokoPref def) {
		String key = def.getName();
		boolean defValue = def.getDefBool();
		return getBool(prefs, key, defValue);
	}

	public static boolean getBool(SharedPreferences prefs, String key, boolean def) {
		boolean ret = def;
		try {
			ret = prefs.getBoolean(key, def);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Blocks the calling thread until a debugger attaches.
	 */
	public static void waitDebug() {
		Debug.waitForDebugger();
	}

	/**
	 * When this wallpaper is not active, it shows a toast, opens OpenActivity, and returns false
	 * so the caller can stop.
	 */
	public static boolean isActivityOK(Activity activity) {

		// now check if the wallpaper is set
		if (isWallpaperSet(activity)) return true;
		Toast.makeText(activity, activity.getString(R.string.title) + " must be set as current wallpaper", Toast.LENGTH_SHORT).show();
		activity.startActivity(new Intent(activity, OpenActivity.class));

		return false;
	}

	/**
	 * Applies only when the FloatActivity resource flag is true.
	 */
	public static void floatWindow(Activity activity) {
		if (!activity.getResources().getBoolean(R.bool.FloatActivity))
			return;

		Window window = activity.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The width is 600 dp in pixels and the height is 90% of the display height.
		layoutParams.width = (int) Util.dpToPx(activity, 600);
		layoutParams.height = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.9);
		layoutParams.dimAmount = 0.5f;
		window.setAttributes(layoutParams);
	}

	public static float dpToPx(Context context, float dp) {
		// Android's baseline is 160 dpi: on a 320 dpi screen, 600 dp becomes 1200 px.
		return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	public static float clamp(float value, float min, float max) {
		// The lower bound is applied first: clamp(5, 0, 1) = 1 and clamp(-2, 0, 1) = 0.
		return Math.min(Math.max(min, value), max);
	}

	static Random random = new Random();

	public static float getRand(float rand) {
		// nextFloat lies in [0, 1), so the result lies in [-rand, rand).
		return (random.nextFloat() * 2 - 1) * rand;
	}
}
