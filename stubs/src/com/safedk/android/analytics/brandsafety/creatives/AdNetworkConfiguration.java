// Stand-in for SafeDK's AdNetworkConfiguration (SafeDK is not served): a set of named flags,
// all off.
package com.safedk.android.analytics.brandsafety.creatives;

import java.util.HashSet;
import java.util.Set;

public class AdNetworkConfiguration {

    public static final String USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION =
            "USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION";

    private final Set<String> enabled = new HashSet<>();

    public boolean b(String flag) {
        return enabled.contains(flag);
    }
}
