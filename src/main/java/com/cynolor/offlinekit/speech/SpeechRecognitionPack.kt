/*
 * Locates the speech and punctuation model files in a pack directory by name and checks they are
 * readable on construction. Each property takes the first file whose lowercased name contains
 * "asr" or "punct" and ends with the graph or vocab extension, throwing PACK_NOT_FOUND when
 * nothing matches or the directory cannot be listed. The init block runs after these initializers,
 * so prepare sees all four files.
 */
package com.cynolor.offlinekit.speech

import com.cynolor.offlinekit.LanguagePack
import com.cynolor.offlinekit.TensorResult
import java.io.File
import java.io.FilenameFilter
import java.util.Locale

data class SpeechRecognitionPack(private val packDirectory: File) : LanguagePack(packDirectory) {

    /**
     * No leading dot, so any name ending in "pb" matches.
     */
    private val graphExtension: String = "pb"
    private val vocabExtension: String = ".vocab.enc"

    /**
     * listFiles has no defined order, so when several files match, which one is chosen is not
     * fixed.
     */
    val speechGraph: File = (packDirectory.listFiles(FilenameFilter { _, filename -> filename.lowercase(Locale.US).let { it.contains("asr") && it.endsWith(graphExtension) } })?.firstOrNull()
            ?: throw TensorResult.PACK_NOT_FOUND.exception("SpeechRecognition graph file not found"))
    val speechVocab: File = (packDirectory.listFiles(FilenameFilter { _, filename -> filename.lowercase(Locale.US).let { it.contains("asr") && it.endsWith(vocabExtension) } })?.firstOrNull()
            ?: throw TensorResult.PACK_NOT_FOUND.exception("SpeechRecognition vocab file not found"))
    val punctuationGraph: File = (packDirectory.listFiles(FilenameFilter { _, filename -> filename.lowercase(Locale.US).let { it.contains("punct") && it.endsWith(graphExtension) } })?.firstOrNull()
            ?: throw TensorResult.PACK_NOT_FOUND.exception("Punctuation graph file not found"))
    val punctuationVocab: File = (packDirectory.listFiles(FilenameFilter { _, filename -> filename.lowercase(Locale.US).let { it.contains("punct") && it.endsWith(vocabExtension) } })?.firstOrNull()
            ?: throw TensorResult.PACK_NOT_FOUND.exception("Punctuation vocab file not found"))

    init {
        prepare()
    }

    /**
     * Checks each file in turn, so the first unreadable file stops the rest.
     */
    override fun prepare() {
        checkReadable(speechGraph)
        checkReadable(speechVocab)
        checkReadable(punctuationGraph)
        checkReadable(punctuationVocab)
    }
}
