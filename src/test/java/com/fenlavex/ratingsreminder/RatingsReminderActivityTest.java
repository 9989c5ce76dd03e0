/*
 * Tests when the rating reminder shows. RatingsReminderActivity is driven through intents, and the
 * default shared preferences it writes are read back. With max_count 3, the first three launches
 * finish at once and the fourth shows the popup. Dismissing records the version and hides the
 * popup until a newer version; rating stops it for later versions too.
 */
package com.fenlavex.ratingsreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import at.nk.tools.iTranslate.R;

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatingsReminderActivityTest {

    /**
     * The same preferences the activity writes to. The tests read them back and seed them to skip
     * the launch count.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the activity only through create, which is enough to see whether it finishes at once
     * or stays open.
     */
    private RatingsReminderActivity launch(int appVersion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingsReminderActivity.class)
                .putExtra("market_url", "market://details?id=test")
                .putExtra("max_count", 3)
                .putExtra("app_version", appVersion);
        ActivityController<RatingsReminderActivity> controller =
                Robolectric.buildActivity(RatingsReminderActivity.class, intent).create();
        return controller.get();
    }

    @Test
    public void popupAppearsOnlyAfterEnoughLaunches() {
        // With max_count 3, launches one to three finish without showing anything.
        for (int i = 0; i < 3; i++) {
            assertTrue(launch(1).isFinishing());
        }
        RatingsReminderActivity shown = launch(1);

        assertFalse(shown.isFinishing());
        assertTrue(prefs.getBoolean("first_shown", false));
    }

    @Test
    public void dismissWaitsForNewerVersionAndRateEndsReminders() {
        // Marking the popup as already shown makes the next launch show it at once.
        prefs.edit().putBoolean("first_shown", true).commit();

        // Dismissing at version 5 stores 5 as last_version_code, so another launch at 5 finishes
        // straight away.
        launch(5).findViewById(R.id.rating_dismiss_button).performClick();
        assertEquals(5, prefs.getInt("last_version_code", 0));
        assertTrue(launch(5).isFinishing());

        // Version 6 is newer than the stored 5, so the popup shows again.
        RatingsReminderActivity newer = launch(6);
        assertFalse(newer.isFinishing());
        newer.findViewById(R.id.rating_rate_button).performClick();

        assertTrue(prefs.getBoolean("rating_done", false));
        // Once rating is done, even newer version 7 finishes without showing.
        assertTrue(launch(7).isFinishing());
    }
}
