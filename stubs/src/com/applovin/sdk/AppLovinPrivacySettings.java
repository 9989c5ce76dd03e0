// Stand-in for the AppLovin MAX SDK (not served): the privacy flags, kept on the device as MAX keeps them.
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppLovinPrivacySettings {

    private static final String PREFS = "com.applovin.sdk.privacy";
    private static final String CONSENT = "has_user_consent";
    private static final String DO_NOT_SELL = "do_not_sell";

    private AppLovinPrivacySettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setHasUserConsent(boolean hasConsent, Context context) {
        prefs(context).edit().putBoolean(CONSENT, hasConsent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return prefs(context).getBoolean(CONSENT, false);
    }

    public static boolean isUserConsentSet(Context context) {
        return prefs(context).contains(CONSENT);
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        prefs(context).edit().putBoolean(DO_NOT_SELL, doNotSell).apply();
    }

    public static boolean isDoNotSell(Context context) {
        return prefs(context).getBoolean(DO_NOT_SELL, false);
    }
}
