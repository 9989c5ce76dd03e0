package com.cynolor.speechkit.texttospeech

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectStore

/**
 * Combines saved per-dialect settings with a voice chosen by VoiceDataSource.
 */
class VoiceSelector(
    private val settings: DialectStore,
    private val voiceDataSource: VoiceDataSource
) {

    /**
     * Without a saved voice the requested gender is FEMALE. Returns null when no voice is found,
     * even if a speech rate is saved.
     */
    fun resolveContent(dialect: Dialect): Dialect.Configuration? {
        // get speech rate from settings for dialect
        val voiceSettings = settings.getDialect(dialect.key)
        val speechRate = voiceSettings?.speed

        // find best voice for dialect considering installed and gender setting
        val voice = voiceDataSource.findBestVoice(dialect, voiceSettings?.voice?.gender ?: Dialect.Voice.Gender.FEMALE)
        val contentSetting = voice?.let {
            Dialect.Configuration(dialect.key, it, speechRate)
        }
        return contentSetting
    }

    /**
     * Same as resolveContent, but the caller decides whether system voices are preferred.
     */
    fun resolveContentWithFallback(dialect: Dialect, preferSystemVoices: Boolean): Dialect.Configuration? {
        // get speech rate from settings for dialect
        val voiceSettings = settings.getDialect(dialect.key)
        // May be null when nothing is saved for the dialect; it is passed on as null.
        val speechRate = voiceSettings?.speed

        // find best voice for dialect considering installed and gender setting
        val voice = voiceDataSource.findVoice(dialect, voiceSettings?.voice?.gender ?: Dialect.Voice.Gender.FEMALE, preferSystemVoices)
        val contentSetting = voice?.let {
            Dialect.Configuration(dialect.key, it, speechRate)
        }
        return contentSetting
    }

    fun updateSettings(dialectKey: DialectKey, contentSetting: Dialect.Configuration?) {
        // save as dialect voice
        if (contentSetting != null) {
            // save selection as default
            settings.isDialectSaved(contentSetting)
        } else {
            settings.getDefaultDialect(dialectKey)
        }
    }
}
