/*
 * An unbound Android service that keeps running while a session is active and ends the session
 * when the user removes the task. The static helpers start and stop it from any context. They
 * ignore a null context, and any exception from the platform call is logged only if the tag allows
 * error logging.
 */
package com.brivirel.android.sessiontracker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SessionService extends Service {

    public static void startService(Context context) {
        if (context == null) {
            return;
        }

        try {
            // Exceptions from the platform start call are caught here, so callers never see a
            // failure to start.
            context.startService(new Intent(context, SessionService.class));
        } catch (Exception ex) {
            if (Log.isLoggable(SessionTracker.LOG_TAG, Log.ERROR)) {
                Log.e(SessionTracker.LOG_TAG, "Unable to start session service", ex);
            }
        }
    }

    public static void stopService(Context context) {
        if (context == null) {
            return;
        }

        try {
            context.stopService(new Intent(context, SessionService.class));
        } catch (Exception ex) {
            if (Log.isLoggable(SessionTracker.LOG_TAG, Log.ERROR)) {
                Log.e(SessionTracker.LOG_TAG, "Unable to stop session service", ex);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (Log.isLoggable(SessionTracker.LOG_TAG, Log.DEBUG)) {
            Log.d(SessionTracker.LOG_TAG, "SessionService has been destroyed");
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; any bindService request gets this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Log.isLoggable(SessionTracker.LOG_TAG, Log.DEBUG)) {
            Log.d(SessionTracker.LOG_TAG, "SessionService has been started");
        }

        // START_STICKY asks the system to recreate the service after it kills the process.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Closes the session before the service stops itself, so the tracker moves to its
        // destroyed state even with no further activity callbacks.
        SessionTracker.getInstance().endSession();
        stopSelf();
    }
}
