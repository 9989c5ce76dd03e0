package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Implementation of [ViewVisibilityTracker] that tracks whether a [View] is attached to the window.
 */
internal class ViewVisibilityTrackerImpl : ViewVisibilityTracker {
    /**
     * A new flow is built on every call, so two calls for the same view give independent flows.
     */
    override fun isVisibleFlow(view: View): Flow<Boolean> {
        return flow {
            collectLatestIsAttachedWindow(view)
        }.conflateDistinctMain()
    }
}
