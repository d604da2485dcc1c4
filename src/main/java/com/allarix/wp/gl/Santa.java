/*
 * Santa flying across the cloud layer. He alternates between two frames, bobs on a sine wave
 * around santaY, and at each scene edge either wraps to the far side or turns back, decided by a
 * coin flip. Gift objects register with him, and tossGift throws them in round-robin order. Tosses
 * happen on a tap through onHitDetected, or on a random timer when the random-gifts setting is on.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.TextureManagerBase;
import com.allarix.wp.settings.MyPrefEnums;

import java.util.ArrayList;

public class Santa extends TwoColorModel
{
	SpriteSheet.Sprite[] sprites = new SpriteSheet.Sprite[]{SpriteSheet.Sprite.santa, SpriteSheet.Sprite.santa2};
	/**
	 * Sized from the default pair; the alternate pair also has two entries, so the frame indices
	 * still fit.
	 */
	TextureManagerBase.Texture[] fbs = new TextureManagerBase.Texture[sprites.length];
	ArrayList<Gift> gifts = new ArrayList<Gift>();
	private long mLastTossTime;
	float timeSum = 0f;
	long mNextTossInterval = 5000;
	int mGiftIndex = 0;
	private float mSpeedX = 1.0f;
	private float santaWidth;
	private float santaBaseY;
	private float mDir = 1f;
	private int mAnimIndex;
	private boolean mRandomGifts;

	public Santa(Scene scene)
	{
		super(scene, Color.WHITE, Color.WHITE);
		mDir = rand.nextBoolean() ? 1f : -1f;
		mScrolls = true;
		layer = Model.Layer.Clouds;

		if(mParams.objSantaAfam)
		{
			// Replaced before the texture loop below, so fbs holds the alternate frames.
			sprites = new SpriteSheet.Sprite[]{SpriteSheet.Sprite.santaafam, SpriteSheet.Sprite.santaafam2};
		}
		mTextureResId = sprites[0];

		float ratio = PaperlandModel.getSpriteRatio(mTextureResId);
		santaWidth = mScene.mSizeH * 0.3f;
		refreshSantaWidth();
		sy = santaWidth / ratio;
		for(int i = 0; i < sprites.length; i++)
		{
			fbs[i] = scene.getTextureManager().getTexture(sprites[i], mShaderType);
		}
		mRandomGifts = mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_OBJ_SANTA_RANDOM_GIFTS);
	}

	private void refreshSantaWidth()
	{
		// The sign of sx follows the direction: negative while moving right (mDir 1), positive
		// while moving left.
		sx = -santaWidth * mDir;
	}

	@Override
	public void onSceneSizeChanged()
	{
		super.onSceneSizeChanged();
		santaBaseY = mScene.santaY;
	}

	@Override
	public void onUpdate(float dt)
	{
		super.onUpdate(dt);
		float dtScaled = dt * 0.3f;
		timeSum += dtScaled;
		// Frames swap once the scaled time passes 1.5, which is every 5 units of raw dt.
		if(timeSum > 1.5)
		{
			mAnimIndex = (mAnimIndex + 1) % 2;
			mTexture = fbs[mAnimIndex];
			timeSum = 0f;
		}
		// Across x from -mSize to mSize the phase term goes from 0 to 1, and times 10π this gives
		// five full waves with an amplitude of 1% of mSizeH; at x = 0, sin(5π) is 0, so y equals
		// santaBaseY.
		y = santaBaseY + 0.01f * mScene.mSizeH * (float)Math.sin((x * 0.5 / mScene.mSize + 0.5) * (10 * Math.PI));
		x += mSpeedX * dtScaled * mDir;
		if(x < -mScene.mSize)
		{
			if(rand.nextBoolean())
			{
				x += 2f * mScene.mSize;
			}
			else
			{
				// Clamps to the edge and reverses, flipping the sprite's x scale with it.
				x = -mScene.mSize;
				mDir *= -1;
				refreshSantaWidth();
			}
			onSceneSizeChanged();
		}
		if(x > mScene.mSize)
		{
			if(rand.nextBoolean())
			{
				x -= 2f * mScene.mSize;
			}
			else
			{
				x = mScene.mSize;
				mDir *= -1;
				refreshSantaWidth();
			}
			onSceneSizeChanged();
		}
		if(mRandomGifts)
		{
			long cur = mScene.mCurrentTime;
			if(cur > mLastTossTime + mNextTossInterval)
			{
				tossGift();
				mLastTossTime = cur;
				// The next interval is 2 to 4001, in the units of mCurrentTime.
				mNextTossInterval = rand.nextInt(4000) + 2;
			}
		}
	}

	public void registerGifts(Gift gift)
	{
		gifts.add(gift);
	}

	@Override
	public boolean onHitDetected()
	{
		tossGift();
		return true;
	}

	public void tossGift()
	{
		try
		{
			// Takes the current gift, then wraps the index once it reaches the list size. With no
			// gifts registered, get throws, and the catch logs it without tossing anything.
			final Gift gift = gifts.get(mGiftIndex++);
			if(mGiftIndex >= gifts.size())
			{
				mGiftIndex = 0;
			}
			gift.toss();
		}
		catch(Exception e)
		{
			Logger.e("TEST", e);
		}
	}

	public float getGiftX()
	{
		// A quarter of Santa's width behind his direction of travel; with mDir 1 this is x - 0.25
		// * santaWidth.
		return x + santaWidth * 0.25f * -mDir;
	}
}
