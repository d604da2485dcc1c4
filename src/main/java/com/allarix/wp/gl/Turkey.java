/*
 * Walking turkey sprite that moves along a tree baseline or a fixed ground line, switching between
 * two frames, turning or wrapping at the range edges and jumping when hit. The constructor reads
 * its physics, sprites and sizes from overridable methods, so subclasses can change them. The big
 * variant does not scroll, faces one way, sits at a fixed x and ignores hits.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.TextureManagerBase;
import com.allarix.wp.lib.gl.Util;

import java.nio.FloatBuffer;

public class Turkey extends TwoColorModel {

	protected float gravity;
	
	protected float mSpeed;	
	
	protected float mSpeedX;
	protected float mSpeedY;
	protected float mRange;
	protected float mSpeedYJump;
	
	protected float mDir = 1f;
	
	private TreeTrunk mtt;
	
	private float baseY;
	private float santaWidth;
	private float mShadowShift = 0f;
	
	protected float rotateBig;

	protected boolean mBig;
	
	protected int mAnimIndex;
	
	protected FloatBuffer mTexCoordsAtlas2;
	
	SpriteSheet.Sprite [] sprites = null;
	TextureManagerBase.Texture [] fbs = null;
	int [] textureIds = null;
	
	float timeSum = 0;
	float timeSumBig = 0;
	
	private float mOffY;
	
	public Turkey(Scene scene, TreeTrunk tt, boolean isBig, boolean isEasy) {
		super(scene, -1, Color.GRAY);
		mBig = isBig;
		mtt = tt;
		
		
		rotateBig = 10f;
		
		
		sprites = getSprites();
		textureIds = new int[sprites.length];
		
		mShadowShift = getShadowShift();
		
		mScrolls = true;
		layer = Model.Layer.Hills;
		// Starts at a random x in [-mSize, mSize).
		x = (rand.nextFloat()*mScene.mSize * 2) - mScene.mSize;
		mSpeed = ((isEasy) ? 0.35f : 0.34f) * 2f;
		mSpeedX = getInitialSpeed();
		
		
		mDir =  (!rand.nextBoolean()) ? -1f : 1f;
		mSpeedY = 0;
		
		setPhysics();
		
		mTextureResId = sprites[0];
		
		float turkeyScaler = getSizeScaler(isEasy);
		
		if (mBig) {
			mScrolls = false;
			layer = Model.Layer.Debug;
			mDir = -1;
			turkeyScaler = getBigScaler();
			setAngle(rotateBig);
		}
		

		float r = PaperlandModel.getSpriteRatio(mTextureResId);
		// Width is a fraction of the scene's mSizeH and height keeps the sprite ratio; sx is
		// negated according to direction to mirror the sprite.
		santaWidth = mScene.mSizeH * turkeyScaler;
		refreshSantaWidth();
		sy = santaWidth / r;
		
		fbs =  new TextureManagerBase.Texture [sprites.length];
		for (int i=0; i<sprites.length; i++) {
			fbs[i] = scene.getTextureManager().getTexture(sprites[i], mShaderType);
		}
		
		// mOffY lifts the sprite center half its height above the baseline, less the shadow part:
		// sy 10 gives 5 - 1.8 = 3.2.
		float shadow = (sy * mShadowShift);
		mOffY = (sy * 0.5f) - shadow;
		if (mBig) {
			adjustYForThumbnail();
		}
	}
	
	protected SpriteSheet.Sprite [] getSprites() {
		SpriteSheet.Sprite [] sprites = {SpriteSheet.Sprite.turkey2, SpriteSheet.Sprite.turkey};
		return sprites;
	}
	
	protected void setPhysics() {
		gravity = 0.3f;
		mSpeedYJump = 5.5f;
		mRange = mScene.mSize;
	}
	
	protected float getInitialSpeed() {
		return mSpeed;
	}
	
	protected void refreshSantaWidth() {
		sx = -santaWidth * mDir;
	}
    
    public void onSceneSizeChanged() {
    	super.onSceneSizeChanged();
    	
    	rebase();
    }
    
    protected void rebase() {
    	if (mtt != null) {
        	// Reads the trunk's mBaseline, so the trunk must be resized first.
        	y = mtt.mBaseline + mOffY;
    	}
    	else {
    		y = mScene.noTreeTurkeyY;
    	}
    	
    	baseY = y;
    	if (mBig) {
    		x = mScene.mHalfWidth * 0.8f;
    		adjustYForThumbnail();
    	}
    }
    
    protected void updateWalkingAnim(float elapsedTime) {
        timeSum += elapsedTime;
        // Receives gravity times elapsed time, so at gravity 0.3 a frame switch needs more than
        // about 3.3 units of elapsed time.
        if (timeSum > 1) {
        	setAnimIndex((mAnimIndex + 1) % 2);
        	timeSum = 0;
        }
    }
    
    protected void setAnimIndex(int idx) {
    	mAnimIndex = idx;
    	mTexture = fbs[mAnimIndex];
    }
    
    public void onUpdate(float elapsedTime) {
		super.onUpdate(elapsedTime);
		
		// Horizontal motion and the walk animation are also scaled by gravity.
		float amount = gravity * elapsedTime;
		
		updateWalkingAnim(amount);
		
		x += (amount * mSpeedX * mDir);
		
		if (mSpeedY != 0) {
			// Speed drops by gravity on every update whatever the elapsed time, while position
			// moves by speed times amount; a non-zero mSpeedY means the turkey is in the air.
			mSpeedY -= gravity;
			y += (amount * mSpeedY);
			// Only a non-big turkey lands back at baseY; the landing and grounded hooks do nothing
			// here.
			if ((y <= baseY) && (!mBig)) {
				y = baseY;
				mSpeedY = 0;
				onLanding(elapsedTime);
			}
		}
		else {
			updateGroundedTimer(elapsedTime);
		}
		
		checkRange();
    }
    
    protected void updateGroundedTimer(float elapsedTime) {
    	
    }
    
    protected void onLanding(float elapsedTime) {
    	
    }
    
    protected void checkRange() {
    	// Past the left edge it turns back, if allowed, or wraps right by twice the range; the
    	// right edge does the reverse, and rebase then resets y to the baseline.
    	if (x < -mRange) {
    		if (allowLeftFlip() && rand.nextBoolean()) {
    			x = -mRange;
    			mDir *= -1;
    			refreshSantaWidth();
    		}
    		else {
    			x += (mRange * 2);
    		}
    		
			rebase();
    	}
    	if (x > mRange) {
    		if (rand.nextBoolean()) {
    			x -= (mRange * 2);
    		}
    		else {
    			x = mRange;
        		mDir *= -1;
        		refreshSantaWidth();
    		}
    		
			rebase();
    	}
    }
    
    protected boolean allowLeftFlip() {
    	return true;
    }
    
    /**
     * Returns true only for a non-big turkey, which turns around and jumps.
     */
    public boolean onHitDetected() {
    	if (!mBig) {
			mDir *= -1;
			refreshSantaWidth();
			jump();
			
			return true;
    	}
    	else {
    		return false;
    	}
    }
    
    protected void jump() {
    	mSpeedY = mSpeedYJump;
    }
    
    public void preDraw() {		
		super.preDraw();
		Util.rotateM(mScene.mModelMatrix, 0, getAngle(), 0f, 0f, 1f);
	}
    
    protected float getShadowShift() {
    	return 0.18f;
    }
    
    protected float getSizeScaler(boolean isEasy) {
    	return ((isEasy) ? 0.07f : 0.06f) * 1f;
    }
    
    protected float getBigScaler() {
    	return 0.6f;
    }
    
    protected void adjustYForThumbnail() {
    
    }
}
