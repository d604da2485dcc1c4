/*
 * Import screen that applies theme text through the static theme helper, passing null as the final
 * argument.
 */
package com.allarix.wp.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class ImportAct extends ImportActivityBase {

	@Override
	protected SharedPreferences applyImportTheme(Context localContext, String str) {
		ThemeHelper themeHelper = ThemeManager.getStaticHelper(localContext);
		return ThemeManagerBase.applyImportTheme(themeHelper, str, null);
	}

}
