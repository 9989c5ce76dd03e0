/*
 * Each callback here is invoked by the WebView it is set on and turns a failure into one
 * WebUIError passed to onError. A network failure keeps its WebView error code through
 * WebUIError.ErrorCode.fromCode, with the WebView's description in the info. An HTTP error answer
 * always gets UNKNOWN, with the status code in the info instead. Failures of subresources such as
 * images or scripts are never reported.
 */
package com.dormevan.webui.internal

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.webui.entities.WebUIError
import java.net.URI

/**
 * Reports the page's load failures: errors of the main frame of [pageUri]'s page, and HTTP error
 * answers to it. [onUrlChanged] hears every page that starts loading.
 */
internal class WebViewErrorClient(
    private val pageUri: URI,
    private val onUrlChanged: (String) -> Unit,
    private val onError: (WebUIError) -> Unit,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // A null url is skipped, so onUrlChanged only ever receives a real address.
        url?.let(onUrlChanged)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // A null request counts as not main frame, since null != true, so it is ignored along with
        // subresource failures.
        if (request?.isForMainFrame != true || error == null) return
        onError(
            WebUIError(
                request.url.toString(),
                WebUIError.ErrorCode.fromCode(error.errorCode),
                AdditionalInfo().putString("description", error.description?.toString()),
            )
        )
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if (request?.isForMainFrame != true || errorResponse == null) return
        // An HTTP error from a main-frame load on another host, for example after a redirect, is
        // dropped. The hosts are compared as exact strings.
        if (request.url.host != pageUri.host) return
        onError(
            WebUIError(
                request.url.toString(),
                WebUIError.ErrorCode.UNKNOWN,
                AdditionalInfo().putInt("status", errorResponse.statusCode),
            )
        )
    }
}
