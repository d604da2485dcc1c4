/*
 * Holds the fixed list of built-in themes and turns a chosen theme into a batch of preference
 * writes. Each constant carries a file name, a display name, a version number and a pro-only flag,
 * all set in its constructor and exposed through the IDefaultTheme getters. The static lookups
 * scan values() in declaration order: isProTheme matches on file name and returns the pro flag,
 * and getTheme matches on the constant identifier and returns the theme. applyFromPreset writes
 * one theme's keys into an editor the caller supplies and never commits it, so the caller must
 * call apply() or commit() afterwards. Keys a theme does not list keep their prior values.
 */
package com.allarix.wp.settings;

import android.content.SharedPreferences;

/**
 * Enum constants are singletons, so the public fields below are shared state for each theme across
 * the whole process. The values() order the scans rely on is the declaration order written here.
 */
public enum DefaultTheme implements IDefaultTheme {

    /**
     * DEFAULT is not pro-only, has version -1, and has no case in applyFromPreset, so applying it
     * writes nothing to the editor.
     */
    DEFAULT("CPX0000000000099", "Default", false, -1),
    /**
     * SILENT_NIGHT, DESERT_MIGRATION, DEFAULT and SUMMER are the only constants with mProOnly
     * false, so isProTheme returns false for exactly their four file names among the listed ones.
     */
    SILENT_NIGHT("CPX0000000000002", "Silent Night", false, 2),
    DESERT_MIGRATION("CPX0000000000005", "Desert Migration", false, 2),

    /**
     * BEACH, PAPERY_LAND, MARINA, AMETHYST and ST_PATRICKS_DAY each pair with a later constant
     * ending in 2 that has the same display name. The earlier constant has version -1 and no
     * preset case, and only the later one writes preferences.
     */
    BEACH("CPX0000000000006", "Beach", true, -1),
    /**
     * BEACH2 keeps BEACH's display name but has its own file name. A lookup by file name or by
     * constant identifier tells the two apart, while getDisplayName returns "Beach" for both.
     */
    BEACH2("CPX0000000600006", "Beach", true, 28),

    TUNDRA("CPX0000000000001", "Tundra", true, 2),

    PAPERY_LAND("CPX0000000000003", "Papery Land", true, -1),
    PAPERY_LAND2("CPX0000004000003", "Papery Land", true, 29),

    WILDERNESS("CPX0000000000004", "Wilderness", true, 2),
    SUNSET("CPX0000000000007", "Sunset", true, 2),
    SILHOUETTE("CPX0000000000008", "Silhouette", true, 2),

    MARINA("CPX0000000000009", "Marina", true, -1),
    MARINA2("CPX0000005500009", "Marina", true, 28),

    AMETHYST("CPX0000000000098", "Amethyst", true, -1),
    AMETHYST2("CPX0000030000098", "Amethyst", true, 31),

    RAINY_DAY("CPX0000000000010", "Rainy Day", true, 3),
    THUNDERSTORM("CPX0000000000011", "Thunderstorm", true, 3),
    AUTUMN("CPX0000000000012", "Autumn", true, -1),

    CHRISTMAS("CPX0000000000013", "Christmas!", true, 5),
    WINTER_DRIVE("CPX0000000000014", "Winter Drive", true, 5),

    BIG_CITY("CPX0000000000015", "Big City", true, 6),
    ROAD_TRIP("CPX0000000000016", "Road Trip!", true, 6),

    BALLOON_FESTIVAL("CPX0000000000019", "Balloon Festival", true, 7),
    HALLOWEEN("CPX0000000000020", "Halloween", true, 8),

    /**
     * AUTUMN2 repeats AUTUMN's display name like the other pairs, but here both constants have a
     * preset case, and AUTUMN carries version -1 while AUTUMN2 carries 12.
     */
    AUTUMN2("CPX0000000000021", "Autumn", true, 12),
    NEW_YEARS_EVE("CPX0000000000022", "New Year's Eve", true, 13),

    ST_PATRICKS_DAY("CPX0000000000023", "St. Patrick's Day", true, -1),
    ST_PATRICKS_DAY2("CPX0000000700023", "St. Patrick's Day", true, 29),

    EASTER("CPX0000000000024", "Easter", true, 16),

    MOON_PHASES("CPX0000000000025", "Moon Phases", true, 17),

    /**
     * Only constant built with the three-argument constructor, so its pro flag is not written in
     * this list and comes from that constructor's body.
     */
    VALENTINE_S_DAY("CPX0000000003212", "Valentine's Day", 32),

    //************************************************/
    // SEASONS
    //************************************************/
    SPRING("CPX0000000003301", "Spring", true, 33),
    /**
     * SUMMER is not pro-only and has no case in applyFromPreset, so choosing it leaves every
     * preference key as it was.
     */
    SUMMER("CPX0000000003302", "Summer", false, 33),

