// Stand-in for the Smaato SDK (not served): the VAST Tracking element as parsed.
package com.smaato.sdk.video.vast.model;

public final class Tracking {
    public final String offset;
    public final String url;

    private Tracking(Builder builder) {
        offset = builder.offset;
        url = builder.url;
    }

    public static final class Builder {
        private String offset;
        private String url;

        public Builder setOffset(String offset) {
            this.offset = offset;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Tracking build() {
            return new Tracking(this);
        }
    }
}
