/*
 * Maps each analytics parameter to the key string attached to events, which getValue returns. Keys
 * are snake_case and can differ from the constant name: RatingStatus gives status_rnr and
 * RatingStar gives star_rating. So go by getValue, not name(), when matching text.
 */
package com.cynolor.analyticskit.analytics;

public enum AnalyticsParam {
    // base
    FromLang("from_lang"),
    ToLang("to_lang"),
    Mode("mode"),
    InputType("input_type"),
    Lang("lang"),
    ScreenId("screen_id"),
    ScreenType("screen_type"),
    ScreenTrigger("screen_trigger"),
    RestoreSuccessful("restore_successful"),
    SubscriptionType("subscription_type"),
    QuestionChosen("question_chosen"),
    SkuInterval("sku_interval"),
    SkuId("sku_id"),
    SkuIntroOffer ("sku_intro_offer"),
    SkuSubscriptionOffer("sku_subscription_offer"),
    ConversionPath("conversion_path"),
    CtaSource("cta_source"),
    Alternative("alternative"),
    Email("email"),
    EmailMarketing("email_marketing"),
    DeeplinkUrl("deeplink_url"),
    ErrorCode("error_code"),
    ErrorDescription("error_description"),

    // Ads
    AdUnitId("ad_unit_id"),

    // Rating
    RatingStatus("status_rnr"),
    RatingStar("star_rating"),
    RatingFeedback("feedback"),

    /**
     * The semicolon after OnboardingType ends the constant list, which the field and constructor
     * below require.
     */
    OnboardingType("onboarding_type");

    /**
     * Set once by the constructor and never changed. Nothing checks that keys are distinct, though
     * the present ones all are.
     */
    private final String value;

    AnalyticsParam(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