    // ************************************************/
    // MISC
    // ************************************************/
    JULY_FOURTH("CPX0000000003303", "July 4th", true, 33);

    /**
     * Equals the largest mVersion in the list, which SPRING, SUMMER and JULY_FOURTH carry. Nothing
     * in this enum reads it.
     */
    public static final int THEME_VERSION = 33;

    /**
     * Several constants share a display name, for example "Beach" and "Autumn", so this field
     * cannot identify a theme on its own. The field initializers here run first, and each
     * constructor then overwrites all four fields.
     */
    public String mNameDisplay = "";
    /**
     * Every constant has a distinct, non-null file name, so isProTheme's match identifies at most
     * one theme and never calls equals on null.
     */
    public String mNameFile = "";
    /**
     * Stored and returned unchanged by getVersion. Seven constants use -1 and the rest use
     * positive values up to THEME_VERSION.
     */
    public int mVersion = 0;
    /**
     * The pro flag is read through three accessors: getIsPro, isPro() and isPro(DefaultTheme).
     */
    public boolean mProOnly = false;

    // themes created without an explicit pro flag are pro-only
    private DefaultTheme(String filename, String displayname, int version) {
        // These three assignments match the four-argument constructor. The only difference is that
        // the pro flag is fixed here instead of taken from an argument.
        mNameDisplay = displayname;
        mNameFile = filename;
        mVersion = version;
        mProOnly = true;
    }

    /**
     * Stores the arguments exactly as passed, with no checks. All constants pass string literals,
     * so mNameFile and mNameDisplay are never null.
     */
    private DefaultTheme(String filename, String displayname, boolean isPro, int version) {
        mNameDisplay = displayname;
        mNameFile = filename;
        mVersion = version;
        mProOnly = isPro;
    }

    /**
     * Linear scan over all constants that compares file names exactly and case-sensitively. It
     * returns the first match's pro flag. For example, "CPX0000000003212" hits VALENTINE_S_DAY and
     * gives true, while "CPX0000000000002" hits SILENT_NIGHT and gives false.
     */
    public static boolean isProTheme(String fileName) {
        for (DefaultTheme theme : DefaultTheme.values()) {
            if (theme.mNameFile.equals(fileName)) {
                return theme.getIsPro();
            }
        }
        // Reached when no file name matches, including for null, because String.equals(null) is
        // false. An unknown file is therefore reported as not pro, the same answer a listed free
        // theme gives.
        return false;
    }

    /**
     * Reads the same field as isPro(). isProTheme gets the flag through this method.
     */
    public boolean getIsPro() {
        return mProOnly;
    }

    /**
     * Ignores the receiver and reports the argument's flag. It returns false for null instead of
     * throwing: DEFAULT.isPro(BEACH) is true and DEFAULT.isPro(null) is false.
     */
    public boolean isPro(DefaultTheme theme) {
        return (theme != null) && theme.mProOnly;
    }

    /**
     * Returns the constant identifier such as "BEACH2", not the display name. getTheme matches
     * against this string.
     */
    @Override
    public String getName() {
        return name();
    }

    /**
     * The file name, not the constant identifier. isProTheme looks themes up by this value.
     */
    @Override
    public String getFileName() {
        return mNameFile;
    }

    @Override
    public String getDisplayName() {
        return mNameDisplay;
    }

    /**
     * Returns the raw per-theme number, including -1 where the list sets it, with no mapping
     * applied.
     */
    @Override
    public int getVersion() {
        return mVersion;
    }

    @Override
    public boolean isPro() {
        return mProOnly;
    }

    /**
     * Ignores the receiver and returns every constant in declaration order. values() hands back a
     * fresh array on each call, so changing the returned array does not affect later calls or the
     * enum.
     */
    @Override
    public IDefaultTheme[] getDefaultThemes() {
        return DefaultTheme.values();
    }

    /**
     * Finds a constant by its identifier through getName, scanning in declaration order with an
     * exact, case-sensitive match. "BEACH2" returns BEACH2, while the display name "Beach" or the
     * lowercase "beach2" returns null. Unlike Enum.valueOf, a miss gives null rather than
     * throwing, so callers must check for null.
     */
    public static DefaultTheme getTheme(String name) {
        for(DefaultTheme theme : DefaultTheme.values()) {
            if (theme.getName().equals(name)) {
                return theme;
            }
        }
        // Also reached for a null argument, since name().equals(null) is false for every constant.
        return null;
    }


