/*
 * Defines the calls that pass verification results to the Am4 subscription messaging side: init
 * first, then update for each result, with ready to signal readiness. Stub ignores every call, and
 * its creator hands it out through OptionalClassFactory.StubCreator.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.messages

import android.content.Context

import com.brivirel.android.module.OptionalClassFactory
import com.brivirel.android.verification.analytics.VerificationToTrackSelector
import com.brivirel.android.verification.data.VerificationResult

interface AppMessages4SubscriptionTracker {

    fun init(context: Context, verificationToTrackSelector: VerificationToTrackSelector)

    fun update(verificationResult: VerificationResult)

    fun ready()

    class Stub : AppMessages4SubscriptionTracker {

        override fun init(
            context: Context,
            verificationToTrackSelector: VerificationToTrackSelector
        ) {
            // do nothing
        }

        override fun update(verificationResult: VerificationResult) {
            // do nothing
        }

        override fun ready() {
            // do nothing
        }
    }

    class AppMessages4SubscriptionTrackerStubCreator : OptionalClassFactory.StubCreator {

        /**
         * Returns a new Stub typed as Any, so the caller must cast it to
         * AppMessages4SubscriptionTracker.
         */
        override fun createStub(): Any = Stub()
    }

}
