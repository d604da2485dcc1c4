/*
 * A road vehicle sprite that drives sideways across the scene, wraps at the edges and picks a new
 * vehicle kind (car, taxi, police car or fire truck) each time it wraps. The constructor fixes
 * direction, depth (mPerc) and base speed once. refreshVehicle chooses sprite, color and speed,
 * then refreshSize derives scale and y from the scene's car band. onUpdate moves the car, toggles
 * the two-state siren index read by getLightColor2, and rocks the body between plus and minus
 * mRotateRange; preDraw applies that angle.
 */
package com.allarix.wp.gl;

import com.allarix.wp.color.ColorManager;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.shader.ShaderManager;

public class Car extends TwoColorModel {
	protected int mAnimIndex;
	private float mSpeedX;
	private int mMaxFrames = 4;
	private int mNumFrames = 0;
	private float mRotateRange;
	private float mRotateOffset = 1f;
	float timeSum = 0;
	private float mExtraScaler;
	private boolean mPotentialEmergencyVehicle;
	private boolean mIsEmergency;
	private boolean mIsTaxi;
	private float mSirenMax = 1.0f;
	public Headlights mHeadlight;
	public float mHeadlightScalerX = .19f;
	public float mDir;
	private float mBaseSpeed;
	private ColorManager.ColorObj mSpecialCarColor;
	private float mPerc;
	private float mSecondaryColorLevel;
	float[] mLightColor = new float[] {1f,1f,1f,1f};
	
	float[][] mLightColor2 = new float[][] {
			new float[] {1f,0f,0f,1f}, 
			new float[] {0f,0f,1f,1f} 
	};
	
	public Car(final Scene scene, float perc, int cm1, int cm2) {
		super(scene, cm1, cm2);
		// Unless noEmv is set, half of all cars may ever become emergency vehicles, and only those
		// get the Lighted shader.
		mPotentialEmergencyVehicle = !mParams.noEmv && rand.nextFloat() < .5f;
    	mShaderType = mPotentialEmergencyVehicle ? ShaderManager.PaperlandShaderType.Lighted : ShaderManager.PaperlandShaderType.Default;
    	mSirenMax = rand.nextFloat() + 1.0f;
		// perc below .5 gives mDir 1; because onUpdate subtracts mSpeedX, that car moves toward
		// negative x.
		mDir = perc < .5f ? 1f : -1f;
		mPerc = perc;
		float sc = rand.nextFloat();
		// Example: perc .5 and sc .5 give .2 + .05 + .4 = .65; the range before the sign is .2 to
		// 1.1.
		mBaseSpeed = .2f + perc*.1f + sc*.8f; 
		mBaseSpeed *= mDir;
		mScrolls = true;
		layer = Model.Layer.Hills;
		mMaxFrames = rand.nextInt(6)+3;
		// The roll is 3 to 8, then shrunk by sc, so faster cars rock more often. Example: roll 6
		// and sc .5 give 3 + 3 = 6; the result stays between 3 and 11.
		mMaxFrames = 3 + (int) (mMaxFrames*(1f-sc));
		// A random start phase keeps cars from rocking in step.
		mNumFrames = rand.nextInt(mMaxFrames);
		snowyAdj = .1f;
		refreshVehicle();
	}

	private void refreshVehicle() {
		mHeadlightScalerX = .19f;
		mExtraScaler = 1f;
		mRotateRange = 3f;
		mIsTaxi = false;
		// Re-rolled on every refresh: 10% of potential emergency vehicles, so 5% of cars when
		// noEmv is off.
		mIsEmergency = mPotentialEmergencyVehicle ? rand.nextFloat() < .1f : false; 
		if (!mIsEmergency) {
			// A taxi needs objTaxis on, a car that can never be an emergency vehicle, and a roll
			// under taxiScaler.
			if (!mParams.objTaxis || mPotentialEmergencyVehicle || rand.nextFloat() >= mParams.taxiScaler) {
				mTextureResId = rand.nextBoolean() ? SpriteSheet.Sprite.car : SpriteSheet.Sprite.car2;
			}
			else {
				mTextureResId = SpriteSheet.Sprite.taxi;
				mIsTaxi = true;
				mSpecialCarColor = mScene.getColorManager().getFromSet(ColorManager.ColorSet.White);
			}
		}
		else {
			// One coin is drawn so that bothEmv splits evenly between police and fire.
			boolean tempBoolean = rand.nextBoolean();
			if (mParams.onlyPolice || (mParams.bothEmv && tempBoolean)) {
				mTextureResId = SpriteSheet.Sprite.policecar;
				mSpecialCarColor = mScene.getColorManager().getFromSet(ColorManager.ColorSet.PoliceCar);
			}
			else if (mParams.onlyFire || (mParams.bothEmv && !tempBoolean)) {
				mTextureResId = SpriteSheet.Sprite.firetruck;
				mSpecialCarColor = mScene.getColorManager().getFromSet(ColorManager.ColorSet.FireEngine);
				mExtraScaler = 1.12f;
				mHeadlightScalerX = .22f;
			}
			// Emergency vehicles rock by 1 degree instead of 3.
			mRotateRange = 1f;
		}
		// Read by both getLightPerc methods, so only emergency vehicles show their light colors.
		mSecondaryColorLevel = mIsEmergency ? 1f : 0f;
		float speedMult = mIsEmergency ? 1.5f : 1f; 
		mSpeedX = mBaseSpeed*speedMult;
		mTexture = null;
		grabTexture();
		// Runs after the sprite choice because the size depends on mExtraScaler and the sprite's
		// ratio.
		refreshSize();		
	}

