/*
 * Fetches Braze identifiers and logs any failure instead of throwing it.
 */
package com.brivirel.bigfoot.util

import com.brivirel.android.AppContext
import com.braze.Braze

internal class BrazeIdentifiersProvider {

    fun deviceId(): String? {
        return try {
            Braze.getInstance(AppContext.app).deviceId
        } catch (tr: Throwable) {
            BigFootLog.e("Unable to receive Braze device id: ${tr.message}")
            null
        }
    }

    fun userId(): String? {
        return try {
            // Returns an empty string when there is no current user, and null only when the call
            // fails.
            Braze.getInstance(AppContext.app).currentUser?.userId ?: ""
        } catch (tr: Throwable) {
            BigFootLog.e("Unable to receive Braze user id: ${tr.message}")
            null
        }
    }

}
