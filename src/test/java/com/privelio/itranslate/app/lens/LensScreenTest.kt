/*
 * Drives the lens fragment inside LensHost through the app's injected component, with the backend
 * address and ad config pointed at StubServer. Each test opens the screen with open() and hands a
 * JPEG drawn by takePicture to the LensViewModel. It then pumps the main looper with idleUntil
 * until a translation or error appears, and checks views, started intents, dialogs and stored
 * settings. The @Before step must finish first: it sets the backend property, initializes the app
 * context, session tracker and ad optimizer, injects the application and selects English to German
 * as the main pair, which the expected German texts rely on.
 */
package com.privelio.itranslate.app.lens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import at.nk.tools.iTranslate.R
import android.view.View
import android.view.ViewGroup
import com.privelio.itranslate.app.lens.view.LensFullscreenActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import at.nk.tools.iTranslate.databinding.DoubleLanguagePickerBaseBinding
import at.nk.tools.iTranslate.databinding.LensFragmentBinding2
import com.brivirel.ads.Optimizer
import com.brivirel.android.AppContext
import com.brivirel.android.sessiontracker.SessionTracker
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.translation.Translation
import com.dormevan.StubServer
import com.otaliastudios.cameraview.controls.Facing
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.lens.util.CameraFrameFactory
import com.privelio.itranslate.app.lens.util.DeviceOrientation
import com.privelio.itranslate.app.lens.util.ImageProperties
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel
import com.privelio.itranslate.app.minimaldialectpicker.DialectViewHolder
import com.privelio.itranslate.app.rating.RatingSettings
import org.robolectric.shadows.ShadowDialog
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

