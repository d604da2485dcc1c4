/*
 * Produces preview bitmaps for themes and shows them in list rows. DisplayImage fills the text
 * labels, tags the view with the theme, uses an in-memory bitmap when its size matches the
 * ImageView, and otherwise shows a placeholder and queues a task. One background thread takes tasks
 * in order and looks for a bitmap in memory, then in a JPEG in the cache directory, and finally
 * renders the theme's preferences with the renderer. It posts a cross-fade to the UI thread only
 * if the view's tag still names that theme. The queue's list is the lock shared by both threads,
 * and shutdown interrupts the loader and empties memory.
 */
package com.allarix.wp.lib.gl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allarix.wp.settings.JokoApplication;
import com.allarix.wp.settings.Theme;
import com.allarix.wp.settings.ThemeHelper;
import com.allarix.wp.settings.ThemeManagerBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/***
 * 
 * Theme preview images are kept in memory and in cacheDir/prefname.jpg
 * 
 */
public class ImageLoader {
	/**
	 * The stored version lives in its own private preferences file, so bumping
	 * IMAGE_LOADER_VERSION makes the next construction wipe every cached preview once.
	 */
	private static final String IMAGE_LOADER_PREF_NAME = "IMAGE_LOADER_PREF_NAME";
	private static final String IMAGE_LOADER_VERSION_STRING = "IMAGE_LOADER_VERSION_STRING";
	private static final int IMAGE_LOADER_VERSION = 3;
	private static final String TAG = "ImageLoader";
	/**
	 * Keyed by theme.file; an entry is only used when its width and height equal the target
	 * view's.
	 */
	LruMemoryCache cache = null;
	private File cacheDir;
	private boolean mIsPro = false;
	private ThemeHelper mSh = null;
	private String storageDir = null;

	/**
	 * photosToLoad is both the task list and the wait/notify monitor shared by queuePhoto and
	 * PhotosLoader; the thread is created here but only started by the first queuePhoto.
	 */
	PhotosQueue photosQueue = new PhotosQueue();
	PhotosLoader photoLoaderThread = new PhotosLoader();
	private JokoRenderer lgr = null;
	private Context context;
	/**
	 * This title marks the live, unsaved settings; its preview is rendered from the default
	 * preferences and is never written to disk or kept in memory.
	 */
	public static final String CURRENT = "Current";	
	
	
	private static final String THEME_CACHE_DIR_OLD = "ThemeCache";
	private static final String THEME_CACHE_DIR = ".ThemeCache";
	
	public void destroyPixelBuffer()
	{
		if (lgr != null)
		{
			lgr.destroyPixelBuffer();
		}
	}
	
	public ImageLoader(Context context, JokoRenderer lgr, ThemeHelper sh) {
		this.context = context;
		this.mSh = sh;

		cache = new LruMemoryCache(context);
		mIsPro = Util.isPro(context);
		storageDir = Util.getStorageDir(this.context);
		this.lgr = lgr;

		// Priority can still be changed here because the thread is not started until the first
		// queuePhoto.
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		createCacheDir();

		SharedPreferences prefs = context.getSharedPreferences(IMAGE_LOADER_PREF_NAME, Context.MODE_PRIVATE);
		int prevVer = prefs.getInt(IMAGE_LOADER_VERSION_STRING, 0);
		Logger.i(TAG, "Versions: prevVer " + prevVer + ", IMAGE_LOADER_VERSION " + IMAGE_LOADER_VERSION);
		// A missing value reads as 0, so a first run always clears. The new version is committed
		// before clearing, so the clear runs once per bump.
		if ( prevVer < IMAGE_LOADER_VERSION )
		{
			Logger.i(TAG, "Versions: old version, clearing");
			SharedPreferences.Editor ed = prefs.edit();
			ed.putInt(IMAGE_LOADER_VERSION_STRING, IMAGE_LOADER_VERSION);
			ed.commit();
			clearEverything();
		}
	}

