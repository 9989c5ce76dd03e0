/*
 * Connects a WebView to injected translation JavaScript in both directions. setupWebView enables
 * JavaScript, installs a WebsiteTranslationWebViewClient given the script path, and exposes this
 * object to page scripts as JalvaTroKitDelegate. Once the client reports a successful injection
 * through didInjectJavaScript, the outgoing methods run JalvaTroKit functions in the page. Before
 * that, or after a failed injection, those methods do nothing. Calls from page scripts are passed
 * on to the delegate or answered natively.
 */
package com.cynolor.websitetranslationkit

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cynolor.foundationkit.security.Hashing

class WebsiteTranslationBridge(
        private val context: Context,
        val webView: WebView,
        private val delegate: WebsiteTranslationBridgeDelegate,
        private val isMainThread: Boolean = false
) : WebsiteTranslationWebViewClientObserver {

    /**
     * Set only by didInjectJavaScript, and checked by each of the three outgoing calls before any
     * script runs.
     */
    private var javaScriptInjected = false
    /**
     * Stays null until setupWebView runs, and only this class can set it.
     */
    var webViewClient: WebsiteTranslationWebViewClient? = null
        private set
    private var gson: Gson = GsonBuilder().create()

    @SuppressLint("SetJavaScriptEnabled", "addJavascriptInterface")
    fun setupWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
        }

        val client = WebsiteTranslationWebViewClient(context, "js/jalvaTroKit.min.js", isMainThread)
        client.addObserver(this)
        webView.webViewClient = client
        // The chrome client relays page load progress to the web view client's notifyProgress.
        webView.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                client.notifyProgress(newProgress)
            }
        }
        // Methods marked @JavascriptInterface become callable from page scripts under this name,
        // and the WebView invokes them on a background thread rather than the UI thread.
        webView.addJavascriptInterface(this@WebsiteTranslationBridge, "JalvaTroKitDelegate")
        webViewClient = client
        Thread.sleep(100)
    }

    override fun didStartLoadingPage(url: String) {}

    override fun didUpdateProgress(progress: Int) {}

    override fun didFinishLoadingPage(url: String) {

    }

    /**
     * A null error marks the script as injected. The delegate is told in either case and receives
     * the error unchanged.
     */
    override fun didInjectJavaScript(error: Exception?) {
        javaScriptInjected = error == null
        delegate.setupDidFinish(error)
    }

    /*
     * Communication from this bridge to javascript
     */
    fun observeTranslatableElements() {
        if (javaScriptInjected) {
            webView.evaluateJavaScript("JalvaTroKit.observeTranslatableElements()", isMainThread)
        }
    }

    fun injectTranslations(translationsByHash: Map<String, String>) {
        if (javaScriptInjected) {
            // Gson turns the map into a JSON object literal such as {"h1":"Hola"}, which is
            // spliced directly into the call as its argument.
            val jsonString = gson.toJson(translationsByHash)
            webView.evaluateJavaScript("JalvaTroKit.injectTranslations(" + jsonString + ")", isMainThread)
        }
    }

    fun enableDebugCallbacks(enable: Boolean) {
        if (javaScriptInjected) {
            val enabled = if (enable) "true" else "false"
            webView.evaluateJavaScript("JalvaTroKit.enableDebugCallbacks($enabled)", isMainThread)
        }
    }

    /*
     * Communication from javascript to this bridge
     */
    /**
     * Called by the Javascript injected into the webview when the observer reads translatable elements.
     */
    @JavascriptInterface
    fun bridgeDidReadMarkup(markup: String) {
        delegate.bridgeDidReadMarkup(markup)
    }

    /**
     * Called by the Javascript injected into the webview when the observer is about to overwrite a
     * markupHash with a new one (oldValue -> newValue)
     */
    @JavascriptInterface
    fun bridgeDidOverwriteOldValueWithNewValue(oldValue: String, newValue:String) {
        delegate.bridgeDidOverwriteOldValueWithNewValue(oldValue, newValue)
    }

    /**
     * Called by the Javascript injected into the webview when the observer has useful debugging
     * information.
     */
    @JavascriptInterface
    fun bridgeDidSendDebugMessage(message: String) {
        // Debug messages are logged only when isMainThread is false.
        if (!isMainThread) {
            Log.d("BridgeDebugMessage", message)
        }
    }

    /**
     * Called by the Javascript injected into the webview to use the native HASH implementation
     */
    @JavascriptInterface
    fun md5Hash(string: String): String {
        // Lets page scripts get an MD5 hex digest from the native implementation.
        return Hashing.md5Hex(string)
    }
}

/**
 * With sync true, the script runs at once on the calling thread. Otherwise it is posted to the
 * view's queue and runs later on the UI thread. In both cases the callback follows the script.
 */
fun WebView.evaluateJavaScript(javaScript: String, sync: Boolean, callback: (() -> Unit)? = null) {
    if (sync) {
        this.runJavaScript(javaScript)
        callback?.invoke()
    } else {
        post {
            this.runJavaScript(javaScript)
            callback?.invoke()
        }
    }
}

fun WebView.runJavaScript(javaScript: String) {
    // From KitKat on, evaluateJavascript runs the script and discards its result through the null
    // callback. Older versions load a javascript: URL instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        evaluateJavascript(javaScript, null)
    } else {
        loadUrl("javascript:$javaScript")
    }
}
