/*
 * Sends account requests (create, update, fetch, migrate, password reset, avatar and installation
 * management) through the inherited post, put, get, delete and upload calls, building each URL
 * under "/accounts/v4" and each JSON body here. Those calls report either response bytes to
 * onSuccess or a Throwable to onFailure; the parse helpers turn the bytes into a User, a
 * TokenResponse or an installation id and hand a Result to the caller's callback. Passwords leave
 * only as SHA-512 hex. The access token in authenticationStore gates the fetch and avatar calls,
 * and the one cached avatar file is written before an upload and deleted after it answers. Most
 * request methods also wrap the call in try/catch, so a synchronous throw reaches the callback as
 * a failure.
 */
package com.cynolor.subscriptionkit.user.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.foundationkit.http.AuthenticationStore
import com.cynolor.foundationkit.http.getJsonElement
import com.cynolor.foundationkit.http.getJsonString
import com.cynolor.foundationkit.security.Hashing
import com.cynolor.subscriptionkit.authentication.TokenResponse
import com.cynolor.subscriptionkit.purchase.Receipt
import com.cynolor.subscriptionkit.purchase.ReceiptParser
import com.cynolor.subscriptionkit.user.User
import com.cynolor.subscriptionkit.user.UserParser
import java.io.File
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import timber.itranslate.Logger

/**
 * Specific UserApiClient, communicating with the account server
 */
open class UserApiClient(context: Context, httpClient: OkHttpClient, hostUrl: String, private val authenticationStore: AuthenticationStore, appIdentifiers: AppIdentifiers, coroutineScope: CoroutineScope) : ApiClient(httpClient, hostUrl, appIdentifiers, coroutineScope) {

    /** Signed in while an access token is stored. */
    val isAuthenticated: Boolean
        get() = authenticationStore.accessToken != null

    /**
     * Trims every trailing slash from url, then adds exactly one before path, so
     * appendPath("/accounts/v4/users/", "5") gives "/accounts/v4/users/5"; path itself is not
     * trimmed.
     */
    private fun appendPath(url: String, path: String): String = url.trimEnd('/') + "/" + path

    /**
     * Paths only; they go as the url argument to the inherited calls, e.g. usersPath is
     * "/accounts/v4/users".
     */
    private val accountsBasePath = "/accounts/v4"
    private val usersPath = accountsBasePath + "/users"
    private val setupPath = accountsBasePath + "/setup"
    /**
     * Lazy, so the cache directory is read on first avatar upload; one fixed file name is reused
     * by every upload.
     */
    private val avatarFile: File by lazy { File(context.cacheDir, "avatarCache.jpg") }

    /** JSON body holding the given client id as "client_id" (nulls serialized). */
    fun buildClientIdJson(clientId: String): String = GsonBuilder().serializeNulls().create().toJson(JsonObject().apply { addProperty("client_id", clientId) })

    fun recoverEmailJson(recoverEmail: String): String = GsonBuilder().create().toJson(JsonObject().apply { addProperty("email", recoverEmail) })

    /**
     * Sends nothing when buildUserUpdateJson reports no change; otherwise PUTs to users/<serverId>
     * and parses the reply as the updated User. The put call is not inside a try here.
     */
    open fun updateUser(existingUser: User, user: User?, password: String?, onCompletion: (Result<User>) -> Unit) {
        buildUserUpdateJson(existingUser, user, password) { result: Result<String> ->
            result.fold(
                    onSuccess = { userJson ->
                        put(url = appendPath(usersPath, "${existingUser.serverId}"),
                                payload = userJson,
                                headers = emptyMap(),
                                onSuccess = {
                                    parseUser(it, onCompletion)
                                },
                                onFailure = { onCompletion(Result.failure(it)) })
                    },
                    onFailure = {
                        onCompletion(Result.failure(it))
                    })
        }
    }

