/*
 * A two-color building is placed vertically by range type and a fraction within that range, with
 * half its height added to y. Its light color is one of two fixed tints chosen by the
 * objBuildingLightsHw option, and its weight falls as getTimeOfDayScaler rises. The second light
 * color is the roof color object's final color, or the building's own mColor when no roof object
 * is given.
 */
package com.allarix.wp.gl;

import com.allarix.wp.color.ColorManager;
import com.allarix.wp.lib.gl.ColorScale;
import com.allarix.wp.shader.ShaderManager;

public class Building extends TwoColorModel
{
	public float mHeight;
	private float mPerc;
	private Scene.RangeType mRangeType;
	
	private ColorManager.ColorObj mRoofColorObj;
	
	public Building(Scene scene, float mHeight, float perc, Scene.RangeType rangeType, int color, int mortarColor, ColorManager.ColorObj roofColorObj)
	{
		super(scene, color, mortarColor);
		
		mShaderType = ShaderManager.PaperlandShaderType.Lighted;
		
		this.mHeight = mHeight;
		mPerc = perc;
		mRangeType = rangeType;
		
		snowyAdj = 0.1f;
		drearyAdj = 0.1f;
		
		// The hex string is parsed by ColorScale into RGBA floats through colorScaleToFloatArray.
		mLightColor = colorStringToFloatArray(mParams.objBuildingLightsHw ? "#ffffc24f" : "#fffffdd9");
		
		mRoofColorObj = roofColorObj;
	}
	
	public float[] colorStringToFloatArray(String colorStr)
	{
		ColorScale cs = new ColorScale(colorStr);
		
		return colorScaleToFloatArray(cs);
	}
	
	public float[] colorScaleToFloatArray(ColorScale cs)
	{
		return new float[] { cs.r, cs.g, cs.b, cs.a };
	}
	
	public void onSceneSizeChanged()
	{
		super.onSceneSizeChanged();
		
		if (mRangeType == Scene.RangeType.Full)
			y = mScene.buildingTopY - mPerc * mScene.buildingRange + mHeight * 0.5f;
		else if (mRangeType == Scene.RangeType.Top)
			y = mScene.buildingTopY - mPerc * mScene.buildingRangeTop + mHeight * 0.5f;
		else if (mRangeType == Scene.RangeType.Bottom)
		{
			// The bottom 20% of buildingRangeBottom above roadBottomY is left empty. For example,
			// a range of 100 leaves 80 to spread over, so perc 0.5 gives roadBottomY - 60 +
			// mHeight/2.
			float refuseHeight = mScene.buildingRangeBottom * 0.2f;
			
			float resetRange = mScene.buildingRangeBottom - refuseHeight;
			
			y = mScene.roadBottomY - refuseHeight - mPerc * resetRange + mHeight * 0.5f;
		}
	}
	
	protected void initialize()
	{
		super.initialize();
	}
	
	/**
	 * Field initializers run before the constructor body, so this null does not overwrite the
	 * value the constructor assigns.
	 */
	float[] mLightColor = null;
	
	@Override
	public float[] getLightColor()
	{
		return mLightColor;
	}

	@Override
	public float[] getLightColor2()
	{
		// Falls back to the building's own color when no roof color object was passed.
		return mRoofColorObj != null ? mRoofColorObj.finalColor : mColor;
	}

	@Override
	public float getLightPercColor()
	{
		// Light weight is the inverse of the time-of-day scaler: 0 gives full light, 1 gives none.
		return 1.0f - getTimeOfDayScaler();
	}

	@Override
	public float getLightPercColor2()
	{
		return 1.0f;
	}
}
