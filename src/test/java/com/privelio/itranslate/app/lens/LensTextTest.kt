/*
 * Exercises the lens pipeline pieces on their own: LensApiService text and label recognition,
 * TextGrouper paragraph building, HttpTranslator and ImageDecoder's scaling and rotation. Network
 * calls go to StubServer or a local JDK HttpServer. Their callbacks run on Dispatchers.Main, so
 * await pumps the main looper until a callback fires. Grouping also reports through a callback,
 * which a CountDownLatch waits on.
 */
package com.privelio.itranslate.app.lens

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import androidx.exifinterface.media.ExifInterface
import com.cynolor.foundationkit.AppInfoProvider
import com.dormevan.StubServer
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toDialect
import com.cynolor.translationkit.translation.HttpTranslator
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.lens.api.CloudVisionResponse
import com.privelio.itranslate.app.lens.api.LensApiService
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import com.privelio.itranslate.app.lens.model.TextBlock
import com.privelio.itranslate.app.lens.model.TextGrouper
import com.privelio.itranslate.app.lens.model.Word
import com.privelio.itranslate.app.lens.util.CameraFrameFactory
import com.privelio.itranslate.app.lens.util.DeviceOrientation
import com.privelio.itranslate.app.lens.util.ImageDecoder
import com.privelio.itranslate.app.lens.util.ImageProperties
import com.otaliastudios.cameraview.controls.Facing
import java.io.ByteArrayOutputStream
import com.cynolor.translationkit.dialects.Dialect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// The lens text path: a picked image goes to the server replacement's OCR, the words come back
// normalized, are grouped into paragraphs and the paragraph is translated.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LensTextTest {
    @get:Rule
    val server = StubServer()
    /**
     * Fixed identifiers for the services' requests; the app version is null.
     */
    private val identifiers = object : AppInfoProvider {
        override fun getBrand() = "lens-test"; override fun getUserAgent() = "lens-test"; override fun getBuildNumber() = "1"
        override fun getAppVersion(): String? = null; override fun getBundleId() = "lens-test"
    }

    private val host get() = server.baseUrl.trimEnd('/')

    /**
     * Passes the code a callback that stores its argument, then pumps the main looper for up to 30
     * s; a null argument counts as no answer, and a timeout throws AssertionError.
     */
    private fun <T> await(run: ((T) -> Unit) -> Unit): T {
        var outcome: T? = null
        run { outcome = it }
        val deadline = System.currentTimeMillis() + 30_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome ?: throw AssertionError("no answer")
    }

    @Test
    fun pickedImageIsReadGroupedIntoParagraphsAndTranslated() {
        // An 800 by 400 image with two lines, baselines 70 px apart, so they read as one
        // paragraph.
        val image = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 56f; isAntiAlias = true }
        canvas.drawText("GOOD MORNING", 60f, 110f, paint)
        canvas.drawText("FRIEND", 60f, 180f, paint)
        // OCR on a busy machine can outlast OkHttp's 10 s default
        val lens = LensApiService(host, OkHttpClient.Builder().readTimeout(60, java.util.concurrent.TimeUnit.SECONDS).build(), identifiers, CoroutineScope(Dispatchers.Main))

        val words: List<Word> = await<Result<List<Word>>> { done -> lens.recognizeText(image, done) }.getOrThrow()

        // OCR returns each word separately, in reading order across both lines.
        assertEquals(listOf("GOOD", "MORNING", "FRIEND"), words.map { it.text })
        // vertices come back as parts of the image, not pixels
        assertTrue(words.all { it.bounds.left >= 0f && it.bounds.right <= 1f && it.bounds.bottom <= 1f })

        val grouped = CountDownLatch(1)
        var blocks: List<TextBlock> = emptyList()
        // The callback may run on another thread, so the latch waits up to 10 s and the assertion
        // fails if it never counts down.
        TextGrouper().startGrouping(words, { blocks = it; grouped.countDown() }, Dialect.WritingDirection.LEFT_TO_RIGHT)
        assertTrue(grouped.await(10, TimeUnit.SECONDS))
        val english = DialectKey.EN_US.toDialect()
        // Both lines end up in one block, their words joined by spaces.
        assertEquals(listOf("GOOD MORNING FRIEND"), blocks.map { it.toText(english) })

        // Maps dialect strings from the response back to dialects; an unknown key yields null.
        val dialects = object : TextTranslationResultParser.DialectProvider {
            override fun dialectForString(string: String): Dialect? = DialectKey.fromValue(string)?.toDialect()
        }
        val translator = HttpTranslator(host, dialects, TextTranslationResultParser(dialects), OkHttpClient(), identifiers,
            CoroutineScope(Dispatchers.Main))
        // done serves as both the success and the failure callback, so await returns whichever
        // comes first; the assertion then checks it is a result and prints it otherwise.
        val translation = await<Any> { done ->
            translator.translateText(blocks[0].toText(english), english, DialectKey.DE.toDialect(), Translation.InputType.APPLICATION, done, done)
        }
        assertTrue("$translation", translation is TextTranslationResult && translation.target.text.isNotBlank())
    }

    @Test
    fun aWiderLineBelowJoinsTheParagraphButAWordBesideItStartsItsOwn() {
        // Builds an axis-aligned rectangle polygon, corners clockwise from the top left.
        fun word(text: String, left: Float, top: Float, right: Float, bottom: Float) = Word(text,
            com.privelio.itranslate.app.lens.model.Polygon(listOf(android.graphics.PointF(left, top), android.graphics.PointF(right, top),
                android.graphics.PointF(right, bottom), android.graphics.PointF(left, bottom))))
        fun group(vararg words: Word): List<String> {
            val grouped = CountDownLatch(1)
            var blocks: List<TextBlock> = emptyList()
            TextGrouper().startGrouping(words.toList(), { blocks = it; grouped.countDown() }, Dialect.WritingDirection.LEFT_TO_RIGHT)
            assertTrue(grouped.await(10, TimeUnit.SECONDS))
            return blocks.map { it.toText(DialectKey.EN_US.toDialect()) }
        }

        // GOOD spans x 0 to 40, y 0 to 10; MORNING spans x 0 to 100, y 14 to 24, a 4 px gap below
        // and wider, yet it joins the same paragraph.
        assertEquals(listOf("GOOD MORNING"), group(word("GOOD", 0f, 0f, 40f, 10f), word("MORNING", 0f, 14f, 100f, 24f)))
        // Two columns on one row: the right one is wider, yet lies beside the left one, not below it.
        assertEquals(listOf("LEFT", "RIGHT"), group(word("LEFT", 0f, 10f, 20f, 20f), word("RIGHT", 45f, 10f, 120f, 20f)))
    }

    @Test
    fun pickedLandscapeImageIsHalvedToTheTargetAndTurnedUprightForAPortraitDevice() {
        // A 1600 by 800 landscape picture for a 400 by 400 target on an upright portrait device:
        // turned to 800 by 1600 and halved, it comes out 400 by 800.
        val picked = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888)
        val jpeg = ByteArrayOutputStream().also { picked.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val upright = DeviceOrientation(pitch = 0f, roll = -10f, orientation = 0)
        val properties = ImageProperties(CameraFrameFactory.PHONE, upright, 0, Facing.BACK, 400, 400)

        val bitmap = ImageDecoder.decodeBitmap(jpeg, properties, 0)

        assertEquals(400 to 800, bitmap.width to bitmap.height)
    }

    @Test
    fun aPhotoTaggedUpsideDownIsTurnedHalfwaySoItStaysLandscape() {
        val picked = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888)
        // The EXIF orientation has to live in the JPEG bytes, so it is written to a file and the
        // file's bytes are decoded.
        val file = java.io.File.createTempFile("upside-down", ".jpg")
        file.outputStream().use { picked.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file.absolutePath).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_180.toString())
            saveAttributes()
        }
        val upright = DeviceOrientation(pitch = 0f, roll = -10f, orientation = 0)
        val properties = ImageProperties(CameraFrameFactory.PHONE, upright, 0, Facing.BACK, 400, 400)

        val bitmap = ImageDecoder.decodeBitmap(file.readBytes(), properties, 0)
        file.delete()

        // A 180 degree turn keeps 1600 by 800 landscape, and halving gives 800 by 400.
        assertEquals(800 to 400, bitmap.width to bitmap.height)
    }

    @Test
    fun objectLabelsAskForLabelDetectionAndRepeatedLabelsCollapse() {
        // Records the request path and body so the last assertion can check what was asked for.
        var sent = ""
        // Cup appears twice, scored 0.9 and 0.5, next to Table at 0.7; the service must return
        // each description once.
        val labels = """{"responses":[{"labelAnnotations":[{"description":"Cup","score":0.9,"topicality":0.9},""" +
            """{"description":"Cup","score":0.5,"topicality":0.5},{"description":"Table","score":0.7,"topicality":0.7}]}]}"""
        // Port 0 lets the system pick a free port, read back through local.address.
        val local = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        local.createContext("/") { exchange ->
            sent = exchange.requestURI.path + " " + exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(200, labels.length.toLong())
            exchange.responseBody.use { it.write(labels.toByteArray()) }
        }
        local.start()
        try {
            val lens = LensApiService("http://127.0.0.1:${local.address.port}", OkHttpClient(), identifiers, CoroutineScope(Dispatchers.Main))
            val image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)

            val found = await<Result<List<CloudVisionResponse.LabelAnnotation>>> { done -> lens.recognizeObjects(image, done) }.getOrThrow()

            assertEquals(listOf("Cup", "Table"), found.map { it.description })
            // The request goes to /v3/images:annotate and its body asks for LABEL_DETECTION.
            assertTrue(sent, sent.startsWith("/v3/images:annotate ") && sent.contains("\"type\":\"LABEL_DETECTION\""))
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            local.stop(0)
        }
    }
}
