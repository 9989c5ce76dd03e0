/*
 * Builds the pages of a fragment pager, one for each form counted by ConjugationCardsViewModel.
 * Each page is a ProConversionFragment if the form's card is locked, or a ConjugationCardFragment
 * bound to the card's view model and the shared delegate. Created pages are kept in fragments by
 * position until the pager destroys them.
 */
package com.privelio.itranslate.app.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.subscriptionkit.user.UserFeature
import com.privelio.itranslate.app.conjugation.fragments.ConjugationCardFragment
import com.privelio.itranslate.app.conjugation.fragments.ConjugationCardFragmentDelegate
import com.privelio.itranslate.app.conjugation.viewmodels.ConjugationCardsViewModel
import com.privelio.itranslate.app.proconversion.fragment.ProConversionFragment

class ConjugationCardsAdapter(private val viewModel: ConjugationCardsViewModel,
                              private val cardDelegate: ConjugationCardFragmentDelegate,
                              fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Live pages keyed by position; filled by getItem and pruned by destroyItem. Placeholder pages
     * for missing card view models are never added.
     */
    val fragments = hashMapOf<Int, Fragment>()

    override fun getCount(): Int {
        return viewModel.formCount
    }

    override fun getItem(position: Int): Fragment {
        val cardViewModel = viewModel.getCardViewModel(position)

        val fragment: Fragment
        // A null card view model yields an empty Fragment so the pager still gets a page for that
        // position.
        if (cardViewModel != null) {
            if (cardViewModel.locked) {
                fragment = ProConversionFragment.create(ConversionSource.CONJUGATION, UserFeature.CONJUGATIONS, false)
            } else {
                val conjugationCardFragment = ConjugationCardFragment()
                // The card view model is fetched a second time for the same position rather than
                // reusing cardViewModel.
                conjugationCardFragment.viewModel = viewModel.getCardViewModel(position)
                conjugationCardFragment.delegate = cardDelegate

                fragment = conjugationCardFragment
            }
            fragments[position] = fragment
        } else {
            fragment = Fragment()
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        // Drops the page from the map once the pager destroys it, so the map holds only pages that
        // currently exist.
        this.fragments.remove(position)
    }

}
