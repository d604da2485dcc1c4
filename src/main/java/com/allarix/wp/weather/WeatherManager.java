/*
 * Drives the scene's weather visuals from conditions reported by a WeatherService that it creates
 * and listens to. Scene code registers rain drops, clouds, two-color models, signs, the sky and a
 * lightning bolt through the put methods after init has cleared them, and setupFinished then
 * starts fetching. Each doUpdate polls the service. While a transition runs, doUpdate interpolates
 * visibility and colors from the snapshot in mWCH toward mCurrentCondition, and onWeatherResult is
 * what starts such transitions. Lightning is timed in doUpdate by a countdown, and errors reported
 * by the service toggle the error flag on every registered sign.
 */
package com.allarix.wp.weather;

import android.content.Context;

import com.allarix.wp.gl.Cloud;
import com.allarix.wp.gl.Lightning;
import com.allarix.wp.gl.LocManager;
import com.allarix.wp.gl.RainDrop;
import com.allarix.wp.gl.Sky;
import com.allarix.wp.gl.TwoColorModel;
import com.allarix.wp.gl.WeatherSign;
import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.SceneBase;
import com.allarix.wp.lib.gl.Util;

import java.util.ArrayList;
import java.util.Random;

public class WeatherManager implements WeatherService.WeatherResultsListener {

    private static final String TAG = WeatherManager.class.getName();
    /**
     * True when live or random weather drives the visuals; when false, doUpdate skips transitions
     * and onWeatherResult ignores all results.
     */
    private boolean mDynamicWeather;
    private Sky mSky;
    private float mAmount = 0.5f;
    private WeatherService mws = null;

    /**
     * Cleared by setupFinished so that the first result after setup is applied even when it
     * matches mCurrentCondition.
     */
    boolean mHaveInitialWeather = false;
    WeatherCondition mCurrentCondition = WeatherCondition.Clear;

    private Lightning mBolt;
    private static final float LIGHTNING_DISPLAY_TIME = 15.0f;
    private static final float LIGHTNING_LAG_RANGE = 225.0f;
    /**
     * Time left in the current lightning cycle, reduced by each doUpdate interval; the bolt shows
     * only while this is below LIGHTNING_DISPLAY_TIME.
     */
    private float mLightningCountdown = 0;
    Random rand = new Random();
    boolean showLightning = false;
    private boolean mIsStormy = true;
    private boolean mStandard = true;

    static final int MIN_TRANSITION = 0;
    static final int MAX_TRANSITION = 180;
    /**
     * Transition frame counter: MIN_TRANSITION means no transition is running, 1 through
     * MAX_TRANSITION - 1 are ramp frames, and doUpdate wraps it back to MIN_TRANSITION after the
     * last frame.
     */
    int mTransition = MIN_TRANSITION;
    /**
     * Snapshot of the condition values a transition starts from; doUpdate interpolates from these
     * toward mCurrentCondition.
     */
    class WeatherConditionHolder {
        public double rainPerc;
        public double cloudPerc;
        public double drearyPerc;
        public double snowyPerc;
        public boolean snow;
        public boolean thunderstorm;

        private WeatherConditionHolder() {}
    }
    WeatherConditionHolder mWCH = new WeatherConditionHolder();
    /**
     * Starts as Unknown, so the signs show an error until the service reports WeatherError.None.
     */
    private WeatherService.WeatherError mError = WeatherService.WeatherError.Unknown;

    ArrayList<RainDrop> rain = new ArrayList<RainDrop>();
    ArrayList<Cloud> clouds = new ArrayList<Cloud>();
    ArrayList<Cloud> cloudsUnmoving = new ArrayList<Cloud>();
    ArrayList<TwoColorModel> drearyItems = new ArrayList<TwoColorModel>();
    ArrayList<WeatherSign> weatherSigns = new ArrayList<WeatherSign>();

    public void putRain(RainDrop rd) { rain.add(rd); }
    public void putCloud(Cloud c) { clouds.add(c); }
    public void putCloudUnmoving(Cloud c) { cloudsUnmoving.add(c); }
    /**
     * Sets the new item's colors from the current condition right away, so it matches the scene
     * without waiting for a transition.
     */
    public void putDreary(TwoColorModel dreary) {
        drearyItems.add(dreary);
        dreary.initWeatherColors((float)mCurrentCondition.drearyPerc, (float)mCurrentCondition.snowyPerc);
    }
    public void putWeatherSign(WeatherSign ws) {
        weatherSigns.add(ws);
    }
    public void putSky(Sky s) { mSky = s; }
    public void newRandom() {
    }
    public void newWeather(float currentWeatherInterval) {
    }

