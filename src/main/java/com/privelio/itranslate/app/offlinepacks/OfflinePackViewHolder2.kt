/*
 * Row holder that reports a tap on contentLayout to ItemClickListener with the holder's current
 * adapter position.
 */
package com.privelio.itranslate.app.offlinepacks

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.OfflinePackItemLayoutBinding

/**
 * Simple [RecyclerView.ViewHolder] for an [OfflinePack] item.
 */
class OfflinePackViewHolder2(itemView: View, private val listener: ItemClickListener) : RecyclerView.ViewHolder(itemView) {
    val binding: OfflinePackItemLayoutBinding? = DataBindingUtil.bind(itemView)

    init {
        // bindingAdapterPosition is read at tap time, so it reflects moves made since binding; it
        // can be RecyclerView.NO_POSITION (-1), which is passed on as is.
        binding?.contentLayout?.setOnClickListener { setText(bindingAdapterPosition) }
    }

    private fun setText(position: Int) {

        listener.onItemClick(position)
    }


    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
