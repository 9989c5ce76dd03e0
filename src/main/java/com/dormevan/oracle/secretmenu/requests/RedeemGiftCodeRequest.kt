package com.dormevan.oracle.secretmenu.requests

import com.dormevan.oracle.OracleMoshiAdapterProvider
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.oracle.models.OracleHttpRequestMethod
import com.dormevan.oracle.models.OracleRequest
import com.dormevan.oracle.models.OracleResponse
import com.dormevan.serialization.json.JsonFactory
import com.dormevan.serialization.json.LazyJsonAdapter
import com.squareup.moshi.adapter

/** Performs the request to redeem a gift code. */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun redeemGiftCode(
    executor: OracleRequestExecutor,
    code: String,
) = executor.execute(
    // Define the request: endpoint, http method, and body
    request = OracleRequest(
        endpoint = "v2/users/gift_code/redeem",
        method = OracleHttpRequestMethod.POST,
        body = GiftCodeRedemptionRequest(code),
    ),

    // Define adapter to convert the request body to JSON
    bodyAdapter = JsonFactory.moshi.let { moshi ->
        LazyJsonAdapter(lazy { moshi.adapter<GiftCodeRedemptionRequest>() })
    },

    // Define adapter to convert the response body to OracleResponse
    responseBodyAdapter = JsonFactory.moshi.let { moshi ->
        LazyJsonAdapter(lazy { moshi.adapter<OracleResponse>() })
    },

    // Adapter for error responses
    errorBodyAdapter = LazyJsonAdapter(lazy(OracleMoshiAdapterProvider(JsonFactory.moshi))),
)
