// Stand-in for the Smaato SDK (not served): the adapter of a mediated interstitial network.
package com.smaato.sdk.interstitial.model.csm;

public class InterstitialCsmBaseDelegate {
}
