// Stand-in for the Smaato SDK (not served): the VAST Wrapper element as parsed.
package com.smaato.sdk.video.vast.model;

public final class Wrapper {
    public final VastBeacon adTagUri;

    private Wrapper(Builder builder) {
        adTagUri = builder.adTagUri;
    }

    public static final class Builder {
        private VastBeacon adTagUri;

        public Builder setAdTagUri(VastBeacon adTagUri) {
            this.adTagUri = adTagUri;
            return this;
        }

        public Wrapper build() {
            return new Wrapper(this);
        }
    }
}
