package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.app.Activity

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdImpl

import kotlin.jvm.functions.l_2

import kotlinx.coroutines.l0
import kotlinx.coroutines.m0

/**
 * Factory that builds a NativeAdImpl. By default, links open through a handler made from the same
 * activity, and impression tracking URLs pass through doNotTransformUrl.
 */
public fun NativeAd(
    activity: Activity,
    adm: String,
    scope: l0 = m0.b(),
    externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(activity),
    impressionTrackingUrlTransformer: l_2<String, String?> = doNotTransformUrl,
): NativeAd = NativeAdImpl(
    activity = activity,
    adm = adm,
    scope = scope,
    externalLinkHandler = externalLinkHandler,
    impressionTrackingUrlTransformer = impressionTrackingUrlTransformer,
)
