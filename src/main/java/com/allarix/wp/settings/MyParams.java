/*
 * Holds the wallpaper's scene settings as public fields with starting defaults, and refreshes most
 * of them from SharedPreferences each time update runs. While reading, update derives dependent
 * flags: dolphins need lakes, rain needs clouds, rain darkening and lightning need rain, and some
 * options are open only to the pro version. It also turns four bird colour sliders into cumulative
 * fractions and rebuilds colorMap and boolMap from every PrefEnum constant. getColorScale and
 * getBoolean read those maps afterwards and fall back to defaults when an entry is missing.
 */
package com.allarix.wp.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.allarix.wp.lib.gl.ColorScale;
import com.allarix.wp.lib.gl.IParams;
import com.allarix.wp.lib.gl.JokoEnum;
import com.allarix.wp.lib.gl.Util;
import com.allarix.wp.settings.MyPrefEnums.PrefEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyParams extends IParams {

	/**
	 * timeType is compared against these values; update fills it by parsing a string preference as
	 * an int.
	 */
	public static final int TIME_TYPE_SYNC = 0;
	public static final int TIME_TYPE_FIXED = 1;
	public static final int TIME_TYPE_FAKE = 2;
	
	public static final String SHARED_PREFS_COLOR_NONE = null;

	/**
	 * Possible values for precipType, which update also reads from a string preference.
	 */
	public static final int PRECIP_TYPE_RAIN = 0;
	public static final int PRECIP_TYPE_SNOW = 1;

	/**
	 * update replaces these fractions with an integer preference times 0.01, so a stored 50
	 * becomes 0.5.
	 */
	public float scrollSpeed = 0.5f;
	public float daySpeed = 0.5f;
	public float timeOfDay = 0.5f;
	public int timeType = TIME_TYPE_SYNC;
	public int precipType = PRECIP_TYPE_RAIN;
	public float hillsHeight = .25f;  // bottom left of screen to top of screen height, range: 0 < hillsHeight < 1
	public float waterHeight = .1f;  // bottom left of screen to top of screen height, range: 0 < waterHeight < 1
	public float ampHeight = .6f;  // amplitude of the hills.  range: 0 = flat line, 1 = 1/4 period of a sin wave
	public float cloudHeight = .37f;  // vertical position of highest line of clouds
	public float numMountainsFront = 0.5f;  // number of front mountains.
	public float numMountainsBack = 0.5f;  // number of back mountains.
	public float numTrees = 0.5f;  // number of trees.
	public float numClouds = 0.5f;  // number of clouds.
	public float numStars = 0.5f;  // number of stars.
	public float numSailboats = 0.5f;  // number of sailboats.
	public float numDolphins = 0.3f;  // number of dolphins.
	public float numCars = 0.5f;  // number of cars.
	public float numBirds = 0.5f;  // number of birds.
	public float numBalloons = 0.5f;  // number of balloons.
	
	public boolean objMoon = false;
	public boolean objStars = false;
	public boolean objClouds = false;  // clouds must be true in order for objects dependent on clouds to appear
	public boolean objSun = false;
	
	public boolean objTreesLeafy = false;
	public boolean objTreesPalm = false;
	public boolean objTreesEvergreen = false;
	public boolean objMountainsFront = false;
	public boolean objMountainsBack = false;
	public boolean objLakes = false;
	public boolean objSailboats = false;
	public boolean objDolphins = false;
	public boolean objBirds = false;
	public boolean objBalloons = false;
	public boolean objCars = false;
	public boolean objRoad = false;
	public boolean objRain = false;
	public boolean objLightning = false;
	public boolean objRainDarkens = false;
	public boolean objRainbow = false;
	public boolean objRainbowNight = false;
	
	/**
	 * update reads liveWeather first, then derives showSign, randomWeather and dynamicWeather from
	 * it.
	 */
	public boolean liveWeather = true;  // display the actual weather, if available
	public boolean randomWeather = false;
	public boolean dynamicWeather = false; // includes randomWeather, as well as liveWeather
	public boolean showSign = true;
	
	public boolean objFallColors = true;
	public boolean treeLights = false;
	public boolean objSanta = false;
	public boolean objCupid = false;
	public boolean treeShadows = true;

	public float rainAmount = 1.0f;
	
	public boolean objBuildings = false;
	public boolean objHouses = false;
	public boolean bigCityMode = false;
	/**
	 * Has no initializer, so it is 0 until update runs.
	 */
	public float numBuildings;

	public boolean nightBirds = false;
	public boolean scrollBackground = false;
	public boolean gradualSunrise = false;
	
	public boolean directionChangeOnSwipe = false;
	public float swipeDirSensitivity = .25f;
	public boolean directionRandomLong = false;

	/**
	 * Read straight from the key WeatherPrompt.PREF_WEATHER_DECISION_MADE, defaulting to false,
	 * not through a PrefEnum.
	 */
	public boolean weatherPromptDecisionMade = false;
	public boolean objMoonHw = true;
	public boolean objBatsForBirds = true;

	public boolean objTrunkHw = true;
	public boolean objBuildingLightsHw = true;

	public boolean objPumpkins = true;

	public boolean objTurkey  = true;
	
	public boolean objLep = true;
	public boolean objCloverClouds = true;

	public boolean objHeartClouds = true;

	public boolean objBunny = true;

	public boolean objNormalCars = true;
	public boolean objPoliceCars = true;
	public boolean objFireTrucks = true;
	public boolean objTaxis = true;

	public boolean objSantaAfam = false;

	/**
	 * Derived in update from objPoliceCars and objFireTrucks; each of the four combinations sets
	 * exactly one of these flags.
	 */
	public boolean onlyPolice;
	public boolean onlyFire;
	public boolean bothEmv;
	public boolean noEmv;
	
	/**
	 * Cumulative bird colour fractions built in update, rising to 1.0 at the last index; null when
	 * all four sliders sit at 50 or they sum to zero.
	 */
	public double[] mFreqs;

	public MyParams()
	{
		
	}
	
	/**
	 * Reloads the settings from sp and returns true only when the changed key needs a scene
	 * refresh. Several assignments read fields set earlier in the same call, so the order of the
	 * reads matters.
	 */
	public boolean update(Context mContext, SharedPreferences sp, String key, boolean liveWallpaper)
	{
		objMoon = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_MOON);
		objStars = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_STARS);

		objSun = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_SUN);
		
		objTreesLeafy = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_TREES_LEAFY);
		objTreesEvergreen = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_TREES_EVERGREEN);
		objMountainsFront = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_MOUNTAINS_FRONT);
		objMountainsBack = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_MOUNTAINS_BACK);
		objLakes = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_LAKES);
		objSailboats = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_SAILBOATS);
		// objLakes is assigned on the line above, so dolphins stay off whenever lakes are off,
		// whatever their own preference says.
		objDolphins = objLakes && Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_DOLPHINS);
		objBirds = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_BIRDS);
		objBalloons = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_BALLOONS);
		objCars = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_CARS);
		objRoad = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_ROAD);		
		objClouds = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_CLOUDS);
		// objClouds must be read before this line, and objRain before objRainDarkens and
		// objLightning. Moving any of these above its parent would leave it reading the value from
		// the previous update.
		objRain = objClouds && Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_RAIN);
		objRainDarkens = objRain && Util.getBool(sp, PrefEnum.SHARED_PREFS_RAIN_DARKENS);
		objRainbow = Util.getBool(sp, PrefEnum.SHARED_PREFS_RAINBOW);
		objRainbowNight = Util.getBool(sp, PrefEnum.SHARED_PREFS_RAINBOW_NIGHT);
		objLightning = objRain && Util.getBool(sp, PrefEnum.SHARED_PREFS_LIGHTNING);
				
		liveWeather = Util.getBool(sp, PrefEnum.SHARED_PREFS_LIVE_WEATHER);
		
		// This one check decides the weather sign and the police, fire truck and taxi options
		// further down.
		boolean proVersion = Util.isPro(mContext);
		
		// A non-pro build always shows the sign; turning liveWeather off then overrides either
		// case to false.
		if (proVersion) {
			showSign = Util.getBool(sp, PrefEnum.SHARED_PREFS_WEATHER_SIGN);
		} else {
			showSign = true;
		}
		
		if (!liveWeather) {
			showSign = false;
		}
		
		// Random weather counts only when live weather is off, and dynamicWeather is true if
		// either one is active.
		randomWeather = Util.getBool(sp, PrefEnum.SHARED_PREFS_RANDOM_WEATHER);
		randomWeather = randomWeather && !liveWeather;
		dynamicWeather = liveWeather || randomWeather;
		weatherPromptDecisionMade = sp.getBoolean(WeatherPrompt.PREF_WEATHER_DECISION_MADE, false);

		objFallColors = Util.getBool(sp, PrefEnum.SHARED_PREFS_FALL_COLORS);

		objBuildings = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_BUILDINGS);
		objHouses = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_HOUSES);
		bigCityMode = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_BIG_CITY_MODE);
		
		// Slider integers are percentages; for example, a building count of 40 gives numBuildings
		// 0.4.
		numBuildings = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_BUILDING_COUNT) * 0.01f;
		scrollBackground = Util.getBool(sp, PrefEnum.SHARED_PREFS_SCROLL_BACKGROUND);
		gradualSunrise = Util.getBool(sp, PrefEnum.SHARED_PREFS_GRADUAL_SUNRISE);
		scrollSpeed = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_SCROLL_SPEED) * 0.01f;
		daySpeed = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_DAY_SPEED) * 0.01f;
		timeOfDay = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_TIME_OF_DAY) * 0.01f;

		nightBirds = Util.getBool(sp, PrefEnum.SHARED_PREFS_NIGHT_BIRDS);

		hillsHeight = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_HEIGHT_HILLS) * 0.01f;
		ampHeight = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_HILLS_VARIATION) * 0.01f;
		waterHeight = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_HEIGHT_WATER) * 0.01f;
		cloudHeight = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_CLOUD_HEIGHT) * 0.01f;
		
		numClouds = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_CLOUD_COUNT) * 0.01f;
		numMountainsFront = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_MOUNTAIN_COUNT_FRONT) * 0.01f;
		numMountainsBack = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_MOUNTAIN_COUNT_BACK) * 0.01f;
		numTrees = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_TREE_COUNT) * 0.01f;
		numStars = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_STAR_COUNT) * 0.01f;
		numSailboats = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_SAILBOAT_COUNT) * 0.01f;
		numDolphins = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_DOLPHIN_COUNT) * 0.01f;
		numCars = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_CAR_COUNT) * 0.01f;
		numBirds = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_BIRD_COUNT) * 0.01f;
		numBalloons = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_BALLOON_COUNT) * 0.01f;
		rainAmount = (float)Util.getInt(sp, PrefEnum.SHARED_PREFS_RAIN_AMOUNT) * 0.01f;
		
		// Both preferences are stored as strings and converted to ints before being compared with
		// the TIME_TYPE_ and PRECIP_TYPE_ constants.
		timeType = Util.getIntFromString(sp, PrefEnum.SHARED_PREFS_TIME_TYPE);
		precipType = Util.getIntFromString(sp, PrefEnum.SHARED_PREFS_PRECIP_TYPE);
		
		treeLights = Util.getBool(sp, PrefEnum.SHARED_PREFS_LIGHTED_TREES);
		objSanta = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_SANTA);		
		objCupid = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_CUPID);
		objSantaAfam = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_SANTA_AFAM);
		treeShadows = Util.getBool(sp, PrefEnum.SHARED_PREFS_TREE_SHADOWS);
		objMoonHw = Util.getBool(sp, PrefEnum.SHARED_PREFS_HW_OBJ_MOON);
		objBatsForBirds = Util.getBool(sp, PrefEnum.SHARED_PREFS_HW_OBJ_BATS);
		objTrunkHw = Util.getBool(sp, PrefEnum.SHARED_PREFS_HW_OBJ_TREES);
		objBuildingLightsHw = Util.getBool(sp, PrefEnum.SHARED_PREFS_HW_OBJ_BUILDING_LIGHTS);
		objPumpkins= Util.getBool(sp, PrefEnum.SHARED_PREFS_HW_OBJ_PUMPKINS);

		
		// Runs before the turkey preference is read, so any change it makes to that preference is
		// seen on the next line.
		ThemeManager.handleTurkey(mContext);
		objTurkey = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_TURKEY);

		objLep = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_LEPRECHAUN);
		objBunny = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_BUNNY);
		objCloverClouds = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_CLOVER_CLOUDS);
		objHeartClouds = Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_HEART_CLOUDS);

		// Without pro these three are forced to false, whatever is stored.
		objPoliceCars = proVersion && Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_POLICE_CARS);
		objFireTrucks = proVersion && Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_FIRE_TRUCKS);
		objTaxis = proVersion && Util.getBool(sp, PrefEnum.SHARED_PREFS_OBJ_TAXIS);

		onlyPolice = objPoliceCars && !objFireTrucks;
		onlyFire = !objPoliceCars && objFireTrucks;
		bothEmv = objPoliceCars && objFireTrucks;
		noEmv = !objPoliceCars && !objFireTrucks;
		
		// Taxis get the larger 0.5 only when buildings and big city mode are both on; otherwise
		// 0.1.
		taxiScaler = (objBuildings && bigCityMode) ? 0.5f : 0.1f;
		
		// get all the frequency values and normalize to a fraction
		List<Integer> birdFreqs = new ArrayList<Integer>();
		birdFreqs.add(Util.getInt(sp, PrefEnum.SHARED_PREFS_BIRD_COLOR_FREQ_1));
		birdFreqs.add(Util.getInt(sp, PrefEnum.SHARED_PREFS_BIRD_COLOR_FREQ_2));
		birdFreqs.add(Util.getInt(sp, PrefEnum.SHARED_PREFS_BIRD_COLOR_FREQ_3));
		birdFreqs.add(Util.getInt(sp, PrefEnum.SHARED_PREFS_BIRD_COLOR_FREQ_4));
		// Always 4, one entry per bird colour slider.
		int len = birdFreqs.size();
		
		int sum = 0;
		// rand stays true only if every slider equals 50, which this code treats as "no weighting"
		// and answers by clearing mFreqs.
		boolean rand = true;
		for (int ii = 0; ii < len; ii++) {
			if (birdFreqs.get(ii) != 50) {
				rand = false;
			}
			sum += birdFreqs.get(ii);
		}
		// The sum check avoids dividing by zero. For sliders 20, 20, 20, 40 (sum 100) the loop
		// stores 0.2, 0.4 and 0.6, and the last slot is set to 1.0 directly, so rounding in the
		// running total can never leave it short of 1.
		if (!rand && sum != 0) {
			this.mFreqs = new double[len];
			double pre = 0;
			for (int ii = 0; ii < len - 1; ii++) {
				pre += (double)birdFreqs.get(ii) / sum;
				this.mFreqs[ii] = pre; 
			}
			this.mFreqs[len - 1] = 1.0;
		}
		else {
			this.mFreqs = null;
		}
		
		// Slideshow settings are read after the scene fields.
		getSlideShowPrefs(sp);

		
		boolean ret = false;
		PrefEnum[] prefs = PrefEnum.values();
		// Both maps are emptied and rebuilt on every update. Colours are built with
		// objRainDarkens, so that flag must already be computed at this point.
		colorMap.clear();
		boolMap.clear();
		
		// ret becomes true for the weather-decision key or for a PrefEnum whose name equals key
		// and whose getTriggerRefresh is true. A null or unmatched key leaves it false.
		ret |= WeatherPrompt.PREF_WEATHER_DECISION_MADE.equals(key);
		for (PrefEnum pref : prefs) {
			if (pref.name().equals(key)) {
				ret |= pref.getTriggerRefresh();
			}
			if (pref.type == JokoEnum.PREF_TYPE_STRING_COLOR) {
				addToColorMap(sp, pref, objRainDarkens);
			}
			if (pref.type == JokoEnum.PREF_TYPE_BOOL) {
				boolMap.put(pref, Util.getBool(sp, pref));
			}
		}
		return ret;
	}
	
	/**
	 * Package-private maps keyed by PrefEnum; only update fills them.
	 */
	HashMap<PrefEnum, ColorScale> colorMap = new HashMap<PrefEnum, ColorScale>();
	HashMap<PrefEnum, Boolean> boolMap = new HashMap<PrefEnum, Boolean>();

	private void addToColorMap(SharedPreferences sp, PrefEnum p, boolean rainDarken) {
		colorMap.put(p, getColor(sp, p, rainDarken));
	}

	/**
	 * Returns the stored string, or p.defString when none is stored. "#FFFF00" is used only if
	 * getString throws, for example when the stored value is not a String.
	 */
	private ColorScale getColor(SharedPreferences sp, PrefEnum p, boolean rainDarken) {
		String val = "#FFFF00";
		try {
			val = sp.getString(p.name(), p.defString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ColorScale(val);
	}
	
	/**
	 * Before update runs, or for a constant that is not a colour preference, this builds a new
	 * ColorScale from the default string on every call without caching it.
	 */
	public ColorScale getColorScale(PrefEnum col) {
		ColorScale cs = colorMap.get(col);
		if (cs == null) {
			cs = new ColorScale(col.getDefString());
		}
		return cs;
	}
	
	/**
	 * A missing entry, before update or for a non-boolean preference, reads as false.
	 */
	public boolean getBoolean(PrefEnum col) {
		Boolean ret = boolMap.get(col);
		if (ret == null) {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Keeps 0.1 until update sets it from the buildings and big city flags.
	 */
	public float taxiScaler = .1f;
	
}
