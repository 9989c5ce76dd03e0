/*
 * Keeps the catalogue of language packs built from a fixed list of configurations, and answers
 * lookup, install-state, size and delete queries against pack directories under the offline
 * directory. Packs are built lazily through the dialect data source, so the first access triggers
 * their creation. Lookups go through an id-keyed map, and most of them then confirm installation
 * by checking the pack directory on disk. Successful deletes notify registered observers so they
 * can refresh their pack lists.
 */
package com.cynolor.offlinekit

import android.content.Context
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectKey
import java.io.File

class LanguagePackStore(
    val context: Context,
    val dialectDataSource: DialectDataSource,
) {
    /**
     * A set, so an observer registered twice is still notified only once per change.
     */
    private val observers = mutableSetOf<LanguagePackStoreObserver>()
    /**
     * Configurations whose createPack yields null are left out of this list.
     */
    val availableLanguagePacks by lazy { packConfigurations.mapNotNull { it.createPack(dialectDataSource) } }
    /**
     * Keyed by each pack's id, and read by every lookup below through keys built with
     * LanguagePack.forwardKey or toKey. If two packs share an id, toMap keeps the later
     * configuration.
     */
    private val availableLanguagePacksById by lazy {
        packConfigurations
            .mapNotNull { configuration -> configuration.createPack(dialectDataSource)?.let { it.id to it } }
            .toMap()
    }
    /**
     * Resolved on first use, so the Context is consulted only when a pack path is first needed.
     */
    private val offlineDirectory by lazy { FileManager.getOfflineDirectoryPath(context) }

    /**
     * Returns true only when the pack directory existed and was removed entirely, and observers
     * are notified only in that case.
     */
    fun deletePack(languagePack: LanguagePack): Boolean {
        val packFile = getPackFile(languagePack)
        val success = if (packFile.exists()) {
            // deleteRecursively returns false if any entry could not be removed; files may then
            // remain, and no notification is sent.
            packFile.deleteRecursively()
                .also { success ->
                    if (success) {
                        // delete success: notify subscribers that the packs list has changed
                        notifyObservers()
                    }
                }
        } else {
            // could not delete, file not found
            false
        }
        return success
    }

    /**
     * Find a LanguagePack based on a dialect pair
     *
     * @param dialectPair Pair of source and target dialects
     * @return LanguagePack?, null if no matching pack was found
     */
    fun findPackByDialectPair(dialectPair: Pair<Dialect, Dialect>): LanguagePack? {
        // Ignores install state; findPack adds that check.
        return availableLanguagePacksById[LanguagePack.forwardKey(dialectPair)]
    }

    /**
     * A pack counts as installed only when its root is an existing directory and neither legacy
     * name (packName or printPrefix) exists in the offline directory. A leftover legacy file makes
     * this return false even when the directory is present.
     */
    fun isPackInstalled(languagePack: LanguagePack): Boolean {
        val packFile = getPackFile(languagePack)
        val legacyBundlePackFile = File(offlineDirectory, languagePack.packName())
        val legacyPackFile = File(offlineDirectory, languagePack.printPrefix())
        return packFile.exists() && packFile.isDirectory && !legacyBundlePackFile.exists() && !legacyPackFile.exists()
    }

    fun getPackByKeys(dialects: Pair<DialectKey, DialectKey>): LanguagePack? {
        // Builds the key with toKey on dialect keys rather than forwardKey on dialects, and
        // ignores install state.
        return availableLanguagePacksById[LanguagePack.toKey(dialects)]
    }

    fun getInstalledPackByKeys(dialectKeyPair: Pair<DialectKey, DialectKey>): LanguagePack? {
        val pack = getPackByKeys(dialectKeyPair)
        // Null when no pack matches or when the matching pack is not installed.
        return pack?.takeIf { isPackInstalled(it) }
    }

    /**
     * Short-hand function to retrieve the [File] object corresponding to a language pack.
     * The file is not guaranteed to exist.
     *
     * @param languagePack the language pack for which to retrieve the corresponding file.
     * @return the [File] object.
     */
    internal fun getPackFile(languagePack: LanguagePack): File {
        // Only builds the path; nothing on disk is read or created.
        return File(offlineDirectory, languagePack.packRootPrefix())
    }

    /**
     * Returns the pack only if it is installed and matchesDialects also accepts the pair, so a key
     * hit alone is not enough.
     */
    fun findPack(sourceDialect: Dialect, targetDialect: Dialect): LanguagePack? {
        return availableLanguagePacksById[LanguagePack.forwardKey(sourceDialect to targetDialect)]
            ?.takeIf { isPackInstalled(it) && it.matchesDialects(sourceDialect, targetDialect) }
    }

    fun isPackAvailable(sourceDialect: Dialect, targetDialect: Dialect): Boolean {
        // Same conditions as findPack, but a missing pack gives false instead of null.
        return availableLanguagePacksById[LanguagePack.forwardKey(sourceDialect to targetDialect)]
            ?.let { isPackInstalled(it) && it.matchesDialects(sourceDialect, targetDialect) }
            ?: false
    }

    /**
     * Returns the size in MiB as a string, scaled by compressionRate percent and truncated. An
     * installed 10485760-byte directory with compressionRate 50 gives 10 * 0.5 = 5, so "5";
     * anything below one after scaling gives "0".
     */
    fun formatPackSize(languagePack: LanguagePack, compressionRate: Int): String {
        val rawSize: Long =
            if (isPackInstalled(languagePack)) {
                // Pack installed, use actual pack file size
                FileManager.directorySize(getPackFile(languagePack))
            } else {
                // Not installed, so the configured download size is used instead.
                languagePack.downloadSize
            }
        val finalSize = rawSize.toFloat() / 1024.0 / 1024.0 * (compressionRate / 100.0)
        return finalSize.toInt().toString()
    }

    fun addObserver(observer: LanguagePackStoreObserver) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun removeObserver(observer: LanguagePackStoreObserver) {
        if (observers.contains(observer)) {
            observers.remove(observer)
        }
    }

    /**
     * Runs synchronously on the caller's thread, in registration order.
     */
    internal fun notifyObservers() {
        observers.forEach { observer ->
            observer.onPacksChanged()
        }
    }

    companion object {
        /**
         * Each entry pairs a source and target dialect key with an archive name and its download
         * size in bytes, which is how formatPackSize treats it. This list is the only source of
         * packs and is shared by every store instance.
         */
        private val packConfigurations = listOf(
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.DE, "en-de-v3.tar.gz", downloadSize = 12874721),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.FR_FR, "en-fr-v3.tar.gz", downloadSize = 12671017),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.ES_ES, "en-es-v3.tar.gz", downloadSize = 12441873),
            LanguagePackConfiguration(DialectKey.DE, DialectKey.FR_FR, "de-fr-v2.tar.gz", downloadSize = 56084005),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.IT, "en-it-v3.tar.gz", downloadSize = 12845428),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.ZH_CN, "en-zh-CN-v3.tar.gz", downloadSize = 8913418),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.RU, "en-ru-v3.tar.gz", downloadSize = 20008987),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.NL, "en-nl-v3.tar.gz", downloadSize = 13212162),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.PT_BR, "en-pt-BR-v3.tar.gz", downloadSize = 12770984),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.PT_PT, "en-pt-v3.tar.gz", downloadSize = 7190903),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.PL, "en-pl-v3.tar.gz", downloadSize = 7203282),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.AR_SA, "en-ar-v3.tar.gz", downloadSize = 7146431),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.ID, "en-id-v3.tar.gz", downloadSize = 7270984),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.TR, "en-tr-v3.tar.gz", downloadSize = 7177877),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.RO, "en-ro-v3.tar.gz", downloadSize = 7160477),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.SV, "en-sv-v3.tar.gz", downloadSize = 7255308),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.DA, "en-da-v4.tar.gz", downloadSize = 9161074),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.NO, "en-no-v4.tar.gz", downloadSize = 9657751),
            LanguagePackConfiguration(DialectKey.EN_US, DialectKey.FI, "en-fi-v4.tar.gz", downloadSize = 9284518),
        )
    }
}
