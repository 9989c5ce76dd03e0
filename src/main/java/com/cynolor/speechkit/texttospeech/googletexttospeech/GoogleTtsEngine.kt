/*
 * Wraps an Android TextToSpeech instance bound to the Google TTS package, created lazily and
 * reporting results through status callbacks. Each public entry point goes through runWhenReady,
 * which calls initialize. A READY engine runs the action immediately; otherwise requests queue in
 * pendingCallbacks until the init listener fires, and then each one runs its action or receives
 * the failure status. speak checks the voice's install state, sets voice and rate, and queues
 * synthesis to a file. Its progress listener shuts the engine down when the utterance finishes or
 * fails, so the next request initializes a new instance.
 */
package com.cynolor.speechkit.texttospeech.googletexttospeech

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import timber.itranslate.logError
import java.io.File
import java.util.Locale

class GoogleTtsEngine(private val context: Context) {

    /**
     * Null before the first initialization and after shutdown.
     */
    private var tts: TextToSpeech? = null
    /**
     * Only READY lets initialize skip creating an engine. UNINITIALIZED and SHUT_DOWN both lead to
     * a new TextToSpeech instance.
     */
    private var state = EngineState.UNINITIALIZED
    /**
     * Non-null only while an initialization is in flight, so later requests join this list instead
     * of starting a second engine.
     */
    private var pendingCallbacks: MutableList<(GoogleTtsStatus, String?) -> Unit>? = null

    /**
     * Start downloading the given locales.
     */
    fun downloadVoices(locales: List<Locale>, callback: (GoogleTtsStatus, String?) -> Unit) = runWhenReady(
            action = { startVoiceDownloads(locales, callback) },
            callback = callback
    )

    /**
     * If initialization fails, the callback gets the failure status together with an empty voice
     * set.
     */
    fun queryVoices(callback: (GoogleTtsStatus, String?, Set<Voice>) -> Unit) = runWhenReady(
            action = { fetchVoices(callback) },
            callback = { status, message -> reportEmptyVoices(callback, status, message) }
    )

    /**
     * Synthesize the given text into [file] using the supplied parameters.
     *
     * The callback will indicate if the voice can be used or not (online, offline, unsupported).
     */
    fun speak(text: String, file: File, speechRate: Float, voice: Voice, utteranceId: String?, callback: (GoogleTtsStatus, String?) -> Unit) {
        // A new listener is made for each speak call. On done or error it shuts the engine down
        // before reporting, so the callback runs with state SHUT_DOWN and tts null.
        val tts3: UtteranceProgressListener = object : UtteranceProgressListener() {
            override fun onStart(s: String?) {
                callback(GoogleTtsStatus.SPEAK_UTTERANCE_START, s)
            }

            // The callback for a single speak call can fire several times: the voice status, the
            // queueing result, start, and then done or error.
            override fun onError(s: String?, i: Int) {
                super.onError(s, i)
                shutdown()
                callback(GoogleTtsStatus.SPEAK_UTTERANCE_ERROR, s)
            }

            override fun onError(s: String?) {
                // deprecated
            }

            override fun onDone(s: String?) {
                shutdown()
                callback(GoogleTtsStatus.SPEAK_UTTERANCE_DONE, s)
            }
        }
        runWhenReady(
                action = { synthesizeUtterance(voice, callback, speechRate, utteranceId, text, tts3, file) },
                callback = callback
        )
    }

    /**
     * setLanguage is called once per locale, and SUCCESS is reported after the loop regardless of
     * what setLanguage returned.
     */
    private fun startVoiceDownloads(locales: List<Locale>, callback: (GoogleTtsStatus, String?) -> Unit) {
        for (locale in locales) {
            tts?.setLanguage(locale)
        }
        callback(GoogleTtsStatus.SUCCESS, "Finished starting voice downloads.")
    }

