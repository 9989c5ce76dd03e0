// Stand-in for Google Play services' ProviderInstaller (play-services-base), which updates the
// security provider through Play services. This device has no Play services: every install fails
// with SERVICE_MISSING, reported on the main thread as the real one reports.
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class ProviderInstaller {
    /** ConnectionResult.SERVICE_MISSING. */
    private static final int SERVICE_MISSING = 1;

    private ProviderInstaller() {
    }

    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onProviderInstallFailed(SERVICE_MISSING, null));
    }
}
