/*
 * Supplies the Huawei-specific server method paths for purchase verification and tracking.
 */
package com.brivirel.android.billing.hw.init.api

class TMServerApi : com.brivirel.android.billing.abstraction.init.api.TMServerApi {

    override val verifyMethod: String = "v1/huawei/verify"

    override val trackMethod: String = "v3/huawei/track"

    companion object
}
