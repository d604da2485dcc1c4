/*
 * Animates either a firework rocket or one of its sparks. One built with a null parent is a
 * rocket: when active, resting and allowed at this time of day, it launches once more than 2000 ms
 * have passed since its last reset. It climbs while gravity drains its speed, and when the speed
 * turns negative it tosses every registered child and returns to the base. One built with a parent
 * registers as a spark, stays hidden until tossed, falls under half gravity and fades over the
 * parent's fade time. All instances share one static flicker table.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.ColorUtil;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.settings.MyPrefEnums;

import java.util.ArrayList;
import java.util.Random;

public class Firework extends TwoColorModel {
    private long mTossTime;
    private float mSpeedX = 0;
    private float mSpeedY;
    private float gravity;
    private float mSpeedYJump;
    private int mFlickerCount;
    private Firework mParent;
    private float baseY;
    private boolean isParent;
    ArrayList<Firework> children = new ArrayList<Firework>();
    private float mScaleX;
    private float mScaleY;
    private static int sFlickerNum = 20;
    private static float[] sFlickers = new float[sFlickerNum];
    private long mChildFadeTime = 1500;
    private int mShootInterval;
    private boolean mActive = true;
    private boolean mDayFireworks;

    static {
        // Alternates high (0.8 to 1.0) and low (0.1 to 0.9) multipliers, so stepping one entry per
        // frame makes the brightness jitter.
        boolean high = false;

        Random r = new Random();
        for (int i=0; i<sFlickerNum; i++) {
            if (high) {
                sFlickers[i] = r.nextFloat() * 0.2f + 0.8f;
            } else {
                sFlickers[i] = r.nextFloat() * 0.8f + 0.1f;
            }
            high = !high;
        }
    }

    public Firework(Scene scene, Firework parent) {
        super(scene, -1, -1);
        mScrolls = false;
        layer = Model.Layer.Hills;
        gravity = 0.3f;
        mSpeedYJump = 10f;
        mSpeedY = 0;
        mTextureResId = SpriteSheet.Sprite.starcircle;

        mParent = parent;
        isParent = mParent == null;
        if (!isParent) {
            mParent.registerFirework(this);
            setManualShow(false);
        }

        float spriteRatio = PaperlandModel.getSpriteRatio(mTextureResId);
        // The width is 3% or 4% of the scene height, e.g. 40 for a height of 1000, and the height
        // keeps the sprite's aspect ratio.
        mScaleX = scene.mSizeH * .01f * (3 + rand.nextInt(2));
        mScaleY = mScaleX / spriteRatio;
        sx = mScaleX;
        sy = mScaleY;

        mFlickerCount = rand.nextInt(sFlickerNum);
        mDayFireworks = mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_OBJ_FIREWORKS_DAY);
        refreshLightColor();
    }

    public void onSceneSizeChanged() {
        super.onSceneSizeChanged();
        baseY = mScene.hillsBottomY;
        setToBase();
    }

    @Override
    public void onUpdate(float elapsed) {
        super.onUpdate(elapsed);
        float change = elapsed * gravity;
        float alpha = 1f;
        if (isParent) {
            // A vertical speed of exactly zero marks a rocket resting at the base.
            if (mSpeedY == 0 && mActive && (!mTm.mDaytime || mDayFireworks)) {
                long sinceLast = (mScene.mCurrentTime - mTossTime);
                mShootInterval = 2000;
                if (sinceLast > mShootInterval) {
                    shoot();
                }
            }

            if (mSpeedY > 0) {
                mSpeedY -= gravity;
                y += mSpeedY * change;
                // Alpha fades as the speed drops below 5, e.g. a speed of 2.5 gives 0.5.
                alpha = Math.min(1, mSpeedY * 0.2f);
            } else if (mSpeedY < 0) {
                explode();
            }
        } else {
            if (getManualShown()) {
                x += mSpeedX * change;
                mSpeedY -= gravity*0.5f;
                y += mSpeedY * change;

                // The parent's toss time is set when it resets right after tossing, so e.g. 750 ms
                // into a 1500 ms fade gives alpha 0.5.
                alpha = 1-Math.min(1, (mScene.mCurrentTime - mParent.getTossTime()) / (float)mParent.mChildFadeTime);
            }
        }

        alpha *= sFlickers[mFlickerCount];
        mFlickerCount++;
        if (mFlickerCount >= sFlickerNum) mFlickerCount = 0;

        setAlpha(alpha);
    }

    public void shoot() {
        setManualShow(true);
        mSpeedY = mSpeedYJump * (rand.nextFloat()*0.75f + 1);

        refreshLightColor();
    }

    private long getTossTime() {
        return mTossTime;
    }

    public void explode() {
        for (Firework f : children) {
            f.toss();
        }
        setToBase();
    }

    public void setToBase() {
        // The launch x is random within a quarter of the scene size around 0, and the next fade
        // time is 500 to 2499 ms.
        x = mScene.mSize * 0.25f * (rand.nextFloat() - 0.5f);
        y = baseY;
        mSpeedY = 0;
        mTossTime = mScene.mCurrentTime;
        mChildFadeTime = rand.nextInt(2000) + 500;
        setManualShow(false);
    }

    private void refreshLightColor() {
        // Both colors share hue and saturation: c1 is dark (brightness 0.2 to 0.5) and c2 is
        // bright (0.6 to 0.9). Every child gets the same pair.
        float mh = rand.nextFloat();
        float ms = rand.nextFloat()*0.3f + 0.7f;
        int c1 = ColorUtil.HSBtoColor(mh, ms, rand.nextFloat()*0.3f + 0.2f);
        int c2 = ColorUtil.HSBtoColor(mh, ms, rand.nextFloat()*0.3f + 0.6f);

        setFireworkColors(c1, c2);
        for (Firework f : children) {
            f.setFireworkColors(c1, c2);
        }
    }

    public void setFireworkColors(int c1, int c2) {
        colorIntToFloatArray(c1, mColorDay);
        colorIntToFloatArray(c2, mColorNight);
    }

    public void toss() {
        x = mParent.x;
        y = mParent.y;
        // Horizontal speed is in [-2, 2) and upward speed is below mSpeedYJump.
        mSpeedX = (rand.nextFloat() - 0.5f) * 4;
        mSpeedY = mSpeedYJump * rand.nextFloat();

        setManualShow(true);
    }

    public void registerFirework(Firework f) {
        children.add(f);
    }

    public void setActive(boolean active) {
        mActive = active;
    }
}
