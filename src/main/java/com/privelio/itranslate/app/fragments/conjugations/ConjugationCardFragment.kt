/*
 * Hosts one conjugation card. It inflates a data-bound layout, binds the view model, and attaches
 * a handler built from the binding, the view model, the shared text-to-speech trigger controller
 * and the delegate. Call setViewModel and setDelegate before onCreateView, because the handler
 * captures them when it is created; a later setDelegate never reaches an existing handler. The
 * fragment tells the handler when its view is created or destroyed and when the card becomes
 * hidden.
 */
package com.privelio.itranslate.app.fragments.conjugations

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.FragmentConjugationCardBinding

import com.cynolor.appkit.Environment
import com.cynolor.appkit.viewModels.ConjugationCardViewModel
import com.privelio.itranslate.app.handlers.ConjugationCardHandler

class ConjugationCardFragment : Fragment() {
    private var binding: FragmentConjugationCardBinding? = null
    private var viewModel: ConjugationCardViewModel? = null
    private var delegate: ConjugationCardFragmentDelegate? = null

    fun setViewModel(viewModel: ConjugationCardViewModel?) {
        this.viewModel = viewModel
    }

    fun setDelegate(delegate: ConjugationCardFragmentDelegate?) {
        this.delegate = delegate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conjugation_card, container, false)
        binding?.setViewModel(viewModel)
        // Whatever the delegate is at this point, null if setDelegate has not run, is the one the
        // handler keeps for the life of this view.
        binding?.setHandler(ConjugationCardHandler(binding, viewModel, Environment.getInstance().ttsTriggerController, delegate))
        binding?.handler?.onViewCreated()
        return binding?.root
    }

    override fun onDestroyView() {
        // The handler is notified before the superclass tears down the view, so it can still use
        // the binding.
        binding?.handler?.onViewDestroyed()
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only hiding is forwarded; becoming visible triggers nothing here.
        if (!isVisibleToUser) {
            binding?.handler?.onHidden()
        }
    }

    /**
     * Setting the same view model again on the binding makes the layout re-read the newly selected
     * form; before the view exists, only the model changes.
     */
    fun selectItem(index: Int) {
        viewModel?.selectForm(index)
        binding?.setViewModel(viewModel)
    }
}
