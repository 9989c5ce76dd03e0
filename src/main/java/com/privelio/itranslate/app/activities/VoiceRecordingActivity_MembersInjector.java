/*
 * Fills VoiceRecordingActivity's dialect, offline manager and user settings fields through three
 * static setters. Each is a single unchecked assignment, so a second call replaces the field and
 * null is stored as given.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.MembersInjector;

public abstract class VoiceRecordingActivity_MembersInjector implements MembersInjector {
  public static void injectDialects(VoiceRecordingActivity instance,
      DialectDataSource dialectDataSource) {
    instance.dialectDataSource = dialectDataSource;
  }

  public static void injectOfflineManager(VoiceRecordingActivity instance,
      OfflineTranslationManager offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  /**
   * The UserSettings type here is the same class that UserSettings_Factory builds from a Context.
   */
  public static void injectUserSettings(VoiceRecordingActivity instance,
      UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
