/*
 * Holds the GL program and the attribute and uniform handles shared by all shaders. The
 * constructor only stores the source resource ids and attribute names. initialize must then be
 * called, with a GL context current, to read and compile the sources, link the program and fill
 * the handles through getLocations. Subclasses extend getLocations by calling super first.
 */
package com.allarix.wp.shader;

import android.content.Context;
import android.opengl.GLES20;

import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.SceneBase;
import com.allarix.wp.lib.gl.ShaderHelper;
import com.allarix.wp.lib.gl.Util;

import java.util.Iterator;

public abstract class ShaderProgramBase {

	private static final String TAG = "ShaderProgramBase";

	/** Used to pass in the transformation matrix. */
	public int mMVPMatrixHandle;

	public int mPositionHandle;

	public int mTextureCoordsCrinkleHandle;
	public int mTextureUniformHandleCrinkle;
	public int mTextureCoord2Handle;
	public static final int mColorDataSize = 4;

	public int mTextureCoordsAtlasHandle;
	public int mTextureUniformHandleAtlas;
	public int mColorHandle;
	public int mNormalHandle;
	public static final int mPositionDataSize = 3;
	public static final int mTextureCoordinateDataSize = 2;
	public static final int mNormalDataSize = 3;
	public static final int mBytesPerFloat = 4;
	public int mMyColorHandle;

	Context context = null;

	protected int mProgramHandle;
	private String[] mAttrs;
	boolean mStandard = true;

	/**
	 * This is the offset into the packing buffer for the start of the position
	 * data.
	 */
	public static final int POSITION_PACKED_OFFSET = 0;

	/**
	 * This is the offset into the packing buffer for the start of the RGBA
	 * color data.
	 */
	public static final int COLOR_PACKED_OFFSET = 3;

	/**
	 * This is the offset into the packing buffer for the start of the
	 * crinkle data.
	 */
	public static final int CRINKLE_PACKED_OFFSET = 7;

	/**
	 * This is the offset into the packing buffer for the start of the
	 * atlas data.
	 */
	public static final int ATLAS_PACKED_OFFSET = 9;

	/**
	 * Identifies this program to ShaderManagerBase.useProgram, which skips the switch when the
	 * same id is already active.
	 */
	public int mShaderUniqueId = 0;

	boolean mUseBuffers = false;

	protected ShaderId mShaderId = null;

	/**
	 * Draws the batch with this program, which must already be current because this method only
	 * sets uniforms and attributes.
	 */
	public abstract boolean drawBatch(SceneBase mScene, SpriteBatch batch);

	public abstract void useProgram();

	public ShaderProgramBase(Context context, boolean isStandard, int shaderUniqueId, int vert_shader, int frag_shader, String[] attrs) {
		init(context, isStandard, shaderUniqueId, vert_shader, frag_shader, attrs);
	}

	protected void getLocations() {
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramHandle, "u_MVPMatrix");
		mPositionHandle = GLES20.glGetAttribLocation(mProgramHandle, "a_Position");
	}

	protected void setAttributes(Model mModel) {
		// Base blending uses the model's source factor with one-minus-source-alpha, the same rule
		// that drawBatch applies per batch.
		GLES20.glBlendFunc(mModel.getBlendModeSrc(), GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	private void init(Context context, boolean isStandard, int shaderUniqueId, int vert_shader, int frag_shader, String[] attrs) {
		this.context = context;
		mStandard = isStandard;
		mShaderUniqueId = shaderUniqueId;

		mVertShaderResId = vert_shader;
		mFragShaderResId = frag_shader;
		mAttrs = attrs;
	}

	private int mFragShaderResId = 0;;
	private int mVertShaderResId = 0;;

	public void initialize() {
		String vertexShader = Util.readTextFileFromRawResource(context, mVertShaderResId);
		String fragShader = Util.readTextFileFromRawResource(context, mFragShaderResId);
		fragShader = modifyShaderFragment(fragShader);

		int vertexShaderHandle = ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
		int fragmentShaderHandle = ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, fragShader);

		mProgramHandle = ShaderHelper.createAndLinkProgram(vertexShaderHandle, fragmentShaderHandle, mAttrs, 0);
		GLES20.glUseProgram(mProgramHandle);

		// Runs after linking because locations only exist in a linked program; a name that is not
		// in the shaders gives -1.
		getLocations();
	}

	/**
	 * Only the fragment source is changed; the vertex source is compiled as read.
	 */
	protected String modifyShaderFragment(String fragShader) {
		if (mShaderId == null) {
			return fragShader;
		}
		StringBuilder sb = new StringBuilder(fragShader);
		for (Iterator<ShaderId.IShaderDef> iterator = mShaderId.shaderDefs.iterator(); iterator.hasNext(); ) {
			ShaderId.IShaderDef shaderDef = iterator.next();
			// Each define is inserted at the start, so they end up in reverse push order: defs A
			// then B give "#define B", then "#define A", then the source.
			sb.insert(0, "#define " + shaderDef.getDefName() + "\n");
		}
		return sb.toString();
	}

}
