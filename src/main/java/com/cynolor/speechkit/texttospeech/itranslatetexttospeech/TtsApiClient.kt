/*
 * Sends an utterance to the speak endpoint as a JSON POST that asks for MPEG audio, and hands the
 * response bytes back through callbacks. requestSpeech builds the body and calls the inherited
 * post with the path, the Accept header and a success handler that rejects empty responses.
 * Exceptions thrown while building or posting go to the same onError that post receives.
 */
package com.cynolor.speechkit.texttospeech.itranslatetexttospeech

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.speechkit.texttospeech.SpeechParams
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

class TtsApiClient(hostUrl: String, httpClient: OkHttpClient, appIdentifiers: AppInfoProvider,
                   coroutineScope: CoroutineScope) : ApiClient(httpClient, hostUrl,
        appIdentifiers, coroutineScope) {

    private val _speakPath = "/v3/speak"


    /** requests the spoken audio of the given utterance from the API endpoint */
    fun requestSpeech(utterance: SpeechParams,
                      checksum: String,
                      onCompletion: (ByteArray) -> Unit,
                      onError: (Exception) -> Unit) {
        // Catches exceptions raised before post returns, such as those from building the body.
        // Failures that post reports itself arrive through the onError passed to it.
        try {
            val headers = mapOf("Accept" to "audio/mpeg")
            post(_speakPath, buildRequestBody(utterance, checksum),
                    headers,
                    {
                        deliverAudio(onError, onCompletion, it)
                    }, onError)
        } catch (e: Exception) {
            onError(e)
        }
    }

    private fun deliverAudio(onError: (Exception) -> Unit, onCompletion: (ByteArray) -> Unit,
                             it: ByteArray) {
        // An empty response counts as a failure, so the caching engine never receives or stores an
        // empty clip.
        if (it.isEmpty()) onError(Exception("Byte Array is empty"))
        else onCompletion(it)
    }

    /**
     * The body repeats the checksum inputs except the salt, which appears only inside the
     * checksum. The result has the form {"text":…,"dialect":…,"gender":…,"speed":…,"checksum":…}.
     */
    fun buildRequestBody(utterance: SpeechParams, checksum: String): String {
        val json = JsonObject().apply {
            this.addProperty("text", utterance.text)
            this.addProperty("dialect", utterance.dialectKey.value)
            this.addProperty("gender", utterance.voice.gender.string)
            this.addProperty("speed", utterance.speechRate)
            this.addProperty("checksum", checksum)
        }
        return Gson().toJson(json)
    }
}
