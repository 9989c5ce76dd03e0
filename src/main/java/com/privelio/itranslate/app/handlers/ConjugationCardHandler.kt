/*
 * Connects the six speaker buttons of a conjugation card to a text-to-speech trigger controller
 * and handles switching between conjugation modes. Each button is registered with a content
 * supplier built from the view model's dialect and the conjugation text at its index. Selecting a
 * mode updates the view model, rebinds it and notifies the fragment delegate, then stops speech
 * and re-registers every button so the spoken text follows the new mode. A null binding, view
 * model or delegate makes the matching steps do nothing.
 */
package com.privelio.itranslate.app.handlers

import android.view.View
import at.nk.tools.iTranslate.databinding.FragmentConjugationCardBinding
import com.cynolor.speechkit.texttospeech.Content
import com.cynolor.speechkit.texttospeech.TriggerController
import com.cynolor.speechkit.view.SpeakerButton
import com.privelio.itranslate.app.conjugation.fragments.ConjugationCardFragmentDelegate
import com.privelio.itranslate.app.conjugation.viewmodels.ConjugationCardViewModel

class ConjugationCardHandler(
        private val binding: FragmentConjugationCardBinding?,
        private val viewModel: ConjugationCardViewModel?,
        private val tts: TriggerController,
        private val fragmentDelegate: ConjugationCardFragmentDelegate?
) {

    /**
     * Five mode selectors for indexes 0 to 4. There is no click listener for index 5.
     */
    private val clickListeners = arrayListOf(
            View.OnClickListener { selectItem(0) },
            View.OnClickListener { selectItem(1) },
            View.OnClickListener { selectItem(2) },
            View.OnClickListener { selectItem(3) },
            View.OnClickListener { selectItem(4) }
    )

    /**
     * Six speak listeners, one for each speaker button from 0 to 5.
     */
    private val speakListeners = arrayListOf(
            View.OnClickListener { speakItem(0) },
            View.OnClickListener { speakItem(1) },
            View.OnClickListener { speakItem(2) },
            View.OnClickListener { speakItem(3) },
            View.OnClickListener { speakItem(4) },
            View.OnClickListener { speakItem(5) }
    )

    fun getClickListener(which: Int): View.OnClickListener? {
        // Returns null for any index outside 0 to 4, such as 5 or -1, instead of throwing.
        return clickListeners.getOrNull(which)
    }

    fun getSpeakListener(which: Int): View.OnClickListener? {
        return speakListeners.getOrNull(which)
    }

    fun registerButtons() {
        registerButton(binding?.speakerButton0, 0)
        registerButton(binding?.speakerButton1, 1)
        registerButton(binding?.speakerButton2, 2)
        registerButton(binding?.speakerButton3, 3)
        registerButton(binding?.speakerButton4, 4)
        registerButton(binding?.speakerButton5, 5)
    }

    fun unregisterButtons() {
        stopButton(binding?.speakerButton0)
        stopButton(binding?.speakerButton1)
        stopButton(binding?.speakerButton2)
        stopButton(binding?.speakerButton3)
        stopButton(binding?.speakerButton4)
        stopButton(binding?.speakerButton5)
    }

    fun stopSpeaking() {
        tts.resetActiveTrigger()
    }

    private fun selectItem(which: Int) {
        viewModel?.selectModus(which)
        binding?.viewModel = viewModel
        fragmentDelegate?.onConjugationSelected(which)

        // re-register the speaker buttons for the new selection
        stopSpeaking()
        // Unregistering and then registering again is needed because registerButton reads the text
        // only once. Without it, the buttons would keep the previous mode's text.
        unregisterButtons()
        registerButtons()
    }

    private fun speakItem(which: Int) {
        // Indexes outside 0 to 5 match no branch and do nothing.
        when (which) {
            0 -> speakButton(binding?.speakerButton0)
            1 -> speakButton(binding?.speakerButton1)
            2 -> speakButton(binding?.speakerButton2)
            3 -> speakButton(binding?.speakerButton3)
            4 -> speakButton(binding?.speakerButton4)
            5 -> speakButton(binding?.speakerButton5)
        }
    }

    private fun speakButton(button: SpeakerButton?) {
        button?.let {
            tts.onTriggerPressed(it)
        }
    }

    private fun registerButton(button: SpeakerButton?, which: Int) {
        button?.let { trigger ->
            viewModel?.let { model ->
                model.dialect?.let { dialect ->
                    val text = model.getConjugation(which)?.text
                    tts.registerTrigger(trigger) {
                        Content(text, dialect)
                    }
                }
            }
        }
    }

    private fun stopButton(button: SpeakerButton?) {
        button?.let {
            tts.unregisterTrigger(it)
        }
    }
}
