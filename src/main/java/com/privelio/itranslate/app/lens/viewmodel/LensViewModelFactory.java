/*
 * Builds LensViewModel instances from ten dependencies, each held as an f typed by the matching
 * constructor argument. get() pulls one value from every field, casts it, and hands them to
 * newInstance, which constructs a new LensViewModel on each call; create is a static form of the
 * constructor. Field names do not follow their types, so match them by type argument.
 */
package com.privelio.itranslate.app.lens.viewmodel;

import android.app.Application;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.speechkit.texttospeech.VoiceDataSource;
import com.cynolor.translationkit.dialects.DialectRepository;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.lens.RotationOffsetStore;
import com.privelio.itranslate.app.lens.api.LensApiService;
import com.privelio.itranslate.app.rating.RatingPromptPolicy;
import com.privelio.itranslate.app.utils.TranslationManager;

import dagger.internal.f;

public final class LensViewModelFactory
implements f<LensViewModel> {
    /**
     * Name and type differ for several fields: appProvider holds UserSettings, settingsProvider
     * holds TranslationManager, lensProvider holds RotationOffsetStore and speechProvider holds
     * VoiceDataSource.
     */
    private final f<AnalyticsTracker2> analyticsProvider;
    private final f<Application> applicationProvider;
    private final f<LensApiService> apiServiceProvider;
    private final f<UserSettings> appProvider;
    private final f<DialectRepository> dialectsProvider;
    private final f<RotationOffsetStore> lensProvider;
    private final f<NetworkConnectivity> networkProvider;
    private final f<RatingPromptPolicy> ratingProvider;
    private final f<TranslationManager> settingsProvider;
    private final f<VoiceDataSource> speechProvider;

    /**
     * Parameters come in LensViewModel's argument order, not field order; because each has a
     * distinct type argument, passing them misordered fails to compile.
     */
    public LensViewModelFactory(f<Application> applicationProvider, f<LensApiService> apiServiceProvider, f<DialectRepository> dialectsProvider, f<TranslationManager> settingsProvider, f<NetworkConnectivity> networkProvider, f<RotationOffsetStore> lensProvider, f<VoiceDataSource> speechProvider, f<AnalyticsTracker2> analyticsProvider, f<RatingPromptPolicy> ratingProvider, f<UserSettings> appProvider) {
        this.applicationProvider = applicationProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.dialectsProvider = dialectsProvider;
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.lensProvider = lensProvider;
        this.speechProvider = speechProvider;
        this.analyticsProvider = analyticsProvider;
        this.ratingProvider = ratingProvider;
        this.appProvider = appProvider;
    }

    public static LensViewModelFactory create(f<Application> applicationProvider, f<LensApiService> apiServiceProvider, f<DialectRepository> dialectsProvider, f<TranslationManager> settingsProvider, f<NetworkConnectivity> networkProvider, f<RotationOffsetStore> lensProvider, f<VoiceDataSource> speechProvider, f<AnalyticsTracker2> analyticsProvider, f<RatingPromptPolicy> ratingProvider, f<UserSettings> appProvider) {
        return new LensViewModelFactory(applicationProvider, apiServiceProvider, dialectsProvider, settingsProvider, networkProvider, lensProvider, speechProvider, analyticsProvider, ratingProvider, appProvider);
    }

    /**
     * Arguments must stay in the order of LensViewModel's constructor; nothing is cached here, so
     * every call yields a separate view model.
     */
    public static LensViewModel newInstance(Application application, LensApiService lensApiService, DialectRepository dialectRepository, TranslationManager translationManager, NetworkConnectivity networkConnectivity, RotationOffsetStore rotationOffsetStore, VoiceDataSource voiceDataSource, AnalyticsTracker2 analyticsTracker2, RatingPromptPolicy ratingPromptPolicy, UserSettings userSettings) {
        return new LensViewModel(application, lensApiService, dialectRepository, translationManager, networkConnectivity, rotationOffsetStore, voiceDataSource, analyticsTracker2, ratingPromptPolicy, userSettings);
    }

    @Override
    public LensViewModel get() {
        // Each call calls get() on all ten fields in constructor order at that moment, so the new
        // view model receives whatever each field returns then.
        return LensViewModelFactory.newInstance((Application)this.applicationProvider.get(), (LensApiService)this.apiServiceProvider.get(), (DialectRepository)this.dialectsProvider.get(), (TranslationManager)this.settingsProvider.get(), (NetworkConnectivity)this.networkProvider.get(), (RotationOffsetStore)this.lensProvider.get(), (VoiceDataSource)this.speechProvider.get(), (AnalyticsTracker2)this.analyticsProvider.get(), (RatingPromptPolicy)this.ratingProvider.get(), (UserSettings)this.appProvider.get());
    }
}
