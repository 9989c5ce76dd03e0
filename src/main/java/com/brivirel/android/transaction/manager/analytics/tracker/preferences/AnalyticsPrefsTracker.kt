/*
 * Defines the calls that save subscription analytics status from verification results, and init
 * must come before updateStatus. Stub ignores every call, and AnalyticsPrefsTrackerStubCreator
 * returns it as Any through OptionalClassFactory.StubCreator.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.preferences

import android.content.Context

import com.brivirel.android.module.OptionalClassFactory
import com.brivirel.android.verification.analytics.VerificationToTrackSelector
import com.brivirel.android.verification.data.VerificationResult

interface AnalyticsPrefsTracker {

    fun init(context: Context, verificationToTrackSelector: VerificationToTrackSelector)

    fun updateStatus(verificationResult: VerificationResult)

    class Stub : AnalyticsPrefsTracker {

        override fun init(
            context: Context,
            verificationToTrackSelector: VerificationToTrackSelector
        ) {
            // do nothing
        }

        override fun updateStatus(verificationResult: VerificationResult) {
            // do nothing
        }
    }

    class AnalyticsPrefsTrackerStubCreator : OptionalClassFactory.StubCreator {

        /**
         * Returns a new Stub on each call, and callers cast it to AnalyticsPrefsTracker.
         */
        override fun createStub(): Any = Stub()
    }

}
