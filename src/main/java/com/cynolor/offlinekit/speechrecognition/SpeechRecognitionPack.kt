/*
 * Finds and checks the four model files in a pack directory. Speech files start with "asr" and
 * punctuation files with "punct". Graph files end in "pb" and vocab files in ".vocab.enc", matched
 * case-insensitively, so "ASR_x.PB" is a speech graph. Each file property takes the first match
 * from listFiles, and construction throws PACK_NOT_FOUND if a file is missing or the directory
 * cannot be listed. Equality and hashing depend only on packDirectory.
 */
package com.cynolor.offlinekit.speechrecognition

import com.cynolor.offlinekit.ResultCode
import com.cynolor.offlinekit.TensorException
import com.cynolor.offlinekit.VersionedPack
import java.io.File
import java.io.FilenameFilter
import java.util.Locale

class SpeechRecognitionPack @Throws(TensorException::class) constructor(private val packDirectory: File) : VersionedPack(packDirectory) {

    /**
     * The extension has no leading dot, so any name ending in "pb" passes this check.
     */
    private val protobufExtension = "pb"
    private val vocabSuffix = ".vocab.enc"

    private fun isSpeechGraphName(dir: File, name: String): Boolean {
        if (!name.lowercase(Locale.US).startsWith("asr")) return false
        if (!name.lowercase(Locale.US).endsWith(protobufExtension)) return false
        return true
    }
    private fun isSpeechVocabName(dir: File, name: String): Boolean {
        if (!name.lowercase(Locale.US).startsWith("asr")) return false
        if (!name.lowercase(Locale.US).endsWith(vocabSuffix)) return false
        return true
    }
    private fun isPunctGraphName(dir: File, name: String): Boolean {
        if (!name.lowercase(Locale.US).startsWith("punct")) return false
        if (!name.lowercase(Locale.US).endsWith(protobufExtension)) return false
        return true
    }
    private fun isPunctVocabName(dir: File, name: String): Boolean {
        if (!name.lowercase(Locale.US).startsWith("punct")) return false
        if (!name.lowercase(Locale.US).endsWith(vocabSuffix)) return false
        return true
    }

    /**
     * Of several matching files, the first one listFiles returns is used, and that order is not
     * defined.
     */
    val speechGraphFile: File = packDirectory.listFiles(FilenameFilter(this::isSpeechGraphName))?.firstOrNull()
        ?: throw ResultCode.PACK_NOT_FOUND.exception("SpeechRecognition graph file not found")

    val speechVocabFile: File = packDirectory.listFiles(FilenameFilter(this::isSpeechVocabName))?.firstOrNull()
        ?: throw ResultCode.PACK_NOT_FOUND.exception("SpeechRecognition vocab file not found")

    val punctGraphFile: File = packDirectory.listFiles(FilenameFilter(this::isPunctGraphName))?.firstOrNull()
        ?: throw ResultCode.PACK_NOT_FOUND.exception("Punctuation graph file not found")

    val punctVocabFile: File = packDirectory.listFiles(FilenameFilter(this::isPunctVocabName))?.firstOrNull()
        ?: throw ResultCode.PACK_NOT_FOUND.exception("Punctuation vocab file not found")

    /**
     * This init block follows the file properties, so all four files are resolved before prepare
     * checks that each one is readable.
     */
    init {
        prepare()
    }

    @Throws(TensorException::class)
    override fun prepare() {

        requireReadable(speechGraphFile)
        requireReadable(speechVocabFile)
        requireReadable(punctGraphFile)
        requireReadable(punctVocabFile)

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpeechRecognitionPack) return false
        if (packDirectory != other.packDirectory) return false
        return true
    }

    override fun hashCode(): Int {
        return packDirectory.hashCode()
    }

    override fun toString(): String {
        return "SpeechRecognitionPack(packDirectory=$packDirectory)"
    }
}
