/*
 * Dialog activity that asks how to handle live weather, using one shared click handler for four
 * buttons. Pro users see only the pro section of the layout and others only the free section.
 * handleDecision maps the clicked button's id to preference changes, records whether a decision
 * was made, commits and finishes the activity.
 */
package com.allarix.wp.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.allarix.paperlandlib.R;
import com.allarix.wp.lib.gl.Util;

public class WeatherPrompt extends Activity {
    private AlertDialog mDialog = null;
    public static final String PREF_WEATHER_DECISION_MADE = "PREF_WEATHER_DECISION_MADE";

    /**
     * Shared by all four buttons; the view id tells handleDecision which was pressed, then the
     * dialog is dismissed.
     */
    private View.OnClickListener mLwClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            handleDecision(id);
            mDialog.dismiss();
        }
    };
    
    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        android.app.AlertDialog.Builder builder = 
                new android.app.AlertDialog.Builder(this);
        
        builder.setTitle("Live Weather Options");
        builder.setCancelable(true);
        
        View view = getLayoutInflater().inflate(R.layout.weather_prompt, null);
        builder.setView(view);
        
        Button keepIt = (Button) view.findViewById(R.id.wp_keep);
        Button disableLw = (Button) view.findViewById(R.id.wp_disable_lw);
        Button disableSign = (Button) view.findViewById(R.id.wp_disable_sign);
        Button showPro = (Button) view.findViewById(R.id.wp_show_pro);
        
        keepIt.setOnClickListener(mLwClickListener);
        disableLw.setOnClickListener(mLwClickListener);
        disableSign.setOnClickListener(mLwClickListener);
        showPro.setOnClickListener(mLwClickListener);
        
        if (Util.isPro(this)) {
            view.findViewById(R.id.wp_free_section).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.wp_pro_section).setVisibility(View.GONE);
        }
        
        // Cancelling finishes without writing any preference, so no decision is recorded.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Turning off the sign or the live weather writes false under that preference enum's name and
     * marks the decision made. The pro button opens the store page for the package named in a
     * string resource and leaves the decision unset. Any other id, including the keep button, only
     * marks the decision made.
     */
    public void handleDecision(int buttonId) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        SharedPreferences.Editor edit = prefs.edit();
        boolean finished = false;
        if (buttonId == R.id.wp_disable_sign) {  
            edit.putBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_WEATHER_SIGN.name(), false);
            finished = true;
        } else if (buttonId == R.id.wp_disable_lw) {
            edit.putBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_LIVE_WEATHER.name(), false);
            finished = true;
        } else if (buttonId == R.id.wp_show_pro) {
            String proPackageName = getString(R.string.ProPackageName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=" + proPackageName));
            startActivity(marketIntent);
        } else {
            finished = true;
        }

        if (finished) {
            edit.putBoolean(PREF_WEATHER_DECISION_MADE, true);
        }
        // Commits even when only the store page was opened; the activity finishes in every case.
        edit.commit();
        finish();
    }
}
