/*
 * Extends the standard batched sprite shader with per-vertex light data: two light colors and a
 * pair of light percentages. It reuses ShaderProgram.drawBatch through that class's hooks.
 * initBuffers allocates the extra buffers on the LightedBatch, gatherData packs them after the
 * base data, and handleFillData points the extra attributes at them. Batches must be LightedBatch
 * and models must be ShaderGetLightColor, or the casts throw ClassCastException.
 */
package com.allarix.wp.shader;

import android.content.Context;
import android.opengl.GLES20;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.R;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class LightedShader extends ShaderProgram {
	private static final int VERT_SHADER = R.raw.lighted_shader_vert;
	private static final int FRAG_SHADER = R.raw.lighted_shader_frag;

	private static final String[] ATTRS = {"a_Position",
			"u_Color", "a_TexCoordinate"};

	public int mColorLightHandle;
	public int mColorLight2Handle;
	public int mColorLightPercsHandle;

	/**
	 * Models drawn by this shader supply these values; each color array is expected to hold four
	 * floats, to match the four-per-vertex buffers and attribute size.
	 */
	public static interface ShaderGetLightColor {
		public float[] getLightColor();
		public float[] getLightColor2();
		public float getLightPercColor();
		public float getLightPercColor2();
	}

	public LightedShader(Context context, boolean isStandard, int shaderUniqueId) {
		super(context, isStandard, shaderUniqueId,VERT_SHADER, FRAG_SHADER, ATTRS);
	}

	@Override
	protected void getLocations() {
		super.getLocations();
		mColorLightHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_ColorLight");
		mColorLight2Handle = GLES20.glGetAttribLocation(mProgramHandle, "a_ColorLight2");
		mColorLightPercsHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_ColorLightPercs");
	}

	@Override
	protected void initBuffers(SpriteBatch batch, int countVertex) {
		super.initBuffers(batch, countVertex);
		LightedBatch lightedBatch = (LightedBatch) batch;

		// These buffers are allocated only once, on the first draw, so later draws of the batch
		// must not put more vertices than that first count.
		if (lightedBatch.mColorLightBuffer == null) {
			lightedBatch.mColorLightBuffer = SpriteBatch.allocateBuffer(countVertex * 4);
		}
		if (lightedBatch.mColorLight2Buffer == null) {
			lightedBatch.mColorLight2Buffer = SpriteBatch.allocateBuffer(countVertex * 4);
		}
		if (lightedBatch.mColorLightPercsBuffer == null) {
			lightedBatch.mColorLightPercsBuffer = SpriteBatch.allocateBuffer(countVertex * 2);
		}
	}

	@Override
	protected void gatherData(SpriteBatch batch){
		super.gatherData(batch);

		LightedBatch lightedBatch = (LightedBatch) batch;

		FloatBuffer mColorLightBuffer = lightedBatch.mColorLightBuffer;
		FloatBuffer mColorLight2Buffer = lightedBatch.mColorLight2Buffer;
		FloatBuffer mColorLightPercsBuffer = lightedBatch.mColorLightPercsBuffer;

		((Buffer) mColorLightBuffer).position(0);
		((Buffer) mColorLight2Buffer).position(0);
		((Buffer) mColorLightPercsBuffer).position(0);

		// Hidden models are skipped here just as in the base loop, which keeps these buffers
		// aligned vertex for vertex with the position buffer.
		for (int i = 0; i < batch.modelList.size(); i++) {
			Model model = batch.modelList.get(i);
			if (!model.isShown()) {
				continue;
			}

			int vertex_count = model.getVertexCount();
			ShaderGetLightColor cast = (ShaderGetLightColor) model;

			float[] lightColor = cast.getLightColor();
			float[] lightColor2 = cast.getLightColor2();
			float lightPerc = cast.getLightPercColor();
			float lightPerc2 = cast.getLightPercColor2();

			// Every vertex of a model gets the same values; a model with 6 vertices adds 24 floats
			// to each color buffer and 12 to the percentages buffer.
			for (int j = 0; j < vertex_count; j++) {
				mColorLightBuffer.put(lightColor);
				mColorLight2Buffer.put(lightColor2);
				mColorLightPercsBuffer.put(lightPerc);
				mColorLightPercsBuffer.put(lightPerc2);
			}
		}
	}

	@Override
	protected void handleFillData(SpriteBatch batch){
		super.handleFillData(batch);

		LightedBatch lightedBatch = (LightedBatch) batch;

		fillData(lightedBatch.mColorLightBuffer, mColorLightHandle, 4);
		fillData(lightedBatch.mColorLight2Buffer, mColorLight2Handle, 4);
		fillData(lightedBatch.mColorLightPercsBuffer, mColorLightPercsHandle, 2);
	}
}
