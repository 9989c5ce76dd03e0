package com.brivirel.android.ext

/**
 * Interface to implement in analytics module.
 */
interface AnalyticsApi {

    fun setLdTrackId(ldTrack: String?)
}
