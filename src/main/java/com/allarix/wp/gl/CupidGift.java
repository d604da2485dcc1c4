/*
 * A heart or envelope that rests at the Cupid's gift point until toss launches it in a spinning,
 * falling arc. When it drops to hillsBottomY it returns to rest and hides. mSpeedY equal to 0
 * marks the resting state.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.Util;

public class CupidGift extends TwoColorModel {
	private float baseY;
	private float gravity;
	private Cupid mSanta;
	private float mSpeedX = 0;
	private float mSpeedY;
	private float mSpeedYJump;
	private float mAngleInc = 10;
	private int mAngle;
	private float mScaleX;
	private float mScaleY;
	
	public CupidGift(Scene scene, Cupid santa) {
		super(scene, -1, Color.GRAY);
		mScrolls = true;
		layer = Model.Layer.Clouds;
		gravity = .3f;
		mSpeedYJump = 5.5f;
		mSpeedY = 0;
		mTextureResId = scene.rand.nextBoolean() ? SpriteSheet.Sprite.heart : SpriteSheet.Sprite.envelope;
		mSanta = santa;
		// Registering here puts every gift in the Cupid's round robin.
		mSanta.registerGifts(this);
		float ratio = PaperlandModel.getSpriteRatio(mTextureResId);
		mScaleX = mScene.mSizeH*.05f;
		mScaleY = mScaleX/ratio;
		// Hidden until the first toss.
		setManualShow(false);
	}
	
	@Override
	public void onSceneSizeChanged() {
		super.onSceneSizeChanged();
		baseY = mScene.hillsBottomY;
		// Only resting gifts are re-anchored when the scene resizes.
		if (mSpeedY == 0) {
			x = mSanta.getGiftX();
			y = mScene.santaY;
		}
	}
	
	@Override
	public void onUpdate(float update) {
		super.onUpdate(update);
		update *= gravity;
		if (mSpeedY != 0) {
			x += mSpeedX*update;
			// Speed drops by .3 per call, whatever the step. A launch speed of 5.5 to 8.25
			// reverses after roughly 18 to 28 updates.
			mSpeedY -= gravity;
			y += mSpeedY*update;
			
			mAngle += mAngleInc;
			setAngle(mAngle);
		}
		else {
			x = mSanta.getGiftX();
		}
		// Landing: the gift returns to the Cupid's height, stops and hides.
		if (y <= baseY) {
			y = mSanta.y;
			mSpeedY = 0;
			setManualShow(false);
		}
	}

	@Override
	public void preDraw() {
		super.preDraw();
		Util.rotateM(mScene.mModelMatrix, 0, getAngle(), 0f, 0f, 1f);          
	}

	public void toss() {
		x = mSanta.getGiftX();
		y = mSanta.y;
		sx = mScaleX;
		sy = mScaleY;
		// Horizontal speed falls in -2 to 2, spin in 5 to 15 degrees per update.
		mSpeedX = 4*(rand.nextFloat()-.5f);
		mSpeedY = mSpeedYJump * (1.0f+.5f*rand.nextFloat());
		mAngleInc = 5+rand.nextFloat() * 10;
		setManualShow(true);
		
	}

}
