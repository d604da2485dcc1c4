/*
 * Base for an OpenGL live-wallpaper scene. It keeps models grouped into sprite batches, builds an
 * orthographic view from the surface size, and runs a per-frame update and draw. It also eases the
 * scroll offset toward a target, from either the launcher or simulated touch scrolling, hit-tests
 * taps, and runs a timed or double-tap randomize fade. The constructor creates the texture and
 * shader managers, onSurfaceChanged sizes the scene and calls refresh, and refresh rebuilds the
 * models under the models lock before sorting batches. onDrawFrame draws nothing until refresh has
 * set initialized, and it draws batches in list order.
 */
package com.allarix.wp.lib.gl;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;

import com.allarix.wp.color.ColorManager;
import com.allarix.wp.shader.BatchId;
import com.allarix.wp.shader.ShaderManagerBase;
import com.allarix.wp.shader.SpriteBatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class SceneBase implements IScene {
	protected static final String TAG = "SceneBase";
    /**
     * Scene units per size unit, taken from the larger scene side; with width 56.25 and height 100
     * it is 100 / 100 = 1.0.
     */
    protected float mPpu;
    public float mWidth;
    public float mHeight;	//height of the scene
    public float mHalfWidth;
    public float mHalfHeight;
    /**
     * Share of the remaining distance to mTargetXOffset covered on each frame; simulated dragging
     * raises it to 0.1 and setXOffset restores mOriginalPanFactor.
     */
    private float mPanFactor  = 0.05f;
    float mCameraZoom = 1.0f;
	protected ArrayList<Model> models = new ArrayList<Model>();
	protected ArrayList<Model> touchModels = new ArrayList<Model>();		//subset of models that should take touches
	protected boolean mScreenshotMode = false;
	public int mCanvasWidth;
    public int mCanvasHeight;
    public Context context = null;
    public IParams mParamsObj = null;
    /**
     * Surface width divided by height, for example 1080 / 1920 = 0.5625; setupScreenSizes uses it
     * to choose the scene extents.
     */
    protected float mCanvasRatio;
    protected int mBackColorInt;
    protected float mXShiftEven;
    public Random rand = new Random();
    public float maxOffset = 0.1f;

    private boolean mTwoPass;
    /**
     * Sets the draw order of mBatchList: lower pass first. Within a pass the depth comparison is
     * negated, so pass-0 batches at depths 0.1 and 0.4 draw as 0.4 then 0.1, and pass 1 flips that
     * back to 0.1 then 0.4.
     */
    private Comparator<SpriteBatch> mBatchComparator = new Comparator<SpriteBatch>() {
        @Override
        public int compare(SpriteBatch b1, SpriteBatch b2) {
            //sort by pass: opaque is 0, blend is 1
            int pass1 = b1.getBatchId().pass;
            int pass2 = b2.getBatchId().pass;
            int comp = Integer.valueOf(pass1).compareTo(Integer.valueOf(pass2));
            if (comp == 0) {
                comp = -Float.valueOf(b1.getDepth()).compareTo(Float.valueOf(b2.getDepth()));
                //descending depth for the opaque pass, ascending for the blended pass (1)
                if (pass1 == 1) {
                    comp = -comp;
                }
            }

            if (comp == 0) {
                //sort by ID, making sure this comparator doesn't say 0 when the two objects are different objects
                comp = Integer.valueOf(b1.hashCode()).compareTo(Integer.valueOf(b2.hashCode()));
            }

            return comp;
        };
    };
    /**
     * Batches in draw order after sortBatches; structural changes lock on this list, and a batch's
     * id keeps its creation index even after sorting.
     */
    ArrayList<SpriteBatch> mBatchList = new ArrayList<SpriteBatch>();
	private ColorManager mColorManager = new ColorManager();
	
    public long mNextRefreshTime = 0;
    protected ArrayList<Model> mOverlay = new ArrayList<Model>();
    private float mFadeDir = 0;

    /**
     * Batch used by the previous initAndAdd, so a run of models with matching BatchIds skips the
     * list search.
     */
    SpriteBatch mCurrentBatch = null;
    /**
     * When false, a model that does not match mCurrentBatch always gets a new batch, even if an
     * earlier batch in the list would match.
     */
    private boolean mReuseBatches = true;
    /**
     * Depth comes from ordinal(), not from the parallax value: Water is ordinal 6, giving depth
     * 0.6 although its parallax is 7, and Debug is ordinal 8, giving depth 0.8.
     */
    enum Layer {
        //Layer Z calculations are based on this order and this layer.
        Back(0),
        Stars(1),
        Moon(2),
        Clouds(3),
        Mountain1(4),
        Mountain2(5),
        Water(7),
        Hills(10),
        Debug(0);

        float parallax = 0;

        Layer(float parallax) {
            this.parallax = parallax;
        }

        /**
         * Ten steps per ordinal, so Back is 0.0, Hills (ordinal 7) is 0.7 and Debug is 0.8.
         */
        float getDepth() {
            return this.ordinal() * 0.1f;
        }
    }

	public TextureManagerBase mTextureManager;

    public ShaderManagerBase mShaderManager;
    protected boolean shadersNeedRefresh = false;

	//for matrix math
	final float eyeX = 0.0f;                   // eye is at origin.
	final float eyeY = 0.0f;
	/**
	 * With the eye at z 5 and near and far of 1 and 10 from onSurfaceChangedOrtho, world z from 4
	 * down to -5 is visible, which covers layer depths 0 to 0.8 plus small offsets.
	 */
	final float eyeZ = 5.0f;
	final float lookX = 0.0f;                  // look in direction -z.
	final float lookY = 0.0f;
	final float lookZ = -5.0f;
	final float upX = 0.0f;                    // up vector is in positive Y direction.
	final float upY = 1.0f;
	final float upZ = 0.0f;
    public float mSize = 100.0f;
    protected float mTotalShift;
    public float mSizeH = 100.0f;
    private SharedPreferences mPrefs;
    private boolean mUserSimScrolling;
    private float mFadeAmount;
    private float mOriginalPanFactor;
    private int mNumSimScreens;
    /**
     * Cleared during refresh and set when it finishes; onDrawFrame returns early while it is
     * false, and onSurfaceChangedOrtho refreshes again only when it is true.
     */
    boolean initialized = false;

    protected TextureManagerBase getTextureManager(Context context) {
		return new TextureManagerBase(context);
	}

    /**
     * The pan factor is captured before anything can change it, so setXOffset can restore it after
     * simulated dragging. The two managers come from overridable factory methods called here.
     */
    public SceneBase(Context context, IParams params) {
        this.context = context;
        this.mParamsObj = params;
        mOriginalPanFactor = mPanFactor;
        Logger.setDebugMode(DEBUG_MODE);
        mTextureManager = getTextureManager(context);
        mShaderManager = getShaderManager(context);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

	/**
	 * Rebuilds scene state under the models lock, the same lock that onDrawFrame holds. Only
	 * forceNewScene clears and recreates models and batches; otherwise existing models are only
	 * resized and the shift is recomputed. Sorting happens last, under the batch-list lock.
	 */
	public void refresh(boolean forceNewScene) {
		initialized = false;
		mNumSimScreens = getSimulatedHomeScreens();
		mTwoPass = useTwoPassRendering();

        // Resets the drag counter, so a simulated drag must again pass more than 10 move events
        // before it moves the offset.
        fakeScrollCount = 0;
		synchronized (models) {
			setupSceneParams();
			
			if (forceNewScene) {
				onNewScene();
				postNewScene();
				shadersNeedRefresh = true;
			}
			resetHeights();
			refreshTotalShift();
			onPostRefresh();
		}
		sortBatches();
		initialized = true;
	}

    /**
     * Runs after onNewScene has set mShouldFadeIn from mStandard. Fading in starts mFadeAmount at
     * 0 and climbs by 0.02 per frame in updatePhysics; otherwise the fade is finished at once.
     */
    private void postNewScene() {
        if (mShouldFadeIn) {
            for (Model m : mOverlay) {
                m.setManualShow(true);
            }

            mFadeAmount = 0.0f;
            mFadeDir = 1.0f;
        } else {
            mFadeAmount = 1.0f;
            mFadeDir = 0;
        }
    }

    /**
     * Orders batches with mBatchComparator so that two-pass drawing meets the pass-0 batches
     * before the blended ones; subclasses can turn sorting off through allowBatchSort.
     */
    private void sortBatches() {
        if (!allowBatchSort()) return;
        synchronized (mBatchList) {
            if (Logger.DEBUG_MODE) {
                Log.i(TAG, "QQQ *** pre sort");
                for (SpriteBatch b : mBatchList) {
                    Log.i(TAG, "QQQ  batch: " + b.id);
                    Log.i(TAG, "QQQ   mCurrentBatch.size: " + b.modelList.size());
                    Log.i(TAG, "QQQ   mCurrentBatch.pass: " + b.getBatchId().pass);
                    Log.i(TAG, "QQQ   mCurrentBatch.getDepth: " + b.getDepth());
                    Log.i(TAG, "QQQ   mCurrentBatch.textureResId: " + b.getBatchId().textureResId);
                }
            }

            Collections.sort(mBatchList, mBatchComparator);

            if (Logger.DEBUG_MODE) {
                Log.i(TAG, "QQQ *** post sort");
                for (SpriteBatch b : mBatchList) {
                    Log.i(TAG, "QQQ  batch: " + b.id);
                    Log.i(TAG, "QQQ   mCurrentBatch.size: " + b.modelList.size());
                    Log.i(TAG, "QQQ   mCurrentBatch.pass: " + b.getBatchId().pass);
                    Log.i(TAG, "QQQ   mCurrentBatch.getDepth: " + b.getDepth());
                    Log.i(TAG, "QQQ   mCurrentBatch.textureResId: " + b.getBatchId().textureResId);
                }
            }
        }
    }

    /**
     * Flips the stored "TICKLE" flag, so the preference value always changes and registered
     * preference-change listeners are notified; any failure is ignored.
     */
    protected void requestRefresh() {
        try {
            boolean tickle = mPrefs.getBoolean("TICKLE", false);
            mPrefs.edit().putBoolean("TICKLE", !tickle).commit();
        } catch (Exception e) {
            //okay
        }
    }

    protected SharedPreferences getPrefs() { return mPrefs; }
    /**
     * Clears models, touch targets, colors, the overlay and all batches. Texture clearing is only
     * flagged here, and onDrawFrame performs it on the GL thread.
     */
    protected void onNewScene() {
        needTextureClear = true;

        models.clear();
        touchModels.clear();
        getColorManager().clear();

        mCurrentBatch = null;
        synchronized (mBatchList) {
            mOverlay.clear();
            mBatchList.clear();
        }

        // Reloads the stored randomize deadline that updatePhysics compares against mCurrentTime.
        mNextRefreshTime = IRandomizeActivity.getNextRefreshTime(context);
        mShouldFadeIn = mStandard;
    }

    protected void resetHeights() {
        for(Model m : models) {
            m.onSceneSizeChanged();
        }
    }

	protected void initAndAdd(Model model) {
        initAndAdd(model, 0);		//only default layer depths
    }

    protected void setReuseBatches(boolean val) {
        mReuseBatches = val;
    }

    /**
     * The model z is its layer depth plus depthOffset; for example Hills (0.7) with an offset of
     * 0.05 gives 0.75. A matching current batch is reused unless the model needs a unique batch.
     * Otherwise the first matching batch in the list is taken when reuse is on and the model does
     * not need a unique batch, and if there is still no match a new batch comes from the shader
     * manager.
     */
    protected void initAndAdd(Model model, float depthOffset) {
		model.z = model.layer.getDepth();
		model.z += depthOffset;

		model.initialize();
		models.add(model);

        BatchId mid = model.getBatchId();
        if (mCurrentBatch != null && mCurrentBatch.isBatchMatch(mid) && !model.needsUniqueBatch()) {
            //simplest case
        } else {
            mCurrentBatch = null;
            if (mReuseBatches && !model.needsUniqueBatch()) {
                if (mBatchList.size() == 0) {
                    //nothing to test
                } else {
                    for (SpriteBatch b : mBatchList) {
                        if (b.isBatchMatch(mid)) {
                            mCurrentBatch = b;
                            break;
                        }
                    }
                }
            }

            if (mCurrentBatch == null) {
                mCurrentBatch = mShaderManager.getBatch(this, mid);
                // The id is the list index at creation, for example the third new batch gets 2.
                mCurrentBatch.id = mBatchList.size();
                Logger.w(TAG, "QQQ batch count: " + mCurrentBatch.id + " for " + model.getClass().getSimpleName());
                synchronized (mBatchList) {
                    mBatchList.add(mCurrentBatch);
                }
            }

            Logger.i(TAG, "QQQ   model type: " + model.getClass().getSimpleName());
            Logger.i(TAG, "QQQ   mCurrentBatch.pass: " + mCurrentBatch.getBatchId().pass);
            Logger.i(TAG, "QQQ   mCurrentBatch.textureResId: " + mCurrentBatch.getBatchId().textureResId);
        }

        mCurrentBatch.add(model);
        model.setBatch(mCurrentBatch);

        Logger.w(TAG, "QQQ initAndAdd");
        Logger.i(TAG, "QQQ   model type: " + model.getClass().getSimpleName());
        Logger.i(TAG, "QQQ   mCurrentBatch id: " + mCurrentBatch.id);
        Logger.i(TAG, "QQQ   mCurrentBatch size: " + mCurrentBatch.modelList.size());
	}

	/**
	 * Only consumes the flag set by onSurfaceCreated and refresh; nothing else happens here.
	 */
	void refreshShaders() {
		if (!shadersNeedRefresh) return;
		shadersNeedRefresh = false;
	}

	@Override
	public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
		if (doFaceCull()) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }

        if (doDepthTest()) {
            // Use depth testing to make sure the front model is drawn in front of the one behind it
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        }


		// Use 2D textures
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);

		GLES20.glEnable(GLES20.GL_BLEND);
        setBlendMode();

		// Set the view matrix. This matrix can be said to represent the camera position.
		// NOTE: In OpenGL 1, a ModelView matrix is used, which is a combination of a model and
		// view matrix. In OpenGL 2, we can keep track of these matrices separately if we choose.
		Matrix.setLookAtM(mViewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);

		shadersNeedRefresh = true;
	}

	protected boolean doDepthTest() { return false; }
	protected boolean doFaceCull() { return false; }

    protected boolean getPreMultipliedBlendMode() { return true; }

    /**
     * Blending is disabled and re-enabled before the function is set. Premultiplied mode takes the
     * source colour at full weight (GL_ONE), while straight mode scales it by its own alpha first.
     */
    private void setBlendMode() {
        GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_BLEND);

		if (getPreMultipliedBlendMode()) {
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);             //pre-multiplied version
		} else {
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);             //straight alpha version
		}
    }

    protected boolean mShouldFadeIn;

	@Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
		mCanvasWidth = width;
		mCanvasHeight = height;
        GLES20.glViewport(0, 0, width, height); // Set the OpenGL viewport to the same size as the surface.

        mCanvasRatio = (float)width / height;
		setupScreenSizes();
		onSurfaceChangedCustom();
		refresh(false);
    }

    protected void onSurfaceChangedCustom() {
		onSurfaceChangedOrtho();
	}

	/**
	 * The projection spans the scene centred on the origin and scaled by mCameraZoom; a 56.25 x
	 * 100 scene gives x from -28.125 to 28.125 and y from -50 to 50. The non-standard renderer
	 * swaps top and bottom, which flips Y.
	 */
	protected void onSurfaceChangedOrtho() {
		mHalfWidth = mWidth * 0.5f;
		mHalfHeight = mHeight * 0.5f;
		final float left = -mHalfWidth;
		final float right = mHalfWidth;
		final float top = mHalfHeight;
		final float bottom = -mHalfHeight;
        final float near = 1.0f;
        final float far = 10.0f;

		GLES20.glDisable(GLES20.GL_CULL_FACE);

		if (mStandard) {
			Matrix.orthoM(mProjectionMatrix, 0, left*mCameraZoom, right*mCameraZoom, bottom*mCameraZoom, top*mCameraZoom, near, far);
		} else {
			Matrix.orthoM(mProjectionMatrix, 0, left*mCameraZoom, right*mCameraZoom, top*mCameraZoom, bottom*mCameraZoom, near, far);
		}

		setupSingleTimeMatrix();

		if (initialized) {
			refresh(false);
		}
    }

    /**
     * The long side is always 100. Ratio 0.5625 gives 56.25 x 100, and ratio 1.6 gives 100 x 62.5.
     * mSizeH differs from mSize only for the non-standard renderer wider than 2:1; ratio 2.5 gives
     * 2.5 * 100 / 2.5 = 100.
     */
    protected void setupScreenSizes() {
		mSize = 100.0f;
		mSizeH = mSize;
		final float baseHeight = mSize;

		float ratio = mCanvasRatio;
		if (ratio < 1) {
			mWidth = mSize * ratio;
			mHeight = baseHeight;
		} else {
			mWidth = mSize;
			mHeight = baseHeight / ratio;

            if (ratio > 2.0f) {
                if (!mStandard) {
                    mSizeH = 2.5f * mSize / ratio;
                }
            }
		}

		mPpu = Math.max(mWidth, mHeight) / mSize;
	}


    //singleton vars to pass around
    public float[] mModelMatrix = new float[16];
    public float[] mViewMatrix = new float[16];
    public float[] mProjectionMatrix = new float[16];
    public float[] mMVPMatrix = new float[16];

    /** Used to hold a light centered on the origin in model space. We need a 4th coordinate so we can get translations to work when
     *  we multiply this by our transformation matrices. */
    public final float[] mLightPosInModelSpace = new float[] {0.0f, 0.0f, 5.0f, 1.0f};

    /** Used to hold the current position of the light in world space (after transformation via model matrix). */
    public final float[] mLightPosInWorldSpace = new float[4];

    /** Used to hold the transformed position of the light in eye space (after transformation via modelview matrix) */
    public final float[] mLightPosInEyeSpace = new float[4];

    final boolean fps = false;
	int frameCount = 0;
	long frameStartTime = System.nanoTime();
	int frameCountMax = 60;
	private long frameTimeSumNano = 0;
	double timeDiffSumNano = 0;

	@Override
    public void onDrawFrame(GL10 glUnused) {
		frameStartTime = System.nanoTime();

		if (needTextureClear) {
			mTextureManager.clear();
			needTextureClear = false;
		}

		if (!initialized) return;

        synchronized(models) {
			refreshShaders();

			if (scrollSwipe && Math.abs(mCurXOffset-mTargetXOffset) > 0.005) {
                mCurXOffset = mCurXOffset + (mTargetXOffset - mCurXOffset) * mPanFactor;
                onOffsetsChanged(mCurXOffset);
			}

			if (!mScreenshotMode) {
                updatePhysics();
            }

            glClear();

            Matrix.setLookAtM(mViewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);

            onFrameStart();

            // Relies on the sorted order: blending is switched off for pass-0 batches and on for
            // the rest, per batch.
            if (mTwoPass) {
                for (int i = 0; i < mBatchList.size(); i++) {
                    SpriteBatch b = mBatchList.get(i);
                    // pass 0 is the opaque pass
                    if (b.getBatchId().pass == 0) {
                        GLES20.glDisable(GLES20.GL_BLEND);
                    } else {
                        GLES20.glEnable(GLES20.GL_BLEND);
                    }
                    b.draw();
                }
            } else {
                for (int i = 0; i < mBatchList.size(); i++) {
                    SpriteBatch b = mBatchList.get(i);
                    b.draw();
                }
            }
		}
    }


    private boolean needTextureClear;

    /**
     * The clear colour is re-sent only when the params report a change. The coverage bit is added
     * only when coverage anti-aliasing is active.
     */
    public void glClear() {
        if (mParamsObj.needClearColorRefresh()) {
            GLES20.glClearColor(mParamsObj.mClearColor[0], mParamsObj.mClearColor[1], mParamsObj.mClearColor[2], mParamsObj.mClearColor[3]);
        }
        // Redraw background color; 0x8000 is GL_COVERAGE_BUFFER_BIT_NV
        GLES20.glClear(Util.getCoverageAA() ? (GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | 0x8000) : (GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT));
    }

	protected void onFrameStart() {
	}

	/**
	 * The frame delta is measured with uptime and capped at 100 ms, so the first frame (lastTime
	 * 0) or a resume after a pause counts as 100 ms. With the default onPhysicsUpdate, 16 ms
	 * becomes 0.256 and 100 ms becomes 1.6.
	 */
	public void updatePhysics() {
		mCurrentTime  = System.currentTimeMillis();

        long timeNow = SystemClock.uptimeMillis();
        long dTimeRaw = timeNow - lastTime;

        lastTime = timeNow;

        // cap delta time
        if (dTimeRaw > 100) dTimeRaw = 100;

		float dTime = onPhysicsUpdate(dTimeRaw);
		onUpdate(dTime);

		final int size = models.size();
		for (int i = 0; i < size; i++) {
			models.get(i).doUpdate(dTime);
		}

        // An interval of 0 turns auto-randomize off. When the deadline has passed, a stored
        // deadline of 0 only schedules the next one, while a real deadline starts the fade first;
        // the new deadline is saved through IRandomizeActivity.
        if (getRefreshInterval() != 0) {
            long next = (mNextRefreshTime - mCurrentTime);
            if (next < 0) {
                if (mNextRefreshTime != 0) {
                    startRandomizeFade();
                }
                mNextRefreshTime = mCurrentTime + getRefreshInterval();
                IRandomizeActivity.setNextRefreshTime(context, mNextRefreshTime);
            }
        }

        // At 0.02 per frame a fade takes 50 frames. Overlay opacity is 1 - mFadeAmount, so the
        // overlay covers the scene as the fade-out reaches 0, at which point randomize runs. At
        // amount 1 the overlay is hidden.
        if (mFadeDir != 0) {
            mFadeAmount += mFadeDir * 0.02;
            if (mFadeDir > 0 && mFadeAmount >= 1.0) {
                mFadeAmount = 1.0f;
                mFadeDir = 0.0f;
            } else if (mFadeDir < 0 && mFadeAmount <= 0) {
                mFadeAmount = 0;
                mFadeDir = 0;
                randomize();
            }

            for (Model model : mOverlay) {
                final float fade = 1.0f - mFadeAmount;
                if (fade != 0) {
                    model.setManualShow(true);
                    model.setFade(fade);
                } else {
                    model.setManualShow(false);
                }
            }
        }
	}

	/**
	 * Turns milliseconds into the scene's time step, for example 50 ms * 0.016 = 0.8.
	 */
	protected float onPhysicsUpdate(long dTime) {
		return dTime * 0.016f;
	}
	protected void onUpdate(float dTime) { }

	long lastTime = 0;
	public long mLastTime = 0;
    private long mLastTapTime;
    int week = 0;
	public long mCurrentTime = System.currentTimeMillis();

    protected abstract int getRefreshInterval();

    protected abstract ShaderManagerBase getShaderManager(Context context);

    protected abstract JokoEnum.IJokoPref[] getPrefEnums();


    public void handleLegacyPrefs(SharedPreferences prefs) {
    }

    @Override
    public void onCommand(String command, int x, int y, int z) {
        detectModelTouchFromCommand(command, x, y);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    float lastX = -1000f;
	float lastY = -1000f;
    float startX = -1000f;
	float startY = -1000f;
	boolean isTouching = false;
	boolean allowTouch = false;
	PointF mTouchDown = new PointF();

    /**
     * Acts only when simulated scrolling is on. Each screen is 1 / mNumSimScreens of the offset,
     * so 3 screens gives steps of 0.333, and a drag of a full canvas width moves one step against
     * the finger. On release, a drag under 10% of the width snaps to the nearest screen; otherwise
     * it snaps to floor for a rightward drag and ceil for a leftward one. From 0.45 these give
     * 0.333, 0.333 and 0.667. The offset is applied only after more than 10 move events, and the
     * event is always consumed.
     */
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
        if (mUserSimScrolling && allowFakeScrolling()) {
            if (ev.getPointerCount() < 1) return true;
            float screenStep = 1.0f / mNumSimScreens;
            float xx = ev.getX(0);
            float res = 0;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tw_fx = xx;
                    tw_oldx = tw_fx;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float diff = (xx - tw_oldx) / mCanvasWidth;

                    res = screen_x - diff * screenStep;
                    tw_oldx = xx;
                    fakeScrollCount++;
                    break;
                case MotionEvent.ACTION_UP:
                    diff = (xx - tw_fx) / mCanvasWidth;
                    tw_sign = Math.signum(xx - tw_fx);
                    float snap = screen_x;
                    if (Math.abs(diff) - 0.1 < 0.0) {
                        snap = Math.round(screen_x / screenStep) * screenStep;
                    } else if (tw_sign > 0.0) {
                        snap = (float) (Math.floor(screen_x / screenStep) * screenStep);
                    } else {
                        snap = (float) (Math.ceil(screen_x / screenStep) * screenStep);
                    }

                    res = snap;
                    break;
                default:
                    return true;
            }

            res = Util.clamp(res, 0, 1);
            screen_x = res;

            if (fakeScrollCount > 10) {
                mPanFactor = 0.1f;
                setXStep(screenStep);
                setXOffsetImpl(res);
            }

        }
		
		return true;
	}

	/**
	 * Taps more than 300 ms apart are hit-tested. A quicker tap within 20 px of the previous one
	 * counts as a double tap if the preference allows it. Tap times come from mCurrentTime, which
	 * only advances in updatePhysics.
	 */
	private void detectModelTouchFromCommand(String command, int x, int y) {
        if (!allowTouch()) return;
		if (!WallpaperManager.COMMAND_TAP.equals(command)) return;
        
        long mPrevTapTime = mLastTapTime;
        mLastTapTime = mCurrentTime;
        
        long timeDiff = mLastTapTime - mPrevTapTime;
        if (timeDiff > 300) {
            detectTouch(x, y);
        } else if (sameSpot(x, y)) {
            if (IRandomizeActivity.getDoubleTapRandomize(context)) {
                onDoubleTap(x, y);
            }
        }

        mTouchDown.set(x, y);
	}


    protected boolean allowTouch() {
        return true;
    }

    protected boolean allowFakeScrolling() { return true; }
    protected boolean allowBatchSort() { return true; }
    protected void onDoubleTap(int x, int y) {
        startRandomizeFade();
    }

    /**
     * Inclusive 20-pixel box around the last recorded touch-down point.
     */
    private boolean sameSpot(float x, float y) {
		if (Math.abs(x - mTouchDown.x) > 20) return false;
		if (Math.abs(y - mTouchDown.y) > 20) return false;
		return true;
	}

    /**
     * A hit test runs only when the finger lifts within 20 px of where it went down.
     */
    public void detectModelTouchFromEvent(int action, float x, float y) {
        if (!allowTouch()) return;

        if (touchModels.size() <= 0) return;

        if (action == MotionEvent.ACTION_DOWN) {
            mTouchDown.set(x, y);
        } else if (action == MotionEvent. ACTION_UP) {
            if (sameSpot(x, y)) {
                detectTouch(x, y);
            }
        }
    }

    /**
     * Maps pixels to scene units centred on the origin with Y up. On a 1080 x 1920 canvas with a
     * 56.25 x 100 scene, the pixel (540, 480) maps to (0, 25). A model is hit when the point lies
     * inside the half-size box around (mCurX, y), and the first hit in touchModels order wins.
     */
    public void detectTouch(float x, float y) {
        float localx = (x / mCanvasWidth - 0.5f) * mWidth;
        float localy = -(y / mCanvasHeight - 0.5f) * mHeight;
        Logger.i("TOUCH", localx + " " + localy);
        Logger.i("TOUCH", mTouchDown.x + " " + mTouchDown.y);

        for (Model m : touchModels) {
            Logger.i("TOUCH", " " + m.mCurX + " " + m.y);
            float deltax = Math.abs(localx  - m.mCurX) - Math.abs(m.sx * 0.5f);
            float deltay = Math.abs(localy  - m.y) - Math.abs(m.sy * 0.5f);
            Logger.i("TOUCH", " " + deltax + " " + deltay);
            if (deltax < 0 && deltay < 0) {
                mLastTapTime = 0; //else the double tap checker triggers
                hitDetected(m);
                break;
            }
        }
    }

    /**
     * A model whose own onHitDetected returns true handles the hit, and the scene hook is skipped.
     */
    protected void hitDetected(Model m) {
        if (!m.onHitDetected()) {
            onHitDetected(m);
        }
    }

    protected void onHitDetected(Model m) { }

	public void onOffsetsChanged(float xOffset) {
		//nothing
	}

	@Override
	public void release() {
		onRelease();
	}

	public boolean mStandard = true;
	private boolean scrollSwipe = true;

	public void setScrollSwipe(boolean scrollSwipe) {
		this.scrollSwipe = scrollSwipe;
	}

    protected void setPanFactor(float val) {
        mOriginalPanFactor = val;
        mPanFactor = val;
    }

    protected void onRelease() {}

    protected void onPostRefresh() {}

	protected int getSimulatedHomeScreens() { return 3;} 

	/**
	 * Launcher offsets are ignored while simulated scrolling is on, and the normal pan speed is
	 * restored for them.
	 */
	public void setXOffset(float xOffset) {
        if (!mUserSimScrolling) {
    		mPanFactor  = mOriginalPanFactor;
    		setXOffsetImpl(xOffset);
    	}
    }

	
	/**
	 * A target within 0.005 of the current offset is taken at once; larger jumps are eased by
	 * onDrawFrame. With swiping off, the offset is pinned at the centre, 0.5.
	 */
	private void setXOffsetImpl(float xOffset) {
        if (scrollSwipe) {
            mTargetXOffset = xOffset;
            screen_x = mTargetXOffset;

            if (Math.abs(mCurXOffset - mTargetXOffset) <= 0.005) {
                mCurXOffset = mTargetXOffset;
                onOffsetsChanged(mCurXOffset);
            }
        } else {
            mCurXOffset = mTargetXOffset = 0.5f;
            onOffsetsChanged(mCurXOffset);
        }
	}

	/**
	 * Turning it on recentres all three offset values, so dragging starts from the middle screen.
	 */
	protected void setSimulatedScrolling(boolean val) {
		mUserSimScrolling = val;

        if (mUserSimScrolling) {
            screen_x = 0.5f;
            mTargetXOffset = 0.5f;
            mCurXOffset = 0.5f;
        }
	}


	public float mCurXOffset = 0.5f;
	public float mTargetXOffset = 0.5f;

    private float screen_x;
    private float tw_fx;
    private float tw_oldx;
    private float tw_sign;
    int fakeScrollCount = 0;
    private float mCurrentXStep = -1.0f;

    @Override
	public void setStandardRenderer(boolean standard) {
		mStandard = standard;
        mShaderManager.setStandardRenderer(standard);
	}

    public ColorManager getColorManager() {
		return mColorManager;
	}

    /**
     * Only changed values from 0 to 1 are accepted, and the initial -1 makes the first valid call
     * apply. Screens are counted as 1 + round(1 / step): a step of 0.25 gives 5 screens and no
     * shift, while a step of 0.333 gives 4 screens and a shift of -0.1667. A step of 0 counts as 1
     * screen.
     */
    @Override
    public void setXStep(float xStep) {
        if (xStep != mCurrentXStep && !(xStep < 0) && !(xStep > 1)) {
            mCurrentXStep = xStep;

            int numScreens = mCurrentXStep != 0 ?  1 + Math.round(1.0f / mCurrentXStep) : 1;
            if (numScreens % 2 == 0) {
                //even number
                mXShiftEven = -0.5f * mCurrentXStep;
            } else {
                mXShiftEven = 0;
            }

            refreshTotalShift();
        }
    }

    /**
     * The even-screen shift plus the centre-screen offset in steps; with the base offset of 0, a
     * step of 0.333 gives -0.1667.
     */
    protected void refreshTotalShift() {
        mTotalShift = mXShiftEven + (getCenterScreenOffset() * mCurrentXStep);
    }

    protected float getCenterScreenOffset() { return 0; }

    /**
     * The background colour is read on the calling thread. doRandomize then runs on a new thread,
     * so the draw loop keeps running meanwhile.
     */
    private void randomize() {
        mBackColorInt = getBackgroundColorInt();

        Thread t = new Thread(new Runnable() {
            public void run() {
                IRandomizeActivity.doRandomize(getRandomThemeRunnable());
            }
        });
        t.start();
    }
    protected abstract RandomThemeRunnable getRandomThemeRunnable();

    protected int getBackgroundColorInt() {
        return 0xffffffff;
    }

    /**
     * Starts a fade-out from full; randomize is triggered only when updatePhysics brings
     * mFadeAmount to 0.
     */
    public void startRandomizeFade() {
        mFadeAmount = 1.0f;
        mFadeDir = -1.0f;
        setNewOverlayColor();
    }

    protected void setNewOverlayColor() {}

    protected void setupSceneParams() {
	}
	
	protected void setupSingleTimeMatrix() {
	}

	protected boolean useTwoPassRendering() {
		return false;
	}

    public static final boolean DEBUG_MODE = false;
}
