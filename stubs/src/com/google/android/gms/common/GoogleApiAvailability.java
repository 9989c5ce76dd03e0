// Stand-in for Google Play services' GoogleApiAvailability (play-services-base). This device has
// no Play services and no store to get them from, so no error can be resolved by the user.
package com.google.android.gms.common;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** ConnectionResult.SERVICE_MISSING: there are no Play services here. */
    public int isGooglePlayServicesAvailable(android.content.Context context) {
        return 1;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
