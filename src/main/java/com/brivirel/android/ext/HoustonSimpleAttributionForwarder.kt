/*
 * Implements SimpleAttributionCallback by pushing first attributions and reattributions into two
 * separate subjects.
 */
package com.brivirel.android.ext

import com.brivirel.android.houston.SimpleAttribution
import com.brivirel.android.houston.SimpleAttributionCallback
import io.reactivex.subjects.BehaviorSubject

/**
 * Forwards attribution callbacks into subjects.
 */
class HoustonSimpleAttributionForwarder : SimpleAttributionCallback {
    /**
     * BehaviorSubject replays the latest value to subscribers that arrive later, so an attribution
     * delivered before anyone subscribes is not lost.
     */
    val attributionSubject = BehaviorSubject.create<SimpleAttribution>()
    val reattributionSubject = BehaviorSubject.create<SimpleAttribution>()

    override fun onAttributionReady(attribution: SimpleAttribution) {
        attributionSubject.onNext(attribution)
    }

    override fun onReattributionReady(attribution: SimpleAttribution) {
        reattributionSubject.onNext(attribution)
    }
}
