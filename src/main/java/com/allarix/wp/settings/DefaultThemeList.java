/*
 * Theme list that adds the helper's built-in themes to itself on construction. Each preset is
 * written into a scratch preferences file and encoded from there. A theme version stored in the
 * list's metadata makes this run only when the helper reports a newer version.
 */
package com.allarix.wp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.allarix.wp.lib.gl.ShareManager;

public class DefaultThemeList extends ThemeList {

	private ThemeHelper themeHelper;
	private static final String KEY_THEME_VERSION = "KEY_THEME_VERSION";

	public DefaultThemeList(Context context, ThemeListener listener, ThemeHelper helper) {
		super(context, listener);
		themeHelper = helper;
		addDefaultProfiles();
	}

	private void addDefaultProfiles() {
		long themeVersion = getLongMeta(KEY_THEME_VERSION);
		long latestVersion = themeHelper.getThemeVersion();

		// For example, a stored version of 3 against a latest version of 3 returns at once.
		if (themeVersion >= latestVersion) {
			return;
		}

		SharedPreferences scratch = themeHelper.c.getSharedPreferences("scratch", 0);
		SharedPreferences.Editor editor = scratch.edit();

		try {
			IDefaultTheme[] defaultThemes = themeHelper.getDefaultThemes();
			int total = defaultThemes.length;
			int num = 0;
			
			for (IDefaultTheme defaultTheme : defaultThemes) {
				String name = defaultTheme.getName();
				if (name.startsWith("THEME_")) continue;
				String fileName = defaultTheme.getFileName();
				int version = defaultTheme.getVersion();
				// A negative version marks a preset to delete from the list instead of adding it.
				if (version < 0) {
					deleteTheme(fileName);
					continue;
				}
				if (!contains(fileName)) {
					// The scratch file is wiped and committed before the preset writes into it, so
					// keys from the previous preset cannot leak into this one's encoding.
					editor.clear();
					editor.commit();
					themeHelper.applyFromPreset(editor, defaultTheme);
					editor.commit();
					num++;
					setTipText("Adding " + num + " / " + total);
					uploadTheme(defaultTheme.getFileName(), defaultTheme.getDisplayName(), scratch, true);
				}
			}
			setTipText("Default themes added");
			// Reached only if the loop finishes. An exception skips it, so adding is tried again
			// at the next construction.
			putLongMeta(KEY_THEME_VERSION, themeHelper.getThemeVersion());

		} catch (Exception e) {
			Log.e("TEST", "MSG " + e.getMessage(), e);
			e.printStackTrace();
		}
	}

	private void uploadTheme(String key, String title, SharedPreferences prefs, boolean isDefault) {
		if (key == null) return;
		// The file name serves as both the key and the third argument.
		Theme newTheme = JokoApplication.getThemeLibrary().createTheme(key, title, key);
		newTheme.isDefault = isDefault;
		newTheme.encode = ShareManager.getEncodeFromPrefs(themeHelper, prefs);
		shareDefaultTheme(newTheme);
	}

	private void shareDefaultTheme(Theme newTheme) {
		setValue(newTheme);
	}

	@Override
	protected String getListCacheName() {
		return "DefaultThemeList2";
	}

	@Override
	protected boolean isDefaultList() {
		return true;
	}

}
