package com.brivirel.android.transaction.manager.core

import com.brivirel.android.verification.data.VerificationResult
import io.reactivex.o_2
import io.reactivex.subjects.c_2

/**
 * Single process-wide instance. Observers get subject typed as o_2, and posting goes only through
 * postVerificationResult.
 */
internal object VerificationResultHolder {

    private val subject: c_2<VerificationResult> = c_2.Y()

    fun observeVerificationResult(): o_2<VerificationResult> = subject

    fun postVerificationResult(verificationResult: VerificationResult) {
        subject.b(verificationResult)
    }
}
