/*
 * Builds a DialectPickerViewModel from nine dependencies supplied through providers. The
 * constructor only stores the providers, and nothing is resolved until get(). get() pulls one
 * value from each provider and passes them to newInstance in a fixed order. Each get() returns a
 * new view model, while whether the dependencies themselves are shared depends on the providers.
 */
package com.privelio.itranslate.app.dialectpicker;

import android.app.Application;

import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.offlinekit.OfflinePackManager;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.speechkit.texttospeech.VoiceSelector;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloader;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DialectPickerViewModelFactory implements Factory<DialectPickerViewModel> {
  /**
   * The providers are raw, so their types are checked only by the casts in get(); a provider wired
   * to the wrong type fails there with ClassCastException.
   */
  private final Provider applicationProvider;

  private final Provider dialectsProvider;

  private final Provider offlineProvider;

  private final Provider offlineKitProvider;

  private final Provider downloadsProvider;

  private final Provider speechEngineProvider;

  private final Provider speechProvider;

  private final Provider networkProvider;

  private final Provider dormeVanProvider;

  /**
   * Stores the providers in the same order that create and newInstance use; callers must keep that
   * order, since the raw types let a misordered call compile.
   */
  public DialectPickerViewModelFactory(Provider applicationProvider, Provider dialectsProvider,
      Provider offlineProvider, Provider offlineKitProvider, Provider downloadsProvider,
      Provider speechEngineProvider, Provider speechProvider, Provider networkProvider,
      Provider dormeVanProvider) {
    this.applicationProvider = applicationProvider;
    this.dialectsProvider = dialectsProvider;
    this.offlineProvider = offlineProvider;
    this.offlineKitProvider = offlineKitProvider;
    this.downloadsProvider = downloadsProvider;
    this.speechEngineProvider = speechEngineProvider;
    this.speechProvider = speechProvider;
    this.networkProvider = networkProvider;
    this.dormeVanProvider = dormeVanProvider;
  }

  public static DialectPickerViewModelFactory create(Provider applicationProvider,
      Provider dialectsProvider, Provider offlineProvider, Provider offlineKitProvider,
      Provider downloadsProvider, Provider speechEngineProvider, Provider speechProvider,
      Provider networkProvider, Provider dormeVanProvider) {
    return new DialectPickerViewModelFactory(applicationProvider, dialectsProvider, offlineProvider, offlineKitProvider, downloadsProvider, speechEngineProvider, speechProvider, networkProvider, dormeVanProvider);
  }

  /**
   * Lets callers build the view model directly from already-resolved dependencies, skipping the
   * providers; the parameter order mirrors the view model's constructor.
   */
  public static DialectPickerViewModel newInstance(Application application,
      DialectDataSource dialects, OfflineTranslationManager offline, OfflinePackManager offlineKit,
      OfflinePackDownloader downloads, VoiceDataSource speechEngine, VoiceSelector speech,
      NetworkConnectivity network, PlayPassAccessProvider dormeVan) {
    return new DialectPickerViewModel(application, dialects, offline, offlineKit, downloads, speechEngine, speech, network, dormeVan);
  }

  @Override
  public DialectPickerViewModel get() {
    // Java evaluates arguments left to right, so the providers are read in constructor order; a
    // provider that throws stops the rest from being called, and no view model is built.
    return newInstance((Application) applicationProvider.get(), (DialectDataSource) dialectsProvider.get(), (OfflineTranslationManager) offlineProvider.get(), (OfflinePackManager) offlineKitProvider.get(), (OfflinePackDownloader) downloadsProvider.get(), (VoiceDataSource) speechEngineProvider.get(), (VoiceSelector) speechProvider.get(), (NetworkConnectivity) networkProvider.get(), (PlayPassAccessProvider) dormeVanProvider.get());
  }
}
