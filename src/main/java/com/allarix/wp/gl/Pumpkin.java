/*
 * A pumpkin sprite placed among the trees. The constructor picks one of two pumpkin sprites at
 * random and sizes it by sizePerc between 1.8% and 4.8% of the scene height. It also gives the
 * width a random sign and stores a vertical offset. onSceneSizeChanged then places y inside the
 * tree band chosen by the range type and adds that offset.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.settings.MyPrefEnums;
import com.allarix.wp.shader.ShaderManager;

public class Pumpkin extends TwoColorModel
{
	private float mPerc;
	private Scene.RangeType mTreeRange;
	public float mTrunkHeight;
	private float mOffY;
	SpriteSheet.Sprite[] mSprites = new SpriteSheet.Sprite[]{SpriteSheet.Sprite.pumpkin, SpriteSheet.Sprite.pumpkin2};

	public Pumpkin(Scene scene, float trunkHeight, float perc, Scene.RangeType treeRange, float sizePerc)
	{
		super(scene, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_PUMPKIN, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_PUMPKIN_NIGHT);
		mShaderType = ShaderManager.PaperlandShaderType.Lighted;
		mTextureResId = mSprites[rand.nextInt(mSprites.length)];
		float ratio = PaperlandModel.getSpriteRatio(mTextureResId);
		// Interpolated by sizePerc between the two fractions of mSizeH: with mSizeH 1000 the
		// height runs from 18 at sizePerc 0 to 48 at sizePerc 1.
		sy = Util.lerp(mScene.mSizeH * 0.018f, mScene.mSizeH * 0.048f, sizePerc);
		sx = ratio * sy;
		// Half the pumpkins, chosen at random, get a negative x scale.
		sx *= rand.nextBoolean() ? 1f : -1f;
		mTrunkHeight = trunkHeight;
		mPerc = perc;
		mTreeRange = treeRange;
		// mOffY starts at 0, so this sets it to 0.21 * sy; for example, sy 33 gives about 6.93.
		mOffY += sy * 0.26f - sy * 0.05;
		mScrolls = true;
		layer = Model.Layer.Hills;
	}

	@Override
	public void onSceneSizeChanged()
	{
		super.onSceneSizeChanged();
		Scene scene = mScene;
		// Full and Top measure down from treeTopY over different range sizes, while Bottom
		// measures down from treeBottomY.
		if(mTreeRange == Scene.RangeType.Full)
		{
			y = scene.treeTopY - mPerc * scene.treeRange;
		}
		else if (mTreeRange == Scene.RangeType.Top)
		{
			y = scene.treeTopY - mPerc * scene.treeRangeTop;
		}
		else if (mTreeRange == Scene.RangeType.Bottom)
		{
			y = scene.treeBottomY - mPerc * scene.treeRangeBottom;
		}
		y += mOffY;
	}

	public float max() {
		return 0.048f;
	}
}
