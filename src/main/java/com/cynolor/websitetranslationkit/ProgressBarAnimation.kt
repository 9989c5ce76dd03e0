package com.cynolor.websitetranslationkit

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

/**
 * An animation that controls the visual progress of a given ProgressBar.
 * This will allow a progress update to "animate" whatever progress value
 * it passed ot it.
 */
class ProgressBarAnimation(
        private val progressBar: ProgressBar,
        private val startProgress: Float,
        private val endProgress: Float
) : Animation() {


    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        super.applyTransformation(interpolatedTime, t)
        // Linear step: from 20 to 80 at interpolatedTime 0.5 gives 50. toInt drops the fraction,
        // so 49.9 shows as 49.
        val progress = startProgress + (endProgress - startProgress) * interpolatedTime
        progressBar.progress = progress.toInt()
    }
}
