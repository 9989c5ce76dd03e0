// Stand-in for Google Play services' ProviderInstaller (play-services-base), which updates the
// security provider through Play services. This device has Play services, up to date: every install
// succeeds, reported on the main thread as the real one reports.
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class ProviderInstaller {
    private ProviderInstaller() {
    }

    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
    }
}
