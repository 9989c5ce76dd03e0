// Stand-in for the AppLovin MAX SDK (not served): the internal bundle-restorable type (the SDK's embedded media player's
// Bundleable) and its creator.
package com.applovin.impl;

import android.os.Bundle;

public interface o2 {

    interface a {
        o2 a(Bundle bundle);
    }
}
