// Stand-in for the Sellano ad-serving SDK's tracking entry point (the SDK is not served): it
// keeps the property id it is started with and counts nothing.
package com.sellano.tracking;

import android.content.Context;

public final class Tracking {

    private static TrackingService service;

    private Tracking() {
    }

    public static void init(Context context, String propertyId) {
        service = new TrackingService(propertyId);
    }

    public static TrackingService getService() {
        return service;
    }
}
