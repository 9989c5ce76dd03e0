/*
 * Writes three dependencies into a TextResultFragment: an AdsViewModel, an analytics tracker and a
 * view model factory. Each static method assigns exactly one field and returns nothing, so the
 * calls can run in any order. A field keeps its earlier value, null if never set, until its method
 * runs.
 */
package com.privelio.itranslate.app.texttranslation.fragments.resultscreen;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.di.ViewModelFactory;
import com.privelio.itranslate.app.ads.AdsViewModel;

public abstract class ResultScreenMembersInjector implements dagger.MembersInjector {
    public static void injectAdsViewModel(TextResultFragment textResultFragment, AdsViewModel adsViewModel) {
        textResultFragment.adsViewModel = adsViewModel;
    }

    public static void injectAnalytics(TextResultFragment textResultFragment, AnalyticsTracker2 analyticsTracker2) {
        textResultFragment.analyticsTracker = analyticsTracker2;
    }

    public static void injectAppKit(TextResultFragment textResultFragment, ViewModelFactory viewModelFactory) {
        textResultFragment.viewModelFactory = viewModelFactory;
    }
}
