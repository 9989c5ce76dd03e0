package com.cynolor.subscriptionkit.purchase

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.modules.SerializersModule

/**
 * Serializers the app's Json needs for purchases: a receipt written where its type is only known
 * as Receipt goes out as the concrete Google or Huawei receipt.
 */
object PurchaseSerializers {
    @JvmStatic
    fun module(): SerializersModule = SerializersModule {
        include(ReceiptSerializersModule.getModule())
        contextual(Receipt::class, PolymorphicSerializer(Receipt::class))
    }
}
