/*
 * Hosts one web app in a WebView. The page file comes from the EXTRA_PAGE extra and the presenter
 * from WebAppPresenter.current, which must be set before this activity starts. Script calls on the
 * injet object pass through Bridge to that presenter.
 */
package com.dormevan.injet

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.dormevan.injet.utils.DebugUtils
import java.io.File

/** Shows one web app's page; its script calls native functions through `injet.call(name, input)`. */
class InjetActivity : ComponentActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = intent.getStringExtra(EXTRA_PAGE)
        val presenter = WebAppPresenter.current
        // Without either value the activity ends at once and shows nothing.
        if (page == null || presenter == null) {
            finish()
            return
        }
        WebView.setWebContentsDebuggingEnabled(DebugUtils.isEnabled)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Needed because the page is loaded by file URI from the cache directory.
        webView.settings.allowFileAccess = true
        webView.addJavascriptInterface(Bridge(presenter, this), "injet")
        webView.loadUrl(File(page).toURI().toString())
        setContentView(webView)
    }

    private class Bridge(private val presenter: WebAppPresenter, private val activity: InjetActivity) {
        /**
         * This runs on a WebView background thread, not the main thread. The native result is
         * turned into text, and a missing function reaches JavaScript as null.
         */
        @JavascriptInterface
        fun call(name: String, input: String?): String? = presenter.call(name, input, activity)?.toString()

        @JavascriptInterface
        fun close() = activity.runOnUiThread { activity.finish() }
    }

    companion object {
        const val EXTRA_PAGE = "injet_page"
    }
}
