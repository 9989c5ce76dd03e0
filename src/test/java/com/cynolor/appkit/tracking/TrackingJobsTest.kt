/*
 * Exercises the app's tracking paths under Robolectric. TrackingRepository stores events as JSON
 * rows through the Room DAO and uploads them with TrackingApiClient over Retrofit. Timber trees
 * planted by a test receive events sent through TimberLogger.track and store, count or log them.
 * start builds a fresh local server on a free port, an in-memory database and a repository over
 * both; tests that need other HTTP behaviour build their own repository. stop uproots every tree
 * first, because planted trees are global to Timber and would otherwise receive the next test's
 * events.
 */
package com.cynolor.appkit.tracking

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.cynolor.appkit.AppDatabase
import com.cynolor.appkit.analytics.BackendTracker
import com.cynolor.appkit.analytics.FileLogTracker
import com.cynolor.appkit.di.AppDatabaseFactory
import com.cynolor.appkit.tracking.backendtrackingapi.RecordedEvent
import com.cynolor.appkit.tracking.backendtrackingapi.TrackingApi
import com.cynolor.appkit.tracking.backendtrackingapi.TrackingApiClient
import com.cynolor.appkit.tracking.backendtrackingapi.TrackingRepository
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.appkit.trackingevents.screen.LaunchEvent
import com.cynolor.appkit.trackingevents.screen.RateEvent
import com.cynolor.appkit.trackingevents.screen.ViewEvent
import com.cynolor.foundationkit.tracking.IdTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.foundationkit.tracking.Trackable
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.ProductType
import com.cynolor.subscriptionkit.source.PurchaseTrackable
import com.cynolor.subscriptionkit.source.events.PurchaseFlowEvent
import com.privelio.itranslate.app.rating.RatingSettings
import com.cynolor.translationappkit.tracking.AdjustTracker
import com.privelio.itranslate.app.startup.AdjustInitializer
import com.privelio.itranslate.app.startup.RatingAdjustEvents
import com.privelio.itranslate.app.startup.RatingLogTree
import g.f.store.CoroutineDispatchers
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.Main
import timber.itranslate.TimberLogger
import timber.log.Timber

