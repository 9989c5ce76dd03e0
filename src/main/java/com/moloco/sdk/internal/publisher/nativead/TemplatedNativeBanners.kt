/*
 * Builds native banners for the same three templates, each as a NativeBannerImpl. Its NativeParams
 * pair a template-specific view provider with the matching requirements value and an
 * ExternalLinkHandler bound to the activity. The remaining arguments, including the
 * verifyBannerVisible flag, pass through unchanged. Only the medium-video path also hands its link
 * handler to the view provider; the other two build their providers with no arguments.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.app.Activity
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeMediumImageAdViewProvider
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeMediumVideoAdViewProvider
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeSmallAdViewProvider
import com.moloco.sdk.internal.services.AnalyticsApplicationLifecycleTracker
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

/**
 * Medium-image banner: NativeMediumImageAdViewProvider takes no handler, so the
 * ExternalLinkHandler created inline reaches only NativeParams.
 */
internal fun NativeBannerMediumImage(
    activity: Activity,
    appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilderService,
    placementName: String,
    verifyBannerVisible: Boolean,
): NativeBanner {
    return NativeBannerImpl(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        placementName = placementName,
        verifyBannerVisible = verifyBannerVisible,
        nativeParams =
            NativeBannerImpl.NativeParams(
                viewProvider = NativeMediumImageAdViewProvider(),
                externalLinkHandler = ExternalLinkHandler(activity),
                requirements = nativeMediumImage,
            ),
    )
}

/**
 * Medium-video banner: pairs NativeMediumVideoAdViewProvider with nativeMediumVideo.
 */
internal fun NativeBannerMediumVideo(
    activity: Activity,
    appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilderService,
    placementName: String,
    verifyBannerVisible: Boolean,
): NativeBanner {
    // Created once and held in a local so that the view provider and NativeParams receive the same
    // instance. Building two handlers here would give the video view and the banner different
    // handler objects for the same activity.
    val externalLinkHandler = ExternalLinkHandler(activity)

    return NativeBannerImpl(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        placementName = placementName,
        verifyBannerVisible = verifyBannerVisible,
        nativeParams =
            NativeBannerImpl.NativeParams(
                viewProvider = NativeMediumVideoAdViewProvider(externalLinkHandler),
                externalLinkHandler = externalLinkHandler,
                requirements = nativeMediumVideo,
            ),
    )
}

/**
 * Small banner: mirrors the medium-image wiring with NativeSmallAdViewProvider and nativeSmall,
 * and again the handler goes only to NativeParams.
 */
internal fun NativeBannerSmall(
    activity: Activity,
    appLifecycleTrackerService: AnalyticsApplicationLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilderService,
    placementName: String,
    verifyBannerVisible: Boolean,
): NativeBanner {
    return NativeBannerImpl(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        placementName = placementName,
        verifyBannerVisible = verifyBannerVisible,
        nativeParams =
            NativeBannerImpl.NativeParams(
                viewProvider = NativeSmallAdViewProvider(),
                externalLinkHandler = ExternalLinkHandler(activity),
                requirements = nativeSmall,
            ),
    )
}
