package com.privelio.itranslate.app.dorbeno;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.theming.ThemeSettings;
import com.cynolor.foundationkit.AppInfoProvider;
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.MembersInjector;

/**
 * Every method is static, so no instance is needed. Each writes one DorbenoFragment field, so
 * those fields must not become private.
 */
public abstract class DorbenoMembersInjector implements MembersInjector {
  /**
   * The setters do not depend on each other and can run in any order. A null argument is stored
   * unchanged.
   */
  public static void injectAnalyticsTracker(DorbenoFragment instance,
      AnalyticsTracker2 analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectAppIdentifiers(DorbenoFragment instance,
      AppInfoProvider appIdentifiers) {
    instance.appIdentifiers = appIdentifiers;
  }

  public static void injectOfflineRepository(DorbenoFragment instance,
      OfflineTranslationManager offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  public static void injectThemeManager(DorbenoFragment instance, ThemeSettings themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectTtsTriggerController(DorbenoFragment instance,
      TextToSpeechPlayer ttsTriggerController) {
    instance.ttsTriggerController = ttsTriggerController;
  }

  public static void injectViewModelFactory(DorbenoFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTextToSpeech(DorbenoFragment instance,
      VoiceDataSource textToSpeech) {
    // textToSpeech and ttsTriggerController are separate fields of different types, and each
    // setter writes only its own.
    instance.textToSpeech = textToSpeech;
  }
}
