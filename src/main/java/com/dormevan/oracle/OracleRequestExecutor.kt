package com.dormevan.oracle

import com.dormevan.core.functional.Result
import com.dormevan.networking.NetworkError
import com.dormevan.networking.await
import com.dormevan.oracle.models.OracleHttpRequestMethod
import com.dormevan.oracle.models.OracleRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Sends Oracle requests to the backend at [baseUrl]. [headers] are added to every request (for
 * example the installation id).
 */
open class OracleRequestExecutor(
    private val baseUrl: String,
    private val okHttpClient: OkHttpClient,
    private val headers: suspend () -> Map<String, String> = { emptyMap() },
) {
    /**
     * Sends [request], its body written by [bodyAdapter]. A 2xx answer is read by
     * [responseBodyAdapter] (an empty one gives null); any other status is a
     * [NetworkError.BackendError] holding the body as [errorBodyAdapter] reads it.
     */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun <B, R, E> execute(
        request: OracleRequest,
        bodyAdapter: JsonAdapter<B>,
        responseBodyAdapter: JsonAdapter<R>,
        errorBodyAdapter: JsonAdapter<E>,
    ): Result<R, NetworkError> {
        val httpRequest = try {
            buildRequest(request, bodyAdapter)
        } catch (exception: IllegalArgumentException) {
            return Result.Failure(NetworkError.RequestError(exception))
        }
        val response = try {
            okHttpClient.newCall(httpRequest).await()
        } catch (exception: IOException) {
            return Result.Failure(NetworkError.ConnectionError(exception))
        }
        return response.use {
            // The body is read from the connection as it comes: off the caller's (often the main) thread.
            val text = try {
                withContext(Dispatchers.IO) { it.body?.string().orEmpty() }
            } catch (exception: IOException) {
                return Result.Failure(NetworkError.ConnectionError(exception))
            }
            if (!it.isSuccessful) {
                val errorBody = try {
                    if (text.isBlank()) null else errorBodyAdapter.fromJson(text)
                } catch (exception: IOException) {
                    null
                } catch (exception: JsonDataException) {
                    null
                }
                return Result.Failure(NetworkError.BackendError(it.code, errorBody))
            }
            try {
                Result.Success((if (text.isBlank()) null else responseBodyAdapter.fromJson(text)) as R)
            } catch (exception: JsonDataException) {
                Result.Failure(NetworkError.RequestError(exception))
            } catch (exception: IOException) {
                // Malformed JSON, and an answer that breaks off (end of input), are unreadable answers.
                Result.Failure(NetworkError.RequestError(exception))
            }
        }
    }

    /** [execute] for this request, in the form the experiments calls use. */
    @JvmName("executeRequest")
    internal suspend fun <B, R, E> OracleRequest.execute(
        bodyAdapter: JsonAdapter<B>,
        responseAdapter: JsonAdapter<R>,
        headerAdapterProvider: JsonAdapter<E>,
    ): Result<R, NetworkError> = execute(this, bodyAdapter, responseAdapter, headerAdapterProvider)

    @Suppress("UNCHECKED_CAST")
    private suspend fun <B> buildRequest(request: OracleRequest, bodyAdapter: JsonAdapter<B>): Request {
        val url = (baseUrl.trimEnd('/') + "/" + request.endpoint.trimStart('/')).toHttpUrl().newBuilder()
            .apply {
                request.queryParameters.forEach { (name, value) ->
                    if (value != null) addQueryParameter(name, value.toString())
                }
            }
            .build()
        val json = "application/json".toMediaType()
        val body = when (request.method) {
            OracleHttpRequestMethod.GET -> null
            else -> (request.body?.let { bodyAdapter.toJson(it as B) } ?: "").toRequestBody(json)
        }
        return Request.Builder()
            .url(url)
            .method(request.method.name, body)
            .apply {
                headers().forEach { (name, value) -> header(name, value) }
                request.headers.forEach { (name, value) -> if (value != null) header(name, value.toString()) }
            }
            .build()
    }
}
