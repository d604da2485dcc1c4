/*
 * Builds and animates a layered landscape scene for Android OpenGL rendering. setupSceneParams
 * turns screen size and user parameters into vertical bands stored in fields: hills, water, boats,
 * road, trees, buildings and sky bodies. onNewScene reads those bands as it creates the models
 * through initAndAdd, including sky, stars, mountains, water, trees, buildings, cars, weather,
 * clouds and seasonal figures, so the bands must be set before a scene is built. Many of these
 * models are also handed to the WeatherManager. Each physics tick advances a fraction-of-day
 * clock, passes it to every TimeManager in mTimeManagers, and then updates location, weather,
 * colors and fireworks. Location changes arrive through the LocListener callback and re-offset the
 * time managers and the moon.
 */
package com.allarix.wp.gl;

import android.content.Context;
import android.content.Intent;
import android.opengl.Matrix;
import android.text.format.Time;

import com.allarix.wp.color.ColorManager;
import com.allarix.wp.lib.gl.ColorScale;
import com.allarix.wp.lib.gl.ColorUtil;
import com.allarix.wp.lib.gl.JokoEnum;
import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.lib.gl.Model;
import com.allarix.wp.lib.gl.RandomThemeRunnable;
import com.allarix.wp.lib.gl.SceneBase;
import com.allarix.wp.lib.gl.TextureManagerBase;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.settings.LiveWeatherInfo;
import com.allarix.wp.settings.MyParams;
import com.allarix.wp.settings.MyPrefEnums;
import com.allarix.wp.settings.RandomThemer;
import com.allarix.wp.settings.WeatherPrompt;
import com.allarix.wp.shader.ShaderManager;
import com.allarix.wp.shader.ShaderManagerBase;
import com.allarix.wp.weather.Loc;
import com.allarix.wp.weather.WeatherManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Registers itself as a listener on the LocManager it creates, so location fixes reach
 * onLocUpdate. It unregisters in release.
 */
public class Scene extends SceneBase implements LocManager.LocListener {

    protected static final String TAG = "Scene";

    public TimeManager mTimeManager;
    /**
     * Narrows the base class texture manager to this package's TextureManager. The cast holds
     * because getTextureManager(Context) below is the factory that creates that instance.
     */
    public TextureManager getTextureManager() {
        return (TextureManager) mTextureManager;
    }
    LocManager mLocManager;
    /**
     * The fields below are vertical positions and band heights in scene units, measured upward
     * from the bottom edge at -mHalfHeight. setupSceneParams fills them, and onNewScene and the
     * model classes read them.
     */
    float hillsBottomY;
    float hillsTopY;
    float mountainBottomY;
    float roadBottomY;
    float roadTopY;
    float treeTopY;
    float treeBottomY;
    float treeRangeTop;
    float treeRangeBottom;
    float treeRange;
    public float dolphinY;
    float noTreeTurkeyY;
    float santaY;

    float buildingRange;
    float buildingRangeBottom;
    float buildingRangeTop;
    float buildingTopY;

    /**
     * The parameter fractions hillsHeight and ampHeight are mapped linearly into these ranges. A
     * value of 0 gives the Min bound and 1 gives the Max bound.
     */
    float hillsHeightMin = .2f;
    float hillsHeightMax = .65f;
    
    float ampHeightMin = 0f;
    float ampHeightMax = .3f;
    
    float waterHeightMax = .5f;
    
    float carTopY;
    float carRange;
    
    /**
     * The base height for clouds, from which santaY is derived. staticCloudRange is the horizontal
     * span, 2 * mSize, that the static rain clouds must cover.
     */
    float baseCloudY;
    float staticCloudRange;
    
    private float sunSize;
    private float moonSize;
    
    /**
     * Cached once from Util.isPro at construction. It gates the hourly theme check in
     * checkTimeAndLocation.
     */
    private boolean mPro;

    protected MyParams mParams;

    private ThemeNotifier mThemeNotifier;

    public WeatherManager mWeatherManager = null;

    public FireworkManager mFireworkManager = null;

    /**
     * The LocManager must be created and listened to before the WeatherManager, because the
     * WeatherManager receives it in its constructor. ThemeNotifier is seeded with the base class
     * current time.
     */
    public Scene(Context context, MyParams params) {
        super(context, params);
        
        mPro = Util.isPro(context);
        
        mParams = params;
        
        this.setReuseBatches(false);
        
        mLocManager = new LocManager(context);
        mLocManager.addLocListener(this);
        
        mWeatherManager = new WeatherManager(this, context, mLocManager);

        mFireworkManager = new FireworkManager(this);

        mThemeNotifier = new ThemeNotifier(context, mCurrentTime);
    }
    
    @Override
    protected TextureManagerBase getTextureManager(Context context) {
        return new TextureManager(context);
    }
    @Override
    protected ShaderManagerBase getShaderManager(Context context) {
        return new ShaderManager(this, context);
    }
    

    /**
     * Time of day as a fraction of a full day, where .5 is the starting value. mTargetTod is the
     * real clock position that sync mode eases toward.
     */
    double mTimeOfDay = .5;
    double mTargetTod = .5;
    
    /**
     * Multiplier for fake-time advance, set in setupSceneParams to daySpeed * 69 + 1. daySpeed 0
     * gives 1 and daySpeed 1 gives 70.
     */
    float actualDaySpeed = 1f;
    
    /**
     * Every TimeManager in this list receives the new time of day each physics tick and new hour
     * offsets when the location changes. onNewScene clears and refills it, and addMoon and addSun
     * append their own.
     */
    ArrayList<TimeManager> mTimeManagers = new ArrayList<TimeManager>();

    int hoursPerDay = 24;
    int minutesPerHour = 60;
    int secondsPerMinute = 60;
    /**
     * 60 * 60 * 24 = 86400 seconds. Sync mode divides the seconds since midnight by this to get a
     * fraction of the day.
     */
    long secondsInADay = secondsPerMinute * minutesPerHour * hoursPerDay;

    @Override
    public void setupSceneParams() {
        super.setupSceneParams();
        
        mScreenshotMode = false;
        final float BODY_DIM_PERC = .2f;
        final float MOON_PERC = .15f;
        // The sun is 20% and the moon 15% of mSizeH. The larger of the two, maxSize, sets how far
        // the bodies may sink below the horizon.
        sunSize = mSizeH * BODY_DIM_PERC;
        moonSize = mSizeH * MOON_PERC;
        float maxSize = Math.max(sunSize, moonSize);
        
        minBodyHeight = mHeight * 0.0f - mHalfHeight - mSizeH * MOON_PERC/2;

        maxBodyHeight = mHalfHeight * Util.lerp(0.35f, 0.75f, mParams.cloudHeight);
        
        // Maps the fractions into world scale. For example, hillsHeight .5 gives .2 + .5 * .45 =
        // .425, and ampHeight .5 gives .15.
        mHillsHeightScaler = hillsHeightMin + mParams.hillsHeight * (hillsHeightMax - hillsHeightMin);
        mHillsAmp = ampHeightMin + mParams.ampHeight * (ampHeightMax - ampHeightMin);
        
        // Rescales the amplitude relative to the base scaler .33, so taller hills get a
        // proportionally smaller wave. With the numbers above, .15 * (.33 / .425) ≈ .1165.
        mHillsAmpNormalized = mHillsAmp * (mHillsBaseHeightScaler / mHillsHeightScaler);
        
        // Worked example with mHeight 2 and mHalfHeight 1: top height .85 gives hillsTopY -.15,
        // and bottom height .85 * .8835 ≈ .751 gives hillsBottomY ≈ -.249.
        hillsTopHeight = mHeight * mHillsHeightScaler;
        hillsBottomHeight = hillsTopHeight * (1 -  mHillsAmpNormalized);
        hillsTopY = -mHalfHeight + hillsTopHeight;
        hillsBottomY = -mHalfHeight + hillsBottomHeight;
        
        final float HILLS_SPRITE_PERC = .92f;
        // Only 92% of the hill sprite height counts as visible ground. In the example the visible
        // top is at about -.218 and the visible bottom at about -.309. Most later bands hang off
        // hillsVisibleBottomY.
        hillsVisibleTopHeight = hillsTopHeight * HILLS_SPRITE_PERC;
        hillsVisibleBottomHeight = hillsBottomHeight * HILLS_SPRITE_PERC;
        hillsVisibleTopY = -mHalfHeight + hillsVisibleTopHeight;
        hillsVisibleBottomY = -mHalfHeight + hillsVisibleBottomHeight;

        baseCloudY = mHalfHeight * Util.lerp(0.2f, 0.6f, mParams.cloudHeight);
        
        staticCloudRange = mSize * 2;

        // Moves the waterline from the visible hill base (waterHeight 0) up to the vertical center
        // 0 (waterHeight 1). For example, -.309 with waterHeight .5 gives ≈ -.155.
        waterVisibleTopY = hillsVisibleBottomY + 
                (0 - hillsVisibleBottomY) * mParams.waterHeight;
        waterBottomY = waterVisibleTopY - mHalfHeight;
        // Lets the sun and moon sink 60% of the larger body's size below whichever is higher: the
        // hill base, or the waterline when lakes are on (otherwise the screen bottom).
        minBodyHeight = Math.max(hillsBottomY, mParams.objLakes ? waterVisibleTopY : -mHalfHeight) - maxSize * .6f;

        final float waterTopAdjust = .92f;
        // Treats the visible water as 92% of the full water model. waterTopY therefore sits
        // mHalfHeight * (1 / .92 - 1), about 8.7% of the half height, above the visible top.
        float totalWaterHeight = (waterVisibleTopY - waterBottomY) / waterTopAdjust;
        waterTopY = waterBottomY + totalWaterHeight;

        // The height from the screen bottom up to the visible hill base. The car, road, tree and
        // building bands are all taken as fractions of it.
        treeRange = hillsVisibleBottomY - (-mHalfHeight);
        
        // Mountains stand on the visible hill base, or on the waterline when lakes are on and it
        // is higher.
        mountainBottomY = Math.max(hillsVisibleBottomY, mParams.objLakes ? waterVisibleTopY : -mHalfHeight);

        // The boat band runs from the waterline down to the visible hill base, trimmed by 10% at
        // each end. For example, a range of 1.0 becomes .8 and its top moves down by .1.
        boatsTopY = waterVisibleTopY;
        boatsRange = boatsTopY - hillsVisibleBottomY;
        final float boatScaler = .1f;
        float boatExtraBottomY = boatsRange * boatScaler;
        boatsRange -= boatExtraBottomY * 2;
        boatsTopY -= boatExtraBottomY;
        dolphinY = Util.lerp(boatsTopY, boatsTopY - boatsRange, .25f);
        
        // The car band is 15% of treeRange. Its top lies at hillsVisibleBottomY - .4 * treeRange +
        // .075 * treeRange, which is .325 * treeRange below the visible hill base.
        carRange = treeRange * .15f;
        final float CARTOPY_PERC = .4f;
        carTopY = hillsVisibleBottomY - treeRange * CARTOPY_PERC + carRange * .5f;
        
        // The road covers the car band, padded by 1% of mSizeH above and below.
        roadTopY = carTopY;
        roadBottomY = roadTopY - carRange;
        roadTopY += mSizeH * .01f;
        roadBottomY += -mSizeH * .01f;

        // Splits the tree area into a band above the road (treeRangeTop) and a band from the road
        // bottom down to the screen bottom (treeRangeBottom).
        treeTopY = hillsVisibleBottomY;
        treeBottomY = roadBottomY;
        treeRangeTop = treeTopY - roadTopY;
        treeRangeBottom = treeBottomY - (-mHalfHeight);
        
        // With cars or a sign, buildings take the 40% of each tree band nearest the road. The tree
        // bands shrink to 60%, and treeBottomY moves below the lower building strip. buildingTopY
        // equals the padded road top plus buildingRangeTop.
        if (mParams.objBuildings || mParams.objHouses) {
            if (mParams.objCars || mParams.showSign) {
                final float BUILDING_PERC = .4f;
                final float VISIBLEHEIGHT_PERC = .6f;
                buildingRangeTop = treeRangeTop * BUILDING_PERC;
                buildingRangeBottom = treeRangeBottom * BUILDING_PERC;
                buildingTopY = (treeTopY - treeRangeTop) + buildingRangeTop;
                
                treeRangeTop *= VISIBLEHEIGHT_PERC;
                treeRangeBottom *= VISIBLEHEIGHT_PERC;
                treeBottomY = roadBottomY - buildingRangeBottom;
            } else {
                // Without cars or a sign, treeRange is split 30/40/30. Trees get .3 above
                // buildingTopY (hillsVisibleBottomY - .3 * treeRange), buildings get .4 below it,
                // and trees get the last .3 down to the screen bottom.
                buildingRange = treeRange * .4f;

                buildingTopY = (hillsVisibleBottomY - treeRange * .5f) + treeRange * .5f * .4f;
                
                treeRangeTop = hillsVisibleBottomY - buildingTopY;
                treeBottomY = buildingTopY - buildingRange;
                treeRangeBottom = treeBottomY - (-mHalfHeight);
            }
        }
        
        final float SANTA_YPERC = .65f;
        final float NOTREETURKEY_YPERC = .3f;
        // Santa flies 65% of the way down from the top edge toward baseCloudY. A turkey with no
        // tree stands 30% of the way up from the bottom toward the visible hill base.
        santaY = mHalfHeight - (mHalfHeight - baseCloudY) * SANTA_YPERC;
        noTreeTurkeyY = -mHalfHeight + (hillsVisibleBottomY + mHalfHeight) * NOTREETURKEY_YPERC;
        
        actualDaySpeed = mParams.daySpeed * 69 + 1;
    }
    
