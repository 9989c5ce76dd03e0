package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.cache.POBCacheManager;

/**
 * Passes the user agent received from the cache manager on to the SDK initializer.
 */
public final class UserAgentReceiver implements POBCacheManager.UserAgentListener {

    public final boolean enabled;

    public final OpenWrapSDKInitializer.Listener listener;

    public UserAgentReceiver(boolean enabled, OpenWrapSDKInitializer.Listener listener) {
        this.enabled = enabled;
        this.listener = listener;
    }

    /**
     * The enabled flag and listener are fixed at construction and forwarded unchanged with every
     * user agent string received.
     */
    @Override
    public final void onUserAgentReceived(String userAgent) {
        OpenWrapSDKInitializerImpl.handleUserAgent(enabled, listener, userAgent);
    }
}
