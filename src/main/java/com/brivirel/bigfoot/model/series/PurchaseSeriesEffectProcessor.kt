/*
 * Keeps one purchase object per series and builds it in stages. Started creates it with the
 * product and start date. Finished or Failed then attach a transaction to whatever object is
 * already stored. process picks the builder by flow and always writes the result back under the
 * same key.
 */
package com.brivirel.bigfoot.model.series

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.PurchaseEvent
import com.brivirel.bigfoot.model.events.PurchaseFlow
import com.brivirel.bigfoot.session.SideEffectProcessor
import com.brivirel.bigfoot.util.format
import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.putSafe
import org.json.JSONObject
import java.util.Date

internal class PurchaseSeriesEffectProcessor(
    private val series: Series
) : SideEffectProcessor {

    private fun buildFailedPurchase(date: Date, flow: PurchaseFlow.Failed): JSONObject {
        // Without an earlier Started event, the failure goes into a fresh object that has no
        // product or start date.
        val purchase = series.params.optJSONObject(PURCHASE) ?: JSONObject()
        val transactionJson = JSONObject().apply {
            put("failure", JSONObject().apply {
                putSafe("code", flow.code.toString())
                putSafe("description", flow.description)
            })
            put("state", "failed")
            put("finish_date", date.format())
        }
        // A later Finished or Failed replaces the transaction as a whole, so only the last outcome
        // survives.
        purchase.put("transaction", transactionJson)

        return purchase
    }

    private fun buildFinishedPurchase(date: Date, flow: PurchaseFlow.Finished): JSONObject {
        val purchase = series.params.optJSONObject(PURCHASE) ?: JSONObject()
        val transactionJson = JSONObject().apply {
            put("id", flow.transactionId)
            put("state", flow.state.lowerCased())
            put("finish_date", date.format())
        }
        purchase.put("transaction", transactionJson)

        return purchase
    }

    /**
     * A new Started discards any previous purchase object, including its transaction, and begins a
     * new attempt.
     */
    private fun buildStartedPurchase(date: Date, flow: PurchaseFlow.Started): JSONObject {
        val purchase = JSONObject().apply {
            put("product", flow.product.params())
            put("start_date", date.format())
        }

        return purchase
    }

    override fun process(event: BigFootEvent) {
        if (event !is PurchaseEvent) return
        val flow = event.flow

        val purchase = when (flow) {
            is PurchaseFlow.Started -> buildStartedPurchase(event.date, flow)
            is PurchaseFlow.Finished -> buildFinishedPurchase(event.date, flow)
            is PurchaseFlow.Failed -> buildFailedPurchase(event.date, flow)
        }

        series.params.put(PURCHASE, purchase)
    }

    companion object {
        private const val PURCHASE = "purchase"
    }
}
