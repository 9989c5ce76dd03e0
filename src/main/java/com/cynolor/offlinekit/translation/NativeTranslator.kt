/*
 * Wraps a native Translator: callers load models with one of the init methods, choosing RNN,
 * Transformer or a mixed source-to-target pairing, then call prepare() before translating. The
 * initialized flag is the only state kept here; prepare() sets it when the native side reports
 * success, and release() clears it after destroying the native instance. Translation, meaning
 * lookup and the cache options are forwarded unchanged.
 */
package com.cynolor.offlinekit.translation

import com.cynolor.tensorkit.Translator

class NativeTranslator {

    private val translator = Translator()

    /**
     * The init methods never touch this flag, so it stays false until prepare() returns true.
     */
    private var initialized = false

    /**
     * Source and target are both RNN models, each given a graph and a config file; every init
     * method passes the same trailing 0 and true to the native call.
     */
    fun initRnn2Rnn(
        sourceGraphPath: String,
        sourceConfigPath: String,
        targetGraphPath: String,
        targetConfigPath: String
    ) {
        translator.tkInitRnn2Rnn(
            sourceGraphPath,
            sourceConfigPath,
            targetGraphPath,
            targetConfigPath,
            0,
            true
        )
    }

    /**
     * The RNN source keeps a config file, while the Transformer target takes input and output
     * vocabularies, each with its own locale.
     */
    fun initRnn2Transformer(
        sourceGraphPath: String,
        sourceConfigPath: String,
        targetGraphPath: String,
        targetInputVocabPath: String,
        targetInputLocale: String,
        targetOutputVocabPath: String,
        targetOutputLocale: String
    ) {
        translator.tkInitRnn2Transformer(
            sourceGraphPath,
            sourceConfigPath,
            targetGraphPath,
            targetInputVocabPath,
            targetInputLocale,
            targetOutputVocabPath,
            targetOutputLocale,
            0,
            true
        )
    }

    fun initRnn(graphPath: String, configPath: String) {
        translator.tkInitRnn(graphPath, configPath, 0, true)
    }

    fun initTransformer2Rnn(
        sourceGraphPath: String,
        sourceInputVocabPath: String,
        sourceInputLocale: String,
        sourceOutputVocabPath: String,
        sourceOutputLocale: String,
        targetGraphPath: String,
        targetConfigPath: String
    ) {
        translator.tkInitTransformer2Rnn(
            sourceGraphPath,
            sourceInputVocabPath,
            sourceInputLocale,
            sourceOutputVocabPath,
            sourceOutputLocale,
            targetGraphPath,
            targetConfigPath,
            0,
            true
        )
    }

    fun initTransformer2Transformer(
        sourceGraphPath: String,
        sourceInputVocabPath: String,
        sourceInputLocale: String,
        sourceOutputVocabPath: String,
        sourceOutputLocale: String,
        targetGraphPath: String,
        targetInputVocabPath: String,
        targetInputLocale: String,
        targetOutputVocabPath: String,
        targetOutputLocale: String
    ) {
        translator.tkInitTransformer2Transformer(
            sourceGraphPath,
            sourceInputVocabPath,
            sourceInputLocale,
            sourceOutputVocabPath,
            sourceOutputLocale,
            targetGraphPath,
            targetInputVocabPath,
            targetInputLocale,
            targetOutputVocabPath,
            targetOutputLocale,
            0,
            true
        )
    }
    
    fun initTransformer(
        graphPath: String,
        inputVocabPath: String,
        inputLocale: String,
        outputVocabPath: String,
        outputLocale: String,
        configPath: String?
    ) {
        // A null configPath becomes an empty string, so the native call always receives a String.
        translator.tkInitTransformer(
            graphPath,
            inputVocabPath,
            inputLocale,
            outputVocabPath,
            outputLocale,
            configPath ?: "",
            0,
            true
        )
    }

    fun release() {
        // Skipping when unprepared means tkDestroy runs at most once per successful prepare, and a
        // second release() does nothing.
        if (!initialized) return
        translator.tkDestroy()
        initialized = false
    }
    
    fun isInitialized() = initialized

    fun lookupMeaning(text: String) =  translator.tkLookupMeaning(text)

    @Throws(Exception::class)
    fun prepare(): Boolean? {
        val prepared = translator.tkPrepare()
        return if (prepared) {
            initialized = true
            true
        } else {
            false
        }
    }

    fun setUseCache(use: Boolean) {
        translator.tkSetUseCache(use)
    }

    fun setUseMeaningsForOneWord(use: Boolean) {
        translator.tkSetUseMeaningsForOneWord(use)
    }

    /**
     * Forwards straight to the native side without checking initialized.
     */
    fun translate(text: String): String = translator.tkTranslate(text)

    companion object
}
