// Stand-in for the Smaato SDK (not served): the VAST Creative element as parsed.
package com.smaato.sdk.video.vast.model;

public final class Creative {
    public final String adId;
    public final String apiFramework;
    public final Integer sequence;

    private Creative(Builder builder) {
        adId = builder.adId;
        apiFramework = builder.apiFramework;
        sequence = builder.sequence;
    }

    public static final class Builder {
        private String adId;
        private String apiFramework;
        private Integer sequence;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setApiFramework(String apiFramework) {
            this.apiFramework = apiFramework;
            return this;
        }

        public Builder setSequence(Integer sequence) {
            this.sequence = sequence;
            return this;
        }

        public Creative build() {
            return new Creative(this);
        }
    }
}
