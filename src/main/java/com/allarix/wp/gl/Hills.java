/*
 * Draws a hill band whose height profile is a sine wave, sized to the scene's hill height. Two
 * Hills linked through setOtherHill leapfrog: a hill that resets on the left is placed one scene
 * size plus the edge past the other.
 */
package com.allarix.wp.gl;

import com.allarix.wp.settings.MyPrefEnums;

public class Hills extends SegmentedPlane {
    private Hills mOtherHill;
    double amp = 0;

    public Hills(Scene scene, int maxSegmentCount, float amplitudeScaler) {
        super(scene, maxSegmentCount, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_HILLS,
                MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_HILLS_NIGHT);
        amp = amplitudeScaler * 0.5f;
    }

    public void setOtherHill(Hills otherHill) {
        mOtherHill = otherHill;
    }

    @Override
    protected float getHeightData(float x) {
        // The height stays in [1 - 2amp, 1] with two periods per unit of x; e.g. amplitudeScaler
        // 0.4 gives amp 0.2 and a range of 0.6 to 1.
        return (float)(1-amp + amp * Math.sin(x*(2*Math.PI * 2f)));
    }

    @Override
    public void onSceneSizeChanged() {
        sy = mScene.hillsTopHeight;
        y = -mScene.mHalfHeight + sy*0.5f;
        y = (float) (y - mScene.mSizeH*0.001);
        refreshMaxWidth();
        sx *= 1.001f;

        super.onSceneSizeChanged();
    }

    @Override
    protected void onLeftSideReset(float edge) {
        x = mOtherHill.x + mScene.mSize + edge;
    }
}
