// Stand-in for the Smaato SDK (not served): the VAST InLine element as parsed.
package com.smaato.sdk.video.vast.model;

public final class InLine {
    public final String adServingId;
    public final String description;

    private InLine(Builder builder) {
        adServingId = builder.adServingId;
        description = builder.description;
    }

    public static final class Builder {
        private String adServingId;
        private String description;

        public Builder setAdServingId(String adServingId) {
            this.adServingId = adServingId;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public InLine build() {
            return new InLine(this);
        }
    }
}
