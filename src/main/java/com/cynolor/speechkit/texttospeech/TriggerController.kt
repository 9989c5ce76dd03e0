/*
 * Coordinates speech-playback triggers so that at most one is active. Each registered identifier
 * maps to a callback that supplies content. A press asks dataSource for the dialect's
 * configuration, builds an Utterance and hands it to the synthesizer, whose callbacks move the
 * trigger between active, progress and inactive. activeIdentifier is kept beside activeTrigger, so
 * a trigger registered later with the same identifier picks up the running playback.
 */
package com.cynolor.speechkit.texttospeech

import android.os.Build
import android.speech.tts.TextToSpeech
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource

class TriggerController(private val dataSource: DialectConfigurationDataSource, private val synthesizer: Synthesizer) : TriggerDelegate {

    /**
     * Keyed by identifier, so registering a second trigger with the same identifier replaces the
     * earlier callback.
     */
    private val callbacks = mutableMapOf<String, () -> Content>()
    var activeTrigger: Trigger? = null
    var activeIdentifier: String? = null

    /**
     * Below API 18 the platform offers no query for this, so a fixed 4000 characters is used.
     */
    val maxInputLength: Int
    get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        4000
    } else {
        TextToSpeech.getMaxSpeechInputLength()
    }

    fun registerTrigger(trigger: Trigger, callback: () -> Content)  {
        trigger.setDelegate(this)
        callbacks[trigger.identifier] = callback
        if (trigger.identifier == activeIdentifier) {
            activeTrigger = trigger
            val time = synthesizer.getPosition()
            val duration = synthesizer.getDuration()
            // A position and duration of zero are treated as playback not yet started, so the
            // trigger just shows active; otherwise it is synced to the current position.
            if (time == 0.0 && duration == 0.0) {
                trigger.activate()
            } else {
                trigger.updatePosition(time, duration)
            }
        } else {
            trigger.deactivate()
        }
    }

    fun unregisterTrigger(trigger: Trigger) {
        // A trigger that was never registered is ignored.
        if (callbacks[trigger.identifier] != null) {
            if (trigger.identifier == activeIdentifier) {
                resetActiveTrigger()
            }
            callbacks.remove(trigger.identifier)
            trigger.setDelegate(null)
        }
    }
    
    /**
     * This also stops the synthesizer, so playback ends together with the active trigger.
     */
    fun resetActiveTrigger() {
        activeTrigger?.deactivate()
        activeTrigger = null
        activeIdentifier = null
        this.synthesizer.stop()
    }

    override fun triggerPressed(trigger: Trigger) {
        val callback = callbacks[trigger.identifier] ?: return
        val content = callback() // invoke callback in order to get content
        val text = content.text ?: return
        val configuration = dataSource.getConfiguration(content.dialect) ?: return
        var voice = configuration.voice
        // A SYSTEM voice over the length limit is swapped for the dialect's ITRANSLATE voice, and
        // if there is none the press is dropped. For example, on API 17 a 4001-character text with
        // a SYSTEM voice goes to ITRANSLATE.
        if (configuration.voice.provider == Dialect.Voice.Provider.SYSTEM && text.length > maxInputLength) {
            voice = content.dialect.voiceForProvider(Dialect.Voice.Provider.ITRANSLATE) ?: return
        }

        val utterance = Utterance(text, voice, configuration.dialectKey, configuration.speed)

        // reset activeTrigger if there is one
        if (activeTrigger != null) {
            this.synthesizer.stop()
            activeTrigger?.deactivate()
            activeTrigger = null
            activeIdentifier = null
        }

        // set new activeTrigger
        activeTrigger = trigger
        activeIdentifier = trigger.identifier
        trigger.activate()

        // The lambdas handle playback start, position updates, completion and errors, and each
        // acts on the trigger captured here rather than on activeTrigger. A cancel error is
        // skipped because whoever cancelled has already reset the state.
        synthesizer.speak(
                utterance,
                {
                    activeTrigger = trigger
                    activeIdentifier = trigger.identifier
                },
                { position: Double ->
                    trigger.updatePosition(position, 0.0)
                },
                { // utterance played completely => deactivate active trigger
                    activeTrigger = null
                    activeIdentifier = null
                    trigger.deactivate()
                },
                { error: Exception ->
                    // was speak cancelled?
                    if (error.message != SpeechService.Error.CANCEL.value) {
                        // no, deactivate it
                        activeTrigger = null
                        activeIdentifier = null
                        trigger.deactivate()
                    }
                },
        )
    }

    override fun onTriggerReleased(trigger: Trigger) {
        // Releases from triggers that are not playing are ignored.
        if (trigger.identifier == activeIdentifier) {
            activeTrigger = null
            activeIdentifier = null
            trigger.deactivate()
            this.synthesizer.stop()
        }
    }
}
