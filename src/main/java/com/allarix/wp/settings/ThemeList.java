/*
 * Keeps a named list of themes in a private SharedPreferences file, one string entry per theme
 * key, plus a companion file for list-level metadata; for example, if getListCacheName returns
 * "X", the files are "THEME_LIST_5_X" and "THEME_LIST_5_META_X". Themes are parsed lazily from
 * their stored strings and kept in an in-memory map, so later reads skip parsing. Each change
 * writes through to storage, commits, then notifies the listener.
 */
package com.allarix.wp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allarix.wp.lib.gl.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class ThemeList {
    protected static final String TAG = "ThemeList";
    
    /**
     * Prefix shared by both preference file names; changing it points the list at new, empty
     * files.
     */
    private static final String THEME_LIST_CACHE = "THEME_LIST_5_";
    
    private SharedPreferences mPrefsMeta;
    SharedPreferences mPrefs;
    private Context mContext;
    
    ThemeListener listener = null;
    /**
     * Key-to-theme map that fills as themes are read or stored; entries removed from storage are
     * removed here too.
     */
    HashMap<String,Theme> mThemeCache = new HashMap<String, Theme>();

    /**
     * getListCacheName is an abstract call made from the constructor, so a subclass must return
     * its name without relying on its own fields being set yet.
     */
    public ThemeList(final Context context, ThemeListener listener) {
        this.mContext = context;
        this.listener = listener;
        mPrefs = 
                context.getSharedPreferences(THEME_LIST_CACHE + getListCacheName(), 
                        Context.MODE_PRIVATE);
        mPrefsMeta =
                context.getSharedPreferences(THEME_LIST_CACHE + "META_" + getListCacheName(),
                        Context.MODE_PRIVATE);
    }
    
    protected abstract String getListCacheName();
    
    protected boolean isDefaultList() {
        return false;
    }
    
    protected void putStringMeta(String key, String value) {
        mPrefsMeta.edit().putString(key, value).commit();
    }
    
    protected String getStringMeta(String key) {
        // Returns null when the key was never stored.
        return mPrefsMeta.getString(key, null);
    }
    
    protected void putLongMeta(String key, long value) {
        mPrefsMeta.edit().putLong(key, value).commit();
    }
    
    protected long getLongMeta(String key) {
        // Returns 0 when the key was never stored.
        return mPrefsMeta.getLong(key, 0);
    }
    
    public void shutdown() {
    }
    
    public void start() {
        broadcastThemeUpdate();
    }
    
    /**
     * Stages the theme on the caller's editor and updates the cache at once; nothing reaches disk
     * until the caller commits.
     */
    void storeTheme(SharedPreferences.Editor editor, Theme theme) {
        String key = theme.getKey();
        mThemeCache.put(key, theme);
        editor.putString(key,  theme.toPref());
    }
    
    /**
     * Commits before broadcasting so a listener reading the list sees the new value.
     */
    protected void setValue(Theme theme) {
        SharedPreferences.Editor editor = mPrefs.edit();
        storeTheme(editor, theme);
        editor.commit();
        broadcastThemeUpdate();
    }
    
    protected void deleteTheme(String key) {
        mThemeCache.remove(key);
        mPrefs.edit().remove(key).commit();
        broadcastThemeUpdate();
    }
    
    protected void broadcastThemeUpdate() {
        if (listener == null) {
            return;
        }
        ArrayList<Theme> themeList = null;
        if (listener != null) {
            listener.onThemeUpdate(themeList);
        }
    }
    
    /**
     * Walks every stored key, so the order follows the preference map and is not fixed; themes
     * marked deleted or failing to parse are left out.
     */
    public ArrayList<Theme> getList() {
        ArrayList<Theme> retval = new ArrayList<Theme>();
        Map<String,?> keys = mPrefs.getAll();
        for (String key : keys.keySet()) {
            Theme theme = getOrExtractTheme(key);
            if (theme != null && !theme.deleted) {
                retval.add(theme);
            }
        }
        return retval;
    }

    /**
     * Cache first; on a miss the stored string is parsed by the theme library. A missing or empty
     * string gives null, and a parse error is logged and gives null without caching, so the same
     * key is parsed again on the next call.
     */
    Theme getOrExtractTheme(String key) {
        Theme theme = mThemeCache.get(key);
        if (theme == null) {
            String str = mPrefs.getString(key, null);
            if (!TextUtils.isEmpty(str)) {
                try {
                    theme = JokoApplication.getThemeLibrary().createTheme(str);
                    mThemeCache.put(key, theme);
                } catch (Exception e) {
                    Logger.e("Theme", "Whoops", e);
                }
            }
        }
        return theme;
    }

    public boolean contains(Theme theme) {
        return contains(theme.getKey());
    }
    
    /**
     * Uses the same rule as getList: a theme counts only if it parses and is not marked deleted.
     */
    public boolean contains(String key) {
        Theme theme = getOrExtractTheme(key);
        return (theme != null && !theme.deleted);
    }
    
    protected Context getContext() {
        return mContext;
    }
    
    protected void setTipText(String text) {
        listener.setTipText(text);
    }
    
    protected ThemeLibrary getLib() {
        return JokoApplication.getThemeLibrary();
    }
}
