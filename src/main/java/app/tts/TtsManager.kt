package app.tts

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import app.tts.TtsStatus.ERROR
import app.tts.TtsStatus.GOOGLE_TTS_NOT_INSTALLED
import app.tts.TtsStatus.GOOGLE_TTS_NOT_READY
import app.tts.TtsStatus.LANGUAGE_INSTALLED
import app.tts.TtsStatus.LANGUAGE_NOT_INSTALLED
import app.tts.TtsStatus.LANGUAGE_NOT_SUPPORTED
import app.tts.TtsStatus.LANGUAGE_REQUIRES_NETWORK
import app.tts.TtsStatus.SPEAK_UTTERANCE_DONE
import app.tts.TtsStatus.SPEAK_UTTERANCE_ERROR
import app.tts.TtsStatus.SPEAK_UTTERANCE_START
import app.tts.TtsStatus.SUCCESS
import app.tts.TtsStatus.UNKNOWN_RESPONSE
import java.io.File
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber.Forest.e

/**
 * Makes sure to only use the Google Text-To-Speech API for everything.
 *
 * Device needs to be a minimum of Lollipop [Build.VERSION_CODES#LOLLIPOP].
 **/
class TtsManager @Inject constructor(private val context: Context) {
    /**
     * SHUT_DOWN is not READY, so the next public call builds a fresh engine through initEngine
     * instead of reusing the released one.
     */
    enum class State {
        UNINITIALIZED, READY, SHUT_DOWN
    }

    /**
     * Stays null until initEngine runs and is reset to null by shutdown, so every use goes through
     * a null-safe call.
     */
    private var engine: TextToSpeech? = null
    private var state = State.UNINITIALIZED
    private var pendingCallbacks: MutableList<(TtsStatus, String?) -> Unit>? = null

    fun downloadLanguages(
        locales: List<Locale>,
        callback: (TtsStatus, String?) -> Unit
    ) {
        // The return values of setLanguage are ignored, so SUCCESS only means each locale was set
        // in turn.
        initThen(
            action = {
                for (locale in locales) {
                    engine?.setLanguage(locale)
                }
                callback(SUCCESS, "Finished starting voice downloads.")
            },
            callback = callback
        )
    }

    fun getVoices(callback: (TtsStatus, String?, Set<Voice>) -> Unit) {
        initThen(
            action = {
                try {
                    // A null engine gives an empty set rather than failing.
                    val voices: Set<Voice> = engine?.voices ?: setOf()
                    val info = "Returned ${voices.size} voices successfully."
                    callback(SUCCESS, info, voices)
                } catch (ex: Exception) {
                    // On an exception only a log entry is written and the callback is never
                    // invoked.
                    e(ex)
                }
            },
            callback = { status, info ->
                callback(
                    status,
                    info,
                    setOf()
                )
            }
        )
    }

    fun speakToFile(
        text: String,
        file: File,
        speechRate: Float,
        voice: Voice,
        utteranceId: String?,
        callback: (TtsStatus, String?) -> Unit
    ) {
        // Done and error both release the engine, so a later speakToFile call starts a new
        // initialization.
        val listener = object : UtteranceProgressListener() {
            override fun onDone(id: String?) {
                // we don't need TTS to continue after this utterance
                shutdown()
                // shutdown runs first, so the callback already sees the engine released.
                callback(SPEAK_UTTERANCE_DONE, id)
            }

            @Suppress("OverridingDeprecatedMember")
            override fun onError(id: String?) {
                shutdown()
                callback(SPEAK_UTTERANCE_ERROR, id)
            }

            override fun onStart(id: String?) {
                callback(SPEAK_UTTERANCE_START, id)
            }
        }

        // The callback can fire several times per call: the voice status, the queuing result, then
        // start and done or error from the listener.
        initThen(
            action = {
                // query the current status of this voice.
                // end if language is not supported or isn't available for offline
                val voiceStatus: TtsStatus = checkVoiceStatus(voice)
                when (voiceStatus) {
                    LANGUAGE_NOT_SUPPORTED -> {
                        callback(
                            LANGUAGE_NOT_SUPPORTED,
                            "Voice $voice is not supported with Google TTS!"
                        )
                        shutdown()
                        return@initThen
                    }
                    LANGUAGE_REQUIRES_NETWORK -> {
                        callback(
                            LANGUAGE_REQUIRES_NETWORK,
                            "Voice $voice requires network!"
                        )
                        shutdown()
                        return@initThen
                    }
                    // Not being installed does not stop synthesis. Execution falls through to the
                    // synthesizeToFile call below.
                    LANGUAGE_NOT_INSTALLED -> {
                        callback(
                            LANGUAGE_NOT_INSTALLED,
                            "Voice $voice is not installed!"
                        )
                    }
                    LANGUAGE_INSTALLED -> {
                        callback(
                            LANGUAGE_INSTALLED,
                            "Voice $voice offline is installed!"
                        )
                    }
                    else -> {
                        // This also catches GOOGLE_TTS_NOT_READY and ERROR from checkVoiceStatus.
                        callback(
                            voiceStatus,
                            "Something unexpected happened when querying googleVoiceStatus($voice)."
                        )
                        shutdown()
                        return@initThen
                    }
                }

                // set engine's voice object
                val engineVoiceWrapper = findEngineVoice(voice)
                engine?.setVoice(engineVoiceWrapper)

                // set language independent variables
                engine?.setSpeechRate(speechRate)

                // schedule utterance for synthesization to file
                val utteranceIdWrapper = if (!utteranceId.isNullOrEmpty()) utteranceId else text
                engine?.setOnUtteranceProgressListener(listener)
                @Suppress("DEPRECATION") val result = engine?.synthesizeToFile(
                    text,
                    null,
                    file,
                    utteranceIdWrapper
                ) ?: TextToSpeech.ERROR
                callback(
                    TtsStatus.fromCode(result),
                    "Result when queuing for synthesization: ${TtsStatus.fromCode(result)}"
                )
                // afterwards TTS calls the listener's onDone(String) with the utteranceIdWrapper.
            },
            callback = callback
        )
    }

