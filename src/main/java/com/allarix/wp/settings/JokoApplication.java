/*
 * Application base that creates one process-wide ThemeLibrary from the subclass's ThemeHelper and
 * exposes it statically. The null check keeps it from being rebuilt if onCreate runs again in the
 * same process. setupOnlineStuff runs first, as a hook for subclasses.
 */
package com.allarix.wp.settings;

import android.app.Application;
import android.util.Log;

public abstract class JokoApplication extends Application {

	protected static ThemeLibrary themeLibrary;
	private static boolean mStrictOnlineExceptions;

	@Override
	public void onCreate() {
		super.onCreate();

		setupOnlineStuff();
		if (themeLibrary == null) {
			themeLibrary = createThemeLibrary(getThemeHelper());
			themeLibrary.init();
		}
	}

	protected ThemeLibrary createThemeLibrary(ThemeHelper themeHelper) {
		return new ThemeLibrary(this, themeHelper);
	}

	abstract protected ThemeHelper getThemeHelper();

	protected void setupOnlineStuff() {
		
	}

	public static ThemeLibrary getThemeLibrary() {
		return themeLibrary;
	}

	/**
	 * Throws when strict mode is on; otherwise it only logs the caller's string.
	 */
	public static void throwOnlineException(final String string) {
		String str = "Invalid online method called from " + string;
		if (mStrictOnlineExceptions) {
			throw new RuntimeException(str);
		} else {
			Log.i("JokoApplication", string);
		}
	}
}
