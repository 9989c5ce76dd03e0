/*
 * Holds one meaning row. bind sets the MeaningBodyItem on the data-binding layout and wires taps
 * on the content area through handleClick. handleClick reports the row's position to the
 * InteractionListener only when the item is enabled.
 */
package com.privelio.itranslate.app.voicemode.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.MeaningItemBinding
import com.privelio.itranslate.app.voicemode.model.MeaningBodyItem

class MeaningItemViewHolder (itemView: View, private var listener: InteractionListener) : RecyclerView.ViewHolder(itemView) {

    var binding: MeaningItemBinding? = DataBindingUtil.bind(itemView)
        private set

    interface InteractionListener {
        /**
         * Receives the position that was passed to bind, not a freshly looked-up adapter position.
         */
        fun onItemClick(position: Int)
    }

    /**
     * Only an enabled item reports clicks; false or null is ignored (the adapter highlights the
     * tapped meaning itself).
     */
    private fun handleClick(meaningItem: MeaningBodyItem, holder: MeaningItemViewHolder, position: Int, v: View) {
        if (meaningItem.isEnabled.value == true) {
            holder.listener.onItemClick(position)
        }
    }

    fun bind(meaningItem: MeaningBodyItem, position: Int) {
        binding?.setMeaning(meaningItem)
        // The listener is replaced on every bind, so a recycled row captures its current item and
        // position rather than earlier ones.
        binding?.contentLayout?.setOnClickListener {
            v -> handleClick(meaningItem, this, position, v)
        }
    }
}
