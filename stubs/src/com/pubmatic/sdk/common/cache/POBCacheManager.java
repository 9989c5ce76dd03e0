// Stand-in for PubMatic OpenWrap's POBCacheManager (the SDK is not served): only the listener
// types that callers implement.
package com.pubmatic.sdk.common.cache;

public class POBCacheManager {

    public interface UserAgentListener {
        void onUserAgentReceived(String userAgent);
    }

    public interface ProfileResultListener {
        void onProfileResult(boolean isSuccess);
    }
}
