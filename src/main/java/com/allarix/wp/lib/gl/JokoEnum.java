/*
 * Holds integer codes for preference value types and the contract every theme preference
 * definition implements.
 */
package com.allarix.wp.lib.gl;

public class JokoEnum {
	
    // defaults to int
    public static final int PREF_TYPE_INT    = 0;
    public static final int PREF_TYPE_STRING_LIST = 1;
    public static final int PREF_TYPE_STRING_COLOR = 2;
    public static final int PREF_TYPE_BOOL = 3;
    public static final int PREF_TYPE_STRING = 4;
    public static final int PREF_TYPE_IMAGE_LOCATION = 5;
	
	/**
	 * Each preference supplies its key, a default for each value type, min and max limits, and
	 * flags for theme saving, randomizing and pro-only use.
	 */
	public static interface IJokoPref
	{
		public int getType();
		public String getName();
		public String getDefString();
		public boolean getDefBool();
		public int getDefInt();
		public String getDisplayName();
		public int getMin();
		public int getMax();
		public boolean getDisableable();
		public boolean getRandomizable();
		public boolean isCheckedByDefault();
		public boolean getSaveWithTheme();
		public boolean isThemeKeepColors();
		public boolean isThemeRandomize();
		public boolean isThemeRandomTextures();
		public boolean getPro();
	}

}
