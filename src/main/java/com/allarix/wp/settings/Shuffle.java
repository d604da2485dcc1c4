/*
 * Headless shuffle entry: onCreate finishes the activity and then runs
 * IRandomizeActivity.doRandomize with a new RandomThemer, without setting any layout.
 */
package com.allarix.wp.settings;

import android.app.Activity;
import android.os.Bundle;

import com.allarix.wp.lib.gl.IRandomizeActivity;
import com.allarix.wp.lib.gl.JokoEnum;

public class Shuffle extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        finish();
        IRandomizeActivity.doRandomize(new RandomThemer(this));
    }

	/**
	 * Not an Activity override; it returns the same enum values as RandomizeActivity.
	 */
	protected JokoEnum.IJokoPref[] getPrefEnums() {
		return MyPrefEnums.PrefEnum.values();
	}
}
