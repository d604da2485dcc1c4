package com.allarix.wp.gl;

import android.graphics.Color;

/**
 * Sailboat sails that use the same placement and drift formulas as SailboatBottom. With matching
 * perc, speedX and starting x, they move in step with a hull.
 */
public class SailboatSails extends TwoColorModel
{
	private float mPerc;
	private float mSpeedX;

	public SailboatSails(Scene scene, float boatWidth, float perc, float speedX)
	{
		super(scene, Color.WHITE, Color.LTGRAY);
		mPerc = perc;
		mSpeedX = speedX;
	}

	@Override
	public void onSceneSizeChanged()
	{
		super.onSceneSizeChanged();
		Scene scene = mScene;
		y = scene.boatsTopY - mPerc * scene.boatsRange;
	}

	@Override
	public void onUpdate(float dt)
	{
		super.onUpdate(dt);
		x -= mSpeedX * (dt * 0.3f);
		// Leaving either edge of the scene moves the sails by 2 * mSize to the opposite side and
		// re-applies the band position.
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
