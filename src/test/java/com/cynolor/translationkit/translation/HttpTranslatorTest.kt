/*
 * Tests HttpTranslator against the data-backed local server and against one-off JDK HttpServers
 * that answer a fixed status and body while logging each request's headers and path. translate
 * calls translateText with callbacks that store the outcome. It pumps the main looper, since the
 * translator's scope runs on Dispatchers.Main. stopServer holds the shutdown for whichever server
 * is current, and @After calls it.
 */
package com.cynolor.translationkit.translation

import android.app.Application
import android.os.Looper
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toDialect
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.Main
import java.net.InetSocketAddress
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpTranslatorTest {
    /**
     * Resolves strings through DialectKey.fromValue; an unknown string gives null.
     */
    private val dialects = object : TextTranslationResultParser.DialectProvider {
        override fun dialectForString(string: String): Dialect? = DialectKey.fromValue(string)?.toDialect()
    }
    /**
     * Fixed values so headers can be checked: the brand is expected as Gudid and the user agent as
     * User-agent.
     */
    private val identifiers = object : AppInfoProvider {
        override fun getBrand() = "install-1"
        override fun getUserAgent() = "test-agent"
        override fun getBuildNumber() = "1"
        override fun getAppVersion(): String? = null
        override fun getBundleId() = "test"
    }
    private var stopServer: () -> Unit = {}

    @After
    fun stop() = stopServer()

    private fun translator(hostUrl: String) = HttpTranslator(
        hostUrl, dialects, TextTranslationResultParser(dialects), OkHttpClient(), identifiers,
        CoroutineScope(Dispatchers.Main)
    )

    /** Translates [text] and runs the main looper until a result or an error arrives. */
    private fun translate(translator: HttpTranslator, text: String, target: DialectKey, source: DialectKey = DialectKey.EN_US): Any {
        // Both callbacks write here, so the loop ends on the first result or Throwable.
        var outcome: Any? = null
        translator.translateText(text, source.toDialect(), target.toDialect(), Translation.InputType.APPLICATION,
            { outcome = it }, { outcome = it })
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            // Idling the main looper lets callbacks posted to Dispatchers.Main run, and the sleep
            // gives the network call time to progress. The deadline is 10 seconds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome ?: throw AssertionError("no answer")
    }

    /** A local server answering every request with [status] and [body]; returns its URL and request log. */
    private fun answering(status: Int, body: String): Pair<String, MutableList<Map<String, String>>> {
        val seen = mutableListOf<Map<String, String>>()
        // Port 0 picks a free port, and backlog 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            synchronized(seen) { seen += exchange.requestHeaders.mapValues { it.value.first() } + ("path" to exchange.requestURI.path) }
            val bytes = body.toByteArray()
            // A length of -1 tells the JDK server to send no body; 0 would mean chunked.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Each call overwrites stopServer, so a test that starts several servers must stop each
        // before the next.
        stopServer = { server.stop(0) }
        return "http://127.0.0.1:${server.address.port}" to seen
    }

    @Test
    fun textIsTranslatedByTheServerReplacementAndParsedIntoTheResult() {
        val server = Main(Path.of("stubs/server/data"))
        server.start(0)
        stopServer = { server.stop() }

        val result = translate(translator("http://127.0.0.1:${server.port()}"), "hello", DialectKey.DE)

        // Putting the outcome in the message shows the exception when the outcome is not a result.
        assertTrue("$result", result is TextTranslationResult)
        result as TextTranslationResult
        assertEquals("hello", result.source.text)
        assertEquals(DialectKey.DE, result.target.dialect.key)
        assertTrue(result.target.text.isNotBlank())
    }

    @Test
    fun anAutoSourceIsDetectedFromAListedPhraseAsWellAsFromSingleWords() {
        val server = Main(Path.of("stubs/server/data"))
        server.start(0)
        stopServer = { server.stop() }

        // With AUTO as source, the source dialect comes back detected as German alongside the
        // listed translation.
        val result = translate(translator("http://127.0.0.1:${server.port()}"), "Guten Morgen!", DialectKey.EN_US, DialectKey.AUTO)
            as TextTranslationResult

        assertEquals(DialectKey.DE, result.source.dialect.key)
        assertEquals("Good morning!", result.target.text)
    }

    @Test
    fun requestCarriesTheSignedHeadersAndAnErrorBodyBecomesAnApiExceptionWithoutRetry() {
        // A 403 with a JSON error body becomes an ApiException carrying its message.
        val (url, seen) = answering(403, """{"error":{"message":"quota used up","code":1403}}""")

        val outcome = translate(translator(url), "hello", DialectKey.FR_FR)

        assertTrue("$outcome", outcome is ApiException)
        assertEquals("quota used up", (outcome as ApiException).errorMessage)
        // Exactly one request, so this error is not retried. Api-key must equal sign over source,
        // target and text.
        assertEquals(1, seen.size)
        val headers = seen[0]
        assertEquals("/v3/texts/translate", headers["path"])
        assertEquals(HttpTranslator.sign(DialectKey.EN_US.toDialect(), DialectKey.FR_FR.toDialect(), arrayOf("hello")), headers["Api-key"])
        assertEquals(Translation.InputType.APPLICATION.value.toString(), headers["Input-source"])
        assertEquals("install-1", headers["Gudid"])
        assertEquals("test-agent", headers["User-agent"])
    }

    @Test
    fun unreadableErrorIsRetriedOnceAndEmptyResultAndAutoTargetAreRefused() {
        // A 502 with a non-JSON body fails with a plain exception after two requests, meaning one
        // retry.
        val (badUrl, badSeen) = answering(502, "gateway down")
        val failure = translate(translator(badUrl), "hello", DialectKey.FR_FR)
        assertTrue("$failure", failure is Exception && failure !is ApiException)
        assertEquals(2, badSeen.size)
        // Stopped here because the next answering call replaces stopServer.
        stopServer()

        val (emptyUrl, _) = answering(200, "")
        val empty = translate(translator(emptyUrl), "hello", DialectKey.FR_FR) as Exception
        assertEquals("Server returned an empty translation result", empty.message)
        stopServer()

        val (url, seen) = answering(200, "{}")
        // An AUTO target fails before any request is sent, as seen stays empty.
        val auto = translate(translator(url), "hello", DialectKey.AUTO) as Exception
        assertNotNull(auto.message)
        assertEquals(0, seen.size)
    }

    @Test
    fun aVerbRangeThatCannotBeReadIsLeftOutAndTheOthersKept() {
        // The first range, start 4 and end 8, becomes 4..7, covering "esse" in "ich esse". The
        // second has its start after its end and is dropped.
        val verb = """{"dialect":"de","infinitive":"essen","forms":{"present_tense_name":"Präsens","tenses":[{"name":"Präsens",""" +
            """"modi":[{"name":"Indikativ","conjugations":[{"text":"ich esse","pronoun_range":{"start":0,"end":3}}]}]}]},""" +
            """"ranges_in_text":[{"start":4,"end":8,"context":"esse"},{"start":8,"end":4,"context":"esse"}]}"""
        val (url, _) = answering(200, """{"source":{"dialect":"en-US","text":"I eat"},"target":{"dialect":"de","text":"ich esse","verbs":[$verb]}}""")

        val result = translate(translator(url), "I eat", DialectKey.DE)

        assertTrue("$result", result is TextTranslationResult)
        // single() also requires exactly one verb in the result.
        assertEquals(listOf(TextTranslation.VerbContext(4..7, "esse")), (result as TextTranslationResult).target.verbs!!.single().contexts)
    }
}
