/*
 * Keeps a cached list of user themes, saving through the inherited setValue and deleting by
 * flagging themes rather than removing them.
 */
package com.allarix.wp.settings;

import android.content.Context;
import android.text.TextUtils;

public class PrivateThemeList extends ThemeList {

    public PrivateThemeList(Context context, ThemeListener listener) {
        super(context, listener);
    }

    public Theme saveTheme(Theme theme) {
        if (TextUtils.isEmpty(theme.getKey())) {
            // A null or empty key gets a fresh unique id, so later saves reuse it.
            theme.setKey(getLib().getUniquePushId());
        }

        setValue(theme);
        return theme;
    }

    public void deleteTheme(Theme theme) {
        // Soft delete: the theme is re-saved under its existing key with deleted set.
        theme.deleted = true;
        saveTheme(theme);
    }

    public void deleteAllThemes() {

        int themesSize = getList().size();
        int iDone = 0;
        for (Theme myTheme : getList()) {
            iDone++;
            // Counts from 1, e.g. Deleting saved 3 / 7.
            String displayText = "Deleting saved " + iDone + " / " + themesSize;
            setTipText(displayText);
            deleteTheme(myTheme);
        }

    }

    @Override
    protected String getListCacheName() {
        return "PrivateThemeList";
    }
}
