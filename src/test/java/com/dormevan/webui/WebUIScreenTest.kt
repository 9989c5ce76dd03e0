/*
 * Checks that the Compose WebUIScreen loads its url unchanged and sends the given headers with
 * that load. It finds the WebView the screen creates in the activity's view tree and reads what
 * Robolectric's shadow recorded.
 */
package com.dormevan.webui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WebUIScreenTest {

    @Test
    fun theGivenHeadersAreSentWithTheRequestAndTheUrlIsLoadedAsGiven() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent {
            WebUIScreen(
                url = "https://page.example/index.html?lang=en",
                onEvent = { _, _ -> },
                onError = {},
                messageFlow = emptyFlow(),
                headers = mapOf("X-Session" to "abc"),
            )
        }
        // Runs the posted main-looper work, so the WebView exists and its load has been issued
        // before the shadow is read.
        ShadowLooper.idleMainLooper()

        // single() also checks that the screen hosts exactly one WebView.
        val web = shadowOf(screen.get().window.decorView.webViews().single())
        assertEquals("https://page.example/index.html?lang=en", web.lastLoadedUrl)
        assertEquals(mapOf("X-Session" to "abc"), web.lastAdditionalHttpHeaders)
        screen.destroy()
    }

    /**
     * Walks the view tree depth first and collects every WebView; any other leaf view adds
     * nothing.
     */
    private fun View.webViews(): List<WebView> =
        if (this is WebView) listOf(this)
        else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).webViews() }
        else emptyList()
}
