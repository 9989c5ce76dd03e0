// Stand-in for SafeDK's CreativeInfoManager (SafeDK is not served): without SafeDK nothing
// inspects ad creatives, so every stream comes back as it was handed in and no network has a
// discovery entry.
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public final class CreativeInfoManager {

    private CreativeInfoManager() {
    }

    public static void a(String packageName, FileInputStream stream, String path) {
    }

    public static FileOutputStream a(String packageName, String path, FileOutputStream stream) {
        return stream;
    }

    public static InputStream a(String packageName, String url, InputStream stream,
                                Map<String, List<String>> headers) {
        return stream;
    }

    public static OutputStream a(String packageName, String url, OutputStream stream) {
        return stream;
    }

    public static void a(String url, String data, WebView webView, String packageName) {
    }

    public static AdNetworkDiscovery f(String packageName) {
        return null;
    }
}
