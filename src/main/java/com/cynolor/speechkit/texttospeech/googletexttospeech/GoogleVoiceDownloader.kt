/*
 * Starts Google TTS voice downloads for the given locales through a new GoogleTtsEngine on each
 * call. The engine status is reduced to a Boolean: false only for GOOGLE_TTS_NOT_INSTALLED, and
 * true for any other status, including initialization errors.
 */
package com.cynolor.speechkit.texttospeech.googletexttospeech

import android.content.Context
import com.cynolor.translationkit.voice.VoiceDownloader
import java.util.Locale

/**
 * A simple [VoiceDownloader] implementation backed by Google TTS.
 */
class GoogleVoiceDownloader : VoiceDownloader {

    override fun downloadVoices(context: Context, localeList: Collection<Locale>, voiceDownloadCallback: (Boolean) -> Unit) {
        val googleTtsEngine = GoogleTtsEngine(context)
        val callback = { statusToReport: GoogleTtsStatus, msg: String? ->
            if (statusToReport == GoogleTtsStatus.GOOGLE_TTS_NOT_INSTALLED) {
                voiceDownloadCallback(false)
            } else {
                voiceDownloadCallback(true)
            }
        }
        val locales = localeList.toList()
        googleTtsEngine.downloadVoices(locales = locales, callback = callback)
    }
}
