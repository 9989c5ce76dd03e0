/*
 * Turns token request data into JSON through Gson, using the annotated wire names for fields and
 * enum constants and the receipt type adapter for receipts. Fields added by subclasses are written
 * too, because toJsonString passes the runtime object to Gson.
 */
package com.cynolor.subscriptionkit.authentication

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.cynolor.subscriptionkit.purchase.Receipt
import com.cynolor.subscriptionkit.purchase.ReceiptParser

abstract class TokenRequestData(
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("grant_type")
    val grantType: GrantType,
    @SerializedName("receipts")
    val receipts: List<Receipt>?
) {

    enum class GrantType {
        @SerializedName("password")
        PASSWORD,

        @SerializedName("refresh_token")
        REFRESH_TOKEN
    }

    enum class LoginService {
        @SerializedName("facebook")
        FACEBOOK
    }

    fun toJsonString(): String {
        return gsonParser.toJson(this)
    }

    companion object {

        /**
         * Each read builds a new Gson instance, so the receipt adapter is registered again on
         * every serialization.
         */
        val gsonParser: Gson
            get() {
                return GsonBuilder()
                    .registerTypeAdapter(Receipt::class.java, ReceiptParser.ReceiptTypeAdapter())
                    .create()
            }

    }
}
