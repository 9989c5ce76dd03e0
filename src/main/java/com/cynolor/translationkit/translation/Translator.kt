/*
 * Defines how a translation runs: translate first asks the service to dispatch the request, which
 * by default preloads the request's language pair. Only when that completes without error does it
 * call execute, which picks translateText or translateMultipart from the kind of data and wraps
 * the result as TranslatorOutput. All results and errors go back through callbacks. Nested types
 * cover a key-based result cache, a store that saves text results with a numeric type code, and
 * the split between cached and missing entries.
 */
package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect
import java.util.Date

/**
 * A Translator provides an interface to translate text or key-value pairs.
 */
interface Translator {

    // The backend TranslationService
    val service: TranslationService

    /**
     * Cancels the currently running translation requests of the [service].
     */
    fun cancelAll() = service.cancelAll()

    /**
     * Text results are read and written by string key, and lookup answers a map of keyed texts
     * with a TranslationCacheMatch of hits and missing entries.
     */
    interface TranslationCache {

        fun storeMultipart(translation: MultipartTranslationResult)

        fun putText(key: String, translation: TextTranslationResult)
        fun getText(key: String): TextTranslationResult?

        fun lookup(data: Map<String, String>, source: Dialect, target: Dialect): TranslationCacheMatch
    }

    /**
     * Lets the service dispatch the request, then executes it. Nothing happens without a service.
     */
    fun translate(
        service: TranslationService?,
        request: TranslatorRequest,
        onSuccess: (result: TranslatorOutput) -> Unit,
        onFailure: (e: Exception) -> Unit,
    ) {
        // Runs once dispatch finishes: a null error moves on to execute, and any other error goes
        // to onFailure without execute being called.
        fun onServiceResult(
            service: TranslationService,
            request: TranslatorRequest,
            onFailure: (e: Exception) -> Unit,
            onSuccess: (result: TranslatorOutput) -> Unit,
            error: Exception?,
        ) {
            if (error == null) {
                fun deliverOutput(onSuccess: (result: TranslatorOutput) -> Unit, translatorOutput: TranslatorOutput) {
                    onSuccess(translatorOutput)
                }

                fun deliverError(onError: (e: Exception) -> Unit, translateError: Exception) {
                    onError(translateError)
                }

                // Output and errors from execute are passed straight to the caller's callbacks.
                return service.execute(
                    request = request,
                    onSuccess = { output -> deliverOutput(onSuccess, output) },
                    onFailure = { error -> deliverError(onFailure, error) },
                )
            }
            // Reached only with a non-null error, since the null case returned above.
            onFailure(error)
        }

        // With a null service neither callback is ever invoked, so the caller gets no result and
        // no error.
        if (service != null) {
            service.dispatch(
                request = request,
                onCompletion = { error -> onServiceResult(service, request, onFailure, onSuccess, error) },
            )
        }
    }

    interface TranslationService {
        /**
         * Cancels currently running translation requests.
         */
        fun cancelAll()

        fun translateText(
            text: String,
            source: Dialect,
            target: Dialect,
            input: Translation.InputType,
            onSuccess: (result: TextTranslationResult) -> Unit,
            onFailure: (e: Exception) -> Unit,
        )

        fun translateMultipart(
            data: Map<String, String>,
            source: Dialect,
            target: Dialect,
            input: Translation.InputType,
            onSuccess: (result: MultipartTranslationResult) -> Unit,
            onFailure: (e: Exception) -> Unit,
        )

        /**
         * translate treats a null Exception in onCompletion as success and goes on to execute.
         */
        fun preloadLanguagePair(
            source: Dialect,
            target: Dialect,
            onCompletion: (e: Exception?) -> Unit,
        )

        /**
         * Prepares the request before it is executed; by default it preloads the request's language pair.
         */
        fun dispatch(request: TranslatorRequest, onCompletion: (Exception?) -> Unit) = when (val requestData = request.data) {
            is TranslationData.TextData -> {
                preloadLanguagePair(
                    source = requestData.source,
                    target = requestData.target,
                    onCompletion = onCompletion
                )
            }
            is TranslationData.MultipartData -> {
                preloadLanguagePair(
                    source = requestData.source,
                    target = requestData.target,
                    onCompletion = onCompletion
                )
            }
        }

        /**
         * Routes the request to [translateText] or [translateMultipart], depending on its data.
         */
        fun execute(
            request: TranslatorRequest,
            onSuccess: (TranslatorOutput) -> Unit,
            onFailure: (Exception) -> Unit,
        ) = when (val requestData = request.data) {
            is TranslationData.TextData -> {
                // Text results are wrapped as TranslatorOutput.Text, and errors pass through
                // unchanged.
                translateText(
                    text = requestData.text,
                    source = requestData.source,
                    target = requestData.target,
                    input = request.input,
                    onSuccess = { result -> onSuccess(TranslatorOutput.Text(result)) },
                    onFailure = onFailure,
                )
            }
            is TranslationData.MultipartData -> {
                // Multipart results become TranslatorOutput.Multipart, so callers tell the two
                // apart by output type.
                translateMultipart(
                    data = requestData.texts,
                    source = requestData.source,
                    target = requestData.target,
                    input = request.input,
                    onSuccess = { result -> onSuccess(TranslatorOutput.Multipart(result)) },
                    onFailure = onFailure,
                )
            }
        }
    }

    // The Translator Store interface
    interface Store {
        // Saves the given translation result
        fun save(
            result: TextTranslationResult,
            input: Translation.InputType,
            type: Store.Type,
            date: Date,
            onSaved: () -> Unit,
            onError: (e: Exception) -> Unit,
        )

        /**
         * Each kind of saved translation has a fixed integer code; for example, WEBSITE is 3.
         */
        enum class Type(val type: Int) {
            TEXT(1),
            CONVERSATION(2),
            WEBSITE(3);

            companion object {
                /**
                 * Built once from all constants; codes must stay unique, or associateBy keeps only
                 * the last constant with a given code.
                 */
                private val map = Type.values().associateBy(Type::type)
                /**
                 * Returns null for an unknown code, such as 0 or 4.
                 */
                fun fromValue(value: Int) = map[value]
            }
        }
    }

    /**
     * Result of TranslationCache.lookup, with the keyed texts split into hits and missing maps.
     */
    data class TranslationCacheMatch(val hits: Map<String, String>, val missing: Map<String, String>)
}
