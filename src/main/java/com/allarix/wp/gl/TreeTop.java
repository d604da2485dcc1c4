/*
 * Draws a leafy tree top above a TreeTrunk, with two twinkle light colors picked again at random
 * every few dozen frames and a light strength of either 1 or 0.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.shader.ShaderManager;

/**
 * Description
 * - tree tops that changes color
 */
public class TreeTop extends TwoColorModel {	
	private float mLeavesSizeScaler;
	private TreeTrunk mTrunk;
	private int mMaxFrames = 20;
	private int mNumFrames = 0;
	int mLightIndex = 0;
	int mLightIndex2 = 0;
	/**
	 * Six RGBA colors; both light indexes pick from these.
	 */
	float [][] mLightColor = { {1f,0.2f,0.2f,1f} , {0f,0.9f,1f,1f} , {0f,0f,1f,1f} , {0f,1f,0.4f,1f} , {1f,0.76f,0.2f,1f} , {1f,1f,0f,1f}};
	float mLightPerc = 0f;

	public TreeTop(Scene scene, TreeTrunk trunk, float leavesSizeScaler, int textureRes, int colorRes, boolean hasTwinkleLight) {
		super(scene, textureRes, colorRes);
		mShaderType = ShaderManager.PaperlandShaderType.Lighted;
		mLightPerc = (hasTwinkleLight) ? 1f : 0f;
		mTrunk = trunk;
		mLeavesSizeScaler = leavesSizeScaler;	
		// Replaces the default of 20 with 25 to 39 frames between color changes.
		mMaxFrames = rand.nextInt(15) + 25;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		
		// Only the small deciduous top gets a random rotation, which preDraw applies.
		if (mTextureResId == SpriteSheet.Sprite.treetopdeciduoussmall) {
			float randomAngle = rand.nextFloat() * 360f;
			setAngle(randomAngle);
		}
		
		refreshLightColor();
	}
	
	private void refreshLightColor() {
		mLightIndex = rand.nextInt(mLightColor.length);
		mLightIndex2 = rand.nextInt(mLightColor.length);
	}
	
	public void onSceneSizeChanged() {
		super.onSceneSizeChanged();
		// Placement uses the trunk's current y, so the trunk must be resized first. With height 10
		// and scaler 1, offset is 2, base is 3 or 5, and y is the trunk y plus 5 or 7.
		float sizeMax = mTrunk.mTrunkHeight * mLeavesSizeScaler;
		float offset = sizeMax * 0.2f;
		
		float baseY;
		if (mTextureResId != SpriteSheet.Sprite.treetopdeciduoussmall) {
			baseY = mTrunk.mTrunkHeight * 0.3f;
		}
		else {
			baseY = mTrunk.mTrunkHeight * 0.5f;
		}
		y = mTrunk.y + baseY + offset;
	}
	
	public void onUpdate(float elapsedTime) {
		super.onUpdate(elapsedTime);
	
		// The post-increment makes the gap between changes mMaxFrames + 1 updates.
		if (mNumFrames++ >= mMaxFrames) {
			mNumFrames = 0;
			
			refreshLightColor();
		}
	}
	
	
	public void preDraw() {		
		super.preDraw();
		Util.rotateM(mScene.mModelMatrix, 0, getAngle(), 0f, 0f, 1f);
	}
	
	public float[] getLightColor() {
		return mLightColor[mLightIndex];
	}
	
	public float[] getLightColor2() {
		return mLightColor[mLightIndex2];
	}
	
	public float getLightPercColor() {
		return mLightPerc;
	}
	
	public float getLightPercColor2() {
		return mLightPerc;
	}
}
