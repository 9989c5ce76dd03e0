/*
 * Issues a DELETE to "v2/secret/terms_of_service" with no request body and returns the executor's
 * result. Apart from the endpoint, it has the same shape as the privacy notice deletion.
 */
package com.dormevan.legal.network

import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.oracle.models.ErrorResponse
import com.dormevan.oracle.models.OracleHttpRequestMethod
import com.dormevan.oracle.models.OracleRequest
import com.dormevan.oracle.models.OracleResponse
import com.dormevan.serialization.json.JsonFactory
import com.dormevan.serialization.json.LazyJsonAdapter
import com.squareup.moshi.adapter

/**
 * Oracle API call for deleting Terms of Service data.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun deleteTermsOfService(executor: OracleRequestExecutor) = run {
    // Only the endpoint and the method are set, so no body is attached to this request.
    val request = OracleRequest(
        endpoint = "v2/secret/terms_of_service",
        method = OracleHttpRequestMethod.DELETE
    )

    // All three adapters defer their Moshi lookup through lazy. The body adapter is typed as Any
    // because there is no concrete payload to describe.
    executor.execute(
        request = request,
        bodyAdapter = JsonFactory.moshi().let { moshi ->
            LazyJsonAdapter(lazy { moshi.adapter<Any>() })
        },
        responseBodyAdapter = JsonFactory.moshi().let { moshi -> LazyJsonAdapter(lazy { moshi.adapter<OracleResponse>() }) },
        errorBodyAdapter = JsonFactory.moshi().let { moshi -> LazyJsonAdapter(lazy { moshi.adapter<ErrorResponse>() }) }
    )
}
