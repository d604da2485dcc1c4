/*
 * Schedules and performs weather fetches for the listener it is given, timing them against the
 * scene's current time. Each getWeather compares that time with mNextWeatherFetchTime. Once a
 * fetch is due, it either picks a random condition or starts a WeatherThread that asks AWProvider
 * for the weather at the current location. Results, fetch times, error state and location are kept
 * in a private SharedPreferences file, whose static getters read them without an instance.
 * Location updates from LocManager and bumps of REFRESH_KEY through requestRefresh force
 * refreshes, and shutdown unregisters both listeners.
 */
package com.allarix.wp.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allarix.wp.gl.LocManager;
import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.lib.gl.SceneBase;

import java.util.Random;

public class WeatherService implements LocManager.LocListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = WeatherService.class.getSimpleName();
    private static final String REFRESH_KEY = "REFRESH_KEY";

    public enum WeatherError {
        None                    ("None"),
        Unknown                 ("Unspecified error"),
        InvalidLocation         ("Invalid location"),
        FetchFailureLocation    ("Network failure"),
        ParseFailure            ("Parse failure");

        public String display;

        WeatherError(String display) {
            this.display = display;
        }
    }
    /**
     * Stored in the prefs file; a stored value below this wipes the file on construction.
     */
    private static final int WEATHER_VERSION = 11;

    private static final String PREFS_WEATHER_VERSION = "PREFS_WEATHER_VERSION";
    private static final String PREFS_WEATHER_ERROR = "PREFS_WEATHER_ERROR";
    private static final String PREFS_WEATHER_ERROR_STRING = "PREFS_WEATHER_ERROR_STRING";
    private static final String PREFS_LOCATION = "PREFS_LOCATION";
    private static final String PREFS_ITEM_CONDITION = "PREFS_ITEM_CONDITION";
    private static final String PREFS_ITEM_EXPIRES = "PREFS_ITEM_EXPIRES";
    private static final String PREFS_LAST_FETCH_TIME = "PREFS_LAST_FETCH_TIME_v2";
    private static final String PREFS_NEXT_FETCH_TIME = "PREFS_NEXT_FETCH_TIME_v2";
    public static final int FETCH_TIME_INVALID = -1;

    /**
     * Scene times of the last and next fetch attempt, written on the WeatherThread and read by
     * getWeather on the caller's thread, hence volatile.
     */
    volatile long mLastWeatherFetchTime = 0;
    volatile long mNextWeatherFetchTime = 0;

    Loc mLoc = new Loc(0, 0);

    boolean mRandomWeather = false;
    private LocManager mLocManager;

    /**
     * Non-null while a fetch is in flight; getWeather starts no second thread until run sets this
     * back to null.
     */
    private volatile Thread mWeatherThread;

    SharedPreferences mPrefs;

    private WeatherResultsListener mResultsListener;
    private Random mRand = new Random();
    private SceneBase mScene;
    private WeatherError mError = WeatherError.None;

    public void shutdown() {
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
        mLocManager.removeLocListener(this);
    }
    interface WeatherResultsListener {
        void onWeatherResult(WeatherItem wi);
        void onWeatherError(WeatherError e);
    }

    /**
     * handleLegacyCrap must run after mPrefs and mResultsListener are set, since its forced
     * refresh writes prefs and can report an error to the listener.
     */
    public WeatherService(WeatherResultsListener resultsListener, SceneBase scene, Context context, LocManager locManager) {
        mResultsListener = resultsListener;
        mScene = scene;
        mPrefs = getWeatherPrefs(context);
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        handleLegacyCrap();
        mLocManager = locManager;
        mLocManager.addLocListener(this);
    }
    /**
     * Compares the stored version, 0 when none is stored, with WEATHER_VERSION. If the stored one
     * is older, the whole file is cleared, including cached weather, times and location; the new
     * version is then written and a fetch forced.
     */
    private void handleLegacyCrap() {
        int currentVersion = mPrefs.getInt(PREFS_WEATHER_VERSION, 0);
        if (WEATHER_VERSION > currentVersion) {
            SharedPreferences.Editor e = mPrefs.edit();
            e.clear();
            e.putInt(PREFS_WEATHER_VERSION, WEATHER_VERSION);
            e.commit();
            requestRefreshInternal();
        }
    }
    /**
     * Any component can call this without an instance. Incrementing guarantees that the stored
     * value changes, which is what makes registered services receive onSharedPreferenceChanged and
     * refresh.
     */
    public static void requestRefresh(Context context) {
        SharedPreferences prefs = WeatherService.getWeatherPrefs(context);
        int val = prefs.getInt(REFRESH_KEY, 0);
        val++;
        prefs.edit().putInt(REFRESH_KEY, val).apply();
    }
    /**
     * Clears the error and zeroes the next fetch time, so the getWeather call below always passes
     * its schedule check.
     */
    public void requestRefreshInternal() {
        clearErrorState();
        mNextWeatherFetchTime = 0;

        Logger.i(TAG, "LOC2 WeatherService " + this + " requestRefreshInternal currentLoc " + (mLoc != null ? mLoc.toDisplayString() : null));
        getWeather();
    }
    public static long getLastWeatherFetchTime(SharedPreferences prefs) {
        return prefs.getLong(PREFS_LAST_FETCH_TIME, FETCH_TIME_INVALID);
    }
    public static long getNextWeatherFetchTime(SharedPreferences prefs) {
        return prefs.getLong(PREFS_NEXT_FETCH_TIME, FETCH_TIME_INVALID);
    }
	public static SharedPreferences getWeatherPrefs(Context context) {
		return context.getSharedPreferences(
		        "WEATHER_PREF_FILE",
		        Context.MODE_PRIVATE);
	}
    private int logCount;
    /**
     * Reached through updateTime on each WeatherManager update. Times follow the scene clock,
     * which the log treats as milliseconds: a next time of 900000 at a current time of 600000
     * leaves 300000, logged as 5m, and the call returns.
     */
    public void getWeather() {
        long currentTime = getCurrentTime();
        long timeUntilNextFetch = mNextWeatherFetchTime - currentTime;
        // Throttles the status log: logCount counts down from 120, so the log prints once every
        // 121 calls.
        if (logCount-- <= 0) {
            logCount = 120;
            Logger.w(TAG, "getWeather");
            Logger.i(TAG, "  getCurrentTime " + currentTime);
            Logger.i(TAG, "  mLastWeatherFetchTime " + mLastWeatherFetchTime);
            Logger.i(TAG, "  mNextWeatherFetchTime " + mNextWeatherFetchTime);
            Logger.i(TAG, "  time till next refresh " + (timeUntilNextFetch * 0.001 / 60.) + "m");
        }

        if (timeUntilNextFetch > 0) {
            return;
        }
        Logger.w(TAG, "getWeather");
        Logger.i(TAG, "   need forecast refresh!");
        Logger.i(TAG, "   mRandomWeather " + mRandomWeather);

        if (mRandomWeather) {
            doRandomWeather();
            return;
        }

        Logger.i(TAG, "LOC     currentLoc " + this + " " + (mLoc != null ? mLoc.toDisplayString() : null));

        // Without a valid location, this schedules a retry 15 minutes out and reports
        // InvalidLocation.
        if (!Loc.isValid(mLoc)) {
            Logger.w(TAG, "no location, can't fetch weather");
            setAndSaveFetchTimes(false, false);
            setErrorState(WeatherError.InvalidLocation);
            return;
        }
        if (mWeatherThread != null) {
            Logger.i(TAG, "  weather thread currently running, skipping");
            return;
        }

        Logger.i(TAG, "LOC2 WeatherService " + this + " getWeather currentLoc " + (mLoc != null ? mLoc.toDisplayString() : null));
        mWeatherThread = new WeatherThread();
        mWeatherThread.start();
    }
    private void doRandomWeather() {
        Logger.w(TAG, "doRandomWeather");
        WeatherCondition[] conditions = WeatherCondition.values();
        // Each WeatherCondition value is equally likely, and the item expires at the next random
        // fetch time.
        WeatherCondition condition = conditions[mRand.nextInt(conditions.length)];
        Logger.i(TAG, "  condition " + condition);
        setAndSaveFetchTimes(true, true);

        WeatherItem wi = new WeatherItem(condition, WeatherService.WeatherError.None, mNextWeatherFetchTime);
        broadcastWeather(wi);
    }

    class WeatherThread extends Thread {
        @Override
        public void run() {
            Logger.w(TAG, "WeatherThread");
            // success is true only when a non-null item carries WeatherError.None; exceptions are
            // logged and count as failure.
            boolean success = false;
            WeatherItem wi = null;
            try {
                wi = getWeatherItem();
                Logger.i(TAG, "  result " + wi);
                success = wi.error == WeatherError.None;
            } catch (Exception e) {
                Logger.w(TAG, "error", e);
            }
            Logger.i(TAG, "  valid? " + success);

            // Fetch times are saved before broadcasting, so a failed fetch also waits 15 minutes
            // before the next try.
            setAndSaveFetchTimes(success, false);

            if (success) {
                broadcastWeather(wi);
                clearErrorState();
            } else {
                // Reports the item's own error, or Unknown if no item was obtained.
                WeatherError we = (wi != null) ? wi.error : WeatherError.Unknown;
                setErrorState(we);
                Logger.i(TAG, "  failure getting weather list");
            }

            mWeatherThread = null;
        }

        /**
         * Any exception from the fetch or from storing the location yields a PartlyCloudy item
         * with an Unknown error and expiry 0. run treats that as failure, so this placeholder is
         * never broadcast. The location is cached and stored only after a fetch that did not
         * throw.
         */
        private WeatherItem getWeatherItem() {
            Logger.w(TAG, "getWeatherItem");

            WeatherItem wi;
            try {
                AWProvider awp = new AWProvider();
                wi = awp.getWeatherItem(mLoc);
                mLocManager.cacheNewLocation();
                storeLocation();
            } catch (Exception e) {
                wi = null;
                Logger.e(TAG, e);
            }

            if (wi == null) {
                wi = new WeatherItem(WeatherCondition.PartlyCloudy,
                        WeatherError.Unknown, 0);
                Logger.i(TAG, "  error, returning " + wi);
            }
            return wi;
        }
    }
    /**
     * Persists the item before notifying the listener; for real fetches this runs on the
     * WeatherThread, so onWeatherResult is called off the caller's thread.
     */
    public void broadcastWeather(WeatherItem wi) {
        Logger.w(TAG, "broadcastWeather");
        Logger.i(TAG, "  wi " + wi);
        storeWeatherInPrefs(wi);
        mResultsListener.onWeatherResult(wi);
    }
    /**
     * Returns 60000 plus 0 to 239999, so random weather changes every 1 to just under 5 minutes.
     */
    public int getRandomInterval() {

        int randVal = 60000 * 1;
        int intervalMs = mRand.nextInt(60000 * 4) + randVal;
        Logger.i(TAG, "  random interval " + intervalMs);
        return intervalMs;
    }
    public void updateTime() {
        getWeather();
    }

    private long getCurrentTime() {
        return mScene.mCurrentTime;
    }

    public void setRandomWeather(boolean randomWeather) {
        mRandomWeather = randomWeather;
    }
    public void clearErrorState() {
        setErrorState(WeatherError.None);
    }

    /**
     * For None, the stored message is its display text. For any other error it is "Reason: " plus
     * that error's text, prefixed with "No weather for <place>." when the location is valid;
     * InvalidLocation with no location gives "Reason: Invalid location". The listener is notified
     * before the prefs are written.
     */
    public void setErrorState(WeatherError error) {
        Logger.w(TAG, "setErrorState");
        mError = error;
        Logger.i(TAG, "  mError " + mError);

        String errorMessage = (mError == WeatherError.None) ? mError.display : "";
        if (mError != WeatherError.None) {
            if (Loc.isValid(mLoc)) {
                String locationSummary = mLoc.toDisplayString();

                Logger.i(TAG, "  locString " + locationSummary);
                errorMessage = "No weather for " + locationSummary + ".  ";
            }
            errorMessage += "Reason: " + error.display;

        }
        Logger.i(TAG, "  errorMessage " + errorMessage);
        mResultsListener.onWeatherError(mError);

        SharedPreferences.Editor e = mPrefs.edit();
        // Storing the enum name lets getErrorState turn it back with valueOf.
        e.putString(PREFS_WEATHER_ERROR, mError.name());
        e.putString(PREFS_WEATHER_ERROR_STRING, errorMessage);
        e.commit();
    }

    public static WeatherError getErrorState(SharedPreferences prefs) {
        // Returns Unknown when nothing has been stored yet.
        return WeatherError.valueOf(prefs.getString(PREFS_WEATHER_ERROR, WeatherError.Unknown.name()));
    }

    public static String getErrorString(SharedPreferences prefs) {
        return prefs.getString(PREFS_WEATHER_ERROR_STRING, null);
    }

    private void storeWeatherInPrefs(WeatherItem wi) {
        SharedPreferences.Editor editor = mPrefs.edit();

        String weather = wi.condition.name();
        long expires = wi.expires;

        editor.putString(PREFS_ITEM_CONDITION, weather);
        editor.putLong(PREFS_ITEM_EXPIRES, expires);
        Logger.i(TAG, "  stored " + weather + " " + expires);
        editor.commit();
    }

    /**
     * Falls back to Clear with expiry 0 when nothing is stored; the restored item always carries
     * WeatherError.None.
     */
    public static WeatherItem getWeatherFromPrefs(SharedPreferences prefs) {
        String condition = prefs.getString(PREFS_ITEM_CONDITION, WeatherCondition.Clear.name());
        WeatherCondition wc = WeatherCondition.valueOf(condition);
        long expires = prefs.getLong(PREFS_ITEM_EXPIRES, 0);

        WeatherItem wi = new WeatherItem(wc, WeatherError.None, expires);
        Logger.i(TAG, "  restored " + condition + " " + expires);
        return wi;
    }

    /**
     * Random mode uses getRandomInterval, a successful fetch asks AWProvider for its interval, and
     * a failure waits 900000 ms. Example: a failure at time 1000000 sets the next fetch to
     * 1900000.
     */
    private void setAndSaveFetchTimes(boolean success, boolean random) {
        long interval;

        if (random) {
            interval = getRandomInterval();
        } else {
            // failed fetches retry after 15 minutes
            interval = success
                    ? AWProvider.getNextFetchInterval(success)
                    : 900000L;
        }

        mLastWeatherFetchTime = getCurrentTime();
        mNextWeatherFetchTime = mLastWeatherFetchTime + interval;

        SharedPreferences.Editor e = mPrefs.edit();
        e.putLong(PREFS_LAST_FETCH_TIME, mLastWeatherFetchTime);
        e.putLong(PREFS_NEXT_FETCH_TIME, mNextWeatherFetchTime);
        e.commit();
        Logger.i(TAG, "  store setAndSaveFetchTimes success " + success);
        Logger.i(TAG, "  store mLastWeatherFetchTime " + mLastWeatherFetchTime);
        Logger.i(TAG, "  store mNextWeatherFetchTime " + mNextWeatherFetchTime);
    }
    public void updateLocation() {
    }
    /**
     * A new location is stored and a fetch is forced right away, which also clears any error.
     */
    @Override
    public void onLocUpdate(Loc loc) {
        Logger.i(TAG, "LOC   onLocUpdate");

        mLoc = loc;
        Logger.i(TAG, "LOC2 WeatherService " + this + " onLocUpdate currentLoc " + (mLoc != null ? mLoc.toDisplayString() : null));
        storeLocation();

        requestRefreshInternal();
    }
    public WeatherError getWeatherError() {
        return mError;
    }

    public static boolean getNetworkProviderEnabled(Context context) {
        return LocManager.getNetworkProviderEnabled(context);
    }

    /**
     * toPrefString pairs with the Loc(String) constructor that getLocation uses to read the value
     * back.
     */
    private void storeLocation() {
        mPrefs.edit().putString(PREFS_LOCATION, mLoc.toPrefString()).commit();
        Logger.e(TAG, "LOC stored location " + mLoc.toDisplayString());
    }
    public static Loc getLocation(Context context) {
        SharedPreferences prefs = getWeatherPrefs(context);
        String locStr = prefs.getString(PREFS_LOCATION, null);
        Logger.i(TAG, "LOC restoreLocation");
        Logger.i(TAG, "LOC  prefLoc " + locStr);
        Loc loc = new Loc(locStr);
        Logger.i(TAG, "LOC  loc " + loc.toDisplayString());
        return loc;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null or empty key, which Android can report when the file is cleared, is ignored; only
        // changes to REFRESH_KEY trigger a refresh.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (key.equals(REFRESH_KEY)) {
            requestRefreshInternal();
        }
    }
}
