/*
 * Treats a response code as success only when it equals the HMS success status code.
 */
package com.brivirel.android.billing.hw.init.codes

import com.huawei.hms.support.api.client.Status

class ResponseCodeDefiner : com.brivirel.android.billing.abstraction.init.codes.ResponseCodeDefiner {

    override fun isOk(responseCode: Int): Boolean = responseCode == Status.SUCCESS.statusCode
}
