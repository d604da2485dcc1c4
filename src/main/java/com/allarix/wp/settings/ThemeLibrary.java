/*
 * Keeps a merged, sorted view of the user's saved themes and the built-in default themes, and
 * handles local housekeeping for them: deleting or hiding themes, restoring defaults, a one-time
 * migration from an older preferences store, and backing up to or restoring from a text file.
 * init() must run after construction. It builds and starts the private, default and hidden-default
 * lists, migrates old themes, and restores the name counter. The lists call back into
 * onThemeUpdate, which rebuilds mThemes under its lock and schedules one delayed broadcast to the
 * registered listeners. Longer jobs run on a scheduled executor and report progress through
 * setTipText, while the account and online methods only call JokoApplication.throwOnlineException.
 */
package com.allarix.wp.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.lib.gl.R;
import com.allarix.wp.lib.gl.ShareManager;
import com.allarix.wp.lib.gl.Util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ThemeLibrary implements ThemeListener
{
	private static final String TAG = "ThemeLibrary";
	private Context mContext;
	SharedPreferences localPrefs = null;
	/**
	 * When false, setTipText sends mDisableMessage in place of every message.
	 */
	private boolean mEnableWrites = true;
	private String mDisableMessage;

	/**
	 * getNextThemeName appends a counter to this prefix, and restoreMaxThemeIndex parses the
	 * number after it, so "Theme #7" yields 7.
	 */
	public static final String PREFIX_PROFILE_NAME = "Theme #";

	/**
	 * Rebuilt by onThemeUpdate and keyed by Theme.getKey(); getThemes, onThemeUpdate and
	 * getRandomThemeProfile synchronize on this map while touching it.
	 */
	HashMap<String, Theme> mThemes = new HashMap<String, Theme>();
	/**
	 * Copy-on-write, so executor threads can iterate for broadcasts while other threads add or
	 * remove listeners, without a ConcurrentModificationException.
	 */
	CopyOnWriteArrayList<ThemeListener> themeListeners = new CopyOnWriteArrayList<ThemeListener>();
	
	/**
	 * Both fields receive the same helper; this one goes to DefaultThemeList and mThemeHelper is
	 * used everywhere else.
	 */
	private ThemeHelper themeHelper;
	private ThemeHelper mThemeHelper;

	/**
	 * Filled in init in the order private, default, hidden, and start and shutdown walk it in that
	 * order.
	 */
	private ArrayList<ThemeList> lists;
	private PrivateThemeList privateThemes;
	private DefaultThemeList defaultThemes;
	private HiddenDefaultList hiddenThemes;
	
	/**
	 * Non-null while a broadcast is pending; it is written on the callback thread and cleared on
	 * an executor thread, so volatile keeps the check in onThemeUpdate current.
	 */
	private volatile ScheduledFuture<?> delayedBroadcast;
	private ScheduledExecutorService mExec;
	
	/**
	 * Creates no lists, so init() must be called before any method that touches privateThemes,
	 * defaultThemes or hiddenThemes.
	 */
	public ThemeLibrary(Context context, ThemeHelper themeHelper)
	{

		mContext = context;
		// Field initializers such as mPrefsLocal = null run before this body, so this assignment
		// is the one that sticks even though the field is declared further down.
		mPrefsLocal = getLocalPrefs(mContext);

		this.themeHelper = themeHelper;
		mThemeHelper = themeHelper;
		
		localPrefs = context.getSharedPreferences("LOCAL_PREFS", Context.MODE_PRIVATE);
		// Broadcasts and the sync tasks share these three threads, so more than one task can run
		// at the same time.
		mExec = Executors.newScheduledThreadPool(3);

		mBackupName = mContext.getString(R.string.BackupDir);
	}
	
	/**
	 * The lists must exist before handleThemeTransfer, which saves through privateThemes, and
	 * before restoreMaxThemeIndex, which reads privateThemes; running the migration first lets
	 * migrated titles count toward the index.
	 */
	public void init()
	{
		privateThemes = new PrivateThemeList(mContext, this);
		defaultThemes = new DefaultThemeList(mContext, this, themeHelper);
		hiddenThemes = new HiddenDefaultList(mContext, this);

		lists = new ArrayList<ThemeList>();
		lists.add(privateThemes);
		lists.add(defaultThemes);
		lists.add(hiddenThemes);

		for (ThemeList list : lists)
		{
			list.start();
		}

		handleThemeTransfer();
		restoreMaxThemeIndex();
	}

	public void shutdown()
	{
		for (ThemeList list : lists)
		{
			list.shutdown();
		}
		// shutdownNow interrupts running tasks and drops queued ones, including a pending delayed
		// broadcast.
		mExec.shutdownNow();
	}

	public void getTheme(String id)
	{
		JokoApplication.throwOnlineException("");
	}

	/**
	 * A new listener gets an immediate update, so it can read the current themes from getThemes
	 * without waiting for the next change.
	 */
	public void addThemeListener(ThemeListener themeListener)
	{
		themeListeners.add(themeListener);
		broadcastThemeUpdate(themeListener);
	}

	public void removeThemeListener(ThemeListener themeListener)
	{
		themeListeners.remove(themeListener);
	}

	private void broadcastThemeUpdate(ThemeListener themeListener)
	{
		if (null == themeListener)
			return;

		// The update carries no list, so a receiver must call getThemes for the data.
		themeListener.onThemeUpdate(null);
	}

	private void broadcastThemeError(ThemeListener themeListener,
			String message)
	{
		if (null == themeListener)
			return;

		themeListener.onThemeError(message);
	}

	/**
	 * Copies the map under its lock into a fresh set ordered by Theme.sColorProfileComparator, so
	 * callers can change the result; exportThemesToFile adds to it. The TreeSet keeps only one of
	 * any themes the comparator rates as equal.
	 */
	public TreeSet<Theme> getThemes()
	{
		TreeSet<Theme> themes = new TreeSet<Theme>(Theme.sColorProfileComparator);
		synchronized(mThemes)
		{
			for(Theme theme : mThemes.values() )
			{
				themes.add(theme);
			}
		}
		SystemClock.sleep(2);
		return themes;
	}

	public TreeSet<Theme> getOnlineThemes()
	{
		JokoApplication.throwOnlineException("getOnlineThemes");
		return null;
	}

	/**
	 * Logs the message once, then hands it to each listener.
	 */
	private void broadcastThemeError(String message)
	{
		Logger.e(TAG, "FRB Error: " + message);

		for (ThemeListener themeListener : themeListeners)
		{
			broadcastThemeError(themeListener, message);
		}
	}

	/**
	 * Default themes are only hidden through hiddenThemes, never removed, and the local user's own
	 * themes are deleted from the private list.
	 */
	public void deleteTheme(Theme theme, boolean isLocalUser)
	{
		if( theme.isDefault )
		{
			hiddenThemes.hideTheme(theme);
		}
		else if ( isLocalUser)
		{
			privateThemes.deleteTheme(theme);
		}
		else
		{
			JokoApplication.throwOnlineException("deleteTheme");
		}
	}

	/**
	 * Runs asynchronously on mExec; the result is reported through setTipText.
	 */
	public void deleteAllThemes()
	{
		performSynchTask(DELETE_ALL);
	}

	private void broadcastThemeUpdate()
	{
		for (ThemeListener themeListener : themeListeners)
		{
			broadcastThemeUpdate(themeListener);
		}
	}

	/**
	 * For example, ("Handle transfer", "theme ex") becomes "Error: Handle transfer (theme ex)".
	 */
	public void broadcastThemeError(String message, String cause)
	{
		broadcastThemeError("Error: " + message + " (" + cause + ")");
	}

	/**
	 * Default themes are not stored, so they come back unchanged; private themes return whatever
	 * privateThemes.saveTheme returns.
	 */
	public Theme saveTheme(Theme theme)
	{
		if( !theme.isDefault)
		{
			return privateThemes.saveTheme(theme);
		}
		return theme;
	}

	public void shareTheme(Theme theme, Activity activity)
	{
		JokoApplication.throwOnlineException("shareTheme");
	}
	
	public void restoreDefaults()
	{
		performSynchTask(RESTORE_DEFAULTS);
	}

	/**
	 * Ignores its argument and rebuilds the whole map from the lists. Private themes go in first,
	 * then defaults, so a default with the same key replaces a private one.
	 */
	@Override
	public void onThemeUpdate(ArrayList<Theme> unused)
	{
		synchronized(mThemes)
		{
			mThemes.clear();
	
			if( null != privateThemes )
			{
				for (Theme theme : privateThemes.getList())
				{
					// Themes marked deleted stay in the private list but are left out of the
					// merged view.
					if( theme.deleted )
						continue;
	
					mThemes.put(theme.getKey(), theme);
				}
			}
	
			if( null != defaultThemes )
			{
				for (Theme theme : defaultThemes.getList())
				{
					if( hiddenThemes.shouldIgnore(theme) )
						continue;
					
					mThemes.put(theme.getKey(), theme);
				}
			}
		}

		SystemClock.sleep(2);

		// Only the first update in a window schedules a broadcast; later ones find it pending and
		// rely on it. Updates at 0, 200 and 700 ms produce one broadcast at about 1000 ms.
		if (null == delayedBroadcast)
		{
			delayedBroadcast = mExec.schedule(broadcastTask, 1000,
					TimeUnit.MILLISECONDS);
		}
	}

	Runnable broadcastTask = new Runnable()
	{
		@Override
		public void run()
		{
			// Cleared before broadcasting, so an update that arrives during the broadcast
			// schedules a new one instead of being dropped.
			delayedBroadcast = null;

			broadcastThemeUpdate();
		}
	};


	/**
	 * Errors reported by the lists are ignored here.
	 */
	@Override
	public void onThemeError(String message)
	{
	}

	/**
	 * Static, so the last pick is shared by all instances and the same theme is not returned twice
	 * in a row.
	 */
	private static String mLastRandomThemeName = null;
	/**
	 * Returns null when the map is empty, when every theme is listed in ignoreNames, or when no
	 * candidate passes the filters below.
	 */
	public Theme getRandomThemeProfile(HashSet<String> ignoreNames)
	{
		boolean isPro = Util.isPro(mThemeHelper.c);
		
		Theme ret = null;
		String retName = null;
		try
		{
			Random rand = new Random();
			if (mThemes.size() == 0)
				return ret;

			ArrayList<Theme> list = new ArrayList<Theme>();
			
			synchronized(mThemes)
			{
				for(Theme theme : mThemes.values() )
				{
					if( ignoreNames.contains(theme.getKey()) )
					{
						continue;
					}
					list.add(theme);
				}
			}

			int size = list.size();
			if( size == 0 )
				return null;
			
			int choice = rand.nextInt(size);
			// Appends the entries before the choice so the scan can wrap around. With size 4 and
			// choice 2, [a,b,c,d] becomes [a,b,c,d,a,b] and c, d, a, b are tried in turn.
			list.addAll(new ArrayList<Theme>(list.subList(0, choice)));

			// Starting at the random choice, take the first usable theme after it, round the list
			int i = 0;
			for (Theme theme : list)
			{
				if (i != choice)
				{
					i++;
					continue;
				}

				retName = theme.getKey();
				
				if( TextUtils.equals(retName, mLastRandomThemeName))
				{
					continue;
				}

				if( theme.getFile().indexOf("CPX") != -1 )
				{
					// Skips the theme only when the user is not pro and the helper marks it as a
					// pro theme.
					if( ! ( isPro || !mThemeHelper.isProTheme(retName)  ) )
					{
						continue;
					}
				}
				else
				{
					// Themes whose file name lacks "CPX" are never picked.
					continue;
				}
				
				ret = theme;
				mLastRandomThemeName = retName;
				break;
			}
		}
		catch (Exception e)
		{
			// On any exception the method returns ret, which is still null unless a theme was
			// already chosen.
			Logger.e("TEST", "uhhhhh", e);
		}

		return ret;
	}

	/**
	 * This store holds the THEME_TRANSFER_HANDLED flag.
	 */
	public static SharedPreferences getLocalPrefs(Context context)
	{
		return context.getSharedPreferences("THEME_PREFS_LOCAL",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * Compares against each theme's file, not its key, and uses an exact match; an empty or null
	 * name counts as not unique.
	 */
	public boolean themeIsUnique(String name)
	{
		boolean ret = true;
		
		if( TextUtils.isEmpty(name))
			return false;
		for(Theme theme : mThemes.values() )
		{
			if( TextUtils.equals(name, theme.file) )
			{
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * Returns the text before the first '|', so "Sunset|x" gives "Sunset"; without a '|' the whole
	 * string comes back.
	 */
	private String getProfileName(String profile)
	{
		String ret = profile;
		int index = ret.indexOf("|");
		if( index != -1 )
		{
			ret = ret.substring(0, index);
		}
		
		return ret;
	}

	private SharedPreferences mPrefsLocal = null;
	public static final String THEME_TRANSFER_HANDLED = "THEME_TRANSFER_HANDLED";
	
	/**
	 * The pre-migration store that handleThemeTransfer reads once.
	 */
	public static SharedPreferences getOldThemeListPrefs(Context context)
	{
		return context.getSharedPreferences( context.getString(R.string.theme_list_file), Context.MODE_PRIVATE);
	}

	/**
	 * Copies the encoded settings from prefs into a new theme and saves it through
	 * saveTheme(Theme), so defaults are not persisted; it returns the new object, not what the
	 * private list returns.
	 */
	public Theme saveTheme(String name, String title, SharedPreferences prefs, boolean isDefault)
	{
		Theme theme = createTheme(name, title);
		theme.isDefault = isDefault;

		theme.encode = ShareManager.getEncodeFromPrefs(mThemeHelper, prefs);
		saveTheme(theme);
		
		return theme;
	}
	
	/**
	 * Filled only by the migration and merged into each export, so migrated themes are included in
	 * backups.
	 */
	TreeSet<Theme> themesFromTransfer = new TreeSet<Theme>();

	public TreeSet<Theme> getThemesFromTransfer()
	{
		return themesFromTransfer;
	}

	/**
	 * An old entry is copied only if its key contains Util.PROFILE_PREFIX, it is not a default,
	 * and no current theme already has that file. Each theme's settings are read from a
	 * preferences file named by that key.
	 */
	private void handleThemeTransfer()
	{
		if (mPrefsLocal.contains(THEME_TRANSFER_HANDLED))
		{
			return;
		}

		Logger.i("TEST", "handleThemeTransfer");

		SharedPreferences oldPrefs = getOldThemeListPrefs(mContext);
		try
		{
			Map<String, ?> themes = null;
			themes = oldPrefs.getAll();
			
			for (String pref : themes.keySet())
			{
				if( pref.indexOf(Util.PROFILE_PREFIX) == -1)
					continue;
				
				if (mThemeHelper.isDefaultTheme(pref))
				{
					continue;
				}
				String value = themes.get(pref).toString();
				String title = getProfileName(value);
				
				if( !themeIsUnique(pref))
				{
					continue;
				}
				Logger.i("TEST", "  copying " + title);	

				SharedPreferences prefs = mThemeHelper.c.getSharedPreferences(pref, Context.MODE_PRIVATE);
				Theme theme = saveTheme(pref, title, prefs, false);
				themesFromTransfer.add(theme);
			}
			// The flag is written only after the whole loop succeeds, so an exception leaves it
			// unset and the migration runs again on the next init.
			mPrefsLocal.edit().putBoolean(THEME_TRANSFER_HANDLED, true).commit();
		}
		catch( Exception e)
		{
			Logger.e(TAG, "Error transfering theme", e);
			broadcastThemeError("Handle transfer", "theme ex");
		}
	}

	public void keepOnlineTheme(Theme theme)
	{
		privateThemes.saveTheme(theme);
	}

	/**
	 * Each call returns a new random UUID.
	 */
	public String getUniquePushId()
	{
		return UUID.randomUUID().toString();
	}

	public boolean isMyTheme(Theme theme)
	{
		JokoApplication.throwOnlineException("isMyTheme");
		return true;
	}

	/**
	 * Task ids for performSynchTask's switch; they only need to differ from each other and from
	 * EXPORT_THEMES and IMPORT_THEMES.
	 */
	public static final int RESTORE_DEFAULTS = 5;

	public static final int DELETE_ALL = 4;

	
	private void performSynchTask(int task)
	{
		performSynchTask(task, null);
	}

	private int maxThemeIndex = 0;
	private String mBackupName;
	
	/**
	 * Queues the task on mExec and returns at once; an unknown id does nothing, and import or
	 * export runs only when payload is a File.
	 */
	private void performSynchTask(final int taskId, final Object payload)
	{
		mExec.submit(new Runnable()
		{
			@Override
			public void run()
			{
				switch (taskId)
				{
					case DELETE_ALL:
						try
						{
							// Any exception here is swallowed, and the "deleted" tip is still
							// shown.
							privateThemes.deleteAllThemes();
							if( null != defaultThemes && null != hiddenThemes )
							{
								hiddenThemes.hideAllThemes(defaultThemes.getList());
							}
						}
						catch (Exception e)
						{}
						setTipText("Themes deleted");
						setTipText("Themes deleted");
						break;

					case RESTORE_DEFAULTS:
						// Un-hides all default themes and leaves private themes as they are.
						hiddenThemes.clearHiddenDefaults();
						setTipText("Defaults restored");
						break;

					case EXPORT_THEMES:
						if( null != payload && payload instanceof File)
						{
							exportThemesToFile((File)payload);
						}
						break;
							
					case IMPORT_THEMES:
						if( null != payload && payload instanceof File)
						{
							importThemesFromFile((File)payload);
						}
						break;
				}
			}
		});
	}

	/**
	 * Reads "file|title|export" lines. A private theme with the same file is un-deleted if needed,
	 * and any other line creates a new theme. total counts every line, skipped ones included, so 5
	 * lines with one "Current" line end at "Restored 4 / 5".
	 */
	private void importThemesFromFile(File file)
	{
		Logger.i(TAG, "IMP importThemesFromFile");
		if( null == file || file.exists() == false)
		{
			setTipText("Error - couldn't find backup file at /sdcard/Download/"+mBackupName+"/backup_xxxx.txt");
			return;
		}

		ArrayList<String> lines = readFile(file);
		
		if( null == lines || lines.size() == 0)
		{
			setTipText("Error - empty backup file at /sdcard/Download/"+mBackupName+"/backup_xxxx.txt");
			return;
		}

		int total = lines.size();
		int counter = 0;
		
		for(String line : lines)
		{
			Logger.i(TAG, "IMP  line <" + line + ">");

			// split takes a regex, so the '|' has to be escaped; only the first three tokens are
			// used.
			String[] tokens = line.split("\\"+EXPORT_DELIM);
			
			if( tokens.length < 3)
			{
				Logger.i(TAG, "IMP   ignoring, tokens.length too short " + tokens.length );
				continue;
			}

			String name = tokens[0];
			String title = tokens[1];
			String export = tokens[2];
			
			if( TextUtils.isEmpty(name))
			{
				Logger.i(TAG, "IMP   ignoring, tokens[0] empty!");
				continue;
			}

			// Don't update if we're importing "current"
			if( "Current".equals(title) )
			{
				Logger.i(TAG, "IMP   ignoring, shouldn't import Current" );
				continue;
			}
			
			boolean found = false;
			for(Theme theme : privateThemes.getList() )
			{
				if(TextUtils.equals(name, theme.file))
				{
					found = true;
					if( theme.deleted )
					{
						theme.deleted = false;
						privateThemes.saveTheme(theme);
					}
					counter++;
					
					setTipText("Restored " + counter + " / " + total + " (" + theme.title + ")");
					break;
				}
			}
			if( ! found)
			{
				createFromImport(name, title, export);
				// Counted even if createFromImport rejects the line.
				counter++;
				setTipText("Restored " + counter + " / " + total + " (" + title + ")");
			}
		}
		
		setTipText("Restoration complete ("+file.getName()+")");

		return;
	}

	/**
	 * Never returns null: on an IOException it returns the lines read so far, which may be none.
	 * The reader uses the platform default charset.
	 */
	private ArrayList<String> readFile(File file)
	{
		ArrayList<String> lines = new ArrayList<String>();

		BufferedReader bufferedReader = null;
		{
			try
			{
				FileInputStream fstream = new FileInputStream(file.getAbsolutePath());
				InputStreamReader inputStreamReader = new InputStreamReader(fstream);
				bufferedReader = new BufferedReader(inputStreamReader);

				String line;
				while ((line = bufferedReader.readLine()) != null)
				{
					lines.add(line);
				}
			}
			catch( IOException ioe )
			{
				Logger.e(TAG, "error!", ioe);
			}
			finally
			{
				silentClose(bufferedReader);
			}
		}

		return lines;
	}

	/**
	 * Ignores a null argument and any IOException from close.
	 */
	private void silentClose(Closeable closeable)
	{
		if( null != closeable)
		{
			try
			{
				closeable.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * Rejects empty fields and exports that lack the export prefix. It then turns "%23" back into
	 * '#' and strips prefix-length characters from the front, which assumes the prefix starts the
	 * string.
	 */
	private void createFromImport(String name, String title, String export)
	{
		try
		{
			if( TextUtils.isEmpty(name) || TextUtils.isEmpty(title) || TextUtils.isEmpty(export))
			{
				Logger.i(TAG, "IMP   ignoring, tokens empty!");
				return;
			}

			String encodePrefix = ShareManager.getExportPrefix(mThemeHelper.c);
			
			
			if( export.indexOf(encodePrefix) == -1 )
			{
				Logger.i(TAG, "IMP   ignoring, incorrect export prefix: "+export.substring(0,16));
				return;
			}

			
			Theme theme = createTheme(name, title);
			export = export.replaceAll("%23", "#");
			export = export.substring(encodePrefix.length());
			theme.encode = export;

			saveTheme(theme);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * This class is itself a ThemeListener; the tip goes to every registered listener.
	 */
	@Override
	public void setTipText(String text)
	{
		if( getEnabled() == false)
			text = mDisableMessage;
		
		for (ThemeListener themeListener : themeListeners)
		{
			themeListener.setTipText(text);
		}
	}

	/**
	 * Splits file, title and export on one line; import has to regex-escape it.
	 */
	private static final String EXPORT_DELIM = "|";
	
	private static final int IMPORT_THEMES = 14;
	public void importThemes(File backupFile)
	{
		performSynchTask(IMPORT_THEMES, backupFile);
	}

	private static final int EXPORT_THEMES = 13;
	/**
	 * A null file is reported at once on the caller's thread, and nothing is queued.
	 */
	public void requestExportThemesToFile(File backupFile)
	{
		if( null == backupFile )
		{
			setTipText("Couldn't back up to /sdcard/Download/"+mBackupName);
			return;
		}
		
		performSynchTask(EXPORT_THEMES, backupFile);
	}

	
	/**
	 * Skips themes with an empty file, the "Current" theme and defaults. If an exception occurs,
	 * the lines collected so far are still written.
	 */
	private void exportThemesToFile(File backupFile)
	{
		ArrayList<String> lines = new ArrayList<String>();
		try
		{
			Set<Theme> olThemes = getThemes();
			olThemes.addAll(getThemesFromTransfer());

			for (Theme theme : olThemes)
			{
				String prefName = theme.file;
				if( TextUtils.isEmpty(prefName))
				{
					continue;
				}
				
				String title = theme.title;
				if( "Current".equals(title))
				{
					continue;
				}
				if( mThemeHelper.isDefaultTheme(theme) )
				{
					continue;
				}
				String export = ShareManager.exportTheme(mThemeHelper.c, theme, false);
				
				Logger.w(TAG, "EXP prefName " + prefName);
				Logger.w(TAG, "EXP   name " + title);
				Logger.w(TAG, "EXP   export "+export);
				setTipText("Backing up " + title);

				String line = theme.file
						+ EXPORT_DELIM + theme.title
						+ EXPORT_DELIM + export;
				Logger.w(TAG, "EXP   "+theme.file+" "+theme.title+"     <"+line+">");
				
				lines.add(line);
			}
		}
		catch (Exception e)
		{
			Logger.e("TEST", "uhhhhh", e);
		}
		
		// writeFile returns without a file or a tip when no lines were collected.
		writeFile( backupFile, lines );
	}

	/**
	 * Replaces any existing file and ends lines with CRLF. After writing, it asks
	 * MediaScannerConnection to scan the file so other apps can see it; an IOException reports the
	 * failure and skips the scan and the success tip.
	 */
	private void writeFile(File file, ArrayList<String> lines)
	{
		if( null == lines || lines.size() == 0 )
			return;

		FileWriter writer = null;
		{
			try
			{
				if( file.exists())
				{
					file.delete();
				}

				file.createNewFile();
				writer = new FileWriter(file);
				for(String line : lines)
				{
					writer.append(line + "\r\n");
				}
			}
			catch( IOException ioe )
			{
				Logger.e(TAG, "error!", ioe);
				setTipText("Couldn't back up to /sdcard/Download/"+mBackupName);
				return;
			}
			finally
			{
				silentClose(writer);
			}
		}

		String paths[] = { file.getAbsolutePath() };
		MediaScannerConnection.OnScanCompletedListener callback = new MediaScannerConnection.OnScanCompletedListener()
		{
			@Override
			public void onScanCompleted(String path, Uri uri)
			{
				Logger.w(TAG, "EXPIMP scanned " + path);
			}
		};
		
		MediaScannerConnection.scanFile(mThemeHelper.c,
				paths, null, callback);

		setTipText("Backed up to /sdcard/Download/"+mBackupName+"/"+file.getName());
	}

	/**
	 * Increments first, so with maxThemeIndex at 7 the result is "Theme #8"; the counter is not
	 * stored and is rebuilt from titles at init.
	 */
	public String getNextThemeName()
	{
		return ThemeLibrary.PREFIX_PROFILE_NAME + (++maxThemeIndex);
	}

	/**
	 * Takes the highest number after the prefix among private titles, deleted ones included.
	 * "Theme #12" gives 12, while in "My Theme #3" the text after seven characters is "e #3",
	 * which fails to parse and is ignored.
	 */
	private void restoreMaxThemeIndex()
	{
		for(Theme theme : privateThemes.getList() )
		{
			if(theme.title.indexOf(ThemeLibrary.PREFIX_PROFILE_NAME) == -1)
				continue;

			try
			{
				int num = Integer.parseInt(theme.title.substring(ThemeLibrary.PREFIX_PROFILE_NAME.length()));
				if( num > maxThemeIndex )
				{
					maxThemeIndex = num;
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	public boolean getEnabled()
	{
		return mEnableWrites;
	}
	public String getDisabledMessage()
	{
		return mDisableMessage;
	}

	public boolean getLoggedIn()
	{
		JokoApplication.throwOnlineException("getLoggedIn");
		return false;
	}

	public void login(String email, String password)
	{
		JokoApplication.throwOnlineException("login");
	}
	
	public void createUser(String email, String password,
			String confirmPassword, String name)
	{
		JokoApplication.throwOnlineException("createUser");
	}
	
	public String getDisplayName()
	{
		JokoApplication.throwOnlineException("getDisplayName"); return null;
	}
	
	public String getEmail()
	{
		JokoApplication.throwOnlineException("getEmail"); return null;
	}
	
	public void logout()
	{
		JokoApplication.throwOnlineException("logout");
	}

	/**
	 * These factories pass their arguments straight to the matching Theme constructors.
	 */
	public Theme createTheme()
	{
		return new Theme();
	}

	public Theme createTheme(String name, String title)
	{
		return new Theme(name, title);
	}

	public Theme createTheme(String file, String title, String pushId)
	{
		return new Theme(file, title, pushId);
	}


	
	public Theme createTheme(String pref)
	{
		return new Theme(pref);
	}

	public Theme createTheme(Theme theme)
	{
		return new Theme(theme);
	}

	/**
	 * Always false, so callers treat online features as unavailable.
	 */
	public boolean isOnlineAvailable()
	{
		return false;
	}
}
