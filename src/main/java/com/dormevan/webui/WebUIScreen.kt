package com.dormevan.webui

import android.webkit.WebSettings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.dormevan.core.serialization.additionalInfoOf
import com.dormevan.core.serialization.stringField
import com.dormevan.webui.entities.WebUIError
import com.dormevan.webui.entities.WebUIMessage
import kotlinx.coroutines.flow.Flow

/**
 * A screen showing a [WebUIView].
 *
 * @param url The url of the webview
 * @param onBack A callback set on the system back button
 * @param onEvent A callback on the JS events
 * @param onError A callback on errors
 * @param messageFlow A flow of [WebUIMessage] to communicate with the activity from the compose layer
 * @param modifier The modifier to be applied to the layout
 * @param prefetchedView An already loaded webview to reuse content or loading time
 * @param loadingContent To be placed on top of the webview while the page is loading
 * @param headers A map of headers to be added to the request itself
 * @param backgroundColor Default background color, Defaults to [Color.White]
 * @param cacheMode The mode with which the page will be loaded
 */
@Composable
fun WebUIScreen(
    url: String,
    onBack: (() -> Unit)? = null,
    onEvent: WebUIView.EventListener,
    onError: WebUIView.ErrorListener,
    messageFlow: Flow<WebUIMessage>,
    modifier: Modifier = Modifier,
    prefetchedView: WebUIView? = null,
    loadingContent: @Composable () -> Unit = {},
    headers: Map<String, String> = emptyMap(),
    backgroundColor: Color = Color.White,
    cacheMode: Int = WebSettings.LOAD_NO_CACHE
) {
    // A prefetched view that has never loaded a URL fails with IllegalStateException. A different
    // URL is only reported through onError, and the view is still used as it is.
    prefetchedView?.let {
        check(it.hasCurrentUrl) { "Prefetched WebView has not loaded a URL." }

        if (it.currentUrl != url) {
            LaunchedEffect(it, url) {
            onError.onError(
                WebUIError(
                    url,
                    WebUIError.ErrorCode.PREFETCHED_URL_MISMATCH,
                    additionalInfoOf(
                        stringField(
                            "description",
                            "Warning: Prefetched WebView has a different URL than the one provided."
                        ),
                        stringField("provided_url", url),
                        stringField("prefetched_url", it.currentUrl ?: "")
                    )
                )
            )
            }
        }
    }
    val ctx = LocalContext.current
    // With no keys, the view is built once while this call stays in composition, so later changes
    // to url, headers, callbacks or messageFlow do not reach it.
    val amplifyView = androidx.compose.runtime.remember {
        // url, cacheMode, backgroundColor and headers are only applied to a newly built view, not
        // to a prefetched one.
        val view = prefetchedView ?: WebUIView(ctx)

        // This runs for prefetched views as well, not only for new ones.
        view.setOnEventListener(onEvent)
        view.setOnErrorListener(onError)
        // A prefetched view has already loaded its page
        if(prefetchedView == null) {
            view.loadPage(
                url = url,
                cacheMode = cacheMode,
                backgroundColor = backgroundColor.toArgb(),
                queryParams = emptyMap(),
                headers = headers
            )
        }
        view.messageFlow = messageFlow
        return@remember view

    }
    // Tracks isLoading and starts at true, so loadingContent shows until the flow first emits.
    val isPageLoaded by amplifyView.isLoading.collectAsState(true)

    AndroidView(
        factory = {
            amplifyView
        },
        modifier = modifier.fillMaxSize()
    )
    // With no onBack, no handler is registered and back presses keep their default handling.
    onBack?.let {
        BackHandler(onBack = it)
    }

    if(isPageLoaded) {
        loadingContent()
    }
}
