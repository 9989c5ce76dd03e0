package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearState

/**
 * It is the state for currently playing ad.
 *
 * @property linearState, Linear state.
 * @property companionState, nullable Companion state.
 * @property adVastTrackerState, Ad vast tracker state.
 * @property currentAdPart, nullable current ad part.
 */
internal class AdState(
    val linearState: LinearState,
    val companionState: CompanionState?,
    val adVastTrackerState: AdVastTrackerState,
    val currentAdPart: Boolean? = null,
)
