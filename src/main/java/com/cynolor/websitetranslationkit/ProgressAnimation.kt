/*
 * Animates a ProgressBar by interpolating between two progress values over the animation's
 * duration.
 */
package com.cynolor.websitetranslationkit

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

internal class ProgressAnimation(
    private val progressBar: ProgressBar,
    private val startProgress: Float,
    private val endProgress: Float
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        super.applyTransformation(interpolatedTime, t)
        // This is a linear blend: with start 20 and end 80, an interpolatedTime of 0.5 gives 50,
        // and toInt drops any fraction.
        val progressAtTime = startProgress + (endProgress - startProgress) * interpolatedTime
        progressBar.progress = progressAtTime.toInt()
    }
}
