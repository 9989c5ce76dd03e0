package com.dormevan.webui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebMessage
import android.webkit.WebView
import android.widget.FrameLayout
import com.dormevan.core.extensions.toAdditionalInfo
import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.core.serialization.FieldFactory
import com.dormevan.core.serialization.JsonBuilder
import com.dormevan.webui.entities.WebUIError
import com.dormevan.webui.entities.WebUIMessage
import com.dormevan.webui.internal.UrlBuilder
import com.dormevan.webui.internal.WebViewErrorClient
import java.net.URI
import java.net.URL
import java.util.LinkedList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import org.json.JSONObject

class WebUIView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Event listener triggered when the [message](message) parameter has information about an event.
     */
    fun interface EventListener {
        operator fun invoke(name: String, message: String?)
    }

    /**
     * Error listener triggered when the [error](error) parameter contains information about the occurred error.
     */
    fun interface ErrorListener {
        fun onError(error: WebUIError)
    }

    /**
     * `Flow` of messages sent into the WebView.
     * Collection of the flow starts when you set it to a value.
     */
    var messageFlow: Flow<WebUIMessage>? = null
        set(value) {
            field = value

            // Reset collection
            messageJob?.cancel()
            // The previous collection is cancelled, so only one flow feeds the WebView at a time.
            messageJob = scope.launch { collectMessageFlow() }
        }
    private var messageJob: Job? = null

    /**
     * Event listener.
     */
    private var eventListener: EventListener? = null

    /**
     * Error listener.
     */
    private var errorListener: ErrorListener? = null

    private val webView = WebView(context)
    private val scope = CoroutineScope(Dispatchers.Default)
    private val loadingState = MutableStateFlow(true)
    private val hiddenState = MutableStateFlow(false)
    private val readyJob = CompletableDeferred<Unit>()

    // Origin of the page loaded through loadPage, used as target for posted messages
    private var targetOrigin: Uri? = null

    // Undelivered cached events
    private val undeliveredEvents = LinkedList<Pair<String, String?>>()

    // Undelivered cached errors
    private val undeliveredErrors = LinkedList<WebUIError>()

    /**
     * Current url loaded in the WebView.
     */
    var currentUrl: String? = null

    /**
     * `Flow` of the current loading status.
     */
    val isLoading = loadingState.combine(hiddenState) { loading, hidden ->
        return@combine (loading || hidden)
    }

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (messageFlow != null && messageJob?.isActive != true) {
            messageJob = scope.launch { collectMessageFlow() }
        }
    }

    override fun onDetachedFromWindow() {
        messageJob?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Boolean that indicates if the view has loaded a URL.
     */
    val hasCurrentUrl: Boolean
        get() = currentUrl != null

    private fun handleError(error: WebUIError) {
        synchronized(undeliveredErrors) {
            if (errorListener != null) {
                errorListener!!.onError(error)
            } else {
                // Errors are held in arrival order until an error listener is set.
                undeliveredErrors.add(error)
            }
        }
    }

    private fun dispatchJsMessage(name: String, message: String?) {
        // "__ready" and "__error" are reserved names and never reach the event listener.
        when (name) {
            "__ready" -> {
                readyJob.complete(Unit)
            }

            "__error" -> {
                handleError(
                    WebUIError(
                        currentUrl, WebUIError.ErrorCode.ERROR_EVENT,
                        message?.let {
                            // The message must be JSON object text, because other text makes
                            // JSONObject throw. A null message gives empty additional info.
                            JSONObject(it).toAdditionalInfo()
                        } ?: AdditionalInfo()
                    )
                )
            }

            else -> {
                synchronized(undeliveredEvents) {
                    if (eventListener != null) {
                        eventListener!!.invoke(name, message)
                    } else {
                        // Events are held in arrival order until an event listener is set.
                        undeliveredEvents.add(name to message)
                    }
                }
            }
        }
    }

    private suspend fun collectMessageFlow() {
        // Await the page load
        readyJob.await()
        // Loading is reported as finished only when the page is ready, not when the URL finishes
        // loading.
        loadingState.value = false

        // Set up message flow collection
        messageFlow!!.collect { message ->
            val messageJson = JSONObject().apply {
                put("name", message.name)
                put("data", message.data)
            }.toString()

            when (message) {
                is WebUIMessage.StateMessage -> {
                    // A StateMessage also drives hiddenState, and isLoading stays true while
                    // either flag is true.
                    hiddenState.value = message.isLoading
                }

                else -> Unit
            }

            // Dispatch the message to WebView, on UI thread
            val origin = targetOrigin ?: return@collect
            // postWebMessage must run on the UI thread, but collection runs on
            // Dispatchers.Default, so the call is posted to the WebView.
            webView.post { webView.postWebMessage(WebMessage(messageJson), origin) }
        }
    }

    /**
     * Loads the [url](url) in the WebView
     * @param [url] URL to load
     * @param cacheMode Cache settings when loading the web page.
     * @param backgroundColor Background color of the web view.
     * @param queryParams Query parameters to be added into the URL in the [key:value] format,
     * @param headers HTTP headers to be sent with the request
     */
    fun loadPage(url: String, cacheMode: Int, backgroundColor: Int, queryParams: Map<String, String>, headers: Map<String, String> = emptyMap()) {
        loadingState.value = true
        currentUrl = url
        // The origin is computed once per load, so later navigation within the page does not
        // change where messages are posted.
        targetOrigin = originOf(url)

        webView.settings.cacheMode = cacheMode
        webView.setBackgroundColor(backgroundColor)

        // Set WebViewClients
        webView.webViewClient = WebViewErrorClient(URI.create(url), { currentUrl = it }, ::handleError)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                consoleMessage?.takeIf {
                    // Only ERROR-level console messages become errors. Calling super keeps the
                    // default console handling.
                    it.messageLevel() == ConsoleMessage.MessageLevel.ERROR
                }?.let {
                    handleError(
                        WebUIError(
                            currentUrl, WebUIError.ErrorCode.JAVASCRIPT_EXCEPTION,
                            JsonBuilder.build(
                                FieldFactory.stringField(
                                    "message",
                                    it.message()
                                ), FieldFactory.intField(
                                    "lineNumber",
                                    it.lineNumber()
                                ), FieldFactory.stringField("sourceId", it.sourceId())
                            )
                        )
                    )
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }

        // We need to enable JavaScript for JavaScript -> App communication bridge
        webView.settings.javaScriptEnabled = true

        // Add the JavaScript -> App bridge
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun sendEvent(name: String) = dispatchJsMessage(name, null)

            // The two overloads let the page call sendEvent with or without an info string.
            @JavascriptInterface
            fun sendEvent(name: String, info: String) = dispatchJsMessage(name, info)

            @JavascriptInterface
            fun sendErrorObject(error: String) {
                dispatchJsMessage("__error", error)
            }

            @JavascriptInterface
            fun sendError(error: String) {
                // A plain error string is wrapped under "description" so that it takes the same
                // JSON path as sendErrorObject.
                dispatchJsMessage("__error", JSONObject().apply {
                    put("description", error)
                }.toString())
            }

            @JavascriptInterface
            fun readyForMessages() = dispatchJsMessage("__ready", null)
        }, "Android")

        // Start loading the new page
        webView.loadUrl(UrlBuilder.build(URL(url), queryParams).toString(), headers)
    }

    private fun originOf(url: String): Uri {
        val uri = Uri.parse(url)
        val host = uri.host
        if (uri.scheme.isNullOrEmpty() || host.isNullOrEmpty()) return Uri.parse("*")
        val authority = if (uri.port != -1) "$host:${uri.port}" else host
        return Uri.Builder().scheme(uri.scheme).encodedAuthority(authority).build()
    }

    /**
     * Sets an [ErrorListener] that will be notified
     * of any deliverable errors.
     */
    fun setOnErrorListener(listener: ErrorListener) {
        synchronized(undeliveredErrors) {
            errorListener = listener

            // Deliver pending errors
            undeliveredErrors.forEach { listener.onError(it) }
            // Pending errors are cleared only after every one has been delivered to the new listener.
            undeliveredErrors.clear()
        }
    }

    /**
     * Sets an [EventListener] that will be notified
     * of any deliverable events.
     */
    fun setOnEventListener(listener: EventListener) {
        synchronized(undeliveredEvents) {
            eventListener = listener

            // Deliver pending events
            undeliveredEvents.forEach { listener(it.first, it.second) }
            // Pending events are cleared only after every one has been delivered to the new listener.
            undeliveredEvents.clear()
        }
    }

    private companion object
}
