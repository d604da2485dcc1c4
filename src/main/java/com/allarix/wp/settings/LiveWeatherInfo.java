/*
 * Shows a two-line status list about live weather fetching and turns taps on its rows into
 * actions. onResume rebuilds the rows every time the screen comes back, reading error state,
 * location and fetch times from the weather preferences. It also copies most rows into a text
 * footer that the feedback button sends as a plain-text share. onListItemClick picks its action by
 * row position, so it depends on the fixed row order built in onResume. A manual refresh or a
 * confirmed disable finishes the activity, and disabling returns RESULT_CODE_LW_DISABLED instead
 * of the RESULT_OK set in onCreate.
 */
package com.allarix.wp.settings;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.allarix.paperlandlib.R;
import com.allarix.wp.lib.gl.Logger;
import com.allarix.wp.weather.Loc;
import com.allarix.wp.weather.WeatherItem;
import com.allarix.wp.weather.WeatherProvider;
import com.allarix.wp.weather.WeatherService;
import com.allarix.wp.weather.WeatherService.WeatherError;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Activity to display and interact with Live Weather information.
 */
public class LiveWeatherInfo extends ListActivity {

    /**
     * Result that disableLiveWeather hands back so the launching screen can tell the user switched
     * live weather off.
     */
    public static final int RESULT_CODE_LW_DISABLED = 78;

    private static final String TAG = "LiveWeatherInfo";

    /**
     * Set in onResume before the list is built, so row taps always see a provider once the screen
     * has resumed.
     */
    WeatherProvider mProvider = null;
    /**
     * Read in onResume and used again by the row 0 and row 1 tap handlers.
     */
    private Loc mLocation; 
    SharedPreferences mPrefs;

    /**
     * Captured in onResume, so tap handling reflects the state when the list was last built, not
     * the live state.
     */
    private WeatherError mError;
    /**
     * Assigned only when onResume finds a fetch error; otherwise it keeps whatever an earlier
     * resume stored.
     */
    private String mErrorString;
    /**
     * Plain-text feedback body, reset in each onResume and extended by addToFooter.
     */
    private String mEmailFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default result for the caller; only disableLiveWeather replaces it.
        setResult(RESULT_OK);

        setContentView(R.layout.weather_info);

        mPrefs = WeatherService.getWeatherPrefs(this);

        Button button = (Button) findViewById(R.id.WeatherInfoButton);

