/*
 * Base for sprites drawn in a horizontally scrolling parallax scene. The constructor links the
 * model to its SceneBase and takes a unique id. Subclasses supply position and atlas data, and
 * initialize builds the vertex buffer and unpacks the ARGB colour. Each doUpdate runs the subclass
 * onUpdate and then the parallax transform. That transform computes the on-screen x and hides
 * models lying wholly outside the scene width, and the getters expose the buffer, colour, vertex
 * count and transform.
 */
package com.allarix.wp.lib.gl;

import android.graphics.Color;
import android.opengl.GLES20;

import com.allarix.wp.shader.BatchId;
import com.allarix.wp.shader.ShaderManagerBase;
import com.allarix.wp.shader.SpriteBatch;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

public abstract class Model {

	private static final String TAG = "Model";
	static final int BYTES_PER_FLOAT = 4;
	static final int NORMAL_DATA_SIZE = 3;
	static final int TEXTURE_COORDINATE_DATA_SIZE = 2;
	private static final int INVALID_TEXTURE_HANDLE = -1;
	public static final int INVALID_BUFFER_HANDLE = -1;
	public float x, y, z = 0;
	public float scale = 1;
	public float sx = 1;
	public float sy = 1;
	public float sz = 1;	
	public int shapeId; // type index into shader vertice/texCoord sets
	
	/**
	 * parallax scales horizontal motion in getNewX. getDepth uses declaration order instead, so
	 * Back gives 0 and Debug (ordinal 8) gives 0.8.
	 */
	public enum Layer	{
		Back(0.0f),
		Stars(1.0f),
		Moon(2.0f),
		Clouds(3.0f),
		Mountain1(4.0f),
		Mountain2(5.0f),
		Water(7.0f),
		Hills(10.0f),
		Debug(0.0f);
		
		public float parallax = 0.0f;
		
	    Layer(float parallax) {
	        this.parallax = parallax; 
	    }		
	
		public float getDepth() {

			return (ordinal() * 0.1f); 
		}		
	}

	public int id = 0;
	/**
	 * Shared counter: each construction takes its current value as id and then advances it.
	 */
	public static int GLOBAL_ID;

	public SceneBase mSceneObj;

	private boolean show = true;

	private float mAngle = 0.0f;
	private int mVertexCount;
	private int textureResId;
	protected Object mParamsObj;
	protected Random rand;

	protected void setTextureResId(int t) {

		textureResId = t; 		
	}

	public int getTextureResId() {

		return textureResId;
	}

	public float[] mColor = { 1.0f, 1.0f, 1.0f, 1.0f };
	public Layer layer = Layer.Back;
	
	public int mBlendModeSrc;
	public boolean mScrolls = false;

	final float percSize = 0.1f;
	final float percSizeAlt = 0.9f;
	final float percDegs = 10.0f;
	
	
	/**
	 * sceneObj must be non-null, because its params and shared Random are read at once.
	 */
	public Model(SceneBase sceneObj) {

		mSceneObj = sceneObj;
		mParamsObj = mSceneObj.mParamsObj;
		rand = mSceneObj.rand;

		setType(0);

		id = GLOBAL_ID++;
	}
	
	protected void initialize() {

		float[] positions = getPositionData();
		// Three floats per vertex, so 18 position values give 6 vertices.
		mVertexCount = positions.length / 3;
		// getMyColor defaults to -1, which as ARGB is 0xFFFFFFFF and unpacks to opaque white (1,
		// 1, 1, 1).
		int color = getMyColor();
		mColor[0] = (Color.red(color)) / 255.0f;
		mColor[1] = (Color.green(color)) / 255.0f;
		mColor[2] = (Color.blue(color)) / 255.0f;
		mColor[3] = (Color.alpha(color)) / 255.0f;
		mPositions = allocateBuffer(positions);
		
		onPostInitialize();

	} // initialize

