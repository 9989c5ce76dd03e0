// Stand-in for the Sellano ad-serving SDK's AdResource (the SDK is not served): the publisher
// values an ad request is sent with.
package com.sellano.adserving;

import com.sellano.tracking.TrackingService;

final class AdResource {

    final TrackingService tracking;
    final String publisherId;
    final String propertyId;
    final String userAgent;

    AdResource(TrackingService tracking, String publisherId, String propertyId, String userAgent) {
        this.tracking = tracking;
        this.publisherId = publisherId;
        this.propertyId = propertyId;
        this.userAgent = userAgent;
    }
}
