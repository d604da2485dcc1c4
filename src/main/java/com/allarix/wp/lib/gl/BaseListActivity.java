/*
 * List activity that makes itself a floating window through Util.floatWindow and, on Ice Cream
 * Sandwich and later, closes on a touch outside it. Both steps run before super.onCreate.
 */
package com.allarix.wp.lib.gl;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.os.Build;
import android.os.Bundle;

public class BaseListActivity extends ListActivity {
    /** Called when the activity is first created. */
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		Util.floatWindow(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setFinishOnTouchOutside(true);
		}
        super.onCreate(savedInstanceState);
    }
}
