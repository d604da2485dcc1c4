/*
 * Randomize screen that gives its base class this app's preference enum values, and a new
 * RandomThemer on this activity each time a runnable is asked for.
 */
package com.allarix.wp.settings;

import com.allarix.wp.lib.gl.IRandomizeActivity;
import com.allarix.wp.lib.gl.JokoEnum;
import com.allarix.wp.lib.gl.RandomThemeRunnable;

public class RandomizeActivity extends IRandomizeActivity
{

	@Override
	protected JokoEnum.IJokoPref[] getPrefEnums() {
		return MyPrefEnums.PrefEnum.values();
	}

	@Override
	public RandomThemeRunnable getRandomThemeRunnable()
	{
		return new RandomThemer(this);
	}



}
