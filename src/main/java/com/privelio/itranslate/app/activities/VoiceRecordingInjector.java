/*
 * Static helpers that set three fields of a VoiceRecordingActivity: a DialectManager in
 * dialectDataSource, an OfflineRepository in offlineRepository and a UserSettings in userSettings.
 * Each is one assignment with no check, so a null argument is stored as given.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.offline.OfflineRepository;

public final class VoiceRecordingInjector {

    public static void injectDialects(VoiceRecordingActivity instance,
                                      DialectManager dialectDataSource) {
        instance.dialectDataSource = dialectDataSource;
    }

    public static void injectPreferences(VoiceRecordingActivity instance,
                                         OfflineRepository preferences) {
        instance.offlineRepository = preferences;
    }

    public static void injectTracker(VoiceRecordingActivity instance,
                                     UserSettings tracker) {
        instance.userSettings = tracker;
    }
}
