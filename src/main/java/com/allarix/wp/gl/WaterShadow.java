/*
 * Textured quad that, on each resize, spans the band between waterVisibleTopY and waterTopY and
 * centers y within it.
 */
package com.allarix.wp.gl;

import com.allarix.wp.lib.gl.SceneBase;

public class WaterShadow extends TexturedQuad {
	
	public WaterShadow(SceneBase scene, int color) {
		super(scene, color);
	}

	@Override
	public void onSceneSizeChanged() {
		super.onSceneSizeChanged();
		refreshMaxWidth();
		
     	sy = mScene.waterTopY - mScene.waterVisibleTopY;
     	y = mScene.waterVisibleTopY + sy * .5f;
	}
}
