/*
 * Shows one card per verb, with its infinitive and a nested list of its conjugations drawn by
 * ConjugationListAdapter. A tap on the card reports the whole VerbConjugationItem to the
 * constructor callback. Cards are matched by infinitive and rebound when the items are not equal.
 */
package com.privelio.itranslate.app.texttranslation.fragments.resultscreen.conjugations.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.ItemVerbConjugationBinding
import com.privelio.itranslate.app.texttranslation.fragments.resultscreen.conjugations.models.VerbConjugationItem

class ConjugationsAdapter(
    private val onItemClicked: (VerbConjugationItem) -> Unit
) : ListAdapter<VerbConjugationItem, ConjugationsAdapter.VerbConjugationViewHolder>(
    VerbConjugationDiffCallback
) {

    override fun submitList(list: List<VerbConjugationItem>?) {
        super.submitList(list)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VerbConjugationViewHolder {
        val binding = ItemVerbConjugationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return VerbConjugationViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: VerbConjugationViewHolder,
        position: Int
    ) {
        getItem(position)?.let { item ->
            holder.bind(item)
        }
    }

    inner class VerbConjugationViewHolder(
        private val binding: ItemVerbConjugationBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder owns one nested adapter and reuses it for every verb bound to it.
         */
        private val adapter = ConjugationListAdapter()

        private fun setItemClickListener(item: VerbConjugationItem) {
            // Set on every bind, so a recycled card reports the item it currently shows.
            binding.verbConjugationsView.setOnClickListener {
                onItemClicked(item)
            }
        }

        fun bind(item: VerbConjugationItem) {
            binding.verbConjugationsTextView.text = item.verb?.infinitive
            binding.verbConjugationsEntryList.adapter = adapter
            // The copy gives ListAdapter a new list instance, since it ignores a resubmission of
            // the same instance. A null entryList submits null, which clears the nested list.
            adapter.submitList(item.entryList?.toMutableList())
            setItemClickListener(item)
        }
    }

    object VerbConjugationDiffCallback : DiffUtil.ItemCallback<VerbConjugationItem>() {

        override fun areItemsTheSame(oldItem: VerbConjugationItem, newItem: VerbConjugationItem): Boolean {
            return hasSameInfinitive(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: VerbConjugationItem, newItem: VerbConjugationItem): Boolean {
            return hasSameContents(oldItem, newItem)
        }

        fun hasSameInfinitive(oldItem: VerbConjugationItem, newItem: VerbConjugationItem) =
            newItem.verb?.infinitive.equals(oldItem.verb?.infinitive, ignoreCase = false)

        fun hasSameContents(oldItem: VerbConjugationItem, newItem: VerbConjugationItem) =
            newItem == oldItem
    }
}
