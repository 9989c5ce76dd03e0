/*
 * Shows the privacy policy page in a WebView below a toolbar with up navigation. The WebView
 * client keeps navigation on the policy path. Each time the activity is created, the repository
 * records an acceptance time. WebView history is saved in onSaveInstanceState and restored on
 * recreation instead of loading the page again.
 */
package com.privelio.itranslate.app.privacypolicy

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.WebViewBinding
import com.cynolor.appkit.theming.ThemedActivity
import javax.inject.Inject

class PrivacyPolicyActivity : ThemedActivity() {

    @Inject
    internal lateinit var privacyPolicyRepository: PrivacyPolicyRepository
    lateinit var binding: WebViewBinding
    private var webView: WebView? = null

    /**
     * Returning true cancels a load, so only URLs whose path equals the policy URL's path open in
     * the WebView, and other links do nothing.
     */
    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return !matchesPolicyPath(request.url)
        }

        // String overload used by older Android versions, with the same path rule.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return !matchesPolicyPath(Uri.parse(url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_policy)
        binding.toolbarBinding.toolbar.apply {
            setTitle(R.string.privacy_policy)
            setSupportActionBar(this)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        webView = binding.webView
        webView?.setWebViewClient(webViewClient)

        // restoreState returns null when nothing was restored, so a non-null result skips
        // reloading the page. Both branches record acceptance.
        if (savedInstanceState != null && webView?.restoreState(savedInstanceState) != null) {
            privacyPolicyRepository.markAccepted()
        }
        else {
            webView?.loadUrl(privacyPolicyRepository.privacyPolicyUrl)
            privacyPolicyRepository.markAccepted()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes the activity, and the item is still passed to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    /**
     * Only the path is compared, so the same path on another host or with a different query also
     * passes.
     */
    private fun matchesPolicyPath(uri: Uri): Boolean {
        return uri.path == Uri.parse(privacyPolicyRepository.privacyPolicyUrl).path
    }

}