    /**
     * A failed initialization skips the action, and the status goes straight to the callback.
     */
    private fun runWhenReady(action: () -> Unit, callback: (GoogleTtsStatus, String?) -> Unit) = initialize { status, msg ->
        if (status.success) {
            action()
        } else {
            callback(status, msg)
        }
    }

    /**
     * Returns the engine's own Voice object that has the same name, or null when the engine isn't
     * READY.
     */
    private fun findVoice(voice: Voice): Voice? {
        if (state != EngineState.READY) {
            return null
        }

        return tts?.voices?.firstOrNull { it.name == voice.name }
    }

    /**
     * If reading voices throws, the exception is logged and the callback is not called.
     */
    private fun fetchVoices(callback: (GoogleTtsStatus, String?, Set<Voice>) -> Unit) {
        try {
            val voices = tts?.voices ?: emptySet()
            callback(GoogleTtsStatus.SUCCESS, "Returned ${voices.size} voices successfully.", voices)
        } catch (e: Exception) {
            e.logError()
        }
    }

    private fun reportEmptyVoices(callback: (GoogleTtsStatus, String?, Set<Voice>) -> Unit, status: GoogleTtsStatus, message: String?) {
        val voices = emptySet<Voice>()
        callback(status, message, voices)
    }

    /**
     * Voices are matched by name only and checked in a fixed order. A local voice without the
     * not-installed feature gives LANGUAGE_INSTALLED, a local voice with it gives
     * LANGUAGE_NOT_INSTALLED, a network voice gives LANGUAGE_REQUIRES_NETWORK, and any other gives
     * LANGUAGE_NOT_SUPPORTED.
     */
    private fun getVoiceStatus(voice: Voice): GoogleTtsStatus {
        if (state != EngineState.READY) {
            return GoogleTtsStatus.GOOGLE_TTS_NOT_READY
        }
        val voices = tts?.voices ?: return GoogleTtsStatus.ERROR
        val offlineVoices = voices.filter { !it.isNetworkConnectionRequired && !it.features.contains(TextToSpeech.Engine.KEY_FEATURE_NOT_INSTALLED) }
        val notInstalledOfflineVoices = voices.filter { !it.isNetworkConnectionRequired && it.features.contains(TextToSpeech.Engine.KEY_FEATURE_NOT_INSTALLED) }
        val onlineVoices = voices.filter { it.isNetworkConnectionRequired }
        return when {
            offlineVoices.any { it.name == voice.name } -> GoogleTtsStatus.LANGUAGE_INSTALLED
            notInstalledOfflineVoices.any { it.name == voice.name } -> GoogleTtsStatus.LANGUAGE_NOT_INSTALLED
            onlineVoices.any { it.name == voice.name } -> GoogleTtsStatus.LANGUAGE_REQUIRES_NETWORK
            else -> GoogleTtsStatus.LANGUAGE_NOT_SUPPORTED
        }
    }

    private fun initialize(callback: (GoogleTtsStatus, String?) -> Unit) {
        if (state == EngineState.READY) {
            callback(GoogleTtsStatus.SUCCESS, "OnInitListener: State == READY -> SUCCESS")
            return
        }
        // The installation check comes before queueing, so a missing package fails every request
        // at once.
        if (!isGoogleTtsInstalled()) {
            callback(GoogleTtsStatus.GOOGLE_TTS_NOT_INSTALLED, "Google TTS is not installed on this device!")
            return
        }
        // Joins the initialization already in progress; its listener will call this callback too.
        pendingCallbacks?.let {
            it.add(callback)
            return
        }
        val callbacks = mutableListOf(callback)
        pendingCallbacks = callbacks
        // Any earlier instance is shut down before a replacement is created.
        tts?.shutdown()

        tts = TextToSpeech(context.applicationContext, TextToSpeech.OnInitListener { status ->
            pendingCallbacks = null
            when (status) {
                TextToSpeech.SUCCESS -> {
                    state = EngineState.READY
                    callbacks.forEach { it(GoogleTtsStatus.SUCCESS, "OnInitListener: SUCCESS") }
                }
                TextToSpeech.ERROR -> {
                    shutdown()
                    callbacks.forEach { it(GoogleTtsStatus.ERROR, "OnInitListener: ERROR") }
                }
                else -> {
                    shutdown()
                    callbacks.forEach { it(GoogleTtsStatus.UNKNOWN_RESPONSE, "OnInitListener: $status") }
                }
            }
        }, "com.google.android.tts" // Force Google TTS
        )
    }