    /**
     * Only stages puts on the given editor; nothing is saved until the caller applies or commits
     * it. A preset is an overlay on the current settings, not a full reset. With a null editor,
     * the seven themes that reach the default branch return normally, and every other theme throws
     * a NullPointerException at its first put.
     */
    @Override
    public void applyFromPreset(SharedPreferences.Editor editor) {
        // The switch selects the block for the receiving constant. A constant without a case,
        // including any added later, falls to default and writes nothing.
        switch(this) {
            case TUNDRA:
                // Colors are stored with putString as '#' followed by eight hex digits. Readers
                // must use getString for these keys, because SharedPreferences throws
                // ClassCastException when getInt reads a stored String.
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES", "#ffedf6eb");
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff505450");
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff42627a");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff374855");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT", "#ff3a3b39");
                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ffe0e5e0");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT", "#ffc7d0c7");
                editor.putBoolean("SHARED_PREFS_OBJ_SAILBOATS", false);
                editor.putString("SHARED_PREFS_COLOR_LAKE_NIGHT", "#ff38545f");
                editor.putString("SHARED_PREFS_COLOR_LAKE", "#ff95bfd2");
                editor.putBoolean("SHARED_PREFS_OBJ_CARS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_BIRDS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putBoolean("SHARED_PREFS_OBJ_TREES_EVERGREEN", true);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT", "#ff3f443f");
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ff75a2c5");
                editor.putString("SHARED_PREFS_COLOR_SKY_1", "#ffa0bfd9");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK", "#ffa5a9a5");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT", "#ff515851");
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                break;

