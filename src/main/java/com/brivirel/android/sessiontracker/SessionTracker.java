package com.brivirel.android.sessiontracker;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivirel.android.sessiontracker.stats.SessionTrackerStats;
import com.brivirel.android.sessiontracker.stats.SessionTrackerStatsImpl;
import com.brivirel.android.support.ServiceStarter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;

import kotlin.Unit;

import org.apache.commons.collections4.map.ListOrderedMap;

/**
 * Tracks the application session from activity lifecycle callbacks and screen state broadcasts.
 */
public class SessionTracker implements Handler.Callback, Application.ActivityLifecycleCallbacks {

    static final String LOG_TAG = "SessionTracker";
    /**
     * Message codes for the main-looper handler; sendDelayedMessage keeps at most one pending
     * message per code.
     */
    private static final int MSG_STOP_SESSION = 123;
    private static final int MSG_DISPOSE_SCREEN_OBSERVABLE = 223;
    /**
     * After the last activity is destroyed, the screen receiver is disposed only after 5000 ms. An
     * activity created within that time cancels the disposal.
     */
    private static final long TIME_STOP_SCREEN_OBSERVABLE_AFTER_DESTROY_LAST_ACTIVITY = 5000;
    private static SessionTracker instance;
    /**
     * Delay between PAUSED and the session stopping. A STARTED within this window produces MERGED
     * instead of a new session.
     */
    private long finishSessionTimeout = 2000;
    private Observable<Intent> screenObservable;
    private Disposable screenStateDisposable;
    private BehaviorSubject<Pair<Integer, Activity>> activitySubject = BehaviorSubject.create();
    private Pair<Integer, Activity> lastActivityEvent = null;
    private boolean ignoreKeyguard = false;
    private BehaviorSubject<Integer> sessionSubject = BehaviorSubject.create();
    /**
     * Holds values from both ActivityState and SessionEvent, which share numbers. 101 is session
     * started, 200 PAUSED is MAY_STOP, 201 is MERGED and 202 DESTROYED is session STOPPED. The
     * initial value means there is no session.
     */
    @ActivityState
    private int currentState = ActivityState.DESTROYED;
    /**
     * True from STARTED until DESTROYED; PAUSED is ignored while it is false.
     */
    private boolean sessionUp = false;
    private KeyguardManager keyguardManager;
    private PowerManager powerManager;
    private boolean initialized;
    private WeakReference<Activity> resumedActivityRef;
    private int startedActivitiesCount;
    private int resumedActivitiesCount;
    private boolean activityOnScreen;
    private boolean activityChangingConfiguration;
    /**
     * Helper to start and stop the session service
     */
    private ServiceStarter serviceStarter = new ServiceStarter();
    private SessionLaunchOptions sessionLaunchOptions = null;
    private SessionTrackerStatsImpl stats;
    /**
     * Bound to the main looper, so the delayed stop and dispose messages run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private WeakReference<Application> applicationRef = new WeakReference<>(null);
    /**
     * Keyed by activity hashCode, in creation order, so the last entry is the newest activity.
     * Weak references let destroyed activities be collected.
     */
    private ListOrderedMap<Integer, WeakReference<Activity>> activityRef = new ListOrderedMap<>();

    /**
     * Singleton constructor
     */
    private SessionTracker() {
    }

    /**
     * Removes pending messages of the given type from the handler
     */
    private void cancelMessages(int what) {
        handler.removeMessages(what);
    }

    private void updateLaunchOptions(Activity activity) {
        // A new launch is recorded only for the first registered activity, or when the previous
        // session has ended. Otherwise the earlier options stay. The first case is COLD when no
        // activity event has been recorded yet or the last one was CREATED, and HOT otherwise.
        if (activityRef.size() == 1) {
            SessionType sessionType = lastActivityEvent == null
                    || lastActivityEvent.first == ActivityState.CREATED
                    ? SessionType.COLD : SessionType.HOT;
            Intent intent = activity.getIntent();
            sessionLaunchOptions = new SessionLaunchOptions(
                    sessionType,
                    intent != null && intent.getData() != null
                            ? intent.getData().toString() : null,
                    intent != null ? intent.getExtras() : null
            );
        } else if (currentState == ActivityState.DESTROYED) {
            Intent intent = activity.getIntent();
            sessionLaunchOptions = new SessionLaunchOptions(
                    SessionType.HOT,
                    intent != null && intent.getData() != null ? intent.getData().toString() : null,
                    intent != null ? intent.getExtras() : null
            );
        }
    }

