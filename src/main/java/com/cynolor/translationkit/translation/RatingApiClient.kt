/*
 * Sends an engine rating as JSON to /v3/ratings/engine. submitRating builds the payload with
 * buildPayload and posts it through the inherited ApiClient post. The response body is discarded
 * and failures are only logged, so callers receive no result.
 */
package com.cynolor.translationkit.translation

import com.google.gson.GsonBuilder
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.http.ApiClient

import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient

import timber.itranslate.TimberLogger

open class RatingApiClient(
        httpClient: OkHttpClient,
        hostUrl: String,
        appIdentifiers: AppInfoProvider,
        coroutineScope: CoroutineScope
) : ApiClient(httpClient, hostUrl, appIdentifiers, coroutineScope) {

    private val gson = GsonBuilder().create()

    private val enginePath = "/v3/ratings/engine"

    fun submitRating(
            engine: String,
            from: String,
            to: String,
            liked: Boolean

    ) {
        val payload = buildPayload(engine, from, to, liked)
        this.post(enginePath, payload, mapOf(), onSuccess = this::ignoreResponse, onFailure = this::logError)
    }

    fun buildPayload(
            engine: String,
            from: String,
            to: String,
            liked: Boolean
    ): String {
        val payload = TranslationRatingPayload(engine, from, to, liked)
        return gson.toJson(payload)
    }

    private fun ignoreResponse(it: ByteArray) { /* no-op */ }
    private fun logError(it: Exception) = TimberLogger.logException(it)

}
