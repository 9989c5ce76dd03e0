/*
 * Holds the string values recorded for analytics parameters, each constant carrying the text that
 * getValue returns. Groups cover translation mode, subscription state, billing period, offer type,
 * onboarding origin, questionnaire answers, rating status and granted or denied outcomes.
 */
package com.cynolor.analyticskit.analytics;

public enum AnalyticsValue {
    Online("online"),
    Offline ("offline"),
    Text("text"),
    Object("object"),

    Trial("trial"),
    Active ("active"),
    GracePeriod ("grace_period"),
    Hold ("hold"),
    Expired ("expired"),
    Paused ("paused"),

    /**
     * Constant names mix styles such as MONTHLY and Trial, while the values are all lowercase, so
     * compare with getValue rather than name().
     */
    MONTHLY ("monthly"),
    YEARLY("yearly"),

    FREE_TRIAL ("free_trial"),
    INTRO_PRICE ("intro_price"),
 NONE ("none"),

    ONBOARDING ("onboarding"),
    ONBOARDING_PAYWALL ("onboarding_paywall"),

    /**
     * Multiword questionnaire answers keep a space, as in "learn language", unlike the underscores
     * in grace_period and the offer values.
     */
    LearnLanguage("learn language"),
    Work("work"),
    Vacation("vacation"),
    Family("family"),
    CheckTranslations("check translations"),
    WorkTrip("work trip"),
    Other("other"),


    // Values for RnR events
    RatingPresented("presented"),
    RatingSubmitted("submitted"),

    Granted("granted"),
    Denied("denied");

    private final String value;

    AnalyticsValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

}
