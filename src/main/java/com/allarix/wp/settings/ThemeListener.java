/*
 * Callback contract through which a theme list reports updates, errors and tip text to its owner.
 */
package com.allarix.wp.settings;

import java.util.ArrayList;

public interface ThemeListener {
    public void onThemeUpdate(ArrayList<Theme> themes);

    public void onThemeError(String message);

    void setTipText(String text);
}
