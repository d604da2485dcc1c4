/*
 * Colour preference that gives its base class this app's full preference enum list to look up
 * entries.
 */
package com.allarix.wp.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.allarix.wp.lib.gl.IColorPreference;
import com.allarix.wp.lib.gl.JokoEnum;

public class ColorPreference extends IColorPreference {

	public ColorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected JokoEnum.IJokoPref[] getPrefEnums() {
		return MyPrefEnums.PrefEnum.values();
	}

}
