package com.privelio.itranslate.app.onboarding;

import com.dormevan.legal.Legal;
import com.cynolor.analyticskit.analytics.AnalyticsTracker2;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.rating.RatingPromptPolicy;

import dagger.internal.f;

/**
 * Builds a QuestionnaireViewModel. Each get() reads all four sources and constructs a new view
 * model.
 */
public final class OnBoardingFactory implements f<QuestionnaireViewModel> {
  private final f<UserSettings> userSettingsProvider;

  private final f<AnalyticsTracker2> analyticsTrackerProvider;

  private final f<RatingPromptPolicy> ratingPromptPolicyProvider;

  private final f<Legal> legalProvider;

  public OnBoardingFactory(f<UserSettings> userSettingsProvider,
      f<AnalyticsTracker2> analyticsTrackerProvider,
      f<RatingPromptPolicy> ratingPromptPolicyProvider, f<Legal> legalProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.ratingPromptPolicyProvider = ratingPromptPolicyProvider;
    this.legalProvider = legalProvider;
  }

  @Override
  public QuestionnaireViewModel get() {
    // Arguments follow the constructor order: settings, analytics tracker, rating policy, legal.
    // No two share a type, so a swapped argument fails to compile rather than miswiring.
    return newInstance(userSettingsProvider.get(), analyticsTrackerProvider.get(), ratingPromptPolicyProvider.get(), legalProvider.get());
  }

  public static OnBoardingFactory create(f<UserSettings> userSettingsProvider,
      f<AnalyticsTracker2> analyticsTrackerProvider,
      f<RatingPromptPolicy> ratingPromptPolicyProvider, f<Legal> legalProvider) {
    return new OnBoardingFactory(userSettingsProvider, analyticsTrackerProvider, ratingPromptPolicyProvider, legalProvider);
  }

  /**
   * Static path for callers that already hold resolved values.
   */
  public static QuestionnaireViewModel newInstance(UserSettings userSettings,
      AnalyticsTracker2 analyticsTracker, RatingPromptPolicy ratingPromptPolicy, Legal legal) {
    return new QuestionnaireViewModel(userSettings, analyticsTracker, ratingPromptPolicy, legal);
  }
}
