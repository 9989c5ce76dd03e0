// Stand-in for the Braze engagement SDK: no Braze backend here, so there is no user and nothing is sent.
package com.braze;

import android.content.Context;

import com.braze.configuration.BrazeConfig;
import com.braze.models.outgoing.BrazeProperties;

public class Braze {
    private static final Braze INSTANCE = new Braze();

    protected Braze() {}

    public static Braze getInstance(Context context) { return INSTANCE; }

    /** Takes the settings; with no Braze backend nothing is sent anywhere. */
    public static boolean configure(Context context, BrazeConfig config) { return true; }

    public String getDeviceId() { return ""; }

    public void logCustomEvent(String eventName) {}

    public void logCustomEvent(String eventName, BrazeProperties properties) {}

    /** No user is known without the Braze backend. */
    public BrazeUser getCurrentUser() { return null; }
}
