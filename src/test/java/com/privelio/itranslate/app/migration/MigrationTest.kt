/*
 * Checks TranslationMigrator against an old install written straight onto the device. The install
 * is a SQLite database named itranslate_db with history and favourites tables, plus two old
 * shared-preference files holding settings, recent dialects and per-dialect voices. start() runs
 * the migrator on a BackgroundExecutor. It waits for the executor to take an empty task and for
 * the completion callback to deliver the error list. Results are read back through
 * TranslationHistoryStore, FavoriteStore, UserSettings and the in-memory settings that the
 * DialectDataSource writes to.
 */
package com.privelio.itranslate.app.migration

import android.app.Application
import android.content.Context
import android.provider.Settings
import com.cynolor.appkit.UserSettings
import com.cynolor.appkit.security.AesEncrypter
import com.cynolor.subscriptionkit.TestEncrypter
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.user.SharedPreferencesTokenStore
import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectDataSourceTest.MemorySettings
import com.cynolor.translationkit.translation.Translation.App
import com.cynolor.translationkit.translation.Translation.Position
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.utils.BackgroundExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The start's migration of an old install: history, favourites, settings, dialects and stores. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val settings = MemorySettings()
    private val dialects = DialectDataSource(Locale.US, settings)
    /**
     * ANDROID_ID is written before the AesEncrypter is built, so the encrypter is made with a
     * known device id. The result of putString is dropped through let.
     */
    private val encrypter = Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5a1e7c0ffee")
            .let { AesEncrypter(context) }

    /** Starts the app's migration once and waits for it; returns the errors it reported. */
    private fun start(): List<String> {
        // The migrator reports its errors through the callback, and the future carries them to the
        // test thread.
        val done = CompletableFuture<List<String>>()
        val executor = BackgroundExecutor()
        TranslationMigrator(context, dialects, UserStore(context, encrypter), executor,
                PreferencesUserPurchaseStore(context, encrypter), SharedPreferencesTokenStore(context, encrypter))
                .migrate { done.complete(it) }
        // An empty task submitted after the migration is waited on, so the work queued before it
        // has had its turn. Each wait gives up after 5 seconds with a TimeoutException, which
        // fails the test.
        executor.executor.submit {}.get(5, TimeUnit.SECONDS)
        return done.get(5, TimeUnit.SECONDS)
    }

    private fun legacyDatabase(history: List<Array<Any?>>, favorites: List<Array<Any?>> = emptyList()) {
        // Both tables get the same columns. Row values bind in the order source_lang, dest_lang,
        // source_text, dest_text, created, response.
        context.openOrCreateDatabase("itranslate_db", Context.MODE_PRIVATE, null).use { db ->
            for ((table, rows) in listOf("history_table" to history, "favorites_table" to favorites)) {
                db.execSQL("CREATE TABLE $table (id INTEGER PRIMARY KEY, source_lang TEXT, dest_lang TEXT, " +
                        "source_text TEXT, dest_text TEXT, created INTEGER, response TEXT)")
                // Values are passed as bind arguments, so a null response is stored as SQL NULL.
                rows.forEach { db.execSQL("INSERT INTO $table (source_lang, dest_lang, source_text, dest_text, created, response) VALUES (?, ?, ?, ?, ?, ?)", it) }
            }
        }
    }

    private fun oldPreferences(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Read again on each call, so each assertion sees the store as it is at that moment.
     */
    private fun history() = TranslationHistoryStore(context, dialects).getAll()

    @Test
    fun anOldInstallIsMigratedOnTheFirstStartOfTheNewVersionAndNotAgain() {
        legacyDatabase(
                history = listOf(arrayOf("en-US", "de", "Good morning", "Guten Morgen", 1000L, null),
                        arrayOf("de", "fr-FR", "Hallo", "Bonjour", 2000L, "{}")),
                favorites = listOf(arrayOf("en-US", "es-ES", "Thank you", "Gracias", 3000L, null)))
        oldPreferences("at.nk.tools.iTranslate_preferences").edit()
                .putBoolean("voice_settings_transliteration", false)
                .putBoolean("settings_show_onboarding", false).commit()
        oldPreferences("com.cynolor.iTranslate").edit()
                .putString("recentDialects", "de,fr-FR")
                .putString("inputDialect", "de").putString("outputDialect", "fr-FR")
                .putString("dialect_voice_de", "eurgermanfemale").putInt("language_speedde", 80).commit()

        // An empty list means the migration reported no failing item.
        assertEquals(emptyList<String>(), start())

        // History comes back newest first: "Hallo" was created at 2000 and "Good morning" at 1000.
        assertEquals(listOf("Hallo", "Good morning"), history().map { it.text })
        assertEquals(listOf("de", "fr-FR"), history().first().let { listOf(it.source, it.target) })
        assertEquals(listOf("Gracias"), FavoriteStore(context, dialects).getAll().map { it.translated })
        // The old transliteration flag, false, is carried over. Onboarding counts as already
        // presented because settings_show_onboarding was false.
        assertFalse(UserSettings(context).getTransliterations())
        assertTrue(UserSettings(context).getBoolean(UserSettings.Key.onboardingScreenAlreadyPresented))
        // inputDialect and outputDialect become the MAIN app's source and target selections.
        assertEquals(DialectKey.DE, settings.selected[Position.SOURCE to App.MAIN])
        assertEquals(DialectKey.FR_FR, settings.selected[Position.TARGET to App.MAIN])
        assertEquals(listOf(DialectKey.DE, DialectKey.FR_FR), settings.recents)
        val voice = settings.configurations.getValue(DialectKey.DE)
        // The old speed of 80 is scaled to 0.8, and the voice name gives a female gender.
        assertEquals(Dialect.Voice.Gender.FEMALE to 0.8, voice.voice.gender to voice.speed)
        // The old database is kept as a copy named with a bu_ prefix in the same folder.
        assertTrue(File(context.getDatabasePath("itranslate_db").parentFile, "bu_itranslate_db").exists())

        // The next start finds the old values again, but they were already moved.
        oldPreferences("at.nk.tools.iTranslate_preferences").edit().putBoolean("voice_settings_transliteration", true).commit()
        oldPreferences("com.cynolor.iTranslate").edit().putString("recentDialects", "es-ES").commit()
        assertEquals(emptyList<String>(), start())
        // Still two rows, so the history was not imported a second time.
        assertEquals(2, history().size)
        assertFalse(UserSettings(context).getTransliterations())
        assertEquals(listOf(DialectKey.DE, DialectKey.FR_FR), settings.recents)
    }

    @Test
    fun aFreshInstallMigratesNothing() {
        assertEquals(emptyList<String>(), start())

        assertEquals(0, history().size)
        assertEquals(0, FavoriteStore(context, dialects).getAll().size)
        assertTrue(settings.selected.isEmpty() && settings.recents.isEmpty() && settings.configurations.isEmpty())
        assertFalse(UserSettings(context).getBoolean(UserSettings.Key.onboardingScreenAlreadyPresented))
        // No copy is made when there was no old database.
        assertFalse(File(context.getDatabasePath("itranslate_db").parentFile, "bu_itranslate_db").exists())
    }

    @Test
    fun theInstallationIdKeptInTheOldSettingsFileOutlivesTheMigration() {
        // The id read before the run must equal the one read after it, even though the migration
        // works on the old settings file that holds it.
        val installId = com.privelio.itranslate.app.ItranslateAppIdentifiers(context).appInstallId
        // One old value is written so that the migration has something in that file to move.
        oldPreferences("at.nk.tools.iTranslate_preferences").edit().putBoolean("voice_settings_transliteration", false).commit()

        start()

        assertEquals(installId, com.privelio.itranslate.app.ItranslateAppIdentifiers(context).appInstallId)
    }

    @Test
    fun anOldInstallsPlainStoresAreEncryptedOnceWithTheDeviceKeyAndStillRead() {
        oldPreferences("http_access_token_store_preferences").edit().putString("token", "old-token").commit()
        // Both stores are written in plain text. The purchase JSON carries only the older fields
        // and no status.
        oldPreferences("user_purchase_store_preferences").edit().putString("userPurchaseStore.userPurchases",
                """[{"is_trial_period":false,"original_transaction_id":"t1","product_id":"pro_yearly","transaction_id":"t1","expires_date_ms":99,"bundle_id":null}]""").commit()

        start()
        // A second run must not encrypt the already encrypted token again, or the single decrypt
        // below would not give back the plain value.
        start()

        val token = oldPreferences("http_access_token_store_preferences").getString("token", null)!!
        assertNotEquals("old-token", token)
        // The stored token differs from the plain text, and the device-key encrypter turns it back
        // into that text.
        assertEquals("old-token", encrypter.decrypt(token))
        assertEquals(listOf("pro_yearly"), PreferencesUserPurchaseStore(context, encrypter).getUserPurchases().map { it.productId })
    }
    @Test
    fun unknownLanguagesAndVoicesAreLeftWhileTheRestMoves() {
        // The row with the unknown code is skipped, while the en-US row moves.
        legacyDatabase(history = listOf(arrayOf("klingon", "de", "nuqneH", "Hallo", 1000L, null),
                arrayOf("en-US", "de", "Hello", "Hallo", 2000L, null)))
        oldPreferences("com.cynolor.iTranslate").edit()
                .putString("recentDialects", "klingon,de")
                .putString("dialect_voice_de", "nobody").putString("dialect_voice_fr-FR", "eurfrenchmale")
                .putInt("language_speedfr-FR", 150).commit()

        val errors = start()

        // A history row of an unknown language is left behind without a report, as in the kit's copy.
        assertEquals(2, errors.size)
        // One error starts with the unknown code, and one quotes 'de', whose voice name matches no
        // voice.
        assertTrue(errors.any { it.startsWith("klingon") } && errors.any { "'de'" in it })
        assertEquals(listOf("Hello"), history().map { it.text })
        // The unknown code is dropped from the recents and de is kept.
        assertEquals(listOf(DialectKey.DE), settings.recents)
        // A speed outside 0..1 is dropped, not stored.
        assertEquals(mapOf(DialectKey.FR_FR to null), settings.configurations.mapValues { it.value.speed })
        // A second run finds nothing left to report.
        assertEquals(emptyList<String>(), start())
    }

    @Test
    fun anUpdatedPurchaseTakesThePlaceOfItsTransactionAndTheOthersStay() {
        // A store on its own with TestEncrypter; no migration runs in this test.
        val store = PreferencesUserPurchaseStore(context, TestEncrypter)
        fun purchase(transaction: String, product: String, expires: Long) =
                UserPurchase(false, transaction, product, transaction, expires, null)
        store.replacePurchases(listOf(purchase("t1", "pro_monthly", 10), purchase("t2", "pro_yearly", 20)))

        // updatePurchases returns true here. t1's expiry moves from 10 to 30, and t2, absent from
        // the list, keeps 20.
        assertTrue(store.updatePurchases(listOf(purchase("t1", "pro_monthly", 30))))

        assertEquals(setOf("t1" to 30L, "t2" to 20L),
                store.getUserPurchases().map { it.originalTransactionId to it.expiresDateMs }.toSet())
    }
}
