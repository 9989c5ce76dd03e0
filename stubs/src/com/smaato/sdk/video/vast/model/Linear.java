// Stand-in for the Smaato SDK (not served): the VAST Linear element as parsed.
package com.smaato.sdk.video.vast.model;

public final class Linear {
    public final String duration;

    private Linear(Builder builder) {
        duration = builder.duration;
    }

    public static final class Builder {
        private String duration;

        public Builder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public Linear build() {
            return new Linear(this);
        }
    }
}
