/*
 * Sends User records to a remote users endpoint over OkHttp. createUser POSTs the Gson-serialized
 * user to the collection URL, and updateUser PUTs it to that URL with the user's serverId
 * appended. Both go through enqueueRequest, which tracks the call in a synchronized list, enqueues
 * it through the Firebase Performance wrapper, and parses a successful body back into a User.
 * Every asynchronous outcome is posted to the main looper's Handler, so callbacks run on the main
 * thread. An exception thrown while serializing or building the request is delivered synchronously
 * on the caller's thread instead.
 */
package com.cynolor.subscriptionkit.user

import android.content.Context
import android.os.Handler
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.cynolor.foundationkit.http.ApiClient
import java.io.IOException
import java.util.Collections
import kotlin.math.max
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class UserApiClient(
        gudId: String,
        userAgent: String,
        context: Context
) : UserApi {
    private val headers = mapOf(Pair("Content-Type", "application/json"))
    private var mainHandler = Handler(context.mainLooper)
    private val apiClient = ApiClient(gudId, userAgent)
    /**
     * Synchronized because callers add calls from their own thread while OkHttp callbacks remove
     * them from dispatcher threads.
     */
    private val activeCalls = Collections.synchronizedList(arrayListOf<Call>())

    override fun createUser(
            user: User,
            onSuccess: (user: User) -> Unit,
            onFailure: (exception: Exception) -> Unit
    ) {
        val configuration = Configuration(user = user)
        try {
            val json = serializeUser(user)
            val request = apiClient.postRequestBuilder(configuration.url, json, headers).build()
            enqueueRequest(request, onSuccess, onFailure)

        } catch (e: Exception) {
            onFailure(e)
        }
    }

    override fun updateUser(
            user: User,
            onSuccess: (user: User) -> Unit,
            onFailure: (exception: Exception) -> Unit
    ) {
        val configuration = Configuration(user = user)
        try {
            val json = serializeUser(user)
            val request = apiClient.putRequestBuilder(configuration.userUrl, json, headers).build()
            enqueueRequest(request, onSuccess, onFailure)

        } catch (e: Exception) {
            onFailure(e)
        }
    }

    private fun enqueueRequest(
            request: Request,
            onSuccess: (user: User) -> Unit,
            onFailure: (exception: Exception) -> Unit
    ) {
        val call = apiClient.newCall(request)
        activeCalls.add(call)

        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                activeCalls.remove(call)

                // A cancelled call also arrives here as an IOException; it is reported with the
                // message "Canceled" instead of the original I/O error.
                val exception = if (call.isCanceled()) Exception("Canceled") else e
                mainHandler.post(object : Runnable {
                    override fun run() {
                        onFailure(exception)
                    }
                })
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // string() reads the whole body into memory; a read failure is routed to onFailure
                // above, which removes the call and posts the error.
                val responseString = try {
                    response
                            .body()
                            .string()
                } catch (e: IOException) {
                    response.close()
                    this.onFailure(call, e)
                    return
                }
                response.body().close()
                activeCalls.remove(call)

                response.close()
                // isSuccessful holds for status codes 200 through 299.
                if (response.isSuccessful()) {
                    try {
                        // Parsing runs on the OkHttp thread; only the parsed user or the parse
                        // exception is posted to the main thread.
                        val user = parseUser(responseString)
                        mainHandler.post(object : Runnable {
                            override fun run() {
                                onSuccess(user)
                            }
                        })
                    } catch (e: Exception) {
                        mainHandler.post(object : Runnable {
                            override fun run() {
                                onFailure(e)
                            }
                        })
                    }
                } else {
                    // For example, a 404 with body "not found" produces "API call failed with 404,
                    // not found".
                    val exception = Exception(String.format(
                            "%s, %s",
                            "API call failed with " + response.code(),
                            responseString))
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            onFailure(exception)
                        }
                    })
                }
            }
        })
    }

    /**
     * Serialize User object into String Json.
     */
    fun serializeUser(user: User): String {
        // Requests and responses share UserParser's Gson setup, so field naming matches in both
        // directions.
        return UserParser.getGsonParser().toJson(user)
    }

    /**
     * Parse String Json into User object.
     */
    fun parseUser(response: String): User {
        return UserParser.getGsonParser().fromJson(response, User::class.java)
    }

    class Configuration(
            val url: String = "https://ssl-api.example/v3/users",
            private val user: User
    ) {
        /**
         * Recomputed on every read from the current user.serverId.
         */
        val userUrl: String
            get() = appendPath(url, user.serverId.toString())

        private fun appendPath(
                baseUrl: String,
                id: String
        ): String {
            // max keeps the index at 0 for an empty base; "…/users/" already ends in '/', giving
            // "…/users/42", while "…/users" gets a slash inserted, giving the same result.
            val hasSlashAtEnd = baseUrl.getOrNull(max(0, baseUrl.length - 1)) == '/'
            return if (hasSlashAtEnd) baseUrl + id else baseUrl + "/" + id
        }


    }
}
