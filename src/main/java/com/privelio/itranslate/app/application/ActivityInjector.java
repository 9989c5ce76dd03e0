/*
 * Static helpers that write five dependencies into fields of the App class, not an activity,
 * despite the class name. Each assigns its argument directly, and a repeated call overwrites the
 * earlier value.
 */
package com.privelio.itranslate.app.application;

import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.offline.OfflineRepository;

import app.speech2.VoiceDataSource;

import dagger.android.DispatchingAndroidInjector;

import com.cynolor.foundationkit.AppIdentifiers;

public final class ActivityInjector {

    /**
     * DispatchingAndroidInjector is the dagger.android type that routes an injection request to
     * the injector bound for the target's class; it is kept in androidInjector.
     */
    public static void injectAndroidInjector(App instance,
                                             DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static void injectAnalytics(App instance,
                                       AppIdentifiers appIdentifiers) {
        instance.appIdentifiers = appIdentifiers;
    }

    public static void injectPreferences(App instance,
                                         OfflineRepository preferences) {
        instance.offlineRepository = preferences;
    }

    /**
     * The UserSettings parameter named tracker ends up in the userSettings field.
     */
    public static void injectTracker(App instance,
                                     UserSettings tracker) {
        instance.userSettings = tracker;
    }

    public static void injectHttpClient(App instance,
                                        VoiceDataSource voiceDataSource) {
        instance.voiceDataSource = voiceDataSource;
    }
}