	protected void onPostInitialize() {
	
	}
	
	
	protected FloatBuffer allocateBuffer(float[] positions) {

		if (positions == null) {
			throw new java.lang.RuntimeException(
					"Couldn't allocate buffer for null data.");
		}
		
		FloatBuffer mBuffer;
		
		// Direct native-order storage, with the position reset to 0 so reads start at the first
		// value.
		mBuffer = ByteBuffer.allocateDirect(positions.length * BYTES_PER_FLOAT)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		mBuffer.put(positions).position(0);
		return mBuffer;
	}
	
	protected float[] getColorData() {
		return null;
	}
	
	public abstract float[] getTexCoordsAtlasData();

	public FloatBuffer getTexCoordsAtlas() {
		return null;
	}

	
	public abstract float[] getPositionData();
	
	public float getDepth() {
		return 0.0f;
	}
	
	public void setDim(float xx, float yy, float xx2, float yy2) {
		sx = xx * 1.0f;
		sy = yy;
		
		x = xx2;
		y = yy2;
	}
	
	public void doUpdate(float dt) {
		
		onUpdate(dt);
		
		parallaxTransform();

	}
	
	public void onUpdate(float dt) {
	}

	
	/**
	 * Moves the model right by two scene sizes, e.g. size 2 moves x by 4.
	 */
	protected void onLeftSideReset(float dt) {

		x += mSceneObj.mSize * 2.0f;
	}	
	
	protected void refreshMaxWidth() {
		
		sx = getMaxWidth(mSceneObj.mHalfWidth, mSceneObj.mSize, layer, mSceneObj.maxOffset) * 1.0f;
	}	
	
	public boolean needsUniqueBatch() {
		return false;
	}
	
	public SpriteBatch mBatch;
	
	public abstract BatchId getBatchId();
	
	public void release() {

		// The three handles are deleted only when mUseBuffers is set; otherwise no GL call is
		// made.
		if (!mUseBuffers)
			return;
		
		int[] buffersToDelete = new int[] { mCubePositionsBufferHandle, mCrinkleTextureCoordsBufferHandle, mAtlasTextureCoordsBufferHandle };
		GLES20.glDeleteBuffers(buffersToDelete.length, buffersToDelete, 0);
	}
	
	/**
	 * currentXOffset 0 adds size*maxOffset, 0.5 adds nothing and 1 subtracts it. The sum is then
	 * scaled by 1 + 0.1*parallax. For Hills (10) with x 1, size 2, maxOffset 0.5 and offset 0,
	 * that gives (1 + 1) * 2 = 4.
	 */
	public static float getNewX(float cubePositionX, float size, Layer layer, float currentXOffset, float maxOffset) {
		
		float parallaxAmt = layer.parallax;            
		float parallaxMult = 0.1f;            
		return (cubePositionX + size * maxOffset * -(2 * currentXOffset - 1)) * (parallaxAmt * 1.0f * parallaxMult + 1);		
	}
	
	/**
	 * At offset 0.5 the shift term is zero, so this is size times the layer multiplier. Size 2 on
	 * Hills gives |1 * 2| * 2 = 4.
	 */
	public static float getMaxWidth(float halfWidth, float size, Layer layer, float maxOffset) {
		return Math.abs(getNewX(size * 0.5f, size, layer, 0.5f, maxOffset)) * 2.0f;
	}
	
	/**
	 * setType picks one row by index. Only 0 to 7 exist, and any other index throws.
	 */
	float[][] typeDatas = {{1, 0, 0, 0},
			{0, 1, 0, 0},
			{0, -1, 1, 0},
			{-1, 0, 1, 0},
			{1, 0, 0, 0}, // blocks
			{0, 1, 0, 0}, // blocks
			{0, -1, 0, 1}, // blocks
			{-1, 0, 0, 1}, // blocks
			};
	
	public float[] typeData = typeDatas[0];
	private boolean mIsShown = true;
	
	protected float mAlphaOverride = 1.0f;
	
	boolean mUseBuffers = false;
	boolean mNeedBuffers = true;
	
	public void onFrameStart() {
	}	
	
	public boolean onHitDetected() {
		return false;
	}
	
	public void preDraw() {
	}	
	
	public boolean forceColorUpdate() {
		return false;
	}
	
	public void setFade(float f) {
	}	
	
	public float mCurX;
	
	public static final int INVALID_TEXTURE_ID = -1;
	
