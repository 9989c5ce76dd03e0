package com.brivirel.bigfoot.model.events.email

/**
 * Email subscription status.
 */
enum class EmailSubscriptionStatus {

    /**
     * E-mail subscription has accepted.
     */
    GRANTED,

    /**
     * E-mail subscription has rejected.
     */
    DENIED,

    /**
     * E-mail subscription status isn't set.
     */
    UNDEFINED
}
