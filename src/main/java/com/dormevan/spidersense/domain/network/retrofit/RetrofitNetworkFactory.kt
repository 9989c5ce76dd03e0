/*
 * Declares the two POST endpoints and builds the Retrofit service for an endpoint and client.
 * Bodies travel as raw RequestBody and ResponseBody, so no converter factory is added, and packets
 * are turned into JSON by packetJson with the shared Moshi.
 */
package com.dormevan.spidersense.domain.network.retrofit

import com.dormevan.serialization.json.JsonFactory
import com.dormevan.spidersense.domain.network.entities.NetworkEndpoint
import com.dormevan.spidersense.domain.network.entities.NetworkPacket
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** The debug-event endpoints, relative to the [NetworkEndpoint] url. */
internal interface RetrofitNetworkService {
    @POST("v1/{app}/events")
    suspend fun sendPacket(
        @Path("app") appName: String,
        @Header("Content-Encoding") contentEncoding: String?,
        @Body body: RequestBody,
    ): Response<Unit>

    @POST("v1/{app}/auth")
    suspend fun authenticate(
        @Path("app") appName: String,
        @Header("Authorization") credentials: String,
    ): Response<ResponseBody>
}

internal object RetrofitNetworkFactory {
    /**
     * Retrofit requires a base url that ends in a slash; trimming first turns both "api" and
     * "api//" into "api/", under which the relative v1 paths resolve.
     */
    fun create(networkEndpoint: NetworkEndpoint, okHttpClient: OkHttpClient): RetrofitNetworkService =
        Retrofit.Builder()
            .baseUrl(networkEndpoint.url.trimEnd('/') + "/")
            .client(okHttpClient)
            .build()
            .create(RetrofitNetworkService::class.java)

    /** The packet as JSON, for the request body. */
    fun packetJson(packet: NetworkPacket): String =
        JsonFactory.moshi().adapter(NetworkPacket::class.java).toJson(packet)
}