	public int getTextureHandle() {
		return INVALID_TEXTURE_ID;
	}
	
	public int mCubePositionsBufferHandle = INVALID_BUFFER_HANDLE;
	public int mCrinkleTextureCoordsBufferHandle = INVALID_BUFFER_HANDLE;
	public int mAtlasTextureCoordsBufferHandle = INVALID_BUFFER_HANDLE;

	protected FloatBuffer mPositions;
	
	float[] badColor = {0, 1, 1, 0.5f};
	float [] mCurColor;
	
	public ShaderManagerBase.ShaderType mShaderType = null;
	
	public void onSceneSizeChanged() {
		
	}
	
	protected void genTexCoordsAtlasData() {
		
	}


	private void parallaxTransform() {

		// A model is hidden once its half-width span lies entirely outside -size/2..size/2. With
		// size 2 and sx 1, it is hidden when mCurX < -1.5 or > 1.5.
		mCurX = getNewX(x, mSceneObj.mSize, layer, mSceneObj.mCurXOffset, mSceneObj.maxOffset);
		
		float halfCubeWidth = Math.abs(sx) * 0.5f;
		
		if ((mCurX + halfCubeWidth < -mSceneObj.mSize * 0.5f) ||
				(mCurX - halfCubeWidth > mSceneObj.mSize * 0.5f)) {
			show = false;
		} else {
			
			// mCurColor is assigned only while the model is in view.
			mCurColor = mColor;
			
			show = true;
		}		
	}
	
	protected float[] scratch = new float[4];
	
	public FloatBuffer getPositionBuffer() {

		return mPositions;
	}

	public int getMyColor() {
		return -1;
	}

	/**
	 * With an alpha override, the shared scratch array is returned, and the next call overwrites
	 * it.
	 */
	public float[] getCurrentColor() {
		
		if (mAlphaOverride != 1.0f) {
			for (int i = 0; i < 3; i++) {
				scratch[i] = mCurColor[i];
			}
			scratch[3] = mAlphaOverride;
			return scratch;
						
		}
		return mCurColor;
	}

	public int getVertexCount() {

		return mVertexCount;
	}

	public int getBlendModeSrc() {
		
		return mBlendModeSrc;
	}

	public void setManualShow(boolean show) {
		mIsShown = show;
	}

	public boolean isShown() {
		
		return (show && mIsShown);
	}
	
	public boolean getManualShown() {

		return mIsShown;
	}

	public float getAngle() {
		
		return mAngle;
	}

	public void setAngle(float angle) {

		mAngle = angle;
	}

	public void setAlpha(float alpha) {

		mAlphaOverride = alpha;
	}

	protected void getBlendModeFromTexture() {
		
		mBlendModeSrc = GLES20.GL_ONE;
	}	

	/**
	 * xy needs at least three slots. x uses the parallax-shifted mCurX, while y uses y unchanged.
	 * At angle 90 with sx = sy = 1, point (1, 0) maps to (mCurX, y + 1).
	 */
	public void getXY(float xx, float yy, float[] xy) {

		// scale the local point, rotate it by mAngle (degrees), then offset by position
	    if (mAngle != 0) {
			float cos = (float)Math.cos(mAngle * Math.PI / 180);
			float sin = (float)Math.sin(mAngle * Math.PI / 180);

			xy[0] = sx * xx * cos - sy * yy * sin + mCurX;
			xy[1] = xx * sx * sin + yy * sy * cos + y;
	    }
	    else {
	    	xy[0] = xx * sx + mCurX;
	    	xy[1] = yy * sy + y;
	    }
		
		xy[2] = 0;
	} // getXY

	public void setType(int index) {
		
		typeData = typeDatas[index];
		
	}

	/**
	 * Returns the texture resource id, so models sharing a texture share a pass value.
	 */
	public int getPass() {	
		return textureResId;
	}

	protected void setBatchTextureHandle(int resHandle) {
		if (mBatch != null)
			mBatch.setTextureHandle(resHandle);
	}
	
	public void setBatch(SpriteBatch spriteBatch) {
		mBatch = spriteBatch;
	}	
	
} // class Model
