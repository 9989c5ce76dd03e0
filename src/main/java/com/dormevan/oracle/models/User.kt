/*
 * Describes the user as the backend sends it: four purchase lists and two legal-consent records.
 * Every top-level field has a default, so an empty JSON object still yields a complete User. The
 * nested types each hold one list entry or one consent record. The enums map the backend's
 * lowercase strings to constants through their @Json names.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The backend's view of the user: purchases and legal consents. */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "active_subscriptions")
    val activeSubscriptions: List<ActiveSubscription> = listOf(),
    @Json(name = "bundle_subscriptions")
    val bundleSubscriptions: List<BundleSubscription> = listOf(),
    @Json(name = "subscriptions")
    val subscriptions: List<Subscription> = listOf(),
    @Json(name = "non_consumables")
    val nonConsumables: List<NonConsumable> = listOf(),
    @Json(name = "terms_of_service")
    val termsOfService: TermsOfService = TermsOfService(),
    @Json(name = "privacy_notice")
    val privacyNotice: PrivacyNotice = PrivacyNotice(),
) {
    /**
     * One active purchase. id and vendor have no default, so both must be present when it is
     * decoded.
     */
    @JsonClass(generateAdapter = true)
    data class ActiveSubscription(
        @Json(name = "id") val id: String,
        @Json(name = "vendor") val vendor: String,
        @Json(name = "timestamp") val timestamp: Long? = null,
    )

    @JsonClass(generateAdapter = true)
    data class BundleSubscription(
        @Json(name = "features") val features: List<String> = listOf(),
        @Json(name = "expiry") val expiry: String = "",
        @Json(name = "product_id") val productId: String = "",
        @Json(name = "plan_id") val planId: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class TermsOfService(
        @Json(name = "last_accepted_version") val lastAcceptedVersion: String? = null,
    )

    /**
     * isAtLeast16 stays UNKNOWN when the backend sends no answer.
     */
    @JsonClass(generateAdapter = true)
    data class PrivacyNotice(
        @Json(name = "last_acknowledged_version") val lastAcknowledgedVersion: String? = null,
        @Json(name = "is_at_least_16") val isAtLeast16: IsAtLeast16 = IsAtLeast16.UNKNOWN,
        @Json(name = "required_consents") val requiredConsents: List<Consent> = listOf(),
    ) {
        enum class IsAtLeast16 {
            @Json(name = "yes") YES,
            @Json(name = "no") NO,
            @Json(name = "unknown") UNKNOWN,
        }

        /**
         * Entries of requiredConsents, written in JSON as "terms_of_service" and "privacy_notice".
         */
        enum class Consent {
            @Json(name = "terms_of_service") TERMS_OF_SERVICE,
            @Json(name = "privacy_notice") PRIVACY_NOTICE,
        }
    }
}
