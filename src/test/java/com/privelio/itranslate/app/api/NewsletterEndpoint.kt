package com.privelio.itranslate.app.api

import android.content.Context
import retrofit.Endpoints
import retrofit.RestAdapter

/** Points the newsletter client's base URL (NewsletterManager.API_URL, built into its adapter) at the server stand-in. */
fun pointNewsletterAt(context: Context, baseUrl: String) {
    val adapter = NewsletterManager::class.java.getDeclaredField("mRestAdapter").apply { isAccessible = true }
        .get(NewsletterManager.getInstance(context))
    RestAdapter::class.java.getDeclaredField("server").apply { isAccessible = true }
        .set(adapter, Endpoints.newFixedEndpoint(baseUrl + "v3"))
}
