// Stand-in for the Braze engagement SDK's date helper.
package com.braze.support

import java.util.Date

object DateTimeUtils {
    @JvmStatic
    fun getTimeFromEpochInSeconds(date: Date): Long = date.time / 1000
}
