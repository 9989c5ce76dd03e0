/*
 * Connects a WebView's page script to native code. initialize enables JavaScript, installs a
 * TranslationWebViewClient built with the script asset path, and registers this object as the
 * script's delegate. Script callbacks are forwarded to the BridgeCallback, while
 * injectTranslations, observeTranslatableElements and enableDebugCallbacks call into the page.
 * Those outgoing calls are dropped until onFailure reports a null exception.
 */
package com.cynolor.websitetranslationkit

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cynolor.foundationkit.security.Hashing

/**
 * This class handles:
 * 1. Forwarding markup read by the page script to the delegate
 * 2. Pushing the translations from the platform back into the web view
 */
internal class WebViewBridge(
    private val context: Context,
    val webView: WebView,
    private val delegate: BridgeCallback,
    private val debug: Boolean = false,
) : TranslationCallback, JavascriptBridge {
    private val gson: Gson = GsonBuilder().create()
    var webViewClient: TranslationWebViewClient? = null
        private set
    /**
     * Only onFailure sets this: it becomes true when onFailure is called with null and goes back
     * to false on any later non-null failure.
     */
    private var ready = false

    fun enableDebugCallbacks(enable: Boolean) {
        if (!ready) return
        webView.runJavascript("JalvaTroKit.enableDebugCallbacks(${if(enable) "true" else "false"})", debug)
    }

    override fun onMarkupReceived(url: String) {}
    override fun onTextTranslated(url: String) {}
    override fun onLoadingProgress(progress: Int) {}

    /**
     * The map is serialized to a JSON object and inlined as the script's argument. With debug off
     * the call is posted to the view; with debug on it runs at once.
     */
    fun injectTranslations(translationsByHash: Map<String, String>) {
        if (!ready) return
        val translationsData = gson.toJson(translationsByHash)
        webView.runJavascript("JalvaTroKit.injectTranslations($translationsData)", debug)
    }

    fun observeTranslatableElements() {
        if (!ready) return
        webView.runJavascript("JalvaTroKit.observeTranslatableElements()", debug)
    }

    /**
     * Initialise the web view, associated web view client, and the javascript bridge.
     */
    fun initialize() {
        webView.settings.javaScriptEnabled = true
        val webViewClient = TranslationWebViewClient(context, "js/jalvaTroKit.min.js", debug)
        webViewClient.addObserver(this)
        webView.webViewClient = webViewClient
        webView.webChromeClient = ProgressChromeClient(webViewClient)
        // Page script reaches the @JavascriptInterface methods below through this name, and
        // WebView calls them on its own background thread, not the main thread.
        webView.addJavascriptInterface(this, "JalvaTroKitDelegate")
        this.webViewClient = webViewClient
        Thread.sleep(100)
    }

    override fun onFailure(e: Exception?) {
        // A null exception counts as success, and the delegate is told either way.
        ready = (e == null)
        delegate.onError(e)
    }

    @JavascriptInterface
    override fun md5Hash(string: String): String {
        return Hashing.md5Hex(string)
    }

    @JavascriptInterface
    override fun bridgeDidOverwriteOldValueWithNewValue(oldValue: String, newValue: String) {
        delegate.bridgeDidOverwriteOldValueWithNewValue(oldValue, newValue)
    }

    @JavascriptInterface
    override fun bridgeDidReadMarkup(markup: String) {
        delegate.bridgeDidReadMarkup(markup)
    }

    @JavascriptInterface
    override fun bridgeDidSendDebugMessage(message: String) {
        if (debug) {
            Log.d("BridgeDebugMessage", message)
        }
    }

    private class ProgressChromeClient(private val client: TranslationWebViewClient) : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, progress: Int) {
            super.onProgressChanged(view, progress)
            // Passes each progress change on to the translation web view client.
            client.notifyProgress(progress)
        }
    }
}
