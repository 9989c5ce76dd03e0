package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

/**
 * It holds the overrideLinearOnClick and overrideCompanionOnClick handlers.
 *
 * @property overrideLinearOnClick, Nullable override onClick for linear.
 * @property overrideCompanionOnClick, Nullable override onClick for companion.
 */
internal class OverrideVastContainerOnClick(
    val overrideLinearOnClick: (() -> Unit)? = null,
    val overrideCompanionOnClick: (() -> Unit)? = null,
)
