/*
 * Stand-in for android.app.wallpaper.WallpaperDescription (Android 16, SDK 36), which the SDK 35
 * android-all jar lacks. Robolectric 4.18.1's ShadowWallpaperManager names it in its method
 * signatures, so WallpaperManager cannot load under SDK 35 without it. The tests never use it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
