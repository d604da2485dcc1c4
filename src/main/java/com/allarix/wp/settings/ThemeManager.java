/*
 * Supplies the app-specific pieces of the theme manager: a helper built from the app's preference
 * enums, default themes and theme version; a renderer from the service's generator; the import
 * screen; and fixed community, display and backup names.
 */
package com.allarix.wp.settings;

import android.content.Context;
import android.content.Intent;

import com.allarix.wp.lib.gl.JokoRenderer;
import com.allarix.wp.service.MyRenderer;
import com.allarix.wp.service.MyService;

public class ThemeManager extends ThemeManagerBase {

    @Override
    protected ThemeHelper getThemeHelperImpl(Context context) {
        return getStaticHelper(context);
    }

    @Override
    protected JokoRenderer getJokoRenderer(Context context, boolean forSS) {
        return MyRenderer.generate(context, forSS, MyService.DEPTH);
    }

    @Override
    protected void requestImportActivity() {
        startActivity(new Intent(this, ImportAct.class));
    }
    
    /**
     * Static so code without a manager instance can build the same helper; a new helper is made on
     * each call.
     */
    public static ThemeHelper getStaticHelper(Context context) {
        return new ThemeHelper(context, MyPrefEnums.PrefEnum.values(), DefaultTheme.values(), DefaultTheme.THEME_VERSION);
    }

    @Override
    protected String getCommunityLink() {
        return "https://community.example/paperland";
    }

    @Override
    protected String getCommunityName() {
        return "Paperland";
    }

    @Override
    protected String getBackupDir() {
        return "Paperland";
    }

    public static void handleTurkey(Context context) {
        
    }

}
