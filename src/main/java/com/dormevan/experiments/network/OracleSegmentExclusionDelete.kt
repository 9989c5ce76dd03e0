/*
 * Sends a DELETE with no body to the exclude-from-segmentation path and decodes the reply as an
 * OracleResponse. excludeFromSegmentation uses the same path with PUT.
 */
package com.dormevan.experiments.network

import com.dormevan.oracle.OracleMoshiAdapterProvider
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.oracle.models.OracleHttpRequestMethod
import com.dormevan.oracle.models.OracleRequest
import com.dormevan.oracle.models.OracleResponse
import com.dormevan.serialization.json.JsonFactory
import com.dormevan.serialization.json.LazyJsonAdapter
import com.squareup.moshi.adapter

internal suspend fun OracleRequestExecutor.deleteExclusion(): Any =
    OracleRequest(
        endpoint = "v2/secret/exclude-from-segmentation",
        method = OracleHttpRequestMethod.DELETE,
    ).execute(
        bodyAdapter =
            LazyJsonAdapter(JsonFactory.createMoshi().let { moshi -> lazy { moshi.adapter<Any>() } }),
        responseAdapter =
            LazyJsonAdapter(JsonFactory.createMoshi().let { moshi -> lazy { moshi.adapter<OracleResponse>() } }),
        headerAdapterProvider =
            LazyJsonAdapter(
                lazy(OracleMoshiAdapterProvider(JsonFactory.createMoshi())),
            ),
    )
