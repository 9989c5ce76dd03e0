/*
 * Checks that a SharedPreferenceLiveData subclass first delivers the value already stored under
 * its key and then delivers changes to that key, while ignoring writes to other keys.
 */
package app.livedata;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferenceLiveDataTest {

    /**
     * The subclass only supplies how to read a Boolean; the key "dark_mode" and the default false
     * go to the base class.
     */
    private static class BooleanPreference extends SharedPreferenceLiveData<Boolean> {
        BooleanPreference(SharedPreferences preferences) {
            super(preferences, "dark_mode", false);
        }

        @Override
        protected Boolean readValue(String key, Boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }
    }

    @Test
    public void observersSeeStoredValueAndLaterChangesOfTheirKeyOnly() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences("test", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value true is in place before the live data is
        // created.
        preferences.edit().putBoolean("dark_mode", true).commit();
        BooleanPreference liveData = new BooleanPreference(preferences);
        List<Boolean> seen = new ArrayList<>();

        // observeForever needs no lifecycle owner and hands the observer the current value, true,
        // at once.
        liveData.observeForever(seen::add);
        preferences.edit().putBoolean("other", true).commit();
        preferences.edit().putBoolean("dark_mode", false).commit();

        // Exactly two values arrive: the stored true and the later false. The write to "other"
        // adds nothing.
        assertEquals(List.of(true, false), seen);
    }
}
