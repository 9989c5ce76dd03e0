/*
 * Records finished purchase flows as a transaction list in the session context. Each entry holds
 * the id, the lower-cased state and a finish date taken from the event's date. Purchase events at
 * any other flow stage, and events of other classes, are ignored.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.PurchaseEvent
import com.brivirel.bigfoot.model.events.PurchaseFlow
import com.brivirel.bigfoot.util.BigFootLog
import com.brivirel.bigfoot.util.extractObjectList
import com.brivirel.bigfoot.util.format
import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.raw
import org.json.JSONException
import java.util.Date

internal class PurchaseProcessor(
    private val sessionStorage: SessionStorage,
) : SideEffectProcessor {

    @Throws(JSONException::class)
    override fun process(event: BigFootEvent) {
        if (event !is PurchaseEvent) return

        val flow = event.flow

        when (flow) {
            is PurchaseFlow.Finished -> recordTransaction(flow, event.date)
            else -> return
        }
    }

    @Throws(JSONException::class)
    private fun recordTransaction(flow: PurchaseFlow.Finished, finishDate: Date) {
        // The stored list is read first and written back whole, so each new transaction joins the
        // earlier ones.
        val transactions = sessionStorage.getContext(TRANSACTIONS_KEY)
            ?.extractObjectList()
            ?.toMutableList()
            ?: mutableListOf()
        val transactionId = flow.transactionId
        val state = flow.state.lowerCased()
        val date = finishDate.format()
        val data = mapOf(
            TRANSACTION_ID to transactionId,
            TRANSACTION_STATE to state,
            TRANSACTION_FINISH_DATE to date
        )
        // A transaction counts as already recorded only when id, state and finish date all match.
        // The same id reaching a new state, or finishing at another date, therefore adds a second
        // entry.
        transactions.forEach { previousData ->
            if (data.keys.all { data[it] == previousData[it] }) {
                BigFootLog.d("Transaction already recorded")
                return
            }
        }

        transactions.add(data)

        sessionStorage.setContext(mapOf(TRANSACTIONS_KEY to transactions.raw()))
    }

    companion object {

        private const val TRANSACTIONS_KEY = "transactions"
        private const val TRANSACTION_ID = "id"
        private const val TRANSACTION_STATE = "state"
        private const val TRANSACTION_FINISH_DATE = "finish_date"
    }
}
