/*
 * Declares suspend Retrofit calls that post store receipts to one verify endpoint, along with the
 * kotlinx.serialization types for the request and responses. Each call sends a VerifyBody plus
 * IDFA, adjust_id and correlation-ID headers. The two calls differ only in how the licences in the
 * response are decoded.
 */
package com.cynolor.subscriptionkit.purchase.api

import com.cynolor.subscriptionkit.purchase.Receipt
import com.cynolor.subscriptionkit.user.UserPurchase
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SubscriptionsApi {
    /**
     * Decodes each licence into the snake_case UserPurchaseLegacyResponse below instead of
     * UserPurchase.
     */
    @POST("/accounts/v4/subscriptions/verify/android")
    suspend fun verifyGoogleLegacy(
        @Body payload: VerifyBody,
        @Header("IDFA") idfa: String,
        @Header("adjust_id") adjustId: String,
        @Header("X-Correlation-ID") correlationId: String,
    ): VerifyGoogleLegacyResponse

    /**
     * Same request as verifyGoogleLegacy, for receipts of any store; the licences come back as
     * user purchases.
     */
    @POST("/accounts/v4/subscriptions/verify/android")
    suspend fun verify(
        @Body payload: VerifyBody,
        @Header("IDFA") idfa: String,
        @Header("adjust_id") adjustId: String,
        @Header("X-Correlation-ID") correlationId: String,
    ): VerifyResponse

    @Serializable
    class VerifyBody(
        private val receipts: List<@Contextual Receipt>,
    )

    @Serializable
    class VerifyResponse(
        val licenses: List<UserPurchase>,
    )

    @Serializable
    class VerifyGoogleLegacyResponse(
        val licenses: List<UserPurchaseLegacyResponse>,
    )

    /**
     * Only sub_status and auto_resume_ms have defaults and may be absent; a missing auto_resume_ms
     * decodes as 0.0, not null.
     */
    @Serializable
    data class UserPurchaseLegacyResponse(
        @SerialName("is_trial_period")
        val isTrialPeriod: Boolean?,
        @SerialName("original_transaction_id")
        val originalTransactionId: String?,
        @SerialName("product_id")
        val productId: String,
        @SerialName("transaction_id")
        val transactionId: String?,
        @SerialName("expires_date_ms")
        val expiresDateMs: Double?,
        @SerialName("bundle_id")
        val bundleId: String?,
        @SerialName("sub_status")
        val subscriptionStatus: UserPurchase.SubscriptionStatus? = null,
        @SerialName("auto_resume_ms")
        val autoResumeMs: Double? = 0.0,
    )
}
