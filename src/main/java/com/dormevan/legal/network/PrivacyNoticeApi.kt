/*
 * Sends a bodiless DELETE to "v2/secret/privacy_notice" and returns whatever the executor yields.
 * It uses the same request-plus-three-adapters pattern as the other legal calls, changing only the
 * endpoint and the HTTP method.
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
 * Oracle API call for deleting privacy notice data.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun deletePrivacyNotice(executor: OracleRequestExecutor) = run {
    // The body argument is left out, so OracleRequest's own default applies for this call.
    val request = OracleRequest(
        endpoint = "v2/secret/privacy_notice",
        method = OracleHttpRequestMethod.DELETE
    )

    // A body adapter typed as Any is still supplied, even though the request carries no body. The
    // response and error adapters are the same as in the other calls.
    executor.execute(
        request = request,
        bodyAdapter = JsonFactory.moshi().let { moshi -> LazyJsonAdapter(lazy { moshi.adapter<Any>() }) },
        responseBodyAdapter = JsonFactory.moshi().let { moshi -> LazyJsonAdapter(lazy { moshi.adapter<OracleResponse>() })
        },
        errorBodyAdapter = JsonFactory.moshi().let { moshi ->
            LazyJsonAdapter(lazy { moshi.adapter<ErrorResponse>() })
        }
    )
}
