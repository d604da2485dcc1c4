/*
 * Sky backdrop quad whose top color comes from TwoColorModel and whose lower color is computed
 * here and passed to the sky shader through getSecondColor. updateColors picks the lower color
 * from night, sunrise or sunset, and day values by the day fraction. While setFlashing has a flash
 * on, updateColors pulls both colors toward mLightningColor. When the scene's back layer scrolls,
 * onUpdate shifts the left and right u coordinates each frame. Size changes widen the quad and
 * rebuild its texture coordinates to keep the texture's aspect.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.ColorScale;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.settings.MyPrefEnums;
import com.allarix.wp.shader.ShaderManager;
import com.allarix.wp.shader.SkyShader;

import java.nio.FloatBuffer;

//Sky backdrop: a top color plus a second, lower color, with optional texture scrolling and lightning flashes
public class Sky extends TwoColorModel implements SkyShader.ShaderGetSecondColor {

	/**
	 * Placeholders only: init replaces both with the sunrise and sunset preference colors in every
	 * constructor, even the one given explicit int colors.
	 */
	private float[] mLowSunrise = new float[]{1.0f,0,0,1}, mLowSunset = new float[]{1.0f,0,0,1};
	
	private float mTexPosLeft, mTexPosRight;
	
	float[] mColor2 = new float[]{1,1,1,1};
	protected float mTextureScale = 1.0f;
	protected float[] mLowDay, mLowNight;
		
	boolean mTextureScroll = false;
	/**
	 * Per-vertex choice used when scrolling: 0 takes mTexPosLeft and 1 takes mTexPosRight. The six
	 * entries match the u value each crinkle vertex gets in genTexCoordsCrinkleData.
	 */
	int[] offsets = new int[]{0,0,1,0,1,1};
	
	private float mFlashPerc;
	float[] mLightningColor = new float[]{1,1,1,1};
	private boolean mFlashing = false;
	
    public Sky(Scene scene) {
    	super(scene, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_SKY_1, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_SKY_1_NIGHT);
    	init(mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_SKY_2), mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_SKY_2_NIGHT));
    }
    
    public Sky(Scene scene, int sky1, int sky2) {
        super(scene, sky1, sky2);
        init(new ColorScale(sky1), new ColorScale(sky2));
    }

    public Sky(Scene scene, MyPrefEnums.PrefEnum sky1, MyPrefEnums.PrefEnum sky2) {
			super(scene, sky1, sky2);
			init(mParams.getColorScale(sky1), mParams.getColorScale(sky2));
	}

    private void init(ColorScale sky1, ColorScale sky2) {
        mShaderType = ShaderManager.PaperlandShaderType.Sky;
        mTextureScroll = mScene.mBackStuffScrolls;
    	mLowDay = toFloats(sky1);
    	mLowNight = toFloats(sky2);
    	
    	mLowSunrise = toFloats(mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_SKY_2_SUNRISE));
    	mLowSunset = toFloats(mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_SKY_2_SUNSET));
    }

    @Override
    public void onSceneSizeChanged() {
		super.onSceneSizeChanged();
		refreshMaxWidth();
		// Widens past refreshMaxWidth by twice the scene's maximum offset; for example, maxOffset
		// 0.5 and mSize 2 add 2.
		sx += mScene.maxOffset * 2f * mScene.mSize;
		sy = mScene.mSize;
		
		// Comes after sx and sy are final, because genTexCoordsCrinkleData reads their ratio.
		reaquireCrinkleData();
	}	
    
	@Override
	protected void genTexCoordsCrinkleData() {
		float mult = 1.0f;
		// mult is width over height. For example, sx 4, sy 2 and scale 1 give u 0..1 and v 0..0.5,
		// which is 0.25 per unit on both axes. An sy of 0 leaves mult at 1.
		if (sy != 0)
			mult = sx / sy;
    	
    	float texScaleX = mTextureScale * 1.0f;
    	float texScaleY = mTextureScale * 1.0f / mult;
    	
    	mTexPosLeft = 0f;
    	mTexPosRight = texScaleX;
        	
    	mCrinkleCoords = new float[]{ 
    			0, mTexPosLeft,
                0, texScaleY,
                mTexPosRight, 0,
                0, texScaleY,
        		mTexPosRight, texScaleY,
        		mTexPosRight, 0
        };
    }
    
    @Override
    public void onUpdate(float secsSinceLastFrame) {
    	super.onUpdate(secsSinceLastFrame);    	
    	
    	if (mTextureScroll) {
    		// Converts world speed into u units, since u spans mTextureScale across width sx. For
    		// example, 0.5 s at speed 2 with sx 4 and scale 1 gives 0.25.
    		float posChange = secsSinceLastFrame * mParams.scrollSpeed / sx * mTextureScale;
        	
    		mTexPosLeft += posChange;
    		mTexPosRight += posChange;
        	
    		// Only each vertex's u value is rewritten. Because offsets has six entries, the buffer
    		// may hold at most six coordinate pairs.
    		int sz = mTexCoordsCrinkle.capacity() / 2;
        	for (int i = 0; i< sz; i++) {
        		mTexCoordsCrinkle.put( i*2, offsets[i]==0?mTexPosLeft:mTexPosRight);
        	}
    	}
    	
    }

	@Override
	protected void updateColors(float perc) {
		//Update base colors in super:
		super.updateColors(perc);
		
		//Use D/N colors underneath, as needed:
    	if (perc == 0) {
    		fillColor(mColor2, mLowNight);
    	} else if (perc == 1) {
    		fillColor(mColor2, mLowDay);
    	} else {
    		getMidColor(perc);
    		// getMidColor writes only RGB.
    		mColor2[3] = 1.0f;
    	}
    	
    	if (mFlashing) {
    		//Overlay flash color over top of the colors:
    		for (int i=0; i<3; i++) {
	    		mColor[i] = Util.lerp(mColor[i], mLightningColor[i] , mFlashPerc );
				mColor2[i] = Util.lerp(mColor2[i], mLightningColor[i], mFlashPerc );
    		}
    	}
	}

    protected void getMidColor(float perc) {
    	//Sunrise colors in the first half of the day, sunset colors after:
    	float[] greenPoint;
		if (mScene.mTimeOfDay<0.5)
			greenPoint = mLowSunrise;
		else
			greenPoint = mLowSunset;
    	
		// Ramps from night to greenPoint over perc 0..0.3, holds until 0.9, then ramps to day. For
		// example, perc 0.15 gives lerpval 0.5.
		if (perc < 0.3f) {
			float lerpval = (perc)/0.3f;
			mColor2[0] = Util.lerp(mLowNight[0],greenPoint[0],lerpval);
			mColor2[1] = Util.lerp(mLowNight[1],greenPoint[1],lerpval);
			mColor2[2] = Util.lerp(mLowNight[2],greenPoint[2],lerpval);
		} else if (perc < 0.9f) {
			mColor2[0] = greenPoint[0];
			mColor2[1] = greenPoint[1];
			mColor2[2] = greenPoint[2];
		} else {
			float lerpval = (perc-0.9f)/0.100000024f;
			mColor2[0] = Util.lerp(greenPoint[0],mLowDay[0],lerpval);
			mColor2[1] = Util.lerp(greenPoint[1],mLowDay[1],lerpval);
			mColor2[2] = Util.lerp(greenPoint[2],mLowDay[2],lerpval);
		}
		
	}

	@Override
	public float[] getSecondColor() {
		return mColor2;
	}
    
    @Override
    public float[] getTexCoordsAtlasData() {
    	return null;
    }
	@Override
    protected FloatBuffer allocateBuffer(float[] textureArray) {
    	// Sky supplies no atlas coordinates, so a null array yields a null buffer without reaching
    	// super.
    	if (textureArray == null)
    		return null;
    	
    	return super.allocateBuffer(textureArray);
    } 
	
	@Override
	public boolean forceColorUpdate() {
		return mFlashing;
	}
	
	public void setFlashing(boolean flashing, float perc) {
		boolean lastFlashing = mFlashing;
		
		//Don't allow flashing past 9/10 of the way
		if (flashing && perc < 0.9f) {
			mFlashing = true;
			mFlashPerc = perc / 0.9f;
		} else {
			mFlashing = false;
		}
		
		if (mFlashing != lastFlashing )
			updateColors();
	}
}