    /**
     * Builds a body with only the changed, non-blank fields and calls onCompletion once,
     * synchronously. Example: existing email "a@x" and name "Al", user email "a@x" and name "Bo",
     * password null gives {"name":"Bo"}. A null user yields no email or name, so only a password
     * can be sent.
     */
    fun buildUserUpdateJson(existingUser: User, user: User?, password: String?, onCompletion: (Result<String>) -> Unit) {
        val fields = JsonObject()
        val updatedEmail = if (user?.email == existingUser.email) null else user?.email
        val updatedName = if (user?.name == existingUser.name) null else user?.name

        if (!updatedEmail.isNullOrBlank()) {
            fields.addProperty("email", updatedEmail)
        }
        if (!updatedName.isNullOrBlank()) {
            fields.addProperty("name", updatedName)
        }
        if(!password.isNullOrBlank()){
            // Only the hex digest is sent, never the plain password.
            fields.addProperty("password", Hashing.sha512Hex(password))
        }
        // Same email, same name and a null or blank password leave the object empty, which fails
        // instead of sending a no-op update.
        if (fields.keySet().size == 0 && password.isNullOrBlank()) {
            onCompletion(
                Result.failure(RuntimeException("There are no changed user values"))

            )
        } else {
            onCompletion(Result.success(Gson().toJson(fields)))
        }
    }


    /**
     * Decodes the body as UTF-8 and parses it with UserParser's Gson. Gson returns null for an
     * empty body, which the throw turns into a failure; catching Throwable keeps every parse error
     * inside the Result.
     */
    fun parseUser(response: ByteArray, onCompletion: (Result<User>) -> Unit) {
        val json = String(response, Charsets.UTF_8)

        val result: Result<User> = try {
            val user: User = UserParser.getGsonParser().fromJson(json, User::class.java) ?: throw Exception()
            Result.success(user)
        } catch (t: Throwable) {
            Result.failure(t)
        }

        onCompletion(result)
    }

    /**
     * Same pattern as parseUser, but with a plain Gson and TokenResponse; a null parse becomes a
     * JsonParseException.
     */
    fun parseTokenResponse(response: ByteArray, onCompletion: (Result<TokenResponse>) -> Unit) {
        val json = String(response, Charsets.UTF_8)

        val result: Result<TokenResponse> = try {
            val tokenResponse: TokenResponse = Gson().fromJson(json, TokenResponse::class.java)
                    ?: throw JsonParseException("Could not parse response string into TokenResponse")
            Result.success(tokenResponse)
        } catch (t: Throwable) {
            Result.failure(t)
        }

        onCompletion(result)
    }

    /**
     * Expects a JSON object carrying "installation_id"; an empty body or a null lookup fails with
     * JsonParseException.
     */
    fun parseInstallationId(response: ByteArray, onCompletion: (Result<String>) -> Unit) {
        val jsonString = String(response, Charsets.UTF_8)

        val result: Result<String> = try {
            val jsonObject = Gson().fromJson(jsonString, JsonObject::class.java)
            val installationId = jsonObject?.getJsonString("installation_id")
                    ?: throw JsonParseException("Could not parse response string into ClientCredentials")
            Result.success(installationId)
        } catch (t: Throwable) {
            Result.failure(t)
        }

        onCompletion(result)
    }

    /**
     * POSTs the new user to usersPath; the body is built inside the try, so a serialization error
     * also reaches onCompletion as a failure.
     */
    open fun createUser(user: User, plainPassword: String, clientId: String, receipts: List<Receipt>?, onCompletion: (Result<User>) -> Unit) {
        try {
            post(url = usersPath,
                    payload = createUserJson(user, plainPassword, clientId, receipts),
                    headers = emptyMap(),
                    onSuccess = {
                        parseUser(it, onCompletion)
                    },
                    onFailure = {
                        onCompletion(Result.failure(it))
                    })
        } catch (e: Exception) {
            onCompletion(Result.failure(e))
        }
    }

    /**
     * Output keys are client_id, receipts, email, name and password; Gson leaves out null fields
     * by default, so null receipts or name are omitted.
     */
    fun createUserJson(user: User, plainPassword: String, clientId: String, receipts: List<Receipt>?): String = UserCreatePayload(user, plainPassword, clientId, receipts).toJsonString()

