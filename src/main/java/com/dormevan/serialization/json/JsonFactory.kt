package com.dormevan.serialization.json

import com.squareup.moshi.Moshi

/** The Moshi instances of the dormevan libraries; generated adapters are found by Moshi itself. */
object JsonFactory {
    private val shared: Moshi by lazy { createMoshi() }

    /** The shared instance. */
    @JvmStatic
    fun moshi(): Moshi = shared

    /** The shared instance, as a property. */
    val moshi: Moshi
        get() = shared

    /** A new instance, for callers that add their own adapters to it. */
    @JvmStatic
    fun createMoshi(): Moshi = Moshi.Builder().build()
}
