/*
 * Builds a theme's encode string and the export link that carries it. The encode is what
 * ThemeManagerBase.applyFromEncode reads back: entries separated by '*', first the theme version,
 * then one "name~value" entry per save-with-theme preference (ints as decimal, booleans as
 * true/false, strings and colors as stored). A link is an export prefix followed by the encode with
 * each '#' written as "%23", which the importers turn back.
 */
package com.allarix.wp.lib.gl;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.allarix.wp.settings.Theme;
import com.allarix.wp.settings.ThemeHelper;

import java.util.ArrayList;

public class ShareManager {
	private static final String TAG = "ShareManager";

	public static String getExportPrefix(Context context) {
		return context.getString(R.string.export_prefix);
	}

	public static String getExportPrefixOld(Context context) {
		return context.getString(R.string.export_prefix_old);
	}

	/**
	 * Encodes the save-with-theme preferences present in prefs; absent ones are left out, which
	 * the reader treats the same as their defaults. Image locations (type 5) are not read back, so
	 * they are not written. String values pass through the helper's handlePref, and its extra
	 * pairs are appended.
	 */
	public static String getEncodeFromPrefs(ThemeHelper themeHelper, SharedPreferences prefs) {
		StringBuilder sb = new StringBuilder();
		sb.append(themeHelper.getThemeVersion());
		for (JokoEnum.IJokoPref pref : themeHelper.getPrefs()) {
			String name = pref.getName();
			if (!pref.getSaveWithTheme() || !prefs.contains(name)) {
				continue;
			}
			String value;
			switch (pref.getType()) {
				case JokoEnum.PREF_TYPE_INT:
					value = String.valueOf(Util.getInt(prefs, pref));
					break;
				case JokoEnum.PREF_TYPE_BOOL:
					value = String.valueOf(Util.getBool(prefs, pref));
					break;
				case JokoEnum.PREF_TYPE_STRING_LIST:
				case JokoEnum.PREF_TYPE_STRING_COLOR:
				case JokoEnum.PREF_TYPE_STRING:
					value = themeHelper.handlePref(pref, Util.getString(prefs, pref), true);
					break;
				default:
					continue;
			}
			sb.append('*').append(name).append('~').append(value);
		}
		ArrayList<String[]> extra = themeHelper.handleExtraEncodeStuff(prefs);
		if (extra != null) {
			for (String[] pair : extra) {
				sb.append('*').append(pair[0]).append('~').append(pair[1]);
			}
		}
		return sb.toString();
	}

	/**
	 * The theme's encode as a link. With oldPrefix the old prefix is used, which every importer
	 * decodes as an encode; the current prefix may instead be read as an online theme code when
	 * online services are on. Backups use the current prefix (ThemeLibrary.createFromImport).
	 */
	public static String exportTheme(Context context, Theme theme, boolean oldPrefix) {
		String prefix = oldPrefix ? getExportPrefixOld(context) : getExportPrefix(context);
		String encode = theme.encode == null ? "" : theme.encode;
		return prefix + encode.replace("#", "%23");
	}

	/**
	 * With onlineLink the theme's online code link (prefix plus key) is copied to the clipboard;
	 * otherwise the encoded link is offered to other apps with ACTION_SEND.
	 */
	public static void shareTheme(Activity activity, Theme theme, boolean onlineLink) {
		if (onlineLink) {
			String link = getExportPrefix(activity) + theme.getKey();
			ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setPrimaryClip(ClipData.newPlainText(theme.title, link));
			Toast.makeText(activity, "Theme link copied to clipboard", Toast.LENGTH_SHORT).show();
			return;
		}
		String link = exportTheme(activity, theme, true);
		Logger.i(TAG, "share " + link);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, theme.title);
		intent.putExtra(Intent.EXTRA_TEXT, link);
		activity.startActivity(Intent.createChooser(intent, "Share theme"));
	}
}
