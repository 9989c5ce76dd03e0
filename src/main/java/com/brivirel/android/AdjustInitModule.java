/*
 * Sets up Adjust when the module starts and reports ld track ids to it. initModule builds a
 * BrivirelAdjustConfig from the app config, adds the app secret and an attribution listener when
 * they are available, and starts Adjust. It then adds session parameters for the ld track id and
 * the device ids, and registers lifecycle callbacks. trackLdTrackId sends its event only while no
 * id is stored in prefs and then stores the id, so it takes effect once. trackSubLdTrackId sends
 * its event on every call.
 */
package com.brivirel.android;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.brivirel.android.config.AdjustConfig;
import com.brivirel.android.event.prefs.BaseAnalyticsPrefs;
import com.brivirel.android.ext.AdjustApi;
import com.brivirel.android.init.PlatformsInfrastructureConfigProvider;
import com.brivirel.android.module.ModuleInitializer;
import com.brivirel.bigfoot.DeviceIdProvider;
import com.brivirel.device.info.DeviceInfo;

import timber.log.Timber;

@Keep
public class AdjustInitModule implements ModuleInitializer, AdjustApi {

    @Override
    public void initModule(@NonNull final Application application, @NonNull final com.brivirel.android.config.Config config) {
        final PlatformsInfrastructureConfigProvider infrastructureConfig = PlatformsSdk.infrastructureConfigProvider;

        final AdjustConfig adjustConfig = config.getAdjustConfig();
        // Debug builds report to the Adjust "sandbox" environment and all others to "production".
        // BrivirelAdjustConfig also turns on verbose logging for sandbox.
        final BrivirelAdjustConfig adjustConfig2 = new BrivirelAdjustConfig(
                application,
                adjustConfig.getAdjustAppToken(),
                infrastructureConfig.isDebug() ? "sandbox" : "production"
        );

        // The secret and its four info values are set only when the config reports a secret;
        // otherwise Adjust starts without one.
        if (adjustConfig.hasAppSecret()) {
            adjustConfig2.setAppSecret(
                    adjustConfig.getAdjustAppSecretId(),
                    adjustConfig.getAdjustAppInfo1(),
                    adjustConfig.getAdjustAppInfo2(),
                    adjustConfig.getAdjustAppInfo3(),
                    adjustConfig.getAdjustAppInfo4()
            );
        }

        // The listener must go through attachOnAttributionChangedListener. BrivirelAdjustConfig logs
        // and drops any listener other than its dispatcher that is passed to
        // setOnAttributionChangedListener.
        if (infrastructureConfig instanceof AdjustExtenderApi) {
            final OnAttributionChangedListener listener =
                    ((AdjustExtenderApi) infrastructureConfig).provideAdjustAttributionChangedListener();
            adjustConfig2.attachOnAttributionChangedListener(listener);
        }

        // Every setting above is made before the config is handed to Adjust here.
        Adjust.onCreate(adjustConfig2);

        String ldTrackId = config.getLdTrack();
        // The config value takes priority, and prefs are the fallback. For example, an empty
        // config value with "abc" stored by an earlier trackLdTrackId call gives "abc".
        if (TextUtils.isEmpty(ldTrackId)) {
            BaseAnalyticsPrefs baseAnalyticsPrefs = BaseAnalyticsPrefs.get(AppContext.INSTANCE.get().getApplicationContext());
            ldTrackId = baseAnalyticsPrefs.ldTrackId().get();
        }

        // When both sources are empty, no ldtrackid parameter is added.
        if (!TextUtils.isEmpty(ldTrackId)) {
            Adjust.addSessionCallbackParameter("ldtrackid", ldTrackId);
        }

        // Runs on its own thread so initModule does not wait on the device id lookups.
        setupDeviceId();

        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    @Override
    public void trackLdTrackId(@NonNull String ldTrackId, @NonNull com.brivirel.android.config.Config config) {
        Timber.d("tracking %s to adjust", ldTrackId);

        BaseAnalyticsPrefs baseAnalyticsPrefs = BaseAnalyticsPrefs.get(AppContext.INSTANCE.get().getApplicationContext());
        // The prefs check makes this a one-time action: once an id is stored, later calls, even
        // with a different id, send nothing.
        if (TextUtils.isEmpty(baseAnalyticsPrefs.ldTrackId().get())) {
            Adjust.addSessionCallbackParameter("ldtrackid", ldTrackId);
            String token = config.getHoustonConfig().getLdTrackAdjustEventToken();
            final AdjustEvent event = new AdjustEvent(token);
            event.addCallbackParameter("ldtrackid", ldTrackId);
            Adjust.trackEvent(event);
            // The id is stored only after the event is queued, which is what blocks later calls.
            BaseAnalyticsPrefs.get(AppContext.INSTANCE.get().getApplicationContext()).ldTrackId().set(ldTrackId);
        }
    }

    @Override
    public void trackSubLdTrackId(@NonNull String subLdTrackId, @NonNull com.brivirel.android.config.Config config) {
        Timber.d("tracking subldtrack %s to adjust", subLdTrackId);

        // There is no stored-value check here, so each call sends another event.
        String token = config.getHoustonConfig().getSubldTrackAdjustEventToken();
        final AdjustEvent event = new AdjustEvent(token);
        event.addCallbackParameter("subldtrackid", subLdTrackId);
        Adjust.trackEvent(event);
    }

    private void setupDeviceId() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Adjust.addSessionCallbackParameter("device_id", DeviceIdProvider.INSTANCE.provide());
                    Adjust.addSessionCallbackParameter("idfv", DeviceInfo.INSTANCE.getIdfv());
                } catch (Exception e) {
                    Timber.d("Error during adjust device id setup: %s", e.getMessage());
                }
            }
        };

        thread.start();
    }
}
