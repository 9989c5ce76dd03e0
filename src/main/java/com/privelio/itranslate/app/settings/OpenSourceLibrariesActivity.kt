/*
 * Shows a bundled HTML acknowledgements page from the app assets in a WebView under a toolbar with
 * an up arrow. The WebView's page and history are saved in onSaveInstanceState and restored in
 * onCreate when the activity is recreated.
 */
package com.privelio.itranslate.app.settings

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.WebViewBinding
import com.cynolor.appkit.theming.ThemedActivity2

@StabilityInferred(parameters = 0)
class OpenSourceLibrariesActivity : ThemedActivity2() {

    lateinit var binding: WebViewBinding
    private var webView: WebView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated through data binding, so the toolbar and WebView are reached as
        // binding fields rather than by id lookups.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_open_source_libraries)
        binding.toolbarBinding.toolbar.apply {
            setTitle(R.string.open_source_libraries)
            setSupportActionBar(this)
        }
        
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView = binding.webView
        // Load the page only when no previous state could be restored
        if (savedInstanceState == null || webView?.restoreState(savedInstanceState) == null) {
            webView?.loadUrl("file:///android_asset/acknowledgements.html")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes this screen instead of navigating to a parent activity.
            android.R.id.home -> {
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }
}
