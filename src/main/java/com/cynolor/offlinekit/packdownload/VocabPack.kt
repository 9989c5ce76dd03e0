/*
 * Finds the vocabulary files of a translation model pack: an optional meanings file plus required
 * input and output vocabulary files. After the superclass has found the graph file, init picks a
 * branch by comparing the pair's languages with the download spec and matches file names in the
 * pack directory. It throws PACK_NOT_FOUND when either vocabulary file is missing, while a missing
 * meanings file only leaves that property null. prepare then checks that every found file can be
 * read.
 */
package com.cynolor.offlinekit.packdownload

import com.cynolor.offlinekit.TensorResult
import com.cynolor.offlinekit.utils.DialectNames
import com.cynolor.translationkit.dialects.DialectPair
import java.io.File

/**
 * Contains vocabulary and its meaning specific to a pack of Translation Models in Offline Mode.
 */
class VocabPack(dialectPair: DialectPair, packDirectory: File,
                spec: TranslationPackDownload?
) : ModelPack(dialectPair, packDirectory, spec) {

    private val meaningsSuffix = "_meanings.pbs"

    /**
     * A vocabulary file name must start with the pack id or language key, and end with the
     * dialect's tensor key followed by this suffix.
     */
    private val vocabSuffix = ".vocab.enc"

    private val inputVocabNotFoundMessage = "Input vocab file not found in ${packDirectory}"

    private val outputVocabNotFoundMessage = "Output vocab file not found in ${packDirectory}"

    /**
     * Gets the meanings vocabulary file for the model pack.
     *
     * @return The meanings vocabulary file.
     */
    val meaningsFile: File?

    /**
     * Gets the input vocabulary file.
     *
     * @return The input vocabulary file.
     */
    val inputVocabFile: File

    /**
     * Gets the output vocabulary file.
     *
     * @return The output vocabulary file.
     */
    val outputVocabFile: File

    init {
        val languageRegex = dialectPair.source.language.value.lowercase() + "_" + dialectPair.target.language.value.lowercase()

        when {
            // Forward direction: files carry the forward pack id, the first dialect's vocabulary
            // is the input and the second dialect's is the output. A null spec makes both
            // direction checks false and falls through to the last branch.
            dialectPair.source.language == spec?.firstLanguage
                    && dialectPair.target.language == spec.secondLanguage -> {

                val files = packDirectory.listFiles { _, name -> name.lowercase() == spec.forwardPackId + meaningsSuffix }
                // Null when no file matches, or when listFiles returns null because the directory
                // cannot be listed.
                meaningsFile = files?.firstOrNull()

                val inputVocabFiles = packDirectory.listFiles { _, name -> name.lowercase().startsWith(spec.forwardPackId)
                        && name.lowercase().endsWith(DialectNames.languageTensorKey(spec.firstDialect) + vocabSuffix) }

                // With several matches the first element of the listing wins, and File.listFiles
                // gives no order guarantee.
                inputVocabFile = inputVocabFiles?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(inputVocabNotFoundMessage)

                val outputVocabFiles = packDirectory.listFiles { _, name -> name.lowercase().startsWith(spec.forwardPackId)
                        && name.lowercase().endsWith(DialectNames.languageTensorKey(spec.secondDialect) + vocabSuffix) }

                outputVocabFile = outputVocabFiles?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(outputVocabNotFoundMessage)
            }
            // Reverse direction: the same spec but the reverse pack id, with the dialect roles
            // swapped so the second dialect's vocabulary is the input.
            dialectPair.source.language == spec?.secondLanguage
                    && dialectPair.target.language == spec.firstLanguage -> {

                val files = packDirectory.listFiles { _, name -> name.lowercase() == spec.reversePackId + meaningsSuffix }
                meaningsFile = files?.firstOrNull()

                val inputVocabFiles = packDirectory.listFiles { _, name -> name.lowercase().startsWith(spec.reversePackId)
                        && name.lowercase().endsWith(DialectNames.languageTensorKey(spec.secondDialect) + vocabSuffix) }

                inputVocabFile = inputVocabFiles?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(inputVocabNotFoundMessage)

                val outputVocabFiles = packDirectory.listFiles { _, name -> name.lowercase().startsWith(spec.reversePackId)
                        && name.lowercase().endsWith(DialectNames.languageTensorKey(spec.firstDialect) + vocabSuffix) }

                outputVocabFile = outputVocabFiles?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(outputVocabNotFoundMessage)
            }
            else -> {
                // No spec, or languages that match neither direction: names are keyed by the
                // pair's source and target languages, and the dialects come from the pair itself.
                val files = packDirectory.listFiles { _, name -> name.lowercase() == languageRegex + meaningsSuffix }
                meaningsFile = files?.firstOrNull()

                val inputVocabFiles = packDirectory.listFiles { _, name -> name.lowercase().startsWith(languageRegex)
                        && name.lowercase().endsWith(DialectNames.languageTensorKey(dialectPair.source) + vocabSuffix) }

                inputVocabFile = inputVocabFiles?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(inputVocabNotFoundMessage)

                val outputVocabFiles = packDirectory.listFiles { _, name -> name.lowercase().startsWith(languageRegex)
                        && name.lowercase().endsWith(DialectNames.languageTensorKey(dialectPair.target) + vocabSuffix) }

                outputVocabFile = outputVocabFiles?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(outputVocabNotFoundMessage)
            }
        }

        // Called only after all three files are assigned, since prepare reads them.
        prepare()
    }

    override fun prepare() {

        // Validate that the pack files exist.

        meaningsFile?.let { checkReadable(it) }
        checkReadable(inputVocabFile)
        checkReadable(outputVocabFile)
    }

}
