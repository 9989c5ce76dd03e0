/*
 * Starts BrivirelSdk from the analytics config when the module initializes. It passes the Adjust
 * event token, the launch token and the top-level ld track id. It also forwards later ld track ids
 * to BrivirelSdk.
 */
package com.brivirel.android;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivirel.android.config.AnalyticsConfig;
import com.brivirel.android.ext.AnalyticsApi;
import com.brivirel.android.module.Module;
import com.brivirel.android.module.ModuleInitializer;

@Keep
public class AnalyticsModuleInitializer implements ModuleInitializer, AnalyticsApi {

    @Override
    public void initModule(@NonNull Application application, @NonNull com.brivirel.android.config.Config config) {
        final AnalyticsConfig analyticsConfig = config.getAnalyticsConfig();
        // Without an analytics config, BrivirelSdk.init is never called. BrivirelSdk.setLdTrackId then
        // does nothing.
        if (analyticsConfig == null) {
            Module.Analytics.logModuleConfigAbsent();
            return;
        }

        BrivirelSdk.forApp(application)
                .adjustEventToken(analyticsConfig.getAdjustEventToken())
                .applicationLaunchToken(analyticsConfig.getAdjustAppLaunchToken())
                .ldTrackId(config.getLdTrack())
                .init();
    }

    @Override
    public void setLdTrackId(@Nullable String ldTrackId) {
        // This takes effect only after initModule has run BrivirelSdk.init; before that,
        // BrivirelSdk drops the id.
        BrivirelSdk.setLdTrackId(ldTrackId);
    }
}
