/*
 * Shows a seasonal theme suggestion passed in the launching intent as a ThemeRange name. onCreate
 * shows the dialog first, then applies the suggested theme to scratch preferences and renders a
 * 400x400 preview on a worker thread, which posts the bitmap back to the UI thread. The suggestion
 * is marked ignored as soon as the dialog appears; only "Remind me" in the follow-up dialog clears
 * that flag. A spinner stores how often such suggestions appear in default preferences.
 */
package com.allarix.wp.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.allarix.paperlandlib.R;
import com.allarix.wp.gl.ThemeNotifier;
import com.allarix.wp.gl.ThemeRange;
import com.allarix.wp.lib.gl.JokoRenderer;
import com.allarix.wp.service.MyRenderer;
import com.allarix.wp.service.MyService;

public class ThemeSwitchPrompt extends Activity {
    private SharedPreferences mPrefs;
    private AlertDialog mDialog = null;
    private ProgressBar mLoading;
    private Spinner mSpinner;
    
    /**
     * Saves each spinner choice right away, so the setting persists even if the dialog is later
     * cancelled.
     */
    private AdapterView.OnItemSelectedListener mChoiceListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                long id) {
            setNotifyPref(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    
    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        Bundle extras = getIntent().getExtras();
        ThemeRange t = null;
        if (extras != null) {
            String name = extras.getString(ThemeNotifier.THEME_SUGGESTION_NAME);
            if (!TextUtils.isEmpty(name)) {
                // valueOf takes the extra as an exact enum constant name.
                t = ThemeRange.valueOf(name); 
            }
        }
        
        final ThemeRange trf = t;
        
        String themeName = trf.dt.getDisplayName();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setTitle("Seasonal Theme Suggestion");
        builder.setCancelable(true);
        
        View view = getLayoutInflater().inflate(R.layout.theme_switch_layout, null);
        TextView text = (TextView) view.findViewById(R.id.theme_switch_message);
        text.setText("Would you like to switch to the '" + themeName + "' theme?");
        
        final ImageView image = (ImageView) view.findViewById(R.id.theme_switch_image);
        
        mLoading = ((ProgressBar) view.findViewById(R.id.theme_switch_loading));
        mSpinner = (Spinner) view.findViewById(R.id.theme_switch_spinner);
        
        String[] choices = getResources().getStringArray(R.array.themeNotifyNames);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, choices);
        mSpinner.setAdapter(adapter);
        // The stored position is selected before the listener is attached, so the dialog opens on
        // the saved choice.
        mSpinner.setSelection(getNotifyPref());
        mSpinner.setOnItemSelectedListener(mChoiceListener);
        
        builder.setView(view);
        
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        
        // Applies the theme with null preferences, unlike the preview call below, which targets
        // the scratch "temp" file.
        builder.setPositiveButton("Switch", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ThemeManagerBase.applyTheme(ThemeSwitchPrompt.this, 
                        trf.dt, null, MyPrefEnums.PrefEnum.values());
                finish();
            }
        });
        // Declining does not finish at once; the reminder dialog decides whether the suggestion
        // comes back.
        builder.setNegativeButton("Don't switch", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showReminderDialog(trf);
            }
        });
        
        mDialog = builder.create();
        mDialog.show();
        
        // Render a preview of the suggested theme into scratch prefs
        SharedPreferences prefs = this.getSharedPreferences("temp", MODE_PRIVATE);
        ThemeManagerBase.applyTheme(ThemeSwitchPrompt.this, 
                trf.dt, prefs, MyPrefEnums.PrefEnum.values());
        // Runs after the dialog is shown, so the progress bar is visible while the preview renders
        // off the UI thread.
        genScreenshot(400, 400, prefs, image);
        
        // Marked ignored up front, so leaving by cancel or "No thanks" keeps the suggestion from
        // returning.
        ThemeNotifier.setIgnored(this, trf, true);
    }

    protected void showReminderDialog(final ThemeRange trf) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Would you like a reminder about this theme later?");
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.setPositiveButton("Remind me", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ThemeNotifier.setIgnored(ThemeSwitchPrompt.this, trf, false);
                finish();
            }
        });
        builder.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
        
    }

    /**
     * Builds a renderer on a new thread and renders the given prefs to a bitmap of the given size;
     * view updates are posted to the UI thread because only it may touch views. The progress bar
     * is hidden on success and on failure, and the finally block frees the renderer's pixel buffer
     * in both cases.
     */
    @SuppressWarnings("deprecation")
    protected void genScreenshot(final int width, final int height, final SharedPreferences prefs, final ImageView imageView) {
        final Activity activity = this;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                JokoRenderer renderer = null;
                try {
                    renderer = MyRenderer.generate(ThemeSwitchPrompt.this, false, MyService.DEPTH);
                    final Bitmap mSSBitmap = renderer.renderTo(prefs, width, height, null, false);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setAdjustViewBounds(true);
                                imageView.setImageBitmap(mSSBitmap);
                                mLoading.setVisibility(View.GONE);
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoading.setVisibility(View.GONE);
                        }
                    });
                } finally {
                    if (renderer != null) renderer.destroyPixelBuffer();
                }
            }
        });

        t.start();
    }

    protected void setNotifyPref(int position) {
        // The position is stored as a string, for example 2 becomes "2", which getNotifyPref
        // parses back.
        mPrefs.edit().putString("SHARED_PREFS_THEME_NOTIFY", ""+position).commit();
    }

    /**
     * Falls back to 0 when the value is missing or does not parse as an integer.
     */
    private int getNotifyPref() {
        int retval = 0;
        try {
            retval = Integer.parseInt(mPrefs.getString("SHARED_PREFS_THEME_NOTIFY", "0"));
        } catch (Exception e) {
        }
        return retval;
    }
}
