/*
 * Builds a ViewModel by fetching eighteen values from held fields, casting each to the matching
 * parameter type of ViewModelModule.Companion.createMainViewModel, and passing them in through the
 * static provideViewModel. No module instance is held, because the companion method is called
 * directly, so the constructor takes only the eighteen sources. The result is returned typed as
 * the general ViewModel, and every get() fetches all eighteen values again and makes a new call.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.foundationkit.AppInfoProvider;
import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.translationkit.dialects.DialectRepository;
import com.cynolor.translationkit.translation.RatingApiClient;
import com.cynolor.translationkit.translation.TextTranslationResultParser;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyRepository;
import com.privelio.itranslate.app.rating.RatingPromptPolicy;
import com.privelio.itranslate.app.texttranslation.data.TextTranslationRepository;
import com.privelio.itranslate.app.utils.TranslationManager;

import dagger.internal.Factory;

public final class MainViewModelFactory implements Factory {
  private final f applicationProvider;

  /**
   * foundationProvider yields the AppInfoProvider, per its cast in get().
   */
  private final f foundationProvider;

  private final f dialectsProvider;

  /**
   * utilsProvider supplies the TranslationManager argument.
   */
  private final f utilsProvider;

  /**
   * get() casts this value to RatingApiClient and passes it as ratingService; ratingProvider below
   * yields the RatingPromptPolicy.
   */
  private final f translationProvider;

  private final f ratingProvider;

  private final f privacyPolicyProvider;

  private final f networkProvider;

  /**
   * offlineProvider yields the OfflineTranslationManager, and offlineKitProvider below yields the
   * OfflinePackManager.
   */
  private final f offlineProvider;

  private final f offlineKitProvider;

  private final f favoriteProvider;

  /**
   * ttsProvider is cast to VoiceDataSource while ttsSettingsProvider below is cast to
   * TextToSpeechPlayer, so wiring them the other way round fails at runtime in get().
   */
  private final f ttsProvider;

  private final f ttsSettingsProvider;

  /**
   * appProvider is cast to UserSettings in get().
   */
  private final f appProvider;

  /**
   * textTranslationDataProvider is cast to TextTranslationRepository and passed as
   * legacyTextTranslationStore.
   */
  private final f textTranslationDataProvider;

  private final f parserProvider;

  /**
   * dormeVanProvider supplies the PlayPassAccessProvider, and legalProvider below supplies the
   * com.dormevan.legal.b argument.
   */
  private final f dormeVanProvider;

  private final f legalProvider;

  /**
   * Parameter order must match the order create() passes. Because all eighteen share the type f,
   * the compiler cannot catch two swapped arguments, which would show up only as a
   * ClassCastException in get() unless the swapped values happen to share a type.
   */
  public MainViewModelFactory(f applicationProvider,
      f foundationProvider, f dialectsProvider, f utilsProvider,
      f translationProvider, f ratingProvider,
      f privacyPolicyProvider, f networkProvider,
      f offlineProvider, f offlineKitProvider,
      f favoriteProvider, f ttsProvider,
      f ttsSettingsProvider, f appProvider,
      f textTranslationDataProvider, f parserProvider,
      f dormeVanProvider, f legalProvider) {
    this.applicationProvider = applicationProvider;
    this.foundationProvider = foundationProvider;
    this.dialectsProvider = dialectsProvider;
    this.utilsProvider = utilsProvider;
    this.translationProvider = translationProvider;
    this.ratingProvider = ratingProvider;
    this.privacyPolicyProvider = privacyPolicyProvider;
    this.networkProvider = networkProvider;
    this.offlineProvider = offlineProvider;
    this.offlineKitProvider = offlineKitProvider;
    this.favoriteProvider = favoriteProvider;
    this.ttsProvider = ttsProvider;
    this.ttsSettingsProvider = ttsSettingsProvider;
    this.appProvider = appProvider;
    this.textTranslationDataProvider = textTranslationDataProvider;
    this.parserProvider = parserProvider;
    this.dormeVanProvider = dormeVanProvider;
    this.legalProvider = legalProvider;
  }

  public static MainViewModelFactory create(f applicationProvider,
      f foundationProvider, f dialectsProvider, f utilsProvider,
      f translationProvider, f ratingProvider,
      f privacyPolicyProvider, f networkProvider,
      f offlineProvider, f offlineKitProvider,
      f favoriteProvider, f ttsProvider,
      f ttsSettingsProvider, f appProvider,
      f textTranslationDataProvider, f parserProvider,
      f dormeVanProvider, f legalProvider) {
    return new MainViewModelFactory(applicationProvider, foundationProvider, dialectsProvider, utilsProvider, translationProvider, ratingProvider, privacyPolicyProvider, networkProvider, offlineProvider, offlineKitProvider, favoriteProvider, ttsProvider, ttsSettingsProvider, appProvider, textTranslationDataProvider, parserProvider, dormeVanProvider, legalProvider);
  }

  /**
   * provideViewModel is public and static, so code holding all the arguments can build the
   * ViewModel without this factory. Its checkNotNullFromProvides wrapper throws
   * NullPointerException if createMainViewModel returns null.
   */
  public static ViewModel provideViewModel(Application application,
      AppInfoProvider appInfoProvider, DialectRepository dialects,
      TranslationManager translationManager, RatingApiClient ratingService,
      RatingPromptPolicy ratingPromptPolicy, PrivacyPolicyRepository privacyPolicyRepository,
      NetworkConnectivity networkConnectivity,
      OfflineTranslationManager offlineTranslationManager, OfflinePackManager offlinePackManager,
      FavoriteStore favoriteRepository, VoiceDataSource voiceDataSource,
      TextToSpeechPlayer textToSpeechPlayer, UserSettings userSettings,
      TextTranslationRepository legacyTextTranslationStore,
      TextTranslationResultParser textTranslationResultParser,
      PlayPassAccessProvider playPassAccessProvider, com.dormevan.legal.b legal) {
    return (ViewModel) dagger.internal.Preconditions.checkNotNullFromProvides(ViewModelModule.Companion
        .createMainViewModel(application, appInfoProvider, dialects, translationManager, ratingService, ratingPromptPolicy, privacyPolicyRepository, networkConnectivity, offlineTranslationManager, offlinePackManager, favoriteRepository, voiceDataSource, textToSpeechPlayer, userSettings, legacyTextTranslationStore, textTranslationResultParser, playPassAccessProvider, legal));
  }

  @Override
  public ViewModel get() {
    // Fetches run in parameter order, application first and legalProvider last. An exception in
    // any fetch or cast skips the rest, and createMainViewModel is then never called.
    return provideViewModel((Application) applicationProvider.get(), (AppInfoProvider) foundationProvider.get(),
        (DialectRepository) dialectsProvider.get(), (TranslationManager) utilsProvider.get(),
        (RatingApiClient) translationProvider.get(), (RatingPromptPolicy) ratingProvider.get(),
        (PrivacyPolicyRepository) privacyPolicyProvider.get(), (NetworkConnectivity) networkProvider.get(),
        (OfflineTranslationManager) offlineProvider.get(), (OfflinePackManager) offlineKitProvider.get(),
        (FavoriteStore) favoriteProvider.get(), (VoiceDataSource) ttsProvider.get(),
        (TextToSpeechPlayer) ttsSettingsProvider.get(), (UserSettings) appProvider.get(),
        (TextTranslationRepository) textTranslationDataProvider.get(), (TextTranslationResultParser) parserProvider.get(),
        (PlayPassAccessProvider) dormeVanProvider.get(), (com.dormevan.legal.b) legalProvider.get());
  }
}
