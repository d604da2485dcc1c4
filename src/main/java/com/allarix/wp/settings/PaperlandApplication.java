/*
 * Application that supplies the theme helper ThemeManager builds for this context.
 */
package com.allarix.wp.settings;

public class PaperlandApplication extends JokoApplication {

	@Override
	protected ThemeHelper getThemeHelper() {
		return ThemeManager.getStaticHelper(this);
	}

}
