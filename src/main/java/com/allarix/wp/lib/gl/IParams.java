package com.allarix.wp.lib.gl;

import android.content.Context;
import android.content.SharedPreferences;

/** The settings that a scene reads, refreshed from the preferences by update. */
public abstract class IParams {

	/** Auto-randomize interval in ms; 0 is off. */
	public int mRefreshInterval = 0;

	public float[] mClearColor = { 0f, 0f, 0f, 1f };
	private boolean mClearColorChanged = true;

	/** Reads the preferences; true when the change needs a new scene. */
	public abstract boolean update(Context context, SharedPreferences sp, String key, boolean standard);

	/** True once after the clear colour changed. */
	public boolean needClearColorRefresh() {
		boolean ret = mClearColorChanged;
		mClearColorChanged = false;
		return ret;
	}

	/** Reads the auto-randomize interval that RandomizeActivity stores, in minutes. */
	public void getSlideShowPrefs(SharedPreferences sp) {
		int minutes = 0;
		try {
			minutes = Integer.parseInt(sp.getString(IRandomizeActivity.PREF_RANDOMIZE_INTERVAL, "0"));
		} catch (Exception e) {
			Logger.w("IParams", "bad randomize interval", e);
		}
		mRefreshInterval = minutes * 60 * 1000;
	}
}
