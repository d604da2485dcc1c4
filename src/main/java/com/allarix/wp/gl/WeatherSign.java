/*
 * Scrolling sign on the Hills layer that blends fixed day and night colors and switches between a
 * normal and an error sprite. Both textures are fetched once in the constructor, so setError only
 * swaps which one is drawn. On resize the sign is placed just above roadTopY.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.TextureManagerBase;

import java.nio.FloatBuffer;

public class WeatherSign extends TwoColorModel {

	SpriteSheet.Sprite[] sprites;
	TextureManagerBase.Texture[] fbs;
	protected FloatBuffer mTexCoordsAtlas2;

	private int mAnimIndex; // 0 = weathersign, 1 = weathersignerror

	public WeatherSign(Scene scene) {
		// TODO: why is the colors not coming from prefs?
		super(scene, -1, 0xFF444444);

		sprites = new SpriteSheet.Sprite[] {
				SpriteSheet.Sprite.weathersign,
				SpriteSheet.Sprite.weathersignerror
		};
		// One texture slot per sprite, with indices matching sprites so mAnimIndex selects both.
		fbs = new TextureManagerBase.Texture[sprites.length];
		mAnimIndex = 0;

		mTextureResId = sprites[0];
		y = 0;

		// The ratio comes from the first sprite only and is applied to both textures.
		float ratio = PaperlandModel.getSpriteRatio(mTextureResId);
		sx = scene.mSizeH * .15f;
		sy = sx / ratio;
		
		for (int i = 0; i < sprites.length; ++i) {
			fbs[i] = scene.getTextureManager().getTexture(sprites[i], mShaderType);
		}

		mScrolls = true;
		layer = Model.Layer.Hills;
	}

	@Override
	public void onSceneSizeChanged() {
		super.onSceneSizeChanged();

		// Offset by half of sy plus a 0.1% margin of mSizeH above roadTopY.
		y = mScene.roadTopY + sy * .5f + mScene.mSizeH * .001f;
	}
	
	public void setError(boolean error) {
		mAnimIndex = error ? 1 : 0;
		// Index 1 is the error sprite. Because the texture was preloaded, no loading happens here.
		super.mTexture =  fbs[mAnimIndex];
	}

	@Override
	protected void onLeftSideReset(float xDelta) {
		super.onLeftSideReset(xDelta);
		// Pushes the sign an extra 5% of mSize further along after the base reset.
		x += mScene.mSize * .05;
	}
}
