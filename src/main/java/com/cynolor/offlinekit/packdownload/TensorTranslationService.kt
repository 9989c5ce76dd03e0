/*
 * Runs offline translation for one dialect pair at a time on a background dispatcher, loading
 * model packs before any text can be translated. A caller calls prepare first: it resolves packs
 * through packProvider, picks an init call on the offline translator by pack type, and sets
 * currentPair only once the engine reports ready. translate then checks that the requested pair
 * equals currentPair and builds a result holding the source text, the translation and any
 * looked-up meanings. pendingCallbacks, pendingPair and prepareJob are shared state that lets
 * repeated prepare calls for one pair share a single load, while a different pair cancels the
 * older load. Completion callbacks are delivered on Dispatchers.Main.
 */
package com.cynolor.offlinekit.packdownload

import com.cynolor.offlinekit.TensorResult
import com.cynolor.offlinekit.utils.TextTranslationConverter
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.translation.MultipartTranslationResult
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * backgroundDispatcher backs both the launch scope and the withContext calls in the suspend
 * helpers, so all engine work runs on it.
 */
class TensorTranslationService(
    private val packProvider: TranslationPackResolver,
    private val tensorTranslator: OfflineTranslator = OfflineTranslator(),
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default
) : Translator.TranslationService {
    /**
     * Set only at the end of a successful prepareMultiPackTranslator and cleared by reset;
     * translate rejects every pair that differs from it.
     */
    var currentPair: DialectPair? = null

    /**
     * Pair whose load is in flight; notifyPendingCallbacks sets it back to null, so a later
     * prepare for the same pair starts a new load unless currentPair already matches.
     */
    private var pendingPair: DialectPair? = null
    /**
     * Every onCompletion waiting for the in-flight load; each is called once with null on success
     * or with the exception.
     */
    private var pendingCallbacks: MutableList<(Exception?) -> Unit> = mutableListOf()
    private var prepareJob: Job? = null

    /**
     * Not tied to any lifecycle, so launched jobs run until they finish or are cancelled.
     */
    private val scope = CoroutineScope(backgroundDispatcher)
    private var translateJob: Job? = null

    override fun startService() {}

    override fun translate(
        text: String,
        source: Dialect,
        target: Dialect,
        input: Translation.InputType,
        onSuccess: (TextTranslationResult) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        val newPair = DialectPair(source, target)
        // Failures, including MODEL_NOT_PREPARED when prepare has not finished for this pair, are
        // caught and passed to onFailure on Main.
        translateJob = scope.launch {
            try {
                // Calls the suspend overload below, not this method.
                val result = translate(text, newPair)
                withContext(Dispatchers.Main) { onSuccess(result) }
            } catch (e: Exception) {
                n.a.b.f(e, "Exception in translator method translate")
                withContext(Dispatchers.Main) { onFailure(e) }
            }
        }
    }

    override fun prepare(
        source: Dialect,
        target: Dialect,
        onCompletion: (Exception?) -> Unit
    ) {
        val newPair = DialectPair(source, target)
        if (currentPair == newPair) {
            // This pair is already present
            onCompletion(null)
            return
        }
        // Prevent multiple preparations at the same time
        pendingCallbacks.add(onCompletion)
        if (pendingPair == newPair) {
            // Provided pair is already getting prepared. Wait for completion.
        } else {
            // Cancel existing preparation in favor of the more recent one
            val previousJob = prepareJob
            // Example: prepare(A→B) is loading, then prepare(B→C) arrives. The A→B job is
            // cancelled and its callbacks receive the CancellationException. The new onCompletion
            // is removed first, so it is not notified with the old failure, then re-added for the
            // B→C load. A finished or cancelled job is left alone.
            prepareJob?.takeIf { !it.isCompleted && !it.isCancelled }?.run {
                pendingCallbacks.remove(onCompletion)
                val cancellation = CancellationException("Prepare canceled in favor of newer prepare.")
                cancel(cancellation)
                // Also sets pendingPair to null, which is overwritten with the new pair just
                // below.
                notifyPendingCallbacks(cancellation)
                pendingCallbacks.add(onCompletion)
            }
            // Initiate preparation
            pendingPair = newPair
            prepareJob = scope.launch {
                // Wait for any earlier preparation to finish its blocking work.
                withContext(NonCancellable) { previousJob?.join() }
                // Ensure that everything is cleared up before attempting a new translation pair.
                try {
                    // Destroys the old engine and clears currentPair, so translate fails for the
                    // old pair while the new one loads.
                    reset()
                    prepareMultiPackTranslator(newPair)
                    // Success, notify all callbacks
                    withContext(Dispatchers.Main) { notifyPendingCallbacks(null) }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { notifyPendingCallbacks(e) }
                }
            }
        }
    }

    /**
     * Called before each load and after a failed engine prepare; it leaves no pair marked ready.
     */
    fun reset() {
        startService()
        tensorTranslator.destroy()
        currentPair = null
    }

    /**
     * Swaps in a fresh list and clears pendingPair before invoking, so callbacks registered during
     * notification belong to the next load and each old callback runs once.
     */
    private fun notifyPendingCallbacks(e: Exception?) {
        pendingCallbacks.also { callbacks ->
            pendingCallbacks = mutableListOf()
            pendingPair = null
            callbacks.forEach { callback -> callback(e) }
        }
    }

    /**
     * A null resolve result throws PACK_NOT_FOUND. With one pack, a VocabPack uses the requested
     * pair's keys and a ConfigPack needs only graph and config paths. With two packs, keys come
     * from each pack's own dialectPair, and each of the four type combinations has its own init
     * call. Any other pack type throws COULD_NOT_PREPARE.
     */
    private fun configureTranslator(dialectPair: DialectPair) {
        val (from, to) = packProvider.resolve(dialectPair)
            ?: throw TensorResult.PACK_NOT_FOUND.exception("languagePackList was empty for $dialectPair")
        // A null second pack means one pack covers the whole pair.
        if (to == null) {
            // only one pack needed
            from.prepare()
            when (from) {
                is VocabPack -> {
                    tensorTranslator.initTransformer(
                        from.graphFile.absolutePath,
                        from.inputVocabFile.absolutePath,
                        dialectPair.source.key.value,
                        from.outputVocabFile.absolutePath,
                        dialectPair.target.key.value,
                        from.meaningsFile?.absolutePath ?: ""
                    )
                }
                is ConfigPack -> {
                    tensorTranslator.initRnn(
                        from.graphFile.absolutePath,
                        from.configFile.absolutePath
                    )
                }
                else -> throw TensorResult.COULD_NOT_PREPARE.exception("TranslationPack ${from::class.java} not supported")
            }
        } else {
            // we need two packs
            from.prepare()
            // Both packs are prepared before any init call, so a failure in either leaves the
            // engine untouched.
            to.prepare()
            when {
                from is ConfigPack && to is ConfigPack -> {
                    tensorTranslator.initRnnToRnn(
                        from.graphFile.absolutePath,
                        from.configFile.absolutePath,
                        to.graphFile.absolutePath,
                        to.configFile.absolutePath
                    )
                }
                from is VocabPack && to is VocabPack -> {
                    tensorTranslator.initTransformerToTransformer(
                        from.graphFile.absolutePath,
                        from.inputVocabFile.absolutePath,
                        from.dialectPair.source.key.value,
                        from.outputVocabFile.absolutePath,
                        from.dialectPair.target.key.value,
                        to.graphFile.absolutePath,
                        to.inputVocabFile.absolutePath,
                        to.dialectPair.source.key.value,
                        to.outputVocabFile.absolutePath,
                        to.dialectPair.target.key.value
                    )
                }
                from is ConfigPack && to is VocabPack -> {
                    tensorTranslator.initRnnToTransformer(
                        from.graphFile.absolutePath,
                        from.configFile.absolutePath,
                        to.graphFile.absolutePath,
                        to.inputVocabFile.absolutePath,
                        to.dialectPair.source.key.value,
                        to.outputVocabFile.absolutePath,
                        to.dialectPair.target.key.value
                    )
                }
                from is VocabPack && to is ConfigPack -> {
                    tensorTranslator.initTransformerToRnn(
                        from.graphFile.absolutePath,
                        from.inputVocabFile.absolutePath,
                        from.dialectPair.source.key.value,
                        from.outputVocabFile.absolutePath,
                        from.dialectPair.target.key.value,
                        to.graphFile.absolutePath,
                        to.configFile.absolutePath
                    )
                }
                else -> {
                    throw TensorResult.COULD_NOT_PREPARE.exception("TranslationPack combination ${from::class.java} -> ${to::class.java} not supported")
                }
            }
        }
    }

    override fun translateMultipart(
        multipartData: MutableMap<String, String>,
        source: Dialect,
        target: Dialect,
        input: Translation.InputType,
        onSuccess: (MultipartTranslationResult) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
    }

    /**
     * Order matters: configure, then engine prepare, then options, then currentPair. Exceptions
     * from configureTranslator propagate to the caller without a reset here.
     */
    internal suspend fun prepareMultiPackTranslator(dialectPair: DialectPair) {
        withContext(backgroundDispatcher) {
            configureTranslator(dialectPair)
            // Compared with != true, so a null result counts as failure too; the engine is reset
            // and COULD_NOT_PREPARE is thrown.
            if (tensorTranslator.prepare() != true) {
                reset()
                pendingPair = null
                throw TensorResult.COULD_NOT_PREPARE.exception("Dialect Pair: $dialectPair")
            }

            // Options are applied only to an engine that prepared successfully.
            tensorTranslator.setUseCache(true)
            tensorTranslator.setUseMeaningsForOneWord(false)

            // Set last so translate succeeds only once every step above has completed.
            currentPair = dialectPair
        }
    }

    internal suspend fun translate(
        text: String,
        dialectPair: DialectPair
    ): TextTranslationResult {
        return withContext(backgroundDispatcher) {
            // Both checks are needed: an engine can be initialised for a different pair, and
            // currentPair alone says nothing about a destroyed engine.
            if (!tensorTranslator.isInitialized || currentPair != dialectPair) {
                throw TensorResult.MODEL_NOT_PREPARED.exception("Dialect Pair: $dialectPair")
            }
            val translation = tensorTranslator.translate(text)
            // An empty translation is turned into NO_RESULT rather than returned.
            if (translation.isEmpty()) {
                throw TensorResult.NO_RESULT.exception("Text: $text, Dialect Pair: $dialectPair")
            }
            // Meanings may be null, which leaves meaningsTranslations null; each entry is
            // converted with the source dialect.
            val meanings = tensorTranslator.lookupMeanings(text)
            val meaningsTranslations = meanings?.map {
                TextTranslationConverter.toTextTranslationMeaning(
                    it,
                    dialectPair.source
                )
            }
            // The request carries only the dialect and the original text; every other field is
            // null.
            val textTranslation = TextTranslation(
                dialectPair.source,
                text,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
            // The response places the converted meanings in the eighth argument, next to the
            // translated text.
            val translatedTextTranslation = TextTranslation(
                dialectPair.target,
                translation,
                null,
                null,
                null,
                null,
                null,
                meaningsTranslations,
                null,
                null
            )
            // No alternative or segmentation is produced by this engine path.
            TextTranslationResult(
                request = textTranslation,
                response = translatedTextTranslation,
                alternative = null,
                segmentation = null
            )
        }
    }
}