    /**
     * @return tracker instance
     */
    public static SessionTracker getInstance() {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                if (instance == null) {
                    instance = new SessionTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Needs init to have set powerManager and keyguardManager. With ignoreKeyguard, the lock state
     * is never queried, so locked stays false.
     */
    private boolean isScreenOnAndUnlocked() {
        boolean interactive = powerManager.isInteractive();
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, "[Screen] Is interactive: " + interactive);
        }
        boolean locked = false;
        if (!ignoreKeyguard) {
            locked = keyguardManager.inKeyguardRestrictedInputMode();
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "[Screen] Is locked: " + locked);
            }
        }

        return interactive && !locked;
    }

    /**
     * The intent is not used. As a filter in init, it drops screen broadcasts while no activity is
     * started.
     */
    private boolean hasStartedActivities(Intent intent) {
        return startedActivitiesCount > 0;
    }

    private void handleScreenIntent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action) && !isScreenOnAndUnlocked()) {
            // We use !isScreenOnAndUnlocked()) condition here as some launchers like nova
            // or home theme easter egg send a false ACTION_SCREEN_OFF action if the user slides
            // rapidly on application icons in the desktop.
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "received ACTION_SCREEN_OFF");
            }
            changeSessionState(ActivityState.PAUSED);
        } else if (Intent.ACTION_USER_PRESENT.equals(action) && resumedActivitiesCount > 0) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "received ACTION_USER_PRESENT");
            }
            changeSessionState(SessionEvent.STARTED);
        }
    }

    /**
     * Always returns null; the return type lets it be passed as a method reference to
     * serviceStarter.
     */
    private Unit startSessionService() {
        Context context = applicationRef.get();
        SessionService.startService(context);
        return null;
    }

    private Unit stopSessionService() {
        Context context = applicationRef.get();
        SessionService.stopService(context);
        return null;
    }

    /**
     * Called after every change of currentState, including the short-lived MAY_STOP and MERGED
     * values.
     */
    private synchronized void dispatchSessionState() {
        if (currentState == SessionEvent.STARTED) {
            serviceStarter.startService(this::startSessionService);
        }
        if (Log.isLoggable(LOG_TAG, Log.INFO)) {
            switch (currentState) {
                case SessionEvent.STARTED:
                    Log.i(LOG_TAG, "[Session] started");
                    break;

                case SessionEvent.MAY_STOP:
                    Log.i(LOG_TAG, "[Session] may_stop");
                    break;

                case SessionEvent.MERGED:
                    Log.i(LOG_TAG, "[Session] merged");
                    break;

                case SessionEvent.STOPPED:
                    Log.i(LOG_TAG, "[Session] stopped");
                    break;

                default:
                    break;
            }
        }
        if (currentState == SessionEvent.STOPPED) {
            serviceStarter.stopService(this::stopSessionService);
        }
        sessionSubject.onNext(currentState);
    }

    private void notifyActivityState(Activity activity, @ActivityState int state) {
        if (Log.isLoggable(LOG_TAG, Log.INFO)) {
            String activityName = activity.getClass().getSimpleName();
            switch (state) {
                case ActivityState.CREATED:
                    Log.i(LOG_TAG, "[ActivityState] Created : " + activityName);
                    break;
                case ActivityState.STARTED:
                    Log.i(LOG_TAG, "[ActivityState] Started : " + activityName);
                    break;
                case ActivityState.RESUMED:
                    Log.i(LOG_TAG, "[ActivityState] Resumed : " + activityName);
                    break;
                case ActivityState.PAUSED:
                    Log.i(LOG_TAG, "[ActivityState] Paused : " + activityName);
                    break;
                case ActivityState.STOPPED:
                    Log.i(LOG_TAG, "[ActivityState] Stopped : " + activityName);
                    break;
                case ActivityState.DESTROYED:
                    Log.i(LOG_TAG, "[ActivityState] Destroyed : " + activityName);
                    break;
            }
        }
        // lastActivityEvent changes only while activitySubject has observers, and updateLaunchOptions
        // reads it to choose COLD or HOT.
        if (activitySubject.hasObservers()) {
            lastActivityEvent = new Pair<>(state, activity);
            activitySubject.onNext(lastActivityEvent);
        }
    }

    /**
     * Sends a delayed message with the given type.
     * The message with the same type will be canceled.
     *
     * @param messageType type or {@link Message#what}
     * @param millis      delay in millis
     */
    private void sendDelayedMessage(int messageType, long millis) {
        handler.removeMessages(messageType);
        handler.sendEmptyMessageDelayed(messageType, millis);
    }

    /**
     * Reacts on state event
     */
    private synchronized void changeSessionState(@ActivityState int state) {
        // A repeated state is ignored. STARTED is ignored while the screen is off or locked, and
        // PAUSED is ignored when no session is up.
        if (currentState == state) {
            return;
        }
        if (state == SessionEvent.STARTED && !isScreenOnAndUnlocked()) {
            return;
        }
        if (state == ActivityState.PAUSED && !sessionUp) {
            return;
        }

        switch (currentState) {
            case SessionEvent.STARTED:
                if (state == ActivityState.DESTROYED) {
                    // a started session passes through may_stop before it stops
                    currentState = ActivityState.PAUSED;
                    dispatchSessionState();
                }
                break;
            case ActivityState.PAUSED:
                // A resume within the timeout cancels the pending stop and reports MERGED, then
                // returns to STARTED. No stats event is recorded for this.
                if (state == SessionEvent.STARTED && sessionUp) {
                    cancelMessages(MSG_STOP_SESSION);
                    currentState = SessionEvent.MERGED;
                    dispatchSessionState();
                    currentState = SessionEvent.STARTED;
                    return;
                }
                break;
            // With no session there is nothing to pause.
            case ActivityState.DESTROYED:
                if (state == ActivityState.PAUSED) {
                    return;
                }
                break;
        }
        currentState = state;

        // Only the state that is finally stored is recorded. The MAY_STOP passage and MERGED are
        // not. stats is created in init, so this requires init.
        stats.putSessionEvent(new Date(), currentState);

        switch (currentState) {
            case SessionEvent.STARTED:
                sessionUp = true;
                break;

            case ActivityState.PAUSED:
                // The session stops after finishSessionTimeout unless STARTED arrives first. The
                // delay is read now, so later setter calls do not change a pending timer.
                sendDelayedMessage(MSG_STOP_SESSION, finishSessionTimeout);
                break;

            case ActivityState.DESTROYED:
                sessionUp = false;
                break;
        }

        dispatchSessionState();
    }

    /**
     * Returns an observable broadcasting activity state changes.
     *
     * @return observable on activity state changes
     */
    public Observable<Pair<Integer, Activity>> asActivityObservable() {
        return activitySubject;
    }

    /**
     * Returns an observable broadcasting session state changes.
     *
     * @return observable on session state changes
     */
    public Observable<Integer> asObservable() {
        return sessionSubject;
    }

    /**
     * Marks a session as end.
     * This methods is used by {@link SessionService}. See {@link SessionService#onTaskRemoved(Intent)}
     */
    void endSession() {
        // The pending timer is dropped first, so the stop is not delivered twice. From STARTED
        // this still passes through MAY_STOP.
        cancelMessages(MSG_STOP_SESSION);
        changeSessionState(ActivityState.DESTROYED);
    }

    /**
     * @return  list of registered {@link Activity}
     */
    public ListOrderedMap<Integer, WeakReference<Activity>> getActivityRef() {
        // Returns the live map, which the lifecycle callbacks keep changing.
        return activityRef;
    }

    @ActivityState
    public int getCurrentState() {
        return currentState;
    }

    public long getFinishSessionTimeout() {
        return finishSessionTimeout;
    }

    /**
     * @return current foreground activity (top of the activity queue)
     */
    @Nullable
    public Activity getForegroundActivity() {
        // Walks from the newest entry and skips references whose activity has already been
        // collected.
        for (int i = activityRef.size() - 1; i >= 0; i--) {
            Activity activity = activityRef.getValue(i).get();
            if (activity != null) {
                return activity;
            }
        }

        return null;
    }

    /**
     * @return current resumed activity
     */
    @Nullable
    public Activity getResumedActivity() {
        Reference<Activity> ref = resumedActivityRef;
        return ref != null ? ref.get() : null;
    }

    /**
     * @return the instance {@link SessionLaunchOptions} or {@code null}
     */
    @Nullable
    public SessionLaunchOptions getSessionLaunchOptions() {
        return sessionLaunchOptions;
    }

    public int getStartedActivitiesCount() {
        return startedActivitiesCount;
    }

    /**
     * Internal SessionTracker's handler.
     *
     * @param message message for this handler
     * @return true, if the message was consumed and shouldn't be handled further
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_STOP_SESSION:
                changeSessionState(ActivityState.DESTROYED);
                break;
            case MSG_DISPOSE_SCREEN_OBSERVABLE:
                if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                    Log.d(LOG_TAG, "Dispose screen state observable");
                }
                if (screenStateDisposable != null) {
                    screenStateDisposable.dispose();
                    screenStateDisposable = null;
                }
                break;
        }

        return false;
    }

    /**
     * Attach SessionTracker to the application.
     * Internal usage, the method is called by {@link SessionTrackerModuleInitializer}
     *
     * @param application {@link Application}
     */
    public synchronized void init(@NonNull Application application) {
        // Later calls only log; the first application wins.
        if (initialized) {
            if (Log.isLoggable(LOG_TAG, Log.INFO)) {
                Log.i(LOG_TAG, "Already initialized");
            }
            return;
        }

        applicationRef = new WeakReference<>(application);
        application.registerActivityLifecycleCallbacks(this);
        keyguardManager = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
        powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Only SCREEN_OFF and USER_PRESENT are received, and only while an activity is started.
        screenObservable = IntentBroadcastObservable.create(application, intentFilter)
                .filter(intent -> hasStartedActivities(intent))
                .doOnNext(intent -> handleScreenIntent(intent));
        screenStateDisposable = screenObservable.subscribe();
        initialized = true;
        // stats is created last, seeded with the state at init time.
        stats = new SessionTrackerStatsImpl(application.getApplicationContext(), currentState);
    }

    public boolean isActivityChangingConfiguration() {
        return activityChangingConfiguration;
    }

    /**
     * @return true, if at least one activity is started
     */
    public boolean isActivityOnScreen() {
        return activityOnScreen;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isSessionUp() {
        return sessionUp;
    }

    /**
     * Called when an activity is launched
     *
     * @param activity {@link Activity} launched
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityRef.put(activity.hashCode(), new WeakReference<>(activity));

        // The first activity cancels any pending disposal and rebuilds the screen subscription if
        // it was already disposed.
        if (activityRef.size() == 1) {
            cancelMessages(MSG_DISPOSE_SCREEN_OBSERVABLE);
            //noinspection ConstantConditions
            if (screenStateDisposable == null) {
                if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                    Log.d(LOG_TAG, "Instantiate screen state observable");
                }
                screenStateDisposable = screenObservable.subscribe();
            }
        }

        notifyActivityState(activity, ActivityState.CREATED);
    }

    /**
     * Performs cleanup actions when specified {@code activity} is destroyed.
     *
     * @param activity destroyed {@link Activity}
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        activityRef.remove(Integer.valueOf(activity.hashCode()));

        // Disposal is delayed so that an activity recreated soon after keeps the same
        // subscription.
        if (activityRef.size() == 0) {
            sendDelayedMessage(MSG_DISPOSE_SCREEN_OBSERVABLE,
                    TIME_STOP_SCREEN_OBSERVABLE_AFTER_DESTROY_LAST_ACTIVITY);
        }

        notifyActivityState(activity, ActivityState.DESTROYED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivitiesCount--;

        //in case lifecycle methods will be called in unexpected order
        if (resumedActivitiesCount < 0) {
            resumedActivitiesCount = 0;
        }
        resumedActivityRef = null;

        notifyActivityState(activity, ActivityState.PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivitiesCount++;
        // Reuses the reference stored in onActivityCreated; it is null for an activity that was
        // never registered.
        resumedActivityRef = activityRef.get(Integer.valueOf(activity.hashCode()));

        // The session state changes before activity observers hear of the resume.
        changeSessionState(SessionEvent.STARTED);
        notifyActivityState(activity, ActivityState.RESUMED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        //do nothing
    }

    /**
     * Performs actions when specified {@code activity} is started.
     *
     * @param activity started {@link Activity}
     */
    @Override
    public void onActivityStarted(Activity activity) {
        startedActivitiesCount++;

        // After a configuration-change stop, activityOnScreen was never cleared, so it is not set
        // again.
        if (startedActivitiesCount == 1 && !activityChangingConfiguration) {
            activityOnScreen = true;
        }
        updateLaunchOptions(activity);

        notifyActivityState(activity, ActivityState.STARTED);

        // The flag applies only to the first start after a configuration-change stop.
        activityChangingConfiguration = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivitiesCount--;

        //in case lifecycle methods will be called in unexpected order
        if (startedActivitiesCount < 0) {
            startedActivitiesCount = 0;
        }
        // A stop caused by a configuration change, such as rotation, does not pause the session.
        activityChangingConfiguration = activity.isChangingConfigurations();

        if (startedActivitiesCount == 0 && !activityChangingConfiguration) {
            //all screens are not visible
            activityOnScreen = false;
            changeSessionState(ActivityState.PAUSED);
        }

        notifyActivityState(activity, ActivityState.STOPPED);
    }

    /**
     * Authorizes to set finish session timeout different
     *
     * @param finishSessionTimeout time for session out
     */
    public void setFinishSessionTimeout(long finishSessionTimeout) {
        // The value is not range-checked; it applies from the next PAUSED.
        if (Log.isLoggable(LOG_TAG, Log.INFO)) {
            Log.i(LOG_TAG, "[Session] timeout set: " + finishSessionTimeout + "ms");
        }
        this.finishSessionTimeout = finishSessionTimeout;
    }

    /**
     * Force {@code SessionTracker} to ignore any {@link KeyguardManager} states.
     * As a result it will always treat an user as unlocked
     *
     * @param ignoreKeyguard whether to ignore lock screen
     */
    public void setIgnoreKeyguard(boolean ignoreKeyguard) {
        this.ignoreKeyguard = ignoreKeyguard;
    }

    /**
     * @see SessionTrackerStats
     */
    @NonNull
    public SessionTrackerStats stats() {
        return stats;
    }

    public enum SessionType {
        /**
         * Cold session type, when an application is launched after a cold start of Android.
         * {@link Activity#onCreate(Bundle)} is called for the first activity in the application
         * process.
         */
        COLD,
        /**
         * Hot session type, when an application is launched under Android,
         * where an application process has already started (instead of a cold one).
         */
        HOT
    }

    /**
     * Application launch options
     */
    public static class SessionLaunchOptions {

        /**
         * Session origin. See {@link SessionType}
         */
        public SessionType sessionType;
        /**
         * Deep link passed with the {@link Intent}, which started the current session
         * or {@code null}
         */
        @Nullable
        public String url;
        /**
         * Arguments passed with the {@link Intent}, which started the current session
         * or {@code null}
         */
        @Nullable
        public Bundle extras;

        public SessionLaunchOptions(SessionType sessionType, @Nullable String url,
                @Nullable Bundle extras) {
            this.sessionType = sessionType;
            this.url = url;
            this.extras = extras;
        }

        @Override
        public String toString() {
            return "SessionLaunchOptions{"
                    + "sessionType=" + sessionType
                    + ", url='" + url + '\''
                    + ", extras=" + extras
                    + '}';
        }
    }
}
