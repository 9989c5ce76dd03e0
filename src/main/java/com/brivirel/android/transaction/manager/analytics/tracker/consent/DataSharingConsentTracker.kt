/*
 * Contract for starting and stopping consent tracking. The file also provides a no-op Stub and a
 * StubCreator that hands that stub to OptionalClassFactory.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.consent

import com.brivirel.android.module.OptionalClassFactory

interface DataSharingConsentTracker {

    fun start()

    fun stop()

    class DataSharingConsentTrackerStubCreator : OptionalClassFactory.StubCreator {
        override fun createStub(): Any {
            return Stub()
        }
    }

    class Stub : DataSharingConsentTracker {
        override fun start() = Unit
        override fun stop() = Unit
    }
}
