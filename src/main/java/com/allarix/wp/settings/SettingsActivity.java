/*
 * Preference screen for the wallpaper. It wires click handlers for the bird colour frequency
 * dialog, the live weather info screen and the location permission request. It keeps dependent
 * entries enabled or disabled from the stored time type and weather choices. mPrefs holds
 * wallpaper values and mSettingsPrefs holds this screen's own flags, and both come from the base
 * class. The frequency dialog works on four parallel arrays indexed by slot. The class also
 * deletes obsolete HW_OBJ keys and turns the editor icon off once, guarded by a flag.
 */
package com.allarix.wp.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allarix.paperlandlib.R;
import com.allarix.wp.gl.LocManager;
import com.allarix.wp.lib.gl.ISettingsActivity;
import com.allarix.wp.lib.gl.Util;

@SuppressLint("InflateParams")
public abstract class SettingsActivity extends ISettingsActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    
	/**
	 * Cached entries looked up in init. refreshLiveWeatherPrefs uses mPrefWeatherInfo without a
	 * null check, so the weather info entry must exist on the screen.
	 */
	Preference mPrefWeather;
    Preference mPrefTimeOfDay;
    Preference mPrefDaySpeed;
    Preference mPrefWeatherInfo;
    Preference mPrefLocPerm;
    
    /**
     * Request code for LiveWeatherInfo; onActivityResult acts only on results that carry it.
     */
    protected int REQUEST_CODE_LWI = 45;
    /**
     * The request code used to request permission from the user for location access.
     */
    private static final int REQUEST_CODE_LOC_PERM = 100;
    
    /**
     * Key of the flag in mSettingsPrefs that records that the one-time icon disable has run.
     */
    private final String PREFS_ONE_TIME_ICON_DISABLE = "PREFS_ONE_TIME_ICON_DISABLE8";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bird frequency entry opens a custom dialog instead of a default editor. The entry
		// may be missing from the screen, hence the null check.
		Preference freqPref = getPreferenceScreen().findPreference("SHARED_PREFS_SCREEN_BIRD_COLOR_FREQ");
        if(freqPref != null)
        {
            freqPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                
                @Override
                public boolean onPreferenceClick(Preference preference) 
                {
                    showFreqDialog();
                    // Returning false lets the preference's default click handling go on.
                    return false;
                }
            });
        }
	}

	@Override
	protected void init()
	{
	    mPrefTimeOfDay = getPreferenceScreen().findPreference(MyPrefEnums.PrefEnum.SHARED_PREFS_TIME_OF_DAY.name());
	    mPrefDaySpeed = getPreferenceScreen().findPreference(MyPrefEnums.PrefEnum.SHARED_PREFS_DAY_SPEED.name());
	    // Built once here and captured by the click listener below.
	    Intent weatherInfoIntent = new Intent(this, LiveWeatherInfo.class);
	    mPrefWeatherInfo = getPreferenceScreen().findPreference("SHARED_PREFS_WEATHER_INFO");
	    if(mPrefWeatherInfo != null) {
            mPrefWeatherInfo.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                
                @Override
                public boolean onPreferenceClick(Preference preference) 
                {
                    startActivityForResult(weatherInfoIntent, REQUEST_CODE_LWI);
                    return false;
                }
            });
        }
	    
	    mPrefLocPerm = getPreferenceScreen().findPreference("SHARED_PREFS_LOC_PERM");	    
	    
	    if(mPrefLocPerm != null) {
	        // Without the permission, a click asks for it. If the permission is already granted,
	        // the entry is removed from LIVE_WEATHER_CATEGORY, which is cast and used without a
	        // null check.
	        if(!LocManager.hasLocationPermission(this)) {
	            mPrefLocPerm.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	                
	                @Override
	                public boolean onPreferenceClick(Preference preference) 
	                {
	                    requestLocPerm();
	                    return false;
	                }
	            });
	        }
	        else {
	            PreferenceCategory category = (PreferenceCategory) findPreference("LIVE_WEATHER_CATEGORY");
	            category.removePreference(mPrefLocPerm);
	        }
	    }
	    
	    
	    mPrefWeather = getPreferenceScreen().findPreference("SHARED_PREFS_LIVE_WEATHER");
	    
	    // false refreshes only the enabled states and leaves the live weather checkbox as it is
	    // shown.
	    refreshLiveWeatherPrefs(false);
	    
	    handleOneTimeIconDisable();
	}
	
	/**
	 * Asks only for coarse location; the answer comes back in onRequestPermissionsResult under
	 * REQUEST_CODE_LOC_PERM.
	 */
	private void requestLocPerm()
	{
	    // Location permission not granted.  Request permission.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOC_PERM);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Other request codes are ignored.
        switch (requestCode) {
            // An empty grantResults, as when the request is interrupted, goes to the denied
            // branch.
            case REQUEST_CODE_LOC_PERM:
                // Request for location permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted. Refresh the location and close settings.
                    LocManager.requestRefresh(this);
                    finish();
                    Toast.makeText(this, "Live weather enabled!  Weather will update in a few minutes", Toast.LENGTH_LONG).show();
                } else {
                    // Permission request was denied.
                    Toast.makeText(this, "Live weather only works with location permission or custom location", Toast.LENGTH_LONG).show();
                }
                break;
        }
        
    }
	
    /**
     * Does its work at most once. The flag is committed first. Then ICON_PROXY_EDITOR is stored as
     * false in mPrefs, and handleComponentToggle is called with false for that key.
     */
    private void handleOneTimeIconDisable()
	{
	    if(!mSettingsPrefs.getBoolean(PREFS_ONE_TIME_ICON_DISABLE, false))
	    {
	        mSettingsPrefs.edit().putBoolean(PREFS_ONE_TIME_ICON_DISABLE, true).commit();
	        
	        SharedPreferences.Editor prefEditor = mPrefs.edit();
	        prefEditor.putBoolean("ICON_PROXY_EDITOR", false);
            handleComponentToggle(this, "ICON_PROXY_EDITOR", false, false);
            
            prefEditor.commit();
	    }
	}
    
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i("TEST", "requestCode " + requestCode);
        Log.i("TEST", "resultCode " + resultCode);
        if(requestCode == REQUEST_CODE_LWI)
        {
            // Only a LiveWeatherInfo result saying live weather was disabled triggers a refresh.
            // checkPref true sets the checkbox to the newly stored value.
            if(resultCode == LiveWeatherInfo.RESULT_CODE_LW_DISABLED)
            {
                refreshLiveWeatherPrefs(true);
            }
        }
    }
    
    /**
     * Derives enabled states from the two stored weather flags. With live weather on, the info
     * screen, weather sign and custom location entries are enabled, and random weather, clouds and
     * rain are disabled. Example: live false and random true give neitherWeather false, so clouds
     * and rain stay disabled while random weather is enabled. The four pro-only entries are
     * touched only when Util.isPro is true.
     */
    private void refreshLiveWeatherPrefs(boolean checkPref)
    {
        boolean isPro = Util.isPro(this);
        
        boolean liveWeather = mPrefs.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_LIVE_WEATHER.name(), false);
        mPrefWeatherInfo.setEnabled(liveWeather);
        boolean randomWeather = mPrefs.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_RANDOM_WEATHER.name(), false);
        
        boolean neitherWeather = !liveWeather && !randomWeather;
        
        if(isPro)
        {
            findPreference(MyPrefEnums.PrefEnum.SHARED_PREFS_WEATHER_SIGN.name()).setEnabled(liveWeather);
            findPreference(MyPrefEnums.PrefEnum.SHARED_PREFS_RANDOM_WEATHER.name()).setEnabled(!liveWeather);
            findPreference(MyPrefEnums.PrefEnum.SHARED_PREFS_OBJ_CLOUDS.name()).setEnabled(neitherWeather);
            findPreference(MyPrefEnums.PrefEnum.SHARED_PREFS_OBJ_RAIN.name()).setEnabled(neitherWeather);
        }
        
        findPreference("SHARED_PREFS_CUSTOM_LOCATION_SCREEN").setEnabled(liveWeather);
        
        // Copies the stored live weather value onto the checkbox.
        if(checkPref)
        {
            ((CheckBoxPreference)findPreference(MyPrefEnums.PrefEnum.SHARED_PREFS_LIVE_WEATHER.name())).setChecked(liveWeather);
        }
    }

    /**
     * Each call builds a new array of the keys handed to the base class as pro keys.
     */
    @Override
    protected String[] getProPrefKeys() {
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
    protected void refreshDisabledPrefs(String key)
    {
		// A null key means a full refresh. TIME_TYPE_FIXED enables only the time of day entry and
		// TIME_TYPE_FAKE only the day speed entry; any other type disables both.
		if(key == null || key.equals(MyPrefEnums.PrefEnum.SHARED_PREFS_TIME_TYPE.name()))
        {
	        int timeOfDayType = Util.getIntFromString(
	                mPrefs, MyPrefEnums.PrefEnum.SHARED_PREFS_TIME_TYPE);
			setPrefEnabled(mPrefTimeOfDay, timeOfDayType == MyParams.TIME_TYPE_FIXED);
	        setPrefEnabled(mPrefDaySpeed, timeOfDayType == MyParams.TIME_TYPE_FAKE); 
        } 
		
		// Weather states are recomputed on every change, whatever the key.
		refreshLiveWeatherPrefs(false);         
    }
	
	@Override
	protected Class<?> getRandomizeActivityClass() {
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
	
	/**
	 * After the base class's own repairs, deletes five HW_OBJ keys from mPrefs in one commit.
	 * Removing a key that is not stored changes nothing, so repeated runs do no harm.
	 */
	@Override
	protected void attempToFixPrefs() {
		super.attempToFixPrefs();
		MyPrefEnums.PrefEnum[] removePrefs =
        {
			MyPrefEnums.PrefEnum.SHARED_PREFS_HW_OBJ_MOON,
			MyPrefEnums.PrefEnum.SHARED_PREFS_HW_OBJ_BATS,
    		MyPrefEnums.PrefEnum.SHARED_PREFS_HW_OBJ_TREES,
    		MyPrefEnums.PrefEnum.SHARED_PREFS_HW_OBJ_BUILDING_LIGHTS,
    		MyPrefEnums.PrefEnum.SHARED_PREFS_HW_OBJ_PUMPKINS
        };
		SharedPreferences.Editor editor = mPrefs.edit();
        for(MyPrefEnums.PrefEnum removePref : removePrefs){
            editor.remove(removePref.name());
        }
        editor.commit();
        
        
	}

	/**
	 * Container ids of the four colour slots in freq_layout. Index i pairs with bars[i],
	 * birdFreqs[i] and colour key "SHARED_PREFS_COLOR_BIRD_" plus i+1.
	 */
	int[] colorItems = {
            R.id.color_freq_1,R.id.color_freq_2,
            R.id.color_freq_3,R.id.color_freq_4,
    };
	int numItems = colorItems.length;
    /**
     * Filled by getView each time the dialog opens; null marks a slot hidden because its colour
     * text starts with "-".
     */
    SeekBar[] bars = new SeekBar[numItems];
    /**
     * Value saved for hidden slots and restored by onReset.
     */
    int defaultProg = 50;
    MyPrefEnums.PrefEnum[] birdFreqs = {
    	MyPrefEnums.PrefEnum.SHARED_PREFS_BIRD_COLOR_FREQ_1,
    	MyPrefEnums.PrefEnum.SHARED_PREFS_BIRD_COLOR_FREQ_2,
    	MyPrefEnums.PrefEnum.SHARED_PREFS_BIRD_COLOR_FREQ_3,
    	MyPrefEnums.PrefEnum.SHARED_PREFS_BIRD_COLOR_FREQ_4
    };
    
    /**
     * Inflates a new view each time, so bars always points at the seek bars of the dialog shown
     * last. Apply saves through onApply; cancelling only dismisses and saves nothing.
     */
    protected void showFreqDialog()
    {
        new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_info)
        .setTitle("Choose Frequencies")
        .setView(getView())
        .setPositiveButton("Apply", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog,
                    int which) {
                onApply();
    
            }
        })
        .setOnCancelListener(new DialogInterface.OnCancelListener(){
    
                @Override
                public void onCancel(DialogInterface dialog) 
                {
                    dialog.dismiss();
                }
            
        })
        .show();
    }
    
    /**
     * For each slot, getColor paints the swatch from the stored colour (white "#ffffffff" when
     * unset) and reports whether the slot is shown. A shown slot's seek bar is set from the stored
     * frequency. A hidden slot is set to GONE and gets a null bar. Any exception stops the loop,
     * and the view is still returned.
     */
    private View getView()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, which the class-level InflateParams suppression covers.
        View rootView = inflater.inflate(R.layout.freq_layout, null);
        try
        {
            for(int i=0;i<numItems;i++)
            {
                View parentView = rootView.findViewById(colorItems[i]);
                int progress = defaultProg;
                boolean visible = 
                		getColor(parentView, mPrefs.getString("SHARED_PREFS_COLOR_BIRD_" + (i+1), "#ffffffff"));
                progress = Util.getInt(mPrefs, birdFreqs[i]);
                
                if(visible) {
	                SeekBar seekBar = (SeekBar) parentView.findViewById(R.id.freq_seekbar);
	                seekBar.setProgress(progress);
	                bars[i] = seekBar;
                } else {
                	bars[i] = null;
                	parentView.setVisibility(View.GONE);
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return rootView;
    }
    
	/**
	 * Commits "lockdown" true before the four frequencies and commits it false afterwards, so
	 * readers of mPrefs see the flag set while the batch changes. Hidden slots store 50. Example:
	 * bars at 30, hidden, 70 and 50 save 30, 50, 70 and 50.
	 */
	public void onApply(){
		 SharedPreferences.Editor editor = mPrefs.edit();
		 editor.putBoolean("lockdown", true);// lock
		 editor.commit();
	        for(int i=0;i<numItems;i++){
	        	int val = defaultProg;
	        	SeekBar bar = bars[i];
	        	if(bar!=null)
	        		val = bar.getProgress();
	        	editor.putInt(birdFreqs[i].name(), val);
	        }
	        editor.commit();
	        editor.putBoolean("lockdown", false); //unlock
	        editor.commit();
	    }
	 /**
	  * Moves each visible seek bar back to 50; nothing is saved until Apply.
	  */
	 public void onReset()
	 {
		 for(int i=0;i<numItems;i++){
			 SeekBar bar = bars[i];
			 if(bar!=null){
				 bar.setProgress(defaultProg);
			 }
		 }
	 }
	 /**
	  * Returns false when the slot has no swatch view or the colour text starts with "-", which
	  * marks a hidden slot. Otherwise it clears the swatch text and paints its background. A
	  * colour that Color.parseColor rejects falls back to 0xffff00ff.
	  */
	 public boolean getColor(View parentView, String color)
		{
			TextView textView = (TextView) parentView.findViewById(R.id.color_preference_widget);
			if(textView != null)
			{
				if(color.substring(0,1).equals("-"))
				{
					return false;
				}
				else
				{
					int colorb = 0xffff00ff;
					try
					{
						colorb = Color.parseColor(color);
					}catch(Exception e){}
					textView.setText("");
					textView.setBackgroundColor(colorb);
				}
				return true;
			}
			return false;
		}
}
