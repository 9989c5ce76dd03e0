/*
 * Lists how a plan change is billed: immediately under various proration rules, or deferred.
 */
package com.brivirel.android.billing.abstraction

@Suppress("KDocMissingDocumentation")
enum class ProrationMode {
    IMMEDIATE_WITH_TIME_PRORATION,
    IMMEDIATE_AND_CHARGE_PRORATED_PRICE,
    IMMEDIATE_AND_CHARGE_FULL_PRICE,
    IMMEDIATE_WITHOUT_PRORATION,
    DEFERRED
}
