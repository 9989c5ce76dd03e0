/*
 * Fetches and uploads the signed-in user's avatar as JPEG through the shared ApiClient base, using
 * API version 3 with fallbackAllowed set to false. Both methods report only through their
 * callbacks: any exception thrown while the request is being set up is caught and passed to
 * onFailure. Uploading first writes the bytes to a temporary file in the app's cache directory,
 * posts that file as multipart to the same path that fetching reads, and deletes it in both
 * callbacks.
 */
package com.cynolor.subscriptionkit.user.api

import android.content.Context
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.foundationkit.http.AccessTokenStore
import com.cynolor.foundationkit.http.ApiClient
import java.io.File
import javax.inject.Inject
import okhttp3.OkHttpClient

open class UserAvatarApiClient @Inject constructor(
        private val context: Context,
        httpClient: OkHttpClient,
        accessTokenStore: AccessTokenStore,
        appIdentifiers: AppIdentifiers,

        ) : ApiClient(httpClient, accessTokenStore, appIdentifiers) {

    override val apiVersion = 3

    override val fallbackAllowed: Boolean = false

    private val avatarPath = "/users/me/avatar"

    open fun fetchAvatar(onSuccess: (avatar: ByteArray) -> Unit, onFailure: (exception: Exception) -> Unit) {
        try {
            val headers = mapOf("Accept" to MimeType.Jpeg.value)
            get(avatarPath, headers, onSuccess, onFailure)
        } catch (e: Exception) {
            onFailure(e)
        }
    }

    open fun uploadAvatar(avatar: ByteArray, onSuccess: () -> Unit, onFailure: (exception: Exception) -> Unit) {
        try {
            // createTempFile adds a unique random part between prefix and suffix, so overlapping
            // uploads write to separate files.
            val uploadFile = File.createTempFile("avatarCache", ".jpg", context.cacheDir)
            uploadFile.writeBytes(avatar)
            // the cached upload file is removed again whatever the outcome
            postMultipart(uploadFile, MimeType.Jpeg, avatarPath, mapOf(), onSuccess = {
                runCatching { uploadFile.delete() }
                onSuccess()
            }, onFailure = {
                runCatching { uploadFile.delete() }
                onFailure(it)
            })
        } catch (e: Exception) {
            onFailure(e)
        }
    }

}
