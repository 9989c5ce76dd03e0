/*
 * Declares the single Retrofit call that posts a report Payload and returns only the HTTP
 * response.
 */
package com.brivirel.bigfoot.remote

import com.brivirel.bigfoot.remote.request.Payload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BigFootRemoteService {

    /**
     * The path "." resolves against the Retrofit base URL, so the post goes to that URL itself.
     */
    @POST(".")
    suspend fun report(@Body request: Payload): Response<Void>
}
