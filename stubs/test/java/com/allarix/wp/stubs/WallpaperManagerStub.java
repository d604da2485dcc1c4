/*
 * Stand-in for Android's wallpaper manager under Robolectric: Robolectric 4.18.1's own
 * ShadowWallpaperManager names a class that SDK 35 lacks (android.app.wallpaper.WallpaperDescription),
 * so WallpaperManager cannot even load with it. This shadow replaces it (@Config(shadows = ...)) and
 * only keeps the live wallpaper that setWallpaperComponent sets, for getWallpaperInfo.
 */
package com.allarix.wp.stubs;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.wallpaper.WallpaperService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class WallpaperManagerStub {

	/** Held per manager, and so per test's application. */
	private WallpaperInfo mInfo;

	@Implementation
	protected boolean setWallpaperComponent(ComponentName name) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(name);
		mInfo = new WallpaperInfo(context, context.getPackageManager().resolveService(intent, PackageManager.GET_META_DATA));
		return true;
	}

	@Implementation
	protected WallpaperInfo getWallpaperInfo() {
		return mInfo;
	}
}
