/*
 * Binds one row of the pack list and sends its two tap targets to a Listener. A tap on primaryText
 * plays a hide animation and reports onDeleteClick only after that animation ends. A tap on
 * secondaryText reports onDetailsClick at once.
 */
package com.privelio.itranslate.app.offlinepacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.databinding.DialectItemBaseBinding
import com.privelio.itranslate.app.animation.RecyclerAnimations

class OfflinePackViewHolder(
    itemView: View,
    private val interactionListener: Listener,
) : RecyclerView.ViewHolder(itemView) {
    interface Listener {
        fun onDeleteClick()
        fun onDetailsClick()
    }

    /**
     * Stays null when binding fails; init then sets no click listeners, so the row ignores taps.
     */
    var binding: DialectItemBaseBinding? = DataBindingUtil.bind(itemView)
        private set

    init {
        binding?.primaryText?.setOnClickListener { onCloseButtonClicked() }
        binding?.secondaryText?.setOnClickListener { onItemClicked() }
    }

    private fun invokeDeleteClick() {
        interactionListener.onDeleteClick()
    }

    private fun onCloseButtonClicked() {
        hideWithAnimation { invokeDeleteClick() }
    }

    private fun onItemClicked() {
        interactionListener.onDetailsClick()
    }

    private fun hideWithAnimation(callback: () -> Unit) {
        binding?.root?.visibility = View.GONE

        val animator = RecyclerAnimations.instance.animateToMeasuredHeight(this, true)
        binding?.root?.visibility = View.VISIBLE
        animator.addListener(
            object : AnimatorListenerAdapter() {
                // A cancelled animation leaves the row hidden but never runs callback, so
                // onDeleteClick is not reported.
                override fun onAnimationCancel(animation: Animator) {
                    binding?.root?.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding?.root?.visibility = View.GONE
                    callback()
                }
            },
        )
        animator.start()
    }
}
