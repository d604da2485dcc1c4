/*
 * Unit plane that fetches its sprite's texture lazily from the scene's texture manager and maps
 * the whole 0..1 texture square onto two triangles.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.wp.lib.gl.SceneBase;
import com.allarix.wp.lib.gl.TextureManagerBase;

class TexturedQuad extends Plane {
	
	private static final float PLANE_SIZE = 1.0f;
	
	protected float[] mCrinkleCoords;
	
	TextureManagerBase.Texture mTexture = null;

	private int mStaticColor;
	
	public TexturedQuad(SceneBase scene) {
		super(scene, PLANE_SIZE);
		setColor(0xFFFF00FF);
	}
	
	public TexturedQuad(SceneBase scene, int color) {
		super(scene, PLANE_SIZE);
		setColor(color);
	}
	
	private void setColor(int color) {
		mStaticColor = color;
		// Alpha comes from the color's top byte, so 0xFF gives 1.0 and the default magenta is
		// opaque.
		setAlpha(Color.alpha(color)/255f);
	}
	@Override
	public int getMyColor() {
		return mStaticColor;
	}
	
	@Override
	public float[] getTexCoordsAtlasData() {
		grabTexture();
		return mTexture.texCoords;
	}
	
	protected void grabTexture() {
		grabTexture(false);
	}
	
	protected void grabTexture(boolean force) {
		// Fetches the texture once and reuses it. force re-fetches it using the current getSprite
		// and mShaderType.
		if (mTexture == null || force) {
			SpriteSheet.Sprite ds = getSprite();
			mTexture = mScene.getTextureManager().getTexture(ds.ordinal(), ds.res, ds.x, ds.y, ds.width, ds.height, mShaderType);
		}
	}
	
	@Override
	public int getTextureHandle() {
		grabTexture();
    	return mTexture.textureHandle;
    }
	
	@Override
	public int getBlendModeSrc() {
		grabTexture();
    	return mTexture.blendModeSrc;
	}
	
	@Override
    public float[] getTexCoordsCrinkleData() {
        return mCrinkleCoords;
    }
	
	@Override
	protected void genTexCoordsCrinkleData() {
		//Two triangles covering the full unit texture square:
        mCrinkleCoords = new float[]{ 
            0f,  0f,
            0f,  1f,
            1f,  0f,
            
            0f,  1f,
            1f,  1f,
            1f,  0f,
        };
        
	}
	
}
