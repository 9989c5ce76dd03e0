// Stands in for the Moloco SDK's VAST tracking state (com.moloco.sdk, an ad network SDK that isn't
// served), which the ad render state carries.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

class AdVastTrackerState
