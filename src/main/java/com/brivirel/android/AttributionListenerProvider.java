package com.brivirel.android;

import com.adjust.sdk.OnAttributionChangedListener;

/**
 * Contract for an object that supplies an Adjust attribution-change listener.
 */
public interface AttributionListenerProvider {
    OnAttributionChangedListener getListener();
}