    /**
     * Checks whether the Google TTS package is present. API 33 and later use the PackageInfoFlags
     * overload, and a NameNotFoundException means it isn't installed.
     */
    private fun isGoogleTtsInstalled(): Boolean {
        val packageManager = context.packageManager
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo("com.google.android.tts", PackageManager.GET_META_DATA)
            } else {
                packageManager.getPackageInfo("com.google.android.tts", PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            }
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.logError()
        }
        return false
    }

    private fun shutdown() {
        tts?.shutdown()
        tts = null
        state = EngineState.SHUT_DOWN
    }

    /**
     * Not-installed and installed voices go on to synthesis after reporting their status. Every
     * other status is reported, then the engine shuts down and the method returns.
     */
    private fun synthesizeUtterance(voice: Voice, callback: (GoogleTtsStatus, String?) -> Unit, speechRate: Float, utteranceId: String?, text: String, tts3: UtteranceProgressListener, file: File) {
        from@ when (val status = getVoiceStatus(voice)) {
            GoogleTtsStatus.LANGUAGE_NOT_SUPPORTED -> {
                callback(GoogleTtsStatus.LANGUAGE_NOT_SUPPORTED, "Voice $voice is not supported with Google TTS!")
                shutdown()
                return
            }
            GoogleTtsStatus.LANGUAGE_REQUIRES_NETWORK -> {
                callback(GoogleTtsStatus.LANGUAGE_REQUIRES_NETWORK, "Voice $voice requires network!")
                shutdown()
                return
            }
            GoogleTtsStatus.LANGUAGE_NOT_INSTALLED -> {
                callback(GoogleTtsStatus.LANGUAGE_NOT_INSTALLED, "Voice $voice is not installed!")
            }
            GoogleTtsStatus.LANGUAGE_INSTALLED -> callback(GoogleTtsStatus.LANGUAGE_INSTALLED, "Voice $voice offline is installed!")
            else -> {
                callback(status, "Something unexpected happened when querying googleVoiceStatus($voice).")
                shutdown()
                return
            }
        }
        // Sets the engine's matching Voice instance rather than the caller's object.
        tts?.setVoice(findVoice(voice))
        tts?.setSpeechRate(speechRate)
        var id: String? = utteranceId

        // A null or empty id falls back to the text itself.
        if (id.isNullOrEmpty()) {
            id = text
        }

        tts?.setOnUtteranceProgressListener(tts3)

        // The synthesizeToFile result goes through fromCode, with -1 used when tts is null.
        var status = GoogleTtsStatus.fromCode(tts?.synthesizeToFile(text, null, file, id) ?: -1)
        callback(status, "Result when queuing for synthesization: $status")
    }

    /**
     * A state for the underlying [TextToSpeech] engine.
     */
    enum class EngineState {

        /**
         * The engine hasn't been initialized yet.
         */
        UNINITIALIZED,

        /**
         * The engine is ready for use.
         */
        READY,

        /**
         * The engine has already been shut down.
         */
        SHUT_DOWN,
    }

    companion object {

        /**
         * Launches the Google TTS voice-pack install screen through an explicit component name.
         */
        fun openVoiceInstall(context: Context) {
            val installVoiceIntent = Intent()
            installVoiceIntent.component = ComponentName("com.google.android.tts", "com.google.android.tts.local.voicepack.ui.VoiceDataInstallActivity")
            context.startActivity(installVoiceIntent)
        }
    }
}
