package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect

class MultipartTranslator(
    override val service: Translator.Service,
    override val store: Translator.Store?,
    override val cache: Translator.Cache?
) : Translator {

    /**
     * Method to dispatch a multipart translation, using cached translations where available.
     *
     * @param data Map<String, String> : Pairs of texts to translate.
     * @param source Dialect : The source language for the translations
     * @param target Dialect : The target language for the translations
     * @param input  Translation.InputType : The input type of the translation
     * @callback [onSuccess] - Result of a Multipart Translation (pairs of "units of text" and translations)
     * @callback [onFailure] - Exception
     */
    fun dispatch(
        data: Map<String, String>,
        source: Dialect,
        target: Dialect,
        input: Translation.InputType,
        onSuccess: ((result: MultipartTranslationResult) -> Unit),
        onFailure: ((error: Exception) -> Unit)
    ) {

        // Without a cache nothing counts as cached, so all of data goes to the service.
        val cacheMatch = cache?.findMatch(data, source, target) ?: run {
            Translator.TranslationCacheMatch(mapOf(), data)
        }
        // Everything is cached (also true for empty data), so the result is built locally and the
        // service is never called.
        if (cacheMatch.remaining.isEmpty()) {
            val originalDialect = MultipartTranslation(source, data)
            val translatedDialect = MultipartTranslation(target, cacheMatch.cached)
            val translationResult = MultipartTranslationResult(originalDialect, translatedDialect, "")
            onSuccess(translationResult)
            return
        }

        // Construct the request and dispatch
        // Translate the non-cached data
        val translatorInput = TranslatorInput.Multipart(source, target, cacheMatch.remaining)
        val request = TranslatorRequest(translatorInput, input)
        translate(service, request, {
            when (it) {
                is TranslatorOutput.Text -> {
                    // A text output cannot satisfy a multipart request, so it is reported as a
                    // failure.
                    onFailure(Exception("MultipartTranslator should not return text result."))
                }
                is TranslatorOutput.Multipart -> {
                    val result = it.result
                    // Merges the cached entries back so the caller receives translations for every
                    // key of data.
                    val appliedResult = applyCache(result, cacheMatch)
                    onSuccess(appliedResult)
                }
            }
        }, {
            onFailure(it)
        })
    }

    private fun applyCache(
        result: MultipartTranslationResult,
        cacheMatch: Translator.TranslationCacheMatch
    ): MultipartTranslationResult {
        // Caches the service's result before the cached entries are merged into it.
        cache?.putMultipart(result)
        if (cacheMatch.cached.isNotEmpty()) {
            result.addTranslations(cacheMatch.cached)
        }
        return result
    }
}