// The tracking jobs of the start: backend events stored and sent to the server stand-in on
// 127.0.0.1, the rating counters fed by events, and the file log.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackingJobsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: Main
    private lateinit var database: AppDatabase
    private lateinit var repository: TrackingRepository

    @Before
    fun start() {
        server = Main(Path.of("stubs/server/data"))
        // Port 0 lets the server pick any free port, and port() reads it back for the base URL.
        server.start(0)
        // The JSON converter ignores unknown keys, so response fields that TrackingApi's types
        // don't declare don't fail decoding.
        val api = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.port()}/")
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(TrackingApi::class.java)
        // An in-memory database starts empty for each test and is gone after close, so the row
        // counts below start from zero.
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        repository = TrackingRepository(database.trackingDao(), TrackingApiClient(context, api))
    }

    @After
    fun stop() {
        Timber.uprootAll()
        database.close()
        server.stop()
    }

    /**
     * A paywall view placed in settings carries the purchase-view category by default; passing
     * null gives an otherwise identical view that the backend tracker test expects to be skipped.
     */
    private fun purchaseView(category: KeyTrackable? = PurchaseViewTrackable.PURCHASE_VIEW.trackable) =
        ViewEvent(TextTrackable("paywall"), null, category, IdTrackable("settings"), null, emptyList())

    private fun stored() = runBlocking { database.trackingDao().getAll() }

    @Test
    fun aStoredEventIsSentToTheServerAndThenDeleted() = runBlocking {
        // Both rows are new (uid 0), so each gets its own id.
        repository.persistEvent(RecordedEvent(1_700_000_000_000, purchaseView()))
        repository.persistEvent(RecordedEvent(1_700_000_001_000, purchaseView()))
        val rows = stored()
        assertEquals(2, rows.map { it.uid }.distinct().size)
        // The stored JSON is the serialised event: the ViewEvent gives event_name "view", its
        // TextTrackable the screen and its IdTrackable the position. Passing json as the message
        // shows the row on failure.
        val json = rows.first().eventJson!!
        assertTrue(json, json.contains("\"event_name\":\"view\"") && json.contains("\"screen\":\"paywall\""))
        assertTrue(json, json.contains("\"position\":\"settings\""))

        repository.sendPendingEventsToTracker()

        // The server counts what it received, here both rows. The rows are deleted only after the
        // upload, which leaves the table empty.
        assertEquals(2L, server.trackedEvents())
        assertTrue(stored().isEmpty())
    }

    @Test
    fun theUploadThroughTheAppsNetworkModuleNamesTheInstallation() = runBlocking {
        val identifiers = com.privelio.itranslate.app.ItranslateAppIdentifiers(context)
        val tokens = com.cynolor.subscriptionkit.user.SharedPreferencesTokenStore(context, com.cynolor.appkit.security.AesEncrypter(identifiers.deviceId))
        var gudid: String? = null
        // Application interceptors run before network interceptors, so the network interceptor
        // reads the GUDID header as finally sent and keeps it in gudid.
        val client = okhttp3.OkHttpClient.Builder()
            .addInterceptor(com.privelio.itranslate.app.injection.AppModule.Companion.HeaderInterceptor(identifiers, tokens))
            .addNetworkInterceptor { chain -> gudid = chain.request().header("GUDID"); chain.proceed(chain.request()) }.build()
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.port()}/").client(client)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(TrackingApi::class.java)
        repository = TrackingRepository(database.trackingDao(), TrackingApiClient(context, api))
        repository.persistEvent(RecordedEvent(1L, purchaseView()))

        repository.sendPendingEventsToTracker()

        // The value from Util.getUniqueIdentifier must arrive unchanged in the GUDID header.
        assertEquals(com.privelio.itranslate.app.utils.Util.getUniqueIdentifier(context), gudid)
    }

    @Test
    fun eventsStayStoredWhileTheServerCannotBeReached() = runBlocking {
        repository.persistEvent(RecordedEvent(1L, purchaseView()))
        server.stop()

        repository.sendPendingEventsToTracker()

        // A failed connection leaves the row in place for a later attempt.
        assertEquals(1, stored().size)
    }

    @Test
    fun eventsStayStoredWhenTheServerAnswersWithAnError() = runBlocking {
        // This client never reaches the network: its interceptor answers every call with 503 and
        // an empty body. The row staying stored shows that an HTTP error counts as a failed
        // upload, just as a lost connection does.
        val down = okhttp3.OkHttpClient.Builder().addInterceptor { chain ->
            okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(503).message("Unavailable")
                .body("".toResponseBody(null)).build()
        }.build()
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.port()}/").client(down)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(TrackingApi::class.java)
        repository = TrackingRepository(database.trackingDao(), TrackingApiClient(context, api))
        repository.persistEvent(RecordedEvent(1L, purchaseView()))

        repository.sendPendingEventsToTracker()

        assertEquals(1, stored().size)
    }

    @Test
    fun theBackendTrackerStoresPurchaseViewsAndPurchasesOnly() {
        // BackendTracker launches its writes on this scope, with IO in all three dispatcher slots,
        // so rows appear asynchronously and the test has to poll.
        val scope = CoroutineScope(SupervisorJob())
        val io = Dispatchers.IO
        Timber.plant(BackendTracker(repository, scope, CoroutineDispatchers(io, io, io)))

        // Of these four events only the categorised purchase view and the purchase flow event are
        // expected as rows; the uncategorised view and the launch are skipped.
        TimberLogger.track(purchaseView(category = null))
        TimberLogger.track(LaunchEvent())
        TimberLogger.track(purchaseView())
        val yearly = ProductIdentifier("pro_yearly", StoreType.GOOGLE, ProductType.SUBSCRIPTION, ProductIdentifier.SubscriptionCycle.YEARLY, 7)
        TimberLogger.track(PurchaseFlowEvent(TextTrackable("paywall"), PurchaseTrackable("yearly", yearly), TagTrackable("trial"), null, null, emptyList<Trackable>()))

        // Polls every 20 ms for up to 5 s until two rows exist. The extra 200 ms gives a wrongly
        // accepted third event time to be written before counting.
        val deadline = System.currentTimeMillis() + 5_000
        while (stored().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(200)
        scope.cancel()
        val json = stored().map { it.eventJson!! }
        assertEquals(2, json.size)
        assertTrue(json.toString(), json.any { it.contains("\"event_name\":\"buy\"") && it.contains("\"product\":\"yearly\"") })
    }

    @Test
    fun theRatingTreeCountsLaunchesAndARatingResetsTheCounts() {
        val settings = RatingSettings(context)
        Timber.plant(RatingLogTree(settings))

        TimberLogger.track(LaunchEvent())
        TimberLogger.track(LaunchEvent())
        assertEquals(2, settings.getAppStartsCount())
        // The speaker buttons of the translation screens send this event.
        TimberLogger.track(com.cynolor.appkit.tracking.events.TtsActionEvent())
        assertEquals(1, settings.getTtsActionCount())

        // A positive rating sets the rated flag and resets both counters, taking launches from 2
        // and speech actions from 1 down to 0.
        TimberLogger.track(RateEvent(true))
        assertTrue(settings.isUserRated())
        assertEquals(0, settings.getAppStartsCount())
        assertEquals(0, settings.getTtsActionCount())
    }

    @Test
    fun theFileLogKeepsWarningsAndErrorsButNotInfo() {
        Timber.plant(FileLogTracker(context))

        Timber.tag("Sync").e("disk full")
        Timber.tag("Sync").i("all fine")

        // Joining every file in the folder keeps the check independent of how the tracker names
        // its files; lines read priority letter, slash, tag, colon and message, as in "E/Sync:
        // disk full".
        val logs = File(context.getExternalFilesDir(null), "logs").listFiles()!!.joinToString("") { it.readText() }
        assertTrue(logs, logs.contains("E/Sync: disk full"))
        assertFalse(logs, logs.contains("all fine"))
    }

    @Test
    fun theAttributionStartPlantsTheAdjustTracker() {
        val tracker = AdjustTracker(RatingAdjustEvents.instance)
        val initializer = AdjustInitializer(context)
        // The tracker is assigned before initialize, which plants that same instance into Timber's
        // forest.
        initializer.adjustTracker = tracker

        initializer.initialize()

        assertTrue(Timber.forest().contains(tracker))
    }

    @Test
    fun aVersionOneDatabaseIsMigratedAndKeepsItsEvents() {
        // The directory is created first so that openOrCreateDatabase can create the app-db file
        // inside it.
        val file = context.getDatabasePath("app-db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `recorded_event` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `eventJson` TEXT)")
            db.insert("recorded_event", null, ContentValues().apply { put("timeStamp", 5L); put("eventJson", "{}") })
            // Setting the version to 1 marks the file as old, so opening it with Room runs
            // migrations instead of creating a new schema.
            db.version = 1
        }

        val migrated = AppDatabaseFactory.provideAppDatabase(context)

        // The factory must open this same file; getting back the single timestamp 5 shows the row
        // survived the migration.
        assertEquals(listOf(5L), runBlocking { migrated.trackingDao().getAll() }.map { it.timeStamp })
        migrated.close()
    }
}
