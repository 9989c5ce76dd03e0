/*
 * Lists where a purchase flow can start, each with a display string, and maps each start point to
 * a short tracking code. Two paths give the same codes: the companion's toTrackingCode takes the
 * display string, and the extension function takes the enum constant. A new constant must be added
 * to both. The extension's when is exhaustive, so the compiler flags a missing branch, but the
 * string version silently returns "unknown".
 */
package com.cynolor.appkit.tracking

enum class ConversionSource(private val value: String) {
VOICE("Voice"),
CONJUGATION("Conjugation"),
WEBSITE("Website"),
SETTINGS("Settings"),
INTERSTITIAL_AD("InterstitialAd"),
LANGUAGE_PACKS("LanguagePacks"),
PRO_DOWNGRADE_RESUBSCRIBE_BUTTON("ProDowngradeResubscribeButton"),
ONBOARD("Onboard"),
REMIND("Remind"),
OPEN_URL_HANDLER("OpenUrlHandler"),
UNIFIED_PURCHASE_VIEW("UnifiedPurchaseView"),
YEARLY_OFFER_ONBOARDING("YearlyOfferOnboarding"),
YEARLY_OFFER_SETTINGS("YearlyOfferSettings"),
YEARLY_OFFER_MANAGE_SUBSCRIPTIONS("YearlyOfferManageSubscriptions"),
YEARLY_OFFER_OPENURL("YearlyOfferOpenUrl");

fun getValue(): String {
    return value
}

companion object {
    /**
     * The map is built once from the display strings. fromValue matches them exactly, so "voice"
     * or any unlisted text returns null.
     */
    private val valueMap = values().associateBy { it.value }
    fun fromValue(value: String) = valueMap[value]


    /**
     * For example, "YearlyOfferSettings" gives "rf2", and any string that is not an exact display
     * value gives "unknown".
     */
    fun toTrackingCode(conversionSource: String): String {
        return when (conversionSource) {
            VOICE.getValue() -> "vm"
            CONJUGATION.getValue() -> "vc"
            WEBSITE.getValue() -> "web"
            SETTINGS.getValue() -> "set"
            INTERSTITIAL_AD.getValue() -> "iad"
            LANGUAGE_PACKS.getValue() -> "off"
            PRO_DOWNGRADE_RESUBSCRIBE_BUTTON.getValue() -> "resub"
            ONBOARD.getValue() -> "pop"
            REMIND.getValue() -> "remind"
            OPEN_URL_HANDLER.getValue() -> "url"
            UNIFIED_PURCHASE_VIEW.getValue() -> "upv"
            YEARLY_OFFER_ONBOARDING.getValue() -> "rf1"
            YEARLY_OFFER_SETTINGS.getValue() -> "rf2"
            YEARLY_OFFER_MANAGE_SUBSCRIPTIONS.getValue() -> "rf3"
            YEARLY_OFFER_OPENURL.getValue() -> "rf4"
            else -> "unknown"
        }
    }
}
}

/**
 * Has no else branch, so every constant must appear here or the code will not compile.
 */
fun ConversionSource.toTrackingCode(): String {
    return when (this) {
        ConversionSource.VOICE -> "vm"
        ConversionSource.CONJUGATION -> "vc"
        ConversionSource.WEBSITE -> "web"
        ConversionSource.SETTINGS -> "set"
        ConversionSource.INTERSTITIAL_AD -> "iad"
        ConversionSource.LANGUAGE_PACKS -> "off"
        ConversionSource.PRO_DOWNGRADE_RESUBSCRIBE_BUTTON -> "resub"
        ConversionSource.ONBOARD -> "pop"
        ConversionSource.REMIND -> "remind"
        ConversionSource.OPEN_URL_HANDLER -> "url"
        ConversionSource.UNIFIED_PURCHASE_VIEW -> "upv"
        ConversionSource.YEARLY_OFFER_ONBOARDING -> "rf1"
        ConversionSource.YEARLY_OFFER_SETTINGS -> "rf2"
        ConversionSource.YEARLY_OFFER_MANAGE_SUBSCRIPTIONS -> "rf3"
        ConversionSource.YEARLY_OFFER_OPENURL -> "rf4"
    }
}