	@Override
	public void onSceneSizeChanged() {
		super.onSceneSizeChanged();
		refreshSize();
		
	}

	protected void refreshSize() {
		// Example: min .05, max .1, perc .5 and scaler 1 give .075; a fire truck scales both terms
		// by 1.12.
		float sizePerc = mScene.minCarSize*mExtraScaler + (mScene.maxCarSize-mScene.minCarSize)*mExtraScaler*mPerc;
		sy = mScene.mSizeH*(sizePerc);
		float sprW = PaperlandModel.getSpriteRatio(mTextureResId);
		sx = sprW*sy;
		// sx takes the sign opposite to mDir, which mirrors the sprite by travel direction.
		sx *= -mDir;
		// Example: a sprite height of 100 gives (70 * .5) / 100 = .35, so y rises by .35 * sy.
		float off = ((mTextureResId.height - 30)*.5f)/mTextureResId.height;
		// Cars with a larger perc sit lower, by up to carRange.
		y = mScene.carTopY - mPerc*mScene.carRange + sy*off;   
		if (mHeadlight != null) {
			mHeadlight.refreshSize();
		}		
	}
	public void setHeadLights(Headlights headlight) {
		mHeadlight = headlight;
		if (mHeadlight != null) {
			mHeadlight.refreshSize();
		}
	}


	@Override
	public void onUpdate(float update) {
		super.onUpdate(update);
		update *= .3f;
		timeSum += update;
		// mSirenMax falls in [1, 2), so each car flashes at its own rate.
		if (timeSum > mSirenMax) {
			mAnimIndex = (mAnimIndex+1) % 2;
			timeSum = 0;
		}
		final float hw = mScene.mSize;
		x -= mSpeedX*update;
		// Leaving past either edge re-enters one scene width away with a freshly rolled vehicle.
		if (x < -hw) {
			x += 2*hw;
			onSceneSizeChanged();
			refreshVehicle();
		}
		if (x > hw) {
			x -= 2*hw;
			onSceneSizeChanged();
			refreshVehicle();
		}
		// This counts calls, not time. The angle flips sign every mMaxFrames + 1 updates.
		mNumFrames++;
		if (mNumFrames > mMaxFrames) {				
			mNumFrames = 0;
			mRotateOffset *= -1;
			setAngle(mRotateRange*mRotateOffset);
		}
	}
	
	@Override
	public void preDraw() {
		super.preDraw();
		Util.rotateM(mScene.mModelMatrix, 0, getAngle(), 0f, 0f, 1f);          
	}

	@Override
	public float[] getLightColor() {
		return mLightColor;
	};
	
	@Override
	public float[] getLightColor2() {
		// mAnimIndex alternates 0 and 1, choosing the red or the blue entry.
		return mLightColor2[mAnimIndex];
	};
	@Override
	public float getLightPercColor() {
		return mSecondaryColorLevel;
	};
	@Override
	public float getLightPercColor2() {
		return mSecondaryColorLevel;
	};
	
	@Override
	protected void updateColors(float percColor) {
		// Taxis and emergency vehicles take the fixed set color instead of the two-color blend.
		if (mIsEmergency) {
			fillColor(mColor, mSpecialCarColor.finalColor);
		}
		else if (mIsTaxi) {
			fillColor(mColor, mSpecialCarColor.finalColor);
		}
		else {
			super.updateColors(percColor);
		}
	}

}
