// Stand-in for the OneTrust consent SDK: no consent service here, so the SDK never starts and no consent is known.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTUXParams {
    private OTUXParams() {}

    public static class OTUXParamsBuilder {
        public static OTUXParamsBuilder newInstance() { return new OTUXParamsBuilder(); }

        public OTUXParamsBuilder setOTSDKTheme(String theme) { return this; }

        public OTUXParams build() { return new OTUXParams(); }
    }
}
