/*
 * Builds the TriggerController that Dagger injects by joining two speech back ends into one
 * synthesizer. One back end is an ITranslateSpeechService built with a new SpeechCache and the
 * injected TtsApiClient. The other is a SystemSpeechService whose byte converter depends on the OS
 * version. Both are keyed by voice provider in a MultiServiceSynthesizer, which TriggerController
 * receives along with the dialect configuration source. The provider has no scope annotation, so
 * Dagger runs it on every injection and builds a new cache and synthesizer each time.
 */
package com.cynolor.appkit.di

import android.content.Context
import android.os.Build
import com.cynolor.appkit.Global
import com.cynolor.speechkit.texttospeech.ITranslateSpeechService
import com.cynolor.speechkit.texttospeech.LegacySystemTtsToBytesArrayAdapter
import com.cynolor.speechkit.texttospeech.MultiServiceSynthesizer
import com.cynolor.speechkit.texttospeech.SpeechCache
import com.cynolor.speechkit.texttospeech.SystemSpeechService
import com.cynolor.speechkit.texttospeech.SystemTtsToByteArrayConverterInterface
import com.cynolor.speechkit.texttospeech.SystemTtsToBytesArrayAdapter
import com.cynolor.speechkit.texttospeech.TriggerController
import com.cynolor.speechkit.texttospeech.TtsApiClient
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource
import dagger.Module
import dagger.Provides

@Module
class SpeechModule {

    companion object {
        @JvmStatic
        @Provides
        fun createTriggerController(context: Context,
                                    ttsApiClient: TtsApiClient,
                                    dialectConfigurationDataSource: DialectConfigurationDataSource): TriggerController {
            val speechService = ITranslateSpeechService(Global.clientIdBytes,
                    SpeechCache(), ttsApiClient)
            val speechParser: SystemTtsToByteArrayConverterInterface =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SystemTtsToBytesArrayAdapter()
                } else {
                    LegacySystemTtsToBytesArrayAdapter()
                }
            val systemSpeechService = SystemSpeechService(context, speechParser)
            val speechSynthesizer = MultiServiceSynthesizer(
                mapOf(
                    Dialect.Voice.Provider.ITRANSLATE to speechService,
                    Dialect.Voice.Provider.SYSTEM to systemSpeechService,
                ),
                context
            )
            return TriggerController(
                dialectConfigurationDataSource,
                speechSynthesizer,
            )
        }
    }
}
