/*
 * Contract that accepts an ldTrackId paired with a test id.
 */
package com.brivirel.android.ext

interface BigFootApi {

    fun setLdTrackId(ldTrackId: String, testId: String)
}