    @Override
    protected void onPostRefresh() {
        super.onPostRefresh();
        
        // Only static weather sets the color amounts here. Rain darkens by rainAmount, while snow
        // darkens by a quarter of it and also tints by rainAmount. For example, snow at .8 gives
        // darker .2 and color .8. Rain off, or darkening off, gives 0 darkening.
        if (!mParams.dynamicWeather) {
            boolean isSnowing = mParams.precipType == MyParams.PRECIP_TYPE_SNOW;
            double darkerAmount = mParams.objRain ? 
                    (mParams.objRainDarkens ? (isSnowing ? .25 * mParams.rainAmount : mParams.rainAmount) : 0) : 0;
            double colorAmount = mParams.objRain ? 
                    (isSnowing ? mParams.rainAmount : 0) : 0; 
            
            mWeatherManager.resetColorAmounts(darkerAmount, colorAmount);
        }
    }

    @Override
    protected void initAndAdd(Model m, float timeDelay) {
        super.initAndAdd(m, timeDelay);
    }

    /**
     * The reference scale that mHillsAmpNormalized is measured against.
     */
    final float mHillsBaseHeightScaler = .33f;
    float mHillsHeightScaler;
    float mHillsAmp;
    float mHillsAmpNormalized;
    float hillsTopHeight;
    float hillsBottomHeight;
    /**
     * Indices into the leaf color lists whose fall color is the first (green) entry. Evergreen
     * tops with fall colors pick only from these.
     */
    private ArrayList<Integer> mTreeColorsGreenIndices = new ArrayList<Integer>();
    
    float hillsVisibleTopHeight;
    float hillsVisibleBottomHeight;
    float hillsVisibleTopY;
    float hillsVisibleBottomY;
    
    float maxBodyHeight;
    float minBodyHeight;
    
    public static final int SUN_MOON_STARS_COLOR = 0xfffffdd9;
    
    float boatsRange;
    float boatsTopY;

    /**
     * Set in onNewScene. mShow* means the figure is enabled in the standard renderer, and mTree*
     * means it will be attached to a tree trunk rather than added alone. mHaveLep carries the top
     * range's lep decision into the later bottom-range call.
     */
    private boolean mShowTurkey;
    private boolean mTreeTurkey;
    private boolean mShowLep;
    private boolean mTreeLep;
    private boolean mHaveLep;
    private boolean mShowBunny;
    private boolean mTreeBunny;
    
    float minCarSize = .053f; 
    float maxCarSize = .069f;
    
    /**
     * Copied from scrollBackground in onNewScene. It decides whether stars, moon and sun scroll
     * with the other models.
     */
    boolean mBackStuffScrolls = false;
    
    /**
     * Rebuilds the whole scene. Models are added in a fixed sequence, and the tree and building
     * ranges are split into Top and Bottom passes so the road and cars are added between them.
     * Many models are also registered with the WeatherManager, which gets setupFinished only after
     * all of them are added.
     */
    @Override
    protected void onNewScene() {
        super.onNewScene();
        setScrollSwipe(mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_SWIPE_SCROLL));
        
        // In sync mode the clock snaps straight to the real time instead of easing from the
        // previous scene's value.
        calculateTimeOfDay(0);
        if (mParams.timeType == MyParams.TIME_TYPE_SYNC) {
            mTimeOfDay = mTargetTod;
        }
        
        mMoon = null;
        mTimeManagers.clear();
        
        // The main manager drives getColorManager().update each tick. The separate Stars manager
        // is shared by stars and car headlights.
        mTimeManager = new TimeManager((float)mTimeOfDay, mParams.gradualSunrise);
        mTimeManagers.add(mTimeManager);
        
        // Resetting to -1 makes the next checkTimeAndLocation see a new hour, so time-manager
        // offsets and the moon phase refresh right away.
        lastTimeCheck = -1;
        
        mBackStuffScrolls = mParams.scrollBackground;
        
        mWeatherManager.init(mParams.liveWeather, mParams.randomWeather, mStandard);
        mFireworkManager.reset();

        TimeManager starsTm = new TimeManager(TimeManager.TimeType.Stars, (float)mTimeOfDay, mParams.gradualSunrise);
        mTimeManagers.add(starsTm);
        
        // At least one balloon. numBalloons .5 gives (int)10 + 1 = 11, and each balloon owns a
        // 1/11 slice of mBalloonPercRange.
        mBalloons = (int) (20.0f * mParams.numBalloons) + 1;
        mBalloonPercRange = 1f / mBalloons;
        
        addBackground();
        
        
        if (mParams.objStars) {
            final float moonRadius = moonSize * .8f;
            // Stars are kept outside a circle of radius .8 * moonSize around the moon's top-right
            // spot. Squared distances avoid a square root.
            final double moonRadiusSquared = Math.pow(moonRadius, 2);
            final float MOONYPOS_PERC = .18f;
            float moonX = mHalfWidth - MOONYPOS_PERC * mSize;
            float moonY = maxBodyHeight;
            // 75 * numStars + 1 stars. Each star gets a random fraction st that fixes its height
            // band from 20% to 95% of mHeight above the bottom, and it is passed to the Star as
            // well.
            int NUM_STARS = (int)(75 * mParams.numStars) + 1;
            for (int i = 0; i < NUM_STARS; i++) {
                float st = rand.nextFloat();
                float x = 0;
                float y = 0;
                // retry a few times to keep stars from landing behind the moon
                for (int z = 0; z < 10; z++) {
                    x = rand.nextFloat() * mSize * 2 - mSize;
                    
                    final float STAR_HEIGHT_PERC = .75f;
                    final float STAR_YOFFSET_PERC = .2f;
                    y = st * mHeight * STAR_HEIGHT_PERC + mHeight * STAR_YOFFSET_PERC - mHalfHeight;
                    
                    final double distToMoonSquared = Math.pow(moonX - x, 2) + Math.pow(moonY - y, 2);
                    // If all ten tries land inside the moon circle, the star keeps the last
                    // position.
                    if (distToMoonSquared > moonRadiusSquared) {
                        break;
                    }
                }

                
                Star segalStar = new Star(this, SUN_MOON_STARS_COLOR, st);
                segalStar.x = x;
                segalStar.y = y;
                segalStar.mScrolls = mBackStuffScrolls;
                
                
                segalStar.layer = Model.Layer.Stars;
                
                
                // Stars follow the Stars time manager rather than the main one.
                segalStar.mTm = starsTm;
                
                initAndAdd(segalStar);
            }
        }
        
        addMoon();

        addSun();
        

