/*
 * Holds per-app theme data (context, preference descriptors, built-in default themes and a theme
 * version) and answers lookups on it. Lookups scan linearly and stop at the first match.
 * handlePref returns its input unchanged, and handleExtraEncodeStuff returns null.
 */
package com.allarix.wp.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.allarix.wp.lib.gl.JokoEnum;

import java.util.ArrayList;

public class ThemeHelper {

	public Context c;
	
	
	private IDefaultTheme[] defaultThemes;
	private JokoEnum.IJokoPref[] prefs;
	
	int themeVersion;
	
	public ThemeHelper(Context context, JokoEnum.IJokoPref[] prefs,
			IDefaultTheme[] defaultThemes, int themeVersion) {
		this.c = context;
		this.prefs = prefs;
		this.defaultThemes = defaultThemes;
		this.themeVersion = themeVersion;
	}

	public int getThemeVersion() {
		return themeVersion;
	}

	/**
	 * Exact file name match; false when no default theme has that name.
	 */
	public boolean isDefaultTheme(String theme)
	{
		boolean result = false;
		for(IDefaultTheme defaultTheme : defaultThemes)
		{
			if(defaultTheme.getFileName().equals(theme))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isDefaultTheme(Theme theme)
	{
		return isDefaultTheme(theme.file);
	}
	
	/**
	 * Returns isPro of the first default theme whose file matches, so an unknown file counts as
	 * non-pro.
	 */
	public boolean isProTheme(String theme)
	{
		boolean result = false;
		for(IDefaultTheme defaultTheme : defaultThemes)
		{
			if(defaultTheme.getFileName().equals(theme))
			{
				result = defaultTheme.isPro();
				break;
			}
		}
		return result;
	}

	public void applyFromPreset(SharedPreferences.Editor pfEdit, IDefaultTheme defaultTheme)
	{
		defaultTheme.applyFromPreset(pfEdit);
	}
	
	public IDefaultTheme[] getDefaultThemes() {
		return defaultThemes;
	}

	public JokoEnum.IJokoPref[] getPrefs() {
		return prefs;
	}
	
	/**
	 * Matches on getName and returns null when no pref has that name.
	 */
	public JokoEnum.IJokoPref getPref(String prefName)
	{
		JokoEnum.IJokoPref result = null;
		for(JokoEnum.IJokoPref pref : prefs)
		{
			if(pref.getName().equals(prefName))
			{
				result = pref;
				break;
			}
		}
		return result;
	}
	
	public ArrayList<String[]> handleExtraEncodeStuff(SharedPreferences mPrefs)
	{
		return null;
	}
	
	public String handlePref(JokoEnum.IJokoPref pref, String encodeVal, boolean savingVal)
	{
		return encodeVal;
	}
}
