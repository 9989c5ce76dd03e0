/*
 * Shows one timeline entry bound to a FormNavigationItem. setViewModel must run before
 * onCreateView for the item to be bound. applyHighlight sets the item's selected flag and rebinds
 * so the layout shows the change.
 */
package com.privelio.itranslate.app.conjugation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.ListItemBinding3
import com.privelio.itranslate.app.conjugation.model.FormNavigationItem

class ConjugationTimelineFragment : Fragment() {
    private var viewModel: FormNavigationItem? = null

    private var binding: ListItemBinding3? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_conjugation_timeline, container, false)
        binding?.setItem(viewModel)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Before the view exists only the flag is stored, and onCreateView binds it later; with no
     * item set, nothing happens.
     */
    fun applyHighlight(applyHighlight: Boolean) {
        viewModel?.setSelected(applyHighlight)
        binding?.setItem(viewModel)
    }

    fun setViewModel(viewModel: FormNavigationItem?) {
        this.viewModel = viewModel
    }

}
