/*
 * Keeps placeholder entries for default themes the user has hidden. Each entry copies the
 * original's preferences but has its encode replaced, isDefault off, and creation time zero.
 * shouldIgnore lets other lists filter themes by membership here.
 */
package com.allarix.wp.settings;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class HiddenDefaultList extends ThemeList {

	private static final String REDACTED = "REDACTED";

	public HiddenDefaultList(Context context, ThemeListener listener) {
		super(context, listener);
	}

	public void hideTheme(Theme theme) {
		// Hiding an already hidden theme does nothing.
		if (contains(theme.getKey())) return;

		Theme newTheme = JokoApplication.getThemeLibrary().createTheme(theme.toPref());
		newTheme.deleted = false;
		newTheme.encode = REDACTED;
		newTheme.isDefault = false;
		newTheme.setCreated(0L);

		setValue(newTheme);
	}

	public void clearHiddenDefaults() {

		ArrayList<Theme> list = getList();
		int num = 0;
		// Progress counts against the full list size, including entries that are already deleted
		// and skipped.
		int total = getList().size();
		for (Theme theme : list) {
			if (theme.deleted) continue;
			// trick to add themes back into the list
			theme.deleted = true;
			Log.i("ThemeList", " undeleting theme " + theme.getTitle());
			
			num++;
			setTipText("Restoring default " + num + " / " + total);

			setValue(theme);
		}
	}
	
	public void hideAllThemes(ArrayList<Theme> defaultsToKeep) {
		int num = 0;
		int total = defaultsToKeep.size();
		for (Theme theme : defaultsToKeep) {
			num++;
			setTipText("Deleting default " + num + " / " + total);
			hideTheme(theme);
		}
	}

	/**
	 * Delegates to the base list's membership test.
	 */
	public boolean shouldIgnore(Theme theme) {
		return contains(theme);
	}

	@Override
	protected String getListCacheName() {
		return "HiddenDefaultList2";
	}

}
