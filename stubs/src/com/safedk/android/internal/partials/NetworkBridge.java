// Stand-in for SafeDK's NetworkBridge (SafeDK is not served): the table of followed connections
// and the load-URL log the per-SDK bridges use.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkBridge {

    public static final Map<HttpURLConnection, f> a = new ConcurrentHashMap<>();

    private NetworkBridge() {
    }

    public static void logWebviewLoadURLRequest(String packageName, WebView webView, String url) {
        Logger.d("SafeDKNetwork", packageName + " loads " + url);
    }
}
