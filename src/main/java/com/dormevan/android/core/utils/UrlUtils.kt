package com.dormevan.android.core.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlUtils {
    /** Opens [url] in the app that views web links. */
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
