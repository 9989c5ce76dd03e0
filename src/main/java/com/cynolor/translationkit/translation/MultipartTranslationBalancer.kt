/*
 * Splits one multipart translation into key chunks, sends each chunk through a single
 * CachingTranslator, and merges the partial results into one result that is reported once. The
 * running job's state lives in instance fields. The stored callbacks and the in-progress result
 * mark the balancer as busy, and a counter tracks finished chunks. Every finishing path clears
 * these fields before calling back. translate and processPartialResult are synchronized, so chunk
 * callbacks update the counter and the merged data one at a time.
 */
package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect

import java.util.LinkedHashMap

/**
 * Implements batching for multipart translations.
 *
 * This will split the input data into chunks with the given chunk size.
 *
 * The chunks are sent independently of each other and the order in which they finish is not
 * guaranteed.
 *
 * Caching is forwarded to an underlying caching translator.
 *
 */
class MultipartTranslationBalancer(
        service: Translator.TranslationService,
        cache: Translator.TranslationCache?,
        store: Translator.Store?,
        private val numberOfBlocksPerRequest: Int
) : Translator {

    /**
     * The service, cache and store getters below all read through to this wrapped translator.
     */
    val translator: CachingTranslator = CachingTranslator(service, store, cache)
    override val service: Translator.TranslationService
        get() = translator.service

    val cache: Translator.TranslationCache?
        get() = translator.cache

    val store: Translator.Store?
        get() = translator.store

    override fun cancelAll() {
        translator.service.cancelAll()
    }

    private var chunks: List<Map<String, String>> = listOf()
    /**
     * Counts chunk callbacks received, whether they succeeded or failed, and is compared with
     * chunks.size to detect the end.
     */
    private var processedTasks: Int = 0
    private var finalResultOnSuccess: ((MultipartTranslationResult) -> Unit)? = null
    private var finalResultOnFailure: ((Exception) -> Unit)? = null
    private var translation: MultipartTranslationResult? = null

    @Synchronized
    fun translate(
            multipartData: Map<String, String>,
            source: Dialect,
            target: Dialect,
            input: Translation.InputType,
            onSuccess: (MultipartTranslationResult) -> Unit,
            onFailure: (Exception) -> Unit
    ) {
        // A stored callback or result means a job is still running, so the new caller gets a
        // failure and the running job is left untouched.
        if (finalResultOnSuccess != null || finalResultOnFailure != null || translation != null) {
            onFailure(Exception("Translator busy."))
            return
        }

        finalResultOnSuccess = onSuccess
        finalResultOnFailure = onFailure

        // The source side keeps the full input, while the target starts empty and is filled by
        // merging partial results.
        translation = MultipartTranslationResult(
                MultipartTranslation(source, multipartData),
                MultipartTranslation(target, mapOf()),
                ""
        )

        // Each chunk maps its keys to the input values, missing values become empty strings
        chunks = multipartData.keys.asSequence().batch(numberOfBlocksPerRequest).map {
            val translationForKeys = LinkedHashMap<String, String>()

            it.forEach { key ->
                val value = multipartData[key] ?: ""

                translationForKeys[key] = value
            }

            translationForKeys.toMap()
        }.toList()

        // If batching yields no chunks, the whole input is sent as one chunk, so at least one
        // callback arrives to finish the job.
        if (chunks.count() == 0) {
            chunks = listOf(multipartData)
        }

        // A failed chunk reports null, which still advances the counter but merges nothing.
        chunks.forEach { chunk ->
            translator.translateMultipart(
                    chunk,
                    source,
                    target,
                    input,
                    this::processPartialResult,
                    { processPartialResult(null) }
            )
        }
    }

    @Synchronized
    private fun processPartialResult(result: MultipartTranslationResult?) {
        // The counter is incremented before any check, so every callback counts toward
        // chunks.size.
        processedTasks++

        val currentTranslation: MultipartTranslationResult? = translation

        if (currentTranslation == null) {
            endProcessingWithFailure(Exception("No valid results."))

            return
        }

        if (result != null) {
            currentTranslation.mergeWithTranslated(result.target.data)
            translation = currentTranslation
        }

        // Example: with 3 chunks where 2 succeed and 1 fails, the third callback finds merged
        // target data and reports success. Failure is reported only when the merged target data is
        // still empty.
        if (processedTasks >= chunks.size) {
            if (currentTranslation.target.data.isNotEmpty()) {
                endProcessingWithSuccess(currentTranslation)

                return
            }

            endProcessingWithFailure(Exception("No valid results."))

            return
        }
    }

    private fun endProcessingWithSuccess(translation: MultipartTranslationResult) {
        val onSuccess = finalResultOnSuccess

        // State is cleared before the callback runs, so the callback can start a new translate
        // without hitting the busy check.
        resetStateBeforeProcessingEnd()

        if (onSuccess != null) {
            onSuccess(translation)
        }
    }

    private fun endProcessingWithFailure(exception: Exception) {
        val onFailure: ((Exception) -> Unit)? = finalResultOnFailure

        resetStateBeforeProcessingEnd()

        if (onFailure != null) {
            onFailure(exception)
        }
    }

    private fun resetStateBeforeProcessingEnd() {
        processedTasks = 0
        finalResultOnSuccess = null
        finalResultOnFailure = null
        translation = null
    }

}