	private void createCacheDir() {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// Resolves to <external storage>/<storageDir>/.ThemeCache.
				String cacheDirString = Environment.getExternalStorageDirectory() + File.separator + storageDir + File.separator + THEME_CACHE_DIR;
				String cacheDirOldString = Environment.getExternalStorageDirectory() + File.separator + storageDir + File.separator + THEME_CACHE_DIR_OLD;
				Logger.i(TAG, "cacheDirString " + cacheDirString);
				Logger.i(TAG, "cacheDirOldString " + cacheDirOldString);
				cacheDir = new File(cacheDirString);
				File oldCacheDir = new File(cacheDirOldString);
				Logger.i(TAG, "cacheDir " + cacheDir.exists());
				Logger.i(TAG, "oldCacheDir " + oldCacheDir.exists());
				if ( !oldCacheDir.exists() ) cacheDir.mkdirs();
				if ( !cacheDir.exists() )
				{
					cacheDir.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// use phone's cache dir if SD card cache dir is invalid
		if (cacheDir == null || cacheDir.exists() == false) {
			cacheDir = context.getCacheDir();
		}
	}


	/***
	 * DisplayImage
	 * @param theme
	 * @param activity
	 * @param imageView
	 * @param textView
	 * @param tvUserName
	 */
	public void DisplayImage(Theme theme, Activity activity, ImageView imageView, TextView textView, TextView tvUserName) {
		// Returns at once on the UI thread. Rendering never happens here; a miss only enqueues
		// work for PhotosLoader.
		Logger.i(TAG, "IMG DisplayImage");

		boolean imgSet = false;
		String username = null;
		Long modifiedLong = null;
		// A null theme or one titled CURRENT is replaced by a fresh CURRENT theme, and the second
		// label shows the save prompt instead of the author. Otherwise the author reads "name -
		// MM/dd/yy" when a modified time exists.
		if ( theme != null && !CURRENT.equals(theme.title) )
		{
			username = theme.userName;
			if (!TextUtils.isEmpty(username))
			{
				tvUserName.setVisibility(View.VISIBLE);

				modifiedLong = theme.getModifiedLong();			
				if ( modifiedLong != null )
					username = username + " - " + getDate(modifiedLong);
				tvUserName.setText(username);
			}
			else
				tvUserName.setVisibility(View.GONE);
		}
		else
		{
			theme = JokoApplication.getThemeLibrary().createTheme(CURRENT, CURRENT);
			tvUserName.setVisibility(View.VISIBLE);
			if (!mIsPro)
				tvUserName.setText("Tap to save (PRO)");
			else
				tvUserName.setText("Tap to save");
		}
	
		// title is only for display; file is the key for the memory cache, the disk file and the
		// preferences file.
		String title = theme.title;
		String prefName = theme.file;

		
		if (textView != null){
			String text = "";
			
			// The PRO suffix appears only on non-pro installs, for themes that mSh flags as pro.
			if (!mIsPro && mSh.isProTheme(theme.file)){
				text = title + " (PRO)";
			}
			else
				text = title;
		
			textView.setText(text);
		}

		Bitmap bitmap = cache.get(prefName);
		// Both are 0 before the first layout, which skips the cache here; the loader reads the
		// size again later.
		int w = imageView.getWidth();
		int h = imageView.getHeight();
		Logger.i(TAG, "IMG   iv w : " + w);
		Logger.i(TAG, "IMG   iv h : " + h);

		Logger.i(TAG, "IMG2 DisplayImage cache.get " + ((bitmap != null) ? bitmap.hashCode()+"":"null"));

		// Note, on first run, w and h will be 0 for the initial setup
		// so we just won't set start with an image
		if ( bitmap != null && w != 0 && h != 0)
		{
			Logger.i(TAG, "IMG   cache bm w : " + bitmap.getWidth());
			Logger.i(TAG, "IMG   cache bm h : " + bitmap.getHeight());
			// The match must be exact: a 200x150 entry for a 300x200 view is ignored and the
			// loader regenerates it.
			if ( bitmap.getWidth() == w && bitmap.getHeight() == h )
			{
				// A recycled bitmap cannot be drawn, so both its memory entry and its file are
				// dropped, forcing a fresh render.
				if ( !bitmap.isRecycled() )
				{
					photosQueue.Clean(imageView);
					imageView.setImageBitmap(bitmap);
					imgSet = true;
				}
				else
				{
					// also need to clear the cache, as it contains a bitmap but we don't want it
					clearCache(prefName);
				}
			}
		}

		// The tag is the view's latest request; PhotosLoader compares it with each finished task
		// so that a reused row ignores results for themes it no longer shows. It is set before the
		// task is queued, which the loader may finish at once.
		imageView.setTag(theme);
		if ( !imgSet )
		{
			// Get a bitmap off this thread
			queuePhoto(theme, activity, imageView, textView);
			
			// then, set a default image
			imageView.setImageResource(R.drawable.no_image);
		}
	}
	
	/**
	 * Formats as MM/dd/yy and yields "xx" if formatting throws.
	 */
	private String getDate(long x)
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
			return sdf.format(new Date(x));
		}
		catch (Exception e)
		{
			return "xx";
		}
	}

	/**
	 * Clean first drops older tasks for the same view, so a recycled row loads only its newest
	 * theme. The add and notifyAll run under the list's lock to wake a waiting loader, and
	 * timesAdded starts at 1.
	 */
	private void queuePhoto(Theme theme, Activity a, ImageView imageView, TextView tv) {
		// This ImageView might have been used for other images,
		// so we clear the queue of old tasks before starting.
		photosQueue.Clean(imageView);
		PhotoToLoad p = new PhotoToLoad(theme, imageView, tv);
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.add(p);
			p.timesAdded++;
			photosQueue.photosToLoad.notifyAll();
		}

		// start thread if it's not started yet
		if (photoLoaderThread.getState() == Thread.State.NEW)
			photoLoaderThread.start();
	}

	/**
	 * Every tier (getBitmap, clearFile) uses this one mapping from theme.file to a file name.
	 */
	private File getFileFromPrefName(String prefName) {
		return new File(cacheDir, prefName + ".jpg");
	}
	
	/**
	 * Runs only on the loader thread. A null result for a zero size tells PhotosLoader to retry
	 * after layout; any bitmap returned has exactly w by h pixels.
	 */
	private Bitmap getBitmap(Theme theme, int w, int h) {

		Logger.i("TEST", "IMG getBitmap");
		
		Logger.i("TEST", "IMG   iv w : " + w);
		Logger.i("TEST", "IMG   iv h : " + h);
		Logger.i("TEST", "IMG   iv prefName : " + theme.file);
		Logger.i("TEST", "IMG   iv name : " + theme.title);
		
		if ( w == 0 || h == 0)
		{
			Logger.w(TAG, "IMG   imageview dimen == 0, returning!");
			return null;
		}

		// may have a cached bitmap
		// may need to restore it from a file
		// may need to regenerate it
		String prefName = theme.file;

		// First check memory for the image
		// it should have the same dimensions 
		Bitmap b = cache.get(prefName);
		// A memory entry of the wrong size is removed together with its file, because clearCache
		// deletes both.
		if ( b != null )
		{
			Logger.i(TAG, "IMG   cache bm w : " + b.getWidth());
			Logger.i(TAG, "IMG   cache bm h : " + b.getHeight());
			// check sizes match
			if ( b.getWidth() == w && b.getHeight() == h )
			{
				Logger.i(TAG, "IMG   using bitmap from cache");
				return b;
			}
			else
				clearCache(prefName);
		}
		
		Logger.i(TAG, "IMG    couldn't get file from cache, checking dir... ");

		// Not in memory
		// Look for file on SD card
		File f = getFileFromPrefName(prefName);
		Logger.i(TAG, "IMG     f " + f.getName());
		// Try to decode the file into a bitmap, the sizes might not match
		b = decodeFile(f, w, h);
		// decodeFile only downsamples by powers of two, so a file that cannot land exactly on w by
		// h is deleted from memory and disk and then regenerated.
		if ( b != null )
		{
			Logger.i(TAG, "IMG   decodeFile bm w : " + b.getWidth());
			Logger.i(TAG, "IMG   decodeFile bm h : " + b.getHeight());
			if ( b.getWidth() == w && b.getHeight() == h )
			{
				Logger.i(TAG, "IMG   using bitmap from file");
				return b;
			}
			else
			{
				clearCache(prefName);
				clearFile(prefName);
			}
		}

		Logger.i(TAG, "IMG    couldn't decode file, generating... ");
		Logger.i(TAG, "IMG       " + f.getAbsolutePath());
		
		boolean isCurrent = CURRENT.equals(prefName);

		SharedPreferences prefs = null;
		// CURRENT renders from the app's default preferences, meaning the live wallpaper settings.
		if ( isCurrent )
		{
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		else
		{
			// The preview might have an "encode" string in it
			// if the is the case, apply the encode string to a dummy prefs object
			// else, get the prefs object real from disk
			if ( TextUtils.isEmpty(theme.encode) )
			{
				// A theme without an encode string reads a preferences file named after its file
				// key.
				prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
			}
			else
			{
				// "scratch" is cleared first so that keys from a previous theme cannot leak into
				// this render. It is reused on every call, which works because only the loader
				// thread gets here.
				prefs = context.getSharedPreferences("scratch", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = prefs.edit();
				ed.clear();
				ed.commit();
				ThemeManagerBase.applyFromEncode(mSh, theme.encode, ed);
				ed.commit();
			}
		}
		
		Logger.d("PixelBuffer", "IMG   ImageLoader->renderTo");
		Logger.d("PixelBuffer", "IMG     w " + w);
		Logger.d("PixelBuffer", "IMG     h " + h);
		// The rendered bitmap's width and height are read straight away, so this path relies on
		// renderTo returning a bitmap.
		b = lgr.renderTo(prefs, w, h, theme.title, false);
		Logger.i(TAG, "IMG   gen bm w : " + b.getWidth());
		Logger.i(TAG, "IMG   gen bm h : " + b.getHeight());
		
		// Don't save "current", it will change and now be stale
		if ( !isCurrent )
		{
			// Writes JPEG at quality 90 to the file, so the next request for this size hits the
			// disk tier.
			try {
				OutputStream os = new FileOutputStream(f);
				boolean success = b.compress(Bitmap.CompressFormat.JPEG, 90, os);
				os.close();
				Logger.i(TAG, "IMG   saved gen to file? " + success);
				Logger.i(TAG, "IMG    f exists? " + f.exists());
			} catch (Exception ex) {
				Logger.e(TAG, "IMG   Couldn't save gen to file", ex);
			}
		}

		Logger.i(TAG, "IMG   using bitmap from gen");
		return b;
	}

	// decodes image and scales it to reduce memory consumption
	private Bitmap decodeFile(File f, int width, int height) {
		// A first bounds-only pass gives the file's size, and scale doubles while both halves stay
		// at or above the target. Example: for a 1200x800 file and a 300x200 target, scale goes 2
		// then 4 and decodes to exactly 300x200. A 1000x800 file stops at scale 2 and gives
		// 500x400, which getBitmap rejects. A missing file yields null.
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < width || height_tmp / 2 < height)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream fis2 = new FileInputStream(f);
			Bitmap b = BitmapFactory.decodeStream(fis2, null, o2);
			fis2.close();
			return b;
		} catch (IOException e) {
		}
		return null;
	}

	// Task for the queue
	private class PhotoToLoad {
		public ImageView imageView;
		public TextView textView;
		public Theme theme;
		/**
		 * Counts enqueues. The loader re-adds a failed task while this is below 20, so it gets at
		 * most 19 retries of 100 ms each.
		 */
		public int timesAdded = 0;

		public PhotoToLoad(Theme theme, ImageView i, TextView textView) {
			this.imageView = i;
			this.textView = textView;
			this.theme = theme;
		}
	}

	class PhotosQueue {
		private LinkedList<PhotoToLoad> photosToLoad = new LinkedList<PhotoToLoad>();

		/**
		 * Compares by identity. The index advances only when nothing was removed, so adjacent
		 * entries for the same view are all caught.
		 */
		public void Clean(ImageView view) {
			
			synchronized (photosQueue.photosToLoad) {
				try
				{
					for (int j = 0; j < photosToLoad.size();) {
						if (photosToLoad.get(j).imageView == view)
							photosToLoad.remove(j);
						else
							++j;
					}
				}catch (Exception e)
				{
					e.printStackTrace();
					Logger.e(TAG, "Clean error.");
				}
			}
		}
	}

	class PhotosLoader extends Thread {
		public void run() {
			try {
				// Runs until interrupted. An interrupt during wait or sleep throws and lands in
				// the outer catch, which ends the thread for good, because a Thread cannot be
				// restarted.
				while (true) {

					Logger.w(TAG, "IMG   a photosQueue.photosToLoad.size() " + photosQueue.photosToLoad.size());
					// thread waits until there are images in the
					// queue to be retrieved
					synchronized (photosQueue.photosToLoad) {
						// Blocks until queuePhoto calls notifyAll on the same list.
						if (photosQueue.photosToLoad.size() == 0)
							photosQueue.photosToLoad.wait();
					}

					Logger.w(TAG, "IMG   b photosQueue.photosToLoad.size() " + photosQueue.photosToLoad.size());
					if (photosQueue.photosToLoad.size() != 0) {
						PhotoToLoad photoToLoad;
						synchronized (photosQueue.photosToLoad) {
							
							// Checked again under the lock because Clean may have emptied the list
							// since the unlocked size check.
							if ( photosQueue.photosToLoad.size() == 0 ) continue;

							photoToLoad = photosQueue.photosToLoad.removeFirst();

							Logger.w(TAG, "IMG   c photosQueue.photosToLoad.size() " + photosQueue.photosToLoad.size());
						}

						// The size is read now rather than at enqueue time, because the view may
						// have been laid out since.
						Bitmap bmp = getBitmap(photoToLoad.theme,
								photoToLoad.imageView.getWidth(),
								photoToLoad.imageView.getHeight());
						String prefName = photoToLoad.theme.file;
						// A null usually means the view had no size yet. The task goes back to the
						// tail after a 100 ms pause, and once timesAdded reaches 20 it is dropped.
						if ( bmp == null )
						{
							Logger.w(TAG, "IMG   getBitmap returned null! " + prefName + " timesAdded " + photoToLoad.timesAdded);
							if ( photoToLoad.timesAdded < 20 )
							{
								Logger.w(TAG, "IMG   sleeping for 100 ms...");

								// wait a little before retrying this image
								SystemClock.sleep(100);
								Logger.w(TAG, "IMG     i have awoken");
								// add this thing back
								synchronized (photosQueue.photosToLoad) {
									photosQueue.photosToLoad.add(photoToLoad);
								}
								Logger.w(TAG, "IMG   d photosQueue.photosToLoad.size() " + photosQueue.photosToLoad.size());
								photoToLoad.timesAdded++;
							}
							else
								Logger.e(TAG, "IMG   couldn't get image, too many times tried.");
							continue;
						}

						Logger.i(TAG, "IMG2 PhotosLoader prefName " + prefName);
						
						boolean exists = false;
						// CURRENT is never stored in memory. An existing entry for the key is
						// kept, so the first stored bitmap wins.
						if ( !CURRENT.equals(prefName) && prefName != null )
						{
							exists = (cache.get(prefName)) != null;
							if ( !exists )
							{
								Logger.i(TAG, "IMG2 PhotosLoader   cache.put "+((bmp != null) ? bmp.hashCode()+"":"null"));
								cache.put(prefName, bmp);
							}
							else
								Logger.i(TAG, "IMG2 PhotosLoader   skipping add, already in cache" );
						}
						
						
						
						Logger.i(TAG, "PhotosLoader");
						Logger.i(TAG, "  prefName " + prefName);
						Logger.i(TAG, "  bmp " + bmp);
						
						Object tag = photoToLoad.imageView.getTag();

						Logger.i(TAG, "  tag " + tag);
						// make sure the theme the user picked last is the theme we are currently loading
						// Note, we are doing this check after putting bmp in the cache
						// so the work is cached for future use when we iterate through the theme list
						if (tag != null && ((Theme)tag).file.equals(prefName)) {
							BitmapDisplayer bd = new BitmapDisplayer(bmp,
									photoToLoad.imageView, photoToLoad.textView);
							// Assumes the view was created with an Activity context; runOnUiThread
							// is needed because views may only be touched on the UI thread.
							Activity a = (Activity) photoToLoad.imageView.getContext();
							a.runOnUiThread(bd);


						}					
					}
					// Checked after each task, so an interrupt arriving while getBitmap runs stops
					// the loop before the next wait.
					if (Thread.interrupted())
						break;
				}
			} catch (Exception e) {
			}
		}
	}

	//Used to display bitmap in the UI thread
	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;
		TextView textView;

		public BitmapDisplayer(Bitmap b, ImageView i, TextView textView) {
			bitmap = b;
			imageView = i;
			this.textView = textView;
		}

		public void run() {
			if (bitmap == null) {
				return;
			}

			Logger.i(TAG, "IMG2 BitmapDisplayer bitmap "+bitmap.hashCode());
			setImageBitmapWithFade(imageView, bitmap);			
		}
	}


	public void shutdown() {
		photoLoaderThread.interrupt();
		Logger.i(TAG, "IMG2 shutdown");
		cache.evictAll();
	}

	/**
	 * Swaps in the bitmap with a 250 ms cross-fade, or directly when the view has no drawable.
	 * Recycled bitmaps are ignored.
	 */
	@SuppressWarnings("deprecation")
	public static void setImageBitmapWithFade(ImageView imageView, Bitmap bitmap){

		if (bitmap.isRecycled())
			return;
		
		Resources res = imageView.getResources();
		Drawable drawableNew = new BitmapDrawable(res, bitmap);
		
		Drawable drawableCurrent = imageView.getDrawable();
		Logger.i(TAG, "currentDrawable " + drawableCurrent);
		// This is the first drawable to be set, don't fade
		if (drawableCurrent == null){
			imageView.setImageDrawable(drawableNew);
			return;
		}
		
		// When a fade is already showing, its end layer becomes the start, so TransitionDrawables
		// never nest.
		if (drawableCurrent instanceof TransitionDrawable) {
			drawableCurrent = ((TransitionDrawable)drawableCurrent).getDrawable(1);
		}
				
		final Drawable[] arrayDrawable = new Drawable[2];
		arrayDrawable[0] = drawableCurrent;
		arrayDrawable[1] = drawableNew;
				
		TransitionDrawable transitionDrawable = new TransitionDrawable(arrayDrawable);
		transitionDrawable.setCrossFadeEnabled(true);
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(250);		
	}


	/**
	 * Deletes every file in cacheDir, including files not made here when cacheDir fell back to the
	 * app's internal cache. A null listing means there is nothing to delete.
	 */
	public void clearEverything() 
	{
		Logger.i(TAG, "IMG2 clearEverything");
		cache.evictAll();
		File[] files = cacheDir.listFiles();
		if ( files == null ) return;
		for ( File f : files )
		{
			f.delete();
		}
	}

	/**
	 * Removes the disk file first and then the memory entry, so the next request for this key
	 * renders again.
	 */
	public void clearCache(String prefName)
	{
		Logger.i(TAG, "****** " + prefName);
		Logger.i(TAG, "cache.containsKey: " + (cache.get(prefName) != null));
		clearFile(prefName);
		Logger.i(TAG, "IMG2 clearCache");
		cache.remove(prefName);
		Logger.i(TAG, "cache.containsKey: " + (cache.get(prefName) != null));
	}
	
	/**
	 * Deleting a file that does not exist only returns false, so this can be called blindly.
	 */
	public void clearFile(String prefName)
	{
		Logger.i(TAG, "****** " + prefName);
		File f = getFileFromPrefName(prefName);
		Logger.i(TAG, "f.exists(): " + f.exists());
		f.delete();
		Logger.i(TAG, "f.exists(): " + f.exists());
	}

}
