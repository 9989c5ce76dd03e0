package com.cynolor.appkit.tracking

import com.cynolor.foundationkit.tracking.TrackableButton

/**
 * Actions a user takes on a prompt, with their tracking values.
 */
enum class UserAction(val trackable: TrackableButton) {
    SKIP(trackable = TrackableButton(trackingId = "skip")),
}
