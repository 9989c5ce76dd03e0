/*
 * Methods that a WebView's JavaScript can call once this is registered; @JavascriptInterface
 * exposes each one, and md5Hash returns its value to the script.
 */
package com.cynolor.websitetranslationkit;

import android.webkit.JavascriptInterface;

public interface JavascriptBridge {
    @JavascriptInterface
    void bridgeDidReadMarkup(String markup);

    @JavascriptInterface
    void bridgeDidOverwriteOldValueWithNewValue(String oldValue, String newValue);

    @JavascriptInterface
    String md5Hash(String source);

    @JavascriptInterface
    void bridgeDidSendDebugMessage(String message);
}
