/*
 * Static setters that store each injected dependency straight into the matching field of a
 * SettingsFragment, one field per method. They share no state, so they can be called in any order.
 * Nothing checks for null, so a null argument is stored as is, and a second call replaces the
 * earlier value.
 */
package com.privelio.itranslate.app.preferences;

import com.cynolor.foundationkit.AppInfoProvider;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public abstract class PreferencesActivityMembersInjector implements MembersInjector {
  /**
   * Being static, it needs no instance of this abstract class; the DispatchingAndroidInjector
   * lands in the androidInjector field.
   */
  public static void injectInjector(SettingsFragment instance,
      DispatchingAndroidInjector injector) {
    instance.androidInjector = injector;
  }

  public static void injectFoundationTools(SettingsFragment instance,
      AppInfoProvider foundationTools) {
    instance.foundationTools = foundationTools;
  }

  public static void injectOfflineRepository(SettingsFragment instance,
      OfflineTranslationManager offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  public static void injectSettings(SettingsFragment instance, UserSettings settings) {
    instance.settings = settings;
  }

  public static void injectVoiceDataSource(SettingsFragment instance,
      VoiceDataSource voiceDataSource) {
    instance.voiceDataSource = voiceDataSource;
  }
}
