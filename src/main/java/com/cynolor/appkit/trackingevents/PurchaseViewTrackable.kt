/*
 * Holds the single "pv" key that BackendTracker compares screen categories against.
 */
package com.cynolor.appkit.trackingevents

import com.cynolor.foundationkit.tracking.KeyTrackable

enum class PurchaseViewTrackable(val trackable: KeyTrackable) {
    PURCHASE_VIEW(KeyTrackable("pv"))
}
