/*
 * Defines the fields every receipt shares: the store it came from and its purchase token.
 */
package com.cynolor.subscriptionkit.purchase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface Receipt {

    val purchase_source: Source
    val token: String

    @Serializable
    enum class Source {
        @SerialName("google")
        GOOGLE,

        @SerialName("huawei")
        HUAWEI
    }
}
