package com.fenlavex.ratingsreminder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import at.nk.tools.iTranslate.R;

import com.fenlavex.ratingsreminder.view.RatingsReminderLayout;

/**
 * activity that pops up a rating invitation and manages clicks afterwards
 */
public class RatingsReminderActivity extends Activity {
	private static final String CLASS_NAME = RatingsReminderActivity.class.getName();
	private RatingsReminderLayout layout;
	// listeners
	private View.OnClickListener laterListener = new LaterClickListener(this);
	private View.OnClickListener rateListener = new RateClickListener(this);
	private View.OnClickListener dismissListener = new DismissClickListener(this);

	// information passed from application to this Activity
	String marketUrl;
	private int maxCount;
	int appVersion;
	
	// shared preferences to check phone state
	SharedPreferences prefs;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView below, because Android rejects window feature requests
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// check if intent has any data - otherwise something's fishy
		if(getIntent() == null) {
			finish();
			return;
		}
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Once the app is marked as rated, the popup never shows again.
		if(prefs.getBoolean("rating_done", false)) {
			System.out.println("app has been rated");
			finish();
			return;
		}
		
		setContentView(R.layout.rating_main);
		
		// read in data from intents
		marketUrl = getIntent().getStringExtra("market_url");
		// Defaults to every 12th counted launch when the intent carries no value.
		maxCount = getIntent().getIntExtra("max_count", 12);
		appVersion = getIntent().getIntExtra("app_version", 0);
		
		// Launches are counted only until the popup has appeared once.
		if(!prefs.getBoolean("first_shown", false)) {
			// no one has seen this popup yet
			int currentCount = prefs.getInt("market_url", 0);
			// The counter is stored under the "market_url" key. With maxCount 12, counts 0 to 11
			// are incremented and finish, and count 12 shows the popup. maxCount must be positive,
			// because zero makes the modulo throw ArithmeticException.
			if(currentCount % maxCount != 0 || currentCount <= 0) {
				// if there's more startups needed before we active the rating popup, write to preferences 
				prefs.edit().putInt("market_url", ++currentCount).commit();
				finish();
				return;
			}
		} else {
			if(prefs.getBoolean("next_update", false)) {
				long lastPopup = prefs.getLong("last_popup", 0);
				long now = System.currentTimeMillis();
				// Elapsed milliseconds since the last popup. 60000 is one minute.
				long next = now - lastPopup;
				
				if(next > 60000L) { 
					// enough time has passed to show the popup again
					
				} else {
					finish();
					return;
				}
			} else if(prefs.getBoolean("rate_next_version", false)) {
				// Defaults to appVersion, so a missing stored code counts as not newer and the
				// activity finishes.
				int lastVersionCode= prefs.getInt("last_version_code", appVersion);
				if(appVersion > lastVersionCode) {
					// if we have a newer version we can ask for rating
					
				} else {
					finish();
					return;
				}
			}
		}

		layout = new RatingsReminderLayout(this);
		
		// add listeners
		layout.dismissButton.setOnClickListener(dismissListener);
		layout.rateButton.setOnClickListener(rateListener);
		layout.laterButton.setOnClickListener(laterListener);
		
		// Setting this makes later launches skip the counting branch. When neither flag below it
		// is set, the popup then shows on every launch.
		prefs.edit().putBoolean("first_shown", true).commit();
	}

}
