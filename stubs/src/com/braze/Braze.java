// Stand-in for the Braze engagement SDK: no Braze backend here, so there is no user and nothing is sent.
package com.braze;

import android.content.Context;

public class Braze {
    private static final Braze INSTANCE = new Braze();

    protected Braze() {}

    public static Braze getInstance(Context context) { return INSTANCE; }

    public String getDeviceId() { return ""; }

    /** No user is known without the Braze backend. */
    public BrazeUser getCurrentUser() { return null; }
}
