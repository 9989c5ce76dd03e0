package com.privelio.itranslate.app.migration

import android.content.Context
import com.cynolor.foundationkit.http.ApiClientDelegate
import com.cynolor.subscriptionkit.user.PreferencesAuthenticationStore
import com.cynolor.subscriptionkit.user.UserPurchaseStore
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.translationkit.dialects.DialectManager
import com.privelio.itranslate.app.utils.BackgroundExecutor
import org.jetbrains.anko.doAsync

class TranslationMigrator(private val appContext: Context,
                          dialectDataSource: DialectManager,
                          private val userStore: UserStore,
                          private val appExecutors: BackgroundExecutor,
                          private val userPurchaseStore: UserPurchaseStore,
                          private val authenticationStore: ApiClientDelegate) {

    val context: Context
        get() = appContext

    private object EmptyCallback : (ArrayList<String>) -> Unit {
        override fun invoke(items: ArrayList<String>) {}
    }

    // Migrates the secure preferences of the user, purchase and authentication stores
    private fun registerStores() {
        // The cast throws ClassCastException unless the injected authenticationStore is a
        // PreferencesAuthenticationStore.
        val secureStores = listOf(userStore, userPurchaseStore, authenticationStore as PreferencesAuthenticationStore)
        SecurePreferencesMigrator()
                .migrateSecurePreferences(secureStores)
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
