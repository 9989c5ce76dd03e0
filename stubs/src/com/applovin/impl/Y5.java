// Stand-in for the AppLovin MAX SDK (not served): the creator that restores l1 audio attributes from a Bundle.
package com.applovin.impl;

import android.os.Bundle;

public final class Y5 implements o2.a {
    @Override
    public o2 a(Bundle bundle) {
        return l1.b(bundle);
    }
}
