/*
 * Declares the contract for reporting a completed purchase alongside its verification result, with
 * a Stub that ignores every call and a StubCreator through which OptionalClassFactory can obtain
 * that Stub.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.purchase

import com.brivirel.android.module.OptionalClassFactory
import com.brivirel.android.transaction.manager.data.event.PurchaseEvent
import com.brivirel.android.verification.data.VerificationResult

/** Fully qualified name of the tracker implementation. */
internal const val IMPLEMENTATION_CLASS = "com.brivirel.android.transaction.manager.analytics.tracker.purchase.PurchaseEventsTrackerImpl"

interface PurchaseEventsTracker {

    fun track(verificationResult: VerificationResult, purchaseEvent: PurchaseEvent)

    class Stub : PurchaseEventsTracker {

        override fun track(verificationResult: VerificationResult, purchaseEvent: PurchaseEvent) = Unit
    }

    class PurchaseEventsStubCreator : OptionalClassFactory.StubCreator {
        /**
         * Returns a fresh Stub on each call, typed as Any to fit the StubCreator contract.
         */
        override fun createStub(): Any = Stub()
    }
}
