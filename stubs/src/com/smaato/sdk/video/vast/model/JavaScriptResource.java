// Stand-in for the Smaato SDK (not served): the VAST JavaScriptResource element as parsed.
package com.smaato.sdk.video.vast.model;

public final class JavaScriptResource {
    public final String uri;

    private JavaScriptResource(Builder builder) {
        uri = builder.uri;
    }

    public static final class Builder {
        private String uri;

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public JavaScriptResource build() {
            return new JavaScriptResource(this);
        }
    }
}
