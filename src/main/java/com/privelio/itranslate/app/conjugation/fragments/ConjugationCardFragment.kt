/*
 * Shows one verb form's conjugations for a chosen modus and plays any row through text-to-speech.
 * The verb JSON, the form index and the modus index come from the fragment arguments set by
 * ConjugationPagerAdapter. The verb is parsed once the view exists, and the form is then picked
 * from it. displayModus swaps the adapter's list and writes the modus index back to the arguments
 * when asked. Speaker taps go through ConjugationListAdapter to the injected TextToSpeechPlayer,
 * and the last started button is tracked so it can be unregistered when the list changes.
 */
package com.privelio.itranslate.app.conjugation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.TranslationListLayoutBinding
import com.google.gson.JsonSyntaxException
import com.cynolor.speechkit.texttospeech.Content
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.conjugation.adapters.ConjugationListAdapter
import com.privelio.itranslate.app.conjugation.extensions.addDividerDecoration
import com.privelio.itranslate.app.conjugation.extensions.toConjugationItem
import com.privelio.itranslate.app.conjugation.models.ConjugationSpeakerButtonView
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import timber.itranslate.TimberLogger

class ConjugationCardFragment : DaggerFragment() {

    // region Members
    private var selectedForm: Verb.Form? = null
    private var verb: Verb? = null
    private var binding: TranslationListLayoutBinding? = null
    /**
     * The button most recently started. It is unregistered when another modus is shown and is not
     * cleared afterwards.
     */
    private var activeSpeakerButton: SpeakerButton? = null
    // endregion

    // region Injections
    @Inject
    lateinit var textTranslationResultParser: TextTranslationResultParser

    /**
     * DaggerFragment injects this field during onAttach, so it is ready before any view callback
     * uses it.
     */
    @Inject
    lateinit var ttsTriggerController: TextToSpeechPlayer
    // endregion

    // region Conjugation Adapter
    private val conjugationAdapter = ConjugationListAdapter {
        // The adapter is created with the fragment, so the same instance survives view re-creation
        // and keeps its last list.
        onSpeakerButtonClicked(it)
    }

    private fun onSpeakerButtonClicked(conjugationSpeakerButtonView: ConjugationSpeakerButtonView) {

        val button = conjugationSpeakerButtonView.speakerButton

        // Only an idle button starts speech; every other state is treated as a request to stop
        // that button.
        if (button.state == SpeakerButton.State.IDLE) {
            startSpeaking(conjugationSpeakerButtonView)
        } else {
            pauseSpeaking(conjugationSpeakerButtonView)
        }
    }
    // endregion

    // region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_conjugation_card,
                container,
                false
            )

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any playback when the view is torn down, so audio does not continue for a page
        // that is gone.
        stopAllSpeech()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // We are retrieving the Verb object from the string that is stored in the
        // extra arguments and we create a selected form object based on the
        // form index that is also stored in the extra arguments.
        setupRecyclerView()
        verb = parseVerbArgument()
        // This must follow parseVerbArgument because it reads verb.forms. If either argument is
        // missing or invalid, selectedForm stays null and displayModus then does nothing.
        selectedForm = findSelectedForm()

        getVerbInfinitive()?.let {
            binding?.subtitle = it
        }

        getFormName()?.let {
            binding?.title = it
        }

        // Passes false because this index was just read from the arguments, so there is nothing
        // new to save.
        getModusIndexArgument()?.let {
            displayModus(it, false)
        }
    }
    // endregion

    // region TTS
    private fun startSpeaking(conjugationSpeakerButtonView: ConjugationSpeakerButtonView) {
        // Without a parsed verb nothing is registered or started.
        val dialect = verb?.dialect ?: return

        val button = conjugationSpeakerButtonView.speakerButton
        activeSpeakerButton = button
        val textToSpeak = conjugationSpeakerButtonView.conjugation.strippedText

        // The lambda builds the request from the stripped row text. It is registered before
        // onSpeechStarted is reported for the same button.
        ttsTriggerController.registerTrigger(button) {
            createTtsRequest(textToSpeak, dialect)
        }

        ttsTriggerController.onSpeechStarted(button)
    }

    private fun pauseSpeaking(conjugationSpeakerButtonView: ConjugationSpeakerButtonView) {
        ttsTriggerController.onSpeechFinished(conjugationSpeakerButtonView.speakerButton)
    }

    private fun stopAllSpeech() {
        // Stops playback as a whole, not for one button.
        ttsTriggerController.stopSpeaking()
    }

    private fun stopActiveSpeaker() {
        val button = activeSpeakerButton ?: return
        ttsTriggerController.unregisterTrigger(button)
    }

    private fun createTtsRequest(text: String, dialect: Dialect): Content = Content(text, dialect)
    // endregion

    // region Utils
    private fun setupRecyclerView() {
        // The divider is added only when a context and the drawable are both available; the
        // adapter is attached either way.
        context?.let { ctx ->
            val divider = ContextCompat.getDrawable(ctx, R.drawable.conjugations_list_divider)
            divider?.let {
                binding?.listView?.addDividerDecoration(it)
            }
        }

        binding?.listView?.adapter = conjugationAdapter
    }

    private fun findSelectedForm(): Verb.Form? {
        val formIndex = getVerbIndexArgument() ?: return null
        // An out-of-range form index gives null rather than an exception.
        return verb?.forms?.getOrNull(formIndex)
    }

    /**
     * Called from onViewCreated with false and from the pager adapter on rebind with true.
     */
    fun displayModus(modusIndex: Int, shouldUpdateModusIndexArgument: Boolean) {
        val form = selectedForm ?: return
        // An out-of-range index falls back to the last modus: index 4 with three modi shows
        // modi[2]. last() throws if the form has no modi.
        val includedModus = form.modi.getOrNull(modusIndex) ?: form.modi.last()

        val newList = includedModus.conjugations.map { it.toConjugationItem() }

        conjugationAdapter.submitList(newList)
        if (shouldUpdateModusIndexArgument) {
            // Storing the index in the arguments lets a re-created fragment start on the modus the
            // user last saw.
            saveModusIndex(modusIndex)
        }
        // Unregisters the previous row's button, since its conjugation may no longer be in the
        // list.
        stopActiveSpeaker()
    }
    // endregion

    // region Arguments
    private fun getVerbIndexArgument() = arguments?.getInt("VERB_INDEX_EXTRA")

    private fun getModusIndexArgument() = arguments?.getInt("MODUS_INDEX_EXTRA")

    private fun getFormName() = selectedForm?.name

    private fun getVerbInfinitive() = verb?.infinitive

    private fun saveModusIndex(newModusIndex: Int) {
        // If the fragment has no arguments, nothing is saved.
        arguments?.putInt("MODUS_INDEX_EXTRA", newModusIndex)
    }

    /**
     * Only JSON syntax errors are caught and logged; any other parsing exception propagates to the
     * caller.
     */
    private fun parseVerbArgument(): Verb? {
        arguments?.getString("VERB_EXTRA")?.let {
            try {
                return textTranslationResultParser.gson.fromJson(it, Verb::class.java)
            } catch (e: JsonSyntaxException) {
                TimberLogger.error(
                    e,
                    "Failed to parse serializable Verb object from Extra Arguments"
                )
            }
        }
        return null
    }
    // endregion

    // region Companion
    companion object
    // endregion
}
