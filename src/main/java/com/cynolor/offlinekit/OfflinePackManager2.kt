/*
 * Finds, on disk, the offline translation and speech packs from a catalog and builds translators
 * and recognizers from them. The catalog's configs are turned into download descriptors once,
 * lazily, and kept in maps keyed by name. Descriptor file names are matched against the files in
 * the offline directory to learn the installed version and whether the pack is unpacked.
 * Translation and speech lookups both pick an unpacked directory first, then the newest matching
 * file, and return null on any failure. The English pivot in createTranslator depends on two
 * direct lookups.
 */
package com.cynolor.offlinekit

import android.content.Context
import com.cynolor.offlinekit.speechrecognition.RecognizerFactory
import com.cynolor.offlinekit.speechrecognition.SpeechRecognitionPack
import com.cynolor.offlinekit.speechrecognition.SpeechRecognitionPackDownload
import com.cynolor.offlinekit.speechrecognition.SpeechRecognitionPackDownloadConfiguration
import com.cynolor.offlinekit.translation.OfflineTranslationPack
import com.cynolor.offlinekit.translation.TranslationModel
import com.cynolor.offlinekit.translation.TranslationPackBase
import com.cynolor.offlinekit.translation.TranslationPackConfig
import com.cynolor.offlinekit.translation.TranslationPackDownload
import com.cynolor.offlinekit.translation.TranslationPackDownloadConfiguration
import com.cynolor.offlinekit.translation.TranslatorFactory
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.dialects.DialectDataSource
import timber.itranslate.TimberLogger
import java.io.File

