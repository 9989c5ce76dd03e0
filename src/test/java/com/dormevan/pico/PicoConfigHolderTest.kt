/*
 * Runs the pico client end to end against a stub HTTP server and an in-memory Room store. Tracked
 * events are kept in the store until an upload is accepted, and then the store is empty. Once
 * analytics tracking is switched off, a new event is not stored at all. The client's base URL
 * comes from the server rule, so uploads go to that server.
 */
package com.dormevan.pico

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.pico.data.trackingSettings.repository.SharedPreferencesTrackingSettings
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.network.PicoNetworkBaseUserInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkDeviceInfo
import com.dormevan.pico.ext.trackUserAction
import com.dormevan.picox.persistence.internal.PicoXEventDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.dormevan.StubServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PicoConfigHolderTest {
    /**
     * As a rule, the stub server is started around each test, so its baseUrl is ready when the
     * test body builds the client.
     */
    @get:Rule
    val server = StubServer()
    /**
     * Assigned in the test body and closed by closeDatabase after each test.
     */
    private lateinit var db: PicoXEventDatabase

    @After
    fun closeDatabase() = db.close()

    @Test
    fun trackedEventsAreStoredUntilTheBackendTakesThemAndNoneWhileAnalyticsIsOff() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the DAO be used from runBlocking on the test thread.
        db = Room.inMemoryDatabaseBuilder(context, PicoXEventDatabase::class.java).allowMainThreadQueries().build()
        val device = PicoNetworkDeviceInfo("35", "15", "build", 6.1, "maker", "model")
        // The Unconfined scope runs launched work on the calling thread until its first
        // suspension, which the stored-count checks right after each tracking call rely on.
        val pico = PicoConfigHolder(
            config = PicoConfigHolder.PicoConfig(
                appName = "app",
                baseUrl = server.baseUrl,
                userIds = mapOf("installation" to "test"),
                userInfo = PicoNetworkBaseUserInfo(device, "en", "3.2"),
            ),
            dao = db.eventDao(),
            trackingSettings = SharedPreferencesTrackingSettings(context.getSharedPreferences("pico", Context.MODE_PRIVATE)),
            httpClient = OkHttpClient(),
            scope = CoroutineScope(Dispatchers.Unconfined),
        )

        pico.trackUserAction("paywall_opened", AdditionalInfo().putString("trigger", "appOpen"))
        pico.track(PicoEvent.create("Install", mapOf("store" to "play")))
        assertEquals(2, pico.storedEventCount())

        // upload returns how many stored events the server took: both of them here, which leaves
        // the store empty.
        assertEquals(2, pico.upload())
        assertEquals(0, pico.storedEventCount())

        // With tracking off, the next action is not stored, so the count stays at zero.
        pico.isAnalyticsTrackingEnabled = false
        pico.trackUserAction("setup_started")
        assertEquals(0, pico.storedEventCount())
    }
}
