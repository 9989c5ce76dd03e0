/*
 * Lets many registered triggers share one playback controller so that only one plays at a time. A
 * trigger registers an identifier together with a callback that produces its content. When the
 * trigger starts, the content is resolved to a voice, any current trigger is cancelled, and
 * playback begins with callbacks that feed progress back or clear the shared current state. The
 * identifier is kept beside the trigger object, so a trigger registered again under the same
 * identifier can pick up the running playback.
 */
package com.cynolor.speechkit.texttospeech

import android.content.Context
import com.cynolor.speechkit.SpeechKitStrings
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsStatus
import org.jetbrains.anko.longToast
import org.jetbrains.anko.runOnUiThread

class TextToSpeechPlayer(private val dialectConfigurationDataSource: VoiceSelector, private val synthesizer: SpeechPlaybackController, private val context: Context, private val voiceDataSource: VoiceDataSource) : SpeechSynthesisDelegate {
    private var currentTrigger: SpeechSynthesizer? = null
    /**
     * Survives the trigger object being replaced, so registerTrigger can reattach a new instance
     * to ongoing playback.
     */
    private var currentIdentifier: String? = null

    /**
     * Content is produced on demand at start, so it reflects the item's text at that moment.
     */
    private var itemTriggerCallback: MutableMap<String, () -> Content> = mutableMapOf()

    override fun onSpeechStarted(trigger: SpeechSynthesizer) {
        // Returns silently when there is no callback, the text is blank, or no voice can be
        // resolved.
        val content = itemTriggerCallback[trigger.identifier]?.invoke() ?: return
        if (content.text.isNullOrBlank()) {
            return
        }

        val voice = dialectConfigurationDataSource.resolveContent(content.dialect) ?: run {
            return
        }

        val speechParams = SpeechParams(content.text!!, voice.voice, voice.dialectKey, voice.speed)

        // The previous trigger is paused and cancelled first, so two triggers never show playback
        // at once.
        if (currentTrigger != null) {
            synthesizer.pause()
            currentTrigger?.cancel()

            currentTrigger = null
            currentIdentifier = null
        }
        currentTrigger = trigger
        currentIdentifier = trigger.identifier
        trigger.prepare()
        // The callbacks are, in order: started, duration (passed to setRate with progress 0.0,
        // matching the order used in registerTrigger), finished, and error.
        synthesizer.startPlayback(speechParams,
            {
                currentTrigger = trigger
                currentIdentifier = trigger.identifier
            },
            {
                currentTrigger?.setRate(it, 0.0)
            },
            {
                currentTrigger?.cancel()

                currentTrigger = null
                currentIdentifier = null
            },
            { error, googleTtsStatus ->
                currentTrigger?.cancel()

                currentTrigger = null
                currentIdentifier = null

                timber.itranslate.b.c(error)

                // Offline statuses go to the trigger's receiver. SPEAK_UTTERANCE_ERROR retries
                // once through startPlayback, whose own error handler does not retry. Any other
                // status shows a toast.
                if (googleTtsStatus == GoogleTtsStatus.SPEAK_UTTERANCE_ERROR_OFFLINE) {
                    trigger.textToSpeechResponseReceiver?.onResponse(googleTtsStatus)
                } else if (googleTtsStatus == GoogleTtsStatus.LANGUAGE_NOT_INSTALLED_OFFLINE) {
                    trigger.textToSpeechResponseReceiver?.onResponse(googleTtsStatus)
                } else if (googleTtsStatus == GoogleTtsStatus.SPEAK_UTTERANCE_ERROR) {
                    startPlayback(trigger)
                } else {
                    // Posts to the main thread, where the toast has to be shown.
                    context.runOnUiThread {
                        if (error.message != null) {
                            val text = SpeechKitStrings.textToSpeechError
                            longToast(text)
                        }
                    }
                }
            })
    }

    override fun onSpeechFinished(trigger: SpeechSynthesizer) {
        // Ignores finish events from triggers that are no longer current.
        if (trigger.identifier == currentIdentifier) {
            currentTrigger = null
            currentIdentifier = null
            trigger.cancel()
            synthesizer.pause()
        }
    }

    /**
     * Retry path: it resolves the voice through resolveContentWithFallback instead of
     * resolveContent, but otherwise mirrors onSpeechStarted.
     */
    private fun startPlayback(trigger: SpeechSynthesizer) {
        val content = itemTriggerCallback[trigger.identifier]?.invoke() ?: return
        if (content.text.isNullOrBlank()) {
            return
        }

        val voice = dialectConfigurationDataSource.resolveContentWithFallback(content.dialect, false) ?: run {
            return
        }

        val speechParams = SpeechParams(content.text!!, voice.voice, voice.dialectKey, voice.speed)

        if (currentTrigger != null) {
            synthesizer.pause()
            currentTrigger?.cancel()

            currentTrigger = null
            currentIdentifier = null
        }
        currentTrigger = trigger
        currentIdentifier = trigger.identifier
        trigger.prepare()
        synthesizer.startPlayback(speechParams,
            {
                currentTrigger = trigger
                currentIdentifier = trigger.identifier
            },
            {
                currentTrigger?.setRate(it, 0.0)
            },
            {
                currentTrigger?.cancel()

                currentTrigger = null
                currentIdentifier = null
            },
            { error, googleTtsStatus ->
                currentTrigger?.cancel()

                currentTrigger = null
                currentIdentifier = null

                timber.itranslate.b.c(error)

                // On this path any non-null status is passed to the receiver, and the toast is
                // shown as well.
                if (googleTtsStatus != null) {
                    trigger.textToSpeechResponseReceiver?.onResponse(googleTtsStatus)
                }

                context.runOnUiThread {
                    if (error.message != null) {
                        val text = SpeechKitStrings.textToSpeechError
                        longToast(text)
                    }
                }
            })
    }

    fun stopSpeaking() {
        currentTrigger?.cancel()

        currentTrigger = null
        currentIdentifier = null

        synthesizer.pause()
    }

    /**
     * A trigger whose identifier is currently playing becomes the current trigger. When position
     * and duration are both 0.0 it is treated as not yet playing and only prepared; otherwise it
     * gets the current duration and progress. Triggers for any other identifier are cancelled,
     * which resets their displayed state.
     */
    fun registerTrigger(trigger: SpeechSynthesizer, callback: () -> Content) {
        trigger.delegate = this
        itemTriggerCallback[trigger.identifier] = callback
        if (trigger.identifier == currentIdentifier) {
            currentTrigger = trigger
            val progress = this.synthesizer.position()
            val totalDuration = this.synthesizer.duration()
            if (progress == 0.0 && totalDuration == 0.0) {
                trigger.prepare()
            } else {
                trigger.setRate(totalDuration, progress)
            }
        } else {
            trigger.cancel()
        }
    }

    fun unregisterTrigger(trigger: SpeechSynthesizer) {
        // Does nothing for triggers that were never registered; a trigger that is currently
        // playing stops playback before it is removed.
        val removedTrigger = itemTriggerCallback[trigger.identifier] ?: return
        if (trigger.identifier == currentIdentifier) {
            stopSpeaking()
        }
        itemTriggerCallback.remove(trigger.identifier)
        trigger.delegate = null
    }
}
