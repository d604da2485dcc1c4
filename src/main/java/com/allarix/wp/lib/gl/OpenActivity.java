package com.allarix.wp.lib.gl;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lets the user set this wallpaper: opens the system preview of this wallpaper service (the
 * component Util.isWallpaperSet compares against), or the live wallpaper chooser where that
 * preview is missing, then finishes. It has no layout.
 */
public class OpenActivity extends Activity {
	private static final String TAG = "OpenActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ComponentName service = new ComponentName(getString(R.string.PackageName), getString(R.string.ServiceName));
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, service);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.w(TAG, "no live wallpaper preview, opening the chooser", e);
			startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
		}
		finish();
	}
}
