package com.fenlavex.ratingsreminder;

import android.view.View;

/**
 * "Later": the popup comes back once enough time has passed since now.
 */
class LaterClickListener implements View.OnClickListener {
	private final RatingsReminderActivity activity;

	LaterClickListener(RatingsReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prefs.edit()
				.putBoolean("next_update", true)
				.putLong("last_popup", System.currentTimeMillis())
				.commit();
		activity.finish();
	}
}
