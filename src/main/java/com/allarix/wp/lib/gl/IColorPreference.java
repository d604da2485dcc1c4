/*
 * Provides a preference dialog for choosing one colour, held in three linked forms: the ARGB int
 * currentColorInt, the hue/saturation/brightness array hsvFloat behind three SeekBars, and the
 * "#"-prefixed hex string currentColorString that gets persisted. onPrepareDialogBuilder reads the
 * stored string, strips any "-" or "X" disabled marker, builds the whole view tree and only then
 * enables or disables the controls. Each later edit path (dragging a bar, typing six hex digits,
 * or picking from the static named palette or from the subclass's other colour preferences)
 * updates currentColorInt and refreshes the other forms. The flag mNoUpdate and the detached
 * TextWatcher keep programmatic bar and text updates from feeding back into the colour. On OK the
 * string is stored, prefixed with "-" when the optional checkbox is unchecked, and onBindView
 * shows it as a swatch in the preference row.
 */
package com.allarix.wp.lib.gl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Subclasses supply the preference list scanned by the Scene Colors button and may turn on the
 * enable checkbox. The class registers itself as the listener for its own bars, checkbox and both
 * buttons, so each callback below tells them apart by comparing the source against the stored
 * fields.
 */
public abstract class IColorPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
	/**
	 * Used when nothing is stored under this preference's key as the dialog opens, and for any
	 * scanned scene preference that has no stored value.
	 */
	public static final String DEFAULT_COLOR_STRING = "#00FFFF";
	
	/**
	 * Shared by every instance. It is filled once by setupMaterial from the static initializer,
	 * and both the Standard Colors list and getRandomMaterialColor read it by index.
	 */
	static ArrayList<MaterialColor> materialColors;

	/**
	 * Index 0 labels the hue bar, 1 the brightness bar and 2 the saturation bar, which is the
	 * order refreshLabels and the vertical bar layout rely on.
	 */
	TextView[] mLabels = new TextView[3];
	String[] mLabelText = { "Color", "Brightness", "Saturation" };

	/**
	 * Form is "#" plus the lowercase hex of currentColorInt, for example "#ff00ff00". It carries a
	 * leading "-" only in the moment between onDialogClosed adding it and persisting, and when
	 * read back from storage.
	 */
	String currentColorString = "";

	private Context context;
	private LinearLayout mColorPanel = null;
	private SeekBar mHueBar, mValueBar, mSaturationBar;
	private EditText mHTML;
	/**
	 * Slot 0 is hue, 1 saturation, 2 brightness. The bars write value/255 into these slots, so a
	 * bar sets its slot within 0..1, and the bars read them back as slot*255 truncated.
	 */
	float[] hsvFloat = new float[3];
	private CheckBox mEnabledCb;
	/**
	 * Read from the custom "alwaysEnabled" attribute, defaulting to true. When true it forces the
	 * colour to count as enabled on opening and greys out the checkbox so it can't be changed.
	 */
	boolean bAlwaysOn = true;

	private Button standardButton;

	private Button sceneColorsButton;

	/**
	 * Only entries whose type is the string-colour type are offered in the Scene Colors list.
	 */
	protected abstract JokoEnum.IJokoPref[] getPrefEnums();

	/**
	 * Override to return true to add the "Use This Color" checkbox. When it stays false mEnabledCb
	 * is never created, so onDialogClosed never prepends the "-" disabled marker.
	 */
	protected boolean showEnabledCheckbox()
	{
		return false;
	}
	
	/**
	 * True only while storeColorIntToHSV moves the bars itself. onProgressChanged then only
	 * repaints, because otherwise each setProgress would write its truncated value/255 back into
	 * hsvFloat and recompute currentColorInt. That would round the chosen colour to bar steps and
	 * rewrite the hex field on every step.
	 */
	private boolean mNoUpdate;

	/**
	 * Entry in the named palette. toString returns the label, which is what ArrayAdapter puts in
	 * each row's text view, while data is the ARGB value painted on the row's swatch.
	 */
	public static class MaterialColor
	{
		String name;
		int data;

		MaterialColor(String name, int data)
		{
			this.name = name;
			this.data = data;
		}

		@Override
		public String toString()
		{
			return name;
		}
	}

	/**
	 * Pairs a scanned colour preference with its parsed colour. toString returns the preference's
	 * display name, so that is the row text in the Scene Colors list.
	 */
	class ColorHolder
	{
		JokoEnum.IJokoPref pref;
		int data;

		@Override
		public String toString()
		{
			return pref.getDisplayName();
		}
	}

	/**
	 * Rebuilt on every Scene Colors click. The list adapter and its item listener both index into
	 * it, so it must not change while that list dialog is open.
	 */
	ArrayList<ColorHolder> sceneColors;

	/**
	 * Runs before any view exists, so it only fills the colour fields; mHTML is still null here
	 * and refreshCurrentColorString skips the text field.
	 */
	public IColorPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;
		setWidgetLayoutResource(R.layout.color_preference_widget);
		// Custom attributes are looked up in a namespace built from the app's package name, while
		// defaultValue below comes from the standard android namespace.
		String ns = "http://schemas.android.com/apk/res/" + context.getPackageName();
		bAlwaysOn = attrs.getAttributeBooleanValue(ns, "alwaysEnabled", true);
		ns = "http://schemas.android.com/apk/res/android";
		// Parses the XML default colour. If the attribute is missing or parseColor throws for any
		// reason, storeColorToHSV falls back to 0xFFFF00FF.
		storeColorToHSV(attrs.getAttributeValue(ns, "defaultValue"));
	}

	/**
	 * Paints the small swatch in the preference row from currentColorString each time the row is
	 * bound; notifyChanged in onDialogClosed and onSetInitialValue triggers a rebind.
	 */
	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);

		TextView colorPreviewWidget = (TextView) view.findViewById(R.id.color_preference_widget);
		LinearLayout widgetLayout = (LinearLayout) view.findViewById(R.id.color_preference_layout);
		if (colorPreviewWidget != null)
		{
			int onColor = 0;
			int offColor = 0;
			// A disabled colour such as "-#ff00ff00", or a disabled preference, leaves both
			// colours 0, so the swatch and its frame are fully transparent.
			if (currentColorString.substring(0, 1).equals("-") || !isEnabled())
			{
				onColor = 0;
			}
			else
			{
				// Enabled case: the outer layout turns white to frame the swatch, and the swatch
				// starts at 0xFFFF00FF in case the string fails to parse.
				onColor = 0xFFFFFFFF;
				offColor = 0xFFFF00FF;
				try
				{
					offColor = Color.parseColor(currentColorString);
				}
				catch (Exception e)
				{
				}
			}
			colorPreviewWidget.setText("");
			colorPreviewWidget.setBackgroundColor(offColor);
			widgetLayout.setBackgroundColor(onColor);
		}
	}

	/**
	 * Convert a colorString to HSB (hsvFloat)
	 * 
	 * @param colorString
	 *            colorString to convert to hsv
	 */
	private void storeColorToHSV(String colorString)
	{
		// For example "-#ff123456" becomes "#ff123456" before parsing; a null string skips this
		// check and lands in the catch below.
		if (colorString != null && colorString.substring(0, 1).equals("-"))
		{
			// if needed, ignore the starting "-"
			colorString = colorString.substring(1);
		}
		try
		{
			// parseColor accepts both "#rrggbb" and "#aarrggbb", so strings this class wrote
			// earlier with an alpha byte parse back unchanged.
			currentColorInt = Color.parseColor(colorString);
		}
		catch (Exception e)
		{
			currentColorInt = 0xFFFF00FF;
		}
		// The int is set first because both the HSV conversion and the string rebuild read
		// currentColorInt.
		ColorUtil.colorToHsb(currentColorInt, hsvFloat);
		refreshCurrentColorString();
	}

	
	
	private void refreshCurrentColorString()
	{
		refreshCurrentColorString(true);
	}

	/**
	 * Integer.toHexString drops leading zeros, so only colours whose alpha byte is at least 0x10
	 * give eight digits. Those have their alpha pair cut off for the six-character field:
	 * 0xFF00FF00 gives "ff00ff00", shown as "00ff00". Shorter hex strings are shown as they are.
	 */
	private void refreshCurrentColorString(boolean updateHTML)
	{
		String hex = Integer.toHexString(currentColorInt);
		String html = hex;
		// The hex field is skipped before the dialog exists (mHTML null), while the bars are being
		// set (mNoUpdate), and when the caller is the text watcher itself (updateHTML false), so
		// the user's typing isn't replaced.
		if (mHTML != null && updateHTML && !mNoUpdate)
		{
			if (hex.length() == 8)
			{
				html = hex.substring(2, 8);
			}
			setHTMLTextView(html);
		}
		// The stored string is refreshed on every path, even when the field is left alone.
		currentColorString = "#" + hex;
	}

	/**
	 * Detaching the watcher around setText keeps afterTextChanged from reparsing text the code
	 * just wrote and calling back into storeColorIntToHSV. The first call also attaches the
	 * watcher for the first time, since mHTML starts with none.
	 */
	private void setHTMLTextView(String html)
	{
		mHTML.removeTextChangedListener(mTextWatcher);
		mHTML.setText(html);
		mHTML.addTextChangedListener(mTextWatcher);
	}
	
	/**
	 * Convert a color (int) to HSB (hsvFloat)
	 * 
	 * @param color
	 *            color to convert to hsv
	 */
	private void storeColorIntToHSV(int color)
	{
		storeColorIntToHSV(color, true);
	}
	
	/**
	 * Needs mHueBar, mValueBar and mSaturationBar, which exist only after onPrepareDialogBuilder
	 * has run. The text watcher passes updateHTML false so it doesn't overwrite the digits just
	 * typed.
	 */
	private void storeColorIntToHSV(int color, boolean updateHTML)
	{
		currentColorInt = color;
		refreshCurrentColorString(updateHTML);
		ColorUtil.colorToHsb(currentColorInt, hsvFloat);
		
		// keep the colour and its HTML field untouched while the bars are moved
		mNoUpdate = true;
		// Each slot maps to progress by truncation: a hue of 0.5 gives (int) 127.5 = 127. Bars
		// that don't change value may not call back, so refresh() is also called separately by the
		// text watcher.
		mHueBar.setProgress((int) (hsvFloat[0] * 255f));
		mValueBar.setProgress((int) (hsvFloat[2] * 255f));
		mSaturationBar.setProgress((int) (hsvFloat[1] * 255f));
		mNoUpdate = false;
	}

	/**
	 * Builds a new view tree each time the dialog opens, so every field holding a view refers to
	 * the latest dialog afterwards. All controls are created before setInUse at the end, which
	 * dereferences them.
	 */
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		// retrieve colorString from Shared
		currentColorString = PreferenceManager.getDefaultSharedPreferences(context).getString(getKey(), DEFAULT_COLOR_STRING);

		// if necessary, ignore the starting "-"
		boolean enabled = true;
		// "-" is the marker onDialogClosed writes for an unchecked colour: "-#ff123456" becomes
		// "#ff123456" with enabled false.
		if (currentColorString.substring(0, 1).equals("-"))
		{
			currentColorString = currentColorString.substring(1);
			enabled = false;
		}

		// if necessary, ignore the starting "X"
		if (currentColorString.substring(0, 1).equals("X"))
		{
			currentColorString = currentColorString.substring(1);
			enabled = false;
		}

		// An always-on preference ignores both markers and opens enabled.
		if (bAlwaysOn)
		{
			enabled = true;
		}

		// Resets currentColorInt and hsvFloat from the stored value, dropping any unsaved edits
		// from a previously cancelled dialog.
		storeColorToHSV(currentColorString);

		// Large preview block filled with currentColorInt by refresh. Its minimum width of 2000
		// makes it take all the width left in the top row.
		mColorPanel = new LinearLayout(context);
		mColorPanel.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		params.setMargins(1, 1, 1, 1);
		mColorPanel.setLayoutParams(params);
		mColorPanel.setMinimumWidth(2000);
		mColorPanel.setMinimumHeight(80);

		// The white background showing through the 1-pixel padding draws a thin white frame around
		// the preview.
		LinearLayout borderLayout = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		params.setMargins(15, 5, 5, 5);
		borderLayout.setLayoutParams(params);
		borderLayout.setBackgroundColor(0xFFFFFFFF);
		borderLayout.addView(mColorPanel);
		borderLayout.setPadding(1, 1, 1, 1);

		// All three bars run 0..255 with arrow-key steps of 1, matching the value/255 scaling in
		// onProgressChanged.
		mHueBar = new SeekBar(context);
		mHueBar.setMax(255);
		mHueBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mHueBar.setPadding(10, 0, 10, 0);
		mHueBar.setProgress((int) (hsvFloat[0] * 255f));
		mHueBar.setKeyProgressIncrement(1);
		mHueBar.setOnSeekBarChangeListener(this);

		mSaturationBar = new SeekBar(context);
		mSaturationBar.setMax(255);
		mSaturationBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mSaturationBar.setPadding(10, 0, 10, 0);
		mSaturationBar.setProgress((int) (hsvFloat[1] * 255f));
		mSaturationBar.setKeyProgressIncrement(1);
		mSaturationBar.setOnSeekBarChangeListener(this);

		mValueBar = new SeekBar(context);
		mValueBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mValueBar.setPadding(10, 0, 10, 0);
		mValueBar.setMax(255);
		mValueBar.setProgress((int) (hsvFloat[2] * 255f));
		mValueBar.setKeyProgressIncrement(1);
		mValueBar.setOnSeekBarChangeListener(this);
		
		// The checkbox starts from the marker-derived enabled flag and, when always-on, stays
		// checked but can't be toggled.
		if (showEnabledCheckbox())
		{
			mEnabledCb = new CheckBox(context);
			mEnabledCb.setText("Use This Color");
			mEnabledCb.setChecked(enabled);
			mEnabledCb.setOnCheckedChangeListener(this);
			if (bAlwaysOn)
			{
				mEnabledCb.setEnabled(false);
			}
		}
		
		sceneColorsButton = new Button(context);
		sceneColorsButton.setText("Scene Colors");
		sceneColorsButton.setOnClickListener(this);

		TextView htmlLabel = new TextView(context);
		htmlLabel.setText("#");

		// The length filter caps input at six hex digits, which is the only length the text
		// watcher acts on.
		mHTML = new EditText(context);
		mHTML.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		mHTML.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(6) });
		// Writes the current colour into the new field and attaches the text watcher for this
		// dialog.
		refreshCurrentColorString();

		LinearLayout htmlLayout = new LinearLayout(context);
		htmlLayout.setOrientation(LinearLayout.HORIZONTAL);
		htmlLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		htmlLayout.addView(htmlLabel);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mHTML.setLayoutParams(params);
		htmlLayout.addView(mHTML);

		// Labels must exist before refreshLabels, which returns early while mLabels[0] is null. It
		// also reads bar progress, so the bars are created first.
		for (int i = 0; i < mLabels.length; i++)
		{
			TextView t = new TextView(context);
			t.setGravity(Gravity.CENTER);
			t.setPadding(0, 5, 0, 0);
			mLabels[i] = t;
		}
		refreshLabels();

		// Bars are stacked hue, brightness, saturation, each under the label with the same index
		// in mLabels.
		LinearLayout hsvLayout = new LinearLayout(context);
		hsvLayout.setOrientation(LinearLayout.VERTICAL);
		hsvLayout.addView(mLabels[0]);
		hsvLayout.addView(mHueBar);
		hsvLayout.addView(mLabels[1]);
		hsvLayout.addView(mValueBar);
		hsvLayout.addView(mLabels[2]);
		hsvLayout.addView(mSaturationBar);
		
		standardButton = new Button(context);
		standardButton.setText("Standard Colors");
		standardButton.setOnClickListener(this);

		// Left column holds the optional checkbox, both list buttons and the "#" hex field. The
		// top row puts it beside the framed preview, and the container stacks that row above the
		// bars.
		LinearLayout left = new LinearLayout(context);
		left.setOrientation(LinearLayout.VERTICAL);
		left.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
		if (showEnabledCheckbox())
		{
			left.addView(mEnabledCb);
		}
		left.addView(sceneColorsButton);
		left.addView(standardButton);
		left.addView(htmlLayout);
		
		LinearLayout topRow = new LinearLayout(context);
		topRow.setOrientation(LinearLayout.HORIZONTAL);
		topRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		topRow.addView(left);
		topRow.addView(borderLayout);
		
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerParams);
		container.setPadding(5, 5, 5, 5);
		container.addView(topRow);
		container.addView(hsvLayout);
		
		// Paints the preview now that mColorPanel exists, since refresh does nothing while it is
		// null.
		refresh();
		
		// Wrapped in a ScrollView so the tall layout can still be reached when the dialog is
		// shorter than its content.
		ScrollView sv = new ScrollView(context);
		sv.addView(container);
		builder.setView(sv);

		// Must follow the creation of every control it touches; an unchecked or marked colour
		// opens with the editors greyed out.
		setInUse(enabled);
		super.onPrepareDialogBuilder(builder);
	}

	/**
	 * Keeps the soft keyboard hidden when the dialog opens, even though the dialog contains an
	 * editable field.
	 */
	@Override
	protected void showDialog(Bundle state)
	{
		super.showDialog(state);
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Refresh the three labels above the three HSB bars
	 */
	private void refreshLabels()
	{
		if (mLabels[0] == null)
			return;
		String hue = String.format("%2.0f", hsvFloat[0] * 100);
		String sat = String.format("%2.0f", hsvFloat[1] * 100);
		String val = String.format("%2.0f", hsvFloat[2] * 100);
		mLabels[0].setText(mLabelText[0] + ": " + hue + "%" + " (" + mHueBar.getProgress() + ")");
		mLabels[1].setText(mLabelText[1] + ": " + val + "%" + " (" + mValueBar.getProgress() + ")");
		mLabels[2].setText(mLabelText[2] + ": " + sat + "%" + " (" + mSaturationBar.getProgress() + ")");
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		if (positiveResult)
		{
			// set "-" when colorPreference is disabled
			if (mEnabledCb != null && !mEnabledCb.isChecked())
			{
				currentColorString = "-" + currentColorString;
			}
			persistString(currentColorString);
			// notifyChanged makes the row rebind, so onBindView repaints the swatch from the new
			// string.
			notifyChanged();
		}
	}

	/**
	 * During mNoUpdate only the display is repainted. Otherwise the moved bar's slot is set, for
	 * example hue progress 64 gives 64/255 ≈ 0.251, the HSV array is converted back to ARGB, and
	 * the string, hex field, preview and labels follow.
	 */
	@Override
	public void onProgressChanged(SeekBar bar, int value, boolean fromTouch)
	{
		if (mNoUpdate)
		{
			refresh();
			return;
		}
		if (bar == mHueBar)
			hsvFloat[0] = value / 255f;
		else if (bar == mSaturationBar)
			hsvFloat[1] = value / 255f;
		else if (bar == mValueBar)
			hsvFloat[2] = value / 255f;
		currentColorInt = ColorUtil.HSBtoColor(hsvFloat);
		refreshCurrentColorString();
		refresh();
	}

	/**
	 * when the bars and/or the color change, refresh all elements
	 */
	private void refresh()
	{
		// prevent NullPointerException during refresh
		if (mColorPanel == null)
			return;

		mColorPanel.setBackgroundColor(currentColorInt);
		refreshLabels();
	}

	/**
	 * Required by SeekBar.OnSeekBarChangeListener; all work happens in onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	/**
	 * Restoring falls back to the string the constructor derived from the XML default; otherwise
	 * the given default is stored at once. hsvFloat is left as it is, and refresh has no effect
	 * until the dialog's preview exists.
	 */
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
	{
		if (restoreValue)
		{
			currentColorString = getPersistedString(currentColorString);
		}
		else
		{
			currentColorString = (String) defaultValue;
			persistString(currentColorString);
		}
		notifyChanged();
		refresh();
	}

	/**
	 * Hands the raw XML defaultValue string to onSetInitialValue as its defaultValue.
	 */
	@Override
	protected Object onGetDefaultValue(TypedArray a, int index)
	{
		return a.getString(index);
	}

	// implicitly call setInUse when a preference is set
	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean inUse)
	{
		setInUse(inUse);
	}

	// enable or disable the color editing controls
	public void setInUse(boolean inUse)
	{
		mHueBar.setEnabled(inUse);
		mSaturationBar.setEnabled(inUse);
		mValueBar.setEnabled(inUse);
		standardButton.setEnabled(inUse);
		mHTML.setEnabled(inUse);
		sceneColorsButton.setEnabled(inUse);
	}

	/**
	 * Each button opens a second list dialog over the colour dialog. Picking a row loads that
	 * colour through storeColorIntToHSV, which moves the bars and the hex field, and the colour
	 * dialog stays open until OK or cancel.
	 */
	@Override
	public void onClick(View v)
	{
		if (v == standardButton)
		{
			// setup the adapter
			ArrayAdapter<MaterialColor> adapter = new ArrayAdapter<MaterialColor>(context, R.layout.color_list_item, R.id.text1, materialColors)
			{

				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					View row = super.getView(position, convertView, parent);
					row.findViewById(R.id.color_swatch).setBackgroundColor(materialColors.get(position).data);

					return (row);
				}
			};
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(context);
			builder.setTitle("Standard Colors");
			builder.setAdapter(adapter, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int position)
				{
					// An item pick on an AlertDialog list also dismisses the list, leaving the
					// user back in the colour dialog.
					storeColorIntToHSV(materialColors.get(position).data);
				}
			});
			// "Back" closes only the list; the colour being edited is left unchanged.
			builder.setNegativeButton("Back", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int i)
				{
					dialog.cancel();
				}
			});
			builder.setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
		}
		else if (v == sceneColorsButton)
		{
			// Collects the current colours of the subclass's other string-colour preferences so
			// one can be copied into this one.
			JokoEnum.IJokoPref[] prefs = getPrefEnums();
			sceneColors = new ArrayList<IColorPreference.ColorHolder>();
			SharedPreferences sp = getSharedPreferences();
			for (JokoEnum.IJokoPref pref : prefs)
			{
				if (pref.getType() == JokoEnum.PREF_TYPE_STRING_COLOR)
				{
					String colorString = sp.getString(pref.getName(), DEFAULT_COLOR_STRING);
					// Preferences stored with the "-" marker are left out of the list; the empty
					// check guards charAt on an empty stored value.
					if (!TextUtils.isEmpty(colorString) && colorString.charAt(0) == '-')
						continue;
					ColorHolder holder = new ColorHolder();
					holder.pref = pref;
					// A value that fails to parse appears in the list as 0xFFFF00FF.
					holder.data = colorStringToInt(colorString);
					sceneColors.add(holder);
				}
			}

			// setup the adapter
			ArrayAdapter<ColorHolder> adapter = new ArrayAdapter<ColorHolder>(context, R.layout.color_list_item, R.id.text1, sceneColors)
			{

				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					View row = super.getView(position, convertView, parent);
					// Same row binding as the standard list, but indexing into sceneColors, which
					// was just rebuilt by this click.
					row.findViewById(R.id.color_swatch).setBackgroundColor(sceneColors.get(position).data);

					return (row);
				}
			};
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(context);
			builder.setTitle("Scene Colors");
			builder.setAdapter(adapter, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int position)
				{
					storeColorIntToHSV(sceneColors.get(position).data);
				}
			});
			builder.setNegativeButton("Back", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int i)
				{
					dialog.cancel();
				}
			});
			builder.setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Returns 0xFFFF00FF whenever parseColor throws, so a bad stored value such as "#zz" still
	 * gives a visible colour.
	 */
	private int colorStringToInt(String colorString)
	{
		int color = 0xFFFF00FF;
		try
		{
			color = Color.parseColor(colorString);
		}
		catch (Exception e)
		{
		}

		return color;
	}

	/**
	 * The current ARGB colour that the bars, hex field, preview panel and stored string are all
	 * derived from.
	 */
	private int currentColorInt = 0;
	/**
	 * Acts only once the field holds exactly six characters, so partial input such as "00ff0" is
	 * ignored. A full "00ff00" parses as "#00ff00" to opaque 0xFF00FF00, and non-hex text is
	 * swallowed by the catch.
	 */
	private TextWatcher mTextWatcher = new TextWatcher()
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			String html = s.toString();
			if (html.length() == 6)
			{
				try
				{
					int color = Color.parseColor("#" + html);
					// Passes updateHTML false so the typed digits stay as entered, then repaints
					// the preview, which storeColorIntToHSV alone doesn't do outside a bar
					// callback.
					storeColorIntToHSV(color, false);
					refresh();
				}
				catch (Exception ex)
				{
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	};

	/**
	 * colorList and colorStrings are parallel: entry i of one is labelled by entry i of the other.
	 */
	final int colorOrange = 0x00FF8000;
	final int colorPurple = 0x00800080;
	final int colorPink = 0x00FFC0CB;
	final int[] colorList =
	{ 0xFF000000, 0xFFFFFFFF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFF00FF, colorOrange, colorPink, colorPurple, 0xFFFF0000, 0xFFFFFF00 };
	final CharSequence[] colorStrings =
	{ "Black", "White", "Blue", "Cyan", "Green", "Magenta", "Orange", "Pink", "Purple", "Red", "Yellow" };

	/**
	 * Picks a uniform index in 0..size-1, so colours listed twice in the palette come up twice as
	 * often. The static initializer has filled the list before this can run.
	 */
	public static int getRandomMaterialColor(Random rand)
	{
		int size = materialColors.size();
		return materialColors.get(rand.nextInt(size)).data;
	}

	/**
	 * The null check makes repeated calls do nothing, so the shared list is built only once.
	 */
	protected static void setupMaterial()
	{
		if (materialColors != null)
			return;

		materialColors = new ArrayList<MaterialColor>();
		// Entries are grouped by colour family; each label ends with the entry's hex value, and
		// each value carries an opaque alpha byte.
		materialColors.add(new MaterialColor("Red" + " Main" + " (#e51c23)", 0xFFe51c23));
		materialColors.add(new MaterialColor("Red" + " 50" + " (#fde0dc)", 0xFFfde0dc));
		materialColors.add(new MaterialColor("Red" + " 100" + " (#f9bdbb)", 0xFFf9bdbb));
		materialColors.add(new MaterialColor("Red" + " 200" + " (#f69988)", 0xFFf69988));
		materialColors.add(new MaterialColor("Red" + " 300" + " (#f36c60)", 0xFFf36c60));
		materialColors.add(new MaterialColor("Red" + " 400" + " (#e84e40)", 0xFFe84e40));
		materialColors.add(new MaterialColor("Red" + " 500" + " (#e51c23)", 0xFFe51c23));
		materialColors.add(new MaterialColor("Red" + " 600" + " (#dd191d)", 0xFFdd191d));
		materialColors.add(new MaterialColor("Red" + " 700" + " (#d01716)", 0xFFd01716));
		materialColors.add(new MaterialColor("Red" + " 800" + " (#c41411)", 0xFFc41411));
		materialColors.add(new MaterialColor("Red" + " 900" + " (#b0120a)", 0xFFb0120a));
		materialColors.add(new MaterialColor("Red" + " A100" + " (#ff7997)", 0xFFff7997));
		materialColors.add(new MaterialColor("Red" + " A200" + " (#ff5177)", 0xFFff5177));
		materialColors.add(new MaterialColor("Red" + " A400" + " (#ff2d6f)", 0xFFff2d6f));
		materialColors.add(new MaterialColor("Red" + " A700" + " (#e00032)", 0xFFe00032));
		materialColors.add(new MaterialColor("Pink" + " Main" + "  (#e91e63)", 0xFFe91e63));
		materialColors.add(new MaterialColor("Pink" + " 50" + " (#fce4ec)", 0xFFfce4ec));
		materialColors.add(new MaterialColor("Pink" + " 100" + " (#f8bbd0)", 0xFFf8bbd0));
		materialColors.add(new MaterialColor("Pink" + " 200" + " (#f48fb1)", 0xFFf48fb1));
		materialColors.add(new MaterialColor("Pink" + " 300" + " (#f06292)", 0xFFf06292));
		materialColors.add(new MaterialColor("Pink" + " 400" + " (#ec407a)", 0xFFec407a));
		materialColors.add(new MaterialColor("Pink" + " 500" + " (#e91e63)", 0xFFe91e63));
		materialColors.add(new MaterialColor("Pink" + " 600" + " (#d81b60)", 0xFFd81b60));
		materialColors.add(new MaterialColor("Pink" + " 700" + " (#c2185b)", 0xFFc2185b));
		materialColors.add(new MaterialColor("Pink" + " 800" + " (#ad1457)", 0xFFad1457));
		materialColors.add(new MaterialColor("Pink" + " 900" + " (#880e4f)", 0xFF880e4f));
		materialColors.add(new MaterialColor("Pink" + " A100" + " (#ff80ab)", 0xFFff80ab));
		materialColors.add(new MaterialColor("Pink" + " A200" + " (#ff4081)", 0xFFff4081));
		materialColors.add(new MaterialColor("Pink" + " A400" + " (#f50057)", 0xFFf50057));
		materialColors.add(new MaterialColor("Pink" + " A700" + " (#c51162)", 0xFFc51162));
		materialColors.add(new MaterialColor("Purple" + " Main" + "  (#9c27b0)", 0xFF9c27b0));
		materialColors.add(new MaterialColor("Purple" + " 50" + " (#f3e5f5)", 0xFFf3e5f5));
		materialColors.add(new MaterialColor("Purple" + " 100" + " (#e1bee7)", 0xFFe1bee7));
		materialColors.add(new MaterialColor("Purple" + " 200" + " (#ce93d8)", 0xFFce93d8));
		materialColors.add(new MaterialColor("Purple" + " 300" + " (#ba68c8)", 0xFFba68c8));
		materialColors.add(new MaterialColor("Purple" + " 400" + " (#ab47bc)", 0xFFab47bc));
		materialColors.add(new MaterialColor("Purple" + " 500" + " (#9c27b0)", 0xFF9c27b0));
		materialColors.add(new MaterialColor("Purple" + " 600" + " (#8e24aa)", 0xFF8e24aa));
		materialColors.add(new MaterialColor("Purple" + " 700" + " (#7b1fa2)", 0xFF7b1fa2));
		materialColors.add(new MaterialColor("Purple" + " 800" + " (#6a1b9a)", 0xFF6a1b9a));
		materialColors.add(new MaterialColor("Purple" + " 900" + " (#4a148c)", 0xFF4a148c));
		materialColors.add(new MaterialColor("Purple" + " A100" + " (#ea80fc)", 0xFFea80fc));
		materialColors.add(new MaterialColor("Purple" + " A200" + " (#e040fb)", 0xFFe040fb));
		materialColors.add(new MaterialColor("Purple" + " A400" + " (#d500f9)", 0xFFd500f9));
		materialColors.add(new MaterialColor("Purple" + " A700" + " (#aa00ff)", 0xFFaa00ff));
		materialColors.add(new MaterialColor("Deep Purple" + " Main" + "  (#673ab7)", 0xFF673ab7));
		materialColors.add(new MaterialColor("Deep Purple" + " 50" + " (#ede7f6)", 0xFFede7f6));
		materialColors.add(new MaterialColor("Deep Purple" + " 100" + " (#d1c4e9)", 0xFFd1c4e9));
		materialColors.add(new MaterialColor("Deep Purple" + " 200" + " (#b39ddb)", 0xFFb39ddb));
		materialColors.add(new MaterialColor("Deep Purple" + " 300" + " (#9575cd)", 0xFF9575cd));
		materialColors.add(new MaterialColor("Deep Purple" + " 400" + " (#7e57c2)", 0xFF7e57c2));
		materialColors.add(new MaterialColor("Deep Purple" + " 500" + " (#673ab7)", 0xFF673ab7));
		materialColors.add(new MaterialColor("Deep Purple" + " 600" + " (#5e35b1)", 0xFF5e35b1));
		materialColors.add(new MaterialColor("Deep Purple" + " 700" + " (#512da8)", 0xFF512da8));
		materialColors.add(new MaterialColor("Deep Purple" + " 800" + " (#4527a0)", 0xFF4527a0));
		materialColors.add(new MaterialColor("Deep Purple" + " 900" + " (#311b92)", 0xFF311b92));
		materialColors.add(new MaterialColor("Deep Purple" + " A100" + " (#b388ff)", 0xFFb388ff));
		materialColors.add(new MaterialColor("Deep Purple" + " A200" + " (#7c4dff)", 0xFF7c4dff));
		materialColors.add(new MaterialColor("Deep Purple" + " A400" + " (#651fff)", 0xFF651fff));
		materialColors.add(new MaterialColor("Deep Purple" + " A700" + " (#6200ea)", 0xFF6200ea));
		materialColors.add(new MaterialColor("Indigo" + " Main" + "  (#3f51b5)", 0xFF3f51b5));
		materialColors.add(new MaterialColor("Indigo" + " 50" + " (#e8eaf6)", 0xFFe8eaf6));
		materialColors.add(new MaterialColor("Indigo" + " 100" + " (#c5cae9)", 0xFFc5cae9));
		materialColors.add(new MaterialColor("Indigo" + " 200" + " (#9fa8da)", 0xFF9fa8da));
		materialColors.add(new MaterialColor("Indigo" + " 300" + " (#7986cb)", 0xFF7986cb));
		materialColors.add(new MaterialColor("Indigo" + " 400" + " (#5c6bc0)", 0xFF5c6bc0));
		materialColors.add(new MaterialColor("Indigo" + " 500" + " (#3f51b5)", 0xFF3f51b5));
		materialColors.add(new MaterialColor("Indigo" + " 600" + " (#3949ab)", 0xFF3949ab));
		materialColors.add(new MaterialColor("Indigo" + " 700" + " (#303f9f)", 0xFF303f9f));
		materialColors.add(new MaterialColor("Indigo" + " 800" + " (#283593)", 0xFF283593));
		materialColors.add(new MaterialColor("Indigo" + " 900" + " (#1a237e)", 0xFF1a237e));
		materialColors.add(new MaterialColor("Indigo" + " A100" + " (#8c9eff)", 0xFF8c9eff));
		materialColors.add(new MaterialColor("Indigo" + " A200" + " (#536dfe)", 0xFF536dfe));
		materialColors.add(new MaterialColor("Indigo" + " A400" + " (#3d5afe)", 0xFF3d5afe));
		materialColors.add(new MaterialColor("Indigo" + " A700" + " (#304ffe)", 0xFF304ffe));
		materialColors.add(new MaterialColor("Blue" + " Main" + "  (#5677fc)", 0xFF5677fc));
		materialColors.add(new MaterialColor("Blue" + " 50" + " (#e7e9fd)", 0xFFe7e9fd));
		materialColors.add(new MaterialColor("Blue" + " 100" + " (#d0d9ff)", 0xFFd0d9ff));
		materialColors.add(new MaterialColor("Blue" + " 200" + " (#afbfff)", 0xFFafbfff));
		materialColors.add(new MaterialColor("Blue" + " 300" + " (#91a7ff)", 0xFF91a7ff));
		materialColors.add(new MaterialColor("Blue" + " 400" + " (#738ffe)", 0xFF738ffe));
		materialColors.add(new MaterialColor("Blue" + " 500" + " (#5677fc)", 0xFF5677fc));
		materialColors.add(new MaterialColor("Blue" + " 600" + " (#4e6cef)", 0xFF4e6cef));
		materialColors.add(new MaterialColor("Blue" + " 700" + " (#455ede)", 0xFF455ede));
		materialColors.add(new MaterialColor("Blue" + " 800" + " (#3b50ce)", 0xFF3b50ce));
		materialColors.add(new MaterialColor("Blue" + " 900" + " (#2a36b1)", 0xFF2a36b1));
		materialColors.add(new MaterialColor("Blue" + " A100" + " (#a6baff)", 0xFFa6baff));
		materialColors.add(new MaterialColor("Blue" + " A200" + " (#6889ff)", 0xFF6889ff));
		materialColors.add(new MaterialColor("Blue" + " A400" + " (#4d73ff)", 0xFF4d73ff));
		materialColors.add(new MaterialColor("Blue" + " A700" + " (#4d69ff)", 0xFF4d69ff));
		materialColors.add(new MaterialColor("Light Blue" + " Main" + "  (#03a9f4)", 0xFF03a9f4));
		materialColors.add(new MaterialColor("Light Blue" + " 50" + " (#e1f5fe)", 0xFFe1f5fe));
		materialColors.add(new MaterialColor("Light Blue" + " 100" + " (#b3e5fc)", 0xFFb3e5fc));
		materialColors.add(new MaterialColor("Light Blue" + " 200" + " (#81d4fa)", 0xFF81d4fa));
		materialColors.add(new MaterialColor("Light Blue" + " 300" + " (#4fc3f7)", 0xFF4fc3f7));
		materialColors.add(new MaterialColor("Light Blue" + " 400" + " (#29b6f6)", 0xFF29b6f6));
		materialColors.add(new MaterialColor("Light Blue" + " 500" + " (#03a9f4)", 0xFF03a9f4));
		materialColors.add(new MaterialColor("Light Blue" + " 600" + " (#039be5)", 0xFF039be5));
		materialColors.add(new MaterialColor("Light Blue" + " 700" + " (#0288d1)", 0xFF0288d1));
		materialColors.add(new MaterialColor("Light Blue" + " 800" + " (#0277bd)", 0xFF0277bd));
		materialColors.add(new MaterialColor("Light Blue" + " 900" + " (#01579b)", 0xFF01579b));
		materialColors.add(new MaterialColor("Light Blue" + " A100" + " (#80d8ff)", 0xFF80d8ff));
		materialColors.add(new MaterialColor("Light Blue" + " A200" + " (#40c4ff)", 0xFF40c4ff));
		materialColors.add(new MaterialColor("Light Blue" + " A400" + " (#00b0ff)", 0xFF00b0ff));
		materialColors.add(new MaterialColor("Light Blue" + " A700" + " (#0091ea)", 0xFF0091ea));
		materialColors.add(new MaterialColor("Cyan" + " Main" + "  (#00bcd4)", 0xFF00bcd4));
		materialColors.add(new MaterialColor("Cyan" + " 50" + " (#e0f7fa)", 0xFFe0f7fa));
		materialColors.add(new MaterialColor("Cyan" + " 100" + " (#b2ebf2)", 0xFFb2ebf2));
		materialColors.add(new MaterialColor("Cyan" + " 200" + " (#80deea)", 0xFF80deea));
		materialColors.add(new MaterialColor("Cyan" + " 300" + " (#4dd0e1)", 0xFF4dd0e1));
		materialColors.add(new MaterialColor("Cyan" + " 400" + " (#26c6da)", 0xFF26c6da));
		materialColors.add(new MaterialColor("Cyan" + " 500" + " (#00bcd4)", 0xFF00bcd4));
		materialColors.add(new MaterialColor("Cyan" + " 600" + " (#00acc1)", 0xFF00acc1));
		materialColors.add(new MaterialColor("Cyan" + " 700" + " (#0097a7)", 0xFF0097a7));
		materialColors.add(new MaterialColor("Cyan" + " 800" + " (#00838f)", 0xFF00838f));
		materialColors.add(new MaterialColor("Cyan" + " 900" + " (#006064)", 0xFF006064));
		materialColors.add(new MaterialColor("Cyan" + " A100" + " (#84ffff)", 0xFF84ffff));
		materialColors.add(new MaterialColor("Cyan" + " A200" + " (#18ffff)", 0xFF18ffff));
		materialColors.add(new MaterialColor("Cyan" + " A400" + " (#00e5ff)", 0xFF00e5ff));
		materialColors.add(new MaterialColor("Cyan" + " A700" + " (#00b8d4)", 0xFF00b8d4));
		materialColors.add(new MaterialColor("Teal" + " Main" + "  (#009688)", 0xFF009688));
		materialColors.add(new MaterialColor("Teal" + " 50" + " (#e0f2f1)", 0xFFe0f2f1));
		materialColors.add(new MaterialColor("Teal" + " 100" + " (#b2dfdb)", 0xFFb2dfdb));
		materialColors.add(new MaterialColor("Teal" + " 200" + " (#80cbc4)", 0xFF80cbc4));
		materialColors.add(new MaterialColor("Teal" + " 300" + " (#4db6ac)", 0xFF4db6ac));
		materialColors.add(new MaterialColor("Teal" + " 400" + " (#26a69a)", 0xFF26a69a));
		materialColors.add(new MaterialColor("Teal" + " 500" + " (#009688)", 0xFF009688));
		materialColors.add(new MaterialColor("Teal" + " 600" + " (#00897b)", 0xFF00897b));
		materialColors.add(new MaterialColor("Teal" + " 700" + " (#00796b)", 0xFF00796b));
		materialColors.add(new MaterialColor("Teal" + " 800" + " (#00695c)", 0xFF00695c));
		materialColors.add(new MaterialColor("Teal" + " 900" + " (#004d40)", 0xFF004d40));
		materialColors.add(new MaterialColor("Teal" + " A100" + " (#a7ffeb)", 0xFFa7ffeb));
		materialColors.add(new MaterialColor("Teal" + " A200" + " (#64ffda)", 0xFF64ffda));
		materialColors.add(new MaterialColor("Teal" + " A400" + " (#1de9b6)", 0xFF1de9b6));
		materialColors.add(new MaterialColor("Teal" + " A700" + " (#00bfa5)", 0xFF00bfa5));
		materialColors.add(new MaterialColor("Green" + " Main" + "  (#259b24)", 0xFF259b24));
		materialColors.add(new MaterialColor("Green" + " 50" + " (#d0f8ce)", 0xFFd0f8ce));
		materialColors.add(new MaterialColor("Green" + " 100" + " (#a3e9a4)", 0xFFa3e9a4));
		materialColors.add(new MaterialColor("Green" + " 200" + " (#72d572)", 0xFF72d572));
		materialColors.add(new MaterialColor("Green" + " 300" + " (#42bd41)", 0xFF42bd41));
		materialColors.add(new MaterialColor("Green" + " 400" + " (#2baf2b)", 0xFF2baf2b));
		materialColors.add(new MaterialColor("Green" + " 500" + " (#259b24)", 0xFF259b24));
		materialColors.add(new MaterialColor("Green" + " 600" + " (#0a8f08)", 0xFF0a8f08));
		materialColors.add(new MaterialColor("Green" + " 700" + " (#0a7e07)", 0xFF0a7e07));
		materialColors.add(new MaterialColor("Green" + " 800" + " (#056f00)", 0xFF056f00));
		materialColors.add(new MaterialColor("Green" + " 900" + " (#0d5302)", 0xFF0d5302));
		materialColors.add(new MaterialColor("Green" + " A100" + " (#a2f78d)", 0xFFa2f78d));
		materialColors.add(new MaterialColor("Green" + " A200" + " (#5af158)", 0xFF5af158));
		materialColors.add(new MaterialColor("Green" + " A400" + " (#14e715)", 0xFF14e715));
		materialColors.add(new MaterialColor("Green" + " A700" + " (#12c700)", 0xFF12c700));
		materialColors.add(new MaterialColor("Light Green" + " Main" + "  (#8bc34a)", 0xFF8bc34a));
		materialColors.add(new MaterialColor("Light Green" + " 50" + " (#f1f8e9)", 0xFFf1f8e9));
		materialColors.add(new MaterialColor("Light Green" + " 100" + " (#dcedc8)", 0xFFdcedc8));
		materialColors.add(new MaterialColor("Light Green" + " 200" + " (#c5e1a5)", 0xFFc5e1a5));
		materialColors.add(new MaterialColor("Light Green" + " 300" + " (#aed581)", 0xFFaed581));
		materialColors.add(new MaterialColor("Light Green" + " 400" + " (#9ccc65)", 0xFF9ccc65));
		materialColors.add(new MaterialColor("Light Green" + " 500" + " (#8bc34a)", 0xFF8bc34a));
		materialColors.add(new MaterialColor("Light Green" + " 600" + " (#7cb342)", 0xFF7cb342));
		materialColors.add(new MaterialColor("Light Green" + " 700" + " (#689f38)", 0xFF689f38));
		materialColors.add(new MaterialColor("Light Green" + " 800" + " (#558b2f)", 0xFF558b2f));
		materialColors.add(new MaterialColor("Light Green" + " 900" + " (#33691e)", 0xFF33691e));
		materialColors.add(new MaterialColor("Light Green" + " A100" + " (#ccff90)", 0xFFccff90));
		materialColors.add(new MaterialColor("Light Green" + " A200" + " (#b2ff59)", 0xFFb2ff59));
		materialColors.add(new MaterialColor("Light Green" + " A400" + " (#76ff03)", 0xFF76ff03));
		materialColors.add(new MaterialColor("Light Green" + " A700" + " (#64dd17)", 0xFF64dd17));
		materialColors.add(new MaterialColor("Lime" + " Main" + "  (#cddc39)", 0xFFcddc39));
		materialColors.add(new MaterialColor("Lime" + " 50" + " (#f9fbe7)", 0xFFf9fbe7));
		materialColors.add(new MaterialColor("Lime" + " 100" + " (#f0f4c3)", 0xFFf0f4c3));
		materialColors.add(new MaterialColor("Lime" + " 200" + " (#e6ee9c)", 0xFFe6ee9c));
		materialColors.add(new MaterialColor("Lime" + " 300" + " (#dce775)", 0xFFdce775));
		materialColors.add(new MaterialColor("Lime" + " 400" + " (#d4e157)", 0xFFd4e157));
		materialColors.add(new MaterialColor("Lime" + " 500" + " (#cddc39)", 0xFFcddc39));
		materialColors.add(new MaterialColor("Lime" + " 600" + " (#c0ca33)", 0xFFc0ca33));
		materialColors.add(new MaterialColor("Lime" + " 700" + " (#afb42b)", 0xFFafb42b));
		materialColors.add(new MaterialColor("Lime" + " 800" + " (#9e9d24)", 0xFF9e9d24));
		materialColors.add(new MaterialColor("Lime" + " 900" + " (#827717)", 0xFF827717));
		materialColors.add(new MaterialColor("Lime" + " A100" + " (#f4ff81)", 0xFFf4ff81));
		materialColors.add(new MaterialColor("Lime" + " A200" + " (#eeff41)", 0xFFeeff41));
		materialColors.add(new MaterialColor("Lime" + " A400" + " (#c6ff00)", 0xFFc6ff00));
		materialColors.add(new MaterialColor("Lime" + " A700" + " (#aeea00)", 0xFFaeea00));
		materialColors.add(new MaterialColor("Yellow" + " Main" + "  (#ffeb3b)", 0xFFffeb3b));
		materialColors.add(new MaterialColor("Yellow" + " 50" + " (#fffde7)", 0xFFfffde7));
		materialColors.add(new MaterialColor("Yellow" + " 100" + " (#fff9c4)", 0xFFfff9c4));
		materialColors.add(new MaterialColor("Yellow" + " 200" + " (#fff59d)", 0xFFfff59d));
		materialColors.add(new MaterialColor("Yellow" + " 300" + " (#fff176)", 0xFFfff176));
		materialColors.add(new MaterialColor("Yellow" + " 400" + " (#ffee58)", 0xFFffee58));
		materialColors.add(new MaterialColor("Yellow" + " 500" + " (#ffeb3b)", 0xFFffeb3b));
		materialColors.add(new MaterialColor("Yellow" + " 600" + " (#fdd835)", 0xFFfdd835));
		materialColors.add(new MaterialColor("Yellow" + " 700" + " (#fbc02d)", 0xFFfbc02d));
		materialColors.add(new MaterialColor("Yellow" + " 800" + " (#f9a825)", 0xFFf9a825));
		materialColors.add(new MaterialColor("Yellow" + " 900" + " (#f57f17)", 0xFFf57f17));
		materialColors.add(new MaterialColor("Yellow" + " A100" + " (#ffff8d)", 0xFFffff8d));
		materialColors.add(new MaterialColor("Yellow" + " A200" + " (#ffff00)", 0xFFffff00));
		materialColors.add(new MaterialColor("Yellow" + " A400" + " (#ffea00)", 0xFFffea00));
		materialColors.add(new MaterialColor("Yellow" + " A700" + " (#ffd600)", 0xFFffd600));
		materialColors.add(new MaterialColor("Amber" + " Main" + "  (#ffc107)", 0xFFffc107));
		materialColors.add(new MaterialColor("Amber" + " 50" + " (#fff8e1)", 0xFFfff8e1));
		materialColors.add(new MaterialColor("Amber" + " 100" + " (#ffecb3)", 0xFFffecb3));
		materialColors.add(new MaterialColor("Amber" + " 200" + " (#ffe082)", 0xFFffe082));
		materialColors.add(new MaterialColor("Amber" + " 300" + " (#ffd54f)", 0xFFffd54f));
		materialColors.add(new MaterialColor("Amber" + " 400" + " (#ffca28)", 0xFFffca28));
		materialColors.add(new MaterialColor("Amber" + " 500" + " (#ffc107)", 0xFFffc107));
		materialColors.add(new MaterialColor("Amber" + " 600" + " (#ffb300)", 0xFFffb300));
		materialColors.add(new MaterialColor("Amber" + " 700" + " (#ffa000)", 0xFFffa000));
		materialColors.add(new MaterialColor("Amber" + " 800" + " (#ff8f00)", 0xFFff8f00));
		materialColors.add(new MaterialColor("Amber" + " 900" + " (#ff6f00)", 0xFFff6f00));
		materialColors.add(new MaterialColor("Amber" + " A100" + " (#ffe57f)", 0xFFffe57f));
		materialColors.add(new MaterialColor("Amber" + " A200" + " (#ffd740)", 0xFFffd740));
		materialColors.add(new MaterialColor("Amber" + " A400" + " (#ffc400)", 0xFFffc400));
		materialColors.add(new MaterialColor("Amber" + " A700" + " (#ffab00)", 0xFFffab00));
		materialColors.add(new MaterialColor("Orange" + " Main" + "  (#ff9800)", 0xFFff9800));
		materialColors.add(new MaterialColor("Orange" + " 50" + " (#fff3e0)", 0xFFfff3e0));
		materialColors.add(new MaterialColor("Orange" + " 100" + " (#ffe0b2)", 0xFFffe0b2));
		materialColors.add(new MaterialColor("Orange" + " 200" + " (#ffcc80)", 0xFFffcc80));
		materialColors.add(new MaterialColor("Orange" + " 300" + " (#ffb74d)", 0xFFffb74d));
		materialColors.add(new MaterialColor("Orange" + " 400" + " (#ffa726)", 0xFFffa726));
		materialColors.add(new MaterialColor("Orange" + " 500" + " (#ff9800)", 0xFFff9800));
		materialColors.add(new MaterialColor("Orange" + " 600" + " (#fb8c00)", 0xFFfb8c00));
		materialColors.add(new MaterialColor("Orange" + " 700" + " (#f57c00)", 0xFFf57c00));
		materialColors.add(new MaterialColor("Orange" + " 800" + " (#ef6c00)", 0xFFef6c00));
		materialColors.add(new MaterialColor("Orange" + " 900" + " (#e65100)", 0xFFe65100));
		materialColors.add(new MaterialColor("Orange" + " A100" + " (#ffd180)", 0xFFffd180));
		materialColors.add(new MaterialColor("Orange" + " A200" + " (#ffab40)", 0xFFffab40));
		materialColors.add(new MaterialColor("Orange" + " A400" + " (#ff9100)", 0xFFff9100));
		materialColors.add(new MaterialColor("Orange" + " A700" + " (#ff6d00)", 0xFFff6d00));
		materialColors.add(new MaterialColor("Deep Orange" + " Main" + "  (#ff5722)", 0xFFff5722));
		materialColors.add(new MaterialColor("Deep Orange" + " 50" + " (#fbe9e7)", 0xFFfbe9e7));
		materialColors.add(new MaterialColor("Deep Orange" + " 100" + " (#ffccbc)", 0xFFffccbc));
		materialColors.add(new MaterialColor("Deep Orange" + " 200" + " (#ffab91)", 0xFFffab91));
		materialColors.add(new MaterialColor("Deep Orange" + " 300" + " (#ff8a65)", 0xFFff8a65));
		materialColors.add(new MaterialColor("Deep Orange" + " 400" + " (#ff7043)", 0xFFff7043));
		materialColors.add(new MaterialColor("Deep Orange" + " 500" + " (#ff5722)", 0xFFff5722));
		materialColors.add(new MaterialColor("Deep Orange" + " 600" + " (#f4511e)", 0xFFf4511e));
		materialColors.add(new MaterialColor("Deep Orange" + " 700" + " (#e64a19)", 0xFFe64a19));
		materialColors.add(new MaterialColor("Deep Orange" + " 800" + " (#d84315)", 0xFFd84315));
		materialColors.add(new MaterialColor("Deep Orange" + " 900" + " (#bf360c)", 0xFFbf360c));
		materialColors.add(new MaterialColor("Deep Orange" + " A100" + " (#ff9e80)", 0xFFff9e80));
		materialColors.add(new MaterialColor("Deep Orange" + " A200" + " (#ff6e40)", 0xFFff6e40));
		materialColors.add(new MaterialColor("Deep Orange" + " A400" + " (#ff3d00)", 0xFFff3d00));
		materialColors.add(new MaterialColor("Deep Orange" + " A700" + " (#dd2c00)", 0xFFdd2c00));
		materialColors.add(new MaterialColor("Brown" + " Main" + "  (#795548)", 0xFF795548));
		materialColors.add(new MaterialColor("Brown" + " 50" + " (#efebe9)", 0xFFefebe9));
		materialColors.add(new MaterialColor("Brown" + " 100" + " (#d7ccc8)", 0xFFd7ccc8));
		materialColors.add(new MaterialColor("Brown" + " 200" + " (#bcaaa4)", 0xFFbcaaa4));
		materialColors.add(new MaterialColor("Brown" + " 300" + " (#a1887f)", 0xFFa1887f));
		materialColors.add(new MaterialColor("Brown" + " 400" + " (#8d6e63)", 0xFF8d6e63));
		materialColors.add(new MaterialColor("Brown" + " 500" + " (#795548)", 0xFF795548));
		materialColors.add(new MaterialColor("Brown" + " 600" + " (#6d4c41)", 0xFF6d4c41));
		materialColors.add(new MaterialColor("Brown" + " 700" + " (#5d4037)", 0xFF5d4037));
		materialColors.add(new MaterialColor("Brown" + " 800" + " (#4e342e)", 0xFF4e342e));
		materialColors.add(new MaterialColor("Brown" + " 900" + " (#3e2723)", 0xFF3e2723));
		// Grey adds two extra entries beyond its numbered shades, one for black and one for white.
		materialColors.add(new MaterialColor("Grey" + " Main" + "  (#9e9e9e)", 0xFF9e9e9e));
		materialColors.add(new MaterialColor("Grey" + " 50" + " (#fafafa)", 0xFFfafafa));
		materialColors.add(new MaterialColor("Grey" + " 100" + " (#f5f5f5)", 0xFFf5f5f5));
		materialColors.add(new MaterialColor("Grey" + " 200" + " (#eeeeee)", 0xFFeeeeee));
		materialColors.add(new MaterialColor("Grey" + " 300" + " (#e0e0e0)", 0xFFe0e0e0));
		materialColors.add(new MaterialColor("Grey" + " 400" + " (#bdbdbd)", 0xFFbdbdbd));
		materialColors.add(new MaterialColor("Grey" + " 500" + " (#9e9e9e)", 0xFF9e9e9e));
		materialColors.add(new MaterialColor("Grey" + " 600" + " (#757575)", 0xFF757575));
		materialColors.add(new MaterialColor("Grey" + " 700" + " (#616161)", 0xFF616161));
		materialColors.add(new MaterialColor("Grey" + " 800" + " (#424242)", 0xFF424242));
		materialColors.add(new MaterialColor("Grey" + " 900" + " (#212121)", 0xFF212121));
		materialColors.add(new MaterialColor("Grey" + " 1000" + " (#000000)", 0xFF000000));
		materialColors.add(new MaterialColor("Grey" + " 1000" + " (#ffffff)", 0xFFffffff));
		// The Blue Grey family ends the list, so its entries take the highest indices.
		materialColors.add(new MaterialColor("Blue Grey" + " Main" + "  (#607d8b)", 0xFF607d8b));
		materialColors.add(new MaterialColor("Blue Grey" + " 50" + " (#eceff1)", 0xFFeceff1));
		materialColors.add(new MaterialColor("Blue Grey" + " 100" + " (#cfd8dc)", 0xFFcfd8dc));
		materialColors.add(new MaterialColor("Blue Grey" + " 200" + " (#b0bec5)", 0xFFb0bec5));
		materialColors.add(new MaterialColor("Blue Grey" + " 300" + " (#90a4ae)", 0xFF90a4ae));
		materialColors.add(new MaterialColor("Blue Grey" + " 400" + " (#78909c)", 0xFF78909c));
		materialColors.add(new MaterialColor("Blue Grey" + " 500" + " (#607d8b)", 0xFF607d8b));
		materialColors.add(new MaterialColor("Blue Grey" + " 600" + " (#546e7a)", 0xFF546e7a));
		materialColors.add(new MaterialColor("Blue Grey" + " 700" + " (#455a64)", 0xFF455a64));
		materialColors.add(new MaterialColor("Blue Grey" + " 800" + " (#37474f)", 0xFF37474f));
		materialColors.add(new MaterialColor("Blue Grey" + " 900" + " (#263238)", 0xFF263238));
	}

	/**
	 * Runs once when the class is loaded, so the palette is ready before any instance opens its
	 * dialog or getRandomMaterialColor is called.
	 */
	static
	{
		setupMaterial();
	}
}
