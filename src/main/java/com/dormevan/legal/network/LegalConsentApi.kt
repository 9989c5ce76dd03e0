/*
 * Builds a POST to "v2/users/legal" carrying the accepted privacy policy and terms of service
 * versions, then hands it to the executor. Because of run, whatever the executor returns becomes
 * the function's result. Serialization goes through Moshi adapters taken from JsonFactory, and
 * each adapter is wrapped lazily.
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
 * Oracle API call for sending consent to privacy policy and terms of service to the backend.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun sendLegalConsent(
    executor: OracleRequestExecutor,
    privacyPolicyVersion: String,
    termsOfServiceVersion: String
) = run {
    // The two version strings are nested inside separate PrivacyPolicy and TermsOfService objects
    // within LegalRequest, rather than passed as flat fields.
    val requestBody = LegalRequest(
        privacyPolicy = LegalRequest.PrivacyPolicy(version = privacyPolicyVersion),
        termsOfService = LegalRequest.TermsOfService(version = termsOfServiceVersion)
    )

    val request = OracleRequest(
        endpoint = "v2/users/legal",
        method = OracleHttpRequestMethod.POST,
        body = requestBody
    )

    // Each moshi.adapter call sits inside lazy, so the Moshi lookup runs only when that lazy value
    // is first read. The request, success and error bodies use LegalRequest, OracleResponse and
    // ErrorResponse respectively.
    executor.execute(
        request = request,
        bodyAdapter = JsonFactory.moshi().let { moshi -> LazyJsonAdapter(lazy { moshi.adapter<LegalRequest>() }) },
        responseBodyAdapter = JsonFactory.moshi().let { moshi -> LazyJsonAdapter(lazy { moshi.adapter<OracleResponse>() }) },
        errorBodyAdapter = JsonFactory.moshi().let { moshi -> LazyJsonAdapter(lazy { moshi.adapter<ErrorResponse>() }) }
    )
}
