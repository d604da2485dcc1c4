/*
 * Draws sky models one at a time with a two-color gradient, taking the high and low colors from
 * each model and sampling a shared crinkle texture. useProgram binds the crinkle texture to unit 1
 * through the scene's texture manager. drawBatch then calls mdraw for each model, which builds
 * that model's matrix, sets its attributes and issues its own draw.
 */
package com.allarix.wp.shader;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.allarix.paperlandlib.R;
import com.allarix.wp.gl.PaperlandModel;
import com.allarix.wp.gl.Scene;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.SceneBase;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class SkyShader extends ShaderProgramBase {

	/**
	 * Models drawn here must implement this interface and be PaperlandModel, because setAttributes
	 * casts to both.
	 */
	public static interface ShaderGetSecondColor {
		public float[] getSecondColor();
	}

	public int mSkyHighColorHandle;
	public int mSkyLowColorHandle;

	private static final int VERT_SHADER = R.raw.sky_shader_vert;
	private static final int FRAG_SHADER = R.raw.sky_shader_frag;

	private static final String TAG = "SkyShader";

	private static final String[] ATTRS = {"a_Position", "a_TexCoordinate"};

	/**
	 * Used only to reach the texture manager in useProgram; mdraw takes the scene from each model
	 * instead.
	 */
	private SceneBase mScene;

	public SkyShader(SceneBase scene, Context context, boolean isStandard, int shaderUniqueId) {
		super(context, isStandard, shaderUniqueId, VERT_SHADER, FRAG_SHADER, ATTRS);
		mScene = scene;
	}

	@Override
	protected void getLocations() {
		super.getLocations();

		mTextureUniformHandleCrinkle = GLES20.glGetUniformLocation(mProgramHandle, "u_Texture2");
		mTextureCoordsCrinkleHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_TexCoordinateCrinkle");
		mSkyHighColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "u_ColorSky[0]");
		mSkyLowColorHandle = GLES20.glGetUniformLocation(mProgramHandle, "u_ColorSky[1]");
	}

	public boolean mdraw(Model mModel) {

		if (!mModel.isShown()) {
			return false;
		}

		SceneBase mScene = mModel.mSceneObj;

		// The model matrix is translate then scale, so scaling applies to the vertices first: a
		// vertex at x 1 with sx 2 and mCurX 5 lands at 7.
		Matrix.setIdentityM(mScene.mModelMatrix, 0);
		Matrix.translateM(mScene.mModelMatrix, 0, mModel.mCurX, mModel.y, mModel.z);
		Matrix.scaleM(mScene.mModelMatrix, 0, mModel.sx, mModel.sy, mModel.sz);

		setAttributes(mModel);

		Matrix.multiplyMM(mScene.mMVPMatrix, 0, mScene.mViewMatrix, 0, mScene.mModelMatrix, 0);
		Matrix.multiplyMM(mScene.mMVPMatrix, 0, mScene.mProjectionMatrix, 0, mScene.mMVPMatrix, 0);

		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mScene.mMVPMatrix, 0);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mModel.getVertexCount());

		return true;
	}

	@Override
	protected void setAttributes(Model mModel) {

		// Uses a fixed GL_ONE source factor rather than the model's own, so the shader output is
		// blended as premultiplied alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		FloatBuffer posData = mModel.getPositionBuffer();
		FloatBuffer texDataCrinkle = ((PaperlandModel) mModel).getTexCoordsCrinkle();
		float[] color = mModel.getCurrentColor();
		ShaderGetSecondColor cast = (ShaderGetSecondColor) mModel;
		float[] color2 = cast.getSecondColor();

		((Buffer) posData).position(0);
		GLES20.glEnableVertexAttribArray(mPositionHandle);
		GLES20.glVertexAttribPointer(mPositionHandle, mPositionDataSize, GLES20.GL_FLOAT, false, 0, posData);

		// The model's current color fills u_ColorSky[0] and its second color fills u_ColorSky[1].
		GLES20.glUniform4fv(mSkyHighColorHandle, 1, color, 0);
		GLES20.glUniform4fv(mSkyLowColorHandle, 1, color2, 0);

		((Buffer) texDataCrinkle).position(0);
		GLES20.glEnableVertexAttribArray(mTextureCoordsCrinkleHandle);
		GLES20.glVertexAttribPointer(mTextureCoordsCrinkleHandle, mTextureCoordinateDataSize, GLES20.GL_FLOAT, false, 0, texDataCrinkle);
	}

	@Override
	public boolean drawBatch(SceneBase mScene, SpriteBatch batch) {

		// Hidden models are skipped inside mdraw; its return value is not used here, and no batch
		// texture is bound.
		for (int i = 0; i < batch.modelList.size(); i++) {
			Model model = batch.modelList.get(i);

			mdraw(model);
		}

		return true;
	}

	@Override
	public void useProgram() {
		// The crinkle handle is looked up on every program switch, and the cast requires the scene
		// passed at construction to be a Scene; texture unit 1 is left active afterwards.
		GLES20.glUseProgram(mProgramHandle);

		// Load the texture
		int tex2DataHandle = ((Scene) mScene).getTextureManager().getTextureHandle(R.drawable.crinkle, true);

		// Set the active texture unit to texture unit 1.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		// Bind the texture to this unit.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex2DataHandle);
		// Tell the texture uniform sampler to use this texture in the shader by
		// binding to texture unit 1.
		GLES20.glUniform1i(mTextureUniformHandleCrinkle, 1);
	}
}
