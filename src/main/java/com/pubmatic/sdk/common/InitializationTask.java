/*
 * Runnable that, when run, passes the listener given at construction to
 * OpenWrapSDKInitializerImpl.notifyListener.
 */
package com.pubmatic.sdk.common;

public final class InitializationTask implements Runnable {

    public final OpenWrapSDKInitializer.Listener listener;

    public InitializationTask(OpenWrapSDKInitializer.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        OpenWrapSDKInitializerImpl.notifyListener(listener);
    }
}
