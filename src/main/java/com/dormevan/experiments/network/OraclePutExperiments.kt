/*
 * Sends a PUT to the experiments endpoint whose JSON body is the given string-to-int map. The
 * reply is decoded as an OracleResponse, with each adapter built lazily from its own Moshi
 * instance.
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

internal suspend fun OracleRequestExecutor.putExperiments(experiments: Map<String, Int>): Any =
    OracleRequest(
        endpoint = "v2/secret/experiments",
        method = OracleHttpRequestMethod.PUT,
        body = experiments,
    ).execute(
        bodyAdapter =
            LazyJsonAdapter(JsonFactory.createMoshi().let { moshi -> lazy { moshi.adapter<Map<String, Int>>() } }),
        responseAdapter =
            LazyJsonAdapter(JsonFactory.createMoshi().let { moshi -> lazy { moshi.adapter<OracleResponse>() } }),
        headerAdapterProvider =
            LazyJsonAdapter(
                lazy(OracleMoshiAdapterProvider(JsonFactory.createMoshi())),
            ),
    )
