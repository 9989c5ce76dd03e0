/*
 * Shows the meanings under one word class, each as a header text above a nested list of entries.
 * It is the middle level: DictionaryAdapter's row holders feed it, and each of its holders feeds
 * its own DictionaryMeaningEntryAdapter with the same click callback.
 */
package com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.TranslationDictionaryMeaningBinding
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models.DictionaryMeaningEntryItem
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models.DictionaryMeaningItem

class DictionaryMeaningAdapter(private val onEntryClicked: (entry: DictionaryMeaningEntryItem) -> Unit): ListAdapter<DictionaryMeaningItem, DictionaryMeaningAdapter.DictionaryMeaningViewHolder>(DictionaryMeaningDiffCallback) {

    /**
     * Hands the list to ListAdapter, which diffs it with DictionaryMeaningDiffCallback.
     */
    override fun submitList(list: List<DictionaryMeaningItem>?) {
        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DictionaryMeaningViewHolder {
        val viewHolder = DictionaryMeaningViewHolder(
            TranslationDictionaryMeaningBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: DictionaryMeaningViewHolder, position: Int) { bindItem(holder, position) }

    private fun bindItem(holder: DictionaryMeaningViewHolder, position: Int) {
        // Skips binding when the list holds null at this position.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    inner class DictionaryMeaningViewHolder(private val binding: TranslationDictionaryMeaningBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * One entry adapter per holder, reused on rebind so the entries are diffed against those
         * of the previously bound meaning.
         */
        private val entryAdapter = DictionaryMeaningEntryAdapter(onEntryClicked)

        fun bind(dictionaryMeaningItem: DictionaryMeaningItem) {
            binding.contextHeaderTextView.text = dictionaryMeaningItem.meaning
            binding.entryList.adapter = entryAdapter
            entryAdapter.submitList(dictionaryMeaningItem.meaningEntryList.toList())
        }
    }

    /**
     * Callback for calculating the diff between two non-null items in a list.
     *
     */
    object DictionaryMeaningDiffCallback : DiffUtil.ItemCallback<DictionaryMeaningItem>() {

        override fun areItemsTheSame(oldItem: DictionaryMeaningItem, newItem: DictionaryMeaningItem): Boolean {
            // Meanings are matched by their text, so two meanings with equal text count as one
            // row.
            return newItem.meaning == oldItem.meaning
        }

        /**
         * Compares the whole item with equals() to decide whether a matched row needs rebinding.
         */
        override fun areContentsTheSame(oldItem: DictionaryMeaningItem, newItem: DictionaryMeaningItem): Boolean {
            return newItem == oldItem
        }
    }
}
