package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View

import kotlinx.coroutines.flow.h_2
import kotlinx.coroutines.flow.j_2

/**
 * Implementation of [ViewVisibilityTracker] that tracks whether a [View] is attached to the window.
 */
internal class ViewVisibilityTrackerImpl : ViewVisibilityTracker {
    /**
     * A new flow is built on every call, so two calls for the same view give independent flows.
     */
    override fun isVisibleFlow(view: View): h_2<Boolean> {
        return j_2.j {
            collectLatestIsAttachedWindow(view)
        }.conflateDistinctMain()
    }
}
