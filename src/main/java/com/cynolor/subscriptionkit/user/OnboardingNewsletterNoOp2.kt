package com.cynolor.subscriptionkit.user

/**
 * A singleton no-argument function that does nothing when invoked.
 */
internal object OnboardingNewsletterNoOp2 : () -> Unit {
    override fun invoke() {}
}
