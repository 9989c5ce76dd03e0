/*
 * Binds one dialect row of a RecyclerView. The constructor wires each clickable view of the
 * data-binding layout to a DialectActionListener, passing the holder's adapter position and, for
 * all but one callback, the holder itself. Each row has an expandable section. updateState sets
 * that section without animation from a selected position. toggleExpanded animates this row open
 * and another row shut, or shuts this row. All view access goes through the nullable binding, so a
 * view without one gets no listeners and no state changes.
 */
package com.privelio.itranslate.app.dialectpicker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.DialectItemBinding2
import com.privelio.itranslate.app.animation.RecyclerAnimations

class DialectViewHolder2(itemView: View, val listener: DialectActionListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read from a binding already attached to itemView. It is null if the view was not inflated
     * through data binding, and then every safe call below does nothing.
     */
    val binding: DialectItemBinding2? = DataBindingUtil.getBinding(itemView)

    init {
        binding?.progressBinding?.frameFifth?.setOnClickListener { listener.onItemClick(adapterPosition) }
        binding?.row?.setOnClickListener { listener.onLabelClick(adapterPosition, this)}
        binding?.expandButton?.setOnClickListener { listener.onExpandClick(adapterPosition, this) }
        binding?.speakButton?.setOnClickListener { listener.onSpeakClick(adapterPosition, this) }
        binding?.menuButton?.setOnClickListener { listener.onMenuClick(adapterPosition, this) }
        // Volume is reported only when the user lifts the thumb, so a drag gives one callback with
        // the final progress rather than one per step.
        binding?.volumeBar?.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                listener.onVolumeChanged(adapterPosition, this@DialectViewHolder2, progress)
            }
        })
        binding?.swapButton?.setOnClickListener {
            listener.onSwapClick(adapterPosition, this)
        }
    }

    /**
     * Hides the expanded section once the collapse animation stops, on cancel as well as on end,
     * so a cancelled collapse does not leave the content showing.
     */
    private class HideOnEndListener(private val holder: DialectViewHolder2) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            holder.binding?.expandedContent?.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {
            holder.binding?.expandedContent?.visibility = View.GONE
        }
    }

    /**
     * The arrow points down in both branches. The animated branch leaves the content visible until
     * HideOnEndListener hides it.
     */
    private fun collapse(holder: DialectViewHolder2, animate: Boolean) {
        if (animate) {
            // Create the animator while the content is hidden, then keep it visible until the animation ends
            holder.binding?.expandedContent?.visibility = View.GONE
            val animator = RecyclerAnimations.animateToMeasuredHeight(holder)
            holder.binding?.expandedContent?.visibility = View.VISIBLE
            animator.addListener(HideOnEndListener(holder))
            animator.start()
        }
        else {
            holder.binding?.expandedContent?.visibility = View.GONE
        }

        holder.binding?.expandButton?.setImageResource(R.drawable.ic_keyboard_arrow_down)
    }

    /**
     * Unlike collapse, the content is made visible before the animator is created and started. The
     * arrow then points up.
     */
    private fun expand(holder: DialectViewHolder2, animate: Boolean) {
        if (animate) {
            holder.binding?.expandedContent?.visibility = View.VISIBLE
            RecyclerAnimations.animateToMeasuredHeight(holder).start()
        }
        else {
            holder.binding?.expandedContent?.visibility = View.VISIBLE
        }
        holder.binding?.expandButton?.setImageResource(R.drawable.ic_keyboard_arrow_up)
    }

    /**
     * Restores the expanded state without animation: only the row whose position equals
     * selectedPosition is expanded, and every other row is collapsed.
     */
    fun updateState(position: Int, selectedPosition: Int) {
        if (position == selectedPosition) {
            expand(this, false)
        }
        else {
            collapse(this, false)
        }
    }

    /**
     * position is treated as the expanded row. If it is this row, this row collapses and null is
     * returned. Otherwise this row expands and the row at position collapses, if
     * findViewHolderForAdapterPosition finds a laid-out holder for it. This row's adapter position
     * is then returned; e.g. toggling row 4 while row 1 is open returns 4.
     */
    fun toggleExpanded(position: Int): Int? {
        var previousSelectedPosition: Int? = null

        if (position == adapterPosition) {
            collapse(this, true)
        }
        else {
            expand(this, true)
            val vh = (itemView.parent as RecyclerView).findViewHolderForAdapterPosition(position)
            (vh as? DialectViewHolder2)?.let {
                collapse(it, true)
            }
            previousSelectedPosition = adapterPosition
        }

        return previousSelectedPosition
    }

    /**
     * All callbacks except onItemClick also receive the holder along with the position.
     */
    interface DialectActionListener {
        fun onMenuClick(position: Int, holder: DialectViewHolder2)
        fun onItemClick(position: Int)
        fun onExpandClick(position: Int,  holder: DialectViewHolder2)
        fun onVolumeChanged(position: Int,  holder: DialectViewHolder2, progress: Int)
        fun onLabelClick(position: Int,  holder: DialectViewHolder2)
        fun onSwapClick(position: Int,  holder: DialectViewHolder2)
        fun onSpeakClick(position: Int, holder: DialectViewHolder2)
    }
}
