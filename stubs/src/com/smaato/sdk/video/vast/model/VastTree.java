// Stand-in for the Smaato SDK (not served): the VAST VastTree element as parsed.
package com.smaato.sdk.video.vast.model;

public final class VastTree {
    public final String version;

    private VastTree(Builder builder) {
        version = builder.version;
    }

    public static final class Builder {
        private String version;

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public VastTree build() {
            return new VastTree(this);
        }
    }
}
