/*
 * Locates the model and config files for one dialect pair inside a pack directory. The init block
 * picks a file-name prefix, matches files against it and checks that they are readable.
 * Construction throws if the directory is missing or no file matches.
 */
package com.cynolor.offlinekit.translation

import com.cynolor.offlinekit.LanguagePack
import com.cynolor.translationkit.dialects.DialectPair
import java.io.File

data class TensorPack(val dialectPair: DialectPair,
                      private val packDirectory: File,
                      val languagePack: LanguagePack?) {

    val modelFile: File
    val confFile: File

    init {
        if (!packDirectory.isDirectory) {
            throw TensorError.PACK_NOT_FOUND.toException("$packDirectory needs to be a directory")
        }

        val source = dialectPair.source.language
        val target = dialectPair.target.language
        // For example, with firstLanguage English and secondLanguage German, English-to-German
        // uses forwardKey, German-to-English uses reverseKey, and any other pair falls back to
        // pairPrefix().
        val pairPrefix =  when {
            languagePack != null && source == languagePack.firstLanguage
                    && target == languagePack.secondLanguage -> languagePack.forwardKey
            languagePack != null && source == languagePack.secondLanguage
                    && target == languagePack.firstLanguage -> languagePack.reverseKey
            else -> dialectPair.pairPrefix()
        }

        val confFileName = if (languagePack != null) "${pairPrefix}_conf.pbs" else dialectPair.confFileName()

        // first() throws NoSuchElementException when no lowercased name both contains the prefix
        // and ends in pb.
        modelFile = packDirectory.listFiles { parent: File, file: String ->
            file.lowercase().contains(pairPrefix) && file.lowercase().endsWith("pb")
        }.first()

        confFile = packDirectory.listFiles { parent: File, file: String ->
            file.lowercase() == confFileName
        }.first()

        validateFiles()
    }

    fun validateFiles() {
        if (!modelFile.exists() || !modelFile.canRead()) {
            throw TensorError.PACK_NOT_FOUND.toException("$modelFile")
        }

        if (!confFile.exists() || !confFile.canRead()) {
            throw TensorError.PACK_NOT_FOUND.toException("$confFile")
        }
    }
}