        // The footer sent is whatever the most recent onResume built, so it matches the rows on
        // screen.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        	    emailIntent.setType("text/plain");
        	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
        	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Paperland Live Weather Feedback");
        	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mEmailFooter);
        	    startActivity(Intent.createChooser(emailIntent, "Contact Acme Studio..."));
            }
        });
    }

    /**
     * The "title" and "summary" keys must match the from array in onResume, or SimpleAdapter
     * leaves the two text views empty.
     */
    public void addListItem(List<HashMap<String, String>> list, String title, String summary, boolean includeInFooter) {
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("title", title);
        item.put("summary", summary);
        list.add(item);

        if (includeInFooter) {
            addToFooter(title, summary);
        }
    }

    public void addToFooter(String title, String summary) {
        // For example, addToFooter("Last fetch time", "Never!") appends the line "Last fetch time
        // - Never!" followed by a newline.
        mEmailFooter += title + " - " + summary + "\n";        
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starting from a fresh header here keeps repeated resumes from stacking duplicate detail
        // lines in the footer.
        mEmailFooter = "Please provide feedback here:\n\n\n\n" +
                "===================\n" +
                "Detailed Info\n" ;

        mProvider = WeatherProvider.AccuWeather;

        String[] from = new String[] { "title", "summary" };
        int[] to = new int[] { android.R.id.text1, android.R.id.text2 };

        List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

        // One Date is reused: each timestamp is set with setTime just before it is formatted.
        Date date = new Date();

        // Row 0; the "Provided by " prefix is added only for a known provider.
        addListItem(items, "Get detailed forecast", (mProvider != WeatherProvider.Unknown ? "Provided by " : "") +
                mProvider.getUrlDisplay(), false);

        mError = WeatherService.getErrorState(mPrefs);
        mLocation = WeatherService.getLocation(this);
        // Decides what row 1 shows and whether row 5 is current conditions or the disable option.
        boolean hasWeather = (mError == WeatherError.None);        

        // Row 1: the location, a location-help prompt, or the fetch error text.
        if (hasWeather) {
            Logger.i(TAG, "LOC   new mLocation " + mLocation);
            if (mLocation.isValid()) {
                addListItem(items, "Location", mLocation.toDisplayString(), true);        	
            } else {
                addListItem(items, "Location Unknown", "Click for location help", true);
            }
        } else {
            mErrorString = WeatherService.getErrorString(mPrefs);
            addListItem(items, "Fetch error", mErrorString + " (click for help)", true);
        }

        // Row 2; the FETCH_TIME_INVALID sentinel is shown as "Never!" instead of a date.
        long lastFetchTime = WeatherService.getLastWeatherFetchTime(mPrefs);
        String lastFetchTimeString;
        if (lastFetchTime != WeatherService.FETCH_TIME_INVALID) {
            date.setTime(lastFetchTime);
            lastFetchTimeString = date.toLocaleString();
        } else {
            lastFetchTimeString = "Never!";
        }
        addListItem(items, "Last fetch time", lastFetchTimeString, true);

        // Row 3; the same sentinel is shown as "Unknown".
        long nextFetchTime = WeatherService.getNextWeatherFetchTime(mPrefs);
        String nextFetchTimeString;
        if (nextFetchTime != WeatherService.FETCH_TIME_INVALID) {
            date.setTime(nextFetchTime);
            nextFetchTimeString = date.toLocaleString();
        } else {
            nextFetchTimeString = "Unknown";
        }
        addListItem(items, "Next fetch time", nextFetchTimeString, true);

        // Always row 4, the position onListItemClick treats as a refresh request.
        addListItem(items, "Manual refresh", "Force current conditions fetch", false);

        // Row 5. For example, if weather.expires is later than now the summary reads "Until" plus
        // the time, otherwise "Expired" plus the time.
        if (hasWeather) {
            long now = System.currentTimeMillis();
            WeatherItem weather = WeatherService.getWeatherFromPrefs(mPrefs);
            String title = "Currently: " + weather.condition.getDisplayName();
            date.setTime(weather.expires);
            String summary = (weather.expires > now) ? "Until" : "Expired";
            summary += " " + date.toLocaleString();
            addListItem(items, title, summary, true);
        } else {
            addListItem(items, "Disable Live Weather", "Turn off live weather fetch and display", false);
        }

        // Goes into the footer only; no list row is added for it.
        addToFooter("Network provider", (WeatherService.getNetworkProviderEnabled(this) ? "Yes" : "No"));

        // simple_list_item_2 shows each title in text1 and its summary in text2.
        SimpleAdapter adapter = new SimpleAdapter(this, items, android.R.layout.simple_list_item_2, from, to);

        getListView().setAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Positions follow the row order built in onResume; rows 2 and 3 have no tap action.
        if (position == 0) {
            // Open the detailed forecast in a browser
            if (mLocation != null) {
                // Nothing opens when the provider is unknown or the location is invalid.
                if (mProvider != WeatherProvider.Unknown && mLocation.isValid()) {
                    String url;
                    if (mProvider == WeatherProvider.AccuWeather) {
                        // Replace with special detailed url for accuweather
                        url = mLocation.getForecastUrl();
                    } else {
                        url = mProvider.getUrlQuery(mLocation);
                    }
                    Logger.i(TAG, "url " + url);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
                    startActivity(i); 
                }
            }
        } else if (position == 1) {
            // Open related error dialog
            if (!Loc.isValid(mLocation) || mError == WeatherError.InvalidLocation) {
                // Covers both the "Location Unknown" row, shown with no fetch error, and an
                // InvalidLocation fetch error.
                openLocationHelpDialog();
            } else if (mError != WeatherError.None) {            	
                // Error help needs saved error text; without it a generic message is shown.
                if (!TextUtils.isEmpty(mErrorString)) {
                    openErrorHelpDialog();
                } else {
                    openUnknownHelpDialog();
                }
            }
        } else if (position == 4) {
            // User requested a manual refresh
            requestRefresh(); 
        } else if (position == 5 && mError != WeatherError.None) {
            // Disable Live Weather (only listed when there is a fetch error)
            openDisableLwDialog();
        }
    }

    /**
     * Asks the service for a fetch, shows a short toast and closes the screen, so the list is not
     * left showing the old times.
     */
    private void requestRefresh() {
        WeatherService.requestRefresh(this);
        Toast.makeText(this, "Fetching...", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Help dialog for location problems; the negative button leads to the system location
     * settings, and OK only dismisses it.
     */
    private void openLocationHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Error");
        builder.setMessage("Be sure to turn on Network Location Services under System Settings > Location.  " +
                "You can turn it back off once a location has been found.\n\n" +
                "Be sure you are not in Airplane Mode as well (this could prevent location access).\n\n" +
                "If you are still having trouble, you can set a Custom Location under " +
                "Settings > Weather > Custom Location.");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        });
        builder.setNegativeButton("Location Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                openLocationSettingsDialog();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Confirmation step, so a single tap on row 5 cannot turn live weather off.
     */
    private void openDisableLwDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Disable Live Weather");
        builder.setMessage("Are you sure you want to turn off live weather?\n\n" +
            "(You can enable again under Settings > Weather > Live Weather.)");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	disableLiveWeather();
        	}
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Writes false under the live weather key in the default shared preferences, which differ from
     * the weather preferences read through getWeatherPrefs. commit runs synchronously, so the
     * value is saved before finish returns the disabled result.
     */
    private void disableLiveWeather() {
        SharedPreferences.Editor editor;
        editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean(MyPrefEnums.PrefEnum.SHARED_PREFS_LIVE_WEATHER.name(), false);
        editor.commit();
        setResult(RESULT_CODE_LW_DISABLED);
        finish();
    }

    private void openErrorHelpDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Reuses the about_content layout as the dialog body.
        View textEntryView = inflater.inflate(R.layout.about_content, (ViewGroup) findViewById(R.id.about_content_panel));
        // Get a TextView from the above view
        TextView textView = (TextView) textEntryView.findViewById(R.id.about_message);
        String text = mErrorString + "\n\n";
        textView.setText(text + 
                "We'll try to fetch again in 15 minutes.  Please make sure you have internet access.  " +
                "If the problem persists, turn off live weather and contact us from the previous screen.");
        textView.setTextAppearance(this, android.R.style.TextAppearance_Theme_Dialog);
        
        // Make web links clickable
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title uses the display text of the error captured in onResume.
        builder.setTitle("Help - " + mError.display);
        builder.setView(textEntryView);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Starts the system location source settings screen directly; no dialog of its own is shown.
     */
    private void openLocationSettingsDialog() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);  	
    }

    /**
     * Used when an error state is recorded but no error text was saved with it.
     */
    private void openUnknownHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Unknown Error");
        builder.setMessage("Not sure what happened here.  If the problem persists, turn off live weather and contact us from the previous screen.");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
