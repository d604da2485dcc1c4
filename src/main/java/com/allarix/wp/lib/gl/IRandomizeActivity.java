/*
 * The randomize screen and the randomize statics. A randomize applies a random theme from the
 * library (outside the theme manager's blacklist) and then gives random values to the preferences
 * checked in this screen. The auto-randomize interval (minutes, read by IParams) and the
 * double-tap switch live in the default preferences.
 *
 * Fade: the running wallpaper fades out before a randomize and in on the new settings. "Randomize
 * now" sets PREF_RANDOMIZE_FADE when this wallpaper is set; the renderer sees the change, clears the
 * flag and starts the fade, and the scene calls doRandomize once faded out. Double taps and the
 * interval start the same fade inside the scene. Without a running wallpaper doRandomize runs
 * directly.
 */
package com.allarix.wp.lib.gl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.allarix.wp.settings.ThemeHelper;
import com.allarix.wp.settings.ThemeManager;
import com.allarix.wp.settings.ThemeManagerBase;

import java.util.ArrayList;
import java.util.Random;

public abstract class IRandomizeActivity extends Activity {
	private static final String TAG = "IRandomizeActivity";

	/** Auto-randomize interval in minutes, stored as a String; "0" is off. */
	public static final String PREF_RANDOMIZE_INTERVAL = "PREF_RANDOMIZE_INTERVAL";
	public static final String PREF_RANDOMIZE_DOUBLE_TAP = "PREF_RANDOMIZE_DOUBLE_TAP";
	/** Set to ask the running wallpaper to fade out and randomize. */
	public static final String PREF_RANDOMIZE_FADE = "PREF_RANDOMIZE_FADE";
	/** Prefix of the per-preference "may be randomized" flags. */
	public static final String PREF_RANDOMIZE_PREFIX = "PREF_RANDOMIZE_";
	/**
	 * The next auto-randomize deadline is kept in its own file, so that saving it does not reach
	 * the renderer's preference listener.
	 */
	private static final String RANDOMIZE_PREFS = "RandomizePrefs";
	private static final String PREF_NEXT_REFRESH_TIME = "PREF_NEXT_REFRESH_TIME";

	private static final Random sRandom = new Random();

	protected abstract JokoEnum.IJokoPref[] getPrefEnums();

	public abstract RandomThemeRunnable getRandomThemeRunnable();

