/*
 * Checks how a Google receipt is encoded as a polymorphic Receipt and what the server answers to
 * it. The encoded JSON must carry the store kind, SKU and token. Posted to the legacy Google
 * verification call of a rule-managed stub server, the receipt yields an empty licence list. The
 * same Json instance does the manual encoding and backs Retrofit's converter, so the fields
 * asserted are the ones sent.
 */
package com.cynolor.subscriptionkit.purchase.api

import android.app.Application
import com.cynolor.subscriptionkit.purchase.GooglePurchase
import com.cynolor.subscriptionkit.purchase.GoogleReceipt
import com.cynolor.subscriptionkit.purchase.PurchaseSerializers
import com.cynolor.subscriptionkit.purchase.Receipt
import com.dormevan.StubServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiptVerificationTest {
    /**
     * JUnit needs the annotation on the getter, because the field behind a Kotlin property is
     * private. As a rule, the server starts before each test and stops after it.
     */
    @get:Rule
    val server = StubServer()
    // Like the app's JsonConfigurator, with the purchase serializers registered.
    private val json = Json {
        // Properties left at their default values are still written, so every receipt field
        // reaches the server.
        encodeDefaults = true
        ignoreUnknownKeys = true
        serializersModule = PurchaseSerializers.module()
    }

    @Test
    fun aStoreReceiptIsSentAsItsStoreKindAndTheServerGrantsNoLicence() = runBlocking {
        val purchase = GooglePurchase("token-1", "order-1", "app.package", "pro_yearly", 1L, GooglePurchase.State.PURCHASED, true)
        val receipt: Receipt = GoogleReceipt(purchase)

        // Encoding through PolymorphicSerializer adds the type discriminator. The list is parsed
        // back into a JsonObject so the keys can be checked by name.
        val sent = json.parseToJsonElement(json.encodeToString(ListSerializer(kotlinx.serialization.PolymorphicSerializer(Receipt::class)), listOf(receipt))).jsonArray[0].jsonObject
        assertEquals("google", sent["purchase_source"]!!.jsonPrimitive.content)
        assertEquals("pro_yearly", sent["subscription_id"]!!.jsonPrimitive.content)
        assertEquals("token-1", sent["token"]!!.jsonPrimitive.content)

        val api = Retrofit.Builder()
            .baseUrl(server.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(SubscriptionsApi::class.java)
        // The two empty strings and the correlation string are passed to the call's remaining
        // parameters as given.
        val answer = api.verifyGoogleLegacy(SubscriptionsApi.VerifyBody(listOf(receipt)), "", "", "correlation-1")
        assertTrue(answer.licenses.isEmpty())
    }
}
