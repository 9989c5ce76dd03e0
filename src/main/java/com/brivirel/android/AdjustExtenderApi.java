package com.brivirel.android;

import androidx.annotation.NonNull;

import com.adjust.sdk.OnAttributionChangedListener;

/**
 *  Contract that allow to use Adjust with platforms sdk
 */
public interface AdjustExtenderApi {

    /**
     * Provide OnAttributionChangedListener
     */
    @NonNull
    OnAttributionChangedListener provideAdjustAttributionChangedListener();
}
