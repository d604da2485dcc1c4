/*
 * Declares the two operations a theme randomizer must supply: randomizing the current theme and
 * exposing its ThemeHelper.
 */
package com.allarix.wp.lib.gl;

import com.allarix.wp.settings.ThemeHelper;

public abstract class RandomThemeRunnable {
    public abstract void randomizeTheme(boolean allowLocked, boolean preserveFiles);
    public abstract ThemeHelper getThemeHelper();
}
