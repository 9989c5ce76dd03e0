/*
 * Locates a translation pack's optional meanings file and its two required vocab files inside the
 * pack directory, after the base class has already found and checked the graph file. The init
 * block picks one of three naming schemes. If the pair runs in the download's own dialect order,
 * names start with the download's forward key. If it runs the other way, they start with the
 * reverse key and the two vocab roles swap. Otherwise, or with no download, they use the pair's
 * own language prefix. Each lookup filters the directory listing through a companion predicate,
 * and prepare then runs the readability checks on whatever was found.
 */
package com.cynolor.offlinekit.translation

import com.cynolor.offlinekit.ResultCode
import com.cynolor.offlinekit.extensions.normalizedLanguageCode
import com.cynolor.translationkit.dialects.DialectPair
import java.io.File
import java.util.Locale

class OfflineTranslationPack(dialectPair: DialectPair, packDirectory: File, download: TranslationPackDownload?) : TranslationPackBase(dialectPair, packDirectory, download) {

    /**
     * Together with languagePairPrefix2 this forms the whole meanings file name, e.g. prefix
     * "en_de" gives "en_de_meanings.pbs"; names are lowercased before the exact comparison.
     */
    private val meaningsSuffix = "_meanings.pbs"
    private val vocabSuffix = ".vocab.enc"
    /**
     * Like the suffixes above, this must be declared before init: the filters read it during
     * construction, and a later declaration would still be null at that point.
     */
    private val languagePairPrefix2: String = "${dialectPair.source.language.value.lowercase(Locale.ROOT)}_${dialectPair.target.language.value.lowercase(Locale.ROOT)}"
    private val inputVocabNotFoundMessage = "Input vocab file not found in $packDirectory"
    private val outputVocabNotFoundMessage = "Output vocab file not found in $packDirectory"

    val meaningsFile: File?
    val inputVocabFile: File
    val outputVocabFile: File

    init {
        // Files are named after the download's dialect order if it matches the pair, else after the pair's languages
        val forwardDownload = dialectPair.source.language == download?.firstLanguage && dialectPair.target.language == download?.secondLanguage
        val reverseDownload = dialectPair.source.language == download?.secondLanguage && dialectPair.target.language == download?.firstLanguage

        if (forwardDownload) {
            // The meanings file is optional: a null directory listing or no match leaves it null
            // instead of throwing, while a missing vocab file throws PACK_NOT_FOUND. When several
            // names match, the first in listing order wins, and File.listFiles gives no order
            // guarantee.
            this.meaningsFile = packDirectory.listFiles({ dir: File, name: String -> isMeaningsFileForPair(download!!, this, dir, name) })?.firstOrNull()
            this.inputVocabFile = packDirectory.listFiles({ dir: File, name: String -> isFirstVocabFile(download!!, this, dir, name) })?.firstOrNull()
                    ?: throw ResultCode.PACK_NOT_FOUND.exception(inputVocabNotFoundMessage)
            this.outputVocabFile = packDirectory.listFiles({ dir: File, name: String -> isSecondVocabFile(download!!, this, dir, name) })?.firstOrNull()
                    ?: throw ResultCode.PACK_NOT_FOUND.exception(outputVocabNotFoundMessage)
        } else if (reverseDownload) {
            this.meaningsFile = packDirectory.listFiles({ dir: File, name: String -> isReverseMeaningsFile(download!!, this, dir, name) })?.firstOrNull()
            // Here the pair's source is the download's second dialect, so the input vocab is the
            // file ending in the second dialect's code and the output vocab is the one ending in
            // the first's.
            this.inputVocabFile = packDirectory.listFiles({ dir: File, name: String -> isReverseSecondVocabFile(download!!, this, dir, name) })?.firstOrNull()
                    ?: throw ResultCode.PACK_NOT_FOUND.exception(inputVocabNotFoundMessage)
            this.outputVocabFile = packDirectory.listFiles({ dir: File, name: String -> isReverseFirstVocabFile(download!!, this, dir, name) })?.firstOrNull()
                    ?: throw ResultCode.PACK_NOT_FOUND.exception(outputVocabNotFoundMessage)
        } else {
            this.meaningsFile = packDirectory.listFiles({ dir: File, name: String -> isMeaningsFile(this, dir, name) })?.firstOrNull()
            this.inputVocabFile = packDirectory.listFiles({ dir: File, name: String -> isSourceVocabFile(this, dialectPair, dir, name) })?.firstOrNull()
                    ?: throw ResultCode.PACK_NOT_FOUND.exception(inputVocabNotFoundMessage)
            this.outputVocabFile = packDirectory.listFiles({ dir: File, name: String -> isTargetVocabFile(this, dialectPair, dir, name) })?.firstOrNull()
                    ?: throw ResultCode.PACK_NOT_FOUND.exception(outputVocabNotFoundMessage)
        }

        // Runs only after all three fields are assigned, because prepare reads them.
        this.prepare()
    }

