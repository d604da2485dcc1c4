package com.allarix.wp.gl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.allarix.paperlandlib.R;
import com.allarix.wp.settings.MyPrefEnums;
import com.allarix.wp.settings.ThemeManagerBase;
import com.allarix.wp.settings.ThemeSwitchPrompt;

public class ThemeNotifier {
	
	public static final String THEME_SUGGESTION_NAME = "THEME_SUGGESTION_NAME";
	public static final String NOTIFY_CHECK_TIME = "NOTIFY_CHECK_TIME";
	private SharedPreferences mPrefs;
	Context mContext;
	
	//8 hours between theme checks
	private static final int THEME_SUGGESTION_INTERVAL = 1000 * 60 * 60 * 8;
	private long mLastUpdateCheck;
	SharedPreferences localPrefs;
	
	public ThemeNotifier(Context c, long time) {
		mContext = c;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		localPrefs = getLocalPrefs(mContext);
		//First check fires 15 mins from now when no check time is stored
		mLastUpdateCheck = localPrefs.getLong(NOTIFY_CHECK_TIME, time - THEME_SUGGESTION_INTERVAL + (15 * 60 * 1000));
	}
	
	protected static SharedPreferences getLocalPrefs(Context c) {
		return c.getSharedPreferences("THEME_NOTIFIER_20", Context.MODE_PRIVATE);
	}
	
	public void checkForUpdate(long now) {
		if (now - mLastUpdateCheck < THEME_SUGGESTION_INTERVAL)
			return;
		
		//Reset the lastUpdateCheck time
		setCheckTime(now);
		
		//Get pref:
		int notifyPref = getNotifyPref();
		if ( notifyPref == 2) {
			//Don't suggest/ask, nothing to do
			return;
		}
		
		//Get the actual correct theme:
		ThemeRange theme = getThemeForTime(now);
		if ( theme == null ) 
			return;
		
		if ( notifyPref == 0 ) {
			//Pref is set to try to popup:
			postNotify(theme);
		} else {
			//Pref is set to AUTO apply the theme:
			ThemeManagerBase.applyTheme(mContext, theme.dt, null, MyPrefEnums.PrefEnum.values());
			setIgnored(mContext, theme, true);
		}
	}
	
	private int getNotifyPref() {
		int val = 0;
		try {
			val = Integer.parseInt(mPrefs.getString("SHARED_PREFS_THEME_NOTIFY", "0"));
		} catch (Exception e) {
		}
		return val;
	}
	
	private void setCheckTime(long now) {
		mLastUpdateCheck = now;
		localPrefs.edit().putLong(NOTIFY_CHECK_TIME, mLastUpdateCheck).commit();
	}
	
	private boolean getIgnored(ThemeRange theme) {
		String prefName = getIgnorePrefName(theme);
		return localPrefs.getBoolean(prefName, false);
	}
	
	private static String getIgnorePrefName(ThemeRange theme) {
		return getIgnorePrefName(theme.name());
	}
	private static String getIgnorePrefName(String themeName) {
		return "IGNORE_" + themeName;
	}
	
	private ThemeRange getThemeForTime(long now) {
		//Find the first range that hasn't ended yet at the time provided
		for (ThemeRange theme : ThemeRange.values()) {
			if (now - theme.end.getTimeInMillis() < 0) {
				//Check to see if it's been ignored
				if ( getIgnored(theme) ) {
					return null;
				} else {
					return theme;
				}
			}
		}
		return null;
	}
	
	private void postNotify(ThemeRange theme) {
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(mContext)
		        .setSmallIcon(R.drawable.ic_notify_theme)
		        .setContentTitle("Paperland Theme: " + theme.dt.mNameDisplay)
		        .setContentText("Tap to try this theme");
		// Creates an explicit intent for the theme switch prompt
		Intent resultIntent = new Intent(mContext, ThemeSwitchPrompt.class);
		resultIntent.putExtra(THEME_SUGGESTION_NAME, theme.name());

		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager =
		    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Builds the notification and issues it.
		Notification not = mBuilder.build();
		not.flags = Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(1, not);
	}
	
	public static void setIgnored(Context c, ThemeRange theme, boolean ignore) {
		String prefName = getIgnorePrefName(theme);
		getLocalPrefs(c).edit().putBoolean(prefName, ignore).commit();		
	}
}
