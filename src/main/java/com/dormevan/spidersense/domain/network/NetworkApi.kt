/*
 * Declares the calls for uploading a packet of debug events, with a flag for compression, and for
 * exchanging credentials for a string response. The factory builds an InternalNetworkService bound
 * to appName around the service that RetrofitNetworkFactory makes from the endpoint and the OkHttp
 * client.
 */
package com.dormevan.spidersense.domain.network

import com.dormevan.spidersense.domain.network.entities.NetworkEndpoint
import com.dormevan.spidersense.domain.network.entities.NetworkPacket
import com.dormevan.spidersense.domain.network.internal.InternalNetworkService
import com.dormevan.spidersense.domain.network.retrofit.RetrofitNetworkFactory
import okhttp3.OkHttpClient
import retrofit2.Response

/**
 * Network API scoped by appName.
 */
internal interface NetworkApi {
    suspend fun sendPacket(packet: NetworkPacket, compress: Boolean): Response<Unit>
    suspend fun authenticate(appName: String, credentials: String): Response<String>

    companion object {
        /**
         * Creates a new instance of [NetworkApi].
         */
        fun create(
            appName: String,
            networkEndpoint: NetworkEndpoint,
            okHttpClient: OkHttpClient,
        ): NetworkApi {
            // The appName is fixed here, so sendPacket takes none, while authenticate still
            // receives its own appName on each call.
            return InternalNetworkService(
                appName = appName,
                service = RetrofitNetworkFactory.create(
                    networkEndpoint = networkEndpoint,
                    okHttpClient = okHttpClient,
                ),
            )
        }
    }
}
