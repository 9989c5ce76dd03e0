/*
 * Produces QuestionnaireViewModel objects. get() takes UserSettings, an AnalyticsTracker2, a
 * RatingPromptPolicy and a Legal instance from its providers and passes them to newInstance, which
 * invokes the constructor. Unlike the offline and download factories, it holds
 * dagger.internal.Provider rather than javax.inject.Provider, so create and the constructor must
 * be given that type.
 */
package com.privelio.itranslate.app.onboarding;

import com.dormevan.legal.Legal;
import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.rating.RatingPromptPolicy;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnBoardingFactory implements Factory<QuestionnaireViewModel> {
  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<AnalyticsTracker2> analyticsTrackerProvider;

  private final Provider<RatingPromptPolicy> ratingPromptPolicyProvider;

  private final Provider<Legal> legalProvider;

  public OnBoardingFactory(Provider<UserSettings> userSettingsProvider,
      Provider<AnalyticsTracker2> analyticsTrackerProvider,
      Provider<RatingPromptPolicy> ratingPromptPolicyProvider, Provider<Legal> legalProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.ratingPromptPolicyProvider = ratingPromptPolicyProvider;
    this.legalProvider = legalProvider;
  }

  @Override
  public QuestionnaireViewModel get() {
    // A new view model is constructed on each call, with the four providers asked in
    // constructor-parameter order.
    return newInstance(userSettingsProvider.get(), analyticsTrackerProvider.get(), ratingPromptPolicyProvider.get(), legalProvider.get());
  }

  public static OnBoardingFactory create(Provider<UserSettings> userSettingsProvider,
      Provider<AnalyticsTracker2> analyticsTrackerProvider,
      Provider<RatingPromptPolicy> ratingPromptPolicyProvider, Provider<Legal> legalProvider) {
    return new OnBoardingFactory(userSettingsProvider, analyticsTrackerProvider, ratingPromptPolicyProvider, legalProvider);
  }

  public static QuestionnaireViewModel newInstance(UserSettings userSettings,
      AnalyticsTracker2 analyticsTracker, RatingPromptPolicy ratingPromptPolicy, Legal legal) {
    return new QuestionnaireViewModel(userSettings, analyticsTracker, ratingPromptPolicy, legal);
  }
}
