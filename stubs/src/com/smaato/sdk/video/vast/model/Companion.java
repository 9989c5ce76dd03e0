// Stand-in for the Smaato SDK (not served): the VAST Companion element as parsed.
package com.smaato.sdk.video.vast.model;

public final class Companion {
    public final java.util.List trackingEvents;

    private Companion(Builder builder) {
        trackingEvents = builder.trackingEvents;
    }

    public static final class Builder {
        private java.util.List trackingEvents;

        public Builder setTrackingEvents(java.util.List trackingEvents) {
            this.trackingEvents = trackingEvents;
            return this;
        }

        public Companion build() {
            return new Companion(this);
        }
    }
}
