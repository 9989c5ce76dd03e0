/*
 * Posts Android purchase receipts to a subscription verification endpoint and turns the reply into
 * UserPurchase objects. verifyPurchases builds the body through buildRequest and
 * serializePurchases, tracks the call in a list guarded by synchronized blocks, and enqueues it
 * through the Firebase Performance OkHttp wrapper. The response body is read on the OkHttp thread
 * and parsed from its "licenses" array by parseUserPurchases. Every result or error is posted to
 * the main looper, so callbacks run on the main thread. A non-2xx reply reports the HTTP status
 * message rather than the body.
 */
package com.cynolor.subscriptionkit.user

import android.content.Context
import android.os.Handler
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.subscriptionkit.purchase.Purchase
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class UserPurchaseApiClient(
        gudId: String,
        userAgent: String,
        private val context: Context
) : UserPurchaseApi {

    private var mainHandler = Handler(context.mainLooper)
    private val apiClient = ApiClient(gudId, userAgent)
    /**
     * A plain list; each access below is wrapped in synchronized on the list itself, because
     * enqueue callbacks run on OkHttp threads.
     */
    private val activeCalls = arrayListOf<Call>()

    override fun verifyPurchases(
            purchases: List<Purchase>,
            onSuccess: (userPurchases: List<UserPurchase>) -> Unit,
            onFailure: (exception: Exception) -> Unit
    ) {
        val configuration = Configuration(purchases = purchases)
        // buildRequest is not inside a try block, so an exception raised while serializing reaches
        // the caller directly rather than onFailure.
        val request = buildRequest(configuration)
        val call = apiClient.newCall(request)
        synchronized(activeCalls) { activeCalls.add(call) }

        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                synchronized(activeCalls) { activeCalls.remove(call) }

                // A cancelled call is reported with the message "Canceled" instead of the I/O
                // error.
                val exception = if (call.isCanceled()) Exception("Canceled") else e
                mainHandler.post(object : Runnable {
                    override fun run() {
                        onFailure(exception)
                    }
                })
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // A failure while reading the body is sent through onFailure above, which removes
                // the call from activeCalls and posts the error.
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
                synchronized(activeCalls) { activeCalls.remove(call) }

                response.close()
                if (response.isSuccessful()) {
                    try {
                        // An empty or malformed body throws inside parseUserPurchases and is
                        // delivered through onFailure.
                        val userPurchases = parseUserPurchases(responseString)
                        mainHandler.post(object : Runnable {
                            override fun run() {
                                onSuccess(userPurchases)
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
                    // For example, a 500 with reason "Internal Server Error" produces "API call
                    // failed with 500, Internal Server Error"; the body is not included.
                    val exception = Exception(String.format(
                            "%s, %s",
                            "API call failed with " + response.code(),
                            response.message()))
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
     * Builds a Request object form a given Configuration.
     */
    private fun buildRequest(configuration: Configuration): Request {
        val json = serializePurchases(configuration.purchases)
        val headers = mapOf(Pair("Content-Type", "application/json"))
        return apiClient.postRequestBuilder(configuration.url, json, headers).build()
    }

    /**
     * Parses a Json String response from UserPurchase Api.
     *
     * @return list of UserPurchase objects where every Parsed object is not null
     * @throws Exception if passed string is empty or invalid
     */
    fun parseUserPurchases(response: String): List<UserPurchase> {
        if (response.isEmpty()) {
            throw Exception("String is empty")
        }

        // A reply without a "licenses" key falls back to an empty array and so yields an empty
        // list; a "licenses" value that is not an array makes asJsonArray throw.
        val gson = UserParser.getGsonParser()

        // Get license array as Json array.
        val jsonArray = (gson
                .fromJson(
                        response,
                        JsonObject::class.java)
                .get("licenses")
                ?: JsonArray())
                .asJsonArray

        // Create UserPurchase object from every Json object in Json array.
        return jsonArray.map {
            // Each element is mapped on its own; filterNotNull drops elements that deserialize to
            // null, such as JSON null entries.
            gson.fromJson(
                    it,
                    UserPurchase::class.java)
        }.filterNotNull()
    }

    /**
     * @return json string for list of purchases.
     */
    fun serializePurchases(purchases: List<Purchase>): String {
        // Produces
        // {"receipts":[{"package":…,"subscription_id":…,"token":…,"order_id":…,"signature":…,"payload":…,"attributions":[]}]},
        // with one receipt per purchase in input order.
        val payload = JsonObject()

        val androidReceipts = JsonArray()
        purchases.forEach {
            val receipt = JsonObject().apply {
                addProperty("package", it.packageName)
                addProperty("subscription_id", it.subscriptionId)
                addProperty("token", it.token)
                addProperty("order_id", it.orderId)
                addProperty("signature", it.signature as String)
                addProperty("payload", it.payload)
                add("attributions", JsonArray())
            }
            androidReceipts.add(receipt)
        }
        payload.add("receipts", androidReceipts)

        // serializeNulls writes null properties as explicit nulls instead of dropping them, so
        // every receipt carries all seven keys; an empty purchase list gives {"receipts":[]}.
        return GsonBuilder().serializeNulls().create().toJson(payload)
    }

    /**
     * The url defaults to the verification endpoint; purchases is what buildRequest serializes.
     */
    class Configuration(
            val url: String = "https://ssl-api.example/v3/subscriptions/verify/android",
            val purchases: List<Purchase>
    )
}
