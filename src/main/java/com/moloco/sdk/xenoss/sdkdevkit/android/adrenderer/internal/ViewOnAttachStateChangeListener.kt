package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View

/**
 * A custom [View.OnAttachStateChangeListener] that tries to set the view tree lifecycle owner
 * and saved state registry controller when a view is attached to the window.
 */
internal object ViewOnAttachStateChangeListener : View.OnAttachStateChangeListener {
    /**
     * One shared instance is used for every view, so it must not keep any per-view state.
     */
    override fun onViewAttachedToWindow(v: View) {
        v.trySetViewTreeLifecycleOwnerAndSavedStateRegistryController()
    }

    /**
     * Detaching does nothing, so owners set on attach stay on the view afterwards.
     */
    override fun onViewDetachedFromWindow(v: View) = Unit
}
