package com.fenlavex.ratingsreminder.view;

import android.app.Activity;
import android.widget.Button;

import at.nk.tools.iTranslate.R;

/**
 * The buttons of the rating popup (R.layout.rating_main), looked up in the activity's content.
 */
public class RatingsReminderLayout {
	public final Button rateButton;
	public final Button laterButton;
	public final Button dismissButton;

	public RatingsReminderLayout(Activity activity) {
		rateButton = activity.findViewById(R.id.rating_rate_button);
		laterButton = activity.findViewById(R.id.rating_later_button);
		dismissButton = activity.findViewById(R.id.rating_dismiss_button);
	}
}
