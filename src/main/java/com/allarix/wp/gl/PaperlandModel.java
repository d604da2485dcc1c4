/*
 * Base class for the scene's sprite models. It adds a SpriteSheet sprite, buffers of atlas and
 * crinkle texture coordinates, horizontal scrolling with a wrap hook, the blend mode chosen by
 * texture, a batch key built once, and default colors for the lit shader. Subclasses supply the
 * crinkle coordinates.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.paperlandlib.R;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.SceneBase;
import com.allarix.wp.settings.MyParams;
import com.allarix.wp.shader.BatchId;
import com.allarix.wp.shader.LightedShader;
import com.allarix.wp.shader.ShaderId;
import com.allarix.wp.shader.ShaderManager;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class PaperlandModel extends Model implements LightedShader.ShaderGetLightColor {

    /**
     * Defaults to rect. setSprite also passes the resource to the base Model, and getTextureResId
     * falls back to this field.
     */
    public SpriteSheet.Sprite mTextureResId = SpriteSheet.Sprite.rect;

    MyParams mParams = null;
    Scene mScene = null;

    protected FloatBuffer mTexCoordsAtlas;
    protected float[] mAtlasCoords;

    protected FloatBuffer mTexCoordsCrinkle;

    BatchId mBatchId = null;

    public PaperlandModel(SceneBase scene) {
        super(scene);
        // The scene must be a Scene and its params a MyParams, or these casts throw
        // ClassCastException.
        mScene = (Scene) mSceneObj;
        mParams = (MyParams) mParamsObj;
        mShaderType = ShaderManager.PaperlandShaderType.Default;
    }

    public SpriteSheet.Sprite getSprite() {
        return mTextureResId;
    }

    public void setSprite(SpriteSheet.Sprite resId) {
        mTextureResId = resId;
        setTextureResId(resId.res);
    }

    @Override
    protected void onPostInitialize() {
        super.onPostInitialize();

        // data related to texture, not size or pos, thus not needing re-allocating
        // data needs to be re-aquired if position changes though (scroll)
        genTexCoordsAtlasData();
        // The atlas data is generated before the buffer is allocated from it.
        mTexCoordsAtlas = allocateBuffer(getTexCoordsAtlasData());

        reaquireCrinkleData();
    }

    /**
     * Subclasses can call this to rebuild the crinkle buffer after their coordinates change.
     */
    protected void reaquireCrinkleData() {
        genTexCoordsCrinkleData();
        mTexCoordsCrinkle = allocateBuffer(getTexCoordsCrinkleData());
    }

    @Override
    public void onUpdate(float delta) {
        if (mScrolls) {
            // Example: delta 0.5 with scrollSpeed 2 moves x by -1. Once x drops below -mSize,
            // onLeftSideReset gets that negative distance.
            float distance = -delta * mParams.scrollSpeed;
            x += distance;

            if (x < -mScene.mSize) {
                onLeftSideReset(distance);
            }
        }
    }

    @Override
    protected void getBlendModeFromTexture() {
        // Only the noprem1 texture uses GL_SRC_ALPHA as the source factor; every other texture
        // uses GL_ONE.
        if (mTextureResId.res == R.drawable.noprem1) {
            mBlendModeSrc = GL10.GL_SRC_ALPHA;
        } else {
            mBlendModeSrc = GL10.GL_ONE;
        }
    }

    public abstract float[] getTexCoordsCrinkleData();

    public static float getSpriteRatio(SpriteSheet.Sprite sprite) {
        // Casts before dividing to avoid integer division; a 200x100 sprite gives 2.0.
        return ((float) sprite.width) / sprite.height;
    }

    /**
     * Scales each channel from 0 to 255 into 0 to 1 in RGBA order, so 128 becomes about 0.502. The
     * array needs at least 4 slots.
     */
    public void colorIntToFloatArray(int color, float[] colorFloats) {
        colorFloats[0] = Color.red(color) / 255.0f;
        colorFloats[1] = Color.green(color) / 255.0f;
        colorFloats[2] = Color.blue(color) / 255.0f;
        colorFloats[3] = Color.alpha(color) / 255.0f;
    }

    @Override
    public FloatBuffer getTexCoordsAtlas() {
        return mTexCoordsAtlas;
    }

    public FloatBuffer getTexCoordsCrinkle() {
        return mTexCoordsCrinkle;
    }

    @Override
    public int getTextureResId() {
        int resId = super.getTextureResId();
        // A non-zero id from the base class wins; the sprite's resource is used only when the base
        // returns 0.
        if (resId == 0 && mTextureResId != null) {
            resId = mTextureResId.res;
        }
        return resId;
    }

    @Override
    public BatchId getBatchId() {
        // Built once and cached, so later changes to the sprite or shader type do not reach the
        // batch key.
        if (mBatchId == null) {
            mBatchId = new BatchId();
            mBatchId.shaderType = mShaderType;
            mBatchId.textureResId = mTextureResId != null ? mTextureResId.res : 0;

            // The shader type's ordinal serves as the shader id, or 0 when none is set.
            int shaderInt = mShaderType != null ? ((ShaderManager.PaperlandShaderType) mShaderType).ordinal() : 0;
            mBatchId.shaderId = new ShaderId(shaderInt);
        }
        return mBatchId;
    }

    // default impl
    @Override
    public float[] getLightColor() {
        return getCurrentColor();
    }

    // default impl
    @Override
    public float[] getLightColor2() {
        return getCurrentColor();
    }

    @Override
    public float getLightPercColor() {
        // Zero for both percentages unless a subclass overrides them.
        return 0;
    }

    @Override
    public float getLightPercColor2() {
        return 0;
    }

    protected void genTexCoordsCrinkleData() {
        // override me
    }
}
