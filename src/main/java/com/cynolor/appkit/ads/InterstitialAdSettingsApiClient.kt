/*
 * Fetches interstitial settings from the /interstitials path through the ApiClient base and parses
 * the raw response into InterstitialAdSettings. Results come back only through the two callbacks,
 * never as a return value.
 */
package com.cynolor.appkit.ads

import com.google.gson.GsonBuilder
import com.cynolor.foundationkit.http.AccessTokenStore
import com.cynolor.foundationkit.http.ApiClient

import okhttp3.OkHttpClient

import kotlin.text.Charsets

class InterstitialAdSettingsApiClient(httpClient: OkHttpClient, accessTokenStore: AccessTokenStore, appInstallId: String, userAgent: String, deviceId: String) : ApiClient(httpClient, accessTokenStore, appInstallId, userAgent, deviceId) {

    override val apiVersion: Int = 3
    override val requiresAuthentication: Boolean = true
    private val path = "/interstitials"

    fun fetchSettings(onSuccess: (InterstitialAdSettings) -> Unit, onFailure: (Exception) -> Unit) {
        try {
            val handler = { response: ByteArray ->
                handleResponse(response, onSuccess, onFailure)
            }
            // Exceptions thrown while starting the request are caught below and passed to
            // onFailure instead of escaping fetchSettings.
            request(this.path, emptyMap<String, String>(), handler, onFailure)
        } catch (e: Exception) {
            onFailure(e)
        }
    }

    fun handleResponse(response: ByteArray, onSuccess: (InterstitialAdSettings) -> Unit, onFailure: (Exception) -> Unit) {
        try {
            // Gson returns null for an empty body, which is reported as a failure that includes
            // the body text; any exception here, including one thrown by onSuccess itself, also
            // ends in onFailure.
            val settings  = GsonBuilder().create().fromJson(response.toString(Charsets.UTF_8), InterstitialAdSettings::class.java)
            if (settings != null) {
                onSuccess(settings)
            } else {
                onFailure(Exception("Creating InterstitialAdSettings from JSON failed. Response: ${response.toString(Charsets.UTF_8)}"))
            }
        } catch (exception: Exception) {
            onFailure(exception)
        }
    }
}
