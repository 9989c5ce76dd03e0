/*
 * Shows the single entries of one meaning as clickable text in which the meaning's abbreviation is
 * marked with a theme color. It is the innermost list: DictionaryMeaningAdapter creates one of
 * these per meaning row and passes down the click callback that started at DictionaryAdapter. Each
 * tap hands the tapped DictionaryMeaningEntryItem back through that callback.
 */
package com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.TranslationDictionaryMeaningEntryBinding
import com.privelio.itranslate.app.extensions.getThemeColor
import com.privelio.itranslate.app.texttranslation.extensions.highlightMatches
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models.DictionaryMeaningEntryItem

class DictionaryMeaningEntryAdapter(private val onEntryClicked: (entry: DictionaryMeaningEntryItem) -> Unit) : ListAdapter<DictionaryMeaningEntryItem, DictionaryMeaningEntryAdapter.DictionaryMeaningEntryViewHolder>(DictionaryMeaningEntryDiffCallback) {

    /**
     * Passes the list on to ListAdapter, which diffs it using DictionaryMeaningEntryDiffCallback.
     */
    override fun submitList(list: List<DictionaryMeaningEntryItem>?) {
        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DictionaryMeaningEntryViewHolder {
        val viewHolder = DictionaryMeaningEntryViewHolder(
            TranslationDictionaryMeaningEntryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: DictionaryMeaningEntryViewHolder, position: Int) { bindItem(holder, position) }

    private fun bindItem(holder: DictionaryMeaningEntryViewHolder, position: Int) {
        // A null at this position is skipped, leaving the holder unbound.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    inner class DictionaryMeaningEntryViewHolder(private val binding: TranslationDictionaryMeaningEntryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(dictionaryMeaningEntryItem: DictionaryMeaningEntryItem) {

            val text = dictionaryMeaningEntryItem.meaningEntry
            val highlights = dictionaryMeaningEntryItem.meaningAbbreviation
            val context = binding.root.context
            // Resolved from the theme attribute on every bind, with the context of this row's
            // view.
            val highlightColor = context.getThemeColor(R.attr.itranslateColorNeutral3)

            // The resolved color value, not a resource id, is passed as the highlight color. The
            // abbreviation string is handed over with a ", " separator.
            binding.textView.text = text.highlightMatches(highlights, separator = ", ", textHighlighterColor = highlightColor)
            // setOnClickListener replaces the listener from any earlier bind, so a recycled row
            // reports the item bound to it now.
            binding.textView.setOnClickListener {
                onEntryClicked.invoke(dictionaryMeaningEntryItem)
            }

        }
    }

    /**
     * Callback for calculating the diff between two non-null items in a list.
     *
     */
    object DictionaryMeaningEntryDiffCallback : DiffUtil.ItemCallback<DictionaryMeaningEntryItem>() {

        override fun areItemsTheSame(oldItem: DictionaryMeaningEntryItem, newItem: DictionaryMeaningEntryItem): Boolean {
            // Entries are matched by their text, so entries with equal text are treated as one
            // item.
            return newItem.meaningEntry == oldItem.meaningEntry
        }

        /**
         * Rebinds a matched row whenever equals() says the two items differ.
         */
        override fun areContentsTheSame(oldItem: DictionaryMeaningEntryItem, newItem: DictionaryMeaningEntryItem): Boolean {
            return newItem == oldItem
        }
    }
}
