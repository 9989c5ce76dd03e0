/*
 * Kotlin declarations for native translation functions in the tensorkit library; every method is
 * external, so all behavior lives in native code loaded by the companion initializer. The tkInit
 * functions differ by model setup: either a single RNN or transformer, or a source model chained
 * to a target model in each of the four RNN and transformer pairings. Flags for one-word meanings
 * and caching have get and set pairs. tkLookupMeaning returns Meaning objects for a single word.
 */
package com.cynolor.tensorkit

import timber.itranslate.b

class Translator {

    private var nativeHandle: Long = 0

    companion object {
        init {
            try {
                System.loadLibrary("tensorkit")
            } catch (e: UnsatisfiedLinkError) {
                b.c(e)
            }
        }
    }

    external fun tkInitRnn(graphPath: String, confPath: String, numThreads: Int, enableJit: Boolean)

    external fun tkInitRnn2Rnn(graphPath1: String, confPath1: String, graphPath2: String, confPath2: String, numThreads: Int, enableJit: Boolean)

    /**
     * meaningPath is the only nullable parameter among the init functions.
     */
    external fun tkInitTransformer(graphPath: String, inputVocabPath: String, inputLocale: String, outputVocabPath: String, outputLocale: String, meaningPath: String?, numThreads: Int, enableJit: Boolean)

    external fun tkInitRnn2Transformer(sourceGraphPath: String, sourceConfigPath: String, targetGraphPath: String, targetInputVocabPath: String, targetInputLocale: String, targetOutputVocabPath: String, targetOutputLocale: String, numThreads: Int, enableJit: Boolean)

    external fun tkInitTransformer2Rnn(sourceGraphPath: String, sourceInputVocabPath: String, sourceInputLocale: String, sourceOutputVocabPath: String, sourceOutputLocale: String, targetGraphPath: String, targetConfigPath: String, numThreads: Int, enableJit: Boolean)

    external fun tkInitTransformer2Transformer(sourceGraphPath: String, sourceInputVocabPath: String, sourceInputLocale: String, sourceOutputVocabPath: String, sourceOutputLocale: String, targetGraphPath: String, targetInputVocabPath: String, targetInputLocale: String, targetOutputVocabPath: String, targetOutputLocale: String, numThreads: Int, enableJit: Boolean)

    external fun tkSetUseMeaningsForOneWord(value: Boolean)

    external fun tkGetUseMeaningsForOneWord(): Boolean

    external fun tkSetUseCache(value: Boolean)

    external fun tkGetUseCache(): Boolean

    external fun tkDestroy()

    external fun tkVersion(): String

    external fun tkGetArchitecture(): String

    external fun tkTranslate(text: String): String

    @Throws(Exception::class)
    external fun tkPrepare(): Boolean

    external fun tkLookupMeaning(word: String): Array<Meaning>

}
