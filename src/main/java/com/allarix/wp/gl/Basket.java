/*
 * A basket sprite hangs in the tree band at a height picked by range type and a fraction along
 * that band. It is lifted by 40% of its own height. Its size is interpolated from sizeRatio and it
 * is randomly mirrored. Its two light colors are two entries of the egg color set chosen from one
 * random index. The fill color is copied from the basket color object on every update.
 */
package com.allarix.wp.gl;

import android.graphics.Color;

import com.allarix.wp.color.ColorManager;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.shader.ShaderManager;

public class Basket extends TwoColorModel
{
	public float mTrunkHeight;
	private float mPerc;
	private Scene.RangeType mTreeRange;
	private float mOffY;

	SpriteSheet.Sprite mSprites[] = new SpriteSheet.Sprite[] { SpriteSheet.Sprite.basket1, SpriteSheet.Sprite.basket2 };
	
	/**
	 * Field initializers run after super(...) returns, so this relies on the superclass
	 * constructor having set mScene.
	 */
	private ColorManager.ColorObj mLightColorRed = mScene.getColorManager().getFromSet(ColorManager.ColorSet.Basket);

	private ColorManager.ColorObj mLightColorGreen;
	private ColorManager.ColorObj mLightColorBlue;
	
	public Basket(Scene scene, float trunkHeight, float perc, Scene.RangeType treeRange, float sizeRatio)
	{
		super(scene, Color.WHITE, 0xFF808080);
		
		// The second light color is requested from the same set while excluding this index, so the
		// basket's two light colors are drawn as different entries.
		int colorIdx = mScene.getColorManager().getRandomIndex(ColorManager.ColorSet.Egg);
		
		mLightColorGreen = mScene.getColorManager().getFromSet(ColorManager.ColorSet.Egg, colorIdx);
		mLightColorBlue = mScene.getColorManager().getFromSetNot(ColorManager.ColorSet.Egg, colorIdx);
		
		mShaderType = ShaderManager.PaperlandShaderType.Lighted;
		
		mTextureResId = mSprites[rand.nextInt(mSprites.length)];
		
		float r = PaperlandModel.getSpriteRatio(mTextureResId);
		
		// Height runs from 2.5% to 5% of mSizeH; for example, sizeRatio 0.5 gives 3.75%.
		sy = Util.lerp(mScene.mSizeH * 0.025f, mScene.mSizeH * 0.05f, sizeRatio);
		sx = r * sy;
		
		// A random sign on sx flips the sprite horizontally for half of the baskets.
		sx *= rand.nextBoolean() ? 1.0f : -1.0f;
		
		mTrunkHeight = trunkHeight;
		mPerc = perc;
		mTreeRange = treeRange;
		mOffY = sy * 0.4f;
		
		mScrolls = true;
		layer = Model.Layer.Hills;
	}
	
	public float max()
	{
		return 0.048f;
	}
	
	@Override
	public void onSceneSizeChanged()
	{
		super.onSceneSizeChanged();
		
		// The band's top (or bottom) line minus perc times the band's span; a range type not
		// listed here leaves y as set by the superclass before the offset is added.
		if (mTreeRange == Scene.RangeType.Full)
			y = mScene.treeTopY - mPerc * mScene.treeRange;
		else if (mTreeRange == Scene.RangeType.Top)
			y = mScene.treeTopY - mPerc * mScene.treeRangeTop;
		else if (mTreeRange == Scene.RangeType.Bottom)
			y = mScene.treeBottomY - mPerc * mScene.treeRangeBottom;
		
		y += mOffY;
	}
	
	@Override
	public float[] getLightColor()
	{
		return mLightColorGreen.finalColor;
	}

	@Override
	public float[] getLightColor2()
	{
		return mLightColorBlue.finalColor;
	}
	
	@Override
	protected void updateColors(float t)
	{
		// Called on each update, so the fill follows any change in the basket color object's
		// finalColor.
		fillColor(mColor, mLightColorRed.finalColor);
	}
	
	@Override
	public float getLightPercColor()
	{
		return 1.0f;
	}

	@Override
	public float getLightPercColor2()
	{
		return 1.0f;
	}
}
