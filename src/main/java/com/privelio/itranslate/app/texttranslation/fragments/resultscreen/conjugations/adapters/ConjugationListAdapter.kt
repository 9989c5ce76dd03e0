/*
 * Lists a verb's conjugated forms, one text row each. When a pronoun range is known, the part
 * after the pronoun is drawn in a theme accent colour. ConjugationsAdapter in this document uses
 * it as the nested list inside each verb card. Rows are matched by their verb() text and rebound
 * when the conjugations are not equal.
 */
package com.privelio.itranslate.app.texttranslation.fragments.resultscreen.conjugations.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.VerbConjugationEntryBinding
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.extensions.colorSpan
import com.privelio.itranslate.app.extensions.getThemeColor

class ConjugationListAdapter :
    ListAdapter<Verb.Conjugation, ConjugationListAdapter.ConjugationViewHolder>(
        ConjugationDiffCallback
    ) {

    /**
     * Null entries are accepted and shown as an empty row in onBindViewHolder.
     */
    override fun submitList(list: List<Verb.Conjugation?>?) {
        super.submitList(list)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ConjugationViewHolder {
        val binding = VerbConjugationEntryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ConjugationViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ConjugationViewHolder,
        position: Int
    ) {
        val conjugation = getItem(position)
        if (conjugation != null) {
            holder.bindConjugation(conjugation)
        } else {
            // Clears text left over from a recycled row.
            holder.binding.text.text = null
        }
    }

    inner class ConjugationViewHolder(
        val binding: VerbConjugationEntryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * pronounRange.last is treated as the pronoun's last index, so the colour starts right
         * after it.
         */
        fun bindConjugation(conjugation: Verb.Conjugation) {
            // Without a pronoun range the text is shown plain and nothing is coloured.
            val pronounRange = conjugation.pronounRange ?: run {
                binding.text.text = conjugation.text
                return
            }

            // Colouring runs from one past pronounRange.last to the end of the text. Example:
            // last 3 and text length 8 give indices 4 to 8.
            binding.text.text = conjugation.text.colorSpan(
                color = binding.root.context.getThemeColor(R.attr.itranslateAccent3_1Color),
                start = (pronounRange.last + 1),
                end = conjugation.text.length,
            )
        }
    }

    /**
     * Rows are the same item when verb() matches exactly, including case. They are rebound when
     * the Conjugation objects are not equal.
     */
    object ConjugationDiffCallback : DiffUtil.ItemCallback<Verb.Conjugation>() {

        override fun areItemsTheSame(oldItem: Verb.Conjugation, newItem: Verb.Conjugation): Boolean {
            return hasSameText(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: Verb.Conjugation, newItem: Verb.Conjugation): Boolean {
            return hasSameContents(oldItem, newItem)
        }

        fun hasSameText(oldItem: Verb.Conjugation, newItem: Verb.Conjugation) =
            newItem.verb().equals(oldItem.verb(), ignoreCase = false)

        fun hasSameContents(oldItem: Verb.Conjugation, newItem: Verb.Conjugation) =
            newItem == oldItem
    }
}
