/*
 * Injects a script file from the app's assets into each page a WebView finishes loading, and
 * relays page start, page finish, progress and the injection outcome to registered observers. The
 * WebView drives onPageStarted and onPageFinished. onPageFinished notifies observers first, then
 * reads the asset, Base64-encodes it and evaluates JavaScript that appends a script element to the
 * page head. All notify methods share one observer set. Injection reports through
 * didInjectJavaScript, with either null or the caught exception.
 */
package com.cynolor.websitetranslationkit

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * context supplies the assets, scriptFileName names the asset injected after every finished page,
 * and debug is passed on to evaluateJavaScript.
 */
class WebsiteTranslationWebViewClient(private val context: Context, private val scriptFileName: String, private val debug: Boolean): WebViewClient() {

    /**
     * A set, so adding an observer that is already present changes nothing, and notification
     * follows insertion order.
     */
    private val observers = mutableSetOf<WebsiteTranslationWebViewClientObserver>()

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // With a null url, observers are skipped but the superclass call still runs.
        url?.let { notifyPageStarted(it) }
        super.onPageStarted(view, url, favicon)

    }

    /**
     * Returning false lets the WebView load every link itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return false
    }

    /**
     * Observers hear about the finished load before injection starts; the script is injected after
     * every finished page.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        url?.let { notifyPageFinished(it) }
        // This runs even when url or view is null. With a null view the asset is still read, but
        // nothing is evaluated and observers hear no outcome.
        injectScriptFile(view, scriptFileName)
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
    }

    /**
     * Callers outside this class feed progress here, and the value is passed on unchanged.
     */
    fun notifyProgress(progress: Int) {
        for (observer in observers)
            observer.didUpdateProgress(progress)
    }

    /**
     * Each observer is notified once per event, however often it is added.
     */
    fun addObserver(observer: WebsiteTranslationWebViewClientObserver) {
        if (!observers.contains(observer))
        {
            observers.add(observer)
        }
    }

    fun removeObserver(observer: WebsiteTranslationWebViewClientObserver) {
        if (observers.contains(observer)) {
            observers.remove(observer)
        }
    }

    private fun notifyPageStarted(url: String) {
        for (observer in observers)
            observer.didStartLoadingPage(url)
    }

    private fun notifyPageFinished(url: String) {
        for (observer in observers)
            observer.didFinishLoadingPage(url)
    }

    private fun notifyInjectionFailed(error: Exception?) {
        for (observer in observers)
            observer.didInjectJavaScript(error)
    }

    private fun injectScriptFile(view: WebView?, fileName: String) {
        try {
            val inputStream = context.assets.open(fileName)
            // An empty asset gives a zero-length buffer and so an empty script element.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()

            // NO_WRAP keeps line breaks out, so the encoded script fits in one single-quoted
            // JavaScript literal.
            val encodedScript = Base64.encodeToString(buffer, Base64.NO_WRAP)

            // The wrapping function keeps parent and script out of the page's global scope, and
            // the script goes into the first head element.
            val javaScript =
                    "(function () {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            // The browser BASE64-decodes the string into the script
                            "script.innerHTML = window.atob('$encodedScript');" +
                            "parent.appendChild(script);" +
                            "})();"

            // A null error is reported once evaluation calls back.
            view?.evaluateJavaScript(javaScript, debug) {
                Log.d("WebViewClient", "didEvaluete")
                notifyInjectionFailed(null)
            }
        }
        catch (e: Exception) {
            // Any exception thrown while reading the asset or building the call ends up here and
            // is handed to observers.
            Log.e("WebViewClient", "didFail")
            e.printStackTrace()
            notifyInjectionFailed(e)
        }
    }
}
