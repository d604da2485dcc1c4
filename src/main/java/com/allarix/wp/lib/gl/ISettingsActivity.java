/*
 * Builds the settings screen from the settings XML, wires click handlers onto preferences found by
 * key, shows a one-time how-to or "what's new" dialog, and gates pro-only items. Subclasses supply
 * target activity classes, pro keys and icon-proxy components through the abstract methods, and
 * can refine behaviour through the empty hooks. The change listener is registered on the default
 * preferences in onResume and removed in onPause, and each change goes to refreshDisabledPrefs and
 * handleComponentToggle. Child activities started with SETTINGS_START_ID_FINISH_AFTER_ME close
 * this screen when they return RESULT_OK. Reset clears the default preferences except the lockdown
 * flag and saved-profile keys.
 */
package com.allarix.wp.lib.gl;

import java.util.Map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public abstract class ISettingsActivity extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {
	
	/**
	 * Name of a private preferences file, separate from the default preferences, that holds only
	 * the how-to and what's-new state.
	 */
	protected final String PREFS_NAME = "SettingsActivity";
	
	private final String PREFS_HOWTO_DISMISSED = "PREFS_HOWTO_DISMISSED";
	private final String PREFS_WHATS_NEW_VERSION = "PREFS_WHATS_NEW_VERSION";
	
	/**
	 * Default shared preferences backing the preference list; this activity listens to them only
	 * while resumed.
	 */
	protected SharedPreferences mPrefs;
	
	/**
	 * Assigned partway through onCreate, after the early exit on load failure.
	 */
	protected SharedPreferences mSettingsPrefs;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setFinishOnTouchOutside exists only from API 14, hence the version guard and the NewApi
		// suppression.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setFinishOnTouchOutside(true);
		}

		mPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		// Brackets legacy handling and XML inflation with an "ignore" flag set to true. It is
		// committed right away so anything reading the default preferences sees it during that
		// window.
		SharedPreferences.Editor edit;
		edit = mPrefs.edit();
		edit.putBoolean("ignore", true);
		edit.commit();
		
		// Runs before inflation so an override can rewrite stored values before the preference
		// list reads them.
		handleLegacy(mPrefs);
	
		boolean loaded;
		// May retry once after attempToFixPrefs, and returns false if both attempts fail.
		loaded = addPreferences(R.xml.settings);
		// The layout must contain pref_panel, which handleSettingsBanner looks up on every resume.
		setContentView(R.layout.settings_layout);
		
		// Reuses the same editor, so the flag is cleared whether or not loading succeeded.
		edit.putBoolean("ignore", false);
		edit.commit();

		if (!loaded) {
			finish();
			return;
		}

		// setup reset dialog
		Preference pref;
		// Every lookup is by key and skips missing items, so the settings XML may leave out any of
		// these entries.
		pref = getPreferenceScreen().findPreference("SHARED_PREFS_RESET_DEFAULTS");
		if (pref != null) {
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					showResetDialog();
					// Returning true consumes the click. The other handlers return false, which
					// lets the preference's own click handling run as well.
					return true;
				}
			});
		}
		
		// setup randomize button
		pref = getPreferenceScreen().findPreference("SHARED_PREFS_RANDOMIZE");
		if (pref != null) {
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					Intent intent = new Intent(ISettingsActivity.this, getRandomizeActivityClass());
					// This request code makes onActivityResult finish the settings screen if the
					// randomizer returns RESULT_OK.
					startActivityForResult(intent, Util.SETTINGS_START_ID_FINISH_AFTER_ME);
					return false;
				}
			});
		}

		// setup theme manager button
		final Intent profile2Intent = new Intent(this, getThemeManagerClass());
		// profile2Intent is built once and reused on every click, again with the finish-after-me
		// request code.
		pref = getPreferenceScreen().findPreference("SHARED_PREFS_MANAGE_PROFILES_2");
		if (pref != null) {
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					startActivityForResult(profile2Intent, Util.SETTINGS_START_ID_FINISH_AFTER_ME);
					return false;
				}
			});
		}

		// setup screen shot activity
		pref = getPreferenceScreen().findPreference("SHARED_PREFS_SCREEN_SHOT");
		if (pref != null) {
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					Intent intent = new Intent(ISettingsActivity.this, getScreenShotActivity());
					// Started without a request code, so the screenshot activity never closes this
					// screen.
					startActivity(intent);
					return false;
				}
			});
		}

		// setup about dialog
		pref = getPreferenceScreen().findPreference("SHARED_PREFS_ABOUT");
		if (pref != null) {
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					showAboutDialog(ISettingsActivity.this);
					return false;
				}
			});
		}
		
		// setup troubleshooting item
		setupTroubleshootingItem();

		// check if we need to show howto
		mSettingsPrefs = getSharedPreferences(PREFS_NAME, 0);
		// The flag is written before the dialog is shown, so the how-to counts as seen even if the
		// user never taps OK. On that first run the what's-new branch is skipped and can only
		// appear on a later creation.
		boolean dismissed_howto = mSettingsPrefs.getBoolean(PREFS_HOWTO_DISMISSED, false);
		if (!dismissed_howto) {
			mSettingsPrefs.edit().putBoolean(PREFS_HOWTO_DISMISSED, true).commit();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("How To Begin");
			builder.setMessage("First thing you'll want to do is check out the \"Theme Manager\" for some samples of what you can do!");
			builder.setCancelable(true);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else {
			String whatsNew = getString(R.string.WhatsNew);
			// An empty WhatsNew string turns the dialog off entirely.
			if (!TextUtils.isEmpty(whatsNew)) {
				String whatsNewVersion = getString(R.string.WhatsNewVersion);
				String dismissedVersion = mSettingsPrefs.getString(PREFS_WHATS_NEW_VERSION, "");
				// The dialog shows whenever the stored version differs from WhatsNewVersion. For
				// example, stored "" against "3" shows it and stores "3", and the next creation
				// finds them equal and skips it.
				if (!dismissedVersion.equals(whatsNewVersion)) {
					mSettingsPrefs.edit().putString(PREFS_WHATS_NEW_VERSION, whatsNewVersion).commit();
						
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("What's New?");
					builder.setMessage(whatsNew);
					builder.setCancelable(true);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			}
		}

		// For non-pro users, each listed pro key gets a shared listener that shows the pro prompt.
		// It returns false, so the item's normal click handling still follows.
		if (!Util.isPro(this)) {
			Preference.OnPreferenceClickListener clickListener;
			clickListener = new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					Util.showPro(ISettingsActivity.this);
					return false;
				}
			};

			String[] settings = getProPrefKeys();
			// A null array from getProPrefKeys means no items are gated.
			if (settings != null) {
				for (String name : settings) {
					pref = (Preference) getPreferenceScreen().findPreference(name);
					if (pref != null) {
						pref.setOnPreferenceClickListener(clickListener);
					}
				}
			}
		} else {
			// The cast requires the "More" entry to be a PreferenceCategory. The buy item is
			// removed only if both lookups succeed.
			PreferenceCategory cat = (PreferenceCategory) getPreferenceScreen().findPreference("More");
			Preference buy = (Preference) getPreferenceScreen().findPreference("SHARED_PREFS_BUY");
			if (cat != null && buy != null) {
				cat.removePreference(buy);
			}
		}

		// Opens an external store page through an ACTION_VIEW intent.
		pref = getPreferenceScreen().findPreference("SHARED_MORE_JOKO");
		if (pref != null) {
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/developer?id=Brightline+Studio"));
					startActivity(i);
					return false;
				}
			});
		}

		// The init hook runs after all the standard wiring. Then refreshDisabledPrefs gets a null
		// key, which sets this first pass apart from the per-key calls made on each change.
		init();

		refreshDisabledPrefs(null);
	}
	
	/**
	 * Runs on every resume, so the banner hides once the wallpaper is set while the user is away.
	 * When shown, a tap opens OpenActivity.
	 */
	protected void handleSettingsBanner() {
		boolean hasset = false;
		hasset = Util.isWallpaperSet(this);

		TextView pref_panel = (TextView) findViewById(R.id.pref_panel);
		pref_panel.setVisibility((hasset ? View.GONE : View.VISIBLE));
		if (!hasset) {
			String title = getString(R.string.title);
			// The CurrentNotSetFormat string takes the app title as its one format argument.
			pref_panel.setText(getString(R.string.CurrentNotSetFormat, title));
			pref_panel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					Intent openActivityIntent;
					openActivityIntent = new Intent(ISettingsActivity.this, OpenActivity.class);
					startActivity(openActivityIntent);
				}

			});
		}
	}

	/**
	 * Only a ClassCastException leads to the fix-and-retry path; any other exception fails at
	 * once. Trace: the first load throws ClassCastException, so correctable becomes true,
	 * attempToFixPrefs runs and the load is tried once more. If that also throws, a toast is shown
	 * and false is returned.
	 */
	public boolean addPreferences(int resource) {
		boolean loaded = false;
		boolean correctable = false;
		try {
			addPreferencesFromResource(resource);
			loaded = true;
		} catch (ClassCastException e) {
			Log.w("Brightline", "ClassCastException during settings load " + e.getMessage(), e);
			correctable = true;
		} catch (Exception e) {
			Log.w("Brightline", "Exception during settings load " + e.getMessage(), e);
		}

		if (!loaded && (correctable)) {
			Log.w("Brightline", "Attempting to correct settings failure");
			attempToFixPrefs();
			try {
				addPreferencesFromResource(resource);
				loaded = true;
			} catch (Exception e) {
				Log.w("Brightline", "Another exception during settings load " + e.getMessage(), e);
			}
		}

		if (!loaded) {
			Toast.makeText(this, "Couldn't open settings!", Toast.LENGTH_SHORT)
					.show();
		}
		return loaded;
	}

	/**
	 * Called only after a ClassCastException during inflation, just before the single retry. The
	 * default does nothing.
	 */
	protected void attempToFixPrefs() {

	}

	/**
	 * Hook called with null at the end of onCreate and with the changed key on every change while
	 * resumed. The default does nothing.
	 */
	protected void refreshDisabledPrefs(String key) {

	}

	/**
	 * Enables or disables the setting, including whether it receives clicks.
	 */
	protected void setPrefEnabled(Preference pref, boolean enabled) {
		pref.setEnabled(enabled);
		pref.setSelectable(enabled);
	}

	/**
	 * Receives the default preferences before the XML is inflated. The default does nothing.
	 */
	protected void handleLegacy(SharedPreferences prefs) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for the shared finish-after-me code are acted on, and only RESULT_OK closes
		// this screen.
		if (requestCode == Util.SETTINGS_START_ID_FINISH_AFTER_ME) {
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
		}
	}

	/**
	 * Reached only between onResume and onPause, while the listener is registered.
	 */
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		refreshDisabledPrefs(key);
		handleComponentToggle(this, key, prefs);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the unregister in onPause, so changes made while the screen is hidden trigger
		// no refresh or component toggle.
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		// This may finish and relaunch the activity, which is why it runs before the banner
		// update.
		handleRandResetFlag();
		handleSettingsBanner();
	}

	/**
	 * A separate preferences file holds the single flag asking the settings screen to reload after
	 * a randomize.
	 */
	private static final String RAND_FLAG = "rand_flag";
	private static final String NEED_PREF_RESET_AFTER_RAND = "NEED_PREF_RESET_AFTER_RAND";

	/**
	 * Clears the flag before relaunching, so the new instance does not restart again. It
	 * relaunches its own intent with animations suppressed, and the fresh instance rebuilds the
	 * list from the current stored values.
	 */
	protected void handleRandResetFlag() {
		SharedPreferences rand_prefs = getSharedPreferences(RAND_FLAG, 0);
		boolean need_update = rand_prefs.getBoolean(NEED_PREF_RESET_AFTER_RAND, false);
		if (need_update) {
			rand_prefs.edit().putBoolean(NEED_PREF_RESET_AFTER_RAND, false).commit();

			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
		}
	}

	/**
	 * Static so other components can set the flag with any Context. The next resume of this screen
	 * then restarts itself.
	 */
	public static void setRandResetFlag(Context context) {
		context.getSharedPreferences(RAND_FLAG, 0).edit().putBoolean(NEED_PREF_RESET_AFTER_RAND, true).commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPrefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Both format strings receive the app title as their argument. Title and message come from
	 * ctx's resources, but the license text is read from this activity.
	 */
	public void showAboutDialog(Activity ctx) {
		Resources res = ctx.getResources();

		String name = res.getString(R.string.title);

		String aboutTitleFormat = res.getString(R.string.AboutTitle);
		String aboutMessageFormat = res.getString(R.string.AboutMessage);

		String title = String.format(aboutTitleFormat, name);
		String message = String.format(aboutMessageFormat, name);

		LayoutInflater factory = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = factory.inflate(R.layout.about_content, null);

		TextView aboutText = (TextView) v.findViewById(R.id.about_message);
		aboutText.setText(message);
		aboutText.setTextAppearance(ctx, android.R.style.TextAppearance_Theme_Dialog);

		// Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in the
		// message clickable.
		Linkify.addLinks(aboutText, Linkify.ALL);

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setView(v);
		builder.setCancelable(true);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		
		final String license = getString(R.string.Licenses);
		// An empty Licenses string leaves the dialog with no license button.
		if (!TextUtils.isEmpty(license)) {
			builder.setNegativeButton(R.string.LicenseTitle,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							showLicenseDialog(license);
						}
					});
		}
		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});

		final AlertDialog ad = builder.create();
		
		ad.show();
	}
	
	/**
	 * Reuses the about layout and text style, so license text gets the same link handling.
	 */
	protected void showLicenseDialog(String message) {
		Resources res = getResources();

		String title = res.getString(R.string.LicenseTitle);

		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = factory.inflate(R.layout.about_content, null);

		TextView messageText = (TextView) v.findViewById(R.id.about_message);
		messageText.setText(message);
		messageText.setTextAppearance(this, android.R.style.TextAppearance_Theme_Dialog);

		Linkify.addLinks(messageText, Linkify.ALL);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setView(v);
		builder.setCancelable(true);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}	
	
	/**
	 * "Yes" resets, closes the dialog and finishes the screen. "No" only closes the dialog.
	 */
	protected void showResetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Reset to Defaults");
		builder.setMessage("Are you sure you want to reset all settings to default?  (Saved themes will not be affected.)");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						doReset();
						dialog.cancel();
						finish();
					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Sets lockdown first and commits it on its own, so it is stored before any keys are removed
	 * and stays set through the rebuild. For example, with keys lockdown, speed and a profile key,
	 * only speed is removed and then restored to its XML default.
	 */
	private void doReset() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit;
		edit = prefs.edit();
		edit.putBoolean("lockdown", true);
		edit.commit();

		Map<String, ?> entries = prefs.getAll();
		for (String key : entries.keySet()) {
			// indexOf matches PROFILE_PREFIX anywhere in the key, not only at its start, so any
			// key containing it is kept.
			if (!key.equals("lockdown") && (key.indexOf(Util.PROFILE_PREFIX) == -1)) {
				Logger.e("TAG", "removing: " + key);
				edit.remove(key);
			}
		}
		edit.commit();

		// readAgain true applies the XML defaults even though they were applied before. Defaults
		// fill only absent keys, which is why the removal has to come first.
		PreferenceManager.setDefaultValues(this, R.xml.settings, true);

		edit.putBoolean("lockdown", false);
		edit.commit();

		// RESULT_OK tells a caller that a reset happened, and finishActivity closes any child
		// still open under the finish-after-me code.
		setResult(Activity.RESULT_OK);
		finishActivity(Util.SETTINGS_START_ID_FINISH_AFTER_ME);
	}

	/**
	 * May return null, which gates no items.
	 */
	protected abstract String[] getProPrefKeys();

	protected abstract Class<?> getScreenShotActivity();

	protected abstract Class<?> getRandomizeActivityClass();

	protected abstract Class<?> getThemeManagerClass();

	/**
	 * Returns null for keys with no matching component, and both handleComponentToggle overloads
	 * then do nothing.
	 */
	protected abstract Class<?> getIconProxyClass(String key);

	protected void init() {

	}

	/**
	 * Reads the stored value with a default of true, so a missing key counts as enabled. The
	 * toggle shows a toast when it hides a shortcut.
	 */
	protected void handleComponentToggle(Context ctx, String key,
			SharedPreferences prefs) {
		if ((key != null) && key.startsWith("ICON_PROXY")) {
			Class<?> target = getIconProxyClass(key);
			if (target == null)
				return;
			boolean enabled = prefs.getBoolean(key, true);
			handleComponentToggle(ctx, key, enabled, true);
		}
	}

	/**
	 * Only keys starting with ICON_PROXY and mapped to a class are handled. The component state is
	 * set with DONT_KILL_APP so the app process keeps running.
	 */
	protected void handleComponentToggle(Context ctx, String key, boolean enabled,
			boolean showToast) {
		if ((key != null) && key.startsWith("ICON_PROXY")) {
			Class<?> target = getIconProxyClass(key);
			if (target == null)
				return;
			PackageManager pm = ctx.getPackageManager();
			int toggle = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
					: PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			pm.setComponentEnabledSetting(new ComponentName(ctx, target), toggle,
					PackageManager.DONT_KILL_APP);
			// The toast only appears when hiding, because the launcher may take a while to drop
			// the icon.
			if (!enabled && showToast) {
				Toast.makeText(this, "Shortcut hidden, may take a few moments to disappear", Toast.LENGTH_LONG).show();
			}
		}
	}
	
    protected void setupTroubleshootingItem() {
		Preference pref;
		pref = getPreferenceScreen().findPreference("SHARED_PREFS_TROUBLE");
		if (pref != null) {
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					showTroubleDialog(ISettingsActivity.this);
					return false;
				}
			});
		}    	
    }
	
	/**
	 * Uses the about layout with fixed troubleshooting title and message resources, with links
	 * made clickable the same way.
	 */
	public void showTroubleDialog(Activity ctx) {
		LayoutInflater factory = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = factory.inflate(R.layout.about_content, null);

		TextView aboutText = (TextView) v.findViewById(R.id.about_message);
		aboutText.setText(R.string.TroubleshootingMessage);
		aboutText.setTextAppearance(ctx, android.R.style.TextAppearance_Theme_Dialog);

		Linkify.addLinks(aboutText, Linkify.ALL);

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.TroubleshootingTitle);
		builder.setView(v);
		builder.setCancelable(true);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
