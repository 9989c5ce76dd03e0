package com.dormevan.oracle.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The app settings the backend sends to this installation. */
@JsonClass(generateAdapter = true)
data class Settings(
    @Json(name = "__terms_of_service_url__") val tosUrl: String = "",
    @Json(name = "__privacy_notice_url__") val privacyUrl: String = "",
    @Json(name = "__terms_of_service_version__") val tosVersion: String = "",
    @Json(name = "__privacy_notice_version__") val privacyVersion: String = "",
    @Json(name = "__terms_of_service_effective_date__") val tosEffectiveDate: String = "",
    @Json(name = "__terms_of_service_update_message__") val tosUpdateMessage: String? = null,
    @Json(name = "__is_free__") val isFreeUser: Boolean = false,
    @Json(name = "__is_baseline__") val isBaselineUser: Boolean = false,
    @Json(name = "__experiments__") val experiments: Map<String, Int> = emptyMap(),
    @Json(name = "privacy_request_email") val privacyRequestEmail: String = "",
    @Json(name = "privacy_request_email_cc") val privacyRequestEmailCC: String = "",
    @Json(name = "privacy_request_url_template") val privacyRequestUrlTemplate: String = "",
    @Json(name = "review_soft_trigger_factor") val softReviewTriggersFactor: Int = 0,
    @Json(name = "review_hard_trigger_factor") val hardReviewTriggersFactor: Int = 0,
    @Json(name = "review_max_requests_per_version") val maxReviewRequestsPerVersion: Int = 0,
    @Json(name = "review_min_time_between_requests") val minTimeBetweenReviewRequests: Int = 0,
    @Json(name = "review_first_soft_trigger_factor_divider") val firstSoftReviewTriggersFactorDivider: Int = 0,
    @Json(name = "review_min_time_after_accepted_review_request") val minTimeAfterAcceptedReviewRequest: Int = 0,
    @Json(name = "__encryption_algorithm__") val encryptionAlgorithm: String = "",
    @Json(name = "__encryption_key_id__") val encryptionKeyId: String = "",
    @Json(name = "__encryption_public_key__") val encryptionPublicKey: String = "",
    @Json(name = "is_spooner_device") val isSpoonerDevice: Boolean = false,
    @Json(name = "min_required_build_number") val minRequiredBuildNumber: Int = 0,
    @Json(name = "min_suggested_build_number") val minSuggestedBuildNumber: Int = 0,
)
