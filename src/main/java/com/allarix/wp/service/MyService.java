/*
 * Wallpaper service that gives its base class a depth of 16 and builds MyRenderer instances with
 * that same depth.
 */
package com.allarix.wp.service;

import android.content.Context;

import com.allarix.wp.lib.gl.IService;
import com.allarix.wp.lib.gl.JokoRenderer;

public class MyService extends IService {

	public static final int DEPTH = 16;

	public MyService() {
		super(DEPTH);
	}

	private static final String TAG = MyService.class.getSimpleName();

	@Override
	public JokoRenderer generateRenderer(Context localContextIn, boolean isPreviewIn) {
		return MyRenderer.generate(localContextIn, isPreviewIn, DEPTH);
	}

}
