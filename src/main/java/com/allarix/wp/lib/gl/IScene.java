/*
 * Declares the calls a scene takes: its GL surface callbacks, input, home-screen offsets and
 * settings refreshes, with no state of its own.
 */
package com.allarix.wp.lib.gl;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** What JokoRenderer drives: the GL callbacks, input and settings refreshes of a scene. */
public interface IScene {

	void onSurfaceCreated(GL10 glUnused, EGLConfig config);

	void onSurfaceChanged(GL10 glUnused, int width, int height);

	void onDrawFrame(GL10 glUnused);

	void onCommand(String command, int x, int y, int z);

	void onVisibilityChanged(boolean visible);

	boolean onTouchEvent(MotionEvent ev);

	void release();

	void setStandardRenderer(boolean standard);

	void setXStep(float xStep);

	void setXOffset(float xOffset);

	void handleLegacyPrefs(SharedPreferences prefs);

	void refresh(boolean forceNewScene);

	/**
	 * Begins the fade-out that comes before a randomize; the scene itself then calls
	 * IRandomizeActivity.doRandomize once it has faded out.
	 */
	void startRandomizeFade();
}
