/*
 * Sends one request to a fixed SSL-check URL and reports the outcome on the main thread. checkSsl
 * builds the request and passes it to enqueue. enqueue tracks the call in a shared list, runs it
 * asynchronously through Firebase Performance's OkHttp wrapper, and drops it from the list when it
 * finishes. Build errors, network errors, body-read errors and non-success statuses all go to
 * onFailure.
 */
package com.privelio.itranslate.app.api

import android.content.Context
import android.os.Handler
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.cynolor.foundationkit.http.ApiClient
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class SslTestApiClient(gudId: String, userAgent: String, context: Context) {

    private val url = "https://ssl-test.example/v3/sslcheck"
    /**
     * Results from the network thread are posted through this handler so callers receive them on
     * the main thread.
     */
    private val mainHandler = Handler(context.mainLooper)
    private val apiClient = ApiClient(gudId, userAgent)
    /**
     * Locked on itself because OkHttp callbacks remove entries from background threads.
     */
    private val activeCalls = arrayListOf<Call>()
    private val headers = mapOf("Content-Type" to "application/json")

    /**
     * Checks connect to server
     */
    fun checkSsl(onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        try {
            val request = apiClient.requestBuilder(url).build()
            enqueue(request, onSuccess, onFailure)
        } catch (e: Exception) {
            // Build errors are reported right away on the caller's thread, not through
            // mainHandler.
            onFailure(e)
        }
    }

    /**
     * Enqueue the request to be executed in okhttp3 client and deliver callbacks
     */
    private fun enqueue(request: Request,
                        onSuccess: () -> Unit,
                        onFailure: (Exception) -> Unit) {
        val call = apiClient.newCall(request)
        synchronized(activeCalls) { activeCalls.add(call) }
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                synchronized(activeCalls) { activeCalls.remove(call) }

                // A canceled call is reported as a plain "Canceled" exception in place of the
                // IOException.
                val ex = if (call.isCanceled()) {
                    Exception("Canceled")
                } else {
                    e
                }

                mainHandler.post { onFailure(ex) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    response.body()!!.string()
                } catch (e: IOException) {
                    response.close()
                    // Reuses the failure path, which also removes the call from activeCalls and
                    // posts onFailure.
                    this.onFailure(call, e)
                    return
                }
                response.close()

                synchronized(activeCalls) { activeCalls.remove(call) }

                // For example, a 404 reports "API call failed with 404, " followed by the response
                // body text.
                if (!response.isSuccessful) {
                    val exception = Exception("API call failed with ${response.code()}, $body")
                    mainHandler.post { onFailure(exception) }
                    return
                }

                mainHandler.post { onSuccess() }
            }
        })
    }
}
