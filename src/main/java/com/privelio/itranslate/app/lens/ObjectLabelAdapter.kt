/*
 * Shows label annotations as a single-selection list and reports the chosen label to the optional
 * view model. setLabels replaces the data, selects the first label and rebuilds the row items. A
 * row tap comes back through onLabelSelected, which moves the selection and redraws only the old
 * and new rows. The items list is rebuilt from labels and selectedIndex after each change, so
 * those two fields hold the real state.
 */
package com.privelio.itranslate.app.lens

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.LensObjectLabelItemBinding
import com.privelio.itranslate.app.lens.api.CloudVisionResponse
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel

class ObjectLabelAdapter(
        private val viewModel: LensViewModel?
) : RecyclerView.Adapter<LabelViewHolder>(), ObjectLabelItem.LabelSelectionListener {

    private var labels = listOf<CloudVisionResponse.LabelAnnotation>()
    private var items = listOf<ObjectLabelItem>()
    /**
     * Stays 0 even when the list is empty, so it can point past the end.
     */
    private var selectedIndex = 0

    override fun getItemCount(): Int = items.size

    private fun rebuildItems() {
        // Example: three labels with selectedIndex 1 give selection flags false, true, false.
        items = labels.mapIndexed { i, label -> ObjectLabelItem(label, i == selectedIndex) }
    }

    private fun setSelectedIndex(index: Int) {
        // Fall back to the first item when the index is not found
        if (index == -1) {
            selectedIndex = 0
        } else {
            selectedIndex = index
        }
    }

    fun bindItem(holder: LabelViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val labelViewBinding = LensObjectLabelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LabelViewHolder(labelViewBinding, this)
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun setLabels(labels: List<CloudVisionResponse.LabelAnnotation>) {
        this.labels = labels

        // Set the default selected index
        setSelectedIndex(0)
        // Nothing is sent to the view model for an empty list.
        labels.firstOrNull()?.let { viewModel?.onBlockSelected(it) }

        rebuildItems()
        notifyDataSetChanged()
    }

    override fun onLabelSelected(item: ObjectLabelItem) {
        val old = selectedIndex
        // indexOf compares by data class equality, so with duplicate items the first match wins.
        setSelectedIndex(items.indexOf(item))
        viewModel?.onBlockSelected(item.label)

        rebuildItems()
        notifyItemChanged(old)
        // When the old and new index are the same, that row is simply rebound twice.
        notifyItemChanged(selectedIndex)
    }
}
