/*
 * ImageView that draws a movable, zoomable crop rectangle over a bitmap, with the aspect of the
 * desired wallpaper size set in setActivity. refresh needs the bitmap size, the view size and that
 * screen size, and it returns early until all three are known. It fits the image into the view,
 * sizes the largest screen-aspect rectangle inside the fitted image, and resets pan and zoom.
 * refreshCropRect scales that rectangle by mCropScale, clamps the touch offset so the rectangle
 * stays inside the fitted image, and computes a green inner rectangle narrowed by the home-width
 * share. Callers read the result through getCropScale and the fractional getCropOffsetX/Y.
 */
package com.allarix.wp.lib.gl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * TODO: Take percent zoomed out from original into account for zoom in min space
 */
class CropView extends ImageView {

	private static final String TAG = "CropView";
	/**
	 * Each zoom step changes the scale by .1, kept between .2 and 1. Scale 1 is the full initial
	 * rectangle.
	 */
	private static final float CROP_DELTA = .1f;
	private static final float CROP_MAX = 1f;
	private static final float CROP_MIN = .2f;
	
	/**
	 * Crop rectangle as drawn in view coordinates, after scaling and clamping.
	 */
	RectF mCropRect = null;
	RectF mInitialCropRect = null;
	PointF mCenter = new PointF();
	/**
	 * Size of the image once fitted inside the view, centered on mCenter.
	 */
	PointF mScreenImageDim = new PointF();
	private Point mImageDimension = null; // Raw image size
	private Point mViewDimension = null; // View size
	private Point mScreenDimension = null; // Desired wallpaper size
	private Activity mActivity = null;
	/**
	 * Pan of the crop center from the view center, kept within the clamp limits.
	 */
	private PointF mTouchOffset = new PointF(0,0);
	/**
	 * Grab point relative to the current offset, stored on touch-down so dragging doesn't make the
	 * rectangle jump to the finger.
	 */
	private PointF mIntTouch = new PointF(0,0);
	private float mCropScale = 1f;
	private float mInitialWidthHalf;
	private float mInitialHeightHalf;
	private RectF mInnerRect;
	Paint outerRectPaint = new Paint();
	Paint innerRectPaint = new Paint();
	/**
	 * homeWidth as a fraction of the screen width, used to inset the inner rectangle.
	 */
	float mExtraWidthPerc = 0f;
	
	public CropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CropView(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		outerRectPaint.setStyle(Paint.Style.STROKE);
		outerRectPaint.setColor(0xFFFF0000);
		outerRectPaint.setStrokeWidth(2);
		outerRectPaint.setShadowLayer(2, 0, 1, 0xFF000000);
		innerRectPaint.set(outerRectPaint);
		innerRectPaint.setColor(0xFF00FF00);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (mImageDimension == null) {
			mImageDimension = new Point();
		}
		// The bitmap must not be null here, since its size is read directly.
		mImageDimension.set(bm.getWidth(), bm.getHeight());
		refresh();
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		if (mViewDimension == null) {
			mViewDimension = new Point();
		}
		mViewDimension.set(w, h);
		// Integer division, so an odd view size puts the center half a pixel left or up.
		mCenter.set(w / 2, h / 2);
		refresh();
	}
	
	public float getCropScale() {
		return mCropScale;
	}

	// Top left is center for now, back to percent, and back to real offset
	public float getCropOffsetX() {
		// Converts the pan into the crop center's position as a fraction of the fitted width.
		// Example: offset 0 gives .5, and offset 125 on a 500-wide image gives .75.
		return (mScreenImageDim.x / 2 + mTouchOffset.x) / mScreenImageDim.x;
	}
	// Top left is center for now, back to percent, and back to real offset
	public float getCropOffsetY() {
		return (mScreenImageDim.y / 2 + mTouchOffset.y) / mScreenImageDim.y;
	}