	private SharedPreferences mPrefs;
	private Button mIntervalButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.randomize_layout);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		setupCheckList();

		CheckBox doubleTap = (CheckBox) findViewById(R.id.random_double_tap_cb);
		doubleTap.setChecked(getDoubleTapRandomize(this));
		doubleTap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mPrefs.edit().putBoolean(PREF_RANDOMIZE_DOUBLE_TAP, isChecked).commit();
			}
		});

		mIntervalButton = (Button) findViewById(R.id.random_switch_interval_button);
		refreshIntervalButton();
		mIntervalButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIntervalDialog();
			}
		});

		findViewById(R.id.alpha_random_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				randomizeNow();
			}
		});

		findViewById(R.id.choose_themes_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IRandomizeActivity.this, ThemeManager.class);
				intent.putExtra(ThemeManagerBase.EXTRA_CHOOSE_THEMES, true);
				startActivity(intent);
			}
		});
	}

	/** One row per randomizable preference (pro ones only in the pro app), checked when allowed. */
	private void setupCheckList() {
		boolean isPro = Util.isPro(this);
		final ArrayList<JokoEnum.IJokoPref> prefs = new ArrayList<JokoEnum.IJokoPref>();
		ArrayList<String> names = new ArrayList<String>();
		for (JokoEnum.IJokoPref pref : getPrefEnums()) {
			if (pref.getRandomizable() && (isPro || !pref.getPro())) {
				prefs.add(pref);
				names.add(pref.getDisplayName());
			}
		}
		final ListView list = (ListView) findViewById(R.id.random_check_list);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		for (int i = 0; i < prefs.size(); i++) {
			list.setItemChecked(i, isRandomizeChecked(mPrefs, prefs.get(i)));
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String key = PREF_RANDOMIZE_PREFIX + prefs.get(position).getName();
				mPrefs.edit().putBoolean(key, list.isItemChecked(position)).commit();
			}
		});
	}

	private void refreshIntervalButton() {
		String[] names = getResources().getStringArray(R.array.intervalNames);
		String[] values = getResources().getStringArray(R.array.intervalValues);
		int index = getIntervalIndex(values);
		mIntervalButton.setText("Auto-randomize: " + (index < 0 ? "Off" : names[index]));
	}

	private int getIntervalIndex(String[] values) {
		String current = mPrefs.getString(PREF_RANDOMIZE_INTERVAL, "0");
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(current)) {
				return i;
			}
		}
		return -1;
	}

	/** A new interval also drops the stored deadline, so the scene counts from now. */
	private void showIntervalDialog() {
		final String[] values = getResources().getStringArray(R.array.intervalValues);
		new AlertDialog.Builder(this)
				.setTitle("Auto-randomize")
				.setSingleChoiceItems(R.array.intervalNames, getIntervalIndex(values), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setNextRefreshTime(IRandomizeActivity.this, 0);
						mPrefs.edit().putString(PREF_RANDOMIZE_INTERVAL, values[which]).commit();
						refreshIntervalButton();
						dialog.dismiss();
					}
				}).show();
	}

	/** A running wallpaper is asked to fade and randomize; otherwise the settings change now. */
	private void randomizeNow() {
		if (Util.isWallpaperSet(this)) {
			mPrefs.edit().putBoolean(PREF_RANDOMIZE_FADE, true).commit();
		} else {
			doRandomize(getRandomThemeRunnable());
			Toast.makeText(this, "Randomized", Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	private static boolean isRandomizeChecked(SharedPreferences prefs, JokoEnum.IJokoPref pref) {
		return prefs.getBoolean(PREF_RANDOMIZE_PREFIX + pref.getName(), pref.isCheckedByDefault());
	}

	/**
	 * Applies a random theme (free installs keep their color preferences), then gives each
	 * randomizable, checked preference a random value: ints and list indexes within min..max,
	 * booleans either way, opaque colors.
	 */
	public static void doRandomize(RandomThemeRunnable runnable) {
		ThemeHelper helper = runnable.getThemeHelper();
		Context context = helper.c;
		boolean isPro = Util.isPro(context);
		runnable.randomizeTheme(!isPro, false);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = prefs.edit();
		for (JokoEnum.IJokoPref pref : helper.getPrefs()) {
			if (!pref.getRandomizable() || (!isPro && pref.getPro()) || !isRandomizeChecked(prefs, pref)) {
				continue;
			}
			String name = pref.getName();
			switch (pref.getType()) {
				case JokoEnum.PREF_TYPE_INT:
					ed.putInt(name, randomInRange(pref));
					break;
				case JokoEnum.PREF_TYPE_STRING_LIST:
					ed.putString(name, String.valueOf(randomInRange(pref)));
					break;
				case JokoEnum.PREF_TYPE_BOOL:
					ed.putBoolean(name, sRandom.nextBoolean());
					break;
				case JokoEnum.PREF_TYPE_STRING_COLOR:
					if (isPro) {
						ed.putString(name, String.format("#ff%06x", sRandom.nextInt(0x1000000)));
					}
					break;
				default:
					break;
			}
		}
		ed.commit();
		Logger.i(TAG, "randomized");
	}

	private static int randomInRange(JokoEnum.IJokoPref pref) {
		return pref.getMin() + sRandom.nextInt(pref.getMax() - pref.getMin() + 1);
	}

	/**
	 * The image step of a Muzei randomize. This wallpaper has no Muzei art source, so there is no
	 * image to pick and nothing is done.
	 */
	public static void doRandomizeMuzei(RandomThemeRunnable callback, boolean forceNewImage, boolean preserveFiles) {
		Logger.i(TAG, "doRandomizeMuzei: no image source");
	}

	public static boolean getRandomizeFadeEnabled(SharedPreferences prefs) {
		return prefs.getBoolean(PREF_RANDOMIZE_FADE, false);
	}

	public static void clearRandomizeFade(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_RANDOMIZE_FADE, false).commit();
	}

	/** Milliseconds; 0 means none is scheduled. */
	public static long getNextRefreshTime(Context context) {
		return context.getSharedPreferences(RANDOMIZE_PREFS, Context.MODE_PRIVATE).getLong(PREF_NEXT_REFRESH_TIME, 0);
	}

	public static void setNextRefreshTime(Context context, long time) {
		context.getSharedPreferences(RANDOMIZE_PREFS, Context.MODE_PRIVATE).edit().putLong(PREF_NEXT_REFRESH_TIME, time).commit();
	}

	public static boolean getDoubleTapRandomize(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_RANDOMIZE_DOUBLE_TAP, false);
	}
}
