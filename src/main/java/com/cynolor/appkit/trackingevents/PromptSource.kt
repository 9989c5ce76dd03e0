/*
 * Maps each prompt origin to a three-letter tag, the prefixes that begin OfferTrackable keys.
 */
package com.cynolor.appkit.trackingevents

import com.cynolor.foundationkit.tracking.TagTrackable

enum class PromptSource(val trackable: TagTrackable){
    ONBOARDING(TagTrackable("pop")),
    IN_APP_PURCHASE(TagTrackable("iap")),
    WINBACK(TagTrackable("win")),
    REMINDER(TagTrackable("rmd"))
}
