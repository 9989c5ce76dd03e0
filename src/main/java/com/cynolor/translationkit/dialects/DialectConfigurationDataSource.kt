/*
 * Works out the text-to-speech configuration for a dialect from stored settings, and falls back to
 * the dialect's first voice when there is no stored voice or the dialect no longer offers it.
 */
package com.cynolor.translationkit.dialects

import javax.inject.Inject

class DialectConfigurationDataSource(
    private val settings: DialectSettings,
    var strictVoiceCheck: Boolean,
) {

    /**
     * The injected constructor turns strict voice checking on; strictVoiceCheck is a var, so
     * callers can change it afterwards.
     */
    @Inject
    constructor(dialectSettings: DialectSettings) : this(dialectSettings, true)

    fun getConfiguration(dialect: Dialect): Dialect.Configuration? {
        // If speech is not available under the current strictness, the result is null and settings
        // are not read.
        if (!dialect.isTtsAvailable(strictVoiceCheck)) return null
        val configuration = settings.getConfiguration(dialect.key)
        val availableVoiceKeys = dialect.voices?.map { it.key } ?: emptyList()
        // the stored configuration is kept when the dialect has its voice; otherwise the first voice is used
        return when {
            // Example: if the stored voice key is missing from the dialect's voices, a new
            // configuration is built from the first voice with a null last argument; if the
            // dialect has no voices, the result is null.
            configuration != null && availableVoiceKeys.contains(configuration.voice.key) -> configuration
            else -> dialect.voices?.firstOrNull()?.let { voice ->
                Dialect.Configuration(dialect.key, voice, null)
            }
        }
    }

    fun saveConfiguration(dialectKey: DialectKey, configuration: Dialect.Configuration?) {
        if (configuration != null) settings.isEnabled(configuration)
        else settings.findConfiguration(dialectKey)
    }
}
