package com.fenlavex.ratingsreminder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Rate now": marks the app as rated, so the popup never shows again, and opens the market page.
 */
class RateClickListener implements View.OnClickListener {
	private final RatingsReminderActivity activity;

	RateClickListener(RatingsReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prefs.edit().putBoolean("rating_done", true).commit();
		if (activity.marketUrl != null) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.marketUrl)));
			} catch (ActivityNotFoundException e) {
				// no store or browser on this device
			}
		}
		activity.finish();
	}
}
