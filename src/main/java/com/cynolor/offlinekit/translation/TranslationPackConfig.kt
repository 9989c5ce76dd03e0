/*
 * Finds the configuration file for a dialect pair inside a translation pack directory and checks
 * that it is readable while the object is built, so construction throws when the file is missing.
 * The expected name comes from the download's pair keys or from the pair's own languages, and each
 * listed file name is lowercased before the comparison.
 */
package com.cynolor.offlinekit.translation

import com.cynolor.offlinekit.ResultCode
import com.cynolor.offlinekit.TensorException
import com.cynolor.translationkit.dialects.DialectPair
import java.io.File
import java.io.FilenameFilter

internal class TranslationPackConfig @Throws(TensorException::class) constructor(
    dialectPair: DialectPair,
    packDirectory: File,
    download: TranslationPackDownload?
) :
    TranslationPackBase(dialectPair, packDirectory, download) {

    /**
     * Declared before configFile because property initializers run in order; if placed after it,
     * these would still be null when the lookup runs.
     */
    private val configSuffix = "_conf.pbs"
    private val missingConfigMessage = "Configuration file not found"
    /**
     * For languages with values EN and DE this gives en_de, so the else branch looks for
     * en_de_conf.pbs.
     */
    private val languagePair: String = "${dialectPair.source.language.value.lowercase()}_${dialectPair.target.language.value.lowercase()}"

    // Uses the download's forward or reverse pair key when the pair matches it, otherwise the pair's own languages
    val configFile: File = when {
        // With a null download both comparisons are false, and the else branch runs.
        dialectPair.source.language == download?.firstLanguage && dialectPair.target.language == download.secondLanguage ->
            findConfig(packDirectory) { _, name -> name.lowercase() == "${download.forwardPairKey}$configSuffix" }
        dialectPair.source.language == download?.secondLanguage && dialectPair.target.language == download.firstLanguage ->
            findConfig(packDirectory) { _, name -> name.lowercase() == "${download.reversePairKey}$configSuffix" }
        else ->
            findConfig(packDirectory) { _, name -> name.lowercase() == "${languagePair}$configSuffix" }
    }

    init {
        prepare()
    }

    @Throws(TensorException::class)
    override fun prepare() {
        requireReadable(configFile)
    }

    private fun findConfig(packDirectory: File, filter: FilenameFilter): File {
        // listFiles returns null for a missing or unreadable directory, which throws just like
        // finding no match; with several matches, the first one listed wins.
        return packDirectory.listFiles(filter)?.firstOrNull()
            ?: throw ResultCode.PACK_NOT_FOUND.exception("$missingConfigMessage")
    }
}