    public WeatherManager(SceneBase scene, Context context, LocManager locManager) {

        mws = new WeatherService(this, scene, context, locManager);
    }
    /**
     * Clears every registered item and the bolt, so put calls made before init are lost and scene
     * code must register its items afterward. Random weather implies dynamic weather, since random
     * conditions also arrive through onWeatherResult.
     */
    public void init(boolean dynamicWeather, boolean randomWeather, boolean standard) {
        rain.clear();
        clouds.clear();
        cloudsUnmoving.clear();
        drearyItems.clear();
        weatherSigns.clear();
        mBolt = null;
        mLightningCountdown = 0;
        showLightning = false;
        mws.setRandomWeather(randomWeather);
        mDynamicWeather = dynamicWeather || randomWeather;
        mStandard = standard;
    }


    public void doUpdate(float interval) {
        if (mDynamicWeather) {
            double cloudAmount = 0;
            double rainAmount = 0;
            double drearyAmount = 0;
            double snowyAmount = 0;
            float unmovingCloudsPerc = 0;

            // Polls the service on each update; the service fetches only once its scheduled fetch
            // time has passed.
            mws.updateTime();
            if (mTransition != MIN_TRANSITION) {

                // Dividing by MAX_TRANSITION - 1 makes the last ramp frame reach the target
                // exactly: frame 1 gives 1/179, frame 90 gives about 0.503, and frame 179 gives
                // 1.0.
                double percent = (double) mTransition / (MAX_TRANSITION - 1);
                cloudAmount = Util.lerp(mWCH.cloudPerc, mCurrentCondition.cloudPerc, percent);
                rainAmount = Util.lerp(mWCH.rainPerc, mCurrentCondition.rainPerc, percent);
                drearyAmount = Util.lerp(mWCH.drearyPerc, mCurrentCondition.drearyPerc, percent);
                snowyAmount = Util.lerp(mWCH.snowyPerc, mCurrentCondition.snowyPerc, percent);

                // Unmoving clouds are not interpolated: all of them show only when the target is
                // fully overcast, and otherwise all are hidden.
                if (mCurrentCondition.cloudPerc == 1) {
                    unmovingCloudsPerc = 1.0f;
                }

                makeSetVisibleByPerc(rain, rainAmount);
                makeSetVisibleByPerc(clouds, cloudAmount);

                makeSetVisibleByPerc(cloudsUnmoving, unmovingCloudsPerc);
                setWeatherColorByPerc(drearyItems, drearyAmount, snowyAmount);
                makeSetIsSnow(rain, mCurrentCondition.snow);
                mTransition++;
                if (mTransition == MAX_TRANSITION) {
                    mTransition = MIN_TRANSITION;
                }

            }
        }
        float alpha = 0.0f;
        if (mBolt != null) {
            // Non-standard mode without dynamic weather shows the bolt and a 0.4 sky flash on
            // every update and resets the bolt each time; with dynamic weather it keeps both
            // hidden.
            if (!mStandard) {
                if (!mDynamicWeather) {
                    alpha = 0.4f;
                    mSky.setFlashing(true, alpha);

                    mBolt.setManualShow(true);
                    mBolt.resetBolt(mStandard);
                } else {
                    showLightning = false;
                    alpha = 0.0f;
                    mSky.setFlashing(showLightning, alpha);
                    mBolt.setManualShow(showLightning);
                }
            } else if (mDynamicWeather && !mCurrentCondition.thunderstorm) {
                showLightning = false;
                alpha = 0.0f;

                mSky.setFlashing(showLightning, alpha);
                mBolt.setManualShow(showLightning);
            } else {
                if (mIsStormy) {
                    // When the countdown runs out, a new cycle starts at 1.25 ×
                    // LIGHTNING_DISPLAY_TIME (18.75) plus up to LIGHTNING_LAG_RANGE (225), so each
                    // cycle waits at least 3.75 before the bolt appears.
                    if (mLightningCountdown <= 0) {
                        showLightning = false;
                        mLightningCountdown = LIGHTNING_DISPLAY_TIME + rand.nextFloat() * LIGHTNING_LAG_RANGE;
                        mLightningCountdown = LIGHTNING_DISPLAY_TIME * 1.25f + rand.nextFloat() * LIGHTNING_LAG_RANGE;
                        mBolt.resetBolt(mStandard);
                    } else if (mLightningCountdown < LIGHTNING_DISPLAY_TIME) {
                        showLightning = true;
                        alpha = mLightningCountdown / LIGHTNING_DISPLAY_TIME;
                        mBolt.setAlpha(alpha);
                    } else {
                        showLightning = false;
                    }
                    mLightningCountdown -= interval;
                } else {
                    showLightning = false;
                }

                mSky.setFlashing(showLightning, alpha);
                mBolt.setManualShow(showLightning);
            }
        }
    }

