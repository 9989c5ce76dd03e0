/*
 * Requests synthesized speech from the server's /speak endpoint as audio/mpeg bytes.
 * buildRequestBody serializes the utterance's text, dialect, voice gender and speed into JSON
 * together with the checksum. requestsDataFromServer posts that body through the inherited post
 * method and checks the response before passing it on.
 */
package com.cynolor.speechkit.texttospeech

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.foundationkit.http.AccessTokenStore
import com.cynolor.foundationkit.http.ApiClient
import okhttp3.OkHttpClient
import javax.inject.Inject

class TtsApiClient @Inject constructor(
        httpClient: OkHttpClient,
        accessTokenStore: AccessTokenStore,
        appIdentifiers: AppIdentifiers
) : ApiClient(httpClient, accessTokenStore, appIdentifiers) {
    override val apiVersion: Int = 3
    override val fallbackAllowed = true

    private val speakPath = "/speak"

    fun requestsDataFromServer(utterance: Utterance, checksum: String, onCompletion: (ByteArray) -> Unit, onError: (Exception?) -> Unit) {
        try {
            val headers = mapOf("Accept" to "audio/mpeg")

            post(
                    path = speakPath,
                    body = buildRequestBody(utterance, checksum),
                    headers = headers,
                    onSuccess = { value: ByteArray ->
                        if (value.isNotEmpty()) {
                            onCompletion(value)
                        } else {
                            onError(Exception("Byte Array is empty"))
                        }
                    },
                    onError = onError
            )
        } catch (e: Exception) {
            // Exceptions thrown while building or sending the request go to the same onError as
            // asynchronous failures, so callers need only one handler.
            onError(e)
        }
    }

    fun buildRequestBody(utterance: Utterance, checksum: String): String {
        val payload = JsonObject().apply {
            addProperty("text", utterance.text)
            addProperty("dialect", utterance.dialect.value)
            // Only the voice's gender is sent, not its name.
            addProperty("gender", utterance.voice.gender.string)
            addProperty("speed", utterance.speed)
            addProperty("checksum", checksum)
        }

        return Gson().toJson(payload)
    }
}
