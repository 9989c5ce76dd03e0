package com.cynolor.subscriptionkit.user

/**
 * Features that a licence may unlock.
 */
enum class UserFeature {
    ADS_FREE,
    CONJUGATIONS,
    WEBSITE_TRANSLATION,
    VOICE_MODE,
    OFFLINE_TRANSLATION
}

/**
 * PRO unlocks every feature; the legacy premium upgrade only removed ads; FREE unlocks none.
 */
fun UserFeature.isAvailableFor(license: UserLicense): Boolean = when (license) {
    UserLicense.PRO -> true
    UserLicense.LEGACY_PREMIUM -> this == UserFeature.ADS_FREE
    UserLicense.FREE -> false
}

fun isUnlocked(feature: UserFeature, license: UserLicense): Boolean = feature.isAvailableFor(license)

fun hasFeature(feature: UserFeature, license: UserLicense): Boolean = feature.isAvailableFor(license)
