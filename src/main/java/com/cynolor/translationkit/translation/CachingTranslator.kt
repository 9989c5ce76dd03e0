/*
 * Answers multipart translation requests from a cache kept per dialect pair where it can, and
 * sends only the entries the cache lacks to the translation service. translateMultipart looks up
 * the cache and returns at once when every key is a hit. Otherwise it builds a request from the
 * missing entries and passes it through translateWith. A multipart reply goes to mergeResult,
 * which writes it to the cache and then folds the earlier hits back in before onSuccess sees it.
 */
package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect

class CachingTranslator(
    override val service: Translator.TranslationService,
    val store: Translator.Store?,
    val cache: Translator.TranslationCache?
) : Translator {
    /**
     * Convenience method to cancel all ongoing translations.
     */
    override fun cancelAll(): Unit = service.cancelAll()

    /**
     * Stores the result in the cache and merges in the cached hits of the original query
     */
    private fun mergeResult(
        result: MultipartTranslationResult,
        cacheMatch: Translator.TranslationCacheMatch
    ): MultipartTranslationResult {

        // Runs before the merge, so the cache receives the service result for the keys that were
        // missing, without the hits that are already cached.
        cache?.storeMultipart(result)

        if (!cacheMatch.hits.isEmpty()) {
            result.mergeWithTranslated(cacheMatch.hits)
        }
        return result
    }

    /**
     * Sends the request to the given service
     */
    fun translateWith(
        service: Translator.TranslationService,
        request: TranslatorRequest,
        onSuccess: (TranslatorOutput) -> Unit,
        onFailure: (Exception) -> Unit
    ) = translate(service, request, onSuccess, onFailure)

    fun translateMultipart(
        data: Map<String, String>,
        source: Dialect,
        target: Dialect,
        input: Translation.InputType,
        onSuccess: (MultipartTranslationResult) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // Without a cache every entry counts as missing. Example: data {a: Hi, b: Bye} with a
        // cached as Hola gives hits {a: Hola} and missing {b: Bye}.
        val cacheMatch = cache?.lookup(data, source, target)
            ?: Translator.TranslationCacheMatch(hits = emptyMap(), missing = data)

        // nothing is missing, answer from the cache
        if (cacheMatch.missing.isEmpty()) {
            val sMT = MultipartTranslation(dialect = source, data = data)
            val tMT = MultipartTranslation(dialect = target, data = cacheMatch.hits)
            return onSuccess(
                MultipartTranslationResult(

                    source = sMT,
                    target = tMT,
                    data = ""
                )
            )
        }

        // Only the missing entries are sent to the service; in the example above, that is just b.
        val data = TranslationData.MultipartData(
            source = source,
            target = target,
            texts = cacheMatch.missing
        )

        val request = TranslatorRequest(data, input = input)

        this.translateWith(service, request,
            { serviceOutCome: TranslatorOutput ->
                when (serviceOutCome) {
                    is TranslatorOutput.Text -> {
                        onFailure(Exception("MultipartTranslator should not return text result."))
                    }
                    is TranslatorOutput.Multipart -> {
                        onSuccess(mergeResult(serviceOutCome.result, cacheMatch))
                    }
                }
            },
            { e: Exception ->
                onFailure(e)
            }
        )
    }
}
