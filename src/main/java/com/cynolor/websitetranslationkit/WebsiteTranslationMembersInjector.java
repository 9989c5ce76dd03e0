/*
 * Static setters that write an analytics tracker and an HTTP translator straight into a
 * WebsiteTranslationFragment's fields, so both fields must be visible to this package and are
 * replaced on each call.
 */
package com.cynolor.websitetranslationkit;

import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.cynolor.translationkit.translation.HttpTranslator;

import dagger.MembersInjector;

public abstract class WebsiteTranslationMembersInjector implements MembersInjector<WebsiteTranslationFragment> {
  public static void injectAnalytics(WebsiteTranslationFragment instance,
      AnalyticsTracker2 analytics) {
    instance.analyticsTracker = analytics;
  }

  public static void injectTranslator(WebsiteTranslationFragment instance, HttpTranslator translator) {
    instance.translationApiClient = translator;
  }
}
