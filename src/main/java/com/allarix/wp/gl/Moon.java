/*
 * Draws the moon sprite. It picks between two artwork sets by objMoonHw and, when the moon-phases
 * preference is on, swaps the sprite and rotation to match today's phase. Waning phases reuse the
 * waxing sprites turned 180 degrees on top of the base angle. A negative latitude mirrors the
 * sprite horizontally. The constructor sets the base angle, computes the phase, loads the texture
 * and then applies the location, in that order.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.settings.MyPrefEnums;
import com.allarix.wp.weather.Loc;
import com.raingod.mooncalc.MoonCalculation;

import java.util.Calendar;

public class Moon extends HeavenlyBody {

    /**
     * Declaration order matters: the ordinals 0 to 7 are the indexes matched against the value
     * from MoonCalculation.moonPhase.
     */
    enum MoonPhase {
        New(SpriteSheet.Sprite.moonnew, 0),
        WaxingCrescent(SpriteSheet.Sprite.mooncres, 0),
        FirstQuarter(SpriteSheet.Sprite.moonhalf, 0),
        WaxingGibbous(SpriteSheet.Sprite.moongib, 0),
        Full(SpriteSheet.Sprite.moonfull, 0),
        WaningGibbous(SpriteSheet.Sprite.moongib, 180),
        ThirdQuarter(SpriteSheet.Sprite.moonhalf, 180),
        WaningCrescent(SpriteSheet.Sprite.mooncres, 180);

        public SpriteSheet.Sprite sprite;
        public float angle;

        MoonPhase(SpriteSheet.Sprite sprite, float angle) {
            this.sprite = sprite;
            this.angle = angle;
        }
    }

    /**
     * Out-of-range values are clamped into the enum range in refreshMoon.
     */
    int mPhaseIndex = 1;

    private boolean mPhases;
    private float mXFlipScale;
    private float mBaseAngle = 0;

    public Moon(Scene scene, int prefDatumId) {
        super(scene, prefDatumId);
        mPhases = mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_MOON_PHASES);

        if (!mParams.objMoonHw) {
            mTextureResId = SpriteSheet.Sprite.moon;
            // Phase angles are added to this, so for the standard art WaningGibbous ends at 150
            // degrees.
            mBaseAngle = -30;
        } else {
            mTextureResId = SpriteSheet.Sprite.moonhw;
        }

        setAngle(mBaseAngle);
        mInvertTime = true;
        updatePhase();
        refreshMoon();
        updateLocation(mScene.mLocManager.getLoc());
    }

    private void refreshMoon() {

        if (mPhases) {
            MoonPhase[] phases = MoonPhase.values();

            // Clamps both ends, so a bad index shows the nearest phase instead of throwing.
            if (mPhaseIndex < 0) {
                mPhaseIndex = 0;
            }

            if (mPhaseIndex >= phases.length) {
                mPhaseIndex = phases.length - 1;
            }

            MoonPhase phase = phases[mPhaseIndex];

            mTextureResId = phase.sprite;
            setAngle(mBaseAngle + phase.angle);
        }

        // force before setting atlas coords (getWidth/Height come from texture)
        grabTexture(true);

        // Uses the handle of the texture just grabbed, so the batch matches the new sprite.
        setBatchTextureHandle(mTexture.textureHandle);

    }

    @Override
    public void onSceneSizeChanged() {
        super.onSceneSizeChanged();
        // Places the moon at a quarter of the scene width.
        x = mScene.mHalfWidth * .5f;
    }

    @Override
    public void preDraw() {
        super.preDraw();
        // Rotates about the z axis after the base pre-draw transform is set up.
        Util.rotateM(mScene.mModelMatrix, 0, getAngle(),0.0f, 0.0f, 1.0f);
    }

    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
    }

    public void updatePhase() {

        if (mPhases) {

            MoonCalculation moonCalcs = new MoonCalculation();

            // Uses the current date in the default time zone. Calendar.MONTH is zero-based and is
            // passed on unchanged.
            Calendar now = Calendar.getInstance();

            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DAY_OF_MONTH);

            int phase = moonCalcs.moonPhase(year, month, day);

            // The texture is reloaded only when the phase actually changes.
            if (phase != mPhaseIndex) {
                mPhaseIndex = phase;
                refreshMoon();
            }
        }
    }

    public void updateLocation(Loc loc) {
        // Latitude 0 or above gives 1; a southern latitude gives -1, which mirrors the sprite.
        mXFlipScale = loc.getLat() >= 0 ? 1 : -1;
        onLocationRefresh();
    }

    private void onLocationRefresh() {
        // Taking the absolute value first makes repeated calls set the sign rather than toggle it.
        sx = Math.abs(sx) * mXFlipScale;
    }

    @Override
    public boolean needsUniqueBatch() {
        return true;
    }
}
