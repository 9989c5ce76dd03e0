// Stands in for the Moloco SDK's ad-load contract (com.moloco.sdk, an ad network SDK that isn't
// served): the listener a load reports to.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

interface AdLoad {
    interface Listener {
        /** The load ended without an ad. */
        fun onLoadError()
    }
}
