/*
 * A bird or bat moves left and drifts up or down at a random speed. Its animation comes from
 * flipping the sign of sy every few updates. When it leaves the left edge it either wraps to the
 * right with a new color or stops if showBirds() is false. A stopped one waits a random countdown,
 * counted only while showBirds() holds, then restarts just past the right edge. setRunning and
 * setStopped also toggle manual show and scrolling.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.wp.color.ColorManager;

public class Bird extends TwoColorModel
{
	private float mSpeedX, mSpeedY;
	private float mHeightRand;
	
	private int mMaxFrames = 4;
	private int mNumFrames = 0;
	
	boolean mStopped = false;
	private ColorManager.ColorObj mBirdColor;
	int mCountdown = 0;
	
	public Bird(Scene scene, float heightRand, boolean isBat)
	{
		// isBat only picks the tint colors; the sprite is chosen by mParams.objBatsForBirds.
		super(scene, isBat ? 0xFF444444 : Color.WHITE, isBat ? Color.rgb(20, 20, 20) : Color.LTGRAY);
		
		refreshBirdColor();
		
		int offset = 4;
		
		if (!mParams.objBatsForBirds)
		{
			mTextureResId = SpriteSheet.Sprite.birdup;
		}
		else
		{
			mTextureResId = SpriteSheet.Sprite.bat;
			offset = 6;
		}
		
		// Width is 4.2%–8.4% of mSizeH; sy follows the sprite's height-to-width ratio.
		sx = mScene.mSizeH * 0.06f * (rand.nextFloat() * 0.6f + 0.7f);
		
		sy = sx * (((float) mTextureResId.height) / ((float) mTextureResId.width));
		
		mHeightRand = heightRand;
		mSpeedX = rand.nextFloat() * 0.4f + 0.8f;
		mSpeedY = rand.nextFloat() * 0.08f + 0.16f;
		
		if (rand.nextBoolean())
			mSpeedY *= -1;
		
		// Flip interval: 4–6 updates for birds and 6–8 for bats; the random starting count keeps
		// birds out of step with one another.
		mMaxFrames = rand.nextInt(3) + offset;
		mNumFrames = rand.nextInt(mMaxFrames);
		
		if (!showBirds())
			setStopped();
	}
	
	public void onSceneSizeChanged()
	{
		super.onSceneSizeChanged();
		
		y = mScene.baseCloudY * (mHeightRand * 0.4f + 0.8f);
	}
	
	private boolean showBirds()
	{
		// Bats always show; birds need no precipitation and either daytime or the nightBirds
		// option.
		return mParams.objBatsForBirds || (!mScene.mWeatherManager.isPrecip() && (mTm.mDaytime || mParams.nightBirds));
	}
	
	public void onUpdate(float t)
	{
		super.onUpdate(t);
		
		if (!mStopped)
		{
			t *= 0.3f;
			x -= mSpeedX * t;
			y -= mSpeedY * t;
			
			if (x < -mScene.mSize)
			{
				if (showBirds())
				{
					x += mScene.mSize * 2;
					onSceneSizeChanged();
					refreshBirdColor();
				}
				else
					setStopped();
			}
			
			// The post-increment flips once the counter reaches mMaxFrames; with mMaxFrames 4 it
			// flips every 5 updates.
			if (mNumFrames++ >= mMaxFrames)
			{
				mNumFrames = 0;
				sy *= -1;
			}
		}
		else
		{
			if (showBirds())
			{
				// The countdown only ticks while showBirds() is true, so a stop at night or in
				// rain waits until conditions allow.
				if (--mCountdown <= 0)
					setRunning();
			}
		}
	}
	
	private void refreshBirdColor()
	{
		mBirdColor = null;
		
		// mFreqs acts as cumulative thresholds: the first index whose value exceeds the random
		// draw wins. For example, with {0.5, 0.8}, a draw of 0.6 picks index 1, and a draw of 0.8
		// or more falls back to a random bird color.
		if (mParams.mFreqs != null)
		{
			double numDouble = rand.nextDouble();
			
			for (int i = 0; i < mParams.mFreqs.length; i++)
			{
				if (numDouble < mParams.mFreqs[i])
				{
					mBirdColor = mScene.getColorManager().getFromSet(ColorManager.ColorSet.Bird, i);
					break;
				}
			}
		}
		
		if (mBirdColor == null)
			mBirdColor = mScene.getColorManager().getFromSet(ColorManager.ColorSet.Bird);
	}
	
	private void setRunning()
	{
		setManualShow(true);
		
		mStopped = false;
		mScrolls = true;
		// Restarts at 2*mSize plus half the width, beyond the right edge, so the bird flies in
		// from offscreen.
		x = mScene.mSize * 2 + sx * 0.5f;
		onSceneSizeChanged();
	}
	
	private void setStopped()
	{
		setManualShow(false);
		
		mStopped = true;
		mScrolls = false;
		mCountdown = rand.nextInt(100);
		// Parked at -2*mSize, past the left wrap point at -mSize.
		x = mScene.mSize * -2;
	}
	
	public boolean getStopped()
	{
		return mStopped;
	}
	
	@Override
	protected void updateColors(float t)
	{
		fillColor(mColor, mBirdColor.finalColor);
	}
}
