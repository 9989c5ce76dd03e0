/*
 * Persists interstitial ad settings and display bookkeeping in a private SharedPreferences file,
 * and refreshes the settings from a server through the API client. Reads go straight to the
 * preferences each time, with defaults of inactive, cap 86400, segment 36500, firstAd true and
 * lastShown 0. On success, readFromServer writes the three settings; on failure it turns
 * interstitials off and leaves the cap and segment as they were. All writes go through one editor
 * created in the constructor and are committed synchronously.
 */
package com.privelio.itranslate.app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

public final class InterstitialAdSettingsStore {

    /**
     * The strings are the stored preference keys, so changing one makes values already saved under
     * it unreachable and brings back the default.
     */
    public enum Key {
        interstitialsActive("interstitialAdSettingsStore.interstitialsActive"),
        interstitialsCap("interstitialAdSettingsStore.interstitialsCap"),
        interstitialsSegmentDays("interstitialAdSettingsStore.interstitialsSegmentDays"),
        firstAd("interstitialAdSettingsStore.firstAd"),
        lastShown("interstitialAdSettingsStore.lastShown");

        private final String key;

        Key(String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }

    private final Context context;

    private final InterstitialAdSettingsApiClient apiClient;

    private final SharedPreferences sharedPreferences;

    /**
     * Shared by every save, and each save commits straight away, so no write waits on a later
     * batch.
     */
    private final SharedPreferences.Editor sharedPreferencesEditor;

    @Inject
    public InterstitialAdSettingsStore(Context context, InterstitialAdSettingsApiClient apiClient) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        this.context = context;
        this.apiClient = apiClient;
        SharedPreferences prefs = this.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        sharedPreferences = prefs;
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "sharedPreferences.edit()");
        sharedPreferencesEditor = editor;
    }

    public static final InterstitialAdSettingsStore.Companion Companion = new InterstitialAdSettingsStore.Companion(null);

    public final Context getContext() {
        return this.context;
    }

    /**
     * Builds a new object from the preferences on each call, so values written by readFromServer
     * are visible on the next call.
     */
    public final InterstitialAdSettings getInterstitialAdSettings() {
        return retrieveInterstitialSettings();
    }

    private final InterstitialAdSettings retrieveInterstitialSettings() {
        boolean active = getBoolean(Key.interstitialsActive, false);
        // The controller compares the cap with seconds and the segment with days, so the defaults
        // are 24 hours between alerts and 100 years after install. In effect, alerts stay off
        // until server values are stored.
        int cap = getInt(Key.interstitialsCap, 86400);
        int segment = getInt(Key.interstitialsSegmentDays, 36500);

        return new InterstitialAdSettings(active, cap, segment);
    }

    public final void readFromServer() {
        // Stores the settings received from the server
        final class OnSuccess extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((InterstitialAdSettings) o);
                return Unit.INSTANCE;
            }

            public final void invoke(InterstitialAdSettings it) {
                Intrinsics.checkNotNullParameter(it, "it");
                InterstitialAdSettingsStore.this.saveBoolean(Key.interstitialsActive, it.getInterstitialsActive());
                InterstitialAdSettingsStore.this.saveInt(Key.interstitialsCap, it.getInterstitialsCap());
                InterstitialAdSettingsStore.this.saveInt(Key.interstitialsSegmentDays, it.getInterstitialsSegmentDays());
            }

            OnSuccess() {
                super(1);
            }
        }
        Function1<InterstitialAdSettings, Unit> onSuccess = (Function1) new OnSuccess();

        // Logs the error and disables interstitials
        final class OnFailure extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((Exception) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Exception it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Timber.d((Throwable) it);
                // Only the active flag is reset, and the cap and segment keep their last stored
                // values for when a later refresh enables interstitials again.
                InterstitialAdSettingsStore.this.saveBoolean(Key.interstitialsActive, false);
            }

            OnFailure() {
                super(1);
            }
        }
        Function1<Exception, Unit> onFailure = (Function1) new OnFailure();
        // Nothing is written here directly; every change happens inside the callbacks the client
        // invokes.
        apiClient.getInterstitialSettings(onSuccess, onFailure);
    }

    public final boolean getFirstAd() {
        return getBoolean(Key.firstAd, true);
    }

    public final void setFirstAd(boolean firstAd) {
        saveBoolean(Key.firstAd, firstAd);
    }

    public final long getLastShown() {
        // Defaults to 0, which the controller turns into the epoch date, so the
        // seconds-since-last-display check passes when nothing has been recorded.
        return getLong(Key.lastShown, 0L);
    }

    public final void setLastShown(long lastShown) {
        saveLong(Key.lastShown, lastShown);
    }

    private final boolean getBoolean(InterstitialAdSettingsStore.Key key, boolean default_) {
        return sharedPreferences.getBoolean(key.getKey(), default_);
    }

    private final int getInt(InterstitialAdSettingsStore.Key key, int default_) {
        return sharedPreferences.getInt(key.getKey(), default_);
    }

    private final long getLong(InterstitialAdSettingsStore.Key key, long default_) {
        return sharedPreferences.getLong(key.getKey(), default_);
    }

    private final void saveBoolean(InterstitialAdSettingsStore.Key key, boolean value) {
        sharedPreferencesEditor.putBoolean(key.getKey(), value).commit();
    }

    private final void saveInt(InterstitialAdSettingsStore.Key key, int value) {
        sharedPreferencesEditor.putInt(key.getKey(), value).commit();
    }

    private final void saveLong(InterstitialAdSettingsStore.Key key, long value) {
        sharedPreferencesEditor.putLong(key.getKey(), value).commit();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void removeAll() {
        // Clears every key, including firstAd and lastShown, so later reads return the defaults
        // and interstitials become inactive.
        sharedPreferencesEditor.clear().commit();
    }

    /**
     * Changing this name points the store at a different, empty file, and all readings fall back
     * to their defaults.
     */
    private static String PREFERENCE_NAME = "interstitals_settings_store_preferences";
}
