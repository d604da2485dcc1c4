/*
 * Tracks the device location for the scene from three sources: the value saved in a private
 * preferences file, the platform network provider, and Play Services fused location. Every fix
 * goes through storeLocation, which drops invalid or near-duplicate fixes, saves the accepted one
 * and notifies the registered listeners. When a custom location in the default preferences is
 * enabled and valid, getLoc returns it instead of the tracked one. The constructor registers
 * preference listeners, a providers-changed receiver and a Play Services client, and shutdown
 * undoes those registrations. Network requests are one-shot: the listener removes itself after its
 * first callback, and onUpdate re-requests on a fixed interval.
 */
package com.allarix.wp.gl;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.weather.Loc;

import java.util.ArrayList;

public class LocManager implements SharedPreferences.OnSharedPreferenceChangeListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "LocManager";

    /**
     * Receives the effective location chosen by getLoc, which may be the custom location rather
     * than the tracked one.
     */
    public static interface LocListener {
        public void onLocUpdate(Loc loc);
    }

    /**
     * Key in mPrefsLocal under which mLoc is saved in the form produced by toPrefString.
     */
    private static final String PREFS_LOCATION = "PREFS_LOCATION";

    /**
     * A counter in the private file. Each requestRefresh bumps it, so the stored value always
     * changes and every instance registered on that file gets onSharedPreferenceChanged.
     */
    private static final String REFRESH_KEY = "REFRESH_KEY";
    private static final String PREFS_FILE = "LOCATION_PREF_FILE";
    /**
     * 15 minutes, which is 900000 ms, between the network requests made by onUpdate.
     */
    private static final long LOC_FETCH_INTERVAL_MS = 60000 * 15;

    private boolean mNetworkProviderEnabled;
    private Handler mHandler;
    private Context mContext;
    LocationManager mLocationManager;
    private SharedPreferences mPrefs;
    SharedPreferences mPrefsLocal;
    private boolean mCustomLocation;
    private Location mLastLocation;
    private final GoogleApiClient mGoogleApiClient;

    /**
     * Smallest distFrom result between a new fix and mLoc that counts as a move; the units are
     * whatever Loc.distFrom returns.
     */
    private double MIN_UPDATE_DISTANCE = 0.01;

    private Loc mLoc = new Loc(0, 0);

    // set from shared prefs
    private Loc mLocCustom = new Loc(0, 0);

    // unregister receiver needs reference to the same object instance
    BroadcastReceiver mProvidersChangedListener = new BroadcastReceiver() {

        // Re-reads the provider state first, because getNetworkProviderEnabled returns only the
        // cached flag. When the provider is on, it seeds from the last known fix and starts a
        // request; when it is off, any pending request is cancelled.
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNetworkProviderEnabled();
            if (getNetworkProviderEnabled()) {
                findLastLocIfUnknown();
                requestNetworkLocationUpdates();
            } else {
                disableNetworkLocationUpdates();
            }
        }
    };

    /**
     * One-shot listener: each registration yields at most one callback before it unregisters
     * itself.
     */
    private final android.location.LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.w(TAG, "LOC onLocationChanged");
            Logger.i(TAG, "LOC   location " + location);
            if (location != null) {
                storeLocation((float) location.getLatitude(), (float) location.getLongitude());
            }
            Logger.w(TAG, "LOC Disabling network location updates");
            // Runs even when the location is null, so a null callback still ends the request until
            // the next requestNetworkLocationUpdates.
            mLocationManager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String service, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    ArrayList<LocListener> mLocListeners = new ArrayList<LocListener>();
    /**
     * Starts at 5000, so the first onUpdate call whose millis exceeds 5000 triggers a request.
     */
    private long mNextFetchTime = 1000 * 5;

    public LocManager(Context c) {
        mContext = c;
        // Network location callbacks are delivered on this looper, so they run on the main thread.
        mHandler = new Handler(Looper.getMainLooper()); // request
        // on
        // main
        // thread
        mLocationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // for storing and retrieving location data
        mPrefsLocal = getLocPrefs(mContext);
        // The private file is watched for REFRESH_KEY. Writes to PREFS_LOCATION by
        // cacheNewLocation match neither prefix that onSharedPreferenceChanged checks, so they do
        // nothing.
        mPrefsLocal.registerOnSharedPreferenceChangeListener(this);

        // The listener list is still empty here, so the broadcast at the end of
        // refreshCustomLocation reaches no one.
        refreshCustomLocation();
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        refreshNetworkProviderEnabled();

        // Restoring first means a saved valid location is kept; the last-known lookup then runs
        // only when the saved value is invalid.
        mLoc = restoreLocation();
        findLastLocIfUnknown();

        IntentFilter filter = new IntentFilter(
                "android.location.PROVIDERS_CHANGED");
        mContext.registerReceiver(mProvidersChangedListener, filter);

        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Connects asynchronously; the result arrives later in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    /**
     * Caches the provider state that the instance getter returns; call this before relying on
     * getNetworkProviderEnabled().
     */
    public void refreshNetworkProviderEnabled() {
        mNetworkProviderEnabled = mLocationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        Logger.w(TAG, "LOC mNetworkProviderEnabled " + mNetworkProviderEnabled);
    }

    public boolean getNetworkProviderEnabled() {
        return mNetworkProviderEnabled;
    }

    /**
     * Queries the system directly, with no caching and no instance needed.
     */
    public static boolean getNetworkProviderEnabled(Context context) {
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void findLastLocIfUnknown() {
        findLastLocIfUnknown(false);
    }

    /**
     * With force set, the last-known fix is tried even when mLoc is valid. It still passes through
     * storeLocation, so invalid or too-close fixes are dropped.
     */
    public void findLastLocIfUnknown(boolean force) {
        if (force || !Loc.isValid(mLoc)) {
            Logger.i(TAG, "LOC mLoc invalid, checking last known");
            float[] lastKnownLoc = getLastKnownLocation();
            if (lastKnownLoc != null) {
                Logger.i(TAG, "LOC attempting to store lastKnownLocation");
                storeLocation(lastKnownLoc[0], lastKnownLoc[1]);
            }
        }
    }

    private Loc restoreLocation() {

        // Null when nothing has been saved yet. The string is passed to the Loc constructor either
        // way.
        String prefLoc = mPrefsLocal.getString(PREFS_LOCATION, null);

        Logger.i(TAG, "LOC restoreLocation");
        Logger.i(TAG, "LOC  prefLoc " + prefLoc);

        Loc loc = new Loc(prefLoc);
        Logger.i(TAG, "LOC  loc " + loc.toDisplayString());
        return loc;
    }

    public void requestNetworkLocationUpdates() {
        Logger.w(TAG, "LOC requestNetworkLocationUpdates");

        // Cancels any pending one-shot request before registering again, so repeated calls leave
        // at most one registration.
        disableNetworkLocationUpdates();

        if (getNetworkProviderEnabled() && hasLocationPermission()) {
            try {
                // A 100 ms minimum time and a 1 m minimum distance mean the first available fix is
                // delivered; the listener then removes itself.
                mLocationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        100L, // 100ms
                        1f, // 1m
                        locationListener,
                        mHandler.getLooper());

                Logger.w(TAG, "LOC Requesting network location updates");
            } catch (Exception ex) {
                Logger.e(TAG, "LOC Couldn't request location updates from network", ex);
            }
        } else {
            Logger.e(TAG, "LOC " + " Couldn't request location update, provider disabled");
        }
    }

    public void disableNetworkLocationUpdates() {
        mLocationManager.removeUpdates(locationListener);
    }

    /**
     * Validates the candidate, compares it with mLoc (never with the custom location), and only on
     * a real move saves it and notifies all listeners.
     */
    private void storeLocation(float lat, float lon) {
        Logger.w(TAG, "LOC storeLocation");

        Logger.i(TAG, "LOC   lat " + lat);
        Logger.i(TAG, "LOC   lon " + lon);
        Logger.i(TAG, "LOC   mLoc " + mLoc.toDisplayString());

        Loc newLoc = new Loc(lat, lon);

        Logger.i(TAG, "LOC   candidate " + newLoc.toDisplayString());

        boolean isValid = newLoc.isValid();

        Logger.i(TAG, "LOC   newLoc.isValid " + isValid);

        if (!isValid)  {
            Logger.i(TAG, "LOC   ignoring location update, invalid");
        } else {

            double dif = newLoc.distFrom(mLoc);
            // For example, a distFrom of 0.005 is below 0.01, so mLoc is kept and no broadcast
            // happens.
            if (dif < MIN_UPDATE_DISTANCE) {
                Logger.i(TAG, "LOC   ignoring location update, too close - " + dif);
            } else {

                mLoc = newLoc;

                Logger.i(TAG, "LOC   mLoc = newLoc");

                // Saved before the broadcast, so listeners never see a location that has not yet
                // been persisted.
                cacheNewLocation();
                Logger.i(TAG, "LOC2 LocManager " + this + " storeLocation"
                        + " currentLoc " + (getLoc() != null ? getLoc().toDisplayString() : null));
                broadcastLocUpdate();
            }
        }
    }

    private boolean hasLocationPermission() {
        return hasLocationPermission(mContext);
    }

    /**
     * Only the coarse location permission is checked. A null context yields false.
     */
    public static boolean hasLocationPermission(Context context) {
        if (context == null) {
            return false;
        }

        boolean permission;
        int res = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        permission = (res == PackageManager.PERMISSION_GRANTED);
        return permission;
    }

    /**
     * Returns {lat, lon} as floats, or null when permission is missing or the network provider has
     * no cached fix.
     */
    public float[] getLastKnownLocation() {
        float[] loc = null;
        boolean permission = hasLocationPermission(mContext);

        Location android_loc = null;
        if (permission) {
            android_loc = mLocationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } else {
            Logger.i(TAG, "LOCF getLastKnownLocation can't get location, no permission");
        }

        if (android_loc != null) {
            loc = new float[] { (float) android_loc.getLatitude(),
                    (float) android_loc.getLongitude(), };
        }
        return loc;
    }

    public void addLocListener(LocListener ll) {
        Logger.i(TAG, "LOC   addLocListener " + ll);
        // A new listener gets the current location at once, without waiting for the next fix.
        mLocListeners.add(ll);
        Logger.i(TAG, "LOC2 LocManager " + this + " addLocListener"
                + " currentLoc " + (getLoc() != null ? getLoc().toDisplayString() : null));
        broadcastUpdate(ll);
    }

    public void removeLocListener(LocListener ll) {
        Logger.i(TAG, "LOC   removeLocListener " + ll);
        mLocListeners.remove(ll);
    }

    private void broadcastLocUpdate() {
        // Listeners must not add or remove listeners from inside onLocUpdate, because changing the
        // ArrayList during this loop throws ConcurrentModificationException.
        for (LocListener ll : mLocListeners) {
            broadcastUpdate(ll);
        }
    }

    public void broadcastUpdate(LocListener ll) {
        Logger.i(TAG, "LOC2 LocManager " + this + " broadcastUpdate"
                + " currentLoc " + (getLoc() != null ? getLoc().toDisplayString() : null));
        ll.onLocUpdate(getLoc());
    }

    public Loc getLoc() {
        Loc locTemp;

        // The custom location wins only when its flag is on and Loc.isValid accepts it; otherwise
        // the tracked mLoc is returned.
        if (!mCustomLocation || !Loc.isValid(mLocCustom)) {
            locTemp = mLoc;
        } else {
            locTemp = mLocCustom;
        }

        return locTemp;
    }

    /**
     * Balances every registration made in the constructor; without it the receiver and preference
     * listeners stay registered.
     */
    public void shutdown() {
        mLocListeners.clear();

        disableNetworkLocationUpdates();
        mContext.unregisterReceiver(mProvidersChangedListener);
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
        mPrefsLocal.unregisterOnSharedPreferenceChangeListener(this);

        mGoogleApiClient.disconnect();
    }

    public void cacheNewLocation() {
        // commit writes synchronously, so the value is on disk before the broadcast that follows
        // in storeLocation.
        mPrefsLocal
                .edit()
                .putString(PREFS_LOCATION,
                        mLoc.toPrefString()).commit();

        Logger.e(TAG, "LOC stored location " + mLoc.toDisplayString());
    }

    public void onUpdate(long millis) {
        // Example: millis 6000 > 5000 requests a fix and sets the next fetch to 906000.
        boolean needLocUpdate = millis > mNextFetchTime;

        if (needLocUpdate) {
            Logger.w(TAG, "LOC need location update!");

            requestNetworkLocationUpdates();

            mNextFetchTime = millis + LOC_FETCH_INTERVAL_MS;
            Logger.i(TAG, "LOC  next fetch in " + ((mNextFetchTime - millis) * .001) + " s");
        }
    }

    public static SharedPreferences getLocPrefs(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Static, so it can be used with only a Context. apply writes asynchronously, and the listener
     * fires once the change lands.
     */
    public static void requestRefresh(Context context) {
        SharedPreferences locPrefs = getLocPrefs(context);
        int newVal = locPrefs.getInt(REFRESH_KEY, 0) + 1;
        locPrefs.edit().putInt(REFRESH_KEY, newVal).apply();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Null keys are ignored.
        if (key == null) {
            return;
        }

        // The prefix match covers the enable flag and both the _LAT and _LON keys.
        if (key.startsWith("SHARED_PREFS_CUSTOM_LOCATION")) {
            Logger.w(TAG, "LOC onSharedPreferenceChanged " + key);
            refreshCustomLocation();
        }

        if (key.startsWith(REFRESH_KEY)) {
            Logger.w(TAG, "LOC onSharedPreferenceChanged " + key);
            findLastLocIfUnknown();
            requestNetworkLocationUpdates();
        }
    }

    /**
     * Reads the custom flag and coordinates. When custom is off, network tracking restarts, and
     * listeners are always notified at the end so they see the switch.
     */
    public void refreshCustomLocation() {
        try {
            mCustomLocation = mPrefs.getBoolean("SHARED_PREFS_CUSTOM_LOCATION", false);
            String strLat = mPrefs.getString("SHARED_PREFS_CUSTOM_LOCATION_LAT", "0");
            String strLon = mPrefs.getString("SHARED_PREFS_CUSTOM_LOCATION_LON", "0");
            // A parse failure throws before mLocCustom is assigned, so the previous custom
            // coordinates stay and only the flag is cleared.
            float lat = Float.parseFloat(strLat);
            float lon = Float.parseFloat(strLon);
            mLocCustom = new Loc(lat, lon);
            if (!mCustomLocation) {
                requestNetworkLocationUpdates();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mCustomLocation = false;
        }
        Logger.i(TAG, "LOC2 LocManager " + this + " refreshCustomLocation"
                + " currentLoc " + (getLoc() != null ? getLoc().toDisplayString() : null));
        broadcastLocUpdate();
    }


    // Google Play Services location API

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // May be null when Play Services has no fix yet.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocation == null) {
            Logger.i(TAG, "LOCF mLastLocation null");
        } else {
            Logger.i(TAG, "LOCF onConnected " + mLastLocation.getLatitude() + " " + mLastLocation.getLongitude());
            storeLocation((float) mLastLocation.getLatitude(), (float) mLastLocation.getLongitude());
        }

        if (hasLocationPermission()) {
            // Low-power fused updates, every 10 s and at most one per 5 s, delivered to this
            // instance's onLocationChanged.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
        } else {
            Logger.i(TAG, "LOCF onConnected can't get location, no permission");
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.i(TAG, "LOCF " + "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.i(TAG, "LOCF " + "onConnectionFailed");
    }

    /**
     * Fused fixes go through the same storeLocation filter as network fixes.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            Logger.i(TAG, "LOCF onLocationChanged location null");
            return;
        }
        mLastLocation = location;
        Logger.i(TAG, "LOCF onLocationChanged " + mLastLocation.getLatitude() + " " + mLastLocation.getLongitude());
        storeLocation((float) mLastLocation.getLatitude(), (float) mLastLocation.getLongitude());
    }
}
