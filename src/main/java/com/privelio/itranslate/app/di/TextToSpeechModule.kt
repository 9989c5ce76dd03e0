/*
 * Assembles a VoiceDataSource from dialect data, the Google TTS engine and the speech settings
 * holder, creating a new one on every call.
 */
package com.privelio.itranslate.app.di

import com.cynolor.speechkit.texttospeech.SpeechStateHolder
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsEngine
import com.cynolor.translationkit.dialects.DialectDataSource

abstract class TextToSpeechModule {

    companion object {

        fun provideTextToSpeech(dialectDataSource: DialectDataSource,
                                googleTts: GoogleTtsEngine,
                                textToSpeechSettings: SpeechStateHolder): VoiceDataSource {
            // Arguments are passed positionally in the order received, so renaming parameters is
            // harmless but reordering is not.
            return VoiceDataSource(dialectDataSource, googleTts, textToSpeechSettings)
        }

    }

}
