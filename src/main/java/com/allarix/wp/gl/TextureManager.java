/*
 * Looks up atlas textures by Sprite, passing the same arguments as TexturedQuad.grabTexture, and
 * names noprem1 as the special texture.
 */
package com.allarix.wp.gl;

import android.content.Context;

import com.allarix.paperlandlib.R;
import com.allarix.wp.lib.gl.TextureManagerBase;
import com.allarix.wp.shader.ShaderManagerBase;

public class TextureManager extends TextureManagerBase {

	public TextureManager(Context context) {
		super(context);
	}
	
	@Override
	protected int getSpecialTexture() {
		return R.drawable.noprem1;
	}

	public TextureManagerBase.Texture getTexture(SpriteSheet.Sprite sprite, ShaderManagerBase.ShaderType shaderType) {
		return getTexture(sprite.ordinal(), sprite.res, sprite.x, sprite.y, sprite.width, sprite.height, shaderType);
	}
}
