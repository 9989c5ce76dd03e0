/*
 * Accepts a posting result only when it is false, meaning a failed post.
 */
package com.brivirel.android.billing.adjust.core

import io.reactivex.functions.Predicate

internal object FailureFilter : Predicate<Boolean> {
    override fun test(success: Boolean): Boolean {
        return success.not()
    }
}
