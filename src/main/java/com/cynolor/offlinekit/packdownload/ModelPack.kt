package com.cynolor.offlinekit.packdownload

import com.cynolor.offlinekit.LanguagePack
import com.cynolor.offlinekit.TensorResult
import com.cynolor.translationkit.dialects.DialectPair
import java.io.File

/**
 * Base class for the files of a translation model pack. This class finds the graph file of the pack and checks it
 * before the object is initialized; extending classes find the other files.
 */
abstract class ModelPack
/**
 * Creates an instance of a model pack.
 *
 *
 * This class looks up the graph file under the directory given by the packDirectory parameter and makes it
 * available for the extending classes.
 *
 * @param packDirectory Directory of the extracted pack.
 * @param spec The pack download the files belong to, if any.
 */
constructor(
        /**
         * Gets the dialect pair identifying the languages supported.
         *
         * @return The dialect pair identifying the languages supported.
         */
        val dialectPair: DialectPair, packDirectory: File,
        private val spec: TranslationPackDownload?
) : LanguagePack(packDirectory) {

    private val graphSuffix = "pb"

    private val graphNotFoundMessage = "Graph file not found"

    private val pairKey: String

    /**
     * Gets the graph file.
     *
     * @return The graph file.
     */
    val graphFile: File

    // Runs before any subclass init. A missing or unreadable graph therefore throws before config
    // or vocab files are looked up.
    init {
        pairKey = dialectPair.source.language.value.lowercase() + "_" + dialectPair.target.language.value.lowercase()

        // Pick the file name prefix by the direction of the pack.
        when {
            // With a null spec, both direction checks fail and the else branch matches on pairKey.
            dialectPair.source.language == spec?.firstLanguage
                    && dialectPair.target.language == spec.secondLanguage -> {
                // Any name with the id as prefix and ending in "pb" matches, with or without a
                // dot. "_conf.pbs" ends in "pbs" and is not taken. When several files match, the
                // first in listFiles order wins, and java.io.File does not define that order.
                val files = packDirectory.listFiles { _, name -> name.lowercase().startsWith(spec.forwardPackId)
                        && name.lowercase().endsWith(graphSuffix) }
                graphFile = files?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(graphNotFoundMessage)
            }
            dialectPair.source.language == spec?.secondLanguage
                    && dialectPair.target.language == spec.firstLanguage -> {
                val files = packDirectory.listFiles { _, name -> name.lowercase().startsWith(spec.reversePackId)
                        && name.lowercase().endsWith(graphSuffix) }
                graphFile = files?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(graphNotFoundMessage)
            }
            else -> {
                // Without a matching spec, the prefix is the lowercased pair, e.g. "en_de" for
                // source en and target de.
                val files = packDirectory.listFiles { _, name -> name.lowercase().startsWith(pairKey)
                        && name.lowercase().endsWith(graphSuffix) }
                graphFile = files?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(graphNotFoundMessage)
            }
        }

        // Checked in the base init, so every ModelPack has a checked graph file before subclass
        // fields exist.
        checkReadable(graphFile)
    }

}
