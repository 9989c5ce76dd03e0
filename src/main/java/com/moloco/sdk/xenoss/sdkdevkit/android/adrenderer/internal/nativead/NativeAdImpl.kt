/*
 * Wraps a NativeAdLoader that parses the adm and prepares its assets, and reads loading state,
 * assets and the parsed response from it on every access. A NativeAdTracker is created from that
 * response on first use and then records impressions and link clicks.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import android.app.Activity

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler

import kotlin.time.Duration

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Implementation of [NativeAd] that loads the given [adm] string and tracks impressions and link clicks.
 */
internal class NativeAdImpl(
    activity: Activity,
    adm: String,
    scope: CoroutineScope,
    private val externalLinkHandler: ExternalLinkHandler,
    private val impressionTrackingUrlTransformer: (String) -> String?,
) : NativeAd {
    private val adLoader = NativeAdLoader(
        activity = activity,
        adm = adm,
        scope = scope,
    )
    /**
     * Stays null until loading has produced nativeOrtbResponse, so earlier impression or click
     * tracking does nothing.
     */
    private var tracker: NativeAdTracker? = null
        get() {
            if (field == null) {
                // Returns without caching, so a later access can still build the tracker once
                // loading has finished.
                val nativeOrtbResponse = adLoader.nativeOrtbResponse ?: return null
                field = NativeAdTracker(
                    impressionTrackers = nativeOrtbResponse.impressionTrackerUrls,
                    eventTrackers = nativeOrtbResponse.eventTrackers,
                    impressionTrackingUrlTransformer = impressionTrackingUrlTransformer,
                )
            }
            return field
        }

    override val preparedAssets: PreparedNativeAssets?
        get() = adLoader.preparedNativeAssets

    /**
     * False while no response is parsed, and also when the response has no privacy URL.
     */
    override val privacyButtonRequired: Boolean
        get() = adLoader.nativeOrtbResponse?.privacyUrl != null

    override fun handleAssetClick(assetId: Int?): Boolean {
        // A null assetId, an id missing from the non-failed assets, or an asset with no link all
        // give null here.
        var resolvedLink = assetId?.let {
            adLoader.preparedNativeAssets?.allNonFailedAssets?.get(it)?.originAsset?.link
        }
        // Fall back to the ad-level link when the asset has none.
        if (resolvedLink == null) {
            resolvedLink = adLoader.nativeOrtbResponse?.link
        }

        // With no link at asset or ad level, the click is not handled and nothing is opened or
        // tracked.
        resolvedLink ?: return false

        externalLinkHandler.invoke(resolvedLink.url)
        tracker?.trackLink(resolvedLink)
        return true
    }

    override fun handlePrivacyClick() {
        adLoader.nativeOrtbResponse?.privacyUrl?.let(externalLinkHandler::invoke)
    }

    override val isLoaded: StateFlow<Boolean>
        get() = adLoader.isLoaded

    override fun load(timeout: Duration, listener: AdLoad.Listener?) {
        adLoader.load(timeout, listener)
    }

    override fun trackImpression() {
        tracker?.trackImpressions()
    }
}
