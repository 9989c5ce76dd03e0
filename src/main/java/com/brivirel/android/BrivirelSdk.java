/*
 * Static entry point of the analytics SDK. init keeps only the first Config it receives. It
 * mirrors the installer package, subscription status and subscription processor prefs into BigFoot
 * properties, and initializes StateManager. It also watches session state to log session starts
 * and the launch event. Finally, it notifies queued config listeners. setLdTrackId changes the
 * kept config and notifies the listeners again. sConfig and the listener list are the shared
 * state, and addConfigListener and init take the class lock when they use it.
 */
package com.brivirel.android;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.brivirel.android.event.configuration.OrientationTracker;
import com.brivirel.android.event.db.StateManager;
import com.brivirel.android.event.permission.PermissionStateEvent;
import com.brivirel.android.event.prefs.BaseAnalyticsPrefs;
import com.brivirel.android.event.session.SessionStartEvent;
import com.brivirel.android.logger.AnalyticsInitializer;
import com.brivirel.android.sessiontracker.SessionTracker;
import com.brivirel.android.support.AdjustSupport;
import com.brivirel.bigfoot.BigFoot;
import com.brivirel.bigfoot.model.events.AppEvent;
import com.brivirel.bigfoot.permission.PermissionTracker;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

@SuppressLint("CheckResult")
@Keep
public final class BrivirelSdk {
    @NonNull
    private static List<OnConfigAvailableListener> sConfigListeners = new CopyOnWriteArrayList<>();
    @Nullable
    private static Config sConfig = null;

    @NonNull
    private static AnalyticsInitializer analyticsInitializer = new AnalyticsInitializer();

    private BrivirelSdk() {
    }

    /**
     * Add listener to wait config be available
     *
     * @param listener config available listener
     */
    public static synchronized void addConfigListener(@NonNull OnConfigAvailableListener listener) {
        // Shares the class lock with init, so a listener is either queued before sConfig is set or
        // called at once. init calls the queued listeners once the config is set.
        if (sConfig == null) {
            sConfigListeners.add(listener);
        } else {
            listener.onConfigAvailable(sConfig);
        }
    }

    /**
     * Init platforms sdk for application
     *
     * @param app the application to init
     * @return config to configure requared params
     */
    @NonNull
    public static Config forApp(@NonNull final Application app) {
        return new Config(app);
    }

    public static PermissionStateEvent getStateEvent(@NonNull String permission) {
        // The group state is returned as an untyped Pair and is cast to a name and a flag for the
        // event.
        Pair permissionInfo = PermissionTracker.INSTANCE.getGroupState(permission);
        return new PermissionStateEvent((String) permissionInfo.getFirst(), (Boolean) permissionInfo.getSecond());
    }

    synchronized static void init(@NonNull final Config config) {
        // Later calls are ignored. For example, a second forApp(app).init() leaves the first
        // config in place.
        if (sConfig == null) {
            sConfig = config;
            final Application application = config.getApplication();

            observeInstallerPackage(application);
            observeSubscriptionStatus(application);
            observeSubscriptionProcessor(application);
            initStateManager(application);

            observeSessionState(application, config.getApplicationLaunchToken());

            // Listeners are notified last, after every observer is set up.
            notifyConfigListeners(config);
        }
    }

    private static void initStateManager(@NonNull final Context context) {
        StateManager.getInstance().init(context);
    }

    private static void notifyConfigListeners(@NonNull Config config) {
        for (OnConfigAvailableListener listener : sConfigListeners) {
            listener.onConfigAvailable(config);
        }
    }

    private static void observeInstallerPackage(@NonNull Context context) {
        // Empty installer values are filtered out, so the property is set only for a real package
        // name.
        BaseAnalyticsPrefs.get(context)
                .installerPackage()
                .asObservable()
                .filter(installerPackage -> !TextUtils.isEmpty(installerPackage))
                .subscribe(installerPackage -> {
                    BigFoot.setProperty("Installer", installerPackage);
                });
    }

    private static void observeSessionState(@NonNull Context context, @Nullable String applicationLaunchToken) {
        final OrientationTracker orientationTracker = new OrientationTracker(context);
        SessionTracker tracker = SessionTracker.getInstance();

        // 101 is the foreground session state, 200 the background one
        tracker
                .asObservable()
                .observeOn(Schedulers.computation())
                .startWith(101)
                .skip(tracker.getCurrentState() == 101 ? 0L : 1L)
                .subscribe(state -> {
                    // A foreground session logs a start event carrying the Location and
                    // Notifications permission states and the orientation.
                    if (state == 101) {
                        AppEvent event = new SessionStartEvent()
                                .attach(getStateEvent("Location"))
                                .attach(getStateEvent("Notifications"))
                                .attach(orientationTracker.getEvent());
                        BigFoot.logEvent(event);

                        // The launch event goes to Adjust only when a launch token was configured.
                        if (!TextUtils.isEmpty(applicationLaunchToken)) {
                            Adjust.trackEvent(new AdjustEvent(applicationLaunchToken));
                        }
                    } else if (state == 200) {
                        // Going to the background records the current Adjust id as a user
                        // property.
                        AdjustSupport.setAdjustIdUserProperty(Adjust.getAdid());
                    }
                });
    }

    private static void observeSubscriptionProcessor(@NonNull Context context) {
        // "" is the default, and the filter drops empty values, so the property is set only for a
        // non-empty processor.
        BaseAnalyticsPrefs.get(context)
                .subscriptionProcessor("")
                .asObservable()
                .filter(proc -> !proc.isEmpty())
                .subscribe(proc -> {
                    BigFoot.setProperty("Subscription Processor", proc);
                });
    }

    private static void observeSubscriptionStatus(@NonNull Context context) {
        // "Free" is the default, and there is no filter, so every emitted status is written to
        // BigFoot.
        BaseAnalyticsPrefs
                .get(context)
                .subscriptionStatus("Free")
                .asObservable()
                .subscribe(status -> BigFoot.setProperty("Subscription Status", status));
    }

    static void setLdTrackId(@Nullable String ldTrackId) {
        // Before init there is no config, and the id is dropped rather than saved for later.
        if (sConfig != null) {
            //noinspection ConstantConditions
            sConfig.ldTrackId(ldTrackId);
            // Every registered listener is called again with the same, now changed, config.
            notifyConfigListeners(sConfig);
        }
    }
}
