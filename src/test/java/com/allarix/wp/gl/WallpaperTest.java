package com.allarix.wp.gl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allarix.wp.lib.gl.WallpaperHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	WallpaperHarness wp;

	@After
	public void tearDown() {
		if (wp != null)
			wp.stop();
	}

	@Test
	public void defaultSceneIsBuiltAndDrawnEachFrame() {
		wp = new WallpaperHarness(1080, 1920).awaitScene();
		assertFalse(wp.models(Hills.class).isEmpty());
		assertFalse(wp.models(Sky.class).isEmpty());
		assertTrue(wp.batches().size() > 3);
	}
}
