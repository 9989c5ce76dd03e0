package com.privelio.itranslate.app.lanrarix

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.VelvaLinItemLayoutBinding

/**
 * Simple [RecyclerView.ViewHolder] for an [VelvaLin] item.
 */
class VelvaLinViewHolder2(itemView: View, private val listener: ItemClickListener) : RecyclerView.ViewHolder(itemView) {
    val binding: VelvaLinItemLayoutBinding? = DataBindingUtil.bind(itemView)

    init {
        // The position is read at click time rather than bind time, so rows moved by later diffs
        // report their current index.
        binding?.contentLayout?.setOnClickListener { setText(bindingAdapterPosition) }
    }

    private fun setText(position: Int) {

        listener.onItemClick(position)
    }


    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
