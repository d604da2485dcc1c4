/*
 * A sprite batch that also owns the per-vertex light color and light percentage buffers that
 * LightedShader fills.
 */
package com.allarix.wp.shader;

import com.allarix.wp.lib.gl.SceneBase;

import java.nio.FloatBuffer;

public class LightedBatch extends SpriteBatch {

	public FloatBuffer mColorLightBuffer;
	public FloatBuffer mColorLight2Buffer;
	public FloatBuffer mColorLightPercsBuffer;

	public LightedBatch(SceneBase mScene, BatchId batchId) {
		super(mScene, batchId);
	}
}
