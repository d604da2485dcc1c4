/*
 * Drives a GL scene, either as a wallpaper renderer or into an offscreen pixel buffer, from shared
 * preferences. The constructor builds the params and the scene through the two abstract factories
 * and picks the preference store. onSurfaceChanged marks the surface ready, registers the listener
 * and runs a forced first update. Each preference change passes the lockdown, ignore and
 * randomize-fade gates, updates the params, then sets refresh flags under the instance lock.
 * onDrawFrame consumes those flags on the GL thread before drawing, and release undoes the
 * registration and the ready state.
 */
package com.allarix.wp.lib.gl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class JokoRenderer implements GLWallpaperService.Renderer, OnSharedPreferenceChangeListener, GLSurfaceView.Renderer {

	public static final String RANDOM_COLORS = "RANDOM_COLORS";

	int surfaceW = -1;
	int surfaceH = -1;
	public static final String TAG = "JokoRenderer";
	IScene scene;
	
	Paint textPaint = new Paint();

	/**
	 * Set after the first draw failure, so only one stack trace is logged and later failures stay
	 * silent.
	 */
	private boolean sErrorLogged;

	/**
	 * Refresh requests written by the preference listener and read and cleared by onDrawFrame,
	 * both under synchronized(this).
	 */
	private boolean needGlThreadRefresh;
	private boolean needGlThreadRefreshDeep;
	
	private IParams mParams = null;
	/**
	 * Copies of the lockdown and ignore preferences, read again on every change.
	 */
	private boolean mLockdown = false;
	private boolean mIgnore = false;
	public boolean mLoading = false;
	protected Context mContext = null;
	private SharedPreferences mPrefs = null;
	private boolean mSurfaceReady = false;
	
	/**
	 * False until a change first gets past every gate. While false, each change counts as changed
	 * and refresh() queues nothing.
	 */
	private boolean mPrefsInit = false;

	private boolean mStandardRender = true;
	
	private int mDepthBuffer;

	Object ssLock = new Object();
	
	public abstract IParams generateParamsObject();
	public abstract IScene generateScene(Context context, IParams params);
	
	/**
	 * The factories run here, before any subclass field initializers, so generateParamsObject and
	 * generateScene cannot rely on subclass fields. Standard renderers use the default preference
	 * store and others use a private one.
	 */
	public JokoRenderer(Context context, boolean standardRender, int depthBuffer) {
		
		Logger.w(TAG, "Renderer");
		
		mContext = context;
		mStandardRender = standardRender;
		mDepthBuffer = depthBuffer;
		mParams = generateParamsObject();
		scene = generateScene(context, mParams);
		
		scene.setStandardRenderer(mStandardRender);

		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Align.LEFT);
		textPaint.setTextAlign(Align.LEFT);
		textPaint.setTextSize(30.0f);
		textPaint.setAntiAlias(true);
		textPaint.setShadowLayer(3, 0, 0, Color.BLACK);
		
		if (mStandardRender) {
			mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		} else {
			mPrefs = context.getSharedPreferences("NON_STANDARD_PREFS", 0);
		}
		
		scene.handleLegacyPrefs(mPrefs);

		// lockdown is written while ignore is true, so a listener already registered on this store
		// returns at the ignore check for this write and for the write that clears ignore.
		mPrefs.edit().putBoolean("ignore", true).commit();
		mPrefs.edit().putBoolean("lockdown", false).commit();		

		mPrefs.edit().putBoolean("ignore", false).commit();
		
		// mSurfaceReady is still false here, so this call returns at its first check. The first
		// real update comes from onSurfaceChanged.
		if (mStandardRender) {
			Logger.i(TAG, " calling onSharedPreferenceChanged from Renderer");
			onSharedPreferenceChanged(mPrefs, null);
		}
    } 
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

		Logger.w(TAG, "onSharedPreferenceChanged, key: " + key);
		
		if (!mSurfaceReady) {
			Logger.i(TAG, " no surface, returning");
			return;
		}		
		
		boolean changed = false;
		boolean forceChanged = false;

		// The first pass and every non-standard pass count as changed, so the scene gets a deep
		// refresh.
		forceChanged = (!mPrefsInit || !mStandardRender); 
		// first time through we really want to update regardless of key (e.g. null is alright)
		
		mLockdown = prefs.getBoolean("lockdown", false);
		
		// While lockdown is set, every key is dropped, including the null key of a forced update.
		if (mLockdown) {
			Logger.i(TAG, " mLockdown! ignoring key change: " + key);
	        return;
		}
			
		if (key != null) {
			// Turning lockdown off forces a deep refresh even when the params report no change.
			if (key.equals("lockdown")) {
				forceChanged = true;
			}
		}
		
		
		mIgnore = prefs.getBoolean("ignore", false);
		if (mIgnore || (key != null && key.equals("ignore"))) {
			Logger.i(TAG, " ignore! ignoring key change: " + key);
			return;
		}	
		
		// A pending randomize fade consumes this change, so the params are not updated and no
		// refresh is queued.
		if (handleStartRandomizeFade(prefs))
			return;
		
        changed = mParams.update(mContext, prefs, key, mStandardRender);        
        if (forceChanged)
            changed = true;

		// Set before refresh(), so the first pass is able to queue its refresh.
		mPrefsInit = true;		
		
        refresh(changed);
        
        if (mStandardRender)
        	onStandardRefresh(prefs);
    }
	
	protected void onStandardRefresh (SharedPreferences prefs) {}
	
	
	
	/**
	 * Requests merge: deep is ORed in, so a later shallow request cannot cancel a pending deep one
	 * before the next frame.
	 */
	void refresh(boolean deep) {
	
		if (mSurfaceReady && mPrefsInit) {
			synchronized (this) {
				needGlThreadRefresh = true;
				needGlThreadRefreshDeep |= deep;
			}
		}		
	}

	/**
	 * Only the horizontal offset and step reach the scene; the vertical values are dropped.
	 */
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		
		if (scene == null)
			return;
		
		scene.setXStep(xOffsetStep);
		scene.setXOffset(xOffset);
	}

	public void onTouchEvent(MotionEvent event) {
		
		scene.onTouchEvent(event);
	}


	private PixelBuffer mPixelBuffer = null;
	
	public void destroyPixelBuffer() {
		if (mPixelBuffer != null) {
			mPixelBuffer.close();
			mPixelBuffer = null;
		}
	}
	
	/**
	 * The buffer is built once with the first w and h, and later calls reuse it. A different size
	 * needs destroyPixelBuffer first. A forced preference update runs before the bitmap is read.
	 */
	public Bitmap renderTo(SharedPreferences prefs, int w, int h, String filePathName, boolean saveJpeg) {

		Logger.w(TAG, "renderTo");

		if (mPixelBuffer == null) {
			mPixelBuffer = new PixelBuffer(w, h, mDepthBuffer);
			mPixelBuffer.setRenderer(this);
		}
		
		int surfaceW = mPixelBuffer.mWidth;
		int surfaceH = mPixelBuffer.mHeight;

		Logger.i(TAG, " calling onSharedPreferenceChanged from renderTo");
		onSharedPreferenceChanged(prefs, null);
		
		return mPixelBuffer.getBitmap(saveJpeg);
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		Logger.w(TAG, "onSurfaceCreated");

		scene.onSurfaceCreated(gl, config);

	}
	
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {

    	Logger.w(TAG, "onSurfaceChanged");
    	Logger.i("TAG", " onSurfaceChanged - surfaceW: " + surfaceW);
    	Logger.i("TAG", " onSurfaceChanged - width: " + width);
		
		// Once the surface is ready, a repeat call with the same size returns here. Registration
		// and the forced update then happen only on a size change or after release.
		if (mSurfaceReady && height == this.mHeight && width == this.mWidth)
			return;
		
		this.mWidth = width;
		this.mHeight = height;

		if (scene == null) {
			return;
		}
		
		// This must be true before the forced update below, or onSharedPreferenceChanged would
		// return at once.
		mSurfaceReady = true;

	    scene.onSurfaceChanged(unused, width, height);

		if (mPrefs != null) {
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			Logger.i(TAG, " calling onSharedPreferenceChanged from onSurfaceCreated");
			onSharedPreferenceChanged(mPrefs, null);
		}
	}	
	
	@Override
	public void onDrawFrame(GL10 gl) {

		if (scene == null)
			return;
		
		try {
			boolean refresh, deep;
			// The flags are copied and cleared in one locked step, so a request that arrives
			// mid-frame is kept for the next frame. scene.refresh runs outside the lock.
			synchronized (this) {
				refresh = needGlThreadRefresh;
				deep = needGlThreadRefreshDeep;
				needGlThreadRefresh = false;
				needGlThreadRefreshDeep = false;
			}
			if (refresh) {
				scene.refresh(deep);
			}
		
			scene.onDrawFrame(gl);

		} catch (Exception e) {
			if (!sErrorLogged) {
				sErrorLogged = true;
				Log.e("JokoRenderer", "onDrawFrame failed!", e);
			}
		}
		
		if (!mStandardRender) {
			Logger.i("backgroundLoad", "drawing all done");
		}
	} // onDrawFrame
	
	/**
	 * With mSurfaceReady false, later preference changes and refresh requests are dropped until
	 * onSurfaceChanged runs again.
	 */
	public void release() {
		
		if (mPrefs != null)
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);		
		
		if (scene != null) 
			scene.release();
		
		mSurfaceReady = false;
	}
	

	public void onCommand(String action, int x, int y, int z) {
		
		scene.onCommand(action, x, y, z);
	}


	public void onSurfaceDestroyed() {
		release();
	}


	private int mWidth;


	private int mHeight;


	public void onVisibilityChanged(boolean visible) {
		if (scene != null)
		{
			scene.onVisibilityChanged(visible);
		}
	}

	
	/**
	 * When the randomize-fade flag is set, it is cleared through IRandomizeActivity, the scene
	 * starts its fade, and true tells the caller to stop.
	 */
	private boolean handleStartRandomizeFade(SharedPreferences prefs) {
		
		boolean rand = IRandomizeActivity.getRandomizeFadeEnabled(prefs);
		
	    if (rand) {
	    	IRandomizeActivity.clearRandomizeFade(mContext);
	    	
	    	scene.startRandomizeFade();
	}
	    return rand;
	} // handleStartRandomizeFade
}
