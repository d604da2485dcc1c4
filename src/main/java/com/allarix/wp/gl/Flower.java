/*
 * Places a lighted flower sprite on the hills layer. The constructor picks a random sprite, x
 * position, mirroring and a pair of light colors from the color manager, and both light colors are
 * weighted fully. Height and vertical position both come from heightRand, so a larger value gives
 * a taller flower placed lower in the hills band.
 */
package com.allarix.wp.gl;

import com.allarix.wp.color.ColorManager;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.shader.ShaderManager;

public class Flower extends TwoColorModel {
    private float mHeightRand;
    private ColorManager.ColorObj mLightColorGreen;
    private ColorManager.ColorObj mLightColorBlue;

    SpriteSheet.Sprite[] sprites = new SpriteSheet.Sprite[] {
            SpriteSheet.Sprite.flower1,
            SpriteSheet.Sprite.flower2,
    };

    public Flower(Scene scene, float heightRand) {
        super(scene, -1, 0xff808080);
        mShaderType = ShaderManager.PaperlandShaderType.Lighted;
        mTextureResId = sprites[scene.rand.nextInt(sprites.length)];
        mScrolls = true;
        layer = Model.Layer.Hills;
        // x is uniform in [-size, size).
        x = mScene.mSize*2*rand.nextFloat() - mScene.mSize;
        // On the left half, about 90% of flowers get the dark set as the first light color and the
        // light set as the second, and 10% get them swapped. The right half always uses the second
        // flower sets.
        if (x < 0) {
            if (mScene.rand.nextFloat() < 0.1) {
                mLightColorGreen = mScene.getColorManager().getFromSet(ColorManager.ColorSet.FlowerLight);
                mLightColorBlue = mScene.getColorManager().getFromSet(ColorManager.ColorSet.FlowerDark);
            } else {
                mLightColorGreen = mScene.getColorManager().getFromSet(ColorManager.ColorSet.FlowerDark);
                mLightColorBlue = mScene.getColorManager().getFromSet(ColorManager.ColorSet.FlowerLight);
            }
        } else {
            mLightColorGreen = mScene.getColorManager().getFromSet(ColorManager.ColorSet.FlowerDark2);
            mLightColorBlue = mScene.getColorManager().getFromSet(ColorManager.ColorSet.FlowerLight2);
        }

        mHeightRand = heightRand;
        // The height runs from 1% of the scene height at heightRand 0 to 2% at 1; e.g. 0.5 gives
        // 0.02 * 0.75 = 1.5%.
        sy = mScene.mSizeH * 0.02f * (0.5f + mHeightRand*0.5f);
        sx = PaperlandModel.getSpriteRatio(mTextureResId) * sy;

        // A negative width mirrors the sprite, half the time.
        if (mScene.rand.nextBoolean()) sx *= -1;
    }

    @Override
    public void onSceneSizeChanged() {
        super.onSceneSizeChanged();
        y = -mScene.mHalfHeight + (1-mHeightRand)*mScene.hillsVisibleBottomHeight;
    }

    @Override
    protected void updateColors(float elapsed) {
        // Light colors come straight from the color manager sets.
    }

    @Override
    public float[] getLightColor() {
        // Returns the color object's finalColor array itself, so the renderer reads its current
        // contents on each call.
        return mLightColorGreen.finalColor;
    }

    @Override
    public float[] getLightColor2() {
        return mLightColorBlue.finalColor;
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
