/*
 * Sends debug-event packets and credentials through the Retrofit service for one app. sendPacket
 * serializes the packet with RetrofitNetworkFactory.packetJson, optionally gzips it and marks the
 * encoding. authenticate reads a successful body into a String.
 */
package com.dormevan.spidersense.domain.network.internal

import com.dormevan.spidersense.domain.network.NetworkApi
import com.dormevan.spidersense.domain.network.entities.NetworkPacket
import com.dormevan.spidersense.domain.network.retrofit.RetrofitNetworkFactory
import com.dormevan.spidersense.domain.network.retrofit.RetrofitNetworkService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/** [NetworkApi] for one app, over the Retrofit [service]. */
internal class InternalNetworkService(
    private val appName: String,
    private val service: RetrofitNetworkService,
) : NetworkApi {

    override suspend fun sendPacket(packet: NetworkPacket, compress: Boolean): Response<Unit> {
        val json = RetrofitNetworkFactory.packetJson(packet).toByteArray()
        val mediaType = "application/json".toMediaType()
        return if (compress) {
            // use closes the gzip stream, which writes its trailer, before toByteArray reads the
            // buffer; reading inside the block would give an incomplete stream.
            val zipped = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(json) } }
            service.sendPacket(appName, "gzip", zipped.toByteArray().toRequestBody(mediaType))
        } else {
            // Retrofit leaves out a header whose value is null, so the plain body goes without
            // Content-Encoding.
            service.sendPacket(appName, null, json.toRequestBody(mediaType))
        }
    }

    override suspend fun authenticate(appName: String, credentials: String): Response<String> {
        val response = service.authenticate(appName, credentials)
        return if (response.isSuccessful) {
            // A successful response without a body yields an empty string.
            Response.success(response.code(), response.body()?.string().orEmpty())
        } else {
            Response.error(response.errorBody()!!, response.raw())
        }
    }
}
