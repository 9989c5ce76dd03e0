// Stand-in for the Smaato SDK (not served): the loader of mediated interstitials. No mediated
// network is present, so a load finds no adapter and a delegate is never handed out.
package com.smaato.sdk.interstitial.model.csm;

import com.smaato.sdk.core.csm.Network;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;

import java.util.Map;

public class InterstitialCsmAdLoader {

    public void loadAd() {
    }

    public static void handleDelegate(InterstitialCsmAdLoader loader, Network network, InterstitialCsmBaseDelegate delegate) {
    }

    /** Adds "key,value" to the map; an entry without a comma is skipped. */
    @SuppressWarnings("unchecked")
    public static void addMapEntry(Map map, String entryDelimitedByComma) {
        int comma = entryDelimitedByComma.indexOf(',');
        if (comma > 0) {
            map.put(entryDelimitedByComma.substring(0, comma).trim(), entryDelimitedByComma.substring(comma + 1).trim());
        }
    }

    public static boolean matchesNetworkName(String networkName, SMAInterstitialNetworkEvent event) {
        return event != null && networkName != null && networkName.equals(event.getNetworkName());
    }
}
