package com.privelio.itranslate.app.legal

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.dormevan.StubServer
import com.dormevan.oracle.models.OracleResponse
import com.dormevan.oracle.models.Settings
import com.dormevan.oracle.models.User
import com.dormevan.serialization.json.JsonFactory
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.activities.LaunchActivity
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

/** The legal updates screen as a later launch opens it, the backend being the server replacement. */
@RunWith(RobolectricTestRunner::class)
class LegalUpdatesScreenTest {
    @get:Rule
    val server = StubServer()
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun aLaterLaunchAgainstTheServer() {
        System.setProperty("start.backend", server.baseUrl)
        // The application's start has stored the first launch; a new component reads it as a later one.
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
    }

    @After
    fun forgetTheServer() {
        System.clearProperty("start.backend")
    }

    @Test
    fun newTermsAreShownUntilAcceptedThenTheScreenClosesByItself() {
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val started = generateSequence { shadowOf(launcher).nextStartedActivity }.toList()
        val legalIntent = started.single { it.component!!.className == LegalUpdatesActivity::class.java.name }

        val screen = Robolectric.buildActivity(LegalUpdatesActivity::class.java, legalIntent).setup().get()
        // The backend names terms and a privacy notice this installation has not accepted yet.
        val button = settle { nodes(screen).firstOrNull { SemanticsActions.OnClick in it.config && text(it) == "Save preferences" } }
        val description = nodes(screen).map(::text).single { it.startsWith("Our Terms of Service change on") }
        assertTrue(description, description.endsWith("and we have updated our Privacy Policy. Please review them."))
        assertFalse(screen.isFinishing)
        // The description's two links open the documents at the addresses the backend names.
        for (url in listOf(runBlocking { screen.legal.termsOfService().url }, runBlocking { screen.legal.privacyPolicy().url })) {
            assertTrue(url, android.net.Uri.parse(url).scheme == "https" && !android.net.Uri.parse(url).host.isNullOrEmpty())
        }

        button.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(screen.isFinishing)
        settle { if (runBlocking { screen.legal.hasTermsOfServiceUpdate() }) null else true }
        assertFalse(runBlocking { screen.legal.hasPrivacyPolicyUpdate() })

        // Nothing new is due now, also after a new start (a new component), so the screen closes without showing anything.
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        val again = Robolectric.buildActivity(LegalUpdatesActivity::class.java, Intent(app, LegalUpdatesActivity::class.java)).setup().get()
        settle { if (again.isFinishing) true else null }
        assertEquals(emptyList<String>(), nodes(again).map(::text).filter { it.isNotEmpty() })
    }

    @Test
    fun termsAcceptedAtAnEarlierStartAreDueAgainWhenTheBackendNamesNewOnes() {
        // Stored at an earlier start: version 0 of both documents, accepted.
        val stored = OracleResponse(
            me = User(termsOfService = User.TermsOfService("0"), privacyNotice = User.PrivacyNotice(lastAcknowledgedVersion = "0")),
            settings = Settings(tosVersion = "0", privacyVersion = "0"),
        )
        File(app.filesDir, "oracle_response.json").writeText(JsonFactory.moshi().adapter(OracleResponse::class.java).toJson(stored))
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)

        // The backend now names version 1, so the screen asks again.
        val screen = Robolectric.buildActivity(LegalUpdatesActivity::class.java, Intent(app, LegalUpdatesActivity::class.java)).setup().get()
        settle { nodes(screen).firstOrNull { SemanticsActions.OnClick in it.config && text(it) == "Save preferences" } }
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theBackendsSettingsAreReadOffTheMainThread() {
        // A backend that sends the settings' headers, then holds their body back a while: a body
        // read on the main thread (a device refuses network there) shows in that thread's stack.
        val main = Looper.getMainLooper().thread
        val readOnMain = AtomicBoolean()
        val backend = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        backend.createContext("/") { exchange ->
            exchange.sendResponseHeaders(if (exchange.requestURI.path == "/v2/settings") 200 else 404, 0)
            exchange.responseBody.flush()
            val until = System.currentTimeMillis() + 1_500
            while (exchange.requestURI.path == "/v2/settings" && !readOnMain.get() && System.currentTimeMillis() < until) {
                readOnMain.set(main.stackTrace.any { it.className.startsWith("okhttp3.internal.http1.") })
                Thread.sleep(10)
            }
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        backend.start()
        try {
            System.setProperty("start.backend", "http://127.0.0.1:${backend.address.port}")
            DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
            // The settings name no documents, so the screen closes by itself once it has read them.
            val screen = Robolectric.buildActivity(LegalUpdatesActivity::class.java, Intent(app, LegalUpdatesActivity::class.java)).setup().get()
            settle { if (screen.isFinishing) true else null }
            assertFalse(readOnMain.get())
        } finally {
            backend.stop(0)
        }
    }

    private fun nodes(activity: LegalUpdatesActivity): List<SemanticsNode> {
        val compose = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView
        return (compose.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    private fun text(node: SemanticsNode): String =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text } ?: ""

    private fun <T : Any> settle(found: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            found()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not settle")
    }
}
