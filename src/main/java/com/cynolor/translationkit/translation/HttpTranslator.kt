/*
 * Translates plain text or keyed groups of strings through an HTTP API. Each request is validated,
 * serialized to JSON by the shared textParser, and posted with headers carrying a signed key. The
 * raw response bytes are parsed back into a result. The two translate methods follow the same
 * chain: submit, post, handle the raw bytes, parse, then dispatch. Success and parse-failure
 * callbacks are relaunched on the main dispatcher in the supplied coroutineScope.
 */
package com.cynolor.translationkit.translation

import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.security.MessageDigest

internal class HttpTranslator(
    hostUrl: String,
    private val dialects: TextTranslationResultParser.DialectProvider,
    val textParser: TextTranslationResultParser,
    httpClient: OkHttpClient,
    appIdentifiers: AppInfoProvider,
    private val coroutineScope: CoroutineScope,
) : Translator.TranslationService, ApiClient(httpClient, hostUrl, appIdentifiers, coroutineScope) {

    /**
     * Calls ApiClient's cancellation directly, naming that supertype explicitly among the class's
     * inherited types.
     */
    override fun cancelAll() {
        super<ApiClient>.cancelAll()
    }

    override fun translateMultipart(
        multipartData: Map<String, String>,
        source: Dialect,
        target: Dialect,
        input: Translation.InputType,
        onSuccess: (MultipartTranslationResult) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // The signature covers only the map's keys, not its values, sorted inside sign.
        val m = TranslatorConfiguration(
            type = TranslationPath.MULTIPART,
            apiKey = sign(source, target, multipartData.keys.toTypedArray()),
            input = input,
            premium = true,
        )

        // These lambdas chain the steps: the parser calls onResult or onError, and those hop to
        // the main thread before reaching the caller.
        val onResult: (MultipartTranslationResult) -> Unit = { dispatchMultipartSuccess(onSuccess, it) }
        val onError: (Exception) -> Unit = { dispatchMultipartFailure(onFailure, it) }
        val parse: (ByteArray) -> Unit = { parseMultipartResponse(onResult, onError, it) }

        // The serialized JSON string becomes the POST body. A serialization or AUTO-target failure
        // goes through onError, while the post step receives the caller's onFailure unwrapped.
        submitMultipartRequest(source, target, multipartData = multipartData, onSuccess = { postMultipartPayload(it, m, parse, onFailure) }, onFailure = onError)
    }

    override fun translateText(
        text: String,
        source: Dialect,
        target: Dialect,
        input: Translation.InputType,
        onSuccess: (TextTranslationResult) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        val m = TranslatorConfiguration(
            type = TranslationPath.TEXT,
            apiKey = sign(source, target, arrayOf(text)),
            input = input,
            premium = true,
        )

        // Typed as Any because fromJson hands back an untyped value; dispatchTextSuccess casts it
        // to TextTranslationResult.
        val onResult: (Any) -> Unit = { dispatchTextSuccess(onSuccess, it) }
        val onError: (Exception) -> Unit = { dispatchTextFailure(onFailure, it) }
        val parse: (ByteArray) -> Unit = { parseTextResponse(onResult, onError, it) }

        submitText(source, target, text, onSuccess = { postTextPayload(it, m, parse, onFailure) }, onFailure = onError)
    }

    /**
     * No network work is done: completion is reported at once with no error.
     */
    override fun preloadLanguagePair(source: Dialect, target: Dialect, onCompletion: (Exception?) -> Unit) = onCompletion(null)

    companion object {

        // MD5 over the language pair and the sorted components, sent as the API key
        fun sign(source: Dialect, target: Dialect, components: Array<String>): String {
            // Sorting the components makes the key independent of map iteration order; for
            // example, components {"b","a"} give "...-a-b".
            val signature = StringBuilder("Translate-${source.key.value}-${target.key.value}")
            components.sorted().forEach { signature.append("-$it") }
            signature.append("-SIGNING_SALT_PLACEHOLDER")

            // The 16-byte MD5 digest becomes 32 lowercase hex characters.
            return MessageDigest.getInstance("MD5")
                .digest(signature.toString().toByteArray())
                .toHex()
                .let { String(it) }
        }

        private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
        // Each byte yields two characters, high nibble first; for byte 0xA7 (-89), toInt
        // sign-extends to 0xFFFFFFA7, ushr 4 then and 0xf gives 0xA ('a'), and the low nibble
        // gives '7'.
        private fun ByteArray.toHex(): CharArray {
            val r = CharArray(size shl 1)
            var x = 0
            for (b in this) {
                r[x++] = HEX_DIGITS[b.toInt() ushr 4 and 0xf]
                r[x++] = HEX_DIGITS[b.toInt() and 0xf]
            }
            return r
        }
    }

    /**
     * Premium is sent as "1" or "0"; Input-Source uses the numeric value of the input type.
     */
    fun buildHeaders(config: TranslatorConfiguration): Map<String, String> = mapOf(
        "Input-Source" to config.input.value.toString(),
        "Premium" to if (config.premium) "1" else "0",
        "Secure" to "1",
        "API-Key" to config.apiKey,
    )

    fun submitText(
        source: Dialect,
        target: Dialect,
        text: String,
        onSuccess: (String) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // Only the target is checked, so AUTO remains allowed as the source; the check runs before
        // any serialization.
        if (target.key == DialectKey.AUTO) {
            onFailure(Exception("Auto not allowed as target Language"))
            return
        }

        textParser.toJson(TextTranslationRequest(text, source, target), onSuccess, onFailure)
    }

    /**
     * Exceptions thrown synchronously by post, such as while building headers or the request, are
     * routed to onFailure instead of propagating.
     */
    fun postPayload(payload: String, config: TranslatorConfiguration, parse: (payload: ByteArray) -> Unit, onFailure: (Exception) -> Unit) {
        try {
            val onRawResponse = { it: ByteArray -> handleRawResponse(onFailure, parse, it) }
            post(config.type.url, payload, buildHeaders(config), onRawResponse, onFailure)
        } catch (ex: Exception) {
            return onFailure(ex)
        }
    }

    private fun submitMultipartRequest(
        source: Dialect,
        target: Dialect,
        multipartData: Map<String, String>,
        onSuccess: (payload: String) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        if (target.key == DialectKey.AUTO) {
            onFailure(Exception("Auto not allowed as target Language"))
            return
        }

        textParser.toJson(MultipartTranslationRequest(multipartData, source, target), onSuccess, onFailure)
    }

    private fun postTextPayload(result: String, m: TranslatorConfiguration, parse: (ByteArray) -> Unit, onFailure: (Exception) -> Unit) =
            postPayload(result, m, parse, onFailure)

    private fun postMultipartPayload(result: String, m: TranslatorConfiguration, parse: (ByteArray) -> Unit, onFailure: (Exception) -> Unit) =
            postPayload(result, m, parse, onFailure)

    /**
     * The cast fails if the parser produced anything other than a TextTranslationResult.
     */
    private fun dispatchTextSuccess(onSuccess: (TextTranslationResult) -> Unit, it: Any) = coroutineScope.launch { withContext(Dispatchers.Main) { onSuccess(it as TextTranslationResult) } }

    private fun dispatchTextFailure(onFailure: (Exception) -> Unit, it: Exception) = coroutineScope.launch { withContext(Dispatchers.Main) { onFailure(it) } }

    /**
     * The response is decoded as UTF-8 before JSON parsing.
     */
    private fun parseTextResponse(onSuccess: (Any) -> Unit, onFailure: (Exception) -> Unit, responsePayload: ByteArray) {
        textParser.fromJson(
            responsePayload.toString(Charsets.UTF_8),
            TextTranslationResult::class.java,
            onSuccess,
            onFailure,
        )
    }

    private fun dispatchMultipartSuccess(onSuccess: (MultipartTranslationResult) -> Unit, it: MultipartTranslationResult) = coroutineScope.launch { withContext(Dispatchers.Main) { onSuccess(it) } }

    private fun dispatchMultipartFailure(onFailure: (Exception) -> Unit, it: Exception) = coroutineScope.launch { withContext(Dispatchers.Main) { onFailure(it) } }

    /**
     * Multipart responses are deserialized by MultipartTranslationResult itself, using textParser.
     */
    private fun parseMultipartResponse(onSuccess: (MultipartTranslationResult) -> Unit, onFailure: (Exception) -> Unit, responsePayload: ByteArray) {
        MultipartTranslationResult.deserialize(responsePayload.toString(Charsets.UTF_8), textParser, onSuccess, onFailure)
    }

    /**
     * An empty body is treated as an error before the parser sees it; any non-empty payload goes
     * to parse.
     */
    private fun handleRawResponse(onError: (Exception) -> Unit, parse: (ByteArray) -> Unit, payload: ByteArray) {
        if (payload.isEmpty()) {
            return onError(Exception("Server returned an empty translation result"))
        } else {
            parse(payload)
        }
    }
}
