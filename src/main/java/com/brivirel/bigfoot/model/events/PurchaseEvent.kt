/*
 * Turns a PurchaseFlow into a BigFootEvent of type PURCHASE that is named after the flow. For
 * Started, every entry of the product's params() is copied into the event data. Finished records
 * product, price, period and transaction details, while Failed records product, price, period and
 * the error code and description. After the branch, each flow adds its source screen as
 * "screen_id". If its context is non-empty, the prepared marketing context is also added,
 * serialized under "marketing_context".
 */
package com.brivirel.bigfoot.model.events

import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.prepareMarketingContext
import com.brivirel.bigfoot.util.rawData

/**
 * Purchase event.
 *
 * @param flow: Purchase flow.
 */
class PurchaseEvent(val flow: PurchaseFlow) : BigFootEvent(flow.name) {

    private val eventType = BigFootEventType.PURCHASE
    override val type: BigFootEventType
        get() = eventType

    init {
        when (flow) {
            is PurchaseFlow.Started -> {
                val params = flow.product.params()
                val keys = params.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Each value goes through toString(), so every param is stored as text
                    // whatever its type.
                    data.putString(key, params[key].toString())
                }
            }
            is PurchaseFlow.Finished -> {
                putNullableString("product_id", flow.productId)
                putNullableString("price", flow.price)
                putNullableString("period", flow.period)
                putNullableString("transaction_id", flow.transactionId)
                putNullableString("transaction_state", flow.state.lowerCased())
            }
            is PurchaseFlow.Failed -> {
                putNullableString("product_id", flow.productId)
                putNullableString("price", flow.price)
                putNullableString("period", flow.period)
                putNullableString("error_code", flow.code.toString())
                putNullableString("error_description", flow.description)
            }
        }

        putNullableString("screen_id", flow.sourceScreen)

        if (flow.context.isNotEmpty()) {
            putNullableString(KEY_MARKETING_CONTEXT, flow.context.prepareMarketingContext().rawData())
        }

    }

    companion object {
        const val KEY_MARKETING_CONTEXT = "marketing_context"
    }

}