// The lens screen as the app injects it, its servers pointed at the server replacement.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LensScreenTest {
    @get:Rule
    val server = StubServer()
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun pointTheAppAtTheServer() {
        // The property is set before the component is built below and cleared in @After, so it
        // does not carry over to other test classes.
        System.setProperty("start.backend", server.baseUrl)
        // The hub has started the ad optimizer by the time the lens screen opens.
        AppContext.init(app)
        SessionTracker.getInstance().init(app)
        Optimizer.initialize(app, server.baseUrl + "uploads/ads_config.json", "brivirel_default_ads_config.json", emptySet(), false, true)
        // Injection comes after the backend property and the optimizer are in place, so the
        // component is built against them.
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        // English to German on the main pair is why assertions expect "Guten Morgen" and "Freund".
        app.dialectDataSource.trySelectDialectPair(
            app.dialectDataSource.getDialect(DialectKey.EN_US), app.dialectDataSource.getDialect(DialectKey.DE), Translation.App.MAIN)
    }

    @After
    fun forgetTheServer() {
        System.clearProperty("start.backend")
    }

    /**
     * The view model comes from the host activity's store; the tests assume the fragment uses that
     * same instance. The binding's !! fails if the fragment's view was not inflated through data
     * binding.
     */
    private fun open(): Triple<LensHost, LensFragmentBinding2, LensViewModel> {
        val host = Robolectric.buildActivity(LensHost::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<LensFragmentBinding2>(host.fragment.requireView())!!
        return Triple(host, binding, ViewModelProvider(host)[LensViewModel::class.java])
    }

    // What the camera hands over when a picture is taken: the JPEG and the device's state then.
    private fun takePicture(model: LensViewModel, vararg lines: String) {
        // A 600 by 900 white image; each line is drawn in black at x 60, starting at baseline 420
        // and 70 px lower per line, so a single line sits at y 420.
        val image = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 56f; isAntiAlias = true }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 420f + i * 70f, paint) }
        // Compressed at quality 95 so the OCR gets readable text.
        val jpeg = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
        // The last two arguments are the target width and height, here equal to the drawn bitmap's
        // 600 by 900.
        model.setImage(jpeg, ImageProperties(CameraFrameFactory.PHONE, DeviceOrientation(0f, -10f, 0), 0, Facing.BACK, 600, 900))
    }

    /**
     * Returns whatever text is present when the wait ends, even empty after a timeout, so the
     * caller's assertEquals shows what was shown.
     */
    private fun awaitText(binding: LensFragmentBinding2): CharSequence {
        idleUntil { !binding.textviewTranslation.text.isNullOrEmpty() }
        return binding.textviewTranslation.text
    }

    /**
     * Waits up to 60 s of wall time; each round advances the main looper by 50 ms and sleeps 10 ms
     * so network callbacks can arrive. It returns without failing on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun aPhotographedTextIsReadTranslatedAndShownOnTheLensScreen() {
        val (_, binding, model) = open()
        // The camera's buttons (back, gallery, shutter, delete) each show a picture.
        for (button in listOf(binding.backButton, binding.gatedActionButton, binding.shutterButton, binding.deleteButton)) {
            assertNotNull(button.drawable)
        }

        // One line of text; the result must come back through OCR and translation before the views
        // below change.
        takePicture(model, "GOOD MORNING")

        assertEquals("Guten Morgen", awaitText(binding).toString())
        assertEquals(View.VISIBLE, binding.textviewTranslation.visibility)
        assertNotNull(binding.capturedImage.drawable)
        assertEquals(View.VISIBLE, binding.translationArea.visibility)
    }

    @Test
    fun aPictureWithoutTextShowsItsMessageOnTheErrorBackground() {
        val (_, binding, model) = open()
        val window = binding.translationArea.binding.translationContainer
        // With no lines the image is blank white, so the model ends with an error message instead
        // of a translation.
        takePicture(model)
        idleUntil { model.errorTextProperty.value != null }
        assertNotNull(model.errorTextProperty.value)
        // The error colour is read while the message shows; the cast requires the window's
        // background to be a GradientDrawable with a solid colour.
        val error = (window.background as GradientDrawable).color!!.defaultColor

        // back to the camera: the message goes, and the window takes its normal background again
        binding.backButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(error, (window.background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun aPhotographedSingleWordIsReadToo() {
        val (_, binding, model) = open()

        takePicture(model, "FRIEND")

        assertEquals("Freund", awaitText(binding).toString())
    }

    @Test
    fun backLeavesTheCameraButFirstReturnsFromACapturedPictureToTheCamera() {
        val (host, binding, model) = open()
        takePicture(model, "GOOD MORNING")
        awaitText(binding)

        // The first back only leaves the captured picture: the camera is active again, the bitmap
        // is cleared and the translation area hidden, without a close request.
        binding.backButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(host.closeRequested)
        assertEquals(true, model.cameraActive.value)
        assertNull((binding.capturedImage.drawable as BitmapDrawable?)?.bitmap)
        assertEquals(View.INVISIBLE, binding.translationArea.visibility)

        // With no picture left, back asks the host to close; the flag is checked without idling,
        // so the request is made during the click itself.
        binding.backButton.performClick()
        assertTrue(host.closeRequested)
    }

    @Test
    fun aFreeUsersGalleryButtonOpensThePaywallInsteadOfThePicker() {
        val (host, binding, _) = open()

        // Nothing in setup grants a subscription, so the screen treats the user as free.
        binding.gatedActionButton.performClick()

        // Drains every activity started so far; the failure message lists their class names if the
        // paywall is missing.
        val started = generateSequence { shadowOf(host).nextStartedActivity }.toList()
        assertTrue(started.map { it.component?.className }.toString(), started.any { it.component?.className == ProActivity::class.java.name })
        // The picker intent must not appear alongside the paywall.
        assertTrue(started.none { it.action == android.content.Intent.ACTION_GET_CONTENT })
    }

    @Test
    fun theTranslationIsSharedAndOpensFullscreenWhoseExitReturnsToTheCamera() {
        val (host, binding, model) = open()
        takePicture(model, "GOOD MORNING")
        awaitText(binding)

        // the controls bar beside the window: share, the speaker, copy (the text fullscreen), one more
        (binding.topControls.root as ViewGroup).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Intents are consumed until the chooser; the shared text is in the intent it wraps under
        // EXTRA_INTENT.
        val chooser = generateSequence { shadowOf(host).nextStartedActivity }
            .firstOrNull { it.action == android.content.Intent.ACTION_CHOOSER }
        assertNotNull("the share chooser did not open", chooser)
        assertEquals("Guten Morgen", chooser!!.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
            .getStringExtra(android.content.Intent.EXTRA_TEXT))

        (binding.topControls.root as ViewGroup).getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Fullscreen is started for a result, so its exit can be fed back to the host below.
        val fullscreen = generateSequence { shadowOf(host).nextStartedActivityForResult }
            .firstOrNull { it.intent.component?.className == LensFullscreenActivity::class.java.name }
        assertNotNull("the fullscreen text did not open", fullscreen)
        assertEquals("Guten Morgen", fullscreen!!.intent.getStringExtra("EXTRA_TEXT"))

        // the fullscreen shows the text; its exit button (not back) also leaves the captured picture
        val screen = Robolectric.buildActivity(LensFullscreenActivity::class.java, fullscreen.intent).setup().get()
        assertEquals("Guten Morgen", screen.findViewById<TextView>(R.id.textview_translation).text.toString())
        assertNotNull(screen.findViewById<android.widget.ImageButton>(R.id.button_share).drawable)
        assertNotNull(screen.findViewById<android.widget.ImageButton>(R.id.button_fullscreen_exit).drawable)
        screen.findViewById<View>(R.id.button_fullscreen_exit).performClick()
        assertTrue(screen.isFinishing)
        // Robolectric does not deliver activity results on its own; receiveResult passes the
        // fullscreen's result code to the host, which returns the fragment to the camera.
        shadowOf(host).receiveResult(fullscreen.intent, shadowOf(screen).resultCode, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, model.cameraActive.value)
        assertNull((binding.capturedImage.drawable as BitmapDrawable?)?.bitmap)
    }

    @Test
    fun theLanguagePickerListsTheLensLanguagesAndAppliesTheOneTapped() {
        val (_, binding, _) = open()
        // The target dialect button opens the language picker as a dialog.
        binding.targetDialectButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        // The picker's binding is found through its source list view, then its target list is
        // read.
        val picker = DataBindingUtil.findBinding<DoubleLanguagePickerBaseBinding>(dialog.findViewById(R.id.list_source_dialect))!!
        val list = picker.targetList
        val adapter = list.adapter!!
        // Each row is created and bound by hand through the adapter, so names are read for every
        // position, including rows not laid out on screen.
        val names = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.dialect_title).text.toString()
        }
        // each row shows its dialect's name
        val french = app.dialectDataSource.getDialect(DialectKey.FR_FR).localizedDialectname
        assertTrue(names.toString(), french in names)
        assertTrue(names.none { it.isEmpty() })

        // a tapped row is taken when the choice is applied
        val position = names.indexOf(french)
        // Scrolling and idling make sure a view holder exists at that position;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        (list.findViewHolderForAdapterPosition(position) as DialectViewHolder).itemView.performClick()
        // The choice is only taken when the picker's left image is clicked; the main pair's target
        // must then be French.
        picker.leftImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DialectKey.FR_FR, app.dialectDataSource.getDialectPair(Translation.App.MAIN).target.key)
    }

    @Test
    fun notNowOnTheRatingPromptIsKeptAsDeclined() {
        val (_, _, model) = open()
        // the count the screen hands on when lens translations trigger the prompt
        model.recordTranslation(5)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // not counted as rated, so a later prompt may come
        assertFalse(RatingSettings(app).isUserRated())
    }
}
