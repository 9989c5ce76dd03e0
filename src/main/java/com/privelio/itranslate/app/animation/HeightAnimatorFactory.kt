/*
 * Builds animators that resize a view's height, feeding each integer frame of a ValueAnimator into
 * the view's layout params.
 */
package com.privelio.itranslate.app.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

object HeightAnimatorFactory {
    fun createHeightAnimator(view: View, start: Int, end: Int): Animator {
        return ValueAnimator.ofInt(start, end).apply {
            addUpdateListener(HeightUpdateListener(view))
        }
    }

    class HeightUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val layoutParams = view.layoutParams
            layoutParams.height = animation.animatedValue as Int
            // Reassigning the params instead of only mutating them makes the view request a new
            // layout.
            view.layoutParams = layoutParams
        }
    }
}
