/*
 * Three push subscription states, with UNDEFINED beside granted and denied.
 */
package com.brivirel.braze.configuration

enum class PushSubscriptionStatus {
    GRANTED, DENIED, UNDEFINED
}
