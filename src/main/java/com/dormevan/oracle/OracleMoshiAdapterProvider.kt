package com.dormevan.oracle

import com.dormevan.oracle.models.ErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/** Gives the adapter of the backend's error bodies, for a LazyJsonAdapter. */
class OracleMoshiAdapterProvider(private val moshi: Moshi) : () -> JsonAdapter<ErrorResponse> {
    override fun invoke(): JsonAdapter<ErrorResponse> = moshi.adapter(ErrorResponse::class.java)
}