	private void refresh() {
		if (mImageDimension == null || mViewDimension == null || mScreenDimension == null) {
			// not yet initialized
			return;
		}
		if (mInitialCropRect == null) {
			mInitialCropRect = new RectF();
		}
		
		// Whichever ratio is larger sets the fit. Example: a 2000x1000 image in a 500x500 view
		// gives ratios 4 and 2. The width ratio wins, so the fitted size is 500x250.
		float widthDiff = (float)mImageDimension.x / mViewDimension.x;
		float heightDiff = (float)mImageDimension.y / mViewDimension.y;
		mScreenImageDim .set(mViewDimension.x, mViewDimension.y);
		if (widthDiff < heightDiff) {
			mScreenImageDim.x = mImageDimension.x / heightDiff;
		} else  {
			mScreenImageDim.y = mImageDimension.y / widthDiff;
		}
		
		// Default zoom makes us take whichever is larger, the view or the screen and get the aspect,
		// then the percent that aspect is of the screen becomes the scale
		float scaleFactor = Math.min(mScreenImageDim.x / mScreenDimension.x, mScreenImageDim.y / mScreenDimension.y);
		
		mInitialWidthHalf = mScreenDimension.x * scaleFactor / 2;
		mInitialHeightHalf = mScreenDimension.y * scaleFactor / 2;

		mInitialCropRect.set(
				mCenter.x - mInitialWidthHalf, mCenter.y - mInitialHeightHalf,
				mCenter.x + mInitialWidthHalf, mCenter.y + mInitialHeightHalf);
		
		// Any change of image, view or screen size discards the pan and zoom.
		mTouchOffset.set(0,0);
		mIntTouch.set(0,0);		
		mCropScale = 1;
		refreshCropRect();
	}

	private void refreshCropRect() {
		if (mInitialCropRect == null) {
			return;
		}
		if (mCropRect == null) {
			mCropRect = new RectF();
		}
		
		float width = mInitialWidthHalf * mCropScale;
		float height = mInitialHeightHalf * mCropScale;
		mCropRect.set(
			mCenter.x - width, mCenter.y - height,
			mCenter.x + width, mCenter.y + height);
		
		float newX = mTouchOffset.x;
		float newY = mTouchOffset.y;

		// The offset may move the rectangle at most until its edge meets the fitted image's edge.
		// Example: a 300-wide rectangle in a 500-wide image allows x in -100..100. The lower limit
		// is applied first and the upper limit last.
		float yNegLimit = mCropRect.height() / 2 - mScreenImageDim.y / 2;
		newY = newY < yNegLimit ? yNegLimit : newY;
		float yPosLimit = mScreenImageDim.y / 2 - mCropRect.height() / 2;
		newY = newY > yPosLimit ? yPosLimit : newY;

		float xNegLimit = mCropRect.width() / 2 - mScreenImageDim.x / 2;
		newX = newX < xNegLimit ? xNegLimit : newX;
		float xPosLimit = mScreenImageDim.x / 2 - mCropRect.width() / 2;
		newX = newX > xPosLimit ? xPosLimit : newX;

		mTouchOffset.x = newX;
		mTouchOffset.y = newY;
		
		mCropRect.offset(newX, newY);
		// The inner rectangle is narrowed on each side by the home-width share of the half-width,
		// with its height unchanged.
		mInnerRect = new RectF(mCropRect);
		mInnerRect.inset(mExtraWidthPerc * width, 0);
		
		invalidate();
	}

	public void zoomIn() {
		// Zooming in shrinks the rectangle. Clamping sets the scale exactly to the limit, which
		// the enabled checks compare against.
		mCropScale -= CROP_DELTA;
		if (mCropScale < CROP_MIN) {
			mCropScale = CROP_MIN;
		}
		refreshCropRect();
	}
	
	public void zoomOut() {
		mCropScale += CROP_DELTA;
		if (mCropScale > CROP_MAX) {
			mCropScale = CROP_MAX;
		}
		refreshCropRect();
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch positions are taken relative to the view center, matching the offset's frame.
		PointF touchPoint = new PointF(event.getX() - mCenter.x, event.getY() - mCenter.y);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mIntTouch.set(touchPoint.x - mTouchOffset.x, touchPoint.y - mTouchOffset.y);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			mTouchOffset.set(touchPoint.x - mIntTouch.x, touchPoint.y - mIntTouch.y);
			refreshCropRect();
		}
	
		// Returning true on every event, including the down event, keeps this view receiving the
		// move events of a drag.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (mCropRect == null) {
			return;
		}
		canvas.drawRect(mCropRect, outerRectPaint);
		canvas.drawRect(mInnerRect, innerRectPaint);
	}

	public void setActivity(Activity activity, int homeWidth) {
		mActivity = activity;
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		// The target width adds homeWidth to the display width. Example: a 1080 display with
		// homeWidth 540 gives 1620, so mExtraWidthPerc is one third.
		mScreenDimension = new Point(display.getWidth() + homeWidth, display.getHeight());
		mExtraWidthPerc = (float)homeWidth / mScreenDimension.x;
		refresh();
	}

	public boolean isZoomInEnabled() {
		// The exact comparison works because zoomIn and zoomOut clamp the scale to exactly
		// CROP_MIN or CROP_MAX when they reach a limit.
		return mCropScale != CROP_MIN;
	}
	
	public boolean isZoomOutEnabled() {
		return mCropScale != CROP_MAX;
	}
}
