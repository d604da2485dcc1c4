/*
 * A falling rain drop or snowflake. The constructor fetches textures for both sprites once, so
 * setIsSnow can switch between them, and it resizes the drop and sets its speed and peak alpha.
 * onSceneSizeChanged picks a random fall band, from the cloud base down to a random floor, and a
 * random start inside it. onUpdate moves the drop down and wraps it to the top at a new x when it
 * passes the floor. It also fades alpha near both ends of the band.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.wp.lib.gl.TextureManagerBase;

import java.nio.FloatBuffer;

public class RainDrop extends TwoColorModel
{
    private static final float FADE_RANGE = 0.1f;

    protected FloatBuffer mTexCoordsAtlas2;
    private int mAnimIndex;
    private float mSpeedScaler;
    SpriteSheet.Sprite[] sprites = new SpriteSheet.Sprite[]{SpriteSheet.Sprite.rain2, SpriteSheet.Sprite.snowflake};
    /**
     * Indices match sprites: 0 is rain and 1 is snow, the same value setIsSnow stores in
     * mAnimIndex.
     */
    TextureManagerBase.Texture[] fbs = new TextureManagerBase.Texture[2];
    float mMaxDropHeight;
    float mMinDropHeight;
    float maxAlpha = 1f;
    private float mSpeedY;

    public RainDrop(Scene scene, float sizePerc, boolean isSnow)
    {
        super(scene, Color.WHITE, Color.LTGRAY);
        // sizePerc scales both the size and the fall speed, so smaller drops fall slower.
        mSpeedScaler = sizePerc;
        for(int i = 0; i < sprites.length; i++)
        {
            fbs[i] = scene.getTextureManager().getTexture(sprites[i], mShaderType);
        }
        setIsSnow(isSnow);
    }

    public void setIsSnow(boolean isSnow)
    {
        mAnimIndex = isSnow ? 1 : 0;
        mTexture = fbs[mAnimIndex];
        mTextureResId = sprites[mAnimIndex];
        // Height-over-width ratio, so sy = sx * ratio keeps the sprite's proportions.
        float ratio = (float) mTextureResId.height / (float) mTextureResId.width;
        float size = mScene.mSizeH * 0.03f;
        sx = size * mSpeedScaler;
        sy = size * ratio * mSpeedScaler;
        // At the same sizePerc, rain falls three times as fast as snow.
        mSpeedY = (isSnow ? 1f : 3f) * mSpeedScaler;
        maxAlpha = isSnow ? 1f : 0.6f;
        setAlpha(maxAlpha);
    }

    @Override
    public void onSceneSizeChanged()
    {
        super.onSceneSizeChanged();
        mMaxDropHeight = mScene.baseCloudY;
        // The floor is a random point up to treeRange above -mHalfHeight, so drops stop at
        // different heights.
        mMinDropHeight = -mScene.mHalfHeight + rand.nextFloat() * mScene.treeRange;
        resetX();
        // A random starting y spreads the drops through the band instead of starting them all at
        // the top.
        y = mMinDropHeight + (mMaxDropHeight - mMinDropHeight) * rand.nextFloat();
    }

    private void resetX()
    {
        // Uniform across mWidth, shifted left by mHalfWidth.
        x = rand.nextFloat() * mScene.mWidth - mScene.mHalfWidth;
    }

    @Override
    public void onUpdate(float dt)
    {
        super.onUpdate(dt);
        y -= mSpeedY * dt;
        if(y < mMinDropHeight)
        {
            y = mMaxDropHeight;
            resetX();
        }
        // 0 at the floor and 1 at the cloud base.
        float height = (y - mMinDropHeight) / (mMaxDropHeight - mMinDropHeight);
        float alpha = maxAlpha;
        // With FADE_RANGE 0.1 and rain's maxAlpha 0.6: height 0.05 gives alpha 0.3, height 0.97
        // gives top 0.03 and alpha 0.18, and anything from 0.1 to 0.9 keeps 0.6.
        if(height < FADE_RANGE)
        {
            alpha = maxAlpha * height / FADE_RANGE;
        }
        else
        {
            float top = 1f - height;
            if(top < FADE_RANGE)
            {
                alpha = maxAlpha * top / FADE_RANGE;
            }
        }
        setAlpha(alpha);
    }
}
