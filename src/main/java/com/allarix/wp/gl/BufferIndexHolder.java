/*
 * Holds the handles of the position buffer and the two texture coordinate buffers, each -1 until
 * assigned.
 */
package com.allarix.wp.gl;

public class BufferIndexHolder
{
	public static final int INVALID_BUFFER_HANDLE = -1;
	
	public int mPositionBufferIdx = INVALID_BUFFER_HANDLE;
	public int mCrinkleTextureCoordsBufferIdx = INVALID_BUFFER_HANDLE;
	public int mAtlasTextureCoordsBufferIdx = INVALID_BUFFER_HANDLE;
}