    // Some "special" JSON handling around receipts and the value object (Receipt)
    private class UserCreatePayload(user: User, plainTextPassword: String, clientId: String, receipts: List<Receipt>?) {

        // Receipts are written through ReceiptParser's adapter rather than by reflection; a new
        // Gson is built on each call.
        companion object {
            fun createGson(): Gson = GsonBuilder()
                    .registerTypeAdapter(Receipt::class.java, ReceiptParser.ReceiptTypeAdapter())
                    .create()
        }

        @SerializedName("client_id")
        val clientId = clientId

        val receipts = receipts
        // A null email is sent as an empty string, so the key is always present.
        val email = (user.email ?: "")
        val name = user.name
        val password = Hashing.sha512Hex(plainTextPassword)

        fun toJsonString() = createGson()
                .toJson(this)
    }

    /** Get the installation ID for this client, given a client ID. */
    fun setupInstallation(
            clientId: String,
            onCompletion: (Result<String>) -> Unit) {
        // A throw while posting reaches onCompletion as a failure.
        try {
            post(
                    url = setupPath,
                    payload = buildClientIdJson(clientId),
                    headers = emptyMap(),
                    onSuccess = {parseInstallationId(it, onCompletion)},
                    onFailure = {onCompletion(Result.failure(it))}
            )
        } catch (e: Exception) {
            onCompletion(Result.failure(e))
        }
    }

    /**
     * POSTs the client id to users/<userId>/migrate and parses the answer as a TokenResponse.
     */
    fun migrateUser(userId: Long, clientId: String, onCompletion: (Result<TokenResponse>) -> Unit) {
        val migratePath = appendPath(usersPath, "$userId/migrate")
        try {
            post(url = migratePath,
                    payload = buildClientIdJson(clientId),
                    headers = emptyMap(),
                    onSuccess = {
                        parseTokenResponse(it, onCompletion)
                    },
                    onFailure = {
                        onCompletion(Result.failure(it))
                    })
        } catch (e: Exception) {
            onCompletion(Result.failure(e))
        }
    }

    /**
     * GETs users/<userId>/installations, collects every "installation_id", drops
     * currentInstallationId, then DELETEs each remaining id separately.
     */
    fun deleteOtherInstallations(userId: Long, currentInstallationId: String, onCompletion: (Result<Unit>) -> Unit) {
        val installationsUrl = appendPath(usersPath, "$userId/installations")
        try {
            get(url = installationsUrl,
                    headers = emptyMap(),
                    onSuccess = {response ->
                        val installationIdArray = UserParser.getGsonParser().fromJson(String(response), JsonArray::class.java)
                        val installationIds = ArrayList<String>()

                        for (jsonUserInstallation in installationIdArray) {
                            // Each array element must be a JSON object; asJsonObject throws on
                            // anything else.
                            val idObj = jsonUserInstallation.asJsonObject
                            val installationId = idObj.getJsonElement("installation_id")?.asString
                            // Entries whose installation_id lookup gives null are skipped, not
                            // sent as deletes.
                            if (installationId != null) installationIds.add(installationId)
                        }

                        val installationIdsWithoutCurrentInstallation = installationIds.filter { it != currentInstallationId }
                        // onCompletion runs once: with the first failure, or with success when
                        // every delete has answered (at once when no other installation exists).
                        var pending = installationIdsWithoutCurrentInstallation.size
                        if (pending == 0) onCompletion(Result.success(Unit))
                        val fail = { error: Throwable -> if (pending > 0) { pending = 0; onCompletion(Result.failure(error)) } }

                        for (installationId in installationIdsWithoutCurrentInstallation) {
                            // E.g. user 7 and id "abc" give
                            // "/accounts/v4/users/7/installations/abc".
                            val deleteUserInstallationUrl = appendPath(installationsUrl, installationId)

                            try {
                                // With three ids pending starts at 3 and the third success brings
                                // it to 0 and reports success. If the second fails, fail sets
                                // pending to 0, so a later success drops it to -1 and never
                                // reports again.
                                delete(url = deleteUserInstallationUrl,
                                        headers = emptyMap(),
                                        onSuccess = {if (--pending == 0) onCompletion(Result.success(Unit))},
                                        onFailure = fail)
                            } catch (e: Exception) {
                                // A delete that throws before starting is logged and is the
                                // failure, and the loop goes on with the remaining ids.
                                Logger.log(e)
                                fail(e)
                            }
                        }
                    },
                    onFailure = {onCompletion(Result.failure(it))}
            )
        } catch (e: Exception) {
            onCompletion(Result.failure(e))
        }
    }

