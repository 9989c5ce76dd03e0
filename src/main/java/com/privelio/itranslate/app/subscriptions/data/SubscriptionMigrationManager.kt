/*
 * Performs a one-time migration of a legacy user's web subscription, guarded by a boolean flag
 * kept in a DataStore. migrateWebSubscription reads the flag, then on the IO dispatcher gets the
 * legacy user id, asks WebSubscriptionMigrationService to redeem a gift code for it, and writes
 * the flag back according to the outcome. Only network and bad-response failures leave the flag
 * true so a later call retries; every other outcome clears it.
 */
package com.privelio.itranslate.app.subscriptions.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.dormevan.core.functional.Result
import com.privelio.itranslate.app.subscriptions.data.legacy.LegacyUserStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class SubscriptionMigrationManager(
    private val context: Context,
    private val legacyUserStore: LegacyUserStore,
    private val webSubscriptionMigrationService: WebSubscriptionMigrationService,
) {

    private val Context.preferences by preferencesDataStore("web_subscription_migration_manager")

    suspend fun migrateWebSubscription() {
        if (!shouldMigrate()) return

        withContext(Dispatchers.IO) {
            val userId = legacyUserStore.getUserId()
            // getUserId yields null on any read or parse error; null or -1 is treated as having no
            // user, and the flag is cleared so later calls skip the lookup entirely.
            if (userId == null || userId == -1L) {
                setShouldMigrate(false)
                return@withContext
            }

            val credentials = WebSubscriptionMigrationService.Credentials.UserId(
                userId,
                "example_translator_android",
            )

            when (val result = webSubscriptionMigrationService.redeemGiftCode(credentials)) {
                is Result.Success -> {
                    setShouldMigrate(false)
                }

                is Result.Failure -> when (result.error) {
                    // Transient failures store true explicitly, so the next call repeats the whole
                    // attempt.
                    WebSubscriptionMigrationService.MigrationError.NetworkError,
                    is WebSubscriptionMigrationService.MigrationError.BadServerResponse -> {
                        setShouldMigrate(true)
                    }

                    // Treated as final: the flag is cleared and no later call retries.
                    WebSubscriptionMigrationService.MigrationError.NoSubscription,
                    WebSubscriptionMigrationService.MigrationError.NoMoreGiftCodes,
                    WebSubscriptionMigrationService.MigrationError.InvalidCredentials -> {
                        setShouldMigrate(false)
                    }
                }
            }
        }
    }

    // Migration is attempted until a stored outcome says otherwise.
    private suspend fun shouldMigrate(): Boolean {
        // first() reads a single snapshot; a missing key, as on the first run, yields true.
        return context.preferences.data.first()[SHOULD_MIGRATE_KEY] ?: true
    }

    private suspend fun setShouldMigrate(shouldMigrate: Boolean) {
        context.preferences.edit { it[SHOULD_MIGRATE_KEY] = shouldMigrate }
    }

    companion object {
        private val SHOULD_MIGRATE_KEY = booleanPreferencesKey("should_migrate")
    }
}
