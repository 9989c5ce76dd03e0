package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View

import kotlinx.coroutines.flow.Flow

/**
 * Interface that provides a way to observe the visibility state of a [View].
 */
internal interface ViewVisibilityTracker {
    /**
     * Returns a [kotlinx.coroutines.flow.Flow] that emits a [Boolean] indicating whether the given
     * [view] is attached to the window (i.e., visible to the user) or not.
     *
     * @param view The [View] to observe.
     * @return A [h_2] of [Boolean].
     */
    fun isVisibleFlow(view: View): Flow<Boolean>
}
