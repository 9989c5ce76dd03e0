/*
 * Shows a verb's conjugation rows in a RecyclerView and reports speaker-button taps to the owner
 * as a ConjugationSpeakerButtonView. ListAdapter diffs each submitted list against the previous
 * one with ConjugationDiffCallback, so only rows that changed are rebound.
 */
package com.privelio.itranslate.app.conjugation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.ConjugationItemBinding
import com.privelio.itranslate.app.conjugation.models.ConjugationItemView
import com.privelio.itranslate.app.conjugation.models.ConjugationSpeakerButtonView

class ConjugationListAdapter(private val onSpeakerButtonClicked: (ConjugationSpeakerButtonView) -> Unit) :
    ListAdapter<ConjugationItemView, ConjugationListAdapter.ConjugationViewHolder>(
        ConjugationDiffCallback
    ) {
    /**
     * Passing null clears the list, and a new list is diffed off the main thread by ListAdapter
     * before the rows update.
     */
    override fun submitList(list: List<ConjugationItemView>?) {
        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConjugationViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = ConjugationItemBinding.inflate(layoutInflater, parent, false)
        return ConjugationViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ConjugationViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class ConjugationViewHolder(private val binding: ConjugationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(conjugation: ConjugationItemView) {
            binding.conjugationModel = conjugation
            // The listener is set again on every bind so that it captures the conjugation bound
            // right now; a recycled holder would otherwise report the row it showed before.
            binding.speakerButton.setOnClickListener {
                onSpeakerButtonClicked(
                    ConjugationSpeakerButtonView(
                        binding.speakerButton,
                        conjugation
                    )
                )
            }
        }
    }

    object ConjugationDiffCallback : DiffUtil.ItemCallback<ConjugationItemView>() {

        override fun areItemsTheSame(
            oldItem: ConjugationItemView,
            newItem: ConjugationItemView
        ): Boolean {
            return isSameItem(oldItem, newItem)
        }


        override fun areContentsTheSame(
            oldItem: ConjugationItemView,
            newItem: ConjugationItemView
        ): Boolean {
            return isSameContent(oldItem, newItem)
        }

        fun isSameItem(
            oldItem: ConjugationItemView,
            newItem: ConjugationItemView
        ): Boolean {
            // Rows are matched by pronoun alone, so when the list is swapped for another modus,
            // the row with the same pronoun stays in place and only its contents are rebound.
            return newItem.pronoun.equals(oldItem.pronoun)
        }

        fun isSameContent(
            oldItem: ConjugationItemView,
            newItem: ConjugationItemView
        ): Boolean {
            // Uses ==, so the result depends on how ConjugationItemView defines equals.
            return newItem == oldItem
        }
    }
}
