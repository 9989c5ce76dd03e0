/*
 * Sets SettingsActivity's fields from static setters, each a single assignment with no checks, so
 * any order works, a later call wins and null is stored as given. The activity receives a voice
 * selector, a voice data source, dialect data, the offline manager, the price popup controller, a
 * feedback intent builder, analytics and a view model factory.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.dormevan.PriceIncreasePopupController;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.speechkit.texttospeech.VoiceSelector;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.FeedbackIntentBuilder;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.MembersInjector;

public abstract class SettingsActivity_MembersInjector implements MembersInjector {
  public static void injectAnalyticsTracker(SettingsActivity instance,
      AnalyticsTracker2 analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Stores a VoiceSelector in the textToSpeech field.
   */
  public static void injectTextToSpeech(SettingsActivity instance, VoiceSelector textToSpeech) {
    instance.textToSpeech = textToSpeech;
  }

  /**
   * Takes a DialectDataSource, while the navigation activity's setter of the same name takes a
   * DialectRepository.
   */
  public static void injectDialects(SettingsActivity instance,
      DialectDataSource dialectDataSource) {
    instance.dialectDataSource = dialectDataSource;
  }

  public static void injectOfflineManager(SettingsActivity instance,
      OfflineTranslationManager offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  /**
   * The PriceIncreasePopupController lands in settingsProvider.
   */
  public static void injectSettingsProvider(SettingsActivity instance,
      PriceIncreasePopupController settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  /**
   * Accepts a FeedbackIntentBuilder and keeps it as supportEmail; the method name refers to
   * neither.
   */
  public static void injectAppConfig(SettingsActivity instance, FeedbackIntentBuilder supportEmail) {
    instance.supportEmail = supportEmail;
  }

  public static void injectAppDi(SettingsActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSpeechSynthesizer(SettingsActivity instance,
      VoiceDataSource voiceDataSource) {
    instance.voiceDataSource = voiceDataSource;
  }
}
