/*
 * Wraps annotated Retrofit calls so that I/O failures start a fresh attempt. get reads the retry
 * limit and hands the next adapter a RetryingCall in place of the raw call. The async path
 * re-enqueues a clone from the failure callback, and the blocking path loops over clones. The
 * field current always holds the attempt in flight, so cancel and timeout act on the live request.
 */
package com.cynolor.foundationkit.http

import java.io.IOException
import java.lang.reflect.Type
import javax.inject.Inject
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Retries the call of an API method annotated with [RetryLimit] (or [Retry]) after an I/O error,
 * at most `max` more times; an answer of the server, whatever its status, is never retried.
 * Methods without the annotation are left to the next adapter as they are.
 */
class RetryCallAdapterFactory @Inject constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // The first RetryLimit or Retry annotation found gives max; returning null lets Retrofit
        // ask the other factories.
        val max = annotations.firstNotNullOfOrNull { (it as? RetryLimit)?.max ?: (it as? Retry)?.max } ?: return null
        @Suppress("UNCHECKED_CAST")
        val next = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any?, Any?>
        return object : CallAdapter<Any?, Any?> {
            override fun responseType(): Type = next.responseType()
            override fun adapt(call: Call<Any?>): Any? = next.adapt(RetryingCall(call, max))
        }
    }

    private class RetryingCall<T>(private val first: Call<T>, private val max: Int) : Call<T> {
        @Volatile
        private var current: Call<T> = first

        override fun enqueue(callback: Callback<T>) = enqueue(first, max, callback)

        private fun enqueue(call: Call<T>, retriesLeft: Int, callback: Callback<T>) {
            // Set before enqueueing, so a cancel() arriving during this attempt stops it.
            current = call
            call.enqueue(object : Callback<T> {
                // Every response, error statuses included, is passed on with the wrapper as the
                // call the caller knows.
                override fun onResponse(call: Call<T>, response: Response<T>) = callback.onResponse(this@RetryingCall, response)

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // A Retrofit call runs only once, so each retry uses a clone; a cancelled call
                    // never retries.
                    if (t is IOException && retriesLeft > 0 && !call.isCanceled) {
                        enqueue(call.clone(), retriesLeft - 1, callback)
                    } else {
                        callback.onFailure(this@RetryingCall, t)
                    }
                }
            })
        }

        override fun execute(): Response<T> {
            var call = first
            var retriesLeft = max
            while (true) {
                current = call
                try {
                    return call.execute()
                } catch (e: IOException) {
                    // The decrement comes after the check. With max 2, failures see 2, then 1,
                    // then 0, so the third failure throws after three attempts.
                    if (retriesLeft-- <= 0 || call.isCanceled) throw e
                    call = call.clone()
                }
            }
        }

        /**
         * The copy starts again from a clone of the first call, with the full retry count.
         */
        override fun clone(): Call<T> = RetryingCall(first.clone(), max)
        override fun isExecuted() = first.isExecuted
        override fun cancel() = current.cancel()
        override fun isCanceled() = current.isCanceled
        override fun request(): Request = first.request()
        override fun timeout(): Timeout = current.timeout()
    }
}
