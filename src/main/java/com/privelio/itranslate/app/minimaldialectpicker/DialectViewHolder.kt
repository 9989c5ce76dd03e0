package com.privelio.itranslate.app.minimaldialectpicker

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.DialectItemBinding2

class DialectViewHolder(itemView: View,
                        private val dialectInteractionListener: DialectInteractionListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Bound here, as the adapter inflates the row without data binding; null only for a view that
     * is no data binding layout, so every use of it is null-safe.
     */
    val binding: DialectItemBinding2? = DataBindingUtil.bind(itemView)

    init {
        binding?.root?.setOnClickListener {
            // The position is read when the click happens. It may be stale or
            // RecyclerView.NO_POSITION, and the listener must tolerate that.
            dialectInteractionListener.onDialectSelected(bindingAdapterPosition, this)
        }
    }

    interface DialectInteractionListener {
        fun onDialectSelected(position: Int, viewHolder: DialectViewHolder)
    }

}
