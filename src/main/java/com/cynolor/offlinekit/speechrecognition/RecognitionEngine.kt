package com.cynolor.offlinekit.speechrecognition

import android.os.Handler
import android.os.Looper
import com.cynolor.foundationkit.events.SpeechRecognitionEvent
import com.cynolor.offlinekit.ResultCode
import com.cynolor.offlinekit.extensions.collapseWhitespace
import com.cynolor.offlinekit.extensions.longestCommonSubstring
import com.cynolor.offlinekit.extensions.mergeWithOverlap
import com.cynolor.offlinekit.extensions.removePunctuation
import com.cynolor.offlinekit.extensions.splitSentences
import com.cynolor.offlinekit.extensions.usesSpaces
import com.cynolor.translationkit.dialects.Dialect
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.AsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.itranslate.TimberLogger

/**
 * Buffers audio loud enough to pass feedAudio, runs one background loop that recognizes a sliding
 * window of up to getWindowSize() samples, merges overlapping window texts, punctuates, and posts
 * results on the main thread.
 */
class RecognitionEngine internal constructor(private val packProvider: RecognizerFactory,
                        private val speechRecognizer: SpeechRecognizerWrapper = SpeechRecognizerWrapper()) {

    interface RecognitionResultListener {
        fun onPartialResult(text: String, dialect: Dialect)
        fun onFinalResult(text: String, dialect: Dialect)
    }

    enum class PunctuationMode {
        /**
         * 1. punctuate current window text
         * 2. merge it into committedText
         */
        LEGACY,

        /**
         * 1. merge punctuated window text into committedText and raw window text into rawText
         * 2. punctuate rawText when reaching recognition end
         */
        REPUNCTUATE_ENDRESULT,

        /**
         * normal steps for longer sentences:
         *
         * 1. merge current window raw text into 'rawText'
         * 2. take the part of 'rawText' after the already buffered sentences
         * 3. punctuate this part
         * 4. split sentences, move all but the last into 'sentenceBuffer'
         * 5. output all 'sentenceBuffer' elements joined with the current last sentence
         */
        PUNCTUATE_FROM_SENTENCE_START_ONLY
    }

    /**
     * Fixed value, so only the PUNCTUATE_FROM_SENTENCE_START_ONLY branches of recognizeWindow and
     * currentText are reached.
     */
    private val punctuationMode = PunctuationMode.PUNCTUATE_FROM_SENTENCE_START_ONLY

    private var listener: RecognitionResultListener? = null
    private var punctuator: PunctuationManager? = null
    private var dialect: Dialect? = null
    private var sampleRate: Double = 0.0
    @Volatile private var running = false
    @Volatile private var finalized = false
    private var committedText = ""
    private var repunctuatedText = ""
    private val sentenceBuffer = CopyOnWriteArrayList<String>()
    private var rawText = ""
    private var lastSentence = ""
    /**
     * getWindowSize scales this by sampleRate / 1000, so it acts as milliseconds: 10000 means a 10
     * s window.
     */
    private val maxWindowSamples = 10000
    private val minWindowSamples = 5000

    @Volatile private var audioBuffer: MutableList<Float> = Collections.synchronizedList(mutableListOf<Float>())
    private val handler: Handler by lazy { createHandler() }
    /**
     * A single thread means only one recognizeLoop runs at a time; later submissions wait in the
     * queue.
     */
    private val executor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
    private val worker = Runnable { recognizeLoop() }
    /**
     * The last processed index range; the loop recognizes again only when this range changes, i.e.
     * when audio has been appended.
     */
    private var window = 0..0

    /**
     * Scaled by 1000: samples all at ±0.01 give sqrt(0.0001) * 1000 = 10. An empty array gives 0.0
     * / 0 = NaN, which fails the rms > minRms check.
     */
    private fun computeRms(fs: FloatArray): Double {
        return try {
            (fs
                .map { it * it.toDouble() }
                .sum() / fs.size
                    ).let { Math.sqrt(it) * 1000 }
        } catch (e: Exception) {
            TimberLogger.logException(e)
            0.0
        }
    }

    private fun cleanText(text: String) : String {
        // Example: " it ' s  ok." becomes "it's ok".
        return text.trim().removeSuffix(".").replace(" ' ", "'").replace("  ", " ")
    }

    private fun currentText() = when(punctuationMode) {
        PunctuationMode.LEGACY -> committedText
        PunctuationMode.REPUNCTUATE_ENDRESULT -> if (repunctuatedText.isNotEmpty()) repunctuatedText else committedText
        PunctuationMode.PUNCTUATE_FROM_SENTENCE_START_ONLY -> {
            // Sentences are joined with a space only for dialects that use spaces; with no dialect
            // set the separator is empty.
            val separator = dialect?.run { if (this.usesSpaces()) " " else ""} ?: ""
            sentenceBuffer.joinToString(separator) + separator + lastSentence
        }
    }

    private fun getWindowSize(): Int {
        // Example: 16000 Hz gives (16000 / 1000) * 10000 = 160000 samples.
        val windowSize = ((sampleRate / 1000) * maxWindowSamples).toInt()
        return windowSize
    }

    // main asr engine loop
    private fun recognizeLoop() {
        // process recognition sliding window on audioBuffer data
        while(running || !finalized) {
            // The loop ends only once it is stopped and a final result has been posted, so audio
            // still in the buffer after stop() is recognized first.
            try {
                // Limit window size to max window size
                val first = (audioBuffer.lastIndex - getWindowSize() + 1).let {
                    // Clamped to 0 while the buffer is shorter than a window. At 16 kHz with
                    // 200000 samples, first = 199999 - 160000 + 1 = 40000.
                    if (it < 0) 0 else it
                }
                val newWindow = first..audioBuffer.lastIndex

                if (newWindow != window) {
                    window = newWindow
                    val size = window.count()
                    TimberLogger.log("Current Window = ${first} to ${window.last} (${size})" )

                    // window is already updated, so a one-sample range is never retried.
                    if (size < 2) {
                        continue
                    }
                    val samples = FloatArray(size) { audioBuffer.get(it + first) }
                    recognizeWindow(samples)
                    // Each new window posts a partial result.
                    postResult(true)   // advance text updates as long as there is new audio data
                }

                // After stop(), this posts the final result and sets finalized, which ends the
                // loop.
                if (!running && !finalized) {   // if there is no more audio coming
                    if (punctuationMode == PunctuationMode.REPUNCTUATE_ENDRESULT) {
                        repunctuatedText = punctuator?.punctuate(rawText) ?: committedText
                        TimberLogger.log("RESULT_OUTPUT_4b_end_punctuated '$repunctuatedText'")
                    }
                    postResult(false) // send out final result if there is no more input coming
                }
            } catch (e: Exception) {
                // ignore
                TimberLogger.logError(e, "Caught exception in recognizer method recognize")
            }
        }
    }

    /**
     * Loads the pack for the dialect, initializes the recognizer with its graph and vocab paths
     * and warms it up on an empty array. onCompletion always receives the outcome on the UI
     * thread.
     */
    private fun AsyncContext<RecognitionEngine>.prepareAsync(dialect: Dialect, sampleRate: Int,
                                                     onCompletion: (Result<Unit>) -> Unit) {
        var result: Result<Unit> = Result.success(Unit)

        try {
            val asrPack = packProvider.createRecognizer(dialect)
                ?: throw ResultCode.PACK_NOT_FOUND.exception("No asr pack found for ${dialect.key.value}")
            asrPack.prepare()

            TimberLogger.log("preparing offline speech recognizer ${asrPack.speechGraphFile.absolutePath}...")
            speechRecognizer.initialize(asrPack.speechGraphFile.absolutePath,
                    asrPack.speechVocabFile.absolutePath)

            if (speechRecognizer.prepare() == true) {
                TimberLogger.log("prepared")

                // warmup recognizer ...
                speechRecognizer.recognize(FloatArray(0), sampleRate.toDouble())
                TimberLogger.log("warmup finished")
                result = Result.success(Unit)
            } else {
                TimberLogger.log("speechRecognizer.prepare failed")
                // A failed prepare also stops the engine and releases recognizer and punctuator
                // before the failure is reported.
                destroy()
                result = Result.failure(Exception("Prepare failed"))
            }

        } catch (e: Exception) {
            TimberLogger.log("caught exception in prepare(): $e")
            result = Result.failure(e)
        }

        uiThread {
            onCompletion(result)
        }
    }

    /**
     * Feed recognizer with samples in sliding window, handle merging, etc.
     */
    private fun recognizeWindow(samples: FloatArray) {
        if (samples.isEmpty()) return
        TimberLogger.log("RESULT_OUTPUT_0 -> start recognizer")

        // Send samples to recognition engine
        val rawRecognized = speechRecognizer.recognize(samples, sampleRate)

        // Workaround for speech recognizer results ending with "."
        val recognized = cleanText(if (rawRecognized.endsWith(".")) rawRecognized.removeSuffix(".") else rawRecognized)
        // Together with cleanText, up to two trailing periods are dropped.
        TimberLogger.log("RESULT_OUTPUT_1_cleaned '$recognized'")

        when (punctuationMode) {
            PunctuationMode.LEGACY -> {
                // punctuate window step (unfinished sentence!)
                var punctuated = punctuator?.punctuate(recognized) ?: recognized
                // merge only if samples are more or equal to the window size, in the beginning the recognized text starts at the first index -- no merging needed. Also the case on ending -- the whole recBuffer got into recognizer!
                if (samples.size >= getWindowSize()) {
                    punctuated = committedText.mergeWithOverlap(punctuated) ?: committedText
                }
                TimberLogger.log("RESULT_OUTPUT_3_merged '$punctuated'")
                committedText = punctuated
            }
            PunctuationMode.REPUNCTUATE_ENDRESULT -> {
                // punctuate window step (unfinished sentence!)
                var punctuated = punctuator?.punctuate(recognized) ?: recognized
                // merge only if samples are more or equal to the window size, in the beginning the recognized text starts at the first index -- no merging needed. Also the case on ending -- the whole recBuffer got into recognizer!
                if (samples.size < getWindowSize()) {
                    rawText = recognized
                } else {
                    rawText = (rawText.mergeWithOverlap(recognized) ?: rawText)
                    TimberLogger.log("RESULT_OUTPUT_1a_rawMerged '$rawText'")
                    punctuated = committedText.mergeWithOverlap(punctuated) ?: committedText
                }
                TimberLogger.log("RESULT_OUTPUT_3_merged '$punctuated'")
                committedText = punctuated
            }

            PunctuationMode.PUNCTUATE_FROM_SENTENCE_START_ONLY -> {

                // merge only if samples are more or equal to the window size, in the beginning the recognized text starts at the first index -- no merging needed. Also the case on ending -- the whole recBuffer got into recognizer!
                if (samples.size < getWindowSize()) {
                    // don't merge as long as the window is not full
                    val punctuated = punctuator?.punctuate(recognized) ?: recognized
                    // for current window pass just the recognized text currently located in the window
                    rawText = recognized
                    // A window shorter than full size starts at buffer index 0, so its text
                    // replaces rawText and lastSentence instead of being merged.
                    lastSentence = punctuated
                } else {
                    // each full window results into merging with the previous raw text
                    rawText = rawText.mergeWithOverlap(recognized) ?: rawText
                    // If mergeWithOverlap returns null, rawText stays as it was and this window's
                    // text is dropped.
                    TimberLogger.log("RESULT_OUTPUT_1a_rawMerged '$rawText'")

                    // text to punctuate: the whole raw text, or only its part after the buffered sentences
                    val currentText: String = if (sentenceBuffer.isNotEmpty()) {
                        // if punctuation sentenceBuffer is used, take the rest from window raw text
                        takeRemainingText().also {
                            // Only the text after the buffered sentences is punctuated, so those
                            // sentences are never punctuated again.
                            TimberLogger.log("RESULT_OUTPUT_1b_remaining '$it'")
                        }
                    } else {
                        // just take the whole raw text
                        rawText
                    }

                    // process the current text by punctuation manager
                    val punctuated = punctuator?.punctuate(currentText) ?: currentText
                    TimberLogger.log("RESULT_OUTPUT_2_punctuated '$punctuated'")

                    // split up punctuated text into sentences, save all sentences but the last one (unfinished)
                    val sentences = punctuated.splitSentences()

                    // A single sentence stays open in lastSentence. With more, all but the last
                    // move to sentenceBuffer for good. An empty split leaves lastSentence
                    // unchanged.
                    if (sentences.size == 1) {
                        lastSentence = punctuated
                    } else if (sentences.size > 1) {
                        lastSentence = sentences.last()
                        // save all but the last element of array
                        for (i in 0 until sentences.lastIndex) {
                            sentenceBuffer.add(sentences[i])
                        }
                    }
                }

                TimberLogger.log("RESULT_OUTPUT_3_merged '${currentText()}'")
            }

        }

    }

    /**
     * Returns the part of rawText after its longest common substring with the
     * punctuation-free text of the sentence buffer, or an empty string if there is none.
     */
    private fun takeRemainingText(): String {

        if (sentenceBuffer.isEmpty()) return rawText

        // joined sentence buffer text without punctuation
        val separator = dialect?.run { if (this.usesSpaces()) " " else ""} ?: ""
        val punctuationFreeSentenceBufferText = sentenceBuffer
            .joinToString(separator)
            .removePunctuation()
            .collapseWhitespace()

        // find the biggest common substring between raw text and the punctuationFreeSentenceBufferText
        val largestSubstring = rawText.longestCommonSubstring(punctuationFreeSentenceBufferText, ignoreCase = false)

        // Example: rawText "a b c d" with common substring "b c" returns " d". If the substring
        // occurs more than once, the text after its last occurrence is returned.
        if (largestSubstring.isNotEmpty()) {
            // discard everything before, because stuff which is in rawText before the substring
            // has already been stored in sentenceBuffer
            return rawText.split(largestSubstring).last()
        }

        // no common substring found, return empty
        return ""
    }

    /**
     * Call the result function from UI thread
     */
    private fun postResult(partial: Boolean) {

        // if recording finished raise finalized flag
        if (partial == false) {
            // Set on the worker thread before the post, so recognizeLoop exits on its next check.
            finalized = true
        }

        // No dialect means start() was never called, and nothing is posted.
        dialect?.let {
            // currentText() is read when the runnable runs on the main thread, so it may already
            // include later windows.
            handler.post { dispatchResult(partial, it) }
        }
    }

    private fun dispatchResult(partial: Boolean, dialect: Dialect) {

        if (partial) {
            listener?.onPartialResult(currentText(), dialect)
        } else {
            listener?.onFinalResult(currentText(), dialect)
        }
    }

    private fun createHandler() = Handler(Looper.getMainLooper())

    fun feedAudio(audioChunk: FloatArray) {
        // only chunks above the rms threshold are buffered
        val rms = computeRms(audioChunk)
        val minRms = 5.0
        // Chunks at or below 5.0 are dropped whole and never reach the window.
        if (rms > minRms) {
            audioBuffer.addAll(audioChunk.toList())
        }
    }

    fun destroy() {

        try {
            stop()

            // destroy windowing instance
            speechRecognizer.release()

            // release punctuation manager
            punctuator?.release()
            punctuator = null

            // purge removes only cancelled tasks; a running recognizeLoop ends through stop() and
            // its final result.
            executor.purge()

        } catch (e: Exception) {
            TimberLogger.logError(e, "Caught exception in recognizer/punctuator method destroy")
        }
    }

    fun hasText(): Boolean {
        return currentText().length > 0
    }

    // warmup with some dummy recognition on background thread, call onCompletion with result
    internal fun start(dialect: Dialect, punctuator: PunctuationManager?, sampleRate: Int, onCompletion: (Result<Unit>) -> Unit) {
        this.sampleRate = sampleRate.toDouble()
        this.punctuator = punctuator
        this.dialect = dialect

        TimberLogger.log( "Initial Window size = ${getWindowSize()}" )

        // Returns at once; prepareAsync delivers the result to onCompletion on the UI thread.
        doAsync { prepareAsync(dialect, sampleRate, onCompletion) }
    }

    fun setListener(listener: RecognitionResultListener) {
        this.listener = listener
    }

    fun reset() {
        audioBuffer = Collections.synchronizedList(mutableListOf())
        committedText = ""
        repunctuatedText = ""
        sentenceBuffer.clear()
        rawText = ""
        lastSentence = ""
        window = 0..0
        running = true
        finalized = false

        // there may still be worker threads in the executor queue (added while running was true
        // and the executor did not finish its job in time), so the queue is cleared
        if (executor.queue.isNotEmpty()) {
            executor.queue.clear()
        }

        // Each reset queues a new recognizeLoop; on the single thread it starts only after an
        // earlier loop has exited.
        executor.submit(Thread(worker))

        TimberLogger.trackEvent(SpeechRecognitionEvent("offline"))
    }

    fun stop() {
        // Only clears running; the worker still processes the buffered audio and posts a final
        // result before it exits.
        running = false
    }
}
