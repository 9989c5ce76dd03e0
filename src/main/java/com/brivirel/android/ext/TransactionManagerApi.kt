/*
 * Contract that accepts a non-null ldTrack string for a transaction manager.
 */
package com.brivirel.android.ext

interface TransactionManagerApi {

    fun setLdTrackId(ldTrack: String)
}
