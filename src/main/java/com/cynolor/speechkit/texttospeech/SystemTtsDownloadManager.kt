/*
 * Asks the platform engine to fetch voice data for locales by setting its language. Calls that
 * arrive before onInit are queued in pendingLocales and replayed there. Both methods are
 * synchronized so that a locale cannot be queued after the replay and then lost. downloadVoices
 * shuts the engine down.
 */
package com.cynolor.speechkit.texttospeech

import android.content.Context
import android.speech.tts.TextToSpeech
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import com.cynolor.translationkit.dialects.OfflineVoiceDownloadManager
import java.util.Locale

class SystemTtsDownloadManager(context: Context, private val errorEventListener: ErrorEventListener) : TextToSpeech.OnInitListener, OfflineVoiceDownloadManager {
    private val tts: TextToSpeech = TextToSpeech(context, this)
    private var ready: Boolean = false
    private var pendingLocales: MutableList<Locale> = mutableListOf()

    @Synchronized override fun onInit(status: Int) {
        try {
            // Copies the queue and swaps in a fresh list, so the replay works on a snapshot.
            val locales = mutableListOf<Locale>().apply { addAll(pendingLocales) }
            pendingLocales = mutableListOf()
            for (locale in locales) {
                tts.language = locale
            }
            // ready is set only if every replayed locale was applied; if one throws, later calls
            // keep queuing.
            ready = true
        } catch (throwable: Exception) {
            errorEventListener.onError("SystemTtsDownloadManager onInit failed", throwable)
        }
    }

    @Synchronized override fun downloadVoicesFor(locale: Locale) {
        if (!ready) {
            pendingLocales.add(locale)
        } else {
            tts.language = locale
        }
    }

    override fun downloadVoices() {
        tts.shutdown()
    }
}
