/*
 * Contract for reporting an ldTrackId, plain or sub, together with a Config.
 */
package com.brivirel.android.ext

import com.brivirel.android.config.Config

interface AdjustApi {

    fun trackLdTrackId(ldTrackId: String, config: Config)

    fun trackSubLdTrackId(ldTrackId: String, config: Config)
}
