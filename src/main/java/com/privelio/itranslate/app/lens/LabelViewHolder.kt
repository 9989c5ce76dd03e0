/*
 * Binds one object label item to its data-bound row and passes a tap on that row to the selection
 * listener, which decides how the selection changes.
 */
package com.privelio.itranslate.app.lens

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.LensObjectLabelItemBinding

class LabelViewHolder(
        private val binding: LensObjectLabelItemBinding,
        private val listener: ObjectLabelItem.LabelSelectionListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(objectLabel: ObjectLabelItem) {
        binding.lensObject = objectLabel
        // The click listener is replaced on every bind, so a recycled row always reports the item
        // it currently shows.
        binding.root.setOnClickListener { view -> handleClick(objectLabel, view) }
    }

    fun handleClick(item: ObjectLabelItem, view: View) {
        listener.onLabelSelected(item)
    }
}
