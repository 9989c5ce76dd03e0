/*
 * Defines Long constants that mark the points before and after each module's initialization, kept
 * in the companion of an annotation class. The values run consecutively from 101 to 134, and no
 * two constants share a value.
 */
package com.brivirel.android.init

/**
 * SOURCE retention means the annotation is dropped at compile time. Only the compile-time
 * constants in the companion carry values into compiled code.
 */
@Retention(AnnotationRetention.SOURCE)
internal annotation class InitState {
    companion object {
        const val BEFORE_SESSION_TRACKER = 101L
        const val AFTER_SESSION_TRACKER = 102L

        const val BEFORE_OEM = 103L
        const val AFTER_OEM = 104L

        const val BEFORE_AM4 = 105L
        const val AFTER_AM4 = 106L

        const val BEFORE_ADVERTISER = 107L
        const val AFTER_ADVERTISER = 108L

        const val BEFORE_HOUSTON = 109L
        const val AFTER_HOUSTON = 110L

        const val BEFORE_ADJUST = 111L
        const val AFTER_ADJUST = 112L

        const val BEFORE_ANALYTICS = 113L
        const val AFTER_ANALYTICS = 114L

        const val BEFORE_TM = 115L
        const val AFTER_TM = 116L

        const val BEFORE_ANSWERS = 117L
        const val AFTER_ANSWERS = 118L

        /**
         * The Auth pair is declared AFTER first, so AFTER_AUTH gets the lower value, 119, and
         * BEFORE_AUTH gets 120.
         */
        const val AFTER_AUTH = 119L
        const val BEFORE_AUTH = 120L

        const val BEFORE_WEB = 121L
        const val AFTER_WEB = 122L

        const val BEFORE_BIG_FOOT = 123L
        const val AFTER_BIG_FOOT = 124L

        const val BEFORE_CONSENT = 125L
        const val AFTER_CONSENT = 126L

        const val BEFORE_DEVICE_INFO = 127L
        const val AFTER_DEVICE_INFO = 128L

        const val BEFORE_BRAZE = 129L
        const val AFTER_BRAZE = 130L

        const val BEFORE_BILLING = 131L
        const val AFTER_BILLING = 132L

        const val BEFORE_AMPLITUDE = 133L
        const val AFTER_AMPLITUDE = 134L
    }
}