        if (mParams.objRainbow) {
            final Rainbow rainbow = new Rainbow(this);
            initAndAdd(rainbow);
        }

        
        ArrayList<SpriteSheet.Sprite> trees = null;
        ArrayList<Integer> trunkDayColors = null;
        ArrayList<Integer> trunkNightColors = null;
        mTreeColorsGreenIndices.clear();
        // The leaf color lists are built only when some tree type is enabled. trees stays null
        // otherwise, and later code uses that null to skip trees and tree-mounted figures.
        if (mParams.objTreesLeafy || mParams.objTreesPalm || mParams.objTreesEvergreen) {
            trees = new ArrayList<SpriteSheet.Sprite>();
            if (mParams.objTreesLeafy) {
                trees.add(mParams.treeLights ? SpriteSheet.Sprite.treetopdeciduoussmalllights : 
                    SpriteSheet.Sprite.treetopdeciduoussmall
                );
            }
            if (mParams.objTreesEvergreen) {
                trees.add(mParams.treeLights ? SpriteSheet.Sprite.treetopevergreenlights : 
                    SpriteSheet.Sprite.treetopevergreen);
            }
            
            float[] leafColorHsvDay = new float[3];
            float[] leafColorHsvNight = new float[3];
            // Without fall colors, every one of the 20 entries varies the same configured day and
            // night leaf color. With fall colors, each entry reloads leafColorHsvDay from a random
            // fall palette entry.
            if (!mParams.objFallColors) {
                ColorScale dayColor = mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_TREE_DEC_LEAVES);
                ColorScale nightColor = mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT);
                ColorUtil.colorToHsb(dayColor.intColor, leafColorHsvDay);
                ColorUtil.colorToHsb(nightColor.intColor, leafColorHsvNight);
            }
            final int[] mFallColors = new int[] {0xff60a343, 0xff8d202d, 0xffb8640a, 0xff9e5d18, 0xffaa9222};
            trunkDayColors = new ArrayList<Integer>();
            trunkNightColors = new ArrayList<Integer>();
            
            final int NUM_TREES = 20;
            for (int i = 0; i < NUM_TREES; i++) {
                
                if (mParams.objFallColors) {
                    // Entry 0 is forced to palette index 0, so mTreeColorsGreenIndices always
                    // holds at least index 0. The rand.nextInt over its size in createTreesRanged
                    // therefore never gets 0.
                    int fallColorIdx = (i == 0) ? 0 : rand.nextInt(mFallColors.length);
                    int fallColor = mFallColors[fallColorIdx];
                    
                    // remember which entries use the green fall color, for evergreen tops
                    if (fallColorIdx == 0) {
                        mTreeColorsGreenIndices.add(i);
                    }

                    ColorUtil.colorToHsb(new ColorScale(fallColor).intColor, leafColorHsvDay);
                    
                    // Night leaves keep the day hue at half the saturation and brightness.
                    leafColorHsvNight[0] = leafColorHsvDay[0];
                    leafColorHsvNight[1] = leafColorHsvDay[1] * .5f;
                    leafColorHsvNight[2] = leafColorHsvDay[2] * .5f;
                }
                
                final float COLOR_ITERATION = .2f;
                // Each delta falls in [-.1, .1). The same pair is applied to day and night, so
                // entry i of both lists stays a matched variant.
                float saturationDelta = COLOR_ITERATION * rand.nextFloat() - COLOR_ITERATION/2;
                float brightnessDelta = COLOR_ITERATION * rand.nextFloat() - COLOR_ITERATION/2;
                
                applyColorDiff(trunkDayColors, leafColorHsvDay, saturationDelta, brightnessDelta);
                applyColorDiff(trunkNightColors, leafColorHsvNight, saturationDelta, brightnessDelta);
            }
        }

        
        // Turkey, lep and bunny appear only in the standard renderer. They ride on tree trunks
        // when trees exist, otherwise they are added alone further down.
        mShowTurkey = mParams.objTurkey && mStandard;
        mTreeTurkey = (mShowTurkey && trees != null);
        mShowLep = mParams.objLep && mStandard;
        mTreeLep = (mShowLep && trees != null);
        mShowBunny = mParams.objBunny && mStandard;
        mTreeBunny = (mShowBunny && trees != null);
        
        showBaskets = mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_OBJ_BASKETS);
        if (showBaskets) {
            getColorManager().addToColorSet(ColorManager.ColorSet.Basket, 0xffecdfa2);
            getColorManager().addToColorSet(ColorManager.ColorSet.Basket, 0xffe4c941);
            
            getColorManager().addToColorSet(ColorManager.ColorSet.Egg, 0xff8aff7e);
            getColorManager().addToColorSet(ColorManager.ColorSet.Egg, 0xfff9c8d6);
            getColorManager().addToColorSet(ColorManager.ColorSet.Egg, 0xffb9fffa);
            getColorManager().addToColorSet(ColorManager.ColorSet.Egg, 0xffe38eff);
            getColorManager().addToColorSet(ColorManager.ColorSet.Egg, 0xff00d1ff);
            getColorManager().addToColorSet(ColorManager.ColorSet.Egg, 0xffff5959);
            getColorManager().addToColorSet(ColorManager.ColorSet.Egg, 0xffffa16a);
        }
        
        showFlowers = mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_OBJ_FLOWERS);
        if (showFlowers) {
            getColorManager().addToColorSet(ColorManager.ColorSet.FlowerLight, 0xffffffff);
            getColorManager().addToColorSet(ColorManager.ColorSet.FlowerLight, 0xfff98fae);

            getColorManager().addToColorSet(ColorManager.ColorSet.FlowerDark, 0xffce3f59);
            getColorManager().addToColorSet(ColorManager.ColorSet.FlowerDark, 0xffa382ae);

            getColorManager().addToColorSet(ColorManager.ColorSet.FlowerLight2, 0xffffffff);
            getColorManager().addToColorSet(ColorManager.ColorSet.FlowerDark2, 0xffe9e900);
            getColorManager().addToColorSet(ColorManager.ColorSet.FlowerDark2, 0xff7375bd);
            getColorManager().addToColorSet(ColorManager.ColorSet.FlowerDark2, 0xff712c74);
        }
        
        // Cleared before the city color batches and all the sprite models below are created.
        mTextureManager.clear();
        
        ArrayList<Integer> buildingDayColors = null;
        ArrayList<Integer> buildingNightColors = null;
        ArrayList<Integer> houseDayColors = null;
        ArrayList<Integer> houseNightColors = null;

        boolean weWantCityBecauseWeAreFancyAndStuff = mParams.objBuildings || mParams.objHouses;
        if (weWantCityBecauseWeAreFancyAndStuff) {
            buildingDayColors = new ArrayList<Integer>();
            buildingNightColors = new ArrayList<Integer>();
            houseDayColors = new ArrayList<Integer>();
            houseNightColors = new ArrayList<Integer>();
            
            // Buildings get two batches of five variants (10 entries) and houses three batches (15
            // entries). Each batch varies one day/night preference pair. mCurCity restarts the
            // three-region cycle used for placement.
            final int COLORS_PER_BATCH = 5;
            mCurCity = 0;
            makeColors(buildingDayColors, buildingNightColors, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_BUILDING, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_BUILDING_NIGHT, COLORS_PER_BATCH);
            makeColors(buildingDayColors, buildingNightColors, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_BUILDING_2, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_BUILDING_NIGHT_2, COLORS_PER_BATCH);
            
            makeColors(houseDayColors, houseNightColors, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_HOUSE, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_HOUSE_NIGHT, COLORS_PER_BATCH);
            makeColors(houseDayColors, houseNightColors, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_HOUSE_2, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_HOUSE_NIGHT_2, COLORS_PER_BATCH);
            makeColors(houseDayColors, houseNightColors, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_HOUSE_3, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_HOUSE_NIGHT_3, COLORS_PER_BATCH);
            
            getColorManager().addToColorSet(ColorManager.ColorSet.Roof, 0xff232323);
            getColorManager().addToColorSet(ColorManager.ColorSet.Roof, 0xff482600);
        }
        
        final float MOUNTAIN_BASE_WIDTH = .25f * mSizeH;
        final float MOUNTAIN_BASE_HEIGHT = .15f * mSizeH;
        if (mParams.objMountainsBack) {

            // 15 * numMountainsBack + 1 mountains, spread evenly across [-mSize, mSize) with up to
            // .1 * mSize of random push. Width and height vary from .8 to 1.2 of the base, and
            // each base sits .4 of its height above hillsBottomY.
            final int NUM_MOUNTAINS = (int)(15 * mParams.numMountainsBack) + 1;
            for (int i = 0; i < NUM_MOUNTAINS; i++) {
                
                Mountain mountain = new Mountain(this, 
                        MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_MOUNTAIN_BACK, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT);
                
                mountain.mTextureResId = SpriteSheet.Sprite.parabola;
                mountain.sx = (rand.nextFloat() * .4f + .8f) * MOUNTAIN_BASE_WIDTH;
                mountain.sy = (rand.nextFloat() * .4f + .8f) * MOUNTAIN_BASE_HEIGHT;
                mountain.x = mSize * 2 * ((float)i / NUM_MOUNTAINS) + mSize * .1f * rand.nextFloat() - mSize;
                mountain.y = hillsBottomY + mountain.sy * .4f;
                mountain.mScrolls = true;
                mountain.layer = Model.Layer.Mountain1;
                mWeatherManager.putDreary(mountain);
                // The delay grows by .01 per mountain, as it does for most repeated models.
                float delay = 0.01f * i;
                initAndAdd(mountain, delay);
            }
        }
        
        if (mParams.objMountainsFront) {

            final int NUM_MOUNTAINS = (int)(15 * mParams.numMountainsFront) + 1;
            // Front mountains are 70% of the back size, with twice the horizontal jitter, on their
            // own layer.
            final float MOUNTAIN_FRONT_SCALE = .7f;
            final float frontWidth = MOUNTAIN_BASE_WIDTH * MOUNTAIN_FRONT_SCALE;
            final float frontHeight = MOUNTAIN_BASE_HEIGHT * MOUNTAIN_FRONT_SCALE;
            for (int i = 0; i < NUM_MOUNTAINS; i++) {
                Mountain mountain = new Mountain(this, 
                        MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_MOUNTAIN_FRONT, MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT);
                
                mountain.mTextureResId = SpriteSheet.Sprite.parabola;
                mountain.sx = (rand.nextFloat() * .4f + .8f) * frontWidth;
                mountain.sy = (rand.nextFloat() * .4f + .8f) * frontHeight;
                mountain.x = mSize * 2 * ((float)i / NUM_MOUNTAINS) + mSize * .2f * rand.nextFloat() - mSize;
                mountain.y = hillsBottomY + mountain.sy * .4f;
                mountain.mScrolls = true;
                mountain.layer = Model.Layer.Mountain2;
                mWeatherManager.putDreary(mountain);
                
                initAndAdd(mountain, 0.01f * i);
            }
            
        }
        if (mParams.objLakes) {
            addWater(false);
        }
        if (mParams.objLakes) {
            addWaterShadow();
        }
        // 16 * numDolphins + 1 dolphins, each given its fraction of the count and a flag for the
        // first. A second Water with the ripple flag is added after them, then one foam model per
        // dolphin, matched by index.
        if (mParams.objDolphins) {
            final int NUM_DOLPHINS = (int)(16 * mParams.numDolphins) + 1;
            ArrayList<Dolphin> dolphins = new ArrayList<Dolphin>();
            for (int i = 0; i < NUM_DOLPHINS; i++) {
                float percDone = i / (float)NUM_DOLPHINS;
                float offsetTime = 0.01f * percDone;
                
                TexturedQuad model = new Dolphin(this, percDone, i == 0);
                model.x = mSize * .75f;
                model.x = 0f;
                mWeatherManager.putDreary((TwoColorModel)model);
                initAndAdd(model, offsetTime);

                dolphins.add((Dolphin)model);
            }
            addWater(true);
            for (int i = 0; i < NUM_DOLPHINS; i++) {
                DolphinFoam dolphinFoam = new DolphinFoam(this, dolphins.get(i));
                initAndAdd(dolphinFoam);
            }
        }
        // Sailboats need lakes. Each boat is a hull plus sails sharing the same x, y, progress
        // fraction and drift.
        if (mParams.objLakes && (mParams.objSailboats)) {
            final int NUM_BOATS = (int)(20 * mParams.numSailboats) + 1;

            SpriteSheet.Sprite sailboatbottom = SpriteSheet.Sprite.sailboatbottom;
            SpriteSheet.Sprite sailboatsails = SpriteSheet.Sprite.sailboatsails;
            
            final float SAILBOAT_BOTTOM_RATIO = (float)sailboatbottom.width / sailboatbottom.height;
            final float SAILBOAT_SAILS_RATIO = (float)sailboatsails.width / sailboatsails.height;
            for (int i = 0; i < NUM_BOATS; i++) {
                float percDone = i / (float)NUM_BOATS;
                float offsetTime = 0.01f * percDone;
                
                // Later boats sit lower and larger. percDone 0 gives height .055 * mSizeH at the
                // waterline, and percDone near 1 gives about .162 * mSizeH near the bottom of the
                // boat band.
                final float BASE_SIZE_Y = .107f * percDone + .055f;

                // The drift magnitude is .05 * percDone plus up to .05, signed by the entry side.
                // The hull and sails widths are negated for left-movers to mirror the sprite.
                float enterFromRight = rand.nextBoolean() ? 1 : -1;
                float goRight = enterFromRight * (.05f * percDone + rand.nextFloat() * .05f);
                

                final float y = waterVisibleTopY - boatsRange * percDone;
                final float sHeight = mSizeH * BASE_SIZE_Y;
                final float sWidth = sHeight * SAILBOAT_BOTTOM_RATIO;
                final float sX = mSize * 2 * rand.nextFloat() - mSize;
                
                
                float hue = rand.nextFloat();
                // The hull uses a random hue at full saturation, and the shadow version uses the
                // same hue with lower saturation and brightness.
                int bottomColor = ColorUtil.HSBtoColor(hue, 1f, .74f);
                int bottomColorShadow = ColorUtil.HSBtoColor(hue, .3f, .74f * .3f);
                
                TexturedQuad model = new SailboatBottom(this, percDone, goRight, bottomColor, bottomColorShadow);
                model.mTextureResId = sailboatbottom;
                model.setDim(sWidth, sHeight, sX, y);
                model.sx *= enterFromRight;
                model.mScrolls = true;
                model.layer = Model.Layer.Water;
                initAndAdd(model, offsetTime);

                
                final float BOATSAILS_SCALER = 1;
                // The sails width matches the hull width, and the height comes from the sails
                // sprite's width/height ratio.
                model = new SailboatSails(this, sHeight, percDone, goRight);
                float boatSailsXSize = sWidth * BOATSAILS_SCALER;
                model.mTextureResId = SpriteSheet.Sprite.sailboatsails;
                model.setDim(boatSailsXSize, boatSailsXSize * SAILBOAT_SAILS_RATIO, sX, y);
                model.sx *= enterFromRight;
                model.mScrolls = true;
                model.layer = Model.Layer.Water;
                initAndAdd(model, offsetTime);
                
            }
        }
        

        addFireworks();
        
        // Two hill strips are built, the first shifted left by a full mSize. Each is told about
        // the other.
        Hills hills1 = addHills();
        final float OFFSCREEN_PERC = 1f;
        hills1.x -= mSize * OFFSCREEN_PERC;
        
        Hills hills2 = addHills();
        hills1.setOtherHill(hills2);
        hills2.setOtherHill(hills1);
        
        if (showFlowers) {
            addFlowers();
        }
        
        // 150 * numTrees + 1 trees. With no cars, city or sign, all trees go in one Full pass.
        // Otherwise only the first half goes in now, and the rest goes in a Bottom pass after the
        // cars.
        final int NUM_TREES = (int)(150 * mParams.numTrees) + 1;
        final int HALF_TREES = (int)(NUM_TREES * .5);
        
        if (trees != null) {
            if (!mParams.objCars && !weWantCityBecauseWeAreFancyAndStuff && !mParams.showSign) {
                createTreesRanged(rand, trees, 
                        NUM_TREES, RangeType.Full, 0, NUM_TREES, trunkDayColors, trunkNightColors);
            } else { 
                createTreesRanged(rand, trees, 
                        NUM_TREES, RangeType.Top, 0, HALF_TREES, trunkDayColors, trunkNightColors);
            }
        }

        
        // 40 * numBuildings + 1 buildings. Without cars all go in a Full pass, even with a sign.
        // With cars, 80% go in the Top pass now and the rest in the Bottom pass after the cars.
        final int NUM_BUILDINGS = (int)(40 * mParams.numBuildings) + 1;
        final int HALF_BUILDINGS = (int)(NUM_BUILDINGS * .8);
        if (weWantCityBecauseWeAreFancyAndStuff) {
            if (!mParams.objCars) {
                createBuildingsRanged(rand, trees, 
                        NUM_BUILDINGS, RangeType.Full, 0, NUM_BUILDINGS, 
                        buildingDayColors, buildingNightColors,
                        houseDayColors, houseNightColors
                        );
            } else {
                createBuildingsRanged(rand, trees, 
                        NUM_BUILDINGS, RangeType.Top, 0, HALF_BUILDINGS, 
                        buildingDayColors, buildingNightColors,
                        houseDayColors, houseNightColors
                );
            }
        }
        if (mParams.showSign && mStandard) {
            addWeatherSigns();
        }

        
        // Cars add their color sets and, if enabled, two road strips, the first shifted left by
        // mSize.
        if (mParams.objCars) {
            getColorManager().addToColorSet(ColorManager.ColorSet.PoliceCar, 0xff2d2d2d);
            getColorManager().addToColorSet(ColorManager.ColorSet.FireEngine, 0xffe93636);
            
            getColorManager().addToColorSet(ColorManager.ColorSet.White, 0xffffffff);

            

            if (mParams.objRoad) {
                Road road = (Road)addRoad();
                final float OFFSCREEN_PERC2 = 1f;
                road.x -= mSize * OFFSCREEN_PERC2;
                addRoad();
            }
            
            // 40 * numCars + 1 cars. Body saturation lies in [.6, .9) and brightness in [.1, .9),
            // and the second color is 30% of both. Each car gets Headlights driven by the Stars
            // time manager.
            final int NUM_CARS = (int) (40 * mParams.numCars) + 1;
            for (int i = 0; i < NUM_CARS; i++) {
                float percDone = i / (float)NUM_CARS;
                float offsetTime = 0.01f * percDone;
                float colorHue = rand.nextFloat();
                float colorSat = rand.nextFloat() * .3f + .6f;
                float colorBright = rand.nextFloat() * .8f + .1f;
                int colorA = ColorUtil.HSBtoColor(colorHue, colorSat, colorBright);
                int colorB = ColorUtil.HSBtoColor(colorHue, colorSat * .3f, colorBright * .3f);
                TexturedQuad model = new Car(this, percDone, colorA, colorB);
                model.x = mSize * 2 * rand.nextFloat() - mSize;
                mWeatherManager.putDreary((TwoColorModel)model);
                initAndAdd(model, offsetTime);
                
                final Model headlights = new Headlights(this, (Car)model, Model.Layer.Hills, starsTm);
                initAndAdd(headlights, offsetTime);
            }
        }
        
        if (weWantCityBecauseWeAreFancyAndStuff && mParams.objCars) {
            createBuildingsRanged(rand, trees, 
                    NUM_BUILDINGS, RangeType.Bottom, HALF_BUILDINGS, NUM_BUILDINGS, 
                    buildingDayColors, buildingNightColors,
                    houseDayColors, houseNightColors
            );
        }

        if (trees != null && (mParams.objCars || weWantCityBecauseWeAreFancyAndStuff || mParams.showSign)) {
            createTreesRanged(rand, trees, 
                    NUM_TREES, RangeType.Bottom, HALF_TREES, NUM_TREES, trunkDayColors, trunkNightColors);
        }
        

        // Figures that could not ride on a tree, because there are no trees, are added as
        // standalone models.
        if (mShowTurkey && !mTreeTurkey) {
            addTurkey(null, false, false);
        }
        if (mShowLep && !mTreeLep) {
            addLep(null, false, false);
        }
        if (mShowBunny && !mTreeBunny) {
            addBunny(null, false, false);
        }


        // Dynamic weather always builds the lightning and precipitation models, which the
        // WeatherManager can then control. Static weather builds them only when rain is enabled.
        if (mParams.objRain || mParams.dynamicWeather) {
            if (mParams.objLightning || mParams.dynamicWeather) {
                Lightning model = new Lightning(this);
                model.mScrolls = false;
                model.layer = Model.Layer.Clouds;
                initAndAdd(model);
                mWeatherManager.putLightning(model, mParams.dynamicWeather);
            }
            
            final boolean showSnow = mParams.precipType == MyParams.PRECIP_TYPE_SNOW;
            final float SNOW_SIZE = .03f;
            final SpriteSheet.Sprite snowflake = showSnow ? SpriteSheet.Sprite.snowflake : SpriteSheet.Sprite.rain2;
            final float SNOW_START_SIZE = mSizeH * SNOW_SIZE; 
            // Keeps the snowflake or rain sprite aspect ratio when scaling. For example, a sprite
            // twice as tall as wide gives sy = 2 * sx.
            final float snowSpriteYRatio = (float)snowflake.height / snowflake.width;
            float snowSizeY = SNOW_START_SIZE * snowSpriteYRatio;

            // 30 * rainAmount + 1 drops, each sized by a random factor in [.7, 1.3), which is also
            // passed to the RainDrop.
            final int NUM_RAIN_DROPS = (int)(30 * mParams.rainAmount) + 1;
            for (int i = 0; i < NUM_RAIN_DROPS; i++) {
                float percAmount = .6f;
                float percDone = rand.nextFloat() * percAmount + .7f;
                
                RainDrop rainDrop = new RainDrop(this, percDone, showSnow);
                rainDrop.mTextureResId = snowflake;
                
                rainDrop.sx = SNOW_START_SIZE * percDone;
                rainDrop.sy = percDone * snowSizeY;
                
                rainDrop.mScrolls = false;
                rainDrop.layer = Model.Layer.Clouds;
                initAndAdd(rainDrop, 0.01f * i);
                
                mWeatherManager.putRain(rainDrop);
            }
        }

        addCloudsAndBalloons(rand);
        
        if (mParams.objSanta) {
            addSanta();
        }
        
        if (mParams.objCupid) {
            addCupid();
        }
        
        // Birds appear with dynamic weather, or with static weather when it is not raining. Bats
        // swap the four preference colors for four fixed greys.
        if (mParams.objBirds && (mParams.dynamicWeather || !mParams.objRain)) {
            if (mParams.objBatsForBirds) {
                getColorManager().addToColorSet(ColorManager.ColorSet.Bird, 0xff444444);
                getColorManager().addToColorSet(ColorManager.ColorSet.Bird, 0xff454545);
                getColorManager().addToColorSet(ColorManager.ColorSet.Bird, 0xff2c2c2c);
                getColorManager().addToColorSet(ColorManager.ColorSet.Bird, 0xff232323);
            } else {
                getColorManager().addToColorSet(ColorManager.ColorSet.Bird, mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_BIRD_1));
                getColorManager().addToColorSet(ColorManager.ColorSet.Bird, mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_BIRD_2));
                getColorManager().addToColorSet(ColorManager.ColorSet.Bird, mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_BIRD_3));
                getColorManager().addToColorSet(ColorManager.ColorSet.Bird, mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_BIRD_4));
            }
            
            final int NUM_BIRDS = (int)(40 * mParams.numBirds) + 1;
            for (int i = 0; i < NUM_BIRDS; i++) {
                float percDone = rand.nextFloat();
                
                TexturedQuad model = new Bird(this, percDone, mParams.objBatsForBirds);
                // A bird that reports itself stopped keeps the x it chose. The others get a random
                // x across [-mSize, mSize).
                if (!((Bird)model).getStopped()) {
                    model.x = mSize * 2 * rand.nextFloat() - mSize;
                }
                model.mScrolls = true;
                model.layer = Model.Layer.Clouds;
                initAndAdd(model, 0.1f * i);
            }
        }

        
        // The non-standard renderer shows at most one figure as the first one, preferring bunny,
        // then lep, then turkey.
        if (!mStandard) {
            if (mParams.objBunny) {
                addBunny(null, true, false);
            } else if (mParams.objLep) {
                addLep(null, true, false);
            } else if (mParams.objTurkey) {
                addTurkey(null, true, false);
            }
        }
        

        // Firework children are added last, for the parents registered in addFireworks.
        addFireworkChildren();
        
        // The moon only exists if addMoon created it. It needs its phase and the current location
        // before the WeatherManager is told setup is finished.
        if (mMoon != null) {
            mMoon.updatePhase();
        }
        
        if (mMoon != null) {
            mMoon.updateLocation(mLocManager.getLoc());
        }
        
        mWeatherManager.setupFinished();
    }
    
    protected void addFlowers() {
        // 200 flowers with fractions i / 199, so the first gets 0 and the last exactly 1.
        final int COUNT = 200;
        for (int i = 0; i < COUNT; i++) {
            Flower flower = new Flower(this, i / (float) (COUNT - 1));
            mWeatherManager.putDreary(flower);
            initAndAdd(flower);
        }
    }

    /**
     * Reads a day/night pair of color preferences and appends numColors varied entries to each
     * list.
     */
    private void makeColors(ArrayList<Integer> dayColors, ArrayList<Integer> nightColors, MyPrefEnums.PrefEnum dayPref, MyPrefEnums.PrefEnum nightPref, int numColors) {
        ColorScale dayScale = mParams.getColorScale(dayPref);
        ColorScale nightScale = mParams.getColorScale(nightPref);
        makeColors(dayColors, nightColors, dayScale.intColor, nightScale.intColor, numColors);
    }

    /**
     * Each iteration applies one shared random saturation/brightness delta to both base colors, so
     * index k of dayColors and nightColors always corresponds.
     */
    private void makeColors(ArrayList<Integer> dayColors, ArrayList<Integer> nightColors, int dayColor, int nightColor, int numColors) {
        float[] dayColorHsv = new float[3];
        float[] nightColorHsv = new float[3];
        ColorUtil.colorToHsb(dayColor, dayColorHsv);
        ColorUtil.colorToHsb(nightColor, nightColorHsv);
        
        final float COLOR_ITERATION = .2f;
        for (int i = 0; i < numColors; i++) {
            float saturationDelta = COLOR_ITERATION * rand.nextFloat() - COLOR_ITERATION/2;
            float brightnessDelta = COLOR_ITERATION * rand.nextFloat() - COLOR_ITERATION/2;
            
            applyColorDiff(dayColors, dayColorHsv, saturationDelta, brightnessDelta);
            applyColorDiff(nightColors, nightColorHsv, saturationDelta, brightnessDelta);
        }
    }
    
    /**
     * The moon keeps a reference in mMoon for phase and location updates, and its own Moon time
     * manager is added to mTimeManagers. setHeights bounds its path between minBodyHeight and
     * maxBodyHeight.
     */
    private void addMoon() {
        if (mParams.objMoon) {
            int moonColor = mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_MOON).intColor;
            mMoon = new Moon(this, moonColor);
            mMoon.setDim(moonSize, moonSize, mHalfWidth - .18f * mSize, mHalfHeight - .18f * mSize);
            
            mMoon.mScrolls = mBackStuffScrolls;
            mMoon.layer = Model.Layer.Moon;
            mMoon.setHeights(minBodyHeight, maxBodyHeight);
            
            TimeManager tm =new TimeManager(TimeManager.TimeType.Moon, (float)mTimeOfDay, mParams.gradualSunrise);
            mMoon.mTm = tm;
            mTimeManagers.add(tm);
            
            initAndAdd(mMoon);
        }
    }

    /**
     * Mirrors addMoon on the opposite side. The sun is placed at -(mHalfWidth - .18 * mSize) and
     * driven by a Sun time manager.
     */
    private void addSun() {
        if (mParams.objSun) {
            int sunColor = mParams.getColorScale(MyPrefEnums.PrefEnum.SHARED_PREFS_COLOR_SUN).intColor;
            TexturedQuad model = new HeavenlyBody(this, sunColor);
            model.mTextureResId = SpriteSheet.Sprite.sun;
            model.setDim(sunSize, sunSize, -(mHalfWidth - .18f * mSize), mHalfHeight - .18f * mSize);
            model.mScrolls = mBackStuffScrolls;
            model.layer = Model.Layer.Moon;
            ((HeavenlyBody)model).setHeights(minBodyHeight, maxBodyHeight);
            TimeManager tm =new TimeManager(TimeManager.TimeType.Sun, (float)mTimeOfDay, mParams.gradualSunrise);
            ((TwoColorModel)model).mTm = tm;
            mTimeManagers.add(tm);
            initAndAdd(model);
        }
    }

    /**
     * Ten gifts are created with a reference to Santa and added before him. Santa joins
     * touchModels so touches can reach him.
     */
    private void addSanta() {
        
        Santa santa = new Santa(this);
        
        for (int i = 0; i < 10; i++) {
            Gift gift = new Gift(this, santa);
            initAndAdd(gift);
        }
        initAndAdd(santa);
        
        touchModels.add(santa);
    }

    private void addCupid() {
        
        Cupid cupid = new Cupid(this);
        
        for (int i = 0; i < 10; i++) {
            CupidGift gift = new CupidGift(this, cupid);
            initAndAdd(gift);
        }
        initAndAdd(cupid);
        
        touchModels.add(cupid);
    }
    
    /**
     * Three parent fireworks are registered with the FireworkManager. addFireworkChildren checks
     * the same preference and later adds 14 children for each parent the manager returns.
     */
    private void addFireworks() {
        if (!mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_OBJ_FIREWORKS)) {
            return;
        }
        
        final int NUM_PARENT_FIREWORKS = 3;
        for (int i = 0; i < NUM_PARENT_FIREWORKS; i++) {
            Firework firework = new Firework(this, null);
            initAndAdd(firework);
            mFireworkManager.registerFirework(firework);
        }
    }

    private void addFireworkChildren() {
        if (!mParams.getBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_OBJ_FIREWORKS)) {
            return;
        }

        final int NUM_CHILDREN_FIREWORKS = 14;
        
        for (Firework parent : mFireworkManager.getFireworkParents()) {
            for (int i = 0; i < NUM_CHILDREN_FIREWORKS; i++) {
                Firework firework = new Firework(this, parent);
                initAndAdd(firework);
            }
        }
    }
        
    
    /**
     * These three helpers add one figure, optionally bound to a trunk, and make it touchable. A
     * null trunk means a standalone figure, and the flags mark the first figure and the bottom
     * range.
     */
    private void addTurkey(TreeTrunk trunk, boolean firstTurkey, boolean atBottom) {
        Turkey turkey = new Turkey(this, trunk, firstTurkey, atBottom);
        initAndAdd(turkey);
        touchModels.add(turkey);
    }
    
    private void addLep(TreeTrunk trunk, boolean firstLep, boolean atBottom) {
        Lep lep = new Lep(this, trunk, firstLep, atBottom);
        initAndAdd(lep);
        touchModels.add(lep);
    }
    
    private void addBunny(TreeTrunk trunk, boolean firstBunny, boolean atBottom) {
        Bunny bunny = new Bunny(this, trunk, firstBunny, atBottom);
        initAndAdd(bunny);
        touchModels.add(bunny);
    }
    
    /**
     * Two touchable signs at x = .05 * mSize and 1.05 * mSize, each registered with the
     * WeatherManager.
     */
    private void addWeatherSigns() {
        for (int i = 0; i < 2; i++) {
            Model m = new WeatherSign(this);
            
            final float SIGN_XOFFSET_PERC = .05f;
            m.x = SIGN_XOFFSET_PERC * mSize + mSize * i;
            touchModels.add(m);
            initAndAdd(m);
            mWeatherManager.putWeatherSign((WeatherSign)m);
        }
    }
    

    Moon mMoon;

    private void addCloudsAndBalloons(Random rand) {
        // Balloons need the preference plus either the pro check or the non-standard renderer.
        // When clouds are off and weather is static, the cloud code is skipped and every balloon
        // comes from the loop at the end.
        boolean addBalloons = mParams.objBalloons && (Util.isPro(context) || !mStandard);
        
        int balloonsAdded = 0;
        if (!mParams.objClouds && !mParams.dynamicWeather) {
            
        } else {
            Model.Layer[] layers = {Model.Layer.Clouds, 
                    Model.Layer.Mountain1, Model.Layer.Mountain2,
                    Model.Layer.Hills
                };
            
            final float CLOUD_SCALER = .25f;
            
            
            // The base cloud width is a quarter of mSizeH. Rain clouds use 75% of that.
            float baseSize = mSizeH * CLOUD_SCALER;

            final float CLOUD_GREEN_HUE = .33f;
            final float CLOUD_GREEN_SAT = .73f;
            final float CLOUD_GREEN_BRI = .84f;
            final float CLOUD_GREEN_SAT2 = .21900001f;
            final float CLOUD_GREEN_BRI2 = .252f;
            int cloudColor1 = ColorUtil.HSBtoColor(CLOUD_GREEN_HUE, CLOUD_GREEN_SAT, CLOUD_GREEN_BRI);
            int cloudColor2 = ColorUtil.HSBtoColor(CLOUD_GREEN_HUE, CLOUD_GREEN_SAT2, CLOUD_GREEN_BRI2);

            if (mParams.objRain || mParams.dynamicWeather) {
                final float RAIN_SIZE_SCALING = .75f;
                float rainSize = baseSize * RAIN_SIZE_SCALING;
                final int STATIC_CLOUD_SIZE = 5;

                // Enough static rain clouds to tile staticCloudRange at 70% overlap, plus five.
                // With mSize = mSizeH = 1, 2 / (.1875 * .7) ≈ 15.2, which floors to 15, giving 20
                // clouds. percDone then spans 0 to 1 inclusive.
                final int NUM_RAIN_CLOUDS = (int)Math.floor(staticCloudRange / (rainSize * .7f)) + STATIC_CLOUD_SIZE;
                
                ArrayList<Cloud> rainClouds = new ArrayList<Cloud>(NUM_RAIN_CLOUDS);
                
                for (int i = 0; i < NUM_RAIN_CLOUDS; i++) {

                    float percDone = i / (float)(NUM_RAIN_CLOUDS - 1);
                    float sizeDelta = rand.nextFloat();
                    Cloud model;
                    // Enabling clover or heart clouds makes about 40% of clouds special. With only
                    // clovers enabled they are all clovers, with only hearts they are all hearts,
                    // and with both each is a coin flip.
                    boolean specialCloud = rand.nextFloat() > .6f && (mParams.objCloverClouds || mParams.objHeartClouds);
                    if (specialCloud) {
                        boolean clover = mParams.objHeartClouds ? (mParams.objCloverClouds ? rand.nextFloat() > .5f : false) : true;
                        if (clover) {
                            model = new Cloud(this, sizeDelta, percDone, true, cloudColor1, cloudColor2, SpriteSheet.Sprite.cloudsham);
                        } else {
                            float hue = .96f;
                            int heartCloudColor1 = ColorUtil.HSBtoColor(hue, .63f + rand.nextFloat() * .2f, .74f + rand.nextFloat() * .2f);
                            int heartCloudColor2 = ColorUtil.HSBtoColor(.93f, .14f + rand.nextFloat() * .2f, .39f + rand.nextFloat() * .2f);
                            model = new Cloud(this, sizeDelta, percDone, true, heartCloudColor1, heartCloudColor2, SpriteSheet.Sprite.cloudheart);
                        }
                    } else {
                        model = new Cloud(this, sizeDelta, percDone, true);
                    }
                    // The width is varied from .7 to 1.3 of the rain size, and the height follows
                    // the cloud's own ratio after doFlip.
                    model.sx = rainSize;
                    model.sx *= (rand.nextFloat() * .6f + .7f);
                    model.doFlip();
                    model.sy = model.sx / model.getRatio();
                    model.mScrolls = true;
                    model.layer = Model.Layer.Back;
                    
                    rainClouds.add(model);
                    mWeatherManager.putCloudUnmoving(model);
                    mWeatherManager.putDreary(model);
                }
                
                // add the static rain clouds in shuffled order
                while (rainClouds.size() > 0) {
                    float delay = 0;
                    // Removing a random element each pass adds the clouds in shuffled order, all
                    // with zero delay.
                    Cloud cloud = rainClouds.remove(rand.nextInt(rainClouds.size()));
                    initAndAdd(cloud, delay);
                }
            }

            
            final int ACTUAL_NUM_CLOUDS = (int)(40 * mParams.numClouds) + 1;
            final int NUM_CLOUDS;
            // Dynamic weather always uses 40 clouds. Otherwise the count is 40 * numClouds + 1.
            if (mParams.dynamicWeather) {
                NUM_CLOUDS = 40;
            } else {
                NUM_CLOUDS = ACTUAL_NUM_CLOUDS;
            }
            for (int i = 0; i < NUM_CLOUDS; i++) {
                
                float percDone = i / (float)NUM_CLOUDS;
                float sizeDelta = rand.nextFloat();
                Cloud model;
                boolean specialCloud = rand.nextFloat() > .6f && (mParams.objCloverClouds || mParams.objHeartClouds);
                if (specialCloud) {
                    boolean clover = mParams.objHeartClouds ? (mParams.objCloverClouds ? rand.nextFloat() > .5f : false) : true;
                    if (clover) {
                        model = new Cloud(this, sizeDelta, percDone, true, cloudColor1, cloudColor2, SpriteSheet.Sprite.cloudsham);
                    } else {
                        float hue = .96f;
                        int heartCloudColor1 = ColorUtil.HSBtoColor(hue, .63f + rand.nextFloat() * .2f, .74f + rand.nextFloat() * .2f);
                        int heartCloudColor2 = ColorUtil.HSBtoColor(.93f, .14f + rand.nextFloat() * .2f, .39f + rand.nextFloat() * .2f);
                        model = new Cloud(this, sizeDelta, percDone, true, heartCloudColor1, heartCloudColor2, SpriteSheet.Sprite.cloudheart);
                    }
                } else {
                    model = new Cloud(this, sizeDelta, percDone, true);
                }
                model.sx = (rand.nextFloat() * .6f + .7f) * baseSize;
                model.doFlip();
                model.sy = model.sx / model.getRatio();
                model.x = mSize * 2 * rand.nextFloat() - mSize;
                model.mScrolls = true;
                // Divides the clouds into four equal runs across the layers. With 40 clouds, i
                // from 0 to 9 goes to Clouds, 10 to 19 to Mountain1, 20 to 29 to Mountain2 and 30
                // to 39 to Hills.
                model.layer = layers[i * layers.length / NUM_CLOUDS];
                float delay = 0.1f * i;
                initAndAdd(model, delay);
                
                mWeatherManager.putCloud(model);
                mWeatherManager.putDreary(model);
                
                // spread balloons among the clouds so they are all placed by the last cloud
                if (addBalloons && mBalloons - balloonsAdded > NUM_CLOUDS - i) {
                    addBalloon(balloonsAdded);
                    balloonsAdded++;
                }
            }
        }
        
        if (addBalloons) {
            for (int i = balloonsAdded; i < mBalloons; i++) {
                addBalloon(i);
            }
        }
    }

    /**
     * Each balloon owns a slice of the 0 to 1 range. With 11 balloons, number 2 gets [2/11, 3/11).
     * Its delay is .1 per index.
     */
    public void addBalloon(int balloonNumber) {
        float start = mBalloonPercRange * balloonNumber;
        float end = mBalloonPercRange * (balloonNumber + 1);
        Balloon model = new Balloon(this, start, end);
        float delay = 0.1f * balloonNumber;
        initAndAdd(model, delay);
    }


    
    /**
     * A square shadow half of mSize wide at the origin on the water layer, marked as the front one
     * with -1. It does not scroll.
     */
    private void addWaterShadow() {

        final int WATERSHADOW_FRONT = -1;
        WaterShadow model = new WaterShadow(this, WATERSHADOW_FRONT);
        
        final float SHADOW_SIZE_PERC = .5f;
        model.sx = mSize * SHADOW_SIZE_PERC;
        model.sy = model.sx;
        model.x = 0;
        model.y = 0;
        model.mTextureResId = SpriteSheet.Sprite.shadowtop;
        model.layer = Model.Layer.Water;
        model.mScrolls = false;
        
        initAndAdd(model);
    }
    
    /**
     * Applies the deltas to the HSB copy and clamps saturation and brightness to [0, 1], leaving
     * hue unchanged. For example, saturation .95 + .08 becomes 1.0. Appends the result, so list
     * order follows call order.
     */
    private void applyColorDiff(ArrayList<Integer> colors, float[] colorHsv, float saturationDelta, float brightnessDelta) {
        float hue = colorHsv[0];
        float sat = colorHsv[1];
        float bright = colorHsv[2];
        sat += saturationDelta;
        if (sat < 0f) {
            sat = 0;
        }
        if (sat > 1f) {
            sat = 1f;
        }
        
        bright += brightnessDelta;
        if (bright < 0f) {
            bright = 0;
        } else if (bright > 1f) {
            bright = 1f;
        }
        
        
        int trunkColor = ColorUtil.HSBtoColor(hue, sat, bright);
        colors.add(trunkColor);
    }
    
    /**
     * Full builds a whole set in one pass. Top and Bottom build [rangeStart, rangeEnd) of the same
     * count in two passes so other models can be added between them.
     */
    public enum RangeType { Full, Top, Bottom }
    
    /**
     * The counter behind the three-region building layout. It is reset per scene and advanced once
     * per building outside big city mode.
     */
    private int mCurCity;
    private boolean showBaskets;
    private boolean showFlowers;
    
    /**
     * Adds one trunk per index in [rangeStart, rangeEnd), with optional pumpkins, a basket and a
     * tree-mounted figure. It then adds a top unless hardwood trunks are on. percDone uses the
     * full count, so the bottom-range trees are larger.
     */
    private void createTreesRanged(Random rand, 
            ArrayList<SpriteSheet.Sprite> treeTops,
            int NUM_TREES_AND_TRUNKS, RangeType rangeType, int rangeStart, int rangeEnd,
            ArrayList<Integer> trunkDayColors, ArrayList<Integer> trunkNightColors
            ) {
        final float TOTALWIDTH_SCALE = 1;
        
        final float TREE_TRUNK_BASE_HEIGHT = .03f;
        final float TREE_TRUNK_HEIGHT_SCALE = .049999997f;
        
        // The turkey rides on the middle tree of the range. With 151 trees, the Top range 0 to 75
        // uses index 37 and the Bottom range 75 to 151 uses 75 + 38 = 113. In a Full pass both
        // indices match, and the else-if keeps the top variant.
        int treeTurkeyElement = (rangeType == RangeType.Top || rangeType == RangeType.Full) ? (mTreeTurkey ? (int) ((rangeEnd - rangeStart) * .5) + rangeStart: -1) : -1;
        int treeTurkeyElementBottom = (rangeType == RangeType.Bottom || rangeType == RangeType.Full) ? (mTreeTurkey ? (int) ((rangeEnd - rangeStart) * .5) + rangeStart: -1) : -1;
        
        int treeLepElement = -1;
        int treeLepElementBottom = -1;
        
        if (mTreeLep) {
            if (rangeType == RangeType.Top || rangeType == RangeType.Full) {
                mHaveLep = rand.nextBoolean();
                if (mHaveLep) {
                    // The lep sits at 45% of the range. Top 0 to 75 gives 33, and Bottom 75 to 151
                    // gives 75 + 34 = 109.
                    treeLepElement = (int) ((rangeEnd - rangeStart) * .45) + rangeStart;
                }
            }
            // the bottom range only gets a lep when the top range did not
            if ((rangeType == RangeType.Bottom || rangeType == RangeType.Full) && !mHaveLep) {
                treeLepElementBottom = (int) ((rangeEnd - rangeStart) * .45) + rangeStart;
            }
        }
        
        // Bunnies only ride on Top or Full range trees.
        int treeBunnyElement = (rangeType == RangeType.Top || rangeType == RangeType.Full) ? (mTreeBunny ? (int) ((rangeEnd - rangeStart) * .5) + rangeStart: -1) : -1;
        
        float heightScale = 1;
        for (int i = rangeStart; i < rangeEnd; i++) {
            SpriteSheet.Sprite trunk;
            // Hardwood trunks pick one of two sprites, with or without shadow, and are three times
            // taller. Later these trees skip the top entirely.
            if (mParams.objTrunkHw) {
                int idx = rand.nextInt(2);
                SpriteSheet.Sprite[] roundTrees = 
                    new SpriteSheet.Sprite[] {SpriteSheet.Sprite.treetrunkhw, SpriteSheet.Sprite.treetrunk2hw};
                SpriteSheet.Sprite[] roundTreesNoShadow = 
                    new SpriteSheet.Sprite[] {SpriteSheet.Sprite.treetrunknoshadowhw, SpriteSheet.Sprite.treetrunk2noshadowhw};
                trunk = mParams.treeShadows ? roundTrees[idx] : roundTreesNoShadow[idx];
                heightScale = 3f;
            } else {
                if (mParams.treeShadows) {
                    trunk = SpriteSheet.Sprite.treetrunk;
                } else {
                    trunk = SpriteSheet.Sprite.treetrunknoshadow;
                }
            }
            
            float trunkRatio = PaperlandModel.getSpriteRatio(trunk);  
            
            float percDone = i / (float)NUM_TREES_AND_TRUNKS;
            float offsetTime = 0.01f * percDone;
            
            
            // The trunk height is mSizeH * (.05 * percDone + .03) * heightScale. For example, i =
            // 113 of 151 gives percDone ≈ .748 and a height of about .067 * mSizeH.
            final float TREE_TRUNK_HEIGHT = mSizeH * 
                    (TREE_TRUNK_HEIGHT_SCALE * percDone + TREE_TRUNK_BASE_HEIGHT) * 
                    heightScale;
            
            final float TREE_TRUNK_WIDTH = trunkRatio * TREE_TRUNK_HEIGHT;
            final float sx = TREE_TRUNK_WIDTH;
            final float sy = TREE_TRUNK_HEIGHT;
            final float x = mSize * TOTALWIDTH_SCALE * 2 * rand.nextFloat() - mSize * TOTALWIDTH_SCALE;
            final float y = 0;
            
            
            // The third argument is the tree's position within its own range, from 0 up to just
            // below 1. The trunk is also the anchor passed to its TreeTop.
            TreeTrunk treeTrunk = new TreeTrunk(this, TREE_TRUNK_HEIGHT, (float)(i - rangeStart) / (rangeEnd - rangeStart), rangeType);
            TexturedQuad model = treeTrunk;
            model.mTextureResId = trunk;
            model.setDim(sx, sy, x, y);
            
            model.sx *= rand.nextBoolean() ? 1 : -1;
            model.mScrolls = true;
            
            model.layer = Model.Layer.Hills;
            
            mWeatherManager.putDreary((TwoColorModel)model);
            initAndAdd(model, offsetTime);

            // Pumpkins appear with 50% chance, one or two of them within ±.025 * mSize of the
            // trunk. Baskets appear with 25% chance, offset .3 to 1.0 of .015 * mSize to either
            // side. Both are delayed .01 after the trunk.
            boolean addPumpkinBottom = mParams.objPumpkins && rand.nextFloat() > .5;
            if (addPumpkinBottom) {
                int numPumpkins = rand.nextInt(2) + 1;
                for (int j = 0; j < numPumpkins; j++) {
                    Pumpkin pumpkin = new Pumpkin(this, TREE_TRUNK_HEIGHT, (float)(i - rangeStart) / (rangeEnd - rangeStart), rangeType, percDone);
                    pumpkin.x = x + mSize * .05f * (rand.nextFloat() - .5f);
                    initAndAdd(pumpkin, offsetTime + .01f);
                }
            }
            
            boolean addBasketBottom = showBaskets && rand.nextFloat() > .75;
            if (addBasketBottom) {
                int numBaskets = 1;
                for (int j = 0; j < numBaskets; j++) {
                    Basket basket = new Basket(this, TREE_TRUNK_HEIGHT, (float)(i - rangeStart) / (rangeEnd - rangeStart), rangeType, percDone);
                    float basketXBase = mSize * .015f;
                    basket.x = x + basketXBase * (.7f * (rand.nextFloat()) + .3f) * (rand.nextBoolean() ? 1 : -1);
                    initAndAdd(basket, offsetTime + .01f);
                }
            }
            
            if (i == treeTurkeyElement) {
                addTurkey((TreeTrunk)model, false, false);
            } else if (i == treeTurkeyElementBottom) {
                addTurkey((TreeTrunk)model, false, true);
            }
            if (i == treeLepElement) {
                addLep((TreeTrunk)model, false, false);
            } else if (i == treeLepElementBottom) {
                addLep((TreeTrunk)model, false, true);
            }
            if (i == treeBunnyElement) {
                addBunny((TreeTrunk)model, false, false);
            }
            
            
            
            if (mParams.objTrunkHw) {
                continue;
            }
            
            final float TREETOP_BASE_SPRITE_ADJUST = 0;
            final float TREETOP_HEIGHT_SCALE = .6f * TOTALWIDTH_SCALE;
            final float TREETOP_HEIGHT_BASE = 1.1f * TOTALWIDTH_SCALE;
            
            // The top is 1.1 to 1.7 times the trunk height and square, and the sign of its width
            // flips it at random.
            final float treeTopScale = TREETOP_HEIGHT_BASE + (rand.nextFloat() * TREETOP_HEIGHT_SCALE);
            final float TREE_TOP_HEIGHT = TREE_TRUNK_HEIGHT * treeTopScale;
            
            int treeColor;
            int treeColorGreenIndex = 0;
            TreeTop treeTop;
            SpriteSheet.Sprite treeTopSprite = treeTops.get(rand.nextInt(treeTops.size()));
            // With fall colors, evergreen tops draw only from the green-indexed entries. Any other
            // top picks any entry, and the same index selects its day and night color.
            if (mParams.objFallColors && 
                    (treeTopSprite == SpriteSheet.Sprite.treetopevergreen || 
                        treeTopSprite == SpriteSheet.Sprite.treetopevergreenlights)) {
                int greenIdx = rand.nextInt(mTreeColorsGreenIndices.size());
                treeColorGreenIndex = mTreeColorsGreenIndices.get(greenIdx);
                treeColor = treeColorGreenIndex;
            } else {
                treeColor = rand.nextInt(trunkDayColors.size());
            }
            
            treeTop = new TreeTop(this, treeTrunk, treeTopScale,
                    trunkDayColors.get(treeColor), 
                    trunkNightColors.get(treeColor),
                    mParams.treeLights
                );
            
            model = treeTop;
            model.mTextureResId = treeTopSprite;
            model.setDim(TREETOP_BASE_SPRITE_ADJUST * TREE_TOP_HEIGHT + TREE_TOP_HEIGHT * (rand.nextBoolean() ? 1 : -1), TREE_TOP_HEIGHT, x, y);
            
            model.mScrolls = true;
            model.layer = Model.Layer.Hills;
            
            mWeatherManager.putDreary((TwoColorModel)model);
            initAndAdd(model, offsetTime);
        }
    }

    /**
     * Places buildings and houses for [rangeStart, rangeEnd) in the same way as trees, but with
     * city sprites, height scales and colors. The trees argument is not read here.
     */
    private void createBuildingsRanged(Random rand, ArrayList<SpriteSheet.Sprite> trees,
            int NUM_TREES_AND_TRUNKS, RangeType rangeType, int rangeStart, int rangeEnd,
            ArrayList<Integer> dayColors, ArrayList<Integer> nightColors,
            ArrayList<Integer> houseDayColors, ArrayList<Integer> houseNightColors) {
        boolean onlyHouses = mParams.objBuildings == false;
        boolean onlyBuildings = mParams.objHouses == false;
        boolean comboed = (mParams.objBuildings == true && mParams.objHouses == true);
        
        // When both kinds are enabled, a building is chosen with probability .8 in big city mode
        // and .5 otherwise. Houses take indices 3 to 5 of the combined array and buildings 0 to 2.
        float buildingChance = mParams.bigCityMode ? .8f : .5f;
        final SpriteSheet.Sprite[] treetrunksAll = new SpriteSheet.Sprite[] {
                SpriteSheet.Sprite.buildingtall, SpriteSheet.Sprite.buildingmed, SpriteSheet.Sprite.buildingshort, 
                SpriteSheet.Sprite.house1, SpriteSheet.Sprite.house2, SpriteSheet.Sprite.house3
        };
        final SpriteSheet.Sprite[] treetrunksBuildings = new SpriteSheet.Sprite[] {
                SpriteSheet.Sprite.buildingtall, SpriteSheet.Sprite.buildingmed, SpriteSheet.Sprite.buildingshort, 
        };
        final SpriteSheet.Sprite[] treetrunksHouses = new SpriteSheet.Sprite[] {
                SpriteSheet.Sprite.house1, SpriteSheet.Sprite.house2, SpriteSheet.Sprite.house3
        };
        SpriteSheet.Sprite[] treetrunks = 
            onlyHouses ? treetrunksHouses : (onlyBuildings ? treetrunksBuildings : treetrunksAll);
        // Each sprite's height relative to buildingmed. A sprite twice as tall as buildingmed
        // yields a model twice as tall.
        float[] scales = new float[treetrunks.length];
        for (int j = 0; j < scales.length; j++) {
            scales[j] = (float)treetrunks[j].height / SpriteSheet.Sprite.buildingmed.height;
        }
        
        
        final float TREE_TRUNK_BASE_HEIGHT = .16f;
        final float TREE_TRUNK_HEIGHT_SCALE = .09f;
        
        // big city mode spreads buildings evenly across the width in shuffled order
        ArrayList<Float> results = null;
        if (mParams.bigCityMode) {
            results = new ArrayList<Float>();
            for (int i = rangeStart; i < rangeEnd; i++) {
                // The x positions are evenly spaced across [-mSize, mSize) with up to .02 * mSize
                // of jitter. Each is inserted at a random earlier index, and the main loop removes
                // them from the front, so the order is shuffled.
                float x = (float)(i - rangeStart) / (rangeEnd - rangeStart) * 2 * mSize - mSize + mSize * .02f * rand.nextFloat();
                
                final int myPick = results.size() == 0 ? 0 : rand.nextInt(results.size());  
                results.add(myPick, x);
            }
        }
        
        for (int i = rangeStart; i < rangeEnd; i++) {
            boolean house = false;
            int buildingIdx = -1;
            if (comboed) {
                house = rand.nextFloat() >= buildingChance;
                if (house) {
                    buildingIdx = rand.nextInt(3) + 3;
                } else {
                    buildingIdx = rand.nextInt(3);
                }
            } else {
                buildingIdx = rand.nextInt(treetrunks.length);
            }
            
            SpriteSheet.Sprite trunk = treetrunks[buildingIdx];
            
            float trunkRatio = PaperlandModel.getSpriteRatio(trunk);  
            
            float percDone = i / (float)NUM_TREES_AND_TRUNKS;
            float offsetTime = 0.01f * percDone;
            
            
            // The height is mSizeH * (.09 * percDone + .16 + up to .015), scaled by the sprite's
            // relative height.
            final float TREE_TRUNK_HEIGHT = mSizeH * 
                    (TREE_TRUNK_HEIGHT_SCALE * percDone + TREE_TRUNK_BASE_HEIGHT + rand.nextFloat() * .015f) *
                    scales[buildingIdx];
            
            final float TREE_TRUNK_WIDTH = trunkRatio * TREE_TRUNK_HEIGHT;
            final float sx = TREE_TRUNK_WIDTH;
            final float sy = TREE_TRUNK_HEIGHT;
            
            int direction = rand.nextBoolean() ? 1 : -1;
            
            float x = 0;
            
            if (!mParams.bigCityMode) {
                // cycle through three regions of the screen, houses pushed to either side
                float cutRegion = 3;
                // The counter is pre-incremented, so regions cycle 1, 2, 0. With mSize 1 each
                // region is .667 wide, centered at 0, .667 and -.667. Houses move a further ±.2 *
                // mSize, and every building gets ±.08 * mSize of jitter.
                int randX = ++mCurCity % (int)cutRegion;
                final float baseCutRegion = 2 * mSize / cutRegion;
                final float area0Offset = randX * baseCutRegion - mSize + baseCutRegion * .5f;
                final float sizeOffset = .2f * mSize;
                final float deltaX = (house ? 1 : 0) * sizeOffset * (rand.nextBoolean() ? 1 : -1);
                x = area0Offset + deltaX + (rand.nextFloat() * sizeOffset * 2 - sizeOffset) * .4f;
            } else {
                x = results.remove(0);
            }
            
            int dayColor;
            int nightColor;
            ColorManager.ColorObj roofColor = null;
            
            // Any house sprite takes its colors from the house lists and a roof color from the
            // Roof set. Other buildings use the building lists with a null roof.
            boolean forceHouse = trunk == SpriteSheet.Sprite.house1 || trunk == SpriteSheet.Sprite.house2 || trunk == SpriteSheet.Sprite.house3;
            int treeColor = rand.nextInt(dayColors.size());
            
            if (forceHouse) {
                int houseColorIdx = rand.nextInt(houseDayColors.size());
                dayColor = houseDayColors.get(houseColorIdx);
                nightColor = houseNightColors.get(houseColorIdx);
                roofColor = getColorManager().getFromSet(ColorManager.ColorSet.Roof);
            } else {
                dayColor = dayColors.get(treeColor);
                nightColor = nightColors.get(treeColor);
            }

            
            TexturedQuad model = new Building(this, TREE_TRUNK_HEIGHT, (float)(i - rangeStart) / (rangeEnd - rangeStart), rangeType, 
                    dayColor, 
                    nightColor,
                    roofColor 
                );
            model.mTextureResId = trunk;
            model.setDim(sx * direction, sy, x, 0);
            
            model.mScrolls = true;
            
            model.layer = Model.Layer.Hills;
            
            mWeatherManager.putDreary((TwoColorModel)model);
            initAndAdd(model, offsetTime);

        }
    }

    private void addLine(float y, int color) {
        TexturedQuad model = new TexturedQuad(this, color);
        model.mTextureResId = SpriteSheet.Sprite.rect;
        model.setDim(mSize, mSize * 0.001f, 0, y);
        model.mScrolls = false;
        model.layer = Model.Layer.Back;
        initAndAdd(model);
    }

    /**
     * The sky has no sprite and is registered with the WeatherManager twice, once as dreary and
     * once as the sky.
     */
    private Model addBackground() {
        Sky model = new Sky(this);
        
        model.mTextureResId = null;
        model.x = 0;
        model.y = 0;
        
        model.mScrolls = false;
        model.layer = Model.Layer.Back;
        initAndAdd(model);
        mWeatherManager.putDreary(model);
        mWeatherManager.putSky(model);
        return model;
    }
    
    /**
     * The lake and the dolphin ripple use the same Water shape. It is 2 * mSize wide and half of
     * mHeight tall, fixed in place, and only the ripple flag differs.
     */
    private Water addWater(boolean dolphinRipple) {
        final Water water = new Water(this, dolphinRipple);
        final float SIZE_MULT = 2;
        water.sx = mSize * SIZE_MULT;
        water.sy = mHeight * waterHeightMax;
        water.x = 0;
        water.mTextureResId = SpriteSheet.Sprite.hills;
        water.layer = Model.Layer.Water;
        water.mScrolls = false;

        mWeatherManager.putDreary(water);
        initAndAdd(water);
        return water;
    }

    /**
     * Sized like the water strip. onNewScene adds two roads and shifts the first left by mSize.
     */
    private Model addRoad() {
        TexturedQuad model = new Road(this);
        final float SIZE_MULT = 2;
        model.sx = mSize * SIZE_MULT;
        model.sy = mHeight * waterHeightMax;
        model.x = 0;
        model.layer = Model.Layer.Hills;
        model.mScrolls = false;
        
        mWeatherManager.putDreary((TwoColorModel)model);
        initAndAdd(model);
        return model;
    }
    
    
    private void addDebugSquares() {

        TexturedQuad model = new TexturedQuad(this, 0x33ffaa00);
        model.mTextureResId = SpriteSheet.Sprite.rect;
        model.setDim(mSize * 2, mSize, 0, 0);

        model.mScrolls = false;
        model.layer = Model.Layer.Debug;
        initAndAdd(model);


        model = new TexturedQuad(this, 0x44ff0000);
        model.mTextureResId = SpriteSheet.Sprite.rect;
        model.setDim(mSize, mSize, 0, 0);
        
        model.mScrolls = false;
        model.layer = Model.Layer.Debug;
        initAndAdd(model, 0.01f);
        
        model = new TexturedQuad(this, 0x44ff0000);
        model.mTextureResId = SpriteSheet.Sprite.rect;
        model.setDim(mWidth, mHeight, 0, 0);

        model.mScrolls = false;
        model.layer = Model.Layer.Debug;
        initAndAdd(model, 0.02f);
    }
    
    /**
     * Builds a strip of 30 hill segments using the normalized amplitude. Its width is 1.01 times
     * the widest span the Hills layer can need, and its height equals hillsTopHeight.
     */
    private Hills addHills() {
        
        final int NUM_HILLS = 30;
        Hills model = new Hills(this, NUM_HILLS, mHillsAmpNormalized);
        final float MAXWIDTH_MULT = 1.01f;
        model.sx = Model.getMaxWidth(mHalfWidth, mSize, Model.Layer.Hills, maxOffset) * MAXWIDTH_MULT;
        model.sy = hillsTopHeight;
        model.x = 0;
        model.y = -mHalfHeight + mHeight * 0.5f;
        model.mTextureResId = SpriteSheet.Sprite.hills;
        model.layer = Model.Layer.Hills;
        model.mScrolls = true;
        

        initAndAdd(model);
        
        mWeatherManager.putDreary(model);
        
        return model;
    }


    /**
     * The order matters. The time of day is computed and pushed to every TimeManager before the
     * WeatherManager and ColorManager update, so both see the current tick's time. The color
     * manager reads the main manager's scaler.
     */
    @Override
    protected float onPhysicsUpdate(long speedTime) {
        float elapsed = super.onPhysicsUpdate(speedTime);
        
        calculateTimeOfDay(speedTime);
        for (TimeManager tm : mTimeManagers) {
            tm.setTimeOfDayScaler((float)mTimeOfDay);
        }
        mLocManager.onUpdate(mCurrentTime);
        mWeatherManager.doUpdate(elapsed);

        getColorManager().update(mTimeManager.getTimeOfDayScaler());
        
        mFireworkManager.onUpdate(mCurrentTime);

        return elapsed;
    }

    @Override
    protected int getRefreshInterval() {
        return mParams.mRefreshInterval;
    }

    /**
     * Standard mode also checks the hour and location. In sync mode, 18:00:00 gives 64800 / 86400
     * = .75 as the target.
     */
    private void calculateTimeOfDay(long speedTime) {
        if (mStandard) {
            now.setToNow();
            checkTimeAndLocation(now);
            switch (mParams.timeType) {
                case MyParams.TIME_TYPE_SYNC: {
                    long totalseconds = now.second 
                            + now.minute * secondsPerMinute 
                            + now.hour * minutesPerHour * secondsPerMinute;
                    double current = totalseconds / (double)secondsInADay;
                    
                    mTargetTod = current;
                    
                    // ease toward the real time of day, wrapping around midnight
                    double delta = mTargetTod - mTimeOfDay;
                    // The clock moves 1% of the forward gap per call and never goes backward. From
                    // .98 toward .02 the gap is -.96 + 1 = .04, so the step is .0004, and values
                    // over 1 wrap.
                    if (delta < 0) {
                        delta += 1;
                    }
                    delta *= .01f;
                    mTimeOfDay += delta;
                    if (mTimeOfDay > 1) {
                        mTimeOfDay -= 1;
                    }
                    break;
                }
                case MyParams.TIME_TYPE_FIXED:
                    mTimeOfDay = mParams.timeOfDay;
                    break;
                case MyParams.TIME_TYPE_FAKE:
                    // Fake time advances by speedTime * 1e-6 * actualDaySpeed. For example, 16000
                    // at speed 1 adds .016, and the result wraps past 1.
                    mTimeOfDay += (speedTime * 0.000001) * actualDaySpeed;
                    if (mTimeOfDay > 1) {
                        mTimeOfDay -= 1;
                    }
                    break;
            }
        } else {
            switch (mParams.timeType) {
                case MyParams.TIME_TYPE_SYNC:
                case MyParams.TIME_TYPE_FAKE: {
                    // The non-standard renderer picks a fixed moment instead: midday (.5) 75% of
                    // the time, otherwise a random time.
                    final float MIDDAY_RATIO = .75f;
                    mTimeOfDay = rand.nextFloat() < MIDDAY_RATIO ? .5 : rand.nextFloat();
                }
                break;
                case MyParams.TIME_TYPE_FIXED:
                    mTimeOfDay = mParams.timeOfDay;
                    break;
            }
        }
    }

    /**
     * Refreshes the time-manager offsets and the moon phase at most once per clock hour, or right
     * after onNewScene resets lastTimeCheck. The theme check runs on every call, but only for pro.
     */
    private void checkTimeAndLocation(Time now) {
        long hour = now.hour;
        if (hour != lastTimeCheck) {
            updateTimeManagers();
            
            if (mMoon != null) {
                mMoon.updatePhase();
            }
            
            lastTimeCheck = hour;
        }
        
        if (mPro) {
            mThemeNotifier.checkForUpdate(mCurrentTime);
        }
    }
    
    @Override
    protected void onHitDetected(Model m) {
        super.onHitDetected(m);
        
        Logger.i("TOUCH", " onHitDetected");
        
        Intent intent = new Intent();
        
        // Shows the weather prompt until the user has decided, and the weather info screen after
        // that. FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context
        // that is not an Activity.
        if (!mParams.weatherPromptDecisionMade) {
            intent = new Intent(context, WeatherPrompt.class);
        } else {
            intent = new Intent(context, LiveWeatherInfo.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing without a valid location. Otherwise it computes hour offsets for that location
     * and gives them, with the current time of day, to every TimeManager.
     */
    private void updateTimeManagers() {
        Loc currentLoc = mLocManager.getLoc();

        Logger.i("Scene", "LOC   updateTimeManagers ");
        Logger.i("Scene", "LOC     currentLoc " + (currentLoc != null ? currentLoc.toDisplayString() : null));
        
        if (!Loc.isValid(currentLoc)) {
            return;
        }
        
        float[] hourOffsets = TimeManager.getHourOffsets(currentLoc);
        for (TimeManager tm : mTimeManagers) {
            tm.setHourOffset((float)mTimeOfDay, hourOffsets);
        }
    }
    
    long lastTimeCheck = -1;
    
    Time now = new Time();

    float waterVisibleTopY;
    float waterTopY;
    float waterBottomY;

    /**
     * Called by the LocManager when the location changes. It re-offsets the time managers and
     * moves the moon to the new location.
     */
    @Override
    public void onLocUpdate(Loc curLoc) {
        Logger.i("Scene", "LOC   onLocUpdate");

        updateTimeManagers();

        if (mMoon != null) {
            mMoon.updateLocation(curLoc);
        }
    }
    
    /**
     * Stops listening before shutting down the managers, so no location callback reaches a scene
     * whose managers are shut down.
     */
    @Override
    public void release() {
        super.release();
        
        mLocManager.removeLocListener(this);
        
        mWeatherManager.shutdown();
        mLocManager.shutdown();
    }

    public double getTimeOfDay() {
        return mTimeOfDay;
    }

    /**
     * The non-standard renderer does not use location, so the LocManager is shut down as soon as
     * standard mode is turned off.
     */
    @Override
    public void setStandardRenderer(boolean set) {
        super.setStandardRenderer(set);
        if (mStandard == false) {
            mLocManager.shutdown();
        }
    }

    /**
     * Set in onNewScene. mBalloons is the balloon count, at least 1, and mBalloonPercRange is 1 /
     * mBalloons.
     */
    private float mBalloonPercRange;
    private int mBalloons;
    


    /**
     * With an identity model matrix, the combined matrix becomes projection times view for the
     * whole frame.
     */
    @Override
    protected void setupSingleTimeMatrix() {
        super.setupSingleTimeMatrix();
        Matrix.setIdentityM(mModelMatrix, 0);  
        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
    }

    @Override
    protected JokoEnum.IJokoPref[] getPrefEnums() {
        return MyPrefEnums.PrefEnum.values();
    }
    
    @Override
    protected RandomThemeRunnable getRandomThemeRunnable() {
        return new RandomThemer(context);
    }

    @Override
    protected boolean allowBatchSort() {
        return false;
    }

    @Override
    protected boolean allowTouch() {
        return true;
    }
    
    

}
