package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.Util;

public class Road extends Sky
{
	public Road(Scene scene)
	{
		super(scene, 0xff838383, 0xff545454);
		mTextureScale = 15.0f;
		mTextureScroll = true;
	}

	@Override
	public void onSceneSizeChanged()
	{
		super.onSceneSizeChanged();
		Scene scene = mScene;
		sy = scene.roadTopY - scene.roadBottomY;
		y = scene.roadTopY - sy * 0.5f;
		reaquireCrinkleData();
	}

	@Override
	public void onUpdate(float dt)
	{
		super.onUpdate(dt * (layer.parallax * 0.1f + 1f));
	}

	@Override
	protected void getMidColor(float dayScaler)
	{
		for (int i = 0; i < 3; i++)
		{
			// note that we are lerping the roads in "reverse" from the usual sky colors
			mColor2[i] = Util.lerp(mLowNight[i], mLowDay[i], dayScaler);
		}
	}
}
