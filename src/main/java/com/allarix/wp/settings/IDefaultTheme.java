/*
 * A built-in theme preset: its names and version, a pro flag, and how it writes its settings.
 */
package com.allarix.wp.settings;

import android.content.SharedPreferences;

public interface IDefaultTheme {

	boolean isPro();

	String getDisplayName();

	void applyFromPreset(SharedPreferences.Editor editor);

	String getFileName();

	int getVersion();

	String getName();

	IDefaultTheme[] getDefaultThemes();

}
