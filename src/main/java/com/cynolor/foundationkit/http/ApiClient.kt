/*
 * Abstract base for HTTP clients that turns relative paths and string or file payloads into OkHttp
 * requests against one configured host. It sends them asynchronously and delivers the response
 * bytes or an exception to callbacks on the main dispatcher, using the supplied coroutine scope.
 * Each verb method builds a Request through buildRequest or newRequestBuilder, which resolve the
 * path with buildUrl and add identity headers from appIdentifiers, then passes it to sendRequest.
 * sendRequest enqueues the request and, on any failure other than ApiException, enqueues it one
 * more time. Every in-flight Call is tracked in activeCalls so that cancelAll can stop it.
 */
package com.cynolor.foundationkit.http

import com.google.gson.Gson
import com.cynolor.foundationkit.AppInfoProvider
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import timber.itranslate.TimberLogger

abstract class ApiClient(
    private val httpClient: OkHttpClient,
    private val hostUrl: String,
    private val appIdentifiers: AppInfoProvider,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Each call is added before it is enqueued and removed in whichever callback ends it. Every
     * access locks on the list itself, because OkHttp callbacks run on its own threads.
     */
    val activeCalls = ArrayList<Call>()

    enum class HttpMethod(val httpVerb: String) {
        GET("GET"), PUT("PUT"), POST("POST"), PATCH("PATCH"), DELETE("DELETE")
    }

    enum class MediaType(val type: String) {
        JSON("application/json"),
        BINARY("application/octet-stream"),
        JPEG("image/jpeg"),
        MPEG("audio/mpeg")
    }

    enum class HeaderName(val key: String) {
        AUTHORIZATION("Authorization"),
        INSTALLATION_ID("X-Installation-ID"),
        CORRELATION_ID("X-Correlation-ID"),
        ACCOUNT_ID("X-Account-ID"),
        LOCAL_INSTALLATION_ID("GUDID"),
        USER_AGENT("User-Agent"),
        CONTENT_TYPE("Content-Type"),
        CONTENT_LENGTH("Content-Length"),
        CACHE_CONTROL("Cache-Control")
    }

    /**
     * Only post accepts a timeout, which is a read timeout in milliseconds; null keeps the shared
     * client's settings.
     */
    fun post(
        url: String,
        payload: String,
        headers: Map<String, String> = emptyMap(),
        onSuccess: (ByteArray) -> Unit,
        onFailure: (Exception) -> Unit,
        timeout: Long? = null
    ) {
        val request = buildRequest(url, HttpMethod.POST, headers, payload)
        sendRequest(request, onSuccess, onFailure, timeout)
    }

    fun put(url: String, payload: String, headers: Map<String, String> = emptyMap(), onSuccess: (ByteArray) -> Unit, onFailure: (Exception) -> Unit) =
        sendRequest(buildRequest(url, HttpMethod.PUT, headers, payload), onSuccess, onFailure, null)

    fun get(url: String, headers: Map<String, String> = emptyMap(), onSuccess: (ByteArray) -> Unit, onFailure: (Exception) -> Unit) =
        sendRequest(buildRequest(url, HttpMethod.GET, headers, ""), onSuccess, onFailure, null)

    fun delete(url: String, headers: Map<String, String> = emptyMap(), onSuccess: (ByteArray) -> Unit, onFailure: (Exception) -> Unit) =
        sendRequest(buildRequest(url, HttpMethod.DELETE, headers, ""), onSuccess, onFailure, null)

    /** Sends the file's bytes as the body, typed with the given media type. */
    fun upload(
        file: java.io.File,
        mediaType: MediaType,
        url: String,
        headers: Map<String, String> = emptyMap(),
        onSuccess: (ByteArray) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // The whole file is read into memory, and the body is always sent with POST whatever the
        // endpoint.
        val request = newRequestBuilder(url, headers)
            .header(HeaderName.CONTENT_TYPE.key, mediaType.type)
            .post(file.readBytes().toRequestBody(mediaType.toMediaType()))
            .build()
        sendRequest(request, onSuccess, onFailure, null)
    }

    private fun sendRequest(
        request: Request,
        onSuccess: (ByteArray) -> Unit,
        onFailure: (Exception) -> Unit,
        timeout: Long?
    ) {
        // Used only for the retry attempt, so an SSL handshake failure is recorded only when the
        // second try fails that way.
        val onFailureSsl: (Exception) -> Unit = { exception ->
            if (exception is SSLHandshakeException) {
                TimberLogger.record("ssl", "false")
            }
            onFailure(exception)
        }

        // Wraps only the first attempt, so a success on the retry reaches onSuccess without the
        // "true" record.
        val onSuccessWrapper: (ByteArray) -> Unit = {
            TimberLogger.record("ssl", "true")
            onSuccess(it)
        }

        // An ApiException means the server answered with a parseable error body, so it goes
        // straight to the caller. IO errors and unparseable error responses cause exactly one more
        // attempt with the same Request and timeout, and that attempt's failure is reported
        // without a further retry.
        val onFailureWrapper: (Exception) -> Unit = { exception ->
            if (exception is ApiException) {
                // Stop retrying for any ApiException
                coroutineScope.launch {
                    withContext(Dispatchers.Main) {
                        onFailure(exception)
                    }
                }
            } else {
                enqueueCall(request, onSuccess, onFailureSsl, timeout)
            }
        }

        enqueueCall(request, onSuccessWrapper, onFailureWrapper, timeout)
    }

    /**
     * For example, a timeout of 5000 builds a client with a 5-second read timeout. The derived
     * client shares the base client's configuration, and connect and write timeouts are unchanged.
     */
    private fun newCallWithTimeout(request: Request, timeout: Long?): Call {
        return if (timeout != null) {
            val modifiedClient = httpClient.newBuilder()
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
            modifiedClient.newCall(request)
        } else {
            httpClient.newCall(request)
        }
    }

    private fun enqueueCall(
        request: Request,
        onSuccess: (ByteArray) -> Unit,
        onFailure: (Exception) -> Unit,
        timeout: Long?
    ) {
        val call = newCallWithTimeout(request, timeout)
        // The call is registered before enqueue so that a cancelAll arriving before any callback
        // can still reach it.
        synchronized(activeCalls) {
            activeCalls.add(call)
        }
        try {
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    synchronized(activeCalls) {
                        activeCalls.remove(call)
                    }
                    // Calls stopped by cancelAll fail with an IOException. That failure is
                    // suppressed, so the caller hears nothing about the cancellation.
                    if (!call.isCanceled()) {
                        coroutineScope.launch {
                            withContext(Dispatchers.Main) {
                                onFailure(e)
                            }
                        }
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    synchronized(activeCalls) {
                        activeCalls.remove(call)
                    }
                    try {
                        // peekBody copies the full body into memory without consuming it. The
                        // response itself is closed in the finally block on every path.
                        val data = response.peekBody(Long.MAX_VALUE).bytes()
                        if (response.isSuccessful) {
                            coroutineScope.launch {
                                withContext(Dispatchers.Main) {
                                    onSuccess(data)
                                }
                            }
                        } else {
                            // A non-2xx body is expected in the form
                            // {"error":{"message":…,"code":…}}. For example, a 404 with that body
                            // yields ApiException(code, 404, message). If parsing throws, a plain
                            // Exception carrying the HTTP status message is used instead, and
                            // sendRequest retries it.
                            val exception = try {
                                data.toApiException(response.code)
                            } catch (e: Exception) {
                                TimberLogger.logError(e)
                                Exception(response.message)
                            }

                            coroutineScope.launch {
                                withContext(Dispatchers.Main) {
                                    onFailure(exception)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Catches failures while reading the body, so that the caller's failure
                        // callback still runs.
                        coroutineScope.launch {
                            withContext(Dispatchers.Main) {
                                onFailure(e)
                            }
                        }
                    } finally {
                        response.close()
                    }
                }
            })
        } catch (e: IOException) {
            // Drops the call from tracking when enqueue itself throws, so cancelAll does not hold
            // a call that was never started.
            synchronized(activeCalls) {
                activeCalls.remove(call)
            }
            coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    onFailure(e)
                }
            }
        }
    }

    /**
     * Helper methods
     */
    fun buildRequest(
        url: String,
        method: HttpMethod,
        headers: Map<String, String>,
        payload: String
    ): Request {
        val requestBuilder = newRequestBuilder(url, headers)

        // GET carries no body. Every other verb gets a JSON body, which is empty for delete
        // because it passes "".
        val body = if (method != HttpMethod.GET) {
            // Runs after newRequestBuilder, so these Content-Type and Content-Length values
            // replace any the caller supplied.
            requestBuilder.addBodyHeaders(payload)
            payload.toRequestBody(MediaType.JSON.toMediaType())
        } else {
            null
        }
        requestBuilder.method(method.httpVerb, body)

        return requestBuilder.build()
    }

    fun buildUrl(relativeUrl: String): HttpUrl {
        val protocolPrefix = "https://"
        val alternativeProtocolPrefix = "http://"
        var hostUrlWithoutProtocol = hostUrl
        var protocol = "https"

        if (hostUrl.startsWith(protocolPrefix)) {
            hostUrlWithoutProtocol = hostUrl.removePrefix(protocolPrefix)
        } else if (hostUrl.startsWith(alternativeProtocolPrefix)) {
            hostUrlWithoutProtocol = hostUrl.removePrefix(alternativeProtocolPrefix)
            protocol = "http"
        }

        val urlBuilder = HttpUrl.Builder()
            .scheme(protocol)
            .host(hostUrlWithoutProtocol.substringBefore(':'))
        hostUrlWithoutProtocol.substringAfter(':', "").toIntOrNull()?.let { urlBuilder.port(it) }

        // removeSurrounding strips a slash only when both ends have one. Each piece is added as
        // its own path segment, which OkHttp percent-encodes.
        relativeUrl.removeSurrounding("/").split("/").forEach { segment ->
            urlBuilder.addPathSegment(segment)
        }

        return urlBuilder.build()
    }

    /**
     * Identity headers are set first from appIdentifiers, and ACCOUNT_ID is added only when
     * getAppVersion returns non-null. Caller headers are applied afterwards with header(), so a
     * header with the same name replaces the preset value.
     */
    fun newRequestBuilder(relativeUrl: String, headers: Map<String, String>): Request.Builder {
        val builder = Request.Builder().url(buildUrl(relativeUrl))
        builder.header(HeaderName.LOCAL_INSTALLATION_ID.key, appIdentifiers.getBrand())
        builder.header(HeaderName.CORRELATION_ID.key, appIdentifiers.getBrand())
        appIdentifiers.getAppVersion()?.let {
            builder.header(HeaderName.ACCOUNT_ID.key, it)
        }
        builder.header(HeaderName.USER_AGENT.key, appIdentifiers.getUserAgent())
        headers.forEach { (name, value) ->
            builder.header(name, value)
        }
        return builder
    }

    /**
     * Content-Length is taken from the string's length.
     */
    private fun Request.Builder.addBodyHeaders(requestBody: String) {
        header(HeaderName.CONTENT_TYPE.key, MediaType.JSON.type)
        header(HeaderName.CONTENT_LENGTH.key, requestBody.length.toString())
    }

    /**
     * Cancels and clears under the same lock used by enqueueCall, so no call is added or removed
     * midway. Callbacks of the cancelled calls later find nothing left to remove.
     */
    open fun cancelAll() {
        synchronized(activeCalls) {
            activeCalls.forEach(Call::cancel)
            activeCalls.clear()
        }
    }

    /**
     * Gson mapping of the error body that toApiException parses.
     */
    data class ApiErrorResponse(
        val error: Error
    ) {
        data class Error(
            val message: String,
            val code: Int
        )
    }

    /**
     * A new Gson is built on each call. If the body is not this JSON shape, the exception thrown
     * here is caught in onResponse, which falls back to a plain Exception.
     */
    private fun ByteArray.toApiException(statusCode: Int): ApiException {
        val gson = Gson()
        val json = String(this, Charsets.UTF_8)
        val apiErrorResponse = gson.fromJson(json, ApiErrorResponse::class.java)
        return ApiException(apiErrorResponse.error.code, statusCode, apiErrorResponse.error.message)
    }
}
