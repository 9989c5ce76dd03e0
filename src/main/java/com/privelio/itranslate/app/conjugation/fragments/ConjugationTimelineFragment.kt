/*
 * Fragment that shows a conjugation timeline through data binding. The view model is supplied from
 * outside and bound when the view is created. setExpanded then updates the model's selected state
 * and rebinds it so the layout refreshes.
 */
package com.privelio.itranslate.app.conjugation.fragments

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.FragmentConjugationTimelineBinding
import com.privelio.itranslate.app.conjugation.viewmodels.ConjutationTimelineViewModel

class ConjugationTimelineFragment : Fragment() {

    private var binding: FragmentConjugationTimelineBinding? = null
    private var viewModel: ConjutationTimelineViewModel? = null

    /**
     * If this is called after onCreateView, the binding keeps the old model until setExpanded
     * rebinds it.
     */
    fun setViewModel(viewModel: ConjutationTimelineViewModel?) {
        this.viewModel = viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentConjugationTimelineBinding>(inflater, R.layout.fragment_conjugation_timeline, parent, false)

        binding?.viewModel = viewModel

        return binding?.root
    }

    /**
     * Before the view exists, binding is null, so only the model changes.
     */
    fun setExpanded(expanded: Boolean) {
        viewModel?.setSelected(expanded)
        binding?.viewModel = viewModel
    }
}
