// Stand-in for PubMatic OpenWrap's OpenWrapSDKInitializerImpl (the SDK is not served): without a
// network there is nothing to set up, so each step simply tells the listener it is done.
package com.pubmatic.sdk.common;

import android.content.Context;

import com.pubmatic.sdk.common.cache.POBCacheManager;

import kotlin.jvm.internal.Ref;

public final class OpenWrapSDKInitializerImpl {

    private OpenWrapSDKInitializerImpl() {
    }

    public static void notifyListener(OpenWrapSDKInitializer.Listener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void handleUserAgent(boolean enabled, OpenWrapSDKInitializer.Listener listener, String userAgent) {
        notifyListener(listener);
    }

    /** Tells the listener once, however many profile results arrive. */
    public static void d(Ref.BooleanRef notified, Ref.ObjectRef<OpenWrapSDKInitializer.Listener> listener,
                         Context context, POBCacheManager cacheManager, boolean isSuccess) {
        if (!notified.element) {
            notified.element = true;
            notifyListener(listener.element);
        }
    }
}
