// Stands in for the Moloco SDK's native-ad interface and its default impression-URL transformer
// (com.moloco.sdk, an ad network SDK that isn't served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

interface NativeAd {
    val preparedAssets: PreparedNativeAssets?
    val privacyButtonRequired: Boolean
    fun handleAssetClick(assetId: Int?): Boolean
    fun handlePrivacyClick()
    val isLoaded: StateFlow<Boolean>
    fun load(timeout: Duration, listener: AdLoad.Listener?)
    fun trackImpression()
}

/** Leaves every impression tracking URL as it is. */
val doNotTransformUrl: (String) -> String? = { it }
