/*
 * A rainbow on the cloud layer. onSceneSizeChanged sizes it from the gap between the cloud base
 * and the hills bottom and hangs it from the cloud base. When the fade setting is on, doUpdate
 * runs a random countdown that keeps it hidden, then shows it with alpha ramping in and out. The
 * alpha is scaled by time of day unless night rainbows are enabled. The quad is built as two
 * halves that each carry the whole sprite, the right half mirrored through its atlas coordinates.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.settings.MyPrefEnums;

import java.util.Random;

public class Rainbow extends TwoColorModel
{
	/**
	 * The countdown is reduced by the time value passed to doUpdate, so these thresholds use the
	 * same units.
	 */
	private static final float LIGHTNING_DISPLAY_TIME = 300f;
	private static final float LIGHTNING_DISPLAY_TIME_25 = LIGHTNING_DISPLAY_TIME * 0.25f;
	private static final float LIGHTNING_DISPLAY_TIME_75 = LIGHTNING_DISPLAY_TIME * 0.75f;
	private static final float LIGHTNING_LAG_RANGE = LIGHTNING_DISPLAY_TIME * 2f;
	private float mLightningCountdown = 0f;
	private Boolean mFades;
	private boolean mNightRainbows;
	Random rand = new Random();
	boolean showLightning = true;

	public Rainbow(Scene scene)
	{
		super(scene, Color.WHITE, Color.LTGRAY);
		mTextureResId = SpriteSheet.Sprite.rainbow;
		mFades = mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_RAINBOW_FADE);
		mScrolls = mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_RAINBOW_SCROLLS);
		mNightRainbows = mParams.objRainbowNight;
		layer = Model.Layer.Clouds;
		// Starts hidden; doUpdate decides visibility on every frame.
		setManualShow(false);
	}

	@Override
	public void onSceneSizeChanged()
	{
		super.onSceneSizeChanged();
		// size the rainbow to fill the horizon
		float size = (mScene.baseCloudY - mScene.hillsBottomY) * 1.2f;
		// The width is size * width/height * 2, because each half of the quad carries the full
		// sprite; for example, size 100 with a sprite twice as wide as tall gives sx 400.
		sx = size / (mTextureResId.height / (float) mTextureResId.width) * 2f;
		sy = size;
		// Puts the centre half the height below baseCloudY, so the top edge of the quad lines up
		// with the cloud base.
		y = -(sy * 0.5f - mScene.baseCloudY);
	}

	private void resetBolt()
	{
		// Uniform across the scene width, centred on zero; chosen while the rainbow is hidden, so
		// it reappears somewhere new.
		x = rand.nextFloat() * mScene.mWidth - mScene.mWidth * 0.5f;
	}

	@Override
	public void doUpdate(float timeSinceLastUpdateInSeconds)
	{
		super.doUpdate(timeSinceLastUpdateInSeconds);
		float alpha = 1;
		if(mFades)
		{
			if(mLightningCountdown <= 0)
			{
				showLightning = false;
				// The new wait is 375 plus up to 600 time units, and only its last 300 are
				// visible.
				mLightningCountdown = rand.nextFloat() * LIGHTNING_LAG_RANGE + 375f;
				resetBolt();
			}
			else
			{
				// Example: countdown 262.5 gives alpha 1 - (262.5 - 225) / 75 = 0.5, countdown
				// 37.5 gives 37.5 / 75 = 0.5, and anything from 75 to 225 stays 1.
				showLightning = mLightningCountdown < LIGHTNING_DISPLAY_TIME;
				if(showLightning)
				{
					if(mLightningCountdown > LIGHTNING_DISPLAY_TIME_75)
					{
						alpha = 1f - (mLightningCountdown - LIGHTNING_DISPLAY_TIME_75) / LIGHTNING_DISPLAY_TIME_25;
					}
					else if(mLightningCountdown < LIGHTNING_DISPLAY_TIME_25)
					{
						alpha = mLightningCountdown / LIGHTNING_DISPLAY_TIME_25;
					}
				}
			}
			mLightningCountdown -= timeSinceLastUpdateInSeconds;
		}
		// Caps visible alpha at 0.75.
		alpha *= 0.75f;
		// When fading is off, showLightning keeps its initial true, so the rainbow shows
		// continuously.
		if(showLightning && !mNightRainbows)
		{
			alpha *= getTimeOfDayScaler();
		}
		setAlpha(alpha);
		setManualShow(showLightning);
	}

	@Override
	protected void genPositionData()
	{
		// Left half spans -halfSize to 0 and right half 0 to halfSize, each made of two triangles
		// whose vertex order matches the crinkle and atlas arrays below.
		mPosData = new float[]{
				// First triangle
				-halfSize, halfSize, 0f,
				-halfSize, -halfSize, 0f,
				0f, halfSize, 0f,

				// Second triangle
				-halfSize, -halfSize, 0f,
				0f, -halfSize, 0f,
				0f, halfSize, 0f,

				// Third triangle
				0f, halfSize, 0f,
				0f, -halfSize, 0f,
				halfSize, halfSize, 0f,

				// Fourth triangle
				0f, -halfSize, 0f,
				halfSize, -halfSize, 0f,
				halfSize, halfSize, 0f
		};
	}

	@Override
	protected void genTexCoordsCrinkleData()
	{
		// Crinkle coordinates run 0 to 1 across the whole quad without mirroring.
		mCrinkleCoords = new float[]{
				0f, 0f,
				0f, 1f,
				.5f, 0f,

				0f, 1f,
				.5f, 1f,
				.5f, 0f,

				.5f, 0f,
				.5f, 1f,
				1f, 0f,

				.5f, 1f,
				1f, 1f,
				1f, 0f,
		};
	}

	@Override
	public float[] getTexCoordsAtlasData()
	{
		return mAtlasCoords;
	}

	@Override
	protected void genTexCoordsAtlasData()
	{
		// With no sprite set, mAtlasCoords is left as it was.
		if (mTextureResId == null)
			return;

		// The bounds are inset by 0.001 on each side so sampling stays inside the sprite's
		// rectangle in the sheet.
		float minX = 0.001f + (float) mTextureResId.x / SpriteSheet.w;
		float maxX = -0.001f + (float) (mTextureResId.x + mTextureResId.width) / SpriteSheet.w;
		float minY = 0.001f + (float) mTextureResId.y / SpriteSheet.h;
		float maxY = -0.001f + (float) (mTextureResId.y + mTextureResId.height) / SpriteSheet.h;
		// The left half maps edge to minX and centre to maxX; the right half maps centre to maxX
		// and edge to minX, mirroring the sprite.
		mAtlasCoords = new float[]{
				minX, minY,
				minX, maxY,
				maxX, minY,

				minX, maxY,
				maxX, maxY,
				maxX, minY,

				maxX, minY,
				maxX, maxY,
				minX, minY,

				maxX, maxY,
				minX, maxY,
				minX, minY,
		};
	}
}