class OfflinePackManager2(
    private val dialectDataSource: DialectDataSource,
    private val offlineDirectory: File,
    private val tensorPackDownloadConfiguration: OfflinePackCatalog,
) : TranslatorFactory,
    RecognizerFactory {
    /**
     * Uses the offline directory from PackFileUtils and the shared catalog instance.
     */
    constructor(
        context: Context,
        dialectDataSource: DialectDataSource,
    ) : this(
        dialectDataSource,
        offlineDirectory = PackFileUtils.getOfflineDirectory(context),
        tensorPackDownloadConfiguration = OfflinePackCatalog.INSTANCE,
    )

    private fun translationConfigs(): List<TranslationPackDownloadConfiguration> = tensorPackDownloadConfiguration.translationPacks

    private fun speechConfigs(): List<SpeechRecognitionPackDownloadConfiguration> = tensorPackDownloadConfiguration.speechPacks

    /**
     * Keyed by displayName, the pair key that findTranslationPack looks up. On duplicate keys the
     * last config wins.
     */
    private val translationPackMap: Map<String, TranslationPackDownload> by lazy {
        translationConfigs().associate { config ->
            val data = config.createPackDownload(dialectDataSource)
            data.displayName to data
        }
    }
    /**
     * Keyed by displayName, like translation packs.
     */
    private val speechPackMap: Map<String, SpeechRecognitionPackDownload> by lazy {
        speechConfigs().associate { config ->
            val data = config.createPackDownload(dialectDataSource)
            data.displayName to data
        }
    }
    /**
     * Calls createPackDownload again for each config, separately from the lazy maps above.
     */
    val speechPacks by lazy { speechConfigs().map { it.createPackDownload(dialectDataSource) } }
    /**
     * Translation packs come first, then speech packs; lazy, so the order of declarations below
     * does not matter.
     */
    val allPacks: List<RemotePackInfo> by lazy { translationPacks + speechPacks }
    val translationPacks by lazy { translationConfigs().map { it.createPackDownload(dialectDataSource) } }

    /** Parses the version number that follows the "v" in a pack file name (e.g. "fr-en-mobile-v12"). */
    private fun parseVersion(file: File): Int =
        try {
            // Uses the last "v" in the name: "fr-en-mobile-v12" gives 12, "en-vi-v4" gives 4. Text
            // after it that is not a number gives -1.
            file.name.substring(file.name.lastIndexOf("v") + 1).toInt()
        } catch (_: Exception) {
            -1
        }

    /**
     * Resolves the packFile directly from the RemotePackInfo.
     */
    private fun packFile(packDownload: RemotePackInfo): File = File(offlineDirectory, packDownload.fileStemPrefix)

    /**
     * Lists every file in the offline directory that shares the pack's name up to its last "v".
     * Dashes and underscores count as equal and case is ignored, so "fr_en_Mobile_v9" matches
     * "fr-en-mobile-v12". With no "v" in fileName, substring gets -1 as endIndex and throws. A
     * null from listFiles gives an empty list.
     */
    private fun findPackFiles(packDownload: RemotePackInfo): List<File> {
        // fr-en-mobile-v12 -> fr-en-mobile-
        val pack =
            packDownload.fileName.let {
                it.substring(
                    startIndex = 0,
                    endIndex = it.lastIndexOf("v"),
                )
            }

        return offlineDirectory.listFiles()?.filter { file ->
            file.name.replace("-", "_").startsWith(pack.replace("-", "_"), ignoreCase = true)
        } ?: emptyList()
    }

    /**
     * Picks the highest parsed version among the matching files. The throw from findPackFiles for
     * a name without "v" becomes null here.
     */
    fun findLatestPackFile(packDownload: RemotePackInfo) =
        try {
            findPackFiles(packDownload).maxByOrNull { parseVersion(it) }
        } catch (e: Exception) {
            null
        }

    /**
     * Resolves a TranslationModel (format: RNN vs Transformer) from the version in the pack file's name.
     */
    private fun resolvePackType(itmFile: File): TranslationModel =
        if (parseVersion(itmFile) < 5) {
            TranslationModel.Rnn
        } else {
            TranslationModel.Transformer
        }

    /**
     * Null when no file matches; -1 when the newest match has no readable version.
     */
    fun getInstalledVersion(packDownload: RemotePackInfo): Int? = findLatestPackFile(packDownload)?.let(::parseVersion)

    fun getPackSizeBytes(packDownload: RemotePackInfo): Long {
        // A blank stem would make packFile resolve to the offline directory itself, so 0 is
        // returned instead of its whole size.
        if (packDownload.fileStemPrefix.isBlank()) {
            return 0
        }
        return PackFileUtils.getSize(packFile(packDownload))
    }

    fun isUpdateAvailable(packDownload: RemotePackInfo): Boolean {
        val installed = getInstalledVersion(packDownload)
        // False when nothing is installed. Installed v4 against a catalog version of 5 gives true.
        return installed != null && installed < packDownload.version
    }

    fun isPackUnpacked(packDownload: RemotePackInfo): Boolean {
        val unpacked = packFile(packDownload)
        val packed1 = File(offlineDirectory, packDownload.rawFileName)
        val packed2 = File(offlineDirectory, packDownload.fileStem)
        // Unpacked means the stem directory exists and neither packed form (raw file name or file
        // stem) is left beside it.
        return unpacked.exists() && unpacked.isDirectory && !packed1.exists() && !packed2.exists()
    }

    /**
     * Deletes the offline directory itself along with all packs; false if it was never created.
     */
    fun clearOfflineData(): Boolean =
        if (offlineDirectory.exists()) {
            offlineDirectory.deleteRecursively()
        } else {
            false
        }

    /**
     * Deletes the unpacked directory of an offline pack.
     */
    fun deletePack(packDownload: RemotePackInfo): Boolean {
        val file = packFile(packDownload)
        // The blank check keeps a blank stem from deleting the whole offline directory.
        if (file.exists() && packDownload.fileStemPrefix.isNotBlank()) {
            return file.deleteRecursively()
        }
        return false
    }

    fun resolveTranslationPack(dialectPair: DialectPair): TranslationPackBase? {
        return try {
            val packDownload = findTranslationPack(dialectPair) ?: return null
            // An unpacked directory wins; otherwise the newest matching file is used only when its
            // version is below the catalog's. Any other state gives null.
            val packFile =
                when {
                    isPackUnpacked(packDownload) -> packFile(packDownload)
                    isUpdateAvailable(packDownload) -> findLatestPackFile(packDownload)
                    else -> null
                } ?: return null
            // The pack class depends on the version in the chosen file's name (see
            // resolvePackType).
            when (resolvePackType(packFile)) {
                TranslationModel.Rnn ->
                    TranslationPackConfig(
                        dialectPair = dialectPair,
                        packDirectory = packFile,
                        download = packDownload,
                    )
                TranslationModel.Transformer ->
                    OfflineTranslationPack(
                        dialectPair = dialectPair,
                        packDirectory = packFile,
                        download = packDownload,
                    )
            }
        } catch (e: Exception) {
            // Any failure while resolving is logged and reported as no pack.
            TimberLogger.logError(e)
            null
        }
    }

    override fun createTranslator(dialectPair: DialectPair): Pair<TranslationPackBase, TranslationPackBase?>? {
        val direct = resolveTranslationPack(dialectPair)
        // A direct pack yields a pair whose second half is null.
        if (direct != null) return Pair(direct, null)

        // Pivot through English: try source→en + en→target.
        val fwd = DialectPair(dialectPair.source, dialectDataSource.getDialect(DialectKey.EN_UK))
        // Both legs of the pivot use the EN_UK dialect.
        val rev = DialectPair(dialectDataSource.getDialect(DialectKey.EN_UK), dialectPair.target)
        val fwdPack = resolveTranslationPack(fwd)
        val revPack = resolveTranslationPack(rev)
        // Null unless both legs resolve; a single leg alone is not returned.
        return if (fwdPack != null && revPack != null) Pair(fwdPack, revPack) else null
    }

    override fun createRecognizer(dialect: Dialect): SpeechRecognitionPack? {
        return try {
            val packDownload = findSpeechPack(dialect) ?: return null
            // Same choice as in resolveTranslationPack: an unpacked directory first, then the
            // newest file when an update is available.
            val packFile =
                when {
                    isPackUnpacked(packDownload) -> packFile(packDownload)
                    isUpdateAvailable(packDownload) -> findLatestPackFile(packDownload)
                    else -> null
                } ?: return null
            SpeechRecognitionPack(packFile)
        } catch (e: Exception) {
            TimberLogger.logError(e)
            null
        }
    }

    fun findSpeechPack(dialect: Dialect): SpeechRecognitionPackDownload? {
        // The map is keyed by displayName, so this finds a pack only when toDialectCode yields
        // that same text.
        return speechPackMap[SpeechRecognitionPackDownload.toDialectCode(dialect)]
    }

    fun findTranslationPack(dialectPair: DialectPair): TranslationPackDownload? {
        // Null when no catalog config has this pair key as its displayName.
        return translationPackMap[TranslationPackDownload.pairKey(dialectPair)]
    }
}
