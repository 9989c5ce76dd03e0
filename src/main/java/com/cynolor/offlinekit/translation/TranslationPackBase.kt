/*
 * Finds the graph file of a translation pack and checks it with requireReadable. It uses the same
 * three naming schemes as the subclass's other files: the download's forward key, its reverse key,
 * or the pair's own language prefix. Because this init runs before any subclass init, a missing
 * graph throws PACK_NOT_FOUND before any other pack file is looked for.
 */
package com.cynolor.offlinekit.translation

import com.cynolor.offlinekit.ResultCode
import com.cynolor.offlinekit.VersionedPack
import com.cynolor.translationkit.dialects.DialectPair
import java.io.File
import java.util.Locale

abstract class TranslationPackBase(val dialectPair: DialectPair, packDirectory: File, private val packDownload: TranslationPackDownload?) : VersionedPack(packDirectory) {

    /**
     * There is no dot, so the filters accept any name ending in the letters "pb"; a name ending in
     * "pbs" does not match.
     */
    private val graphExtension = "pb"
    private val languagePairPrefix: String = "${dialectPair.source.language.value.lowercase(Locale.ROOT)}_${dialectPair.target.language.value.lowercase(Locale.ROOT)}"
    private val graphNotFoundMessage = "Graph file not found"
    val graphFile: File

    init {
        // Files are named after the download's dialect order if it matches the pair, else after the pair's languages
        val forwardDownload = dialectPair.source.language == packDownload?.firstLanguage && dialectPair.target.language == packDownload?.secondLanguage
        val reverseDownload = dialectPair.source.language == packDownload?.secondLanguage && dialectPair.target.language == packDownload?.firstLanguage

        if (forwardDownload) {
            this.graphFile = packDirectory.listFiles({ dir: File, name: String -> isForwardGraphFile(this, dir, name) })?.firstOrNull() ?: throw ResultCode.PACK_NOT_FOUND.exception(graphNotFoundMessage)
        } else if (reverseDownload) {
            this.graphFile = packDirectory.listFiles({ dir: File, name: String -> isReverseGraphFile(this, dir, name) })?.firstOrNull() ?: throw ResultCode.PACK_NOT_FOUND.exception(graphNotFoundMessage)
        } else {
            this.graphFile = packDirectory.listFiles({ dir: File, name: String -> isPairGraphFile(this, dir, name) })?.firstOrNull() ?: throw ResultCode.PACK_NOT_FOUND.exception(graphNotFoundMessage)
        }

        requireReadable(graphFile)
    }

    companion object {
        private fun isForwardGraphFile(pack: TranslationPackBase, file: File, name: String): Boolean {
            // The !! relies on this filter and the reverse one being reached only in the branches
            // where the download's languages matched the pair.
            return name.lowercase(Locale.ROOT).startsWith(pack.packDownload!!.forwardPairKey) && name.lowercase(Locale.ROOT).endsWith(pack.graphExtension)
        }
        private fun isReverseGraphFile(pack: TranslationPackBase, file: File, name: String): Boolean {
            return name.lowercase(Locale.ROOT).startsWith(pack.packDownload!!.reversePairKey) && name.lowercase(Locale.ROOT).endsWith(pack.graphExtension)
        }
        private fun isPairGraphFile(pack: TranslationPackBase, file: File, name: String): Boolean {
            // For a pair "en" to "de" this accepts e.g. "en_de_graph.pb", taking whichever such
            // file the listing returns first.
            return name.lowercase(Locale.ROOT).startsWith(pack.languagePairPrefix) && name.lowercase(Locale.ROOT).endsWith(pack.graphExtension)
        }
    }
}
