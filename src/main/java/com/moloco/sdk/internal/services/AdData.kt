/*
 * Result of an advertising ID lookup: either a usable ID or unavailable.
 */
package com.moloco.sdk.internal.services

sealed class AdData {
    data class Available(val id: String) : AdData()

    object Unavailable : AdData()
}
