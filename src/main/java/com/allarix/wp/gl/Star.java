/*
 * Small star sprite with a random size and shape. Its alpha follows the color fraction from
 * TwoColorModel, and its height comes from a stored random factor.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.ColorScale;
import com.allarix.wp.lib.gl.Util;

/**
 * A star model that fades in with the night and, for the small star sprite, periodically twinkles.
 */
public class Star extends TwoColorModel {
	
	ColorScale myColor = null;	
	private float mStarScaler = 0.7f;
	private float mHeightRand;
	
	private int mTwinkle = -1;
	private static final int MAX_TWINKLE = 300;	
	private static final int HALF_TWINKLE_DURATION = 25;
	private static final int TWINKLE_DURATION = HALF_TWINKLE_DURATION * 2;	
	private float baseAngle;
	private float baseSx;	
	
    public Star(Scene scene, int mainColor, float heightRand) {
        super(scene, mainColor);
        myColor = new ColorScale(mainColor);
        
        mHeightRand = heightRand;
        
        // 30% become starcircle with scaler 0.28 and never twinkle. The rest use starsmall at
        // 0.45, with a random twinkle phase and base angle. Both kinds then get a 0.9..1.1 size
        // jitter.
        if (rand.nextFloat()<0.3f) {
        	mTextureResId = SpriteSheet.Sprite.starcircle;
        	mStarScaler *= 0.4f;
        } else {
        	mTextureResId = SpriteSheet.Sprite.starsmall;
        	mStarScaler = 0.45f;
        	mTwinkle = rand.nextInt(MAX_TWINKLE);
        	baseAngle = rand.nextInt(360);
        }        
        
        mStarScaler *= (rand.nextFloat() * 0.2f + 0.9f);
        
        sx = mScene.mSizeH * 0.1f * mStarScaler;
        sy = sx;
        
        baseSx = sx;
    }

    @Override
    public void onSceneSizeChanged() {    	
    	super.onSceneSizeChanged();
    	
    	// heightRand 0 puts the star 0.3 of the height below center, and 1 puts it 0.45 above.
    	y = mScene.mHeight * mHeightRand * 0.75f + mScene.mHeight * 0.2f - mScene.mHalfHeight;
    }	
 
    @Override
    public void onUpdate(float secsSinceLastFrame) {
        super.onUpdate(secsSinceLastFrame);
        
        // Counted in onUpdate calls, not seconds, over a 300-call cycle. Over the first 25 calls
        // the star turns 180 degrees and shrinks to half size; over the next 25 it turns another
        // 180 and regrows; it then rests for 250. For example, count 10 gives +72 degrees at 0.8
        // size.
        if (mTwinkle >= 0) {
	        if (mTwinkle < HALF_TWINKLE_DURATION) {
		        float perc = mTwinkle / (float)HALF_TWINKLE_DURATION;
		        setAngle( baseAngle + 180*perc );
		        sx = baseSx * (1-0.5f*perc);
		        sy = sx;
	        } else if (mTwinkle < TWINKLE_DURATION) {
		        float perc = (mTwinkle - HALF_TWINKLE_DURATION) / (float)HALF_TWINKLE_DURATION;
		        setAngle( 180*perc + 180 + baseAngle );        
		        sx = baseSx * (0.5f+0.5f*perc);
		        sy = sx;
	        }
	        
	        if (++mTwinkle >= MAX_TWINKLE)
	        	mTwinkle = 0;
        }
    }
    
    @Override 
	protected void updateColors(float perc) {
		super.updateColors(perc);
		
		setAlpha(perc);
	}
    
	@Override
    public void preDraw() {
		super.preDraw();

        // Applied after super.preDraw, so the rotation composes onto the matrix it prepared.
        Util.rotateM(mScene.mModelMatrix, 0, getAngle(), 0.0f, 0.0f, 1.0f);
    }
	
	float lerp(float v0, float v1, float t) {
		  return v0 + t * (v1 - v0);
	}
}
