// Stand-in for Google Play services' GoogleApiAvailability (play-services-base). This device has
// Play services, up to date, and the Play Store.
package com.google.android.gms.common;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** ConnectionResult.SUCCESS: the Play services are here. */
    public int isGooglePlayServicesAvailable(android.content.Context context) {
        return 0;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
