// Stands in for the Moloco SDK's link opener (com.moloco.sdk, an ad network SDK that isn't served):
// opens an ad's link in the browser from the given activity.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri

class ExternalLinkHandler(private val activity: Activity) {
    operator fun invoke(url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
