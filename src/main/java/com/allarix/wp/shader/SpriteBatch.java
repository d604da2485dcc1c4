/*
 * A group of models sharing one BatchId (pass, shader type, texture sheet, shader id), drawn
 * together by the program that the scene's shader manager keeps for that shader id. The program
 * packs the shown models' vertices into the client-side buffers held here, allocating them on the
 * first draw from getVertexCount.
 */
package com.allarix.wp.shader;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.SceneBase;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class SpriteBatch {

	private static final int INVALID_TEXTURE_HANDLE = -1;

	/** Index of this batch in the scene's batch list when it was created. */
	public int id;
	public List<Model> modelList = new ArrayList<Model>();

	public FloatBuffer mPosBuffer;
	public FloatBuffer mTexBuffer;
	public FloatBuffer mColBuffer;
	public FloatBuffer mTypeBuffer;

	protected final SceneBase mScene;
	private final BatchId mBatchId;
	private int mTextureHandle = INVALID_TEXTURE_HANDLE;

	public SpriteBatch(SceneBase scene, BatchId batchId) {
		mScene = scene;
		mBatchId = batchId;
	}

	public BatchId getBatchId() {
		return mBatchId;
	}

	/** The z of the first model added, 0 while empty. */
	public float getDepth() {
		return modelList.isEmpty() ? 0 : modelList.get(0).z;
	}

	public boolean isBatchMatch(BatchId batchId) {
		return mBatchId.equals(batchId);
	}

	public void add(Model model) {
		modelList.add(model);
	}

	/** Vertices of all models, shown or not, so the buffers fit whichever models are shown. */
	public int getVertexCount() {
		int count = 0;
		for (int i = 0; i < modelList.size(); i++) {
			count += modelList.get(i).getVertexCount();
		}
		return count;
	}

	public void draw() {
		if (modelList.isEmpty()) {
			return;
		}
		ShaderManagerBase shaderManager = mScene.mShaderManager;
		ShaderProgramBase program = shaderManager.getOrCreateProgram(mBatchId.shaderId);
		shaderManager.useProgram(program);
		program.drawBatch(mScene, this);
	}

	public static FloatBuffer allocateBuffer(int floats) {
		return ByteBuffer.allocateDirect(floats * ShaderProgramBase.mBytesPerFloat)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * A handle set by a model (the moon switches between sheets) wins; otherwise the batch's
	 * sheet is looked up in the texture manager on each call, so it is reloaded after the manager
	 * is cleared.
	 */
	public int getTextureHandle() {
		if (mTextureHandle != INVALID_TEXTURE_HANDLE) {
			return mTextureHandle;
		}
		return mScene.mTextureManager.getTextureHandle(mBatchId.textureResId, false);
	}

	public void setTextureHandle(int textureHandle) {
		mTextureHandle = textureHandle;
	}
}
