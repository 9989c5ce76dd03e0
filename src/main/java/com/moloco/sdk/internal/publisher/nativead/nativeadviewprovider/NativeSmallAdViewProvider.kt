/*
 * Builds the small native ad template, which has no video. It reads the required title, icon and
 * call-to-action plus the optional sponsored text and rating from the prepared assets, wires the
 * click handlers and wraps the NativeSmall composable in a view. The provider keeps no state
 * between calls.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeSmall
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

internal class NativeSmallAdViewProvider : NativeAdViewProvider {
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
        // A missing title, icon or call-to-action makes the method return null instead of a
        // partial view.
        val title = assets.provideTitle(onAssetClick) ?: return null
        val icon = assets.provideIcon(onAssetClick) ?: return null
        val cta = assets.provideCTAText(onAssetClick) ?: return null
        // These two are optional and go to the template as null when their entries are absent.
        val sponsored = assets.provideSponsored(onAssetClick)
        val rating = assets.provideRating(onAssetClick)
        // The privacy handler is null when no privacy button is required. A container click
        // reports a null asset id.
        val privacyOnClick = createPrivacyOnClick(privacyButtonRequired, onPrivacyClick)
        val mainLinkOnClick = createContainerOnClick(onAssetClick)

        return NativeAdComposeViewWrapper(activity) { modifier ->
            NativeSmall(
                modifier = modifier,
                nativeTemplateBaseData = NativeTemplateBaseData(
                    title = title,
                    sponsored = sponsored,
                    icon = icon,
                    rating = rating,
                    cta = cta,
                    onPrivacyClick = privacyOnClick,
                    onClick = mainLinkOnClick
                )
            )
        }
    }

    /**
     * No controller or scope is held, so there is nothing to release.
     */
    override fun destroy() = Unit
}
