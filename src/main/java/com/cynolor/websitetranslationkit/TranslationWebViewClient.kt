/*
 * A WebViewClient that passes page events to registered TranslationCallback observers and injects
 * a script from the app's assets after each page finishes. onPageStarted sends the URL to
 * onTextTranslated, and onPageFinished sends it to onMarkupReceived before injecting. A failure
 * while reading the asset goes to onFailure with the exception. The completion callback also calls
 * onFailure, but with null.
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
import java.io.InputStream

class TranslationWebViewClient(
        private val context: Context,
        private val scriptFileName: String,
        private val awaitCallback: Boolean
) : WebViewClient() {

    private val observers = mutableSetOf<TranslationCallback>()

    private fun injectScript(view: WebView?, scriptFileName: String) {
        try {
            val inputStream: InputStream = context.assets.open(scriptFileName)

            // The buffer is sized by available() and filled by one read, so the whole asset is
            // taken to be available at once.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()

            // NO_WRAP keeps the encoded script on one line, so it fits inside the single-quoted
            // JavaScript string literal, where window.atob decodes it in the page.
            val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
            view?.let {
                it.runJavascript("(function () {" +
                                    "var parent = document.getElementsByTagName('head').item(0);" +
                                    "var script = document.createElement('script');" +
                                    "script.type = 'text/javascript';" +
                                    "script.innerHTML = window.atob('" + encoded + "');" +
                                    "parent.appendChild(script);})();",
                        awaitCallback, onScriptInjected(this))
            }
        } catch (e: Exception) {
            Log.e("WebViewClient", "didFail")
            e.printStackTrace()
            notifyError(e)
        }
    }

    /**
     * Returns a closure bound to the given client; when run, it logs and reports onFailure with a
     * null exception to every observer.
     */
    private fun onScriptInjected(client: TranslationWebViewClient): () -> Unit {
        return {
            Log.d("WebViewClient", "didEvaluete")
            client.notifyError(null)
        }
    }

    private fun notifyPageFinished(url: String) {
        observers.forEach {
            it.onMarkupReceived(url)
        }
    }

    private fun notifyError(e: Exception?) {
        observers.forEach {
            it.onFailure(e)
        }
    }

    private fun notifyPageStarted(url: String) {
        observers.forEach {
            it.onTextTranslated(url)
        }
    }

    /**
     * Public, unlike the other notifiers, so callers outside this client can forward loading
     * progress to the observers.
     */
    fun notifyProgress(progress: Int) = observers.forEach {
        it.onLoadingProgress(progress)
    }

    /**
     * Observers get the URL before injection starts, so they hear of the finished page even if
     * reading the asset fails.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        url?.let { notifyPageFinished(it) }
        injectScript(view, scriptFileName)
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        url?.let { notifyPageStarted(it) }
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?,
                                 error: WebResourceError?) {
        super.onReceivedError(view, request, error)
    }

    /**
     * Returning false lets the WebView load every navigation itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = false

    /**
     * The set already ignores duplicates; the contains check leaves the result the same.
     */
    fun addObserver(observer: TranslationCallback) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun removeObserver(observer: TranslationCallback) {
        if (observers.contains(observer)) {
            observers.remove(observer)
        }
    }
}
