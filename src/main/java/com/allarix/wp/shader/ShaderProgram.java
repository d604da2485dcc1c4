/*
 * Draws a batch of sprite models with one glDrawArrays by packing each shown model's vertices into
 * shared client-side buffers: CPU-transformed positions, atlas texture coordinates, color and
 * type. drawBatch allocates and fills these buffers, then calls the gatherData and handleFillData
 * hooks that subclasses extend. mdraw and setAttributes draw single models instead.
 */
package com.allarix.wp.shader;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.R;
import com.allarix.wp.lib.gl.SceneBase;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class ShaderProgram extends ShaderProgramBase {
	public static final int mTypeDataSize = 4;
	static final int TEXTURE_COORDINATE_DATA_SIZE = 2;
	static final int NORMAL_DATA_SIZE = 3;
	static final int BYTES_PER_FLOAT = 4;

	private static final int VERT_SHADER = R.raw.standard_shader_vert;
	private static final int FRAG_SHADER = R.raw.standard_shader_frag;

	private static final String[] ATTRS = { "a_Position", "a_Color",
			"a_TexCoordinate", "a_Type" };

	/**
	 * Receives one transformed vertex (x, y, z) per getXY call before it is copied into the
	 * position buffer.
	 */
	float[] scratchData = new float[3];
	public int mTypeHandle;

	public ShaderProgram(Context context, boolean isStandard,
			int shaderUniqueId) {
		super(context, isStandard, shaderUniqueId, VERT_SHADER, FRAG_SHADER,
				ATTRS);
	}

	public ShaderProgram(Context context, boolean isStandard,
			int shaderUniqueId, int vert_shader, int frag_shader, String[] attrs) {
		super(context, isStandard, shaderUniqueId, vert_shader, frag_shader,
				attrs);
	}

	@Override
	protected void getLocations() {
		super.getLocations();

		mTextureUniformHandleAtlas = GLES20.glGetUniformLocation(mProgramHandle, "u_Texture1");
		mTextureCoordsAtlasHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_TexCoordinateAtlas");
		mColorHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_Color");
		mMyColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "u_Color");
		mTypeHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_Type");
	}

	@Override
	public boolean drawBatch(SceneBase mScene, SpriteBatch batch) {

		// The blend source factor comes from the first model only, so all models in a batch are
		// assumed to share it; an empty batch keeps the current blend.
		if (batch.modelList.size() != 0) {
			GLES20.glBlendFunc(batch.modelList.get(0).getBlendModeSrc(),
					GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}

		// With an identity model matrix the MVP reduces to projection times view, so the uploaded
		// positions are used as given.
		Matrix.setIdentityM(mScene.mModelMatrix, 0);
		Matrix.multiplyMM(mScene.mMVPMatrix, 0, mScene.mViewMatrix, 0,
				mScene.mModelMatrix, 0);
		Matrix.multiplyMM(mScene.mMVPMatrix, 0, mScene.mProjectionMatrix, 0,
				mScene.mMVPMatrix, 0);
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false,
				mScene.mMVPMatrix, 0);

		// Counts only the vertices of shown models, which is exactly what gets packed, so this
		// value and not vertCount is the draw count.
		int vertCount2 = 0;

		int vertCount = batch.getVertexCount();

		initBuffers(batch, vertCount);

		FloatBuffer posBuffer = batch.mPosBuffer;
		FloatBuffer texBuffer = batch.mTexBuffer;
		FloatBuffer colBuffer = batch.mColBuffer;
		FloatBuffer typeBuffer = batch.mTypeBuffer;

		((Buffer) posBuffer).position(0);
		((Buffer) texBuffer).position(0);
		((Buffer) colBuffer).position(0);
		((Buffer) typeBuffer).position(0);

		for (int i = 0; i < batch.modelList.size(); i++) {
			Model model = batch.modelList.get(i);
			if (!model.isShown())
				continue;

			int vertex_count_model = model.getVertexCount();
			vertCount2 += vertex_count_model;

			float[] posData = model.getPositionData();
			float[] texData = model.getTexCoordsAtlasData();

			float[] color = model.getCurrentColor();

			// Position data is read three floats per vertex, so one color entry and one type entry
			// are put per vertex to keep all buffers in step.
			for (int j = 0; j < posData.length; j += mPositionDataSize) {
				model.getXY(posData[j + 0], posData[j + 1], scratchData);
				posBuffer.put(scratchData);
				colBuffer.put(color);
				typeBuffer.put(model.typeData);
			}

			texBuffer.put(texData);
		}

		// The hooks run after the base buffers are packed, so subclasses add their attributes in
		// the same vertex order.
		gatherData(batch);
		handleFillData(batch);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, batch.getTextureHandle());
		// The batch texture is bound on whichever unit is active, and useProgram leaves that at
		// unit 0.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertCount2);

		return true;
	}

	protected void gatherData(SpriteBatch batch) {

	}

	/**
	 * Buffers are created only while null and are sized from the first draw's vertex count; later
	 * draws must not exceed that count or put throws BufferOverflowException.
	 */
	protected void initBuffers(SpriteBatch batch, int countVertex) {
		if (batch.mPosBuffer == null) {
			batch.mPosBuffer = SpriteBatch.allocateBuffer(countVertex * mPositionDataSize);
		}
		if (batch.mTexBuffer == null) {
			batch.mTexBuffer = SpriteBatch.allocateBuffer(countVertex * mTextureCoordinateDataSize);
		}
		if (batch.mColBuffer == null) {
			batch.mColBuffer = SpriteBatch.allocateBuffer(countVertex * mColorDataSize);
		}
		if (batch.mTypeBuffer == null) {
			batch.mTypeBuffer = SpriteBatch.allocateBuffer(countVertex * mTypeDataSize);
		}
	}

	protected void handleFillData(SpriteBatch batch) {
		fillData(batch.mPosBuffer, mPositionHandle, mPositionDataSize);
		fillData(batch.mTexBuffer, mTextureCoordsAtlasHandle, mTextureCoordinateDataSize);
		fillData(batch.mColBuffer, mColorHandle, mColorDataSize);
		fillData(batch.mTypeBuffer, mTypeHandle, mTypeDataSize);
	}

	/**
	 * Rewinds the buffer because the earlier puts left its position at the end, so the pointer
	 * starts at the first vertex; a stride of 0 means the data is tightly packed.
	 */
	protected void fillData(FloatBuffer values, int handle, int dimension) {
		((Buffer) values).position(0);
		GLES20.glEnableVertexAttribArray(handle);
		GLES20.glVertexAttribPointer(handle, dimension, GLES20.GL_FLOAT, false,
				0, values);
	}

	public boolean mdraw(Model mModel) {
		if (!mModel.isShown()) {
			return false;
		}
		setAttributes(mModel);
		return true;
	}

	@Override
	protected void setAttributes(Model mModel) {
		super.setAttributes(mModel);

		// Any exception while binding or drawing is printed and swallowed, so the frame carries
		// on.
		try {

			Buffer posData = mModel.getPositionBuffer();
			posData.position(0);
			GLES20.glEnableVertexAttribArray(mPositionHandle);
			GLES20.glVertexAttribPointer(mPositionHandle, mPositionDataSize,
					GLES20.GL_FLOAT, false, 0, posData);

			Buffer texData = mModel.getTexCoordsAtlas();
			texData.position(0);
			GLES20.glEnableVertexAttribArray(mTextureCoordsAtlasHandle);
			GLES20.glVertexAttribPointer(mTextureCoordsAtlasHandle,
					mTextureCoordinateDataSize, GLES20.GL_FLOAT, false, 0,
					texData);

			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

			// Pass in the model color
			float[] color = mModel.getCurrentColor();
			GLES20.glUniform4fv(mMyColorHandle, 1, color, 0);

			// Draw the triangles
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mModel.getVertexCount());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void useProgram() {
		GLES20.glUseProgram(mProgramHandle);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Set the sampler to texture unit 0
		GLES20.glUniform1i(mTextureUniformHandleAtlas, 0);
	}
}
