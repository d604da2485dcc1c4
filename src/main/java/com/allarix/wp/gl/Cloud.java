/*
 * A cloud sprite that drifts toward negative x and wraps at the scene edges, or stays at a fixed
 * spread position when unmoving. setManualShow is turned into a fade: onUpdate counts
 * mFadeCountdown down from FADE_DISPLAY_TIME and drives the alpha, and it sets the real visibility
 * only when the countdown ends. Sprites other than the cloud count as special; they get a random
 * tilt, a 0.7 scale and no random flip.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.settings.MyPrefEnums;
import com.allarix.wp.shader.ShaderManager;

public class Cloud extends TwoColorModel {
	float mHeightPerc = 1;
	private float mSpeedX;
	private float mHeightRand;
	private boolean mUnmoving;
	private boolean isSpecial;
	private float mPerc;
	private static final float FADE_DISPLAY_TIME = 10f;
	private float mFadeCountdown = 0;
	boolean doFade = false;
	boolean mTargetShow = false;
	public Cloud(final Scene scene, float heightRand, float perc, boolean unmoving) {
		super(scene, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_CLOUDS, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_CLOUDS_NIGHT);
		mTextureResId = SpriteSheet.Sprite.cloud;
		myInit(scene, heightRand, perc, unmoving);
	}
	
	public Cloud(final Scene scene, float heightRand, float perc, boolean unmoving, int cm1, int cm2, SpriteSheet.Sprite mTextureResId) {
		super(scene, cm1, cm2);
		this.mTextureResId = mTextureResId; 
		myInit(scene, heightRand, perc, unmoving);
	}
		
	
	protected void myInit(final Scene scene, float heightRand, float perc, boolean unmoving) {
		isSpecial = mTextureResId != SpriteSheet.Sprite.cloud;
		mShaderType = ShaderManager.PaperlandShaderType.Lighted;
		if (isSpecial) {
			// Special sprites are tilted 0 to 59 degrees.
			setAngle(rand.nextInt(60));
		}
		mHeightRand = heightRand;
		// Example: a roll of .5 and perc 1 give .025 + .1 = .125.
		mSpeedX = .05f*rand.nextFloat() + .1f*perc;
		mPerc = perc;
		mUnmoving = unmoving;
		if (mUnmoving) {
			// Static clouds are spread symmetrically: perc 0 sits at minus half of
			// staticCloudRange, perc 1 at plus half.
			x = scene.staticCloudRange*(mPerc-.5f);
			mHeightPerc = mHeightRand*.05f;
		}
		else {
			// Example: heightRand 1 gives .05 and heightRand 0 gives -.15, measured in
			// half-heights by onSceneSizeChanged.
			mHeightPerc = mHeightRand * .2f - .15f;
		}
		
	}
	
	public void onSceneSizeChanged() {
		super.onSceneSizeChanged();
		y = mScene.baseCloudY + mHeightPerc*mScene.mHalfHeight;
	}
	
	public void onUpdate(float update) {
		super.onUpdate(update);
		if (!mUnmoving) {
			// The wrap only moves the cloud; its size and sprite stay as they are.
			x -= mSpeedX*(.3f*update);
			if (x < -mScene.mSize) {
				x += 2*mScene.mSize;
				onSceneSizeChanged();
			}
			if (x > mScene.mSize) {
				x -= 2*mScene.mSize;
				onSceneSizeChanged();
			}
		}
		if (doFade) {
			if (mFadeCountdown > 0) {
				mFadeCountdown -= update;
				if (mFadeCountdown < 0) {
					mFadeCountdown = 0;
				}
				// progress goes from 1 to 0. Example: countdown 7.5 gives .75, so alpha is .25
				// when fading in and .75 when fading out.
				float progress = mFadeCountdown / FADE_DISPLAY_TIME;
				setAlpha(mTargetShow ? 1.0f - progress : progress );
			}
			else {
				// The target visibility is applied only after the fade ends, so a hiding cloud
				// stays drawn until it is transparent.
				super.setManualShow(mTargetShow);
				doFade = false;
			}
		}
	}
	
	@Override
	public void setManualShow(boolean show) {
		if (doFade && show != mTargetShow) {
			// turn the running fade round from where it is
			mTargetShow = show;
			// Reversing keeps the alpha continuous. Example: 3 of 10 left while showing (alpha .7)
			// becomes 7 left while hiding, and progress .7 gives alpha .7.
			mFadeCountdown = FADE_DISPLAY_TIME - mFadeCountdown;
		} else if (show != getManualShown()) {
			if (!doFade) {
				doFade = true;
				mTargetShow = show;
				if (mFadeCountdown <= 0) {
					mFadeCountdown = FADE_DISPLAY_TIME;
				}
				// Calls the base method directly so the cloud stays drawn while it fades in either
				// direction.
				super.setManualShow(true);
			}
		}
		
	}
	
	public float getRatio() {
		return PaperlandModel.getSpriteRatio(mTextureResId);
	}

	@Override
	protected void initialize() {
		super.initialize();
		if (isSpecial) {
			// Shrinks the size set by the base initialize by 30%.
			sx *= .7f;
			sy *= .7f;
 		}
	}
	
	@Override
	public void preDraw() {
		super.preDraw();
		Util.rotateM(mScene.mModelMatrix, 0, getAngle(), 0f, 0f, 1f);          
	}
	public void doFlip() {
		if (!isSpecial) {
			// Only ordinary clouds are mirrored at random.
			sx*=rand.nextBoolean() ? 1f : -1f;
		}
		
	}
}
