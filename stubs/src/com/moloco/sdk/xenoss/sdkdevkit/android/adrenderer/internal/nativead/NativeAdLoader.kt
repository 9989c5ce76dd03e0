// Stands in for the Moloco SDK's native-ad loader, its ORTB response, prepared assets and tracker
// (com.moloco.sdk, an ad network SDK that isn't served). Like a network without ads it never has a
// response: every load ends with no fill, so nothing is prepared or tracked.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import android.app.Activity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

internal class NativeAdLoader(activity: Activity, adm: String, scope: CoroutineScope) {
    val nativeOrtbResponse: NativeOrtbResponse? = null
    val preparedNativeAssets: PreparedNativeAssets? = null
    val isLoaded: StateFlow<Boolean> = MutableStateFlow(false)

    fun load(timeout: Duration, listener: AdLoad.Listener?) {
        listener?.onLoadError()
    }
}

class NativeOrtbResponse(
    val link: Link,
    val impressionTrackerUrls: List<String>,
    val eventTrackers: List<String>,
    val privacyUrl: String?,
) {
    class Link(val url: String)
}

class PreparedNativeAssets(val allNonFailedAssets: Map<Int, PreparedNativeAsset>)

class PreparedNativeAsset(val originAsset: OriginAsset) {
    class OriginAsset(val link: NativeOrtbResponse.Link?)
}

/** Never built here, since no response ever arrives; it has nothing to report. */
internal class NativeAdTracker(
    impressionTrackers: List<String>,
    eventTrackers: List<String>,
    impressionTrackingUrlTransformer: (String) -> String?,
) {
    fun trackImpressions() {}
    fun trackLink(link: NativeOrtbResponse.Link) {}
}
