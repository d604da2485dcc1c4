/*
 * Bitmap cache keyed by string with a byte budget of one eighth of the device memory class.
 * Entries are weighed by their pixel byte count. Every bitmap that leaves the cache through
 * eviction, removal or replacement is recycled, so a holder must not draw it after that.
 */
package com.allarix.wp.lib.gl;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

public class LruMemoryCache extends LruCache<String, Bitmap> {

	private static final String TAG = "LruMemoryCache";
	  
	/**
	 * getMemoryClass is in megabytes and the division by 8 truncates first. So 64 gives 8 MiB
	 * (8388608 bytes), and 20 gives 20/8 = 2, so 2 MiB.
	 */
	public static int getDecentCacheSizeInBytes(Context context) {
	    // Get the Activity Manager
		ActivityManager activityManager =
			    (ActivityManager) context.getSystemService(
			                   Context.ACTIVITY_SERVICE);

		// Get memory class of this device, exceeding this amount will throw an
		// OutOfMemory exception.
		final int memoryClass = activityManager.getMemoryClass();

		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = memoryClass / 8 * 1024 * 1024;

		Log.i(TAG, "memoryClass " + Integer.toString(memoryClass) + " bytes " + cacheSize);	    
		return cacheSize;
	}
	
	public LruMemoryCache(Context context) {
		super(getDecentCacheSizeInBytes(context));
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Weighing by byte count makes the byte budget passed to the constructor the real limit.
		return bitmap.getByteCount();
	}

	@Override
	protected Bitmap create(String key) {
		
        Logger.i("LruMemoryCache", "****** create");
        Logger.i("LruMemoryCache", "       size " + size());
        Logger.i("LruMemoryCache", "       key " + key);
        
		// LruCache's default create returns null, so a miss yields null unless a subclass
		// overrides this.
		Bitmap bmp = super.create(key);
		
        Logger.i("LruMemoryCache", "IMG2 LruMemoryCache create " + ((bmp != null) ? bmp.hashCode() : "null"));
		
		return bmp;
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		
		super.entryRemoved(evicted, key, oldValue, newValue);

        Logger.i("LruMemoryCache", "****** entryRemoved");
        Logger.i("LruMemoryCache", "       size " + size());
		Logger.i("LruMemoryCache", "IMG2 LruMemoryCache entryRemoved " + oldValue.hashCode());
		
		if (oldValue != null) {
			Logger.i("LruMemoryCache", "IMG2       recycle " + oldValue.hashCode());
			oldValue.recycle();
		}
		
	}

}
