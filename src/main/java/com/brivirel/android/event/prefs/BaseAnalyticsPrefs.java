/*
 * Keeps one process-wide holder of reactive SharedPreferences entries for analytics values:
 * product ID, track ID, installer package, subscription status and subscription processor. Callers
 * obtain it through get, which binds the backing store on first use. Each accessor then returns a
 * Preference for one fixed key.
 */
package com.brivirel.android.event.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

public class BaseAnalyticsPrefs {

    private RxSharedPreferences preferences;
    private SharedPreferences sharedPreferences;

    private BaseAnalyticsPrefs() {
    }

    /**
     * Runs init on the shared instance on every call, but only the first call does any work, so
     * the Context given by later calls is ignored.
     */
    public static BaseAnalyticsPrefs get(Context ctx) {
        BaseAnalyticsPrefs preferences = SingletonHolder.getInstance();
        preferences.init(ctx);
        return SingletonHolder.getInstance();
    }

    /**
     * The accessors dereference preferences, so get or init must run before any of them is called.
     */
    public synchronized void init(Context ctx) {
        if (sharedPreferences != null) {
            return;
        }
        sharedPreferences = ctx.getApplicationContext().getSharedPreferences("apalonplatfromcommon", Context.MODE_PRIVATE);
        preferences = RxSharedPreferences.create(sharedPreferences);
    }

    public Preference<String> productId() {
        return preferences.getString("k1", "");
    }

    public static String wrapNull(@Nullable String value) {
        return value != null ? value : "";
    }

    public Preference<String> ldTrackId() {
        return preferences.getString("k2", "");
    }

    public Preference<String> subscriptionStatus(String defaultValue) {
        return preferences.getString("k3", defaultValue);
    }

    public Preference<String> installerPackage() {
        return preferences.getString("k4", "");
    }

    public Preference<String> subscriptionProcessor(String defaultValue) {
        return preferences.getString("k5", defaultValue);
    }

    /**
     * The holder's static field is built when this class is first loaded, which the JVM does once
     * and thread-safely.
     */
    private static abstract class SingletonHolder {

        private static final BaseAnalyticsPrefs INSTANCE =
                new BaseAnalyticsPrefs();

        static BaseAnalyticsPrefs getInstance() {
            return INSTANCE;
        }

    }

}
