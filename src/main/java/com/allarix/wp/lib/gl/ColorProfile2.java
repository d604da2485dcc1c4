/*
 * Holds a five-color profile whose slot 0 is the background, loaded from SharedPreferences or a
 * pipe-separated string and written back to either; profiles sort by name.
 */
package com.allarix.wp.lib.gl;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;

public class ColorProfile2 {
	public static final String PREFIX_COLOR = "SHARED_PREFS_COLOR_";
	public static final String SUFFIX_BACK = "BACK";
	public String[] colors = new String[5];
	public boolean mUseBackground = true;
	public boolean mForceBackground = true;
	public String prefName;
	
	/**
	 * Reads slot 0 from the BACK key and slots 1–4 from the keys ending 1–4, defaulting each to
	 * opaque black.
	 */
	public ColorProfile2(SharedPreferences prefs) {
		colors[0] = prefs.getString(PREFIX_COLOR+SUFFIX_BACK, "#ff000000");
		for (int i = 1; i <= 4; i++) {
			colors[i] = prefs.getString(PREFIX_COLOR+i, "#ff000000");
		}
		
		colors[0] = prefs.getString(PREFIX_COLOR+SUFFIX_BACK, "#ff000000");
		for (int i = 0; i < 4; i++) {
			
		
			
		}
	}
	public String name;
	
	public ColorProfile2(String name, String prefString) {
		setString(name, prefString);
	}
	public void setString(String prefName, String prefString) {
		this.prefName = prefName;
		TextUtils.SimpleStringSplitter sp = new TextUtils.SimpleStringSplitter('|');
		sp.setString(prefString);
		
		int index = 0;
		// Field order is name, five colors, useBackground, forceBackground; extra fields are
		// ignored and missing ones keep their current values, so "a|#f00" sets only name and
		// colors[0].
		while (sp.hasNext()) {
			String cur = sp.next();
			if (index == 0)
				name = cur;
			else if (index < 6)
				colors[index-1] = cur;
			else if (index < 7)
				mUseBackground = Boolean.parseBoolean(cur);
			else if (index < 8)
				mForceBackground = Boolean.parseBoolean(cur);
			
			
			index++;
		}
	}
	
	public String toString() {
		return name;
	}
	
    /**
     * Null values are skipped, leaving any stored key unchanged.
     */
    private void put(SharedPreferences.Editor ed, String name, String value) {
        if (value != null) {
            ed.putString(name, value);
        }
    }
    
    public void applyToPreferences(SharedPreferences prefs) {
    	SharedPreferences.Editor ed = prefs.edit();
		put(ed, PREFIX_COLOR+SUFFIX_BACK, colors[0]);
		for (int i = 1; i <= 4; i++) {
			put(ed, PREFIX_COLOR+i, colors[i]);
		}
    	
		ed.commit();
    }
	
	public static final Comparator<ColorProfile2> sColorProfileComparator = new Comparator<ColorProfile2>() {
		// The Collator uses the default locale, so ordering follows that language's rules rather
		// than raw char codes.
		private final Collator collator = Collator.getInstance();
		public int compare(ColorProfile2 map1,ColorProfile2 map2) {
			return collator.compare(map1.name,map2.name);
		}
	};
	
	/**
	 * Emits the field order that setString parses, so the output round-trips.
	 */
	public String getPrefString() {
		return name+"|"+colors[0]+"|"+colors[1]+"|"+colors[2]+"|"+colors[3]+"|"+colors[4] + "|" + mUseBackground + "|" + mForceBackground;
	}
	
}
