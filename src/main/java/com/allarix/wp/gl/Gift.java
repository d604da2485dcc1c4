/*
 * Animates one gift that a Santa throws. The constructor registers it with the Santa and hides it.
 * toss places it at the Santa's gift point with a random size, speed, spin and two random light
 * colors. Each update then applies gravity and rotation until the gift falls to the hills bottom,
 * where it is hidden and its speed zeroed. While idle, it follows the Santa's gift x.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.wp.lib.gl.ColorUtil;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.shader.ShaderManager;

public class Gift extends TwoColorModel {
    private float gravity;
    private float mSpeedX = 0;
    private float mSpeedY;
    private float mSpeedYJump;
    private float baseY;
    private float mScaleX;
    private float mScaleY;
    private Santa mSanta;
    private int mAngle;
    private float mAngleInc = 10;
    float[] mLightColor = new float[] {0f, 0f, 1f, 1f};
    float[] mLightColor2 = new float[] {1f, 0f, 1f, 1f};

    @Override
    public void colorIntToFloatArray(int c, float[] out) {
        out[0] = Color.red(c) / 255f;
        out[1] = Color.green(c) / 255f;
        out[2] = Color.blue(c) / 255f;
        out[3] = Color.alpha(c) / 255f;
    }

    public Gift(Scene scene, Santa santa) {
        super(scene, -1, Color.GRAY);
        mShaderType = ShaderManager.PaperlandShaderType.Lighted;
        mScrolls = true;
        layer = Model.Layer.Clouds;
        gravity = 0.3f;
        mSpeedYJump = 5.5f;
        mSpeedY = 0;
        mTextureResId = SpriteSheet.Sprite.gift1;

        mSanta = santa;
        mSanta.registerGifts(this);

        float spriteRatio = PaperlandModel.getSpriteRatio(mTextureResId);
        mScaleX = scene.mSizeH * 0.05f;
        mScaleY = mScaleX / spriteRatio;

        setManualShow(false);
    }

    @Override
    public void onSceneSizeChanged() {
        super.onSceneSizeChanged();
        baseY = mScene.hillsBottomY;
        // Only an idle gift is re-anchored on resize, so a gift in flight keeps its path.
        if (mSpeedY == 0) {
            x = mSanta.getGiftX();
            y = mScene.santaY;
        }
    }

    @Override
    public void onUpdate(float elapsed) {
        super.onUpdate(elapsed);
        float change = elapsed * gravity;
        if (mSpeedY != 0) {

            x += mSpeedX * change;
            mSpeedY -= gravity;
            y += mSpeedY * change;
            mAngle += mAngleInc;
            setAngle(mAngle);
        } else {

            x = mSanta.getGiftX();
        }

        // On reaching the base y, the gift jumps back to the Santa's y, stops and stays hidden
        // until the next toss.
        if (y <= baseY) {
            y = mSanta.y;
            mSpeedY = 0;
            setManualShow(false);
        }
    }

    @Override
    public void preDraw() {
        super.preDraw();
        // Rotates about z by the angle accumulated in onUpdate, after the parent's preDraw has
        // run.
        Util.rotateM(mScene.mModelMatrix, 0, getAngle(), 0, 0, 1);
    }

    public void toss() {
        x = mSanta.getGiftX();
        y = mSanta.y;
        // The size varies from 70% to 130% of the base scale, and upward speed from 5.5 to 8.25.
        // The spin of 5 to 15 per frame is added to an int angle, so the fraction is dropped each
        // frame.
        sx = mScaleX * (.7f + rand.nextFloat()*0.6f);
        sy = mScaleY * (.7f + rand.nextFloat()*0.6f);
        mSpeedX = (rand.nextFloat() - 0.5f) * 4;
        mSpeedY = mSpeedYJump * (1 + rand.nextFloat()*0.5f);
        mAngleInc = rand.nextFloat() * 10 + 5;

        float c1h = rand.nextFloat();
        float c2a = rand.nextFloat();
        // c1 gets brightness 0.2 to 0.9 and c2 the complement: e.g. c1a 0.8 gives c2 a brightness
        // of 0.2, so one color is dark when the other is bright.
        float c1a = c2a * 0.7f + 0.2f;
        int c1 = ColorUtil.HSBtoColor(c1h, 1f, c1a);
        int c2 = ColorUtil.HSBtoColor(rand.nextFloat(), 1f, 1f-c1a);

        colorIntToFloatArray(c1, mLightColor);
        colorIntToFloatArray(c2, mLightColor2);
        setManualShow(true);
    }

    @Override
    public float[] getLightColor() {
        return mLightColor;
    }

    @Override
    public float[] getLightColor2() {
        return mLightColor2;
    }

    @Override
    public float getLightPercColor() {
        return 1f;
    }

    @Override
    public float getLightPercColor2() {
        return 1f;
    }
}
