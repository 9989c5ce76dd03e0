/*
 * Static setters that each write one injected dependency straight into a field of a
 * VoiceModeFragment and do nothing else. They assign the fields directly, so those fields must not
 * be private to the fragment. The parameter type shows which field is written: for example,
 * setAudioPlayer stores the ThemeProvider, setLanguageSelector the SpeechController and
 * setPermissionChecker the TranslationResultHolder. No null checks are made, so a null argument is
 * stored as it is, and calling a setter again replaces the earlier value.
 */
package com.privelio.itranslate.app.voicemode.view;

import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.connectivity.PurchaseState;
import com.cynolor.appkit.theme.ThemeProvider;
import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.history.TranslationHistoryStore;
import com.privelio.itranslate.app.license.LicenseManager;
import com.privelio.itranslate.app.offline.OfflineRepository;
import com.privelio.itranslate.app.voicemode.model.TranslationResultHolder;

import app.speech2.SpeechController;
import app.speech2.VoiceDataSource;
import com.cynolor.foundationkit.AppIdentifiers;

public final class VoiceModeMemberInjector {
   public static void setFormatter(VoiceModeFragment instance, AppIdentifiers appIdentifiers) {
      instance.appIdentifiers = appIdentifiers;
   }

   public static void setDialect(VoiceModeFragment instance, DialectManager dialectManager) {
      instance.dialectManager = dialectManager;
   }

   public static void setSettings(VoiceModeFragment instance, TranslationHistoryStore translationHistoryStore) {
      instance.translationHistoryStore = translationHistoryStore;
   }

   public static void setSpeechRecognizer(VoiceModeFragment instance, LicenseManager licenseManager) {
      instance.licenseManager = licenseManager;
   }

   public static void setNetworkState(VoiceModeFragment instance, PurchaseState networkState) {
      instance.networkState = networkState;
   }

   public static void setOfflineRepository(VoiceModeFragment instance, OfflineRepository offlineRepository) {
      instance.offlineRepository = offlineRepository;
   }

   public static void setAudioPlayer(VoiceModeFragment instance, ThemeProvider themeProvider) {
      instance.themeProvider = themeProvider;
   }

   public static void setLanguageSelector(VoiceModeFragment instance, SpeechController speechController) {
      instance.speechController = speechController;
   }

   public static void setTranslationClient(VoiceModeFragment instance, ViewModelFactory viewModelFactory) {
      instance.viewModelFactory = viewModelFactory;
   }

   public static void setViewModel(VoiceModeFragment instance, VoiceDataSource voiceDataSource) {
      instance.voiceDataSource = voiceDataSource;
   }

   public static void setPermissionChecker(VoiceModeFragment instance, TranslationResultHolder translationResultHolder) {
      instance.translationResultHolder = translationResultHolder;
   }
}
