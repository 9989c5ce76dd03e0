// Stand-in for SafeDK's SafeDKWebAppInterface (SafeDK is not served): nothing is injected into
// the WebView.
package com.safedk.android.internal;

import android.webkit.WebView;

public final class SafeDKWebAppInterface {

    private SafeDKWebAppInterface() {
    }

    public static void a(String packageName, WebView webView, String content) {
    }
}
