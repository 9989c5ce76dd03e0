/*
 * Builds mediation native ads for three fixed templates by wrapping NativeAdForMediationImpl. The
 * three functions take identical arguments and pass them straight through. They differ only in the
 * requirements value they supply. Each call creates its own ExternalLinkHandler bound to the given
 * activity, so no handler is shared between ads.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.app.Activity
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

/**
 * Medium-image variant: supplies nativeMediumImage as requirements, and every other argument
 * reaches the implementation unchanged.
 */
internal fun NativeAdForMediationMediumImage(
    activity: Activity,
    appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilderService,
    audioService: AudioService,
    placementName: String,
): NativeAdForMediation {
    // The ExternalLinkHandler is built from the same activity that is passed as activity, so link
    // handling and the ad work against one Activity instance.
    return NativeAdForMediationImpl(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        audioService = audioService,
        placementName = placementName,
        externalLinkHandler = ExternalLinkHandler(activity),
        requirements = nativeMediumImage,
    )
}

/**
 * Medium-video variant: same wiring as the medium-image one, with nativeMediumVideo as
 * requirements. Unlike the banner factories, no view provider is chosen here.
 */
internal fun NativeAdForMediationMediumVideo(
    activity: Activity,
    appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilderService,
    audioService: AudioService,
    placementName: String,
): NativeAdForMediation {
    return NativeAdForMediationImpl(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        audioService = audioService,
        placementName = placementName,
        externalLinkHandler = ExternalLinkHandler(activity),
        requirements = nativeMediumVideo,
    )
}

/**
 * Small variant: same wiring again, with nativeSmall as requirements.
 */
internal fun NativeAdForMediationSmall(
    activity: Activity,
    appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilderService,
    audioService: AudioService,
    placementName: String,
): NativeAdForMediation {
    return NativeAdForMediationImpl(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        audioService = audioService,
        placementName = placementName,
        externalLinkHandler = ExternalLinkHandler(activity),
        requirements = nativeSmall,
    )
}
