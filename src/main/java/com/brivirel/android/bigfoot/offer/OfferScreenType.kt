/*
 * Chooses whether screen events go out as offer or reactivation events.
 */
package com.brivirel.android.bigfoot.offer

enum class OfferScreenType {
    DEFAULT, CANCEL_SURVEY
}
