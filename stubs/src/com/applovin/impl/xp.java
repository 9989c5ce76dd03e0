// Stand-in for the AppLovin MAX SDK (not served): the SDK's platform-version constant.
package com.applovin.impl;

import android.os.Build;

public final class xp {
    public static final int a = Build.VERSION.SDK_INT;

    private xp() {
    }
}
