/*
 * Builds a NativeAd by handing every argument to NativeAdImpl, so callers only see the public
 * interface.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.app.Activity

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Each call with defaults gets a new MainScope and a link handler built from the same activity.
 */
public fun NativeAd(
    activity: Activity,
    adm: String,
    scope: CoroutineScope = MainScope(),
    externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(activity),
    impressionTrackingUrlTransformer: (String) -> String? = doNotTransformUrl,
): NativeAd = NativeAdImpl(
    activity = activity,
    adm = adm,
    scope = scope,
    externalLinkHandler = externalLinkHandler,
    impressionTrackingUrlTransformer = impressionTrackingUrlTransformer,
)
