/*
 * Lists notification feature kinds, each with a fixed integer id, plus a private id lookup.
 */
package com.privelio.itranslate.app.notification

enum class NotificationFeature(val id: Int) {
    DEFAULT(1),
    SUMMARY_FEATURES(2),
    LENS(3),
    VOICE_MODE(4),
    DORBENO(5);

    companion object {

        /**
         * Keys each constant by its id; all five ids differ, so no entry is overwritten.
         */
        private val map = NotificationFeature.values().associateBy(NotificationFeature::id)

    }

}
