/*
 * Static setters that write an analytics tracker, a network connectivity service and a translation
 * result parser into a ConjugationProConversionFragment's fields.
 */
package com.privelio.itranslate.app.proconversion.fragment;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.appkit.network.NetworkConnectivity;
import com.cynolor.translationkit.translation.TextTranslationResultParser;

import dagger.a;

public abstract class ProConversionFragmentMembersInjector implements a {
  public static void injectAnalytics(ConjugationProConversionFragment instance,
      AnalyticsTracker2 analytics) {
    instance.analytics = analytics;
  }

  public static void injectNetworkService(ConjugationProConversionFragment instance,
      NetworkConnectivity networkService) {
    instance.networkService = networkService;
  }

  /**
   * Like the other two setters, it stores its argument unchecked, so a null parser stays null and
   * repeated calls keep only the last value.
   */
  public static void injectTextTranslationResultParser(ConjugationProConversionFragment instance,
      TextTranslationResultParser textTranslationResultParser) {
    instance.textTranslationResultParser = textTranslationResultParser;
  }
}
