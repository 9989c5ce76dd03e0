package com.dormevan.oracle.secretmenu.requests

import com.dormevan.oracle.OracleMoshiAdapterProvider
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.oracle.models.OracleHttpRequestMethod
import com.dormevan.oracle.models.OracleRequest
import com.dormevan.oracle.models.OracleResponse
import com.dormevan.serialization.json.JsonFactory
import com.dormevan.serialization.json.LazyJsonAdapter
import com.squareup.moshi.adapter

/** Performs the request to delete secret users. */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun deleteSecretUsers(executor: OracleRequestExecutor) = executor.execute(
    // Define the request: endpoint and http verb
    request = OracleRequest(
        endpoint = "v2/secret/users",
        method = OracleHttpRequestMethod.DELETE,
    ),

    // Define adapter to convert the request body to JSON
    bodyAdapter = JsonFactory.moshi.let { moshi ->
        LazyJsonAdapter(lazy { moshi.adapter<Any>() })
    },

    // Define adapter to convert the response body to OracleResponse
    responseBodyAdapter = JsonFactory.moshi.let { moshi ->
        LazyJsonAdapter(lazy { moshi.adapter<OracleResponse>() })
    },

    // Adapter for error responses
    errorBodyAdapter = LazyJsonAdapter(lazy(OracleMoshiAdapterProvider(JsonFactory.moshi))),
)
