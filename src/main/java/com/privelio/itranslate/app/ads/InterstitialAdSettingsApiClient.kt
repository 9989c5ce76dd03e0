/*
 * Fetches interstitial ad settings over HTTP and turns the response into an InterstitialAdSettings
 * value. The request goes through the inherited get, and its success callback passes the raw bytes
 * to parseResponse, which decodes them with Gson. Every outcome is reported through exactly one of
 * the two callbacks: the settings on success, or an exception on failure.
 */
package com.privelio.itranslate.app.ads

import com.google.gson.GsonBuilder
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.http.ApiClient
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

class InterstitialAdSettingsApiClient @Inject constructor(
        httpClient: OkHttpClient,
        hostUrl: String,
        appIdentifiers: AppInfoProvider,
        coroutineScope: CoroutineScope) : ApiClient(httpClient, hostUrl, appIdentifiers, coroutineScope) {

    /**
     * Together with url this builds the request path, for example "/v3/interstitials".
     */
    val apiVersion: Int
        get() = 3

    val fallbackAllowed: Boolean
        get() = true

    val url: String
        get() = "/interstitials"

    fun getInterstitialSettings(
            onSuccess: (InterstitialAdSettings) -> Unit,
            onFailure: (Exception) -> Unit) {
        // Exceptions thrown while the request is started go to onFailure instead of out to the
        // caller.
        try {
            get("/v$apiVersion$url",
                    headers = emptyMap<String, String>(),
                    onSuccess = { response -> parseResponse(response, onSuccess, onFailure) },
                    onFailure = onFailure)
        } catch (e: Exception) {
            onFailure(e)
        }
    }

    fun parseResponse(response: ByteArray,
                      onSuccess: (InterstitialAdSettings) -> Unit,
                      onFailure: (Exception) -> Unit) {
        try {
            val gson = GsonBuilder().create()
            // The bytes are decoded as text before Gson parses them.
            val jsonAsString = String(response)
            val interstitialAdSettings = gson.fromJson<InterstitialAdSettings>(jsonAsString, InterstitialAdSettings::class.java)
            // Gson can return null, for example for an empty body, so that case is reported as a
            // failure.
            if (interstitialAdSettings != null) {
                onSuccess(interstitialAdSettings)
            } else {
                onFailure(Exception("Creating InterstitialAdSettings from JSON failed. Response: " + String(response)))
            }
        } catch (e: Exception) {
            // Malformed JSON and other parsing errors are reported through onFailure as well.
            onFailure(e)
        }

    }
}
