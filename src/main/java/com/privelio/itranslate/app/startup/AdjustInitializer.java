/*
 * Sets up Adjust attribution once at startup, then plants the injected AdjustTracker into Timber.
 * initialize delegates to initializeAdjust, which picks a setup path from AppStore values. One
 * path hands off to PlatformsSdk with BrivirelConfigSettings. The other builds an AdjustConfig
 * itself and forwards activity pause and resume to Adjust. The adjustTracker field is filled by
 * AdjustInitializerInjector after construction, so injection must finish before initialize is
 * called.
 */
package com.privelio.itranslate.app.startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.nk.tools.iTranslate.R;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.cynolor.translationappkit.tracking.AdjustTracker;
import com.brivirel.android.PlatformsSdk;
import com.privelio.itranslate.app.utils.AppStore;

import com.cynolor.foundationkit.AppIdentifiers;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import org.jetbrains.annotations.NotNull;

public final class AdjustInitializer {

    private final void initializeAdjust() {
        // Google Play and Huawei rest-of-world go through the Brivirel initializer, while Huawei
        // China configures Adjust directly. Any other store gets neither.
        if (Intrinsics.areEqual("googlePlay", AppStore.GOOGLE_PLAY.getValue())
                || Intrinsics.areEqual("googlePlay", AppStore.HUAWEI_REST_OF_WORLD.getValue())) {

            // Only the application and a BrivirelConfigSettings are passed; the Huawei China token
            // resource is not read on this path.
            PlatformsSdk.INSTANCE.init(app, null, new BrivirelConfigSettings());
        } else if (Intrinsics.areEqual("googlePlay", AppStore.HUAWEI_CHINA.getValue())) {

            String APP_TOKEN = app.getString(R.string.huawei_china_adjust_token);

            final String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

            final AdjustConfig config = new AdjustConfig(app, APP_TOKEN, environment);
            config.setAppSecret(0L, 0L, 0L, 0L, 0L);
            config.setSendInBackground(true);

            Adjust.onCreate(config);
            // Registered after Adjust.onCreate so the resume and pause calls forwarded by the
            // callbacks reach an SDK that is already configured.
            app.registerActivityLifecycleCallbacks(new AdjustActivityCallbacks());
        }

        // Runs after either branch and also when neither matched, so the tracker is planted
        // whatever the store.
        AdjustTracker tracker = this.adjustTracker;
        Timber.plant(tracker);
    }

    public final void initialize() {
        this.initializeAdjust();
    }

    /**
     * Forwards only pause and resume to Adjust and leaves the other lifecycle callbacks empty; one
     * instance serves every activity of the application.
     */
    private static final class AdjustActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            Adjust.onPause();

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            Adjust.onResume();
        }

        public AdjustActivityCallbacks() {}
    }

    @Inject public AppIdentifiers analytics;
    @Inject public AdjustTracker adjustTracker;

    private final Application app;

    @Inject
    public AdjustInitializer(@NotNull Application app) {
        super();
        this.app = app;
    }
}
