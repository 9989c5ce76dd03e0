/*
 * Loads a punctuation model for a dialect off the main thread, then adds punctuation to text.
 * prepare2 stores the dialect key and runs preparePunctuator in the background. That step gets a
 * pack from the RecognizerFactory, prepares it, initializes the wrapper with the pack's graph and
 * vocab paths, and warms it up. It then hands a Result to the callback on the UI thread. punctuate
 * depends on that stored key.
 */
package com.cynolor.offlinekit.speechrecognition

import com.cynolor.offlinekit.ResultCode
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.itranslate.TimberLogger

internal class PunctuationManager(
        private val packProvider: RecognizerFactory,
        private var punctuator: PunctuatorWrapper = PunctuatorWrapper()) {

    /**
     * If this is read before prepare2, the access throws, and punctuate catches that and returns
     * its input unchanged.
     */
    private lateinit var dialectKey: DialectKey

    fun release() {
        punctuator.release()
    }

    fun prepare2(dialect: Dialect, onCompletion: (Result<Unit>) -> Unit) {
        // The key is set synchronously, before the background work starts, so punctuate sees it
        // even while preparation is still running.
        dialectKey = dialect.key
        doAsync {
            preparePunctuator(this, dialect, onCompletion)
        }
    }

    private fun preparePunctuator(
        context: AnkoAsyncContext<PunctuationManager>,
        dialect: Dialect,
        onCompletion: (Result<Unit>) -> Unit
    ) {
        val result: Result<Unit> = try {
            // A missing pack becomes a PACK_NOT_FOUND exception, which the catch below turns into
            // a failed Result.
            val recognizerPack = packProvider.createRecognizer(dialect)
                ?: throw ResultCode.PACK_NOT_FOUND.exception("No punctuation pack found for ${dialect.key.value}")

            recognizerPack.prepare()

            TimberLogger.log("preparing punctuator ${recognizerPack.punctGraphFile.absolutePath}...")
            val punctGraphPath = recognizerPack.punctGraphFile.absolutePath
            val punctVocabPath = recognizerPack.punctVocabFile.absolutePath
            punctuator.initialize(punctGraphPath, punctVocabPath)

            // The result is nullable, so null counts as failure just like false.
            if (punctuator.prepare() != true) {
                TimberLogger.log("punctuator.prepare failed")
                release()
                Result.failure(Exception("Prepare failed"))
            } else {
                TimberLogger.log("prepared")
                // A warm-up run on a fixed phrase; its output is only logged, and punctuate
                // swallows its errors.
                val result2 = punctuate("how are you")
                TimberLogger.log("warmup finished $result2")
                Result.success(Unit)
            }
        }
        catch (e: Exception) {
            TimberLogger.log("caught exception in prepare(): $e")
            Result.failure(e)
        }
        // call the callback on the main thread
        context.uiThread { deliverResult(onCompletion, result, it)  }
    }

    private fun deliverResult(onCompletion: (Result<Unit>) -> Unit, result: Result<Unit>, manager: PunctuationManager) {
        onCompletion(result)
    }

    fun punctuate(text: String): String {
        return try {

            TimberLogger.log("Punctuator input: $text")

            val punctuated = punctuator.punctuate(text, dialectKey.value)

            TimberLogger.log("RESULT_OUTPUT_2_punctuated '$punctuated'")

            // Empty output falls back to the original text, as does any exception.
            if (punctuated.isNotEmpty()) punctuated else text
        }
        catch (e: Exception) {
            TimberLogger.logErrorWithMessage(e, "Exception in punctuator method punctuate")
            text
        }
    }
}
