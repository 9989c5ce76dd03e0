package com.dormevan.webui.entities

import android.webkit.WebViewClient
import com.dormevan.core.serialization.AdditionalInfo

/**
 * Represents an error that occurred while handling a [com.dormevan.webui.WebUIView].
 *
 * @param url The URL where the error occurred.
 * @param errorCode The error code.
 * @param info The additional information about the error.
 */
data class WebUIError internal constructor(
    val url: String?,
    val errorCode: ErrorCode?,
    val info: AdditionalInfo
) {

    /**
     * The error code.
     */
    enum class ErrorCode {
        /**
         * User authentication failed on server.
         */
        AUTHENTICATION,

        /**
         * Malformed URL.
         */
        BAD_URL,

        /**
         * Failed to connect to the server.
         */
        CONNECT,

        /**
         * Failed to perform SSL handshake.
         */
        FAILED_SSL_HANDSHAKE,

        /**
         * Generic file error.
         */
        FILE,

        /**
         * File not found.
         */
        FILE_NOT_FOUND,

        /**
         * Server or proxy hostname lookup failed.
         */
        HOST_LOOKUP,

        /**
         * Failed to read or write to the server.
         */
        IO,

        /**
         * User authentication failed on proxy.
         */
        PROXY_AUTHENTICATION,

        /**
         * Too many redirects.
         */
        REDIRECT_LOOP,

        /**
         * Connection timed out.
         */
        TIMEOUT,

        /**
         * Too many requests during this load.
         */
        TOO_MANY_REQUESTS,

        /**
         * Generic error.
         */
        UNKNOWN,

        /**
         * Resource load was canceled by Safe Browsing.
         */
        UNSAFE_RESOURCE,

        /**
         * Unsupported authentication scheme.
         */
        UNSUPPORTED_AUTH_SCHEME,

        /**
         * Unsupported URI scheme.
         */
        UNSUPPORTED_SCHEME,

        /**
         * Safe Browsing potentially harmful content - Billing scenario.
         */
        SAFE_BROWSING_THREAT_BILLING,

        /**
         * Safe Browsing potentially harmful content - Malware scenario.
         */
        SAFE_BROWSING_THREAT_MALWARE,

        /**
         * Safe Browsing potentially harmful content - Phishing scenario.
         */
        SAFE_BROWSING_THREAT_PHISHING,

        /**
         * Safe Browsing potentially harmful content - Unknown scenario.
         */
        SAFE_BROWSING_THREAT_UNKNOWN,

        /**
         * Safe Browsing potentially harmful content - Unwanted Software scenario.
         */
        SAFE_BROWSING_THREAT_UNWANTED_SOFTWARE,

        /**
         * An unknown JavaScript exception occurred.
         */
        JAVASCRIPT_EXCEPTION,

        /**
         * An unknown error occurred in JavaScript.
         */
        ERROR_EVENT,

        /**
         * The prefetched WebUIView URL doesn't match the provided URL.
         */
        PREFETCHED_URL_MISMATCH;

        companion object {
            /**
             * Maps a platform WebViewClient code to an ErrorCode. JAVASCRIPT_EXCEPTION,
             * ERROR_EVENT and PREFETCHED_URL_MISMATCH are never returned here.
             */
            internal fun fromCode(code: Int): ErrorCode {
                // ERROR_ codes and SAFE_BROWSING_THREAT_ codes share one when. They do not clash,
                // because the ERROR_ constants are negative and the threat constants are zero or
                // positive. Any code not listed, such as one added in a later platform release,
                // falls back to UNKNOWN.
                return when (code) {
                    WebViewClient.ERROR_AUTHENTICATION -> AUTHENTICATION
                    WebViewClient.ERROR_BAD_URL -> BAD_URL
                    WebViewClient.ERROR_CONNECT -> CONNECT
                    WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> FAILED_SSL_HANDSHAKE
                    WebViewClient.ERROR_FILE -> FILE
                    WebViewClient.ERROR_FILE_NOT_FOUND -> FILE_NOT_FOUND
                    WebViewClient.ERROR_HOST_LOOKUP -> HOST_LOOKUP
                    WebViewClient.ERROR_IO -> IO
                    WebViewClient.ERROR_PROXY_AUTHENTICATION -> PROXY_AUTHENTICATION
                    WebViewClient.ERROR_REDIRECT_LOOP -> REDIRECT_LOOP
                    WebViewClient.ERROR_TIMEOUT -> TIMEOUT
                    WebViewClient.ERROR_TOO_MANY_REQUESTS -> TOO_MANY_REQUESTS
                    // ERROR_UNKNOWN and unlisted codes both become UNKNOWN, so callers cannot tell
                    // them apart from the code alone.
                    WebViewClient.ERROR_UNKNOWN -> UNKNOWN
                    WebViewClient.ERROR_UNSAFE_RESOURCE -> UNSAFE_RESOURCE
                    WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME -> UNSUPPORTED_AUTH_SCHEME
                    WebViewClient.ERROR_UNSUPPORTED_SCHEME -> UNSUPPORTED_SCHEME
                    // Threat codes start at 0, so a code of 0 maps to SAFE_BROWSING_THREAT_UNKNOWN
                    // rather than UNKNOWN. Pass a threat code here only when it comes from a Safe
                    // Browsing callback.
                    WebViewClient.SAFE_BROWSING_THREAT_BILLING -> SAFE_BROWSING_THREAT_BILLING
                    WebViewClient.SAFE_BROWSING_THREAT_MALWARE -> SAFE_BROWSING_THREAT_MALWARE
                    WebViewClient.SAFE_BROWSING_THREAT_PHISHING -> SAFE_BROWSING_THREAT_PHISHING
                    WebViewClient.SAFE_BROWSING_THREAT_UNKNOWN -> SAFE_BROWSING_THREAT_UNKNOWN
                    WebViewClient.SAFE_BROWSING_THREAT_UNWANTED_SOFTWARE -> SAFE_BROWSING_THREAT_UNWANTED_SOFTWARE
                    else -> UNKNOWN
                }
            }
        }
    }
}
