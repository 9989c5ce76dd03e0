/*
 * Gives each notification kind a fixed id, which is used as both notification id and PendingIntent
 * request code.
 */
package com.privelio.itranslate.app.notification

enum class NotificationType (val id: Int) {

    DEFAULT(1),
    SUMMARY_FEATURES(2),
    LENS(3),
    VOICE_MODE(4),
    DORBENO(5);

    companion object {
        private val map = NotificationType.values().associateBy(NotificationType::id)
    }
}
