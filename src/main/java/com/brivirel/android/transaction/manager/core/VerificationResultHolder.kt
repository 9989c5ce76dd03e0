package com.brivirel.android.transaction.manager.core

import com.brivirel.android.verification.data.VerificationResult
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Single process-wide instance. Observers get subject typed as Observable, and posting goes only through
 * postVerificationResult.
 */
internal object VerificationResultHolder {

    private val subject: BehaviorSubject<VerificationResult> = BehaviorSubject.create()

    fun observeVerificationResult(): Observable<VerificationResult> = subject

    fun postVerificationResult(verificationResult: VerificationResult) {
        subject.onNext(verificationResult)
    }
}
