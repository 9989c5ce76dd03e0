/*
 * Turns a stream of audio samples into live and final transcripts for one dialect, using a single
 * background worker. prepare3 stores the dialect, punctuator and window length, then loads and
 * warms up the recognizer off the main thread. start resets all transcript state and launches the
 * worker loop, addAudioChunk appends loud enough samples to a shared buffer, and stop lets the
 * loop post a final result and exit. Each pass recognizes the newest window of samples, folds the
 * text into shared state according to the punctuation mode, and posts a result that is rendered on
 * the main thread.
 */
package com.cynolor.offlinekit.speech

import analytics.tracking.asr.events.AsrProviderEvent
import android.os.Handler
import android.os.Looper
import com.cynolor.offlinekit.TensorResult
import com.cynolor.offlinekit.utils.DialectNames
import com.cynolor.offlinekit.utils.TextUtils2
import com.cynolor.translationkit.dialects.Dialect
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OfflineSpeechRecognizer @Inject constructor(
        private val packProvider: PackProvider,
        private val speechRecognizer: OfflineSpeechRecognizer2 = OfflineSpeechRecognizer2()
) {

    /**
     * Only the mode held in punctuationMode is used, and that field is fixed to
     * PUNCTUATE_FROM_SENTENCE_START_ONLY; LEGACY merges punctuated window text,
     * REPUNCTUATE_ENDRESULT also keeps unpunctuated text and repunctuates it once at the end, and
     * the third mode confirms finished sentences and repunctuates only the unfinished tail.
     */
    enum class PunctuationMode {
        LEGACY,
        REPUNCTUATE_ENDRESULT,
        PUNCTUATE_FROM_SENTENCE_START_ONLY
    }

    /**
     * Callbacks arrive on the main thread; while this is null, results are dropped.
     */
    var listener: Listener? = null

    interface Listener {
        fun onPartialResult(text: String, dialect: Dialect)
        fun onFinalResult(text: String, dialect: Dialect)
    }

    private var punctuator: PunctuationController? = null
    private var dialect: Dialect? = null
    /**
     * Set by prepare3; while it is 0 the window size is 0, every window is empty and nothing is
     * recognized.
     */
    private var windowMs: Double = 0.0
    /**
     * Cleared by stop; the worker loop runs while this is true or no final result has been posted
     * yet.
     */
    @Volatile
    private var running = false
    /**
     * Set only by the final postResult, which ends the worker loop once running is false.
     */
    @Volatile
    private var finished = false
    private val punctuationMode: PunctuationMode = PunctuationMode.PUNCTUATE_FROM_SENTENCE_START_ONLY
    private var resultText = ""
    private var endResult = ""

    /**
     * Sentences already confirmed in sentence mode; later windows never rewrite them.
     */
    private val pendingSegments = CopyOnWriteArrayList<String>()
    /**
     * Unpunctuated text merged across windows, used to find the part not yet confirmed and for the
     * end repunctuation.
     */
    private var rawText = ""
    private var lastSegment = ""
    /**
     * Samples per second, used only to turn windowMs into a sample count.
     */
    private val sampleRate = 10000

    @Volatile
    private var audioBuffer: MutableList<Float> = Collections.synchronizedList(mutableListOf<Float>())
    private val mainHandler by lazy(MainHandlerFactory)
    /**
     * One worker and an unbounded queue, so submitted tasks run one at a time in submission order.
     */
    private val executor =
            ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
    /**
     * Last window processed; comparing against it avoids recognizing the same samples twice when
     * no audio has arrived.
     */
    private var currentWindow: IntRange = IntRange(0, 0)

    private val recognizeTask = Runnable {
        while (running || !finished) {
            try {
                // With a 30000-sample window and 45000 samples buffered, start is 15000 and end
                // 44999; with 12000 buffered, start is 0 and the window holds all 12000, which is
                // smaller than a full window.
                val start = maxOf(audioBuffer.lastIndex - computeWindowSize() + 1, 0)
                val end = audioBuffer.lastIndex
                val newWindow = IntRange(start, end)
                if (newWindow != currentWindow) {
                    currentWindow = newWindow
                    val newWindowSize = (end - start) + 1
                    Timber.d("Current Window = $start to $end ($newWindowSize)")
                    // An empty buffer gives start 0 and end -1, size 0; continue also skips the
                    // final check for this pass.
                    if (newWindowSize < 2) continue
                    // Copying up to end is valid while audio keeps arriving because the list is
                    // only appended to.
                    val newWindowArr = FloatArray(newWindowSize)
                    for (i in newWindow) {
                        newWindowArr[i - start] = audioBuffer[i]
                    }
                    recognizeWindow(newWindowArr)
                    postResult(true)
                }
                // Runs once after stop: a final result follows any partial from this pass, and it
                // sets finished, ending the loop.
                if (!running && !finished) {
                    // Final punctuation for REPUNCTUATE_ENDRESULT
                    if (punctuationMode == PunctuationMode.REPUNCTUATE_ENDRESULT) {
                        endResult = punctuator?.punctuate(rawText) ?: resultText
                        Timber.d("RESULT_OUTPUT_4b_end_punctuated '$endResult'")
                    }
                    postResult(false)
                }
            } catch (e: Exception) {
                Timber.e(e, "Caught exception in recognizer method recognize")
            }
        }
    }

    /**
     * Whether the window is smaller than a full window decides the merge: a short window still
     * covers everything since start, so its text replaces earlier text, while a full window has
     * slid, so its text is merged by overlap with what came before.
     */
    private fun recognizeWindow(window: FloatArray) {
        if (window.isEmpty()) return
        Timber.d("RESULT_OUTPUT_0 -> start recognizer")
        // A null result counts as empty text.
        var rawResult = speechRecognizer.recognize(window, windowMs) ?: ""
        if (rawResult.endsWith(".")) {
            rawResult = rawResult.removeSuffix(".")
        }
        val cleanedResult = normalize(rawResult)
        Timber.d("RESULT_OUTPUT_1_cleaned '$cleanedResult'")

        when (punctuationMode) {
            PunctuationMode.LEGACY -> {
                val punctuated = punctuator?.punctuate(cleanedResult) ?: cleanedResult
                var merged = if (window.size >= computeWindowSize()) {
                    // If no overlap merge is returned, the previous text is kept.
                    TextUtils2.appendByOverlap(resultText, punctuated) ?: resultText
                } else {
                    punctuated
                }
                Timber.d("RESULT_OUTPUT_3_merged '$merged'")
                resultText = merged
                return
            }

            PunctuationMode.REPUNCTUATE_ENDRESULT -> {
                val punctuated = punctuator?.punctuate(cleanedResult) ?: cleanedResult
                var merged = if (window.size < computeWindowSize()) {
                    rawText = cleanedResult
                    punctuated
                } else {
                    // Unpunctuated text is merged separately so the end result can be punctuated
                    // as one piece.
                    rawText = TextUtils2.appendByOverlap(rawText, cleanedResult) ?: rawText
                    Timber.d("RESULT_OUTPUT_1a_rawMerged '$rawText'")
                    TextUtils2.appendByOverlap(resultText, punctuated) ?: resultText
                }
                Timber.d("RESULT_OUTPUT_3_merged '$merged'")
                resultText = merged
                return
            }

            PunctuationMode.PUNCTUATE_FROM_SENTENCE_START_ONLY -> {
                if (window.size < computeWindowSize()) {
                    // Unfull window: punctuate locally for output, don't flush segments
                    val punctuated = punctuator?.punctuate(cleanedResult) ?: cleanedResult
                    rawText = cleanedResult
                    lastSegment = punctuated
                } else {
                    rawText = TextUtils2.appendByOverlap(rawText, cleanedResult) ?: rawText
                    Timber.d("RESULT_OUTPUT_1a_rawMerged '$rawText'")
                    // Only text not yet confirmed is punctuated, so confirmed sentences keep their
                    // punctuation.
                    val remaining = if (pendingSegments.isEmpty()) {
                        rawText
                    } else {
                        val text = remainingText()
                        Timber.d("RESULT_OUTPUT_1b_remaining '$text'")
                        text
                    }
                    val punctuated = punctuator?.punctuate(remaining) ?: remaining
                    Timber.d("RESULT_OUTPUT_2_punctuated '$punctuated'")
                    // If the split gives [A, B, C], A and B are appended to pendingSegments and C
                    // becomes lastSegment; an empty split leaves state unchanged.
                    val sentences = TextUtils2.splitSentences(punctuated)
                    when {
                        sentences.size == 1 -> lastSegment = punctuated
                        sentences.size > 1 -> {
                            lastSegment = sentences.last()
                            for (i in 0 until sentences.size - 1) {
                                pendingSegments.add(sentences[i])
                            }
                        }
                    }
                }
            }
        }

        // Built only for the log; listeners build their own copy when the result runs.
        val merged = buildOutputText()
        Timber.d("RESULT_OUTPUT_3_merged '$merged'")
    }

    /**
     * Confirmed sentences are stripped of punctuation so they can be matched against unpunctuated
     * rawText; the text after the last occurrence of their longest common substring is the
     * unconfirmed tail.
     */
    private fun remainingText(): String {
        if (pendingSegments.isEmpty()) return rawText
        val dialect = dialect
        val sep = if (dialect != null && DialectNames.usesSpaces(dialect)) " " else ""
        val confirmed = pendingSegments.joinToString(sep)
        val cleaned = TextUtils2.removeMultipleSpaces(
                TextUtils2.removeAllPunctuations(confirmed)
        )
        val common = TextUtils2.longestCommonSubstring(rawText, cleaned, false)
        // With rawText "a b c d e" and common "a b c", split gives ["", " d e"] and the tail is "
        // d e"; with no common text the result is empty.
        return if (common.isNotEmpty()) rawText.split(common).last() else ""
    }

    /**
     * finished is set before the dialect check, so the loop ends even when no dialect is set; the
     * text itself is built later on the main thread.
     */
    private fun postResult(partial: Boolean) {
        if (!partial) {
            finished = true
        }
        val dialect = dialect ?: return
        mainHandler.post(DispatchResultRunnable(dialect, partial))
    }

    /**
     * Root mean square scaled by 1000: samples of ±0.01 give 10; an empty chunk gives 0.0/0, which
     * is NaN rather than an exception.
     */
    private fun computeVolume(window: FloatArray): Double {
        return try {
            val rms = Math.sqrt(window.map { it.toDouble() * it.toDouble() }.sum() / window.size)
            rms * 1000
        } catch (ex: Exception) {
            Timber.e(ex)
            0.0
        }
    }

    private fun normalize(line: String): String =
            line.trim()
                    .removeSuffix(".")
                    .replace(" ' ", "'")
                    .replace("  ", " ")

    /**
     * In sentence mode, pending ["Hi.", "Ok."], lastSegment "Go" and a dialect that uses spaces
     * give "Hi. Ok. Go"; with nothing pending the prefix is just the separator.
     */
    private fun buildOutputText(): String {
        return when (punctuationMode) {
            PunctuationMode.LEGACY -> resultText
            PunctuationMode.REPUNCTUATE_ENDRESULT -> if (endResult.isNotEmpty()) endResult else resultText
            PunctuationMode.PUNCTUATE_FROM_SENTENCE_START_ONLY -> {
                val dialect = dialect
                val sep = if (dialect != null && DialectNames.usesSpaces(dialect)) " " else ""
                val prefix = pendingSegments.joinToString(sep) + sep
                prefix + lastSegment
            }
        }
    }

    /**
     * Dialect and result kind are captured when posted, but the text is read when run, so it shows
     * the state at that moment.
     */
    private inner class DispatchResultRunnable(
            private val dialect: Dialect,
            private val partial: Boolean
    ) : Runnable {

        override fun run() {
            if (partial) {
                listener?.onPartialResult(buildOutputText(), dialect)
            } else {
                listener?.onFinalResult(buildOutputText(), dialect)
            }
        }
    }

    /**
     * 3000 ms gives 30000 samples; toInt truncates any fraction.
     */
    private fun computeWindowSize(): Int = ((windowMs / 1000) * sampleRate).toInt()

    /**
     * Settings are stored at once, before the background load, and onCompletion receives success
     * or failure on the UI thread; start needs a successful load to produce text.
     */
    fun prepare3(
            dialect: Dialect,
            punctuator: PunctuationController?,
            windowMs: Int,
            onCompletion: (Result<Unit>) -> Unit
    ) {
        this.windowMs = windowMs.toDouble()
        this.punctuator = punctuator
        this.dialect = dialect

        Timber.d("Initial Window size = ${computeWindowSize()}")

        doAsync {
            val initResult: Result<Unit> = try {
                // A missing pack throws here and is caught below, reaching onCompletion as a
                // failure.
                val languagePack = packProvider.findPack(dialect) ?: throw TensorResult.PACK_NOT_FOUND.exception("No asr pack found for ${dialect.key.value}")
                languagePack.prepare()
                Timber.d("preparing offline speech recognizer ${languagePack.speechGraph.absolutePath}...")
                speechRecognizer.initialize(
                        languagePack.speechGraph.absolutePath,
                        languagePack.speechVocab.absolutePath
                )
                // Anything but true, including null, counts as failure and releases the recognizer
                // and punctuator.
                val isAsrPrepared = speechRecognizer.prepare()
                if (isAsrPrepared != true) {
                    Timber.d("speechRecognizer.prepare failed")
                    destroy()
                    Result.failure(Exception("Prepare failed"))
                } else {
                    Timber.d("prepared")
                    // Warm-up call with an empty array; its result is discarded.
                    speechRecognizer.recognize(FloatArray(0), windowMs.toDouble())
                    Timber.d("warmup finished")
                    Result.success(Unit)
                }
            } catch (exception: Exception) {
                Timber.d("caught exception in prepare(): $exception")
                Result.failure(exception)
            }
            uiThread { onCompletion(initResult) }
        }
    }

    fun start() {
        audioBuffer = Collections.synchronizedList(mutableListOf<Float>())
        resultText = ""
        endResult = ""
        pendingSegments.clear()
        rawText = ""
        lastSegment = ""
        running = true
        finished = false
        // Drops tasks not yet started; a task already running keeps the single worker, so the new
        // one waits for it.
        if (executor.queue.size > 0) executor.queue.clear()
        // The Thread is only used as a Runnable; its run delegates to recognizeTask on the
        // executor's worker.
        executor.submit(Thread(recognizeTask))
        Timber.i(AsrProviderEvent("offline"))
    }

    /**
     * Only signals the loop; the final result is posted by the worker on its next pass.
     */
    fun stop() {
        running = false
    }

    fun addAudioChunk(audioChunk: FloatArray) {
        val volume = computeVolume(audioChunk)
        // Chunks at or below 5 are dropped whole, so quiet audio never reaches the recognizer.
        if (volume > 5) {
            audioBuffer.addAll(audioChunk.toTypedArray())
        }
    }

    /**
     * Errors are logged, not rethrown; purge removes only cancelled tasks from the queue.
     */
    fun destroy() {
        try {
            stop()
            speechRecognizer.destroy()
            punctuator?.reset()
            punctuator = null
            executor.purge()
        } catch (e: Exception) {
            Timber.e(e, "Caught exception in recognizer/punctuator method destroy")
        }
    }

    /**
     * Uses the same text that listeners receive.
     */
    fun hasOutput(): Boolean = buildOutputText().isNotEmpty()

    /**
     * Lazy initializer: the Handler is created on first post and bound to the main looper, so
     * posted runnables run on the main thread.
     */
    private object MainHandlerFactory : () -> Handler {
        override fun invoke(): Handler = with(Looper.getMainLooper()) { Handler(this) }
    }
}
