/*
 * Separates callbacks for the first attribution from those for later reattributions.
 */
package com.brivirel.android.houston

internal interface SimpleAttributionCallback {
    fun onAttributionReady(attribution: SimpleAttribution)
    fun onReattributionReady(attribution: SimpleAttribution)
}
