package com.dormevan.oracle

import com.dormevan.core.functional.Result
import com.dormevan.networking.NetworkError
import com.dormevan.oracle.models.OracleHttpRequestMethod
import com.dormevan.oracle.models.OracleRequest
import com.dormevan.oracle.models.OracleResponse
import com.dormevan.oracle.models.Settings
import com.dormevan.serialization.json.JsonFactory
import com.dormevan.serialization.json.LazyJsonAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import java.io.File

/**
 * Keeps the latest [OracleResponse]: the app settings the backend sends and what it knows of the
 * user, in [store] (when given) across restarts. Null until the first answer.
 */
class Oracle(private val executor: OracleRequestExecutor, private val store: File? = null) {
    private val adapter = JsonFactory.moshi().adapter(OracleResponse::class.java)
    private val latest = MutableStateFlow(store?.takeIf { it.exists() }?.let { runCatching { adapter.fromJson(it.readText()) }.getOrNull() })

    val responses: StateFlow<OracleResponse?> = latest

    /** Fetches the app settings; the user part stays as last received. */
    suspend fun refresh(): Result<OracleResponse, NetworkError> {
        val moshi = JsonFactory.moshi()
        val result = executor.execute(
            request = OracleRequest(endpoint = "v2/settings", method = OracleHttpRequestMethod.GET),
            bodyAdapter = LazyJsonAdapter(lazy { moshi.adapter(Any::class.java) }),
            responseBodyAdapter = LazyJsonAdapter(lazy { moshi.adapter(Settings::class.java) }),
            errorBodyAdapter = LazyJsonAdapter(lazy(OracleMoshiAdapterProvider(moshi))),
        )
        return when (result) {
            is Result.Failure -> result
            is Result.Success -> {
                val response = (latest.value ?: OracleResponse()).copy(settings = result.value ?: Settings())
                update(response)
                Result.Success(response)
            }
        }
    }

    /** Takes in a response that another Oracle request returned. */
    fun update(response: OracleResponse) {
        latest.value = response
        store?.writeText(adapter.toJson(response))
    }
}

/** Every response the [Oracle] keeps, from the current one on. */
fun Oracle.responseFlow(): Flow<OracleResponse> = responses.filterNotNull()
