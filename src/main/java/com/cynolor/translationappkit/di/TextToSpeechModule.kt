/*
 * Builds a TextToSpeechPlayer from two speech engines. The first is a cached network engine made
 * from the shared API key, a new LruAudioCache and the given TtsApiClient; the second is
 * GoogleTextToSpeechService on the device. Both go into a map keyed by Dialect.Voice.Provider,
 * which AndroidAudioPlayer takes as its engines, and that player becomes the synthesizer of the
 * returned TextToSpeechPlayer.
 */
package com.cynolor.translationappkit.di

import android.content.Context
import com.cynolor.speechkit.texttospeech.AndroidAudioPlayer
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.texttospeech.SpeechStateHolder
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.speechkit.texttospeech.VoiceSelector
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTextToSpeechService
import com.cynolor.speechkit.texttospeech.itranslatetexttospeech.CachedTtsEngine
import com.cynolor.speechkit.texttospeech.itranslatetexttospeech.LruAudioCache
import com.cynolor.speechkit.texttospeech.itranslatetexttospeech.TtsApiClient
import com.cynolor.speechkit.util.ApiKeyHolder
import com.cynolor.translationkit.dialects.Dialect

object TextToSpeechModule {

  fun createTextToSpeech(
    context: Context,
    ttsApiClient: TtsApiClient,
    dialectConfigurationDataSource: VoiceSelector,
    textToSpeechSettings: SpeechStateHolder,
    voiceDataSource: VoiceDataSource
  ): TextToSpeechPlayer {
    val apiKey = ApiKeyHolder.key

    // Each call builds its own cache and engines, so two players made here share no cached audio.
    val cache = LruAudioCache()
    val itranslateTextToSpeech = CachedTtsEngine(apiKey, cache, ttsApiClient)
    val systemTTS = GoogleTextToSpeechService(context, voiceDataSource = voiceDataSource, textToSpeechSettings = textToSpeechSettings)

    // Only the ITRANSLATE and SYSTEM providers get an engine in this map.
    val textToSpeechProviders = mapOf(
      Dialect.Voice.Provider.ITRANSLATE to itranslateTextToSpeech,
      Dialect.Voice.Provider.SYSTEM to systemTTS
    )
    val mediaPlayback = AndroidAudioPlayer(textToSpeechProviders, context)

    return TextToSpeechPlayer(
      dialectConfigurationDataSource = dialectConfigurationDataSource,
      synthesizer = mediaPlayback,
      context = context,
      voiceDataSource = voiceDataSource
    )
  }
}
