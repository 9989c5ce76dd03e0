/*
 * Builds a map from dialect keys to one system voice for each device locale that the Android
 * TextToSpeech engine can speak with on-device (embedded) synthesis. Constructing the object
 * starts the engine with itself as the init listener. When the engine reports that it has
 * initialized, onInit calls any listener set through setVoiceListener and then shuts the engine
 * down. loadVoices checks each of validLocales for language availability and the
 * embedded-synthesis feature, then resolves the locale to a dialect through the given
 * DialectDataSource. It keeps the resulting map, so later calls return it without scanning again.
 * Each voice's name holds its locale serialized to JSON by Gson.
 */
package com.cynolor.speechkit.texttospeech

import android.content.Context
import android.speech.tts.TextToSpeech
import com.google.gson.Gson
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.OfflineVoiceDataSource
import com.cynolor.translationkit.dialects.VoiceKey
import java.util.Locale
import java.util.MissingResourceException

class LegacySystemOfflineVoiceDataSource(context: Context, private val onError: (error: Exception) -> Unit) : TextToSpeech.OnInitListener, OfflineVoiceDataSource {

    /**
     * Set only through setVoiceListener and invoked only from onInit, so a listener set after the
     * engine has already initialized is not called by this class.
     */
    var initCallback: (() -> Unit)? = null
        private set
    /**
     * Stays null until the first loadVoices call. After that it holds the built map, even an empty
     * one, and later calls skip the locale scan.
     */
    private var voicesByDialect: Map<DialectKey, List<Dialect.Voice>>? = null

    private val textToSpeech: TextToSpeech
    private val gson: Gson = Gson()

    init {
        // Passing this registers onInit as the engine's initialization callback; the engine object
        // exists from here on, before initialization has finished.
        textToSpeech = TextToSpeech(context, this)
    }

    override fun setVoiceListener(listener: () -> Unit) {
        initCallback = listener
    }

    override fun loadVoices(dialectDataSource: DialectDataSource): Map<DialectKey, List<Dialect.Voice>> {

        if (voicesByDialect == null) {
            val dialects = mutableMapOf<DialectKey, List<Dialect.Voice>>()

            // isLanguageAvailable returns negative codes for missing data or unsupported
            // languages, so comparing against LANG_AVAILABLE keeps language-only, country and
            // variant matches and drops the rest.
            validLocales.forEach { locale ->
                try {
                    // skip locales that are not available
                    if (textToSpeech.isLanguageAvailable(locale) < TextToSpeech.LANG_AVAILABLE) {
                        return@forEach
                    }

                    // skip network based languages
                    val features = textToSpeech.getFeatures(locale)
                    // A null feature set counts as having no embedded synthesis, so that locale
                    // gets no voice.
                    if (features?.contains(TextToSpeech.Engine.KEY_FEATURE_EMBEDDED_SYNTHESIS) == true) {
                        // System Voice
                        dialectDataSource.getDialectForLocale(locale)?.let { dialect ->
                            if (dialect.key !in dialects) {
                                // When several locales resolve to the same dialect, only the first
                                // in validLocales is kept. Each dialect gets a one-element list
                                // with gender fixed to MALE.
                                dialects[dialect.key] = listOf(
                                        Dialect.Voice(
                                                key = VoiceKey.SYSTEM,
                                                gender = Dialect.Voice.Gender.MALE,
                                                provider = Dialect.Voice.Provider.SYSTEM,
                                                name = localeToJson(locale),
                                                installed = true))
                            }
                        }
                    }

                } catch (e: IllegalArgumentException) {
                    // Only IllegalArgumentException is caught; it is reported and the scan
                    // continues with the next locale.
                    onError(e)
                }
            }

            voicesByDialect = dialects
        }

        return voicesByDialect ?: mapOf()
    }

    /**
     * The adapter's parseLocale reads this JSON back into a Locale with Gson.
     */
    fun localeToJson(l: Locale): String = gson.toJson(l)

    /**
     * returns all valid [Locale]s available on the current device. Locales must have a valid [Locale.getISO3Language] and [Locale.getISO3Country]
     * which are needed to check for languages and their availability statuses
     */
    val validLocales : List<Locale>
        get() {
            // The list is rebuilt on every access of validLocales.
            val availLocales: Array<Locale> = Locale.getAvailableLocales()
            val validLocales = ArrayList<Locale>()

            for(locale in availLocales) {
                var valid = true

                try {
                    // Both getters are called only for their MissingResourceException, which they
                    // throw when no three-letter code exists; the returned values are discarded.
                    locale.isO3Country
                    locale.isO3Language
                } catch (e: MissingResourceException) {
                    valid = false
                }

                if (valid) {
                    validLocales.add(locale)
                }
            }

            return validLocales
        }

    /**
     * Method will be called once the TextToSpeech Engine is initialized
     * and loaded .
     *
     * @param i The TTS #SUCCESS or #ERROR
     */
    override fun onInit(i: Int) {
        // The status i is not checked, so the listener runs on both SUCCESS and ERROR.
        initCallback?.invoke()

        textToSpeech.shutdown()
    }
}
