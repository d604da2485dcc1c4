/*
 * Shows the user's themes (or online themes) in a grid and lets the user apply, save, replace,
 * delete, share, back up and restore them. Static helpers write a theme's settings into
 * SharedPreferences. onThemeUpdate refills the shared items list from the theme library, with a
 * "Current" entry first in the local tab, and sort() redraws the adapter. Every apply goes through
 * setProfileAndExitImpl, which clears all save-with-theme prefs and then copies values from either
 * the theme's own preference file or its encoded string. In choose mode, taps edit a blacklist of
 * theme keys instead; it is saved on pause and read back by randomizeTheme.
 */
package com.allarix.wp.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.allarix.wp.lib.gl.BaseListActivity;
import com.allarix.wp.lib.gl.IRandomizeActivity;
import com.allarix.wp.lib.gl.JokoEnum;
import com.allarix.wp.lib.gl.JokoRenderer;
import com.allarix.wp.lib.gl.LazyAdapter;
import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.lib.gl.R;
import com.allarix.wp.lib.gl.RandomThemeRunnable;
import com.allarix.wp.lib.gl.ShareManager;
import com.allarix.wp.lib.gl.Util;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * Subclasses supply the theme helper, backup directory name, community name and link, and the
 * import screen; the rest of the activity is shared.
 */
public abstract class ThemeManagerBase extends BaseListActivity implements ThemeListener, TipTexter {
  private static final String TAG = "ThemeManager";
  /**
   * Boolean intent extra read in onCreate; when true the screen only picks which themes the
   * randomizer may use.
   */
  public static final String EXTRA_CHOOSE_THEMES = "EXTRA_CHOOSE_THEMES";
  /**
   * Key under which a millisecond timestamp is stored every time a theme is applied or imported.
   */
  public static final String PREF_LAST_EDIT_TIME = "PREF_LAST_EDIT_TIME";
  static final String IMAGE_NAME_NONE = "NONE";
  /**
   * Option and context menu item IDs; the values used inside each menu are distinct, so the switch
   * statements can dispatch on them alone.
   */
  private final static int ID_SIGN_IN = 16;

  private final static int ID_ONLINE_SAVE_ONLY = 17;
  private final static int ID_ONLINE_USE_ONLY = 18;
  private final static int ID_ONLINE_COPY_THEME_LINK = 19;

  public final static int ID_IMPORT = 9;
  public final static int ID_COMMUNITY = 10;

  public final static int ID_SELECT_ALL = 11;
  public final static int ID_SELECT_NONE = 12;
  public final static int ID_BACKUP_THEMES = 13;
  public final static int ID_RESTORE_THEMES = 14;
  private final static int EXPORT_NEW_ID = 15;

  /**
   * Folder name under the public Downloads directory, taken from getBackupDir in onCreate; both
   * backup and restore build their paths from it.
   */
  private String mBackupName = null;
  /**
   * Static counter appended to each backup file name, so two backups made in the same second still
   * get different names; it starts at 0 for each process.
   */
  private static int backupCount = 0;
  /**
   * Older file-name prefix that the restore filter still accepts alongside the current one.
   */
  private final static String THEME_BACKUP_NAME_OLD = "minima_backup";
  private final static String THEME_BACKUP_NAME = "theme_backup";
  private final static String THEME_BACKUP_EXT = ".txt";


  public static final int INTENT_PROFILE_MANAGER_2_ID_START = 3;
  public static final int APPLY_COLOR_ID = 2;
  public static final int DELETE_ID = 3;
  public static final int DELETE_ALL_ID = 4;
  public static final int RESTORE_FACTORY_ID = 5;
  public static final int MENU_ID_REFRESH_THUMBNAIL = 6;
  public static final int EXPORT_ID = 7;
  public static final int REPLACE_ID = 8;

  /**
   * Adapter that shares the items list and the blacklist set; sort and massSelect tell it to
   * redraw.
   */
  LazyAdapter adapter;

  /**
   * Routes grid taps by the view's tag: an overflow button carries the cell view whose context
   * menu it opens, and any other view must carry a Theme. Choose mode ignores theme taps. The
   * online tab keeps a copy of the theme and then applies it. The "Current" entry opens the naming
   * dialog, and pro themes are gated for free users.
   */
  private View.OnClickListener mClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      Object tag = v.getTag();
      if (tag == null) {
        return;
      }

      // The overflow button's tag is the grid cell, so showing that cell's context menu reuses the
      // long-press menu built in onCreateContextMenu.
      boolean isOverflow = v.getId() == R.id.overflow;
      if (isOverflow) {
        if (!(tag instanceof View)) {
          return;
        }
        View asView = (View) tag;
        asView.showContextMenu();
        return;
      }

      if (!(tag instanceof Theme)) {
        return;
      }
      Theme theme = (Theme) v.getTag();

      if (mChooseThemesMode) {
        return;
      }

      // In the online tab the theme is first stored locally by the library and then applied, so it
      // is kept after the activity finishes.
      if (!mViewTypeMine) {
        mThemeLibrary.keepOnlineTheme(theme);
        setProfileAndExit(theme);
        Toast.makeText(ThemeManagerBase.this, "Theme saved and applied", Toast.LENGTH_SHORT).show();
        return;
      }

      // The live-settings entry is recognised only by the title set in onCreate; tapping it saves
      // the current settings as a new theme instead of applying anything.
      if ("Current".equals(theme.title)) {
        keepPressed();
        return;
      }

