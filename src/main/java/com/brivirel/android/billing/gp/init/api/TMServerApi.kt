/*
 * Supplies the Google-specific endpoint paths, verify on v2 and track on v3, that the shared
 * server API interface asks for.
 */
package com.brivirel.android.billing.gp.init.api

class TMServerApi : com.brivirel.android.billing.abstraction.init.api.TMServerApi {

    private val verifyPath = "v2/google/verify"
    private val trackPath = "v3/google/track"

    override val verifyMethod: String
        get() = verifyPath

    override val trackMethod: String
        get() = trackPath

    companion object

}
