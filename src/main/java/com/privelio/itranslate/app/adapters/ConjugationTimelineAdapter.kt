/*
 * Builds the timeline pages of a fragment pager, one ConjugationTimelineFragment per form, each
 * bound to that form's timeline view model. Pages are tracked by position in fragments while the
 * pager keeps them.
 */
package com.privelio.itranslate.app.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

import com.privelio.itranslate.app.conjugation.fragments.ConjugationTimelineFragment
import com.privelio.itranslate.app.conjugation.viewmodels.ConjugationCardsViewModel

class ConjugationTimelineAdapter(private val viewModel: ConjugationCardsViewModel,
                                 private val initialPosition: Int,
                                 fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Only the first page created at initialPosition starts expanded; if the pager destroys and
     * recreates that page, it starts collapsed.
     */
    private var initialFragmentShown = false
    val fragments = hashMapOf<Int, ConjugationTimelineFragment>()

    override fun getCount(): Int {
        return viewModel.formCount
    }

    override fun getItem(position: Int): Fragment {
        val conjugationTimelineFragment = ConjugationTimelineFragment()
        conjugationTimelineFragment.viewModel = viewModel.getTimelineViewModel(position)
        fragments[position] = conjugationTimelineFragment

        if (initialPosition == position && !initialFragmentShown) {
            initialFragmentShown = true
            conjugationTimelineFragment.expanded = true
        }
        return conjugationTimelineFragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        // Keeps fragments limited to pages that still exist.
        this.fragments.remove(position)
    }

}
