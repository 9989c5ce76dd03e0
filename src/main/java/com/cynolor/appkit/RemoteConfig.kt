/*
 * Holds fixed settings maps for onboarding, paywalls, ads and rating prompts, and exposes some
 * entries as typed properties. Each getter looks up one key and casts the stored Any value to its
 * declared type. The maps are read-only and nothing here changes them, so every getter always
 * returns the same value. The nested enums supply the string constants stored for onboarding
 * variant and trigger event.
 */
package com.cynolor.appkit

import com.cynolor.appkit.tracking.ConversionTag

object RemoteConfig {

    /**
     * Values have mixed types (Boolean, Int, String), so each reader must cast to the right type
     * for its key.
     */
    private val onboardingSettings = mapOf(
        "email_collection_with_imaging" to true,
        "email_collection_short_android" to 3,
        "should_show_onboarding" to true,
        "should_show_onboarding_paywall" to true,
        "onboarding_android" to OnboardingVariant.Default.value
    )

    /**
     * The screen entries hold tracking ids taken from ConversionTag values; the lto_screen_*
     * entries are the ones read by getters below.
     */
    private val paywallSettings = mapOf(
        "pop_screen" to ConversionTag.POP10152.trackable.trackingId,
        "rmd_screen" to ConversionTag.RMD10152.trackable.trackingId,
        "iap_screen" to ConversionTag.IAP10152.trackable.trackingId,
        "lto_screen" to ConversionTag.LTO2023.trackable.trackingId,
        "pop_sku_group" to "5_99mnt_69_99y_a",
        "iap_sku_group" to "5_99mnt_69_99y_a",
        "rmd_sku_group" to "5_99mnt_69_99y_a",
        "lto_sku_group" to "lto_49_99y_ads",
        "pop_primary_cta_text_trial" to "Continue to Trial",
        "iap_primary_cta_text_trial" to "Continue to Trial",
        "rmd_primary_cta_text_trial" to "Continue to Trial",
        "pop_primary_cta_text_no_trial" to "Continue",
        "iap_primary_cta_text_no_trial" to "Continue",
        "rmd_primary_cta_text_no_trial" to "Continue",
        "lto_screen_enable" to true,
        "lto_screen_trigger_count" to 2,
        "lto_screen_event_max_per_user" to 2,
    )

    private val adsSettings = mapOf(
        "ads_trigger_count" to 100,
        "ads_trigger_event" to TriggerEvent.TextTranslation.value
    )

    private val ratingSettings = mapOf(
        "rating_trigger_count" to 5,
        "rating_trigger_event" to TriggerEvent.TextTranslation.value,
        "rating_should_exclude_pro_users" to false,
        "rating_should_exclude_low_rating_countries" to true,
        "rating_should_have_48hours_cooldown" to false
    )

    /**
     * A nullable cast: a missing key gives null, while a value of another type would throw.
     */
    val shouldShowOnboarding: Boolean?
        get() = onboardingSettings["should_show_onboarding"] as Boolean?

    val onboardingAndroid: String
        get() = onboardingSettings["onboarding_android"] as String

    /**
     * A non-null cast: a missing key throws instead of returning null; here it yields 100.
     */
    val adsTriggerCount: Int
        get() = adsSettings["ads_trigger_count"] as Int

    /**
     * Yields "text_translation", the value of TriggerEvent.TextTranslation stored in the ads map.
     */
    val adsTriggerEvent: String?
        get() = adsSettings["ads_trigger_event"] as String?

    val ratingTriggerCount: Int
        get() = ratingSettings["rating_trigger_count"] as Int

    /**
     * Shares the same trigger event string as the ads setting, so both read "text_translation".
     */
    val ratingTriggerEvent: String?
        get() = ratingSettings["rating_trigger_event"] as String?

    val ratingShouldExcludeProUsers: Boolean?
        get() = ratingSettings["rating_should_exclude_pro_users"] as Boolean?

    val ratingShouldExcludeLowRatingCountries: Boolean?
        get() = ratingSettings["rating_should_exclude_low_rating_countries"] as Boolean?

    val ratingShouldHave48hoursCooldown: Boolean?
        get() = ratingSettings["rating_should_have_48hours_cooldown"] as Boolean?

    val isLtoScreenEnabled: Boolean
        get() = paywallSettings["lto_screen_enable"] as Boolean

    /**
     * Yields 2; like the other non-null Int getters, it throws if the key is removed from the map.
     */
    val ltoScreenTriggerCount: Int
        get() = paywallSettings["lto_screen_trigger_count"] as Int

    /**
     * Also 2, read from the paywall map next to the trigger count.
     */
    val ltoScreenEventMaxPerUser: Int
        get() = paywallSettings["lto_screen_event_max_per_user"] as Int

    /**
     * The value string is what the maps store; onboardingAndroid returns "default" from the
     * Default entry.
     */
    enum class OnboardingVariant(val value: String) {
        Short("short"),
        Long("long"),
        Default("default")
    }

    /**
     * Each value is the string stored in the maps and returned by the trigger event getters.
     */
    enum class TriggerEvent(val value: String) {
        TextTranslation("text_translation"),
        LensTranslation("lens_translation"),
        VoiceTranslation("voice_translation"),
        OnboardingPaywall("onboarding_paywall")
    }
}
