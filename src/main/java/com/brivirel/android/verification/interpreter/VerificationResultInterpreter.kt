/*
 * Declares the queries that turn a VerificationResult into premium, trial, subscription and
 * product answers, and subclasses supply the rules.
 */
package com.brivirel.android.verification.interpreter

import com.brivirel.android.verification.data.VerificationResult

/**
 * Provides actual information about the current [VerificationResult]
 */
abstract class VerificationResultInterpreter(val verificationResult: VerificationResult) {

  abstract fun isPremium(): Boolean

  abstract fun isTrial(): Boolean

  abstract fun isSubscription(): Boolean

  abstract fun productId(): String?

}
