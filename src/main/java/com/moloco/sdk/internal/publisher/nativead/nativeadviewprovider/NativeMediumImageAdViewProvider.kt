/*
 * Turns prepared native assets into a medium-image native ad view rendered with Compose. The main
 * image, title, icon and CTA text are required, and if any of them is missing no view is built and
 * null is returned. Sponsored text and rating may be absent. Each asset gets onAssetClick for its
 * own clicks, while a privacy handler and a whole-container handler are built once and placed in
 * the template data together with the assets.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImage
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImageData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

class NativeMediumImageAdViewProvider : NativeAdViewProvider {
    override fun createNativeAdView(
        activity: Activity,
        customUserEventBuilderService: CustomUserEventBuilderService,
        assets: PreparedNativeAssets,
        onAssetClick: (String?) -> Unit,
        onVastCompletionStatus: (VastCompletionStatus?) -> Unit,
        privacyEnabled: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (errorMessage: String?) -> Unit
    ): View? {
        // Required assets are checked in this order, and the first null returns at once, so the
        // later providers are not called.
        val mainImage = assets.provideMainImage(onAssetClick) ?: return null

        val title = assets.provideTitle(onAssetClick) ?: return null

        val icon = assets.provideIcon(onAssetClick) ?: return null

        val cta = assets.provideCTAText(onAssetClick) ?: return null

        // Optional: a null sponsored value or rating is passed to the template as it is.
        val sponsored = assets.provideSponsored(onAssetClick)

        val rating = assets.provideRating(onAssetClick)

        // Built from privacyEnabled and onPrivacyClick; the template gets whatever handler is
        // returned.
        val privacyOnClick = createPrivacyOnClick(privacyEnabled, onPrivacyClick)

        val mainLinkOnClick = createContainerOnClick(onAssetClick)

        return NativeAdComposeViewWrapper(activity) { modifier ->
            NativeMediumImage(
                modifier = modifier,
                data =
                    NativeMediumImageData(
                        mainImage = mainImage,
                        title = title,
                        sponsored = sponsored,
                        icon = icon,
                        rating = rating,
                        ctaButtonText = cta,
                        privacyOnClick = privacyOnClick,
                        containerOnClick = mainLinkOnClick
                    )
            )
        }
    }

    /**
     * The provider keeps no reference to the views it creates, so there is nothing here to
     * release.
     */
    override fun destroy() {
    }
}
