/*
 * Holds a boolean flag that mirrors the Boolean published by a ConnectivityLiveData built from the
 * given context. The constructor subscribes to that live data with a lifecycle owner, so each
 * emitted value overwrites enabled while the owner is active. It then seeds enabled from the
 * current value. isEnabled reads the flag, and getSettingsStore exposes the same live data
 * instance to other observers.
 */
package com.cynolor.appkit.connectivity;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.livedata.ConnectivityLiveData;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

@Singleton
public final class PurchaseState {
    private final ConnectivityLiveData settingsStore;
    /**
     * Defaults to true, and stays true when the live data holds no value yet.
     */
    private boolean enabled = true;

    @Inject
    public PurchaseState(Context context) {
        // The injected path observes against the process-wide lifecycle, so updates arrive while
        // the app process lifecycle is at least started.
        this(context, ProcessLifecycleOwner.get());
    }

    public PurchaseState(Context context, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(owner, "lifecycleOwner");
        ConnectivityLiveData connectivityLiveData = new ConnectivityLiveData(context);
        this.settingsStore = connectivityLiveData;
        connectivityLiveData.observe(owner, new Observer<Boolean>() {
            public final void onChanged(Boolean value) {
                PurchaseState purchaseState = PurchaseState.this;
                // A null emission fails here instead of being stored, because enabled is a
                // primitive.
                Intrinsics.checkNotNullExpressionValue(value, "it");
                purchaseState.enabled = value;
            }
        });
        // Reads the value directly because the observer may not have received anything yet. A null
        // current value falls back to true.
        Boolean currentValue = connectivityLiveData.getValue();
        this.enabled = currentValue != null ? currentValue : true;
    }

    public final ConnectivityLiveData getSettingsStore() {
        return this.settingsStore;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
