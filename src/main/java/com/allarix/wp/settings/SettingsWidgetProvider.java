/*
 * Widget provider that names SettingsActivityPro as the class its base class builds intents for.
 */
package com.allarix.wp.settings;

import com.allarix.wp.lib.gl.BaseWidgetProvider;

public class SettingsWidgetProvider extends BaseWidgetProvider {

    @Override
    public Class<?> getIntentClass() {
        return SettingsActivityPro.class;
    }

}
