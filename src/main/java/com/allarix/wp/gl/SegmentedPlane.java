/*
 * A base for flat shapes whose top edge follows a height curve sampled at evenly spaced points.
 * Subclasses supply getHeightData. genPositionData builds one quad of two triangles per segment,
 * from the bottom edge up to the curve. genTexCoordsAtlasData stretches the sprite horizontally
 * across those same segments. Scene size changes regenerate the crinkle data.
 */
package com.allarix.wp.gl;

import com.allarix.wp.settings.MyPrefEnums;

abstract class SegmentedPlane extends TwoColorModel
{
	int mNumVerts = 0;
	int mNumFloats = 0;
	private int mNumSegs;
	protected float mTextureScale = 10.0f;

	public SegmentedPlane(Scene scene, int segments, MyPrefEnums.PrefEnum prefId1, MyPrefEnums.PrefEnum prefId2)
	{
		super(scene, prefId1, prefId2);
		// At least one segment, so the per-segment divisions below never divide by zero.
		mNumSegs = Math.max(1, segments);
		// For example, 4 segments give 24 vertices and 72 floats.
		mNumVerts = mNumSegs * 6;	// 6 verts per quad
		mNumFloats = mNumVerts * 3;	// 3 components per vert
	}

	@Override
	protected void genPositionData()
	{
		// Always 18 floats: 6 vertices of 3 components each.
		final int numFloatsPerSegment = mNumFloats / mNumSegs;
		mPosData = new float[mNumFloats];
		for(int i=0; i<mNumSegs; ++i)
		{
			// With 4 segments, segment 1 spans perc 0.25 to 0.5.
			float perc1 = (float)i / (float)mNumSegs;
			float perc2 = (float)(i + 1) / (float)mNumSegs;

			float startX = -halfSize + size * perc1;
			float endX = -halfSize + size * perc2;
			float startH = getHeightData(perc1);
			float endH = getHeightData(perc2);
			// The height is a fraction of size: 0 puts the top on the bottom edge at -halfSize,
			// and 1 puts it at +halfSize.
			float startY = -halfSize + size * startH;
			float endY = -halfSize + size * endH;

			final int base = i * numFloatsPerSegment;
			// First triangle
			mPosData[base + 0] = startX;
			mPosData[base + 1] = startY;
			mPosData[base + 2] = 0f;

			mPosData[base + 3] = startX;
			mPosData[base + 4] = -halfSize;
			mPosData[base + 5] = 0f;

			mPosData[base + 6] = endX;
			mPosData[base + 7] = endY;
			mPosData[base + 8] = 0f;

			// Second triangle
			mPosData[base + 9] = startX;
			mPosData[base + 10] = -halfSize;
			mPosData[base + 11] = 0f;

			mPosData[base + 12] = endX;
			mPosData[base + 13] = -halfSize;
			mPosData[base + 14] = 0f;

			mPosData[base + 15] = endX;
			mPosData[base + 16] = endY;
			mPosData[base + 17] = 0f;
		}
	}

	/**
	 * Called with perc from 0 at the left edge to 1 at the right edge; the result is used as a
	 * fraction of the plane's height.
	 */
	protected abstract float getHeightData(float perc);

	@Override
	public void onSceneSizeChanged()
	{
		super.onSceneSizeChanged();
		reaquireCrinkleData();
	}

	@Override
	public float[] getTexCoordsAtlasData()
	{
		return mAtlasCoords;
	}

	@Override
	protected void genTexCoordsAtlasData()
	{
		// With OFF at 0 the coordinates reach the sprite's exact bounds, without Rainbow's 0.001
		// inset.
		final float OFF = 0f;
		float minU = OFF + (float) mTextureResId.x / SpriteSheet.w;
		float maxU = -OFF + (float) (mTextureResId.x + mTextureResId.width) / SpriteSheet.w;
		float minV = OFF + (float) mTextureResId.y / SpriteSheet.h;
		float maxV = -OFF + (float) (mTextureResId.y + mTextureResId.height) / SpriteSheet.h;

		mAtlasCoords = new float[mNumVerts * 2];
		// Despite its name, this works out to mNumSegs, because each segment has 6 vertices of 2
		// floats, which is 12 floats.
		final int numFloatsPerSegment = mAtlasCoords.length / 12;
		for(int i=0; i<numFloatsPerSegment; ++i)
		{
			float perc1 = (float)i / (float)mNumSegs;
			float perc2 = (float)(i + 1) / (float)mNumSegs;
			// u advances linearly per segment, while v always spans the full sprite height
			// whatever the curve does.
			float startU = minU + (maxU - minU) * perc1;
			float endU = minU + (maxU - minU) * perc2;

			final int base = i * 12;
			// First triangle
			mAtlasCoords[base + 0] = startU;
			mAtlasCoords[base + 1] = minV;

			mAtlasCoords[base + 2] = startU;
			mAtlasCoords[base + 3] = maxV;

			mAtlasCoords[base + 4] = endU;
			mAtlasCoords[base + 5] = minV;

			// Second triangle
			mAtlasCoords[base + 6] = startU;
			mAtlasCoords[base + 7] = maxV;

			mAtlasCoords[base + 8] = endU;
			mAtlasCoords[base + 9] = maxV;

			mAtlasCoords[base + 10] = endU;
			mAtlasCoords[base + 11] = minV;
		}
	}
}
