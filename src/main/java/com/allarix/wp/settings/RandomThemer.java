/*
 * Adapts ThemeManager's static randomizing to the RandomThemeRunnable interface. It fetches the
 * static theme helper once in the constructor and passes that same helper to every randomize call.
 */
package com.allarix.wp.settings;

import android.content.Context;

import com.allarix.wp.lib.gl.RandomThemeRunnable;

public class RandomThemer extends RandomThemeRunnable {

	private ThemeHelper mThemeHelper;
	public RandomThemer(Context context)
	{
		mThemeHelper = ThemeManager.getStaticHelper(context);
	}

	@Override
	public void randomizeTheme(boolean allowLocked, boolean preserveFiles) {
		ThemeManager.randomizeTheme(mThemeHelper, allowLocked, preserveFiles);
	}

	@Override
	public ThemeHelper getThemeHelper() {
		return mThemeHelper;
	}


}
