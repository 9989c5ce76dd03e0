// Stand-in for the RenlaRix ad SDK's Utils (the SDK itself is not served).
package com.renlarix.sdk

import android.content.Context
import android.webkit.WebSettings

object Utils {
    /** The system WebView's user agent, or null without a context or a WebView. */
    @JvmStatic
    fun getWebViewUserAgent(context: Context?): String? {
        if (context == null) return null
        return try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            null
        }
    }
}
