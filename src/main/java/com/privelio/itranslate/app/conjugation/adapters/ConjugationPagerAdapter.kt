/*
 * Supplies one ViewPager2 page per verb form. Each page gets the verb as Gson JSON plus its form
 * index. Non-premium users see a paywall fragment on every form except the present tense. A shared
 * modus index is passed to new card pages; setModusIndex rebinds all positions, and
 * onBindViewHolder pushes the new index into card fragments that already exist.
 */
package com.privelio.itranslate.app.conjugation.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.conjugation.fragments.ConjugationCardFragment
import com.privelio.itranslate.app.proconversion.fragment.ConjugationProConversionFragment
import timber.itranslate.TimberLogger

class ConjugationPagerAdapter(
    private val parser: TextTranslationResultParser,
    private val verb: Verb,
    private var modusIndex: Int,
    private val fragment: FragmentActivity,
    private val isUserPremiumUseCase: PlayPassAccessProvider
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return verb.forms.size
    }

    /**
     * Returns null when the position has no form. Premium users always get false; otherwise only
     * the present-tense form is free. For example, with forms [present, past] and no access,
     * position 1 gives true.
     */
    private fun shouldShowPaywall(position: Int): Boolean? {
        return verb.forms.getOrNull(position)?.let { form ->
            if (isUserPremiumUseCase.hasAccess()) {
                false
            } else {
                form != verb.presentTenseForm
            }
        }
    }

    override fun createFragment(position: Int): Fragment {
        val showPaywall = shouldShowPaywall(position)

        // A null result or a failed serialization yields an empty Fragment instead of a
        // conjugation page.
        return if (showPaywall != null) {
            val verbJson: String? = parser.gson.toJson(verb)
            if (verbJson != null) {
                if (showPaywall) {
                    return ConjugationProConversionFragment.newInstance(
                        success = false,
                        verbExtras = verbJson,
                        verbIndex = position
                    )
                } else {
                    // These argument keys must match the ones ConjugationCardFragment reads back
                    // in its argument getters.
                    return ConjugationCardFragment().apply {
                        arguments = Bundle().apply {
                            putString("VERB_EXTRA", verbJson)
                            putInt("VERB_INDEX_EXTRA", position)
                            putInt("MODUS_INDEX_EXTRA", modusIndex)
                        }
                    }
                }
            } else {
                Fragment()
            }
        } else {
            Fragment()
        }
    }

    /**
     * FragmentStateAdapter keeps existing fragments on rebind and does not call createFragment
     * again, so a new modus index has to be pushed into the live fragment here.
     */
    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)

        TimberLogger.info("Fragment position $position - binding")

        // The existing card is found by the form index stored in its arguments, searching the
        // activity's fragment manager.
        val fragment = fragment.supportFragmentManager.fragments.find {
            it is ConjugationCardFragment && it.arguments?.getInt("VERB_INDEX_EXTRA") == position
        }
        if (fragment is ConjugationCardFragment) {
            fragment.displayModus(modusIndex, true)
            TimberLogger.info("Fragment position $position - updating conjugations")
        }
    }

    /**
     * Does nothing if the index is unchanged. Otherwise it marks every position as changed so that
     * onBindViewHolder runs for each bound page.
     */
    fun setModusIndex(index: Int) {
        if (modusIndex == index) return
        modusIndex = index
        notifyItemRangeChanged(0, itemCount)
        TimberLogger.info("Notifying to update from position 0 to $itemCount")
    }
}
