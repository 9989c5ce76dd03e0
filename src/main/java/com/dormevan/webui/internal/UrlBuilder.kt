package com.dormevan.webui.internal

import android.net.Uri
import java.net.URL

/** Adds query parameters to a URL, keeping those it has. */
internal object UrlBuilder {
    fun build(url: URL, queryParams: Map<String, String>): URL {
        val builder = Uri.parse(url.toString()).buildUpon()
        queryParams.forEach { (name, value) -> builder.appendQueryParameter(name, value) }
        return URL(builder.build().toString())
    }
}
