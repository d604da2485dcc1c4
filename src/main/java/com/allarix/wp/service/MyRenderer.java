/*
 * Ties the shared JokoRenderer to this wallpaper's concrete types. It supplies a MyParams object
 * as the parameter holder and a Scene built from it. The base class decides when these factories
 * run; generateScene casts params to MyParams, so it expects the object that generateParamsObject
 * produced.
 */
package com.allarix.wp.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.allarix.wp.gl.Scene;
import com.allarix.wp.lib.gl.IParams;
import com.allarix.wp.lib.gl.IScene;
import com.allarix.wp.lib.gl.JokoRenderer;
import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.lib.gl.SceneBase;
import com.allarix.wp.settings.MyParams;

public class MyRenderer extends JokoRenderer implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String TAG = "MyRenderer";
	MyParams mParams = new MyParams();
	SceneBase scene;

	public MyRenderer(Context localContextIn, boolean isPreviewIn, int depth) {
		super(localContextIn, isPreviewIn, depth);
		Logger.w(TAG, "Constructor");
	}

	/**
	 * Static factory that the service uses, forwarding the preview flag and depth unchanged.
	 */
	public static JokoRenderer generate(Context localContextIn, boolean isPreviewIn, int depth) {
		return new MyRenderer(localContextIn, isPreviewIn, depth);
	}

	@Override
	public IParams generateParamsObject() {
		return new MyParams();
	}

	@Override
	public IScene generateScene(Context context, IParams params) {
		// A params object of any other type than MyParams fails with ClassCastException.
		return new Scene(context, (MyParams) params);
	}

}
