/*
 * Frame layout that forwards its view animation start and end events to an optional listener. The
 * start callback captures the running animation, so the end callback can report that same instance
 * and then clear it.
 */
package com.privelio.itranslate.app.voicemode.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.FrameLayout

class PullToClearIconLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var currentAnimation: Animation? = null
    private var animationListener: Animation.AnimationListener? = null

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        if (currentAnimation != null) {
            val animationListener = animationListener
            animationListener?.onAnimationEnd(currentAnimation)
        }
        // Cleared even when no listener was notified, so a later end with no new start reports
        // nothing.
        currentAnimation = null
    }

    override fun onAnimationStart() {
        super.onAnimationStart()

        currentAnimation = getAnimation()
        if (currentAnimation != null) {
            val animationListener = animationListener
            animationListener?.onAnimationStart(currentAnimation)
        }
    }

    fun setAnimationListener(listener: Animation.AnimationListener?) {
        animationListener = listener
    }
}
