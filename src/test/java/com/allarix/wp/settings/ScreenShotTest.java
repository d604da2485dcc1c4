/*
 * Robolectric test of the screenshot screen. The rendered helper opens the activity, waits until
 * its save button is enabled and checks that the preview holds a drawable. The test then saves one
 * shot and checks its pixel size. Last, it opens a fresh screen and shares the shot through a send
 * chooser.
 */
package com.allarix.wp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.allarix.wp.lib.gl.R;
import com.allarix.wp.lib.gl.WallpaperHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {

	/** Opens the screenshot screen and waits until the rendered shot is shown. */
	static ScreenShotActivity rendered() {
		ScreenShotActivity activity = Robolectric.setupActivity(ScreenShotActivity.class);
		// Waits through WallpaperHarness.awaitMain until the save button reports enabled, which
		// the test takes as the sign that rendering has finished.
		WallpaperHarness.awaitMain("rendered", () -> activity.findViewById(R.id.screenshot_button_save).isEnabled());
		assertTrue(((ImageView) activity.findViewById(R.id.screenshot_preview_image)).getDrawable() != null);
		return activity;
	}

	@Test
	public void screenshotIsRenderedSavedAndShared() {
		ScreenShotActivity activity = rendered();
		activity.findViewById(R.id.screenshot_button_save).performClick();
		File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.PicDir));
		File[] saved = dir.listFiles();
		// A count of one means the save click wrote a single file into the picture folder.
		assertEquals(1, saved.length);
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Decoding bounds only fills outWidth and outHeight without loading the whole bitmap into
		// memory.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved[0].getPath(), size);
		// square shots: one and a half times the screen's longer side
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// For a 1080 by 1920 screen, the expected side is (int) (1.5 * 1920) = 2880. The cast
		// drops any fraction.
		int side = (int) (1.5 * Math.max(screen.widthPixels, screen.heightPixels));
		assertEquals(side, size.outWidth);
		assertEquals(side, size.outHeight);

		// The share step renders a new activity instead of reusing the one that saved.
		activity = rendered();
		activity.findViewById(R.id.screenshot_button_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the real send Intent in EXTRA_INTENT, so it is unwrapped before the
		// action and the stream are checked.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A non-empty file at the shared Uri's path shows that the shared image was written.
		assertTrue(new File(shared.getPath()).length() > 0);
	}
}
