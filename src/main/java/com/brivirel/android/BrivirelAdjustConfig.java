/*
 * An Adjust config with fixed settings: event buffering off, sending in the background on, and
 * verbose logging in the sandbox environment. When a support object exists, both session success
 * and session failure push the current Adjust id to it. Attribution callbacks go through a single
 * dispatcher that the constructor installs. Other listeners attach to that dispatcher instead of
 * replacing it.
 */
package com.brivirel.android;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.brivirel.android.module.Module;
import com.brivirel.android.module.OptionalClassFactory;

import timber.log.Timber;

public class BrivirelAdjustConfig extends AdjustConfig {
    private final AttributionListenerDispatcher attributionDispatcher;

    /**
     * Created by OptionalClassFactory, which depends on the Analytics module and uses
     * PlatformsAdjustSupportStubCreator for its stub. Field initializers run before the
     * constructor body below, so the value is available there.
     */
    private PlatformsAdjustSupport adjustSupport = (PlatformsAdjustSupport) new OptionalClassFactory()
            .dependsOnModule(Module.Analytics)
            .implementationClass(PlatformsAdjustSupport.IMPLEMENTATION_CLASS)
            .stubCreator(new PlatformsAdjustSupportStubCreator())
            .create();

    public BrivirelAdjustConfig(@NonNull Context context, @NonNull String appToken, @NonNull String environment) {
        super(context, appToken, environment);
        setEventBufferingEnabled(false);
        setSendInBackground(true);

        // The session listeners are registered only when a support object was produced; the null
        // check guards the two handlers, which dereference it.
        if (adjustSupport != null) {
            setOnSessionTrackingSucceededListener(this::onSessionSucceeded);
            setOnSessionTrackingFailedListener(this::onSessionFailed);
        }

        if ("sandbox".equals(environment)) {
            setLogLevel(LogLevel.VERBOSE);
        }

        attributionDispatcher = new AttributionListenerDispatcher();
        // attributionDispatcher is assigned on the line before, so this call passes the identity
        // check in the override.
        setOnAttributionChangedListener(attributionDispatcher);
    }

    private void onSessionSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
        // Both outcomes record whatever Adjust id is current, which can be null.
        adjustSupport.setAdjustIdUserProperty(Adjust.getAdid());
    }

    private void onSessionFailed(AdjustSessionFailure adjustSessionFailure) {
        adjustSupport.setAdjustIdUserProperty(Adjust.getAdid());
    }

    @Keep
    public void attachOnAttributionChangedListener(@NonNull OnAttributionChangedListener listener) {
        attributionDispatcher.attach(listener);
    }

    @Override
    public void setOnAttributionChangedListener(@NonNull OnAttributionChangedListener listener) {
        // Reference equality: only the dispatcher instance reaches the superclass, and any other
        // listener is logged and not set.
        if (listener == attributionDispatcher) {
            super.setOnAttributionChangedListener(listener);
        } else {
            Timber.e("Please set up AttributionChangedListener via attachOnAttributionChangedListener()");
        }
    }
}
