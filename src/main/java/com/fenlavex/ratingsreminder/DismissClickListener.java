package com.fenlavex.ratingsreminder;

import android.view.View;

/**
 * "No, thanks": the popup comes back only with a newer app version.
 */
class DismissClickListener implements View.OnClickListener {
	private final RatingsReminderActivity activity;

	DismissClickListener(RatingsReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prefs.edit()
				.putBoolean("next_update", false)
				.putBoolean("rate_next_version", true)
				.putInt("last_version_code", activity.appVersion)
				.commit();
		activity.finish();
	}
}
