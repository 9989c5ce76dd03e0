/*
 * Shows completion suggestions as clickable buttons in a RecyclerView. Each click hands the bound
 * Completion to the constructor callback. List updates are diffed by suggestion name for identity
 * and by equals for content.
 */
package com.privelio.itranslate.app.texttranslation.fragments.entryscreen.suggestions.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.ItemTextTranslationSuggestionBinding
import com.privelio.itranslate.app.model.Completion

class SuggestionsAdapter(
    private val onSuggestionItemClicked: (Completion) -> Unit
) :
    ListAdapter<Completion, SuggestionsAdapter.SuggestionViewHolder>(SuggestionDiffCallback) {

    /**
     * Passes the list through unchanged, with nullable elements allowed.
     */
    override fun submitList(list: List<Completion?>?) {
        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = ItemTextTranslationSuggestionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SuggestionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        // Null entries are allowed in the list and leave the holder with no text and no listener.
        val suggestion = getItem(position)
        if (suggestion != null) {
            holder.bind(suggestion)
        } else {
            // A recycled holder would otherwise keep the previous suggestion's text and click
            // target.
            holder.binding.suggestionButton.apply {
                text = null
                setOnClickListener(null)
            }
        }
    }

    inner class SuggestionViewHolder(
        val binding: ItemTextTranslationSuggestionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(suggestion: Completion) {
            binding.suggestionButton.text = suggestion.name
            // Set on every bind, so a recycled button reports the suggestion it currently shows.
            binding.suggestionButton.setOnClickListener {
                onSuggestionItemClicked(suggestion)
            }
        }
    }

    object SuggestionDiffCallback : DiffUtil.ItemCallback<Completion>() {
        override fun areItemsTheSame(oldItem: Completion, newItem: Completion): Boolean {
            return hasSameName(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: Completion, newItem: Completion): Boolean {
            return hasSameContents(oldItem, newItem)
        }

        fun hasSameName(oldItem: Completion, newItem: Completion): Boolean {
            // The comparison is case-sensitive, so "Cat" and "cat" count as different items and
            // are not animated as one row.
            return newItem.name.equals(oldItem.name, ignoreCase = false)
        }

        fun hasSameContents(oldItem: Completion, newItem: Completion): Boolean {
            // Uses Completion's equals to decide whether a row with the same name needs rebinding.
            return newItem == oldItem
        }
    }
}
