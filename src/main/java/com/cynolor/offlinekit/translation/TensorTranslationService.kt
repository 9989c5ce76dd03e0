/*
 * Runs an offline translator for one dialect pair at a time. Loading and translating happen on one
 * background thread, and results are delivered on the UI thread. prepare gets a pack from the
 * provider, builds and prepares the native translator, then fires every callback queued for that
 * pair. translate then works only for the pair last prepared. Because both kinds of task share one
 * executor, a translate issued after prepare waits for it to finish.
 */
package com.cynolor.offlinekit.translation

import android.util.Log
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.translation.MultipartTranslationResult
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import com.cynolor.translationkit.translation.TranslatorOutput
import com.cynolor.translationkit.translation.TranslatorRequest
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TensorTranslationService(private val packProvider: TensorPackProvider): Translator.Service {

    private val logTag = "TensorTranslation"

    /**
     * Set together with translator only after a successful prepare, and dialectPair is read from
     * it.
     */
    private var pack: TensorPack? = null
    private var translator: com.cynolor.tensorkit.Translator? = null
    private var prepareFuture: Future<Unit>? = null
    private var translateFuture: Future<Unit>? = null
    /**
     * The pair whose load is in flight, or null when none is. Callbacks waiting for it are kept in
     * prepareCallbacks.
     */
    private var preparingPair: DialectPair? = null
    private var prepareCallbacks = mutableListOf<(Exception?) -> Unit>()
    /**
     * With a single thread, prepare and translate tasks run strictly in the order they were
     * submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    val dialectPair: DialectPair?
        get() = this.pack?.dialectPair

    override fun translate(request: TranslatorRequest, onCompletion: (Exception) -> Unit) {
        super.translate(request, onCompletion)
    }

    override fun translate(request: TranslatorRequest, onSuccess: (TranslatorOutput) -> Unit, onFailure: (Exception) -> Unit) {
        super.translate(request, onSuccess, onFailure)
    }

    override fun prepare(source: Dialect, target: Dialect, onCompletion: (Exception?) -> Unit) {
        val dialectPair = DialectPair(source, target)
        if (pack?.dialectPair == dialectPair) {
            Log.d(logTag, "$dialectPair is already prepared")
            onCompletion(null)
            return
        }

        // A second request for the pair being loaded waits for the same result instead of starting
        // another load.
        if (preparingPair == dialectPair) {
            prepareCallbacks.add(onCompletion)
            Log.d(logTag, "$dialectPair preparation callback defered")
            return
        }

        // Switching to a different pair interrupts the running load and fails its waiting
        // callbacks with a CancellationException. That task may still finish later, and
        // finishPrepare then ignores it.
        prepareFuture?.let {
            if (!it.isDone && !it.isCancelled) {
                Log.d(logTag, "cancelling $preparingPair preparation")
                it.cancel(true)
                finishPrepare(preparingPair, CancellationException("Dialect Pair: $preparingPair"))
            }
        }

        prepareCallbacks.add(onCompletion)
        Log.d(logTag, "preparing $dialectPair")
        preparingPair = dialectPair

        val bgFuture = doAsync(executorService = executor) {
            try {
                // The old translator is freed before the new one loads, so dialectPair reads null
                // while loading.
                releaseTranslator()
                prepareTranslator(dialectPair)

                uiThread {
                    finishPrepare(dialectPair, null)
                }

            } catch (exception: Exception) {
                uiThread {
                    finishPrepare(dialectPair, exception)
                }
            }
        }

        prepareFuture = bgFuture
    }

    /**
     * Unlike releaseTranslator, this also forgets the in-flight pair, so the next prepare of that
     * pair starts a fresh load.
     */
    @Synchronized
    fun reset() {
        cancel()
        translator?.destroy()
        translator = null
        pack = null
        preparingPair = null
    }

    @Synchronized
    private fun releaseTranslator() {
        translator?.destroy()
        translator = null
        pack = null
    }

    override fun translate(text: String,
                           source: Dialect,
                           target: Dialect,
                           input: Translation.InputType,
                           onSuccess: (TextTranslationResult) -> Unit,
                           onFailure: (Exception) -> Unit) {
        val dialectPair = DialectPair(source, target)
        Log.d(logTag, "translating $text $dialectPair")
        // Only the latest task is kept, so cancel interrupts only the most recent translation.
        translateFuture = doAsync(executorService = executor) {
            try {
                val result = translateText(text, dialectPair)
                Log.d(logTag, "translated $text -> ${result.target.text} ($dialectPair)")

                uiThread {
                    onSuccess(result)
                }

            } catch (exception: Exception) {
                uiThread {
                    onFailure(exception)
                }
            }
        }
    }

    override fun translate(multipartData: MutableMap<String, String>,
                           source: Dialect,
                           target: Dialect,
                           input: Translation.InputType,
                           onSuccess: (MultipartTranslationResult) -> Unit,
                           onFailure: (Exception) -> Unit) {

    }

    /**
     * cancel itself does not run any waiting prepare callbacks.
     */
    override fun cancel() {
        prepareFuture?.cancel(true)
        translateFuture?.cancel(true)
    }

    @Synchronized
    private fun finishPrepare(dialectPair: DialectPair?, exception: Exception?) {
        // Drops stale results. If A was cancelled in favour of B, A's late finish sees
        // preparingPair B and returns. A null preparingPair lets any result through.
        if (this.preparingPair != null && dialectPair != this.preparingPair) return
        // The list is swapped out before the callbacks run, so a callback that calls prepare again
        // queues on the fresh list.
        val callbacks = this.prepareCallbacks
        Log.d(logTag, "calling ${callbacks.size} prepare callbacks ($dialectPair) with error ${exception?.message}")
        this.prepareCallbacks = mutableListOf()
        this.preparingPair = null

        callbacks.forEach {
            it(exception)
        }
    }

    @Synchronized
    private fun translateText(text: String, dialectPair: DialectPair): TextTranslationResult {
        // Requires an earlier successful prepare of exactly this pair.
        if (translator == null || pack?.dialectPair != dialectPair) {
            throw TensorError.TRANSLATOR_NOT_PREPARED.toException("Dialect Pair: $dialectPair")
        }

        val translation = translator?.translate(text)
        if (translation == null || translation.isEmpty()) {
            throw TensorError.NO_TRANSLATION_RESULT.toException("Text: $text, Dialect Pair: $dialectPair")
        }

        // Meanings that convert to null for the source dialect are dropped. This is null if the
        // lookup returns null.
        val meanings = translator?.lookupMeaning(text)?.mapNotNull { it.toTextTranslationMeaning(dialectPair.source) }

        return TextTranslationResult(
            TextTranslation(dialectPair.source, text, null, null, null, null, null, null, null),
            TextTranslation(dialectPair.target, translation, null, null, null, null, meanings, null, null),
            null,
            null
        )
    }

    @Synchronized
    private fun prepareTranslator(dialectPair: DialectPair) {

        // A null from the provider becomes PACK_NOT_FOUND.
        val pack: TensorPack = packProvider.createPack(dialectPair)
                ?: throw TensorError.PACK_NOT_FOUND.toException("Dialect Pair: $dialectPair")

        // Checked again because the files can disappear or lose read access after the pack was
        // built.
        pack.validateFiles()

        val translator = com.cynolor.tensorkit.Translator(pack.modelFile.absolutePath, pack.confFile.absolutePath, 0, true)
        translator.setUseCache(true)
        translator.setUseMeaningsForOneWord(true)
        // The new translator is destroyed and any earlier state cleared here, so after a failed prepare dialectPair reads null.
        if (!translator.prepare()) {
            translator.destroy()
            releaseTranslator()
            throw TensorError.COULD_NOT_PREPARE_TRANSLATOR.toException("Dialect Pair: $dialectPair")
        }

        // warm up the translator with an empty translation
        translator.translate("")

        // Assigned only after prepare succeeds, so translateText never sees a translator that
        // failed to prepare.
        this.pack = pack
        this.translator = translator
    }
}
