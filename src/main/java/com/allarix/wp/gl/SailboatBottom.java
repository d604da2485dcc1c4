/*
 * A sailboat hull placed in the boat band at a depth of perc. onUpdate drifts it sideways and
 * wraps it between the two edges of the scene, re-placing y after each wrap.
 */
package com.allarix.wp.gl;

public class SailboatBottom extends TwoColorModel {
	private float mPerc;
	private float mSpeedX;

	public SailboatBottom(Scene scene, float perc, float speedX, int day, int night)
	{
		super(scene, day, night);
		mPerc = perc;
		mSpeedX = speedX;
	}

	@Override
	public void onSceneSizeChanged() {
		super.onSceneSizeChanged();
		Scene scene = mScene;
		y = scene.boatsTopY - mPerc * scene.boatsRange;
	}

	@Override
	public void onUpdate(float dt)
	{
		super.onUpdate(dt);
		// Positive speedX moves left. Each wrap shifts x by 2 * mSize, so x -mSize - 1 becomes
		// mSize - 1.
		x -= mSpeedX * (dt * 0.3f);
		if(x < -mScene.mSize)
		{
			x += 2f * mScene.mSize;
			onSceneSizeChanged();
		}
		if(x > mScene.mSize)
		{
			x -= 2f * mScene.mSize;
			onSceneSizeChanged();
		}
	}
}
