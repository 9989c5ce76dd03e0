/*
 * Declares a Retrofit call to GET /sku whose response body maps onto SkusResponse, a list of
 * SkuData records marked for kotlinx.serialization. Every SkuData field is nullable, and only
 * duration, product id and trial duration have getters.
 */
package com.cynolor.subscriptionkit.skus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface SkusApi {
    @GET("/sku")
    suspend fun getSkus(@QueryMap options: Map<String, String>): SkusResponse

    @Serializable
    class SkusResponse(
        private val data: List<SkuData>
    ) {
        fun getData() = data
    }

    @Serializable
    class SkuData(
        private val id: String?,
        @SerialName("product_id")
        private val productId: String?,
        @SerialName("bundle_id")
        private val bundleId: String?,
        private val duration: Int?,
        @SerialName("trial_duration")
        private val trialDuration: Int?,
        private val price: String?,
        private val group: String?,
        private val user: String?,
        private val intro: Int?,
        @SerialName("intro_duration")
        private val introDuration: Int?,
        private val licence: String?,
        private val title: String?,
        private val store: String?
    ) {
        /**
         * Callers must handle null, because the property's type allows it.
         */
        fun getDuration() = duration

        fun getProductId() = productId

        fun getTrialDuration() = trialDuration
    }
}
