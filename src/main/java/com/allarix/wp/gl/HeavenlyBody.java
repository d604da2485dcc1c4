/*
 * Moves a sky body at a fixed x left of centre, with its height following the time of day. Each
 * update maps the time-of-day scaler onto the body height range the scene gives on resize.
 */
package com.allarix.wp.gl;

public class HeavenlyBody extends TwoColorModel {
    protected boolean mInvertTime = false;

    public float mMinHeight = 0f;
    public float mMaxHeight = 1f;
    public float mHeightRange = 1f;

    public HeavenlyBody(Scene scene, int scrollBehavior) {
        super(scene, scrollBehavior);
    }

    public void setHeights(float min, float max) {
        mMinHeight = min;
        mMaxHeight = max;
        mHeightRange = max - min;
    }

    @Override
    public void onSceneSizeChanged() {
        super.onSceneSizeChanged();
        x = -mScene.mHalfWidth * 0.5f;
        setHeights(mScene.minBodyHeight, mScene.maxBodyHeight);
    }

    @Override
    public void onUpdate(float elapsed) {
        super.onUpdate(elapsed);

        // E.g. with heights from 0.2 to 1.0 and a scaler of 0.5, y = 0.5 * 0.8 + 0.2 = 0.6.
        y = getTimeOfDayScaler() * mHeightRange + mMinHeight;
    }
}
