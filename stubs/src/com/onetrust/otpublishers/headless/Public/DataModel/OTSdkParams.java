// Stand-in for the OneTrust consent SDK: no consent service here, so the SDK never starts and no consent is known.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
    private OTSdkParams() {}

    public static class SdkParamsBuilder {
        public static SdkParamsBuilder newInstance() { return new SdkParamsBuilder(); }

        public SdkParamsBuilder shouldCreateProfile(String createProfile) { return this; }

        public SdkParamsBuilder setOTUXParams(OTUXParams params) { return this; }

        public OTSdkParams build() { return new OTSdkParams(); }
    }
}
