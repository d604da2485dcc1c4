/*
 * Widget provider that names RandomizeActivity as the class its base class builds intents for.
 */
package com.allarix.wp.settings;

import com.allarix.wp.lib.gl.BaseWidgetProvider;

public class RandomWidgetProvider extends BaseWidgetProvider {

	@Override
	public Class<?> getIntentClass() {
		return RandomizeActivity.class;
	}

}
