package com.allarix.wp.lib.gl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

public class SliderPreference extends DialogPreference
        implements SeekBar.OnSeekBarChangeListener  {

    TextView tvCur = null;
    int currentValue = -1;		// set to something invalid for error checking
    int min;					// minimum value
    int max;					// maximum value
    int defVal;					// default value
    private String labelSuffix = "";
    // whether labels are used
    boolean mUseLabels = false;
    // string labels
    public ArrayList<String> labels = new ArrayList<String>();

    public String originalTitle = "";
    private SeekBar mSeekBar;

    private Context context;

    /**
     * Scans the XML attributes and inflates the view
     * @param context	The context
     * @param attrs		XML attributes to parse
     */
    public SliderPreference(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;

        String namespace = "http://schemas.android.com/apk/res/" + context.getPackageName();
        String value = attrs.getAttributeValue(namespace, "labelSuffix");
        if (value != null)
            labelSuffix = value;

        // load the layout resource
        setWidgetLayoutResource(R.layout.slider_preference_widget);

        // parse minimum and maximum values
        this.min = attrs.getAttributeIntValue(namespace, "minimum", 1);		// if not specified set to 1
        this.max = attrs.getAttributeIntValue(namespace, "maximum", 100);	// if not specified set to 100

        // parse default value
        this.defVal = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 50);
        this.currentValue = this.defVal;

        // parse labels
        // try to parse labels
        for (int i = 0; i < 5; i++) {
            String labelValue = attrs.getAttributeValue(namespace, "label" + i);
            if (labelValue != null && !labelValue.equals("")) {
                // if found add to valuelist and set that we have valid labels
                this.labels.add(labelValue);
                this.mUseLabels = true;
            }
        }
    }

    /** binds view to value */
    protected void onBindView(View v){
        super.onBindView(v);
        // get widget object
        TextView tv = (TextView)v.findViewById(R.id.slider_preference_widget);
        // check if it's null
        if (tv != null) {
            if (mUseLabels)
                tv.setText(getCurrentLabel());
            else
                tv.setText(this.currentValue + labelSuffix);
        }
    }

    protected String getCurrentLabel() {
        int labelIDExact = (int)((double)(currentValue - min) / (double)(max - min) * this.labels.size());
        // on the right side label value is off size, so put to size-1
        int labelID = labelIDExact >= labels.size() ? labels.size() - 1 : labelIDExact;
        return this.labels.get(labelID);
    }

    /** callback for making the dialog */
    protected void onPrepareDialogBuilder(android.app.AlertDialog.Builder builder) {
        // inflate the layout we  require
        LayoutInflater li = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.slider_preference, null);

        // assign your variable seek bar to the seek bar in the layout
        mSeekBar = (SeekBar) v.findViewById(R.id.slider_bar);		// set the max difference of available values
        mSeekBar.setMax(this.max - this.min);
        // NEED TO DO THIS TOO, otherwise default value will be ignored (and is >0 in most cases)
        currentValue = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(getKey(), defVal);
        mSeekBar.setProgress(this.currentValue - this.min);	// set current progress
        // move one step per key press
        mSeekBar.setKeyProgressIncrement(1);
        // pass a pointer to this so that we receive callbacks to onProgressChanged
        mSeekBar.setOnSeekBarChangeListener(this);

        TextView tvMin = (TextView)v.findViewById(R.id.slider_min);
        if (mUseLabels)
            tvMin.setText(labels.get(0));
        else
            tvMin.setText("" + this.min);

        tvCur = (TextView)v.findViewById(R.id.slider_cur);
        showCurrentValue();

        TextView tvMax = (TextView)v.findViewById(R.id.slider_max);
        if (mUseLabels)
            tvMax.setText(labels.get(labels.size()-1));
        else
            tvMax.setText("" + this.max);

        // assign the main view to builder
        builder.setView(v);
        // call super to do stuff for us
        super.onPrepareDialogBuilder(builder);
    }

    /* code for keeping track of position */
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        this.currentValue = value + this.min;
        showCurrentValue();
    }


    private void showCurrentValue() {
        if (tvCur == null)
            return;

        if (mUseLabels)
            tvCur.setText(getCurrentLabel() + " (" + String.valueOf(this.currentValue) + labelSuffix + ")");
        else
            tvCur.setText(String.valueOf(this.currentValue) + labelSuffix);
    }

    public void onStartTrackingTouch(SeekBar seek) {}
    public void onStopTrackingTouch(SeekBar seek) {}


    /** callback when dialog closes */
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // persist value
            persistInt(this.currentValue);
            notifyChanged();
        } else {
            this.currentValue = getPersistedInt(this.currentValue);
        }
    }

    /** when preference is set */
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            this.currentValue = getPersistedInt(this.currentValue);
        } else {
            this.currentValue = (Integer)defaultValue;
            persistInt(this.currentValue);
            notifyChanged();
        }
    }

    /** pulls the default value */
    protected Object onGetDefaultValue(TypedArray ta, int index) {
        return ta.getInt(index, 13); // default value = 13 if none is found
    }

    // return the value
    public int getIntValue() {
        return this.currentValue;
    }

}
