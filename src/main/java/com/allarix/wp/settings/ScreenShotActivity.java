/*
 * Screenshot screen that gives its base class a renderer from MyRenderer.generate, built with the
 * context, the preview flag and MyService.DEPTH. It also asks for square screenshots.
 */
package com.allarix.wp.settings;

import android.content.Context;

import com.allarix.wp.lib.gl.IScreenShotActivity;
import com.allarix.wp.lib.gl.JokoRenderer;
import com.allarix.wp.service.MyRenderer;
import com.allarix.wp.service.MyService;

public class ScreenShotActivity extends IScreenShotActivity {

	@Override
	protected JokoRenderer generateRenderer(Context context, boolean preview) {
		return MyRenderer.generate(context, preview, MyService.DEPTH);
	}

	@Override
	protected boolean makeSquareScreenShots() {
		return true;
	}

}
