/*
 * Builds a medium native ad view that plays a VAST video next to the title, icon, call-to-action,
 * sponsored and rating assets, all rendered through a Compose view wrapper. Each
 * createNativeAdView call first tears down any earlier controller and scope. It then opens a new
 * main-thread scope and creates an AdController, forwards the controller's events to the error and
 * completion callbacks, shows the controller and hands it to the template as the video controller.
 * Both objects are kept in fields so destroy can release them, so one provider holds at most one
 * live ad at a time.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideo
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideoData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdController
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NativeMediumVideoAdViewProvider(
    private val externalLinkHandler: ExternalLinkHandler
) : NativeAdViewProvider {
    /**
     * Controller of the ad currently shown; it is replaced on each successful createNativeAdView
     * and released by destroy.
     */
    private var vastAdController: AdController? = null
    /**
     * Scope in which the controller's events are collected; cancelling it in destroy ends that
     * collection.
     */
    private var scope: CoroutineScope? = null

    override fun createNativeAdView(
        activity: Activity,
        customUserEventBuilderService: CustomUserEventBuilderService,
        assets: PreparedNativeAssets,
        onAssetClick: (assetId: String?) -> Unit,
        onVastCompletionStatus: (VastCompletionStatus?) -> Unit,
        privacyButtonRequired: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (errorMessage: String?) -> Unit,
    ): View? {
        // Title, icon, call-to-action and video entry 3 are required. If any is missing, null is
        // returned before destroy runs, so a previously built ad stays alive.
        val title = assets.provideTitle(onAssetClick) ?: return null
        val icon = assets.provideIcon(onAssetClick) ?: return null
        val cta = assets.provideCTAText(onAssetClick) ?: return null
        val video = assets.videos[3] ?: return null

        // Destroy previous scope and controller
        destroy()

        // The new scope is stored first and then used as the receiver, so launchIn below attaches
        // event collection to it.
        return MainScope().also {
            scope = it
        }.run {
            val vastAdController = AdController(
                vastAd = video.vastAd,
                externalLinkHandler = externalLinkHandler,
                activity = activity,
                customUserEventBuilderService = customUserEventBuilderService,
                autoPlay = true,
                false,
                0,
                false,
                false,
                0
            )
            // The qualified name is needed because the local val shadows the field; storing it
            // lets destroy reach this controller.
            this@NativeMediumVideoAdViewProvider.vastAdController = vastAdController

            // Collection keeps running on the main scope until destroy cancels it.
            vastAdController.event
                .onEach(collectVastEvents(onError, 3, onVastCompletionStatus))
                .launchIn(this)

            vastAdController.show()

            // The video gets a click handler only if its asset has a link; sponsored and rating
            // may be null.
            NativeAdComposeViewWrapper(activity) { modifier ->
                NativeMediumVideo(
                    modifier = modifier,
                    nativeTemplateBaseData = NativeMediumVideoData(
                        video = NativeMediumVideoData.Video(
                            videoController = vastAdController,
                            onClick = video.createOnClick(onAssetClick)
                        ),
                        title = title,
                        sponsored = assets.provideSponsored(onAssetClick),
                        icon = icon,
                        rating = assets.provideRating(onAssetClick),
                        cta = cta,
                        onPrivacyClick = createPrivacyOnClick(privacyButtonRequired, onPrivacyClick),
                        onClick = createContainerOnClick(onAssetClick)
                    )
                )
            }
        }
    }

    /**
     * Clearing both fields makes repeated calls no-ops, and a call before any view was built does
     * nothing.
     */
    override fun destroy() {
        vastAdController?.destroy()
        vastAdController = null
        scope?.cancel()
        scope = null
    }
}
