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

/** Runs the main looper until done() holds, for at most ten seconds (the newsletter answers on the main thread). */
fun awaitOnMain(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < until) {
        Thread.sleep(20)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
