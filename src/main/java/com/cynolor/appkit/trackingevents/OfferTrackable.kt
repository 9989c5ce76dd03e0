/*
 * Enumerates purchase offers, each tied to a TextTrackable key. Most keys join a three-letter
 * prefix, the same tags as PromptSource, with a number, and several codes exist under more than
 * one prefix. fromKey turns a stored key string back into its constant.
 */
package com.cynolor.appkit.trackingevents

import com.cynolor.foundationkit.tracking.TextTrackable

enum class OfferTrackable(val trackable: TextTrackable) {
    POP10191(TextTrackable("pop10191")),
    POP10213(TextTrackable("pop10213")),
    POP10153(TextTrackable("pop10153")),
    IAP10153(TextTrackable("iap10153")),
    POP10029(TextTrackable("pop10029")),
    /**
     * For descriptive constants like this one, the key does not follow from the name, so lookups
     * must go through the key string.
     */
    PRO_CONVERSION_CONJUGATION(TextTrackable("iap10016")),
    SETTINGS_DIRECT_OPTION(TextTrackable("iap10006")),
    DOWNLOAD_LANGUAGE_CONFIRMATION(TextTrackable("iap10007")),
    YEARLY_OFFER_MANAGE_SUBSCRIPTIONS(TextTrackable("win10002")),
    YEARLY_OFFER_SKIPPED_3_TIMES(TextTrackable("win10003")),
    YEARLY_OFFER_URL(TextTrackable("win10004")),
    WIN10005(TextTrackable("win10005")),
    WIN10006(TextTrackable("win10006")),
    POP10049(TextTrackable("pop10049")),
    RMD10049(TextTrackable("rmd10049")),
    IAP10049(TextTrackable("iap10049")),
    POP10066(TextTrackable("pop10066")),
    RMD10066(TextTrackable("rmd10066")),
    IAP10066(TextTrackable("iap10066")),
    POP10115(TextTrackable("pop10115")),
    RMD10115(TextTrackable("rmd10115")),
    IAP10115(TextTrackable("iap10115")),
    POP10116(TextTrackable("pop10116")),
    RMD10116(TextTrackable("rmd10116")),
    IAP10116(TextTrackable("iap10116")),
    POP10136(TextTrackable("pop10136")),
    RMD10136(TextTrackable("rmd10136")),
    IAP10136(TextTrackable("iap10136")),
    POP10143(TextTrackable("pop10143")),
    RMD10143(TextTrackable("rmd10143")),
    IAP10143(TextTrackable("iap10143")),
    POP10152(TextTrackable("pop10152")),
    RMD10152(TextTrackable("rmd10152")),
    IAP10152(TextTrackable("iap10152")),
    POP10161(TextTrackable("pop10161")),
    RMD10161(TextTrackable("rmd10161")),
    IAP10161(TextTrackable("iap10161")),
    POP10212(TextTrackable("pop10212")),
    RMD10212(TextTrackable("rmd10212")),
    IAP10212(TextTrackable("iap10212")),
    /**
     * This key has no numeric part, unlike the prefix-plus-number keys around it.
     */
    POP_DUMMY(TextTrackable("pop_dummy")),
    VIEW_ALL_PLANS_ONBOARDING(TextTrackable("pop10050")),
    VIEW_ALL_PLANS_REMINDER(TextTrackable("rmd10050")),
    VIEW_ALL_PLANS_IAP(TextTrackable("iap10050")),
    POP10054(TextTrackable("pop10054")),
    RMD10054(TextTrackable("rmd10054")),
    POP10055(TextTrackable("pop10055")),
    RMD10055(TextTrackable("rmd10055")),
    POP10007(TextTrackable("pop10007")),
    RMD10003(TextTrackable("rmd10003")),
    RMD10005(TextTrackable("rmd10005")),
    POP10013(TextTrackable("pop10013")),
    PRO_CONVERSION_ORIGINAL(TextTrackable("iap10013")),
    YEARLY_OFFER_ONBOARDING(TextTrackable("win10001")),
    AD_ALERT(TextTrackable("iap10017"));


    companion object {
        /**
         * Scans values() in declaration order and returns the first constant whose trackableName
         * equals key, otherwise null. The match is case-sensitive and uses the key, not the
         * constant name: fromKey("iap10016") gives PRO_CONVERSION_CONJUGATION, but
         * fromKey("PRO_CONVERSION_CONJUGATION") gives null.
         */
        fun fromKey(key: String?): OfferTrackable? {
            return values().find { it.trackable.trackableName == key }
        }
    }
}