    override fun prepare() {
        // The meanings file is checked only when found; both vocab files are always checked.
        this.meaningsFile?.let {
            requireReadable(it)
        }
        requireReadable(inputVocabFile)
        requireReadable(outputVocabFile)
    }

    companion object {
        private fun isMeaningsFile(pack: OfflineTranslationPack, file: File, name: String): Boolean {
            return name.lowercase(Locale.ROOT) == pack.languagePairPrefix2 + pack.meaningsSuffix
        }
        private fun isMeaningsFileForPair(download: TranslationPackDownload, pack: OfflineTranslationPack, file: File, name: String): Boolean {
            return name.lowercase(Locale.ROOT) == download.forwardPairKey + pack.meaningsSuffix
        }

        private fun isSourceVocabFile(pack: OfflineTranslationPack, pair: DialectPair, file: File, name: String): Boolean {
            // A name such as "en_de_en.vocab.enc" matches for prefix "en_de" and source code "en";
            // the target filter below differs only in the code it expects before the suffix.
            return name.lowercase(Locale.ROOT).startsWith(pack.languagePairPrefix2)
                    && name.lowercase(Locale.ROOT).endsWith("${pair.source.normalizedLanguageCode}${pack.vocabSuffix}")
        }
        private fun isTargetVocabFile(pack: OfflineTranslationPack, pair: DialectPair, file: File, name: String): Boolean {
            return name.lowercase(Locale.ROOT).startsWith(pack.languagePairPrefix2)
                    && name.lowercase(Locale.ROOT).endsWith("${pair.target.normalizedLanguageCode}${pack.vocabSuffix}")
        }

        private fun isFirstVocabFile(download: TranslationPackDownload, pack: OfflineTranslationPack, file: File, name: String): Boolean {
            return name.lowercase(Locale.ROOT).startsWith(download.forwardPairKey) && name.lowercase(Locale.ROOT).endsWith("${download.firstDialect.normalizedLanguageCode}${pack.vocabSuffix}")
        }
        private fun isSecondVocabFile(download: TranslationPackDownload, pack: OfflineTranslationPack, file: File, name: String): Boolean {
            return name.lowercase(Locale.ROOT).startsWith(download.forwardPairKey) && name.lowercase(Locale.ROOT).endsWith("${download.secondDialect.normalizedLanguageCode}${pack.vocabSuffix}")
        }

        private fun isReverseMeaningsFile(download: TranslationPackDownload, pack: OfflineTranslationPack, file: File, name: String): Boolean {
            return name.lowercase(Locale.ROOT) == download.reversePairKey + pack.meaningsSuffix
        }
        private fun isReverseFirstVocabFile(download: TranslationPackDownload, pack: OfflineTranslationPack, file: File, name: String): Boolean {
            return name.lowercase(Locale.ROOT).startsWith(download.reversePairKey) && name.lowercase(Locale.ROOT).endsWith("${download.firstDialect.normalizedLanguageCode}${pack.vocabSuffix}")
        }
        private fun isReverseSecondVocabFile(download: TranslationPackDownload, pack: OfflineTranslationPack, file: File, name: String): Boolean {
            return name.lowercase(Locale.ROOT).startsWith(download.reversePairKey) && name.lowercase(Locale.ROOT).endsWith("${download.secondDialect.normalizedLanguageCode}${pack.vocabSuffix}")
        }
    }
}
