package com.cynolor.websitetranslationkit

import android.webkit.WebView

/**
 * The callback runs once the script is handed over, before it has finished running.
 */
private fun runJavascriptNow(view: WebView, javaScript: String, callback: (() -> Unit)?) {
    view.evaluateJavascript(javaScript)
    callback?.invoke()
}

fun WebView.evaluateJavascript(javaScript: String) {
    evaluateJavascript(javaScript, null)
}

/**
 * Runs JavaScript on a [WebView].
 * It uses [post] on the [WebView] view to defer the execution, unless specified
 * @param javaScript Javascript string to be executed
 * @param immediate set `true` if code should be executed immediately
 * @param callback invoked after the script has been handed to the [WebView]
 */
fun WebView.runJavascript(javaScript: String, immediate: Boolean, callback: (() -> Unit)? = null) {
    if (immediate) {
        runJavascriptNow(this, javaScript, callback)
    } else {
        // post defers execution to the view's UI thread, where evaluateJavascript must be called.
        post { runJavascriptNow(this, javaScript, callback) }
    }
}
