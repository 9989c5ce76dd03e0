/*
 * Sends text or multi-part translation requests to a server and returns parsed results through
 * callbacks. Each translate call first turns its request into JSON through textParser. It then
 * posts that JSON with headers that carry an MD5-based key built in the companion object, and
 * parses the response bytes back into a result object. Parse outcomes are posted onto mainHandler,
 * so callbacks that go through those wrappers run on the thread that owns that handler.
 */
package com.cynolor.translationkit.translation

import android.os.Handler
import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.foundationkit.http.ApiClientDelegate
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.foundationkit.AppIdentifiers
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Named
import k.a0

class TranslationApiClient(
        hostUrl: String,
        private val dialects: TextTranslationResultParser.DialectProvider,
        val textParser: TextTranslationResultParser,
        httpClient: a0,
        authenticationStore: ApiClientDelegate,
        appIdentifiers: AppIdentifiers,
        mainHandler: Handler
) : ApiClient(httpClient, hostUrl, authenticationStore, appIdentifiers, mainHandler),
        Translator.TranslationService {

    // Results are posted to a handler created here, not to the one passed to the ApiClient
    private val mainHandler = Handler()

    /**
     * Injection entry point; it passes a new Handler() to ApiClient, which binds that handler to
     * the Looper of whichever thread runs the injection.
     */
    @Inject
    constructor(@Named("TranslationApiClientHostName") hostUrl: String,
                dialects: TextTranslationResultParser.DialectProvider,
                textParser: TextTranslationResultParser,
                httpClient: a0,
                authenticationStore: ApiClientDelegate,
                appIdentifiers: AppIdentifiers) : this(hostUrl, dialects, textParser, httpClient, authenticationStore, appIdentifiers, Handler())

    override fun startService() {
        super.start()
    }

    override fun translateMultipart(multipartData: Map<String, String>,
                                    source: Dialect,
                                    target: Dialect,
                                    input: Translation.InputType,
                                    onSuccess: (result: MultipartTranslationResult) -> Unit,
                                    onFailure: (error: Exception) -> Unit) {

        // Only the map's keys go into the key, not its values, so two requests with the same keys
        // and dialects get the same key.
        val apiKey = TranslationApiClient.createApiKey(source, target, multipartData.keys.toTypedArray())
        val config = TranslatorConfiguration(TranslationPath.MULTIPART, apiKey, input, true)

        // Wraps the caller's callbacks so parse results and serialization errors are delivered
        // through mainHandler rather than on the calling thread.
        val parsedSuccessBlock: (result: MultipartTranslationResult) -> Unit = {
            mainHandler.post {
                onSuccess(it)
            }
        }

        val parsedFailureBlock: (error: Exception) -> Unit = {
            mainHandler.post {
                onFailure(it)
            }
        }

        // Decodes the response bytes as UTF-8 before handing them to
        // MultipartTranslationResult.parse with the posted callbacks.
        val postSuccessBlock: (bytes: ByteArray) -> Unit = {
            MultipartTranslationResult.parse(
                    it.toString(Charsets.UTF_8),
                    textParser,
                    onSuccess = parsedSuccessBlock,
                    onFailure = parsedFailureBlock)
        }

        // Runs once the body has been serialized, so the order is always serialize, then post,
        // then parse.
        val requestSuccessBlock: (json: String) -> Unit = {
            postPayload(payload = it, config = config, parse = postSuccessBlock, onFailure = onFailure)
        }

        // If serialization fails, including when the target is AUTO, the error is posted to
        // mainHandler and no HTTP request is made.
        requestMultipart(source, target, multipartData, onSuccess = requestSuccessBlock, onFailure = parsedFailureBlock)
    }

    override fun removeTranslations(source: Dialect, target: Dialect, onCompletion: (Exception?) -> Unit) {
        // Completes at once with no error, and nothing is removed.
        onCompletion.invoke(null)
    }

    override fun deleteTranslation(request: TranslatorRequest, onCompletion: (exception: java.lang.Exception?) -> Unit) {
        Translator.TranslationService.RequestDispatcher.dispatchRemoval(this, request, onCompletion)
    }

    override fun fetchTranslation(request: TranslatorRequest,
                                  onSuccess: (result: TranslatorResult) -> Unit,
                                  onFailure: (exception: java.lang.Exception) -> Unit) {
        Translator.TranslationService.RequestDispatcher.dispatchTranslation(this, request, onSuccess, onFailure)
    }

    override fun translateText(text: String, source: Dialect, target: Dialect,
                               input: Translation.InputType,
                               onSuccess: (result: TextTranslationResult) -> Unit,
                               onFailure: (error: java.lang.Exception) -> Unit) {
        // The key covers the whole text as a single component.
        val apiKey = TranslationApiClient.createApiKey(source, target, arrayOf(text))
        val config = TranslatorConfiguration(TranslationPath.TEXT, apiKey, input, true)

        // parseJson hands back Any, so the result is cast here; a value of another type would
        // throw ClassCastException inside the posted runnable.
        val parsedSuccessBlock: (result: Any) -> Unit = {
            mainHandler.post {
                onSuccess(it as TextTranslationResult)
            }
        }

        val parsedFailureBlock: (error: Exception) -> Unit = {
            mainHandler.post {
                onFailure(it)
            }
        }

        val postSuccessBlock: (bytes: ByteArray) -> Unit = { bytes ->
            textParser.parseJson(bytes.toString(Charsets.UTF_8), TextTranslationResult::class.java, parsedSuccessBlock, parsedFailureBlock)
        }

        val requestSuccessBlock: (json: String) -> Unit = { json ->
            postPayload(payload = json, config = config, parse = postSuccessBlock, onFailure = onFailure)
        }

        // Calls the overload below, which takes the same inputs in the order source, target, text
        // and only builds the request body.
        translateText(source, target, text, onSuccess = requestSuccessBlock, onFailure = parsedFailureBlock)
    }

    private fun requestMultipart(source: Dialect, target: Dialect, map: Map<String, String>, onSuccess: (json: String) -> Unit, onFailure: (exception: Exception) -> Unit) {
        // AUTO may serve as a source but never as a target; the check runs before any JSON work.
        if (target.key == DialectKey.AUTO) { onFailure(Exception("Auto not allowed as target Language")) ; return}
        val body = MultipartTranslationRequest(map, source, target)
        textParser.toJson(body, onSuccess, onFailure)
    }

    /**
     * Builds and serializes the body only; nothing is sent from here.
     */
    fun translateText(source: Dialect, target: Dialect, text: String, onSuccess: (json: String) -> Unit, onFailure: (exception: Exception) -> Unit) {
        if (target.key == DialectKey.AUTO) { onFailure(Exception("Auto not allowed as target Language")) ; return}
        val body = TextTranslationRequest(text, source, target)
        textParser.toJson(body, onSuccess, onFailure)
    }

    fun buildHeaders(config: TranslatorConfiguration): Map<String, String> {
        // Example: with isPremium true and an input value of 2, the headers are Input-Source "2",
        // Premium "1", Secure "1" and API-Key set to the config key.
        val isPremium = if (config.isPremium) "1" else "0"
        return mapOf<String, String>(
                "Input-Source" to config.input.value.toString(),
                "Premium" to isPremium,
                "Secure" to "1",
                "API-Key" to config.apiKey)
    }

    fun postPayload(payload: String, config: TranslatorConfiguration, parse: (bytes: ByteArray) -> Unit, onFailure: (error: Exception) -> Unit) {
        // An empty response body counts as a failure, so parse never receives zero bytes.
        val wrapper : (bytes: ByteArray) -> Unit = {
            when(it.isEmpty()) {
                true -> onFailure(Exception("Server returned an empty translation result"))
                false -> parse(it)
            }
        }
        // Exceptions thrown synchronously by request are caught and routed to onFailure instead of
        // reaching the caller.
        try {
            request(
                    path = config.type.url,
                    body = payload,
                    headers = buildHeaders(config),
                    onSuccess = wrapper,
                    onFailure = onFailure)
        } catch (e: Exception) {
            onFailure(e)
        }
    }

    companion object {
        private val HEX_DIGITS = "0123456789abcdef".toCharArray()
        /**
         * Example: source key en, target key de and components [hi] give "Translate-en-de-hi-"
         * plus the fixed suffix. Its MD5 digest is 16 bytes, which become 32 lowercase hex
         * characters.
         */
        fun createApiKey(source: Dialect, target: Dialect, components: Array<String>): String {
            val string = StringBuilder()
            string.append("Translate-${source.key.value}-${target.key.value}")
            components.forEach {
                string.append("-$it")
            }
            string.append("-Examplesoft")
            val md = MessageDigest.getInstance("MD5")
            // toByteArray uses UTF-8, so non-ASCII text hashes by its UTF-8 bytes.
            return String(toHex(md.digest(string.toString().toByteArray())))
        }

        private fun toHex(m: ByteArray): CharArray {
            val n = m.size
            // Two hex characters per byte, so the array has 2n slots; for an MD5 digest that is
            // 32.
            val hexa = CharArray(n shl 1)
            for (i in 0 until n) {
                // The masks strip the sign extension from toInt. For byte 0xA7 (-89), the high
                // mask gives 160, and shifting right by 4 gives 10, so the character is 'a'. The
                // low mask gives 7, so the pair is "a7".
                hexa[i shl 1] = HEX_DIGITS[m[i].toInt() and 240 ushr 4]
                hexa[(i shl 1) + 1] = HEX_DIGITS[m[i].toInt() and 15]
            }
            return hexa
        }
    }
}
