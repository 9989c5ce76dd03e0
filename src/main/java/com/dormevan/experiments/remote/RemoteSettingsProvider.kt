package com.dormevan.experiments.remote

import com.dormevan.core.functional.getOrNull
import com.dormevan.oracle.OracleMoshiAdapterProvider
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.oracle.models.OracleHttpRequestMethod
import com.dormevan.oracle.models.OracleRequest
import com.dormevan.serialization.json.LazyJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's own remote settings: the backend's settings answer read into [type]. Null when the
 * backend can't be reached or answers with an error.
 */
class RemoteSettingsProvider<T : Any>(
    private val executor: OracleRequestExecutor,
    private val type: Class<T>,
) {
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    suspend fun settings(): T? = executor.execute(
        request = OracleRequest(endpoint = "v2/settings", method = OracleHttpRequestMethod.GET),
        bodyAdapter = LazyJsonAdapter(lazy { moshi.adapter(Any::class.java) }),
        responseBodyAdapter = LazyJsonAdapter(lazy { moshi.adapter(type) }),
        errorBodyAdapter = LazyJsonAdapter(lazy(OracleMoshiAdapterProvider(moshi))),
    ).getOrNull()
}
