package com.brivirel.android.billing.adjust.core

import f.a.q.h_2

/**
 * Keeps only failed results: false passes, true is dropped.
 */
internal object FailureFilter : h_2<Boolean> {
    override fun a(success: Boolean): Boolean {
        return success.not()
    }
}