      boolean isProTheme = mThemeHelper.isProTheme(theme.file);
      if (!mIsPro && isProTheme) {
        Util.showPro(ThemeManagerBase.this);
        return;
      }
      setProfileAndExit(theme);
    }
  };

  private EditText mNameEdit;

  /**
   * Uses the default preferences when prefs is null. The "ignore" and "lockdown" flags are each
   * committed on their own, so lockdown is already stored as true before any theme key changes.
   * lockdown is committed as false only after the preset's values are committed.
   */
  public static void applyTheme(Context context, IDefaultTheme theme, SharedPreferences prefs,
                                JokoEnum.IJokoPref[] prefsList) {
    SharedPreferences sp = prefs == null ? PreferenceManager.getDefaultSharedPreferences(context)
                                         : prefs;
    SharedPreferences.Editor sped = sp.edit();
    sped.putBoolean("ignore", true).commit();
    sped.putBoolean("lockdown", true).commit();
    sped.putBoolean("ignore", false).commit();

    // Clearing every save-with-theme key first means a key the preset does not set is left absent
    // rather than keeping the previous theme's value.
    for (JokoEnum.IJokoPref pref : prefsList) {
      if (pref.getSaveWithTheme()) {
        sped.remove(pref.getName());
      }
    }
    theme.applyFromPreset(sped);
    sped.commit();
    sped.putBoolean("lockdown", false).commit();
  }

  /**
   * info.position indexes items. The online tab offers save, use and copy-link, plus delete when
   * the theme belongs to the user and the library is enabled. In the local list position 0 is the
   * "Current" entry and gets no actions. itemId counts up from 0 so entries appear in insertion
   * order.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    menu.setHeaderTitle("Theme Actions");
    int itemId = 0;
    if (!mViewTypeMine && mIsOnlineAvailable) {
      menu.add(0, ID_ONLINE_SAVE_ONLY, 0, "Save theme");
      menu.add(0, ID_ONLINE_USE_ONLY, 1, "Use theme");
      menu.add(0, ID_ONLINE_COPY_THEME_LINK, 2, "Copy theme link to clipboard");
      Theme theme = items.get(info.position);
      if (mThemeLibrary.isMyTheme(theme) && mThemeLibrary.getEnabled()) {
        menu.add(0, DELETE_ID, 3, "Delete theme");
      }
    } else if (info.position != 0) {
      Theme theme = items.get(info.position);
      if (mIsOnlineAvailable && !theme.getIsDefault() && mThemeLibrary.getEnabled()) {
        String share = "Share theme online";
        if (!mThemeLibrary.getLoggedIn()) {
          share += " (requires sign in)";
        }
        menu.add(0, EXPORT_NEW_ID, itemId++, share);
      }

      String deleteTitle = "Delete theme";
      // Built-in themes are only hidden, so the same DELETE_ID entry gets a different label for
      // them.
      if (theme.getIsDefault()) {
        deleteTitle = "Hide default theme";
      }
      menu.add(0, DELETE_ID, itemId++, deleteTitle);
      menu.add(0, REPLACE_ID, itemId++, "Replace with current");
      menu.add(0, MENU_ID_REFRESH_THUMBNAIL, itemId++, "Refresh thumbnail");

      if (!theme.getIsDefault()) {
        String title = "Share theme";
        if (mIsOnlineAvailable) {
          title += " (old style)";
        }
        menu.add(0, EXPORT_ID, itemId++, title);
      }
    }
  }

  /**
   * Checks the name typed in keepPressed's dialog: it must be non-empty, contain no '|', and match
   * no title in items. Because entry 0 is titled "Current", that name is always rejected. On
   * failure only a toast is shown, so the user must open the dialog again.
   */
  private void createCheckName() {
    String name = mNameEdit.getText().toString();
    if (name.length() == 0) {
      Toast.makeText(this, "Name must not be blank.", Toast.LENGTH_SHORT).show();
    } else if (name.indexOf("|") != -1) {
      Toast.makeText(this, "Names may not contain |.", Toast.LENGTH_SHORT).show();
    } else {
      int c = items.size();
      for (int i = 0; i < c; ++i) {
        if (name.equals(items.get(i).title)) {
          Toast.makeText(this, "That name is already used.", Toast.LENGTH_SHORT).show();
          return;
        }
      }
      createWithName(name);
    }
  }

  /**
   * Does not reorder anything; it posts notifyDataSetChanged to the UI thread while holding the
   * items lock, so it can be called from any thread.
   */
  private void sort() {
    runOnUiThread(new Runnable() {
      public void run() {
        synchronized (items) {
          adapter.notifyDataSetChanged();
        }
      }
    });
  }

  private boolean mIsPro = false;
  private ThemeLibrary mThemeLibrary;
  private ThemeHelper mThemeHelper;
  /**
   * The same list object is held by the adapter, so clearing and refilling it in onThemeUpdate
   * changes what the grid shows once sort() runs.
   */
  ArrayList<Theme> items;

  /**
   * Placeholder for the live settings, created in onCreate with the title "Current" and put back
   * at index 0 on each local refresh.
   */
  Theme mCurrentTheme;
  /**
   * Overlay over the online tab for free users; its empty click listener swallows taps so the grid
   * underneath cannot be used.
   */
  private View mBlockerView;
  private boolean mIsOnlineAvailable = false;

  private RadioGroup mThemeRadioGroup;
  private RadioButton mMineRb;
  private RadioButton mOnlineRb;

  private TextView mTip;

  /**
   * The online tab counts as chosen only when online services are available. Free users get the
   * blocker and an upgrade prompt when they switch to it. The list is then rebuilt from the
   * library; the null argument is ignored by onThemeUpdate.
   */
  private RadioGroup.OnCheckedChangeListener mThemeGroupListener = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      mViewTypeMine = (checkedId == R.id.rb_mine) || !mIsOnlineAvailable;
      if (!mIsPro) {
        mBlockerView.setVisibility(mViewTypeMine ? View.GONE : View.VISIBLE);
        if (!mViewTypeMine) {
          Util.showPro(ThemeManagerBase.this);
        }
      }
      onThemeUpdate(null);
    }
  };

  /**
   * Order matters: the helper and library come first, the preferences and items list before the
   * adapter, and the blacklist is loaded before the adapter is built, because the adapter receives
   * that set. A one-time notice and a one-time backup run last.
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mThemeHelper = getThemeHelperImpl(this);
    mThemeLibrary = JokoApplication.getThemeLibrary();
    mIsOnlineAvailable = mThemeLibrary.isOnlineAvailable();
    if (mThemeLibrary == null) {
      throw new RuntimeException("No theme library detected");
    }

    mIsPro = Util.isPro(this);
    mBackupName = getBackupDir();

    setContentView(R.layout.theme_manager_layout_pro);

    mTip = (TextView) findViewById(R.id.tip_bar);
    mTip.setVisibility(View.GONE);
    mChooseThemesMode = false;
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      mChooseThemesMode = extras.getBoolean(EXTRA_CHOOSE_THEMES, false);
    }
    if (!mIsOnlineAvailable || mChooseThemesMode) {
      findViewById(R.id.tabs).setVisibility(View.GONE);
    }

    if (mChooseThemesMode) {
      getActionBar().setTitle("Randomizer Themes");
      findViewById(R.id.randomize_helper_text).setVisibility(View.VISIBLE);
    }

    mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    items = new ArrayList<Theme>();

    Theme prof = null;
    // items starts with only the live-settings entry; library themes arrive later through
    // onThemeUpdate.
    prof = mCurrentTheme = mThemeLibrary.createTheme();
    prof.title = "Current";
    items.add(prof);

    mBlockerView = findViewById(R.id.free_blocker_background);
    // swallows clicks so the list underneath stays blocked
    mBlockerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    mBlockerView.setVisibility(View.GONE);

    GridView gridView = (GridView) findViewById(R.id.list);
    gridView.setEmptyView((TextView) findViewById(android.R.id.empty));

    mMineRb = (RadioButton) findViewById(R.id.rb_mine);
    mOnlineRb = (RadioButton) findViewById(R.id.rb_online);
    // The buttons are checked before the group listener is attached, so this initial state does
    // not trigger a rebuild.
    mMineRb.setChecked(mViewTypeMine);
    mOnlineRb.setChecked(!mViewTypeMine);
    mThemeRadioGroup = (RadioGroup) findViewById(R.id.theme_group);
    mThemeRadioGroup.setOnCheckedChangeListener(mThemeGroupListener);

    loadBlacklistImpl();

    JokoRenderer jokoRenderer = getJokoRenderer(this, false);
    adapter = new LazyAdapter(this, items, jokoRenderer, mChooseThemesMode, mThemeBlacklist,
                              mThemeHelper, mClickListener);

    gridView.setAdapter(adapter);

    // Long-press actions are registered only outside choose mode, which is why
    // onContextItemSelected can assume the normal list layout.
    if (!mChooseThemesMode) {
      registerForContextMenu(gridView);
    }

    final String PREFS_NAME = "ThemeManager";
    final String PREFS_HOWTO_DISMISSED = "PREFS_HOWTO_DISMISSED_3";
    SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
    boolean dismissed = prefs.getBoolean(PREFS_HOWTO_DISMISSED, false);
    // The flag is committed before the dialog is shown, so the notice appears once even if the
    // dialog is dismissed some other way.
    if (!dismissed) {
      prefs.edit().putBoolean(PREFS_HOWTO_DISMISSED, true).commit();
      AlertDialog.Builder alert = new AlertDialog.Builder(this);
      alert.setTitle("Theme Manager Notice");
      int text;
      if (mThemeLibrary.isOnlineAvailable()) {
        text = mIsPro ? R.string.ThemeManagerIntroOnline : R.string.ThemeManagerIntroFreeOnline;
      } else {
        text = mIsPro ? R.string.ThemeManagerIntro : R.string.ThemeManagerIntroFree;
      }
      alert.setMessage(text);
      alert.setCancelable(true);
      alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
        }
      });
      alert.create().show();
    }

    handleOneTimeBackup();
  }

  /**
   * Writes two passes to the log, skipping built-in themes and those with auto-style titles
   * starting "Theme ". The first pass writes one declaration line per theme and the second a case
   * block of its settings. The id passed is index plus theme version times 0x064 (100); for
   * example version 2, index 4 gives 204.
   */
  protected void exportToLogs() {
    for (int i = 0; i < items.size(); i++) {
      Theme theme = items.get(i);
      if (mThemeHelper.isDefaultTheme(theme)) {
        continue;
      }
      if (theme.getTitle().startsWith("Theme ")) {
        continue;
      }
      exportTitleToFile(theme, i + (mThemeHelper.getThemeVersion() * 0x064));
    }
    for (int i = 0; i < items.size(); i++) {
      Theme theme = items.get(i);
      if (mThemeHelper.isDefaultTheme(theme)) {
        continue;
      }
      if (theme.getTitle().startsWith("Theme ")) {
        continue;
      }

      exportToFile(theme);
    }
  }

  public void destroyPixelBuffer() {
    if (adapter != null) {
      adapter.destroyPixelBuffer();
    }
  }

  /**
   * The image loader is shut down and the pixel buffer released before the framework teardown;
   * adapter is assumed set because onCreate always creates it.
   */
  @Override
  public void onDestroy() {
    adapter.imageLoader.shutdown();
    destroyPixelBuffer();
    super.onDestroy();
  }

  /**
   * Saves the current default preferences as a new theme whose file name is "CPX" plus the current
   * millisecond count, so two saves in the same millisecond would share a file name.
   */
  private void createWithName(String name) {
    String filename = Util.PROFILE_PREFIX + System.currentTimeMillis();
    mThemeLibrary.saveTheme(filename, name, mPrefs, false);
  }

  /**
   * Free users only see the upgrade prompt. The EditText is kept in a field because
   * createCheckName reads it when "Keep" is pressed. The focus listener forces the soft keyboard
   * open once the field gains focus, and the suggested name is pre-selected so typing replaces it.
   */
  protected void keepPressed() {
    if (!mIsPro) {
      Util.showPro(this);
      return;
    }
    final String name = mThemeLibrary.getNextThemeName();
    mNameEdit = new EditText(this);
    mNameEdit.setText(name);
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle("Name this theme");
    alert.setView(mNameEdit);
    alert.setCancelable(true);
    alert.setPositiveButton("Keep", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        createCheckName();
      }
    });
    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
      }
    });

    final AlertDialog dlg = alert.create();

    mNameEdit.selectAll();
    mNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });
    dlg.show();
  }

  /**
   * Theme waiting for mSetRunnable; each new tap overwrites it, so only the latest choice is
   * applied.
   */
  private Theme mCachedProfile;
  private SharedPreferences mPrefs = null;

  /**
   * Debounces applying by 500 ms: removing pending callbacks first means several taps within that
   * window apply only the last theme.
   */
  public void setProfileAndExit(Theme profile) {
    mCachedProfile = profile;

    Toast.makeText(ThemeManagerBase.this, "Applying settings...", Toast.LENGTH_SHORT).show();
    mHandler.removeCallbacks(mSetRunnable);
    mHandler.postDelayed(mSetRunnable, 500);
  }

  private final Handler mHandler = new Handler();
  /**
   * Passes this activity, so setProfileAndExitImpl also locks the preferences and finishes the
   * screen afterwards.
   */
  private final Runnable mSetRunnable = new Runnable() {

    @Override
    public void run() {
      setProfileAndExitImpl(mThemeHelper, ThemeManagerBase.this, mPrefs, mCachedProfile, false,
                            false);
    }
  };

  /**
   * A null activity means a background call, as from randomizeTheme: no lockdown flag, no toast
   * and no finish. Otherwise every save-with-theme pref is removed, except type 2 prefs when
   * ignoreIapOnly is set, which keep their current values. Values then come from the theme's own
   * preference file when encode is empty, or from the encoded string otherwise. Any exception is
   * caught, and an activity still ends with RESULT_OK.
   */
  public static void setProfileAndExitImpl(ThemeHelper themeHelper, final Activity activity,
                                           SharedPreferences prefs, Theme profile,
                                           boolean ignoreIapOnly, boolean preserveFiles) {
    Logger.i("TAG", "### " + profile.title);
    boolean finishAfter = activity != null;
    try {
      final SharedPreferences.Editor sped = prefs.edit();
      if (finishAfter) {
        sped.putBoolean("lockdown", true);
        sped.commit();
      }
      for (JokoEnum.IJokoPref pref : themeHelper.getPrefs()) {
        if (pref.getSaveWithTheme()) {
          boolean isIap = pref.getType() == 2;
          if (ignoreIapOnly && isIap) {
            continue;
          }
          sped.remove(pref.getName());
        }
      }
      sped.commit();
      if (TextUtils.isEmpty(profile.encode)) {
        applyFromPrefFile(themeHelper, profile, ignoreIapOnly, preserveFiles, sped);
      } else {
        applyFromEncode(themeHelper, profile.encode, sped, ignoreIapOnly);
      }
      // The timestamp is written even if nothing changed, so readers of PREF_LAST_EDIT_TIME see
      // every apply.
      sped.putLong(PREF_LAST_EDIT_TIME, System.currentTimeMillis());
      sped.commit(); // sync
      if (finishAfter) {
        sped.putBoolean("lockdown", false);
        sped.commit(); // sync
      }
      Util.setRecentThemeTitle(profile.title);
    } catch (Exception ex) {
      if (finishAfter) {
        Toast.makeText(activity, "Whoops.", Toast.LENGTH_SHORT).show();
      }
      ex.printStackTrace();
    }

    if (!finishAfter) {
      return;
    }

    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  /**
   * Reads every entry of the SharedPreferences file named by profile.file. A key the helper cannot
   * resolve is written as boolean true. Known keys are written only when they differ from their
   * default, because the caller already removed them. Strings go through handlePref. The
   * ignoreIapOnly skip applies only to String values, and other value types are only logged.
   */
  @SuppressWarnings("unchecked")
  public static void applyFromPrefFile(ThemeHelper themeHelper, Theme profile, boolean ignoreIapOnly,
                                       boolean preserveFiles, final SharedPreferences.Editor sped) {

    Map<String, ?> themePrefs = themeHelper.c.getSharedPreferences(profile.file,
                                                                   Context.MODE_PRIVATE)
                                             .getAll();
    for (String key : themePrefs.keySet()) {
      // These two control flags stored in a theme file must not overwrite the live flags that the
      // caller sets around the copy.
      if (key.equals("lockdown")) {
        continue;
      }
      if (key.equals("ignore")) {
        continue;
      }

      Object object = themePrefs.get(key);

      JokoEnum.IJokoPref pref = null;
      try {
        pref = themeHelper.getPref(key);
      } catch (Exception ex) {
        try {
          sped.putBoolean(key, true);
        } catch (Exception ex2) {
          // just drop it
        }
        continue;
      }

      if (object instanceof Integer) {
        int v = (Integer) object;
        if (v != pref.getDefInt()) {
          sped.putInt(key, v);
        }
        continue;
      }
      if (object instanceof String) {
        if (ignoreIapOnly && (pref.getType() == 2)) {
          continue;
        }
        String v = (String) object;
        Logger.w("TAG", key + ", " + v + ", " + pref.getDefString());
        if (!v.equals(pref.getDefString())) {
          sped.putString(key, themeHelper.handlePref(pref, v, preserveFiles));
        }
        continue;
      }
      if (object instanceof Boolean) {
        boolean v = (Boolean) object;
        Logger.w("TAG", key + ", " + v + ", " + pref.getDefBool());
        if (v != pref.getDefBool()) {
          sped.putBoolean(key, v);
        }
        continue;
      }

      Logger.e("TAG", "** couldn't copy " + key + ": " + object.toString() + " ("
          + object.getClass().toString() + ")");
    }
  }

  private final String EXPORT_TAG = "EXPORT";

  /**
   * Logs one declaration line. The title is upper-cased, spaces and apostrophes become '_' and
   * dots are dropped, and i is zero-padded to 13 digits. Example: "Don't Stop. Now", i=205,
   * version 2 gives DON_T_STOP_NOW("CPX0000000000205", "Don't Stop. Now", 2),.
   */
  public void exportTitleToFile(Theme theme, int i) {
    String title = theme.title;
    String newTitle = title.toUpperCase(Locale.US).replace(" ", "_").replace("'", "_")
                           .replace(".", "");
    String profileStuff = newTitle
        + "(\"" + String.format(Locale.US, "CPX%013d", i) + "\", \"" + title + "\", " + mThemeHelper
        .getThemeVersion() + "),";
    exportLog(profileStuff);
  }

  /**
   * Logs a case block of put calls for one theme. Only save-with-theme prefs that differ from
   * their default are emitted, and unknown keys appear only when their value is boolean true.
   * Example: an int key "speed" at 7 with default 5 gives  sped.putInt("speed", 7);. Any failure
   * is reported with a toast and the block may be left without its closing lines.
   */
  @SuppressWarnings("unchecked")
  public void exportToFile(Theme theme) {
    String title = theme.title;
    title = title.toUpperCase(Locale.US).replace(" ", "_").replace("'", "_").replace(".", "");

    exportLog(" // " + theme.title);
    exportLog(" case " + title + ":");
    exportLog(" {");
    try {

      Map<String, ?> themePrefs = getSharedPreferences(theme.file, Context.MODE_PRIVATE).getAll();
      for (String key : themePrefs.keySet()) {
        if (key.equals("lockdown")) {
          continue;
        }
        if (key.equals("ignore")) {
          continue;
        }

        Object object = themePrefs.get(key);

        JokoEnum.IJokoPref pref = null;
        try {
          pref = mThemeHelper.getPref(key);
        } catch (Exception ex) {
          try {
            boolean v = (Boolean) object;
            if (v) {
              exportLog(" sped.putBoolean(\"" + key + "\", true);");
            }
          } catch (Exception ex2) {
          }
          continue;
        }

        if (!pref.getSaveWithTheme()) {
          continue;
        }

        boolean handled = false;
        String type = "";
        Logger.e(EXPORT_TAG, "copying " + key + ": " + object.toString() + " ("
            + object.getClass().toString() + ")");
        if (object instanceof Integer) {
          int v = (Integer) object;
          Logger.w(EXPORT_TAG, key + ", " + v + ", " + pref.getDefInt());
          if (v != pref.getDefInt()) {
            type = "Int";
            handled = true;
          }
        } else if (object instanceof String) {
          String v = (String) object;
          Logger.w(EXPORT_TAG, key + ", " + v + ", " + pref.getDefString());
          if (!v.equals(pref.getDefString())) {
            type = "String";
            handled = true;
          }
        } else if (object instanceof Boolean) {
          boolean v = (Boolean) object;
          Logger.w(EXPORT_TAG, key + ", " + v + ", " + pref.getDefBool());
          if (v != pref.getDefBool()) {
            type = "Boolean";
            handled = true;
          }
        } else {
          exportLog("couldn't copy " + key + ": " + object.toString() + " ("
              + object.getClass().toString() + ")");
        }

        if (handled) {
          String value = object.toString();
          if (object instanceof String) {
            value = "\"" + value + "\"";
          }
          String export = " sped.put" + type + "(\"" + key + "\", " + value + ");";
          exportLog(export);
        }
      }
      exportLog(" break;");
      exportLog(" }");
    } catch (Exception ex) {
      Toast.makeText(ThemeManagerBase.this, "Whoops.", Toast.LENGTH_SHORT).show();
      Logger.e(EXPORT_TAG, "### Whoops", ex);
    }
  }

  /**
   * All export output goes only to the log at info level, with the "### " prefix for filtering.
   */
  private void exportLog(String message) {
    Log.i(EXPORT_TAG, "### " + message);
  }

  /**
   * Grid position of the last long-pressed item; the confirm-dialog callbacks read it later, after
   * the menu has closed.
   */
  private int clickPosition = -1;

  /**
   * The title is read before deleting, then the current settings are saved under that title with a
   * fresh file name.
   */
  public void replaceWithCurrent() {
    Theme theme = items.get(clickPosition);
    String name = theme.title;
    deleteSingleConfirm();
    createWithName(name);
  }

  /**
   * Passes the tab flag so the library knows whether the theme is local or online; in the online
   * tab a delete is attempted only when online services are available.
   */
  public void deleteSingleConfirm() {
    Theme theme = items.get(clickPosition);
    if (mViewTypeMine || mIsOnlineAvailable) {
      mThemeLibrary.deleteTheme(theme, mViewTypeMine);
    }
  }

  /**
   * Stores the position before the switch because the Yes callbacks run later. In the local tab,
   * index 0 is the live-settings entry, so no theme is resolved for it.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    clickPosition = -1;
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    clickPosition = info.position;
    Theme theme = null;
    if (mViewTypeMine && clickPosition == 0) {
      theme = null;
    } else {
      theme = items.get(clickPosition);
    }

    switch (item.getItemId()) {

      case DELETE_ID: {
        String task = theme.getIsDefault() ? "Hide" : "Delete";
        String task2 = theme.getIsDefault() ? "hide" : "delete";
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                                     .setTitle(task + " '" + theme.title + "'")
                                     .setMessage("Are you sure you want to " + task2 + " this theme?")
                                     .setPositiveButton("Yes",
                                                        new DialogInterface.OnClickListener() {

                                                          public void onClick(DialogInterface dialog, int id) {
                                                            deleteSingleConfirm();
                                                          }
                                                        }).setNegativeButton("No", null).show();
        return true;
      }
      case REPLACE_ID: {

        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                                     .setTitle("Replace '" + theme.title + "'")
                                     .setMessage("Are you sure you want to replace this theme with the current settings?")
                                     .setPositiveButton("Yes",
                                                        new DialogInterface.OnClickListener() {

                                                          public void onClick(DialogInterface dialog, int id) {
                                                            replaceWithCurrent();
                                                          }
                                                        }).setNegativeButton("No", null).show();
        return true;
      }

      case APPLY_COLOR_ID: {
        setProfileAndExit(theme);
        return true;
      }

      case MENU_ID_REFRESH_THUMBNAIL: {
        adapter.refreshThumbnail(theme);
        return true;
      }

      // Sharing online needs an account, so a signed-out user is sent to the sign-in dialog
      // instead.
      case EXPORT_NEW_ID: {
        if (!mIsOnlineAvailable) {
          return true;
        }
        if (mThemeLibrary.getLoggedIn()) {
          mThemeLibrary.shareTheme(theme, ThemeManagerBase.this);
        } else {
          showSignInDialog();
        }
        return true;
      }
      case EXPORT_ID: {
        ShareManager.shareTheme(this, theme, false);
        return true;
      }

      case ID_ONLINE_SAVE_ONLY: {
        mThemeLibrary.keepOnlineTheme(theme);
        Toast.makeText(this, "Theme saved", Toast.LENGTH_SHORT).show();
        return true;
      }

      case ID_ONLINE_USE_ONLY: {
        setProfileAndExit(theme);
        Toast.makeText(this, "Theme applied", Toast.LENGTH_SHORT).show();
        return true;
      }

      // Same share call as EXPORT_ID but with its flag set to true, matching the copy-link entry
      // added for online themes.
      case ID_ONLINE_COPY_THEME_LINK: {
        ShareManager.shareTheme(this, theme, true);
        return true;
      }

    }
    return super.onContextItemSelected(item);
  }

  /**
   * Choose mode shows only Select All and Select None. Account and the maintenance actions are
   * pro-only, and Account becomes an action-bar item on Honeycomb and later. The order values set
   * where items appear.
   */
  @SuppressLint("NewApi")
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean useCustomActionBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    if (!mChooseThemesMode) {
      if (mIsPro) {
        if (mIsOnlineAvailable) {
          MenuItem account = menu.add(0, ID_SIGN_IN, 1, "Account");
          if (useCustomActionBar) {
            account.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
          }
        }
        menu.add(0, DELETE_ALL_ID, 3, "Delete all themes").setIcon(android.R.drawable.ic_menu_delete);
        menu.add(0, RESTORE_FACTORY_ID, 4, "Restore defaults").setIcon(android.R.drawable.ic_menu_add);
        menu.add(0, ID_IMPORT, 5, "Import theme");
        menu.add(0, ID_BACKUP_THEMES, 6, "Backup themes to file");
        menu.add(0, ID_RESTORE_THEMES, 7, "Restore themes from file");
      }
      menu.add(0, ID_COMMUNITY, 8, getCommunityName() + " Community");
    } else {
      menu.add(0, ID_SELECT_ALL, 5, "Select All");
      menu.add(0, ID_SELECT_NONE, 6, "Select None");
    }
    return true;
  }

  /**
   * Any started activity that returns OK triggers a redraw; the request code is not checked.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
    super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    if (resultCode == Activity.RESULT_OK) {
      sort();
    }
  }

  protected abstract void requestImportActivity();

  protected abstract String getCommunityName();

  protected abstract String getCommunityLink();

  protected abstract String getBackupDir();

  /**
   * Returns false, not the superclass result, for IDs it does not handle.
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {

    switch (item.getItemId()) {
      case RESTORE_FACTORY_ID: {
        Toast.makeText(ThemeManagerBase.this, "Restoring defaults...", Toast.LENGTH_SHORT).show();
        mThemeLibrary.restoreDefaults();
        return true;
      }

      case DELETE_ALL_ID: {

        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                                     .setTitle("Delete All Themes")
                                     .setMessage("Are you sure you want to delete all themes forever?")
                                     .setPositiveButton("Yes",
                                                        new DialogInterface.OnClickListener() {

                                                          public void onClick(DialogInterface dialog, int id) {
                                                            Toast.makeText(ThemeManagerBase.this,
                                                                           "Deleting all...",
                                                                           Toast.LENGTH_SHORT).show();
                                                            mThemeLibrary.deleteAllThemes();
                                                          }
                                                        }).setNegativeButton("No", null).show();
        return true;
      }

      case ID_COMMUNITY: {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getCommunityLink()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return true;
      }

      case ID_IMPORT: {
        requestImportActivity();
        return true;
      }

      case ID_SELECT_ALL: {
        massSelect(true);
        return true;
      }

      case ID_SELECT_NONE: {
        massSelect(false);
        return true;
      }

      // Each backup gets a new timestamped file, so earlier backups are never overwritten.
      case ID_BACKUP_THEMES: {
        Toast.makeText(ThemeManagerBase.this, "Backing up custom themes...", Toast.LENGTH_SHORT).show();
        File file = getThemeBackupFile();
        mThemeLibrary.requestExportThemesToFile(file);
        return true;
      }

      case ID_RESTORE_THEMES: {
        restoreThemes();
        return true;
      }

      // An enabled library offers sign-in or account details. A disabled one shows its own
      // message, or a fixed fallback text when that message is empty.
      case ID_SIGN_IN: {
        if (!mIsOnlineAvailable) {
          return true;
        }

        if (mThemeLibrary.getEnabled()) {
          if (!mThemeLibrary.getLoggedIn()) {
            showSignInDialog();
          } else {
            showAccountDialog();

          }
        } else {
          String disabledMessage = mThemeLibrary.getDisabledMessage();
          if (TextUtils.isEmpty(disabledMessage)) {
            disabledMessage = "Online services are temporarily disabled";
          }
          Toast.makeText(ThemeManagerBase.this, disabledMessage, Toast.LENGTH_LONG).show();
        }
        return true;
      }

    }

    return false;
  }

  /**
   * The email is lower-cased and trimmed but the password is passed exactly as typed; the library
   * handles the outcome.
   */
  private void showSignInDialog() {
    if (!mIsOnlineAvailable) {
      return;
    }

    final View view = getLayoutInflater().inflate(R.layout.sign_in_layout, null);
    final EditText email = (EditText) view.findViewById(R.id.sign_in_email);
    final EditText password = (EditText) view.findViewById(R.id.sign_in_password);

    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle("Sign in with email");
    alert.setView(view);
    alert.setCancelable(true);
    alert.setPositiveButton("Sign In", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        String emailText = email.getText().toString().toLowerCase().trim();
        String passwordText = password.getText().toString();
        mThemeLibrary.login(emailText, passwordText);
      }
    });
    alert.setNeutralButton("Register", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        showRegisterDialog();
      }
    });

    alert.show();
  }

  /**
   * The name is trimmed as well, and the confirmation text is passed to the library as typed.
   */
  private void showRegisterDialog() {
    final View view = getLayoutInflater().inflate(R.layout.register_layout, null);
    final EditText name = (EditText) view.findViewById(R.id.sign_in_name);
    final EditText email = (EditText) view.findViewById(R.id.sign_in_email);
    final EditText password = (EditText) view.findViewById(R.id.sign_in_password);
    final EditText confirm = (EditText) view.findViewById(R.id.sign_in_confirm);

    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle("Register with email");
    alert.setView(view);
    alert.setCancelable(true);
    alert.setPositiveButton("Create Account", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        String emailText = email.getText().toString().toLowerCase().trim();
        String passwordText = password.getText().toString();
        String confirmText = confirm.getText().toString();
        String nameText = name.getText().toString().trim();
        mThemeLibrary.createUser(emailText, passwordText, confirmText, nameText);
      }
    });
    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
      }
    });
    alert.show();
  }

  private void showAccountDialog() {
    if (!mIsOnlineAvailable) {
      return;
    }

    String signedInString = "You are signed in as '" + mThemeLibrary.getDisplayName() + " - "
        + mThemeLibrary.getEmail() + "'";
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle("Account Information");
    alert.setMessage(signedInString);
    alert.setCancelable(true);
    alert.setPositiveButton("Sign Out", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        mThemeLibrary.logout();
      }
    });
    alert.show();
  }

  /**
   * An exception while listing files counts as no files, which shows an "Error" tip. A single file
   * is imported directly. With several, the names are listed in reverse array order and the chosen
   * name is matched back to its File: for [a, b, c] the list shows c, b, a, and tapping the first
   * row imports backupFiles[2].
   */
  private void restoreThemes() {
    Logger.i(TAG, "IMP restoreThemes");
    File[] listf = null;
    try {
      listf = getThemeRestoreFiles();
    } catch (Exception ignored) {
    }
    if (listf == null || listf.length == 0) {
      setTipText("Error - couldn't find backup file at /sdcard/Download/" + mBackupName
          + "/backup_xxxx.txt");
      return;
    }
    if (listf.length == 1) {
      File backupFile = listf[0];
      Logger.i(TAG, "IMP    picked file " + backupFile.getName());
      Toast.makeText(ThemeManagerBase.this, "Restoring from backup...", Toast.LENGTH_SHORT).show();
      mThemeLibrary.importThemes(backupFile);
      return;
    }

    final int length = listf.length;
    final String[] fileItems = new String[length];
    for (int i = 0; i < length; i++) {
      fileItems[i] = listf[length - i - 1].getName();
    }
    final File[] backupFiles = listf;
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Choose backup");
    builder.setItems(fileItems, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        String name = fileItems[which];
        for (int i = 0; i < length; i++) {
          File file = backupFiles[i];
          if (name.equals(file.getName())) {
            Toast.makeText(ThemeManagerBase.this, "Restoring from backup...", Toast.LENGTH_SHORT).show();
            mThemeLibrary.importThemes(file);
            break;
          }
        }
      }
    });
    builder.setCancelable(true);
    // The dialog is created and shown on the UI thread so this method can be reached from any
    // thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AlertDialog alert = builder.create();
        alert.show();
      }
    });
  }

  @Override
  public void setTipText(String text) {
    setTipTextImpl(text);
  }

  /**
   * Runs on the UI thread. An empty or null text hides the bar. Text starting with "Error" or
   * "Notice" gets its own color, and anything else keeps 0xFFAAAAAA.
   */
  private void setTipTextImpl(final String text) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        boolean visible = !TextUtils.isEmpty(text);
        mTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        int color = 0xFFAAAAAA;
        if (visible && text.startsWith("Error")) {
          color = 0xFFFF6683;
        } else if (visible && text.startsWith("Notice")) {
          color = 0xFF33AAFF;
        }
        mTip.setTextColor(color);
        mTip.setText(text);
      }
    });
  }

  /**
   * Builds Downloads/<backup dir>/theme_backup_<yyyy-MM-dd_HH-mm-ss>_<count>.txt, creating folders
   * as needed. The mkdirs result is not checked, and any exception returns null.
   */
  private File getThemeBackupFile() {
    try {
      File rootFolder = Environment
          .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      File dir = new File(rootFolder.getAbsolutePath() + "/" + mBackupName);
      dir.mkdirs();
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
      String now = dateFormat.format(new Date());
      backupCount += 1;
      File file = new File(dir, THEME_BACKUP_NAME + "_" + now + "_" + backupCount + THEME_BACKUP_EXT);
      return file;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Returns null when the folder is missing. The filter uses contains, not a prefix or suffix
   * test, so "old_theme_backup.txt.bak" would also match.
   */
  private File[] getThemeRestoreFiles() {
    Logger.w(TAG, "IMP getThemeRestoreFile");
    File rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    File dir = new File(rootDir.getAbsolutePath() + "/" + mBackupName);
    if (!dir.exists() || !dir.isDirectory()) {
      Logger.i(TAG, "IMP   dir null or not exists!");
      return null;
    }
    FilenameFilter filter = new FilenameFilter() {

      @Override
      public boolean accept(File dir, String filename) {
        boolean result = (filename.contains(THEME_BACKUP_NAME) || filename
            .contains(THEME_BACKUP_NAME_OLD)) && filename.contains(THEME_BACKUP_EXT);
        return result;
      }
    };
    File[] listf = dir.listFiles(filter);
    return listf;
  }

  /**
   * Requests one automatic backup per install. Only the key's presence is checked, and it is set
   * right after the request whether or not the export succeeds.
   */
  private void handleOneTimeBackup() {
    final String key = "THEME_SINGLE_BACKUP_HANDLED_2";
    SharedPreferences prefs = ThemeLibrary.getLocalPrefs(mThemeHelper.c);
    if (prefs.contains(key)) {
      return;
    }

    File file = getThemeBackupFile();
    mThemeLibrary.requestExportThemesToFile(file);
    prefs.edit().putBoolean(key, true).commit();
  }

  /**
   * Background randomizer: loads the saved blacklist, asks the library for a random theme outside
   * it, and applies it to the default preferences with no activity, so nothing is finished or
   * shown. It does nothing when no theme is returned.
   */
  public static void randomizeTheme(ThemeHelper themeHelper, boolean ignoreIapOnly,
                                    boolean preserveFiles) {
    SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(themeHelper.c);
    SharedPreferences prefs = ThemeLibrary.getLocalPrefs(themeHelper.c);
    HashSet<String> blackList = new HashSet<String>();
    loadBlacklist(prefs, blackList);

    Theme prof = JokoApplication.getThemeLibrary().getRandomThemeProfile(blackList);
    if (prof == null) {
      return;
    }

    setProfileAndExitImpl(themeHelper, null, defaultPrefs, prof, ignoreIapOnly, preserveFiles);
  }

  /**
   * Settings are randomized only when requested; the Muzei image step always runs.
   */
  public static void randomizeThemeMuzei(SharedPreferences prefs, RandomThemeRunnable callback,
                                         boolean forceNewImage, boolean preserveFiles,
                                         boolean doRandomizeSettings, boolean ignoreIapOnly) {
    if (doRandomizeSettings) {
      randomizeTheme(callback.getThemeHelper(), !ignoreIapOnly, preserveFiles);
    }
    IRandomizeActivity.doRandomizeMuzei(callback, forceNewImage, preserveFiles);
  }

  @SuppressWarnings("unused")
  private final String PREFS_NAME = "ThemeManager";
  @SuppressWarnings("unused")
  private final String PREFS_HOWTO_DISMISSED = "PREFS_HOWTO_DISMISSED_3";
  /**
   * Set once in onCreate from EXTRA_CHOOSE_THEMES.
   */
  private boolean mChooseThemesMode;

  /**
   * True while the local tab is shown; onThemeUpdate and the context menus branch on it.
   */
  protected boolean mViewTypeMine = true;
  private static final String THEME_BLACKLIST = "THEME_BLACKLIST2";
  /**
   * Keys of themes excluded from the randomizer; the adapter shares it, and access is synchronized
   * on the set.
   */
  HashSet<String> mThemeBlacklist = new HashSet<String>();

  /**
   * Only choose mode saves the set, as each key followed by ';': {a, b} becomes "a;b;" in hash-set
   * order, and an empty set writes "".
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (mChooseThemesMode) {
      String blackListString = "";
      synchronized (mThemeBlacklist) {
        for (String str : mThemeBlacklist) {
          blackListString += str + ";";
        }
      }
      SharedPreferences.Editor sped = ThemeLibrary.getLocalPrefs(this).edit();
      sped.putString(THEME_BLACKLIST, blackListString);
      sped.commit();
    }
  }

  /**
   * Listener callbacks arrive only between onStart and onStop, so a hidden screen does not rebuild
   * its list.
   */
  @Override
  protected void onStart() {
    super.onStart();
    mThemeLibrary.addThemeListener(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    mThemeLibrary.removeThemeListener(this);
  }

  protected void loadBlacklistImpl() {
    if (!mChooseThemesMode) {
      return;
    }
    loadBlacklist(ThemeLibrary.getLocalPrefs(this), mThemeBlacklist);
  }

  /**
   * Adds into the given set without clearing it. String.split drops the trailing empty piece, so
   * "a;b;" yields a and b. An empty or missing value leaves the set untouched.
   */
  public static void loadBlacklist(SharedPreferences prefs, HashSet<String> blackList) {
    String blackListString = prefs.getString(THEME_BLACKLIST, "");
    if (TextUtils.isEmpty(blackListString)) {
      return;
    }
    String[] split = blackListString.split(";");
    if (split.length == 0) {
      return;
    }
    synchronized (blackList) {
      for (String str : split) {
        blackList.add(str);
      }
    }
  }

  /**
   * Inverted sense: selecting all clears the blacklist, and selecting none adds every shown
   * theme's key.
   */
  private void massSelect(boolean select) {
    synchronized (mThemeBlacklist) {
      if (select) {
        mThemeBlacklist.clear();
      } else {
        for (Theme theme : items) {
          mThemeBlacklist.add(theme.getKey());
        }
      }
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * The old prefix is checked before the new one. Either prefix must sit at the start of data,
   * since its length is cut from the front. With the new prefix and online services, the rest is
   * handed to the library as a code and null is returned with prefs untouched. Otherwise prefs are
   * locked, cleared, decoded and unlocked, and returned; if decoding fails, they keep their values.
   */
  public static SharedPreferences applyImportTheme(ThemeHelper themeHelper, String data,
                                                   SharedPreferences prefs) {

    String prefix = ShareManager.getExportPrefix(themeHelper.c);
    String prefixOld = ShareManager.getExportPrefixOld(themeHelper.c);
    ThemeLibrary themeLibrary = JokoApplication.getThemeLibrary();
    if (data.indexOf(prefixOld) != -1) {
      data = data.substring(prefixOld.length());
    } else if (data.indexOf(prefix) != -1) {
      data = data.substring(prefix.length());

      // handle the online codes
      if (themeLibrary.isOnlineAvailable()) {
        themeLibrary.getTheme(data);
        return null;
      }
    } else {
      if (themeHelper.c != null) {
        Toast.makeText(themeHelper.c, "Import error", Toast.LENGTH_SHORT).show();
      }
      Logger.e("IMPORT", "Import error");
      return null;
    }

    if (prefs == null) {
      prefs = PreferenceManager.getDefaultSharedPreferences(themeHelper.c);
    }
    SharedPreferences.Editor sped = prefs.edit();
    sped.putBoolean("lockdown", true);
    sped.commit();

    for (JokoEnum.IJokoPref pref : themeHelper.getPrefs()) {
      if (pref.getSaveWithTheme()) {
        sped.remove(pref.getName());
      }
    }

    try {
      Logger.i("IMPORT", " data " + data);
      // "%23" is turned back into '#' before decoding.
      applyFromEncode(themeHelper, data.replaceAll("%23", "#"), sped);
      if (themeHelper.c != null) {
        Toast.makeText(themeHelper.c, "Import successful!", Toast.LENGTH_SHORT).show();
      }
    } catch (Exception ex) {
      if (themeHelper.c != null) {
        Toast.makeText(themeHelper.c, "Import error", Toast.LENGTH_SHORT).show();
      }
      Logger.e("IMPORT", "Import error", ex);
      sped = prefs.edit();
    }
    sped.putLong(PREF_LAST_EDIT_TIME, System.currentTimeMillis());
    sped.putBoolean("lockdown", false);
    sped.commit();

    return prefs;
  }

  /**
   * Convenience form that applies every pref, including type 2.
   */
  public static void applyFromEncode(ThemeHelper themeHelper, String data, SharedPreferences.Editor sped) {
    applyFromEncode(themeHelper, data, sped, false);
  }

  /**
   * Entries are separated by '*'. The first non-empty entry is the version number, and each later
   * one is "name~value"; for example "3*speed~7*glow~true" sets speed and glow. Unknown names are
   * written as boolean true. An entry without '~' or a malformed number throws, and callers catch
   * it. Values are stored under pref.getName().
   */
  public static void applyFromEncode(ThemeHelper themeHelper, String data, SharedPreferences.Editor sped,
                                     boolean ignoreIapOnly) {
    Logger.i("IMPORT", "applyImportTheme " + data);
    String[] prefPairStrings = data.split("\\*");
    int version = -1;
    for (String prefPairString : prefPairStrings) {
      Logger.i("IMPORT", " prefPairString " + prefPairString);
      if (TextUtils.isEmpty(prefPairString)) {
        continue;
      }
      String[] pair = prefPairString.split("\\~");
      String prefName = pair[0];
      Logger.i("IMPORT", "   prefName " + prefName);
      if (version == -1) {
        version = Integer.parseInt(prefName);
        Logger.i("IMPORT", "     version " + version);
        continue;
      }
      String prefString = pair[1];
      Logger.i("IMPORT", "   prefString " + prefString);

      JokoEnum.IJokoPref pref = themeHelper.getPref(prefName);

      pref = null;
      try {
        pref = themeHelper.getPref(prefName);
      } catch (Exception ex) {
      }
      if (pref == null) {
        try {
          sped.putBoolean(prefName, true);
        } catch (Exception ex) {
          // just drop it
        }
        continue;
      }

      Logger.i("IMPORT", "   pref " + pref);

      if (!pref.getSaveWithTheme()) {
        continue;
      }

      if ((ignoreIapOnly) && (pref.getType() == 2)) {
        continue;
      }

      // Booleans and ints are parsed, string lists, colours and strings are stored as the raw
      // string; any other type is skipped.
      switch (pref.getType()) {
        case JokoEnum.PREF_TYPE_BOOL: {
          boolean value = Boolean.parseBoolean(prefString);
          sped.putBoolean(pref.getName(), value);
          break;
        }
        case JokoEnum.PREF_TYPE_STRING_LIST:
        case JokoEnum.PREF_TYPE_STRING_COLOR:
        case JokoEnum.PREF_TYPE_STRING: {
          sped.putString(pref.getName(), prefString);
          break;
        }
        case JokoEnum.PREF_TYPE_INT: {
          int value = Integer.parseInt(prefString);
          sped.putInt(pref.getName(), value);
          break;
        }
        default: {
          break;
        }
      }
    }
  }

  /**
   * Ignores its argument and always reads the library's current lists. The live-settings entry is
   * put back first only in the local tab outside choose mode.
   */
  @Override
  public void onThemeUpdate(ArrayList<Theme> themes) {
    items.clear();
    if (mViewTypeMine || !mIsOnlineAvailable) {
      if (!mChooseThemesMode) {
        items.add(mCurrentTheme);
      }
      for (Theme t : mThemeLibrary.getThemes()) {
        items.add(t);
      }
    } else {
      ArrayList<Theme> onlineThemes = new ArrayList<>(mThemeLibrary.getOnlineThemes());
      for (Theme t : onlineThemes) {
        items.add(t);
      }
    }
    sort();
  }

  /**
   * Library errors are shown in the tip bar; an "Error" prefix gives them the error color.
   */
  @Override
  public void onThemeError(String message) {
    setTipText(message);
  }

  protected abstract ThemeHelper getThemeHelperImpl(Context context);

  /**
   * Default is null; the adapter is built with whatever this returns, so subclasses can supply a
   * renderer.
   */
  protected JokoRenderer getJokoRenderer(Context context, boolean isImage) {
    return null;
  }
}
