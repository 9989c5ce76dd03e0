// Stands in for the Moloco SDK's VAST model (com.moloco.sdk, an ad network SDK that isn't served):
// the linear (video) part of a VAST ad that the render states carry.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

class Linear
