package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.Linear

/**
 * It is the state for currently playing linear ad.
 *
 * @property linear, Linear data to be rendered.
 * @property positionMillis, Playback position in milliseconds.
 * @property mute, Should we mute video or not.
 */
internal class LinearState(
    val linear: Linear,
    val positionMillis: Int,
    val mute: Boolean,
)
