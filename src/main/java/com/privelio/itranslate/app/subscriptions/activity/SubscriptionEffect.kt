/*
 * MigrationErrorToast carries the WebSubscriptionMigrationService failure that raised it; the
 * other two effects hold no data.
 */
package com.privelio.itranslate.app.subscriptions.activity

import com.privelio.itranslate.app.subscriptions.data.WebSubscriptionMigrationService

/** One-off effects of the restore screen. */
interface SubscriptionEffect {
    data object Dismissed : SubscriptionEffect
    data object Finished : SubscriptionEffect
    data class MigrationErrorToast(
        val migrationError: WebSubscriptionMigrationService.MigrationError,
    ) : SubscriptionEffect
}
