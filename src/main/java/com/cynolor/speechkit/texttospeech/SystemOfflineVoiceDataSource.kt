/*
 * Collects the platform's offline text-to-speech voices and groups them by dialect. Constructing
 * the object starts a TextToSpeech engine. Its onInit callback reads the voice set once, reports
 * problems through onError, runs the listener given to setVoiceListener and then shuts the engine
 * down. loadVoices reads only that cached set, so before onInit has run it returns an empty map.
 */
package com.cynolor.speechkit.texttospeech

import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import androidx.annotation.RequiresApi
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.OfflineVoiceDataSource
import com.cynolor.translationkit.dialects.VoiceKey

class SystemOfflineVoiceDataSource(context: Context, private val onError: (Exception) -> Unit) : TextToSpeech.OnInitListener, OfflineVoiceDataSource {

    private val tts: TextToSpeech = TextToSpeech(context, this)
    /**
     * Stays null until onInit stores a set; loadVoices treats null as an empty set.
     */
    private var voices: Set<Voice>? = null
    var initCallback: (() -> Unit)? = null
        private set

    override fun setVoiceListener(onInitialize: () -> Unit) {
        this.initCallback = onInitialize
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun loadVoices(dialectDataSource: DialectDataSource): Map<DialectKey, List<Dialect.Voice>> {
        val resultBuilder = mutableMapOf<DialectKey, MutableList<Dialect.Voice>>()
        for (voice in voices ?: emptySet()) {
            // Voices that need a network connection are left out, so only offline voices are
            // listed.
            if (voice.isNetworkConnectionRequired) continue

            val locale = voice.locale
            val dialect = dialectDataSource.getDialectForLocale(locale) ?: continue
            val voicesForDialect = (resultBuilder[dialect.key] ?: mutableListOf())

            val voiceKey = VoiceKey.SYSTEM
            val name = voice.name
            // voices whose name carries no gender are skipped
            val gender = when {
                // The "female" check must come first because any name containing "female" also
                // contains "male" and would otherwise be tagged MALE.
                name.contains("female") -> Dialect.Voice.Gender.FEMALE
                name.contains("male") -> Dialect.Voice.Gender.MALE
                else -> null
            } ?: continue
            // A voice whose features contain "notInstalled" is still listed, but it is marked
            // unavailable.
            val isAvailable = !voice.features.contains("notInstalled")

            // Each voice is inserted at the front, so before sorting the list runs in reverse of
            // the engine's iteration order.
            voicesForDialect.add(0, Dialect.Voice(voiceKey, gender, Dialect.Voice.Provider.SYSTEM, voice.name, isAvailable))
            resultBuilder.put(dialect.key, voicesForDialect)
        }

        for (voices in resultBuilder.values) {
            // sortBy on a Boolean puts false before true, so voices that are not installed come
            // first. The sort is stable, so equal entries keep their order.
            voices.sortBy { it.installed }
        }

        return resultBuilder
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onInit(status: Int) {
        if (tts == null) {
            val initCallback = initCallback
            initCallback?.invoke()
            return
        }

        try {
            // If the engine returns null, onError is told and an empty set is cached so that
            // loadVoices still works.
            voices = tts.voices ?: {
                onError.invoke(Exception("textToSpeech voices was null"))
                emptySet<Voice>()
            }()
        } catch (e: Exception) {
            voices = emptySet()
            onError.invoke(e)
        }

        val initCallback = initCallback
        initCallback?.invoke()
        // The engine is shut down right after the voices are read, so this instance cannot be used
        // for speech later.
        tts.shutdown()
    }
}
