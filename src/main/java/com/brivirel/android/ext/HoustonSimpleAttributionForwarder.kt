package com.brivirel.android.ext

import com.brivirel.android.houston.SimpleAttribution
import com.brivirel.android.houston.SimpleAttributionCallback
import io.reactivex.subjects.a

/**
 * Forwards attribution callbacks into subjects.
 */
class HoustonSimpleAttributionForwarder : SimpleAttributionCallback {
    /**
     * Attribution and reattribution go to separate subjects, so subscribers can tell a first
     * result from a later one.
     */
    val attributionSubject = a.u<SimpleAttribution>()
    val reattributionSubject = a.u<SimpleAttribution>()

    override fun onAttributionReady(attribution: SimpleAttribution) {
        attributionSubject.b(attribution)
    }

    override fun onReattributionReady(attribution: SimpleAttribution) {
        reattributionSubject.b(attribution)
    }
}
