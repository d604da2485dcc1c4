/*
 * Draws a headlight glow attached to a Car. It registers itself with the car, sizes and offsets
 * itself from the car's size and direction in refreshSize, and follows the car on each update. Its
 * alpha is the larger of the elapsed value last passed to updateColors and a weather flag that is
 * 1 whenever the dreary amount is nonzero.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Model;

public class Headlights extends TwoColorModel {
    private float mTimeScaler;
    private float mDrearyAmount;
    private Car mCar;
    public float mOffY;
    public float mOffX = 0;
    public float mYRotateOff;

    public Headlights(Scene scene, Car car, Model.Layer layer, TimeManager timeManager) {
        super(scene, -551);
        mCar = car;
        mShaderType = mCar.mShaderType;
        mTextureResId = SpriteSheet.Sprite.headlights;
        mScrolls = true;
        this.layer = layer;
        z = layer.getDepth();

        mTm = timeManager;

        mCar.setHeadLights(this);

        // Puts the glow on the car at once, before the first frame update.
        doUpdate(0);
    }

    public void refreshSize() {
        sx = mCar.sy * 0.3f;
        sy = sx * mTextureResId.height / mTextureResId.width;
        // Both the x offset and the width's sign take -mDir, so the glow is placed and mirrored on
        // the side opposite mDir's sign.
        mOffX = (Math.abs(mCar.sx) * 1f * mCar.mHeadlightScalerX + sx * 0.25f) * -mCar.mDir;
        mOffY = -mCar.sy * 0.05f;
        mYRotateOff = mCar.sy * 0.02f;
        if (mCar.mDir > 0) mYRotateOff *= -1;
        sx *= -mCar.mDir;
    }

    @Override
    public void doUpdate(float elapsed) {
        super.doUpdate(elapsed);
        x = mCar.x + mOffX;
        y = mCar.y + mOffY + ((mCar.getAngle() > 0) ? mYRotateOff : -mYRotateOff);
    }

    @Override
    protected void updateColors(float elapsed) {
        super.updateColors(elapsed);
        mTimeScaler = elapsed;
        refreshVisibility();
    }

    @Override
    public void setWeatherColors(float dreary, float snow) {
        mDrearyAmount = dreary != 0 ? 1f : 0;
        refreshVisibility();
    }

    public void refreshVisibility() {
        setAlpha(Math.max(mDrearyAmount, mTimeScaler));
    }


}
