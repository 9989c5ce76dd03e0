package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.Companion

/**
 * It is the state for currently playing companion.
 *
 * @property companion, [Companion]
 */
internal class CompanionState(val companion: Companion)
