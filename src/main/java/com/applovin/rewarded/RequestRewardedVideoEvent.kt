/*
 * Builds a "Request Rewarded Video" app event whose data records the request result, request
 * number and attempt, each stored as a string.
 */
package com.applovin.rewarded

import com.brivirel.android.event.manual.SegmentEvent
import com.brivirel.bigfoot.model.events.AppEvent

class RequestRewardedVideoEvent(result: RequestResult, requestNumber: Int, attempt: Int) :
    AppEvent("Request Rewarded Video"), SegmentEvent {

    init {
        data.putString("Result", result.toString())
        data.putString("Request Number", requestNumber.toString())
        data.putString("Attempt", attempt.toString())
    }

}