    /**
     * Sequentially run code that should be run after [initEngine].
     */
    private fun initThen(action: () -> Unit, callback: (TtsStatus, String?) -> Unit) {
        // The callback is only used for init failures. On success the action must report its own
        // result.
        initEngine(callback = { status, info ->
            if (status.success) action()
            else callback(status, info)
        })
    }

    /**
     * This method should return SOMETHING if the preconditions are met.
     */
    private fun findEngineVoice(voice: Voice): Voice? {
        // engine must've been initialized
        if (state != State.READY) return null
        val voices = engine?.voices ?: return null

        var engineVoiceWrapper: Voice? = null
        for (engineVoice: Voice in voices) {
            // Voices are matched by name only, so the engine's own instance is used instead of the
            // caller's object.
            if (engineVoice.name == voice.name) {
                // found engine's matching voice object to the requested one
                engineVoiceWrapper = engineVoice
                break
            }
        }
        return engineVoiceWrapper
    }

    /**
     * Provides information about the current voice. Mainly if it's installed and can be used.
     * Make sure to call [initEngine] FIRST!
     */
    private fun checkVoiceStatus(voice: Voice): TtsStatus {
        // engine must've been initialized
        if (state != State.READY) return GOOGLE_TTS_NOT_READY
        val voices = engine?.voices ?: return ERROR

        // filter mutually exclusive feature sets
        val localVoices: List<Voice> = voices.filter {
            // The three filters split voices by network need and the "notInstalled" feature, so
            // each voice lands in exactly one list.
            !it.isNetworkConnectionRequired
                && !it.features.contains("notInstalled")
        }
        val notLocalVoices: List<Voice> = voices.filter {
            !it.isNetworkConnectionRequired
                && it.features.contains("notInstalled")
        }
        val onlineVoices: List<Voice> = voices.filter {
            it.isNetworkConnectionRequired
        }

        // verify in order of most likely scenario
        if (localVoices.any { it.name == voice.name }) return LANGUAGE_INSTALLED
        // Installed voices are checked first. A name missing from all three lists counts as
        // LANGUAGE_NOT_SUPPORTED.
        if (notLocalVoices.any { it.name == voice.name }) return LANGUAGE_NOT_INSTALLED
        if (onlineVoices.any { it.name == voice.name }) return LANGUAGE_REQUIRES_NETWORK
        return LANGUAGE_NOT_SUPPORTED
    }

    /**
     * This method should initialize [TextToSpeech] if it isn't yet
     * and the preconditions are met.
     *
     * Callable via [Build.VERSION_CODES#LOLLIPOP] (API 21).
     */
    private fun initEngine(callback: (TtsStatus, String?) -> Unit) {
        // check if engine API has already been initialized
        if (state == State.READY) {
            // This path calls back synchronously. A fresh initialization reports later through
            // OnInitListener.
            callback(SUCCESS, "OnInitListener: State == READY -> SUCCESS")
            return
        }

        // check if Google Text-To-Speech is installed
        if (!isGoogleTtsInstalled()) {
            callback(GOOGLE_TTS_NOT_INSTALLED, "Google TTS is not installed on this device!")
            return
        }

        // A call while an initialization is pending waits for that engine's answer.
        pendingCallbacks?.let {
            it.add(callback)
            return
        }
        val callbacks = mutableListOf(callback)
        pendingCallbacks = callbacks

        // all preconditions pass, let's initialize!
        val listener = TextToSpeech.OnInitListener {
            pendingCallbacks = null
            when (it) {
                TextToSpeech.SUCCESS -> {
                    // state is set before the callback, so an action run by initThen passes the
                    // READY checks in findEngineVoice and checkVoiceStatus.
                    state = State.READY
                    callbacks.forEach { c -> c(SUCCESS, "OnInitListener: SUCCESS") }
                }
                // On failure state stays unchanged, so the next call tries again.
                TextToSpeech.ERROR -> callbacks.forEach { c ->
                    c(ERROR, "OnInitListener: ERROR") // if you see this, something is strange
                }
                else -> callbacks.forEach { c ->
                    c(UNKNOWN_RESPONSE, "OnInitListener: $it") // this would actually be strange
                }
            }
        }
        // Assigned immediately, while readiness is only signalled later through the listener. An
        // engine whose initialization failed is released first.
        engine?.shutdown()
        engine = TextToSpeech(
            /* context = */ context.applicationContext,
            /* listener = */ listener,
            /* engine = */ "com.google.android.tts"
        )
    }

    /**
     * Returns true if Google TTS (com.google.android.tts) is installed.
     */
    private fun isGoogleTtsInstalled(): Boolean {
        val packageManager: PackageManager = context.packageManager
        return try {
            // This throws NameNotFoundException when the package is absent, and that maps to
            // false.
            packageManager.getPackageInfo("com.google.android.tts", PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Marks SHUT_DOWN rather than UNINITIALIZED. Both make initEngine create a new engine.
     */
    private fun shutdown() {
        engine?.shutdown()
        engine = null

        state = State.SHUT_DOWN
    }

    companion object {
        fun openVoiceInstaller(context: Context) {
            Intent().apply {
                // An explicit component targets the voice data install activity inside the Google
                // TTS package.
                component = ComponentName(
                    "com.google.android.tts",
                    "com.google.android.tts.local.voicepack.ui.VoiceDataInstallActivity"
                )
            }.also { context.startActivity(it) }
        }
    }
}
