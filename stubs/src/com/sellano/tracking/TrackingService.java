// Stand-in for the Sellano ad-serving SDK's tracking service (the SDK is not served).
package com.sellano.tracking;

public final class TrackingService {

    public final String propertyId;

    TrackingService(String propertyId) {
        this.propertyId = propertyId;
    }
}
