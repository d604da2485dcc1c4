/*
 * A balloon sprite drifts to the right at a height near the scene's santaY line, rocking through a
 * sine angle and bobbing a little up and down as it moves. refreshBalloon rolls its size, sprite,
 * speed, sway period, height offset and first light color. onSceneSizeChanged turns that offset
 * into mBaseHeight. When the balloon passes the right edge, onUpdate wraps it to the left and runs
 * both again, in that order. The first light color is random and the second is a fixed warm tone,
 * both at full weight.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.wp.lib.gl.ColorScale;
import com.allarix.wp.lib.gl.ColorUtil;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.shader.ShaderManager;

public class Balloon extends TwoColorModel
{
	SpriteSheet.Sprite mSprites[] = new SpriteSheet.Sprite[] { SpriteSheet.Sprite.balloon1, SpriteSheet.Sprite.balloon2, SpriteSheet.Sprite.balloon3, SpriteSheet.Sprite.balloon4 };
	
	private float mPercChoosen, mSpeedX, mDir;
	
	private float mPercMin, mPercMax;
	
	float timeSum2 = 0;
	
	float[] mLightColor2 = new float[] { 0.83f, 0.59f, 0.31f, 1.0f };
	
	private float mBaseHeight, mBaseHeightOffset;
	private int mSwayFactor;
	private double xInitPos;
	private float[] mColorDayPatternArray;
	
	public Balloon(Scene scene, float percMin, float percMax)
	{
		super(scene, Color.WHITE, Color.LTGRAY);
		
		mShaderType = ShaderManager.PaperlandShaderType.Lighted;
		
		mPercMin = percMin;
		mPercMax = percMax;
		
		refreshBalloon();
		
		// Start x is uniform in [-mSize, mSize), so balloons begin spread across the scrolling
		// width.
		x = mScene.mSize * 2 * rand.nextFloat() - mScene.mSize;
		// A random factor in [0, 0.2π) that scales how fast the vertical bob changes with x, so
		// each balloon bobs differently.
		xInitPos = (rand.nextDouble() * 0.1) * 2 * Math.PI;
	}
	
	private void refreshLightColor()
	{
		// Any hue, saturation 0.4–0.8 and brightness 0.3–0.6, so the color is never washed out or
		// near black.
		int color = ColorUtil.HSBtoColor(rand.nextFloat(), rand.nextFloat() * 0.4f + 0.4f, rand.nextFloat() * 0.3f + 0.3f);
		
		ColorScale cs = new ColorScale(color);
		
		mColorDayPatternArray = new float[] { cs.r, cs.g, cs.b, 1.0f };
	}
	
	public void onSceneSizeChanged()
	{
		super.onSceneSizeChanged();
		
		// Uses mBaseHeightOffset, so refreshBalloon must already have run, as the constructor and
		// the wrap in onUpdate ensure.
		mBaseHeight = mScene.santaY - mScene.mSizeH * 0.05f * (1 - mPercMin) - mBaseHeightOffset;
	}
	
	public void onUpdate(float t)
	{
		super.onUpdate(t);
		
		float t2 = t * 0.3f;
		
		timeSum2 += t2;
		// Keeps timeSum2 within one sway period, which is 40 to 69 units.
		if (timeSum2 > mSwayFactor)
			timeSum2 -= mSwayFactor;

		// One full sine cycle per mSwayFactor units of scaled time; the resulting tilt stays
		// within ±5 degrees.
		float xTest = (float) Math.sin(timeSum2 * 2 * Math.PI / mSwayFactor);
		
		setAngle(5.0f * xTest);
		
		// The sway term makes the speed factor swing between 1.1 and 1.5 times the base speed.
		x += mSpeedX * t2 * mDir * (0.2f * -xTest + 1.3f);
		
		double xMid = xInitPos * 0.5f * x / mScene.mSize + 0.5f;
		float yMid = (float) Math.sin((float) (xMid * (10 * Math.PI)));
		// The bob amplitude is 1% of mSizeH around mBaseHeight.
		y = mBaseHeight + mScene.mSizeH * 0.01f * yMid;
		
		if (x > mScene.mSize)
		{
			x -= mScene.mSize * 2;
			refreshBalloon();
			onSceneSizeChanged();
		}
	}
	
	private void refreshBalloon()
	{
		mSwayFactor = rand.nextInt(30) + 40;
		
		mPercChoosen = Util.lerp(mPercMin, mPercMax, rand.nextFloat());
		
		// Example: mPercChoosen 0.5 gives (0.3 + 0.6) * 0.45 = 0.405.
		mSpeedX = (mPercChoosen * 0.6f + 0.6f) * 0.45f;
		mDir = 1;
		
		// About 95% of the time one of the four regular sprites is picked; otherwise the rarer
		// balloon5 sprite is used.
		if (rand.nextFloat() < 0.95f)
			mTextureResId = mSprites[rand.nextInt(mSprites.length)];
		else
			mTextureResId = SpriteSheet.Sprite.balloon5;
		
		mScrolls = true;
		layer = Model.Layer.Clouds;
		
		float r = PaperlandModel.getSpriteRatio(mTextureResId);
		
		// p runs from 0.3 to 1.2, so the width is 4.5%–18% of mSizeH; sy keeps the sprite's aspect
		// ratio.
		float p = mPercChoosen * 0.9f + 0.3f;
		
		sx = mScene.mSizeH * 0.15f * p;
		
		sy = sx / r;
		
		mBaseHeightOffset = rand.nextFloat() * mScene.mSizeH * 0.05f;
		
		grabTexture(true);
		refreshLightColor();
	}
	
	public void preDraw()
	{
		super.preDraw();
		
		// Adds the sway tilt around the z axis after the base transform is set up.
		Util.rotateM(mScene.mModelMatrix, 0, getAngle(), 0.0f, 0.0f, 1.0f);
	}
	
	@Override
	public float[] getLightColor()
	{
		return mColorDayPatternArray;
	}

	@Override
	public float[] getLightColor2()
	{
		return mLightColor2;
	}

	@Override
	public float getLightPercColor()
	{
		return 1.0f;
	}

	@Override
	public float getLightPercColor2()
	{
		return 1.0f;
	}
}
