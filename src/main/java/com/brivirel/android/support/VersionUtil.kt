/*
 * Turns a version name into one integer: text from the first dash on is dropped, then up to three
 * dot segments are weighted by 1000 squared, 1000 and 1. For example, "2.15.3-beta" gives
 * 2*1000000 + 15*1000 + 3 = 2015003.
 */
package com.brivirel.android.support

import kotlin.math.pow

object VersionUtil {

    fun getNumericalVersion(versionName: String): Int {
        var baseVersionName = versionName
        val dashPos = baseVersionName.indexOf('-', 0)

        if (dashPos != -1) {
            baseVersionName = baseVersionName.substring(0, dashPos)
        }

        val versionSegments = splitVersionSegments(baseVersionName)
        if (versionSegments.isNotEmpty()) return numericalFromSegments(versionSegments)

        return 0
    }

    private fun splitVersionSegments(versionName: String): List<String> {
        return versionName.split("\\.".toRegex()).toList()
    }

    private fun numericalFromSegments(segments: List<String>): Int {
        var ver = 0

        // Use up to 3 version segments for numerical version.
        for (i in 0 until minOf(3, segments.size)) {
            // A non-numeric segment throws NumberFormatException and one of 1000 or more fails
            // require; neither is caught here.
            val seg = segments[i].toInt()
            require(seg < 1000)
            ver += seg * (1000.0.pow(2 - i.toDouble())).toInt()
        }
        return ver
    }
}
