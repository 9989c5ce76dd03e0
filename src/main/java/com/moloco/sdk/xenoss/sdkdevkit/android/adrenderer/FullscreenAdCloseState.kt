package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import kotlinx.coroutines.flow.StateFlow

/** Interface for querying the forcible close state of a fullscreen ad. */
public interface FullscreenAdCloseState {
    /**
     * Returns a [StateFlow] object indicating whether the fullscreen ad has been forcibly closed.
     * The flow will contain a [Boolean] value: true if the ad has been forcibly closed, and false otherwise.
     */
    public fun isAdForciblyClosed(): StateFlow<Boolean>
}
