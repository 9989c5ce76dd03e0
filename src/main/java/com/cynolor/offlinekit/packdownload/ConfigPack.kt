/*
 * Finds the configuration file of a translation model pack and checks that it can be read. The
 * superclass constructor runs first and finds and checks the graph file. This init then picks the
 * expected file name by pack direction, looks for an exact lowercase match in the pack directory,
 * and throws PACK_NOT_FOUND when nothing matches.
 */
package com.cynolor.offlinekit.packdownload

import com.cynolor.offlinekit.TensorResult
import com.cynolor.translationkit.dialects.DialectPair
import java.io.File

/**
 * Contains the configuration file of a translation model pack.
 */
class ConfigPack(dialectPair: DialectPair,
                 packDirectory: File,
                 spec: TranslationPackDownload?
) : ModelPack(dialectPair, packDirectory, spec) {

    private val configSuffix = "_conf.pbs"

    private val configNotFoundMessage = "Configuration file not found"

    /**
     * Gets the configuration file.
     *
     * @return The configuration file.
     */
    val configFile: File

    init {
        // Fallback name key: the lowercase source and target language values joined by an
        // underscore and compared by plain equality, so values "EN" and "FR" expect the file
        // en_fr_conf.pbs.
        val languageRegex = dialectPair.source.language.value.lowercase() + "_" + dialectPair.target.language.value.lowercase()

        when {
            dialectPair.source.language == spec?.firstLanguage
                    && dialectPair.target.language == spec.secondLanguage -> {
                val files = packDirectory.listFiles { _, name -> name.lowercase() == spec.forwardPackId + configSuffix }
                configFile = files?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(configNotFoundMessage)
            }
            dialectPair.source.language == spec?.secondLanguage
                    && dialectPair.target.language == spec.firstLanguage -> {
                val files = packDirectory.listFiles { _, name -> name.lowercase() == spec.reversePackId + configSuffix }
                configFile = files?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(configNotFoundMessage)
            }
            else -> {
                val files = packDirectory.listFiles { _, name -> name.lowercase() == languageRegex + configSuffix }
                configFile = files?.firstOrNull() ?: throw TensorResult.PACK_NOT_FOUND.exception(configNotFoundMessage)
            }
        }

        // Runs last because prepare reads configFile, which every branch above assigns or else
        // throws.
        prepare()
    }

    override fun prepare() {
        checkReadable(configFile)
    }

}
