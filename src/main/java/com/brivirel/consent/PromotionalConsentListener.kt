package com.brivirel.consent

/**
 * Both callbacks default to no-ops, so implementers override only the channel they track.
 */
interface PromotionalConsentListener {

    /**
     * Called when consent for receiving promotional e-mail changed.
     *
     * @param consent new consent
     */
    fun onPromotionalEmailConsentChanged(consent: Boolean) = Unit // no op

    /**
     * Called when consent for receiving promotional push changed.
     *
     * @param consent new consent
     */
    fun onPromotionalPushConsentChanged(consent: Boolean) = Unit // no op
}
