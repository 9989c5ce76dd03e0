// Stand-in for the PubNative HyBid (Verve) SDK's location manager (not served).
package net.pubnative.lite.sdk.location;

public class HyBidLocationManager {

    private boolean updating;

    public void startLocationUpdates() {
        updating = true;
    }

    public void stopLocationUpdates() {
        updating = false;
    }

    public boolean isUpdating() {
        return updating;
    }
}
