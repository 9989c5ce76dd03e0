package com.privelio.itranslate.app.migration

import android.content.Context
import com.cynolor.foundationkit.http.AuthenticationStore
import com.cynolor.subscriptionkit.SecurePreferencesStore
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.user.SharedPreferencesTokenStore
import com.cynolor.subscriptionkit.user.UserPurchaseStore
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.translationkit.dialects.DialectDataSource
import com.privelio.itranslate.app.utils.BackgroundExecutor
import org.jetbrains.anko.doAsync

class TranslationMigrator(private val appContext: Context,
                          private val dialectDataSource: DialectDataSource,
                          private val userStore: UserStore,
                          private val appExecutors: BackgroundExecutor,
                          private val userPurchaseStore: UserPurchaseStore,
                          private val authenticationStore: AuthenticationStore) {

    val context: Context
        get() = appContext

    private val legacyDatabaseName = "itranslate_db"

    private object EmptyCallback : (ArrayList<String>) -> Unit {
        override fun invoke(items: ArrayList<String>) {}
    }

    // Migrates the secure preferences of the user, purchase and authentication stores
    private fun registerStores() {
        // The casts throw ClassCastException unless the injected stores are the preferences ones.
        val secureStores = listOf<SecurePreferencesStore>(userStore, userPurchaseStore as PreferencesUserPurchaseStore, authenticationStore as SharedPreferencesTokenStore)
        SecurePreferencesMigrator()
                .migrateSecurePreferences(secureStores)
    }

    /**
     * Moves an old install's history, favourites and settings out of the legacy database and
     * preferences (the coordinator renames the database, so this happens once), then the stores.
     * onComplete gets the migration's errors on the coordinator's thread.
     */
    fun migrate(onComplete: (ArrayList<String>) -> Unit = EmptyCallback) {
        val legacyDatabase = context.getDatabasePath(legacyDatabaseName)
        MigrationCoordinator(context, dialectDataSource, legacyDatabase.parentFile!!.path + "/", legacyDatabaseName, userStore)
                .migrate(onComplete)
        collectItems()
    }

    fun collectItems(onComplete: (ArrayList<String>) -> Unit = EmptyCallback) {
        val items: ArrayList<String> = arrayListOf()

        // Runs on the caller's thread and finishes before the background removal starts.
        registerStores()

        // remove/demigrate/delete old and obsolete languages
        doAsync(executorService = appExecutors.executor) {

            val obsoleteLanguagePackRemover = ObsoleteLanguagePackRemover(context)
            items += obsoleteLanguagePackRemover.collectDeletionErrors()

            // Called on the executor's thread, not the main thread. The list holds only the
            // deletion errors collected above, and the default callback ignores it.
            onComplete(items)
        }
    }
}
