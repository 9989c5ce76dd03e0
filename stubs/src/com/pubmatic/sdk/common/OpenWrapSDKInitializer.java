// Stand-in for PubMatic OpenWrap's OpenWrapSDKInitializer (the SDK is not served).
package com.pubmatic.sdk.common;

public class OpenWrapSDKInitializer {

    public interface Listener {
        void onSuccess();
    }
}
