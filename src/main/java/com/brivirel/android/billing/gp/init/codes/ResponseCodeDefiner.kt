/*
 * Treats only response code 0 as success; every other code counts as failure.
 */
package com.brivirel.android.billing.gp.init.codes

class ResponseCodeDefiner : com.brivirel.android.billing.abstraction.init.codes.ResponseCodeDefiner {

    // Google Play's OK response code
    override fun isOk(responseCode: Int): Boolean {
        return responseCode == 0
    }

}
