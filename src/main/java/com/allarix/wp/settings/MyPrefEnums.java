/*
 * Defines the fixed catalogue of wallpaper settings as one enum, where each constant bundles a
 * display label, a type code, default values, bounds and behavior flags behind the
 * JokoEnum.IJokoPref getters, so library code can handle every setting the same way. Each constant
 * is built from twelve positional constructor arguments, then a static initializer flags sixteen
 * color entries as darkenByRain and clears saveWithTheme on eight entries. In the table, type 0
 * entries give a defInt inside min..max, type 1 entries a digit string in defString, type 2
 * entries an #AARRGGBB color string, and type 3 entries a defBool.
 */
package com.allarix.wp.settings;

import com.allarix.wp.lib.gl.JokoEnum;

public class MyPrefEnums {
	/**
	 * getDisplayName yields the human label while getName yields the constant identifier, so
	 * renaming a constant changes getName but not the text shown for it.
	 */
	public enum PrefEnum implements JokoEnum.IJokoPref {
		/**
		 * Argument order is label, type, defInt, defString, defBool, min, max, pro,
		 * triggerRefresh, randomizable, disableable, checkedByDefault; so hills height is a type 0
		 * integer defaulting to 30 in 0..100, not pro, triggering refresh, randomizable, not
		 * disableable and checked by default.
		 */
		SHARED_PREFS_HEIGHT_HILLS("Hills Height", 0, 30,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_HILLS_VARIATION("Hills Variation",0, 50,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_HEIGHT_WATER("Lake Height", 0, 33,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_CLOUD_COUNT("# of Clouds", 0, 50,"",false,0,100, false, true, true,false,true),
		/**
		 * Unlike the neighbouring count entries, this one passes false for checkedByDefault while
		 * keeping the same 0..100 range.
		 */
		SHARED_PREFS_CLOUD_HEIGHT("Sun/Cloud Height", 0, 37,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_MOUNTAIN_COUNT_FRONT("# of Front Mtns", 0, 50,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_MOUNTAIN_COUNT_BACK("# of Back Mtns", 0, 50,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_TREE_COUNT("# of Trees", 0, 50,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_STAR_COUNT("# of Stars", 0, 50,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_SAILBOAT_COUNT("# of Sailboats", 0, 30,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_DOLPHIN_COUNT("# of Dolphins", 0, 30,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_CAR_COUNT("# of Cars", 0, 50,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_BIRD_COUNT("# of Birds", 0, 50,"",false,0,100, false, true, true,false,true),
		/**
		 * Type 3 toggles carry their default in defBool (true here) and pass 999 as defInt; the
		 * sun and moon toggles are two of the eight entries that pass true for pro.
		 */
		SHARED_PREFS_OBJ_SUN("Show Sun", 3, 999,"",true,0,100, true, true, true,false,false),
		SHARED_PREFS_OBJ_MOON("Show Moon", 3, 999,"",true,0,100, true, true, true,false,false),
		SHARED_PREFS_OBJ_STARS("Stars", 3, 999,"",true,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_CLOUDS("Clouds", 3, 999,"",true,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_TREES_LEAFY("Leafy Trees", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_TREE_SHADOWS("Tree Shadows",3,999,"",true,0,100,false, true, true,false,false),
		SHARED_PREFS_LIGHTED_TREES("Christmas Lights (Trees)",3, 999,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_TREES_EVERGREEN("Evergreen Trees", 3, 999,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_LAKES("Lakes", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_MOUNTAINS_FRONT("Front Mountains", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_MOUNTAINS_BACK("Back Mountains", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_SAILBOATS("Sailboats", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_DOLPHINS("Dolphins", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_BIRDS("Birds", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_CARS("Cars", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_ROAD("Road", 3, 999,"",true,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_POLICE_CARS("Police Cars", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_FIRE_TRUCKS("Fire Trucks", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_TAXIS("Taxis", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_BUILDINGS("Buildings", 3, 999,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_HOUSES("Houses", 3, 999,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_BIG_CITY_MODE("Big City Mode", 3, 999,"",true,0,100, false, true, true,false,true),
		SHARED_PREFS_BUILDING_COUNT("# of Buildings", 0, 100,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_NIGHT_BIRDS("Night Birds",3,999,"",false,0,100, false, true, true,false,false),
		/**
		 * From here through Fall Colors, every entry except Rain or Snow? and Rain Amount passes
		 * false for randomizable.
		 */
		SHARED_PREFS_OBJ_RAIN("Show Rain/Snow", 3, 999,"",false,0,100, false, true, false,false,false),
		/**
		 * Type 1 entries keep their default as the string "0" in defString; this range of 0..1 is
		 * the narrowest in the table, and Time Type below uses 0..2.
		 */
		SHARED_PREFS_PRECIP_TYPE("Rain or Snow?",1,999,"0",false,0,1,false, true,true,false,false),
		SHARED_PREFS_RAIN_AMOUNT("Rain Amount", 0, 50,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_RAIN_DARKENS("Dreary", 3, 999,"",true,0,100, false, true, false,false,false),
		SHARED_PREFS_LIVE_WEATHER("Live Weather", 3, 999,"",true,0,100, true, true, false,false,false),
		SHARED_PREFS_WEATHER_SIGN("Show Forecast Sign", 3, 999,"",true,0,100, true, true, false,false,false),
		SHARED_PREFS_RANDOM_WEATHER("Random Weather", 3, 999,"",false,0,100, false, true, false,false,false),
		SHARED_PREFS_LIGHTNING("Lightning", 3, 999,"",false,0,100, false, true, false,false,false),
		SHARED_PREFS_RAINBOW("Show Rainbow", 3, 999,"",true,0,100, false, true,false,false,true),
		SHARED_PREFS_RAINBOW_FADE("Fade Rainbow", 3, 999,"",true,0,100, false, true, false,false,false),
		SHARED_PREFS_RAINBOW_NIGHT("Night Rainbows", 3, 999,"",false,0,100, false, true, false,false,false),
		SHARED_PREFS_RAINBOW_SCROLLS("Scroll Rainbow", 3, 999,"",true,0,100, false, true, false,false,false),
		SHARED_PREFS_FALL_COLORS("Fall Colors",3,999,"",false,0,100,false, true,false,false,false),
		
		SHARED_PREFS_OBJ_SANTA("Show Santa", 3, 999,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_SANTA_AFAM("African American Santa", 3, 999,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_SANTA_RANDOM_GIFTS("Random Gifts", 3, 999,"",true,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_CUPID("Show Cupid", 3, 999,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_BALLOONS("Show Balloons", 3, 999,"",true,0,100, false, true, true,false,true),
		/**
		 * A type 0 count defaulting to 10 inside a 0..100 range, unlike the 999 defInt of the
		 * toggles around it.
		 */
		SHARED_PREFS_BALLOON_COUNT("# of Balloons", 0, 10,"",false,0,100, false, true, true,false,true),
				
		/**
		 * From here through Heart Clouds, every toggle passes 10 as defInt rather than the 999
		 * used by earlier toggles.
		 */
		SHARED_PREFS_MOON_PHASES("Realistic Moon Phases",3,10,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_HW_OBJ_MOON("Halloween Moon", 3, 10,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_HW_OBJ_BATS("Bats instead of Birds",3,10,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_HW_OBJ_TREES("Halloween Trees",3,10,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_HW_OBJ_BUILDING_LIGHTS("Halloween Building Lights",3,10,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_HW_OBJ_PUMPKINS("Halloween Pumpkins", 3, 10,"",false,0,100, false, true, true,false,false),
		
		SHARED_PREFS_OBJ_TURKEY("Show Turkey", 3, 10,"",false,0,100, false, true, true,false,true),
		
		SHARED_PREFS_OBJ_BUNNY("Show Easter Bunny", 3, 10,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_FLOWERS("Show Flowers", 3, 10,"",false,0,100, false, true, true,false,true),
		SHARED_PREFS_OBJ_BASKETS("Show Easter Baskets", 3, 10,"",false,0,100, false, true, true,false,false),
		
		SHARED_PREFS_OBJ_FIREWORKS("Show Fireworks", 3, 10,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_FIREWORKS_DAY("Day Fireworks", 3, 10,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_FIREWORKS_CONSTANT("Constant Fireworks", 3, 10,"",false,0,100, false, true, true,false,false),
		
		SHARED_PREFS_OBJ_LEPRECHAUN("Show Leprechaun", 3, 10,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_CLOVER_CLOUDS("Four-leaf Clover Clouds", 3, 10,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_OBJ_HEART_CLOUDS("Heart Clouds", 3, 10,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_TIME_TYPE("Time Type", 1, 999, "0", false, 0, 2, false, true,true,false,false),
		/**
		 * The only entry with a nonzero minimum (1), defaulting to 8; like Day Speed below, it
		 * passes false for triggerRefresh.
		 */
		SHARED_PREFS_SCROLL_SPEED("Scroll Speed", 0, 8,"",false,1,100, false, false,true,false,false),
		SHARED_PREFS_DAY_SPEED("Day Speed", 0, 50,"",false,0,100, false, false,true,false,false),
		
		SHARED_PREFS_TIME_OF_DAY("Time of Day", 0, 50,"",false,0,100, false, true,true,false,false),
		SHARED_PREFS_GRADUAL_SUNRISE("Gradual Sunrise", 3, 999,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_SCROLL_BACKGROUND("Scroll Background", 3, 999,"",false,0,100, false, true, true,false,false),
		SHARED_PREFS_SWIPE_SCROLL("Swipe Scroll", 3, 999,"",true,0,100, false, true, true,false,false),
		
		/**
		 * Type 2 color entries store their default in defString as an #AARRGGBB hex string; most
		 * come in day and night pairs, and the static block marks some pairs as darkened by rain.
		 */
		SHARED_PREFS_COLOR_SUN("Sun Color", 2, 999,"#fffffdd9",false,0,100, true, true,true,false,false),
		SHARED_PREFS_COLOR_MOON("Moon Color", 2, 999,"#fffffdd9",false,0,100, true, true,true,false,false),
		SHARED_PREFS_COLOR_SKY_1("Sky Color High", 2, 999,"#ff7bc3ff",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_SKY_2("Sky Color Low", 2, 999,"#ff3daafe",false,0,100, false, true,true,false,false),
		
		SHARED_PREFS_COLOR_SKY_1_NIGHT("Sky High Night", 2, 999,"#ff6f7877",false,0,100, false, true, true,false,false),
		SHARED_PREFS_COLOR_SKY_2_NIGHT("Sky Low Night", 2, 999,"#ff303231",false,0,100, false, true, true,false,false),
		
		SHARED_PREFS_COLOR_SKY_2_SUNRISE("Sky Low Sunrise",2,999,"#fff6e9a3",false,0,100,false, true, true,false,false),
		SHARED_PREFS_COLOR_SKY_2_SUNSET("Sky Low Sunset",2,999,"#fff6abb9",false,0,100,false, true, true,false,false),
		
		SHARED_PREFS_COLOR_CLOUDS("Clouds Color", 2, 999,"#ffffffff",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_CLOUDS_NIGHT("Clouds Night", 2, 999,"#ffaaaaaa",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_MOUNTAIN_BACK("Back Mountains Color", 2, 999,"#ff4a814d",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT("Back Mountains Night", 2, 999,"#ff829899",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_MOUNTAIN_FRONT("Front Mountains Color", 2, 999,"#ff34bd6b",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT("Front Mountains Night", 2, 999,"#ffacc1c2",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_HILLS("Hills Color", 2, 999,"#ff85d485",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_HILLS_NIGHT("Hills Night", 2, 999,"#ff414b4b",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_TREE_DEC_LEAVES("Tree Leaves Color", 2, 999,"#ff5eb34e",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT("Tree Leaves Night", 2, 999,"#ff525c57",false,0,100, false, true,true,false,false),
		
		/**
		 * The only color entry that passes false for triggerRefresh, while its night counterpart
		 * passes true; both are in the darkenByRain set.
		 */
		SHARED_PREFS_COLOR_TREE_TRUNK("Tree Trunk Color", 2, 999,"#ff513b26",false,0,100, false, false,true,false,false),
		SHARED_PREFS_COLOR_TREE_DEC_TRUNK_NIGHT("Tree Trunk Night", 2, 999,"#ff2c2824",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_LAKE("Lake Color", 2, 999,"#ff00aeda",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_LAKE_NIGHT("Lake Night", 2, 999,"#ff365153",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_BUILDING("Building Day 1", 2, 999,"#ff9ca3a7",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_BUILDING_NIGHT("Building Night 1", 2, 999,"#ff50575b",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_BUILDING_2("Building Day 2", 2, 999,"#ff5c6465",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_BUILDING_NIGHT_2("Building Night 2", 2, 999,"#ff2f3334",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_HOUSE("House Day 1", 2, 999,"#ffe2f2df",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_HOUSE_NIGHT("House Night 1", 2, 999,"#ff394038",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_HOUSE_2("House Day 2", 2, 999,"#ffe9e9d8",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_HOUSE_NIGHT_2("House Night 2", 2, 999,"#ff2c2c27",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_HOUSE_3("House Day 3", 2, 999,"#ffc3c4c4",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_HOUSE_NIGHT_3("House Night 3", 2, 999,"#ff3f4040",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_PUMPKIN("Pumpkin Day", 2, 999,"#ffdc8c25",false,0,100, true, true,true,false,false),
		SHARED_PREFS_COLOR_PUMPKIN_NIGHT("Pumpkin Night", 2, 999,"#ff884900",false,0,100, true, true,true,false,false),
		SHARED_PREFS_COLOR_BIRD_1("Bird Color 1", 2, 999,"#ffffffff",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_BIRD_2("Bird Color 2", 2, 999,"#ff206af3",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_BIRD_3("Bird Color 3", 2, 999,"#ffef4848",false,0,100, false, true,true,false,false),
		SHARED_PREFS_COLOR_BIRD_4("Bird Color 4", 2, 999,"#ffffffff",false,0,100, false, true,true,false,false),
		/**
		 * The four frequency entries are type 0 with max 50 rather than 100, defaulting to 50, 5,
		 * 5 and 50, and none triggers a refresh.
		 */
		SHARED_PREFS_BIRD_COLOR_FREQ_1("Bird Color 1 Freq", 0, 50,"",false,0,50, false, false,true,false,true),
		SHARED_PREFS_BIRD_COLOR_FREQ_2("Bird Color 2 Freq", 0, 5,"",false,0,50, false, false,true,false,true),
		SHARED_PREFS_BIRD_COLOR_FREQ_3("Bird Color 3 Freq", 0, 5,"",false,0,50, false, false,true,false,true),
		SHARED_PREFS_BIRD_COLOR_FREQ_4("Bird Color 4 Freq", 0, 50,"",false,0,50, false, false,true,false,true);
		
		static {
			// Java constructs every enum constant before the rest of the static initializer runs,
			// so these assignments override the field initializer for the day and night versions
			// of clouds, both sky colors, hills, both mountain layers, tree leaves and tree trunk;
			// lake, building, house and bird colors stay false.
			SHARED_PREFS_COLOR_CLOUDS.darkenByRain=true;
			SHARED_PREFS_COLOR_SKY_1.darkenByRain=true;
			SHARED_PREFS_COLOR_SKY_2.darkenByRain=true;
			SHARED_PREFS_COLOR_HILLS.darkenByRain=true;
			SHARED_PREFS_COLOR_MOUNTAIN_FRONT.darkenByRain=true;
			SHARED_PREFS_COLOR_MOUNTAIN_BACK.darkenByRain=true;
			SHARED_PREFS_COLOR_TREE_DEC_LEAVES.darkenByRain=true;
			SHARED_PREFS_COLOR_TREE_TRUNK.darkenByRain=true;
			SHARED_PREFS_COLOR_CLOUDS_NIGHT.darkenByRain=true;
			SHARED_PREFS_COLOR_SKY_1_NIGHT.darkenByRain=true;
			SHARED_PREFS_COLOR_SKY_2_NIGHT.darkenByRain=true;
			SHARED_PREFS_COLOR_HILLS_NIGHT.darkenByRain=true;
			SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT.darkenByRain=true;
			SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT.darkenByRain=true;
			SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT.darkenByRain=true;
			SHARED_PREFS_COLOR_TREE_DEC_TRUNK_NIGHT.darkenByRain=true;
			
			// The weather, speed and scrolling options opt out of saveWithTheme here; every other
			// entry keeps the true set by the field initializer.
			SHARED_PREFS_LIVE_WEATHER.saveWithTheme=false;
			SHARED_PREFS_RANDOM_WEATHER.saveWithTheme=false;
			SHARED_PREFS_WEATHER_SIGN.saveWithTheme=false;
			
			SHARED_PREFS_SCROLL_SPEED.saveWithTheme=false;
			SHARED_PREFS_DAY_SPEED.saveWithTheme=false;
			
			SHARED_PREFS_GRADUAL_SUNRISE.saveWithTheme=false;
			SHARED_PREFS_SCROLL_BACKGROUND.saveWithTheme=false;
			SHARED_PREFS_SWIPE_SCROLL.saveWithTheme=false;
		}
		
		/**
		 * Human-readable label returned by getDisplayName; it is separate from the enum's own
		 * name(), which getName returns.
		 */
		public String name;
		/**
		 * Type code, 0 to 3 in this table; each code goes with a different default field, as the
		 * constant list shows.
		 */
		public int type;
		public int defInt;
		public String defString;
		public boolean defBool;
		/**
		 * Bounds for integer and type 1 values; color and toggle entries also pass 0..100.
		 */
		public int min;
		public int max;
		public boolean pro;
		public boolean triggerRefresh;
		public boolean randomizable;
		/**
		 * Field initializers run in each constructor before its body, so every constant starts
		 * with saveWithTheme true and darkenByRain false until the static block changes them.
		 */
		public boolean saveWithTheme=true;
		public boolean darkenByRain=false;
		public boolean disableable;
		public boolean checkedByDefault;
		
		/**
		 * Enum constructors are implicitly private, so the list above is the only place entries
		 * are created; saveWithTheme and darkenByRain are not parameters and are set afterwards in
		 * the static block.
		 */
		PrefEnum(String name, int type, int defInt, String defString, boolean defBool, int min, int max, boolean pro, boolean triggerRefresh, boolean randomizable, boolean disableable, boolean checkedByDefault) {
			this.name = name;
			this.type = type;
			this.defInt = defInt;
			this.defString = defString;
			this.defBool = defBool;
			this.min = min;
			this.max = max;
			this.pro = pro;
			this.triggerRefresh = triggerRefresh;
			this.randomizable = randomizable;
			this.disableable = disableable;
			this.checkedByDefault=checkedByDefault;
		}
		
		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public String getName() {
			// Returns the constant identifier such as SHARED_PREFS_HEIGHT_HILLS, not the label
			// field, which getDisplayName returns as Hills Height.
			return name();
		}

		@Override
		public int getType() {
			return type;
		}

		@Override
		public int getDefInt() {
			return defInt;
		}

		@Override
		public String getDefString() {
			return defString;
		}

		@Override
		public boolean getDefBool() {
			return defBool;
		}
		
		@Override
		public int getMin() {
			return min;
		}
		
		@Override
		public int getMax() {
			return max;
		}
		
		@Override
		public boolean getPro() {
			return pro;
		}

		@Override
		public boolean getRandomizable() {
			return randomizable;
		}
		
		@Override
		public boolean getDisableable() {
			return disableable;
		}

		@Override
		public boolean isCheckedByDefault() {
			return checkedByDefault;
		}
		
		public boolean getTriggerRefresh() {
			return triggerRefresh;
		}
		
		/**
		 * True only for the sixteen color entries set in the static block.
		 */
		public boolean isDarkenedByRain(){
			return darkenByRain;
		}
		
		@Override
		public boolean getSaveWithTheme() {
			return saveWithTheme;
		}
		
		/**
		 * These three theme queries return false for every entry, whatever was passed to the
		 * constructor.
		 */
		@Override
		public boolean isThemeKeepColors() {
			return false;
		}
		
		@Override
		public boolean isThemeRandomTextures() {
			return false;
		}
		
		@Override
		public boolean isThemeRandomize() {
			return false;
		}
		
	}
}
