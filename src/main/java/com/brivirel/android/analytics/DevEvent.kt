/*
 * Named event with optional string attributes, copied onto a Firebase trace.
 */
package com.brivirel.android.analytics

data class DevEvent @JvmOverloads constructor(
    val name: String,
    val attributes: Map<String, String>? = null
)
