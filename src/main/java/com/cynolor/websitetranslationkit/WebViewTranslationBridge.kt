/*
 * Connects a WebView running a page script to the app. attachWebView enables JavaScript, installs
 * a WebsiteTranslationWebViewClient built with js/jalvaTroKit.min.js, and exposes this object to
 * the page as JalvaTroKitDelegate. Calls into the page stay no-ops until onSetupComplete reports
 * success. Results sent back by the page through the @JavascriptInterface methods go to the
 * TranslationListener.
 */
package com.cynolor.websitetranslationkit

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import core.common.store.util.crypto.Hashing

/**
 * The `WebViewTranslationBridge` class is responsible for the communication between
 * JalvaTroKit and the main application.
 *
 * It handles these tasks:
 * * Executing JavaScript functions at specific times
 * * Returning the loaded translatable element markup from the DOM for further use in the bridge.
 */
internal class WebViewTranslationBridge(
    private val context: Context,
    val webView: WebView,
    private val delegate: TranslationListener,
    private val testTarget: Boolean = false
) : WebsiteTranslationBridgeListener {
    /**
     * False until onSetupComplete gets a null exception; a failed setup sets it back to false, so
     * later calls into the page are skipped.
     */
    private var ready: Boolean = false
    var webViewClient: WebsiteTranslationWebViewClient? = null
        private set
    private var gson: Gson = GsonBuilder().create()

    // region API
    internal fun setDebugCallbacksEnabled(to: Boolean) {
        if (!ready) {
            return
        }

        // Kotlin's Boolean is turned into a JavaScript literal, so the script reads
        // enableDebugCallbacks(true) or enableDebugCallbacks(false).
        val debugCallbacksEnabled: String = if (to) "true" else "false"
        WebViewEvaluationKt.evaluate(webView, "JalvaTroKit.enableDebugCallbacks($debugCallbacksEnabled)", testTarget, null)
    }

    /**
     * Page script calls this on a thread the WebView owns, not the main thread, so the delegate
     * must not assume UI-thread access.
     */
    @JavascriptInterface
    fun bridgeDidOverwriteOldValueWithNewValue(oldValue: String, newValue: String) {
        delegate.onPairResult(oldValue, newValue)
    }

    @JavascriptInterface
    fun bridgeDidReadMarkup(markup: String) {
        delegate.onResult(markup)
    }

    @JavascriptInterface
    fun bridgeDidSendDebugMessage(message: String) {
        if (!testTarget) {
            Log.d("BridgeDebugMessage", message)
        }
    }
    // endregion

    // region JavaScript API calls
    internal fun injectTranslations(translationsByHash: Map<String, String>) {
        if (!ready) {
            return
        }

        // A JSON object keyed by hash is also a JavaScript object literal, so {"a1":"Hallo"} is
        // passed directly as injectTranslations({"a1":"Hallo"}).
        val translations = gson.toJson(translationsByHash)
        WebViewEvaluationKt.evaluate(webView, "JalvaTroKit.injectTranslations($translations)", testTarget, null)
    }

    internal fun observeTranslatableElements() {
        if (!ready) {
            return
        }

        WebViewEvaluationKt.evaluate(webView, "JalvaTroKit.observeTranslatableElements()", testTarget, null)
    }
    // endregion

    // region WebsiteTranslationBridgeListener
    override fun onPageStarted(url: String) {
        // nothing to do here
    }
    override fun onPageFinished(url: String) {
        // nothing to do here
    }
    override fun onLoadProgress(progress: Int) {
        // nothing to do here
    }
    override fun onSetupComplete(exception: Exception?) {
        ready = exception == null
        // The delegate is told in both cases, with null meaning setup succeeded.
        delegate.onError(exception)
    }
    // endregion

    @JavascriptInterface
    fun md5Hash(string: String): String {
        // Page script reaches this through the JalvaTroKitDelegate interface.
        return Hashing.md5(string)
    }

    @SuppressLint("SetJavaScriptEnabled", "addJavascriptInterface")
    fun attachWebView() {
        webView.settings.javaScriptEnabled = true
        val wvClient = WebsiteTranslationWebViewClient(
            context,
            "js/jalvaTroKit.min.js",
            testTarget
        )
        wvClient.setListener(this)
        webView.webViewClient = wvClient
        webView.webChromeClient = ProgressChromeClient(wvClient)
        // Page script reaches md5Hash and the bridgeDid callbacks under this name; only methods
        // annotated with @JavascriptInterface are visible to it.
        webView.addJavascriptInterface(this, "JalvaTroKitDelegate")

        webViewClient = wvClient

        Thread.sleep(100)
    }

    /**
     * Forwards page load progress to the web view client through updateProgress, after the default
     * handling.
     */
    private class ProgressChromeClient(private val client: WebsiteTranslationWebViewClient) : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            client.updateProgress(newProgress)
        }
    }
}