            // SILHOUETTE below writes every key this block writes, with the same values, plus five
            // night colors.
            case SILENT_NIGHT:
                editor.putString("SHARED_PREFS_COLOR_LAKE", "#ff33acca");
                editor.putBoolean("SHARED_PREFS_OBJ_CARS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_BIRDS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putBoolean("SHARED_PREFS_OBJ_CLOUDS", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ffa9d1d8");
                editor.putBoolean("SHARED_PREFS_OBJ_TREES_LEAFY", false);

                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 0);
                // TIME_TYPE is stored as the string "1", not an int, so it must be read back with
                // getString. PRECIP_TYPE further down follows the same rule.
                editor.putString("SHARED_PREFS_TIME_TYPE", "1");
                editor.putInt("SHARED_PREFS_HEIGHT_WATER", 45);
                editor.putInt("SHARED_PREFS_TIME_OF_DAY", 100);
                editor.putInt("SHARED_PREFS_STAR_COUNT", 100);
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                break;

            // Only case that writes SHARED_PREFS_NIGHT_BIRDS and SHARED_PREFS_DAY_SPEED. Its
            // TIME_TYPE is "2", where every other case that sets TIME_TYPE uses "1".
            case DESERT_MIGRATION:
                editor.putBoolean("SHARED_PREFS_OBJ_ROAD", false);
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff5e4b39");
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff162f43");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff436178");
                editor.putInt("SHARED_PREFS_DAY_SPEED", 25);
                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ffdeac7b");
                editor.putInt("SHARED_PREFS_BIRD_COUNT", 71);
                editor.putBoolean("SHARED_PREFS_OBJ_CARS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT", "#ff433527");
                editor.putBoolean("SHARED_PREFS_OBJ_CLOUDS", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ff7dc5ff");
                editor.putString("SHARED_PREFS_COLOR_SKY_1", "#ff35a3ff");
                editor.putBoolean("SHARED_PREFS_OBJ_TREES_LEAFY", false);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK", "#ffb5814e");
                editor.putString("SHARED_PREFS_TIME_TYPE", "2");
                editor.putBoolean("SHARED_PREFS_OBJ_MOUNTAINS_FRONT", false);
                editor.putInt("SHARED_PREFS_STAR_COUNT", 68);
                editor.putBoolean("SHARED_PREFS_NIGHT_BIRDS", true);
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                break;

            // Leaves OBJ_DOLPHINS untouched. ST_PATRICKS_DAY2, PAPERY_LAND2, AMETHYST2 and
            // VALENTINE_S_DAY write it false, so after one of those has been saved, the flag is
            // still false once BEACH2 is applied.
            case BEACH2:
                editor.putBoolean("SHARED_PREFS_OBJ_MOUNTAINS_BACK", false);
                editor.putBoolean("SHARED_PREFS_OBJ_TREES_LEAFY", false);
                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ffdcc59d");
                editor.putInt("SHARED_PREFS_TREE_COUNT", 26);
                editor.putBoolean("SHARED_PREFS_OBJ_MOUNTAINS_FRONT", false);
                editor.putInt("SHARED_PREFS_SAILBOAT_COUNT", 78);
                editor.putInt("SHARED_PREFS_HEIGHT_WATER", 73);
                editor.putInt("SHARED_PREFS_TIME_OF_DAY", 100);
                editor.putInt("SHARED_PREFS_BALLOON_COUNT", 50);

                editor.putInt("SHARED_PREFS_DOLPHIN_COUNT", 75);
                break;

            // TIME_OF_DAY is 73 here, the only case below the 100 that the other cases use.
            // SKY_2_NIGHT and SKY_2_SUNSET receive the same color string.
            case SUNSET:
                editor.putInt("SHARED_PREFS_CAR_COUNT", 10);
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff49804c");
                editor.putInt("SHARED_PREFS_HILLS_VARIATION", 22);
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ffe4e38f");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ffbc0000");
                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ff0e3b10");
                editor.putString("SHARED_PREFS_COLOR_LAKE_NIGHT", "#ff08395f");
                editor.putInt("SHARED_PREFS_BIRD_COUNT", 13);
                editor.putInt("SHARED_PREFS_SAILBOAT_COUNT", 12);
                editor.putString("SHARED_PREFS_COLOR_LAKE", "#ff07385e");
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ffbd0000");
                editor.putString("SHARED_PREFS_COLOR_SKY_1", "#ffe5e490");
                editor.putBoolean("SHARED_PREFS_OBJ_MOUNTAINS_BACK", false);
                editor.putBoolean("SHARED_PREFS_OBJ_TREES_LEAFY", false);

                editor.putInt("SHARED_PREFS_CLOUD_COUNT", 11);
                editor.putString("SHARED_PREFS_TIME_TYPE", "1");
                editor.putInt("SHARED_PREFS_TREE_COUNT", 26);
                editor.putBoolean("SHARED_PREFS_OBJ_MOUNTAINS_FRONT", false);
                editor.putInt("SHARED_PREFS_HEIGHT_WATER", 35);
                editor.putInt("SHARED_PREFS_TIME_OF_DAY", 73);

                editor.putString("SHARED_PREFS_COLOR_SKY_2_SUNSET", "#ffbc0000");

                break;

            // Touches no color at all: it turns off sailboats, cars and balloons and sets a cloud
            // count, so every color stays as already stored.
            case WILDERNESS:
                editor.putBoolean("SHARED_PREFS_OBJ_SAILBOATS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_CARS", false);
                editor.putInt("SHARED_PREFS_CLOUD_COUNT", 22);
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                break;

            // Same keys and values as SILENT_NIGHT plus HILLS_NIGHT, SKY_1_NIGHT, SKY_2_NIGHT,
            // MOUNTAIN_BACK_NIGHT and MOUNTAIN_FRONT_NIGHT. All five of these match the values
            // BIG_CITY writes for the same keys.
            case SILHOUETTE:
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff0a0b0b");
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff0d3058");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff06192f");
                editor.putString("SHARED_PREFS_COLOR_LAKE", "#ff33acca");
                editor.putBoolean("SHARED_PREFS_OBJ_CARS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_BIRDS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT", "#ff141919");
                editor.putBoolean("SHARED_PREFS_OBJ_CLOUDS", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ffa9d1d8");
                editor.putBoolean("SHARED_PREFS_OBJ_TREES_LEAFY", false);

                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 0);
                editor.putString("SHARED_PREFS_TIME_TYPE", "1");
                editor.putInt("SHARED_PREFS_HEIGHT_WATER", 45);
                editor.putInt("SHARED_PREFS_TIME_OF_DAY", 100);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT", "#ff131a1a");
                editor.putInt("SHARED_PREFS_STAR_COUNT", 100);
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                break;

            // SAILBOAT_COUNT 100 and HEIGHT_WATER 75 are the largest values any case writes for
            // those keys. BEACH2 writes 78 and 73.
            case MARINA2:
                editor.putInt("SHARED_PREFS_CAR_COUNT", 36);
                editor.putInt("SHARED_PREFS_HILLS_VARIATION", 9);
                editor.putInt("SHARED_PREFS_SAILBOAT_COUNT", 100);

                editor.putBoolean("SHARED_PREFS_OBJ_CLOUDS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_MOUNTAINS_BACK", false);
                editor.putInt("SHARED_PREFS_CLOUD_COUNT", 22);
                editor.putInt("SHARED_PREFS_TREE_COUNT", 11);
                editor.putInt("SHARED_PREFS_HEIGHT_WATER", 75);

                editor.putInt("SHARED_PREFS_DOLPHIN_COUNT", 75);
                break;

            // Only case that writes OBJ_LEPRECHAUN, OBJ_CLOVER_CLOUDS and RAINBOW_FADE. Switching
            // later to a preset that omits these keys leaves the stored values in place.
            case ST_PATRICKS_DAY2:
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff2f3c2f");
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff4c6d4a");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT", "#ff4a6357");
                editor.putBoolean("SHARED_PREFS_OBJ_LEPRECHAUN", true);
                editor.putBoolean("SHARED_PREFS_OBJ_CLOVER_CLOUDS", true);
                editor.putString("SHARED_PREFS_COLOR_LAKE", "#fffffeb7");
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff2b362b");
                editor.putString("SHARED_PREFS_COLOR_LAKE_NIGHT", "#ff95946c");
                editor.putBoolean("SHARED_PREFS_OBJ_SAILBOATS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_CARS", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ff91d791");
                editor.putString("SHARED_PREFS_COLOR_SKY_1", "#ffc5eac5");
                editor.putBoolean("SHARED_PREFS_RAINBOW_FADE", false);
                editor.putBoolean("SHARED_PREFS_OBJ_DOLPHINS", false);
                break;

            // Every one of the twenty-four color puts in this block writes the same string.
            // COLOR_CLOUDS and COLOR_BIRD_1 are not among them, so those two keep whatever color
            // was stored before.
            case PAPERY_LAND2:
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_TREE_TRUNK", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_TRUNK_NIGHT", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_LAKE_NIGHT", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_LAKE", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_CLOUDS_NIGHT", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_SKY_1", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT", "#ffffffff");

                editor.putBoolean("SHARED_PREFS_OBJ_SAILBOATS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_CARS", false);

                editor.putString("SHARED_PREFS_COLOR_SUN", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_MOON", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_SUNRISE", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_SUNSET", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_BIRD_2", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_BIRD_4", "#ffffffff");
                editor.putString("SHARED_PREFS_COLOR_BIRD_3", "#ffffffff");

                // Bird color frequencies are ints, while bird colors are strings. PAPERY_LAND2,
                // AMETHYST2 and HALLOWEEN write 50 for birds 2 to 4, SPRING and EASTER write 15,
                // and no case writes a frequency for bird 1.
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_2", 50);
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_3", 50);
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_4", 50);

                editor.putBoolean("SHARED_PREFS_OBJ_DOLPHINS", false);
                break;

            // Only case that writes the daytime COLOR_CLOUDS key. It also sets all four bird
            // colors, which otherwise only HALLOWEEN does.
            case AMETHYST2:
                editor.putString("SHARED_PREFS_COLOR_CLOUDS", "#ffd3a4f4");
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff564762");
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff785879");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff5b4a5b");
                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ff976ea6");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT", "#ffb690d1");
                editor.putBoolean("SHARED_PREFS_OBJ_SAILBOATS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_CARS", false);
                editor.putString("SHARED_PREFS_COLOR_LAKE_NIGHT", "#ff302736");
                editor.putString("SHARED_PREFS_COLOR_LAKE", "#ffceb7dc");
                editor.putBoolean("SHARED_PREFS_OBJ_CARS", false);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT", "#ff312e33");
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#fffcb5fc");
                editor.putString("SHARED_PREFS_COLOR_CLOUDS_NIGHT", "#ff52465b");
                editor.putString("SHARED_PREFS_COLOR_SKY_1", "#fffeddfe");
                editor.putBoolean("SHARED_PREFS_OBJ_TREES_LEAFY", false);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK", "#ff8766a1");

                editor.putInt("SHARED_PREFS_CLOUD_COUNT", 22);

                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT", "#ff3d3344");
                editor.putString("SHARED_PREFS_COLOR_SUN", "#ffdf9fff");
                editor.putString("SHARED_PREFS_COLOR_MOON", "#ffe8bdff");
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2_SUNRISE", "#fffde4fd");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_SUNSET", "#ffb8a0b9");
                editor.putString("SHARED_PREFS_COLOR_BIRD_1", "#ff775778");
                editor.putString("SHARED_PREFS_COLOR_BIRD_2", "#ffb69fb8");
                editor.putString("SHARED_PREFS_COLOR_BIRD_3", "#ff4b3659");
                editor.putString("SHARED_PREFS_COLOR_BIRD_4", "#fff6adf6");

                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_2", 50);
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_3", 50);
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_4", 50);

                editor.putBoolean("SHARED_PREFS_OBJ_DOLPHINS", false);
                break;

            // Turns OBJ_BUILDINGS on but, unlike ROAD_TRIP, HALLOWEEN and NEW_YEARS_EVE, does not
            // write OBJ_BIG_CITY_MODE, so that flag keeps its stored value. It sets CAR_COUNT
            // without writing OBJ_CARS.
            case BIG_CITY:
                editor.putString("SHARED_PREFS_COLOR_TREE_TRUNK", "#ff22180f");
                editor.putInt("SHARED_PREFS_CAR_COUNT", 25);
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff0a0b0b");
                editor.putInt("SHARED_PREFS_HILLS_VARIATION", 10);
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff0d3058");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff06192f");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT", "#ff0f1211");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_TRUNK_NIGHT", "#ff1a1815");
                editor.putString("SHARED_PREFS_COLOR_LAKE", "#ff33acca");
                editor.putBoolean("SHARED_PREFS_OBJ_BUILDINGS", true);
                editor.putBoolean("SHARED_PREFS_OBJ_BIRDS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT", "#ff141919");
                editor.putBoolean("SHARED_PREFS_OBJ_CLOUDS", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ffa9d1d8");
                editor.putString("SHARED_PREFS_COLOR_CLOUDS_NIGHT", "#ff1a1a1a");
                editor.putString("SHARED_PREFS_COLOR_BUILDING_NIGHT", "#ff1d2022");
                editor.putString("SHARED_PREFS_COLOR_BUILDING_NIGHT_2", "#ff131516");
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 50);
                editor.putString("SHARED_PREFS_TIME_TYPE", "1");
                editor.putInt("SHARED_PREFS_TREE_COUNT", 20);
                editor.putInt("SHARED_PREFS_HEIGHT_WATER", 45);
                editor.putInt("SHARED_PREFS_TIME_OF_DAY", 100);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT", "#ff131a1a");
                editor.putInt("SHARED_PREFS_STAR_COUNT", 100);
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                break;

            // Writes OBJ_BIG_CITY_MODE false while enabling houses and buildings, so a true value
            // left by earlier settings is cleared.
            case ROAD_TRIP:
                editor.putBoolean("SHARED_PREFS_OBJ_BIG_CITY_MODE", false);
                editor.putBoolean("SHARED_PREFS_OBJ_HOUSES", true);
                editor.putBoolean("SHARED_PREFS_OBJ_BUILDINGS", true);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 50);
                break;

            // PRECIP_TYPE is not written. If CHRISTMAS, WINTER_DRIVE or NEW_YEARS_EVE stored "1"
            // earlier, that value remains after this preset.
            case RAINY_DAY:
                editor.putBoolean("SHARED_PREFS_OBJ_RAIN", true);
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                break;

            // Only case that writes SHARED_PREFS_LIGHTNING. Like RAINY_DAY, it turns rain on
            // without choosing a precipitation type.
            case THUNDERSTORM:
                editor.putBoolean("SHARED_PREFS_LIGHTNING", true);
                editor.putInt("SHARED_PREFS_CAR_COUNT", 30);
                editor.putBoolean("SHARED_PREFS_RAINBOW", false);
                editor.putBoolean("SHARED_PREFS_OBJ_RAIN", true);
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                break;

            // Identical to the AUTUMN block below except for OBJ_TURKEY. AUTUMN does not write
            // that key, so once AUTUMN2 has been applied and saved, a later AUTUMN leaves the
            // turkey flag true.
            case AUTUMN2:
                editor.putInt("SHARED_PREFS_CAR_COUNT", 24);
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff00182e");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff1a2125");
                editor.putInt("SHARED_PREFS_BIRD_COUNT", 33);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ff0185ea");
                editor.putString("SHARED_PREFS_COLOR_SKY_1", "#ffafdaff");
                editor.putBoolean("SHARED_PREFS_FALL_COLORS", true);
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 63);
                editor.putInt("SHARED_PREFS_CLOUD_COUNT", 16);
                editor.putInt("SHARED_PREFS_TREE_COUNT", 70);
                editor.putBoolean("SHARED_PREFS_HW_OBJ_PUMPKINS", true);
                editor.putBoolean("SHARED_PREFS_OBJ_TURKEY", true);
                break;

            case AUTUMN:
                editor.putInt("SHARED_PREFS_CAR_COUNT", 24);
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff00182e");
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff1a2125");
                editor.putInt("SHARED_PREFS_BIRD_COUNT", 33);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ff0185ea");
                editor.putString("SHARED_PREFS_COLOR_SKY_1", "#ffafdaff");
                editor.putBoolean("SHARED_PREFS_FALL_COLORS", true);
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 63);
                editor.putInt("SHARED_PREFS_CLOUD_COUNT", 16);
                editor.putInt("SHARED_PREFS_TREE_COUNT", 70);
                editor.putBoolean("SHARED_PREFS_HW_OBJ_PUMPKINS", true);
                break;

            // WINTER_DRIVE below repeats this block without LIGHTED_TREES and OBJ_SANTA. Since
            // presets only overlay, this method does not clear those two flags when moving from
            // CHRISTMAS to WINTER_DRIVE.
            case CHRISTMAS:
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES", "#ffc5e6bf");
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff4c4c4c");
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff003157");
                editor.putInt("SHARED_PREFS_HILLS_VARIATION", 27);
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff1d3546");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT", "#ff383838");
                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ffd7e6d7");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT", "#ffb6cfc0");
                editor.putBoolean("SHARED_PREFS_LIGHTED_TREES", true);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putBoolean("SHARED_PREFS_OBJ_TREES_EVERGREEN", true);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT", "#ff3d3d3d");
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ff8bb2d0");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK", "#ffa1c2a3");
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 50);
                editor.putBoolean("SHARED_PREFS_OBJ_SANTA", true);
                editor.putInt("SHARED_PREFS_CLOUD_COUNT", 21);
                editor.putBoolean("SHARED_PREFS_RAIN_DARKENS", false);
                editor.putBoolean("SHARED_PREFS_RAINBOW", false);
                editor.putBoolean("SHARED_PREFS_OBJ_RAIN", true);
                // Stored as the string "1", like TIME_TYPE, so it must be read with getString.
                editor.putString("SHARED_PREFS_PRECIP_TYPE", "1");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT", "#ff4c4f4d");
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                break;

            case WINTER_DRIVE:
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES", "#ffc5e6bf");
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff4c4c4c");
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff003157");
                editor.putInt("SHARED_PREFS_HILLS_VARIATION", 27);
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff1d3546");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT", "#ff383838");
                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ffd7e6d7");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT", "#ffb6cfc0");
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putBoolean("SHARED_PREFS_OBJ_TREES_EVERGREEN", true);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT", "#ff3d3d3d");
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ff8bb2d0");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK", "#ffa1c2a3");
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 50);
                editor.putInt("SHARED_PREFS_CLOUD_COUNT", 21);
                editor.putBoolean("SHARED_PREFS_RAIN_DARKENS", false);
                editor.putBoolean("SHARED_PREFS_RAINBOW", false);
                editor.putBoolean("SHARED_PREFS_OBJ_RAIN", true);
                editor.putString("SHARED_PREFS_PRECIP_TYPE", "1");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT", "#ff4c4f4d");
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                break;

            // Writes the same four sky colors as AUTUMN, along with the same CLOUD_COUNT 16 and
            // TREE_COUNT 70. It differs in cars, birds, balloons, hills and evergreens.
            case BALLOON_FESTIVAL:
                editor.putInt("SHARED_PREFS_CAR_COUNT", 10);
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff00182e");
                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ff65b065");
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putInt("SHARED_PREFS_CLOUD_COUNT", 16);
                editor.putInt("SHARED_PREFS_TREE_COUNT", 70);
                editor.putInt("SHARED_PREFS_BALLOON_COUNT", 100);
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff1a2125");
                editor.putInt("SHARED_PREFS_BIRD_COUNT", 5);
                editor.putBoolean("SHARED_PREFS_OBJ_TREES_EVERGREEN", true);
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ff0185ea");
                editor.putString("SHARED_PREFS_COLOR_SKY_1", "#ffafdaff");
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 38);
                break;

            // Turns off LIVE_WEATHER, which NEW_YEARS_EVE also does, and WEATHER_SIGN, which no
            // other case writes. Of the HW_OBJ keys, only PUMPKINS is also set elsewhere, by
            // AUTUMN and AUTUMN2.
            case HALLOWEEN:
                editor.putBoolean("SHARED_PREFS_OBJ_HOUSES", true);
                editor.putBoolean("SHARED_PREFS_WEATHER_SIGN", false);
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff425037");
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff191919");
                editor.putBoolean("SHARED_PREFS_HW_OBJ_BUILDING_LIGHTS", true);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT", "#ff0f0a06");
                editor.putString("SHARED_PREFS_COLOR_CLOUDS_NIGHT", "#ff282828");
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                editor.putInt("SHARED_PREFS_CLOUD_COUNT", 20);
                editor.putBoolean("SHARED_PREFS_HW_OBJ_TREES", true);
                editor.putBoolean("SHARED_PREFS_OBJ_BIG_CITY_MODE", false);
                editor.putBoolean("SHARED_PREFS_LIVE_WEATHER", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ffff7d2f");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_TRUNK_NIGHT", "#ff231c0e");
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 53);
                editor.putString("SHARED_PREFS_TIME_TYPE", "1");
                editor.putBoolean("SHARED_PREFS_HW_OBJ_MOON", true);
                editor.putInt("SHARED_PREFS_TIME_OF_DAY", 100);
                editor.putBoolean("SHARED_PREFS_HW_OBJ_BATS", true);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT", "#ff392918");
                editor.putBoolean("SHARED_PREFS_HW_OBJ_PUMPKINS", true);
                editor.putString("SHARED_PREFS_COLOR_BIRD_1", "#ff444444");
                editor.putString("SHARED_PREFS_COLOR_BIRD_2", "#ff454545");
                editor.putString("SHARED_PREFS_COLOR_BIRD_3", "#ff2c2c2c");
                editor.putString("SHARED_PREFS_COLOR_BIRD_4", "#ff232323");

                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_2", 50);
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_3", 50);
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_4", 50);
                break;

            // Uses the same values as CHRISTMAS for every shared color key and for LIGHTED_TREES,
            // but never writes OBJ_SANTA. It is the only case that writes FORECAST_TAPS.
            case NEW_YEARS_EVE:
                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff4c4c4c");
                editor.putInt("SHARED_PREFS_HILLS_VARIATION", 27);
                editor.putString("SHARED_PREFS_COLOR_SKY_1_NIGHT", "#ff003157");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT", "#ff383838");
                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ffd7e6d7");
                editor.putBoolean("SHARED_PREFS_OBJ_FIREWORKS", true);
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK_NIGHT", "#ff3d3d3d");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK", "#ffa1c2a3");
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                editor.putBoolean("SHARED_PREFS_OBJ_RAIN", true);
                editor.putString("SHARED_PREFS_PRECIP_TYPE", "1");
                editor.putBoolean("SHARED_PREFS_OBJ_BIG_CITY_MODE", false);
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES", "#ffc5e6bf");
                editor.putBoolean("SHARED_PREFS_LIVE_WEATHER", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2_NIGHT", "#ff1d3546");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT", "#ffb6cfc0");
                editor.putBoolean("SHARED_PREFS_LIGHTED_TREES", true);
                editor.putBoolean("SHARED_PREFS_OBJ_BUILDINGS", true);

                editor.putBoolean("SHARED_PREFS_OBJ_TREES_EVERGREEN", true);
                editor.putBoolean("SHARED_PREFS_OBJ_CLOUDS", false);
                editor.putString("SHARED_PREFS_COLOR_SKY_2", "#ff8bb2d0");
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 50);
                editor.putBoolean("SHARED_PREFS_RAINBOW", false);
                editor.putBoolean("SHARED_PREFS_FORECAST_TAPS", false);
                editor.putInt("SHARED_PREFS_TIME_OF_DAY", 100);
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT_NIGHT", "#ff4c4f4d");
                break;

            // EASTER below writes these same keys and values and adds OBJ_BASKETS, OBJ_BUNNY and
            // BUNNY_EGGS.
            case SPRING:
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putInt("SHARED_PREFS_TREE_COUNT", 30);
                editor.putBoolean("SHARED_PREFS_OBJ_FLOWERS", true);
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 55);
                editor.putBoolean("SHARED_PREFS_TREE_BLOSSOMS", true);

                editor.putString("SHARED_PREFS_COLOR_BIRD_2", "#ffa3c2fa");
                editor.putString("SHARED_PREFS_COLOR_BIRD_3", "#fff9a2a2");
                editor.putString("SHARED_PREFS_COLOR_BIRD_4", "#fff8f5a1");

                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_2", 15);
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_3", 15);
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_4", 15);

                break;

            // Only case that writes OBJ_FIREWORKS_DAY. Every color and count stays as already
            // stored.
            case JULY_FOURTH:
                editor.putBoolean("SHARED_PREFS_OBJ_FIREWORKS", true);
                editor.putBoolean("SHARED_PREFS_OBJ_FIREWORKS_DAY", true);
                break;

            // A single-key preset, so only the MOON_PHASES flag changes.
            case MOON_PHASES:
                editor.putBoolean("SHARED_PREFS_MOON_PHASES", true);
                break;

            case EASTER:
                editor.putBoolean("SHARED_PREFS_OBJ_LAKES", false);
                editor.putInt("SHARED_PREFS_TREE_COUNT", 30);
                editor.putBoolean("SHARED_PREFS_OBJ_FLOWERS", true);
                editor.putBoolean("SHARED_PREFS_OBJ_BASKETS", true);
                editor.putBoolean("SHARED_PREFS_OBJ_BUNNY", true);
                editor.putInt("SHARED_PREFS_HEIGHT_HILLS", 55);
                editor.putBoolean("SHARED_PREFS_TREE_BLOSSOMS", true);
                editor.putBoolean("SHARED_PREFS_BUNNY_EGGS", true);

                editor.putString("SHARED_PREFS_COLOR_BIRD_2", "#ffa3c2fa");
                editor.putString("SHARED_PREFS_COLOR_BIRD_3", "#fff9a2a2");
                editor.putString("SHARED_PREFS_COLOR_BIRD_4", "#fff8f5a1");

                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_2", 15);
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_3", 15);
                editor.putInt("SHARED_PREFS_BIRD_COLOR_FREQ_4", 15);

                break;

            // Only case that writes OBJ_HEART_CLOUDS and OBJ_CUPID. It sets leaf, hill and
            // mountain colors but no sky colors, so the sky keeps its stored colors.
            case VALENTINE_S_DAY:
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_FRONT", "#ff9cada3");
                editor.putBoolean("SHARED_PREFS_OBJ_HEART_CLOUDS", true);
                editor.putBoolean("SHARED_PREFS_OBJ_DOLPHINS", false);

                editor.putString("SHARED_PREFS_COLOR_HILLS_NIGHT", "#ff424542");
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES_NIGHT", "#ff5d4a4f");
                editor.putBoolean("SHARED_PREFS_OBJ_CUPID", true);

                editor.putString("SHARED_PREFS_COLOR_HILLS", "#ffb7cab7");
                editor.putBoolean("SHARED_PREFS_OBJ_BALLOONS", false);
                editor.putString("SHARED_PREFS_COLOR_TREE_DEC_LEAVES", "#ffd17e8c");
                editor.putString("SHARED_PREFS_COLOR_MOUNTAIN_BACK", "#ff7e847e");
                break;

            // Reached by DEFAULT, BEACH, PAPERY_LAND, MARINA, AMETHYST, ST_PATRICKS_DAY and
            // SUMMER, which therefore leave the editor unchanged.
            default:
                break;
        }
    }
}
