/*
 * Trampoline activity: on creation it starts RandomizeActivity and finishes at once, leaving no
 * screen of its own.
 */
package com.allarix.wp.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RandomizeProxy extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        startActivity(new Intent(this,RandomizeActivity.class));
        finish();
    }
}
