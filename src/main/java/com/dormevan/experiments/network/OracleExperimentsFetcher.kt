/*
 * Build GET requests for two experiment endpoints and pass each to the executor's execute, with
 * lazily created adapters for body, response and headers. Both decode the response as a list of
 * OracleExperiment, and the two functions differ only in their endpoint path.
 */
package com.dormevan.experiments.network

import com.dormevan.oracle.OracleMoshiAdapterProvider
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.oracle.models.OracleHttpRequestMethod
import com.dormevan.oracle.models.OracleRequest
import com.dormevan.serialization.json.JsonFactory
import com.dormevan.serialization.json.LazyJsonAdapter
import com.squareup.moshi.adapter

/**
 * The declared return type is Any, so callers must cast the result. Each call creates a fresh
 * Moshi instance for every adapter.
 */
internal suspend fun OracleRequestExecutor.fetchAllExperiments(): Any =
    OracleRequest(
        endpoint = "v2/secret/all-experiments",
        method = OracleHttpRequestMethod.GET,
    ).execute(
        bodyAdapter =
            LazyJsonAdapter(JsonFactory.createMoshi().let { moshi -> lazy { moshi.adapter<Any>() } }),
        responseAdapter =
            LazyJsonAdapter(
                JsonFactory.createMoshi().let { moshi -> lazy { moshi.adapter<List<OracleExperiment>>() } },
            ),
        headerAdapterProvider =
            LazyJsonAdapter(
                lazy(OracleMoshiAdapterProvider(JsonFactory.createMoshi())),
            ),
    )

internal suspend fun OracleRequestExecutor.fetchExperiments(): Any =
    OracleRequest(
        endpoint = "v2/secret/experiments",
        method = OracleHttpRequestMethod.GET,
    ).execute(
        bodyAdapter =
            LazyJsonAdapter(JsonFactory.createMoshi().let { moshi -> lazy { moshi.adapter<Any>() } }),
        responseAdapter =
            LazyJsonAdapter(
                JsonFactory.createMoshi().let { moshi -> lazy { moshi.adapter<List<OracleExperiment>>() } },
            ),
        headerAdapterProvider =
            LazyJsonAdapter(
                lazy(OracleMoshiAdapterProvider(JsonFactory.createMoshi())),
            ),
    )
