/*
 * Carries an ldTrackId plus whether it is the initial attribution, defaulting to true.
 */
package com.brivirel.android.houston

data class SimpleAttribution(
    val ldTrackId: String,
    val initial: Boolean = true
)
