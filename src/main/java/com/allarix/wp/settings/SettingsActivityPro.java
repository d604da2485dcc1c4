/*
 * Concrete settings screen. It maps the icon proxy names "ICON_PROXY_SETTINGS" and
 * "ICON_PROXY_RANDOMIZE" to SettingsProxy and RandomizeProxy. It returns the same pro keys,
 * randomize activity, theme manager and screenshot classes as SettingsActivity.
 */
package com.allarix.wp.settings;

import android.annotation.SuppressLint;

@SuppressLint("InflateParams")
public class SettingsActivityPro extends SettingsActivity {
    
    
	@Override
    protected Class<?> getIconProxyClass(String proxyName) {
        if(proxyName.equals("ICON_PROXY_SETTINGS"))
        {
            return SettingsProxy.class;
        }
        
        if(proxyName.equals("ICON_PROXY_RANDOMIZE"))
        {
            return RandomizeProxy.class;
        }
        
        return null;
    }
	
    @Override
    protected String[] getProPrefKeys()
    {
        return new String[]{
                    "SHARED_PREFS_BUY",
                    "KEY_SunAndMoon",
                    "KEY_Sky",
                    "KEY_Stars",
                    "KEY_Clouds",
                    "KEY_Hills",
                    "KEY_Mountains",
                    "KEY_Trees",
                    "KEY_Lakes",
                    "KEY_Cars",
                    "KEY_Birds"};
    }
    
    @Override
    protected Class<?> getRandomizeActivityClass()
    {
        return RandomizeActivity.class;
    }
    
    @Override
    protected Class<?> getThemeManagerClass() {
        return ThemeManager.class;
    }

	@Override
	protected Class<?> getScreenShotActivity()
	{
		return ScreenShotActivity.class;
	}

    
}
