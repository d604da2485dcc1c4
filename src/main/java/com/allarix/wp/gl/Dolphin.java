/*
 * A water-layer dolphin that repeats jumps lasting mJumpDuration scaled time units. At the start
 * of each jump, refreshDolphin picks either a traveling jump, which moves .15 * mSize toward
 * negative x, or a flip in place. onUpdate traces the parabola, the angle and the frame, and sets
 * the public mFoamAlpha and mBlockerX near the start and end of each jump.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.TextureManagerBase;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.shader.ShaderManager;

import java.nio.FloatBuffer;

public class Dolphin extends TwoColorModel {
	int[] textureIds;
	SpriteSheet.Sprite[] sprites;
	TextureManagerBase.Texture[] fbs;
	float timeSum = 0;
	protected int mAnimIndex;
	public float baseY;
	private float mJumpDuration = 8;
	private float mJumpHeight = .1f;
	private boolean mLead;
	public float mDir;
	private float mPerc;
	private float mGroupX;
	public float mFoamAlpha;
	public float mBlockerX;
	private float mBlockerX2;
	private float mStartX;
	private float mEndX;
	private boolean mTraveling;
	protected FloatBuffer mTexCoordsAtlas2;
	private boolean mLastTraveling;
	

	public Dolphin(Scene scene, float perc, boolean lead) {
		super(scene, -1, 0xff777777);
		mShaderType = ShaderManager.PaperlandShaderType.Default;
		textureIds = null;
		sprites = new SpriteSheet.Sprite[] {SpriteSheet.Sprite.dolphin2, SpriteSheet.Sprite.dolphin};
		textureIds = new int[sprites.length];
		fbs = new TextureManagerBase.Texture[sprites.length];
		for (int i = 0; i < sprites.length; i++) {
			fbs[i] = scene.getTextureManager().getTexture(sprites[i], mShaderType);
		}
		mTextureResId = sprites[0];
		mLead = lead;
		mDir = 1;
		mPerc = perc;
		mScrolls = true;
		layer = Model.Layer.Water;
		snowyAdj = .1f;
		mTexture = null;
		grabTexture();
		refreshDolphin();
		// A random phase staggers the jumps.
		timeSum = rand.nextFloat()*mJumpDuration;
	}
	@Override
	protected void initialize() {
		super.initialize();
		if (!mLead) {
			// Non-lead dolphins are shifted up to 10% of mSize toward positive x; the lead is
			// shifted 5% the other way.
			x += mScene.mSize*.1f*rand.nextFloat();
		}
		else {
			x -= mScene.mSize*.05f;
		}
		mGroupX = x;
	}

	protected void setAnimIndex(int index) {
		mAnimIndex = index;
		mTexture = fbs[mAnimIndex];
	}
	
	private void refreshDolphin() {
		// Two in-place flips never come in a row: after a traveling jump there is a 10% chance of
		// a flip.
		mTraveling = !mLastTraveling || !(rand.nextFloat() < .1);
		mLastTraveling = mTraveling;
		
		mTextureResId =  SpriteSheet.Sprite.dolphin2;
		setAnimIndex(0);
		mStartX = x;
		mEndX = mStartX - .15f*mScene.mSize; 
		if (mTraveling) {
			mJumpHeight = .1f;
			// The blocker marks 5% and 95% of the travel path.
			mBlockerX = Util.lerp(mStartX, mEndX, .05f);
			mBlockerX2 = Util.lerp(mStartX, mEndX, .95f);
		}
		else {
			mJumpHeight = .15f;
			mBlockerX = mStartX;
			mBlockerX2 = mStartX;
		}
		refreshSize();
	}
	
	@Override
	public void onSceneSizeChanged() {
		super.onSceneSizeChanged();
		refreshSize();
	}
	protected void refreshSize() {
		float sizePerc = mScene.minCarSize + (mScene.maxCarSize-mScene.minCarSize)*mPerc;
		sy = mScene.mSizeH*(sizePerc);
		float sprW = PaperlandModel.getSpriteRatio(mTextureResId);
		sx = sprW*sy;
		sx *= mDir;
		// Sits below dolphinY by half the largest car height.
		baseY = mScene.dolphinY - .5f*mScene.mSizeH*mScene.maxCarSize;   
		
	}	
	@Override
	public void onUpdate(float update) {
		super.onUpdate(update);
		update *= .3f;
		timeSum += update;
		if (timeSum > mJumpDuration) {
			timeSum = 0;
			refreshDolphin();
		}
		
		float perc = timeSum/mJumpDuration;
		// The parabola is 0 at perc 0 and 1 and peaks at .5. Example: perc .25 gives 1 - .25 = .75
		// of the height.
		y = (float) (baseY + mJumpHeight*mScene.mSizeH *(1d-Math.pow(2f*perc-1f, 2d)));
		final float hw = mScene.mSize;
		mGroupX = Util.lerp(mStartX, mEndX, perc);

		if (mGroupX < -hw) {
			mGroupX += 2*hw;
			mStartX += 2*hw;
			mEndX += 2*hw;
			mBlockerX2 += 2*hw;
			onSceneSizeChanged();
		}
		if (mGroupX > hw) {
			mGroupX -= 2*hw;
			mStartX -= 2*hw;
			mEndX -= 2*hw;
			onSceneSizeChanged();
		}
		// Flips keep x where it was.
		if (mTraveling) {
			x = mGroupX;
		}
		float angle = 0;
		if (mTraveling) {
			// Traveling tilt goes from -35 degrees at takeoff to 55 at landing.
			angle = 10f+45f*(2f*perc - 1f);
			if (perc < .4) {
				setAnimIndex(0);
			}
			else {
				setAnimIndex(1);
			}
		}
		else {
			if (Math.abs(perc-.5) < .35)  {
				// Between perc .15 and .85 the angle goes from -90 to 450, a turn and a half.
				// Example: perc .5 gives 270 - 90 = 180.
				angle = (int) (540 * (perc - .15f) / .7) - 90;
				setAnimIndex(1);
			}
			else if (perc < .5) {
				angle = -90;
				setAnimIndex(0);
			}
			else {
				angle = 90;
				setAnimIndex(0);
			}
		}
		if (perc < .2) {
			// Foam peaks at perc .1 and reaches 0 at 0 and .2; the later branch mirrors this
			// around .9.
			mFoamAlpha= (float) (1d-Math.abs((perc-.1)/.1));
		}
		else if (perc > .8) {
			if (mTraveling) {
				// In the last 20%, the blocker moves to the landing point.
				mBlockerX = mBlockerX2;		
			}
			else {
				mBlockerX = x;
			}
			mFoamAlpha= (float) (1d-Math.abs((perc-.1-.8d)/.1));
			
		}
		else if (perc > .2) {
			mFoamAlpha=0;
		}
		setAngle(angle);
	}
	

	@Override
	public void preDraw() {
		super.preDraw();
		Util.rotateM(mScene.mModelMatrix, 0, getAngle(), 0f, 0f, 1f);          
	}

	

}
