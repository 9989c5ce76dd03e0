// Stand-in for the PubNative HyBid (Verve) SDK's user data manager (not served): the consent it
// keeps.
package net.pubnative.lite.sdk;

public class UserDataManager {

    private boolean consent;

    public boolean canCollectData() {
        return consent;
    }

    public void grantConsent() {
        consent = true;
    }

    public void denyConsent() {
        consent = false;
    }
}
