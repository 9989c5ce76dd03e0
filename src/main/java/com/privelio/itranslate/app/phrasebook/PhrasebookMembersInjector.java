/*
 * Static helpers that each write one dependency straight into a field of a PhrasebookFragment:
 * analytics tracker, app info provider, offline translation manager, theme settings,
 * text-to-speech player, view-model factory and voice data source. The methods share no state and
 * need no call order, and each overwrites its field. The fields must therefore be reachable from
 * this class, so they cannot be private.
 */
package com.privelio.itranslate.app.phrasebook;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.theming.ThemeSettings;
import com.cynolor.foundationkit.AppInfoProvider;
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.MembersInjector;

/**
 * Abstract and made only of static methods, so it cannot be instantiated directly.
 */
public abstract class PhrasebookMembersInjector implements MembersInjector {
  public static void injectAnalyticsTracker(PhrasebookFragment instance,
      AnalyticsTracker2 analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectAppIdentifiers(PhrasebookFragment instance,
      AppInfoProvider appIdentifiers) {
    instance.appIdentifiers = appIdentifiers;
  }

  public static void injectOfflineRepository(PhrasebookFragment instance,
      OfflineTranslationManager offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  public static void injectThemeManager(PhrasebookFragment instance, ThemeSettings themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectTtsTriggerController(PhrasebookFragment instance,
      TextToSpeechPlayer ttsTriggerController) {
    instance.ttsTriggerController = ttsTriggerController;
  }

  public static void injectViewModelFactory(PhrasebookFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The VoiceDataSource goes into the textToSpeech field, while the TextToSpeechPlayer goes into
   * ttsTriggerController.
   */
  public static void injectTextToSpeech(PhrasebookFragment instance,
      VoiceDataSource textToSpeech) {
    instance.textToSpeech = textToSpeech;
  }
}
