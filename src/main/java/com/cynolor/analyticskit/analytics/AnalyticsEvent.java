/*
 * Lists the analytics event kinds as a plain enum with no fields, grouped by name prefix:
 * onboarding, feature use, launch, subscriptions, deep links, SKU fetching, ads and rating. Unlike
 * AnalyticsParam and AnalyticsValue, a constant here carries no string, so the only text it has is
 * its name().
 */
package com.cynolor.analyticskit.analytics;

public enum AnalyticsEvent {
    /**
     * Declaration order fixes each constant's ordinal(). Adding a constant anywhere but the end
     * renumbers every constant after it, which matters wherever ordinals are stored or compared.
     */
    OnboardingFirstOpen,
    OnboardingWelcome,
    OnboardingViewedQuestionnaire,
    OnboardingTappedQuestionnaire,
    OnboardingSubmittedQuestionnaire,
    OnboardingViewedOnboardingPaywall,
    OnboardingSubmittedOnboardingPaywall,
    OnboardingClosedOnboardingPaywall,
    OnboardingViewedPurchaseSuccess,
    OnboardingViewedEmailPrompt,
    OnboardingEnteredEmailPrompt,
    OnboardingSubmittedEmailPrompt,
    OnboardingSkippedEmailPrompt,
    OnboardingCompletedOnboarding,
    OnboardingCompletedEmailPrompt,

    /**
     * Feature events pair the kind of translation, account action or screen with a past-tense
     * suffix such as Translated or Opened.
     */
    FeatureTextTranslated,
    FeatureVoiceTranslated,
    FeatureCameraTranslated,
    FeatureWebsiteTranslated,
    FeatureVerbConjugationDisplayed,
    FeatureAccountCreated,
    FeatureFacebookLogin,
    FeatureOfflinePackageInstalled,
    FeatureTtsAudioPlayed,
    FeatureTranslationShared,
    FeatureTranslationFavorited,
    FeatureSupportEmailSent,
    FeatureTextOpened,
    FeatureWebOpened,
    FeatureCameraOpened,
    FeatureDorbenoOpened,
    FeatureVoiceOpened,
    FeatureHistoryOpened,
    FeatureFavoritesOpened,

    LaunchAppLaunched,

    // payment, subscriptions
    SubscriptionPaywallViewed,
    SubscriptionPurchaseRestored,

    /**
     * These five share the Subscription prefix with the two events above but follow a
     * SubscriptionSubscription naming of their own.
     */
    SubscriptionSubscriptionExpired,
    SubscriptionSubscriptionPaused,
    SubscriptionSubscriptionStarted,
    SubscriptionSubscriptionIssue,
    SubscriptionSubscriptionFailed,

    /**
     * One deep link event for each target named by the suffix.
     */
    DeeplinkHome,
    DeeplinkPro,
    DeeplinkOffline,
    DeeplinkVoice,
    DeeplinkBrowser,
    DeeplinkConjugations,
    DeeplinkTranslate,
    DeeplinkLens,

    // SKUs
    SkuFetchEmptyList,
    SkuFetchFailed,
    //Ads
    AdBannerLoaded,
    /**
     * Ad events reuse six lifecycle suffixes for each format. Banner adds Expanded and Collapsed,
     * reward video adds Started, Completed and UserRewarded, and interstitial has only the shared
     * six.
     */
    AdBannerDisplayed,
    AdBannerHidden,
    AdBannerClicked,
    AdBannerLoadFailed,
    AdBannerDisplayFailed,
    AdBannerExpanded,
    AdBannerCollapsed,
    AdInterstitialLoaded,
    AdInterstitialDisplayed,
    AdInterstitialHidden,
    AdInterstitialClicked,
    AdInterstitialLoadFailed,
    AdInterstitialDisplayFailed,
    AdRewardVideoLoaded,
    AdRewardVideoDisplayed,
    AdRewardVideoHidden,
    AdRewardVideoClicked,
    AdRewardVideoLoadFailed,
    AdRewardVideoDisplayFailed,
    AdRewardVideoStarted,
    AdRewardVideoCompleted,
    AdRewardVideoUserRewarded,
    /**
     * RateAndReview is the last constant and the only one without a group prefix.
     */
    RateAndReview
}
