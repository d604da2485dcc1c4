/*
 * Runs under Robolectric and checks three things about the test application: it is a
 * PaperlandApplication, JokoApplication already returns a theme library, and Util.isPro reports
 * the pro build for that context.
 */
package com.allarix.wp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.settings.JokoApplication;
import com.allarix.wp.settings.PaperlandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	@Test
	public void applicationStartsAsTheProAppWithItsThemeLibrary() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof PaperlandApplication);
		assertNotNull(JokoApplication.getThemeLibrary());
		assertTrue(Util.isPro(context));
	}
}
