// Stand-in for Facebook Audience Network (not served as a service here): ad callbacks. Listeners
// written for SDK versions before the impression callback need not implement it.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    default void onLoggingImpression(Ad ad) {
    }
}
