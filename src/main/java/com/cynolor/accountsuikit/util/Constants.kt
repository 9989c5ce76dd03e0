/*
 * Holds fixed request codes and key strings shared across the module.
 */
package com.cynolor.accountsuikit.util

object Constants {
    val firstRequestCode = 100
    val secondRequestCode = 101

    private val startActivityKey = "start_activity"
    val startedFromActivityKey = "started_from_activity"
}
