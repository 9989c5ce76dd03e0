/*
 * Shows a conjugation timeline bound to a view model, which must be supplied through setViewModel
 * before onCreateView runs. setTimelineExpanded changes the model's selected state and then binds
 * the model again so the layout reflects it. Before the view exists, only the model changes.
 */
package com.privelio.itranslate.app.fragments.conjugations

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.FragmentConjugationTimelineBinding

import com.cynolor.appkit.viewModels.ConjutationTimelineViewModel

class ConjugationTimelineFragment : Fragment() {
    private var binding: FragmentConjugationTimelineBinding? = null
    private var viewModel: ConjutationTimelineViewModel? = null

    fun setViewModel(viewModel: ConjutationTimelineViewModel?) {
        this.viewModel = viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conjugation_timeline, container, false)
        binding?.setViewModel(viewModel)
        return binding?.root
    }

    fun setTimelineExpanded(isExpanded: Boolean) {
        viewModel?.setSelected(isExpanded)
        // Binding the same instance again makes the layout pick up the changed selected state.
        binding?.setViewModel(viewModel)
    }
}
