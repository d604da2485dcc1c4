package com.allarix.wp.lib.gl;

import com.allarix.wp.settings.ThemeHelper;

public abstract class RandomThemeRunnable {
    public abstract void randomizeTheme(boolean random, boolean randomColor);
    public abstract ThemeHelper getThemeHelper();
}