    public float getAmount() {
        return mAmount;
    }

    /**
     * Shows the first count × percentage items and hides the rest, truncating the product: 10
     * items at 0.35 give getToIndex 3, so items 0 to 2 show. Which items appear follows
     * registration order; 0 hides all of them and 1 shows all of them.
     */
    private void makeSetVisibleByPerc(ArrayList<? extends Model> items, double percentage) {
        int count = items.size();
        int getToIndex = (int)(count * percentage);
        Boolean setVis = true;

        for (int i = 0; i < count; ++i) {
            setVis = (i < getToIndex);
            items.get(i).setManualShow(setVis);
        }
    }
    private void makeSetIsSnow(ArrayList<? extends RainDrop> items, boolean isSnow) {
        int count = items.size();

        for (int i = 0; i < count; ++i) {
            items.get(i).setIsSnow(isSnow);
        }

    }
    private void setWeatherColorByPerc(ArrayList<? extends TwoColorModel> items, double drearyPerc, double snowyPerc) {
        int count = items.size();

        for (int i = 0; i < count; ++i) {
            items.get(i).setWeatherColors((float)drearyPerc, (float)snowyPerc);
        }

    }
    /**
     * The bolt starts hidden, and doUpdate decides on each update whether to show it.
     */
    public void putLightning(Lightning bolt, boolean standard) {
        mBolt = bolt;
        mBolt.setManualShow(false);
    }

    public boolean showLightning() {
        return showLightning;
    }

    @Override
    public void onWeatherResult(WeatherItem wi) {
        Logger.w(TAG, "onWeatherResult");
        Logger.i(TAG, "  result " + wi.condition);

        // A result is ignored when weather is static, or when its condition is unchanged and the
        // first result has already been applied.
        if (!mDynamicWeather || ((wi.condition == mCurrentCondition) && mHaveInitialWeather)) {
            return;
        }
        mHaveInitialWeather = true;

        // Start values are snapshotted only when no transition is running; if one is running, mWCH
        // keeps that transition's start values and the new ramp begins from them.
        if (mTransition == MIN_TRANSITION) {
            mWCH.rainPerc = mCurrentCondition.rainPerc;
            mWCH.cloudPerc = mCurrentCondition.cloudPerc;
            mWCH.snow = mCurrentCondition.snow;
            mWCH.thunderstorm = mCurrentCondition.thunderstorm;
            mWCH.drearyPerc = mCurrentCondition.drearyPerc;
            mWCH.snowyPerc = mCurrentCondition.snowyPerc;

        }

        mTransition = MIN_TRANSITION + 1;
        Logger.i(TAG, "  mTransition " + mTransition + " " + this);
        mCurrentCondition = wi.condition;
    }
    /**
     * Hides all rain before the first result so the scene starts dry, then requests weather.
     * requestRefreshInternal clears the error state and zeroes the next fetch time, so a fetch is
     * tried regardless of schedule.
     */
    public void setupFinished() {
        mHaveInitialWeather = false;
        if (mDynamicWeather) {
            makeSetVisibleByPerc(rain, 0.0f);
            refreshWeatherSigns();
            mws.getWeather();
        }
        mws.requestRefreshInternal();
    }

    public void resetColorAmounts(double drearyPerc, double snowyPerc) {
        setWeatherColorByPerc(drearyItems, drearyPerc, snowyPerc);
    }

    public void updateLocation() {
        Logger.w(TAG, "LOC updateLocation");
        mws.updateLocation();
    }


    public void shutdown() {
        mws.shutdown();
    }
    /**
     * Checks the target condition, so this turns true as soon as a rainy result arrives, before
     * the ramp has shown any rain.
     */
    public boolean isPrecip() {
        return (mDynamicWeather && (mCurrentCondition.rainPerc > 0));
    }

    public WeatherService.WeatherError getWeatherError() {
        return mError;
    }


    /**
     * Called by the service on failures and also, with None, whenever its error state is cleared.
     */
    @Override
    public void onWeatherError(WeatherService.WeatherError error) {
        Logger.w(TAG, "LOC onWeatherError");
        Logger.i(TAG, "LOC   error " + error);
        mError = error;
        refreshWeatherSigns();
    }

    public void refreshWeatherSigns() {
        Logger.w(TAG, "LOC refreshWeatherSigns");
        Logger.i(TAG, "LOC   weatherSigns " + weatherSigns.size());
        Logger.i(TAG, "LOC   error " + mError);

        for (WeatherSign sign : weatherSigns) {
            // Any error other than None flags the sign, including the initial Unknown.
            sign.setError(mError != WeatherService.WeatherError.None);
        }
    }
}
