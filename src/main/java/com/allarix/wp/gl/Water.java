/*
 * Scrolling lake quad that takes its day and night colors from the lake preferences and
 * repositions itself on each scene resize. With dolphins enabled, two instances split the water at
 * dolphinY. The non-dolphin instance covers waterVisibleTopY down to dolphinY, and the dolphin
 * instance covers dolphinY down to waterBottomY. Without dolphins, a single instance spans
 * waterBottomY to waterVisibleTopY.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.settings.MyPrefEnums;

public class Water extends Sky {

	private boolean mDolphinWater = false;

	public Water(Scene scene, boolean isDolphinWater) {
		super(scene, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_LAKE, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_LAKE_NIGHT);
		mTextureScale = 10f;
		mTextureScroll = true;
		mDolphinWater = isDolphinWater;
	}

	
	@Override
	public void onSceneSizeChanged() {
		super.onSceneSizeChanged();
		if (mParams.objDolphins) {
			if (!mDolphinWater) {
				sy = mScene.waterVisibleTopY - mScene.dolphinY;
				y = mScene.waterVisibleTopY - sy * .5f;
				// The span is negated only after y has been centered with its positive value.
				sy *= -1;
			} else {
				sy = mScene.dolphinY - mScene.waterBottomY;
				y = mScene.dolphinY - sy * .5f;
			}
		} else {
			sy = mScene.waterVisibleTopY - mScene.waterBottomY;
			y = mScene.waterBottomY + sy * .5f;
		}
		
		// Reacquired after the placement change so the crinkle data matches the new extents.
		reaquireCrinkleData();
	}

	public void setDolphinWater() {
		mDolphinWater = true;
	}

	@Override
	public void onUpdate(float elapsedSec) {
		// Speeds time up with parallax: a parallax of 2 runs the base update 1.2 times as fast.
		super.onUpdate(elapsedSec * (1 + layer.parallax * .1f));
	}
	
	@Override
	protected void getMidColor(float scaler) {
		// override the color computation to take it to the reverse extreme
		for (int i = 0; i < 3; ++i) {
			// Fills only the RGB of mColor2 from the low night/day blend, leaving its alpha
			// untouched.
			mColor2[i] = Util.lerp(mLowNight[i], mLowDay[i], scaler);
		}
	}
}
