/*
 * Shows dictionary results as one row per word class, each with a colored badge and its own nested
 * list of meanings. ListAdapter diffs each new list of DictionaryItem before updating rows. Every
 * row holder owns a DictionaryMeaningAdapter, which in turn feeds a DictionaryMeaningEntryAdapter.
 * The click callback given here is passed down unchanged through both levels, so taps on an entry
 * reach whoever built this adapter.
 */
package com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.DictionaryItemBinding
import com.cynolor.translationkit.translation.TextTranslation
import com.privelio.itranslate.app.extensions.getThemeColor
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models.DictionaryItem
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models.DictionaryMeaningEntryItem

class DictionaryAdapter(private val onEntryClicked: (entry: DictionaryMeaningEntryItem) -> Unit): ListAdapter<DictionaryItem, DictionaryAdapter.WordClassViewHolder>(DictionaryItemDiffCallback) {

    /**
     * Passes the list straight to ListAdapter, which diffs it against the shown list with
     * DictionaryItemDiffCallback before updating rows.
     */
    override fun submitList(list: List<DictionaryItem>?) {
        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordClassViewHolder {
        val viewHolder = WordClassViewHolder(
            DictionaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: WordClassViewHolder, position: Int) { bindItem(holder, position) }

    private fun bindItem(holder: WordClassViewHolder, position: Int) {
        // A null at this position leaves the holder as it was instead of binding it.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    inner class WordClassViewHolder(private val binding: DictionaryItemBinding): RecyclerView.ViewHolder(binding.root) {

        /**
         * Created once per holder and kept across rebinds, so a recycled row diffs the new item's
         * meanings against those it showed before.
         */
        private val meaningAdapter = DictionaryMeaningAdapter(onEntryClicked)

        fun bind(dictionaryItem: DictionaryItem) {
            bindWordClass(dictionaryItem)
            binding.meaningList.adapter = meaningAdapter
            // toList gives submitList the List it needs; an empty one clears the nested list.
            meaningAdapter.submitList(dictionaryItem.meaningEntryList.toList())
        }

        private fun bindWordClass(item: DictionaryItem) {
            // Capitalizes only the first character of the word class, so a value such as "noun"
            // becomes "Noun".
            var wordClassTitle = item.meaningClass.wordClass.replaceFirstChar { it.uppercase() }
            binding.badgeButton.text = wordClassTitle
            // The when is a statement and needs no else; a class not matched here keeps whatever
            // background the recycled badge already had.
            when(item.meaningClass) {
                TextTranslation.WordClass.VERB -> binding.badgeButton.setBackgroundColor(binding.root.context.getThemeColor(R.attr.itranslateColorBrand1))
                TextTranslation.WordClass.OTHER -> binding.badgeButton.setBackgroundColor(binding.root.context.getThemeColor(R.attr.itranslateColorNeutral3))
                TextTranslation.WordClass.ADJECTIVE -> binding.badgeButton.setBackgroundColor(binding.root.context.getThemeColor(R.attr.itranslateColorBrand5))
                TextTranslation.WordClass.NOUN -> binding.badgeButton.setBackgroundColor(binding.root.context.getThemeColor(R.attr.itranslateColorAccent5))
            }
        }
    }

    /**
     * Callback for calculating the diff between two non-null items in a list.
     *
     */
    object DictionaryItemDiffCallback : DiffUtil.ItemCallback<DictionaryItem>() {

        override fun areItemsTheSame(oldItem: DictionaryItem, newItem: DictionaryItem): Boolean {
            // Rows are matched by word class alone, so two items of one class in the same list are
            // treated as the same row.
            return newItem.meaningClass.wordClass == oldItem.meaningClass.wordClass
        }

        /**
         * Decides whether a matched row must be rebound, using equals() on the whole item.
         */
        override fun areContentsTheSame(oldItem: DictionaryItem, newItem: DictionaryItem): Boolean {
            return newItem == oldItem
        }
    }
}
