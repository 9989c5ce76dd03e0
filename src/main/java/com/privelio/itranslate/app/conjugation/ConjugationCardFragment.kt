/*
 * Renders one conjugation card through data binding and wires a SpeakerController to it. The host
 * must call setViewModel and setListener before the view is created, because onCreateView hands
 * the current values to the binding and to the controller's constructor; later calls don't reach a
 * controller that already exists. selectItem moves the view model's index and rebinds. Speech
 * stops when the view is destroyed, and text-to-speech stops when the card stops being visible to
 * the user.
 */
package com.privelio.itranslate.app.conjugation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.BaseCardBinding
import com.privelio.itranslate.app.conjugation.model.VerbTenseViewModel
import com.privelio.itranslate.app.speaker.SpeakerController
import dagger.android.support.DaggerFragment
import app.speech2.SpeechController
import javax.inject.Inject

/**
 * Shows a single conjugation card and drives its speaker buttons.
 */
class ConjugationCardFragment : DaggerFragment() {

    private var listener: FormSelectionListener? = null
    private var binding: BaseCardBinding? = null
    private var viewModel: VerbTenseViewModel? = null

    /**
     * Dagger fills this when the fragment attaches, so it is set before onCreateView builds the
     * SpeakerController.
     */
    @Inject lateinit var ttsTriggerController: SpeechController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_conjugation_card, container, false)
        binding?.setConjugationModel(viewModel)
        // Inside let, the controller receives the non-null binding it attaches to.
        binding?.let { it.speakerController = SpeakerController(it, viewModel, ttsTriggerController, listener) }
        binding?.speakerController?.prepareSpeakers()
        return binding?.root
    }

    override fun onDestroyView() {
        // Stops playback so it doesn't outlive the card's view.
        binding?.speakerController?.stopAllSpeakers()
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only hiding the card acts; becoming visible starts nothing.
        if (isVisibleToUser.not()) {
            binding?.speakerController?.stopTts()
        }
    }

    fun setListener(listener: FormSelectionListener?) {
        this.listener = listener
    }

    fun setViewModel(viewModel: VerbTenseViewModel?) {
        this.viewModel = viewModel
    }

    /**
     * Before onCreateView the binding is null, so only the index is stored, and the card shows it
     * once the view is bound.
     */
    fun selectItem(index: Int) {
        viewModel?.setCurrentIndex(index)
        binding?.setConjugationModel(viewModel)
    }
}
