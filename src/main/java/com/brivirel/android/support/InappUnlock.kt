/*
 * Stores the user's in-app unlock mode as the BigFoot property inapp_unlock, logging it at debug
 * level.
 */
package com.brivirel.android.support

import com.brivirel.bigfoot.BigFoot
import timber.log.Timber

object InappUnlock {
    fun setMode(mode: InappUnlockMode) {
        Timber.d("User inapp unlock mode defined: $mode")
        BigFoot.setProperty("inapp_unlock", mode.value)
    }
}
