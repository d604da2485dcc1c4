/*
 * Textured quad that takes the scene's shared TimeManager when it is built and reads that
 * manager's day brightness scaler for lighting.
 */
package com.allarix.wp.gl;

/**
 * Description
 * - Model that handles lighting transitions
 */
public class TimedModel extends TexturedQuad {
	TimeManager mTm = null;

	public TimedModel(Scene scene) {
		super(scene);
		init(scene);
	}
	
	public TimedModel(Scene scene, int texture) {
		super(scene, texture);
		init(scene);
	}	

	public void init(Scene scene) {
		mTm = scene.mTimeManager;
	}
	
	protected float getTimeOfDayScaler() {
		return mTm.getTimeOfDayScaler();
	}
}
