/*
 * Runs an on-device translation engine behind the Translator.TranslationService interface.
 * preloadLanguagePair records a pending pair, queues its callback and launches a background job.
 * That job waits for the previous load, releases the native engine and builds it from the packs
 * the factory returns. It then hands the outcome to every queued callback on the main thread.
 * translateText launches a job that succeeds only if the engine is initialized for exactly the
 * requested pair. currentPair, pendingPair and the callback list are the state shared by both
 * paths.
 */
package com.cynolor.offlinekit.translation

import com.cynolor.offlinekit.ResultCode
import com.cynolor.offlinekit.TensorException
import com.cynolor.offlinekit.extensions.toTextTranslationMeaning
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor defaults create a new NativeTranslator and use Dispatchers.Default both for the
 * scope and for the loading work.
 */
class OfflineTranslator(
        private val packProvider: TranslatorFactory,
        private val tensorTranslator: NativeTranslator = NativeTranslator(),
        private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default) : Translator.TranslationService {

    /**
     * Set only after native preparation and configuration succeed, and cleared by reset;
     * lookupTranslation compares every request against it.
     */
    var currentPair: DialectPair? = null
    /**
     * The pair whose load is in flight; it is cleared whenever the callbacks are flushed, so a
     * repeated request for it during loading only queues a callback.
     */
    private var pendingPair: DialectPair? = null

    private var prepareJob: Job? = null
    private var translateJob: Job? = null
    /**
     * Callbacks waiting on the in-flight load; all of them receive the same outcome.
     */
    private var callbacks: MutableList<((Exception?) -> Unit)> = mutableListOf()

    private val scope = CoroutineScope(backgroundDispatcher)

    private fun failAllCallbacks(e: Exception?) {
        // The list is swapped out before any callback runs, so a callback that calls
        // preloadLanguagePair again adds to the fresh list instead of the one being iterated.
        val pendingCallbacks = callbacks
        callbacks = mutableListOf()
        pendingPair = null

        pendingCallbacks.forEach { it(e) }
    }

    @Throws(TensorException::class)
    private fun preparePack(pair: DialectPair) {
        // A null second element means one pack covers the pair; otherwise two packs are handed to
        // the engine in order, first then second.
        val languagePackList = packProvider.createTranslator(pair) ?: throw ResultCode.PACK_NOT_FOUND.exception("languagePackList was empty for $pair")

        if (languagePackList.second == null) {
            val pack = languagePackList.first
            pack.prepare()
            when (pack) {
                is TranslationPackConfig -> {
                    tensorTranslator.initRnn(pack.graphFile.absolutePath, pack.configFile.absolutePath)
                }
                is OfflineTranslationPack -> {
                    // The single-pack case uses the requested pair's dialect keys, while the
                    // two-pack cases below use each pack's own dialectPair; when meaningsFile is
                    // null, an empty string is passed in place of a path.
                    tensorTranslator.initTransformer(pack.graphFile.absolutePath, pack.inputVocabFile.absolutePath, pair.source.key.value, pack.outputVocabFile.absolutePath, pair.target.key.value, pack.meaningsFile?.absolutePath
                            ?: "")
                }
                else -> {
                    throw ResultCode.COULD_NOT_PREPARE.exception("TranslationPack ${pack::class.java} not supported")
                }
            }
            return
        }
        val firstPack = languagePackList.first
        // The single-pack branch has already returned, so second is non-null here; the throw only
        // satisfies the type check.
        val secondPack = languagePackList.second ?: throw ResultCode.PACK_NOT_FOUND.exception("something completely unexpected happened for $pair")
        // Both packs are prepared before their combination is checked, so an unsupported
        // combination still runs prepare on both.
        firstPack.prepare()
        secondPack.prepare()


        // The first pack's type picks the prefix and the second pack's type picks the suffix of
        // the native init call.
        when {
            firstPack is TranslationPackConfig && secondPack is TranslationPackConfig -> {
                tensorTranslator.initRnn2Rnn(firstPack.graphFile.absolutePath, firstPack.configFile.absolutePath, secondPack.graphFile.absolutePath, secondPack.configFile.absolutePath)
            }
            firstPack is OfflineTranslationPack && secondPack is OfflineTranslationPack -> {
                tensorTranslator.initTransformer2Transformer(firstPack.graphFile.absolutePath, firstPack.inputVocabFile.absolutePath, firstPack.dialectPair.source.key.value,
                        firstPack.outputVocabFile.absolutePath, firstPack.dialectPair.target.key.value, secondPack.graphFile.absolutePath, secondPack.inputVocabFile.absolutePath,
                        secondPack.dialectPair.source.key.value, secondPack.outputVocabFile.absolutePath, secondPack.dialectPair.target.key.value)
            }
            firstPack is TranslationPackConfig && secondPack is OfflineTranslationPack -> {
                tensorTranslator.initRnn2Transformer(firstPack.graphFile.absolutePath, firstPack.configFile.absolutePath, secondPack.graphFile.absolutePath,
                        secondPack.inputVocabFile.absolutePath, secondPack.dialectPair.source.key.value, secondPack.outputVocabFile.absolutePath, secondPack.dialectPair.target.key.value)
            }
            firstPack is OfflineTranslationPack && secondPack is TranslationPackConfig -> {
                tensorTranslator.initTransformer2Rnn(firstPack.graphFile.absolutePath, firstPack.inputVocabFile.absolutePath, firstPack.dialectPair.source.key.value, firstPack.outputVocabFile.absolutePath,
                        firstPack.dialectPair.target.key.value, secondPack.graphFile.absolutePath, secondPack.configFile.absolutePath)
            }
            else -> {
                throw ResultCode.COULD_NOT_PREPARE.exception("TranslationPack combination ${firstPack::class.java} -> ${secondPack::class.java} not supported")
            }
        }
    }

    private suspend fun preparePackSuspendLoop(pair: DialectPair) {
        withContext(backgroundDispatcher) {
            preparePack(pair)
            // Anything other than true counts as failure: the engine is released and the pending
            // pair cleared before throwing, so currentPair stays null.
            if (tensorTranslator.prepare() != true) {
                reset()
                pendingPair = null
                throw ResultCode.COULD_NOT_PREPARE.exception("Dialect Pair: $pair")
            }

            tensorTranslator.setUseCache(true)
            tensorTranslator.setUseMeaningsForOneWord(false)
            // This is assigned last, so a translation only sees the pair once the engine is loaded
            // and configured.
            currentPair = pair
        }
    }

    private suspend fun lookupTranslation(text: String, pair: DialectPair): TextTranslationResult {
        return withContext(backgroundDispatcher) {
            // Example: after a completed load of (en, de), a request for (de, en) builds a pair
            // that differs from currentPair and fails with MODEL_NOT_PREPARED.
            if (!tensorTranslator.isInitialized() || currentPair != pair) {
                throw ResultCode.MODEL_NOT_PREPARED.exception("Dialect Pair: $pair")
            }

            val translatedText = tensorTranslator.translate(text)
            // Empty engine output is reported as NO_RESULT instead of being returned as a
            // translation.
            if (translatedText.isEmpty()) {
                throw ResultCode.NO_RESULT.exception("Text: $text, Dialect Pair: $pair")
            }

            // A null meanings lookup leaves meanings null; otherwise each entry is converted
            // against the source dialect.
            val meanings = tensorTranslator.lookupMeaning(text)?.map { it.toTextTranslationMeaning(pair.source) }

            val sourceTranslation = TextTranslation(pair.source, text, null, null, null, null, null, null, null, null)
            val targetTranslation = TextTranslation(pair.target, translatedText, null, null, null, null, null, meanings, null, null)

            TextTranslationResult(sourceTranslation, targetTranslation, null, null)
        }
    }

    override fun cancelAll() {
        // no cancelling implemented
    }

    override fun translateText(text: String, source: Dialect, target: Dialect, input: Translation.InputType, onSuccess: (TextTranslationResult) -> Unit, onFailure: (Exception) -> Unit) {
        val pair = DialectPair(source, target)

        // Only the latest job is kept in translateJob; earlier jobs keep running.
        translateJob = scope.launch {
            try {
                val result = lookupTranslation(text, pair)
                // Results and every exception from the lookup, including an unprepared model,
                // reach the caller on the main thread.
                withContext(Dispatchers.Main) {
                    onSuccess(result)
                }
            } catch (e: Exception) {
                timber.itranslate.b.d(e, "Exception in translator method translate")
                withContext(Dispatchers.Main) {
                    onFailure(e)
                }
            }
        }
    }

    override fun translateMultipart(multipartData: Map<String, String>, source: Dialect, target: Dialect, input: Translation.InputType, onSuccess: (MultipartTranslationResult) -> Unit, onFailure: (Exception) -> Unit) {
    }

    override fun preloadLanguagePair(source: Dialect, target: Dialect, onCompletion: (Exception?) -> Unit) {
        val pair = DialectPair(source, target)

        // An already loaded pair completes synchronously on the calling thread, not through the
        // main dispatcher.
        if (currentPair == pair) {
            // no need to prepare twice - model already loaded
            // no reset() when you call with same parameters twice in row without release() in between
            onCompletion(null)
            return
        }
        // The callback is queued before the pending check, so a repeated request for the same pair
        // gets the result of the load already running.
        callbacks.add(onCompletion)
        if (pendingPair == pair) {
            // add callback but otherwise no need to prepare twice - already preparing
            return
        }

        // cancel earlier prepare and call callbacks with null
        if (prepareJob != null && !prepareJob!!.isCompleted && !prepareJob!!.isCancelled) {
            // Example: while pair A is loading, a request for B cancels A's job. A's callbacks
            // receive null, B's callback is queued again, and pendingPair becomes B below.
            callbacks.remove(onCompletion)
            prepareJob!!.cancel(CancellationException("Prepare canceled in favor of newer prepare."))
            failAllCallbacks(null)
            callbacks.add(onCompletion)
        }

        pendingPair = pair
        // The previous job is captured before prepareJob is overwritten, so the new job can join
        // it.
        val previousJob = prepareJob
        prepareJob = scope.launch {
            try {
                // Native init cannot be interrupted, so wait for any earlier load to finish first.
                previousJob?.join()
                // This runs only after the join, so the engine is released once the earlier load
                // has stopped; clearing currentPair also makes translations fail while loading.
                reset()
                preparePackSuspendLoop(pair)
                withContext(Dispatchers.Main) {
                    // On success, every queued callback receives null and pendingPair is cleared.
                    failAllCallbacks(null)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Any exception from loading is passed to every queued callback.
                    failAllCallbacks(e)
                }
            }
        }
    }

    /**
     * Releases the native engine and clears currentPair, but leaves pendingPair and the queued
     * callbacks unchanged.
     */
    fun reset() {
        cancelAll()
        tensorTranslator.release()
        currentPair = null
    }
}