    /**
     * POSTs the email to users/reset_password; the response body is ignored and onSuccess gets no
     * arguments.
     */
    open fun resetPassword(email: String, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        try {
            post(
                    url = appendPath(usersPath, "reset_password"),
                    payload = recoverEmailJson(email),
                    headers = emptyMap(),
                    onSuccess = {onSuccess()},
                    onFailure = onFailure
            )
        } catch (e: Exception) {
            onFailure(e)
        }
    }

    /**
     * Without a stored access token, fails with UserAuthenticationRequiredException and sends no
     * request; otherwise GETs users/<userId>.json and parses a User.
     */
    open fun fetchUser(userId: Long, onCompletion: (Result<User>) -> Unit) {
        if (!isAuthenticated) {
            onCompletion(Result.failure(UserAuthenticationRequiredException()))
            return
        }

        try {
            get(url = appendPath(usersPath, "$userId.json"),
                    headers = emptyMap(),
                    onSuccess = {
                        parseUser(it, onCompletion)
                    },
                    onFailure = {
                        onCompletion(Result.failure(it))
                    })
        } catch (e: Exception) {
            onCompletion(Result.failure(e))
        }
    }

    /**
     * Same token gate; the image bytes from users/<userId>.png are passed on unparsed, and this
     * get is not inside a try.
     */
    open fun fetchAvatar(userId: Long, onCompletion: (Result<ByteArray>) -> Unit) {
        if (!isAuthenticated) {
            onCompletion(Result.failure(UserAuthenticationRequiredException()))
            return
        }

        get(url = appendPath(usersPath, "$userId.png"),
                headers = emptyMap(),
                onSuccess = {
                    onCompletion(Result.success(it))
                },
                onFailure = {
                    onCompletion(Result.failure(it))
                })
    }

    /**
     * Writes the bytes to the cache file, uploads that file with the JPEG media type to
     * users/<userId>.png and deletes the file on either answer before calling onCompletion. A
     * write error is caught and reported as a failure.
     */
    open fun uploadAvatar(userId: Long, avatar: ByteArray, onCompletion: (Result<Unit>) -> Unit) {
        if (!isAuthenticated) {
            onCompletion(Result.failure(UserAuthenticationRequiredException()))
            return
        }

        try {
            writeAvatarFile(avatar)

            upload(
                    file = avatarFile,
                    mediaType = ApiClient.MediaType.JPEG,
                    url = appendPath(usersPath, "$userId.png"),
                    headers = emptyMap(),
                    onSuccess = {
                        deleteAvatarFile()
                        onCompletion(Result.success(Unit))
                    },
                    onFailure = {
                        deleteAvatarFile()
                        onCompletion(Result.failure(it))
                    })
        } catch (e: Exception) {
            onCompletion(Result.failure(e))
        }

    }

    /**
     * createNewFile returns false when the file already exists, which is fine; only a missing file
     * afterwards throws. writeBytes then replaces the whole content.
     */
    private fun writeAvatarFile(bytes: ByteArray) {
        avatarFile.createNewFile()

        if (!avatarFile.exists()) {
            throw Exception("file not created")
        }

        avatarFile.writeBytes(bytes)
    }

    /**
     * The delete result and any exception are ignored, so the upload outcome still reaches
     * onCompletion.
     */
    private fun deleteAvatarFile() {
        try {
            avatarFile.delete()
        } catch (ignored: Exception) {
        }
    }
}
