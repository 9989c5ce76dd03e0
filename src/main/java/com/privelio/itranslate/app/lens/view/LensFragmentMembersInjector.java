/*
 * Abstract holder of eight static setters that each copy one dependency from its argument into a
 * LensFragment field; since every method writes a different field, they can run in any order, and
 * repeating one overwrites the earlier value.
 */
package com.privelio.itranslate.app.lens.view;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.di.ViewModelFactory;
import com.cynolor.appkit.theming.ThemeSettings;
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.ads.AdsViewModel;
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.MembersInjector;

/**
 * Each static method assigns one fragment field directly, with no null check, so the fields must
 * stay accessible from this package. Method and field names differ: injectDormeVan fills
 * isUserPremiumUseCase, injectSpeech fills ttsTriggerController, injectDialects fills dialectDataSource,
 * injectTheme fills themeProvider.
 */
public abstract class LensFragmentMembersInjector
implements MembersInjector<LensFragment> {
    public static void injectAdsViewModel(LensFragment lensFragment, AdsViewModel adsViewModel) {
        lensFragment.adsViewModel = adsViewModel;
    }

    public static void injectAnalytics(LensFragment lensFragment, AnalyticsTracker2 analyticsTracker2) {
        lensFragment.analyticsTracker = analyticsTracker2;
    }

    /**
     * Same ViewModelFactory assignment as the activity injector's injectAppKit, here aimed at the
     * fragment.
     */
    public static void injectAppKit(LensFragment lensFragment, ViewModelFactory viewModelFactory) {
        lensFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectDormeVan(LensFragment lensFragment, PlayPassAccessProvider playPassAccessProvider) {
        lensFragment.isUserPremiumUseCase = playPassAccessProvider;
    }

    /**
     * The parameter is named dialectRepository yet its type is DialectDataSource, matching the
     * target field dialectDataSource.
     */
    public static void injectDialects(LensFragment lensFragment, DialectDataSource dialectRepository) {
        lensFragment.dialectDataSource = dialectRepository;
    }

    /**
     * Like the activity injector, this stores the OfflineTranslationManager under
     * offlineRepository, so both screens name the field alike.
     */
    public static void injectOfflineManager(LensFragment lensFragment, OfflineTranslationManager offlineTranslationManager) {
        lensFragment.offlineRepository = offlineTranslationManager;
    }

    public static void injectSpeech(LensFragment lensFragment, TextToSpeechPlayer textToSpeechPlayer) {
        lensFragment.ttsTriggerController = textToSpeechPlayer;
    }

    public static void injectTheme(LensFragment lensFragment, ThemeSettings themeSettings) {
        lensFragment.themeProvider = themeSettings;
    }
}
